/*
 * Shows one of three cards (a "%" label, a "je Stk" label or an empty panel) depending on the
 * UnitTaxableType field of an SZnPWVData model. setModel moves this listener from the previous
 * model's UnitTaxableType and UnitTaxable fields to the new model's. valueChanged then reads
 * UnitTaxableType and switches the CardLayout. Each card is registered and shown under its
 * component's own name, which the lazy getters set.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.CardLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class WVUnitTypeLabel extends FormDialog implements ValueChangedListener
{
	private JLabel	percentLabel	= null;
	private JLabel	perPieceLabel	= null;
	private JPanel	emptySaldoPanel	= null;

	public WVUnitTypeLabel()
	{
		super();

		initComponents();
	}

	private void initComponents()
	{
		// CardLayout shows one child at a time, and the first one added (the percent label) is
		// visible until the first value event arrives.
		setLayout(new CardLayout());

		add(getPercentLabel(), getPercentLabel().getName());
		add(getPerPieceLabel(), getPerPieceLabel().getName());
		add(getEmptySaldoPanel(), getEmptySaldoPanel().getName());
	}

	@Override
	public void setModel(ModelContext model)
	{
		// Listeners are removed from the old model before super.setModel replaces it, so a model
		// that is swapped out stops driving this component. Models that are not SZnPWVData are
		// never listened to.
		if (getDataModel() != null && getDataModel() instanceof SZnPWVData)
		{
			final SZnPWVData saldo = (SZnPWVData) getDataModel();
			saldo.getField("UnitTaxableType").removeValueChangedListener(this);
			saldo.getField("UnitTaxable").removeValueChangedListener(this);
		}

		super.setModel(model);

		if (model != null && model instanceof SZnPWVData)
		{
			final SZnPWVData saldo = (SZnPWVData) model;
			saldo.getField("UnitTaxableType").addValueChangedListener(this);
			saldo.getField("UnitTaxable").addValueChangedListener(this);
		}
	}

	public void onTaxableTypeChanged(SZnPWVData saldo)
	{
	}

	public void onTaxableChanged(SZnPWVData saldo)
	{
	}

	public void valueChanged(ValueChangedEvent e)
	{
		final SZnPWVData saldo = (SZnPWVData) getDataModel();
		final ValueModel tField = saldo.getValueContainer("UnitTaxable");
		final ValueModel ttField = saldo.getValueContainer("UnitTaxableType");

		// A change in either field leads to the same check, but only the type field's value
		// decides which card is shown.
		if (e.getSource() == tField || e.getSource() == ttField)
		{
			// taxable type 1 shows "per piece", 0 shows percent, anything else an empty card
			final Object val = ttField.getCurrentValue();
			final CardLayout cl = (CardLayout) getLayout();
			if (val instanceof Number)
			{
				// intValue truncates, so for example 1.7 becomes 1 and shows the per-piece card.
				int v = ((Number) val).intValue();
				if (v == 1)
					cl.show(this, getPerPieceLabel().getName());
				else if (v == 0)
					cl.show(this, getPercentLabel().getName());
				else
					cl.show(this, getEmptySaldoPanel().getName());
			}
			else
			{
				// A null or non-numeric type falls back to the empty panel.
				cl.show(this, getEmptySaldoPanel().getName());
			}
		}
	}

	private JLabel getPercentLabel()
	{
		if (percentLabel == null)
		{
			percentLabel = new JLabel();
			percentLabel.setName("ProzLabel");
			percentLabel.setText("%");
		}
		return percentLabel;
	}

	private JLabel getPerPieceLabel()
	{
		if (perPieceLabel == null)
		{
			perPieceLabel = new JLabel();
			perPieceLabel.setName("StkLabel");
			perPieceLabel.setText("je Stk");
		}
		return perPieceLabel;
	}

	private JPanel getEmptySaldoPanel()
	{
		if (emptySaldoPanel == null)
		{
			emptySaldoPanel = new JPanel();
			emptySaldoPanel.setName("EmptySaldoPanel");
			// The empty panel has no children, so this card shows only blank space.
			emptySaldoPanel.setLayout(null);
		}
		return emptySaldoPanel;
	}
}
