/*
 * Draws a two-dimensional finite element mesh of a DcheDataModel with its temperature results, or
 * an error message when there is no model. paint recomputes the view sizes with setPaint, renders
 * into the inherited off-screen graphics bg and copies bgImage to the screen. update repeats the
 * drawing without setPaint, so it depends on sizes set by an earlier paint. showResult and clear
 * set the contour and colour bar together, and paintModel reads them to decide whether to colour
 * the elements. translate, rotate and zoom change a shared Transform that every node passes
 * through in getViewPoint.
 */
package dche.component;

import data.NumberString;

import dche.Dche;
import dche.DcheDataModel;

import fem.Element2D;
import fem.ElementBorder;
import fem.MeshModel;
import fem.bc.BoundaryCondition;
import fem.bc.HeatTransferBound;
import fem.result.ContourData;
import fem.result.Result;

import figure.Transform;

import gui.BasicViewCanvas;
import gui.ColorBar;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Temperature viewer Canvas
 */
public class DcheViewCanvas extends BasicViewCanvas {
  /**
   * Floor for the mesh extent in paintModel, so a mesh of zero width and height does not divide by
   * zero.
   */
  public static final double MIN_VALUE = 1.0e-20;
  protected DcheDataModel model;
  /**
   * Side of the square drawing area, the smaller panel dimension. centerPoint is its middle and is
   * handed to each ViewPoint2D when it is turned into pixels.
   */
  protected int viewSize;
  protected Point centerPoint;
  protected String message;

  protected Font font;
  protected Color bgColor;
  protected Color fgColor;
  
  protected Color tempColor;
  protected Color htcColor;
  
  protected double transCoef;
  protected double rotateCoef;
  protected double zoomCoef;
  
  protected Transform transform;
  protected ColorBar colorbar;
  protected Rectangle colorbarBound;
  protected ContourData contour;
  
  protected Color elemColor;
  
  /**
   * Create ViewCanvas with values.
   *
   * @param model target DcheDataModel to view
   * @param msg message shown if model is null
   * @param font Font used for drawing text
   * @param color0 background Color
   * @param color1 foreground Color
   */
  public DcheViewCanvas(
      DcheDataModel model, String msg, Font font, Color color0, Color color1) {
    super();
    
    this.model = model;
    message = msg;
    this.font = font;
    
    setColors(color0, color1);
    elemColor = Color.GRAY;
    tempColor = Color.BLUE;
    htcColor = Color.MAGENTA;
    
    transform = new Transform();
    colorbar = null;
    contour = null;
  }

  protected void setColors(Color color0, Color color1) {
    if (color0 == null) bgColor = Color.WHITE;
    else bgColor = color0;
    if (color1 == null) fgColor = Color.BLACK;
    else fgColor = color1;
    
    setBackground(color0);
    }
  
  public DcheDataModel getModel() { return model; }
  
  public void translate(int dx, int dy) {
    // The vertical drag is negated because screen y grows downward.
    transform.translate(transCoef * dx, -transCoef * dy, 0.0);
    }
  public void rotate(int dx, int dy) {
    // A drag across the full view width gives an angle of pi.
    transform.rotate(rotateCoef * dy, rotateCoef * dx, 0.0);
    }
  public void zoom(int x, int y) {
    // The factor is 2 raised to (x + y) / viewSize. With viewSize 400, a drag of x + y = 400
    // doubles the scale and -400 halves it.
    transform.zoom(Math.pow(2.0, zoomCoef * (x + y)));
    }
  
  public void showResult() {
    // Contour and colour bar are created or dropped together, so paintModel does not find a
    // contour from here without a colour bar.
    if (model.getResult().calculated()) {
      contour = new ContourData();
      // Contours the temperature, which DcheControlPanel maps to "Temperature".
      contour.setContour(model.getResult(), Result.TEMPERATURE);
      colorbar = new ColorBar.Index(contour.colorbar(), 20);
      }
    else {
      contour = null;
      colorbar = null;
      }
    repaint();
  }
  public void clear() {
    contour = null;
    colorbar = null;
    repaint();
  }
  public void setColorBar(ColorBar colorBar) { colorbar = colorBar; }

  protected boolean innerFrame(int x, int y) {
    // True when a pixel lies inside the panel; used to skip temperature markers that fall off
    // screen.
    return 0 <= x && x < panelSize.width && 0 <= y && y < panelSize.height;
    }
  
  public void update(Graphics g) {
    if (model != null) paintModel(bg);
    else drawErrorMessage(bg, message);
    g.drawImage(bgImage, 0, 0, this);
    }
    
  public void paint(Graphics g) {
    setPaint();

    if (model != null) paintModel(bg);
    else drawErrorMessage(bg, message);
    g.drawImage(bgImage, 0, 0, this);
    }  

  protected void setPaint() {
    super.setPaint();

    viewSize = Math.min(panelSize.width, panelSize.height);
    centerPoint = new Point(viewSize / 2, viewSize / 2);
    
    transCoef = 1.0;
    rotateCoef = Math.PI / viewSize;
    zoomCoef = 1.0 / viewSize;

    bg.setFont(font);
    // On a wide panel the bar stands to the right of the square view: for 800 by 400 it is at
    // (440, 40), 40 wide and 320 tall. On a tall panel it lies below the view instead.
    if (panelSize.width > panelSize.height) {
      colorbarBound = 
        new Rectangle(panelSize.height * 11 / 10, panelSize.height / 10, 
                      panelSize.width / 20, panelSize.height * 4 / 5);
      }
    else {
      colorbarBound = 
        new Rectangle(panelSize.width / 10, panelSize.width * 11 / 10, 
                      panelSize.width * 4 / 5, panelSize.height / 20);
      }
  }

  protected void paintModel(Graphics2D g) {
    g.setColor(bgColor);
    g.fillRect(0, 0, panelSize.width, panelSize.height);

    // The background is cleared first, so an empty model still shows a blank canvas.
    if (model.modelExist() == false) return;
    
    Rectangle2D bound = model.getMesh().getBounds();
    double centerX = bound.getCenterX();
    double centerY = bound.getCenterY();
    // Fits the larger mesh extent to 80 percent of the view: a 2 by 1 mesh in a 400-pixel view
    // gets a scale of 160 around its centre.
    double zoomc = 0.8 * viewSize / Math.max(Math.max(bound.getWidth(), bound.getHeight()), MIN_VALUE);

    int n = model.getMesh().getNodeCount();
    ViewPoint2D[] points = new ViewPoint2D[n];
    for (int i = 0; i < n; i++) {
      points[i] = getViewPoint(i, zoomc, centerX, centerY);
      }

    g.setColor(fgColor);
    // The top-left text shows the maximum temperature once results exist, and otherwise the node
    // and element counts.
    if (model.getResult().calculated()) {
      String os = NumberString.toString(model.getResult().tempMax());
      g.drawString("Temperature: " + os, 10, 20);
      }
      else {
      int m = model.getMesh().getElementCount();
      g.drawString("Node:    " + n, 10, 20);
      g.drawString("Element: " + m, 10, 40);
      }
    
    // The colour fill comes first so that the outlines, markers and border lines drawn afterwards
    // stay visible on top.
    if (contour != null) {
      drawElement(g, points, contour, colorbar);
      if (model.getDche() != null) { 
        drawDche(g, points, contour, colorbar);
        }
      if (panelSize.width > panelSize.height) colorbar.drawVerticalBar(g, colorbarBound, fgColor);
      else colorbar.drawHorizontalBar(g, colorbarBound, fgColor);
      }
    drawElement(g, points);
    g.setColor(tempColor); drawTemperature(g, points);
    g.setColor(htcColor); drawHTBound(g, points);
  }
  protected void drawElement(
      Graphics2D g, ViewPoint2D[] points, ContourData contour, ColorBar colorbar) {
    MeshModel mesh = model.getMesh();
    int m = mesh.getElementCount();
    int nc, n;
    int[] xp, yp;
    double[] t;
    // Each element is filled by interpolating its node values per pixel in fillPolygon.
    for (int i = 0; i < m; i++) {
      Element2D elem = mesh.getElement(i);
      nc = elem.nodeCount();
      xp = new int[nc];
      yp = new int[nc];
      t = new double[nc];
      for (int j = 0; j < nc; j++) {
        n = elem.node(j);
        xp[j] = points[n].getX(centerPoint);
        yp[j] = points[n].getY(centerPoint);
        t[j] = contour.getContourData(n);
        }
      fillPolygon(g, nc, xp, yp, t, colorbar);
      }
  }
  protected void drawDche(
      Graphics2D g, ViewPoint2D[] points, ContourData contour, ColorBar colorbar) {
    Dche dche = model.getDche();
    int nc = dche.nodeCount();
    int[] xp = new int[nc];
    int[] yp = new int[nc];
    double[] t = new double[nc];
    int n;
    // Draws a polyline through the Dche nodes in order. Each segment takes the colour of the mean
    // of its two end values and is doubled one pixel to the left for a two-pixel width.
    for (int i = 0; i < nc; i++) {
      n = dche.node(i);
      xp[i] = points[n].getX(centerPoint);
      yp[i] = points[n].getY(centerPoint);
      t[i] = contour.getContourData(n);
      if (i > 0) {
        g.setColor(colorbar.color(0.5 * (t[i - 1] + t[i])));
        g.drawLine(xp[i - 1], yp[i - 1], xp[i], yp[i]);
        g.drawLine(xp[i - 1] - 1, yp[i - 1], xp[i] - 1, yp[i]);
        }
      }
  }
  protected void drawElement(Graphics2D g, ViewPoint2D[] points) {
    g.setColor(fgColor);
    MeshModel mesh = model.getMesh();
    int m = mesh.getElementCount();
    int nc, n;
    int[] xp, yp;
    for (int i = 0; i < m; i++) {
      Element2D elem = mesh.getElement(i);
      nc = elem.nodeCount();
      xp = new int[nc];
      yp = new int[nc];
      for (int j = 0; j < nc; j++) {
        n = elem.node(j);
        xp[j] = points[n].getX(centerPoint);
        yp[j] = points[n].getY(centerPoint);
        }
      g.draw(new Polygon(xp, yp, nc));
      }
  }
  protected void drawTemperature(Graphics2D g, ViewPoint2D[] points) {
    BoundaryCondition bc = model.getBoundaryCondition();
    Point point;
    int n = bc.temperatureCount();
    for (int i = 0; i < n; i++) {
      // The temperature condition's label is used as a node index, and a 4-pixel dot marks each
      // such node that lies inside the panel.
      point = points[bc.getTemperature(i).label()].getPoint(centerPoint);
      if (innerFrame(point.x, point.y))
        g.fillOval(point.x - 2, point.y - 2, 4, 4);
      }
  }

  protected void drawHTBound(Graphics2D g, ViewPoint2D[] points) {
    BoundaryCondition bc = model.getBoundaryCondition();
    double vecSize = 0.02 * viewSize;
    MeshModel mesh = model.getMesh();
    HeatTransferBound bound;
    ElementBorder border;
    int n = bc.htcCount();
    Point start, end;
    for (int i = 0; i < n; i++) {
      bound = bc.getHTBound(i);
      // Each heat transfer boundary names an element, and the line joins the first two nodes of
      // the border it selects on that element.
      border = bound.getBorder(mesh.getElement(bound.label()));
      start = points[border.node(0)].getPoint(centerPoint);
      end = points[border.node(1)].getPoint(centerPoint);
      g.drawLine(start.x, start.y, end.x, end.y);
      }
  }

  protected void drawVector(Graphics2D g, Point p0, Point p1, double size) {
    g.drawLine(p0.x, p0.y, p1.x, p1.y);
    // The head strokes run from p1 back toward p0, scaled to length size and turned by plus and
    // minus 30 degrees at p1. When p0 equals p1 they collapse to a point.
    double sx = p0.x - p1.x;
    double sy = p0.y - p1.y;
    double len = Math.sqrt(sx * sx + sy * sy);
    if (len > 0.0) size /= len;
    double dx = 0.5 * size * Math.sqrt(3.0);
    double dy = 0.5 * size;
    int i1 = p1.x + (int )(dx * sx - dy * sy);
    int j1 = p1.y + (int )(dy * sx + dx * sy);
    int i2 = p1.x + (int )(dx * sx + dy * sy);
    int j2 = p1.y + (int )(- dy * sx + dx * sy);
    g.drawLine(i1, j1, p1.x, p1.y);
    g.drawLine(i2, j2, p1.x, p1.y);
  }

  protected void fillPolygon(Graphics2D g, int nc, int[] xp, int[] yp, double[] v, ColorBar colorbar) {
    Polygon polygon = new Polygon(xp, yp, nc);
    Rectangle bound = polygon.getBounds();
    // The polygon's bounding box is clipped to the panel, and a box wholly off screen returns
    // before any pixel is tested.
    int xlo = Math.max(0, bound.x);
    int xhi = Math.min(panelSize.width, bound.x + bound.width);
    int ylo = Math.max(0, bound.y);
    int yhi = Math.min(panelSize.height, bound.y + bound.height);
    if (xlo >= xhi || ylo >= yhi || xhi < 0 || yhi < 0) return;
    
    // Marks which pixels of the clipped box lie inside the polygon. The array holds the inclusive
    // upper edge, though the fill loops below stop short of it.
    byte[][] inner = new byte[xhi - xlo + 1][yhi - ylo + 1];
    for (int x = xlo; x <= xhi; x++) {
      for (int y = ylo; y <= yhi; y++) {
        if (polygon.contains(x, y)) inner[x - xlo][y - ylo] = 1;
        else inner[x - xlo][y - ylo] = 0;
        }
      }
    
    PolygonCoordinates coordinates;
    // Only triangles and quadrilaterals are coloured; elements with other node counts are skipped.
    switch (nc) {
      case 3: 
        for (int x = xlo; x < xhi; x++) {
          for (int y = ylo; y < yhi; y++) {
            if (inner[x - xlo][y - ylo] == 1) {
              coordinates = PolygonCoordinates.triangle(x, y, xp, yp);
              fillPolygon(g, x, y, v, coordinates);
              }
            }
          }
        break;
      case 4: 
        for (int x = xlo; x < xhi; x++) {
          for (int y = ylo; y < yhi; y++) {
            if (inner[x - xlo][y - ylo] == 1) {
              coordinates = PolygonCoordinates.quadangle(x, y, xp, yp);
              fillPolygon(g, x, y, v, coordinates);
              }
            }
          }
        break;
      default: break;
      }
    }
  /**
   * Draws one pixel in the colour of the value interpolated at it. A null coordinate set leaves
   * the pixel unpainted.
   */
  protected void fillPolygon(Graphics2D g, int x, int y, double[] v, PolygonCoordinates coord) {
    if (coord == null) return;
    
    g.setColor(colorbar.color(coord.valueAt(v))); g.drawLine(x, y, x, y);
    }
  protected ViewPoint2D getViewPoint(int n, double zoomc, double centerX, double centerY) {
    // Centres the node on the mesh middle, scales it, then applies the view transform. Any
    // exception yields null.
    try {
      Point2D p = model.getMesh().getNode(n);
      ViewPoint2D vp = new ViewPoint2D(
        zoomc * (p.getX() - centerX), zoomc * (p.getY() - centerY));
      transform.trans(vp);
      return vp;
      }
    catch (Exception e) {
      return null;
      }
    }

}
