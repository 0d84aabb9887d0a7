/*
 * Builds the form page for the deduction from the earned income of spouses or registered partners.
 * The page holds a title label, an explanatory label, a help button and an integer input capped at
 * 7600. The constructor calls initialize, which sets the page texts and adds the dialog panel.
 * That panel's getter in turn creates every child through its own lazy getter, and each child is
 * built once and cached in a field. Every getter catches any Throwable and passes it to logError,
 * which this class overrides with an empty body, so a failure leaves that component null or half
 * set up with no report.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFIntegerField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AAbzuegeUnab extends FormsMainPanel {

    private static final long serialVersionUID = 900922380214881796L;

    /**
     * Container for all controls, created on the first call to getDialogPanel and placed in the
     * page centre by initialize.
     */
    private JPanel dialogPanel = null;

    private FormsManualButton helpButton = null;

    private JPanel panel1 = null;

    private JLabel titleLabel = null;

    private JLabel infoLabel = null;

    /**
     * Integer input for the deduction amount, the only editable control on this page.
     */
    private IFIntegerField doubleIncomeField = null;

    public AAbzuegeUnab() {
        super();
        initialize();
    }

    private JPanel getDialogPanel() {
        if (dialogPanel == null) {
            try {
                dialogPanel = new JPanel();
                dialogPanel.setName("DialogPanel");
                dialogPanel.setLayout(new GridBagLayout());

                // The grid uses columns 0, 2 and 5; the empty columns between them take no space,
                // so the help button sits left, the labels in the middle, and the title above the
                // input on the right.
                GridBagConstraints fieldGbc = new GridBagConstraints();
                fieldGbc.gridx = 5;
                fieldGbc.gridy = 1;
                fieldGbc.insets = new Insets(0, 4, 0, 0);

                GridBagConstraints buttonGbc = new GridBagConstraints();
                buttonGbc.gridx = 0;
                buttonGbc.gridy = 1;
                buttonGbc.insets = new Insets(0, 0, 0, 4);

                GridBagConstraints labelGbc = new GridBagConstraints();
                labelGbc.gridx = 5;
                labelGbc.gridy = 0;
                labelGbc.insets = new Insets(0, 4, 2, 0);

                // panelGbc is the only constraint with a weightx, so column 2 takes all spare
                // width and pushes the input field to the right edge.
                GridBagConstraints panelGbc = new GridBagConstraints();
                panelGbc.gridx = 2;
                panelGbc.gridy = 1;
                panelGbc.fill = GridBagConstraints.HORIZONTAL;
                panelGbc.weightx = 1.0;
                panelGbc.insets = new Insets(0, 0, 2, 4);

                // Shares grid cell 2,1 with panel1; the WEST anchor keeps the text at the left of
                // that widened column, while panel1, which has no children, only fills it
                // horizontally.
                GridBagConstraints infoGbc = new GridBagConstraints();
                infoGbc.gridx = 2;
                infoGbc.gridy = 1;
                infoGbc.anchor = GridBagConstraints.WEST;
                infoGbc.insets = new Insets(0, 0, 0, 4);

                dialogPanel.add(getPanel1(), panelGbc);

                dialogPanel.add(getDoubleIncomeField(), fieldGbc);
                dialogPanel.add(getHelpButton(), buttonGbc);
                dialogPanel.add(getTitleLabel(), labelGbc);
                dialogPanel.add(getInfoLabel(), infoGbc);

            } catch (Throwable e) {
                logError(e);
            }
        }

        return dialogPanel;
    }

    private IFIntegerField getDoubleIncomeField() {
        if (doubleIncomeField == null) {
            try {
                doubleIncomeField = new IFIntegerField();
                doubleIncomeField.setName("DoppelVerdiener");
                // 7600.0 matches the maximum of Fr. 7600 named in the info label text, so keep
                // both in step when the limit changes.
                doubleIncomeField.setMaxValue(7600.0d);
				doubleIncomeField.setUpdateMode(3);
				doubleIncomeField.setModelId("F13_161DoppelverdienerTemp");
				doubleIncomeField.setColumns(12);
            } catch (Throwable e) {
                logError(e);
            }
        }

        return doubleIncomeField;
    }

    private FormsManualButton getHelpButton() {
        if (helpButton == null) {
            try {
                helpButton = new FormsManualButton();
                helpButton.setName("HelpButton2");
                helpButton.setToolTipText("");
                helpButton.setManualPage("deduzioni_reddito");
            } catch (Throwable e) {
                logError(e);
            }
        }
        return helpButton;
    }

    private JLabel getInfoLabel() {
        if (infoLabel == null) {
            try {
                infoLabel = new JLabel();
                infoLabel.setName("JLabel");
                infoLabel.setText("Deduzioni dal reddito dell'attività lucrativa dei coniugi / partner registrati (max. Fr. 7600.-)");
            } catch (Throwable e) {
                logError(e);
            }
        }

        return infoLabel;
    }

    private JPanel getPanel1() {
        if (panel1 == null) {
            try {
                panel1 = new JPanel();
                panel1.setName("JPanel1");
                panel1.setLayout(new GridBagLayout());
            } catch (Throwable e) {
                logError(e);
            }
        }
        return panel1;
    }

    private JLabel getTitleLabel() {
        if (titleLabel == null) {
            try {
                titleLabel = new JLabel();
                titleLabel.setName("LabelTitle");
                titleLabel.setText("Deduzioni  2011");
            } catch (Throwable e) {
                logError(e);
            }
        }

        return titleLabel;
    }

    /**
     * Discards every error passed in, so failures in this class's getters do not reach the
     * superclass's logError.
     */
    @Override
    protected void logError(Throwable e) {}

    private void initialize() {
        try {
            setHelpText("Note");
            setFooterText("NotaDeduzioniConiugi");
            setName("WeitereAbzuege");
            setTitle("Deduzioni - Deduzioni da reddito attività lucrativa dei coniugi / partner registrati");
			// Calling getDialogPanel here creates every child component; errors from it also end
			// in the empty logError.
			add(getDialogPanel(), BorderLayout.CENTER);
        } catch (Throwable e) {
            logError(e);
        }
    }

}
