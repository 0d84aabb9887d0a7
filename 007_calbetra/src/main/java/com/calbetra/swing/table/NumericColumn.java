package com.calbetra.swing.table;

import javax.swing.SwingConstants;

/**
 * Numeric column displaying numbers in integer cells on the table.
 */
 
public class NumericColumn extends IFTableColumn {

	private boolean showTotals	= true;
	private boolean allowNegative = false;
	
	/**
	 * Creates a numeric column.
	 * @param identifier	mandatory string to associate the column with its
	 *						data
	 * @param maxChars		maximum displayed size of an integer value
	 */
	public NumericColumn(Object identifier, int alignment, int maxChars) {
		// The alignment argument is passed to the superclass but then overridden, since numbers
		// always align right.
		super(identifier, alignment);
		setAlignment(SwingConstants.RIGHT);
		// Width is measured from a run of wide "m" glyphs; for maxChars 5, "mmmmm" gives the start
		// width and twice that is the limit.
		String s = "";
		for (int i = 0; i < maxChars; i++)
			s += "m";
		int maxWidth = (new LabelCell(s)).getPreferredSize().width;
		setMaxWidth(maxWidth * 2);
		setWidth(maxWidth);
	}

	/**
	 * Creates a numeric column.
	 * @param identifier	mandatory string to associate the column with its
	 *						data
	 * @param label			column header label
	 * @param maxChars		maximum displayed size of an integer value
	 */
	public NumericColumn(Object identifier, String label, int maxChars) {
		super(identifier, label);
		setAlignment(SwingConstants.RIGHT);
		String s = "";
		for (int i = 0; i < maxChars; i++)
			s += "m";
		int maxWidth = (new LabelCell(s)).getPreferredSize().width;
		setMaxWidth(maxWidth * 2);
		setWidth(maxWidth);
	}

	/**
	 * Returns an editing/rendering cell component for this column.
	 * @return		IntegerCell
	 */
	public IFTableCell getCellRenderer() {
		IntegerCell cell = new IntegerCell(allowNegative);
		// Starts at zero so an empty cell renders as 0, not blank.
		cell.setValue(new Integer(0));
		cell.setHorizontalAlignment(alignment);
		if (markColor != null)
			cell.setBackground(markColor);
		// Grouping separators follow showTotals; the field is never cleared here, so grouping is
		// always on.
		cell.setGroupingUsed(showTotals);
		return cell;
	}
	
	/**
	 * Numbers sort after non-numbers and two non-numbers compare equal.
	 */
	public int compareValues(Object a, Object b) {
		if (a instanceof Number) {
			if (b instanceof Number) {
				double d1 = ((Number)a).doubleValue();
				double d2 = ((Number)b).doubleValue();
				if (d1 < d2)
					return -1;
				else if (a.equals(b))
					return 0;			
			}
			return 1;
		} else if (b instanceof Number) {
			return -1;
		}
		return 0;
	}
}
