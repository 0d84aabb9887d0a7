package com.calbetra.swing.table;

import com.calbetra.swing.IFInputVerifier;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.xml.XmlExporter;

import java.text.Collator;

/**
 * The column within a table which allows to edit one-lined text.
 */
public class TextColumn extends IFTableTextColumn {
	/** If true, the background color is used even if the cell is not editable */
	private boolean fullOpaque = false;
	
	/** Cache CollatorInstance */
	private Collator collator;
	
	/** Input verifier passed to the cell renderers */
	protected IFInputVerifier inputVerifier;
	
	/**
	 * Creates a column that displays strings.
	 * 
	 * @param id
	 *            ID of the column. Use to access the column.
	 * @param columns
	 *            the number of characters the text is considered to contain,
	 *            i.e. the width of the column.
	 * @param modelIndex
	 *            the column index into the underlying model
	 */
	public TextColumn(Object id, int modelIndex, int columns) {
		super(id, modelIndex);
		this.columns = columns;
		// This field is never shown; its preferred width turns the character count into pixels.
		// The column may be dragged to at most twice that width.
		IFTextField dummy = new IFTextField();
		dummy.setColumns(columns);
		
		int width = dummy.getPreferredSize().width;
		this.setMaxWidth(2 * width);
		this.setWidth(width);
	}
	
	/**
	 * Creates a column that displays strings.
	 * 
	 * @param id
	 *            ID of the column. Use to access the column.
	 * @param modelColIndex
	 *            the model ID
	 * @param columns
	 *            the number of characters the text is considered to contain,
	 *            i.e. the width of the column.
	 */
	public TextColumn(Object id, String modelColIndex, int columns) {
		super(id, modelColIndex);
		this.columns = columns;
		IFTextField dummy = new IFTextField();
		dummy.setColumns(columns);
		
		int width = dummy.getPreferredSize().width;
		this.setMaxWidth(2 * width);
		this.setWidth(width);
	}
	
	/**
	 * @see com.calbetra.swing.table.IFTableColumn#getCellRenderer()
	 */
	public IFTableCell getCellRenderer() {
		// The global table flag is passed on as the multiline setting of the text field.
		TextTableCell renderer = new TextTableCell(IFTable.isGlobalFlag());
		
		// Adjust renderer
		if (!this.nativeCellBorders) {
			renderer.setBorder(IFTableCell.FOCUS_BORDER);
		}
		renderer.setReadonly(readonly);
		renderer.setMandatory(mandatory);
		renderer.setOpaqueForced(this.fullOpaque);
		if (background != null) {
			renderer.setBackground(background);
		}
		renderer.setHorizontalAlignment(alignment);
		
		renderer.setSkipFocusWhenReadOnly(false);
		renderer.setDipId(dipId);
		
		renderer.setInputVerifier(inputVerifier);
		renderer.setFocusable(focusable);
		
		this.addCellListeners(renderer);
		
		return renderer;
	}
	
	/**
	 * Compares two Strings.
	 * 
	 * @param value1
	 *            the first value
	 * @param value2
	 *            the second value
	 */
	public int compareValues(Object value1, Object value2) {
		// The collator is created on first use with the default locale and reused after that, so
		// later locale changes do not affect sorting.
		if (collator == null)
			collator = Collator.getInstance();
		
		// Null sorts before any text, and two nulls compare equal.
		String text1 = value1 != null ? value1.toString() : null;
		String text2 = value2 != null ? value2.toString() : null;
		
		if (text1 != null) {
			return text2 == null ? 1 : collator.compare(text1, text2);
		}
		else if (text2 != null) {
			return -1;
		}
		return 0;
	}
	
	public void setInputVerifier(IFInputVerifier inputVerifier) {
		this.inputVerifier = inputVerifier;
	}
	
	public void setFullOpaque(boolean fullOpaque) {
		this.fullOpaque = fullOpaque;
	}
	
	/** Writes the attributes of this XML element. */
	public void writeAttributes(XmlExporter output) {
		super.writeAttributes(output);
		if (fullOpaque)
			output.writeAttribute("full-opaque", "yes");
	}
	
	/**
	 * Writes this Column to an output stream encoded in XML.
	 */
	public void writeXML(XmlExporter output) {
		output.startTag("text-column");
		writeAttributes(output);
		output.endEmptyTag();
	}
}
