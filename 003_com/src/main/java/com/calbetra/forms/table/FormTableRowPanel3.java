/*
 * Displays one read-only form row whose values arrive column by column through setCellValue. The
 * fixed columns set the mark mode, checkbox value, bullet label, prefix, suffix and cell count.
 * Each later group of three columns fills the bold, bold-italic and italic text of one indented
 * cell. Child components are created lazily by their getters and placed with two nested
 * GridBagLayouts. Measuring and printing rebuild the text as AttributedStrings and wrap it with
 * LineBreakMeasurer at the row width minus the leading components. setCellCount and scale both
 * replace the content panel's constraints, so whichever runs last decides its insets.
 */
package com.calbetra.forms.table;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.calc.NumberMath;
import com.calbetra.forms.FormUtils;
import com.calbetra.forms.STGCheckBox;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableCell;

import java.awt.AWTEvent;
import java.awt.Color;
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
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

// Row panel showing a checkbox or label, a styled prefix/suffix text and a list of indented cells.
public class FormTableRowPanel3 extends JPanel implements FormTableRow {
	private static final int ROW_PAD_TOP = 2; // space around the entire row - to give vertical space between rows
	private static final int ROW_PAD_SIDE = 4; // space around the entire row - to align left side with section header.

	private static final int CELL_PAD_SIDE = 4; // horizontal space around cells (between individual cells in the cell area).

	/**
	 * Column indices for setCellValue and getCellValue. Columns from FIRST_CELL_COLUMN on form
	 * groups of three, one group per indented cell, so the body of cell 1 is column 6 + 3 * 1 + 1
	 * = 10.
	 */
	private static final int COL_MARK = 0;
	private static final int COL_VALUE = 1;
	private static final int COL_TEXT = 2;
	private static final int COL_PREFIX = 3;
	private static final int COL_SUFFIX = 4;
	private static final int COL_COUNT = 5;
	private static final int FIRST_CELL_COLUMN = 6;

	/**
	 * Position inside a three-column group, taken as (col - FIRST_CELL_COLUMN) % 3: remainder 0 is
	 * the bold text, 1 the bold-italic text and 2 the italic text.
	 */
	private static final int CELL_PART_PREFIX = 0;
	private static final int CELL_PART_BODY = 1;
	private static final int CELL_PART_SUFFIX = 2;
	private static final int CELL_PART_EXTRA = 3;

	private static final String MARK_MODE = "mark";
	private static final String CHECKBOX_MODE = "checkbox";
	/**
	 * Only the value "checkbox" shows the checkbox; any other value from COL_MARK, including the
	 * default "mark", hides it.
	 */
	private String cellMode = MARK_MODE;

	private String displayText = ""; // text to display alongside checkbox or bullet.
	/**
	 * Both start as null; setPrefix stores its value with a trailing space, and the getters turn
	 * null into "".
	 */
	private String prefix = null; // the start of our displaytext.
	private String suffix = null; // goes at the end of displaytext.

	/**
	 * Created once by applyStyles and then reused, so the text pane holds only one style of each
	 * name.
	 */
	Style italicStyle = null;
	Style plainStyle = null;

	private static final int DEFAULT_CELL_COUNT = 3;
	/**
	 * After setCellCount, cellCount equals cells.length; cells stays null until a count different
	 * from the current one arrives, and its slots start null until getCell fills them.
	 */
	private int cellCount = 0; // start with no value cells.
	private StyledLabelPanel[] cells = null;

	private JPanel contentPanel = null;

	private STGCheckBox checkBox = null;
	private IFLabel label = null;
	private JTextPane textPane = null;
	private IFTable table = null;

	private boolean selected = false;

	/**
	 * baseFont is never scaled itself; scale derives scaledFont from it each time, so repeated
	 * calls do not compound the factor.
	 */
	private int FONT_SIZE = 40;
	private Font baseFont = FormUtils.getFont(FONT_SIZE, false, false);
	private Font scaledFont;
	private double scale = 1.0;

	/**
	 * Without a table, getRowIndex returns -1.
	 */
	public FormTableRowPanel3() {
		initLayout();
	}

	public FormTableRowPanel3(FormVoucherArea2 table, int rowIndex) {
		initLayout();
		// Turns on delivery of mouse events to processMouseEvent even when no mouse listener is
		// registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);

		setOpaque(false);
		this.table = table;
		// The background comes from the table and replaces the form background that initLayout
		// set.
		this.setBackground(this.table.getBackground());
	}

	/** Always reports the cells as valid.
	 *  @return boolean True if all cells are valid, otherwise false.
	 */
	public boolean cellsValid() {
		return true;
	} //cellsValid()

	/** Creates a popup menu to be triggered from a cell in this row.
	 *  Returns the popup menu passed in unchanged.
	 *  @param menu The popup menu passed in.
	*/
	public JPopupMenu createPopupMenu(JPopupMenu menu) {
		return menu;
	} //createPopupMenu

	public void disconnect() {
	} //disconnect()

	/**
	 * 15 equals FIRST_CELL_COLUMN (6) plus three parts for each of DEFAULT_CELL_COUNT (3) cells.
	 */
	public int getColumnCount() {
		return 15;
	} //getColumnCount()

	/** Obtain the row index of this row panel, or -1 without a table.
	 */
	public int getRowIndex() {
		if (table == null)
			return -1;

		return table.indexOfRow(this);
	} //getRowIndex()

	public void handleDoubleClick(IFTableCell cell) {
		return;
	} //handleDoubleClick()

	public boolean isSelected() {
		return selected;
	}

	public void setEnabled(boolean value) {
	} //setEnabled()

	public void setCellForeground(int colIndex, Color c) {
		return;
	} // setCellForeground

	public void setCellImported(int i, boolean value) {
	} // setCellImported()

	public void setSelected(boolean sel, boolean current) {
		selected = sel;
	} //setSelected()

	public void setSelectionMode(int cellSelectionMode) {
		return;
	}

	/**
	 * Null becomes the empty string, so the text setters below never receive null.
	 */
	private String toText(Object value) {

		return value != null ? value.toString() : "";

	}

	/**
	 * Routes one column value to the component it drives. Cell columns only take effect after
	 * COL_COUNT has sized the array, because getCell returns null past its end and the value is
	 * then dropped.
	 */
	public void setCellValue(int col, Object value) {
		switch (col) {

			case COL_MARK:
				cellMode = toText(value);
				getCheckBox().setVisible(CHECKBOX_MODE.equals(cellMode));
				break;
			case FormTableRowPanel3.COL_VALUE:
				getCheckBox().setValue(value);
				break;
			case FormTableRowPanel3.COL_TEXT:
				getLabel().setText(toText(value));
				break;
			case FormTableRowPanel3.COL_PREFIX:
				setPrefix(toText(value));
				break;
			case FormTableRowPanel3.COL_SUFFIX:
				setSuffix(toText(value));
				break;
			case FormTableRowPanel3.COL_COUNT:
				// Resizing keeps the cells that still fit and removes the rest from the panel.
				setCellCount(NumberMath.toInt(value));
				break;

			default:
				// Example: col 13 gives cellCol 7, part 7 % 3 = 1 (the bold-italic body) and index
				// 7 / 3 = 2; the integer division truncates before rint runs.
				int cellCol = (col - FormTableRowPanel3.FIRST_CELL_COLUMN);
				int cellPart = cellCol % 3;
				int cellIdx = (int) Math.rint(cellCol / 3);
				// Fetching the cell also creates its panel and adds it to the layout if the slot
				// is still empty.
				StyledLabelPanel label = getCell(cellIdx);
				if (label != null)
					switch (cellPart) {
						case FormTableRowPanel3.CELL_PART_PREFIX:
							label.setBoldText(toText(value));
							break;
						case FormTableRowPanel3.CELL_PART_BODY:
							label.setBoldItalicText(toText(value));
							break;
						case FormTableRowPanel3.CELL_PART_SUFFIX:
							label.setItalicText(toText(value));
							break;
						default:
							break;
					}
				break;
		}
	}

	/**
	 * Reads back what setCellValue stored; the prefix comes back with the trailing space that
	 * setPrefix appended.
	 */
	protected Object getCellValue(int col) {
		switch (col) {
			case 0:
				return cellMode;
			case FormTableRowPanel3.COL_VALUE:
				return getCheckBox().getValue();
			case FormTableRowPanel3.COL_TEXT:
				return getLabel().getText();
			case FormTableRowPanel3.COL_PREFIX:
				return prefix;
			case FormTableRowPanel3.COL_SUFFIX:
				return suffix;
			case FormTableRowPanel3.COL_COUNT:
				return new Integer(cellCount);
			default:
				// Columns past the configured cells return null before getCell runs, so reading
				// them creates nothing; with cellCount 2, columns 12 and up return null.
				if (col - FormTableRowPanel3.FIRST_CELL_COLUMN >= cellCount * 3)
					return null;

				int cellCol = (col - FormTableRowPanel3.FIRST_CELL_COLUMN);
				int cellPart = cellCol % 3;
				int cellIdx = (int) Math.rint(cellCol / 3);
				StyledLabelPanel cell = getCell(cellIdx);

				if (cell == null)
					return null;

				switch (cellPart) {
					case FormTableRowPanel3.CELL_PART_PREFIX:
						return cell.getBoldText();
					case FormTableRowPanel3.CELL_PART_BODY:
						return cell.getBoldItalicText();
					case FormTableRowPanel3.CELL_PART_SUFFIX:
						return cell.getItalicText();
					default:
						return null;
				}
		}
	} //getCellValue()

	public void setPrefix(String prefix) {
		// getSuffix turns a null suffix into "", so the concatenation below does not spell out
		// "null".
		getSuffix();

		// Example: prefix "Total" and suffix "net" give display text "Total net", with the italic
		// part starting at index 6.
		this.prefix = prefix + " ";

		displayText = this.prefix + this.suffix;

		// setText replaces the document content, which is why applyStyles runs afterwards.
		getTextPane().setText(this.displayText);

		applyStyles();
	}

	public void setSuffix(String suffix) {
		// Same guard for the prefix; if no prefix was set it stays "" and gets no added space.
		getPrefix();

		this.suffix = suffix;

		displayText = this.prefix + this.suffix;

		getTextPane().setText(this.displayText);

		applyStyles();
	}

	public String getPrefix() {
		if (prefix == null) {
			prefix = "";
		}
		return prefix;
	}

	public String getSuffix() {
		if (suffix == null) {
			suffix = "";
		}
		return suffix;
	}

	/**
	 * Marks the prefix range plain and everything from the end of the prefix on italic, matching
	 * the fonts that buildAttributedText uses for printing.
	 */
	public void applyStyles() {

		if (italicStyle == null) {
			// With a null parent, the new style holds only the attributes set here.
			italicStyle = getTextPane().addStyle("italic", null);
			StyleConstants.setItalic(italicStyle, true);
			StyleConstants.setBold(italicStyle, false);
		}

		if (plainStyle == null) {
			plainStyle = getTextPane().addStyle("plain", null);
			StyleConstants.setItalic(plainStyle, false);
			StyleConstants.setBold(plainStyle, false);
		}

		if (prefix.length() >= 0) {
			// The replace flag true clears any earlier character attributes in the range before
			// the style is applied.
			getTextPane().getStyledDocument().setCharacterAttributes(0, prefix.length(), plainStyle, true);
		}

		if ((this.prefix + this.suffix).length() >= 0) {
			getTextPane().getStyledDocument().setCharacterAttributes(prefix.length(), (this.prefix + this.suffix).length(), italicStyle, true);
		}
	}

	/**
	 * Builds the text used for measuring and printing: the text pane font over the whole string,
	 * then its italic variant from the end of the prefix when a suffix exists.
	 */
	public AttributedString buildAttributedText() {
		// An empty display text is swapped for a fixed non-empty string, since AttributedString
		// rejects attributes on zero-length text.
		AttributedString as = new AttributedString(this.displayText.length() > 0 ? this.displayText : "HULU DEBUG");

		// Put a style on the attributed string - otherwise it's not sized right.
		as.addAttribute(TextAttribute.FONT, getTextPane().getFont());

		if (this.suffix != null && this.suffix.length() > 0) {
			as.addAttribute(TextAttribute.FONT, getTextPane().getFont().deriveFont(Font.ITALIC), this.prefix.length(), this.displayText.length());
		}

		return as;
	}

	/**
	 * Returns null when cells is null or the index lies past its end. Otherwise it creates the
	 * panel on first request, applies the current scale and adds it directly to this panel.
	 */
	public StyledLabelPanel getCell(int cellIndex) {
		if (cells != null && cellIndex < cells.length) {
			if (cells[cellIndex] == null) {
				cells[cellIndex] = new StyledLabelPanel();
				cells[cellIndex].setScale(scale);

				GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				// Cell n sits in grid row n with a left inset of n * 10, so the cells fan out to
				// the right; cell 2 starts 20 pixels in, and only cell 0 gets 5 pixels above it.
				gridBagConstraints.gridy = cellIndex;
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				if (cellIndex == 0)
					gridBagConstraints.insets = new Insets(5, cellIndex * 10, 0, 0);
				else
					gridBagConstraints.insets = new Insets(0, cellIndex * 10, 0, 0);

				add(cells[cellIndex], gridBagConstraints);

			}
			return cells[cellIndex];
		}
		return null;
	} //getCell()

	/**
	 * Resizes the cell array: cells up to the smaller of the two counts are kept, cells beyond the
	 * new count are taken off the panel, and new slots stay null for getCell.
	 */
	private void setCellCount(int count) {
		if (count != this.cellCount) {
			StyledLabelPanel[] newCells = new StyledLabelPanel[count];
			int minCellCount = Math.min(this.cellCount, count);
			int i = 0;

			for (i = 0; i < minCellCount; i++) {
				newCells[i] = cells[i];
			}
			// This loop only runs when shrinking, and it removes the dropped cells from the
			// container so they no longer show.
			for (i = minCellCount; i < this.cellCount; i++) {
				remove(cells[i]);
			}

			cells = newCells;
			this.cellCount = count;

			GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			// The content panel moves to grid row 3 and is indented past the cells; a count of 2
			// gives a left inset of 2 * 10 + 4 = 24.
			gridBagConstraints.gridy = 3;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(0, this.cellCount * 10 + CELL_PAD_SIDE, 0, CELL_PAD_SIDE);

			GridBagLayout layout = (GridBagLayout) getLayout();
			layout.setConstraints(getContentPanel(), gridBagConstraints);
		}
	}

	public void setCellReadonly(int col, boolean readonly) {
	} //setCellReadonly()

	public void setCellEnabled(int columnIndex, boolean b) {
	} // setCellEnabled()

	public void addCell(int columnIndex, IFTableCell cellValue) {
	} //addCell()
	public void removeCell(int columnIndex) {
	} //removeCell()

	/**
	 * Line height as ascent plus descent plus leading; used for every wrapped line when measuring
	 * and when drawing.
	 */
	private float layoutHeight(TextLayout layout) {
		return layout.getAscent() + layout.getDescent() + layout.getLeading();
	} //layoutHeight()

	/**
	 * Width of the components left of the text: the checkbox width plus CELL_PAD_SIDE when it is
	 * visible, plus the label width. It reads current component sizes, so it is only meaningful
	 * after layout.
	 */
	private float getLeadingWidth() {
		float lw = 0;

		if (getCheckBox().isVisible())
			lw += getCheckBox().getWidth() + CELL_PAD_SIDE;

		lw += getLabel().getWidth(); // now find out how wide the label is.

		return lw;
	}

	/**
	 * Height is the cell area plus the wrapped text lines plus 2 * ROW_PAD_TOP. It returns 0 for
	 * empty text or when getGraphics returns null, as it does for a component that is not
	 * displayable.
	 */
	public int getHeight(double unscaledRowHeight) {
		if (displayText == null || displayText.length() == 0)
			return 0;

		float height = 0;
		float tlHeight;
		float width;

		Graphics2D g2 = (Graphics2D) getGraphics();
		if (g2 == null)
			return 0;

		height = measureTextHeight(g2, getBounds());

		// Get the text
		AttributedString as = buildAttributedText();

		// Get an iterator for the text
		AttributedCharacterIterator aci = as.getIterator();

		// The LineBreakMeasurer measures how much of the text will fit on a line of a given width
		LineBreakMeasurer lbm = new LineBreakMeasurer(aci, g2.getFontRenderContext());

		// We'll wrap the text vertically in the bounding boxes...
		width = getBounds().width - getLeadingWidth() - (2 * CELL_PAD_SIDE);

		// Example: bounds width 500, a visible checkbox of 20 and a label of 10 give a leading
		// width of 34 and a wrap width of 500 - 34 - 8 = 458.
		TextLayout layout = lbm.nextLayout(width);
		while (layout != null) {
			tlHeight = layoutHeight(layout);

			height += tlHeight;
			layout = lbm.nextLayout(width);
		}

		// The fractional height is truncated before the top and bottom padding are added.
		return (int) height + 2 * ROW_PAD_TOP;
	} //getHeight()

	/**
	 * Measures the same way getHeight(double) does, from the panel's own graphics and bounds
	 * rather than anything in the session.
	 */
	public int getHeight(PrintSession pr) {
		float height = 0;
		float tlHeight;
		float width;

		Graphics2D g2 = (Graphics2D) getGraphics();
		if (g2 == null)
			return 0;

		height = measureTextHeight(g2, getBounds());

		// Get the text
		AttributedString as = buildAttributedText();

		// Get an iterator for the text
		AttributedCharacterIterator aci = as.getIterator();

		// The LineBreakMeasurer measures how much of the text will fit on a line of a given width
		LineBreakMeasurer lbm = new LineBreakMeasurer(aci, g2.getFontRenderContext());

		// We'll wrap the text vertically in the bounding boxes...
		width = getBounds().width - getLeadingWidth() - (2 * CELL_PAD_SIDE);

		TextLayout layout = lbm.nextLayout(width);
		while (layout != null) {
			tlHeight = layoutHeight(layout);

			height += tlHeight;
			layout = lbm.nextLayout(width);
		}

		return (int) height + 2 * ROW_PAD_TOP;
	} //getHeight()

	/** Prints the cells, the checkbox and the wrapped text of this row.
	 */
	public void print(Graphics g, int reserved, java.awt.Rectangle bounds) {
		if (displayText == null || displayText.length() == 0)
			return;

		// Make sure the layout is current before measuring.
		doLayout();
		getTextPane().validate();

		// The static preview flag is cleared while this row prints and set again at the end, but
		// only if it was set on entry.
		boolean inPrintPreview = PrintUtils.previewEnabled;
		if (inPrintPreview)
			PrintUtils.previewEnabled = false;

		float height = 0;
		float tlHeight;
		float width;

		// This component's graphics only supply the font render context for line breaking; all
		// drawing goes to g.
		Graphics2D g2 = (Graphics2D) getGraphics();
		// measureCellsHeight draws the cells while measuring them, so the cells come first and the
		// checkbox and text start below the cell area.
		height = measureCellsHeight((Graphics2D) g, bounds) + ROW_PAD_TOP;

		// Paint the checkbox here:
		paintCheckBox(g, height);

		// Start actual painting here:
		AttributedString as = buildAttributedText();

		// Get an iterator for the text
		AttributedCharacterIterator aci = as.getIterator();

		// The LineBreakMeasurer measures how much of the text will fit on a line of a given width
		LineBreakMeasurer lbm = new LineBreakMeasurer(aci, g2.getFontRenderContext());

		// We'll wrap the text vertically in the bounding boxes...
		width = bounds.width - getLeadingWidth() - (2 * CELL_PAD_SIDE);

		TextLayout layout = lbm.nextLayout(width);
		if (layout != null) {

			// Text starts to the right of the checkbox and label, and its first baseline lies one
			// ascent below the cell area.
			float x = CELL_PAD_SIDE + getLeadingWidth();

			float y = height + layout.getAscent();

			while (layout != null) {
				layout.draw((Graphics2D) g, x, y);
				tlHeight = layoutHeight(layout);

				y += tlHeight;
				layout = lbm.nextLayout(width);
			}
		}

		if (inPrintPreview)
			PrintUtils.previewEnabled = true;
	}

	/**
	 * Prints the checkbox into a child graphics moved to (CELL_PAD_SIDE, height) and clipped to
	 * the checkbox size, and disposes of it even if printing throws.
	 */
	private void paintCheckBox(Graphics g, float height) {
		int boxTop = (int) height;

		Graphics checkBoxGraphics = g.create(CELL_PAD_SIDE, boxTop, getCheckBox().getWidth(), getCheckBox().getHeight());
		try {
			getCheckBox().print(checkBoxGraphics);
		}
		finally {
			checkBoxGraphics.dispose();
		}
	}

	/**
	 * Draws each visible cell from top to bottom and returns their total height, with 5 pixels
	 * above the first visible cell.
	 */
	private float measureCellsHeight(Graphics2D g, Rectangle bounds) {
		int i;
		float width, height = 0;

		width = bounds.width;
		float offsetX = 0;

		if (cells == null)
			return height;

		for (i = 0; i < cells.length; i++) {
			if (cells[i] != null && cells[i].isVisible()) {
				if (height == 0)
					height = 5; // space above the first cell

				height += drawCell(g, i, offsetX, height, width);
			}
			// Width shrinks and offset grows for every slot, visible or not, matching the 10-pixel
			// indent per index that getCell gives on screen.
			width -= 10; // fan out the width of the columns.
			offsetX += 10; // fan out the column positions
		}

		return height;
	}

	/**
	 * Wraps one cell's text to the width and draws it with its left edge at offsetX and its first
	 * baseline one ascent below offsetY. It returns the line heights plus 2 above and 2 below, or
	 * 0 when there is no line.
	 */
	private float drawCell(Graphics2D g, int cellIndex, float offsetX, float offsetY, float width) {
		float height = 0;
		float tlHeight;

		AttributedString as = cells[cellIndex].buildAttributedText();
		LineBreakMeasurer lbm = new LineBreakMeasurer(as.getIterator(), ((Graphics2D) getGraphics()).getFontRenderContext());

		TextLayout layout = lbm.nextLayout(width);
		if (layout != null) {

			float x = offsetX;

			float y = offsetY + layout.getAscent();
			height = 2; // a little padding above each cell's area.

			while (layout != null) {
				layout.draw(g, x, y);
				tlHeight = layoutHeight(layout);

				y += tlHeight;
				height += tlHeight;

				layout = lbm.nextLayout(width);
			}

			height += 2; // a little padding below each cell's area.
		} else {
			height = 0;
		}

		return height;
	} // drawCell()

	/**
	 * Walks the cells like measureCellsHeight without drawing; three visible one-line cells of 16
	 * pixels give 5 + 3 * (2 + 16 + 2) = 65.
	 */
	private float measureTextHeight(Graphics2D g2, Rectangle bounds) {
		int i;
		float width, height = 0;

		width = bounds.width;

		if (cells == null)
			return height;

		for (i = 0; i < cells.length; i++) {
			if (cells[i] != null && cells[i].isVisible()) {
				if (height == 0)
					height = 5; // space above the first cell

				height += measureCell(g2, i, width);
			}
			// Each slot narrows the wrap width by 10 as in the drawing pass, so both passes break
			// lines at the same points.
			width -= 10; // fan out the width of the columns.
		}

		return height;
	} // measureTextHeight()

	/**
	 * Returns the same height that drawCell would for this cell, without drawing anything.
	 */
	private float measureCell(Graphics2D g2, int cellIndex, float width) {
		float height = 0;
		float tlHeight;

		AttributedString as = cells[cellIndex].buildAttributedText();
		LineBreakMeasurer lbm = new LineBreakMeasurer(as.getIterator(), g2.getFontRenderContext());

		TextLayout layout = lbm.nextLayout(width);
		if (layout != null) {
			height = 2; // a little padding above each cell's area.

			while (layout != null) {
				tlHeight = layoutHeight(layout);
				height += tlHeight;
				layout = lbm.nextLayout(width);
			}

			height += 2; // a little padding below each cell's area.
		} else {
			height = 0;
		}

		return height;
	} // measureCell()

	/** Prints this row with graphics obtained from the renderer.
	 *  The graphics are disposed of afterwards.
	 */
	public void export(PrintSession renderer, int rowIndex, Rectangle rect) {
		Graphics2D g2 = (Graphics2D) renderer.getGraphics();
		// A null graphics from the renderer means nothing is printed.
		if (g2 == null)
			return;

		try {
			// rowIndex goes into print's second parameter, and rect serves as the print bounds.
			print(g2, rowIndex, rect);
		}
		finally {
			g2.dispose();
		}
	} //export()

	/**
	 * Fonts come from the unscaled base font, and insets are recomputed from their unscaled
	 * values. Example: factor 1.5 gives a checkbox right inset of 8, a label right inset of 30,
	 * and content insets of 3, 6, 3, 6.
	 */
	public void scale(double factor) {
		scale = factor;

		scaledFont = FormUtils.scaleFont(baseFont, scale);

		getLabel().setFont(scaledFont);
		getTextPane().setFont(scaledFont);

		getCheckBox().scale(scale);
		// getConstraints returns a copy, so each changed copy has to be written back with
		// setConstraints.
		GridBagConstraints gbc = ((GridBagLayout) getContentPanel().getLayout()).getConstraints(getCheckBox());
		gbc.insets.right = (int) Math.round(5 * (double) factor);
		((GridBagLayout) getContentPanel().getLayout()).setConstraints(getCheckBox(), gbc);

		gbc = ((GridBagLayout) getContentPanel().getLayout()).getConstraints(getLabel());
		gbc.insets.right = (int) Math.round(20 * (double) factor); // widen the space after the bullet label.
		((GridBagLayout) getContentPanel().getLayout()).setConstraints(getLabel(), gbc);

		// At factor 1 these values equal the insets that initLayout sets.
		gbc = ((GridBagLayout) getLayout()).getConstraints(getContentPanel());
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets.top = (int) Math.round(ROW_PAD_TOP * factor);
		gbc.insets.left = (int) Math.round(ROW_PAD_SIDE * factor);
		gbc.insets.bottom = (int) Math.round(2 * factor);
		gbc.insets.right = (int) Math.round(4 * factor);

		((GridBagLayout) getLayout()).setConstraints(getContentPanel(), gbc);

		// Cells created later get the current factor from getCell instead.
		if (cells != null) {
			for (int i = 0; i < cells.length; i++) {
				cells[i].setScale(factor);
			}
		}

	}

	public void setDirty(boolean value) {
	}

	public void setRowColor(Color color) {
	}

	public void clearMandatory() {
	} // clearMandatory()

	public void setCellMandatory(int cellIndex, boolean mandatory) {
	} // setCellMandatory()

	public void showCellAsMarked(int rowIndex, TooltipSpec mark) {
		return;
	}

	public void showCellAsUnmarked() {
		return;
	}

	public int getFocusColumnIndex() {
		return -1;
	}
	public void setFocusColumnIndex(int value) {
		return;
	}

	public double getScale() {
		return scale;
	}

	/**
	 * Places the content panel in grid cell (0,0) of this panel; setSize gives the panel an
	 * initial size before any layout happens.
	 */
	private void initLayout() {
		GridBagConstraints gridBagConstraints;

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(ROW_PAD_TOP, ROW_PAD_SIDE, 2, 4);
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;

		setLayout(new GridBagLayout());
		setBackground(FormUtils.getFormBackground());
		setSize(new java.awt.Dimension(501, 137));
		add(getContentPanel(), gridBagConstraints);
		setOpaque(false);
	}

	/**
	 * Creates the content panel once, holding the checkbox in grid column 1, the label in column 2
	 * and the text pane in column 3. Only the text pane has weight, so it takes all the extra
	 * width.
	 */
	private JPanel getContentPanel() {
		GridBagConstraints checkBoxLayoutConstraint = null;

		GridBagConstraints labelLayoutConstraint;
		GridBagConstraints textPaneLayoutConstraint;
		if (contentPanel == null) {
			labelLayoutConstraint = new java.awt.GridBagConstraints();
			labelLayoutConstraint.gridx = 2;
			labelLayoutConstraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			labelLayoutConstraint.gridy = 0;

			checkBoxLayoutConstraint = new java.awt.GridBagConstraints();
			checkBoxLayoutConstraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			checkBoxLayoutConstraint.fill = java.awt.GridBagConstraints.NONE;
			checkBoxLayoutConstraint.gridx = 1;
			checkBoxLayoutConstraint.gridy = 0;

			textPaneLayoutConstraint = new java.awt.GridBagConstraints();
			textPaneLayoutConstraint.anchor = java.awt.GridBagConstraints.WEST;
			textPaneLayoutConstraint.fill = java.awt.GridBagConstraints.HORIZONTAL;
			textPaneLayoutConstraint.gridy = 0;
			textPaneLayoutConstraint.weightx = 1.0;
			textPaneLayoutConstraint.weighty = 1.0;
			textPaneLayoutConstraint.gridx = 3;

			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());

			contentPanel.setBackground(FormUtils.getFormBackground());
			contentPanel.add(getCheckBox(), checkBoxLayoutConstraint);
			contentPanel.add(getLabel(), labelLayoutConstraint);
			contentPanel.add(getTextPane(), textPaneLayoutConstraint);
			contentPanel.setOpaque(false);
		}

		return contentPanel;
	}

	/**
	 * The label shows "-" until COL_TEXT sets its text.
	 */
	private IFLabel getLabel() {
		if (label == null) {
			label = new IFLabel();
			label.setText("-");

			label.setOpaque(false);
		}

		return label;
	}

	private JTextPane getTextPane() {
		if (textPane == null) {
			textPane = new JTextPane();
			textPane.setEditable(false);

			/* Make this text pane look like a label */
			textPane.setDisabledTextColor(SystemColor.textText);

			textPane.setMargin(new Insets(0, 0, 0, 0));
			// Disabling keeps the pane from taking input, and the disabled text color set above
			// keeps its text in the normal text color.
			textPane.setEnabled(false);
			textPane.setOpaque(false);
		}

		return textPane;
	}

	/**
	 * Created disabled, so it only displays the value set through COL_VALUE.
	 */
	private STGCheckBox getCheckBox() {
		if (checkBox == null) {
			checkBox = new STGCheckBox();
			checkBox.setBackground(FormUtils.getFormBackground());

			checkBox.setEnabled(false);
			checkBox.setUpdateMode(0);

			checkBox.setOpaque(false);
		}

		return checkBox;
	}

	public void requestFirstCellFocus() {
	}

	public void connect() {}

	public void setCellFont(int col, Font font) {
		return;
	} //setCellFont()

	public void setCellFont(int col, String name, Integer size, Integer style) {
	}

	public void setCellImportedValue(int col, Object value) {
	}

	/**
	 * Returns false for every property name, so no property is ever applied.
	 */
	public boolean setCellProperty(int col, String name, Object value) {
		return false;
	}

	public void handleCellKeyAction(int cellIndex) {
		return;
	} //handleCellKeyAction()

} // FormTableRowPanel3
