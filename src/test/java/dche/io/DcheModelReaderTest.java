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
    String model = "Node 1 0 0\nNode 2 1 0\nNode 3 1 1\nTriElement2D 1 1 1 2 4\n";
    DcheModelReader r = new DcheModelReader(new DcheDataModel());
    LabelException e = assertThrows(LabelException.class, () -> r.read(new StringReader(model)));
    assertEquals("Bad node label", e.getMessage());
  }
}
