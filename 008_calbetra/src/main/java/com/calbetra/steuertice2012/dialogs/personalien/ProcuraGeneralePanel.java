/*
 * Builds a Swing form for a general tax power of attorney, stacked in one GridBagLayout column: a
 * title, the signer's identity fields, fixed Italian legal wording, a free-text input area, a
 * register number and a place-and-date field. Each child component sits in a field that starts
 * null and is built by its private getter on the first call. Every later call returns that same
 * instance, so the layout method can assemble the form just by calling the getters. Only the
 * no-argument constructor runs that layout. Callers fill the input area and the place field from a
 * ModelContext through loadFields and read them back through getInputValue and getPlaceValue. The
 * name, second identification and register-number fields get model identifiers instead.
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

public class ProcuraGeneralePanel extends JPanel {
private static final long serialVersionUID = -3992031557766715382L;
/**
 * Every component field below stays null until its getter runs, so other code should go through
 * the getters rather than read these fields directly, or it may see null.
 */
private IFTextField nameField = null;
private JPanel identityPanel = null;
private JPanel regNoPanel = null;
private JPanel placePanel = null;
private JLabel nameLabel = null;
private JLabel titleLabel = null;
private JLabel subtitleLabel = null;
private IFTextField placeField = null;
private JLabel placeLabel = null;
private JLabel regNoLabel = null;
private JTextArea descArea = null;
private IFTextArea inputDescArea = null;
private IFTextField regNoField = null;
private JScrollPane inputScrollPane = null;
private JLabel procuraLabel = null;
private IFTextField identification2Field = null;
/**
 * This is the default constructor
 */
public ProcuraGeneralePanel() {
  super();
  // Builds the whole form; without this call the panel would have no children.
  layoutComponents();
}
/**
 * @param layout
 */
public ProcuraGeneralePanel(LayoutManager layout) {
  // Unlike the default constructor, this one and the two below never call layoutComponents, so
  // they give an empty panel. The value getters still work on such a panel because they create
  // their components on demand.
  super(layout);
}
/**
 * @param layout
 * @param isDoubleBuffered
 */
public ProcuraGeneralePanel(LayoutManager layout, boolean isDoubleBuffered) {
  super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered
 */
public ProcuraGeneralePanel(boolean isDoubleBuffered) {
  super(isDoubleBuffered);
}
/**
 * This method initializes placeField
 * 
 * @return com.calbetra.swing.IFTextField
 */
private IFTextField getPlaceField() {
  // The first call builds and configures the field; later calls return the same instance, which is
  // also the one placed inside placePanel.
  if (placeField == null) {
    placeField = new IFTextField();
    placeField.setName("FieldLuogo");
    // Eighteen columns only set the preferred width; placePanel stretches the field horizontally,
    // so on screen it can grow wider.
    placeField.setColumns(18);
  }
  return placeField;
}

public Object getPlaceValue() {
  // The getter creates the field if needed, so this read works even on a panel whose layout was
  // never built.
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
    // Update mode 2 and the model identifier are set here, and loadFields does not write to this
    // field, unlike the input area and the place field.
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
    procuraLabel.setText("conferisce procura al(la):");
  }
  return procuraLabel;
}
/**
 * This method initializes identityPanel 
 * 
 * @return javax.swing.JPanel 
 */
private JPanel getIdentityPanel() {
  // Stacks three rows in one column: the caption label at the west edge in row 0, then the name
  // field and the second identification field in rows 1 and 2. Each of those two fields is
  // stretched to the panel width with a 4-pixel gap above.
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
  // Puts the label and the register-number field side by side. The field's cell takes all spare
  // width (weightx 1) but has no fill, so the field keeps its 18-column width, and the WEST anchor
  // holds it next to the label.
  if (regNoPanel == null) {
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    regNoPanel = new JPanel();
    regNoPanel.setName("JPanel3");
    regNoPanel.setLayout(new GridBagLayout());
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.insets = new java.awt.Insets(0,0,0,4);
    gridBagConstraints11.gridx = 1;
    gridBagConstraints11.gridy = 0;
    gridBagConstraints11.anchor = GridBagConstraints.WEST;
    gridBagConstraints11.insets = new java.awt.Insets(0,0,0,0);
    gridBagConstraints11.weightx = 1;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.weightx = 0;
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
  // Same label-plus-field row as the register panel, except that here the field fills its cell
  // horizontally, so it widens with the dialog while the label keeps its preferred size.
  if (placePanel == null) {
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
    placePanel = new JPanel();
    placePanel.setName("JPanel4");
    placePanel.setLayout(new GridBagLayout());
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.anchor = GridBagConstraints.WEST;
    gridBagConstraints3.insets = new java.awt.Insets(0,0,0,4);
    gridBagConstraints21.gridx = 1;
    gridBagConstraints21.gridy = 0;
    gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints21.anchor = GridBagConstraints.WEST;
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
    // Line wrap on the input area already wraps text at the viewport width; this policy also keeps
    // a horizontal scroll bar from appearing.
    inputScrollPane .setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    // The nested getter call returns the pane just assigned, because the field is no longer null,
    // so it does not recurse further.
    getInputScrollPane().setViewportView(getInputDescArea());

  }
  return inputScrollPane;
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
public Object getInputValue() {
  // Returns the value of the free-text input area, which is created on demand like the place
  // field.
  return getInputDescArea().getValue();
}
/**
 * This method initializes descArea	
 * 	
 * @return javax.swing.JTextArea	
 */
private JTextArea getDescArea() {
  // Read-only legal wording shown as wrapped text. It is non-editable and disabled, so it takes no
  // input, and its disabled text colour is set to black so it reads like normal text instead of
  // greyed out. Because it is non-opaque, the panel background shows through.
  if (descArea == null) {
    descArea = new JTextArea();
    descArea.setName("TextAreaDesc2");
    descArea.setLineWrap(true);
    descArea.setOpaque(false);
    descArea.setWrapStyleWord(true);
    descArea.setText("perché abbia a rappresentarlo(a), con esplicita facoltà di sostituzione, in tutte le pratiche di natura fiscale: con facoltà di ricevere atti, comunicazioni, citazioni e notifiche, di compiere ogni e qualsiasi atto contemplato dalla Legge tributaria ticinese e dalla Legge federale sull'imposta federale diretta, come pure di ricevere e compiere ogni atto relativo all'incasso.");
    descArea.setDisabledTextColor(java.awt.Color.black);
    descArea.setEditable(false);
    descArea.setEnabled(false);

  }
  return descArea;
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
    // Two rows give the preferred height of the scroll pane's content; the explicit bounds are
    // only a starting size, because the scroll pane's viewport sizes its view when it lays out.
    inputDescArea.setRawValue(true);
    inputDescArea.setRows(2);
    inputDescArea.setBounds(0, 0, 537, 20);

  }
  return inputDescArea;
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
    // Bound through the model identifier RegNum with update mode 2, like the name fields;
    // loadFields leaves it alone.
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
    // Style 0 is plain; at 18 points this is the largest text on the form, above the 14-point
    // subtitle.
    titleLabel.setFont(new java.awt.Font("sansserif",0,18));
    titleLabel.setText("PROCURA GENERALE");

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
    // GridBagLayout places the label by its constraints, which centre it in its row, so this
    // alignment value does not decide where it appears.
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
  // Rows run top to bottom by gridy, not by the order of the add calls below: 0 title, 1 subtitle,
  // 2 identity panel, 3 procura label, 4 input scroll pane, 5 legal text, 6 register panel, 7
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
  // With no fill and the default CENTER anchor, the title sits centred in row 0 with a 12-pixel
  // margin above and at the sides.
  gridBagConstraints1.insets = new Insets(12,12,4,12);


  gridBagConstraints21.gridx = 0;
  gridBagConstraints21.gridy = 1;
  gridBagConstraints21.fill = GridBagConstraints.VERTICAL;
  gridBagConstraints21.insets = new Insets(4, 4, 12, 4);

  gridBagConstraints31.gridx = 0;
  gridBagConstraints31.gridy = 3;
  gridBagConstraints31.anchor = GridBagConstraints.WEST;
  gridBagConstraints31.insets = new Insets(4,12,4,12);

  gridBagConstraints7.gridx = 0;
  gridBagConstraints7.gridy = 2;
  gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints7.weightx = 1.0D;
  gridBagConstraints7.insets = new Insets(4,12,4,12);

  gridBagConstraints5.gridx = 0;
  gridBagConstraints5.gridy = 7;
  gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints5.weightx = 1.0D;
  gridBagConstraints5.insets = new Insets(4,12,4,12);

  gridBagConstraints6.gridx = 0;
  gridBagConstraints6.gridy = 6;
  gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints6.weightx = 1.0D;
  gridBagConstraints6.weighty = 1.0D;
  gridBagConstraints6.insets = new Insets(4,12,4,12);

  gridBagConstraints8.gridx = 0;
  gridBagConstraints8.gridy = 5;
  gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
  gridBagConstraints8.weightx = 1.0D;
  gridBagConstraints8.insets = new Insets(4,12,4,12);

  // Rows 4 and 6 are the only ones with weighty 1, so spare height is split evenly between them.
  // The input pane fills its share in both directions, while the register panel stretches only
  // sideways and stays vertically centred in its share.
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 4;
  gridBagConstraints.fill = GridBagConstraints.BOTH;
  gridBagConstraints.weightx = 1.0D;
  gridBagConstraints.weighty = 1.0D;
  gridBagConstraints.insets = new Insets(4,12,4,12);
  this.setName("ProcuraGeneralePanel");
  this.setLayout(new GridBagLayout());
  this.add(getIdentityPanel(), gridBagConstraints7);
  this.add(getDescArea(), gridBagConstraints8);
  this.add(getTitleLabel(), gridBagConstraints1);
  this.add(getSubtitleLabel(), gridBagConstraints21);
  this.add(getRegNoPanel(), gridBagConstraints6);
  this.add(getPlacePanel(), gridBagConstraints5);
  this.add(getInputScrollPane(), gridBagConstraints);
  this.add(getProcuraLabel(), gridBagConstraints31);
}
public void loadFields(String namePrefix, ModelContext modelContext) {
	// Reads temp values under keys formed by prepending namePrefix; for example, prefix "A" reads
	// "APG_Nome" and "APG_LuogoData". Whatever getTempValue returns is passed straight to
	// setValue.
	getInputDescArea().setValue(modelContext.getTempValue(namePrefix + "PG_Nome"));
	getPlaceField().setValue(modelContext.getTempValue(namePrefix + "PG_LuogoData"));
}
/**
 * This method initializes identification2Field	
 * 	
 * @return com.calbetra.swing.IFTextField	
 */
private IFTextField getIdentification2Field() {
	// No component name or column count is set, so the field starts at its default preferred
	// width; the identity panel then stretches it to the same width as the name field.
	if (identification2Field == null) {
		identification2Field = new IFTextField();
		identification2Field.setModelId("ProcIdentification2");
		identification2Field.setUpdateMode(2);
	}
	return identification2Field;
}
}
