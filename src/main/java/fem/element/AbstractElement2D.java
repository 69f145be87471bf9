package fem.element;

import fem.AbstractNodes;
import fem.Element2D;
import fem.ElementBorder;
import fem.Material;
import fem.Node;

import figure.DefaultMatrix;
import figure.Matrix;

import java.awt.geom.Point2D;
import java.util.Arrays;

/**
 * Base implementation of Element2D.
 */
public abstract class AbstractElement2D
    extends AbstractNodes 
    implements Cloneable, Element2D 
{
    /** Label of the element. */
    protected int label;
    
    /** Material number of this finite element. */
    protected int material;
    
    /**
     * Constructs a new instance of AbstractElement2D 
     * with specified parameters.
     * @param lab element label
     * @param mat material
     */
    protected AbstractElement2D(int lab, int mat) {
        label = lab;
        material = mat;
    }
    
    /**
     * Gets name of this instance.
     * @return name
     */
    public abstract String getName();
    
    /**
     * Gets label - element label number.
     * @return label
     * @see #setLabel
     */
    public int label() {
        return label;
    }
    
    /**
     * Sets label - element label number.
     * @param label label
     * @see #label
     */
    public void setLabel(int label) {
        this.label = label;
    }
    
    /**
     * Gets material number of this finite element.
     * @return material
     * @see #setMaterial
     */
    public int getMaterial() {
        return material;
    }
    
    /**
     * Sets material number of this finite element.
     * @param mat material number
     * @see #getMaterial
     */
    public void setMaterial(int mat) {
        material = mat;
    }
    
    /**
     * Gets array of borders for the finite element.
     * @param elm element
     * @return array of borders
     */
    public ElementBorder[] borders(int elm) {
        // Only numbers below borderCount() are requested, so any null comes from the subclass's
        // border method itself.
        int curMax = borderCount();
        ElementBorder[] borders = new ElementBorder[curMax];
        for (int i = 0; i < curMax; i++) {
            borders[i] = border(elm, i);
        }
        
        return borders;
    }
    
    /**
     * Geometric auxiliary method for The Symmetry Parameter.
     * @param pt nodes of elements.
     * @return cosines of angles at nodes
     */
    public double[] angle(Point2D[] pt) {
        int n = nodeCount();
        double[] res = new double[n]; 
        for (int i = 0; i < n; i++) {
            // Neighbours wrap around; for n = 4 and i = 0 these are nodes 1 and 3.
            Point2D p0 = pt[(i + 1) % n];
            Point2D p1 = pt[(i + n - 1) % n];
            
            double x2 = p0.getX() - pt[i].getX();
            double y2 = p0.getY() - pt[i].getY();
            double x3 = p1.getX() - pt[i].getX();
            double y3 = p1.getY() - pt[i].getY();
            // The dot product of the two edge vectors leaving node i, divided by their lengths, is
            // the cosine of the angle there. A square corner gives 0.
            res[i] = x2 * x3 + y2 * y3;
            double div = (x2 * x2 + y2 * y2) * (x3 * x3 + y3 * y3);
            // If either edge has zero length the dot product is also 0, so the result stays 0
            // without dividing.
            if (div > 0.0) {
                res[i] /= Math.sqrt(div);
            }
        }
        
        return res;
    }
    
    // Section of methods for the calculations gradient matrices
    
    /**
     * Calculates JACOB matrix.
     * @param pt nodes of element at 2D space.
     * @param phi matrix of shape functions for current Gauss point
     * @return JACOB matrix
     */
    protected Matrix jacobianMatrix(Point2D[] pt, Matrix phi) {
        Matrix res = new DefaultMatrix(2);
        int n = nodeCount();
        // Row 0 sums dN/dxi times x and y, and row 1 does the same with dN/deta. phi columns 1 and
        // 2 must hold those derivatives, and pt needs at least nodeCount() points.
        for (int i = 0; i < n; i++) {
            double phiXi = phi.get(i, 1);
            double phiEta = phi.get(i, 2);
            res.add(0, 0, phiXi * pt[i].getX());
            res.add(0, 1, phiXi * pt[i].getY());
            res.add(1, 0, phiEta * pt[i].getX());
            res.add(1, 1, phiEta * pt[i].getY());
        }
        
        return res;
    }
    
    /**
     * Calculates JACOBIAN. 
     * @param jacobian JACOB matrix
     * @return JACOBIAN
     */
    protected double jacobian(Matrix jacobian) {
        // The sign of this determinant depends on node orientation, which is why callers use its
        // absolute value as the area factor.
        return jacobian.get(0, 0) * jacobian.get(1, 1) -
                jacobian.get(0, 1) * jacobian.get(1, 0);
    }
    
    /**
     * Calculates inverse JACOB matrix.
     * @param jacobian JACOB matrix
     * @param detJ determinant of the JACOB matrix
     * @return inverse JACOB matrix, or zero matrix if detJ is zero
     */
    protected Matrix jacobInv(Matrix jacobian, double detJ) {
        Matrix res = new DefaultMatrix(2);
        // A singular matrix gives a zero matrix instead of dividing by zero.
        if (detJ == 0) {
            return res;
        }
        
        // This is the 2x2 inverse: swap the diagonal, negate the off-diagonal, divide by detJ. J =
        // [[2,0],[0,4]] with detJ 8 gives [[0.5,0],[0,0.25]].
        double invDetJ = 1.0 / detJ;
        res.set(0, 0, invDetJ * jacobian.get(1, 1));
        res.set(0, 1, -invDetJ * jacobian.get(0, 1));
        res.set(1, 0, -invDetJ * jacobian.get(1, 0));
        res.set(1, 1, invDetJ * jacobian.get(0, 0));
        
        return res;
    }
    
    /**
     * Calculates gradient N
     * @param pnt nodes of element
     * @param xi 1st local coordinate
     * @param eta 2nd local coordinate
     * @return grad N matrix.
     */
    protected double[][] grad(Point2D[] pnt, double xi, double eta) {
        Matrix phi = shapeFunction(xi, eta);
        Matrix jacobian = jacobianMatrix(pnt, phi);
        return grad(pnt, jacobian, jacobian(jacobian), phi);
    }
    
    /**
     * Calculates grad N.
     * @param pt nodes of element
     * @param jacobian JACOB matrix
     * @param detJ determinant of the JACOB matrix
     * @param phi matrix of shape functions for current Gauss point
     * @return matrix N gradient
     */
    protected double[][] grad(Point2D[] pt, Matrix jacobian, 
        double detJ, Matrix phi) 
    {
        int nodeCount = nodeCount();
        // inverse of the JACOB matrix
        double kof = 1.0 / detJ;

        double[][] eG = new double[nodeCount][2];
        double a0 = kof * jacobian.get(1, 1);
        double a1 = -kof * jacobian.get(0, 1);
        double a2 = -kof * jacobian.get(1, 0);
        double a3 = kof * jacobian.get(0, 0);
        for (int i = 0; i < nodeCount; i++) {
            double phiXi = phi.get(i, 1);
            double phiEta = phi.get(i, 2);
            
            // Each row is the inverse Jacobian applied to (dN/dxi, dN/deta), giving dN/dx in
            // column 0 and dN/dy in column 1.
            eG[i][0] = a0 * phiXi;
            eG[i][0] += a1 * phiEta;
                    
            eG[i][1] = a2 * phiXi;
            eG[i][1] += a3 * phiEta;
        }

        return eG;
    }
    
    /**
     * Calculates shape function matrix of the element.
     * @param pt nodes of element
     * @param mat material 
     * @return matrix
     */
    public Matrix shapeFunctionMatrix(Point2D[] pt, Material mat) {
        return shapeFunctionMatrix(pt, mat.cv);
    }
    
    /**
     * Calculates gradient N matrix
     * @param pt nodes of element
     * @param mat material
     * @return matrix
     */
    public Matrix gradMatrix(Point2D[] pt, Material mat) {
        return gradMatrix(pt, mat.heatConductivity);
    }
    
    /**
     * Calculates shape function matrix of a Gauss point.
     * @param pt nodes of element
     * @param xi X local coordinate
     * @param eta Y local coordinate
     * @param cv heat capacity
     * @return matrix
     */
    protected Matrix shapeFunctionMatrix(Point2D[] pt, 
        double xi, double eta, double cv) 
    {
        Matrix phi = shapeFunction(xi, eta);
        double detJ = jacobian(jacobianMatrix(pt, phi));
        
        int nodeCount = nodeCount();
        Matrix res = new DefaultMatrix(nodeCount);
        // The absolute value keeps the matrix positive whatever the node orientation.
        double detJ_cv = cv * Math.abs(detJ);
        for (int i = 0; i < nodeCount; i++) {
            for (int j = 0; j < nodeCount; j++) {
                // Entry (i, j) is cv * |detJ| * N_i * N_j at this point, so the result is
                // symmetric.
                res.set(i, j, 
                    detJ_cv * phi.get(i, 0) * phi.get(j, 0));
            }
        }
        
        return res;
    }
    
    /**
     * Calculates gradient N matrix of a Gauss point.
     * @param pt nodes of element
     * @param xi X local coordinate
     * @param eta Y local coordinate
     * @param hc thermal conductivity
     * @return matrix
     */
    protected Matrix gradMatrix(Point2D[] pt, 
        double xi, double eta, double hc) 
    {
        Matrix phi = shapeFunction(xi, eta);
        Matrix jacobian = jacobianMatrix(pt, phi);
        double detJ = jacobian(jacobian);
        
        double[][] eG = grad(pt, jacobian, detJ, phi);
        
        int nodeCount = nodeCount();
        Matrix res = new DefaultMatrix(nodeCount);
        // The absolute value keeps the matrix positive whatever the node orientation.
        double detJ_hc = hc * Math.abs(detJ);
        for (int i = 0; i < nodeCount; i++) {
            for (int j = 0; j < nodeCount; j++) {
                // Entry (i, j) is hc * |detJ| times the dot product of the global gradients of
                // nodes i and j.
                res.set(i, j, 
                    detJ_hc * (eG[i][0] * eG[j][0] + eG[i][1] * eG[j][1]));
            }
        }
        
        return res;
    }
    
    /**
     * Clones this instance of Element2D.
     * @return clone of this
     */
    public Object clone() {
        return copyElement();
    }
        
    /**
     * Copies element.
     * @return copy of this instance
     * @see #clone
     */
    public Element2D copyElement() {
        try {
            AbstractElement2D ae = (AbstractElement2D) super.clone();
            // super.clone() shares the nodes array; copying it keeps the two elements independent.
            ae.nodes = new int[nodes.length];
            System.arraycopy(nodes, 0, ae.nodes, 0, nodes.length);
            return ae;
        } catch(CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
    
    /**
     * Returns a hash code for this AbstractElement2D.
     * @return hash code value for this AbstractElement2D.
     */
    public int hashCode() {
        // Hashes label, material and nodes in stored order, matching equals. Unlike
        // AbstractElementBorder, node order matters here.
        int hash = 31 * label + material;
        for (int i = 0; i < nodes.length; i++) {
            hash = 31 * hash + nodes[i]; 
        }
        
        return hash;
    }
    
    /**
     * Indicates whether some other object is "equal to" this
     * finite element.
     * @param obj the reference object with which to compare.
     * @return <code>true</code> if this object is the same
     *         as the obj argument; <code>false</code> otherwise.
     */
    public boolean equals(Object obj) {
        if (obj instanceof AbstractElement2D) {
            AbstractElement2D ae = (AbstractElement2D) obj;
            int[] aen = ae.nodes();
            
            return label == ae.label && material == ae.material && 
                   Arrays.equals(nodes, aen); 
        }
        
        return false;
    }
    
    /**
     * Returns string representation of this AbstractElement2D.
     * @return string
     */
    public String toString() {
        StringBuilder buf = new StringBuilder(getName());
        buf.append('\t');
        buf.append(label);
        buf.append('\t');
        buf.append(material);
        int curMax = nodeCount();
        for (int j = 0; j < curMax; j++) {
            buf.append('\t');
            buf.append(nodes[j]);
        }
        
        return buf.toString();
    }
    
    /**
     * Returns string representation of this AbstractElement2D
     * with nodes data represented by the array of Nodes.
     * @param material material
     * @param nodes Node array
     * @return string
     * @see fem.Node
     */
    public String toString(int material, Node[] nodes) {
        // The parameters shadow the fields, so the printed material and node labels are the
        // arguments, not this element's own values.
        StringBuilder buf = new StringBuilder(getName());
        buf.append('\t');
        buf.append(label);
        buf.append('\t');
        buf.append(material);
        int curMax = nodeCount();
        for (int j = 0; j < curMax; j++) {
            buf.append('\t');
            buf.append(nodes[j].label());
        }
        
        return buf.toString();
    }
}
