/*
 * Builds message schemas through a MessageSchemaFactory and caches them per class in a concurrent
 * map on the shared INSTANCE, so each class is resolved once and later lookups are served from the
 * cache.
 */
package app.parse;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/*Caches the schemas of message classes.  */

public final class SchemaRegistry {
	public static SchemaRegistry getInstance() {
		return INSTANCE;
	}
	
	@SuppressWarnings("unchecked")
	public <T> MessageSchema<T> getSchema(Class<T> messageType) {
		Objects.requireNonNull(messageType, "messageType");
		MessageSchema<T> schema = (MessageSchema<T>) schemaCache.get(messageType);
		// Two threads may both build a schema, but putIfAbsent keeps the first one stored and both
		// callers return that one.
		if (schema == null) {
			schema = (MessageSchema<T>) ((MessageSchemaFactory) schemaFactory).schemaFor(messageType);
			Objects.requireNonNull(schema, "schema");
			MessageSchema<T> previousSchema =
					(MessageSchema<T>) schemaCache.putIfAbsent(messageType, schema);
			if (previousSchema != null) {
				schema = previousSchema;
			}
		}
		return schema;
	}

	@SuppressWarnings("unchecked")
	public <T> MessageSchema<T> getSchema(T message) {
		// Looks up by runtime class, so a subclass gets its own cache entry, and a null message
		// throws NullPointerException.
		return getSchema((Class<T>) message.getClass());
	}

	public SchemaRegistry() {
		try {
			schemaFactory = new MessageSchemaFactory();
		} catch (Throwable t) {
			// Any throwable from the factory is rethrown unchanged, checked ones included; the
			// RuntimeException return type only lets the statement read as a throw.
			throw rethrowUnchecked(t);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
	public static final SchemaRegistry INSTANCE = new SchemaRegistry();

	public final ConcurrentMap<Class<?>, MessageSchema<?>> schemaCache =
			new ConcurrentHashMap<Class<?>, MessageSchema<?>>();

	public final SchemaFactoryHolder schemaFactory;
}
