/*
 * Builds the panel of extra questions for unmarried couples with shared children. It shows an
 * intro text, a custody question with three choices, a question on which parent claims the child
 * deductions, a table of children with one checkbox per child, and a closing note. The constructor
 * calls initialize(), which builds every component through the lazy getters and places it. The
 * child table gets its header panel and both columns only in setupEvents(). That method also wires
 * the deduction radios, whose selected value decides whether the table can be edited.
 */
package com.calbetra.steuersznp2008.dialogs.personalien;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.CheckBoxColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableHeaderPanel;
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

public class Konkubinatspaare extends FormMainPanel {
  private JTextArea introArea = null;
  private JPanel custodyPanel = null;
  private JLabel custodyLabel = null;
  private IFRadioPanel custodyRadios = null;
  private JRadioButton ownCustodyButton = null;
  private JRadioButton otherCustodyButton = null;
  private JLabel parentLabel = null;
  private IFRadioPanel childDeductionRadios = null;
  private JRadioButton ownDeclarationButton = null;
  private JRadioButton otherDeclarationButton = null;
  private JScrollPane childScrollPane = null;
  private IFTable childTable = null;
  private JLabel noteLabel = null;
  private JTextArea noteArea = null;
  /**
   * Third custody choice. Its getter sits at the end of the class, but it is added to
   * custodyRadios after the other two buttons and appears below them.
   */
  private JRadioButton bothCustodyButton = null;

  /**
   * This is the default constructor
   */
  public Konkubinatspaare() {
    super();
    // Once this call returns, every component field is set, so later getter calls, such as those
    // in setupEvents(), only return the existing instances.
    initialize();
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    // the scroll pane never shrinks below its preferred size in the layout
    childScrollPane = new JScrollPane() {
      public Dimension getMinimumSize() {
        return getPreferredSize();
      }
    };
    // The scroll pane is created here, before getCustodyPanel() calls getChildScrollPane(), so
    // that getter finds the field already set and returns this subclass instead of building a
    // plain JScrollPane. Setting the viewport also creates the child table through
    // getChildTable().
    childScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    childScrollPane.setViewportView(getChildTable());
    // Row 2, column 1 holds the note text, stretched horizontally. Its weightx of 1 gives it all
    // extra width, and it gets no extra height.
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.gridy = 2;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.weighty = 0.0;
    gridBagConstraints5.gridx = 1;
    // Row 2, column 0 holds the "Hinweis:" label, pinned top-left so it lines up with the first
    // wrapped line of the note, with an 8 px gap to its right.
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints4.insets = new Insets(0, 0, 0, 8);
    gridBagConstraints4.gridy = 2;
    noteLabel = new JLabel();
    noteLabel.setText("Hinweis:");
    // Rows 0 and 1 span both columns. The custody panel's weighty of 1.0 is the only vertical
    // weight in this grid, so it absorbs all extra height when the panel grows, with 12 px left
    // below it.
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.fill = GridBagConstraints.BOTH;
    gridBagConstraints3.gridwidth = 2;
    gridBagConstraints3.insets = new Insets(0, 0, 12, 0);
    gridBagConstraints3.weighty = 1.0;
    gridBagConstraints3.gridy = 1;
    GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
    gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints22.gridy = 0;
    gridBagConstraints22.weightx = 1.0;
    gridBagConstraints22.weighty = 0.0;
    gridBagConstraints22.gridwidth = 2;
    gridBagConstraints22.insets = new Insets(0, 0, 12, 0);
    gridBagConstraints22.gridx = 0;
    // The layout is set before the add calls because only a GridBagLayout honours the
    // GridBagConstraints passed to add.
    this.setLayout(new GridBagLayout());
    this.setSize(new Dimension(674, 484));
    setFormTitle("Zusatzfragen f\u00fcr Konkubinatspaare");
    // The order of the add calls does not affect placement, because every constraint carries an
    // explicit gridx and gridy.
    this.add(getIntroArea(), gridBagConstraints22);
    this.add(getCustodyPanel(), gridBagConstraints3);
    this.add(noteLabel, gridBagConstraints4);
    this.add(getNoteArea(), gridBagConstraints5);
  }

  /**
   * This method initializes introArea	
   * 	
   * @return javax.swing.JTextArea	
   */
  private JTextArea getIntroArea() {
    // Lazy getter: it creates the component on the first call and returns the same instance
    // afterwards. The other getters below follow the same pattern.
    if (introArea == null) {
      introArea = new JTextArea();
      introArea.setText("Damit etax.SZ die Sozialabz\u00fcge f\u00fcr Konkubinatspaare richtig verteilen kann, bitten wir Sie, die untenstehenden Fragen zu beantworten. Besten Dank.");
      introArea.setLineWrap(true);
      introArea.setEditable(false);
      introArea.setOpaque(false);
      // The area is disabled, not editable and not opaque, so it reads like a wrapped label. The
      // black disabled text colour keeps the text from turning grey.
      introArea.setEnabled(false);
      introArea.setDisabledTextColor(Color.black);
      // Forty columns set the preferred width, which gives word wrapping a width to break lines
      // against.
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
      // The inner grid has one column and five rows: the custody question (row 0), the custody
      // radios (row 1), the deduction question (row 2), the deduction radios (row 3) and the child
      // table (row 4). The weightx of 1 on row 0 gives the column its extra width, and the WEST
      // anchors keep the contents on the left.
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.gridy = 3;
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.gridy = 2;
      parentLabel = new JLabel();
      parentLabel.setText("Welcher Elternteil (KonkubinatsparterIn) macht die Kinderabz\u00fcge geltend?");
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      // A 12 px gap below the custody radios separates the custody answers from the deduction
      // question.
      gridBagConstraints4.insets = new Insets(0, 0, 12, 0);
      gridBagConstraints4.gridy = 1;
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.gridx = 0;
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      // The child table row is indented 20 px. It is the only row with weighty, so with vertical
      // fill it takes all extra height in this panel.
      gridBagConstraints2.insets = new Insets(0, 20, 0, 0);
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.weighty = 1.0D;
      gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
      custodyLabel = new JLabel();
      custodyLabel.setText("Sind Sie oder der andere Elternteil Inhaber der elterlichen Sorge (nach ZGB)?");
      custodyPanel = new JPanel();
      custodyPanel.setLayout(new GridBagLayout());
      custodyPanel.add(custodyLabel, gridBagConstraints3);
      custodyPanel.add(getCustodyRadios(), gridBagConstraints4);
      custodyPanel.add(parentLabel, gridBagConstraints5);
      custodyPanel.add(getChildDeductionRadios(), gridBagConstraints6);
      custodyPanel.add(getChildScrollPane(), gridBagConstraints2);
    }
    return custodyPanel;
  }

  /**
   * This method initializes custodyRadios	
   * 	
   * @return com.calbetra.swing.IFRadioPanel	
   */
  private IFRadioPanel getCustodyRadios() {
    if (custodyRadios == null) {
      // Only rows 0, 2 and 3 are used. GridBagLayout gives the empty row 1 no height, so the three
      // buttons stack directly.
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      // ipadx adds that many pixels to a button's minimum and preferred width: 118 for the first
      // button, none for the second and 50 for the third. With the default CENTER anchor, each
      // button is centred in the column.
      gridBagConstraints7.ipadx = 50;
      gridBagConstraints7.gridy = 3;
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 2;
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.ipadx = 118;
      gridBagConstraints21.gridy = 0;
      custodyRadios = new IFRadioPanel();
      custodyRadios.setModelId("K1_AndererSorgerecht02");
      custodyRadios.setUpdateMode(3);
      custodyRadios.setStartValue(1);
      custodyRadios.setLayout(new GridBagLayout());
      custodyRadios.add(getOwnCustodyButton(), gridBagConstraints21);
      custodyRadios.add(getOtherCustodyButton(), gridBagConstraints6);
      custodyRadios.add(getBothCustodyButton(), gridBagConstraints7);
    }
    return custodyRadios;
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
   * This method initializes childDeductionRadios	
   * 	
   * @return com.calbetra.swing.IFRadioPanel	
   */
  private IFRadioPanel getChildDeductionRadios() {
    if (childDeductionRadios == null) {
      // The layout is two rows by one column. GridLayout ignores the null constraints below, so
      // the order of the add calls puts the own-declaration choice in the top row.
      GridLayout gridLayout7 = new GridLayout();
      gridLayout7.setRows(2);
      gridLayout7.setColumns(1);
      childDeductionRadios = new IFRadioPanel();
      childDeductionRadios.setModelId("K1_AndererKinderabzuege02");
      childDeductionRadios.setUpdateMode(3);
      childDeductionRadios.setStartValue(0);
      childDeductionRadios.setLayout(gridLayout7);
      childDeductionRadios.add(getOwnDeclarationButton(), null);
      childDeductionRadios.add(getOtherDeclarationButton(), null);
    }
    return childDeductionRadios;
  }

  /**
   * This method initializes ownDeclarationButton	
   * 	
   * @return javax.swing.JRadioButton	
   */
  private JRadioButton getOwnDeclarationButton() {
    if (ownDeclarationButton == null) {
      ownDeclarationButton = new JRadioButton();
      ownDeclarationButton.setText("Ich in meiner Steuererkl\u00e4rung");
    }
    return ownDeclarationButton;
  }

  /**
   * This method initializes otherDeclarationButton	
   * 	
   * @return javax.swing.JRadioButton	
   */
  private JRadioButton getOtherDeclarationButton() {
    if (otherDeclarationButton == null) {
      otherDeclarationButton = new JRadioButton();
      otherDeclarationButton.setText("Der andere Elternteil in seiner Steuererkl\u00e4rung. Dies betrifft folgende gemeinsame Kinder:");
    }
    return otherDeclarationButton;
  }

  /**
   * This method initializes childScrollPane	
   * 	
   * @return javax.swing.JScrollPane	
   */
  private JScrollPane getChildScrollPane() {
    // This branch runs only if the getter is reached before initialize() assigns the field.
    // Otherwise the getter returns the subclass from initialize(), whose minimum size equals its
    // preferred size.
    if (childScrollPane == null) {
      childScrollPane = new JScrollPane();
      childScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      childScrollPane.setViewportView(getChildTable());
    }
    return childScrollPane;
  }

  /**
   * This method initializes childTable	
   * 	
   * @return com.calbetra.swing.table.IFTable	
   */
  private IFTable getChildTable() {
    if (childTable == null) {
      childTable = new IFTable();
      childTable.setModelId("K1_KinderTable");
      childTable.setSelfExtending(false);
      childTable.setUpdateMode(3);
    }
    return childTable;
  }

  /**
   * This method initializes noteArea	
   * 	
   * @return javax.swing.JTextArea	
   */
  private JTextArea getNoteArea() {
    // Styled the same way as the intro text: a read-only, non-opaque, word-wrapped area with black
    // text.
    if (noteArea == null) {
      noteArea = new JTextArea();
      noteArea.setText("Die Kinderabz\u00fcge resp. die Alleinerziehendenabz\u00fcge k\u00f6nnen nur von einem Elternteil geltend gemacht werden.");
      noteArea.setEnabled(false);
      noteArea.setLineWrap(true);
      noteArea.setWrapStyleWord(true);
      noteArea.setDisabledTextColor(Color.black);
      noteArea.setOpaque(false);
      noteArea.setColumns(40);
      noteArea.setEditable(false);
    }
    return noteArea;
  }

  public void setupEvents() {
    // The listener re-evaluates the table's enabled state on every value change of the deduction
    // radios, so the table follows the user's choice as it changes.
    getChildDeductionRadios().addInputValueListener(new InputValueListener() {
      public void inputValueChanged(InputValueEvent e) {
        updateChildTableEnabled();
      }
    });

    // The header panel is built from the table's own column model and set as the scroll pane's
    // column header view.
    TableHeaderPanel headerPanel = new TableHeaderPanel(getChildTable().getColumnModel(), getChildTable());
    getChildScrollPane().setColumnHeaderView(headerPanel);
    
    // The columns are added after the header panel is attached to that same column model. The
    // child-name column is added as read-only; the checkbox column is added as an editable column.
    getChildTable().addReadonlyColumn(new TextColumn("Kind", "K1_KINAM", 16));
    getChildTable().addColumn(new CheckBoxColumn("...aus\nKonkubinat", "K1_AndererKinderabzug02", 80));

    // This direct call makes the table's enabled state match the radios' current value before any
    // change event arrives.
    updateChildTableEnabled();
  }

  // the child table is only editable when the other parent claims the deductions
  private void updateChildTableEnabled() {
    // Any selected value other than 1 disables the table; for example, 0 gives setEnabled(false).
    getChildTable().setEnabled(getChildDeductionRadios().getSelectedValue() == 1);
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

}  //  @jve:decl-index=0:visual-constraint="10,10"
