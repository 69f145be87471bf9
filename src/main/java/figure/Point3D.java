/*
 * A point with x, y and z inherited from Tuple3D, plus translation, distance and a perspective
 * projection. perspect works in place and changes all three coordinates.
 */
package figure;

/**
 * 3次元の座標系上の一点を表す.<br>
 * 奥行きの射影も行える。
 * 
 *
 */
public class Point3D extends Tuple3D {
    //================= コンストラクタ =================
    public Point3D() {
        super();
    }

    public Point3D(double x, double y, double z) {
        super(x, y, z);
    }

    public Point3D(Tuple3D t) {
        super(t);
    }
    //================= コンストラクタ =================

    //================= アクセッサ =================
    public void setLocation(double x, double y, double z) {
        set(x, y, z);
    }

    public void setLocation(Tuple3D t) {
        set(t);
    }
    //================= アクセッサ =================

    //============= 解析 =============
    public void translate(double x, double y, double z) {
        add(x, y, z);
    }

    public void translate(Vector3D v) {
        add(v);
    }

    public void perspect(double eye) {
        // p = eye/(eye − z), so z equal to eye makes p infinite.
        double p = eye / (eye - z);

        x *= p;
        y *= p;
        // This works out to −eye for any other z. With eye = 10 and z = 5, p = 2, x and y double,
        // and z becomes −10.
        z = p * (z - eye);
    }
    //============= 解析 =============

    //================= 距離 =================
    public double distance(Point3D p) {
        return Math.sqrt(distanceSq(p));
    }

    /**
     * Returns the squared distance without a square root, which is enough when only comparing
     * distances.
     */
    public double distanceSq(Point3D p) {
        double tx = x - p.x;
        double ty = y - p.y;
        double tz = z - p.z;

        return tx*tx + ty*ty + tz*tz;
    }
    //================= 距離 =================

    //================= 表示 =================
    public String toString() {
        return "Point3D\t" + x + "\t" + y + "\t" + z;
    }
    //================= 表示 =================

}
