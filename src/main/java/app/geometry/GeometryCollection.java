/*
 * Wraps the map library's MultiGeometry as a generic collection. getGeometries returns the library
 * getter's list.
 */
package app.geometry;

import java.util.List;

import com.google.maps.android.data.Geometry;
import com.google.maps.android.data.MultiGeometry;

public class GeometryCollection extends MultiGeometry {
    protected GeometryCollection() {
        super(null);
    }

    public List<Geometry> getGeometries() {
        return this.getGeometryObject();
    }
}
