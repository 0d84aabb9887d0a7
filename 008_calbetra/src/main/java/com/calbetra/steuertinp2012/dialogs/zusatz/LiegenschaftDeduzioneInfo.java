/*
 * Builds an information dialog that explains in Italian how a taxpayer may deduct property costs,
 * either as a lump sum or as actual expenses. An info icon sits on the left, a panel of text lines
 * on the right and a close-button panel below. The constructor calls initialize, which installs a
 * content pane assembled by lazy getters. Each getter creates its component on the first call,
 * stores it in a field and returns that same instance on every later call. Any Throwable thrown
 * while building is passed to handleException, whose body is empty, so a failed step leaves its
 * component null or only partly configured.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class LiegenschaftDeduzioneInfo extends IFDialog {

	/**
	 * Root panel with two GridBagLayout rows: the icon and the text panel on row 0, the
	 * close-button panel on row 1.
	 */
	private JPanel dialogContentPane = null;

	/**
	 * Label that shows only an icon, in the top-left cell of the content pane.
	 */
	private IFLabel infoIconLabel = null;

	/**
	 * Each of the following JLabels holds one fixed line of the text, because a plain-text JLabel
	 * does not wrap. Changing the wording therefore means moving words between neighbouring labels
	 * so that the lines stay balanced.
	 */
	private JLabel introLabel = null;

	private JLabel directLabel = null;

	private JLabel pre2003RateLabel = null;

	private JLabel cantonalRate20Label = null;

	private JLabel grossIncomeLabel = null;

	private JLabel lumpSumLabel = null;

	private JLabel privateAssetLabel = null;

	private JLabel lumpSumHeaderLabel = null;

	private JLabel bullet1Label = null;

	private JLabel bullet2Label = null;

	private JLabel post2003RateLabel = null;

	private JLabel cantonalRate10Label = null;

	/**
	 * Inner grid holding every text label; the gridy values set in getTextPanel decide the order
	 * in which they are read.
	 */
	private JPanel textPanel = null;

	/**
	 * Bottom panel that spans both columns of the content pane; no listener is attached to it in
	 * this class.
	 */
	private IFDefaultButtonPanel closeButtonPanel = null;

	/**
	 * Constructor for LiegenschaftDeduzioneInfo.
	 */
	public LiegenschaftDeduzioneInfo() {
		super();
		// Building starts only after the IFDialog constructor has run, so the inherited window
		// methods used in initialize act on a fully constructed dialog.
		initialize();
	}

	/**
	 * Constructor for LiegenschaftDeduzioneInfo.
	 * 
	 * @param owner
	 */
	public LiegenschaftDeduzioneInfo(Frame owner) {
		// The owner goes to IFDialog; initialize later places the dialog relative to
		// getOwnerFrame().
		super(owner);
		initialize();
	}

	/**
	 * This method initializes dialogContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogContentPane() {
		// If the JPanel constructor fails, the field stays null and the next call tries again. If
		// a later step fails, the partly filled panel is kept and is never rebuilt.
		if (dialogContentPane == null) {
			try {
				dialogContentPane = new JPanel();
				dialogContentPane.setName("IFDialogContentPane");
				dialogContentPane.setLayout(new GridBagLayout());
				// Column 0 of row 0 is anchored to the top-left, so the icon stays at the top even
				// when the text panel is taller.
				GridBagConstraints constraintsInfoIconLabel = new GridBagConstraints();
				constraintsInfoIconLabel.gridx = 0;
				constraintsInfoIconLabel.gridy = 0;
				constraintsInfoIconLabel.anchor = GridBagConstraints.NORTHWEST;
				constraintsInfoIconLabel.insets = new Insets(12, 12, 4, 4);
				// This call returns the field assigned just above instead of entering this branch
				// again. The assignment must come before these add calls, or each call would
				// recurse without end.
				getDialogContentPane()
						.add(getInfoIcon(), constraintsInfoIconLabel);
				GridBagConstraints constraintsTextPanel = new GridBagConstraints();
				constraintsTextPanel.gridx = 1;
				constraintsTextPanel.gridy = 0;
				// With weightx 1.0 and horizontal fill, any extra width goes to the text column
				// and not to the icon column.
				constraintsTextPanel.fill = GridBagConstraints.HORIZONTAL;
				constraintsTextPanel.weightx = 1.0D;
				constraintsTextPanel.insets = new Insets(4, 4, 4, 4);
				getDialogContentPane().add(getTextPanel(), constraintsTextPanel);
				GridBagConstraints constraintsCloseButtonPanel = new GridBagConstraints();
				constraintsCloseButtonPanel.gridx = 0;
				constraintsCloseButtonPanel.gridy = 1;
				// gridwidth 2 lets the button panel run under both the icon and the text.
				constraintsCloseButtonPanel.gridwidth = 2;
				constraintsCloseButtonPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCloseButtonPanel.weightx = 1.0D;
				constraintsCloseButtonPanel.insets = new Insets(12, 12, 12,
						12);
				getDialogContentPane().add(getCloseButtonPanel(),
						constraintsCloseButtonPanel);
			} catch (Throwable exception) {
				// The exception is swallowed, so the method still returns whatever was built
				// before the failure.
				handleException(exception);
			}
		}
		return dialogContentPane;
	}

	/**
	 * This method initializes infoIconLabel
	 * 
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getInfoIcon() {
		if (infoIconLabel == null) {
			try {
				infoIconLabel = new IFLabel();
				infoIconLabel.setName("InfoIcon");
				// The icon is looked up by name inside IFLabel; no image is loaded here.
				infoIconLabel.setIconName("information2");
				// Empty text, so the label shows only its icon.
				infoIconLabel.setText("");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return infoIconLabel;
	}

	/**
	 * This method initializes introLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getIntroLabel() {
		if (introLabel == null) {
			try {
				introLabel = new JLabel();
				// Names set with setName are component identifiers and are not shown on screen;
				// they do not match the field names.
				introLabel.setName("JLabel1");
				// This sentence goes on in lumpSumLabel on row 1 of the text panel, not in
				// directLabel.
				introLabel.setText("Il contribuente può scegliere tra il metodo della deduzione del");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return introLabel;
	}

	/**
	 * This method initializes directLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getDirectLabel() {
		if (directLabel == null) {
			try {
				directLabel = new JLabel();
				directLabel.setName("JLabel10");
				// Placed at row 9 in column 1, this line finishes the first bullet that begins
				// with post2003RateLabel and continues in cantonalRate10Label.
				directLabel.setText("diretta, calcolati sul reddito lordo dell'immobile (valore locativo e/o affitti)");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return directLabel;
	}

	/**
	 * This method initializes pre2003RateLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPre2003RateLabel() {
		if (pre2003RateLabel == null) {
			try {
				pre2003RateLabel = new JLabel();
				pre2003RateLabel.setName("JLabel11");
				// First line of the second bullet, at row 10 beside bullet2Label; it continues in
				// cantonalRate20Label and grossIncomeLabel.
				pre2003RateLabel.setText("per gli immobili costruiti prima del 31.12.2002, del 25% per");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return pre2003RateLabel;
	}

	/**
	 * This method initializes cantonalRate20Label
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCantonalRate20Label() {
		if (cantonalRate20Label == null) {
			try {
				cantonalRate20Label = new JLabel();
				cantonalRate20Label.setName("JLabel12");
				cantonalRate20Label.setText("l'imposta cantonale, risp. del 20% per l'imposta federale diretta,");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return cantonalRate20Label;
	}

	/**
	 * This method initializes grossIncomeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getGrossIncomeLabel() {
		if (grossIncomeLabel == null) {
			try {
				grossIncomeLabel = new JLabel();
				grossIncomeLabel.setName("JLabel13");
				grossIncomeLabel.setText("calcolati sul reddito lordo dell'immobile (valore locativo e/o affitti)");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return grossIncomeLabel;
	}

	/**
	 * This method initializes lumpSumLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLumpSumLabel() {
		if (lumpSumLabel == null) {
			try {
				lumpSumLabel = new JLabel();
				lumpSumLabel.setName("JLabel2");
				lumpSumLabel.setText("forfait o delle spese effettive. Il forfait può essere chiesto solo per");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return lumpSumLabel;
	}

	/**
	 * This method initializes privateAssetLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPrivateAssetLabel() {
		if (privateAssetLabel == null) {
			try {
				privateAssetLabel = new JLabel();
				privateAssetLabel.setName("JLabel3");
				privateAssetLabel.setText("gli immobili che appartengono alla sostanza privata del contribuente.");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return privateAssetLabel;
	}

	/**
	 * This method initializes lumpSumHeaderLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLumpSumHeaderLabel() {
		if (lumpSumHeaderLabel == null) {
			try {
				lumpSumHeaderLabel = new JLabel();
				lumpSumHeaderLabel.setName("JLabel7");
				// Heading for the two bullets below, spanning columns 0 and 1 at row 6.
				lumpSumHeaderLabel.setText("Il forfait è:");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return lumpSumHeaderLabel;
	}

	/**
	 * This method initializes bullet1Label
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBullet1Label() {
		if (bullet1Label == null) {
			try {
				bullet1Label = new JLabel();
				bullet1Label.setName("JLabel8");
				// The dash sits alone in column 0, so the continuation lines in column 1 line up
				// under the bullet text and not under the dash.
				bullet1Label.setText("- ");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return bullet1Label;
	}

	/**
	 * This method initializes bullet2Label
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBullet2Label() {
		if (bullet2Label == null) {
			try {
				bullet2Label = new JLabel();
				bullet2Label.setName("JLabel81");
				bullet2Label.setText("- ");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return bullet2Label;
	}

	/**
	 * This method initializes post2003RateLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPost2003RateLabel() {
		if (post2003RateLabel == null) {
			try {
				post2003RateLabel = new JLabel();
				post2003RateLabel.setName("JLabel9");
				// First line of the first bullet, at row 7 in column 1, on the same row as
				// bullet1Label.
				post2003RateLabel.setText("per gli immobili costruiti il 31.12.2002 o successivamente del 15%");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return post2003RateLabel;
	}

	/**
	 * This method initializes cantonalRate10Label
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCantonalRate10Label() {
		if (cantonalRate10Label == null) {
			try {
				cantonalRate10Label = new JLabel();
				cantonalRate10Label.setName("JLabel91");
				cantonalRate10Label.setText("per l'imposta cantonale, risp. del 10% per l'imposta federale");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return cantonalRate10Label;
	}

	/**
	 * This method initializes textPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTextPanel() {
		if (textPanel == null) {
			try {
				// All constraints are built first and applied by the add calls at the end of this
				// method. Each label's position comes from its gridy value, not from the order of
				// the add calls.
				GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
				gridBagConstraints16.gridx = 1;
				gridBagConstraints16.gridy = 12;
				gridBagConstraints16.anchor=GridBagConstraints.NORTHWEST;
				GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
				gridBagConstraints15.gridx = 1;
				gridBagConstraints15.gridy = 11;
				gridBagConstraints15.anchor=GridBagConstraints.NORTHWEST;
				GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
				gridBagConstraints14.gridx = 1;
				gridBagConstraints14.gridy = 10;
				gridBagConstraints14.anchor=GridBagConstraints.WEST;
				GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
				gridBagConstraints13.gridx = 1;
				gridBagConstraints13.gridy = 9;
				gridBagConstraints13.anchor=GridBagConstraints.NORTHWEST;

				// A bottom gap of 4 after row 9 separates the first bullet from the second.
				gridBagConstraints13.insets = new java.awt.Insets(0, 0, 4, 0);
				GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
				gridBagConstraints12.gridx = 1;
				gridBagConstraints12.gridy = 8;
				gridBagConstraints12.anchor=GridBagConstraints.NORTHWEST;

				// No anchor is set here, so bullet2Label uses the default CENTER within its cell,
				// unlike bullet1Label, which is anchored WEST.
				GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
				gridBagConstraints11.gridx = 0;
				gridBagConstraints11.gridy = 10;
				gridBagConstraints11.insets = new java.awt.Insets(4, 4, 4, 4);
				GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
				gridBagConstraints10.gridx = 1;
				gridBagConstraints10.gridy = 7;
				gridBagConstraints10.anchor=GridBagConstraints.NORTHWEST;

				GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 0;
				gridBagConstraints9.gridy = 7;
				gridBagConstraints9.anchor=GridBagConstraints.WEST;

				gridBagConstraints9.insets = new java.awt.Insets(4, 4, 4, 4);
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				gridBagConstraints8.gridx = 0;
				// Rows 3 to 5 hold no component, so GridBagLayout gives them no height and row 6
				// follows row 2 directly.
				gridBagConstraints8.gridy = 6;
				gridBagConstraints8.gridwidth = 2;
				gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;

				gridBagConstraints8.anchor=GridBagConstraints.NORTHWEST;
				gridBagConstraints8.insets = new java.awt.Insets(0, 0, 4, 0);
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 0;
				gridBagConstraints7.gridy = 2;
				gridBagConstraints7.gridwidth = 3;
				gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints7.anchor=GridBagConstraints.NORTHWEST;
				// The bottom gap of 12 after row 2 ends the introductory paragraph before the
				// lump-sum heading.
				gridBagConstraints7.insets = new java.awt.Insets(0, 0, 12, 0);

				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				// A width of 3 spans columns 0 to 2. Only columns 0 and 1 hold components, so in
				// practice the introductory lines stretch across the whole panel.
				gridBagConstraints.gridwidth = 3;
				gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints.anchor=GridBagConstraints.NORTHWEST;
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 1;
				gridBagConstraints1.gridwidth = 3;
				gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints1.anchor=GridBagConstraints.NORTHWEST;
				
				// The field is assigned before the add calls below, so the getTextPanel() calls
				// return this instance instead of recursing.
				textPanel = new JPanel();
				textPanel.setName("JPanel1");
				textPanel.setLayout(new GridBagLayout());
				getTextPanel().add(getIntroLabel(), gridBagConstraints);
				getTextPanel().add(getLumpSumLabel(), gridBagConstraints1);
				// Uses the field directly; this is the same panel that getTextPanel() returns in
				// the neighbouring calls.
				textPanel.add(getPrivateAssetLabel(), gridBagConstraints7);
				getTextPanel().add(getLumpSumHeaderLabel(), gridBagConstraints8);
				getTextPanel().add(getBullet1Label(), gridBagConstraints9);
				getTextPanel().add(getPost2003RateLabel(), gridBagConstraints10);
				getTextPanel().add(getBullet2Label(), gridBagConstraints11);
				getTextPanel().add(getCantonalRate10Label(), gridBagConstraints12);
				getTextPanel().add(getDirectLabel(), gridBagConstraints13);
				getTextPanel().add(getPre2003RateLabel(), gridBagConstraints14);
				getTextPanel().add(getCantonalRate20Label(), gridBagConstraints15);
				getTextPanel().add(getGrossIncomeLabel(), gridBagConstraints16);
			} catch (Throwable exception) {
				handleException(exception);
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
				// Only the component name is set; the buttons inside come from
				// IFDefaultButtonPanel itself.
				closeButtonPanel.setName("SchliessenButton");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		// May be null if the IFDefaultButtonPanel constructor threw.
		return closeButtonPanel;
	}

	/**
	 * Ignores any exception thrown while building the components.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
	}

	/**
	 * Initialize the component.
	 */
	private void initialize() {
		// All window setup shares one try block, so a failure skips the remaining steps, but pack
		// and positioning below still run.
		try {
			setName("LiegenschaftDeduzioneInfo");
			// Closing the window disposes of it, so showing the dialog again needs a new instance.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			// pack() below replaces this size with the preferred size of the content.
			setSize(567, 450);
			setTitle("Immobili - Metodi di deduzione");
			// This first call to getDialogContentPane builds the whole component tree through the
			// nested getters.
			setContentPane(getDialogContentPane());
		} catch (Throwable exception) {
			handleException(exception);
		}
		// Sizes the window to fit the fixed-length text lines, which matters because the labels do
		// not wrap.
		pack();
		// Placement comes last, once pack has fixed the size of the dialog.
		positionNear(getOwnerFrame());
	}

}
