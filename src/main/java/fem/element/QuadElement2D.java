package fem.element;

import fem.ElementBorder;
import fem.border.EdgeBorder;

import figure.DefaultMatrix;
import figure.Matrix;

import java.awt.geom.Point2D;

/**
 * Implementation of Element2D with four side nodes.
 */
public class QuadElement2D extends AbstractElement2D {
    /** Name of this Element2D. */
    public static final String ELEMENT_NAME = "QuadElement2D";
    
    /** Count of the side nodes. */
    public static final int NODE_COUNT = 4;
    
    /** Count of the borders. */
    public static final int BORDER_COUNT = 4;
    
    /**
     * Constructs a new instance of QuadElement2D 
     * with specified parameters.
     * @param lab label of the element
     * @param mat material
     * @param n1 1st node
     * @param n2 2nd node
     * @param n3 3rd node
     * @param n4 4th node
     */
    public QuadElement2D(int lab, int mat, int n1, int n2, int n3, int n4) {
        super(lab, mat);
        nodes = new int[NODE_COUNT];
        nodes[0] = n1;
        nodes[1] = n2;
        nodes[2] = n3;
        nodes[3] = n4;
    }

    /**
     * Constructs a new instance of QuadElement2D 
     * with specified parameters.
     * @param lab label of the element
     * @param mat material
     * @param n node array
     */
    public QuadElement2D(int lab, int mat, int[] n) {
        this(lab, mat, n[0], n[1], n[2], n[3]);
    }

    /**
     * Gets name of this instance.
     * @return name
     */
    public String getName() {
        return ELEMENT_NAME;
    }
    
    /**
     * Count of the nodes in this Element2D.
     * @return node count
     */
    public int nodeCount() {
        return NODE_COUNT;
    }
    
    /**
     * Count of the borders of this Element2D.
     * @return border count
     */
    public int borderCount() {
        return BORDER_COUNT;
    }
    
    /**
     * Gets the border of this Element2D with specified number.
     * @param elm label of this Element2D
     * @param num number of the border
     * @return border
     */
    public ElementBorder border(int elm, int num) {
        switch (num) {
        case 0:
            // Edges follow node order cyclically, with the last one closing back to node 0. Any
            // num outside 0..3 gives null.
            return new EdgeBorder(elm, nodes[0], nodes[1]);
        case 1:
            return new EdgeBorder(elm, nodes[1], nodes[2]);
        case 2:
            return new EdgeBorder(elm, nodes[2], nodes[3]);
        case 3:
            return new EdgeBorder(elm, nodes[3], nodes[0]);
        }
        
        return null;
    }
    
    /**
     * Calculates shape functions for all nodes at the current local point.
     * @param xi 1st local coordinate
     * @param eta 2nd local coordinate
     * @return matrix each row corresponds to the nodes and
     *         each column corresponds to the shape function code:
     *         0 for the shape function itself.
     *         1 for the shape function dXi derivative.
     *         2 for the shape function dEta derivative.
     */
    public Matrix shapeFunction(double xi, double eta) {
        Matrix res = new DefaultMatrix(NODE_COUNT, 3);
        // These are bilinear functions with node 0 at (-1,-1), 1 at (1,-1), 2 at (1,1) and 3 at
        // (-1,1). Each is 1 at its own corner and 0 at the others, and they always sum to 1; at
        // (0,0) each is 0.25.
        res.set(0, 0, 0.25 * (1 - xi) * (1 - eta));
        res.set(1, 0, 0.25 * (1 + xi) * (1 - eta));
        res.set(2, 0, 0.25 * (1 + xi) * (1 + eta));
        res.set(3, 0, 0.25 * (1 - xi) * (1 + eta));
        // Column 1 holds d/dxi and column 2 holds d/deta of the column 0 functions.
        res.set(0, 1, -0.25 * (1 - eta));
        res.set(1, 1, 0.25 * (1 - eta));
        res.set(2, 1, 0.25 * (1 + eta));
        res.set(3, 1, -0.25 * (1 + eta));
        res.set(0, 2, -0.25 * (1 - xi));
        res.set(1, 2, -0.25 * (1 + xi));
        res.set(2, 2, 0.25 * (1 + xi));
        res.set(3, 2, 0.25 * (1 - xi));
        
        return res;
    }
        
    /**
     * Calculates shape function matrix of the element.
     * @param pt nodes of element
     * @param cv heat capacity
     * @return matrix
     */
    public Matrix shapeFunctionMatrix(Point2D[] pt, double cv) {
        Matrix res = new DefaultMatrix(NODE_COUNT);
        double r = 0;
        for (int i = 0; i < 4; i++) {
            // i % 2 and i / 2 step through (GX2[0],GX2[0]), (GX2[1],GX2[0]), (GX2[0],GX2[1]),
            // (GX2[1],GX2[1]). pt needs at least four points.
            res.add(shapeFunctionMatrix(pt, GX2[i % 2], GX2[(i / 2) % 2], cv));
            r += pt[i].getX();
        }
        // The sum is scaled by the mean x coordinate of the four nodes; x values 1, 1, 3, 3 give
        // 0.25 * 8 = 2.
        res.mul(0.25 * r);
        
        return res;
    }
    
    /**
     * Calculates gradient N matrix of the element.
     * @param pt nodes of element
     * @param hc thermal conductivity
     * @return matrix N gradient
     */
    public Matrix gradMatrix(Point2D[] pt, double hc) {
        Matrix res = new DefaultMatrix(NODE_COUNT);
        double r = 0;
        for (int i = 0; i < 4; i++) {
            // Uses the same four points and mean-x scaling as shapeFunctionMatrix.
            res.add(gradMatrix(pt, GX2[i % 2], GX2[(i / 2) % 2], hc));
            r += pt[i].getX();
        }
        res.mul(0.25 * r);
        
        return res;
    }
    
    /**
     * Indicates whether some other object is "equal to" this
     * finite element.
     * @param obj the reference object with which to compare.
     * @return <code>true</code> if this object is the same
     *         as the obj argument; <code>false</code> otherwise.
     */
    public boolean equals(Object obj) {
        if (obj instanceof QuadElement2D) {
            return super.equals(obj);
        }
        
        return false;
    }
}
