/*
 * Toolbar panel of five row buttons (delete, add, copy, move up, move down) that forwards clicks
 * to an IFTable and greys out each button when the selected row cannot take that action. Buttons
 * are built lazily by their getters, and the no-argument constructor lays them out in one row and
 * makes this panel their listener. setTableModel attaches the panel to a table's selection model
 * and as its table handler. refresh recomputes every button's enabled state from the selected row,
 * the minimum row count and the row count, passing most results through the command filter; it
 * runs after each selection change, each button action and each table switch.
 */
package com.calbetra.swing.table;

import com.calbetra.font.TableHolder;
import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFCommandFilter;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Pluggable panel with buttons to add, delete, copy and move rows of a table
 */
public class TableRowEditorPanel
    extends JPanel
    implements IFTableSelectionListener, ActionListener, Refreshable, TableActionKeys {
  private static final int DEFAULT_ROW_COUNT = 1;
  private static final boolean ENABLED_BY_DEFAULT = true;

  // Member variables
  private IFTable tableModel = null;
  /**
   * Kept in step with the move buttons' visibility by setMoveButtonsVisible; true matches the
   * buttons' initial visible state.
   */
  private boolean moveButtonsVisible = true;
  /**
   * False matches initLayout, which hides the copy button.
   */
  private boolean copyButtonVisible = false;
  /**
   * Each button field stays null until its getter first runs, and the getters are the only place
   * that assigns them.
   */
  private IFButton addRowButton = null;
  private IFButton deleteRowButton = null;
  private IFButton copyRowButton = null;
  private IFButton moveDownButton = null;
  private IFButton moveUpButton = null;

  /**
   * Has the final say in refresh: each computed enable decision is passed through isCommandEnabled
   * under the button's action command, except the add button's when a table is present.
   */
  private IFCommandFilter commandFilter = new IFCommandFilter();

  /**
   * The applications must set up an addRow icon named "row_add" or set their own icon for the
   * standard add row button.
   */
  public static final String ADD_ROW_ICON = "row_add";
  /**
   * Static, so a change affects every panel, but only buttons built afterwards: the icon path is
   * read once, when getAddRowButton first creates the button.
   */
  public static String addRowIcon = ADD_ROW_ICON;

  /**
   * The applications must set up an deleteRow icon named "row_delete" or set their own icon for the
   * standard delete row button.
   */
  public static final String DELETE_ROW_ICON = "row_delete";
  /**
   * Same as addRowIcon: read only when the delete button is first created.
   */
  public static String deleteRowIcon = DELETE_ROW_ICON;

  public TableRowEditorPanel() {
    super();
    initLayout();
  }

  /**
   * Skips initLayout, so with this constructor the buttons are still created on demand but are
   * never added to the panel nor wired to actionPerformed.
   */
  public TableRowEditorPanel(LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
  }

  /**
   * Creates the button once and returns the same instance afterwards. The icon name goes through
   * TableHolder.getIconPath and is loaded as a resource relative to this class; empty text, zero
   * margin and no border or fill leave only the icon showing.
   */
  private IFButton getAddRowButton() {
    if (addRowButton == null) {
      addRowButton = new IFButton();
      addRowButton.setName("AddRowButton");
      addRowButton.setToolTipText(CoreMessages.getString("table.tooltip.insertrow"));
      addRowButton.setText("");
      // This command string is both what actionPerformed dispatches on and the key refresh passes
      // to the command filter, so the three must match.
      addRowButton.setActionCommand("TAB_ADD_ROW");
      addRowButton.setIcon(new ImageIcon(getClass().getResource(
          TableHolder.getIconPath(addRowIcon, 1, true))));
      addRowButton.setMargin(new Insets(0, 0, 0, 0));
      addRowButton.setBorderPainted(false);
      addRowButton.setContentAreaFilled(false);
    }
    return addRowButton;
  }

  private IFButton getDeleteRowButton() {
    if (deleteRowButton == null) {
      deleteRowButton = new IFButton();
      deleteRowButton.setName("DelRowButton");
      deleteRowButton.setToolTipText(CoreMessages.getString("table.tooltip.deleterow"));
      deleteRowButton.setText("");
      deleteRowButton.setActionCommand("TAB_DEL_ROW");
      deleteRowButton.setIcon(new ImageIcon(getClass().getResource(
          TableHolder.getIconPath(deleteRowIcon, 1, true))));
      deleteRowButton.setMargin(new Insets(0, 0, 0, 0));
      deleteRowButton.setBorderPainted(false);
      deleteRowButton.setContentAreaFilled(false);
    }
    return deleteRowButton;
  }

  /**
   * Unlike add and delete, the icon name here is fixed and cannot be changed through a static
   * field.
   */
  private IFButton getMoveDownButton() {
    if (moveDownButton == null) {
      moveDownButton = new IFButton();
      moveDownButton.setName("MoveDownButton");
      moveDownButton.setToolTipText(CoreMessages.getString("table.tooltip.moverowdown"));
      moveDownButton.setText("");
      moveDownButton.setActionCommand("TAB_MOVE_DOWN");
      moveDownButton.setIcon(new ImageIcon(getClass().getResource(
          TableHolder.getIconPath("navigate_down", 1, true))));
      moveDownButton.setMargin(new Insets(0, 0, 0, 0));
      moveDownButton.setBorderPainted(false);
      moveDownButton.setContentAreaFilled(false);
    }
    return moveDownButton;
  }

  private IFButton getMoveUpButton() {
    if (moveUpButton == null) {
      moveUpButton = new IFButton();
      moveUpButton.setName("MoveUpButton");
      moveUpButton.setToolTipText(CoreMessages.getString("table.tooltip.moverowup"));
      moveUpButton.setText("");
      moveUpButton.setActionCommand("TAB_MOVE_UP");
      moveUpButton.setIcon(new ImageIcon(getClass().getResource(
          TableHolder.getIconPath("navigate_up", 1, true))));
      moveUpButton.setMargin(new Insets(0, 0, 0, 0));
      moveUpButton.setBorderPainted(false);
      moveUpButton.setContentAreaFilled(false);
    }
    return moveUpButton;
  }

  private IFButton getCopyRowButton() {
    if (copyRowButton == null) {
      copyRowButton = new IFButton();
      copyRowButton.setName("CopyRowButton");
      copyRowButton.setToolTipText(CoreMessages.getString("table.tooltip.copyrow"));
      // The tooltip text is reused as the label, which is also what setShowLabels restores when
      // labels are switched on.
      copyRowButton.setText(CoreMessages.getString("table.tooltip.copyrow"));
      copyRowButton.setActionCommand("TAB_COPY_ROW");
      // Unlike the other buttons, no icon is loaded, so the button shows its name as text.
      copyRowButton.setMargin(new Insets(0, 0, 0, 0));
    }
    return copyRowButton;
  }

  /** Whether the row buttons show their names (their tooltips) beside their icons. */
  public void setShowLabels(boolean show) {
    // Turning labels off blanks every button's text, including the copy button's.
    for (IFButton button : new IFButton[] {getDeleteRowButton(), getAddRowButton(), getCopyRowButton(), getMoveUpButton(), getMoveDownButton()})
      button.setText(show ? button.getToolTipText() : "");
  }

  public boolean isMoveButtonsVisible() {
    return moveButtonsVisible;
  }

  public boolean isCopyButtonVisible() {
    return copyButtonVisible;
  }

  public IFTable getTableModel() {
    return tableModel;
  }

  /**
   * This is the default initialization
   */
  private void initLayout() {
    // add components
    this.setName("IFTableEditorPanel");
    // One grid row with columns 0 to 4 in the order delete, add, copy, up, down, so the column
    // numbers below set the on-screen order.
    this.setLayout(new GridBagLayout());
    this.setSize(128, 38);
    GridBagConstraints constraintsDeleteRow = new GridBagConstraints();
    constraintsDeleteRow.gridx = 0;
    constraintsDeleteRow.gridy = 0;
    constraintsDeleteRow.insets = new Insets(0, 0, 0, 0);
    this.add(getDeleteRowButton(), constraintsDeleteRow);
    GridBagConstraints constraintsAddRow = new GridBagConstraints();
    constraintsAddRow.gridx = 1;
    constraintsAddRow.gridy = 0;
    constraintsAddRow.insets = new Insets(0, 0, 0, 0);
    this.add(getAddRowButton(), constraintsAddRow);
    GridBagConstraints constraintsCopyRow = new GridBagConstraints();
    constraintsCopyRow.gridx = 2;
    constraintsCopyRow.gridy = 0;
    constraintsCopyRow.insets = new Insets(0, 0, 0, 0);
    this.add(getCopyRowButton(), constraintsCopyRow);
    GridBagConstraints constraintsMoveUp = new GridBagConstraints();
    constraintsMoveUp.gridx = 3;
    constraintsMoveUp.gridy = 0;
    constraintsMoveUp.insets = new Insets(0, 0, 0, 0);
    this.add(getMoveUpButton(), constraintsMoveUp);
    GridBagConstraints constraintsMoveDown = new GridBagConstraints();
    constraintsMoveDown.gridx = 4;
    // No insets are set here; GridBagConstraints already defaults to zero insets, matching the
    // other buttons.
    constraintsMoveDown.gridy = 0;
    this.add(getMoveDownButton(), constraintsMoveDown);

    // Add button event listener(s)
    getAddRowButton().addActionListener(this);
    getDeleteRowButton().addActionListener(this);
    getCopyRowButton().addActionListener(this);
    getMoveUpButton().addActionListener(this);
    getMoveDownButton().addActionListener(this);
    getAddRowButton().setDefaultCapable(false);
    getDeleteRowButton().setDefaultCapable(false);
    getCopyRowButton().setDefaultCapable(false);
    getMoveUpButton().setDefaultCapable(false);
    getMoveDownButton().setDefaultCapable(false);
    // Despite the name, this only takes the buttons out of focus traversal; their enabled state is
    // set by refresh below.
    setButtonsEnabled(false);

    // The copy row button is hidden by default
    copyRowButton.setVisible(false);
    // No table yet, so every button starts disabled until setTableModel supplies one.
    refresh();
  }

  /*
   * Checks if the delete, add and move buttons are allowed to receive focus
   */
  public boolean allButtonsFocusable() {
    // Only the delete, add and move buttons are checked; the copy button's focus state does not
    // affect the result, and any one of the four not traversable gives false.
    if (getDeleteRowButton().isFocusTraversable() && getAddRowButton().isFocusTraversable()
        && getMoveDownButton().isFocusTraversable() && getMoveUpButton().isFocusTraversable()) {
      return true;
    }
    return false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent event) {
    // Requires a table to have been set, since each branch calls straight into getTableModel().
    // Each action is followed by refresh because it changes the row count or the selected
    // position, which the button states depend on.
    String cmd = event.getActionCommand();
    if ("TAB_DEL_ROW".equals(cmd)) {
      getTableModel().deleteRow();
      refresh();
    } else if ("TAB_ADD_ROW".equals(cmd)) {
      getTableModel().insertRow();
      refresh();
    } else if ("TAB_COPY_ROW".equals(cmd)) {
      getTableModel().duplicateSelectedRow();
      refresh();
    } else if ("TAB_MOVE_UP".equals(cmd)) {
      getTableModel().moveRowUp();
      refresh();
    } else if ("TAB_MOVE_DOWN".equals(cmd)) {
      getTableModel().moveRowDown();
      refresh();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.calbetra.swing.event.IFTableSelectionListener#selectionChanged(com.calbetra.swing
   * .event.IFTableSelectionEvent)
   */
  public void selectionChanged(IFTableSelectionEvent event) {
    refresh();
  }

  /**
   * Enables or disables focus traversial for the handler buttons
   * 
   * @param enabled Enable or disable navigation buttons
   */
  public void setButtonsEnabled(boolean enabled) {
    // Sets each button's focusable flag, not its enabled state.
    getDeleteRowButton().setFocusableFlag(enabled);
    getAddRowButton().setFocusableFlag(enabled);
    getCopyRowButton().setFocusableFlag(enabled);
    getMoveDownButton().setFocusableFlag(enabled);
    getMoveUpButton().setFocusableFlag(enabled);
  }

  /**
   * Enabling does not switch every button on: refresh recomputes each one from the current
   * selection. Disabling turns off all five. The panel's own enabled flag is left as it was, as
   * super.setEnabled is not called.
   */
  public void setEnabled(boolean enabled) {
    if (enabled) {
      refresh();
    } else {
      getAddRowButton().setEnabled(false);
      getDeleteRowButton().setEnabled(false);
      getCopyRowButton().setEnabled(false);
      getMoveUpButton().setEnabled(false);
      getMoveDownButton().setEnabled(false);
    }
  }

  /**
   * @param movebuttonsVisible The moveButtonsVisible to set.
   */
  public void setMoveButtonsVisible(boolean movebuttonsVisible) {
    this.moveButtonsVisible = movebuttonsVisible;
    // Both move buttons share one flag, so they are always shown or hidden together.
    getMoveUpButton().setVisible(movebuttonsVisible);
    getMoveDownButton().setVisible(movebuttonsVisible);
  }

  /**
   * @param copybuttonVisible The copyButtonVisible to set.
   */
  public void setCopyButtonVisible(boolean copybuttonVisible) {
    this.copyButtonVisible = copybuttonVisible;
    getCopyRowButton().setVisible(copybuttonVisible);
  }

  /**
   * Initializes the panel with a particular table model.
   * 
   * @param table
   */
  public void setTableModel(IFTable table) {
    // The old table is detached first, so its selection events stop reaching this panel and it no
    // longer holds this panel as handler. The cast picks the Refreshable overload of
    // setTableHandler for the null argument.
    if (tableModel != null) {
      tableModel.getSelectionModel().removeSelectionListener(this);
      tableModel.setTableHandler((Refreshable) null);
    }
    this.tableModel = table;
    if (tableModel != null) {
      tableModel.getSelectionModel().addSelectionListener(this);
      tableModel.setTableHandler(this);
    }
    // Brings the buttons in line with the new table, or with no table when null was passed.
    refresh();
  }
  /** As setTableModel. */
  public void setTable(IFTable table) {
      setTableModel(table);
  }

  /**
   * Shows proper status of the buttons
   */
  public void refresh() {
    // Needs both the table and its underlying model; otherwise every button falls back to the
    // filter's verdict on false.
    if (tableModel != null && tableModel.getTableModel() != null) {
      int rowIndex = tableModel.convertRowIndex(tableModel.getSelectedRow());
      int minRowCount = tableModel.getTableModel().getMinimumRowCount();
      int maxRowCount = tableModel.getTableModel().getRowCount();

      // An index of -1 is treated as no selection and still allows adding; a selected row below
      // the minimum row count blocks it. This result is not passed through the command filter.
      getAddRowButton().setEnabled(
          (rowIndex == -1 || rowIndex >= minRowCount));

      // A self-extending model has its last row excluded from delete, copy and moves, so each
      // upper bound is one lower. Example with minimum 1 and row count 5: delete and copy for rows
      // 1 to 3, move down for 1 to 2, move up for 2 to 3.
      if (tableModel.getTableModel().isSelfExtending()) {
        getDeleteRowButton().setEnabled(
            commandFilter.isCommandEnabled("TAB_DEL_ROW",
                rowIndex >= minRowCount && rowIndex < (maxRowCount -1)));
        getMoveDownButton().setEnabled(
            commandFilter.isCommandEnabled("TAB_MOVE_DOWN",
                rowIndex >= minRowCount && rowIndex < (maxRowCount - 2)));
        getMoveUpButton().setEnabled(
            commandFilter.isCommandEnabled("TAB_MOVE_UP",
                rowIndex > minRowCount && rowIndex < (maxRowCount - 1)));
        getCopyRowButton().setEnabled(
            commandFilter.isCommandEnabled("TAB_COPY_ROW",
                rowIndex >= minRowCount && rowIndex < (maxRowCount - 1)));
      } else {
        // Here every row is counted. With minimum 1 and row count 5: delete and copy for rows 1 to
        // 4, move down for 1 to 3.
        getDeleteRowButton().setEnabled(
            commandFilter.isCommandEnabled("TAB_DEL_ROW",
                rowIndex >= minRowCount && rowIndex < maxRowCount));
        getMoveDownButton().setEnabled(
            commandFilter.isCommandEnabled("TAB_MOVE_DOWN",
                rowIndex >= minRowCount && rowIndex < (maxRowCount - 1)));
        // Move up only needs the row to lie above the minimum row count (minimum 1: row 2 or
        // higher), with no upper bound checked.
        getMoveUpButton().setEnabled(
            commandFilter.isCommandEnabled("TAB_MOVE_UP", rowIndex > minRowCount));
        getCopyRowButton().setEnabled(
            commandFilter.isCommandEnabled("TAB_COPY_ROW",
                rowIndex >= minRowCount && rowIndex < maxRowCount));
      }
    } else {
      // Without a table the filter is asked with false for every button, so a filter that answers
      // true can still enable one.
      getAddRowButton().setEnabled(commandFilter.isCommandEnabled("TAB_ADD_ROW", false));
      getDeleteRowButton().setEnabled(commandFilter.isCommandEnabled("TAB_DEL_ROW", false));
      getMoveUpButton().setEnabled(commandFilter.isCommandEnabled("TAB_MOVE_UP", false));
      getMoveDownButton().setEnabled(commandFilter.isCommandEnabled("TAB_MOVE_DOWN", false));
      getCopyRowButton().setEnabled(commandFilter.isCommandEnabled("TAB_COPY_ROW", false));
    }
  }

  public IFCommandFilter getCommandFilter() {
    return commandFilter;
  }

  /**
   * The new filter is first consulted at the next refresh; the buttons keep their current states
   * until then.
   */
  public void setCommandFilter(IFCommandFilter newCmdFilter) {
    commandFilter = newCmdFilter;
  }
}
