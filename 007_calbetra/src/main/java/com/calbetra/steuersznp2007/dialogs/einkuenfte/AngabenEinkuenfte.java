/*
 * Builds a Swing form dialog for declaring income from employment, reused for four cases: the main
 * or side employment of the wife, or of the husband or single person. setDipData maps the "type"
 * parameter to one of the four mode constants, and configureForMode binds every input to that
 * mode's model ids and stores a key prefix. onModelChanged later uses that prefix to add the table
 * columns, and updateTitle puts the person's name into the title. A mode must therefore be chosen
 * through setDipData before onModelChanged runs. Components come from lazy getters, but the
 * constructor builds the whole tree at once, so the getters then keep returning those same
 * instances.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.TextAreaTableColumn;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.NumberColumn3;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AngabenEinkuenfte extends FormDialog {

    /**
     * The four mode values are the only ones accepted by configureForMode and updateTitle; any
     * other int makes both throw UnsupportedOperationException.
     */
    public static final int EHEFRAU_HAUPTERWERB  = 0;

    public static final int EHEFRAU_NEBENERWERB  = 1;

    public static final int EHEMANN_HAUPTERWERB  = 2;

    public static final int EHEMANN_NEBENERWERB  = 3;

    private JPanel contentPanel = null;

    private TableEditorPanel einkuenfteTable = null;

    private JLabel pauschalspesenLabel = null;

    private JLabel geldwerteLabel = null;

    private IFIntegerField geldwerteLeistungenField = null;

    private IFIntegerField pauschalspesenField = null;

    /**
     * Defaults to 0, which equals EHEFRAU_HAUPTERWERB, until configureForMode assigns it.
     */
    private int mode;

    /**
     * Always "K2_" plus a mode code once configured, for example "K2_EFNE" for the wife's side
     * employment; it stays null until configureForMode runs, which is why onModelChanged needs a
     * mode set first.
     */
    private String prefix;

    private IFInfoButton pauschalspesenInfoButton = null;

    private IFInfoButton geldwerteInfoButton = null;

    private JLabel beteiligungLabel = null;

    private IFRadioPanel aktienRadioPanel = null;

    private IFRadioButton jaButton = null;

    private IFRadioButton neinButton = null;

    private JPanel spacerPanel = null;

    /**
     * Unlike the other components, this label has no getter and is created directly inside
     * getContentPanel.
     */
    private JLabel pensionLabel = null;

    private IFRadioPanel saeule2RadioPanel = null;

    private IFRadioButton saeule2NeinButton = null;

    private IFRadioButton saeule2JaButton = null;

    public AngabenEinkuenfte() {
        // initialize calls getContentPanel, which calls every component getter once, so all fields
        // exist before setDipData or onModelChanged touch them.
        super();
        initialize();
    }

    private TableEditorPanel getEinkuenfteTable() {
        // Each getter creates its component on the first call and returns that instance
        // afterwards, so model ids set later in configureForMode reach the objects already placed
        // in the content panel.
        if (einkuenfteTable == null) {
            einkuenfteTable = new TableEditorPanel();
            einkuenfteTable.setName("EinkuenfteTable");
            // At least four rows are shown; no columns exist yet, because their ids depend on the
            // prefix and are only added in onModelChanged.
            einkuenfteTable.setMinimumRows(4);
            einkuenfteTable.setUpdateMode2(3);
            einkuenfteTable.setTitle("Der Nettolohn ist exklusive geldwerte Leistungen anzugeben.");
        }
        return einkuenfteTable;
    }

    private IFInfoButton getPauschalspesenInfoButton() {
        if (pauschalspesenInfoButton == null) {
            pauschalspesenInfoButton = new IFInfoButton();
            pauschalspesenInfoButton.setName("FormsInfoButton1");
            pauschalspesenInfoButton.setText("");
            pauschalspesenInfoButton.setInfoTitle("Pauschalspesen");
            pauschalspesenInfoButton.setInfoText("Alle pauschalen Spesenvergütungen (Pauschalspesen) sind "
                    + "grundsätzlich als Einkommen zu deklarieren; entsprechende Pauschalspesenabzüge "
                    + "werden berücksichtigt.\n\n"
                    + "Bemerkung: Ausgenommen von diesem Grundsatz sind jene Spesenvergütungen, die "
                    + "gestützt auf Spesenreglemente, die von der Steuerverwaltung genehmigt worden "
                    + "sind, ausgerichtet werden. - Sie erkennen genehmigte Spesenreglemente auf "
                    + "Grund des folgenden Aufdrucks auf dem Lohnausweis: ''Spesenreglement von der "
                    + "kantonalen Steuerverwaltung genehmigt ''.");
        }
        return pauschalspesenInfoButton;
    }

    private IFInfoButton getGeldwerteInfoButton() {
        if (geldwerteInfoButton == null) {
            geldwerteInfoButton = new IFInfoButton();
            geldwerteInfoButton.setName("FormsInfoButton2");
            geldwerteInfoButton.setInfoTitle("Geldwerte Leistungen");
            geldwerteInfoButton.setInfoText("Hier sind geldwerte Leistungen aus Mitarbeiteraktien oder -optionen "
                    + "zu deklarieren.");
        }
        return geldwerteInfoButton;
    }

    private IFIntegerField getGeldwerteLeistungenField() {
        if (geldwerteLeistungenField == null) {
            geldwerteLeistungenField = new IFIntegerField();
            geldwerteLeistungenField.setName("Geldwerte02");
            // Update mode 3 is shared with the pauschalspesen field, the table and both radio
            // panels; the model id is assigned per mode in configureForMode.
            geldwerteLeistungenField.setUpdateMode(3);
            geldwerteLeistungenField.setColumns(10);
        }
        return geldwerteLeistungenField;
    }

    private JLabel getPauschalspesenLabel() {
        if (pauschalspesenLabel == null) {
            pauschalspesenLabel = new JLabel();
            pauschalspesenLabel.setName("JLabel1");
            pauschalspesenLabel.setText("Zuzüglich erhaltene Pauschalspesen");
        }
        return pauschalspesenLabel;
    }

    private JLabel getBeteiligungLabel() {
        if (beteiligungLabel == null) {
            beteiligungLabel = new JLabel();
            beteiligungLabel.setText("Sind Sie an der Firma Ihrer Arbeitgeberin wesentlich beteiligt "
                    + "(mind. 25%)?");
        }
        return beteiligungLabel;
    }

    private JLabel getGeldwerteLabel() {
        if (geldwerteLabel == null) {
            geldwerteLabel = new JLabel();
            geldwerteLabel.setName("JLabel4");
            geldwerteLabel.setText("Zuzüglich geldwerte Leistungen");
        }
        return geldwerteLabel;
    }

    private JPanel getContentPanel() {
        if (contentPanel == null) {
            // Pension radio panel: row 5, column 4, pushed east; the pension label next to it
            // spans columns 0 and 1.
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 4;
            gridBagConstraints21.anchor = GridBagConstraints.EAST;
            gridBagConstraints21.gridy = 5;
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.insets = new Insets(0, 0, 2, 8);
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.weightx = 1.0D;
            gridBagConstraints20.gridwidth = 2;
            gridBagConstraints20.gridy = 5;
            pensionLabel = new JLabel();
            pensionLabel.setText("Auf dem Lohnausweis werden Pensionskassenbeiträge (berufliche Vorsorge) abgezogen");
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            contentPanel = new JPanel();
            contentPanel.setName("JWizardDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            // The grid holds the table in row 0, seven columns wide; the geldwerte label, info
            // button and field in row 2 at columns 0, 1 and 4; the pauschalspesen ones in row 3
            // the same way; the pension question in row 5; the participation question in row 6.
            // Rows 1 and 4 hold only the spacer.
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 0;
            // Only the table has a vertical weight, so it takes all spare height while the rows
            // below keep their preferred heights.
            gridBagConstraints8.gridwidth = 7;
            gridBagConstraints8.fill = GridBagConstraints.BOTH;
            gridBagConstraints8.weightx = 1.0D;
            gridBagConstraints8.weighty = 1.0D;
            gridBagConstraints8.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 3;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 4;
            gridBagConstraints11.gridy = 3;
            gridBagConstraints11.insets = new Insets(0, 0, 2, 0);
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 4;
            gridBagConstraints14.gridy = 2;
            gridBagConstraints14.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 2;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.weightx = 1.0D;
            gridBagConstraints10.insets = new Insets(0, 0, 0, 8);
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 1;
            gridBagConstraints15.gridy = 3;
            gridBagConstraints15.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 1;
            gridBagConstraints16.gridy = 2;
            gridBagConstraints16.insets = new Insets(0, 0, 0, 4);

            gridBagConstraints24.gridx = 0;
            gridBagConstraints24.gridy = 6;
            gridBagConstraints24.insets = new Insets(0, 0, 0, 8);
            gridBagConstraints24.weightx = 1.0D;
            gridBagConstraints24.anchor = GridBagConstraints.WEST;
            // The participation radio panel spans columns 3 and 4 and is anchored to their east
            // side.
            gridBagConstraints19.gridx = 3;
            gridBagConstraints19.gridy = 6;
            gridBagConstraints19.anchor = GridBagConstraints.EAST;
            gridBagConstraints19.gridwidth = 2;
            gridBagConstraints19.insets = new Insets(0, 0, 0, 0);
            // The spacer fills column 6 over rows 1 to 4, reserving a narrow strip to the right of
            // the fields.
            gridBagConstraints27.gridx = 6;
            gridBagConstraints27.gridy = 1;
            gridBagConstraints27.gridheight = 4;
            gridBagConstraints27.fill = GridBagConstraints.VERTICAL;
            // The order of these add calls does not decide placement; every component has explicit
            // gridx and gridy in its constraints.
            contentPanel.add(getEinkuenfteTable(), gridBagConstraints8);
            contentPanel.add(getPauschalspesenLabel(), gridBagConstraints9);
            contentPanel.add(getGeldwerteLabel(), gridBagConstraints10);
            contentPanel.add(getPauschalspesenInfoButton(), gridBagConstraints15);
            contentPanel.add(getGeldwerteInfoButton(), gridBagConstraints16);
            contentPanel.add(getBeteiligungLabel(), gridBagConstraints24);
            contentPanel.add(getSaeule2RadioPanel(), gridBagConstraints21);
            contentPanel.add(getAktienRadioPanel(), gridBagConstraints19);
            contentPanel.add(getGeldwerteLeistungenField(), gridBagConstraints14);
            contentPanel.add(getPauschalspesenField(), gridBagConstraints11);
            contentPanel.add(getSpacerPanel(), gridBagConstraints27);
            contentPanel.add(pensionLabel, gridBagConstraints20);
        }
        return contentPanel;
    }

    /**
     * This method initializes pauschalspesenField
     * 
     * @return com.calbetra.swing.IFIntegerField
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
     * This method initializes this
     */
    private void initialize() {
        this.setName("AngabenEinkuenfte");
        // The title starts empty; configureForMode sets a generic one and updateTitle may later
        // replace it.
        this.setSize(642, 413);
        this.setTitle("");
        this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
    }

    /**
     * Replaces the generic title with one that ends in the person's name, read as a temporary
     * model value: K1_EhefrauName for both wife modes, K1_EhemannName for the other two. A null
     * name leaves the current title unchanged, and a non-String value fails the cast with
     * ClassCastException. Example: in EHEMANN_NEBENERWERB with a stored name N the title becomes
     * "Angaben zu Einkünften - Unselbstständiger Nebenerwerb N".
     */
    public void updateTitle() {
        String name = "";
        switch (this.mode) {
        case EHEFRAU_HAUPTERWERB:
            name = (String) this.getModel().getTempValue("K1_EhefrauName");
            if (name != null) {
                this.setTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb " + name);
            }
            break;
        case EHEFRAU_NEBENERWERB:
            name = (String) this.getModel().getTempValue("K1_EhefrauName");
            if (name != null) {
                this.setTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb "
                        + name);
            }
            break;
        case EHEMANN_HAUPTERWERB:
            name = (String) this.getModel().getTempValue("K1_EhemannName");
            if (name != null) {
                this.setTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb "
                        + name);
            }
            break;
        case EHEMANN_NEBENERWERB:
            name = (String) this.getModel().getTempValue("K1_EhemannName");
            if (name != null) {
                this.setTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb "
                        + name);
            }
            break;
        // Only reached if mode holds a value outside the four constants; the unconfigured default
        // 0 is handled by the first case.
        default:
            throw new UnsupportedOperationException("Type " + this.mode
                    + " is not supported!");
        }
    }

    /**
     * Appends the table columns, each bound to the mode prefix plus a fixed suffix. For
     * EHEMANN_HAUPTERWERB the prefix is "K2_HE", which gives ids such as "K2_HEARBGEBER",
     * "K2_HEORT" and "K2_HEVON". Columns are only added here and never removed.
     */
    public void onModelChanged() {
        // Spouse info is loaded into the model before DialogUtilities.isMarried is consulted
        // further down.
        DialogUtilities.loadSpouseInfo(this.getModel());
        this.getEinkuenfteTable().addColumn(
                new TextFieldColumn("Arbeitgeber", this.prefix + "ARBGEBER", 20));
        this.getEinkuenfteTable().addColumn(
                new TextAreaTableColumn("Arbeitsort", this.prefix + "ORT", 15));
        // The header text contains a newline to split the long word, and the values are right
        // aligned like numbers.
        TextFieldColumn giColumn = new TextFieldColumn("Beschaefti-\ngungsgrad",
                this.prefix + "Beschaeftigungsgrad", 8);
        giColumn.setAlignment(JLabel.RIGHT);
        this.getEinkuenfteTable().addColumn(giColumn);
        this.getEinkuenfteTable().addColumn(
                new DateColumn2("Von", this.prefix + "VON", 8));
        this.getEinkuenfteTable().addColumn(
                new DateColumn2("Bis", this.prefix + "BIS", 8));
        // For the two wife modes the net wage column is added only when isMarried returns true,
        // leaving five columns otherwise instead of six; the husband/single modes always get it.
        if (this.mode == EHEFRAU_HAUPTERWERB || this.mode == EHEFRAU_NEBENERWERB) {
            if (DialogUtilities.isMarried()) {
                // Show if spouse data is available:
                this.getEinkuenfteTable().addColumn(
                        new NumberColumn3("Nettolohn", this.prefix + "BET02", 10));
            }
        } else {
            this.getEinkuenfteTable().addColumn(
                    new NumberColumn3("Nettolohn", this.prefix + "BET02", 10));
        }
    }

    /**
     * Binds the fields of this dialog to the model entries of the given mode.
     * 
     * @param mode
     *            one of the EHEFRAU_/EHEMANN_ constants
     */
    private void configureForMode(int mode) {
        // mode is stored before the switch, so the exception in the default branch reports the
        // rejected value.
        this.mode = mode;
        // Each case appends its own code to this base: EFHE, EFNE, HE or NE.
        this.prefix = "K2_";
        switch (mode) {
        case EHEFRAU_HAUPTERWERB:
            this.setTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb Ehefrau");
            this.getPauschalspesenField().setModelId("K2_EFPauschalspesenHaupterwerb");
            this.getGeldwerteLeistungenField().setModelId(
                    "K2_HaupterwerbGeldwerteLeistungenFrau");
            // The table's model identifier differs from the column prefix, for example
            // "K2_EFHEAufstellung" for the table versus "K2_EFHE" as the start of each cell id.
            this.getEinkuenfteTable().setModelIdentifier("K2_EFHEAufstellung");
            this.getAktienRadioPanel().setModelId("K2_AktienArbeitgeberEF");
            this.getSaeule2RadioPanel().setModelId("K2_EFHESaeule2Abgezogen02");
            this.prefix += "EFHE";
            break;
        case EHEFRAU_NEBENERWERB:
            this.setTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb Ehefrau");
            this.getPauschalspesenField().setModelId("K2_NEFPAUSCHALSP02");
            this.getGeldwerteLeistungenField().setModelId(
                    "K2_NebenerwerbGeldwerteLeistungenFrau");
            this.getEinkuenfteTable().setModelIdentifier("K2_EFNEAufstellung");
            // Side employment gives the participation panel no model id, only update mode 0, and
            // hideNebenerwerbFields then hides it together with its label and buttons.
            this.getAktienRadioPanel().setUpdateMode(0);
            this.getSaeule2RadioPanel().setModelId("K2_EFNESaeule2Abgezogen02");
            this.prefix += "EFNE";
            this.hideNebenerwerbFields();
            break;
        case EHEMANN_HAUPTERWERB:
            this.setTitle("Angaben zu Einkünften - Unselbstständiger Haupterwerb Ehemann/Alleinstehende(r)");
            this.getPauschalspesenField().setModelId("K2_PauschalspesenHaupterwerb");
            this.getGeldwerteLeistungenField().setModelId(
                    "K2_HaupterwerbGeldwerteLeistungenMann");
            this.getEinkuenfteTable().setModelIdentifier("K2_HEAufstellung");
            this.getAktienRadioPanel().setModelId("K2_AktienArbeitgeberEM");
            this.getSaeule2RadioPanel().setModelId("K2_HESaeule2Abgezogen02");
            this.prefix += "HE";
            break;
        case EHEMANN_NEBENERWERB:
            this.setTitle("Angaben zu Einkünften - Unselbstständiger Nebenerwerb Ehemann/Alleinstehende(r)");
            this.getPauschalspesenField().setModelId("K2_NPAUSCHALSP02");
            this.getGeldwerteLeistungenField().setModelId(
                    "K2_NebenerwerbGeldwerteLeistungenMann");
            this.getEinkuenfteTable().setModelIdentifier("K2_NEAufstellung");
            this.getAktienRadioPanel().setUpdateMode(0);
            this.getSaeule2RadioPanel().setModelId("K2_NESaeule2Abgezogen02");
            this.prefix += "NE";
            hideNebenerwerbFields();
            break;
        default:
            throw new UnsupportedOperationException("Type " + this.mode
                    + " is not supported!");
        }
    }

    /**
     * Both side-employment modes call this, while the main-employment modes leave the question
     * visible. No shown code sets these components visible again, so once hidden they stay hidden
     * for this dialog.
     */
    private void hideNebenerwerbFields() {
        this.getBeteiligungLabel().setVisible(false);
        this.getAktienRadioPanel().setVisible(false);
        this.getJaButton().setVisible(false);
        this.getNeinButton().setVisible(false);
    }

    /**
     * This method initializes aktienRadioPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getAktienRadioPanel() {
        if (aktienRadioPanel == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            aktienRadioPanel = new IFRadioPanel();
            aktienRadioPanel.setLayout(new GridBagLayout());
            aktienRadioPanel.setUpdateMode(3);
            aktienRadioPanel.setDefaultSelection(0);
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints2.fill = GridBagConstraints.NONE;
            // Ja sits in column 0 and Nein in column 1, so Ja appears on the left even though Nein
            // is added first.
            aktienRadioPanel.add(getNeinButton(), gridBagConstraints2);
            aktienRadioPanel.add(getJaButton(), gridBagConstraints1);
        }
        return aktienRadioPanel;
    }

    /**
     * This method initializes jaButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getJaButton() {
        if (jaButton == null) {
            jaButton = new IFRadioButton();
            jaButton.setText("Ja");
            jaButton.setName("IFRadioButton");
        }
        return jaButton;
    }

    /**
     * This method initializes neinButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getNeinButton() {
        if (neinButton == null) {
            neinButton = new IFRadioButton();
            neinButton.setText("Nein");
            neinButton.setName("IFRadioButton1");
        }
        return neinButton;
    }

    /**
     * Passes the parameters to the superclass first, then picks the mode from the "type" entry:
     * "haupt" and "neben" select the husband/single modes, "efhaupt" and "efneben" the wife modes.
     * A null table, a missing type or any other value leaves mode and prefix unchanged.
     */
    public void setDipData(Hashtable params) {
        super.setDipData(params);
        if (params != null) {
            Object type = params.get("type");
            // equals is called on the literal, so a null or non-String type simply fails every
            // comparison instead of throwing.
            if ("haupt".equals(type)) {
                this.configureForMode(EHEMANN_HAUPTERWERB);
            } else if ("neben".equals(type)) {
                this.configureForMode(EHEMANN_NEBENERWERB);
            } else if ("efhaupt".equals(type)) {
                this.configureForMode(EHEFRAU_HAUPTERWERB);
            } else if ("efneben".equals(type)) {
                this.configureForMode(EHEFRAU_NEBENERWERB);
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
            // With a null layout and an 18 x 1 minimum and preferred size, the panel holds no
            // children and only reserves width in column 6.
            spacerPanel = new JPanel();
            spacerPanel.setLayout(null);
            spacerPanel.setMinimumSize(new Dimension(18, 1));
            spacerPanel.setPreferredSize(new Dimension(18, 1));
        }
        return spacerPanel;
    }

    /**
     * This method initializes saeule2RadioPanel
     * 
     * @return com.calbetra.swing.IFRadioPanel
     */
    private IFRadioPanel getSaeule2RadioPanel() {
        if (saeule2RadioPanel == null) {
            // Built like the participation panel, with Ja in column 0 and Nein in column 1, update
            // mode 3 and default selection 0. Unlike that panel, it gets a model id in all four
            // modes and is never hidden.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.NONE;
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
            saeule2RadioPanel = new IFRadioPanel();
            saeule2RadioPanel.setLayout(new GridBagLayout());
            saeule2RadioPanel.setUpdateMode(3);
            saeule2RadioPanel.setDefaultSelection(0);
            saeule2RadioPanel.add(getSaeule2NeinButton(), gridBagConstraints6);
            saeule2RadioPanel.add(getSaeule2JaButton(), gridBagConstraints5);
        }
        return saeule2RadioPanel;
    }

    /**
     * This method initializes saeule2NeinButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getSaeule2NeinButton() {
        if (saeule2NeinButton == null) {
            saeule2NeinButton = new IFRadioButton();
            // This reuses the component names of the participation panel's buttons:
            // "IFRadioButton1" for Nein and "IFRadioButton" for Ja.
            saeule2NeinButton.setName("IFRadioButton1");
            saeule2NeinButton.setText("Nein");
        }
        return saeule2NeinButton;
    }

    /**
     * This method initializes saeule2JaButton
     * 
     * @return com.calbetra.swing.IFRadioButton
     */
    private IFRadioButton getSaeule2JaButton() {
        if (saeule2JaButton == null) {
            saeule2JaButton = new IFRadioButton();
            saeule2JaButton.setName("IFRadioButton");
            saeule2JaButton.setText("Ja");
        }
        return saeule2JaButton;
    }

}
