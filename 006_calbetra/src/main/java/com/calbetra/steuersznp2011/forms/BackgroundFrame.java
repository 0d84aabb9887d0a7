/*
 * Builds a fixed-size start menu as an internal frame: seven icon buttons in the left column of a
 * GridBagLayout grid, each beside a text label, with light grey lines splitting them into groups.
 * Components are created lazily by getter methods, and the constructor builds the whole panel
 * through initialize. Each button only carries an action command string. setCommandHandler must
 * then be called to apply label fonts, pack and center the frame, and register the frame as
 * listener on every button. Command handling is left entirely to the superclass.
 */
package com.calbetra.steuersznp2011.forms;

import com.calbetra.forms.model.FormCommands;
import com.calbetra.model.ModelContext;
import com.calbetra.util.AppSettings;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFInternalFrame;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFLine;
import com.calbetra.wizard.WizardConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class BackgroundFrame extends IFInternalFrame 
implements FormCommands, WizardConstants {
    /**
     * Built once by getContentPanel; later calls return the same panel.
     */
    private JPanel contentPanel = null;
    private IFButton wizardStartButton = null;
    private IFButton formButton = null;
    private IFButton wizardContinueButton = null;
    private IFButton rulesButton = null;
    private IFButton printButton = null;
    /**
     * Label fields are assigned only inside getContentPanel, so they stay null until the content
     * panel has been built; setCommandHandler relies on the constructor having done that.
     */
    private IFLabel openMainFormLabel = null;
    private IFLabel startWizardLabel = null;
    private IFLabel continueWizardLabel = null;
    private IFLabel checkInputLabel = null;
    private IFLabel printLabel = null;
    /**
     * Three separators, created lazily by their own getters and placed in rows 4, 8 and 10.
     */
    private IFLine separatorLine1 = null;
    private IFLine separatorLine2 = null;
    private IFLine separatorLine3 = null;
    private IFLabel closeLabel = null;
    private IFButton closeButton = null;
    private IFButton calculatorButton = null;
    private IFLabel openFormLabel = null;

    /**
     * Builds all components at construction; fonts, final size and listeners wait for
     * setCommandHandler.
     */
    public BackgroundFrame() {
        initialize();
    }

    /**
     * Lays out a two-column grid: column 0 holds the buttons, column 1 the labels and separators.
     * Rows by content: 0 main form, 2 wizard start, 3 wizard continue, 4 separator, 5 calculator
     * form, 6 input check, 7 print, 8 separator, 10 separator, 11 close. Rows 1 and 9 hold no
     * component and so take no height in GridBagLayout.
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            // Most constraints anchor WEST so items line up on their left edge. Constraint 17 for
            // the calculator label keeps the default CENTER anchor, and so do constraints 13 and
            // 16 for the close and calculator buttons.
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 1;
            gridBagConstraints17.gridy = 5;
            openFormLabel = new IFLabel();
            openFormLabel.setText("Steuerrechnerformular öffnen");
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.gridy = 5;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 11;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.gridy = 11;
            closeLabel = new IFLabel();
            closeLabel.setText("Steuererklärung schliessen");
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            // The separators fill HORIZONTAL so each line stretches across the width of the label
            // column; they do not reach into the button column.
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.gridy = 10;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.gridy = 8;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridwidth = 1;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.gridy = 4;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.gridy = 7;
            printLabel = new IFLabel();
            printLabel.setText("Drucken");
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.gridy = 6;
            checkInputLabel = new IFLabel();
            checkInputLabel.setText("Eingabe prüfen");
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.gridy = 3;
            continueWizardLabel = new IFLabel();
            continueWizardLabel.setText("Assistent fortsetzen");
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.gridy = 2;
            startWizardLabel = new IFLabel();
            startWizardLabel.setText("Assistent starten");
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridy = 0;
            openMainFormLabel = new IFLabel();
            openMainFormLabel.setText("Hauptformular öffnen");
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridy = 7;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridy = 6;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.gridy = 3;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridy = 0;
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.gridy = 2;
            contentPanel = new JPanel();
            contentPanel.setName("JDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            // Components are added in an order unrelated to their rows; with GridBagLayout the
            // constraints alone decide position, so the add order can change without moving
            // anything.
            contentPanel.add(getFormButton(), gridBagConstraints);
            contentPanel.add(openMainFormLabel, gridBagConstraints4);
            contentPanel.setBackground(Color.white);
            contentPanel.add(getWizardStartButton(), gridBagConstraints18);
            contentPanel.add(getWizardContinueButton(), gridBagConstraints1);
            contentPanel.add(getRulesButton(), gridBagConstraints2);
            contentPanel.add(getPrintButton(), gridBagConstraints3);
            contentPanel.add(startWizardLabel, gridBagConstraints5);
            contentPanel.add(continueWizardLabel, gridBagConstraints6);
            contentPanel.add(checkInputLabel, gridBagConstraints7);
            contentPanel.add(printLabel, gridBagConstraints8);
            contentPanel.add(getSeparatorLine1(), gridBagConstraints9);
            contentPanel.add(getSeparatorLine2(), gridBagConstraints10);
            contentPanel.add(getSeparatorLine3(), gridBagConstraints11);
            contentPanel.add(closeLabel, gridBagConstraints12);
            contentPanel.add(getCloseButton(), gridBagConstraints13);
            contentPanel.add(getCalculatorButton(), gridBagConstraints16);
            contentPanel.add(openFormLabel, gridBagConstraints17);
        }
        return contentPanel;
    }
    
    /**
     * Called once from the constructor; it sets the frame up and installs the content panel, which
     * creates every child component.
     */
    private void initialize() {
        setResizable(false);
        setName("BACKGROUND_FRAME");
        // The title-bar close control does nothing, so closing the frame is left to code rather
        // than to that control.
        setDefaultCloseOperation(IFInternalFrame.DO_NOTHING_ON_CLOSE);
        // This fixed size is replaced by the preferred size once setCommandHandler calls pack.
        setSize(414, 563);
        setTitle("Was möchten Sie tun ?");
        setContentPane(getContentPanel());
    }

    /**
     * This method initializes wizardStartButton   
     *  
     * @return com.calbetra.swing.IFButton  
     */
    private IFButton getWizardStartButton() {
        // Every button getter follows this pattern: create on first call, return the same instance
        // later, so repeated calls from getContentPanel and setCommandHandler act on one button.
        if (wizardStartButton == null) {
            wizardStartButton = new IFButton();
            // No border and no filled background leave only the icon visible as the clickable
            // area; the hand cursor marks it as clickable.
            wizardStartButton.setBorderPainted(false);
            wizardStartButton.setContentAreaFilled(false);
            wizardStartButton.setIconName("media_beginning");
            wizardStartButton.setIconSize(3);
            wizardStartButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
            wizardStartButton.setButtonStyle(1);
            // The action command is the string listeners receive from ActionEvent.getActionCommand
            // when this button is pressed; it is the only thing that tells the listener which
            // button fired.
            wizardStartButton.setActionCommand("WIZARD_START");
        }
        return wizardStartButton;
    }

    /**
     * This method initializes formButton 
     *  
     * @return com.calbetra.swing.IFButton 
     */
    private IFButton getFormButton() {
        if (formButton == null) {
            formButton = new IFButton();
            formButton.setIconName("document_plain");
            formButton.setIconSize(3);
            formButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
            formButton.setButtonStyle(1);
            formButton.setBorderPainted(false);
            formButton.setContentAreaFilled(false);
            // Commands differ per button: FORM_K here and FORM_Kalk on calculatorButton, so the
            // two form buttons are told apart only by this string.
            formButton.setActionCommand("FORM_K");
        }
        return formButton;
    }

    /**
     * This method initializes wizardContinueButton 
     *  
     * @return com.calbetra.swing.IFButton 
     */
    private IFButton getWizardContinueButton() {
        if (wizardContinueButton == null) {
            wizardContinueButton = new IFButton();
            wizardContinueButton.setBorderPainted(false);
            wizardContinueButton.setContentAreaFilled(false);
            wizardContinueButton.setIconName("media_play");
            wizardContinueButton.setIconSize(3);
            wizardContinueButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
            wizardContinueButton.setButtonStyle(1);
            wizardContinueButton.setActionCommand("WIZARD_CONTINUE");
        }
        return wizardContinueButton;
    }

    /**
     * This method initializes rulesButton 
     *  
     * @return com.calbetra.swing.IFButton 
     */
    private IFButton getRulesButton() {
        // Placed in row 6 beside the label for checking input; its command is RULES.
        if (rulesButton == null) {
            rulesButton = new IFButton();
            rulesButton.setBorderPainted(false);
            rulesButton.setContentAreaFilled(false);
            rulesButton.setIconName("lightbulb_on");
            rulesButton.setIconSize(3);
            rulesButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
            rulesButton.setButtonStyle(1);
            rulesButton.setActionCommand("RULES");
        }
        return rulesButton;
    }

    /**
     * This method initializes printButton 
     *  
     * @return com.calbetra.swing.IFButton 
     */
    private IFButton getPrintButton() {
        if (printButton == null) {
            printButton = new IFButton();
            printButton.setBorderPainted(false);
            printButton.setContentAreaFilled(false);
            printButton.setIconName("printer3");
            printButton.setIconSize(3);
            printButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
            printButton.setButtonStyle(1);
            printButton.setActionCommand("PRINT");
        }
        return printButton;
    }

    /**
     * This method initializes separatorLine1   
     *  
     * @return com.calbetra.swing.IFLine   
     */
    private IFLine getSeparatorLine1() {
        // Separator getters create the line once and colour it light grey; they add no layout of
        // their own.
        if (separatorLine1 == null) {
            separatorLine1 = new IFLine();
            separatorLine1.setForeground(Color.lightGray);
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
            separatorLine2.setForeground(Color.lightGray);
        }
        return separatorLine2;
    }
    
    /**
     * Runs the superclass setup first, then finishes the visible frame. Fonts are set before pack
     * so the packed size fits the labels in the new font, and centring follows pack so it uses the
     * final size. Each call registers this frame on all seven buttons again, adding one more
     * listener per button.
     */
    @Override
    public void setCommandHandler(ModelContext model) {
        super.setCommandHandler(model);
        // Only the seven labels get the shared label font; the buttons keep their own settings.
        closeLabel.setFont(AppSettings.getLabelFont());
        printLabel.setFont(AppSettings.getLabelFont());
        checkInputLabel.setFont(AppSettings.getLabelFont());
        continueWizardLabel.setFont(AppSettings.getLabelFont());
        startWizardLabel.setFont(AppSettings.getLabelFont());
        openMainFormLabel.setFont(AppSettings.getLabelFont());
        openFormLabel.setFont(AppSettings.getLabelFont());
        pack();
        centerOn(getParentFrame());
        // Set ActionListener
        getRulesButton().addActionListener(this);
        getWizardContinueButton().addActionListener(this);
        getFormButton().addActionListener(this);
        getPrintButton().addActionListener(this);
        getWizardStartButton().addActionListener(this);
        getCloseButton().addActionListener(this);
        getCalculatorButton().addActionListener(this);
    }

    /**
     * This method initializes separatorLine3   
     *  
     * @return com.calbetra.swing.IFLine   
     */
    private IFLine getSeparatorLine3() {
        if (separatorLine3 == null) {
            separatorLine3 = new IFLine();
            separatorLine3.setForeground(Color.lightGray);
        }
        return separatorLine3;
    }

    /**
     * This method initializes closeButton 
     *  
     * @return com.calbetra.swing.IFButton 
     */
    private IFButton getCloseButton() {
        // Uses the same icon size and button style as the other six buttons, so all seven look
        // alike; only icon name and command differ.
        if (closeButton == null) {
            closeButton = new IFButton();
            closeButton.setBorderPainted(false);
            closeButton.setContentAreaFilled(false);
            closeButton.setIconName("door");
            closeButton.setIconSize(3);
            closeButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
            closeButton.setButtonStyle(1);
            closeButton.setActionCommand("CLOSE");
        }
        return closeButton;
    }
    
    /**
     * Forwards all three arguments unchanged, so every command from this frame's buttons gets
     * exactly the superclass behaviour.
     */
    @Override
    public void executeCommand(final Component component, final String checkString, final Object eventObject) {
        super.executeCommand(component, checkString, eventObject);
    }

    /**
     * This method initializes calculatorButton 
     *  
     * @return com.calbetra.swing.IFButton 
     */
    private IFButton getCalculatorButton() {
        // Sits in row 5 beside openFormLabel, between the first separator and the rules button.
        if (calculatorButton == null) {
            calculatorButton = new IFButton();
            calculatorButton.setBorderPainted(false);
            calculatorButton.setContentAreaFilled(false);
            calculatorButton.setIconName("calculator");
            calculatorButton.setIconSize(3);
            calculatorButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
            calculatorButton.setButtonStyle(1);
            calculatorButton.setActionCommand("FORM_Kalk");
        }
        return calculatorButton;
    }

}
