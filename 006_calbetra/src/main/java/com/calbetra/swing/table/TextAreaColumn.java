package com.calbetra.swing.table;

import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.xml.XmlWriter;

import java.text.Collator;

/** A column for IFTable which uses a TextAreaCell to present data.
 *  This column is sorted using a
 *  region-specific comparison.
 */
public class TextAreaColumn extends IFTableColumn {
    
    /** Whether the linefeed key is enabled. */
    private boolean linebreaksAllowed = false;
    /** Whether opaque is always true. */
    private boolean fullOpaque = false;
    /** Used for sorting by this column. */
    private Collator collator;
    
    /** Construct a new TextAreaColumn.
      * @param header the value to display in the column header
	 * @param colCount the column count for text area
      */
    public TextAreaColumn(Object header, int width, int colCount) {
        // The width given here is replaced below by the width the text area prefers for colCount
        // columns.
        super(header, width);
          textColumns = colCount;
		IFTextArea area = new IFTextArea();
		area.setColumns(colCount);
        // For example, a preferred width of 120 gives a maximum of 240.
        int prefWidth = area.getPreferredSize().width;
        setMaxWidth(prefWidth * 2);
        setWidth(prefWidth);
    }

      /** Construct a new TextAreaColumn 
        * @param header the value to display in the column header
        * @param title the tool tip of the column.
       * @param colCount the column count for text area
       */
     public TextAreaColumn(Object header, String title, int colCount) 
     {
         super(header, title);
		 this.textColumns = colCount;
		 IFTextArea area = new IFTextArea();
		 area.setColumns(colCount);
         int prefWidth = area.getPreferredSize().width;
         setMaxWidth(prefWidth * 2);
         setWidth(prefWidth);
     }

      /** Get text area cell used for rendering this column. */
     @Override
     public IFTableCell getCellRenderer() {
         // A new cell is built on each call; the focus border is applied unless noFocusBorder is
         // set.
         TextAreaCell cell = new TextAreaCell();
         if (!noFocusBorder)
             cell.setBorder(IFTableCell.FOCUS_BORDER);        
         cell.setReadonly(readonly);
         cell.setMandatory(mandatory);
         cell.setLinebreaksAllowed(linebreaksAllowed);
         cell.setFullOpaque(fullOpaque);
		 if (background != null) 
			 cell.setBackground(background);
         cell.setAutoGrow(false);
         return cell;
     }

     /** Sets whether linebreaks are permitted within this column. */
      public void setLinebreaksAllowed(boolean allowed) {
           linebreaksAllowed = allowed;
      }

      /** Gets whether linebreaks are permitted within this column. */
      public boolean isLinebreaksAllowed() {
           return linebreaksAllowed;
      }

      /** Compares values, using a collator. */
      @Override
      public int compareValues(Object o1, Object o2) {
           // The collator is created the first time it is needed and uses the default locale.
           if (collator == null) {
                collator = Collator.getInstance();
           }
           String s1 = (o1 != null) ? o1.toString() : null;
           String s2 = (o2 != null) ? o2.toString() : null;
           // Nulls sort before any string; two nulls are equal. Non-null values are compared by
           // their toString() text.
           if (s1 != null) {
                if (s2 == null) {
                     return 1;
                }
                return collator.compare(s1, s2);
           } else if (s2 != null) {
                return -1;
           }
           return 0;
      }

     /** Toggles whether this table cell is always rendered opaque. */
    public void setFullOpaque(boolean opaque) {
        fullOpaque = opaque;
    }
    
	/** Renders attributes of this column. */
	@Override
	public void writeAttributes(XmlWriter xml) {
		super.writeAttributes(xml);
        // Flags are written only when true, so leaving one out means false.
        if (fullOpaque) {
            xml.addAttribute("full-opaque", "yes");
        }
        if (isLinebreaksAllowed()) {
            xml.addAttribute("linebreaks-allowed", "yes");
        }
	}
    
	/** Writes an XML representation of this object, using the
	 * given XmlWriter object.
	 */
	@Override
	public void writeXML(XmlWriter xml) {
		xml.startElement("textarea-column");
		writeAttributes(xml);
		xml.endElement();
	}
}
