/*
 * Builds a small fixed-size page titled "Indicazioni generali" with three yes/no check boxes for
 * deductions, laid out in one GridBagLayout column. The constructor runs initialize, which adds
 * the panel from getPanel. getPanel calls each lazy getter, so the boxes are created once during
 * construction and cached in their fields. Rows by gridy are 0 illness and accident costs, 1
 * disability costs and 2 donations.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFCheckBox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class AllgemeineAngaben4 extends FormsMainPanel {
	private static final long serialVersionUID = -5403805829646442798L;
	private JPanel panel = null;
    private IFCheckBox disabilityBox = null;
    private IFCheckBox donationsBox = null;
    private IFCheckBox illnessBox = null;

    /**
     * This is the default constructor
     */
    public AllgemeineAngaben4() {
        super();
        initialize();
    }
    
    private IFCheckBox getDisabilityBox() {
        // The box is created on the first call and cached, so later calls return the same
        // instance.
        if (disabilityBox == null) {
            disabilityBox = new IFCheckBox();
            disabilityBox.setName("CostiMalattia");
            disabilityBox.setText("Deduce spese per disabilità ?");
            disabilityBox.setUpdateMode(3);
            disabilityBox.setMargin(new Insets(0, 0, 0, 0));
            disabilityBox.setModelId("F11_HatBehinderung");
        }
        return disabilityBox;
    }

    private JPanel getPanel() {
        if (panel == null) {
			// Row 0, the illness box, sets only its position and WEST anchor, so it keeps its
			// preferred width. Rows 1 and 2 fill the column horizontally with weightx 1.0.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0D;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.weightx = 1.0D;
			panel = new JPanel();
            panel.setName("JPanel1");
            panel.setLayout(new GridBagLayout());
            // gridy, not add order, places each box, so the illness box is added last but still
            // appears first.
            panel.add(getDisabilityBox(), gridBagConstraints5);
            panel.add(getDonationsBox(), gridBagConstraints4);
            panel.add(getIllnessBox(), gridBagConstraints6);
        }
        return panel;
    }

    private IFCheckBox getDonationsBox() {
        if (donationsBox == null) {
            donationsBox = new IFCheckBox();
            donationsBox.setName("Liberalita");
            donationsBox.setText("Deduce liberalità ad enti di pubblica utilità ?");
            donationsBox.setUpdateMode(3);
            donationsBox.setMargin(new Insets(0, 0, 0, 0));
            donationsBox.setModelId("HatFreiwZuwend");
        }
        return donationsBox;
    }

    private void initialize() {
        setName("ErbschaftSchenkungKollektiv");
		setResizable(false);
        // The page has a fixed size of 302 by 253 and cannot be resized.
        setSize(302, 253);
		setTitle("Indicazioni generali");
		add(getPanel(), BorderLayout.CENTER);
    }

    private IFCheckBox getIllnessBox() {
        if (illnessBox == null) {
            illnessBox = new IFCheckBox();
            illnessBox.setName("CostiMalattia");
            illnessBox.setText("Deduce spese per malattia e infortunio ?");
            illnessBox.setModelId("F11_HatKrankheit");
            illnessBox.setUpdateMode(3);
            illnessBox.setMargin(new Insets(0, 0, 0, 0));
        }
        return illnessBox;
    }

}
