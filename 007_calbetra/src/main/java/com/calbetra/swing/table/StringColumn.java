/*
 * Text column whose width is measured from a run of 'm' characters. Each call to getCellRenderer
 * returns a new IFTableLabelCell, and rows are ordered by comparing the values' toString text.
 */
package com.calbetra.swing.table;

public class StringColumn extends IFTableColumn {

	public StringColumn(Object header, int modelIndex, int columns)
	{
		super(header, modelIndex);
		String s="";
		// For columns = 3 the sample text is "mmm"; its preferred width becomes the column width,
		// and the maximum is double that.
		for(int i = 0; i < columns; i++)
		{
			s += "m";
		}
		IFTableLabelCell label = new IFTableLabelCell(s);
        int labelWidth = label.getPreferredSize().width;
        setMaxWidth(labelWidth + labelWidth);
        setWidth(labelWidth);
	}

	public StringColumn(Object header, String formKey, int columns)
	{
		super(header, formKey);
		String s="";
		for(int i = 0; i < columns; i++)
		{
			s += "m";
		}
        // width is measured on a run of 'm' characters
        IFTableLabelCell label = new IFTableLabelCell(s);
        int labelWidth = label.getPreferredSize().width;
        setMaxWidth(labelWidth + labelWidth);
        setWidth(labelWidth);
	}

    public int compareValues(Object object1, Object object2)
    {
        String s = object1==null?null:object1.toString();
        String s1 = object2==null?null:object2.toString();
        // Null sorts before any non-null value and two nulls compare equal; otherwise
        // String.compareTo gives code-point order, so "B" comes before "a".
        if(s != null)
        {
            if(s1 == null)
                return 1;
			return s.compareTo(s1);
        }
        if(s1 != null)
            return -1;
        else
            return 0;
    }

	public IFTableCell  getCellRenderer()
	{
		IFTableLabelCell tablecell = new IFTableLabelCell("X");

        // Without a background colour the cell is made transparent, so whatever is behind it shows
        // through.
        if(background != null)
            tablecell.setBackground(background);
        else
            tablecell.setOpaque(false);
        tablecell.setHorizontalAlignment(alignment);
        tablecell.setReadonly(readonly);
        return tablecell;
	}

}
