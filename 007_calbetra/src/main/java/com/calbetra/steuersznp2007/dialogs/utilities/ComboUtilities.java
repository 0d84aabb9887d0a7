package com.calbetra.steuersznp2007.dialogs.utilities;

import com.calbetra.tax.TaxBase;
import com.calbetra.steuersznp2008.model.OpParseString;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.LookupColumn;

import java.util.Enumeration;

import javax.swing.JComboBox;

/**
 * Holds static methods for loading data into combo boxes.
 */
public class ComboUtilities {

    /**
     * Each entry must hold a space after the code, or the parsing methods below throw on substring
     * with index -1.
     */
    private static final String[] ACCOUNT_TYPES = {
            "AK Aktien",
            "AF Anlagefonds",
            "EG Anteile an StWE-Gemeinsch.",
            "AS Anteilschein",
            "DA Darlehen",
            "DF Derivative Finanzprodukte",
            "FG Festgeld (Callgeld)",
            "GS Genusscheine",
            "GF Grabfonds",
            "KO Kassenobligationen",
            "KK Kontokorrent",
            "LK Liegenschaftskonto",
            "OB Obligationen",
            "OP Optionen",
            "PS Partizipationsscheine",
            "PC Postkonto",
            "PK Privatkonto",
            "SK Sparkonto (Sparheft)",
            "SP Sparplan",
            "DV Steuerauszug / Depotverz.",
            "ST Stammanteil GmbH",
            "PA Privilegierte Dividendenbest. AG",
            "PG Privilegierte Dividendenbest. GmbH",
            "UE Übrige Guthaben"};
    private static final String[] ASSET_TYPES = {
            "P Privatvermögen",
            "N Nutzniessungsvermögen",
            "S Schenkung",
            "U Unverteilte Erbschaft",
            "G Geschäftsvermögen"};

    public static final String NON_AGRICULTURAL_PROPERTY = "Nicht landwirtschaftlich geschätzte Liegenschaften (5%)";
    public static final String AGRICULTURAL_PROPERTY = "Landwirtschaftlich geschätzte Liegenschaften (0%)";

    /**
     * Fills the combo box as 'Geschlecht' with the values 'Ehemann/Alleinstehende(r)' and 'Ehefrau'
     * if wife is included.
     *
     * @param combo The combo to fill.
     */

    public static void fillGenderCombo(IFComboBox combo, boolean wifeIncluded) {

        // The husband entry is always present; the wife entry is added only when wifeIncluded is
        // true.
        IFStaticComboModel comboModel = new IFStaticComboModel();
        // Names are read from DialogUtilities, so they reflect the last loadSpouseInfo call.
        comboModel.addEntry(DialogUtilities.getHusbandName(), DialogUtilities.HUSBAND);
        if (wifeIncluded)
            comboModel.addEntry(DialogUtilities.getWifeName(), DialogUtilities.WIFE);
        combo.setStaticModel(comboModel);
    }

    /**
     * Fills a lookup column with the values 'Ehemann/Alleinstehende(r)' and 'Ehefrau'
     * if wife is included.
     *
     * @param column The column to fill.
     */

    public static void fillGenderChoices(LookupColumn column, boolean wifeIncluded) {

        column.putLookupValue(DialogUtilities.getHusbandName(), DialogUtilities.HUSBAND);
        if (wifeIncluded)
            column.putLookupValue(DialogUtilities.getWifeName(), DialogUtilities.WIFE);
    }

    /**
     * Puts the first two years into the the combo box.
     *
     * @param combo The combo to fill.
     */

    public static void fillYearCombo(IFComboBox combo, boolean addBlank) {
        if (addBlank)
            combo.addItem(" ");
        combo.addItem("2006");
        combo.addItem("2007");
    }

    /**
     * Puts the first two years into the the combo box.
     *
     * @param column The lookup column to fill.
     */

    public static void fillYearChoices(LookupColumn column) {
        column.addLookupValue(" ");
        column.addLookupValue("2006");
        column.addLookupValue("2007");
    }

    /**
     * Fills a combo box with the values 'Ja' and 'Nein'.
     *
     * @param combo The combo box.
     */

    public static void fillYesNoCombo(JComboBox combo) {
        combo.addItem("Ja");
        combo.addItem("Nein");
    }

    /**
     * Fills a lookup column with the values ' ', 'Ja' and 'Nein'
     *
     * @param column The lookup column.
     */

    public static void fillYesNoChoices(LookupColumn column) {
        column.addLookupValue(" ");
        column.addLookupValue("Ja");
        column.addLookupValue("Nein");
    }

    /**
     * Fills a combo box for a column chooser with the values
     * 'Gewerbemässiger Liegenschaftenhandel' and 'Gratisaktien'.
     *
     * @param column The lookup column.
     */

    public static void fillBusinessTypeChoices(LookupColumn column) {
        column.addLookupValue("Gewerbemässiger Liegenschaftenhandel");
        column.addLookupValue("Gratisaktien");
    }

    /**
     * Fills a combo with the available cantons.
     *
     * @param combo The combo box.
     */

    public static void fillCantonCombo(JComboBox combo) {
        combo.addItem("SZ");
        combo.addItem("AG");
        combo.addItem("AI");
        combo.addItem("AR");
        combo.addItem("BE");
        combo.addItem("BL");
        combo.addItem("BS");
        combo.addItem("FR");
        combo.addItem("GE");
        combo.addItem("GL");
        combo.addItem("GR");
        combo.addItem("JU");
        combo.addItem("LU");
        combo.addItem("NE");
        combo.addItem("NW");
        combo.addItem("OW");
        combo.addItem("SG");
        combo.addItem("SH");
        combo.addItem("SO");
        combo.addItem("TG");
        combo.addItem("TI");
        combo.addItem("UR");
        combo.addItem("VD");
        combo.addItem("VS");
        combo.addItem("ZH");
        combo.addItem("ZG");
    }

    /**
     * Fills a lookup column with the available religions
     */

    public static void fillReligionChoices(LookupColumn column) {
        column.addLookupValue(" ");
        column.addLookupValue("Röm.-kath.");
        column.addLookupValue("Reformiert");
        column.addLookupValue("Andere");
        column.addLookupValue("Keine");
    }

    /**
     * Fills a combo box with the available religions
     */

    public static void fillReligionCombo(JComboBox combo) {
        combo.addItem(" ");
        combo.addItem("Röm.-kath.");
        combo.addItem("Reformiert");
        combo.addItem("Andere");
        combo.addItem("Keine");
    }

    /**
     * Fills a column chooser with vehicle choices.
     */

    public static void fillVehicleChoices(LookupColumn column) {
        column.addLookupValue(" ");
        column.addLookupValue("Auto");
        column.addLookupValue("Motorrad");
    }

    /**
     * fills a lookup column with parent share choices
     */
    public static void fillShareChoices(LookupColumn column) {
        column.addLookupValue("100");
        column.addLookupValue("40");
    }

    public static void fillShareChoicesWithZero(LookupColumn column) {
        column.addLookupValue("100");
        column.addLookupValue("40");
        column.addLookupValue("0");
    }

    /**
     * fills a lookup column with parent share choices
     */
    public static void fillShortShareChoices(LookupColumn column) {
        column.addLookupValue("100");
        column.addLookupValue("0");
    }

    /**
     * Fills a combo box with parent share choices
     */
    public static void fillShareCombo(JComboBox combo) {
        combo.addItem("100");
        combo.addItem("40");
    }

    /**
     * Fills the combo with the municipalities of Schwyz.
     *
     * @param combo The combo box to fill.
     */

    public static void fillMunicipalityCombo(JComboBox combo) {

        TaxBase context = new TaxBase();
        // Items come from the XML table in the order its enumeration yields them.
        Enumeration municipalities = context.listCommunes("gemeinden_sz_2003.xml").elements();
        while (municipalities.hasMoreElements())
            combo.addItem(municipalities.nextElement());
    }

    /**
     * Fills the combo with the municipalities of Schwyz. Use the version
     * fillMunicipalityCombo because a XML table is used.
     *
     * @param combo The combo box to fill.
     */

    public static void fillSchwyzMunicipalityCombo(JComboBox combo) {
        combo.addItem("Alpthal");
        combo.addItem("Altendorf");
        combo.addItem("Arth");
        combo.addItem("Einsiedeln");
        combo.addItem("Feusisberg");
        combo.addItem("Freienbach");
        combo.addItem("Galgenen");
        combo.addItem("Gersau");
        combo.addItem("Illgau");
        combo.addItem("Ingenbohl");
        combo.addItem("Innerthal");
        combo.addItem("Küssnacht");
        combo.addItem("Lachen");
        combo.addItem("Lauerz");
        combo.addItem("Morschach");
        combo.addItem("Muotathal");
        combo.addItem("Oberiberg");
        combo.addItem("Reichenburg");
        combo.addItem("Riemenstalden");
        combo.addItem("Rothenthurm");
        combo.addItem("Sattel");
        combo.addItem("Schübelbach");
        combo.addItem("Schwyz");
        combo.addItem("Steinen");
        combo.addItem("Steinerberg");
        combo.addItem("Tuggen");
        combo.addItem("Unteriberg");
        combo.addItem("Vorderthal");
        combo.addItem("Wangen");
        combo.addItem("Wollerau");
    }

    /**
     * Fills a lookup column with the quota choices 100, 80 and 60.
     */
    public static void fillQuotaChoices(LookupColumn column) {
        column.addLookupValue("100");
        column.addLookupValue("80");
        column.addLookupValue("60");
    }

    public static void fillQuotaCombo(JComboBox combo) {
        combo.addItem("100");
        combo.addItem("80");
        combo.addItem("60");
    }

    /**
     * Fills the model with the account kinds. The value is the key
     * of the kind. The description is the caption.
     */
    public static void fillAccountTypeModel(IFStaticComboModel comboModel) {
        for (int i = 0; i < ACCOUNT_TYPES.length; i++) {
            String accountType = ACCOUNT_TYPES[i];
            // Each entry is "CODE Caption": the key is the text before the first space, the
            // caption everything after it, e.g. "AK Aktien" gives key "AK", caption "Aktien".
            String key = accountType.substring(0, accountType.indexOf(" "));
            String caption = accountType.substring(key.length() + 1);
            comboModel.addEntry(caption, key);
        }
    }

    /**
     * Fills the model with the asset kinds. The value is the key
     * of the kind. The description is the caption.
     */
    public static void fillAssetTypeModel(IFStaticComboModel comboModel) {
        for (int i = 0; i < ASSET_TYPES.length; i++) {
            String assetType = ASSET_TYPES[i];
            // Same split as for account types: "S Schenkung" gives key "S", caption "Schenkung".
            String key = assetType.substring(0, assetType.indexOf(" "));
            String caption = assetType.substring(key.length() + 1);
            comboModel.addEntry(caption, key);
        }
    }

    /**
     * Fills a combo box with the values 'A' and 'B'.
     *
     * @param combo The combo box to fill.
     */
    public static void fillAbCombo(JComboBox combo) {
        combo.addItem("A");
        combo.addItem("B");
    }

    /**
     * Fills a column with a range of values, prepending a zero if the number is less then 10.
     *
     * @param column The column to fill.
     * @param start  the start value.
     * @param end    the end value.
     */

    public static void fillRangeChoices(LookupColumn column, int start, int end) {
        // A blank entry always comes first; if start is greater than end, it is the only entry.
        column.addLookupValue("");
        for (int i = start; i <= end; i++)
            column.addLookupValue((i < 10 ? "0" : "") + i);
    }

    /**
     * Fills a column with a range of values, prepending a zero if the number is less then 10.
     *
     * @param combo The combo box to fill.
     * @param start the start value.
     * @param end   the end value.
     */

    public static void fillRangeCombo(JComboBox combo, int start, int end) {
        // Same rule as fillRangeChoices: a blank first, then zero-padded numbers.
        combo.addItem("");
        for (int i = start; i <= end; i++)
            combo.addItem((i < 10 ? "0" : "") + i);
    }

    /**
     * Fills a combo box with values for 'Pro monat' ... 'jährlich'
     *
     * @param combo The combo to fill.
     */
    public static void fillPaymentFrequencyCombo(JComboBox combo) {
        combo.addItem("pro Monat");
        combo.addItem("alle 2 Monate");
        combo.addItem("vierteljährlich");
        combo.addItem("halbjährlich");
        combo.addItem("jährlich");
    }

    /**
     * Fills a combo box as a marital status combo.
     */
    public static void fillMaritalStatusCombo(JComboBox combo) {
        combo.addItem(" ");
        combo.addItem("Ledig");
        combo.addItem("Verheiratet");
        combo.addItem("Verwitwet");
        combo.addItem("Getrennt");
        combo.addItem("Geschieden");
    }

    /**
     * Fills the property type combo box with the standard selection.
     */
    public static void fillPropertyTypeCombo(IFComboBox combo) {
        combo.addItem(NON_AGRICULTURAL_PROPERTY);
        combo.addItem(AGRICULTURAL_PROPERTY);
    }

    /**
     * Fills the property type combo box with the standard selection.
     */
    public static void fillPropertyTypeComboAgain(IFComboBox combo) {
        combo.addItem(NON_AGRICULTURAL_PROPERTY);
        combo.addItem(AGRICULTURAL_PROPERTY);
    }

    /**
     * Parses a number from a combo box.
     *
     * @param box The box to use.
     * @return The number.
     */
    public static Number getNumericValue(IFComboBox box) {
        // The selected value is cast to String, so the box must hold String values.
        String value = (String) box.getValue();
        return (Number) OpParseString.parsePercent(value);
    }

    /**
     * Fills a combo with rent types.
     * @param combo
     */
    public static void fillRentTypeCombo(IFComboBox combo) {
        IFStaticComboModel model = new IFStaticComboModel();
        // Each entry is (caption, key); the long caption maps to a shorter stored key.
        model.addEntry("Untermiete", "Untermiete");
        model.addEntry("Der Erfolgsrechnung belasteter Mietaufwand des eigenen Geschäfts",
                "Mietaufwand Erfolgsrechnung");
        combo.setStaticModel(model);
    }

    /**
     * Returns the index of an item in a combo box or -1 if not found.
     * @param comboBox
     * @param search
     * @return index
     */
    public static int indexOfItem(IFComboBox comboBox, String search) {
        int index = -1;
        // A null box or null search string yields -1 instead of an exception.
        if (comboBox != null && search != null) {
            int itemCount = comboBox.getItemCount();
            // The loop stops at the first match, so with duplicate items the lowest index is
            // returned.
            for (int i = 0; i < itemCount && index == -1; i++) {
                Object item = comboBox.getItemAt(i);
                // The search string is compared with equals, so non-String items never match.
                if (search.equals(item))
                    index = i;
            }
        }
        return index;
    }

    /**
     * Returns the account type code (abbreviation) for the name.
     * @param accountTypeName The name to search for.
     * @return The abbreviation.
     */
    public static String getAccountTypeCode(String accountTypeName) {
        for (int i = 0; i < ACCOUNT_TYPES.length; i++) {
            // The caption, not the code, is compared here; a name matching no entry returns null.
            String code = ACCOUNT_TYPES[i].substring(ACCOUNT_TYPES[i].indexOf(" ") + 1, ACCOUNT_TYPES[i].length());
            if (code.equals(accountTypeName))
                return ACCOUNT_TYPES[i].substring(0, ACCOUNT_TYPES[i].indexOf(" "));
        }
        return null;
    }

    /**
     * Returns the account type name (description) for the code.
     * @param accountTypeCode The code to search for.
     * @return The description.
     */
    public static String getAccountTypeName(String accountTypeCode) {
        for (int i = 0; i < ACCOUNT_TYPES.length; i++) {
            // The lookup goes by exact code, and the first match wins; an unknown or null code
            // returns null.
            if (ACCOUNT_TYPES[i].substring(0, ACCOUNT_TYPES[i].indexOf(" ")).equals(accountTypeCode))
                return ACCOUNT_TYPES[i].substring(ACCOUNT_TYPES[i].indexOf(" ") + 1, ACCOUNT_TYPES[i].length());
        }
        return null;
    }

    /**
     * Returns the asset type code (abbreviation).
     * @param assetTypeName The name to search for.
     * @return The abbreviation, or null if not found.
     */
    public static String getAssetTypeCode(String assetTypeName) {
        for (int i = 0; i < ASSET_TYPES.length; i++) {
            // The caption is compared with the whole name; no trimming or case folding is done.
            String code = ASSET_TYPES[i].substring(ASSET_TYPES[i].indexOf(" ") + 1);
            if (code.equals(assetTypeName))
                return ASSET_TYPES[i].substring(0, ASSET_TYPES[i].indexOf(" "));
        }
        return null;
    }

    /**
     * Returns the asset type name (description).
     * @param assetTypeCode The code to search for.
     * @return The description, or null if not found.
     */
    public static String getAssetTypeName(String assetTypeCode) {
        for (int i = 0; i < ASSET_TYPES.length; i++) {
            if (ASSET_TYPES[i].substring(0, ASSET_TYPES[i].indexOf(" ")).equals(assetTypeCode))
                return ASSET_TYPES[i].substring(ASSET_TYPES[i].indexOf(" ") + 1);
        }
        return null;
    }
}
