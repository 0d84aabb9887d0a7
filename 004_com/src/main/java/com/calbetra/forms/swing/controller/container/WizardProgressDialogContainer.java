/*
 * Progress dialog that a wizard can name as its frame class. It defers the inherited
 * size-and-content setup until initialize is called, ignores title changes, and keeps the wizard
 * and model source it is given.
 */
package com.calbetra.forms.swing.controller.container;

import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.api.wizard.Wizard;
import com.calbetra.forms.swing.FormsProgressDialog;
import com.calbetra.swing.DialogOwner;

import java.awt.Frame;

public class WizardProgressDialogContainer extends FormsProgressDialog {

	private static final long serialVersionUID = 1000476547316826531L;
	private Wizard wizard;
	private ModelSource context;

	public WizardProgressDialogContainer(Frame owner) {
        super(owner);
    }

    public WizardProgressDialogContainer(DialogOwner owner) {
        super(owner);
    }
    
    @Override
    protected void initSizeAndContent() {
    	// do nothing, the init will be done by initialize method
    }

	public void initialize() {
        // Runs the superclass setup that the overridden hook skipped during construction. Without
        // this call, that setup never runs.
        super.initSizeAndContent();
	}

    protected void setTitleText(String text) {
    	// disable setting a custom title on this wizard
    }

	protected Wizard getWizard() {
		return wizard;
	}

	/**
	 * Plain setter; nothing in this class reacts to the change.
	 */
	public void setWizard(Wizard wizard) {
		this.wizard = wizard;
	}
	protected ModelSource getContext() {
		return context;
	}

	public void setContext(ModelSource context) {
		this.context = context;
	}

}
