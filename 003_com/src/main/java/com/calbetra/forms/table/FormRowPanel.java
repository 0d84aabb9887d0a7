/*
 * Shows a form table row as a two-part panel, with a bold, read-only value area on top and a
 * wrapped label area below, laid out in a two-row GridBagLayout. Most row interface methods are
 * no-ops; only setCellValue, selection state, focus and scaling act. For printing, getHeight,
 * print and export share one geometry: top padding, wrapped value text, a gap, wrapped label text
 * and bottom padding. Each padding is scaled by truncation, and each text is measured with the
 * grid's scaled font metrics at the grid area width. Gaining focus in either area selects the row
 * through the grid's selection handler.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.FormUtils;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.table.IFTableCell;

import java.awt.AWTEvent;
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

public class FormRowPanel extends JPanel implements FormTableRow, FocusListener {

  // *************************************************************************
  // *** Data fields
  // *************************************************************************

  private FormNoteArea grid;

  private IFTextArea valueArea; // first

  private IFTextArea labelArea; // second

  private boolean selected;

  private int baseFontSize = 40;

  private Font scaledFont;

  private Font baseFont = FormUtils.getFont(baseFontSize, false, false);

  private double scale = 1.0;

  private Font scaledBoldFont;

  private Font boldFont = FormUtils.getFont(baseFontSize, true, false);

  /**
   * Padding sizes are in unscaled layout units and are multiplied by the current scale in
   * scaleInt.
   */
  private static int valueGap = 30;

  private static int bottomPadding = 40;

  private static int topPadding = 10;

  private static int leftPadding = 15;

  public FormRowPanel() {
  }

  public FormRowPanel(FormNoteArea grid, int rowIndex) {
    // initLayout sets the form background, which the grid's background then replaces once grid is
    // assigned.
    initLayout();
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    setOpaque(true);

    this.grid = grid;
    setBackground(this.grid.getBackground());
  }

  /*********************************************************************************************************************
   * IFTableRow impl
   ********************************************************************************************************************/

  public boolean cellsValid() {
    return true;
  }

  public JPopupMenu createPopupMenu(JPopupMenu menu) {
    return menu;
  }

  public void disconnect() {
    getLabelArea().removeFocusListener(this);
  }

  public int getColumnCount() {
    return 2;
  }

  public int getRowIndex() {
    // Rows built with the no-argument constructor have no grid and report -1.
    if (grid == null)
      return -1;
    return grid.indexOfRow(this);
  }

  public void handleCellKeyAction(int cellId) {
  }

  public void handleDoubleClick(IFTableCell cell) {
  }

  public boolean isSelected() {
    return selected;
  }

  public void setEnabled(boolean enabled) {
  }

  public void setCellForeground(int column, Color color) {
  }

  public void setCellImported(int column, boolean b) {
  }

  public void setSelected(boolean selected, boolean isAnchor) {
    this.selected = selected;
  }

  public void setSelectionMode(int mode) {
  }

  public void setCellValue(int column, Object value) {
    // Column 0 feeds the value area and column 1 the label area; other indexes are ignored.
    if (column == 0)
      getValueArea().setValue(value);
    else if (column == 1)
      getLabelArea().setValue(value);
  }

  public void setCellReadonly(int column, boolean readonly) {
  }

  public void setCellEnabled(int column, boolean b) {
  }

  public void addCell(int cellId, IFTableCell cell) {
    // not supported
  }

  public void removeCell(int cellId) {
    // not supported
  }

  /*********************************************************************************************************************
   * IFTablePrinter impl
   ********************************************************************************************************************/

  public int getHeight(double scale) {
    // same layout algorithm as used in print()
    int valueHeight = 0;
    int labelHeight = 0;

    // Example at scale 0.5 with 2 value lines, 3 label lines and a 12-pixel line height: 24 + 36 +
    // (5 + 15) + 20 = 100 pixels.
    int boxWidth = (int) Math.round(grid.getAreaWidth() * scale);
    String value = getValueArea().getText();
    String label = getLabelArea().getText();
    valueHeight = measureTextHeight(value, boxWidth);
    labelHeight = measureTextHeight(label, boxWidth);
    int sumGaps = scaleInt(scale, topPadding) + scaleInt(scale, valueGap);
    return valueHeight + labelHeight + sumGaps + scaleInt(scale, bottomPadding);
  }

  public int getHeight(PrintSession pr) {
    // same layout algorithm as used in print()
    int valueHeight = 0;
    int labelHeight = 0;

    // Same sum as getHeight(double), with the session's print scale factor in place of the given
    // scale.
    int boxWidth = (int) Math.round(grid.getAreaWidth() * pr.getPrintScaleFactor());
    String value = getValueArea().getText();
    String label = getLabelArea().getText();
    valueHeight = measureTextHeight(value, boxWidth);
    labelHeight = measureTextHeight(label, boxWidth);
    int sumGaps = scaleInt(pr.getPrintScaleFactor(), topPadding) + scaleInt(pr.getPrintScaleFactor(), valueGap);
    return valueHeight + labelHeight + sumGaps + scaleInt(pr.getPrintScaleFactor(), bottomPadding);
  }

  private int measureAreaHeight(double scale, IFTextArea area) {
    // same layout algorithm as used in print()
    int boxWidth = (int) Math.round(grid.getAreaWidth() * scale);
    String text = area.getText();
    return measureTextHeight(text, boxWidth);
  }

  private int measureTextHeight(final String text, final int width) {
    FontMetrics fm = grid.getScaledFontMetrics();
    // Both areas are measured with the grid's font metrics, not the areas' own fonts; the trimmed
    // text is broken to the box width and the line count is multiplied by the line height.
    return PrintUtils.computeLineBreaks(text.trim(), width, fm).length * fm.getHeight();
  }

  public void print(final Graphics g, int pageIndex, final Rectangle r) {
    double scale = PrintUtils.getPrintScale();

    // *** DRAW HEADER BOX
    // calculate height of upper box
    int headerY = scaleInt(scale, topPadding) + measureAreaHeight(scale, getValueArea());

    // draw frame below the upper box
    g.setColor(Color.black);
    // headerY ends below the wrapped value text; the frame starts one pixel lower and stops above
    // the bottom padding, so its height is r.height minus that padding minus the frame top.
    g.drawRect(0, headerY + 1, r.width - 1, r.height - scaleInt(scale, bottomPadding)
        - (headerY + 1));

    // draw text of upper box
    Graphics myg = g.create();
    // A copy of the graphics carries the value font so it does not stay set on g; the insets place
    // the text after the top and left padding.
    try {
      myg.setFont(getValueArea().getFont());
      PrintUtils.drawWrappedString(myg, r, new Insets(scaleInt(scale, topPadding), scaleInt(scale, leftPadding),
          scaleInt(scale, valueGap), 0), getValueArea().getText(), 0, grid
          .getScaledFontMetrics());
    } finally {
      myg.dispose();
    }

    // *** DRAW BOTTOM BOX
    // calculate drawing area for bottom box: take into account space for gap and header box
    // this includes calculating the top space for the bottom box already
    Insets labelInsets = new Insets(0, scaleInt(scale, leftPadding), scaleInt(scale, bottomPadding),
        0);

    Rectangle labelRect = new Rectangle(r);
    // The label band begins below the value text plus the gap, and labelRect is r shifted down by
    // that amount.
    int bottomY = headerY + scaleInt(scale, valueGap);
    labelRect.y += bottomY;
    labelRect.height -= bottomY;

    // The clip covers only the label band (label text height plus bottom padding); translating
    // back by bottomY restores the original origin, so labelRect coordinates still apply while
    // output outside the band is cut off.
    Graphics labelGraphics = g.create(0, bottomY, labelRect.width, measureAreaHeight(
        scale, getLabelArea())
        + scaleInt(scale, bottomPadding));
    labelGraphics.translate(0, -bottomY);
    try {
      PrintUtils.drawWrappedString(labelGraphics, labelRect, labelInsets, getLabelArea().getText(),
          0, grid.getScaledFontMetrics());
    } finally {
      labelGraphics.dispose();
    }
  }

  public void export(final PrintSession pr, final int pageIndex, final Rectangle bounds) {
    // Mirrors print through the session: a one-pixel black box below the value text, the value
    // text in the value area's font, then a frame around the label band and the label text in the
    // grid's scaled font; clearOverlay runs even if drawing the label fails.
    double scale = pr.getPrintScaleFactor();

    // measure size of upper box
    int headerY = scaleInt(scale, topPadding) + measureAreaHeight(scale, getValueArea());

    // calculate dimensions of header box
    int headerX = 0;
    int headerWidth = bounds.width - 1;
    int headerHeight = bounds.height - scaleInt(scale, bottomPadding) - (headerY + 1);

    pr.fillBox(headerX, headerY + 1, headerWidth, headerHeight, 1, Color.black, null);

    // draw text of upper box
    Insets insets = new Insets(scaleInt(scale, topPadding), scaleInt(scale, leftPadding),
        scaleInt(scale, valueGap), 0);

    pr.drawMeasuredText(bounds, insets, getValueArea().getText(), 0, getValueArea()
        .getFont(), grid.getScaledFontMetrics());

    // draw bottom box
    insets = new Insets(0, scaleInt(scale, leftPadding), scaleInt(scale, bottomPadding), 0);

    Rectangle usableBounds = new Rectangle(bounds);
    int bottomY = headerY + scaleInt(scale, valueGap);
    usableBounds.y += bottomY;
    usableBounds.height -= bottomY;

    pr.drawFrame(0, bottomY, usableBounds.width, measureAreaHeight(scale, getLabelArea())
        + scaleInt(scale, bottomPadding));
    try {
      pr.drawMeasuredText(usableBounds, insets, getLabelArea().getText(), 0, grid
          .getScaledFont(), grid.getScaledFontMetrics());
    } finally {
      pr.clearOverlay();
    }
  }

  private int scaleInt(double scale, int size) {
    // Truncates toward zero, so at scale 0.75 a left padding of 15 becomes 11.
    return (int) (size * scale);
  }

  public void requestFirstCellFocus() {
    // The label area takes the focus because the value area is disabled.
    getLabelArea().requestFocus();
  }

  public void scale(double factor) {
    scale = factor;
    // Label text gets the plain font and value text the bold font, both derived from size 40 at
    // the new factor.
    scaledFont = FormUtils.scaleFont(baseFont, scale);
    scaledBoldFont = FormUtils.scaleFont(boldFont, scale);

    getLabelArea().setFont(scaledFont);
    getValueArea().setFont(scaledBoldFont);
  }

  /*********************************************************************************************************************
   * getter / setter
   ********************************************************************************************************************/

  // *** valueArea = first row
  public IFTextArea getValueArea() {
    // Built lazily on first use; disabled and not editable, with disabled text painted black so it
    // reads like normal text, and words wrapped at the area width.
    if (valueArea == null) {
      valueArea = new IFTextArea();
      valueArea.addFocusListener(this);
      valueArea.setEditable(false);
      valueArea.setEnabled(false);
      valueArea.setDisabledTextColor(Color.black);
      valueArea.setLineWrap(true);
      valueArea.setWrapStyleWord(true);
      valueArea.setFont(FormUtils.getFont(40, true, false));
    }
    return valueArea;
  }

  // *** labelArea = second row
  public IFTextArea getLabelArea() {
    // Unlike the value area it stays enabled, so it can take focus and trigger row selection while
    // remaining non-editable.
    if (labelArea == null) {
      labelArea = new IFTextArea();
      labelArea.addFocusListener(this);
      labelArea.setEditable(false);
      labelArea.setLineWrap(true);
      labelArea.setWrapStyleWord(true);
    }
    return labelArea;
  }

  /*********************************************************************************************************************
   * GUI initial layout
   ********************************************************************************************************************/

  private void initLayout() {
    // Two full-width rows in one column: the value area at gridy 0 and the label area at gridy 1
    // with a larger bottom inset.
    setLayout(new GridBagLayout());
    setBackground(FormUtils.getFormBackground());

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.insets = new Insets(4, 4, 4, 4);
    add(getValueArea(), gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.insets = new Insets(0, 4, 12, 4);
    add(getLabelArea(), gbc);
  }

  /*********************************************************************************************************************
   * Focus listener impl
   ********************************************************************************************************************/

  public void focusGained(FocusEvent e) {
    // Needs both a grid and a selection handler; an already selected row is not selected again.
    if (grid == null)
      return;
    if (grid.getSelectionHandler() == null)
      return;
    if (!selected)
      grid.getSelectionHandler().selectRow(this, false, false);
  }

  public void focusLost(FocusEvent e) {

  }

  public void setDirty(boolean b) {
  }

  public void setRowColor(Color color) {
  }

  public void clearMandatory() {
  }

  public void setCellMandatory(int cellX, boolean mandatory) {
  }

  public void showCellAsMarked(int column, TooltipSpec mark) {
  }

  public void showCellAsUnmarked() {
  }

  public int getFocusColumnIndex() {
    return -1;
  }

  public void setFocusColumnIndex(int columnIndex) {
  }

  public double getScale() {
    return scale;
  }

  public void connect() {
  }

  public void setCellFont(int cellX, Font font) {
  }

  public void setCellFont(int cellX, String name, Integer size, Integer style) {
  }

  public void setCellImportedValue(int cellX, Object value) {
  }

  public boolean setCellProperty(int cellX, String name, Object value) {
    return false;
  }

}
