/*
 * Builds a dialog form for private expenses charged to the income statement: income and wealth
 * taxes, interest and upkeep on private property, and one freely described other expense. These
 * amounts sit above a separator and a total field. Every input already has its model id under the
 * "F101.._" prefix when it is created, so unlike PrivatanteileDetail no parameter step is needed
 * to bind them. afterModelSet replaces the header's placeholder subtitle with the model's
 * designation. After addDataChangedListener, change detection is delegated to that listener.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.common.InputTableListener;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Privatauslagen extends FormDialog implements ObservedDataContainer
{
	private static final long serialVersionUID = 3170242287702596098L;
	private JPanel contentPanel = null;
	private JLabel taxLabel = null;
	private JLabel interestLabel = null;
	private JLabel otherExpensesLabel = null;
	private JLabel continuationLabel = null;
	private IFIntegerField incomeTaxField = null;
	private IFIntegerField interestField = null;
	private IFTextField otherExpenseDescriptionField = null;
	private IFIntegerField otherExpenseField = null;
	/**
	 * The header's initial subtitle "Geschäft" is a placeholder that afterModelSet overwrites.
	 */
	private SEHeader header = null;
	private JLabel totalLabel = null;
	private IFIntegerField totalField = null;
	private IFLine line = null;
	private IFInfoButton infoButton = null;
	private SEDataChangedListener listener;

	
	public Privatauslagen()
	{
		super();
		initialize();
	}

	/**
	 * The title and note key are fixed here, since this form has only one mode.
	 */
	private void initialize()
	{
		setFormTitle("Der Erfolgsrechnung belastete Privatauslagen");
		add(getContentPanel(), BorderLayout.NORTH);
		setFormId("F101");
		setNoteKey("NotizPrivatauslagen");
		setNoteGroup("Hauptnotizen"); 
	}	
	
	/**
	 * The panel is built once and then reused. Amounts are in column 5, anchored east. Row 0 holds
	 * the header across six columns and rows 13 and 14 hold the tax and interest items. Row 18 has
	 * the other-expenses label, the info button in column 4 and its amount. Row 19 has the
	 * continuation label and the description field spanning columns 1 to 3. Row 20 holds the
	 * separator and row 21 the total. The unused row numbers in between are empty, so
	 * GridBagLayout gives them no height.
	 */
	private JPanel getContentPanel()
	{
		if (contentPanel == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 4;
			constraints.insets = new Insets(0, 4, 0, 0);
			constraints.gridy = 18;
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 5;
			constraints1.insets = new Insets(4, 0, 4, 2);
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			constraints1.anchor = GridBagConstraints.EAST;
			constraints1.gridy = 20;
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.fill = GridBagConstraints.NONE;
			constraints2.gridy = 21;
			constraints2.anchor = GridBagConstraints.EAST;
			constraints2.insets = new Insets(0, 0, 2, 2);
			constraints2.gridx = 5;
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridwidth = 3;
			constraints3.insets = new Insets(0, 0, 2, 2);
			constraints3.anchor = GridBagConstraints.WEST;
			constraints3.gridy = 21;
			totalLabel = new JLabel();
			totalLabel.setText("Total Privatauslagen");
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.fill = GridBagConstraints.HORIZONTAL;
			constraints4.anchor = GridBagConstraints.WEST;
			constraints4.gridwidth = 6;
			constraints4.gridy = 0;
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.fill = GridBagConstraints.NONE;
			constraints5.gridy = 18;
			constraints5.insets = new Insets(0, 0, 0, 2);
			constraints5.anchor = GridBagConstraints.EAST;
			constraints5.gridx = 5;
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridy = 19;
			constraints6.anchor = GridBagConstraints.EAST;
			constraints6.insets = new Insets(0, 0, 8, 2);
			constraints6.gridwidth = 3;
			constraints6.gridx = 1;
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.fill = GridBagConstraints.NONE;
			constraints7.gridy = 14;
			constraints7.insets = new Insets(0, 0, 2, 2);
			// The interest field is anchored to the top because its label wraps onto two lines,
			// which keeps the amount level with the label's first line.
			constraints7.anchor = GridBagConstraints.NORTHEAST;
			constraints7.gridx = 5;
			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.fill = GridBagConstraints.NONE;
			constraints8.gridy = 13;
			// The top inset of 8 separates the first item from the header above it.
			constraints8.insets = new Insets(8, 0, 2, 2);
			constraints8.anchor = GridBagConstraints.EAST;
			constraints8.gridx = 5;
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.gridx = 0;
			constraints9.gridy = 13;
			constraints9.gridwidth = 4;
			constraints9.anchor = GridBagConstraints.WEST;
			constraints9.insets = new Insets(8, 0, 2, 4);
			GridBagConstraints constraints10 = new GridBagConstraints();
			constraints10.gridx = 0;
			constraints10.gridy = 14;
			constraints10.gridwidth = 4;
			constraints10.anchor = GridBagConstraints.WEST;
			constraints10.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints constraints11 = new GridBagConstraints();
			constraints11.gridx = 0;
			constraints11.gridy = 18;
			constraints11.gridwidth = 4;
			constraints11.anchor = GridBagConstraints.WEST;
			constraints11.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints constraints12 = new GridBagConstraints();
			constraints12.gridx = 0;
			constraints12.gridy = 19;
			constraints12.anchor = GridBagConstraints.WEST;
			// The left inset of 8 indents the continuation text under the bullet text of the label
			// above.
			constraints12.insets = new Insets(0, 8, 8, 4);
			contentPanel.add(getTaxLabel(), constraints9);
			contentPanel.add(getInterestLabel(), constraints10);
			contentPanel.add(getOtherExpensesLabel(), constraints11);
			contentPanel.add(getContinuationLabel(), constraints12);
			contentPanel.add(getIncomeTaxField(), constraints8);
			contentPanel.add(getInterestField(), constraints7);
			contentPanel.add(getOtherExpenseDescriptionField(), constraints6);
			contentPanel.add(getOtherExpenseField(), constraints5);
			contentPanel.add(getHeader(), constraints4);
			contentPanel.add(totalLabel, constraints3);
			contentPanel.add(getTotalField(), constraints2);
			contentPanel.add(getLine(), constraints1);
			contentPanel.add(getInfoButton(), constraints);
		}
		return contentPanel;
	}
	
	private JLabel getTaxLabel()
	{
		if (taxLabel == null) {
			taxLabel = new JLabel();
			taxLabel.setName("JLabel12");
			taxLabel.setText("\u2022 Einkommens- und Vermögenssteuern");
		}
		return taxLabel;
	}

	
	private JLabel getInterestLabel()
	{
		if (interestLabel == null) {
			interestLabel = new JLabel();
			interestLabel.setName("JLabel15");
			// The non-breaking spaces indent the second HTML line so it lines up with the text
			// after the bullet.
			interestLabel.setText("<html>\u2022 Schuldzinsen und Unterhaltskosten für<br>&nbsp;&nbsp;&nbsp;Liegenschaften des Privatvermögens</html>");
		}
		return interestLabel;
	}

	
	private JLabel getOtherExpensesLabel()
	{
		if (otherExpensesLabel == null) {
			otherExpensesLabel = new JLabel();
			otherExpensesLabel.setName("JLabel16");
			// This sentence is finished by the continuation label on the next row, which leaves
			// room beside it for the description field.
			otherExpensesLabel.setText("\u2022 Sonstige Aufwendungen, die nicht geschäftsmässig");
		}
		return otherExpensesLabel;
	}

	
	private JLabel getContinuationLabel()
	{
		if (continuationLabel == null) {
			continuationLabel = new JLabel();
			continuationLabel.setName("JLabel17");
			continuationLabel.setText("begründet sind:");
		}
		return continuationLabel;
	}

	
	private IFIntegerField getIncomeTaxField()
	{
		if (incomeTaxField == null) {
			incomeTaxField = new IFIntegerField();
			incomeTaxField.setName("Einkommen02");
			incomeTaxField.setModelId("F101.._EINKOMSTEUERN02");
			incomeTaxField.setUpdateMode(3);
			incomeTaxField.setColumns(8);
		}
		return incomeTaxField;
	}

	
	private IFIntegerField getInterestField()
	{
		if (interestField == null) {
			interestField = new IFIntegerField();
			interestField.setName("Zinsen02");
			interestField.setModelId("F101.._LIEGENSKOST02");
			interestField.setUpdateMode(3);
			interestField.setColumns(8);
		}
		return interestField;
	}

	
	/**
	 * This free-text field names the other expense, and its amount is entered in the field on row
	 * 18.
	 */
	private IFTextField getOtherExpenseDescriptionField()
	{
		if (otherExpenseDescriptionField == null) {
			otherExpenseDescriptionField = new IFTextField();
			otherExpenseDescriptionField.setName("BezSonstAufwendung");
			otherExpenseDescriptionField.setModelId("F101.._BEZSONSTAUFWEND");
			otherExpenseDescriptionField.setUpdateMode(3);
			otherExpenseDescriptionField.setColumns(22);
		}
		return otherExpenseDescriptionField;
	}

	
	private IFIntegerField getOtherExpenseField()
	{
		if (otherExpenseField == null) {
			otherExpenseField = new IFIntegerField();
			otherExpenseField.setName("SonstAufwendung02");
			otherExpenseField.setModelId("F101.._SONSTAUFWEND02");
			otherExpenseField.setUpdateMode(3);
			otherExpenseField.setColumns(8);
		}
		return otherExpenseField;
	}

	
	private SEHeader getHeader()
	{
		if (header == null) {
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitle("Privatauslagen");
		}
		return header;
	}	
	
	/**
	 * This field is bound to the total id at creation, just as the input fields are bound to
	 * theirs.
	 */
	private IFIntegerField getTotalField()
	{
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("SonstAufwendung02");
			totalField.setModelId("F101.._Privatauslagen");
			totalField.setUpdateMode(3);
			totalField.setColumns(8);
		}
		return totalField;
	}

	private IFLine getLine()
	{
		if (line == null) {
			line = new IFLine();
		}
		return line;
	}	
	
	@Override
	protected void afterModelSet()
	{
		// The designation value is cast to String, so a value of another type throws
		// ClassCastException.
		String t = (String) getModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(t);
		totalLabel.setFont(AppFonts.emphasisFont());
	}		

	/**
	 * The button sits in column 4, just left of the other-expense amount, and explains what counts
	 * as a private expense.
	 */
	private IFInfoButton getInfoButton()
	{
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton3");
			infoButton.setInfoText("Privatauslagen für den Haushalt, private Versicherungen (Lebens-, Kranken- und Unfallversicherungen, Feuerversicherung, Hausrat) usw.");
			infoButton.setDisplayMode(0);
		}
		return infoButton;
	}
	
	/**
	 * The listener is registered on the form before the cast, so a listener that is not an
	 * SEDataChangedListener is already attached when the ClassCastException is thrown.
	 */
	public void addDataChangedListener(DataChangedListener l)
	{
		SEDataChangedListener.addChangeListeners(this, l);
		this.listener = (SEDataChangedListener)l;
	}		
	
		/**
		 * Once a listener exists, only its changed flag is returned, and FormDialog's own
		 * modification state is ignored.
		 */
		@Override
	public boolean isModified()
	{
		if (listener != null) {
			return listener.isChanged();
		}
		return super.isModified(); 
	}			

}
