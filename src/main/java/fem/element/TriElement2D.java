/*
 * Three-node linear triangle element over 2D node coordinates. The node order given to the
 * constructor fixes the edge numbering in border and the shape-function rows. shapeFunction gives
 * values and local derivatives, and jacobian gives twice the triangle's area. shapeFunctionMatrix
 * and gradMatrix use jacobian to build closed-form 3×3 capacity and conduction matrices without
 * Gauss points. Both matrices are finally scaled by the mean x coordinate of the three nodes.
 */
package fem.element;

import fem.ElementBorder;
import fem.border.EdgeBorder;

import figure.DefaultMatrix;
import figure.Matrix;

import java.awt.geom.Point2D;

public class TriElement2D extends AbstractElement2D {
    //=============================<素性>
	public final static String ELEMENT_NAME = "TriElement2D";
    public final static int NODE_COUNT = 3;
    public final static int BORDER_COUNT = 3;
    //=============================</素性>

    //=============================<構造>
    public TriElement2D(int elementId, int materialId,
                        int node0, int node1, int node2) {
        super(elementId, materialId);

        // nodes is inherited from AbstractElement2D. The index order stored here is the order
        // border and the matrices assume.
        nodes = new int[NODE_COUNT];
        nodes[0] = node0;
        nodes[1] = node1;
        nodes[2] = node2;
    }

    /**
     * Only node[0..2] are read. A shorter array throws ArrayIndexOutOfBoundsException, and extra
     * entries are ignored.
     */
    public TriElement2D(int elementId, int materialId, int[] node) {
        this(elementId, materialId,
                node[0], node[1], node[2]);
    }
    //=============================</構造>

    //=============================<抽象メソッド実装>
    @Override
    public String getName() {
        return ELEMENT_NAME;
    }

    public int nodeCount() {
        return NODE_COUNT;
    }

    public int borderCount() {
        return BORDER_COUNT;
    }

    /**
     * Edges run 0→1, 1→2, 2→0, so every edge keeps the element's cyclic orientation. Any edge
     * outside 0..2 gives null.
     */
    public ElementBorder border(int elm, int edge) {
        switch (edge) {
        case 0:
            return new EdgeBorder(elm, nodes[0], nodes[1]);
        case 1:
            return new EdgeBorder(elm, nodes[1], nodes[2]);
        case 2:
            return new EdgeBorder(elm, nodes[2], nodes[0]);
        default:
            return null;
        }
    }

    /**
     * Column 0 holds N at (xi, eta), column 1 holds dN/dxi and column 2 holds dN/deta. The entries
     * left unset stay 0 from DefaultMatrix, for example dN2/dxi. At xi = eta = 0.25, column 0 is
     * (0.5, 0.25, 0.25).
     */
    public Matrix shapeFunction(double xi, double eta) {
        Matrix n = new DefaultMatrix(NODE_COUNT, 3);

        n.set(0, 0, 1.0-xi-eta);
        n.set(1, 0, xi);
        n.set(2, 0, eta);
        n.set(0, 1, -1.0);
        n.set(1, 1, 1.0);
        n.set(0, 2, -1.0);
        n.set(2, 2, 1.0);

        return n;
    }

    /**
     * This is the absolute cross product of the edges from node 0, so node order does not change
     * the sign. For (0,0), (1,0), (0,1) it returns 1, which is twice the area of 0.5.
     */
    public double jacobian(Point2D[] node) {
    	return Math.abs((node[1].getX()-node[0].getX())*(node[2].getY()-node[0].getY())
            	      - (node[1].getY()-node[0].getY())*(node[2].getX()-node[0].getX()));
    }
    
    /**
     * The diagonal entries get ρ·detJ/12 and the off-diagonal entries half of that. For the unit
     * right triangle with ρ = 1 that is 1/12 and 1/24, and the mean x of 1/3 then makes the
     * diagonal 1/36.
     */
    public Matrix shapeFunctionMatrix(Point2D[] node, double density) {
        // GaussPointを使用しないでよい答え
        // C[I][J] = ρ*det(J)*A(行列)[I][J]/12
        Matrix c = new DefaultMatrix(NODE_COUNT);

        //ヤコビアン行列式の大きさは面積の2倍
        double j = density * jacobian(node) / 12.;
        double r = 0.;

        for (int i = 0; i < NODE_COUNT; i++) {
            //i == j の場合 値は2
            c.set(i, i, j);
            for (int k = i+1; k < NODE_COUNT; k++) {
                //i ≠ j の場合 値は1
            	c.set(i, k, 0.5*j);
            	c.set(k, i, 0.5*j);
            }
            // r sums the x coordinates of the three nodes so that r/3 is their mean.
            r += node[i].getX();
        }
        //積分計算が終わったあとにrを3で除した値を掛けて位置による係数に
        c.mul(r/3.);

        return c;
    }

    /**
     * b and c are dN/dx and dN/dy, and each entry is k·area·(b_i·b_j + c_i·c_j). Collinear nodes
     * make detJ zero and every entry non-finite.
     */
    public Matrix gradMatrix(Point2D[] node, double k) {
        // GaussPointを使用しないでよい答え
        Matrix g = new DefaultMatrix(NODE_COUNT);

        double detJ = Math.abs(jacobian(node));
        double detJInv = 1./detJ;

        // With jacobian taken as an absolute value, clockwise nodes flip the sign of every b and c
        // together, and the products b[i]*b[j] and c[i]*c[j] cancel that flip. For (0,0), (1,0),
        // (0,1): b = (-1, 1, 0), c = (-1, 0, 1), and g(0,0) = k before scaling.
        double[] b = {detJInv*(node[1].getY()-node[2].getY()),
        		      detJInv*(node[2].getY()-node[0].getY()),
                      detJInv*(node[0].getY()-node[1].getY())};

        double[] c = {detJInv*(node[2].getX()-node[1].getX()),
        		      detJInv*(node[0].getX()-node[2].getX()),
                      detJInv*(node[1].getX()-node[0].getX())};

        // detJ is twice the area, so the element integral takes half of it.
        double kdetJ = 0.5 * k * detJ;
        double r = 0.;

        for (int i = 0; i < NODE_COUNT; i++) {
            for (int j = 0; j < NODE_COUNT; j++) {
                g.set(i, j, kdetJ * (b[i] * b[j] + c[i] * c[j]));
            }
            r += node[i].getX();
        }

        g.mul(r / 3.);

        return g;
    }
    //=============================</抽象メソッド実装>

    //=============================<オーバーライド>
    public boolean equals(Object o) {
        // Only a TriElement2D can be equal. Any other element type fails here before the
        // superclass comparison runs.
        if (o instanceof TriElement2D) {
            return super.equals(o);
        } else {
            return false;
        }
    }
    //=============================</オーバーライド>
}
