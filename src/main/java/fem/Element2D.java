/*
 * Contract for a 2D element: node labels, a material label, quadrature constants, its borders and
 * the matrices built from node points and material data, as FEMDataModel's assembly calls
 * gradMatrix per element.
 */
package fem;

import figure.Matrix;

import java.awt.geom.Point2D;

public interface Element2D extends GaussianQuadrature, LabeledData, Nodes {

	// ---------------
	// Material label

	public int getMaterial();

	/**
	 * FEMDataModel first holds a material label here, then replaces it with an index into its
	 * sorted material list.
	 */
	public void setMaterial(int i);

	// ---------------
	// Border

	public int borderCount();

	/**
	 * MeshModel passes the element's own index as elm.
	 */
	public ElementBorder[] borders(int elm);

	public ElementBorder border(int elm, int index);

	// ---------------
	// Shaping

	public double[] angle(Point2D p[]);

	public Matrix shapeFunction(double x, double y);

	public Matrix shapeFunctionMatrix(Point2D[] p, Material physical);

	public Matrix shapeFunctionMatrix(Point2D[] p, double cv);

	public Matrix gradMatrix(Point2D[] p, Material physical);

	public Matrix gradMatrix(Point2D[] p, double k);

	// ---------------
	// copy

	public Element2D copyElement();

	// ---------------
	// output

	public String toString(int i, Node node[]);
}
