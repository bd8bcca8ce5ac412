/*
 * Multi-geometry of this package's LineString type. getLineStrings copies the stored geometries
 * into a new typed list, casting each one, so any element of another type throws
 * ClassCastException.
 */
package app.geometry;

import java.util.ArrayList;
import java.util.List;

import com.google.maps.android.data.Geometry;
import com.google.maps.android.data.MultiGeometry;

public class MultiLineString extends MultiGeometry {
    protected MultiLineString() {
        super(null);
    }

    public List<LineString> getLineStrings() {
        List<Geometry> geometryObject = this.getGeometryObject();
        List<LineString> lineStrings = new ArrayList<LineString>();
        for (Geometry geometry : geometryObject) {
            lineStrings.add((LineString) geometry);
        }
        return lineStrings;
    }
}
