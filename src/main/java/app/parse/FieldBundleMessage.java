/*
 * Message type whose behaviour is reached through dynamicMethod. The caller passes an operation
 * number, and MethodSwitchMap.cases maps it to one of seven cases: a new instance, a Builder,
 * schema info, the shared default instance, the parser, a fixed byte, or null. The static block
 * registers DEFAULT_INSTANCE with GeneratedMessageLite when the class initializes, and each
 * Builder starts from that same instance.
 */
package app.parse;

public final class FieldBundleMessage extends GeneratedMessageLite<FieldBundleMessage, FieldBundleMessage.Builder> implements MessageLiteOrBuilder {

    private static final FieldBundleMessage DEFAULT_INSTANCE = new FieldBundleMessage();
    private int bitField0_;
    private NestedRecord nestedRecord_;
    private long lastModified_;
    private NestedDetail nestedDetail_;
    private NestedEntry nestedEntry_;
    private String name_ = "";
    private String label_ = "";
    /**
     * Written once under the class lock in case 5, and volatile so a thread that reads it outside
     * the lock sees a fully built parser.
     */
    private static volatile Parser<FieldBundleMessage> PARSER;

    public static FieldBundleMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object obj, Object obj2) {
        // methodToInvoke is 1-based, so 0 or a number past the table throws
        // ArrayIndexOutOfBoundsException before any case runs; a table value outside 1 to 7 falls
        // to default.
        switch (MethodSwitchMap.cases[methodToInvoke - 1]) {
            case 1:
                return new FieldBundleMessage();
            case 2:
                return new Builder(null);
            case 3:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (FieldBundleMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(FieldBundleMessage.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<FieldBundleMessage, Builder> implements MessageLiteOrBuilder {
        /**
         * The argument is not used, which is why case 2 can pass null.
         */
        public Builder(MethodSwitchMap switchMap) {
            super(FieldBundleMessage.getDefaultInstance());
        }
    }
}
