/*
 * Static helpers that fill Swing combo boxes, table combo columns and combo models with fixed
 * Italian-language choice lists, plus lookups between short codes and their labels. Two lists,
 * accountTypes and ownershipTypes, are stored as single strings of a code, one space and a label,
 * and every method that uses them splits each entry at its first space. Municipality names come
 * from a bundled text resource or from ComuneCatalog. A static block also picks a three-value
 * scale array by operating system when the class loads.
 */
package com.calbetra.steuertinp2012.dialogs;

import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.tijp.support.ComuneCatalog;
import com.calbetra.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class ComboUtilities {
	/**
	 * Each entry is a code, one space, then the label: "CCP Conto corrente postale" gives code
	 * "CCP" and label "Conto corrente postale". An entry with no space would make substring(0, -1)
	 * throw in the splitting methods below, and array order is display order.
	 */
	private final static String[] accountTypes = {
		"AV Altri valori e crediti",
		"AZ Azioni",
		"BG Buoni di godimento",
		"BP Buoni di partecipazione",
		"CC Conti correnti",
		"CCP Conto corrente postale",
		"LR Conto di risparmio / libretti",
		"DG Conto per garanzia affitto",
		"CP Conto privato",
		"DT Estratto fiscale deposito titoli",
		"FI Fondi d'investimento",
		"IT Investimenti a termine",
		"OB Obbligazioni",
		"OP Opzioni",
		"QP Partecipazioni qualificate private",
		"QS Partecipazioni qualificate aziendali",
		"RI Piano di risparmio",
		"PR Prestiti",
		"PPP Quote PPP",
		"SF Strumenti finanziari derivati",
	};
	
	/**
	 * Same code-space-label format as accountTypes; the codes here are the single letters P, S, U,
	 * E and D.
	 */
	private final static String[] ownershipTypes = {
		"P Privato",
		"S Sostanza aziendale",
		"U Usufrutto",
		"E Nuovo titolo da eredità",
		"D Nuovo titolo da donazione"
	};
	
	

	/**
	 * Set once in the static block and never reassigned; getPlatformScales hands out this same
	 * array, so a caller that writes into it changes the values every later caller sees.
	 */
	private static double[] platformScales = null;
	
	static {
		// Linux and Mac share {0.0, 1.0, 0.5}; any other name, or a missing os.name property, gets
		// {0.5, 0.5, 0.6}. The checks are case-sensitive substring tests, so "Mac OS X" matches
		// Mac and "Windows 10" falls to the default.
		String osName = System.getProperty("os.name");
		if (osName != null) {
			if (osName.indexOf("Linux") != -1) {
				platformScales = new double[] {0.0, 1.0, 0.5};
			} else if (osName.indexOf("Mac") != -1) {
				platformScales = new double[] {0.0, 1.0, 0.5};
			} else {
				platformScales = new double[] {0.5, 0.5, 0.6};
			}
		} else {
			platformScales = new double[] {0.5, 0.5, 0.6};
		}
	}
	
	public static double[] getPlatformScales() {
		return platformScales;
	}

	/**
	 * Like every fill method here, this appends to whatever the target already holds and clears
	 * nothing first, so calling it twice on the same target duplicates the list.
	 */
	public static void fillGenderCombo(JComboBox comboBox) {
		comboBox.addItem("M");
		comboBox.addItem("F");
		comboBox.addItem("M/F");
		comboBox.addItem("K");
		comboBox.addItem("G");
		comboBox.addItem("GA");
		comboBox.addItem("E");
		comboBox.addItem("S");
		comboBox.addItem("N");
	}
	
	public static void fillYesNoOptions(ComboColumn pComboColumn) {
		pComboColumn.putEmptyValue("");
		pComboColumn.putEmptyValue("Si");
		pComboColumn.putEmptyValue("No");
	}
	
	/**
	 * Holds the same 27 entries, blank first, as fillCantonCombo but for a table column; the two
	 * lists are separate copies, so a change made to one does not reach the other.
	 */
	public static void fillCantonsTable(ComboColumn pComboColumn) {
		pComboColumn.putEmptyValue(" ");
		pComboColumn.putEmptyValue("Ticino");
		pComboColumn.putEmptyValue("Argovia");
		pComboColumn.putEmptyValue("Appenzello Int.");
		pComboColumn.putEmptyValue("Appenzello Est.");
		pComboColumn.putEmptyValue("Berna");
		pComboColumn.putEmptyValue("Basilea Camp.");
		pComboColumn.putEmptyValue("Basilea Città");
		pComboColumn.putEmptyValue("Friborgo");
		pComboColumn.putEmptyValue("Ginevra");
		pComboColumn.putEmptyValue("Glarona");
		pComboColumn.putEmptyValue("Grigioni");
		pComboColumn.putEmptyValue("Giura");
		pComboColumn.putEmptyValue("Lucerna");
		pComboColumn.putEmptyValue("Neuchâtel");
		pComboColumn.putEmptyValue("Nidwaldo");
		pComboColumn.putEmptyValue("Obwaldo");
		pComboColumn.putEmptyValue("San Gallo");
		pComboColumn.putEmptyValue("Sciaffusa");
		pComboColumn.putEmptyValue("Soletta");
		pComboColumn.putEmptyValue("Svitto");
		pComboColumn.putEmptyValue("Turgovia");
		pComboColumn.putEmptyValue("Uri");
		pComboColumn.putEmptyValue("Vaud");
		pComboColumn.putEmptyValue("Vallese");
		pComboColumn.putEmptyValue("Zugo");
		pComboColumn.putEmptyValue("Zurigo");
	}
	
	public static void fillCantonCombo(JComboBox pCombo) {
		pCombo.addItem(" ");
		pCombo.addItem("Ticino");
		pCombo.addItem("Argovia");
		pCombo.addItem("Appenzello Int.");
		pCombo.addItem("Appenzello Est.");
		pCombo.addItem("Berna");
		pCombo.addItem("Basilea Camp.");
		pCombo.addItem("Basilea Città");
		pCombo.addItem("Friborgo");
		pCombo.addItem("Ginevra");
		pCombo.addItem("Glarona");
		pCombo.addItem("Grigioni");
		pCombo.addItem("Giura");
		pCombo.addItem("Lucerna");
		pCombo.addItem("Neuchâtel");
		pCombo.addItem("Nidwaldo");
		pCombo.addItem("Obwaldo");
		pCombo.addItem("San Gallo");
		pCombo.addItem("Sciaffusa");
		pCombo.addItem("Soletta");
		pCombo.addItem("Svitto");
		pCombo.addItem("Turgovia");
		pCombo.addItem("Uri");
		pCombo.addItem("Vaud");
		pCombo.addItem("Vallese");
		pCombo.addItem("Zugo");
		pCombo.addItem("Zurigo");
	}
	
	public static void fillPropertyTypeCombo(JComboBox pCombo) {
		pCombo.addItem("Unifamiliare");
		pCombo.addItem("Di vacanza");
		pCombo.addItem("Plurifamiliare");
		pCombo.addItem("Commerciale e abitativa");
		pCombo.addItem("Commerciale");
		pCombo.addItem("Altro...");
	}
	
	/**
	 * Adds one item per line of the resource, in file order. On an IOException the error is logged
	 * and the lines read so far stay in the combo. The finally block closes the reader, which also
	 * closes the resource stream, and only logs a failure to close.
	 */
	public static void fillMunicipalityCombo(JComboBox municipCombo) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(ComboUtilities.class.getResourceAsStream("/config/comuneTI2012.txt"), "ISO-8859-1"));
			String name = null;
			while ((name = reader.readLine()) != null) {
				// The resource is read as ISO-8859-1, whatever the platform default charset.
				municipCombo.addItem(name);
			}
		} catch (IOException exc) {
			Log.logThrowable(exc);			
		} finally {
			try {
				if (reader != null) reader.close();
			} catch (IOException exc1) {
				Log.logThrowable(exc1);
			}
		}
	}
	
	/**
	 * When namesForYear returns null for this code nothing is added; otherwise each returned
	 * element is added unchanged, in iteration order.
	 */
	public static void fillComboByCode(JComboBox municipCombo, int code) {
		if (ComuneCatalog.namesForYear(code) != null) {
			for (Object name : ComuneCatalog.namesForYear(code)) {
				municipCombo.addItem(name);
			}
		}
	}
	
	public static void fillUsageTypeCombo(JComboBox usageCombo) {
		usageCombo.addItem("Uso proprio");
		usageCombo.addItem("Uso di terzi");
		usageCombo.addItem("Uso misto");
		usageCombo.addItem("In usufrutto / diritto d'abitazione");
	}
	
	
	public static void fillRelationships(ComboColumn pCombo) {
		pCombo.putEmptyValue(" ");
		pCombo.putEmptyValue("Coniuge");
		pCombo.putEmptyValue("Partner registrato");
		pCombo.putEmptyValue("Figlio/a");
		pCombo.putEmptyValue("Genitore");
		pCombo.putEmptyValue("Fratello/Sorella");
		pCombo.putEmptyValue("Figliastro/a");
		pCombo.putEmptyValue("Abbiatico");
		pCombo.putEmptyValue("Nipote");
		pCombo.putEmptyValue("Figlio/a di figliastro/a");
		pCombo.putEmptyValue("Zio/Zia");
		pCombo.putEmptyValue("Patrigno");
		pCombo.putEmptyValue("Matrigna");
		pCombo.putEmptyValue("Pronipote");
		pCombo.putEmptyValue("Prozio/a");
		pCombo.putEmptyValue("Primo/a cugino/a");
		pCombo.putEmptyValue("Cognato/a");
		pCombo.putEmptyValue("Genero/a");
		pCombo.putEmptyValue("Nuora");
		pCombo.putEmptyValue("Suocero/a");
		pCombo.putEmptyValue("Fratellastro/Sorellastra");
		pCombo.putEmptyValue("Non parente");
	}
	
	/**
	 * Example: "DT Estratto fiscale deposito titoli" has its first space at index 2, giving code
	 * "DT" and label "Estratto fiscale deposito titoli"; addItemWithValue receives the label first
	 * and the code second.
	 */
	public static void fillAccountTypeModel(IFStaticComboModel pModel) {
		for (int i = 0; i < accountTypes.length; i++) {
			String itemWithNum = accountTypes[i];
			String itemCode = itemWithNum.substring(0, itemWithNum.indexOf(' '));
			String itemLabel = itemWithNum.substring(itemCode.length() + 1);
			pModel.addItemWithValue(itemLabel, itemCode);
		}
	}
	
	public static void fillOwnershipModel(IFStaticComboModel pModel) {
		for (int i = 0; i < ownershipTypes.length; i++) {
			String itemWithNum = ownershipTypes[i];
			String itemCode = itemWithNum.substring(0, itemWithNum.indexOf(' '));
			String itemLabel = itemWithNum.substring(itemCode.length() + 1);
			pModel.addItemWithValue(itemLabel, itemCode);			
		}
	}
	
	/**
	 * Unlike fillOwnershipModel, only the codes are added, so the combo lists P, S, U, E, D
	 * without labels.
	 */
	public static void fillOwnershipCombo(IFComboBox pCombo) {
		for (int i = 0; i < ownershipTypes.length; i++) {
			pCombo.addItem(ownershipTypes[i].substring(0, ownershipTypes[i].indexOf(" ")));
		}
	}
	

	
	/**
	 * Returns the index of the first item equal to pItem, or -1 when either argument is null or
	 * nothing matches; the theResult check in the loop condition stops at the first hit. Matching
	 * uses pItem.equals, so an item that is not a String with the same text never matches.
	 */
	public static int indexOfItem(IFComboBox pCombo, String pItem) {
		int theResult = -1;
		if (pCombo == null || pItem == null) return theResult;
		
		for (int i = 0; i < pCombo.getItemCount() && theResult == -1; i++) {
			if (pItem.equals(pCombo.getItemAt(i))) {
				theResult = i;
			}
		}
		return theResult;
	}
	
	public static ComboBoxModel createEmploymentModel() {
		IFStaticComboModel theResult = new IFStaticComboModel();
		theResult.addItem("Dipendente");
		theResult.addItem("Indipendente");
		theResult.addItem("Senza attività");
		return theResult;
	}

	/**
	 * Reverse of accountTypeDescription. The label must match exactly, case included: "Azioni"
	 * gives "AZ". An unknown label or null gives null.
	 */
	public static String accountTypeCode(String pType) {
		for (int i = 0; i < accountTypes.length; i++) {
			if (accountTypes[i].substring(accountTypes[i].indexOf(" ") + 1, accountTypes[i].length()).equals(pType)) {
				return accountTypes[i].substring(0, accountTypes[i].indexOf(" "));
			}
		}
		return null;
	}

	/**
	 * Looks up by exact code: "OB" gives "Obbligazioni"; an unknown or null code gives null.
	 */
	public static String accountTypeDescription(String pCode) {
		for (int i = 0; i < accountTypes.length; i++) {
			if (accountTypes[i].substring(0, accountTypes[i].indexOf(" ")).equals(pCode)) {
				return accountTypes[i].substring(accountTypes[i].indexOf(" ") + 1, accountTypes[i].length());
			}
		}
		return null;
	}
	

	/**
	 * Same lookup as accountTypeCode over ownershipTypes: "Usufrutto" gives "U", anything else
	 * unmatched gives null.
	 */
	public static String ownershipCode(String pType) {
		for (int i = 0; i < ownershipTypes.length; i++) {
			if (ownershipTypes[i].substring(ownershipTypes[i].indexOf(" ") + 1).equals(pType)) {
				return ownershipTypes[i].substring(0, ownershipTypes[i].indexOf(" "));
			}
		}
		return null;
	}

	/**
	 * Example: "E" gives "Nuovo titolo da eredità"; an unknown or null code gives null.
	 */
	public static String ownershipDescription(String pCode) {
		for (int i = 0; i < ownershipTypes.length; i++) {
			if (ownershipTypes[i].substring(0, ownershipTypes[i].indexOf(" ")).equals(pCode)) {
				return ownershipTypes[i].substring(ownershipTypes[i].indexOf(" ") + 1);
			}
		}
		return null;
	}
	
	/**
	 * Pairs labels and codes literally instead of reading ownershipTypes, so an edit to that array
	 * is not picked up here. A blank entry with a null value comes first, ahead of the five real
	 * choices.
	 */
	public static ComboBoxModel createOwnershipModel() {
		IFTranslatingComboModel theResult = new IFTranslatingComboModel();
		theResult.addItem(" ", null);
		theResult.addItem("Privato", "P");
		theResult.addItem("Sostanza aziendale", "S");
		theResult.addItem("Usufrutto", "U");
		theResult.addItem("Nuovo titolo da eredità", "E");
		theResult.addItem("Nuovo titolo da donazione", "D");
		return theResult;
	}
	
	public static ComboBoxModel createCivilStatusModel() {
		IFStaticComboModel theResult = new IFStaticComboModel();
		theResult.addItem("Celibe/Nubile");
		theResult.addItem("Coniugato/a");
		theResult.addItem("In unione domestica registrata");
		theResult.addItem("Vedovo/a");
		theResult.addItem("Unione domestica sciolta per decesso");
		theResult.addItem("Divorziato/a");
		theResult.addItem("Unione domestica sciolta giudizialmente");
		theResult.addItem("Separato/a");
		theResult.addItem("Un. dom. sciolta per dichiar. di scomparsa");
		return theResult;
	}
	
}
