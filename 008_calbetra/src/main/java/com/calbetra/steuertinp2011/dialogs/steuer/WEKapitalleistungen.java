/*
 * Wraps WEKapitalleistungenPanel in a modal dialog with an OK/cancel panel below it. buildUi
 * configures the dialog, installs a lazily built content pane, then packs and positions it. The
 * dialog forwards two life-cycle hooks to the inner panel: afterBinding hands it the dialog's
 * model, and prepareCommit calls its afterSave.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.dialogs.OkCancelPanel;
import com.calbetra.swing.IFDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class WEKapitalleistungen extends IFDialog {
	private static final long SERIAL_VERSION = -8344530635179146915L;
	private JPanel contentPane = null;
	private OkCancelPanel cancelPanel = null;
	private WEKapitalleistungenPanel mainPanel = null;

	/**
	 * This is the default constructor
	 */
	public WEKapitalleistungen() {
		super();
		buildUi();
	}

	/**
	 * @param owner
	 */
	public WEKapitalleistungen(Frame owner) {
		super(owner);
		buildUi();
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogContentPane() {
		if (contentPane == null) {
			try {
				contentPane = new JPanel();
				contentPane.setName("IFDialogContentPane"); //$NON-NLS-1$
				contentPane.setLayout(new GridBagLayout());
				// The main panel sits in column 2 of row 0 with all the weight, and nothing
				// occupies columns 0 and 1, so it gets the full width. The button panel spans
				// three columns in row 1 with horizontal fill only, so it keeps its preferred
				// height.
				GridBagConstraints cancelPanelGridConstraints = new GridBagConstraints();
				cancelPanelGridConstraints.gridx = 0;
				cancelPanelGridConstraints.gridy = 1;
				cancelPanelGridConstraints.gridwidth = 3;
				cancelPanelGridConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				cancelPanelGridConstraints.insets = new Insets(12, 12,
						12, 12);
				// contentPane is already assigned, so this self-call returns the same panel
				// instead of recursing.
				getDialogContentPane().add(getCancelPanel(),
						cancelPanelGridConstraints);
				GridBagConstraints mainPanelGridConstraints = new GridBagConstraints();
				mainPanelGridConstraints.gridx = 2;
				mainPanelGridConstraints.gridy = 0;
				mainPanelGridConstraints.fill = java.awt.GridBagConstraints.BOTH;
				mainPanelGridConstraints.weightx = 1.0D;
				mainPanelGridConstraints.weighty = 1.0D;
				mainPanelGridConstraints.insets = new Insets(12, 12, 0,
						12);
				getDialogContentPane().add(getMainPanel(),
						mainPanelGridConstraints);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return contentPane;
	}

	/**
	 * This method initializes cancelPanel
	 * 
	 * @return com.calbetra.forms.dialogs.OkCancelPanel
	 */
	private OkCancelPanel getCancelPanel() {
		if (cancelPanel == null) {
			try {
				cancelPanel = new OkCancelPanel();
				cancelPanel.setName("JOKCancelPanel"); //$NON-NLS-1$
				// Cancel is switched off on the shared OK/cancel panel, which also receives a note
				// id and a note title.
				cancelPanel.setCancelShown(false);
				cancelPanel.setNoteId("NotaAltreRedditi"); //$NON-NLS-1$
				cancelPanel.setNoteTitle("Note"); //$NON-NLS-1$
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return cancelPanel;
	}

	/**
	 * This method initializes mainPanel
	 * 
	 * @return WEKapitalleistungenPanel
	 */
	public WEKapitalleistungenPanel getMainPanel() {
		// Public so callers can reach the inner panel; it is created once on the first call and
		// reused after that.
		if (mainPanel == null) {
			try {
				mainPanel = new WEKapitalleistungenPanel();
				mainPanel.setName("MainPanel"); //$NON-NLS-1$
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return mainPanel;
	}

	private void handleException(Throwable exception) {
	}

	private void buildUi() {
		try {
			this.setName("AufstellungWeitereEinkuenfte"); //$NON-NLS-1$
			this
					.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			// pack() further down replaces this size with the preferred size of the content pane.
			this.setSize(828, 350);
			this.setModal(true);
			this.setTitle("Liquidazioni in capitale"); //$NON-NLS-1$
			this.setContentPane(getDialogContentPane());
		} catch (Throwable e) {
			handleException(e);
		}
		// pack and positioning sit outside the try block, so they run even when setup failed.
		// Positioning follows pack, once the final size is set.
		this.pack();
		this.positionNear(getOwnerFrame());
	}

	@Override
	public void afterBinding() {
		// The inner panel receives the dialog's model at this point, not at construction.
		getMainPanel().setModel(getModel());
	}

	@Override
	public void prepareCommit() {
		// Runs the inner panel's afterSave as the dialog prepares its commit.
		getMainPanel().afterSave();
	}

}
