/*
 * Builds the form page for one person's income from employment, with a table of employers, integer
 * fields for flat-rate expenses and monetary benefits, and a yes/no question about a stake in the
 * employer. The constructor creates and lays out every widget through lazy getters, with no model
 * ids yet. setDipData reads a "type" entry and calls applyMode, which stores mode, binds the
 * widgets to model ids, sets fieldPrefix and, for secondary income, hides the stake question.
 * afterModelSet then builds the table columns from whatever fieldPrefix holds at that moment.
 * updateTitle and onFormDataChanged also branch on the stored mode.
 */
package com.calbetra.steuersznp2009.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextAreaColumn;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dieses Formular stellt die Angaben zu Einkünften dar.
 *
 */
public class AngabenEinkuenfte extends FormMainPanel {

    /**
     * Created once by buildContentPane and placed in the center by initView; later calls return
     * this same panel.
     */
    private JPanel contentPane = null;
    /**
     * Gets its data id from applyMode through setModelId2 and its columns from afterModelSet.
     */
    private TableEditorPanel employerTable = null;
    private JLabel pauschalspesenLabel = null;
    private JLabel geldwerteLabel = null;
    private IFIntegerField geldwerteField = null;
    private IFIntegerField pauschalspesenField = null;
    private IFInfoButton pauschalspesenInfoButton = null;
    private IFInfoButton geldwerteInfoButton = null;
    private JLabel beteiligungLabel = null;
    private IFRadioPanel aktienRadioPanel = null;
    private IFRadioButton jaButton = null;
    private IFRadioButton neinButton = null;
    private JPanel spacerPanel = null;

    /**
     * These four values are the only ones applyMode stores in mode, and each one picks its own set
     * of model ids, title text and table column prefix.
     */
    public static final int MODE_WIFE_MAIN = 0;
    public static final int MODE_WIFE_SIDE = 1;
    public static final int MODE_HUSBAND_MAIN = 2;
    public static final int MODE_HUSBAND_SIDE = 3;
    /**
     * Written only by applyMode and read by updateTitle and onFormDataChanged. It starts at 0,
     * which equals MODE_WIFE_MAIN, so before any type is applied both methods act as if the page
     * were for the wife's main income.
     */
    private int mode;

    /**
     * Null until applyMode runs, and afterwards "K2_" plus EFHE, EFNE, HE or NE. In
     * MODE_HUSBAND_MAIN the employer column id becomes "K2_HEARBGEBER". Before that, string
     * concatenation would turn the null into the text "null".
     */
    private String fieldPrefix; // Präfix der Spalten-IDs der Tabelle

    /**
     * Erzeugt einen Dialog.
     */
    public AngabenEinkuenfte() {
        // The base panel is set up first, and initView then adds the content to it.
        super();
        // The widgets exist and are laid out from here on, but they get their model ids only when
        // setDipData supplies a known type.
        initView();
    }

    /**
     * Erzeugt den Container für die "Arbeitgeber"-Tabelle. Darüber steht der
     * Titel "Der Nettolohn ist exklusive geldwerte Leistungen anzugeben."
     *
     * @return com.calbetra.swing.table.TableEditorPanel
     */
    private TableEditorPanel getEmployerTable() {
        // Each getter creates its widget on the first call and returns the same instance
        // afterwards, so buildContentPane, applyMode and afterModelSet all work on one shared set
        // of objects, whatever order they run in.
        if (employerTable == null) {
            employerTable = new TableEditorPanel();
            employerTable.setName("EinkuenfteTable");
            employerTable.setColumnIndex(4);
            employerTable.setUpdateMode2(3);
            // Fixed title text for the table, above the rows of employers.
            employerTable.setTitle("Der Nettolohn ist exklusive geldwerte Leistungen anzugeben.");
        }
        return employerTable;
    }

    /**
     * Erzeugt den "Info"-Button neben den Pauschalspesen-Eintrag:
     *
     * Die gleichnamigen Labels sind davor bzw. darüber angeordnet.
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getPauschalspesenInfoButton() {
        if (pauschalspesenInfoButton == null) {
            pauschalspesenInfoButton = new IFInfoButton();
            // The label before this button and the one above it carry the same name, as the
            // Javadoc says; the name set here is only a component name.
            pauschalspesenInfoButton.setName("FormsInfoButton1");
            pauschalspesenInfoButton.setText("");
            pauschalspesenInfoButton.setDialogTitle("Pauschalspesen");
            // This text opens in a dialog titled "Pauschalspesen". It says flat-rate expense
            // payments are declared as income, except those paid under an expense regulation
            // approved by the tax office.
            pauschalspesenInfoButton.setInfoText("Alle pauschalen Spesenvergütungen (Pauschalspesen) sind grundsätzlich als Einkommen zu deklarieren; entsprechende Pauschalspesenabzüge werden berücksichtigt.\n\nBemerkung: Ausgenommen von diesem Grundsatz sind jene Spesenvergütungen, die gestützt auf Spesenreglemente, die von der Steuerverwaltung genehmigt worden sind, ausgerichtet werden. - Sie erkennen genehmigte Spesenreglemente auf Grund des folgenden Aufdrucks auf dem Lohnausweis: ''Spesenreglement von der kantonalen Steuerverwaltung genehmigt ''.");
        }
        return pauschalspesenInfoButton;
    }

    /**
     * Erzeugt den "Info"-Button neben den "Geldwerte"-Eintrag:
     *
     * Die gleichnamigen Labels sind davor bzw. darüber angeordnet.
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getGeldwerteInfoButton() {
        if (geldwerteInfoButton == null) {
            geldwerteInfoButton = new IFInfoButton();
            geldwerteInfoButton.setName("FormsInfoButton2");
            geldwerteInfoButton.setDialogTitle("Geldwerte Leistungen");
            // Unlike the flat-rate expense button, this one gets no setText("") call.
            geldwerteInfoButton.setInfoText("Hier sind geldwerte Leistungen aus Mitarbeiteraktien oder -optionen zu deklarieren.");
        }
        return geldwerteInfoButton;
    }

    /**
     * Erzeugt das IFIntegerfield für den Eintrag der "geldwerten Leistungen".
     *
     * Das Label ist davor angeordnet.
     *
     * @return IFIntegerField
     */
    private IFIntegerField getGeldwerteField() {
        if (geldwerteField == null) {
            geldwerteField = new IFIntegerField();
            geldwerteField.setName("Geldwerte02");
            // Uses the same update mode 3 as the flat-rate expense field and the radio panel. Its
            // model id comes later from applyMode and differs for each of the four modes.
            geldwerteField.setUpdateMode(3);
            geldwerteField.setColumns(10);
        }
        return geldwerteField;
    }

    /**
     * Erzeugt das Label für das Integerfield "Pauschalspesen"
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPauschalspesenLabel() {
        if (pauschalspesenLabel == null) {
            pauschalspesenLabel = new JLabel();
            pauschalspesenLabel.setName("JLabel1");
            pauschalspesenLabel.setText("Zuzüglich erhaltene Pauschalspesen");
        }
        return pauschalspesenLabel;
    }

    /**
     * Erzeugt das Label für "Beteiligung an Arbeitgeber"
     *
     * @return javax.swing.JLabel
     */
    private JLabel getBeteiligungLabel() {
        if (beteiligungLabel == null) {
            beteiligungLabel = new JLabel();
            // The only label here that gets no component name. Its text asks about a holding of at
            // least 25 percent.
            beteiligungLabel.setText("Sind Sie an der Firma Ihrer Arbeitgeberin wesentlich beteiligt (mind. 25%)?");
        }
        return beteiligungLabel;
    }

    /**
     * Erzeugt das Label für das Integerfield "Geldwerte Leistungen"
     *
     * @return javax.swing.JLabel
     */
    private JLabel getGeldwerteLabel() {
        if (geldwerteLabel == null) {
            geldwerteLabel = new JLabel();
            geldwerteLabel.setName("JLabel4");
            geldwerteLabel.setText("Zuzüglich geldwerte Leistungen");
        }
        return geldwerteLabel;
    }

    /**
     * Erzeugt das contentPane (JPanel) des Dialogs
     *
     * @return javax.swing.JPanel
     */
    private JPanel buildContentPane() {
        if (contentPane == null) {
            // Ten constraint objects, one for each component added below. The grid places the
            // table in row 0, the benefits row in row 2, the flat-rate expense row in row 3 and
            // the stake question in row 4. Labels go in column 0, info buttons in column 1 and
            // fields in column 4, with a spacer in column 6.
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            contentPane = new JPanel();
            contentPane.setName("JWizardDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            // The table spans all seven columns and is the only cell with weighty 1, so it takes
            // all extra vertical space when the panel grows.
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.gridwidth = 7;
            gridBagConstraints13.fill = GridBagConstraints.BOTH;
            gridBagConstraints13.weightx = 1.0D;
            gridBagConstraints13.weighty = 1.0D;
            gridBagConstraints13.insets = new Insets(0, 0, 4, 0);
            // Like the benefits label, this label has weightx 1 and a right inset of 8. Column 0
            // therefore takes the extra width, which keeps the buttons and fields to the right.
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 3;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.weightx = 1.0D;
            gridBagConstraints14.insets = new Insets(0, 0, 2, 8);
            // The field has a bottom inset of 2, the same as its label in row 3, so both sit at
            // the same height.
            gridBagConstraints15.gridx = 4;
            gridBagConstraints15.gridy = 3;
            gridBagConstraints15.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints11.gridx = 4;
            gridBagConstraints11.gridy = 2;
            gridBagConstraints11.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 2;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.weightx = 1.0D;
            gridBagConstraints10.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 3;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
            // The question label shares column 0 and weightx 1 with the two field labels above it.
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.gridy = 4;
            gridBagConstraints21.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints21.weightx = 1.0D;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            // The radio panel starts at column 3, spans columns 3 and 4, and is anchored east, so
            // its right edge lines up with the integer fields in column 4.
            gridBagConstraints3.gridx = 3;
            gridBagConstraints3.gridy = 4;
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
            // The spacer covers rows 1 to 4 of column 6, which the table also spans. It fills
            // vertically and holds an 18-pixel margin to the right of the fields.
            gridBagConstraints31.gridx = 6;
            gridBagConstraints31.gridy = 1;
            gridBagConstraints31.gridheight = 4;
            gridBagConstraints31.fill = GridBagConstraints.VERTICAL;
            // The order of these add calls does not change the layout, because each cell comes
            // from its constraints. GridBagLayout copies the constraints when a component is
            // added.
            contentPane.add(getEmployerTable(), gridBagConstraints13);
            contentPane.add(getPauschalspesenLabel(), gridBagConstraints14);
            contentPane.add(getGeldwerteLabel(), gridBagConstraints10);
            contentPane.add(getPauschalspesenInfoButton(), gridBagConstraints1);
            contentPane.add(getGeldwerteInfoButton(), gridBagConstraints2);
            contentPane.add(getBeteiligungLabel(), gridBagConstraints21);
            contentPane.add(getAktienRadioPanel(), gridBagConstraints3);
            contentPane.add(getGeldwerteField(), gridBagConstraints11);
            contentPane.add(getPauschalspesenField(), gridBagConstraints15);
            contentPane.add(getSpacerPanel(), gridBagConstraints31);
        }
        return contentPane;
    }

    /**
     * Erzeugt das IFIntegerfield für den Eintrag der "Pauschalspesen"
     *
     * Das Label ist links davor bzw. darüber angeordnet.
     *
     * @return IFIntegerField
     */
    private IFIntegerField getPauschalspesenField() {
        if (pauschalspesenField == null) {
            pauschalspesenField = new IFIntegerField();
            pauschalspesenField.setName("Pauschalspesen02");
            pauschalspesenField.setUpdateMode(3);
            pauschalspesenField.setColumns(10);
        }
        return pauschalspesenField;
    }

    /**
     * Erzeugt den Dialog
     *
     * @return void
     */
    private void initView() {
        this.setName("AngabenEinkuenfte");
        // Initial size only; the layout still decides where the components go.
        this.setSize(642, 413);
        // An empty title until applyMode sets a title for the mode and updateTitle may add the
        // person's name.
        setFormTitle("");
        add(buildContentPane(), BorderLayout.CENTER);
    }

    /**
     * Setzt den Titel des Formulars mit dem Namen der betroffenen Person.
     *
     * @see com.calbetra.forms.swing.FormMainPanel#updateTitle()
     */
    public void updateTitle() {
        // The name is read from the data model for the wife or the husband. If it is missing, the
        // title that applyMode set with a generic person text stays. For example,
        // MODE_HUSBAND_SIDE with a name N gives "Angaben zu Einkünften - Unselbstständiger
        // Nebenerwerb N".
        String tmp = "";
        switch (mode) {
            case MODE_WIFE_MAIN :
                // The cast fails with ClassCastException if the model holds something other than a
                // String under this key.
                tmp = (String) getDataModel().getValue("K1_EhefrauName");
                if (tmp != null) {
                    setFormTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb " + tmp);
                }
                break;
            case MODE_WIFE_SIDE :
                tmp = (String) getDataModel().getValue("K1_EhefrauName");
                if (tmp != null) {
                    setFormTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb " + tmp);
                }
                break;
            case MODE_HUSBAND_MAIN :
                tmp = (String) getDataModel().getValue("K1_EhemannName");
                if (tmp != null) {
                    setFormTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb " + tmp);
                }
                break;
            case MODE_HUSBAND_SIDE :
                tmp = (String) getDataModel().getValue("K1_EhemannName");
                if (tmp != null) {
                    setFormTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb " + tmp);
                }
                break;
            default :
                // The shown calls never reach this branch, because mode only ever holds 0 or a
                // value passed to applyMode, and both are one of the four constants.
                throw new UnsupportedOperationException("Type " + mode + " is not supported!");
        }
    }

    /**
     * Nimmt nötige Initialisierungen vor und legt die Spalten der Tabelle an.
     */
    protected void afterModelSet() {
        // Spouse data is loaded into the model first, before any column is created.
        DialogUtilities.loadSpouseData(getDataModel());

        // Every column id comes from the current fieldPrefix. In MODE_WIFE_SIDE they are
        // K2_EFNEARBGEBER, K2_EFNEORT, K2_EFNEBeschaeftigungsgrad, K2_EFNEVON, K2_EFNEBIS and
        // K2_EFNEBET02.
        getEmployerTable().addColumn(new TextColumn("Arbeitgeber", fieldPrefix + "ARBGEBER", 20));
        getEmployerTable().addColumn(new TextAreaColumn("Arbeitsort", fieldPrefix + "ORT", 15));
        // The header text holds a line break, which splits the word over two lines.
        TextColumn beschaeftigungsgradColumn = new TextColumn("Beschaefti-\ngungsgrad", fieldPrefix + "Beschaeftigungsgrad", 8);
        beschaeftigungsgradColumn.setAlignment(4);
        getEmployerTable().addColumn(beschaeftigungsgradColumn);
        getEmployerTable().addColumn(new DateTableColumn("Von", fieldPrefix + "VON", 8));
        getEmployerTable().addColumn(new DateTableColumn("Bis", fieldPrefix + "BIS", 8));
        // The net wage column is the only integer column. As the table title says, it excludes
        // monetary benefits, which go into the separate field.
        getEmployerTable().addColumn(new IntegerColumn("Nettolohn", fieldPrefix + "BET02", 10));
    }

    /**
     * Stellt das Formular auf die übergebene Art der Einkünfte ein.
     *
     * @param mode eine der MODE_-Konstanten
     */
    private void applyMode(int mode) {
        // mode is stored before the switch, so it is set even when the default branch throws.
        this.mode = mode;
        // The prefix is reset to "K2_" on every call before a suffix is added. A second call, for
        // example with MODE_HUSBAND_MAIN twice, still gives "K2_HE" and not "K2_HEHE".
        fieldPrefix = "K2_";
        switch (mode) {
            case MODE_WIFE_MAIN :
                setFormTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb Ehefrau");
                // The main-income modes bind four widgets, the two fields, the table through
                // setModelId2, and the radio panel.
                getPauschalspesenField().setModelId("K2_EFPauschalspesenHaupterwerb");
                getGeldwerteField().setModelId("K2_HaupterwerbGeldwerteLeistungenFrau");
                getEmployerTable().setModelId2("K2_EFHEAufstellung");
                getAktienRadioPanel().setModelId("K2_AktienArbeitgeberEF");
                fieldPrefix +="EFHE";
                break;
            case MODE_WIFE_SIDE :
                setFormTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb Ehefrau");
                getPauschalspesenField().setModelId("K2_NEFPAUSCHALSP02");
                getGeldwerteField().setModelId("K2_NebenerwerbGeldwerteLeistungenFrau");
                getEmployerTable().setModelId2("K2_EFNEAufstellung");
                // The secondary-income modes give the radio panel no model id. They set its update
                // mode to 0 and then hide the stake question.
                getAktienRadioPanel().setUpdateMode(0);
                fieldPrefix +="EFNE";
                hideEmploymentOptions();
                break;
            case MODE_HUSBAND_MAIN :
                setFormTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb Ehemann/Alleinstehende(r)");
                getPauschalspesenField().setModelId("K2_PauschalspesenHaupterwerb");
                getGeldwerteField().setModelId("K2_HaupterwerbGeldwerteLeistungenMann");
                getEmployerTable().setModelId2("K2_HEAufstellung");
                getAktienRadioPanel().setModelId("K2_AktienArbeitgeberEM");
                fieldPrefix +="HE";
                break;
            case MODE_HUSBAND_SIDE :
                setFormTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb Ehemann/Alleinstehende(r)");
                getPauschalspesenField().setModelId("K2_NPAUSCHALSP02");
                getGeldwerteField().setModelId("K2_NebenerwerbGeldwerteLeistungenMann");
                getEmployerTable().setModelId2("K2_NEAufstellung");
                getAktienRadioPanel().setUpdateMode(0);
                fieldPrefix +="NE";
                hideEmploymentOptions();
                break;
            default :
                throw new UnsupportedOperationException("Type " + mode + " is not supported!");
        }
    }

    /**
     * Blendet die Frage nach der Beteiligung an der Arbeitgeberin aus.
     */
    private void hideEmploymentOptions() {
        // The label and the radio panel are hidden together with both answer buttons, so row 4
        // shows nothing.
        getBeteiligungLabel().setVisible(false);
        getAktienRadioPanel().setVisible(false);
        getJaButton().setVisible(false);
        getNeinButton().setVisible(false);
    }

    /**
     * Erzeugt ein Panel mit zwei RadioButtons zur Angabe einer wesentlichen
     * Beteiligung an der Arbeitgeberin.
     *
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getAktienRadioPanel() {
        if (aktienRadioPanel == null) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            aktienRadioPanel = new IFRadioPanel();
            aktienRadioPanel.setLayout(new GridBagLayout());
            // Update mode 3 holds only until a secondary-income mode sets it to 0 in applyMode.
            aktienRadioPanel.setUpdateMode(3);
            aktienRadioPanel.setDefaultSelection(0);
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints6.fill = GridBagConstraints.NONE;
            // Nein is added first but sits at gridx 1, and Ja sits at gridx 0, so Ja appears to
            // the left of Nein.
            aktienRadioPanel.add(getNeinButton(), gridBagConstraints6);
            aktienRadioPanel.add(getJaButton(), gridBagConstraints5);
        }
        return aktienRadioPanel;
    }

    /**
     * Erzeugt den "Ja"-Button
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getJaButton() {
        if (jaButton == null) {
            jaButton = new IFRadioButton();
            jaButton.setText("Ja");
            // Its text comes from the constant "Ja" set just above; the name is only a component
            // name.
            jaButton.setName("IFRadioButton");
        }
        return jaButton;
    }

    /**
     * Erzeugt den "Nein"-Button
     *
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getNeinButton() {
        if (neinButton == null) {
            neinButton = new IFRadioButton();
            neinButton.setText("Nein");
            // The name differs from the Ja button by a trailing 1.
            neinButton.setName("IFRadioButton1");
        }
        return neinButton;
    }

    /**
     * Geerbte Methode, um Daten ans Formular zu übergeben
     *
     * @see com.calbetra.forms.swing.FormMainPanel#setData(java.util.Hashtable)
     * @param Daten
     */
    public void setDipData(Hashtable Daten) {
        // The base class receives the data first; the "type" entry then picks the mode. A null
        // table, or a type matching none of these, skips applyMode, so mode keeps its previous
        // value and fieldPrefix stays as it was.
        super.setDipData(Daten);
        if (Daten != null) {
            // Each type is compared with equals on the literal string. A missing, null or
            // non-String value matches nothing, so no mode is applied. The "ef" prefix selects the
            // wife's modes, and "haupt" or "neben" selects main or secondary income.
            Object type = Daten.get("type");
            if ("haupt".equals(type))
                applyMode(MODE_HUSBAND_MAIN);
            else if ("neben".equals(type))
                applyMode(MODE_HUSBAND_SIDE);
            else if ("efhaupt".equals(type))
                applyMode(MODE_WIFE_MAIN);
            else if ("efneben".equals(type))
                applyMode(MODE_WIFE_SIDE);
        }
    }
    /**
     * This method initializes spacerPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSpacerPanel() {
        if (spacerPanel == null) {
            // The panel holds no children and has a null layout, so only its size matters.
            spacerPanel = new JPanel();
            spacerPanel.setLayout(null);
            // The minimum and preferred sizes are both 18 by 1, which keeps column 6 at 18 pixels
            // wide even when the panel shrinks.
            spacerPanel.setMinimumSize(new Dimension(18, 1));
            spacerPanel.setPreferredSize(new Dimension(18, 1));
        }
        return spacerPanel;
    }

    /**
     * Adds ids to the appropriate auto entry model, unless its delegate is a shadow model.
     *
     * @param model
     */
    public void onFormDataChanged(ExtendedFormData model) {
        // Nothing is added when the model only wraps another ExtendedFormData. Only the two main-income
        // modes register an auto entry id, and the side modes add none.
        if (model.getSource() instanceof ExtendedFormData) {
            return;
        }
        // mode is 0 until a type has been applied, so before that this adds "F41_FAuto" just as
        // MODE_WIFE_MAIN does. Calling getSource on a null model fails before this point.
        switch (mode) {
            case MODE_WIFE_MAIN:
                model.addSavedId("F41_FAuto");
                break;
            case MODE_HUSBAND_MAIN:
                model.addSavedId("F41_MAuto");
                break;
            default:
                break;
        }

    }

}
