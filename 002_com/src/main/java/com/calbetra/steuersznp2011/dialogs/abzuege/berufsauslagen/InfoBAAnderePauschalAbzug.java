/*
 * Shows a fixed information dialog about the flat expense deduction. It contains an information
 * icon, an introductory text, two dash-marked rule texts, a line with a federal-tax label beside a
 * section title, and a button panel. Each component is created lazily by its getter and placed
 * into nested grid-bag panels: getJPanel builds the content pane around the body from getJPanel1,
 * and getJPanel1 holds the title line from getJPanel2. Both constructors end in initLayout, which
 * installs the content pane, sizes the window to its contents and applies the dialog parameters.
 * BAUebrigePanel opens it with its owner frame.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen;

import com.calbetra.ui.dialogs.FrameDialog;
import com.calbetra.steuersznp2011.utils.HelpUtils;

import java.awt.Frame;

public class InfoBAAnderePauschalAbzug extends FrameDialog {
	private javax.swing.JPanel jPanel = null;
	private com.calbetra.swing.IFDefaultButtonPanel jButton1 = null;
	private com.calbetra.swing.IFLabel jLabel1 = null;
	private javax.swing.JPanel jPanel1 = null;
	private com.calbetra.forms.swing.TitleLabel jLabel3 = null;
	private com.calbetra.swing.IFTextArea jTextArea = null;
	private com.calbetra.swing.IFTextArea jTextArea1 = null;
	private com.calbetra.swing.IFTextArea jTextArea2 = null;
	private javax.swing.JLabel jLabel = null;
	private javax.swing.JLabel jLabel2 = null;
	private javax.swing.JLabel jLabel4 = null;
	private javax.swing.JPanel jPanel2 = null;

	public InfoBAAnderePauschalAbzug() {
		super();
		initLayout();
	}

	/**
	 * Used by BAUebrigePanel.handleAction, which passes its owner frame.
	 */
	public InfoBAAnderePauschalAbzug(Frame owner) {
		super(owner);
		initLayout();
	}

	/**
	 * This method initializes jLabel3
	 *
	 * @return com.calbetra.forms.swing.TitleLabel
	 */
	private com.calbetra.forms.swing.TitleLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new com.calbetra.forms.swing.TitleLabel();
			jLabel3.setTitleText("B.3 Pauschalspesenabzug");

            // Help is registered on the title label only once, when the label is first created.
            HelpUtils.getInstance().register(HelpUtils.HelpItemType.MAIN_HELP, jLabel3);
		}
		return jLabel3;
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new javax.swing.JPanel();
			jPanel.setName("IFDialogContentPane");
			jPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			// The body is the only child, inside 12-pixel margins. getJPanel() inside this block
			// returns the field that was just assigned.
			gridBagConstraints.gridheight = 2;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
			getJPanel().add(getJPanel1(), gridBagConstraints);
		}
		return jPanel;
	}

	/**
	 * This method initializes jTextArea
	 *
	 * @return com.calbetra.swing.IFTextArea
	 */
	private com.calbetra.swing.IFTextArea getJTextArea() {
		if (jTextArea == null) {
			jTextArea = new com.calbetra.swing.IFTextArea();
			jTextArea.setName("IFTextArea");
			jTextArea.setLineWrap(true);
			jTextArea.setWrapStyleWord(true);
			jTextArea
					.setText("10% des durch Lohnausweis bestätigten Nettolohnes, abzüglich des unter \"Übrigen Berufsauslagen\"  geltend gemachten Abzugs, maximal Fr. 4200.-");
			jTextArea.setColumns(10);
			// Disabled and not editable, with black disabled text, so the area shows wrapped
			// read-only text in normal colour rather than greyed out; the other two areas use the
			// same settings.
			jTextArea.setDisabledTextColor(java.awt.Color.black);
			jTextArea.setEditable(false);
			jTextArea.setEnabled(false);
		}
		return jTextArea;
	}

	/**
	 * This method initializes jTextArea1
	 *
	 * @return com.calbetra.swing.IFTextArea
	 */
	private com.calbetra.swing.IFTextArea getJTextArea1() {
		if (jTextArea1 == null) {
			jTextArea1 = new com.calbetra.swing.IFTextArea();
			jTextArea1.setName("IFTextArea1");
			jTextArea1.setLineWrap(true);
			jTextArea1.setWrapStyleWord(true);
			jTextArea1
					.setText("Wenn vom Arbeitgeber Pauschalspesen ausgerichtet werden, können kantonal max. bis zu deren Beitrag abgezogen werden:");
			// A wider column hint than the two rule areas, because this text spans both text
			// columns of the body grid.
			jTextArea1.setColumns(35);
			jTextArea1.setDisabledTextColor(java.awt.Color.black);
			jTextArea1.setEditable(false);
			jTextArea1.setEnabled(false);
		}
		return jTextArea1;
	}

	/**
	 * This method initializes jTextArea2
	 *
	 * @return com.calbetra.swing.IFTextArea
	 */
	private com.calbetra.swing.IFTextArea getJTextArea2() {
		if (jTextArea2 == null) {
			jTextArea2 = new com.calbetra.swing.IFTextArea();
			jTextArea2.setName("IFTextArea2");
			jTextArea2.setLineWrap(true);
			jTextArea2.setWrapStyleWord(true);
			jTextArea2
					.setText("Zusätzlich 5% des Fr. 111'000 übersteigenden Nettolohnes, maximal Fr. 5'600.-");
			jTextArea2.setColumns(10);
			jTextArea2.setDisabledTextColor(java.awt.Color.black);
			jTextArea2.setEditable(false);
			jTextArea2.setEnabled(false);
		}
		return jTextArea2;
	}

	/**
	 * This method initializes jButton1
	 *
	 * @return com.calbetra.swing.IFDefaultButtonPanel
	 */
	private com.calbetra.swing.IFDefaultButtonPanel getJButton1() {
		if (jButton1 == null) {
			jButton1 = new com.calbetra.swing.IFDefaultButtonPanel();
			jButton1.setName("JButton1");
		}
		return jButton1;
	}

	/**
	 * This method initializes jLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new javax.swing.JLabel();
			jLabel.setName("JLabel");
			// The dash serves as a bullet in column 1, in front of each rule text in column 2;
			// jLabel2 does the same one row higher.
			jLabel.setText("-");
		}
		return jLabel;
	}

	/**
	 * This method initializes jLabel1
	 *
	 * @return com.calbetra.swing.IFLabel
	 */
	private com.calbetra.swing.IFLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new com.calbetra.swing.IFLabel();
			jLabel1.setName("JLabel1");
			jLabel1.setIconName("information2");
			jLabel1.setIconPosition(2);
			// The text is empty, so the label carries only its icon setting.
			jLabel1.setText("");
		}
		return jLabel1;
	}

	/**
	 * This method initializes jLabel2
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new javax.swing.JLabel();
			jLabel2.setName("JLabel2");
			jLabel2.setText("-");
		}
		return jLabel2;
	}

	/**
	 * This method initializes jLabel4
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabel4() {
		if (jLabel4 == null) {
			jLabel4 = new javax.swing.JLabel();
			jLabel4.setName("JLabel3");
			jLabel4.setText("Direkte Bundessteuer: ");
		}
		return jLabel4;
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new javax.swing.JPanel();
			jPanel1.setName("JPanel");
			jPanel1.setLayout(new java.awt.GridBagLayout());
			// Grid of the body: the icon label is in column 0, row 0; the introductory text spans
			// columns 1 and 2 of row 0; rows 1 and 2 hold a dash and a rule text; row 3 holds the
			// title panel; and row 4 holds the button panel across all three columns. Placement
			// follows gridx and gridy, not the order of the add calls.
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new java.awt.Insets(12, 0, 0, 0);
			getJPanel1().add(getJButton1(), gridBagConstraints);
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// Row 0 gets all extra vertical space through the icon's weighty, and the NORTHWEST
			// anchor keeps the icon at its top-left corner.
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 4);
			getJPanel1().add(getJLabel1(), gridBagConstraints2);
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints3.insets = new java.awt.Insets(0, 4, 2, 0);
			getJPanel1().add(getJTextArea1(), gridBagConstraints3);
			java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints5.insets = new java.awt.Insets(0, 4, 0, 0);
			getJPanel1().add(getJTextArea(), gridBagConstraints5);
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints6.insets = new java.awt.Insets(0, 4, 0, 0);
			getJPanel1().add(getJLabel2(), gridBagConstraints6);
			java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// The 8-pixel bottom inset on the last rule row separates the rules from the title
			// line below.
			gridBagConstraints4.insets = new java.awt.Insets(0, 4, 8, 0);
			getJPanel1().add(getJTextArea2(), gridBagConstraints4);
			java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints7.insets = new java.awt.Insets(0, 4, 8, 0);
			getJPanel1().add(getJLabel(), gridBagConstraints7);
			java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints8.insets = new java.awt.Insets(4, 4, 0, 4);
			getJPanel1().add(getJPanel2(), gridBagConstraints8);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new javax.swing.JPanel();
			jPanel2.setName("JPanel1");
			jPanel2.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
			// The two labels share one row. Starting at grid cell 1 rather than 0 does not shift
			// them, because empty grid-bag columns and rows take no space.
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.insets = new java.awt.Insets(0, 0, 0, 4);
			getJPanel2().add(getJLabel4(), gridBagConstraints9);
			java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.gridy = 1;
			getJPanel2().add(getJLabel3(), gridBagConstraints10);
		}
		return jPanel2;
	}

	/**
	 * This method initializes this
	 */
	private void initLayout() {
		this.setName("InfoAbzugFreiBeitrag");
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// The fixed size is only a starting value; pack afterwards resizes the window to the
		// preferred size of its content pane.
		this.setSize(410, 382);
		this.setTitle("Pauschalspesenabzug");
		this.setContentPane(getJPanel());
		this.pack();
		this.pack();

		//noinspection unchecked
        this.applyParameters(getParameters());
	}
}  //  @jve:decl-index=0:visual-constraint="38,14"
