/*
 * Shows one of three cards, a "%" label, an empty-text label or an empty panel, chosen from the
 * model element "UnitTaxableType". setModel moves the change listeners from the old model to the
 * new one, but only for models that are TIWVData. valueChanged then reacts to changes of either
 * "UnitTaxable" or "UnitTaxableType" and picks the card from the current type value.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.CardLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Label, welches entweder % oder stk. ausgibt, abhängig vom
 * Wert UnitTaxableType im Model.
 * 
 */
public class WVUnitTypeLabel extends IFPanel implements ValueChangedListener {

	private JLabel percentLabel = null;
	private JLabel stkLabel = null;
	private JPanel emptySaldoPanel = null;
	
	public WVUnitTypeLabel() {
		super();
		initComponents();
	}
	
	private void initComponents() {
		// Cards are keyed by component name, so the three names must stay distinct. Until the
		// first change event, CardLayout shows the first card added, the "%" label.
		this.setLayout(new java.awt.CardLayout());
		this.add(percentLabel(), percentLabel().getName());
		this.add(stkLabel(), stkLabel().getName());
		this.add(emptySaldoPanel(), emptySaldoPanel().getName());
	}

	@Override
	public void setModel(ModelContext context) {
		// Listeners are removed before super.setModel replaces the model, while getModel still
		// returns the old one; otherwise the old model would keep notifying this label.
		if((getModel() != null) && (getModel() instanceof TIWVData)) {
			((TIWVData) getModel()).findElement("UnitTaxableType").removeValueChangedListener(this);
			((TIWVData) getModel()).findElement("UnitTaxable").removeValueChangedListener(this);
		}
		super.setModel(context);
		// A context that is null or not a TIWVData is stored but gets no listeners, so the card
		// then never changes.
		if((context != null) && (context instanceof TIWVData)) {
			((TIWVData) context).findElement("UnitTaxableType").addValueChangedListener(this);
			((TIWVData) context).findElement("UnitTaxable").addValueChangedListener(this);
		}
	}

	public void valueChanged(ValueChangedEvent evt) {
		ValueModel unitTaxable = ((TIWVData)this.getModel()).findElement("UnitTaxable");
		ValueModel unitTaxableType = ((TIWVData)this.getModel()).findElement("UnitTaxableType");
		Object source = evt.getSource();

		// Events from "UnitTaxable" also trigger a refresh, but the card is decided by
		// "UnitTaxableType" alone.
		if(source == unitTaxable || source == unitTaxableType) {
			Object value = unitTaxableType.getCurrentValue();
			java.awt.CardLayout layout = (java.awt.CardLayout) this.getLayout();
			// Type 1 shows the empty-text label, 0 shows "%", and any other number or a non-number
			// value such as null shows the empty panel; for example, 2 or 2.7 (truncated by
			// intValue to 2) both select the empty panel.
			if(value instanceof Number) {
				int unitRadioValue = ((Number)value).intValue();
				if(unitRadioValue == 1)
					layout.show(this, stkLabel().getName());
				else if(unitRadioValue == 0)
					layout.show(this, percentLabel().getName());
				else {
					layout.show(this, emptySaldoPanel().getName());					
				}
			} else
				layout.show(this, emptySaldoPanel().getName());
		}
		
	}
	private JLabel percentLabel() {
		if(percentLabel == null) {
			percentLabel = new JLabel();
			percentLabel.setName("ProzLabel");
			percentLabel.setText("%");
		}
		return percentLabel;
	}
	private JLabel stkLabel() {
		if (stkLabel == null) {
			stkLabel = new JLabel();
			stkLabel.setName("StkLabel");
			stkLabel.setText("");
		}
		return stkLabel;
	}

	/**
	 * This method initializes emptySaldoPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel emptySaldoPanel() {
		if (emptySaldoPanel == null) {
			emptySaldoPanel = new JPanel();
			emptySaldoPanel.setName("EmptySaldoPanel");
			emptySaldoPanel.setLayout(null);
		}
		return emptySaldoPanel;
	}
}
