/*
 * Quadrature points and weights, inherited as constants by every element and border type.
 */
package fem;

/**
 * Gaussian quadrature points and weights.
 */
public interface GaussianQuadrature {

	public final static double GTRI2[] = {
			1.0/6.0, 2.0/3.0
	};

	public final static double GTETRA2[] = {
			0.25 - 0.05*Math.sqrt(5.0), 0.25 + 0.15*Math.sqrt(5.0)
	};

	public static final double GX2[] = {
			-1.0/Math.sqrt(3.0), 1.0/Math.sqrt(3.0)
	};

	/**
	 * Three-point rule on [-1, 1]; entry i pairs with weight GW3[i].
	 */
	public static final double GX3[] = {
			-Math.sqrt(0.6), 0, Math.sqrt(0.6)
	};

	public static final double GW3[] = {
			5.0/9.0, 8.0/9.0, 5.0/9.0
	};

	public static final double C1_3 = 1.0/3.0;
}
