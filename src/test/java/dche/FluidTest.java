/*
 * Builds a Fluid from a table of temperatures and property rows and checks how get interpolates
 * between them. The first test puts one curve value into every property and checks that the
 * interpolant meets each interior knot with equal slopes on both sides; the second checks
 * straight-line interpolation between two rows.
 */
package dche;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FluidTest {

  static double curve(double t) {
    return 1000 - 0.002 * t * t + 0.00003 * t * t * t;
  }

  @Test
  void propertiesFollowACubicSplineThroughTheTable() {
    double[] t = {0, 10, 25, 40, 60};
    FluidElement[] e = new FluidElement[t.length];
    for (int i = 0; i < t.length; i++) {
      double u = curve(t[i]);
      e[i] = new FluidElement(u, u, u, u, u);
    }
    Fluid fluid = new Fluid(1, t.length, t, e);

    double d = 1e-3;
    for (int i = 1; i < t.length - 1; i++) {
      assertEquals(curve(t[i]), fluid.get(t[i]).density, 1e-9);
      // The differences use points d and 2d away, so neither straddles the knot.
      double left = (fluid.get(t[i] - d).density - fluid.get(t[i] - 2 * d).density) / d;
      double right = (fluid.get(t[i] + 2 * d).density - fluid.get(t[i] + d).density) / d;
      assertEquals(left, right, 1e-4, "slope at " + t[i]);
    }
  }

  @Test
  void twoPointsGiveLinearProperties() {
    FluidElement[] e = {new FluidElement(1000, 4200, 0.6, 1e-3, 7),
        new FluidElement(990, 4180, 0.62, 8e-4, 5)};
    Fluid fluid = new Fluid(1, 2, new double[] {0, 10}, e);

    // 2.5 is a quarter of the way: 1000 + 0.25 * (990 - 1000) = 997.5, and the last values 7 and 5
    // give 6.5.
    FluidElement f = fluid.get(2.5);
    assertEquals(997.5, f.density, 1e-9);
    assertEquals(6.5, f.prandtl, 1e-9);
  }
}
