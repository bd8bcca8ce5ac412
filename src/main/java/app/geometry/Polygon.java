/*
 * Polygon type with no members; getGeometryType and any state come from BaseShape.
 */
package app.geometry;

import app.base.BaseShape;

public class Polygon extends BaseShape implements GeometryTyped {
}
