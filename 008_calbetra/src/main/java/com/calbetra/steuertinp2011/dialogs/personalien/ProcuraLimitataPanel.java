/*
 * Builds the Swing form for a limited power of attorney in tax matters. It shows a centred title
 * and subtitle, then a single column that alternates fixed wording with inputs for the signer's
 * name, the representative, the practices covered, the register number, and place and date. Each
 * child is created by a private getter the first time it is called and cached in a field, so
 * repeated calls return the same instance. Only the no-argument constructor runs buildLayout. The
 * name and register number fields carry model ids; the representative, practices and place inputs
 * have none, are seeded by loadFromBundle and are read back through the public get...Value
 * methods.
 */
package com.calbetra.steuertinp2011.dialogs.personalien;

import com.calbetra.model.ModelContext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

public class ProcuraLimitataPanel extends com.calbetra.swing.IFPanel {

	private static final long serialVersionUID = 7679307885301821832L;
	/**
	 * Every component field starts null and is filled the first time its getter runs, so code
	 * should reach components through the getters rather than these fields.
	 */
	private com.calbetra.swing.IFTextField nameField = null;
	private javax.swing.JPanel namePanel = null;
	private javax.swing.JPanel registerNumberPanel = null;
	private javax.swing.JPanel placeDatePanel = null;
	private javax.swing.JLabel nameLabel = null;
	private javax.swing.JLabel titleLabel = null;
	private javax.swing.JLabel subtitleLabel = null;
	private com.calbetra.swing.IFTextField placeField = null;
	private javax.swing.JLabel placeLabel = null;
	private javax.swing.JLabel registerLabel = null;
	private javax.swing.JTextArea descriptionArea = null;
	private com.calbetra.swing.IFTextArea inputDescriptionArea = null;
	private com.calbetra.swing.IFTextField registerNumberField = null;
	private javax.swing.JScrollPane inputScrollPane = null;
	private javax.swing.JLabel representativeLabel = null;
	private javax.swing.JTextArea descriptionArea2 = null;
	private com.calbetra.swing.IFTextArea practicesArea = null;
	private javax.swing.JScrollPane practicesScrollPane = null;

	public ProcuraLimitataPanel() {
		super();
		// buildLayout installs its own GridBagLayout, so whatever layout super() set up is
		// replaced.
		buildLayout();
	}

	/**
	 * Keeps the given layout and builds no components, unlike the no-argument constructor. Calling
	 * a getter later creates the component but does not add it to this panel.
	 */
	public ProcuraLimitataPanel(LayoutManager layout) {
		super(layout);
	}

	public ProcuraLimitataPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * Place-and-date field with no model id; its value comes from loadFromBundle or user input and
	 * is read back with getPlaceValue.
	 */
	private com.calbetra.swing.IFTextField getPlaceField() {
		if (placeField == null) {
			placeField = new com.calbetra.swing.IFTextField();
			placeField.setName("FieldLuogo");
			placeField.setColumns(18);
		}
		return placeField;
	}

	/**
	 * Because the getter creates the field on demand, this also works on a panel built without
	 * buildLayout, where the field is never on screen.
	 */
	public Object getPlaceValue() {
		return getPlaceField().getValue();
	}

	private com.calbetra.swing.IFTextField getNameField() {
		if (nameField == null) {
			nameField = new com.calbetra.swing.IFTextField();
			nameField.setName("FieldName");
			// Bound to model id ProcIdentificationEM with update mode 2, the same mode the
			// register number field uses. Its 40 columns give it more than twice the preferred
			// width of the 18-column place and register fields.
			nameField
					.setUpdateMode(2);
			nameField.setModelId("ProcIdentificationEM");
			nameField.setColumns(40);
		}
		return nameField;
	}

	private javax.swing.JLabel getRepresentativeLabel() {
		if (representativeLabel == null) {
			representativeLabel = new javax.swing.JLabel();
			representativeLabel.setName("JLabel");
			representativeLabel.setText("conferisce procura al(la)");
		}
		return representativeLabel;
	}

	/**
	 * Puts label and field side by side in one row. Only the field has weightx 1 and horizontal
	 * fill, so widening the panel stretches the field while the label keeps its preferred width.
	 * The label's 4-pixel right inset and the field's 4-pixel left inset make an 8-pixel gap.
	 */
	private javax.swing.JPanel getNamePanel() {
		if (namePanel == null) {
			namePanel = new javax.swing.JPanel();
			namePanel.setName("JPanel1");
			namePanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new java.awt.Insets(0, 4, 0, 0);
			namePanel.add(getNameLabel(), gridBagConstraints);
			namePanel.add(getNameField(), gridBagConstraints1);
		}
		return namePanel;
	}

	/**
	 * Same label-and-field row as the name panel, but the field uses fill NONE with anchor WEST.
	 * It keeps its 18-column width at the left, and its weight of 1.0 only hands the spare width
	 * to empty space on its right. The field has no left inset, so the gap is just the label's 4
	 * pixels.
	 */
	private javax.swing.JPanel getRegisterNumberPanel() {
		if (registerNumberPanel == null) {
			registerNumberPanel = new javax.swing.JPanel();
			registerNumberPanel.setName("JPanel3");
			registerNumberPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 0);
			registerNumberPanel.add(getRegisterLabel(), gridBagConstraints);
			registerNumberPanel.add(getRegisterNumberField(),
					gridBagConstraints1);
		}
		return registerNumberPanel;
	}

	/**
	 * Label-and-field row for place and date. The field stretches like the name field, but with
	 * zero insets on the field the gap to the label is only the label's 4-pixel right inset.
	 */
	private javax.swing.JPanel getPlaceDatePanel() {
		if (placeDatePanel == null) {
			placeDatePanel = new javax.swing.JPanel();
			placeDatePanel.setName("JPanel4");
			placeDatePanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 0);
			placeDatePanel.add(getPlaceLabel(), gridBagConstraints);
			placeDatePanel.add(getPlaceField(), gridBagConstraints1);
		}
		return placeDatePanel;
	}

	private javax.swing.JScrollPane getInputScrollPane() {
		if (inputScrollPane == null) {
			inputScrollPane = new javax.swing.JScrollPane();
			inputScrollPane.setName("JScrollPane1");
			inputScrollPane
					.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// The field is assigned before this nested getter call, so the call returns the same
			// pane instead of recursing. With the horizontal bar disabled and line wrap on in the
			// area, text wraps at the viewport width and only a vertical bar can appear.
			getInputScrollPane().setViewportView(getInputDescriptionArea());
		}
		return inputScrollPane;
	}

	private javax.swing.JScrollPane getPracticesScrollPane() {
		if (practicesScrollPane == null) {
			practicesScrollPane = new javax.swing.JScrollPane();
			practicesScrollPane.setName("JScrollPane3");
			// Same nested-getter pattern as the input scroll pane; here both scroll-bar policies
			// keep their defaults.
			getPracticesScrollPane().setViewportView(getPracticesArea());
		}
		return practicesScrollPane;
	}

	private javax.swing.JLabel getPlaceLabel() {
		if (placeLabel == null) {
			placeLabel = new javax.swing.JLabel();
			placeLabel.setName("LabelLuogo");
			placeLabel.setText("Luogo e data");
		}
		return placeLabel;
	}

	private javax.swing.JLabel getNameLabel() {
		if (nameLabel == null) {
			nameLabel = new javax.swing.JLabel();
			nameLabel.setName("LabelName");
			nameLabel.setText("Il (La) sottoscritto(a)");
		}
		return nameLabel;
	}

	private javax.swing.JLabel getRegisterLabel() {
		if (registerLabel == null) {
			registerLabel = new javax.swing.JLabel();
			registerLabel.setName("LabelNoRegistro");
			registerLabel.setText("Numero registro:");
		}
		return registerLabel;
	}


	/**
	 * This getter and the next read through IFTextArea.getValue on areas set to raw-value mode.
	 * They create the areas on demand if the layout has not been built.
	 */
	public Object getPracticesValue() {
		return getPracticesArea().getValue();
	}

	public Object getInputValue() {
		return getInputDescriptionArea().getValue();
	}

	/**
	 * Fixed wording shown as a wrapping text area rather than a label, so it word-wraps to the
	 * column width. It is non-editable and disabled so it cannot be changed. The disabled text
	 * colour is set to black so it does not render greyed out, and non-opaque lets the panel
	 * background show through.
	 */
	private javax.swing.JTextArea getDescriptionArea() {
		if (descriptionArea == null) {
			descriptionArea = new javax.swing.JTextArea();
			descriptionArea.setName("TextAreaDesc2");
			descriptionArea.setLineWrap(true);
			descriptionArea.setOpaque(false);
			descriptionArea.setWrapStyleWord(true);
			descriptionArea
					.setText("perché abbia a rappresentarlo(a), con esplicita facoltà di sostituzione, nella(e) seguente(i) pratica(che) di natura fiscale:");
			descriptionArea.setDisabledTextColor(java.awt.Color.black);
			descriptionArea.setEditable(false);
			descriptionArea.setEnabled(false);
		}
		return descriptionArea;
	}

	/**
	 * Second fixed paragraph, configured exactly like getDescriptionArea. It sits in grid row 7,
	 * below the practices area.
	 */
	private javax.swing.JTextArea getDescriptionArea2() {
		if (descriptionArea2 == null) {
			descriptionArea2 = new javax.swing.JTextArea();
			descriptionArea2.setName("TextAreaDesc21");
			descriptionArea2.setLineWrap(true);
			descriptionArea2.setOpaque(false);
			descriptionArea2.setWrapStyleWord(true);
			descriptionArea2
					.setText("con facoltà di ricevere atti, comunicazioni, citazioni e notifiche, di compiere ogni e qualsiasi atto contemplato dalla Legge tributaria ticinese e dalla Legge federale sull'imposta federale diretta.");
			descriptionArea2.setDisabledTextColor(java.awt.Color.black);
			descriptionArea2.setEditable(false);
			descriptionArea2.setEnabled(false);
		}
		return descriptionArea2;
	}

	/**
	 * Free-text area for the representative, placed in grid row 4 under the "conferisce procura
	 * al(la)" label. It is three rows high inside the input scroll pane, and loadFromBundle fills
	 * it from the PL_Nome key.
	 */
	private com.calbetra.swing.IFTextArea getInputDescriptionArea() {
		if (inputDescriptionArea == null) {
			inputDescriptionArea = new com.calbetra.swing.IFTextArea();
			inputDescriptionArea.setName("TextAreaInputDesc");
			inputDescriptionArea.setLineWrap(true);
			inputDescriptionArea.setWrapStyleWord(true);
			inputDescriptionArea.setRawValue(true);
			inputDescriptionArea.setRows(3);
			inputDescriptionArea.setBounds(0, 0, 525, 78);
		}
		return inputDescriptionArea;
	}
	
	/**
	 * Three-row area for the practices the power of attorney covers, filled from the PL_Pratica
	 * key. It is set up like the input area except for its initial bounds.
	 */
	private com.calbetra.swing.IFTextArea getPracticesArea() {
		if (practicesArea == null) {
			practicesArea = new com.calbetra.swing.IFTextArea();
			practicesArea.setName("TextAreaPratiche");
			practicesArea.setLineWrap(true);
			practicesArea.setWrapStyleWord(true);
			practicesArea.setRawValue(true);
			practicesArea.setRows(3);
			practicesArea.setBounds(0, 0, 156, 116);
		}
		return practicesArea;
	}

	private com.calbetra.swing.IFTextField getRegisterNumberField() {
		if (registerNumberField == null) {
			registerNumberField = new com.calbetra.swing.IFTextField();
			registerNumberField.setName("TextFieldNoRegistro");
			registerNumberField
					.setUpdateMode(2);
			// Bound to model id RegNum with the same update mode 2 as the name field.
			registerNumberField.setModelId("RegNum");
			registerNumberField.setColumns(18);
		}
		return registerNumberField;
	}

	private javax.swing.JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new javax.swing.JLabel();
			titleLabel.setName("Title1");
			// Font style 0 is Font.PLAIN; the title is 18 points and the subtitle 14.
			titleLabel.setFont(new java.awt.Font("sansserif", 0, 18));
			titleLabel.setText("PROCURA LIMITATA");
		}
		return titleLabel;
	}

	private javax.swing.JLabel getSubtitleLabel() {
		if (subtitleLabel == null) {
			subtitleLabel = new javax.swing.JLabel();
			subtitleLabel.setName("Title2");
			subtitleLabel.setAlignmentX(0.5F);
			subtitleLabel.setFont(new java.awt.Font("sansserif", 0, 14));
			subtitleLabel.setText("per pratiche di natura fiscale");
		}
		return subtitleLabel;
	}

	/**
	 * Places every component in column 0 of a GridBagLayout, one per row from 0 (title) to 9
	 * (place and date). Constraints are built and added out of row order, and position comes only
	 * from each gridy, so reorder the form by changing gridy values, not add calls. Rows 4, 6 and
	 * 8 carry weighty 1.0 and share spare height equally. The two scroll panes fill their share;
	 * the register row fills only horizontally and is centred in its share.
	 */
	private void buildLayout() {
		this.setName("ProcuraGeneralePanel");
		this.setLayout(new GridBagLayout());
		this.setSize(537, 479);
		java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// Row 2 holds the name panel. All content rows use 12-pixel side insets so their left
		// edges line up.
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new java.awt.Insets(4, 12, 4, 12);
		this.add(getNamePanel(), gridBagConstraints);
		java.awt.GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
		gridBagConstraints27.gridx = 0;
		gridBagConstraints27.gridy = 5;
		gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints27.weightx = 1.0D;
		gridBagConstraints27.insets = new java.awt.Insets(4, 12, 4, 12);
		this.add(getDescriptionArea(), gridBagConstraints27);
		java.awt.GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.gridx = 0;
		// Row 8 constraints for the register number panel, used near the end of the method.
		// weighty gives this row a third of the spare height even though it only fills
		// horizontally.
		gridBagConstraints18.gridy = 8;
		gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints18.weightx = 1.0;
		gridBagConstraints18.weighty = 1.0D;
		gridBagConstraints18.insets = new java.awt.Insets(4, 12, 4, 12);
		java.awt.GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
		gridBagConstraints30.gridx = 0;
		// Row 9 holds place and date, the last row, with no vertical weight.
		gridBagConstraints30.gridy = 9;
		gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints30.weightx = 1.0D;
		gridBagConstraints30.insets = new java.awt.Insets(4, 12, 4, 12);
		this.add(getPlaceDatePanel(), gridBagConstraints30);
		java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		// Rows 0 and 1 have no fill or horizontal weight, so the default CENTER anchor centres the
		// title and subtitle across the column.
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.insets = new java.awt.Insets(12, 12, 4, 12);
		this.add(getTitleLabel(), gridBagConstraints3);
		java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints4.insets = new java.awt.Insets(4, 4, 12, 4);
		this.add(getSubtitleLabel(), gridBagConstraints4);
		java.awt.GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 0;
		// Row 4 holds the scroll pane with the representative area, filling both directions.
		gridBagConstraints14.gridy = 4;
		gridBagConstraints14.fill = GridBagConstraints.BOTH;
		gridBagConstraints14.weightx = 1.0;
		gridBagConstraints14.weighty = 1.0D;
		gridBagConstraints14.insets = new java.awt.Insets(4, 12, 4, 12);
		java.awt.GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.gridx = 0;
		// Row 3 holds the "conferisce procura al(la)" label, anchored top-left and not stretched.
		gridBagConstraints17.gridy = 3;
		gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints17.insets = new java.awt.Insets(4, 12, 4, 12);
		java.awt.GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 7;
		gridBagConstraints21.fill = GridBagConstraints.BOTH;
		gridBagConstraints21.weightx = 1.0;
		gridBagConstraints21.insets = new java.awt.Insets(4, 12, 4, 12);
		this.add(getDescriptionArea2(), gridBagConstraints21);
		java.awt.GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		gridBagConstraints24.gridx = 0;
		// Row 6 holds the practices scroll pane, with the same fill and weights as row 4.
		gridBagConstraints24.gridy = 6;
		gridBagConstraints24.fill = GridBagConstraints.BOTH;
		gridBagConstraints24.weightx = 1.0;
		gridBagConstraints24.weighty = 1.0D;
		gridBagConstraints24.insets = new java.awt.Insets(4, 12, 4, 12);
		// These four adds use constraints prepared above; the components land in rows 8, 4, 3 and
		// 6 respectively.
		this.add(getRegisterNumberPanel(), gridBagConstraints18);
		this.add(getInputScrollPane(), gridBagConstraints14);
		this.add(getRepresentativeLabel(), gridBagConstraints17);
		this.add(getPracticesScrollPane(), gridBagConstraints24);
	}
	
	/**
	 * Copies three temporary values from the model context into the representative, practices and
	 * place inputs. Each key is the scenario name followed by a fixed suffix; for example,
	 * scenario "S1" reads "S1PL_Nome", "S1PL_Pratica" and "S1PL_LuogoData". modelContext must be
	 * non-null, and the name and register number fields are not touched here.
	 */
	public void loadFromBundle(String scenarioName, ModelContext modelContext)
	{
		getInputDescriptionArea().setValue(modelContext.getTempValue(scenarioName + "PL_Nome"));
		getPracticesArea().setValue(modelContext.getTempValue(scenarioName + "PL_Pratica"));
		getPlaceField().setValue(modelContext.getTempValue(scenarioName + "PL_LuogoData"));
	}
}
