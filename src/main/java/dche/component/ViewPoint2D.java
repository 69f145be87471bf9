/*
 * Holds a model point and maps it to integer screen pixels against an origin, adding x and
 * subtracting y so that model y points up.
 */
package dche.component;

import java.awt.Point;
import java.awt.geom.Point2D;

public class ViewPoint2D extends Point2D.Double {
  public ViewPoint2D(double x, double y) {
    super(x, y);
  }

  public int getX(Point p) {
    return (int)(x + p.getX());
  }

  public int getY(Point p) {
    return (int)(-y + p.getY());
  }

  public Point getPoint(Point p) {
    return new Point((int)(x + p.getX()), (int)(-y + p.getY()));
  }
}
