/*
 * Fills Swing combo boxes (`JComboBox`, `IFComboBox`) and table `ComboColumn`s with fixed German
 * choice lists. It also converts between short codes and display labels for asset and ownership
 * types. Most lists come in two forms, items added straight to a combo box or entries added to a
 * table column, and they must be kept in step by hand. The spouse lists read their names and keys
 * from `DialogUtilities`, so they show the model's names only after
 * `DialogUtilities.loadSpouseData` has run. The asset and ownership tables share one "code, blank,
 * label" layout, which both the `fill` methods and the `find` methods split at the first blank.
 */
package com.calbetra.steuersznp2009.dialogs.utilities;

import com.calbetra.steuersznp2009.model.OpParseString;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.tax.TaxBase;

import java.util.Enumeration;

import javax.swing.JComboBox;

public class ComboUtilities {

    // Each entry is "<code> <label>", split at the first blank
    private static final String[] assetTypeLabels = new String[]{"AK Aktien",//0
                                                                 "AF Anlagefonds",//1
                                                                 "EG Anteile an StWE-Gemeinsch.",//2
                                                                 "AS Anteilschein",//3
                                                                 "DA Darlehen",//4
                                                                 "DF Derivative Finanzprodukte",//5
                                                                 "FG Festgeld (Callgeld)",//6
                                                                 "GS Genussscheine",//7
                                                                 "GF Grabfonds",//8
                                                                 "KO Kassenobligationen",//9
                                                                 "KK Kontokorrent",//10
                                                                 "LK Liegenschaftskonto",//11
                                                                 "OB Obligationen",//12
                                                                 "OP Optionen",//13
                                                                 "PS Partizipationsscheine",//14
                                                                 "PC Postkonto",//15
                                                                 "PK Privatkonto",//16
                                                                 "SK Sparkonto (Sparheft)",//17
                                                                 "SP Sparplan",//18
                                                                 "DV Steuerauszug / Depotverz.",//19
                                                                 "ST Stammanteil GmbH",//20
                                                                 "TB Teilbesteuerung Beteiligungsertr\u00e4ge",//21
                                                                 "UE \u00dcbrige Guthaben"//22
                                                                 };
    
    private static final String[] ownershipTypeLabels = new String[]{"P Privatverm\u00f6gen",//0
                                                                     "N Nutzniessungsverm\u00f6gen",//1
                                                                     "S Schenkung/Erbschaft",//2
                                                                     "U Unverteilte Erbschaft",//3
                                                                     "G Gesch\u00e4ftsverm\u00f6gen"//4
                                                                 };

    /**
     * Builds a new static model and installs it, so any entries the combo had before are replaced
     * rather than extended. Each entry pairs the current display name with a fixed key
     * (`HUSBAND_KEY` or `WIFE_KEY`), so the stored value stays stable when the names change. When
     * `spouseMarried` is false the model holds only the husband entry.
     */
    public static void setSpouseModel(IFComboBox combo, boolean spouseMarried) {
        IFStaticComboModel model = new IFStaticComboModel();
        model.addEntry(DialogUtilities.getHusbandName(), DialogUtilities.HUSBAND_KEY);
        if (spouseMarried) {
            model.addEntry(DialogUtilities.getWifeName(), DialogUtilities.WIFE_KEY);
        }
        combo.setStaticModel(model);
    }
    
    /**
     * Appends the same name and key pairs to the column without clearing it first, so calling this
     * twice on one column lists each spouse twice.
     */
    public static void addSpouseItems(ComboColumn comboColumn, boolean spouseMarried) {
        comboColumn.addEntry(DialogUtilities.getHusbandName(), DialogUtilities.HUSBAND_KEY);
        if (spouseMarried) {
            comboColumn.addEntry(DialogUtilities.getWifeName(), DialogUtilities.WIFE_KEY);
        }
    }
    
    /**
     * When the flag is true, a single-blank item comes first, giving three items (" ", "2008",
     * "2009"); otherwise only the two year strings are added.
     */
    public static void addYearItems(IFComboBox combo, boolean noDefaultEntry) {
        if (noDefaultEntry) {
            combo.addItem(" ");
        }
        combo.addItem(DialogUtilities.year2008Text);
        combo.addItem(DialogUtilities.year2009Text);
    }

    
    /**
     * Unlike `addYearItems`, the column variant always starts with the single-blank entry.
     */
    public static void addYearOptions(ComboColumn comboColumn) {
        comboColumn.addEntry(" ");
        comboColumn.addEntry(DialogUtilities.year2008Text);
        comboColumn.addEntry(DialogUtilities.year2009Text);
    }
    
    /**
     * The empty choice here is the empty string "", while the column variants use a single blank "
     * ". Code that compares the selected value must match the exact string used by the list it
     * reads.
     */
    public static void addYesNoItems(JComboBox cb) {
        cb.addItem("");
        cb.addItem("Ja");
        cb.addItem("Nein");
    }

    public static void addYesNoOptions(ComboColumn comboColumn) {
        comboColumn.addEntry(" ");
        comboColumn.addEntry("Ja");
        comboColumn.addEntry("Nein");
    }

    /**
     * Stores values instead of plain text: the blank choice maps to null, "Ja" to `Boolean.TRUE`
     * and "Nein" to `Boolean.FALSE`, so the cell value can be used as a tri-state boolean.
     */
    public static void addYesNoBooleanOptions(ComboColumn comboColumn) {
        comboColumn.addEntry(" ", null);
        comboColumn.addEntry("Ja", Boolean.TRUE);
        comboColumn.addEntry("Nein", Boolean.FALSE);
    }

    /**
     * There is no blank entry, so one of the two texts is always the choice.
     */
    public static void addSpecialIncomeOptions(ComboColumn comboColumn) {
        comboColumn.addEntry("Gewerbem\u00e4ssiger Liegenschaftenhandel");
        comboColumn.addEntry("Gratisaktien");
    }

    /**
     * "SZ" is listed first, ahead of the other cantons, and "Ausl." is the last item.
     */
    public static void addCantonItems(JComboBox cb) {
        cb.addItem("SZ");
        cb.addItem("AG");
        cb.addItem("AI");
        cb.addItem("AR");
        cb.addItem("BE");
        cb.addItem("BL");
        cb.addItem("BS");
        cb.addItem("FR");
        cb.addItem("GE");
        cb.addItem("GL");
        cb.addItem("GR");
        cb.addItem("JU");
        cb.addItem("LU");
        cb.addItem("NE");
        cb.addItem("NW");
        cb.addItem("OW");
        cb.addItem("SG");
        cb.addItem("SH");
        cb.addItem("SO");
        cb.addItem("TG");
        cb.addItem("TI");
        cb.addItem("UR");
        cb.addItem("VD");
        cb.addItem("VS");
        cb.addItem("ZH");
        cb.addItem("ZG");
        cb.addItem("Ausl.");
    }

    public static void addReligionOptions(ComboColumn comboColumn) {
        comboColumn.addEntry(" ");
        comboColumn.addEntry("R\u00f6m.-kath.");
        comboColumn.addEntry("Reformiert");
        comboColumn.addEntry("Andere");
        comboColumn.addEntry("Keine");
    }

    public static void addReligionItems(JComboBox cb) {
        cb.addItem(" ");
        cb.addItem("R\u00f6m.-kath.");
        cb.addItem("Reformiert");
        cb.addItem("Andere");
        cb.addItem("Keine");
    }

    public static void addVehicleOptions(ComboColumn comboColumn) {
        comboColumn.addEntry(" ");
        comboColumn.addEntry("Auto");
        comboColumn.addEntry("Motorrad");
    }

    /**
     * The percent lists hold plain digit strings without a "%" sign. They are the kind of text
     * `getNumericValue` hands to the percent parser.
     */
    public static void addPercentOptions(ComboColumn comboColumn) {
        comboColumn.addEntry("100");
        comboColumn.addEntry("40");
    }

    public static void addPercentWithZeroOptions(ComboColumn comboColumn) {
        comboColumn.addEntry("100");
        comboColumn.addEntry("40");
        comboColumn.addEntry("0");
    }

    public static void addPercentPairOptions(ComboColumn comboColumn) {
        comboColumn.addEntry("100");
        comboColumn.addEntry("0");
    }

    public static void addPercentItems(JComboBox cb) {
        cb.addItem("100");
        cb.addItem("40");
    }

    /**
     * The items are whatever objects the enumeration from `TaxBase.listCommunes` yields for the
     * named XML resource, added unchanged and in enumeration order. The combo's item type
     * therefore depends on that result, not on `String`.
     */
    public static void addMunicipalityItems(JComboBox cb) {
        Enumeration e = new TaxBase().listCommunes("gemeinden_sz_2003.xml").elements();
        while (e.hasMoreElements()) { 
            Object o = e.nextElement();
            cb.addItem(o); 
        }
    }

    /**
     * A fixed list of 30 municipality names in alphabetical order. It does not read the XML
     * resource that `addMunicipalityItems` uses.
     */
    public static void addSchwyzMunicipalityItems(JComboBox cb) {
        cb.addItem("Alpthal");
        cb.addItem("Altendorf");
        cb.addItem("Arth");
        cb.addItem("Einsiedeln");
        cb.addItem("Feusisberg");
        cb.addItem("Freienbach");
        cb.addItem("Galgenen");
        cb.addItem("Gersau");
        cb.addItem("Illgau");
        cb.addItem("Ingenbohl");
        cb.addItem("Innerthal");
        cb.addItem("K\u00fcssnacht");
        cb.addItem("Lachen");
        cb.addItem("Lauerz");
        cb.addItem("Morschach");
        cb.addItem("Muotathal");
        cb.addItem("Oberiberg");
        cb.addItem("Reichenburg");
        cb.addItem("Riemenstalden");
        cb.addItem("Rothenthurm");
        cb.addItem("Sattel");
        cb.addItem("Sch\u00fcbelbach");
        cb.addItem("Schwyz");
        cb.addItem("Steinen");
        cb.addItem("Steinerberg");
        cb.addItem("Tuggen");
        cb.addItem("Unteriberg");
        cb.addItem("Vorderthal");
        cb.addItem("Wangen");
        cb.addItem("Wollerau");
    }

    public static void addEightyPercentOptions(ComboColumn comboColumn) {
        comboColumn.addEntry("100");
        comboColumn.addEntry("80");
        comboColumn.addEntry("60");
    }

    public static void addEightyPercentItems(JComboBox cb) {
        cb.addItem("100");
        cb.addItem("80");
        cb.addItem("60");
    }

    /**
     * Splits each entry at its first blank: the text before it becomes the stored code and the
     * rest becomes the displayed label. For example, "FG Festgeld (Callgeld)" becomes
     * `addEntry("Festgeld (Callgeld)", "FG")`. Later blanks stay inside the label. Entries go in
     * table order, so the model order follows the array.
     */
    public static void fillAssetTypeModel(IFStaticComboModel comboModel){
        String currentLabel;
        String currentCode;
        for (int i=0; i<assetTypeLabels.length; i++){
            currentLabel=assetTypeLabels[i];
            currentCode = currentLabel.substring(0, currentLabel.indexOf(" "));
            // `currentCode.length()+1` skips the code and the single separating blank, so the
            // label starts at its first real character.
            comboModel.addEntry(currentLabel.substring(currentCode.length()+1), currentCode);
        }
    }
    
    /**
     * Same split as `fillAssetTypeModel`, applied to the ownership table: "U Unverteilte
     * Erbschaft" gives label "Unverteilte Erbschaft" with code "U".
     */
    public static void fillOwnershipTypeModel(IFStaticComboModel comboModel){
        String currentLabel;
        String currentCode;
        for (int i=0; i<ownershipTypeLabels.length; i++){
            currentLabel=ownershipTypeLabels[i];
            currentCode = currentLabel.substring(0, currentLabel.indexOf(" "));
            comboModel.addEntry(currentLabel.substring(currentCode.length()+1), currentCode);
        }
    }

    
    public static void addLetterItems(JComboBox cb) {
        cb.addItem("A");
        cb.addItem("B");
    }

    
    /**
     * Adds an empty entry first, then every integer from `min` to `max` inclusive. Values below 10
     * get a leading zero, so `min` 1 and `max` 12 give "", "01" through "09", then "10" to "12".
     * If `min` is greater than `max`, only the empty entry is added.
     */
    public static void addNumberRangeOptions(ComboColumn comboColumn, int min, int max){  
        comboColumn.addEntry("");
        for (int i=min; i<=max; i++){
            comboColumn.addEntry((i<10?"0":"")+i);
        }
    }
    
    /**
     * Combo-box twin of `addNumberRangeOptions`, with the same empty first item and the same zero
     * padding.
     */
    public static void addNumberRangeItems(JComboBox cb, int min, int max) {
        cb.addItem("");
        for (int i=min; i<=max; i++){
            cb.addItem((i<10?"0":"")+i);
        }
    }

    public static void addPaymentFrequencyItems(JComboBox cb){
        cb.addItem("pro Monat");
        cb.addItem("alle 2 Monate");
        cb.addItem("viertelj\u00e4hrlich");
        cb.addItem("halbj\u00e4hrlich");
        cb.addItem("j\u00e4hrlich");
    }

    public static void addMaritalStatusItems(JComboBox cb) {
        cb.addItem(" ");
        cb.addItem("Ledig");
        cb.addItem("Verheiratet");
        cb.addItem("Verwitwet");
        cb.addItem("Getrennt");
        cb.addItem("Geschieden");
    }

    /**
     * Adds the two public label constants defined at the end of the class, so a caller can compare
     * the selected item against the same constant.
     */
    public static void addRentalValueItems(IFComboBox combo) {
        combo.addItem(nonAgriculturalRentalValueLabel);
        combo.addItem(agriculturalRentalValueLabel);
    }
    
    public static void addUsufructItems(IFComboBox combo) {
        combo.addItem(nonAgriculturalUsufructLabel);
        combo.addItem(agriculturalUsufructLabel);
    }

    /**
     * Casts the combo's value to `String` (any other type throws a `ClassCastException`), passes
     * it to `OpParseString.parsePercent` and casts that result to `Number`. It is meant for combos
     * filled from the digit-only percent lists.
     */
    public static Number getNumericValue(IFComboBox combo) {
        String text = (String) combo.getValue();
        return (Number) OpParseString.parsePercent(text);
    }
    
    /**
     * Replaces the combo's model. The first entry stores the same text it shows, while the second
     * shows a long description but stores the short value "Mietaufwand Erfolgsrechnung".
     */
    public static void addRentExpenseItems(IFComboBox combo) {
        IFStaticComboModel model = new IFStaticComboModel();
        model.addEntry("Untermiete", "Untermiete");
        model.addEntry("Der Erfolgsrechnung belasteter Mietaufwand des eigenen Gesch\u00e4fts", "Mietaufwand Erfolgsrechnung");
        combo.setStaticModel(model);
    }
    
    /**
     * Linear search using `item.equals(getItemAt(i))`. The loop condition stops at the first
     * match, so with duplicates the lowest index wins. The method returns -1 when the combo or the
     * item is null, or when nothing matches.
     */
    public static int indexOfItem(IFComboBox combo, String item) {
        int indexOfItem = -1;
        if (combo != null && item != null) {
            for(int i = 0; i < combo.getItemCount() && indexOfItem == -1; i++) {
                if (item.equals(combo.getItemAt(i))) {
                    indexOfItem = i;
                }
            }
            return indexOfItem;
        }
        return indexOfItem;
    }
    
    /**
     * Compares the whole text after the first blank, exactly and case-sensitively, so
     * "Obligationen" gives "OB" and "Kassenobligationen" gives "KO", with neither matching the
     * other. Returns null if no label matches.
     */
    public static String findAssetCodeByName(String name){
        for (int i=0; i<assetTypeLabels.length; i++){
            if (assetTypeLabels[i].substring(assetTypeLabels[i].indexOf(" ")+1, assetTypeLabels[i].length()).equals(name)){
                return assetTypeLabels[i].substring(0, assetTypeLabels[i].indexOf(" "));
            }
        }
        return null;
    }
    
    /**
     * Reverse lookup: the code before the first blank must equal the argument exactly. For
     * example, "DV" returns "Steuerauszug / Depotverz." and an unknown code returns null.
     */
    public static String findAssetNameByCode(String code){
        for (int i=0; i<assetTypeLabels.length; i++){
            if (assetTypeLabels[i].substring(0, assetTypeLabels[i].indexOf(" ")).equals(code)){
                return assetTypeLabels[i].substring(assetTypeLabels[i].indexOf(" ")+1, assetTypeLabels[i].length());
            }
        }
        return null;
    }
    
    /**
     * Ownership-table version of the name-to-code lookup, with the same exact match after the
     * first blank and null when nothing matches.
     */
    public static String findOwnershipCodeByName(String name){
        for (int i=0; i<ownershipTypeLabels.length; i++){
            if (ownershipTypeLabels[i].substring(ownershipTypeLabels[i].indexOf(" ")+1).equals(name)){
                return ownershipTypeLabels[i].substring(0, ownershipTypeLabels[i].indexOf(" "));
            }
        }
        return null;
    }
    
    /**
     * "S" returns "Schenkung/Erbschaft". Codes are single letters and compared case-sensitively,
     * so "s" returns null.
     */
    public static String findOwnershipNameByCode(String code){
        for (int i=0; i<ownershipTypeLabels.length; i++){
            if (ownershipTypeLabels[i].substring(0, ownershipTypeLabels[i].indexOf(" ")).equals(code)){
                return ownershipTypeLabels[i].substring(ownershipTypeLabels[i].indexOf(" ")+1);
            }
        }
        return null;
    }
    
    /**
     * Public label texts with their rate in parentheses. The rental-value and usufruct constants
     * are the exact items that `addRentalValueItems` and `addUsufructItems` add.
     */
    public static final String nonAgriculturalPropertyLabel = "Nicht landwirtschaftlich gesch\u00e4tzte Liegenschaften (5%)";
    public static final String agriculturalPropertyLabel = "Landwirtschaftlich gesch\u00e4tzte Liegenschaften (0%)";
    public static final String nonAgriculturalRentalValueLabel = "Nichtlandwirtschaftlicher Eigenmietwert (5 %)";
    public static final String agriculturalRentalValueLabel = "Landwirtschaftlicher Eigenmietwert (0 %)";
    public static final String nonAgriculturalUsufructLabel = "Nichtlandwirtschaftliches Wohnrecht (5 %)";
    public static final String agriculturalUsufructLabel = "Landwirtschaftliches Wohnrecht (0 %)";


}
