/*
 * A right-aligned table column that shows its values through RoundedNumberCell renderers. Both
 * constructors store the decimals count in the inherited columns field and size the column from a
 * sample label's preferred width, allowing it to grow to twice that width. getCellRenderer builds
 * a fresh renderer from the stored layout fields on every call. compareValues sorts numbers by
 * their double value, and writeXML writes an empty float-label-column tag with the inherited
 * attributes.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.xml.XmlExporter;

import javax.swing.SwingConstants;

/**
 * FloatLabelColumn implements a label for float values.
 * 
 * @see com.calbetra.swing.table.IFTableColumn
 * 
 */
public class FloatLabelColumn extends IFTableColumn
{
	private int textColumns = 2;

	private int textRows = 2;
	
    /**
     * Starts false, but both constructors set it to true, so every renderer gets
     * setHalfScale(true).
     */
    private boolean wrap = false;
	
	public FloatLabelColumn(Object model, int context, int decimals)
	{
		super(model, context);
		columns = decimals;
		alignment = SwingConstants.RIGHT;
		textRows = 2;
		textColumns = 2;
        wrap = true;
		
		//MAINTENANCE: assuming that "m" is the broadest character.
		String str = "";
		// The sample text has one "m" per decimal, so decimals 3 gives "mmm".
		for (int i=0; i<decimals; i++) {
			str = str + "m";
		}
		IFTableLabelCell cell = new IFTableLabelCell(str);
		int width = cell.getPreferredSize().width;
		// The measured width is the starting width and half the maximum width, so a 30-pixel
		// sample gives width 30 and maximum 60.
		setMaxWidth(width * 2);
		setWidth(width);
	}

	public FloatLabelColumn(Object model, String ctxName, int decimals)
	{
		super(model, ctxName);
		columns = decimals;
		alignment = SwingConstants.RIGHT;
		textRows = 2;
		textColumns = 2;
        wrap = true;
		
		//MAINTENANCE: assuming that "m" is the broadest character.
		String str = "";
		for (int i=0; i<decimals; i++) {
			str = str + "m";
		}
		IFTableLabelCell cell = new IFTableLabelCell(str);
		int width = cell.getPreferredSize().width;
		setMaxWidth(width * 2);
		setWidth(width);
	}

	public IFTableCell getCellRenderer()
	{
		RoundedNumberCell afft = new RoundedNumberCell(textRows, textColumns);
		afft.setHalfScale(wrap);
		// Each call returns a new cell that starts with the value 0. If no background is set, the
		// cell is made non-opaque so the table shows through.
		afft.setValue(new Integer(0));
		afft.setHorizontalAlignment(alignment);
		if (background != null) {
			afft.setBackground(background);
		} else {
			afft.setOpaque(false);
		}
		afft.setDipId(dipId);
		addCellListeners(afft);
		return afft;
	}
	
	public int compareValues(Object v1, Object v2)
	{
		if (v1 instanceof Number) {
			if (v2 instanceof Number) {
				// Equal values (for example Integer 1 and Double 1.0) give 0. Numbers sort after non-numbers.
				double c = ((Number)v1).doubleValue() - ((Number)v2).doubleValue();
				if (c < 0.0) {
					return -1;
				} else {
					return c == 0.0 ? 0 : 1;
				}
			} else {
				return 1;
			}
		} else {
			if (v2 instanceof Number) {
				return -1;
			} else {
				// Two non-numbers always compare as equal.
				return 0;
			}
		}
	}
    
	/**
	 * Save column information as an "<i>float-label-column</i>" tag.
	 * @see com.calbetra.swing.table.IFTableColumn#writeXML(com.calbetra.swing.xml.XmlExporter)
	 */
	public void writeXML(XmlExporter exporter)
	{
		exporter.startTag("float-label-column");
		writeAttributes(exporter);
		exporter.endEmptyTag();
	}
}
