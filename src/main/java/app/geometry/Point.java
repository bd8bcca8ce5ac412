/*
 * Map-library Point subtype; its protected constructor limits creation to this package and
 * subclasses.
 */
package app.geometry;

public class Point extends com.google.maps.android.data.Point {
    protected Point() {
        super(null);
    }
}
