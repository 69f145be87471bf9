package fem.bc;

/**
 * Heat transfer boundary condition for element border.
 */
public class HeatTransferBound extends ElementBorderBound {
    /** Heat transfer coefficient. */
    public double htc;
    
    /** External temperature. */
    public double outTemp;
    
    /**
     * Constructs a new instance of HeatTransferBound with specified parameters. 
     * @param element element label
     * @param face string representation of the face
     * @param htc heat transfer coefficient
     * @param temp external temperature
     */
    public HeatTransferBound(int element, String face, double htc, double temp) {
        super(element, face);
        this.htc = htc;
        this.outTemp = temp;
    }
    
    /**
     * Indicates whether some other object is "equal to" this
     * heat transfer bound.
     * @param obj the reference object with which to compare.
     * @return <code>true</code> if this object is the same
     *         as the obj argument; <code>false</code> otherwise.
     */
    public boolean equals(Object obj) {
        if (obj instanceof HeatTransferBound) {
            if (!super.equals(obj)) {
                return false;
            }
            
            HeatTransferBound b = (HeatTransferBound) obj;
            // Both values are compared with ==, so a NaN in either never matches. Element and face
            // were already checked by super.equals.
            return htc == b.htc && outTemp == b.outTemp;
        }
        
        return false;
    }
    
    /**
     * Returns string representation of this HeatTransferBound.
     * @return string
     */
    public String toString() {
        return toString(element);
    }
    
    /**
     * Returns string representation of this HeatTransferBound with
     * specified element number.
     * @param elm element
     * @return string
     */
    public String toString(int elm) {
        // Tab-separated; element 3, face "F2", htc 10.0 and outTemp 20.0 give
        // "HTC\t3\tF2\t10.0\t20.0".
        return "HTC\t" + elm + '\t' +
                face + '\t' + 
                htc + '\t' + 
                outTemp;
    }
}
