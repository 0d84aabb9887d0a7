/*
 * Shows an Italian explanation of management costs as two paragraphs of single-line labels beside
 * an information icon, above a close button panel. Both constructors run initialize, which takes
 * its content pane from getMainPanel9, and that getter and getTextPanel assemble the layout from
 * lazily created components. Each getter builds its component on the first call and returns the
 * same one afterwards. Each builder wraps its work in a try block that passes any Throwable to
 * handleError. After the content pane is set, initialize changes the font of one label, packs the
 * dialog and positions it near its owner frame.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.util.PlatformUtils;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Informationsdialog zu den "Spese di gestione" einer Liegenschaft.
 * Er beschreibt, wie solche Spesen berücksichtigt 
 * werden können.
 */
public class LiegenschaftSpeseGestioneInfo extends IFDialog {

	private JPanel mainPanel = null;
	private IFLabel infoIcon = null;
	private JLabel deductibilityLabel = null;
	private JLabel managementCostsLabel = null;
	private JLabel excludedFromRentLabel = null;
	private JLabel deductedIfRentalValueLabel = null;
	private JLabel purePaymentLabel = null;
	private JLabel separatelyPaidLabel = null;
	private JPanel textPanel = null;
	private IFDefaultButtonPanel closeButtonPanel = null;
	private JLabel accessoriesLabelTop = null;
	private JLabel accessoriesLabelBottom = null;

	public LiegenschaftSpeseGestioneInfo() {
		super();
		initialize();
	}

	public LiegenschaftSpeseGestioneInfo(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes mainPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel9() {
		if (mainPanel == null) {
			try {
				// The text panel goes in column 1 of row 0 and takes all extra width. The icon
				// sits in column 0 of the same row, and the button panel spans both columns in row
				// 1.
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 1;
				gbc.gridy = 0;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.weightx = 1.0D;
				gbc.insets = new java.awt.Insets(12, 4, 4, 4);
				GridBagConstraints gbc1 = new GridBagConstraints();
				gbc1.gridx = 0;
				gbc1.gridy = 0;
				gbc1.anchor = GridBagConstraints.NORTHWEST;
				gbc1.insets = new java.awt.Insets(12, 12, 4, 4);
				GridBagConstraints gbc2 = new GridBagConstraints();
				gbc2.gridx = 0;
				gbc2.gridy = 1;
				gbc2.gridwidth = 2;
				gbc2.fill = GridBagConstraints.HORIZONTAL;
				gbc2.weightx = 1.0D;
				gbc2.insets = new java.awt.Insets(4, 4, 4, 4);
				mainPanel = new JPanel();
				mainPanel.setName("IFDialogContentPane");
				mainPanel.setLayout(new GridBagLayout());
				// These getMainPanel9 calls return the field directly, because mainPanel was
				// assigned just above. If that assignment moved below these lines, the getter
				// would call itself again with a null field and recurse without end.
				getMainPanel9().add(getInfoIcon(), gbc1);
				getMainPanel9().add(getTextPanel(), gbc);
				getMainPanel9().add(getCloseButtonPanel(), gbc2);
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
				infoIcon.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return infoIcon;
	}

	/**
	 * This method initializes deductibilityLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getDeductibilityLabel() {
		if (deductibilityLabel == null) {
			try {
				deductibilityLabel = new JLabel();
				deductibilityLabel.setName("JLabel1");
				// Each label holds one line fragment of a running sentence. The gridy values set
				// in getTextPanel decide the reading order, not the order of these getters.
				deductibilityLabel.setText("Queste spese NON sono deducibili se (come \u00E8 di");
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return deductibilityLabel;
	}

	/**
	 * This method initializes managementCostsLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getManagementCostsLabel() {
		if (managementCostsLabel == null) {
			try {
				managementCostsLabel = new JLabel();
				managementCostsLabel.setName("JLabel11");
				managementCostsLabel.setText("Le spese di gestione NON possono inoltre essere");
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return managementCostsLabel;
	}

	/**
	 * This method initializes excludedFromRentLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getExcludedFromRentLabel() {
		if (excludedFromRentLabel == null) {
			try {
				excludedFromRentLabel = new JLabel();
				excludedFromRentLabel.setName("JLabel2");
				excludedFromRentLabel.setText("regola il caso) non sono comprese nella pigione ma");
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return excludedFromRentLabel;
	}

	/**
	 * This method initializes deductedIfRentalValueLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getDeductedIfRentalValueLabel() {
		if (deductedIfRentalValueLabel == null) {
			try {
				deductedIfRentalValueLabel = new JLabel();
				deductedIfRentalValueLabel.setName("JLabel21");
				deductedIfRentalValueLabel.setText("dedotte in caso di valore locativo se lo stesso");
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return deductedIfRentalValueLabel;
	}

	/**
	 * This method initializes purePaymentLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getPurePaymentLabel() {
		if (purePaymentLabel == null) {
			try {
				purePaymentLabel = new JLabel();
				purePaymentLabel.setName("JLabel3");
				purePaymentLabel.setText("corrisponde gi\u00E0 alla pura pigione al netto delle spese");
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return purePaymentLabel;
	}

	/**
	 * This method initializes separatelyPaidLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getSeparatelyPaidLabel() {
		if (separatelyPaidLabel == null) {
			try {
				separatelyPaidLabel = new JLabel();
				separatelyPaidLabel.setName("JLabel4");
				separatelyPaidLabel.setText("sono pagate separatamente dagli inquilini quali spese");
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return separatelyPaidLabel;
	}

	/**
	 * This method initializes textPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getTextPanel() {
		if (textPanel == null) {
			try {
				// The two closing labels have no getter and are created only here, so they exist
				// only after getTextPanel has run once.
				accessoriesLabelBottom = new JLabel();
				accessoriesLabelTop = new JLabel();
				GridBagConstraints gbc7 = new GridBagConstraints();
				GridBagConstraints gbc6 = new GridBagConstraints();
				textPanel = new JPanel();
				textPanel.setName("JPanel1");
				textPanel.setLayout(new GridBagLayout());
				GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 0;
				gbc.anchor = GridBagConstraints.WEST;
				// textPanel was assigned a few lines above, so getTextPanel returns it at once
				// here. Calling it before that assignment would recurse without end.
				getTextPanel().add(getDeductibilityLabel(), gbc);
				GridBagConstraints gbc10 = new GridBagConstraints();
				gbc10.gridx = 0;
				gbc10.gridy = 1;
				gbc10.anchor = GridBagConstraints.WEST;
				getTextPanel().add(getExcludedFromRentLabel(), gbc10);
				GridBagConstraints gbc2 = new GridBagConstraints();
				gbc2.gridx = 0;
				gbc2.gridy = 2;
				gbc2.anchor = GridBagConstraints.WEST;
				// Rows 0 to 3 form the first paragraph: the deductibility, excluded-from-rent and
				// separately-paid fragments, then the first "accessorie." line. Rows 4 to 7 form
				// the second paragraph: the management-costs, deducted-if-rental-value and
				// pure-payment fragments, then the second "accessorie." line.
				gbc2.insets = new java.awt.Insets(0, 0, 0, 0);
				GridBagConstraints gbc3 = new GridBagConstraints();
				gbc3.gridx = 0;
				gbc3.gridy = 4;
				gbc3.anchor = GridBagConstraints.WEST;
				GridBagConstraints gbc4 = new GridBagConstraints();
				gbc4.gridx = 0;
				gbc4.gridy = 5;
				gbc4.anchor = GridBagConstraints.WEST;
				GridBagConstraints gbc5 = new GridBagConstraints();
				gbc5.gridx = 0;
				gbc5.gridy = 6;
				gbc5.anchor = GridBagConstraints.WEST;
				gbc6.gridx = 0;
				gbc6.gridy = 3;
				// The 12 pixel bottom inset under row 3 is the only vertical gap in this panel,
				// and it separates the two paragraphs.
				gbc6.insets = new java.awt.Insets(0, 0, 12, 0);
				gbc6.fill = GridBagConstraints.HORIZONTAL;
				accessoriesLabelTop.setText("accessorie.");
				gbc7.gridx = 0;
				gbc7.gridy = 7;
				gbc7.fill = GridBagConstraints.HORIZONTAL;
				accessoriesLabelBottom.setText("accessorie.");
				// Each constraint object carries its own gridy, so the order of these add calls
				// does not change where the labels appear.
				textPanel.add(getSeparatelyPaidLabel(), gbc2);
				textPanel.add(getManagementCostsLabel(), gbc3);
				textPanel.add(getDeductedIfRentalValueLabel(), gbc4);
				textPanel.add(getPurePaymentLabel(), gbc5);
				textPanel.add(accessoriesLabelTop, gbc6);
				textPanel.add(accessoriesLabelBottom, gbc7);
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return textPanel;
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
			this.setName("LiegenschaftSpeseGestioneInfo");
			this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			// The pack at the end of initialize replaces this size with the preferred size of the
			// content pane.
			this.setSize(522, 340);
			this.setTitle("Immobili - Spese di gestione");
			this.setContentPane(getMainPanel9());
		} catch (java.lang.Throwable ivjExc) {
			handleError(ivjExc);
		}
		// Only this label receives the font from PlatformUtils. The call sits outside the try
		// block, and the getter creates the label if building the content pane stopped before
		// reaching it.
		this.getSeparatelyPaidLabel().setFont(PlatformUtils.getDefaultFont());
		this.pack();
		this.positionNear(getOwnerFrame());
	}

}
