/*
 * Three public coordinates that callers read and write directly; every constructor goes through
 * set, and add shifts each coordinate in place, which Transform.translate uses to accumulate its
 * shift.
 */
package figure;

/**
 * 3次元の座標値の組.<br>
 * 
 */
public class Tuple3D {
    public double x;
    public double y;
    public double z;

    //================= コンストラクタ =================
    public Tuple3D() {
        this(0., 0., 0.);
    }

    public Tuple3D(double x, double y, double z) {
        set(x, y, z);
    }

    /**
     * Copies the three values, so later changes to t leave this tuple unchanged.
     */
    public Tuple3D(Tuple3D t) {
        set(t);
    }
    //================= コンストラクタ =================

    //================= アクセッサ =================
    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(Tuple3D t) {
        set(t.x, t.y, t.z);
    }
    //================= アクセッサ =================

    //============= 解析 =============
    public void add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
    }

    /**
     * Reads the vector's fields, so a Vector3D offset moves all three coordinates at once.
     */
    public void add(Vector3D v) {
        add(v.x, v.y, v.z);
    }
    //============= 解析 =============
}
