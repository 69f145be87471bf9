package dche.component;

/**
 * Clear all data of caluculated result button component.
 */
public class ClearResultButton extends ActionButton  {
  
  protected DcheViewCanvas canvas;
  
  /**
   * Create Button.
   *
   * @param vc target ViewCanvas
   */
  public ClearResultButton(DcheViewCanvas vc) {
    super("Clear");
    canvas = vc;
  }
  
  public void doAction() {
    // The model's results are cleared first, then the canvas drops its contour and colour bar, so
    // the repaint shows no stale colours. Without a model there is nothing to clear.
    if (canvas.getModel() == null) return;
    canvas.getModel().clearResults();
    canvas.clear();
  }

}
