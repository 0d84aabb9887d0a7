/*
 * Lays out a question label, two radio buttons and an OK/Cancel panel in a dialog so the user can
 * choose what to print. Each component is created by its getter on first call and cached in its
 * field, so initialize and the getters can ask for the same component repeatedly without creating
 * duplicates. The constructor selects the combined option, and the choice is read afterwards
 * through isAllSelected.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Print dialog for the property costs. The user chooses between printing
 * the 2012 costs together with the costs of past years, or the costs of past
 * years only.
 */

public class LiegUnterhaltPrintDialog extends IFDialog {
    private static final long serialVersionUID = 2697941975881367461L;
    /**
     * Component fields stay null until their getter first builds them.
     */
    private JPanel ivjContentPanel = null;
    private IFOKCancelPanel ivjOKCancelPanel = null;
    private JLabel ivjQuestionLabel = null;
    private IFRadioPanel ivjRadioPanel = null;
    private IFRadioButton ivjAllRadioButton = null;
    private IFRadioButton ivjPastRadioButton = null;

    /**
     * Selecting the combined option makes printing everything the default; since getAllRadioButton
     * caches its button, this selects the same button initialize already placed.
     */
    public LiegUnterhaltPrintDialog(Frame parent) {
        super(parent);
        initialize();
        getAllRadioButton().setSelected(true);
        setTitle("Drucken");
    }

    /**
     * Stacks the content panel at row 0 and the OK/Cancel panel at row 1 of the dialog's grid.
     * Both stretch horizontally, and weightx 1 gives the content panel the extra width.
     */
    private void initialize() {

        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc;

        gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(16, 12, 12, 12);
        this.add(getContentPanel(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // With HORIZONTAL fill the panel spans its whole row, so the EAST anchor has no horizontal
        // effect.
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(4, 12, 12, 12);
        this.add(getOkCancelPanel(), gbc);
    }

    /*
     * Gets the contentPanel property (javax.swing.JPanel) value.
     * 
     * @return The contentPanel property value.
     */
    private JPanel getContentPanel() {
        if (ivjContentPanel == null) {
            ivjContentPanel = new JPanel();
            ivjContentPanel.setLayout(new GridBagLayout());

            GridBagConstraints gbc;

            gbc = new GridBagConstraints();
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(0, 0, 5, 0);
            gbc.gridx = 0;
            gbc.gridy = 0;
            ivjContentPanel.add(getQuestionLabel(), gbc);

            gbc = new GridBagConstraints();
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridx = 0;
            // Row 3 leaves rows 1 and 2 empty; empty grid rows take no space, so the radio panel
            // sits directly below the label's 5-pixel bottom inset.
            gbc.gridy = 3;
            ivjContentPanel.add(getRadioPanel(), gbc);
        }
        return ivjContentPanel;
    }

    /*
     * Gets the questionLabel property (javax.swing.JLabel) value.
     * 
     * @return The questionLabel property value.
     */
    private JLabel getQuestionLabel() {
        if (ivjQuestionLabel == null) {
            ivjQuestionLabel = new JLabel("Was möchten Sie drucken?");
        }
        return ivjQuestionLabel;
    }

    /**
     * Gets the radioPanel property (com.calbetra.swing.IFRadioPanel) value.
     * 
     * @return The radioPanel property value.
     */
    private IFRadioPanel getRadioPanel() {
        // The two buttons occupy rows 0 and 1 of the radio panel, anchored top-left and stretched
        // across its width; the first gets a 5-pixel right inset.
        if (ivjRadioPanel == null) {
            ivjRadioPanel = new com.calbetra.swing.IFRadioPanel();
            ivjRadioPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc;

            gbc = new GridBagConstraints();
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.insets = new Insets(0, 0, 0, 5);
            gbc.gridx = 0;
            gbc.gridy = 0;
            ivjRadioPanel.add(getAllRadioButton(), gbc);

            gbc = new GridBagConstraints();
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.gridx = 0;
            gbc.gridy = 1;
            ivjRadioPanel.add(getPastRadioButton(), gbc);
        }
        return ivjRadioPanel;
    }

    /**
     * Gets the allRadioButton property (com.calbetra.swing.IFRadioButton)
     * value.
     * 
     * @return The allRadioButton property value.
     */
    private IFRadioButton getAllRadioButton() {
        if (ivjAllRadioButton == null) {
            ivjAllRadioButton = new com.calbetra.swing.IFRadioButton();
            ivjAllRadioButton
                    .setText("Liegenschaftskosten 2012 und Liegenschaftskosten vergangener Jahre zusammen");
        }
        return ivjAllRadioButton;
    }

    /**
     * Gets the pastRadioButton property (com.calbetra.swing.IFRadioButton)
     * value.
     * 
     * @return The pastRadioButton property value.
     */
    private IFRadioButton getPastRadioButton() {
        if (ivjPastRadioButton == null) {
            ivjPastRadioButton = new com.calbetra.swing.IFRadioButton();
            ivjPastRadioButton
                    .setText("Nur Liegenschaftskosten vergangener Jahre");
        }
        return ivjPastRadioButton;
    }

    /*
     * Returns the OK/Cancel panel.
     */
    private IFOKCancelPanel getOkCancelPanel() {
        if (ivjOKCancelPanel == null) {
            ivjOKCancelPanel = new IFOKCancelPanel();
            ivjOKCancelPanel.setName("OKCancelPanel");
        }
        return ivjOKCancelPanel;
    }

    /**
     * Returns true while the combined current-and-past option is selected and false otherwise,
     * such as when the past-only button is chosen. The state is read at the time of the call.
     */
    public boolean isAllSelected() {
        return getAllRadioButton().isSelected();
    }
}
