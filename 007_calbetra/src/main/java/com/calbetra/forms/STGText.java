package com.calbetra.forms;

import com.calbetra.font.ColorDefaults;
import com.calbetra.font.ErrorLog;
import com.calbetra.font.FileUtil;
import com.calbetra.font.PlatformUtils;
import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.CommandHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

import org.w3c.dom.Element;

/**
 * A static text element of a form. It has no associated model;
 * the text is read from the form description.
 */
public class STGText extends JLabel implements FormComponent, MouseListener
{
    public static final String TAGNAME = "text"; // DOM tag name

    /*
     * Positions and sizes are kept unscaled (unscaledX, unscaledY, etc.).
     * Each time the scale factor is changed, the on-screen placement and
     * size are recomputed.  The scaled print sizes are kept
     * in scaledBounds and scaledFont.
     */

    // A blank label used to measure the preferred size of the text.
    private static JLabel measureLabel = new JLabel();

    protected double scaleFactor = 1.0;
    protected int unscaledX;
    protected int unscaledY;
    protected int unscaledWidth;
    protected int unscaledHeight;
    protected Font baseFont;

    protected Font scaledFont;
    protected Rectangle scaledBounds; // set in getBounds()

    // If true, the text is drawn with a quarter-turn rotation.
    protected boolean rotated = false;

    // Display modes
    protected static final int MODE_NO_PRINT    = 1;
    protected static final int MODE_NO_DISPLAY  = 2;
    protected static final int MODE_HIDDEN      = 3; 

    protected int displayMode = 0;

    // Buffered image of the rotated text, used when painting offscreen.
    private Image offscreenImage = null;
    protected String command;
    protected transient boolean clicking = false;

    public STGText()
    {
        super();
        setHorizontalAlignment(JLabel.LEFT);

        // Default font!
        baseFont = FormUtils.getFont(40, false, false);
    }

    protected void clearOffscreenImage() {
        offscreenImage = null;
    }

    public int getDisplayMode() {
        return displayMode;
    }
    
    private Rectangle fitToPreferred(Rectangle rect, Dimension pref) {
        /*
         * If the bounding box is too small to fit the text, grow it
         * so the string is not clipped, moving it according to the
         * horizontal alignment.
         */
        if (rotated) {
            // Rotated text runs up the component, so the measured width becomes the needed height
            // and vice versa.
            pref = new Dimension(pref.height, pref.width);
        }
        // A box at least as large as the text in both directions is returned as an unchanged copy,
        // so callers never share the caller's rectangle.
        if (rect.width >= pref.width && rect.height >= pref.height) {
            return new Rectangle(rect.x, rect.y, rect.width, rect.height);
        }

        if (rotated) {
            // Grow the bounding box vertically.
            int extraY = pref.height - rect.height;
            Rectangle ret =
                new Rectangle(rect.x, rect.y, rect.width, rect.height);
            // The width of a rotated box may also grow, but without moving x.
            ret.width = Math.max(ret.width, pref.width);
            // Only use the preferred height if it is bigger...
            if (extraY > 0) {
                ret.height = pref.height;
                // Fit towards the alignment, adjusting `y` only.
                switch (getHorizontalAlignment()) {
                case JLabel.CENTER:
                    // Centered text grows equally both ways; with odd growth the extra pixel goes
                    // below, e.g. extraY 5 moves y up by 2.
                    ret.y -= (extraY / 2);
                    break;
                case JLabel.RIGHT:
                    // Right alignment on rotated text keeps the bottom edge fixed, so all growth
                    // goes upward.
                    ret.y -= extraY;
                    break;
                default:
                    // Keep `y` at bounding box top.
                    break;
                } // switch alignment
            }
            return ret;
        } else { // !rotated
            // Grow the bounding box horizontally.
            int extraX = pref.width - rect.width;
            Rectangle ret =
                new Rectangle(rect.x, rect.y, rect.width, rect.height); 
            // The height may also grow, but without moving y.
            ret.height = Math.max(ret.height, pref.height);
            // Only use the preferred width if it is bigger...
            if (extraX > 0) {
                ret.width = pref.width;
                // Fit towards the alignment, adjusting `x` only.
                switch (getHorizontalAlignment()) {
                case JLabel.CENTER:
                    // Centered text grows equally both ways; e.g. extraX 7 moves x left by 3 and
                    // widens by 7.
                    ret.x -= (extraX / 2);
                    break;
                case JLabel.RIGHT:
                    // Right-aligned text keeps its right edge, so the box is extended entirely to
                    // the left.
                    ret.x -= extraX;
                    break;
                default:
                    // Keep `x` at bounding box left
                    break;
                } // switch alignment
            }
            return ret;
        } // if rotated
    } // fitToPreferred

    public Rectangle getBounds(double factor) {
        // Updates the shared print state; printScaled and export read scaledBounds and scaledFont,
        // so this must run first.
        scaledBounds = scaleBounds(factor);
        scaledFont = FormUtils.scaleFont(baseFont, factor);
        // Grow the bounds to the measured size of the text.
        measureLabel.setFont(scaledFont);
        measureLabel.setText(getText());
        scaledBounds = fitToPreferred(scaledBounds,
                                      measureLabel.getPreferredSize());
        return scaledBounds;
    }

  /*
   * Returns the string to print; may be overridden by subclasses.
   */
  protected String getPrintText() {
    return getText();
  }

    /*
     * Returns the string to export; may be overridden by subclasses.
     */
    protected String getExportText(PrintExporter2 exporter)
    {
        return getText();
    }

  public boolean isPrinted() {
      if (displayMode == MODE_NO_PRINT) {
	  return false;
      }
      return true;
  }

  /**
   * Rotated text is painted through an offscreen image when this is true.
   */
  protected boolean isOffscreenEnabled() {
      return PlatformUtils.usesGifIcons();
  }

  protected boolean isBufferedPrintEnabled() {
      return PlatformUtils.usesGifIcons();
  }

  /**
   * This method assumes that the scaledFont matches the
   * new graphics after the scale is applied.
   *
   */
  public void printScaled(Graphics g) {
      {
	  g.setFont(scaledFont);
	  
	  if (rotated) {
	      if (PrintUtils.supportsRotatedText()) {
		  // Rotating by minus a quarter turn about the bottom-left corner makes text run upward;
		  // the translate and rotate are undone afterwards in reverse order so the graphics state
		  // is restored.
		  g.translate(0, scaledBounds.height);
		  ((Graphics2D)g).rotate(-Math.PI/2.0);
		  PrintUtils.applyColor(g, getForeground(), false);
		  // After rotation the drawing box has width and height swapped.
		  Rectangle rp = new Rectangle(scaledBounds);
		  rp.width = scaledBounds.height;
		  rp.height = scaledBounds.width;
		  PrintUtils.drawText(g, rp, null, getPrintText(), getHorizontalAlignment());
		  ((Graphics2D)g).rotate(+Math.PI/2.0);
		  g.translate(0, -scaledBounds.height);
	      } else {
		  // Where the printer cannot rotate text, the text is rendered into a rotated image
		  // instead; nothing is drawn if no image can be created.
		  Image im = createPrintImage();
		  if (im!=null) {
		      g.drawImage(im, scaledBounds.x, scaledBounds.y, this);
		  }
	      }
	  } else {
	      // Doesn't reread bounds or font.
	      PrintUtils.applyColor(g, getForeground(), false);
	      PrintUtils.drawText(g, scaledBounds, null, getPrintText(), getHorizontalAlignment());
	  }
      }
  }

  public void export(PrintExporter2 exporter) {
      if (rotated) {
	  exporter.exportRotatedText(scaledBounds, null,
				  getExportText(exporter), getHorizontalAlignment(),
				  exporter.convertColor(getForeground(), false),
					    scaledFont);
      } else {
	  exporter.exportText(scaledBounds, null,
				    getExportText(exporter), getHorizontalAlignment(),
				    exporter.convertColor(getForeground(), false),
					   scaledFont);
      }
  }

  public void paint(Graphics g) {
      if (rotated) {
	  if (isOffscreenEnabled()) {
	      // The cached image is built lazily and is discarded when rotation is turned off.
	      if (offscreenImage==null) {
		  updateOffscreenImage();
	      }
	      if (offscreenImage!=null) {
		  g.drawImage(offscreenImage, 0, 0, this);
	      }
	  } else {
	      int h = getSize().height;
	      int w = getSize().width;
	      g.translate(0, h);
	      ((Graphics2D)g).rotate(-Math.PI/2.0);
	      g.setColor(getForeground());
	      g.setFont(getFont());
	      FontMetrics fm = g.getFontMetrics();
	      // The baseline centers the line across the component width, which is vertical extent
	      // after rotation, with a 1 pixel inset.
	      g.drawString(getText(), 1, 
			   (w - fm.getHeight())/2 + fm.getMaxAscent() + 1);
	      ((Graphics2D)g).rotate(+Math.PI/2.0);
	      g.translate(0, -getSize().height);
	  }
      } else {
	  super.paint(g);
      }
  }

  /*
   * Paints the label into an image with swapped width and height
   * and keeps the rotated result for painting.
   */
  public void updateOffscreenImage() {
      int h = getSize().height;
      int w = getSize().width;
      // Created with height and width swapped so the unrotated text fits before rotation;
      // createImage returns null while the component is not displayable, leaving the cache empty.
      Image im = createImage(h, w);
      if (im!=null) {
	  Graphics g2 = im.getGraphics();
	  super.paint(g2);
	  g2.dispose();
	  offscreenImage = com.calbetra.awt.ImageRotator.rotate(this, im, h, w);
      }
  }

  public Image createPrintImage() {
      int h = scaledBounds.height;
      int w = scaledBounds.width;
      // Swapped dimensions, as in updateOffscreenImage; the white fill gives the rotated image an
      // opaque background.
      Image im = createImage(h, w);
      if (im!=null) {
	  Graphics g2 = im.getGraphics();
	  g2.setColor(Color.white);
	  g2.fillRect(0, 0, h, w);
	  g2.setFont(scaledFont);
	  PrintUtils.applyColor(g2, getForeground(), false);
	  PrintUtils.drawText(g2, new Rectangle(0, 0, h, w), null, getPrintText(), getHorizontalAlignment());
	  g2.dispose();
	  return com.calbetra.awt.ImageRotator.rotate(this, im, h, w);
      }
      return null;
  }

  public void readV1Attributes(Element sg) {
      // Version 1 coordinates and font sizes are in units five times coarser, so each is
      // multiplied by 5, e.g. X 12 becomes 60.
      unscaledX = Integer.parseInt(sg.getAttribute("X")) * 5;
      unscaledY = Integer.parseInt(sg.getAttribute("Y")) * 5;
      unscaledWidth = Integer.parseInt(sg.getAttribute("WIDTH")) * 5;
      unscaledHeight = Integer.parseInt(sg.getAttribute("HEIGHT")) * 5;
      setText(sg.getAttribute("TEXT"));

      boolean bold = "TRUE".equalsIgnoreCase(sg.getAttribute("BOLD"));
      boolean italic = "TRUE".equalsIgnoreCase(sg.getAttribute("ITALIC"));
      int unscaledPointSize = Integer.parseInt(sg.getAttribute("FONT_SIZE")) * 5;
      baseFont = FormUtils.getFont(unscaledPointSize, bold, italic);
      if (sg.hasAttribute("TEXT_COLOR")) {
	  // Classic colors are palette indexes, not RGB values.
	  setForeground(ColorDefaults.fromIndex(Integer.parseInt(sg.getAttribute("TEXT_COLOR"))));
      }
      /*
       * Classic alignments are 2 (centered) and 3 (right adjusted);
       * anything else is left adjusted and shifted right.
       */
      if (sg.hasAttribute("TEXTALIGN")) {
	  int oldAlignment = Integer.parseInt(sg.getAttribute("TEXTALIGN"));
	  switch (oldAlignment) {
	  case 2:
	      setHorizontalAlignment(JLabel.CENTER);
	      break;
	  case 3:
	      setHorizontalAlignment(JLabel.RIGHT);
	      break;
	  default:
	      setHorizontalAlignment(JLabel.LEFT);
	      // Left-aligned classic text is also shifted 10 unscaled units right.
	      unscaledX = unscaledX + 10;
	      break;
	  }
      }
  }

  /**
   * The align attribute holds a SwingConstants horizontal alignment.
   * text-color is written in hex as RRGGBB, e.g. ff0000 for red,
   * 0000ff for blue and 000000 for black.
   */
  public void readFromDOM(Element sg, String consumerID) {
      unscaledX = Integer.parseInt(sg.getAttribute("x"));
      unscaledY = Integer.parseInt(sg.getAttribute("y"));
      unscaledWidth = Integer.parseInt(sg.getAttribute("width"));
      unscaledHeight = Integer.parseInt(sg.getAttribute("height"));
      // The print attribute takes precedence over display.
      if (sg.hasAttribute("print")) {
	  if ("no".equals(sg.getAttribute("print"))) {
	      setDisplayMode(MODE_NO_PRINT);
	  } 
      } else if (sg.hasAttribute("display")) {
	  setDisplayMode(FormUtils.getDisplayMode(sg.getAttribute("display")));
      }
      setText(sg.getAttribute("value"));
      boolean bold = "yes".equals(sg.getAttribute("bold"));
      boolean italic = "yes".equals(sg.getAttribute("italic"));
      // 40 is the font size used when font-size is absent, matching the constructor's default.
      int defaultSize = 40;
      rotated = "yes".equals(sg.getAttribute("rotated"));
      if (sg.hasAttribute("font-size")) {
	  defaultSize = Integer.parseInt(sg.getAttribute("font-size"));
      }
      baseFont = FormUtils.getFont(defaultSize, bold, italic);
      if (sg.hasAttribute("text-color")) {
	  // Parsed as hexadecimal RRGGBB; a malformed value throws NumberFormatException.
	  setForeground(new Color(Integer.parseInt(sg.getAttribute("text-color"), 16)));
      }
      if (sg.hasAttribute("align")) {
	  setHorizontalAlignment(Integer.parseInt(sg.getAttribute("align")));
      }
      if (sg.hasAttribute("command")) {
	  setCommand(sg.getAttribute("command"));
      }
  }

  public void scale(double factor) {
      scaleFactor = factor;
      setFont(FormUtils.scaleFont(baseFont, factor));
      // The font is set before the bounds because the preferred size used for fitting depends on
      // it.
      setBounds(fitToPreferred(scaleBounds(factor), getPreferredSize()));
      updateOffscreenImage();
  }

  public Rectangle scaleBounds(double factor) {
      int left = (int)Math.round(unscaledX * factor);
      int top = (int)Math.round(unscaledY * factor);
      // Edges are rounded separately so adjacent elements that share an edge stay touching after
      // scaling.
      int right = (int)Math.round((unscaledX + unscaledWidth) * factor);
      int bottom = (int)Math.round((unscaledY + unscaledHeight) * factor);
      return new Rectangle(left, top, right - left, bottom - top);
  }

  public void setDisplayMode(int m) {
      displayMode = m;
  }

  public String toString() {
      return new StringBuffer("Text (").append(getBounds()).append(") \"").
	  append(getText()).append("\"").toString();
  }

  public boolean isRotated() {
      return rotated;
  }

  public void setRotated(boolean r) {
      rotated = r;
      if (!r) {
	  clearOffscreenImage();
      } else {
	  updateOffscreenImage();
      }
      repaint();
  }

  public void setText(String aText) {
      super.setText(aText);
      // Only the offscreen path caches the rendered text, so only it needs rebuilding on a text
      // change.
      if (rotated && isOffscreenEnabled()) {
	  updateOffscreenImage();
	  repaint();
      }
  }

  public Rectangle getUnscaledBounds() {
      return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
  }

  public void setUnscaledBounds(Rectangle bounds) {
      // Fitting uses the unscaled font because these bounds are in unscaled units.
      measureLabel.setFont(baseFont);
      measureLabel.setText(getText());
      bounds = fitToPreferred(bounds, measureLabel.getPreferredSize());

      // Update unscaled bounds:
      unscaledX = bounds.x;
      unscaledY = bounds.y;
      unscaledWidth = bounds.width;
      unscaledHeight = bounds.height;
      scale(scaleFactor);
  }

  public void paramText(String[] params) {
      setText(FileUtil.substituteParams(getText(), params));
  }

  public void mouseClicked(MouseEvent ev) {
      // Guards against reentry while a command is being handled.
      if (!clicking) {
	  try {
	      clicking = true;
	      Component comp = getParent();
	      // The click is handed to the nearest enclosing CommandHandler; with none, the click does
	      // nothing.
	      while ((comp!=null) && !(comp instanceof CommandHandler)) {
		  comp = comp.getParent();
	      }
	      if (comp!=null) {
		  ((CommandHandler)comp).handleCommand(this, command, null);
	      }
	  } catch (Exception e) {
	      ErrorLog.logException(e);
	  } finally {
	      clicking = false;
	  };
      }
  }
  
  private Color savedForeground;
  public void mouseEntered(MouseEvent ev) {
      savedForeground = getForeground();
      // Black cannot be usefully inverted into a visible hover color, so gray is used; other
      // colors are inverted per channel, e.g. red becomes cyan.
      if (Color.black.equals(savedForeground)) {
	  setForeground(Color.gray);
      } else {
	  setForeground(new Color(255 - savedForeground.getRed(),
	      255 - savedForeground.getGreen(),
	      255 - savedForeground.getBlue()));
      }
  }
  
  public void mouseExited(MouseEvent ev) {
      if (savedForeground!=null) {
	  setForeground(savedForeground);
      }
  }
  
  public void mousePressed(MouseEvent ev) {
  }
  
  public void mouseReleased(MouseEvent ev) {
  }

  public void setCommand(String aCommand) {
      command = aCommand;
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      // Each call adds this listener again, so calling it twice delivers each event twice.
      addMouseListener(this);
  }

  public String getCommand() {
      return command;
  }

}
