/*
 * Builds a form for entering shares in Kollektiv- or Kommanditgesellschaften. It shows a yes/no
 * radio panel bound to model id W4_KOLLEKTIVKOMMAND above a table bound to E1_KommanditTable. The
 * constructor only lays out the widgets through initialize; initFields, called from setupTable,
 * later adds the table columns and the radio listener. Each radio change reaches
 * inputValueChanged, which calls updateTableEnabled to decide whether the table accepts input. A
 * trailing button on each row opens a KollektKomVerluste form on the same table model, and a final
 * Verluste column reads E1_VerlustKantonTotal.
 */
package com.calbetra.steuersznp2010.dialogs.einkuenfte;

import com.calbetra.util.AppSettings;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2010.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.TableButtonEvent;
import com.calbetra.swing.event.TableButtonListener;
import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.NumberColumn;

import javax.swing.ImageIcon;

public class KollektKomGesellschaft extends FormDialog implements com.calbetra.swing.event.InputValueListener {
/**
 * Each ivj field starts null and is created once by its getter, so the code reaches every widget
 * through the getters rather than the fields.
 */
private javax.swing.JPanel ivjContentPane = null;
private com.calbetra.swing.IFRadioPanel ivjIFRadioPanel = null;
private com.calbetra.swing.IFRadioButton ivjIFRadioButton = null;
private com.calbetra.swing.IFRadioButton ivjIFRadioButton1 = null;
private com.calbetra.swing.table.TableView ivjEinkuenfteTable = null;

public KollektKomGesellschaft() {
	super();
	initialize();
}

/**
 * Return the IFRadioButton property value.
 * @return com.calbetra.swing.IFRadioButton
 */
private com.calbetra.swing.IFRadioButton getIFRadioButton() {
	// Built on the first call and reused afterwards; this is the "Ja" button, which
	// getIFRadioPanel places in the panel's second row.
	if (ivjIFRadioButton == null) {
		ivjIFRadioButton = new com.calbetra.swing.IFRadioButton();
		ivjIFRadioButton.setName("IFRadioButton");
		ivjIFRadioButton.setText("Ja");
		ivjIFRadioButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
	}
	return ivjIFRadioButton;
}


/**
 * Return the IFRadioButton1 property value.
 * @return com.calbetra.swing.IFRadioButton
 */
private com.calbetra.swing.IFRadioButton getIFRadioButton1() {
	// This is the "Nein" button; getIFRadioPanel gives it the row-0 constraints, so it appears
	// above "Ja".
	if (ivjIFRadioButton1 == null) {
		ivjIFRadioButton1 = new com.calbetra.swing.IFRadioButton();
		ivjIFRadioButton1.setName("IFRadioButton1");
		ivjIFRadioButton1.setText("Nein");
		ivjIFRadioButton1.setMargin(new java.awt.Insets(0, 2, 0, 2));
	}
	return ivjIFRadioButton1;
}

/**
 * Return the ContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getContentPane() {
	// The radio panel takes the whole first grid row (REMAINDER) and is left-aligned. The RELATIVE
	// table therefore starts on the next row, and its fill BOTH with weights 1.0 gives it all
	// extra space when the dialog grows.
	if (ivjContentPane == null) {
		java.awt.GridBagConstraints constraintsEinkuenfteTable = new java.awt.GridBagConstraints();
		constraintsEinkuenfteTable.fill = java.awt.GridBagConstraints.BOTH;
		constraintsEinkuenfteTable.gridx = java.awt.GridBagConstraints.RELATIVE;
		constraintsEinkuenfteTable.gridy = java.awt.GridBagConstraints.RELATIVE;
		constraintsEinkuenfteTable.weightx = 1.0;
		constraintsEinkuenfteTable.weighty = 1.0;
		constraintsEinkuenfteTable.gridwidth = 3;
		ivjContentPane = new javax.swing.JPanel();
		ivjContentPane.setName("IFWizardDialogContentPane");
		ivjContentPane.setLayout(new java.awt.GridBagLayout());
		java.awt.GridBagConstraints constraintsIFRadioPanel = new java.awt.GridBagConstraints();
		constraintsIFRadioPanel.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		constraintsIFRadioPanel.anchor = java.awt.GridBagConstraints.WEST;
		ivjContentPane.add(getIFRadioPanel(), constraintsIFRadioPanel);
		ivjContentPane.add(getEinkuenfteTable(), constraintsEinkuenfteTable);
	}
	return ivjContentPane;
}

/**
 * Return the EinkuenfteTable property value.
 * @return com.calbetra.swing.table.TableView
 */
private com.calbetra.swing.table.TableView getEinkuenfteTable() {
	// The ColumnTable is created without columns, which initFields adds later; its rows come from
	// the model table E1_KommanditTable.
	if (ivjEinkuenfteTable == null) {
		ivjEinkuenfteTable = new com.calbetra.swing.table.ColumnTable();
		ivjEinkuenfteTable.setName("EinkuenfteTable");
		ivjEinkuenfteTable.setVisibleRowCount(6);
		ivjEinkuenfteTable.setTableModelId("E1_KommanditTable");
		ivjEinkuenfteTable.setTableUpdateMode(3);
	}
	return ivjEinkuenfteTable;
}

/**
 * Return the IFRadioPanel property value.
 * @return com.calbetra.swing.IFRadioPanel
 */
private com.calbetra.swing.IFRadioPanel getIFRadioPanel() {
	// Default index 0 is one of the two values that updateTableEnabled treats as disabling the
	// table.
	if (ivjIFRadioPanel == null) {
		java.awt.GridBagConstraints constraintsIFRadioButton = new java.awt.GridBagConstraints();
		constraintsIFRadioButton.gridx = 1; constraintsIFRadioButton.gridy = 0;
		constraintsIFRadioButton.anchor = java.awt.GridBagConstraints.WEST;
		java.awt.GridBagConstraints constraintsIFRadioButton1 = new java.awt.GridBagConstraints();
		constraintsIFRadioButton1.gridx = 1; constraintsIFRadioButton1.gridy = 1;
		constraintsIFRadioButton1.anchor = java.awt.GridBagConstraints.WEST;
		
		ivjIFRadioPanel = new com.calbetra.swing.IFRadioPanel();
		ivjIFRadioPanel.setName("BeteiligtKollektivGesellschaft");
		ivjIFRadioPanel.setValueType(0);
		ivjIFRadioPanel.setDefaultIndex(0);
		ivjIFRadioPanel.setLayout(new java.awt.GridBagLayout());
		ivjIFRadioPanel.setUpdateMode(3);
		ivjIFRadioPanel.setModelId("W4_KOLLEKTIVKOMMAND");			
		// Calling the getter here only returns ivjIFRadioPanel, because it was assigned above. The
		// constraint names are crossed: "Nein" gets row 0 and "Ja" gets row 1.
		getIFRadioPanel().add(getIFRadioButton1(), constraintsIFRadioButton);
		getIFRadioPanel().add(getIFRadioButton(), constraintsIFRadioButton1);
	}
	return ivjIFRadioPanel;
}

/**
 * Registers the radio panel listener and sets up the table columns.
 */
public void initFields() {
	// The listener is registered before the first updateTableEnabled, so the enabled state is set
	// from the current selection now and again after every change. initFields has no guard, so
	// each call repeats all of its steps, including this registration.
	this.getIFRadioPanel().addInputValueListener(this);
	updateTableEnabled();
	// init form fields
	DialogUtilities.loadMaritalData(getModel());
	
	// Columns appear in the order they are added: firm, owner, income share, asset share, spouse
	// collaboration when married, and finally Verluste. The button column is registered separately
	// as a trailing column.
	TextColumn colFirma = new TextColumn("Name/Ort der Firma", "E1_KommanditFirma", 25);
	getEinkuenfteTable().addColumn(colFirma);

	// Inserts the owner combo column second, right after the firm column.
	addOwnerRow();
	
	NumberColumn colEinkuenfte = new NumberColumn("Anteil Einkünfte", "E1_KommanditEinkuenfte", 15);
	colEinkuenfte.setMinValue(Double.NaN);
	getEinkuenfteTable().addColumn(colEinkuenfte);

	NumberColumn colVermoegensqot = new NumberColumn("Vermögensanteile", "E1_KommanditVermoegen", 15);
	colVermoegensqot.setMinValue(Double.NaN);
	getEinkuenfteTable().addColumn(colVermoegensqot);

	// The spouse column exists only if isMarried is true at this point, after loadMaritalData has
	// run. This code never adds or removes it later.
	if (DialogUtilities.isMarried()) {
		ComboColumn colIsMitarbeit = new ComboColumn("Erhebliche Mitarbeit des Ehepartners", "E1_KommanditErheblicheMitarbeit", 90);
		ComboUtilities.addYesNoValues(colIsMitarbeit);
		getEinkuenfteTable().addColumn(colIsMitarbeit);
	}

	// opens the loss form for the clicked row
	TableButtonListener btnListener = new TableButtonListener() {
		// Each click builds a fresh KollektKomVerluste on this table's model. It passes the
		// clicked row as the shadow index and this dialog's model as the second model before
		// showing the form.
		public void onButtonEvent(TableButtonEvent evt) {
			KollektKomVerluste comp = new KollektKomVerluste(getEinkuenfteTable().getTableModel());
			IFDialog dlg = DialogFactory.createDialog(comp, getModel());
			dlg.setShadowIndex(evt.getRow());
			dlg.setModel2(getModel());
			dlg.setVisible(true);
		}
	};
	// The button column has an empty header and shows the "view" icon, loaded as a class-path
	// resource.
	String tptitle = "";
	ImageIcon imgnew = 
		new ImageIcon(getClass().getResource(AppSettings.getIconPath("view", 0, false)));
	ButtonColumn viewbtn =
		new ButtonColumn(tptitle, -1, imgnew, btnListener, null);
	getEinkuenfteTable().addTrailingColumn(viewbtn);

	getEinkuenfteTable().addColumn(new com.calbetra.swing.table.NumberColumn("Verluste", "E1_VerlustKantonTotal", 15));
}
/**
 * The table gets its columns once bound to the model.
 */
protected void setupTable() {
	initFields();
}
/**
 * Initializes the form.
 */
private void initialize() {
	// Runs from the constructor, before any initFields call, so the layout already exists when the
	// columns are added.
	this.setHelpTopic("berufsauslagen_kommandit");
	setName("GeschaeftsAktiven");
	setSize(700, 185);
	setHeading("Kollektiv- oder Kommanditgesellschaften");
	add(getContentPane(), "Center");
}
/**
 * @param evt com.calbetra.swing.event.InputValueEvent
 */
public void inputValueChanged(InputValueEvent evt) {
	// Events from any other source are ignored; only the radio panel toggles the table.
	if (evt.getSource() == getIFRadioPanel()) {
		updateTableEnabled();
	}
}
/**
 * Fills the owner combo with spouse options depending on marital status, which is read once when
 * the column is built.
 */
private void addOwnerRow() {
	ComboColumn colEigent = new ComboColumn("Eigentümer", "E1_KommanditEigentuemer", 170);
	boolean isMarried = DialogUtilities.isMarried();
	ComboUtilities.addSpouseOptions(colEigent, isMarried);
	getEinkuenfteTable().addColumn(colEigent);
}
public void updateTableEnabled() {
	// Index 0, the panel's default, and -1, nothing selected, both disable the table. Any other
	// index, for example 1, enables it.
	int sel = getIFRadioPanel().getSelectedIndex();
	boolean bEnabled = true;
	if (sel == 0 || sel == -1) {
		bEnabled = false;
	}
	getEinkuenfteTable().setEnabled(bEnabled);
}

}
