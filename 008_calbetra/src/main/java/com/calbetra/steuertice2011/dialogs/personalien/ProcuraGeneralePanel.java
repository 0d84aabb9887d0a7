/*
 * Builds the Swing form for a general power of attorney for tax matters. The form has a title, the
 * signer's identity fields, a free-text area for who receives the power, a fixed Italian grant
 * text, a register number and a place-and-date field. Only the no-argument constructor calls
 * initLayout, which stacks these pieces in one GridBagLayout column ordered by gridy. Each child
 * comes from a lazy getter that creates the component on first call and caches it in its field.
 * Callers fill the input area and place field through load from a ModelContext, and read them back
 * through getInputValue and getPlace.
 */
package com.calbetra.steuertice2011.dialogs.personalien;

import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ProcuraGeneralePanel extends JPanel {

	private static final long serialVersionUID = -3992031557766715382L;

	/**
	 * Each component field starts null and is filled by its getter on first call. Code must go
	 * through the getters, so that the one instance placed in the layout is also the one that load
	 * writes and getPlace and getInputValue read; a Swing component can have only one parent.
	 */
	private IFTextField nameField = null;

	private JPanel identityPanel = null;

	private JPanel registerPanel = null;

	private JPanel placePanel = null;

	private JLabel registerLabel = null;

	private JLabel titleLabel = null;

	private JLabel nameLabel = null;

	private IFTextField placeField = null;

	private JLabel placeLabel = null;

	private JLabel subtitleLabel = null;

	private JTextArea descriptionArea = null;

	private IFTextArea inputArea = null;

	private IFTextField registerField = null;

	private JScrollPane inputScrollPane = null;

	private JLabel grantLabel = null;
	private IFTextField secondIdentityField = null;

	/**
	 * Builds the whole form here, so later getter calls return components that are already placed.
	 */
	public ProcuraGeneralePanel() {
		super();
		initLayout();
	}

	/**
	 * This constructor and the next two only pass their arguments to JPanel and never call
	 * initLayout, so a panel made through them has no child components.
	 */
	public ProcuraGeneralePanel(LayoutManager layout) {
		super(layout);
	}

	public ProcuraGeneralePanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public ProcuraGeneralePanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	private IFTextField getPlaceField() {
		if (placeField == null) {
			placeField = new IFTextField();
			placeField.setName("FieldLuogo");
			placeField.setColumns(18);
		}
		return placeField;
	}

	/**
	 * Goes through the getter, so it does not fail on a panel whose layout was never built; in
	 * that case it reads a field that was never shown.
	 */
	public Object getPlace() {
		return getPlaceField().getValue();
	}

	private IFTextField getNameField() {
		if (nameField == null) {
			nameField = new IFTextField();
			nameField.setName("FieldName");
			nameField.setUpdateMode(2);
			// The name field is given a model id and is not written by load, which sets only the
			// input area and the place field.
			nameField.setModelId("ProcIdentification1");
			nameField.setColumns(40);
		}
		return nameField;
	}

	private JLabel getGrantLabel() {
		if (grantLabel == null) {
			grantLabel = new JLabel();
			grantLabel.setName("JLabel");
			grantLabel.setText("conferisce procura al(la):");
		}
		return grantLabel;
	}

	private JPanel getIdentityPanel() {
		if (identityPanel == null) {
			// The identity panel stacks the label, the name field and the second identity field in
			// column 0, rows 0 to 2. Both fields fill horizontally with weightx 1, so they widen
			// with the panel while the label keeps its preferred size.
			GridBagConstraints secondIdentityConstraints = new GridBagConstraints();
			identityPanel = new JPanel();
			identityPanel.setName("JPanel1");
			identityPanel.setLayout(new GridBagLayout());
			GridBagConstraints labelConstraints = new GridBagConstraints();
			labelConstraints.gridx = 0;
			labelConstraints.gridy = 0;
			labelConstraints.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints nameConstraints = new GridBagConstraints();
			nameConstraints.gridx = 0;
			nameConstraints.gridy = 1;
			nameConstraints.fill = GridBagConstraints.HORIZONTAL;
			nameConstraints.weightx = 1.0D;
			nameConstraints.insets = new Insets(4, 0, 0, 0);
			secondIdentityConstraints.gridx = 0;
			secondIdentityConstraints.gridy = 2;
			secondIdentityConstraints.weightx = 1.0;
			secondIdentityConstraints.fill = GridBagConstraints.HORIZONTAL;
			secondIdentityConstraints.insets = new Insets(4, 0, 0, 0);
			// GridBagLayout copies the constraints when add is called, so the anchor must be set
			// before the add on the next line to take effect.
			labelConstraints.anchor = GridBagConstraints.WEST;
			identityPanel.add(getNameLabel(), labelConstraints);
			identityPanel.add(getNameField(), nameConstraints);
			identityPanel.add(getSecondIdentityField(), secondIdentityConstraints);
		}
		return identityPanel;
	}

	private JPanel getRegisterPanel() {
		if (registerPanel == null) {
			registerPanel = new JPanel();
			registerPanel.setName("JPanel3");
			registerPanel.setLayout(new GridBagLayout());
			GridBagConstraints labelConstraints = new GridBagConstraints();
			labelConstraints.gridx = 0;
			labelConstraints.gridy = 0;
			labelConstraints.insets = new Insets(0, 0, 0, 4);
			// fieldConstraints keeps the default fill NONE. The register field therefore stays at
			// its 18-column preferred width, pinned west, and weightx 1 only hands the spare width
			// to its cell; the label has weightx 0 and never grows.
			GridBagConstraints fieldConstraints = new GridBagConstraints();
			fieldConstraints.gridx = 1;
			fieldConstraints.gridy = 0;
			fieldConstraints.anchor = GridBagConstraints.WEST;
			fieldConstraints.insets = new Insets(0, 0, 0, 0);
			fieldConstraints.weightx = 1.0D;
			labelConstraints.anchor = GridBagConstraints.WEST;
			labelConstraints.weightx = 0.0D;
			registerPanel.add(getRegisterLabel(), labelConstraints);
			registerPanel.add(getRegisterField(), fieldConstraints);
		}
		return registerPanel;
	}

	private JPanel getPlacePanel() {
		if (placePanel == null) {
			placePanel = new JPanel();
			placePanel.setName("JPanel4");
			placePanel.setLayout(new GridBagLayout());
			GridBagConstraints labelConstraints = new GridBagConstraints();
			labelConstraints.gridx = 0;
			labelConstraints.gridy = 0;
			labelConstraints.anchor = GridBagConstraints.WEST;
			labelConstraints.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints fieldConstraints = new GridBagConstraints();
			fieldConstraints.gridx = 1;
			fieldConstraints.gridy = 0;
			// The place field fills its cell and takes all spare width, unlike the register field.
			fieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			fieldConstraints.anchor = GridBagConstraints.WEST;
			fieldConstraints.weightx = 1.0;
			fieldConstraints.insets = new Insets(0, 0, 0, 0);
			placePanel.add(getPlaceLabel(), labelConstraints);
			placePanel.add(getPlaceField(), fieldConstraints);
		}
		return placePanel;
	}

	private JScrollPane getInputScrollPane() {
		if (inputScrollPane == null) {
			inputScrollPane = new JScrollPane();
			inputScrollPane.setName("JScrollPane1");
			// With horizontal scrolling off and line wrapping on in the input area, long lines
			// wrap at the viewport edge.
			inputScrollPane
					.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

			// The nested getter call does not recurse again, because the field is already assigned
			// and the call returns it at once.
			getInputScrollPane().setViewportView(getInputArea());
		}
		return inputScrollPane;
	}

	private JLabel getPlaceLabel() {
		if (placeLabel == null) {
			placeLabel = new JLabel();
			placeLabel.setName("LabelLuogo");
			placeLabel.setText("Luogo e data");
		}
		return placeLabel;
	}

	private JLabel getNameLabel() {
		if (nameLabel == null) {
			nameLabel = new JLabel();
			nameLabel.setName("LabelName");
			nameLabel.setText("Il (La) sottoscritto(a)");
		}
		return nameLabel;
	}

	private JLabel getRegisterLabel() {
		if (registerLabel == null) {
			registerLabel = new JLabel();
			registerLabel.setName("LabelNoRegistro");
			registerLabel.setText("Numero registro:");
		}
		return registerLabel;
	}

	public Object getInputValue() {
		return getInputArea().getValue();
	}

	private JTextArea getDescriptionArea() {
		if (descriptionArea == null) {
			descriptionArea = new JTextArea();
			descriptionArea.setName("TextAreaDesc2");
			descriptionArea.setLineWrap(true);
			descriptionArea.setOpaque(false);
			descriptionArea.setWrapStyleWord(true);
			descriptionArea
					.setText("perché abbia a rappresentarlo(a), con esplicita facoltà di sostituzione, in tutte le pratiche di natura fiscale: con facoltà di ricevere atti, comunicazioni, citazioni e notifiche, di compiere ogni e qualsiasi atto contemplato dalla Legge tributaria ticinese e dalla Legge federale sull'imposta federale diretta, come pure di ricevere e compiere ogni atto relativo all'incasso.");
			// The fixed text is shown in a text area that is disabled, non-editable and
			// transparent. The black disabled colour replaces the usual grey, setOpaque(false)
			// lets the panel background show through, and word wrap reflows the text to the width
			// the layout gives it.
			descriptionArea.setDisabledTextColor(Color.black);
			descriptionArea.setEditable(false);
			descriptionArea.setEnabled(false);
		}
		return descriptionArea;
	}

	private IFTextArea getInputArea() {
		if (inputArea == null) {
			inputArea = new IFTextArea();
			inputArea.setName("TextAreaInputDesc");
			inputArea.setLineWrap(true);
			inputArea.setWrapStyleWord(true);
			inputArea.setRawValue(true);
			// Two rows set the preferred height of the input area inside its scroll pane. The
			// viewport sizes its view during layout, so these fixed bounds do not decide the
			// visible size.
			inputArea.setRows(2);
			inputArea.setBounds(0, 0, 537, 20);
		}
		return inputArea;
	}

	private IFTextField getRegisterField() {
		if (registerField == null) {
			registerField = new IFTextField();
			registerField.setName("TextFieldNoRegistro");
			registerField.setUpdateMode(2);
			registerField.setModelId("RegNum");
			registerField.setColumns(18);
		}
		return registerField;
	}

	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("Title1");
			// "sansserif" is a Java logical font name, so it resolves on every platform; the title
			// is 18 point and the subtitle 14.
			titleLabel.setFont(new Font("sansserif", Font.PLAIN, 18));
			titleLabel.setText("PROCURA GENERALE");
		}
		return titleLabel;
	}

	private JLabel getSubtitleLabel() {
		if (subtitleLabel == null) {
			subtitleLabel = new JLabel();
			subtitleLabel.setName("Title2");
			subtitleLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
			subtitleLabel.setFont(new Font("sansserif", Font.PLAIN, 14));
			subtitleLabel.setText("per pratiche di natura fiscale");
		}
		return subtitleLabel;
	}

	/**
	 * The rows by gridy are: 0 title, 1 subtitle, 2 identity panel, 3 grant label, 4 input scroll
	 * pane, 5 description, 6 register panel, 7 place panel. Position comes only from gridx and
	 * gridy, so the order of the add calls does not move anything, but each constraint object must
	 * be complete before its add.
	 */
	private void initLayout() {
		setName("ProcuraGeneralePanel");
		setLayout(new GridBagLayout());
		GridBagConstraints identityConstraints = new GridBagConstraints();
		identityConstraints.gridx = 0;
		identityConstraints.gridy = 2;
		identityConstraints.fill = GridBagConstraints.HORIZONTAL;
		identityConstraints.weightx = 1.0;
		identityConstraints.insets = new Insets(4, 12, 4, 12);
		add(getIdentityPanel(), identityConstraints);
		GridBagConstraints descriptionConstraints = new GridBagConstraints();
		descriptionConstraints.gridx = 0;
		descriptionConstraints.gridy = 5;
		descriptionConstraints.fill = GridBagConstraints.HORIZONTAL;
		descriptionConstraints.weightx = 1.0;
		descriptionConstraints.insets = new Insets(4, 12, 4, 12);
		add(getDescriptionArea(), descriptionConstraints);
		GridBagConstraints registerConstraints = new GridBagConstraints();
		registerConstraints.gridx = 0;
		registerConstraints.gridy = 6;
		registerConstraints.fill = GridBagConstraints.HORIZONTAL;
		registerConstraints.weightx = 1.0;
		// Rows 4 and 6 are the only ones with weighty 1, so spare height is split between them:
		// with 100 spare pixels each gets 50. The register panel only fills horizontally, so its
		// share stays empty space, while the input scroll pane in row 4 fills BOTH and grows.
		registerConstraints.weighty = 1.0;
		registerConstraints.insets = new Insets(4, 12, 4, 12);
		GridBagConstraints placeConstraints = new GridBagConstraints();
		placeConstraints.gridx = 0;
		placeConstraints.gridy = 7;
		placeConstraints.fill = GridBagConstraints.HORIZONTAL;
		placeConstraints.weightx = 1.0;
		placeConstraints.insets = new Insets(4, 12, 4, 12);
		GridBagConstraints titleConstraints = new GridBagConstraints();
		titleConstraints.gridx = 0;
		titleConstraints.gridy = 0;
		// The title has no fill and weightx 0, so the default CENTER anchor centres it in the
		// column.
		titleConstraints.insets = new Insets(12, 12, 4, 12);
		add(getTitleLabel(), titleConstraints);
		GridBagConstraints subtitleConstraints = new GridBagConstraints();
		subtitleConstraints.gridx = 0;
		subtitleConstraints.gridy = 1;
		// The subtitle fills only vertically, so it also stays centred horizontally.
		subtitleConstraints.fill = GridBagConstraints.VERTICAL;
		subtitleConstraints.insets = new Insets(4, 4, 12, 4);
		add(getSubtitleLabel(), subtitleConstraints);
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 4;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.weightx = 1.0D;
		gridBagConstraints4.weighty = 1.0D;
		gridBagConstraints4.insets = new Insets(4, 12, 4, 12);
		GridBagConstraints grantConstraints = new GridBagConstraints();
		grantConstraints.gridx = 0;
		grantConstraints.gridy = 3;
		grantConstraints.anchor = GridBagConstraints.WEST;
		grantConstraints.insets = new Insets(4, 12, 4, 12);
		add(getRegisterPanel(), registerConstraints);
		add(getPlacePanel(), placeConstraints);
		add(getInputScrollPane(), gridBagConstraints4);
		add(getGrantLabel(), grantConstraints);
	}

	/**
	 * Copies two temporary values into the form. The key prefix + "PG_Nome" goes to the input area
	 * and prefix + "PG_LuogoData" to the place field; with prefix "A" the keys are "APG_Nome" and
	 * "APG_LuogoData". The name, register and second identity fields are not touched here, and a
	 * null context throws because it is dereferenced directly.
	 */
	public void load(String prefix, ModelContext context) {
		getInputArea().setValue(context.getTempValue(prefix + "PG_Nome"));
		getPlaceField().setValue(context.getTempValue(prefix + "PG_LuogoData"));
	}

	private IFTextField getSecondIdentityField() {
		if (secondIdentityField == null) {
			secondIdentityField = new IFTextField();
			// The second identity field gets its own model id but no component name and no column
			// count. Its width comes from the HORIZONTAL fill in the identity panel.
			secondIdentityField.setModelId("ProcIdentification2");
			secondIdentityField
					.setUpdateMode(2);
		}
		return secondIdentityField;
	}
}
