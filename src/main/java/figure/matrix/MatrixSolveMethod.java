package figure.matrix;

/**
 * 連立一次方程式の解法.<br>
 * getName is the name that the applet's method parameter gives.
 */
public enum MatrixSolveMethod {
    GAUSS("Gauss"),
    GAUSS_JORDAN("Gauss-Jordan"),
    LU("LU"),
    SOR("SOR"),
    CG("CG"),
    /**
     * Incomplete LU preconditioning with BiCGSTAB, the conjugate gradient variant for
     * unsymmetric matrices.
     */
    ILUCG("ILUCG");

    private final String name;

    private MatrixSolveMethod(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
