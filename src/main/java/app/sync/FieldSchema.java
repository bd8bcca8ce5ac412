/*
 * Describes a schema through its descriptor, its size and whether it is loaded.
 */
package app.sync;

public interface FieldSchema {
    Descriptor getDescriptor();

    int getSize();

    boolean isLoaded();
}
