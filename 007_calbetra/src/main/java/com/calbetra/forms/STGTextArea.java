/*
 * Shows a model's value as wrapped multi-line text in a form, keeping its position and size in
 * unscaled form units and recomputing pixel bounds from them whenever the scale changes.
 * readFromDOM or readV1Attributes fill those units, the print font, the optional helper and the
 * line limit; scale and setUnscaledBounds then place the component, while getBounds(factor) stores
 * the print rectangle. printScaled and export both read scaledBounds, so getBounds(factor) must
 * run before either of them. Before output they reread the model value, optionally cut it to
 * maxPrintLines wrapped lines, and draw it either line by line or through the shared printArea.
 * refreshValue also decides, from the model's enabled and expression state, whether the field is
 * editable and how it is coloured.
 */
package com.calbetra.forms;

import com.calbetra.dom.TextNode;
import com.calbetra.font.ErrorLog;
import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.TableContext;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFCursorController;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.event.ValueChangedEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicTextAreaUI;

import org.w3c.dom.Element;

/**
 * A multi-line text input element of a form, bound to a model.
 */
public class STGTextArea extends IFTextArea implements FormInputComponent, IFCursorController
{
    public static final String TAGNAME = "text-area"; // DOM tag name

    /*
     * Positions and sizes are kept unscaled (unscaledX, unscaledY, etc.).
     * Each time the scale factor is changed, the on-screen placement and
     * size are recomputed.  The scaled print bounds are kept
     * in scaledBounds.
     * 
     * printArea is a shared text area used to render the text
     * when printing.
     */
    private static JTextArea printArea = new JTextArea();
    static {
        // Every instance reuses this one static area; printScaled overwrites its size, text and
        // font before each print, so only these settings stay fixed.
        printArea.setBorder(null);
        printArea.setOpaque(false);
        printArea.setLineWrap(true);
        printArea.setWrapStyleWord(true);
    }
    

    protected double scaleFactor = 1.0;
    protected int unscaledX;
    protected int unscaledY;
    protected int unscaledWidth;
    protected int unscaledHeight;
    /**
     * Unscaled base font: scale() derives the screen font from it, and printing and export derive
     * their own fonts from the print or export scale.
     */
    protected Font printFont;

    /**
     * Stays null until getBounds(factor) runs; printScaled, printWrapped and export all
     * dereference it.
     */
    protected Rectangle scaledBounds; // set in getBounds()

    /**
     * 1 means not printed (see isPrinted); other values come from FormUtils.getDisplayMode.
     */
    protected int displayMode = 0;
    /**
     * The export template is written only when the value is empty, the exporter prints templates,
     * and this is true.
     */
    protected boolean showTemplate = true;

    /**
     * Non-null only when the DOM element has a dialog-class attribute or child nodes; it then
     * takes mouse events, blocks focus traversal and prevents permanentDisable.
     */
    protected FormFieldHelper formHelper = null;
    
    // line limit for printing, 0 == unlimited
    protected int maxPrintLines = 0;

    public STGTextArea()
    {
        super();
        // refreshValue adjusts the enabled state and colours only while enableMode is 3;
        // permanentDisable sets 6, which freezes the field as disabled.
        enableMode = 3;
        setLineWrap(true);
        setWrapStyleWord(true);

        setBorder(null);

        setPlainText(true);
        
        // Keep disabled text painted in the normal text color.
        setDisabledTextColor(SystemColor.textText);
        
        // Default font!
        printFont = FormUtils.getFont(40, false, false);
        // formHelper is still null here, so this always yields the default cursor.
        setCursor(getComponentCursor());
    }

    public void addNotify() {
        super.addNotify();
        // Reset the border once the component has been added.
        setBorder(null);
    }

    // Called when the text area is reconnected after it was disconnected.
    public void reconnect()
    {
        // Without a model there is no value to refresh and nothing to listen to.
        if (model == null)
            return;
        refreshValue();
        // The value is refreshed before the listener is added, so the field is current even if no
        // change event follows.
        model.addValueChangedListener(this);
    }

    public int getDisplayMode() {
        return displayMode;
    }
    
    /**
     * Unlike scale(), this only stores the rectangle, for later use by printScaled and export.
     */
    public Rectangle getBounds(double factor) {
        scaledBounds = scaleBounds(factor);
        return scaledBounds;
    }

    /*
     * Returns the start offsets of the wrapped lines of text,
     * breaking at newlines and, where the line gets too wide,
     * after the last space.
     */
    private int[] wrapLineStarts(String text, int width,
                                 FontMetrics fm) {
        // Returns one start offset per output line; empty text yields an empty array. A newline
        // stays at the end of its own line, and printWrapped trims it away.
        int start, breakAt, endAt;
        int[] ret = new int[1];
        char ch;
        // Usable width, reduced by a fudge factor.
        int fudgeWidth = (int)Math.round((width - 4) * 0.86);
        Vector v = new Vector();
        int totalLength = text.length();
        
        start = 0;
        while (start<totalLength) {
            v.addElement(new Integer(start));
            breakAt = -1;
            endAt = start;
            while (endAt<totalLength) {
                ch = text.charAt(endAt);
                if (ch=='\n') {
                    endAt++;
                    break;
                } else {
                    // Measures the whole run from the line start to the current character, so the
                    // cost grows with the square of the line length.
                    if (fm.stringWidth(text.substring(start, endAt + 1)) > fudgeWidth) {
                        if (breakAt>0) {
                            // Breaks just after the last space seen, e.g. "ab cd" overflowing at
                            // 'c' with breakAt 2 gives the next line start 3, i.e. "cd". A space
                            // at offset 0 of the whole text is never used as a break point.
                            endAt = breakAt + 1;
                        } else {
                            // A single character too wide: take it anyway.
                            if (endAt==start) {
                                // Guarantees progress; without it start would not advance and the
                                // outer loop would never end.
                                endAt++;
                            }
                        }
                        break;
                    } else {
                        if (ch==' ') {
                            breakAt = endAt;
                        }
                        endAt++;
                    }
                }
            }
            start = endAt;
        }
        ret = new int[v.size()];
        for (int i = 0; i<ret.length; i++) {
            ret[i] = ((Integer)v.elementAt(i)).intValue();
        }
        v.removeAllElements();
        v = null;
        return ret;
    }

  public boolean isPrinted() {
      // 1 is the value readFromDOM sets for print="no".
      if (displayMode == 1) {
	  return false;
      }
      return true;
  }

  public void printScaled(Graphics g) {
    String s;
    if (model!=null) {
      // refresh to get current values when printing
      refreshValue();
      s = getText();
    } else {
      // With no model, a placeholder string is printed and a warning is logged.
      s = "not found";
      ErrorLog.logWarning(new StringBuffer("[STGTextArea] missing model id: ").append(modelId).toString());
    }
    // An empty value prints nothing at all, not even a template.
    if (s!=null && s.length()>0) {
      // Scaled by the global print scale, not by the factor passed to getBounds.
      Font pf = FormUtils.scaleFont(printFont, PrintUtils.getPrintScale());
      if (PrintUtils.useManualWrapping()) {
	  printWrapped(g, s);
      }
      else {
	  Dimension d = scaledBounds.getSize();
	  if (maxPrintLines > 0) {
	      int[] lineLocations = PrintUtils.getLineStarts(s, d.width, getFontMetrics(pf));
	      // note: the line number is zero-based
	      if (lineLocations.length > maxPrintLines) {
		  // then we have to trim the string
		  s = s.substring(0, lineLocations[maxPrintLines]);
	      }
	  }
	  // Widened after the line count, so the trim above was measured on the unwidened width.
	  d.width = Math.round(d.width * PrintUtils.getWidthFactor());
	  // The size is set before the text and font so the area wraps to the field width.
	  printArea.setSize(d);
	  
	  printArea.setText(s);

	  printArea.setFont(pf);
	  printArea.print(g);
      }
    }

  }
  
  public void export(PrintExporter2 exporter) {
    String s;
    // Unlike printScaled, a missing model still exports whatever getText currently holds.
    if (model!=null) {
      refreshValue();
    } else {
      ErrorLog.logWarning(new StringBuffer("[STGTextArea] missing model id: ").append(modelId).toString());
    }
    s = getText();
    // Uses the exporter's own scale rather than the print scale.
    Font scaledPrintFont = FormUtils.scaleFont(printFont, exporter.getScale());
    if (s!=null && s.length()>0) {
      if (maxPrintLines > 0) {
	  int[] lineLocations = PrintUtils.getLineStarts(s, scaledBounds.getSize().width,
					     getFontMetrics(scaledPrintFont));
	  // note: the line number is zero-based
	  if (lineLocations.length > maxPrintLines) {
	      // then we have to trim the string
	      s = s.substring(0, lineLocations[maxPrintLines]);
	  }
      }
      
      // Passes 0 as the alignment argument, together with the export font and its metrics.
      exporter.exportTextArea(scaledBounds, null,
                s,
                0,
		scaledPrintFont,
		getFontMetrics(scaledPrintFont));
    }
    else if (exporter.printsTemplates() && showTemplate) { // the input field template
	// Only for an empty value, e.g. to show a blank field outline in the export.
	exporter.exportTemplate(scaledBounds, null, getFontMetrics(scaledPrintFont));
    }
  }

  private void printWrapped(Graphics g, String s) {
      g.setFont(FormUtils.scaleFont(printFont, PrintUtils.getPrintScale()));
      g.setColor(Color.black);
      FontMetrics fm = g.getFontMetrics();
      // The first baseline sits at the top of the bounds, plus the print top margin, plus the font
      // ascent; each following line moves down by one line height.
      Point lastPoint = new Point(scaledBounds.x, 
				  scaledBounds.y + PrintUtils.getTopMargin() +
				  fm.getAscent());
      int lineHeight = g.getFontMetrics().getHeight();

      int lastStart = 0;
      String substr;
      // Wraps to scaledBounds.width without the width factor used on the printArea path.
      int[] starts = wrapLineStarts(s, scaledBounds.width, g.getFontMetrics());
      for (int i = 0; i<starts.length; i++) {
	  // Each line's text runs up to the next line's start; the trim drops the break space or
	  // newline.
	  if (i<starts.length - 1) {
	      substr = s.substring(lastStart, starts[i+1]).
	      trim();
	      lastStart = starts[i+1];
	  } else {
	      substr = s.substring(lastStart).trim();
	  }
	  
	  // Blank lines still advance the baseline, so paragraph gaps are kept.
	  if (substr.length()>0) {
	      PrintUtils.drawString(g, substr, 
			   lastPoint.x, 
			   lastPoint.y);
	  }
	  lastPoint.y += lineHeight;
      }
  }

  /**
   * Scrolls the parent so the text area is visible when it gains focus.
   */
  public void processFocusEvent(FocusEvent ev) {
    super.processFocusEvent(ev);
    if (ev.getID()==FocusEvent.FOCUS_GAINED) {
      // The parent is cast to JComponent; getBounds is in parent coordinates, which
      // scrollRectToVisible expects.
      JComponent parent = (JComponent)getParent();
      if (parent !=null) {
        parent.scrollRectToVisible(getBounds());
      }
    }
  }

  public void readV1Attributes(Element sg) {
      setModelId(V2ComponentFactory.convertIndex(sg.getAttribute("MODEL_ID")));
      // V1 units are multiplied by 5 after a 2-unit inset, e.g. X=10 and WIDTH=50 give x 60 and
      // width (50-4)*5 = 230.
      unscaledX = (Integer.parseInt(sg.getAttribute("X")) + 2) * 5;
      unscaledY = Integer.parseInt(sg.getAttribute("Y")) * 5;
      unscaledWidth = (Integer.parseInt(sg.getAttribute("WIDTH")) - 4) * 5;
      unscaledHeight = Integer.parseInt(sg.getAttribute("HEIGHT")) * 5;
      int unscaledPointSize = 40;
      if (sg.hasAttribute("FONT_SIZE")) {
	  unscaledPointSize = Integer.parseInt(sg.getAttribute("FONT_SIZE")) * 5;
      }
      // When FONT_SIZE is absent, the size falls back to 40, the same default as the constructor.
      printFont = FormUtils.getFont(unscaledPointSize, false, false);
      if (sg.hasAttribute("TOOLTIP")) {
          setToolTipText(sg.getAttribute("TOOLTIP"));
      }
  }

  /**
   * Reads the text area from its DOM element. If consumerID is
   * given, the model id is adjusted with it.
   */
  public void readFromDOM(Element sg, String consumerID) {
      setModelId(sg.getAttribute("model-id"));
      unscaledX = Integer.parseInt(sg.getAttribute("x"));
      unscaledY = Integer.parseInt(sg.getAttribute("y"));
      unscaledWidth = Integer.parseInt(sg.getAttribute("width"));
      unscaledHeight = Integer.parseInt(sg.getAttribute("height"));

      if (sg.hasAttribute("show-template")) {
          // Any value other than "no" keeps the template.
          setShowTemplate(!"no".equals(sg.getAttribute("show-template")));
      }

      // The print attribute takes precedence over display.
      if (sg.hasAttribute("print")) {
          // A print attribute other than "no" leaves displayMode unchanged and also skips display.
          if ("no".equals(sg.getAttribute("print"))) {
              setDisplayMode(1);
          } 
      } else if (sg.hasAttribute("display")) {
          setDisplayMode(FormUtils.getDisplayMode(sg.getAttribute("display")));
      }
      
      int size = 40;
      if (sg.hasAttribute("font-size")) {
	  size = Integer.parseInt(sg.getAttribute("font-size"));
      }
      printFont = FormUtils.getFont(size, false, false);
      if (sg.hasAttribute("tooltip")) {
          setToolTipText(sg.getAttribute("tooltip"));
      }
      if (consumerID!=null) {
	  // Applied after setModelId, so the adjusted id replaces the raw one.
	  modelId = V2ComponentFactory.adjustIndex(modelId, consumerID);
      }
      if (sg.hasAttribute("dialog-class") || sg.hasChildNodes()) {
          formHelper = new FormFieldHelper(sg);
      }
      if (sg.hasAttribute("max-lines")) {
	  maxPrintLines = Integer.parseInt(sg.getAttribute("max-lines"));
      }
  }

    public void scale(double factor) {
        scaleFactor = factor;
        // The bounds are not grown to fit the text here.
        setFont(FormUtils.scaleFont(printFont, factor));
        setBounds(scaleBounds(factor));
    }

    /**
     * Rounds both edges and subtracts, so fields sharing an edge still meet after scaling. For
     * example, x 3 and width 3 at factor 0.5 give left round(1.5)=2, right round(3.0)=3, width 1.
     */
    public Rectangle scaleBounds(double factor) {
        int left = (int)Math.round(unscaledX * factor);
        int top = (int)Math.round(unscaledY * factor);
        int right = (int)Math.round((unscaledX + unscaledWidth) * factor);
        int bottom = (int)Math.round((unscaledY + unscaledHeight) * factor);
        return new Rectangle(left, top, right - left, bottom - top);
    }

    public void setDisplayMode(int m) {
        displayMode = m;
    }

    public void connect(IFModel m) {
        super.connect(m);

        if (model==null) {
          // An unresolved model id is recorded as a debug mark.
          FormDebugger.addMark(new StringBuffer("<string id=\"").append(modelId).append("\"/>").
                               toString());
        } else {
          if (model instanceof TextNode) {
              setPlainText(true);
          }
          if (isEnabled()) {
              // The background comes from the nearest TableContext ancestor.
              setBackground(getEnclosingForm().getFieldBackground());
          }
        }
    }

    protected void refreshValue() {
        // Requires a non-null model; every caller shown checks for one first.
        setValue(model.getDisplayValue());
        if (enableMode==3) {
            boolean clickable = isFormClickable();
            setEnabled(clickable);
            if (clickable) {
              setBackground(getEnclosingForm().getFieldBackground());
              setForeground(FormUtils.getDefaultForeground());
            } else {
              // When not clickable, the field is disabled and its text keeps the system colour
              // that the constructor also set as the disabled colour.
              setForeground(SystemColor.textText);
            }
        }
    }

  public void valueChanged(ValueChangedEvent ev) {
      refreshValue();
  }

  /**
   * Walks up the parents to the nearest TableContext, or returns null if there is none.
   */
  protected TableContext getEnclosingForm() {
    Component c = getParent();
    while (c!=null) {
      if (c instanceof TableContext) {
        return (TableContext)c;
      }
      c = c.getParent();
    }
    return null;
  }

    public boolean getShowTemplate() {
        return showTemplate;
    }

    public void setShowTemplate(boolean showTemplate) {
        this.showTemplate = showTemplate;
    }

  public Rectangle getUnscaledBounds() {
      return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
  }

  public void setUnscaledBounds(Rectangle bounds) {
      // Update unscaled bounds:
      unscaledX = bounds.x;
      unscaledY = bounds.y;
      unscaledWidth = bounds.width;
      unscaledHeight = bounds.height;
      // Reapplies the current factor so the new bounds take effect on screen.
      scale(scaleFactor);
  }

    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        // Opacity follows the enabled state, so a disabled field shows its parent's background.
        setOpaque(enable);
    }

    /*
     * FormInputComponent interface
     */

    public void permanentDisable() {
        // Fields with a helper stay enabled so the helper keeps receiving clicks.
        if (formHelper == null) {
            enableMode = 6;
            setEnabled(false);
        }
    }

    public void processMouseEvent(MouseEvent ev) {
        // When clickable as a form input field with a helper, the helper
        // gets the event first; otherwise the default handling applies.
        if ((formHelper == null) || (model == null) || !isFormClickable()) {
            super.processMouseEvent(ev);
        } else {
            // The helper returns true when it has consumed the event; otherwise normal text
            // handling applies.
            if (!formHelper.handleMouseEvents(ev, model, this)) {
                super.processMouseEvent(ev);
            }
        }
    }

  public Cursor getComponentCursor() {
    if (formHelper != null && model!=null && model.isEnabled()) {
        return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    } else {
        return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    }
  }
  
  public boolean isFocusTraversable() {
    // a field with a form helper takes no focus
    if (formHelper != null) return false;

    return super.isFocusTraversable();
  }
    
  public boolean isFormClickable() {
    // Clickable when the model is enabled and it has no expression, supports overrides, or has a
    // helper.
    if (model.isEnabled()
        && (!model.hasExpression() || model.supportsOverrides() || formHelper != null)) {
      return true;
    } else {
      return false;
    }
  }
  
    public void updateUI() {
        // Always installs the basic UI, whatever the current look and feel.
        setUI(new BasicTextAreaUI());
        invalidate();
    }

    public int getMaxPrintLines() {
	return maxPrintLines;
    }

    public void setMaxPrintLines(int max) {
	// A value of 0 or below means unlimited, since both trims check for a value above 0.
	maxPrintLines = max;
    }
}
