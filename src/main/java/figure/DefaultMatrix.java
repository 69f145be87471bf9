/*
 * Dense row-major Matrix held in a double[][] array. set, add and mul keep dataMax as a running
 * bound on the largest absolute entry. Methods that write the array directly call init afterwards
 * to recompute that bound. eigenvalue applies Jacobi rotations to a cloned copy, using dataMax for
 * its stopping tolerance.
 */
package figure;

import java.util.Arrays;

/**
 * Matrixのデフォルト実装.<br>
 * 
 *
 */
public class DefaultMatrix extends AbstractMatrix{
    //=============================<データ>
    protected int rowCount;
    protected int columnCount;

    protected double[][] data;
    //=============================</データ>

    //=============================<構造>
    public DefaultMatrix(int size) {
        this(size, size);
    }

    public DefaultMatrix(int rowSize, int columnSize) {
        this.rowCount = rowSize;
        this.columnCount = columnSize;

        data = new double[rowSize][columnSize];
        for (int i = 0; i < rowSize; i++) {
            Arrays.fill(data[i], 0.);
        }
    }
    //=============================</構造>

    //=============================<アクセッサ>
    public int rowCount() {
        return rowCount;
    }

    public int columnCount() {
        return columnCount;
    }

    public double get(int row, int column) {
        checkRange(row, column);
        return data[row][column];
    }

    /**
     * dataMax never decreases here. Setting 5 and then 1 at the same place leaves it at 5 until
     * init recomputes it.
     */
    public void set(int row, int column, double value) {
        checkRange(row, column);
        data[row][column] = value;

        dataMax = Math.max(dataMax, Math.abs(value));
    }

    public void add(int row, int column, double value) {
        checkRange(row, column);
        data[row][column] += value;

        dataMax = Math.max(dataMax, Math.abs(data[row][column]));
    }

    public void add(Matrix m) {
        // If the shapes differ, the call returns without changing anything or signalling.
        if (rowCount != m.rowCount() || columnCount != m.columnCount()) {
            return;
        } else {
            for (int i = 0; i < rowCount; i++) {
                for (int j = 0; j < columnCount; j++) {
                    data[i][j] += m.get(i, j);

                    dataMax = Math.max(dataMax, Math.abs(data[i][j]));
                }
            }
        }
    }

    public void mul(double value) {
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                data[i][j] *= value;
            }
        }
        // Scaling every entry by value scales the largest magnitude by |value|, so the bound stays
        // consistent without a rescan.
        dataMax *= Math.abs(value);
    }

    /**
     * Returns null when the inner dimensions differ. For example, 2×3 times 3×4 gives 2×4, with
     * each entry summed over the 3 shared indices.
     */
    public static Matrix mul(Matrix m1, Matrix m2) {
        if (m1.columnCount() != m2.rowCount()) {
            return null;
        } else {
            int rSize = m1.rowCount();
            int cSize = m2.columnCount();
            int size = m1.columnCount();

            Matrix m = new DefaultMatrix(rSize, cSize);

            for (int i = 0; i < rSize; i++) {
                for (int j = 0; j < cSize; j++) {
                    double value = 0;
                    for (int k = 0; k < size; k++) {
                        value += m1.get(i, k) * m2.get(k, j);
                    }
                    m.set(i, j, value);
                }
            }

            return m;
        }
    }
    //=============================</アクセッサ>

    //=============================<解析>
    public void init() {
    	dataMax = 0.;
        for (int i = 0; i < rowCount; i++) {
        	for (int j = 0; j < columnCount; j++) {
        		dataMax = Math.max(dataMax, Math.abs(data[i][j]));
        	}
        }
    }

    public static Matrix unitMatrix(int size) {
        Matrix m = new DefaultMatrix(size);
        for (int i = 0; i < size; i++) {
        	m.set(i, i, 1.);
        }
        return m;
    }

    public Matrix transposition() {
        DefaultMatrix trans = new DefaultMatrix(columnCount, rowCount);

        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                trans.set(j, i, data[i][j]);
            }
        }

        return trans;
    }

    /**
     * The four loops copy the blocks around the removed row and column and shift later indices
     * down by one. Removing (0,1) from 3×3 keeps (1,0), (1,2), (2,0) and (2,2).
     */
    public Matrix eliminateRowColumn(int elimRow, int elimCol) {
        checkRange(elimRow, elimCol);

        int rSize = rowCount -1;
        int cSize = columnCount -1;

        DefaultMatrix res = new DefaultMatrix(rSize, cSize);

        for (int i = 0; i < elimRow; i++) {
            for (int j = 0; j < elimCol; j++) {
                res.data[i][j] = data[i][j];
            }
            for (int j = elimCol+1; j < columnCount; j++) {
                res.data[i][j-1] = data[i][j];
            }
        }
        for (int i = elimRow+1; i < rowCount; i++) {
            for (int j = 0; j < elimCol; j++) {
                res.data[i-1][j] = data[i][j];
            }
            for (int j = elimCol+1; j < columnCount; j++) {
                res.data[i-1][j-1] = data[i][j];
            }
        }

        // The copy wrote res.data directly and bypassed set, so dataMax must be rebuilt here.
        res.init();

        return res;
    }

    /**
     * Builds a size×size matrix whose (i,j) entry is this(rNode[i], cNode[j]). Both arrays need at
     * least size entries, and out-of-range indices throw from the array access rather than
     * checkRange.
     */
    public Matrix extructRowColumn(int size, int[] rNode, int[] cNode) {
        DefaultMatrix mat = new DefaultMatrix(size);

        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                mat.data[i][j] = data[rNode[i]][cNode[j]];
            }
        }

        mat.init();

        return mat;
    }
    //=============================</解析>

    //=============================<固有値解析>
    public boolean isSymmetry(){
        if(rowCount != columnCount){
            return false;
        }

        for(int i=0; i<rowCount-1; i++){
            for(int j=i+1; j<rowCount; j++){
                if(data[i][j] != data[j][i]){
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Jacobi method on a symmetric matrix. Each pass zeroes the largest off-diagonal pair, and the
     * returned copy's diagonal approximates the eigenvalues. A non-symmetric matrix gives null. A
     * zero matrix comes back as an unchanged copy.
     */
    public Matrix eigenvalue(int loopCount) {
        if(!isSymmetry()){
            return null;
        }

        // The tolerance is relative to dataMax. Because set never lowers dataMax, it can exceed
        // the true largest entry.
        double tolerance = TOLERANCE * dataMax;

        Matrix eigen = (Matrix) clone();
        if (dataMax == 0.) {
            return eigen;
        }


        // 固有ベクトルを単位行列に初期化
        Matrix eigenVector = unitMatrix(rowCount);

        for (int n = 0; n < loopCount; n++) {
            int p = 0, q = 0;
            double maxValue = 0.;

            // Only the upper triangle is searched. On ties the first pair in row-major order wins.
            for(int i=0; i<rowCount-1; i++){
                for(int j=i+1; j<rowCount; j++){
                    if(Math.abs(eigen.get(i, j)) > maxValue){
                        maxValue = Math.abs(eigen.get(i, j));
                        p = i;
                        q = j;
                    }
                }
            }

            // Stops once every off-diagonal entry is below the tolerance. Otherwise at most
            // loopCount rotations are done.
            if(maxValue < tolerance){
                return eigen;
            }

            //=============固有行列の計算=============
            //回転角の計算
            double theta  = 0.5 * (eigen.get(p, p) - eigen.get(q, q));
            double ipq    = eigen.get(p, q);

            //cos, sinの計算のための中間変数gamma
            double gamma  = 0.5 / Math.sqrt(theta*theta + ipq*ipq);
            // cos² is at least 0.5, so cos is at least about 0.707 and never zero in the division
            // for sin.
            double cosSq  = 0.5 + Math.abs(theta) * gamma;      //cosの二乗
            double sinCos = -gamma * eigen.get(p, q);              //sin*cos
            if(theta < 0){
                sinCos = -sinCos;
            }
            double cos    = Math.sqrt(cosSq);                    //cos
            double sin    = sinCos / cos;                       //sin

            //行列成分の計算
            //変化しているのはp行とp列,q行とq列のみ
            double diffQ  = 2.*(cosSq *theta - sinCos*ipq);    //ΔQの値
            // For [[2,1],[1,2]]: theta = 0, gamma = 0.5, cos² = 0.5, sinCos = -0.5 and diffQ = 1.
            // That gives ip = 3 and iq = 1, which are the two eigenvalues.
            double ip     = eigen.get(q, q) + diffQ;              //対角成分p
            double iq     = eigen.get(p, p) - diffQ;              //対角成分q


            //=============隣接行列の計算=============
            //原点row行とp行, q行の各成分を計算する
            for(int i=0; i<rowCount; i++){
                double rp = eigen.get(i, p) * cos - eigen.get(i, q) * sin;
                double rq = eigen.get(i, p) * sin + eigen.get(i, q) * cos;

                eigen.set(  i, p, rp);      //原点row行p列成分
                eigen.set(  i, q, rq);      //原点row行q列成分

                eigen.set(  p, i, rp);      //原点row列p行成分
                eigen.set(  q, i, rq);      //原点row列q行成分

                //固有ベクトルの計算
                double ap = eigenVector.get(i, p) * cos - eigenVector.get(i, q) * sin;
                double aq = eigenVector.get(i, p) * sin + eigenVector.get(i, q) * cos;

                // eigenVector receives the same rotations, so its columns approach the eigenvectors.
                eigenVector.set(i, p, ap);
                eigenVector.set(i, q, aq);
            }

            // The new diagonal values are written exactly, and the rotated pair is forced to 0
            // instead of keeping rounding residue.
            eigen.set(p, p, ip);        //Qの対角成分p
            eigen.set(p, q, 0.);        //p行q列成分=0
            eigen.set(q, p, 0.);        //q行p列成分=0
            eigen.set(q, q, iq);        //Qの対角成分q
        }

        return eigen;
    }
    //=============================</固有値解析>

    //=============================<オーバーライド>
    public Object clone() {
        DefaultMatrix m = (DefaultMatrix)super.clone();

        m.data = new double[rowCount][columnCount];
        for (int i = 0; i < rowCount; i++) {
            System.arraycopy(data[i], 0, m.data[i], 0, columnCount);
        }

        return m;
    }
    //=============================</オーバーライド>
}
