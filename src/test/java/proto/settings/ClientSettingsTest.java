/*
 * Checks that the default ClientSettings is initialized and is the default instance reported by
 * itself, by a new builder and by toBuilder().
 */
package proto.settings;

import static org.junit.Assert.*;

import org.junit.Test;

public class ClientSettingsTest {
    @Test
    public void defaultInstanceAndBuilder() {
        ClientSettings settings = ClientSettings.getDefaultInstance();
        assertSame(settings, settings.getDefaultInstanceForType());
        assertTrue(settings.isInitialized());
        ClientSettings.ClientSettingsBuilder builder = settings.newBuilderForType();
        assertSame(settings, builder.getDefaultInstanceForType());
        assertTrue(builder.isInitialized());
        assertSame(settings, settings.toBuilder().getDefaultInstanceForType());
    }
}
