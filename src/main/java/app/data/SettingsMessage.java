/*
 * Lite message type whose single default instance is created and registered with LiteMessage when
 * the class loads. dispatch answers generated-message requests by number.
 */
package app.data;

public final class SettingsMessage extends LiteMessage implements MessageView {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int flags;
    private int state = 1;
    private EntryList entries = LiteMessage.emptyEntryList();

    static {
        SettingsMessage defaultInstance = new SettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Generated-message operations, selected by the method number.
    @Override
    public final Object dispatch(int method, Object arg0, Object arg1) {
        // Subtracting one shifts the cases: method 1 returns the byte 1, method 3 builds message
        // info from the schema, method 4 a new instance, method 5 a factory and method 6 the
        // shared default; method 2 and unknown numbers return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", StateVerifier.INSTANCE, "", SettingsSchema.class};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SettingsMessage();
            case 4:
                return new MessageFactory(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
