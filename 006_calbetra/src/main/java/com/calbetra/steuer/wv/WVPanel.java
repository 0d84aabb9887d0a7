package com.calbetra.steuer.wv;

import com.calbetra.steuer.valorpayments.TypedPanel;
import com.calbetra.swing.IFComponent;
import com.calbetra.tooltip.TooltipSpec;

import java.awt.Component;

import javax.swing.JFrame;

/**
 * The manual entry panel of a securities position. The position (a ValorContext) is its model;
 * the dialog's own model doesn't reach it (TypedPanel). Setting the position binds the panel's
 * fields and lets the panel attach its own listeners (initDataBinding). Commands the panel
 * doesn't handle itself, such as ADD_ENTRY and MODIFY_ENTRY, go on to the securities dialog that
 * holds it.
 */
public class WVPanel extends TypedPanel {

	private static final long serialVersionUID = 1L;

	public void setData(ValorContext data) {
		setModel(data);
		initDataBinding();
	}

	public ValorContext getDataModel() {
		return (ValorContext) model;
	}

	/** Called once the position is set. */
	public void initDataBinding() {
	}

	public void executeCommand(Component source, String command, Object argument) {
		handleCommand(source, command, argument);
	}

	public void handleCommand(Component source, String command, Object argument) {
		super.executeCommand(source, command, argument);
	}

	public Component getMessageParent() {
		return this;
	}

	public JFrame getOwnerFrame() {
		return getParentFrame();
	}

	/** The input component of a model field, or null. */
	public IFComponent findComponent(TooltipSpec request) {
		return null;
	}
}
