package com.calbetra.swing.table;

import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFInputVerifier;
import com.calbetra.swing.xml.XmlWriter;

import javax.swing.JTextField;

/**
 * IFTableColumn that holds floating point numbers.
 */
public class FloatColumn extends IFTableColumn {


    /**
     * Min fractions.
     */
    private int minFractions = 2;

    /**
     * Max fractions.
     */
    private int maxFractions = 2;
    
    
    /**
     * Max value.
     */
    private double maxValue = IFFloatField.getDefaultMaxValue();

    /**
     * Min value.
     */
    private double minValue = IFFloatField.getDefaultMinValue();

    
    /**
     * Input verifier.
     */
    protected IFInputVerifier inputVerifier;
    
    private boolean fullOpaque = false;


    protected boolean selectOnFocus = false;
    
    /**
     * Constructs float column.
     *
     * @param table parent table
     * @param nameId name id
     * @param columns number of columns for the field
     */
    public FloatColumn(Object table, String nameId, int columns) {
        super(table, nameId);
        // Preferred width is taken from a throwaway cell sized to the column count; the column may
        // stretch to twice that.
        this.columns = columns;
        FloatFieldCell sc = new FloatFieldCell();
        sc.setColumns(columns);
        int width = sc.getPreferredSize().width;
        setMaxWidth(2*width);
        setWidth(width);
    }

    
    /**
     * Constructs float column.
     *
     * @param table parent table
     * @param nameId name id
     * @param columns number of columns for the field
     */
    public FloatColumn(Object table, int nameId, int columns) {
        super(table, nameId);
        this.columns = columns;
        FloatFieldCell sc = new FloatFieldCell();
        sc.setColumns(columns);
        int width = sc.getPreferredSize().width;
        setMaxWidth(2*width);
        setWidth(width);
    }
    
    /**
     * @see com.calbetra.swing.table.IFTableColumn#writeAttributes(com.calbetra.swing.xml.XmlWriter)
     */
    public void writeAttributes(XmlWriter out) {
        super.writeAttributes(out);
        if (fullOpaque) {
            out.writeAttribute("full-opaque", "yes");
        }
        // max-value is written whenever it is not NaN, even if it equals the default, whereas
        // min-value is written only when it differs from the default.
        if (! Double.isNaN(getMaxValue())) {
            out.writeAttribute("max-value", String.valueOf(getMaxValue()));
        }
        if (getMinValue() != IFFloatField.getDefaultMinValue()) {
            out.writeAttribute("min-value", String.valueOf(getMinValue()));
        }
        // Two fraction digits is the default, so only other values are written out.
        if (maxFractions != 2) {
            out.writeAttribute("max-fractions", String.valueOf(maxFractions));
        }
        if (minFractions != 2) {
            out.writeAttribute("min-fractions", String.valueOf(minFractions));
        }
    }


    /**
     * @see com.calbetra.swing.table.IFTableColumn#writeXML(com.calbetra.swing.xml.XmlWriter)
     */
    public void writeXML(XmlWriter out) {
        out.writeStartTag("float-column");
        writeAttributes(out);
        out.writeEmptyTagEnd();
    }


    /**
     * Sets the max. number of fraction digits.
     *
     * @param maxFractions max. number of fraction digits
     */
    public void setMaxFractions(int maxFractions) {
        this.maxFractions = maxFractions;
    }


    /**
     * Sets the min. number of fraction digits.
     *
     * @param minFractions min. number of fraction digits
     */
    public void setMinFractions(int minFractions) {
        this.minFractions = minFractions;
    }

    
    /**
     * Returns the max. value.
     *
     * @return max. value
     */
    public double getMaxValue() {
        return maxValue;
    }
    
    
    /**
     * Returns the min. value.
     *
     * @return min. value
     */
    public double getMinValue() {
        return minValue;
    }

    
    /**
     * Sets the max. value.
     *
     * @param maxValue max. value
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    
    /**
     * Sets the min. value.
     *
     * @param minValue min. value
     */
    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    
    /**
     * Sets the input verifier for this column.
     *
     * @param verifier input verifier
     */
    public void setInputVerifier(IFInputVerifier verifier) {
        this.inputVerifier = verifier;
    }


    /**
     * Numbers sort before non-numbers, two non-numbers compare equal. Two numbers equal in value
     * but of different types (say Integer 2 and Double 2.0) fail equals and return 1 in both
     * orders, so ordering between such values is not symmetric.
     */
    public int compareValues(Object o1, Object o2) {
        if (o1 instanceof Number) {
            if (o2 instanceof Number) {
                if (((Number)o1).doubleValue() < ((Number)o2).doubleValue()) {
                    return -1;
                }
                if(o1.equals(o2)) {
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
     * @see com.calbetra.swing.table.IFTableColumn#getCellRenderer()
     */
    public IFTableCell getCellRenderer() {
        // A new renderer is built on each call, copying the column settings; later column changes
        // only affect renderers created afterwards.
        FloatFieldCell renderer = new FloatFieldCell(IFTable.isEnabledByDefault());
        if (! noFocusBorder) {
            renderer.setBorder(IFTableCell.FOCUS_BORDER);
        }
        renderer.setReadonly(readonly);
        renderer.setHorizontalAlignment(JTextField.RIGHT);
        renderer.setFullOpaque(fullOpaque);
        if (background != null) {
            renderer.setBackground(background);
        }
        renderer.setMinFractions(minFractions);
        renderer.setMaxFractions(maxFractions);
        renderer.setMinValue(minValue);
        renderer.setMaxValue(maxValue);
        renderer.setMandatory(mandatory);
        renderer.setImported(false);
        renderer.setInputVerifier(inputVerifier);
        renderer.setSelectOnFocus(selectOnFocus);
        return renderer;
    }


    public void setFullOpaque(boolean fullOpaque) {
        this.fullOpaque = fullOpaque;
    }
    
    /**
     * Returns true when value fits constraints minValue maxValue (in type
     * Double ).
     *
     * @param object value to check
     * @return true when value fits minValue
     */
    public boolean checkConstraints(Object object) {
        //value may be not just Double, it could be a String
        double val = -1;
        // Non-Double values are parsed from toString; a null object throws NullPointerException
        // rather than returning false.
        if (!(object instanceof Double)) {
            try {
                val = Double.parseDouble(object.toString());
            } catch (NumberFormatException e) {
                return false;
            }
        } else {
            val = ((Double)object).doubleValue();
        }
        // NaN for a bound means that side is unbounded; e.g. min 0 and max NaN accepts 5 and
        // rejects -1.
        if((!Double.isNaN(minValue)) && (!Double.isNaN(maxValue))) {
            return ((minValue <= val) && (val <= maxValue));
        }
        if (Double.isNaN(minValue)) {
            return Double.isNaN(maxValue) || (val <= maxValue);
        }
        if (Double.isNaN(maxValue)) {
            return (val >= minValue);
        }
        return true;
    }
    
    
    public void setSelectOnFocus(boolean selectOnFocus) {
        this.selectOnFocus = selectOnFocus;
    }
}
