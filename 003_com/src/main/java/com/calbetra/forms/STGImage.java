/*
 * A fixed image on a form page, placed by unscaled geometry read from either XML layout and drawn
 * on screen, to print, or to an export renderer. The picture is a classpath resource named by
 * imagePath and is loaded lazily: painting only starts an asynchronous load, while printing and
 * export wait until loading finishes. scale and setUnscaledBounds position the component, while
 * print and export work out their own rectangle from the output scale.
 */
package com.calbetra.forms;

import com.calbetra.common.Log;
import com.calbetra.forms.print.PrintRenderer;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.SpreadPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JComponent;

import org.w3c.dom.Element;

/**
 * Display fixed images on the form.
 */

public class STGImage extends JComponent implements FormComponent {
  /**
   * Tag name used in DOM file.
   */
  public static final String TAGNAME = "image";

  protected double scaleFactor = 1;
  protected Rectangle scaledBounds;

  protected int unscaledX;
  protected int unscaledY;
  protected int unscaledWidth;
  protected int unscaledHeight;

  /**
   * Not serialized; any method that draws reloads it when it is null.
   */
  protected transient Image image;
  protected String imagePath;

  protected int displayMode = 0;

  public STGImage() {
  }

  public int getDisplayMode() {
    return displayMode;
  }

  public String getImagePath() {
    return imagePath;
  }

  public Dimension getMinimumSize() {
    return new Dimension(30, 30);
  }

  public Rectangle getBounds(double factor) {
    scaledBounds = scaleBounds(factor);
    return scaledBounds;
  }

  public boolean isPrinted() {
    return (displayMode != 1);
  }

  /**
   * The path is resolved relative to this class. A missing resource is logged and leaves image
   * unchanged, while any throwable clears it. With loadSync the call blocks until the tracker has
   * loaded the image.
   */
  public void loadImage(boolean loadSync) {
    try {
      URL url = getClass().getResource(imagePath);
      if (url == null) {
        Log.info("Image not found: " + imagePath);
        return;
      }
      
      image = Toolkit.getDefaultToolkit().getImage(url);
      MediaTracker tracker = new MediaTracker(this);
      tracker.addImage(image, 0);
      if (loadSync)
        tracker.waitForID(0);
    }
    catch (Throwable t) {
      image = null;
    }
  }

  /**
   * Stretches the image over the whole component, with the component acting as image observer so
   * it repaints while data arrives.
   */
  public void paint(Graphics g) {
    if (image == null)
      loadImage(false);
    
    if (image != null) {
      Dimension d = getSize();      
      g.drawImage(image, 0, 0, d.width, d.height, this);
    }
  }

  /**
   * Draws at the origin of g, sized by the print scale rather than by the component size.
   */
  public void printScaled(Graphics g) {
    if (image == null)
      loadImage(true);

    if (image != null) {
      Rectangle bounds = scaleBounds(PrintUtils.getDefaultScale());
      g.drawImage(image, 0, 0, bounds.width, bounds.height, this);
    }
  }

  /**
   * The loaded image serves only as an availability check, since the renderer receives the
   * resource URL instead.
   */
  public void export(PrintRenderer renderer) {
    if (image == null)
      loadImage(true);

    if (image != null) {
      Rectangle bounds = scaleBounds(renderer.getScale());
      renderer.drawImage(getClass().getResource(imagePath), 0, 0, 
          bounds.width, bounds.height, this);
    }
  }

  public void readV1Attributes(Element element) {
    // V1 units are converted by multiplying by 5 with no offset: X=12 gives 60.
    unscaledX = Integer.parseInt(element.getAttribute("X")) * 5;
    unscaledY = Integer.parseInt(element.getAttribute("Y")) * 5;
    unscaledWidth = Integer.parseInt(element.getAttribute("WIDTH")) * 5;
    unscaledHeight = Integer.parseInt(element.getAttribute("HEIGHT")) * 5;

    imagePath = element.getAttribute("FILENAME");
  }

  public void readFromDOM(Element element, String prefixName) {
    unscaledX = Integer.parseInt(element.getAttribute("x"));
    unscaledY = Integer.parseInt(element.getAttribute("y"));
    unscaledWidth = Integer.parseInt(element.getAttribute("width"));
    unscaledHeight = Integer.parseInt(element.getAttribute("height"));

    imagePath = element.getAttribute("image");
    
    // print="no" wins over display, which is read only when print is absent.
    if (element.hasAttribute("print")) {
      if ("no".equals(element.getAttribute("print")))
        setDisplayMode(1);
    }
    else if (element.hasAttribute("display")) {
      int val = FormUtils.getDisplayMode(element.getAttribute("display"));
      setDisplayMode(val);
    }
  }

  public void scale(double factor) {
    scaleFactor = factor;
    setBounds(scaleBounds(factor));
  }

  /**
   * Rounds the corners so neighbouring components share edges at any scale.
   */
  public Rectangle scaleBounds(double scaleFactor) {
    int x1 = (int) Math.round(unscaledX * scaleFactor);
    int y1 = (int) Math.round(unscaledY * scaleFactor);
    int x2 = (int) Math.round((unscaledX + unscaledWidth) * scaleFactor);
    int y2 = (int) Math.round((unscaledY + unscaledHeight) * scaleFactor);

    return new Rectangle(x1, y1, x2 - x1, y2 - y1);
  }

  public void setDisplayMode(int mode) {
    displayMode = mode;
  }

  /**
   * Starts an asynchronous load at once.
   */
  public void setImagePath(String path) {
    imagePath = path;
    loadImage(false);
  }

  public String toString() {
    return "";
  }

  protected SpreadPanel findParentForm() {
    for (Component parent = getParent(); parent != null; parent = parent.getParent()) {
      if (parent instanceof SpreadPanel)
        return (SpreadPanel) parent;
    }

    return null;
  }

  public Rectangle getUnscaledBounds() {
    return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
  }

  public void setUnscaledBounds(Rectangle r) {
    unscaledX = r.x;
    unscaledY = r.y;
    unscaledWidth = r.width;
    unscaledHeight = r.height;

    // Re-applies the last scale so the component moves at once.
    scale(scaleFactor);
  }
  
}
