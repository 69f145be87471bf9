package fem;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;

public class MeshModel {

	public static final LabelComparator LABEL_COMPARATOR =
			new LabelComparator();
	public static final NodesComparator NODES_COMPARATOR =
			new NodesComparator();

	protected ArrayList<Node> nodes = new ArrayList<Node>();

	protected ArrayList<Element2D> elements = new ArrayList<Element2D>();

	// Borders not shared by two elements
	protected ArrayList<ElementBorder> freeBorder = new ArrayList<ElementBorder>();

	public Rectangle2D bounds = new Rectangle2D.Double();

	public int getNodeCount() {
		return nodes.size();
	}

	public Node getNode(int index) {
		return nodes.get(index);
	}

	public void addNode(Node node) {
		nodes.add(node);
	}

	public int getElementCount() {
		return elements.size();
	}

	public Element2D getElement(int index) {
		return elements.get(index);
	}

	public void addElement(Element2D e) {
		elements.add(e);
	}

	public int getBorderCount() {
		return freeBorder.size();
	}

	public ElementBorder getFreeBorder(int index) {
		return freeBorder.get(index);
	}

	public Node[] nodes(Nodes nodes) {
		int count = nodes.nodeCount();
		Node p[] = new Node[count];
		for (int i = 0; i < count; i++) {
			// node(i) must already be a node index, since getNode takes a list position.
			p[i] = getNode(nodes.node(i));
		}
		return p;
	}

	public void clear() {
		nodes.clear();
		elements.clear();
		freeBorder.clear();
		bounds = new Rectangle2D.Double();
	}

	/**
	 * Sorts the nodes by label and computes the model bounds.
	 */
	public void init() {
		nodes.trimToSize();
		elements.trimToSize();

		// Sorts by label so that list positions follow label order. reNumbering maps each label to
		// its position.
		Collections.sort(nodes, LABEL_COMPARATOR);

		// calculate model bounds
		modelBounds();
	}

	/**
	 * Collects the borders that belong to only one element.
	 */
	public void getFreeBorder() {
		int count = elements.size();

		// With no elements, freeBorder is left as it was.
		if (count == 0) {
			return;
		}

		ArrayList<ElementBorder> tempBorder = new ArrayList<ElementBorder>();
		for (int i = 0; i < count; i++) {
			Element2D e = getElement(i);
			int size = e.borderCount();
			for (int j = 0; j < size; j++) {
				tempBorder.add(e.border(i, j));
			}
		}
		tempBorder.trimToSize();

		// After sorting, equal borders are adjacent; a border seen once is free
		int size = tempBorder.size();
		if (size > 0) {
			// After this sort, borders with the same node set are adjacent whatever their node
			// order.
			Collections.sort(tempBorder, NODES_COMPARATOR);
			ElementBorder prev = tempBorder.get(0);
			boolean flag = true;
			for (int i = 1; i < size; i++) {
				ElementBorder border = tempBorder.get(i);
				if (prev.equals(border)) {
					flag = false;
				} else {
					// flag still true means prev appeared once, for example A in the sorted list
					// A, B, B.
					if (flag == true) {
						freeBorder.add(prev);
					}
					prev = border;
					flag = true;
				}
			}
			// The last group has no following element to close it, so it is checked here.
			if (flag) {
				freeBorder.add(prev);
			}
		}
		freeBorder.trimToSize();
	}

	/**
	 * Computes the bounding rectangle of all nodes.
	 */
	public void modelBounds() {

		int nodenum = nodes.size();
		// With no nodes, bounds keeps its previous rectangle.
		if (nodenum == 0) {
			return;
		}

		Node node = getNode(0);
		double xmax = node.x,
				xmin = node.x,
				ymax = node.y,
				ymin = node.y;

		for (int i = 1; i < nodenum; i++) {
			node = getNode(i);
			xmax = Math.max(node.x, xmax);
			xmin = Math.min(node.x, xmin);
			ymax = Math.max(node.y, ymax);
			ymin = Math.min(node.y, ymin);
		}
		// Example: x ranging over -1..3 gives a width of 4.
		bounds.setRect(xmin, ymin, xmax - xmin, ymax - ymin);
	}

	/**
	 * @return Rectangle2D
	 */
	public Rectangle2D getBounds() {
		return bounds;
	}
}
