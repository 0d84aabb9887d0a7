package com.calbetra.swing.table;

import com.calbetra.swing.event.IFTableColumnModelEvent;
import com.calbetra.swing.event.IFTableColumnModelListener;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class ColumnHeaderPanel extends JPanel implements IFTableColumnModelListener {

  protected TableColumnModel columnModel = null;
  protected int fixedColumns = 0;
  protected JLabel label = null;
  
  /**
   * Creates a header panel without a layout manager for the given column model.
   */
  public ColumnHeaderPanel(TableColumnModel columnModel) {
    // Passing null means no layout manager, so children are placed only by explicit sizes.
    super(null);    
    label = new JLabel();
    label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));   
    // The label is component 0, so it is not offset from the column renderers.
    add(label);
    setColumnModel(columnModel);
    // Reinstalls header colours and font after the child components exist.
    updateUI();   // Just to guarantee UI state
  }
   
  /**
   * Adds the cell renderer of the column at the given index.
   */
  public void addColumn(int index, String name) {
    if(columnModel == null) {
      return;
    }
    JComponent cr = (JComponent) columnModel.getColumn(index).getCellRenderer();
    add(cr);
  }

  /**
   * Sizes each component in this panel to the width of its column.
   */
  protected void resizeColumns() {
    if(getColumnModel() != null) {
      Dimension d = null;
      // Component i is sized by column i. This holds only while components and columns are added
      // in the same order, which is counted from the label.
      for (int i = 0; i < getComponentCount(); i++) {
        IFTableColumn c = getColumnModel().getColumn(i);  
        JComponent cr = (JComponent) getComponent(i);
        cr.setMinimumSize(new Dimension(c.getWidth(), cr.getMinimumSize().height));
        cr.setPreferredSize(new Dimension(c.getWidth(), cr.getPreferredSize().height));
        cr.invalidate();
      }
    }
    invalidate();
    validate();
    repaint();
  }
   
  /**
   * {@inheritDoc}
   */
  public void columnAdded(IFTableColumnModelEvent e) {
    refresh();
  }
   
  /**
   * {@inheritDoc}
   */
  public void columnMarginChanged(IFTableColumnModelEvent e) {
  }

   
  /**
   * {@inheritDoc}
   */
  public void columnMoved(IFTableColumnModelEvent e) {
    refresh();
  } 
   
  /**
   * {@inheritDoc}
   */
  public void columnRemoved(IFTableColumnModelEvent e) {
    // Removal only resizes, while add and move do a full refresh.
    resizeColumns();
  }
   
  /**
   * {@inheritDoc}
   */
  public void columnSelectionChanged(IFTableColumnModelEvent e) {
  }

  /**
   * {@inheritDoc}
   */
  public void columnSelectionCleared(IFTableColumnModelEvent e) {
  }

  /**
   * Gets the ColumnModel associated with this panel.
   */
  public TableColumnModel getColumnModel() {
    return columnModel;
  }
  
  /**
   * Returns the sum of the widths of the fixed columns, each including the column spacing.
   */
  public int getColumnsWidth() {
    int result = 0;
    if(getColumnModel() != null) {
      IFTableColumn c = null;
      int margin = getColumnModel().getColumnSpacing();
      for(int i = 0; i < fixedColumns; i++) {
        // The margin is added once per column, for example two columns of 50 with spacing 2 give
        // 104.
        result += getColumnModel().getColumn(i).getWidth() + margin;
      }
    }
    return result;
  }
  
	public boolean isOpaque() {
		return true;
	}
  
  
  /**
   * Refreshes the cell renderers.
   */
  public void refresh() {
    resizeColumns();
    revalidate();
    repaint();
  }

  /**
   * Sets the column model for the panel. If previously one was set, it removes itself from that previous 
   * ColumnModel as a listener and refreshes itself.
   * @param columnModel the new TableColumnModel managed by this panel.
   * @throws IllegalArgumentException if the new ColumnModel is null.
   */
  public void setColumnModel(TableColumnModel columnModel) {
    if (columnModel == null) {
      // Null is rejected, so after the constructor the model is never null.
      throw new IllegalArgumentException("Cannot set a null ColumnModel");
    }
    if (columnModel != this.columnModel) {
      if (this.columnModel != null) {
        this.columnModel.removeColumnModelListener(this);
      }
      this.columnModel = columnModel;
      // The label must span the fixed columns of the new model, and fixedColumns is still 0 when
      // called from the constructor.
      label.setSize(getColumnsWidth(), getPreferredSize().height);
      columnModel.addColumnModelListener(this);
      refresh();
    }
  }
  
  /**
   * Sets the number of fixed columns occupied by the label. Values for these columns are
   * not passed on to their cells.
   */
  public void setFixedColumns(int aValue) {
    fixedColumns = aValue;
    label.setSize(getColumnsWidth(), getPreferredSize().height);
  }
  
  /**
   * Sets the text of the label covering the fixed columns.
   * 
   * @param aLabelText the text of the label
   */
  public void setLabelText(String aLabelText) {
    label.setText(aLabelText);
  }
     
  /**
   * Sets the value in a given column.
   */
  public void setCellValue(int column, Object value) {
    // Fixed columns are covered by the label, so values for them are dropped.
    if(column < fixedColumns) {
      return;
    }
    ((IFTableCell) getComponent(column)).setValue(value);
  }
   
   /**
    * {@inheritDoc}
    */
   public void updateUI() {
     super.updateUI();
     LookAndFeel.installColorsAndFont(this, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");
   }
}
