package com.calbetra.swing.table;

import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Color;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * An empty, read-only table cell.
 * 
 * The listeners and value setting methods are just dummy methods required by the interface.
 */
public class EmptyCell extends JPanel implements IFTableCell
{
	/**
	 * @see IFTableCell#showAsMarked(CellMark)
	 */
	public boolean showAsMarked(TooltipSpec mark)
	{
		return true;
	}

	/**
	 * @see IFTableCell#showAsUnmarked()
	 */
	public void showAsUnmarked()
	{
	}

	/**
	 * @see IFTableCell#setValue(Object)
	 */
	public void setValue(Object value)
	{
		//dummy
	}

	/**
	 * @see IFTableCell#getValue()
	 */
	public Object getValue()
	{
		// Always null, since this cell holds no value; callers must handle a null value for empty
		// cells.
		return null;
	}

	/**
	 * @see IFTableCell#setCellForeground(Color)
	 */
	public void setCellForeground(Color color)
	{
	}

	/**
	 * @see IFTableCell#setCellBackground(Color)
	 */
	public void setCellBackground(Color color)
	{
		// Unlike most setters here, the background is really applied, so the empty cell can follow
		// row or column colouring.
		this.setBackground(color);
	}

	/**
	 * @see IFTableCell#setCellEnabled(boolean)
	 */
	public void setCellEnabled(boolean b)
	{
		//dummy
	}

	/**
	 * @see IFTableCell#addCellFocusListener(FocusListener)
	 */
	public void addCellFocusListener(FocusListener l)
	{
		// Focus listeners are registered on the panel itself so the table can still track focus
		// moving through empty cells.
		this.addFocusListener(l);
	}

	/**
	 * @see IFTableCell#removeCellFocusListener(FocusListener)
	 */
	public void removeCellFocusListener(FocusListener l)
	{
		this.removeFocusListener(l);
	}

	/**
	 * @see IFTableCell#addInputValueListener(InputValueListener)
	 */
	public void addInputValueListener(InputValueListener listener)
	{
		//dummy
	}

	/**
	 * @see IFTableCell#removeInputValueListener(InputValueListener)
	 */
	public void removeInputValueListener(InputValueListener listener)
	{
		//dummy
	}

	/**
	 * @see IFTableCell#inputValid()
	 */
	public boolean inputValid()
	{
		// Always valid, so an empty cell never blocks saving or validation of its row.
		return true;
	}

	/**
	 * @see IFTableCell#requestCellFocus()
	 */
	public void requestCellFocus()
	{
		//dummy
	}

	/**
	 * @see IFTableCell#extendsVertically()
	 */
	public boolean extendsVertically()
	{
		return false;
	}

	/**
	 * @see IFTableCell#internalizeValue()
	 */
	public void internalizeValue()
	{
		//dummy
	}

	/**
	 * @see IFTableCell#save()
	 */
	public void save()
	{
		//dummy
	}

	/**
	 * @see IFTableCell#connect(ModelContext)
	 */
	public void connect(ModelContext model)
	{
		//dummy
	}

	/**
	 * @see IFTableCell#disconnect()
	 */
	public void disconnect()
	{
		//dummy
	}

	/**
	 * @see IFTableCell#reconnect()
	 */
	public void reconnect()
	{
		//dummy
	}

	/**
	 * @see IFTableCell#setMandatory(boolean)
	 */
	public void setMandatory(boolean mandatory)
	{
		//dummy
	}

	/**
	 * @see IFTableCell#isMandatory()
	 */
	public boolean isMandatory()
	{
		return false;
	}

	/**
	 * @see IFTableCell#setReadonly(boolean)
	 */
	public void setReadonly(boolean b)
	{
		//dummy
	}

	/**
	 * @see IFTableCell#isReadonly()
	 */
	public boolean isReadonly()
	{
		// Always read-only whatever setReadonly was given, since there is nothing to edit.
		return true;
	}

	/**
	 * @see IFTableCell#setImported(boolean)
	 */
	public void setImported(boolean b)
	{
		//dummy 
	}

	/**
	 * @see IFTableCell#isImported()
	 */
	public boolean isImported()
	{
		return false;
	}

	/**
	 * @see IFTableCell#getModelId()
	 */
	public String getModelId()
	{
		return null;
	}

	/**
	 * @see IFTableCell#setModelId(String)
	 */
	public void setModelId(String id)
	{
		//dummy
	}

	public EmptyCell()
	{
		// A null layout manager: the panel has no children and is sized by its column.
		super(null);
		// Even an empty cell forwards CTRL+INSERT and CTRL+DELETE to its row, so row actions work
		// wherever the focus is.
		addKeyListener(new ClipboardKeyListener());
	}

	/**
	 * Creates a row popup menu through the parent table row.
	 * 
	 * @return a new row popup menu instance
	 */
	protected JPopupMenu buildRowPopupMenu()
	{
		// Assumes the direct parent is an IFTableRow; the cast fails if the cell is placed in
		// another container.
		IFTableRow parentTableRow = (IFTableRow) this.getParent();
		return parentTableRow.createPopupMenu(null);
	}

	/**
	 * @see IFTableCell#setUpdateMode(int)
	 */
	public void setUpdateMode(int mode)
	{
		//dummy
	}

	/**
	 * @see IFTableCell#getUpdateMode()
	 */
	public int getUpdateMode()
	{
		// Always 0 because setUpdateMode stores nothing.
		return 0;
	}

    /** This cell paints no highlights. */
    public void addHighlightPainter(IFHighlightPainter painter) {
    }

    /** Imported values are not shown in this cell. */
    public void setImportedValue(Object value) {
    }

    public boolean isDisplayingMandatory() {
        return isMandatory();
    }
}
