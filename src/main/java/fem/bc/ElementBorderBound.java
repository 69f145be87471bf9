package fem.bc;

import fem.Element2D;
import fem.ElementBorder;
import fem.LabeledData;

/**
 * Boundary condition for element border.
 */
public class ElementBorderBound implements Cloneable, LabeledData {
    /** Element number. */
    public int element;
    
    /** Face of the element. */
    public String face;
    
    /**
     * Constructs a new instance of ElementBorderBound with specified parameters. 
     * @param element element label
     * @param face string representation of the face
     */
    public ElementBorderBound(int element, String face) {
        this.element = element;
        this.face = face;
    }
    
    /**
     * Gets label - element label number.
     * @return label
     * @see #setLabel
     */
    public int label() {
        return element;
    }
    
    /**
     * Sets label - element label number.
     * @param label label
     * @see #label
     */
    public void setLabel(int label) {
        element = label;
    }
    
    /**
     * Gets border for the element.
     * @param elm element
     * @return border
     */
    public ElementBorder getBorder(Element2D elm) {
        // Faces "F1" to "F6" select border numbers 0 to 5, and face must be non-null. The border
        // takes this.element as its label, not a label read from elm.
        if (face.equals("F1")) {
            return elm.border(element, 0);
        } else if (face.equals("F2")) {
            return elm.border(element, 1);
        } else if (face.equals("F3")) {
            return elm.border(element, 2);
        } else if (face.equals("F4")) {
            return elm.border(element, 3);
        } else if (face.equals("F5")) {
            return elm.border(element, 4);
        } else if (face.equals("F6")) {
            return elm.border(element, 5);
        }
        
        // Any other face string gives null. A valid face also gives null when elm has fewer
        // borders; a QuadElement2D returns null for numbers above 3.
        return null;
    }
    
    /**
     * Clones this instance of ElementBorderBound.
     * @return clone of this
     */
    public Object clone() {
        try {
            return super.clone();
        } catch(CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
    
    /**
     * Returns a hash code for this element border bound.
     * @return hash code value for this element border bound.
     */
    @Override
    public int hashCode() {
        // Only element and face are hashed, so subclasses that compare extra fields in equals
        // still produce equal hashes for equal objects.
        return 31 * element + face.hashCode();
    }
    
    /**
     * Indicates whether some other object is "equal to" this
     * element border bound.
     * @param obj the reference object with which to compare.
     * @return <code>true</code> if this object is the same
     *         as the obj argument; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ElementBorderBound) {
            ElementBorderBound b = (ElementBorderBound) obj;
            return element == b.element && face.equals(b.face);
        }
        
        return false;
    }
}
