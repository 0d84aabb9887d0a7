/*
 * Builds and drives a Swing form for a business's stocks, vehicles, fittings and livestock, laid
 * out as one grid with columns for Fahrzeuge, Betriebseinrichtungen, Liegenschaften, Warenvorräte
 * and farming. Each input is an IFIntegerField created lazily by its own getter and bound to a
 * model key through setModelId; the constructor's call to initialize pulls the whole component
 * tree into existence. Once a model is attached, afterModelSet fills the header, enables the
 * farming buttons and registers input and change listeners. After that, inputValueChanged keeps
 * each depreciation amount and percentage in step through the model, and handleCommand opens the
 * Tierbestand and Vorrat sub-dialogs on the same model.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.common.InputTableListener;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.landwirtschaft.Tierbestand;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.landwirtschaft.Vorrat;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.NoDialogParamsAction;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SZFocusTraversalPolicy;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFHighlightPainter;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Form for
 *
 * Bilanz: Warenvorräte Fahrzeuge Einrichtungen Tierbestände
 */
public class Abschreibungstabellen extends FormDialog
        implements InputValueListener, ObservedDataContainer {

    private static final long serialVersionUID = -7273053398778982737L;

    /**
     * Used by initialize as the form title. Being public and static, it can be read by other code
     * without building the form.
     */
    public static final String inventoryTitle = "Warenvorräte / Fahrzeuge / Einrichtungen / Tierbestände";

    /**
     * Each IFIntegerField below starts null and is created once by its matching getter, which also
     * binds it to a model key with setModelId. Outside its own getter, each field is used only
     * through that getter, so the first access, wherever it happens, creates and configures it.
     */
    private IFIntegerField abgangBetriebField = null;
    private IFIntegerField abgangFahrzeugField = null;
    private IFIntegerField abschreibFrBetriebField = null;
    private IFIntegerField abschreibFrFahrField = null;
    private IFIntegerField abschreibProzBetriebField = null;
    private IFIntegerField abschreibProzFahrField = null;
    private IFIntegerField aufwertungBetriebField = null;
    private IFIntegerField aufwertungFahrField = null;
    /**
     * Root panel that initialize adds to the dialog's center; its one child is
     * liegenschaftenPanel.
     */
    private JPanel wizardContentPane = null;
    private JLabel fahrzeugeLabel = null;
    private JLabel wertAnfangLabel = null;
    private JLabel zugaengeLabel = null;
    private JLabel aufwertungenLabel = null;
    private JLabel abgaengeLabel = null;
    private JLabel wertVorAbschreibungLabel = null;
    private JLabel abschreibungProzentLabel = null;
    private JLabel wertEndeLabel = null;
    private JLabel betriebseinrichtungenLabel = null;
    /**
     * The single grid panel that carries every label, field, sign, line and button of the table;
     * it is assembled in getLiegenschaftenPanel.
     */
    private JPanel liegenschaftenPanel = null;
    private IFIntegerField wertBetriebField = null;
    private IFIntegerField wertEndeBetriebField = null;
    private IFIntegerField wertEndeFahrField = null;
    private IFIntegerField wertFahrField = null;
    private IFIntegerField wertVorBetriebField = null;
    private IFIntegerField wertVorFahrField = null;
    private IFIntegerField zugangBetriebField = null;
    private IFIntegerField zugangFahrField = null;
    private JLabel liegenschaftenLabel = null;
    private IFIntegerField glbWertBetriebField = null;
    private IFIntegerField glbZugangBetriebField = null;
    private IFIntegerField glbAufwertungBetriebField = null;
    private IFIntegerField glbAbgangBetriebField = null;
    private IFIntegerField liegWertVorField = null;
    private IFIntegerField glbAbschreibBetriebField = null;
    private IFIntegerField liegWertEndeField = null;
    private IFIntegerField liegAbschreibProzField = null;
    /**
     * The percent, plus and minus labels have no getters: getLiegenschaftenPanel creates and
     * places them directly, so they stay null until that method has run.
     */
    private JLabel percentSignLabel1 = null;
    private JLabel percentSignLabel2 = null;
    private JLabel percentSignLabel3 = null;
    private JLabel plusLabel1 = null;
    private JLabel plusLabel2 = null;
    private JLabel minusLabel1 = null;
    private JLabel plusLabel3 = null;
    private JLabel plusLabel4 = null;
    private JLabel minusLabel2 = null;
    private JLabel plusLabel5 = null;
    private JLabel plusLabel6 = null;
    /**
     * Empty panel placed below the table to take up leftover space; see getGridBagPanel and its
     * constraints in getLiegenschaftenPanel.
     */
    private JPanel gridBagPanel = null;
    private JLabel minusLabel3 = null;
    private JLabel inventoryLabel = null;
    private IFIntegerField buchwertField = null;
    private IFLine separatorLine1 = null;
    private IFLine separatorLine2 = null;
    private IFLine separatorLine3 = null;
    private JLabel inventarwertLabel = null;
    private IFIntegerField inventarField = null;
    /**
     * Has no initializer, which for an instance field still means null; getUnterbewertungPanel
     * relies on that null to build the panel and its three labels once.
     */
    private JPanel unterbewertungPanel;
    private JLabel unterbewertungLabel = null;
    private IFIntegerField unterbewertProzField = null;
    private JLabel prozentInventarLabel = null;
    private JLabel landwirtschaftLabel = null;
    private JLabel tierinventarLabel = null;
    /**
     * Opens the Tierbestand dialog through its action command; afterModelSet enables it only when
     * the model marks the business as a farm.
     */
    private IFDialogButton tierbestandButton = null;
    /**
     * Read-only total bound to an F105 key; see getTBilanzWeitere2Field.
     */
    private IFIntegerField tBilanzWeitere2Field = null;
    private IFLine separatorLine4 = null;
    private IFIntegerField eBilanzWeitere2Field = null;
    private IFLine separatorLine5 = null;
    private IFLine separatorLine6 = null;
    private IFLine separatorLine7 = null;
    private IFIntegerField landwirtschaftField = null;
    private JPanel vorratPanel = null;
    private IFDialogButton vorratButton = null;
    /**
     * Button in the Liegenschaften column that runs noDialogAction.
     */
    private IFDialogButton lupeButton = null;
    /**
     * Title block across the top of the table; its subtitle is replaced with the business name in
     * afterModelSet.
     */
    private SEHeader header = null;
    /**
     * Action behind lupeButton. It is created lazily, receives the model index in setInstanceIndex
     * and has its change flag merged into isChanged.
     */
    private NoDialogParamsAction noDialogAction;
    /**
     * Shared change tracker, set either in afterModelSet or by addDataChangedListener.
     * handleCommand hands it to the Tierbestand and Vorrat dialogs and resets it after they close,
     * and isChanged reads it; until one of those setters has run it is null.
     */
    private SEDataChangedListener dataChangedListener;
    /**
     * Hint image beside the table; created and placed in getLiegenschaftenPanel.
     */
    private JLabel iconLabel = null;

    /**
     * Creates the form.
     *
     */
    public Abschreibungstabellen() {
        // The superclass has to be constructed first, because initialize calls inherited methods
        // such as setFormTitle and add.
        super();
        // initialize builds the entire component tree in one pass: getWizardContentPane calls
        // getLiegenschaftenPanel, which in turn calls every field, button and line getter.
        initialize();
    }

    /**
     * This method initializes abgangBetriebField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAbgangBetriebField() {
        // First call creates and configures the field; later calls return the same instance. The
        // layout, the focus list and inputValueChanged therefore all refer to one object, which is
        // what lets inputValueChanged match event sources with equals against these getters.
        if (abgangBetriebField == null) {
            abgangBetriebField = new IFIntegerField();
            abgangBetriebField.setName("AbgangBetrieb02"); //$NON-NLS-1$
            abgangBetriebField.setColumns(8);
            // The model key binds this field's value; every IFIntegerField in this class gets
            // update mode 3 the same way.
            abgangBetriebField.setModelId("F102.._BETRIEBABGANG02");
            abgangBetriebField.setUpdateMode(3);
        }
        return abgangBetriebField;
    }

    /**
     * This method initializes abgangFahrzeugField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAbgangFahrzeugField() {
        if (abgangFahrzeugField == null) {
            abgangFahrzeugField = new IFIntegerField();
            abgangFahrzeugField.setName("AbgangFahr02"); //$NON-NLS-1$
            // Fahrzeuge disposals; it sits in the Abgänge row, next to the minus sign in column 3.
            abgangFahrzeugField.setModelId("F102.._FAHRZEUGABGANG02");
            abgangFahrzeugField.setUpdateMode(3);
            abgangFahrzeugField.setColumns(8);
        }
        return abgangFahrzeugField;
    }

    /**
     * This method initializes abschreibFrBetriebField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAbschreibFrBetriebField() {
        if (abschreibFrBetriebField == null) {
            abschreibFrBetriebField = new IFIntegerField();
            abschreibFrBetriebField.setName("AbschreibFrBetrieb02"); //$NON-NLS-1$
            abschreibFrBetriebField.setColumns(8);
            // F102.._BETRIEBABS02 is the amount key that inputValueChanged reads as
            // betrTabAbsBetrag and overwrites when the Betriebseinrichtungen percentage changes.
            abschreibFrBetriebField.setModelId("F102.._BETRIEBABS02");
            abschreibFrBetriebField.setUpdateMode(3);
        }
        return abschreibFrBetriebField;
    }

    /**
     * This method initializes abschreibFrFahrField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAbschreibFrFahrField() {
        if (abschreibFrFahrField == null) {
            abschreibFrFahrField = new IFIntegerField();
            abschreibFrFahrField.setName("AbschreibFrFahr02"); //$NON-NLS-1$
            abschreibFrFahrField.setColumns(8);
            // F102.._FAHRZEUGABS02 is the amount key that inputValueChanged reads as fahrWert and
            // overwrites when the Fahrzeuge percentage changes.
            abschreibFrFahrField.setModelId("F102.._FAHRZEUGABS02");
            abschreibFrFahrField.setUpdateMode(3);
        }
        return abschreibFrFahrField;
    }

    /**
     * This method initializes abschreibProzBetriebField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAbschreibProzBetriebField() {
        if (abschreibProzBetriebField == null) {
            abschreibProzBetriebField = new IFIntegerField();
            abschreibProzBetriebField.setName("AbschreibProzBetrieb02"); //$NON-NLS-1$
            // Two columns wide instead of the eight of the amount fields, since it holds a
            // percentage. inputValueChanged writes a recalculated percentage to its key
            // F102.._BETRIEBABSPROZ02 whenever another Betriebseinrichtungen input changes.
            abschreibProzBetriebField.setColumns(2);
            abschreibProzBetriebField.setModelId("F102.._BETRIEBABSPROZ02");
            abschreibProzBetriebField.setUpdateMode(3);
        }
        return abschreibProzBetriebField;
    }

    /**
     * This method initializes abschreibProzFahrField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAbschreibProzFahrField() {
        if (abschreibProzFahrField == null) {
            abschreibProzFahrField = new IFIntegerField();
            abschreibProzFahrField.setName("AbschreibProzFahr02"); //$NON-NLS-1$
            // Key F102.._FAHRZEUGABSPROZ02 is both read as fahrWertProz and written by
            // inputValueChanged. This is also the only field whose input listener is added during
            // initialize, before any model is set.
            abschreibProzFahrField.setColumns(2);
            abschreibProzFahrField.setModelId("F102.._FAHRZEUGABSPROZ02");
            abschreibProzFahrField.setUpdateMode(3);
        }
        return abschreibProzFahrField;
    }

    /**
     * This method initializes aufwertungBetriebField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAufwertungBetriebField() {
        if (aufwertungBetriebField == null) {
            aufwertungBetriebField = new IFIntegerField();
            aufwertungBetriebField.setName("AufwertungBetrieb02"); //$NON-NLS-1$
            aufwertungBetriebField.setColumns(8);
            aufwertungBetriebField.setModelId("F102.._BETRIEBAUFWERT02");
            aufwertungBetriebField.setUpdateMode(3);
        }
        return aufwertungBetriebField;
    }

    /**
     * This method initializes aufwertungFahrField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAufwertungFahrField() {
        if (aufwertungFahrField == null) {
            aufwertungFahrField = new IFIntegerField();
            aufwertungFahrField.setName("AufwertungFahr02"); //$NON-NLS-1$
            aufwertungFahrField.setColumns(8);
            aufwertungFahrField.setModelId("F102.._FAHRZEUGAUFWERT02");
            aufwertungFahrField.setUpdateMode(3);
        }
        return aufwertungFahrField;
    }

    /**
     * This method initializes wizardContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getWizardContentPane() {
        if (wizardContentPane == null) {
            // The content pane's one child spans two cells and takes all extra width and height
            // (weights 1, fill BOTH). The 10 pixel right inset keeps the table off the dialog's
            // right edge.
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.fill = GridBagConstraints.BOTH;
            gridBagConstraints9.weightx = 1.0D;
            gridBagConstraints9.weighty = 1.0D;
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.insets = new Insets(0, 0, 0, 10);
            gridBagConstraints9.gridy = 0;
            wizardContentPane = new JPanel();
            wizardContentPane.setName("IFWizardDialogContentPane"); //$NON-NLS-1$
            wizardContentPane.setLayout(new GridBagLayout());
            wizardContentPane.add(getLiegenschaftenPanel(), gridBagConstraints9);
        }
        return wizardContentPane;
    }

    /**
     * This method initializes fahrzeugeLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getFahrzeugeLabel() {
        if (fahrzeugeLabel == null) {
            fahrzeugeLabel = new JLabel();
            fahrzeugeLabel.setName("JLabel111"); //$NON-NLS-1$
            fahrzeugeLabel.setText("Fahrzeuge"); //$NON-NLS-1$
        }
        return fahrzeugeLabel;
    }

    /**
     * This method initializes wertAnfangLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getWertAnfangLabel() {
        if (wertAnfangLabel == null) {
            wertAnfangLabel = new JLabel();
            wertAnfangLabel.setName("JLabel12"); //$NON-NLS-1$
            wertAnfangLabel.setText("Wert am Anfang des " //$NON-NLS-1$
                    + "Geschäftsjahres"); //$NON-NLS-1$
        }
        return wertAnfangLabel;
    }

    /**
     * This method initializes zugaengeLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getZugaengeLabel() {
        if (zugaengeLabel == null) {
            zugaengeLabel = new JLabel();
            zugaengeLabel.setName("JLabel21"); //$NON-NLS-1$
            zugaengeLabel.setText("• Zugänge"); //$NON-NLS-1$
        }
        return zugaengeLabel;
    }

    /**
     * This method initializes aufwertungenLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getAufwertungenLabel() {
        if (aufwertungenLabel == null) {
            aufwertungenLabel = new JLabel();
            aufwertungenLabel.setName("JLabel31"); //$NON-NLS-1$
            aufwertungenLabel.setText("• Aufwertungen"); //$NON-NLS-1$
        }
        return aufwertungenLabel;
    }

    /**
     * This method initializes abgaengeLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getAbgaengeLabel() {
        if (abgaengeLabel == null) {
            abgaengeLabel = new JLabel();
            abgaengeLabel.setName("JLabel41"); //$NON-NLS-1$
            abgaengeLabel.setText("• Abgänge"); //$NON-NLS-1$
        }
        return abgaengeLabel;
    }

    /**
     * This method initializes wertVorAbschreibungLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getWertVorAbschreibungLabel() {
        if (wertVorAbschreibungLabel == null) {
            wertVorAbschreibungLabel = new JLabel();
            wertVorAbschreibungLabel.setName("JLabel51"); //$NON-NLS-1$
            wertVorAbschreibungLabel.setText("Wert vor Abschreibung"); //$NON-NLS-1$
        }
        return wertVorAbschreibungLabel;
    }

    /**
     * This method initializes abschreibungProzentLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getAbschreibungProzentLabel() {
        if (abschreibungProzentLabel == null) {
            abschreibungProzentLabel = new JLabel();
            abschreibungProzentLabel.setName("JLabel61"); //$NON-NLS-1$
            abschreibungProzentLabel
                    .setText("Abschreibung in % oder CHF"); //$NON-NLS-1$
        }
        return abschreibungProzentLabel;
    }

    /**
     * This method initializes wertEndeLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getWertEndeLabel() {
        if (wertEndeLabel == null) {
            wertEndeLabel = new JLabel() {
                private static final long serialVersionUID = 1L;

                @Override
                public void paint(Graphics g) {
                    // Translating the Graphics by one pixel along x before super.paint draws the
                    // whole label one pixel to the right. The label's bounds and preferred size
                    // stay the same, so the layout is not affected.
                    g.translate(1, 0); // paint shifted one pixel to the right
                    super.paint(g);
                }
            };
            wertEndeLabel.setName("JLabel71"); //$NON-NLS-1$
            // HTML text lets a JLabel break lines; the br tag puts "(Buchwert)" on a second line.
            // That is why this label's constraints in getLiegenschaftenPanel span two rows.
            wertEndeLabel
                    .setText("<html>Wert am Ende des Geschäftsjahres<br>(Buchwert)</html>"); //$NON-NLS-1$
        }
        return wertEndeLabel;
    }

    /**
     * This method initializes betriebseinrichtungenLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getBetriebseinrichtungenLabel() {
        if (betriebseinrichtungenLabel == null) {
            betriebseinrichtungenLabel = new JLabel();
            betriebseinrichtungenLabel.setName("JLabel91"); //$NON-NLS-1$
            // The br tag splits the column title over two lines; its constraints in
            // getLiegenschaftenPanel give it two rows and three columns of room.
            betriebseinrichtungenLabel
                    .setText("<html>Betriebseinrichtungen/<br >Maschinen</html>"); //$NON-NLS-1$
        }
        return betriebseinrichtungenLabel;
    }

    /**
     * This method initializes unterbewertungPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getUnterbewertungPanel() {
        if (unterbewertungPanel == null) {
            // The three labels of this panel are created here rather than in their own getters, so
            // prozentInventarLabel, unterbewertungLabel and inventarwertLabel stay null until this
            // method runs.
            prozentInventarLabel = new JLabel();
            prozentInventarLabel.setName("JLabel4"); //$NON-NLS-1$
            prozentInventarLabel.setText("% des Inventarwertes"); //$NON-NLS-1$
            unterbewertungLabel = new JLabel();
            unterbewertungLabel.setName("JLabel3"); //$NON-NLS-1$
            unterbewertungLabel.setText("Unterbewertung"); //$NON-NLS-1$
            unterbewertungPanel = new JPanel();
            unterbewertungPanel.setLayout(new GridBagLayout());
            inventarwertLabel = new JLabel();
            inventarwertLabel.setText("Inventarwert zu Anschaffungs- und Herstellungskosten/Normsätze"); //$NON-NLS-1$
            // Row 0: the Inventarwert caption spans all three columns and is anchored east, so its
            // right end lines up with the row below it.
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridy = 0;
            gridBagConstraints15.gridwidth = 3;
            gridBagConstraints15.insets = new Insets(2, 0, 4, 4);
            gridBagConstraints15.anchor = GridBagConstraints.EAST;
            unterbewertungPanel.add(inventarwertLabel, gridBagConstraints15);
            // Row 1 reads from left to right: the Unterbewertung label, the percentage field and
            // the "% des Inventarwertes" label, each anchored west with a 2 pixel gap on its
            // right.
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 1;
            gridBagConstraints14.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            unterbewertungPanel.add(unterbewertungLabel, gridBagConstraints14);
            GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
            gridBagConstraints131.gridx = 1;
            gridBagConstraints131.gridy = 1;
            gridBagConstraints131.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints131.anchor = GridBagConstraints.WEST;
            unterbewertungPanel.add(getUnterbewertProzField(),
                    gridBagConstraints131);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 2;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            unterbewertungPanel.add(prozentInventarLabel, gridBagConstraints11);
        }
        return unterbewertungPanel;
    }

    /**
     * This method initializes liegenschaftenPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getLiegenschaftenPanel() {
        if (liegenschaftenPanel == null) {
            GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
            gridBagConstraints91.gridx = 11;
            // Spans rows 4 to 16 of the Warenvorräte column, so the image fills the space above
            // the Buchwert field in row 17.
            gridBagConstraints91.gridheight = 13;
            gridBagConstraints91.weighty = 1.0D;
            gridBagConstraints91.weightx = 1.0D;
            gridBagConstraints91.gridwidth = 1;
            gridBagConstraints91.gridy = 4;
            iconLabel = new JLabel();
            // The path goes through DialogUtilities.replaceYears first. Its leading slash makes
            // getResource resolve it from the root of the class path, not from this class's
            // package.
            iconLabel.setIcon(new ImageIcon(getClass().getResource(
                    DialogUtilities.replaceYears("/imagesSZnP{Jahr02}/Arrow_entry_hint.gif"))));
            iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
            // A preferred size fixes the label's footprint at 58 by 158 pixels, whatever the size
            // of the image itself.
            iconLabel.setPreferredSize(new Dimension(58, 158));

            // Puts the lupe button in the Liegenschaften column, directly under its title in row
            // 3.
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 10;
            gridBagConstraints25.gridy = 4;
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.fill = GridBagConstraints.NONE;
            gridBagConstraints17.gridy = 14;
            gridBagConstraints17.weightx = 1.0D;
            gridBagConstraints17.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints17.gridwidth = 2;
            gridBagConstraints17.gridx = 12;
            // The Selbsterzeugte Vorräte panel fills rows 11 to 13 of the two farming columns,
            // with an 8 pixel left inset that matches the other farming cells.
            GridBagConstraints gridBagConstraints171 = new GridBagConstraints();
            gridBagConstraints171.gridx = 12;
            gridBagConstraints171.gridy = 11;
            gridBagConstraints171.fill = GridBagConstraints.BOTH;
            gridBagConstraints171.gridwidth = 2;
            gridBagConstraints171.anchor = GridBagConstraints.WEST;
            gridBagConstraints171.insets = new Insets(0, 8, 0, 2);
            gridBagConstraints171.gridheight = 3;
            // Places landwirtschaftField in row 17, level with the Wert am Ende fields of the
            // other columns.
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.fill = GridBagConstraints.NONE;
            gridBagConstraints18.gridy = 17;
            gridBagConstraints18.weightx = 1.0D;
            gridBagConstraints18.insets = new Insets(0, 8, 2, 4);
            gridBagConstraints18.gridwidth = 2;
            gridBagConstraints18.gridx = 12;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.fill = GridBagConstraints.NONE;
            gridBagConstraints19.gridy = 14;
            gridBagConstraints19.weightx = 1.0D;
            gridBagConstraints19.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints19.gridwidth = 2;
            gridBagConstraints19.gridx = 12;
            // Line over the farming total in row 16, stretched horizontally across both farming
            // columns.
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 12;
            gridBagConstraints22.gridwidth = 2;
            gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints22.insets = new Insets(2, 8, 2, 4);
            gridBagConstraints22.gridy = 16;
            // Constraints 23, 28 and 27 put a horizontal line in row 11 of the Liegenschaften,
            // Betriebseinrichtungen and Fahrzeuge columns. The lines stretch to the column width
            // and separate the four entries above from Wert vor Abschreibung in row 13.
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 10;
            gridBagConstraints23.insets = new Insets(6, 4, 6, 2);
            gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints23.gridy = 11;
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 7;
            gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints28.insets = new Insets(6, 4, 6, 2);
            gridBagConstraints28.gridy = 11;

            // Places eBilanzWeitere2Field in row 14 of the farming columns, below the Vorräte
            // panel.
            GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
            gridBagConstraints101.fill = GridBagConstraints.NONE;
            gridBagConstraints101.gridy = 14;
            gridBagConstraints101.weightx = 0.0D;
            gridBagConstraints101.gridwidth = 2;
            gridBagConstraints101.insets = new Insets(0, 8, 0, 4);
            gridBagConstraints101.gridx = 12;
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 4;
            gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints27.insets = new Insets(6, 0, 6, 2);
            gridBagConstraints27.gridy = 11;
            // Places tBilanzWeitere2Field in row 9, below the Tierinventar label and its button in
            // row 8.
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.fill = GridBagConstraints.NONE;
            gridBagConstraints16.gridy = 9;
            gridBagConstraints16.weightx = 1.0D;
            gridBagConstraints16.gridwidth = 2;
            gridBagConstraints16.insets = new Insets(0, 8, 0, 4);
            gridBagConstraints16.gridx = 12;
            // The Tierbestand button goes in column 13, right of the Tierinventar label in column
            // 12, with a 2 pixel gap.
            GridBagConstraints gridBagConstraints181 = new GridBagConstraints();
            gridBagConstraints181.gridx = 13;
            gridBagConstraints181.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints181.gridy = 8;
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 12;
            gridBagConstraints24.insets = new Insets(0, 8, 0, 0);
            gridBagConstraints24.gridy = 8;
            tierinventarLabel = new JLabel();
            tierinventarLabel.setText("Tierinventar"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 12;
            // The four-line farming title spans rows 3 to 7 and is anchored north, so it starts
            // level with the other column titles.
            gridBagConstraints13.gridheight = 5;
            gridBagConstraints13.insets = new Insets(0, 8, 4, 0);
            gridBagConstraints13.anchor = GridBagConstraints.NORTH;
            gridBagConstraints13.gridwidth = 2;
            gridBagConstraints13.gridy = 3;
            landwirtschaftLabel = new JLabel();
            landwirtschaftLabel
                    .setText("<html>Landwirtschaft:<br>Selbsterzeugte<br>Vorräte und<br>Tierinventar"
                            + "</html>"); //$NON-NLS-1$
            // The Unterbewertung panel starts in column 2 and spans nine columns, ending at column
            // 10. Anchored east, it sits directly left of inventarField in column 11 on the same
            // row 19.
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.anchor = GridBagConstraints.EAST;
            gridBagConstraints12.gridx = 2;
            gridBagConstraints12.gridy = 19;
            gridBagConstraints12.gridwidth = 9;
            gridBagConstraints12.insets = new Insets(0, 2, 2, 4);
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.fill = GridBagConstraints.NONE;
            gridBagConstraints26.gridy = 16;
            gridBagConstraints26.weightx = 0.0D;
            gridBagConstraints26.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints26.gridx = 11;
            // inventarField takes row 19 of the Warenvorräte column, anchored north so it lines up
            // with the top of the Unterbewertung panel.
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.fill = GridBagConstraints.NONE;
            gridBagConstraints15.gridy = 19;
            gridBagConstraints15.weightx = 1.0D;
            gridBagConstraints15.insets = new Insets(0, 8, 2, 4);
            gridBagConstraints15.anchor = GridBagConstraints.NORTH;
            gridBagConstraints15.gridx = 11;
            // Constraints 30, 29 and 31 put a second set of lines in row 16 of the Liegenschaften,
            // Betriebseinrichtungen and Fahrzeuge columns, separating the Abschreibung row from
            // Wert am Ende in row 17.
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 10;
            gridBagConstraints30.insets = new Insets(2, 4, 2, 4);
            gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints30.gridy = 16;
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.gridx = 7;
            gridBagConstraints29.insets = new Insets(2, 4, 2, 4);
            gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints29.gridy = 16;
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 4;
            gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints31.insets = new Insets(6, 4, 6, 4);
            gridBagConstraints31.gridy = 16;
            // buchwertField takes row 17 of the Warenvorräte column, level with the Wert am Ende
            // values.
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.fill = GridBagConstraints.NONE;
            gridBagConstraints20.gridy = 17;
            gridBagConstraints20.weightx = 1.0D;
            gridBagConstraints20.insets = new Insets(0, 8, 2, 4);
            gridBagConstraints20.gridx = 11;
            // Column title for Warenvorräte, placed in row 3 next to the Liegenschaften title.
            GridBagConstraints gridBagConstraints141 = new GridBagConstraints();
            gridBagConstraints141.gridx = 11;
            gridBagConstraints141.insets = new Insets(0, 8, 0, 4);
            gridBagConstraints141.gridy = 3;
            inventoryLabel = new JLabel();
            inventoryLabel.setText("Warenvorräte"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
            gridBagConstraints81.gridx = 9;
            gridBagConstraints81.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints81.anchor = GridBagConstraints.EAST;
            gridBagConstraints81.gridy = 9;
            // Each amount column has a plus on rows 7 and 8 and a minus on row 9. The sign sits in
            // the column to its left (3, 6 or 9) and is anchored east, so it touches its field:
            // start plus Zugänge plus Aufwertungen minus Abgänge.
            minusLabel3 = new JLabel();
            minusLabel3.setText("-"); //$NON-NLS-1$
            // The filler panel spans thirteen columns of row 18 with both weights 1 and fill BOTH.
            // Surplus width and height go there rather than stretching the rows above.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 2;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.weighty = 1.0D;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.gridwidth = 13;
            gridBagConstraints1.anchor = GridBagConstraints.EAST;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints1.gridy = 18;
            GridBagConstraints gridBagConstraints132 = new GridBagConstraints();
            gridBagConstraints132.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints132.gridy = 9;
            gridBagConstraints132.anchor = GridBagConstraints.EAST;
            gridBagConstraints132.gridx = 9;
            // Plus sign for the Liegenschaften column, Aufwertungen row.
            GridBagConstraints gridBagConstraints102 = new GridBagConstraints();
            gridBagConstraints102.gridx = 9;
            gridBagConstraints102.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints102.anchor = GridBagConstraints.EAST;
            gridBagConstraints102.gridy = 8;
            plusLabel6 = new JLabel();
            plusLabel6.setText("+"); //$NON-NLS-1$
            // Plus sign for the Liegenschaften column, Zugänge row.
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 9;
            gridBagConstraints21.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints21.anchor = GridBagConstraints.EAST;
            gridBagConstraints21.gridy = 7;
            plusLabel5 = new JLabel();
            plusLabel5.setText("+"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.gridx = 6;
            gridBagConstraints32.anchor = GridBagConstraints.EAST;
            gridBagConstraints32.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints32.gridy = 8;
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 6;
            gridBagConstraints33.anchor = GridBagConstraints.EAST;
            gridBagConstraints33.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints33.gridy = 7;
            GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
            gridBagConstraints34.gridx = 6;
            gridBagConstraints34.anchor = GridBagConstraints.EAST;
            gridBagConstraints34.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints34.gridy = 9;
            // minusLabel2 goes with constraints 34: the Abgänge row of the Betriebseinrichtungen
            // column.
            minusLabel2 = new JLabel();
            minusLabel2.setText("-"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
            gridBagConstraints35.gridx = 6;
            gridBagConstraints35.anchor = GridBagConstraints.EAST;
            gridBagConstraints35.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints35.gridy = 7;
            GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
            gridBagConstraints36.gridx = 6;
            gridBagConstraints36.anchor = GridBagConstraints.EAST;
            gridBagConstraints36.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints36.gridy = 8;
            GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
            gridBagConstraints55.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints55.gridy = 8;
            gridBagConstraints55.gridx = 6;
            GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
            gridBagConstraints38.gridx = 6;
            gridBagConstraints38.anchor = GridBagConstraints.EAST;
            gridBagConstraints38.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints38.gridy = 8;
            // plusLabel4 goes with constraints 38 in the Aufwertungen row, and plusLabel3 with
            // constraints 37 in the Zugänge row, both in column 6.
            plusLabel4 = new JLabel();
            plusLabel4.setText("+"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
            gridBagConstraints40.gridx = 3;
            gridBagConstraints40.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints40.anchor = GridBagConstraints.EAST;
            gridBagConstraints40.gridy = 9;
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 6;
            gridBagConstraints41.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints41.gridy = 7;
            GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
            gridBagConstraints37.gridx = 6;
            gridBagConstraints37.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints37.anchor = GridBagConstraints.EAST;
            gridBagConstraints37.gridy = 7;
            plusLabel3 = new JLabel();
            plusLabel3.setText("+"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
            gridBagConstraints39.gridx = 3;
            gridBagConstraints39.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints39.anchor = GridBagConstraints.EAST;
            gridBagConstraints39.gridy = 9;
            GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
            gridBagConstraints53.gridx = 3;
            gridBagConstraints53.anchor = GridBagConstraints.EAST;
            gridBagConstraints53.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints53.gridy = 9;
            // minusLabel1 goes with constraints 53: the Abgänge row of the Fahrzeuge column.
            minusLabel1 = new JLabel();
            minusLabel1.setText("-"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
            gridBagConstraints42.gridx = 3;
            gridBagConstraints42.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints42.anchor = GridBagConstraints.EAST;
            gridBagConstraints42.gridy = 8;
            // plusLabel2 goes with constraints 42 in the Aufwertungen row, and plusLabel1 with
            // constraints 43 in the Zugänge row, both in column 3.
            plusLabel2 = new JLabel();
            plusLabel2.setText("+"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
            gridBagConstraints44.gridx = 6;
            gridBagConstraints44.gridy = 11;
            GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
            gridBagConstraints45.gridx = 9;
            gridBagConstraints45.gridy = 11;
            GridBagConstraints gridBagConstraints481 = new GridBagConstraints();
            gridBagConstraints481.gridx = 3;
            gridBagConstraints481.gridy = 7;
            GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
            gridBagConstraints43.gridx = 3;
            gridBagConstraints43.anchor = GridBagConstraints.EAST;
            gridBagConstraints43.insets = new Insets(0, 2, 0, 0);
            gridBagConstraints43.gridy = 7;
            plusLabel1 = new JLabel();
            plusLabel1.setText("+"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
            gridBagConstraints46.gridx = 6;
            gridBagConstraints46.gridy = 11;
            GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
            gridBagConstraints47.gridx = 9;
            gridBagConstraints47.gridy = 11;
            GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
            gridBagConstraints112.gridx = 6;
            gridBagConstraints112.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints112.gridy = 11;
            // Constraints 49, 50 and 51 put a percent sign in row 14 of columns 9, 6 and 3. Each
            // sits between its percentage field (columns 8, 5 and 2) and the Abschreibung amount
            // to its right.
            GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
            gridBagConstraints49.gridx = 9;
            gridBagConstraints49.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints49.gridy = 14;
            percentSignLabel3 = new JLabel();
            percentSignLabel3.setText("%"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
            gridBagConstraints50.gridx = 6;
            gridBagConstraints50.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints50.gridy = 14;
            percentSignLabel2 = new JLabel();
            percentSignLabel2.setText("%"); //$NON-NLS-1$
            GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
            gridBagConstraints51.gridx = 3;
            gridBagConstraints51.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints51.gridy = 14;
            percentSignLabel1 = new JLabel();
            percentSignLabel1.setText("%"); //$NON-NLS-1$
            // Places the Liegenschaften percentage field in column 8 of the Abschreibung row.
            GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
            gridBagConstraints52.fill = GridBagConstraints.NONE;
            gridBagConstraints52.gridy = 14;
            gridBagConstraints52.weightx = 0.0D;
            gridBagConstraints52.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints52.gridx = 8;
            // Places liegWertEndeField in row 17 of the Liegenschaften column.
            GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
            gridBagConstraints54.fill = GridBagConstraints.NONE;
            gridBagConstraints54.gridy = 17;
            gridBagConstraints54.weightx = 0.0D;
            gridBagConstraints54.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints54.gridx = 10;
            // Places glbAbschreibBetriebField in the Abschreibung row of the Liegenschaften
            // column.
            GridBagConstraints gridBagConstraints561 = new GridBagConstraints();
            gridBagConstraints561.fill = GridBagConstraints.NONE;
            gridBagConstraints561.gridy = 14;
            gridBagConstraints561.weightx = 0.0D;
            gridBagConstraints561.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints561.gridx = 10;
            GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
            gridBagConstraints57.gridy = 7;
            gridBagConstraints57.weightx = 1.0D;
            gridBagConstraints57.gridx = 4;
            GridBagConstraints gridBagConstraints581 = new GridBagConstraints();
            gridBagConstraints581.gridy = 10;
            gridBagConstraints581.weightx = 1.0D;
            gridBagConstraints581.gridx = 4;
            GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
            gridBagConstraints59.gridy = 9;
            gridBagConstraints59.weightx = 1.0D;
            gridBagConstraints59.gridx = 4;
            GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
            gridBagConstraints60.gridy = 7;
            gridBagConstraints60.weightx = 0.0D;
            gridBagConstraints60.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints60.gridx = 4;
            GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
            gridBagConstraints61.gridy = 9;
            gridBagConstraints61.weightx = 0.0D;
            gridBagConstraints61.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints61.gridx = 4;
            GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
            gridBagConstraints62.gridy = 10;
            gridBagConstraints62.weightx = 0.0D;
            gridBagConstraints62.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints62.gridx = 4;
            // Places liegWertVorField in row 13, under the row 11 line of the Liegenschaften
            // column.
            GridBagConstraints gridBagConstraints641 = new GridBagConstraints();
            gridBagConstraints641.fill = GridBagConstraints.NONE;
            gridBagConstraints641.gridy = 13;
            gridBagConstraints641.weightx = 0.0D;
            gridBagConstraints641.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints641.gridx = 10;
            GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
            gridBagConstraints63.fill = GridBagConstraints.NONE;
            gridBagConstraints63.gridy = 7;
            gridBagConstraints63.weightx = 0.0D;
            gridBagConstraints63.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints63.gridx = 4;
            GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
            gridBagConstraints64.fill = GridBagConstraints.NONE;
            gridBagConstraints64.gridy = 9;
            gridBagConstraints64.weightx = 0.0D;
            gridBagConstraints64.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints64.gridx = 4;
            // Constraints 65, 67, 68 and 69 stack the Liegenschaften entries in column 10 from row
            // 9 upward: Abgänge, Aufwertungen, Zugänge and start value in row 6.
            GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
            gridBagConstraints65.fill = GridBagConstraints.NONE;
            gridBagConstraints65.gridy = 9;
            gridBagConstraints65.weightx = 0.0D;
            gridBagConstraints65.insets = new Insets(0, 4, 0, 4);
            gridBagConstraints65.gridx = 10;
            GridBagConstraints gridBagConstraints66 = new GridBagConstraints();
            gridBagConstraints66.fill = GridBagConstraints.NONE;
            gridBagConstraints66.gridy = 7;
            gridBagConstraints66.weightx = 0.0D;
            gridBagConstraints66.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints66.gridx = 4;
            GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
            gridBagConstraints67.fill = GridBagConstraints.NONE;
            gridBagConstraints67.gridy = 8;
            gridBagConstraints67.weightx = 0.0D;
            gridBagConstraints67.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints67.gridx = 10;
            GridBagConstraints gridBagConstraints68 = new GridBagConstraints();
            gridBagConstraints68.fill = GridBagConstraints.NONE;
            gridBagConstraints68.gridy = 7;
            gridBagConstraints68.weightx = 0.0D;
            gridBagConstraints68.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints68.gridx = 10;
            GridBagConstraints gridBagConstraints69 = new GridBagConstraints();
            gridBagConstraints69.fill = GridBagConstraints.NONE;
            gridBagConstraints69.gridy = 6;
            gridBagConstraints69.weightx = 0.0D;
            gridBagConstraints69.insets = new Insets(0, 4, 2, 4);
            gridBagConstraints69.gridx = 10;
            // Liegenschaften column title in row 3, above the lupe button in row 4.
            GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
            gridBagConstraints82.gridx = 10;
            gridBagConstraints82.gridy = 3;
            liegenschaftenLabel = new JLabel();
            liegenschaftenLabel.setName("JLabel91"); //$NON-NLS-1$
            liegenschaftenLabel.setText("Liegenschaften"); //$NON-NLS-1$
            // The header spans all fourteen columns of row 1 and fills the row horizontally, so
            // its width follows the table.
            GridBagConstraints gridBagConstraints70 = new GridBagConstraints();
            gridBagConstraints70.anchor = GridBagConstraints.WEST;
            gridBagConstraints70.gridy = 1;
            gridBagConstraints70.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints70.gridx = 0;
            gridBagConstraints70.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints70.gridwidth = 14;
            liegenschaftenPanel = new JPanel();
            liegenschaftenPanel.setName("Page1"); //$NON-NLS-1$
            liegenschaftenPanel.setLayout(new GridBagLayout());
            // Constraints 71 to 77 place the row labels in column 0. Only the Wert am Anfang label
            // has weightx 1, so column 0 takes its share of any extra width.
            GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
            gridBagConstraints71.gridx = 0;
            gridBagConstraints71.gridy = 6;
            gridBagConstraints71.anchor = GridBagConstraints.WEST;
            gridBagConstraints71.gridwidth = 3;
            gridBagConstraints71.weightx = 1.0D;
            gridBagConstraints71.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints72 = new GridBagConstraints();
            gridBagConstraints72.gridx = 0;
            gridBagConstraints72.gridy = 7;
            gridBagConstraints72.anchor = GridBagConstraints.WEST;
            gridBagConstraints72.gridwidth = 2;
            // The 30 pixel left inset indents the three bullet labels of rows 7 to 9 under Wert am
            // Anfang.
            gridBagConstraints72.insets = new Insets(0, 30, 2, 4);
            GridBagConstraints gridBagConstraints73 = new GridBagConstraints();
            gridBagConstraints73.gridx = 0;
            gridBagConstraints73.gridy = 8;
            gridBagConstraints73.anchor = GridBagConstraints.WEST;
            gridBagConstraints73.gridwidth = 2;
            gridBagConstraints73.insets = new Insets(0, 30, 2, 4);
            GridBagConstraints gridBagConstraints74 = new GridBagConstraints();
            gridBagConstraints74.gridx = 0;
            gridBagConstraints74.gridy = 9;
            gridBagConstraints74.anchor = GridBagConstraints.WEST;
            gridBagConstraints74.gridwidth = 2;
            gridBagConstraints74.insets = new Insets(0, 30, 2, 4);
            GridBagConstraints gridBagConstraints75 = new GridBagConstraints();
            gridBagConstraints75.gridx = 0;
            gridBagConstraints75.gridy = 13;
            gridBagConstraints75.anchor = GridBagConstraints.WEST;
            gridBagConstraints75.gridwidth = 2;
            gridBagConstraints75.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints76 = new GridBagConstraints();
            gridBagConstraints76.gridx = 0;
            gridBagConstraints76.gridy = 14;
            gridBagConstraints76.anchor = GridBagConstraints.WEST;
            gridBagConstraints76.gridwidth = 2;
            gridBagConstraints76.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraints77 = new GridBagConstraints();
            gridBagConstraints77.gridx = 0;
            gridBagConstraints77.gridy = 17;
            gridBagConstraints77.anchor = GridBagConstraints.WEST;
            gridBagConstraints77.gridwidth = 2;
            // Two rows high, giving the two-line HTML label of getWertEndeLabel room in rows 17
            // and 18.
            gridBagConstraints77.gridheight = 2;
            gridBagConstraints77.insets = new Insets(0, 0, 2, 0);
            // Start values go in row 6: Betriebseinrichtungen in column 7 with 4 pixel side
            // insets, Fahrzeuge in column 4 with a 2 pixel left inset.
            GridBagConstraints gridBagConstraints78 = new GridBagConstraints();
            gridBagConstraints78.gridx = 7;
            gridBagConstraints78.gridy = 6;
            gridBagConstraints78.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints79 = new GridBagConstraints();
            gridBagConstraints79.gridx = 4;
            gridBagConstraints79.gridy = 6;
            gridBagConstraints79.insets = new Insets(0, 2, 2, 0);
            GridBagConstraints gridBagConstraints80 = new GridBagConstraints();
            gridBagConstraints80.gridx = 7;
            gridBagConstraints80.gridy = 7;
            gridBagConstraints80.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints83 = new GridBagConstraints();
            gridBagConstraints83.gridx = 4;
            gridBagConstraints83.gridy = 7;
            gridBagConstraints83.insets = new Insets(0, 2, 2, 0);
            // The order of these add calls does not affect where components appear; that comes
            // only from each constraint, which GridBagLayout copies when a component is added. Tab
            // order is set separately by the policy in initialize.
            liegenschaftenPanel.add(getWertAnfangLabel(), gridBagConstraints71);
            liegenschaftenPanel.add(getZugaengeLabel(), gridBagConstraints72);
            liegenschaftenPanel.add(getAufwertungenLabel(),
                    gridBagConstraints73);
            liegenschaftenPanel.add(getAbgaengeLabel(), gridBagConstraints74);
            GridBagConstraints gridBagConstraints84 = new GridBagConstraints();
            gridBagConstraints84.gridx = 7;
            gridBagConstraints84.gridy = 8;
            gridBagConstraints84.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints85 = new GridBagConstraints();
            gridBagConstraints85.gridx = 4;
            gridBagConstraints85.gridy = 8;
            gridBagConstraints85.insets = new Insets(0, 2, 2, 0);
            GridBagConstraints gridBagConstraints86 = new GridBagConstraints();
            gridBagConstraints86.gridx = 7;
            gridBagConstraints86.gridy = 9;
            gridBagConstraints86.insets = new Insets(0, 4, 0, 4);
            GridBagConstraints gridBagConstraints87 = new GridBagConstraints();
            gridBagConstraints87.gridx = 4;
            gridBagConstraints87.gridy = 9;
            gridBagConstraints87.insets = new Insets(0, 2, 0, 0);
            GridBagConstraints gridBagConstraints88 = new GridBagConstraints();
            gridBagConstraints88.gridx = 7;
            gridBagConstraints88.gridy = 13;
            gridBagConstraints88.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints89 = new GridBagConstraints();
            gridBagConstraints89.gridx = 4;
            gridBagConstraints89.gridy = 13;
            gridBagConstraints89.insets = new Insets(0, 2, 2, 0);
            GridBagConstraints gridBagConstraints90 = new GridBagConstraints();
            gridBagConstraints90.gridx = 7;
            gridBagConstraints90.gridy = 14;
            gridBagConstraints90.insets = new Insets(0, 4, 0, 4);
            GridBagConstraints gridBagConstraints92 = new GridBagConstraints();
            gridBagConstraints92.gridx = 4;
            gridBagConstraints92.gridy = 14;
            gridBagConstraints92.insets = new Insets(0, 2, 0, 0);
            liegenschaftenPanel.add(getWertVorAbschreibungLabel(),
                    gridBagConstraints75);
            liegenschaftenPanel.add(getAbschreibungProzentLabel(),
                    gridBagConstraints76);
            liegenschaftenPanel
                    .add(getWertEndeLabel(), gridBagConstraints77);
            liegenschaftenPanel.add(getWertBetriebField(),
                    gridBagConstraints78);
            liegenschaftenPanel.add(getWertFahrField(), gridBagConstraints79);
            GridBagConstraints gridBagConstraints93 = new GridBagConstraints();
            gridBagConstraints93.gridx = 7;
            gridBagConstraints93.gridy = 17;
            gridBagConstraints93.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints94 = new GridBagConstraints();
            gridBagConstraints94.gridx = 4;
            gridBagConstraints94.gridy = 17;
            gridBagConstraints94.insets = new Insets(0, 2, 2, 0);
            liegenschaftenPanel.add(getZugangBetriebField(),
                    gridBagConstraints80);
            liegenschaftenPanel.add(getZugangFahrField(), gridBagConstraints83);
            GridBagConstraints gridBagConstraints95 = new GridBagConstraints();
            gridBagConstraints95.gridx = 5;
            gridBagConstraints95.gridy = 14;
            gridBagConstraints95.insets = new Insets(0, 4, 0, 4);
            GridBagConstraints gridBagConstraints96 = new GridBagConstraints();
            gridBagConstraints96.gridx = 2;
            gridBagConstraints96.gridy = 14;
            gridBagConstraints96.insets = new Insets(0, 0, 0, 0);
            liegenschaftenPanel.add(getAufwertungBetriebField(),
                    gridBagConstraints84);
            liegenschaftenPanel.add(getAufwertungFahrField(),
                    gridBagConstraints85);
            // The Betriebseinrichtungen title starts in column 5 and spans three columns and two
            // rows. That covers the percent, sign and amount cells, so the two-line title sits
            // over the whole column.
            GridBagConstraints gridBagConstraints97 = new GridBagConstraints();
            gridBagConstraints97.gridx = 5;
            gridBagConstraints97.gridy = 3;
            gridBagConstraints97.gridheight = 2;
            gridBagConstraints97.gridwidth = 3;
            gridBagConstraints97.anchor = GridBagConstraints.WEST;
            gridBagConstraints97.weightx = 0.0D;
            gridBagConstraints97.insets = new Insets(0, 4, 4, 4);
            // The Fahrzeuge title sits in row 3 over the Fahrzeuge amount column 4.
            GridBagConstraints gridBagConstraints98 = new GridBagConstraints();
            gridBagConstraints98.gridx = 4;
            gridBagConstraints98.gridy = 3;
            gridBagConstraints98.gridheight = 1;
            gridBagConstraints98.insets = new Insets(0, 4, 0, 4);
            liegenschaftenPanel.add(getAbgangBetriebField(),
                    gridBagConstraints86);
            liegenschaftenPanel.add(getAbgangFahrzeugField(),
                    gridBagConstraints87);
            liegenschaftenPanel.add(getWertVorBetriebField(),
                    gridBagConstraints88);
            liegenschaftenPanel.add(getWertVorFahrField(), gridBagConstraints89);
            liegenschaftenPanel.add(getAbschreibFrBetriebField(),
                    gridBagConstraints90);
            liegenschaftenPanel.add(getAbschreibFrFahrField(),
                    gridBagConstraints92);
            liegenschaftenPanel.add(getWertEndeBetriebField(),
                    gridBagConstraints93);
            liegenschaftenPanel.add(getWertEndeFahrField(), gridBagConstraints94);
            liegenschaftenPanel.add(getAbschreibProzBetriebField(),
                    gridBagConstraints95);
            liegenschaftenPanel.add(getAbschreibProzFahrField(),
                    gridBagConstraints96);
            liegenschaftenPanel.add(getBetriebseinrichtungenLabel(),
                    gridBagConstraints97);
            liegenschaftenPanel.add(getFahrzeugeLabel(), gridBagConstraints98);

            // The header is fetched through its getter so the same SEHeader whose subtitle
            // afterModelSet replaces is the one on screen.
            liegenschaftenPanel.add(getHeader(), gridBagConstraints70);
            liegenschaftenPanel.add(liegenschaftenLabel, gridBagConstraints82);
            liegenschaftenPanel.add(getGlbWertBetriebField(),
                    gridBagConstraints69);
            liegenschaftenPanel.add(getGlbAufwertungBetriebField(), gridBagConstraints67);
            liegenschaftenPanel.add(getGlbAbschreibBetriebField(),
                    gridBagConstraints561);
            liegenschaftenPanel
                    .add(getLiegWertVorField(), gridBagConstraints641);
            liegenschaftenPanel.add(getGlbAbgangBetriebField(),
                    gridBagConstraints65);
            liegenschaftenPanel.add(getGlbZugangBetriebField(),
                    gridBagConstraints68);
            liegenschaftenPanel.add(getLiegWertEndeField(), gridBagConstraints54);
            liegenschaftenPanel.add(getLiegAbschreibProzField(),
                    gridBagConstraints52);
            liegenschaftenPanel.add(percentSignLabel1, gridBagConstraints51);
            liegenschaftenPanel.add(plusLabel1, gridBagConstraints43);
            liegenschaftenPanel.add(percentSignLabel2, gridBagConstraints50);
            liegenschaftenPanel.add(percentSignLabel3, gridBagConstraints49);
            liegenschaftenPanel.add(plusLabel2, gridBagConstraints42);
            liegenschaftenPanel.add(plusLabel5, gridBagConstraints21);
            liegenschaftenPanel.add(minusLabel2, gridBagConstraints34);
            liegenschaftenPanel.add(plusLabel4, gridBagConstraints38);
            liegenschaftenPanel.add(plusLabel3, gridBagConstraints37);
            liegenschaftenPanel.add(minusLabel1, gridBagConstraints53);
            liegenschaftenPanel.add(plusLabel6, gridBagConstraints102);
            liegenschaftenPanel.add(minusLabel3, gridBagConstraints81);
            // Filler in row 18, between the Wert am Ende row and the Unterbewertung row.
            liegenschaftenPanel.add(getGridBagPanel(), gridBagConstraints1);
            liegenschaftenPanel.add(getBuchwertField(),
                    gridBagConstraints20);
            liegenschaftenPanel.add(inventoryLabel, gridBagConstraints141);
            liegenschaftenPanel.add(getSeparatorLine1(),
                    gridBagConstraints31);
            liegenschaftenPanel.add(getSeparatorLine2(), gridBagConstraints29);
            liegenschaftenPanel.add(getSeparatorLine3(), gridBagConstraints30);
            // inventarField and the Unterbewertung panel share row 19: the panel ends at column 10
            // and the field follows in column 11.
            liegenschaftenPanel.add(getInventarField(), gridBagConstraints15);
            liegenschaftenPanel.add(getUnterbewertungPanel(),
                    gridBagConstraints12);
            liegenschaftenPanel.add(landwirtschaftLabel, gridBagConstraints13);
            liegenschaftenPanel.add(tierinventarLabel, gridBagConstraints24);
            liegenschaftenPanel.add(getTierbestandButton(), gridBagConstraints181);
            liegenschaftenPanel.add(getTBilanzWeitere2Field(),
                    gridBagConstraints16);
            liegenschaftenPanel.add(getSeparatorLine4(), gridBagConstraints27);
            liegenschaftenPanel.add(getEBilanzWeitere2Field(),
                    gridBagConstraints101);
            liegenschaftenPanel.add(getSeparatorLine5(), gridBagConstraints28);
            liegenschaftenPanel.add(getSeparatorLine6(), gridBagConstraints23);
            liegenschaftenPanel.add(getSeparatorLine7(), gridBagConstraints22);
            liegenschaftenPanel.add(getLandwirtschaftField(),
                    gridBagConstraints18);
            liegenschaftenPanel.add(getVorratPanel(), gridBagConstraints171);
            liegenschaftenPanel.add(getLupeButton(), gridBagConstraints25);
            // Added last, the hint image covers the Warenvorräte column from row 4 down to row 16.
            liegenschaftenPanel.add(iconLabel, gridBagConstraints91);

        }
        return liegenschaftenPanel;
    }

    /**
     * This method initializes wertBetriebField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWertBetriebField() {
        if (wertBetriebField == null) {
            wertBetriebField = new IFIntegerField();
            wertBetriebField.setName("WertBetrieb02"); //$NON-NLS-1$
            wertBetriebField.setColumns(8);
            // Betriebseinrichtungen start value; any edit to it makes inputValueChanged recompute
            // the Betriebseinrichtungen percentage.
            wertBetriebField.setModelId("F102.._BETRIEBANFANG02");
            wertBetriebField.setUpdateMode(3);
        }
        return wertBetriebField;
    }

    /**
     * This method initializes wertEndeBetriebField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWertEndeBetriebField() {
        if (wertEndeBetriebField == null) {
            wertEndeBetriebField = new IFIntegerField();
            wertEndeBetriebField.setName("WertEndeBetrieb02"); //$NON-NLS-1$
            wertEndeBetriebField.setColumns(8);
            wertEndeBetriebField.setModelId("F102.._BETRIEBENDE02");
            wertEndeBetriebField.setUpdateMode(3);
        }
        return wertEndeBetriebField;
    }

    /**
     * This method initializes wertEndeFahrField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWertEndeFahrField() {
        if (wertEndeFahrField == null) {
            wertEndeFahrField = new IFIntegerField();
            wertEndeFahrField.setName("WertEndeFahr02"); //$NON-NLS-1$
            wertEndeFahrField.setColumns(8);
            wertEndeFahrField.setModelId("F102.._FAHRZEUGENDE02");
            wertEndeFahrField.setUpdateMode(3);
        }
        return wertEndeFahrField;
    }

    /**
     * This method initializes wertFahrField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWertFahrField() {
        if (wertFahrField == null) {
            wertFahrField = new IFIntegerField();
            wertFahrField.setName("WertFahr02"); //$NON-NLS-1$
            wertFahrField.setColumns(8);
            // Fahrzeuge start value, first entry of the tab order and the field that afterModelSet
            // focuses.
            wertFahrField.setModelId("F102.._FAHRZEUGANFANG02");
            wertFahrField.setUpdateMode(3);
        }
        return wertFahrField;
    }

    /**
     * This method initializes wertVorBetriebField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWertVorBetriebField() {
        if (wertVorBetriebField == null) {
            wertVorBetriebField = new IFIntegerField();
            wertVorBetriebField.setName("WertVorBetrieb02"); //$NON-NLS-1$
            wertVorBetriebField.setColumns(8);
            // F102.._BETRIEBWERTVOR02 is the base that inputValueChanged multiplies by the
            // percentage or divides the amount by. Editing this field itself also triggers a
            // percentage update.
            wertVorBetriebField.setModelId("F102.._BETRIEBWERTVOR02");
            wertVorBetriebField.setUpdateMode(3);
        }
        return wertVorBetriebField;
    }

    /**
     * This method initializes wertVorFahrField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getWertVorFahrField() {
        if (wertVorFahrField == null) {
            wertVorFahrField = new IFIntegerField();
            wertVorFahrField.setName("WertVorFahr02"); //$NON-NLS-1$
            wertVorFahrField.setColumns(8);
            // F102.._FAHRZEUGWERTVOR02 is the Fahrzeuge base read as fahrWertVor in
            // inputValueChanged, used in both directions of the amount and percentage calculation.
            wertVorFahrField.setModelId("F102.._FAHRZEUGWERTVOR02");
            wertVorFahrField.setUpdateMode(3);
        }
        return wertVorFahrField;
    }

    /**
     * This method initializes zugangBetriebField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getZugangBetriebField() {
        if (zugangBetriebField == null) {
            zugangBetriebField = new IFIntegerField();
            zugangBetriebField.setName("ZugangBetrieb02"); //$NON-NLS-1$
            zugangBetriebField.setColumns(8);
            zugangBetriebField.setModelId("F102.._BETRIEBZUGANG02");
            zugangBetriebField.setUpdateMode(3);
        }
        return zugangBetriebField;
    }

    /**
     * This method initializes zugangFahrField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getZugangFahrField() {
        if (zugangFahrField == null) {
            zugangFahrField = new IFIntegerField();
            zugangFahrField.setName("ZugangFahr02"); //$NON-NLS-1$
            zugangFahrField.setColumns(8);
            zugangFahrField.setModelId("F102.._FAHRZEUGZUGANG02");
            zugangFahrField.setUpdateMode(3);
        }
        return zugangFahrField;
    }

    /**
     * This method initializes this
     *
     */
    private void initialize() {
        // Sets the help title and registers this form with the shared HelpUtils instance under the
        // item type for self-employed persons and farmers.
        setHelpTitle("Selbstständigerwerbende und Landwirte Zusatz-Wegleitung"); //$NON-NLS-1$
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.ADDITIONAL_HELP_LW_SE, this);
        setName("Abschreibungstabellen"); //$NON-NLS-1$
        setCancelable(false);
        setFormTitle(inventoryTitle);
        // This one call builds every component, because getWizardContentPane reaches all other
        // getters through getLiegenschaftenPanel. The listener and focus setup that follows
        // therefore works on components that are already placed.
        add(getWizardContentPane(), BorderLayout.CENTER);
        // The form listens to both farming buttons. Their action commands, "Tierbestand" and
        // "Vorrat", are the exact strings that handleCommand compares against.
        getTierbestandButton().addActionListener(this);
        getVorratButton().addActionListener(this);
        // Registered already at construction time, so edits to the Fahrzeuge percentage reach
        // inputValueChanged even before afterModelSet adds the listeners of the other inputs.
        getAbschreibProzFahrField().addInputValueListener(this);
        setFormId("F101"); //$NON-NLS-1$
        setNoteKey("NotizAbschreibungstabellen"); //$NON-NLS-1$
        setNoteCategory("Hauptnotizen"); //$NON-NLS-1$
        // Makes this form a focus cycle root, so keyboard traversal wraps around inside it; the
        // policy set below decides the order.
        setFocusCycleRoot(true);

        // Tab order runs down the whole Fahrzeuge column (start value, Zugänge, Aufwertungen,
        // Abgänge, percentage, amount), then the same for Betriebseinrichtungen, then the lupe
        // button, Buchwert, Inventarwert and the two farming buttons. Fields missing from the
        // list, such as the Wert vor and Wert am Ende fields, the Liegenschaften fields and the
        // farming totals, are left to SZFocusTraversalPolicy.
        JComponent[] list = new JComponent[]{
                getWertFahrField(),
                getZugangFahrField(), getAufwertungFahrField(),
                getAbgangFahrzeugField(), getAbschreibProzFahrField(),
                getAbschreibFrFahrField(), getWertBetriebField(),
                getZugangBetriebField(), getAufwertungBetriebField(),
                getAbgangBetriebField(), getAbschreibProzBetriebField(),
                getAbschreibFrBetriebField(),
                getLupeButton(), getBuchwertField(), getInventarField(),
                getTierbestandButton(), getVorratButton()};
        setFocusTraversalPolicy(new SZFocusTraversalPolicy(this, list));
    }

    /**
     * This method initializes glbWertBetriebField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGlbWertBetriebField() {
        // The Liegenschaften fields, from here to getLiegAbschreibProzField, bind to their own
        // F102 keys. They are in neither the focus list nor the set of fields that afterModelSet
        // registers, so inputValueChanged never reacts to them.
        if (glbWertBetriebField == null) {
            glbWertBetriebField = new IFIntegerField();
            glbWertBetriebField.setName("WertBetrieb02"); //$NON-NLS-1$
            glbWertBetriebField.setModelId("F102.._GLBWERTANFANGTOT02");
            glbWertBetriebField.setUpdateMode(3);
            glbWertBetriebField.setColumns(8);
        }
        return glbWertBetriebField;
    }

    /**
     * This method initializes glbZugangBetriebField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGlbZugangBetriebField() {
        if (glbZugangBetriebField == null) {
            glbZugangBetriebField = new IFIntegerField();
            glbZugangBetriebField.setName("ZugangBetrieb02"); //$NON-NLS-1$
            glbZugangBetriebField.setModelId("F102.._GLZUGAENGETOT02");
            glbZugangBetriebField.setUpdateMode(3);
            glbZugangBetriebField.setColumns(8);
        }
        return glbZugangBetriebField;
    }

    /**
     * This method initializes glbAufwertungBetriebField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGlbAufwertungBetriebField() {
        if (glbAufwertungBetriebField == null) {
            glbAufwertungBetriebField = new IFIntegerField();
            glbAufwertungBetriebField.setName("AufwertungBetrieb02");
            glbAufwertungBetriebField.setModelId("F102.._GLAUFWERTUNGTOT02");
            glbAufwertungBetriebField.setUpdateMode(3);
            glbAufwertungBetriebField.setColumns(8);
        }
        return glbAufwertungBetriebField;
    }

    /**
     * This method initializes glbAbgangBetriebField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGlbAbgangBetriebField() {
        if (glbAbgangBetriebField == null) {
            glbAbgangBetriebField = new IFIntegerField();
            glbAbgangBetriebField.setName("AbgangBetrieb02");
            glbAbgangBetriebField.setModelId("F102.._GLABGAENGETOT02");
            glbAbgangBetriebField.setUpdateMode(3);
            glbAbgangBetriebField.setColumns(8);
        }
        return glbAbgangBetriebField;
    }

    /**
     * This method initializes liegWertVorField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getLiegWertVorField() {
        if (liegWertVorField == null) {
            liegWertVorField = new IFIntegerField();
            liegWertVorField.setName("WertVorBetrieb02"); //$NON-NLS-1$
            liegWertVorField.setColumns(8);
            // Liegenschaften value before depreciation, placed in row 13 of column 10.
            liegWertVorField.setModelId("F102.._LiegWertVorAbschreibung");
            liegWertVorField.setUpdateMode(3);
        }
        return liegWertVorField;
    }

    /**
     * This method initializes glbAbschreibBetriebField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getGlbAbschreibBetriebField() {
        if (glbAbschreibBetriebField == null) {
            glbAbschreibBetriebField = new IFIntegerField();
            glbAbschreibBetriebField.setName("AbschreibFrBetrieb02"); //$NON-NLS-1$
            glbAbschreibBetriebField.setModelId("F102.._GLABSABZTOT02Anzeige");
            glbAbschreibBetriebField.setUpdateMode(3);
            glbAbschreibBetriebField.setColumns(8);
        }
        return glbAbschreibBetriebField;
    }

    /**
     * This method initializes liegWertEndeField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getLiegWertEndeField() {
        if (liegWertEndeField == null) {
            liegWertEndeField = new IFIntegerField();
            liegWertEndeField.setName("WertEndeBetrieb02"); //$NON-NLS-1$
            liegWertEndeField.setColumns(8);
            liegWertEndeField.setModelId("F102.._LiegWertNachAbschreibung");
            liegWertEndeField.setUpdateMode(3);
        }
        return liegWertEndeField;
    }

    /**
     * This method initializes liegAbschreibProzField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getLiegAbschreibProzField() {
        if (liegAbschreibProzField == null) {
            liegAbschreibProzField = new IFIntegerField();
            liegAbschreibProzField.setName("AbschreibProzBetrieb02"); //$NON-NLS-1$
            liegAbschreibProzField.setColumns(2);
            // Two columns wide like the other percentage fields; it sits in column 8, left of the
            // percent sign in column 9.
            liegAbschreibProzField.setModelId("F102.._LiegWertInProz");
            liegAbschreibProzField.setUpdateMode(3);
        }
        return liegAbschreibProzField;
    }

    /**
     * This method initializes gridBagPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getGridBagPanel() {
        // An empty panel with its own GridBagLayout. Its constraints in getLiegenschaftenPanel
        // give it the surplus space, so it works purely as a filler.
        if (gridBagPanel == null) {
            gridBagPanel = new JPanel();
            gridBagPanel.setLayout(new GridBagLayout());
        }
        return gridBagPanel;
    }

    /**
     * This method initializes buchwertField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBuchwertField() {
        // Unlike most fields here it gets no name, and it is nine columns wide, one more than the
        // table amounts. The highlight painter is created with the label "Buchwert".
        if (buchwertField == null) {
            buchwertField = new IFIntegerField();
            buchwertField.setColumns(9);
            buchwertField.setUpdateMode(3);
            buchwertField.addHighlightPainter(new IFHighlightPainter("Buchwert"));
            buchwertField.setModelId("F102.._WLBUCHWERT02");
        }
        return buchwertField;
    }

    /**
     * This method initializes separatorLine1
     *
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getSeparatorLine1() {
        if (separatorLine1 == null) {
            separatorLine1 = new IFLine();
        }
        return separatorLine1;
    }

    /**
     * This method initializes separatorLine2
     *
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getSeparatorLine2() {
        if (separatorLine2 == null) {
            separatorLine2 = new IFLine();
        }
        return separatorLine2;
    }

    /**
     * This method initializes separatorLine3
     *
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getSeparatorLine3() {
        if (separatorLine3 == null) {
            separatorLine3 = new IFLine();
        }
        return separatorLine3;
    }

    /**
     * This method initializes inventarField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getInventarField() {
        // Same setup as buchwertField, with its highlight painter labelled "Inventarwert"; both
        // are listed in the tab order just after the lupe button.
        if (inventarField == null) {
            inventarField = new IFIntegerField();
            inventarField.setColumns(9);
            inventarField.setModelId("F102.._WLINVENTAR02");
            inventarField.setUpdateMode(3);
            inventarField.addHighlightPainter(new IFHighlightPainter("Inventarwert"));
        }
        return inventarField;
    }

    /**
     * This method initializes unterbewertProzField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getUnterbewertProzField() {
        if (unterbewertProzField == null) {
            unterbewertProzField = new IFIntegerField();
            unterbewertProzField.setName("UnterbewertProz02"); //$NON-NLS-1$
            // Three columns wide; placed between the Unterbewertung label and "% des
            // Inventarwertes" in getUnterbewertungPanel.
            unterbewertProzField.setColumns(3);
            unterbewertProzField.setModelId("F102.._WLUNTERBEWPROZ02");
            unterbewertProzField.setUpdateMode(3);
        }
        return unterbewertProzField;
    }

    /**
     * This method initializes tierbestandButton
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getTierbestandButton() {
        if (tierbestandButton == null) {
            tierbestandButton = new IFDialogButton();
            // The action command must stay "Tierbestand"; handleCommand compares against exactly
            // this string to choose the Tierbestand dialog.
            tierbestandButton.setActionCommand("Tierbestand"); //$NON-NLS-1$
            tierbestandButton.setDefaultCapable(false);
            tierbestandButton.setIconAlignment(0);
            tierbestandButton.setHoverEffect(true);
            // Zero margins and hover effect, the same settings as the Vorrat and lupe buttons.
            tierbestandButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return tierbestandButton;
    }

    /**
     * This method initializes tBilanzWeitere2Field
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTBilanzWeitere2Field() {
        if (tBilanzWeitere2Field == null) {
            tBilanzWeitere2Field = new IFIntegerField();
            tBilanzWeitere2Field.setName("TBilanzWeitere202"); //$NON-NLS-1$
            tBilanzWeitere2Field.setColumns(8);
            tBilanzWeitere2Field.setModelId("F105.._TierbestCHFTot");
            tBilanzWeitere2Field.setUpdateMode(3);
            // Not editable, so the user cannot type into it. It shows whatever the model holds
            // under F105.._TierbestCHFTot.
            tBilanzWeitere2Field.setEditable(false);
        }
        return tBilanzWeitere2Field;
    }

    /**
     * This method initializes separatorLine4
     *
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getSeparatorLine4() {
        if (separatorLine4 == null) {
            separatorLine4 = new IFLine();
        }
        return separatorLine4;
    }

    /**
     * This method initializes eBilanzWeitere2Field
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEBilanzWeitere2Field() {
        if (eBilanzWeitere2Field == null) {
            eBilanzWeitere2Field = new IFIntegerField();
            eBilanzWeitere2Field.setName("EBilanzWeitere202"); //$NON-NLS-1$
            eBilanzWeitere2Field.setColumns(8);
            eBilanzWeitere2Field.setModelId("F105.._VorraeteCHFTot");
            eBilanzWeitere2Field.setUpdateMode(3);
            // Not editable as well; it shows whatever the model holds under F105.._VorraeteCHFTot,
            // below the Vorräte button.
            eBilanzWeitere2Field.setEditable(false);
        }
        return eBilanzWeitere2Field;
    }

    /**
     * This method initializes separatorLine5
     *
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getSeparatorLine5() {
        if (separatorLine5 == null) {
            separatorLine5 = new IFLine();
        }
        return separatorLine5;
    }

    /**
     * This method initializes separatorLine6
     *
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getSeparatorLine6() {
        if (separatorLine6 == null) {
            separatorLine6 = new IFLine();
        }
        return separatorLine6;
    }

    /**
     * This method initializes separatorLine7
     *
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getSeparatorLine7() {
        if (separatorLine7 == null) {
            separatorLine7 = new IFLine();
        }
        return separatorLine7;
    }

    /**
     * This method initializes landwirtschaftField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getLandwirtschaftField() {
        if (landwirtschaftField == null) {
            landwirtschaftField = new IFIntegerField();
            // Unlike the two farming totals above it, this field keeps the default editability; it
            // is not part of the tab list set in initialize.
            landwirtschaftField.setModelId("F105.._Landwirtschaft");
            landwirtschaftField.setUpdateMode(3);
            landwirtschaftField.setColumns(8);
        }
        return landwirtschaftField;
    }

    /**
     * This method initializes vorratPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getVorratPanel() {
        if (vorratPanel == null) {

            // The "Selbsterzeugte" label spans both cells of row 0. Row 1 puts "Vorräte" on the
            // left and the Vorrat button on the right, in the same way as the Tierinventar label
            // and its button.
            GridBagConstraints gridBagConstraints1121 = new GridBagConstraints();
            gridBagConstraints1121.gridx = 1;
            gridBagConstraints1121.anchor = GridBagConstraints.WEST;
            gridBagConstraints1121.gridy = 1;

            vorratPanel = new JPanel();
            vorratPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints142 = new GridBagConstraints();
            gridBagConstraints142.gridx = 0;
            gridBagConstraints142.gridwidth = 2;
            gridBagConstraints142.anchor = GridBagConstraints.WEST;
            gridBagConstraints142.insets = new Insets(2, 0, 0, 0);
            gridBagConstraints142.gridy = 0;
            // These two labels are locals, not fields; nothing else in the class refers to them
            // after they are added.
            JLabel labelSelbsterzeugt = new JLabel("Selbsterzeugte");
            GridBagConstraints gridBagConstraints1411 = new GridBagConstraints();
            gridBagConstraints1411.gridx = 0;
            gridBagConstraints1411.anchor = GridBagConstraints.WEST;
            gridBagConstraints1411.gridy = 1;
            JLabel labelVorrate = new JLabel("Vorräte");
            vorratPanel.add(labelSelbsterzeugt, gridBagConstraints142);
            vorratPanel.add(getVorratButton(), gridBagConstraints1121);
            vorratPanel.add(labelVorrate, gridBagConstraints1411);
        }
        return vorratPanel;
    }

    /**
     * This method initializes vorratButton
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getVorratButton() {
        if (vorratButton == null) {
            vorratButton = new IFDialogButton();
            // The action command must stay "Vorrat"; handleCommand compares against exactly this
            // string to choose the Vorrat dialog.
            vorratButton.setActionCommand("Vorrat"); //$NON-NLS-1$
            vorratButton.setDefaultCapable(false);
            vorratButton.setIconAlignment(0);
            vorratButton.setHoverEffect(true);
            vorratButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return vorratButton;
    }

    /**
     * This method initializes lupeButton
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getLupeButton() {
        if (lupeButton == null) {
            lupeButton = new IFDialogButton();
            lupeButton.setName("LupeLiegenschaften"); //$NON-NLS-1$
            lupeButton.setMargin(new Insets(0, 0, 0, 0));
            lupeButton.setDefaultCapable(false);
            lupeButton.setIconAlignment(0);
            lupeButton.setHoverEffect(true);
            // setAction wires the click to NoDialogParamsAction and, as Swing does, lets the
            // button take properties such as text, icon and enabled state from that action.
            lupeButton.setAction(getNoDialogAction());
        }
        return lupeButton;
    }

    /**
     * Created once and shared by lupeButton, setInstanceIndex and isChanged. Building it on demand
     * means setInstanceIndex works whether or not the button exists yet.
     */
    private NoDialogParamsAction getNoDialogAction() {
        if (noDialogAction == null) {
            noDialogAction = new NoDialogParamsAction(this,
                    "Liegenschaften im Geschäftsvermögen"); //$NON-NLS-1$
        }
        return noDialogAction;
    }

    /**
     * Forwards the model index to the action's setTabIndex after the superclass stores it, so the
     * action and this form stay on the same index whenever it changes.
     */
    @Override
    public void setInstanceIndex(int modelIndex) {
        super.setInstanceIndex(modelIndex);
        getNoDialogAction().setTabIndex(modelIndex);
    }

    /**
     * Created with the placeholder subtitle "Geschäft", which afterModelSet replaces with the
     * business name from the model.
     */
    private SEHeader getHeader() {
        if (header == null) {
            GridBagConstraints gridBagConstraints70 = new GridBagConstraints();
            gridBagConstraints70.gridx = 1;
            gridBagConstraints70.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints70.anchor = GridBagConstraints.EAST;
            gridBagConstraints70.gridy = 1;
            header = new SEHeader();
            header.setSubtitle("Geschäft");
            header.setTitle("Vorräte, Fahrzeuge und Einrichtungen");
        }
        return header;
    }

    /**
     * Runs after a model is attached. It fills in model-dependent labels and button states,
     * attaches the change listener and input listeners, and then moves focus to the first field.
     */
    @Override
    protected void afterModelSet() {
        // A null value passes straight to setSubtitle, while a value that is not a String throws
        // ClassCastException here.
        String firmenBez = (String) getModel().getValue(
                "F101.._Bezeichnung");
        getHeader().setSubtitle(firmenBez);
        Object isLandwirt = getModel().getValue("F101.._IsLandwirt");
        // The animal and stock dialogs are enabled only when the model holds exactly Boolean.TRUE.
        // A null or any other value disables both buttons; a later load for a farmer enables them.
        getTierbestandButton().setEnabled(Boolean.TRUE.equals(isLandwirt));
        getVorratButton().setEnabled(Boolean.TRUE.equals(isLandwirt));

        // The listener is created only when none exists yet. If addDataChangedListener has already
        // supplied one, or on later calls, the existing listener is kept, so the sub-dialogs and
        // isChanged share one instance.
        if (dataChangedListener == null) {
            dataChangedListener = new SEDataChangedListener();
            addDataChangedListener(dataChangedListener);
        }
        // Registers this form on the seven inputs of each of the two depreciation columns;
        // inputValueChanged then sorts events by their source.
        getWertBetriebField().addInputValueListener(this);
        getZugangBetriebField().addInputValueListener(this);
        getAufwertungBetriebField().addInputValueListener(this);
        getAbgangBetriebField().addInputValueListener(this);
        getWertVorBetriebField().addInputValueListener(this);
        getAbschreibProzBetriebField().addInputValueListener(this);
        getAbschreibFrBetriebField().addInputValueListener(this);

        getWertFahrField().addInputValueListener(this);
        getZugangFahrField().addInputValueListener(this);
        getAufwertungFahrField().addInputValueListener(this);
        getAbgangFahrzeugField().addInputValueListener(this);
        getWertVorFahrField().addInputValueListener(this);
        getAbschreibProzFahrField().addInputValueListener(this);
        getAbschreibFrFahrField().addInputValueListener(this);

        // Deferred to the event queue so the focus request runs after the current model setup and
        // any pending layout work, when the Fahrzeuge start value, first in the tab order, can
        // take focus.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                getWertFahrField().grabFocus();
            }
        });
    }

    /**
     * Opens the Tierbestand or Vorrat dialog and carries its change state
     * over to this form; other commands go to the superclass.
     */
    @Override
    public void handleCommand(Component source, String command, Object info) {
        // Only the two farming commands open a dialog. For any other command inventarDialog stays
        // null and the call goes to the superclass.
        IFMainPanel inventarDialog = null;
        if (command.equals("Tierbestand")) {
            inventarDialog = new Tierbestand();
        } else if (command.equals("Vorrat")) {
            inventarDialog = new Vorrat();
        }
        if (inventarDialog != null) {
            // Records the change state before the sub-dialog can report changes through the shared
            // listener. The cast that follows requires both Tierbestand and Vorrat to be
            // ObservedDataContainers.
            boolean isChangedBeforeOpen = dataChangedListener.isChanged();
            ((ObservedDataContainer) inventarDialog)
                    .addDataChangedListener(dataChangedListener);
            // createDialog wraps the panel in a dialog owned by this form's frame. The shadow
            // index and this form's model are set before setVisible, so the sub-dialog works on
            // the same instance and model.
            IFDialog dialog = DialogFactory.createDialog(
                    inventarDialog, getOwnerFrame());
            dialog.setShadowIndex(instanceIndex);
            dialog.setModel2(getModel());
            dialog.setVisible(true);
            // Three cases: already changed before opening, the flag becomes true whatever the
            // dialog did. Unchanged and accepted, it becomes inventarDialog.isChanged(). Unchanged
            // and not accepted, it is reset to false, which discards changes the sub-dialog may
            // have signalled while open.
            if (isChangedBeforeOpen || dialog.getAccepted()) {
                dataChangedListener.setChanged(inventarDialog
                        .isChanged() || isChangedBeforeOpen);
            } else {
                dataChangedListener.setChanged(false);
            }
        } else {
            super.handleCommand(source, command, info);
        }
    }

    /**
     * Keeps the depreciation amount and percentage of Betriebseinrichtungen
     * and Fahrzeuge in step with each other.
     */
    public void inputValueChanged(InputValueEvent event) {
        // Reads all six values from the model at the moment of the event, before looking at the
        // source. They use the same keys the fields bind to with setModelId, so the model, not the
        // components, is the source of the numbers.
        ModelContext model = getModel();
        // A null value, or a value that is not a Boolean, fails the TRUE check below; a
        // non-Boolean object throws ClassCastException on this cast.
        Boolean isFreigegeben = (Boolean) model
                .getValue("F101.._Freigeben02");
        Long fahrWert = (Long) model
                .getValue("F102.._FAHRZEUGABS02");
        Long fahrWertVor = (Long) model
                .getValue("F102.._FAHRZEUGWERTVOR02");
        Long fahrWertProz = (Long) model
                .getValue("F102.._FAHRZEUGABSPROZ02");
        Long betrTabBetragProz = (Long) model
                .getValue("F102.._BETRIEBABSPROZ02");

        Long betrTabAbsBetrag = (Long) model
                .getValue("F102.._BETRIEBABS02");

        Long betrTabWertVor = (Long) model
                .getValue("F102.._BETRIEBWERTVOR02");

        Object source = event.getSource();
        // Nothing is recalculated unless F101.._Freigeben02 holds exactly Boolean.TRUE. A null or
        // FALSE value leaves both columns as the user entered them.
        if (Boolean.TRUE.equals(isFreigegeben)) {
            // A new Betriebseinrichtungen percentage turns into an amount, provided both the
            // percentage and the base are present; the base may be zero and then simply gives an
            // amount of 0.0.
            if (source.equals(getAbschreibProzBetriebField())) {
                if (betrTabBetragProz != null && betrTabWertVor != null) {
                    // The two Long values unbox and multiply as long, and the division by 100.0
                    // makes the result a double. For example, 20 percent of 5000: 20 × 5000 =
                    // 100000, divided by 100.0 gives 1000.0, stored as a Double.
                    double d = betrTabBetragProz * betrTabWertVor / 100.0;
                    model.setValue(
                            "F102.._BETRIEBABS02", new Double(d));
                }
            }
            // Any other Betriebseinrichtungen input (amount, start value, Zugänge, Aufwertungen,
            // Abgänge or base) recomputes the percentage from the current amount and base.
            if (source.equals(getAbschreibFrBetriebField())
                    || source.equals(getWertBetriebField())
                    || source.equals(getZugangBetriebField())
                    || source.equals(getAufwertungBetriebField())
                    || source.equals(getAbgangBetriebField())
                    || source.equals(getWertVorBetriebField())) {
                // The zero check matters because dividing a double by zero does not throw; it
                // would store Infinity or NaN in the percentage key instead.
                if (betrTabAbsBetrag != null && betrTabWertVor != null && betrTabWertVor.longValue() != 0) {
                    // Multiplying by 100.0 first keeps fractions. For example, 1500 × 100.0 / 6000
                    // = 25.0, while 1000 × 100.0 / 3000 = 33.33…, a non-integer percentage stored
                    // as a Double.
                    double d = betrTabAbsBetrag * 100.0 / betrTabWertVor;
                    model.setValue(
                            "F102.._BETRIEBABSPROZ02", new Double(d));
                }
            }
            // The Fahrzeuge column mirrors the rules above: its percentage field drives the
            // amount, and all its other inputs drive the percentage.
            if (source.equals(getAbschreibProzFahrField())) {
                if (fahrWertProz != null && fahrWertVor != null) {

                    // Same long-then-double arithmetic: 15 × 8000 = 120000, divided by 100.0 gives
                    // 1200.0 for F102.._FAHRZEUGABS02.
                    double d = fahrWertProz * fahrWertVor / 100.0;
                    model.setValue(
                            "F102.._FAHRZEUGABS02", new Double(d));
                }
            }
            if (source.equals(getAbschreibFrFahrField())
                    || source.equals(getWertFahrField())
                    || source.equals(getZugangFahrField())
                    || source.equals(getAufwertungFahrField())
                    || source.equals(getAbgangFahrzeugField())
                    || source.equals(getWertVorFahrField())) {
                // A zero or missing base leaves the Fahrzeuge percentage untouched. For example,
                // amount 400 on base 1600 gives 400 × 100.0 / 1600 = 25.0.
                if (fahrWert != null && fahrWertVor != null && fahrWertVor.longValue() != 0) {
                    double d = fahrWert * 100.0 / fahrWertVor;
                    model.setValue(
                            "F102.._FAHRZEUGABSPROZ02", new Double(d));
                }
            }
        }
    }

    /**
     * The static helper attaches the listener to this form first. The listener is then stored as
     * the shared tracker, so it must be an SEDataChangedListener; otherwise the cast throws
     * ClassCastException after the registration has already happened.
     */
    public void addDataChangedListener(DataChangedListener listener) {
        SEDataChangedListener.addChangeListeners(this, listener);
        dataChangedListener = (SEDataChangedListener) listener;
    }

    /**
     * Folds the lupe action's change flag into the shared listener before answering. Once the
     * action has reported a change, the listener stays true even if the action later reports
     * false. Without a listener the superclass decides.
     */
    @Override
    public boolean isChanged() {
        if (dataChangedListener != null) {
            dataChangedListener.setChanged(dataChangedListener.isChanged()
                    || getNoDialogAction().isChanged());
            return dataChangedListener.isChanged();
        } else {
            return super.isChanged();
        }
    }

    /**
     * Reports false in every case.
     */
    public boolean isPrintable() {
        return false;
    }
}
