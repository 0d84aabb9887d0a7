package com.calbetra.swing.table;

import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.xml.XmlWriter;

import java.text.Collator;

/**
 * The Class defining a multiline text area column
 * 
 */
public class TextAreaColumn extends IFTableColumn {
    private boolean linebreaksAllowed = false;
	
	private boolean fullOpaque = false;

    private Collator collator;

	public TextAreaColumn(Object id, int modelIndex, int columns)
	{
		super(id, modelIndex);
		// Width comes from an IFTextArea set to the given character columns. The maximum width is
		// twice that.
		this.columnChars = columns;
		IFTextArea t = new IFTextArea();
		t.setColumns(columns);
		int width = (int)t.getPreferredSize().getWidth();
		setMaxWidth(width * 2);
		setWidth(width);
	}

	public TextAreaColumn(Object id, String header, int columns)
	{
		super(id, header);
		this.columnChars = columns;
		IFTextArea t = new IFTextArea();
		t.setColumns(columns);
		int width = (int)t.getPreferredSize().getWidth();
		setMaxWidth(width * 2);
		setWidth(width);
	}
	/**
	 * Returns a new TextAreaCell2 configured by this column.
	 * 
	 * @see com.calbetra.swing.table.IFTableColumn#getCellRenderer()
	 */
	public IFTableCell getCellRenderer()
	{ 
	    TextAreaCell2 ta = new TextAreaCell2();
        // Adds the focus border unless noFocusBorder is set.
        if ( !noFocusBorder )
        	ta.setBorder( IFTableCell.FOCUS_BORDER );
        ta.setReadonly( readonly );
        ta.setMandatory(mandatory);
		ta.setLinebreaksAllowed(linebreaksAllowed);
		// Unlike the label column, opacity is configurable here through setFullOpaque.
		ta.setFullOpaque(fullOpaque);
		if (background != null)
		{
			ta.setBackground(background);
		}
		ta.setBordered(false);
        return ta;
	}

	public void setLinebreaksAllowed(boolean linebreaksAllowed)
	{
		this.linebreaksAllowed = linebreaksAllowed;
		
	}

	public boolean isLinebreaksAllowed()
	{
		return linebreaksAllowed;
	}
    /**
     * @see com.calbetra.swing.table.IFTableColumn#compareValues(Object, Object)
     */
    public int compareValues(Object v1, Object v2)
    {
        if (collator == null)
        {
            // Created lazily, using the default locale at the time of the first compare.
            collator = Collator.getInstance();
        }
        String s1 = null;
        String s2 = null;
        if (v1 != null)
        {
            s1 = v1.toString();
        }
        if (v2 != null)
        {
            s2 = v2.toString();
        }
        // Null sorts first: text compares as greater than null, and two nulls compare equal.
        if (s1 != null)
        {
            // null values sort before any text
            return s2 != null ? collator.compare(s1, s2) : 1;
        }
        else if (s2 != null)
        {
            return -1;
        }
        else
        {
            return 0;
        }
    }

	/**
	 * @param full
	 *            if <CODE>true</CODE> the TextAreaCell in this column
	 *            totally renders in an opaque shape. This is needed when
	 *            the cell value itself should have a foreground that equals
	 *            the one of the defaullt IFTable cell renderer because the
	 *            text will be rendered with that color in preference to the 
	 *            cells value color
	 */
	public void setFullOpaque(boolean full)
	{
		fullOpaque = full;
	}
	/**
	 * Writes the column attributes, adding "full-opaque" and
	 * "linebreaks-allowed" if set.
	 */
	public void writeAttributes(XmlWriter out)
	{
	    super.writeAttributes(out);
		// Written only when true, so false is the default when the column is read back.
		if (fullOpaque)
		{
			out.writeAttribute("full-opaque","yes");
		}
        if (isLinebreaksAllowed())
        {
            out.writeAttribute("linebreaks-allowed", "yes");
        }
	}
    /**
     * Writes this column as an empty "textarea-column" element.
     */
    public void writeXML(XmlWriter out)
    {
        out.writeStartTag("textarea-column");
        writeAttributes(out);
        out.writeEmptyTagEnd();
    }
}
