/*
 * Shows a form-table row as two stacked, wrapping text areas: a bold, disabled head and a
 * read-only body below it, placed in a grid-bag layout. getHeight, print and export all measure
 * both texts by wrapping them at the table's content width with the table's scaled font metrics.
 * They then add the static paddings, scaled by truncation. print and export frame the body and
 * draw the head above it. Focus entering a text area selects this row through the table's
 * selection model, and most per-cell FormTableRow methods do nothing here.
 */
package com.calbetra.forms.table;

import com.calbetra.common.Marker;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.table.IFTableCell;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Table row showing a bold, read-only head text above a framed body text.
 */
public class FormTableRowPanel extends JPanel implements FormTableRow, FocusListener
{
  /**
   * Null when the panel is built with the no-argument constructor; getRowIndex then reports -1 and
   * focus changes select nothing.
   */
  private FormTable table;

  private IFTextArea headArea;
  private IFTextArea bodyArea;

  private boolean selected;

  public FormTableRowPanel() {}

  public boolean cellsValid() {
    return true;
  }

  public JPopupMenu createPopupMenu(JPopupMenu popupMenu) {return popupMenu;}

  public void disconnect() {
    // Only the body's focus listener is removed here.
    getBodyArea().removeFocusListener(this);
  }

  public int getColumnCount() {return 2; }

  public int getRowIndex() {
    if(table == null) return -1;
    // Position of this panel in the table's row list, found by indexOf.
    return table.indexOf(this);
  }

  public void handleDoubleClick(IFTableCell cell) {}

  public boolean isSelected()
  {
    return selected;
  }

  public void setSelected(boolean isSelected, boolean atRowStart)
  {
    this.selected = isSelected;
  }

  public void setSelectionMode(int mode) {}

  public void setCellValue(int column, Object value)
  {
    // Column 0 is the head and column 1 the body; any other index is ignored.
    if(column == 0)
      getHeadArea().setValue(value);
    else if(column == 1)
      getBodyArea().setValue(value);
  }

  public FormTableRowPanel(FormTable table, int nRows)
  {
    // initLayout sets the form background, which the table background then overrides. initLayout
    // does not use the table, so it can run before the field is set.
    initLayout();
    enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
    setOpaque(true);
    this.table = table;
    setBackground(table.getBackground());
  }

  public void setEnabled(boolean doEnable) {}

  public void setCellForeground(int index, Color color) {}

  public void setCellImported(int index, boolean isImported) {}

  public void setCellReadonly(int index, boolean isReadonly) {}

  public void setCellEnabled(int index, boolean isEnabled) {}

  public void addCell(int index, IFTableCell comp) {}

  public void removeCell(int index) {}

  public int getHeight(double scaleFactor)
  {
    // The height is body lines, gap, top padding, head lines and bottom padding. Example: at scale
    // 0.5 the paddings give 5+15+20=40 pixels, plus each text's line count times the metrics' line
    // height.
    int textWidth = (int)Math.round(table.getContentWidth() * scaleFactor);

    int bodyHeight = measureTextHeight(getBodyArea().getText(), textWidth);
    bodyHeight += scaleToPixels(scaleFactor, gapPadding);
    bodyHeight += scaleToPixels(scaleFactor, topPadding);
    bodyHeight += measureTextHeight(getHeadArea().getText(), textWidth);
    bodyHeight += scaleToPixels(scaleFactor, bottomPadding);

    return bodyHeight;
  }

  public int getHeight(PrintExporter2 printableDocument)
  {
    // Same sum as getHeight(double), using the exporter's scale.
    int textWidth = (int)Math.round(table.getContentWidth() * printableDocument.getScale());
    int bodyHeight = measureTextHeight(getBodyArea().getText(), textWidth);
    bodyHeight += scaleToPixels(printableDocument.getScale(), gapPadding);
    bodyHeight += scaleToPixels(printableDocument.getScale(), topPadding);
    bodyHeight += measureTextHeight(getHeadArea().getText(), textWidth);
    bodyHeight += scaleToPixels(printableDocument.getScale(), bottomPadding);
    return bodyHeight;
  }

  private int measureAreaHeight(double scale, IFTextArea area)
  {
    int textWidth = (int)Math.round(table.getContentWidth() * scale);
    return measureTextHeight(area.getText(), textWidth);
  }

  private int measureTextHeight(String text, int width)
  {
    FontMetrics fm = table.getScaledFontMetrics();
    // The text is trimmed before wrapping, and the line count times the font's line height gives
    // the pixel height. Both head and body are measured with the table's scaled metrics.
    return PrintUtils.wrapLines(text.trim(), width, fm).length * fm.getHeight();
  }

  public void print(Graphics g, int index, Rectangle rect)
  {
    double scaleFactor = PrintUtils.getScale();

    // r1top is where the body frame begins: the head's wrapped height plus the scaled gap. Example
    // at scale 1 with a 40-pixel head in a 200 by 150 rectangle: r1top is 50, the frame starts at
    // y 51 and is 150-40-51=59 pixels high, leaving the bottom padding free.
    int r1top = measureAreaHeight(scaleFactor, getHeadArea()) + scaleToPixels(scaleFactor, gapPadding);
    g.setColor(Color.black);
    g.drawRect(0, r1top + 1, rect.width - 1, rect.height - scaleToPixels(scaleFactor, bottomPadding) - (r1top + 1));

    // The head is drawn on a copy so its bold font does not stay on the caller's graphics. The
    // copy is disposed even if drawing fails.
    Graphics headGraphics = g.create();
    try {
      headGraphics.setFont(getHeadArea().getFont());

      // Insets go top, left, bottom, right: the gap above the head, the left inset, and the top
      // padding below it.
      Insets insets = new Insets(scaleToPixels(scaleFactor, gapPadding), scaleToPixels(scaleFactor, leftInset), scaleToPixels(scaleFactor, topPadding), 0);

      PrintUtils.drawText(headGraphics, rect, insets, getHeadArea().getText(), 0, table.getScaledFontMetrics());
    }
    finally {
      headGraphics.dispose();
    }

    Insets insets = new Insets(0, scaleToPixels(scaleFactor, leftInset), scaleToPixels(scaleFactor, bottomPadding), 0);
    Rectangle clipRect;
    clipRect = new Rectangle(rect);
    // The body starts one top padding below the top edge of the frame.
    int r2top = r1top + scaleToPixels(scaleFactor, topPadding);
    clipRect.y += r2top; clipRect.height -= r2top;
    // The graphics copy limits body output to the body's wrapped height plus the bottom padding,
    // and anything beyond that height is clipped.
    Graphics bodyGraphics = g.create(0, r2top, clipRect.width, measureAreaHeight(scaleFactor, getBodyArea()) +
                                               scaleToPixels(scaleFactor, bottomPadding));
    try {
      PrintUtils.drawText(bodyGraphics, clipRect, insets, getBodyArea().getText(), 0, table.getScaledFontMetrics());
    } finally {
      bodyGraphics.dispose();
    }
  }

  public void export(PrintExporter2 exporter, int index, Rectangle rect)
  {
    // Mirrors print through the exporter: a black frame of width 1, the head in the head area's
    // font, then the body in the table's scaled font inside a clip region.
    double scaleFactor = exporter.getScale();

    int r1top = measureAreaHeight(scaleFactor, getHeadArea()) + scaleToPixels(scaleFactor, gapPadding);
    exporter.drawRect(0, r1top + 1, rect.width - 1, rect.height - scaleToPixels(scaleFactor, bottomPadding) - (r1top + 1), 1, Color.black, null);

    exporter.drawText(rect, new Insets(scaleToPixels(scaleFactor, gapPadding), scaleToPixels(scaleFactor, leftInset), scaleToPixels(scaleFactor, topPadding), 0),
                getHeadArea().getText(), 0, getHeadArea().getFont(),
                table.getScaledFontMetrics());
    Insets insets = new Insets(0, scaleToPixels(scaleFactor, leftInset), scaleToPixels(scaleFactor, bottomPadding), 0);
    Rectangle clipRect;
    clipRect = new Rectangle(rect);
    int r2top = r1top + scaleToPixels(scaleFactor, topPadding);
    clipRect.y += r2top; clipRect.height -= r2top;
    // Output is limited to the body area until close() is called
    exporter.clip(0, r2top, clipRect.width, measureAreaHeight(scaleFactor, getBodyArea()) + scaleToPixels(scaleFactor, bottomPadding));
    try {
      exporter.drawText(clipRect, insets, getBodyArea().getText(), 0, table.getScaledFont(), table.getScaledFontMetrics());
    } finally {
      // Runs even when drawing throws, so later exporter output is not left clipped.
      exporter.close();
    }
  }

  private int scaleToPixels(double s, int i)
  {
    // Truncates toward zero, so at scale 0.3 the left inset 15 gives 4 pixels, not 5.
    return (int)(s * i);
  }

  public int getFocusColumnIndex()
  {
    return -1;
  }

  public void setFocusColumnIndex(int index) {}

  public void requestFirstCellFocus()
  {
    // Focus goes to the body, whose focus listener then selects the row through focusGained.
    getBodyArea().requestFocus();
  }

  /**
   * Padding and inset sizes in unscaled units, turned into pixels by scaleToPixels at each use.
   */
  private static int topPadding = 30;
  private static int bottomPadding = 40;
  private static int gapPadding = 10;
  private static int leftInset = 15;

  private int fontSize = 40;
  /**
   * Unscaled size-40 fonts from which scale() derives the fonts set on the two areas.
   */
  private Font baseFont = FormUtils.getFont(fontSize, false, false);
  private Font scaledFont;
  private Font boldFont = FormUtils.getFont(fontSize, true, false);
  private Font scaledBoldFont;
  private double scale = 1.0;

  public void scale(double scaleFactor)
  {
    // The body gets the plain scaled font and the head the bold one. Until this runs, the head
    // keeps its unscaled bold font and the body its default font.
    scale = scaleFactor;
    scaledFont = FormUtils.scaleFont(baseFont, scale);
    scaledBoldFont = FormUtils.scaleFont(boldFont, scale);
    getBodyArea().setFont(scaledFont);
    getHeadArea().setFont(scaledBoldFont);
  }

  public double getScale()
  {
    return scale;
  }

  public IFTextArea getHeadArea()
  {
    // Created on first request with this panel as focus listener. It is disabled but keeps black
    // text, so it reads like normal text and cannot be edited.
    if(headArea == null)
    {
      headArea = new IFTextArea();
      headArea.addFocusListener(this);
      headArea.setEditable(false);
      headArea.setEnabled(false);
      headArea.setDisabledTextColor(Color.black);
      headArea.setLineWrap(true);
      headArea.setWrapStyleWord(true);
      headArea.setFont(FormUtils.getFont(40, true, false));
    }
    return headArea;
  }

  public IFTextArea getBodyArea()
  {
    if(bodyArea == null)
    {
      // Not editable but still enabled, so it can take focus and trigger row selection. Lines wrap
      // at word boundaries.
      bodyArea = new IFTextArea();
      bodyArea.addFocusListener(this);
      bodyArea.setEditable(false);
      bodyArea.setLineWrap(true);
      bodyArea.setWrapStyleWord(true);
    }
    return bodyArea;
  }

  private void initLayout()
  {
    GridBagConstraints gbc = null;
    // Both areas fill the single column with weight 1, so they stretch to the row width. The
    // body's 12-pixel bottom inset adds space below it.
    setLayout(new GridBagLayout());
    setBackground(FormUtils.getFormBackground());

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(4, 4, 4, 4);
    add(getHeadArea(), gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 4, 12, 4);
    add(getBodyArea(), gbc);
  }

  public void focusGained(FocusEvent e) {
    if (table == null) return;
    if (table.getSelectionModel() == null) return;
    // Selects only when the row is not already selected, so repeated focus on the same row does
    // not call select again.
    if (!selected)
      table.getSelectionModel().select(this, false, false);
  }

  public void focusLost(FocusEvent e) {
  }

  public void setDirty(boolean dirty) {}

  public void setRowColor(Color color) {}

  public void clearMandatory() {}

  public void setCellMandatory(int index, boolean isMandatory) {}

  public void showCellAsMarked(int index, Marker marker) {}

  public void showCellAsUnmarked() {}

  public void connect() {}

  public void setCellFont( int column,
                           Font the_font)
  {
  }

} /* class FormTableRowPanel */
