/*
 * Supplies fixed option lists to combo boxes and table combo columns, and converts asset and
 * ownership codes to and from their descriptions. All methods are static, and the only state is
 * constant arrays. Most lists come in two forms: a fill method for a JComboBox or IFComboBox and
 * an add method for a ComboColumn. Their blank entries can differ, for example "" in
 * fillYesNoCombo and " " in addYesNoOptions. The asset and ownership arrays store "CODE
 * description" text, and every method that reads them splits it at the first space.
 */
package com.calbetra.steuersznp2010.dialogs.utilities;

import com.calbetra.r.tax.FederalTaxCalculator;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SZAutoCompleteModel;
import com.calbetra.steuersznp2010.model.OpParseString;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.table.ComboColumn;

import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JComboBox;

public class ComboUtilities {
    /**
     * Each entry is a code, one space, then a description that may itself contain spaces; "FG
     * Festgeld (Callgeld) / Termingeld" splits into FG and "Festgeld (Callgeld) / Termingeld". An
     * entry with no space would make the substring calls throw.
     */
    private static final String[] ASSET_TYPES = new String[] { "AK Aktien", "AF Anlagefonds", "EG Anteile an StWE-Gemeinsch.",
            "AS Anteilschein", "DA Darlehen", "DF Derivative Finanzprodukte", "FG Festgeld (Callgeld) / Termingeld",
            "GS Genussscheine", "GF Grabfonds", "KO Kassenobligationen", "KK Kontokorrent", "LK Liegenschaftskonto",
            "OB Obligationen", "OP Optionen", "PS Partizipationsscheine", "PC Postkonto", "PK Privatkonto",
            "SK Sparkonto (Sparheft)", "SP Sparplan", "DV Steuerauszug / Depotverz.", "ST Stammanteil GmbH",
            "TB Teilbesteuerung Beteiligungsertr\u00e4ge", "UE \u00dcbrige Guthaben" };

    /**
     * Uses the same "CODE description" format with one-letter codes; for example, "U Unverteilte
     * Erbschaft" gives code U.
     */
    private static final String[] OWNERSHIP_TYPES = new String[] { "P Privatverm\u00f6gen", "N Nutzniessungsverm\u00f6gen",
            "S Schenkung/Erbschaft", "U Unverteilte Erbschaft", "G Gesch\u00e4ftsverm\u00f6gen" };

    /**
     * Items appear in array order, so SZ comes first and "Ausl." comes last.
     */
    private static final String[] CANTON_CODES = new String[] { "SZ", "AG", "AI", "AR", "BE", "BL", "BS", "FR", "GE", "GL", "GR",
            "JU", "LU", "NE", "NW", "OW", "SG", "SH", "SO", "TG", "TI", "UR", "VD", "VS", "ZH", "ZG", "Ausl." };

    /**
     * This one list feeds the plain combo, the table column and the autocomplete model.
     */
    private static final String[] SCHWYZ_MUNICIPALITIES = new String[] { "Alpthal", "Altendorf", "Arth", "Einsiedeln", "Feusisberg",
            "Freienbach", "Galgenen", "Gersau", "Illgau", "Ingenbohl", "Innerthal", "K\u00fcssnacht", "Lachen", "Lauerz", "Morschach",
            "Muotathal", "Oberiberg", "Reichenburg", "Riemenstalden", "Rothenthurm", "Sattel", "Sch\u00fcbelbach", "Schwyz",
            "Steinen", "Steinerberg", "Tuggen", "Unteriberg", "Vorderthal", "Wangen", "Wollerau" };

    /**
     * These labels are public constants, but fillRentalValueCombo and fillUsufructCombo repeat the
     * rental value and usufruct texts as literals, so editing a constant does not change those
     * combos.
     */
    public static final String PROPERTY_NON_AGRICULTURAL = "Nicht landwirtschaftlich gesch\u00e4tzte Liegenschaften (5%)";
    public static final String PROPERTY_AGRICULTURAL = "Landwirtschaftlich gesch\u00e4tzte Liegenschaften (0%)";
    public static final String RENTAL_VALUE_NON_AGRICULTURAL = "Nichtlandwirtschaftlicher Eigenmietwert (5 %)";
    public static final String RENTAL_VALUE_AGRICULTURAL = "Landwirtschaftlicher Eigenmietwert (0 %)";
    public static final String USUFRUCT_NON_AGRICULTURAL = "Nichtlandwirtschaftliches Wohnrecht (5 %)";
    public static final String USUFRUCT_AGRICULTURAL = "Landwirtschaftliches Wohnrecht (5 %)";

    /**
     * Builds a new static model with the husband's name stored as HUSBAND and, if requested, the
     * wife's name as WIFE, then installs it with setBaseModel. The names are read from
     * DialogUtilities on each call.
     */
    public static void fillSpouseCombo(IFComboBox comboBox, boolean includeWife) {
        IFStaticComboModel comboModel = new IFStaticComboModel();
        comboModel.addEntry(DialogUtilities.getHusbandName(), "HUSBAND");
        if (includeWife) {
            comboModel.addEntry(DialogUtilities.getWifeName(), "WIFE");
        }
        comboBox.setBaseModel(comboModel);
    }

    /**
     * Unlike fillSpouseCombo, appends the entries to the existing column instead of installing a
     * new model.
     */
    public static void addSpouseOptions(ComboColumn comboColumn, boolean includeWife) {
        comboColumn.addItem(DialogUtilities.getHusbandName(), "HUSBAND");
        if (includeWife) {
            comboColumn.addItem(DialogUtilities.getWifeName(), "WIFE");
        }
    }

    /**
     * Appends to whatever the combo already holds; the optional blank is a single space.
     */
    public static void fillYearCombo(IFComboBox comboBox, boolean includeBlank) {
        if (includeBlank) {
            comboBox.addItem(" ");
        }
        comboBox.addItem("2009");
        comboBox.addItem("2010");
    }

    public static void addYearOptions(ComboColumn comboColumn) {
        comboColumn.addItem(" ");
        comboColumn.addItem("2009");
        comboColumn.addItem("2010");
    }

    public static void fillYesNoCombo(JComboBox comboBox) {
        comboBox.addItem("");
        comboBox.addItem("Ja");
        comboBox.addItem("Nein");
    }

    public static void addYesNoOptions(ComboColumn comboColumn) {
        comboColumn.addItem(" ");
        comboColumn.addItem("Ja");
        comboColumn.addItem("Nein");
    }

    /**
     * Pairs each label with a value: the blank with null, Ja with Boolean.TRUE and Nein with
     * Boolean.FALSE, instead of using the label texts.
     */
    public static void addYesNoValues(ComboColumn comboColumn) {
        comboColumn.addItem(" ", null);
        comboColumn.addItem("Ja", Boolean.TRUE);
        comboColumn.addItem("Nein", Boolean.FALSE);
    }

    public static void addSpecialIncomeTypes(ComboColumn comboColumn) {
        comboColumn.addItem("Gewerbem\u00e4ssiger Liegenschaftenhandel");
        comboColumn.addItem("Gratisaktien");
    }

    public static void fillCantonCombo(JComboBox comboBox) {
        for (int i = 0; i < CANTON_CODES.length; i++) {
            comboBox.addItem(CANTON_CODES[i]);
        }
    }

    public static void addCantonOptions(ComboColumn comboColumn) {
        for (int i = 0; i < CANTON_CODES.length; i++) {
            comboColumn.addItem(CANTON_CODES[i]);
        }
    }

    public static void addReligionOptions(ComboColumn comboColumn) {
        comboColumn.addItem(" ");
        comboColumn.addItem("R\u00f6m.-kath.");
        comboColumn.addItem("Reformiert");
        comboColumn.addItem("Andere");
        comboColumn.addItem("Keine");
    }

    public static void fillReligionCombo(JComboBox comboBox) {
        comboBox.addItem(" ");
        comboBox.addItem("R\u00f6m.-kath.");
        comboBox.addItem("Reformiert");
        comboBox.addItem("Andere");
        comboBox.addItem("Keine");
    }

    public static void addVehicleOptions(ComboColumn comboColumn) {
        comboColumn.addItem(" ");
        comboColumn.addItem("Auto");
        comboColumn.addItem("Motorrad");
    }

    public static void addPercentOptions100And40(ComboColumn comboColumn) {
        comboColumn.addItem("100");
        comboColumn.addItem("40");
    }

    public static void addPercentOptions100And40And0(ComboColumn comboColumn) {
        comboColumn.addItem("100");
        comboColumn.addItem("40");
        comboColumn.addItem("0");
    }

    public static void addPercentOptions100And0(ComboColumn comboColumn) {
        comboColumn.addItem("100");
        comboColumn.addItem("0");
    }

    public static void fillPercentCombo100And40(JComboBox comboBox) {
        comboBox.addItem("100");
        comboBox.addItem("40");
    }

    /**
     * Reads the commune list from gemeinden_sz_2003.xml through a new FederalTaxCalculator on
     * every call and appends its elements in enumeration order; it does not use the
     * SCHWYZ_MUNICIPALITIES array.
     */
    public static void fillMunicipalityCombo(JComboBox comboBox) {
        Enumeration municipalities = new FederalTaxCalculator().listCommunes("gemeinden_sz_2003.xml").elements();
        while (municipalities.hasMoreElements()) {
            comboBox.addItem(municipalities.nextElement());
        }
    }

    public static void fillSchwyzMunicipalityCombo(JComboBox comboBox) {
        for (int i = 0; i < SCHWYZ_MUNICIPALITIES.length; i++) {
            comboBox.addItem(SCHWYZ_MUNICIPALITIES[i]);
        }
    }

    public static void addSchwyzMunicipalityOptions(ComboColumn comboColumn) {
        for (int i = 0; i < SCHWYZ_MUNICIPALITIES.length; i++) {
            comboColumn.addItem(SCHWYZ_MUNICIPALITIES[i]);
        }
    }

    public static void fillSchwyzAutoComplete(SZAutoCompleteModel model) {
        // Registers the municipality names under key SZ. Arrays.asList wraps the constant array
        // itself, so the model gets a fixed-size list backed by it.
        model.setEntries("SZ", Arrays.asList(SCHWYZ_MUNICIPALITIES));
    }

    public static void addPercentOptions100And80And60(ComboColumn comboColumn) {
        comboColumn.addItem("100");
        comboColumn.addItem("80");
        comboColumn.addItem("60");
    }

    public static void fillPercentCombo100And80And60(JComboBox comboBox) {
        comboBox.addItem("100");
        comboBox.addItem("80");
        comboBox.addItem("60");
    }

    /**
     * For each entry, the code is the text before the first space and the label is the rest, and
     * the label is added with the code as its value. For example, "DV Steuerauszug / Depotverz."
     * becomes label "Steuerauszug / Depotverz." with value DV.
     */
    public static void addAssetTypes(IFStaticComboModel comboModel) {
        for (int i = 0; i < ASSET_TYPES.length; i++) {
            final String assetTypeLabel = ASSET_TYPES[i];
            final String assetTypeCode = assetTypeLabel.substring(0, assetTypeLabel.indexOf(" "));
            comboModel.addEntry(assetTypeLabel.substring(assetTypeCode.length() + 1), assetTypeCode);
        }
    }

    /**
     * Applies the same split to ownership types; "P Privatvermögen" gives label Privatvermögen and
     * value P.
     */
    public static void addOwnershipTypes(IFStaticComboModel comboModel) {
        for (int i = 0; i < OWNERSHIP_TYPES.length; i++) {
            final String ownershipTypeLabel = OWNERSHIP_TYPES[i];
            final String ownershipTypeCode = ownershipTypeLabel.substring(0, ownershipTypeLabel.indexOf(" "));
            comboModel.addEntry(ownershipTypeLabel.substring(ownershipTypeCode.length() + 1), ownershipTypeCode);
        }
    }

    public static void fillAbCombo(JComboBox comboBox) {
        comboBox.addItem("A");
        comboBox.addItem("B");
    }

    /**
     * Adds an empty item, then every number from start to end inclusive, with a leading zero below
     * 10; start 8 and end 11 give "", "08", "09", "10", "11". If start exceeds end, only the empty
     * item is added.
     */
    public static void addNumberRange(ComboColumn comboColumn, int start, int end) {
        comboColumn.addItem("");
        for (int i = start; i <= end; i++) {
            comboColumn.addItem(String.valueOf(i < 10 ? "0" : "") + i);
        }
    }

    /**
     * Adds the same sequence as addNumberRange, for a plain combo box.
     */
    public static void fillNumberRange(JComboBox comboBox, int start, int end) {
        comboBox.addItem("");
        for (int i = start; i <= end; i++) {
            comboBox.addItem(String.valueOf(i < 10 ? "0" : "") + i);
        }
    }

    public static void fillPaymentFrequencyCombo(JComboBox comboBox) {
        comboBox.addItem("pro Monat");
        comboBox.addItem("alle 2 Monate");
        comboBox.addItem("viertelj\u00e4hrlich");
        comboBox.addItem("halbj\u00e4hrlich");
        comboBox.addItem("j\u00e4hrlich");
    }

    public static void fillMaritalStatusCombo(JComboBox comboBox) {
        comboBox.addItem(" ");
        comboBox.addItem("Ledig");
        comboBox.addItem("Verheiratet");
        comboBox.addItem("Verwitwet");
        comboBox.addItem("Getrennt");
        comboBox.addItem("Geschieden");
    }

    public static void fillRentalValueCombo(IFComboBox comboBox) {
        comboBox.addItem("Nichtlandwirtschaftlicher Eigenmietwert (5 %)");
        comboBox.addItem("Landwirtschaftlicher Eigenmietwert (0 %)");
    }

    public static void fillUsufructCombo(IFComboBox comboBox) {
        comboBox.addItem("Nichtlandwirtschaftliches Wohnrecht (5 %)");
        comboBox.addItem("Landwirtschaftliches Wohnrecht (5 %)");
    }

    /**
     * Casts the combo's current value to String, parses it with OpParseString.parsePercentString
     * and casts the result to Number. A non-String value or a non-Number result throws
     * ClassCastException.
     */
    public static Number getSelectedNumber(IFComboBox comboBox) {
        return (Number) OpParseString.parsePercentString((String) comboBox.getValue());
    }

    /**
     * The long business-rent label is stored under the shorter value "Mietaufwand
     * Erfolgsrechnung"; the other two entries use their label as the value.
     */
    public static void fillRentalExpenseCombo(IFComboBox comboBox) {
        IFStaticComboModel model = new IFStaticComboModel();
        model.addEntry("Untermiete", "Untermiete");
        model.addEntry("Fotovoltaikanlage", "Fotovoltaikanlage");
        model.addEntry("Der Erfolgsrechnung belasteter Mietaufwand des eigenen Gesch\u00e4fts", "Mietaufwand Erfolgsrechnung");
        comboBox.setBaseModel(model);
    }

    /**
     * Scans from index 0 and stops at the first item equal to text, so duplicates give the lowest
     * index; for example, "Ja" among " ", "Ja", "Nein" gives 1. A null combo, null text or no
     * match returns -1.
     */
    public static int indexOfItem(IFComboBox comboBox, String text) {
        int selectedIndex = -1;

        if ((comboBox != null) && (text != null)) {
            for (int i = 0; (i < comboBox.getItemCount()) && (selectedIndex == -1); i++) {
                if (text.equals(comboBox.getItemAt(i))) {
                    selectedIndex = i;
                }
            }
        }

        return selectedIndex;
    }

    /**
     * Linear search comparing the text after the first space exactly, case included; "Sparplan"
     * gives SP. An unknown or null description returns null, since equals(null) is false.
     */
    public static String descriptionToAssetCode(String assetDescription) {
        for (int i = 0; i < ASSET_TYPES.length; i++) {
            if (ASSET_TYPES[i].substring(ASSET_TYPES[i].indexOf(" ") + 1, ASSET_TYPES[i].length()).equals(assetDescription)) {
                return ASSET_TYPES[i].substring(0, ASSET_TYPES[i].indexOf(" "));
            }
        }

        return null;
    }

    /**
     * Reverses descriptionToAssetCode: "KK" gives "Kontokorrent", and an unknown or null code
     * gives null.
     */
    public static String assetCodeToDescription(String assetCode) {
        for (int i = 0; i < ASSET_TYPES.length; i++) {
            if (ASSET_TYPES[i].substring(0, ASSET_TYPES[i].indexOf(" ")).equals(assetCode)) {
                return ASSET_TYPES[i].substring(ASSET_TYPES[i].indexOf(" ") + 1, ASSET_TYPES[i].length());
            }
        }

        return null;
    }

    /**
     * Works like descriptionToAssetCode for ownership: "Geschäftsvermögen" gives G, or null when
     * no description matches.
     */
    public static String ownershipDescriptionToCode(String ownershipDescription) {
        for (int i = 0; i < OWNERSHIP_TYPES.length; i++) {
            if (OWNERSHIP_TYPES[i].substring(OWNERSHIP_TYPES[i].indexOf(" ") + 1).equals(ownershipDescription)) {
                return OWNERSHIP_TYPES[i].substring(0, OWNERSHIP_TYPES[i].indexOf(" "));
            }
        }

        return null;
    }

    /**
     * Returns the description after the first space for a matching code, such as
     * Nutzniessungsvermögen for N, or null when no code matches.
     */
    public static String ownershipCodeToDescription(String ownershipCode) {
        for (int i = 0; i < OWNERSHIP_TYPES.length; i++) {
            if (OWNERSHIP_TYPES[i].substring(0, OWNERSHIP_TYPES[i].indexOf(" ")).equals(ownershipCode)) {
                return OWNERSHIP_TYPES[i].substring(OWNERSHIP_TYPES[i].indexOf(" ") + 1);
            }
        }

        return null;
    }

}
