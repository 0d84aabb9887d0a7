/*
 * Builds a form dialog in which the user chooses whether the withholding-tax refund goes to a
 * postal account or to a bank account, and then enters the matching account details. Each widget
 * is created lazily by its getter and bound to a form-model key through setModelId, so values pass
 * between the fields and the model rather than through this class. initialize assembles the page
 * and registers the dialog as a listener. From then on, radio-panel changes drive
 * updateEnabledState, bank-account-number edits drive validateBankKontoNr, and the search and
 * clear buttons reach executeCommand. validateMandatory checks only the selected option before
 * deferring to the superclass check.
 */
package com.calbetra.steuersznp2007.dialogs.wertschriften;

import com.calbetra.steuersznp2008.dialogs.wertschriften.ClearingSucheWrapper;
import com.calbetra.font.Dialogs;
import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuer.clearing.ClearingSearchDialog;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFPlaceholderPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Implements InputValueListener so that one instance can react to both the radio panel and the
 * bank account number field; inputValueChanged tells the two apart by event source.
 */
public class KontoAngaben extends FormDialog implements InputValueListener
{
    /**
     * Every component field starts null and is filled once by its getter. Later getter calls
     * return that same instance, so the layout code and the event code always work on one shared
     * widget.
     */
    private JPanel bankPanel = null;
    private IFInfoButton infoButton = null;
    private JLabel titleLabel = null;
    private JPanel pagePanel = null;
    private IFTextField postkontoNrField = null;
    private JPanel postkontoPanel = null;
    private IFRadioButton bankRadioButton = null;
    private IFRadioButton postRadioButton = null;
    private IFTextField bankKontoNrField = null;
    private IFTextField banknameField = null;
    private IFRadioPanel kontoRadioPanel = null;
    private JLabel kontoNrLabel = null;
    private JLabel clearingNrLabel = null;
    private JLabel bankNameLabel = null;
    private IFTextField sitzField = null;
    private JLabel sitzLabel = null;
    private IFTextField clearingNrField = null;
    private IFButton bankButton = null;
    private JLabel postkontoLabel = null;
    private IFButton clearButton = null;
    private IFPlaceholderPanel placeholderPanel = null;
    
    public KontoAngaben()
    {
        super();
        initialize();
    }
    
    /**
     * The BANK action command is the string executeCommand matches to open the clearing search, so
     * the two strings must change together. setDefaultCapable(false) keeps this button from
     * becoming the root pane's default button.
     */
    private IFButton getBankButton()
    {
        if (bankButton == null)
        {
            bankButton = new IFButton();
            bankButton.setName("BankButton");
            bankButton.setText("Bank suchen");
            bankButton.setActionCommand("BANK");
            bankButton.setIconName("view");
            bankButton.setIconSize(0);
            bankButton.setDefaultCapable(false);
        }
        return bankButton;
    }
    
    /**
     * The only editable bank field. Each input change on it runs validateBankKontoNr, and the
     * CLEAR command resets it through its model key W1_BANKKNR.
     */
    private IFTextField getBankKontoNrField()
    {
        if (bankKontoNrField == null)
        {
            bankKontoNrField = new IFTextField();
            bankKontoNrField.setName("BankKontoNr");
            bankKontoNrField.setUpdateMode(3);
            bankKontoNrField.setModelId("W1_BANKKNR");
            bankKontoNrField.setColumns(20);
        }
        return bankKontoNrField;
    }
    
    /**
     * Read-only, so its value can only arrive through the model key W1_BANKNAME. That key is reset
     * by CLEAR and tested for null by validateMandatory when the bank option is selected.
     */
    private IFTextField getBanknameField()
    {
        if (banknameField == null)
        {
            banknameField = new IFTextField();
            banknameField.setName("Bankname");
            banknameField.setUpdateMode(3);
            banknameField.setEditable(false);
            banknameField.setModelId("W1_BANKNAME");
            banknameField.setMandatory(false);
            banknameField.setColumns(20);
        }
        return banknameField;
    }
    
    /**
     * Places labels in column 1 and stretching fields in columns 2 to 4, all weighted 1. Rows 0,
     * 1, 4 and 6 hold account number, bank name, Sitz and clearing number. Row 7 holds the search
     * button across columns 2 and 3, with the clear button in column 4. The skipped row numbers
     * leave no gap, because GridBagLayout gives empty rows zero height.
     */
    private JPanel getBankPanel()
    {
        if (bankPanel == null)
        {
            GridBagConstraints constraints31 = new GridBagConstraints();
            constraints31.gridx = 2;
            constraints31.gridwidth = 2;
            constraints31.gridy = 7;
            GridBagConstraints constraints21 = new GridBagConstraints();
            constraints21.gridx = 4;
            constraints21.gridwidth = 1;
            // The clear button hugs the left of its cell.
            constraints21.anchor = GridBagConstraints.WEST;
            constraints21.insets = new Insets(0, 2, 0, 0);
            constraints21.gridy = 7;
            bankPanel = new JPanel();
            bankPanel.setName("BankPanel");
            bankPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 1;
            constraints1.gridy = 1;
            constraints1.anchor = GridBagConstraints.WEST;
            constraints1.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 2;
            constraints2.gridy = 1;
            constraints2.fill = GridBagConstraints.HORIZONTAL;
            constraints2.anchor = GridBagConstraints.EAST;
            constraints2.weightx = 1.0D;
            constraints2.gridwidth = 3;
            constraints2.insets = new Insets(0, 0, 2, 0);
            // The order of the add calls does not affect placement, since every constraint here
            // sets both gridx and gridy explicitly.
            bankPanel.add(getBankNameLabel(), constraints1);
            bankPanel.add(getKontoNrLabel(), constraints);
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 2;
            constraints3.gridy = 0;
            constraints3.fill = GridBagConstraints.HORIZONTAL;
            constraints3.anchor = GridBagConstraints.EAST;
            constraints3.weightx = 1.0D;
            constraints3.gridwidth = 3;
            constraints3.insets = new Insets(0, 0, 2, 0);
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 1;
            constraints4.gridy = 4;
            constraints4.anchor = GridBagConstraints.WEST;
            constraints4.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 2;
            constraints5.gridy = 4;
            constraints5.fill = GridBagConstraints.HORIZONTAL;
            constraints5.anchor = GridBagConstraints.EAST;
            constraints5.weightx = 1.0D;
            constraints5.gridwidth = 3;
            constraints5.insets = new Insets(0, 0, 2, 0);
            GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.gridx = 1;
            constraints6.gridy = 6;
            constraints6.anchor = GridBagConstraints.WEST;
            constraints6.insets = new Insets(0, 0, 0, 4);
            GridBagConstraints constraints7 = new GridBagConstraints();
            constraints7.gridx = 2;
            constraints7.gridy = 6;
            constraints7.fill = GridBagConstraints.HORIZONTAL;
            constraints7.anchor = GridBagConstraints.EAST;
            constraints7.weightx = 1.0D;
            constraints7.gridwidth = 3;
            constraints7.insets = new Insets(0, 0, 2, 0);
            bankPanel.add(getBanknameField(), constraints2);
            bankPanel.add(getBankKontoNrField(), constraints3);
            bankPanel.add(getSitzLabel(), constraints4);
            bankPanel.add(getSitzField(), constraints5);
            bankPanel.add(getClearingNrLabel(), constraints6);
            bankPanel.add(getClearingNrField(), constraints7);
            
            bankPanel.add(getClearButton(), constraints21);
            bankPanel.add(getBankButton(), constraints31);
        }
        return bankPanel;
    }
    
    /**
     * Read-only like the bank name. Its model key is spelled W1_BankSitz in mixed case, so code
     * that writes or clears it must use exactly that spelling.
     */
    private IFTextField getSitzField()
    {
        if (sitzField == null)
        {
            sitzField = new IFTextField();
            sitzField.setName("BankSitz");
            sitzField.setUpdateMode(3);
            sitzField.setEditable(false);
            sitzField.setModelId("W1_BankSitz");
            sitzField.setColumns(20);
        }
        return sitzField;
    }
    
    /**
     * The CLEAR command resets every account-related model value for both sections.
     * updateEnabledState keeps this button enabled whichever option is chosen.
     */
    private IFButton getClearButton()
    {
        if (clearButton == null)
        {
            clearButton = new IFButton();
            clearButton.setName("ClearButton");
            clearButton.setText("Einträge löschen");
            clearButton.setActionCommand("CLEAR");
            clearButton.setIconName("delete2");
            clearButton.setIconSize(0);
            clearButton.setDefaultCapable(false);
        }
        return clearButton;
    }
    
    /**
     * Read-only. A null value here makes validateMandatory ask for confirmation when the bank
     * option is selected.
     */
    private IFTextField getClearingNrField()
    {
        if (clearingNrField == null)
        {
            clearingNrField = new IFTextField();
            clearingNrField.setName("ClearingNr");
            clearingNrField.setUpdateMode(3);
            clearingNrField.setEditable(false);
            clearingNrField.setModelId("W1_BankClearingNr");
            clearingNrField.setMandatory(false);
            clearingNrField.setColumns(20);
        }
        return clearingNrField;
    }
    
    /**
     * The info text explains that the bank or postal connection is needed to refund the withheld
     * tax.
     */
    private IFInfoButton getInfoButton()
    {
        if (infoButton == null)
        {
            infoButton = new IFInfoButton();
            infoButton.setName("FormsInfoButton1");
            infoButton.setInfoText(
                "Von bestimmten Erträgen wird die Verrechnungssteuer direkt abgezogen. Auf Grund Ihrer "
                + "Deklaration im Wertschriftenverzeichnis wird Ihnen die durch die Geldinstitution abgezogene "
                + "Verrechnungssteuer zurückerstattet. - Für diese Rückerstattung benötigen wir Ihre Bank- "
                + "resp. Postverbindung.");
        }
        return infoButton;
    }
    
    /**
     * Uses the bank panel's account-number label as its reference component. getKontoNrLabel
     * creates that label if needed, so this works whichever panel is built first.
     */
    private IFPlaceholderPanel getPlaceholderPanel()
    {
        if (placeholderPanel == null)
        {
            placeholderPanel = new IFPlaceholderPanel();
            placeholderPanel.setName("IFPlaceholderPanel1");
            placeholderPanel.setMode(0);
            placeholderPanel.setReferenceComponent(getKontoNrLabel());
        }
        return placeholderPanel;
    }
    
    private JLabel getTitleLabel()
    {
        if (titleLabel == null)
        {
            titleLabel = new JLabel();
            titleLabel.setName("JLabel1");
            titleLabel.setText("Wohin ist die Verrechnungssteuer zu vergüten?");
        }
        return titleLabel;
    }
    
    /**
     * Stacks four rows in one column: the post radio button, the postal panel indented 20 pixels,
     * the bank radio button, and the bank panel with the same indent. The getKontoRadioPanel()
     * calls inside the block do not recurse, because the field is already assigned and they return
     * the instance under construction.
     */
    private IFRadioPanel getKontoRadioPanel()
    {
        if (kontoRadioPanel == null)
        {
            kontoRadioPanel = new IFRadioPanel();
            kontoRadioPanel.setName("KontoRadioPanel");
            // The radio panel is bound to W1_VerStWohin. updateEnabledState reads
            // W1_VerStWohinPost and W1_VerStWohinBank instead, which the forms file derives from
            // its choice (post account 0, bank account 1).
            kontoRadioPanel.setLayoutMode(1);
            kontoRadioPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 0;
            constraints1.gridy = 0;
            constraints1.fill = GridBagConstraints.HORIZONTAL;
            constraints1.anchor = GridBagConstraints.WEST;
            constraints1.insets = new Insets(6, 0, 0, 0);
            getKontoRadioPanel().add(getPostRadioButton(), constraints1);
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 0;
            constraints2.gridy = 1;
            constraints2.fill = GridBagConstraints.BOTH;
            constraints2.weightx = 1.0D;
            constraints2.weighty = 1.0D;
            constraints2.insets = new Insets(0, 20, 0, 0);
            getKontoRadioPanel().add(getPostkontoPanel(), constraints2);
            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 0;
            constraints3.gridy = 2;
            constraints3.anchor = GridBagConstraints.WEST;
            constraints3.insets = new Insets(8, 0, 0, 0);
            getKontoRadioPanel().add(getBankRadioButton(), constraints3);
            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 0;
            constraints4.gridy = 3;
            constraints4.fill = GridBagConstraints.BOTH;
            constraints4.insets = new Insets(0, 20, 0, 0);
            kontoRadioPanel.setModelId("W1_VerStWohin");
            kontoRadioPanel.setUpdateMode(3);
            getKontoRadioPanel().add(getBankPanel(), constraints4);
        }
        return kontoRadioPanel;
    }
    
    /**
     * Row 0 holds the title and then the info button. Row 1 holds the radio panel across both
     * columns; it takes the spare height through weighty 1 and is anchored north-west, so it stays
     * at the top.
     */
    private JPanel getPagePanel()
    {
        if (pagePanel == null)
        {
            pagePanel = new JPanel();
            pagePanel.setName("Page");
            pagePanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 0;
            constraints5.gridy = 0;
            constraints5.anchor = GridBagConstraints.WEST;
            getPagePanel().add(getTitleLabel(), constraints5);
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weightx = 1.0D;
            constraints.weighty = 1.0D;
            constraints.insets = new Insets(10, 0, 0, 0);
            getPagePanel().add(getKontoRadioPanel(), constraints);
            GridBagConstraints constraints6 = new GridBagConstraints();
            constraints6.gridx = 1;
            constraints6.gridy = 0;
            constraints6.anchor = GridBagConstraints.WEST;
            constraints6.weightx = 1.0D;
            constraints6.insets = new Insets(0, 8, 0, 0);
            getPagePanel().add(getInfoButton(), constraints6);
        }
        return pagePanel;
    }
    
    /**
     * Editable postal account number under W1_POSTKNR. When the post option is selected,
     * validateMandatory checks this value with PCKontoTest.isValidValue.
     */
    private IFTextField getPostkontoNrField()
    {
        if (postkontoNrField == null)
        {
            postkontoNrField = new IFTextField();
            postkontoNrField.setName("PostkontoNr");
            postkontoNrField.setUpdateMode(3);
            postkontoNrField.setModelId("W1_POSTKNR");
            postkontoNrField.setColumns(20);
        }
        return postkontoNrField;
    }
    
    /**
     * Puts the label and number field on row 0, and the placeholder below them in the label
     * column.
     */
    private JPanel getPostkontoPanel()
    {
        if (postkontoPanel == null)
        {
            postkontoPanel = new JPanel();
            postkontoPanel.setName("PostkontoPanel");
            postkontoPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 0;
            constraints1.gridy = 0;
            constraints1.anchor = GridBagConstraints.WEST;
            constraints1.insets = new Insets(0, 0, 0, 4);
            getPostkontoPanel().add(getPostkontoLabel(), constraints1);
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weightx = 1.0D;
            getPostkontoPanel().add(getPostkontoNrField(), constraints);
            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 0;
            constraints2.gridy = 1;
            constraints2.fill = GridBagConstraints.BOTH;
            constraints2.insets = new Insets(0, 0, 0, 4);
            getPostkontoPanel().add(getPlaceholderPanel(), constraints2);
        }
        return postkontoPanel;
    }
    
    /**
     * Has no model id of its own. validateMandatory reads its selection with isSelected, and CLEAR
     * deselects it directly.
     */
    private IFRadioButton getPostRadioButton()
    {
        if (postRadioButton == null)
        {
            postRadioButton = new IFRadioButton();
            postRadioButton.setName("PostRadioButton");
            postRadioButton.setText("auf persönliches Postkonto");
        }
        return postRadioButton;
    }
    
    private IFRadioButton getBankRadioButton()
    {
        if (bankRadioButton == null)
        {
            bankRadioButton = new IFRadioButton();
            bankRadioButton.setName("RadioButtonBank");
            bankRadioButton.setText("an Bank / Konto");
        }
        return bankRadioButton;
    }
    
    private JLabel getClearingNrLabel()
    {
        if (clearingNrLabel == null)
        {
            clearingNrLabel = new JLabel();
            clearingNrLabel.setName("TextLabelClearingNr");
            clearingNrLabel.setText("Clearing-Nr.");
        }
        return clearingNrLabel;
    }
    
    private JLabel getKontoNrLabel()
    {
        if (kontoNrLabel == null)
        {
            kontoNrLabel = new JLabel();
            kontoNrLabel.setName("TextLabelKontoNr");
            kontoNrLabel.setText("Heft- oder Konto-Nr.");
        }
        return kontoNrLabel;
    }
    
    private JLabel getBankNameLabel()
    {
        if (bankNameLabel == null)
        {
            bankNameLabel = new JLabel();
            bankNameLabel.setName("TextLabelNameBank");
            bankNameLabel.setText("Name der Bank");
        }
        return bankNameLabel;
    }
    
    private JLabel getPostkontoLabel()
    {
        if (postkontoLabel == null)
        {
            postkontoLabel = new JLabel();
            postkontoLabel.setName("TextLabelPostkonto");
            postkontoLabel.setText("Postkonto-Nr.");
        }
        return postkontoLabel;
    }
    
    private JLabel getSitzLabel()
    {
        if (sitzLabel == null)
        {
            sitzLabel = new JLabel();
            sitzLabel.setName("TextLabelSitz");
            sitzLabel.setText("Sitz");
        }
        return sitzLabel;
    }
    
    /**
     * Fixes the size at 473 by 336 and puts the page in the center. Listeners are attached only
     * after getPagePanel has built every component. Only the radio panel and the bank account
     * field get input listeners; the other fields rely on their model binding alone.
     */
    private void initialize()
    {
        setName("KontoAngaben");
        setSize(473, 336);
        this.add(getPagePanel(), "Center");
        setDialogTitle("Wertschriften- und Guthabenverzeichnis: Konto-Angaben");
        getKontoRadioPanel().addInputValueListener(this);
        getBankButton().addActionListener(this);
        getClearButton().addActionListener(this);
        getBankKontoNrField().addInputValueListener(this);
    }
    
    // Rejects account numbers longer than 20 characters or containing more than two letters in a row
    private boolean validateBankKontoNr()
    {
        boolean result = true;
        String value = getBankKontoNrField().getText();
        // Length is measured on the raw text, so spaces and separators count toward the 20
        // characters.
        if (value.length() > 20)
            result = false;
        else
        {
            char[] chars = value.toCharArray();
            // x counts consecutive ASCII letters, and any other character (digit, space, accented
            // letter) resets it to 0. Example: "CH12ABC" reaches x=3 at the final C and fails,
            // while "AB12CD" peaks at 2 and passes.
            int x = 0;
            for (int i = 0; i < chars.length; i++)
            {
                if ((chars[i] <= 'Z' && chars[i] >= 'A') || (chars[i] <= 'z' && chars[i] >= 'a'))
                {
                    x++;
                    if (x > 2)
                    {
                        result = false;
                        break;
                    }
                }
                else
                    x = 0;
            }
        }
        // On failure the message is shown first. Focus and clearing are then deferred with
        // invokeLater, so they run after the current event has finished rather than inside the
        // listener that triggered this check.
        if (!result)
        {
            Dialogs.showMessage(
                getParentFrame(),
                "Bitte nur die Konto-Nummer und keine Kontobezeichnung und keine Banknamen in diesem Feld eingeben.");
            SwingUtilities.invokeLater(new Runnable()
            {
                
                public void run()
                {
                    getBankKontoNrField().requestFocus();
                    // The empty text left here passes the check: length 0 and no letters. So a
                    // further input event caused by this clearing would not show the message
                    // again.
                    getBankKontoNrField().setText("");
                }
                
            });
        }
        return result;
    }
    
    /**
     * Only the selected option is checked. With neither radio button selected, both blocks are
     * skipped and the superclass check alone decides.
     */
    public boolean validateMandatory()
    {
        // An invalid postal number blocks the dialog outright, while an incomplete bank entry only
        // asks. A confirm answer of 0 continues, and any other answer returns false.
        if (getPostRadioButton().isSelected()
            && !PCKontoTest.isValidValue(getPostkontoNrField().getValue()))
        {
            Dialogs.showMessage(
                this,
                "Die angegebene "
                    + getPostkontoLabel().getText()
                    + " ist ungültig.\nBitte überprüfen Sie Ihre Eingabe.");
            return false;
        }
        // Bank completeness tests only for null name, Sitz and clearing number. The account number
        // field is not part of this test.
        if (getBankRadioButton().isSelected()
            && (getBanknameField().getValue() == null
                || getSitzField().getValue() == null || getClearingNrField().getValue() == null)
            && Dialogs.showConfirm(
                this,
                "Unvollständige Eingaben",
                "Die Bank wurde nicht vollständig eingetragen. Möchten Sie trotzdem weiterfahren?") != 0)
            return false;
        return super.validateMandatory();
    }
    
    /**
     * Only the radio panel and the bank account field register this listener in initialize, so any
     * event not from the radio panel is treated as a bank account number edit.
     */
    public void inputValueChanged(InputValueEvent e)
    {
        if (e.getSource().equals(getKontoRadioPanel()))
            updateEnabledState();
        else
            validateBankKontoNr();
    }
    
    public void initView()
    {}
    
    /**
     * Handles the BANK and CLEAR commands set on the two buttons and passes every other command to
     * the superclass.
     */
    public void executeCommand(Component source, String actionCommand, Object extra)
    {
        if (actionCommand.equals("BANK"))
        {
            // The search dialog receives this form's model rather than any field values, and this
            // method reads nothing back after setVisible returns.
            ClearingSearchDialog search = new ClearingSucheWrapper(getParentFrame());
            search.setModel2(getModel());
            search.setResultsSelectable(true);
            search.setVisible(true);
        }
        else if (actionCommand.equals("CLEAR"))
        {
            // Feldinhalte löschen
            getModel().setTempValue(getBanknameField().getModelId(), null);
            // Values are reset through the model with setTempValue rather than with setText on the
            // widgets. Postal and bank data are cleared together in one command.
            getModel().setTempValue(getClearingNrField().getModelId(), null);
            getModel().setTempValue(getSitzField().getModelId(), null);
            getModel().setTempValue(getPostkontoNrField().getModelId(), null);
            getModel().setTempValue(getBankKontoNrField().getModelId(), null);
            // Radiobuttons
            getBankRadioButton().setSelected(false);
            getPostRadioButton().setSelected(false);
            // Besides deselecting both buttons, the radio panel's own key is cleared, so no option
            // remains chosen in the model.
            getModel().setTempValue(getKontoRadioPanel().getModelId(), null);
            // Weitere belegte Felder:
            getModel().setTempValue(getSitzField().getModelId(), null);
            // W1_BankPLZ and W1_BankOrt have no field in this dialog but are cleared together with
            // the other bank values.
            getModel().setTempValue("W1_BankPLZ", null);
            getModel().setTempValue("W1_BankOrt", null);
        }
        else
            super.executeCommand(source, actionCommand, extra);
    }
    
    /**
     * Reads the two flags from the model, not from the radio buttons. When both are false, every
     * field and label of both sections is disabled.
     */
    public void updateEnabledState()
    {
        boolean hasPost = BooleanUtil.isTrue(getModel().getTempValue(
            "W1_VerStWohinPost"));
        boolean hasBank = BooleanUtil.isTrue(getModel().getTempValue(
            "W1_VerStWohinBank"));
        // Bank
        getBankNameLabel().setEnabled(hasBank);
        getBanknameField().setEnabled(hasBank);
        getSitzLabel().setEnabled(hasBank);
        getSitzField().setEnabled(hasBank);
        getClearingNrLabel().setEnabled(hasBank);
        getClearingNrField().setEnabled(hasBank);
        getKontoNrLabel().setEnabled(hasBank);
        getBankKontoNrField().setEnabled(hasBank);
        getBankButton().setEnabled(hasBank);
        // The clear button stays enabled in all cases, so entries can be wiped whichever section
        // is active.
        getClearButton().setEnabled(true);
        // POST
        getPostkontoLabel().setEnabled(hasPost);
        getPostkontoNrField().setEnabled(hasPost);
    }
    
}
