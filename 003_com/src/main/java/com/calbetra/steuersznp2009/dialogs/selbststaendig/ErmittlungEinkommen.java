/*
 * Builds a five-tab Swing form panel that collects the figures for working out income from
 * self-employment. The pages are a profit-and-loss page of amounts to add back, three editable
 * tables each with a read-only total, and a page of unbooked benefits in kind; a read-only
 * taxable-income field sits below the tabs. The constructor calls initialize, which reaches every
 * widget through the lazy getters, so the whole tree exists once construction ends. Each input is
 * bound to a model key with the shared prefix F101.._; the class itself never reads or computes a
 * value. Table columns are added by setUpTables on the first model change only, while spouse data
 * is reloaded on every change.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Dialog to collect information used to compute net income for
 * self-employed people.
 */
public class ErmittlungEinkommen extends FormMainPanel {
    /**
     * Root panel of the dialog, added to this panel by initialize. It holds the heading row, the
     * tab pane and the taxable-income result row, all placed with GridBagLayout.
     */
    private JPanel wizardContentPane = null;
    private JLabel travelLabel = null;
    private JLabel businessLabel = null;
    private JLabel rentLabel = null;
    private JLabel otherExpensesLabel = null;
    private JLabel incomeTaxLabel = null;
    private JLabel acquisitionLabel = null;
    private JLabel descriptionLabel = null;
    private JLabel interestLabel = null;
    private JLabel otherCostsLabel = null;
    private JLabel descriptionLabelOther = null;
    private JLabel taxableIncomeLabel = null;
    private JLabel netProfitLabel = null;
    private JLabel chargedAmountsLabel = null;
    private JLabel salariesLabel = null;
    private JLabel privateExpensesLabel = null;
    private JLabel pensionLabel = null;
    private JLabel privateShareLabel = null;
    private JLabel carCostsLabel = null;
    private JLabel wagesLabel = null;
    /**
     * Holds the five pages; their order is fixed by the explicit indexes passed to insertTab in
     * getMainTabbedPane.
     */
    private JTabbedPane mainTabbedPane = null;
    private JPanel profitPage = null;
    /**
     * Amount beside "- Andere Unkosten" (row 11 of the profit page). Its name differs by one
     * letter from otherExpenseField, which is a different input (item h, row 17), so check which
     * one a change is meant for.
     */
    private IFIntegerField otherExpensesField = null;
    private IFIntegerField acquisitionField = null;
    private IFIntegerField carCostsField = null;
    private IFTextField acquisitionDescField = null;
    private IFTextField otherExpenseDescField = null;
    private IFIntegerField salaryField = null;
    private IFIntegerField incomeTaxField = null;
    private JPanel provisionsPanel = null;
    private IFIntegerField wagesField = null;
    private IFIntegerField rentField = null;
    private IFIntegerField pensionField = null;
    private IFIntegerField privateExpensesField = null;
    private IFIntegerField travelField = null;
    /**
     * Amount for item h, sonstige Aufwendungen (row 17 of the profit page), not to be confused
     * with otherExpensesField.
     */
    private IFIntegerField otherExpenseField = null;
    private IFIntegerField taxableIncomeField = null;
    private IFIntegerField interestField = null;
    private JLabel provisionsTotalLabel = null;
    private IFIntegerField netResultField = null;
    private JPanel fillerPanel = null;
    private IFTextArea employeeNoteArea = null;
    private IFTextArea goodsNoteArea = null;
    private IFTextArea rentNoteArea = null;
    private JPanel naturalPanel = null;
    private IFIntegerField ownRentField = null;
    private IFIntegerField naturalField = null;
    private IFIntegerField goodsField = null;
    
    private JLabel unbookedNaturalLabel = null;
    /**
     * Tables of the second, fourth and fifth tabs. Each is shown with no columns until setUpTables
     * adds its text and amount columns.
     */
    private TableEditorPanel provisionsTable = null;
	private IFIntegerField provisionsTotalField = null;
    private TableEditorPanel deductionsTable = null;
	private IFIntegerField deductionsTotalField = null;
    private JLabel unbookedIncomeLabel = null;
	private JLabel totalLabel = null;
	private JLabel totalDeductionsLabel = null;
    private JPanel incomePanel = null;
    private JPanel deductionsPanel = null;
	private IFIntegerField unbookedTotalField = null;
	private TableEditorPanel unbookedTable = null;
    private JPanel profitFillerPanel = null;
    private IFInfoButton pensionInfoButton = null;
    private IFInfoButton salaryInfoButton = null;
    private IFInfoButton privateInfoButton = null;
    private IFInfoButton propertyInfoButton = null;
    private JLabel blankLabelProvisions = null;
	private JLabel blankLabelIncome = null;
	private JLabel blankLabelDeductions = null;
	private JLabel blankLabelNatural = null;
    private IFTextField descriptionField = null;
    /**
     * Set by the first setUpTables call and never cleared in this class, so the table columns are
     * added exactly once per instance however often the model changes.
     */
    private boolean tablesSetUp = false;
    
    /**
     * This is the default constructor
     */
    public ErmittlungEinkommen() {
        // The superclass is constructed first, so initialize can call its setters (help topic,
        // heading) and add the content pane to it.
        super();
        // Builds every widget now: initialize reaches all pages and fields through the lazy
        // getters, so nothing here stays null after construction.
        initialize();
    }
    /**
     * This method initializes provisionsTable   
     *      
     * @return com.calbetra.swing.table.TableEditorPanel  
     */
    private TableEditorPanel getProvisionsTable() {
        // Created on the first call and cached, so the layout code and setUpTables both work on
        // this one instance; calling the getter again never replaces it.
        if (provisionsTable == null) {
            provisionsTable = new TableEditorPanel();
            provisionsTable.setName("AbschreibTable");
            provisionsTable.setTitle("Abschreibungen und Rückstellungen, die steuerlich nicht zulässig sind");
            // Tables are bound with the ...2 setters (setModelId2, setUpdateMode2), while single
            // fields use setModelId and setUpdateMode.
            provisionsTable.setModelId2("F101.._ABSRUECKTAB");
            provisionsTable.setUpdateMode2(3);
        }
        return provisionsTable;
    }
    /**
     * This method initializes provisionsTotalField  
     *      
     * @return com.calbetra.swing.IFIntegerField  
     */
    private IFIntegerField getProvisionsTotalField() {
        if (provisionsTotalField == null) {
            provisionsTotalField = new IFIntegerField();
            provisionsTotalField.setName("AbschreibTotal02");
            // Not editable, so the user cannot type a total; the field only shows the value held
            // under its model key. It sits below the provisions table in provisionsPanel.
            provisionsTotalField.setEditable(false);
            // Totals get 10 columns, wider than the 8 used by the amount inputs, matching the
            // deductions and income totals.
            provisionsTotalField.setColumns(10);
            provisionsTotalField.setModelId("F101.._AbschreibungenNichtSteuerzulaessig");
            provisionsTotalField.setUpdateMode(3);
        }
        return provisionsTotalField;
    }
    /**
     * This method initializes deductionsTable   
     *      
     * @return com.calbetra.swing.table.TableEditorPanel  
     */
    private TableEditorPanel getDeductionsTable() {
        if (deductionsTable == null) {
            deductionsTable = new TableEditorPanel();
            deductionsTable.setName("AbzugTable");
            deductionsTable.setTitle("Abzüge");
            deductionsTable.setModelId2("F101.._ABZUEGETAB");
            deductionsTable.setUpdateMode2(3);
        }
        return deductionsTable;
    }
    /**
     * This method initializes deductionsTotalField  
     *      
     * @return com.calbetra.swing.IFIntegerField  
     */
    private IFIntegerField getDeductionsTotalField() {
        if (deductionsTotalField == null) {
            // Read-only total below the deductions table on the fifth tab, laid out exactly like
            // the provisions total.
            deductionsTotalField = new IFIntegerField();
            deductionsTotalField.setName("AbzugTotal02");
            deductionsTotalField.setEditable(false);
            deductionsTotalField.setColumns(10);
            deductionsTotalField.setModelId("F101.._TOTALABZUG02");
            deductionsTotalField.setUpdateMode(3);
        }
        return deductionsTotalField;
    }
    /**
     * This method initializes otherExpensesField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getOtherExpensesField() {
        if (otherExpensesField == null) {
            otherExpensesField = new IFIntegerField();
            otherExpensesField.setName("AndereUnkosten02");
            // Eight columns is the width shared by every amount input on the profit page, so the
            // column-5 fields line up.
            otherExpensesField.setColumns(8);
            otherExpensesField.setModelId("F101.._ANDEREUNKOST02");
            otherExpensesField.setUpdateMode(3);
        }
        return otherExpensesField;
    }
    /**
     * This method initializes acquisitionField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getAcquisitionField() {
        if (acquisitionField == null) {
            acquisitionField = new IFIntegerField();
            // Input for item f, placed on row 14 of the profit page beside its description field
            // and the property info button rather than on the row of its long label (row 13).
            acquisitionField.setName("Anschaffung02");
            acquisitionField.setColumns(8);
            acquisitionField.setModelId("F101.._AUFWEND02");
            acquisitionField.setUpdateMode(3);
        }
        return acquisitionField;
    }
    /**
     * This method initializes carCostsField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getCarCostsField() {
        if (carCostsField == null) {
            carCostsField = new IFIntegerField();
            // First indented sub-item under "d) Privatanteil an:", row 7 of the profit page.
            carCostsField.setName("Autokosten02");
            carCostsField.setColumns(8);
            carCostsField.setModelId("F101.._AUTOKOST02");
            carCostsField.setUpdateMode(3);
        }
        return carCostsField;
    }
    /**
     * This method initializes acquisitionDescField	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getAcquisitionDescField() {
        if (acquisitionDescField == null) {
            // Free-text companion of acquisitionField: it fills column 1 of row 14, between the
            // "nähere Bezeichnung" label and the info button.
            acquisitionDescField = new IFTextField();
            acquisitionDescField.setName("BezAnschaffung");
            // Twenty columns, twice the width of the amount fields, leaves room for a short
            // description.
            acquisitionDescField.setColumns(20);
            acquisitionDescField.setModelId("F101.._BEZAUFWEND");
            acquisitionDescField.setUpdateMode(3);
        }
        return acquisitionDescField;
    }
    /**
     * This method initializes otherExpenseDescField	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getOtherExpenseDescField() {
        if (otherExpenseDescField == null) {
            // Free-text companion of item h, on row 17 column 1; its constraints carry weightx
            // 1.0, so it takes the spare width of that row.
            otherExpenseDescField = new IFTextField();
            otherExpenseDescField.setName("BezSonstAufwendung");
            otherExpenseDescField.setColumns(20);
            otherExpenseDescField.setModelId("F101.._BEZSONSTAUFWEND");
            otherExpenseDescField.setUpdateMode(3);
        }
        return otherExpenseDescField;
    }
    /**
     * This method initializes salaryField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getSalaryField() {
        if (salaryField == null) {
            // Item a, own salaries, row 3 of the profit page; the salary info button sits in
            // column 2 of the same row.
            salaryField = new IFIntegerField();
            salaryField.setName("Eigensalaere02");
            salaryField.setColumns(8);
            salaryField.setModelId("F101.._EIGENSALAER02");
            salaryField.setUpdateMode(3);
        }
        return salaryField;
    }
    /**
     * This method initializes incomeTaxField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getIncomeTaxField() {
        if (incomeTaxField == null) {
            // Item e, income and wealth taxes, on row 12; the component name says only
            // "Einkommen02" while the label also covers wealth tax.
            incomeTaxField = new IFIntegerField();
            incomeTaxField.setName("Einkommen02");
            incomeTaxField.setColumns(8);
            incomeTaxField.setModelId("F101.._EINKOMSTEUERN02");
            incomeTaxField.setUpdateMode(3);
        }
        return incomeTaxField;
    }
    /**
     * This method initializes pensionInfoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private IFInfoButton getPensionInfoButton() {
        if (pensionInfoButton == null) {
            // Shown in column 2 of row 4, next to the pension contributions field.
            pensionInfoButton = new IFInfoButton();
            pensionInfoButton.setName("FormsInfoButton");
            // The text tells the user to add back 50% of second-pillar and 100% of pillar 3a/3b
            // contributions when business and private pension costs were not separated. For
            // example, 4000 in the second pillar and 6000 in pillar 3a give 2000 + 6000 = 8000 to
            // enter here. The \n and bullet characters lay the text out as a list.
            pensionInfoButton.setInfoText("Falls bei den Vorsorgebeiträgen nicht zwischen Betriebs- und Privataufwand unterschieden wurde, sind folgende Korrekturen vorzunehmen: \n• 50% der Beiträge an die 2. Säule (berufliche Vorsorge/Pensionskasse)\n• 100% der Beiträge an die Säule 3a und b (Risiko-, Lebens-, Sparversicherung usw.)\nDiese Anteile gelten als Privataufwand und sind hier allenfalls aufzurechnen.");
        }
        return pensionInfoButton;
    }
    /**
     * This method initializes salaryInfoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private IFInfoButton getSalaryInfoButton() {
        if (salaryInfoButton == null) {
            // Shown in column 2 of row 3 beside item a; the text widens own salaries to those of
            // the spouse and minor children when not settled through the AHV.
            salaryInfoButton = new IFInfoButton();
            salaryInfoButton.setName("FormsInfoButton1");
            salaryInfoButton.setInfoText("Eigensaläre, einschliesslich Salär des Ehegatten und der minderjährigen Kinder, sofern nicht mit der AHV abgerechnet");
        }
        return salaryInfoButton;
    }
    /**
     * This method initializes privateInfoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private IFInfoButton getPrivateInfoButton() {
        if (privateInfoButton == null) {
            // Shown in column 2 of row 5 beside item c; the text lists household costs and private
            // insurance as examples of private expenses.
            privateInfoButton = new IFInfoButton();
            privateInfoButton.setName("FormsInfoButton2");
            privateInfoButton.setInfoText("Privatauslagen, z.B. für den Haushalt, private Versicherungen (Lebens-, Kranken-, Unfallversicherungen, Feuerversicherungen, Hausrat) usw");
        }
        return privateInfoButton;
    }
    /**
     * This method initializes propertyInfoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */
    private IFInfoButton getPropertyInfoButton() {
        if (propertyInfoButton == null) {
            // Shown in column 2 of row 14 beside item f; the text gives new or converted
            // buildings, after business-justified depreciation, as the example.
            propertyInfoButton = new IFInfoButton();
            propertyInfoButton.setName("FormsInfoButton3");
            propertyInfoButton.setInfoText("Beispiel: Neu- oder Umbauten (nach Abzug der geschäftsmässig begründeten Abschreibungen)");
        }
        return propertyInfoButton;
    }
    /**
     * This method initializes fillerPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getFillerPanel() {
        if (fillerPanel == null) {
            // Empty spacer for the benefits-in-kind page: placed on row 4 with weighty 1.0, it
            // takes the spare height so the three note rows stay at the top.
            fillerPanel = new JPanel();
            fillerPanel.setName("FüllpanelUnten");
            // A null layout is enough because the panel has no children; it only occupies space.
            fillerPanel.setLayout(null);
        }
        return fillerPanel;
    }
    /**
     * This method initializes employeeNoteArea	
     * 	
     * @return com.calbetra.swing.IFTextArea	
     */
    private IFTextArea getEmployeeNoteArea() {
        if (employeeNoteArea == null) {
            // Read-only explanation shown beside naturalField on row 2 of the benefits-in-kind
            // page.
            employeeNoteArea = new IFTextArea();
            employeeNoteArea.setName("IFTextArea");
            // Line and word wrap let the long sentence break inside the 20-column width instead of
            // widening the page.
            employeeNoteArea.setLineWrap(true);
            employeeNoteArea.setWrapStyleWord(true);
            employeeNoteArea.setText("Für die Angestellten (nur anzugeben, wenn der Ertragsrechnung Naturallöhne belastet worden sind)");
            employeeNoteArea.setColumns(20);
            // The area is disabled as well as not editable, so it cannot take focus or be
            // selected; the black disabled colour keeps the text readable instead of greyed out.
            employeeNoteArea.setDisabledTextColor(Color.black);
            employeeNoteArea.setEditable(false);
            employeeNoteArea.setEnabled(false);
        }
        return employeeNoteArea;
    }
    /**
     * This method initializes goodsNoteArea	
     * 	
     * @return com.calbetra.swing.IFTextArea	
     */
    private IFTextArea getGoodsNoteArea() {
        if (goodsNoteArea == null) {
            // Same read-only note setup as employeeNoteArea, beside goodsField on row 1.
            goodsNoteArea = new IFTextArea();
            goodsNoteArea.setName("IFTextArea1");
            goodsNoteArea.setLineWrap(true);
            goodsNoteArea.setWrapStyleWord(true);
            goodsNoteArea.setText("Warenbezüge aus dem eigenen Geschäft für den Steuerpflichtigen und seine Familie");
            goodsNoteArea.setColumns(20);
            goodsNoteArea.setDisabledTextColor(Color.black);
            goodsNoteArea.setEditable(false);
            goodsNoteArea.setEnabled(false);
        }
        return goodsNoteArea;
    }
    /**
     * This method initializes rentNoteArea	
     * 	
     * @return com.calbetra.swing.IFTextArea	
     */
    private IFTextArea getRentNoteArea() {
        if (rentNoteArea == null) {
            // Same read-only note setup, beside ownRentField on row 3; its text is the longest of
            // the three and wraps over several lines.
            rentNoteArea = new IFTextArea();
            rentNoteArea.setName("IFTextArea2");
            rentNoteArea.setLineWrap(true);
            rentNoteArea.setWrapStyleWord(true);
            rentNoteArea.setText("Mietwert der eigenen Wohnung und anderer zu privaten Zwecken benützter Teile der zum Geschäftsvermögen gehörenden Liegenschaften");
            rentNoteArea.setColumns(20);
            rentNoteArea.setDisabledTextColor(Color.black);
            rentNoteArea.setEditable(false);
            rentNoteArea.setEnabled(false);
        }
        return rentNoteArea;
    }
    /**
     * This method initializes wizardContentPane  
     *      
     * @return javax.swing.JPanel  
     */
    private JPanel getWizardContentPane() {
        if (wizardContentPane == null) {
            // Row 1, column 1: the description text field spans five columns and stretches
            // horizontally, filling the rest of the heading row after the "Geschäft" label.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.gridwidth = 5;
            gridBagConstraints5.insets = new Insets(0, 0, 8, 0);
            gridBagConstraints5.gridx = 1;
            // Row 1, column 0: the "Geschäft" label, with an 8-pixel gap to its right before the
            // description field.
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(0, 0, 8, 8);
            // Row 3: the tab pane spans seven columns and is the only cell with weighty 1.0, so
            // any extra dialog height goes to the tabs. Rows 0 and 2 hold nothing and take no
            // space.
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.gridwidth = 7;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.weighty = 1.0;
            gridBagConstraints3.insets = new Insets(0, 0, 8, 0);
            // Row 4, column 5: the read-only taxable-income field, with 12 pixels kept free on its
            // right.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 5;
            gridBagConstraints2.gridy = 4;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 4, 0, 12);
            // Row 4, columns 0 and 1: the label of the taxable-income result, with weightx 1.0
            // pushing the field to the right.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 4;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
            // The add order below does not affect the layout; each position comes only from the
            // constraints object passed with it.
            wizardContentPane = new JPanel();
            wizardContentPane.setName("IFWizardDialogContentPane");
            wizardContentPane.setLayout(new GridBagLayout());
            wizardContentPane.add(getBusinessLabel(), gridBagConstraints4);
            wizardContentPane.add(getMainTabbedPane(), gridBagConstraints3);
            wizardContentPane.add(getTaxableIncomeField(), gridBagConstraints2);
            wizardContentPane.add(getTaxableIncomeLabel(), gridBagConstraints1);
            wizardContentPane.add(getDescriptionField(), gridBagConstraints5);
        }
        return wizardContentPane;
    }
    /**
     * This method initializes travelLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getTravelLabel() {
        if (travelLabel == null) {
            travelLabel = new JLabel();
            // Component names such as "JLabel" are generic strings unrelated to the Java field
            // names; look a widget up by the string given here.
            travelLabel.setName("JLabel");
            travelLabel.setText("- Reise- und Repräsentationsspesen");
        }
        return travelLabel;
    }
    /**
     * This method initializes businessLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getBusinessLabel() {
        if (businessLabel == null) {
            businessLabel = new JLabel();
            businessLabel.setName("JLabel1");
            // Heading of the top row, left of the description field, above the tabs.
            businessLabel.setText("Geschäft");
        }
        return businessLabel;
    }
    /**
     * This method initializes rentLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getRentLabel() {
        if (rentLabel == null) {
            rentLabel = new JLabel();
            rentLabel.setName("JLabel10");
            // Indented sub-item of d), row 10, beside rentField.
            rentLabel.setText("- Mietzinsen");
        }
        return rentLabel;
    }
    /**
     * This method initializes otherExpensesLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getOtherExpensesLabel() {
        if (otherExpensesLabel == null) {
            otherExpensesLabel = new JLabel();
            otherExpensesLabel.setName("JLabel11");
            // Indented sub-item of d), row 11; not the same as otherCostsLabel (item h).
            otherExpensesLabel.setText("- Andere Unkosten");
        }
        return otherExpensesLabel;
    }
    /**
     * This method initializes incomeTaxLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getIncomeTaxLabel() {
        if (incomeTaxLabel == null) {
            incomeTaxLabel = new JLabel();
            incomeTaxLabel.setName("JLabel12");
            // Item e label, row 12, spanning three grid columns because this row has no
            // description field.
            incomeTaxLabel.setText("e) Einkommens- und Vermögenssteuer");
        }
        return incomeTaxLabel;
    }
    /**
     * This method initializes acquisitionLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getAcquisitionLabel() {
        if (acquisitionLabel == null) {
            acquisitionLabel = new JLabel();
            acquisitionLabel.setName("JLabel13");
            // Item f label, row 13; its amount is on row 14, the next row, since the long text
            // needs the full width.
            acquisitionLabel.setText("f) Aufwendungen für Anschaffung/Verbesserung von Vermögensgegenständen");
        }
        return acquisitionLabel;
    }
    /**
     * This method initializes descriptionLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getDescriptionLabel() {
        if (descriptionLabel == null) {
            descriptionLabel = new JLabel();
            descriptionLabel.setName("JLabel14");
            // Row 14 column 0, before acquisitionDescField. A second label with the same text
            // exists for item h, since a Swing component placed into a second cell would be moved
            // out of the first.
            descriptionLabel.setText("nähere Bezeichnung");
        }
        return descriptionLabel;
    }
    /**
     * This method initializes interestLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getInterestLabel() {
        if (interestLabel == null) {
            interestLabel = new JLabel();
            interestLabel.setName("JLabel15");
            // Item g label, row 15, beside interestField.
            interestLabel.setText("g) Zinsen und Unterhaltskosten für Liegenschaften des Privatvermögens");
        }
        return interestLabel;
    }
    /**
     * This method initializes otherCostsLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getOtherCostsLabel() {
        if (otherCostsLabel == null) {
            otherCostsLabel = new JLabel();
            otherCostsLabel.setName("JLabel16");
            // Item h label, row 16; the amount and its description follow on row 17.
            otherCostsLabel.setText("h) Sonstige Aufwendungen zu Lasten des Geschäftes, die nicht geschäftsmässig begründet sind");
        }
        return otherCostsLabel;
    }
    /**
     * This method initializes descriptionLabelOther	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getDescriptionLabelOther() {
        if (descriptionLabelOther == null) {
            descriptionLabelOther = new JLabel();
            descriptionLabelOther.setName("JLabel17");
            // Row 17 column 0, before otherExpenseDescField; separate instance of the same text as
            // descriptionLabel.
            descriptionLabelOther.setText("nähere Bezeichnung");
        }
        return descriptionLabelOther;
    }
    /**
     * This method initializes taxableIncomeLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getTaxableIncomeLabel() {
        if (taxableIncomeLabel == null) {
            taxableIncomeLabel = new JLabel();
            taxableIncomeLabel.setName("JLabel18");
            // Label of the result row below the tabs, paired with taxableIncomeField.
            taxableIncomeLabel.setText("Steuerpflichtiges Einkommen aus selbstständiger Tätigkeit");
        }
        return taxableIncomeLabel;
    }
    /**
     * This method initializes provisionsTotalLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getProvisionsTotalLabel() {
        if (provisionsTotalLabel == null) {
            provisionsTotalLabel = new JLabel();
            provisionsTotalLabel.setName("JLabel19");
            // Shown on the left of the row under the provisions table, with weightx 1.0 so the
            // total field is pushed right.
            provisionsTotalLabel.setText("Total der Rückstellungen und Abschreibungen");
        }
        return provisionsTotalLabel;
    }
    /**
     * This method initializes netProfitLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getNetProfitLabel() {
        if (netProfitLabel == null) {
            netProfitLabel = new JLabel();
            netProfitLabel.setName("JLabel2");
            // Row 1 of the profit page, the starting figure; its field is netResultField in column
            // 5.
            netProfitLabel.setText("Reingewinn/Reinverlust gemäss Erfolgsrechnung");
        }
        return netProfitLabel;
    }
    /**
     * This method initializes blankLabelProvisions
     *
     * @return javax.swing.JLabel
     */
    private JLabel getBlankLabelProvisions() {
        if (blankLabelProvisions == null) {
            blankLabelProvisions = new JLabel();
            blankLabelProvisions.setName("JLabel20");
            // Empty label placed in column 3 of the total row with a 24-pixel right inset, so the
            // total field stops short of the panel edge.
            blankLabelProvisions.setText("");
        }
        return blankLabelProvisions;
    }
    /**
     * This method initializes unbookedIncomeLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getUnbookedIncomeLabel() {
        if (unbookedIncomeLabel == null) {
            unbookedIncomeLabel = new JLabel();
            unbookedIncomeLabel.setName("JLabel21");
            // Title above the table on the income tab, row 0.
            unbookedIncomeLabel.setText("Der Ertragsrechnung nicht gutgeschriebene Geschäftserträge");
        }
        return unbookedIncomeLabel;
    }
    /**
     * This method initializes blankLabelIncome
     *
     * @return javax.swing.JLabel
     */
    private JLabel getBlankLabelIncome() {
        if (blankLabelIncome == null) {
            blankLabelIncome = new JLabel();
            blankLabelIncome.setName("JLabel22");
            // Same empty spacer role as blankLabelProvisions, in column 3 of the income total row.
            blankLabelIncome.setText("");
        }
        return blankLabelIncome;
    }
    /**
     * This method initializes totalLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTotalLabel() {
        if (totalLabel == null) {
            totalLabel = new JLabel();
            totalLabel.setName("JLabel23");
            // Left-hand label of the total row on the income tab (row 2).
            totalLabel.setText("Total");
        }
        return totalLabel;
    }
    /**
     * This method initializes blankLabelDeductions
     *
     * @return javax.swing.JLabel
     */
    private JLabel getBlankLabelDeductions() {
        if (blankLabelDeductions == null) {
            blankLabelDeductions = new JLabel();
            blankLabelDeductions.setName("JLabel24");
            // Same empty spacer role, in column 3 of the deductions total row.
            blankLabelDeductions.setText("");
        }
        return blankLabelDeductions;
    }
    /**
     * This method initializes totalDeductionsLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getTotalDeductionsLabel() {
        if (totalDeductionsLabel == null) {
            totalDeductionsLabel = new JLabel();
            totalDeductionsLabel.setName("JLabel25");
            // Left-hand label of the deductions total row, below the deductions table.
            totalDeductionsLabel.setText("Total Abzüge");
        }
        return totalDeductionsLabel;
    }
    /**
     * This method initializes blankLabelNatural
     *
     * @return javax.swing.JLabel
     */
    private JLabel getBlankLabelNatural() {
        if (blankLabelNatural == null) {
            blankLabelNatural = new JLabel();
            blankLabelNatural.setName("JLabel27");
            // Empty spacer in column 3, row 0 of the benefits-in-kind page, with a 4-pixel right
            // inset.
            blankLabelNatural.setText("");
        }
        return blankLabelNatural;
    }
    /**
     * This method initializes chargedAmountsLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getChargedAmountsLabel() {
        if (chargedAmountsLabel == null) {
            chargedAmountsLabel = new JLabel();
            chargedAmountsLabel.setName("JLabel3");
            // Heading on row 2 for the items a to h below it; it has no field of its own.
            chargedAmountsLabel.setText("Der Erfolgsrechnung belastete Beträge");
        }
        return chargedAmountsLabel;
    }
    /**
     * This method initializes salariesLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getSalariesLabel() {
        if (salariesLabel == null) {
            salariesLabel = new JLabel();
            salariesLabel.setName("JLabel4");
            // Row 3, first lettered item.
            salariesLabel.setText("a) Eigensaläre");
        }
        return salariesLabel;
    }
    /**
     * This method initializes privateExpensesLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getPrivateExpensesLabel() {
        if (privateExpensesLabel == null) {
            privateExpensesLabel = new JLabel();
            privateExpensesLabel.setName("JLabel5");
            // Item c sits on row 5, after item b on row 4; the grid rows, not the order of getters
            // or adds, set the visual order.
            privateExpensesLabel.setText("c) Privatauslagen");
        }
        return privateExpensesLabel;
    }
    /**
     * This method initializes pensionLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getPensionLabel() {
        if (pensionLabel == null) {
            pensionLabel = new JLabel();
            pensionLabel.setName("JLabel6");
            // Item b on row 4, beside pensionField and its info button.
            pensionLabel.setText("b) Persönliche Vorsorgebeiträge");
        }
        return pensionLabel;
    }
    /**
     * This method initializes privateShareLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getPrivateShareLabel() {
        if (privateShareLabel == null) {
            privateShareLabel = new JLabel();
            privateShareLabel.setName("JLabel7");
            // Heading on row 6 with no field; its sub-items on rows 7 to 11 are indented by a
            // 20-pixel left inset.
            privateShareLabel.setText("d) Privatanteil an:");
        }
        return privateShareLabel;
    }
    /**
     * This method initializes carCostsLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getCarCostsLabel() {
        if (carCostsLabel == null) {
            carCostsLabel = new JLabel();
            carCostsLabel.setName("JLabel8");
            carCostsLabel.setText("- Autokosten");
        }
        return carCostsLabel;
    }
    /**
     * This method initializes wagesLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getWagesLabel() {
        if (wagesLabel == null) {
            wagesLabel = new JLabel();
            wagesLabel.setName("JLabel9");
            // Indented sub-item of d), row 9, beside wagesField.
            wagesLabel.setText("- Löhne");
        }
        return wagesLabel;
    }
    /**
     * This method initializes mainTabbedPane	
     * 	
     * @return javax.swing.JTabbedPane	
     */
    private JTabbedPane getMainTabbedPane() {
        if (mainTabbedPane == null) {
            // Each tab is inserted at an explicit index. Swing rejects an index larger than the
            // current tab count with IndexOutOfBoundsException, so when reordering keep the
            // indexes 0..n in the order the calls run.
            mainTabbedPane = new JTabbedPane();
            mainTabbedPane.setName("JTabbedPane1");
            // Tab 0 is the profit-and-loss page, which is the one shown first.
            mainTabbedPane.insertTab("Erfolgsrechnung", null, getProfitPage(), null, 0);
            mainTabbedPane.insertTab("Abschreibungen / Rückstellungen", null, getProvisionsPanel(), null, 1);
            // Tab 2 is the benefits-in-kind page; tabs 1, 3 and 4 are the three table pages.
            mainTabbedPane.insertTab("Naturalbezüge", null, getNaturalPanel(), null, 2);
            mainTabbedPane.insertTab("Ertragsrechnung", null, getIncomePanel(), null, 3);
            mainTabbedPane.insertTab("Abzüge",null,getDeductionsPanel(),null,4);
        }
        return mainTabbedPane;
    }
    /**
     * This method initializes profitPage	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getProfitPage() {
        if (profitPage == null) {
            // Row 1: the net profit label gets an 8-pixel top inset to separate it from the tab
            // edge; the rows below use 0.
            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.gridx = 0;
            gridBagConstraints26.gridy = 1;
            gridBagConstraints26.gridwidth = 2;
            gridBagConstraints26.anchor = GridBagConstraints.WEST;
            gridBagConstraints26.insets = new Insets(8, 8, 2, 4);
            // Rows 2 to 6 hold labels in columns 0 and 1 with an 8-pixel left inset; their fields,
            // when present, are in column 5.
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 2;
            gridBagConstraints14.gridwidth = 2;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.insets = new Insets(0, 8, 2, 4);
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 3;
            gridBagConstraints13.gridwidth = 2;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(0, 8, 2, 4);
            GridBagConstraints gridBagConstraints113 = new GridBagConstraints();
            gridBagConstraints113.gridx = 0;
            gridBagConstraints113.gridy = 5;
            gridBagConstraints113.gridwidth = 2;
            gridBagConstraints113.anchor = GridBagConstraints.WEST;
            gridBagConstraints113.insets = new Insets(0, 8, 2, 4);
            GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
            gridBagConstraints53.gridx = 0;
            gridBagConstraints53.gridy = 4;
            gridBagConstraints53.gridwidth = 2;
            gridBagConstraints53.anchor = GridBagConstraints.WEST;
            gridBagConstraints53.insets = new Insets(0, 8, 2, 4);
            GridBagConstraints gridBagConstraints114 = new GridBagConstraints();
            gridBagConstraints114.gridx = 0;
            gridBagConstraints114.gridy = 6;
            gridBagConstraints114.gridwidth = 2;
            gridBagConstraints114.anchor = GridBagConstraints.WEST;
            gridBagConstraints114.insets = new Insets(0, 8, 2, 4);
            // Rows 7 to 11 are the sub-items of d); their 20-pixel left inset indents them under
            // the heading.
            GridBagConstraints gridBagConstraints70 = new GridBagConstraints();
            gridBagConstraints70.gridx = 0;
            gridBagConstraints70.gridy = 7;
            gridBagConstraints70.gridwidth = 2;
            gridBagConstraints70.anchor = GridBagConstraints.WEST;
            gridBagConstraints70.insets = new Insets(0, 20, 2, 4);
            GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
            gridBagConstraints71.gridx = 0;
            gridBagConstraints71.gridy = 8;
            gridBagConstraints71.gridwidth = 3;
            gridBagConstraints71.anchor = GridBagConstraints.WEST;
            gridBagConstraints71.insets = new Insets(0, 20, 2, 4);
            GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
            gridBagConstraints34.gridx = 0;
            gridBagConstraints34.gridy = 9;
            gridBagConstraints34.gridwidth = 2;
            gridBagConstraints34.anchor = GridBagConstraints.WEST;
            gridBagConstraints34.insets = new Insets(0, 20, 2, 4);
            GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
            gridBagConstraints52.gridx = 0;
            gridBagConstraints52.gridy = 10;
            gridBagConstraints52.gridwidth = 2;
            gridBagConstraints52.anchor = GridBagConstraints.WEST;
            gridBagConstraints52.insets = new Insets(0, 20, 2, 4);
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.gridy = 11;
            gridBagConstraints22.gridwidth = 2;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.insets = new Insets(0, 20, 2, 4);
            // Rows 12, 13, 15 and 16 span three columns because no description field shares them.
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 0;
            gridBagConstraints31.gridy = 12;
            gridBagConstraints31.gridwidth = 3;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.insets = new Insets(0, 8, 2, 4);
            GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
            gridBagConstraints57.gridx = 0;
            gridBagConstraints57.gridy = 13;
            gridBagConstraints57.gridwidth = 3;
            gridBagConstraints57.anchor = GridBagConstraints.WEST;
            gridBagConstraints57.insets = new Insets(0, 8, 2, 4);
            // Row 14 spans only column 0, leaving column 1 for acquisitionDescField and column 2
            // for the property info button.
            GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
            gridBagConstraints41.gridx = 0;
            gridBagConstraints41.gridy = 14;
            gridBagConstraints41.anchor = GridBagConstraints.WEST;
            gridBagConstraints41.insets = new Insets(0, 8, 2, 4);
            GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
            gridBagConstraints58.gridx = 0;
            gridBagConstraints58.gridy = 15;
            gridBagConstraints58.gridwidth = 3;
            gridBagConstraints58.anchor = GridBagConstraints.WEST;
            gridBagConstraints58.insets = new Insets(0, 8, 2, 4);
            GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
            gridBagConstraints55.gridx = 0;
            gridBagConstraints55.gridy = 16;
            gridBagConstraints55.gridwidth = 3;
            gridBagConstraints55.anchor = GridBagConstraints.WEST;
            gridBagConstraints55.insets = new Insets(0, 8, 2, 4);
            // Row 17 is the last content row; its 8-pixel bottom inset keeps space above the
            // filler.
            GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
            gridBagConstraints56.gridx = 0;
            gridBagConstraints56.gridy = 17;
            gridBagConstraints56.anchor = GridBagConstraints.WEST;
            gridBagConstraints56.insets = new Insets(0, 8, 8, 4);
            // Column 1 carries the two description text fields, on rows 14 and 17.
            GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
            gridBagConstraints40.gridx = 1;
            gridBagConstraints40.gridy = 14;
            gridBagConstraints40.anchor = GridBagConstraints.WEST;
            gridBagConstraints40.insets = new Insets(0, 4, 2, 4);
            GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
            gridBagConstraints42.gridx = 1;
            gridBagConstraints42.gridy = 17;
            gridBagConstraints42.anchor = GridBagConstraints.WEST;
            gridBagConstraints42.weightx = 1.0;
            gridBagConstraints42.insets = new Insets(0, 4, 8, 4);
            // Column 5 holds all amount fields. Columns 3 and 4 hold nothing, so GridBagLayout
            // gives them no width. Rows 2, 6, 13 and 16 have no field: two headings and the two
            // labels whose amounts are on the next row.
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 5;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.insets = new Insets(8, 0, 2, 8);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 5;
            gridBagConstraints9.gridy = 3;
            gridBagConstraints9.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 5;
            gridBagConstraints10.gridy = 4;
            gridBagConstraints10.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 5;
            gridBagConstraints19.gridy = 5;
            gridBagConstraints19.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 5;
            gridBagConstraints27.gridy = 7;
            gridBagConstraints27.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 5;
            gridBagConstraints8.gridy = 8;
            gridBagConstraints8.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
            gridBagConstraints54.gridx = 5;
            gridBagConstraints54.gridy = 9;
            gridBagConstraints54.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 5;
            gridBagConstraints28.gridy = 10;
            gridBagConstraints28.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 5;
            gridBagConstraints24.gridy = 11;
            gridBagConstraints24.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints gridBagConstraints77 = new GridBagConstraints();
            gridBagConstraints77.gridx = 5;
            gridBagConstraints77.gridy = 12;
            gridBagConstraints77.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
            gridBagConstraints49.gridx = 5;
            gridBagConstraints49.gridy = 14;
            gridBagConstraints49.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.gridx = 5;
            gridBagConstraints25.gridy = 15;
            gridBagConstraints25.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 5;
            gridBagConstraints7.gridy = 17;
            gridBagConstraints7.insets = new Insets(0, 0, 8, 8);
            // Row 18: the filler spans three columns with weighty 1.0, so extra height goes below
            // the items instead of spreading the rows apart.
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 18;
            gridBagConstraints12.gridwidth = 3;
            gridBagConstraints12.fill = GridBagConstraints.BOTH;
            gridBagConstraints12.weightx = 1.0;
            gridBagConstraints12.weighty = 1.0;
            // Column 2 holds the four info buttons, anchored north-east so each sits at the top
            // right of its cell, next to the amount.
            GridBagConstraints gridBagConstraints7111 = new GridBagConstraints();
            gridBagConstraints7111.gridx = 2;
            gridBagConstraints7111.gridy = 3;
            gridBagConstraints7111.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints7111.insets = new Insets(0, 4, 0, 2);
            GridBagConstraints gridBagConstraints711 = new GridBagConstraints();
            gridBagConstraints711.gridx = 2;
            gridBagConstraints711.gridy = 4;
            gridBagConstraints711.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints711.insets = new Insets(0, 4, 0, 2);
            GridBagConstraints gridBagConstraints71N1 = new GridBagConstraints();
            gridBagConstraints71N1.gridx = 2;
            gridBagConstraints71N1.gridy = 5;
            gridBagConstraints71N1.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints71N1.insets = new Insets(0, 4, 0, 2);
            GridBagConstraints gridBagConstraints71N4 = new GridBagConstraints();
            gridBagConstraints71N4.gridx = 2;
            gridBagConstraints71N4.gridy = 14;
            gridBagConstraints71N4.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints71N4.insets = new Insets(0, 4, 0, 2);
            // Every getter called below builds its widget on the first call; this method is the
            // only place those widgets join the page.
            profitPage = new JPanel();
            profitPage.setName("Page");
            profitPage.setLayout(new GridBagLayout());
            profitPage.add(getNetProfitLabel(), gridBagConstraints26);
            profitPage.add(getChargedAmountsLabel(), gridBagConstraints14);
            profitPage.add(getSalariesLabel(), gridBagConstraints13);
            profitPage.add(getPrivateExpensesLabel(), gridBagConstraints113);
            profitPage.add(getPensionLabel(), gridBagConstraints53);
            profitPage.add(getPrivateShareLabel(), gridBagConstraints114);
            profitPage.add(getCarCostsLabel(), gridBagConstraints70);
            profitPage.add(getTravelLabel(), gridBagConstraints71);
            profitPage.add(getWagesLabel(), gridBagConstraints34);
            profitPage.add(getRentLabel(), gridBagConstraints52);
            profitPage.add(getOtherExpensesLabel(), gridBagConstraints22);
            profitPage.add(getIncomeTaxLabel(), gridBagConstraints31);
            profitPage.add(getAcquisitionLabel(), gridBagConstraints57);
            profitPage.add(getDescriptionLabel(), gridBagConstraints41);
            profitPage.add(getInterestLabel(), gridBagConstraints58);
            profitPage.add(getOtherCostsLabel(), gridBagConstraints55);
            profitPage.add(getDescriptionLabelOther(), gridBagConstraints56);
            profitPage.add(getAcquisitionDescField(), gridBagConstraints40);
            profitPage.add(getOtherExpenseDescField(), gridBagConstraints42);
            profitPage.add(getNetResultField(), gridBagConstraints6);
            profitPage.add(getSalaryField(), gridBagConstraints9);
            profitPage.add(getPensionField(), gridBagConstraints10);
            profitPage.add(getPrivateExpensesField(), gridBagConstraints19);
            profitPage.add(getCarCostsField(), gridBagConstraints27);
            profitPage.add(getTravelField(), gridBagConstraints8);
            profitPage.add(getWagesField(), gridBagConstraints54);
            profitPage.add(getRentField(), gridBagConstraints28);
            profitPage.add(getOtherExpensesField(), gridBagConstraints24);
            profitPage.add(getIncomeTaxField(), gridBagConstraints77);
            profitPage.add(getAcquisitionField(), gridBagConstraints49);
            profitPage.add(getInterestField(), gridBagConstraints25);
            profitPage.add(getOtherExpenseField(), gridBagConstraints7);
            profitPage.add(getSalaryInfoButton(), gridBagConstraints7111);
            profitPage.add(getPensionInfoButton(), gridBagConstraints711);
            profitPage.add(getPrivateInfoButton(), gridBagConstraints71N1);
            profitPage.add(getPropertyInfoButton(), gridBagConstraints71N4);
            profitPage.add(getProfitFillerPanel(), gridBagConstraints12);
        }
        return profitPage;
    }
    /**
     * This method initializes wagesField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getWagesField() {
        if (wagesField == null) {
            wagesField = new IFIntegerField();
            // Item d sub-item, row 9 of the profit page.
            wagesField.setName("Loehne02");
            wagesField.setColumns(8);
            wagesField.setModelId("F101.._LOEHNE02");
            wagesField.setUpdateMode(3);
        }
        return wagesField;
    }
    /**
     * This method initializes ownRentField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getOwnRentField() {
        if (ownRentField == null) {
            // Benefits-in-kind page, row 3, beside the rental-value note.
            ownRentField = new IFIntegerField();
            ownRentField.setName("Mietwert02");
            ownRentField.setColumns(8);
            ownRentField.setModelId("F101.._NATBEZMIET02");
            ownRentField.setUpdateMode(3);
        }
        return ownRentField;
    }
    /**
     * This method initializes rentField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getRentField() {
        if (rentField == null) {
            // Item d sub-item, row 10 of the profit page.
            rentField = new IFIntegerField();
            rentField.setName("Mietzinsen02");
            rentField.setColumns(8);
            rentField.setModelId("F101.._MIETZINS02");
            rentField.setUpdateMode(3);
        }
        return rentField;
    }
    /**
     * This method initializes naturalField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getNaturalField() {
        if (naturalField == null) {
            // Benefits-in-kind page, row 2, beside the note about employees' benefits in kind.
            naturalField = new IFIntegerField();
            naturalField.setName("Natural02");
            naturalField.setColumns(8);
            naturalField.setModelId("F101.._WARENBEZANGEST02");
            naturalField.setUpdateMode(3);
        }
        return naturalField;
    }
    /**
     * This method initializes provisionsPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getProvisionsPanel() {
        if (provisionsPanel == null) {
            // Column 3, row 1: the empty spacer label with a 24-pixel right inset.
            GridBagConstraints gridBagConstraints69 = new GridBagConstraints();
            gridBagConstraints69.gridx = 3;
            gridBagConstraints69.gridy = 1;
            gridBagConstraints69.insets = new Insets(0, 0, 0, 24);
            GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
            // Column 2, row 1: the total, anchored east, with a 4-pixel top and 8-pixel bottom
            // gap.
            gridBagConstraints60.gridx = 2;
            gridBagConstraints60.gridy = 1;
            gridBagConstraints60.anchor = GridBagConstraints.EAST;
            gridBagConstraints60.insets = new Insets(4, 0, 8, 0);
            GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
            // Column 0, row 1: the total's label, with weightx 1.0 taking the horizontal slack.
            gridBagConstraints59.gridx = 0;
            gridBagConstraints59.gridy = 1;
            gridBagConstraints59.anchor = GridBagConstraints.WEST;
            gridBagConstraints59.weightx = 1.0;
            gridBagConstraints59.insets = new Insets(4, 8, 8, 4);
            // Row 0: the table spans all four columns and gets all spare height and width.
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.gridx = 0;
            gridBagConstraints29.gridy = 0;
            gridBagConstraints29.gridwidth = 4;
            gridBagConstraints29.fill = GridBagConstraints.BOTH;
            gridBagConstraints29.weightx = 1.0;
            gridBagConstraints29.weighty = 1.0;
            gridBagConstraints29.insets = new Insets(8, 8, 4, 8);
            provisionsPanel = new JPanel();
            provisionsPanel.setName("JPanel1");
            provisionsPanel.setLayout(new GridBagLayout());
            provisionsPanel.add(getProvisionsTable(), gridBagConstraints29);
            provisionsPanel.add(getProvisionsTotalField(), gridBagConstraints60);
            provisionsPanel.add(getProvisionsTotalLabel(), gridBagConstraints59);
            provisionsPanel.add(getBlankLabelProvisions(), gridBagConstraints69);
        }
        return provisionsPanel;
    }
    /**
     * This method initializes naturalPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getNaturalPanel() {
        if (naturalPanel == null) {
            // Column 3, row 0: the empty spacer label next to the page title.
            GridBagConstraints gridBagConstraints183 = new GridBagConstraints();
            gridBagConstraints183.gridx = 3;
            gridBagConstraints183.gridy = 0;
            gridBagConstraints183.insets = new Insets(0, 0, 0, 4);
            // Row 4: filler with weighty 1.0, keeping the note rows at the top.
            GridBagConstraints gridBagConstraints150 = new GridBagConstraints();
            gridBagConstraints150.gridx = 0;
            gridBagConstraints150.gridy = 4;
            gridBagConstraints150.gridwidth = 3;
            gridBagConstraints150.fill = GridBagConstraints.BOTH;
            gridBagConstraints150.weightx = 1.0;
            gridBagConstraints150.weighty = 1.0;
            // Rows 1 to 3 in column 0 hold the three wrapping notes; fill HORIZONTAL with weightx
            // 1.0 lets each note take the width left by the amount field.
            GridBagConstraints gridBagConstraints151 = new GridBagConstraints();
            gridBagConstraints151.gridx = 0;
            gridBagConstraints151.gridy = 3;
            gridBagConstraints151.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints151.anchor = GridBagConstraints.WEST;
            gridBagConstraints151.weightx = 1.0;
            gridBagConstraints151.insets = new Insets(4, 8, 4, 8);
            GridBagConstraints gridBagConstraints127 = new GridBagConstraints();
            gridBagConstraints127.gridx = 0;
            gridBagConstraints127.gridy = 2;
            gridBagConstraints127.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints127.anchor = GridBagConstraints.WEST;
            gridBagConstraints127.weightx = 1.0;
            gridBagConstraints127.insets = new Insets(4, 8, 4, 8);
            // Row 0: the page title "Nichtverbuchte Naturalbezüge".
            GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
            gridBagConstraints47.gridx = 0;
            gridBagConstraints47.gridy = 0;
            gridBagConstraints47.anchor = GridBagConstraints.WEST;
            gridBagConstraints47.insets = new Insets(8, 8, 4, 4);
            // Column 2, rows 1 to 3: amount fields anchored north, so each lines up with the first
            // line of its note however many lines the note wraps to.
            GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
            gridBagConstraints46.gridx = 2;
            gridBagConstraints46.gridy = 1;
            gridBagConstraints46.anchor = GridBagConstraints.NORTH;
            gridBagConstraints46.insets = new Insets(4, 0, 4, 4);
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 2;
            gridBagConstraints33.gridy = 2;
            gridBagConstraints33.anchor = GridBagConstraints.NORTH;
            gridBagConstraints33.insets = new Insets(4, 0, 4, 4);
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 2;
            gridBagConstraints20.gridy = 3;
            gridBagConstraints20.anchor = GridBagConstraints.NORTH;
            gridBagConstraints20.insets = new Insets(4, 0, 4, 4);
            GridBagConstraints gridBagConstraints87 = new GridBagConstraints();
            gridBagConstraints87.gridx = 0;
            gridBagConstraints87.gridy = 1;
            gridBagConstraints87.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints87.anchor = GridBagConstraints.WEST;
            gridBagConstraints87.weightx = 1.0;
            gridBagConstraints87.insets = new Insets(4, 8, 4, 8);
            naturalPanel = new JPanel();
            naturalPanel.setName("JPanel2");
            naturalPanel.setLayout(new GridBagLayout());
            // Pairings by row: goodsField with goodsNoteArea (row 1), naturalField with
            // employeeNoteArea (row 2), ownRentField with rentNoteArea (row 3).
            naturalPanel.add(getGoodsNoteArea(), gridBagConstraints87);
            naturalPanel.add(getUnbookedNaturalLabel(), gridBagConstraints47);
            naturalPanel.add(getGoodsField(), gridBagConstraints46);
            naturalPanel.add(getNaturalField(), gridBagConstraints33);
            naturalPanel.add(getOwnRentField(), gridBagConstraints20);
            naturalPanel.add(getEmployeeNoteArea(), gridBagConstraints127);
            naturalPanel.add(getRentNoteArea(), gridBagConstraints151);
            naturalPanel.add(getFillerPanel(), gridBagConstraints150);
            naturalPanel.add(getBlankLabelNatural(), gridBagConstraints183);
        }
        return naturalPanel;
    }
    /**
     * This method initializes incomePanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getIncomePanel() {
        if (incomePanel == null) {
            // Row 0: title label above the table; unlike the provisions and deductions pages, this
            // page has a separate title row, so its table is on row 1 and its total on row 2.
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.insets = new Insets(8, 8, 4, 4);
            GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
            gridBagConstraints63.gridx = 0;
            gridBagConstraints63.gridy = 2;
            gridBagConstraints63.anchor = GridBagConstraints.WEST;
            gridBagConstraints63.weightx = 1.0;
            gridBagConstraints63.insets = new Insets(4, 8, 8, 4);
            // Column 3 of the total row: empty spacer label with a 24-pixel right inset, as on the
            // other table pages.
            GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
            gridBagConstraints67.gridx = 3;
            gridBagConstraints67.gridy = 2;
            gridBagConstraints67.insets = new Insets(0, 0, 0, 24);
            GridBagConstraints gridBagConstraints66 = new GridBagConstraints();
            gridBagConstraints66.gridx = 2;
            gridBagConstraints66.gridy = 2;
            gridBagConstraints66.anchor = GridBagConstraints.EAST;
            gridBagConstraints66.insets = new Insets(4, 0, 8, 0);
            // Row 1: the table spans four columns and takes all spare space.
            GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
            gridBagConstraints65.gridx = 0;
            gridBagConstraints65.gridy = 1;
            gridBagConstraints65.gridwidth = 4;
            gridBagConstraints65.fill = GridBagConstraints.BOTH;
            gridBagConstraints65.weightx = 1.0;
            gridBagConstraints65.weighty = 1.0;
            gridBagConstraints65.insets = new Insets(0, 8, 4, 8);
            incomePanel = new JPanel();
            incomePanel.setName("JPanel3");
            incomePanel.setLayout(new GridBagLayout());
            incomePanel.add(getUnbookedIncomeLabel(), gridBagConstraints21);
            incomePanel.add(getUnbookedTable(), gridBagConstraints65);
            incomePanel.add(getUnbookedTotalField(), gridBagConstraints66);
            incomePanel.add(getTotalLabel(), gridBagConstraints63);
            incomePanel.add(getBlankLabelIncome(), gridBagConstraints67);
        }
        return incomePanel;
    }
    /**
     * This method initializes deductionsPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDeductionsPanel() {
        if (deductionsPanel == null) {
            // Same four-cell grid as provisionsPanel: table on row 0, then label, total and spacer
            // on row 1.
            GridBagConstraints gridBagConstraints68 = new GridBagConstraints();
            gridBagConstraints68.gridx = 3;
            gridBagConstraints68.gridy = 1;
            gridBagConstraints68.insets = new Insets(0, 0, 0, 24);
            GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
            gridBagConstraints62.gridx = 0;
            gridBagConstraints62.gridy = 1;
            gridBagConstraints62.insets = new Insets(4, 8, 8, 4);
            gridBagConstraints62.weightx = 1.0;
            gridBagConstraints62.anchor = GridBagConstraints.WEST;
            GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
            gridBagConstraints61.gridx = 2;
            gridBagConstraints61.gridy = 1;
            gridBagConstraints61.anchor = GridBagConstraints.EAST;
            gridBagConstraints61.insets = new Insets(4, 0, 8, 0);
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 0;
            gridBagConstraints30.gridy = 0;
            gridBagConstraints30.gridwidth = 4;
            gridBagConstraints30.fill = GridBagConstraints.BOTH;
            gridBagConstraints30.weightx = 1.0;
            gridBagConstraints30.weighty = 1.0;
            gridBagConstraints30.insets = new Insets(8, 8, 4, 8);
            deductionsPanel = new JPanel();
            deductionsPanel.setName("JPanel4");
            deductionsPanel.setLayout(new GridBagLayout());
            // The deductions table has no columns until setUpTables runs.
            deductionsPanel.add(getDeductionsTable(), gridBagConstraints30);
            deductionsPanel.add(getDeductionsTotalField(), gridBagConstraints61);
            deductionsPanel.add(getTotalDeductionsLabel(), gridBagConstraints62);
            deductionsPanel.add(getBlankLabelDeductions(), gridBagConstraints68);
        }
        return deductionsPanel;
    }
    /**
     * This method initializes profitFillerPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getProfitFillerPanel() {
        if (profitFillerPanel == null) {
            // Empty spacer for row 18 of the profit page; with no children a null layout is
            // enough.
            profitFillerPanel = new JPanel();
            profitFillerPanel.setName("JPanel5");
            profitFillerPanel.setLayout(null);
        }
        return profitFillerPanel;
    }
    /**
     * This method initializes unbookedNaturalLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getUnbookedNaturalLabel() {
        if (unbookedNaturalLabel == null) {
            unbookedNaturalLabel = new JLabel();
            unbookedNaturalLabel.setName("LabelTitelNichtverbucht");
            // Title on row 0 of the benefits-in-kind page.
            unbookedNaturalLabel.setText("Nichtverbuchte Naturalbezüge");
        }
        return unbookedNaturalLabel;
    }
    /**
     * This method initializes unbookedTotalField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getUnbookedTotalField() {
        if (unbookedTotalField == null) {
            // Read-only total on row 2 of the income tab, below unbookedTable.
            unbookedTotalField = new IFIntegerField();
            unbookedTotalField.setName("NichtVerbTotal02");
            unbookedTotalField.setEditable(false);
            unbookedTotalField.setColumns(10);
            unbookedTotalField.setModelId("F101.._TOTALERTRAG02");
            unbookedTotalField.setUpdateMode(3);
        }
        return unbookedTotalField;
    }
    /**
     * This method initializes unbookedTable	
     * 	
     * @return com.calbetra.swing.table.TableEditorPanel	
     */
    private TableEditorPanel getUnbookedTable() {
        if (unbookedTable == null) {
            // Table on the income tab, for business amounts not booked or booked directly through
            // the private or capital account.
            unbookedTable = new TableEditorPanel();
            unbookedTable.setName("NichtVerbuchtTable");
            unbookedTable.setTitle("Nicht verbuchte oder direkt über Privat- oder Kapitalkonto verbuchte Geschäftsbeträge");
            unbookedTable.setModelId2("F101.._GERTRAGTAB");
            unbookedTable.setUpdateMode2(3);
        }
        return unbookedTable;
    }
    /**
     * This method initializes pensionField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getPensionField() {
        if (pensionField == null) {
            // Item b, row 4 of the profit page, beside the pension info button.
            pensionField = new IFIntegerField();
            pensionField.setName("PersVorsorge02");
            pensionField.setColumns(8);
            pensionField.setModelId("F101.._VORSORGE02");
            pensionField.setUpdateMode(3);
        }
        return pensionField;
    }
    /**
     * This method initializes privateExpensesField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getPrivateExpensesField() {
        if (privateExpensesField == null) {
            // Item c, row 5 of the profit page, beside the private expenses info button.
            privateExpensesField = new IFIntegerField();
            privateExpensesField.setName("PrivatAuslagen02");
            privateExpensesField.setColumns(8);
            privateExpensesField.setModelId("F101.._PVTAUSLAGEN02");
            privateExpensesField.setUpdateMode(3);
        }
        return privateExpensesField;
    }
    /**
     * This method initializes netResultField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getNetResultField() {
        if (netResultField == null) {
            // Row 1 column 5 of the profit page, the starting figure of the calculation; unlike
            // the other amount fields it has its minimum value changed.
            netResultField = new IFIntegerField();
            netResultField.setName("Rein02");
            netResultField.setColumns(8);
            netResultField.setModelId("F101.._REINGEWVERL02");
            netResultField.setUpdateMode(3);
            // a net result may also be a loss, so no lower bound
            netResultField.setMinimumValue(Double.NaN);
        }
        return netResultField;
    }
    /**
     * This method initializes travelField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getTravelField() {
        if (travelField == null) {
            // Item d sub-item, row 8 of the profit page.
            travelField = new IFIntegerField();
            travelField.setName("ReiseSpesen02");
            travelField.setColumns(8);
            travelField.setModelId("F101.._REISESPESEN02");
            travelField.setUpdateMode(3);
        }
        return travelField;
    }
    /**
     * This method initializes otherExpenseField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getOtherExpenseField() {
        if (otherExpenseField == null) {
            // Item h, row 17 column 5 of the profit page; see the note on otherExpensesField.
            otherExpenseField = new IFIntegerField();
            otherExpenseField.setName("SonstAufwendung02");
            otherExpenseField.setColumns(8);
            otherExpenseField.setModelId("F101.._SONSTAUFWEND02");
            otherExpenseField.setUpdateMode(3);
        }
        return otherExpenseField;
    }
    /**
     * This method initializes taxableIncomeField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getTaxableIncomeField() {
        if (taxableIncomeField == null) {
            // Result shown below the tabs in row 4, column 5 of the content pane. It is not
            // editable, so it only displays the value held under its model key.
            taxableIncomeField = new IFIntegerField();
            taxableIncomeField.setName("SteuerEink02");
            taxableIncomeField.setEditable(false);
            taxableIncomeField.setColumns(8);
            taxableIncomeField.setModelId("F101.._EinkommenMitBuha");
            taxableIncomeField.setUpdateMode(3);
        }
        return taxableIncomeField;
    }
    /**
     * This method initializes goodsField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getGoodsField() {
        if (goodsField == null) {
            // Benefits-in-kind page, row 1, beside the note about goods taken for the taxpayer and
            // family.
            goodsField = new IFIntegerField();
            goodsField.setName("Waren02");
            goodsField.setColumns(8);
            goodsField.setModelId("F101.._WARENBEZFAM02");
            goodsField.setUpdateMode(3);
        }
        return goodsField;
    }
    /**
     * This method initializes interestField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getInterestField() {
        if (interestField == null) {
            // Item g, row 15 of the profit page, beside the property-costs label.
            interestField = new IFIntegerField();
            interestField.setName("Zinsen02");
            interestField.setColumns(8);
            interestField.setModelId("F101.._LIEGENSKOST02");
            interestField.setUpdateMode(3);
        }
        return interestField;
    }
    /**
     * This method initializes this panel
     */
    private void initialize() {
        // The help topic and heading setters belong to FormMainPanel; this method only passes the
        // strings on.
        this.setHelpTopic("nach_obligationenreacht_zur_buchfuehrung");
        this.setName("ErmittlungEinkommen");
        // Sets the panel's current size; a parent layout manager may still resize it.
        this.setSize(721, 671);
        this.setHeading("Ermittlung des Einkommens aus selbstständiger Erwerbstätigkeit");
        // Adding the content pane builds the whole widget tree through the getters. The
        // BorderLayout.CENTER constraint takes effect if this panel uses a BorderLayout.
        this.add(getWizardContentPane(), BorderLayout.CENTER);
    }
	/**
	 * Adds the columns of the tables.
	 */
	public void setUpTables() {
	    // Runs before the guard, so spouse data is reloaded from the form model on every call,
	    // including the calls that skip adding columns.
	    DialogUtilities.loadSpouseData(getFormModel());
	    // Later calls return here, after the spouse data has already been reloaded.
	    if (tablesSetUp) {
	        return;
	    }
	    // The flag is set before the columns are added, so a call that stops partway through is
	    // not repeated by later calls.
	    tablesSetUp = true;
	    // Columns are appended, so they are added on the first call only. The first argument of
	    // each column looks like a column index: text in 1, amount in 2. The text columns are
	    // wider (56) than the amount columns (10).
	    getProvisionsTable().addColumn(new TextColumn("Bezeichnung",1, 56));
	    // Within each table the text column is added before the amount column, so text is shown
	    // first; swapping the calls would reverse them.
	    getUnbookedTable().addColumn(new TextColumn("Bezeichnung",1, 56));
	    getDeductionsTable().addColumn(new TextColumn("Bezeichnung",1,56));
	    // Amount columns are added only after all three text columns; the order across tables does
	    // not matter because each table keeps its own column list.
	    getProvisionsTable().addColumn(new IntegerColumn("Betrag 2009",2,10));
	    getUnbookedTable().addColumn(new IntegerColumn("Betrag 2009",2,10));
	    getDeductionsTable().addColumn(new IntegerColumn("Betrag 2009",2,10));
	}
	/**
	 * This method initializes descriptionField
	 *
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getDescriptionField() {
		// Created on first use and cached like the other getters; it is the only widget here given
		// no component name.
		if (descriptionField == null) {
			descriptionField = new IFTextField();
			// Thirty columns, wider than the other text fields, because it spans five grid columns
			// of the heading row.
			descriptionField.setColumns(30);
			descriptionField.setUpdateMode(3);
			descriptionField.setModelId("F101.._Bezeichnung");
		}
		return descriptionField;
	}

	/**
	 * Called when the form model changes; runs the superclass handling first, then setUpTables.
	 */
	public void onModelChanged() {
		super.onModelChanged();
		// Reloads the spouse data on every model change and adds the table columns only on the
		// first one.
		setUpTables();
	}
}
