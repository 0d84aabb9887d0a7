/*
 * Static helpers that fill Swing combo boxes, table combo columns and static combo models with
 * fixed choice lists, and convert between codes and labels for asset and wealth kinds. Asset and
 * wealth entries are stored as one string each, the code followed by a single space and the label.
 * Every helper that uses them splits at the first space: the code is the text before it and the
 * label is everything after. Except for the two methods that install a newly built static model,
 * the fill methods add entries without clearing the target first.
 */
package com.calbetra.steuersznp2011.dialogs.utilities;

import com.calbetra.r.tax.FederalTaxCalculator;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SZAutoCompleteModel;
import com.calbetra.steuersznp2011.model.OpParseString;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.ComboColumn;

import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JComboBox;

public class ComboUtilities {

	/**
	 * Each entry is the code, a space and the label; for example, "FG Festgeld (Callgeld) /
	 * Termingeld" splits into code FG and label "Festgeld (Callgeld) / Termingeld". Labels may
	 * contain spaces but codes must not, and an entry with no space would make substring(0, -1)
	 * throw StringIndexOutOfBoundsException.
	 */
	private static final String[] assetTypes = new String[]{
		"AK Aktien", "AF Anlagefonds", "EG Anteile an StWE-Gemeinschaft", "AS Anteilschein", 
		"DA Darlehen", "DF Derivative Finanzprodukte", "FG Festgeld (Callgeld) / Termingeld", 
		"GS Genussscheine", "GF Grabfonds", "KO Kassenobligationen", "KK Kontokorrent", 
		"LK Liegenschaftskonto", "OB Obligationen", "OP Optionen", "PS Partizipationsscheine", 
		"PC Postkonto", "PK Privatkonto", "SK Sparkonto (Sparheft)", "SP Sparplan", 
		"DV Steuerauszug / Depotverzeichnis", "ST Stammanteil GmbH", "TB Teilbesteuerung Beteiligungserträge",
		"UE Übrige Guthaben"
	};

	/**
	 * Uses the same code-space-label format, with one-letter codes.
	 */
	private static final String[] wealthTypes = new String[]{
		"P Privatvermögen", "N Nutzniessungsvermögen", "S Schenkung/Erbschaft", 
		"U Unverteilte Erbschaft", "G Geschäftsvermögen"
	};

	/**
	 * SZ comes first and "Ausl." last; the array order is the order shown in every combo filled
	 * from it.
	 */
	private static final String[] cantons = new String[]{
		"SZ", "AG", "AI", "AR", "BE", "BL", "BS", "FR", "GE", "GL", "GR", "JU", 
		"LU", "NE", "NW", "OW", "SG", "SH", "SO", "TG", "TI", "UR", "VD", "VS",
		"ZH", "ZG", "Ausl."
	};
	
	/**
	 * This order is used both for the combos and for the list handed to the SZ auto-complete
	 * model.
	 */
	private static final String[] municipalities = new String[]{
		"Alpthal","Altendorf","Arth","Einsiedeln","Feusisberg","Freienbach",
		"Galgenen","Gersau","Illgau","Ingenbohl","Innerthal","Küssnacht",
		"Lachen","Lauerz","Morschach","Muotathal","Oberiberg","Reichenburg",
		"Riemenstalden","Rothenthurm","Sattel","Schübelbach","Schwyz",
		"Steinen","Steinerberg","Tuggen","Unteriberg","Vorderthal","Wangen",
		"Wollerau"
	};

        /**
         * The four rental value and usufruct labels are identical to the literals added in
         * fillRentalValueCombo and fillUsufructCombo, so any text change has to be made in both
         * places.
         */
        public static final String nonAgriculturalPropertyLabel = "Nicht landwirtschaftlich geschätzte Liegenschaften (5%)";
        public static final String agriculturalPropertyLabel = "Landwirtschaftlich geschätzte Liegenschaften (0%)";
        public static final String nonAgriculturalRentalValueLabel = "Nichtlandwirtschaftlicher Eigenmietwert (5 %)";
        public static final String agriculturalRentalValueLabel = "Landwirtschaftlicher Eigenmietwert (0 %)";
        public static final String nonAgriculturalUsufructLabel = "Nichtlandwirtschaftliches Wohnrecht (5 %)";
        public static final String agriculturalUsufructLabel = "Landwirtschaftliches Wohnrecht (5 %)";

	/**
	 * Builds a new model on each call and replaces the combo's model. The husband entry is always
	 * present, and the wife entry only when withWife is true. Display names come from
	 * DialogUtilities, while the stored values are HUSBAND and WIFE.
	 */
	public static void fillOwnershipCombo(IFComboBox combo, boolean withWife) {
		IFStaticComboModel myModel = new IFStaticComboModel();

		myModel.addItemWithValue(DialogUtilities.getHusbandName(), "HUSBAND");
		if (withWife) {
			myModel.addItemWithValue(DialogUtilities.getWifeName(), "WIFE");
		}

		combo.setStaticModel(myModel);
	}

	/**
	 * Adds the same name and value pairs as fillOwnershipCombo, but to a table column and without
	 * replacing its existing entries.
	 */
	public static void fillOwnershipTable(ComboColumn table, boolean withWife) {
		table.putValueAndResize(DialogUtilities.getHusbandName(), "HUSBAND");
		if (withWife) {
			table.putValueAndResize(DialogUtilities.getWifeName(), "WIFE");
		}
	}

	/**
	 * The optional blank entry is a single space, not an empty string.
	 */
	public static void fillYearCombo(IFComboBox combo, boolean allowEmpty) {
		if (allowEmpty) {
			combo.addItem(" ");
		}
		combo.addItem("2010");
		combo.addItem("2011");
	}

        public static void fillTwoYearTable(ComboColumn table) {
                table.addItem(" ");
		table.addItem("2010");
		table.addItem("2011");
	}

	/**
	 * The blank entry here is an empty string, while fillYesNoTable uses a single space. A check
	 * for "no answer" must compare against the value used by whichever method filled the control.
	 */
	public static void fillYesNoCombo(JComboBox combo) {
		combo.addItem("");
		combo.addItem("Ja");
		combo.addItem("Nein");
	}

	public static void fillYesNoTable(ComboColumn table) {
            table.addItem(" ");
            table.addItem("Ja");
            table.addItem("Nein");
	}

	/**
	 * The labels map to null, TRUE and FALSE, so the stored cell value is a Boolean, or null for
	 * the blank row.
	 */
	public static void fillYesNoBooleanTable(ComboColumn table) {
            table.addMappedItem(" ", null);
            table.addMappedItem("Ja", Boolean.TRUE);
            table.addMappedItem("Nein", Boolean.FALSE);
	}

	public static void fillBusinessIncomeTable(ComboColumn table) {
            table.addItem("Gewerbemässiger Liegenschaftenhandel");
            table.addItem("Gratisaktien");
	}

	public static void fillCantonCombo(JComboBox combo) {
		for (int i=0; i<cantons.length; i++) {
			combo.addItem(cantons[i]);
		}
	}

	public static void fillCantonTable(ComboColumn table) {
		for (int i=0; i<cantons.length; i++) {
			table.addItem(cantons[i]);
		}
	}

	public static void fillReligionTable(ComboColumn table) {
            table.addItem(" ");
            table.addItem("Röm.-kath.");
            table.addItem("Reformiert");
            table.addItem("Andere");
            table.addItem("Keine");
	}

	public static void fillReligionCombo(JComboBox combo) {
            combo.addItem(" ");
            combo.addItem("Röm.-kath.");
            combo.addItem("Reformiert");
            combo.addItem("Andere");
            combo.addItem("Keine");
	}

	public static void fillVehicleTable(ComboColumn table) {
            table.addItem(" ");
            table.addItem("Auto");
            table.addItem("Motorrad");
	}

	/**
	 * Shares are plain strings; fillShareWithZeroTable adds "0" as a third choice.
	 */
	public static void fillShareTable(ComboColumn table) {
		table.addItem("100");
		table.addItem("40");
	}

        public static void fillShareWithZeroTable(ComboColumn table) {
		table.addItem("100");
		table.addItem("40");
                table.addItem("0");
	}

        public static void fillPercentTable(ComboColumn table) {
		table.addItem("100");
		table.addItem("0");
	}

	public static void fillShareCombo(JComboBox combo) {
		combo.addItem("100");
		combo.addItem("40");
	}

	/**
	 * Creates a new FederalTaxCalculator on each call and adds the communes listed in
	 * gemeinden_sz_2003.xml, in the order their enumeration returns them.
	 */
	public static void fillMunicipalityFromXmlCombo(JComboBox combo) {
		FederalTaxCalculator calculator = new FederalTaxCalculator();
		Enumeration keys = calculator.listCommunes("gemeinden_sz_2003.xml").elements();
		while (keys.hasMoreElements()) {
			combo.addItem(keys.nextElement());
		}
	}

	public static void fillMunicipalityCombo(JComboBox combo) {
		for (int i=0; i<municipalities.length; i++) {
			combo.addItem(municipalities[i]);
		}
	}

	public static void fillMunicipalityTable(ComboColumn table) {
		for (int i=0; i<municipalities.length; i++) {
			table.addItem(municipalities[i]);
		}
	}

	/**
	 * Registers the fixed municipality list under the key SZ.
	 */
	public static void fillSzMunicipalities(SZAutoCompleteModel model) {
		model.setValues("SZ", Arrays.asList(municipalities));
	}

	public static void fillPercentThreeTable(ComboColumn table) {
		table.addItem("100");
		table.addItem("80");
		table.addItem("60");
	}

	public static void fillPercentThreeCombo(JComboBox combo) {
		combo.addItem("100");
		combo.addItem("80");
		combo.addItem("60");
	}

	/**
	 * Splits each entry at its first space and adds the label as the visible text with the code as
	 * its value; for example, "PC Postkonto" becomes label Postkonto with value PC.
	 */
	public static void fillAssetTypeModel(IFStaticComboModel model) {
		for (int o=0; o<assetTypes.length; o++) {
			String key_label = assetTypes[o];
			String key = key_label.substring(0, key_label.indexOf(" "));
			String label = key_label.substring(key.length()+1);
			model.addEntry(label, key);
		}
	}

	public static void fillWealthTypeModel(IFStaticComboModel model) {
		for (int o=0; o<wealthTypes.length; o++) {
			String key_label = wealthTypes[o];
			String key = key_label.substring(0, key_label.indexOf(" "));
			String label = key_label.substring(key.length()+1);
			model.addEntry(label, key);
		}
	}

	public static void fillAbCombo(JComboBox combo) {
		combo.addItem("A");
		combo.addItem("B");
	}

        /**
         * Adds a blank entry, then every number from start to stop inclusive, with a leading zero
         * below 10. For example, start 1 and stop 12 gives "", "01" to "09", "10", "11", "12". If
         * start is greater than stop, only the blank entry is added.
         */
        public static void fillNumberRangeTable(ComboColumn table, int start, int stop) {
            table.addItem("");
            for(int i=start; i<=stop; i++)
                table.addItem((i<10 ? "0" : "") + i);
	}

	public static void fillNumberRangeCombo(JComboBox combo, int start, int stop) {
            combo.addItem("");
            for(int i=start; i<=stop; i++)
                combo.addItem((i<10 ? "0" : "") + i);
	}

	public static void fillPeriodCombo(JComboBox combo) {
		combo.addItem("pro Monat");
		combo.addItem("alle 2 Monate");
		combo.addItem("vierteljährlich");
		combo.addItem("halbjährlich");
		combo.addItem("jährlich");
	}

	public static void fillMaritalStatusCombo(JComboBox combo) {
            combo.addItem(" ");
            combo.addItem("Ledig");
            combo.addItem("Verheiratet");
            combo.addItem("Verwitwet");
            combo.addItem("Getrennt");
            combo.addItem("Geschieden");
	}

	public static void fillRentalValueCombo(IFComboBox combo) {
		combo.addItem("Nichtlandwirtschaftlicher Eigenmietwert (5 %)");
		combo.addItem("Landwirtschaftlicher Eigenmietwert (0 %)");
	}

	public static void fillUsufructCombo(IFComboBox combo) {
		combo.addItem("Nichtlandwirtschaftliches Wohnrecht (5 %)");
		combo.addItem("Landwirtschaftliches Wohnrecht (5 %)");
	}

	/**
	 * The combo's value must be a String, or the cast throws ClassCastException; the string is
	 * parsed by OpParseString.parsePercent and the result is returned as a Number.
	 */
	public static Number getSelectedNumber(IFComboBox combo) {
		return (Number)OpParseString.parsePercent((String)combo.getValue());
	}

	public static void fillRentalTypeCombo(IFComboBox combo) {
		IFStaticComboModel model = new IFStaticComboModel();
		model.addEntry("Untermiete", "Untermiete");
		model.addEntry("Fotovoltaikanlage", "Fotovoltaikanlage");
		// For this entry the stored value is shorter than the displayed text; for the other two
		// entries they are the same.
		model.addEntry("Der Erfolgsrechnung belasteter Mietaufwand des eigenen Geschäfts", "Mietaufwand Erfolgsrechnung");
		combo.setStaticModel(model);
	}

	/**
	 * Linear search that stops at the first item equal to the given string. It returns -1 when no
	 * item matches, or when either argument is null.
	 */
	public static int indexOfItem(IFComboBox combo, String item) {
		int index = -1;
		if (combo != null && item != null) {
			for (int n=0; n<combo.getItemCount() && index == -1; n++) {
				if (item.equals(combo.getItemAt(n))) {
					index = n;
				}
			}
		}
		return index;
	}

	/**
	 * Finds the entry whose label exactly equals name and returns its code, or null if there is
	 * none; for example, "Sparplan" gives SP.
	 */
	public static String getAssetCodeFromName(String name) {
		for (int i=0; i<assetTypes.length; i++) {
			String currName = assetTypes[i].substring(assetTypes[i].indexOf(" ") + 1, assetTypes[i].length());
			if (currName.equals(name)) {
				return assetTypes[i].substring(0, assetTypes[i].indexOf(" "));
			}
		}
		return null;
	}
	
	/**
	 * The reverse lookup: KK gives "Kontokorrent", and an unknown code gives null.
	 */
	public static String getAssetNameFromCode(String code) {
		for (int i=0; i<assetTypes.length; i++) {
			String currCode = assetTypes[i].substring(0, assetTypes[i].indexOf(" "));
			if (currCode.equals(code)) {
				return assetTypes[i].substring(assetTypes[i].indexOf(" ") + 1, assetTypes[i].length());
			}
		}
		return null;
	}

	/**
	 * Exact label match over the wealth kinds; for example, "Geschäftsvermögen" gives G, and
	 * anything unmatched gives null.
	 */
	public static String getWealthCodeFromName(String name) {
		for (int i=0; i<wealthTypes.length; i++) {
			String currName = wealthTypes[i].substring(wealthTypes[i].indexOf(" ") + 1);
			if (currName.equals(name)) {
				return wealthTypes[i].substring(0, wealthTypes[i].indexOf(" "));
			}
		}
		return null;
	}

	/**
	 * The reverse of getWealthCodeFromName: U gives "Unverteilte Erbschaft", and an unknown code
	 * gives null.
	 */
	public static String getWealthNameFromCode(String code) {
		for (int i=0; i<wealthTypes.length; i++) {
			String currCode = wealthTypes[i].substring(0, wealthTypes[i].indexOf(" "));
			if (currCode.equals(code)) {
				return wealthTypes[i].substring(wealthTypes[i].indexOf(" ") + 1);
			}
		}
		return null;
	}

	
}
