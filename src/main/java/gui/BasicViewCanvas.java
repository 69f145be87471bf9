package gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Canvas that draws into a background image first; subclasses copy bgImage to the screen.
 */
public class BasicViewCanvas extends Canvas {
  protected Dimension panelSize;
  protected BufferedImage bgImage;
  protected Graphics2D bg;

  /**
   * Takes the current size and renews bgImage and bg when the size has changed.
   */
  protected void setPaint() {
    panelSize = getSize();
    int width = Math.max(1, panelSize.width);
    int height = Math.max(1, panelSize.height);
    if (bgImage == null || bgImage.getWidth() != width || bgImage.getHeight() != height) {
      if (bg != null) bg.dispose();
      bgImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      bg = bgImage.createGraphics();
    }
  }

  /**
   * Clears the background and writes the message at its top left.
   */
  protected void drawErrorMessage(Graphics2D g, String message) {
    Color background = getBackground();
    Color foreground = getForeground();
    g.setColor(background == null ? Color.WHITE : background);
    g.fillRect(0, 0, bgImage.getWidth(), bgImage.getHeight());
    g.setColor(foreground == null ? Color.BLACK : foreground);
    g.drawString(String.valueOf(message), 10, 20);
  }
}
