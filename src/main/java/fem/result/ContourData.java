/*
 * Holds one quantity per node taken from a Result, together with its minimum and maximum, and
 * hands that range to a ColorBar. setContour must run before getContourData, which otherwise reads
 * a null array.
 */
package fem.result;

import gui.ColorBar;

public class ContourData {
    //=============================<データ>
    protected double   minValue;
    protected double   maxValue;
    protected double[] value;
    //=============================</データ>

    //=============================<構造>
    public ContourData() {
    	clear();
    }
    //=============================</構造>

    //=============================<解析>
    public void clear(){
    	maxValue = minValue = 0.0;
    	value = null;
    }

    public void setContour(Result r, int type){
        int n = r.size();
        // An empty Result returns without touching the fields, so the previous values and range
        // stay in place.
        if(n<=0){
            return;
        }

        value = new double[n];
        value[0] = r.getData(type, 0);
        // The range is seeded from the first entry rather than 0, so an all-negative field keeps a
        // negative maximum.
        maxValue = minValue = value[0];

        for(int i=1; i<n; i++){
            value[i] = r.getData(type, i);
            minValue = Math.min(minValue, value[i]);
            maxValue = Math.max(maxValue, value[i]);
        }
    }
    //=============================</解析>

    //=============================<アクセッサ>
    public double getContourData(int i){
        return value[i];
    }

    public ColorBar colorbar() {
        // The maximum is passed first and the minimum second.
        return new ColorBar.Standard(maxValue, minValue);
    }
    //=============================</アクセッサ>
}
