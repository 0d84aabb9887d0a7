package com.calbetra.swing.table;

import com.calbetra.swing.IFTextField;
import com.calbetra.swing.xml.XmlWriter;

import java.text.Collator;

/**
 * Column whose cell renderer displays text.
 */
public class TextColumn extends IFTableColumn {

    private boolean fullOpaque=false;

    // collator used for comparing values
    private Collator collator;

    // constructors --------------------------------------

    /**
     * Constructor.
     *
     * @param header the column heading label
     * @param ndx the index of the column's data
     * @param chars the width to use for the column represented by the number
     * of characters to display in the cell
     */
    public TextColumn(Object header, int ndx, int chars) {
        super(header, ndx);
        charCount = chars;

        // calculate the size of the field from the number of characters to display
        IFTextField field = new IFTextField();
        // The width is the preferred width of a text field set to chars columns.
        field.setColumns(chars);
        int charWidth = field.getPreferredSize().width;

        setMaxWidth(charWidth*2);
        setWidth(charWidth);
    }

    // constructor --------------------------------------

    /**
     * Constructor.
     *
     * @param header the column heading label
     * @param name the field in the respective data object
     * @param chars the width to use for the column represented by the number
     * of characters to display in the cell
     */
    public TextColumn(Object header, String name, int chars) {
        super(header, name);
        charCount = chars;

        // calculate the size of the field from the number of characters to display
        IFTextField field = new IFTextField();
        field.setColumns(chars);
        int charWidth = field.getPreferredSize().width;

        setMaxWidth(charWidth*2);
        setWidth(charWidth);
    }

    // operations ----------------------------------

    /**
     * Return a cell set to use in rendering elements of this
     * column.
     *
     * @return new text field table cell set to the settings from
     * this column
     */
    public IFTableCell getCellRenderer() {
        TextFieldCell cell = new TextFieldCell(IFTable.isEnabledByDefault());
        if (!borderless){
            cell.setBorder(IFTableCell.FOCUS_BORDER);
        }
        cell.setReadonly(readonly);
        cell.setMandatory(mandatory);
        // Opacity must be set before the background, or the background colour may not take effect.
        cell.setFullOpaque(fullOpaque);  //-- set opaque before setting background
        if (backgroundColor != null) {
            cell.setBackground(backgroundColor);
        }
        cell.setHorizontalAlignment(horizontalAlignment);
        // don't update the value while typing
        cell.setUpdateWhileTyping(false);
        return cell;
    }

    /**
     * Compare two values as Strings.
     *
     * @param obj1 - first object
     * @param obj2 - second object
     * @return <code>0</code> if both objects are null or equal,
     *         a negative value if obj1 is null or sorts before obj2,
     *         a positive value if obj2 is null or obj1 sorts after obj2
     */
    public int compareValues(Object obj1, Object obj2) {
        String s1, s2;

        if (collator==null) {
            // Created on first use with the default locale, so sorting follows that locale's text
            // order.
            collator = Collator.getInstance();
        }

        // make into strings for comparison
        s1= (obj1!=null?obj1.toString():null);
        s2= (obj2!=null?obj2.toString():null);

        if (s1!=null) {
            // Null sorts before any string; two nulls are equal.
            return s2!=null ? collator.compare(s1, s2) : 1;
        }
        if (s2!=null) {
            return -1;
        }
        return 0;
    }


    public void setFullOpaque(boolean full) {
        fullOpaque=full;
    }


    /**
    * Write out this <code>IFTableColumn</code> XML attributes, including
    * whether this column is opaque when rendered.
    */
    public void writeAttributes(XmlWriter xmlStream) {
        super.writeAttributes(xmlStream);
        if(fullOpaque)
            xmlStream.writeAttribute("full-opaque", "yes");
    }

    /**
    * Write out this <code>IFTableColumn</code> as an XML entry into the
    * table description. It writes the column definition and its attributes.
    *
    * @param xmlStream - the <code>XmlWriter</code> to write the stream to
    */
    public void writeXML(XmlWriter xmlStream) {
        xmlStream.writeStartTag("text-column");

        writeAttributes(xmlStream);

        // all done
        xmlStream.writeEmptyTagEnd();
    }
}
