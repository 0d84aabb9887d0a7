/*
 * Table column that shows values right-aligned in label cells with float-label mode on, and sorts
 * them numerically. Both constructors size the column from the preferred width of a string of "m"
 * characters, one per requested column, so wider requests give proportionally wider columns.
 */
package com.calbetra.swing.table;

import java.awt.Dimension;

import javax.swing.SwingConstants;

/*
 * Label column that displays numbers with margins.
 */
public class FloatLabelColumn extends IFTableColumn{
    /**
     * Both margins are passed to every TableCellLabel that getCellRenderer creates.
     */
    private int verticalMargin=2;
    private int horizontalMargin=2;
    private boolean floatLabel = false;
    
    public FloatLabelColumn(Object id, String name, int columns){
        super(id, name);
        // For example, columns = 5 gives "mmmmm"; the column width becomes that text's preferred
        // width, and the maximum becomes twice that. With 0 the string is empty.
        this.columns=columns;
        alignment=SwingConstants.RIGHT;
        horizontalMargin=2;
        verticalMargin=2;
        floatLabel = true;
        
        String stringWithNWidth = "";
        for (int i = 0; i < columns; ++i)  {
            stringWithNWidth += "m";
        }
        TextSizer textSizer = new TextSizer(stringWithNWidth);
        Dimension textSize = textSizer.getPreferredSize();
        int textWidth = textSize.width;
        setMaxWidth(textWidth * 2);
        setWidth(textWidth);
    }

    public FloatLabelColumn(Object id, int nameId, int columns){
        // Only the super call differs from the other constructor; the sizing is identical.
        super(id, nameId);
        this.columns=columns;
        alignment=SwingConstants.RIGHT;
        horizontalMargin=2;
        verticalMargin=2;
        floatLabel = true;

        String stringWithNWidth = "";
        for (int i = 0; i < columns; ++i)  {
            stringWithNWidth += "m";
        }
        TextSizer textSizer = new TextSizer(stringWithNWidth);
        Dimension textSize = textSizer.getPreferredSize();
        int textWidth = textSize.width;
        setMaxWidth(textWidth * 2);
        setWidth(textWidth);
        
    }

   /**
    * @see com.calbetra.swing.table.IFTableColumn#getCellRenderer()
    */
    @Override
    public IFTableCell getCellRenderer(){
        // A fresh label is built on each call; it gets the column background when one is set and
        // is otherwise made transparent.
        TableCellLabel tableCellLabelExtended = new TableCellLabel(horizontalMargin, verticalMargin);
        tableCellLabelExtended.setFloatLabel(floatLabel);
        tableCellLabelExtended.setValue(new Integer(0));
        tableCellLabelExtended.setHorizontalAlignment(alignment);
        if (background != null) {
            tableCellLabelExtended.setBackground(background);
        }
        else {
            tableCellLabelExtended.setOpaque(false);
        }
        tableCellLabelExtended.setDipId(dipId);
        attachListeners(tableCellLabelExtended);
        return tableCellLabelExtended;
    }
    
    /**
     * @see com.calbetra.swing.table.IFTableColumn#compareValues(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compareValues(Object o1, Object o2){
        // Numbers are compared by their double value; a Number sorts after a non-number, and two
        // non-numbers are equal. For example, (3, "x") gives 1, ("x", 3) gives -1 and ("a", "b")
        // gives 0.
        if (o1 instanceof Number) {
            if (o2 instanceof Number) {
                if (((Number)o1).doubleValue() < ((Number)o2).doubleValue()) {
                    return -1;
                } else if (((Number)o1).doubleValue() == ((Number)o2).doubleValue()) {
                    return 0;
                }
            }
            return 1;
        } else if (o2 instanceof Number) {
            return -1;
        }
        return 0;
    }
    /**
     * @see com.calbetra.swing.table.IFTableColumn#writeXML(com.calbetra.swing.xml.XmlWriter)
     */
    @Override
    public void writeXML(com.calbetra.swing.xml.XmlWriter writer){
        // Writes the element name and the shared attributes, with no extra content.
        writer.startElement("float-label-column");
        writeAttributes(writer);
        writer.endElement();
    }
}
