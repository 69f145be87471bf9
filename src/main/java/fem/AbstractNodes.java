/*
 * Base for objects that keep their node labels in an int array; subclasses fill nodes, and these
 * accessors read or overwrite entries in place.
 */
package fem;

import java.awt.geom.Point2D;

public abstract class AbstractNodes implements Nodes {

	// ------ Node label ------
	protected int nodes[];

	protected AbstractNodes(){}

	public int node(int i){return nodes[i];}

	/**
	 * Returns the internal array itself, so writes to it change this object.
	 */
	public int[] nodes(){return nodes;}

	public void resetNodeLabel(int i, int label){nodes[i]=label;}

	// Average of the first nodeCount() points
	public Point2D center(Point2D p[]){
		double x=0;
		double y=0;
		int count=nodeCount();
		for(int i=0; i<count; i++){
			x+=p[i].getX();
			y+=p[i].getY();
		}

		// p must hold at least nodeCount() points; with a count of zero, over is infinite and the
		// result is NaN.
		double over=1.0/count;

		return new Point2D.Double(over*x, over*y);
	}
}
