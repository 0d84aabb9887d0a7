/*
 * Shows a unit caption beside a value by switching a CardLayout between three cards: a "%" label,
 * a "je Stk" label and an empty panel. setModel moves this panel's change listeners to the
 * UnitTaxableType and UnitTaxable fields of the new SZnPWVData model, and valueChanged then picks
 * the card from the current UnitTaxableType value.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.CardLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class WVUnitTypeLabel extends IFPanel implements ValueChangedListener
{
	private JLabel percentLabel = null;

	private JLabel pieceLabel = null;

	private JPanel emptySaldoPanel = null;

	public WVUnitTypeLabel()
	{
		super();
		// Each card is registered under its component name, and valueChanged shows cards by those
		// same names, so a name set in a getter is also the card key.
		buildCards();
	}
	
	private void buildCards()
	{
		// CardLayout shows the first card added, so the "%" label is visible until the first
		// change event arrives.
		setLayout(new CardLayout());
		add(getPercentLabel(), getPercentLabel().getName());
		add(getPieceLabel(), getPieceLabel().getName());
		add(getEmptySaldoPanel(), getEmptySaldoPanel().getName());
	}

	/**
	 * Moves the value listeners from the previous model to the new one.
	 */
	public void setModel(ModelContext aDataModel)
	{
		// Listeners come off the old model before super.setModel replaces it, so fields of a model
		// no longer shown stop switching this label; other model types get no listeners at all.
		if (getModel() != null && getModel() instanceof SZnPWVData)
		{
			SZnPWVData data = (SZnPWVData) getModel();
			data.getValueContainer("UnitTaxableType").removeValueChangedListener(this);
			data.getValueContainer("UnitTaxable").removeValueChangedListener(this);
		}
		super.setModel(aDataModel);
		if (aDataModel != null && aDataModel instanceof SZnPWVData)
		{
			SZnPWVData data = (SZnPWVData) aDataModel;
			data.getValueContainer("UnitTaxableType").addValueChangedListener(this);
			data.getValueContainer("UnitTaxable").addValueChangedListener(this);
		}
	}
	
	public void attachTo(SZnPWVData aModel)
	{
	}
	
	public void detachFrom(SZnPWVData aModel)
	{
	}

	/* (non-Javadoc)
	 * @see com.calbetra.swing.event.ValueChangedListener#valueChanged(com.calbetra.swing.event.ValueChangedEvent)
	 */
	public void valueChanged(ValueChangedEvent anEvent)
	{
		SZnPWVData data = (SZnPWVData) getModel();
		ValueModel unVolumenField = data.getValueContainer("UnitTaxable");
		ValueModel methodField = data.getValueContainer("UnitTaxableType");
		Object source = anEvent.getSource();
		// A change to either field re-evaluates the card, but only UnitTaxableType decides which
		// card is shown.
		if (source == unVolumenField || source == methodField)
		{
			Object method = methodField.getCurrentValue();
			CardLayout layout = (CardLayout) getLayout();
			// Mapping: 1 shows the piece label, 0 shows the percent label, and any other number or
			// any non-number, including null, shows the empty panel. Since intValue truncates, a
			// Double 1.7 becomes 1 and shows "je Stk".
			if (method instanceof Number)
			{
				int methodInt = ((Number) method).intValue();
				if (methodInt == 1)
				{
					layout.show(this, getPieceLabel().getName());
				}
				else if (methodInt == 0)
				{
					layout.show(this, getPercentLabel().getName());
				}
				else
				{
					layout.show(this, getEmptySaldoPanel().getName());
				}
			}
			else
			{
				layout.show(this, getEmptySaldoPanel().getName());
			}
		}
	}
	
	/** get percentLabel property */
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
	
	/** get pieceLabel property */
	private JLabel getPieceLabel()
	{
		if (pieceLabel == null)
		{
			pieceLabel = new JLabel();
			pieceLabel.setName("StkLabel");
			pieceLabel.setText("je Stk");
		}
		return pieceLabel;
	}
	
	/** get emptySaldoPanel property */
	private JPanel getEmptySaldoPanel()
	{
		if (emptySaldoPanel == null)
		{
			emptySaldoPanel = new JPanel();
			emptySaldoPanel.setName("EmptySaldoPanel");
			// The empty card holds no components, so this choice blanks the caption area.
			emptySaldoPanel.setLayout(null);
		}
		return emptySaldoPanel;
	}
	
}
