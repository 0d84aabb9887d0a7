package com.calbetra.forms.table;

import com.calbetra.swing.table.IFTableCell;

import java.awt.SystemColor;
import java.text.Collator;

import org.w3c.dom.Element;

/**
 * A column of wrapped text cells with optional line breaks, a line limit and text carried into new
 * rows.
 */
public class TextColumn2 extends FormColumn {

    /** The indicator of whether this column may contain line breaks. */
    private boolean linebreaksAllowed = false;

    /** The maximum number of lines this column may contain. */
    private int maxLines = 0;

    /** the collator to use for sorting. */
    private Collator collator;

    /** The text that will be entered automatically when the
     * user adds a new row.
     */
    private String carryoverText = null;

    /** Returns a renderer for cells of this type. */
    @Override
    public IFTableCell getCellRenderer() {
        WrappedTextCell cell = new WrappedTextCell();
        if (!nativeCellBorders)
            cell.setBorder(IFTableCell.FOCUS_BORDER);
        cell.setFont(getScreenFont());
        cell.setReadonly(isReadonly());
        cell.setDisabledTextColor(SystemColor.textText);
        cell.setRawValue(linebreaksAllowed);
        cell.setMaxLines(maxLines);
        if (getBackground() != null)
            cell.setBackground(getBackground());
        return cell;
    }

	/**
	 * Returns the indicator of whether this column may contain line breaks. 
	 *
	 * @return <CODE>boolean</CODE> whether this column may contain line breaks. 
	 */
	public boolean isLinebreaksAllowed() {
	  return linebreaksAllowed;
	}


  /**
	 * Returns the maximum number of lines this column may contain.
	 *
	 * @return <CODE>int</CODE> the maximum number of lines.
	 */
	public int getMaxLines() {
	  return maxLines;
	}

  /**
  * Returns this column type name.
  *
  * @return the column type canonical name.
  */
  @Override
  public String getTypeName() {
    return "text-column";
  }

    /** Reads renderer attributes from the given design-time XML element. */
    @Override
    public void readDesignXml(Element e) {
        super.readDesignXml(e);
        // Line breaks are allowed only for design type "text".
        setLinebreaksAllowed("text".equals(e.getAttribute("type")));
    }

    /** Reads additional attributes from the given X-form XML element. */
    @Override
    public void readXml(Element e) {
        super.readXml(e);
        // Overwrites the design-time setting; only "yes" allows breaks.
        setLinebreaksAllowed("yes".equals(e.getAttribute("linebreaks-allowed")));
        // A non-numeric max-lines throws out of readXml.
        if (e.hasAttribute("max-lines"))
	        setMaxLines(Integer.parseInt(e.getAttribute("max-lines")));
        if (e.hasAttribute("carryover-text")) {
        }
        // Always set, replacing any earlier carryover text.
        setCarryoverText(e.getAttribute("carryover-text"));
    }

	/**
	 * Sets the linebreaks indicator for this column. 
	 *
	 * @param b <CODE>boolean</CODE>whether the column should contain line breaks. 
	 */
	public void setLinebreaksAllowed(boolean b) {
    linebreaksAllowed = b;
	}

  /**
   * Sets the number of lines this column may contain.
   */
  public void setMaxLines(int n) {
    maxLines = n;
  }

    /**
     * Compares two values, using a locale-sensitive string collator.
     */
    @Override
    public int compareValues(Object v1, Object v2) {
        // Created on first compare with the default locale and reused after that.
        if (collator == null) {
            collator = Collator.getInstance();
        }
        String s1 = (v1 != null) ? v1.toString() : null;
        String s2 = (v2 != null) ? v2.toString() : null;
        // Values are compared by toString; a null first value sorts first.
        if (s1 != null)
            return (s2 != null) ? collator.compare(s1, s2) : 1;
        else if (s2 != null) {
            return -1;
        }
        else
            return 0;
    }

    /**
     * Returns the text to prefill a new row in this column.
     */
    public String getCarryoverText() {
        return carryoverText;
    }

    /**
     * Sets the carryover text for this column.
     */
    public void setCarryoverText(String text) {
        carryoverText = text;
    }

}
