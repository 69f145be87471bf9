/*
 * Feeds DcheModelReader small text models and checks two things. References to undeclared nodes or
 * fluids end in LabelException with a fixed message. An element whose material is never declared
 * still conducts with the default conductivity once the model is calculated.
 */
package dche.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dche.DcheDataModel;

import fem.LabelException;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

class DcheModelReaderTest {

  @Test
  void anElementOnAnUnknownNodeIsABadNodeLabel() {
    // Only nodes 1 to 3 exist, but the triangle lists node 4.
    String model = "Node 1 0 0\nNode 2 1 0\nNode 3 1 1\nTriElement2D 1 1 1 2 4\n";
    DcheModelReader r = new DcheModelReader(new DcheDataModel());
    LabelException e = assertThrows(LabelException.class, () -> r.read(new StringReader(model)));
    assertEquals("Bad node label", e.getMessage());
  }

  @Test
  void aDcheOnAnUnknownFluidIsABadFluidLabel() {
    // Only fluid label 1 is declared, and the DCHE line is expected to name a fluid that is
    // missing.
    String model = "Fluid 1 3\n0 1000 4200 0.6 1e-3 7\n10 1000 4200 0.6 1e-3 7\n"
        + "20 1000 4200 0.6 1e-3 7\n"
        + "Node 1 0.06 0\nNode 2 1 0\nNode 3 1 -1\nNode 4 0.06 -1\nNode 11 0.04 0\n"
        + "Node 12 0.04 -1\nNode 21 0 0\nQuadElement2D 1 1 4 3 2 1\n"
        + "DCHE 2 0.05 0.12 0.005 0.2 0.4\n11 12\n21 12\n1 4\n";
    DcheModelReader r = new DcheModelReader(new DcheDataModel());
    LabelException e = assertThrows(LabelException.class, () -> r.read(new StringReader(model)));
    assertEquals("Bad fluid label", e.getMessage());
  }

  @Test
  void withoutMaterialsEveryElementConductsAsTheDefaultOne() throws Exception {
    // Material label 7 on a strip 1 m deep: 100 at the top, an HTC of 1 to 0 at the bottom. The
    // default conductivity 1 gives (k/L T0 + h Tout)/(k/L + h) = 50.
    DcheDataModel model = new DcheDataModel();
    new DcheModelReader(model).read(new StringReader("Node 1 100 0\nNode 2 101 0\n"
        + "Node 3 101 1\nNode 4 100 1\nQuadElement2D 1 7 1 2 3 4\nHTC 1 F3 1 0\n"
        + "Temperature 1 100\nTemperature 2 100\n"));
    // With k = 1, L = 1, h = 1, T0 = 100 and Tout = 0 this gives (100 + 0) / 2 = 50, checked to
    // within 0.05.
    model.calculate();
    assertEquals(50.0, model.getResult().getTemperature(2), 0.05);
  }
}
