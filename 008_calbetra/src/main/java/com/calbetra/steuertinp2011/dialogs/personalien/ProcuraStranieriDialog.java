/*
 * Defines a forms dialog for the power of attorney and representation of taxpayers domiciled
 * abroad. It shows a centred title and subtitle, then label-and-field rows for the signer's name,
 * the representative's name and domicile, the register number, and place and date. Each component
 * is created on the first call of its getter and cached, and getFormPanel pulls all of them into a
 * two-column GridBagLayout. getDialogContentPane wraps that form, and buildLayout, run by the
 * constructor, sets strings on the FormsMainPanel base before adding the wrapper. All five fields
 * are bound to model ids with update mode 3, and the class exposes no accessor for their values.
 */
package com.calbetra.steuertinp2011.dialogs.personalien;

import com.calbetra.forms.swing.FormsMainPanel;

public class ProcuraStranieriDialog extends FormsMainPanel {

	private static final long serialVersionUID = -7033811384238354827L;
	/**
	 * Component fields start null; reach them through the getters, which create them on first use.
	 * titleLabel holds the subtitle and procuraLabel holds the main title.
	 */
	private javax.swing.JPanel dialogContentPane = null;
	private javax.swing.JPanel formPanel = null;
	private com.calbetra.swing.IFTextField domicilioField = null;
	private com.calbetra.swing.IFTextField placeField = null;
	private com.calbetra.swing.IFTextField nameField = null;
	private com.calbetra.swing.IFTextField registerNumberField = null;
	private com.calbetra.swing.IFTextField representativeField = null;
	private javax.swing.JLabel titleLabel = null;
	private javax.swing.JLabel placeLabel = null;
	private javax.swing.JLabel nameLabel = null;
	private javax.swing.JLabel registerLabel = null;
	private javax.swing.JLabel representativeLabel = null;
	private javax.swing.JLabel representativeIntroLabel = null;
	private javax.swing.JLabel domicilioLabel = null;
	private javax.swing.JLabel procuraLabel = null;

	/**
	 * This constructor initializes a newly instantiated ProcuraStranieriDialog object
	 */
	public ProcuraStranieriDialog() {
		super();
		// The whole component tree is built at construction, because the getters chain from the
		// content pane down to every field.
		buildLayout();
	}

	/**
	 * This method initializes FieldDomicilio property
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getDomicilioField() {
		if (domicilioField == null) {
			domicilioField = new com.calbetra.swing.IFTextField();
			domicilioField.setName("FieldDomicilio");
			// Uses update mode 3, like every field in this dialog. Each field also gets a model id
			// and a column count that sets its preferred width.
			domicilioField
					.setUpdateMode(3);
			domicilioField.setColumns(40);
			domicilioField.setModelId("V2_Domicilio");
		}
		return domicilioField;
	}

	/**
	 * This method initializes FieldLuogo property
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getPlaceField() {
		if (placeField == null) {
			placeField = new com.calbetra.swing.IFTextField();
			placeField.setName("FieldLuogo");
			// Place-and-date field bound to V2_LuogoData; at 18 columns it is narrower than the
			// 40-column name fields.
			placeField.setUpdateMode(3);
			placeField.setColumns(18);
			placeField.setModelId("V2_LuogoData");
		}
		return placeField;
	}

	/**
	 * This method initializes FieldName property
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getNameField() {
		if (nameField == null) {
			nameField = new com.calbetra.swing.IFTextField();
			nameField.setName("FieldName");
			// Shares model id ProcIdentificationEM with the name field of ProcuraLimitataPanel but
			// uses update mode 3 instead of 2.
			nameField.setUpdateMode(3);
			nameField.setModelId("ProcIdentificationEM");
			nameField.setColumns(40);
		}
		return nameField;
	}

	/**
	 * This method initializes FieldNoRegistro property
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getRegisterNumberField() {
		if (registerNumberField == null) {
			registerNumberField = new com.calbetra.swing.IFTextField();
			registerNumberField.setName("FieldNoRegistro");
			registerNumberField
					.setUpdateMode(3);
			// Register number field bound to RegNum, 20 columns wide. In the form it is not
			// stretched, so this width is what shows.
			registerNumberField.setModelId("RegNum");
			registerNumberField.setColumns(20);
		}
		return registerNumberField;
	}

	/**
	 * This method initializes FieldRappresentante property
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private com.calbetra.swing.IFTextField getRepresentativeField() {
		if (representativeField == null) {
			representativeField = new com.calbetra.swing.IFTextField();
			representativeField.setName("FieldRappresentante");
			representativeField
					.setUpdateMode(3);
			representativeField.setColumns(40);
			// Holds the representative's name, bound to V2_Nome. It sits in row 4, after the "è il
			// (la) signor(a)" label.
			representativeField.setModelId("V2_Nome");
		}
		return representativeField;
	}

	/**
	 * This method initializes IFDialogContentPane property
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getDialogContentPane() {
		if (dialogContentPane == null) {
			dialogContentPane = new javax.swing.JPanel();
			dialogContentPane.setName("IFDialogContentPane");
			dialogContentPane.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			// dialogContentPane is assigned before this nested getter call, so the call returns
			// the same panel. The form fills both directions with full weight and takes all the
			// space the content pane gets.
			getDialogContentPane().add(getFormPanel(), gridBagConstraints2);
		}
		return dialogContentPane;
	}

	/**
	 * This method initializes JLabel1 property
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getSubtitleLabel() {
		// Despite its name, this getter fills the titleLabel field. Centred alignment keeps the
		// subtitle text centred, because its constraints stretch it across both columns.
		if (titleLabel == null) {
			titleLabel = new javax.swing.JLabel();
			titleLabel.setName("JLabel1");
			titleLabel.setText("per pratiche di natura fiscale");
			titleLabel
					.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			titleLabel
					.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		}
		return titleLabel;
	}

	/**
	 * This method initializes JPanel1 property
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getFormPanel() {
		// Two-column grid. Rows 0 and 1 span both columns for title and subtitle, and row 3 spans
		// both for the representative sentence. Rows 2 and 4 to 7 put a label in column 0 and a
		// field in column 1. Only column-1 constraints carry weightx, so extra width goes to the
		// fields while labels keep their preferred width.
		if (formPanel == null) {
			formPanel = new javax.swing.JPanel();
			formPanel.setName("JPanel1");
			formPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Bottom insets set the vertical spacing: 2 under the title, 12 under the subtitle, 10
			// under the name row, 4 under rows 3 to 6, and 0 under the last row.
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 12, 0);
			java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			// Column-0 labels take a 4-pixel right inset and column-1 fields a 4-pixel left inset,
			// giving an 8-pixel gap between them.
			gridBagConstraints5.insets = new java.awt.Insets(0, 0, 10, 4);
			java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new java.awt.Insets(0, 4, 10, 0);
			java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.insets = new java.awt.Insets(0, 0, 4, 0);
			java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new java.awt.Insets(0, 4, 4, 0);
			java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 4;
			gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints13.insets = new java.awt.Insets(0, 0, 4, 4);
			java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 5;
			gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.insets = new java.awt.Insets(0, 4, 4, 0);
			java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 5;
			gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints17.insets = new java.awt.Insets(0, 0, 4, 4);
			java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			// Row 6 field constraints have weight but no fill, so the register field keeps its
			// 20-column width and sits at the left of its cell.
			gridBagConstraints19.gridy = 6;
			gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints19.weightx = 1.0;
			gridBagConstraints19.insets = new java.awt.Insets(0, 4, 4, 0);
			java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 6;
			gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints21.insets = new java.awt.Insets(0, 0, 4, 4);
			java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 7;
			gridBagConstraints23.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints23.insets = new java.awt.Insets(0, 0, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
			gridBagConstraints24.gridx = 1;
			gridBagConstraints24.gridy = 7;
			gridBagConstraints24.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints24.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints24.weightx = 1.0;
			gridBagConstraints24.insets = new java.awt.Insets(0, 4, 0, 0);
			// Add order does not match grid order; rows 5 and 6 add the field before its label.
			// Placement comes only from gridx and gridy.
			formPanel.add(getTitleLabel(), gridBagConstraints);
			formPanel.add(getSubtitleLabel(), gridBagConstraints2);
			formPanel.add(getNameLabel(), gridBagConstraints5);
			formPanel.add(getNameField(), gridBagConstraints7);
			formPanel.add(getRepresentativeLabel(), gridBagConstraints9);
			formPanel.add(getRepresentativeField(), gridBagConstraints11);
			formPanel.add(getRepresentativeIntroLabel(), gridBagConstraints13);
			formPanel.add(getDomicilioField(), gridBagConstraints15);
			formPanel.add(getDomicilioLabel(), gridBagConstraints17);
			formPanel.add(getRegisterNumberField(), gridBagConstraints19);
			formPanel.add(getRegisterLabel(), gridBagConstraints21);
			formPanel.add(getPlaceLabel(), gridBagConstraints23);
			formPanel.add(getPlaceField(), gridBagConstraints24);
		}
		return formPanel;
	}

	/**
	 * This method initializes LabelLuogo property
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getPlaceLabel() {
		if (placeLabel == null) {
			placeLabel = new javax.swing.JLabel();
			placeLabel.setName("LabelLuogo");
			placeLabel.setText("Luogo e data");
		}
		return placeLabel;
	}

	/**
	 * This method initializes LabelName property
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getNameLabel() {
		if (nameLabel == null) {
			nameLabel = new javax.swing.JLabel();
			nameLabel.setName("LabelName");
			nameLabel.setText("Io sottoscritto(a)");
		}
		return nameLabel;
	}

	/**
	 * This method initializes LabelNoRegistro property
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getRegisterLabel() {
		if (registerLabel == null) {
			registerLabel = new javax.swing.JLabel();
			registerLabel.setName("LabelNoRegistro");
			registerLabel.setText("Numero registro:");
		}
		return registerLabel;
	}

	/**
	 * This method initializes LabelRappresentante property
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getRepresentativeLabel() {
		if (representativeLabel == null) {
			representativeLabel = new javax.swing.JLabel();
			representativeLabel.setName("LabelRappresentante");
			representativeLabel
					.setText("dichiaro che il mio rappresentante in Svizzera ad ogni effetto fiscale");
		}
		return representativeLabel;
	}

	/**
	 * This method initializes LabelRappresentante1 property
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getRepresentativeIntroLabel() {
		if (representativeIntroLabel == null) {
			representativeIntroLabel = new javax.swing.JLabel();
			representativeIntroLabel.setName("LabelRappresentante1");
			representativeIntroLabel.setText("è il (la) signor(a)");
		}
		return representativeIntroLabel;
	}

	/**
	 * This method initializes LabelRappresentante11 property
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getDomicilioLabel() {
		if (domicilioLabel == null) {
			domicilioLabel = new javax.swing.JLabel();
			domicilioLabel.setName("LabelRappresentante11");
			domicilioLabel.setText("domiciliato(a) a");
		}
		return domicilioLabel;
	}

	/**
	 * This method initializes Procura property
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getTitleLabel() {
		// Main title, stored in procuraLabel. Centred text alignment matters because its
		// constraints stretch it across both columns.
		if (procuraLabel == null) {
			procuraLabel = new javax.swing.JLabel();
			procuraLabel.setName("Procura");
			procuraLabel.setText("PROCURA DOMICILIATI ALL'ESTERO");
			procuraLabel
					.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			procuraLabel
					.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		}
		return procuraLabel;
	}

	private void buildLayout() {
		// Passes the help text, footer and form title strings to the FormsMainPanel base, sets the
		// component name and visible title, then adds the content pane with the
		// BorderLayout.CENTER constraint.
		this.setHelpText("Note");
		this.setFooterText("RepresentanteDialog");
		this.setFormTitle("domicilio_estero");
		this.setName("ProcuraStranieriDialog");
		this.setTitle("Procura / Rappresentanza per domiciliati all'estero");
		this.add(getDialogContentPane(), java.awt.BorderLayout.CENTER);
	}

}
