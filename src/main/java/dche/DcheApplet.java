/*
 * Runs the double-pipe heat exchanger simulation either from the command line or as an applet.
 * main reads a model file, calculates and writes the results. As an applet, init loads the model
 * through getDataModel, picks the solver from the "method" parameter, and passes the model, error
 * message, font and colors to a view canvas with a control panel below it. getDataModel must run
 * before the canvas is built, because it sets the message field that the canvas receives.
 */
package dche;

import dche.component.DcheActionManager;
import dche.component.DcheViewCanvas;
import dche.io.DcheModelReader;
import dche.io.DcheResultWriter;

import figure.matrix.MatrixSolveMethod;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileReader;
import java.net.URL;

public class DcheApplet extends Applet {
	/**
	 * メインメソッド.
	 * @param	args	コマンドライン引数
	 */
	public static void main(String args[]) {
		DcheDataModel model = new DcheDataModel();
		try {
			// Read model from file
			DcheModelReader r = new DcheModelReader(model);
			// args[0] is the model file and args[1] the output path; a missing argument throws
			// inside the try, so it is only printed like any other failure.
			r.read(new FileReader(new File(args[0])));

			// Calculation
			model.calculate();

			// Write results to file
			DcheResultWriter w = new DcheResultWriter(model);
			w.write(args[1]);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	/**
	 * アプレット初期化メソッド.
	 */
	@Override
	public void init() {
		this.setLayout(new BorderLayout());
		Color background = getTagColor("backgroundColor");
		Color foreground = getTagColor("foregroundColor");
		// Get the data model
		DcheDataModel model = getDataModel();
		// A failed load leaves model null, so the solver is only set on a real model; the canvas
		// still gets the null model and the error text.
		if ( model != null ) model.setMethod(getMatrixSolveMethod());
		// Create and add the view canvas
		DcheViewCanvas canvas = new DcheViewCanvas(
				model, message, getTagFont(), background, foreground);
		DcheActionManager manager = new DcheActionManager(canvas);
		add(canvas, BorderLayout.CENTER);
		add(manager.getControlPanel(), BorderLayout.SOUTH);
	}
	/**
	 * アプレット終了メソッド.
	 */
	@Override
	public void destroy() {
		removeAll();
	}
	/**
	 * データモデルを取得する.
	 * @return	データモデル
	 */
	public DcheDataModel getDataModel() {
		// ファイル名の取得
		String name = getParameter("data");
		// The file name is resolved as a URL relative to the page's document base.
		if ( name == null ) name = "sample.dat";
		// Model データの読み込み
		DcheDataModel model;
		// message is cleared first so text from an earlier failed load does not linger.
		message = null;
		try {
			// If lowering the priority is refused, the load is abandoned and the exception text is
			// kept in message for the canvas to show.
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		} catch (SecurityException e) {
			message = String.valueOf(e);
			e.printStackTrace();
			return null;
		}
		model = new DcheDataModel();
		try {
			final DcheModelReader r = new DcheModelReader(model);
			r.read(new URL(getDocumentBase(), name));
		} catch (Exception e) {
			message = String.valueOf(e);
			e.printStackTrace();
			return null;
		}
		return model;
	}
	/**
	 * 色情報を取得する.
	 * @param	tag	テキスト表現の色情報
	 * @return	Java 用色オブジェクト
	 */
	protected Color getTagColor(String tag) {
		// Check values.
		String v = getParameter(tag);
		if ( v == null ) return null;
		try {
			// The value is read as a hex RGB number, e.g. "00FF00" gives 65280, pure green; a
			// missing or malformed value yields null.
			return new Color(Integer.parseInt(v, 0x10));
		} catch ( NumberFormatException e ) {
			return null;
		}
	}
	/**
	 * フォント情報を取得する.
	 * @return	フォント
	 */
	protected Font getTagFont() {
		String name;
		int style;
		int size;
		// Name
		name = getParameter("fontName");
		if ( name == null ) name = "Serif";
		// Style
		style = Font.PLAIN;
		String h = getParameter("fontStyle");
		if ( h != null ) {
			// Only "bold" and "italic" are recognised; any other text keeps PLAIN.
			if ( h.equals("bold") ) style = Font.BOLD;
			else if ( h.equals("italic") ) style = Font.ITALIC;
		}
		// Size
		size = 14;
		try {
			// A missing fontSize makes parseInt receive null, which throws NumberFormatException,
			// so the size stays 14.
			size = Integer.parseInt(getParameter("fontSize"));
		} catch ( NumberFormatException e ) {
		}
		return new Font(name, style, size);
	}
	/**
	 * 連立一次方程式の解法メソッド.
	 * @return	解法メソッドを表す列挙型
	 */
	protected MatrixSolveMethod getMatrixSolveMethod() {
		MatrixSolveMethod method = MatrixSolveMethod.ILUCG;
		String s = getParameter("method");
		// ILUCG is used both when the parameter is absent and when its text matches none of the
		// names below.
		if ( s == null ) return method;
		// Gauss Algorithm
		if ( s.equals(MatrixSolveMethod.GAUSS.getName()) ) {
			method = MatrixSolveMethod.GAUSS;
		}
		// Gauss-Jordan Algorithm
		else if ( s.equals(MatrixSolveMethod.GAUSS_JORDAN.getName()) ) {
			method = MatrixSolveMethod.GAUSS_JORDAN;
		}
		// LU Decomposition
		else if ( s.equals(MatrixSolveMethod.LU.getName()) ) {
			method = MatrixSolveMethod.LU;
		}
		// SOR method
		else if ( s.equals(MatrixSolveMethod.SOR.getName()) ) {
			method = MatrixSolveMethod.SOR;
		}
		// CG method
		else if ( s.equals(MatrixSolveMethod.CG.getName()) ) {
			method = MatrixSolveMethod.CG;
		}
		return method;
	}
	/**
	 * 浮動小数点数点情報を取得する.
	 * @param	tag	テキスト表現の数値情報
	 * @return	Java 浮動小数点数 (double)
	 */
	protected double getTagNumber(String tag) {
		// Check values.
		String v = getParameter(tag);
		// NaN signals a missing or unparsable value; callers must test it with Double.isNaN, since
		// NaN never equals itself.
		if ( v == null ) return Double.NaN;
		try {
			return Double.parseDouble(v);
		} catch ( NumberFormatException e ) {
			return Double.NaN;
		}
	}
	// 結果表示メッセージ
	protected String message;
	
	@Override
	public String getAppletInfo() {
		return "Applet of DCHE simulation\nAuthor J.Doe";
	}
	@Override
	public String[][] getParameterInfo() {
		String[][] params = {
				{"data", "String", "DCHE model file name."},
				{"fontName", "String", "Font name. Default is Serif."},
				{"fontStyle", "int", "Font style. Default is Font.PLAIN."},
				{"fontSize", "int", "Font size. Default is 14."},
				{"backgroundColor", "hexadecimal RGB number",
					"The color of background."},
				{"foregroundColor", "hexadecimal RGB number",
					"The color of foreground."},
				{"method", "String", "The method for solving "
					+"systems of linear equations."},
		};
		return params;
	}
}
/* End */
