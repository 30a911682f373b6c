/*
 * Checks Version: ordering by major, then minor, then patch; equality and hash codes by value; the
 * printed form; the 0 to 255 range of each part; and the IllegalArgumentException compareTo throws
 * on null.
 */
package version;

import static org.junit.Assert.*;

import org.junit.Test;

public class VersionTest {
    @Test
    public void ordersChecksAndPrints() {
        assertEquals("1.3.61", Version.CURRENT.toString());
        // An earlier part decides regardless of the later ones: 1.4.0 beats 1.3.255, and 2.0.0
        // beats 1.255.255.
        assertTrue(new Version(1, 4, 0).compareTo(new Version(1, 3, 255)) > 0);
        assertTrue(new Version(2, 0, 0).compareTo(new Version(1, 255, 255)) > 0);
        assertTrue(new Version(1, 3, 60).compareTo(Version.CURRENT) < 0);
        assertEquals(0, new Version(1, 3, 61).compareTo(Version.CURRENT));
        assertEquals(Version.CURRENT, new Version(1, 3, 61));
        assertEquals(Version.CURRENT.hashCode(), new Version(1, 3, 61).hashCode());
        assertNotEquals(Version.CURRENT, new Version(1, 3, 62));
        assertNotEquals(Version.CURRENT, "1.3.61");
        new Version(255, 255, 255);
        // Each rejected triple is named in the message, so 256.0.0 gives "... out of range:
        // 256.0.0".
        for (int[] bad : new int[][] {{256, 0, 0}, {0, -1, 0}, {0, 0, 256}}) {
            try {
                new Version(bad[0], bad[1], bad[2]);
                fail();
            } catch (IllegalArgumentException expected) {
                assertEquals("Version components are out of range: " + bad[0] + "." + bad[1] + "." + bad[2], expected.getMessage());
            }
        }
    }

    @Test
    public void compareToNullNamesItself() {
        try {
            Version.CURRENT.compareTo(null);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Parameter specified as non-null is null: method version.Version.compareTo, parameter other", e.getMessage());
            // The throw must come from compareTo itself, with no helper frame on top of the stack.
            assertEquals("compareTo", e.getStackTrace()[0].getMethodName());
        }
    }
}
