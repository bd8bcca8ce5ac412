package app.geometry;

import java.util.ArrayList;
import java.util.List;

import app.base.Geometry;
import app.base.MultiGeometry;

public class MultiPolygon extends MultiGeometry {
    protected MultiPolygon() {
        super(null);
    }

    /**
     * Builds a new list, casting each element; a non-PolygonGeometry element throws
     * ClassCastException.
     */
    public List<PolygonGeometry> getPolygons() {
        List<Geometry> geometryObject = this.getGeometryObject();
        List<PolygonGeometry> polygons = new ArrayList<PolygonGeometry>();
        for (Geometry geometry : geometryObject) {
            polygons.add((PolygonGeometry) geometry);
        }
        return polygons;
    }
}
