/*
 * Builds a modal Swing dialog that shows figures taken from the tax return model, lets the user
 * pick a commune and adjust three confession counts, and displays tax amounts and refunds computed
 * from them. The binding hooks drive the setup in a fixed order: beforeBinding creates a TaxBase
 * and fills the commune combo, then afterBinding creates the refund calculator, registers the
 * listeners, derives the marital-status code, counts confessions from the return and preselects
 * the residence commune. recalculate pushes the displayed inputs into TaxBase, writes its results
 * into display fields, and reads those fields back to build the refund basis. Edits to the commune
 * combo or to any confession field rerun recalculate, and the KalkDrucken command commits the
 * dialog and prints the formset named Kalk. Every component is created lazily by its getter on
 * first call, and the same instance is returned afterwards.
 */
package com.calbetra.steuersznp2008.etaxes;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsetNode;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.tax.TaxBase;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTitledBorder;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tax calculator dialog: shows the figures from the tax return, lets the user
 * choose the commune and the confessions and displays the expected tax burden
 * and the requested refunds.
 */
public class Kalkulator extends IFDialog implements InputValueListener, ActionListener {

    // Marital-status codes passed to the tax calculator.
    private final String codeMarried = "2";
    /**
     * Selected in afterModelSet when the status is not Verheiratet but K1_TeilSplitting is true;
     * the displayed tariff texts are then the same as for the married case.
     */
    private final String codeSplitting = "3";
    /**
     * Selected in afterModelSet for every remaining case, that is a status other than Verheiratet
     * with the partial-splitting flag not true.
     */
    private final String codeSingle = "1";
    // calculators for refunds and taxes
    private Rueckerstattungskalkulator kalkRuckerstattung;
    /**
     * Created anew in beforeModelSet and null until then, so recalculate must not run before the
     * dialog has been bound.
     */
    private TaxBase steuerrechner;
    // Marital-status code of the current taxpayer.
    private String kalkMarried;
    // counts of reformed, catholic and other confessions
    private int konfRef;
    /**
     * Filled by countReligions and then copied into the model for the confession fields;
     * recalculate reads the fields, not these counters, so a user's edit wins over the counted
     * value.
     */
    private int konfKath;
    /**
     * Receives every non-null confession value that is neither the Catholic nor the Reformed text,
     * as countReligion decides.
     */
    private int konfAndere;
    // GUI components, created lazily by their getters
    private JPanel mainPanel = null;
    private JLabel tarifKantonLabel = null;
    private JLabel gemeindeLabel = null;
    private JLabel konfessionenLabel = null;
    private JLabel steuerbaresEinkommenLabel = null;
    private JLabel einkommenBundLabel = null;
    private JPanel angabenPanel = null;
    private JLabel direkteBundessteuerLabel = null;
    private JLabel einkommenssteuerLabel = null;
    private JLabel vermoegenssteuerLabel = null;
    private JPanel steuerbelastungPanel = null;
    private IFDefaultButtonPanel closeButtonPanel = null;
    private JLabel steuerbaresVermoegenLabel = null;
    private JLabel andereLabel = null;
    private JLabel reformiertLabel = null;
    private JLabel roemKathLabel = null;
    /**
     * Holds the TaxBase postalBaseAmount result; recalculate also reads it back when it builds the
     * refund basis.
     */
    private IFIntegerField bundBetragField = null;
    private IFIntegerField einkommenField = null;
    private IFIntegerField ekBundField = null;
    private IFIntegerField ekSteuerField = null;
    /**
     * The only combo box in the dialog; its selection is what recalculate passes to
     * TaxBase.setCommune.
     */
    private IFComboBox gemeindeCombo = null;
    private JPanel konfessionenPanel = null;
    private IFIntegerField konfKathField = null;
    private IFIntegerField konfOtherField = null;
    private IFIntegerField konfRefField = null;
    private IFIntegerField vermoegenField = null;
    private IFIntegerField vSteuerField = null;
    /**
     * Shows the cantonal tariff text chosen in afterModelSet, while zivilstandBundField shows the
     * federal one.
     */
    private IFTextField zivilstandField = null;
    private JLabel maximalBetragLabel = null;
    private JLabel pauschalSteuerLabel = null;
    private JLabel verrechnungssteuerLabel = null;
    private JLabel steuerrueckbehaltUsaLabel = null;
    private JPanel rueckerstattungenPanel = null;
    private IFIntegerField pauschSteuerField = null;
    private IFIntegerField rueckbehaltUsaField = null;
    private IFIntegerField verrechnungsSteuerField = null;
    private JLabel verrechnungsanspruchLabel = null;
    private IFIntegerField verrechnungsBelastendField = null;
    /**
     * Its action command KalkDrucken is the key that executeCommand handles; afterModelSet
     * registers this dialog as its ActionListener.
     */
    private JButton printButton = null;
    private JPanel satzbestimmendPanel = null;
    private JLabel satzKantonLabel = null;
    private IFIntegerField satzbestKantonField = null;
    private JPanel dividendenPanel = null;
    private JLabel steuerbarLabel = null;
    private IFIntegerField dividendenSteuerbarField = null;
    private JLabel steuerbetragLabel = null;
    private IFIntegerField dividendenSteuerbetragField = null;
    private JLabel tarifBundLabel = null;
    private IFTextField zivilstandBundField = null;
    private JPanel resultPanel = null;
    /**
     * Holds the print button and the close button panel, and sits at the bottom right of the main
     * panel.
     */
    private JPanel buttonBar = null;
    // communes loaded from gemeinden_sz_2008.xml
    private Vector gemeindenList;

    /**
     * Creates the dialog without an owner.
     */
    public Kalkulator() {
        super();
        // Only builds the GUI; everything that needs the model waits for the binding hooks.
        initialize();
    }

    /**
     * Creates the dialog.
     *
     * @param owner the owning frame
     */
    public Kalkulator(Frame owner) {
        super(owner);
        // Same GUI construction as the ownerless constructor; the owner is later used for printing
        // and for positioning the dialog.
        initialize();
    }

    /**
     * Passes the current input values to the tax calculator and shows the
     * results.
     */
    public void recalculate() {
        // Every TaxBase setter below runs before any result getter, so the results reflect the
        // complete current input set.
        steuerrechner.setYear(DialogUtilities.getYearText(2));
        // The five amounts come from the disabled display fields, which mirror model values, and
        // are handed to TaxBase as text built by String.valueOf.
        String pAktiveInkomeLocalValue = String.valueOf(this.getDividendenSteuerbarField().getValue());
        String pEinkommenLocalValue = String.valueOf(this.getEinkommenField().getValue());
        String pVermoegenLocalValue = String.valueOf(this.getVermoegenField().getValue());
        String pEKBundLocalValue = String.valueOf(this.getEkBundField().getValue());
        String pSatzbestLocalValue = String.valueOf(this.getSatzbestKantonField().getValue());
        // kalkMarried is set in afterModelSet, so this method also depends on that hook having run
        // first.
        steuerrechner.setCivilStatus(kalkMarried);
        // The selected commune is passed as its toString text; with no selection the commune is
        // passed as an empty text instead.
        steuerrechner.setCommune(this.getGemeindeCombo().getValue() != null ? this.getGemeindeCombo().getValue().toString() : "");
        steuerrechner.setReformedCount(String.valueOf(NumberMath.toDoubleOrNaN(this.getKonfRefField().getValue())));
        steuerrechner.setCatholicCount(String.valueOf(NumberMath.toDoubleOrNaN(this.getKonfKathField().getValue())));
        steuerrechner.setOtherCode(String.valueOf(NumberMath.toDoubleOrNaN(this.getKonfOtherField().getValue())));
        // Each display field feeds exactly one setter: taxable income to setIncome,
        // rate-determining income to setSpouseIncome, wealth to setCapital, federal income to
        // setWealth and taxable dividends to setDeduction; changing any pairing changes every
        // result below.
        steuerrechner.setIncome(pEinkommenLocalValue);
        steuerrechner.setSpouseIncome(pSatzbestLocalValue);
        steuerrechner.setCapital(pVermoegenLocalValue);
        steuerrechner.setWealth(pEKBundLocalValue);
        steuerrechner.setDeduction(pAktiveInkomeLocalValue);
        this.getEkSteuerField().setValue(NumberMath.toDoubleOrNull(steuerrechner.communeIncomeTax()));
        this.getVSteuerField().setValue(NumberMath.toDoubleOrNull(steuerrechner.communeCapitalTax()));
        this.getBundBetragField().setValue(NumberMath.toDoubleOrNull(steuerrechner.postalBaseAmount()));
        this.getDividendenSteuerbetragField().setValue(NumberMath.toDoubleOrNull(steuerrechner.reducedCommuneTax()));

        // The two refund figures are taken from the refund calculator built in afterModelSet and
        // receive no input from this method.
        this.getVerrechnungsSteuerField().setValue(kalkRuckerstattung.getTaxOn35Percent());
        this.getRueckbehaltUsaField().setValue(kalkRuckerstattung.getWithholdingTotal());
        // The refund basis reads fields written just above, so these lines must stay after the
        // four setValue calls: cantonal income tax is combined with taxable income, the federal
        // amount with federal income, and the two partial results are combined with each other.
        Number pVerrechnungsField = NumberMath.sum(this.getEkSteuerField().getValue(), this.getEinkommenField()
                .getValue());
        Number pSatzbestField = NumberMath.sum(this.getBundBetragField().getValue(), this.getEkBundField().getValue());
        Number wResult = NumberMath.sum(pVerrechnungsField, pSatzbestField);
        // The combined value goes to calculateRefund, and its result is shown in the lump-sum
        // credit field.
        this.getPauschSteuerField().setValue(kalkRuckerstattung.calculateRefund(wResult));
    }

    /**
     * Rebuilds the three confession counters for the year suffix jahr from the taxpayer, from the
     * spouse when the status is Verheiratet, and from each child whose birth date lies inside a
     * year window and whose entry in the third list is not Nein.
     */
    private void countReligions(String jahr) {
        ModelContext pIFModel = getModel();
        // Resetting here means a repeated call replaces the earlier counts instead of adding to
        // them.
        konfRef = 0;
        konfKath = 0;
        konfAndere = 0;
        // Model ids are built by appending the suffix, so for jahr 02 the taxpayer's confession is
        // read from X_KONF02 and the status from X_ZIVST02.
        Object wValue = pIFModel.getValue("X_KONF" + jahr);
        this.countReligion(wValue);
        wValue = pIFModel.getValue("X_ZIVST" + jahr);
        // the spouse's confession only counts if married
        if ("Verheiratet".equals(wValue)) {
            wValue = pIFModel.getValue("X_EFKONF" + jahr);
            this.countReligion(wValue);
        }
        // The three lists are read at the same index i, so their entries must line up child by
        // child; findElement must find the first list, or size() fails with a
        // NullPointerException.
        IFList pIFList1 = (IFList) pIFModel.findElement("K1_KIGEB");
        IFList pIFList2 = (IFList) pIFModel.findElement("K1_KIKONF");
        IFList pIFList3 = (IFList) pIFModel.findElement("K1_KIWOHNHAUS" + jahr);
        // The window runs from 1 January of 1989 plus jahr to 31 December of 2006 plus jahr; for
        // jahr 02 that is 1991-01-01 through 2008-12-31, and jahr must parse as an integer or
        // parseInt throws NumberFormatException.
        Calendar pStartDate = new GregorianCalendar(1989 + Integer.parseInt(jahr), Calendar.JANUARY, 1);
        Calendar pEndDate = new GregorianCalendar(2006 + Integer.parseInt(jahr), Calendar.DECEMBER, 31);
        // The loop length comes from the first list only.
        for (int i = 0, n = pIFList1.size(); i < n; ++i) {
            Object wDate = pIFList1.getValue(i);
            // Only the exact value Nein skips the child; any other value, null included, lets the
            // child be counted.
            if ("Nein".equals(pIFList3.getValue(i))) {
                continue;
            }
            // Calendar.after and Calendar.before compare only against another Calendar and return
            // false for any other argument, so a birth date held as another type, or null, passes
            // both checks.
            if (pStartDate.after(wDate)) {
                continue;
            }
            // Both ends of the window are included, because only dates strictly before the start
            // or strictly after the end are skipped.
            if (pEndDate.before(wDate)) {
                continue;
            }
            // The child's confession goes through the same classification as the adults' values.
            wValue = pIFList2.getValue(i);
            this.countReligion(wValue);
        }
    }

    /**
     * This method initializes bundBetragField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getBundBetragField() {
        // Federal tax result written by recalculate; it is disabled with black disabled text so it
        // reads as a plain value.
        if (bundBetragField == null) {
            bundBetragField = new IFIntegerField();
            bundBetragField.setName("BSteuer02");
            bundBetragField.setDisabledTextColor(java.awt.Color.black);
            bundBetragField.setOpaque(false);
            bundBetragField.setEnabled(false);
            bundBetragField.setUpdateMode(2);
            bundBetragField.setModelId("Kalk1_BetragEinkommenBund");
            bundBetragField.setColumns(10);
        }
        return bundBetragField;
    }

    /**
     * This method initializes closeButtonPanel
     *
     * @return com.calbetra.swing.IFDefaultButtonPanel
     */
    private IFDefaultButtonPanel getCloseButtonPanel() {
        // Builds the panel named CloseButton on first call; buttonBar places it in column 1 to the
        // right of the print button.
        if (closeButtonPanel == null) {
            GridBagConstraints gbcPB = new GridBagConstraints();
            gbcPB.gridx = 1;
            gbcPB.gridy = 0;
            GridBagConstraints gbc_btnPrint1_1_ = new GridBagConstraints();
            gbc_btnPrint1_1_.gridx = 1;
            gbc_btnPrint1_1_.gridy = 0;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.anchor = GridBagConstraints.EAST;
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
            GridBagConstraints gbc_btnPrint1 = new GridBagConstraints();
            try {
                gbc_btnPrint1.gridx = 1;
                gbc_btnPrint1.gridy = 0;
                closeButtonPanel = new IFDefaultButtonPanel();
                closeButtonPanel.setName("CloseButton");
            } catch (Throwable e) {
                closeButtonPanel.add(getPrintButton(), gbcPB);
                closeButtonPanel.add(getPrintButton(), gbc_btnPrint1_1_);
                closeButtonPanel.add(getPrintButton(), gridBagConstraints2);
            }
        }
        return closeButtonPanel;
    }

    /**
     * This method initializes einkommenField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEinkommenField() {
        // Taxable cantonal income bound to K3_SteuerbaresEinkommen; recalculate passes it to
        // setIncome and uses it in the first part of the refund basis.
        if (einkommenField == null) {
            einkommenField = new IFIntegerField();
            einkommenField.setName("Einkommen02");
            einkommenField.setOpaque(false);
            einkommenField.setColumns(10);
            einkommenField.setDisabledTextColor(java.awt.Color.black);
            einkommenField.setUpdateMode(2);
            einkommenField.setEnabled(false);
            einkommenField.setModelId("K3_SteuerbaresEinkommen");
        }
        return einkommenField;
    }

    /**
     * This method initializes ekBundField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEkBundField() {
        // Federal taxable income bound to DBS1_SteuerbaresEinkommen; recalculate passes it to
        // setWealth and uses it in the second part of the refund basis.
        if (ekBundField == null) {
            ekBundField = new IFIntegerField();
            ekBundField.setName("EKBund02");
            ekBundField.setOpaque(false);
            ekBundField.setColumns(10);
            ekBundField.setDisabledTextColor(java.awt.Color.black);
            ekBundField.setUpdateMode(2);
            ekBundField.setEnabled(false);
            ekBundField.setModelId("DBS1_SteuerbaresEinkommen");
        }
        return ekBundField;
    }

    /**
     * This method initializes ekSteuerField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEkSteuerField() {
        // Cantonal income tax result from communeIncomeTax; recalculate pairs it with the taxable
        // income for the refund basis.
        if (ekSteuerField == null) {
            ekSteuerField = new IFIntegerField();
            ekSteuerField.setName("EKSteuer02");
            ekSteuerField.setDisabledTextColor(java.awt.Color.black);
            ekSteuerField.setOpaque(false);
            ekSteuerField.setEnabled(false);
            ekSteuerField.setModelId("Kalk1_EinkommenSteuerbetrag");
            ekSteuerField.setUpdateMode(2);
            ekSteuerField.setColumns(10);
        }
        return ekSteuerField;
    }

    /**
     * This method initializes gemeindeCombo
     *
     * @return com.calbetra.swing.IFComboBox
     */
    private IFComboBox getGemeindeCombo() {
        if (gemeindeCombo == null) {
            // This combo box is editable and follows the model, and changing it triggers recalculate.
            // The dialog binds the return's nodes directly (no shadow model), whose current value
            // the connecting mode without enabling shows; the same holds for the confession fields.
            // Its items come from beforeModelSet.
            gemeindeCombo = new IFComboBox();
            gemeindeCombo.setName("Gemeinde02");
            gemeindeCombo.setOpaque(false);
            gemeindeCombo.setEnabled(true);
            gemeindeCombo.setUpdateMode(IFComponent.CONNECT_NOENABLE);
            gemeindeCombo.setModelId("Kalk1_Gemeinde");
        }
        return gemeindeCombo;
    }

    /**
     * This method initializes the mainPanel
     *
     * @return the mainPanel object of the dialog content-pane
     */
    private JPanel getMainContentPanel() {
        // Lays the main panel out in two columns: the input panel spans both at row 1, the tax
        // burden and rate-determining panels stack in column 0 at rows 2 and 3, the result panel
        // fills column 1 over rows 2 and 3, and the button bar sits east in column 1 at row 6.
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.anchor = GridBagConstraints.EAST;
            gridBagConstraints6.gridy = 6;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridheight = 2;
            gridBagConstraints5.insets = new Insets(4, 12, 4, 12);
            gridBagConstraints5.gridy = 2;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridwidth = 1;
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.insets = new Insets(4, 12, 4, 12);
            gridBagConstraints4.gridy = 3;
            mainPanel = new JPanel();
            mainPanel.setName("IFDialogContentPane");
            mainPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc_angabenPanel = new GridBagConstraints();
            gbc_angabenPanel.gridx = 0;
            gbc_angabenPanel.gridy = 1;
            gbc_angabenPanel.fill = GridBagConstraints.BOTH;
            gbc_angabenPanel.gridwidth = 2;
            gbc_angabenPanel.insets = new Insets(8, 12, 4, 12);
            GridBagConstraints gbc_steuerbelastungPanel = new GridBagConstraints();
            gbc_steuerbelastungPanel.gridx = 0;
            gbc_steuerbelastungPanel.gridy = 2;
            gbc_steuerbelastungPanel.fill = GridBagConstraints.BOTH;
            gbc_steuerbelastungPanel.gridwidth = 1;
            gbc_steuerbelastungPanel.insets = new Insets(4, 12, 4, 12);
            // Each add calls a panel getter, so the whole component tree is built the first time
            // this method runs, which initialize triggers through setContentPane.
            mainPanel.add(getAngabenPanel(), gbc_angabenPanel);
            mainPanel.add(getSteuerbelastungPanel(), gbc_steuerbelastungPanel);
            mainPanel.add(getSatzbestimmendPanel(), gridBagConstraints4);
            mainPanel.add(getResultPanel(), gridBagConstraints5);
            mainPanel.add(getButtonBar(), gridBagConstraints6);
        }
        return mainPanel;
    }

    /**
     * This method initializes tarifKantonLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTarifKantonLabel() {
        // Label for the cantonal tariff row, placed at column 0, row 2 of the input panel.
        if (tarifKantonLabel == null) {
            tarifKantonLabel = new JLabel();
            tarifKantonLabel.setName("JLabel");
            tarifKantonLabel.setText("Tarif Kanton");
        }
        return tarifKantonLabel;
    }

    /**
     * This method initializes gemeindeLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getGemeindeLabel() {
        // Label for the commune row, placed at column 0, row 1 of the input panel.
        if (gemeindeLabel == null) {
            gemeindeLabel = new JLabel();
            gemeindeLabel.setName("JLabel1");
            gemeindeLabel.setText("Gemeinde");
        }
        return gemeindeLabel;
    }

    /**
     * This method initializes direkteBundessteuerLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getDirekteBundessteuerLabel() {
        // Label for the federal tax row of the tax burden panel.
        if (direkteBundessteuerLabel == null) {
            direkteBundessteuerLabel = new JLabel();
            direkteBundessteuerLabel.setName("JLabel10");
            direkteBundessteuerLabel.setText("Direkte Bundessteuer");
        }
        return direkteBundessteuerLabel;
    }

    /**
     * This method initializes maximalBetragLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getMaximalBetragLabel() {
        // Label placed at row 4 of the refund panel, level with the lump-sum field.
        if (maximalBetragLabel == null) {
            maximalBetragLabel = new JLabel();
            maximalBetragLabel.setName("JLabel101");
            maximalBetragLabel.setText("Maximal Betrag");
        }
        return maximalBetragLabel;
    }

    /**
     * This method initializes pauschalSteuerLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPauschalSteuerLabel() {
        if (pauschalSteuerLabel == null) {
            pauschalSteuerLabel = new JLabel();
            pauschalSteuerLabel.setName("JLabel11");
            pauschalSteuerLabel.setText("pauschale Steueranrechnung");
        }
        return pauschalSteuerLabel;
    }

    /**
     * This method initializes andereLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getAndereLabel() {
        if (andereLabel == null) {
            andereLabel = new JLabel();
            andereLabel.setName("JLabel121");
            andereLabel.setText("Andere");
        }
        return andereLabel;
    }

    /**
     * This method initializes konfessionenLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getKonfessionenLabel() {
        // Label for the confessions row, column 0, row 4 of the input panel.
        if (konfessionenLabel == null) {
            konfessionenLabel = new JLabel();
            konfessionenLabel.setName("JLabel2");
            konfessionenLabel.setText("Konfessionen");
        }
        return konfessionenLabel;
    }

    /**
     * This method initializes reformiertLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getReformiertLabel() {
        if (reformiertLabel == null) {
            reformiertLabel = new JLabel();
            reformiertLabel.setName("JLabel31");
            reformiertLabel.setText("Reformiert");
        }
        return reformiertLabel;
    }

    /**
     * This method initializes roemKathLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getRoemKathLabel() {
        if (roemKathLabel == null) {
            roemKathLabel = new JLabel();
            roemKathLabel.setName("JLabel41");
            roemKathLabel.setText("Röm.-kath.");
        }
        return roemKathLabel;
    }

    /**
     * This method initializes steuerbaresEinkommenLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getSteuerbaresEinkommenLabel() {
        // Label for the taxable income row, column 3, row 1 of the input panel.
        if (steuerbaresEinkommenLabel == null) {
            steuerbaresEinkommenLabel = new JLabel();
            steuerbaresEinkommenLabel.setName("JLabel5");
            steuerbaresEinkommenLabel.setText("Steuerbares Einkommen");
        }
        return steuerbaresEinkommenLabel;
    }

    /**
     * This method initializes steuerbaresVermoegenLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getSteuerbaresVermoegenLabel() {
        if (steuerbaresVermoegenLabel == null) {
            steuerbaresVermoegenLabel = new JLabel();
            steuerbaresVermoegenLabel.setName("JLabel6");
            steuerbaresVermoegenLabel.setText("Steuerbares Vermögen");
        }
        return steuerbaresVermoegenLabel;
    }

    /**
     * This method initializes einkommenBundLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getEinkommenBundLabel() {
        if (einkommenBundLabel == null) {
            einkommenBundLabel = new JLabel();
            einkommenBundLabel.setName("JLabel7");
            einkommenBundLabel.setText("Einkommen direkte Bundessteuer");
        }
        return einkommenBundLabel;
    }

    /**
     * This method initializes einkommenssteuerLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getEinkommenssteuerLabel() {
        if (einkommenssteuerLabel == null) {
            einkommenssteuerLabel = new JLabel();
            einkommenssteuerLabel.setName("JLabel8");
            einkommenssteuerLabel.setText("Einkommenssteuer");
        }
        return einkommenssteuerLabel;
    }

    /**
     * This method initializes verrechnungssteuerLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getVerrechnungssteuerLabel() {
        if (verrechnungssteuerLabel == null) {
            verrechnungssteuerLabel = new JLabel();
            verrechnungssteuerLabel.setName("JLabel81");
            verrechnungssteuerLabel.setText("Verrechnungssteuer");
        }
        return verrechnungssteuerLabel;
    }

    /**
     * This method initializes vermoegenssteuerLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getVermoegenssteuerLabel() {
        if (vermoegenssteuerLabel == null) {
            vermoegenssteuerLabel = new JLabel();
            vermoegenssteuerLabel.setName("JLabel9");
            vermoegenssteuerLabel.setText("Vermögenssteuer");
        }
        return vermoegenssteuerLabel;
    }

    /**
     * This method initializes steuerrueckbehaltUsaLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getSteuerrueckbehaltUsaLabel() {
        if (steuerrueckbehaltUsaLabel == null) {
            steuerrueckbehaltUsaLabel = new JLabel();
            steuerrueckbehaltUsaLabel.setName("JLabel91");
            steuerrueckbehaltUsaLabel.setText("Steuerrückbehalt USA");
        }
        return steuerrueckbehaltUsaLabel;
    }

    /**
     * This method initializes angabenPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getAngabenPanel() {
        // Arranges four rows: commune, cantonal tariff, federal tariff and confessions in columns
        // 0 and 2, plus taxable income, taxable wealth and federal income in columns 3 and 4 of
        // rows 1 to 3.
        if (angabenPanel == null) {
            GridBagConstraints gbc_einkommenBundField = new GridBagConstraints();
            gbc_einkommenBundField.fill = GridBagConstraints.HORIZONTAL;
            gbc_einkommenBundField.gridx = 4;
            gbc_einkommenBundField.gridy = 3;
            gbc_einkommenBundField.insets = new Insets(4, 12, 2, 4);
            GridBagConstraints gbc_vermoegenField = new GridBagConstraints();
            gbc_vermoegenField.fill = GridBagConstraints.HORIZONTAL;
            gbc_vermoegenField.gridx = 4;
            gbc_vermoegenField.gridy = 2;
            gbc_vermoegenField.insets = new Insets(4, 12, 2, 4);
            GridBagConstraints gbc_einkommenField = new GridBagConstraints();
            gbc_einkommenField.fill = GridBagConstraints.HORIZONTAL;
            gbc_einkommenField.gridx = 4;
            gbc_einkommenField.gridy = 1;
            gbc_einkommenField.insets = new Insets(4, 12, 2, 4);
            GridBagConstraints gbc_einkommenBundLabel = new GridBagConstraints();
            gbc_einkommenBundLabel.anchor = GridBagConstraints.WEST;
            gbc_einkommenBundLabel.gridx = 3;
            gbc_einkommenBundLabel.gridy = 3;
            gbc_einkommenBundLabel.weightx = 1.0;
            gbc_einkommenBundLabel.insets = new Insets(0, 12, 2, 4);
            GridBagConstraints gbc_steuerbaresVermoegenLabel = new GridBagConstraints();
            gbc_steuerbaresVermoegenLabel.anchor = GridBagConstraints.WEST;
            gbc_steuerbaresVermoegenLabel.gridx = 3;
            gbc_steuerbaresVermoegenLabel.gridy = 2;
            gbc_steuerbaresVermoegenLabel.weightx = 1.0;
            gbc_steuerbaresVermoegenLabel.insets = new Insets(0, 12, 2, 4);
            GridBagConstraints gbc_steuerbaresEinkommenLabel = new GridBagConstraints();
            gbc_steuerbaresEinkommenLabel.anchor = GridBagConstraints.WEST;
            gbc_steuerbaresEinkommenLabel.gridx = 3;
            gbc_steuerbaresEinkommenLabel.gridy = 1;
            gbc_steuerbaresEinkommenLabel.weightx = 1.0;
            gbc_steuerbaresEinkommenLabel.insets = new Insets(0, 12, 2, 4);
            GridBagConstraints gbc_zivilstandBundField = new GridBagConstraints();
            gbc_zivilstandBundField.fill = GridBagConstraints.HORIZONTAL;
            gbc_zivilstandBundField.gridy = 3;
            gbc_zivilstandBundField.weightx = 1.0;
            gbc_zivilstandBundField.insets = new Insets(4, 12, 2, 12);
            gbc_zivilstandBundField.gridx = 2;
            GridBagConstraints gbc_tarifBundLabel = new GridBagConstraints();
            gbc_tarifBundLabel.gridx = 0;
            gbc_tarifBundLabel.insets = new Insets(0, 4, 2, 4);
            gbc_tarifBundLabel.anchor = GridBagConstraints.WEST;
            gbc_tarifBundLabel.gridy = 3;
            // tarifBundLabel has no getter of its own and is created here, so it exists only once
            // this panel has been built.
            tarifBundLabel = new JLabel();
            tarifBundLabel.setName("JLabel");
            tarifBundLabel.setText("Tarif Bund");
            // The titled border marks the panel as the figures taken from the return.
            IFTitledBorder localBoard = new com.calbetra.swing.IFTitledBorder();
            localBoard.setTitle("Ihre Angaben in der Steuererklärung");

            angabenPanel = new JPanel();
            angabenPanel.setName("JPanel1");
            angabenPanel.setBorder(localBoard);
            angabenPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.gridy = 1;
            gridBagConstraints17.anchor = GridBagConstraints.WEST;
            gridBagConstraints17.insets = new Insets(0, 4, 2, 4);
            // This call returns the panel assigned just above; moving that assignment below these
            // adds would make the getter recurse without end.
            this.getAngabenPanel().add(getGemeindeLabel(), gridBagConstraints17);
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.gridy = 2;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.insets = new Insets(0, 4, 2, 4);
            this.getAngabenPanel().add(getTarifKantonLabel(), gridBagConstraints18);
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.gridy = 4;
            // Anchored to the top so the label lines up with the header row of the taller
            // confessions panel.
            gridBagConstraints19.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints19.insets = new Insets(4, 4, 2, 4);
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 1;
            gridBagConstraints20.gridy = 3;
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.insets = new Insets(4, 12, 4, 4);
            angabenPanel.add(getKonfessionenLabel(), gridBagConstraints19);
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 2;
            gridBagConstraints21.gridy = 4;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.insets = new Insets(4, 12, 4, 4);
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 2;
            gridBagConstraints22.gridy = 2;
            gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints22.weightx = 1.0;
            gridBagConstraints22.insets = new Insets(4, 12, 2, 12);
            angabenPanel.add(getKonfessionenPanel(), gridBagConstraints21);
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 2;
            gridBagConstraints23.gridy = 1;
            gridBagConstraints23.gridwidth = 1;
            gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.insets = new Insets(0, 12, 2, 12);
            // Constraints 22 put the cantonal tariff text at column 2, row 2, stretched
            // horizontally, and constraints 23 put the commune combo at column 2, row 1.
            angabenPanel.add(getZivilstandField(), gridBagConstraints22);
            angabenPanel.add(getGemeindeCombo(), gridBagConstraints23);

            angabenPanel.add(tarifBundLabel, gbc_tarifBundLabel);
            angabenPanel.add(getZivilstandBundField(), gbc_zivilstandBundField);
            angabenPanel.add(getSteuerbaresEinkommenLabel(), gbc_steuerbaresEinkommenLabel);
            angabenPanel.add(getSteuerbaresVermoegenLabel(), gbc_steuerbaresVermoegenLabel);
            angabenPanel.add(getEinkommenBundLabel(), gbc_einkommenBundLabel);
            // The three amount fields go to column 4, each in the same row as its label in column
            // 3.
            angabenPanel.add(getEinkommenField(), gbc_einkommenField);
            angabenPanel.add(getVermoegenField(), gbc_vermoegenField);
            angabenPanel.add(getEkBundField(), gbc_einkommenBundField);
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 2;
            gridBagConstraints24.gridy = 0;
            gridBagConstraints24.anchor = GridBagConstraints.WEST;
            gridBagConstraints24.insets = new Insets(0, 12, 2, 4);
        }
        return angabenPanel;
    }

    /**
     * This method initializes steuerbelastungPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSteuerbelastungPanel() {
        // Three result rows: income tax, wealth tax and federal tax labels in column 0, each with
        // its field in column 2 at rows 1 to 3.
        if (steuerbelastungPanel == null) {
            IFTitledBorder localBoard2 = new com.calbetra.swing.IFTitledBorder();
            localBoard2.setTitle("Voraussichtlich resultierende Steuerbelastung");

            steuerbelastungPanel = new JPanel();
            steuerbelastungPanel.setName("JPanel2");
            steuerbelastungPanel.setBorder(localBoard2);
            steuerbelastungPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 3;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.insets = new Insets(0, 4, 4, 4);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 2;
            gridBagConstraints8.gridy = 1;
            gridBagConstraints8.insets = new Insets(0, 4, 2, 4);

            steuerbelastungPanel.add(getEinkommenssteuerLabel(), gridBagConstraints3);
            steuerbelastungPanel.add(getVermoegenssteuerLabel(), gridBagConstraints4);
            steuerbelastungPanel.add(getDirekteBundessteuerLabel(), gridBagConstraints7);
            // Returns the instance assigned above; if the assignment came after these calls, the
            // getter would recurse without end.
            this.getSteuerbelastungPanel().add(getEkSteuerField(), gridBagConstraints8);

            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 2;
            gridBagConstraints9.gridy = 2;

            gridBagConstraints9.insets = new Insets(0, 4, 2, 4);
            this.getSteuerbelastungPanel().add(getVSteuerField(), gridBagConstraints9);

            GridBagConstraints gbc_bundBetragField = new GridBagConstraints();
            gbc_bundBetragField.gridy = 3;
            gbc_bundBetragField.gridx = 2;
            gbc_bundBetragField.insets = new Insets(0, 4, 4, 4);

            this.getSteuerbelastungPanel().add(getBundBetragField(), gbc_bundBetragField);

            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 2;
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.insets = new Insets(0, 4, 2, 4);

        }
        return steuerbelastungPanel;
    }

    /**
     * This method initializes rueckerstattungenPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getRueckerstattungenPanel() {
        // Refund rows: lottery withholding claim at row 1, withholding tax at row 2, USA retention
        // at row 3, maximum amount label at row 4 and lump-sum credit label at row 6, with their
        // fields in column 2.
        if (rueckerstattungenPanel == null) {
            GridBagConstraints gbc_verrechnungsBelastendField = new GridBagConstraints();
            gbc_verrechnungsBelastendField.fill = GridBagConstraints.VERTICAL;
            gbc_verrechnungsBelastendField.gridx = 2;
            gbc_verrechnungsBelastendField.gridy = 1;
            gbc_verrechnungsBelastendField.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gbc_verrechnungsanspruchLabel = new GridBagConstraints();
            gbc_verrechnungsanspruchLabel.gridx = 0;
            gbc_verrechnungsanspruchLabel.anchor = GridBagConstraints.WEST;
            gbc_verrechnungsanspruchLabel.fill = GridBagConstraints.NONE;
            gbc_verrechnungsanspruchLabel.insets = new Insets(0, 4, 2, 4);
            gbc_verrechnungsanspruchLabel.weightx = 1.0;
            gbc_verrechnungsanspruchLabel.gridy = 1;
            // Created inline without a getter, so it exists only after this panel is built.
            verrechnungsanspruchLabel = new JLabel();
            verrechnungsanspruchLabel.setText("Verrechnungssteueranspruch Lotto");

            IFTitledBorder localBoard4 = new com.calbetra.swing.IFTitledBorder();
            localBoard4.setTitle("Beantragte Rückerstattungen");
            rueckerstattungenPanel = new JPanel();
            rueckerstattungenPanel.setName("JPanel3");
            rueckerstattungenPanel.setBorder(localBoard4);
            rueckerstattungenPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 2;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 3;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 4;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.weightx = 1.0;
            gridBagConstraints12.insets = new Insets(0, 4, 0, 4);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 2;
            gridBagConstraints13.gridy = 2;
            gridBagConstraints13.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 2;
            gridBagConstraints14.gridy = 3;
            gridBagConstraints14.insets = new Insets(0, 4, 2, 4);
            // Labels go to column 0 with weightx 1, so they take the spare width and keep the
            // amounts aligned on the right.
            rueckerstattungenPanel.add(getVerrechnungssteuerLabel(), gridBagConstraints10);
            rueckerstattungenPanel.add(getSteuerrueckbehaltUsaLabel(), gridBagConstraints11);
            rueckerstattungenPanel.add(getMaximalBetragLabel(), gridBagConstraints12);
            rueckerstattungenPanel.add(getVerrechnungsSteuerField(), gridBagConstraints13);

            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 2;
            gridBagConstraints15.gridy = 4;
            gridBagConstraints15.anchor = GridBagConstraints.NORTH;
            // A height of three rows with anchor NORTH lets the lump-sum field span rows 4 to 6
            // while staying level with the Maximal Betrag label.
            gridBagConstraints15.gridheight = 3;
            gridBagConstraints15.insets = new Insets(0, 4, 2, 4);
            rueckerstattungenPanel.add(getRueckbehaltUsaField(), gridBagConstraints14);

            GridBagConstraints gridBagConstraints13_1_ = new GridBagConstraints();
            gridBagConstraints13_1_.gridx = 2;
            gridBagConstraints13_1_.gridy = 0;
            gridBagConstraints13_1_.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gbc_pauschalSteuerLabel = new GridBagConstraints();
            gbc_pauschalSteuerLabel.gridx = 0;
            gbc_pauschalSteuerLabel.gridy = 6;
            gbc_pauschalSteuerLabel.anchor = GridBagConstraints.WEST;
            gbc_pauschalSteuerLabel.weightx = 1.0;
            gbc_pauschalSteuerLabel.insets = new Insets(0, 4, 4, 4);
            rueckerstattungenPanel.add(getPauschSteuerField(), gridBagConstraints15);
            rueckerstattungenPanel.add(getPauschalSteuerLabel(), gbc_pauschalSteuerLabel);
            rueckerstattungenPanel.add(verrechnungsanspruchLabel, gbc_verrechnungsanspruchLabel);
            rueckerstattungenPanel.add(getVerrechnungsBelastendField(), gbc_verrechnungsBelastendField);
        }
        return rueckerstattungenPanel;
    }

    /**
     * This method initializes konfessionenPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getKonfessionenPanel() {
        // Two-row grid with the headers Röm.-kath., Reformiert and Andere on row 0 and the
        // matching count fields beneath them on row 1.
        if (konfessionenPanel == null) {
            konfessionenPanel = new JPanel();
            konfessionenPanel.setName("Konfessionen02");
            konfessionenPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.insets = new Insets(0, 0, 0, 8);
            // Returns the panel assigned above, so the assignment has to stay ahead of these
            // calls.
            this.getKonfessionenPanel().add(getRoemKathLabel(), gridBagConstraints11);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.insets = new Insets(0, 4, 0, 8);
            this.getKonfessionenPanel().add(getReformiertLabel(), gridBagConstraints12);
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.gridy = 1;
            gridBagConstraints15.insets = new Insets(4, 0, 0, 8);
            this.getKonfessionenPanel().add(getKonfKathField(), gridBagConstraints15);
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 1;
            gridBagConstraints16.gridy = 1;
            gridBagConstraints16.insets = new Insets(4, 4, 0, 8);
            this.getKonfessionenPanel().add(getKonfRefField(), gridBagConstraints16);
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 2;
            gridBagConstraints17.gridy = 0;
            gridBagConstraints17.insets = new Insets(0, 4, 0, 0);
            this.getKonfessionenPanel().add(getAndereLabel(), gridBagConstraints17);
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 2;
            gridBagConstraints18.gridy = 1;
            gridBagConstraints18.insets = new Insets(4, 4, 0, 0);
            this.getKonfessionenPanel().add(getKonfOtherField(), gridBagConstraints18);
        }
        return konfessionenPanel;
    }

    /**
     * This method initializes konfKathField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getKonfKathField() {
        // Editable Catholic count bound to Kalk1_KonfessionKath, which afterModelSet fills from
        // countReligions; inputValueChanged reruns recalculate when it changes.
        if (konfKathField == null) {
            konfKathField = new IFIntegerField();
            konfKathField.setName("KonfKath02");
            konfKathField.setUpdateMode(IFComponent.CONNECT_NOENABLE);
            konfKathField.setModelId("Kalk1_KonfessionKath");
            konfKathField.setColumns(5);
        }
        return konfKathField;
    }

    /**
     * This method initializes konfOtherField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getKonfOtherField() {
        // Editable count of other confessions bound to Kalk1_KonfessionAndere; recalculate passes
        // its value to setOtherCode.
        if (konfOtherField == null) {
            konfOtherField = new IFIntegerField();
            konfOtherField.setName("KonfOther02");
            konfOtherField.setModelId("Kalk1_KonfessionAndere");
            konfOtherField.setUpdateMode(IFComponent.CONNECT_NOENABLE);
            konfOtherField.setColumns(5);
        }
        return konfOtherField;
    }

    /**
     * This method initializes konfRefField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getKonfRefField() {
        // Editable Reformed count bound to Kalk1_KonfessionRef; recalculate passes its value to
        // setReformedCount.
        if (konfRefField == null) {
            konfRefField = new IFIntegerField();
            konfRefField.setName("KonfRef02");
            konfRefField.setUpdateMode(IFComponent.CONNECT_NOENABLE);
            konfRefField.setModelId("Kalk1_KonfessionRef");
            konfRefField.setColumns(5);
        }
        return konfRefField;
    }

    /**
     * This method initializes pauschSteuerField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPauschSteuerField() {
        // Shows the result of calculateRefund; it is disabled, so only recalculate changes it.
        if (pauschSteuerField == null) {
            pauschSteuerField = new IFIntegerField();
            pauschSteuerField.setName("PauschSteuer");
            pauschSteuerField.setDisabledTextColor(java.awt.Color.black);
            pauschSteuerField.setOpaque(false);
            pauschSteuerField.setEnabled(false);
            pauschSteuerField.setUpdateMode(2);
            pauschSteuerField.setModelId("Kalk1_MaxPauschSteuerrechnung");
            pauschSteuerField.setColumns(10);
        }
        return pauschSteuerField;
    }

    /**
     * This method initializes rueckbehaltUsaField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getRueckbehaltUsaField() {
        // Shows getWithholdingTotal from the refund calculator, written on each recalculate.
        if (rueckbehaltUsaField == null) {
            rueckbehaltUsaField = new IFIntegerField();
            rueckbehaltUsaField.setName("RueckbehaltUSA");
            rueckbehaltUsaField.setDisabledTextColor(java.awt.Color.black);
            rueckbehaltUsaField.setOpaque(false);
            rueckbehaltUsaField.setEnabled(false);
            rueckbehaltUsaField.setUpdateMode(2);
            rueckbehaltUsaField.setModelId("Kalk1_SteuerrueckbehaltUSA");
            rueckbehaltUsaField.setColumns(10);
        }
        return rueckbehaltUsaField;
    }

    /**
     * This method initializes vermoegenField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getVermoegenField() {
        // Taxable wealth bound to K4_SBVERM02; recalculate passes it to setCapital.
        if (vermoegenField == null) {
            vermoegenField = new IFIntegerField();
            vermoegenField.setName("Vermoegen02");
            vermoegenField.setOpaque(false);
            vermoegenField.setColumns(10);
            vermoegenField.setDisabledTextColor(java.awt.Color.black);
            vermoegenField.setUpdateMode(2);
            vermoegenField.setEnabled(false);
            vermoegenField.setModelId("K4_SBVERM02");
        }
        return vermoegenField;
    }

    /**
     * This method initializes verrechnungsSteuerField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getVerrechnungsSteuerField() {
        // Shows getTaxOn35Percent from the refund calculator, written on each recalculate.
        if (verrechnungsSteuerField == null) {
            verrechnungsSteuerField = new IFIntegerField();
            verrechnungsSteuerField.setName("VSt");
            verrechnungsSteuerField.setDisabledTextColor(java.awt.Color.black);
            verrechnungsSteuerField.setOpaque(false);
            verrechnungsSteuerField.setEnabled(false);
            verrechnungsSteuerField.setModelId("Kalk1_Verrechnungssteuer");
            verrechnungsSteuerField.setUpdateMode(2);
            verrechnungsSteuerField.setColumns(10);
        }
        return verrechnungsSteuerField;
    }

    /**
     * This method initializes vSteuerField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getVSteuerField() {
        // Shows the communeCapitalTax result from TaxBase.
        if (vSteuerField == null) {
            vSteuerField = new IFIntegerField();
            vSteuerField.setName("VSteuer02");
            vSteuerField.setDisabledTextColor(java.awt.Color.black);
            vSteuerField.setOpaque(false);
            vSteuerField.setEnabled(false);
            vSteuerField.setModelId("Kalk1_VermoegenBetrag");
            vSteuerField.setUpdateMode(2);
            vSteuerField.setColumns(10);
        }
        return vSteuerField;
    }

    /**
     * This method initializes zivilstandField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getZivilstandField() {
        // Shows the cantonal tariff text chosen in afterModelSet: Teilsplitting for the married
        // and partial-splitting cases, Alleinstehend otherwise.
        if (zivilstandField == null) {
            zivilstandField = new IFTextField();
            zivilstandField.setName("Zivilstand02");
            zivilstandField.setOpaque(false);
            zivilstandField.setColumns(20);
            zivilstandField.setModelId("Kalk1_Zivilstand");
            zivilstandField.setDisabledTextColor(java.awt.Color.black);
            zivilstandField.setUpdateMode(2);
            zivilstandField.setEnabled(false);
        }
        return zivilstandField;
    }

    /**
     * Classifies one confession value: null is ignored, the exact texts Röm.-kath. and Reformiert
     * count as Catholic and Reformed, and every other value counts as other. For example
     * Reformiert, Röm.-kath. and reformiert give konfRef 1, konfKath 1 and konfAndere 1, because
     * equals is exact and case-sensitive.
     */
    private void countReligion(Object pValue) {

        if (pValue == null)
            return;

        if ("Röm.-kath.".equals(pValue)) {
            ++konfKath;
        } else if ("Reformiert".equals(pValue)) {
            ++konfRef;
        } else {
            ++konfAndere;
        }
    }

    /**
     * This method initializes the graphical user interface
     */
    private void initialize() {
        this.setUseShadowModel(false);
        this.setName("Kalkulator");
        // Disposing on close releases the dialog, so each use needs a new instance.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        // This fixed size is replaced when afterModelSet calls pack.
        this.setSize(691, 656);
        // Modal, so the owner frame is blocked while the calculator is open.
        this.setModal(true);
        this.setTitle("eTax.schwyz Steuerkalkulator");
        // Setting the content pane builds every component through the getters before any model is
        // bound.
        this.setContentPane(getMainContentPanel());
    }

    /**
     * Only the commune selection and the three confession counters trigger a recalculation. These
     * are the fields that are enabled and connected to the model. All other value fields are
     * disabled, use update mode 2, and are display only.
     */
    public void inputValueChanged(InputValueEvent pValue) {
        // Sources are compared by identity with the lazily created instances, so these getters
        // must return the same objects the listeners were registered on in afterModelSet.
        if ((pValue.getSource() == getGemeindeCombo())
                || (pValue.getSource() == getKonfRefField())
                || (pValue.getSource() == getKonfKathField())
                || (pValue.getSource() == getKonfOtherField()))
            recalculate();
    }

    /**
     * Handles the print command whose key matches the print button's action command; every other
     * key goes to the superclass.
     */
    public void executeCommand(java.awt.Component source, String key, Object value) {
        // key must not be null, because equals is called on it.
        if (key.equals("KalkDrucken")) {
            // Committing first writes pending dialog values into the model, so the printout shows
            // what is on screen.
            this.commit();
            // The bound model must be a FormsDocument; any other type throws ClassCastException
            // here.
            FormsDocument pDokument = (FormsDocument) this.getModel();
            FormsetNode pSettings = (FormsetNode) pDokument.findElement("Kalk");
            // Without a Kalk formset in the document, the command ends without printing anything.
            if (pSettings == null )
                return;
            // Printing runs only when startPrinting returns true, and stopPrinting sits in finally
            // so it also runs when printFormset throws.
            if (PrintUtils.startPrinting((IFFrame) getOwnerFrame(), this.getModel().getApplication().getPreferences(), null)) {
                try {
                    PrintUtils.printFormset((IFFrame) getOwnerFrame(), pSettings, true);
                } finally {
                    PrintUtils.stopPrinting((IFFrame) this.getOwnerFrame(), (Runnable) null);
                }
            }
        } else
            super.executeCommand(source, key, value);

    }

    /**
     * Called from beforeBinding: creates a new TaxBase and appends each commune read from
     * gemeinden_sz_2008.xml to the combo box, keeping the same Vector for the residence check in
     * afterModelSet.
     */
    protected void beforeModelSet() {
        steuerrechner = new TaxBase();
        gemeindenList = steuerrechner.listCommunes("gemeinden_sz_2008.xml");
        Enumeration pEnum = gemeindenList.elements();
        for (; pEnum.hasMoreElements();) {
            Object pValue = pEnum.nextElement();
            this.getGemeindeCombo().addItem(pValue);
        }

    }

    /**
     * Called from afterBinding once the model is bound; it sets up everything recalculate needs,
     * and the listeners are added only after kalkRuckerstattung exists.
     */
    public void afterModelSet() {
        Object localStoreValue = null;
        // Spouse data is loaded into the model before the refund calculator is created from that
        // model.
        DialogUtilities.loadSpouseInfo(getModel());
        kalkRuckerstattung = new Rueckerstattungskalkulator(getModel());
        this.getPrintButton().addActionListener(this);
        this.getGemeindeCombo().addInputValueListener(this);
        this.getKonfRefField().addInputValueListener(this);
        this.getKonfKathField().addInputValueListener(this);
        this.getKonfOtherField().addInputValueListener(this);
        // The cast requires the status value to be a String or null; any other type throws
        // ClassCastException.
        localStoreValue = (String) getModel().getValue("X_ZIVST02");
        // Verheiratet is tested first, so a married return with the partial-splitting flag set
        // still gets codeMarried rather than codeSplitting.
        if ("Verheiratet".equals(localStoreValue)) {
            this.getZivilstandField().setValue("Teilsplitting");
            this.getZivilstandBundField().setValue("Verheiratet");
            kalkMarried = codeMarried;
        } else if (NumberMath.isTrue(getModel().getValue("K1_TeilSplitting"))) {
            this.getZivilstandField().setValue("Teilsplitting");
            this.getZivilstandBundField().setValue("Verheiratet");
            kalkMarried = codeSplitting;
        } else {
            this.getZivilstandField().setValue("Alleinstehend");
            this.getZivilstandBundField().setValue("Alleinstehend");
            kalkMarried = codeSingle;
        }
        // Counts for suffix 02 are written as Long values into the three confession model ids,
        // which the confession fields show.
        this.countReligions("02");
        this.getModel().setValue("Kalk1_KonfessionRef",new Long(konfRef));
        this.getModel().setValue("Kalk1_KonfessionKath",new Long(konfKath));
        this.getModel().setValue("Kalk1_KonfessionAndere",new Long(konfAndere));
        // preselect the commune of residence if it is a known commune
        localStoreValue = this.getModel().getValue("W1_WOHNSITZ02");
        // The residence is preselected only when it equals an entry of gemeindenList, since
        // Vector.contains uses equals; otherwise the commune is cleared and no results appear
        // until the user picks one.
        if ((localStoreValue == null) || !gemeindenList.contains(localStoreValue))
            this.getModel().setValue("Kalk1_Gemeinde", null);
        else {
            this.getModel().setValue("Kalk1_Gemeinde", localStoreValue);
            // The only recalculate call during setup; it runs after the status code and confession
            // counts are in place.
            recalculate();
        }
        // pack sizes the dialog to its components, replacing the size from initialize, and comes
        // before positioning so the final size is used.
        this.pack();
        positionNear(this.getOwnerFrame());
    }

    /**
     * This method initializes verrechnungsBelastendField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getVerrechnungsBelastendField() {
        // Lottery withholding claim bound to Kalk1_VerrechnungssteuerLotto; recalculate never
        // writes it, so it shows only the model's value.
        if (verrechnungsBelastendField == null) {
            verrechnungsBelastendField = new IFIntegerField();
            verrechnungsBelastendField.setName("VerrechnungsBelastend");
            verrechnungsBelastendField.setModelId("Kalk1_VerrechnungssteuerLotto");
            verrechnungsBelastendField.setDisabledTextColor(java.awt.Color.black);
            verrechnungsBelastendField.setOpaque(false);
            verrechnungsBelastendField.setEnabled(false);
            verrechnungsBelastendField.setUpdateMode(2);
            verrechnungsBelastendField.setColumns(10);
        }
        return verrechnungsBelastendField;
    }

    /**
     * This method initializes printButton
     *
     * @return javax.swing.JButton
     */
    private JButton getPrintButton() {
        // Placed in buttonBar; clicks reach this dialog as an ActionListener registered in
        // afterModelSet.
        if (printButton == null) {
            printButton = new JButton();
            printButton.setText("Drucken");
            printButton.setActionCommand("KalkDrucken");
        }
        return printButton;
    }

    /**
     * This method initializes satzbestimmendPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSatzbestimmendPanel() {
        // Holds one row: the rate-determining cantonal income label in column 0 and its field in
        // column 2.
        if (satzbestimmendPanel == null) {
            IFTitledBorder localBoard2 = new com.calbetra.swing.IFTitledBorder();
            localBoard2.setTitle("Voraussichtlich resultierende Steuerbelastung");

            GridBagConstraints serviceGridBagConstraints2_1_ = new GridBagConstraints();
            serviceGridBagConstraints2_1_.insets = new Insets(0, 4, 2, 4);
            serviceGridBagConstraints2_1_.gridy = 1;
            serviceGridBagConstraints2_1_.gridx = 2;

            GridBagConstraints localLabelModulHWR_gbc1_1_L1_ = new GridBagConstraints();
            localLabelModulHWR_gbc1_1_L1_.anchor = GridBagConstraints.WEST;
            localLabelModulHWR_gbc1_1_L1_.insets = new Insets(0, 4, 2, 4);
            localLabelModulHWR_gbc1_1_L1_.gridx = 0;
            localLabelModulHWR_gbc1_1_L1_.gridy = 1;
            localLabelModulHWR_gbc1_1_L1_.weightx = 1.0;
            localLabelModulHWR_gbc1_1_L1_.fill = GridBagConstraints.HORIZONTAL;
            satzKantonLabel = new JLabel();
            satzKantonLabel.setName("JLabel8");
            satzKantonLabel.setText("Einkommen satzbestimmend Kanton");

            satzbestimmendPanel = new JPanel();
            satzbestimmendPanel.setLayout(new GridBagLayout());
            satzbestimmendPanel.setName("JPanel2");
            // Uses a standard Swing titled border, unlike the IFTitledBorder of the other panels.
            satzbestimmendPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Satzbestimmend", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
            satzbestimmendPanel.add(satzKantonLabel, localLabelModulHWR_gbc1_1_L1_);
            satzbestimmendPanel.add(getSatzbestKantonField(), serviceGridBagConstraints2_1_);
        }
        return satzbestimmendPanel;
    }

    /**
     * This method initializes satzbestKantonField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getSatzbestKantonField() {
        // Rate-determining cantonal income bound to K2_SatzbestimmendWohnsitz; recalculate passes
        // it to setSpouseIncome.
        if (satzbestKantonField == null) {
            satzbestKantonField = new IFIntegerField();
            satzbestKantonField.setDisabledTextColor(java.awt.Color.black);
            satzbestKantonField.setOpaque(false);
            satzbestKantonField.setEnabled(false);
            satzbestKantonField.setColumns(10);
            satzbestKantonField.setModelId("K2_SatzbestimmendWohnsitz");
            satzbestKantonField.setUpdateMode(2);
            satzbestKantonField.setName("satzbestKanton");
        }
        return satzbestKantonField;
    }

    /**
     * This method initializes dividendenPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDividendenPanel() {
        // Two rows: taxable dividends at row 1 and the resulting tax amount at row 2, labels in
        // column 0 and fields in column 2.
        if (dividendenPanel == null) {
            GridBagConstraints servicGridBagConstraints2_3_ = new GridBagConstraints();
            servicGridBagConstraints2_3_.fill = GridBagConstraints.NONE;
            servicGridBagConstraints2_3_.gridy = 2;
            servicGridBagConstraints2_3_.insets = new Insets(0, 4, 2, 4);
            servicGridBagConstraints2_3_.gridx = 2;

            GridBagConstraints localLabelModulHWR_gbc1_1_L1_2_ = new GridBagConstraints();
            localLabelModulHWR_gbc1_1_L1_2_.gridx = 0;
            localLabelModulHWR_gbc1_1_L1_2_.anchor = GridBagConstraints.WEST;
            localLabelModulHWR_gbc1_1_L1_2_.insets = new Insets(0, 4, 2, 4);
            localLabelModulHWR_gbc1_1_L1_2_.fill = GridBagConstraints.HORIZONTAL;
            localLabelModulHWR_gbc1_1_L1_2_.gridy = 2;
            steuerbetragLabel = new JLabel();
            steuerbetragLabel.setName("JLabel8");
            steuerbetragLabel.setText("Steuerbetrag");

            GridBagConstraints servicGridBagConstraints2_2_ = new GridBagConstraints();
            servicGridBagConstraints2_2_.insets = new Insets(0, 4, 2, 4);
            servicGridBagConstraints2_2_.gridy = 1;
            servicGridBagConstraints2_2_.gridx = 2;

            GridBagConstraints localLabelModulHWR_gbc1_1_L1_dividends = new GridBagConstraints();
            localLabelModulHWR_gbc1_1_L1_dividends.anchor = GridBagConstraints.WEST;
            localLabelModulHWR_gbc1_1_L1_dividends.insets = new Insets(0, 4, 2, 4);
            localLabelModulHWR_gbc1_1_L1_dividends.gridx = 0;
            localLabelModulHWR_gbc1_1_L1_dividends.gridy = 1;
            localLabelModulHWR_gbc1_1_L1_dividends.weightx = 1.0;
            localLabelModulHWR_gbc1_1_L1_dividends.fill = GridBagConstraints.HORIZONTAL;
            steuerbarLabel = new JLabel();
            steuerbarLabel.setName("JLabel8");
            steuerbarLabel.setText("Steuerbar");

            dividendenPanel = new JPanel();
            dividendenPanel.setLayout(new GridBagLayout());
            dividendenPanel.setName("JPanel2");
            dividendenPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Dividenden aus massgeblicher Beteiligung (mind. 5%)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
            dividendenPanel.add(steuerbarLabel, localLabelModulHWR_gbc1_1_L1_dividends);
            dividendenPanel.add(getDividendenSteuerbarField(), servicGridBagConstraints2_2_);

            dividendenPanel.add(steuerbetragLabel, localLabelModulHWR_gbc1_1_L1_2_);
            dividendenPanel.add(getDividendenSteuerbetragField(), servicGridBagConstraints2_3_);
        }
        return dividendenPanel;
    }

    /**
     * This method initializes dividendenSteuerbarField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getDividendenSteuerbarField() {
        // Taxable dividends bound to Kalk1_DividendenSteuerbar; recalculate passes them to
        // setDeduction.
        if (dividendenSteuerbarField == null) {
            dividendenSteuerbarField = new IFIntegerField();
            dividendenSteuerbarField.setEnabled(false);
            dividendenSteuerbarField.setOpaque(false);
            dividendenSteuerbarField.setDisabledTextColor(java.awt.Color.black);
            dividendenSteuerbarField.setColumns(10);
            dividendenSteuerbarField.setModelId("Kalk1_DividendenSteuerbar");
            dividendenSteuerbarField.setUpdateMode(2);
            dividendenSteuerbarField.setName("satzbestKanton");
        }
        return dividendenSteuerbarField;
    }

    /**
     * This method initializes dividendenSteuerbetragField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getDividendenSteuerbetragField() {
        // Shows the reducedCommuneTax result from TaxBase, written on each recalculate.
        if (dividendenSteuerbetragField == null) {
            dividendenSteuerbetragField = new IFIntegerField();
            dividendenSteuerbetragField.setEnabled(false);
            dividendenSteuerbetragField.setOpaque(false);
            dividendenSteuerbetragField.setDisabledTextColor(java.awt.Color.black);
            dividendenSteuerbetragField.setColumns(10);
            dividendenSteuerbetragField.setModelId("Kalk1_DividendenSteuerbetrag");
            dividendenSteuerbetragField.setUpdateMode(2);
            dividendenSteuerbetragField.setName("satzbestKanton");
        }
        return dividendenSteuerbetragField;
    }

    /**
     * This method initializes zivilstandBundField
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getZivilstandBundField() {
        // Federal tariff text: Verheiratet for the married and partial-splitting cases,
        // Alleinstehend otherwise, as set in afterModelSet.
        if (zivilstandBundField == null) {
            zivilstandBundField = new IFTextField();
            zivilstandBundField.setOpaque(false);
            zivilstandBundField.setDisabledTextColor(java.awt.Color.black);
            zivilstandBundField.setColumns(20);
            zivilstandBundField.setModelId("Kalk1_ZivilstandBund");
            zivilstandBundField.setUpdateMode(2);
            zivilstandBundField.setName("Zivilstand02");
            zivilstandBundField.setEnabled(false);
        }
        return zivilstandBundField;
    }

    /**
     * This method initializes resultPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getResultPanel() {
        // Stacks the dividends panel at row 0, spanning two columns, above the refund panel at row
        // 1.
        if (resultPanel == null) {
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.fill = GridBagConstraints.BOTH;
            gridBagConstraints41.gridwidth = 1;
            gridBagConstraints41.gridx = 0;
            gridBagConstraints41.gridy = 1;
            gridBagConstraints41.insets = new Insets(4, 0, 0, 0);
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.fill = GridBagConstraints.BOTH;
            gridBagConstraints31.gridwidth = 2;
            gridBagConstraints31.gridx = 0;
            gridBagConstraints31.gridy = 0;
            gridBagConstraints31.insets = new Insets(0, 0, 4, 0);
            resultPanel = new JPanel();
            resultPanel.setLayout(new GridBagLayout());

            resultPanel.add(getDividendenPanel(), gridBagConstraints31);
            resultPanel.add(getRueckerstattungenPanel(), gridBagConstraints41);
        }
        return resultPanel;
    }

    /**
     * This method initializes buttonBar
     *
     * @return javax.swing.JPanel
     */
    private JPanel getButtonBar() {
        // The print button is added first with relative placement and weight 1, so it takes the
        // free width and sits at the east edge; the close panel follows at column 1.
        if (buttonBar == null) {
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.anchor = GridBagConstraints.EAST;
            gridBagConstraints21.insets = new Insets(4, 0, 4, 12);
            gridBagConstraints21.gridx = 1;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.fill = GridBagConstraints.NONE;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.anchor = GridBagConstraints.EAST;
            // -1 is GridBagConstraints.RELATIVE, which places the button after the previously
            // added component.
            gridBagConstraints13.gridx = -1;
            gridBagConstraints13.gridy = -1;
            gridBagConstraints13.weightx = 1.0D;
            gridBagConstraints13.insets = new Insets(4, 0, 4, 4);
            buttonBar = new JPanel();
            buttonBar.setLayout(new GridBagLayout());
            buttonBar.add(getPrintButton(), gridBagConstraints13);
            buttonBar.add(getCloseButtonPanel(), gridBagConstraints21);
        }
        return buttonBar;
    }

    /**
     * Runs the superclass steps first and then loads the communes, so the combo holds its items
     * before afterBinding preselects the residence.
     */
    protected void beforeBinding() {
        super.beforeBinding();
        beforeModelSet();
    }

    /**
     * Runs the dialog setup only after the superclass has bound the model, because afterModelSet
     * reads and writes model values.
     */
    protected void afterBinding() {
        super.afterBinding();
        afterModelSet();
    }
}
