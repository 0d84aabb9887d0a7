/*
 * Builds a Swing form for a limited tax power of attorney, stacked in one GridBagLayout column. It
 * holds a title, the signer's identity fields, two blocks of fixed Italian legal wording around a
 * free-text practice area, a register number and a place-and-date field. Each child component is
 * created lazily by its private getter and kept in a field, so layoutComponents builds the tree
 * just by calling the getters. Only the no-argument constructor calls it. loadFields copies three
 * temp values from a ModelContext into the input area, the practice area and the place field, and
 * callers read them back through the three value getters.
 */
package com.calbetra.steuertice2012.dialogs.personalien;

import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.IFTextField;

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
 * Each component field stays null until its getter first runs; reach components through the
 * getters so they always exist.
 */
private IFTextField nameField = null;
private JPanel identityPanel = null;
private JPanel regNoPanel = null;
private JPanel placePanel = null;
private JLabel nameLabel = null;
private JLabel titleLabel;
private JLabel subtitleLabel = null;
private IFTextField placeField = null;
private JLabel placeLabel = null;
private JLabel regNoLabel = null;
private JTextArea descArea = null;
private IFTextArea inputDescArea = null;
private IFTextField regNoField = null;
private JScrollPane inputScrollPane = null;
private JLabel procuraLabel = null;
private JTextArea descArea2 = null;
private IFTextArea practiceArea = null;
private JScrollPane practiceScrollPane = null;
private IFTextField identification2Field = null;
/**
 * This is the default constructor
 */
public ProcuraLimitataPanel() {
	super();
	// Builds the full form; none of the other constructors do.
	layoutComponents();
}
/**
 * @param layout
 */
public ProcuraLimitataPanel(LayoutManager layout) {
  // Like the two constructors below, this leaves the panel without children, though the value
  // getters still create their components on demand.
  super(layout);
}
/**
 * @param layout
 * @param isDoubleBuffered
 */
public ProcuraLimitataPanel(LayoutManager layout, boolean isDoubleBuffered) {
  super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered
 */
public ProcuraLimitataPanel(boolean isDoubleBuffered) {
  super(isDoubleBuffered);
}
/**
 * This method initializes placeField
 * 
 * @return com.calbetra.swing.IFTextField
 */
private IFTextField getPlaceField() {
	// First call creates and configures the field; later calls return the cached instance that
	// placePanel holds.
	if (placeField == null) {
		placeField = new IFTextField();
		placeField.setName("FieldLuogo");
		placeField.setColumns(18);
	}
	return placeField;
}

public Object getPlaceValue() {
	// Safe to call before any layout, because the getter builds the field if it does not exist
	// yet.
	return getPlaceField().getValue();
}


/**
 * This method initializes nameField
 * 
 * @return com.calbetra.swing.IFTextField
 */
private IFTextField getNameField() {
	if (nameField == null) {
		nameField = new IFTextField();
		nameField.setName("FieldName");
		// Update mode 2 and the model identifier are set here; loadFields does not write to this
		// field.
		nameField.setUpdateMode(2);
		nameField.setModelId("ProcIdentification1");
		nameField.setColumns(40);
	}
	return nameField;
}
/**
 * This method initializes procuraLabel
 * 
 * @return javax.swing.JLabel
 */
private JLabel getProcuraLabel() {
	if (procuraLabel == null) {
		procuraLabel = new JLabel();
		procuraLabel.setName("JLabel");
		procuraLabel.setText("conferisce procura al(la)");
	}
	return procuraLabel;
}
/**
 * This method initializes identityPanel 
 * 
 * @return javax.swing.JPanel 
 */
private JPanel getIdentityPanel() {
	// One column with three rows: the caption label at the west edge, then the name field and the
	// second identification field, both stretched to full width with a 4-pixel gap above each.
	if (identityPanel == null) {
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		GridBagConstraints gridBagConstraintsn = new GridBagConstraints();
		identityPanel = new JPanel();
		identityPanel.setName("JPanel1");
		identityPanel.setLayout(new GridBagLayout());
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0,0,0,4);


		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.insets = new java.awt.Insets(4,0,0,0);

		gridBagConstraintsn.gridx = 0;
		gridBagConstraintsn.gridy = 2;
		gridBagConstraintsn.weightx = 1D;
		gridBagConstraintsn.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsn.insets = new Insets(4,0,0,0);
		identityPanel.add(getNameLabel(), gridBagConstraints);
		identityPanel.add(getNameField(), gridBagConstraints1);
		identityPanel.add(getIdentification2Field(), gridBagConstraintsn);
	}
	return identityPanel;
}
/**
 * This method initializes regNoPanel 
 * 
 * @return javax.swing.JPanel 
 */
private JPanel getRegNoPanel() {
	// No anchor is set for the label, so it uses the default CENTER inside its cell. The field's
	// column gets all spare width with fill NONE, so the field keeps its 18-column width and sits
	// at the west edge of that space.
	if (regNoPanel == null) {
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		regNoPanel = new JPanel();
		regNoPanel.setName("JPanel3");
		regNoPanel.setLayout(new GridBagLayout());
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.insets = new java.awt.Insets(0,0,0,4);
		gridBagConstraints11.gridx = 1;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.fill = GridBagConstraints.NONE;
		gridBagConstraints11.anchor = GridBagConstraints.WEST;
		gridBagConstraints11.insets = new java.awt.Insets(0,0,0,0);
		gridBagConstraints11.weightx = 1.0D;
		regNoPanel.add(getRegNoLabel(), gridBagConstraints2);
		regNoPanel.add(getRegNoField(), gridBagConstraints11);
	}
	return regNoPanel;
}
/**
 * This method initializes placePanel 
 * 
 * @return javax.swing.JPanel 
 */
private JPanel getPlacePanel() {
	// The place field fills its column and takes all spare width (weightx 1), so it widens with
	// the dialog while the label keeps its preferred size.
	if (placePanel == null) {
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		placePanel = new JPanel();
		placePanel.setName("JPanel4");
		placePanel.setLayout(new GridBagLayout());
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.insets = new java.awt.Insets(0,0,0,4);
		gridBagConstraints21.gridx = 1;
		gridBagConstraints21.gridy = 0;
		gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints21.weightx = 1.0D;
		gridBagConstraints21.insets = new java.awt.Insets(0,0,0,0);
		placePanel.add(getPlaceLabel(), gridBagConstraints3);
		placePanel.add(getPlaceField(), gridBagConstraints21);
	}
	return placePanel;
}
/**
 * This method initializes inputScrollPane 
 * 
 * @return javax.swing.JScrollPane 
 */
private JScrollPane getInputScrollPane() {
	if (inputScrollPane == null) {
		inputScrollPane = new JScrollPane();
		inputScrollPane.setName("JScrollPane1");
		inputScrollPane .setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// The nested getter call returns the pane just assigned, since the field is no longer
		// null, so there is no further recursion.
		getInputScrollPane().setViewportView(getInputDescArea());

	}
	return inputScrollPane;
}
/**
 * This method initializes practiceScrollPane 
 * 
 * @return javax.swing.JScrollPane 
 */
private JScrollPane getPracticeScrollPane() {
	// This pane keeps the default scroll bar policies, unlike the input pane; the nested getter
	// call below again just returns the field assigned a moment earlier.
	if (practiceScrollPane == null) {
		practiceScrollPane = new JScrollPane();
		practiceScrollPane.setName("JScrollPane3");
		getPracticeScrollPane().setViewportView(getPracticeArea());
	}
	return practiceScrollPane;
}
/**
 * This method initializes placeLabel	
 * 	
 * @return javax.swing.JLabel	
 */
private JLabel getPlaceLabel() {
	if (placeLabel == null) {
		placeLabel = new JLabel();

		placeLabel.setName("LabelLuogo");
		placeLabel.setText("Luogo e data");

	}
	return placeLabel;
}
/**
 * This method initializes nameLabel	
 * 	
 * @return javax.swing.JLabel	
 */
private JLabel getNameLabel() {
	if (nameLabel == null) {
		nameLabel = new JLabel();
		nameLabel.setName("LabelName");
		nameLabel.setText("Il (La) sottoscritto(a)");

	}
	return nameLabel;
}
/**
 * This method initializes regNoLabel	
 * 	
 * @return javax.swing.JLabel	
 */
private JLabel getRegNoLabel() {
	if (regNoLabel == null) {
		regNoLabel = new JLabel();
		regNoLabel.setName("LabelNoRegistro");
		regNoLabel.setText("Numero registro:");

	}
	return regNoLabel;
}
public Object getPracticeValue() {
	// Together with getInputValue and getPlaceValue, this reads back the three components that
	// loadFields fills.
	return getPracticeArea().getValue();
}

public Object getInputValue() {
	return getInputDescArea().getValue();
}

/**
 * This method initializes descArea	
 * 	
 * @return javax.swing.JTextArea	
 */
private JTextArea getDescArea() {
	// Read-only lead-in wording: non-editable and disabled so it takes no input, with black
	// disabled text so it is not greyed out. Its closing colon introduces the practice area, which
	// sits in the next row.
	if (descArea == null) {
		descArea = new JTextArea();
		descArea.setName("TextAreaDesc2");
		descArea.setLineWrap(true);
		descArea.setOpaque(false);
		descArea.setWrapStyleWord(true);
		descArea.setText("perché abbia a rappresentarlo(a), con esplicita facoltà di sostituzione, nella(e) seguente(i) pratica(che) di natura fiscale:");
		descArea.setDisabledTextColor(java.awt.Color.black);
		descArea.setEditable(false);
		descArea.setEnabled(false);

	}
	return descArea;
}
/**
 * This method initializes descArea2	
 * 	
 * @return javax.swing.JTextArea	
 */
private JTextArea getDescArea2() {
	// Second read-only block, set up the same way as descArea. It goes in row 7, directly under
	// the practice area, so the wording continues after the listed practices.
	if (descArea2 == null) {
		descArea2 = new JTextArea();
		descArea2.setName("TextAreaDesc21");
		descArea2.setLineWrap(true);
		descArea2.setOpaque(false);
		descArea2.setWrapStyleWord(true);
		descArea2.setText("con facoltà di ricevere atti, comunicazioni, citazioni e notifiche, di compiere ogni e qualsiasi atto contemplato dalla Legge tributaria ticinese e dalla Legge federale sull'imposta federale diretta.");
		descArea2.setDisabledTextColor(java.awt.Color.black);
		descArea2.setEditable(false);
		descArea2.setEnabled(false);

	}
	return descArea2;
}
/**
 * This method initializes inputDescArea	
 * 	
 * @return com.calbetra.swing.IFTextArea	
 */
private IFTextArea getInputDescArea() {
	if (inputDescArea == null) {
		inputDescArea = new IFTextArea();
		inputDescArea.setName("TextAreaInputDesc");
		inputDescArea.setLineWrap(true);
		inputDescArea.setWrapStyleWord(true);
		// Three rows give the preferred height of the scroll pane's content; the bounds are only a
		// starting size, since the scroll pane's viewport sizes its view during layout.
		inputDescArea.setRawValue(true);
		inputDescArea.setRows(3);
		inputDescArea.setBounds(0, 0, 525, 78);

	}
	return inputDescArea;
}
/**
 * This method initializes practiceArea	
 * 	
 * @return com.calbetra.swing.IFTextArea	
 */
private IFTextArea getPracticeArea() {
	// Editable area where the practices are entered, set up like the input area with three rows
	// and shown inside practiceScrollPane.
	if (practiceArea == null) {
		practiceArea = new IFTextArea();
		practiceArea.setName("TextAreaPratiche");
		practiceArea.setLineWrap(true);
		practiceArea.setWrapStyleWord(true);
		practiceArea.setRawValue(true);
		practiceArea.setRows(3);
		practiceArea.setBounds(0, 0, 156, 116);
	}
	return practiceArea;
}

/**
 * This method initializes regNoField 
 * 
 * @return com.calbetra.swing.IFTextField 
 */
private IFTextField getRegNoField() {
	if (regNoField == null) {
		regNoField = new IFTextField();
		regNoField.setName("TextFieldNoRegistro");
		// Bound through model identifier RegNum with update mode 2, like the identity fields, and
		// not written by loadFields.
		regNoField.setUpdateMode(2);
		regNoField.setModelId("RegNum");
		regNoField.setColumns(18);
	}
	return regNoField;
}
/**
 * This method initializes titleLabel	
 * 	
 * @return javax.swing.JLabel	
 */
private JLabel getTitleLabel() {
	if (titleLabel == null) {
		titleLabel = new JLabel();
		titleLabel.setName("Title1");
		// Style 0 is plain; 18 points makes the title the largest text, above the 14-point
		// subtitle.
		titleLabel.setFont(new java.awt.Font("sansserif",0,18));
		titleLabel.setText("PROCURA LIMITATA");

	}
	return titleLabel;
}
/**
 * This method initializes subtitleLabel	
 * 	
 * @return javax.swing.JLabel	
 */
private JLabel getSubtitleLabel() {
	if (subtitleLabel == null) {
		subtitleLabel = new JLabel();

		subtitleLabel.setName("Title2");
		// GridBagLayout positions this label by its constraints, which centre it, so the alignment
		// value does not decide its place.
		subtitleLabel.setAlignmentX(0.5F);
		subtitleLabel.setFont(new java.awt.Font("sansserif",0,14));
		subtitleLabel.setText("per pratiche di natura fiscale");

	}
	return subtitleLabel;
}
/**
 * This method initializes this
 * 
 * @return void
 */
private void layoutComponents() {
	// Rows follow gridy, not the add order below: 0 title, 1 subtitle, 2 identity panel, 3 procura
	// label, 4 input pane, 5 lead-in text, 6 practice pane, 7 closing text, 8 register panel, 9
	// place panel.
	java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
	java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
	java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
	java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
	java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
	java.awt.GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
	java.awt.GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
	java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 0;
	gridBagConstraints1.insets = new Insets(12,12,4,12);


	gridBagConstraints21.gridx = 0;
	gridBagConstraints21.gridy = 1;
	gridBagConstraints21.fill = GridBagConstraints.VERTICAL;
	gridBagConstraints21.insets = new Insets(4, 4, 12, 4);

	gridBagConstraints31.gridx = 0;
	gridBagConstraints31.gridy = 3;
	// NORTHWEST pins the label to the top-left corner of its cell instead of centring it.
	gridBagConstraints31.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints31.insets = new Insets(4,12,4,12);

	gridBagConstraints7.gridx = 0;
	gridBagConstraints7.gridy = 2;
	gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints7.weightx = 1.0D;
	gridBagConstraints7.insets = new Insets(4,12,4,12);

	gridBagConstraints5.gridx = 0;
	gridBagConstraints5.gridy = 5;
	gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints5.weightx = 1.0D;
	gridBagConstraints5.insets = new Insets(4,12,4,12);

	// Rows 4, 6 and 8 each have weighty 1, so spare height is split into thirds. The two scroll
	// panes fill their thirds, while the register panel in row 8 fills only sideways and sits
	// vertically centred in its third.
	gridBagConstraints6.gridx = 0;
	gridBagConstraints6.gridy = 4;
	gridBagConstraints6.fill = GridBagConstraints.BOTH;
	gridBagConstraints6.weightx = 1.0D;
	gridBagConstraints6.weighty = 1.0D;
	gridBagConstraints6.insets = new Insets(4,12,4,12);

	gridBagConstraints8.gridx = 0;
	gridBagConstraints8.gridy = 6;
	gridBagConstraints8.fill = GridBagConstraints.BOTH;
	gridBagConstraints8.weightx = 1.0D;
	gridBagConstraints8.weighty = 1.0D;
	gridBagConstraints8.insets = new Insets(4,12,4,12);
	
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 8;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.weightx = 1.0D;
	gridBagConstraints.weighty = 1.0D;
	gridBagConstraints.insets = new Insets(4,12,4,12);

	GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.gridx = 0;
	gridBagConstraints3.gridy = 9;
	gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints3.weightx = 1.0D;
	gridBagConstraints3.insets = new Insets(4,12,4,12);
	
	// The closing text fills its cell but has weighty 0, so it gets no spare height and keeps the
	// height its wrapped lines need.
	GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
	gridBagConstraints32.gridx = 0;
	gridBagConstraints32.gridy = 7;
	gridBagConstraints32.fill = GridBagConstraints.BOTH;
	gridBagConstraints32.weightx = 1.0D;
	gridBagConstraints32.insets = new Insets(4,12,4,12);
	this.setName("ProcuraGeneralePanel");
	this.setLayout(new GridBagLayout());
	this.add(getIdentityPanel(), gridBagConstraints7);
	this.add(getDescArea(), gridBagConstraints5);
	this.add(getPlacePanel(), gridBagConstraints3);
	this.add(getTitleLabel(), gridBagConstraints1);
	this.add(getSubtitleLabel(), gridBagConstraints21);
	this.add(getDescArea2(), gridBagConstraints32);
	this.add(getRegNoPanel(), gridBagConstraints);
	this.add(getInputScrollPane(), gridBagConstraints6);
	this.add(getProcuraLabel(), gridBagConstraints31);
	this.add(getPracticeScrollPane(), gridBagConstraints8);
}

public void loadFields(String namePrefix, ModelContext modelContext) {
	// Keys are namePrefix plus a fixed suffix; for example, prefix "B" reads "BPL_Nome",
	// "BPL_Pratica" and "BPL_LuogoData". Each value from getTempValue goes straight to setValue.
	getInputDescArea().setValue(modelContext.getTempValue(namePrefix + "PL_Nome"));
	getPracticeArea().setValue(modelContext.getTempValue(namePrefix + "PL_Pratica"));
	getPlaceField().setValue(modelContext.getTempValue(namePrefix + "PL_LuogoData"));
}
/**
 * This method initializes identification2Field	
 * 	
 * @return com.calbetra.swing.IFTextField	
 */
private IFTextField getIdentification2Field() {
	// Has no component name or column count, so it starts at the field's default preferred width;
	// the identity panel stretches it to the name field's width.
	if (identification2Field == null) {
		identification2Field = new IFTextField();
		identification2Field.setModelId("ProcIdentification2");
		identification2Field.setUpdateMode(2);
	}
	return identification2Field;
}
}
