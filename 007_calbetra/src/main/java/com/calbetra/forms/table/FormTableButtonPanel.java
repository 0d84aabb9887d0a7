/*
 * A four-button column (delete row, add row, move up, move down) that edits the rows of the
 * FormTable given to setTable, and fills the form input-component contract with fixed values or
 * empty methods. setTable makes the panel the table's selection listener and table handler.
 * Selection changes, button presses, setTable and setEnabled(true) all call refresh, which enables
 * each button by comparing the selected row's index with the model's minimum row count and row
 * count. scale swaps in icons sized to the zoom level and asks an enclosing FormTablePanel to
 * reposition the panel.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.FormUtils;
import com.calbetra.font.PlatformUtils;
import com.calbetra.forms.print.PrintExporter2;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.Refreshable;
import com.calbetra.swing.table.TableActionKeys;
import com.calbetra.markers.Marker;
import com.calbetra.text.LocalText;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.w3c.dom.Element;

public class FormTableButtonPanel
  extends JPanel
  implements FormInputComponent, IFTableSelectionListener,
  ActionListener, Refreshable, TableActionKeys {

  /**
   * Null until setTable is called; while it is null (or has no table model), refresh disables all
   * four buttons.
   */
  private FormTable table = null;
  /**
   * Only records the last setRowControlsVisible flag; the actual hiding is done on the two move
   * buttons.
   */
  private boolean rowControlsVisible = false;

  private IFButton addRowButton = null;
  private IFButton deleteRowButton = null;
  private IFButton moveDownButton = null;
  private IFButton moveUpButton = null;

  public static final String ADD_ROW_KEY = "row_add";
  /**
   * Read when the add button is first built and again on every scale call, so a change made after
   * construction only takes effect at the next scale.
   */
  public static String addRowIconName = ADD_ROW_KEY;

  public static final String DELETE_ROW_KEY = "row_delete";
  public static String deleteRowIconName = DELETE_ROW_KEY;

  public FormTableButtonPanel() {
    super();
    buildLayout();
  }

  public void connect(IFModel modelNode) {
    // nothing to connect to
  }

  public void disconnect() {
  }

  /**
   * Built lazily on first call and reused after that. The action command must match the string
   * tested in actionPerformed. With request-focus disabled, a mouse click does not take focus to
   * the button.
   */
  private IFButton getAddRowButton() {
    if (addRowButton == null) {
      addRowButton = new IFButton();
      addRowButton.setName("AddRowButton");
      addRowButton.setToolTipText( LocalText.getString("table.tooltip.insertrow") );
      addRowButton.setText("");
      addRowButton.setActionCommand("TAB_ADD_ROW");
      addRowButton.setMargin( new Insets(0,0,0,0) );
      addRowButton.setContentAreaFilled(false);
      addRowButton.setBorderPainted(false);
      addRowButton.setIconName( addRowIconName );
      addRowButton.setRequestFocusEnabled( false );
    }
    return addRowButton;
  }

  private IFButton getDeleteRowButton() {
    if (deleteRowButton == null) {
      deleteRowButton = new IFButton();
      deleteRowButton.setName("DelRowButton");
      deleteRowButton.setToolTipText( LocalText.getString("table.tooltip.deleterow") );
      deleteRowButton.setText("");
      deleteRowButton.setActionCommand("TAB_DEL_ROW");
      deleteRowButton.setMargin( new Insets(0,0,0,0) );
      deleteRowButton.setBorderPainted(false);
      deleteRowButton.setContentAreaFilled(false);
      deleteRowButton.setIconName( deleteRowIconName );
      deleteRowButton.setRequestFocusEnabled( false );
    }
    return deleteRowButton;
  }

  public String getModelId() {
    return null;
  }

  /**
   * The icon name "navigate_down" is repeated in scale, so both places must change together.
   */
  private IFButton getMoveDownButton() {
    if (moveDownButton == null) {
      moveDownButton = new IFButton();
      moveDownButton.setName("MoveDownButton");
      moveDownButton.setToolTipText( LocalText.getString("table.tooltip.moverowdown") );
      moveDownButton.setText("");
      moveDownButton.setActionCommand("TAB_MOVE_DOWN");
      moveDownButton.setMargin( new Insets(0,0,0,0) );
      moveDownButton.setBorderPainted(false);
      moveDownButton.setContentAreaFilled(false);
      moveDownButton.setIconName( "navigate_down" );
      moveDownButton.setRequestFocusEnabled( false );
    }
    return moveDownButton;
  }

  private IFButton getMoveUpButton() {
    if (moveUpButton == null) {
      moveUpButton = new IFButton();
      moveUpButton.setName("MoveUpButton");
      moveUpButton.setToolTipText( LocalText.getString("table.tooltip.moverowup") );
      moveUpButton.setText("");
      moveUpButton.setActionCommand("TAB_MOVE_UP");
      moveUpButton.setMargin( new Insets(0,0,0,0) );
      moveUpButton.setBorderPainted(false);
      moveUpButton.setContentAreaFilled(false);
      moveUpButton.setIconName( "navigate_up" );
      moveUpButton.setRequestFocusEnabled( false );
    }
    return moveUpButton;
  }

  /**
   * Returns an empty rectangle whatever the scaling; the panel reports no printable area.
   */
  public Rectangle getBounds(double scaling) {
        return new Rectangle();
  }

  public boolean isRowControlsVisible() {
    return rowControlsVisible;
  }

  public FormTable getTable() {
    return table;
  }

  /**
   * A 4-row by 1-column grid stacks the buttons top to bottom in the order they are added. The
   * initial 23 x 92 bounds give each of the four cells 23 x 23. Turning off default-capable keeps
   * Swing from making any button the root pane's default button, so Enter does not trigger a row
   * action.
   */
  private void buildLayout() {
    GridLayout thisLayout = new GridLayout();

    thisLayout.setColumns(1);
    thisLayout.setRows(4);

    this.setName("FormTableButtons");
    this.setLayout(thisLayout);
    this.add(getDeleteRowButton(), null);
    this.add(getAddRowButton(), null);
    this.add(getMoveUpButton(), null);
    this.add(getMoveDownButton(), null);
    this.setBounds(0,0,23,92);
    this.setBackground( FormUtils.getFormBackground() );

    getAddRowButton().addActionListener(this);
    getDeleteRowButton().addActionListener(this);
    getMoveUpButton().addActionListener(this);
    getMoveDownButton().addActionListener(this);

    getAddRowButton().setDefaultCapable(false);
    getDeleteRowButton().setDefaultCapable(false);
    getMoveUpButton().setDefaultCapable(false);
    getMoveDownButton().setDefaultCapable(false);

    this.validate();
  }

  public boolean isPrinted() {
    return false;
  }

  /**
   * Each command calls the matching FormTable row operation and then refresh, so button states
   * follow the new selection. No table check is needed here because refresh keeps every button
   * disabled while there is no table.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    if ("TAB_DEL_ROW".equals( cmd ) ) {
      getTable().deleteRow();
      refresh();
    } else if ("TAB_ADD_ROW".equals( cmd ) ) {
      getTable().insertRow();
      refresh();
    } else if ("TAB_MOVE_UP".equals( cmd ) ) {
      getTable().moveRowUp();
      refresh();
    } else if ("TAB_MOVE_DOWN".equals( cmd ) ) {
      getTable().moveRowDown();
      refresh();
    }
  }


  public void readV1Attributes(Element element) {
    // no internal state to read

  }

  public void readFromDOM(Element element, String nodeName) {
    // no internal state to read
  }

  /**
   * Maps the zoom factor to one of three icon sizes. For example, s = 1.0 gives dpi 88 and index
   * 2, s = 0.3 gives 26 and index 1, and s = 0.25 gives 22 and index 0. Any scale from about 0.364
   * (32 / 88) upward gets the largest icons.
   */
  public void scale(double s) {
    // use larger buttons at larger scales;
    // scale of 1.0 corresponds to 88 dpi
    int dpi = (int)(88*s);
    int sizeIndex;

    if (dpi >= 32) {
      sizeIndex = 2;
    } else if (dpi >= 24) {
      sizeIndex = 1;
    } else {
      sizeIndex = 0;
    }

    // The icon path is built from the button's icon name and the size index, and is resolved as a
    // resource relative to this class.
    getDeleteRowButton().setIcon(
      new javax.swing.ImageIcon(
        this.getClass().getResource(
          PlatformUtils.getIconPath(deleteRowIconName, sizeIndex,
                                    true)
        )
      )
    );

    getAddRowButton().setIcon(
      new javax.swing.ImageIcon(
        this.getClass().getResource(
          PlatformUtils.getIconPath(addRowIconName, sizeIndex,
                                    true)
        )
      )
    );

    getMoveUpButton().setIcon(
      new javax.swing.ImageIcon(
        this.getClass().getResource(
          PlatformUtils.getIconPath("navigate_up", sizeIndex,
                                    true)
        )
      )
    );

    getMoveDownButton().setIcon(
      new javax.swing.ImageIcon(
        this.getClass().getResource(
          PlatformUtils.getIconPath("navigate_down", sizeIndex,
                                    true)
        )
      )
    );

    // Resizes to the preferred size so the panel grows or shrinks with the new icons.
    this.setSize(this.getPreferredSize());

    if (getTable() != null)
    {
      // Walks three containers up from the table. Only when that ancestor is a FormTablePanel is
      // it asked to re-place this panel at the new size.
      Container parent = getTable().getParent().getParent().getParent();
      if (parent instanceof FormTablePanel) {
        ((FormTablePanel)parent).positionButtonPanel();
      }
    }
  }

  public void selectionChanged(IFTableSelectionEvent e) {
    refresh();
  }

  /**
   * Disabling switches all buttons off. Enabling does not turn them all on; it runs refresh, so
   * buttons that the row rules forbid stay off.
   */
  public void setEnabled(boolean enabled) {
    if (enabled) {
      refresh();
    } else {
      getAddRowButton().setEnabled(false);
      getDeleteRowButton().setEnabled(false);
      getMoveUpButton().setEnabled(false);
      getMoveDownButton().setEnabled(false);
    }
  }

  /**
   * Swaps between a 1 x 4 row and a 4 x 1 column. It then revalidates and resizes so the panel
   * takes the new grid shape.
   */
  public void setHorizontalLayout(boolean flag) {
    if (flag) {
      ((GridLayout)getLayout()).setRows(1);
      ((GridLayout)getLayout()).setColumns(4);
    } else {
      ((GridLayout)getLayout()).setColumns(1);
      ((GridLayout)getLayout()).setRows(4);
    }

    this.validate();
    this.setSize(this.getPreferredSize());
  }

  public void setModelId(String modelId) {

  }

  /**
   * Only the move buttons are hidden or shown; add and delete stay visible.
   */
  public void setRowControlsVisible(boolean flag) {
    rowControlsVisible = flag;

    getMoveUpButton().setVisible(flag);
    getMoveDownButton().setVisible(flag);
  }

  /**
   * The old table is unhooked first, so it stops sending selection events to this panel and drops
   * it as handler. The new table is then hooked, and refresh sets the buttons for its current
   * selection.
   */
  public void setTable(FormTable table) {
    if (this.table != null) {
      this.table.getSelectionModel().removeTableSelectionListener(this);
      this.table.setTableHandler((Refreshable)null);
    }
    this.table = table;
    if (this.table != null) {
      this.table.getSelectionModel().addTableSelectionListener(this);
      this.table.setTableHandler(this);
    }
    refresh();
  }

  /**
   * Example with a minimum row count of 2 and a self-extending model of 6 rows (real rows 0-4 plus
   * working row 5). Index 3 enables all buttons. Index 4 disables move down. Index 2 disables move
   * up, because that row may not move into the mandatory rows. Index 5 leaves only add enabled.
   * Index -1 also enables only add.
   */
  public void refresh() {

    if (getTable() == null || getTable().getTableModel() == null) {
      getAddRowButton().setEnabled(false);
      getDeleteRowButton().setEnabled(false);
      getMoveUpButton().setEnabled(false);
      getMoveDownButton().setEnabled(false);
    }
    else {
      // indexOfRow turns the selected row into its position in the table; -1 means no row is
      // selected.
      int index = getTable().indexOfRow( getTable().getSelectedRow() );
      int mandatoryRowEnd = getTable().getTableModel().getMinimumRowCount();
      int rowCount = getTable().getTableModel().getRowCount();

      // enable if there is no selected row, or it is not a mandatory row
      getAddRowButton().setEnabled(index == -1 || index >= mandatoryRowEnd);

      if (getTable().getTableModel().isSelfExtending()) {
        // leave out the extra working row at the end
        getDeleteRowButton().setEnabled(index >= mandatoryRowEnd && index < (rowCount -1));
        getMoveDownButton().setEnabled( index>= mandatoryRowEnd && index < (rowCount -2));
        getMoveUpButton().setEnabled(index > mandatoryRowEnd && index < (rowCount -1));
      }
      else {
        // Without a working row every row from the mandatory end up to rowCount - 1 counts. Move
        // down stops one row short of the end, and move up starts one row past the mandatory end.
        getDeleteRowButton().setEnabled(index >= mandatoryRowEnd && index < rowCount);
        getMoveDownButton().setEnabled(index >= mandatoryRowEnd && index < (rowCount -1));
        getMoveUpButton().setEnabled(index > mandatoryRowEnd);
      }
    }
  }

  /**
   * Does nothing.
   */
  public void printScaled(Graphics g) {
  }


  /**
   * Does nothing.
   */
  public void export(PrintExporter2 exporter) {
  }

  public void addInputValueListener(com.calbetra.swing.event.InputValueListener l) {
    // nothing to do
  }

  public void reconnect() {
    // nothing to do
  }

  public Object getValue() {
    return null;
  }

  public boolean inputValid() {
    return true;
  }

  public void internalizeValue() {
    // there's nothing to do.
  }

  public boolean isImported() {
    return false;
  }

  public boolean isMandatory() {
    return false;
  }

  public void removeInputValueListener(com.calbetra.swing.event.InputValueListener l) {
    // nothing to do
  }

  public void setImported(boolean flag) {
    // nothing to do
  }

  public void setMandatory(boolean flag) {
    // nothing to do
  }


  public void setValue(Object value) {
    // calling this is a no-op
  }

  /**
   * The display mode is fixed at 1; setDisplayMode ignores its argument.
   */
  public int getDisplayMode() {
    return 1;
  }

  public void setDisplayMode(int u) {
  }

  // marking has no effect on these inputs
  public void showAsMarked(Marker marker) {}

  public void showAsUnmarked() {}

  public int getUpdateMode() {
    return 0;
  }

  public void setUpdateMode(int mode) {
	// nothing to do
  }

  public void save() {
  }

  /**
   * Scaled and unscaled bounds are the same here: both map straight onto the component's own
   * bounds.
   */
  public Rectangle getUnscaledBounds() {
    return getBounds();
  }

  public void setUnscaledBounds(Rectangle r) {
    setBounds(r);
  }
  
  public void permanentDisable()
  {
  }

}
