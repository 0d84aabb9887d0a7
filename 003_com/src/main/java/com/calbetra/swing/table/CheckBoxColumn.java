/*
 * Defines a table column of check boxes holding Boolean values, sized to at least its header's
 * preferred width and rendered by a new CheckBoxCell on each call.
 */
package com.calbetra.swing.table;

import com.calbetra.common.PlatformUtils;
import com.calbetra.swing.xml.XmlExporter;

import java.awt.Component;

public class CheckBoxColumn extends IFTableColumn
{

    /**
     * The requested width grows to the header renderer's preferred width if that is wider; the
     * maximum width is twice the result.
     */
    public CheckBoxColumn(Object header, int modelIndex, int width)
    {
        super(header, modelIndex);
        int k = width;
        Component component = getHeaderRenderer();
        if(component != null)
            k = Math.max(k, component.getPreferredSize().width);
        setMaxWidth(k * 2);
        setWidth(k);
    }

    public CheckBoxColumn(Object header, String id, int width)
    {
        super(header, id);
        int j = width;
        Component component = getHeaderRenderer();
        if(component != null)
            j = Math.max(j, component.getPreferredSize().width);
        setMaxWidth(j * 2);
        setWidth(j);
    }

    public IFTableCell getCellRenderer()
    {
        CheckBoxCell checkboxcell = new CheckBoxCell();
        if(background != null)
            checkboxcell.setBackground(background);
        checkboxcell.setEnabled(!readonly);
        // Debug mode overrides readonly and always disables the cell.
        if(PlatformUtils.debugEnabled)
            checkboxcell.setEnabled(false);
        return checkboxcell;
    }

    public boolean checkConstraints(Object value)
    {
        return value instanceof Boolean;
    }

    public int compareValues(Object value1, Object value2)
    {
        // TRUE sorts above everything else, while FALSE and null count as equal: compare(TRUE,
        // null) is 1, compare(FALSE, TRUE) is -1, compare(null, FALSE) is 0.
        if(Boolean.TRUE.equals(value1))
        {
            if(Boolean.TRUE.equals(value2))
                return 0;
            else
                return 1;
        }
        return !Boolean.TRUE.equals(value2) ? 0 : -1;
    }

    public void writeXML(XmlExporter xmlwriter)
    {
        xmlwriter.startTag("checkbox-column");
        writeAttributes(xmlwriter);
        xmlwriter.endEmptyTag();
    }
}
