/*
 * Looks up a FieldSchema for a class and reports whether one exists.
 */
package app.sync;

public interface SchemaRegistry {
    FieldSchema getSchema(Class<?> cls);

    boolean hasSchema(Class<?> cls);
}
