/*
 * Mesh point with a label; renumbering overwrites the label with the node's index in the sorted
 * node list.
 */
package fem;

import java.awt.geom.Point2D;

public class Node extends Point2D.Double implements LabeledData {

	// Node label
	public int label;

	public Node(int label, double x, double y) {
		super(x, y);
		this.label = label;
	}

	/**
	 * @return int
	 */
	public int label() {
		return label;
	}

	public void setLabel(int index) {
		label = index;
	}

	public boolean equals(Object obj) {
		if (obj instanceof Node) {
			// Point2D equality checks the coordinates first; the labels must then match too.
			if (!super.equals(obj)) {
				return false;
			}
			Node n = (Node) obj;
			return label == n.label;
		}
		return false;
	}

	/**
	 * Tab-separated label and coordinates.
	 */
	public String toString() {
		return "Node\t" + label + "\t" + x + "\t" + y;
	}
}
