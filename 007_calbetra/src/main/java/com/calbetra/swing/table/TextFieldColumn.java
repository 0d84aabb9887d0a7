package com.calbetra.swing.table;

import com.calbetra.swing.IFTextField;

import java.text.Collator;

/**
 * Table column with text field cells.
 */
public class TextFieldColumn extends IFTableColumn {

    private boolean multiline = false;
    private Collator collator;
	/**
	 * constructor for TextFieldColumn
	 * @param valueFactory valueFactory for this column
	 * @param col index of this column
	 * @param defaultTextLength number of text columns used for the width
	 */
	public TextFieldColumn (Object valueFactory,int col, int defaultTextLength) {
		super(valueFactory, col);
		// Width comes from a text field sized to defaultTextLength columns; maximum width is twice
		// that.
		IFTextField tf = new IFTextField();
		tf.setColumns(defaultTextLength);
		int prefWidth = tf.getPreferredSize().width;
		
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);
	}

	/**
	 * constructor for TextFieldColumn
	 * @param valueFactory valueFactory for this column
     * @param theIdentifier identifier for this column
	 * @param defaultTextLength number of text columns used for the width
	 */
	public TextFieldColumn (Object valueFactory, String theIdentifier, int defaultTextLength) {
		super(valueFactory, theIdentifier);
		IFTextField tf = new IFTextField();
		tf.setColumns(defaultTextLength);
		int prefWidth = tf.getPreferredSize().width;
		
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);
	}

	public IFTableCell getCellRenderer() {
		TextFieldTableCell result = 
            new TextFieldTableCell(IFTable.getSharedFlag());

	    if (nativeCellBorders==false) {
			result.setBorder(IFTableCell.FOCUS_BORDER);
		}

		result.setReadonly(readonly);
		result.setMandatory(mandatory);
        result.setOpaqueForced(multiline);
		if (background != null)
			result.setBackground(background);
		result.setHorizontalAlignment(alignment);
		result.setSkipFocusWhenReadOnly(false);
		return result;
	}

	public int compareValues (Object item1, Object item2) {
    	// Created once on first comparison, using the default locale's collation.
    	if (collator == null)
            collator = Collator.getInstance();

        String text1 = (item1 != null) ? item1.toString() : null;
		String text2 = (item2 != null) ? item2.toString() : null;
		// Null values sort before any text.
		if (text1 != null)
			return (text2 != null) ? collator.compare(text1, text2) : 1;
		else if (text2 != null)
			return -1;
		else
			return 0;			

	}

    public void setMultiline(final boolean multiline) {
    	this.multiline = multiline;
    }
}
