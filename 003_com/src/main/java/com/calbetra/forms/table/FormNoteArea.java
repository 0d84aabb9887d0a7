/*
 * Note-area table that creates its rows through NoteRowFactory, clears gridVisible, stretches to
 * the viewport width, and only logs warnings for column model events. It accepts only
 * NoteTableModel instances or null as its model.
 */
package com.calbetra.forms.table;

import com.calbetra.common.Log;
import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.table.IFTableModel;

import javax.swing.event.ChangeEvent;

public class FormNoteArea extends FormTable 
{

  public FormNoteArea()
  {
    super();
    
    // The row factory is set after super() returns, so it replaces any factory set during
    // superclass construction.
    this.setRowFactory(new NoteRowFactory());

    this.gridVisible = false;
  } // constructor

  /**
   * Returning true makes the table's width follow the viewport's width under the Scrollable
   * contract, so the table never needs horizontal scrolling.
   */
  public boolean getScrollableTracksViewportWidth() 
  { 
    return true; 
  }
  
 /**
  * Column changes are not applied to this table; each of these handlers only writes a warning to
  * the log.
  */
 public void columnAdded (IFTableColumnModelEvent e)
 {
  Log.warn("this method (columnAdded) should not be used for the type FormNoteArea");
 } //columnAdded()

 public void handleColumnMarginChanged (ChangeEvent e)
 {
  Log.warn("this method (columnMarginChanged) should not be used for the type FormNoteArea");
 } //handleColumnMarginChanged

 public void columnRemoved (IFTableColumnModelEvent e)
 {
  Log.warn("this method (columnRemoved) should not be used for the type FormNoteArea");
 } //columnRemoved

 public void columnSelectionChanged (IFTableColumnModelEvent e)
 {
  Log.warn("this method (columnTitleChanged) should not be used for the type FormNoteArea");
 } //columnSelectionChanged

 public void columnWidthChanged (IFTableColumnModelEvent e)
 {
  Log.warn("this method (columnWidthChanged) should not be used for the type FormNoteArea");
 } //columnWidthChanged

	public void setModel2(IFTableModel model) {
		// A model of the wrong type is logged and ignored, and the current model stays in place;
		// null passes through to the superclass.
		if ((model != null) && (! (model instanceof NoteTableModel))) {
			Log.error("FormNoteArea: trying to set a table model that is not a NoteFormTableModel!");
		} else {
			super.setModel2(model);
		}
	}

}
