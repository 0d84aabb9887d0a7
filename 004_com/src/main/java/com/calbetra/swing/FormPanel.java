package com.calbetra.swing;

public interface FormPanel extends com.calbetra.swing.DialogPanel, com.calbetra.swing.WizardPanel {

	java.lang.String getId();
}
