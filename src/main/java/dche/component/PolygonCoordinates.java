/*
 * Computes natural weights of an integer point relative to a triangle's three nodes or a
 * quadrangle's four corners, and holds them so valueAt can interpolate node values as a weighted
 * sum. Each static factory solves for local coordinates, builds the weight array and wraps it
 * through the copying constructor; quadangle returns null when its corners give no solvable
 * system.
 */
package dche.component;

public class PolygonCoordinates {
  /**
   * One weight per polygon node in node order; both factories produce weights that add up to 1.
   */
  protected double[] values;

  protected PolygonCoordinates(double[] values) {
    this.values = new double[values.length];
    System.arraycopy(values, 0, this.values, 0, values.length);
  }

  public double get(int i) {
    return values[i];
  }

  public double valueAt(double[] value) {
    // The argument must have at least as many entries as there are weights; extra entries are
    // ignored.
    double sum = 0;
    for(int i = 0; i < values.length; i ++)
      sum += values[i] * value[i];

    return sum;
  }

  /**
   * <p>compute the natural coordinate of a point in triangle.</p>
   *
   * @param x The x-coordinate of point.
   * @param y The y-coordinate of point.
   * @param tx X-coordinates of triangle's nodes.
   * @param ty The y-coordinate of triangle's nodes.
   */
  public static PolygonCoordinates triangle(int x, int y, int[] tx, int[] ty) {
    int dx2 = tx[1] - tx[0];
    int dy2 = ty[1] - ty[0];
    int dx3 = tx[2] - tx[0];
    int dy3 = ty[2] - ty[0];
    // J is the cross product of the edges from node 0, and Ja and Jb are the same cross product
    // with the point's offset replacing one edge, so Cramer's rule gives the weights of nodes 1
    // and 2. For example, nodes (0,0), (2,0), (0,2) and point (1,1) give J=4 and Ja=Jb=2, so the
    // weights are 0, 0.5, 0.5.
    int J = dx2 * dy3 - dx3 * dy2;
    int Ja = (x - tx[0]) * dy3 - (y - ty[0]) * dx3;
    int Jb = (y - ty[0]) * dx2 - (x - tx[0]) * dy2;

    double[] coordinates = new double[3];
    coordinates[1] = coordinates[2] = 0;
    // A zero J means the nodes are collinear or coincident, so the weight is taken as a ratio
    // along the first edge component that is nonzero. If every node coincides, node 0 gets weight
    // 1.
    if(J == 0) {
      if(dx2 != 0)
        coordinates[1] = (x - tx[0]) / (double) dx2;
      else if(dx3 != 0)
        coordinates[2] = (x - tx[0]) / (double) dx3;
      else if(dy2 != 0)
        coordinates[1] = (y - ty[0]) / (double) dy2;
      else if(dy3 != 0)
        coordinates[2] = (y - ty[0]) / (double) dy3;
    } else {
        coordinates[1] = Ja / (double) J;
        coordinates[2] = Jb / (double) J;
    }
    coordinates[0] = 1 - coordinates[1] - coordinates[2];

    return new PolygonCoordinates(coordinates);
  }

  /**
   * <p>compute the natural coordinate of a point in quadrangle.</p>
   *
   * @param px X-coordinates of the point.
   * @param py Y-coordinates of the point.
   * @param x X-coordinates of the corners.
   * @param y Y-coordinates of the corners.
   */
  public static PolygonCoordinates quadangle(int px, int py, int[] x, int[] y) {
    // The corners map bilinearly as c = r*a + t*b + r*t*d, where d is (dx, dy). When d is zero the
    // shape is a parallelogram and the system is linear, e.g. corners (0,0), (2,0), (2,2), (0,2)
    // and point (1,1) give r=t=0.5.
    int dx = x[0] - x[1] + x[2] - x[3];
    int dy = y[0] - y[1] + y[2] - y[3];
    int ax = x[1] - x[0];
    int ay = y[1] - y[0];
    int bx = x[3] - x[0];
    int by = y[3] - y[0];
    int cx = px - x[0];
    int cy = py - y[0];
    double r = 0, s = 0, t = 0, u = 0;
    // Crossing each vector with d removes the r*t term and leaves the linear relation r*a + t*b =
    // c, which the branches below rely on.
    int a = ax * dy - ay * dx;
    int b = bx * dy - by * dx;
    int c = cx * dy - cy * dx;
    if(dx == 0 && dy == 0)
      if(0 != (ax * by - ay * bx)) {
        int J = ax * by - ay * bx;
        r = (by * cx - bx * cy) / (double) J;
        t = (ax * cy - ay * cx) / (double) J;
      } else
        return null;
    else if(a == 0)
      if(0 != b) {
        t = c / (double) b;
        int da = dx * c + ax * b;
        int db = dy * c + ay * b;
        if(da != 0)
          r = (cx * b - bx * c) / (double) da;
        else if(db != 0)
          r = (cy * b - by * c) / (double) db;
      } else
        return null;
    else if(b == 0) {
      r = c / (double) a;
      int da = dx * c + bx * a;
      int db = dy * c + by * a;
      if(da != 0)
        t = (cx * a - ax * c) / (double) da;
      else if(db != 0)
        t = (cy * a - ay * c) / (double) db;
    }
    else if(dx != 0) {
      int h1 = c * dx + b * ax - a * bx;
      int h2 = c * dx - b * ax + a * bx;
      double k = Math.sqrt(h1 * h1 + 4 * a * dx * (c * bx - b * cx));
      double aq = 1 / (double) (2 * a * dx);
      double bt = 1 / (double) (2 * b * dx);

      r = aq * (h1 + k);
      t = bt * (h2 - k);
      // The first root pair is kept only when both r and t lie in [0, 1]; otherwise the second
      // pair is used without further checking.
      if(r < 0 || r > 1 || t < 0 || t > 1) {
        r = aq * (h1 - k);
        t = bt * (h2 + k);
      }
    } else {
      int h1 = c * dy + b * ay - a * by;
      int h2 = c * dy - b * ay + a * by;
      double k = Math.sqrt(h1 * h1 + 4 * a * dy * (c * by - b * cy));
      double aq = 1 / (double) (2 * a * dy);
      double bt = 1 / (double) (2 * b * dy);

      r = aq * (h1 + k);
      t = bt * (h2 - k);
      if(r < 0 || r > 1 || t < 0 || t > 1) {
        r = aq * (h1 - k);
        t = bt * (h2 + k);
      }
    }

    s = 1 - r;
    u = 1 - t;
    // Corners 0 to 3 get the weights (1-r)(1-t), r(1-t), rt and (1-r)t.
    return new PolygonCoordinates(new double[] {
        s * u, r * u, r * t, s * t
    });
  }
}
