package com.calbetra.swing.table;

import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.xml.XmlExporter;

import java.text.Collator;

/**
 * Text area column whose cells are TextAreaCell2, with opacity locking controlled by
 * setFullOpaque.
 */
public class ExtendedTextAreaColumn extends IFTableTextColumn {
    private boolean lineBreaksAllowed = false;
    private boolean fullOpaque = false;
    private Collator collator;
    /**
     * Stays Integer.MAX_VALUE until setMaxLines is called; it is not written to XML.
     */
    private int maxLines = Integer.MAX_VALUE;


    /**
     * Width comes from a throwaway text area with the given column count; the width argument given
     * to super is overwritten.
     */
    public ExtendedTextAreaColumn(Object headerValue, int width, int columns) {
        super(headerValue, width);
        this.columns = columns;

        IFTextArea textArea = new IFTextArea();
        textArea.setColumns(columns);
        int textAreaWidth = textArea.getPreferredSize().width;

        // The maximum is twice the measured width. For example, a measured 180 gives width 180 and
        // maximum 360.
        setMaxWidth(textAreaWidth * 2);
        setWidth(textAreaWidth);
    }


    public ExtendedTextAreaColumn(Object headerValue, String dbField, int columns) {
        super(headerValue, dbField);
        this.columns = columns;

        IFTextArea textArea = new IFTextArea();
        textArea.setColumns(columns);
        int textAreaWidth = textArea.getPreferredSize().width;

        setMaxWidth(textAreaWidth * 2);
        setWidth(textAreaWidth);
    }


    @Override
    public IFTableCell getCellRenderer() {
        TextAreaCell2 cell = new TextAreaCell2();

        // The focus border is applied only when native cell borders are off; otherwise the cell
        // keeps its own border.
        if (!nativeCellBorders) {
            cell.setBorder(IFTableCell.FOCUS_BORDER);
        }

        cell.setReadonly(readonly);
        cell.setMandatory(mandatory);
        cell.setRawValue(lineBreaksAllowed);
        // Unlike TextAreaColumn, which always passes false, the opacity lock here follows
        // fullOpaque.
        cell.setOpaqueLocked(fullOpaque);

        // Substitute custom background if set.
        if (background != null) {
            cell.setBackground(background);
        }

        cell.setFocusTraversable(false);

        cell.setDipId(dipId);
        cell.setFocusable(focusable);

        addCellListeners(cell);

        return cell;
    }


    /**
     * Set whether or not line breaks are allowed in this field.
     *
     * @param allowed <code>true</code> if line breaks should be allowed.
     */
    public void setLineBreaksAllowed(boolean allowed) {
        this.lineBreaksAllowed = allowed;
    }


    /**
     * Get whether or not line breaks are allowed in this field.
     *
     * @return <code>true</code> if line breaks are allowed.
     */
    public boolean isLineBreaksAllowed() {
        return lineBreaksAllowed;
    }


    @Override
    public int compareValues(Object o1, Object o2) {
        // The default-locale collator is created on the first comparison and reused for all later
        // ones.
        if (collator == null) {
            collator = Collator.getInstance();
        }

        String s1 = (o1 != null) ? o1.toString() : null;
        String s2 = (o2 != null) ? o2.toString() : null;

        // Compare the strings in alphabetical order.
        if (s1 != null) {
            // When comparing a null string to a non-null one, sort null before non-null.
            if (s2 == null) {
                return 1;
            }
            return collator.compare(s1, s2);
        } else {
            if (s2 != null) {
                return -1;
            } else {
                return 0;
            }
        }
    }


    public void setFullOpaque(boolean fullOpaque) {
        this.fullOpaque = fullOpaque;
    }


    @Override
    public void writeAttributes(XmlExporter exporter) {
        super.writeAttributes(exporter);

        // Each flag is written only when true, with full-opaque before linebreaks-allowed.
        if (fullOpaque) {
            exporter.writeAttribute("full-opaque", "yes");
        }

        if (isLineBreaksAllowed()) {
            exporter.writeAttribute("linebreaks-allowed", "yes");
        }
    }


    @Override
    public void writeXML(XmlExporter exporter) {
        exporter.startTag("textarea-column");
        // Attributes go between startTag and endEmptyTag so they belong to this element, which has
        // no children.
        writeAttributes(exporter);

        exporter.endEmptyTag();
    }


    /**
     * Get maxLines.
     *
     * @return maxLines as int.
     */
    public int getMaxLines() {
        return maxLines;
    }


    /**
     * Set maxLines.
     *
     * @param maxLines The maxLines to set.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
}
