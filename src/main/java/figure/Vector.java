/*
 * Fixed-length array of doubles whose length is kept in size; get, set and add index data
 * directly, so an index outside 0 to size-1 throws ArrayIndexOutOfBoundsException.
 */
package figure;

/**
 * 実数ベクトル.<br>
 * 
 */
public class Vector {
    //=============================<データ>
    /**
     * Number of entries.
     */
    public int size;

    protected double[] data;
    //=============================</データ>

    //=============================<構造>
    public Vector(int size) {
        this.size = size;
        data = new double[size];
    }
    //=============================</構造>

    //=============================<アクセッサ>
    public double get(int i) {
        return data[i];
    }

    public void set(int i, double value) {
        data[i] = value;
    }

    /**
     * Accumulates into the entry instead of replacing it.
     */
    public void add(int i, double value) {
        data[i] += value;
    }
    //=============================</アクセッサ>
}
