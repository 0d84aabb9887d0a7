/*
 * Builds the Swing form for income from self-employment without bookkeeping. The form has a header
 * row holding the business description, a three-tab pane (turnover, business expenses,
 * corrections), and a bottom row with the income total. Every widget comes from a getter that
 * creates it on first call and caches it in a field. The constructor calls initialize, and
 * initialize calls getContentPane, so the whole tree is built once when the panel is constructed.
 * Input widgets get a model id and an update mode, and the framework classes use these to bind
 * them. setDipData picks the visible tab from a "tab" parameter and then hands all parameters to
 * the superclass.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Angaben zum Geschäft für sebstständig Erwerbende ohne Buchführung.
 *
 */
public class EinkommenSelbststaendig extends FormMainPanel {

    /**
     * Every component field starts as null and is set once by its own getter, or for three labels
     * by the panel getter that places them. Null therefore only means "not built yet", and after
     * the constructor finishes none of the placed components is null. contentPane is the root that
     * initialize adds to this panel.
     */
    private JPanel contentPane = null;
    private JLabel labelAdults = null;
    private JLabel labelChildren = null;
    private JLabel labelTurnoverCalc = null;
    private JLabel labelCash = null;
    private JLabel labelPostAccount = null;
    private JLabel labelBankAccount = null;
    private JLabel labelOffsetting = null;
    private JLabel labelNatural = null;
    private JLabel labelBusiness = null;
    private JLabel labelTaxpayerFamily = null;
    /**
     * panelName is the header row with the business label and description field. It spans the full
     * width of contentPane above the tabs.
     */
    private JPanel panelName = null;
    private JPanel panelPersons = null;
    /**
     * The tab order fixed in getTabbedPane is 0 turnover, 1 expenses, 2 corrections. setDipData
     * selects tabs by these indexes.
     */
    private JTabbedPane tabbedPane = null;
    private JPanel pageTurnover = null;
    private JLabel labelEmployees = null;
    private JLabel labelPersons = null;
    private JLabel labelTotalTurnover = null;
    private JLabel labelSalesRevenue = null;
    private JLabel labelIncome = null;
    private JPanel panelEmployees = null;
    private JPanel panelIncome = null;
    private JLabel labelStockEnd = null;
    private JLabel labelCorrections = null;
    private JLabel labelStockStart = null;
    private JLabel labelCreditorsStart = null;
    private JLabel labelCreditorsEnd = null;
    private JPanel panelCorrections = null;
    private JPanel panelExpenses = null;
    private JPanel panelFiller = null;
    /**
     * The two rent radio buttons carry no model id of their own. They only appear as children of
     * radioPanelRent, which holds the model id for the rent choice.
     */
    private IFRadioButton radioRent = null;
    private IFRadioButton radioRentOwnHouse = null;
    private JLabel labelNetWages = null;
    private JLabel labelStaffInsurance = null;
    private JLabel labelOwnerInsurance = null;
    private JLabel labelPensionOwner = null;
    private JLabel labelAdministration = null;
    private JLabel labelVehicles = null;
    private JLabel labelDepreciation = null;
    private JLabel labelOtherExpenses = null;
    private JLabel labelPrivateShare = null;
    private JLabel labelTotalExpenses = null;
    private JPanel panelSpacer = null;
    private IFIntegerField fieldDepreciation = null;
    private IFIntegerField fieldPrivateDeduction = null;
    private IFIntegerField fieldOwnerAhv = null;
    private IFIntegerField fieldStaffAhv = null;
    private IFIntegerField fieldAdultCount = null;
    private IFIntegerField fieldChildCount = null;
    private IFIntegerField fieldPersonCount = null;
    private IFIntegerField fieldRepairCost = null;
    private IFIntegerField fieldBankAccount = null;
    private IFIntegerField fieldCash = null;
    private IFIntegerField fieldIncomeTotal = null;
    private IFIntegerField fieldPensionPayment = null;
    private IFIntegerField fieldBusinessBarter = null;
    private IFIntegerField fieldMaterialDebtStart = null;
    private IFIntegerField fieldMaterialDebtEnd = null;
    private IFIntegerField fieldRent = null;
    private IFIntegerField fieldNetWage = null;
    private IFIntegerField fieldPost = null;
    /**
     * radioPanelRent replaces a plain label in row 6 of the expenses tab. It takes the width that
     * the other rows give to their labels.
     */
    private IFRadioPanel radioPanelRent = null;
    private IFIntegerField fieldTaxableNatural = null;
    private IFIntegerField fieldTotalExpenses = null;
    private IFIntegerField fieldTotalTurnover = null;
    private IFIntegerField fieldOtherExpenses = null;
    private IFIntegerField fieldOffset = null;
    private IFIntegerField fieldAdministration = null;
    private IFIntegerField fieldStockStart = null;
    private IFIntegerField fieldStockEnd = null;
    private JPanel spacerA = null;
    private JPanel spacerB = null;
    private JPanel spacerC = null;
    /**
     * fieldDescription is the only free-text input. Every other input in the form is an
     * IFIntegerField.
     */
    private IFTextField fieldDescription = null;
    /**
     * labelBalanceEnd has no getter of its own. It is created inside getPanelCorrections and stays
     * null until that method has run once.
     */
    private JLabel labelBalanceEnd = null;
    private IFIntegerField fieldBalanceEnd = null;
    /**
     * labelBalanceStart is created inside getPanelCorrections next to labelBalanceEnd and follows
     * the same rule: null until that panel is built.
     */
    private JLabel labelBalanceStart = null;
    private IFIntegerField fieldBalanceStart = null;
    /**
     * labelDeductPurchases is created inside getPageTurnover rather than by its own getter. Code
     * that reads it before the turnover page exists would see null.
     */
    private JLabel labelDeductPurchases = null;
    private IFIntegerField fieldPayment = null;

    /**
     * Konstruktor / Erzeugt einen "EinkommenSelbststaendig".
     */
    public EinkommenSelbststaendig() {
        super();
        // Everything happens inside initialize. It reaches every lazy getter through
        // getContentPane, so the lazy pattern below only ensures one instance per widget; it does
        // not defer any construction.
        initialize();
    }


    /**
     * Erzeugt das Feld "Abschreibungen".
     *
     * @return Das Feld fuer die Abschreibungen.
     */
    private IFIntegerField getFieldDepreciation() {
        // This is the create-once pattern used by every getter here: build on the first call,
        // cache, and return the same instance afterwards. Returning a fresh component each time
        // would break the layout, because Swing removes a component from its old parent when it is
        // added to a new one.
        if (this.fieldDepreciation == null) {
            this.fieldDepreciation = new IFIntegerField();
            this.fieldDepreciation.setName("Abschreib02");
            // The depreciation amount is made non-editable, unlike the other expense inputs around
            // it in column 2 of the expenses tab (row 8). The only other fields switched off this
            // way are the income, turnover and expenses totals.
            this.fieldDepreciation.setEditable(false);
            this.fieldDepreciation.setColumns(8);
            // The F102 prefix here is shared only with the income total. Most amounts on this form
            // use F104, and the description uses F101.
            this.fieldDepreciation.setModelId("F102.._AbschreibungenTotal");
            // Every bound widget in this form passes the same update mode value 3. A new field
            // added to this dialog should follow the same pattern of model id plus update mode.
            this.fieldDepreciation.setUpdateMode(3);
        }
        return this.fieldDepreciation;
    }


    /**
     * Erzeugt das Feld "Abzug privater Anteile".
     *
     * @return Das Feld fuer den Abzug privater Anteile.
     */
    private IFIntegerField getFieldPrivateDeduction() {
        // The private-share field sits at column 2, row 10 of the expenses tab, beside the
        // "Abzüglich Privatanteile an Geschäftsunkosten" label. It stays editable, unlike the
        // expenses total two rows below it.
        if (this.fieldPrivateDeduction == null) {
            this.fieldPrivateDeduction = new IFIntegerField();
            this.fieldPrivateDeduction.setName("AbzugPrivat02");
            this.fieldPrivateDeduction.setColumns(8);
            this.fieldPrivateDeduction.setModelId("F104.._PVTUNKOST02");
            this.fieldPrivateDeduction.setUpdateMode(3);
        }
        return this.fieldPrivateDeduction;
    }


    /**
     * Erzeugt das Feld "AHV/IV/EO für Inhaber".
     *
     * @return Das Feld fuer den Inhaber.
     */
    private IFIntegerField getFieldOwnerAhv() {
        // The owner's social insurance amount goes in column 2, row 3 of the expenses tab. The
        // staff insurance field is directly above it in row 2.
        if (this.fieldOwnerAhv == null) {
            this.fieldOwnerAhv = new IFIntegerField();
            this.fieldOwnerAhv.setName("AHVInhaber02");
            this.fieldOwnerAhv.setColumns(8);
            this.fieldOwnerAhv.setModelId("F104.._AHVINHAB02");
            this.fieldOwnerAhv.setUpdateMode(3);
        }
        return this.fieldOwnerAhv;
    }


    /**
     * Erzeugt das Feld "AHV/IV/EO für Personal".
     *
     * @return Das Feld fuer das Personal.
     */
    private IFIntegerField getFieldStaffAhv() {
        // The staff insurance field is placed at column 2, row 2 of the expenses tab, beside the
        // AHV/IV/ALV/FAK label for personnel.
        if (this.fieldStaffAhv == null) {
            this.fieldStaffAhv = new IFIntegerField();
            this.fieldStaffAhv.setName("AHVPersonal02");
            this.fieldStaffAhv.setColumns(8);
            this.fieldStaffAhv.setModelId("F104.._AHVPERS02");
            this.fieldStaffAhv.setUpdateMode(3);
        }
        return this.fieldStaffAhv;
    }


    /**
     * Erzeugt das Feld "AnzErw".
     *
     * @return Das Feld fuer die Anzahl Erwachsener.
     */
    private IFIntegerField getFieldAdultCount() {
        // The adult count uses 4 columns instead of the 8 used by amount fields, because it holds
        // a person count. It is placed at column 1 of panelPersons, between the family label and
        // the "Erwachsen" label.
        if (this.fieldAdultCount == null) {
            this.fieldAdultCount = new IFIntegerField();
            this.fieldAdultCount.setName("AnzErw");
            this.fieldAdultCount.setColumns(4);
            this.fieldAdultCount.setModelId("F104.._ANZERWACHSEN");
            this.fieldAdultCount.setUpdateMode(3);
        }
        return this.fieldAdultCount;
    }


    /**
     * Erzeugt das Feld "AnzKinder".
     *
     * @return Das Feld fuer die Anzahl der Kinder.
     */
    private IFIntegerField getFieldChildCount() {
        // The child count sits at column 3 of panelPersons, before the "Kinder" label in column 4.
        // The row reads: family label, adults field, "Erwachsen", children field, "Kinder".
        if (this.fieldChildCount == null) {
            this.fieldChildCount = new IFIntegerField();
            this.fieldChildCount.setName("AnzKinder");
            this.fieldChildCount.setColumns(4);
            this.fieldChildCount.setModelId("F104.._ANZKINDER");
            this.fieldChildCount.setUpdateMode(3);
        }
        return this.fieldChildCount;
    }


    /**
     * Erzeugt das Feld "AnzPersonen".
     *
     * @return Das Feld fuer die Anzahl der Personal-Personen.
     */
    private IFIntegerField getFieldPersonCount() {
        // The staff head count is placed between two labels so that the row reads as one sentence,
        // for example "b) für im Geschäft tätige Angestellte ( 3 Personen)". The opening bracket
        // belongs to the first label and the closing bracket to the second.
        if (this.fieldPersonCount == null) {
            this.fieldPersonCount = new IFIntegerField();
            this.fieldPersonCount.setName("AnzPersonen");
            this.fieldPersonCount.setColumns(4);
            this.fieldPersonCount.setModelId("F104.._ANZPERS");
            this.fieldPersonCount.setUpdateMode(3);
        }
        return this.fieldPersonCount;
    }


    /**
     * Erzeugt das Feld "Aufwand für Unterhalt und Reparatur Fahrzeuge".
     *
     * @return Das Feld fuer den Aufwand fuer Kraftfahrzeuge.
     */
    private IFIntegerField getFieldRepairCost() {
        // The vehicle upkeep and repair amount goes in column 2, row 7 of the expenses tab, right
        // under the rent row.
        if (this.fieldRepairCost == null) {
            this.fieldRepairCost = new IFIntegerField();
            this.fieldRepairCost.setName("Aufwand02");
            this.fieldRepairCost.setColumns(8);
            this.fieldRepairCost.setModelId("F104.._GSUNKOSTREPARATUR02");
            this.fieldRepairCost.setUpdateMode(3);
        }
        return this.fieldRepairCost;
    }


    /**
     * Erzeugt das Feld "Umsatz auf Bankkonto".
     *
     * @return Das Feld fuer den Umsatz auf Bankkonto.
     */
    private IFIntegerField getFieldBankAccount() {
        // The bank account turnover is the third payment-channel row on the turnover tab: column
        // 2, row 4, after cash in row 2 and post in row 3.
        if (this.fieldBankAccount == null) {
            this.fieldBankAccount = new IFIntegerField();
            this.fieldBankAccount.setName("Bank02");
            this.fieldBankAccount.setColumns(8);
            this.fieldBankAccount.setModelId("F104.._UMSATZBANKKONT02");
            this.fieldBankAccount.setUpdateMode(3);
        }
        return this.fieldBankAccount;
    }


    /**
     * Erzeugt das Feld "Umsatz in bar".
     *
     * @return Das Feld für den Barumsatz.
     */
    private IFIntegerField getFieldCash() {
        // Cash turnover is the first amount row on the turnover tab, at column 2, row 2, under the
        // sales revenue heading in row 1.
        if (this.fieldCash == null) {
            this.fieldCash = new IFIntegerField();
            this.fieldCash.setName("Bar02");
            this.fieldCash.setColumns(8);
            this.fieldCash.setModelId("F104.._UMSATZBAR02");
            this.fieldCash.setUpdateMode(3);
        }
        return this.fieldCash;
    }


    /**
     * Erzeugt das Feld "Total Einkommen".
     *
     * @return Das Feld fuer das Total des Einkommens.
     */
    private IFIntegerField getFieldIncomeTotal() {
        // The income total is non-editable and uses an F102 model id. It is the only field outside
        // the tabs, sitting in panelIncome below the tabbed pane so that it stays visible
        // whichever tab is open.
        if (this.fieldIncomeTotal == null) {
            this.fieldIncomeTotal = new IFIntegerField();
            this.fieldIncomeTotal.setName("EinkommenTot02");
            this.fieldIncomeTotal.setEditable(false);
            this.fieldIncomeTotal.setColumns(8);
            this.fieldIncomeTotal.setModelId("F102.._EinkommenOhneBuha");
            this.fieldIncomeTotal.setUpdateMode(3);
        }
        return this.fieldIncomeTotal;
    }


    /**
     * Erzeugt das Feld "Einzahlung 2. Säule".
     *
     * @return Das Feld fuer die 2.-Saeule-Einzahlung.
     */
    private IFIntegerField getFieldPensionPayment() {
        // The owner's second-pillar payment goes in column 2, row 4 of the expenses tab, beside
        // the label that names 50 percent of the payments.
        if (this.fieldPensionPayment == null) {
            this.fieldPensionPayment = new IFIntegerField();
            this.fieldPensionPayment.setName("Einzahlung02");
            this.fieldPensionPayment.setColumns(8);
            this.fieldPensionPayment.setModelId("F104.._SAEULE2INHABER02");
            this.fieldPensionPayment.setUpdateMode(3);
        }
        return this.fieldPensionPayment;
    }


    /**
     * Erzeugt das Panel "Fuellpanel".
     *
     * @return Fuellpanel.
     */
    private JPanel getPanelFiller() {
        // The filler has a null layout and no content. Its only job is to take the weighty 1.0 of
        // row 10 in the corrections panel, so the spare height collects at the bottom and the
        // correction rows stay packed at the top.
        if (this.panelFiller == null) {
            this.panelFiller = new JPanel();
            this.panelFiller.setName("Fuellpanel");
            this.panelFiller.setLayout(null);
        }
        return this.panelFiller;
    }


    /**
     * Erzeugt das Feld für Naturalbezüge aus dem eigenen Geschäft.
     *
     * @return Das Feld für Naturalbezüge.
     */
    private IFIntegerField getFieldBusinessBarter() {
        // This field and fieldTaxableNatural both hold benefits in kind. This one sits in row 9 of
        // the turnover tab, beside the staff panel. Its bottom inset of 8 separates it from the
        // purchases row below.
        if (this.fieldBusinessBarter == null) {
            this.fieldBusinessBarter = new IFIntegerField();
            this.fieldBusinessBarter.setName("Geschaeft02");
            this.fieldBusinessBarter.setColumns(8);
            this.fieldBusinessBarter.setModelId("F104.._NATBEZUGANG02");
            this.fieldBusinessBarter.setUpdateMode(3);
        }
        return this.fieldBusinessBarter;
    }


    /**
     * Erzeugt den Radio-Button für den Mietzins des Betriebs.
     *
     * @return Das Optionsfeld für den Mietzins-Abzug.
     */
    private IFRadioButton getRadioRent() {
        // The radio button gets zero margins so that the two options fit on one line in row 6 of
        // the expenses tab. That row otherwise holds a single label.
        if (this.radioRent == null) {
            this.radioRent = new IFRadioButton();
            this.radioRent.setName("IFRadioButton2");
            this.radioRent.setText("Mietzins für Betrieb");
            this.radioRent.setMargin(new java.awt.Insets(0, 0, 0, 0));
        }
        return this.radioRent;
    }


    /**
     * Erzeugt den Radio-Button fuer Mietwerte in eigenem Haus.
     *
     * @return Optionsfeld für Mietwerte aus eigenem Haus.
     */
    private IFRadioButton getRadioRentOwnHouse() {
        // This is the second rent option, placed at column 1 of radioPanelRent with a 5-pixel left
        // gap after the first option.
        if (this.radioRentOwnHouse == null) {
            this.radioRentOwnHouse = new IFRadioButton();
            this.radioRentOwnHouse.setName("IFRadioButton3");
            this.radioRentOwnHouse.setText("Mietwerte Betrieb im eigenen Haus");
            this.radioRentOwnHouse.setMargin(new java.awt.Insets(0, 0, 0, 0));
        }
        return this.radioRentOwnHouse;
    }


    /**
     * Erzeugt das Layout.
     * This method initializes contentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getContentPane() {
        // The root grid has three rows. panelName is at row 1 and spans three columns, the tabbed
        // pane is at row 2, column 2, and panelIncome is at row 3, column 2. Row 0 and columns 0
        // to 1 below the header hold nothing.
        if (this.contentPane == null) {
            this.contentPane = new JPanel();
            this.contentPane.setName("IFWizardDialogContentPane");
            this.contentPane.setLayout(new GridBagLayout());

            GridBagConstraints constraintsPanelName = new GridBagConstraints();
            constraintsPanelName.gridx = 0;
            constraintsPanelName.gridy = 1;
            constraintsPanelName.gridwidth = 3;
            // Horizontal fill with weightx 1.0 lets the header row take the full width of the
            // panel. The tabbed pane has fill BOTH but no weight, so it keeps its preferred size.
            constraintsPanelName.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsPanelName.weightx = 1.0D;
            constraintsPanelName.insets = new java.awt.Insets(0, 0, 4, 0);

            GridBagConstraints constraintsTabbedPane = new GridBagConstraints();
            constraintsTabbedPane.gridx = 2;
            constraintsTabbedPane.gridy = 2;
            constraintsTabbedPane.fill = java.awt.GridBagConstraints.BOTH;
            constraintsTabbedPane.insets = new java.awt.Insets(0, 0, 4, 0);

            GridBagConstraints constraintsPanelIncome = new GridBagConstraints();
            constraintsPanelIncome.gridx = 2;
            constraintsPanelIncome.gridy = 3;
            constraintsPanelIncome.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsPanelIncome.weightx = 1.0D;
            // The 4-pixel top inset on the income row, together with the 4-pixel bottom inset on
            // the header and the tabs, keeps an even gap between the three stacked blocks.
            constraintsPanelIncome.insets = new java.awt.Insets(4, 0, 0, 0);
            // Building these three children is what pulls in every other getter in the class,
            // because the tabbed pane's getter builds all three tab pages.
            this.contentPane.add(getPanelName(), constraintsPanelName);
            this.contentPane.add(getTabbedPane(), constraintsTabbedPane);
            this.contentPane.add(getPanelIncome(), constraintsPanelIncome);
        }
        return this.contentPane;
    }


    /**
     * Erzeugt das Label "+ Vorräte / Tierbestand am Ende des Geschäftsjahres".
     *
     * @return Das Label für die Vorräte am Ende des Jahres.
     */
    private JLabel getLabelStockEnd() {
        // The component name "JLabel" is also used, as "JPanel", by the header panel. Names here
        // are plain strings and are not checked for uniqueness.
        if (this.labelStockEnd == null) {
            this.labelStockEnd = new JLabel();
            this.labelStockEnd.setName("JLabel");
            this.labelStockEnd.setText("+ Vorräte / Tierbestand am Ende des Geschäftsjahres");
        }
        return this.labelStockEnd;
    }


    /**
     * Erzeugt das Label "Erwachsen".
     *
     * @return Das Label für die Anzahl der Erwachsenen.
     */
    private JLabel getLabelAdults() {
        // This word follows the adult count field in panelPersons and completes the phrase for the
        // number of adults.
        if (this.labelAdults == null) {
            this.labelAdults = new JLabel();
            this.labelAdults.setName("JLabel10");
            this.labelAdults.setText("Erwachsen");
        }
        return this.labelAdults;
    }


    /**
     * Erzeugt das Label "Kinder".
     *
     * @return Das Label für die Anzahl der Kinder.
     */
    private JLabel getLabelChildren() {
        if (this.labelChildren == null) {
            this.labelChildren = new JLabel();
            this.labelChildren.setName("JLabel11");
            this.labelChildren.setText("Kinder");
        }
        return this.labelChildren;
    }


    /**
     * Erzeugt das Label für Angestellte.
     *
     * @return Das Label für Angestellte.
     */
    private JLabel getLabelEmployees() {
        // The text ends in an open bracket on purpose. It runs straight into fieldPersonCount and
        // then into labelPersons, whose text starts with the closing bracket.
        if (this.labelEmployees == null) {
            this.labelEmployees = new JLabel();
            this.labelEmployees.setName("JLabel15");
            this.labelEmployees.setText("b) für im Geschäft tätige Angestellte (");
        }
        return this.labelEmployees;
    }


    /**
     * Erzeugt das Label "Personen".
     *
     * @return Das Label für die Anzahl der Angestellten.
     */
    private JLabel getLabelPersons() {
        if (this.labelPersons == null) {
            this.labelPersons = new JLabel();
            this.labelPersons.setName("JLabel16");
            this.labelPersons.setText("Personen)");
        }
        return this.labelPersons;
    }


    /**
     * Erzeugt das Label "Total Umsatz".
     *
     * @return Das Label für den Gesamtumsatz.
     */
    private JLabel getLabelTotalTurnover() {
        // This label sits in row 13, the last row of the turnover tab, with an 8-pixel bottom
        // inset. The read-only turnover total is next to it in column 2.
        if (this.labelTotalTurnover == null) {
            this.labelTotalTurnover = new JLabel();
            this.labelTotalTurnover.setName("JLabel17");
            this.labelTotalTurnover.setText("Total Umsatz");
        }
        return this.labelTotalTurnover;
    }


    /**
     * Erzeugt das Label "Berechnung des Umsatzes".
     *
     * @return Das Label für die Berechnung des Umsatzes.
     */
    private JLabel getLabelTurnoverCalc() {
        // This is the heading of the turnover tab, at row 0 with a larger top inset of 8. No field
        // shares its row.
        if (this.labelTurnoverCalc == null) {
            this.labelTurnoverCalc = new JLabel();
            this.labelTurnoverCalc.setName("JLabel2");
            this.labelTurnoverCalc.setText("Berechnung des Umsatzes");
        }
        return this.labelTurnoverCalc;
    }


    /**
     * Erzeugt das Label "Einnahmen aus Warenverkauf".
     *
     * @return Das Label für Einnahmen.
     */
    private JLabel getLabelSalesRevenue() {
        // This label is a sub-heading at row 1 without a field. The payment-channel rows a) to d)
        // below it hold the amounts.
        if (this.labelSalesRevenue == null) {
            this.labelSalesRevenue = new JLabel();
            this.labelSalesRevenue.setName("JLabel20");
            this.labelSalesRevenue.setText("Einnahmen aus Warenverkauf und für geleistete Arbeiten");
        }
        return this.labelSalesRevenue;
    }


    /**
     * Erzeugt das Label "Einkommen aus selbstständiger Erwerbstätigkeit".
     *
     * @return Das Label für das Einkommen.
     */
    private JLabel getLabelIncome() {
        // The income label gets weightx 1.0 in panelIncome. Because columns 1 to 3 there are
        // empty, all spare width goes to this cell, and the total field is pushed to the right
        // edge.
        if (this.labelIncome == null) {
            this.labelIncome = new JLabel();
            this.labelIncome.setName("JLabel21");
            this.labelIncome.setText("Einkommen aus selbstständiger Erwerbstätigkeit");
        }
        return this.labelIncome;
    }


    /**
     * Erzeugt das Label für Korrekturenbei Abrechnung nach Soll-Methode.
     *
     * @return Das Label.
     */
    private JLabel getLabelCorrections() {
        // This heading sits in row 2 of the corrections panel, which begins the section. The
        // balance rows follow in rows 3 and 4, and the stock and creditor rows in 6 to 9.
        if (this.labelCorrections == null) {
            this.labelCorrections = new JLabel();
            this.labelCorrections.setName("JLabel25");
            this.labelCorrections.setText("Korrekturen bei Abrechnung nach der Soll-Methode:");
        }
        return this.labelCorrections;
    }


    /**
     * Erzeugt das Label "- Vorräte / Tierbestand am Anfang des Geschäftsjahres".
     *
     * @return Das Label für die Vorräte.
     */
    private JLabel getLabelStockStart() {
        // Although its getter is named for the start, this label is added with the row-6
        // constraint object named after the end. Row 6 holds this "- … Anfang" label next to
        // fieldStockStart.
        if (this.labelStockStart == null) {
            this.labelStockStart = new JLabel();
            this.labelStockStart.setName("JLabel26");
            this.labelStockStart.setText("- Vorräte / Tierbestand am Anfang des Geschäftsjahres");
        }
        return this.labelStockStart;
    }


    /**
     * Erzeugt das Label "+ Kreditoren am Anfang des Geschäftsjahres".
     *
     * @return Das Label für die Kreditoren.
     */
    private JLabel getLabelCreditorsStart() {
        // This label sits in row 8 of the corrections panel. The field in that row is
        // fieldMaterialDebtEnd, whose model id ends in ANFANG02, so label and model value both
        // refer to the start of the year.
        if (this.labelCreditorsStart == null) {
            this.labelCreditorsStart = new JLabel();
            this.labelCreditorsStart.setName("JLabel28");
            this.labelCreditorsStart.setText("+ Kreditoren am Anfang des Geschäftsjahres");
        }
        return this.labelCreditorsStart;
    }


    /**
     * Erzeugt das Label "- Kreditoren am Ende des Geschäftsjahres".
     *
     * @return Das Label für die Kreditoren.
     */
    private JLabel getLabelCreditorsEnd() {
        // This label sits in row 9 of the corrections panel, next to fieldMaterialDebtStart, whose
        // model id ends in ENDE02.
        if (this.labelCreditorsEnd == null) {
            this.labelCreditorsEnd = new JLabel();
            this.labelCreditorsEnd.setName("JLabel29");
            this.labelCreditorsEnd.setText("- Kreditoren am Ende des Geschäftsjahres");
        }
        return this.labelCreditorsEnd;
    }


    /**
     * Erzeugt das Label "a) in bar".
     *
     * @return Das Label für den Barumsatz.
     */
    private JLabel getLabelCash() {
        // Rows a) to d) name the payment channels on the turnover tab. Each label is in column 0
        // and its amount field in column 2 of the same row.
        if (this.labelCash == null) {
            this.labelCash = new JLabel();
            this.labelCash.setName("JLabel3");
            this.labelCash.setText("a) in bar");
        }
        return this.labelCash;
    }


    /**
     * Erzeugt das Label "Nettolöhne an Personal".
     *
     * @return Das Label fuer Nettoloehne.
     */
    private JLabel getLabelNetWages() {
        // The net wages row is the first row of the expenses tab, row 1, because row 0 there is
        // left empty.
        if (this.labelNetWages == null) {
            this.labelNetWages = new JLabel();
            this.labelNetWages.setName("JLabel32");
            this.labelNetWages.setText("Nettolöhne an Personal");
        }
        return this.labelNetWages;
    }


    /**
     * Erzeugt das Label "AHV/IV/ALV/ etc. für Personal".
     *
     * @return Das Label.
     */
    private JLabel getLabelStaffInsurance() {
        if (this.labelStaffInsurance == null) {
            this.labelStaffInsurance = new JLabel();
            this.labelStaffInsurance.setName("JLabel33");
            this.labelStaffInsurance.setText("AHV / IV / ALV / FAK, 2.Säule, Unfallversicherung für Personal");
        }
        return this.labelStaffInsurance;
    }


    /**
     * Erzeugt das Label "AHV/IV/EO für Inhaber".
     *
     * @return Das Label.
     */
    private JLabel getLabelOwnerInsurance() {
        if (this.labelOwnerInsurance == null) {
            this.labelOwnerInsurance = new JLabel();
            this.labelOwnerInsurance.setName("JLabel34");
            this.labelOwnerInsurance.setText("AHV / IV / EO / ALV / FAK für den Inhaber oder die Inhaberin");
        }
        return this.labelOwnerInsurance;
    }


    /**
     * Erzeugt das Label "50% der Einzahlungen 2.Saeule".
     *
     * @return Das Label.
     */
    private JLabel getLabelPensionOwner() {
        // The label text states the 50 percent share. Nothing in this panel computes it, so the
        // field next to it takes whatever amount is typed.
        if (this.labelPensionOwner == null) {
            this.labelPensionOwner = new JLabel();
            this.labelPensionOwner.setName("JLabel35");
            this.labelPensionOwner.setText("50% der Einzahlungen 2.Säule für den Inhaber oder die Inhaberin");
        }
        return this.labelPensionOwner;
    }


    /**
     * Erzeugt das Label "Verwaltungsaufwand inkl. Sachversicherung".
     *
     * @return Das Label.
     */
    private JLabel getLabelAdministration() {
        if (this.labelAdministration == null) {
            this.labelAdministration = new JLabel();
            this.labelAdministration.setName("JLabel36");
            this.labelAdministration.setText("Verwaltungsaufwand inkl. Sachversicherung");
        }
        return this.labelAdministration;
    }


    /**
     * Erzeugt das Label "Aufwand fuer Unterhalt und Reparatur Fahrzeuge".
     *
     * @return Das Label.
     */
    private JLabel getLabelVehicles() {
        // The label is in row 7 of the expenses tab, directly below the rent radio panel, and
        // fieldRepairCost is beside it.
        if (this.labelVehicles == null) {
            this.labelVehicles = new JLabel();
            this.labelVehicles.setName("JLabel37");
            this.labelVehicles.setText("Aufwand für Unterhalt und Reparatur Fahrzeuge");
        }
        return this.labelVehicles;
    }


    /**
     * Erzeugt das Label "Abschreibungen".
     *
     * @return Das Label.
     */
    private JLabel getLabelDepreciation() {
        // The label is in row 8, next to the read-only depreciation field. It is the only
        // non-editable field among the expense items above the total.
        if (this.labelDepreciation == null) {
            this.labelDepreciation = new JLabel();
            this.labelDepreciation.setName("JLabel38");
            this.labelDepreciation.setText("Abschreibungen");
        }
        return this.labelDepreciation;
    }


    /**
     * Erzeugt das Label "Uebriger Geschaeftsaufwand".
     *
     * @return Das Label.
     */
    private JLabel getLabelOtherExpenses() {
        if (this.labelOtherExpenses == null) {
            this.labelOtherExpenses = new JLabel();
            this.labelOtherExpenses.setName("JLabel39");
            this.labelOtherExpenses.setText("Übriger Geschäftsaufwand");
        }
        return this.labelOtherExpenses;
    }


    /**
     * Erzeugt das Label des Post-Eintrags.
     *
     * @return Das Label für die Post.
     */
    private JLabel getLabelPostAccount() {
        // This is the label for channel b). Together with a), c) and d) it fills rows 2 to 5 of
        // the turnover tab.
        if (this.labelPostAccount == null) {
            this.labelPostAccount = new JLabel();
            this.labelPostAccount.setName("JLabel4");
            this.labelPostAccount.setText("b) auf Postkonto");
        }
        return this.labelPostAccount;
    }


    /**
     * Erzeugt das Label "Abzuglich Privatanteile an Geschaeftsunkosten".
     *
     * @return Das Label.
     */
    private JLabel getLabelPrivateShare() {
        // The label is in row 10 of the expenses tab, the last item before the empty stretch row
        // 11 and the total in row 12.
        if (this.labelPrivateShare == null) {
            this.labelPrivateShare = new JLabel();
            this.labelPrivateShare.setName("JLabel40");
            this.labelPrivateShare.setText("Abzüglich Privatanteile an Geschäftsunkosten");
        }
        return this.labelPrivateShare;
    }


    /**
     * Erzeugt das Label "Total Geschaeftsunkosten".
     *
     * @return Das Label.
     */
    private JLabel getLabelTotalExpenses() {
        // The total label gets a 4-pixel top and 8-pixel bottom inset, which sets it apart from
        // the item rows above it.
        if (this.labelTotalExpenses == null) {
            this.labelTotalExpenses = new JLabel();
            this.labelTotalExpenses.setName("JLabel41");
            this.labelTotalExpenses.setText("Total Geschäftsunkosten");
        }
        return this.labelTotalExpenses;
    }


    /**
     * Erzeugt das Label auf dem Bank-Umsatz.
     *
     * @return Das Label für den Umsatz auf Banken.
     */
    private JLabel getLabelBankAccount() {
        if (this.labelBankAccount == null) {
            this.labelBankAccount = new JLabel();
            this.labelBankAccount.setName("JLabel5");
            this.labelBankAccount.setText("c) auf Bankkonto");
        }
        return this.labelBankAccount;
    }


    /**
     * Erzeugt das Label für den Umsatz durch Verrechnug.
     *
     * @return Der Umsatz durch Verrechnung.
     */
    private JLabel getLabelOffsetting() {
        // This is channel d), at row 5 of the turnover tab. Row 6 below it is left empty.
        if (this.labelOffsetting == null) {
            this.labelOffsetting = new JLabel();
            this.labelOffsetting.setName("JLabel6");
            this.labelOffsetting.setText("d) durch Verrechnung");
        }
        return this.labelOffsetting;
    }


    /**
     * Erzeugt das Label für Naturalbezüge aus dem eigenen geschäft.
     *
     * @return Das Label für geldwerte Bezüge.
     */
    private JLabel getLabelNatural() {
        // This is a sub-heading for benefits in kind, at row 7 with extra top and bottom insets.
        // The two panels below it, with their amount fields, give the family part and the staff
        // part.
        if (this.labelNatural == null) {
            this.labelNatural = new JLabel();
            this.labelNatural.setName("JLabel7");
            this.labelNatural.setText("Naturalbezüge aus dem eigenen Geschäft");
        }
        return this.labelNatural;
    }


    /**
     * Erzeugt das Label "Geschäft".
     *
     * @return Das Label "Geschäft".
     */
    private JLabel getLabelBusiness() {
        // The label is in column 0 of panelName with an 8-pixel right gap before the description
        // field. It is anchored west so it stays at the left edge.
        if (this.labelBusiness == null) {
            this.labelBusiness = new JLabel();
            this.labelBusiness.setName("JLabel8");
            this.labelBusiness.setText("Geschäft");
        }
        return this.labelBusiness;
    }


    /**
     * Erzeugt das Label für den Steuerpflichtigen und dessen Familie.
     *
     * @return Das Label für den Steuerpflichtigen
     */
    private JLabel getLabelTaxpayerFamily() {
        // This label opens the family row in panelPersons. It corresponds to the "b)" staff row
        // built by getPanelEmployees.
        if (this.labelTaxpayerFamily == null) {
            this.labelTaxpayerFamily = new JLabel();
            this.labelTaxpayerFamily.setName("JLabel9");
            this.labelTaxpayerFamily.setText("a) für den Steuerpflichtigen und seine Familie");
        }
        return this.labelTaxpayerFamily;
    }


    /**
     * Erzeugt das Paneel "JPanel".
     * This method initializes panelName
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPanelName() {
        if (this.panelName == null) {
            // The description field gets the only horizontal weight in panelName and fills it. The
            // field therefore stretches over all the width the business label leaves free.
            GridBagConstraints constraintsDescription = new GridBagConstraints();
            constraintsDescription.fill = GridBagConstraints.HORIZONTAL;
            constraintsDescription.gridy = 0;
            constraintsDescription.weightx = 1.0;
            constraintsDescription.gridx = 1;
            this.panelName = new JPanel();
            this.panelName.setName("JPanel");
            this.panelName.setLayout(new GridBagLayout());
            GridBagConstraints constraintsLabelBusiness = new GridBagConstraints();
            constraintsLabelBusiness.gridx = 0;
            constraintsLabelBusiness.gridy = 0;
            constraintsLabelBusiness.insets = new java.awt.Insets(0, 0, 0, 8);
            constraintsLabelBusiness.anchor = java.awt.GridBagConstraints.WEST;
            this.panelName.add(getLabelBusiness(), constraintsLabelBusiness);
            this.panelName.add(getFieldDescription(), constraintsDescription);
        }
        return this.panelName;
    }


    /**
     * Erzeugt das Paneel "Anzahl Personen".
     * This method initializes panelPersons
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPanelPersons() {
        if (this.panelPersons == null) {
            this.panelPersons = new JPanel();
            this.panelPersons.setName("JPanel2");
            this.panelPersons.setLayout(new GridBagLayout());
            GridBagConstraints constraintsLabelTaxpayerFamily = new GridBagConstraints();
            constraintsLabelTaxpayerFamily.gridx = 0;
            constraintsLabelTaxpayerFamily.gridy = 0;
            // The inner getPanelPersons() calls return the field assigned just above and do not
            // run the null branch again. Moving the assignment below these calls would make the
            // getter call itself endlessly.
            getPanelPersons().add(getLabelTaxpayerFamily(), constraintsLabelTaxpayerFamily);
            GridBagConstraints constraintsFieldAdultCount = new GridBagConstraints();
            constraintsFieldAdultCount.gridx = 1;
            constraintsFieldAdultCount.gridy = 0;
            // Both count fields have weightx 1.0, so GridBagLayout splits the spare width equally
            // between columns 1 and 3. Without fill, the fields keep their 4-column width and are
            // centred in those cells.
            constraintsFieldAdultCount.weightx = 1.0D;
            constraintsFieldAdultCount.insets = new java.awt.Insets(0, 4, 0, 0);
            getPanelPersons().add(getFieldAdultCount(), constraintsFieldAdultCount);
            GridBagConstraints constraintsLabelAdults = new GridBagConstraints();
            constraintsLabelAdults.gridx = 2;
            constraintsLabelAdults.gridy = 0;
            constraintsLabelAdults.insets = new java.awt.Insets(0, 4, 0, 0);
            getPanelPersons().add(getLabelAdults(), constraintsLabelAdults);
            GridBagConstraints constraintsLabelChildren = new GridBagConstraints();
            // The children label goes in column 4 and its field in column 3. Cells are placed by
            // gridx, not by the order of the add calls, so the field still comes first on screen.
            constraintsLabelChildren.gridx = 4;
            constraintsLabelChildren.gridy = 0;
            constraintsLabelChildren.insets = new java.awt.Insets(0, 4, 0, 0);
            getPanelPersons().add(getLabelChildren(), constraintsLabelChildren);
            GridBagConstraints constraintsFieldChildCount = new GridBagConstraints();
            constraintsFieldChildCount.gridx = 3;
            constraintsFieldChildCount.gridy = 0;
            constraintsFieldChildCount.weightx = 1.0D;
            constraintsFieldChildCount.insets = new java.awt.Insets(0, 4, 0, 0);
            getPanelPersons().add(getFieldChildCount(), constraintsFieldChildCount);
        }
        return this.panelPersons;
    }


    /**
     * Erzeugt das Paneel "Anzahl Beschaeftigte".
     * This method initializes panelEmployees
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPanelEmployees() {
        if (this.panelEmployees == null) {
            this.panelEmployees = new JPanel();
            this.panelEmployees.setName("JPanel3");
            this.panelEmployees.setLayout(new GridBagLayout());
            GridBagConstraints constraintsLabelEmployees = new GridBagConstraints();
            constraintsLabelEmployees.gridx = 0;
            constraintsLabelEmployees.gridy = 0;
            // Like getPanelPersons, this calls its own getter after the field is assigned and gets
            // the cached panel back. The three cells in row 0 form the sentence with the head
            // count in the middle.
            getPanelEmployees().add(getLabelEmployees(), constraintsLabelEmployees);
            GridBagConstraints constraintsFieldPersonCount = new GridBagConstraints();
            constraintsFieldPersonCount.gridx = 1;
            constraintsFieldPersonCount.gridy = 0;
            constraintsFieldPersonCount.insets = new java.awt.Insets(0, 4, 0, 0);
            getPanelEmployees().add(getFieldPersonCount(), constraintsFieldPersonCount);
            GridBagConstraints constraintsLabelPersons = new GridBagConstraints();
            constraintsLabelPersons.gridx = 2;
            constraintsLabelPersons.gridy = 0;
            constraintsLabelPersons.insets = new java.awt.Insets(0, 4, 0, 0);
            getPanelEmployees().add(getLabelPersons(), constraintsLabelPersons);
        }
        return this.panelEmployees;
    }


    /**
     * Erzeugt das Paneel "Einkommen".
     * This method initializes panelIncome
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPanelIncome() {
        if (this.panelIncome == null) {
            this.panelIncome = new JPanel();
            this.panelIncome.setName("JPanel4");
            this.panelIncome.setLayout(new GridBagLayout());
            GridBagConstraints constraintsLabelIncome = new GridBagConstraints();
            constraintsLabelIncome.gridx = 0;
            constraintsLabelIncome.gridy = 0;
            constraintsLabelIncome.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelIncome.weightx = 1.0D;
            getPanelIncome().add(getLabelIncome(), constraintsLabelIncome);
            GridBagConstraints constraintsFieldIncomeTotal = new GridBagConstraints();
            // The total goes to column 4 while columns 1 to 3 stay empty, and the 12-pixel right
            // inset keeps it clear of the edge. The weighted label in column 0 absorbs the rest of
            // the width.
            constraintsFieldIncomeTotal.gridx = 4;
            constraintsFieldIncomeTotal.gridy = 0;
            constraintsFieldIncomeTotal.insets = new java.awt.Insets(0, 4, 0, 12);
            getPanelIncome().add(getFieldIncomeTotal(), constraintsFieldIncomeTotal);
        }
        return this.panelIncome;
    }


    /**
     * Erzeugt das Paneel fuer die Korrekturen.
     * This method initializes panelCorrections
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPanelCorrections() {
        if (this.panelCorrections == null) {
            // The balance fields in rows 3 and 4 use vertical fill and weightx 1.0. Column 2
            // therefore takes all spare width in this panel, and each field stays centred in it.
            GridBagConstraints constraintsFieldBalanceStart = new GridBagConstraints();
            constraintsFieldBalanceStart.fill = GridBagConstraints.VERTICAL;
            constraintsFieldBalanceStart.gridy = 3;
            constraintsFieldBalanceStart.weightx = 1.0;
            constraintsFieldBalanceStart.insets = new java.awt.Insets(0, 0, 2, 4);
            constraintsFieldBalanceStart.gridx = 2;
            GridBagConstraints constraintsLabelBalanceStart = new GridBagConstraints();
            constraintsLabelBalanceStart.gridx = 0;
            constraintsLabelBalanceStart.insets = new java.awt.Insets(0, 8, 2, 12);
            constraintsLabelBalanceStart.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelBalanceStart.gridy = 3;
            // The two balance labels are built directly here rather than by a getter. The null
            // check around this block is what keeps them from being created more than once.
            this.labelBalanceStart = new JLabel();
            this.labelBalanceStart.setName("JLabel14");
            this.labelBalanceStart.setText("- Guthaben und angefangene Arbeiten am Anfang des Geschäftsjahres");
            GridBagConstraints constraintsFieldBalanceEnd = new GridBagConstraints();
            constraintsFieldBalanceEnd.fill = GridBagConstraints.VERTICAL;
            constraintsFieldBalanceEnd.gridy = 4;
            constraintsFieldBalanceEnd.weightx = 1.0;
            constraintsFieldBalanceEnd.insets = new java.awt.Insets(0, 0, 2, 4);
            constraintsFieldBalanceEnd.gridx = 2;
            GridBagConstraints constraintsLabelBalanceEnd = new GridBagConstraints();
            constraintsLabelBalanceEnd.gridx = 0;
            constraintsLabelBalanceEnd.insets = new java.awt.Insets(0, 8, 2, 12);
            constraintsLabelBalanceEnd.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelBalanceEnd.gridy = 4;
            this.labelBalanceEnd = new JLabel();
            this.labelBalanceEnd.setName("JLabel13");
            this.labelBalanceEnd.setText("+ Guthaben und angefangene Arbeiten am Ende des Geschäftsjahres");
            // These constraints are created now and filled in further down. This works because
            // GridBagLayout keeps its own copy of the constraints only when add is called, and
            // that happens after they are set.
            GridBagConstraints constraintsSpacerA = new GridBagConstraints();
            this.panelCorrections = new JPanel();
            this.panelCorrections.setName("JPanel5");
            this.panelCorrections.setLayout(new GridBagLayout());
            GridBagConstraints constraintsLabelCorrections = new GridBagConstraints();
            constraintsLabelCorrections.gridx = 0;
            constraintsLabelCorrections.gridy = 2;
            constraintsLabelCorrections.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelCorrections.insets = new java.awt.Insets(4, 8, 4, 12);
            GridBagConstraints constraintsLabelStockEnd = new GridBagConstraints();
            constraintsLabelStockEnd.gridx = 0;
            constraintsLabelStockEnd.gridy = 6;
            constraintsLabelStockEnd.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelStockEnd.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsLabelStockStart = new GridBagConstraints();
            constraintsLabelStockStart.gridx = 0;
            constraintsLabelStockStart.gridy = 7;
            constraintsLabelStockStart.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelStockStart.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsLabelCreditorsStart = new GridBagConstraints();
            constraintsLabelCreditorsStart.gridx = 0;
            constraintsLabelCreditorsStart.gridy = 8;
            constraintsLabelCreditorsStart.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelCreditorsStart.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsLabelCreditorsEnd = new GridBagConstraints();
            constraintsLabelCreditorsEnd.gridx = 0;
            constraintsLabelCreditorsEnd.gridy = 9;
            constraintsLabelCreditorsEnd.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelCreditorsEnd.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsFieldStockStart = new GridBagConstraints();
            constraintsFieldStockStart.gridx = 1;
            constraintsFieldStockStart.gridy = 5;
            constraintsFieldStockStart.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints constraintsFieldStockEnd = new GridBagConstraints();
            constraintsFieldStockEnd.gridx = 2;
            constraintsFieldStockEnd.gridy = 6;
            constraintsFieldStockEnd.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints constraintsFieldMaterialDebtEnd = new GridBagConstraints();
            constraintsFieldMaterialDebtEnd.gridx = 2;
            constraintsFieldMaterialDebtEnd.gridy = 7;
            constraintsFieldMaterialDebtEnd.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints constraintsFieldMaterialDebtStart = new GridBagConstraints();
            constraintsFieldMaterialDebtStart.gridx = 2;
            constraintsFieldMaterialDebtStart.gridy = 8;
            constraintsFieldMaterialDebtStart.insets = new java.awt.Insets(0, 0, 2, 4);
            // Several constraint objects in this method are named after a different component than
            // the one they are finally used with. The gridy values decide the rows:
            // fieldStockStart uses row 6, fieldStockEnd row 7, fieldMaterialDebtEnd row 8 and
            // fieldMaterialDebtStart row 9.
            GridBagConstraints constraintsSecondColumnRowSix = new GridBagConstraints();
            constraintsSecondColumnRowSix.gridx = 1;
            constraintsSecondColumnRowSix.gridy = 6;
            constraintsSecondColumnRowSix.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints constraintsFieldCreditorsEnd = new GridBagConstraints();
            constraintsFieldCreditorsEnd.gridx = 2;
            constraintsFieldCreditorsEnd.gridy = 9;
            constraintsFieldCreditorsEnd.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints constraintsPanelFiller = new GridBagConstraints();
            constraintsPanelFiller.gridx = 0;
            constraintsPanelFiller.gridy = 10;
            constraintsPanelFiller.fill = GridBagConstraints.BOTH;
            // Only the filler in row 10 has a vertical weight, so extra height in the tab goes
            // below the last creditor row instead of spreading the rows apart.
            constraintsPanelFiller.weighty = 1.0;
            constraintsSpacerA.gridx = 3;
            constraintsSpacerA.gridy = 0;
            constraintsSpacerA.fill = GridBagConstraints.VERTICAL;
            // A gridheight of 9 spans rows 0 to 8. Together with the 4-pixel preferred width of
            // spacerA, this keeps a fixed right margin next to the field column.
            constraintsSpacerA.gridheight = 9;
            // Each add call pairs a component with the constraints of its target row. The variable
            // names are misleading here, so follow gridx and gridy.
            this.panelCorrections.add(getFieldStockStart(), constraintsFieldStockEnd);
            this.panelCorrections.add(getFieldStockEnd(), constraintsFieldMaterialDebtEnd);
            this.panelCorrections.add(getFieldMaterialDebtEnd(), constraintsFieldMaterialDebtStart);
            this.panelCorrections.add(getFieldMaterialDebtStart(), constraintsFieldCreditorsEnd);
            this.panelCorrections.add(getLabelCorrections(), constraintsLabelCorrections);
            // The start label goes into row 6 and the end label, on the next line, into row 7.
            // These rows match the stock fields added above.
            this.panelCorrections.add(getLabelStockStart(), constraintsLabelStockEnd);
            this.panelCorrections.add(getLabelStockEnd(), constraintsLabelStockStart);
            this.panelCorrections.add(getLabelCreditorsStart(), constraintsLabelCreditorsStart);
            this.panelCorrections.add(getLabelCreditorsEnd(), constraintsLabelCreditorsEnd);
            this.panelCorrections.add(getPanelFiller(), constraintsPanelFiller);
            this.panelCorrections.add(getSpacerA(), constraintsSpacerA);
            // The balance labels are referenced through their fields here because they were
            // created at the start of this block. In any other method they could still be null
            // before this panel has been built.
            this.panelCorrections.add(this.labelBalanceEnd, constraintsLabelBalanceEnd);
            this.panelCorrections.add(getFieldBalanceEnd(), constraintsFieldBalanceEnd);
            this.panelCorrections.add(this.labelBalanceStart, constraintsLabelBalanceStart);
            this.panelCorrections.add(getFieldBalanceStart(), constraintsFieldBalanceStart);
        }
        return this.panelCorrections;
    }


    /**
     * Erzeugt das Paneel fuer die Unkosten.
     * This method initializes panelExpenses
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPanelExpenses() {
        if (this.panelExpenses == null) {
            // The expenses tab uses column 0 for labels or the radio panel, column 2 for amounts,
            // and column 3 for spacerC. Rows 1 to 10 hold the items, row 11 stretches, and row 12
            // holds the total.
            GridBagConstraints constraintsSpacerC = new GridBagConstraints();
            this.panelExpenses = new JPanel();
            this.panelExpenses.setName("JPanel6");
            this.panelExpenses.setLayout(new GridBagLayout());
            GridBagConstraints constraintsLabelNetWages = new GridBagConstraints();
            constraintsLabelNetWages.gridx = 0;
            constraintsLabelNetWages.gridy = 1;
            constraintsLabelNetWages.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelNetWages.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsLabelStaffInsurance = new GridBagConstraints();
            constraintsLabelStaffInsurance.gridx = 0;
            constraintsLabelStaffInsurance.gridy = 2;
            constraintsLabelStaffInsurance.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelStaffInsurance.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsOwnerInsurance = new GridBagConstraints();
            constraintsOwnerInsurance.gridx = 0;
            constraintsOwnerInsurance.gridy = 3;
            constraintsOwnerInsurance.anchor = java.awt.GridBagConstraints.WEST;
            constraintsOwnerInsurance.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsPensionOwner = new GridBagConstraints();
            constraintsPensionOwner.gridx = 0;
            constraintsPensionOwner.gridy = 4;
            constraintsPensionOwner.anchor = java.awt.GridBagConstraints.WEST;
            constraintsPensionOwner.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsLabelAdministration = new GridBagConstraints();
            constraintsLabelAdministration.gridx = 0;
            constraintsLabelAdministration.gridy = 5;
            constraintsLabelAdministration.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelAdministration.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsRadioPanelRent = new GridBagConstraints();
            constraintsRadioPanelRent.gridx = 0;
            constraintsRadioPanelRent.gridy = 6;
            constraintsRadioPanelRent.anchor = java.awt.GridBagConstraints.WEST;
            // This is the only weightx in the expenses panel, so spare width goes to column 0 and
            // the amount column keeps its natural width at the right.
            constraintsRadioPanelRent.weightx = 1.0;
            constraintsRadioPanelRent.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsLabelVehicles = new GridBagConstraints();
            constraintsLabelVehicles.gridx = 0;
            constraintsLabelVehicles.gridy = 7;
            constraintsLabelVehicles.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelVehicles.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsLabelDepreciation = new GridBagConstraints();
            constraintsLabelDepreciation.gridx = 0;
            constraintsLabelDepreciation.gridy = 8;
            constraintsLabelDepreciation.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelDepreciation.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsLabelOtherExpenses = new GridBagConstraints();
            constraintsLabelOtherExpenses.gridx = 0;
            constraintsLabelOtherExpenses.gridy = 9;
            constraintsLabelOtherExpenses.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelOtherExpenses.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsLabelPrivateShare = new GridBagConstraints();
            constraintsLabelPrivateShare.gridx = 0;
            constraintsLabelPrivateShare.gridy = 10;
            constraintsLabelPrivateShare.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelPrivateShare.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsLabelTotalExpenses = new GridBagConstraints();
            constraintsLabelTotalExpenses.gridx = 0;
            constraintsLabelTotalExpenses.gridy = 12;
            constraintsLabelTotalExpenses.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelTotalExpenses.insets = new java.awt.Insets(4, 8, 8, 4);
            // The total label is added before the item labels. Add order does not matter for
            // position here, because every cell is fixed by its own constraints.
            this.panelExpenses.add(getLabelTotalExpenses(), constraintsLabelTotalExpenses);
            GridBagConstraints constraintsColumnOneRow1 = new GridBagConstraints();
            constraintsColumnOneRow1.gridx = 1;
            constraintsColumnOneRow1.gridy = 1;
            constraintsColumnOneRow1.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints constraintsColumnOneRow2 = new GridBagConstraints();
            constraintsColumnOneRow2.gridx = 1;
            constraintsColumnOneRow2.gridy = 2;
            constraintsColumnOneRow2.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints constraintsColumnOneRow3 = new GridBagConstraints();
            constraintsColumnOneRow3.gridx = 1;
            constraintsColumnOneRow3.gridy = 3;
            constraintsColumnOneRow3.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints constraintsColumnOneRow4 = new GridBagConstraints();
            constraintsColumnOneRow4.gridx = 1;
            constraintsColumnOneRow4.gridy = 4;
            constraintsColumnOneRow4.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints constraintsColumnOneRow5 = new GridBagConstraints();
            constraintsColumnOneRow5.gridx = 1;
            constraintsColumnOneRow5.gridy = 5;
            constraintsColumnOneRow5.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints constraintsColumnOneRow6 = new GridBagConstraints();
            constraintsColumnOneRow6.gridx = 1;
            constraintsColumnOneRow6.gridy = 6;
            constraintsColumnOneRow6.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints constraintsColumnOneRow7 = new GridBagConstraints();
            constraintsColumnOneRow7.gridx = 1;
            constraintsColumnOneRow7.gridy = 7;
            constraintsColumnOneRow7.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints constraintsColumnOneRow8 = new GridBagConstraints();
            constraintsColumnOneRow8.gridx = 1;
            constraintsColumnOneRow8.gridy = 8;
            constraintsColumnOneRow8.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints constraintsColumnOneRow9 = new GridBagConstraints();
            constraintsColumnOneRow9.gridx = 1;
            constraintsColumnOneRow9.gridy = 9;
            constraintsColumnOneRow9.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints constraintsColumnOneRow10 = new GridBagConstraints();
            constraintsColumnOneRow10.gridx = 1;
            constraintsColumnOneRow10.gridy = 10;
            constraintsColumnOneRow10.insets = new java.awt.Insets(0, 0, 2, 4);
            GridBagConstraints constraintsColumnOneRow12 = new GridBagConstraints();
            constraintsColumnOneRow12.gridx = 1;
            constraintsColumnOneRow12.gridy = 12;
            constraintsColumnOneRow12.insets = new java.awt.Insets(4, 0, 8, 4);
            GridBagConstraints constraintsPanelSpacer = new GridBagConstraints();
            constraintsPanelSpacer.gridx = 0;
            constraintsPanelSpacer.gridy = 11;
            constraintsPanelSpacer.fill = GridBagConstraints.BOTH;
            // Row 11 carries all the vertical weight of this tab through panelSpacer. This keeps
            // the items at the top and pins the total row to the bottom.
            constraintsPanelSpacer.weighty = 1.0;
            this.panelExpenses.add(getPanelSpacer(), constraintsPanelSpacer);
            GridBagConstraints constraintsFieldNetWage = new GridBagConstraints();
            constraintsFieldNetWage.gridx = 2;
            constraintsFieldNetWage.gridy = 1;
            constraintsFieldNetWage.insets = new java.awt.Insets(0, 0, 2, 4);
            this.panelExpenses.add(getFieldNetWage(), constraintsFieldNetWage);
            GridBagConstraints constraintsFieldStaffAhv = new GridBagConstraints();
            constraintsFieldStaffAhv.gridx = 2;
            constraintsFieldStaffAhv.gridy = 2;
            constraintsFieldStaffAhv.insets = new java.awt.Insets(0, 0, 2, 4);
            this.panelExpenses.add(getFieldStaffAhv(), constraintsFieldStaffAhv);
            GridBagConstraints constraintsFieldOwnerAhv = new GridBagConstraints();
            constraintsFieldOwnerAhv.gridx = 2;
            constraintsFieldOwnerAhv.gridy = 3;
            constraintsFieldOwnerAhv.insets = new java.awt.Insets(0, 0, 2, 4);
            this.panelExpenses.add(getFieldOwnerAhv(), constraintsFieldOwnerAhv);
            GridBagConstraints constraintsFieldPensionPayment = new GridBagConstraints();
            constraintsFieldPensionPayment.gridx = 2;
            constraintsFieldPensionPayment.gridy = 4;
            constraintsFieldPensionPayment.insets = new java.awt.Insets(0, 0, 2, 4);
            this.panelExpenses.add(getFieldPensionPayment(), constraintsFieldPensionPayment);
            GridBagConstraints constraintsFieldAdministration = new GridBagConstraints();
            constraintsFieldAdministration.gridx = 2;
            constraintsFieldAdministration.gridy = 5;
            constraintsFieldAdministration.insets = new java.awt.Insets(0, 0, 2, 4);
            this.panelExpenses.add(getFieldAdministration(), constraintsFieldAdministration);
            GridBagConstraints constraintsFieldRent = new GridBagConstraints();
            constraintsFieldRent.gridx = 2;
            constraintsFieldRent.gridy = 6;
            constraintsFieldRent.insets = new java.awt.Insets(0, 0, 2, 4);
            // The single rent amount sits beside radioPanelRent in row 6. The radio choice and
            // this amount are bound to separate model ids.
            this.panelExpenses.add(getFieldRent(), constraintsFieldRent);
            GridBagConstraints constraintsFieldRepairCost = new GridBagConstraints();
            constraintsFieldRepairCost.gridx = 2;
            constraintsFieldRepairCost.gridy = 7;
            constraintsFieldRepairCost.insets = new java.awt.Insets(0, 0, 2, 4);
            this.panelExpenses.add(getFieldRepairCost(), constraintsFieldRepairCost);
            GridBagConstraints constraintsFieldDepreciation = new GridBagConstraints();
            constraintsFieldDepreciation.gridx = 2;
            constraintsFieldDepreciation.gridy = 8;
            constraintsFieldDepreciation.insets = new java.awt.Insets(0, 0, 2, 4);
            this.panelExpenses.add(getFieldDepreciation(), constraintsFieldDepreciation);
            GridBagConstraints constraintsFieldOtherExpenses = new GridBagConstraints();
            constraintsFieldOtherExpenses.gridx = 2;
            constraintsFieldOtherExpenses.gridy = 9;
            constraintsFieldOtherExpenses.insets = new java.awt.Insets(0, 0, 2, 4);
            this.panelExpenses.add(getFieldOtherExpenses(), constraintsFieldOtherExpenses);
            GridBagConstraints constraintsFieldPrivateDeduction = new GridBagConstraints();
            constraintsFieldPrivateDeduction.gridx = 2;
            constraintsFieldPrivateDeduction.gridy = 10;
            constraintsFieldPrivateDeduction.insets = new java.awt.Insets(0, 0, 2, 4);
            this.panelExpenses.add(getFieldPrivateDeduction(), constraintsFieldPrivateDeduction);
            GridBagConstraints constraintsFieldTotalExpenses = new GridBagConstraints();
            constraintsFieldTotalExpenses.gridx = 2;
            constraintsFieldTotalExpenses.gridy = 12;
            constraintsFieldTotalExpenses.insets = new java.awt.Insets(4, 0, 8, 4);
            this.panelExpenses.add(getFieldTotalExpenses(), constraintsFieldTotalExpenses);
            constraintsSpacerC.gridx = 3;
            constraintsSpacerC.gridy = 0;
            constraintsSpacerC.fill = GridBagConstraints.VERTICAL;
            // spacerC spans all 13 rows (0 to 12) in column 3 and holds the fixed 4-pixel right
            // margin for the whole tab.
            constraintsSpacerC.gridheight = 13;
            this.panelExpenses.add(getLabelNetWages(), constraintsLabelNetWages);
            this.panelExpenses.add(getLabelStaffInsurance(), constraintsLabelStaffInsurance);
            this.panelExpenses.add(getLabelOwnerInsurance(), constraintsOwnerInsurance);
            this.panelExpenses.add(getLabelPensionOwner(), constraintsPensionOwner);
            this.panelExpenses.add(getLabelAdministration(), constraintsLabelAdministration);
            this.panelExpenses.add(getRadioPanelRent(), constraintsRadioPanelRent);
            this.panelExpenses.add(getLabelVehicles(), constraintsLabelVehicles);
            this.panelExpenses.add(getLabelDepreciation(), constraintsLabelDepreciation);
            this.panelExpenses.add(getLabelOtherExpenses(), constraintsLabelOtherExpenses);
            this.panelExpenses.add(getLabelPrivateShare(), constraintsLabelPrivateShare);
            this.panelExpenses.add(getSpacerC(), constraintsSpacerC);
        }
        return this.panelExpenses;
    }


    /**
     * Erzeugt "panelSpacer".
     * This method initializes panelSpacer
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPanelSpacer() {
        if (this.panelSpacer == null) {
            this.panelSpacer = new JPanel();
            this.panelSpacer.setName("JPanel7");
            this.panelSpacer.setLayout(null);
        }
        return this.panelSpacer;
    }


    /**
     * Erzeugt das Tab-Panel mit den einzelnen Seiten.
     * This method initializes tabbedPane
     *
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getTabbedPane() {
        if (this.tabbedPane == null) {
            // insertTab is given explicit indexes 0, 1 and 2 in the order of the calls. setDipData
            // selects index 1 for the expenses tab and index 2 for the corrections tab, so
            // reordering these lines requires updating it.
            this.tabbedPane = new JTabbedPane();
            this.tabbedPane.setName("JTabbedPane1");
            // Building the three pages here builds every field on them. Since a JTabbedPane
            // selects the first tab inserted, the turnover tab shows first unless setDipData picks
            // another one.
            this.tabbedPane.insertTab("Umsatz", null, getPageTurnover(), null, 0);
            this.tabbedPane.insertTab("Geschäftsunkosten", null, getPanelExpenses(), null, 1);
            this.tabbedPane.insertTab("Korrekturen/Abgrenzungen", null, getPanelCorrections(), null, 2);
        }
        return this.tabbedPane;
    }


    /**
     * Erzeugt das Eingabefeld fuer den Materialschuldenanfang.
     *
     * @return Das Eingabefeld für den Materialschuldenanfang.
     */
    private IFIntegerField getFieldMaterialDebtStart() {
        if (this.fieldMaterialDebtStart == null) {
            this.fieldMaterialDebtStart = new IFIntegerField();
            this.fieldMaterialDebtStart.setName("MaterialSchuldenAnfang02");
            this.fieldMaterialDebtStart.setColumns(8);
            this.fieldMaterialDebtStart.setModelId("F104\u002E\u002E_WARENSCHULDENENDE02");
            this.fieldMaterialDebtStart.setUpdateMode(3);
        }
        return this.fieldMaterialDebtStart;
    }


    /**
     * Erzeugt das Eingabefeld für das Materialschuldenende.
     *
     * @return Das Eingabefeld für das Materialschuldenende.
     */
    private IFIntegerField getFieldMaterialDebtEnd() {
        if (this.fieldMaterialDebtEnd == null) {
            this.fieldMaterialDebtEnd = new IFIntegerField();
            this.fieldMaterialDebtEnd.setName("MaterialSchuldenEnde02");
            this.fieldMaterialDebtEnd.setColumns(8);
            // This field's model id ends in ANFANG02 and it is placed in row 8 beside the
            // creditors-at-start label. The id string, not the field's name, decides which value
            // it holds.
            this.fieldMaterialDebtEnd.setModelId("F104\u002E\u002E_WARENSCHULDENANFANG02");
            this.fieldMaterialDebtEnd.setUpdateMode(3);
        }
        return this.fieldMaterialDebtEnd;
    }


    /**
     * Erzeugt das Eingabefeld für den Mietzins.
     *
     * @return Das Eingabefeld für den Mietzins.
     */
    private IFIntegerField getFieldRent() {
        if (this.fieldRent == null) {
            this.fieldRent = new IFIntegerField();
            this.fieldRent.setName("Miete02");
            this.fieldRent.setColumns(8);
            // The rent amount is bound under its own model id, separate from the radioPanelRent
            // choice bound as F104.._MIETZINS.
            this.fieldRent.setModelId("F104\u002E\u002E_MIETBETRIEB02");
            this.fieldRent.setUpdateMode(3);
        }
        return this.fieldRent;
    }

    /**
     * Erzeugt das Eingabefeld für den Nettolohn.
     *
     * @return Das Eingabefeld für den Nettolohn.
     */
    private IFIntegerField getFieldNetWage() {
        if (this.fieldNetWage == null) {
            this.fieldNetWage = new IFIntegerField();
            this.fieldNetWage.setName("Nettolohn02");
            this.fieldNetWage.setColumns(8);
            // Net wages is the first expense item, at column 2, row 1.
            this.fieldNetWage.setModelId("F104\u002E\u002E_LOEHNEPERS02");
            this.fieldNetWage.setUpdateMode(3);
        }
        return this.fieldNetWage;
    }


    /**
     * Erzeugt das Panel "Page" für die erste Seite, den Umsatz.
     * This method initializes pageTurnover
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPageTurnover() {
        if (this.pageTurnover == null) {
            // Row 11 holds the purchase payments deduction. Its label is created here, and its
            // field gets weightx 1.0, which together with panelPersons in column 0 splits the
            // spare page width between columns 0 and 2.
            GridBagConstraints constraintsFieldPayment = new GridBagConstraints();
            constraintsFieldPayment.fill = GridBagConstraints.VERTICAL;
            constraintsFieldPayment.gridy = 11;
            constraintsFieldPayment.weightx = 1.0;
            constraintsFieldPayment.insets = new java.awt.Insets(0, 0, 2, 4);
            constraintsFieldPayment.gridx = 2;
            GridBagConstraints constraintsLabelDeductPurchases = new GridBagConstraints();
            constraintsLabelDeductPurchases.gridx = 0;
            constraintsLabelDeductPurchases.insets = new java.awt.Insets(0, 8, 2, 12);
            constraintsLabelDeductPurchases.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelDeductPurchases.gridy = 11;
            // labelDeductPurchases is built inline and only inside the null check, so it is
            // created once with the page.
            this.labelDeductPurchases = new JLabel();
            this.labelDeductPurchases.setName("JLabel24");
            this.labelDeductPurchases.setText("Abzüglich Zahlungen für Waren- und Materialeinkäufe/Tiereinkäufe");
            GridBagConstraints constraintsFillPage = new GridBagConstraints();
            this.pageTurnover = new JPanel();
            this.pageTurnover.setName("Page");
            this.pageTurnover.setLayout(new GridBagLayout());
            GridBagConstraints constraintsLabelTurnoverCalc = new GridBagConstraints();
            constraintsLabelTurnoverCalc.gridx = 0;
            constraintsLabelTurnoverCalc.gridy = 0;
            constraintsLabelTurnoverCalc.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelTurnoverCalc.insets = new java.awt.Insets(8, 8, 4, 12);
            GridBagConstraints constraintsLabelCash = new GridBagConstraints();
            constraintsLabelCash.gridx = 0;
            constraintsLabelCash.gridy = 2;
            constraintsLabelCash.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelCash.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsLabelPostAccount = new GridBagConstraints();
            constraintsLabelPostAccount.gridx = 0;
            constraintsLabelPostAccount.gridy = 3;
            constraintsLabelPostAccount.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelPostAccount.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsLabelBankAccount = new GridBagConstraints();
            constraintsLabelBankAccount.gridx = 0;
            constraintsLabelBankAccount.gridy = 4;
            constraintsLabelBankAccount.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelBankAccount.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsLabelOffsetting = new GridBagConstraints();
            constraintsLabelOffsetting.gridx = 0;
            constraintsLabelOffsetting.gridy = 5;
            constraintsLabelOffsetting.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelOffsetting.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsLabelNatural = new GridBagConstraints();
            constraintsLabelNatural.gridx = 0;
            constraintsLabelNatural.gridy = 7;
            constraintsLabelNatural.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelNatural.insets = new java.awt.Insets(4, 8, 4, 12);
            GridBagConstraints constraintsFillPanelPersons = new GridBagConstraints();
            constraintsFillPanelPersons.gridx = 0;
            constraintsFillPanelPersons.gridy = 8;
            // The two person panels are anchored north-west, so they start at the left edge under
            // the benefits heading even when their row is taller than they are.
            constraintsFillPanelPersons.anchor = java.awt.GridBagConstraints.NORTHWEST;
            constraintsFillPanelPersons.weightx = 1.0;
            constraintsFillPanelPersons.insets = new java.awt.Insets(4, 8, 2, 12);
            GridBagConstraints constraintsFillPanelEmployees = new GridBagConstraints();
            constraintsFillPanelEmployees.gridx = 0;
            constraintsFillPanelEmployees.gridy = 9;
            constraintsFillPanelEmployees.anchor = java.awt.GridBagConstraints.NORTHWEST;
            constraintsFillPanelEmployees.weightx = 1.0;
            constraintsFillPanelEmployees.insets = new java.awt.Insets(0, 8, 2, 12);
            GridBagConstraints constraintsLabelTotalTurnover = new GridBagConstraints();
            constraintsLabelTotalTurnover.gridx = 0;
            constraintsLabelTotalTurnover.gridy = 13;
            constraintsLabelTotalTurnover.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelTotalTurnover.insets = new java.awt.Insets(4, 8, 8, 12);
            GridBagConstraints constraintsLabelSalesRevenue = new GridBagConstraints();
            constraintsLabelSalesRevenue.gridx = 0;
            constraintsLabelSalesRevenue.gridy = 1;
            constraintsLabelSalesRevenue.anchor = java.awt.GridBagConstraints.WEST;
            constraintsLabelSalesRevenue.insets = new java.awt.Insets(4, 8, 4, 12);
            GridBagConstraints constraintsFieldCash = new GridBagConstraints();
            constraintsFieldCash.gridx = 2;
            constraintsFieldCash.gridy = 2;
            constraintsFieldCash.insets = new java.awt.Insets(0, 0, 2, 4);
            // Some components are added as soon as their constraints are ready, and others in a
            // block further down. Order does not matter for the grid, because every cell is fixed
            // by its own gridx and gridy.
            this.pageTurnover.add(getFieldCash(), constraintsFieldCash);
            GridBagConstraints constraintsFieldPost = new GridBagConstraints();
            constraintsFieldPost.gridx = 2;
            constraintsFieldPost.gridy = 3;
            constraintsFieldPost.insets = new java.awt.Insets(0, 0, 2, 4);
            this.pageTurnover.add(getFieldPost(), constraintsFieldPost);
            GridBagConstraints constraintsFieldBankAccount = new GridBagConstraints();
            constraintsFieldBankAccount.gridx = 2;
            constraintsFieldBankAccount.gridy = 4;
            constraintsFieldBankAccount.insets = new java.awt.Insets(0, 0, 2, 4);
            this.pageTurnover.add(getFieldBankAccount(), constraintsFieldBankAccount);
            GridBagConstraints constraintsFieldOffset = new GridBagConstraints();
            constraintsFieldOffset.gridx = 2;
            constraintsFieldOffset.gridy = 5;
            constraintsFieldOffset.insets = new java.awt.Insets(0, 0, 2, 4);
            this.pageTurnover.add(getFieldOffset(), constraintsFieldOffset);
            GridBagConstraints constraintsFieldTaxableNatural = new GridBagConstraints();
            constraintsFieldTaxableNatural.gridx = 2;
            constraintsFieldTaxableNatural.gridy = 8;
            // The 4-pixel top inset matches the panelPersons inset in row 8, so the family benefit
            // field lines up with its panel.
            constraintsFieldTaxableNatural.insets = new java.awt.Insets(4, 0, 2, 4);
            GridBagConstraints constraintsFieldBusinessBarter = new GridBagConstraints();
            constraintsFieldBusinessBarter.gridx = 2;
            constraintsFieldBusinessBarter.gridy = 9;
            constraintsFieldBusinessBarter.insets = new java.awt.Insets(0, 0, 8, 4);
            this.pageTurnover.add(getFieldTaxableNatural(), constraintsFieldTaxableNatural);
            GridBagConstraints constraintsFieldTotalTurnover = new GridBagConstraints();
            constraintsFieldTotalTurnover.gridx = 2;
            constraintsFieldTotalTurnover.gridy = 13;
            constraintsFieldTotalTurnover.insets = new java.awt.Insets(4, 0, 8, 4);
            constraintsFillPage.gridx = 3;
            constraintsFillPage.gridy = 1;
            constraintsFillPage.fill = GridBagConstraints.VERTICAL;
            // spacerB spans rows 1 to 12 in column 3 and keeps the right margin beside all amount
            // rows except the heading and the total.
            constraintsFillPage.gridheight = 12;
            this.pageTurnover.add(getFieldBusinessBarter(), constraintsFieldBusinessBarter);
            this.pageTurnover.add(getLabelTurnoverCalc(), constraintsLabelTurnoverCalc);
            this.pageTurnover.add(getLabelCash(), constraintsLabelCash);
            this.pageTurnover.add(getLabelPostAccount(), constraintsLabelPostAccount);
            this.pageTurnover.add(getLabelBankAccount(), constraintsLabelBankAccount);
            this.pageTurnover.add(getLabelOffsetting(), constraintsLabelOffsetting);
            this.pageTurnover.add(getLabelNatural(), constraintsLabelNatural);
            // The panels for adults and children (row 8) and for staff (row 9) sit in column 0 in
            // place of plain labels, with their amounts in column 2.
            this.pageTurnover.add(getPanelPersons(), constraintsFillPanelPersons);
            this.pageTurnover.add(getPanelEmployees(), constraintsFillPanelEmployees);
            this.pageTurnover.add(getLabelTotalTurnover(), constraintsLabelTotalTurnover);
            this.pageTurnover.add(getLabelSalesRevenue(), constraintsLabelSalesRevenue);
            this.pageTurnover.add(getFieldTotalTurnover(), constraintsFieldTotalTurnover);
            this.pageTurnover.add(getSpacerB(), constraintsFillPage);
            // The label is read from its field because it was created at the start of this block.
            // Column 2 of the same row gets fieldPayment through the next call.
            this.pageTurnover.add(this.labelDeductPurchases, constraintsLabelDeductPurchases);
            this.pageTurnover.add(getFieldPayment(), constraintsFieldPayment);
        }
        return this.pageTurnover;
    }


    /**
     * Erzeugt das Feld fuer die Postzahlung.
     *
     * @return Das Eingabefeld für Zahlung über Post.
     */
    private IFIntegerField getFieldPost() {
        if (this.fieldPost == null) {
            this.fieldPost = new IFIntegerField();
            this.fieldPost.setName("Post02");
            this.fieldPost.setColumns(8);
            // The post account turnover sits at column 2, row 3, between cash and bank.
            this.fieldPost.setModelId("F104\u002E\u002E_UMSATZPOSTKONT02");
            this.fieldPost.setUpdateMode(3);
        }
        return this.fieldPost;
    }


    /**
     * Erzeugt das Radio-Panel, das Mietzins oder Mietwert fuer guesch. Raeume enthaelt.
     *
     * @return Das Auswahlfeld Mietwert oder Mietzins.
     */
    private IFRadioPanel getRadioPanelRent() {
        if (this.radioPanelRent == null) {
            this.radioPanelRent = new IFRadioPanel();
            this.radioPanelRent.setName("RadioPanelMiete");
            // Index 0 is selected before either button is added. The layout is set right after,
            // and the buttons later fill columns 0 and 1 of row 0.
            this.radioPanelRent.setSelectedIndex(0);
            this.radioPanelRent.setLayout(new GridBagLayout());
            this.radioPanelRent.setModelId("F104\u002E\u002E_MIETZINS");
            this.radioPanelRent.setUpdateMode(3);
            GridBagConstraints constraintsRadioRent = new GridBagConstraints();
            constraintsRadioRent.gridx = 0;
            constraintsRadioRent.gridy = 0;
            // Calling getRadioPanelRent() here returns the panel already stored in the field, so
            // it does not recurse. The next add uses the field directly for the same panel.
            getRadioPanelRent().add(getRadioRent(), constraintsRadioRent);
            GridBagConstraints constraintsRadioRentOwnHouse = new GridBagConstraints();
            constraintsRadioRentOwnHouse.gridx = 1;
            constraintsRadioRentOwnHouse.insets = new Insets(0, 5, 0, 0);
            constraintsRadioRentOwnHouse.gridy = 0;
            this.radioPanelRent.add(getRadioRentOwnHouse(), constraintsRadioRentOwnHouse);
        }
        return this.radioPanelRent;
    }


    /**
     * Erzeugt das Eingabefeld fuer den steuerpflichtigen Anteil von Naturalleistungen.
     *
     * @return Das Eingabefeld für den steuerpflichtigen Anteil von Naturalleistungen.
     */
    private IFIntegerField getFieldTaxableNatural() {
        if (this.fieldTaxableNatural == null) {
            this.fieldTaxableNatural = new IFIntegerField();
            this.fieldTaxableNatural.setName("SteuerPflicht02");
            this.fieldTaxableNatural.setColumns(8);
            // This field sits in row 8 of the turnover tab, next to the family panel with the
            // adult and child counts.
            this.fieldTaxableNatural.setModelId("F104\u002E\u002E_NATBEZUGFAM02");
            this.fieldTaxableNatural.setUpdateMode(3);
        }
        return this.fieldTaxableNatural;
    }


    /**
     * Erzeugt das Eingabefeld fuer das Total der Unkosten.
     *
     * @return Das Eingabefeld für das Total der Unkosten.
     */
    private IFIntegerField getFieldTotalExpenses() {
        if (this.fieldTotalExpenses == null) {
            this.fieldTotalExpenses = new IFIntegerField();
            this.fieldTotalExpenses.setName("TotalGeschaeft02");
            // The expenses total is not editable and sits in row 12 below the stretch row. Its
            // model id uses the same F104 prefix as the items it appears under.
            this.fieldTotalExpenses.setEditable(false);
            this.fieldTotalExpenses.setColumns(8);
            this.fieldTotalExpenses.setModelId("F104\u002E\u002E_TOTALGSUNKOST02");
            this.fieldTotalExpenses.setUpdateMode(3);
        }
        return this.fieldTotalExpenses;
    }


    /**
     * Erzeugt das Eingabefeld für das Totals.
     *
     * @return Das Eingabefeld für das Totals.
     */
    private IFIntegerField getFieldTotalTurnover() {
        if (this.fieldTotalTurnover == null) {
            this.fieldTotalTurnover = new IFIntegerField();
            this.fieldTotalTurnover.setName("TotalUmsatz02");
            // The turnover total is read-only in the last row of the turnover tab. Its model id is
            // written in mixed case, unlike most F104 ids.
            this.fieldTotalTurnover.setEditable(false);
            this.fieldTotalTurnover.setColumns(8);
            this.fieldTotalTurnover.setModelId("F104\u002E\u002E_NettoUmsatz");
            this.fieldTotalTurnover.setUpdateMode(3);
        }
        return this.fieldTotalTurnover;
    }


    /**
     * Erzeugt das Eingabefeld für den übrigen Geschäftsaufwand.
     *
     * @return Das Eingabefeld für den übrigen Geschäftsaufwand.
     */
    private IFIntegerField getFieldOtherExpenses() {
        if (this.fieldOtherExpenses == null) {
            this.fieldOtherExpenses = new IFIntegerField();
            this.fieldOtherExpenses.setName("Uebrig02");
            this.fieldOtherExpenses.setColumns(8);
            // The other business expenses field is placed at column 2, row 9 of the expenses tab,
            // just above the private-share deduction.
            this.fieldOtherExpenses.setModelId("F104\u002E\u002E_UEBRIGGSAUF02");
            this.fieldOtherExpenses.setUpdateMode(3);
        }
        return this.fieldOtherExpenses;
    }


    /**
     * Erzeugt das Eingabefeld für den Umsatz durch Verrechnung.
     *
     * @return Das Eingabefeld für den Umsatz durch Verrechnung.
     */
    private IFIntegerField getFieldOffset() {
        if (this.fieldOffset == null) {
            this.fieldOffset = new IFIntegerField();
            this.fieldOffset.setName("Verrechnung02");
            this.fieldOffset.setColumns(8);
            // This is the amount for channel d), at column 2, row 5 of the turnover tab.
            this.fieldOffset.setModelId("F104\u002E\u002E_UMSATZVERR02");
            this.fieldOffset.setUpdateMode(3);
        }
        return this.fieldOffset;
    }


    /**
     * Erzeugt das Eingabefeld für die Verwaltungskosten.
     *
     * @return Das Eingabefeld für die Verwaltungskosten.
     */
    private IFIntegerField getFieldAdministration() {
        if (this.fieldAdministration == null) {
            this.fieldAdministration = new IFIntegerField();
            this.fieldAdministration.setName("Verwaltung02");
            this.fieldAdministration.setColumns(8);
            // The administration cost field is at column 2, row 5 of the expenses tab, directly
            // above the rent row.
            this.fieldAdministration.setModelId("F104\u002E\u002E_VERWALTUNG02");
            this.fieldAdministration.setUpdateMode(3);
        }
        return this.fieldAdministration;
    }


    /**
     * Erzeugt das Eingabefeld für die Warenvorräte am Anfang des Geschäftsjahres.
     *
     * @return Das Eingabefeld.
     */
    private IFIntegerField getFieldStockStart() {
        if (this.fieldStockStart == null) {
            this.fieldStockStart = new IFIntegerField();
            this.fieldStockStart.setName("WarenVorratAnfang02");
            this.fieldStockStart.setColumns(8);
            // This field lands in row 6 of the corrections panel, next to the "- Vorräte … Anfang"
            // label, through the constraints object named for the end.
            this.fieldStockStart.setModelId("F104\u002E\u002E_WARENVORRATANFANG02");
            this.fieldStockStart.setUpdateMode(3);
        }
        return this.fieldStockStart;
    }


    /**
     * Erzeugt das Eingabefeld für den Zustand der Warenvorräte am Ende des Geschäftsjahres.
     *
     * @return Das Eingabefeld.
     */
    private IFIntegerField getFieldStockEnd() {
        if (this.fieldStockEnd == null) {
            this.fieldStockEnd = new IFIntegerField();
            this.fieldStockEnd.setName("WarenVorratEnde02");
            this.fieldStockEnd.setColumns(8);
            // This field lands in row 7 of the corrections panel, next to the "+ Vorräte … Ende"
            // label.
            this.fieldStockEnd.setModelId("F104\u002E\u002E_WARENVORRATENDE02");
            this.fieldStockEnd.setUpdateMode(3);
        }
        return this.fieldStockEnd;
    }


    /**
     * Initialisiert das Dialogfenster.
     *
     */
    private void initialize() {
        // The inherited setters run before the content pane is added, so name, size and heading
        // are set on the panel before its children exist.
        setHelpTopic("nach_obligationenrecht_nicht_zur_buchfuehrung");
        setName("AngabenSelbststaendig");
        setResizable(false);
        // The size is fixed at 633 by 517 and resizing is switched off. The weights in each panel
        // only share out whatever is left once the components have their preferred sizes.
        setSize(633, 517);
        setHeading("Einkommen aus selbstständiger Erwerbstätigkeit");
        // The content pane is added under the BorderLayout.CENTER constraint. This call is what
        // triggers the construction of the entire component tree.
        this.add(getContentPane(), java.awt.BorderLayout.CENTER);
    }


    /**
     * {@inheritDoc}
     * Die Reiterseite wird entsprechend des Parameters "tab" gesetzt
     * ("korrekturen" oder "unkosten").
     */
    @Override
    public void setDipData(Hashtable parameters) {
        // The comparison starts from the literal, so a missing "tab" key (Hashtable.get returns
        // null) or a non-string value just fails the test. A null parameters table skips both
        // branches and still reaches super.setDipData.
        if (parameters != null && "korrekturen".equals(parameters.get("tab"))) {
            this.getTabbedPane().setSelectedIndex(2);
        } else if (parameters != null && "unkosten".equals(parameters.get("tab"))) {
            // For example, {"tab"="unkosten"} selects index 1, the expenses tab. Any other value
            // leaves the current tab unchanged.
            this.getTabbedPane().setSelectedIndex(1);
        }

        // The tab is chosen before the parameters go to the superclass, and the full table,
        // including "tab", is passed on unchanged.
        super.setDipData(parameters);
    }


    /**
     * Spacer A, 4 pixel rechts im Korrekturen-Paneel.
     * This method initializes spacerA
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSpacerA() {
        // spacerA has a fixed 4-pixel width and no height of its own. Vertical fill over its 9
        // rows lets it stretch down the column without adding height.
        if (this.spacerA == null) {
            this.spacerA = new JPanel();
            this.spacerA.setLayout(null);
            this.spacerA.setMinimumSize(new java.awt.Dimension(4, 0));
            this.spacerA.setPreferredSize(new java.awt.Dimension(4, 0));
        }
        return this.spacerA;
    }


    /**
     * Spacer B, 4 pixel rechts auf der Umsatzseite.
     * This method initializes spacerB
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSpacerB() {
        // Unlike spacerA and spacerC, this spacer keeps JPanel's default layout. With no children
        // it still only reports the 4-pixel size set here.
        if (this.spacerB == null) {
            this.spacerB = new JPanel();
            this.spacerB.setMinimumSize(new java.awt.Dimension(4, 0));
            this.spacerB.setPreferredSize(new java.awt.Dimension(4, 0));
        }
        return this.spacerB;
    }


    /**
     * Spacer C, 4 pixel rechts im Unkosten-Paneel.
     * This method initializes spacerC
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSpacerC() {
        // spacerC spans all 13 rows of the expenses grid and gives that tab the same 4-pixel right
        // margin as the other two tabs.
        if (this.spacerC == null) {
            this.spacerC = new JPanel();
            this.spacerC.setLayout(null);
            this.spacerC.setMinimumSize(new java.awt.Dimension(4, 0));
            this.spacerC.setPreferredSize(new java.awt.Dimension(4, 0));
        }
        return this.spacerC;
    }


    /**
     * This method initializes fieldDescription.
     *
     * @return IFTextField
     */
    private IFTextField getFieldDescription() {
        // The description uses 30 columns, far wider than the amount fields, and is the only
        // widget bound under the F101 prefix. It takes the spare width of the header row.
        if (this.fieldDescription == null) {
            this.fieldDescription = new IFTextField();
            this.fieldDescription.setColumns(30);
            this.fieldDescription.setUpdateMode(3);
            this.fieldDescription.setModelId("F101\u002E\u002E_Bezeichnung");
        }
        return this.fieldDescription;
    }


    /**
     * This method initializes fieldBalanceEnd.
     *
     * @return IFIntegerField
     */
    private IFIntegerField getFieldBalanceEnd() {
        if (this.fieldBalanceEnd == null) {
            this.fieldBalanceEnd = new IFIntegerField();
            this.fieldBalanceEnd.setName("GuthabenEnde02");
            // The model id ends in KORRENDE02. The field is placed in row 4 of the corrections
            // panel, under the start balance.
            this.fieldBalanceEnd.setModelId("F104\u002E\u002E_KORRENDE02");
            this.fieldBalanceEnd.setUpdateMode(3);
            this.fieldBalanceEnd.setColumns(8);
        }
        return this.fieldBalanceEnd;
    }


    /**
     * This method initializes fieldBalanceStart.
     *
     * @return IFIntegerField
     */
    private IFIntegerField getFieldBalanceStart() {
        if (this.fieldBalanceStart == null) {
            this.fieldBalanceStart = new IFIntegerField();
            this.fieldBalanceStart.setName("GuthabenAnfang02");
            // The model id ends in KORRANFANG02. The field is placed in row 3, the first data row
            // under the corrections heading.
            this.fieldBalanceStart.setModelId("F104\u002E\u002E_KORRANFANG02");
            this.fieldBalanceStart.setUpdateMode(3);
            this.fieldBalanceStart.setColumns(8);
        }
        return this.fieldBalanceStart;
    }


    /**
     * Erzeugt das Feld zum Eintragen bezahlter Waren.
     *
     * @return Das Feld für die bereits bezahlten Waren.
     */
    private IFIntegerField getFieldPayment() {
        if (this.fieldPayment == null) {
            this.fieldPayment = new IFIntegerField();
            this.fieldPayment.setName("Zahlung02");
            // This field sits in row 11 of the turnover tab, beside the purchase payments label.
            // It is the only turnover input whose model id does not end in 02.
            this.fieldPayment.setModelId("F104\u002E\u002E_AbzugZahlungen");
            this.fieldPayment.setUpdateMode(3);
            this.fieldPayment.setColumns(8);
        }
        return this.fieldPayment;
    }
}
