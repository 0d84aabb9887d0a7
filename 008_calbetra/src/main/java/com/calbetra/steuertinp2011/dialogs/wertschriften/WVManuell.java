/*
 * Builds the Swing form for entering one security or account position by hand for tax year 2011,
 * and switches its detail area to match the chosen kind. loadData creates a TIWVData model, binds
 * it to the panel and listens on its ValorKind element. Each change runs valueChanged, which maps
 * the kind code through panelForKind to one of the sub-panels stacked in a CardLayout and rebinds
 * that panel's fields. validateInput checks the kind, may ask the user about an automatically
 * computed income, then hands over to the sub-panel on display. Button commands go through
 * executeCommand, which handles the share notes itself and passes the rest to the superclass.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.model.ModelContext;
import com.calbetra.steuer.instrument.SplitRedemptionInfoDialog;
import com.calbetra.steuer.valorpayments.TypedPanel;
import com.calbetra.steuertinp2012.dialogs.wertschriften.WVManuellSubAktien;
import com.calbetra.steuertinp2011.dialogs.ComboUtilities;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Registered in loadData as listener on the model's ValorKind element, and in initialize as action
 * listener on its own buttons, so both kind changes and button presses come back to this class.
 */
public class WVManuell extends TypedPanel implements ValueChangedListener {

    private static final long serialVersionUID = 7376675765926068662L;

    /**
     * Model created fresh by each loadData call and null until then, so validateInput,
     * valueChanged and isComplete must not run before loadData.
     */
    private TIWVData data;

    /**
     * Card currently shown in the detail area; null only until initialize shows the empty panel.
     * showSubPanel compares against it by identity to skip a switch to the same card, and
     * validateInput hands the required-field check to it.
     */
    private WVManuellSubIfc currentSubPanel = null;

    /**
     * Card container holding every sub-panel under its component name; its TitledBorder caption is
     * switched by setBorderTitle.
     */
    private IFPanel dynamicPanel = null;

    private JPanel staticPanel = null;

    private JLabel fremdwaehrungLabel = null;

    private IFComboBox klassierungCombo = null;

    private JLabel klassierungLabel = null;

    private WVManuellSubNixda nichtsDaPanel = null;

    private IFComboBox vermoegensartCombo = null;

    private JLabel vermoegensartLabel = null;

    private JButton aendernButton = null;

    private JPanel buttonPanel = null;

    private JButton neuerEintragButton = null;

    private WVManuellSubKonti kontoSubPanel = null;

    private WVManuellSubObligationen obligationenSubPanel = null;

    private WVManuellSubSparplan sparplanSubPanel = null;

    private WVManuellSubDarlehen darlehenSubPanel = null;

    private WVManuellSubAktien aktienSubPanel = null;

    private WVManuellSubSteuerauszug steuerauszugSubPanel = null;

    private WVManuellSubOptionen optionenSubPanel = null;

    private IFButton hinweiseAktienButton = null;

    private JLabel grossIncomeLabel = null;

    private JLabel taxPrepaymentLabel = null;

    private JPanel nullLayoutPanel = null;

    private IFInfoButton denominazioneInfoButton = null;

    private IFInfoButton preventivaInfoButton = null;

    private IFInfoButton redditoInfoButton = null;

    private WVManuellSubPostKonto postKontoSubPanel = null;

    private JLabel francsLabel = null;

    private IFInfoButton listinoInfoButton = null;

    private IFLabel accountValueLabel = null;

    private JPanel button2Panel = null;

    /**
     * Parameters handed to the empty panel. getNichtsDaPanel sets the ValorKind entry back to a
     * blank string on every call, and panelForKind puts QP or QS into it afterwards, so the key
     * holds whatever the last of those calls wrote.
     */
    private Map<String, Object> valueParams = new HashMap<String, Object>();

    private IFCustomInfoAction denominazioneInfoAction;

    private IFCustomInfoAction redditoInfoAction;

    private IFCustomInfoAction preventivaInfoAction;

    /**
     * All components are built in initialize; no model is bound until loadData is called.
     */
    public WVManuell() {
        super();
        initialize();
    }

    public TIWVData getData() {
        return data;
    }

    /**
     * Checks the entered data.
     * 
     * @return false if the entry has to be corrected
     */
    public boolean validateInput() {
        boolean returnBool = true;

        // A missing kind stops here with an error dialog; the later checks only run while
        // returnBool is still true, so the income prompt and the sub-panel check are both skipped.
        if (this.data.getValorKind() == null) {
            Alert.showErrorDialog(this.getParentFrame(), "La denominazione è obbligatoria.");
            returnBool = false;
        }

        Number r = this.data.getReturnChf(null);
        // Prompts only when the income was computed automatically and still equals
        // calculateRate(), the user has not confirmed it, a buy date exists, and field 1 of that
        // date equals the model year. Example: with the model built for 2011, a buy date whose
        // field 1 is 2011, an unconfirmed calculated return equal to calculateRate() triggers the
        // question; a null buy date or a return that differs from calculateRate() skips it.
        if (returnBool && this.data.isRateCalculated() && r != null && r.equals(this.data.calculateRate())
                && !this.data.isIncomeConfirmed() && this.data.getBuyDate() != null
                && this.data.getYear() == this.data.getBuyDate().get(1)) {

            // Option order matters: index 0 is "Correggi", so a result of 0 is read as the user
            // choosing to correct the income, and the entry is rejected.
            String[] options = new String[] { "Correggi", "Continua" };
            if (Alert
                    .showYesNoChoices(
                            getParentFrame(),
                            "Informazione",
                            "Sta inserendo un titolo acquistato nel 2011 ed il programma ha calcolato, in automatico, il relativo reddito.\n\n"
                                    +
                                    "Se il titolo non ha prodotto alcun reddito occorre correggere manualmente il reddito calcolato in automatico e inserire zero.",
                            options) == 0) {
                returnBool = false;
            }
        }

        // Kind-specific required fields are checked last, on whichever card is showing, so
        // changing the kind changes which rules apply.
        if (returnBool && this.currentSubPanel != null) {
            returnBool = this.currentSubPanel.checkRequiredFields();
        }

        return returnBool;
    }

    /**
     * Created lazily; the placeholder action command is overwritten with MODIFY_ENTRY in
     * initialize. The button sits in button2Panel, not buttonPanel.
     */
    private JButton getAendernButton() {
        if (aendernButton == null) {
            aendernButton = new JButton();
            aendernButton.setName("AendernButton");
            aendernButton.setText("Modifica");
            aendernButton.setHorizontalAlignment(SwingConstants.RIGHT);
            aendernButton.setHorizontalTextPosition(SwingConstants.RIGHT);
            aendernButton.setActionCommand("replaced in initialize");
        }
        return aendernButton;
    }

    /**
     * Card shared by kinds AZ, FI, BG and BP; its component name is its CardLayout key, so it must
     * not change after getDynamicPanel has added it.
     */
    private WVManuellSubAktien getAktienSubPanel() {
        if (aktienSubPanel == null) {
            aktienSubPanel = new WVManuellSubAktien();
            aktienSubPanel.setName("AktienSubPanel");
        }
        return aktienSubPanel;
    }

    /**
     * Holds only the share notes button, which initialize hides until valueChanged sees kind AZ.
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = 0;
            buttonPanel = new JPanel();
            buttonPanel.setName("ButtonPanel");
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.setComponentOrientation(ComponentOrientation.UNKNOWN);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
            buttonPanel.add(getHinweiseAktienButton(), gridBagConstraints1);
        }
        return buttonPanel;
    }

    /**
     * Card for kind PR.
     */
    private WVManuellSubDarlehen getDarlehenSubPanel() {
        if (darlehenSubPanel == null) {
            darlehenSubPanel = new WVManuellSubDarlehen();
            darlehenSubPanel.setName("DarlehenSubPanel");
        }
        return darlehenSubPanel;
    }

    /**
     * Adds every sub-panel once, using its getName() as card key; showSubPanel later looks cards
     * up by the same names. The empty panel is added first, so CardLayout shows it before any
     * switch happens.
     */
    private IFPanel getDynamicPanel() {
        if (dynamicPanel == null) {
            dynamicPanel = new IFPanel();
            dynamicPanel.setName("DynamischesPanel");
            dynamicPanel.setLayout(new CardLayout());
            // The border must stay a TitledBorder, because setBorderTitle casts it to change the
            // caption.
            dynamicPanel.setBorder(BorderFactory.createTitledBorder(null, "Dettaglio titolo",
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(0, 70, 213)));

            // getNichtsDaPanel also sets the ValorKind parameter back to blank here, as a side
            // effect.
            dynamicPanel.add(getNichtsDaPanel(), getNichtsDaPanel().getName());
            dynamicPanel.add(getKontoSubPanel(), getKontoSubPanel().getName());
            dynamicPanel.add(getDarlehenSubPanel(), getDarlehenSubPanel().getName());
            dynamicPanel.add(getSparplanSubPanel(), getSparplanSubPanel().getName());
            dynamicPanel.add(getAktienSubPanel(), getAktienSubPanel().getName());
            dynamicPanel.add(getObligationenSubPanel(), getObligationenSubPanel().getName());
            dynamicPanel.add(getOptionenSubPanel(), getOptionenSubPanel().getName());
            dynamicPanel.add(getSteuerauszugSubPanel(), getSteuerauszugSubPanel().getName());
            dynamicPanel.add(getPostKontoSubPanel(), getPostKontoSubPanel().getName());
        }
        return dynamicPanel;
    }

    /**
     * First half of a two-line note; the second half comes from getFrancsLabel and sits in the row
     * below it in the static panel.
     */
    private JLabel getFremdwaehrungLabel() {
        if (fremdwaehrungLabel == null) {
            fremdwaehrungLabel = new JLabel();
            fremdwaehrungLabel.setName("FremdwaehrungLabel");
            fremdwaehrungLabel.setText("Per i titoli esteri gli importi devono");
        }
        return fremdwaehrungLabel;
    }

    /**
     * The HINWEISAKTIEN command is caught in executeCommand to open the split redemption dialog;
     * initialize registers this panel as its listener and hides the button.
     */
    private IFButton getHinweiseAktienButton() {
        if (hinweiseAktienButton == null) {
            hinweiseAktienButton = new IFButton();
            hinweiseAktienButton.setName("HinweiseAktienButton");
            hinweiseAktienButton.setText("Note per azioni");
            hinweiseAktienButton.setMargin(new Insets(1, 1, 1, 14));
            hinweiseAktienButton.setIconKey("information2");
            hinweiseAktienButton.setStyle(0);
            hinweiseAktienButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            hinweiseAktienButton.setComponentOrientation(ComponentOrientation.UNKNOWN);
            hinweiseAktienButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            hinweiseAktienButton.setVerticalAlignment(javax.swing.SwingConstants.TOP);
            hinweiseAktienButton.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
            hinweiseAktienButton.setActionCommand("HINWEISAKTIEN");
        }
        return hinweiseAktienButton;
    }

    /**
     * The info buttons for denomination, gross income and withholding tax each take their text
     * from a lazily built IFCustomInfoAction rather than from setInfo.
     */
    private IFInfoButton getDenominazioneInfoButton() {
        if (denominazioneInfoButton == null) {
            denominazioneInfoButton = new IFInfoButton();
            denominazioneInfoButton.setName("InfoDenominazioneButton");
            denominazioneInfoButton.setToolTipText("Informazioni dettagliate");
            denominazioneInfoButton.setAction(getDenominazioneInfoAction());
            denominazioneInfoButton.setStyle(1);
        }
        return denominazioneInfoButton;
    }

    private IFInfoButton getPreventivaInfoButton() {
        if (preventivaInfoButton == null) {
            preventivaInfoButton = new IFInfoButton();
            preventivaInfoButton.setName("InfoPreventivaButton");
            preventivaInfoButton.setToolTipText("Informazioni dettagliate");
            preventivaInfoButton.setAction(getPreventivaInfoAction());
            preventivaInfoButton.setStyle(1);
        }
        return preventivaInfoButton;
    }

    private IFInfoButton getRedditoInfoButton() {
        if (redditoInfoButton == null) {
            redditoInfoButton = new IFInfoButton();
            redditoInfoButton.setName("InfoRedditoLordoButton");
            redditoInfoButton.setToolTipText("Informazioni dettagliate");
            redditoInfoButton.setAction(getRedditoInfoAction());
            redditoInfoButton.setStyle(1);
        }
        return redditoInfoButton;
    }

    private JLabel getFrancsLabel() {
        if (francsLabel == null) {
            francsLabel = new JLabel();
            francsLabel.setName("JLabel");
            francsLabel.setText("essere trasformati in franchi");
        }
        return francsLabel;
    }

    /**
     * Caption placed in front of the gross income info button in button2Panel.
     */
    private JLabel getGrossIncomeLabel() {
        if (grossIncomeLabel == null) {
            grossIncomeLabel = new JLabel();
            grossIncomeLabel.setName("JLabel1");
            grossIncomeLabel.setText("Reddito lordo");
        }
        return grossIncomeLabel;
    }

    /**
     * Caption placed in front of the withholding tax info button, at column 2 of button2Panel.
     */
    private JLabel getTaxPrepaymentLabel() {
        if (taxPrepaymentLabel == null) {
            taxPrepaymentLabel = new JLabel();
            taxPrepaymentLabel.setName("JLabel2");
            taxPrepaymentLabel.setText("Imposta preventiva");
        }
        return taxPrepaymentLabel;
    }

    /**
     * Empty panel with no layout manager; getStatischesPanel puts it in the lowest row with
     * weighty 1.0, so it takes the spare height and keeps the controls above it at the top.
     */
    private JPanel getNullLayoutPanel() {
        if (nullLayoutPanel == null) {
            nullLayoutPanel = new JPanel();
            nullLayoutPanel.setName("JPanel2");
            nullLayoutPanel.setLayout(null);
        }
        return nullLayoutPanel;
    }

    /**
     * Classification combo bound to model id Code; its choices come from
     * ComboUtilities.populateOwnershipTypes in initialize, and requestFocus sends focus here.
     */
    private IFComboBox getKlassierungCombo() {
        if (klassierungCombo == null) {
            klassierungCombo = new IFComboBox();
            klassierungCombo.setName("KlassierungCombo");
            klassierungCombo.setUpdateMode(3);
            klassierungCombo.setModelId("Code");
        }
        return klassierungCombo;
    }

    private JLabel getKlassierungLabel() {
        if (klassierungLabel == null) {
            klassierungLabel = new JLabel();
            klassierungLabel.setName("KlassierungLabel");
            klassierungLabel.setText("Classificazione");
        }
        return klassierungLabel;
    }

    /**
     * Card for kinds CC, DG, CP and LR.
     */
    private WVManuellSubKonti getKontoSubPanel() {
        if (kontoSubPanel == null) {
            kontoSubPanel = new WVManuellSubKonti();
            kontoSubPanel.setName("KontoSubPanel");
        }
        return kontoSubPanel;
    }

    /**
     * The placeholder action command is replaced with ADD_ENTRY in initialize.
     */
    private JButton getNeuerEintragButton() {
        if (neuerEintragButton == null) {
            neuerEintragButton = new JButton();
            neuerEintragButton.setName("NeuerEintragButton");
            neuerEintragButton.setText("Aggiungi");
            neuerEintragButton.setActionCommand("replaced in initialize");
        }
        return neuerEintragButton;
    }

    /**
     * Unlike the other getters, this one runs its last two steps on every call, not only the
     * first: it blanks the ValorKind parameter and passes the map to the panel. Any caller
     * therefore resets the empty panel to the blank kind, including panelForKind before its QP/QS
     * branch.
     */
    private WVManuellSubNixda getNichtsDaPanel() {
        if (nichtsDaPanel == null) {
            nichtsDaPanel = new WVManuellSubNixda();
            nichtsDaPanel.setName("NichtsDaPanel");
        }
        this.valueParams.put("ValorKind", ""); // blank
        nichtsDaPanel.setValues(this.valueParams);
        return nichtsDaPanel;
    }

    /**
     * Card for kinds IT and OB.
     */
    private WVManuellSubObligationen getObligationenSubPanel() {
        if (obligationenSubPanel == null) {
            obligationenSubPanel = new WVManuellSubObligationen();
            obligationenSubPanel.setName("ObligationenSubPanel");
        }
        return obligationenSubPanel;
    }

    /**
     * Card for kinds SF, OP, PPP and AV.
     */
    private WVManuellSubOptionen getOptionenSubPanel() {
        if (optionenSubPanel == null) {
            optionenSubPanel = new WVManuellSubOptionen();
            optionenSubPanel.setName("OptionenSubPanel");
        }
        return optionenSubPanel;
    }

    /**
     * Maps a kind code to its card and resets the shared controls: by default the income and entry
     * button row is shown and the border is titled. Codes not listed, including null and the blank
     * entry, fall through to the empty panel. Example: OB returns the bonds panel with the row
     * visible; QS returns the empty panel with ValorKind set to QS, the row hidden and the border
     * caption blanked.
     */
    private WVManuellSubIfc panelForKind(Object valorKind) {
        // Calling getNichtsDaPanel first blanks the empty panel's kind, so a code left from an
        // earlier QP or QS choice does not linger into another kind.
        WVManuellSubIfc returnRef = getNichtsDaPanel();
        getButton2Panel().setVisible(true);
        this.setBorderTitle(false);

        if ("CC".equals(valorKind) || "DG".equals(valorKind) || "CP".equals(valorKind) || "LR".equals(valorKind)) {
            returnRef = getKontoSubPanel();
        }
        else if ("CCP".equals(valorKind)) {
            returnRef = getPostKontoSubPanel();
        }
        else if ("IT".equals(valorKind) || "OB".equals(valorKind)) {
            returnRef = getObligationenSubPanel();
        }
        else if ("RI".equals(valorKind)) {
            returnRef = getSparplanSubPanel();
        }
        else if ("PR".equals(valorKind)) {
            returnRef = getDarlehenSubPanel();
        }
        else if ("AZ".equals(valorKind) || "FI".equals(valorKind) || "BG".equals(valorKind) || "BP".equals(valorKind)) {
            returnRef = getAktienSubPanel();
        }
        else if ("DT".equals(valorKind)) {
            returnRef = getSteuerauszugSubPanel();
        }

        else if ("SF".equals(valorKind) || "OP".equals(valorKind) || "PPP".equals(valorKind)
                || "AV".equals(valorKind)) {
            returnRef = getOptionenSubPanel();
        }
        else if ("QP".equals(valorKind) || "QS".equals(valorKind)) {
            // show the empty panel with the chosen kind and hide the income buttons
            returnRef = getNichtsDaPanel();

            // Runs after the blanking at the top of this method, so the chosen code is the value
            // the empty panel ends up with.
            this.valueParams.put("ValorKind", valorKind);
            ((WVManuellSubNixda) returnRef).setValues(this.valueParams);

            getButton2Panel().setVisible(false);
            this.setBorderTitle(true);
        }
        return returnRef;
    }

    /**
     * empty=true clears the detail border's caption; false restores "Dettaglio titolo".
     */
    private void setBorderTitle(boolean empty) {
        String title = empty ? "" : "Dettaglio titolo";
        ((TitledBorder) getDynamicPanel().getBorder()).setTitle(title);
    }

    /**
     * Card for kind CCP.
     */
    private WVManuellSubPostKonto getPostKontoSubPanel() {
        if (postKontoSubPanel == null) {
            postKontoSubPanel = new WVManuellSubPostKonto();
            postKontoSubPanel.setName("PostKontoSubPanel");
        }
        return postKontoSubPanel;
    }

    /**
     * Card for kind RI.
     */
    private WVManuellSubSparplan getSparplanSubPanel() {
        if (sparplanSubPanel == null) {
            sparplanSubPanel = new WVManuellSubSparplan();
            sparplanSubPanel.setName("SparplanSubPanel");
        }
        return sparplanSubPanel;
    }

    /**
     * Builds the left-hand column: classification label and combo, denomination label with its
     * info button beside it, denomination combo, the two-line currency note and a filler in the
     * last row. It also creates accountValueLabel, which getButton2Panel adds, so it must run
     * before that method; initialize keeps this order.
     */
    private JPanel getStatischesPanel() {
        if (staticPanel == null) {
            this.accountValueLabel = new IFLabel();
            this.accountValueLabel.setText("No. conto e no. valore");
            this.accountValueLabel.setDisplayedMnemonic(0);

            staticPanel = new JPanel();
            staticPanel.setName("StatischesPanel");
            staticPanel.setLayout(new GridBagLayout());

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(0, 0, 4, 0);
            // The nested getStatischesPanel calls return the panel assigned above instead of
            // building it again, because staticPanel is already non-null.
            getStatischesPanel().add(getKlassierungLabel(), gridBagConstraints);

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.weightx = 1.0D;
            getStatischesPanel().add(getKlassierungCombo(), gridBagConstraints1);

            // No gridwidth here, so the denomination label takes column 0 only and leaves column 1
            // of row 2 for the denomination info button.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(16, 0, 4, 0);

            getStatischesPanel().add(getVermoegensartLabel(), gridBagConstraints2);

            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.anchor = GridBagConstraints.NORTH;
            gridBagConstraints3.weightx = 1.0D;
            getStatischesPanel().add(getVermoegensartCombo(), gridBagConstraints3);

            // Filler constraints: row 9 lies below every other row, and weighty 1.0 gives this
            // cell the leftover height.
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 9;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.weightx = 1.0D;
            gridBagConstraints4.weighty = 1.0D;
            gridBagConstraints4.insets = new Insets(4, 4, 4, 4);

            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(4, 4, 4, 4);
            staticPanel.add(getNullLayoutPanel(), gridBagConstraints4);
            getStatischesPanel().add(getDenominazioneInfoButton(), gridBagConstraints5);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 4;
            gridBagConstraints6.gridwidth = 2;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.insets = new Insets(4, 0, 0, 4);
            getStatischesPanel().add(getFremdwaehrungLabel(), gridBagConstraints6);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 5;
            gridBagConstraints7.gridwidth = 2;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.insets = new Insets(0, 0, 4, 4);
            getStatischesPanel().add(getFrancsLabel(), gridBagConstraints7);
        }
        return staticPanel;
    }

    /**
     * Card for kind DT.
     */
    private WVManuellSubSteuerauszug getSteuerauszugSubPanel() {
        if (steuerauszugSubPanel == null) {
            steuerauszugSubPanel = new WVManuellSubSteuerauszug();
            steuerauszugSubPanel.setName("SteuerauszugSubPanel");
        }
        return steuerauszugSubPanel;
    }

    /**
     * Denomination combo bound to model id ValorKind, the same element loadData listens on, and
     * marked mandatory. It shows up to 21 rows before scrolling, and its choices are set in
     * initialize.
     */
    private IFComboBox getVermoegensartCombo() {
        if (vermoegensartCombo == null) {
            vermoegensartCombo = new IFComboBox();
            vermoegensartCombo.setName("VermoegensartCombo");
            vermoegensartCombo.setMaximumRowCount(21);
            vermoegensartCombo.setModelId("ValorKind");
            vermoegensartCombo.setUpdateMode(3);
            vermoegensartCombo.setMandatory(true);
        }
        return vermoegensartCombo;
    }

    private JLabel getVermoegensartLabel() {
        if (vermoegensartLabel == null) {
            vermoegensartLabel = new JLabel();
            vermoegensartLabel.setName("VermoegensartLabel");
            vermoegensartLabel.setText("Denominazione");
        }
        return vermoegensartLabel;
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.weightx = 1.0D;
        gridBagConstraints11.insets = new Insets(0, 0, 0, 6);
        gridBagConstraints11.gridy = 1;
        this.setName("WVManuell");
        this.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weighty = 1.0D;
        gridBagConstraints1.insets = new Insets(6, 6, 0, 12);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.insets = new Insets(6, 0, 0, 6);
        gridBagConstraints2.weighty = 1.0D;
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.gridwidth = 1;
        gridBagConstraints3.fill = GridBagConstraints.NONE;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(6, 6, 6, 6);

        // Order matters: getStatischesPanel creates accountValueLabel before getButton2Panel adds
        // it. Layout: static column at (0,0), card area at (1,0) taking the spare space, share
        // notes row at (0,1), income and entry buttons at (1,1).
        this.add(getStatischesPanel(), gridBagConstraints1);
        this.add(getDynamicPanel(), gridBagConstraints2);
        this.add(getButtonPanel(), gridBagConstraints3);
        this.add(getButton2Panel(), gridBagConstraints11);

        // configure KlassierungCombo
        IFStaticComboModel klassierungCM = new IFStaticComboModel();
        // Classification choices come from ComboUtilities and stay fixed for the panel's lifetime.
        ComboUtilities.populateOwnershipTypes(klassierungCM);
        this.getKlassierungCombo().setBaseModel(klassierungCM);
        // configure VermoegensartCombo
        IFStaticComboModel vermoegensartCM = new IFStaticComboModel();
        // A blank entry ahead of the asset types; a blank code matches none of panelForKind's
        // cases and so selects the empty card.
        vermoegensartCM.addEntry(" ");
        ComboUtilities.populateAssetTypes(vermoegensartCM);
        this.getVermoegensartCombo().setBaseModel(vermoegensartCM);
        // assign actions to buttons
        this.getAendernButton().setActionCommand("MODIFY_ENTRY");
        this.getAendernButton().addActionListener(this);
        this.getNeuerEintragButton().setActionCommand("ADD_ENTRY");
        this.getNeuerEintragButton().addActionListener(this);
        // The share notes button keeps its HINWEISAKTIEN command; it stays hidden until
        // valueChanged sees kind AZ.
        this.getHinweiseAktienButton().addActionListener(this);
        this.getHinweiseAktienButton().setVisible(false);
        // currentSubPanel is still null here, so this call always switches and records the empty
        // card.
        this.showSubPanel(this.getNichtsDaPanel());

    }

    /**
     * Shows the detail panel matching the chosen valor kind.
     * 
     * @param fie
     */
    public void valueChanged(ValueChangedEvent fie) {
        // Reads the kind from the model rather than from the event, so data must be set; loadData
        // registers this listener only after it creates the model.
        Object defType = this.data.getValorKind();

        // panelForKind also resets the button row's visibility and the border caption before the
        // card switch.
        this.showSubPanel(panelForKind(defType));
        // the fields show what the kind has: their bindings are read again
        ((IFPanel) this.currentSubPanel).disconnect();
        ((IFPanel) this.currentSubPanel).reconnectComponents();

        // Only AZ shows the share notes button, although FI, BG and BP share the same card.
        this.getHinweiseAktienButton().setVisible("AZ".equals(defType));
    }

    /**
     * Reports the model's updating flag as the panel's completion state; needs loadData to have
     * run.
     */
    public boolean isComplete() {
        return this.data.isUpdating();
    }

    /**
     * Built once with this panel as owner; the denomination info button shows this HTML text
     * through it.
     */
    private IFCustomInfoAction getDenominazioneInfoAction() {
        if (denominazioneInfoAction == null) {
            denominazioneInfoAction = new IFCustomInfoAction(this);
            denominazioneInfoAction.setTitle("Elenco titoli - Descrizione");
            denominazioneInfoAction.setText("<html><b>Libretti:&nbsp;</b>aggiornare prima della compilazione.<br>" +
                    "<br>" +
                    "<b>Obbligazioni:&nbsp;</b>tasso e scadenza dell'interesse, designazione del titolo, anno<br>" +
                    "di emissione, (obbligazioni di cassa: anno di scadenza).<br>" +
                    "<br>" +
                    "<b>Crediti:</b>debitore, genere del credito, numero del conto (cartelle ipotecarie<br>" +
                    "con tasso d'interesse).<br>" +
                    "<br>" +
                    "<b>Azioni, ecc.:&nbsp;</b>designazione del titolo e delle società</html>");
        }
        return denominazioneInfoAction;
    }

    /**
     * Built once; its text tells apart income with and without withholding tax.
     */
    private IFCustomInfoAction getRedditoInfoAction() {
        if (redditoInfoAction == null) {
            redditoInfoAction = new IFCustomInfoAction(this);
            redditoInfoAction.setTitle("Reddito lordo 2011");
            redditoInfoAction
                    .setText("<html>Con imposta preventiva:<br>"
                            +
                            "<br>"
                            +
                            "-&nbsp;Senza alcuna deduzione<br>"
                            +
                            "<br>"
                            +
                            "Senza imposta preventiva:<br>"
                            +
                            "<br>"
                            +
                            "-&nbsp;Dedotte le imposte estere alla fonte<br>non recuperabili e non computabili</html>");
        }
        return redditoInfoAction;
    }

    /**
     * Built once; the HTML table lists the asset groups whose income was or was not subject to
     * withholding tax.
     */
    private IFCustomInfoAction getPreventivaInfoAction() {
        if (preventivaInfoAction == null) {
            preventivaInfoAction = new IFCustomInfoAction(this);
            preventivaInfoAction.setTitle("Spiegazione - Imposta preventiva");
            preventivaInfoAction
                    .setText("<html><table>"
                            +
                            "<tr><td colspan=2>Beni patrimoniali, i cui redditi sono stati assoggetati al 35%"
                            +
                            "<br>"
                            +
                            "di trattenuta dell&quot;imposta preventiva:</td></tr>"
                            +
                            "<tr><td>-</td><td>Libretti, conti di risparmio, di deposito, d&quot;investimento; conti"
                            +
                            "<br>"
                            +
                            "salario, conti correnti, conti vincolati, conto corrente postale</td></tr>"
                            +
                            "<tr><td>-</td><td>Azioni, obbligazioni, quote di Sagl, di cooperative, fondi d&quot;investi-"
                            +
                            "<br>"
                            +
                            "mento, titoli di ogni genere, emessi da debitori svizzeri</td></tr>"
                            +
                            "<tr><td colspan=2>Beni patrimoniali, i cui redditi non sono stati assoggetati al 35%"
                            +
                            "<br>"
                            +
                            "di trattenuta dell&quot;imposta preventiva:</td></tr>"
                            +
                            "<tr><td>-</td><td>Libretti di risparmio ecc., il cui interesse lordo non eccede fr. 200.-</td>"
                            +
                            "<tr><td>-</td><td>Prestiti a debitori svizzeri, crediti ipotecari, altri crediti</td>"
                            +
                            "<tr><td>-</td><td>Crediti presso banche all&quot;estero</td>"
                            +
                            "<tr><td>-</td><td>Azioni, obbligazioni, ecc. emesse da debitori esteri</td></html>");
        }
        return preventivaInfoAction;
    }

    /**
     * Opens a split redemption dialog over the parent frame for the share notes command; every
     * other command, including ADD_ENTRY and MODIFY_ENTRY, goes to the superclass's handling.
     */
    @Override
    public void executeCommand(Component obj, String anActionCommand, Object object) {
        if (anActionCommand.equals("HINWEISAKTIEN")) {
            new SplitRedemptionInfoDialog(this.getParentFrame()).setVisible(true);
        }
        else {
            super.executeCommand(obj, anActionCommand, object);
        }
    }

    /**
     * Focus requests on the panel go to the classification combo, the first field of the form.
     */
    @Override
    public void requestFocus() {
        this.getKlassierungCombo().requestFocus();
    }

    /**
     * Each call replaces the model with a new TIWVData for 2011, binds it through setModel and
     * then registers this panel on its ValorKind element, so kind changes on the new model reach
     * valueChanged.
     */
    public void loadData(ModelContext dataObject) {
        this.data = new TIWVData(2011);
        this.setModel(this.data);

        // register listener on ValorKind changes
        this.data.findElement("ValorKind").addValueChangedListener(this);
    }

    /**
     * ADD_ENTRY disables Modifica and makes Aggiungi the default button; MODIFY_ENTRY enables
     * Modifica and makes it the default. Any other key changes nothing. getRootPane must not be
     * null, so the panel has to be inside a window.
     */
    public void updateButtons(String buttonKey) {
        if ("ADD_ENTRY".equals(buttonKey)) {
            this.getAendernButton().setEnabled(false);
            getRootPane().setDefaultButton(this.getNeuerEintragButton());
        }
        else if ("MODIFY_ENTRY".equals(buttonKey)) {
            this.getAendernButton().setEnabled(true);
            getRootPane().setDefaultButton(this.getAendernButton());
        }
    }

    /**
     * Switches by the sub-panel's component name, which must equal the card key it was added under
     * in getDynamicPanel. Passing the panel already shown returns early without touching the
     * layout.
     */
    public void showSubPanel(WVManuellSubIfc subpanel) {
        if (subpanel == this.currentSubPanel)
            return;
        ((CardLayout) this.getDynamicPanel().getLayout()).show(this.getDynamicPanel(), subpanel.getName());
        this.currentSubPanel = subpanel;
    }

    /**
     * Unlike the other info buttons, this one gets its title and text directly through setTitle
     * and setInfo, with no custom action.
     */
    private IFInfoButton getListinoInfoButton() {
        if (listinoInfoButton == null) {
            listinoInfoButton = new IFInfoButton();
            listinoInfoButton.setName("IFInfoButton");
            listinoInfoButton.setMnemonic(0);
            listinoInfoButton.setStyle(1);
            listinoInfoButton
                    .setInfo("Il listino dei corsi edito dall'Amministrazione federale delle contribuzioni con i valori dei beni svizzeri e stranieri \n"
                            +
                            "quotati in Svizzera, è disponibile a partire da febbraio e può \n"
                            +
                            "essere richiesto alla\n"
                            +
                            "\n"
                            +
                            "Divisione delle contribuzioni\n"
                            +
                            "Servizio imposta preventiva\n"
                            +
                            "Vicolo Sottocorte\n"
                            +
                            "6501 Bellinzona\n"
                            +
                            "\n"
                            +
                            "oppure può essere consultato nel sito Internet\n"
                            +
                            "\n"
                            +
                            "http://www.ictax.admin.ch/static/it/index.html\n"
                            +
                            "\n"
                            +
                            "Il numero di valore figura nel Listino dei corsi\n"
                            +
                            "Il numero del conto figura sui propri estratti/documenti bancari");

            listinoInfoButton.setTitle("Elenco titoli - No. conto e no. valore");
            listinoInfoButton.setToolTipText("Informazioni dettagliate");

        }
        return listinoInfoButton;
    }

    /**
     * Lays out one row: gross income label and its info button, withholding tax label and info
     * button at columns 2 and 3, the account label at 4 and its info button at 5, then Aggiungi at
     * 6 and Modifica at 7. The first two use relative positioning and so take the leading cells.
     * panelForKind hides the whole row for QP and QS.
     */
    private JPanel getButton2Panel() {
        if (button2Panel == null) {
            // income label
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.insets = new Insets(0, 5, 0, 5);

            // modify entry button
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.anchor = GridBagConstraints.EAST;
            gridBagConstraints2.gridx = 7;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.insets = new Insets(5, 5, 0, 0);

            // add entry button
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            gridBagConstraints3.gridx = 6;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.insets = new Insets(5, 15, 0, 0);

            // account and value number info button
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 5;
            gridBagConstraints7.gridy = 0;

            // account number label
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 4;
            gridBagConstraints6.insets = new Insets(0, 5, 0, 5);
            gridBagConstraints6.gridy = 0;

            // prepayment info button
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 3;
            gridBagConstraints5.gridy = 0;

            // prepayment label
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.insets = new Insets(0, 5, 0, 5);
            gridBagConstraints4.gridy = 0;

            button2Panel = new JPanel();
            button2Panel.setLayout(new GridBagLayout());
            // Fixes the preferred height at 30 pixels; the horizontal fill set for this row in
            // initialize can widen it beyond 200.
            button2Panel.setPreferredSize(new Dimension(200, 30));

            button2Panel.setName("Button2Panel");
            button2Panel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

            // layouting
            button2Panel.add(getGrossIncomeLabel(), gridBagConstraints17);
            button2Panel.add(getRedditoInfoButton(), new java.awt.GridBagConstraints());
            button2Panel.add(getTaxPrepaymentLabel(), gridBagConstraints4);
            button2Panel.add(getPreventivaInfoButton(), gridBagConstraints5);
            // accountValueLabel is created in getStatischesPanel and is still null if that method
            // has not run yet.
            button2Panel.add(this.accountValueLabel, gridBagConstraints6);
            button2Panel.add(getListinoInfoButton(), gridBagConstraints7);
            button2Panel.add(getNeuerEintragButton(), gridBagConstraints3);
            button2Panel.add(getAendernButton(), gridBagConstraints2);
        }
        return button2Panel;
    }

}
