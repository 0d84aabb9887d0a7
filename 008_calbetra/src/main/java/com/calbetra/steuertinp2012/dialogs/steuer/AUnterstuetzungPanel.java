/*
 * Builds an editing panel for permanent charges: a table bound to the model table F13OV153Tab,
 * with a total field, a label and a manual button on the row below it. It follows the same
 * structure as ABezahlteRentenPanel, but its table has three columns with none read-only. Its
 * logError is public with an empty body, so a failure caught by any getter is dropped and that
 * getter returns whatever its field holds, possibly null.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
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
public class AUnterstuetzungPanel extends IFPanel {
    private FormsManualButton formsManualButton1 = null;
    private JLabel labelText = null;
    private JPanel buttonPanel = null;
    private IFIntegerField sumField = null;
    private IFTableEditorPanel table = null;

    public AUnterstuetzungPanel() {
        super();
        buildLayout();
    }

    /**
     * Only the no-argument constructor calls buildLayout; these two leave the panel empty and the
     * table without columns.
     */
    public AUnterstuetzungPanel(LayoutManager layout) {
        super(layout);
    }

    public AUnterstuetzungPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    /**
     * If creation fails, logError drops the error and the getter returns null, which
     * getButtonPanel then passes on to add.
     */
    private FormsManualButton getFormsManualButton1() {
        if (formsManualButton1 == null) {
            try {
                formsManualButton1 = new FormsManualButton();
                formsManualButton1.setName("FormsManualButton1");
                formsManualButton1.setManualTopic("oneri_permanenti");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return formsManualButton1;
    }

    private JLabel getLabelText() {
        if (labelText == null) {
            try {
                labelText = new JLabel();
                labelText.setName("JLabel1");
                labelText.setText("Totale oneri permanenti versati");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return labelText;
    }

    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            try {
                // Row 0 is the table across all three columns, taking both weights; row 1 holds
                // the manual button, the label and the total field in columns 0, 1 and 2.
                GridBagConstraints constraints = new GridBagConstraints();
                buttonPanel = new JPanel();
                buttonPanel.setName("JPanel1");
                buttonPanel.setLayout(new GridBagLayout());
                GridBagConstraints constraints1 = new java.awt.GridBagConstraints();
                constraints1.gridx = 2;
                constraints1.gridy = 1;
                constraints1.insets = new java.awt.Insets(0, 0, 0, 39);
                GridBagConstraints constraints2 = new java.awt.GridBagConstraints();
                constraints2.gridx = 1;
                constraints2.gridy = 1;
                constraints2.anchor = java.awt.GridBagConstraints.WEST;
                constraints2.insets = new java.awt.Insets(0, 0, 0, 8);
                // Of the row-1 cells only the label has horizontal weight, so its column absorbs
                // spare width and the total stays at the right end of the row, 39 pixels in.
                constraints2.weightx = 1.0;
                GridBagConstraints constraints3 = new java.awt.GridBagConstraints();
                constraints3.gridx = 0;
                constraints3.gridy = 1;
                constraints3.insets = new java.awt.Insets(0, 0, 0, 8);
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.gridwidth = 3;
                constraints.weightx = 1.0;
                constraints.weighty = 1.0;
                constraints.fill = GridBagConstraints.BOTH;
                buttonPanel.add(getLabelText(), constraints2);
                buttonPanel.add(getSumField(), constraints1);
                buttonPanel.add(getFormsManualButton1(), constraints3);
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
                // The total is bound to its own model id, separate from the table's id
                // F13OV153Tab.
                sumField.setModelId("F13_153Unterstuetzung");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return sumField;
    }

    @Override
    public void logError(Throwable throwable) {
        // Errors are ignored here.
    }

    private void buildLayout() {
        try {
            setName("WEUrheberPanel");
            setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weighty = 1.0;
            constraints.weightx = 1.0;
            add(getButtonPanel(), constraints);
        } catch (Throwable e) {
            logError(e);
        }
        // The columns are added after getButtonPanel has placed the table; getTable returns that
        // same instance, so they appear in the shown table. This step lies outside the try, so a
        // failure here escapes from the constructor.
        getTable().addColumn(
                new TextColumn("Generalità e indirizzo dei benificiari", "F13_153UnterstuetzungAdresse", 50));
        getTable().addColumn(new NumberColumn("Importi 2012", "F13_153UnterstuetzungBetrag", 10));
        // The note column shares the table's model id F13OV153Tab.
        getTable().addColumn(new NoteButtonColumn("", "F13OV153Tab"));
    }

    /**
     * This method initializes table
     * 
     * @return com.calbetra.swing.table.IFTableEditorPanel
     */
    private IFTableEditorPanel getTable() {
        // No try/catch here, so an exception during creation escapes to the caller even though
        // logError would have dropped it.
        if (table == null) {
            table = new IFTableEditorPanel();
            table.setModelId4("F13OV153Tab");
            table.setInfoTitle("Deduzioni - Alimenti, oneri permanenti e rendite vitalizie");
            table
                    .setInfoText("Se versati per la prima volta o in caso di modifica allegare la sentenza di divorzio, rispettivamente la convenzione di separazione o di scioglimento dell'unione domestica registrata o i contratti.");
            table.setUpdateMode4(3);
        }
        return table;
    }

}
