/*
 * Shows a number as text in a label-based table cell. setValue has the subclass turn the raw value
 * into a Number and formats it with a NumberFormat the subclass supplies, applying the grouping
 * flag first. When parsing yields null, the text is set to empty.
 */
package com.calbetra.swing.table;

import java.text.NumberFormat;

/**
 * Abstract base class for a number table cell.
 * This class handles formatting of numbers.
 */
public abstract class AbstractNumberTableCell extends AbstractLabelCell
{
    /**
     * Whether grouping is used. Default: true.
     */
    protected boolean groupingUsed = true;

    public AbstractNumberTableCell()
    {
    }

    public AbstractNumberTableCell(boolean wrapText)
    {
        super(wrapText);
    }

    protected abstract Number parseNumber(Object value);

    protected abstract NumberFormat createNumberFormat();

    public boolean getGroupingUsed()
    {
        return groupingUsed;
    }

    public void setGroupingUsed(boolean value)
    {
        groupingUsed = value;
    }

    public void setValue(Object value)
    {
        Number number = parseNumber(value);
        if (number != null)
        {
            // A new format is made on every call, so a change through setGroupingUsed shows only
            // at the next setValue.
            NumberFormat fmt = createNumberFormat();
            fmt.setGroupingUsed(groupingUsed);
            this.setText(fmt.format(number));
        }
        else
        {
            this.setText("");
        }
    }

    public void setImportedValue(Object value) {}

    public void addHighlightPainter(com.calbetra.swing.IFHighlightPainter painter) {}
}
