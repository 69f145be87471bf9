/*
 * Matrix operations shared by AbstractMatrix's generic algorithms and DefaultMatrix's array
 * storage. Callers use this type for construction results, element matrices and eigenvalue work.
 */
package figure;

/**
 * 行列クラスのインタフェース.<br>
 * 
 *
 */
public interface Matrix extends Cloneable {

    public int rowCount();
    public int columnCount();

    public double get(int row, int column);
    public void set(int row, int column, double value);
    public void add(int row, int column, double value);
    public void add(Matrix m);
    public void mul(double value);
    /**
     * In DefaultMatrix this recomputes dataMax from the current entries.
     */
    public void init();

    public Matrix transposition();

    public Matrix eliminateRowColumn(int row, int column);
    public Matrix extructRowColumn(int size, int[] rowNodes, int[] columnNodes);

    public Vector getRowVector(int row);
    public Vector getColumnVector(int column);
    public Vector[] getRowVectors();
    public Vector[] getColumnVectors();

    public boolean isSymmetry();
    public double trace();
    public double determinant();

    /**
     * Declared public so a copy can be made through the interface, and the Object result must be
     * cast back to Matrix.
     */
    public Object clone();
    public String[] toStrings();
}
