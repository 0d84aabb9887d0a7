/*
 * A form-table row that shows a note as a bold, read-only title above a word-wrapped body, laid
 * out with GridBagLayout on screen. Most FormTableRow operations do nothing, and only columns 0
 * (title) and 1 (body) accept values. Height, print and export share one vertical layout: top
 * padding, title text, a gap, body text and bottom padding, with each padding scaled from fixed
 * base values. When either text area gains focus, the owning FormNoteArea's selection handler is
 * asked to select the row.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.FormUtils;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.tooltip.TooltipSpec;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class NoteRow extends JPanel implements FormTableRow, FocusListener {
    private FormNoteArea table;
    private IFTextArea titleArea;
    private IFTextArea bodyArea;
    private boolean selected;

    private int noteFontSize = FormUtils.NOTE_FONT_SIZE;
    private Font scaledBodyFont;
    private Font bodyFont;
    private Font scaledTitleFont;
    private Font titleFont;
    private double scale = 1.0d;
    /**
     * Padding in unscaled units; scaleValue multiplies these by the current screen or print scale.
     */
    private static int gapBetweenAreas = 30;
    private static int bottomPadding = 40;
    private static int topPadding = 10;
    private static int leftPadding = 15;

    private static final long serialVersionUID = 9081713112930593085L;

    public NoteRow() {
        bodyFont = FormUtils.getFont(noteFontSize, false, false);
        titleFont = FormUtils.getFont(noteFontSize, true, false);
    }

    /**
     * src must be non-null: its background is read straight away, and it later supplies the area
     * width and selection handler.
     */
    public NoteRow(FormNoteArea src, int lastModelRow) {
        this();
        layoutCells();
        // Mouse events are enabled so the panel receives them even without a registered listener.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        setOpaque(true);
        table = src;
        setBackground(table.getBackground());
    }

    public void addCell(int index, IFTableCell cell) {
        // no op
    }

    public boolean cellsValid() {
        return true;
    }

    public JPopupMenu createPopupMenu(JPopupMenu popup) {
        return popup;
    }

    public void disconnect() {
        getBodyArea().removeFocusListener(this);
    }

    public int getColumnCount() {
        return 2;
    }

    public int getRowIndex() {
        if (table == null) {
            return -1;
        }
        return table.indexOfRow(this);
    }

    public void handleDoubleClick(IFTableCell cell) {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEnabled(boolean enabled) {
    }

    public void removeCell(int index) {
        // no op
    }

    public void setCellForeground(int col, Color color) {
        // no op
    }

    public void setCellImported(int col, boolean imported) {

    }

    public void setSelected(boolean selected, boolean focus) {
        this.selected = selected;
    }

    public void setSelectionMode(int colSelect) {
        // no op
    }

    /**
     * Column 0 is the title and column 1 the body; other indexes are ignored.
     */
    public void setCellValue(int col, Object val) {
        if (col == 0) {
            getTitleArea().setValue(val);
        } else if (col == 1) {
            getBodyArea().setValue(val);
        }
    }

    public void setCellReadonly(int col, boolean readonly) {
        // no op
    }

    public void setCellEnabled(int col, boolean enabled) {
        // no op
    }

    public int getHeight(double scale) {
        // Example at scale 1 with a one-line title and a two-line body at a 12-pixel line height:
        // 10 + 30 + 24 + 12 + 40 = 116.
        int areaWidth = (int) Math.round((table.getAreaWidth() * scale));
        int bodyHeight = measureTextHeight(getBodyArea().getText(), areaWidth);
        int titleHeight =
                measureTextHeight(getTitleArea().getText(), areaWidth);
        int myHeight =
                scaleValue(scale, topPadding)
                        + scaleValue(scale, gapBetweenAreas) + bodyHeight
                        + titleHeight + scaleValue(scale, bottomPadding);
        return myHeight;
    }

    public int getHeight(PrintSession session) {
        int areaWidth =
                (int) Math.round((table.getAreaWidth() * session
                        .getPrintScaleFactor()));
        int bodyHeight = measureTextHeight(getBodyArea().getText(), areaWidth);
        int titleHeight =
                measureTextHeight(getTitleArea().getText(), areaWidth);
        int myHeight =
                scaleValue(session.getPrintScaleFactor(), topPadding)
                        + scaleValue(session.getPrintScaleFactor(),
                                gapBetweenAreas)
                        + bodyHeight + titleHeight
                        + scaleValue(session.getPrintScaleFactor(),
                                bottomPadding);
        return myHeight;
    }

    private int measureAreaHeight(double scale, IFTextArea area) {
        int wrapWidth = (int) Math.round(table.getAreaWidth() * scale);
        return measureTextHeight(area.getText(), wrapWidth);
    }

    private int measureTextHeight(String text, int areaWidth) {
        // Both areas are measured with the body font at the scale last given to scale(), whatever
        // scale the caller passes. The height is the number of lines from
        // PrintUtils.computeLineBreaks on the trimmed text times the line height.
        FontMetrics fm = getFontMetrics(FormUtils.scaleFont(bodyFont, getScale
                ()));
        return PrintUtils.computeLineBreaks(text.trim(), areaWidth, fm).length
                * fm.getHeight();
    }

    public void print(Graphics g, int row, Rectangle bounds) {
        double scale = PrintUtils.getPrintScale();
        // titleHeight covers the top padding plus the title text, and marks where the frame
        // starts.
        int titleHeight = measureAreaHeight(scale, getTitleArea())
                + scaleValue(scale, topPadding);

        g.setColor(Color.black);
        // Outlines the body region from just below the title down to the bottom padding, one pixel
        // inside the right edge.
        g.drawRect(0,
                titleHeight + 1,
                bounds.width - 1,
                bounds.height - scaleValue(scale, bottomPadding)
                        - (titleHeight + 1));

        // A copy of the Graphics takes the title font, so the caller's font is untouched; the copy
        // is disposed even if drawing fails.
        Graphics tg = g.create();
        try {
            tg.setFont(getTitleArea().getFont());
            PrintUtils.drawWrappedString(tg, bounds, new Insets(
                    scaleValue(scale, topPadding), scaleValue(scale,
                            leftPadding), scaleValue(scale, gapBetweenAreas),
                    0), getTitleArea().getText(), Label.LEFT, table
                    .getScaledFontMetrics());
        } finally {
            tg.dispose();
        }

        Insets bodyMargins = new Insets(0, scaleValue(scale, leftPadding),
                scaleValue(scale, bottomPadding), 0);
        Rectangle bodyBounds = new Rectangle(bounds);
        // The body starts after the title and the gap, e.g. 22 + 30 = 52 at scale 1 with a
        // 12-pixel title line.
        int bodyTop = titleHeight + scaleValue(scale, gapBetweenAreas);
        bodyBounds.y += bodyTop;
        bodyBounds.height -= bodyTop;

        // The child Graphics is clipped to the body's measured text height plus bottom padding.
        Graphics bg = g.create(0, bodyTop, bodyBounds.width,
                measureAreaHeight(scale, getBodyArea())
                        + scaleValue(scale, bottomPadding));
        try {
            PrintUtils.drawWrappedString(bg, bodyBounds, bodyMargins,
                    getBodyArea().getText(), Label.LEFT, table
                    .getScaledFontMetrics());
        } finally {
            bg.dispose();
        }
    }

    public void export(PrintSession stream, int row, Rectangle bounds) {
        double scale = stream.getPrintScaleFactor();
        int titleHeight = measureAreaHeight(scale, getTitleArea())
                + scaleValue(scale, topPadding);

        // Mirrors print's frame, passing the same coordinates to the session.
        stream
                .fillBox(0, titleHeight + 1, bounds.width - 1, bounds.height
                        - scaleValue(scale, bottomPadding)
                        - (titleHeight + 1), 1, Color.black, null);

        stream.drawMeasuredText(bounds, new Insets(
                scaleValue(scale, topPadding), scaleValue(scale, leftPadding),
                scaleValue(scale, gapBetweenAreas), 0),
                getTitleArea().getText(), Label.LEFT,
                getTitleArea().getFont(), getFontMetrics(bodyFont));

        Insets bodyMargins = new Insets(0, scaleValue(scale, leftPadding),
                scaleValue(scale, bottomPadding), 0);
        Rectangle bodyBounds = new Rectangle(bounds);
        int bodyTop = titleHeight + scaleValue(scale, gapBetweenAreas);
        bodyBounds.y += bodyTop;
        bodyBounds.height -= bodyTop;

        // drawFrame takes the rectangle that print uses for its clipped Graphics. clearOverlay is
        // in finally so it runs even if drawing the text throws.
        stream.drawFrame(0, bodyTop, bodyBounds.width,
                measureAreaHeight(scale, getBodyArea()) + scaleValue(scale,
                        bottomPadding));
        try {
            stream.drawMeasuredText(bodyBounds, bodyMargins,
                    getBodyArea().getText(), Label.LEFT,
                    getBodyArea().getFont(), getFontMetrics(bodyFont));
        } finally {
            stream.clearOverlay();
        }
    }

    /**
     * Truncates rather than rounds: 0.5 * 15 = 7.5 becomes 7.
     */
    private int scaleValue(double scale, int base) {
        return (int) (scale * base);
    }

    public void requestFirstCellFocus() {
        getBodyArea().requestFocus();
    }

    /**
     * Only the screen fonts change here, but the stored scale also drives text measurement in
     * measureTextHeight.
     */
    public void scale(double scale) {
        this.scale = scale;
        scaledBodyFont = FormUtils.scaleFont(bodyFont, this.scale);
        scaledTitleFont = FormUtils.scaleFont(titleFont, this.scale);
        getBodyArea().setFont(scaledBodyFont);
        getTitleArea().setFont(scaledTitleFont);
    }

    public IFTextArea getTitleArea() {
        // Created lazily and reused. The title is disabled as well as non-editable, so it takes no
        // input, and a black disabled colour keeps it readable. Its bold font is replaced by the
        // scaled title font when scale() runs.
        if (titleArea == null) {
            titleArea = new IFTextArea();
            titleArea.addFocusListener(this);
            titleArea.setEditable(false);
            titleArea.setEnabled(false);
            titleArea.setDisabledTextColor(Color.black);
            titleArea.setLineWrap(true);
            titleArea.setWrapStyleWord(true);
            titleArea.setFont(FormUtils.getFont(FormUtils.NOTE_FONT_SIZE, true,
                    false));
        }
        return titleArea;
    }

    public IFTextArea getBodyArea() {
        // The body stays enabled, unlike the title, but cannot be edited.
        if (bodyArea == null) {
            bodyArea = new IFTextArea();
            bodyArea.addFocusListener(this);
            bodyArea.setEditable(false);
            bodyArea.setLineWrap(true);
            bodyArea.setWrapStyleWord(true);
        }
        return bodyArea;
    }

    private void layoutCells() {
        // Title in row 0 and body in row 1, both stretched to the full width; the body's larger
        // bottom inset separates it from the next note.
        setLayout(new GridBagLayout());
        setBackground(FormUtils.getFormBackground());
        GridBagConstraints gc = new GridBagConstraints();

        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1.0d;
        gc.insets = new Insets(4, 4, 4, 4);
        add(getTitleArea(), gc);

        gc.gridx = 0;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1.0;
        gc.insets = new Insets(0, 4, 12, 4);
        add(getBodyArea(), gc);
    }

    public void focusGained(FocusEvent e) {
        if (table == null) {
            return;
        }
        if (table.getSelectionHandler() == null) {
            return;
        }
        // Skips re-selecting a row that is already selected.
        if (!selected) {
            table.getSelectionHandler().selectRow(this, false, false);
        }
    }

    public void focusLost(FocusEvent e) {
    }

    public void setDirty(boolean isDirty) {
    }

    public void setRowColor(Color color) {
    }

    public void clearMandatory() {
    }

    public void connect() {
    }

    public void setCellImportedValue(int col, Object val) {
    }

    public void setCellMandatory(int col, boolean mandatory) {
    }

    public void setCellFont(int col, Font font) {
    }

    public void setCellFont(int col, String name, Integer size, Integer style) {
    }

    public void handleCellKeyAction(int colSelect) {
    }

    /**
     * Reports that no cell property is handled.
     */
    public boolean setCellProperty(int col, String name, Object value) {
        return false;
    }

    public void showCellAsMarked(int col, TooltipSpec spec) {
    }

    public void showCellAsUnmarked() {
    }

    public int getFocusColumnIndex() {
        return -1;
    }

    public void setFocusColumnIndex(int index) {
    }

    public double getScale() {
        return scale;
    }
}
