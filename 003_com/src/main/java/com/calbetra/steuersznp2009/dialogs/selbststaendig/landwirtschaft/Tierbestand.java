/*
 * Builds a Swing form for a livestock inventory. Each predefined animal group gets one row with a
 * caption, a unit-value text, a price per head, a head count and a read-only total. Two further
 * rows take an animal name typed by the user, and a final row holds the overall total. The
 * constructor runs buildDialog, which calls getMainPanel, which calls getDetailPanel, which calls
 * the lazy getters. Each getter creates and configures its component on first use, caches it in
 * its field and returns that same instance afterwards. Input components only receive a model id,
 * update mode and width here. This class adds no listeners and computes no totals.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Livestock inventory. Contains a panel which is only used for detail and a main panel
 * containing also
 * the name of the enterprise.
 */
public class Tierbestand extends FormMainPanel {
    /**
     * Name inputs for the two user-defined rows, placed at grid rows 19 and 20. They are the only
     * editable cells in column 0 of the detail grid.
     */
    private IFTextField otherAnimals2NameField = null;
    private IFTextField otherAnimals1NameField = null;
    /**
     * Fixed German captions for the predefined animal groups. Each is created on the first call of
     * its getter and shown in column 0 of the detail grid.
     */
    private JLabel cattleOver2Label = null;
    private JLabel cattle1To2Label = null;
    private JLabel rearingCalfLabel = null;
    private JLabel fatteningCalfLabel = null;
    private JLabel fatteningCattleLabel = null;
    private JLabel foalLabel = null;
    private JLabel cowLabel = null;
    private JLabel sowLabel = null;
    private JLabel fatteningPigLabel = null;
    private JLabel goatLabel = null;
    /**
     * Column headers on grid row 1: the count header sits over column 3, the price header over
     * column 2 and the total header over column 5.
     */
    private JLabel countHeaderLabel = null;
    private JLabel pricePerUnitHeaderLabel = null;
    private JLabel totalHeaderLabel = null;
    /**
     * Head-count inputs, one per animal row, placed in grid column 3. Every count getter makes its
     * field five columns wide.
     */
    private IFIntegerField rearingCalfCount = null;
    private IFIntegerField foalCount = null;
    private IFIntegerField cowCount = null;
    private IFIntegerField fatteningCalfCount = null;
    private IFIntegerField fatteningCattleCount = null;
    private IFIntegerField fatteningPigCount = null;
    private IFIntegerField sowCount = null;
    private IFIntegerField cattle1To2Count = null;
    private IFIntegerField cattleOver2Count = null;
    private IFIntegerField otherAnimals1Count = null;
    private IFIntegerField otherAnimals2Count = null;
    private IFIntegerField goatCount = null;
    /**
     * Editable price-per-head inputs in grid column 2, six columns wide. They exist only for rows
     * whose price is not a fixed label.
     */
    private IFIntegerField rearingCalfPriceField = null;
    private IFIntegerField foalPriceField = null;
    private IFIntegerField fatteningCalfPriceField = null;
    private IFIntegerField fatteningCattlePriceField = null;
    private IFIntegerField fatteningPigPriceField = null;
    private IFIntegerField otherAnimals1PriceField = null;
    private IFIntegerField otherAnimals2PriceField = null;
    /**
     * Per-row totals in grid column 5. Each getter makes its field non-editable and eight columns
     * wide.
     */
    private IFIntegerField rearingCalfTotalField = null;
    private IFIntegerField foalTotalField = null;
    private IFIntegerField cowTotalField = null;
    private IFIntegerField fatteningCalfTotalField = null;
    private IFIntegerField fatteningCattleTotalField = null;
    private IFIntegerField fatteningPigTotalField = null;
    private IFIntegerField sowTotalField = null;
    private IFIntegerField cattle1To2TotalField = null;
    private IFIntegerField cattleOver2TotalField = null;
    private IFIntegerField otherAnimals1TotalField = null;
    private IFIntegerField otherAnimals2TotalField = null;
    private IFIntegerField goatTotalField = null;
    /**
     * Outer panel that buildDialog adds to this form. It carries the business caption and the
     * description on its row 1 and the detail grid below them.
     */
    private JPanel mainPanel = null;
    /**
     * Grid holding every animal row. getDetailPanel builds it once and getMainPanel nests it.
     */
    private JPanel detailPanel = null;
    /**
     * Fixed price texts used in column 2 instead of input fields for cows, sows, both cattle age
     * groups and sheep/goats. The user cannot change these values on the form.
     */
    private JLabel cowPriceLabel = null;
    private JLabel sowPriceLabel = null;
    private JLabel cattle1To2PriceLabel = null;
    private JLabel cattleOver2PriceLabel = null;
    private JLabel goatPriceLabel = null;
    /**
     * Column-1 unit-value texts. Unlike most labels they have no getter and are assigned only
     * inside getDetailPanel, so they stay null until that method has run once.
     */
    private JLabel unitValueHeaderLabel = null;
    private JLabel cowUnitValueLabel = null;
    private JLabel cattleOver2UnitValueLabel = null;
    private JLabel cattle1To2UnitValueLabel = null;
    private JLabel fatteningPigUnitValueLabel = null;
    private JLabel fatteningCattleUnitValueLabel = null;
    private JLabel fatteningCalfUnitValueLabel = null;
    private JLabel rearingCalfUnitValueLabel = null;
    private JLabel sowUnitValueLabel = null;
    private JLabel goatUnitValueLabel = null;
    private JLabel foalUnitValueLabel = null;
    /**
     * Unit values of the two free rows are IFTextField inputs rather than IFIntegerField inputs,
     * like the name fields of those rows.
     */
    private IFTextField otherAnimals1UnitValueField = null;
    private IFTextField otherAnimals2UnitValueField = null;
    /**
     * Caption of the final grid row 21. It too is assigned only inside getDetailPanel.
     */
    private JLabel taxValueLabel = null;
    /**
     * Read-only field beside that caption in column 5, created by getGrandTotalField.
     */
    private IFIntegerField grandTotalField = null;

    /**
     * All construction work happens in buildDialog, so the form is fully assembled when the
     * constructor returns. Before this call every component field is still null.
     */
    public Tierbestand() {
        buildDialog();
    }

    /**
     * Creates the rearing-calf count on the first call and returns the cached instance on every
     * later call. The null check keeps a second instance from ever being made. Every count getter
     * follows this pattern: component name, update mode 3, model id, then five columns. A new row
     * should copy it so it behaves like its neighbours.
     */
    private IFIntegerField getRearingCalfCount() {
        if (rearingCalfCount == null) {
            rearingCalfCount = new IFIntegerField();
            rearingCalfCount.setName("AnzAufzuchtK02");
            rearingCalfCount.setUpdateMode(3);
            rearingCalfCount.setModelId("F105.._AnzAufzuchtkalb");
            rearingCalfCount.setColumns(5);
        }
        return rearingCalfCount;
    }

    /**
     * Foal and breeding-horse count, placed at row 9 of column 3. Row 8 holds no component, so the
     * GridBagLayout gives it no height and rows 7 and 9 appear adjacent.
     */
    private IFIntegerField getFoalCount() {
        if (foalCount == null) {
            foalCount = new IFIntegerField();
            foalCount.setName("AnzFohlen02");
            foalCount.setUpdateMode(3);
            foalCount.setModelId("F105.._AnzFohlenOdZucht");
            foalCount.setColumns(5);
        }
        return foalCount;
    }

    /**
     * Cow count, the first animal row at grid row 2, directly under the count header on row 1.
     */
    private IFIntegerField getCowCount() {
        if (cowCount == null) {
            cowCount = new IFIntegerField();
            cowCount.setName("AnzKuh02");
            cowCount.setUpdateMode(3);
            cowCount.setModelId("F105.._AnzKuehe");
            cowCount.setColumns(5);
        }
        return cowCount;
    }

    /**
     * Fattening-calf count at row 6 of column 3. It shares the same update mode 3 as every other
     * bound input in this class.
     */
    private IFIntegerField getFatteningCalfCount() {
        if (fatteningCalfCount == null) {
            fatteningCalfCount = new IFIntegerField();
            fatteningCalfCount.setName("AnzMastK02");
            fatteningCalfCount.setUpdateMode(3);
            fatteningCalfCount.setModelId("F105.._AnzMastkalb");
            fatteningCalfCount.setColumns(5);
        }
        return fatteningCalfCount;
    }

    /**
     * Fattening-cattle count at row 7, the last row before the empty row 8.
     */
    private IFIntegerField getFatteningCattleCount() {
        if (fatteningCattleCount == null) {
            fatteningCattleCount = new IFIntegerField();
            fatteningCattleCount.setName("AnzMastRind02");
            fatteningCattleCount.setUpdateMode(3);
            fatteningCattleCount.setModelId("F105.._AnzMastrindvieh");
            fatteningCattleCount.setColumns(5);
        }
        return fatteningCattleCount;
    }

    /**
     * Fattening-pig count at row 12. Rows 11 and 13 to 14 around it are empty and collapse.
     */
    private IFIntegerField getFatteningPigCount() {
        if (fatteningPigCount == null) {
            fatteningPigCount = new IFIntegerField();
            fatteningPigCount.setName("AnzMastSchwein02");
            fatteningPigCount.setUpdateMode(3);
            fatteningPigCount.setModelId("F105.._AnzMastschwein");
            fatteningPigCount.setColumns(5);
        }
        return fatteningPigCount;
    }

    /**
     * Sow and boar count at row 10, a row whose price is the fixed label text "350" rather than an
     * input.
     */
    private IFIntegerField getSowCount() {
        if (sowCount == null) {
            sowCount = new IFIntegerField();
            sowCount.setName("AnzMutterSchwein02");
            sowCount.setUpdateMode(3);
            sowCount.setModelId("F105.._AnzMamaPapaSchweine");
            sowCount.setColumns(5);
        }
        return sowCount;
    }

    /**
     * Count of cattle aged one to two years at row 4. Its price in column 2 is a fixed label.
     */
    private IFIntegerField getCattle1To2Count() {
        if (cattle1To2Count == null) {
            cattle1To2Count = new IFIntegerField();
            cattle1To2Count.setName("AnzRind1Bis202");
            cattle1To2Count.setUpdateMode(3);
            cattle1To2Count.setModelId("F105.._AnzRind1bis2Jahre");
            cattle1To2Count.setColumns(5);
        }
        return cattle1To2Count;
    }

    /**
     * Count of cattle over two years at row 3. Its price in column 2 is a fixed label.
     */
    private IFIntegerField getCattleOver2Count() {
        if (cattleOver2Count == null) {
            cattleOver2Count = new IFIntegerField();
            cattleOver2Count.setName("AnzRindU202");
            cattleOver2Count.setUpdateMode(3);
            cattleOver2Count.setModelId("F105.._AnzRindUe2Jahre");
            cattleOver2Count.setColumns(5);
        }
        return cattleOver2Count;
    }

    /**
     * Count for the first user-named animal at row 19, next to the name entered in
     * getOtherAnimals1NameField. Its component name is shared with otherAnimals1UnitValueField, so
     * only the model id tells them apart.
     */
    private IFIntegerField getOtherAnimals1Count() {
        if (otherAnimals1Count == null) {
            otherAnimals1Count = new IFIntegerField();
            otherAnimals1Count.setName("AnzWeiter102");
            otherAnimals1Count.setUpdateMode(3);
            otherAnimals1Count.setModelId("F105.._AnzTier1");
            otherAnimals1Count.setColumns(5);
        }
        return otherAnimals1Count;
    }

    /**
     * Count for the second user-named animal at row 20, the last animal row before the total row
     * 21.
     */
    private IFIntegerField getOtherAnimals2Count() {
        if (otherAnimals2Count == null) {
            otherAnimals2Count = new IFIntegerField();
            otherAnimals2Count.setName("AnzWeiter202");
            otherAnimals2Count.setUpdateMode(3);
            otherAnimals2Count.setModelId("F105.._AnzTier2");
            otherAnimals2Count.setColumns(5);
        }
        return otherAnimals2Count;
    }

    /**
     * Sheep/goat count at row 15. Its model id and caption use different animal words; the row is
     * identified by the grid position and the model id as written.
     */
    private IFIntegerField getGoatCount() {
        if (goatCount == null) {
            goatCount = new IFIntegerField();
            goatCount.setName("AnzZiegen02");
            goatCount.setUpdateMode(3);
            goatCount.setModelId("F105.._AnzSchaf");
            goatCount.setColumns(5);
        }
        return goatCount;
    }

    /**
     * Editable price per rearing calf at row 5 of column 2. It is the first row whose price is an
     * input rather than a fixed label. Price getters use six columns, one more than the counts.
     */
    private IFIntegerField getRearingCalfPriceField() {
        if (rearingCalfPriceField == null) {
            rearingCalfPriceField = new IFIntegerField();
            rearingCalfPriceField.setName("FrAufzuchtK02");
            rearingCalfPriceField.setUpdateMode(3);
            rearingCalfPriceField.setModelId("F105.._PreisProAufzuchtkalb");
            rearingCalfPriceField.setColumns(6);
        }
        return rearingCalfPriceField;
    }

    /**
     * Editable price per foal or breeding horse at row 9 of column 2.
     */
    private IFIntegerField getFoalPriceField() {
        if (foalPriceField == null) {
            foalPriceField = new IFIntegerField();
            foalPriceField.setName("FrFohlen02");
            foalPriceField.setUpdateMode(3);
            foalPriceField.setModelId("F105.._PreisProFohlenOdZucht");
            foalPriceField.setColumns(6);
        }
        return foalPriceField;
    }

    /**
     * The cow price is a plain label with fixed text, so it has no model id and no update mode.
     * parseLabelNumber would turn its text "2100" into the number 2100.
     */
    private JLabel getCowPriceLabel() {
        if (cowPriceLabel == null) {
            cowPriceLabel = new JLabel();
            cowPriceLabel.setName("FrKuh02");
            cowPriceLabel.setText("2100");
        }
        return cowPriceLabel;
    }

    /**
     * Editable price per fattening calf at row 6 of column 2.
     */
    private IFIntegerField getFatteningCalfPriceField() {
        if (fatteningCalfPriceField == null) {
            fatteningCalfPriceField = new IFIntegerField();
            fatteningCalfPriceField.setName("FrMastK02");
            fatteningCalfPriceField.setUpdateMode(3);
            fatteningCalfPriceField.setModelId("F105.._PreisProMastkalb");
            fatteningCalfPriceField.setColumns(6);
        }
        return fatteningCalfPriceField;
    }

    /**
     * Editable price per head of fattening cattle at row 7 of column 2.
     */
    private IFIntegerField getFatteningCattlePriceField() {
        if (fatteningCattlePriceField == null) {
            fatteningCattlePriceField = new IFIntegerField();
            fatteningCattlePriceField.setName("FrMastRind02");
            fatteningCattlePriceField.setUpdateMode(3);
            fatteningCattlePriceField.setModelId("F105.._PreisProMastrindvieh");
            fatteningCattlePriceField.setColumns(6);
        }
        return fatteningCattlePriceField;
    }

    /**
     * Editable price per fattening pig at row 12 of column 2.
     */
    private IFIntegerField getFatteningPigPriceField() {
        if (fatteningPigPriceField == null) {
            fatteningPigPriceField = new IFIntegerField();
            fatteningPigPriceField.setName("FrMastSchwein02");
            fatteningPigPriceField.setUpdateMode(3);
            fatteningPigPriceField.setModelId("F105.._PreisProMastschwein");
            fatteningPigPriceField.setColumns(6);
        }
        return fatteningPigPriceField;
    }

    /**
     * Fixed sow price label at row 10. Like the other fixed prices it has a component name but no
     * model id.
     */
    private JLabel getSowPriceLabel() {
        if (sowPriceLabel == null) {
            sowPriceLabel = new JLabel();
            sowPriceLabel.setName("FrMutterSchwein02");
            sowPriceLabel.setText("350");
        }
        return sowPriceLabel;
    }

    /**
     * Fixed price label for cattle aged one to two years at row 4. Its text equals the unit-value
     * label at row 4 of column 1.
     */
    private JLabel getCattle1To2PriceLabel() {
        if (cattle1To2PriceLabel == null) {
            cattle1To2PriceLabel = new JLabel();
            cattle1To2PriceLabel.setName("FrRind1Bis202");
            cattle1To2PriceLabel.setText("1250");
        }
        return cattle1To2PriceLabel;
    }

    /**
     * Fixed price label for cattle over two years at row 3. Its text equals the unit-value label
     * at row 3 of column 1.
     */
    private JLabel getCattleOver2PriceLabel() {
        if (cattleOver2PriceLabel == null) {
            cattleOver2PriceLabel = new JLabel();
            cattleOver2PriceLabel.setName("FrRindU202");
            cattleOver2PriceLabel.setText("1900");
        }
        return cattleOver2PriceLabel;
    }

    /**
     * Editable price for the first user-named animal at row 19 of column 2.
     */
    private IFIntegerField getOtherAnimals1PriceField() {
        if (otherAnimals1PriceField == null) {
            otherAnimals1PriceField = new IFIntegerField();
            otherAnimals1PriceField.setName("FrWeiter102");
            otherAnimals1PriceField.setUpdateMode(3);
            otherAnimals1PriceField.setModelId("F105.._PreisProTier1");
            otherAnimals1PriceField.setColumns(6);
        }
        return otherAnimals1PriceField;
    }

    /**
     * Editable price for the second user-named animal at row 20 of column 2.
     */
    private IFIntegerField getOtherAnimals2PriceField() {
        if (otherAnimals2PriceField == null) {
            otherAnimals2PriceField = new IFIntegerField();
            otherAnimals2PriceField.setName("FrWeiter202");
            otherAnimals2PriceField.setUpdateMode(3);
            otherAnimals2PriceField.setModelId("F105.._PreisProTier2");
            otherAnimals2PriceField.setColumns(6);
        }
        return otherAnimals2PriceField;
    }

    /**
     * Fixed sheep/goat price label at row 15. Its text "150" parses to 150 through
     * parseLabelNumber.
     */
    private JLabel getGoatPriceLabel() {
        if (goatPriceLabel == null) {
            goatPriceLabel = new JLabel();
            goatPriceLabel.setName("FrZiegen02");
            goatPriceLabel.setText("150");
        }
        return goatPriceLabel;
    }

    /**
     * Name input for the second free row, fifteen columns wide. Its grid cell in getDetailPanel
     * has weightx 1.0 and horizontal fill, so it widens when the panel grows.
     */
    private IFTextField getOtherAnimals2NameField() {
        if (otherAnimals2NameField == null) {
            otherAnimals2NameField = new IFTextField();
            otherAnimals2NameField.setName("IFTextField");
            otherAnimals2NameField.setUpdateMode(3);
            otherAnimals2NameField.setModelId("F105.._Tier2");
            otherAnimals2NameField.setColumns(15);
        }
        return otherAnimals2NameField;
    }

    /**
     * Name input for the first free row, configured like the second one but bound to its own model
     * id.
     */
    private IFTextField getOtherAnimals1NameField() {
        if (otherAnimals1NameField == null) {
            otherAnimals1NameField = new IFTextField();
            otherAnimals1NameField.setName("IFTextField1");
            otherAnimals1NameField.setUpdateMode(3);
            otherAnimals1NameField.setModelId("F105.._Tier1");
            otherAnimals1NameField.setColumns(15);
        }
        return otherAnimals1NameField;
    }

    /**
     * Caption for grid row 3. Captions carry only text and a component name and are never bound to
     * a model id.
     */
    private JLabel getCattleOver2Label() {
        if (cattleOver2Label == null) {
            cattleOver2Label = new JLabel();
            cattleOver2Label.setName("JLabel11");
            cattleOver2Label.setText("Rinder über 2 Jahre");
        }
        return cattleOver2Label;
    }

    /**
     * Caption for grid row 4.
     */
    private JLabel getCattle1To2Label() {
        if (cattle1To2Label == null) {
            cattle1To2Label = new JLabel();
            cattle1To2Label.setName("JLabel12");
            cattle1To2Label.setText("Rinder 1 bis 2 Jahre");
        }
        return cattle1To2Label;
    }

    /**
     * Caption for grid row 5.
     */
    private JLabel getRearingCalfLabel() {
        if (rearingCalfLabel == null) {
            rearingCalfLabel = new JLabel();
            rearingCalfLabel.setName("JLabel15");
            rearingCalfLabel.setText("Aufzuchtkälber bis 1 Jahr");
        }
        return rearingCalfLabel;
    }

    /**
     * Caption for grid row 6.
     */
    private JLabel getFatteningCalfLabel() {
        if (fatteningCalfLabel == null) {
            fatteningCalfLabel = new JLabel();
            fatteningCalfLabel.setName("JLabel16");
            fatteningCalfLabel.setText("Mastkälber");
        }
        return fatteningCalfLabel;
    }

    /**
     * Caption for grid row 7.
     */
    private JLabel getFatteningCattleLabel() {
        if (fatteningCattleLabel == null) {
            fatteningCattleLabel = new JLabel();
            fatteningCattleLabel.setName("JLabel17");
            fatteningCattleLabel.setText("Mastrindvieh");
        }
        return fatteningCattleLabel;
    }

    /**
     * Caption for grid row 9.
     */
    private JLabel getFoalLabel() {
        if (foalLabel == null) {
            foalLabel = new JLabel();
            foalLabel.setName("JLabel19");
            foalLabel.setText("Fohlen/Zuchtpferde");
        }
        return foalLabel;
    }

    /**
     * Caption for grid row 2, the first animal row.
     */
    private JLabel getCowLabel() {
        if (cowLabel == null) {
            cowLabel = new JLabel();
            cowLabel.setName("JLabel2");
            cowLabel.setText("Kühe");
        }
        return cowLabel;
    }

    /**
     * Caption for grid row 10.
     */
    private JLabel getSowLabel() {
        if (sowLabel == null) {
            sowLabel = new JLabel();
            sowLabel.setName("JLabel20");
            sowLabel.setText("Mutterschweine und Eber");
        }
        return sowLabel;
    }

    /**
     * Caption for grid row 12.
     */
    private JLabel getFatteningPigLabel() {
        if (fatteningPigLabel == null) {
            fatteningPigLabel = new JLabel();
            fatteningPigLabel.setName("JLabel22");
            fatteningPigLabel.setText("Mastschweine");
        }
        return fatteningPigLabel;
    }

    /**
     * Caption for grid row 15. Its component name is also given to taxValueLabel in
     * getDetailPanel.
     */
    private JLabel getGoatLabel() {
        if (goatLabel == null) {
            goatLabel = new JLabel();
            goatLabel.setName("JLabel24");
            goatLabel.setText("Schafe/Ziegen");
        }
        return goatLabel;
    }

    /**
     * Header over the count column on row 1. Its component name JLabel33 is also used by every
     * unit-value label, so that name does not single out one label.
     */
    private JLabel getCountHeaderLabel() {
        if (countHeaderLabel == null) {
            countHeaderLabel = new JLabel();
            countHeaderLabel.setName("JLabel33");
            countHeaderLabel.setText("Anzahl");
        }
        return countHeaderLabel;
    }

    /**
     * Header over the price column, with the currency shown in the text.
     */
    private JLabel getPricePerUnitHeaderLabel() {
        if (pricePerUnitHeaderLabel == null) {
            pricePerUnitHeaderLabel = new JLabel();
            pricePerUnitHeaderLabel.setName("JLabel34");
            pricePerUnitHeaderLabel.setText("CHF pro Stück");
        }
        return pricePerUnitHeaderLabel;
    }

    /**
     * Header over the totals column, placed on row 1 of column 5 without fill.
     */
    private JLabel getTotalHeaderLabel() {
        if (totalHeaderLabel == null) {
            totalHeaderLabel = new JLabel();
            totalHeaderLabel.setName("JLabel35");
            totalHeaderLabel.setText("Total CHF");
        }
        return totalHeaderLabel;
    }

    /**
     * Lays out a grid whose columns are: 0 captions or free names, 1 unit values, 2 prices, 3
     * counts, 5 totals. Column 4 is never used. Row 1 holds the headers, rows 2 to 20 the animals,
     * and row 21 the final total. All constraints objects are plain locals. Each is passed to
     * exactly one add call, and GridBagLayout copies it on add. The whole block runs only while
     * detailPanel is null, so the grid is filled once.
     */
    private JPanel getDetailPanel() {
        if (detailPanel == null) {
            // Grand-total constraints: column 5, row 21, top inset 8 to set the last row apart.
            // Horizontal fill gives it the same width as the per-row totals above it.
            GridBagConstraints gridBagConstraintsTot = new GridBagConstraints();
            gridBagConstraintsTot.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsTot.gridy = 21;
            gridBagConstraintsTot.insets = new Insets(8, 8, 0, 0);
            gridBagConstraintsTot.gridx = 5;
            // Caption of row 21 in column 0, anchored west, with the same top inset 8 as the total
            // it sits beside.
            GridBagConstraints gridBagConstraintsG11 = new GridBagConstraints();
            gridBagConstraintsG11.gridx = 0;
            gridBagConstraintsG11.insets = new Insets(8, 0, 0, 4);
            gridBagConstraintsG11.anchor = GridBagConstraints.WEST;
            gridBagConstraintsG11.gridy = 21;
            // taxValueLabel is created inline here rather than through a getter. Its component
            // name equals goatLabel's.
            taxValueLabel = new JLabel();
            taxValueLabel.setName("JLabel24");
            taxValueLabel.setText("Steuerwert Tierbestand");
            // Column-1 constraints for the unit values of the free rows 19 and 20. They have a
            // bottom inset of 2 but, unlike the cells in columns 2 and 3, no left inset.
            GridBagConstraints gridBagConstraintsU20 = new GridBagConstraints();
            gridBagConstraintsU20.gridy = 20;
            gridBagConstraintsU20.insets = new Insets(0, 0, 2, 0);
            gridBagConstraintsU20.gridx = 1;
            GridBagConstraints gridBagConstraintsU19 = new GridBagConstraints();
            gridBagConstraintsU19.gridy = 19;
            gridBagConstraintsU19.insets = new Insets(0, 0, 2, 0);
            gridBagConstraintsU19.gridx = 1;
            GridBagConstraints gridBagConstraintsU15 = new GridBagConstraints();
            gridBagConstraintsU15.gridx = 1;
            gridBagConstraintsU15.insets = new Insets(0, 0, 2, 0);
            gridBagConstraintsU15.gridy = 15;
            // Each unit-value label is placed only by the constraints object built just before it,
            // which is used in a later add call. The label's row therefore comes from that
            // object's gridy, not from the label's field name. For example, the label with text
            // "150" lands on row 15 through gridBagConstraintsU15.
            foalUnitValueLabel = new JLabel();
            foalUnitValueLabel.setName("JLabel33");
            foalUnitValueLabel.setText("150");
            GridBagConstraints gridBagConstraintsU12 = new GridBagConstraints();
            gridBagConstraintsU12.gridx = 1;
            gridBagConstraintsU12.insets = new Insets(0, 0, 2, 0);
            gridBagConstraintsU12.gridy = 12;
            // Some unit values are ranges such as "100 - 300". They are display text only;
            // parseLabelNumber would return null for them.
            goatUnitValueLabel = new JLabel();
            goatUnitValueLabel.setName("JLabel33");
            goatUnitValueLabel.setText("100 - 300");
            GridBagConstraints gridBagConstraintsU10 = new GridBagConstraints();
            gridBagConstraintsU10.gridx = 1;
            gridBagConstraintsU10.insets = new Insets(0, 0, 2, 0);
            gridBagConstraintsU10.gridy = 10;
            sowUnitValueLabel = new JLabel();
            sowUnitValueLabel.setName("JLabel33");
            sowUnitValueLabel.setText("350");
            GridBagConstraints gridBagConstraintsU9 = new GridBagConstraints();
            gridBagConstraintsU9.gridx = 1;
            gridBagConstraintsU9.insets = new Insets(0, 0, 2, 0);
            gridBagConstraintsU9.gridy = 9;
            rearingCalfUnitValueLabel = new JLabel();
            rearingCalfUnitValueLabel.setName("JLabel33");
            rearingCalfUnitValueLabel.setText("1000 - 4000");
            GridBagConstraints gridBagConstraintsU7 = new GridBagConstraints();
            gridBagConstraintsU7.gridx = 1;
            gridBagConstraintsU7.insets = new Insets(0, 0, 2, 0);
            gridBagConstraintsU7.gridy = 7;
            fatteningCalfUnitValueLabel = new JLabel();
            fatteningCalfUnitValueLabel.setName("JLabel33");
            fatteningCalfUnitValueLabel.setText("550 - 2000");
            GridBagConstraints gridBagConstraintsU6 = new GridBagConstraints();
            gridBagConstraintsU6.gridx = 1;
            gridBagConstraintsU6.insets = new Insets(0, 0, 2, 0);
            gridBagConstraintsU6.gridy = 6;
            fatteningCattleUnitValueLabel = new JLabel();
            fatteningCattleUnitValueLabel.setName("JLabel33");
            fatteningCattleUnitValueLabel.setText("550 - 950");
            GridBagConstraints gridBagConstraintsU5 = new GridBagConstraints();
            gridBagConstraintsU5.gridx = 1;
            gridBagConstraintsU5.insets = new Insets(0, 0, 2, 0);
            gridBagConstraintsU5.gridy = 5;
            fatteningPigUnitValueLabel = new JLabel();
            fatteningPigUnitValueLabel.setName("JLabel33");
            fatteningPigUnitValueLabel.setText("300 -850");
            GridBagConstraints gridBagConstraintsU4 = new GridBagConstraints();
            gridBagConstraintsU4.gridx = 1;
            gridBagConstraintsU4.insets = new Insets(0, 0, 2, 0);
            gridBagConstraintsU4.gridy = 4;
            cattle1To2UnitValueLabel = new JLabel();
            cattle1To2UnitValueLabel.setName("JLabel33");
            cattle1To2UnitValueLabel.setText("1250");
            GridBagConstraints gridBagConstraintsU3 = new GridBagConstraints();
            gridBagConstraintsU3.gridx = 1;
            gridBagConstraintsU3.insets = new Insets(0, 0, 2, 0);
            gridBagConstraintsU3.gridy = 3;
            cattleOver2UnitValueLabel = new JLabel();
            cattleOver2UnitValueLabel.setName("JLabel33");
            cattleOver2UnitValueLabel.setText("1900");
            GridBagConstraints gridBagConstraintsU2 = new GridBagConstraints();
            gridBagConstraintsU2.gridx = 1;
            gridBagConstraintsU2.insets = new Insets(0, 0, 2, 0);
            gridBagConstraintsU2.gridy = 2;
            cowUnitValueLabel = new JLabel();
            cowUnitValueLabel.setName("JLabel33");
            cowUnitValueLabel.setText("2100");
            GridBagConstraints gridBagConstraintsU1 = new GridBagConstraints();
            gridBagConstraintsU1.gridx = 1;
            gridBagConstraintsU1.insets = new Insets(0, 0, 2, 0);
            gridBagConstraintsU1.gridy = 1;
            // Header of column 1 on row 1. It carries the same component name as the unit-value
            // labels below it.
            unitValueHeaderLabel = new JLabel();
            unitValueHeaderLabel.setName("JLabel33");
            unitValueHeaderLabel.setText("Einheitswert CHF");
            // Cells for the free-row names get weightx 1.0 and horizontal fill. They are the only
            // cells in this grid with a nonzero weightx, so column 0 receives all extra width when
            // the panel is wider than its preferred size.
            GridBagConstraints gridBagConstraintsOT20 = new GridBagConstraints();
            gridBagConstraintsOT20.anchor = GridBagConstraints.WEST;
            gridBagConstraintsOT20.gridx = 0;
            gridBagConstraintsOT20.gridy = 20;
            gridBagConstraintsOT20.weightx = 1.0;
            gridBagConstraintsOT20.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsOT20.insets = new Insets(0, 0, 2, 8);
            GridBagConstraints gridBagConstraintsOT19 = new GridBagConstraints();
            gridBagConstraintsOT19.anchor = GridBagConstraints.WEST;
            gridBagConstraintsOT19.gridx = 0;
            gridBagConstraintsOT19.gridy = 19;
            gridBagConstraintsOT19.weightx = 1.0;
            gridBagConstraintsOT19.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsOT19.insets = new Insets(0, 0, 2, 8);
            // Caption cells for the predefined rows: column 0, anchored west, with a right inset
            // of 4 toward the unit-value column. They have no weight, so the captions keep their
            // natural width.
            GridBagConstraints gridBagConstraintsG10 = new GridBagConstraints();
            gridBagConstraintsG10.anchor = GridBagConstraints.WEST;
            gridBagConstraintsG10.gridx = 0;
            gridBagConstraintsG10.gridy = 15;
            gridBagConstraintsG10.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraintsG9 = new GridBagConstraints();
            gridBagConstraintsG9.anchor = GridBagConstraints.WEST;
            gridBagConstraintsG9.gridx = 0;
            gridBagConstraintsG9.gridy = 12;
            gridBagConstraintsG9.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraintsG7 = new GridBagConstraints();
            gridBagConstraintsG7.anchor = GridBagConstraints.WEST;
            gridBagConstraintsG7.gridx = 0;
            gridBagConstraintsG7.gridy = 10;
            gridBagConstraintsG7.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraintsG6 = new GridBagConstraints();
            gridBagConstraintsG6.anchor = GridBagConstraints.WEST;
            gridBagConstraintsG6.gridx = 0;
            gridBagConstraintsG6.gridy = 9;
            gridBagConstraintsG6.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraintsG4 = new GridBagConstraints();
            gridBagConstraintsG4.anchor = GridBagConstraints.WEST;
            gridBagConstraintsG4.gridx = 0;
            gridBagConstraintsG4.gridy = 7;
            gridBagConstraintsG4.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraintsG3 = new GridBagConstraints();
            gridBagConstraintsG3.anchor = GridBagConstraints.WEST;
            gridBagConstraintsG3.gridx = 0;
            gridBagConstraintsG3.gridy = 6;
            gridBagConstraintsG3.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraintsG2 = new GridBagConstraints();
            gridBagConstraintsG2.anchor = GridBagConstraints.WEST;
            gridBagConstraintsG2.gridx = 0;
            gridBagConstraintsG2.gridy = 5;
            gridBagConstraintsG2.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraintsG1 = new GridBagConstraints();
            gridBagConstraintsG1.anchor = GridBagConstraints.WEST;
            gridBagConstraintsG1.gridx = 0;
            gridBagConstraintsG1.gridy = 4;
            gridBagConstraintsG1.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraintsG = new GridBagConstraints();
            gridBagConstraintsG.anchor = GridBagConstraints.WEST;
            gridBagConstraintsG.gridx = 0;
            gridBagConstraintsG.gridy = 3;
            gridBagConstraintsG.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints gridBagConstraintsG5 = new GridBagConstraints();
            gridBagConstraintsG5.anchor = GridBagConstraints.WEST;
            gridBagConstraintsG5.gridx = 0;
            gridBagConstraintsG5.gridy = 2;
            gridBagConstraintsG5.insets = new Insets(0, 0, 2, 4);
            // GridBagLayout sizes each row and column from its contents. The unused column 4 and
            // the skipped row numbers 8, 11, 13, 14 and 16 to 18 therefore take no space.
            // Renumbering rows changes nothing visible as long as their order is kept.
            detailPanel = new JPanel();
            detailPanel.setName("JPanel02");
            detailPanel.setLayout(new GridBagLayout());
            // Count-column constraints at gridx 3: the header on row 1, then one cell per animal
            // row. A left inset of 8 and a right inset of 2 separate the counts from the prices
            // and the totals.
            GridBagConstraints gridBagConstraintsOT1 = new GridBagConstraints();
            gridBagConstraintsOT1.gridx = 3;
            gridBagConstraintsOT1.gridy = 1;
            gridBagConstraintsOT1.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraintsOT2 = new GridBagConstraints();
            gridBagConstraintsOT2.gridx = 3;
            gridBagConstraintsOT2.gridy = 2;
            gridBagConstraintsOT2.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraintsOT3 = new GridBagConstraints();
            gridBagConstraintsOT3.gridx = 3;
            gridBagConstraintsOT3.gridy = 3;
            gridBagConstraintsOT3.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraintsOT = new GridBagConstraints();
            gridBagConstraintsOT.gridx = 3;
            gridBagConstraintsOT.gridy = 4;
            gridBagConstraintsOT.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraintsOT4 = new GridBagConstraints();
            gridBagConstraintsOT4.gridx = 3;
            gridBagConstraintsOT4.gridy = 5;
            gridBagConstraintsOT4.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraintsOT5 = new GridBagConstraints();
            gridBagConstraintsOT5.gridx = 3;
            gridBagConstraintsOT5.gridy = 6;
            gridBagConstraintsOT5.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraintsOT6 = new GridBagConstraints();
            gridBagConstraintsOT6.gridx = 3;
            gridBagConstraintsOT6.gridy = 7;
            gridBagConstraintsOT6.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraintsOT77 = new GridBagConstraints();
            gridBagConstraintsOT77.gridx = 3;
            gridBagConstraintsOT77.gridy = 9;
            gridBagConstraintsOT77.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraintsOT8 = new GridBagConstraints();
            gridBagConstraintsOT8.gridx = 3;
            gridBagConstraintsOT8.gridy = 10;
            gridBagConstraintsOT8.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraintsOT9 = new GridBagConstraints();
            gridBagConstraintsOT9.gridx = 3;
            gridBagConstraintsOT9.gridy = 12;
            gridBagConstraintsOT9.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraintsOT10 = new GridBagConstraints();
            gridBagConstraintsOT10.gridx = 3;
            gridBagConstraintsOT10.gridy = 15;
            gridBagConstraintsOT10.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraintsOT11 = new GridBagConstraints();
            gridBagConstraintsOT11.gridx = 3;
            gridBagConstraintsOT11.gridy = 19;
            gridBagConstraintsOT11.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraintsOT12 = new GridBagConstraints();
            gridBagConstraintsOT12.gridx = 3;
            gridBagConstraintsOT12.gridy = 20;
            gridBagConstraintsOT12.insets = new Insets(0, 8, 2, 2);
            // Price-column constraints at gridx 2 with a left inset of 8. Rows 2, 3, 4, 10 and 15
            // receive fixed labels and the other rows receive editable price fields.
            GridBagConstraints gridBagConstraintsU11 = new GridBagConstraints();
            gridBagConstraintsU11.gridx = 2;
            gridBagConstraintsU11.gridy = 1;
            gridBagConstraintsU11.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraintsU13 = new GridBagConstraints();
            gridBagConstraintsU13.gridx = 2;
            gridBagConstraintsU13.gridy = 2;
            gridBagConstraintsU13.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraintsU14 = new GridBagConstraints();
            gridBagConstraintsU14.gridx = 2;
            gridBagConstraintsU14.gridy = 3;
            gridBagConstraintsU14.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraintsU16 = new GridBagConstraints();
            gridBagConstraintsU16.gridx = 2;
            gridBagConstraintsU16.gridy = 4;
            gridBagConstraintsU16.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraintsU18 = new GridBagConstraints();
            gridBagConstraintsU18.gridx = 2;
            gridBagConstraintsU18.gridy = 5;
            gridBagConstraintsU18.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraintsU171 = new GridBagConstraints();
            gridBagConstraintsU171.gridx = 2;
            gridBagConstraintsU171.gridy = 6;
            gridBagConstraintsU171.insets = new Insets(0, 8, 2, 0);
            // Constraint creation and add calls are interleaved here, but every cell position
            // comes only from the object passed with the component. Reordering these statements
            // therefore does not move anything.
            detailPanel.add(getCountHeaderLabel(), gridBagConstraintsOT1);
            detailPanel.add(getCowCount(), gridBagConstraintsOT2);
            detailPanel.add(getCattleOver2Count(), gridBagConstraintsOT3);
            detailPanel.add(getCattle1To2Count(), gridBagConstraintsOT);
            detailPanel.add(getRearingCalfCount(), gridBagConstraintsOT4);
            detailPanel.add(getFatteningCalfCount(), gridBagConstraintsOT5);
            detailPanel.add(getFatteningCattleCount(), gridBagConstraintsOT6);
            detailPanel.add(getFoalCount(), gridBagConstraintsOT77);
            detailPanel.add(getSowCount(), gridBagConstraintsOT8);
            detailPanel.add(getFatteningPigCount(), gridBagConstraintsOT9);
            detailPanel.add(getGoatCount(), gridBagConstraintsOT10);
            // Price cells for rows 7 and 9, created after the counts have already been added.
            GridBagConstraints gridBagConstraintsU17 = new GridBagConstraints();
            gridBagConstraintsU17.gridx = 2;
            gridBagConstraintsU17.gridy = 7;
            gridBagConstraintsU17.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraintsU22 = new GridBagConstraints();
            gridBagConstraintsU22.gridx = 2;
            gridBagConstraintsU22.gridy = 9;
            gridBagConstraintsU22.insets = new Insets(0, 8, 2, 0);
            // Counts of the two free rows go to rows 19 and 20, leaving the empty rows 16 to 18
            // collapsed.
            detailPanel.add(getOtherAnimals1Count(), gridBagConstraintsOT11);
            detailPanel.add(getOtherAnimals2Count(), gridBagConstraintsOT12);
            detailPanel.add(getPricePerUnitHeaderLabel(), gridBagConstraintsU11);
            GridBagConstraints gridBagConstraintsU24 = new GridBagConstraints();
            gridBagConstraintsU24.gridx = 2;
            gridBagConstraintsU24.gridy = 10;
            gridBagConstraintsU24.insets = new Insets(0, 8, 2, 0);
            // Fixed cow price at row 2 under the price header.
            detailPanel.add(getCowPriceLabel(), gridBagConstraintsU13);
            GridBagConstraints gridBagConstraintsU25 = new GridBagConstraints();
            gridBagConstraintsU25.gridx = 2;
            gridBagConstraintsU25.gridy = 12;
            gridBagConstraintsU25.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraintsU26 = new GridBagConstraints();
            gridBagConstraintsU26.gridx = 2;
            gridBagConstraintsU26.gridy = 15;
            gridBagConstraintsU26.insets = new Insets(0, 8, 2, 0);
            // Both cattle prices are fixed labels; the rearing-calf row below them takes an
            // editable field.
            detailPanel.add(getCattleOver2PriceLabel(), gridBagConstraintsU14);
            detailPanel.add(getCattle1To2PriceLabel(), gridBagConstraintsU16);
            detailPanel.add(getRearingCalfPriceField(), gridBagConstraintsU18);
            GridBagConstraints gridBagConstraintsU28 = new GridBagConstraints();
            gridBagConstraintsU28.gridx = 2;
            gridBagConstraintsU28.gridy = 19;
            gridBagConstraintsU28.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraintsU21 = new GridBagConstraints();
            gridBagConstraintsU21.gridx = 2;
            gridBagConstraintsU21.gridy = 20;
            gridBagConstraintsU21.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraintsTot11 = new GridBagConstraints();
            gridBagConstraintsTot11.gridx = 5;
            gridBagConstraintsTot11.gridy = 1;
            gridBagConstraintsTot11.insets = new Insets(0, 8, 2, 0);
            // Editable prices for fattening calves and fattening cattle at rows 6 and 7, then
            // foals at row 9.
            detailPanel.add(getFatteningCalfPriceField(), gridBagConstraintsU171);
            detailPanel.add(getFatteningCattlePriceField(), gridBagConstraintsU17);
            detailPanel.add(getFoalPriceField(), gridBagConstraintsU22);
            // Per-row total cells from here on use horizontal fill, unlike the totals header.
            GridBagConstraints gridBagConstraintsTot2 = new GridBagConstraints();
            gridBagConstraintsTot2.gridx = 5;
            gridBagConstraintsTot2.gridy = 2;
            gridBagConstraintsTot2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsTot2.insets = new Insets(0, 8, 2, 0);
            // The sow price at row 10 is a fixed label between the editable foal and fattening-pig
            // prices.
            detailPanel.add(getSowPriceLabel(), gridBagConstraintsU24);
            detailPanel.add(getFatteningPigPriceField(), gridBagConstraintsU25);
            GridBagConstraints gridBagConstraintsTot3 = new GridBagConstraints();
            gridBagConstraintsTot3.gridx = 5;
            gridBagConstraintsTot3.gridy = 3;
            gridBagConstraintsTot3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsTot3.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraintsTot4 = new GridBagConstraints();
            gridBagConstraintsTot4.gridx = 5;
            gridBagConstraintsTot4.gridy = 4;
            gridBagConstraintsTot4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsTot4.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraintsTot5 = new GridBagConstraints();
            gridBagConstraintsTot5.gridx = 5;
            gridBagConstraintsTot5.gridy = 5;
            gridBagConstraintsTot5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsTot5.insets = new Insets(0, 8, 2, 0);
            // The sheep/goat price is the last fixed label. The two free rows end the column with
            // editable prices.
            detailPanel.add(getGoatPriceLabel(), gridBagConstraintsU26);
            detailPanel.add(getOtherAnimals1PriceField(), gridBagConstraintsU28);
            detailPanel.add(getOtherAnimals2PriceField(), gridBagConstraintsU21);
            GridBagConstraints gridBagConstraintsTot6 = new GridBagConstraints();
            gridBagConstraintsTot6.gridx = 5;
            gridBagConstraintsTot6.gridy = 6;
            gridBagConstraintsTot6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsTot6.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraintsTot7 = new GridBagConstraints();
            gridBagConstraintsTot7.gridx = 5;
            gridBagConstraintsTot7.gridy = 7;
            gridBagConstraintsTot7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsTot7.insets = new Insets(0, 8, 2, 0);
            // Totals header on row 1, then cow and older-cattle totals on rows 2 and 3.
            detailPanel.add(getTotalHeaderLabel(), gridBagConstraintsTot11);
            detailPanel.add(getCowTotalField(), gridBagConstraintsTot2);
            detailPanel.add(getCattleOver2TotalField(), gridBagConstraintsTot3);
            GridBagConstraints gridBagConstraintsTot9 = new GridBagConstraints();
            gridBagConstraintsTot9.gridx = 5;
            gridBagConstraintsTot9.gridy = 9;
            gridBagConstraintsTot9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsTot9.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraintsTot10 = new GridBagConstraints();
            gridBagConstraintsTot10.gridx = 5;
            gridBagConstraintsTot10.gridy = 10;
            gridBagConstraintsTot10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsTot10.insets = new Insets(0, 8, 2, 0);
            // Totals are added down the column in row order: 4, 5, then 6 and 7 further on.
            detailPanel.add(getCattle1To2TotalField(), gridBagConstraintsTot4);
            detailPanel.add(getRearingCalfTotalField(), gridBagConstraintsTot5);
            GridBagConstraints gridBagConstraintsTot13 = new GridBagConstraints();
            gridBagConstraintsTot13.gridx = 5;
            gridBagConstraintsTot13.gridy = 12;
            gridBagConstraintsTot13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsTot13.insets = new Insets(0, 8, 2, 0);
            detailPanel.add(getFatteningCalfTotalField(), gridBagConstraintsTot6);
            GridBagConstraints gridBagConstraintsTot15 = new GridBagConstraints();
            gridBagConstraintsTot15.gridx = 5;
            gridBagConstraintsTot15.gridy = 15;
            gridBagConstraintsTot15.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsTot15.insets = new Insets(0, 8, 2, 0);
            detailPanel.add(getFatteningCattleTotalField(), gridBagConstraintsTot7);
            GridBagConstraints gridBagConstraintsTot18 = new GridBagConstraints();
            gridBagConstraintsTot18.gridx = 5;
            gridBagConstraintsTot18.gridy = 19;
            gridBagConstraintsTot18.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsTot18.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraintsTot20 = new GridBagConstraints();
            gridBagConstraintsTot20.gridx = 5;
            gridBagConstraintsTot20.gridy = 20;
            gridBagConstraintsTot20.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsTot20.insets = new Insets(0, 8, 2, 0);
            // Remaining row totals go to rows 9, 10, 12, 15, 19 and 20, matching the rows of their
            // counts.
            detailPanel.add(getFoalTotalField(), gridBagConstraintsTot9);
            detailPanel.add(getSowTotalField(), gridBagConstraintsTot10);
            detailPanel.add(getFatteningPigTotalField(), gridBagConstraintsTot13);
            detailPanel.add(getGoatTotalField(), gridBagConstraintsTot15);
            detailPanel.add(getOtherAnimals1TotalField(), gridBagConstraintsTot18);
            detailPanel.add(getOtherAnimals2TotalField(), gridBagConstraintsTot20);
            // Captions are added after the value cells. Because each caption has its own cell,
            // this order has no effect on the layout.
            detailPanel.add(getCowLabel(), gridBagConstraintsG5);
            detailPanel.add(getCattleOver2Label(), gridBagConstraintsG);
            detailPanel.add(getCattle1To2Label(), gridBagConstraintsG1);
            detailPanel.add(getRearingCalfLabel(), gridBagConstraintsG2);
            detailPanel.add(getFatteningCalfLabel(), gridBagConstraintsG3);
            detailPanel.add(getFatteningCattleLabel(), gridBagConstraintsG4);
            detailPanel.add(getFoalLabel(), gridBagConstraintsG6);
            detailPanel.add(getSowLabel(), gridBagConstraintsG7);
            detailPanel.add(getFatteningPigLabel(), gridBagConstraintsG9);
            detailPanel.add(getGoatLabel(), gridBagConstraintsG10);
            // The free-row name inputs sit in column 0 where the fixed captions are for the other
            // rows.
            detailPanel.add(getOtherAnimals1NameField(), gridBagConstraintsOT19);
            detailPanel.add(getOtherAnimals2NameField(), gridBagConstraintsOT20);
            // These labels have no getter, so the add calls use the fields assigned earlier in
            // this same block.
            detailPanel.add(unitValueHeaderLabel, gridBagConstraintsU1);
            detailPanel.add(cowUnitValueLabel, gridBagConstraintsU2);
            detailPanel.add(cattleOver2UnitValueLabel, gridBagConstraintsU3);
            detailPanel.add(cattle1To2UnitValueLabel, gridBagConstraintsU4);
            detailPanel.add(fatteningPigUnitValueLabel, gridBagConstraintsU5);
            detailPanel.add(fatteningCattleUnitValueLabel, gridBagConstraintsU6);
            detailPanel.add(fatteningCalfUnitValueLabel, gridBagConstraintsU7);
            detailPanel.add(rearingCalfUnitValueLabel, gridBagConstraintsU9);
            detailPanel.add(sowUnitValueLabel, gridBagConstraintsU10);
            detailPanel.add(goatUnitValueLabel, gridBagConstraintsU12);
            detailPanel.add(foalUnitValueLabel, gridBagConstraintsU15);
            // Unit-value inputs for the free rows take column 1 on rows 19 and 20.
            detailPanel.add(getOtherAnimals1UnitValueField(), gridBagConstraintsU19);
            detailPanel.add(getOtherAnimals2UnitValueField(), gridBagConstraintsU20);
            // The final row: caption in column 0 and read-only grand total in column 5. Columns 1
            // to 3 stay empty on this row.
            detailPanel.add(taxValueLabel, gridBagConstraintsG11);
            detailPanel.add(getGrandTotalField(), gridBagConstraintsTot);
        }
        return detailPanel;
    }

    /**
     * Read-only total for cattle aged one to two years at row 4 of column 5. setEditable(false)
     * stops typing into it, and nothing in this class writes a value to it.
     */
    private IFIntegerField getCattle1To2TotalField() {
        if (cattle1To2TotalField == null) {
            cattle1To2TotalField = new IFIntegerField();
            cattle1To2TotalField.setName("TBilanzRind1Bis202");
            cattle1To2TotalField.setEditable(false);
            cattle1To2TotalField.setColumns(8);
            cattle1To2TotalField.setModelId("F105.._TotCHFRind1bis2Jahre");
            cattle1To2TotalField.setUpdateMode(3);
        }
        return cattle1To2TotalField;
    }

    /**
     * Read-only total for rearing calves at row 5. It is configured like every other row total:
     * non-editable, eight columns, update mode 3.
     */
    private IFIntegerField getRearingCalfTotalField() {
        if (rearingCalfTotalField == null) {
            rearingCalfTotalField = new IFIntegerField();
            rearingCalfTotalField.setName("TBilanzAufzuchtK02");
            rearingCalfTotalField.setEditable(false);
            rearingCalfTotalField.setColumns(8);
            rearingCalfTotalField.setModelId("F105.._TotCHFAufzuchtkalb");
            rearingCalfTotalField.setUpdateMode(3);
        }
        return rearingCalfTotalField;
    }

    /**
     * Read-only total for foals and breeding horses at row 9.
     */
    private IFIntegerField getFoalTotalField() {
        if (foalTotalField == null) {
            foalTotalField = new IFIntegerField();
            foalTotalField.setName("TBilanzFohlen02");
            foalTotalField.setEditable(false);
            foalTotalField.setColumns(8);
            foalTotalField.setModelId("F105.._TotCHFFohlenOdZucht");
            foalTotalField.setUpdateMode(3);
        }
        return foalTotalField;
    }

    /**
     * Read-only cow total at row 2, the first cell below the totals header.
     */
    private IFIntegerField getCowTotalField() {
        if (cowTotalField == null) {
            cowTotalField = new IFIntegerField();
            cowTotalField.setName("TBilanzKuh02");
            cowTotalField.setEditable(false);
            cowTotalField.setColumns(8);
            cowTotalField.setModelId("F105.._TotCHFKuehe");
            cowTotalField.setUpdateMode(3);
        }
        return cowTotalField;
    }

    /**
     * Read-only fattening-calf total at row 6.
     */
    private IFIntegerField getFatteningCalfTotalField() {
        if (fatteningCalfTotalField == null) {
            fatteningCalfTotalField = new IFIntegerField();
            fatteningCalfTotalField.setName("TBilanzMastK02");
            fatteningCalfTotalField.setEditable(false);
            fatteningCalfTotalField.setColumns(8);
            fatteningCalfTotalField.setModelId("F105.._TotCHFMastkalb");
            fatteningCalfTotalField.setUpdateMode(3);
        }
        return fatteningCalfTotalField;
    }

    /**
     * Read-only fattening-cattle total at row 7.
     */
    private IFIntegerField getFatteningCattleTotalField() {
        if (fatteningCattleTotalField == null) {
            fatteningCattleTotalField = new IFIntegerField();
            fatteningCattleTotalField.setName("TBilanzMastrind02");
            fatteningCattleTotalField.setEditable(false);
            fatteningCattleTotalField.setColumns(8);
            fatteningCattleTotalField.setModelId("F105.._TotCHFMastrindvieh");
            fatteningCattleTotalField.setUpdateMode(3);
        }
        return fatteningCattleTotalField;
    }

    /**
     * Read-only fattening-pig total at row 12.
     */
    private IFIntegerField getFatteningPigTotalField() {
        if (fatteningPigTotalField == null) {
            fatteningPigTotalField = new IFIntegerField();
            fatteningPigTotalField.setName("TBilanzMastschwein02");
            fatteningPigTotalField.setEditable(false);
            fatteningPigTotalField.setColumns(8);
            fatteningPigTotalField.setModelId("F105.._TotCHFMastschwein");
            fatteningPigTotalField.setUpdateMode(3);
        }
        return fatteningPigTotalField;
    }

    /**
     * Read-only total for sows and boars at row 10.
     */
    private IFIntegerField getSowTotalField() {
        if (sowTotalField == null) {
            sowTotalField = new IFIntegerField();
            sowTotalField.setName("TBilanzMutterSchwein02");
            sowTotalField.setEditable(false);
            sowTotalField.setColumns(8);
            sowTotalField.setModelId("F105.._TotCHFMamaPapaSchweine");
            sowTotalField.setUpdateMode(3);
        }
        return sowTotalField;
    }

    /**
     * Read-only total for cattle over two years at row 3.
     */
    private IFIntegerField getCattleOver2TotalField() {
        if (cattleOver2TotalField == null) {
            cattleOver2TotalField = new IFIntegerField();
            cattleOver2TotalField.setName("TBilanzRindU202");
            cattleOver2TotalField.setEditable(false);
            cattleOver2TotalField.setColumns(8);
            cattleOver2TotalField.setModelId("F105.._TotCHFRindUe2Jahre");
            cattleOver2TotalField.setUpdateMode(3);
        }
        return cattleOver2TotalField;
    }

    /**
     * Read-only total for the first user-named animal at row 19.
     */
    private IFIntegerField getOtherAnimals1TotalField() {
        if (otherAnimals1TotalField == null) {
            otherAnimals1TotalField = new IFIntegerField();
            otherAnimals1TotalField.setName("TBilanzWeitere102");
            otherAnimals1TotalField.setEditable(false);
            otherAnimals1TotalField.setColumns(8);
            otherAnimals1TotalField.setModelId("F105.._TotCHFTier1");
            otherAnimals1TotalField.setUpdateMode(3);
        }
        return otherAnimals1TotalField;
    }

    /**
     * Read-only total for the second user-named animal at row 20. grandTotalField uses the same
     * component name, so only the model id tells them apart.
     */
    private IFIntegerField getOtherAnimals2TotalField() {
        if (otherAnimals2TotalField == null) {
            otherAnimals2TotalField = new IFIntegerField();
            otherAnimals2TotalField.setName("TBilanzWeitere202");
            otherAnimals2TotalField.setEditable(false);
            otherAnimals2TotalField.setColumns(8);
            otherAnimals2TotalField.setModelId("F105.._TotCHFTier2");
            otherAnimals2TotalField.setUpdateMode(3);
        }
        return otherAnimals2TotalField;
    }

    /**
     * Read-only sheep/goat total at row 15. Its model id uses the same animal word as the count's
     * model id.
     */
    private IFIntegerField getGoatTotalField() {
        if (goatTotalField == null) {
            goatTotalField = new IFIntegerField();
            goatTotalField.setName("TBilanzZiegen02");
            goatTotalField.setEditable(false);
            goatTotalField.setColumns(8);
            goatTotalField.setModelId("F105.._TotCHFSchaf");
            goatTotalField.setUpdateMode(3);
        }
        return goatTotalField;
    }

    /**
     * Outer layout. The business caption and the description share row 1. The detail grid starts
     * at row 4, spanning three columns and 21 rows, with fill BOTH and both weights 1.0, so it
     * takes all spare space. Rows 2 and 3 are empty and collapse, leaving the 8-pixel top inset as
     * the only gap under the header line.
     */
    private JPanel getMainPanel() {
        if (mainPanel == null) {
            // Description cell in column 3 with weightx 1.0 and horizontal fill, so it stretches
            // across the spare width.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.gridx = 3;
            // Business caption in column 2 with a right inset of 8 toward the description field.
            GridBagConstraints gridBagConstraintsB = new GridBagConstraints();
            gridBagConstraintsB.gridx = 2;
            gridBagConstraintsB.insets = new Insets(0, 0, 0, 8);
            gridBagConstraintsB.gridy = 1;
            // businessLabel has no getter and is assigned only here, so it stays null until
            // getMainPanel has run.
            businessLabel = new JLabel();
            businessLabel.setName("JLabel82");
            businessLabel.setText("Geschäft");
            mainPanel = new JPanel();
            mainPanel.setName("Tierbestand");
            mainPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraintsp = new GridBagConstraints();
            gridBagConstraintsp.gridx = 2;
            gridBagConstraintsp.gridy = 4;
            gridBagConstraintsp.gridheight = 21;
            gridBagConstraintsp.fill = GridBagConstraints.BOTH;
            gridBagConstraintsp.weightx = 1.0;
            gridBagConstraintsp.weighty = 1.0;
            gridBagConstraintsp.gridwidth = 3;
            gridBagConstraintsp.insets = new Insets(8, 0, 0, 0);
            // Calling getDetailPanel here is what triggers every component getter in the grid.
            // Before this call none of the animal fields exist.
            mainPanel.add(getDetailPanel(), gridBagConstraintsp);
            mainPanel.add(businessLabel, gridBagConstraintsB);
            mainPanel.add(getDescriptionField(), gridBagConstraints2);
        }
        return mainPanel;
    }

    /**
     * Reads a label's text as a Long. Text "2100" yields 2100, while a range such as "1000 - 4000"
     * or "300 -850" fails to parse and yields null. A null text also yields null, because the Long
     * constructor throws NumberFormatException for it. A null label is not handled and fails in
     * getText. Being static and protected, it needs no instance and can be used from subclasses.
     */
    protected static Number parseLabelNumber(JLabel l) {
        Number result = null;
        try {
            result = new Long(l.getText());
        } catch (NumberFormatException e) {
            // Returning null instead of propagating the exception lets a caller treat non-numeric
            // label texts as missing values.
            result = null;
        }
        return result;
    }

    /**
     * This method initializes this
     *
     */
    private void buildDialog() {
        // Sets the help topic, name, modified flag, initial size 642 by 384 and form id on this
        // panel before any content is added. setModified(false) runs before getMainPanel creates
        // the bound fields.
        this.setHelpTopic("nach_obligationenreacht_zur_buchfuehrung_tierbestand");
        this.setName("ZusammenstellungGeschaeftsAktiv");
        this.setModified(false);
        this.setSize(642, 384);
        // The form id differs from the component name set two lines above; each is set separately
        // and has its own value.
        this.setFormId("Tierbestand");
        // Adding with null constraints leaves placement to the layout this panel inherits. This
        // call builds the whole component tree through getMainPanel.
        this.add(getMainPanel(),
                null);
    }

    /**
     * Unit value of the first free row: a five-column text input at row 19 of column 1, bound to
     * its own model id.
     */
    private IFTextField getOtherAnimals1UnitValueField() {
        if (otherAnimals1UnitValueField == null) {
            otherAnimals1UnitValueField = new IFTextField();
            otherAnimals1UnitValueField.setName("AnzWeiter102");
            otherAnimals1UnitValueField.setModelId("F105.._EinheitswertTier1");
            otherAnimals1UnitValueField.setUpdateMode(3);
            otherAnimals1UnitValueField.setColumns(5);
        }
        return otherAnimals1UnitValueField;
    }

    /**
     * Unit value of the second free row at row 20. Its component name equals that of the first
     * unit-value field and otherAnimals1Count; only the model id differs.
     */
    private IFTextField getOtherAnimals2UnitValueField() {
        if (otherAnimals2UnitValueField == null) {
            otherAnimals2UnitValueField = new IFTextField();
            otherAnimals2UnitValueField.setName("AnzWeiter102");
            otherAnimals2UnitValueField.setModelId("F105.._EinheitswertTier2");
            otherAnimals2UnitValueField.setUpdateMode(3);
            otherAnimals2UnitValueField.setColumns(5);
        }
        return otherAnimals2UnitValueField;
    }

    /**
     * Read-only overall total at row 21 of column 5, eight columns wide like the row totals. It is
     * set non-editable after its model id and update mode, with the same result as in the other
     * total getters.
     */
    private IFIntegerField getGrandTotalField() {
        if (grandTotalField == null) {
            grandTotalField = new IFIntegerField();
            grandTotalField.setName("TBilanzWeitere202");
            grandTotalField.setColumns(8);
            grandTotalField.setModelId("F105.._TierbestCHFTot");
            grandTotalField.setUpdateMode(3);
            grandTotalField.setEditable(false);
        }
        return grandTotalField;
    }

    /**
     * Fields declared after the methods they serve. Java field order has no effect on their
     * initialisation, since all start as null.
     */
    private JLabel businessLabel = null;
    private IFTextField descriptionField = null;

    /**
     * Description input thirty columns wide on the main panel's first row. It gets no component
     * name, and its model id has an F101 prefix, while every other model id in this class starts
     * with F105.
     */
    private IFTextField getDescriptionField() {
        if (descriptionField == null) {
            descriptionField = new IFTextField();
            descriptionField.setColumns(30);
            descriptionField.setUpdateMode(3);
            descriptionField.setModelId("F101.._Bezeichnung");
        }
        return descriptionField;
    }
}
