package dche.component;

/**
 * Builds the control panel of a view canvas.
 */
public class DcheActionManager {
  protected DcheViewCanvas canvas;
  protected DcheControlPanel panel;

  public DcheActionManager(DcheViewCanvas canvas) {
    this.canvas = canvas;
    panel = new DcheControlPanel(canvas);
  }

  public DcheControlPanel getControlPanel() {
    return panel;
  }

}
