/*
 * Contract for one edge of an element: it names its owning element, whose label FEMDataModel
 * replaces with an element index, and builds the heat-transfer boundary terms.
 */
package fem;

import figure.Matrix;
import figure.Vector;

import java.awt.geom.Point2D;

public interface ElementBorder extends GaussianQuadrature, Nodes {

	// ---------------
	// Element label

	public int element();

	public void resetElementLabel(int i);

	// ---------------
	// shaping

	public Matrix shapeFunctionMatrix(Point2D[] p, double cv);

	/**
	 * FEMDataModel passes outTemp times htc as flux.
	 */
	public Vector shapeFunctionVector(Point2D[] p, double flux);

	// ---------------
	// copy

	public ElementBorder copyBorder();

	// ---------------
	// output

	public String toString(Node[] node);
}
