package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.steuersznp2011.dialogs.selbststaendig.landwirtschaft.AngabenBetrieb;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.landwirtschaft.BesondereLeistungen;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFMainPanel;

import java.awt.Frame;
import java.util.Collection;
import java.util.TreeSet;

/**
 * Selbsständig Erwerbende: Provides windows (inner panels) by its logical name.
 * 
 */
class SEDialogFactory {

	private static SEDialogFactory instance = null;

	/**
	 * Collection of all dialog logical names (string)
	 */
	private Collection dialogNames = null;
	
	/**
	 * Helper to track changes in the form. 
	 */
	private SEDataChangedListener changeListener = new SEDataChangedListener();
	private boolean hadChangesBefore = false;

	/**
	 * Private constructor. Registers the names of the known dialogs.
	 */
	private SEDialogFactory() {
		// A TreeSet keeps the names sorted and ignores duplicates. isKnownDialog() answers only
		// from this set.
		dialogNames = new TreeSet();
		dialogNames.add("AngabeBetrieb");
		dialogNames.add("BesLeistung");
		dialogNames.add("EINKOMMEN");

		dialogNames
				.add("EINKOMMEN_OHNE");
		dialogNames.add("GRUNDANGABEN");
		dialogNames.add("KAPITALKONTO");

		dialogNames.add("LIQUIDATION");
		dialogNames.add("SchuldenAndere");
		dialogNames.add("VERLUSTE");

		dialogNames.add("VERMOEGEN");
	}

	/**
	 * Returns the shared factory instance, creating it on first use.
	 * @return factory instance
	 */
	public static SEDialogFactory getInstance() {
		if (instance == null) {
			instance = new SEDialogFactory();
		}
		return instance;
	}

	/**
	 * @param name dialog name. 
	 * @param parentWindow parent window.
	 * @return dialog instance.
	 */
	public IFDialog createDialog(String name, Frame parentWindow) {
		// A name matched by none of the branches leaves result null. The call then fails with
		// NullPointerException at addDataChangedListener, so callers check isKnownDialog() first.
		// A null name fails at the first equals.
		ObservedDataContainer result = null;

		if (name.equals("EINKOMMEN")) {
			result = new Erfolgsrechnung();
		} else if (name.equals("EINKOMMEN_OHNE")) {
			result = new EinkommenSelbststaendig();
		} else if (name.equals("KAPITALKONTO")) {
			result = new AngabenKapitalkonto();
		} else if (name.equals("LIQUIDATION")) {
			result = new AngabenLiquidation();
		} else if (name.equals("PRIVATKONTO")) {
			result = new AngabenPrivatkonto();
		} else if (name.equals("VERMOEGEN")) {
			result = new GeschaeftVermoegen();
		} else if (name.equals("BesLeistung")) {
			result = new BesondereLeistungen();
		} else if (name.equals("SchuldenAndere")) {
			result = new GeschaeftsSchulden();
		} else if (name.equals("VERLUSTE")) {
			result = new VorjaehrigeGeschaeftsVerluste();
		} else if (name.equals("GRUNDANGABEN")) {
			result = new Grundangaben(false);
		} else if (name.equals("AngabeBetrieb")) {
			result = new AngabenBetrieb();			
		}

		// A single listener is shared by all dialogs. Its flag is saved before the reset, so
		// earlier edits survive in hadChangesBefore while the flag tracks only the newly opened
		// dialog. Example: edits in "VERMOEGEN", then "VERLUSTE" opened and closed unedited still
		// leave the summary modified.
		hadChangesBefore = changeListener.isChanged();
		changeListener.setChanged(false);
		result.addDataChangedListener(changeListener);

		// Every class created above must also be an IFMainPanel, or this cast throws
		// ClassCastException.
		return DialogFactory.createDialog((IFMainPanel) result, parentWindow);
	}

	/**
	 * @param name
	 *            dialog name
	 * @return true if an instance of this class can be provided, false
	 *         otherwise.
	 */
	public boolean isKnownDialog(String name) {
		return dialogNames.contains(name);
	}

	/**
	 * Updates summary - refreshes the business list and marks the form as modified.
	 * 
	 * @param dialogName
	 *            dialog name
	 */
	public void updateSummary(final String dialogName,
			final Zusammenfassung zusammenfassung,
			final boolean changed) {

		// Only the basic data dialog causes the business list to be refreshed.
		if (dialogName.equals("GRUNDANGABEN")) {
			zusammenfassung.refreshBusinessList();
		}
		
		// With changed false, the summary's modified state is left as it was and never reset here.
		if (changed) {
			zusammenfassung.setModified(changeListener.isChanged() || hadChangesBefore);
		}
	}
}
