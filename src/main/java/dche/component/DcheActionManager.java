package dche.component;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Builds the control panel of a view canvas and turns mouse drags on the canvas into view
 * changes: a plain drag rotates, with Shift held it translates, with Ctrl held it zooms.
 */
public class DcheActionManager extends MouseAdapter {
  protected DcheViewCanvas canvas;
  protected DcheControlPanel panel;
  protected Point last;

  public DcheActionManager(DcheViewCanvas canvas) {
    this.canvas = canvas;
    panel = new DcheControlPanel(canvas);
    canvas.addMouseListener(this);
    canvas.addMouseMotionListener(this);
  }

  public DcheControlPanel getControlPanel() {
    return panel;
  }

  public void mousePressed(MouseEvent e) {
    last = e.getPoint();
  }

  /**
   * Passes the distance in pixels since the last mouse event.
   */
  public void mouseDragged(MouseEvent e) {
    int dx = e.getX() - last.x;
    int dy = e.getY() - last.y;
    last = e.getPoint();
    if (e.isShiftDown()) canvas.translate(dx, dy);
    else if (e.isControlDown()) canvas.zoom(dx, dy);
    else canvas.rotate(dx, dy);
    canvas.repaint();
  }

}
