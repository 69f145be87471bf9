/*
 * Heat properties of a material, keyed by label; elements refer to it by label until FEMDataModel
 * maps those labels to list positions.
 */
package fem;

public class Material implements Cloneable, LabeledData {

	public int label;

	public double density;

	public double specificHeat;

	public double heatConductivity;

	// density * specificHeat
	public double cv;

	/**
	 * All three properties default to 1.0, so cv is 1.0; FEMDataModel adds such a material,
	 * labeled 1, when none are defined.
	 */
	public Material(int n) {
		this(n, 1.0, 1.0, 1.0);
	}

	public Material(int n, double density, double specificHeat,
			double heatConductivity) {
		this.label = n;
		this.density = density;
		this.specificHeat = specificHeat;
		this.heatConductivity = heatConductivity;
		// cv is set only here; later writes to the public density or specificHeat fields do not
		// update it.
		this.cv = density * specificHeat;
	}

	public int label() {
		return label;
	}

	public void setLabel(int index) {
		label = index;
	}

	/**
	 * All fields are primitives, so the shallow copy is independent; InternalError cannot occur
	 * because the class implements Cloneable.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}

	public int hashCode() {
		long dat[] = {
				Double.doubleToLongBits(density),
				Double.doubleToLongBits(specificHeat),
				Double.doubleToLongBits(heatConductivity),
				// density * specificHeat rather than cv, which goes stale when either field changes.
				Double.doubleToLongBits(density * specificHeat),
		};
		int hash = label;
		for (int i = 0; i < dat.length; ++i) {
			// Folds each 64-bit pattern into 32 bits by xoring its halves, chained with multiplier
			// 31 from the label.
			hash = 31 * hash + (int) (dat[i] ^ (dat[i] >>> 32));
		}
		return hash;
	}

	public boolean equals(Object o) {
		if (o instanceof Material) {
			Material pc = (Material) o;

			// cv is left out because it derives from density and specificHeat.
			return (label == pc.label) && (density == pc.density)
					&& (specificHeat == pc.specificHeat)
					&& (heatConductivity == pc.heatConductivity);
		}

		return false;
	}

	public String toString() {
		return "Material\t" + label + "\t" + density + "\t" + specificHeat
				+ "\t" + heatConductivity;
	}
}
