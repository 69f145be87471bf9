package dche.component;

import dche.DcheDataModel;

import fem.result.Result;

import java.awt.FlowLayout;
import java.awt.Panel;
import java.util.HashMap;

/**
 * Controll panel of ViewCanvas
 */  
public class DcheControlPanel extends Panel {
  public static final String[] PARAMS = {"None", "Temperature"};
  protected DcheViewCanvas canvas;
  protected int contourParam;
  protected HashMap<String, Integer> parameterMap;
  protected CalculateButton calc;
  protected ClearResultButton clear;

  public DcheControlPanel(DcheViewCanvas canv) {
    super(new FlowLayout());
    canvas = canv;
    // No contour, matching the "None" entry in parameterMap.
    contourParam = Result.NONE;
    // canvas is already set, which CalculateButton needs because its constructor reads it from
    // this panel.
    calc = new CalculateButton(this);
    clear = new ClearResultButton(canvas);
    add(calc);
    add(clear);
    setMaps();
  }

  protected void setMaps() {
    parameterMap = new HashMap<String, Integer>();
    // Maps the names in PARAMS to contour indices; Result.NONE stands for no contour.
    parameterMap.put(PARAMS[0], Result.NONE);            // None
    parameterMap.put(PARAMS[1], Result.TEMPERATURE);     // Temperature
  }
  public DcheDataModel getModel() {
    return canvas.getModel();
  }
  
  public DcheViewCanvas getViewCanvas() {
    return canvas;
  }

}
