/*
 * Implements trace, determinant, symmetry checks, row and column extraction, equality, hashing and
 * text output using only get, rowCount, columnCount and eliminateRowColumn. Subclasses therefore
 * supply storage and those primitives. Subclasses keep dataMax up to date as the largest absolute
 * entry.
 */
package figure;

/**
 * Matrixの各種計算を抽象化したクラス.<br>
 * 
 */
public abstract class AbstractMatrix implements Matrix {
    //=============================<データ>
    protected static final double TOLERANCE = 1e-20;

    /**
     * Largest absolute entry as tracked by subclasses. DefaultMatrix.eigenvalue scales its
     * convergence tolerance by it.
     */
    public double dataMax;
    //=============================</データ>

    //=============================<構造>
    protected AbstractMatrix() {
        dataMax = 0.;
    }
    //=============================</構造>

    //=============================<解析>
    public boolean isSymmetry(){
        if(rowCount() != columnCount()){
            return false;
        }

        int size = rowCount();

        for(int i=0; i<size-1; i++){
            for(int j=i+1; j<size; j++){
                if(get(i, j) != get(j, i)){
                    return false;
                }
            }
        }

        return true;
    }

    public double trace() {
        // For a non-square matrix this returns 0, which cannot be told apart from a real zero
        // trace.
        if(rowCount() != columnCount()){
            return 0.;
        }

        double tr = 0.;
        int size = rowCount();

        for(int i=0; i<size; i++){
            tr += get(i, i);
        }

        return tr;
    }

    /**
     * Cofactor expansion along row 0, recursing on minors, so the cost grows factorially with
     * size. For 3×3 it is a00·M00 − a01·M01 + a02·M02, with k supplying the alternating sign.
     */
    public double determinant() {
        if(rowCount() != columnCount()){
            return 0.;
        }

        int size = rowCount();

        switch (size) {
        case 1:
            return get(0, 0);
        case 2:
            return get(0, 0) * get(1, 1) - get(0, 1) * get(1, 0);
        default:
            double det = 0.;
            int k = 1;

            for (int i = 0; i < size; i++) {
                det += k * get(0, i) * eliminateRowColumn(0, i).determinant();
                k = -k;
            }
            return det;
        }
    }
    //=============================</解析>

    //=============================<アクセッサ>
    public Vector getRowVector(int row) {
        int size = columnCount();
        Vector v = new Vector(size);

        for (int i = 0; i < size; i++) {
            v.set(i, get(row, i));
        }

        return v;
    }

    public Vector getColumnVector(int column) {
        int size = rowCount();
        Vector v = new Vector(size);

        for (int i = 0; i < size; i++) {
            v.set(i, get(i, column));
        }

        return v;
    }

    public Vector[] getRowVectors() {
        int rSize = rowCount();
        int cSize = columnCount();
        Vector[] v = new Vector[rSize];

        for (int i = 0; i < rSize; i++) {
            v[i] = new Vector(cSize);
            for (int j = 0; j < cSize; j++) {
                v[i].set(j, get(i, j));
            }
        }

        return v;
    }

    public Vector[] getColumnVectors() {
        int rSize = rowCount();
        int cSize = columnCount();
        Vector[] v = new Vector[cSize];

        for (int i = 0; i < cSize; i++) {
            v[i] = new Vector(rSize);
            for (int j = 0; j < rSize; j++) {
                v[i].set(j, get(j, i));
            }
        }

        return v;
    }
    //=============================</アクセッサ>

    //=============================<オーバーライド>
    protected void checkRange(int i, int j) {
        if (i < 0 || rowCount() <= i || j < 0 || columnCount() <= j) {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Object.clone copies fields shallowly, so DefaultMatrix overrides this to copy its row
     * arrays. Because Matrix extends Cloneable, the catch is not expected to run.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exc) {
            throw new InternalError();
        }
    }

    /**
     * Combines the dimensions and then every entry in row-major order, so equal matrices of
     * different Matrix classes hash alike.
     */
    public int hashCode() {
        int rSize = rowCount();
        int cSize = columnCount();

        int result = 0;
        result = 31 * result + rSize;
        result = 31 * result + cSize;

        for (int i = 0; i < rSize; i++) {
            for (int j = 0; j < cSize; j++) {
                // Adding 0.0 turns -0.0 into 0.0, which equals counts as the same entry.
                long bits = Double.doubleToLongBits(get(i, j) + 0.);
                result = 31 * result + (int)(bits ^ (bits >>> 32));
            }
        }

        return result;
    }

    /**
     * Any Matrix implementation with the same shape and the same entries by == is equal. That
     * makes 0.0 equal to -0.0, and a NaN entry never equal.
     */
    public boolean equals(Object o) {
        if (o instanceof Matrix) {
            Matrix m = (Matrix)o;

            int rSize = rowCount();
            int cSize = columnCount();

            if (rSize != m.rowCount() || cSize != m.columnCount()) {
                return false;
            }

            for (int i = 0; i < rSize; i++) {
                for (int j = 0; j < cSize; j++) {
                    if (get(i, j) != m.get(i, j)) {
                        return false;
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }

    public String[] toStrings() {
        int rSize = rowCount();
        int cSize = columnCount();
        String[] sRows = new String[rSize];

        for (int i = 0; i < rSize; i++) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < cSize; j++) {
                // Each value is preceded by a tab, so every row string starts with one.
                sb.append('\t');
                sb.append(get(i, j));
            }
            sRows[i] = sb.toString();
        }

        return sRows;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        String[] sRows = toStrings();

        for (int i = 0; i < sRows.length; i++) {
            sb.append(sRows[i]);
            sb.append('\n');
            sRows[i] = null;
        }

        return sb.toString();
    }
    //=============================</オーバーライド>
}
