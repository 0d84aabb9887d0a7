package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.CardLayout;

/**
 * Zeigt je nach UnitTaxableType ein '%' Label, ein 'je Stk' Label oder nichts an.
 */

public class WVUnitTypeLabel extends IFPanel implements ValueChangedListener {
	
	private javax.swing.JLabel prozLabel = null;
	private javax.swing.JLabel stkLabel = null;
	private javax.swing.JPanel emptySaldoPanel = null;

	public WVUnitTypeLabel() {
		super();
		initComponents();
	}
	/**
	 * Initialisiert die Komponent
	 */
	private void initComponents() {
		// Each card is registered under the component's own name, so valueChanged must show cards
		// by getName() and the names set in the getters must stay unique.
		setLayout(new java.awt.CardLayout());
		add(getProzLabel(),getProzLabel().getName());
		add(getStkLabel(),getStkLabel().getName());
		add(getEmptySaldoPanel(),getEmptySaldoPanel().getName());
	}
	
	/**
	 * Das Model wird gesetzt mit diesem Setter.
	 * 
	 * @param newModel3
	 */
	public void setModel(ModelContext newModel3)
	{
		// Listeners are detached from the old model before replacing it; otherwise a model that
		// was set earlier would keep driving this panel.
		if (getModel() != null)
			if (getModel() instanceof SZnPWVData)
			{
				SZnPWVData model = (SZnPWVData)getModel();
				model.getValueContainer("UnitTaxableType").removeValueChangedListener(this);
				model.getValueContainer("UnitTaxable").removeValueChangedListener(this);
			}
		
		super.setModel(newModel3);
		
		// Models of any other type are stored but not listened to, so the label stays on its
		// current card.
		if (newModel3 != null)
			if (newModel3 instanceof SZnPWVData)
			{
				SZnPWVData model = (SZnPWVData)newModel3;
				model.getValueContainer("UnitTaxableType").addValueChangedListener(this);
				model.getValueContainer("UnitTaxable").addValueChangedListener(this);
			}
	}
	
	/**
	 * Keine Aktion.
	 * 
	 * @param data
	 */
	public void onDataLoaded(SZnPWVData data) {
		
		
	}
	
	
	public void updateData(SZnPWVData data)
	{
		
	}
	
	/**
	 * valueChanged behandelt das ValueChangedEvent 
	 * 
	 * In abhaengigkeit Wert des  UnitTaxableType werden verschiedene Labels 
	 * eingeblendet.
	 * Bei -1 ist kein Label eingeblendet.
	 * 
	 * 
	 * @param event
	 */
	public void valueChanged(ValueChangedEvent event) {
		
		// Models holen
		SZnPWVData m1 = (SZnPWVData)getModel();
		// Both containers are fetched from the current model on every event, because the model can
		// be replaced via setModel3.
		ValueModel v1 = m1.getValueContainer("UnitTaxable");
		ValueModel v2 = m1.getValueContainer("UnitTaxableType");
		
		Object source = event.getSource();
		
		// A change of UnitTaxable also triggers a refresh, but the displayed card depends only on
		// the value of UnitTaxableType.
		if((source == v1)||(source == v2))
		{
			Object object = v2.getCurrentValue();
			CardLayout cl = (CardLayout)getLayout();
			
			if (object instanceof Number)
			{
				// Fractional values are truncated, so 1.7 gives 1 and shows 'je Stk'; null or
				// non-numeric values fall through to the empty panel.
				int i = ((Number)object).intValue();
				
				// aktuelle einheiten besteuert: UnitTaxableType 1
				if (i == 1)
					cl.show(this,getStkLabel().getName());
				else if (i == 0)	// Einheiten Prozent UnitTaxableType 0
					cl.show(this,getProzLabel().getName());
				else 				// kein Label zeigen
					cl.show(this,getEmptySaldoPanel().getName());
				
			}else
				cl.show(this,getEmptySaldoPanel().getName());
		}
	
	}
	
	
	/**
	 * Liefert das 'Prozent' Label
	 * 
	 * 
	 * @return Wert der '%' Label-Komponent
	 */
	private javax.swing.JLabel getProzLabel()
	{
		if (prozLabel == null)
		{
			prozLabel = new javax.swing.JLabel();
			prozLabel.setName("ProzLabel");
			prozLabel.setText("%");
			
		}
		
		return prozLabel;
	}
	
	
	/**
	 * Liefert das 'Stk' Label.
	 * 
	 * 
	 * @return Wert der 'je Stk' Label-Komponent.
	 */
	private javax.swing.JLabel getStkLabel()
	{
		if (stkLabel == null)
		{
			stkLabel = new javax.swing.JLabel();
			stkLabel.setName("StkLabel");
			stkLabel.setText("je Stk");
		}
		
		return stkLabel;
	}

	/**
	 * Liefert ein Panel ohne Inhalt. Es bildet im CardLayout den 'null' Wert ab,
	 * bei dem kein Label angezeigt wird.
	 * 
	 * 
	 * @return Wert des 'EmptySaldo' Panels.
	 */
	private javax.swing.JPanel getEmptySaldoPanel()
	{
		if (emptySaldoPanel == null)
		{
			emptySaldoPanel = new javax.swing.JPanel();
			emptySaldoPanel.setName("EmptySaldoPanel");
			// A null layout is enough because the panel never holds children; it only reserves the
			// card.
			emptySaldoPanel.setLayout(null);
		}
		
		return emptySaldoPanel;
	}

	
}
