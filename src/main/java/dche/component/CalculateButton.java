package dche.component;

/**
 * Button component for a Calculate action
 */
public class CalculateButton extends ActionButton {
  protected DcheControlPanel panel;
  protected DcheViewCanvas canvas;

  public CalculateButton(DcheControlPanel panel) {
    super("Calc");
    this.panel = panel;
    // The canvas is read once here, so the panel must hold its canvas before this button is
    // created.
    canvas = panel.getViewCanvas();
  }

  public void doAction() {
    // Without a model (its file could not be read) the canvas keeps showing the read error.
    if (canvas.getModel() == null) return;
    // The model is calculated before showResult, which builds the contour from the model's result.
    canvas.getModel().calculate();
    canvas.showResult();
  }

}
