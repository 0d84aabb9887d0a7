/*
 * Builds a Swing data-entry form for a livestock inventory, laid out as a grid with one row per
 * animal category. In each row the user enters a head count and, for some categories, a unit
 * price, next to a read-only total field; two extra rows take a free-text category name and a unit
 * value, and a last row holds a read-only overall tax value. The constructor calls initView, which
 * adds the panel from createMainPanel, and that panel embeds the grid from createValuesPanel. Both
 * panel builders and all component getters create their object on the first call and return the
 * cached instance after that. A static helper reads a number back out of a label's text.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Uses grid columns 0, 1, 2, 3 and 5 in the values grid for caption, unit value, unit price, count
 * and total. No component is placed in column 4, so GridBagLayout gives it no width. Construction
 * reaches every getter through initView, so once the constructor returns, every component field of
 * this class holds its instance.
 */
public class Tierbestand extends FormMainPanel {

    /**
     * Free-text names for the two extra animal rows, placed in column 0 at grid rows 19 and 20.
     * tier1Description shares row 19 with the other1 fields, and tier2Description shares row 20
     * with the other2 fields.
     */
    private IFTextField tier2Description = null;
    private IFTextField tier1Description = null;
    /**
     * Category captions in column 0: cows row 2, cattle over two years row 3, cattle one to two
     * years row 4, rearing calves row 5, fattening calves row 6, fattening cattle row 7, foals row
     * 9, sows and boars row 10, fattening pigs row 12, sheep and goats row 15. Rows 8, 11, 13, 14
     * and 16 to 18 hold no component, so GridBagLayout shows no gap for them.
     */
    private JLabel cattleOver2YearsLabel = null;
    private JLabel cattle1To2YearsLabel = null;
    private JLabel rearingCalfLabel = null;
    private JLabel fatteningCalfLabel = null;
    private JLabel fatteningCattleLabel = null;
    private JLabel foalLabel = null;
    private JLabel cowLabel = null;
    private JLabel sowLabel = null;
    private JLabel fatteningPigLabel = null;
    private JLabel sheepGoatLabel = null;
    /**
     * Column headers in grid row 1: count over column 3, price per head over column 2, total over
     * column 5. The unit value header is created separately inside createValuesPanel.
     */
    private JLabel countHeaderLabel = null;
    private JLabel unitPriceHeaderLabel = null;
    private JLabel totalHeaderLabel = null;
    /**
     * Editable head counts, one for each of the ten fixed categories and one for each of the two
     * extra rows, all placed in column 3 and all five columns wide.
     */
    private IFIntegerField rearingCalfCountField = null;
    private IFIntegerField foalCountField = null;
    private IFIntegerField cowCountField = null;
    private IFIntegerField fatteningCalfCountField = null;
    private IFIntegerField fatteningCattleCountField = null;
    private IFIntegerField fatteningPigCountField = null;
    private IFIntegerField sowCountField = null;
    private IFIntegerField cattle1To2CountField = null;
    private IFIntegerField cattleOver2CountField = null;
    private IFIntegerField other1CountField = null;
    private IFIntegerField other2CountField = null;
    private IFIntegerField sheepGoatCountField = null;
    /**
     * Editable unit prices exist for the five categories whose unit value is printed as a range,
     * plus the two extra rows. The categories with one fixed value show their price as a label
     * instead, as in cowPriceLabel.
     */
    private IFIntegerField rearingCalfPriceField = null;
    private IFIntegerField foalPriceField = null;
    private IFIntegerField fatteningCalfPriceField = null;
    private IFIntegerField fatteningCattlePriceField = null;
    private IFIntegerField fatteningPigPriceField = null;
    private IFIntegerField other1PriceField = null;
    private IFIntegerField other2PriceField = null;
    /**
     * Totals in column 5, one for each row that has a count field. Each is set not editable, and
     * this class never writes a value into it. Each carries a TotCHF model id that matches its
     * row's count model id, for example TotCHFKuehe beside AnzKuehe.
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
    private IFIntegerField other1TotalField = null;
    private IFIntegerField other2TotalField = null;
    private IFIntegerField sheepGoatTotalField = null;
    /**
     * mainPanel is the one component added to this form, and valuesPanel is the grid nested inside
     * it. Each is built once, behind its null check.
     */
    private JPanel mainPanel = null;
    private JPanel valuesPanel = null;
    /**
     * Fixed unit prices shown as text in column 2. Their texts repeat the column 1 values of the
     * same row: 2100 for cows, 350 for sows and boars, 1250 and 1900 for the two cattle ages, and
     * 150 for sheep and goats. A change to one of these figures has to be made in both labels of
     * the row.
     */
    private JLabel cowPriceLabel = null;
    private JLabel sowPriceLabel = null;
    private JLabel cattle1To2PriceLabel = null;
    private JLabel cattleOver2PriceLabel = null;
    private JLabel sheepGoatPriceLabel = null;
    /**
     * Column 1 labels are created inline in createValuesPanel and not by getters. They stay null
     * until that method has run once, and it runs during construction.
     */
    private JLabel unitValueHeaderLabel = null;
    private JLabel cowValueLabel = null;
    private JLabel cattleOver2ValueLabel = null;
    private JLabel cattle1To2ValueLabel = null;
    /**
     * Unit value ranges for the rows whose price is typed in. They are display text only:
     * parseLabelNumber returns null for them, because text with a dash such as "550 - 950" is not
     * a valid long.
     */
    private JLabel rangeLabel300To850 = null;
    private JLabel rangeLabel550To950 = null;
    private JLabel rangeLabel550To1900 = null;
    private JLabel rangeLabel1000To4000 = null;
    /**
     * Single unit values in column 1 for the sows row (350, row 10) and the sheep and goats row
     * (150, row 15).
     */
    private JLabel valueLabel350 = null;
    private JLabel rangeLabel140To340 = null;
    private JLabel valueLabel150 = null;
    /**
     * Editable unit values in column 1 for the extra rows 19 and 20, where no fixed value or range
     * is printed. Like the counts, they are five columns wide.
     */
    private IFIntegerField unitValue1Field = null;
    private IFIntegerField unitValue2Field = null;
    /**
     * Caption of the final row 21, created inline in createValuesPanel.
     */
    private JLabel taxValueTitleLabel = null;
    /**
     * Read-only overall value in column 5 of row 21, below the totals column.
     */
    private IFIntegerField totalTaxValueField = null;
    /**
     * Caption placed beside descriptionField in the top row of mainPanel.
     */
    private JLabel businessLabel = null;
    /**
     * Free-text field in the top row of mainPanel. Its model id has the prefix F101 where every
     * other input here has F105.
     */
    private IFTextField descriptionField = null;

    /**
     * super() runs first, so the inherited panel exists before initView replaces its layout and
     * adds content. Nothing else needs to be called before the form can be shown.
     */
    public Tierbestand() {
        super();
        initView();
    }

    /**
     * This method initializes AnzAufzuchtK02      
     */    
        private IFIntegerField getRearingCalfCountField() {
        // Created once and cached, so the repeated calls from createValuesPanel and any later
        // caller get the same field. Grid position is row 5, column 3, beside the "300 -850" unit
        // value range and the editable rearingCalfPriceField.
        if (rearingCalfCountField == null) {
            rearingCalfCountField = new IFIntegerField();
            rearingCalfCountField.setName("AnzAufzuchtK02");
            rearingCalfCountField.setUpdateMode(3);
            rearingCalfCountField.setModelId("F105.._AnzAufzuchtkalb");
            rearingCalfCountField.setColumns(5);
        }
        return rearingCalfCountField;
    }

    /**
     * This method initializes AnzFohlen02      
     */    
        private IFIntegerField getFoalCountField() {
        // Placed at row 9, column 3. The matching editable price sits in column 2, and the unit
        // value column shows the range "1000 - 4000".
        if (foalCountField == null) {
            foalCountField = new IFIntegerField();
            foalCountField.setName("AnzFohlen02");
            foalCountField.setUpdateMode(3);
            foalCountField.setModelId("F105.._AnzFohlenOdZucht");
            foalCountField.setColumns(5);
        }
        return foalCountField;
    }

    /**
     * This method initializes AnzKuh02    
     */    
        private IFIntegerField getCowCountField() {
        // Placed at row 2, column 3, the first data row under the "Anzahl" header. The price for
        // this row is the fixed label 2100 and not an input field.
        if (cowCountField == null) {
            cowCountField = new IFIntegerField();
            cowCountField.setName("AnzKuh02");
            cowCountField.setUpdateMode(3);
            cowCountField.setModelId("F105.._AnzKuehe");
            cowCountField.setColumns(5);
        }
        return cowCountField;
    }

    private IFIntegerField getFatteningCalfCountField() {
        // Row 6, column 3. Its price is typed into fatteningCalfPriceField, with the range "550 -
        // 950" shown in column 1.
        if (fatteningCalfCountField == null) {
            fatteningCalfCountField = new IFIntegerField();
            fatteningCalfCountField.setName("AnzMastK02");
            fatteningCalfCountField.setUpdateMode(3);
            fatteningCalfCountField.setModelId("F105.._AnzMastkalb");
            fatteningCalfCountField.setColumns(5);
        }
        return fatteningCalfCountField;
    }

    private IFIntegerField getFatteningCattleCountField() {
        // Row 7, column 3, paired with fatteningCattlePriceField and the range "550 - 1900".
        if (fatteningCattleCountField == null) {
            fatteningCattleCountField = new IFIntegerField();
            fatteningCattleCountField.setName("AnzMastRind02");
            fatteningCattleCountField.setUpdateMode(3);
            fatteningCattleCountField.setModelId("F105.._AnzMastrindvieh");
            fatteningCattleCountField.setColumns(5);
        }
        return fatteningCattleCountField;
    }

    private IFIntegerField getFatteningPigCountField() {
        // Row 12, column 3, paired with fatteningPigPriceField and the range "140 - 340".
        if (fatteningPigCountField == null) {
            fatteningPigCountField = new IFIntegerField();
            fatteningPigCountField.setName("AnzMastSchwein02");
            fatteningPigCountField.setUpdateMode(3);
            fatteningPigCountField.setModelId("F105.._AnzMastschwein");
            fatteningPigCountField.setColumns(5);
        }
        return fatteningPigCountField;
    }

    private IFIntegerField getSowCountField() {
        // Row 10, column 3. The price for this row is the fixed label 350, so only the count is
        // entered.
        if (sowCountField == null) {
            sowCountField = new IFIntegerField();
            sowCountField.setName("AnzMutterSchwein02");
            sowCountField.setUpdateMode(3);
            sowCountField.setModelId("F105.._AnzMamaPapaSchweine");
            sowCountField.setColumns(5);
        }
        return sowCountField;
    }

    private IFIntegerField getCattle1To2CountField() {
        // Row 4, column 3, with the fixed price label 1250 beside it.
        if (cattle1To2CountField == null) {
            cattle1To2CountField = new IFIntegerField();
            cattle1To2CountField.setName("AnzRind1Bis202");
            cattle1To2CountField.setUpdateMode(3);
            cattle1To2CountField.setModelId("F105.._AnzRind1bis2Jahre");
            cattle1To2CountField.setColumns(5);
        }
        return cattle1To2CountField;
    }

    private IFIntegerField getCattleOver2CountField() {
        // Row 3, column 3, with the fixed price label 1900 beside it.
        if (cattleOver2CountField == null) {
            cattleOver2CountField = new IFIntegerField();
            cattleOver2CountField.setName("AnzRindU202");
            cattleOver2CountField.setUpdateMode(3);
            cattleOver2CountField.setModelId("F105.._AnzRindUe2Jahre");
            cattleOver2CountField.setColumns(5);
        }
        return cattleOver2CountField;
    }

    private IFIntegerField getOther1CountField() {
        // Count for the first extra category, at row 19, column 3. Its caption comes from
        // tier1Description and its unit value from unitValue1Field, both in the same row.
        if (other1CountField == null) {
            other1CountField = new IFIntegerField();
            other1CountField.setName("AnzWeiter102");
            other1CountField.setUpdateMode(3);
            other1CountField.setModelId("F105.._AnzTier1");
            other1CountField.setColumns(5);
        }
        return other1CountField;
    }

    private IFIntegerField getOther2CountField() {
        // Count for the second extra category, at row 20, column 3. Its row also holds
        // tier2Description, unitValue2Field, other2PriceField and other2TotalField.
        if (other2CountField == null) {
            other2CountField = new IFIntegerField();
            other2CountField.setName("AnzWeiter202");
            other2CountField.setUpdateMode(3);
            other2CountField.setModelId("F105.._AnzTier2");
            other2CountField.setColumns(5);
        }
        return other2CountField;
    }

    private IFIntegerField getSheepGoatCountField() {
        // Row 15, column 3, with the fixed price label 150 beside it.
        if (sheepGoatCountField == null) {
            sheepGoatCountField = new IFIntegerField();
            sheepGoatCountField.setName("AnzZiegen02");
            sheepGoatCountField.setUpdateMode(3);
            sheepGoatCountField.setModelId("F105.._AnzSchaf");
            sheepGoatCountField.setColumns(5);
        }
        return sheepGoatCountField;
    }

    private IFIntegerField getRearingCalfPriceField() {
        // Price fields are six columns wide, one wider than the counts, and go in column 2. This
        // one is at row 5, next to the "300 -850" range in column 1.
        if (rearingCalfPriceField == null) {
            rearingCalfPriceField = new IFIntegerField();
            rearingCalfPriceField.setName("FrAufzuchtK02");
            rearingCalfPriceField.setUpdateMode(3);
            rearingCalfPriceField.setModelId("F105.._PreisProAufzuchtkalb");
            rearingCalfPriceField.setColumns(6);
        }
        return rearingCalfPriceField;
    }

    private IFIntegerField getFoalPriceField() {
        // Row 9, column 2, with the range "1000 - 4000" shown to its left.
        if (foalPriceField == null) {
            foalPriceField = new IFIntegerField();
            foalPriceField.setName("FrFohlen02");
            foalPriceField.setUpdateMode(3);
            foalPriceField.setModelId("F105.._PreisProFohlenOdZucht");
            foalPriceField.setColumns(6);
        }
        return foalPriceField;
    }

    private JLabel getCowPriceLabel() {
        // Plain text, not an input, so the cow price cannot be edited in this form.
        // parseLabelNumber turns its text into the Long 2100.
        if (cowPriceLabel == null) {
            cowPriceLabel = new JLabel();
            cowPriceLabel.setName("FrKuh02");
            cowPriceLabel.setText("2100");
        }
        return cowPriceLabel;
    }

    private IFIntegerField getFatteningCalfPriceField() {
        // Row 6, column 2. Values are entered by the user, and the printed range "550 - 950" is
        // not checked by this class.
        if (fatteningCalfPriceField == null) {
            fatteningCalfPriceField = new IFIntegerField();
            fatteningCalfPriceField.setName("FrMastK02");
            fatteningCalfPriceField.setUpdateMode(3);
            fatteningCalfPriceField.setModelId("F105.._PreisProMastkalb");
            fatteningCalfPriceField.setColumns(6);
        }
        return fatteningCalfPriceField;
    }

    private IFIntegerField getFatteningCattlePriceField() {
        // Row 7, column 2, next to the range "550 - 1900".
        if (fatteningCattlePriceField == null) {
            fatteningCattlePriceField = new IFIntegerField();
            fatteningCattlePriceField.setName("FrMastRind02");
            fatteningCattlePriceField.setUpdateMode(3);
            fatteningCattlePriceField.setModelId("F105.._PreisProMastrindvieh");
            fatteningCattlePriceField.setColumns(6);
        }
        return fatteningCattlePriceField;
    }

    private IFIntegerField getFatteningPigPriceField() {
        // Row 12, column 2, next to the range "140 - 340".
        if (fatteningPigPriceField == null) {
            fatteningPigPriceField = new IFIntegerField();
            fatteningPigPriceField.setName("FrMastSchwein02");
            fatteningPigPriceField.setUpdateMode(3);
            fatteningPigPriceField.setModelId("F105.._PreisProMastschwein");
            fatteningPigPriceField.setColumns(6);
        }
        return fatteningPigPriceField;
    }

    private JLabel getSowPriceLabel() {
        // Row 10, column 2. The text 350 matches valueLabel350 in column 1 of the same row.
        if (sowPriceLabel == null) {
            sowPriceLabel = new JLabel();
            sowPriceLabel.setName("FrMutterSchwein02");
            sowPriceLabel.setText("350");
        }
        return sowPriceLabel;
    }

    private JLabel getCattle1To2PriceLabel() {
        // Row 4, column 2. The text 1250 matches cattle1To2ValueLabel.
        if (cattle1To2PriceLabel == null) {
            cattle1To2PriceLabel = new JLabel();
            cattle1To2PriceLabel.setName("FrRind1Bis202");
            cattle1To2PriceLabel.setText("1250");
        }
        return cattle1To2PriceLabel;
    }

    private JLabel getCattleOver2PriceLabel() {
        // Row 3, column 2. The text 1900 matches cattleOver2ValueLabel.
        if (cattleOver2PriceLabel == null) {
            cattleOver2PriceLabel = new JLabel();
            cattleOver2PriceLabel.setName("FrRindU202");
            cattleOver2PriceLabel.setText("1900");
        }
        return cattleOver2PriceLabel;
    }

    private IFIntegerField getOther1PriceField() {
        // Row 19, column 2. Unlike the fixed rows, the extra rows take their price as input,
        // because no fixed value exists for a user-named category.
        if (other1PriceField == null) {
            other1PriceField = new IFIntegerField();
            other1PriceField.setName("FrWeiter102");
            other1PriceField.setUpdateMode(3);
            other1PriceField.setModelId("F105.._PreisProTier1");
            other1PriceField.setColumns(6);
        }
        return other1PriceField;
    }

    private IFIntegerField getOther2PriceField() {
        // Row 20, column 2, the price input of the second extra category.
        if (other2PriceField == null) {
            other2PriceField = new IFIntegerField();
            other2PriceField.setName("FrWeiter202");
            other2PriceField.setUpdateMode(3);
            other2PriceField.setModelId("F105.._PreisProTier2");
            other2PriceField.setColumns(6);
        }
        return other2PriceField;
    }

    private JLabel getSheepGoatPriceLabel() {
        // Row 15, column 2. The text 150 matches valueLabel150; its constraints set no fill, so
        // the label keeps its preferred width and sits centred in its cell.
        if (sheepGoatPriceLabel == null) {
            sheepGoatPriceLabel = new JLabel();
            sheepGoatPriceLabel.setName("FrZiegen02");
            sheepGoatPriceLabel.setText("150");
        }
        return sheepGoatPriceLabel;
    }

    private IFTextField getTier2Description() {
        // Fifteen columns wide and placed at row 20, column 0, where the other rows have a fixed
        // caption. Its constraints anchor it to the west and set no fill, so it keeps that width.
        if (tier2Description == null) {
            tier2Description = new IFTextField();
            tier2Description.setName("IFTextField");
            tier2Description.setUpdateMode(3);
            tier2Description.setModelId("F105.._Tier2");
            tier2Description.setColumns(15);
        }
        return tier2Description;
    }

    private IFTextField getTier1Description() {
        // Row 19, column 0. The name "IFTextField1" differs from tier2Description's name, so the
        // two fields can be told apart by component name.
        if (tier1Description == null) {
            tier1Description = new IFTextField();
            tier1Description.setName("IFTextField1");
            tier1Description.setUpdateMode(3);
            tier1Description.setModelId("F105.._Tier1");
            tier1Description.setColumns(15);
        }
        return tier1Description;
    }

    private JLabel getCattleOver2YearsLabel() {
        // Captions are plain labels without model ids, so they take no part in data binding. This
        // one sits at row 3, column 0.
        if (cattleOver2YearsLabel == null) {
            cattleOver2YearsLabel = new JLabel();
            cattleOver2YearsLabel.setName("JLabel11");
            cattleOver2YearsLabel.setText("Rinder über 2 Jahre");
        }
        return cattleOver2YearsLabel;
    }

    private JLabel getCattle1To2YearsLabel() {
        // Row 4, column 0.
        if (cattle1To2YearsLabel == null) {
            cattle1To2YearsLabel = new JLabel();
            cattle1To2YearsLabel.setName("JLabel12");
            cattle1To2YearsLabel.setText("Rinder 1 bis 2 Jahre");
        }
        return cattle1To2YearsLabel;
    }

    private JLabel getRearingCalfLabel() {
        // Row 5, column 0.
        if (rearingCalfLabel == null) {
            rearingCalfLabel = new JLabel();
            rearingCalfLabel.setName("JLabel15");
            rearingCalfLabel.setText("Aufzuchtkälber bis 1 Jahr");
        }
        return rearingCalfLabel;
    }

    private JLabel getFatteningCalfLabel() {
        // Row 6, column 0.
        if (fatteningCalfLabel == null) {
            fatteningCalfLabel = new JLabel();
            fatteningCalfLabel.setName("JLabel16");
            fatteningCalfLabel.setText("Mastkälber");
        }
        return fatteningCalfLabel;
    }

    private JLabel getFatteningCattleLabel() {
        // Row 7, column 0.
        if (fatteningCattleLabel == null) {
            fatteningCattleLabel = new JLabel();
            fatteningCattleLabel.setName("JLabel17");
            fatteningCattleLabel.setText("Mastrindvieh");
        }
        return fatteningCattleLabel;
    }

    private JLabel getFoalLabel() {
        // Row 9, column 0.
        if (foalLabel == null) {
            foalLabel = new JLabel();
            foalLabel.setName("JLabel19");
            foalLabel.setText("Fohlen/Zuchtpferde");
        }
        return foalLabel;
    }

    private JLabel getCowLabel() {
        // Row 2, column 0, the first data row.
        if (cowLabel == null) {
            cowLabel = new JLabel();
            cowLabel.setName("JLabel2");
            cowLabel.setText("Kühe");
        }
        return cowLabel;
    }

    private JLabel getSowLabel() {
        // Row 10, column 0.
        if (sowLabel == null) {
            sowLabel = new JLabel();
            sowLabel.setName("JLabel20");
            sowLabel.setText("Mutterschweine und Eber");
        }
        return sowLabel;
    }

    private JLabel getFatteningPigLabel() {
        // Row 12, column 0.
        if (fatteningPigLabel == null) {
            fatteningPigLabel = new JLabel();
            fatteningPigLabel.setName("JLabel22");
            fatteningPigLabel.setText("Mastschweine");
        }
        return fatteningPigLabel;
    }

    private JLabel getSheepGoatLabel() {
        // Row 15, column 0, the last fixed category before the extra rows 19 and 20.
        if (sheepGoatLabel == null) {
            sheepGoatLabel = new JLabel();
            sheepGoatLabel.setName("JLabel24");
            sheepGoatLabel.setText("Schafe/Ziegen");
        }
        return sheepGoatLabel;
    }

    private JLabel getCountHeaderLabel() {
        // Header of the count column, at row 1, column 3.
        if (countHeaderLabel == null) {
            countHeaderLabel = new JLabel();
            countHeaderLabel.setName("JLabel33");
            countHeaderLabel.setText("Anzahl");
        }
        return countHeaderLabel;
    }

    private JLabel getUnitPriceHeaderLabel() {
        // Header of the unit price column, at row 1, column 2.
        if (unitPriceHeaderLabel == null) {
            unitPriceHeaderLabel = new JLabel();
            unitPriceHeaderLabel.setName("JLabel34");
            unitPriceHeaderLabel.setText("CHF pro Stück");
        }
        return unitPriceHeaderLabel;
    }

    private JLabel getTotalHeaderLabel() {
        // Header of the total column, at row 1, column 5.
        if (totalHeaderLabel == null) {
            totalHeaderLabel = new JLabel();
            totalHeaderLabel.setName("JLabel35");
            totalHeaderLabel.setText("Total CHF");
        }
        return totalHeaderLabel;
    }

    private JPanel createValuesPanel() {
        // Builds the whole grid once. Each component's position comes from explicit gridx and
        // gridy values, so the order of the add calls below does not change the layout. Every
        // constraints object is used for exactly one add call.
        if (valuesPanel == null) {
            // Constraints for the overall value field in row 21, column 5. The top inset of 8
            // opens a gap between the last extra row 20 and this closing row.
            GridBagConstraints gridBagConstraints431 = new GridBagConstraints();
            gridBagConstraints431.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints431.gridy = 21;
            gridBagConstraints431.weightx = 1.0;
            gridBagConstraints431.insets = new Insets(8, 8, 2, 0);
            gridBagConstraints431.gridx = 5;
            // Constraints for the row 21 caption, anchored west with the same top inset of 8, so
            // the caption lines up with its value field.
            GridBagConstraints gridBagConstraints421 = new GridBagConstraints();
            gridBagConstraints421.gridx = 0;
            gridBagConstraints421.insets = new Insets(8, 8, 0, 4);
            gridBagConstraints421.anchor = GridBagConstraints.WEST;
            gridBagConstraints421.gridy = 21;
            taxValueTitleLabel = new JLabel();
            taxValueTitleLabel.setName("JLabel24");
            taxValueTitleLabel.setText("Steuerwert Tierbestand");
            // Constraints for unitValue2Field at row 20, column 1; the next block places
            // unitValue1Field at row 19.
            GridBagConstraints gridBagConstraints411 = new GridBagConstraints();
            gridBagConstraints411.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints411.gridy = 20;
            gridBagConstraints411.weightx = 1.0;
            gridBagConstraints411.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints411.gridx = 1;
            GridBagConstraints gridBagConstraints401 = new GridBagConstraints();
            gridBagConstraints401.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints401.gridy = 19;
            gridBagConstraints401.weightx = 1.0;
            gridBagConstraints401.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints401.gridx = 1;
            // From here down to row 1 the column 1 labels are created with bare constraints. With
            // no fill and the default centre anchor, each keeps its text width in the middle of
            // its cell.
            GridBagConstraints gridBagConstraints391 = new GridBagConstraints();
            gridBagConstraints391.gridx = 1;
            gridBagConstraints391.gridy = 15;
            valueLabel150 = new JLabel();
            valueLabel150.setName("JLabel33");
            valueLabel150.setText("150");
            GridBagConstraints gridBagConstraints381 = new GridBagConstraints();
            gridBagConstraints381.gridx = 1;
            gridBagConstraints381.gridy = 12;
            rangeLabel140To340 = new JLabel();
            rangeLabel140To340.setName("JLabel33");
            rangeLabel140To340.setText("140 - 340");
            GridBagConstraints gridBagConstraints371 = new GridBagConstraints();
            gridBagConstraints371.gridx = 1;
            gridBagConstraints371.gridy = 10;
            valueLabel350 = new JLabel();
            valueLabel350.setName("JLabel33");
            valueLabel350.setText("350");
            GridBagConstraints gridBagConstraints361 = new GridBagConstraints();
            gridBagConstraints361.gridx = 1;
            gridBagConstraints361.gridy = 9;
            rangeLabel1000To4000 = new JLabel();
            rangeLabel1000To4000.setName("JLabel33");
            rangeLabel1000To4000.setText("1000 - 4000");
            GridBagConstraints gridBagConstraints351 = new GridBagConstraints();
            gridBagConstraints351.gridx = 1;
            gridBagConstraints351.gridy = 7;
            rangeLabel550To1900 = new JLabel();
            rangeLabel550To1900.setName("JLabel33");
            rangeLabel550To1900.setText("550 - 1900");
            GridBagConstraints gridBagConstraints341 = new GridBagConstraints();
            gridBagConstraints341.gridx = 1;
            gridBagConstraints341.gridy = 6;
            rangeLabel550To950 = new JLabel();
            rangeLabel550To950.setName("JLabel33");
            rangeLabel550To950.setText("550 - 950");
            GridBagConstraints gridBagConstraints331 = new GridBagConstraints();
            gridBagConstraints331.gridx = 1;
            gridBagConstraints331.gridy = 5;
            rangeLabel300To850 = new JLabel();
            rangeLabel300To850.setName("JLabel33");
            rangeLabel300To850.setText("300 -850");
            GridBagConstraints gridBagConstraints321 = new GridBagConstraints();
            gridBagConstraints321.gridx = 1;
            gridBagConstraints321.gridy = 4;
            cattle1To2ValueLabel = new JLabel();
            cattle1To2ValueLabel.setName("JLabel33");
            cattle1To2ValueLabel.setText("1250");
            GridBagConstraints gridBagConstraints311 = new GridBagConstraints();
            gridBagConstraints311.gridx = 1;
            gridBagConstraints311.gridy = 3;
            cattleOver2ValueLabel = new JLabel();
            cattleOver2ValueLabel.setName("JLabel33");
            cattleOver2ValueLabel.setText("1900");
            GridBagConstraints gridBagConstraints301 = new GridBagConstraints();
            gridBagConstraints301.gridx = 1;
            gridBagConstraints301.gridy = 2;
            cowValueLabel = new JLabel();
            cowValueLabel.setName("JLabel33");
            cowValueLabel.setText("2100");
            GridBagConstraints gridBagConstraints291 = new GridBagConstraints();
            gridBagConstraints291.gridx = 1;
            gridBagConstraints291.gridy = 1;
            // Header of column 1, placed in row 1 with the three other headers.
            unitValueHeaderLabel = new JLabel();
            unitValueHeaderLabel.setName("JLabel33");
            unitValueHeaderLabel.setText("Einheitswert CHF");
            // Tier description constraints for rows 20 and 19 set weightx 1.0. Because columns 1,
            // 2, 3 and 5 also carry a weight of 1.0, extra width is shared equally among all five
            // used columns.
            GridBagConstraints gridBagConstraints281 = new GridBagConstraints();
            gridBagConstraints281.anchor = GridBagConstraints.WEST;
            gridBagConstraints281.gridx = 0;
            gridBagConstraints281.gridy = 20;
            gridBagConstraints281.weightx = 1.0;
            gridBagConstraints281.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraints271 = new GridBagConstraints();
            gridBagConstraints271.anchor = GridBagConstraints.WEST;
            gridBagConstraints271.gridx = 0;
            gridBagConstraints271.gridy = 19;
            gridBagConstraints271.weightx = 1.0;
            gridBagConstraints271.insets = new Insets(0, 8, 2, 0);
            // Caption constraints from row 15 up to row 2 are all anchored west, with a left inset
            // of 8 and a right inset of 4, so the captions are left-aligned in column 0.
            GridBagConstraints gridBagConstraints261 = new GridBagConstraints();
            gridBagConstraints261.anchor = GridBagConstraints.WEST;
            gridBagConstraints261.gridx = 0;
            gridBagConstraints261.gridy = 15;
            gridBagConstraints261.insets = new Insets(0, 8, 0, 4);
            GridBagConstraints gridBagConstraints251 = new GridBagConstraints();
            gridBagConstraints251.anchor = GridBagConstraints.WEST;
            gridBagConstraints251.gridx = 0;
            gridBagConstraints251.gridy = 12;
            gridBagConstraints251.insets = new Insets(0, 8, 0, 4);
            GridBagConstraints gridBagConstraints241 = new GridBagConstraints();
            gridBagConstraints241.anchor = GridBagConstraints.WEST;
            gridBagConstraints241.gridx = 0;
            gridBagConstraints241.gridy = 10;
            gridBagConstraints241.insets = new Insets(0, 8, 0, 4);
            GridBagConstraints gridBagConstraints231 = new GridBagConstraints();
            gridBagConstraints231.anchor = GridBagConstraints.WEST;
            gridBagConstraints231.gridx = 0;
            gridBagConstraints231.gridy = 9;
            gridBagConstraints231.insets = new Insets(0, 8, 0, 4);
            GridBagConstraints gridBagConstraints221 = new GridBagConstraints();
            gridBagConstraints221.anchor = GridBagConstraints.WEST;
            gridBagConstraints221.gridx = 0;
            gridBagConstraints221.gridy = 7;
            gridBagConstraints221.insets = new Insets(0, 8, 0, 4);
            GridBagConstraints gridBagConstraints211 = new GridBagConstraints();
            gridBagConstraints211.anchor = GridBagConstraints.WEST;
            gridBagConstraints211.gridx = 0;
            gridBagConstraints211.gridy = 6;
            gridBagConstraints211.insets = new Insets(0, 8, 0, 4);
            GridBagConstraints gridBagConstraints201 = new GridBagConstraints();
            gridBagConstraints201.anchor = GridBagConstraints.WEST;
            gridBagConstraints201.gridx = 0;
            gridBagConstraints201.gridy = 5;
            gridBagConstraints201.insets = new Insets(0, 8, 0, 4);
            GridBagConstraints gridBagConstraints191 = new GridBagConstraints();
            gridBagConstraints191.anchor = GridBagConstraints.WEST;
            gridBagConstraints191.gridx = 0;
            gridBagConstraints191.gridy = 4;
            gridBagConstraints191.insets = new Insets(0, 8, 0, 4);
            GridBagConstraints gridBagConstraints181 = new GridBagConstraints();
            gridBagConstraints181.anchor = GridBagConstraints.WEST;
            gridBagConstraints181.gridx = 0;
            gridBagConstraints181.gridy = 3;
            gridBagConstraints181.insets = new Insets(0, 8, 0, 4);
            GridBagConstraints gridBagConstraints171 = new GridBagConstraints();
            gridBagConstraints171.anchor = GridBagConstraints.WEST;
            gridBagConstraints171.gridx = 0;
            gridBagConstraints171.gridy = 2;
            gridBagConstraints171.insets = new Insets(0, 8, 0, 4);
            // The panel and its layout are created only now, after most constraints. It has to
            // exist before the first add call, which follows below.
            valuesPanel = new JPanel();
            valuesPanel.setName("JPanel02");
            valuesPanel.setLayout(new GridBagLayout());
            // The count header has no fill. The count fields below it fill their cells
            // horizontally, with a left inset of 8 and a right inset of 2.
            GridBagConstraints gridBagConstraints161 = new GridBagConstraints();
            gridBagConstraints161.gridx = 3;
            gridBagConstraints161.gridy = 1;
            gridBagConstraints161.insets = new Insets(0, 0, 2, 0);
            GridBagConstraints gridBagConstraints151 = new GridBagConstraints();
            gridBagConstraints151.gridx = 3;
            gridBagConstraints151.gridy = 2;
            gridBagConstraints151.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints151.insets = new Insets(0, 8, 2, 2);
            gridBagConstraints151.weightx = 1.0D;
            GridBagConstraints gridBagConstraints141 = new GridBagConstraints();
            gridBagConstraints141.gridx = 3;
            gridBagConstraints141.gridy = 3;
            gridBagConstraints141.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints141.insets = new Insets(0, 8, 2, 2);
            gridBagConstraints141.weightx = 1.0D;
            GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
            gridBagConstraints131.gridx = 3;
            gridBagConstraints131.gridy = 4;
            gridBagConstraints131.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints131.insets = new Insets(0, 8, 2, 2);
            gridBagConstraints131.weightx = 1.0D;
            valuesPanel.add(getCountHeaderLabel(), gridBagConstraints161);
            // Count constraints for rows 5 to 20. The rows skip 8, 11, 13, 14 and 16 to 18,
            // matching the captions in column 0.
            GridBagConstraints gridBagConstraints371111 = new GridBagConstraints();
            gridBagConstraints371111.gridx = 3;
            gridBagConstraints371111.gridy = 5;
            gridBagConstraints371111.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints371111.insets = new Insets(0, 8, 2, 2);
            gridBagConstraints371111.weightx = 1.0D;
            GridBagConstraints gridBagConstraints371211 = new GridBagConstraints();
            gridBagConstraints371211.gridx = 3;
            gridBagConstraints371211.gridy = 6;
            gridBagConstraints371211.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints371211.insets = new Insets(0, 8, 2, 2);
            gridBagConstraints371211.weightx = 1.0D;
            GridBagConstraints gridBagConstraints371311 = new GridBagConstraints();
            gridBagConstraints371311.gridx = 3;
            gridBagConstraints371311.gridy = 7;
            gridBagConstraints371311.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints371311.insets = new Insets(0, 8, 2, 2);
            gridBagConstraints371311.weightx = 1.0D;
            GridBagConstraints gridBagConstraints371611 = new GridBagConstraints();
            gridBagConstraints371611.gridx = 3;
            gridBagConstraints371611.gridy = 9;
            gridBagConstraints371611.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints371611.insets = new Insets(0, 8, 2, 2);
            gridBagConstraints371611.weightx = 1.0D;
            GridBagConstraints gridBagConstraints371711 = new GridBagConstraints();
            gridBagConstraints371711.gridx = 3;
            gridBagConstraints371711.gridy = 10;
            gridBagConstraints371711.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints371711.insets = new Insets(0, 8, 2, 2);
            gridBagConstraints371711.weightx = 1.0D;
            GridBagConstraints gridBagConstraints411211 = new GridBagConstraints();
            gridBagConstraints411211.gridx = 3;
            gridBagConstraints411211.gridy = 12;
            gridBagConstraints411211.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints411211.insets = new Insets(0, 8, 2, 2);
            gridBagConstraints411211.weightx = 1.0D;
            GridBagConstraints gridBagConstraints3911 = new GridBagConstraints();
            gridBagConstraints3911.gridx = 3;
            gridBagConstraints3911.gridy = 15;
            gridBagConstraints3911.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3911.insets = new Insets(0, 8, 2, 2);
            gridBagConstraints3911.weightx = 1.0D;
            GridBagConstraints gridBagConstraints4011 = new GridBagConstraints();
            gridBagConstraints4011.gridx = 3;
            gridBagConstraints4011.gridy = 19;
            gridBagConstraints4011.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4011.insets = new Insets(0, 8, 2, 2);
            gridBagConstraints4011.weightx = 1.0D;
            GridBagConstraints gridBagConstraints4111 = new GridBagConstraints();
            gridBagConstraints4111.gridx = 3;
            gridBagConstraints4111.gridy = 20;
            gridBagConstraints4111.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4111.insets = new Insets(0, 8, 2, 2);
            gridBagConstraints4111.weightx = 1.0D;
            // Price column constraints. The header and the fixed price labels at rows 2, 3, 4, 10
            // and 15 set no fill. The editable price fields at rows 5, 6, 7, 9, 12, 19 and 20 fill
            // horizontally with weightx 1.0.
            GridBagConstraints gridBagConstraints3711 = new GridBagConstraints();
            gridBagConstraints3711.gridx = 2;
            gridBagConstraints3711.gridy = 1;
            gridBagConstraints3711.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraints3611 = new GridBagConstraints();
            gridBagConstraints3611.gridx = 2;
            gridBagConstraints3611.gridy = 2;
            gridBagConstraints3611.insets = new Insets(0, 8, 0, 0);
            GridBagConstraints gridBagConstraints3511 = new GridBagConstraints();
            gridBagConstraints3511.gridx = 2;
            gridBagConstraints3511.gridy = 3;
            gridBagConstraints3511.insets = new Insets(0, 8, 0, 0);
            GridBagConstraints gridBagConstraints3411 = new GridBagConstraints();
            gridBagConstraints3411.gridx = 2;
            gridBagConstraints3411.gridy = 4;
            gridBagConstraints3411.insets = new Insets(0, 8, 0, 0);
            // Adds the twelve count fields; each getter creates its field on this first call.
            valuesPanel.add(getCowCountField(), gridBagConstraints151);
            valuesPanel.add(getCattleOver2CountField(), gridBagConstraints141);
            valuesPanel.add(getCattle1To2CountField(), gridBagConstraints131);
            valuesPanel.add(getRearingCalfCountField(), gridBagConstraints371111);
            valuesPanel.add(getFatteningCalfCountField(), gridBagConstraints371211);
            valuesPanel.add(getFatteningCattleCountField(), gridBagConstraints371311);
            valuesPanel.add(getFoalCountField(), gridBagConstraints371611);
            valuesPanel.add(getSowCountField(), gridBagConstraints371711);
            valuesPanel.add(getFatteningPigCountField(), gridBagConstraints411211);
            valuesPanel.add(getSheepGoatCountField(), gridBagConstraints3911);
            valuesPanel.add(getOther1CountField(), gridBagConstraints4011);
            valuesPanel.add(getOther2CountField(), gridBagConstraints4111);
            GridBagConstraints gridBagConstraints371121 = new GridBagConstraints();
            gridBagConstraints371121.gridx = 2;
            gridBagConstraints371121.gridy = 5;
            gridBagConstraints371121.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints371121.weightx = 1.0D;
            gridBagConstraints371121.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraints371221 = new GridBagConstraints();
            gridBagConstraints371221.gridx = 2;
            gridBagConstraints371221.gridy = 6;
            gridBagConstraints371221.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints371221.weightx = 1.0D;
            gridBagConstraints371221.insets = new Insets(0, 8, 2, 2);
            // Adds the price column header and the three fixed price labels of the cattle rows 2
            // to 4, interleaved with the editable price fields that follow.
            valuesPanel.add(getUnitPriceHeaderLabel(), gridBagConstraints3711);
            valuesPanel.add(getCowPriceLabel(), gridBagConstraints3611);
            GridBagConstraints gridBagConstraints371321 = new GridBagConstraints();
            gridBagConstraints371321.gridx = 2;
            gridBagConstraints371321.gridy = 7;
            gridBagConstraints371321.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints371321.weightx = 1.0D;
            gridBagConstraints371321.insets = new Insets(0, 8, 2, 2);
            valuesPanel.add(getCattleOver2PriceLabel(), gridBagConstraints3511);
            GridBagConstraints gridBagConstraints371621 = new GridBagConstraints();
            gridBagConstraints371621.gridx = 2;
            gridBagConstraints371621.gridy = 9;
            gridBagConstraints371621.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints371621.weightx = 1.0D;
            gridBagConstraints371621.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraints371721 = new GridBagConstraints();
            gridBagConstraints371721.gridx = 2;
            gridBagConstraints371721.gridy = 10;
            gridBagConstraints371721.insets = new Insets(0, 8, 0, 0);
            GridBagConstraints gridBagConstraints411221 = new GridBagConstraints();
            gridBagConstraints411221.gridx = 2;
            gridBagConstraints411221.gridy = 12;
            gridBagConstraints411221.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints411221.weightx = 1.0D;
            gridBagConstraints411221.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraints3911121 = new GridBagConstraints();
            gridBagConstraints3911121.gridx = 2;
            gridBagConstraints3911121.gridy = 15;
            gridBagConstraints3911121.insets = new Insets(0, 8, 2, 2);
            valuesPanel.add(getCattle1To2PriceLabel(), gridBagConstraints3411);
            valuesPanel.add(getRearingCalfPriceField(), gridBagConstraints371121);
            valuesPanel.add(getFatteningCalfPriceField(), gridBagConstraints371221);
            valuesPanel.add(getFatteningCattlePriceField(), gridBagConstraints371321);
            valuesPanel.add(getFoalPriceField(), gridBagConstraints371621);
            GridBagConstraints gridBagConstraints4011121 = new GridBagConstraints();
            gridBagConstraints4011121.gridx = 2;
            gridBagConstraints4011121.gridy = 19;
            gridBagConstraints4011121.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4011121.weightx = 1.0D;
            gridBagConstraints4011121.insets = new Insets(0, 8, 2, 2);
            GridBagConstraints gridBagConstraints4111121 = new GridBagConstraints();
            gridBagConstraints4111121.gridx = 2;
            gridBagConstraints4111121.gridy = 20;
            gridBagConstraints4111121.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4111121.weightx = 1.0D;
            gridBagConstraints4111121.insets = new Insets(0, 8, 2, 2);
            // Total header constraints at row 1, column 5. The total fields below fill
            // horizontally and have no right inset, so they reach the panel's right edge.
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 5;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.insets = new Insets(0, 8, 0, 0);
            valuesPanel.add(getSowPriceLabel(), gridBagConstraints371721);
            valuesPanel.add(getFatteningPigPriceField(), gridBagConstraints411221);
            GridBagConstraints gridBagConstraints3911221 = new GridBagConstraints();
            gridBagConstraints3911221.gridx = 5;
            gridBagConstraints3911221.gridy = 2;
            gridBagConstraints3911221.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3911221.weightx = 1.0D;
            gridBagConstraints3911221.insets = new Insets(0, 8, 2, 0);
            valuesPanel.add(getSheepGoatPriceLabel(), gridBagConstraints3911121);
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 5;
            gridBagConstraints27.gridy = 3;
            gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints27.weightx = 1.0;
            gridBagConstraints27.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
            gridBagConstraints37.gridx = 5;
            gridBagConstraints37.gridy = 4;
            gridBagConstraints37.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints37.weightx = 1.0;
            gridBagConstraints37.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
            gridBagConstraints47.gridx = 5;
            gridBagConstraints47.gridy = 5;
            gridBagConstraints47.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints47.weightx = 1.0;
            gridBagConstraints47.insets = new Insets(0, 8, 2, 0);
            valuesPanel.add(getOther1PriceField(), gridBagConstraints4011121);
            valuesPanel.add(getOther2PriceField(), gridBagConstraints4111121);
            valuesPanel.add(getTotalHeaderLabel(), gridBagConstraints1);
            GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
            gridBagConstraints57.gridx = 5;
            gridBagConstraints57.gridy = 6;
            gridBagConstraints57.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints57.weightx = 1.0;
            gridBagConstraints57.insets = new Insets(0, 8, 2, 0);
            // Adds the twelve total fields, from cows at row 2 to the second extra row at row 20.
            valuesPanel.add(getCowTotalField(), gridBagConstraints3911221);
            GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
            gridBagConstraints67.gridx = 5;
            gridBagConstraints67.gridy = 7;
            gridBagConstraints67.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints67.weightx = 1.0;
            gridBagConstraints67.insets = new Insets(0, 8, 2, 0);
            valuesPanel.add(getCattleOver2TotalField(), gridBagConstraints27);
            valuesPanel.add(getCattle1To2TotalField(), gridBagConstraints37);
            GridBagConstraints gridBagConstraints77 = new GridBagConstraints();
            gridBagConstraints77.gridx = 5;
            gridBagConstraints77.gridy = 9;
            gridBagConstraints77.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints77.weightx = 1.0;
            gridBagConstraints77.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraints87 = new GridBagConstraints();
            gridBagConstraints87.gridx = 5;
            gridBagConstraints87.gridy = 10;
            gridBagConstraints87.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints87.weightx = 1.0;
            gridBagConstraints87.insets = new Insets(0, 8, 2, 0);
            valuesPanel.add(getRearingCalfTotalField(), gridBagConstraints47);
            valuesPanel.add(getFatteningCalfTotalField(), gridBagConstraints57);
            GridBagConstraints gridBagConstraints4211 = new GridBagConstraints();
            gridBagConstraints4211.gridx = 5;
            gridBagConstraints4211.gridy = 12;
            gridBagConstraints4211.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4211.weightx = 1.0;
            gridBagConstraints4211.insets = new Insets(0, 8, 2, 0);
            valuesPanel.add(getFatteningCattleTotalField(), gridBagConstraints67);
            GridBagConstraints gridBagConstraints3811 = new GridBagConstraints();
            gridBagConstraints3811.gridx = 5;
            gridBagConstraints3811.gridy = 15;
            gridBagConstraints3811.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3811.weightx = 1.0;
            gridBagConstraints3811.insets = new Insets(0, 8, 2, 0);
            valuesPanel.add(getFoalTotalField(), gridBagConstraints77);
            GridBagConstraints gridBagConstraints97 = new GridBagConstraints();
            gridBagConstraints97.gridx = 5;
            gridBagConstraints97.gridy = 19;
            gridBagConstraints97.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints97.weightx = 1.0;
            gridBagConstraints97.insets = new Insets(0, 8, 2, 0);
            GridBagConstraints gridBagConstraints102 = new GridBagConstraints();
            gridBagConstraints102.gridx = 5;
            gridBagConstraints102.gridy = 20;
            gridBagConstraints102.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints102.weightx = 1.0;
            gridBagConstraints102.insets = new Insets(0, 8, 2, 0);
            valuesPanel.add(getSowTotalField(), gridBagConstraints87);
            valuesPanel.add(getFatteningPigTotalField(), gridBagConstraints4211);
            valuesPanel.add(getSheepGoatTotalField(), gridBagConstraints3811);
            valuesPanel.add(getOther1TotalField(), gridBagConstraints97);
            valuesPanel.add(getOther2TotalField(), gridBagConstraints102);
            // Adds the column 0 captions and the two tier description fields.
            valuesPanel.add(getCowLabel(), gridBagConstraints171);
            valuesPanel.add(getCattleOver2YearsLabel(), gridBagConstraints181);
            valuesPanel.add(getCattle1To2YearsLabel(), gridBagConstraints191);
            valuesPanel.add(getRearingCalfLabel(), gridBagConstraints201);
            valuesPanel.add(getFatteningCalfLabel(), gridBagConstraints211);
            valuesPanel.add(getFatteningCattleLabel(), gridBagConstraints221);
            valuesPanel.add(getFoalLabel(), gridBagConstraints231);
            valuesPanel.add(getSowLabel(), gridBagConstraints241);
            valuesPanel.add(getFatteningPigLabel(), gridBagConstraints251);
            valuesPanel.add(getSheepGoatLabel(), gridBagConstraints261);
            valuesPanel.add(getTier1Description(), gridBagConstraints271);
            valuesPanel.add(getTier2Description(), gridBagConstraints281);
            // Adds the column 1 labels from their fields. These were created earlier in this
            // method and not through getters, so using the field here is safe only inside this
            // null-guarded block.
            valuesPanel.add(unitValueHeaderLabel, gridBagConstraints291);
            valuesPanel.add(cowValueLabel, gridBagConstraints301);
            valuesPanel.add(cattleOver2ValueLabel, gridBagConstraints311);
            valuesPanel.add(cattle1To2ValueLabel, gridBagConstraints321);
            valuesPanel.add(rangeLabel300To850, gridBagConstraints331);
            valuesPanel.add(rangeLabel550To950, gridBagConstraints341);
            valuesPanel.add(rangeLabel550To1900, gridBagConstraints351);
            valuesPanel.add(rangeLabel1000To4000, gridBagConstraints361);
            valuesPanel.add(valueLabel350, gridBagConstraints371);
            valuesPanel.add(rangeLabel140To340, gridBagConstraints381);
            valuesPanel.add(valueLabel150, gridBagConstraints391);
            // Adds the two editable unit value inputs for the extra rows, then the row 21 caption
            // and the overall value field.
            valuesPanel.add(getUnitValue1Field(), gridBagConstraints401);
            valuesPanel.add(getUnitValue2Field(), gridBagConstraints411);
            valuesPanel.add(taxValueTitleLabel, gridBagConstraints421);
            valuesPanel.add(getTotalTaxValueField(), gridBagConstraints431);
        }
        // Later calls skip the block and return the grid built on the first call.
        return valuesPanel;
    }

    /**
     * This method initializes TBilanzAufzuchtK02      
     */    
        private IFIntegerField getRearingCalfTotalField() {
        // Totals are eight columns wide, wider than counts and prices, and are set not editable so
        // the user cannot type into them. This one is at row 5, column 5.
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
     * This method initializes TBilanzFohlen02      
     */    
        private IFIntegerField getFoalTotalField() {
        // Row 9, column 5.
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
     * This method initializes TBilanzKuh02    
     */    
        private IFIntegerField getCowTotalField() {
        // Row 2, column 5.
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

    private IFIntegerField getFatteningCalfTotalField() {
        // Row 6, column 5.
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

    private IFIntegerField getFatteningCattleTotalField() {
        // Row 7, column 5.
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

    private IFIntegerField getFatteningPigTotalField() {
        // Row 12, column 5.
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

    private IFIntegerField getSowTotalField() {
        // Row 10, column 5.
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

    private IFIntegerField getCattle1To2TotalField() {
        // Row 4, column 5.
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

    private IFIntegerField getCattleOver2TotalField() {
        // Row 3, column 5.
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

    private IFIntegerField getOther1TotalField() {
        // Row 19, column 5, the total of the first extra category.
        if (other1TotalField == null) {
            other1TotalField = new IFIntegerField();
            other1TotalField.setName("TBilanzWeitere102");
            other1TotalField.setEditable(false);
            other1TotalField.setColumns(8);
            other1TotalField.setModelId("F105.._TotCHFTier1");
            other1TotalField.setUpdateMode(3);
        }
        return other1TotalField;
    }

    private IFIntegerField getOther2TotalField() {
        // Row 20, column 5, the total of the second extra category.
        if (other2TotalField == null) {
            other2TotalField = new IFIntegerField();
            other2TotalField.setName("TBilanzWeitere202");
            other2TotalField.setEditable(false);
            other2TotalField.setColumns(8);
            other2TotalField.setModelId("F105.._TotCHFTier2");
            other2TotalField.setUpdateMode(3);
        }
        return other2TotalField;
    }

    private IFIntegerField getSheepGoatTotalField() {
        // Row 15, column 5.
        if (sheepGoatTotalField == null) {
            sheepGoatTotalField = new IFIntegerField();
            sheepGoatTotalField.setName("TBilanzZiegen02");
            sheepGoatTotalField.setEditable(false);
            sheepGoatTotalField.setColumns(8);
            sheepGoatTotalField.setModelId("F105.._TotCHFSchaf");
            sheepGoatTotalField.setUpdateMode(3);
        }
        return sheepGoatTotalField;
    }

    private JPanel createMainPanel() {
        // Builds the outer panel once. It calls createValuesPanel, so the whole grid is created on
        // the first call.
        if (mainPanel == null) {
            // The description field fills row 1, column 3 horizontally, and its weight lets it
            // take the row's spare width.
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.gridx = 3;
            // The caption sits at row 1, column 2, directly left of the description field, with a
            // right inset of 8 separating the two.
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.insets = new java.awt.Insets(4,4,4,8);
            gridBagConstraints4.gridy = 1;
            businessLabel = new JLabel();
            businessLabel.setName("JLabel82");
            businessLabel.setText("Geschäft");
            mainPanel = new JPanel();
            mainPanel.setName("Tierbestand");
            mainPanel.setLayout(new GridBagLayout());
            // The grid starts at row 4 and spans columns 2 to 4 and 21 rows. Rows 2 and 3 and
            // columns 0 and 1 hold nothing, so they take no space, and the grid appears directly
            // under the caption row.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.gridheight = 21;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.gridwidth = 3;
            // The values panel fills its span in both directions. Insets of 8, 12, 8 and 8 pixels
            // (top, left, bottom, right) set it apart from the caption row and the outer edge.
            gridBagConstraints.insets = new Insets(8, 12, 8, 8);
            mainPanel.add(createValuesPanel(), gridBagConstraints);
            mainPanel.add(businessLabel, gridBagConstraints4);
            mainPanel.add(getDescriptionField(), gridBagConstraints5);
        }
        // The same instance is returned on every later call, so initView adds one shared panel.
        return mainPanel;
    }

    /**
     * Get the number from a Label by parsing the label text, if possible.
     * @param label
     * @return the number or null in case of error
     */
    protected static Number parseLabelNumber(JLabel label) {
        // Stays null unless parsing succeeds, so a caller has to check for null before using the
        // result.
        Number number=null;
        try {
            // Long parsing accepts only an optional sign and decimal digits. For example, "2100"
            // gives the Long 2100, while "140 - 340" or "300 -850" throw NumberFormatException and
            // leave null.
            number=new Long(label.getText());
        } catch (NumberFormatException ex) {
            // not a number: null is returned
        }
        // Returns a Long boxed as Number, or null for text that is not a whole number.
        return number;
    }

    private void initView() {
        // FlowLayout lays out the added main panel at its preferred size instead of stretching it
        // to the form's size.
        this.setLayout(new FlowLayout());
        // Passes a help topic key, component name, empty subtitle and initial size in pixels to
        // the inherited panel setters before any content exists.
        this.setHelpTopic("nach_obligationenreacht_zur_buchfuehrung_tierbestand");
        this.setName("ZusammenstellungGeschaeftsAktiv");
        this.setSubtitle(null);
        this.setSize(508, 384);
        // Form id given to the inherited panel, with the same text as the main panel's component
        // name.
        setFormId("Tierbestand");
        // Added last, after the layout and properties are set. This call builds every component
        // through createMainPanel.
        this.add(createMainPanel(), null);
    }

    /**
     * This method initializes unitValue1Field      
     */    
        private IFIntegerField getUnitValue1Field() {
        // Unit value input for the first extra row, at row 19, column 1. Unlike the fixed
        // categories, this row has no printed unit value, so the value is entered here.
        if (unitValue1Field == null) {
            unitValue1Field = new IFIntegerField();
            unitValue1Field.setName("AnzWeiter102");
            unitValue1Field.setModelId("F105.._EinheitswertTier1");
            unitValue1Field.setUpdateMode(3);
            unitValue1Field.setColumns(5);
        }
        return unitValue1Field;
    }

    /**
     * This method initializes unitValue2Field      
     */    
        private IFIntegerField getUnitValue2Field() {
        // Unit value input for the second extra row, at row 20, column 1.
        if (unitValue2Field == null) {
            unitValue2Field = new IFIntegerField();
            unitValue2Field.setName("AnzWeiter102");
            unitValue2Field.setModelId("F105.._EinheitswertTier2");
            unitValue2Field.setUpdateMode(3);
            unitValue2Field.setColumns(5);
        }
        return unitValue2Field;
    }

    /**
     * This method initializes totalTaxValueField      
     */    
        private IFIntegerField getTotalTaxValueField() {
        // Eight columns wide and not editable, like the per-row totals above it in column 5. It is
        // placed at row 21.
        if (totalTaxValueField == null) {
            totalTaxValueField = new IFIntegerField();
            totalTaxValueField.setName("TBilanzWeitere202");
            totalTaxValueField.setColumns(8);
            totalTaxValueField.setModelId("F105.._TierbestCHFTot");
            totalTaxValueField.setUpdateMode(3);
            totalTaxValueField.setEditable(false);
        }
        return totalTaxValueField;
    }

	/**
	 * This method initializes descriptionField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */    
	private IFTextField getDescriptionField() {
		// Thirty columns wide, the widest input of the form. It is placed by createMainPanel above
		// the grid, not inside createValuesPanel.
		if (descriptionField == null) {
			descriptionField = new IFTextField();
			descriptionField.setColumns(30);
			descriptionField.setUpdateMode(3);
			descriptionField.setModelId("F101.._Bezeichnung");
		}
		return descriptionField;
	}

}
