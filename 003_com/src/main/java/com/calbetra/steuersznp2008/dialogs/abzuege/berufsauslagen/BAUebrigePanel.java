/*
 * Builds the panel where other professional costs are entered, either as a flat rate or as a list
 * of single items, and reports the amount that applies. A radio group bound to the model picks the
 * mode. updateEnabledState then enables either the canton and federal flat-rate fields or the
 * expenses table with its total, and getTotal reads the matching field. Every bound widget starts
 * with a base model id that setPrefix and setSuffix extend. onModelChanged builds the table column
 * ids from the same prefix and suffix, so both setters have to run before it. Widgets are created
 * lazily by their getters and are laid out once in initializeComponents, which the constructor
 * calls.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.Alert;
import com.calbetra.calc.NumberMath;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements InputValueListener only to hear the flat/effective radio group, which is registered
 * as the last step of initializeComponents.
 */
public class BAUebrigePanel extends IFPanel implements InputValueListener{
	
	/**
	 * Never assigned; getTotal reads the total field instead.
	 */
	private BaseTableModel m;
	/**
	 * Stays null until setPrefix runs; onModelChanged joins it into column ids with string
	 * concatenation, which would insert the text "null" if it were still unset.
	 */
	private String modelPrefix=null;
	private String modelSuffix=null;
  private JPanel totalPanel = null;
  private JPanel regionPanel = null;
  private IFIntegerField totalField = null;
  private IFIntegerField federalField = null;
  private IFRadioButton effectiveRadio = null;
	private IFIntegerField cantonField = null;
  private IFRadioButton flatRadio = null;
  private IFRadioPanel flatPanel = null;
	private JLabel federalLabel = null;
  private JLabel cantonLabel = null;
  private JLabel threePercentLabel = null;
  private JLabel twentyPercentLabel = null;
  /**
   * The item list for the effective mode; unlike the other widgets its model id goes through
   * setModelId2 and getModelId2.
   */
  private TableEditorPanel expensesTable = null;
  private JLabel totalLabel = null;
/**
 * This is the default constructor
 */
	public BAUebrigePanel() {
		super();
		// Builds and lays out the widgets but does not set which ones are enabled; that first
		// happens in onModelChanged, with showDialog false.
		initializeComponents();
}
/**
 * Like every getter here, it creates its widget on the first call and returns that same instance
 * afterwards, so the layout code and the prefix and suffix setters all work on one object.
 */
private IFIntegerField getFederalField() {
		if (federalField == null) {
			federalField = new IFIntegerField();
			federalField.setName("Bund");
        	federalField.setUpdateMode(3);
        	// Read-only: the panel only shows this value, and getTotal never returns it.
        	federalField.setEditable(false);
        	federalField.setColumns(8);
        	// Base id only; setPrefix and setSuffix wrap it, so prefix "A_" and suffix "_1" give
        	// "A_BBAUEBRIGPA_1".
        	federalField.setModelId("BBAUEBRIGPA");
	}
	return federalField;
}
private JLabel getFederalLabel() {
	if (federalLabel == null) {
		federalLabel = new JLabel();
		federalLabel.setName("BundLabel");
		federalLabel.setText("Bund:");
		}
	return federalLabel;
}
private IFRadioButton getEffectiveRadio() {
	if (effectiveRadio == null) {
		effectiveRadio = new IFRadioButton();
		effectiveRadio.setName("EffektivRadio");
		effectiveRadio.setText("effektiv gemäss folgender Liste");
	}
	return effectiveRadio;
}
private JPanel getTotalPanel() {
	if (totalPanel == null) {
		totalPanel = new JPanel();
		totalPanel.setName("JPanel1");
		totalPanel.setLayout(new GridBagLayout());
		java.awt.GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		// The east anchor with weightx 1 puts the spare width to the left of the label, so the
		// label sits right beside the field at the right edge.
		constraints.anchor=GridBagConstraints.EAST;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(0, 0, 0, 8);
		// The getter can be called again inside its own set-up because totalPanel is already
		// assigned above; if that assignment came later, this call would recurse without end.
		getTotalPanel().add(getTotalLabel(), constraints);
		java.awt.GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 1;
		constraints1.gridy = 0;
		constraints1.fill=GridBagConstraints.HORIZONTAL;
		// The right inset of 18 matches the region panel's right inset in the flat panel, so this
		// field lines up under the canton and federal fields.
		constraints1.insets = new Insets(0, 8, 0, 18);
		getTotalPanel().add(getTotalField(), constraints1);
	}
	return totalPanel;
}
private JPanel getRegionPanel() {
	if (regionPanel == null) {
		regionPanel = new JPanel();
		regionPanel.setName("JPanel2");
		regionPanel.setLayout(new GridBagLayout());
		java.awt.GridBagConstraints constraints = new GridBagConstraints();
		// Two rows, canton on top and federal below, each laid out as name label, rule text and
		// field in columns 0, 1 and 2.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor=GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 2, 4);
		getRegionPanel().add(getCantonLabel(), constraints);
		java.awt.GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 0;
		constraints1.gridy = 1;
		constraints1.anchor=GridBagConstraints.WEST;
		constraints1.insets = new Insets(0, 0, 0, 4);
		getRegionPanel().add(getFederalLabel(), constraints1);
		java.awt.GridBagConstraints constraints2 = new GridBagConstraints();
		constraints2.gridx = 1;
		constraints2.gridy = 0;
		constraints2.anchor=GridBagConstraints.WEST;
		// Column 1 takes all spare width, which keeps the fields in column 2 at the right edge.
		constraints2.weightx = 1.0;
		constraints2.insets = new Insets(0, 0, 2, 8);
		getRegionPanel().add(getTwentyPercentLabel(), constraints2);
		java.awt.GridBagConstraints constraints3 = new GridBagConstraints();
		constraints3.gridx = 1;
		constraints3.gridy = 1;
		constraints3.anchor=GridBagConstraints.WEST;
		constraints3.weightx = 1.0;
		constraints3.insets = new Insets(0, 0, 0, 8);
		getRegionPanel().add(getThreePercentLabel(), constraints3);
		java.awt.GridBagConstraints constraints4 = new GridBagConstraints();
		constraints4.gridx = 2;
		constraints4.gridy = 0;
		constraints4.insets = new Insets(0, 0, 2, 0);
		getRegionPanel().add(getCantonField(), constraints4);
		java.awt.GridBagConstraints constraints5 = new GridBagConstraints();
		constraints5.gridx = 2;
		constraints5.gridy = 1;
		getRegionPanel().add(getFederalField(), constraints5);
	}
	return regionPanel;
}
private IFIntegerField getCantonField() {
		if (cantonField == null) {
			cantonField = new IFIntegerField();
			cantonField.setName("Kanton");
        	cantonField.setUpdateMode(3);
        	cantonField.setEditable(false);
        	cantonField.setColumns(8);
        	cantonField.setModelId("KBAUEBRIGPA");
	}
	return cantonField;
}
private JLabel getCantonLabel() {
	if (cantonLabel == null) {
		cantonLabel = new JLabel();
		cantonLabel.setName("KantonLabel");
		cantonLabel.setText("Kanton:");
		}
	return cantonLabel;
}
private IFRadioPanel getFlatPanel() {
	if (flatPanel == null) {
		flatPanel = new IFRadioPanel();
		flatPanel.setName("Pauschal");
		// Index 0 is the effective option, the first button added below; "pauschal" is index 1.
		flatPanel.setSelectedIndex(0);
		flatPanel.setLayout(new GridBagLayout());
		flatPanel.setUpdateMode(3);
		// "pauschal", the second button, is true, as the panels that read the choice take it
		flatPanel.setValueType(IFRadioPanel.VALUE_BOOLEAN_SECOND_SELECTED);
		flatPanel.setModelId("BAUEBRIGPAUSCHAL");
		// Rows follow gridy and not the order of adding, so the "pauschal" button shows first, the
		// region panel below it, and the effective button last.
		java.awt.GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.anchor=GridBagConstraints.WEST;
		constraints.weightx=1;
		getFlatPanel().add(getEffectiveRadio(), constraints);
		java.awt.GridBagConstraints constraints1 = new GridBagConstraints();
		constraints1.gridx = 0;
		constraints1.gridy = 0;
		constraints1.anchor=GridBagConstraints.WEST;
		getFlatPanel().add(getFlatRadio(), constraints1);
		java.awt.GridBagConstraints constraints2 = new GridBagConstraints();
		constraints2.gridx = 0;
		constraints2.gridy = 1;
		constraints2.fill = GridBagConstraints.HORIZONTAL;
		constraints2.weightx=1;
		// The left inset of 40 indents the flat-rate details beneath the "pauschal" button.
		constraints2.insets = new Insets(0, 40, 4, 18);
		getFlatPanel().add(getRegionPanel(), constraints2);
	}
	return flatPanel;
}
private IFRadioButton getFlatRadio() {
	if (flatRadio == null) {
		flatRadio = new IFRadioButton();
		flatRadio.setName("PauschalRadio");
		flatRadio.setText("pauschal");
	}
	return flatRadio;
}
private TableEditorPanel getExpensesTable() {
	if (expensesTable == null) {
		expensesTable = new TableEditorPanel();
		expensesTable.setName("Table");
		// Base table id, extended by setPrefix and setSuffix just like the single fields.
		expensesTable.setModelId2("BAUEBTAB");
		expensesTable.setUpdateMode2(3);
	}
	return expensesTable;
}
private JLabel getThreePercentLabel() {
	if (threePercentLabel == null) {
		threePercentLabel = new JLabel();
		threePercentLabel.setName("ThreeLabel");
		threePercentLabel.setText("3% des Nettolohns(min. Fr. 1'900.-/max. Fr 3'800.-)");
		}
	return threePercentLabel;
}
private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total");
        	totalField.setEditable(false);
        	totalField.setColumns(8);
        	totalField.setModelId("BAUebrigeTotal");
        	totalField.setUpdateMode(3);
	}
	return totalField;
}
private JLabel getTotalLabel() {
	if (totalLabel == null) {
		totalLabel = new JLabel();
		totalLabel.setName("TotalLabel");
		totalLabel.setText("Total der Berufsauslagen");
		}
	return totalLabel;
}
/**
 * Methode berechnet Total der übrigen Berufsauslagen<br>
 *
 */
public Number getTotal(){
	// In flat mode the canton amount is the result and the federal field is never read; for
	// example, with "pauschal" selected and 3000 in the canton field, it returns 3000 whatever the
	// total field holds.
	if (NumberMath.isTrue(getFlatPanel().getValue())){
		return (Number)getCantonField().getValue();
	}
	// Otherwise the table total shown in the total field.
	return (Number)getTotalField().getValue();
}
private JLabel getTwentyPercentLabel() {
	if (twentyPercentLabel == null) {
		twentyPercentLabel = new JLabel();
		twentyPercentLabel.setName("TwentyLabel");
		twentyPercentLabel.setText("20% des Nettolohns, max. aber Fr. 6'600,-");
		}
	return twentyPercentLabel;
}
private void initializeComponents() {
	this.setName("BAAnderePanel");
	this.setLayout(new GridBagLayout());
	this.setSize(631, 557);
	java.awt.GridBagConstraints constraints = new GridBagConstraints();
	// The panel has three stacked rows: the mode choice, the item table and the total.
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.fill = GridBagConstraints.BOTH;
	constraints.weightx = 1.0;
	add(getFlatPanel(), constraints);
	java.awt.GridBagConstraints constraints1 = new GridBagConstraints();
	constraints1.gridx = 0;
	constraints1.gridy = 1;
	constraints1.fill = GridBagConstraints.BOTH;
	constraints1.anchor = GridBagConstraints.NORTHWEST;
	constraints1.weightx = 1.0;
	// Only the table has weighty, so it takes all the extra height when the panel grows.
	constraints1.weighty = 1.0;
	add(getExpensesTable(), constraints1);
	java.awt.GridBagConstraints constraints2 = new GridBagConstraints();
	constraints2.gridx = 0;
	constraints2.gridy = 2;
	constraints2.fill = GridBagConstraints.BOTH;
	constraints2.weightx = 1.0;
	constraints2.insets = new Insets(4, 0, 0, 0);
	add(getTotalPanel(), constraints2);
	// Registered only after every widget exists, so a change event always finds the fields that
	// updateEnabledState switches.
	getFlatPanel().addInputValueListener(this);
}
/**
 * Invoked when the selection between flat rate and effective costs changes.<br>
 */

public void inputValueChanged(InputValueEvent event) {
	// Passes true so a switch made by the user to the effective mode shows the notice about the
	// private share.
	updateEnabledState(true);
}
/**
 * Method zum Initialisieren<br>
 * Voraussetzung: ModelId muss bereits bekannt sein<br>
 *<br> 
 */
public void onModelChanged(){
	// Column ids use the same prefix and suffix as the fields; with prefix "A_" and suffix "_1"
	// the first is "A_BAUEBART_1".
	getExpensesTable().addColumn(new TextColumn("Art der Berufsauslagen",(modelPrefix + "BAUEBART" + modelSuffix),65));
	getExpensesTable().addColumn(new IntegerColumn("Betrag",(modelPrefix + "BAUEBBET" + modelSuffix),10));
	// False keeps the notice from showing when the initial state is loaded from the model.
	updateEnabledState(false);
}
/** Bound to the model, the panel sets itself up once a model (onModelChanged). */
protected void afterModelSet() {
	onModelChangedOnce();
}
public void executeCommand(Component sender,String command, Object parameter){
	// command must not be null, because equals is called on it.
	if (command.equals("INFOPAUSCHABZ")){
		// A new dialog is created for each request, owned by the panel's parent frame.
		InfoBAAnderePauschalAbzug dlg = new InfoBAAnderePauschalAbzug(this.getParentFrame());
		dlg.setVisible(true);
	}
	else{
		// Any other command goes to the superclass unchanged.
		super.executeCommand(sender,command,parameter);
	}
}
/**
 * Methode setzt Suffix an die ModelId<br>
 * Das muss vorhanden sein, da die Unterpanels ohne Suffix initialisiert werden<br> 
 *<br> 
 */
public void setSuffix(String suffix){
	modelSuffix=suffix;
	// Each call appends the suffix again, so a second call doubles it; order does not matter
	// against setPrefix, which only prepends.
	getFlatPanel().setModelId(getFlatPanel().getModelId()+ modelSuffix);
	getCantonField().setModelId(getCantonField().getModelId()+ modelSuffix);
	getFederalField().setModelId(getFederalField().getModelId()+ modelSuffix);
	getExpensesTable().setModelId2(getExpensesTable().getModelId2() + modelSuffix);
	getTotalField().setModelId(getTotalField().getModelId() + modelSuffix);
}
/**
 * Methode setzt Prefix an die ModelId<br>
 * Das muss vorhanden sein, da die Unterpanels ohne Prefix initialisiert werden<br> 
 *<br> 
 */
public void setPrefix(String prefix){
	modelPrefix=prefix;
	// Prepends the prefix to each current id, including any suffix already added.
	getFlatPanel().setModelId(modelPrefix + getFlatPanel().getModelId());
	getCantonField().setModelId(modelPrefix + getCantonField().getModelId());
	getFederalField().setModelId(modelPrefix + getFederalField().getModelId());
	getExpensesTable().setModelId2(modelPrefix + getExpensesTable().getModelId2());
	getTotalField().setModelId(modelPrefix + getTotalField().getModelId());
}
/**
 * Methode setzt den Aktivierungszustand der Felder<br>
 *<br> 
 */
public void updateEnabledState(boolean showDialog)
{
    // A true value means "pauschal" is selected: the flat-rate labels and fields turn on while the
    // table and total turn off, and the else branch does the reverse.
    if (NumberMath.isTrue(getFlatPanel().getValue())){
		getCantonLabel().setEnabled(true);
		getFederalLabel().setEnabled(true);
		getTwentyPercentLabel().setEnabled(true);
		getThreePercentLabel().setEnabled(true);
		getFederalField().setEnabled(true);
		getCantonField().setEnabled(true);		
		getExpensesTable().setEnabled(false);
		getTotalLabel().setEnabled(false);
		getTotalField().setEnabled(false);
	}
	else{
		getCantonLabel().setEnabled(false);
		getFederalLabel().setEnabled(false);
		getTwentyPercentLabel().setEnabled(false);
		getThreePercentLabel().setEnabled(false);
		getFederalField().setEnabled(false);
		getCantonField().setEnabled(false);
		getExpensesTable().setEnabled(true);
		getTotalLabel().setEnabled(true);
		getTotalField().setEnabled(true);
		// The notice appears only in the effective branch, and only when the caller asks for it.
		if( showDialog) {
			Alert.showInfo( getParentFrame(),
						  "Wenn Sie die effektiven Berufskosten geltend machen,\n" +
						  "ist ein angemessener Privatanteil zu berücksichtigen.\n" +
						  "\n" +
						  "Die detaillierten Rechnungen sind der Steuererklärung beizulegen." );
		}
	}
}
}
