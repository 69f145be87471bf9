package fem.bc;

import fem.LabeledData;

/**
 * Simple temperature condition.
 */
public class Temperature implements LabeledData {
    /** Label of the node. */
    public int node;
    
    /** Temperature. */
    public double t;
    
    /**
     * Constructs a new instance of Temperature with specified parameters.
     * @param n node label
     * @param temp temperature
     */
    public Temperature(int n, double temp) {
        node = n;
        t = temp;
    }
    
    /**
     * Gets label - node label number.
     * @return label
     * @see #setLabel
     */
    public int label() {
        return node;
    }
    
    /**
     * Sets label - node label number.
     * @param label label
     * @see #label
     */
    public void setLabel(int label) {
        node = label;
    }
    
    /**
     * Gets temperature
     * @return temperature
     * @see #setTemperature
     */
    public double temperature() {
        return t;
    }
    
    /**
     * Sets temperature
     * @param temperature temperature
     * @see #temperature
     */
    public void setTemperature(double temperature) {
        t = temperature;
    }
    
    /**
     * Indicates whether some other object is "equal to" this
     * temperature.
     * @param obj the reference object with which to compare.
     * @return <code>true</code> if this object is the same
     *         as the obj argument; <code>false</code> otherwise.
     */
    public boolean equals(Object obj) {
        if (obj instanceof Temperature) {
            Temperature temp = (Temperature) obj;
            // Both node label and temperature must match. Temperatures are compared with ==, so a
            // NaN temperature never equals itself.
            return node == temp.node && t == temp.t;
        }
        
        return false;
    }
    
    /**
     * Returns string representation of this Temperature.
     * @return string
     */
    public String toString() {
        return toString(node);
    }
    
    /**
     * Returns string representation of this Temperature with
     * specified node number.
     * @param nod node
     * @return string
     */
    public String toString(int nod) {
        // The printed node is the argument, not necessarily this.node. toString(5) with t 100.0
        // gives "Temperature\t5\t100.0".
        return "Temperature\t" + nod + '\t' + t;
    }
}
