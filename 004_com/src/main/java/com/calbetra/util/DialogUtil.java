package com.calbetra.util;

public final class DialogUtil {

	private DialogUtil() {
	}

	public static java.lang.Integer showDialog(java.awt.Component component, java.awt.Component component2, com.calbetra.util.AlertDialog alertDialog) {
		return null;
	}

	public static void showResourceMessage(java.awt.Component component, java.lang.String text, java.lang.String[] strings) {
		
	}

	public static int askResourceQuestion(java.awt.Component component, java.lang.String text, java.lang.String[] strings) {
		return 0;
	}

	public static void showMessage(java.awt.Component component, java.lang.String text) {
		
	}

	public static void showError(java.lang.Object frame, java.lang.String text) {
		
	}

	public static void showException(java.awt.Frame frame, java.io.IOException iOException) {
		
	}

	public static int showOptionDialog(java.lang.Object abstractFormsDialog, java.lang.String text, java.lang.String text2, java.lang.String text3, java.lang.Object value, int index) {
		return 0;
	}

	public static int confirm(java.lang.Object formsDesktop, java.lang.String text, java.lang.String text2) {
		return 0;
	}

	public static void showAlert(java.lang.Object formsDesktop, com.calbetra.message.alerts.AlertType alertType, java.lang.String text, java.lang.String text2, java.lang.String[] strings, int index, int index2) {
		
	}

	public static int showConfirmDialog(java.lang.Object iFImportDialog, java.lang.String text, java.lang.String text2) {
		return 0;
	}

	public static void showInfo(java.awt.Component component, java.lang.String text) {
		
	}
}
