/*
 * Shows a form dialog where one spouse enters meal days at the canteen rate (CHF 7.50) and the
 * main-meal rate (CHF 15), plus a read-only amount field. The constructor builds the whole layout
 * at once through lazy getters, each of which creates its component only on the first call.
 * setParameters maps the "type" parameter to verpflegungTyp. afterModelSet then picks a model
 * prefix and sets the title from the spouse's name in the model. It also prepends that prefix to
 * the model ids of the three integer fields, so each spouse's values are stored under separate
 * keys.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Dialog zur Erfassung der Verpflegung.
 */
public class PanelBAVerpflegung extends FormDialog {
	/*
	 * Default: Maennlich 
	 */
	public static final int TYPE_MANN = 0;
	/**
	 * Values of verpflegungTyp, used in the switches of setVerpflegungType and afterModelSet.
	 */
	public static final int TYPE_FRAU = 1;
	
	/**
	 * Starts at 0, which is TYPE_MANN, so the dialog acts for the husband unless setParameters
	 * receives "verpflegungFrau".
	 */
	private int verpflegungTyp;
	/**
	 * Assigned only in afterModelSet and used there to qualify the field model ids.
	 */
	private String modelPrefix;  

	private IFPanel mainPanel = null;
	private JTextArea hinweisArea = null;
	private IFInfoButton infoButton = null;
	private JPanel abzugPanel = null;
	private JPanel kostenPanel = null;
	private JLabel labelTage750 = null;
	private JLabel labelTage15 = null;
	private JLabel labelVerTot = null;
	private IFIntegerField mittagKantineField = null;
	private IFIntegerField mittagHauptField = null;
	private IFIntegerField verTotField = null;
	private JLabel labelTageKantine = null;
	private JLabel labelTageHaupt = null;
	private JLabel labelChf = null;
	private JTextArea grundkostenArea = null;
/**
 * Creates a new dialog. 
 */
public PanelBAVerpflegung() {
	super();
	// Builds every component now, so afterModelSet can later change the model ids of fields that
	// already exist.
	initialize();
}
/**
 * Setzt Titel und Modelprefix anhand des Eingabetyps.
 */
@Override
public void afterModelSet() {
	/* Modelprefix bestimmen */
	String name = "";
	// The type must already be fixed by setParameters, because it chooses both the prefix and the
	// model key of the name.
	switch(verpflegungTyp) {
		case TYPE_MANN:
			modelPrefix = "F41_";
			// The cast assumes the model stores the name as a String; a missing name returns null,
			// which the check below handles.
			name = (String)getModel().getValue("K1_EhemannName");
			if (name != null) {
				// Only a non-null name replaces the fixed title from setVerpflegungType; otherwise
				// that title stays.
				setDialogTitle("Ausw\u00e4rtige Verpflegung " + name);
			}
			break;
		case TYPE_FRAU:
			modelPrefix = "F41_EF";
			name = (String)getModel().getValue("K1_EhefrauName");
			if (name != null) {
				setDialogTitle("Ausw\u00e4rtige Verpflegung " + name);
			}
			break;
		default:
			throw new UnsupportedOperationException("Type " + verpflegungTyp + " is not supported!"); 
	}
	/* Modelprefix zum Modelids dazufuegen */
	getMittagKantineField().setModelId(modelPrefix + getMittagKantineField().getModelId());
	getMittagHauptField().setModelId(modelPrefix + getMittagHauptField().getModelId());
	getVerTotField().setModelId(modelPrefix + getVerTotField().getModelId());
}
/**
 * Baut das Layout auf; vom Konstruktor aufgerufen.
 */
private void initialize() {
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.gridy = 0;
	// The main panel fills the single cell and takes all extra space in both directions (weights
	// 1.0).
	this.setLayout(new GridBagLayout());
	// Initial size of 716 by 417 pixels.
	this.setBounds(new Rectangle(0, 0, 716, 417));
	this.add(getMainPanel(), gridBagConstraints);
}
/**
 * Uebernimmt die Parameter des Dialogs.
 * @param parameters java.util.Hashtable
 */
@Override
public void setParameters(Hashtable parameters) {
	// The superclass gets the parameters first; only the "type" entry is read here.
	super.setParameters(parameters);
	// With null parameters nothing is configured, and the type keeps its current value.
	if (parameters != null) {
		Object type = parameters.get("type");
		/*
		 * Den Dialog anhand des Typs konfigurieren
		 */
		if ("verpflegungMann".equals(type)) {
			setVerpflegungType(TYPE_MANN);
		} else if ("verpflegungFrau".equals(type)) {
			setVerpflegungType(TYPE_FRAU);
		}
	}
}
/**
 * Setzt den Eingabetyp (Mann / Frau) fuer diesen Dialog.
 * @param type Eingabetyp
 */
private void setVerpflegungType(int type) {
	this.verpflegungTyp = type;
	// Both branches set the same placeholder title. afterModelSet later replaces it with the real
	// name when one is present.
	switch(type) {
		case TYPE_MANN:
		    setDialogTitle("Ausw\u00e4rtige Verpflegung l_Name");
		    break;
		case TYPE_FRAU:
		    setDialogTitle("Ausw\u00e4rtige Verpflegung l_Name");
		    break;
		default:
			throw new UnsupportedOperationException("Type " + type + " is not supported!"); 
	}
}
/**
 * @return com.calbetra.swing.IFPanel
 */
private IFPanel getMainPanel() {
	if (mainPanel == null) {
		// Row 0: basic-cost text, stretched horizontally with no vertical weight.
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.fill = GridBagConstraints.BOTH;
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.weightx = 1.0;
		gridBagConstraints11.weighty = 0.0D;
		gridBagConstraints11.insets = new Insets(0, 0, 0, 0);
		// Row 2: the titled deduction panel, stretched horizontally.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
		// Row 1: info button, right-aligned with a 12-pixel right inset and spanning two columns.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(0, 0, 0, 12);
		// Row 3: hint text with weighty 1.0, so it takes all leftover height. It is anchored north
		// with a 24-pixel gap above.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.insets = new Insets(24, 0, 0, 0);
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		mainPanel = new IFPanel();
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.setName("IFPanel01");
		mainPanel.add(getHinweisArea(), gridBagConstraints);
		mainPanel.add(getInfoButton(), gridBagConstraints1);
		mainPanel.add(getAbzugPanel(), gridBagConstraints2);
		mainPanel.add(getGrundkostenArea(), gridBagConstraints11);
	}
	return mainPanel;
}
/**
 * @return javax.swing.JTextArea
 */
private javax.swing.JTextArea getHinweisArea() {
	if (hinweisArea == null) {
		hinweisArea = new javax.swing.JTextArea();
		// Disabled with black disabled-text colour and no opaque background, so it reads as plain
		// black text on the panel, not as an input box.
		hinweisArea.setEnabled(false);
		hinweisArea.setText("Pro Jahr sind maximal 240 Verpflegungstage zul\u00e4ssig, aufgeteilt auf Mittag-, Nachtessen sowie Schichtabzug. Die Mehrkosten bei allf\u00e4lligem Wochenaufenthalt sind unter der Rubrik Wochenaufenthalt zu erfassen.");
		hinweisArea.setDisabledTextColor(java.awt.Color.black);
		hinweisArea.setEditable(false);
		// With 40 columns and word wrapping, the long sentence flows over several lines instead of
		// widening the dialog.
		hinweisArea.setColumns(40);
		hinweisArea.setLineWrap(true);
		hinweisArea.setWrapStyleWord(true);
		hinweisArea.setOpaque(false);
	}
	return hinweisArea;
}
/**
 * @return com.calbetra.swing.IFInfoButton
 */
private IFInfoButton getInfoButton() {
	if (infoButton == null) {
		infoButton = new IFInfoButton();
		// Text shown by the info button; it states the 240-day limit and the maximum deduction
		// amounts.
		infoButton.setInfoText("Werden f\u00fcr mehr als 240 Arbeitstage Mehrkosten f\u00fcr ausw\u00e4rtige Verpflegung geltend gemacht, so nimmt eTax eine (allenfalls gewichtete) K\u00fcrzung vor. Weitere Korrekturen durch die Veranlagungsbeh\u00f6rde bleiben vorbehalten.\n"
		+ "\n" 
		+ "Der maximal zul\u00e4ssige Abzug betr\u00e4gt CHF 3200 resp. CHF 1600 (Kantinenverpflegung).");
	}
	return infoButton;
}
/**
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getAbzugPanel() {
	if (abzugPanel == null) {
		// The cost grid sits in row 1 of this titled panel and stretches across its width, with
		// 4-pixel insets on the sides and bottom.
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.weightx = 1.0D;
		gridBagConstraints8.insets = new Insets(0, 4, 4, 4);
		abzugPanel = new javax.swing.JPanel();
		abzugPanel.setLayout(new GridBagLayout());
		abzugPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Ausw\u00e4rtige Verpflegung und Schichtabzug", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
		abzugPanel.add(getKostenPanel(), gridBagConstraints8);
	}
	return abzugPanel;
}
/**
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getKostenPanel() {
	if (kostenPanel == null) {
		// Grid layout: column 0 holds the descriptions, column 2 the fields, column 3 the "Tage"
		// units. In row 2, "CHF" sits in column 1 before the amount field.
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 1;
		gridBagConstraints21.gridy = 2;
		labelChf = new JLabel();
		labelChf.setName("JLabel3");
		labelChf.setText("CHF");
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.insets = new Insets(0, 4, 2, 12);
		gridBagConstraints13.gridy = 1;
		gridBagConstraints13.gridx = 3;
		labelTageHaupt = new JLabel();
		labelTageHaupt.setText("Tage");
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.insets = new Insets(0, 4, 2, 12);
		gridBagConstraints12.gridy = 0;
		gridBagConstraints12.gridx = 3;
		labelTageKantine = new JLabel();
		labelTageKantine.setText("Tage");
		// The amount field in row 2 spans columns 2 and 3, lining up under both day fields and
		// their unit labels.
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.gridwidth = 2;
		gridBagConstraints7.gridx = 2;
		gridBagConstraints7.gridy = 2;
		gridBagConstraints7.insets = new Insets(0, 4, 0, 0);
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.gridx = 2;
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.insets = new Insets(0, 4, 2, 0);
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.insets = new Insets(0, 4, 2, 0);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 2;
		// The 64-pixel left inset indents the amount label under the two day rows.
		gridBagConstraints3.insets = new Insets(0, 64, 0, 12);
		labelVerTot = new JLabel();
		labelVerTot.setName("VerTotLabel");
		labelVerTot.setText("Zul\u00e4ssige Mehrkosten gegen\u00fcber zu Hause");
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.anchor = GridBagConstraints.WEST;
		gridBagConstraints14.gridx = 0;
		gridBagConstraints14.gridy = 1;
		gridBagConstraints14.insets = new Insets(0, 0, 2, 12);
		labelTage15 = new JLabel();
		labelTage15.setName("JLabel7");
		labelTage15.setText("Anzahl Tage \u00e0 CHF 15");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// Only this label has horizontal weight, so column 0 absorbs extra width and the fields
		// keep their preferred size.
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(0, 0, 2, 12);
		labelTage750 = new JLabel();
		labelTage750.setName("JLabel8");
		labelTage750.setText("Anzahl Tage \u00e0 CHF 7.50 (Kantine oder Arbeitgeberverbilligung)");
		kostenPanel = new JPanel();
		kostenPanel.setLayout(new GridBagLayout());
		// Components are added with the constraints built above; the order of the add calls does
		// not change the grid positions.
		kostenPanel.add(labelTage750, gridBagConstraints);
		kostenPanel.add(labelTage15, gridBagConstraints14);
		kostenPanel.add(labelVerTot, gridBagConstraints3);
		kostenPanel.add(getMittagKantineField(), gridBagConstraints5);
		kostenPanel.add(getMittagHauptField(), gridBagConstraints6);
		kostenPanel.add(getVerTotField(), gridBagConstraints7);
		kostenPanel.add(labelTageKantine, gridBagConstraints12);
		kostenPanel.add(labelTageHaupt, gridBagConstraints13);
		kostenPanel.add(labelChf, gridBagConstraints21);
	}
	return kostenPanel;
}
/**
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getMittagKantineField() {
	if (mittagKantineField == null) {
		mittagKantineField = new IFIntegerField();
		mittagKantineField.setName("MittagV02");
		mittagKantineField.setColumns(5);
		// Unprefixed base id; afterModelSet adds the spouse prefix once the model is set.
		mittagKantineField.setModelId("EssenTage7Fr02");
		// The cap of 240 matches the yearly day limit given in the hint text.
		mittagKantineField.setMaxValue(240.0);
		mittagKantineField.setUpdateMode(3);
	}
	return mittagKantineField;
}
/**
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getMittagHauptField() {
	if (mittagHauptField == null) {
		mittagHauptField = new IFIntegerField();
		mittagHauptField.setColumns(5);
		mittagHauptField.setName("MittagH02");
		mittagHauptField.setModelId("EssenTage14Fr02");
		// Same 240-day cap as the canteen field.
		mittagHauptField.setMaxValue(240.0);
		mittagHauptField.setUpdateMode(3);
		mittagHauptField.setColumns(5);
	}
	return mittagHauptField;
}
/**
 * @return com.calbetra.swing.IFIntegerField
 */
private IFIntegerField getVerTotField() {
	if (verTotField == null) {
		verTotField = new IFIntegerField();
		// Enabled but not editable: the value shows in normal colours and can be selected, but
		// cannot be typed over.
		verTotField.setEnabled(true);
		verTotField.setEditable(false);
		verTotField.setColumns(8);
		// Also prefixed in afterModelSet, so each spouse's amount is kept under its own key.
		verTotField.setModelId("AbzugEssen02");
		verTotField.setUpdateMode(3);
		verTotField.setName("VerTot02");
	}
	return verTotField;
}
/**
 * @return javax.swing.JTextArea
 */
private javax.swing.JTextArea getGrundkostenArea() {
	if (grundkostenArea == null) {
		grundkostenArea = new javax.swing.JTextArea();
		// Styled like the hint area: disabled, black text, transparent, wrapped at word
		// boundaries.
		grundkostenArea.setEnabled(false);
		grundkostenArea.setText("Abziehbar sind nur die Mehrkosten gegen\u00fcber zu Hause. Als nicht abziehbare Grundkosten zu Hause gelten pro Hauptmahlzeit CHF 10.--.");
		grundkostenArea.setDisabledTextColor(java.awt.Color.black);
		grundkostenArea.setEditable(false);
		grundkostenArea.setColumns(40);
		grundkostenArea.setLineWrap(true);
		grundkostenArea.setWrapStyleWord(true);
		grundkostenArea.setOpaque(false);
	}
	return grundkostenArea;
}
}
