package gui;

import data.NumberString;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Colours of the values from min to max, and the bar that shows them.
 */
public abstract class ColorBar {
  protected double max;
  protected double min;

  protected ColorBar(double max, double min) {
    this.max = max;
    this.min = min;
  }

  public abstract Color color(double value);

  /**
   * max at the top and min at the bottom, each written to the right of its end.
   */
  public void drawVerticalBar(Graphics2D g, Rectangle r, Color c) {
    for (int i = 0; i < r.height; i++) {
      g.setColor(color(max - (max - min) * (i + 0.5) / r.height));
      g.drawLine(r.x, r.y + i, r.x + r.width - 1, r.y + i);
    }
    g.setColor(c);
    g.drawRect(r.x, r.y, r.width, r.height);
    int ascent = g.getFontMetrics().getAscent();
    g.drawString(NumberString.toString(max), r.x + r.width + 4, r.y + ascent);
    g.drawString(NumberString.toString(min), r.x + r.width + 4, r.y + r.height);
  }

  /**
   * min at the left and max at the right, each written below its end.
   */
  public void drawHorizontalBar(Graphics2D g, Rectangle r, Color c) {
    for (int i = 0; i < r.width; i++) {
      g.setColor(color(min + (max - min) * (i + 0.5) / r.width));
      g.drawLine(r.x + i, r.y, r.x + i, r.y + r.height - 1);
    }
    g.setColor(c);
    g.drawRect(r.x, r.y, r.width, r.height);
    String top = NumberString.toString(max);
    int below = r.y + r.height + g.getFontMetrics().getHeight();
    g.drawString(NumberString.toString(min), r.x, below);
    g.drawString(top, r.x + r.width - g.getFontMetrics().stringWidth(top), below);
  }

  /**
   * Continuous hues from blue at min to red at max.
   */
  public static class Standard extends ColorBar {
    public Standard(double max, double min) {
      super(max, min);
    }

    public Color color(double value) {
      double s = max > min ? (value - min) / (max - min) : 0.5;
      s = Math.max(0.0, Math.min(1.0, s));
      return Color.getHSBColor((float) ((1.0 - s) * 2.0 / 3.0), 1.0f, 1.0f);
    }
  }

  /**
   * Another bar cut into count equal steps; each step takes the colour of its middle.
   */
  public static class Index extends ColorBar {
    protected ColorBar bar;
    protected int count;

    public Index(ColorBar bar, int count) {
      super(bar.max, bar.min);
      this.bar = bar;
      this.count = count;
    }

    public Color color(double value) {
      if (max <= min) return bar.color(value);
      int k = (int) Math.floor((value - min) / (max - min) * count);
      k = Math.max(0, Math.min(count - 1, k));
      return bar.color(min + (max - min) * (k + 0.5) / count);
    }
  }
}
