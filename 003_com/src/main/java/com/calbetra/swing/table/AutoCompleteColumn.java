package com.calbetra.swing.table;

import com.calbetra.swing.IFAutoCompleteField;
import com.calbetra.swing.xml.XmlWriter;

import java.util.Vector;

/**
 * Text column that allows the use of auto-
 * completion entries.
 */
public class AutoCompleteColumn extends IFTableColumn {
    private boolean fullOpaque = false;
    protected String knownEntries;
    /**
     * Transient, so this list is dropped when the column is serialized; knownEntries, the string
     * form, is kept.
     */
    private transient Vector entryList;
    private boolean rejectUnknown;
    private String defaultValue;

    // constructors --------------------------------------
    public AutoCompleteColumn(Object header, int ndx, int chars) {
        super(header, ndx);
        charCount = chars;

        // calculate the size of the field from the number of characters to display
        IFAutoCompleteField field = new IFAutoCompleteField();
        field.setColumns(chars);
        int charWidth = field.getPreferredSize().width;

        setMaxWidth(charWidth * 2);
        setWidth(charWidth);
    }

    public AutoCompleteColumn(Object header, String name, int chars) {
        super(header, name);
        charCount = chars;

        // calculate the size of the field from the number of characters to display
        IFAutoCompleteField field = new IFAutoCompleteField();
        field.setColumns(chars);
        int charWidth = field.getPreferredSize().width;

        setMaxWidth(charWidth * 2);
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
        CellTextField cell = new CellTextField(IFTable.isEnabledByDefault());

        if (!borderless) {
            cell.setBorder(IFTableCell.FOCUS_BORDER);
        }

        cell.setReadonly(readonly);
        cell.setMandatory(mandatory);
        // set opaque before setting background
        cell.setFullOpaque(fullOpaque);

        if (backgroundColor != null) {
            cell.setBackground(backgroundColor);
        }

        cell.setHorizontalAlignment(horizontalAlignment);

        // don't update the value while typing
        cell.setUpdateWhileTyping(false);

        // Both the comma-delimited string and the explicit vector are passed to the cell when both
        // are set, the vector last.
        if (knownEntries != null) {
            cell.setKnownEntryList(knownEntries);
        }

        if (entryList != null) {
            cell.setEntries(entryList);
        }

        // set option to reject unknown values
        cell.setRestrictToEntries(rejectUnknown);
        // set the default message
        cell.setRestrictionMessage(defaultValue);

        return (cell);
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

        // make into strings for comparison
        s1 = (obj1 != null ? obj1.toString() : null);
        s2 = (obj2 != null ? obj2.toString() : null);

        if (s1 != null) {
            // Plain String.compareTo, so ordering is by character code and case-sensitive, unlike
            // the collator in TextColumn.
            return s2 != null ? s1.compareTo(s2) : 1;
        }

        if (s2 != null) {
            return -1;
        }

        return 0;
    }

    public void setFullOpaque(boolean full) {
        fullOpaque = full;
    }

    /**
     * Set the comma delimited list of former entries to use for the cell.
     * @param list the <code>String</code> list of former entries for the
     * cell.
     */
    public void setKnownEntries(String list) {
        this.knownEntries = list;
    }

    /**
     * Set the entry list explicitly for the cell.
     *
     * @param list vector of former entries for the cell.
     *
     */
    public void setEntryList(Vector list) {
        this.entryList = list;
    }

    /**
     * Set the value passed to the cell as its restriction message.
     *
     * @param defaultValue the value for the cell; <code>null</code> sets none.
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Reject any unknown entries in a fixed list of values.
     *
     * @param reject whether the cell restricts its values to its entries.
     */
    public void setRejectUnknown(boolean reject) {
        rejectUnknown = reject;
    }

    /**
     * Write out this <code>IFTableColumn</code> XML attributes, including
     * the column count, whether this column is opaque when rendered and
     * whether unknown entries are rejected.
     */
    public void writeAttributes(XmlWriter xmlStream) {
        super.writeAttributes(xmlStream);
        // Unlike the other columns, the width in characters is written as well.
        xmlStream.writeAttribute("columns", String.valueOf(charCount));

        if (fullOpaque) {
            xmlStream.writeAttribute("full-opaque", "yes");
        }

        // Always written, whether or not unknown entries are rejected.
        xmlStream.writeAttribute("reject-unknown", xmlStream.booleanToString(rejectUnknown));
    }

    /**
     * Write out this <code>IFTableColumn</code> as an XML entry into the
     * table description. It writes the column definition and its attributes.
     *
     * @param xmlStream - the <code>XmlWriter</code> to write the stream to
     */
    public void writeXML(XmlWriter xmlStream) {
        xmlStream.writeStartTag("auto-complete-column");

        writeAttributes(xmlStream);

        // all done
        xmlStream.writeEmptyTagEnd();
    }
}
