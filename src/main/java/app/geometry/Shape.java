/*
 * General shape type with no members of its own; getGeometryType comes from BaseShape.
 */
package app.geometry;

import app.base.BaseShape;

public class Shape extends BaseShape implements GeometryTyped {
}
