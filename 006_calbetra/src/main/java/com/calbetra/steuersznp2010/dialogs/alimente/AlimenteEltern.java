/*
 * Builds a dialog for maintenance payments to or from a former partner. It shows a five-column
 * table, with a footer below the rows holding a read-only total and an info button. The
 * constructor lays out the components with fixed texts, but the table stays empty until
 * setParameters supplies a type string. That string is spliced into the table id, every column's
 * model id and the total's model id, and the value "Bezahlt" also swaps the titles and hint texts
 * for the paid direction.
 */
package com.calbetra.steuersznp2010.dialogs.alimente;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AlimenteEltern extends FormDialog{
    /**
     * Its value must be a String; for example "Bezahlt" yields the table id "AU1_BezahltTable" and
     * the column ids "AU1_BezahltName" through "AU1_BezahltBetrag".
     */
    public static final Object TYPE_KEY = "type";

    private ColumnTable table = null;
    private JPanel footerPanel = null;
    private JLabel alimenteLabel = null;
    private IFInfoButton infoButton = null;
    private IFIntegerField amountField = null;

    public AlimenteEltern() {
        super();
        initialize();
    }

    private void initialize() {
        this.setSize(new Dimension(558, 357));
        this.add(getTable(), BorderLayout.CENTER);
        // Name, note key and title here are the defaults; setParameters overrides the note key and
        // title only when the type is "Bezahlt".
        setName("UnterhaltZoomAdresse");
        this.setNotesGroup("Hauptnotizen");
        this.setNoteKey("NotizErhAlimenteEltern");
        this.setDialogTitle("Erhaltene Unterhaltsbeiträge von Ex-Partner");
    }

    private ColumnTable getTable() {
        if (table == null) {
            table = new ColumnTable();
            table.setUpdateMode(3);
            // The footer is placed inside the table component itself, at its south edge, so it
            // travels with the table rather than being a separate part of the dialog.
            table.add(getFooterPanel(), BorderLayout.SOUTH);
            table.setVisibleRows(6);
        }
        return table;
    }

    private JPanel getFooterPanel() {
        if (footerPanel == null) {
            // Row 1 holds the label in grid column 0, the info button in column 1 and the total in
            // column 4. Only the total has weightx 1.0, so it takes the spare width and, anchored
            // east with a 16-pixel right inset, sits at the right edge.
            GridBagConstraints amountFieldConstraints = new GridBagConstraints();
            amountFieldConstraints.anchor = GridBagConstraints.EAST;
            amountFieldConstraints.gridx = 4;
            amountFieldConstraints.gridy = 1;
            amountFieldConstraints.weightx = 1.0;
            amountFieldConstraints.insets = new Insets(0, 0, 0, 16);
            GridBagConstraints infoButtonConstraints = new GridBagConstraints();
            infoButtonConstraints.anchor = GridBagConstraints.WEST;
            infoButtonConstraints.gridx = 1;
            infoButtonConstraints.gridy = 1;
            infoButtonConstraints.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints alimenteLabelContstraints = new GridBagConstraints();
            alimenteLabelContstraints.anchor = GridBagConstraints.WEST;
            alimenteLabelContstraints.gridx = 0;
            alimenteLabelContstraints.gridy = 1;
            alimenteLabelContstraints.insets = new Insets(0, 0, 0, 4);
            alimenteLabel = new JLabel();
            alimenteLabel.setText("Unterhaltsbeiträge (Alimente)");
            footerPanel = new JPanel();
            footerPanel.setLayout(new GridBagLayout());
            footerPanel.add(alimenteLabel, alimenteLabelContstraints);
            footerPanel.add(getInfoButton(), infoButtonConstraints);
            footerPanel.add(getAmountField(), amountFieldConstraints);
        }
        return footerPanel;
    }

    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("FormsInfoButton1");
            // Default hint for received payments; setParameters replaces it with a text whose last
            // sentence asks for payment receipts when the type is "Bezahlt".
            infoButton.setInfoText("Bitte legen Sie der Steuererklärung eine Kopie der Trennungsvereinbarung resp. des Scheidungsurteils bei (falls nicht bereits geschehen).\n\nEntsprechen die Leistungen nicht der Vereinbarung, benötigen wir eine Aufstellung der Zahlungen resp. die Gutschriftsanzeige.");
            infoButton.setText("");
        }
        return infoButton;
    }

    private IFIntegerField getAmountField() {
        if (amountField == null) {
            amountField = new IFIntegerField();
            amountField.setName("Unterhalt02");
            amountField.setColumns(8);
            amountField.setUpdateMode(6);
            // The user cannot type here; the model id it shows is bound later in setParameters.
            amountField.setEditable(false);
        }
        return amountField;
    }

    /**
     * Does nothing unless TYPE_KEY is present, and a non-String value fails the cast with a
     * ClassCastException. Each call appends another five columns, so a second call would add them
     * again next to the first set.
     */
    public void setParameters(Hashtable variables) {
        if (variables.containsKey(TYPE_KEY)){
            String type = (String)variables.get(TYPE_KEY);

            getTable().setTableId("AU1_"+type+"Table");

            TextColumn column = new TextColumn("Name, Vorname", "AU1_"+type+"Name", 25);
            getTable().addColumn(column);

            column = new TextColumn("Wohnort", "AU1_"+type+"PLZOrt", 10);
            getTable().addColumn(column);

            IFTableColumn dateColumn = new DateColumn("Datum\nder erstmaligen\nUnterhaltszahlung", "AU1_"+type+"Beginn", 12);
            dateColumn.setAlignment(0);
            getTable().addColumn(dateColumn);

            dateColumn = new DateColumn("Datum\nder letzten\nUnterhaltszahlung", "AU1_"+type+"Ende", 12);
            dateColumn.setAlignment(0);
            getTable().addColumn(dateColumn);

            NumberColumn numberColumn = new NumberColumn("Unterhaltszahlungen\n2010", "AU1_"+type+"Betrag", 14);
            getTable().addColumn(numberColumn);

            // The read-only total follows the same naming, e.g. "AU1_BezahltPartner".
            getAmountField().setModelId("AU1_"+type+"Partner");
            
            // Only the exact, case-sensitive string "Bezahlt" switches to the paid texts; any
            // other type keeps the received-side defaults from initialize.
            if ("Bezahlt".equals(type)) {
                getInfoButton().setInfoText("Bitte legen Sie der Steuererklärung eine Kopie der Trennungsvereinbarung resp. des Scheidungsurteils bei (falls nicht bereits geschehen).\n\nEntsprechen die Leistungen nicht der Vereinbarung, benötigen wir eine Aufstellung der Zahlungen resp. die Zahlungsbelege.");
                this.setName("UnterhaltZoomAdresse");
                this.setNoteKey("NotizBezAlimenteEltern");
                this.setDialogTitle("Bezahlte Unterhaltsleistungen an den Ex-Partner");
            }
            
            // Set only inside the configured branch, so a table that never got its columns also
            // never gets an importer.
            getTable().setImporter(SheetImporter.getInstance());
        }
    }
}
