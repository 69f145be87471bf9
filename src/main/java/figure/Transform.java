package figure;

import java.awt.geom.Point2D;

/**
 * 視点の座標変換.<br>
 * 原点回りの回転, 拡大, 平行移動の順に点を動かす。
 * 
 */
public class Transform {
    //=============================<データ>
    protected Matrix rotation;
    protected double scale;
    protected Tuple3D shift;
    //=============================</データ>

    //=============================<構造>
    public Transform() {
        rotation = DefaultMatrix.unitMatrix(3);
        scale = 1.;
        shift = new Tuple3D();
    }
    //=============================</構造>

    //=============================<解析>
    public void translate(double dx, double dy, double dz) {
        shift.add(dx, dy, dz);
    }

    /**
     * Turns about the x, y and z axes, in that order, after the rotation so far. Angles are in
     * radians.
     */
    public void rotate(double ax, double ay, double az) {
        rotation = DefaultMatrix.mul(axis(ax, 1, 2), rotation);
        rotation = DefaultMatrix.mul(axis(ay, 2, 0), rotation);
        rotation = DefaultMatrix.mul(axis(az, 0, 1), rotation);
    }

    public void zoom(double factor) {
        scale *= factor;
    }

    /**
     * Moves p in place: (x, y, 0) is rotated, scaled and shifted, and the new x and y are kept.
     */
    public void trans(Point2D p) {
        double x = p.getX();
        double y = p.getY();
        p.setLocation(
            scale * (rotation.get(0, 0) * x + rotation.get(0, 1) * y) + shift.x,
            scale * (rotation.get(1, 0) * x + rotation.get(1, 1) * y) + shift.y);
    }

    /**
     * Rotation in the plane of axes i and j; (1, 2) turns about x, (2, 0) about y, (0, 1) about z.
     */
    protected static Matrix axis(double angle, int i, int j) {
        Matrix m = DefaultMatrix.unitMatrix(3);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        m.set(i, i, cos);
        m.set(i, j, -sin);
        m.set(j, i, sin);
        m.set(j, j, cos);
        return m;
    }
    //=============================</解析>
}
