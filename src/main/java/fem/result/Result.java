/*
 * Stores one temperature per node. setTemperature builds the list from a solved vector and fixed
 * temperatures and marks the result calculated. fillTemperature sets a uniform value but leaves
 * calculated unchanged. getData is the type-indexed read path that ContourData uses.
 */
package fem.result;

import fem.bc.BoundaryCondition;
import fem.bc.Temperature;

import figure.Vector;

import java.util.ArrayList;

public class Result {
    //=============================<種類>
    public final static int NONE = -1;

    public final static int TEMPERATURE = 0;
    //=============================</種類>

    //=============================<データ>
    protected ArrayList<Double> temperature;
    /**
     * Running maximum starting at 0. Only clear resets it, so all-negative temperatures leave it
     * at 0, and a new setTemperature cannot lower it.
     */
    protected double tempMax;
    protected boolean calculated;
    //=============================</データ>

    //=============================<構造>
    public Result(){
        temperature = new ArrayList<Double>();
        tempMax = 0.;

        calculated = false;
    }
    //=============================</構造>

    //=============================<アクセッサ>
    public int size(){
        return temperature.size();
    }

    public boolean calculated(){
        return calculated;
    }

    public void fillTemperature(int nodeCount, double t){
        temperature.clear();
        for (int i = 0; i < nodeCount; i++) {
            temperature.add(t);
        }
        temperature.trimToSize();
    }

    public void setTemperature(BoundaryCondition bc, Vector t,
    		ArrayList<Temperature> fixedTemp){
        int nodeCount = bc.nodeCount;
        temperature.clear();

        int nodeId = 0;
        for (int i = 0; i < nodeCount; i++) {
        	double rt = 0.;
            // A negative bcList entry marks a free node, which takes the next unread value of t. A
            // non-negative entry indexes fixedTemp. For example, bcList {-1, 0, -1} gives t[0],
            // fixedTemp[0].temperature(), t[1].
            if (bc.bcList[i] < 0) {
                rt = t.get(nodeId++);
            } else {
            	rt = fixedTemp.get(bc.bcList[i]).temperature();
            }
            tempMax = Math.max(tempMax, rt);
            temperature.add(rt);
        }
        temperature.trimToSize();

        calculated = true;
    }

    public double getTemperature(int i){
        return temperature.get(i).doubleValue();
    }

    public double[] getTemperatures() {
        int n = size();
        double[] temp = new double[n];

        for (int i = 0; i < n; i++) {
            temp[i] = getTemperature(i);
        }

        return temp;
    }

    public double tempMax() {
        return tempMax;
    }

    /**
     * Any type other than TEMPERATURE reads as 0 for every node.
     */
    public double getData(int type, int i){
        switch(type){
        case TEMPERATURE:
            return getTemperature(i);
        default:
            return 0.;
        }
    }
    //=============================</アクセッサ>

    //=============================<解析>
    public void clear(){
        temperature.clear();

        tempMax = 0.;

        calculated = false;
    }
    //=============================</解析>
}
