/*
 * Builds a form page on a business's stock. It shows the business name row, then four labelled
 * amount fields: inventory value and book value, and the undervaluation amount and percentage,
 * which are made non-editable. The constructor calls initialize, which sets the help topic, name,
 * a navigable flag of false, size and heading, then adds the content pane. getContentPane creates
 * every other component through lazy getters that build each component once, cache it in a field
 * and return the cached instance afterwards. Amount fields are bound by setModelId to F102
 * entries, and the name field to F101.._Bezeichnung, the same id the liquidation page uses.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AngabenWarenlager extends FormMainPanel {

	/**
	 * Grid with labels in column 0 and fields in column 5 on rows 3 to 6, below the business panel
	 * on row 1.
	 */
	private JPanel contentPane = null;
	private JLabel inventoryValueLabel = null;
	private JLabel bookValueLabel = null;
	private JLabel undervaluationLabel = null;
	private JLabel undervaluationPercentLabel = null;
	/**
	 * Unlike the liquidation page, none of these amount fields calls setMinValue, so the own
	 * minimum of IFIntegerField applies.
	 */
	private IFIntegerField bookValueField = null;
	private IFIntegerField inventoryValueField = null;
	private IFIntegerField undervaluationPercentField = null;
	private IFIntegerField undervaluationField = null;
	private JLabel businessLabel = null;
	private JPanel businessPanel = null;
	private IFTextField businessField = null;

	/**
	 * Creates the panel and initializes it
	 * 
	 */
	public AngabenWarenlager() {
		// initialize runs only after the FormMainPanel constructor has finished, because it uses
		// inherited setters.
		super();
		initialize();
	}

	/**
	 * This method initializes bookValueField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBookValueField() {
		// Built on the first call only; getContentPane is its single caller.
		if (bookValueField == null) {
			bookValueField = new IFIntegerField();
			bookValueField.setName("Buchwert02");
			bookValueField.setColumns(8);
			bookValueField.setModelId("F102.._WLBUCHWERT02");
			bookValueField.setUpdateMode(3);
		}
		return bookValueField;
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			// The business panel spans 7 columns on row 1, fills horizontally and keeps a 4-pixel
			// gap below.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 7;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 4;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 4);
			// Row 5 gets an 8-pixel top inset, which opens a gap between the two value rows and
			// the two undervaluation rows.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(8, 0, 2, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 6;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 4;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.insets = new Insets(4, 4, 8, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 4;
			gridBagConstraints6.gridy = 3;
			gridBagConstraints6.insets = new Insets(0, 4, 2, 0);
			// Field cells sit in column 5, rows 3 to 6, with a 4-pixel left gap. Row 5 repeats the
			// 8-pixel top inset so each field lines up with its label.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 5;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 4;
			gridBagConstraints8.gridy = 4;
			gridBagConstraints8.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 5;
			gridBagConstraints9.gridy = 4;
			gridBagConstraints9.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 4;
			gridBagConstraints10.gridy = 5;
			gridBagConstraints10.insets = new Insets(8, 4, 2, 0);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 5;
			gridBagConstraints11.gridy = 5;
			gridBagConstraints11.insets = new Insets(8, 4, 2, 0);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 4;
			gridBagConstraints12.gridy = 6;
			gridBagConstraints12.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 5;
			gridBagConstraints13.gridy = 6;
			gridBagConstraints13.insets = new Insets(0, 4, 0, 0);
			// Columns 1 to 4 hold no component of their own; only the span of the business panel
			// crosses them.
			contentPane.add(getBusinessPanel(), gridBagConstraints);
			contentPane.add(getInventoryValueLabel(), gridBagConstraints1);
			contentPane.add(getBookValueLabel(), gridBagConstraints2);
			contentPane.add(getUndervaluationLabel(), gridBagConstraints3);
			contentPane.add(getUndervaluationPercentLabel(), gridBagConstraints4);
			// Field constraints set no anchor or fill, so each field is centered in its cell at
			// the preferred width of 8 columns.
			contentPane.add(getInventoryValueField(), gridBagConstraints7);
			contentPane.add(getBookValueField(), gridBagConstraints9);
			contentPane.add(getUndervaluationField(), gridBagConstraints11);
			contentPane.add(getUndervaluationPercentField(), gridBagConstraints13);
		}
		return contentPane;
	}

	/**
	 * This method initializes inventoryValueField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getInventoryValueField() {
		// Editable input for the inventory value, with the same lazy pattern as the book value
		// field.
		if (inventoryValueField == null) {
			inventoryValueField = new IFIntegerField();
			inventoryValueField.setName("Iventar02");
			inventoryValueField.setColumns(8);
			inventoryValueField.setModelId("F102.._WLINVENTAR02");
			inventoryValueField.setUpdateMode(3);
		}
		return inventoryValueField;
	}

	/**
	 * This method initializes inventoryValueLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getInventoryValueLabel() {
		if (inventoryValueLabel == null) {
			inventoryValueLabel = new JLabel();
			inventoryValueLabel.setName("JLabel1");
			inventoryValueLabel.setText("Inventarwert zu Anschaffungs- oder Herstellungskosten");
		}
		return inventoryValueLabel;
	}

	/**
	 * This method initializes bookValueLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBookValueLabel() {
		if (bookValueLabel == null) {
			bookValueLabel = new JLabel();
			bookValueLabel.setName("JLabel2");
			bookValueLabel.setText("Buchwert");
		}
		return bookValueLabel;
	}

	/**
	 * This method initializes undervaluationLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getUndervaluationLabel() {
		if (undervaluationLabel == null) {
			undervaluationLabel = new JLabel();
			undervaluationLabel.setName("JLabel3");
			undervaluationLabel.setText("Unterbewertung");
		}
		return undervaluationLabel;
	}

	/**
	 * This method initializes undervaluationPercentLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getUndervaluationPercentLabel() {
		if (undervaluationPercentLabel == null) {
			undervaluationPercentLabel = new JLabel();
			undervaluationPercentLabel.setName("JLabel4");
			undervaluationPercentLabel.setText("Unterbewertung in % des Inventarwertes");
		}
		return undervaluationPercentLabel;
	}

	/**
	 * This method initializes businessLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBusinessLabel() {
		if (businessLabel == null) {
			businessLabel = new JLabel();
			businessLabel.setName("JLabel8");
			businessLabel.setText("Geschäft");
		}
		return businessLabel;
	}

	/**
	 * This method initializes businessPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getBusinessPanel() {
		if (businessPanel == null) {
			// Both children of the nested grid sit in row 1. With only that row used, the index
			// has the same effect as 0.
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.weightx = 1.0;
			// The field fills horizontally with weightx 1, taking the width that the label leaves.
			gridBagConstraints8.gridx = 1;
			businessPanel = new JPanel();
			businessPanel.setName("JPanel1");
			businessPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 1;
			gridBagConstraints14.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			businessPanel.add(getBusinessLabel(), gridBagConstraints14);
			businessPanel.add(getBusinessField(), gridBagConstraints8);
		}
		return businessPanel;
	}

	/**
	 * This method initializes undervaluationPercentField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getUndervaluationPercentField() {
		if (undervaluationPercentField == null) {
			undervaluationPercentField = new IFIntegerField();
			undervaluationPercentField.setName("UnterbewertProz02");
			// Non-editable, like the undervaluation amount. Only inventory value and book value
			// accept typed input on this page.
			undervaluationPercentField.setEditable(false);
			undervaluationPercentField.setColumns(8);
			undervaluationPercentField.setModelId("F102.._WLUNTERBEWPROZ02");
			undervaluationPercentField.setUpdateMode(3);
		}
		return undervaluationPercentField;
	}

	/**
	 * This method initializes undervaluationField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getUndervaluationField() {
		if (undervaluationField == null) {
			undervaluationField = new IFIntegerField();
			undervaluationField.setName("Unterbewertung02");
			// Non-editable display of the undervaluation amount, bound to its own F102 entry.
			undervaluationField.setEditable(false);
			undervaluationField.setColumns(8);
			undervaluationField.setModelId("F102.._UNTERBEWERTUNG02");
			undervaluationField.setUpdateMode(3);
		}
		return undervaluationField;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Sets a size of 778x345, larger than the liquidation page, and calls setNavigable(false),
		// which the liquidation page does not call.
		this.setHelpTopic("nach_obligationenrecht_nicht_zur_buchfuehrung_warenvorraete");
		this.setName("AngabenWarenlager");
		this.setNavigable(false);
		this.setSize(778, 345);
		this.setHeading("Angaben über das Warenlager");
		this.add(getContentPane(), BorderLayout.CENTER);
	}

	/**
	 * This method initializes businessField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getBusinessField() {
		if (businessField == null) {
			businessField = new IFTextField();
			// 30 columns give the name field a wider preferred width than the 8 columns of the
			// amount fields.
			businessField.setColumns(30);
			businessField.setUpdateMode(3);
			businessField.setModelId("F101.._Bezeichnung");
		}
		return businessField;
	}

}
