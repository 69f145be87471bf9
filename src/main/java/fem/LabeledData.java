/*
 * An integer label that renumbering may overwrite with a list index.
 */
package fem;

public interface LabeledData {

	public int label();

	public void setLabel(int label);
}
