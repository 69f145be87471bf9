/*
 * Holds five fluid properties at one temperature and turns them into a convective heat transfer
 * coefficient. Equality, hashing and cloning work field by field over the five values.
 */
package dche;

/**
 * Physical properties of a fluid.
 */
public class FluidElement implements Cloneable {
  public double density;
  public double specificHeat;
  public double heatConductivity;
  public double viscocity;
  public double prandtl;

  public FluidElement(double density, double specificHeat, double heatConductivity, double viscocity, double prandtl) {
    this.density = density;
    this.specificHeat = specificHeat;
    this.heatConductivity = heatConductivity;
    this.viscocity = viscocity;
    this.prandtl = prandtl;
  }
    
  /**
   * Heat transfer coefficient from the Nusselt number, for a mass flow qm through a flow area.
   * Zero viscocity, area or diameter give an infinite or NaN result.
   */
  public double htc(double qm, double diameter, double area) {
    double reynolds = qm * diameter / (viscocity * area);
    // Three Nusselt correlations in the Reynolds number. The polynomial middle one is taken when
    // it lies above the first, and the result is capped by the third.
    double nusselt1 = 0.17 * Math.pow(reynolds, 0.33);
    double nusselt2 = 
      ((2.2809e-11 * reynolds - 6.0044e-7) * reynolds + 0.0083117) * reynolds - 12.822;
    double nusselt3 = 0.021 * Math.pow(reynolds, 0.8);
    double nusselt = Math.min(Math.max(nusselt1, nusselt2), nusselt3);
    // The Prandtl factor is applied, then Nusselt times conductivity over diameter gives the
    // coefficient.
    nusselt *= Math.pow(prandtl, 0.43);
    return nusselt * heatConductivity / diameter;
    }
    
  public Object clone() {
    try {
      // A shallow copy is complete here because every field is a primitive double.
      return super.clone();
      }
    catch (CloneNotSupportedException e) { throw new InternalError(); }
    }

  public int hashCode() {
    long[] values = new long[] {
      Double.doubleToLongBits(density),
      Double.doubleToLongBits(specificHeat),
      Double.doubleToLongBits(heatConductivity),
      Double.doubleToLongBits(viscocity),
      Double.doubleToLongBits(prandtl)
      };
      
    int h = 0;
    for (int i = 0; i < values.length; i++) {
      // Folds each field's bit pattern, high word XOR low word, into the hash with multiplier 31,
      // in declaration order.
      h = 31 * h + (int )(values[i] ^ (values[i] >>> 32));
      }
    return h;
    }
  public boolean equals(Object obj) {
    if (obj instanceof FluidElement) {
      FluidElement fe = (FluidElement )obj;
      return density == fe.density &&
             specificHeat == fe.specificHeat &&
             heatConductivity == fe.heatConductivity &&
             viscocity == fe.viscocity &&
             prandtl == fe.prandtl;
      }
    else return false;
    }
    
  public String toString() {
    // Tab-separated, in the same field order as the constructor.
    return density + "\t" + specificHeat + "\t" + heatConductivity + "\t" + 
      viscocity + "\t" + prandtl;
    }
    
}
