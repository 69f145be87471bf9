/*
 * Checked exception raised when a node, element or material label has no match.
 */
package fem;

public class LabelException extends Exception {

	public LabelException() {
		super();
	}

	public LabelException(String mes) {
		super(mes);
	}
}
