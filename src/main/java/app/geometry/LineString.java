/*
 * Map-library LineString subtype; its protected constructor limits creation to this package and
 * subclasses.
 */
package app.geometry;

public class LineString extends com.google.maps.android.data.LineString {
    protected LineString() {
        super(null);
    }
}
