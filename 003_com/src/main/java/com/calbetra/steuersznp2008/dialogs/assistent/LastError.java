/*
 * Builds a small panel telling the user that no further entries remain in the problem list. An
 * information icon sits in column 0 and the message in column 1, both in grid row 1 of the panel's
 * own GridBagLayout.
 */
package com.calbetra.steuersznp2008.dialogs.assistent;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class LastError extends FormMainPanel
{

    private JLabel messageLabel = null;

    private IFLabel infoLabel = null;

    public LastError()
    {
        super();
        init();
    }

    /**
     * This method initializes this
     * 
     */
    private void init()
    {
        // Despite their name, these constraints place the icon label, not a button panel: column
        // 0, row 1, with 12 pixels of space on its right toward the message.
        GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
        buttonPanelConstraints.gridx = 0;
        buttonPanelConstraints.insets = new Insets(
                0,
                0,
                0,
                12);
        buttonPanelConstraints.gridy = 1;
        GridBagConstraints contentPanelConstraints = new GridBagConstraints();
        contentPanelConstraints.gridheight = 1;
        contentPanelConstraints.gridx = 1;
        contentPanelConstraints.gridy = 1;
        contentPanelConstraints.gridwidth = 1;
        this.setLayout(new GridBagLayout());
        this.setSize(new Dimension(526, 227));
        this.setResizable(false);
        this.setTitle("Korrektur beendet");
        messageLabel = new JLabel();
        messageLabel.setText("Es wurden keine weiteren Einträge in der Problemliste gefunden.");
        infoLabel = new IFLabel();
        infoLabel.setIconKey("information2");
        // The value 2 is passed as it stands to IFLabel, which decides how large the icon is
        // drawn.
        infoLabel.setIconSize(2);
        this.add(messageLabel, contentPanelConstraints);
        this.add(infoLabel, buttonPanelConstraints);
        buttonPanelConstraints.insets = new Insets(0, 0, 0, 12);
    }

}
