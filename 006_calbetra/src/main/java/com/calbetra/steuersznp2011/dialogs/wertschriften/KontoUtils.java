/*
 * When the one-time interest option (radio value 1) is chosen and the yearly interest is missing
 * or under 200, warns and asks whether to continue. The boolean result tells the caller whether to
 * go on.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.util.MessageBox;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioPanel;

import java.awt.Component;

import javax.swing.JOptionPane;

public class KontoUtils {

	/**
	 * Shows a warning dialog if "OneTime" (=EinmaligeZinsberechnung) banking
	 * account yields less than 200.- interest per year. Return true, when
	 * execution should continue
	 */
	public static boolean checkInterestWarning(Component dlg,
			IFRadioPanel accountRadioPnl, IFIntegerField gewinnField) {
		if (new Integer(1).equals(accountRadioPnl.getValue())) { // OneTime
			// radio
			// selected
			Object gewinnObj = gewinnField
					.getValue();
			// The field value must be a Long or the cast fails. Example: 150 compares below 200
			// and warns, 200 or more passes silently, and null also warns.
			if (gewinnObj == null
					|| (new Long(200).compareTo((Long) gewinnObj)) > 0) {
				int sel = MessageBox
						.showConfirmDialog(
								dlg,
								"Warnmeldung",
								"Bitte beachten Sie, dass auf allen Konti mit einmaliger Zinsberechnung pro Jahr\n"
										+ "erst ab einem Zinsertrag von CHF 200.00 die Verrechnungssteuer erhoben wird.\n"
										+ "Bitte stellen Sie sicher, dass Verrechnungssteuer abgezogen wurde oder ändern\n"
										+ "Sie die Angabe.\n"
										+ "\n"
										+ "Möchten Sie trotzdem weiterfahren?");
				// Any answer other than OK, including closing the box, stops the caller.
				if (sel != JOptionPane.OK_OPTION)
					return false;
			}
		}
		return true;
	}
}
