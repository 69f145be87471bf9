package fem;

import java.util.HashMap;

/**
 * Maps labels to indices.
 */
public class LabelMap {

	protected HashMap<Integer, Integer> labelMap = new HashMap<Integer, Integer>();

	public LabelMap() {}

	/**
	 * @param n labeled data
	 * @param index int
	 */
	public void put(LabeledData n, int index) {
		// A repeated label overwrites the earlier entry, so the last index put wins.
		labelMap.put(n.label(), index);
	}

	/**
	 * @param label int
	 * @return Integer
	 */
	public Integer get(int label) {
		return labelMap.get(label);
	}

	/**
	 * Replaces the label of the data by its mapped index.
	 * @param n labeled data
	 * @throws LabelException if the label is not mapped
	 */
	public void reset(LabeledData n) throws LabelException {
		Integer index = labelMap.get(n.label());
		if (index != null) {
			// This replaces the object's own label, not one of its node entries.
			n.setLabel(index.intValue());
		} else {
			throw new LabelException("Bad node label");
		}
	}

	/**
	 * Replaces each node label by its mapped index.
	 * @param n Nodes
	 * @throws LabelException if a node label is not mapped
	 */
	public void reset(Nodes n) throws LabelException {
		int size = n.nodeCount();
		for (int i = 0; i < size; i++) {
			Integer index = labelMap.get(n.node(i));
			if (index != null) {
				// If a later label is missing, the earlier entries are already replaced, which
				// leaves the object partly renumbered.
				n.resetNodeLabel(i, index);
			} else {
				throw new LabelException("Bad node label");
			}
		}
	}

	public void clear() {
		labelMap.clear();
	}
}
