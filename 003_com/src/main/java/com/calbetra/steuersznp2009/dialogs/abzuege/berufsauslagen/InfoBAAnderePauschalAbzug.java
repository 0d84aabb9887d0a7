/*
 * Modal-style information dialog about the flat-rate expense deduction. It shows wrapped,
 * read-only texts beside dash labels, an information icon, a title with a manual button, and a
 * default button panel. BAUebrigePanel opens it with its parent frame for the "INFOPAUSCHABZ"
 * command. All components are built lazily by their getters. initComponents installs the content
 * panel, sizes the dialog to its preferred size and positions it near the owner frame.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege.berufsauslagen;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFTextArea;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class InfoBAAnderePauschalAbzug extends IFDialog {

	private JPanel contentPanel = null;
	private IFDefaultButtonPanel buttonPanel = null;
	private IFLabel infoLabel = null;
	private JPanel mainPanel = null;
	private FormsManualButton manualButton = null;
	private IFTextArea deductionTextArea = null;
	private IFTextArea employerTextArea = null;
	private IFTextArea additionalTextArea = null;
	private JLabel amountLabel = null;
	private JLabel valueLabel = null;
	private JLabel titleLabel = null;
	private JPanel titlePanel = null;

	/**
	 * This is the default constructor
	 */
	public InfoBAAnderePauschalAbzug() {
		// Both constructors run the same initComponents. This one passes no owner to the
		// superclass.
		super();
		initComponents();
	}

	/**
	 * This is the constructor with parent Frame.
	 */
	public InfoBAAnderePauschalAbzug(Frame parentFrame) {
		// Used by BAUebrigePanel, which passes its parent frame so the dialog belongs to it.
		super(parentFrame);
		initComponents();
	}

	/**
	 * This method initializes manualButton
	 *
	 * @return com.calbetra.forms.swing.FormsManualButton
	 */
	private FormsManualButton getManualButton() {
		if (manualButton == null) {
			manualButton = new FormsManualButton();
			manualButton.setName("FormsManualButton1");
			// The manual key selects which manual entry the button opens.
			manualButton.setManualKey("direkte_bundessteuer_pauschalspesenabzug");
		}
		return manualButton;
	}

	/**
	 * This method initializes contentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		// The content panel only wraps the main panel at grid column 1, with a 12-pixel margin on
		// every side.
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridheight = 2;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
			getContentPanel().add(getMainContentPanel(), gridBagConstraints1);
		}
		return contentPanel;
	}

	/**
	 * This method initializes deductionTextArea
	 *
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getDeductionTextArea() {
		if (deductionTextArea == null) {
			deductionTextArea = new IFTextArea();
			deductionTextArea.setName("IFTextArea");
			// Line wrap on word boundaries lets the long text fit the narrow column set by
			// setColumns.
			deductionTextArea.setLineWrap(true);
			deductionTextArea.setWrapStyleWord(true);
			deductionTextArea.setText("10% des durch Lohnausweis bestätigten Nettolohnes, abzüglich des unter " +
					"\"Übrigen Berufsauslagen\"  geltend gemachten Abzugs, maximal Fr. 4000.-");
			deductionTextArea.setColumns(10);
			// The area is disabled so it cannot be edited or focused. Setting the disabled text
			// colour to black keeps it readable instead of greyed out. The other two text areas
			// repeat this setup.
			deductionTextArea.setDisabledTextColor(Color.black);
			deductionTextArea.setEditable(false);
			deductionTextArea.setEnabled(false);
		}
		return deductionTextArea;
	}

	/**
	 * This method initializes employerTextArea
	 *
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getEmployerTextArea() {
		if (employerTextArea == null) {
			employerTextArea = new IFTextArea();
			employerTextArea.setName("IFTextArea1");
			employerTextArea.setLineWrap(true);
			employerTextArea.setWrapStyleWord(true);
			employerTextArea.setText("Wenn vom Arbeitgeber Pauschalspesen ausgerichtet werden, können kantonal max." +
					" bis zu deren Beitrag abgezogen werden:");
			employerTextArea.setColumns(35);
			employerTextArea.setDisabledTextColor(Color.black);
			employerTextArea.setEditable(false);
			employerTextArea.setEnabled(false);
		}
		return employerTextArea;
	}

	/**
	 * This method initializes additionalTextArea
	 *
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getAdditionalTextArea() {
		if (additionalTextArea == null) {
			additionalTextArea = new IFTextArea();
			additionalTextArea.setName("IFTextArea2");
			additionalTextArea.setLineWrap(true);
			additionalTextArea.setWrapStyleWord(true);
			additionalTextArea.setText("Zusätzlich 5% des Fr. 106'000 übersteigenden Nettolohnes, maximal Fr. 5'300.-");
			additionalTextArea.setColumns(10);
			additionalTextArea.setDisabledTextColor(Color.black);
			additionalTextArea.setEditable(false);
			additionalTextArea.setEnabled(false);
		}
		return additionalTextArea;
	}

	/**
	 * This method initializes buttonPanel
	 *
	 * @return com.calbetra.swing.IFDefaultButtonPanel
	 */
	private IFDefaultButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new IFDefaultButtonPanel();
			buttonPanel.setName("JButton1");
		}
		return buttonPanel;
	}

	/**
	 * This method initializes amountLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getAmountLabel() {
		// The "-" text sets this label as a dash at row 2, column 1, in front of the
		// additional-amount text.
		if (amountLabel == null) {
			amountLabel = new JLabel();
			amountLabel.setName("JLabel");
			amountLabel.setText("-");
		}
		return amountLabel;
	}

	/**
	 * This method initializes infoLabel
	 *
	 * @return com.calbetra.swing.IFLabel
	 */
	private IFLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new IFLabel();
			infoLabel.setName("JLabel1");
			// The label shows only an icon, with empty text, and sits in column 0 to the left of
			// all text rows.
			infoLabel.setIconName("information2");
			infoLabel.setIconSize(2);
			infoLabel.setText("");
		}
		return infoLabel;
	}

	/**
	 * This method initializes valueLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getValueLabel() {
		// Dash at row 1, column 1, in front of the deduction text.
		if (valueLabel == null) {
			valueLabel = new JLabel();
			valueLabel.setName("JLabel2");
			valueLabel.setText("-");
		}
		return valueLabel;
	}

	/**
	 * This method initializes titleLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("JLabel3");
			titleLabel.setText("Direkte Bundessteuer: ");
		}
		return titleLabel;
	}

	/**
	 * This method initializes mainPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainContentPanel() {
		// Grid layout for the main panel. Row 0 has the icon in column 0 and the employer text
		// spanning columns 1 and 2. Rows 1 and 2 each pair a dash in column 1 with a text in
		// column 2. Row 3 holds the title panel, and row 4 holds the buttons across all three
		// columns.
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setName("JPanel");
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 4;
			gridBagConstraints1.gridwidth = 3;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0;
			// The top inset of 12 separates the button row from the text above it.
			gridBagConstraints1.insets = new Insets(12, 0, 0, 0);
			getMainContentPanel().add(getButtonPanel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			// weighty 1.0 on the icon cell gives the spare height to row 0, and the NORTHWEST
			// anchor keeps the icon at the top.
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			getMainContentPanel().add(getInfoLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.insets = new Insets(0, 4, 2, 0);
			getMainContentPanel().add(getEmployerTextArea(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
			getMainContentPanel().add(getDeductionTextArea(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints4.insets = new Insets(0, 4, 0, 0);
			getMainContentPanel().add(getValueLabel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.insets = new Insets(0, 4, 8, 0);
			getMainContentPanel().add(getAdditionalTextArea(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints6.insets = new Insets(0, 4, 8, 0);
			getMainContentPanel().add(getAmountLabel(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(4, 4, 0, 4);
			getMainContentPanel().add(getTitlePanel(), gridBagConstraints7);
		}
		return mainPanel;
	}

	/**
	 * This method initializes titlePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getTitlePanel() {
		// Places the title text directly to the left of the manual button, with a 4-pixel gap
		// between them.
		if (titlePanel == null) {
			titlePanel = new JPanel();
			titlePanel.setName("JPanel1");
			titlePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 4);
			getTitlePanel().add(getTitleLabel(), gridBagConstraints8);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 1;
			getTitlePanel().add(getManualButton(), gridBagConstraints9);
		}
		return titlePanel;
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initComponents() {
		this.setName("InfoAbzugFreiBeitrag");
		// DISPOSE_ON_CLOSE releases the dialog when it closes, since a new instance is created for
		// each command.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setSize(410, 382);
		this.setTitle("Pauschalspesenabzug");
		// pack() sizes the window to the content's preferred size, overriding the setSize values
		// above. Positioning comes last, so it uses the final size.
		this.setContentPane(getContentPanel());
		this.pack();
		this.pack();
		positionNear(getOwnerFrame());
	}

}
