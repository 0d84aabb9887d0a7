/*
 * Shows a non-resizable dialog for the business capital account. Six integer fields are bound to
 * model ids and laid out as a running sum: opening balance, deposits, withdrawals, private-account
 * balance and profit or loss, leading to the ending balance. Every component is created lazily by
 * its getter, and initialize builds the whole panel once from the constructor, so later code can
 * use some label fields directly. After a model is set, afterModelSet styles the labels, shows the
 * business name, installs one change listener and seeds the inner cleaner with the inputs that
 * already hold values. The cleaner empties the profit field whenever all four tracked inputs
 * become empty, and the private-account button opens a sub-dialog whose accepted changes mark this
 * dialog as modified.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFNumberField;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.common.InputTableListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Implements ObservedDataContainer so a data-changed listener can be attached, and isModified
 * answers from that listener once one exists.
 */
public class AngabenKapitalkonto extends FormDialog implements ObservedDataContainer
{

	private static final long serialVersionUID = -2277234301656751085L;
	/**
	 * Opening, ending, withdrawal and deposit inputs. Each getter sets the field's name, column
	 * width and model id, and all but the ending field report edits to the shared cleaner.
	 */
	private IFIntegerField openingBalanceField = null;
	private IFIntegerField endingBalanceField = null;
	private IFIntegerField withdrawalField = null;
	private IFIntegerField depositField = null;
	private JPanel contentPanel = null;
	private JLabel beginningBalanceLabel = null;
	private JLabel depositLabel = null;
	private JLabel withdrawalLabel = null;
	private JLabel privateBalanceLabel = null;
	private JLabel profitLabel = null;
	private JLabel endingBalanceLabel = null;
	private JLabel businessLabel = null;
	private IFIntegerField privateAccountField = null;	
	/**
	 * Holds the profit or loss. The cleaner writes null into it, and back to the model, when none
	 * of the four tracked inputs holds a value.
	 */
	private IFIntegerField resultBalanceField = null;
	private IFDialogButton privateAccountButton = null;

	private IFLine line = null;
	private JLabel titleLabel = null;
	/**
	 * Set by afterModelSet or by any outside call to addDataChangedListener. While it is null,
	 * isModified falls back to the superclass.
	 */
	private SEDataChangedListener dataChangedListener;
	@SuppressWarnings("synthetic-access")
	private transient ReinErfolgCleaner cleaner ;
	@SuppressWarnings("synthetic-access")

	private ReinErfolgCleaner getCleaner()
	{
		if ( this.cleaner == null ) {
			// The nested assignment and the setter both store the same new instance, so the field
			// ends up holding it either way.
			this.setCleaner(this.cleaner = new ReinErfolgCleaner());
		}
		return this.cleaner;
	}
	private void setCleaner(final ReinErfolgCleaner theCleaner)
	{
		this.cleaner = theCleaner;
	}
	/**
	 * This is the default constructor
	 */
	public AngabenKapitalkonto() {
		super();
		initialize();
	}

	/**
	 * This method initializes openingBalanceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOpeningBalanceField()
	{
		if (this.openingBalanceField == null)
		{
			this.openingBalanceField = new IFIntegerField();
			this.openingBalanceField.setName("Bestand02");
			this.openingBalanceField.setColumns(8);
			this.openingBalanceField.setModelId("F103.._KAPITALANFANG02");		
			this.openingBalanceField.setUpdateMode(3);
			// Only this field and the result field set the minimum to NaN. The withdrawal,
			// deposit, private-account and ending fields keep the field type's default minimum.
			this.openingBalanceField.setMinValue(Double.NaN);
			this.openingBalanceField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
			// Registering the cleaner makes clearing the opening balance count toward emptying the
			// profit field.
			this.openingBalanceField.addInputValueListener(this.getCleaner());
		}
		return this.openingBalanceField;
	}
	


	/**
	 * This method initializes endingBalanceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getEndingBalanceField()
	{
		if (this.endingBalanceField == null)
		{
			this.endingBalanceField = new IFIntegerField();
			this.endingBalanceField.setName("BestandEnde02");
			this.endingBalanceField.setColumns(8);
			this.endingBalanceField.setModelId("F103.._BESTANDENDE02");			
			this.endingBalanceField.setUpdateMode(3);
			// No cleaner listener is added here, so clearing the ending balance never resets the
			// profit field.
			this.endingBalanceField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
		}
		return this.endingBalanceField;
	}

	/**
	 * This method initializes withdrawalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWithdrawalField()
	{
		if (this.withdrawalField == null)
		{
			this.withdrawalField = new IFIntegerField();
			this.withdrawalField.setName("Bezug02");
			this.withdrawalField.setColumns(8);
			this.withdrawalField.setModelId("F103.._KAPITALBEZ02");			
			this.withdrawalField.setUpdateMode(3);
			this.withdrawalField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
			// Withdrawals are one of the four inputs whose emptiness the cleaner tracks.
			this.withdrawalField.addInputValueListener(this.getCleaner());
		}
		return this.withdrawalField;
	}
	/**
	 * This method initializes depositField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField 	
	 */
	private IFIntegerField getDepositField()
	{
		if (this.depositField == null)
		{
			this.depositField = new IFIntegerField();
			this.depositField.setName("Einlagen02");
			this.depositField.setColumns(8);
			this.depositField.setModelId("F103.._KAPITALEINLAGE02");			
			this.depositField.setUpdateMode(3);
			this.depositField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
			this.depositField.addInputValueListener(this.getCleaner());
		}
		return this.depositField;
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (this.contentPanel == null) {
			// The grid puts labels in column 0 and fields in column 2 on rows 4 to 8 and row 10.
			// The separator line goes in row 9, column 2, and the private-account button goes in
			// column 3 of row 7, beside its field.
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.gridx = 0;
			gridBagConstraints45.anchor = GridBagConstraints.WEST;
			gridBagConstraints45.gridy = 1;
			// The title label is created here rather than in a getter. afterModelSet uses the
			// field directly and relies on initialize having built this panel first.
			this.titleLabel = new JLabel();			
			this.titleLabel.setText("<html><b><font size=4>Kapitalkonto</font></b> (informativ)</html>");
			this.titleLabel.setForeground(DialogUtilities.getTitleColor());
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.insets = new Insets(4, 4, 4, 0);
			gridBagConstraints9.gridy = 9;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.insets = new Insets(0, 2, 0, 0);
			gridBagConstraints8.gridy = 7;
			this.contentPanel = new JPanel();
			this.contentPanel.setName("IFWizardDialogContentPane");
			this.contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 1;
			// The title and the business label share row 1. The title anchors west in column 0,
			// while the business label spans all four columns and anchors east, so the business
			// name appears on the right of the same row.
			gridBagConstraints10.gridwidth = 4;
			gridBagConstraints10.anchor = GridBagConstraints.EAST;
			gridBagConstraints10.insets = new Insets(0, 0, 8, 0);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 4;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			// weightx 1.0 on the label column gives it all extra width, so the fields in column 2
			// keep their 8-column preferred size.
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.insets = new Insets(2, 0, 0, 4);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 5;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.insets = new Insets(2, 0, 0, 4);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 6;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.insets = new Insets(2, 0, 0, 4);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 7;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.insets = new Insets(2, 0, 0, 4);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 8;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.insets = new Insets(2, 0, 0, 4);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.gridy = 10;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.weightx = 1.0D;
			gridBagConstraints17.insets = new Insets(2, 0, 0, 4);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.gridy = 4;
			gridBagConstraints18.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 2;
			gridBagConstraints19.gridy = 5;
			gridBagConstraints19.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 2;
			gridBagConstraints20.gridy = 6;
			gridBagConstraints20.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.gridy = 7;
			gridBagConstraints21.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 2;
			gridBagConstraints22.gridy = 8;
			gridBagConstraints22.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 2;
			gridBagConstraints23.gridy = 10;
			gridBagConstraints23.insets = new Insets(2, 4, 0, 0);
			gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
			this.contentPanel.add(this.getBusinessLabel(), gridBagConstraints10);
			this.contentPanel.add(this.getBeginningBalanceLabel(), gridBagConstraints12);
			this.contentPanel.add(this.getDepositLabel(), gridBagConstraints13);
			this.contentPanel.add(this.getWithdrawalLabel(), gridBagConstraints14);
			this.contentPanel.add(this.getPrivateBalanceLabel(), gridBagConstraints15);
			this.contentPanel.add(this.getProfitLabel(), gridBagConstraints16);
			this.contentPanel.add(this.getEndingBalanceLabel(), gridBagConstraints17);

			this.contentPanel.add(this.getOpeningBalanceField(), gridBagConstraints18);
			this.contentPanel.add(this.getDepositField(), gridBagConstraints19);
			this.contentPanel.add(this.getWithdrawalField(), gridBagConstraints20);
			this.contentPanel.add(this.getPrivateAccountField(), gridBagConstraints21);
			this.contentPanel.add(this.getResultBalanceField(), gridBagConstraints22);
			this.contentPanel.add(this.getEndingBalanceField(), gridBagConstraints23);

			this.contentPanel.add(this.getPrivateAccountButton(), gridBagConstraints8);

			// The separator sits under the profit field in row 8 and above the ending-balance
			// field in row 10, marking the total line of the sum.
			this.contentPanel.add(this.getLine(), gridBagConstraints9);
			this.contentPanel.add(this.titleLabel, gridBagConstraints45);
		}
		return this.contentPanel;
	}

	/**
	 * This method initializes beginningBalanceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getBeginningBalanceLabel() {
		if (this.beginningBalanceLabel == null) {
			this.beginningBalanceLabel = new JLabel();
			this.beginningBalanceLabel.setName("JLabel1");
			this.beginningBalanceLabel.setText("Bestand am Anfang des Geschäftsjahres");
		}
		return this.beginningBalanceLabel;
	}
	/**
	 * This method initializes depositLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getDepositLabel() {
		if (this.depositLabel == null) {
			this.depositLabel = new JLabel();
			this.depositLabel.setName("JLabel2");
			this.depositLabel.setText("+ Einlagen");
		}
		return this.depositLabel;
	}

	/**
	 * This method initializes withdrawalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getWithdrawalLabel() {
		if (this.withdrawalLabel == null) {
			this.withdrawalLabel = new JLabel();
			this.withdrawalLabel.setName("JLabel3");
			this.withdrawalLabel.setText("- Bezüge");
		}
		return this.withdrawalLabel;
	}
	/**
	 * This method initializes privateBalanceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPrivateBalanceLabel() {
		if (this.privateBalanceLabel == null) {
			this.privateBalanceLabel = new JLabel();
			this.privateBalanceLabel.setName("JLabel4");
			this.privateBalanceLabel.setText("+/-  Saldo Privatkonto");
		}
		return this.privateBalanceLabel;
	}

	/**
	 * This method initializes profitLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getProfitLabel() {
		if (this.profitLabel == null) {
			this.profitLabel = new JLabel();
			this.profitLabel.setName("JLabel5");
			this.profitLabel.setText("+ Reingewinn/ - Reinverlust gemäss Erfolgsrechnung");
		}
		return this.profitLabel;
	}
	/**
	 * This method initializes endingBalanceLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getEndingBalanceLabel() {
		if (this.endingBalanceLabel == null) {
			this.endingBalanceLabel = new JLabel();
			this.endingBalanceLabel.setName("bestandKapitalkonto");
			this.endingBalanceLabel.setText("Bestand Kapitalkonto am Ende des Geschäftsjahres");
		}
		return this.endingBalanceLabel;
	}
	/**
	 * This method initializes businessLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getBusinessLabel() {
		if (this.businessLabel == null) {
			this.businessLabel = new JLabel();
			this.businessLabel.setName("JLabel8");
			this.businessLabel.setText("Geschäft");
		}
		return this.businessLabel;
	}
	/**
	 * This method initializes privateAccountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPrivateAccountField() {
		if (this.privateAccountField == null) {
			this.privateAccountField = new IFIntegerField();
			this.privateAccountField.setName("Privatkonto02");
			this.privateAccountField.setColumns(8);
			this.privateAccountField.setModelId("F103.._UEBSALDOPVTKONT02HauptD");
			this.privateAccountField.setUpdateMode(3);
			this.privateAccountField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
			// The private-account value is the fourth input the cleaner tracks.
			this.privateAccountField.addInputValueListener(this.getCleaner());
		}
		return this.privateAccountField;
	}
	/**
	 * This method initializes resultBalanceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	IFIntegerField getResultBalanceField() {
		if (this.resultBalanceField == null) {
			this.resultBalanceField = new IFIntegerField();
			this.resultBalanceField.setMinValue(Double.NaN);
			this.resultBalanceField.setName("SaldoErfolg02");
			this.resultBalanceField.setColumns(8);
			this.resultBalanceField.setModelId("F103.._UEBSALDOERFOLG02");
			this.resultBalanceField.setUpdateMode(3);
			this.resultBalanceField.setBorder(new LineBorder(DialogUtilities.getBorderColor()));
		}
		return this.resultBalanceField;
	}
	

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{		
		// Runs once from the constructor. Building the content panel here creates every label and
		// field that afterModelSet and the cleaner later use.
		this.setHelpTitle("Selbstständigerwerbende und Landwirte Zusatz-Wegleitung");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.ADDITIONAL_HELP_LW_SE, this);
		this.setName("AngabenKapitalkonto");
		this.setResizable(false);
		this.setSize(new java.awt.Dimension(461,294));
		this.setDialogTitle("Kapitalkonto (Passiven)");
		this.add(this.getContentPanel(), java.awt.BorderLayout.CENTER);
		// The dialog registers itself as the button's listener; handleCommand matches the
		// 'Privatkonto' action command set in getPrivateAccountButton.
		this.getPrivateAccountButton().addActionListener(this);
		
		this.setFormId("F101");
		this.setNoteId("NotizKapitalkonto");
		this.setNoteGroup("Hauptnotizen");
	}

	
	private IFDialogButton getPrivateAccountButton()
	{
		if (this.privateAccountButton == null)
		{
			this.privateAccountButton = new IFDialogButton();
			this.privateAccountButton.setButtonStyle(0);
			this.privateAccountButton.setActionCommand("Privatkonto");
		}
		return this.privateAccountButton;
	}
	/**
	 * This method initializes line	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine() {
		if (this.line == null) {
			this.line = new IFLine();
		}
		return this.line;
	}

	@Override
	protected void afterModelSet() {

		// Uses titleLabel, businessLabel and endingBalanceLabel directly. They exist because
		// initialize built the content panel in the constructor.
		this.titleLabel.setForeground(DialogUtilities.getTitleColor());
		this.businessLabel.setFont(AppFonts.getEmphasisFont());
		// Keeps the private-account value in the normal text color when the field is disabled.
		this.getPrivateAccountField().setDisabledTextColor(SystemColor.textText);
		this.endingBalanceLabel.setFont(AppFonts.getEmphasisFont());
		// Reads the business name from the model and wraps it in bold italic HTML. By string
		// concatenation, a null value would show as the text 'null'.
		final String bezeichnung = (String) this.getModel().getValue("F101.._Bezeichnung");
		this.businessLabel.setText("<html><b><i>" + bezeichnung + "</i></b></html>");
		// The null check stops repeated model sets from creating and registering a second
		// listener.
		if ( this.dataChangedListener == null ) {
			this.dataChangedListener = new SEDataChangedListener();
			this.addDataChangedListener(this.dataChangedListener);
		}
		// Rebuilds the cleaner's set from the loaded values. Without it the set starts empty:
		// clearing a loaded deposit of 500 while the opening balance still holds 10000 would empty
		// the set and wipe the profit field.
		this.getCleaner().refreshChangedFields();
	}

	@Override
	public void handleCommand(final Component theSender,final String theCommand, final Object theData) {
		// Opens AngabenPrivatkonto in its own dialog, sharing this dialog's model and shadow
		// index. A fresh SEDataChangedListener is attached to the panel before it is shown.
		if ( "Privatkonto".equals(theCommand)) {
			final IFMainPanel panel = new AngabenPrivatkonto();
			final SEDataChangedListener listener = new SEDataChangedListener();
			((ObservedDataContainer)panel).addDataChangedListener(listener);
			final IFDialog dialog = DialogFactory.createDialog(panel, this.getDialogOwner());
			dialog.setShadowIndex(this.instanceIndex);
			dialog.setModel2(this.getModel());
			dialog.setVisible(true);
			// This reads the result after setVisible returns, and the flag can only turn on here.
			// It is true if it already was, or if the sub-dialog was accepted and its panel
			// reports changes. A cancelled dialog leaves the flag unchanged. This requires
			// dataChangedListener to be set, normally by afterModelSet.
			this.dataChangedListener.setChanged(this.dataChangedListener.isChanged() || (dialog.getAccepted() && panel.isChanged()));
		} else {
			// Any other command goes to FormDialog's own handling.
			super.handleCommand(theSender, theCommand, theData);
		}
	}

	/**
	 * Clears the result balance once none of the input fields holds a value.
	 */
	private class ReinErfolgCleaner implements InputValueListener
	{
		/**
		 * Holds the tracked fields that currently have a non-null value. As a HashSet, adding a
		 * field a second time keeps one entry. It is created lazily by getChangedFields.
		 */
		private transient Collection<Object> changedFields; 
        @SuppressWarnings("synthetic-access")
		private Collection<Object> getChangedFields() {
        	Collection<Object> theChanges = this.changedFields;
			if ( theChanges == null ) {
        		this.setChangedFields(theChanges = new HashSet<Object>());
        	}
			return theChanges;
        }

		private void setChangedFields(final Collection<Object> words) {
			this.changedFields = words;
		}
        
        
        /**
         * Clears the set, then re-adds each of the four tracked fields whose value is non-null.
         * Unlike inputValueChanged, it never clears the profit field, even when the set ends up
         * empty.
         */
        public void refreshChangedFields()
		{
			final Collection<Object> aChanged = this.getChangedFields();
			aChanged.clear();
			final IFIntegerField aIntegerField = getOpeningBalanceField();
			if ( aIntegerField != null && aIntegerField.getValue() != null) {
				aChanged.add(aIntegerField);
			}
			final IFIntegerField aIntegerField1 = getWithdrawalField();
			if ( aIntegerField1 != null && aIntegerField1.getValue() != null) {
				aChanged.add(aIntegerField1);
			}
			final IFIntegerField aIntegerField2 = getDepositField();
			if ( aIntegerField2 != null && aIntegerField2.getValue() != null) {
				aChanged.add(aIntegerField2);
			}
			final IFIntegerField aIntegerField3 = getPrivateAccountField();
			if ( aIntegerField3 != null && aIntegerField3.getValue() != null) {
				aChanged.add(aIntegerField3);
			}
		}
        
        /**
         * Runs on each edit of a tracked field: a null value removes the source and any other
         * value adds it. Example: with opening balance and deposit filled, the set has two
         * entries. Clearing the deposit leaves one, and clearing the opening balance leaves none.
         * At that point the profit field is set to null, written to the model, and the dialog is
         * repainted.
         */
        public void inputValueChanged(final InputValueEvent theEvent)
        {
        	// The source is cast to IFNumberField, so this listener may only be registered on
        	// number fields such as the four IFIntegerFields here.
        	final IFNumberField aSource = (IFNumberField) theEvent.getSource();
			final Object aValue = aSource.getValue();
        	final Collection<Object> aChanged = this.getChangedFields();
			if ( aValue == null) {
        		aChanged.remove(aSource);
        	} else {
        		aChanged.add(aSource);
        	}
        	if(aChanged.isEmpty()) {
        		final IFIntegerField aTarget = AngabenKapitalkonto.this.getResultBalanceField();
				aTarget.setValue(null);
        		aTarget.writeModelValue();
        		AngabenKapitalkonto.this.repaint();
        	}
        }
	}
	@Override
	public void addDataChangedListener(final DataChangedListener theListener) {
		// The cast requires an SEDataChangedListener. Any other InputTableListener throws
		// ClassCastException.
		this.dataChangedListener = (SEDataChangedListener) theListener;
		// The listener is stored before being passed to SEDataChangedListener.addChangeListeners,
		// so isModified uses it from then on. afterModelSet calls this method for its own
		// listener.
		SEDataChangedListener.addChangeListeners(this, theListener);
	}

	@Override
	public boolean isModified() {
		// Once a listener exists, its changed flag alone decides, including changes flagged from
		// the private-account sub-dialog.
		if ( this.dataChangedListener != null ) {
			return this.dataChangedListener.isChanged();
		}
		return super.isModified();		
	}



}
