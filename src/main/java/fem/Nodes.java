/*
 * Access to the node labels of an element or border, including the in-place relabeling LabelMap
 * relies on.
 */
package fem;

import java.awt.geom.Point2D;

public interface Nodes {

	public int nodeCount();

	public int node(int i);

	public int[] nodes();

	public void resetNodeLabel(int i, int label);

	public Point2D center(Point2D p[]);
}
