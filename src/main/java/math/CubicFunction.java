package math;

/**
 * The cubic a * x^3 + b * x^2 + c * x + d.
 */
public class CubicFunction implements Function {
  protected double a, b, c, d;

  public CubicFunction(double a, double b, double c, double d) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  public double getValue(double x) {
    return ((a * x + b) * x + c) * x + d;
  }
}
