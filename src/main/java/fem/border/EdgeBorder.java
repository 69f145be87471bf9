package fem.border;

import figure.DefaultMatrix;
import figure.Matrix;
import figure.Vector;

import java.awt.geom.Point2D;

/**
 * Implementation of ElementBorder with two side nodes.
 */
public class EdgeBorder extends AbstractElementBorder {
    /** Name of this ElementBorder. */
    public static final String BORDER_NAME = "EdgeBorder";
    
    /** Count of the side nodes. */
    public static final int NODE_COUNT = 2;
    
    /**
     * Constructs a new instance of EdgeBorder with specified parameters.
     * @param el label of the element
     * @param n1 first node
     * @param n2 second node
     */
    public EdgeBorder(int el, int n1, int n2) {
        super(el);
        nodes = new int[NODE_COUNT];
        nodes[0] = n1;
        nodes[1] = n2;
    }
    
    /**
     * Constructs a new instance of EdgeBorder with specified parameters.
     * @param el label of the element
     * @param n node array
     */
    public EdgeBorder(int el, int[] n) {
        this(el, n[0], n[1]);
    }
    
    /**
     * Gets name of this instance.
     * @return name
     */
    public String getName() {
        return BORDER_NAME;
    }
    
    /**
     * Count of the nodes in this ElementBorder.
     * @return node count
     */
    public int nodeCount() {
        return NODE_COUNT;
    }
    
    /**
     * Calculates shape function matrix of the border.
     * @param pt points of the linear edge
     * @param cv heat capacity
     * @return matrix
     */
    public Matrix shapeFunctionMatrix(Point2D[] pt, double cv) {
        // Only pt[0] and pt[1] are read.
        Matrix res = new DefaultMatrix(2);
        
        // The diagonal term is cv * L / 3 times the mean x of the two points, and the
        // off-diagonals are half of it. Example: cv 6 and points (1,0), (3,0) give mean x 2 and L
        // 2, so c0 = 8 and the off-diagonals are 4.
        double c0 = cv * C1_3 * 0.5 *
            (pt[0].getX() + pt[1].getX()) * 
            pt[0].distance(pt[1]);
        res.set(0, 0, c0);
        res.set(0, 1, 0.5 * c0);
        res.set(1, 0, 0.5 * c0);
        res.set(1, 1, c0);
        
        return res;
    }
    
    /**
     * Calculates shape function vector of load of the border.
     * @param pt points of the linear edge
     * @param cv heat capacity
     * @return vector
     */
    public Vector shapeFunctionVector(Point2D[] pt, double cv) {
        Vector res = new Vector(2);
        
        // Each node receives half of cv * L times the mean x. With the same points, c0 = 6 * 0.25
        // * 4 * 2 = 12.
        double c0 = cv * 0.5 * 0.5 *
            (pt[0].getX() + pt[1].getX()) * 
            pt[0].distance(pt[1]);
        res.set(0, c0);
        res.set(1, c0);
        
        return res;
    }
    
    /**
     * Indicates whether some other object is "equal to" this
     * element border.
     * The equality depends only of node labels - 
     * not depends on a node order.
     * @param obj the reference object with which to compare.
     * @return <code>true</code> if this object is the same
     *         as the obj argument; <code>false</code> otherwise.
     */
    public boolean equals(Object obj) {
        // Restricts equality to EdgeBorder before the order-independent node comparison.
        if (obj instanceof EdgeBorder) {
            return super.equals(obj);
        }
        
        return false;
    }
}
