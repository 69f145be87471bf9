package fem.border;

import fem.AbstractNodes;
import fem.ElementBorder;
import fem.Node;

import java.util.Arrays;

/**
 * Base implementation of ElementBorder.
 */
public abstract class AbstractElementBorder 
    extends AbstractNodes 
    implements Cloneable, ElementBorder 
{
    /** Number of the element. */
    public int element;
    
    /**
     * Constructs a new instance of AbstractElementBorder with specified parameters.
     * @param element label of the element
     */
    protected AbstractElementBorder(int element) {
        this.element = element;
    }
    
    /**
     * Gets name of this instance.
     * @return name
     */
    public abstract String getName();
    
    /**
     * Gets number of the element. 
     * @return element number
     */
    public int element() {
        return element;
    }
    
    /**
     * Resets element label.
     * @param label new element number
     */
    public void resetElementLabel(int label) {
        element = label;
    }
    
    /**
     * Clones this instance of ElementBorder.
     * @return clone of this
     */
    public Object clone() {
        // Delegating keeps clone and copyBorder returning the same deep copy.
        return copyBorder();
    }
    
    /**
     * Copies border.
     * @return copy of this instance
     * @see #clone
     */
    public ElementBorder copyBorder() {
        try {
            AbstractElementBorder eb = (AbstractElementBorder) super.clone();
            // super.clone() shares the nodes array; a fresh copy keeps edits to the clone's nodes
            // from reaching this border.
            eb.nodes = new int[nodes.length];
            System.arraycopy(nodes, 0, eb.nodes, 0, nodes.length);
            return eb;
        } catch(CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
    
    /**
     * Returns a hash code for this element.
     * The hash code depends only of node labels - 
     * not depends of a node order.
     * @return hash code value for this element.
     */
    public int hashCode() {
        // Hashing a sorted copy makes the hash independent of node order and leaves nodes
        // untouched. The element label is left out, matching equals. Example: nodes {7, 3} sort to
        // {3, 7}, giving 31 * 3 + 7 = 100.
        int[] nn = nodes().clone();
        Arrays.sort(nn);
        int hash = 0;
        for (int i = 0; i < nn.length; i++) {
            hash = 31 * hash + nn[i]; 
        }
        
        return hash;
    }
    
    /**
     * Indicates whether some other object is "equal to" this
     * element border.
     * The equality depends only of node labels - 
     * not depends of a node order.
     * @param obj the reference object with which to compare.
     * @return <code>true</code> if this object is the same
     *         as the obj argument; <code>false</code> otherwise.
     */
    public boolean equals(Object obj) {
        // Equality ignores the element label, so borders of different elements with the same set
        // of node labels are equal whatever their node order.
        if (obj instanceof AbstractElementBorder) {
            AbstractElementBorder ae = (AbstractElementBorder) obj;
            int[] aen = nodes().clone();
            int[] aen2 = ae.nodes().clone();
            
            // Checking lengths first avoids sorting when the answer is already known.
            if (aen.length != aen2.length) {
                return false;
            }
            
            Arrays.sort(aen);
            Arrays.sort(aen2);
            
            return Arrays.equals(aen, aen2);
        }
        
        return false;
    }
    
    /**
     * Returns string representation of this ElementBorder.
     * @return string
     */
    public String toString() {
        StringBuilder buf = new StringBuilder(this.getName());
        buf.append('\t');
        buf.append(element);
        int curMax = nodeCount();
        for (int j = 0; j < curMax; j++) {
            buf.append('\t');
            buf.append(nodes[j]);
        }
        
        return buf.toString();
    }
    
    /**
     * Returns string representation of this ElementBorder
     * with side nodes data represented by the array of Nodes.
     * @param nodes Node array
     * @return string
     * @see fem.Node
     */
    public String toString(Node[] nodes) {
        StringBuilder buf = new StringBuilder(this.getName());
        buf.append('\t');
        buf.append(element);
        int curMax = nodeCount();
        for (int j = 0; j < curMax; j++) {
            buf.append('\t');
            // The nodes parameter shadows the field. Labels come from the given array, which needs
            // at least nodeCount() entries.
            buf.append(nodes[j].label());
        }
        
        return buf.toString();
    }
}
