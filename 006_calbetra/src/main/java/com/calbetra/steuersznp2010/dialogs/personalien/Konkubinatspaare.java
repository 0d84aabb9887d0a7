/*
 * Builds a form dialog of extra questions for unmarried parent couples: who holds parental
 * custody, which parent claims the child deductions, and a table of shared children with a
 * checkbox per row. Both radio panels and the table carry model ids that tie them to the dialog's
 * data. The constructor's layout pass creates the widgets through lazy getters. postInit then
 * installs the table header and columns and attaches a listener to the deduction panel. The table
 * is enabled only while that panel's selected value is 1, checked once at the end of postInit and
 * again on each later change.
 */
package com.calbetra.steuersznp2010.dialogs.personalien;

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

public class Konkubinatspaare extends FormDialog {
    private JTextArea introText = null;
    private JPanel parentPanel = null;
    private JLabel custodyLabel = null;
    private IFRadioPanel custodyPanel = null;
    private JRadioButton ownCustodyButton = null;
    private JRadioButton otherCustodyButton = null;
    private JLabel claimLabel = null;
    private IFRadioPanel deductionPanel = null;
    private JRadioButton ownDeductionButton = null;
    private JRadioButton otherDeductionButton = null;
    private JScrollPane tableScrollPane = null;
    /**
     * Bound to model id K1_KinderTable; its enabled state is driven only by refreshTableState.
     */
    private TableView childrenTable = null;
    private JLabel noteLabel = null;
    private JTextArea noteText = null;
    /**
     * Declared last but added as the third custody option, after the own and other buttons.
     */
    private JRadioButton bothCustodyButton = null;

    /**
     * Only the static layout is built here; the listener and table columns are added later in
     * postInit.
     */
    public Konkubinatspaare() {
        super();
        buildLayout();
    }

    /**
     * Stacks three rows in the dialog's grid: the intro text across both columns, the parent panel
     * across both columns, and the note label beside the note text.
     */
    private void buildLayout() {
        // scroll pane that never shrinks below its preferred size
        tableScrollPane = new JScrollPane() {
            // GridBagLayout falls back to minimum sizes when the dialog is too small for preferred
            // sizes, so returning the preferred size keeps the table area from collapsing.
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }
        };
        tableScrollPane
                .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        tableScrollPane.setViewportView(getChildrenTable());
        // Note text sits in column 1 of row 2 and takes all extra width (weightx 1), so it wraps
        // next to the label.
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.weightx = 1.0D;
        gridBagConstraints9.weighty = 0.0;
        gridBagConstraints9.gridx = 1;
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.insets = new Insets(0, 0, 0, 8);
        gridBagConstraints4.gridy = 2;
        noteLabel = new JLabel();
        noteLabel.setText("Hinweis:");
        // The parent panel fills both directions and has weighty 1, so it receives all extra
        // height when the dialog grows; the 12-pixel bottom inset separates it from the note.
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.insets = new Insets(0, 0, 12, 0);
        gridBagConstraints3.weighty = 1.0D;
        gridBagConstraints3.gridy = 1;
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.weighty = 0.0;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.insets = new Insets(0, 0, 12, 0);
        gridBagConstraints2.gridx = 0;
        this.setLayout(new GridBagLayout());
        // Initial size only; the layout constraints govern how space is shared after resizing.
        this.setSize(new Dimension(674, 484));
        setTitle("Zusatzfragen f\u00fcr Konkubinatspaare");
        this.add(getIntroText(), gridBagConstraints2);
        // getParentPanel reaches getTableScrollPane, which finds the field already assigned above
        // and reuses the anonymous pane. If the scroll pane setup moved below this call, a plain
        // pane without the minimum-size override would be created instead.
        this.add(getParentPanel(), gridBagConstraints3);
        this.add(noteLabel, gridBagConstraints4);
        this.add(getNoteText(), gridBagConstraints9);
    }

    /**
     * This method initializes introText
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getIntroText() {
        // Shown as read-only text. With setEnabled(false), Swing draws it in the disabled text
        // color, so that color is set to black to keep it from looking greyed out. The transparent
        // background lets the dialog show through.
        if (introText == null) {
            introText = new JTextArea();
            introText
                    .setText("Damit etax.SZ die Sozialabz\u00fcge f\u00fcr Konkubinatspaare richtig verteilen kann, bitten wir Sie, die untenstehenden Fragen zu beantworten. Besten Dank.");
            introText.setLineWrap(true);
            introText.setEditable(false);
            introText.setOpaque(false);
            introText.setEnabled(false);
            introText.setDisabledTextColor(Color.black);
            introText.setColumns(40);
            introText.setWrapStyleWord(true);
        }
        return introText;
    }

    /**
     * This method initializes parentPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getParentPanel() {
        // Arranges five rows in one column: custody question, custody options, deduction question,
        // deduction options, and the children table. Only the table row has weighty, so it absorbs
        // the panel's spare height.
        if (parentPanel == null) {
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.gridy = 3;

            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridy = 2;
            claimLabel = new JLabel();
            claimLabel
                    .setText("Welcher Elternteil (KonkubinatsparterIn) macht die Kinderabz\u00fcge geltend?");
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
            gridBagConstraints1.gridy = 1;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.gridx = 0;
            // The table is indented 20 pixels so it sits under the deduction options, and it fills
            // vertically to use the remaining height.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints5.gridy = 4;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.weighty = 1.0D;
            gridBagConstraints5.fill = GridBagConstraints.VERTICAL;
            custodyLabel = new JLabel();
            custodyLabel
                    .setText("Sind Sie oder der andere Elternteil Inhaber der elterlichen Sorge (nach ZGB)?");
            parentPanel = new JPanel();
            parentPanel.setLayout(new GridBagLayout());
            parentPanel.add(custodyLabel, gridBagConstraints);
            parentPanel.add(getCustodyPanel(), gridBagConstraints1);
            parentPanel.add(claimLabel, gridBagConstraints2);
            parentPanel.add(getDeductionPanel(), gridBagConstraints8);
            parentPanel.add(getTableScrollPane(), gridBagConstraints5);
        }
        return parentPanel;
    }

    /**
     * This method initializes custodyPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getCustodyPanel() {
        // Holds three custody buttons stacked in rows 0, 2 and 3 of its own grid. The panel is
        // bound to model id K1_AndererSorgerecht02 with a value offset of 1, while the deduction
        // panel uses 0.
        if (custodyPanel == null) {
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.gridy = 3;
            GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
            gridBagConstraints61.gridx = 0;
            gridBagConstraints61.anchor = GridBagConstraints.WEST;
            gridBagConstraints61.gridy = 2;

            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.gridy = 0;
            custodyPanel = new IFRadioPanel();
            custodyPanel.setModelId("K1_AndererSorgerecht02");
            custodyPanel.setUpdateMode(3);
            custodyPanel.setValueOffset(1);
            custodyPanel.setLayout(new GridBagLayout());
            custodyPanel.add(getOwnCustodyButton(), gridBagConstraints11);
            custodyPanel.add(getOtherCustodyButton(), gridBagConstraints61);
            custodyPanel.add(getBothCustodyButton(), gridBagConstraints14);
        }
        return custodyPanel;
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
            otherCustodyButton
                    .setText("Der andere Elternteil ist Inhaber des Sorgerechts");
        }
        return otherCustodyButton;
    }

    /**
     * This method initializes deductionPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getDeductionPanel() {
        // Two rows in one column: the own-deduction button first, then the other-parent button.
        // Its selected value is what refreshTableState compares against 1.
        if (deductionPanel == null) {
            GridLayout gridLayout = new GridLayout();
            gridLayout.setRows(2);
            gridLayout.setColumns(1);
            deductionPanel = new IFRadioPanel();
            deductionPanel.setModelId("K1_AndererKinderabzuege02");
            deductionPanel.setUpdateMode(3);
            deductionPanel.setValueOffset(0);
            deductionPanel.setLayout(gridLayout);
            deductionPanel.add(getOwnDeductionButton(), null);
            deductionPanel.add(getOtherDeductionButton(), null);
        }
        return deductionPanel;
    }

    /**
     * This method initializes ownDeductionButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getOwnDeductionButton() {
        if (ownDeductionButton == null) {
            ownDeductionButton = new JRadioButton();
            ownDeductionButton.setText("Ich in meiner Steuererkl\u00e4rung");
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
                    .setText("Der andere Elternteil in seiner Steuererkl\u00e4rung. Dies betrifft folgende gemeinsame Kinder:");
        }
        return otherDeductionButton;
    }

    /**
     * This method initializes tableScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTableScrollPane() {
        // Returns the pane assigned in buildLayout. The null branch would build a plain pane with
        // the same scroll bar policy and viewport but without the minimum-size override.
        if (tableScrollPane == null) {
            tableScrollPane = new JScrollPane();
            tableScrollPane
                    .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            tableScrollPane.setViewportView(getChildrenTable());
        }
        return tableScrollPane;
    }

    /**
     * This method initializes childrenTable
     * 
     * @return com.calbetra.swing.table.TableView
     */
    private TableView getChildrenTable() {
        // Sorting is turned off, so rows keep the order of the underlying model data.
        if (childrenTable == null) {
            childrenTable = new TableView();
            childrenTable.setModelId("K1_KinderTable");
            childrenTable.setSortable(false);
            childrenTable.setUpdateMode(3);
        }
        return childrenTable;
    }

    /**
     * This method initializes noteText
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getNoteText() {
        // Configured like the intro text: disabled, non-editable and transparent, with black
        // disabled text so it reads as a label.
        if (noteText == null) {
            noteText = new JTextArea();
            noteText
                    .setText("Die Kinderabz\u00fcge resp. die Alleinerziehendenabz\u00fcge k\u00f6nnen nur von einem Elternteil geltend gemacht werden.");
            noteText.setEnabled(false);
            noteText.setLineWrap(true);
            noteText.setWrapStyleWord(true);
            noteText.setDisabledTextColor(Color.black);
            noteText.setOpaque(false);
            noteText.setColumns(40);
            noteText.setEditable(false);
        }
        return noteText;
    }

    /**
     * Must run after construction, because it relies on the table and scroll pane built by
     * buildLayout.
     */
    public void postInit() {
        // Each value change on the deduction panel re-evaluates whether the children table may be
        // edited.
        getDeductionPanel().addInputValueListener(new InputValueListener() {

            public void inputValueChanged(InputValueEvent e) {
                refreshTableState();
            }

        });
        // The header is built from the table's header column model and shown through the scroll
        // pane's column header view, so it stays fixed while rows scroll.
        TableHeader tableHeader = new TableHeader(getChildrenTable()
                .getHeaderColumnModel(), getChildrenTable());
        getTableScrollPane().setColumnHeaderView(tableHeader);
        // First column shows each child's entry under key K1_KINAM. The second is a checkbox bound
        // per row to K1_AndererKinderabzug02, and its label carries a line break to span two
        // lines.
        getChildrenTable().addTextColumn(new TextColumn("Kind", "K1_KINAM", 16));
        getChildrenTable().addCheckboxColumn(
                new CheckboxColumn("...aus\nKonkubinat",
                        "K1_AndererKinderabzug02", 80));
        // The listener fires only on changes, so this call aligns the table with whatever value
        // the panel already holds when the dialog opens.
        refreshTableState();
    }

    /**
     * enables/disables the childrentable
     * 
     */
    private void refreshTableState() {
        // Example: a selected value of 0 disables the table, and a value of 1 enables it. Any
        // other value, including one reported when nothing is selected, leaves it disabled.
        getChildrenTable().setEnabled(getDeductionPanel().getSelectedValue() == 1);
    }

    /**
     * This method initializes bothCustodyButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getBothCustodyButton() {
        // Third custody option, placed in row 3 of the custody panel's grid.
        if (bothCustodyButton == null) {
            bothCustodyButton = new JRadioButton();
            bothCustodyButton.setText("Beide Elternteile haben das Sorgerecht");
        }
        return bothCustodyButton;
    }

}
