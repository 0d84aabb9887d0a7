/*
 * Edits one of four lists of employment income in a tax return: main or side job, for the wife or
 * for the husband/single filer. setParameters() maps the "type" entry to a constant and calls
 * configureType(). That method sets the heading, binds the lump-sum field, the benefits field and
 * the table to model ids, and builds modelPrefix. For main jobs it also binds the shareholder
 * radio panel; side jobs hide it instead. afterModelSet() appends a column suffix to modelPrefix
 * for each table column, so the type must be configured before the model is set.
 * applyDefaultTexts() adds the spouse's name from the model to the heading, and
 * onFormDataChanged() adds an automatic flag for the main-job types.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.IFTableColumn;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AngabenEinkuenfte extends FormDialog {

    /**
     * These values are what configureType(), applyDefaultTexts() and onFormDataChanged() switch on; any
     * other value makes the first two throw UnsupportedOperationException.
     */
    public static final int TYPE_WIFE_MAIN_JOB = 0;
    public static final int TYPE_WIFE_SIDE_JOB = 1;
    public static final int TYPE_HUSBAND_MAIN_JOB = 2;
    public static final int TYPE_HUSBAND_SIDE_JOB = 3;
    
    /**
     * Written only by configureType(), and read by applyDefaultTexts() and onFormDataChanged() to
     * choose the branch for each variant.
     */
    private int currentType;
    /**
     * Holds "K2_" plus a variant code. For the wife's main job it is "K2_EFHE", so afterModelSet()
     * produces column ids such as "K2_EFHEARBGEBER" and "K2_EFHEBET02".
     */
    private String modelPrefix;
    
    
    private JPanel contentPanel = null;
    private ColumnTable table = null;
    private JLabel lumpSumLabel = null;
    private JLabel benefitsLabel = null;
    private IFIntegerField benefitsField = null;
    private IFIntegerField lumpSumField = null;
    private IFInfoButton lumpSumInfoButton = null;
    private IFInfoButton benefitsInfoButton = null;
    private JLabel shareholderLabel = null;
    private IFRadioPanel radioPanel = null;
    private IFRadioButton yesButton = null;
    private IFRadioButton noButton = null;
    private JPanel spacerPanel = null;

    /**
     * This is the default constructor
     */
    public AngabenEinkuenfte() {
        super();
        initialize();
    }

    /**
     * This method initializes table
     *
     * @return com.calbetra.swing.table.ColumnTable
     */
    private ColumnTable getTable() {
        if (table == null) {
            table = new ColumnTable();
            table.setName("EinkuenfteTable");
            // Shows four rows in the visible area and never fewer than three rows.
            table.setVisibleRowCount(4);
            table.setMinimumRowCount(3);
            // the table edits the return's rows
            table.setUpdateMode(3);
            // The note keeps net salary in the table separate from the non-cash benefits, which go
            // into benefitsField.
            table.setNoteText("Der Nettolohn ist exklusive geldwerte Leistungen anzugeben.");
        }
        return table;
    }

    /**
     * This method initializes lumpSumInfoButton
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getLumpSumInfoButton() {
        if (lumpSumInfoButton == null) {
            lumpSumInfoButton = new IFInfoButton();
            lumpSumInfoButton.setName("FormsInfoButton1");
            lumpSumInfoButton.setText("");
            lumpSumInfoButton.setInfoTitle("Pauschalspesen");
            lumpSumInfoButton.setInfoText(
                "Alle pauschalen Spesenvergütungen (Pauschalspesen) " +
                "sind grundsätzlich als Einkommen zu deklarieren; " +
                "entsprechende Pauschalspesenabzüge werden berücksichtigt."
                + "\n\n" +
                "Bemerkung: Ausgenommen von diesem Grundsatz sind jene " + 
                "Spesenvergütungen, die gestützt auf Spesenreglemente, " + 
                "die von der Steuerverwaltung genehmigt worden sind, " +
                "ausgerichtet werden. - Sie erkennen genehmigte " +
                "Spesenreglemente auf Grund des folgenden Aufdrucks " + 
                "auf dem Lohnausweis: ''Spesenreglement von der " + 
                "kantonalen Steuerverwaltung genehmigt ''."
            );
        }
        return lumpSumInfoButton;
    }

    /**
     * This method initializes benefitsInfoButton
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getBenefitsInfoButton() {
        if (benefitsInfoButton == null) {
            benefitsInfoButton = new IFInfoButton();
            benefitsInfoButton.setName("FormsInfoButton2");
            benefitsInfoButton.setInfoTitle("Geldwerte Leistungen");
            benefitsInfoButton.setInfoText("Hier sind geldwerte Leistungen aus Mitarbeiteraktien oder -optionen zu deklarieren.");
        }
        return benefitsInfoButton;
    }

    /**
     * This method initializes benefitsField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBenefitsField() {
        if (benefitsField == null) {
            benefitsField = new IFIntegerField();
            benefitsField.setName("Geldwerte02");
            // Uses the same update mode as the table. The model id is not set here;
            // configureType() sets it for the chosen variant.
            benefitsField.setUpdateMode(3);
            benefitsField.setColumns(10);
        }
        return benefitsField;
    }

    /**
     * This method initializes lumpSumLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getLumpSumLabel() {
        if (lumpSumLabel == null) {
            lumpSumLabel = new JLabel();
            lumpSumLabel.setName("JLabel1");
            lumpSumLabel.setText("Zuzüglich erhaltene Pauschalspesen");
        }
        return lumpSumLabel;
    }
    
    
    /**
     * The question label is hidden together with the radio panel by hideOptionalFields() for the
     * side-job types.
     */
    private JLabel getShareholderLabel() {
        if (shareholderLabel == null) {
            shareholderLabel = new JLabel();
            shareholderLabel.setText("Sind Sie an der Firma Ihrer Arbeitgeberin wesentlich beteiligt (mind. 25%)?");
        }
        return shareholderLabel;
    }

    /**
     * This method initializes benefitsLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getBenefitsLabel() {
        if (benefitsLabel == null) {
            benefitsLabel = new JLabel();
            benefitsLabel.setName("JLabel4");
            benefitsLabel.setText("Zuzüglich geldwerte Leistungen");
        }
        return benefitsLabel;
    }

    /**
     * This method initializes contentPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            // Grid plan: the table fills row 0, row 2 holds benefits, row 3 holds the lump sum and
            // row 4 holds the shareholder question. Labels go in column 0, info buttons in column
            // 1, fields in column 4 and the spacer in column 6.
            GridBagConstraints spacerC = new GridBagConstraints();
            GridBagConstraints radioC = new GridBagConstraints();
            GridBagConstraints shareC = new GridBagConstraints();
            contentPanel = new JPanel();
            contentPanel.setName("JWizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints tableC = new java.awt.GridBagConstraints();
            tableC.gridx = 0;
            tableC.gridy = 0;
            // Spans all seven columns (0 to 6) and has weights of 1 in both directions, so on
            // resize all extra space goes to the table.
            tableC.gridwidth = 7;
            tableC.fill = java.awt.GridBagConstraints.BOTH;
            tableC.weightx = 1.0D;
            tableC.weighty = 1.0D;
            tableC.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints lumpSumLC = new GridBagConstraints();
            lumpSumLC.gridx = 0;
            lumpSumLC.gridy = 3;
            lumpSumLC.anchor = GridBagConstraints.WEST;
            // A horizontal weight of 1 on the column-0 labels takes up the spare width of rows 2
            // to 4. This pushes the info buttons and fields to the right edge.
            lumpSumLC.weightx = 1.0d;
            lumpSumLC.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints lumpSumFC = new GridBagConstraints();
            lumpSumFC.gridx = 4;
            lumpSumFC.gridy = 3;
            lumpSumFC.insets = new Insets(0, 0, 2, 0);
            GridBagConstraints benefitsFC = new GridBagConstraints();
            benefitsFC.gridx = 4;
            benefitsFC.gridy = 2;
            benefitsFC.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints benefitsLC = new GridBagConstraints();
            benefitsLC.gridx = 0;
            benefitsLC.gridy = 2;
            benefitsLC.anchor = GridBagConstraints.WEST;
            benefitsLC.weightx = 1.0d;
            benefitsLC.insets = new Insets(0, 0, 0, 8);
            GridBagConstraints lumpSumIC = new GridBagConstraints();
            lumpSumIC.gridx = 1;
            lumpSumIC.gridy = 3;
            lumpSumIC.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints benefitsIC = new GridBagConstraints();
            benefitsIC.gridx = 1;
            benefitsIC.gridy = 2;
            benefitsIC.insets = new Insets(0, 0, 0, 4);
            shareC.gridx = 0;
            shareC.gridy = 4;
            shareC.insets = new Insets(0, 0, 0, 8);
            shareC.weightx = 1.0D;
            shareC.anchor = GridBagConstraints.WEST;
            // The radio panel spans columns 3 and 4 and is anchored EAST, so its right edge lines
            // up with the number fields in column 4.
            radioC.gridx = 3;
            radioC.gridy = 4;
            radioC.anchor = GridBagConstraints.EAST;
            radioC.gridwidth = 2;
            radioC.insets = new Insets(0, 0, 0, 0);
            // The spacer covers rows 1 to 4 in the last column and keeps an 18-pixel gap to the
            // right of the fields.
            spacerC.gridx = 6;
            spacerC.gridy = 1;
            spacerC.gridheight = 4;
            spacerC.fill = GridBagConstraints.VERTICAL;
            contentPanel.add(getTable(), tableC);
            contentPanel.add(getLumpSumLabel(), lumpSumLC);
            contentPanel.add(getBenefitsLabel(), benefitsLC);
            contentPanel.add(getLumpSumInfoButton(), lumpSumIC);
            contentPanel.add(getBenefitsInfoButton(), benefitsIC);
            contentPanel.add(getShareholderLabel(), shareC);
            contentPanel.add(getRadioPanel(), radioC);
            contentPanel.add(getBenefitsField(), benefitsFC);
            contentPanel.add(getLumpSumField(), lumpSumFC);
            contentPanel.add(getSpacerPanel(), spacerC);
        }
        return contentPanel;
    }

    /**
     * This method initializes lumpSumField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getLumpSumField() {
        if (lumpSumField == null) {
            lumpSumField = new IFIntegerField();
            lumpSumField.setName("Pauschalspesen02");
            lumpSumField.setUpdateMode(3);
            lumpSumField.setColumns(10);
        }
        return lumpSumField;
    }

    /**
     * This method initializes this component.
     */
    private void initialize() {
        this.setName("AngabenEinkuenfte");
        this.setSize(642, 413);
        // The heading starts empty and is filled by configureType() and later by
        // applyDefaultTexts().
        this.setHeading("");
        this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
    }

    @Override
    public void applyDefaultTexts() {
        // When the name in the model is null, the case leaves the heading that configureType()
        // set. When the name is present, it replaces the generic spouse word. With a husband name
        // "Muster", for example, the heading ends in "Haupterwerb Muster".
        String name = "";
        switch (currentType) {
            case TYPE_WIFE_MAIN_JOB:
                // The model value is cast to String, so a value of any other type would throw
                // ClassCastException here.
                name = (String) getDataModel().getValue("K1_EhefrauName");
                if (name != null) {
                    this.setHeading("Angaben zu " +
                        "Einkünften - Unselbstständiger Haupterwerb " + name);
                }
                break;
            case TYPE_WIFE_SIDE_JOB:
                name = (String) getDataModel().getValue("K1_EhefrauName");
                if (name != null) {
                    this.setHeading("Angaben zu " +
                        "Einkünften - Unselbstständiger Nebenerwerb " + name);
                }
                break;
            case TYPE_HUSBAND_MAIN_JOB:
                name = (String) getDataModel().getValue("K1_EhemannName");
                if (name != null) {
                    this.setHeading("Angaben zu " +
                        "Einkünften - Unselbstständiger Haupterwerb " + name);
                }
                break;
            case TYPE_HUSBAND_SIDE_JOB:
                name = (String) getDataModel().getValue("K1_EhemannName");
                if (name != null) {
                    this.setHeading("Angaben zu " +
                        "Einkünften - Unselbstständiger Nebenerwerb " + name);
                }
                break;
            default:
                throw new UnsupportedOperationException("Type " + currentType + 
                    " is not supported!");
        }
    }
    

    /**
     * Where the table is configured
     */
    @Override
    protected void afterModelSet() {
        // The model is prepared before any column is bound to it.
        DialogUtilities.prepareModel(getDataModel());
        
        // Each column id is modelPrefix plus a fixed suffix, so modelPrefix must already be set by
        // configureType() through setParameters().
        getTable().addColumn(
            new TextColumn(
                "Arbeitgeber", modelPrefix + "ARBGEBER", 20
            )
        );
        getTable().addColumn(
            new TextAreaColumn(
                "Arbeitsort", modelPrefix + "ORT", 15
            )
        );
        TextColumn percentageC = new TextColumn(
            "Beschäfti-\ngungsgrad", modelPrefix + "Beschaeftigungsgrad", 8
        );
        percentageC.setAlignment(4);
        getTable().addColumn(
            percentageC
        );
        IFTableColumn fromC = new DateColumn(
            "Eintrittsdatum", modelPrefix + "VON", 10
        );
        fromC.setAlignment(0);
        getTable().addColumn(
            fromC
        );
        IFTableColumn toC = new DateColumn(
            "Austrittsdatum", modelPrefix + "BIS", 10
        );
        toC.setAlignment(0);
        getTable().addColumn(
            toC
        );
        getTable().addColumn(
            new NumberColumn(
                "Nettolohn", modelPrefix + "BET02", 10
            )
        );
        // The table shares the single SheetImporter instance returned by getInstance().
        getTable().setImporter(SheetImporter.getInstance());
    }
    
    
    private void configureType(int newType) {
        currentType = newType;
        // The prefix is reset to "K2_" on every call, so a second call does not stack variant
        // codes such as "K2_EFHEHE".
        modelPrefix = "K2_";
        switch (newType) {
            case TYPE_WIFE_MAIN_JOB:
                this.setHeading(
                    "Angaben zu " +
                    "Einkünften - Unselbstständiger Haupterwerb Ehefrau"
                );
                getLumpSumField().setModelId("K2_EFPauschalspesenHaupterwerb");
                getBenefitsField().setModelId("K2_HaupterwerbGeldwerteLeistungenFrau");
                getTable().setListModelId("K2_EFHEAufstellung");
                // Only the main-job types bind the radio panel to a model id; they keep the update
                // mode 3 set in getRadioPanel().
                getRadioPanel().setModelId("K2_AktienArbeitgeberEF");
                modelPrefix += "EFHE";
                break;
            case TYPE_WIFE_SIDE_JOB:
                this.setHeading(
                    "Angaben zu " +
                    "Einkünften - Unselbstständiger Nebenerwerb Ehefrau"
                );
                getLumpSumField().setModelId("K2_NEFPAUSCHALSP02");
                getBenefitsField().setModelId("K2_NebenerwerbGeldwerteLeistungenFrau");
                getTable().setListModelId("K2_EFNEAufstellung");
                // Side jobs set the radio panel's update mode to 0 instead of binding it, and then
                // hide the shareholder question.
                getRadioPanel().setUpdateMode(0);
                modelPrefix += "EFNE";
                
                hideOptionalFields();
                break;
            case TYPE_HUSBAND_MAIN_JOB:
                this.setHeading(
                    "Angaben zu " +
                    "Einkünften - Unselbstständiger Haupterwerb Ehemann/Alleinstehende(r)"
                );
                getLumpSumField().setModelId("K2_PauschalspesenHaupterwerb");
                getBenefitsField().setModelId("K2_HaupterwerbGeldwerteLeistungenMann");
                getTable().setListModelId("K2_HEAufstellung");
                getRadioPanel().setModelId("K2_AktienArbeitgeberEM");
                modelPrefix += "HE";
                break;
            case TYPE_HUSBAND_SIDE_JOB:
                this.setHeading(
                    "Angaben zu " +
                    "Einkünften - Unselbstständiger Nebenerwerb Ehemann/Alleinstehende(r)"
                );
                getLumpSumField().setModelId("K2_NPAUSCHALSP02");
                getBenefitsField().setModelId("K2_NebenerwerbGeldwerteLeistungenMann");
                getTable().setListModelId("K2_NEAufstellung");
                getRadioPanel().setUpdateMode(0);
                modelPrefix += "NE";
                
                hideOptionalFields();
                break;
            default:
                throw new UnsupportedOperationException("Type " + newType + 
                    " is not supported!");
        }
    }
    
    
    /**
     * Hides the label, the panel and both buttons. Nothing in this class sets them visible again.
     */
    private void hideOptionalFields() {
        getShareholderLabel().setVisible(false);
        getRadioPanel().setVisible(false);
        getYesButton().setVisible(false);
        getNoButton().setVisible(false);
    }


    /**
     * This method initializes radioPanel
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getRadioPanel() {
        if (radioPanel == null) {
            GridBagConstraints noC = new GridBagConstraints();
            GridBagConstraints yesC = new GridBagConstraints();
            radioPanel = new IFRadioPanel();
            radioPanel.setLayout(new GridBagLayout());
            radioPanel.setUpdateMode(3);
            radioPanel.setOrientation(0);
            // The cell positions set "Ja" at x 0 and "Nein" at x 1, so "Ja" is shown first even
            // though "Nein" is added first.
            yesC.gridx = 0;
            yesC.gridy = 0;
            yesC.insets = new Insets(0, 0, 0, 0);
            yesC.fill = GridBagConstraints.NONE;
            noC.gridx = 1;
            noC.gridy = 0;
            noC.insets = new Insets(0, 0, 0, 0);
            noC.fill = GridBagConstraints.NONE;
            radioPanel.add(getNoButton(), noC);
            radioPanel.add(getYesButton(), yesC);
        }
        return radioPanel;
    }

    /**
     * This method initializes yesButton
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getYesButton() {
        if (yesButton == null) {
            yesButton = new IFRadioButton();
            yesButton.setText("Ja");
            yesButton.setName("IFRadioButton");
        }
        return yesButton;
    }

    /**
     * This method initializes noButton
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getNoButton() {
        if (noButton == null) {
            noButton = new IFRadioButton();
            noButton.setText("Nein");
            noButton.setName("IFRadioButton1");
        }
        return noButton;
    }
    
    
    
    @Override
    public void setParameters(Hashtable info) {
        // Runs the superclass handling before choosing the variant. A null table skips the type
        // lookup.
        super.setParameters(info);
        if (info != null) {
            Object type = info.get("type");
            // Maps the type values: "haupt" and "neben" select the husband's main and side job,
            // and "efhaupt" and "efneben" select the wife's. Any other value, or no value, leaves
            // the dialog as it was configured before.
            if ("haupt".equals(type)) {
                configureType(TYPE_HUSBAND_MAIN_JOB);
            } else if ("neben".equals(type)) {
                configureType(TYPE_HUSBAND_SIDE_JOB);
            } else if ("efhaupt".equals(type)) {
                configureType(TYPE_WIFE_MAIN_JOB);
            } else if ("efneben".equals(type)) {
                configureType(TYPE_WIFE_SIDE_JOB);
            }
        }
    }
    

    /**
     * This method initializes spacerPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSpacerPanel() {
        if (spacerPanel == null) {
            spacerPanel = new JPanel();
            // Uses no layout manager, and minimum and preferred sizes are both 18x1, so the spacer
            // stays 18 pixels wide.
            spacerPanel.setLayout(null);
            spacerPanel.setMinimumSize(new Dimension(18, 1));
            spacerPanel.setPreferredSize(new Dimension(18, 1));
        }
        return spacerPanel;
    }
    
    
    /**
     * For the main-job types, sets the matching F41 auto flag on the model,
     * unless the model's parent is itself a ExtendedFormData.
     */
    @Override
    public void onFormDataChanged(ExtendedFormData model) {
        // Flags are added only on the top-level model, never on a ExtendedFormData nested inside
        // another ExtendedFormData.
        if (model.getSource() instanceof ExtendedFormData) return;
        
        // Only the two main-job types add a flag; the wife's adds "F41_FAuto" and the husband's
        // adds "F41_MAuto". The side-job types fall through with no effect, because this switch
        // has no default that throws.
        switch (currentType) {
            case TYPE_WIFE_MAIN_JOB:
                model.addShadowedId("F41_FAuto");
                break;
            case TYPE_HUSBAND_MAIN_JOB:
                model.addShadowedId("F41_MAuto");
                break;
        }
    }
    
}
