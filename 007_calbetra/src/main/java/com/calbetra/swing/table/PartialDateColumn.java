/*
 * Column for partial dates. It stores year bounds, a partial index and which of year, month and
 * day to show, and each getCellRenderer call builds a new partial date editor from these settings.
 * Its width is measured from a plain date editor, and value comparison is unsupported.
 */
package com.calbetra.swing.table;

public class PartialDateColumn extends IFTableColumn
{

  // ------------------------- fields -------------------------

  private int minYear = 1890;
  private int maxYear = 2100;
  /**
   * The renderer receives -1 unless setPartialIndex changes it.
   */
  private int partialIndex = -1;
  private boolean showYear = true;
  private boolean showMonth = true;
  private boolean showDay = true;

  //----------------------- constructors -----------------------

  public PartialDateColumn(Object identifier, int labelResID, int columns)
  {
    super(identifier, labelResID);

    DateCellEditor renderer = new DateCellEditor();
    renderer.setColumns(columns);

    // Width comes from a DateCellEditor with the given column count: w at first and 2w at most.
    int width = renderer.getPreferredSize().width;
    setMaxWidth(width * 2);
    setWidth(width);
  }

  public PartialDateColumn(Object identifier, String label, int columns)
  {
    super(identifier, label);

    DateCellEditor renderer = new DateCellEditor();
    renderer.setColumns(columns);

    int width = renderer.getPreferredSize().width;
    setMaxWidth(width * 2);
    setWidth(width);
  }

  //---------------------- public methods ----------------------

  public IFTableCell getCellRenderer()
  {
    // A new editor is built on each call, so setter changes only reach renderers created later.
    PartialDateCellEditor renderer = new PartialDateCellEditor(IFTable.getSharedFlag());
    if (!noFocusBorder) renderer.setBorder(IFTableCell.FOCUS_BORDER);
    renderer.setReadonly(readonly);
    renderer.setMandatory(mandatory);
    renderer.setMinYear(minYear);
    renderer.setMaxYear(maxYear);
    renderer.setPartialIndex(partialIndex);
    // These call the getters, so a subclass overriding isShowYear and the like controls what the
    // renderer shows.
    renderer.setShowYear(isShowYear());
    renderer.setShowMonth(isShowMonth());
    renderer.setShowDay(isShowDay());

    if (cellBackground != null) renderer.setBackground(cellBackground);
    renderer.setHorizontalAlignment(horizontalAlignment);
    renderer.setSelectable(false);
    return renderer;
  }

  public int getMaxYear()
  {
    return maxYear;
  }

  public int getMinYear()
  {
    return minYear;
  }

  public void setMaxYear(int maxYear)
  {
    this.maxYear = maxYear;
  }

  public void setMinYear(int minYear)
  {
    this.minYear = minYear;
  }

  public int getPartialIndex()
  {
    return partialIndex;
  }

  public void setPartialIndex(int partialIndex)
  {
    this.partialIndex = partialIndex;
  }

  public boolean isShowYear()
  {
    return showYear;
  }

  public boolean isShowMonth()
  {
    return showMonth;
  }

  public boolean isShowDay()
  {
    return showDay;
  }

  public void setShowYear(boolean showYear)
  {
    this.showYear = showYear;
  }

  public void setShowMonth(boolean showMonth)
  {
    this.showMonth = showMonth;
  }

  public void setShowDay(boolean showDay)
  {
    this.showDay = showDay;
  }

  public int compareValues(Object valueA, Object valueB)
  {
    // Every comparison throws, so sorting by this column ends in an IllegalArgumentException.
    throw new IllegalArgumentException("compareValues() not supported for IFPartialDateColumn");
  }
}
