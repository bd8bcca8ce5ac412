package app.geometry;

import app.base.BasePoint;

public class Point extends BasePoint {
    /**
     * Protected: only this package or subclasses construct it; the base gets null.
     */
    protected Point() {
        super(null);
    }
}
