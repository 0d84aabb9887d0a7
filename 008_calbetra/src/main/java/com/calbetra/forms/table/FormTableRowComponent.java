package com.calbetra.forms.table;

import com.calbetra.descriptor.PackageLoader;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * This is the wrapper class for a table row that uses a component directly
 * instead of cell renderers. It supports printing, scaling, row selection, and
 * other standard table row operations. The values in the cells are kept in
 * value models owned by the row; see the setTempValue() method for how they
 * are written back to the table model.
 */
public class FormTableRowComponent extends JComponent implements FormTableRow, ModelContext
{
	/** specify uid for this class */
	private static final long	serialVersionUID	= 6440589691115577408L;

	/** The subcontainer holding document values for the row. */
	protected FormContainer container;

	/** The scale for the row. */
	protected double scaleFactor = 1.0;

	/**
	 * Row that hosts a loaded subform instead of per-cell components. Cell values live in
	 * FormValueModels keyed by column name, and each table column has one entry.
	 */
	protected FormNoteTable table;

	// A vector of the value names. This lets the simple table model access
	// the values through an index, which is all it really needs.

	protected Vector columnNames = new Vector();

	// A hashtable mapping value names to a FormValueModel instance.

	protected Hashtable cells = new Hashtable();

	protected boolean selected;
	protected int baseHeight;
	protected int scaledHeight;

	/**
	 * Constructor.
	 */
	public FormTableRowComponent(String docid, int baseHeight, FormNoteTable table)
	{
		super();
		setLayout(new BorderLayout());

		this.baseHeight = baseHeight;
		this.table = table;

		// Create the value cache before loading the subcontainer.

		IFTableModel tm = table.getModel();
		for (int col = 0; col < tm.getColumnCount(); col++)
		{
			IFList column = tm.getColumn(col);
			// Columns without a list share the name "index". Duplicate names replace the earlier
			// hashtable entry, but each still gets a slot in columnNames.
			String name = (column != null) ? column.getInstanceName() : "index";
			FormValueModel value = new FormValueModel(this, name);
			cells.put(name, value);
			columnNames.addElement(name);
		}

		// Load up the document as a subcontainer so the computations in the row
		// will work against row columns.
		//
		String subid = FormNode.appendIndex(docid, ((FormTableModel) tm).getInstanceIndex());
		container = this.table.getFormModel().createForm(this, subid).getBody();
		container.setOpaque(false);
		this.add(container, BorderLayout.CENTER);
		container.setScale(this.scaleFactor);
	}

	/**
	 * The subcontainer takes up all the available space; the row is
	 * positioned and sized by the table, so only the scaled height matters.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		// Width 0, because the table sets the width. scaledHeight stays 0 until scale() is called.
		return new Dimension(0, scaledHeight);
	}

	/** Always valid. */
	public boolean cellsValid()
	{
		return true;
	}

	/** Returns the given menu unchanged. */
	public JPopupMenu createPopupMenu(JPopupMenu popup)
	{
		return popup;
	}

	/**
	 * Disconnect the contents of the row so the subcontainer's listeners are
	 * removed.
	 */
	public void disconnect()
	{
		container.disconnect();
		// Any later print, export, scale or connect will throw NullPointerException.
		container = null;
	}

	@Override
	public void finalize() throws Throwable
	{
		super.finalize();
		Log.log(1, getClass().getName() + " finalized.");
	}

	public int getColumnCount()
	{
		return columnNames.size();
	}

	/**Return the height of the row at the specified "scale"*/
	public int getHeight(double scale)
	{

		// For example, a baseHeight of 40 at scale 1.25 gives 50.
		return (int) Math.round(baseHeight * scale);
	}

	/**
	 * Return the height at the print scale.
	 */
	public int getHeight(PrintSession ps)
	{
		return (int) Math.round(baseHeight * ps.getPrintScaleFactor());
	}

	public int getRowIndex()
	{
		return table.indexOfRow(this);
	}

	public void handleDoubleClick(IFTableCell cell)
	{
	}

	/**
	 * Return true if the row is selected.
	 */
	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * Render the row onto the graphics context. The graphics context will be
	 * suitably scaled to fit the drawing size.
	 */
	public void print(Graphics g, int rowNum, Rectangle bounds)
	{
		container.print(g);
	}

	/**
	 * Export the row through the print session.
	 */
	public void export(PrintSession ps, int rowNum, Rectangle bounds)
	{
		container.printTo(ps);
	}

	/**
	 * Does nothing for this row.
	 */
	public void requestFirstCellFocus()
	{
	}

	/**
	 * Set the display scale of the row.
	 */
	public void scale(double scale)
	{
		scaleFactor = scale;
		scaledHeight = (int) Math.round(baseHeight * scaleFactor);
		container.setScale(scaleFactor);
	}

	public void setCellForeground(int columnIndex, Color c)
	{
	}

	/**
	 * Set the row selection state. When the row becomes selected and needs
	 * focus, scroll it into view.
	 */
	public void setSelected(boolean selected, boolean needsFocus)
	{
		// Only a real change of state can trigger scrolling.
		if (selected != this.selected)
		{
			this.selected = selected;
			if (this.selected && needsFocus)
			{
				// Assumes the parent is a JComponent.
				JComponent scroller = (JComponent) getParent();
				if (scroller != null)
					scroller.scrollRectToVisible(getBounds());
			}
		}
	}

	public void setSelectionMode(int mode)
	{
	}

	protected FormValueModel cellAt(int columnIndex)
	{
		// Out-of-range indexes, including the -1 from indexOf, give null, so the setters do
		// nothing.
		if ((columnIndex >= 0) && (columnIndex < columnNames.size()))
		{
			String name = (String) columnNames.elementAt(columnIndex);
			return (FormValueModel) cells.get(name);
		}
		else
		{
			return null;
		}
	}

	public void setCellValue(int columnIndex, Object value)
	{
		FormValueModel cell = cellAt(columnIndex);
		if (cell != null)
			cell.updateValue(value);
	}

	/**
	 * Set the readonly flag for a cell.
	 */
	public void setCellReadonly(int columnIndex, boolean readonly)
	{
		setCellEnabled(columnIndex, (readonly == false));
	}

	public void addCell(int columnIndex, IFTableCell cell)
	{
	}

	public void removeCell(int columnIndex)
	{
	}

	public void setCellImported(int columnIndex, boolean imported)
	{
	}

	public void setCellEnabled(int columnIndex, boolean enabled)
	{
		FormValueModel cell = cellAt(columnIndex);
		if (cell != null)
			cell.setEnabled2(enabled);
	}

	public void setDirty(boolean dirty)
	{
	}

	public void setRowColor(Color c)
	{
	}

	public void clearMandatory()
	{
	}

	public void setCellMandatory(int columnIndex, boolean mandatory)
	{
	}

	public void showCellAsMarked(int columnIndex, TooltipSpec ms)
	{
	}

	public void showCellAsUnmarked()
	{
	}

	public int getFocusColumnIndex()
	{
		return -1;
	}

	public void setFocusColumnIndex(int columnIndex)
	{
	}

	/**
	 * Return the display scale.
	 */
	public double getScale()
	{
		return scaleFactor;
	}

	/**
	 * ----------------------------------------------------------------------------
	 * ModelContext interface.
	 * ----------------------------------------------------------------------------
	 */

	public ValueModel getElement(String path)
	{
		return null;
	}

	/**
	 * Not supported by the row; returns null.
	 */
	public IFApplication getApplication()
	{
		return null;
	}

	/**
	 * Not supported by the row; returns null.
	 */
	public PackageLoader getUndoManager()
	{
		return null;
	}

	/**
	 * Not supported by the row; returns null.
	 */
	public IFModelSupport getModelSupport()
	{
		return null;
	}

	/**
	 * Return the current value of a cell, or null if there is no such cell.
	 */
	public Object getTempValue(String path)
	{
		ValueModel value = findElement(path);
		if (value != null)
			return value.getCurrentValue();
		else
			return null;
	}

	public ValueModel findElement(String path)
	{
		return (ValueModel) cells.get(path);
	}

	/**
	 * Not supported by the row.
	 */
	public void setApplication(IFApplication app)
	{
	}

	/**
	 * Write the value into the table model. When the value is cleared, the
	 * cell is refreshed from the model.
	 */
	public void setTempValue(String path, Object newValue)
	{
		if (table == null)
			return;

		// A path not in columnNames gives -1, which is passed to the model as is.
		int idx = columnNames.indexOf(path);
		int row = table.indexOfRow(this);
		table.getModel().setValue(row, idx, newValue);
		// A null write refreshes the cell from the model, so it shows whatever the model now holds
		// for that cell.
		if (newValue == null)
		{
			setCellValue(idx, table.getModel().getValue(row, idx));
			setCellForeground(idx, table.getModel().getForeground(row, idx));
		}
	}

	/**
	 * Not supported by the row.
	 */
	public void executeCommand(Component source, String cmdName, Object menuItem)
	{
	}

	/**
	 * Connect the row's subcontainer.
	 */
	public void connect()
	{
		container.refreshForeground();
	}

	public void setCellFont(int columnIndex, Font font) {
		
	}
	public void setCellFont(int columnIndex, String fontName, Integer fontStyle,
			Integer fontSize) {
		
	}

	public void handleCellKeyAction(final int featureID) {
		try {
	        // Exceptions are logged here; Errors reach the caller.
	        if (table != null)
	        	table.handleKeyAction(featureID, this);
        }
        catch (Exception e) {
        	Log.log(1, getClass().getName() + " key action " + featureID + " failed: " + e);
        }
	}
	
	public void setCellImportedValue(int columnIndex, Object importedValue) {
	
	}
	
	public boolean setCellProperty(int columnIndex, String attrName,
			Object propertyValue) {

		return false;
	}

}
