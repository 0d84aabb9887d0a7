/*
 * Static helpers that fill Swing combo boxes, IFStaticComboModel instances and LookupColumn table
 * lookups with fixed choice lists, so that paired Combo and Table methods give dialogs and table
 * columns matching options. Most lists are literal strings added in the order shown. The security
 * and ownership types are each stored once as "<code> <label>" strings and split at the first
 * space. One array therefore feeds both the combo models (label shown, code stored) and the find
 * methods that convert between code and label. Municipality names can also come from an XML table
 * loaded through TableContext.
 */
package com.calbetra.steuersznp2008.dialogs.utilities;

import com.calbetra.resources.xml.TableContext;
import com.calbetra.steuersznp2008.model.OpParseString;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.LookupColumn;

import java.util.Enumeration;

import javax.swing.JComboBox;

public class ComboUtilities {

	// static strings, each "<code> <label>"
	private static final String securityTypeLabels[] = new String[]{"AK Aktien", "AF Anlagefonds", "EG Anteile an StWE-Gemeinsch.", "AS Anteilschein", "DA Darlehen",
			"DF Derivative Finanzprodukte", "FG Festgeld (Callgeld)", "GS Genussscheine", "GF Grabfonds", "KO Kassenobligationen", "KK Kontokorrent",
			"LK Liegenschaftskonto", "OB Obligationen", "OP Optionen", "PS Partizipationsscheine", "PC Postkonto", "PK Privatkonto", "SK Sparkonto (Sparheft)",
			"SP Sparplan", "DV Steuerauszug / Depotverz.", "ST Stammanteil GmbH", "PA Privilegierte Dividendenbest. AG", "PG Privilegierte Dividendenbest. GmbH",
			"UE Übrige Guthaben",};

	/**
	 * Same "<code> <label>" format as securityTypeLabels. Every entry must contain a space,
	 * because the fill and find methods split at indexOf(" "); without one, substring(0, -1) would
	 * throw.
	 */
	private static final String ownershipTypeLabels[] = new String[]{"P Privatvermögen", "N Nutzniessungsvermögen", "S Schenkung/Erbschaft", "U Unverteilte Erbschaft",
			"G Geschäftsvermögen",};

	/**
	 * Public so callers can compare a selection against the exact label text; fillRentalValueCombo
	 * and fillUsufructCombo add the rental-value and usufruct pairs.
	 */
	public static final String nonAgriculturalPropertyLabel = "Nicht landwirtschaftlich geschätzte Liegenschaften (5%)";
	public static final String agriculturalPropertyLabel = "Landwirtschaftlich geschätzte Liegenschaften (0%)";
	public static final String nonAgriculturalRentalValueLabel = "Nichtlandwirtschaftlicher Eigenmietwert (5 %)";
	public static final String agriculturalRentalValueLabel = "Landwirtschaftlicher Eigenmietwert (0 %)";
	public static final String nonAgriculturalUsufructLabel = "Nichtlandwirtschaftliches Wohnrecht (5 %)";
	public static final String agriculturalUsufructLabel = "Landwirtschaftliches Wohnrecht (0 %)";

	/** Fill combo with HUSBAND/WIFE lookup values */
	public static void fillSpouseModel(IFComboBox box, boolean includeWife) {
		// A new model is built on every call and given to the box. The text shown comes from
		// DialogUtilities, while the stored value is the fixed key "HUSBAND" or "WIFE".
		IFStaticComboModel model = new IFStaticComboModel();
		model.addEntry(DialogUtilities.getHusbandLabel(), "HUSBAND");
		if (includeWife) {
			model.addEntry(DialogUtilities.getWifeLabel(), "WIFE");
		}
		box.setStaticModel(model);
	}

	/**
	 * Puts the same label/key pairs into a table column as fillSpouseModel puts into a combo, so
	 * both places store identical keys.
	 */
	public static void fillSpouseTable(LookupColumn column, boolean includeWife) {
		column.putLookupValue(DialogUtilities.getHusbandLabel(), "HUSBAND");
		if (includeWife) {
			column.putLookupValue(DialogUtilities.getWifeLabel(), "WIFE");
		}
	}

	public static void fillYearCombo(IFComboBox box, boolean includeBlank) {
		// The optional single-space item gives the combo an empty choice; fillYearTable always
		// adds it.
		if (includeBlank) {
			box.addItem(" ");
		}
		box.addItem("2007");
		box.addItem("2008");
	}
	public static void fillYearTable(LookupColumn column) {
		column.addLookupValue(" ");
		column.addLookupValue("2007");
		column.addLookupValue("2008");
	}

	/**
	 * With a default JComboBox model, addItem appends to what is already there, so calling this on
	 * a filled box repeats the items.
	 */
	public static void fillYesNoCombo(JComboBox box) {
		// The blank here is the empty string, whereas fillYesNoTable uses a single space, so code
		// reading either back sees different blank values.
		box.addItem("");
		box.addItem("Ja");
		box.addItem("Nein");
	}

	public static void fillYesNoTable(LookupColumn column) {
		column.addLookupValue(" ");
		column.addLookupValue("Ja");
		column.addLookupValue("Nein");
	}

	public static void fillSpecialIncomeTable(LookupColumn column) {
		column.addLookupValue("Gewerbemässiger Liegenschaftenhandel");
		column.addLookupValue("Gratisaktien");
	}

	/**
	 * SZ is added first. With the default model, JComboBox selects the first item added to an
	 * empty box, so SZ becomes the initial choice; "Ausl." comes last.
	 */
	public static void fillCantonCombo(JComboBox box) {
		box.addItem("SZ");
		box.addItem("AG");
		box.addItem("AI");
		box.addItem("AR");
		box.addItem("BE");
		box.addItem("BL");
		box.addItem("BS");
		box.addItem("FR");
		box.addItem("GE");
		box.addItem("GL");
		box.addItem("GR");
		box.addItem("JU");
		box.addItem("LU");
		box.addItem("NE");
		box.addItem("NW");
		box.addItem("OW");
		box.addItem("SG");
		box.addItem("SH");
		box.addItem("SO");
		box.addItem("TG");
		box.addItem("TI");
		box.addItem("UR");
		box.addItem("VD");
		box.addItem("VS");
		box.addItem("ZH");
		box.addItem("ZG");
		box.addItem("Ausl.");
	}
	
	public static void fillReligionTable(LookupColumn column) {
		column.addLookupValue(" ");
		column.addLookupValue("Röm.-kath.");
		column.addLookupValue("Reformiert");
		column.addLookupValue("Andere");
		column.addLookupValue("Keine");
	}
	
	public static void fillReligionCombo(JComboBox box) {
		box.addItem(" ");
		box.addItem("Röm.-kath.");
		box.addItem("Reformiert");
		box.addItem("Andere");
		box.addItem("Keine");
	}

	public static void fillVehicleTable(LookupColumn column) {
		column.addLookupValue(" ");
		column.addLookupValue("Auto");
		column.addLookupValue("Motorrad");
	}
	
	public static void fillPercentTable(LookupColumn column) {
		column.addLookupValue("100");
		column.addLookupValue("40");
	}

	public static void fillPercentWithZeroTable(LookupColumn column) {
		column.addLookupValue("100");
		column.addLookupValue("40");
		column.addLookupValue("0");
	}
	
	public static void fillHundredAndZeroTable(LookupColumn column) {
		column.addLookupValue("100");
		column.addLookupValue("0");
	}
	
	public static void fillPercentCombo(JComboBox box) {
		box.addItem("100");
		box.addItem("40");
	}

	/**
	 * Loads the XML table anew on each call and adds every element as returned, as an Object, in
	 * enumeration order. Items are appended after any already in the box.
	 */
	public static void fillMunicipalityCombo(JComboBox box) {
		Enumeration enumeration = new TableContext().load(
				"gemeinden_sz_2003.xml").elements();
		while (enumeration.hasMoreElements()) {
			box.addItem(enumeration.nextElement());
		}
	}

	public static void fillSchwyzMunicipalityCombo(JComboBox box) {
		box.addItem("Alpthal");
		box.addItem("Altendorf");
		box.addItem("Arth");
		box.addItem("Einsiedeln");
		box.addItem("Feusisberg");
		box.addItem("Freienbach");
		box.addItem("Galgenen");
		box.addItem("Gersau");
		box.addItem("Illgau");
		box.addItem("Ingenbohl");
		box.addItem("Innerthal");
		box.addItem("Küssnacht");
		box.addItem("Lachen");
		box.addItem("Lauerz");
		box.addItem("Morschach");
		box.addItem("Muotathal");
		box.addItem("Oberiberg");
		box.addItem("Reichenburg");
		box.addItem("Riemenstalden");
		box.addItem("Rothenthurm");
		box.addItem("Sattel");
		box.addItem("Schübelbach");
		box.addItem("Schwyz");
		box.addItem("Steinen");
		box.addItem("Steinerberg");
		box.addItem("Tuggen");
		box.addItem("Unteriberg");
		box.addItem("Vorderthal");
		box.addItem("Wangen");
		box.addItem("Wollerau");
	}

	public static void fillReductionTable(LookupColumn column) {
		column.addLookupValue("100");
		column.addLookupValue("80");
		column.addLookupValue("60");
	}

	public static void fillReductionCombo(JComboBox box) {
		box.addItem("100");
		box.addItem("80");
		box.addItem("60");
	}

	/**
	 * Splits each entry at its first space. Example: "AK Aktien" gives indexOf 2, code "AK" and
	 * label substring(3) "Aktien", so the model shows "Aktien" and stores "AK". For "EG Anteile an
	 * StWE-Gemeinsch." the inner spaces stay in the label.
	 */
	public static void fillSecurityTypeModel(IFStaticComboModel model) {
		for (int i = 0; i < securityTypeLabels.length; i++) {
			String label = securityTypeLabels[i];
			String value = label.substring(0, label.indexOf(" "));
			model.addEntry(label.substring(value.length() + 1), value);
		}
	}

	/**
	 * Same split as fillSecurityTypeModel. Example: "P Privatvermögen" adds label "Privatvermögen"
	 * with code "P".
	 */
	public static void fillOwnershipTypeModel(IFStaticComboModel model) {
		for (int i = 0; i < ownershipTypeLabels.length; i++) {
			String label = ownershipTypeLabels[i];
			String value = label.substring(0, label.indexOf(" "));
			model.addEntry(label.substring(value.length() + 1), value);
		}
	}

	public static void fillABCombo(JComboBox box) {
		box.addItem("A");
		box.addItem("B");
	}

	/**
	 * Always starts with an empty entry, then adds start..end inclusive, with a "0" prefix for
	 * values below 10. Example: start=1, end=12 gives "", "01" … "09", "10", "11", "12". If start
	 * > end, only the empty entry is added.
	 */
	public static void fillNumberTable(LookupColumn column, int start, int end) {
		column.addLookupValue("");
		for (int i = start; i <= end; i++) {
			column.addLookupValue(new StringBuffer(String.valueOf(i < 10 ? "0"
					: "")).append(i).toString());
		}
	}

	/**
	 * Same numbering as fillNumberTable, added to a combo instead of a table column.
	 */
	public static void fillNumberCombo(JComboBox box, int start, int end) {
		box.addItem("");
		for (int i = start; i <= end; i++) {
			box.addItem(new StringBuffer(String.valueOf(i < 10 ? "0" : ""))
					.append(i).toString());
		}
	}

	public static void fillPaymentIntervalCombo(JComboBox box) {
		box.addItem("pro Monat");
		box.addItem("alle 2 Monate");
		box.addItem("vierteljährlich");
		box.addItem("halbjährlich");
		box.addItem("jährlich");
	}

	public static void fillCivilStatusCombo(JComboBox box) {
		box.addItem(" ");
		box.addItem("Ledig");
		box.addItem("Verheiratet");
		box.addItem("Verwitwet");
		box.addItem("Getrennt");
		box.addItem("Geschieden");
	}

	public static void fillRentalValueCombo(IFComboBox box) {
		box.addItem(nonAgriculturalRentalValueLabel);
		box.addItem(agriculturalRentalValueLabel);
	}

	public static void fillUsufructCombo(IFComboBox box) {
		box.addItem(nonAgriculturalUsufructLabel);
		box.addItem(agriculturalUsufructLabel);
	}

	/**
	 * box.getValue() must hold a String, otherwise the cast throws ClassCastException. The parsed
	 * result is returned cast to Number.
	 */
	public static Number getDecimalValue(IFComboBox box) {
		return (Number) OpParseString.parsePercent((String)box.getValue());
	}

	public static void fillSubletModel(IFComboBox box) {
		IFStaticComboModel subletModel = new IFStaticComboModel();
		// The first entry stores its own text; the second shows the long sentence but stores the
		// shorter key "Mietaufwand Erfolgsrechnung".
		subletModel.addEntry("Untermiete", "Untermiete");
		subletModel.addEntry("Der Erfolgsrechnung belasteter Mietaufwand des eigenen Geschäfts",
				"Mietaufwand Erfolgsrechnung");
		box.setStaticModel(subletModel);
	}

	/**
	 * Returns the index of the first item equal to the given string, or -1 when box or item is
	 * null or nothing matches. The loop condition index == -1 stops at the first hit. Because
	 * equals is called on item, null items in the box are harmless. Example: items "A","B","B"
	 * with item "B" gives 1.
	 */
	public static int indexOfItem(IFComboBox box, String item) {
		int index = -1;
		if (box != null && item != null) {
			for (int i = 0; i < box.getItemCount() && index == -1; i++) {
				if (item.equals(box.getItemAt(i))) {
					index = i;
				}
			}
		}
		return index;
	}

	/**
	 * Exact, case-sensitive match on the label part. Example: "Optionen" returns "OP". A null or
	 * unknown label returns null.
	 */
	public static String findSecurityTypeCode(String label) {
		for (int i = 0; i < securityTypeLabels.length; i++) {
			if (securityTypeLabels[i].substring(securityTypeLabels[i].indexOf(" ") + 1,securityTypeLabels[i].length()).equals(label)) {
				return securityTypeLabels[i].substring(0,securityTypeLabels[i].indexOf(" "));
			}
		}
		return null;
	}

	/**
	 * Reverse of findSecurityTypeCode. Example: "SK" returns "Sparkonto (Sparheft)"; an unknown or
	 * null key returns null.
	 */
	public static String findSecurityTypeLabel(String key) {
		for (int i = 0; i < securityTypeLabels.length; i++) {
			if (securityTypeLabels[i].substring(0,securityTypeLabels[i].indexOf(" ")).equals(key)) {
				return securityTypeLabels[i].substring(securityTypeLabels[i].indexOf(" ") + 1,securityTypeLabels[i].length());
			}
		}
		return null;
	}

	/**
	 * Example: "Geschäftsvermögen" returns "G"; no match returns null.
	 */
	public static String findOwnershipTypeCode(String label) {
		for (int i = 0; i < ownershipTypeLabels.length; i++) {
			if (ownershipTypeLabels[i].substring(ownershipTypeLabels[i].indexOf(" ") + 1).equals(label)) {
				return ownershipTypeLabels[i].substring(0, ownershipTypeLabels[i].indexOf(" "));
			}
		}
		return null;
	}

	/**
	 * Example: "U" returns "Unverteilte Erbschaft"; no match returns null.
	 */
	public static String findOwnershipTypeLabel(String key) {
		for (int i = 0; i < ownershipTypeLabels.length; i++) {
			if (ownershipTypeLabels[i].substring(0, ownershipTypeLabels[i].indexOf(" ")).equals(key)) {
				return ownershipTypeLabels[i].substring(ownershipTypeLabels[i].indexOf(" ") + 1);
			}
		}
		return null;
	}
}
