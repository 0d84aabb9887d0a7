/*
 * Describes a table column of floating-point numbers. It holds the value range, the fraction
 * digits and some display flags, and each call to getCellRenderer builds a fresh right-aligned
 * TextFieldCell configured from them. The same settings are written as attributes of a
 * float-column element, most of them only when they differ from their defaults. checkConstraints
 * tests a value against the range and treats a NaN bound as open. Both constructors size the
 * column from a sample TextFieldCell with the given number of character columns.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInputVerifier;
import com.calbetra.swing.xml.XmlWriter;

import javax.swing.SwingConstants;

public class FloatColumn extends ColumnBase
{
    /**
     * These are the range bounds: checkConstraints treats a NaN bound as open, and a NaN maximum
     * is not written to XML.
     */
    private double minValue = IFFloatField.getDefaultMinValue();
    private double maxValue = IFFloatField.getDefaultMaxValue();
    /**
     * The fraction digits are copied into each renderer; 2 is the default that writeAttributes
     * leaves out.
     */
    private int maxFractions = 2;
    private int minFractions = 2;
    protected IFInputVerifier verifier;
    private boolean fullOpaque = false;
    protected boolean overridden = false;
    
    public FloatColumn(Object id, int w, int l)
    {
        super(id, w);
        fieldLength = l;
        // A throwaway TextFieldCell with l character columns yields the preferred width in pixels;
        // the column starts at that width and may grow to twice it.
        TextFieldCell ft = new TextFieldCell();
        ft.setColumns(l);
        int prefW = ft.getPreferredSize().width;
        setMaxWidth(prefW*2);
        setWidth(prefW);
    }

    public FloatColumn(Object id, String bId, int l)
    {
        super(id, bId);
        fieldLength = l;
        TextFieldCell ft = new TextFieldCell();
        ft.setColumns(l);
        int prefW = ft.getPreferredSize().width;
        setMaxWidth(prefW * 2);
        setWidth(prefW);
    }

    @Override
    public IFTableCell getCellRenderer()
    {
        // A new cell is built on every call, and the settings are copied into it here, so the
        // setters of this column affect only cells built afterwards.
        TextFieldCell fc = new TextFieldCell(DataTable.getDefaultFormat());
        if (!hideFocusBorder)
            fc.setBorder(IFTableCell.FOCUS_BORDER);
        fc.setReadonly(readonly);
        fc.setHorizontalAlignment(SwingConstants.RIGHT);
        fc.setFullOpaque(fullOpaque);
        if (background != null)
            fc.setBackground(background);
        fc.setMinFractions(minFractions);
        fc.setMaxFractions(maxFractions);
        fc.setMinValue(minValue);
        fc.setMaxValue(maxValue);
        fc.setMandatory(mandatory);
        fc.setGroupingUsed(false);
        fc.setVerifier(verifier);
        fc.setOverridden(overridden);
        fc.setDipId(dipId);
        fc.setFocusable(focusable);
        // configureCell runs after all the settings above, so anything it sets can replace them.
        configureCell((IFTableCell) fc);
        return fc;
    }

    public void setMaxFractions(int i)
    {
        maxFractions = i;
    }

    public void setMinFractions(int i)
    {
        minFractions = i;
    }

    public double getMaxValue()
    {
        return maxValue;
    }

    public double getMinValue()
    {
        return minValue;
    }

    public void setMaxValue(double d)
    {
        maxValue = d;
    }

    public void setMinValue(double d)
    {
        minValue = d;
    }

    public void setVerifier(IFInputVerifier verifier)
    {
        this.verifier = verifier;
    }

    @Override
    public int compareValues(Object o1, Object o2)
    {
        // Numbers sort before non-numbers, and two non-numbers compare as equal. For two numbers
        // the result is -1 when o1 is smaller, 0 when equals holds, and 1 otherwise; for example,
        // 2.5 against 3.0 gives -1, and 3.0 against 2.5 gives 1.
        if (o1 instanceof Number)
        {
            if (o2 instanceof Number
                    && ((Number)o1).doubleValue() < ((Number)o2).doubleValue())
                return -1;
            else if (o1.equals(o2))
                return 0;
            else
                return 1;
        }
        else if (o2 instanceof Number)
        {
            return -1;
        }
        else
        {
            return 0;
        }
    }

    public void setFullOpaque(boolean fullOpaque)
    {
        this.fullOpaque = fullOpaque;
    }

    @Override
    public void writeAttributes(XmlWriter w)
    {
        super.writeAttributes(w);

        if (fullOpaque)
        {
            w.writeAttribute("full-opaque", "yes");
        }

        // The maximum is written whenever it is a number, while the minimum below is written only
        // when it differs from the field default.
        if (!Double.isNaN(getMaxValue()))
        {
            w.writeAttribute("max-value", String.valueOf(getMaxValue()));
        }

        if (getMinValue() != IFFloatField.getDefaultMinValue())
        {
            w.writeAttribute("min-value", String.valueOf(getMinValue()));
        }

        if (maxFractions != 2)
        {
            w.writeAttribute("max-fractions", String.valueOf(maxFractions));
        }

        if (minFractions != 2)
        {
            w.writeAttribute("min-fractions", String.valueOf(minFractions));
        }
    }

    @Override
    public void writeXML(XmlWriter w)
    {
        // Float columns serialize as an element that carries only attributes, with the attributes
        // of the base class written first.
        w.startElement("float-column");
        writeAttributes(w);
        w.endElement();
    }

    @Override
    public boolean checkConstraints(Object value)
    {
        double d;
        // A Double is used directly; anything else is parsed from its toString, so an Integer 5 or
        // the string 12.5 passes, and text such as abc returns false.
        if (value instanceof Double)
        {
            d = ((Double)value).doubleValue();
        }
        else
        {
            try
            {
                d = Double.parseDouble(value.toString());
            }
            catch (NumberFormatException e)
            {
                return false;
            }
        }
        // Both bounds are inclusive; with a minimum of 0 and a maximum of 100, the value 100
        // passes and 100.5 fails.
        if (!Double.isNaN(minValue) && !Double.isNaN(maxValue))
        {
            if (minValue <= d && d <= maxValue)
                return true;
            else
                return false;
        }
        else if (Double.isNaN(minValue))
        {
            // a NaN bound means that side is unbounded
            if (Double.isNaN(maxValue) || d <= maxValue)
                return true;
            else
                return false;
        }
        else if (Double.isNaN(maxValue))
        {
            // Only the maximum is NaN here, so just the lower bound applies; with a minimum of 0,
            // the value -0.1 fails.
            if (d >= minValue)
                return true;
            else
                return false;
        }
        else
        {
            return true;
        }
    }

    public void setOverridden(boolean value)
    {
        overridden = value;
    }
}
