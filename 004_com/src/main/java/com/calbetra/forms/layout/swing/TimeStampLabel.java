/*
 * A text label that shows the current date, or the date and time, and is driven by the
 * application's time events. The class-wide showTime flag picks the formatter in the constructor,
 * so changing it affects only labels created later. applyAttributes reads geometry, display mode,
 * font and colour from a layout element. addNotify and removeNotify register the label for time
 * events only while it is in a component hierarchy, and updateTime formats each event into the
 * label text.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.event.TimeEvent;
import com.calbetra.event.TimeListener;

import java.awt.Color;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.SwingConstants;

import org.w3c.dom.Element;

public class TimeStampLabel 
  extends TextComponent 
  implements TimeListener
{
  private static final long serialVersionUID = -6883280919688780453L;
  
  /**
   * Shared by every instance and read once per constructor.
   */
  private static boolean showTime = true;
  
  public static void setShowTime(boolean showTime) {
    TimeStampLabel.showTime = showTime;
  }

  public static final String TAGNAME = "time-stamp";

  public TimeStampLabel() {
    if (showTime)
      this.formatter = DateFormat.getDateTimeInstance();
    else
      this.formatter = DateFormat.getDateInstance();
    this.setHorizontalAlignment(SwingConstants.LEFT);
  }
  
  public void applyAttributes(Element e, String displayMode) {
    unscaledX = Integer.parseInt(e.getAttribute("x"));
    unscaledY = Integer.parseInt(e.getAttribute("y"));
    unscaledWidth = Integer.parseInt(e.getAttribute("width"));
    unscaledHeight = Integer.parseInt(e.getAttribute("height"));    
    // print="no" sets mode 1, and display is read only when print is absent.
    if (e.hasAttribute("print")) {
      if ("no".equals(e.getAttribute("print")))
        setDisplayMode(1);
    }
    else if (e.hasAttribute("display")) {
      setDisplayMode(FormDefaults.parseMode(e.getAttribute("display")));
    }
    // Only "yes", in any letter case, turns on bold or italic.
    boolean b = "yes".equalsIgnoreCase(e.getAttribute("bold"));
    boolean i = "yes".equalsIgnoreCase(e.getAttribute("italic"));
    int fontSize = 40;
    if (e.hasAttribute("font-size"))
      fontSize = Integer.parseInt(e.getAttribute("font-size"));
    textFont = FormDefaults.createFont(fontSize, b, i);
    if (e.hasAttribute("text-color")) {
      String colorCode = e.getAttribute("text-color");
      // The colour is parsed as hexadecimal RGB, so "FF0000" gives 0xFF0000, which is red.
      setForeground(new Color(Integer.parseInt(colorCode, 16)));
    }
  }

  /**
   * @see TimeListener#updateTime(TimeEvent)
   */
  public void updateTime(TimeEvent date) {
    this.currentDate = date.getDate();
    String text = formatter.format(currentDate);
    // An unchanged text, which is common when only the date is shown, skips setText and so avoids
    // needless updates on every tick.
    if (text.equals(getText()))
      return;
    setText(text);
  }
  
  public void addNotify() {
    super.addNotify();
    // The registration here is paired with the removal in removeNotify, so a label that leaves the
    // hierarchy stops receiving time events.
    IFDefaultApplication.addTimeListener(this);
  }
  
  public void removeNotify() {
    IFDefaultApplication.removeTimeListener(this);
    super.removeNotify();
  }

  /**
   * Current timer event.
   */
  private Date currentDate;

  /**
   * Format for displaying time and date.
   */
  private DateFormat formatter;
  
  /**
   * @see FormElement2
   */
  public Rectangle getUnscaledBounds() {
    return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
  }

  /**
   * @see FormElement2
   */
  public void setUnscaledBounds(Rectangle bounds) {
    unscaledX = bounds.x;
    unscaledY = bounds.y;
    unscaledWidth = bounds.width;
    unscaledHeight = bounds.height;
    // Re-applies the last scale so the on-screen bounds follow the new unscaled rectangle.
    scale(scaleFactor);
  }

}
