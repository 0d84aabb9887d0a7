/*
 * Defines a table column that shows text in LabelCell renderers, sized from a LabelCell holding
 * one 'm' per character. Each getCellRenderer call builds a new cell with the column's background,
 * or a transparent cell when no background is set. The cell also takes the column's alignment and
 * read-only flag. Values sort by their string form, and XML export writes a text-label-column tag.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.xml.XmlExporter;

public class TextLabelColumn extends IFTableColumn {
    public TextLabelColumn(Object displayId, int type, int chars) {
        super(displayId, type);
        this.columns = chars;
        
        String test = "";
        for (int i = 0; i < chars; i++) test += "m";
        
        LabelCell label = new LabelCell(test);
        int w = label.getPreferredSize().width;
        this.setMaxWidth(w * 2);
        this.setWidth(w);
    }
    
    public TextLabelColumn(Object displayId, String label, int chars) {
        super(displayId, label);
        this.columns = chars;
        
        // With chars 4, "mmmm" is measured; its preferred width w becomes the width, and 2w the
        // maximum.
        String test = "";
        for (int i = 0; i < chars; i++) test += "m";
        
        LabelCell l = new LabelCell(test);
        int w = l.getPreferredSize().width;
        this.setMaxWidth(w * 2);
        this.setWidth(w);
    }

    public IFTableCell getCellRenderer() {
        LabelCell lc;
        
        lc = new LabelCell("X");
        if (this.background != null) {
            lc.setBackground(this.background);
        } else {
            lc.setOpaque(false);
        }
        lc.setHorizontalAlignment(this.alignment);
        lc.setReadonly(this.readonly);
        return lc;
    }
    
    /**
     * Null counts as empty text. Empty text sorts before any non-empty text and equals other empty
     * text. Otherwise String.compareTo decides, so "a" against "" is positive and "B" sorts before
     * "a".
     */
    public int compareValues(Object left, Object right) {
        int answer;

        String a, b;
         
        a = left != null ? left.toString() : "";
        b = right != null ? right.toString() : "";
        
        if (!"".equals(a)) {
            answer = a.compareTo(b);
        } else {
            if (!"".equals(b)) {
                answer = -1;
            } else {
                answer = 0;
            }
        }
        
        return answer;
    }
    
    public void writeXML(XmlExporter w) {
		w.startTag("text-label-column");
        this.writeAttributes(w);
        w.endEmptyTag();
    }
}
