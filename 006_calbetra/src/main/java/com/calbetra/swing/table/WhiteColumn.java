package com.calbetra.swing.table;

import com.calbetra.swing.xml.XmlWriter;
import com.calbetra.util.ColorUtil;

import java.awt.Dimension;

/** A column of blank white cells. */
public class WhiteColumn extends IFTableColumn {

    /** Constructs a new <code>WhiteColumn</code> object, with the given
     * column header and width.
     */
    public WhiteColumn(Object headerValue, int width) {
        // The width passed to the superclass is a placeholder; the real width is applied right
        // after through setWidth.
        super(headerValue, -1);
        setWidth(width);
    }

    /** Returns a WhiteCell to be used for rendering in this column. */
    @Override
    public IFTableCell getCellRenderer() {
        WhiteCell cell = new WhiteCell();
        // Only the width follows the column; the cell keeps its own preferred and minimum heights.
        cell.setPreferredSize(new Dimension(getWidth(),
                                            cell.getPreferredSize().height));
        cell.setMinimumSize(new Dimension(getWidth(),
                                    cell.getMinimumSize().height));
        // A column background overrides the default background; without one, every cell falls back
        // to ColorUtil.defaultBackground().
        if (background != null)
            cell.setBackground(background);
        else
            cell.setBackground(ColorUtil.defaultBackground());
        return cell;
    }

    /** This operation is undefined for WhiteColumn objects, and
     * always returns 0.
     */
    @Override
	public int compareValues(Object o1, Object o2) {
        // Every pair compares equal, so sorting by this column leaves the row order unchanged.
        return 0;
    }

    /** Writes an XML representation of this object, using the
     * given XmlWriter object.
     */
    @Override
	public void writeXML(XmlWriter xml) {
        xml.startElement("white-column");
        writeAttributes(xml);
        xml.endElement();
    }

}
