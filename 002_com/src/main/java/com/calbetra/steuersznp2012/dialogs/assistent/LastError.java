/*
 * Shows a non-navigable dialog titled "Korrektur beendet", saying that no more entries were found
 * in the problem list, with an information icon to the left. The components are built in
 * initialize and bound to the model in afterModelSet.
 */
package com.calbetra.steuersznp2012.dialogs.assistent;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class LastError extends FormDialog {

	private JLabel messageLabel = null;

    private IFLabel infoIcon = null;

    public LastError() {
	super();
	initialize();
    }

    /** This method initializes this */
    private void initialize() {
	// The icon sits in column 0 with a 12-pixel right inset and the message in column 1; both
	// share row 1.
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.insets = new Insets(0, 0, 0, 12);
	gridBagConstraints.gridy = 1;
	GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.gridheight = 1;
	gridBagConstraints1.gridx = 1;
	gridBagConstraints1.gridy = 1;
	gridBagConstraints1.gridwidth = 1;
	setLayout(new GridBagLayout());
	setSize(new Dimension(526, 227));
	setNavigable(false);
	setDialogTitle("Korrektur beendet");
	messageLabel = new JLabel();
	messageLabel
		.setText("Es wurden keine weiteren Eintr\u00e4ge in der Problemliste gefunden.");
	infoIcon = new IFLabel();
	infoIcon.setIconName("information2");
	infoIcon.setIconSize(2);
	add(messageLabel, gridBagConstraints1);
	add(infoIcon, gridBagConstraints);
	gridBagConstraints.insets = new Insets(0, 0, 0, 12);
    }


	/** The dialog hands the model over unconnected; the fields bind to it here. */
	@Override
	public void afterModelSet() {
		connectComponents();
	}
}
