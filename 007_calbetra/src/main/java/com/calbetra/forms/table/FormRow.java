/*
 * Shows one table row as an embedded form instead of as per-cell components. The constructor makes
 * one FormTableValueContainer per table column, keyed by the column's instance name. It then
 * builds a form body that uses this row as its ModelContext. Form elements read cells through
 * findElement and getTempValue, and setTempValue writes into the table model. Height is baseHeight
 * times the last scale. Many FormTableRow methods do nothing here, and methods using rowPanel must
 * not run after disconnect.
 */
package com.calbetra.forms.table;

import com.calbetra.util.ErrorLog;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.model.FormNode;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.IFTableModel;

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

public class FormRow extends JComponent implements FormTableRow, ModelContext {
	
	protected FormContainer rowPanel;
	protected double scale = 1.0;
	
	protected FormNoteTable table;
	/**
	 * Gives the column order; index-based lookups map through this list to the id keys in cells.
	 */
	protected Vector columnIds = new Vector();
	protected Hashtable cells = new Hashtable();
	protected boolean selected;
	/**
	 * Unscaled height; scaledHeight is set only by scale(), so it stays 0 until scale() is called.
	 */
	protected int baseHeight;
	protected int scaledHeight;

	public FormRow(String rowId, int rowHeight, FormNoteTable table) {
		setLayout(new BorderLayout());
		
		baseHeight = rowHeight;
		this.table = table;

		IFTableModel tableModel = table.getTableModel();
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			IFList column = tableModel.getColumn(i);
			// A column with no list gets the id "index". Two such columns would share one
			// container, since put replaces the earlier one while columnIds keeps both entries.
			String columnId = column != null ? column.getInstanceName() : "index";
			FormTableValueContainer value = 
				new FormTableValueContainer(this, columnId);
			cells.put(columnId, value);
			columnIds.addElement(columnId);
		}

		// The cast requires a FormTableModel; the row id gets the table model's instance index
		// appended.
		String itemId = FormNode.appendIndex(rowId, (((FormTableModel) tableModel).getInstanceIndex()));
		// Passing this row as the context makes the form's elements resolve values through
		// findElement and setTempValue below.
		rowPanel = this.table.getFormModel().createForm(this, itemId).getBody();
		rowPanel.setOpaque(false);
		add(rowPanel, BorderLayout.CENTER);
		rowPanel.setScale(scale);
	}
	
	public Dimension getPreferredSize() {
		// Width 0 leaves the width to the layout; the height is whatever the last scale()
		// produced.
		return new Dimension(0, scaledHeight);
	}
	
	public boolean cellsValid() {
		return true;
	}

	public JPopupMenu createPopupMenu(JPopupMenu menu) {
		return menu;
	}

	public void disconnect() {
		rowPanel.disconnect();
		rowPanel = null;
	}
	
	public void finalize() throws Throwable {
		super.finalize();
		ErrorLog.log(1,
				"" + getClass().getName() + " finalized.");
	}
	
	public int getColumnCount() {
		return columnIds.size();
	}
	
	public int getHeight(double scale) {
		// Rounds to the nearest pixel, e.g. baseHeight 20 at scale 0.83 gives 16.6, which becomes
		// 17.
		return (int)Math.round((double)baseHeight * scale);
	}
	
	public int getHeight(PrintSession exporter) {
		return (int)Math.round((double)baseHeight * exporter.getPrintScaleFactor());
	}
	
	public int getRowIndex() {
		// Asks the table on every call, so no row index is cached here.
		return table.indexOfRow(this);
	}
	
	public void handleDoubleClick(IFTableCell cell) {
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void print(Graphics g, int taskAxis, Rectangle rowBounds) {
		// hmmm. need to take care of rowBounds...?
		rowPanel.print(g);
	}

	public void export(PrintSession exporter, int taskAxis, Rectangle rowBounds) {
		// hmmm. need to take care of rowBounds...??
		rowPanel.printTo(exporter);
	}

	public void requestFirstCellFocus() {
	}
	
	public void scale(double scale) {
		this.scale = scale;
		// Same rounding as getHeight; the new scale is also passed down to the embedded form.
		scaledHeight = (int)Math.round((double)baseHeight * scale);
		rowPanel.setScale(this.scale);
	}
	
	public void setCellForeground(int cellIndex, Color fg) {
	}
	
	public void setSelected(boolean select, boolean focus) {
		// Acts only on an actual change; scrolling happens only when the row becomes selected with
		// focus and has a parent, which must be a JComponent.
		if (select != this.selected) {
			this.selected = select;
			if (this.selected && focus) {
				JComponent parent = (JComponent) getParent();
				if (parent != null)
					parent.scrollRectToVisible(getBounds());
			}
		}
	}
	
	public void setSelectionMode(int m) {
	}

	protected FormTableValueContainer getCell(int index) {
		// An out-of-range index gives null, which the setters below treat as "do nothing".
		if (index >= 0 && index < columnIds.size()) {
			return (FormTableValueContainer) cells.get(columnIds.elementAt(index));
		}
		return null;
	}

	public void setCellValue(int cellIndex, Object value) {
		FormTableValueContainer cell = getCell(cellIndex);
		if (cell != null) {
			cell.setValueSilently(value);
		}
	}
	
	public void setCellReadonly(int cellIndex, boolean readonly) {
		setCellEnabled(cellIndex, !readonly);
	}
	
	public void addCell(int cellIndex, IFTableCell cell) {
	}

	public void removeCell(int cellIndex) {
	}
	
	public void setCellImported(int cellIndex, boolean imported) {
	}
	
	public void setCellEnabled(int cellIndex, boolean enable) {
		FormTableValueContainer cell = getCell(cellIndex);
		if (cell != null) {
			cell.setEnabledState(enable);
		}
	}
	
	public void setDirty(boolean dirty) {
	}	
	
	public void setRowColor(Color c) {
	}

	public void clearMandatory() {
	}
	
	public void setCellMandatory(int cellIndex, boolean m) {
	}

	public void showCellAsMarked(int cellIndex, TooltipSpec marker) {
	}
	
	public void showCellAsUnmarked() {
	}

	public int getFocusColumnIndex() {
		return -1;
	}
	
	public void setFocusColumnIndex(int focusIndex) {
	}
	
	/**
	 * Returns the scale, if any, that has been applied.  The default scale
	 * is 1.0.
	 */
	public double getScale() {
		return scale;
	}

	public ValueModel getElement(String id) {
		return null;
	}
	
	public IFApplication getApplication() {
		return null;
	}
	
	public PackageLoader getUndoManager() {
		return null;
	}
	
	public IFModelSupport getModelSupport() {
		return null;
	}
	
	/**
	 * An unknown id and a stored null value both give null.
	 */
	public Object getTempValue(String id) {
		ValueModel value = findElement(id);
		if (value != null) {
			return value.getCurrentValue();
		}
		return null;
	}
	
	public ValueModel findElement(String id) {
		return (ValueModel) cells.get(id);
	}

	public void setApplication(IFApplication application) {
	}
	
	public void setTempValue(String id, Object value) {
		if (table == null) return;
		// An id not among the columns gives -1, which is passed on to the table model as is.
		int cellIndex = columnIds.indexOf(id);
		int rowIndex = table.indexOfRow(this);
		table.getTableModel().setValue(rowIndex, cellIndex, value);
		// After a null is written, the cell is reloaded from what the table model now holds;
		// setCellForeground is empty in this class.
		if (value == null) {
			setCellValue(cellIndex, table.getTableModel().getValue(rowIndex, cellIndex));
			setCellForeground(cellIndex, table.getTableModel().getForeground(rowIndex, cellIndex));
		}
	}

	public void executeCommand(Component source, String name, Object value) {
	}
	
	public void connect() {
		// Reconnecting only refreshes the form's foreground; no cell values are reloaded here.
		rowPanel.refreshForeground();
	}

	public void setCellFont(int cellIndex, Font font) {
	}

	public void setCellFont(int cellIndex, String fontName, Integer fontStyle, Integer fontSize) {
	}

	public void handleCellKeyAction(int command) {
		// Key actions go to the table together with this row; without a table they are dropped.
		if (table != null)
			table.handleKeyAction(command, this);
	}

	public void setCellImportedValue(int cellIndex, Object value) {
	}

	public boolean setCellProperty(int cellIndex, String name, Object value) {
		return false;
	}
}
