package dche;

import fem.AbstractNodes;
import fem.result.Result;

import figure.DefaultMatrix;
import figure.Matrix;

import java.awt.geom.Point2D;

/**
 * ２重管の熱流動モデル.
 */
public class Dche extends AbstractNodes {
	/*
	 * 流体の種類ラベル
	 */
	public int fluid;
	/*
	 * 内側円筒の直径 [m]
	 */
	public double d1;
	/*
	 * 外側円筒の直径 [m]
	 */
	public double d2;
	/*
	 * 内側円筒の厚み [m]
	 */
	public double t;
	/*
	 * 流量 [kg/s]
	 */
	public double qm;
	/*
	 * 外壁と内壁の熱伝導率 [W/m/K]
	 */
	public double conduct;
	/*
	 * 節点数
	 */
	public int count;
	/*
	 * 吸熱側内筒の節点ラベル
	 */
	public int nodes2[];
	/*
	 * 吸熱側冷媒の節点ラベル
	 */
	public int nodes3[];
	/**
	 * コンストラクタ.
	 * @param	fluid	流体の種類ラベル
	 * @param	d1	内側円筒の直径 [m]
	 * @param	d2	外側円筒の直径 [m]
	 * @param	t	内側円道の厚さ [m]
	 * @param	qm	流量 [kg/s]
	 * @param	conduct	外壁と内壁の熱伝導率 [W/m/K]
	 * @param	count	節点数
	 * @param	nodes	外側の節点ラベル
	 * @param	nodes2	内筒導体側の節点ラベル
	 * @param	nodes3	冷媒側の節点ラベル
	 */
	public Dche(
			int fluid, double d1, double d2, double t, double qm,
			double conduct, int count,
			int[] nodes, int[] nodes2, int[] nodes3) {
		this.fluid = fluid;
		this.d1 = d1;
		this.d2 = d2;
		this.t = t;
		this.qm = qm;
		this.conduct = conduct;
		this.count = count;
		// The arrays are stored by reference, so resetNodeLabel2/3 also change the arrays the
		// caller passed.
		this.nodes = nodes;
		this.nodes2 = nodes2;
		this.nodes3 = nodes3;
		// 流路面積
		dr = d2-(d1+2*t);
		// dr*(d2+d1+2t) equals d2² minus (d1+2t)², the annulus area; e.g. d1=0.02, t=0.001,
		// d2=0.04 gives dr=0.018 and about 8.8e-4 m².
		area1 = Math.PI/4*dr*(d2+d1+2*t);
		area2 = Math.PI/4*d1*d1;
	}
	/**
	 * 冷媒の種類を取得する.
	 * @return	冷媒の種類
	 */
	public int getFluid() { return fluid; }
	/**
	 * 冷媒の種類を設定する.
	 * @param	i	冷媒の種類
	 */
	public void setFluid(int i) { fluid = i; }
	/**
	 * 総節点数を取得する.
	 */
	@Override
	public int nodeCount() { return count; }
	/**
	 * 内筒導体側の節点番号を取得する.
	 * @param	i	パスナンバー
	 */
	public int node2(int i) { return nodes2[i]; }
	/**
	 * 冷媒側の節点番号を取得する.
	 * @param	i	パスナンバー
	 */
	public int node3(int i) { return nodes3[i]; }
	/**
	 * 内筒導体側節点番号をリセットする.<br />
	 * 連番ラベルを付けなおした時に, 新しいラベルを設定するのに使う.
	 * 本メソッドが呼び出されるのは, DcheDataModel クラスの
	 * reNumbering メソッドからだけである.
	 * @param	i	パスナンバー
	 * @param	label	新しいラベル
	 */
	public void resetNodeLabel2(int i, int label) {
		nodes2[i] = label;
	}
	/**
	 * 冷媒側節点番号をリセットする.<br />
	 * 連番ラベルを付けなおした時に, 新しいラベルを設定するのに使う.
	 * 本メソッドが呼び出されるのは, DcheDataModel クラスの
	 * reNumbering メソッドからだけである.
	 * @param	i	パスナンバー
	 * @param	label	新しいラベル
	 */
	public void resetNodeLabel3(int i, int label) {
		nodes3[i] = label;
	}
	/**
	 * ２重管の熱流動計算.
	 * @param	r	計算結果
	 * @param	fluid	冷媒
	 * @param	points	節点の座標
	 * @return	マトリックス
	 */
	public Matrix calc(Result r, Fluid fluid, Point2D[] points) {
		// 幾何学的な定数を設定する
		double sv1 = 0.125*d2;
		double sv2 = 0.125*(d1+2*t);
		double sv3 = 0.125*d1;
		// Needs d1 > 0 and t > 0; t = 0 divides by zero.
		double sv4 = 0.25/(Math.log(d1+2*t)-Math.log(d1));
		double sv5 = 0.125*(d2+d1+2*t)*dr;
		double sv6 = 0.125*d1*d1;
		// sv5/area1 and sv6/area2 both reduce to 1/(2π), so b and c equal qm/π whatever the
		// geometry.
		double b = 2*qm*sv5/area1;
		double c = 2*qm*sv6/area2;
		// 節点の温度を取得する
		double[] v1 = new double[count];
		double[] v2 = new double[count];
		// Rows 0..count-1 are outer nodes, count..2count-2 inner-wall nodes (one fewer),
		// 2count-1..3count-2 refrigerant nodes; createHeatMatrix relies on this layout.
		Matrix matrix = new DefaultMatrix(3*count-1);
		for ( int i = 0 ; i < count ; i++ ) {
			// 節点の温度を取得する
			v1[i] = r.getTemperature(nodes[i]);
			v2[i] = r.getTemperature(nodes2[i]);
			// 流体の物性値を取得する
			FluidElement e1 = fluid.get(v1[i]);
			FluidElement e2 = fluid.get(v2[i]);
			double a1 = e1.htc(qm, dr, area1);
			double a2 = e2.htc(qm, d1, area2);
			// 単位長さを求める
			double l1 = 0;
			double l2 = 0;
			// End nodes have one neighbour, so their length covers one segment only.
			if ( i > 0 )
				l1 = points[i].distance(points[i-1]);
			if ( i < count-1 )
				l2 = points[i].distance(points[i+1]);
			double val1 = sv1*a1*(l1+l2);
			matrix.add(i, i, val1);
			matrix.add(count*2+i-1, i, -val1);
			matrix.add(i, count*2+i-1, -val1);
			matrix.add(count*2+i-1, count*2+i-1, val1);
			// The last pass has no inner-wall row, so it gets no wall coupling.
			if ( i < count-1 ) {
				// Outer film, inner film and wall conduction act as resistances in series.
				double val2 = (l1+l2)/(1/(sv2*a1)+1/(sv3*a2)+1/(sv4*conduct));
				matrix.add(i, i, val2);
				matrix.add(count+i, i, -val2);
				matrix.add(i, count+i, -val2);
				matrix.add(count+i, count+i, val2);
			}
		}
		// 両側に殻のある周方向と軸方向にたいして
		for ( int i = 0 ; i < count-1 ; i++ ) {
			// 外殻側の熱伝導と流量による対流
			FluidElement e = fluid.get(0.5*(v1[i]+v1[i+1]));
			double val1 =
				sv5*e.heatConductivity/points[i].distance(points[i+1]);
			matrix.add(i, i, val1);
			matrix.add(i+1, i, -val1);
			matrix.add(i, i+1, -val1);
			matrix.add(i+1, i+1, val1);
			double val2 = b*e.specificHeat;
			// The flow term goes only into the downstream row, so the matrix is not symmetric.
			matrix.add(i+1, i, -val2);
			matrix.add(i+1, i+1, val2);
			// 内殻側の熱伝導と流量による対流
			e = fluid.get(0.5*(v2[i]+v2[i+1]));
			val1 =
				sv6*e.heatConductivity/points[i].distance(points[i+1]);
			int ii = count+i+1;
			// The inner chain's last point uses outer row count-1 instead of a wall row.
			if ( i == count-2 ) ii = i+1;
			matrix.add(count+i, count+i, val1);
			matrix.add(ii, count+i, -val1);
			matrix.add(count+i, ii, -val1);
			matrix.add(ii, ii, val1);
			val2 = c*e.specificHeat;
			matrix.add(count+i, count+i, val2);
			// The inner-side flow term sits in row count+i, opposite in direction to the outer
			// side.
			matrix.add(count+i, ii, -val2);
		}
		return matrix;
	}
	/*
	 * 外側流路の幅 [m]
	 */
	protected double dr;
	/*
	 * 外側円筒側の流路面積 [m^2]
	 */
	protected double area1;
	/*
	 * 内側円筒側の流路面積 [m^2]
	 */
	protected double area2;
}
/* End */
