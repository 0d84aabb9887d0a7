/*
 * Shows a short Italian note on administration costs, with two labels beside a small information
 * icon and a close button panel and an empty bottom panel below. Both constructors run initialize,
 * which sets the title and takes the content pane from getMainPanel10. Each component comes from a
 * getter that builds it on the first call and returns the same instance afterwards. Any Throwable
 * raised during construction is passed to handleError. Finally the dialog is packed and positioned
 * near its owner frame, and it disposes itself on close.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Infofenster.
 * Beschreibt, was unter "Spese di amministrazione" zu verstehen ist.
 */
public class LiegenschaftTabAmministrazioneInfo extends IFDialog {

	private JPanel mainPanel = null;
	private IFLabel infoIcon = null;
	private JLabel infoText1Label = null;
	private JLabel infoText2Label = null;
	private JPanel bottomPanel = null;
	private IFDefaultButtonPanel closeButtonPanel = null;

	public LiegenschaftTabAmministrazioneInfo() {
		super();
		initialize();
	}

	public LiegenschaftTabAmministrazioneInfo(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes mainPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel10() {
		if (mainPanel == null) {
			try {
				mainPanel = new JPanel();
				mainPanel.setName("IFDialogContentPane");
				mainPanel.setLayout(new GridBagLayout());
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 0;
				gbc.anchor = GridBagConstraints.NORTHWEST;
				gbc.insets = new java.awt.Insets(4, 4, 4, 4);
				// getMainPanel10 returns the field here because mainPanel is assigned at the top
				// of this block. That assignment must stay first, or the getter would call itself
				// again and recurse without end.
				getMainPanel10().add(getInfoIcon(), gbc);
				GridBagConstraints gbc1 = new GridBagConstraints();
				gbc1.gridx = 1;
				gbc1.gridy = 0;
				gbc1.anchor = GridBagConstraints.WEST;
				// The first label has only a top inset and the second only a bottom inset, so the
				// two lines sit with no gap between them and read as one text beside the icon.
				gbc1.insets = new java.awt.Insets(4, 0, 0, 4);
				getMainPanel10().add(getInfoText1Label(), gbc1);
				GridBagConstraints gbc2 = new GridBagConstraints();
				gbc2.gridx = 1;
				gbc2.gridy = 1;
				gbc2.anchor = GridBagConstraints.WEST;
				gbc2.insets = new java.awt.Insets(0, 0, 4, 4);
				getMainPanel10().add(getInfoText2Label(), gbc2);
				GridBagConstraints gbc0 = new GridBagConstraints();
				gbc0.gridx = 0;
				gbc0.gridy = 2;
				gbc0.gridwidth = 2;
				// The close button panel spans both columns of row 2 and stretches to the full
				// width of the dialog.
				gbc0.fill = GridBagConstraints.HORIZONTAL;
				gbc0.weightx = 1.0D;
				gbc0.insets = new java.awt.Insets(4, 4, 4, 4);
				getMainPanel10().add(getCloseButtonPanel(), gbc0);
				GridBagConstraints gbc12 = new GridBagConstraints();
				gbc12.gridx = 0;
				gbc12.gridy = 3;
				gbc12.gridwidth = 2;
				gbc12.weightx = 1.0D;
				// This is the only cell with a vertical weight, so when the dialog is taller than
				// its packed size the extra height goes to row 3. The rows above therefore stay at
				// the top.
				gbc12.weighty = 1.0D;
				gbc12.insets = new java.awt.Insets(4, 4, 4, 4);
				getMainPanel10().add(getBottomPanel(), gbc12);
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return mainPanel;
	}

	/**
	 * This method initializes infoIcon
	 *
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getInfoIcon() {
		if (infoIcon == null) {
			try {
				infoIcon = new IFLabel();
				infoIcon.setName("InfoIcon");
				infoIcon.setIconName("information2");
				infoIcon.setIconSize(1);
				infoIcon.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return infoIcon;
	}

	/**
	 * This method initializes infoText1Label
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getInfoText1Label() {
		if (infoText1Label == null) {
			try {
				infoText1Label = new JLabel();
				infoText1Label.setName("InfoText1");
				infoText1Label.setText("Spese postali, telefoni, annunci, esecuzioni, processi, ecc.");
				infoText1Label.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return infoText1Label;
	}

	/**
	 * This method initializes infoText2Label
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getInfoText2Label() {
		if (infoText2Label == null) {
			try {
				infoText2Label = new JLabel();
				infoText2Label.setName("InfoText2");
				infoText2Label.setText("(nessuna indennit\u00E0 per le prestazioni del proprietario)");
				infoText2Label.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return infoText2Label;
	}

	/**
	 * This method initializes bottomPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getBottomPanel() {
		if (bottomPanel == null) {
			try {
				bottomPanel = new JPanel();
				bottomPanel.setName("JPanel1");
				// The panel has no layout manager and no children; it only fills the bottom row
				// that takes the spare height.
				bottomPanel.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return bottomPanel;
	}

	/**
	 * This method initializes closeButtonPanel
	 *
	 * @return com.calbetra.swing.IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getCloseButtonPanel() {
		if (closeButtonPanel == null) {
			try {
				closeButtonPanel = new IFDefaultButtonPanel();
				closeButtonPanel.setName("SchliessenButton");
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return closeButtonPanel;
	}


	private void handleError(Throwable exception) {
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		try {
			this.setName("LiegenschaftTabAmministrazioneInfo");
			this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			this.setTitle("Spese di amministrazione");
			// The pack call below replaces this size with the preferred size of the content pane.
			this.setSize(426, 240);
			this.setContentPane(getMainPanel10());
		} catch (java.lang.Throwable ivjExc) {
			handleError(ivjExc);
		}
		this.pack();
		this.positionNear(getOwnerFrame());
	}
}
