package com.calbetra.steuersznp2012.dialogs.wertschriften;

import com.calbetra.font.Dialogs;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioPanel;

import java.awt.Component;

public class KontoUtils {

	/**
	 * warns the user if they indicate once-a-year interest and the interest is
	 * less than 200CHF
	 * 
	 * @return false if the user decides to cancel their entry on this basis.
	 */
	public static boolean confirmLowInterest(Component parent, IFRadioPanel zinstermin, IFIntegerField zins) {
		boolean ret = true;
		// The check applies only when the interest date selection equals 1; any other value,
		// including null, returns true with no dialog.
		if (Integer.valueOf(1).equals(zinstermin.getValue())) {
			Object val = zins.getValue();
			// Assumes the interest field holds a Long; 200 itself does not warn, 199 does.
			if (val == null || Long.valueOf(200) > (Long) val) {
				int opt = Dialogs.showConfirm(parent, "Warnmeldung", "Bitte beachten Sie, dass auf allen Konti mit einmaliger Zinsberechnung pro Jahr\n"
						+ "erst ab einem Zinsertrag von CHF 200.00 die Verrechnungssteuer erhoben wird.\n"
						+ "Bitte stellen Sie sicher, dass Verrechnungssteuer abgezogen wurde oder ändern\n" + "Sie die Angabe.\n" + "\n"
						+ "Möchten Sie trotzdem weiterfahren?");
				// Any answer other than option 0, including closing the dialog, counts as
				// cancelling the entry.
				if (opt != 0) {
					ret = false;
				}
			}
		}
		return ret;
	}

}
