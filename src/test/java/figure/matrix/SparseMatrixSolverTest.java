/*
 * Checks that every MatrixSolveMethod solves a 4x4 system cut out of a larger SparseMatrixSolver
 * with extruct. It also checks that each method throws MatrixSolveException on a singular matrix.
 * The system's right side b is built as a·x, so the known x must come back.
 */
package figure.matrix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import figure.Vector;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

class SparseMatrixSolverTest {

  static Vector vector(double... values) {
    Vector v = new Vector(values.length);
    for (int i = 0; i < values.length; i++) v.set(i, values[i]);
    return v;
  }

  @ParameterizedTest
  @EnumSource(MatrixSolveMethod.class)
  void eachMethodSolvesTheExtructedSystem(MatrixSolveMethod method) throws Exception {
    // Rows and columns 1..4 of a 5x5 matrix; row and column 0 must be left out. The first row
    // needs a pivot swap (its diagonal is smallest).
    double[][] a = {{1, 2, 0, 0}, {2, 6, 1, 0}, {0, 1, 5, -2}, {0, 0, -2, 4}};
    double[] x = {1, -2, 3, 0.5};
    SparseMatrixSolver big = new SparseMatrixSolver(5);
    // These entries lie in row or column 0, which extruct leaves out; they would corrupt the
    // solution if copied.
    big.add(0, 0, 7);
    big.add(0, 2, 9);
    big.add(3, 0, 9);
    double[] b = new double[4];
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        if (a[i][j] != 0) {
          // Each nonzero is added as two halves, so the test also relies on add() summing into an
          // existing entry.
          big.add(i + 1, j + 1, 0.5 * a[i][j]);
          big.add(i + 1, j + 1, 0.5 * a[i][j]);
        }
        b[i] += a[i][j] * x[j];
      }
    }
    // Position (1,4) is never added to and must read as zero.
    assertEquals(0., big.get(1, 4));
    MatrixSolver m = big.extruct(4, new int[] {1, 2, 3, 4}, new int[] {1, 2, 3, 4});

    Vector solution = m.solve(vector(b), method);

    for (int i = 0; i < 4; i++) assertEquals(x[i], solution.get(i), 1e-9);
  }

  @ParameterizedTest
  @EnumSource(MatrixSolveMethod.class)
  void aSingularSystemEndsInMatrixSolveException(MatrixSolveMethod method) {
    SparseMatrixSolver m = new SparseMatrixSolver(2);
    m.add(0, 0, 1);
    m.add(0, 1, 2);
    // Row 1 is twice row 0, but b = (1, 3) is not, so the system has no solution.
    m.add(1, 0, 2);
    m.add(1, 1, 4);
    assertThrows(MatrixSolveException.class, () -> m.solve(vector(1, 3), method));
  }
}
