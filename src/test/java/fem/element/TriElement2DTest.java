package fem.element;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dche.DcheDataModel;
import dche.io.DcheModelReader;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

class TriElement2DTest {

  /** Temperature at the top of a strip, 100 along y = 0 and an HTC of 1 to 0 along y = 1. */
  static double topTemperature(String elements) throws Exception {
    DcheDataModel model = new DcheDataModel();
    new DcheModelReader(model).read(new StringReader("Material 1 1 1 1\n"
        + "Node 1 100 0\nNode 2 101 0\nNode 3 101 1\nNode 4 100 1\n" + elements
        + "Temperature 1 100\nTemperature 2 100\n"));
    model.calculate();
    assertEquals(model.getResult().getTemperature(2), model.getResult().getTemperature(3), 0.05);
    return model.getResult().getTemperature(2);
  }

  @Test
  void trianglesConductAsMuchAsQuadsInAStrip() throws Exception {
    // One-dimensional value (k/L T0 + h Tout)/(k/L + h) = 50
    assertEquals(50.0, topTemperature("QuadElement2D 1 1 1 2 3 4\nHTC 1 F3 1 0\n"), 0.05);
    assertEquals(50.0, topTemperature(
        "TriElement2D 1 1 1 2 3\nTriElement2D 2 1 1 3 4\nHTC 2 F2 1 0\n"), 0.05);
  }
}
