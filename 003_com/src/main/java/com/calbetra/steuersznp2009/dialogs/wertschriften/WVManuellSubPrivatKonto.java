/*
 * Builds a Swing input panel for an account entry with number, bank name, opening and closing
 * dates, tax value, gross returns and a yes/no choice, and checks that the mandatory entries are
 * present before saving. Every child component is created lazily by its own getter and cached in a
 * field, so the constructors only need initialize(), which pulls in the whole component tree
 * through getRightPanel() and getLeftPanel(). The data-entry fields carry model ids. When
 * onModelChanged() runs, the panel registers itself on the model's ValorKind and Currency
 * elements, and each valueChanged() that follows switches a card panel between the foreign
 * currency fields and an empty panel. checkMandatoryFields() reads the account number and bank
 * name fields and reports every null one in a single message.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFDateField;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Implements ValueChangedListener so that onModelChanged() can register this panel on model
 * elements whose changes decide which card the card panel shows.
 */
public class WVManuellSubPrivatKonto 
    extends IFPanel 
    implements WVManuellSubIfc, ValueChangedListener
{
    
    /**
     * Every component field starts as null and is filled by its getter on the first call. Code
     * should go through the getter rather than the field, because the field stays null until then.
     */
    private IFDateField anfangField = null;
    private IFIntegerField bruttoertragField = null;
    private IFLabel bruttoertragLabel = null;
    private IFTextArea detailsField = null;
    private JLabel detailsLabel = null;
    private IFDateField endeField = null;
    private IFRadioButton neinRadioButton = null;
    private IFRadioButton jaRadioButton = null;
    private JLabel chfLabel = null;
    private JLabel chfLabel2 = null;
    /**
     * Holds the two halves of the Verrechnungs- label in two grid rows, so the label text spans
     * two lines beside the radio buttons.
     */
    private JPanel verrechnungPanel = null;
    private JScrollPane detailsScrollPane = null;
    private IFTextField nummerField = null;
    private JLabel nummerLabel = null;
    private IFIntegerField steuerwertField = null;
    private IFLabel steuerwertLabel = null;
    private IFLabel verrechnungLabel1 = null;
    private IFLabel verrechnungLabel2 = null;
    /**
     * Groups the Nein and Ja buttons under one model id. It sits in row 6 of the right panel.
     */
    private IFRadioPanel verrechnungRadioPanel = null;
    private JPanel spacerPanel = null;
    private JPanel rightPanel = null;
    /**
     * Has no layout manager and no children. In the right panel it is the only cell with vertical
     * weight, so it absorbs the spare height.
     */
    private JPanel topRightPanel = null;
    private JPanel leftPanel = null;
    private JPanel dateFieldsPanel = null;
    private JPanel dateLabelsPanel = null;
    private JLabel anfangLabelField = null;
    private JLabel endeLabel = null;
    /**
     * Uses a CardLayout whose first card is the foreign currency panel and whose second is the
     * empty panel. valueChanged() picks between them with first() and last().
     */
    private JPanel  cardPanel = null;
    private JPanel  foreignCurrencyPanel = null;
    private  IFLabel kurswertLabel = null;  
    private IFLabel fremdwaehrungskursLabel = null;
    /**
     * These float fields hold the foreign currency value and rate, with 3 and 6 fraction digits.
     * They are visible only while the first card of the card panel is shown.
     */
    private IFFloatField kurswertField = null;
    private IFFloatField fremdwaehrungskursField = null;
    private JPanel emptyPanel = null;

    /**
     * Every constructor ends in initialize(), which builds and adds all children.
     */
    public WVManuellSubPrivatKonto()
    {
        initialize();
    }

    /**
     * The layout manager passed to super does not last, because initialize() afterwards sets a new
     * GridBagLayout on this panel.
     */
    public WVManuellSubPrivatKonto(LayoutManager manager)
    {
        super(manager);
        initialize();
    }

    /**
     * As in the other constructor, initialize() overwrites the given layout manager after super
     * has received it.
     */
    public WVManuellSubPrivatKonto(LayoutManager manager, boolean isDoubleBuffered)
    {
        super(manager, isDoubleBuffered);
        initialize();
    }

    /**
     * This method checks for valid input in manual entry of
     * value definitions. Validates a stock entry without any errors
     * as posibility to add stock entry to list or update stocklist
     * @return true = input allows add or update, false = input incomplete or contains illegal values
     */
    public boolean checkMandatoryFields() 
    {
        // check for validity
        // lets see if we have all necessary data
        boolean dataIsValid = true;
        // Starts with the heading. Each missing entry appends a new line made of a dash and the
        // label's text, so the message names the fields exactly as the user sees them.
        String errorMessage = "Um diesen Eintrag zu speichern sind folgende Angaben zwingend:";
        // Only null counts as missing here. No format or length of the account number is tested.
        if(getNummerField().getValue() == null)
        {
            // No account number entered
            errorMessage += "\n- " + getNummerLabel().getText();
            dataIsValid = false;
        }
        // This check runs independently of the account number check. With both empty, the message
        // lists the heading, then "- Konto-/IBAN-Nummer", then "- Bankname".
        if(getDetailsField().getValue() == null)
        {
            errorMessage += "\n- " + getDetailsLabel().getText();
            dataIsValid = false;
        }
        // The alert is shown once, after all checks, and only when at least one entry was missing.
        // With complete input nothing is displayed and true is returned.
        if(!dataIsValid)
        {
        	Alert.showInfo(getParentDialog(), errorMessage);
        }
        return dataIsValid;
    }
    
    /**
     * This method initializes anfangField	
     * 	
     * @return com.calbetra.swing.IFDateField	
     */
    private IFDateField getAnfangField() 
    {
        // Created on the first call and cached, so the instance added to the date fields panel is
        // the same one returned later.
        if (anfangField == null) 
        {
            anfangField = new IFDateField();
            anfangField.setName("AnfangField");
            anfangField.setModelId("Buy");
            // Update mode 3 is set on every data-entry field and on the radio panel in this class.
            anfangField.setUpdateMode(3);
        }
        return anfangField;
    }
    
    /**
     * This method initializes anfangLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getAnfangLabel() 
    {
        if (anfangLabelField == null) 
        {
            anfangLabelField = new JLabel();
            anfangLabelField.setName("AnfangLabel");
            anfangLabelField.setText("Eröffnungsdatum");
        }
        return anfangLabelField;
    }
    
    /**
     * This method initializes bruttoertragField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getBruttoertragField() 
    {
        if (bruttoertragField == null) 
        {
            bruttoertragField = new IFIntegerField();
            bruttoertragField.setName("BruttoertragField");
            bruttoertragField.setModelId("ReturnCHF");
            bruttoertragField.setUpdateMode(3);
            // Twelve columns, the same as the tax value field, so the two amount fields in rows 4
            // and 5 of the right panel have equal preferred width.
            bruttoertragField.setColumns(12);
        }
        return bruttoertragField;
    }
    
    /**
     * This method initializes bruttoertragLabel	
     * 	
     * @return com.calbetra.swing.IFLabel	
     */
    private IFLabel getBruttoertragLabel() 
    {
        if (bruttoertragLabel == null) 
        {
            bruttoertragLabel = new IFLabel();
            bruttoertragLabel.setName("BruttoertragLabel");
            bruttoertragLabel.setText("Bruttoerträge");
        }
        return bruttoertragLabel;
    }
    
    /**
     * This method initializes detailsField	
     * 	
     * @return com.calbetra.swing.IFTextArea	
     */
    private IFTextArea getDetailsField() 
    {
        if (detailsField == null) {
            detailsField = new IFTextArea();
            detailsField.setName("DetailsField");
            // Lines break at word boundaries, so inside its scroll pane the text area only grows
            // downward.
            detailsField.setLineWrap(true);
            detailsField.setWrapStyleWord(true);
            detailsField.setColumns(30);
            detailsField.setTabTraversal(true);
            // Two rows and 30 columns give its preferred size. In the left panel the surrounding
            // scroll pane also takes extra height, because its constraints carry weighty 2.
            detailsField.setRows(2);
            detailsField.setUpdateMode(3);
            // checkMandatoryFields() treats a null value from this field as a missing bank name.
            detailsField.setModelId("ValorInfo");
            detailsField.setBounds(0, 0, 160, 120);
        }
        return detailsField;
    }

    /**
     * This method initializes detailsLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getDetailsLabel() 
    {
        if (detailsLabel == null) {
            detailsLabel = new JLabel();
            detailsLabel.setName("DetailsLabel");
            // This text also serves as the entry's name in the mandatory-field message, so
            // changing it changes that message too.
            detailsLabel.setText("Bankname");
        }
        return detailsLabel;
    }

    /**
     * This method initializes endeField	
     * 	
     * @return com.calbetra.swing.IFDateField	
     */
    private IFDateField getEndeField() 
    {
        if (endeField == null) 
        {
            endeField = new IFDateField();
            endeField.setName("EndeField");
            endeField.setUpdateMode(3);
            endeField.setModelId("Sell");
        }
        return endeField;
    }

    private JLabel getEndeLabel()
    {
        if( endeLabel == null)
        {
            endeLabel = new JLabel();
            endeLabel.setName("EndeLabel");
            // getEndLabelText() returns this same text.
            endeLabel.setText("Datum der Kontoauflösung");
        }
        return endeLabel;
    }
    /**
     * This method initializes neinRadioButton	
     * 	
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getNeinRadioButton() 
    {
        if (neinRadioButton == null) 
        {
            neinRadioButton = new IFRadioButton();
            // Added first, in grid column 0 of the radio panel, to the left of the Ja button.
            neinRadioButton.setName("IFRadioButton1");
            neinRadioButton.setText("Nein");
        }
        return neinRadioButton;
    }

    /**
     * This method initializes jaRadioButton	
     * 	
     * @return com.calbetra.swing.IFRadioButton	
     */
    private IFRadioButton getJaRadioButton() {
        if (jaRadioButton == null) {
            jaRadioButton = new IFRadioButton();
            jaRadioButton.setName("IFRadioButton2");
            jaRadioButton.setText("Ja");
        }
        return jaRadioButton;
    }

    /**
     * This method initializes chfLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getChfLabel() {
        if (chfLabel == null) {
            chfLabel = new JLabel();
            chfLabel.setName("JLabel");
            // Unit label for the gross returns row, row 5 and column 2 of the right panel.
            chfLabel.setText("CHF");
        }
        return chfLabel;
    }

    /**
     * This method initializes chfLabel2	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getChfLabel2() {
        if (chfLabel2 == null) {
            chfLabel2 = new JLabel();
            chfLabel2.setName("JLabel5");
            // Unit label for the tax value row, row 4 and column 2 of the right panel.
            chfLabel2.setText("CHF");
        }
        return chfLabel2;
    }

    /**
     * This method initializes dateLabelsPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getDateLabelsPanel() {
        if (dateLabelsPanel == null) {
            dateLabelsPanel = new JPanel();
            dateLabelsPanel.setName("JPanel");
            // GridLayout ignores the string constraint given with add, so only the order of the
            // two add calls puts the opening label left of the end label.
            dateLabelsPanel.setLayout(createLabelsLayout());
            // Calling getDateLabelsPanel() while it is still being built works only because the
            // field was assigned above. Otherwise the getter would recurse without end.
            getDateLabelsPanel().add(getAnfangLabel(), getAnfangLabel().getName());
            getDateLabelsPanel().add(getEndeLabel(), getEndeLabel().getName());
        }
        return dateLabelsPanel;
    }

    /**
     * This method initializes dateFieldsPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getDateFieldsPanel() {
        if (dateFieldsPanel == null) {
            dateFieldsPanel = new JPanel();
            dateFieldsPanel.setName("JPanel1");
            dateFieldsPanel.setLayout(createDateFieldsLayout());
            // Uses the same order as the labels panel: opening date in the left cell, end date in
            // the right.
            getDateFieldsPanel().add(getAnfangField(), getAnfangField().getName());
            getDateFieldsPanel().add(getEndeField(), getEndeField().getName());
        }
        return dateFieldsPanel;
    }

    /**
     * This method initializes dateFieldsLayout	
     * 	
     * @return java.awt.GridLayout	
     */
    private GridLayout createDateFieldsLayout() {
        GridLayout dateFieldsLayout = null;
        // One row and two columns, 4 pixels apart, the same values as createLabelsLayout().
        dateFieldsLayout = new GridLayout(1, 2);
        dateFieldsLayout.setHgap(4);
        return dateFieldsLayout;
    }

    /**
     * This method initializes verrechnungPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getVerrechnungPanel() {
        if (verrechnungPanel == null) {
            verrechnungPanel = new JPanel();
            verrechnungPanel.setName("JPanel3");
            // Two rows in one column: "Verrechnungs-" above "steuerabzug".
            verrechnungPanel.setLayout(createTwoRowLayout());
            getVerrechnungPanel().add(getVerrechnungLabel1(), getVerrechnungLabel1().getName());
            getVerrechnungPanel().add(getVerrechnungLabel2(), getVerrechnungLabel2().getName());
        }
        return verrechnungPanel;
    }

    /**
     * This method initializes gridLayout1	
     * 	
     * @return java.awt.GridLayout	
     */
    private GridLayout createTwoRowLayout() {
        GridLayout gridLayout1 = null;
        // The default GridLayout has one row and zero columns. Setting the rows to 2 leaves the
        // columns computed, so the two labels end up in one column.
        gridLayout1 = new GridLayout();
        gridLayout1.setRows(2);
        return gridLayout1;
    }

    /**
     * This method initializes gridLayout2	
     * 	
     * @return java.awt.GridLayout	
     */
    private GridLayout createLabelsLayout() {
        GridLayout gridLayout2 = null;
        gridLayout2 = new GridLayout(1, 2);
        gridLayout2.setHgap(4);
        return gridLayout2;
    }

    /**
     * This method initializes detailsScrollPane	
     * 	
     * @return javax.swing.JScrollPane	
     */
    private JScrollPane getDetailsScrollPane() {
        if (detailsScrollPane == null) {
            detailsScrollPane = new JScrollPane();
            detailsScrollPane.setName("JScrollPane1");
            // the details field wraps its lines, so no horizontal scroll bar is shown
            detailsScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // The text area becomes the viewport view. The left panel lays out the scroll pane,
            // not the area.
            getDetailsScrollPane().setViewportView(getDetailsField());
        }
        return detailsScrollPane;
    }

    /**
     * This method initializes nummerField	
     * 	
     * @return com.calbetra.swing.IFTextField	
     */
    private IFTextField getNummerField() {
        if (nummerField == null) {
            nummerField = new IFTextField();
            nummerField.setName("NummerField");
            nummerField.setUpdateMode(3);
            // checkMandatoryFields() treats a null value here as a missing account number.
            nummerField.setModelId("ValorNumber");
        }
        return nummerField;
    }

    /**
     * This method initializes nummerLabel	
     * 	
     * @return javax.swing.JLabel	
     */
    private JLabel getNummerLabel() {
        if (nummerLabel == null) {
            nummerLabel = new JLabel();
            nummerLabel.setName("NummerLabel");
            // Also used as the entry's name in the mandatory-field message.
            nummerLabel.setText("Konto-/IBAN-Nummer");
        }
        return nummerLabel;
    }

    /**
     * This method initializes dialogConstraints4	
     * 	
     * @return java.awt.GridBagConstraints	
     */
    private GridBagConstraints createConstraints4() {
        GridBagConstraints dialogConstraints4 = null;
        dialogConstraints4 = new GridBagConstraints();
        // Row 1 of the left panel, directly under the number label. It spans two columns,
        // stretches horizontally and leaves a 3 pixel gap below.
        dialogConstraints4.insets = new Insets(0, 0, 3, 0);
        dialogConstraints4.weightx = 1.0D;
        dialogConstraints4.fill = GridBagConstraints.HORIZONTAL;
        dialogConstraints4.gridy = 1;
        dialogConstraints4.gridx = 0;
        dialogConstraints4.gridwidth = 2;
        return dialogConstraints4;
    }

    /**
     * This method initializes dialogConstraints5	
     * 	
     * @return java.awt.GridBagConstraints	
     */
    private GridBagConstraints createConstraints5() {
        GridBagConstraints dialogConstraints5 = null;
        dialogConstraints5 = new GridBagConstraints();
        // Row 3 of the left panel, holding the date fields, two columns wide and stretched
        // horizontally.
        dialogConstraints5.fill = GridBagConstraints.HORIZONTAL;
        dialogConstraints5.insets = new Insets(0, 0, 3, 0);
        dialogConstraints5.gridx = 0;
        dialogConstraints5.gridy = 3;
        dialogConstraints5.weightx = 1.0D;
        dialogConstraints5.gridwidth = 2;
        return dialogConstraints5;
    }

    /**
     * This method initializes dialogConstraints6	
     * 	
     * @return java.awt.GridBagConstraints	
     */
    private GridBagConstraints createConstraints6() {
        GridBagConstraints dialogConstraints6 = null;
        dialogConstraints6 = new GridBagConstraints();
        dialogConstraints6.insets = new Insets(0, 0, 3, 0);
        // The spacer in row 4 and the bank name scroll pane in row 6 both have weighty 2, and no
        // other row in the left panel has any. Extra height is therefore split equally between
        // them.
        dialogConstraints6.weighty = 2.0D;
        dialogConstraints6.fill = GridBagConstraints.BOTH;
        dialogConstraints6.gridy = 4;
        dialogConstraints6.gridx = 0;
        dialogConstraints6.gridwidth = 2;
        return dialogConstraints6;
    }

    /**
     * This method initializes leftPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getLeftPanel() {
        if (leftPanel == null) {
            GridBagConstraints nummerLabelConstraints = null;
            leftPanel = new JPanel();
            leftPanel.setName("PanelLinks");
            leftPanel.setLayout(new GridBagLayout());
            // The add order below differs from the rows. With GridBagLayout only the constraints
            // decide position: number label in row 0, number field in row 1, date labels in row 2,
            // date fields in row 3, spacer in row 4, bank name label in row 5 and its scroll pane
            // in row 6.
            nummerLabelConstraints = new GridBagConstraints();
            nummerLabelConstraints.gridx = 0;
            nummerLabelConstraints.gridy = 0;
            nummerLabelConstraints.gridwidth = 2;
            nummerLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            nummerLabelConstraints.anchor = GridBagConstraints.SOUTH;
            nummerLabelConstraints.weightx = 1.0D;
            nummerLabelConstraints.insets = new Insets(0, 0, 1, 0);
            getLeftPanel().add(getNummerLabel(), nummerLabelConstraints);
            getLeftPanel().add(getNummerField(), createConstraints4());
            getLeftPanel().add(getSpacerPanel(), createConstraints6());
            getLeftPanel().add(getDetailsLabel(), createConstraints1());
            getLeftPanel().add(getDetailsScrollPane(), createConstraints2());
            getLeftPanel().add(getDateFieldsPanel(), createConstraints5());
            getLeftPanel().add(getDateLabelsPanel(), createConstraints3());
        }
        return leftPanel;
    }

    /**
     * This method initializes PanelObenRechts	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getTopRightPanel() {
        if (topRightPanel == null) {
            topRightPanel = new JPanel();
            topRightPanel.setName("PanelObenRechts");
            // A null layout with no children means this panel only occupies space.
            topRightPanel.setLayout(null);
        }
        return topRightPanel;
    }

    /**
     * This method initializes PanelRechts	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getRightPanel() 
    {
        if (rightPanel == null) {
            // Constraints for the card panel, which is added last: row 0, two columns wide,
            // stretched horizontally, with no vertical weight.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = 0;
            rightPanel = new JPanel();
            rightPanel.setName("PanelRechts");
            rightPanel.setLayout(new GridBagLayout());

            // Rows used in this panel: card panel 0, filler 2, tax value 4, gross returns 5,
            // Verrechnungs- choice 6. Column 0 holds the labels, column 1 the fields with weightx
            // 1 and column 2 the CHF units. Rows 1 and 3 hold nothing and so take no height.
            GridBagConstraints chfLabelConstraints2 = new GridBagConstraints();
            chfLabelConstraints2.gridx = 2;
            chfLabelConstraints2.gridy = 4;
            chfLabelConstraints2.insets = new Insets(0, 4, 4, 0);
            GridBagConstraints steuerwertLabelConstraints = new GridBagConstraints();
            steuerwertLabelConstraints.gridx = 0;
            steuerwertLabelConstraints.gridy = 4;
            steuerwertLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            steuerwertLabelConstraints.anchor = GridBagConstraints.WEST;
            steuerwertLabelConstraints.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints steuerwertFieldConstraints  = new GridBagConstraints();
            steuerwertFieldConstraints.gridx = 1;
            steuerwertFieldConstraints.gridy = 4;
            // With fill NONE, anchor EAST and weightx 1, the field keeps its 12-column width and
            // is pushed to the right edge of column 1, next to its CHF label.
            steuerwertFieldConstraints.fill = GridBagConstraints.NONE;
            steuerwertFieldConstraints.anchor = GridBagConstraints.EAST;
            steuerwertFieldConstraints.weightx = 1.0D;
            steuerwertFieldConstraints.insets = new Insets(0, 0, 4, 0);
            
            GridBagConstraints bruttoertragLabelConstraints = new GridBagConstraints();
            bruttoertragLabelConstraints.gridx = 0;
            bruttoertragLabelConstraints.gridy = 5;
            bruttoertragLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            bruttoertragLabelConstraints.anchor = GridBagConstraints.WEST;
            bruttoertragLabelConstraints.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints bruttoertragFieldConstraints = new GridBagConstraints();
            bruttoertragFieldConstraints.gridx = 1;
            bruttoertragFieldConstraints.gridy = 5;
            bruttoertragFieldConstraints.fill = GridBagConstraints.NONE;
            bruttoertragFieldConstraints.anchor = GridBagConstraints.EAST;
            bruttoertragFieldConstraints.weightx = 1.0D;
            bruttoertragFieldConstraints.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints chfLabelConstraints = new GridBagConstraints();
            chfLabelConstraints.gridx = 2;
            chfLabelConstraints.gridy = 5;
            chfLabelConstraints.insets = new Insets(0, 4, 4, 0);
            GridBagConstraints verrechnungstextPanelConstraints = new GridBagConstraints();
            verrechnungstextPanelConstraints.gridx = 0;
            verrechnungstextPanelConstraints.gridy = 6;
            verrechnungstextPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            verrechnungstextPanelConstraints.anchor = GridBagConstraints.WEST;
            verrechnungstextPanelConstraints.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints verrechnungRadioPanelConstraints = new GridBagConstraints();
            verrechnungRadioPanelConstraints.gridx = 1;
            verrechnungRadioPanelConstraints.gridy = 6;
            // Spans columns 1 and 2, so the radio buttons can extend under the CHF labels.
            verrechnungRadioPanelConstraints.gridwidth = 2;
            verrechnungRadioPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            verrechnungRadioPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
            verrechnungRadioPanelConstraints.weightx = 1.0D;
            verrechnungRadioPanelConstraints.insets = new Insets(2, 0, 0, 0);
            GridBagConstraints topRightPanelConstraints = new GridBagConstraints();
            topRightPanelConstraints.gridx = 0;
            topRightPanelConstraints.gridy = 2;
            topRightPanelConstraints.gridwidth = 1;
            topRightPanelConstraints.fill = GridBagConstraints.BOTH;
            topRightPanelConstraints.weightx = 1.0D;
            topRightPanelConstraints.weighty = 1.0D;
            // As the only component with weighty, this filler takes all spare height. That pushes
            // rows 4 to 6 to the bottom while the card panel stays at the top.
            topRightPanelConstraints.insets = new Insets(4, 4, 4, 4);
            rightPanel.add(getChfLabel2(), chfLabelConstraints2);
            rightPanel.add(getSteuerwertLabel(), steuerwertLabelConstraints);
            rightPanel.add(getSteuerwertField(), steuerwertFieldConstraints);
            rightPanel.add(getBruttoertragLabel(), bruttoertragLabelConstraints);
            rightPanel.add(getBruttoertragField(), bruttoertragFieldConstraints);
            rightPanel.add(getChfLabel(), chfLabelConstraints);
            rightPanel.add(getVerrechnungPanel(), verrechnungstextPanelConstraints);
            rightPanel.add(getVerrechnungRadioPanel(), verrechnungRadioPanelConstraints);
            rightPanel.add(getTopRightPanel(), topRightPanelConstraints);

            // Added after the other components, but its position comes only from its constraints,
            // row 0.
            rightPanel.add( getCardPanel(), gridBagConstraints);

        }
        return rightPanel;
    }

    // the cardPanel shows either the foreign currency fields or an empty panel
    private JPanel getCardPanel()
    {
        if( cardPanel == null) 
        {
            cardPanel = new JPanel();
            // The foreign currency panel is added first, so CardLayout shows it until
            // valueChanged() first switches cards. Each card is registered under its component
            // name.
            cardPanel.setLayout( new CardLayout());
            cardPanel.add( getForeignCurrencyPanel(), getForeignCurrencyPanel().getName());
            cardPanel.add( getEmptyPanel(), getEmptyPanel().getName());
        }
        return cardPanel;
    }
    /**
     * This method initializes steuerwertField	
     * 	
     * @return com.calbetra.swing.IFIntegerField	
     */
    private IFIntegerField getSteuerwertField() 
    {
        if (steuerwertField == null) 
        {
            steuerwertField = new IFIntegerField();
            steuerwertField.setName("SteuerwertField");
            steuerwertField.setUpdateMode(3);
            steuerwertField.setModelId("TaxableCHF");
            steuerwertField.setColumns(12);
        }
        return steuerwertField;
    }

    /**
     * This method initializes steuerwertLabel	
     * 	
     * @return com.calbetra.swing.IFLabel	
     */
    private IFLabel getSteuerwertLabel() {
        if (steuerwertLabel == null) {
            steuerwertLabel = new IFLabel();
            steuerwertLabel.setName("SteuerwertLabel");
            steuerwertLabel.setText("Steuerwert");
        }
        return steuerwertLabel;
    }

    /**
     * This method initializes verrechnungLabel1	
     * 	
     * @return com.calbetra.swing.IFLabel	
     */
    private IFLabel getVerrechnungLabel1() {
        if (verrechnungLabel1 == null) {
            verrechnungLabel1 = new IFLabel();
            verrechnungLabel1.setName("Verrechnungslabel1");
            verrechnungLabel1.setText("Verrechnungs-");
        }
        return verrechnungLabel1;
    }

    /**
     * This method initializes verrechnungLabel2	
     * 	
     * @return com.calbetra.swing.IFLabel	
     */
    private IFLabel getVerrechnungLabel2() {
        if (verrechnungLabel2 == null) {
            verrechnungLabel2 = new IFLabel();
            verrechnungLabel2.setName("Verrechnungslabel2");
            verrechnungLabel2.setText("steuerabzug");
        }
        return verrechnungLabel2;
    }

    /**
     * This method initializes verrechnungRadioPanel	
     * 	
     * @return com.calbetra.swing.IFRadioPanel	
     */
    private IFRadioPanel getVerrechnungRadioPanel() 
    {
        if (verrechnungRadioPanel == null) 
        {
            verrechnungRadioPanel = new IFRadioPanel();
            verrechnungRadioPanel.setName("VerrechnungsRadioButtons");
            verrechnungRadioPanel.setSelectedIndex(1);
            verrechnungRadioPanel.setLayout(new GridBagLayout());
            verrechnungRadioPanel.setUpdateMode(3);
            // The yes/no selection carries the model id Rubrik on the panel. The two buttons
            // themselves get no model id.
            verrechnungRadioPanel.setModelId("Rubrik");
            // Nein goes in column 0 and Ja in column 1 with weightx 1, so spare width falls to the
            // right of Ja and both buttons stay together at the left.
            GridBagConstraints neinRadioButtonConstraints = new GridBagConstraints();
            neinRadioButtonConstraints.gridx = 0;
            neinRadioButtonConstraints.gridy = 0;
            neinRadioButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
            neinRadioButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
            neinRadioButtonConstraints.insets = new Insets(0, 4, 0, 0);
            GridBagConstraints jaRadioButtonConstraints = new GridBagConstraints();
            jaRadioButtonConstraints.gridx = 1;
            jaRadioButtonConstraints.gridy = 0;
            jaRadioButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
            jaRadioButtonConstraints.anchor = GridBagConstraints.NORTHWEST;
            jaRadioButtonConstraints.weightx = 1.0D;
            jaRadioButtonConstraints.insets = new Insets(0, 4, 0, 0);
            // The add order matches the columns: Nein first, then Ja.
            getVerrechnungRadioPanel().add(getNeinRadioButton(), neinRadioButtonConstraints);
            getVerrechnungRadioPanel().add(getJaRadioButton(), jaRadioButtonConstraints);
        }
        return verrechnungRadioPanel;
    }

    /**
     * This method initializes spacerPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getSpacerPanel() {
        if (spacerPanel == null) {
            spacerPanel = new JPanel();
            // An empty filler. Its constraints in the left panel give it weighty 2, see
            // createConstraints6().
            spacerPanel.setName("ZwischenPanelLinks");
            spacerPanel.setLayout(new GridBagLayout());
        }
        return spacerPanel;
    }
    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() 
    {
        GridBagConstraints panelRechtsConstraints;
        GridBagConstraints panelLinksConstraints;

        this.setName("WVManuellSubKonti");
        this.setLayout(new GridBagLayout());
        // setSize only gives the initial bounds. An enclosing layout manager may resize the panel.
        this.setSize(573, 314);
        panelRechtsConstraints = createConstraints();
        panelLinksConstraints = createConstraints0();
        // Adding the right panel builds all of its children, including the tax value and gross
        // returns fields used below.
        this.add(getRightPanel(), panelRechtsConstraints);
        this.add(getLeftPanel(), panelLinksConstraints);

        // Each amount field gets a different checker from WVNotToSmallChecker: the tax value gets
        // bigLimitChecker and the gross returns get smallLimitChecker.
        getSteuerwertField().setValueChecker(WVNotToSmallChecker.bigLimitChecker);
        getBruttoertragField().setValueChecker(WVNotToSmallChecker.smallLimitChecker);
        // Reading the fields directly works only because the getters on the two lines above have
        // created them. Moved before those lines, these calls would throw a NullPointerException.
        // Both fields get NaN as their empty value, a value no entered number equals.
        steuerwertField.setEmptyValue(Double.NaN);
        bruttoertragField.setEmptyValue(Double.NaN);
    }

    /**
     * This method initializes dialogConstraints	
     * 	
     * @return java.awt.GridBagConstraints	
     */
    private GridBagConstraints createConstraints() {
        GridBagConstraints dialogConstraints = null;
        dialogConstraints = new GridBagConstraints();
        // The right panel goes in column 1, spans seven rows and keeps a 12 pixel gap from the
        // left panel. Both panels have weightx 1, so extra width is split equally between the two
        // columns.
        dialogConstraints.gridx = 1;
        dialogConstraints.gridy = 0;
        dialogConstraints.gridheight = 7;
        dialogConstraints.fill = GridBagConstraints.BOTH;
        dialogConstraints.weightx = 1.0D;
        dialogConstraints.weighty = 1.0D;
        dialogConstraints.insets = new Insets(0, 12, 0, 0);
        return dialogConstraints;
    }

    /**
     * This method initializes dialogConstraints0	
     * 	
     * @return java.awt.GridBagConstraints	
     */
    private GridBagConstraints createConstraints0() {
        GridBagConstraints dialogConstraints0 = null;
        dialogConstraints0 = new GridBagConstraints();
        // The left panel goes in column 0, row 0, filling its cell both ways.
        dialogConstraints0.gridx = 0;
        dialogConstraints0.gridy = 0;
        dialogConstraints0.fill = GridBagConstraints.BOTH;
        dialogConstraints0.weightx = 1.0D;
        dialogConstraints0.weighty = 1.0D;
        return dialogConstraints0;
    }

    /**
     * This method initializes dialogConstraints3	
     * 	
     * @return java.awt.GridBagConstraints	
     */
    private GridBagConstraints createConstraints3() {
        GridBagConstraints dialogConstraints3 = null;
        dialogConstraints3 = new GridBagConstraints();
        dialogConstraints3.insets = new Insets(0, 0, 1, 0);
        dialogConstraints3.weightx = 1.0D;
        dialogConstraints3.fill = GridBagConstraints.HORIZONTAL;
        dialogConstraints3.gridwidth = 2;
        // Row 2 of the left panel, starting at column 1 and spanning two columns, with a 1 pixel
        // gap below.
        dialogConstraints3.gridx = 1;
        dialogConstraints3.gridy = 2;
        return dialogConstraints3;
    }

    /**
     * This method initializes dialogConstraints1	
     * 	
     * @return java.awt.GridBagConstraints	
     */
    private GridBagConstraints createConstraints1() {
        GridBagConstraints dialogConstraints1 = null;
        dialogConstraints1 = new GridBagConstraints();
        dialogConstraints1.gridx = 0;
        // Row 5: the bank name label, placed above its scroll pane.
        dialogConstraints1.gridy = 5;
        dialogConstraints1.gridwidth = 2;
        dialogConstraints1.fill = GridBagConstraints.HORIZONTAL;
        dialogConstraints1.weightx = 1.0D;
        dialogConstraints1.insets = new Insets(0, 0, 1, 0);
        return dialogConstraints1;
    }

    /**
     * This method initializes dialogConstraints2	
     * 	
     * @return java.awt.GridBagConstraints	
     */
    private GridBagConstraints createConstraints2() {
        GridBagConstraints dialogConstraints2 = null;
        dialogConstraints2 = new GridBagConstraints();
        dialogConstraints2.gridx = 0;
        // Row 6: the bank name scroll pane, filling both ways with weighty 2.
        dialogConstraints2.gridy = 6;
        dialogConstraints2.gridwidth = 2;
        dialogConstraints2.fill = GridBagConstraints.BOTH;
        dialogConstraints2.weighty = 2.0D;
        return dialogConstraints2;
    }

    private JPanel getForeignCurrencyPanel()
    {
        if( foreignCurrencyPanel == null) 
        {
            // Two rows: the value in foreign currency in row 0 and the rate in row 1. Labels sit
            // left-aligned in column 0, and fields are pushed right in column 1 by weightx 1, the
            // same scheme as the right panel.
            GridBagConstraints fremdwaehrungskursFieldConstraints = new GridBagConstraints();
            fremdwaehrungskursFieldConstraints.anchor = GridBagConstraints.EAST;
            fremdwaehrungskursFieldConstraints.insets = new Insets(0, 0, 0, 0);
            fremdwaehrungskursFieldConstraints.gridx = 1;
            fremdwaehrungskursFieldConstraints.gridy = 1;
            fremdwaehrungskursFieldConstraints.weightx = 1.0;
            fremdwaehrungskursFieldConstraints.fill = GridBagConstraints.NONE;
            GridBagConstraints kurswertFieldConstraints = new GridBagConstraints();
            kurswertFieldConstraints.anchor = GridBagConstraints.EAST;
            // Only the upper row has a 4 pixel bottom gap, which separates it from the rate row.
            kurswertFieldConstraints.insets = new Insets(0, 0, 4, 0);
            kurswertFieldConstraints.gridx = 1;
            kurswertFieldConstraints.gridy = 0;
            kurswertFieldConstraints.weightx = 1.0;
            kurswertFieldConstraints.fill = GridBagConstraints.NONE;
            GridBagConstraints fremdwaehrungskursLabelConstraints = new GridBagConstraints();
            fremdwaehrungskursLabelConstraints.anchor = GridBagConstraints.WEST;
            fremdwaehrungskursLabelConstraints.gridx = 0;
            fremdwaehrungskursLabelConstraints.gridy = 1;
            fremdwaehrungskursLabelConstraints.insets = new Insets(0, 0, 0, 4);
            // Both labels are created inline here rather than by getters, so they exist only once
            // this method has run.
            fremdwaehrungskursLabel = new IFLabel();
            fremdwaehrungskursLabel.setName("FremdwaehrungskursLabel");
            fremdwaehrungskursLabel.setText("Fremdwährungskurs");
            GridBagConstraints kurswertLabelConstraints = new GridBagConstraints();
            kurswertLabelConstraints.anchor = GridBagConstraints.WEST;
            kurswertLabelConstraints.gridx = 0;
            kurswertLabelConstraints.gridy = 0;
            kurswertLabelConstraints.insets = new Insets(0, 0, 4, 4);
            kurswertLabel = new IFLabel();
            kurswertLabel.setName("KurswertLabel");
            kurswertLabel.setText("Steuerwert in Fremdwährung");
            foreignCurrencyPanel = new JPanel();
            foreignCurrencyPanel.setLayout( new GridBagLayout());
            foreignCurrencyPanel.setName("jPanel2");
            foreignCurrencyPanel.add(kurswertLabel, kurswertLabelConstraints);
            foreignCurrencyPanel.add(fremdwaehrungskursLabel, fremdwaehrungskursLabelConstraints);
            foreignCurrencyPanel.add(getKurswertField(), kurswertFieldConstraints);
            foreignCurrencyPanel.add(getFremdwaehrungskursField(), fremdwaehrungskursFieldConstraints);
        }
        return foreignCurrencyPanel;
    }

    
    private IFFloatField getKurswertField()
    {
        if( kurswertField == null) 
        {
            kurswertField = new IFFloatField();
            kurswertField.setName("KurswertField");
            // valueChanged() asks the model about this same id to decide whether this card is
            // shown.
            kurswertField.setModelId("Amount");
            kurswertField.setFractionDigits(3);
            kurswertField.setUpdateMode(3);
            kurswertField.setColumns(12);
        }
        return kurswertField;
    }
    private IFFloatField getFremdwaehrungskursField()
    {
        if( fremdwaehrungskursField == null) 
        {
            fremdwaehrungskursField = new IFFloatField();
            fremdwaehrungskursField.setName("FremdwaehrungskursField");
            fremdwaehrungskursField.setModelId("ConversionFactor");
            // Six fraction digits for the rate, against three for the amount above.
            fremdwaehrungskursField.setFractionDigits(6);
            fremdwaehrungskursField.setUpdateMode(3);
            fremdwaehrungskursField.setColumns(12);
        }
        return fremdwaehrungskursField;
    }
    
    private JPanel getEmptyPanel()
    {
        if( emptyPanel == null) 
        {
            emptyPanel = new JPanel();
            // Has no children and only gives the card panel something blank to show.
            emptyPanel.setLayout( new GridBagLayout());
            emptyPanel.setName("emptyPanel");
        }
        return emptyPanel;
    }
    
    protected void onModelChanged()
    {
        // listen for changes of the valor kind and the currency
        ValueModel kindContainer = getModel().findElement("ValorKind");
        if( kindContainer != null)
        {
            // Registration happens on every call of this method.
            kindContainer.addValueChangedListener( this);
        }
        ValueModel currencyContainer = getModel().findElement( "Currency");
        if( currencyContainer != null)
        {
            currencyContainer.addValueChangedListener( this);
        }
        
    }
    // switch the display from one card to the other according to the content
    public void valueChanged( com.calbetra.swing.event.ValueChangedEvent e) 
    {
        // The event itself is never read: whatever element changed, the card is chosen from the
        // model's current hidden state of Amount. The cast requires the model to be an SZnPWVData,
        // and any other model type throws a ClassCastException here.
        if( ((SZnPWVData)getModel()).isHidden( "Amount"))
        {
            // no foreign currency fields needed: show the empty panel
            ((CardLayout)getCardPanel().getLayout()).last( getCardPanel());
        }
        else
        {
            ((CardLayout)getCardPanel().getLayout()).first( getCardPanel());
        }
    }

    // text of the end date label, displayed outside of this class
    public String getEndLabelText()
    {
        // Goes through the getter, so the label is created on demand. After construction it always
        // exists already.
        return this.getEndeLabel().getText();
    }
    // move the focus to the end date field
    public void focusEndField()
    {
        // Uses the same cached field instance that sits in the right cell of the date fields
        // panel.
        getEndeField().grabFocus();
    }
    
} // end class WVManuellSubPrivatKonto
