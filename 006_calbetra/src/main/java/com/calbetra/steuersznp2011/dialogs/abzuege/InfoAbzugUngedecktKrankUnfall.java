package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Read-only information dialog that lists the conditions under which uncovered illness, accident
 * and invalidity costs can be deducted. It holds no input fields. Every text area is non-editable.
 */
public class InfoAbzugUngedecktKrankUnfall extends IFDialog {

	private JPanel contentPanel = null;
	private IFDefaultButtonPanel buttonPanel = null;
	private IFLabel infoLabel = null;
	private JTextArea uncoveredCostsArea = null;
	private JTextArea mainDescriptionArea = null;
	private JTextArea detailedCostsArea = null;
	private JTextArea deductiblesArea = null;
	private JTextArea notMedicalCostsArea = null;

	/**
	 * Constructor.
	 */
	public InfoAbzugUngedecktKrankUnfall() {
		super();
		setUpDialog();
	}

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            Optional parent frame.
	 */
	public InfoAbzugUngedecktKrankUnfall(Frame parent) {
		super(parent);
		setUpDialog();
	}

	/**
	 * Returns the dialog`s main content panel.
	 * 
	 * @return The dialog`s main content panel.
	 */
	private JPanel getContentPanel() {
		// The field is assigned before the this.getContentPanel() calls below. Those calls
		// therefore return this same panel instead of recursing, so the assignment must stay ahead
		// of them.
		if (contentPanel == null) {
			// This is configured further down and used for the last text area only.
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			// Row 6 under all text rows; gridwidth 2 lets the buttons span the icon column and the
			// text column.
			gridBagConstraints1.gridy = 6;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
			this.getContentPanel().add(this.getButtonPanel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// Column 1 holds all text rows 0 to 4; column 0 holds only the info icon in row 0.
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(16, 4, 4, 16);
			this.getContentPanel().add(this.getMainDescriptionArea(), gridBagConstraints);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.insets = new Insets(16, 16, 4, 4);
			this.getContentPanel().add(this.getInfoLabel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(4, 4, 2, 16);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 4, 2, 16);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(0, 4, 2, 16);
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 4;
			gridBagConstraints8.weightx = 1.0D;
			// Only this area has a vertical weight. It takes all extra height, while the areas
			// above keep their preferred height.
			gridBagConstraints8.weighty = 1.0D;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.insets = new Insets(8, 4, 2, 16);
			contentPanel.add(getUncoveredCostsArea(), gridBagConstraints3);
			contentPanel.add(getDetailedCostsArea(), gridBagConstraints4);
			contentPanel.add(getDeductiblesArea(), gridBagConstraints5);
			contentPanel.add(getNotMedicalCostsArea(), gridBagConstraints8);
		}
		return contentPanel;
	}

	/**
	 * Returns the button panel at the bottom of the content pane.
	 * 
	 * @return The button panel at the bottom of the content pane.
	 */
	private IFDefaultButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new IFDefaultButtonPanel();
			buttonPanel.setName("JButton1");
		}
		return buttonPanel;
	}

	/**
	 * Returns the info symbol label.
	 * 
	 * @return The info symbol label.
	 */
	private IFLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new IFLabel();
			infoLabel.setName("JLabel1");
			infoLabel.setIconName("information2");
			infoLabel.setIconStyle(2);
			// Empty text so the label shows only its icon.
			infoLabel.setText("");
		}
		return infoLabel;
	}

	/**
	 * Returns the text area stating that the costs must not be covered by
	 * insurance benefits.
	 * 
	 * @return The text area about costs not covered by insurance.
	 */
	private JTextArea getUncoveredCostsArea() {
		if (uncoveredCostsArea == null) {
			uncoveredCostsArea = new JTextArea();
			uncoveredCostsArea.setName("JTextArea");
			// Non-opaque, so the panel background shows through and the text reads like a label.
			uncoveredCostsArea.setOpaque(false);
			uncoveredCostsArea.setLineWrap(true);
			uncoveredCostsArea.setWrapStyleWord(true);
			uncoveredCostsArea
					.setText("... die Kosten nicht durch Leistungen von Versicherungen gedeckt worden sind;");
			uncoveredCostsArea.setColumns(40);
			// With 0 rows, the preferred height follows the text. The 40 columns set the preferred
			// width.
			uncoveredCostsArea.setRows(0);
			uncoveredCostsArea.setEditable(false);
		}
		return uncoveredCostsArea;
	}

	/**
	 * Returns the main text area describing when costs due to illness,
	 * accident, invalidity and dental treatment can be deducted.
	 * 
	 * @return The main description text area.
	 */
	private JTextArea getMainDescriptionArea() {
		if (mainDescriptionArea == null) {
			mainDescriptionArea = new JTextArea();
			mainDescriptionArea.setName("JTextArea1");
			mainDescriptionArea.setLineWrap(true);
			mainDescriptionArea.setOpaque(false);
			mainDescriptionArea.setWrapStyleWord(true);
			mainDescriptionArea
					.setText("Die Kosten, die durch Krankheit, Unfall, Invalidit\u00e4t und Zahnbehandlung der Steuerpflichtigen "
							+ "und der von ihnen unterhaltenen Kinder verursacht werden, k\u00f6nnen abgezogen werden, wenn...");
			mainDescriptionArea.setColumns(40);
			mainDescriptionArea.setRows(0);
			mainDescriptionArea.setEditable(false);
		}
		return mainDescriptionArea;
	}

	/**
	 * Returns the text area describing the need for detailed overview of costs.
	 * 
	 * @return The area describing the detailed costs overview requirement.
	 */
	private JTextArea getDetailedCostsArea() {
		if (detailedCostsArea == null) {
			detailedCostsArea = new JTextArea();
			detailedCostsArea.setName("JTextArea2");
			detailedCostsArea.setLineWrap(true);
			detailedCostsArea.setOpaque(false);
			detailedCostsArea.setWrapStyleWord(true);
			detailedCostsArea.setText("... die Kosten detailliert unter Angabe der Art der Kosten aufgelistet werden;");
			detailedCostsArea.setColumns(40);
			detailedCostsArea.setRows(0);
			detailedCostsArea.setEditable(false);
		}
		return detailedCostsArea;
	}

	/**
	 * Returns the text area describing deductibles.
	 * 
	 * @return The text area describing deductibles.
	 */
	private JTextArea getDeductiblesArea() {
		if (deductiblesArea == null) {
			deductiblesArea = new JTextArea();
			deductiblesArea.setName("JTextArea3");
			deductiblesArea.setLineWrap(true);
			deductiblesArea.setOpaque(false);
			deductiblesArea.setWrapStyleWord(true);
			deductiblesArea.setText("... die Selbstbehalte gem\u00e4ss Wegleitung ber\u00fccksichtigt werden.");
			deductiblesArea.setColumns(40);
			deductiblesArea.setRows(0);
			deductiblesArea.setEditable(false);
		}
		return deductiblesArea;
	}

	/**
	 * Setup for the dialog.
	 */
	private void setUpDialog() {
		setAutoCenter(true);
		setName("InfoAbzugFreiBeitrag");
		// Each instance is disposed on close, so showing the dialog again needs a new instance.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		// pack() below resizes the window to its preferred size, replacing this size.
		setSize(618, 323);
		setTitle("Ungedeckte Krankheits-, Unfall- und Invalidit\u00e4tskosten");
		setContentPane(getContentPanel());
		pack();
		// The first pack gives the wrapped text areas their width. The second pack lets their
		// preferred height follow that width, so wrapped lines are not cut off.
		pack();
		// Runs after packing, so placement uses the final size.
		positionNear(getOwnerFrame());
	}

	/**
	 * Returns the notMedicalCostsArea. Contains info that certain costs are not
	 * seen as medical costs.
	 * 
	 * @return The text area listing costs that are not medical costs.
	 */
	private JTextArea getNotMedicalCostsArea() {
		if (notMedicalCostsArea == null) {
			notMedicalCostsArea = new JTextArea();
			notMedicalCostsArea.setLineWrap(true);
			notMedicalCostsArea.setWrapStyleWord(true);
			notMedicalCostsArea.setEditable(false);
			notMedicalCostsArea.setOpaque(false);
			notMedicalCostsArea
					.setText("Nicht als Krankheitskosten gelten Auslagen f\u00fcr medizinisch nicht notwendige Massnahmen, wie Schlankheits- oder Fitnesskuren, Sch\u00f6nheitsbehandlungen, Selbsterfahrungskurse, Lebensberatung und andere \u00e4rztlich nicht verordnete Vorkehren.");
		}
		return notMedicalCostsArea;
	}
}
