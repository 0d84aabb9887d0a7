/*
 * Builds a form dialog with extra questions for unmarried couples: who holds parental custody,
 * which parent claims the child deductions, and a table of the shared children. The constructor
 * lays out the widgets through lazy getters, each of which creates its component once and caches
 * it in a field. Table columns, the table header and the listener on the deduction choice are
 * added only later, in afterModelSet. From then on updateChildTableEnabled keeps the child table
 * enabled only while the deduction panel reports index 1 as selected.
 */
package com.calbetra.steuersznp2011.dialogs.personalien;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Each widget field starts null and is filled on the first call of its getter, so later calls
 * return the same instance whatever order the layout code uses.
 */
public class Konkubinatspaare extends FormDialog {

  private JTextArea introArea = null;

  private JPanel custodyPanel = null;

  private JLabel custodyLabel = null;

  private IFRadioPanel custodyRadioPanel = null;

  private JRadioButton ownCustodyButton = null;

  private JRadioButton otherCustodyButton = null;

  private JLabel parentLabel = null;

  private IFRadioPanel deductionRadioPanel = null;

  private JRadioButton ownDeductionButton = null;

  private JRadioButton otherDeductionButton = null;

  private JScrollPane childScrollPane = null;

  private TableView childTable = null;

  private JLabel hintLabel = null;

  private JTextArea hintArea = null;

  private JRadioButton bothCustodyButton = null;

  /**
   * This is the default constructor
   */
  public Konkubinatspaare() {
    // Right after construction the table has no columns and no listener is attached; both are
    // added in afterModelSet.
    super();
    buildLayout();
  }

  private void buildLayout() {
    // The scroll pane is created here, before getCustodyPanel runs, so the null check in
    // getChildScrollPane finds it already set and this subclass is what ends up in the panel.
    // Creating it later would put a plain scroll pane without the minimum-size override into the
    // layout.
    childScrollPane = new JScrollPane() {

      @Override
      public Dimension getMinimumSize() {
        // GridBagLayout falls back to minimum sizes when the dialog is too small, so reporting the
        // preferred size as the minimum keeps the table area from collapsing.
        return getPreferredSize();
      }
    };
    // Always showing the vertical bar keeps the viewport width the same whatever the row count.
    childScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    childScrollPane.setViewportView(getChildTable());
    // The outer grid has two columns: row 0 is the intro text across both, row 1 the question
    // panel across both, and row 2 the hint label in column 0 beside the hint text in column 1.
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints10.gridy = 2;
    gridBagConstraints10.weightx = 1.0;
    gridBagConstraints10.weighty = 0.0;
    gridBagConstraints10.gridx = 1;
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints9.insets = new Insets(0, 0, 0, 8);
    gridBagConstraints9.gridy = 2;
    hintLabel = new JLabel();
    hintLabel.setText("Hinweis:");
    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 0;
    gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints11.gridwidth = 2;
    gridBagConstraints11.insets = new Insets(0, 0, 12, 0);
    // Only the question panel has vertical weight, so extra dialog height goes to it and, inside
    // it, to the child table.
    gridBagConstraints11.weighty = 1.0;
    gridBagConstraints11.gridy = 1;
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints8.gridy = 0;
    gridBagConstraints8.weightx = 1.0;
    gridBagConstraints8.weighty = 0.0;
    gridBagConstraints8.gridwidth = 2;
    gridBagConstraints8.insets = new Insets(0, 0, 12, 0);
    gridBagConstraints8.gridx = 0;
    this.setLayout(new GridBagLayout());
    this.setSize(new Dimension(674, 484));
    setDialogTitle("Zusatzfragen für Konkubinatspaare");
    this.add(getIntroArea(), gridBagConstraints8);
    this.add(getCustodyPanel(), gridBagConstraints11);
    this.add(hintLabel, gridBagConstraints9);
    this.add(getHintArea(), gridBagConstraints10);
  }

  /**
   * This method initializes introArea
   * 
   * @return javax.swing.JTextArea
   */
  private JTextArea getIntroArea() {
    if (introArea == null) {
      introArea = new JTextArea();
      introArea
          .setText("Damit etax.SZ die Sozialabzüge für Konkubinatspaare richtig verteilen kann, bitten wir Sie, die untenstehenden Fragen zu beantworten. Besten Dank.");
      // A disabled, transparent text area with black disabled text reads like a label but wraps
      // long text at word boundaries; setColumns(40) gives it a preferred width for the wrapping
      // to work with.
      introArea.setLineWrap(true);
      introArea.setEditable(false);
      introArea.setOpaque(false);
      introArea.setEnabled(false);
      introArea.setDisabledTextColor(Color.black);
      introArea.setColumns(40);
      introArea.setWrapStyleWord(true);
    }
    return introArea;
  }

  /**
   * This method initializes custodyPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getCustodyPanel() {
    if (custodyPanel == null) {
      // The panel is a single column of five rows: custody question (0), custody choices (1),
      // deduction question (2), deduction choices (3) and the child table (4).
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.gridy = 3;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints1.gridy = 2;
      parentLabel = new JLabel();
      parentLabel.setText("Welcher Elternteil (KonkubinatsparterIn) macht die Kinderabzüge geltend?");
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 0, 12, 0);
      gridBagConstraints2.gridy = 1;
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints3.weightx = 1.0;
      gridBagConstraints3.gridx = 0;
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
      // Row 4 is indented 20 pixels so the table sits under the second deduction choice, whose
      // text introduces the list of children, and its weights give it all spare room in the panel.
      gridBagConstraints4.insets = new Insets(0, 20, 0, 0);
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 4;
      gridBagConstraints4.weightx = 1.0;
      gridBagConstraints4.weighty = 1.0;
      // Filling only vertically leaves the table at its preferred width instead of stretching it
      // across the panel.
      gridBagConstraints4.fill = java.awt.GridBagConstraints.VERTICAL;
      custodyLabel = new JLabel();
      custodyLabel.setText("Sind Sie oder der andere Elternteil Inhaber der elterlichen Sorge (nach ZGB)?");
      custodyPanel = new JPanel();
      custodyPanel.setLayout(new GridBagLayout());
      custodyPanel.add(custodyLabel, gridBagConstraints3);
      custodyPanel.add(getCustodyRadioPanel(), gridBagConstraints2);
      custodyPanel.add(parentLabel, gridBagConstraints1);
      custodyPanel.add(getDeductionRadioPanel(), gridBagConstraints);
      custodyPanel.add(getChildScrollPane(), gridBagConstraints4);
    }
    return custodyPanel;
  }

  /**
   * This method initializes custodyRadioPanel
   * 
   * @return com.calbetra.swing.IFRadioPanel
   */
  private IFRadioPanel getCustodyRadioPanel() {
    if (custodyRadioPanel == null) {
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints21.gridy = 3;
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.gridx = 0;
      gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints18.gridy = 2;
      GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
      gridBagConstraints30.gridx = 0;
      gridBagConstraints30.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints30.gridy = 0;
      // The three buttons go into rows 0, 2 and 3 of this grid; row 1 holds nothing and so takes
      // no height.
      custodyRadioPanel = new IFRadioPanel();
      custodyRadioPanel.setModelId("K1_AndererSorgerecht02");
      custodyRadioPanel.setUpdateMode(javax.swing.SwingConstants.BOTTOM);
      custodyRadioPanel.setDefaultSelection(1);
      custodyRadioPanel.setLayout(new GridBagLayout());
      custodyRadioPanel.add(getOwnCustodyButton(), gridBagConstraints30);
      custodyRadioPanel.add(getOtherCustodyButton(), gridBagConstraints18);
      custodyRadioPanel.add(getBothCustodyButton(), gridBagConstraints21);
    }
    return custodyRadioPanel;
  }

  /**
   * This method initializes ownCustodyButton
   * 
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getOwnCustodyButton() {
    if (ownCustodyButton == null) {
      ownCustodyButton = new JRadioButton();
      ownCustodyButton.setText("Ich habe das Sorgerecht");
    }
    return ownCustodyButton;
  }

  /**
   * This method initializes otherCustodyButton
   * 
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getOtherCustodyButton() {
    if (otherCustodyButton == null) {
      otherCustodyButton = new JRadioButton();
      otherCustodyButton.setText("Der andere Elternteil ist Inhaber des Sorgerechts");
    }
    return otherCustodyButton;
  }

  /**
   * This method initializes deductionRadioPanel
   * 
   * @return com.calbetra.swing.IFRadioPanel
   */
  private IFRadioPanel getDeductionRadioPanel() {
    if (deductionRadioPanel == null) {
      // A two-row, one-column GridLayout stacks both deduction choices at equal size.
      // updateChildTableEnabled compares the selected index with 1, so changing the order in which
      // the buttons are added would change which choice unlocks the table.
      GridLayout layGridLayout1 = new GridLayout();
      layGridLayout1.setRows(2);
      layGridLayout1.setColumns(1);
      deductionRadioPanel = new IFRadioPanel();
      deductionRadioPanel.setModelId("K1_AndererKinderabzuege02");
      deductionRadioPanel.setUpdateMode(javax.swing.SwingConstants.BOTTOM);
      deductionRadioPanel.setDefaultSelection(0);
      deductionRadioPanel.setLayout(layGridLayout1);
      deductionRadioPanel.add(getOwnDeductionButton(), null);
      deductionRadioPanel.add(getOtherDeductionButton(), null);
    }
    return deductionRadioPanel;
  }

  /**
   * This method initializes ownDeductionButton
   * 
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getOwnDeductionButton() {
    if (ownDeductionButton == null) {
      ownDeductionButton = new JRadioButton();
      ownDeductionButton.setText("Ich in meiner Steuererklärung");
    }
    return ownDeductionButton;
  }

  /**
   * This method initializes otherDeductionButton
   * 
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getOtherDeductionButton() {
    if (otherDeductionButton == null) {
      otherDeductionButton = new JRadioButton();
      otherDeductionButton
          .setText("Der andere Elternteil in seiner Steuererklärung. Dies betrifft folgende gemeinsame Kinder:");
    }
    return otherDeductionButton;
  }

  /**
   * This method initializes childScrollPane
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getChildScrollPane() {
    // buildLayout has already set this field by the time the layout asks for it, so this branch
    // runs only if the getter is called before buildLayout.
    if (childScrollPane == null) {
      childScrollPane = new JScrollPane();
      childScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      childScrollPane.setViewportView(getChildTable());
    }
    return childScrollPane;
  }

  /**
   * This method initializes childTable
   * 
   * @return com.calbetra.swing.table.TableView
   */
  private TableView getChildTable() {
    if (childTable == null) {
      childTable = new TableView();
      childTable.setModelId("K1_KinderTable");
      // The user cannot append rows to this table.
      childTable.setRowsAddable(false);
      childTable.setUpdateMode(javax.swing.SwingConstants.BOTTOM);
    }
    return childTable;
  }

  /**
   * This method initializes hintArea
   * 
   * @return javax.swing.JTextArea
   */
  private JTextArea getHintArea() {
    if (hintArea == null) {
      hintArea = new JTextArea();
      hintArea.setText("Die Kinderabzüge resp. die Alleinerziehendenabzüge können nur von einem Elternteil geltend gemacht werden.");
      hintArea.setEnabled(false);
      hintArea.setLineWrap(true);
      hintArea.setWrapStyleWord(true);
      hintArea.setDisabledTextColor(Color.black);
      hintArea.setOpaque(false);
      hintArea.setColumns(40);
      hintArea.setEditable(false);
    }
    return hintArea;
  }

  @Override
  public void afterModelSet() {
    // Each change of the deduction choice re-checks whether the child table is enabled.
    getDeductionRadioPanel().addInputValueListener(new InputValueListener() {

      public void inputValueChanged(InputValueEvent event) {
        updateChildTableEnabled();
      }
    });

    // A separate TableHeader built from the table's header model is set as the scroll pane's
    // column header, so it stays in place while the rows scroll.
    TableHeader tableHeader = new TableHeader(getChildTable().getHeaderModel(),
        getChildTable());
    getChildScrollPane().setColumnHeaderView(tableHeader);

    // The checkbox column below is stored under K1_AndererKinderabzug02, and its header text
    // contains a line break.
    getChildTable().addTextColumn(new TextColumn("Kind", "K1_KINAM", 16));

    getChildTable().addCheckboxColumn(
        new CheckboxColumn("...aus\nKonkubinat", "K1_AndererKinderabzug02", 80));

    // Called once directly so the table state matches the loaded selection before any change event
    // arrives.
    updateChildTableEnabled();
  }

  // The child table is only editable when the other parent claims the deductions
  private void updateChildTableEnabled() {
    // Example: with the first deduction choice selected the index is 0, the comparison is false
    // and the table is disabled; selecting the second choice makes it 1 and enables the table.
    getChildTable().setEnabled(getDeductionRadioPanel().getSelectedIndex() == 1);
  }

  /**
   * This method initializes bothCustodyButton
   * 
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getBothCustodyButton() {
    if (bothCustodyButton == null) {
      bothCustodyButton = new JRadioButton();
      bothCustodyButton.setText("Beide Elternteile haben das Sorgerecht");
    }
    return bothCustodyButton;
  }

}
