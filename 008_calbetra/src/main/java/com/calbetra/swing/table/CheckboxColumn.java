package com.calbetra.swing.table;

import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.util.PlatformUtils;

import java.awt.Component;

/**
 * Simple Checkbox column, can have default value.
 */
public class CheckboxColumn extends IFTableColumn {

    //--- ATTRIBUTES

    /** default value for cells in this column. */
    private Object defaultValue;

    public CheckboxColumn(Object id, int minWidth, int bestWidth) {
        super(id, minWidth);
        // compute maximum width depending on minimum cell title
        Component header = getHeaderRenderer();
        // The header's preferred width sets a lower bound, so the title is never cut off by a
        // smaller requested width.
        if (header != null) {
            bestWidth = Math.max(bestWidth, header.getPreferredSize().width);
        }
        // The column may grow to twice its best width but starts at the best width.
        setMaxWidth(bestWidth * 2);
        setWidth(bestWidth);
    }

    /** Construct column from header title, bestWidth is the preferred total width incl. header */
    public CheckboxColumn(Object id, String headerTitle, int bestWidth) {
        super(id, headerTitle);
        // compute maximum width depending on minimum cell title
        Component header = getHeaderRenderer();
        if (header != null) {
            bestWidth = Math.max(bestWidth, header.getPreferredSize().width);
        }
        setMaxWidth(bestWidth * 2);
        setWidth(bestWidth);
    }

    //--- IFTableColumn interface

    /** Build a cell for this column */
    public IFTableCell getCellRenderer() {
        CheckBoxCell cell = new com.calbetra.swing.table.CheckBoxCell();
        if (background != null) {
            cell.setBackground(background);
        }
        // Readonly columns produce disabled checkboxes.
        cell.setEnabled(!readonly);
        // In verbose mode every checkbox is disabled, whatever the readonly setting.
        if (PlatformUtils.verbose) {
            cell.setEnabled(false);
        }
        cell.setHorizontalAlignment(alignment);
        cell.setDipId(dipId);
        cell.setFocusable(focusable);
        // check if we have a default value
        if (defaultValue != null) {
            cell.setValue(defaultValue);
        }
        addCellListeners(cell);
        return cell;
    }

    /** Default cell value */
    public void setDefaultValue(Object defValue) {
        defaultValue = defValue;
    }

    /** Default cell value */
    public Object getDefaultValue() {
        return defaultValue;
    }

    //--- IFTableColumn methods

    /**
     * Checks whether this column can handle the given type.
     */
    public boolean checkConstraints(Object object) {
        return object instanceof Boolean;
    }

    /**
     * Compare values of two cells
     */
    public int compareValues(Object v1, Object v2) {
        // Orders TRUE after everything else; FALSE, null and non-Boolean values compare as equal.
        if (Boolean.TRUE.equals(v1)) {
            return Boolean.TRUE.equals(v2) ? 0 : +1;
        } else if (Boolean.TRUE.equals(v2)) {
            return -1;
        }
        return 0;
    }

    /**
     * Write an XML-representation of this column
     */
    public void writeXML(XmlExporter xp) {
        xp.startTag("checkbox-column");
        writeAttributes(xp);
        xp.endEmptyTag();
    }

    public void setCellAlignment (int cellalignment) {
        alignment = cellalignment;
    }
}
