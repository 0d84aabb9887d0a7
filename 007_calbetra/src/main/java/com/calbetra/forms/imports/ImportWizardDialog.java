package com.calbetra.forms.imports;

import com.calbetra.swing.IFWizardDialog;

import java.awt.Frame;

public abstract class ImportWizardDialog extends IFWizardDialog {

    public ImportWizardDialog() {
        super();
    }

    public ImportWizardDialog(Frame owner) {
        super(owner);
    }

    public abstract void setNextEnabled(boolean nextEnabled);
}
