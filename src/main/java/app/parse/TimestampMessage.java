/*
 * Message holding seconds_ and nanos_ as longs plus bitField0_, with the same dynamicMethod
 * dispatch as FieldBundleMessage. The operation number passes through MethodSwitchMap.cases to
 * cases that build an instance or Builder, or return schema info, the default instance, a lazily
 * built parser, a fixed byte or null. DEFAULT_INSTANCE is registered in the static initializer,
 * and every Builder starts from it.
 */
package app.parse;

public final class TimestampMessage extends GeneratedMessageLite<TimestampMessage, TimestampMessage.Builder>
        implements MessageLiteOrBuilder {

    private static final TimestampMessage DEFAULT_INSTANCE = new TimestampMessage();
    private int bitField0_;
    private long seconds_;
    private long nanos_;
    private static volatile Parser<TimestampMessage> PARSER;

    public static TimestampMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object obj, Object obj2) {
        switch (MethodSwitchMap.cases[methodToInvoke - 1]) {
            case 1:
                return new TimestampMessage();
            case 2:
                return new Builder(null);
            case 3:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the first read returns the cached parser without
                // locking, and the second read under the class lock makes sure only one parser is
                // ever stored.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (TimestampMessage.class) {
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
        GeneratedMessageLite.registerDefaultInstance(TimestampMessage.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.BuilderBase<TimestampMessage, Builder> implements MessageLiteOrBuilder {
        public Builder(MethodSwitchMap switchMap) {
            super(TimestampMessage.getDefaultInstance());
        }
    }
}
