/*
 * Builds a form listing supported persons: a TableEditorPanel bound to "K4_UnterstuetztePersonen"
 * with a note label below it, and a footer and title set in initialize. Components are created
 * once by lazy getters. onModelChanged calls populateTables, which reloads spouse data on every
 * call and adds the seven columns only on the first, tracked by columnsAdded.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks for costs to support disabled or little disabled persons.
 */
public class UnterstuetztePersonen extends FormMainPanel {
    private JPanel mainPanel = null;
    private TableEditorPanel personsTable = null;
    private JLabel noteLabel = null;
    /**
     * Set by the first populateTables call so later model changes do not add the seven columns
     * again.
     */
    private boolean columnsAdded = false;

    /**
     * This is the default constructor
     */
    public UnterstuetztePersonen() {
        super();
        // initialize builds the layout now; the table columns are added once a model change
        // reaches populateTables.
        initialize();
    }

    /**
     * This method initializes mainPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel() {
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            mainPanel = new JPanel();
            mainPanel.setName("IFWizardDialogContentPane");
            mainPanel.setLayout(new GridBagLayout());
            // The table fills row 0 with both weights 1.0 and takes all extra space; the note sits
            // left-aligned in row 1 beneath it.
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 1.0D;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(4, 0, 0, 0);
            mainPanel.add(getPersonsTable(), gridBagConstraints);
            mainPanel.add(getNoteLabel(), gridBagConstraints1);
        }
        return mainPanel;
    }

    /**
     * Returns the "attach documentation" notice.
     * 
     * @return A label.
     */
    private JLabel getNoteLabel() {
        if (noteLabel == null) {
            noteLabel = new JLabel();
            noteLabel.setName("JLabel1");
            noteLabel
                    .setText("Die Unterst\u00FCtzungszahlungen sind durch Belege auszuweisen");
        }
        return noteLabel;
    }

    /**
     * Returns the table containing entries for the supported persons.
     * 
     * @return A Table
     */
    private TableEditorPanel getPersonsTable() {
        // Created once and reused, so the columns added in populateTables stay on this same panel.
        if (personsTable == null) {
            personsTable = new TableEditorPanel();
            personsTable.setName("UnterStuetzTable");
            personsTable.setColumnIndex(5);

            personsTable
                    .setTitle("Beitr\u00E4ge an erwerbsunf\u00E4hige oder beschr\u00E4nkt erwerbsf\u00E4hige Personen");
            personsTable.setModelId2("K4_UnterstuetztePersonen");
            personsTable.setUpdateMode2(3);
        }
        return personsTable;
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        this.setName("UnterstuetztePersonen");
        // The explanatory text goes to the form's footer through setFooter, not to a label inside
        // mainPanel.
        String fussText = "Bei der direkten Bundessteuer kann der Unterst\u00FCtzungsabzug f\u00FCr jede "
                + "erwerbsunf\u00E4hige oder beschr\u00E4nkt erwerbsf\u00E4hige Person "
                + "geltend gemacht werden, sofern die Steuerpflichtigen mindestens in "
                + "der H\u00F6he des Abzuges an deren Unterhalt beitragen. Die "
                + "Bed\u00FCrftigkeit ist auszuweisen und die Zahlungsbelege beizulegen.";
        this.setFooter(fussText);
        this.setSize(426, 240);
        this.setDialogTitle("Unterst\u00FCtzungsbed\u00FCrftige Personen");
        this.add(getMainPanel(), java.awt.BorderLayout.CENTER);
    }

    public void populateTables() {
        // Spouse data is reloaded before the early return, so each model change refreshes it even
        // after the columns exist.
        DialogUtilities.loadSpouseData(getModel());
        if (columnsAdded) {
            return;
        }
        columnsAdded = true;

        // Columns appear in the order added: name, first name, birth date, relationship, place,
        // country and contribution amount.
        getPersonsTable()
                .addColumn(new TextAreaColumn("Name", "K4_Name", 8));
        getPersonsTable().addColumn(
                new TextAreaColumn("Vorname", "K4_Vorname", 8));
        getPersonsTable().addColumn(
                new DateTableColumn("Geb.Datum", "K4_GebDat", 8));
        getPersonsTable().addColumn(
                new TextAreaColumn("Verwandtschaftsgrad",
                        "K4_GradVerwandtschaft", 16));
        getPersonsTable().addColumn(
                new TextAreaColumn("Ort", "K4_Strasse", 12));
        getPersonsTable().addColumn(
                new TextAreaColumn("Land", "K4_Land", 10));
        getPersonsTable().addColumn(
                new IntegerColumn("Beitrag", "K4_UBPBEITRAG02", 8));
    }

	/**
	 * Superclass handling runs first, then populateTables reloads spouse data and, on the first
	 * change only, adds the columns.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		populateTables();
	}
}
