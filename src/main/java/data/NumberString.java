package data;

import java.text.DecimalFormat;

/**
 * 数値の有効数値文字列を取得する.
 */
public class NumberString {
	// 数値型->文字列の変換オブジェクト
	private final static DecimalFormat[] FORMS = {
			new DecimalFormat("0.0####E00"),
			new DecimalFormat("0.0#####"),
			new DecimalFormat("####0.0###")
	};
	/**
	 * double 型の数値を文字列に変換する.
	 * @param	d	文字列表示する数値
	 * @return	数値型を表す文字列
	 */
	public static String toString(double d) {
		// 絶対値を取り出して, 変換方法を決定する
		double abs = Math.abs(d);
		// Zero returns a fixed string; 0.0001 itself and anything smaller use the exponent
		// pattern.
		if ( abs == 0.0 ) {
			// 0 の場合
			return "0.0";
		} else if ( abs <= 0.0001 ) {
			// 非常に小さい絶対値の場合
			return FORMS[0].format(d);
		} else if ( abs < 1.0 ) {
			return FORMS[1].format(d);
		} else if ( abs < 10000.0 ) {
			// The plain pattern covers 1 up to below 10000.
			return FORMS[2].format(d);
		} else {
			// 非常に大きな絶対値の場合
			return FORMS[0].format(d);
		}
	}

}
/* End */
