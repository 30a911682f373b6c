/*
 * Checks that NullChecks.checkNotNull accepts a non-null value without effect. For null, it must
 * throw IllegalStateException with a message that names the value and a top stack frame that is
 * the calling test rather than NullChecks itself.
 */
package checks;

import static org.junit.Assert.*;

import org.junit.Test;

public class NullChecksTest {
    @Test
    public void checkNotNullNamesTheValue() {
        NullChecks.checkNotNull("deck", "cards");
        try {
            NullChecks.checkNotNull(null, "cards");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("cards must not be null", e.getMessage());
            StackTraceElement top = e.getStackTrace()[0];
            assertEquals(NullChecksTest.class.getName() + ".checkNotNullNamesTheValue", top.getClassName() + "." + top.getMethodName());
        }
    }
}
