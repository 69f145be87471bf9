/*
 * Tabulates five fluid properties at increasing temperatures and fits a piecewise cubic per
 * property, so values between table points can be read back. The constructor stores the
 * temperature and property arrays and then calls setCoefficient, which fills
 * functions[property][segment]. get binary-searches the segment that holds a temperature and
 * evaluates the five cubics into a new FluidElement. Temperatures outside the table clamp to the
 * first or last entry, and tables with fewer than two points build no functions.
 */
package dche;

import fem.LabeledData;

import math.CubicFunction;
import math.Function;

/**
 * Fluid parameter class
 */
public class Fluid implements LabeledData {
  public int label;
  public int count;
  protected double[] t;
  protected FluidElement[] elem;
  /**
   * Indexed [property][segment]: property 0 to 4 is density, specific heat, conductivity,
   * viscocity and Prandtl, and segment i spans t[i] to t[i+1].
   */
  protected Function[][] functions;
  
  public Fluid(int label, int count, double[] temp, FluidElement[] data) {
    this.label = label;
    this.count = count;
    t = temp;
    elem = data;

    setCoefficient();
  }
  
  public int label() {
    return label;
  }
  public void setLabel(int label) {
    this.label = label;
  }
  
  /**
   * Builds a piecewise cubic function of temperature for each of the five properties.
   */
  protected void setCoefficient() {
    if (count <= 1) return;
    functions = new Function[5][count - 1];
    double[][] u = new double[5][count];
    double[] h = new double[count - 1];
    double[] r = new double[count - 1];
    double[] g = new double[count - 1];
    double[] p = new double[count - 1];
    double[] q = new double[count - 1];
    double s, v;
    
    for (int i = 0; i < count; i++) {
      u[0][i] = elem[i].density;
      u[1][i] = elem[i].specificHeat;
      u[2][i] = elem[i].heatConductivity;
      u[3][i] = elem[i].viscocity;
      u[4][i] = elem[i].prandtl;
      }
    
    for (int i = 0; i < count - 1; i++) {
      // t must rise strictly; equal neighbouring temperatures make h zero and r infinite.
      h[i] = t[i + 1] - t[i];
      r[i] = 1.0 / h[i];
      }
    
    g[0] = 0.0;
    p[count - 2] = 0.0;
    
    // With two points there is no interior knot: p stays 0.0 and each property is linear.
    if (count > 2) {
      // Forward sweep of a tridiagonal solve. g and q depend only on the spacing, so they are
      // computed once and shared by all five properties.
      v = 1.0 + h[1] * r[0];
      q[1] = 0.5 / v;
    
      for (int i = 2; i < count - 1; i++) {
        g[i - 1] = (v - 1.0) * q[i - 1];
        v = 1.0 + h[i] * r[i - 1];
        q[i] = 1.0 / (v + v - g[i - 1]);
        }
      }
    
    for (int j = 0; j < 5; j++) {
      if (count > 2) {
        s = (u[j][1] - u[j][0]) * r[0];
        v = (u[j][2] - u[j][1]) * r[1];
        // p[k] is the curvature term of interior knot k+1. With three equally spaced points, q[1]
        // is 0.25 and p[0] is a quarter of the slope change divided by the spacing.
        p[0] = (v - s) * r[0] * q[1];
      
        for (int i = 2; i < count - 1; i++) {
          double w = v;
          v = (u[j][i + 1] - u[j][i]) * r[i];
          p[i - 1] = ((v - w) * r[i - 1] - p[i - 2]) * q[i];
          }
        
        // Back substitution. p[count-2] stays zero and the first segment uses no term for knot 0,
        // so both end knots carry none.
        for (int i = count - 4; i >= 0; i--) {
          p[i] -= g[i + 1] * p[i + 1];
          }
        }
      
      double t2, t3, z;
      t2 = p[0];
      t3 = p[0] * t[0];
      z = t3 * t[0];
      
      functions[j][0] = 
        new CubicFunction(t2 * r[0], -3.0 * t3 * r[0], 
            (3.0 * z + u[j][1] - u[j][0]) * r[0] - t2 * h[0],
            (u[j][0] * t[1] - (z + u[j][1]) * t[0]) * r[0] + t3 * h[0]);
      
      for (int i = 1; i < count - 1; i++) {
        t2 = p[i] - p[i - 1];
        double left = p[i - 1] * t[i + 1];
        double right = p[i] * t[i];
        t3 = left - right;
        double zl = left * t[i + 1];
        double zr = right * t[i];
        z = (zl + u[j][i]) * t[i + 1] - (zr + u[j][i + 1]) * t[i];
        
        functions[j][i] = 
          new CubicFunction(t2 * r[i], 3.0 * t3 * r[i], 
            (3.0 * (zr - zl) + u[j][i + 1] - u[j][i]) * r[i] - t2 * h[i],
             z * r[i] - t3 * h[i]);
        }
      }
  }
  
  public FluidElement get(double temp) {
    // At or beyond the table ends the stored element itself is returned, not a new one.
    if (count < 2 || temp <= t[0]) return elem[0];
    if (temp >= t[count - 1]) return elem[count - 1];
    int a = 0;
    int b = count - 1;
    int n = (a + b) / 2;
    while (true) {
      if (t[n] <= temp) {
        a = n + 1;
        n = (a + b) / 2;
        if (a >= b) break;
        }
      else {
        b = n;
        n = (a + b) / 2;
        if (a >= b) break;
        }
      }
    // For t = {0, 10, 20, 30} and temp 15 the search ends with a = b = 2, which gives segment 1,
    // the interval 10 to 20.
    n = (a + b) / 2 - 1;
    return new FluidElement(functions[0][n].getValue(temp), 
                            functions[1][n].getValue(temp), 
                            functions[2][n].getValue(temp), 
                            functions[3][n].getValue(temp), 
                            functions[4][n].getValue(temp));
    }
    
}
