package proto.settings;

public final class ClientSettings extends GeneratedMessageBase<ClientSettings, ClientSettingsBuilder> implements MessageOrBuilder {
    private static final ClientSettings DEFAULT_INSTANCE = new ClientSettings();
    private int bitField;
    private SubSettings subSettings;
    private int retryCount;
    private int timeoutSeconds;
    private int batchSize;
    private long lastUpdateMillis;
    private int intervalMillis;

    static {
        GeneratedMessageBase.registerDefaultInstance(ClientSettings.class, DEFAULT_INSTANCE);
    }

    public ClientSettings() {
        intervalMillis = 1000;  // Default value
    }

    @Override
    public final Object dispatch(int method, Object arg1, Object arg2) {
        switch(method - 1) {
            case 0: return (byte)1;

            case 1: return null;

            case 2:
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
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);

            case 3: return new ClientSettings();

            case 4: return new ClientSettingsBuilder();

            case 5: return DEFAULT_INSTANCE;

            default: return null;
        }
    }

    public static ClientSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
