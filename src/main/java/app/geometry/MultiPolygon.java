/*
 * Groups polygon geometries under the map library's MultiGeometry. getPolygons returns a freshly
 * built list, so callers may add to or remove from it without changing the geometries this object
 * holds.
 */
package app.geometry;

import java.util.ArrayList;
import java.util.List;

import com.google.maps.android.data.DataPolygon;
import com.google.maps.android.data.Geometry;
import com.google.maps.android.data.MultiGeometry;

public class MultiPolygon extends MultiGeometry {
    protected MultiPolygon() {
        super(null);
    }

    /**
     * Builds a new list, casting each element; a non-DataPolygon element throws
     * ClassCastException.
     */
    public List<DataPolygon> getPolygons() {
        List<Geometry> geometryObject = this.getGeometryObject();
        List<DataPolygon> polygons = new ArrayList<DataPolygon>();
        for (Geometry geometry : geometryObject) {
            polygons.add((DataPolygon) geometry);
        }
        return polygons;
    }
}
