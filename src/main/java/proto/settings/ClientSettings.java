/*
 * Defines a protobuf-lite message for client settings that the protobuf runtime reaches through
 * dynamicMethod. dynamicMethod picks its answer by the method ordinal: a shared default instance,
 * a new instance, a builder, or a message-info table. The static block registers the default
 * instance, and builders start from that same instance.
 */
package proto.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ClientSettings extends GeneratedMessageLite<ClientSettings, ClientSettings.ClientSettingsBuilder> implements MessageLiteOrBuilder {
    /**
     * This is initialized before the static block below runs, so the registration there gets a
     * built instance.
     */
    private static final ClientSettings DEFAULT_INSTANCE = new ClientSettings();
    private int bitField;
    private SubSettings subSettings;
    private int retryCount;
    private int timeoutSeconds;
    private int batchSize;
    private long lastUpdateMillis;
    private int intervalMillis;

    static {
        GeneratedMessageLite.registerDefaultInstance(ClientSettings.class, DEFAULT_INSTANCE);
    }

    public ClientSettings() {
        // Every instance starts with 1000 here, including DEFAULT_INSTANCE and those made in case
        // 3.
        intervalMillis = 1000;  // Default value
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        // Ordinals 0-5: GET_MEMOIZED_IS_INITIALIZED ... GET_DEFAULT_INSTANCE; GET_PARSER falls to default.
        switch(method.ordinal()) {
            // Returning 1 makes the message always report itself as initialized.
            case 0: return (byte)1;

            case 1: return null;

            case 2:
                // Of these entries, only the subSettings slot carries a field name.
                Object[] fields = new Object[]{
                        "",
                        "",
                        FieldNames.subSettings,
                        "",
                        "",
                        "",
                        "",
                        ""
                };
                return newMessageInfo(DEFAULT_INSTANCE, "", fields);

            // This is a new instance rather than DEFAULT_INSTANCE, so filling it leaves the shared
            // default untouched.
            case 3: return new ClientSettings();

            case 4: return new ClientSettingsBuilder();

            case 5: return DEFAULT_INSTANCE;

            default: return null;
        }
    }

    public static ClientSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class ClientSettingsBuilder extends GeneratedMessageLite.Builder<ClientSettings, ClientSettingsBuilder> {
        public ClientSettingsBuilder() {
            // Every builder starts from the shared default instance.
            super(ClientSettings.getDefaultInstance());
        }
    }

    public static final class SubSettings {
    }

    static final class FieldNames {
        /**
         * This name is passed into the field table that dynamicMethod builds for newMessageInfo.
         */
        static final String subSettings = "subSettings";
    }
}
