/*
 * Static helpers that fill Swing combo boxes, table combo columns and combo models with fixed
 * Italian-language choices for a tax form. The asset and ownership lists are kept as "code
 * description" strings split at the first space. The same split drives code/description lookups in
 * both directions, so the list order and this format must match everywhere. Municipality choices
 * come from a bundled text resource or from a per-year catalog. A static initializer sets a
 * three-value weight array from the os.name system property when the class loads.
 */
package com.calbetra.steuertinp2011.dialogs;

import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.tijp.support.ComuneCatalog;
import com.calbetra.util.Log;

import java.io.BufferedReader;
import java.io.IOException;

import javax.swing.ComboBoxModel;

public class ComboUtilities {
	// entries are "<code> <description>"
	private static final String[] assetTypes =  {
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
	    "OB Obbligazioni" ,
        "OP Opzioni" ,
        "QP Partecipazioni qualificate private",
        "QS Partecipazioni qualificate aziendali",
        "RI Piano di risparmio",
        "PR Prestiti",
        "PPP Quote PPP",
        "SF Strumenti finanziari derivati" };


	/**
	 * Same "code description" layout as the asset list, with one-letter codes.
	 * createOwnershipModel repeats these pairs by hand, so any change here must be made there too.
	 */
	private static final String[] ownershipTypes = {
		"P Privato",
	    "S Sostanza aziendale",
	    "U Usufrutto",
	    "E Nuovo titolo da eredità",
	    "D Nuovo titolo da donazione" 
	};
	private static double[] osWeights = null;
	/**
	 * Returns the array itself, so a caller writing into it changes what every later caller sees.
	 * The static initializer always assigns it, so it is not null once the class has loaded.
	 */
	public static double[] getOsWeights() { return osWeights;}
	/**
	 * Appends the nine entries without clearing the box first, so calling it twice lists each
	 * entry twice.
	 */
	public static void addGenderItems (javax.swing.JComboBox cmb) {
		cmb.addItem ("M");
		cmb.addItem ("F");
		cmb.addItem ("M/F");
		cmb.addItem ("K");
		cmb.addItem ("G");
		cmb.addItem ("GA");
		cmb.addItem ("E");
		cmb.addItem ("S");
		cmb.addItem ("N");
        
    }
	public static void addYesNoItems (ComboColumn cmb) {
		cmb.putEmptyValue ("");
		cmb.putEmptyValue ("Si");
		cmb.putEmptyValue ("No");
 	}
	/**
	 * Same cantons in the same order as addCantonItems, starting with a single-space entry, but
	 * written to a table column. Keep the two lists in step.
	 */
	public static void addCantonItemsToTable (ComboColumn cmb) {
		cmb.putEmptyValue (" ");
		cmb.putEmptyValue ("Ticino");
		cmb.putEmptyValue ("Argovia");
		cmb.putEmptyValue ("Appenzello Int.");
		cmb.putEmptyValue ("Appenzello Est.");
		cmb.putEmptyValue ("Berna");
		cmb.putEmptyValue ("Basilea Camp.");
		cmb.putEmptyValue ("Basilea Città");
		cmb.putEmptyValue ("Friborgo");
		cmb.putEmptyValue ("Ginevra");
		cmb.putEmptyValue ("Glarona");
		cmb.putEmptyValue ("Grigioni");
		cmb.putEmptyValue ("Giura");
		cmb.putEmptyValue ("Lucerna");
		cmb.putEmptyValue ("Neuchâtel");
		cmb.putEmptyValue ("Nidwaldo");
		cmb.putEmptyValue ("Obwaldo");
		cmb.putEmptyValue ("San Gallo");
		cmb.putEmptyValue ("Sciaffusa");
		cmb.putEmptyValue ("Soletta");
		cmb.putEmptyValue ("Svitto");
		cmb.putEmptyValue ("Turgovia");
		cmb.putEmptyValue ("Uri");
		cmb.putEmptyValue ("Vaud");
		cmb.putEmptyValue ("Vallese");
		cmb.putEmptyValue ("Zugo");
		cmb.putEmptyValue ("Zurigo");
 	}
	public static void addCantonItems (javax.swing.JComboBox cmb) {
		cmb.addItem (" ");
		cmb.addItem ("Ticino");
		cmb.addItem ("Argovia");
		cmb.addItem ("Appenzello Int.");
		cmb.addItem ("Appenzello Est.");
		cmb.addItem ("Berna");
		cmb.addItem ("Basilea Camp.");
		cmb.addItem ("Basilea Città");
		cmb.addItem ("Friborgo");
		cmb.addItem ("Ginevra");
		cmb.addItem ("Glarona");
		cmb.addItem ("Grigioni");
		cmb.addItem ("Giura");
		cmb.addItem ("Lucerna");
		cmb.addItem ("Neuchâtel");
		cmb.addItem ("Nidwaldo");
		cmb.addItem ("Obwaldo");
		cmb.addItem ("San Gallo");
		cmb.addItem ("Sciaffusa");
		cmb.addItem ("Soletta");
		cmb.addItem ("Svitto");
		cmb.addItem ("Turgovia");
		cmb.addItem ("Uri");
		cmb.addItem ("Vaud");
		cmb.addItem ("Vallese");
		cmb.addItem ("Zugo");
		cmb.addItem ("Zurigo");
 	}
	public static void addPropertyTypeItems (javax.swing.JComboBox cmb) {
		cmb.addItem("Unifamiliare");
		cmb.addItem("Di vacanza");
		cmb.addItem("Plurifamiliare");
		cmb.addItem("Commerciale e abitativa");
		cmb.addItem("Commerciale");
		cmb.addItem("Altro...");
	}
    /**
     * If the resource is absent, getResourceAsStream yields null and the reader constructor throws
     * a NullPointerException, which the IOException handler does not catch. After a read error,
     * lines added before the error stay in the box.
     */
    public static void addMunicipalityItems(javax.swing.JComboBox cmb) {
		BufferedReader rdr = null;
		try {
			rdr = new BufferedReader (new java.io.InputStreamReader (ComboUtilities.class.getResourceAsStream ("/config/comuneTI2011.txt"), "ISO-8859-1"));
			String entry = null;
			while ((entry = rdr.readLine()) != null) {
				// The resource is read as ISO-8859-1, whatever the platform default encoding.
				cmb.addItem (entry);
			}
		}catch (IOException ignored) {
			Log.logThrowable (ignored);
		}finally {
			try {
				if (rdr != null)
					rdr.close();
			}catch (IOException ign) {
				Log.logThrowable (ign);
			}
		}
	}
 	/**
 	 * The catalog is queried twice, once for the null check and once for the loop. A null result
 	 * adds nothing.
 	 */
 	public static void addResourceItems(javax.swing.JComboBox cmb, int year) {
 		if (ComuneCatalog.namesForYear(year)!= null) {
 			for (Object o : ComuneCatalog.namesForYear(year)) {
 				cmb.addItem (o);
 			}
 		}
 	}

	public static void addUsageItems (javax.swing.JComboBox cmb) {
		cmb.addItem ("Uso proprio");
		cmb.addItem ("Uso di terzi");
		cmb.addItem ("Uso misto");
		cmb.addItem ("In usufrutto / diritto d'abitazione");
	}
	public static void addRelationshipItems (ComboColumn cmb) {
		cmb.putEmptyValue (" ");
		cmb.putEmptyValue ("Coniuge");
		cmb.putEmptyValue ("Partner registrato");
		cmb.putEmptyValue ("Figlio/a");
		cmb.putEmptyValue ("Genitore");
		cmb.putEmptyValue ("Fratello/Sorella");
		cmb.putEmptyValue ("Figliastro/a");
		cmb.putEmptyValue ("Abbiatico");
		cmb.putEmptyValue ("Nipote");
		cmb.putEmptyValue ("Figlio/a di figliastro/a");
		cmb.putEmptyValue ("Zio/Zia");
		cmb.putEmptyValue ("Patrigno");
		cmb.putEmptyValue ("Matrigna");
		cmb.putEmptyValue ("Pronipote");
		cmb.putEmptyValue ("Prozio/a");
		cmb.putEmptyValue ("Primo/a cugino/a");
		cmb.putEmptyValue ("Cognato/a");
		cmb.putEmptyValue ("Genero/a");
		cmb.putEmptyValue ("Nuora");
		cmb.putEmptyValue ("Suocero/a");
		cmb.putEmptyValue ("Fratellastro/Sorellastra");
		cmb.putEmptyValue ("Non parente");
	}
	/**
	 * Each entry is split at its first space. For example "CCP Conto corrente postale" gives code
	 * "CCP" and description "Conto corrente postale", stored as the description shown with the
	 * code attached. An entry with no space would make substring throw.
	 */
	public static void populateAssetTypes(IFStaticComboModel model) {
		for (int i=0;i<assetTypes.length;i++) {
			String s = assetTypes[i];
			String code = s.substring(0,s.indexOf(' '));
			String downs = s.substring(code.length()+1);
			model.addCodedChoice(downs, code);
		}
	}
	public static void populateOwnershipTypes (IFStaticComboModel model) {
		for (int i=0;i<ownershipTypes.length;i++) {
			String s = ownershipTypes[i];
			String code = s.substring(0,s.indexOf(' '));
			String downs = s.substring(code.length()+1);
			model.addCodedChoice(downs, code);
		}
	}

	/**
	 * Adds only the code part, for example "P" from "P Privato".
	 */
	public static void addOwnershipCodes (IFComboBox cmb) {
		for (int i=0;i<ownershipTypes.length;i++) {
			cmb.addItem (ownershipTypes[i].substring(0,ownershipTypes[i].indexOf(" ")));
		}
	}

	/**
	 * Returns the position of the first item equal to value, or -1 when the combo or value is null
	 * or nothing matches. The loop condition stops scanning once a match is found.
	 */
	public static int indexOfItem (IFComboBox combo, String value) {
		int index=-1;
		if (combo != null && value != null) {
			for (int i=0;i<combo.getItemCount() && index == -1;i++) {
				if (value.equals (combo.getItemAt(i)))
					index = i;
			}
		}
		return index;
	}
	public static ComboBoxModel createEmploymentModel() {
		IFStaticComboModel model = new IFStaticComboModel();
		model.addChoice ("Dipendente");
		model.addChoice ("Indipendente");
		model.addChoice ("Senza attività");
		return model;
	}

	/**
	 * Exact, case-sensitive reverse lookup. For example "Azioni" returns "AZ". Unknown text
	 * returns null.
	 */
	public static String findAssetTypeCode(String assetText) {
		for (int i=0;i<assetTypes.length;i++) {
			String desc = assetTypes[i].substring(assetTypes[i].indexOf(" ")+1,assetTypes[i].length());
			if (desc.equals(assetText)) {
				return assetTypes[i].substring(0,assetTypes[i].indexOf(" "));
			}
		}
		return null;
	}
	/**
	 * For example "OB" returns "Obbligazioni". A code not in the list, or null, returns null.
	 */
	public static String findAssetTypeDescription (String assetCode) {
		for (int i=0;i<assetTypes.length;i++) {
			String code = assetTypes[i].substring(0,assetTypes[i].indexOf(" "));
			if (code.equals(assetCode)) {
				return assetTypes[i].substring(assetTypes[i].indexOf (" ")+1,assetTypes[i].length());
			}
		}
		return null;
	}

	/**
	 * For example "Usufrutto" returns "U". Unknown text returns null.
	 */
	public static String findOwnershipCode (String text) {
		for (int i=0;i<ownershipTypes.length;i++) {
			String desc = ownershipTypes[i].substring(ownershipTypes[i].indexOf(" ")+1);
			if (desc.equals (text)) {
				return ownershipTypes[i].substring(0,ownershipTypes[i].indexOf(" "));
			}
		}
		return null;
	}

	/**
	 * For example "E" returns "Nuovo titolo da eredità". An unknown code returns null.
	 */
	public static String findOwnershipDescription (String code) {
		for (int i=0;i<ownershipTypes.length;i++) {
			String aCode = ownershipTypes[i].substring(0,ownershipTypes[i].indexOf(" "));
			if (aCode.equals (code)) {
				return ownershipTypes[i].substring(ownershipTypes[i].indexOf(" ")+1);
			}
		}
		return null;
	}

	/**
	 * Starts with a blank choice mapped to a null code, then the same five pairs as
	 * ownershipTypes.
	 */
	public static ComboBoxModel createOwnershipModel() {
		IFTranslatingComboModel model = new IFTranslatingComboModel();
		model.addItem(" ", null);
		model.addItem ("Privato","P");
		model.addItem ("Sostanza aziendale","S");
		model.addItem ("Usufrutto","U");
		model.addItem ("Nuovo titolo da eredità","E");
		model.addItem ("Nuovo titolo da donazione","D");
		return model;
	}
	public static ComboBoxModel createCivilStatusModel() {
		IFStaticComboModel model = new IFStaticComboModel();
		model.addChoice("Celibe/Nubile");
		model.addChoice("Coniugato/a");
		model.addChoice("In unione domestica registrata");
		model.addChoice("Vedovo/a");
		model.addChoice("Unione domestica sciolta per decesso");
		model.addChoice("Divorziato/a");
		model.addChoice("Unione domestica sciolta giudizialmente");
		model.addChoice("Separato/a");
		model.addChoice("Un. dom. sciolta per dichiar. di scomparsa");
		return model;
	}
	static {
		// The match is case-sensitive and checks for the text anywhere in the name. For example
		// "Mac OS X" takes the second branch. A name such as "Windows 7", or a missing property,
		// takes the last array.
		String osName = System.getProperty ("os.name");
		if (osName != null) {
			if (osName.indexOf ("Linux") != -1) {
					osWeights = new double[] { 0,1,0.5};
			}else if (osName.indexOf ("Mac") != -1) {
				osWeights = new double[] { 0,1,0.5};
			}else {
				osWeights = new double[] { 0.5,0.5,0.6};
			}
		}else {
			// default
			osWeights = new double[] { 0.5,0.5,0.6};
		}
	}

}
