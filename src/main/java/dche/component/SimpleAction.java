/*
 * Callback with no arguments and no result, run through doAction.
 */
package dche.component;

public interface SimpleAction {
  public void doAction();
}
