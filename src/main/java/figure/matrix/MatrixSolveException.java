package figure.matrix;

/**
 * Thrown when a system of linear equations can't be solved: the matrix is singular, or an
 * iterative method has not converged.
 */
public class MatrixSolveException extends Exception {
    public MatrixSolveException(String message) {
        super(message);
    }
}
