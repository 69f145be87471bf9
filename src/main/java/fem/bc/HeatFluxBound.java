package fem.bc;

/**
 * Heat flux boundary condition for element border.
 */
public class HeatFluxBound extends ElementBorderBound {
    /** Heat flux. */
    public double flux;
    
    /**
     * Constructs a new instance of HeatFluxBound with specified parameters. 
     * @param element element label
     * @param face string representation of the face
     * @param flux flux
     */
    public HeatFluxBound(int element, String face, double flux) {
        super(element, face);
        this.flux = flux;
    }
    
    /**
     * Indicates whether some other object is "equal to" this
     * heat flux bound.
     * @param obj the reference object with which to compare.
     * @return <code>true</code> if this object is the same
     *         as the obj argument; <code>false</code> otherwise.
     */
    public boolean equals(Object obj) {
        if (obj instanceof HeatFluxBound) {
            if (!super.equals(obj)) {
                return false;
            }
            
            HeatFluxBound b = (HeatFluxBound) obj;
            // Compared with ==, so a NaN flux never matches and 0.0 matches -0.0. Element and face
            // were already checked by super.equals.
            return flux == b.flux;
        }
        
        return false;
    }
    
    /**
     * Returns string representation of this HeatFluxBound.
     * @return string
     */
    public String toString() {
        return toString(element);
    }
    
    /**
     * Returns string representation of this HeatFluxBound with
     * specified element number.
     * @param elm element
     * @return string
     */
    public String toString(int elm) {
        // Tab-separated; element 12, face "F1" and flux 5.0 give "Flux\t12\tF1\t5.0".
        return "Flux\t" + elm + '\t' +
                face + '\t' + 
                flux;
    }
}
