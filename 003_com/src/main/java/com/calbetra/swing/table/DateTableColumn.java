/*
 * Provides a table column whose cells are DateFieldCell editors limited to a year range, with an
 * ordering for Calendar values and export of its settings as an XML element. Both constructors
 * size the column from the preferred width of a throwaway cell. getCellRenderer builds a new cell
 * on each call from the current field values, so setter calls only affect cells created after
 * them.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.xml.XmlExporter;

import java.util.Calendar;

/**
 * Table column used for displaying date values. Each cell in this column will display its
 * value using a <code>DateFieldCell</code>.
**/
public class DateTableColumn extends IFTableColumn
{
    /**
     * Inclusive year bounds, passed to every new cell and used by checkConstraints;
     * writeAttributes leaves them out while they hold these default values.
     */
    private int minYear = 1890, maxYear = 2100;
    /**
     * Passed to each cell as its maximum character count; it stays -1 unless setDisplayMode is
     * called, because the constructors store their displayMode argument in columns instead.
     */
    private int displayMode = -1;
    private int dateLength = 2;
    
    private boolean lenient = false;

    public DateTableColumn(Object columnId, int charWidth, int displayMode)
    {
        super(columnId,charWidth);
        columns = displayMode;
        // A cell set to the same column count gives the preferred pixel width; the column starts
        // at that width and may grow to twice it.
        DateFieldCell c = new DateFieldCell();
        c.setColumns(displayMode);
        int pw = c.getPreferredSize().width;
        setMaxWidth(pw * 2);
        setWidth(pw);
    }

    public DateTableColumn(Object columnId, String displayFormat, int displayMode)
    {
        super(columnId,displayFormat);
        columns = displayMode;
        DateFieldCell c = new DateFieldCell();
        c.setColumns(displayMode);
        int pw = c.getPreferredSize().width;
        setMaxWidth(pw * 2);
        setWidth(pw);
    }
    
    public IFTableCell getCellRenderer()
    {
        // A fresh cell is built per call, so cells never share state and each one reflects the
        // column settings at the moment it is created.
        DateFieldCell p = new DateFieldCell(IFTable.isGlobalFlag());
        if (!nativeCellBorders)
            p.setBorder(IFTableCell.FOCUS_BORDER);
        p.setReadonly(readonly);
        p.setMandatory(mandatory);
        p.setMinYear(minYear);
        p.setMaxYear(maxYear);
        p.setMaxChars(displayMode);
        p.setLenient(lenient);
        if (background != null)
            p.setBackground(background);
        p.setHorizontalAlignment(alignment);
        p.setSkipFocusWhenReadOnly(false);
        p.setDateStyle(dateLength);
        return p;
    }

    public int getMaxYear()
    {
        return maxYear;
    }

    public int getMinYear()
    {
        return minYear;
    }

    public void setMaxYear(int maxYear)
    {
        this.maxYear = maxYear;
    }

    public void setMinYear(int minYear)
    {
        this.minYear = minYear;
    }
    
    public int getDisplayMode()
    {
        return displayMode;
    }
    
    public void setDisplayMode(int displayMode)
    {
        this.displayMode = displayMode;
    }
    
    public int getDateLength()
    {
        return dateLength;
    }
    
    public void setDateLength(int dateLength)
    {
        this.dateLength = dateLength;
    }

    /**
     * Calendars sort after any other value: with v1 a Calendar and v2 null, before and equals are
     * both false, so the result is 1, and the reverse pair gives -1; two non-Calendar values count
     * as equal.
     */
    public int compareValues(Object v1, Object v2)
    {
        if (v1 instanceof Calendar)
        {
            if (((Calendar)v1).before(v2))
                return -1;
            else if (v1.equals(v2))
                return 0;
            return 1;
        }
        if (v2 instanceof Calendar)
            return -1;
        
        return 0;

    }
    
    public void setLenient(boolean lenient)
    {
        this.lenient = lenient;
    }
    
    /**
     * Null and non-Calendar values always fail. With the default bounds, a date in 1890 or 2100
     * passes and one in 2101 fails.
     */
    public boolean checkConstraints(Object value) {
        if (!(value instanceof Calendar))
            return false;
        int year = ((Calendar)value).get(Calendar.YEAR);
        return (year >= minYear && year <= maxYear);
    }

    public void writeAttributes(XmlExporter writer)
    {
        super.writeAttributes(writer);

        // Only values that differ from the field defaults are written, so a column left at its
        // defaults exports no extra attributes.
        if (getDateLength() != 2)
            writer.writeAttribute("date-length", writer.dateLengthToString(getDateLength()));
        if (getMinYear() != 1890)
            writer.writeAttribute("min-year", String.valueOf(getMinYear()));
        if (getMaxYear() != 2100)
            writer.writeAttribute("max-year", String.valueOf(getMaxYear()));
    }

    public void writeXML(XmlExporter writer)
    {
        writer.startTag("date-column");
        writeAttributes(writer);
        writer.endEmptyTag();
    }

}
