package com.calbetra.dom;

import com.calbetra.dom.expressions.ExpressionParser;
import com.calbetra.dom.expressions.IFExpression;
import com.calbetra.model.ChangeListener;
import com.calbetra.model.ChangeSource;
import com.calbetra.model.EntryException;
import com.calbetra.model.IFList;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.Log;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A table node has different columns that can have different value types.
 * The table node can have a min-entries attribute. The min-entries value
 * for all columns must be the same. If no min-entries attribute is specified,
 * the min-entries value of the first column is used. If there are no
 * columns, zero min-entries are used.
 */
public class TableNode extends BaseNode implements NodeFactory, DynamicElement, ListChangedListener, IFTableModel {

    public static final String TAG_NAME = "table";

    /**
     * Holds the IFList columns in document order; when a notes column exists it is always the last
     * element, which getColumnIndex and isNoteColumn rely on.
     */
    private Vector columns; // Columns and notes column.
    /**
     * Number of rows shown; kept equal to the size of the largest column by updateRowCount and
     * adjusted by delta in listChanged.
     */
    private int rowCount = 0; // Start with empty table.
    /**
     * Rows below this index cannot be removed or moved; see isPaddedRow and moveRow.
     */
    private int minimumRowCount = 0; // Start with empty table.
    /**
     * Set while syncColumns pads columns so that the resulting list events do not change rowCount
     * a second time.
     */
    private boolean updatingColumns = false; // Flag for syncColumns().
    /**
     * Set around multi-column edits so each column's cell change is not fired; structural insert
     * and remove events still pass.
     */
    private boolean suppressEvents = false;

    /**
     * Empty string means "no notes column"; hasNotes tests this, and the getters map it to null.
     */
    private String noteId = "";
    private String notesId = "";

    private boolean enabled = true;
    protected IFExpression enabledCondition = null;
    private boolean emptyOnDisable = false;

    public TableNode(Element element) {
        super(element);
    }

    /*
     * ====================================================================== NODE
     * METHODS
     * ======================================================================
     */

    public void connect() {}

    public void disconnect() {}

    public void cleanUp() {}

    public boolean isLazy() {
        return false;
    }

    public void updateLazy() {
        // Default: does nothing.
    }

    /*
     * ====================================================================== NODE
     * INTERFACE
     * ======================================================================
     */

    public void setSelfExtending(boolean flag) {}

    public boolean isSelfExtending() {
        return false;
    }

    public boolean skipMinEntries() {
        return "yes".equals(getAttribute("skip-min-entries"));
    }

    /**
     * @return Note id of this table, or null if the table has no
     *         notes column.
     */
    public String getNoteId() {
        // An empty id is reported as null so callers need not know the empty-string convention.
        if (noteId.equals("")) {
            return null;
        } else {
            return noteId;
        }
    }

    public String getNotesId() {
        if (notesId.equals("")) {
            return null;
        } else {
            return notesId;
        }
    }

    /*
     * ======================================================================= DATA
     * ACCESS
     * =======================================================================
     */

    public int getWorkingRowCount() {
        return 0;
    }

    /**
     * Inserts an empty row in all columns.
     * @param index the index of the row that will be created.
     * @return true, if row was inserted, false otherwise.
     */
    public boolean addRowBefore(int index) {
        // The finally block clears suppressEvents even if a column throws, otherwise later cell
        // changes would stay silent.
        try {
            // Suppress cell change events while the columns are edited.
            suppressEvents = true;

            // Every column gets the new entry so all stay the same length; the row event then
            // comes from listChanged once computeRowDelta sees equal sizes.
            for (int i = 0; i < getColumnCount(); i++) {
                getColumn(i).addEmptyEntryBefore(index);
            }
            return true;
        } finally {
            suppressEvents = false;
        }
    }

    /**
     * Returns the number of columns in this table.
     */
    public int getColumnCount() {
        return columns.size();
    }

    /**
     * Returns the column index for columnId.
     * @param columnId the id of the column as defined in the configuration.
     * @return the index of the column or -1, if not found.
     */
    public int getColumnIndex(String columnId) {
        if (columnId != null) {
            for (int i = 0; i < columns.size(); i++) {
                // Assumes every column is an IFAbstractNode; a column that is not will throw
                // ClassCastException here.
                if (columnId.equals(((IFAbstractNode) getColumn(i)).getId())) {
                    return i;
                }
            }
        }
        // "note" is an alias for the notes column when its own id does not match, for example when
        // the note id came from the table id.
        if ("note".equals(columnId) && hasNotes()) {
            return getColumnCount() - 1;
        }
        return -1;
    }

    public IFList getColumn(int index) {
        return (IFList) columns.elementAt(index);
    }

    /**
     * Returns the difference between the common size of all columns and the
     * current row count, or 0 if the columns differ in size.
     */
    private int computeRowDelta() {
        // Test whether all columns have the same size.
        int delta = -1; // Negative until the first column is seen.
        for (int i = 0; i < getColumnCount(); i++) {
            IFList column = getColumn(i);

            if (delta < 0) {
                delta = column.size();
            } else if (delta != column.size()) {
                // If columns have different lengths, delta has no single value.
                return 0;
            }
        }

        if (delta < 0) {
            // No columns => no change.
            return 0;
        } else {
            return delta - rowCount;
        }

    }

    /**
     * Updates the minimum entries value for this table.
     * Try to use "min-entries" attribute. If not available, derive
     * value from min-entries values of columns. Test whether min-entries
     * of all columns are the same.
     */
    private void updateMinimumRowCount() {
        // An explicit table attribute wins over anything the columns declare.
        if (element.hasAttribute("min-entries")) {
            minimumRowCount = getIntAttribute("min-entries");
            return;
        }
        if (getColumnCount() == 0) {
            minimumRowCount = 0;
            return;
        }

        // -1 marks "no column read yet"; the first column then sets the value the others are
        // checked against.
        int minEntries = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            if (minEntries == -1) {
                minEntries = getColumn(i).getMinEntries();

            } else if (minEntries != getColumn(i).getMinEntries() && !isNoteColumn(i)) {
                Log.error("TableNode id = \"" + getId() + "\": all columns must have same min-entries!");
            }
        }
        minimumRowCount = minEntries;
    }

    private boolean isNoteColumn(int index) {
        if (hasNotes() && index == getColumnCount() - 1) {
            return true;
        }
        return false;
    }

    /**
     * Sets the row count to the size of the largest column.
     */
    private void updateRowCount() {
        // Harmless but redundant: with no columns the loop below leaves maxEntries at 0 anyway.
        if (getColumnCount() == 0) rowCount = 0;

        int maxEntries = 0;
        for (int i = 0; i < getColumnCount(); i++) {
            maxEntries = Math.max(maxEntries, getColumn(i).size());

        }
        rowCount = maxEntries;
    }

    public boolean isPaddedRow(int row) {
        // A padded row is one added beyond the minimum; only these may be removed. Example:
        // minimum 2, rowCount 5 gives rows 2 to 4.
        if (row >= minimumRowCount && row < rowCount) {
            return true;
        }
        return false;
    }

    public boolean isEmptyOnDisable() {
        return emptyOnDisable;
    }

    /**
     * Pads every column up to max(minimum, largest column) so all columns have the same length and
     * cells can be read by row.
     */
    private void syncColumns() {
        try {
            updatingColumns = true;
            updateMinimumRowCount();
            updateRowCount();
            int rows = Math.max(minimumRowCount, rowCount);

            for (int c = 0; c < getColumnCount(); c++) {
                IFList column = getColumn(c);
                // Each addEmptyEntry fires a list event; updatingColumns makes listChanged ignore
                // it.
                while (column.size() < rows) {
                    column.addEmptyEntry();
                }
            }
            rowCount = rows;

        } finally {
            updatingColumns = false;
        }
    }

    /**
     * Updates the row count and notifies the listeners when a column
     * changes.
     */
    public void listChanged(ListChangedEvent event) {
        // Events raised while syncColumns pads columns must not change rowCount again.
        if (updatingColumns) return;

        // Events from lists that are not columns of this table are ignored.
        int column = columns.indexOf(event.getSource());
        if (column < 0) return;

        int row = event.getIndex();
        int delta;
        switch (event.getType()) {
        case 1:
            // Type 1 is handled as an insertion. Only the column that brings all sizes level
            // produces a nonzero delta, so the rows are announced once.
            delta = computeRowDelta();
            if (delta == 0) return;
            rowCount += delta;
            // The event index is taken as the last new row. Example: row 6 with delta 2 reports
            // rows 5 to 6.
            fireRowsInserted(row - delta + 1, row);
            break;

        case 2:
            delta = computeRowDelta();
            if (delta == 0) return;
            rowCount += delta;
            // delta is negative here. Example: row 3 with delta -2 reports rows 3 to 4.
            fireRowsRemoved(row, row - delta - 1);
            break;

        case 3:
            // Note: row can be -1.
            if (suppressEvents) return;
            if (row == -1) {
                fireCellsChanged(-1, -1, column);
            } else if (row < getRowCount()) {
                fireCellsChanged(row, row, column);
            }
        }
    }

    public Object getValue(int row, int column) {
        // Rows past rowCount read as null unless log flag 16 is set, in which case the column is
        // asked directly.
        if (row >= rowCount && !Log.isFlagSet(16)) {
            return null;
        }
        return getColumn(column).getDisplayValue(row);
    }

    public void setValue(int row, int column, Object value) {
        // Any failure while storing a cell is logged and swallowed, so the table edit silently
        // does not take effect.
        try {
            getColumn(column).setValue(value, row);
        } catch (Throwable t) {
            Log.exception(t);
        }
    }

    public void setAlternativeShown(int row, int column, boolean value) {
    }

    public void setStatusShown(int row, int column, boolean value) {
    }

    public boolean moveRow(int row1, int row2) {

        // Rows inside the minimum are fixed; neither source nor target may lie there.
        if (row1 < getMinimumRowCount() || row2 < getMinimumRowCount()) {
            return false;
        } else if (row1 >= getRowCount() || row2 > getRowCount()) {
            return false;
        }
        try {
            suppressEvents = true;

            // Every column moves the same entry so that rows stay aligned across columns.
            for (int i = 0; i < getColumnCount(); i++) {
                getColumn(i).moveEntry(row1, row2);
            }
            // Tell listeners after all columns have been edited.
            fireRowMoved(row1, row2);
            return true;
        } finally {
            suppressEvents = false;

        }
    }

    /**
     * Removes the row at row, if it lies between the minimum row count and
     * the current row count.
     * 
     * @return true, if successful, false if not.
     */
    public boolean removeRow(int row) {
        // Only padded rows, at or above the minimum and below rowCount, can be removed.
        if (!isPaddedRow(row)) {
            return false;
        }
        try {
            suppressEvents = true;
            boolean result = true;

            for (int i = 0; i < getColumnCount(); i++) {
                // first, remove entries in all columns.
                try {
                    // A failing column is logged and the others are still processed, so columns
                    // may end up with different lengths; the result is then false.
                    getColumn(i).removeEntryAt(row);
                } catch (EntryException e) {
                    Log.exception(e);
                    result = false;
                }
            }

            // Observers are notified only after every column has lost its entry, so any values
            // computed from other columns see the final state.
            for (int i = 0; i < getColumnCount(); i++) {
                // Then, update all columns to make sure they consistently
                // calculate their values.
                ((BaseNode) getColumn(i)).notifyObservers();
            }

            return result;
        } finally {
            suppressEvents = false;

        }
    }

    /*
     * ===========================================================================
     * Table model
     * ===========================================================================
     */

    public int getRowCount() {
        return rowCount;
    }

    public int getMinimumRowCount() {
        return minimumRowCount;
    }

    public Object getColumnTotal(int columnIndex) {
        return null;
    }

    public Color getForeground(int row, int column) {
        return SystemColor.textText;
    }

    public Color getBackground(int row) {
        return null;
    }

    /**
     * Is the given row completely without content?
     * A row is considered to have content, if any of its cells has
     * a value not equal to null.
     */
    public boolean rowEmpty(int row) {
        // Out-of-range rows count as empty rather than throwing.
        if (row < 0 || row >= getRowCount()) {
            return true;
        }
        for (int col = 0; col < getColumnCount(); col++) {
            Object value = getValue(row, col);
            if (value != null) {
                return false;
            }
        }
        return true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Checks if the cell in the given column is enabled,
     * i.e. if it can be edited by the user.
     */
    public boolean isEnabled(int row, int col) {
        if (col < 0 || col >= getColumnCount()) {
            return false;
        }
        return getColumn(col).isEnabled(row);
    }

    /**
     * Checks if the given cell has imported content.
     */
    public boolean isImported(int row, int col) {
        if (col < 0 || col >= getColumnCount()) {
            return false;
        }
        return getColumn(col).isImported(row);
    }

    /**
     * Checks if the given cell has overridden content.
     */
    public boolean isOverridden(int row, int col) {
        if (col < 0 || col >= getColumnCount()) {
            return false;
        }
        return getColumn(col).isOverridden(row);
    }

    /**
     * Checks if the given cell is mandatory.
     */
    public boolean isMandatory(int row, int col) {
        if (col < 0 || col >= getColumnCount()) {
            return false;
        }
        return getColumn(col).isMandatory(row);
    }

    /*
     * ======================================================================
     * TABLE EVENTS
     * ======================================================================
     */

    // Cached class object for IFTableModelListener.
    static Class cachedListenerClass;

    /**
     * Adds a listener to the current table.
     */
    public void addModelListener(IFTableModelListener l) {
        Class cls = cachedListenerClass;
        if (cls == null) {
            try {
                cachedListenerClass = cls = Class.forName("com.calbetra.swing.event.IFTableModelListener");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // The class object is the key under which listeners are stored; removeModelListener and
        // the fire methods must use the same one.
        listenerList.add(cls, l);
    }

    public void removeModelListener(IFTableModelListener r) {
        Class cls = cachedListenerClass;
        if (cls == null) {
            try {
                cachedListenerClass = cls = Class.forName("com.calbetra.swing.event.IFTableModelListener");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        listenerList.remove(cls, r);
    }

    /*
     * ----------------------------------------------------------------------
     * Event firing methods
     * ----------------------------------------------------------------------
     */

    /**
     * Fires event, if rows were inserted into the table.
     * 
     * @param firstRow The first inserted row.
     * @param lastRow The last inserted row.
     */
    protected void fireRowsInserted(int firstRow, int lastRow) {
        Object[] listeners = listenerList.getListenerList();
        IFTableModelEvent e = null;
        for (int i = 0; i <= listeners.length - 2; i += 2) {
            Object listenerType = listeners[i];
            Class cls = cachedListenerClass;
            if (cls == null) {
                try {
                    cachedListenerClass = cls = Class.forName("com.calbetra.swing.event.IFTableModelListener");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }

            if (listenerType == cls) {
                if (e == null) {
                    e = new IFTableModelEvent(this, firstRow, lastRow);
                }
                ((IFTableModelListener) listeners[i + 1]).rowsInserted(e);
            }
        }
    }

    /**
     * Fires event, if the value in a cell changes.
     * 
     * @param firstRow the first row index of changed cells.
     * @param lastRow the last row index of changed cells.
     * @param column
     */
    protected void fireCellsChanged(int firstRow, int lastRow, int column) {
        Object[] listeners = listenerList.getListenerList();
        IFTableModelEvent e = null;
        for (int i = 0; i <= listeners.length - 2; i += 2) {
            Object listenerType = listeners[i];
            Class cls = cachedListenerClass;
            if (cls == null) {
                try {
                    cachedListenerClass = cls = Class.forName("com.calbetra.swing.event.IFTableModelListener");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }

            if (listenerType == cls) {
                if (e == null) {
                    e = new IFTableModelEvent(this, firstRow, lastRow, column);
                }
                ((IFTableModelListener) listeners[i + 1]).cellsChanged(e);
            }
        }
    }

    /**
     * Fires event, if a row was moved.
     * 
     * @param rowdest
     * @param rowsource
     */
    protected void fireRowMoved(int rowdest, int rowsource) {
        Object[] listeners = listenerList.getListenerList();
        IFTableModelEvent e = null;
        for (int i = 0; i <= listeners.length - 2; i += 2) {
            Object listenerType = listeners[i];
            Class cls = cachedListenerClass;
            if (cls == null) {
                try {
                    cachedListenerClass = cls = Class.forName("com.calbetra.swing.event.IFTableModelListener");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }

            if (listenerType == cls) {
                if (e == null) {
                    e = new IFTableModelEvent(this, rowdest, rowsource);
                }
                ((IFTableModelListener) listeners[i + 1]).rowMoved(e);
            }
        }
    }

    /**
     * Fires event, if rows were removed from the table.
     * 
     * @param firstRow The first row of the event.
     * @param lastRow The last row of the event.
     */
    protected void fireRowsRemoved(int firstRow, int lastRow) {
        Object[] listeners = listenerList.getListenerList();
        IFTableModelEvent e = null;
        for (int i = 0; i <= listeners.length - 2; i += 2) {
            Object listenerType = listeners[i];
            Class cls = cachedListenerClass;
            if (cls == null) {
                try {
                    cachedListenerClass = cls = Class.forName("com.calbetra.swing.event.IFTableModelListener");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }

            if (listenerType == cls) {
                if (e == null) {
                    e = new IFTableModelEvent(this, firstRow, lastRow);
                }
                ((IFTableModelListener) listeners[i + 1]).rowsRemoved(e);
            }
        }
    }

    /*
     * ======================================================================
     * REPEATING TABLES
     * ======================================================================
     */

    /**
     * Sets the imported flag of the given cell.
     */
    public void setImported(int row, int col, boolean flag) {
        try {
            getColumn(col).setImported(row, flag);
        } catch (Throwable e) {
            Log.exception(e);
        }
    }

    /**
     * Sets the overflow start index on all columns.
     */
    public void setOverflowStartIndex(int overflowStartIndex) {
        for (int i = 0; i < getColumnCount(); i++) {
            getColumn(i).setOverflowStartIndex(overflowStartIndex);
        }
    }

    /**
     * Checks whether the given cell has content.
     */
    public boolean hasContentAt(int row, int col) {
        // getColumn throws for an index outside the Vector, so the null branch covers only a null
        // element.
        IFList column = getColumn(col);
        if (column != null) {
            return column.hasContent(row);
        } else {
            return false;
        }
    }

    /**
     * Returns the content state of the first non-null column, or false
     * for a table without rows.
     */
    public boolean hasContent() {
        if (getRowCount() > 0) {
            for (int c = 0; c < getColumnCount(); c++) {
                IFList column = getColumn(c);
                if (column != null) {
                    return column.hasContent();
                }
            }
            return false;
        } else {
            return false;
        }
    }

    private boolean hasNotes() {
        return !noteId.equals("");
    }

    /**
     * Attaches the notes column last, after the regular columns, so that it ends up at index
     * getColumnCount() - 1.
     */
    private void loadNotes() {
        if (hasAttribute("notes-id")) {
            notesId = getAttribute("notes-id");

            // Throws ClassCastException if the id names a container that is not a NotesRepository.
            NotesRepository repository = (NotesRepository) findValueContainer(notesId);
            // Without a repository noteId stays empty, so the table behaves as having no notes.
            if (repository == null) {
                Log.warn(new StringBuffer("No notes-repository found with ID: ").append(notesId).toString());
                return;
            }
            // Get note id from the note-id attribute or the table id.
            if (hasAttribute("note-id")) {
                noteId = getAttribute("note-id");
            } else {
                noteId = getAttribute("id");
            }

            // If the repository has no list for noteId, the table behaves as having no notes.
            IFList noteColumn = repository.findList(noteId);
            if (noteColumn == null) {
                Log.warn(new StringBuffer("No notes list found with ID: ").append(noteId).toString());
                noteId = "";
                return;
            }

            // Note column behaves like a real column.
            noteColumn.addListChangedListener(this);

            ((ChangeSource) noteColumn).addChangeListener(this);

            columns.addElement(noteColumn);
        }
    }

    /**
     * The null check makes loading run only once, so a second call does not register listeners
     * twice.
     */
    public void loadFromDOM() {
        super.loadFromDOM();

        if (columns == null) {
            columns = new Vector();
            NodeList nodeList = element.getChildNodes();
            String columnId = null;
            Enumeration children = new ChildNodeEnumeration(nodeList);
            while (children.hasMoreElements()) {
                try {
                    // Every child is cast to IFAbstractNode; other children end in the
                    // ClassCastException branch and are logged.
                    IFAbstractNode n = (IFAbstractNode) children.nextElement();
                    IFList column;
                    // Columns can reference list values with the same id.
                    if (n instanceof ColumnElement) {
                        // columnId is kept from the last ColumnElement and appears in the error
                        // messages, even when the failing child is not a ColumnElement.
                        columnId = n.getAttribute("list-id");
                        column = (IFList) findValueContainer(columnId);
                    } else {
                        column = (IFList) n;
                    }

                    if (column != null) {
                        column.addListChangedListener(this);
                        ((ChangeSource) column).addChangeListener(this);
                        columns.addElement(column);

                    } else {
                        Log.error(new StringBuffer().append("TableNode.syncInternalWithXml(): column with id ").append(columnId)
                                .append("not found.").toString());
                    }
                } catch (ClassCastException ex) {
                    Log.error(new StringBuffer().append("TableNode.syncInternalWithXml(): column with id ").append(columnId)
                            .append("is not an IFList.").toString());
                } catch (Throwable t) {
                    Log.exception(t);
                }
            }
            loadNotes();

            // Must run after loadNotes so the notes column is padded and counted along with the
            // others.
            syncColumns();
            emptyOnDisable = "yes".equals(getAttribute("empty-on-disable"));

            String cond = null;
            ExpressionParser parser = null;

            cond = getAttribute("enable");
            // An empty "enable" value leaves the table enabled without any condition.
            if (cond.length() > 0) {
                if (parser == null) parser = new ExpressionParser(getModel(), this);
                setEnabledCondition(parser.parse(cond));
            }
            // recalculate enabled state
            onModelChanged((ChangeSource) null);
        }
    }

    public void setEnabledFlag(boolean flag) {
        // A listener is only notified when the flag actually changes.
        if (flag != enabled) {
            enabled = flag;
            fireValueChanged();
        }
    }

    /**
     * Re-evaluates the enabled condition if it is the changed source
     * or if no source is given.
     */
    public void onModelChanged(ChangeSource source) {

        if (source == null) { // assume all listeners need an update
            if (enabledCondition != null) {
                setEnabledFlag(toBoolean(enabledCondition.eval()));
            }
        } else if (source == enabledCondition) {
            setEnabledFlag(toBoolean(enabledCondition.eval()));
        }
    }

    /**
     * A disabled table still shows its content unless empty-on-disable is set.
     */
    public boolean contentShown() {
        if (enabled) {
            return true;
        }
        return !isEmptyOnDisable();
    }

    public void setEnabledCondition(IFExpression condition) {
        // Detaches the old condition first so it stops calling back into this table.
        if (enabledCondition != null) {
            enabledCondition.disconnectOperands();
            enabledCondition.removeChangeListener((ChangeListener) this);
        }
        enabledCondition = condition;
        if (enabledCondition != null) {
            enabledCondition.addChangeListener(this);
        }

    }

    public IFExpression getEnabledCondition() {
        return enabledCondition;
    }

    /*
     * ===========================================================================
     * Visitor Pattern =
     * ===========================================================================
     */

    public void endVisit(NodeVisitor visitor) {
        visitor.endTable(this);
    }

    public void beginVisit(NodeVisitor visitor) {
        visitor.beginTable(this);

    }

    public boolean mayVisitChildren() {
        return true;
    }

}
