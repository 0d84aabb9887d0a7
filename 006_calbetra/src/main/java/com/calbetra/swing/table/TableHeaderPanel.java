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
 * Renders table header components.
 *
 */
public class TableHeaderPanel extends JPanel 
    implements IFTableColumnModelListener 
{
    /** Column model corresponds to data model from table. */
    protected ColumnModel columnModel = null;
    /** Number of columns in table. */
    protected int columnCount = 0;
    /** Label with title. */
    protected JLabel titleLabel = null;

    /** Constructs a header for the given column model. */
    public TableHeaderPanel(ColumnModel columnModel) {
        // A null layout means children are placed by explicit size and position only.
        super(null);
        titleLabel = new JLabel();
        titleLabel.setBorder(UIManager.getBorder("TableHeader.cellBorder")); 
        add(titleLabel);
        setColumnModel(columnModel);
        // The header colours and font are installed here, after the title label and model are in
        // place.
        updateUI();
    }

    /** Add a column (secondary header) cell. */
    public void addColumnCell(int index, String title) {
        // A null model means no cell is added.
        if (columnModel == null) return;
        JComponent cellRenderer 
                    = (JComponent)columnModel.getColumn(index).getCellRenderer();
        this.add(cellRenderer);
    }

    /** Resizes all cells according to width specified by columns. */
    protected void resizeColumns() {
        if (this.getColumnModel() != null) {
            JComponent cell;
            IFTableColumn column = null;
            int x = 0;
            // Components and columns are paired by index, so component i + 1 belongs to column i;
            // the title label at index 0 is skipped.
            for (int i = 0 ; i < this.getComponentCount() - 1 ; i++) {
                column = this.getColumnModel().getColumn(i);
                cell = (JComponent)this.getComponent(i + 1);
                cell.setMinimumSize(new Dimension(column.getWidth(),
                                                  cell.getMinimumSize().height));
                cell.setPreferredSize(new Dimension(column.getWidth(),
                                                    cell.getPreferredSize().height));
                cell.setBounds(x, titleLabel.getHeight(), column.getWidth(),
                               cell.getPreferredSize().height);
                x += column.getWidth() + this.getColumnModel().getColumnMargin();
                cell.invalidate();
            }
        }
        // Each cell is placed by explicit bounds and invalidated first so that the following
        // validate refreshes it.
        this.invalidate();
        this.validate();
        this.repaint();
    }

    /**
     * Catches events from the column model.
     *
     * In any case the header should re-appear.
     */
    public void columnMoved(IFTableColumnModelEvent event) {
        refreshLayout();
    }

    /** Catches events from the column model concerning changes of
     * the sizes of individual columns.
     */
    public void columnMarginChanged(
            IFTableColumnModelEvent event) 
    {
        resizeColumns();
    }

    /** Catches events from the column model concerning removal of
     * columns.
     */
    public void columnRemoved(IFTableColumnModelEvent event) {
        refreshLayout();
    }
    
    /** Catches events from the column model concerning adding of
     * a column. Ignored.
     */
    public void columnAdded(IFTableColumnModelEvent event) {
    }
    
    /** Catches further events from the column model. Ignored. */
    public void columnAreaChanged(IFTableColumnModelEvent event) {
    }
    
    /** Catches events from the column model related to changes
     * in selections. Ignored.
     */
    public void columnSelectionChanged(IFTableColumnModelEvent event) {
    }

    /** Returns the column model. */
    public ColumnModel getColumnModel() {
        return this.columnModel;
    }

    /** Returns the total width of the first columnCount columns, margins included. */
    public int totalColumnWidth() {
        int tcw = 0;
        if (this.getColumnModel() == null) {
            return 0;
        }
        
        IFTableColumn col = null;
        int colSep = this.getColumnModel().getColumnMargin();
        // Each column adds its margin too; for example, two columns of width 50 and a margin of 1
        // give 102. Only the first columnCount columns count.
        for (int i = 0; i < columnCount; i += 1) {
            tcw +=  this.getColumnModel().getColumn(i).getWidth() + 
										 colSep; 
        }
        return tcw;
    }

    /** This component is in general opaque. */
    @Override
    public boolean isOpaque() {
        return true;
    }

    /** Refreshes the layout of the header. */
    public void refreshLayout() {
        resizeColumns();
        revalidate();
        repaint();
    }

    /**
     * Sets the column model and moves this header's listener from the old
     * model to the new one.
     */
    public void setColumnModel(ColumnModel columnModel) {
        // A null model is rejected, so a header always keeps a listener registered on some model.
        if (columnModel == null) 
            throw new IllegalArgumentException("Cannot set a null ColumnModel");
        // Setting the same model again is skipped so that the listener is not registered twice.
        if (columnModel == this.columnModel) return;

        // The old model's listener is removed before the switch, so one header never listens to
        // two models.
        if (this.columnModel != null) this.columnModel.removeColumnModelListener(this);
        this.columnModel = columnModel;
        // The title label is sized to the total width of the counted columns, which is 0 until
        // setColumnCount is called.
        titleLabel.setSize(totalColumnWidth(), this.getPreferredSize().height);
        columnModel.addColumnModelListener(this);
        this.refreshLayout();
    }

    /** Set number of columns in table. */
    public void setColumnCount(int count) {
        columnCount = count;
        // The title width is computed again because it depends on columnCount.
        titleLabel.setSize(totalColumnWidth(), this.getPreferredSize().height);
    }

    /** Set title for the header. */
    public void setTitle(String title) {
        titleLabel.setText(title);
    }

	/** Set the model component (cell) value; indexes below columnCount are ignored. */
	public void setCellValue(int column, Object value) {
		// Only indexes at or above columnCount are passed on; the component at that index must be
		// an IFTableCell.
		if (column >= columnCount) {
			IFTableCell cellRenderer = (IFTableCell)getComponent(column);
			cellRenderer.setValue(value);
		}
	}

    /** Updates ui, for example as result of a theme change. */
    @Override
    public void updateUI() {
        super.updateUI();
        LookAndFeel.installColorsAndFont(this, 
                                    "TableHeader.background", 
                                    "TableHeader.foreground",
                                    "TableHeader.font");
    }
}
