/*
 * Provides a form for listing donations to public-utility bodies. A table editor is bound to model
 * id F52_TAB, and its four mandatory columns hold the payment date, a political-party flag, the
 * recipient's name and address, and the amount. Below the table, two read-only integer fields show
 * the model values F52_SummeBetrag and F13_212AbzugMax next to their labels, and an info button
 * above the table carries explanatory text. The constructor's initialize call builds the layout
 * and then adds the columns to the table that is already placed; onFormDataChanged also registers
 * two shadowed ids on incoming form data.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class FreiwilligeZuwendungen extends FormsMainPanel {
    private JPanel contentPanel = null;
    private IFTableEditorPanel zuwendungenTable = null;
    private JLabel deduzioneLabel = null;
    private JLabel totaleLabel = null;
    private IFIntegerField deduzioneField = null;
    private IFIntegerField totaleField = null;
    private IFInfoButton infoButton = null;

    /**
     * This is the default constructor.
     */
    public FreiwilligeZuwendungen() {
        super();
        initialize();
    }

    /**
     * This method initializes deduzioneField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getDeduzioneField() {
        // The field is for display only: it is both non-editable and disabled. The disabled text
        // colour is set to black so the value stays readable instead of greyed out. Horizontal
        // alignment 4 is SwingConstants.RIGHT, which right-aligns the figure.
        if (deduzioneField == null) {
            deduzioneField = new IFIntegerField();
            deduzioneField.setName("FieldDeduzione");
            deduzioneField.setOpaque(false);
            deduzioneField.setColumns(10);
            deduzioneField.setDisabledTextColor(Color.black);
            deduzioneField.setEditable(false);
            deduzioneField.setHorizontalAlignment(4);
            deduzioneField.setModelId("F13_212AbzugMax");
            deduzioneField.setUpdateMode(3);
            deduzioneField.setEnabled(false);
        }
        return deduzioneField;
    }

    /**
     * This method initializes totaleField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotaleField() {
        // Configured like the deduction field but bound to a different model id; because it is
        // disabled and non-editable, the user cannot type here.
        if (totaleField == null) {
            totaleField = new IFIntegerField();
            totaleField.setName("FieldTotale");
            totaleField.setOpaque(false);
            totaleField.setColumns(10);
            totaleField.setDisabledTextColor(Color.black);
            totaleField.setEditable(false);
            totaleField.setHorizontalAlignment(4);
            totaleField.setUpdateMode(3);
            totaleField.setModelId("F52_SummeBetrag");
            totaleField.setEnabled(false);
        }
        return totaleField;
    }

    /**
     * This method initializes contentPanel.
     */
    private JPanel getContentPanel() {
        // Constraints are created and added in interleaved order, so the object passed to each add
        // call, not where it sits in the code, decides placement. The info button goes at column
        // 3, row 0, and the table at column 1, row 1. The total label and field fill row 2 and the
        // deduction label and field fill row 3, with labels anchored west in column 1 and fields
        // anchored east in column 5.
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setName("JWizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 3;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.CENTER;
            constraints.insets = new Insets(8, 0, 4, 4);
            contentPanel.add(getInfoButton(), constraints);
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 1;
            constraints1.gridy = 2;
            constraints1.anchor = GridBagConstraints.WEST;
            constraints1.insets = new Insets(8, 0, 4, 4);
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 5;
            constraints2.gridy = 2;
            constraints2.anchor = GridBagConstraints.EAST;
            // The 24-pixel right inset keeps each value field clear of the panel's right edge.
            constraints2.insets = new Insets(8, 0, 4, 24);
            contentPanel.add(getTotaleLabel(), constraints1);
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 1;
            constraints3.gridy = 3;
            constraints3.anchor = GridBagConstraints.WEST;
            constraints3.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 5;
            constraints4.gridy = 3;
            constraints4.anchor = GridBagConstraints.EAST;
            constraints4.insets = new Insets(0, 0, 0, 24);
            contentPanel.add(getTotaleField(), constraints2);
            contentPanel.add(getDeduzioneLabel(), constraints3);
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 1;
            constraints5.gridy = 1;
            // A gridwidth of 5 with fill BOTH lets the table cover columns 1 to 5, so the labels
            // and value fields below line up under its left and right edges.
            constraints5.gridwidth = 5;
            constraints5.fill = GridBagConstraints.BOTH;
            constraints5.insets = new Insets(0, 0, 4, 0);
            contentPanel.add(getDeduzioneField(), constraints4);
            contentPanel.add(getZuwendungenTable(), constraints5);
        }
        return contentPanel;
    }

    /**
     * This method initializes infoButton
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getInfoButton() {
        // Sets the tooltip, title and a fixed info text about deduction limits for payments to
        // political parties; the text is static and is not computed from model values.
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("InfoButton");
            infoButton.setToolTipText("Informazioni dettagliate...");
            infoButton.setTitle("Versamenti a partiti politici");
            infoButton.setInfo(
                "Imposta federale diretta: deduzione ammessa fino ad un importo massimo di 10\'100 fr. Non s" +
                "ottostà alla limitazione del 20% del reddito netto intermedio. Gli Uffici di tassazione operan" +
                "o direttamente le correzioni del caso.\n\nImposta cantonale: la deduzione viene sommata agli altr" +
                "i importi versati a enti di pubblica utilità e fino ad un massimo del 10% del red" +
                "dito netto intermedio.");
        }
        return infoButton;
    }

    /**
     * This method initializes deduzioneLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getDeduzioneLabel() {
        if (deduzioneLabel == null) {
            deduzioneLabel = new JLabel();
            deduzioneLabel.setName("LabelDeduzione");
            deduzioneLabel.setText("Deduzione (complessivamente almeno Fr. 100.-, massimo 10% del reddito netto intermedio)");
        }
        return deduzioneLabel;
    }

    /**
     * This method initializes totaleLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTotaleLabel() {
        if (totaleLabel == null) {
            totaleLabel = new JLabel();
            totaleLabel.setName("LabelTotale");
            totaleLabel.setText("Totale liberalità a enti di pubblica utilità");
        }
        return totaleLabel;
    }

    /**
     * This method initializes zuwendungenTable
     *
     * @return com.calbetra.swing.table.IFTableEditorPanel
     */
    private IFTableEditorPanel getZuwendungenTable() {
        // Creates the table editor without any columns; initialize adds them afterwards, so the
        // columns exist only once the constructor has finished.
        if (zuwendungenTable == null) {
            zuwendungenTable = new IFTableEditorPanel();
            zuwendungenTable.setName("TableFreiwilligeZuwendungen");
            zuwendungenTable.setTitle("Liberalità a enti di pubblica utilità:");
            zuwendungenTable.setModelId4("F52_TAB");
            zuwendungenTable.setUpdateMode4(3);
        }
        return zuwendungenTable;
    }

    /**
     * The superclass handler runs first; then F22_TotRedditoLordoRoh and F23_TotRedditoLordoB are
     * registered as shadowed ids on each form data object passed in.
     */
    @Override
    public void onFormDataChanged(ExtendedFormData formData) {
        super.onFormDataChanged(formData);
        formData.addShadowedId("F22_TotRedditoLordoRoh");
        formData.addShadowedId("F23_TotRedditoLordoB");
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        setName("FreiwilligeZuwendungen");
        // The table is fetched first, and getContentPanel places this same cached instance, so the
        // columns added below change the table that is already in the layout.
        IFTableEditorPanel table = getZuwendungenTable();
        setFormTitle("enti_pubblica");
        setSize(580, 271);
        setTitle("Liberalità a enti di pubblica utilità");
        add(getContentPanel(), java.awt.BorderLayout.CENTER);
        // Each column takes a header with a line break, the model id of the row value it edits,
        // and a numeric argument; every one of the four columns is marked mandatory before it is
        // added.
        DateColumn column = new DateColumn(
                "Data del\npagamento", "F52_Datum",
                13);
        column.setMandatory(true);
        table.addColumn(column);
        CheckboxColumn column1 = new CheckboxColumn("Versamenti a\npartiti politici",
                "F52_Parteizuwendungen",
                20);
        column1.setMandatory(true);
        column1.setAlignment(0);
        table.addColumn(column1);
        IFTableColumn column2 = new TextColumn(
                "Generalità e indirizzo \ndell\'istituzione beneficiaria",
                "F52_NameAdresse",
                40);
        column2.setMandatory(true);
        table.addColumn(column2);
        IFTableColumn column3 = new NumberColumn("Liberalità\n2012 in Fr.",
                "F52_Betrag",
                10);
        column3.setMandatory(true);
        table.addColumn(column3);
    }

}
