/*
 * Builds an editing panel for paid life annuities: a table whose rows are bound to the model table
 * F13OV154Tab, with a total field, a label and a manual button below it. Only the no-argument
 * constructor runs buildLayout, which places one inner panel filling this one. That inner panel
 * puts the table on row 0 across three columns and the button, label and total on row 1. After the
 * layout is built, buildLayout adds the four table columns to the same lazily created table
 * instance.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class ABezahlteRentenPanel extends IFPanel {

    private FormsManualButton button = null;
    private JLabel labelText = null;
    private JPanel buttonPanel = null;
    private IFIntegerField sumField = null;
    private IFTableEditorPanel table = null;

    public ABezahlteRentenPanel() {
        super();
        buildLayout();
    }

    /**
     * These two constructors skip buildLayout, so a panel made through them has none of the
     * components or table columns.
     */
    public ABezahlteRentenPanel(LayoutManager layout) {
        super(layout);
    }

    public ABezahlteRentenPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    private FormsManualButton getButton() {
        if (button == null) {
            try {
                button = new FormsManualButton();
                button.setName("FormsManualButton1");
                button.setManualTopic("rendite_vitalizie");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return button;
    }

    private JLabel getLabelText() {
        if (labelText == null) {
            try {
                labelText = new JLabel();
                labelText.setName("JLabel1");
                labelText.setText("Totale rendite vitalizie pagate deducibili al 40%");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return labelText;
    }

    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            try {
                GridBagConstraints constraints = new GridBagConstraints();
                buttonPanel = new JPanel();
                buttonPanel.setName("JPanel1");
                buttonPanel.setLayout(new GridBagLayout());
                GridBagConstraints constraints1 = new java.awt.GridBagConstraints();
                // Row 1 holds the button in column 0, the label in column 1 and the total in
                // column 2.
                constraints1.gridx = 2;
                constraints1.gridy = 1;
                constraints1.insets = new java.awt.Insets(0, 0, 0, 39);
                GridBagConstraints constraints2 = new java.awt.GridBagConstraints();
                constraints2.gridx = 1;
                constraints2.gridy = 1;
                constraints2.anchor = java.awt.GridBagConstraints.WEST;
                // Of the row-1 cells only the label carries horizontal weight, so its column takes
                // the spare width, which keeps the total field at the right end of the row, 39
                // pixels in.
                constraints2.weightx = 1.0;
                constraints2.insets = new java.awt.Insets(0, 0, 0, 8);
                GridBagConstraints constraints3 = new java.awt.GridBagConstraints();
                constraints3.gridx = 0;
                constraints3.gridy = 1;
                constraints3.insets = new java.awt.Insets(0, 0, 0, 8);
                constraints.gridx = 0;
                constraints.gridy = 0;
                // Spanning all three columns of row 1 and carrying both weights, the table takes
                // the panel's width and all spare height.
                constraints.gridwidth = 3;
                constraints.weightx = 1.0;
                constraints.weighty = 1.0;
                constraints.fill = GridBagConstraints.BOTH;
                buttonPanel.add(getLabelText(), constraints2);
                buttonPanel.add(getSumField(), constraints1);
                buttonPanel.add(getButton(), constraints3);
                buttonPanel.add(getTable(), constraints);
            } catch (Throwable e) {
                logError(e);
            }
        }
        return buttonPanel;
    }

    private IFIntegerField getSumField() {
        if (sumField == null) {
            try {
                sumField = new IFIntegerField();
                sumField.setName("Total");
                sumField.setColumns(10);
                sumField.setUpdateMode(3);
                sumField.setModelId("F13_154Renten");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return sumField;
    }

    @Override
    protected void logError(Throwable throwable) {
        super.logError(throwable);
    }

    private void buildLayout() {
        try {
            setName("WEUrheberPanel");
            setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.fill = GridBagConstraints.BOTH;
            constraints.gridx = 0;
            constraints.weighty = 1.0;
            constraints.weightx = 1.0;
            constraints.gridy = 0;
            add(getButtonPanel(), constraints);
        } catch (Throwable e) {
            logError(e);
        }
        // The layout steps above sit inside the try, but the column setup below does not, so a
        // failure while adding columns escapes from the constructor instead of reaching logError.
        IFTableColumn col = null;
        // Columns appear in the order added: beneficiary text, amount entered, the 40% amount,
        // then a note button, each bound to its own model id.
        getTable().addColumn(new TextColumn("Generalità e indirizzo dei benificiari", "F13_154RentenAdresse", 40));
        getTable().addColumn(new NumberColumn("Importi 2012", "F13_154RentenVollbetrag", 10));
        col = new NumberColumn("Deducibile 40%", "F13_154RentenBetrag", 10);
        // Read-only, so the deducible amount can't be typed into the table, unlike the two columns
        // before it.
        col.setReadonly(true);
        getTable().addColumn(col);
        // The note column uses the same id as the table model set in getTable.
        getTable().addColumn(new NoteButtonColumn("", "F13OV154Tab"));
    }

    /**
     * This method initializes table
     * 
     * @return com.calbetra.swing.table.IFTableEditorPanel
     */
    private IFTableEditorPanel getTable() {
        // Unlike the other getters this one has no try/catch, so a failure here escapes to the
        // caller; buildLayout calls it both inside and outside its try.
        if (table == null) {
            table = new IFTableEditorPanel();
            table.setModelId4("F13OV154Tab");
            table.setUpdateMode4(3);
            table.setInfoTitle("Deduzioni - Alimenti, oneri permanenti e rendite vitalizie");
            table
                    .setInfoText("Se versati per la prima volta o in caso di modifica allegare la sentenza di divorzio, rispettivamente la convenzione di separazione o di scioglimento dell'unione domestica registrata o i contratti.");
        }
        return table;
    }

}
