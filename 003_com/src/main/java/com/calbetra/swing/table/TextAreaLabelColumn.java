/*
 * Describes a read-only column whose cells show multi-line text. Each constructor sizes the column
 * from a scratch IFTextArea with the given column count. getCellRenderer builds a new TextAreaCell
 * on every call, copying this column's settings into it. compareValues orders rows by their
 * values' text, and the two write methods emit the column as an XML element.
 */
package com.calbetra.swing.table;

import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.xml.XmlExporter;

import java.text.Collator;

public class TextAreaLabelColumn extends IFTableColumn
{
	private boolean linebreaksAllowed = false;

	private Collator collator;

	public TextAreaLabelColumn(Object id, int modelIndex, int columns)
	{
		super(id, modelIndex);
		this.columns = columns;
		// a label: its cells show the text and take no typing
		setReadonly(true);
		IFTextArea t = new IFTextArea();
		t.setColumns(columns);
		// The preferred width of a text area with that many columns becomes the column width, and
		// twice it the maximum; for example, 200 gives a maximum of 400.
		int width = (int) t.getPreferredSize().getWidth();
		setMaxWidth(width * 2);
		setWidth(width);
	}

	public TextAreaLabelColumn(Object id, String header, int columns)
	{
		super(id, header);
		this.columns = columns;
		setReadonly(true);
		IFTextArea t = new IFTextArea();
		t.setColumns(columns);
		int width = (int) t.getPreferredSize().getWidth();
		setMaxWidth(width * 2);
		setWidth(width);
	}
	
	/**
	 * Returns a new TextAreaCell configured by this column.
	 * 
	 * @see com.calbetra.swing.table.IFTableColumn#getCellRenderer()
	 */
	public IFTableCell getCellRenderer()
	{
		TextAreaCell ta = new TextAreaCell();
		ta.setReadonly(readonly);
		ta.setMandatory(mandatory);
		ta.setRawValue(linebreaksAllowed);
		ta.setFullOpaque(false);
		if (background != null)
		{
			ta.setBackground(background);
		}
		// The cell is kept out of focus traversal, so keyboard focus passes over it.
		ta.setFocusTraversable(false);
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
		// The Collator is created on the first comparison and then reused; it uses the default
		// locale.
		if (collator == null)
		{
			collator = Collator.getInstance();
		}
		// Values are compared by toString(); for example, compareValues(null, "a") returns -1 and
		// compareValues(null, null) returns 0.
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
	 * Writes the column attributes, adding "linebreaks-allowed" if set.
	 */
	public void writeAttributes(XmlExporter out)
	{
		super.writeAttributes(out);
		if (isLinebreaksAllowed())
		{
			out.writeAttribute("linebreaks-allowed", "yes");
		}
	}

	/**
	 * Writes this column as an empty "textarea-label-column" element.
	 */
	public void writeXML(XmlExporter out)
	{
		out.startTag("textarea-label-column");
		writeAttributes(out);
		out.endEmptyTag();
	}
}
