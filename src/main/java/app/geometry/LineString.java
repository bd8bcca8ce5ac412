package app.geometry;

import app.base.BaseLineString;

public class LineString extends BaseLineString {
    /**
     * Protected: only this package or subclasses construct it; the base gets null.
     */
    protected LineString() {
        super(null);
    }
}
