package com.calbetra.swing.table;

import java.text.NumberFormat;

/** This class uses an abstract method
  * toNumber to convert a cell's value to a Number. The actual formatting of
  * the contained Number is left to the abstract method createFormat.
  */

public abstract class NumberTextCell extends TableCellLabel {

  protected boolean groupingUsed = true;


  /** Overrideable method for converting the cell's value to a
    * Number. */

  protected abstract Number toNumber(Object o);


  /** Overrideable method for creating the NumberFormat to use to create the
    * cell's text. This method is called every time a non-null number
    * is displayed. */

  protected abstract NumberFormat createFormat();


  /**
   * Creates an empty text cell.
   */
  public NumberTextCell() {
  }

  /**
   * Creates an empty text cell with the given grouping setting.
   */
  public NumberTextCell(boolean groupingUsed) {
    this.groupingUsed = groupingUsed;
  }

  public boolean isGroupingUsed() {
    return groupingUsed;
  }

  /**
   * Determines whether the formatter shows grouping separators.
   */
  public void setGroupingUsed(boolean groupingUsed) {
    this.groupingUsed = groupingUsed;
  }
  
  public void setValue(Object value) {
    // A null from toNumber shows an empty cell; a new format is made on every non-null value.
    Number amt = toNumber(value);
    if (amt != null) {
      NumberFormat fmt = createFormat();
      fmt.setGroupingUsed(groupingUsed);
      setText(fmt.format(amt));
    }
    else {
      setText("");
    }
  }
}
