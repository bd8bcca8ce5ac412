/*
 * Multi-geometry of this package's Point type. getPoints builds a new typed list, casting each
 * element, so a non-Point element throws ClassCastException.
 */
package app.geometry;

import java.util.ArrayList;
import java.util.List;

import com.google.maps.android.data.Geometry;
import com.google.maps.android.data.MultiGeometry;

public class MultiPoint extends MultiGeometry {
    protected MultiPoint() {
        super(null);
    }

    public List<Point> getPoints() {
        List<Geometry> geometryObject = this.getGeometryObject();
        List<Point> points = new ArrayList<Point>();
        for (Geometry geometry : geometryObject) {
            points.add((Point) geometry);
        }
        return points;
    }
}
