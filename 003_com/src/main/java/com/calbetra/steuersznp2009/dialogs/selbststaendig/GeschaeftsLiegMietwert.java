/*
 * Shows a dialog for the annual net income of business property: three rent amounts minus
 * maintenance costs and mortgage interest. The caller supplies a values array, an imported-flag
 * array and a selected year index through the setters, and afterModelSet loads slots 5 to 9 into
 * the five input fields. Each edit in one of those fields reaches inputValueChanged, which calls
 * updateNetIncome to refresh the read-only result field. beforeCommit writes the five amounts and
 * flags back into the caller's arrays, but only when DialogUtilities.isYearEnabled accepts the
 * selected index. Components are created by cached getters and assembled once in initialize.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.calc.NumberMath;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class GeschaeftsLiegMietwert extends IFDialog implements
                InputValueListener 
{

	/**
	 * The year position is used only by beforeCommit. It stays -1 until setSelectedIndex is
	 * called, and isYearEnabled decides from it whether edits are saved.
	 */
	private int selectedIndex=-1;
	private JPanel contentPane = null;
	private IFOKCancelPanel okCancelPanel = null;
	private JLabel commercialRentLabel = null;
	private JLabel residenceRentLabel = null;
	private JLabel otherRentLabel = null;
	private JLabel maintenanceLabel = null;
	private JLabel mortgageInterestLabel = null;
	private JLabel netIncomeLabel = null;
	/**
	 * Arrays held by reference, read at indices 5 to 9 in afterModelSet and written at the same
	 * indices in beforeCommit. Both need at least 10 entries.
	 */
	private Object[] values=null;
	private boolean[] imported=null; 
	private JPanel labelPanel = null;
	private JPanel fieldPanel = null;
	private IFIntegerField otherRentField = null;
	private IFIntegerField mortgageField = null;
	private IFIntegerField commercialRentField = null;
	private IFIntegerField residenceRentField = null;
	private IFIntegerField netIncomeField = null;
	private IFIntegerField maintenanceField = null;
	private JPanel mainPanel = null;
	
	/**
	 * This is the default constructor
	 */
	public GeschaeftsLiegMietwert() 
	{
		super();
		initialize();

	}
	
	/**
	 * 
	 * @param frame
	 */
	public GeschaeftsLiegMietwert(Frame frame) 
	{
		super(frame);
		initialize();
	}
	
	/**
	 * This method initializes otherRentField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOtherRentField() {
		if (otherRentField == null) {
			otherRentField = new IFIntegerField();
			otherRentField.setName("AndereMiete02");
			otherRentField.setColumns(8);
		}
		return otherRentField;
	}
	
	/**
	 * This method initializes mortgageField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMortgageField() {
		if (mortgageField == null) {
			mortgageField = new IFIntegerField();
			mortgageField.setName("Hypo02");
			mortgageField.setEditable(true);
			mortgageField.setColumns(8);
		}
		return mortgageField;
	}
	
	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel buildContentPane()
	{
		if (contentPane == null) 
		{
			
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());

			GridBagConstraints constraints = new GridBagConstraints();

			// The main panel goes in row 0 and keeps its preferred size. The OK/Cancel panel goes
			// in row 1 and is stretched to the full width.
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.insets = new Insets(12, 12, 0, 12);
			constraints.fill = GridBagConstraints.NONE;
			contentPane.add(getMainContentPanel(), constraints);
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();

			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(12, 12, 12, 12);
			contentPane.add(getOkCancelPanel(), gridBagConstraints);			
			

		}
		return contentPane;
	}
	
	/**
	 * This method initializes okCancelPanel	
	 * 	
	 * @return com.calbetra.swing.IFOKCancelPanel	
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("IFOKCancelPanel1");
		}
		return okCancelPanel;
	}
	
	/**
	 * This method initializes commercialRentLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCommercialRentLabel() {
		if (commercialRentLabel == null) {
			commercialRentLabel = new JLabel();
			commercialRentLabel.setName("JLabel1");
			commercialRentLabel.setText("Mietwert der eigenen Geschäftsräume");
		}
		return commercialRentLabel;
	}
	
	/**
	 * This method initializes residenceRentLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getResidenceRentLabel() {
		if (residenceRentLabel == null) {
			residenceRentLabel = new JLabel();
			residenceRentLabel.setName("JLabel2");
			residenceRentLabel.setText("Mietwert der eigenen Wohnung");
		}
		return residenceRentLabel;
	}
	
	/**
	 * This method initializes otherRentLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getOtherRentLabel() {
		if (otherRentLabel == null) {
			otherRentLabel = new JLabel();
			otherRentLabel.setName("JLabel3");
			otherRentLabel.setText("Andere Mietererträge");
		}
		return otherRentLabel;
	}
	
	/**
	 * This method initializes maintenanceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMaintenanceLabel() 
	{
		if (maintenanceLabel == null) 
		{
			maintenanceLabel = new JLabel();
			maintenanceLabel.setName("JLabel4");
			maintenanceLabel.setText("- Unterhalts- und Nebenkosten");
		}
		return maintenanceLabel;
	}
	
	/**
	 * This method initializes mortgageInterestLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMortgageInterestLabel() {
		if (mortgageInterestLabel == null) {
			mortgageInterestLabel = new JLabel();
			mortgageInterestLabel.setName("JLabel5");
			mortgageInterestLabel.setText("- Hypothekarzins");
		}
		return mortgageInterestLabel;
	}
	
	/**
	 * This method initializes netIncomeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNetIncomeLabel() {
		if (netIncomeLabel == null) {
			netIncomeLabel = new JLabel();
			netIncomeLabel.setName("JLabel7");
			netIncomeLabel.setText("Nettoertrag pro Jahr (vor Abschreibungen)");
		}
		return netIncomeLabel;
	}
	
	/**
	 * This method initializes labelPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLabelPanel() {
		if (labelPanel == null) {
			labelPanel = new JPanel();
			labelPanel.setName("JPanel1");
			labelPanel.setLayout(createLabelLayout());
			// Only the first label passes its name as a constraint. GridLayout ignores it either
			// way, so all six labels are placed in call order, one per row, matching the order of
			// the fields.
			getLabelPanel().add(getCommercialRentLabel(), getCommercialRentLabel().getName());
			labelPanel.add(getResidenceRentLabel());
			labelPanel.add(getOtherRentLabel());
			labelPanel.add(getMaintenanceLabel());
			labelPanel.add(getMortgageInterestLabel());
			labelPanel.add(getNetIncomeLabel());
		}
		return labelPanel;
	}
	
	private GridLayout createLabelLayout() {
		GridLayout gridLayout = null;
		// Six rows with a 2-pixel vertical gap, matching the 2-pixel top insets on the field rows
		// below the first, so labels and fields line up.
		gridLayout = new GridLayout(6, 1);
		gridLayout.setVgap(2);
		return gridLayout;
	}
	
	/**
	 * This method initializes commercialRentField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getCommercialRentField() {
		if (commercialRentField == null) {
			commercialRentField = new IFIntegerField();
			commercialRentField.setName("MietwertGesRaum02");
			commercialRentField.setColumns(8);
		}
		return commercialRentField;
	}
	
	/**
	 * This method initializes residenceRentField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getResidenceRentField() {
		if (residenceRentField == null) {
			residenceRentField = new IFIntegerField();
			residenceRentField.setName("MietwertWohnung02");
			residenceRentField.setColumns(8);
		}
		return residenceRentField;
	}
	
	/**
	 * This method initializes netIncomeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getNetIncomeField() {
		if (netIncomeField == null) {
			netIncomeField = new IFIntegerField();
			netIncomeField.setName("NettoErtrag02");
			// Read-only because updateNetIncome derives it. It has no listener, so setting it
			// never triggers a recalculation.
			netIncomeField.setEditable(false);
			netIncomeField.setColumns(8);
		}
		return netIncomeField;
	}
	
	/**
	 * This method initializes fieldPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFieldPanel() {
		if (fieldPanel == null) 
		{
			GridBagConstraints constraints = null;
			GridBagConstraints constraints1 = null;
			GridBagConstraints constraints2 = null;
			GridBagConstraints constraints3 = null;
			GridBagConstraints constraints4 = null;	
			GridBagConstraints constraints5 = null;

			fieldPanel = new JPanel();
			fieldPanel.setName("Panel02");
			
			fieldPanel.setLayout(new GridBagLayout());
			// The fields occupy rows 0 to 5 in label order. The first row has no top inset, and
			// each later row has 2 pixels, the same as the label grid's gap.
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1.0;
			// The nested getFieldPanel call returns the panel already assigned above, so it is
			// safe only because the assignment comes first.
			getFieldPanel().add(getCommercialRentField(), constraints);
			
			constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 1;
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			constraints1.weightx = 1.0;
				
			
				constraints1.insets = new Insets(2, 0, 0, 0);
			getFieldPanel().add(getResidenceRentField(), constraints1);
			
			constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 2;
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			constraints2.weightx = 1.0;	
				constraints2.insets = new Insets(2, 0, 0, 0);
			
			getFieldPanel().add(getOtherRentField(), constraints2);
			
			constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 3;
			constraints3.fill = GridBagConstraints.HORIZONTAL;
			constraints3.weightx = 1.0;
				constraints3.insets = new Insets(2, 0, 0, 0);
					
			getFieldPanel().add(getMaintenanceField(), constraints3);
			
			constraints4 = new GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.gridy = 4;
			constraints4.fill = GridBagConstraints.HORIZONTAL;
			constraints4.weightx = 1.0;
				constraints4.insets = new Insets(2, 0, 0, 0);
					
			getFieldPanel().add(getMortgageField(), constraints4);
			
			constraints5 = new GridBagConstraints();
			constraints5.gridx = 0;
			constraints5.gridy = 5;
			constraints5.fill = GridBagConstraints.HORIZONTAL;
			constraints5.weightx = 1.0;
				constraints5.insets = new Insets(2, 0, 0, 0);
					
			getFieldPanel().add(getNetIncomeField(), constraints5);
			
			
		}
		return fieldPanel;
	}
	
	/**
	 * This method initializes maintenanceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMaintenanceField() {
		if (maintenanceField == null) {
			maintenanceField = new IFIntegerField();
			maintenanceField.setName("Unterhalt02");
			maintenanceField.setColumns(8);
		}
		return maintenanceField;
	}
	
	
	public Object[] getValues() {
		return values;
	}
	
	public boolean[] getImported() {
		return imported;
	}
	
	private void initialize() {
		// The size set here is replaced when afterModelSet calls pack.
		this.setName("GeschaeftsLiegBuchwert");
		this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setSize(593, 291);
		this.setTitle("Geschäftsliegenschaften: Nettoertrag");
		this.setContentPane(buildContentPane());
	}
	
	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
	 */
	public void inputValueChanged(InputValueEvent inputvalueevent) 
	{
		Object source=inputvalueevent.getSource();
		// Only the five input fields lead to a recalculation. The result field is excluded, so its
		// own update does not loop back here.
		if ( source==getCommercialRentField() || source==getResidenceRentField()||source==getOtherRentField()||source==getMaintenanceField()||source==getMortgageField() )
		{
			updateNetIncome();
		}
	}
	
	public void afterModelSet()
	{
		DialogUtilities.loadSpouseData(getModel());
		
		// add listeners
		getCommercialRentField().addInputValueListener(this);
		getResidenceRentField().addInputValueListener(this);
		getOtherRentField().addInputValueListener(this);
		getMaintenanceField().addInputValueListener(this);
		getMortgageField().addInputValueListener(this);
		
		// set values
		getCommercialRentField().setValue(values[5] );
		// Hard-coded slots 5 to 9 map commercial rent, residence rent, other rent, maintenance and
		// mortgage interest. They must stay identical to the slots written in beforeCommit.
		getCommercialRentField().setImported(imported[5] );
		getResidenceRentField().setValue(values[6] );
		getResidenceRentField().setImported(imported[6] );
		getOtherRentField().setValue(values[7]);
		getOtherRentField().setImported(imported[7] );
		getMaintenanceField().setValue(values[8]);
		getMaintenanceField().setImported(imported[8] );
		getMortgageField().setValue(values[9] );
		getMortgageField().setImported(imported[9] );
		// Computes the result once for the loaded amounts. pack then sizes the dialog to its
		// content before it is placed near the owner frame.
		updateNetIncome();
		pack();
		positionNear(getOwnerFrame());
				
	}
	
	
	private void updateNetIncome() {
		// Income is the sum of the three rents, costs are maintenance plus mortgage interest, and
		// the field shows income minus costs. Example: 12000 + 18000 + 6000 = 36000, minus 4000 +
		// 9000 = 13000, gives 23000.
		Number netIncome = NumberMath.add(
				NumberMath.add(getCommercialRentField().getValue(),
						getResidenceRentField().getValue()),
				getOtherRentField().getValue());
		Number total = NumberMath.add(getMaintenanceField().getValue(),
				getMortgageField().getValue());
		getNetIncomeField().setValue(NumberMath.subtractObjects(netIncome, total));
	}
	
	
	public void beforeCommit() 
	{
		// Writes back only when isYearEnabled accepts the selected index. Otherwise the caller's
		// arrays keep their loaded contents and the edits are dropped on commit.
		if (DialogUtilities.isYearEnabled(selectedIndex ))
		{
			values[5]=getCommercialRentField().getValue();
			imported[5]=getCommercialRentField().isImported(); 
			values[6]=getResidenceRentField().getValue();
			imported[6]=getResidenceRentField().isImported(); 
			values[7]=getOtherRentField().getValue();
			imported[7]=getOtherRentField().isImported(); 
			values[8]=getMaintenanceField().getValue();
			imported[8]=getMaintenanceField().isImported(); 
			values[9]=getMortgageField().getValue();
			imported[9]=getMortgageField().isImported(); 
		}
		

	}
	
	
	
	/**
	 * @param index
	 */
	public void setSelectedIndex(int index) 
	{
		// Only stored for the check in beforeCommit; the displayed fields do not change with it.
		this.selectedIndex=index;

	}
	
	/**
	 * @param value
	 */
	public void setValues(Object[] value) 
	{
		// Keeps the caller's array itself, so beforeCommit's writes go straight into it.
		this.values=value;

	}
	/**
	 * @param value
	 */
	public void setImported(boolean[] value) 
	{
		this.imported=value;

	}
	
	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainContentPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			mainPanel.setLayout(new GridBagLayout());
			
			// The label panel spans seven rows in column 0 and takes all extra space, with a
			// 4-pixel right gap. The field panel sits in column 2 with an 8-pixel left gap.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridheight = 7;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 7;
			gridBagConstraints3.gridheight = 7;
			gridBagConstraints3.insets = new Insets(0, 8, 0, 0);
			
			
			
			mainPanel.add(getLabelPanel(), gridBagConstraints);
			mainPanel.add(getFieldPanel(), gridBagConstraints3);
			

			
		}
		return mainPanel;
	}


}
