/*
 * Builds the final, modal page of the guided tax-return wizard. The page shows a read-only closing
 * message next to an information icon, with a row of back and forward buttons below. init sets the
 * window properties and installs the content panel. It then makes the dialog itself the action
 * listener of both buttons and makes the forward button the default. Each get method builds its
 * component on its first call and returns that same instance on every later call.
 */
package com.calbetra.steuersznp2008.dialogs.assistent;

import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFWizardDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class LastDialog extends IFWizardDialog
{
    /**
     * Every component field stays null until its getter first builds it, so code should reach the
     * components through the getters rather than the fields.
     */
    private JPanel contentPanel = null;

    private JTextArea messageArea = null;

    private IFLabel infoLabel = null;

    private JPanel buttonPanel = null;

    private IFButton backButton = null;

    private IFButton nextButton = null;

    public LastDialog()
    {
        super();
        init();
    }

    public LastDialog(Frame owner)
    {
        super(owner);
        init();
    }

    /**
     * Lays out a two-column grid. Row 0 holds the icon label in column 0, anchored to the top, and
     * the message in column 1, which takes all extra width. Row 1 holds the button panel across
     * both columns, filling its cell.
     */
    private JPanel getDialogContent()
    {
        if (contentPanel == null) {
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            contentPanel = new JPanel();
            contentPanel.setName("IFDialogContentPane");
            contentPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.insets = new Insets(12, 8, 0, 12);
            // These nested getDialogContent() calls do not recurse only because contentPanel was
            // assigned above, so they return that same panel. Moving the assignment below them
            // would make the method call itself without end.
            getDialogContent().add(getMessageArea(), gridBagConstraints2);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTH;
            gridBagConstraints.insets = new Insets(12, 12, 4, 4);
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.insets = new Insets(12, 12, 12, 12);
            getDialogContent().add(getInfoLabel(), gridBagConstraints);
            contentPanel.add(getButtonPanel(), gridBagConstraints3);

        }
        return contentPanel;
    }

    /**
     * This method initializes infoLabel
     * 
     * @return com.calbetra.swing.IFLabel
     */
    private IFLabel getInfoLabel()
    {
        if (infoLabel == null) {
            infoLabel = new IFLabel();
            infoLabel.setName("JLabel1");
            infoLabel.setIconKey("information2");
            infoLabel.setText("");

        }
        return infoLabel;
    }

    /**
     * This method initializes messageArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getMessageArea()
    {
        if (messageArea == null) {
            messageArea = new JTextArea();
            messageArea.setName("JTextArea1");
            // Not opaque, so the dialog background shows through and the area reads like a plain
            // label.
            messageArea.setOpaque(false);
            messageArea
                    .setText("Hiermit haben Sie den Assistenten zum Ausfüllen der Steuererklärung beendet.\n\n"
                            + "Herzliche Gratulation!\n\n"
                            + "Bitte die Datei für das nächste Steuerjahr aufbewahren.");
            // One column and three rows are only size hints. JTextArea's preferred size is the
            // larger of these hints and what the text needs, so the message lines set the real
            // width.
            messageArea.setColumns(1);
            messageArea.setRows(3);
            // Not editable, so the message cannot be changed, although it can still be selected.
            messageArea.setEditable(false);
        }
        return messageArea;
    }

    private void init()
    {
        setName("EinkuenfteUnselbstInfoNeben");
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);
        // pack() below resizes the window to the preferred size of its content, so this is only
        // the size before packing.
        setSize(598, 240);
        setModal(true);
        setTitle("Information");
        setContentPane(getDialogContent());

        // wire buttons
        getBackButton().addActionListener(this);
        // Both buttons report to this dialog, which tells them apart by the action commands
        // WIZARD_PREVIOUS and WIZARD_NEXT set in their getters.
        getNextButton().addActionListener(this);

        // Pressing Enter triggers the forward button. The back button is not default-capable, so
        // it cannot take over this role.
        getRootPane().setDefaultButton(getNextButton());

        pack();
        // Runs after pack() so that positioning uses the final window size.
        positionNear(getOwner());

    }

    /**
     * This method initializes buttonPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel()
    {
        if (buttonPanel == null) {
            GridBagConstraints gridBagBackButton = new GridBagConstraints();
            GridBagConstraints gridBagNextButton = new GridBagConstraints();
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            gridBagNextButton.gridx = 2; // forward button to the right column
            gridBagNextButton.gridy = 0;
            gridBagNextButton.anchor = GridBagConstraints.EAST;

            // Column 0 stays empty. The back button's weightx of 1 gives its cell all spare width,
            // and its east anchor pushes both buttons to the right edge with 4 pixels between
            // them.
            gridBagBackButton.gridx = 1;
            gridBagBackButton.gridy = 0;
            gridBagBackButton.insets = new Insets(
                    0,
                    0,
                    0,
                    4);
            gridBagBackButton.anchor = GridBagConstraints.EAST;
            gridBagBackButton.weightx = 1;
            buttonPanel.add(getBackButton(), gridBagBackButton);

            buttonPanel.add(getNextButton(), gridBagNextButton);
        }
        return buttonPanel;
    }

    /**
     * This method initializes backButton
     * 
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getBackButton()
    {
        if (backButton == null) {
            backButton = new IFButton();
            backButton.setText("Zurück");
            // Keeps the back button from ever becoming the root pane's default button.
            backButton.setDefaultCapable(false);
            backButton.setActionCommand("WIZARD_PREVIOUS");
        }
        return backButton;
    }

    /**
     * This method initializes nextButton
     * 
     * @return com.calbetra.swing.IFButton
     */
    private IFButton getNextButton()
    {
        if (nextButton == null) {
            nextButton = new IFButton();
            nextButton.setText("Weiter");
            nextButton.setActionCommand("WIZARD_NEXT");
        }
        return nextButton;
    }

}
