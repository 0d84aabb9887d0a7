/*
 * Shows one child of a table as a small form rather than a grid row: a read-only name, a combo for
 * the degree of helplessness compensation, and three "Ja" checkboxes for deafness, dialysis and
 * diet. Each input is bound to a model id. The constructor turns these ids into column indexes of
 * the owning TableView's model. Values come in through setCellValue, which routes a column to its
 * input. Values go out through onInputValueChanged, which writes the changed input's value back to
 * the model at this row's current index. Most other IFTableRow methods have empty bodies or return
 * fixed values.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.AppFonts;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.TableView;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Listens to its own inputs so that user edits reach the table model; buildLayout registers this
 * row as their listener.
 */
public class PauschKindTableRow extends JPanel implements IFTableRow, InputValueListener{

  private JPanel mainPanel = null;
  
  private JLabel deafLabel = null;
  private JLabel kidneyLabel = null;
  private JLabel dialysisLabel = null;
  private JLabel extraCostLabel = null;
  private JLabel dietLabel = null;
  private JLabel coeliacLabel = null;
  private JLabel helplessLabel = null;
  private JLabel ahvLabel = null;

  private IFCheckBox deafCheckBox = null;
  private IFCheckBox dialysisCheckBox = null;
  private IFCheckBox dietCheckBox = null;
  private JPanel namePanel = null;
  private JLabel nameLabel = null;
  private IFTextField nameField = null;
  private IFComboBox helplessCombo = null;
  
  private TableView table = null;
  /**
   * Selection flag kept by setSelected and read by isSelected; it starts as false.
   */
  private boolean selected = false;
  /**
   * Order matters: these getters run as field initializers, after the explicit null initializers
   * above, so the components they create survive. If this array were declared above those fields,
   * the components would be reset to null, and later getter calls would build second instances
   * that are not in this array. The array position is the key that columnIndexes and indexOfColumn
   * share.
   */
  private final IFComponent[] cellComponents = {
      getNameField(),
      getHelplessCombo(),
      getDeafCheckBox(),
      getDialysisCheckBox(),
      getDietCheckBox()
  };
  /**
   * One past the largest model column index used by any input; computed in the constructor.
   */
  private int columnCount = 0;
  /**
   * columnIndexes[j] is the model column of cellComponents[j]; it is sized from cellComponents, so
   * that field must stay declared before this one.
   */
  private int[] columnIndexes = new int[cellComponents.length];
  /**
   * Created in getMainPanel, so it is null until buildLayout has run.
   */
  private JLabel yearLabel = null;

  /**
   * Binds the name field to the children table's K1_KINAM column.
   */
  public PauschKindTableRow(TableView asTable, int selectionMode) {
    this(asTable, selectionMode, "K1_KINAM");
  }

  /**
   * A row of a table whose column nameId holds the child's name (the children table's K1_KINAM, the
   * 2011 illness costs' K1_KrankKindName).
   */
  public PauschKindTableRow(TableView asTable, int selectionMode, String nameId) {
    super();
    
    // The name field's model id is replaced before the column lookup below, so the loop maps the
    // name to the nameId column rather than the getter's default K1_KINAM.
    getNameField().setModelId(nameId);
    table = asTable;
    IFTableModel model = table.getTableModel();
    columnCount = 0;
    for(int i = 0; i < cellComponents.length; i++) {
      columnIndexes[i] = model.getColumnIndex(cellComponents[i].getModelId());
      // Example: columns 0, 4, 5, 6 and 7 give columnCount 8.
      columnCount = Math.max(columnCount, columnIndexes[i] + 1);
    }
    setSelectionMode(selectionMode);
    // Layout and listeners are set up last, after the column map is complete.
    buildLayout();
  }

  /**
   * Works only after construction, because yearLabel is created during buildLayout;
   * PauschTableRowFactory calls it right after creating a row.
   */
  public void setYear(String s) {
    yearLabel.setText(s);
  }

  private void buildLayout() {
    GridBagConstraints constraints = new GridBagConstraints();
    this.setLayout(new GridBagLayout());
    
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0D;
    // The main panel stretches in width only.
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(4, 4, 4, 4);
    this.add(getMainPanel(), constraints);
    // Must follow getMainPanel above, which creates yearLabel.
    yearLabel.setFont(AppFonts.getLabelFont());
    // Only the editable inputs get listeners; the name field is read-only and never writes back.
    getDeafCheckBox().addInputValueListener(this);
    getDialysisCheckBox().addInputValueListener(this);
    getDietCheckBox().addInputValueListener(this);
    
    // The first, empty item lets the combo show no degree. Each other item's value equals its
    // text, so that text is what reaches the model.
    IFStaticComboModel combomodel = new IFStaticComboModel();
    combomodel.addItem("");
    combomodel.addItemWithValue("leichten Grades", "leichten Grades");
    combomodel.addItemWithValue("mittleren Grades", "mittleren Grades");
    combomodel.addItemWithValue("schweren Grades", "schweren Grades");
    getHelplessCombo().setBaseModel(combomodel);
    getHelplessCombo().addInputValueListener(this);
  }

  /**
   * This method initializes mainPanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getMainPanel() {
    // All labels are created inside this lazy block; later calls return the same panel.
    if(mainPanel == null) {
      yearLabel = new JLabel();
      coeliacLabel = new JLabel();
      dietLabel = new JLabel();
      extraCostLabel = new JLabel();
      dialysisLabel = new JLabel();
      kidneyLabel = new JLabel();
      deafLabel = new JLabel();
      helplessLabel = new JLabel();
      ahvLabel = new JLabel();
      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      mainPanel = new JPanel();
      mainPanel.setLayout(new GridBagLayout());
      // Each input sits in column 2 with a gridheight equal to the number of label lines it
      // answers: 2 for helplessness, 1 for deafness, 2 for dialysis and 3 for diet.
      gridBagConstraints17.gridx = 2;
      gridBagConstraints17.gridy = 3;
      gridBagConstraints17.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints17.gridheight = 2;
      gridBagConstraints16.gridx = 0;
      gridBagConstraints16.gridy = 3;
      gridBagConstraints16.anchor = GridBagConstraints.WEST;
      gridBagConstraints16.insets = new Insets(0, 0, 0, 12);
      gridBagConstraints16.weightx = 1.0D;
      helplessLabel.setText("Sie beziehen eine Hilflosenentschädigung");
      gridBagConstraints25.gridx = 0;
      gridBagConstraints25.gridy = 4;
      gridBagConstraints25.insets = new Insets(0, 0, 4, 12);
      gridBagConstraints25.anchor = GridBagConstraints.WEST;
      gridBagConstraints25.weightx = 1.0D;
      ahvLabel.setText("aus AHV, UVG oder MVG");
      deafLabel.setText("Sie sind gehörlos");
      gridBagConstraints20.gridx = 0;
      gridBagConstraints20.gridy = 6;
      gridBagConstraints20.anchor = GridBagConstraints.WEST;
      gridBagConstraints20.insets = new Insets(0, 0, 4, 12);
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.gridy = 7;
      gridBagConstraints21.anchor = GridBagConstraints.WEST;
      gridBagConstraints21.insets = new Insets(0, 0, 0, 12);
      kidneyLabel.setText("Sie leiden an einer Nierenkrankheit und");
      gridBagConstraints22.gridx = 0;
      gridBagConstraints22.gridy = 8;
      gridBagConstraints22.anchor = GridBagConstraints.WEST;
      gridBagConstraints22.insets = new Insets(0, 0, 4, 12);
      dialysisLabel.setText("müssen sich einer Dialyse unterziehen");
      gridBagConstraints23.gridx = 0;
      gridBagConstraints23.gridy = 9;
      gridBagConstraints23.anchor = GridBagConstraints.WEST;
      gridBagConstraints23.insets = new Insets(0, 0, 0, 12);
      extraCostLabel.setText("Ihnen entstehen Mehrkosten infolge einer");
      gridBagConstraints24.gridx = 0;
      gridBagConstraints24.gridy = 10;
      gridBagConstraints24.anchor = GridBagConstraints.WEST;
      gridBagConstraints24.insets = new Insets(0, 0, 0, 12);
      dietLabel.setText("ärztlich angeordneten, lebensnotwendigen Diät");
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.gridy = 11;
      gridBagConstraints15.anchor = GridBagConstraints.WEST;
      gridBagConstraints15.insets = new Insets(0, 0, 0, 12);
      coeliacLabel.setText("(z.B. Zöliakie), Sie leiden aber nicht an Diabetes");
      gridBagConstraints14.gridx = 2;
      gridBagConstraints14.gridy = 6;
      gridBagConstraints14.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints13.gridx = 2;
      gridBagConstraints13.gridy = 7;
      gridBagConstraints13.insets = new Insets(0, 0, 4, 0);
      gridBagConstraints13.gridheight = 2;
      gridBagConstraints1.gridx = 2;
      gridBagConstraints1.gridy = 9;
      gridBagConstraints1.gridheight = 3;
      // The name panel spans all three columns in row 2, above the questions; the year label sits
      // in row 1, over the input column.
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets(0, 0, 10, 0);
      gridBagConstraints.gridwidth = 3;
      gridBagConstraints18.gridx = 2;
      gridBagConstraints18.gridy = 1;
      gridBagConstraints18.insets = new Insets(0, 0, 2, 0);
      // Placeholder text until setYear replaces it.
      yearLabel.setText("{Jahr02}");
      mainPanel.add(helplessLabel, gridBagConstraints16);
      mainPanel.add(ahvLabel, gridBagConstraints25);
      mainPanel.add(deafLabel, gridBagConstraints20);
      mainPanel.add(kidneyLabel, gridBagConstraints21);
      mainPanel.add(dialysisLabel, gridBagConstraints22);
      mainPanel.add(extraCostLabel, gridBagConstraints23);
      mainPanel.add(dietLabel, gridBagConstraints24);
      mainPanel.add(coeliacLabel, gridBagConstraints15);
      mainPanel.add(getHelplessCombo(), gridBagConstraints17);
      mainPanel.add(getDeafCheckBox(), gridBagConstraints14);
      mainPanel.add(getDialysisCheckBox(), gridBagConstraints13);
      mainPanel.add(getDietCheckBox(), gridBagConstraints1);
      mainPanel.add(getNamePanel(), gridBagConstraints);
      mainPanel.add(yearLabel, gridBagConstraints18);
    }
    return mainPanel;
  }

  /**
   * This method initializes deafCheckBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */
  private IFCheckBox getDeafCheckBox() {
    if(deafCheckBox == null) {
      deafCheckBox = new IFCheckBox();
      deafCheckBox.setText("Ja");
      deafCheckBox.setMargin(new Insets(0, 0, 0, 0));
      deafCheckBox.setUpdateMode(3);
      // This model id is what the constructor looks up to find the checkbox's column.
      deafCheckBox.setModelId("K1_KindPauschGehoerlos");
    }
    return deafCheckBox;
  }

  /**
   * This method initializes dialysisCheckBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */
  private IFCheckBox getDialysisCheckBox() {
    if(dialysisCheckBox == null) {
      dialysisCheckBox = new IFCheckBox();
      dialysisCheckBox.setText("Ja");
      dialysisCheckBox.setMargin(new Insets(0, 0, 0, 0));
      dialysisCheckBox.setUpdateMode(3);
      dialysisCheckBox.setModelId("K1_KindPauschDialyse");
    }
    return dialysisCheckBox;
  }

  private IFComboBox getHelplessCombo() {
    if(helplessCombo == null)
    {
      helplessCombo = new IFComboBox();
      helplessCombo.setUpdateMode(3);
      helplessCombo.setSelectionMode(IFComboBox.MODE_ITEM);
      // Column key for the constructor's lookup; edits to the combo are written to this column.
      helplessCombo.setModelId("K1_KindPauschHilflos");

    }
    return helplessCombo;
  }

  
  /**
   * This method initializes dietCheckBox	
   * 	
   * @return com.calbetra.swing.IFCheckBox	
   */
  private IFCheckBox getDietCheckBox() {
    if(dietCheckBox == null) {
      dietCheckBox = new IFCheckBox();
      dietCheckBox.setText("Ja");
      dietCheckBox.setMargin(new Insets(0, 0, 0, 0));
      dietCheckBox.setModelId("K1_KindPauschDiaet");
      dietCheckBox.setUpdateMode(3);
    }
    return dietCheckBox;
  }

  /**
   * This method initializes namePanel	
   * 	
   * @return javax.swing.JPanel	
   */
  private JPanel getNamePanel() {
    if(namePanel == null) {
      nameLabel = new JLabel();
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      namePanel = new JPanel();
      namePanel.setLayout(new GridBagLayout());
      nameLabel.setText("Name des Kindes");
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
      gridBagConstraints3.gridx = 1;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
      namePanel.add(nameLabel, gridBagConstraints2);
      namePanel.add(getNameField(), gridBagConstraints3);
    }
    return namePanel;
  }

  /**
   * This method initializes nameField	
   * 	
   * @return com.calbetra.swing.IFTextField	
   */
  private IFTextField getNameField() {
    if(nameField == null) {
      nameField = new IFTextField();
      nameField.setColumns(15);
      // Default id only; the constructor overrides it with nameId.
      nameField.setModelId("K1_KINAM");
      nameField.setUpdateMode(3);
      // Read-only and without an input listener, so the name flows only from the model to the row.
      nameField.setEditable(false);
    }
    return nameField;
  }

  /**
   * Always true: the row does no cell validation.
   */
  public boolean cellsValid() {
    return true;
  }

  public void disconnect() {
    
  }

  public int getColumnCount() {
    return columnCount;
  }

  /**
   * Maps a model column to a position in cellComponents by linear search and returns -1 for a
   * column that no input shows. If two inputs shared a column, the first one would win.
   */
  private int indexOfColumn(int i) {
    for(int j = 0; j < columnIndexes.length; j++)
      if(i == columnIndexes[j])
        return j;

    return -1;
  }

  /**
   * Returns -1 without a table; otherwise returns the position the table currently gives this row.
   */
  public int getRowIndex() {
    if(table == null)
      return -1;
    else
      return table.indexOfRow(this);
  }

  public boolean isSelected() {
    return selected;
  }

  public void requestFirstCellFocus() {
    
  }

  public void setCellForeground(int i, Color color) {
    
  }

  public void setCellImported(int i, boolean flag) {
    
  }

  public void clearMandatory() {
    
  }

  public void setSelected(boolean flag, boolean flag1) {
    // Only a change of state acts: the selection model is told and the table is repainted. Passing
    // the current state again does nothing.
    if(selected != flag) {
      selected = flag;
      table.getSelectionModel().selectRow(this, false, false);
      table.repaint();
    }
  }

  public void setSelectionMode(int i) {
    
  }

  /**
   * Values for columns that no input shows are dropped. Example: with columnIndexes {0, 4, 5, 6,
   * 7}, column 5 sets the deaf checkbox and column 2 is ignored.
   */
  public void setCellValue(int i, Object obj) {
    int j = indexOfColumn(i);
    if(j >= 0)
      cellComponents[j].setValue(obj);
  }

  public void setCellReadonly(int i, boolean flag) {
    
  }

  public void setCellMandatory(int i, boolean flag) {
    
  }

  public void setCellEnabled(int i, boolean flag) {
    
  }

  public void addCell(int i, IFTableCell tablecell) {
    
  }

  public void removeCell(int i) {
    
  }

  public void setDirty(boolean flag) {
    
  }

  public void setRowColor(Color color) {
    
  }

  public JPopupMenu createPopupMenu(JPopupMenu jpopupmenu) {
    return null;
  }

  public void handleDoubleClick(IFTableCell tablecell) {
    
  }

  public void showCellAsMarked(int i, TooltipSpec request) {
    
  }

  public void showCellAsUnmarked() {
    
  }

  public int getFocusColumnIndex() {
    return 0;
  }

  public void setFocusColumnIndex(int i) {
    
  }

  /**
   * Called by the four inputs registered in buildLayout.
   */
  public void onInputValueChanged(InputValueEvent inputvalueevent) {
    updateModelValue(inputvalueevent.getSource());

  }

  /**
   * Finds the input that fired and writes its current value into the model, at this row's present
   * index and that input's column. A source that is not in cellComponents writes nothing. The row
   * index is looked up on each event, not stored.
   */
  private void updateModelValue(Object obj) {
    IFTableModel model = table.getTableModel();
    int i = table.indexOfRow(this);
    for(int j = 0; j < cellComponents.length; j++)
      if(obj.equals(cellComponents[j])) {
        model.setValue(i, columnIndexes[j], cellComponents[j].getValue());
        break;
      }

  }

  public void connect() {
    
  }

  public void handleCellKeyAction(int i) {
    
  }

  public void setCellImportedValue(int i, Object obj) {
    
  }

  public boolean setCellProperty(int i, String s, Object obj) {
    return false;
  }

}
