/*
 * Drives a DcheApplet without a browser: start() gives it a stub host and calls init(). The tests
 * then pull the canvas and the control panel out as the applet's first two components. They fire
 * the panel's calc and clear actions directly and send synthetic mouse drags to the canvas,
 * checking the model, the contour and the view point that result.
 */
package dche.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dche.DcheApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Runs under a display (xvfb-run); the stub below does the applet host's part. */
class DcheAppletWindowTest {

  /**
   * Both the document base and the code base are the canonical URL of the given directory.
   * Parameters come only from the map, so a missing name reads as null. Only init() is called,
   * never start().
   */
  static DcheApplet start(File base, Map<String, String> params) throws Exception {
    URL url = base.getCanonicalFile().toURI().toURL();
    DcheApplet applet = new DcheApplet();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return url; }
      public URL getCodeBase() { return url; }
      public String getParameter(String name) { return params.get(name); }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) {}
    });
    applet.init();
    return applet;
  }

  @Test
  void calcAndClearOnTheSampleModel() throws Exception {
    // No data parameter is given, so the model comes from the applet's own default under the
    // current directory; "method" is passed as LU.
    DcheApplet applet = start(new File("."), Map.of("method", "LU"));
    DcheViewCanvas canvas = (DcheViewCanvas) applet.getComponent(0);
    DcheControlPanel panel = (DcheControlPanel) applet.getComponent(1);
    assertTrue(canvas.getModel().modelExist());

    // doAction runs the button's action directly on this thread, so the result can be asserted
    // right after without waiting for the event queue.
    panel.calc.doAction();
    assertTrue(canvas.getModel().getResult().calculated());
    assertNotNull(canvas.contour);

    // Clear must undo both effects of calc: the result goes back to not calculated and the contour
    // is dropped.
    panel.clear.doAction();
    assertFalse(canvas.getModel().getResult().calculated());
    assertNull(canvas.contour);
  }

  /**
   * Presses at (100,100) and drags once to (100+dx, 100+dy) with the given modifiers. The drag is
   * measured from that press, and the view point of node 0 is read straight after.
   */
  static Point2D drag(DcheViewCanvas canvas, int modifiers, int dx, int dy) {
    long now = System.currentTimeMillis();
    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, now, modifiers,
        100, 100, 1, false, MouseEvent.BUTTON1));
    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, now, modifiers,
        100 + dx, 100 + dy, 1, false, MouseEvent.BUTTON1));
    return canvas.getViewPoint(0, 1.0, 0.0, 25.0);
  }

  @Test
  void dragsRotateTranslateAndZoomTheView() throws Exception {
    DcheApplet applet = start(new File("."), Map.of());
    DcheViewCanvas canvas = (DcheViewCanvas) applet.getComponent(0);
    canvas.setSize(400, 300);
    // Painting into an off-screen image needs no visible window, and the first view point is read
    // only after the canvas has drawn once at 400x300.
    canvas.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
    Point2D p0 = canvas.getViewPoint(0, 1.0, 0.0, 25.0);

    Point2D moved = drag(canvas, InputEvent.SHIFT_DOWN_MASK, 30, 10);
    assertEquals(p0.getX() + 30, moved.getX(), 1e-9);
    assertEquals(p0.getY() - 10, moved.getY(), 1e-9);

    // Ctrl: x + y = 300, the view size, doubles the scale about the origin.
    Point2D zoomed = drag(canvas, InputEvent.CTRL_DOWN_MASK, 200, 100);
    // The scale doubles p0's x, but the 30 from the shift drag is added only once, so that offset
    // is not scaled.
    assertEquals(2 * p0.getX() + 30, zoomed.getX(), 1e-9);

    // A plain drag of half the view size turns the node, 25 below the origin, a quarter turn
    // about the x axis, onto the origin's height.
    Point2D turned = drag(canvas, 0, 0, 150);
    // Turning about the x axis leaves x as the zoom left it.
    assertEquals(zoomed.getX(), turned.getX(), 1e-9);
    // The -10 is the earlier vertical shift of the origin's height, which the turned node now
    // shares.
    assertEquals(-10, turned.getY(), 1e-9);
  }

  @Test
  void aMissingDataFileLeavesTheMessageOnTheCanvas() throws Exception {
    DcheApplet applet = start(new File("target"), Map.of("data", "missing-model.dat"));
    DcheViewCanvas canvas = (DcheViewCanvas) applet.getComponent(0);
    // A file that cannot be read leaves the canvas with no model and its message naming the file.
    assertNull(canvas.getModel());
    assertTrue(canvas.message.contains("missing-model.dat"), canvas.message);

    DcheControlPanel panel = (DcheControlPanel) applet.getComponent(1);
    panel.calc.doAction();
    panel.clear.doAction();
    // With no model, calc and clear must leave the error message in place.
    assertTrue(canvas.message.contains("missing-model.dat"), canvas.message);
  }
}
