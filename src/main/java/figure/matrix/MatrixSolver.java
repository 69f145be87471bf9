package figure.matrix;

import figure.Vector;

/**
 * 係数行列を持ち, 連立一次方程式 A x = b を解く.<br>
 * 
 */
public interface MatrixSolver {
    public Vector solve(Vector b, MatrixSolveMethod method) throws MatrixSolveException;
}
