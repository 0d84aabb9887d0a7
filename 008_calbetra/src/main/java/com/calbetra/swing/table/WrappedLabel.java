/*
 * Header label that word-wraps its text to the panel's current width and shows the lines in an
 * HTML JLabel in the centre of a BorderLayout. A second, empty label sits in the east slot. New
 * text, width changes, alignment changes and underline changes all end in updateLabelHtml, which
 * rebuilds the markup from the stored line list. Font, foreground and enabled state are passed on
 * to the centre label, so the text is painted in the font wrapLines measures with.
 */
package com.calbetra.swing.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class WrappedLabel
  extends JPanel
  implements HeaderLabel
{
  private static final long serialVersionUID = 6012694496113092086L;
  
  private String text = "";
  
  protected JLabel centerLabel = null;
  
  protected JLabel eastLabel = null;
  
  /**
   * 0 and 4 are SwingConstants.CENTER and RIGHT, the two values updateLabelHtml aligns explicitly.
   * Any other value gets a plain div.
   */
  private int horizontalAlignment = 0;
  
  /**
   * Wrapped and trimmed lines of the text, rebuilt by wrapLines.
   */
  private Vector lines = new Vector();
  /**
   * Any non-zero value underlines the whole text.
   */
  private int underlined = 0;
  
  public WrappedLabel(int hgap, int vgap) {
    super(new BorderLayout(hgap, vgap));
    
    setOpaque(false);
    
    this.centerLabel = new JLabel("");
    this.centerLabel.setOpaque(false);
    add(this.centerLabel, "Center");
    
    this.eastLabel = new JLabel("");
    this.eastLabel.setOpaque(false);
    add(this.eastLabel, "East");
  }
  
  public int getHorizontalAlignment() {
    return this.horizontalAlignment;
  }
  
  protected int getLineCount() {
    return this.lines.size();
  }
  
  protected String getLine(int index) {
    if ((index < 0) || (index >= this.lines.size())) {
      return null;
    }
    return (String)this.lines.get(index);
  }
  
  public String getText() {
    return this.text;
  }
  
  public void reshape(int x, int y, int w, int h) {
    Dimension oldSize = getSize();
    super.reshape(x, y, w, h);
    
    // Only a width change rewraps, because height does not affect line breaks. The root pane is
    // then validated so that a changed line count can resize the layout.
    if (w != oldSize.width) {
      wrapLines();
      JRootPane jrp = getRootPane();
      if (jrp != null) {
        jrp.validate();
      }
    }
  }
  
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Superclass construction can call these overridden setters before centerLabel is assigned,
    // hence the null checks here and in setFont, setForeground and setHorizontalAlignment.
    if (this.centerLabel == null) {
      return;
    }
    this.centerLabel.setEnabled(enabled);
  }
  
  public void setFont(Font font)
  {
    super.setFont(font);
    if (this.centerLabel == null) {
      return;
    }
    this.centerLabel.setFont(font);
  }
  
  public void setForeground(Color color) {
    super.setForeground(color);
    if (this.centerLabel == null) {
      return;
    }
    this.centerLabel.setForeground(color);
  }
  
  public void setHorizontalAlignment(int i) {
    this.horizontalAlignment = i;
    if (this.centerLabel == null) {
      return;
    }
    this.centerLabel.setHorizontalAlignment(i);
    updateLabelHtml();
  }
  /** As setHorizontalAlignment. */
  public void setHeaderAlignment(int i) {
      setHorizontalAlignment(i);
  }
  /** As setHorizontalAlignment. */
  public void setAlignment(int i) {
      setHorizontalAlignment(i);
  }
  
  public void setText(String text) {
    this.text = text;
    
    wrapLines();
  }
  
  public void wrapLines()
  {
    this.lines.clear();
    
    if (this.text == null) {
      return;
    }
    
    int maxWidth = getSize().width;
    
    String s = this.text;
    FontMetrics fm = getFontMetrics(getFont());
    
    // Before layout the width may be 0. Any width no wider than one character's maximum advance is
    // treated as unlimited, so the text then breaks only at CR or LF.
    if (maxWidth <= fm.getMaxAdvance()) {
      maxWidth = Integer.MAX_VALUE;
    }
    while (s.length() > 0) {
      int i = 0; int j = 0;
      String strLine = "";
      // Grows the prefix one character at a time until it is wider than maxWidth or a CR or LF is
      // reached. j records the position just after the last space or line break.
      do
      {
        i++;
        // Past the end, the whole remaining text fits, so i drops back to its length.
        if (i > s.length()) {
          i--;
          break;
        }
        strLine = s.substring(0, i);
        if (s.charAt(i - 1) == ' ') {
          j = i;
        } else if ((s.charAt(i - 1) == '\r') || 
          (s.charAt(i - 1) == '\n')) {
          j = i;
          break;
        }
      } while (fm.getStringBounds(strLine, getGraphics()).getWidth() <= maxWidth);
      
      // line too wide: break at the last space or line break seen
      if ((fm.getStringBounds(strLine, getGraphics()).getWidth() > maxWidth) && 
        (j > 0)) {
        // Example with equal-width characters and room for five: "aa bbb cc" becomes "aa", "bbb"
        // and "cc". A word with no earlier space keeps the overflowing character, so "abcdefg"
        // yields "abcdef" and then "g".
        i = j;
      }
      // Lines that are blank after trimming are dropped, so repeated line breaks add no empty
      // lines. With "\r\n", the CR ends the line and the leftover "\n" yields nothing.
      if (s.substring(0, i).trim().length() > 0) {
        this.lines.add(s.substring(0, i).trim());
      }
      strLine = "";
      if (i < s.length()) {
        s = s.substring(i, s.length());
      } else {
        s = "";
      }
    }
    updateLabelHtml();
  }
  
  /**
   * Example: lines "a" and "b", centred and not underlined, give <html><div
   * align="center">a<br>b</div></html>.
   */
  public void updateLabelHtml() {
    String html = "<html>";
    switch (this.horizontalAlignment) {
    case 0: 
      html = html + "<div align=\"center\">";
      break;
    case 4: 
      html = html + "<div align=\"right\">";
      break;
    default: 
      html = html + "<div>";
    }
    if (this.underlined != 0) {
      html = html + "<u>";
    }
    for (int i = 0; i < this.lines.size(); i++) {
      html = html + this.lines.get(i);
      if (i < this.lines.size() - 1) {
        html = html + "<br>";
      }
    }
    if (this.underlined != 0) {
      html = html + "</u>";
    }
    html = html + "</div></html>";
    this.centerLabel.setText(html);
  }
  
  public void setUnderlined(int underlined)
  {
    // The markup is refreshed at once from the existing line list, without rewrapping.
    this.underlined = underlined;
    updateLabelHtml();
  }
}
