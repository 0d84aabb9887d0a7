/*
 * Shows the documents of one storage folder as sortable table rows, and also serves as a combo box
 * model that lists that folder's subfolders. The constructor reads the column property names from
 * numbered config keys. reload lists the current folder through the document storage's first file
 * filter, sends subdirectories to the folder list and files to the rows after the optional row
 * filter, then sorts and fires a table change. Choosing a folder, a sort string or a row filter
 * changes shared state and re-sorts or reloads at once. Many of the ValueModel and ModelContext
 * methods just return fixed values.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.util.Log;
import com.calbetra.util.QuickSortVector;
import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.files.BaseFileFilter;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsConfigKeys;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ValueModel;
import com.calbetra.storage.FileStorageItem;
import com.calbetra.storage.IFileStorage;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.BaseTableModel2;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

public class CaseTableModel extends BaseTableModel2 implements FormsConfigKeys, ComboBoxModel, ModelContext, ValueModel, DynamicElement {
	public static final String TABLE_KEY = "casestable";
	public static final String CASES_KEY = "CASES";
	/**
	 * The same comparator object is handed to every rows vector, so setSortOrder can re-parse it
	 * and then call rows.sort() without rebuilding rows.
	 */
	public RowComparator sortOrder = new RowComparator();
	public FilterCriterion rowFilter;
	/**
	 * Holds StorageItem entries in display order; reload replaces the whole vector.
	 */
	public QuickSortVector rows = new QuickSortVector(sortOrder);
	private IFApplication application;
	/**
	 * Property names in column order; a column index maps directly to a position in this vector.
	 */
	private Vector columns;
	/**
	 * Position of the "filename" column, set in the constructor, or -1 when no column reads that
	 * property.
	 */
	private int filenameColumn = -1;
	/**
	 * Picks the root directory in getFolderPath: the import path when true, the case manager path
	 * when false.
	 */
	private boolean sharedFolder = false;
	/**
	 * Subfolder name relative to the root, or null while the root itself is shown.
	 */
	public String folder = null;
	/**
	 * Subfolder names that the combo box offers after the root label.
	 */
	public Vector folders = new Vector();
	/**
	 * Always combo entry 0; choosing it returns to the root folder.
	 */
	private String rootLabel = FormsBundle.getText("casemanager.mainfolder");
	
	public CaseTableModel(DocumentApplication application, boolean shared) {
		sharedFolder = shared;
		this.application = application;

		// Set up the columns
		columns = new Vector();
		// Scans casemanager.colsrc0, colsrc1 and so on, and stops at the first missing key. Keys
		// 0, 1 and 3 therefore give two columns.
		int i = 0;
		String colsrc = DocumentApplication.getConfigString("casemanager.colsrc" + i);
		while(colsrc != null) {
			columns.addElement(colsrc);
			if("filename".equals(colsrc))
				filenameColumn = i;
			i++;
			colsrc = DocumentApplication.getConfigString("casemanager.colsrc" + i);
		}
	}
	
	public void reload() {
		// A fresh vector that keeps the shared comparator.
		rows = new QuickSortVector(sortOrder);
		// The folder list is cleared and rebuilt only on a root reload; while a subfolder is open,
		// the names from the previous listing stay in place.
		if(folder == null) {
			folders = new Vector();
		}

		File path = new File(getFolderPath());
		IFileStorage storage;
		storage = (IFileStorage) getApplication().getStorage("DOCUMENT");
		BaseFileFilter[] filters;
		// The filter name depends on whether a subfolder is open, and only the first filter
		// returned is used.
		if(folder != null) {
			filters = storage.getFileFilters((String) null, "FILTER_ALL_FLAT");
		} else {
			filters = storage.getFileFilters((String) null, "FILTER_ALL");
		}
		// File.list returns null when the path is not a readable directory, which leaves rows
		// empty.
		String filenames[] = path.list(filters[0]);
		if(filenames != null) {
			for(int i = 0; i < filenames.length; i++) {
				// Entries whose names start with _UNSAVED_ never appear as rows or folders.
				if(filenames[i].startsWith("_UNSAVED_"))
					continue;
				File doc = new File(path, filenames[i]);
				// Directories go into the folder list and bypass rowFilter.
				if(doc.isDirectory()){
					folders.addElement(filenames[i]);
					continue;
				}
				FileStorageItem item = storage.getEntry(doc);
				// A null rowFilter admits every file.
				if(rowFilter == null || rowFilter.matches(item))
					rows.addElement(item);
			}
		}
		// Sorting comes before the event, so listeners never see the rows unordered.
		rows.sort();
		this.fireTableDataChanged();
	}
	
	// Returns true if row was successfully inserted
	public boolean addRowBefore(int rowIndex) {
		// Always refuses, because rows change only through reload. moveRow and removeRow refuse in
		// the same way.
		return false;
	}
	public IFApplication getApplication() {
		return application;
	}
	public int getColumnCount() {
		return (columns != null) ? columns.size() : 0;
	}
	/**
	 * Returns the first matching column. A null or unknown id gives -1.
	 */
	public int getColumnIndex(String itemId) {
		for(int i = 0; i < columns.size(); i++)
			if(itemId != null && itemId.equals(columns.elementAt(i)))
				return i;
		return -1;
	}

	public ValueModel createValueContainer(String id) {
		return null;
	}
	public Object getTempValue(String componentId) {
		return null;
	}
	/**
	 * Only TABLE_KEY resolves, and it resolves to this model.
	 */
	public ValueModel findElement(String id) {
		return TABLE_KEY.equals(id) ? this : null;
	}
	public ValueModel getElement(String id) {
		return findElement(id);
	}
	public void setApplication(IFApplication application) {
		this.application = application;
	}
	public void executeCommand(Component component, String id, Object value) {
	}
	public void setTempValue(String componentId, Object value) {
	}
	
	public com.calbetra.descriptor.PackageLoader getUndoManager() {
		return null;
	}
	
	public DocumentApplication getFormsApplication() {
		return (DocumentApplication) application;
	}

	// Returns a record at a given row
	public StorageItem getRecordAt(int rowIndex) {
		// An out-of-range index gives null rather than an exception.
		return (rowIndex >= 0 && rowIndex < rows.size()) ? (StorageItem) rows.elementAt(rowIndex) : null;
	}
	
	public IFModelSupport getModelSupport() {
		return null;
	}
	
	public int getMinimumRowCount() {
		return 0;
	}

	/**
	 * A subfolder is appended to the root with one trailing slash, added only when missing:
	 * "clients" gives root + "clients/" and "clients/" stays root + "clients/". The root path is
	 * returned exactly as the application supplies it.
	 */
	public String getFolderPath() {
		if(sharedFolder) {
			if(folder != null) {
				if(folder.endsWith("/"))
					return getFormsApplication().getImportPath(null) + folder;
				else
					return getFormsApplication().getImportPath(null) + folder + "/";
			} else {
				return getFormsApplication().getImportPath(null);
			}
		} else {
			if(folder != null) {
				if(folder.endsWith("/"))
					return getFormsApplication().getCaseManagerPath() + folder;
				else
					return getFormsApplication().getCaseManagerPath() + folder + "/";
			} else {
				return getFormsApplication().getCaseManagerPath();
			}
		}
	}
	
	public int getRowCount() {
		return rows.size();
	}
	
	public String getSortString() {
		return sortOrder.toSortString();
	}
	
	// Return the value in a given cell
	public Object getValue(int rowIndex, int columnIndex) {
		// Out-of-range row or column indexes give null. Otherwise the row's property named by the
		// column is read.
		if(rowIndex < 0 || rowIndex >= rows.size())
			return null;
		if(columnIndex < 0 || columnIndex >= columns.size())
			return null;
		return ((StorageItem) rows.elementAt(rowIndex)).getProperty((String) columns.elementAt(columnIndex));
	}
	public StorageItem getRowRecord(int rowIndex) {
		return (rowIndex >= 0 && rowIndex < rows.size()) ? (StorageItem) rows.elementAt(rowIndex) : null;
	}
	public int getWorkingRowCount() {
		return 0;
	}
	public boolean isSelfExtending() {
		return false;
	}
	// Moves row "fromIndex" to immediately before "toIndex"
	public boolean moveRow(int fromIndex, int toIndex) {
		return false;
	}
	/**
	 * Removes row at rowIndex
	 * 
	 * @param rowIndex The row to remove
	 * @return True if the row was removed
	 */
	public boolean removeRow(int rowIndex) {
		return false;
	}
	public void setSelfExtending(boolean selfExtending) {
	}
	public void setSortOrder(String sortString) {
		// A null or empty string means ascending on every column in config order. Columns [name,
		// status] give "name status".
		if(sortString == null || sortString.length() == 0) {
			sortString = "";
			for(int i = 0; i < columns.size(); i++) {
				if(i > 0)
					sortString += " ";
				sortString += columns.elementAt(i);
			}
		}
		sortOrder.parseSortString(sortString);
		rows.sort();
		this.fireTableDataChanged();
	}
	
	public void setValue(int rowIndex, int columnIndex, Object value) {
		// Writes the property named by the column straight to the item, then calls
		// detachObservers. An IOException is logged, not thrown. Rows are not re-sorted and no
		// table event fires here.
		if(rowIndex < 0 || rowIndex >= rows.size())
			return;
		if(columnIndex < 0 || columnIndex >= columns.size())
			return;
		StorageItem item = (StorageItem) rows.elementAt(rowIndex);
		item.setProperty((String) columns.elementAt(columnIndex), value);
		try {
			item.detachObservers();
		} catch(IOException e) {
			Log.errorThrowable(e);
		}
	}
	
	public void setSelectedItem(Object anItem) {
		// Both null and the root label select the root. Any other item is used by its string form
		// as the folder name.
		if(anItem == null || rootLabel.equals(anItem)) {
			setSelectedFolder(null);
		} else {
			setSelectedFolder(anItem.toString());
		}
	}

	public void setSelectedFolder(String folder) {
		// Reloads only when the selection really changes, so choosing the current folder again
		// does not re-read the disk.
		if(folder == null) {
			if(this.folder != null) {
				this.folder = null;
				reload();
			}
		} else if(!folder.equals(this.folder)) {
			this.folder = folder;
			reload();
		}
	}

	public String getSelectedFolder() {
		return folder;
	}

	public Object getSelectedItem() {
		return (folder != null) ? folder : rootLabel;
	}

	public int getSize() {
		// One more than the folder count, for the root label at index 0.
		return folders.size() + 1;
	}

	public Object getElementAt(int index) {
		if(index == 0) {
			return rootLabel;
		} else {
			// Combo index n maps to folders[n - 1].
			return folders.elementAt(index - 1);
		}
	}

	public void addListDataListener(ListDataListener l) {
		// List listeners share the listener list inherited from the base table model and are keyed
		// by ListDataListener type.
		listeners.add(ListDataListener.class, l);
	}

	

	public void removeListDataListener(ListDataListener l) {
		listeners.remove(ListDataListener.class, l);
	}

	public IFList getColumn(int columnIndex) {
		return null;
	}

	public Object getCurrentValue() {
		return null;
	}
	public void setValue2(Object value) {
	}
	public void addValueChangedListener(ValueChangedListener listener) {
	}
	public Object getAlternateValue() {
		return null;
	}
	public int getAlternateValueMode() {
		return 0;
	}
	public boolean isReadOnly() {
		return false;
	}
	public ModelContext getModel() {
		// The model is its own ModelContext, and getInstanceName returns the same TABLE_KEY that
		// findElement resolves.
		return this;
	}
	public String getInstanceName() {
		return TABLE_KEY;
	}
	public boolean isElseEnabled() {
		return true;
	}
	public void configure(ValueModel context, boolean force, boolean allowPartial, boolean mustHaveValue) {
	}
	public boolean isEditable() {
		return false;
	}
	public boolean isMandatory2() {
		return false;
	}
	public boolean isPersistent() {
		return false;
	}
	public boolean isSelected() {
		return false;
	}
	public boolean isValid() {
		return false;
	}
	public void removeValueChangedListener(ValueChangedListener listener) {
	}
	public void setEnabled(boolean imported) {
	}
	public boolean isVisible() {
		return false;
	}
	public Object getMaxValue() {
		return null;
	}
	public String getValueType() {
		return "table";
	}
	public boolean isList() {
		return false;
	}
	public boolean isDictionary() {
		return false;
	}

	public IFExpression getMandatoryCondition() {
		return null;
	}
	public void setMandatoryCondition(IFExpression condition) {
	}
	public boolean isHidden() {
		return false;
	}
	public Object getDefaultValue() {
		return null;
	}
	public boolean isDirty() {
		return false;
	}
	public boolean isLazy() {
		return false;
	}
	public void updateLazy() {
	}
	public void setOverflowStartIndex(int startIndex) {
	}
	public Object getMinValue() {
		return null;
	}
	public int getDecimals() {
		return 0;
	}
	public IFExpression getLabelExpression() {
		return null;
	}
	public IFExpression getCaptionExpression() {
		return null;
	}
	public IFExpression getVisibilityExpression() {
		return null;
	}
	public IFExpression getEnabledExpression() {
		return null;
	}
	public IFExpression getInitialExpression() {
		return null;
	}
	public IFExpression getBoundExpression() {
		return null;
	}
	public String getLabel() {
		return null;
	}
	public boolean isCalculated() {
		return false;
	}
	public void setRawValue(Object value) {
	}
	public void setVisibilityExpression(IFExpression expression) {
	}
	public void setEnabledExpression(IFExpression expression) {
	}
	public void setValueExpression(IFExpression expression) {
	}
	public void setLabelExpression(IFExpression expression) {
	}
	public void setCaptionExpression(IFExpression expression) {
	}
	public void setInitialExpression(IFExpression expression) {
	}
	public boolean isCheckable() {
		return false;
	}
	public boolean isOptional() {
		return false;
	}
	public Object getSavedValue() {
		return null;
	}
	public void setModel(ModelContext model) {
	}
	public FilterCriterion getRowFilter() {
		return rowFilter;
	}
	public void setRowFilter(FilterCriterion rowFilter) {
		// The new filter is applied by an immediate reload, and null clears it.
		this.rowFilter = rowFilter;
		reload();
	}
	public boolean contentShown() {
		return true;
	}
}
