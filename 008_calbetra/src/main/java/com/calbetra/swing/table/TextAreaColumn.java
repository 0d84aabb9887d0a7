package com.calbetra.swing.table;

import com.calbetra.swing.IFPlainDocument;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.xml.XmlExporter;

import java.text.Collator;

public class TextAreaColumn extends IFTableColumn {
    private boolean lineBreaksAllowed = false;
    private Collator collator;
    /** The document whose copy each cell edits (its length limit), or null. */
    private IFPlainDocument document;


    /**
     * Sizes the column from a throwaway text area with the given column count; the width passed to
     * super is replaced by this measured width.
     */
    public TextAreaColumn(Object headerValue, int width, int columns) {
        super(headerValue, width);
        this.columns = columns;

        IFTextArea textArea = new IFTextArea();
        textArea.setColumns(columns);
        int textAreaWidth = textArea.getPreferredSize().width;

        // The column can grow to twice the measured width. For example, a measured 180 pixels
        // gives width 180 and maximum 360.
        setMaxWidth(textAreaWidth * 2);
        setWidth(textAreaWidth);
    }


    public TextAreaColumn(Object headerValue, String dbField, int columns) {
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
        TextAreaCell cell = new TextAreaCell();

        cell.setReadonly(readonly);
        cell.setMandatory(mandatory);
        cell.setRawValue(lineBreaksAllowed);
        cell.setOpaqueLocked(false);
        if (document != null) {
            cell.setDocument((IFPlainDocument) document.clone());
        }

        // Substitute custom background if set.
        if (background != null) {
            cell.setBackground(background);
        }

        cell.setFocusTraversable(false);

        cell.setDipId(dipId);
        addCellListeners(cell);

        return cell;
    }


    /** The cells edit copies of the document, e.g. one with a length limit. */
    public void setDocument(IFPlainDocument document) {
        this.document = document;
    }

    /**
     * Set whether or not line breaks are allowed in this field.
     *
     * @param allowed <code>true</code> if line breaks should be allowed.
     */
    public void setLineBreaksAllowed(boolean allowed) {
        this.lineBreaksAllowed = allowed;
    }
    /** As setLineBreaksAllowed. */
    public void setLinebreaksAllowed(boolean allowed) {
        setLineBreaksAllowed(allowed);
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
        // The collator is created on the first comparison, for the default locale, and reused
        // after that.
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
            // Both values are non-null, so they are ordered by the locale-aware collator rather
            // than by String.compareTo.
            return collator.compare(s1, s2);
        } else {
            if (s2 != null) {
                return -1;
            } else {
                return 0;
            }
        }
    }


    @Override
    public void writeAttributes(XmlExporter exporter) {
        super.writeAttributes(exporter);

        // The attribute is written only when true; its absence means false.
        if (isLineBreaksAllowed()) {
            exporter.writeAttribute("linebreaks-allowed", "yes");
        }
    }


    @Override
    public void writeXML(XmlExporter exporter) {
        exporter.startTag("textarea-label-column");
        // Attributes go between startTag and endEmptyTag so they land on this element, which has
        // no children.
        writeAttributes(exporter);

        exporter.endEmptyTag();
    }
}
