/*
 * Dialog for editing a depot position's buy and sell entries within one tax year, and for keeping
 * its start-of-period and end-of-period values consistent with them. The user enters either the
 * begin or the end value, chosen by the radio panel, and the other value is derived by running the
 * table rows forward or backward in computeBalance. afterBinding must run first: it takes the
 * DepotPosition model into taxPeriod, builds the table columns, seeds the fields and registers the
 * listeners that recompute on every edit. isInputValid rejects negative values and any negative
 * running balance, and prepareCommit writes the amounts, flags and rows back to the model.
 */
package com.calbetra.steuer.valorpayments;

import com.calbetra.util.Alert;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.swing.PdfViewerButton;
import com.calbetra.model.ModelContext;
import com.calbetra.resource.TaxMessages;
import com.calbetra.calc.NumberMath;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFHelpButton;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.EditorButtons;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MutationsDialog extends IFDialog {
    private static final long serialVersion = -2128223963183084295L;
    
    /**
     * Property keys of the mutation rows, handed to MutationTableModel; the same strings are
     * looked up with getColumnIndex below, so renaming one here breaks those lookups.
     */
    private static final String[] columnNames = new String[] {"amount", "date", "what"};
    
    /**
     * Key looked up in the parameters table by applyParameters.
     */
    private static final String FIELD_VISIBLE_ROW_COUNT = "wvMutationsVisibleRowCount";

    /**
     * The bound model, assigned in afterBinding; it stays null until then, so isInputValid,
     * prepareCommit and computeBalance depend on binding having happened.
     */
    private DepotPosition taxPeriod;
    
    private JPanel contentPanel = null;
    private IFOKCancelPanel okCancelPanel = null;
    private IFTable mutationTable = null;
    private IFRadioPanel choicePanel = null;
    private IFRadioButton beginRadio = null;
    private IFRadioButton endRadio = null;
    private IFFloatField beginValueField = null;
    private IFFloatField endValueField = null;
    private JScrollPane tableScrollPane = null;
    private JPanel buttonPanel = null;
    private EditorButtons tableToolBar = null;
    private IFHelpButton helpButton = null;
    private PdfViewerButton pdfHelpPanel = null;
    private Integer visibleRowCount; // default: leave table default
    
    /**
	 * This is the default constructor
	 */
	public MutationsDialog() {
		super();
		initialize();
	}
	
	 /**
	 * Constructs a new dialog with the specified owner frame.
	 *
	 * @param owner the parent frame
	 */
	public MutationsDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        // The content panel is built lazily by its getter, so calling it here creates the whole
        // component tree.
        this.setSize(new Dimension(596,348));
		this.setWantsShadowModel(false);
		this.setContentPane(getContentPanel());
		this.setTitle(TaxMessages.getString("mutations.title")); //$NON-NLS-1$
	}
	
	@Override
	public boolean isInputValid() {
		// If we have a mutation table and it is visible, then validate it
		if (taxPeriod.isEnabled() && getChoicePanel().isVisible()) {
			Number enteredBeginAmount = (Number) getBeginValueField().getValue();
			if (enteredBeginAmount != null && enteredBeginAmount.doubleValue() < 0) {
				Alert.showErrorFromBundle(TaxMessages.getBundle(), this, "beginvalue.negative", null); //$NON-NLS-1$
				return false;
			}
			Number enteredEndAmount = (Number) getEndValueField().getValue();
			if (enteredEndAmount != null && enteredEndAmount.doubleValue() < 0) {
				Alert.showErrorFromBundle(TaxMessages.getBundle(), this, "endvalue.negative", null); //$NON-NLS-1$
				return false;
			}
						
			MutationTableModel valuesModel = (MutationTableModel) getMutationTable().getModel();
			int amountColumnIndex = valuesModel.getColumnIndex("amount"); //$NON-NLS-1$
			int kindColumnIndex = valuesModel.getColumnIndex("what"); //$NON-NLS-1$
			// Rows are prepared before any cell is read so that the values checked are the ones
			// that will be committed.
			valuesModel.prepareRows();
			// The running balance starts from the entered begin value, whichever radio is
			// selected.
			Number beginValue = (Number) getBeginValueField().getValue();
			// Trailing working rows are left out of the walk. Example: begin 100, rows "buy 50"
			// and "sell 200" give 150 then -50, so the error is reported on the second row.
			for (int row = 0; row < valuesModel.getRowCount() - valuesModel.getWorkingRowCount(); ++row) {
				Object amount = valuesModel.getValue(row, amountColumnIndex);
				if ("buy".equals(valuesModel.getValue(row, kindColumnIndex))) {
					// Only the stored value "buy" increases the balance; any other kind, including
					// an empty cell, decreases it.
					beginValue = NumberMath.addObjects(beginValue, amount);
				} else {
					beginValue = NumberMath.subtractObjects(beginValue, amount);
				}
				// If the running value converts to NaN, the comparison is false and that row
				// raises no error.
				if (NumberMath.toDoubleOrNaN(beginValue) < 0) {
					Object date = valuesModel.getValue(row, valuesModel.getColumnIndex("date")); //$NON-NLS-1$
					if (date != null) {
						Alert.showErrorFromBundle(TaxMessages.getBundle(), this, "valueon.negative", new String[] {CalendarUtil.formatDate(date)}); //$NON-NLS-1$
					} else {
						// Rows without a date are identified by their 1-based position instead.
						Alert.showErrorFromBundle(TaxMessages.getBundle(), this, "valueat.negative", new String[] {String.valueOf(row + 1)}); //$NON-NLS-1$
					}
					return false;
				}
			}
		}
		return super.isInputValid();
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */    
	private JPanel getContentPanel() {
		// Grid position comes from gridy, not from add order: button panel in row 0, table in row
		// 1, choice panel in row 2, OK/Cancel in row 3; only the table has weights, so it takes
		// all extra space.
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(12, 12, 2, 12);
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.insets = new Insets(0, 12, 0, 12);
			gridBagConstraints1.gridx = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(8, 12, 0, 12);
			gridBagConstraints.gridy = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(12, 12, 12, 12);
			gridBagConstraints2.gridy = 3;
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getChoicePanel(), gridBagConstraints);
			contentPanel.add(getOkCancelPanel(), gridBagConstraints2);
			contentPanel.add(getTableScrollPane(), gridBagConstraints1);
			contentPanel.add(getButtonPanel(), gridBagConstraints3);
		}
		return contentPanel;
	}


	/**
	 * This method initializes okCancelPanel	
	 * 	
	 * @return com.calbetra.swing.IFOKCancelPanel	
	 */    
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
		}
		return okCancelPanel;
	}


	/**
	 * This method initializes mutationTable	
	 * 	
	 * @return com.calbetra.swing.table.IFTable	
	 */    
	private IFTable getMutationTable() {
		if (mutationTable == null) {
			mutationTable = new IFTable();
		}
		return mutationTable;
	}


	/**
	 * This method initializes choicePanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */    
	private IFRadioPanel getChoicePanel() {
		// Two-by-two grid: the radios sit in column 0 and their value fields in column 1, begin in
		// row 0 and end in row 1.
		if (choicePanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.gridx = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weighty = 0.0D;
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.ipadx = 10;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 0;
			choicePanel = new IFRadioPanel();
			choicePanel.setValueType(0);
			choicePanel.setLayout(new GridBagLayout());
			choicePanel.add(getBeginRadio(), gridBagConstraints);
			choicePanel.add(getEndRadio(), gridBagConstraints3);
			choicePanel.add(getBeginValueField(), gridBagConstraints4);
			choicePanel.add(getEndValueField(), gridBagConstraints5);
		}
		return choicePanel;
	}

	/**
	 * This method initializes beginRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getBeginRadio() {
		if (beginRadio == null) {
			beginRadio = new IFRadioButton();
			// {0} is a template slot that afterBinding fills with the position's amount-type
			// label.
			beginRadio.setText("{0} am Beginn der Steuerperiode");
			beginRadio.setMargin(new Insets(0, 0, 0, 0));
		}
		return beginRadio;
	}

	/**
	 * This method initializes endRadio	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getEndRadio() {
		if (endRadio == null) {
			endRadio = new IFRadioButton();
			endRadio.setText("{0} am Ende der Steuerperiode");
			endRadio.setMargin(new Insets(0, 0, 0, 0));
		}
		return endRadio;
	}

	/**
	 * This method initializes beginValueField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getBeginValueField() {
		if (beginValueField == null) {
			beginValueField = new IFFloatField();
			// Ten columns with zero to four fraction digits, matching the amount column of the
			// table.
			beginValueField.setColumns(10);
			beginValueField.setMinFractionDigits(0);
			beginValueField.setMaxFractionDigits(4);
		}
		return beginValueField;
	}

	/**
	 * This method initializes endValueField	
	 * 	
	 * @return com.calbetra.swing.IFFloatField	
	 */
	private IFFloatField getEndValueField() {
		if (endValueField == null) {
			endValueField = new IFFloatField();
			endValueField.setColumns(10);
			endValueField.setMinFractionDigits(0);
			endValueField.setMaxFractionDigits(4);
		}
		return endValueField;
	}

	
	@Override
	protected void afterBinding() {
		// The header is set as the scroll pane's column header view rather than relying on the
		// table to install one.
		IFTableHeader tableHeader = new IFTableHeader(getMutationTable().getColumnModel(), getMutationTable());
		getTableScrollPane().setColumnHeaderView(tableHeader);
		getTableToolBar().bindTableActions(getMutationTable());
		taxPeriod = (DepotPosition)getModel();
		// TRUE, the end-value mode, is chosen only when mutations are not carried forward and an
		// amount exists; otherwise the begin value is the input.
		getChoicePanel().setValue(new Boolean(!taxPeriod.isMutationsForward() && taxPeriod.getAmount() != null));
		String typeLabel = taxPeriod.getAmountTypeLabel();
		String[] substitutions = new String[] {typeLabel};
		getBeginRadio().setText(StringUtils.formatTemplate(getBeginRadio().getText(), substitutions));
		getEndRadio().setText(StringUtils.formatTemplate(getEndRadio().getText(), substitutions));
		// Columns are added before setTableModel so the model is created against a table that
		// already has them.
		FloatColumn amountColumn = new FloatColumn(typeLabel, "amount", 13);
		amountColumn.setMinFractions(0);
		amountColumn.setMaxFractions(4);
		getMutationTable().addMandatoryColumn(amountColumn);
		DateColumn dateColumn = new DateColumn("Datum", "date", 10);
		// Both year limits are set to the tax year, so dates outside that year are refused by the
		// column.
		dateColumn.setMinYear(taxPeriod.getYear());
		dateColumn.setMaxYear(taxPeriod.getYear());
		dateColumn.setLengthLimit(taxPeriod.getYear());
		getMutationTable().addMandatoryColumn(dateColumn);
		ComboColumn whatColumn = new ComboColumn("Grund", "what", 140);
		// Each combo entry pairs a display label with the stored kind "buy" or "sell" that the
		// balance code compares against.
		whatColumn.putValueAndResize(TaxMessages.getString("mutation.what.buy"), "buy"); //$NON-NLS-1$ //$NON-NLS-2$
		whatColumn.putValueAndResize("Verkauf/Ablauf/Abgang", "sell");
		getMutationTable().addMandatoryColumn(whatColumn);
		getMutationTable().setTableModel(new MutationTableModel(taxPeriod, columnNames));

		if (taxPeriod.isEnabled()) {
			// Initial sequence: the end field takes the stored amount, editability is set, then
			// the begin value is derived backward from it.
			getEndValueField().setValue(taxPeriod.getAmount());
			updateEditability();
			getBeginValueField().setValue(computeBalance(false));
			// Listeners are registered only after the initial values are written, so those writes
			// never reach them.
			InputValueListener updateListener = new InputValueListener() {
				public void inputValueChanged(InputValueEvent event) {
					updateValues();
				}
			};
			getBeginValueField().addInputValueListener(updateListener);
			getEndValueField().addInputValueListener(updateListener);
			// Switching the radio must first swap which field is editable, then recompute the now
			// read-only field.
			InputValueListener editabilityListener = new InputValueListener() {
				public void inputValueChanged(InputValueEvent event) {
					updateEditability();
					updateValues();
				}
			};
			getChoicePanel().addInputValueListener(editabilityListener);
			// Any insert, delete, update or full change of the rows recomputes the derived field.
			IFTableModelListener modelListener = new IFTableModelListener() {
				public void rowsInserted(IFTableModelEvent e) {
					updateValues();
				}
				public void rowsDeleted(IFTableModelEvent e) {
					updateValues();
				}
				public void tableChanged(IFTableModelEvent e) {
					updateValues();
				}
				public void rowsUpdated(IFTableModelEvent e) {
					updateValues();
				}
			};
			getMutationTable().getModel().addModelListener(modelListener);
		} else {
			// Disabled positions get no value editing, and hiding the panel also turns off the
			// balance checks in isInputValid.
			getChoicePanel().setVisible(false);
		}
		pack();
		// pack runs after the columns and the choice panel's visibility are settled, so the size
		// fits the final layout.
		this.positionNear(getOwnerFrame());
	}

	private void updateValues() {
	    // In begin mode the end value is rolled forward from the begin value; in end mode the
	    // begin value is rolled backward from the end value.
	    if (!Boolean.TRUE.equals(getChoicePanel().getValue())) {
	    	getEndValueField().setValue(computeBalance(true));
	    } else {
	    	getBeginValueField().setValue(computeBalance(false));
	    }
	}

	private void updateEditability() {
	    // In end mode only the end field is editable and a negative end value is reset to zero;
	    // the else branch mirrors this for the begin field.
	    if (Boolean.TRUE.equals(getChoicePanel().getValue())) {
	    	getBeginValueField().setEditable(false);
	    	Number amount = (Number)getEndValueField().getValue();
	    	if (amount != null && amount.doubleValue() < 0)
	    		getEndValueField().setValue(new Double(0));
	    	getEndValueField().setEditable(true);
	    } else {
	    	Number amount = (Number)getBeginValueField().getValue();
	    	if (amount != null && amount.doubleValue() < 0)
	    	getBeginValueField().setValue(new Double(0));
	    	getBeginValueField().setEditable(true);
	    	getEndValueField().setEditable(false);
	    }
	}
	
	@Override
	protected void prepareCommit() {
		// For calculated positions the forward flag comes from isChangeAllowed; otherwise the
		// begin radio's state is kept as a temporary value, not set directly.
		if (taxPeriod.isCalculated()) {
			taxPeriod.setMutationsForward(taxPeriod.isChangeAllowed());
		} else {
			taxPeriod.setTempValue("MutationsForward", new Boolean(getBeginRadio().isSelected())); //$NON-NLS-1$
		}
		if (taxPeriod.isEnabled()) {
			// The end field is the amount stored on the model, whichever field the user typed in.
			taxPeriod.setAmount(getEndValueField().getValue());
			// Header and footer are shown only when the begin or end value is exactly zero; an
			// empty field becomes NaN, which never equals 0, so it shows neither.
			taxPeriod.setShowHeader(NumberMath.toFloatOrNaN(getBeginValueField().getValue()) == 0F);
			taxPeriod.setShowFooter(NumberMath.toFloatOrNaN(getEndValueField().getValue()) == 0F);
		}
		((MutationTableModel)getMutationTable().getModel()).commitRows();
	}
	
	/**
	 * forward starts from the begin field and adds each row's signed amount; backward starts from
	 * the end field and subtracts it. Example: begin 100 and one row of 30 with kindSign s give
	 * 100 + 30*s forward, and the backward run from 100 + 30*s returns 100.
	 */
	private Number computeBalance(boolean forward) {
		double beginValue = forward? NumberMath.toDoubleOrNaN(getBeginValueField().getValue()) : 
			NumberMath.toDoubleOrNaN(getEndValueField().getValue());
		// An empty or non-numeric start value counts as zero, so the result is always a number.
		if (Double.isNaN(beginValue)) beginValue = 0;
		IFTableModel valuesModel = getMutationTable().getModel();
		int kindColumnIndex = valuesModel.getColumnIndex("what"); //$NON-NLS-1$
		int amountColumnIndex = valuesModel.getColumnIndex("amount"); //$NON-NLS-1$
		int dateColumnIndex = valuesModel.getColumnIndex("date"); //$NON-NLS-1$
		// Unlike isInputValid, this loop runs over every row the model reports, working rows
		// included.
		for (int row = 0; row < valuesModel.getRowCount(); ++row) {
			Calendar mutationDate = (Calendar)valuesModel.getValue(row, dateColumnIndex);
			Object kind = valuesModel.getValue(row, kindColumnIndex);
			Object amount = valuesModel.getValue(row, amountColumnIndex);
			// Rows without an amount are ignored. When sellDateInclusive is false, a "sell" row
			// dated exactly on the year end is left out of the balance, while buys on that date
			// still count.
			if (amount != null && (taxPeriod.sellDateInclusive || !taxPeriod.getYearEnd().equals(mutationDate) || !"sell".equals(kind))) {
				if (forward) {
					beginValue += DepotPosition.kindSign(valuesModel.getValue(row, kindColumnIndex)) * NumberMath.toDoubleOrNaN(amount);
				} else {
					beginValue -= DepotPosition.kindSign(valuesModel.getValue(row, kindColumnIndex)) * NumberMath.toDoubleOrNaN(amount);
				}
			}
		}
		return new Double(beginValue);
	}

	/**
	 * This method initializes tableScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setViewportView(getMutationTable());
		}
		return tableScrollPane;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			// The toolbar sits in column 2 at its natural width; the PDF button (column 0) and
			// help button (column 1) share the extra width through their weights.
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.add(getHelpButton(), gridBagConstraints6);
			buttonPanel.add(getPdfHelpPanel(), gridBagConstraints4);
			buttonPanel.add(getTableToolBar(), gridBagConstraints5);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes tableToolBar	
	 * 	
	 * @return com.calbetra.swing.table.EditorButtons	
	 */
	private EditorButtons getTableToolBar() {
		if (tableToolBar == null) {
			tableToolBar = new EditorButtons();
		}
		return tableToolBar;
	}

	/**
	 * This method initializes helpButton	
	 * 	
	 * @return com.calbetra.swing.IFHelpButton	
	 */
	private IFHelpButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new IFHelpButton();
			// Help topic shown by the plain help button, which setModel2 hides whenever a PDF help
			// file is configured.
			helpButton.setHelpId("wv_mutations");
		}
		return helpButton;
	}

	/**
	 * This method initializes pdfHelpPanel	
	 * 	
	 * @return com.calbetra.forms.swing.PdfViewerButton	
	 */
	private PdfViewerButton getPdfHelpPanel() {
		if (pdfHelpPanel == null) {
			pdfHelpPanel = new PdfViewerButton();
		}
		return pdfHelpPanel;
	}

    @Override
    public void applyParameters(Hashtable parameters) {
        super.applyParameters(parameters);
        Object param;
        
        // A value of the wrong type is logged and leaves visibleRowCount unchanged, so the table
        // keeps its default.
        param = parameters.get(FIELD_VISIBLE_ROW_COUNT);
        if (param != null) {
        	try {
        		visibleRowCount = (Integer) param;
        	} catch (ClassCastException cce) {
        		Log.error(getClass().getName() + ": Invalid type for parameter "
        				+ FIELD_VISIBLE_ROW_COUNT + ": expected Integer, got " + param);
        	}
        }
    }

    @Override
    protected void beforeBinding() {
        super.beforeBinding();
        
        // Applied before binding so the row count is already in place when afterBinding sizes the
        // dialog with pack.
        if (visibleRowCount != null)
        	getMutationTable().setVisibleRowCount(visibleRowCount);
    }

    @Override
    public void setModel2(ModelContext model) {
    	super.setModel2(model);
    	// The application property decides which help is offered: without a PDF file the plain
    	// help button is shown, otherwise the PDF viewer opens that file at the configured named
    	// destination and the plain button is hidden.
    	String pdfHelpFile = DocumentApplication.getProperty("wv.mutations.pdf.help.file");
    	if (pdfHelpFile == null)
    	{
    		getPdfHelpPanel().setVisible(false);
    		// The PDF help text is cleared while the PDF button is hidden.
    		getPdfHelpPanel().setHelpText("");
    		getHelpButton().setVisible(true);
    	}
    	else
    	{
    		String destination = DocumentApplication.getProperty("wv.mutations.pdf.help.target");
    		getPdfHelpPanel().setVisible(true);
    		getPdfHelpPanel().setPdfFileName(pdfHelpFile);
    		getPdfHelpPanel().setNamedDestination(destination);
    		getHelpButton().setVisible(false);
    	}
    }


}
