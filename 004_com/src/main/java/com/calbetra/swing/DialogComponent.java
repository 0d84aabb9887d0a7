package com.calbetra.swing;

public interface DialogComponent {

	java.lang.String getDialogId();

	java.lang.String getDialogIdAttribute();

	java.lang.String getDialogContextAttribute();

	java.lang.String getDialogContextOperationAttribute();
}
