/*
 * Serves as the case manager's table model over the case files in one folder, and as the combo box
 * model that lists the root and its subfolders. Columns are read from settings when the object is
 * built. reload scans the current directory, looks each file up in document storage, filters and
 * sorts the rows, and notifies table listeners. Changing the folder, the filter or the sort spec
 * triggers a reload or a resort. The IFModel and IFValueContainer methods mostly return fixed
 * values, exposing the controller itself under the id "casestable".
 */
package com.calbetra.forms.casemanager;

import com.calbetra.dom.DynamicElement;
import com.calbetra.forms.model.FormsResourceKeys;
import com.calbetra.storage.StorageItem;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.resource.FormsMessages;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFValueContainer;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.font.Dialogs;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.QuickSortVector;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

public class CaseController extends BaseTableModel2 implements FormsResourceKeys, ComboBoxModel, IFModel, IFValueContainer, DynamicElement {
	public static final String CASES_NAME = "CASES";
	public static final String CASES_TABLE_ID = "casestable";

	/**
	 * The comparator is shared with rowList, so parseSpec on it changes the order that the next
	 * sort() applies.
	 */
	private CaseComparator sortSpec = new CaseComparator();
	private FilterCondition filter;
	private QuickSortVector rowList = new QuickSortVector(sortSpec);
	private IFApplication application;
	private Vector columns; // of String: column names
	/**
	 * Index of the column named "filename", or -1 when no such column is configured.
	 */
	private int fileNameColumn = -1;
	private String selectedFolder = null;
	/**
	 * Subfolder names that the combo box model lists after the root entry.
	 */
	private Vector folders = new Vector();
	private String rootName = FormsMessages.getString("casemanager.mainfolder");
	
	/**
	 * Columns come from the settings casemanager.colsrc0, casemanager.colsrc1 and so on, read
	 * until the first missing number, so a gap ends the list; if "filename" appears twice, the
	 * later index wins.
	 */
	public CaseController(DocumentApplication app, String id) {
		
		this.application = app;
		this.columns = new Vector();
		int i = 0;
		String colName = DocumentApplication.getSetting("casemanager.colsrc" + i);
		while (colName != null) {
			columns.addElement(colName);
			if ("filename".equals(colName)) {
				fileNameColumn = i;
			}
			colName = DocumentApplication.getSetting("casemanager.colsrc" + (++i));
		}
	}
	
	/**
	 * Rows come only from reload's directory scan, so inserting, moving and removing rows are
	 * refused by returning false.
	 */
	public boolean addRowBefore(int index) {
		return false;
	}

	/**
	 * Names starting with _UNSAVED_ are skipped, directories go to the folder list, and every
	 * other entry is fetched from document storage and kept when no filter is set or it matches.
	 * The folder list is cleared only at the root level, so a subfolder's directories are added to
	 * the entries already held. The rows are then sorted and table listeners are told that the
	 * data changed.
	 */
	public void reload() {
		rowList = new QuickSortVector(sortSpec);
		if (selectedFolder == null) {
			folders = new Vector();
		}
		File f = new File(getCurrentDirectory());
	
		String[] fileNames = f.list(((DocumentApplication)application).getOpenFilter(selectedFolder==null));
		// File.list returns null when the directory cannot be read, which leaves the table empty.
		if (fileNames != null) {
			for (int i = 0; i < fileNames.length; i++) {
				if (!fileNames[i].startsWith("_UNSAVED_")) {
					File file = new File(f, fileNames[i]);
					if (file.isDirectory()) {
						folders.addElement(fileNames[i]);
					} else {
						StorageItem r = getWorkspace().getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(getCurrentDirectory() + fileNames[i]);
						
						if(filter == null ||
							filter.matches(r)) {
							rowList.addElement(r);
						}
					}
				}
			}
		}
		rowList.sort();
		fireTableDataChanged();
	}
	
	
	public IFApplication getApplication() {
		return application;
	}

	public DocumentApplication getWorkspace() {
		return (DocumentApplication) application;
	}
	public int getColumnCount() {
		return columns != null ? columns.size() : 0;
	}
	/**
	 * With no filename column the index is -1, and getValue's range check turns that into null.
	 */
	public String getFileName(int index) {
		return (String) getValue(index, fileNameColumn);
	}

	public int getMinimumRowCount() {
		return 0;
	}

	/**
	 * Appends a trailing slash when it is missing: folder "clients" gives the case manager path
	 * followed by "clients/", which reload puts in front of each file name.
	 */
	public String getCurrentDirectory() {
		if (selectedFolder != null) {
			if (selectedFolder.endsWith("/")) {
				return getWorkspace().getCaseManagerPath() + selectedFolder;
			} else {
				return getWorkspace().getCaseManagerPath() + selectedFolder + "/";
			}
		}
		return getWorkspace().getCaseManagerPath();
	}

	public int getRowCount() {
		return rowList.size();
	}

	public String getSortAttributes() {
		return sortSpec.toSpecString();
	}

	/**
	 * A row or column out of range yields null rather than an exception; the column index picks
	 * the property name that is read from the row.
	 */
	public Object getValue(int row, int column) {
		if (row >= 0 && row < rowList.size()) {
			if (column >= 0 && column < columns.size()) {
				return ((StorageItem) rowList.elementAt(row)).getProperty((String) columns.elementAt(column));
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	public StorageItem getRow(int row) {
		if(row >= 0 && row < rowList.size()) {
			return ((StorageItem)rowList.elementAt(row));
		}
		return null;
	}
	public int getWorkingRowCount() {
		return 0;
	}

	public boolean isSelfExtending() {
		return false;
	}

	public boolean moveRow(int fromIndex, int toIndex) {
		return false;
	}

	public boolean removeRow(int index) {
		return false;
	}

	/**
	 * A null or empty spec becomes every column ascending in configured order; columns name and
	 * status give "name status". The existing rows are resorted without rereading the directory.
	 */
	public void setSortAttributes(String sortSpecString) {
		if (sortSpecString == null || sortSpecString.length() == 0) {
			sortSpecString = "";
			for (int i = 0; i < columns.size(); i++) {
				if (i > 0) {
					sortSpecString += " ";
				}
				sortSpecString += columns.elementAt(i);
			}
		}

		sortSpec.parseSpec(sortSpecString);
		rowList.sort();
		fireTableDataChanged();
	}

	/**
	 * Cells out of range are ignored; a failed write shows an error dialog on the manage frame and
	 * logs the exception.
	 */
	public void setValue(int row, int column, Object value) {
		if (row >= 0 && row < rowList.size()) {
			if (column >= 0 && column < columns.size()) {
				StorageItem rec = (StorageItem) rowList.elementAt(row);
				try {
					rec.setAttribute((String) columns.elementAt(column), value);
				} catch (IOException e) {
					Dialogs.showError(
						FormsMessages.getBundle(),
						getWorkspace().getManageFrame(),
						"couldnotsetattribute",
						null);
					ErrorLog.log(e);
				}
			}
		}
	}

	/**
	 * The root label or null selects the top-level folder; any other item is used, by its string
	 * form, as a folder path.
	 */
	public void setSelectedItem(Object obj) {
		if (obj == null || rootName.equals(obj)) {
			setSelectedFolder(null);
		} else {
			setSelectedFolder(obj.toString());
		}
	}

	/**
	 * Reloads only when the selection actually changes, so choosing the same folder again keeps
	 * the current rows.
	 */
	public void setSelectedFolder(String value) {
		if (value == null) {
			if (selectedFolder != null) {
				selectedFolder = null;
				reload();
			}
		} else if (!value.equals(selectedFolder)) {
			selectedFolder = value;
			reload();
		}
	}
	public String getSelectedFolder() {
		return selectedFolder;
	}
	public Object getSelectedItem() {
		if (selectedFolder != null) {
			return selectedFolder;
		} else {
			return rootName;
		}
	}
	/**
	 * One more than the folder count, because index 0 is the root label.
	 */
	public int getSize() {
		return folders.size() + 1;
	}
	public Object getElementAt(int index) {
		if (index == 0) {
			return rootName;
		} else {
			return folders.elementAt(index - 1);
		}
	}

	/**
	 * @param l javax.swing.event.ListDataListener
	 */
	public void addListDataListener(ListDataListener l) {
		listeners.add(ListDataListener.class, l);
	}
	/**
	 * @param l javax.swing.event.ListDataListener
	 */
	public void removeListDataListener(ListDataListener l) {
		listeners.remove(ListDataListener.class, l);
	}
	public void setSelfExtending(boolean value) {
	}
	public IFList getColumn(int columnIndex) {
		return null;
	}
	/**
	 * Returns the first matching index, or -1 for a null or unknown name.
	 */
	public int getColumnIndex(String name) {
		for (int i = 0; i < columns.size(); i++) {
			if (name != null && name.equals(columns.elementAt(i))) {
				return i;
			}
		}
		return -1;
	}
	public com.calbetra.model.IFValueContainer createValueContainer(String id) {
		return null;
	}
	public java.lang.Object getValue(java.lang.String name) {
		return null;
	}
	public com.calbetra.model.IFValueContainer getValueContainer(java.lang.String name) {
		// Only the id "casestable" resolves, and it resolves to this controller.
		return CASES_TABLE_ID.equals(name) ? this : null;
	}
	public void setApplication(com.calbetra.model.IFApplication app) {
		this.application = app;
	}
	public void setValue(java.lang.String valueName, java.lang.Object value) {
	}
	public com.calbetra.template.TemplateLoader getNameRepository() {
		return null;
	}
	public com.calbetra.model.IFModelSupport getSupport() {
		return null;
	}
	public void handleCommand(java.awt.Component source, java.lang.String command, java.lang.Object arg) {
	}
	public void addValueChangedListener(com.calbetra.swing.event.ValueChangedListener l) {
	}
	public boolean hasContent() {
		return true;
	}
	public void importFrom(com.calbetra.model.IFValueContainer sourceContainer, boolean recursive, boolean overwriteOverrides, boolean ifUpToDate) {
	}
	public java.lang.Object getExpressionValue() {
		return null;
	}
	public com.calbetra.model.IFModel getModel() {
		return this;
	}
	public java.lang.String getId() {
		return CASES_TABLE_ID;
	}
	public java.lang.Object getValue() {
		return null;
	}
	public java.lang.Object getDisplayValue() {
		return null;
	}
	public java.lang.Object getAlternateValue() {
		return null;
	}
	public int getAlternateValueMode() {
		return 0;
	}
	public com.calbetra.dom.expressions.IFExpression getMandatoryCondition() {
		return null;
	}
	public java.lang.String getValueType() {
		return "table";
	}
	public boolean hasAlternateValue() {
		return false;
	}
	public boolean hasExpression() {
		return false;
	}
	public boolean isEnabled() {
		return false;
	}
	public boolean isMandatory() {
		return false;
	}
	public boolean isImported() {
		return false;
	}
	public boolean isOverridable() {
		return false;
	}
	public boolean isOverridden() {
		return false;
	}
	public boolean isIgnoreContent() {
		return false;
	}
	public void removeValueChangedListener(com.calbetra.swing.event.ValueChangedListener l) {
	}
	public void setImported(boolean imported) {
	}
	public void setValue(java.lang.Object value) {
	}
	public void setMandatoryCondition(com.calbetra.dom.expressions.IFExpression mandatoryCondition) {
	}
	public boolean supportsOverrides() {
		return false;
	}
	public boolean isList() {
		return false;
	}
	public boolean isDictionary() {
		return false;
	}
	public boolean isLazy() {
		return false;
	}
	public void updateLazy() {
	}
	public void setOverflowStartIndex(int overflowStartIndex) {
	}

	/**
	 * Returns the filter.
	 * @return FilterCondition
	 */
	public FilterCondition getFilter() {
		return filter;
	}

	/**
	 * Sets the filter.
	 * @param filter The filter to set
	 */
	public void setFilter(FilterCondition filter) {
		// Setting a filter, including null for no filter, reloads the listing at once.
		this.filter = filter;
		reload();
	}
	
	public boolean contentShown() {
		return true;
	}

}
