/*
 * Lists the case files of one storage folder as a sortable table and, through the same object,
 * offers that folder's subfolders as combo-box choices headed by a localized "all" entry. Column
 * property names come from numbered configuration keys read once in the constructor. reload
 * rebuilds the rows and the folder list from the disk listing, then fires both table and list
 * change events. Selecting a folder, changing the filter or choosing the top entry all end in
 * reload, while setSort only re-sorts the rows already loaded. Most ValueModel and ModelContext
 * methods return fixed values, and findElement resolves the table under the name casestable.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.descriptor.PackageLoader;
import com.calbetra.dom.DynamicElement;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.files.BaseFileFilter;
import com.calbetra.forms.casemanager.support.CaseSupport;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsResourceKeys;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.resource.FormsMessages;
import com.calbetra.storage.FileStorageItem;
import com.calbetra.storage.IFileStorage;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.util.Log;
import com.calbetra.util.QuickSortVector;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class CaseManagerController extends BaseTableModel2
        implements FormsResourceKeys, ComboBoxModel, ModelContext, ValueModel, DynamicElement
{
    public static final String CASES_NAME = "CASES";
    /**
     * Only element name that findElement resolves to this object, and the name getInstanceName
     * reports.
     */
    public static final String CASES_TABLE_NAME = "casestable";

    /**
     * Comparator handed to every rows vector built here; setSort changes its keys in place, so a
     * chosen order carries over to the vectors made by later reloads.
     */
    public SortOrder            sortOrder     = new SortOrder();
    /**
     * Optional row filter; when null, reload keeps every listed file.
     */
    public FilterCondition      filter;
    public QuickSortVector      rows          = new QuickSortVector(sortOrder);
    private IFApplication       application;
    private Vector              columns;
    /**
     * Index of the column whose configured source is exactly filename; it stays -1 otherwise, and
     * a source written as -filename does not match because the test uses the unstripped text.
     */
    private int                 filenameColumn = -1;
    private boolean             useImportPath = false;

    /**
     * Subfolder name relative to the import path, or null for the top folder; getFolderPath
     * appends it and setFolder reloads only when it changes.
     */
    public String    folder  = null;
    /**
     * Combo-box choices after the all entry; reload clears it only when listing the top folder, so
     * inside a subfolder the earlier choices stay and any directories found there are appended.
     */
    public Vector    folders = new Vector();
    /**
     * Localized label shown as element 0 of the combo box and returned by getSelectedItem when no
     * subfolder is chosen.
     */
    private String   allLabel;
    private CaseSupport support;

    /**
     * Reads column sources from casemanager.colsrc0, colsrc1 and so on, stopping at the first key
     * for which getConfigString returns null, so a gap ends the list: keys 0 and 1 set with 2
     * missing give two columns. A source such as -date is stored as date, while a lone - is kept
     * because the strip needs at least two characters.
     */
    public CaseManagerController(DocumentApplication application, boolean useImportPath)
    {
        super();
        allLabel = FormsMessages.getString("casemanager.mainfolder");


        // When set, folders are resolved from the application's import path instead of the default import path.

        this.useImportPath = useImportPath;
        this.application = application;

        columns = new Vector();
        int index = 0;
        String spec = DocumentApplication.getConfigString("casemanager.colsrc" + index);

        while (spec != null)
        {
            // strip a leading hyphen from the column source
            columns.addElement(spec.length() > 1 && spec.charAt(0)=='-' ? spec.substring(1) : spec);
            if ("filename".equals(spec))
                this.filenameColumn = index;

            index++;
            spec = DocumentApplication.getConfigString("casemanager.colsrc" + index);
        }

        // Runs after the columns are read; the support object it builds is what getModelSupport
        // returns.
        createSupport();
    }

    /**
     * Instantiates the class named by casemanager.support.class through its no-argument
     * constructor and casts it to CaseSupport; a null or empty key gives the default CaseSupport.
     * Any failure, including a class that is not a CaseSupport, is logged and leaves support as it
     * was, null on the first call.
     */
    protected void createSupport()
    {
        // a custom support class may be configured; otherwise the default one is used
        String spec = DocumentApplication.getConfigString("casemanager.support.class");
        
        if( spec!=null && !"".equals(spec) ) {
            try {
                Class clazz = Class.forName(spec);
                support = (CaseSupport)clazz.newInstance();
            }
            catch( Throwable  t ) {
                Log.errorThrowable(t);
            }
        }
        else {
            support = new CaseSupport();
        }
        
    }

    public boolean addRowBefore(int rowIndex)
    {
        return false; // Unsupported operation
    }

    /**
     * Starts from an empty rows vector using the shared sortOrder, lists the current folder
     * through the first filter the DOCUMENT storage supplies, sorts, and notifies table listeners
     * and then combo-box listeners.
     */
    public void reload()
    {
        this.rows = new QuickSortVector(sortOrder);

        // Folder choices are reset only at the top level; inside a subfolder the existing choices
        // are kept so they remain selectable.
        if (this.folder == null)
            this.folders = new Vector();

        File folder = new File(getFolderPath());
        IFileStorage store = (IFileStorage) getApplication().getStorage("DOCUMENT");
        BaseFileFilter[] filters = null;
        // A subfolder is listed with the flat filter set and the top folder with the full set;
        // only element 0 of the returned array is used.
        if( this.folder !=null )
            filters = store.getFileFilters((String) null, "FILTER_ALL_FLAT");
        else
            filters = store.getFileFilters((String) null, "FILTER_ALL");

        // File.list returns null when the path cannot be listed as a directory, which leaves rows
        // empty while the events below still fire.
        String filenames[] = folder.list(filters[0]);

        if (filenames != null) 
        {
            for (int i = 0; i < filenames.length; i++)
            {
                // Names starting with _UNSAVED_ are skipped unless casemanager.showunsaved is
                // exactly yes; the test applies to directories as well as files.
                if (!filenames[i].startsWith("_UNSAVED_") || "yes".equals(DocumentApplication.getConfigString("casemanager.showunsaved")))
                {
                    File f = new File(folder, filenames[i]);
    
                    // Directories become folder choices and never rows, and the filter is applied
                    // only to files.
                    if (f.isDirectory())
                    {
                        folders.addElement(filenames[i]);
                    }
                    else 
                    {
                        FileStorageItem item = store.getEntry(f);

                        if (this.filter == null || this.filter.matches(item))
                            rows.addElement(item);
                    }
                }
            }
        }

        rows.sort();
        fireTableDataChanged();
        fireFolderListChanged();
    }

    /**
     * Walks the listener list from the end in steps of two because it holds class and listener in
     * pairs, calling only ListDataListener entries. The event range ends at getSize()-1, which is
     * at least 0 because of the all entry.
     */
    private void fireFolderListChanged()
    {
        ListDataEvent e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, getSize() - 1);
        Object[] ls = listeners.getListenerList();
        for (int i = ls.length - 2; i >= 0; i -= 2)
            if (ls[i] == ListDataListener.class)
                ((ListDataListener) ls[i + 1]).contentsChanged(e);
    }

    @Override
    public IFApplication getApplication()
    {
        return application;
    }

    public DocumentApplication getDocumentApplication()
    {
        return (DocumentApplication) application;
    }

    @Override
    public int getColumnCount()
    {
        return columns != null ? columns.size() : 0;
    }

    /**
     * Returns null for an index outside the loaded rows instead of throwing.
     */
    public com.calbetra.storage.StorageItem getItem(int rowIndex)
    {
        if (rowIndex < 0 || rowIndex >= rows.size())
            return null;

        return ((com.calbetra.storage.StorageItem) rows.elementAt(rowIndex));
    }

    public int getMinimumRowCount()
    {
        return 0;
    }

    /**
     * Joins either the application's resolved import path or its default import path with the
     * subfolder and a trailing slash: a base of /data/ with folder clients or clients/ gives
     * /data/clients/. With no subfolder the base is returned unchanged, with no slash added.
     */
    public String getFolderPath()
    {
        String folderPath;

        if (this.useImportPath)
        {
            if (folder != null)
            {
                if (folder.endsWith("/"))
                    folderPath = getDocumentApplication().resolveImportPath(null) + folder;
                else
                    folderPath = getDocumentApplication().resolveImportPath(null) + folder + "/";
            }
            else
            {
                folderPath = getDocumentApplication().resolveImportPath(null);
            }
        }
        else
        {
            if (folder != null)
            {
                if (folder.endsWith("/"))
                    folderPath = getDocumentApplication().getDefaultImportPath() + folder;
                else
                    folderPath = getDocumentApplication().getDefaultImportPath() + folder + "/";
            }
            else
            {
                folderPath = getDocumentApplication().getDefaultImportPath();
            }
        }

        return folderPath;
    }

    @Override
    public int getRowCount()
    {
        return rows.size();
    }

    public String getSortString()
    {
        return sortOrder.toSortString();
    }

    /**
     * Reads the item property named by the column's stripped source, so a column configured as
     * -size reads property size; out-of-range indexes give null.
     */
    public Object getValue(int rowIndex, int columnIndex)
    {
        if (rowIndex < 0 || rowIndex >= rows.size())
            return null;

        if (columnIndex < 0 || columnIndex >= columns.size())
            return null;

        com.calbetra.storage.StorageItem item = (com.calbetra.storage.StorageItem) rows.elementAt(rowIndex);

        return item.getProperty((String) columns.elementAt(columnIndex));
    }

    /** As getItemAt. */
    public StorageItem getStorageItemAt(int index) { return getItemAt(index); }

    public StorageItem getItemAt(int index)
    {
        if (index < 0 || index >= rows.size())
            return null;
        else
            return (StorageItem) rows.elementAt(index);
    }

    public int getWorkingRowCount()
    {
        return 0;
    }

    public boolean isSelfExtending()
    {
        return false;
    }

    public boolean moveRow(int fromRowIndex, int toRowIndex)
    {
        return false; // Unsupported operation
    }

    public boolean removeRow(int rowIndex)
    {
        return false; // Unsupported operation
    }

    /**
     * A null or empty spec sorts by every column ascending in configured order, so columns name
     * and size give the spec name size. The loaded rows are re-sorted in place without listing the
     * disk again.
     */
    public void setSort(String spec)
    {
        if (spec == null || spec.length() == 0)
        {
            spec = "";

            for (int i = 0; i < columns.size(); i++)
            {
                if (i > 0) spec += " ";
                spec += columns.elementAt(i);
            }
        }

        sortOrder.setSortString(spec);
        rows.sort();
        fireTableDataChanged();
    }

    public void setSelfExtending(boolean selfExtending)
    {
    }

    /**
     * Writes the property named by the column, then calls detachObservers on the item; an
     * IOException from that call is logged, not rethrown. Out-of-range indexes are ignored.
     */
    public void setValue(int rowIndex, int columnIndex, Object value)
    {
        if (rowIndex < 0 || rowIndex >= rows.size()) return;
        if (columnIndex < 0 || columnIndex >= columns.size()) return;
        com.calbetra.storage.StorageItem item = (com.calbetra.storage.StorageItem) rows.elementAt(rowIndex);
        item.setProperty((String) columns.elementAt(columnIndex), value);
        try
        {
            item.detachObservers();
        }
        catch (IOException e)
        {
            Log.errorThrowable(e);
        }

    }

    /**
     * Combo-box selection: null or the all label returns to the top folder, and anything else is
     * used through its toString value as a subfolder name.
     */
    public void setSelectedItem(Object item)
    {

        if ((item == null) || allLabel.equals(item))
        {
            setFolder(null);
        }
        else
        {
            setFolder(item.toString());
        }
    }

    /**
     * Reloads only when the folder actually changes, so reselecting the current entry does no disk
     * listing.
     */
    public void setFolder(String selectedFolder)
    {
        if (selectedFolder == null)
        {
            if (this.folder != null)
            {
                this.folder = null;
                reload();
            }
        }
        else if (!selectedFolder.equals(this.folder))
        {
            this.folder = selectedFolder;
            reload();
        }
    }

    public String getFolder()
    {
        return folder;
    }

    public Object getSelectedItem()
    {
        return folder != null ? (Object) folder : allLabel;
    }

    /**
     * One more than the folder count because index 0 is the all label, as getElementAt shows.
     */
    public int getSize()
    {
        return folders.size() + 1;
    }

    public Object getElementAt(int index)
    {
        if (index == 0)
            return allLabel;
        else
            return folders.elementAt(index - 1);
    }

    /**
     * Combo-box listeners go into the same listeners list as table listeners, kept apart by their
     * class key, which is how fireFolderListChanged finds them.
     */
    public void addListDataListener(ListDataListener l)
    {
        listeners.add(ListDataListener.class, l);
    }

    public void removeListDataListener(ListDataListener l)
    {
        listeners.remove(ListDataListener.class, l);
    }

    @Override
    public IFList getColumn(int i)
    {
        return null;
    }

    /**
     * Matches names exactly against the stripped column sources; a null name gives -1.
     */
    @Override
    public int getColumnIndex(String name)
    {
        for (int i = 0; i < columns.size(); i++)
            if (name != null && name.equals(columns.elementAt(i))) return i;

        return -1;
    }

    @Override
    public com.calbetra.model.ValueModel getElement(String name)
    {
        return null;
    }

    public Object getTempValue(String key)
    {
        return null;
    }

    /**
     * Resolves only casestable to this table; any other name, including null, gives null.
     */
    @Override
    public com.calbetra.model.ValueModel findElement(String elementName)
    {
        return CASES_TABLE_NAME.equals(elementName) ? this : null;
    }

    public void setApplication( IFApplication app ) 
    {
        this.application = app;
    }

    public void setTempValue(String key, Object value)
    {
    }

    public PackageLoader getUndoManager()
    {
        return null;
    }

    /**
     * Returns the object built by createSupport, which is null if loading a configured class
     * failed.
     */
    public IFModelSupport getModelSupport()
    {
        return support;
    }

    public void executeCommand(Component source, String commandName, Object data)
    {
    }

    public void addValueChangedListener(ValueChangedListener listener)
    {
    }

    public boolean isElseEnabled()
    {
        return true;
    }

    public void configure(ValueModel parent, boolean lockIndexedChildren, boolean recursive, boolean lazy)
    {
    }

    public Object getDefaultValue()
    {
        return null;
    }

    /**
     * The table serves as its own model context.
     */
    public com.calbetra.model.ModelContext getModel()
    {
        return this;
    }

    public String getInstanceName()
    {
        return CASES_TABLE_NAME;
    }

    public Object getCurrentValue()
    {
        return null;
    }

    public Object getMinValue()
    {
        return null;
    }

    public Object getMaxValue()
    {
        return null;
    }

    public int getDecimals()
    {
        return 0;
    }

    public IFExpression getCaptionExpression()
    {
        return null;
    }

    public String getLabel()
    {
        return "table";
    }

    public boolean isReadOnly()
    {
        return false;
    }

    public boolean isHidden()
    {
        return false;
    }

    public boolean isEditable()
    {
        return false;
    }

    public boolean isMandatory2()
    {
        return true;
    }

    public boolean isCalculated()
    {
        return false;
    }

    public boolean isPersistent()
    {
        return false;
    }

    public boolean isDirty()
    {
        return false;
    }

    public boolean isValid()
    {
        return false;
    }

    public boolean isSelected()
    {
        return false;
    }

    public void removeValueChangedListener(ValueChangedListener listener)
    {
    }

    public void setEnabled( boolean enabled )
    {
    }

    public void setValue2(Object value)
    {
    }

    public void setInitialExpression(IFExpression expr)
    {
    }

    public boolean isVisible()
    {
        return false;
    }

    public boolean isCheckable()
    {
        return false;
    }

    public boolean isOptional()
    {
        return false;
    }

    public boolean isLazy()
    {
        return false;
    }

    public void updateLazy()
    {
    }

    public void setOverflowStartIndex(int newIndex)
    {
    }

    public FilterCondition getFilter()
    {
        return this.filter;
    }

    /**
     * Stores the filter and reloads at once; passing null shows all files again.
     */
    public void setFilter( FilterCondition filter )
    {
        this.filter = filter;
        this.reload();
    }

    public boolean contentShown()
    {
        return true;
    }

    public Object getSavedValue()
    {
        return null;
    }

    public void setRawValue(Object value)
    {
    }

    public IFExpression getEnabledExpression()
    {
        return null;
    }

    public void setValueExpression(IFExpression expr)
    {
    }

    public void setModel(ModelContext model)
    {        
    }

}
