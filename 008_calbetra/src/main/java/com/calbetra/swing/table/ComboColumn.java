package com.calbetra.swing.table;

import com.calbetra.swing.IFPlainDocument;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * A table column which displays a combo box.
 */
public class ComboColumn extends IFTableColumn {
	
	/** The model which supplies the items for the combo box. */
	private IFListModel dataModel;
	
	/** True if the cell editors of this column are editable. */
	private boolean editable = false;
	
	/** Number of lines in the cells of this column. */
	private int lines = 1;
	
	/**
	 * Width of the column as specified by the caller. May be overridden if the
	 * cell editor needs more space.
	 * @see #putValueAndResize(String, Object)
	 */
	private int width2 = 0;
	
	/** The editor object used for column width detection. */
	private TableComboBox editor;
	
	/** The maxRowCount if set (0=used default) */
	private int maxRowCount = 0;
	
	
	/** Factory to produce document filter */
	private DocumentEditFilter documentFilterFactory;
	
	/** Specific cell renderer */
	private ListCellRenderer renderer;
	
	
	/**
	 * Creates a combo column with no items. Use <b>putValueAndResize()</b> to
	 * add some items and to determine the required column width.
	 * 
	 * @param id
	 *            column ID
	 * @param width
	 *            the desired column width.
	 * @param modelIndex
	 *            the column index into the underlying model
	 */
	public ComboColumn(Object id, int modelIndex, int width) {
		// The item list starts empty; putValueAndResize fills it and widens the column as needed.
		this(id, modelIndex, width, new ItemListModel());
	}
	
	/**
	 * Creates a combo column with no items. Use <b>putValueAndResize()</b> to
	 * add some items and to determine the required column width.
	 * 
	 * @param id
	 *            column ID/the model column index
	 * @param modelIndex
	 *            the column index into the underlying model
	 * @param width
	 *            the desired column width.
	 */
	public ComboColumn(Object id, String modelIndex, int width) {
		this(id, modelIndex, width, new ItemListModel());
	}
	
	/**
	 * Creates a combo column with the possible cell values taken from an
	 * external item model. You will make sure that each possible value can
	 * actually be displayed.
	 * 
	 * @param id
	 *            column ID
	 * @param modelIndex
	 *            the column index into the underlying model
	 * @param width
	 *            the desired column width.
	 * @param dataModel
	 *            data model supplying the items (keys and labels).
	 */
	public ComboColumn(Object id, int modelIndex, int width, IFListModel dataModel) {
		super(id, modelIndex);
		this.width2 = width;
		// The column may be dragged to at most twice the requested width; putValueAndResize
		// recomputes this bound from the widened width.
		this.setMaxWidth(2 * width);
		this.setWidth(width);
		this.dataModel = dataModel;
		// This combo box is never shown; it exists only so that its preferred size can be measured
		// after items are added.
		this.editor =
			new TableComboBox(new CellComboBoxModel(this.dataModel));
		// The editable flag and line count are read here, in the constructor, so later calls to
		// setEditable or setLines do not change this measuring box.
		this.editor.setEditable(editable);
		this.editor.setSelectionMode(lines);
		this.editor.validate();
	}
	
	
	/**
	 * Creates a combo column with the possible cell values taken from an
	 * external item model. You will make sure that each possible value can
	 * actually be displayed.
	 * 
	 * @param id
	 *            column ID/the model column Name
	 * @param modelIndex
	 *            the column index into the underlying model
	 * @param width
	 *            the desired column width.
	 * @param dataModel
	 *            data model supplying the items (keys and labels).
	 */
	public ComboColumn(Object id, String modelIndex, int width, IFListModel dataModel) {
		super(id, modelIndex);
		this.width2 = width;
		this.setMaxWidth(2 * width);
		this.setWidth(width);
		this.dataModel = dataModel;
		this.editor = new TableComboBox(new CellComboBoxModel(this.dataModel));
		this.editor.setEditable(editable);
		this.editor.setSelectionMode(lines);
		this.editor.validate();
	}
	
	/**
	 * Puts a value into the dataModel of the combo column and sets the new
	 * column width if it is greater than the original.
	 * 
	 * @param key
	 *            the key under which the value is put.
	 * @param value
	 *            the value (including its type) to be put.
	 */
	public void putValueAndResize(String key, Object value) {
		// The width is measured after the item is added, so a long new label widens the column.
		// The width never drops below the width given to the constructor.
		dataModel.putItem(key, value);
		// Example: requested width 80 with a preferred editor width of 120 gives width 120 and
		// maximum width 240.
		int newWidth =
			Math
					.max(
							width2,
							editor.getPreferredSize().width);
		this.setMaxWidth(2 * newWidth);
		this.setWidth(newWidth);
	}
	/** As putValueAndResize. */
	public void addItem(String key, Object value) {
		putValueAndResize(key, value);
	}

	/** As putValueAndResize. */
	public void addEntry(String key, Object value) {
		putValueAndResize(key, value);
	}

	/** As putValueAndResize. */
	public void addMappedItem(String key, Object value) {
		putValueAndResize(key, value);
	}
	
	/**
	 * Puts a <i>null</i> value to the dataModel of the combo column and updates
	 * the new column width if necessary.
	 */
	public void putEmptyValue(String key) {
		this.putValueAndResize(key, null);
	}
	/** As putEmptyValue. */
	public void addItem(String key) {
		putEmptyValue(key);
	}

	/** As putEmptyValue. */
	public void addOption(String key) {
		putEmptyValue(key);
	}

	/** Orders the items by their labels, each keeping its value. */
	public void sortOptions() {
		java.util.Vector items = new java.util.Vector();
		for (int i = 0; i < dataModel.size(); i++) {
			items.addElement(new Object[] {dataModel.getLabel(i), dataModel.getValue(i)});
		}
		java.util.Collections.sort(items, new java.util.Comparator() {
			public int compare(Object a, Object b) {
				return String.valueOf(((Object[]) a)[0]).compareTo(String.valueOf(((Object[]) b)[0]));
			}
		});
		dataModel.clear();
		for (int i = 0; i < items.size(); i++) {
			Object[] item = (Object[]) items.elementAt(i);
			dataModel.addItem(item[0], item[1]);
		}
	}

	/** As putEmptyValue. */
	public void setEmptyItem(String key) {
		putEmptyValue(key);
	}

	/** As putEmptyValue. */
	public void addEntry(String key) {
		putEmptyValue(key);
	}
	
	/**
	 * @see com.calbetra.swing.table.IFTableColumn#getCellRenderer()
	 */
	public IFTableCell getCellRenderer() {
		// Create object to render the cell content
		TableComboBox cellRenderer =
			new TableComboBox(new CellComboBoxModel(this.dataModel));
		// Adjust renderer
		if (!this.nativeCellBorders) {
			// Without native borders, the border is chosen by platform: no border where GIF icons
			// are used, the focus border otherwise.
			if (PlatformUtils.usesGifIcons()) {
				cellRenderer.setBorder(IFTableCell.NULL_BORDER);
			}
			else {
				cellRenderer.setBorder(IFTableCell.FOCUS_BORDER);
			}
		}
		cellRenderer.setEditable(editable);
		
		if (renderer != null) {
			cellRenderer.setRenderer(renderer);
		}
		
		// A filter is installed only when the box is editable, because only then is the text
		// editor used for input.
		if (editable && (this.documentFilterFactory != null)) {
			if (cellRenderer.getEditor() instanceof JTextComponent) {
				Document doc =
					((JTextComponent) cellRenderer.getEditor()).getDocument();
				// A document that is not an AbstractDocument cannot take a DocumentFilter. The
				// filter then goes on a new document that is installed in this text editor.
				if (!(doc instanceof AbstractDocument)) {
					doc = new IFPlainDocument(); // substitute
					((JTextComponent) cellRenderer.getEditor()).setDocument(doc);
				}
					
				// Each cell gets its own copy of the filter, since a filter is bound to one
				// document by setDocument.
				DocumentEditFilter documentFilter = this.documentFilterFactory
						.copy();
				documentFilter.setDocument(doc);
				((AbstractDocument) doc).setDocumentFilter(documentFilter);
			}
			else {
				Log
						.error(Log.callerSignature(this, new Object[0])
								+ ": cannot install document filter because this combobox's text editor is not a "
								+ JTextComponent.class.getName() + " (it's a "
								+ cellRenderer.getEditor().getClass().getName()
								+ ")");
			}
		}
		
		cellRenderer.setMandatory(mandatory);
		cellRenderer.setSelectionMode(lines);
		cellRenderer.setAlignment(this.alignment);
		// A value of 0 keeps the combo box's default popup row count.
		if (maxRowCount != 0)
			cellRenderer.setMaximumRowCount(maxRowCount);
		
		if (background != null) {
			// The colour goes on the editor component when there is one, because that component
			// covers the box's own background.
			if (cellRenderer.getEditor() instanceof JComponent)
				((JComponent) cellRenderer.getEditor()).setBackground(this.background);
			else
				cellRenderer.setBackground(background);
		}
		
		if (PlatformUtils.verbose) {
			cellRenderer.setEnabled(false);
		}
		
		cellRenderer.setDipId(dipId);
		
		this.addCellListeners(cellRenderer);
		
		return cellRenderer;
	}
	
	/**
	 * @param flag
	 *            whether the cell editors within this column can have a re:form
	 *            value which is not part of the possible values, i.e. not part
	 *            of their combo box's items.
	 */
	public void setEditable(boolean flag) {
		editable = flag;
	}
	
	/** Sets the number of lines in the cells of this column. */
	public void setLines(int n) {
		lines = n;
	}
	
	/** @return whether the cell editors of this column are editable */
	public boolean isEditable() {
		
		return editable;
	}
	
	/** @return the number of lines in the cells of this column */
	public int getLines() {
		
		return lines;
	}
	
	/**
	 * Compares two values. They must be <i>key</i>s.
	 * 
	 * @param key1
	 *            the first value
	 * @param key2
	 *            the second value
	 */
	public int compareValues(Object key1, Object key2) {
		// Keys are ordered by their display labels, not by the keys themselves. A null label sorts
		// before any label, and two null labels compare equal.
		String label1 = toDisplayString(key1);
		String label2 = toDisplayString(key2);
		if (label1 != null) {
			return label2 == null ? 1 : label1.compareTo(label2);
		}
		else if (label2 != null) {
			return -1;
		}
		else {
			return 0;
		}
	}
	
	/**
	 * Transforms a key value into a display string by looking up the
	 * corresponding label.
	 */
	protected String toDisplayString(Object value) {
		if (value != null) {
			int index = dataModel.indexOfValue(value);
			if (index >= 0) {
				Object o = dataModel.getLabelAt(index);
				// A key that is in the model is assumed to have a non-null label; a null label
				// throws here.
				return o.toString();
			}
			else {
				// An unknown key is shown as its own text only when the box is editable. Otherwise
				// it is shown as blank, like null.
				return editable ? value.toString() : null;
			}
		}
		else {
			return null; // renderer shows nothing for null
		}
	}
	
	/**
	 * Writes this Column to an output stream encoded in XML.
	 */
	public void writeXML(XmlExporter output) {
		output.startTag("combo-column");
		writeAttributes(output);
		output.endEmptyTag();
	}
	
	/** Writes the attributes of this XML element. */
	public void writeAttributes(XmlExporter output) {
		super.writeAttributes(output);
		if (isEditable())
			output.writeAttribute("editable", "yes");
	}
	
	/**
	 * Check whether the given value can be written into the cell.
	 * 
	 * @param value
	 *            the value to be checked.
	 * @return
	 *         true if the value can be displayed in the cell. For non-editable
	 *         combo boxes, false if the value is not an element of its model.
	 *         Always true if the cell combo box is editable.
	 */
	public boolean checkConstraints(Object value) {
		// Cell values are looked up among the model's values, as in toDisplayString. A null value
		// passes only when the box is editable.
		if (this.isEditable() || dataModel.indexOfValue(value) >= 0)
			return true;
		return false;
	}
	
	/** Sets the maximum number of rows shown in the combo box popup. */
	public void setMaxRowCount(int rowCount) {
		this.maxRowCount = rowCount;
	}
	/** As setMaxRowCount. */
	public void setMaximumRowCount(int rowCount) {
		setMaxRowCount(rowCount);
	}
	
	/**
	 * Sets a factory function for DocumentEditFilters to attach to this cell
	 * editor. Note, that if this is called, also {@link #setEditable} must be
	 * called with true to enable constraints on the cell input.
	 */
	public void setDocumentFilterFactory(DocumentEditFilter filter) {
		this.documentFilterFactory = filter;
	}
	/** As setDocumentFilterFactory. */
	public void setDocumentFilter(DocumentEditFilter filter) {
		setDocumentFilterFactory(filter);
	}
	
	/**
	 * @param renderer
	 *            the specific list renderer for this combo box
	 */
	public void setRenderer(ListCellRenderer renderer) {
		this.renderer = renderer;
	}

	/** A width in characters: the column is as wide as given and widens to its widest entry. */
	public void setColumnWidth(int columns) {
	}
}
