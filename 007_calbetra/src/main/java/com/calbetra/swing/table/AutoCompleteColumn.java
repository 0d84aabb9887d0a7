package com.calbetra.swing.table;

import com.calbetra.swing.IFAutoCompleteField;

import java.util.Vector;

/**
 * Table column with auto-completing text cells.
 */
public class AutoCompleteColumn extends IFTableColumn {

    private boolean multiline = false;
    
    protected String sourceName;
    
    private transient Vector choices;
    
    private boolean strict;

    private String tooltip;

	/**
	 * constructor for AutoCompleteColumn
	 * @param valueFactory valueFactory for this column
	 * @param col index of this column
	 * @param defaultTextLength number of text columns used for the width
	 */	
	public AutoCompleteColumn (Object valueFactory,int col, int defaultTextLength) {
		super(valueFactory, col);
		
		// Width comes from an auto-complete field sized to defaultTextLength columns; maximum
		// width is twice that.
		IFAutoCompleteField field = new IFAutoCompleteField();
		field.setColumns(defaultTextLength);
		int prefWidth = field.getPreferredSize().width;
		
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);
	}

	/**
	 * constructor for AutoCompleteColumn
	 * @param valueFactory valueFactory for this column
     * @param theIdentifier identifier for this column
	 * @param defaultTextLength number of text columns used for the width
	 */
	public AutoCompleteColumn (Object valueFactory, String theIdentifier, int defaultTextLength) {
		super(valueFactory, theIdentifier);
		
		IFAutoCompleteField field = new IFAutoCompleteField();
		field.setColumns(defaultTextLength);
		int prefWidth = field.getPreferredSize().width;
		
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);
	}

	public IFTableCell getCellRenderer() {
        ValueSource result = new ValueSource(IFTable.getSharedFlag());

	    if (noBorder==false) {
			result.setBorder(IFTableCell.FOCUS_BORDER);
		}

		result.setReadonly(readonly);
		result.setMandatory(mandatory);
        result.setMultiline(multiline);
        
		if (background != null)
			result.setBackground(background);
		result.setHorizontalAlignment(alignment);
		result.setEditing(false);
		
		//set the list of valid choices for this autocomplete column
        result.loadItems(sourceName);
        // Explicit choices are set after loading from sourceName, so when present they take their
        // place.
        if (choices!=null) result.setItems(choices);
        
        //set the strict mode for this autocomplete column
        result.setStrict(strict);
        // The tooltip text is passed on as the renderer's error message.
        result.setErrorMessage(tooltip);

		return result;
	}

	public int compareValues (Object item1, Object item2) {
        String text1 = (item1 != null) ? item1.toString() : null;
		String text2 = (item2 != null) ? item2.toString() : null;
		// Plain String order, case-sensitive and not locale-aware, with nulls sorted first.
		if (text1 != null)
			return (text2 != null) ? text1.compareTo(text2) : 1;
		else if (text2 != null)
			return -1;
		else
			return 0;			

	}

    public void setMultiline(final boolean multiline) {
    	this.multiline = multiline;
    }
    
    public void setSourceName(String sourceName){
    	this.sourceName=sourceName;
    }

    public void setChoices(Vector choices){
    	this.choices=choices;
    }
    
    public void setTooltip(String tooltip){
        this.tooltip = tooltip;
    }
    
    public void setStrict(boolean strict){
    	this.strict=strict;
    }
}
