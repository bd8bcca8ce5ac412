/*
 * Declares one method for types to report their geometry type as a string array.
 */
package app.geometry;

public interface GeometryTyped {
    String[] getGeometryType();
}
