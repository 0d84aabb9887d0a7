/*
 * Lists the notes of an IFNotesRepository as a read-only, two-column table of title and note text.
 * The list is filled only by updateLazy, which replaces it with the repository's collected notes
 * and notifies listeners. connect sets the flag and fires a change once, while disconnect drops
 * the notes and clears the flag without notifying. The row-editing methods are fixed stubs.
 */
package com.calbetra.forms.table;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.NoteComparator;
import com.calbetra.dom.NoteListNode;
import com.calbetra.dom.NoteNode;
import com.calbetra.forms.model.FormNodeConstants;
import com.calbetra.model.IFList;
import com.calbetra.model.IFNotesRepository;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.util.QuickSortVector;

import java.util.Vector;

/**
 * A table model that lists the notes of a notes repository, lazily collecting them.
 */
public class NotesRepositoryNode extends BaseTableModel2 implements FormTableModel, FormNodeConstants {

  /** Constants - column key/name mappings */
  private static final String TITLE_KEY = "title";
  private static final String NOTE_KEY = "note";

  private static final int COL_TITLE = 0;
  private static final int COL_NOTE = 1;
  private static final int COL_EXTRA = 2;

  private IFNotesRepository repository;
  private boolean connected = false;
  /**
   * Starts empty and ordered by NoteComparator; updateLazy swaps in whatever the repository
   * returns, and disconnect restores a new empty vector with the same comparator.
   */
  private Vector notes = new QuickSortVector(new NoteComparator());

  public NotesRepositoryNode(IFNotesRepository repository) {
    this.repository = repository;
  }

  public boolean canRemoveRow(int index) {
    return false;
  }

  public boolean isConnected() {
    return connected;
  }

  public boolean isLazy() {
    return true;
  }

  public void setOverflowStartIndex(int index) {
  }

  public void updateLazy(boolean recurse) {
    notes = repository.collectAllNotes();
    fireTableDataChanged();
  }

  public boolean addRowBefore(int idx) {
    return false;
  }
  
  public int getColumnCount() {
    return 2;
  }

  public int getMinimumRowCount() {
    return 0;
  }

  public int getRowCount() {
    return notes.size();
  }

  public Object getValue(int row, int col) {
    if (row >= 0 && row < notes.size()) {
      if (col == COL_TITLE) {
        // The title column expects each entry to be a NoteNode, since getTitle casts to it.
        return getTitle((IFAbstractNode)notes.elementAt(row));
      } 
      else if (col == COL_NOTE) {
        if (row >= 0 && row < notes.size())
          return getNoteText((IFAbstractNode)notes.elementAt(row)); 
        else
          return null;
      }
      else
        return null;
    } else
      return null;
  }
  

  private String getTitle(IFAbstractNode node) {
    return ((NoteNode)node).getText();
  }
  
  private String getNoteText(IFAbstractNode node) {
    // A NoteNode gives its current value, while a NoteListNode gives only its first value because
    // the loop returns on its first pass, or null when it is empty; any other node gives null.
    if (node instanceof NoteNode)
      return (String) ((NoteNode)node).getCurrentValue();    
    else if (node instanceof NoteListNode) {
      for (int i = 0; i < ((NoteListNode)node).size(); i++)
        return (String) ((NoteListNode)node).getValue(i);
    }
    return null;
  }

  public int getWorkingRowCount() {
    return 0;
  }

  public boolean isSelfExtending() {
    return false;
  }

  public boolean moveRow(int srcRow, int destRow) {
    return false;
  }

  public boolean removeRow(int row) {
    return false;
  }

  public void setValue(int row, int col, Object value) {
  }

  @Override
  public void connect() {
    // The guard makes repeated connect calls fire only once until the next disconnect.
    if (!connected) {
      connected = true;
      fireTableDataChanged();
    }
  }

  @Override
  public void disconnect() {
    notes = new QuickSortVector(new NoteComparator());
    connected = false;
  }

  @Override
  public int getColumnIndex(String columnKey) {
    // Maps the two column keys to their indices; any other key, including null, gives -1.
    if (TITLE_KEY.equals(columnKey))
      return COL_TITLE;
    else if (NOTE_KEY.equals(columnKey))
      return COL_NOTE;
    else
      return -1; // No column index to return here...
  }

  public void setSelfExtending(boolean value) {
  }

  @Override
  public IFList getColumn(int column) {
    return null;
  }

  public int getInstanceIndex() {
    // Uses the repository's instance index only when the repository is also a node; otherwise
    // returns -1.
    if (repository instanceof IFAbstractNode)
      return ((IFAbstractNode)repository).getInstanceIndex();
    else return -1;
  }
}
