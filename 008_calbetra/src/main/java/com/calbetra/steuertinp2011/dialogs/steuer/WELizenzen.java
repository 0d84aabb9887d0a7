/*
 * Modal dialog that shows WELizenzenPanel above an OK/Cancel strip whose cancel button is hidden.
 * Both constructors run initialize, which builds the content pane through the lazy getters and
 * then packs and positions the dialog. The hooks connect dialog and panel: afterBinding hands the
 * dialog's model to the panel, and prepareCommit runs the panel's afterSave before the commit.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.dialogs.OkCancelPanel;
import com.calbetra.swing.IFDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class WELizenzen extends IFDialog {
	private static final long serialVersionUID = 6801548095902422705L;

	private JPanel contentPane = null;
	private OkCancelPanel cancelPanel = null;
	private WELizenzenPanel mainPanel = null;

	/**
	 * This is the default constructor
	 */
	public WELizenzen() {
		super();
		initialize();
	}

	public WELizenzen(Frame owner) {
		super(owner);
		initialize();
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
				contentPane.setName("IFDialogContentPane");
				contentPane.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
				gridBagConstraints13.gridx = 0;
				gridBagConstraints13.gridy = 1;
				gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
				// The main panel takes all weight and has no bottom inset, so the 12-pixel top
				// inset here is the only gap between panel and button strip.
				gridBagConstraints13.insets = new Insets(12, 12, 12, 12);
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.fill = GridBagConstraints.BOTH;
				gridBagConstraints.weightx = 1.0D;
				gridBagConstraints.weighty = 1.0D;
				gridBagConstraints.insets = new Insets(12, 12, 0, 12);
				contentPane.add(getCancelPanel(), gridBagConstraints13);
				contentPane.add(getMainPanel(), gridBagConstraints);
			} catch (java.lang.Throwable e) {
				// handleException has an empty body, so a failure here leaves contentPane as far
				// as it got, possibly without children.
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
				cancelPanel.setName("JOKCancelPanel");
				// Only the OK side of the strip is shown; the note id and title configure the
				// strip's note.
				cancelPanel.setCancelShown(false);
				cancelPanel.setNoteId("NotaAltreRedditi");
				cancelPanel.setNoteTitle("Note");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return cancelPanel;
	}

	/**
	 * This method initializes mainPanel
	 * 
	 * @return com.calbetra.steuertinp2011.dialogs.steuer.WELizenzenPanel
	 */
	public WELizenzenPanel getMainPanel() {
		if (mainPanel == null) {
			try {
				mainPanel = new WELizenzenPanel();
				mainPanel.setName("MainPanel");
			} catch (java.lang.Throwable e) {
				// If the constructor throws, mainPanel stays null and this getter returns null.
				handleException(e);
			}
		}
		return mainPanel;
	}

	private void handleException(Throwable ex) {
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		try {
			this.setName("AufstellungWeitereEinkuenfte");
			this
					.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			this.setSize(828, 350);
			this.setModal(true);
			this.setTitle("Diritti, licenze, brevetti");
			this.setContentPane(getDialogContentPane());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		// pack runs after the try block, so it also runs when setup failed. It resizes the dialog
		// to the preferred size of its content, replacing the 828x350 set above.
		pack();
		positionNear(getOwnerFrame());
	}

	@Override
	public void afterBinding() {
		// The panel reaches its table model only through the model passed here, so this call comes
		// after binding.
		getMainPanel().setModel(getModel());
	}

	@Override
	public void prepareCommit() {
		getMainPanel().afterSave();
	}
}
