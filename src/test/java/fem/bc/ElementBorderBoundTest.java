/*
 * Checks that cloning a HeatTransferBound gives a distinct object that is still equal to the
 * original.
 */
package fem.bc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.junit.jupiter.api.Test;

class ElementBorderBoundTest {

  @Test
  void cloneCopiesAnHtcBound() {
    HeatTransferBound b = new HeatTransferBound(3, "F2", 10.0, 20.0);
    Object c = b.clone();
    assertNotSame(b, c);
    assertEquals(b, c);
  }
}
