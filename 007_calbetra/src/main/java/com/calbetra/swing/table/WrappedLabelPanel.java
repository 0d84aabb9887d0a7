/*
 * Shows a header string wrapped over stacked labels that fit the panel's current width. An outer
 * FlowLayout holds one inner panel with a vertical BoxLayout. layoutLabels discards and rebuilds
 * that inner panel's labels when the header or the panel width changes. Colour, font, enabled
 * state and alignment set on the panel are passed on to the inner panel and its existing labels,
 * and createLabel copies them onto new ones.
 */
package com.calbetra.swing.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;

public class WrappedLabelPanel
extends JPanel
{
  private String header = "Header";
  /**
   * Holds only JLabels created by layoutLabels, which is why getLabelText and setFont can cast to
   * JLabel.
   */
  private JPanel labelPanel = null;
  private FlowLayout flowLayout = null;
  private BoxLayout boxLayout = null;
  private int alignment = SwingConstants.LEFT;

  public WrappedLabelPanel(int hgap, int vgap)
  {
    super(null);
    setOpaque(false);
    flowLayout = new FlowLayout(FlowLayout.LEFT, hgap, vgap);
    setLayout(flowLayout);
    createLabelPanel();
  }
  
  public void createLabelPanel()
  {
    labelPanel = new JPanel(null);
    boxLayout = new BoxLayout(labelPanel, BoxLayout.Y_AXIS);
    labelPanel.setLayout(boxLayout);
    labelPanel.setOpaque(false);
    this.add(labelPanel);
  }

  public int getAlignment()
  {
    return alignment;
  }
  
  protected int getLabelCount()
  {
    if (labelPanel != null)
      return labelPanel.getComponentCount();
    else
      return 0;
  }

  protected String getLabelText(int i)
  {
    if (labelPanel != null && i >= 0 && i < labelPanel.getComponentCount())
      return ((JLabel)labelPanel.getComponent(i)).getText();
    else
      return null;
  }

  public String getHeader()
  {
    return header;
  }
  
  public Dimension getGap()
  {
    return new Dimension(flowLayout.getHgap(), flowLayout.getVgap());
  }
  
  public JLabel createLabel()
  {
    JLabel label = new JLabel();
    label.setHorizontalAlignment(alignment);
    label.setForeground(getForeground());
    label.setBackground(getBackground());
    label.setOpaque(false);
    label.setFont(getFont());
    return label;
  }
  
  /**
   * Records the old size before the superclass changes it, so only a width change triggers
   * rewrapping. Validating the root pane lets the new number of label rows reach the enclosing
   * layout.
   */
  public void reshape(int x, int y, int width, int height)
  {
    Dimension size = getSize();
    super.reshape(x, y, width, height);
    if (width != size.width)
    {
      layoutLabels();
      JRootPane rootPane = getRootPane();
      if (rootPane != null)
        rootPane.validate();
    }
  }
  
  public void setBackground(Color color)
  {
    super.setBackground(color);
    // This check covers calls made while the JPanel constructor installs look-and-feel defaults,
    // before labelPanel is assigned.
    if (labelPanel == null)
      return;
    labelPanel.setBackground(color);
    for (int i = 0; i < labelPanel.getComponentCount(); i++)
      labelPanel.getComponent(i).setBackground(color);
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    labelPanel.setEnabled(enabled);
    for (int i = 0; i < labelPanel.getComponentCount(); i++)
      labelPanel.getComponent(i).setEnabled(enabled);
  }

  public void setFont(Font font)
  {
    super.setFont(font);
    if (labelPanel == null)
      return;
    labelPanel.setFont(font);
    for (int i = 0; i < labelPanel.getComponentCount(); i++)
      ((JLabel)labelPanel.getComponent(i)).setFont(font); 
  }
  
  public void setForeground(Color color)
  {
    super.setForeground(color);
    if (labelPanel == null)
      return;
    labelPanel.setForeground(color);
    for (int i = 0; i < labelPanel.getComponentCount(); i++)
      labelPanel.getComponent(i).setForeground(color);
  }

  public void setAlignment(int alignment)
  {
    this.alignment = alignment;
    if (labelPanel == null)
      return;
    for (int i = 0; i < labelPanel.getComponentCount(); i++)
      ((JLabel)labelPanel.getComponent(i)).setHorizontalAlignment(alignment);

    // Alignment values other than LEFT, CENTER and RIGHT leave the flow alignment at LEFT, while
    // the labels still get the raw value.
    int fla = FlowLayout.LEFT;
    switch (alignment)
    {
    case SwingConstants.LEFT:
      fla = FlowLayout.LEFT;
      break;
    case SwingConstants.CENTER:
      fla = FlowLayout.CENTER;
      break;
    case SwingConstants.RIGHT:
      fla = FlowLayout.RIGHT;
      break;
    }      
    flowLayout.setAlignment(fla);    
  }

  public void setHeader(String newHeader)
  {
    header = newHeader;
    layoutLabels();      
  }
  
  public void setGap(Dimension gap)
  {
    flowLayout.setHgap(gap.width);
    flowLayout.setVgap(gap.height);
  }

  public void layoutLabels()
  {
    if (labelPanel == null)
      return;

    // Old labels are removed first, so a null header leaves the panel empty.
    labelPanel.removeAll();
    if (header == null)
      return;
      
    int availableWidth = getSize().width;
    if (flowLayout != null)
      availableWidth = availableWidth - 2 * flowLayout.getHgap();

    // If the width cannot hold even the widest character, wrapping is turned off and only explicit
    // line breaks split the text.
    if (availableWidth <= getFontMetrics(getFont()).getMaxAdvance())
      availableWidth = Integer.MAX_VALUE;

    JLabel label = createLabel();
    String text = new String(header);
    int pos;
    int lastFullWord;
    while (text.length() > 0)
    {
      pos = 0;
      lastFullWord = 0;
      // Grows the prefix one character at a time while the label still fits, remembering where the
      // last space-terminated word ends. A CR, LF or CR-LF pair ends the line at once.
      while (label.getPreferredSize().width <= availableWidth)
      {
        pos++;
        if (pos > text.length())
        {
          pos--;
          break;
        }
        label.setText(text.substring(0, pos));
        if (text.charAt(pos - 1) == ' ')
          lastFullWord = pos;
        else
        if (text.charAt(pos - 1) == 13 || text.charAt(pos - 1) == 10)
          {
            if (text.charAt(pos - 1) == 13 && pos < text.length() && text.charAt(pos) == 10)
              pos++;
            lastFullWord = pos;
            break;
          }
      }
      // On overflow the line is cut back to the last full word, or else by one character. A lone
      // character is kept even when too wide, so each pass consumes at least one character.
      // Example: for "ab cd" where "ab c" overflows, lastFullWord is 3, so the label shows "ab"
      // and "cd" starts the next line.
      if (label.getPreferredSize().width > availableWidth)
        if (lastFullWord > 0)
          pos = lastFullWord;
        else if (pos > 1)
          pos--;
      label.setText(text.substring(0, pos).trim());
      // Caps the width so the vertical BoxLayout cannot stretch the label beyond the available
      // width.
      label.setMaximumSize(new Dimension(availableWidth, label.getMaximumSize().height));
      labelPanel.add(label);
      label = createLabel();
      if (pos < text.length())
        text = text.substring(pos, text.length());
      else
        text = "";
    }
  }

}
