package com.calbetra.swing.table;

import com.calbetra.swing.xml.XmlWriter;

import javax.swing.JComponent;

/** 
 * Column whose cells are combo boxes backed by a label/value model.
 */
public class ComboColumn extends IFTableColumn {

    private boolean editable=false;
    private LabelValueModel lookup;
    private int rows=1;
    private int baseWidth=0;

    private ComboBoxCell combo;

    public ComboColumn(Object header, int ndx, int base) {
        // Builds an empty LabelValueList; entries are added later through addEntry.
        this(header, ndx, base, new LabelValueList());
    }


    public ComboColumn(Object header, String name, int base) {
        this(header, name, base, new LabelValueList());
    }

    public ComboColumn(Object header, int ndx, int base, LabelValueModel list) {
        super(header, ndx);

        // set up column size
        baseWidth = base;
        setMaxWidth(baseWidth*2);
        setWidth(baseWidth);

        // set up the combo box
        lookup = list;

        // combo is a shared cell kept only to measure width in addEntry; it is set to editable
        // false and rows 1 because setEditable and setRows cannot have run yet.
        combo = new ComboBoxCell(new ChangeListener(lookup));

        combo.setEditable(editable);
        combo.setVisibleRows(rows);
        combo.validate();
    }
    
    public ComboColumn(Object header, String name, int base, LabelValueModel list) {
        super(header, name);

        // set up column size
        baseWidth = base;
        setMaxWidth(baseWidth*2);
        setWidth(baseWidth);

        // set up the combo box
        lookup = list;
        combo = new ComboBoxCell(new ChangeListener(lookup));
        combo.setEditable(editable);
        combo.setVisibleRows(rows);
        combo.validate();
    }

    public void addEntry(String key, Object value) {
        lookup.addEntry(key, value);
        // take new value into account for sizing column
        int width = Math.max(baseWidth, combo.getPreferredSize().width);
        setMaxWidth(width*2);
        setWidth(width);
    }

    public void addEntry(String key) {
        addEntry(key, null);
    }

    public IFTableCell getCellRenderer() {
        ComboBoxCell cell = new ComboBoxCell(new ChangeListener(lookup));
        // The border depends on the platform icon setting; a borderless column keeps whatever
        // border the cell has by default.
        if (!borderless){
            if (com.calbetra.common.PlatformUtils.useGifIcons()) {
                cell.setBorder(IFTableCell.NULL_BORDER);
            }
            else {
                cell.setBorder(IFTableCell.FOCUS_BORDER);
            }
        }
        cell.setEditable(editable);
        cell.setMandatory(this.mandatory);
        cell.setVisibleRows(rows);

        if (backgroundColor != null) {
            // set the color
            if (cell.getEditor() instanceof JComponent) {
                ((JComponent)cell.getEditor()).setBackground(backgroundColor);
            }
            else {
                cell.setBackground(backgroundColor);
            }
        }

        // cells are disabled while the debug flag is set
        if (com.calbetra.common.PlatformUtils.debugEnabled) {
            cell.setEnabled(false);
        }


        return cell;
    }

    public void setEditable(boolean flag) {
        editable = flag;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public boolean isEditable() {
        return editable;
    }

    public int getRows() {
        return rows;
    }

    public int compareValues(Object obj1,Object obj2) {
        String s1=toDisplayString(obj1);
        String s2=toDisplayString(obj2);
        
        if (s1!=null) {
            // Sorts by displayed label; values not in the lookup of a non-editable column become
            // null and sort first.
            return s2!=null ? s1.compareTo(s2) : 1;
        }
        if (s2!=null) {
            return -1;
        }
        return 0;
    }
    
    protected String toDisplayString(Object value) {
        if (value!=null) {
            int ndx=lookup.indexOf(value);
            if (ndx>=0) {
                return lookup.getLabel(ndx).toString();
            }
            // Only an editable column shows a value that is not in the lookup; otherwise the value
            // is shown as nothing.
            return (editable?value.toString():null);
        }
        return(null);
    }

    /**
    * Write out this <code>IFTableColumn</code> XML attributes.
    * <code>
    * <combo-column editable="yes">column header</combo-column>
    * </code>
    * The editable attribute is only written if the column is editable.
    */
    public void writeAttributes(XmlWriter xmlStream) {
        super.writeAttributes(xmlStream);

        // set up the "editable" attribute
        if(isEditable())
            xmlStream.writeAttribute("editable", "yes");
    }

    /**
    * Write out this <code>IFTableColumn</code> as an XML entry into the
    * table description. It writes the column definition and its attributes.
    *
    * @param xmlStream - the <code>XmlWriter</code> to write the stream to
    */
    public void writeXML(XmlWriter xmlStream) {
        xmlStream.writeStartTag("combo-column");

        writeAttributes(xmlStream);

        // all done
        xmlStream.writeEmptyTagEnd();
    }

    // indicates whether or not value is in model
    public boolean checkConstraints(Object value) {
        // Checks against the lookup whether the column is editable or not.
        return lookup.contains(value);
    }


}
