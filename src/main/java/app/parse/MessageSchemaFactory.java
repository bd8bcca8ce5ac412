/*
 * Builds a MessageSchema for a message class. The constructor puts two info sources into a
 * composite: the generated factory first, then a descriptor-based factory loaded by reflection, or
 * a factory that supports nothing if loading fails. schemaFor looks up the class's MessageInfo and
 * picks a schema from three choices: message set or not, lite (a subclass of GeneratedMessageLite)
 * or full, and syntax 1 or another syntax.
 */
package app.parse;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class MessageSchemaFactory implements SchemaFactoryHolder {
    
    /**
     * Shared instance whose isSupported is always false and whose messageInfoFor always throws.
     */
    public static final MessageInfoFactory EMPTY_FACTORY = new UnsupportedMessageInfoFactory();
    
    public final MessageInfoFactory messageInfoFactory;
    
    public MessageSchemaFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        MessageInfoFactory[] factories = new MessageInfoFactory[2];
        factories[0] = GeneratedMessageInfoFactory.getInstance();
        MessageInfoFactory descriptorFactory;
        // Falls back to the empty factory when the descriptor factory cannot be loaded.
        try {
            // Every exception is caught here, including ClassNotFoundException and any failure
            // inside getInstance, so this step never raises the constructor's declared checked
            // exceptions.
            descriptorFactory = (MessageInfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                    .getDeclaredMethod("getInstance").invoke(null);
        } catch (Exception e) {
            descriptorFactory = EMPTY_FACTORY;
        }
        factories[1] = descriptorFactory;
        CompositeMessageInfoFactory compositeFactory = new CompositeMessageInfoFactory(factories);
        // Touches the charset constant so that its holder class is initialized.
        Charset charset = Encodings.CHARSET;
        messageInfoFactory = compositeFactory;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public final <T> MessageSchema<T> schemaFor(Class<T> messageType) {
        FieldFactories.validateType(messageType);
        MessageInfo messageInfo = messageInfoFactory.messageInfoFor(messageType);
        // Message sets skip SchemaBuilder and wrap the structure directly, using the lite or full
        // field factory and extension schema as the class hierarchy decides.
        if (messageInfo.isMessageSet()) {
            if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
                return new GeneratedMessageSchema<>(
                        FieldFactories.getLiteFieldFactory(),
                        ExtensionSchemas.LITE,
                        messageInfo.getStructure());
            }
            final FieldFactory fieldFactory = FieldFactories.getFullFieldFactory();
            final ExtensionSchema<?> schema = ExtensionSchemas.FULL;
            // A null FULL extension schema stops schema creation with IllegalStateException
            // instead of building a schema without one.
            if (schema == null) {
                throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
            }
            return new GeneratedMessageSchema<>(
                    fieldFactory,
                    schema,
                    messageInfo.getStructure());
        } else if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
            // Only syntax value 1 gets the lite extension schema; any other value passes null in
            // its place.
            final boolean proto2 = messageInfo.getSyntax() == 1;
            return proto2
                    ? SchemaBuilder.create(
                    messageInfo,
                    MessageFactories.LITE,
                    MessageBuilders.LITE,
                    FieldFactories.getLiteFieldFactory(),
                    ExtensionSchemas.LITE,
                    SchemaKinds.LITE)
                    : SchemaBuilder.create(
                            messageInfo,
                            MessageFactories.LITE,
                            MessageBuilders.LITE,
                            FieldFactories.getLiteFieldFactory(),
                            null,
                            SchemaKinds.LITE);
        } else {
            // For full messages, syntax 1 uses the full field factory and requires the full
            // extension schema; any other syntax uses the proto3 field factory and passes null for
            // the extension schema.
            final boolean proto2 = messageInfo.getSyntax() == 1;
            if (proto2) {
                final FieldFactory fieldFactory = FieldFactories.getFullFieldFactory();
                final ExtensionSchema<?> schema = ExtensionSchemas.FULL;
                if (schema == null) {
                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                }
                return SchemaBuilder.create(
                            messageInfo,
                            MessageFactories.FULL,
                            MessageBuilders.FULL,
                            fieldFactory,
                            schema,
                            SchemaKinds.FULL);
            } else {
                return SchemaBuilder.create(
                                    messageInfo,
                                    MessageFactories.FULL,
                                    MessageBuilders.FULL,
                                    FieldFactories.getProto3FieldFactory(),
                                    null,
                                    SchemaKinds.FULL);
            }
        }
    }
}
