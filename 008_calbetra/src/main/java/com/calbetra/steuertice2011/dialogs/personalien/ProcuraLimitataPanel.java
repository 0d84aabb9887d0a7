/*
 * Builds the Swing form for a limited power of attorney covering listed tax matters. Like
 * ProcuraGeneralePanel, it uses lazy cached getters and one GridBagLayout column that only the
 * no-argument constructor builds. Here the fixed grant text is split into two read-only areas with
 * an editable practices area between them, giving ten rows instead of eight. load fills the
 * recipient area, the practices area and the place field from prefixed temporary keys in a
 * ModelContext, and getInputValue, getPractices and getPlace read them back.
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

public class ProcuraLimitataPanel extends JPanel {

	private static final long serialVersionUID = 5377459878719515267L;

	/**
	 * Each component field starts null and is created once by its getter. The layout, load and the
	 * value accessors all go through the getters, so they share the same instances; a component
	 * can sit in only one parent.
	 */
	private IFTextField nameField = null;

	private JPanel identityPanel = null;

	private JPanel registerPanel = null;

	private JPanel placePanel = null;

	private JLabel nameLabel = null;
	private JLabel subtitleLabel = null;

	private IFTextField placeField = null;

	private JLabel placeLabel = null;

	private JLabel registerLabel = null;

	private JTextArea descriptionArea = null;

	private IFTextArea inputArea = null;

	private IFTextField registerField = null;

	private JScrollPane inputScrollPane = null;

	private JLabel grantLabel = null;

	private JTextArea secondDescriptionArea = null;

	private IFTextArea practicesArea = null;

	private JScrollPane practicesScrollPane = null;
	private IFTextField secondIdentityField = null;

	public ProcuraLimitataPanel() {
		super();
		initLayout();
	}

	/**
	 * This constructor and the next two only call the JPanel constructor and skip initLayout, so a
	 * panel made through them stays empty.
	 */
	public ProcuraLimitataPanel(LayoutManager layout) {
		super(layout);
	}

	public ProcuraLimitataPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public ProcuraLimitataPanel(boolean isDoubleBuffered) {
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
	 * Goes through the getter, so it does not fail even when initLayout never ran; in that case it
	 * reads a field that is not on screen.
	 */
	public Object getPlace() {
		return getPlaceField().getValue();
	}

	private IFTextField getNameField() {
		if (nameField == null) {
			nameField = new IFTextField();
			nameField.setName("FieldName");
			nameField.setUpdateMode(2);
			// The name field carries a model id and is not written by load.
			nameField.setModelId("ProcIdentification1");
			nameField.setColumns(40);
		}
		return nameField;
	}

	private JLabel getGrantLabel() {
		if (grantLabel == null) {
			grantLabel = new JLabel();
			grantLabel.setName("JLabel");
			grantLabel.setText("conferisce procura al(la)");
		}
		return grantLabel;
	}

	private JPanel getIdentityPanel() {
		if (identityPanel == null) {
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
			secondIdentityConstraints.weightx = 1.0D;
			secondIdentityConstraints.fill = GridBagConstraints.HORIZONTAL;
			secondIdentityConstraints.insets = new Insets(4, 0, 0, 0);
			// GridBagLayout copies the constraints at add time, so this anchor has to be set
			// before the label is added below.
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
			GridBagConstraints fieldConstraints = new GridBagConstraints();
			fieldConstraints.gridx = 1;
			fieldConstraints.gridy = 0;
			// With fill NONE the register field keeps its 18-column preferred width at the west
			// edge. Its weightx of 1 lets the cell, not the field, absorb the spare width.
			fieldConstraints.fill = GridBagConstraints.NONE;
			fieldConstraints.anchor = GridBagConstraints.WEST;
			fieldConstraints.weightx = 1.0D;
			fieldConstraints.insets = new Insets(0, 0, 0, 0);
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
			labelConstraints.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints fieldConstraints = new GridBagConstraints();
			fieldConstraints.gridx = 1;
			fieldConstraints.gridy = 0;
			// The place field stretches across its cell. The label has no anchor, but its column
			// has no weight, so its cell is exactly the label's width and the default centre
			// anchor places it just as west would.
			fieldConstraints.fill = GridBagConstraints.HORIZONTAL;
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
			// Horizontal scrolling is off, so the wrapped input text breaks at the viewport edge.
			inputScrollPane
					.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

			// The field is already assigned at this point, so the nested getter call returns it
			// without re-entering this block.
			getInputScrollPane().setViewportView(getInputArea());
		}
		return inputScrollPane;
	}

	private JScrollPane getPracticesScrollPane() {
		if (practicesScrollPane == null) {
			practicesScrollPane = new JScrollPane();
			practicesScrollPane.setName("JScrollPane3");

			// This pane keeps the default scroll bar policies. The practices area wraps lines, so
			// its width follows the viewport and only a vertical bar is needed for long content.
			getPracticesScrollPane().setViewportView(getPracticesArea());
		}
		return practicesScrollPane;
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

	/**
	 * Returns the practices text through the getter, so the area is created if it does not exist
	 * yet.
	 */
	public Object getPractices() {
		return getPracticesArea().getValue();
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
					.setText("perché abbia a rappresentarlo(a), con esplicita facoltà di sostituzione, nella(e) seguente(i) pratica(che) di natura fiscale:");
			// The grant text is static: the area is disabled and non-editable, its disabled colour
			// is black so it does not look greyed out, and it is transparent so the panel
			// background shows through.
			descriptionArea.setDisabledTextColor(Color.black);
			descriptionArea.setEditable(false);
			descriptionArea.setEnabled(false);
		}
		return descriptionArea;
	}

	/**
	 * The second static text block sits in row 7, below the practices area. It uses the same
	 * read-only styling as the first block, so the two read as one sentence around the practices
	 * the user enters.
	 */
	private JTextArea getSecondDescriptionArea() {
		if (secondDescriptionArea == null) {
			secondDescriptionArea = new JTextArea();
			secondDescriptionArea.setName("TextAreaDesc21");
			secondDescriptionArea.setLineWrap(true);
			secondDescriptionArea.setOpaque(false);
			secondDescriptionArea.setWrapStyleWord(true);
			secondDescriptionArea
					.setText("con facoltà di ricevere atti, comunicazioni, citazioni e notifiche, di compiere ogni e qualsiasi atto contemplato dalla Legge tributaria ticinese e dalla Legge federale sull'imposta federale diretta.");
			secondDescriptionArea.setDisabledTextColor(Color.black);
			secondDescriptionArea.setEditable(false);
			secondDescriptionArea.setEnabled(false);
		}
		return secondDescriptionArea;
	}

	private IFTextArea getInputArea() {
		if (inputArea == null) {
			inputArea = new IFTextArea();
			inputArea.setName("TextAreaInputDesc");
			inputArea.setLineWrap(true);
			inputArea.setWrapStyleWord(true);
			inputArea.setRawValue(true);
			// Three rows give the input area a taller preferred height than the two rows in the
			// general form. The viewport sizes the view during layout, so the bounds below do not
			// set the visible size.
			inputArea.setRows(3);
			inputArea.setBounds(0, 0, 525, 78);
		}
		return inputArea;
	}

	private IFTextArea getPracticesArea() {
		if (practicesArea == null) {
			practicesArea = new IFTextArea();
			practicesArea.setName("TextAreaPratiche");
			practicesArea.setLineWrap(true);
			practicesArea.setWrapStyleWord(true);
			practicesArea.setRawValue(true);
			// The practices area also asks for three rows and wraps by word. Its scroll pane in
			// row 6 fills BOTH and shares spare height, so it can grow beyond that.
			practicesArea.setRows(3);
			practicesArea.setBounds(0, 0, 156, 116);
		}
		return practicesArea;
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

	/**
	 * The title field is declared here with no initializer; as an object field it still starts
	 * null, which the getter's check relies on.
	 */
	private JLabel titleLabel;

	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("Title1");
			titleLabel.setFont(new Font("sansserif", Font.PLAIN, 18));
			titleLabel.setText("PROCURA LIMITATA");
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
	 * pane, 5 first description, 6 practices scroll pane, 7 second description, 8 register panel,
	 * 9 place panel. Placement depends only on gridx and gridy, not on the order of the add calls,
	 * but every constraint must be set before its add.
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
		registerConstraints.gridy = 8;
		registerConstraints.fill = GridBagConstraints.HORIZONTAL;
		registerConstraints.weightx = 1.0;
		// Rows 4, 6 and 8 each have weighty 1, so spare height is split three ways: 90 spare
		// pixels give each row 30. The register panel fills only horizontally, so its share is
		// empty space, while both scroll panes fill BOTH and grow.
		registerConstraints.weighty = 1.0;
		registerConstraints.insets = new Insets(4, 12, 4, 12);
		GridBagConstraints placeConstraints = new GridBagConstraints();
		placeConstraints.gridx = 0;
		placeConstraints.gridy = 9;
		placeConstraints.fill = GridBagConstraints.HORIZONTAL;
		placeConstraints.weightx = 1.0;
		placeConstraints.insets = new Insets(4, 12, 4, 12);
		add(getPlacePanel(), placeConstraints);
		GridBagConstraints titleConstraints = new GridBagConstraints();
		titleConstraints.gridx = 0;
		titleConstraints.gridy = 0;
		titleConstraints.insets = new Insets(12, 12, 4, 12);
		add(getTitleLabel(), titleConstraints);
		GridBagConstraints subtitleConstraints = new GridBagConstraints();
		subtitleConstraints.gridx = 0;
		subtitleConstraints.gridy = 1;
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
		// NORTHWEST keeps the grant label at the top-left of its cell if the row ends up taller
		// than the label.
		grantConstraints.anchor = GridBagConstraints.NORTHWEST;
		grantConstraints.insets = new Insets(4, 12, 4, 12);
		GridBagConstraints secondDescriptionConstraints = new GridBagConstraints();
		secondDescriptionConstraints.gridx = 0;
		secondDescriptionConstraints.gridy = 7;
		// The second description fills BOTH but has weighty 0, so its row stays at the area's
		// preferred height and the fill only stretches it across the width.
		secondDescriptionConstraints.fill = GridBagConstraints.BOTH;
		secondDescriptionConstraints.weightx = 1.0D;
		secondDescriptionConstraints.insets = new Insets(4, 12, 4, 12);
		add(getSecondDescriptionArea(), secondDescriptionConstraints);
		GridBagConstraints practicesConstraints = new GridBagConstraints();
		practicesConstraints.gridx = 0;
		practicesConstraints.gridy = 6;
		practicesConstraints.fill = GridBagConstraints.BOTH;
		practicesConstraints.weightx = 1.0D;
		practicesConstraints.weighty = 1.0D;
		practicesConstraints.insets = new Insets(4, 12, 4, 12);
		add(getRegisterPanel(), registerConstraints);
		add(getInputScrollPane(), gridBagConstraints4);
		add(getGrantLabel(), grantConstraints);
		add(getPracticesScrollPane(), practicesConstraints);
	}

	/**
	 * Copies three temporary values into the form: prefix + "PL_Nome" to the input area, prefix +
	 * "PL_Pratica" to the practices area and prefix + "PL_LuogoData" to the place field. With
	 * prefix "B" the first key is "BPL_Nome". A null context throws on the first call.
	 */
	public void load(String prefix, ModelContext context) {
		getInputArea().setValue(context.getTempValue(prefix + "PL_Nome"));
		getPracticesArea().setValue(context.getTempValue(prefix + "PL_Pratica"));
		getPlaceField().setValue(context.getTempValue(prefix + "PL_LuogoData"));
	}

	private IFTextField getSecondIdentityField() {
		if (secondIdentityField == null) {
			secondIdentityField = new IFTextField();
			// The second identity field has its own model id but no name and no column count. The
			// HORIZONTAL fill in the identity panel sets its width.
			secondIdentityField.setModelId("ProcIdentification2");
			secondIdentityField
					.setUpdateMode(2);
		}
		return secondIdentityField;
	}
}
