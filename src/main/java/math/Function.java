package math;

/**
 * A real function of one variable.
 */
public interface Function {
  public double getValue(double x);
}
