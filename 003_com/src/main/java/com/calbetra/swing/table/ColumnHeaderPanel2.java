package com.calbetra.swing.table;

import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.event.IFTableColumnModelListener;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * A panel with header cells behind a padded header label.
 * The cells are laid out according to the column widths of
 * the associated column model.
 */
public class ColumnHeaderPanel2 extends JPanel implements IFTableColumnModelListener
{
	protected IFTableColumnModel		columnModel = null;

	protected int						columnCount = 0;

	protected JLabel					headerLabel = null;

	/**
	 * Constructor
	 * Simply create a new JLabel and get it styled as a table header. 
	 * @param columnModel the IFTableColumnModel that this header is associated with
	 */
	public ColumnHeaderPanel2(IFTableColumnModel columnModel)
	{
		// With a null layout, only headerLabel gets an explicit size. The other children rely on
		// layoutCells sizes and revalidation.
		super(null);
	
		headerLabel = new JLabel();
		// Uses the look and feel's table header cell border so the label looks like a column
		// header.
		headerLabel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		add(headerLabel);
	
		setColumnModel(columnModel);
		// Installs header colours and font after construction, since updateUI needs the fields set
		// up.
		updateUI();
	}

	/**
	 * Add a header column cell component.
	 * @param columnId  id of the column.
	 * @param text caption text for the component.
	 */
	public void addColumnCell(int columnId, String text)
	{
		// Without a column model, the cell is silently not added.
		if (columnModel == null)
			return;
	
		IFTableColumn tableColumn = columnModel.getColumn(columnId);
		add( (JComponent) tableColumn.getCellRenderer());
	}

	protected void layoutCells()
	{
		if (getColumnModel() != null)
		{
			IFTableColumn tableColumn = null;
			JComponent cell;
			
			for (int i = 0; i < getComponentCount() && i < getColumnModel().getColumnCount(); i++)
			{
				// Component i is paired with column i by position, so components must be added in
				// column order. headerLabel is component 0.
				tableColumn = getColumnModel().getColumn(i);
				cell = (JComponent) 
					getComponent(i);
				cell.setMinimumSize(new Dimension(tableColumn.getWidth(), cell.getMinimumSize().height));
				cell.setPreferredSize(new Dimension(tableColumn.getWidth(), cell.getPreferredSize().height));
				cell.invalidate();
			}
		}
	
		invalidate();
		validate();
		repaint();
	}

	/*
	 * @see com.calbetra.swing.event.IFTableColumnModelListener#columnAdded(IFTableColumnModelEvent)
	 */
	public void columnAdded(IFTableColumnModelEvent e)
	{
		refreshLayout();
	}

	/*
	 * @see com.calbetra.swing.event.IFTableColumnModelListener#columnMarginChanged(IFTableColumnModelEvent)
	 */
	public void columnMarginChanged(IFTableColumnModelEvent e)
	{
		// Nothing to be done.
	}

	/*
	 * @see com.calbetra.swing.event.IFTableColumnModelListener#columnMoved(IFTableColumnModelEvent)
	 */
	public void columnMoved(IFTableColumnModelEvent e)
	{
		// Nothing to be done.
	}

	/*
	 * @see com.calbetra.swing.event.IFTableColumnModelListener#columnRemoved(IFTableColumnModelEvent)
	 */
	public void columnRemoved(IFTableColumnModelEvent e)
	{
		refreshLayout();
	}

	/*
	 * @see com.calbetra.swing.event.IFTableColumnModelListener#columnSelectionChanged(IFTableColumnModelEvent)
	 */
	public void columnSelectionCleared(IFTableColumnModelEvent e)
	{
		// Nothing to be done.
	}

	/*
	 * @see com.calbetra.swing.event.IFTableColumnModelListener#columnWidthChanged(IFTableColumnModelEvent)
	 */
	public void columnSelectionChanged(IFTableColumnModelEvent e)
	{
		layoutCells();
	}

	/**
	 * Returns the IFTableColumnModel that is associated with this objects.
	 * @return IFTableColumnModel
	 */
	public IFTableColumnModel getColumnModel()
	{
		return columnModel;
	}

	/**
	 * Returns the total width of the padded header label.
	 * Where totalWidth is the sum of the widths of the first columnCount columns plus margin.
	 * @return integer value representing the total width in pixels
	 */
	public int getTotalWidth()
	{
		// Get the width of the cell plus the intercellspacing.
		int totalWidth = 0;
	
		if (getColumnModel() == null)
			return 0;
	
		IFTableColumn tableColumn = null;
		// The margin is added once per column. For example, widths 50 and 70 with margin 1 and
		// columnCount 2 give 122.
		int margin = getColumnModel().getColumnMargin();
	
		// Only the first columnCount columns are covered by the padded label.
		for (int i = 0; i < columnCount; i++)
		{
			tableColumn = getColumnModel().getColumn(i);
			totalWidth += tableColumn.getWidth() + margin;
		}
	
		return totalWidth;
	}

	/**
	 * @see javax.swing.JComponent#isOpaque
	 */
	public boolean isOpaque()
	{
		return true;
	}

	/**
	 * Refresh's this component's layout. This will force the UI to be repainted.
	 */
	public void refreshLayout()
	{
		layoutCells();
		revalidate();
		repaint();
	}

	/**
	 * Associate a columnModel with this panel.
	 * Note: The given columnModel should be the same fo the associated table which is using this panel to render it's column headers.
	 * @param columnModel the IFTableColumnModel to this object
	 */
	public void setColumnModel(IFTableColumnModel columnModel)
	{
		if (columnModel == null)
		{
			throw new IllegalArgumentException("Cannot set a null ColumnModel");
		}

		// The same model is a no-op, which avoids registering this panel as a listener twice.
		if (columnModel == this.columnModel)
		{
			//Nothing to be done 
			return;
		}

		if (this.columnModel != null)
		{
			// Detaches from the old model so its events stop affecting this panel.
			this.columnModel.removeColumnModelListener(this);
		}
		this.columnModel = columnModel;
	
		// The label width is computed from the new model before this panel listens to it.
		headerLabel.setSize(getTotalWidth(), getPreferredSize().height);
	
		columnModel.addColumnModelListener(this);
		refreshLayout();
	}

	/**
	 * Set the total number of columns associated with the padded header Label.
	 * @param columnCount number of columns in this object
	 */
	public void setColumnCount(int columnCount)
	{
		this.columnCount = columnCount;
		// Resizes the label right away, since its width depends on columnCount.
		headerLabel.setSize(getTotalWidth(), getPreferredSize().height);
	}

	/**
	 * Set the value of the padded header label.
	 * @param aValue value of padded header label in this object
	 */
	public void setLabelText( String aValue )
	{
		headerLabel.setText(aValue);
	}

	/**
	 * Sets the value of a header specified by us.
	 * @param columnIndex represents the header whose value is to be changed
	 * @param aValue new value for the specified header column
	 */
	public void setCellValue(int columnIndex, Object aValue)
	{
		// the padded label is at 0
		if (columnIndex < columnCount)
		{
			// Indices below columnCount are ignored. Only indices at or above columnCount reach a
			// cell.
			return;
		}

		// Assumes the component at columnIndex is an IFTableCell.
		IFTableCell cell = (IFTableCell) getComponent(columnIndex);
		cell.setValue(aValue);

	}

	/**
	 * @see javax.swing.JComponent#updateUI
	 */
	public void updateUI()
	{
		super.updateUI();

		// Must come after super.updateUI so the header colours and font win over the panel
		// defaults.
		LookAndFeel.installColorsAndFont(this, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");
	}

}
