/*
 * Fills Swing combo boxes, IFStaticComboModel instances and ComboColumn table lists with fixed
 * choices, and maps codes to labels for account and ownership types. Most choices are hard-coded,
 * but municipalities come from one of three sources: the commune XML read through
 * FederalTaxCalculator, the GemeindeVerz.txt resource, or the built-in municipalityNames array.
 * Spouse entries take their names from the static state in DialogUtilities, so the names shown
 * depend on whether loadSpouseData has run there. The code/label arrays store each entry as "code
 * label", and every method that parses them splits at the first space. Most populate methods
 * append to what the target already holds; populateSpouseCombo and populateDeductionCombo instead
 * install a new model.
 */
package com.calbetra.steuersznp2012.dialogs.utilities;

import com.calbetra.util.ErrorLog;
import com.calbetra.r.tax.FederalTaxCalculator;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SZAutoCompleteModel;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.ComboColumn;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComboBox;

/**
 * Fills combo boxes, combo models and choice lists with the fixed choices used
 * in the dialogs, and converts between the codes and labels of those choices.
 */
public class ComboUtilities {
	
	/** Each entry is a code, followed by a space and the label that belongs to the code. */
	private static final String[] accountTypeItems = {
		"AK Aktien", "AF Anlagefonds", "EG Anteile an StWE-Gemeinschaft", "AS Anteilschein", "DA Darlehen",
		"DF Derivative Finanzprodukte", "FG Festgeld (Callgeld) / Termingeld", "GS Genussscheine",
		"GF Grabfonds", "KO Kassenobligationen", "KK Kontokorrent", "LK Liegenschaftskonto", "OB Obligationen",
		"OP Optionen", "PS Partizipationsscheine", "PC Postkonto", "PK Privatkonto",
		"SK Sparkonto (Sparheft)", "SP Sparplan", "DV Steuerauszug / Depotverzeichnis", "ST Stammanteil GmbH",
		"TB Teilbesteuerung Beteiligungserträge", "UE Übrige Guthaben"
	};
	
	/**
	 * Same "code label" layout as accountTypeItems, with one-letter codes; populateOwnershipModel
	 * and the ownership lookups split each entry at its first space, so a label may contain spaces
	 * or slashes but a code may not.
	 */
	private static final String[] ownershipTypeItems = {
		"P Privatvermögen", "N Nutzniessungsvermögen", "S Schenkung/Erbschaft", "U Unverteilte Erbschaft", "G Geschäftsvermögen"
	};

	/**
	 * Array order is the display order, so "SZ" appears first and the entry "Ausl." last.
	 */
	private static final String[] cantonCodes = {
		"SZ", "AG", "AI", "AR", "BE", "BL", "BS",
		"FR", "GE", "GL", "GR", "JU", "LU", "NE",
		"NW", "OW", "SG", "SH", "SO", "TG", "TI",
		"UR", "VD", "VS", "ZH", "ZG", "Ausl."
	};

	/**
	 * Fixed municipality list used by the SZ combo, list and auto-complete methods; it is
	 * independent of the XML file and the GemeindeVerz.txt resource used by the other municipality
	 * methods.
	 */
	private static final String[] municipalityNames =
	{
		"Alpthal", "Altendorf", "Arth", "Einsiedeln", "Feusisberg", "Freienbach", "Galgenen", "Gersau", "Illgau", "Ingenbohl",
		"Innerthal", "Küssnacht", "Lachen", "Lauerz", "Morschach", "Muotathal", "Oberiberg", "Reichenburg", "Riemenstalden", 
		"Rothenthurm", "Sattel", "Schübelbach", "Schwyz", "Steinen", "Steinerberg", "Tuggen", "Unteriberg", "Vorderthal", "Wangen", "Wollerau"
	};

	/**
	 * Public so that code reading a selected Eigenmietwert or Wohnrecht item can compare it
	 * against the same strings the combos were filled with.
	 */
	public static final String nonAgriEigenmietwertLabel = "Nichtlandwirtschaftlicher Eigenmietwert (5 %)";
	public static final String agriEigenmietwertLabel = "Landwirtschaftlicher Eigenmietwert (0 %)";
	public static final String nonAgriUsufructLabel = "Nichtlandwirtschaftliches Wohnrecht";
	public static final String agriUsufructLabel = "Landwirtschaftliches Wohnrecht";
	public static final String nonAgriUsufructFivePercentLabel = "Nichtlandwirtschaftliches Wohnrecht (5 %)";
	public static final String agriUsufructFivePercentLabel = "Landwirtschaftliches Wohnrecht (5 %)";
	
	/**
	 * Populate the combo box with the husband entry and, if married, the wife
	 * entry, each with its fixed key.
	 */
	public static void populateSpouseCombo(IFComboBox spouseCombo, boolean isMarried) {
		IFComboBox combo = spouseCombo;
		// A fresh model replaces the combo's previous one, so calling this again does not
		// duplicate entries; each entry shows a name and carries husbandKey or wifeKey as its
		// value.
		IFStaticComboModel model = new IFStaticComboModel();
		model.addItemWithValue( DialogUtilities.getHusbandName(), DialogUtilities.husbandKey);
		if (isMarried) {
			model.addItemWithValue( DialogUtilities.getWifeName(), DialogUtilities.wifeKey);
		}
		combo.setStaticModel(model);
	}

	/**
	 * Populate the list with the husband entry and, if married, the wife
	 * entry, each with its fixed key.
	 */
	public static void populateSpouseList(ComboColumn spouseList, boolean isMarried) {
		// Unlike populateSpouseCombo this appends to the existing list, so repeated calls add
		// duplicate entries.
		spouseList.addItem(DialogUtilities.getHusbandName(), DialogUtilities.husbandKey);
		if (isMarried) {
			spouseList.addItem(DialogUtilities.getWifeName(), DialogUtilities.wifeKey);
		}
	}

    /**
     * The optional blank is a single space; only 2011 and 2012 are offered, not year2013, and
     * items are appended to what the combo already holds.
     */
    public static void populateYearCombo(IFComboBox yearCombo, boolean showBlank) {
        if (showBlank) {
            yearCombo.addItem(" ");
        }
        yearCombo.addItem( DialogUtilities.year2011);
        yearCombo.addItem( DialogUtilities.year2012);
    }

    public static void populateYearList(ComboColumn yearList) {
        // Unlike the combo variant, the list always starts with the blank entry.
        yearList.addItem(" ");
        yearList.addItem( DialogUtilities.year2011);
        yearList.addItem( DialogUtilities.year2012);
    }

    public static void populateYesNoCombo(JComboBox yesNoCombo) {
        // The blank here is the empty string, while populateYesNoList uses a single space, so code
        // comparing the selection must match the variant that filled it.
        yesNoCombo.addItem("");
        yesNoCombo.addItem("Ja");
        yesNoCombo.addItem("Nein");
    }

    public static void populateYesNoList(ComboColumn yesNoList) {
        yesNoList.addItem(" ");
        yesNoList.addItem("Ja");
        yesNoList.addItem("Nein");
    }

    public static void populateYesNoBooleanList(ComboColumn yesNoList) {
        // The blank maps to a null value, so an unanswered row reads as null rather than FALSE.
        yesNoList.addItem(" ", null);
        yesNoList.addItem("Ja", Boolean.TRUE);
        yesNoList.addItem("Nein", Boolean.FALSE);
    }

    public static void populateBusinessTypeList(ComboColumn businessTypeList) {
        businessTypeList.addItem("Gewerbemässiger Liegenschaftenhandel");
        businessTypeList.addItem("Gratisaktien");
    }

    /**
     * Appends every cantonCodes entry in array order; fillCantons delegates here.
     */
    public static void populateCantonCombo(JComboBox cantonCombo) {
        for (int i = 0; i < ComboUtilities.cantonCodes.length; i++) {
            cantonCombo.addItem(ComboUtilities.cantonCodes[i]);
        }
    }

    /** As populateCantonCombo. */
    public static void fillCantons(JComboBox cantonCombo) { populateCantonCombo(cantonCombo); }

    public static void populateCantonList(ComboColumn cantonList) {
        for (int i = 0; i < ComboUtilities.cantonCodes.length; i++) {
            cantonList.addItem(ComboUtilities.cantonCodes[i]);
        }
    }

    /**
     * Same five choices as populateReligionCombo, with the blank as a single space.
     */
    public static void populateReligionList(ComboColumn religionList) {
        religionList.addItem(" ");
        religionList.addItem("Röm.-kath.");
        religionList.addItem("Reformiert");
        religionList.addItem("Andere");
        religionList.addItem("Keine");
    }

    public static void populateReligionCombo(JComboBox religionCombo) {
        religionCombo.addItem(" ");
        religionCombo.addItem("Röm.-kath.");
        religionCombo.addItem("Reformiert");
        religionCombo.addItem("Andere");
        religionCombo.addItem("Keine");
    }

    public static void populateVehicleList(ComboColumn vehicleList)
    {
      vehicleList.addItem(" ");
      vehicleList.addItem("Auto");
      vehicleList.addItem("Motorrad");
    }
    
    /**
     * Percent choices are strings, not numbers; populatePercentCombo offers the same two for a
     * JComboBox.
     */
    public static void populateTwoPercentList(ComboColumn comboList) {
        comboList.addItem("100");
        comboList.addItem( "40");
    }

    
    public static void populateThreePercentList(ComboColumn comboList) {
        comboList.addItem("100");
        comboList.addItem( "40");
        comboList.addItem( "0");
    }

    
    public static void populateTwoValueList(ComboColumn comboList) {
        comboList.addItem("100");
        comboList.addItem( "0");
    }

    public static void populatePercentCombo(JComboBox percentCombo) {
        percentCombo.addItem("100");
        percentCombo.addItem( "40");
    }

    public static Enumeration loadMunicipalityEnumeration() {
        // A new FederalTaxCalculator reads "gemeinden_sz_2003.xml" on every call, so each of the
        // populate methods below reads the file again.
        Enumeration e = new FederalTaxCalculator().listCommunes("gemeinden_sz_2003.xml").elements();
        return e;
    }

    /**
     * Populates the combo box with all of the municipalities in the municipality XML file.
     */
    public static void populateMunicipalityCombo(JComboBox municipalityCombo) {
        Enumeration e = loadMunicipalityEnumeration();
        while (e.hasMoreElements()) {
            municipalityCombo.addItem(e.nextElement());
        }
    }

    public static void populateMunicipalityList(ComboColumn municipalityList) {
        Enumeration e = loadMunicipalityEnumeration();
        while (e.hasMoreElements()) {
            Object obj = e.nextElement();
            // String.valueOf turns each element into its text; a null element becomes "null".
            municipalityList.addItem(String.valueOf(obj));
        }
    }

    public static void addMunicipalityModelItems(IFStaticComboModel model) {
        Enumeration e = loadMunicipalityEnumeration();
        while (e.hasMoreElements()) {
            Object obj = e.nextElement();
            // Elements are added as the objects returned, without conversion to String, unlike
            // populateMunicipalityList.
            model.addElement(obj);
        }
    }

    public static List<String> loadMunicipalityList() {
    	return readLinesFromResource("/config/GemeindeVerz.txt");
    }
    
    /**
     * Populates a list of strings from a resource file.
     * @param config_file relative path to the config file.
     * @return a list of strings representing the lines read from the file; lines read before an error are kept.
     */
    public static List<String> readLinesFromResource(String config_file) {
    	BufferedReader in = null;
        List<String> municipalities = new ArrayList<String>();
        // Reads the resource as Cp1252; on an IOException the error is logged and the lines read
        // so far are returned, so the result may be empty or partial but is never null.
        try {
            in = new BufferedReader(new InputStreamReader(ComboUtilities.class.getResourceAsStream(config_file), "Cp1252"));
            String str;
            // readLine drops line terminators, and every line, empty ones included, is added in
            // file order.
            while ((str = in.readLine()) != null) {
            	municipalities.add(new String(str.getBytes("Cp1252"), 0, str.getBytes("Cp1252").length, "Cp1252"));
            }
        } catch (IOException e) {
            ErrorLog.logException(e);
        } finally {
            // Closing runs on both success and failure; a failed close is only logged.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                ErrorLog.logException(e);
            }
        }
        return municipalities;
    }

    public static void fillDefaultMunicipalities(IFStaticComboModel model) {
    	fillModelFromResource("/config/GemeindeVerz.txt", model);
    }
    /**
     * Fills an IFStaticComboModel with additional string keys read in from a resource file.
     * @param config_file relative path to a resource file. Each line in the file is another valid string add.
     * @param model an IFStaticComboModel to fill with the string keys.
     */
    public static void fillModelFromResource(String config_file, IFStaticComboModel model) {
    	// Each line becomes one model element in file order; duplicate lines give duplicate
    	// elements.
    	List<String> municipalities = readLinesFromResource(config_file);
    	if (municipalities != null) {
    		for (String m : municipalities) {
    			model.addElement(m);
    		}
    	}
    }
    
    public static void populateSzMunicipalityCombo(JComboBox municipalityCombo) {
    	for (int i = 0; i < municipalityNames.length; i++) {
    		municipalityCombo.addItem(municipalityNames[i]);
    	}
    }
    
    public static void populateSzMunicipalityList(ComboColumn municipalityList) {
    	for (int i = 0; i < municipalityNames.length; i++) {
            municipalityList.addItem(municipalityNames[i]);
        }
    }
    
    public static void setSzAutoCompleteItems(SZAutoCompleteModel model) {
    	// The names are registered under the key "SZ"; Arrays.asList gives a fixed-size view
    	// backed by municipalityNames.
    	model.setEntries("SZ", Arrays.asList(municipalityNames));
    }
    
    public static void populateDepreciationList(ComboColumn depreciationList) {
        depreciationList.addItem( "100");
        depreciationList.addItem( "80" );
        depreciationList.addItem( "60" );
    }

    public static void populateDepreciationCombo(JComboBox depreciationCombo) {
        depreciationCombo.addItem( "100");
        depreciationCombo.addItem( "80" );
        depreciationCombo.addItem( "60" );
    }

    public static void populateAccountTypeModel(IFStaticComboModel model) {
		// Each entry splits at its first space: "FG Festgeld (Callgeld) / Termingeld" gives key
		// "FG" and label "Festgeld (Callgeld) / Termingeld", which is added as the shown text with
		// the key as its value.
		for (int i = 0; i < ComboUtilities.accountTypeItems.length; i++) {
			String accountTypeString = ComboUtilities.accountTypeItems[i];
			String key = accountTypeString.substring(0, accountTypeString.indexOf(" "));
			String value = accountTypeString.substring(key.length() + 1);
			model.addItemWithValue(value, key);
		}
  }

	public static void populateOwnershipModel(IFStaticComboModel model) {
		// Same split as populateAccountTypeModel: "S Schenkung/Erbschaft" gives key "S" and label
		// "Schenkung/Erbschaft".
		for (int i = 0; i < ComboUtilities.ownershipTypeItems.length; i++) {
			String accountTypeString = ComboUtilities.ownershipTypeItems[i];
			String key = accountTypeString.substring(0, accountTypeString.indexOf(" "));
			String value = accountTypeString.substring(key.length() + 1);
			model.addItemWithValue(value, key);
		}

	}

	public static void populateABCombo(JComboBox abCombo) {
		abCombo.addItem("A");
		abCombo.addItem("B");
	}

	public static void populateNumberRangeList(ComboColumn list, int first, int last) {
	  // Blank first, then each number from first to last inclusive, zero-padded below 10: first 1
	  // and last 12 give "", "01" to "12"; if first exceeds last, only the blank is added.
	  list.addItem("");
	  for (int i = first; i <= last; i++) {
		  list.addItem( (i < 10? "0" : "") + i);
	  }
	}

	public static void populateNumberRangeCombo(JComboBox combo, int first, int last) {
	  // Same values as populateNumberRangeList, for a JComboBox.
	  combo.addItem("");
	  for (int i = first; i <= last; i++) {
		  combo.addItem( (i < 10? "0" : "") + i);
	  }
	}
	
	public static void populatePaymentIntervalCombo(JComboBox paymentIntervalCombo) {
		paymentIntervalCombo.addItem("pro Monat");
		paymentIntervalCombo.addItem("alle 2 Monate");
		paymentIntervalCombo.addItem("vierteljährlich");
		paymentIntervalCombo.addItem("halbjährlich");
		paymentIntervalCombo.addItem("jährlich");
	}

	public static void populateMaritalStatusCombo(JComboBox maritalStatusCombo) {
		maritalStatusCombo.addItem(" ");
		maritalStatusCombo.addItem("Ledig");
		maritalStatusCombo.addItem("Verheiratet");
		maritalStatusCombo.addItem("Verwitwet");
		maritalStatusCombo.addItem("Getrennt");
		maritalStatusCombo.addItem("Geschieden");
	}
	
	public static void populateEigenmietwertCombo(IFComboBox eigenmietwertCombo) {
		// The labels come from the public constants, so a selection can be compared against them.
		eigenmietwertCombo.addItem(ComboUtilities.nonAgriEigenmietwertLabel);
		eigenmietwertCombo.addItem(ComboUtilities.agriEigenmietwertLabel);
	}

	public static void populateWohnrechtCombo(IFComboBox wohnrechtCombo) {
		wohnrechtCombo.addItem(ComboUtilities.nonAgriUsufructLabel);
		wohnrechtCombo.addItem(ComboUtilities.agriUsufructLabel);
	}

	public static void populateWohnrechtFivePercentCombo(IFComboBox wohnrechtFivePercentCombo) {
		wohnrechtFivePercentCombo.addItem(ComboUtilities.nonAgriUsufructFivePercentLabel);
		wohnrechtFivePercentCombo.addItem(ComboUtilities.agriUsufructFivePercentLabel);
	}
	
	public static void populateDeductionCombo(IFComboBox deductionCombo) {
		// Builds a new model that replaces the combo's old one; the blank is added without a
		// value, and the third choice shows the long label but carries the shorter value
		// "Mietaufwand Erfolgsrechnung".
		IFStaticComboModel model = new IFStaticComboModel();
		model.addElement(" ");
		model.addItemWithValue("Untermiete", "Untermiete");
		model.addItemWithValue("Fotovoltaikanlage", "Fotovoltaikanlage");
		model.addItemWithValue("Der Erfolgsrechnung belasteter Mietaufwand des eigenen Geschäfts", "Mietaufwand Erfolgsrechnung");

		deductionCombo.setStaticModel(model);
	}
	
	/**
	 * Returns the index of the first item equal to str, or -1 when combo or str is null or nothing
	 * matches; str.equals means non-String items never match, and the loop stops at the first hit.
	 */
	public static int indexOfItem(IFComboBox combo, String str) {
        int found = -1;
        if (combo == null || str == null) {
            return found;
        }
        for (int j = 0; j < combo.getItemCount() && found == -1; j++) {
            if (str.equals(combo.getItemAt(j))) {
                found = j;
            }
        }
        return found;
    }

	/**
	 * method to return the code associated with a label in the list of
	 * account types, or null if not found
	 */
	public static String accountTypeCodeFromName(String typeName) {
		for (int i = 0; i < ComboUtilities.accountTypeItems.length; i++) {
			// Compares the whole text after the first space, case-sensitively: "Sparplan" returns
			// "SP"; a null typeName matches nothing and yields null.
			if (ComboUtilities.accountTypeItems[i].substring(ComboUtilities.accountTypeItems[i].indexOf(" ") + 1,
							ComboUtilities.accountTypeItems[i].length()).equals(typeName)) {
				return ComboUtilities.accountTypeItems[i].substring(0, ComboUtilities.accountTypeItems[i].indexOf(" "));
			}
		}
		return null;
	}

	/**
	 * method to return the account type label associated with a code string, or null
	 * if not found
	 */
	public static String accountTypeNameFromCode(String typeCode) {
		for (int i = 0; i < ComboUtilities.accountTypeItems.length; i++) {
			// Exact, case-sensitive code match: "PK" returns "Privatkonto", while "pk" returns
			// null.
			if (ComboUtilities.accountTypeItems[i]
					.substring(0, ComboUtilities.accountTypeItems[i].indexOf(" "))
					.equals(typeCode)) {
				return ComboUtilities.accountTypeItems[i].substring(ComboUtilities.accountTypeItems[i].indexOf(" ") + 1,
								ComboUtilities.accountTypeItems[i].length());
			}
		}
		return null;
	}

	/**
	 * method to return the code associated with a label in the list of
	 * ownership types, or null if not found
	 */
	public static String ownershipCodeFromName(String typeName) {
		for (int i = 0; i < ComboUtilities.ownershipTypeItems.length; i++) {
			// Matches the label after the first space: "Geschäftsvermögen" returns "G"; no match
			// gives null.
			if (ComboUtilities.ownershipTypeItems[i]
					.substring(ComboUtilities.ownershipTypeItems[i].indexOf(" ") + 1).equals(typeName)) {
				return ComboUtilities.ownershipTypeItems[i].substring(0, ComboUtilities.ownershipTypeItems[i]
						.indexOf(" "));
			}
		}
		return null;
	}

	/**
	 * method to return the ownership label associated with a code string, or null
	 * if not found
	 */
	public static String ownershipNameFromCode(String typeCode) {
		for (int i = 0; i < ComboUtilities.ownershipTypeItems.length; i++) {
			// Code to label: "U" returns "Unverteilte Erbschaft"; unknown or null codes give null.
			if (ComboUtilities.ownershipTypeItems[i]
					.substring(0, ComboUtilities.ownershipTypeItems[i].indexOf(" "))
					.equals(typeCode)) {
				return ComboUtilities.ownershipTypeItems[i].substring(ComboUtilities.ownershipTypeItems[i]
						.indexOf(" ") + 1);
			}
		}
		return null;
	}

}
