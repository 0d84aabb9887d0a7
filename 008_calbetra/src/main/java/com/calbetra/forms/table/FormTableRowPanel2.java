/*
 * Shows one row of a voucher table as a display-only panel: a checkbox, a label, a read-only text
 * pane holding a plain header followed by italic detail text, and a variable number of indented
 * StyledLabelPanel cells. The table pushes values in by column index through setCellValue. The
 * first six columns are fixed, and each later group of three columns feeds the bold, bold-italic
 * and italic parts of one cell. For print and export the panel does not paint its Swing children
 * except the checkbox. It wraps and draws the cell texts and then the header/detail text itself
 * with LineBreakMeasurer. The getHeight overloads run the same wrapping on a small offscreen
 * buffer to report the row's height.
 */
package com.calbetra.forms.table;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.STGCheckBox;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.tooltip.TooltipSpec;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.text.AttributedString;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

public class FormTableRowPanel2 extends JPanel implements FormTableRow
{
    private static final long serialVersionUID = -7474063919574900958L;

    private static final int CELL_PART_INDEX = 2;

    private static final int INSET_TOP = 4;

    private static final int INSET_SIDE = 4;

    private static final int COLUMN_MARK = 0;

    private static final int COLUMN_VALUE = 1;

    private static final int COLUMN_LABEL = 2;

    private static final int COLUMN_HEADER = 3;

    private static final int COLUMN_DETAIL = 4;

    private static final int COLUMN_COUNT = 5;

    /**
     * Cell columns start right after the six fixed columns 0..5, so column 6 is the bold text of
     * cell 0.
     */
    private static final int FIRST_CELL_COLUMN = COLUMN_COUNT + 1;

    private static final int CELL_PART_TEXT = 0;

    private static final int CELL_PART_BOLD_ITALIC = 1;

    private static final int CELL_PART_ITALIC = 2;

    /**
     * Each cell takes three consecutive columns. For example, column 10 is valueIndex 4, which
     * gives cell 4 / 3 = 1 and part 4 % 3 = 1 (bold italic).
     */
    private static final int CELL_PART_COUNT = 3;

    private static final String MARK_TYPE = "mark";

    private static final String CHECKBOX_TYPE = "checkbox";

    private String rowType = MARK_TYPE;

    /**
     * Both text setters rebuild this as headerText + detailText. print returns early and
     * getHeight(double) returns 0 when it is empty.
     */
    private String fullText = ""; // header and detail text combined

    /**
     * Stays null until it is first set or read. setHeaderText appends a space, so its length is
     * the offset where the italic detail text begins.
     */
    private String headerText = null;

    private String detailText = null;

    /**
     * italicStyle and plainStyle are created lazily in applyTextStyles and added to the text pane
     * only once.
     */
    Style italicStyle = null;

    Style plainStyle = null;

    /**
     * Used only by getColumnCount, so the advertised column count is fixed whatever cellCount is.
     */
    private static final int DEFAULT_CELL_COUNT = 3;

    /**
     * Size of the cells array, set through column COLUMN_COUNT. getCellValue returns null for part
     * columns at or beyond 6 + 3 * cellCount.
     */
    private int cellCount = 0;

    /**
     * Stays null until setCellCount first changes the count. Slots stay null until getCell creates
     * the panel.
     */
    private StyledLabelPanel[] cells = null;

    private JPanel contentPanel = null;

    private STGCheckBox checkBox = null;

    private IFLabel label = null;

    private JTextPane textPane = null;

    private IFTable table = null;

    private boolean selected = false;

    private int BASE_FONT_SIZE = 40; // hardcoded base font size

    /**
     * The font at unscaled size. scale() derives scaledFont from this font each time, so repeated
     * scaling does not compound.
     */
    private Font baseFont = FormUtils.getFont(BASE_FONT_SIZE, false, false);

    private Font scaledFont;

    private double scale = 1.0;

    /**
     * A 2x2 image used only to obtain a Graphics2D and its FontRenderContext for measuring text.
     * Only the two-argument constructor creates it, so on a panel built with the no-argument
     * constructor both getHeight overloads return 0.
     */
    private BufferedImage buffer;

    private Graphics2D bufferGraphics = null;

    public FormTableRowPanel2()
    {
        initLayout();
    }

    /**
     * Only this constructor links a table, enables mouse events and creates the measuring buffer.
     * Without a table, getRowIndex returns -1.
     */
    public FormTableRowPanel2(FormVoucherArea2 table, int rowIndex)
    {
        initLayout();
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        setOpaque(false);
        this.table = table;
        setBackground(this.table.getBackground());
        buffer = new BufferedImage(2, 2, BufferedImage.TYPE_4BYTE_ABGR_PRE);
        bufferGraphics = buffer.createGraphics();
    }

    public boolean cellsValid()
    {
        return true;
    }

    public JPopupMenu createPopupMenu(JPopupMenu popupMenu)
    {
        return popupMenu;
    }

    public void disconnect()
    {
    }

    public int getColumnCount()
    {
        // 6 + 3 * 3 = 15, fixed by DEFAULT_CELL_COUNT rather than the current cellCount.
        return (FIRST_CELL_COLUMN + DEFAULT_CELL_COUNT * CELL_PART_COUNT);
    }

    public int getRowIndex()
    {
        if (table == null)
            return (-1);
        return (table.indexOfRow(this));
    }

    public void handleDoubleClick(IFTableCell cell)
    {
    }

    public boolean isSelected()
    {
        return (this.selected);
    }

    @Override
    public void setEnabled(boolean b)
    {
        // For display only.
    }

    public void setCellForeground(int cellIndex, Color color)
    {
    }

    public void setCellImported(int cellIndex, boolean b)
    {
    }

    public void setSelected(boolean b, boolean defferred)
    {
        selected = b;
    }

    public void setSelectionMode(int selectionMode)
    {
    }

    private String toStringOrEmpty(Object obj)
    {
        return (obj != null) ? obj.toString() : "";
    }

    /**
     * Routes a value by column index. For example, column 3 sets the header, column 5 resizes the
     * cell array, and column 12 (valueIndex 6) sets the bold text of cell 2.
     */
    public void setCellValue(int cellIndex, Object value)
    {
        switch (cellIndex)
        {
        case COLUMN_MARK:
            // handle mark
            rowType = toStringOrEmpty(value);
            // Only the row type "checkbox" shows the checkbox. Any other value, including null
            // (read as ""), hides it, and its width then drops out of getLeadingWidth.
            getCheckBox().setVisible(CHECKBOX_TYPE.equals(rowType));
            break;
        case COLUMN_VALUE:
            getCheckBox().setValue(value);
            break;
        case COLUMN_LABEL:
            getLabel().setText(toStringOrEmpty(value));
            break;
        case COLUMN_HEADER:
            setHeaderText(toStringOrEmpty(value));
            break;
        case COLUMN_DETAIL:
            setDetailText(toStringOrEmpty(value));
            break;
        // The count must arrive before the part columns, because getCell returns null for indices
        // outside the array and parts sent for such cells are dropped.
        case COLUMN_COUNT:
            setCellCount(NumberMath.toIntOrZero(value));
            break;
        default:
            // The remaining columns hold CELL_PART_COUNT parts for each cell.
            int valueIndex = cellIndex - FIRST_CELL_COLUMN;
            int partIndex = valueIndex % CELL_PART_COUNT;
            // valueIndex / CELL_PART_COUNT is integer division. For example, valueIndex 7 gives
            // cell 2, and 7 % 3 gives part 1.
            int index = (int) Math.rint(valueIndex / CELL_PART_COUNT);
            // getCell creates and adds the cell panel on first access, so setting a part can add a
            // component to this panel.
            StyledLabelPanel c = getCell(index);
            if (c != null)
            {
                switch (partIndex)
                {
                case CELL_PART_TEXT:
                    c.setBoldText(toStringOrEmpty(value));
                    break;
                case CELL_PART_BOLD_ITALIC:
                    c.setBoldItalicText(toStringOrEmpty(value));
                    break;
                case CELL_PART_ITALIC:
                    c.setItalicText(toStringOrEmpty(value));
                    break;
                default:
                    break;
                }
            }
            break;
        }
    }

    protected Object getCellValue(int cellIndex)
    {
        switch (cellIndex)
        {
        case COLUMN_MARK:
            return rowType;
        case COLUMN_VALUE:
            return getCheckBox().getValue();
        case COLUMN_LABEL:
            return getLabel().getText();
        case COLUMN_HEADER:
            return (Object) headerText;
        case COLUMN_DETAIL:
            return (Object) detailText;
        case COLUMN_COUNT:
            return new Integer(cellCount);
        default:
            // Part columns beyond the allocated cells read as null without creating a cell. Inside
            // that range, getCell may still create an empty cell panel.
            if (cellIndex >= FIRST_CELL_COLUMN + cellCount * CELL_PART_COUNT)
                return null;

            int valueIndex = cellIndex - FIRST_CELL_COLUMN;
            int partIndex = valueIndex % CELL_PART_COUNT;
            int index = (int) Math.rint(valueIndex / CELL_PART_COUNT);
            StyledLabelPanel cell = getCell(index);
            if (cell == null)
                return null;
            switch (partIndex)
            {
            case CELL_PART_TEXT:
                return cell.getBoldText();
            case CELL_PART_BOLD_ITALIC:
                return cell.getBoldItalicText();
            case CELL_PART_ITALIC:
                return cell.getItalicText();
            default:
                return null;
            }
        }
    }

    /**
     * getDetailText is called only to turn a null detail into "", so fullText never contains
     * "null". For example, header "Total" with no detail gives fullText "Total ".
     */
    public void setHeaderText(String text)
    {
        getDetailText();
        headerText = text + " "; // separates the header from the detail text
        fullText = headerText + detailText;
        getTextPane().setText(fullText);
        applyTextStyles();
    }

    public void setDetailText(String detailText)
    {
        // This turns a null header into "" before the concatenation. A header that was never set
        // therefore adds no separating space.
        getHeaderText();
        this.detailText = detailText;
        fullText = headerText + this.detailText;
        getTextPane().setText(fullText);
        applyTextStyles();

    }

    public String getHeaderText()
    {
        if (headerText == null)
        {
            headerText = "";
        }
        return headerText;
    }

    public String getDetailText()
    {
        if (detailText == null)
        {
            detailText = "";
        }
        return detailText;
    }

    /**
     * Gives the header range the plain style and the range after it the italic style. replace =
     * true drops any earlier character attributes on those ranges.
     */
    public void applyTextStyles()
    {
        // apply styles
        if (italicStyle == null)
        {
            italicStyle = getTextPane().addStyle("italic", null);
            StyleConstants.setItalic(italicStyle, true);
            StyleConstants.setBold(italicStyle, false);

        }
        if (plainStyle == null)
        {
            plainStyle = getTextPane().addStyle("plain", null);
            StyleConstants.setItalic(plainStyle, false);
            StyleConstants.setBold(plainStyle, false);
        }
        if (headerText.length() >= 0)
            getTextPane().getStyledDocument().setCharacterAttributes(0, headerText.length(), plainStyle, true);
        if ((headerText + detailText).length() >= 0)
            getTextPane().getStyledDocument()
                    .setCharacterAttributes(headerText.length(), (headerText + detailText).length(), italicStyle, true);
    }

    /**
     * Builds the text that print and getHeight lay out. The whole string gets the text pane's
     * font, which scale() sets to the scaled font. The detail range then gets an italic version of
     * that font. For example, header "A " and detail "b" make characters 0-1 plain and character 2
     * italic. An empty detail adds no italic run.
     */
    public AttributedString buildAttributedText()
    {
        AttributedString text = new AttributedString((fullText.length() > 0) ? fullText : "HULU DEBUG");
        text.addAttribute(TextAttribute.FONT, getTextPane().getFont());
        if (detailText != null && detailText.length() > 0)
        {
            text.addAttribute(TextAttribute.FONT, getTextPane().getFont().deriveFont(Font.ITALIC), headerText.length(),
                    fullText.length());

        }
        return text;
    }

    /**
     * Returns null for an index past the array, or when no array exists yet. Otherwise it creates
     * the panel on first use, applies the current scale, and adds it to this panel's grid at row
     * index, indented 10 px per index. The first cell also gets a 5 px top inset.
     */
    public StyledLabelPanel getCell(int index)
    {
        if (cells == null || index >= cells.length)
        {
            return null;
        }
        if (cells[index] == null)
        {
            cells[index] = new StyledLabelPanel();
            cells[index].setScale(scale);
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.weightx = 1.0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.gridy = index;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            if (index == 0)
                constraints.insets = new Insets(5, index * 10, 0, 0);
            else
                constraints.insets = new Insets(0, index * 10, 0, 0);

            add(cells[index], constraints);
        }
        return cells[index];

    }

    /**
     * Keeps existing cells up to the smaller count and removes the surplus panels from this
     * container. New slots stay null until getCell fills them. For example, going from 3 cells to
     * 1 keeps cell 0 and removes cells 1 and 2.
     */
    private void setCellCount(int cellCount2)
    {
        if (cellCount2 == cellCount)
            return;
        StyledLabelPanel oldCells[] = cells;
        cells = new StyledLabelPanel[cellCount2];
        int minCount = Math.min(cellCount, cellCount2);
        for (int i = 0; i < minCount; i++)
        {
            cells[i] = oldCells[i];
        }
        for (int i = minCount; i < cellCount; i++)
        {
            remove(oldCells[i]);
        }
        cellCount = cellCount2;
        // indent the content panel by the number of cells
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.weightx = 1.0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridy = 3;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, cellCount * 10 + INSET_SIDE, 0, INSET_SIDE);
        ((GridBagLayout) getLayout()).setConstraints(this.getContentPanel(), constraints);
    }

    public void setCellReadonly(int cellIndex, boolean b)
    {
    }

    public void setCellEnabled(int cellIndex, boolean b)
    {
    }

    public void addCell(int cellIndex, IFTableCell cell)
    {
    }

    public void removeCell(int cellIndex)
    {
    }

    /**
     * Line height used for stepping down between wrapped lines: ascent + descent + leading.
     */
    private float getLayoutHeight(TextLayout layout)
    {
        return (layout.getAscent() + layout.getDescent() + layout.getLeading());
    }

    /**
     * Width taken before the header/detail text: the checkbox width plus INSET_SIDE when the
     * checkbox is visible, plus the label's width. These are the components' current widths, which
     * are 0 before they are laid out.
     */
    private float getLeadingWidth()
    {
        float totalWidth = 0;
        if (getCheckBox().isVisible())
            totalWidth += getCheckBox().getWidth() + INSET_SIDE;
        totalWidth += getLabel().getWidth();
        return totalWidth;
    }

    public Graphics2D getBufferGraphics()
    {
        return bufferGraphics;
    }

    /**
     * Sums the measured height of the cells, every wrapped line of the header/detail text, and
     * INSET_TOP. Returns 0 when there is no text or no measuring buffer.
     */
    public int getHeight(double resolution)
    {
        if (fullText == null || fullText.length() == 0)
        {
            return 0;
        }
        Graphics2D graphics2d = getBufferGraphics();
        if (graphics2d == null)
        {
            return (0);
        }
        float baseline = measureCellsHeight(graphics2d, this.getBounds());
        AttributedString text = buildAttributedText();

        LineBreakMeasurer measurer = new LineBreakMeasurer(text.getIterator(), graphics2d.getFontRenderContext());
        // Text wraps in the space left after the leading components and both side insets. For
        // example, 500 px with a 40 px label and a hidden checkbox gives 500 - 40 - 8 = 452.
        float wrappingWidth = (float) getBounds().width - getLeadingWidth() - (2 * INSET_SIDE);
        TextLayout layout = measurer.nextLayout(wrappingWidth);
        while (layout != null)
        {
            baseline += getLayoutHeight(layout);
            layout = measurer.nextLayout(wrappingWidth);
        }
        return (int) baseline + INSET_TOP;
    }

    /**
     * Same measurement as getHeight(double), except it does not return 0 for empty text. The cells
     * and INSET_TOP still count in that case.
     */
    public int getHeight(PrintSession printSession)
    {
        Graphics2D bufferGraphics2 = getBufferGraphics();
        if (bufferGraphics2 == null)
        {
            return (0);
        }
        float baseline = measureCellsHeight(bufferGraphics2, this.getBounds());
        AttributedString text = buildAttributedText();

        LineBreakMeasurer measurer = new LineBreakMeasurer(text.getIterator(), bufferGraphics2.getFontRenderContext());
        float wrappingWidth = (float) getBounds().width - getLeadingWidth() - (2 * INSET_SIDE);
        TextLayout layout = measurer.nextLayout(wrappingWidth);
        while (layout != null)
        {
            baseline += getLayoutHeight(layout);
            layout = measurer.nextLayout(wrappingWidth);
        }
        return (int) baseline + INSET_TOP;
    }

    /**
     * Draws the row within the given bounds in this order: the visible cells, the checkbox, and
     * then the wrapped header/detail text. The text starts 2 px below the cells, to the right of
     * the leading components. The label itself is not drawn here.
     */
    public void print(Graphics graphics, int pageIndex, Rectangle bounds)
    {
        if (fullText == null || fullText.length() == 0)
        {
            return;
        }

        // The layout is refreshed first because the sizes of the checkbox and label are read
        // below.
        doLayout();
        getTextPane().validate();
        boolean isRotated = PrintUtils.isTextRotated();
        // The rotation setting lives in PrintUtils, not in this panel, so it is turned off for
        // drawing and turned back on at the end only if it was on before.
        if (isRotated)
            PrintUtils.setRotateText(false);

        Graphics2D g2d = (Graphics2D) graphics;
        float yUp = drawCells((Graphics2D) graphics, bounds) + 2;

        paintCheckBox(graphics, yUp);

        AttributedString text = buildAttributedText();
        LineBreakMeasurer measurer = new LineBreakMeasurer(text.getIterator(), g2d.getFontRenderContext());
        float wrappingWidth = (float) bounds.width - getLeadingWidth() - (2 * INSET_SIDE);
        TextLayout layout = measurer.nextLayout(wrappingWidth);
        if (layout != null)
        {
            float xStart = getLeadingWidth() + (float) INSET_SIDE;
            // The first baseline sits one ascent below the top. Each following line moves down by
            // ascent + descent + leading.
            float baseline = yUp + layout.getAscent();

            while (layout != null)
            {
                layout.draw((Graphics2D) graphics, xStart, baseline);
                baseline += getLayoutHeight(layout);
                layout = measurer.nextLayout(wrappingWidth);
            }
        }
        if (isRotated)
            PrintUtils.setRotateText(true);
    }

    private void paintCheckBox(Graphics graphics, float yUp)
    {
        // The child graphics is translated to (INSET_SIDE, yUp) and clipped to the checkbox size,
        // and it is disposed in finally so the caller's graphics keeps its state.
        Graphics clippedGraphics = graphics.create(INSET_SIDE, (int) yUp, getCheckBox().getWidth(), getCheckBox()
                .getHeight());
        try
        {
            getCheckBox().print(clippedGraphics);
        }
        finally
        {
            clippedGraphics.dispose();
        }
    }

    /**
     * Draws each created, visible cell in array order and returns the y reached, or 0 if none is
     * drawn. The first cell drawn starts at INSET_TOP + 1 = 5. Every slot, drawn or not, moves x
     * right and narrows the width by 10, matching the 10 px indent that getCell gives each index.
     */
    private float drawCells(Graphics2D graphics2d, Rectangle bounds)
    {
        float baseline = 0;
        float width = (float) bounds.width;
        float x = 0;
        if (cells != null)
            for (int i = 0; i < cells.length; i++)
            {
                if (cells[i] != null && cells[i].isVisible())
                {
                    if (baseline == 0)
                        baseline = INSET_TOP + 1;
                    baseline += drawCell(graphics2d, i, x, baseline, width);
                }
                width -= 10;
                x += 10;
            }
        return baseline;
    }

    /**
     * Returns the height one cell takes: 2 px, its wrapped lines, and another 2 px. For example,
     * two lines of 14 px give 32. Returns 0 if the text yields no line. The baseline parameter is
     * local, so the caller adds the returned height itself.
     */
    private float drawCell(Graphics2D graphics2d, int index, float xStart, float baseline, float width)
    {
        AttributedString text = cells[index].buildAttributedText();
        LineBreakMeasurer measurer = new LineBreakMeasurer(text.getIterator(), graphics2d.getFontRenderContext());
        float wrappingWidth = width;
        float entryHeight = 2;
        TextLayout layout = measurer.nextLayout(wrappingWidth);
        if (layout != null)
        {
            baseline += layout.getAscent();
            while (layout != null)
            {
                layout.draw(graphics2d, xStart, baseline);
                baseline += getLayoutHeight(layout);
                entryHeight += getLayoutHeight(layout);
                layout = measurer.nextLayout(wrappingWidth);
            }
            return entryHeight + 2;
        }
        return 0;
    }

    /**
     * Repeats drawCells' steps without drawing and serves getHeight. The two methods must change
     * together, or the measured height will not match what print draws.
     */
    private float measureCellsHeight(Graphics2D graphics2d, Rectangle bounds)
    {
        float baseline = 0;
        float width = (float) bounds.width;
        if (cells != null)
            for (int i = 0; i < cells.length; i++)
            {
                if (cells[i] != null && cells[i].isVisible())
                {
                    if (baseline == 0)
                        baseline = INSET_TOP + 1;
                    baseline += measureCell(graphics2d, i, width);
                }
                width -= 10;

            }
        return baseline;
    }

    /**
     * Returns the same height as drawCell for the same cell and width: 2 + line heights + 2, or 0.
     */
    private float measureCell(Graphics2D graphics2d, int index, float width)
    {
        AttributedString text = cells[index].buildAttributedText();
        LineBreakMeasurer measurer = new LineBreakMeasurer(text.getIterator(), graphics2d.getFontRenderContext());
        float wrappingWidth = width;
        float entryHeight = 2;
        TextLayout layout = measurer.nextLayout(wrappingWidth);
        if (layout != null)
        {
            while (layout != null)
            {
                entryHeight += getLayoutHeight(layout);
                layout = measurer.nextLayout(wrappingWidth);
            }
            return entryHeight + 2;
        }
        return 0;
    }

    /**
     * Prints with the session's graphics and disposes it afterwards, even if printing fails. Does
     * nothing if the session has no graphics.
     */
    public void export(PrintSession printSession, int currentPage, Rectangle clipRect)
    {
        Graphics2D g2d = (Graphics2D) printSession.getGraphics();
        if (g2d != null)
        {
            try
            {
                print(g2d, currentPage, clipRect);
            }
            finally
            {
                g2d.dispose();
            }
        }
    }

    /**
     * Applies a zoom factor. It sets the scaled font on the label and text pane, rescales the
     * checkbox, and scales the gaps after the checkbox (5) and the label (20) and the content
     * panel's insets. At scale 2.0, for example, the label gap is 40 and the side insets are 8.
     */
    public void scale(double scaleFactor)
    {
        scale = scaleFactor;
        scaledFont = FormUtils.scaleFont(baseFont, scale);
        getLabel().setFont(scaledFont);
        getTextPane().setFont(scaledFont);
        getCheckBox().scale(scale);
        // GridBagLayout.getConstraints returns a copy, so each change must be written back with
        // setConstraints to take effect.
        GridBagConstraints labelConstraints = ((GridBagLayout) getContentPanel().getLayout())
                .getConstraints(getCheckBox());
        labelConstraints.insets.right = (int) Math.round((scale * 5));
        ((GridBagLayout) getContentPanel().getLayout()).setConstraints(getCheckBox(), labelConstraints);

        labelConstraints = ((GridBagLayout) getContentPanel().getLayout()).getConstraints(getLabel());
        labelConstraints.insets.right = (int) Math.round((scale * 20));
        ((GridBagLayout) getContentPanel().getLayout()).setConstraints(getLabel(), labelConstraints);

        // This replaces the content panel insets set by setCellCount, including its per-cell left
        // indent.
        labelConstraints = ((GridBagLayout) getLayout()).getConstraints(getContentPanel());
        labelConstraints.fill = GridBagConstraints.BOTH;
        labelConstraints.insets.top = (int) Math.round((scale * INSET_TOP / 2));
        labelConstraints.insets.left = (int) Math.round((scale * INSET_SIDE));
        labelConstraints.insets.bottom = (int) Math.round((scale * INSET_TOP / 2));
        labelConstraints.insets.right = (int) Math.round((scale * INSET_SIDE));
        ((GridBagLayout) getLayout()).setConstraints(getContentPanel(), labelConstraints);
        // Cells created later take the scale in getCell.
        if (cells != null)
            for (int i = 0; i < cells.length; i++)
            {
                // cells are created lazily, so some entries may still be empty
                if (cells[i] != null)
                    cells[i].setScale(scale);
            }

    }

    /**
     * Puts the content panel at grid row 0 with half of INSET_TOP above and below and INSET_SIDE
     * on each side. The panel gets a starting size before any layout runs.
     */
    private void initLayout()
    {
        GridBagConstraints constraints;
        constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(INSET_TOP / 2, INSET_SIDE, INSET_TOP / 2, INSET_SIDE);
        constraints.fill = GridBagConstraints.BOTH;
        this.setLayout(new GridBagLayout());
        this.setBackground(FormUtils.getFormBackground());
        this.setSize(new Dimension(501, 137));
        this.add(getContentPanel(), constraints);
        this.setOpaque(false);
    }

    public void setDirty(boolean d)
    {
    }

    public void setRowColor(Color color)
    {
    }

    public void clearMandatory()
    {
    }

    public void setCellMandatory(int cellIndex, boolean b)
    {
    }

    public void showCellAsMarked(int cellIndex, TooltipSpec toolTipSpec)
    {
    }

    public void showCellAsUnmarked()
    {
    }

    public int getFocusColumnIndex()
    {
        return -1;
    }

    public void setFocusColumnIndex(int columnInd)
    {
    }

    public double getScale()
    {
        return scale;
    }

    /**
     * This method initializes contentPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel()
    {
        if (contentPanel == null)
        {
            GridBagConstraints labelConstraints = new GridBagConstraints();
            labelConstraints.gridx = 2;
            labelConstraints.anchor = GridBagConstraints.NORTHWEST;
            labelConstraints.gridy = 0;

            GridBagConstraints checkBoxConstraints = new GridBagConstraints();
            checkBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
            checkBoxConstraints.fill = GridBagConstraints.NONE;
            checkBoxConstraints.gridx = 1;
            checkBoxConstraints.gridy = 0;

            GridBagConstraints textPaneConstraints = new GridBagConstraints();
            textPaneConstraints.anchor = GridBagConstraints.WEST;
            textPaneConstraints.fill = GridBagConstraints.HORIZONTAL;
            textPaneConstraints.gridy = 0;
            textPaneConstraints.weightx = 1.0;
            textPaneConstraints.weighty = 1.0;
            textPaneConstraints.gridx = 3;
            contentPanel = new JPanel();

            contentPanel.setLayout(new GridBagLayout());

            contentPanel.setBackground(FormUtils.getFormBackground());
            contentPanel.add(getCheckBox(), checkBoxConstraints);
            contentPanel.add(getLabel(), labelConstraints);
            contentPanel.add(getTextPane(), textPaneConstraints);
            contentPanel.setOpaque(false);
        }
        return contentPanel;
    }

    /**
     * This method initializes textPane
     * 
     * @return javax.swing.JTextPane
     */
    private JTextPane getTextPane()
    {
        if (textPane == null)
        {
            textPane = new JTextPane();
            textPane.setEditable(false);
            textPane.setDisabledTextColor(SystemColor.textText);
            textPane.setMargin(new Insets(0, 0, 0, 0));
            textPane.setEnabled(false);
            textPane.setOpaque(false);
        }
        return textPane;
    }

    /**
     * Shows "-" until column 2 is written through setCellValue.
     */
    private IFLabel getLabel()
    {
        if (label == null)
        {
            label = new IFLabel();
            label.setText("-");
            label.setOpaque(false);
        }
        return label;
    }

    /**
     * Created disabled. Column 1 sets its value, and column 0 shows or hides it.
     */
    private STGCheckBox getCheckBox()
    {
        if (checkBox == null)
        {
            checkBox = new STGCheckBox();
            checkBox.setBackground(FormUtils.getFormBackground());
            checkBox.setEnabled(false);
            checkBox.setUpdateMode(0);
            checkBox.setOpaque(false);
        }
        return checkBox;
    }

    public void requestFirstCellFocus()
    {
    }

    public void connect()
    {
    }

    public void setCellFont(int column, Font font)
    {
    }

    public void setCellFont(int column, String property, Integer value, Integer dParamIndex)
    {
    }

    public void handleCellKeyAction(int cellIndex)
    {
    }

    public void setCellImportedValue(int cellIndex, Object value)
    {
    }

    public boolean setCellProperty(int cellIndex, String property, Object value)
    {
        return false;
    }
}
