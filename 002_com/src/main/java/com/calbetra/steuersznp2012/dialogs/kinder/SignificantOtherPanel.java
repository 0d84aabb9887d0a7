/*
 * Form dialog titled for the concubinage partner, holding a panel with a label and a name field
 * above an image. The field is bound to the model key K1_KonkubinatName02 and is connected once
 * the dialog receives its data model. Each child component is created lazily by its getter, but
 * buildLayout calls them all during construction.
 */
package com.calbetra.steuersznp2012.dialogs.kinder;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SignificantOtherPanel extends FormDialog {
    private static final long serialVersionUID2 = 458497516333598913L;

    private JLabel nameLabel = null;
    private IFTextField partnerNameField = null;
    private JLabel postitLabel = null;
    private JPanel partnerPanel = null;

    public SignificantOtherPanel() {
        super();
        setTitle("Konkubinatspartner");
        buildLayout();
    }

    private void buildLayout() {
        // The partner panel sits in row 2 with a 5-pixel top gap; the image goes below it in row
        // 3, with a 15-pixel gap above.
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.insets = new Insets(5, 0, 0, 0);
        gridBagConstraints6.gridy = 2;
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.insets = new Insets(15, 5, 5, 5);
        gridBagConstraints2.gridy = 3;
        postitLabel = new JLabel();
        // The image path contains the placeholder {Jahr02} and goes through
        // DialogUtilities.translateYears before the resource is loaded.
        postitLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.translateYears("/imagesSZnP{Jahr02}/Postit_Konkubinatspaaren.png"))));
        // The GridBagLayout is set before the first add, so the constraints given here take
        // effect.
        setLayout(new GridBagLayout());
        add(postitLabel, gridBagConstraints2);
        add(getPartnerPanel(), gridBagConstraints6);
    }

    /**
     * Lazily creates the name label.
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getNameLabel() {
        if (nameLabel == null) {
            nameLabel = new JLabel();
            nameLabel.setText("Name und Vorname des Konkubinatspartners:");
        }
        return nameLabel;
    }

    private IFTextField getPartnerNameField() {
        if (partnerNameField == null) {
            partnerNameField = new IFTextField();
            // Forty columns set the field's preferred width.
            partnerNameField.setColumns(40);
            // The model id ties the field to this model key once connectComponents runs.
            partnerNameField.setModelId("K1_KonkubinatName02");
            partnerNameField.setUpdateMode(3);
        }
        return partnerNameField;
    }

    private JPanel getPartnerPanel() {
        if (partnerPanel == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            // The label is left-aligned and keeps 4 pixels of space below it, above the field.
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            // The field lines up on the left with the label above it.
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.gridx = 0;
            partnerPanel = new JPanel();
            partnerPanel.setLayout(new GridBagLayout());
            partnerPanel.add(getNameLabel(), gridBagConstraints4);
            partnerPanel.add(getPartnerNameField(), gridBagConstraints5);
        }
        return partnerPanel;
    }


	/** The dialog hands the model over unconnected; the fields bind to it here. */
	@Override
	public void afterModelSet() {
		// Runs on each new model, so the fields are bound to whichever model was set last.
		connectComponents();
	}
}
