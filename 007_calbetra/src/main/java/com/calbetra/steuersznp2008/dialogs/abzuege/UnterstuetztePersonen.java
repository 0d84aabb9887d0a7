/*
 * Builds a Swing dialog for listing supported persons. It uses a TableEditorPanel bound to
 * "K4_UnterstuetztePersonen" and places a note about required receipts beneath it. The constructor
 * only lays out the content pane. The seven columns (name, first name, date of birth,
 * relationship, place, country, contribution) are added when the caller invokes setupColumns.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextAreaTableColumn;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.NumberColumn3;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog whose single table panel is created lazily and cached, so setupColumns adds its columns
 * to the same panel that the layout placed.
 */
public class UnterstuetztePersonen extends FormDialog {
    private JPanel contentPane = null;
    private TableEditorPanel personsTable = null;
    private JLabel noteLabel = null;

    public UnterstuetztePersonen() {
        super();
        initLayout();
    }

    /**
     * This method initializes contentPane	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getContentPane() {
        // Built once; the table sits in row 0 and the note in row 1 of a single grid column.
        if (contentPane == null) {
            // The note is anchored west with 4 pixels of space above it, separating it from the
            // table.
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(4, 0, 0, 0);
            // The table fills all extra space in both directions, so resizing the dialog grows
            // only the table while the note keeps its size.
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.weighty = 1.0D;
            gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
            contentPane = new JPanel();
            contentPane.setName("IFWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            contentPane.add(getPersonsTable(), gridBagConstraints3);
            contentPane.add(getNoteLabel(), gridBagConstraints4);
        }
        return contentPane;
    }

    /**
     * This method initializes noteLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getNoteLabel() {
        if (noteLabel == null) {
            noteLabel = new JLabel();
            noteLabel.setName("JLabel1");
            noteLabel.setText("Die Unterst\u00fctzungszahlungen sind durch Belege auszuweisen");
        }
        return noteLabel;
    }

    /**
     * This method initializes personsTable	
     * 	
     * @return com.calbetra.swing.table.TableEditorPanel	
     */
    private TableEditorPanel getPersonsTable() {
        if (personsTable == null) {
            personsTable = new TableEditorPanel();
            personsTable.setName("UnterStuetzTable");
            // Requests at least five rows from the editor panel.
            personsTable.setMinimumRows(5);
            personsTable.setTitle("Beitr\u00e4ge an erwerbsunf\u00e4hige oder beschr\u00e4nkt erwerbsf\u00e4hige Personen");
            personsTable.setModelIdentifier("K4_UnterstuetztePersonen");
            personsTable.setUpdateMode(3);
        }
        return personsTable;
    }

    private void initLayout() {
        this.setName("UnterstuetztePersonen");
        // Starting size in pixels, width 426 by height 240.
        this.setSize(426, 240);
        this.setTitle("Unterst\u00fctzungsbed\u00fcrftige Personen");
        this.add(getContentPane(), BorderLayout.CENTER);
    }

    /**
     * Must be called after construction; it runs the shared dialog setup first and then adds the
     * columns from left to right. Each column pairs a header text with an identifier string and a
     * width argument.
     */
    public void setupColumns() {
        DialogUtilities.initDialog(getDialog());
        getPersonsTable().addColumn(new TextAreaTableColumn("Name", "K4_Name", 8));
        getPersonsTable().addColumn(new TextAreaTableColumn("Vorname", "K4_Vorname", 8));
        getPersonsTable().addColumn(new DateColumn2("Geb.Datum", "K4_GebDat", 8));
        getPersonsTable().addColumn(new TextAreaTableColumn("Verwandtschaftsgrad", "K4_GradVerwandtschaft", 16));
        getPersonsTable().addColumn(new TextAreaTableColumn("Ort", "K4_Strasse", 12));
        getPersonsTable().addColumn(new TextAreaTableColumn("Land", "K4_Land", 10));
        // Contribution amount, the only numeric column, added last so it shows rightmost.
        getPersonsTable().addColumn(new NumberColumn3("Beitrag", "K4_UBPBEITRAG02", 8));
    }

}
