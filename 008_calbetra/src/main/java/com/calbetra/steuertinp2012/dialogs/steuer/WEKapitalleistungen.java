/*
 * Shows a modal dialog for capital payouts that wraps a WEKapitalleistungenPanel above an OK
 * panel. Both constructors run buildContent, which sets the dialog properties, installs the lazily
 * built content pane, then packs and positions the dialog. afterBinding hands the dialog's model
 * to the inner panel, and prepareCommit asks that panel to run its afterSave step.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.dialogs.OkCancelPanel;
import com.calbetra.swing.IFDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class WEKapitalleistungen extends IFDialog {
	private static final long serialVersionUID = -8344530635179146915L;
	private JPanel contentPanel = null;
	private OkCancelPanel cancelPanel = null;
	private WEKapitalleistungenPanel mainPanel = null;

	public WEKapitalleistungen() {
		super();
		buildContent();
	}

	public WEKapitalleistungen(Frame owner) {
		super(owner);
		buildContent();
	}

	private JPanel getContentPanel() {
		if (contentPanel == null) {
			try {
				contentPanel = new JPanel();
				contentPanel.setName("IFDialogContentPane");
				contentPanel.setLayout(new GridBagLayout());
				// The inner panel sits in column 2 of row 0 with both weights 1.0, so it takes all
				// extra space. The OK panel fills row 1 across three columns at its preferred
				// height, and columns 0 and 1 hold nothing else.
				GridBagConstraints constraintsCancelPanel = new GridBagConstraints();
				constraintsCancelPanel.gridx = 0;
				constraintsCancelPanel.gridy = 1;
				constraintsCancelPanel.gridwidth = 3;
				constraintsCancelPanel.fill = GridBagConstraints.HORIZONTAL;
				constraintsCancelPanel.insets = new Insets(12, 12, 12, 12);
				GridBagConstraints constraintsMainPanel12 = new GridBagConstraints();
				constraintsMainPanel12.gridx = 2;
				constraintsMainPanel12.gridy = 0;
				constraintsMainPanel12.fill = GridBagConstraints.BOTH;
				constraintsMainPanel12.weightx = 1.0;
				constraintsMainPanel12.weighty = 1.0;
				constraintsMainPanel12.insets = new Insets(12, 12, 0, 12);
				getContentPanel().add(getCancelPanel(), constraintsCancelPanel);
				getContentPanel().add(getMainPanel12(), constraintsMainPanel12);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return contentPanel;
	}

	private OkCancelPanel getCancelPanel() {
		if (cancelPanel == null) {
			try {
				cancelPanel = new OkCancelPanel();
				cancelPanel.setName("JOKCancelPanel");
				// Hides the cancel button, so the panel offers only confirmation alongside its
				// note settings.
				cancelPanel.setCancelShown(false);
				cancelPanel.setNoteId("NotaAltreRedditi");
				cancelPanel.setNoteTitle("Note");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return cancelPanel;
	}

	private WEKapitalleistungenPanel getMainPanel12() {
		if (mainPanel == null) {
			try {
				mainPanel = new WEKapitalleistungenPanel();
				mainPanel.setName("MainPanel");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return mainPanel;
	}

	private void handleException(java.lang.Throwable exception) {
	}

	private void buildContent() {
		try {
			setName("AufstellungWeitereEinkuenfte");
			// DISPOSE_ON_CLOSE releases the window when the user closes it, instead of only hiding
			// it.
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			setSize(828, 350);
			setModal(true);
			setTitle("Liquidazioni in capitale");
			setContentPane(getContentPanel());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// pack() runs after setSize, so the dialog ends at its preferred size. Positioning comes
		// afterwards, once that size is final.
		pack();
		positionNear(getOwnerFrame());
	}

	@Override
	public void afterBinding() {
		// Passes the dialog's bound model on to the inner panel.
		getMainPanel12().setModel(getModel());
	}

	@Override
	public void prepareCommit() {
		// Lets the inner panel run its afterSave step before the dialog commits.
		getMainPanel12().afterSave();
	}
}
