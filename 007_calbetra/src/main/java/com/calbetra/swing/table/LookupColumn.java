/*
 * Gives a table column whose cells are combo boxes over a shared lookup source of labels and the
 * values they stand for. The cell holds the value, and the label is what is shown and compared.
 * The constructors set the width and build one editor combo over the same lookup. That combo is
 * kept only to measure its preferred width, which putLookupValue uses to widen the column after
 * each added label. getCellRenderer builds a fresh combo over the same lookup on every call.
 * toDisplayText turns stored values back into labels for compareValues.
 */
package com.calbetra.swing.table;

import com.calbetra.font.TableHolder;

import javax.swing.JComponent;

/**
 * Table column choosing its values from a lookup list.
 */
public class LookupColumn extends IFTableColumn {

	private ListDataSource lookup;
	private boolean editable = false;
	private int displayMode = 1;

	private int baseWidth = 0;
	/**
	 * Gets the editable flag and display mode these fields hold when the constructor runs; later
	 * setters reach only renderers built afterwards.
	 */
	private CellComboBox editorComponent;
	
	/**
	 * Constructor for LookupColumn.
	 */
	public LookupColumn(Object valueFactory, int col, int defaultWidth) {
		this(valueFactory, col, defaultWidth, new ObservableItemList());
	}

	/**
	 * Constructor for LookupColumn.
	 */
	public LookupColumn(Object valueFactory, String identifier, int defaultWidth) {
		this(valueFactory, identifier, defaultWidth, new ObservableItemList());
	}

	/**
	 * Constructor for LookupColumn.
	 */
	public LookupColumn(Object valueFactory, int col, int defaultWidth, ListDataSource lookupData) {
		super(valueFactory, col);
		baseWidth = defaultWidth;
		
		// The maximum is always twice the start width, and putLookupValue keeps the same ratio.
		setMaxWidth(defaultWidth * 2);
		setWidth(defaultWidth);
			
		lookup = lookupData;
		editorComponent = new CellComboBox(new ComboListModel(lookup));
		editorComponent.setEditable(editable);
		editorComponent.setDisplayMode(displayMode);
		editorComponent.validate();
	}

	/**
	 * Constructor for LookupColumn.
	 */
	public LookupColumn(Object valueFactory, String identifier, int defaultWidth, ListDataSource lookupData) {
		super(valueFactory, identifier);
		baseWidth = defaultWidth;

		setMaxWidth(defaultWidth * 2);
		setWidth(defaultWidth);
		
		lookup = lookupData;
		editorComponent = new CellComboBox(new ComboListModel(lookup));
		editorComponent.setEditable(editable);
		editorComponent.setDisplayMode(displayMode);
		editorComponent.validate();
	}

	/**
	 * For a lookup that is not an ObservableItemList, back is dropped and only a missing label is
	 * added. Example: baseWidth 80 and an editor wanting 120 give width 120 and maximum 240.
	 */
	public void putLookupValue (String theLookupValue, Object back) {
		// a label not listed yet is added with the value it stands for; a listed one takes the value
		if (lookup instanceof ObservableItemList && !lookup.containsItem(theLookupValue))
			((ObservableItemList) lookup).addItem(theLookupValue, back);
		else if (lookup instanceof ObservableItemList)
			((ObservableItemList) lookup).values.setElementAt(back, lookup.indexOfItem(theLookupValue));
		else if (!lookup.containsItem(theLookupValue))
			lookup.addItem(theLookupValue);
		
		// widen the column if the editor now needs more room
		int prefWidth = Math.max(baseWidth, editorComponent.getPreferredSize().width);
		
		setMaxWidth(prefWidth * 2);
		setWidth(prefWidth);
	}
	
	/**
	 * Adds the label with a null value.
	 */
	public void addLookupValue (String theLookupValue) {
		putLookupValue(theLookupValue, null);
	}
		
	public IFTableCell getCellRenderer() {
		// Each renderer gets its own combo, but all of them read the one lookup, so added labels
		// show up in every cell.
		CellComboBox result = new CellComboBox(new ComboListModel(lookup));

	    	// A null border is used when the holder uses GIF icons, otherwise the focus border.
	    	if (nativeCellBorders==false) {
			if (TableHolder.usesGifIcons())
		    		result.setBorder(IFTableCell.NULL_BORDER);
			else
		    		result.setBorder(IFTableCell.FOCUS_BORDER);
		}

		result.setEditable(editable);
		result.setMandatory(mandatory);
		result.setDisplayMode(displayMode);
		if (background != null) {
			// The background goes to the editor component when it is a JComponent, otherwise to
			// the combo itself.
			if (result.getEditor() instanceof JComponent) {
				((JComponent) result.getEditor()).setBackground(background);
			}
			else
				result.setBackground(background);
		}
		if (TableHolder.enabled) {
			result.setEnabled(false);
		}
		return result;
	}

	public void setEditable (boolean value) {
		editable = value;
	}

	public void setDisplayMode (int displayMode) {
		this.displayMode = displayMode;
	}

	public boolean isEditable() {
		return editable;
	}

	public int getDisplayMode() {
		return displayMode;
	}

	/**
	 * Returns the label of the lookup entry whose value equals item. A value with no entry shows
	 * as its own text only when the column is editable, and otherwise as null.
	 */
	protected String toDisplayText (Object item) {
		if (item != null) {
			int pos = lookup.indexOfValue(item);
			if (pos >= 0) {
				return lookup.getItemAt(pos).toString();
			}
			else {
				return (editable) ? item.toString() : null;
			}
		}
		else
			return null;
	}

	/**
	 * A null text sorts before any text, so on a non-editable column unlisted values sort first,
	 * together with nulls.
	 */
	public int compareValues (Object item1, Object item2) {
		String text1 = toDisplayText(item1);
		String text2 = toDisplayText(item2);
		if (text1 != null)
			return (text2 != null) ? text1.compareTo(text2) : 1;
		else if (text2 != null)
			return -1;
		else
			return 0;			

	}

}
