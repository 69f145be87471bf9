package dche.component;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button component for a SimpleAction
 */
public abstract class ActionButton extends Button implements ActionListener, SimpleAction {

  /**
   * Create Action Button with title.
   *
   * @param title String title of this Button shown in the button
   */
  protected ActionButton(String title) {
    // The title is the button label.
    super(title);
    // The button listens to itself, so every click calls the subclass's doAction.
    addActionListener(this);
  }
  
  public void actionPerformed(ActionEvent evt) { doAction(); }

}
