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
 * A header panel with a title label and one header component per column
 * of a column model.
 */
public class TableHeaderPanel extends JPanel implements IFTableColumnModelListener
{
    protected TableColumnModel columnModel = null;
    protected int fixedColumnCount = 0;
    protected JLabel titleLabel = null;

    public TableHeaderPanel(TableColumnModel columnModel)
    {
        super(null);

        titleLabel = new JLabel();
        titleLabel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        add(titleLabel);

        this.setColumnModel(columnModel);
        updateUI();
    }

    /**
     * Add the header for a single column.
     *
     * @param index The column number.
     * @param header The text for the header (not used).
     */
    public void addColumn(int index, String header)
    {
        // Each header component is the column's renderer, so the panel's child order must match
        // the column order.
        if (columnModel == null) return;
        this.add((JComponent) columnModel.getColumn(index).getCellRenderer());
    }

    /**
     * Adjust the size of each column header to match the size of the corresponding
     * column in the table.
     */
    protected void updateColumnSizes()
    {
        JComponent column;
        IFTableColumn tableColumn;

        if (this.getColumnModel() != null)
        {
            Object paddingSpace = null;
            int x = 0;

            // Child col + 1 belongs to column col; the title label at child 0 is skipped.
            for (int col = 0; col < getComponentCount() - 1; col++)
            {
                tableColumn = this.getColumnModel().getColumn(col);

                column = (JComponent) getComponent(col + 1);

                column.setMinimumSize(new Dimension(tableColumn.getWidth(), column.getMinimumSize().height));
                column.setPreferredSize(new Dimension(tableColumn.getWidth(), column.getPreferredSize().height));
                column.setBounds(x, titleLabel.getHeight(), tableColumn.getWidth(), column.getPreferredSize().height);
                x += tableColumn.getWidth() + this.getColumnModel().getColumnSpacing();
                column.invalidate();
            }
        }

        this.invalidate();
        this.validate();
        this.repaint();
    }

    /**
     * Column removed. The panel content is updated.
     *
     * @param e Event.
     */
    public void columnRemoved(IFTableColumnModelEvent e)
    {
        revalidateColumns();
    }

    /**
     * Column margin changed. The panel content is updated.
     *
     * @param e Event.
     */
    public void columnMarginChanged(IFTableColumnModelEvent e)
    {
        updateColumnSizes();
    }

    /**
     * Column property changed. Ignored.
     *
     * @param e Event.
     */
    public void columnPropertyChanged(IFTableColumnModelEvent e)
    {
    }

    /**
     * Column added. The panel content is updated.
     *
     * @param e Event.
     */
    public void columnAdded(IFTableColumnModelEvent e)
    {
        revalidateColumns();
    }

    /**
     * Column moved. Ignored.
     *
     * @param e Event.
     */
    public void columnMoved(IFTableColumnModelEvent e)
    {
    }

    /**
     * Column selection changed. Ignored.
     *
     * @param e Event.
     */
    public void columnSelectionChanged(IFTableColumnModelEvent e)
    {
    }

    /**
     * Return the column model.
     */
    public TableColumnModel getColumnModel()
    {
        return columnModel;
    }

    /**
     * Calculate the total width of all the fixed columns in the
     * underlying table.
     */
    public int getTotalColumnWidth()
    {
        int fixedColWidth = 0;

        if (this.getColumnModel() == null)
        {
            return 0;
        }

        // Example: two fixed columns of width 50 with spacing 2 give 104. The spacing is counted
        // after every column, the last one included.
        Object paddingSpace = null;
        int colSpace = this.getColumnModel().getColumnSpacing();

        for (int counter = 0; counter < fixedColumnCount; counter++)
        {
            fixedColWidth += this.getColumnModel().getColumn(counter).getWidth() + colSpace;
        }

        return fixedColWidth;
    }

    /* Always opaque. */
    public boolean isOpaque()
    {
        return true;
    }

    /**
     * Revalidate columns when something has changed.
     */
    public void revalidateColumns()
    {
        updateColumnSizes();
        revalidate();
        repaint();
    }

    /**
     * Set the column model to use.
     *
     * @param columnModel The column model.
     * @throws IllegalArgumentException if the column model is null.
     */
    public void setColumnModel(TableColumnModel columnModel)
    {
        if (columnModel == null)
        {
            throw new IllegalArgumentException("Cannot set a null ColumnModel");
        }
        if (columnModel != this.columnModel)
        {
            if (this.columnModel != null)
            {
                this.columnModel.removeColumnModelListener(this);
            }

            this.columnModel = columnModel;
            // This sizing uses the fixed-column count in effect at this moment. A later count is
            // applied by setFixedColumnCount.
            titleLabel.setSize(this.getTotalColumnWidth(), this.getPreferredSize().height);

            // The listener is registered only after the new model is stored, so events always see
            // the current model.
            columnModel.addColumnModelListener(this);
            revalidateColumns();
        }
    }

    /**
     * Set the fixed column count.
     *
     * @param fixedColCount The column count.
     */
    public void setFixedColumnCount(int fixedColCount)
    {
        fixedColumnCount = fixedColCount;

        titleLabel.setSize(this.getTotalColumnWidth(), this.getPreferredSize().height);
    }

    public void setTitle(String title)
    {
        titleLabel.setText(title);
    }

    public void setCellValue(int column, Object value)
    {
        // Fixed columns are skipped. Child column + 1 holds the column's header cell, after the
        // title label at child 0.
        if (column < fixedColumnCount) return;

        IFTableCell cell = (IFTableCell) getComponent(column + 1);
        cell.setValue(value);
    }

    public void updateUI()
    {
        super.updateUI();
        LookAndFeel.installColorsAndFont(this, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");
    }
}
