/*
 * Edits the buy and sell mutations of one valor within a tax year and, when the context tracks the
 * position, also the holding at the start and end of the period. For tracked positions a radio
 * panel chooses which of the two amounts the user types. The other amount is derived by
 * computeValue from the table rows and is kept current by listeners on the fields, the radio panel
 * and the table model. validateComponents rejects negative start or end amounts and any running
 * holding that drops below zero. onSaved writes the direction, the end value and the zero flags
 * back to the ValorContext and then saves the table model. A visible row count passed in through
 * setProperties is stored and applied in beforeModelAttach.
 */
package com.calbetra.steuer.wv;

import com.calbetra.i18n.TaxResources;
import com.calbetra.math.BooleanUtil;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFHelpButton;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.util.DateUtils;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.MessageBox;
import com.calbetra.util.TextUtils;

import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MutationsDialog extends IFDialog
{
	/**
	 * These keys name the columns added in onModelAttached, are passed to MutationTableModel, and
	 * are used in every getColumnIndex lookup. Renaming one means changing all three places.
	 */
	private static final String[] columnKeys = { "amount", "date", "what" };
	/**
	 * Null until onModelAttached runs. validateComponents and onSaved dereference it, so both
	 * depend on a model having been attached.
	 */
	private ValorContext context;
	private JPanel jContentPanel = null;
	private IFOKCancelPanel jOkCancelPanel = null;
	private TableView mutationTable = null;
	/**
	 * Its value selects the mode. TRUE makes the end field editable and derives the start amount;
	 * any other value makes the start field editable and derives the end amount.
	 */
	private com.calbetra.swing.IFRadioPanel valuePanel = null;
	private com.calbetra.swing.IFRadioButton beginRadio = null;
	private com.calbetra.swing.IFRadioButton endRadio = null;
	private com.calbetra.swing.IFFloatField beginValueField = null;
	private com.calbetra.swing.IFFloatField endValueField = null;
	private JScrollPane tableScroller = null;
	private JPanel buttonPanel = null;
	private TableEditorPanel tableToolbar = null;
	private IFHelpButton helpButton = null;
	/**
	 * Null unless setProperties received an Integer under "wvMutationsVisibleRowCount".
	 */
	private Integer visibleRowCount;

	public MutationsDialog()
	{
		super();
		initialize();
	}


	public MutationsDialog(java.awt.Frame owner)
	{
		super(owner);
		initialize();
	}


	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		this.setSize(new java.awt.Dimension(596, 348));
		this.setWantsShadowModel(false);
		this.setContentPane(getJContentPane());
		this.setTitle(TaxResources.getString("mutations.title")); //$NON-NLS-1$		
	}

	/*
	 * Wir übernehmen die Kontrolle, um sicherzustellen, dass der Betrag des
	 * Beginn- und Endwertes nicht negativ ist.
	 */
	@Override
	public boolean validateComponents()
	{
		// The check only runs when the context is editable and the position is tracked; otherwise
		// the value panel is hidden and only the base validation applies.
		if(context.isEditable() && getValuePanel().isVisible())
		{
			// A null amount passes. Only values strictly below zero block the dialog.
			final Number begin = (Number)getBeginValueField().getValue();
			if(begin != null && begin.doubleValue() < 0)
			{
				MessageBox.showError(TaxResources.getBundle(), this, "beginvalue.negative", null);
				return false;
			}
			final Number end = (Number)getEndValueField().getValue();
			if(end != null && end.doubleValue() < 0)
			{
				MessageBox.showError(TaxResources.getBundle(), this, "endvalue.negative", null);
				return false;
			}
			// Es wird geprüft, dass keine resultierende Anzahl kleiner Null in
			// der Tabelle eingetragen werden kann.
			final MutationTableModel mmdl = (MutationTableModel)getMutationTable().getTableModel();
			int valueCol = mmdl.getColumnIndex("amount");
			int moveCol = mmdl.getColumnIndex("what");
			// Writes a pending working row into the model so it is counted. The loop below then
			// stops before the working rows.
			mmdl.commitWorkingRow();	// Workingrow muss bereits geschrieben werden.
			Number currentValue = (Number)getBeginValueField().getValue();			
			// Builds a running total from the start amount in table order. "buy" adds, and every
			// other value subtracts. Unlike computeValue, sales on the period end date are not
			// skipped. Example: a start of 10 followed by a sell of 15 gives -5, so the check
			// fails at that row.
			for(int i=0; i < mmdl.getRowCount()-mmdl.getWorkingRowCount(); i++)
			{
				Object mv = mmdl.getValue(i, valueCol); 
				if("buy".equals(mmdl.getValue(i, moveCol)))
					currentValue = BooleanUtil.add(currentValue, mv); 
				else
					currentValue = BooleanUtil.subtract(currentValue, mv);
				// The error names the row's date when one is set, and otherwise its 1-based row
				// number (i+1).
				if(BooleanUtil.signum((Object) currentValue) < 0)
				{
					Object col = mmdl.getValue(i, mmdl.getColumnIndex("date"));
					if(col != null)
					{
						String[] replace = {DateUtils.formatDate(col)};
						MessageBox.showError(TaxResources.getBundle(), this, "valueon.negative", replace);
					}
					else
					{
						String[] replace = {String.valueOf(i+1)};
						MessageBox.showError(TaxResources.getBundle(), this, "valueat.negative", replace);
					}
					return false;
				}
			}
		}
		// The base validation only runs after all the checks above have passed.
		return super.validateComponents();
	}


	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		// Vertical order comes from gridy, not from the order of the add calls: button panel in
		// row 0, table in row 1 taking all extra space, value panel in row 2 and OK/Cancel in row
		// 3.
		if(jContentPanel == null)
		{
			java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
			constraints.gridx = 0;
			constraints.insets = new java.awt.Insets(12, 12, 2, 12);
			constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraints.gridy = 0;
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
			gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.weighty = 1.0D;
			gridBagConstraints6.insets = new java.awt.Insets(0, 12, 0, 12);
			gridBagConstraints6.gridx = 0;
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new java.awt.Insets(8, 12, 0, 12);
			gridBagConstraints1.gridy = 2;
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
			gridBagConstraints.gridy = 3;
			jContentPanel = new JPanel();
			jContentPanel.setLayout(new java.awt.GridBagLayout());
			jContentPanel.add(getValuePanel(), gridBagConstraints1);
			jContentPanel.add(getOkCancelPanel(), gridBagConstraints);
			jContentPanel.add(getTableScroller(), gridBagConstraints6);
			jContentPanel.add(getButtonPanel(), constraints);
		}
		return jContentPanel;
	}


	/**
	 * This method initializes jOkCancelPanel
	 * 
	 * @return com.calbetra.swing.IFOKCancelPanel
	 */
	private IFOKCancelPanel getOkCancelPanel()
	{
		if(jOkCancelPanel == null)
		{
			jOkCancelPanel = new IFOKCancelPanel();
		}
		return jOkCancelPanel;
	}


	/**
	 * This method initializes mutationTable
	 * 
	 * @return com.calbetra.swing.table.TableView
	 */
	private TableView getMutationTable()
	{
		if(mutationTable == null)
		{
			mutationTable = new TableView();
		}
		return mutationTable;
	}


	/**
	 * This method initializes valuePanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private com.calbetra.swing.IFRadioPanel getValuePanel()
	{
		if(valuePanel == null)
		{
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
			gridBagConstraints6.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.gridx = 1;
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weighty = 0.0D;
			gridBagConstraints3.gridx = 1;
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.ipadx = 10;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.gridy = 1;
			java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 0;
			// The radios sit in column 0 and their amount fields in column 1. The start pair is in
			// row 0 and the end pair in row 1.
			valuePanel = new com.calbetra.swing.IFRadioPanel();
			valuePanel.setOrientation(0);
			valuePanel.setLayout(new java.awt.GridBagLayout());
			valuePanel.add(getBeginRadio(), gridBagConstraints7);
			valuePanel.add(getEndRadio(), gridBagConstraints);
			valuePanel.add(getBeginValueField(), gridBagConstraints3);
			valuePanel.add(getEndValueField(), gridBagConstraints6);
		}
		return valuePanel;
	}


	/**
	 * This method initializes beginRadio
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private com.calbetra.swing.IFRadioButton getBeginRadio()
	{
		if(beginRadio == null)
		{
			beginRadio = new com.calbetra.swing.IFRadioButton();
			// {0} is replaced with the valor name in onModelAttached through TextUtils.format.
			beginRadio.setText("{0} am Beginn der Steuerperiode"); //$NON-NLS-1$
			beginRadio.setMargin(new java.awt.Insets(0, 0, 0, 0));
		}
		return beginRadio;
	}


	/**
	 * This method initializes endRadio
	 * 
	 * @return com.calbetra.swing.IFRadioButton
	 */
	private com.calbetra.swing.IFRadioButton getEndRadio()
	{
		if(endRadio == null)
		{
			endRadio = new com.calbetra.swing.IFRadioButton();
			endRadio.setText("{0} am Ende der Steuerperiode"); //$NON-NLS-1$
			endRadio.setMargin(new java.awt.Insets(0, 0, 0, 0));
		}
		return endRadio;
	}


	/**
	 * This method initializes beginValueField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private com.calbetra.swing.IFFloatField getBeginValueField()
	{
		if(beginValueField == null)
		{
			beginValueField = new com.calbetra.swing.IFFloatField();
			beginValueField.setColumns(10);
			beginValueField.setMinimumDecimals(0);
			beginValueField.setMaximumDecimals(4);
		}
		return beginValueField;
	}


	/**
	 * This method initializes endValueField
	 * 
	 * @return com.calbetra.swing.IFFloatField
	 */
	private com.calbetra.swing.IFFloatField getEndValueField()
	{
		if(endValueField == null)
		{
			endValueField = new com.calbetra.swing.IFFloatField();
			endValueField.setColumns(10);
			endValueField.setMinimumDecimals(0);
			endValueField.setMaximumDecimals(4);
		}
		return endValueField;
	}


	/**
	 * @see com.calbetra.swing.IFDialog#onModelAttached()
	 */
	@Override
	protected void onModelAttached()
	{
		// Created here rather than in initialize because the header depends on the columns
		// appended below.
		TableHeader hd = new TableHeader(getMutationTable().getHeaderModel(), getMutationTable());
		getTableScroller().setColumnHeaderView(hd);
		getTableToolbar().setTable(getMutationTable());
		context = (ValorContext) getModel();
		// Starts as not TRUE, so the start amount is typed, when mutations run forward or the
		// context has no end value. Otherwise it starts as TRUE.
		getValuePanel().setValue(
			new Boolean(!(context.isMutationsForward() || context.getEndValue() == null)));
		final String valorName = context.getValorName();
		final String[] replacement = { valorName };
		getBeginRadio().setText(TextUtils.format(getBeginRadio().getText(), replacement));
		getEndRadio().setText(TextUtils.format(getEndRadio().getText(), replacement));

		// The column keys "amount", "date" and "what" must match columnKeys and the lookups in
		// validateComponents and computeValue.
		final NumberColumn anzahlCol = new NumberColumn(valorName, "amount", 13); //$NON-NLS-1$
		anzahlCol.setMinimumDecimals(0);
		anzahlCol.setMaximumDecimals(4);
		getMutationTable().appendColumn(anzahlCol);
		final DateColumn dateCol = new DateColumn("Datum", "date", 10); //$NON-NLS-1$ //$NON-NLS-2$
		// Setting the minimum, maximum and default year to the tax year restricts dates to that
		// single year.
		dateCol.setMinimumYear(context.getTaxYear());
		dateCol.setMaximumYear(context.getTaxYear());
		dateCol.setDefaultYear(context.getTaxYear());
		getMutationTable().appendColumn(dateCol);

		final ComboColumn transCol = new ComboColumn("Grund", "what", 60); //$NON-NLS-1$ //$NON-NLS-2$
		// The labels are shown, but the stored values are "buy" and "sell", which are the strings
		// compared in validateComponents and computeValue.
		transCol.addItem("Kauf", "buy"); //$NON-NLS-1$ //$NON-NLS-2$
		transCol.addItem("Verkauf", "sell"); //$NON-NLS-1$ //$NON-NLS-2$

		getMutationTable().appendColumn(transCol);

		// The model is installed after the columns are appended, with the same key set.
		getMutationTable().setTableModel(new MutationTableModel(context, columnKeys));

		// Only tracked positions get the value panel and the listeners. Otherwise the panel is
		// hidden, which also disables the amount checks in validateComponents.
		if(context.isPositionTracked())
		{
			// The end value is loaded first, the fields' editability is set, and the start amount
			// is then derived backwards from the end value, whatever mode the panel is in.
			getEndValueField().setValue(context.getEndValue());
			updateEditable();
			getBeginValueField().setValue(computeValue(false));

			// A typed change in either amount field recomputes the field that is derived.
			final InputValueListener l = new InputValueListener(){
				public void inputValueChanged(InputValueEvent theEv)
				{
					refreshValues();
				}
			};
			getBeginValueField().addInputValueListener(l);
			getEndValueField().addInputValueListener(l);

			// A change of mode first swaps which field is editable and then recomputes the other
			// one.
			final InputValueListener vVl = new InputValueListener(){
				public void inputValueChanged(InputValueEvent theEv)
				{
					updateEditable();
					refreshValues();
				}
			};
			getValuePanel().addInputValueListener(vVl);

			// Every kind of table change, whether added, changed or removed rows or a whole-model
			// change, triggers the same recomputation.
			final IFTableModelListener tML = new IFTableModelListener(){
				public void rowsAdded(IFTableModelEvent theEv)
				{
					refreshValues();
				}


				public void rowsChanged(IFTableModelEvent theEv)
				{
					refreshValues();
				}


				public void rowsRemoved(IFTableModelEvent theEv)
				{
					refreshValues();
				}


				public void modelChanged(IFTableModelEvent theEv)
				{
					refreshValues();
				}
			};
			getMutationTable().getTableModel().addModelListener(tML);
		}
		else
		{
			getValuePanel().setVisible(false);
		}

		pack();
		centerOn(getOwnerFrame());
	}


	/**
	 * In TRUE mode the start amount is derived backwards from the end value; otherwise the end
	 * amount is derived forwards from the start value.
	 */
	private void refreshValues()
	{
		if(!Boolean.TRUE.equals(getValuePanel().getValue()))
		{
			getEndValueField().setValue(computeValue(true));
		}
		else
		{
			getBeginValueField().setValue(computeValue(false));
		}
	}


	/**
	 * The field that becomes editable has any negative value reset to 0, and the derived field is
	 * made read-only.
	 */
	private void updateEditable()
	{
		if(Boolean.TRUE.equals(getValuePanel().getValue()))
		{
			getBeginValueField().setEditable(false);
			Number endValue = (Number)getEndValueField().getValue();
			if(endValue != null && endValue.doubleValue() < 0)
				getEndValueField().setValue(new Double(0));
			getEndValueField().setEditable(true);
		}
		else
		{
			Number beginValue = (Number)getBeginValueField().getValue();
			if(beginValue != null && beginValue.doubleValue() < 0)
				getBeginValueField().setValue(new Double(0));
			getBeginValueField().setEditable(true);
			getEndValueField().setEditable(false);
		}
	}

	/**
	 * @see com.calbetra.swing.IFDialog#onSaved()
	 */
	@Override
	protected void onSaved()
	{
		// A fixed direction always reverts to the context default. Otherwise the start radio's
		// selection is stored as the "MutationsForward" property.
		if(context.isForwardFixed())
		{
			context.setMutationsForward(context.getDefaultMutationsForward());
		}
		else
		{
			context.setProperty("MutationsForward", new Boolean(getBeginRadio().isSelected())); //$NON-NLS-1$
		}
		if(context.isPositionTracked())
		{
			context.setEndValue(getEndValueField().getValue());

			// Each zero flag is true when the field's value, converted with BooleanUtil.toFloat,
			// equals 0.
			context.setBeginValueZero(BooleanUtil.toFloat(getBeginValueField().getValue()) == 0);
			context.setEndValueZero(BooleanUtil.toFloat(getEndValueField().getValue()) == 0);
		}
		final MutationTableModel mmdl = (MutationTableModel) getMutationTable().getTableModel();
		// The mutation rows are saved last, after the context properties have been written.
		mmdl.save();
	}


	/**
	 * Going forward starts from the start amount and adds each row's sign times its amount; going
	 * backward starts from the end amount and subtracts. Example: with a start of 100 and a row
	 * whose sign is 1 and amount is 20, forward gives 120, and backward from 120 gives 100 again.
	 */
	private Number computeValue(boolean theForward)
	{
		double val;
		if(theForward)
		{
			val = BooleanUtil.toDouble(getBeginValueField().getValue());
		}
		else
		{
			val = BooleanUtil.toDouble(getEndValueField().getValue());
		}
		// An empty or unreadable field produces NaN, which is treated as 0 so the sum stays
		// numeric.
		if(Double.isNaN(val))
			val = 0.0;
		IFTableModel model = getMutationTable().getTableModel();
		final int transCol = model.getColumnIndex("what");
		final int anzahlCol = model.getColumnIndex("amount");
		final int dateCol = model.getColumnIndex("date");
		// Runs over all model rows, including any working row, unlike the committed-only loop in
		// validateComponents.
		for(int i = 0; i < model.getRowCount(); i++)
		{
			Calendar cal = (Calendar) model.getValue(i, dateCol);
			Object trans = model.getValue(i, transCol);
			Object anzahlObj = model.getValue(i, anzahlCol);
			// Sales on the period end date are skipped unless they are to be counted
			if(anzahlObj == null || (!context.includeSalesOnPeriodEnd && context.getPeriodEnd().equals(cal) && "sell".equals(trans)))
				continue;

			// Rows without an amount, and sales on the period end date unless
			// context.includeSalesOnPeriodEnd is set, have already been skipped by the check
			// above.
			if(theForward)
			{
				val += ValorContext.getSign(model
					.getValue(i, transCol))
					* BooleanUtil.toDouble(anzahlObj);
			}
			else
			{
				val -= ValorContext.getSign(model
					.getValue(i, transCol))
					* BooleanUtil.toDouble(anzahlObj);
			}
		}
		// Returned as a Double so it can be set directly into an IFFloatField.
		return new Double(val);
	}


	/**
	 * This method initializes tableScroller
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScroller()
	{
		if(tableScroller == null)
		{
			tableScroller = new JScrollPane();
			tableScroller.setViewportView(getMutationTable());
		}
		return tableScroller;
	}


	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel()
	{
		if(buttonPanel == null)
		{
			// The help button sits at the left and takes the extra width; the table toolbar sits
			// at the right.
			java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 0;
			java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new java.awt.GridBagLayout());
			buttonPanel.add(getHelpButton(), gridBagConstraints7);
			buttonPanel.add(getTableToolbar(), gridBagConstraints8);
		}
		return buttonPanel;
	}


	/**
	 * This method initializes tableToolbar
	 * 
	 * @return com.calbetra.swing.table.TableEditorPanel
	 */
	private TableEditorPanel getTableToolbar()
	{
		if(tableToolbar == null)
		{
			// Bound to the mutation table in onModelAttached.
			tableToolbar = new TableEditorPanel();
		}
		return tableToolbar;
	}


	/**
	 * This method initializes helpButton
	 * 
	 * @return com.calbetra.swing.IFHelpButton
	 */
	private IFHelpButton getHelpButton()
	{
		if(helpButton == null)
		{
			helpButton = new IFHelpButton();
			helpButton.setHelpId("wv_mutations");
		}
		return helpButton;
	}
	
	

	@Override
	public void setProperties(Hashtable theProps)
	{
		super.setProperties(theProps);
		// Only an Integer is accepted. Any other type is logged and ignored, leaving
		// visibleRowCount unchanged.
		Object mrc = theProps.get("wvMutationsVisibleRowCount");
		if(mrc != null)
		{
			try
			{
				visibleRowCount = (Integer)mrc;
			}
			catch(ClassCastException ex)
			{
				ErrorLog.logError(getClass().getName() + ": Invalid type for parameter " + "wvMutationsVisibleRowCount"
					+ ": expected Integer, got " + mrc);
			}
		}
	}
	
	/**
	 * Applies the stored row count before the model is attached, so it is in effect when the
	 * dialog is packed in onModelAttached.
	 */
	@Override
	protected void beforeModelAttach()
	{
		super.beforeModelAttach();
		if(visibleRowCount != null)
			getMutationTable().setVisibleRowCount(visibleRowCount.intValue());
	}

}
