/*
 * Defines a table column that shows numbers in NumberCell2 renderers, right-aligned by default.
 * The column width is measured from a LabelCell holding one 'm' per requested character.
 * getCellRenderer builds a new cell on each call with the column's alignment, background and
 * grouping flag. Values sort by numeric value, and XML export writes an integer-label-column tag.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.xml.XmlExporter;

import javax.swing.SwingConstants;

public class IntegerLabelColumn extends IFTableColumn {
    /**
     * Passed to the renderer's setGroupingUsed; it stays true unless setHighlighted(false) is
     * called.
     */
    private boolean highlighted = true;

    public IntegerLabelColumn(Object displayId, int type, int chars) {
        super(displayId, type);
        this.columns = chars;
        this.setAlignment(SwingConstants.RIGHT);
        
        // The width is measured from a run of chars 'm' characters. With chars 5, the label text
        // is "mmmmm"; its preferred width w becomes the column width, and 2w the maximum.
        String test = "";
        for (int i = 0; i < chars; i++) test += "m";
        
        LabelCell label = new LabelCell(test);
        int w = label.getPreferredSize().width;
        this.setMaxWidth(w * 2);
        this.setWidth(w);
    }
    
    public IntegerLabelColumn(Object displayId, String label, int chars) {
        super(displayId, label);
        this.columns = chars;
        this.setAlignment(SwingConstants.RIGHT);
        
        String test = "";
        for (int i = 0; i < chars; i++) test += "m";
        
        LabelCell l = new LabelCell(test);
        int w = l.getPreferredSize().width;
        this.setMaxWidth(w * 2);
        this.setWidth(w);
    }

    public IFTableCell getCellRenderer() {
        NumberCell2 nc;

        nc = new NumberCell2();
        
        // Each new renderer starts out holding Integer 0.
        nc.setValue(new Integer(0));
        nc.setHorizontalAlignment(this.alignment);

        if (this.background != null) {
            nc.setBackground(this.background);
        }

        nc.setGroupingUsed(this.highlighted);

        return nc;
    }
    
    /**
     * Numbers compare by double value. Non-numbers sort before numbers, and two non-numbers are
     * equal. Equal doubles, as with Integer 1 and Double 1.0, give 0.
     */
    public int compareValues(Object left, Object right) {
        int answer = 0;
        
        if (left instanceof Number) {
            if (right instanceof Number) {
                if (((Number)left).doubleValue() < ((Number)right).doubleValue())
                    answer = -1;
                else if (((Number)left).doubleValue() == ((Number)right).doubleValue())
                    answer = 0;
                else
                    answer = 1;
            } else {
                answer = 1;
            }
        } else if (right instanceof Number) {
            answer = -1;
        } else {
            answer = 0;
        }
        
        return answer;
    }
    
    public void writeXML(XmlExporter w) {
		w.startTag("integer-label-column");
        this.writeAttributes(w);
        w.endEmptyTag();
    }

    public void setHighlighted(boolean b) {
        this.highlighted = b;
    }
}
