/*
 * Builds the dialog for one partner's other professional expenses, in which a radio group chooses
 * between a flat-rate claim and an itemised list. The flat-rate option enables read-only cantonal
 * and federal amounts, and the effective option enables an expense table with its total.
 * updateEnabledState performs that switch; it runs quietly from applyDefaultTexts and with a
 * notice from inputValueChanged whenever the group changes. setParameters first appends suffix
 * "02" and then prepends a partner prefix to every model id. Its prefix and suffix must be set
 * before applyDefaultTexts builds the table column ids from them.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege.berufsauslagen;

import com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen.InfoBAAnderePauschalAbzug;
import com.calbetra.util.BooleanUtil;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.util.MessageBox;

import java.util.Hashtable;

public class BAUebrigePanel extends com.calbetra.ui.dialog.FormDialog implements com.calbetra.swing.event.InputValueListener {

	private static final long serialVersionUID = -7833989467005852869L;

	/**
	 * Both stay null until applyPrefix and applySuffix store them, and applyDefaultTexts reads
	 * both when it names the table columns.
	 */
	private String prefix = null;
	private String suffix = null;

	private IFTableModel expenseTableModel = null;
	private javax.swing.JPanel totalPanel = null;
	private javax.swing.JPanel cantonFederalPanel = null;
	private com.calbetra.swing.IFIntegerField totalField = null;
	private com.calbetra.swing.IFIntegerField federalField = null;
	private com.calbetra.swing.IFRadioButton effectiveRadio = null;
	private com.calbetra.swing.IFIntegerField cantonField = null;
	private com.calbetra.swing.IFRadioButton flatRateRadio = null;
	private com.calbetra.swing.IFRadioPanel flatRateGroup = null;
	private javax.swing.JLabel federalLabel = null;
	private javax.swing.JLabel cantonLabel = null;
	private javax.swing.JLabel threePercentLabel = null;
	private javax.swing.JLabel twentyPercentLabel = null;
	private com.calbetra.swing.table.ColumnTable expenseTable = null;
	private javax.swing.JLabel totalLabel = null;
	/**
	 * Holds 0 for the husband, and also when no partner is given. It holds 1 once setParameters
	 * applies the wife prefix, and afterModelSet reads it to choose the name in the title.
	 */
	private int partnerFlag = 0;

	public BAUebrigePanel()
	{
		super();
		initLayout();
	}

	/**
	 * With the flat-rate choice set this returns the cantonal amount only, never the federal one.
	 * Otherwise it returns the table total shown in the total field. The cast fails with
	 * ClassCastException if the field value is not a Number.
	 */
	public Number getTotalAmount()
	{
		Number result;
		if (BooleanUtil.isTrue(getFlatRateGroup().getValue()) )
		{
			result = (Number)getCantonField().getValue();
		}
		else
		{
			result = (Number)getTotalField().getValue();
		}
		return result;
	}

	/**
	 * This method initializes federalField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getFederalField() {
		if (federalField == null) {
			federalField = new com.calbetra.swing.IFIntegerField();
			federalField.setName("Bund");
			federalField.setUpdateMode(3);
			// This field and the canton field are non-editable, so the flat-rate amounts can only
			// be shown here, not typed in.
			federalField.setEditable(false);
			federalField.setColumns(8);
			federalField.setModelId("BBAUEBRIGPA");
		}
		return federalField;
	}

	/**
	 * This method initializes federalLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getFederalLabel() {
		if (federalLabel == null) {
			federalLabel = new javax.swing.JLabel();
			federalLabel.setName("BundLabel");
			federalLabel.setText("Bund:");
		}
		return federalLabel;
	}

	/**
	 * This method initializes effectiveRadio
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private com.calbetra.swing.IFRadioButton getEffectiveRadio() {
		if (effectiveRadio == null) {
			effectiveRadio = new com.calbetra.swing.IFRadioButton();
			effectiveRadio.setName("EffektivRadio");
			effectiveRadio.setText("effektiv gemäss folgender Liste");
		}
		return effectiveRadio;
	}

	/**
	 * This method initializes totalPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getTotalPanel() {
		if (totalPanel == null) {
			totalPanel = new javax.swing.JPanel();
			totalPanel.setName("JPanel1");
			totalPanel.setLayout(new java.awt.GridBagLayout());

			// The label cell has weightx 1.0 and an EAST anchor, so it takes the spare width and
			// pushes the label right up against the total field. The field's right inset is 18.
			java.awt.GridBagConstraints pnlCons = new java.awt.GridBagConstraints();
			pnlCons.gridx = 0;
			pnlCons.gridy = 0;
			pnlCons.anchor = java.awt.GridBagConstraints.EAST;
			pnlCons.weightx = 1.0;
			pnlCons.insets = new java.awt.Insets(0,0,0,8);
			getTotalPanel().add(getTotalLabel(), pnlCons);

			pnlCons = new java.awt.GridBagConstraints();
			pnlCons.gridx = 1;
			pnlCons.gridy = 0;
			pnlCons.fill = java.awt.GridBagConstraints.HORIZONTAL;
			pnlCons.insets = new java.awt.Insets(0,8,0,18);
			getTotalPanel().add(getTotalField(), pnlCons);
		}
		return totalPanel;
	}

	/**
	 * This method initializes cantonFederalPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCantonFederalPanel() {
		if (cantonFederalPanel == null) {
			cantonFederalPanel = new javax.swing.JPanel();
			cantonFederalPanel.setName("JPanel2");
			cantonFederalPanel.setLayout(new java.awt.GridBagLayout());

			// The canton row is 0 and the federal row is 1. Each row has its name label in column
			// 0, its percentage note in column 1 with weightx 1.0, and its amount in column 2.
			java.awt.GridBagConstraints panelCons = new java.awt.GridBagConstraints();
			panelCons.gridx = 0;
			panelCons.gridy = 0;
			panelCons.anchor = java.awt.GridBagConstraints.WEST;
			panelCons.insets = new java.awt.Insets(0,0,2,4);
			getCantonFederalPanel().add(getCantonLabel(), panelCons);

			panelCons = new java.awt.GridBagConstraints();
			panelCons.gridx = 0;
			panelCons.gridy = 1;
			panelCons.anchor = java.awt.GridBagConstraints.WEST;
			panelCons.insets = new java.awt.Insets(0,0,0,4);
			getCantonFederalPanel().add(getFederalLabel(), panelCons);

			panelCons = new java.awt.GridBagConstraints();
			panelCons.gridx = 1;
			panelCons.gridy = 0;
			panelCons.anchor = java.awt.GridBagConstraints.WEST;
			panelCons.weightx = 1.0;
			panelCons.insets = new java.awt.Insets(0,0,2,8);
			getCantonFederalPanel().add(getTwentyPercentLabel(), panelCons);

			panelCons = new java.awt.GridBagConstraints();
			panelCons.gridx = 1;
			panelCons.gridy = 1;
			panelCons.anchor = java.awt.GridBagConstraints.WEST;
			panelCons.weightx = 1.0;
			panelCons.insets = new java.awt.Insets(0,0,0,8);
			getCantonFederalPanel().add(getThreePercentLabel(), panelCons);

			panelCons = new java.awt.GridBagConstraints();
			panelCons.gridx = 2;
			panelCons.gridy = 0;
			panelCons.insets = new java.awt.Insets(0,0,2,0);
			getCantonFederalPanel().add(getCantonField(), panelCons);

			panelCons = new java.awt.GridBagConstraints();
			panelCons.gridx = 2;
			panelCons.gridy = 1;
			getCantonFederalPanel().add(getFederalField(), panelCons);
		}
		return cantonFederalPanel;
	}

	/**
	 * This method initializes cantonField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getCantonField() {
		if (cantonField == null) {
			cantonField = new com.calbetra.swing.IFIntegerField();
			cantonField.setName("Kanton");
			cantonField.setUpdateMode(3);
			cantonField.setEditable(false);
			cantonField.setColumns(8);
			cantonField.setModelId("KBAUEBRIGPA");
		}
		return cantonField;
	}

	/**
	 * This method initializes cantonLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getCantonLabel() {
		if (cantonLabel == null) {
			cantonLabel = new javax.swing.JLabel();
			cantonLabel.setName("KantonLabel");
			cantonLabel.setText("Kanton:");
		}
		return cantonLabel;
	}

	/**
	 * This method initializes flatRateGroup
	 *
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private com.calbetra.swing.IFRadioPanel getFlatRateGroup() {
		if (flatRateGroup == null) {
			flatRateGroup = new com.calbetra.swing.IFRadioPanel();
			flatRateGroup.setName("Pauschal");
			flatRateGroup.setValueType(0);
			flatRateGroup.setLayout(new java.awt.GridBagLayout());
			flatRateGroup.setUpdateMode(3);
			// This base id later gains the partner prefix and suffix. For example, the husband's
			// id becomes "F41_BAUEBRIGPAUSCHAL02".
			flatRateGroup.setModelId("BAUEBRIGPAUSCHAL");

			// The effective radio is added first but placed on row 2. The flat-rate radio is on
			// row 0, and the amounts panel sits between them on row 1 with a left inset of 40. The
			// canton and federal amounts therefore appear indented under the "pauschal" option.
			java.awt.GridBagConstraints rbCons = new java.awt.GridBagConstraints();
			rbCons.gridx = 0;
			rbCons.gridy = 2;
			rbCons.anchor = java.awt.GridBagConstraints.WEST;
			rbCons.weightx = 1.0;
			getFlatRateGroup().add(getEffectiveRadio(), rbCons);

			rbCons = new java.awt.GridBagConstraints();
			rbCons.gridx = 0;
			rbCons.gridy = 0;
			rbCons.anchor = java.awt.GridBagConstraints.WEST;
			getFlatRateGroup().add(getFlatRateRadio(), rbCons);

			java.awt.GridBagConstraints panelCons = new java.awt.GridBagConstraints();
			panelCons.gridx = 0;
			panelCons.gridy = 1;
			panelCons.fill = java.awt.GridBagConstraints.HORIZONTAL;
			panelCons.weightx = 1.0;
			panelCons.insets = new java.awt.Insets(0,40,4,18);
			getFlatRateGroup().add(getCantonFederalPanel(), panelCons);
		}
		return flatRateGroup;
	}

	/**
	 * This method initializes flatRateRadio
	 *
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private com.calbetra.swing.IFRadioButton getFlatRateRadio() {
		if (flatRateRadio == null) {
			flatRateRadio = new com.calbetra.swing.IFRadioButton();
			flatRateRadio.setName("PauschalRadio");
			flatRateRadio.setText("pauschal");
		}
		return flatRateRadio;
	}

	/**
	 * This method initializes expenseTable
	 *
	 * @return ColumnTable
	 */
	private com.calbetra.swing.table.ColumnTable getExpenseTable() {
		if (expenseTable == null) {
			expenseTable = new com.calbetra.swing.table.ColumnTable();
			expenseTable.setName("Table");
			// Only the table's model id is set here. The columns are added later by
			// applyDefaultTexts, once prefix and suffix are known.
			expenseTable.setTableModelId("BAUEBTAB");
			expenseTable.setResizeMode(3);
			expenseTable.setUpdateMode(3);
		}
		return expenseTable;
	}

	/**
	 * This method initializes threePercentLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getThreePercentLabel() {
		if (threePercentLabel == null) {
			threePercentLabel = new javax.swing.JLabel();
			threePercentLabel.setName("ThreeLabel");
			threePercentLabel.setText("3% des Nettolohns (min. CHF 2'000.-/max. CHF 4'000.-)");
		}
		return threePercentLabel;
	}

	/**
	 * This method initializes totalField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private com.calbetra.swing.IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new com.calbetra.swing.IFIntegerField();
			totalField.setName("Total");
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setModelId("BAUebrigeTotal");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * This method initializes totalLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new javax.swing.JLabel();
			totalLabel.setName("TotalLabel");
			totalLabel.setText("Total der Berufsauslagen");
		}
		return totalLabel;
	}

	/**
	 * This method initializes twentyPercentLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getTwentyPercentLabel() {
		if (twentyPercentLabel == null) {
			twentyPercentLabel = new javax.swing.JLabel();
			twentyPercentLabel.setName("TwentyLabel");
			twentyPercentLabel.setText("20% des Nettolohns, max. aber CHF 6'900,-");
		}
		return twentyPercentLabel;
	}

	private void initLayout()
	{
		// The radio group is on row 0, the expense table on row 1, and the total on row 2. Only
		// the table row has weighty 1.0, so it takes any extra height.
		this.setLayout(new java.awt.GridBagLayout());

		java.awt.GridBagConstraints panelCons = new java.awt.GridBagConstraints();
		panelCons.gridx = 0;
		panelCons.gridy = 0;
		panelCons.fill = java.awt.GridBagConstraints.BOTH;
		panelCons.weightx = 1.0;
		this.add(getFlatRateGroup(), panelCons);

		panelCons = new java.awt.GridBagConstraints();
		panelCons.gridx = 0;
		panelCons.gridy = 1;
		panelCons.fill = java.awt.GridBagConstraints.BOTH;
		panelCons.anchor = java.awt.GridBagConstraints.NORTHWEST;
		panelCons.weightx = 1.0;
		panelCons.weighty = 1.0;
		this.add(getExpenseTable(), panelCons);

		panelCons = new java.awt.GridBagConstraints();
		panelCons.gridx = 0;
		panelCons.gridy = 2;
		panelCons.fill = java.awt.GridBagConstraints.BOTH;
		panelCons.weightx = 1.0;
		panelCons.insets = new java.awt.Insets(4,0,0,0);
		this.add(getTotalPanel(), panelCons);

		// Registering here makes every value change of the radio group call inputValueChanged.
		getFlatRateGroup().addInputValueListener(this);
	}

	public void inputValueChanged(InputValueEvent e)
	{
		// Passing true lets updateEnabledState show the notice about the private share when the
		// group is not on flat rate. applyDefaultTexts passes false instead.
		updateEnabledState(true);
	}

	/**
	 * Must run after setParameters, since the column model ids are built from prefix and suffix. If
	 * applyPrefix was never called, prefix is still null and string concatenation puts the literal
	 * "null" in front, e.g. "nullBAUEBART02".
	 */
	public void applyDefaultTexts()
	{
		// With prefix "F41_" and suffix "02" the ids become "F41_BAUEBART02" and "F41_BAUEBBET02".
		// The wife prefix gives "F41_EFBAUEBART02" instead.
		getExpenseTable().addTableColumn(
				new com.calbetra.swing.table.TextColumn("Art der Berufsauslagen", prefix + "BAUEBART" + suffix, 65));
		getExpenseTable().addTableColumn(
				new com.calbetra.swing.table.NumberColumn("Betrag", prefix + "BAUEBBET" + suffix, 10));

		getExpenseTable().setImporter(com.calbetra.importer.SheetImporter.getInstance());
		// Passing false sets the initial enabled state without popping up the message box.
		updateEnabledState(false);
	}

	public void handleAction(java.awt.Component src, String actionCommand, Object data) {

		// The command is matched against "INFOPAUSCHABZ", and a matching command opens a new info
		// dialog owned by this dialog's frame. Every other command goes to FormDialog, and a null
		// command would throw NullPointerException from equals.
		if (actionCommand.equals("INFOPAUSCHABZ"))
		{
			InfoBAAnderePauschalAbzug panel = new InfoBAAnderePauschalAbzug(getOwnerFrame());
			panel.setVisible(true);
		}
		else
		{
			super.handleAction(src, actionCommand, data);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//	Init data
	//
	public void applySuffix(String aSuffix)
	{
		// Each call appends the suffix to the current ids. For example, "KBAUEBRIGPA" becomes
		// "KBAUEBRIGPA02", and a second call would append "02" again.
		suffix = aSuffix;

		getFlatRateGroup().setModelId(getFlatRateGroup().getModelId() + suffix);
		getCantonField().setModelId(getCantonField().getModelId() + suffix);
		getFederalField().setModelId(getFederalField().getModelId() + suffix);
		getExpenseTable().setTableModelId(getExpenseTable().getTableModelId() + suffix);
		getTotalField().setModelId(getTotalField().getModelId() + suffix);

	}

	public void applyPrefix(String aPrefix)
	{
		// The prefix is prepended, while applySuffix appends, so the order of the two calls does
		// not change the result. For example, "F41_" with "02" turns "KBAUEBRIGPA" into
		// "F41_KBAUEBRIGPA02".
		prefix = aPrefix;

		getFlatRateGroup().setModelId(prefix + getFlatRateGroup().getModelId());
		getCantonField().setModelId(prefix + getCantonField().getModelId());
		getFederalField().setModelId(prefix + getFederalField().getModelId());
		getExpenseTable().setTableModelId(prefix +  getExpenseTable().getTableModelId());
		getTotalField().setModelId(prefix + getTotalField().getModelId());

	}

	public void updateEnabledState(boolean flatRatePerformed)
	{
		// When the group reads true, the cantonal and federal labels and fields are enabled and
		// the table and total are disabled; otherwise the reverse holds. Only one of the two areas
		// is active at a time.
		if (BooleanUtil.isTrue(getFlatRateGroup().getValue()) )
		{
			getCantonLabel().setEnabled(true);
			getFederalLabel().setEnabled(true);
			getTwentyPercentLabel().setEnabled(true);
			getThreePercentLabel().setEnabled(true);

			getFederalField().setEnabled(true);
			getCantonField().setEnabled(true);

			getExpenseTable().setEnabled(false);
			getTotalLabel().setEnabled(false);
			getTotalField().setEnabled(false);
		}
		else
		{
			getCantonLabel().setEnabled(false);
			getFederalLabel().setEnabled(false);
			getTwentyPercentLabel().setEnabled(false);
			getThreePercentLabel().setEnabled(false);

			getFederalField().setEnabled(false);
			getCantonField().setEnabled(false);

			getExpenseTable().setEnabled(true);
			getTotalLabel().setEnabled(true);
			getTotalField().setEnabled(true);
			// The notice appears on every call with a true flag that finds the group not on flat
			// rate, not just on the first switch to the effective option.
			if ( flatRatePerformed )
			{
			MessageBox.showMessage(getOwnerFrame(),"Wenn Sie die effektiven Berufskosten geltend machen,\nist ein angemessener Privatanteil zu berücksichtigen.\n\nDie detaillierten Rechnungen sind der Steuererklärung beizulegen.");
			}
		}
	}

	public void setParameters(Hashtable initData)
	{
		// The suffix is applied even when initData has no "partner" key. In that case applyPrefix
		// is never called, prefix stays null, and the ids carry only the suffix.
		applySuffix("02");

		if (initData.containsKey("partner"))
		{
			if ("HUSBAND".equals(initData.get("partner")))
			{
				this.applyPrefix("F41_");
			}
			else
			{
				// Any partner value other than "HUSBAND" is treated as the wife. For example, the
				// table id becomes "F41_EFBAUEBTAB02".
				this.applyPrefix("F41_EF");
				partnerFlag = 1;
			}
		}
	}

	public void afterModelSet()
	{
		// loadMaritalData receives the current model before the title reads the static husbandName
		// and wifeName fields. The title also depends on partnerFlag, which only setParameters
		// sets.
		com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities.loadMaritalData(getModel());
		setDialogTitle("Übrige Berufskosten - " + (partnerFlag == 0 ? com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities.husbandName : com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities.wifeName));
		setHelpTopic("berufsauslagen_uebrige");
	}



}
