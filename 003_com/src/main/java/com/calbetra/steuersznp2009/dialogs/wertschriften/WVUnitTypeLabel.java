/*
 * Switches a small card panel between a "%" label, a "je Stk" label and a blank panel according to
 * the UnitTaxableType value of the bound SZnPWVData model. setModel registers this panel as a
 * listener on the UnitTaxableType and UnitTaxable containers, and valueChanged then picks the card
 * to show. Until the first change event arrives, CardLayout shows the first card added, which is
 * the percent label.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;

import java.awt.CardLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Zeigt das Label neben der Einheit (% oder je Stk) korrekt an
 * abhaengig von UnitTaxable und UnitTaxableType.
 */
public class WVUnitTypeLabel
    extends IFPanel
    implements ValueChangedListener {
    private JLabel percentLabel = null;
    private JLabel stkLabel = null;
    private JPanel emptySaldoPanel = null;

    public WVUnitTypeLabel() {
	super();
	buildLayout();
    }

    private void buildLayout() {
	// Each card is registered under its component's name, and valueChanged shows cards by the same
	// getName() strings, so renaming a component in its getter also changes its card key.
	setLayout(new CardLayout());
	add(getPercentLabel(), getPercentLabel().getName());
	add(getStkLabel(), getStkLabel().getName());
	add(getEmptySaldoPanel(), getEmptySaldoPanel().getName());
    }

    /**
     * Listeners come off the old model before super.setModel, because afterwards getModel
     * returns the new model and the old containers would keep notifying this panel. Models that
     * are not SZnPWVData get no listeners.
     */
    public void setModel(ModelContext m) {
	if (getModel() != null && getModel() instanceof SZnPWVData) {
	    SZnPWVData oldData = (SZnPWVData)getModel();
	    oldData.getValueContainer("UnitTaxableType").removeValueChangedListener(this);
	    oldData.getValueContainer("UnitTaxable").removeValueChangedListener(this);
	}
	super.setModel(m);
	if (m != null && m instanceof SZnPWVData) {
	    SZnPWVData data = (SZnPWVData)m;
	    data.getValueContainer("UnitTaxableType").addValueChangedListener(this);
	    data.getValueContainer("UnitTaxable").addValueChangedListener(this);
	}
    }

    public void bindModel(SZnPWVData data) {
    }

    public void bindData(SZnPWVData data) {
    }

    /**
     * Only reached through the listeners added in setModel, so the model is expected to be an
     * SZnPWVData here and the cast fails otherwise. A change to UnitTaxable also redraws the
     * panel, but the card depends on UnitTaxableType alone: 1 shows "je Stk", 0 shows "%", and any
     * other number or a non-number such as null shows the blank panel. Example: a type of 2
     * selects EmptySaldoPanel.
     */
    public void valueChanged(ValueChangedEvent e) {
	SZnPWVData data = (SZnPWVData)getModel();
	ValueModel UnitTaxableCont = data.getValueContainer("UnitTaxable");
	ValueModel UnitTaxableTypeCont = data.getValueContainer("UnitTaxableType");
	Object source = e.getSource();
	// Events from any other source leave the shown card unchanged.
	if (source == UnitTaxableCont || source == UnitTaxableTypeCont) {
	    Object valType = UnitTaxableTypeCont.getCurrentValue();

	    CardLayout layout = (CardLayout)getLayout();
	    if (valType instanceof Number) {
		int type = ((Number)valType).intValue();
		if (type == 1) {
		    layout.show(this, getStkLabel().getName());
		}
		else if (type == 0) {
		    layout.show(this, getPercentLabel().getName());
		}
		else {
		    layout.show(this, getEmptySaldoPanel().getName());
		}
	    }
	    else {
		layout.show(this, getEmptySaldoPanel().getName());
	    }
	}
    }

    /**
     * This method initializes percentLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPercentLabel() {
	if (percentLabel == null) {
	    percentLabel = new JLabel();
	    percentLabel.setName("ProzLabel");
	    percentLabel.setText("%");
	}
	return percentLabel;
    }

    /**
     * This method initializes stkLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getStkLabel() {
	if (stkLabel == null) {
	    stkLabel = new JLabel();
	    stkLabel.setName("StkLabel");
	    stkLabel.setText("je Stk");
	}
	return stkLabel;
    }

    /**
     * This method initializes EmptySaldoPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getEmptySaldoPanel() {
	if (emptySaldoPanel == null) {
	    emptySaldoPanel = new JPanel();
	    emptySaldoPanel.setName("EmptySaldoPanel");
	    emptySaldoPanel.setLayout(null);
	}
	return emptySaldoPanel;
    }
}
