/*
 * Defines a table column of decimal values whose cells are MultiKeyFloatField editors built from
 * the column's items array. Both constructors size the column from a sample field with the given
 * character count. getCellRenderer builds a new field on each call and configures it from the
 * column's value range, fraction digits, read-only, mandatory and overridable settings. Sorting
 * compares the numbers that MultiKeyFloatField.sumHashtableValues returns for each value. XML
 * export writes a dictionary-total-column tag with only the attributes that differ from their
 * defaults.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.xml.XmlExporter;

import javax.swing.SwingConstants;

public class DecimalColumn extends IFTableColumn {
  private double minValue = IFFloatField.getDefaultMinValue();
  private double maxValue = IFFloatField.getDefaultMaxValue();
  private int maxFractions = 2;
  private int minFractions = 2;
  /**
   * Handed to the renderer as its show-mandatory-marker flag; false unless setOverridable(true) is
   * called.
   */
  protected boolean overridable = false;
  private String[] items;
    
    public DecimalColumn(Object displayId, int type, int chars, String[] items) {
        super(displayId, type);
        this.columns = chars;
        this.items = items;
    	MultiKeyFloatField d = new MultiKeyFloatField(this.items);
        d.setColumns(chars);
        
        // The sample field's preferred width becomes the starting width, and twice that becomes
        // the maximum. A 60-pixel sample gives width 60 and maximum 120.
        int w = d.getPreferredSize().width;
        this.setMaxWidth(w * 2);
        this.setWidth(w);
    }
    
    public DecimalColumn(Object displayId, String label, int chars, String[] items) {
        super(displayId, label);
        this.columns = chars;
        this.items = items;
        
    	MultiKeyFloatField d = new MultiKeyFloatField(this.items);
        d.setColumns(chars);
        
        int w = d.getPreferredSize().width;
        this.setMaxWidth(w * 2);
        this.setWidth(w);
    }

    public IFTableCell getCellRenderer() {
    	MultiKeyFloatField ifd;
        
        ifd = new MultiKeyFloatField (IFTable.isEnabledByDefault(), this.items);
        
        // FOCUS_BORDER is set only when native cell borders are off; otherwise the field keeps the
        // border it was created with.
        if (!this.nativeCellBorders) {
            ifd.setBorder(IFTableCell.FOCUS_BORDER);
        }
        ifd.setReadonly(this.readonly);
        ifd.setHorizontalAlignment(SwingConstants.RIGHT);

        if (this.background != null) {
            ifd.setBackground(this.background);
        }
        
        ifd.setMinFractions(this.minFractions);
        ifd.setMaxFractions(this.maxFractions);

        ifd.setMinValue(this.minValue);
        ifd.setMaxValue(this.maxValue);
        ifd.setMandatory(this.mandatory);
        ifd.setShowMandatoryMarker(this.overridable);
        
        ifd.setSkipReadOnlyFocus(false);

        
        return ifd;
    }

    public void setMaxFractions(int v) {
        this.maxFractions = v;
    }
    public void setMinFractions(int v) {
        this.minFractions = v;
    }
    public double getMaxValue() {
        return this.maxValue;
    }
    public double getMinValue() {
        return this.minValue;
    }
    public void setMaxValue(double v) {
        this.maxValue = v;
    }
    public void setMinValue(double v) {
        this.minValue = v;
    }
    public void setOverridable(boolean b) {
        this.overridable = b;
    }
    
    /**
     * Each value is reduced to a sum computed with the column's items, and the two sums are
     * compared. A null sum sorts before any non-null one, and two null sums are equal. Equality of
     * non-null sums is tested with Number.equals; a sum that is neither below nor equal ranks 1.
     */
    public int compareValues(Object left, Object right) {
        int answer = 0;
        Number r, l;

        r = MultiKeyFloatField.sumHashtableValues(this.items, left);
        l = MultiKeyFloatField.sumHashtableValues(this.items, right);
        if (r != null) {
            if (l != null) {
                if (r.doubleValue() < l.doubleValue())
                    answer = -1;
                else if (r.equals(l))
                    answer = 0;
                else
                    answer = 1;
            } else {
                answer = 1;
            }
        } else if (l != null) {
            answer = -1;
        } else {
            answer = 0;
        }
        
        return answer;
    }
    
    public void writeAttributes(XmlExporter w) {
		super.writeAttributes(w);
        
        // max-value is written whenever it is not NaN, even at its default. min-value is written
        // only when it differs from IFFloatField's default, and each fraction limit only when it
        // is not 2.
        if (!Double.isNaN(this.getMaxValue())) {
            w.writeAttribute("max-value", String.valueOf(this.getMaxValue()));
        }
        if (this.getMinValue() != IFFloatField.getDefaultMinValue()) {
            w.writeAttribute("min-value", String.valueOf(this.getMinValue()));
        }
        if (this.maxFractions != 2) {
            w.writeAttribute("max-fractions", String.valueOf(this.maxFractions));
        }
        if (this.minFractions != 2) {
            w.writeAttribute("min-fractions", String.valueOf(this.minFractions));
        }
    }
    
    public void writeXML(XmlExporter w) {
		w.startTag("dictionary-total-column");
        this.writeAttributes(w);
        w.endEmptyTag();
    }
}
