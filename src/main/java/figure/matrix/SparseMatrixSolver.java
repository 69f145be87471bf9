package figure.matrix;

import figure.Vector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * 疎な正方行列と, その連立一次方程式の解法.<br>
 * Each row maps its columns to values, so only the entries that were added take room. The
 * direct methods work on a dense copy, the iterative ones on a compressed copy of the rows.
 */
public class SparseMatrixSolver implements MatrixSolver {
    //=============================<データ>
    /** Relative residual below which an iterative method has converged. */
    public static final double TOLERANCE = 1e-12;

    /** A pivot this small against the largest entry marks a singular matrix. */
    public static final double SINGULAR = 1e-14;

    /**
     * Relaxation factor of SOR. The flow terms of a DCHE make the matrix unsymmetric, and on
     * sample.dat factors of 1.2 and more diverge.
     */
    public static final double OMEGA = 1.05;

    protected int size;
    protected ArrayList<TreeMap<Integer, Double>> rows;

    // Compressed rows: row i holds column[k] and value[k] for start[i] <= k < start[i+1].
    protected int[] start;
    protected int[] column;
    protected double[] value;
    //=============================</データ>

    //=============================<構造>
    public SparseMatrixSolver(int size) {
        this.size = size;
        rows = new ArrayList<TreeMap<Integer, Double>>(size);
        for (int i = 0; i < size; i++) {
            rows.add(new TreeMap<Integer, Double>());
        }
    }
    //=============================</構造>

    //=============================<アクセッサ>
    public void add(int row, int column, double value) {
        rows.get(row).merge(column, value, Double::sum);
    }

    public double get(int row, int column) {
        return rows.get(row).getOrDefault(column, 0.);
    }

    /**
     * Entry (i, j) of the result is entry (rowNodes[i], columnNodes[j]) of this matrix.
     */
    public MatrixSolver extruct(int size, int[] rowNodes, int[] columnNodes) {
        int[] index = new int[this.size];
        Arrays.fill(index, -1);
        for (int j = 0; j < size; j++) {
            index[columnNodes[j]] = j;
        }

        SparseMatrixSolver m = new SparseMatrixSolver(size);
        for (int i = 0; i < size; i++) {
            for (Map.Entry<Integer, Double> e : rows.get(rowNodes[i]).entrySet()) {
                int j = index[e.getKey()];
                if (j >= 0) {
                    m.add(i, j, e.getValue());
                }
            }
        }
        return m;
    }
    //=============================</アクセッサ>

    //=============================<解析>
    public Vector solve(Vector b, MatrixSolveMethod method) throws MatrixSolveException {
        double[] x = new double[size];
        for (int i = 0; i < size; i++) {
            x[i] = b.get(i);
        }

        switch (method) {
        case GAUSS:
            x = gauss(dense(), x);
            break;
        case GAUSS_JORDAN:
            x = gaussJordan(dense(), x);
            break;
        case LU:
            x = lu(dense(), x);
            break;
        case SOR:
            x = sor(x);
            break;
        case CG:
            x = cg(x);
            break;
        default:
            x = ilucg(x);
            break;
        }

        Vector res = new Vector(size);
        for (int i = 0; i < size; i++) {
            res.set(i, x[i]);
        }
        return res;
    }

    /**
     * Gaussian elimination with partial pivoting, then back substitution.
     */
    protected double[] gauss(double[][] a, double[] b) throws MatrixSolveException {
        double scale = maxAbs(a);
        for (int k = 0; k < size; k++) {
            swap(b, k, pivot(a, k, scale));
            for (int i = k + 1; i < size; i++) {
                double f = a[i][k] / a[k][k];
                for (int j = k; j < size; j++) {
                    a[i][j] -= f * a[k][j];
                }
                b[i] -= f * b[k];
            }
        }
        return backward(a, b);
    }

    /**
     * Gauss-Jordan elimination: each pivot row is scaled to 1 and its column cleared above and
     * below, so b becomes the solution.
     */
    protected double[] gaussJordan(double[][] a, double[] b) throws MatrixSolveException {
        double scale = maxAbs(a);
        for (int k = 0; k < size; k++) {
            swap(b, k, pivot(a, k, scale));
            double f = 1. / a[k][k];
            for (int j = k; j < size; j++) {
                a[k][j] *= f;
            }
            b[k] *= f;
            for (int i = 0; i < size; i++) {
                if (i == k) {
                    continue;
                }
                f = a[i][k];
                for (int j = k; j < size; j++) {
                    a[i][j] -= f * a[k][j];
                }
                b[i] -= f * b[k];
            }
        }
        return b;
    }

    /**
     * LU decomposition with partial pivoting: a becomes L (unit diagonal, below) and U (on and
     * above the diagonal) of the permuted rows; L y = P b and U x = y are then solved.
     */
    protected double[] lu(double[][] a, double[] b) throws MatrixSolveException {
        double scale = maxAbs(a);
        int[] perm = new int[size];
        for (int i = 0; i < size; i++) {
            perm[i] = i;
        }
        for (int k = 0; k < size; k++) {
            int p = pivot(a, k, scale);
            int t = perm[k];
            perm[k] = perm[p];
            perm[p] = t;
            for (int i = k + 1; i < size; i++) {
                a[i][k] /= a[k][k];
                for (int j = k + 1; j < size; j++) {
                    a[i][j] -= a[i][k] * a[k][j];
                }
            }
        }

        double[] y = new double[size];
        for (int i = 0; i < size; i++) {
            double s = b[perm[i]];
            for (int j = 0; j < i; j++) {
                s -= a[i][j] * y[j];
            }
            y[i] = s;
        }
        return backward(a, y);
    }

    /**
     * Successive over-relaxation from x = 0.
     */
    protected double[] sor(double[] b) throws MatrixSolveException {
        compress();
        double[] x = new double[size];
        double tolerance = TOLERANCE * norm(b);
        int limit = Math.max(10000, 100 * size);
        for (int n = 0; n < limit; n++) {
            double r = residual(b, x);
            if (r <= tolerance) {
                return x;
            } else if (Double.isNaN(r) || Double.isInfinite(r)) {
                break;
            }
            for (int i = 0; i < size; i++) {
                double d = 0.;
                double s = b[i];
                for (int k = start[i]; k < start[i + 1]; k++) {
                    if (column[k] == i) {
                        d = value[k];
                    } else {
                        s -= value[k] * x[column[k]];
                    }
                }
                if (d == 0.) {
                    throw new MatrixSolveException("Zero diagonal in row " + i);
                }
                x[i] += OMEGA * (s / d - x[i]);
            }
        }
        throw new MatrixSolveException("SOR has not converged");
    }

    /**
     * Conjugate gradients from x = 0, for symmetric positive definite matrices.
     */
    protected double[] cg(double[] b) throws MatrixSolveException {
        compress();
        double[] x = new double[size];
        double[] r = b.clone();
        double[] p = b.clone();
        double[] q = new double[size];
        double rr = dot(r, r);
        double tolerance = TOLERANCE * norm(b);
        int limit = Math.max(1000, 10 * size);
        for (int n = 0; n < limit && Math.sqrt(rr) > tolerance; n++) {
            multiply(value, p, q);
            double alpha = rr / dot(p, q);
            for (int i = 0; i < size; i++) {
                x[i] += alpha * p[i];
                r[i] -= alpha * q[i];
            }
            double rr1 = dot(r, r);
            double beta = rr1 / rr;
            for (int i = 0; i < size; i++) {
                p[i] = r[i] + beta * p[i];
            }
            rr = rr1;
        }
        if (!(Math.sqrt(rr) <= tolerance)) {
            throw new MatrixSolveException("CG has not converged");
        }
        return x;
    }

    /**
     * BiCGSTAB from x = 0, preconditioned on the right by an incomplete LU factorisation that
     * keeps the sparsity of the matrix, so unsymmetric matrices converge too.
     */
    protected double[] ilucg(double[] b) throws MatrixSolveException {
        compress();
        double[] lu = incompleteLU();
        double[] x = new double[size];
        double[] r = b.clone();
        double[] r0 = b.clone();
        double[] p = new double[size];
        double[] v = new double[size];
        double[] ph = new double[size];
        double[] sh = new double[size];
        double[] t = new double[size];
        double rho = 1., alpha = 1., omega = 1.;
        double tolerance = TOLERANCE * norm(b);
        int limit = Math.max(1000, 10 * size);
        for (int n = 0; n < limit && norm(r) > tolerance; n++) {
            double rho1 = dot(r0, r);
            double beta = (rho1 / rho) * (alpha / omega);
            for (int i = 0; i < size; i++) {
                p[i] = r[i] + beta * (p[i] - omega * v[i]);
            }
            precondition(lu, p, ph);
            multiply(value, ph, v);
            alpha = rho1 / dot(r0, v);
            // r becomes s = r - alpha v
            for (int i = 0; i < size; i++) {
                x[i] += alpha * ph[i];
                r[i] -= alpha * v[i];
            }
            if (norm(r) <= tolerance) {
                break;
            }
            precondition(lu, r, sh);
            multiply(value, sh, t);
            omega = dot(t, r) / dot(t, t);
            for (int i = 0; i < size; i++) {
                x[i] += omega * sh[i];
                r[i] -= omega * t[i];
            }
            rho = rho1;
        }
        if (!(norm(r) <= tolerance)) {
            throw new MatrixSolveException("ILUCG has not converged");
        }
        return x;
    }

    /**
     * ILU(0): the LU factors of the compressed rows, keeping only the entries that the matrix
     * holds. L has a unit diagonal and is stored below it.
     */
    protected double[] incompleteLU() throws MatrixSolveException {
        double[] lu = value.clone();
        int[] diag = new int[size];
        int[] at = new int[size];
        Arrays.fill(at, -1);
        for (int i = 0; i < size; i++) {
            for (int k = start[i]; k < start[i + 1]; k++) {
                at[column[k]] = k;
            }
            diag[i] = at[i];
            // Columns come in ascending order, so each pivot row below is already final.
            for (int k = start[i]; k < start[i + 1] && column[k] < i; k++) {
                int c = column[k];
                lu[k] /= lu[diag[c]];
                for (int m = diag[c] + 1; m < start[c + 1]; m++) {
                    if (at[column[m]] >= 0) {
                        lu[at[column[m]]] -= lu[k] * lu[m];
                    }
                }
            }
            if (diag[i] < 0 || lu[diag[i]] == 0.) {
                throw new MatrixSolveException("Zero pivot in row " + i);
            }
            for (int k = start[i]; k < start[i + 1]; k++) {
                at[column[k]] = -1;
            }
        }
        return lu;
    }

    /**
     * z = (LU)^-1 r with the factors of incompleteLU.
     */
    protected void precondition(double[] lu, double[] r, double[] z) {
        for (int i = 0; i < size; i++) {
            double s = r[i];
            for (int k = start[i]; k < start[i + 1] && column[k] < i; k++) {
                s -= lu[k] * z[column[k]];
            }
            z[i] = s;
        }
        for (int i = size - 1; i >= 0; i--) {
            double s = z[i];
            double d = 0.;
            for (int k = start[i]; k < start[i + 1]; k++) {
                if (column[k] > i) {
                    s -= lu[k] * z[column[k]];
                } else if (column[k] == i) {
                    d = lu[k];
                }
            }
            z[i] = s / d;
        }
    }
    //=============================</解析>

    //=============================<補助>
    protected double[][] dense() {
        double[][] a = new double[size][size];
        for (int i = 0; i < size; i++) {
            for (Map.Entry<Integer, Double> e : rows.get(i).entrySet()) {
                a[i][e.getKey()] = e.getValue();
            }
        }
        return a;
    }

    protected void compress() {
        start = new int[size + 1];
        for (int i = 0; i < size; i++) {
            start[i + 1] = start[i] + rows.get(i).size();
        }
        column = new int[start[size]];
        value = new double[start[size]];
        for (int i = 0, k = 0; i < size; i++) {
            for (Map.Entry<Integer, Double> e : rows.get(i).entrySet()) {
                column[k] = e.getKey();
                value[k] = e.getValue();
                k++;
            }
        }
    }

    protected static double maxAbs(double[][] a) {
        double max = 0.;
        for (double[] row : a) {
            for (double v : row) {
                max = Math.max(max, Math.abs(v));
            }
        }
        return max;
    }

    /**
     * Moves the row with the largest entry in column k, at or below row k, up to row k, and
     * returns where it came from.
     */
    protected int pivot(double[][] a, int k, double scale) throws MatrixSolveException {
        int p = k;
        for (int i = k + 1; i < size; i++) {
            if (Math.abs(a[i][k]) > Math.abs(a[p][k])) {
                p = i;
            }
        }
        if (!(Math.abs(a[p][k]) > SINGULAR * scale)) {
            throw new MatrixSolveException("Singular matrix");
        }
        double[] t = a[k];
        a[k] = a[p];
        a[p] = t;
        return p;
    }

    protected static void swap(double[] b, int i, int j) {
        double t = b[i];
        b[i] = b[j];
        b[j] = t;
    }

    /**
     * Solves the upper triangle of a for b.
     */
    protected double[] backward(double[][] a, double[] b) {
        double[] x = new double[size];
        for (int i = size - 1; i >= 0; i--) {
            double s = b[i];
            for (int j = i + 1; j < size; j++) {
                s -= a[i][j] * x[j];
            }
            x[i] = s / a[i][i];
        }
        return x;
    }

    protected void multiply(double[] a, double[] x, double[] y) {
        for (int i = 0; i < size; i++) {
            double s = 0.;
            for (int k = start[i]; k < start[i + 1]; k++) {
                s += a[k] * x[column[k]];
            }
            y[i] = s;
        }
    }

    protected double residual(double[] b, double[] x) {
        double[] ax = new double[size];
        multiply(value, x, ax);
        for (int i = 0; i < size; i++) {
            ax[i] = b[i] - ax[i];
        }
        return norm(ax);
    }

    protected static double dot(double[] a, double[] b) {
        double s = 0.;
        for (int i = 0; i < a.length; i++) {
            s += a[i] * b[i];
        }
        return s;
    }

    protected static double norm(double[] a) {
        return Math.sqrt(dot(a, a));
    }
    //=============================</補助>
}
