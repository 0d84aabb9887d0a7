package com.calbetra.swing.table;

/**
 * Provides names of the default table actions.
 */

public interface TableActionKeys
{
  /**
   * Every action name starts with this prefix, which keeps table actions apart from other action
   * names.
   */
  public static final String PREFIX = "TAB_";

  /**
   * Removes the currently selected row from the table.
   */

  public static final String DELETE_ROW = PREFIX + "DEL_ROW";

  /**
   * Adds a new row to the table.
   */

  public static final String ADD_ROW = PREFIX + "ADD_ROW";

  /**
   * Copies the currently selected row.
   */

  public static final String COPY_ROW = PREFIX + "COPY_ROW";

  /**
   * Moves the currently selected row upwards within the
   * list of rows.
   */
  public static final String MOVE_UP = PREFIX + "MOVE_UP";

  /**
   * Moves the currently selected row downwards within the
   * list of rows.
   */
  public static final String MOVE_DOWN = PREFIX + "MOVE_DOWN";
}
