/*
 * Checks eigenvalue() on a matrix filled only through add(); the symmetric [[2,1],[1,2]] has
 * eigenvalues 3 and 1.
 */
package figure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DefaultMatrixTest {

  @Test
  void eigenvaluesOfAMatrixBuiltByAddingAnother() {
    DefaultMatrix s = new DefaultMatrix(2);
    s.set(0, 0, 2);
    s.set(0, 1, 1);
    s.set(1, 0, 1);
    s.set(1, 1, 2);
    DefaultMatrix m = new DefaultMatrix(2);
    m.add(s);

    Matrix eigen = m.eigenvalue(50);

    // The eigenvalues are read from the diagonal in either order, hence max and min.
    assertEquals(3.0, Math.max(eigen.get(0, 0), eigen.get(1, 1)), 1e-9);
    assertEquals(1.0, Math.min(eigen.get(0, 0), eigen.get(1, 1)), 1e-9);
  }
}
