/*
 * Builds the livestock form of a tax dialog. It is a grid with one row per kind of animal, showing
 * a unit-value hint, a per-head price, a head count and a read-only total in CHF, plus two free
 * rows where the user types the animal name and its unit value. Where a row's unit value is a
 * single number, the price is a fixed label with that same number; where it is a range, the price
 * is an input field. The constructor runs initialize, whose main-panel build calls every lazy
 * getter, so all components exist before a model is attached. After a model is set, afterModelSet
 * copies a title from the model into the header and attaches one SEDataChangedListener, whose
 * changed flag then decides isModified.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.common.InputTableListener;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.util.AppFonts;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The screen order of the rows comes from the gridy values in getLivestockPanel, not from the
 * order of the fields below. Rows 0, 8, 11, 13, 14 and 16 to 18 get no component, and
 * GridBagLayout gives empty rows no height, so the visible rows sit directly under one another.
 */
public class Tierbestand extends FormDialog implements ObservedDataContainer {
	private static final long serialVersionUID = -7911308721693160800L;

	/**
	 * Free-text name for the second extra animal kind. It sits in column 0 of row 20, where the
	 * fixed rows show a JLabel caption.
	 */
	private IFTextField tier2Field;

	/**
	 * Free-text name for the first extra animal kind, in column 0 of row 19. Its model key ends in
	 * Tier1, like those of others1CountField, others1PriceField and others1UnitValueField on the
	 * same row.
	 */
	private IFTextField tier1Field;

	private JLabel cattleOver2Label;

	private JLabel cattle1To2Label;

	private JLabel rearingCalvesLabel;

	private JLabel fattenCalvesLabel;

	private JLabel fattenCattleLabel;

	private JLabel foalsLabel;

	private JLabel cowsLabel;

	private JLabel sowsLabel;

	private JLabel fattenPigsLabel;

	private JLabel sheepGoatsLabel;

	private JLabel countHeaderLabel;

	private JLabel chfPerHeadLabel;

	private JLabel totalChfLabel;

	/**
	 * Head counts, one per row. All of them are placed in grid column 3 under the Anzahl header,
	 * and all are five text columns wide.
	 */
	private IFIntegerField rearingCalvesCountField;

	private IFIntegerField foalsCountField;

	private IFIntegerField cowsCountField;

	private IFIntegerField fattenCalvesCountField;

	private IFIntegerField fattenCattleCountField;

	private IFIntegerField fattenPigsCountField;

	private IFIntegerField sowsCountField;

	private IFIntegerField cattle1To2CountField;

	private IFIntegerField cattleOver2CountField;

	private IFIntegerField others1CountField;

	private IFIntegerField others2CountField;

	private IFIntegerField goatsCountField;

	/**
	 * Per-head price inputs exist only for rows whose unit value is a range, such as rearing
	 * calves with 300 - 850, and for the two free rows. Rows with a single unit value show a fixed
	 * price label instead.
	 */
	private IFIntegerField rearingCalvesPriceField;

	private IFIntegerField foalsPriceField;

	private IFIntegerField fattenCalvesPriceField;

	private IFIntegerField fattenCattlePriceField;

	private IFIntegerField fattenPigsPriceField;

	private IFIntegerField others1PriceField;

	private IFIntegerField others2PriceField;

	/**
	 * Per-row totals in grid column 5. Each getter makes its field read-only, and nothing in this
	 * class sets a value on them.
	 */
	private IFIntegerField rearingCalvesTotalField;

	private IFIntegerField foalsTotalField;

	private IFIntegerField cowsTotalField;

	private IFIntegerField fattenCalvesTotalField;

	private IFIntegerField fattenCattleTotalField;

	private IFIntegerField fattenPigsTotalField;

	private IFIntegerField sowsTotalField;

	private IFIntegerField cattle1To2TotalField;

	private IFIntegerField cattleOver2TotalField;

	private IFIntegerField others1TotalField;

	private IFIntegerField others2TotalField;

	private IFIntegerField goatsTotalField;

	private JPanel mainPanel;

	/**
	 * Built once by getLivestockPanel, which also creates the unit-value labels and
	 * totalTaxValueLabel inline instead of through getters of their own.
	 */
	private JPanel livestockPanel;

	/**
	 * Fixed per-head amounts as plain text the user cannot edit. Each equals the single unit value
	 * shown in column 1 of its row, for example 2100 for cows and 150 for sheep and goats.
	 */
	private JLabel cowsPriceLabel;

	private JLabel sowsPriceLabel;

	private JLabel cattle1To2PriceLabel;

	private JLabel cattleOver2PriceLabel;

	private JLabel goatsPriceLabel;

	/**
	 * Unit-value hints for column 1. They have no getters, so they stay null until
	 * getLivestockPanel has run.
	 */
	private JLabel unitValueHeaderLabel;

	private JLabel unitValue2100Label;

	private JLabel unitValue1900Label;

	private JLabel unitValue1250Label;

	private JLabel unitValueRange300To850Label;

	private JLabel unitValueRange550To950Label;

	private JLabel unitValueRange550To2100Label;

	private JLabel unitValueRange1000To4000Label;

	private JLabel unitValue350Label;

	private JLabel unitValueRange80To260Label;

	private JLabel unitValue150Label;

	/**
	 * Editable unit values for the two free rows, held as text fields where the fixed rows show a
	 * JLabel. They sit in column 1 of rows 19 and 20.
	 */
	private IFTextField others1UnitValueField;

	private IFTextField others2UnitValueField;

	/**
	 * Caption of the grand-total row. It is created inside getLivestockPanel and made bold in
	 * afterModelSet, so that method depends on the panel already existing.
	 */
	private JLabel totalTaxValueLabel;

	/**
	 * Grand total of the livestock value, in column 5 of row 22 below the separator line.
	 */
	private IFIntegerField totalLivestockValueField;

	/**
	 * Title strip above the grid. Its subtitle starts as Geschäft and is overwritten from the
	 * model each time afterModelSet runs.
	 */
	private SEHeader header;

	private IFLine separatorLine;

	/**
	 * Change tracker. addDataChangedListener assigns it, afterModelSet creates it only when it is
	 * still null, and isModified reads it. While it is null, the dialog reports FormDialog's own
	 * modified state.
	 */
	private SEDataChangedListener dataChangedListener;

	/**
	 * Runs initialize straight after the FormDialog constructor, so the complete component tree
	 * exists before any model can be set.
	 */
	public Tierbestand() {
		super();
		initialize();
	}

	/**
	 * Every getXxx method in this class follows the same lazy pattern: the first call creates and
	 * configures the component, and later calls return the same instance. This count sits in
	 * column 3 of row 5, beside an editable price because the row's unit value is the range 300 -
	 * 850.
	 */
	private IFIntegerField getRearingCalvesCountField() {
		if (rearingCalvesCountField == null) {
			rearingCalvesCountField = new IFIntegerField();
			rearingCalvesCountField.setName("AnzAufzuchtK02");
			rearingCalvesCountField.setUpdateMode(3);
			rearingCalvesCountField.setModelId("F105.._AnzAufzuchtkalb");
			rearingCalvesCountField.setColumns(5);
		}
		return rearingCalvesCountField;
	}

	/**
	 * Count for foals and breeding horses, in column 3 of row 9. Its price is an input field
	 * because the row's unit value is the range 1000 - 4000.
	 */
	private IFIntegerField getFoalsCountField() {
		if (foalsCountField == null) {
			foalsCountField = new IFIntegerField();
			foalsCountField.setName("AnzFohlen02");
			foalsCountField.setUpdateMode(3);
			foalsCountField.setModelId("F105.._AnzFohlenOdZucht");
			foalsCountField.setColumns(5);
		}
		return foalsCountField;
	}

	/**
	 * Count of cows, in column 3 of row 2, the first data row under the headers. It is paired with
	 * the fixed price label 2100 in the same row.
	 */
	private IFIntegerField getCowsCountField() {
		if (cowsCountField == null) {
			cowsCountField = new IFIntegerField();
			cowsCountField.setName("AnzKuh02");
			cowsCountField.setUpdateMode(3);
			cowsCountField.setModelId("F105.._AnzKuehe");
			cowsCountField.setColumns(5);
		}
		return cowsCountField;
	}

	/**
	 * Count of fattening calves, in column 3 of row 6. The price beside it is editable since the
	 * unit value is 550 - 950.
	 */
	private IFIntegerField getFattenCalvesCountField() {
		if (fattenCalvesCountField == null) {
			fattenCalvesCountField = new IFIntegerField();
			fattenCalvesCountField.setName("AnzMastK02");
			fattenCalvesCountField.setUpdateMode(3);
			fattenCalvesCountField.setModelId("F105.._AnzMastkalb");
			fattenCalvesCountField.setColumns(5);
		}
		return fattenCalvesCountField;
	}

	/**
	 * Count of fattening cattle, in column 3 of row 7. The unit value here is the range 550 -
	 * 2100, so the price beside it is editable.
	 */
	private IFIntegerField getFattenCattleCountField() {
		if (fattenCattleCountField == null) {
			fattenCattleCountField = new IFIntegerField();
			fattenCattleCountField.setName("AnzMastRind02");
			fattenCattleCountField.setUpdateMode(3);
			fattenCattleCountField.setModelId("F105.._AnzMastrindvieh");
			fattenCattleCountField.setColumns(5);
		}
		return fattenCattleCountField;
	}

	/**
	 * Count of fattening pigs, in column 3 of row 12. It sits beside an editable price because the
	 * unit value is 80 - 260.
	 */
	private IFIntegerField getFattenPigsCountField() {
		if (fattenPigsCountField == null) {
			fattenPigsCountField = new IFIntegerField();
			fattenPigsCountField.setName("AnzMastSchwein02");
			fattenPigsCountField.setUpdateMode(3);
			fattenPigsCountField.setModelId("F105.._AnzMastschwein");
			fattenPigsCountField.setColumns(5);
		}
		return fattenPigsCountField;
	}

	/**
	 * Count of sows and boars, in column 3 of row 10. It is paired with the fixed price label 350.
	 */
	private IFIntegerField getSowsCountField() {
		if (sowsCountField == null) {
			sowsCountField = new IFIntegerField();
			sowsCountField.setName("AnzMutterSchwein02");
			sowsCountField.setUpdateMode(3);
			sowsCountField.setModelId("F105.._AnzMamaPapaSchweine");
			sowsCountField.setColumns(5);
		}
		return sowsCountField;
	}

	/**
	 * Count of cattle aged one to two years, in column 3 of row 4. It is paired with the fixed
	 * price label 1250.
	 */
	private IFIntegerField getCattle1To2CountField() {
		if (cattle1To2CountField == null) {
			cattle1To2CountField = new IFIntegerField();
			cattle1To2CountField.setName("AnzRind1Bis202");
			cattle1To2CountField.setUpdateMode(3);
			cattle1To2CountField.setModelId("F105.._AnzRind1bis2Jahre");
			cattle1To2CountField.setColumns(5);
		}
		return cattle1To2CountField;
	}

	/**
	 * Count of cattle over two years, in column 3 of row 3. It is paired with the fixed price
	 * label 1900.
	 */
	private IFIntegerField getCattleOver2CountField() {
		if (cattleOver2CountField == null) {
			cattleOver2CountField = new IFIntegerField();
			cattleOver2CountField.setName("AnzRindU202");
			cattleOver2CountField.setUpdateMode(3);
			cattleOver2CountField.setModelId("F105.._AnzRindUe2Jahre");
			cattleOver2CountField.setColumns(5);
		}
		return cattleOver2CountField;
	}

	/**
	 * Count for the first free row, in column 3 of row 19. The animal name for this row is typed
	 * into tier1Field.
	 */
	private IFIntegerField getOthers1CountField() {
		if (others1CountField == null) {
			others1CountField = new IFIntegerField();
			others1CountField.setName("AnzWeiter102");
			others1CountField.setUpdateMode(3);
			others1CountField.setModelId("F105.._AnzTier1");
			others1CountField.setColumns(5);
		}
		return others1CountField;
	}

	/**
	 * Count for the second free row, in column 3 of row 20. The animal name for this row is typed
	 * into tier2Field.
	 */
	private IFIntegerField getOthers2CountField() {
		if (others2CountField == null) {
			others2CountField = new IFIntegerField();
			others2CountField.setName("AnzWeiter202");
			others2CountField.setUpdateMode(3);
			others2CountField.setModelId("F105.._AnzTier2");
			others2CountField.setColumns(5);
		}
		return others2CountField;
	}

	/**
	 * Count for sheep and goats, in column 3 of row 15. Its model key ends in AnzSchaf while its
	 * caption reads Schafe/Ziegen. It is paired with the fixed price label 150.
	 */
	private IFIntegerField getGoatsCountField() {
		if (goatsCountField == null) {
			goatsCountField = new IFIntegerField();
			goatsCountField.setName("AnzZiegen02");
			goatsCountField.setUpdateMode(3);
			goatsCountField.setModelId("F105.._AnzSchaf");
			goatsCountField.setColumns(5);
		}
		return goatsCountField;
	}

	/**
	 * Per-head price for rearing calves, in column 2 of row 5. It is six columns wide, against
	 * five for the counts.
	 */
	private IFIntegerField getRearingCalvesPriceField() {
		if (rearingCalvesPriceField == null) {
			rearingCalvesPriceField = new IFIntegerField();
			rearingCalvesPriceField.setName("FrAufzuchtK02");
			rearingCalvesPriceField.setUpdateMode(3);
			rearingCalvesPriceField.setModelId("F105.._PreisProAufzuchtkalb");
			rearingCalvesPriceField.setColumns(6);
		}
		return rearingCalvesPriceField;
	}

	/**
	 * Per-head price for foals and breeding horses, in column 2 of row 9.
	 */
	private IFIntegerField getFoalsPriceField() {
		if (foalsPriceField == null) {
			foalsPriceField = new IFIntegerField();
			foalsPriceField.setName("FrFohlen02");
			foalsPriceField.setUpdateMode(3);
			foalsPriceField.setModelId("F105.._PreisProFohlenOdZucht");
			foalsPriceField.setColumns(6);
		}
		return foalsPriceField;
	}

	/**
	 * Fixed cows price in column 2 of row 2. Its text 2100 matches the unit-value hint
	 * unitValue2100Label in column 1 of the same row.
	 */
	private JLabel getCowsPriceLabel() {
		if (cowsPriceLabel == null) {
			cowsPriceLabel = new JLabel();
			cowsPriceLabel.setName("FrKuh02");
			cowsPriceLabel.setText("2100");
		}
		return cowsPriceLabel;
	}

	/**
	 * Per-head price for fattening calves, in column 2 of row 6.
	 */
	private IFIntegerField getFattenCalvesPriceField() {
		if (fattenCalvesPriceField == null) {
			fattenCalvesPriceField = new IFIntegerField();
			fattenCalvesPriceField.setName("FrMastK02");
			fattenCalvesPriceField.setUpdateMode(3);
			fattenCalvesPriceField.setModelId("F105.._PreisProMastkalb");
			fattenCalvesPriceField.setColumns(6);
		}
		return fattenCalvesPriceField;
	}

	/**
	 * Per-head price for fattening cattle, in column 2 of row 7.
	 */
	private IFIntegerField getFattenCattlePriceField() {
		if (fattenCattlePriceField == null) {
			fattenCattlePriceField = new IFIntegerField();
			fattenCattlePriceField.setName("FrMastRind02");
			fattenCattlePriceField.setUpdateMode(3);
			fattenCattlePriceField.setModelId("F105.._PreisProMastrindvieh");
			fattenCattlePriceField.setColumns(6);
		}
		return fattenCattlePriceField;
	}

	/**
	 * Per-head price for fattening pigs, in column 2 of row 12.
	 */
	private IFIntegerField getFattenPigsPriceField() {
		if (fattenPigsPriceField == null) {
			fattenPigsPriceField = new IFIntegerField();
			fattenPigsPriceField.setName("FrMastSchwein02");
			fattenPigsPriceField.setUpdateMode(3);
			fattenPigsPriceField.setModelId("F105.._PreisProMastschwein");
			fattenPigsPriceField.setColumns(6);
		}
		return fattenPigsPriceField;
	}

	/**
	 * Fixed sows price in column 2 of row 10. It matches the unit-value hint 350 beside it.
	 */
	private JLabel getSowsPriceLabel() {
		if (sowsPriceLabel == null) {
			sowsPriceLabel = new JLabel();
			sowsPriceLabel.setName("FrMutterSchwein02");
			sowsPriceLabel.setText("350");
		}
		return sowsPriceLabel;
	}

	/**
	 * Fixed price for cattle aged one to two years, in column 2 of row 4. It matches the hint
	 * 1250.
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
	 * Fixed price for cattle over two years, in column 2 of row 3. It matches the hint 1900.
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
	 * Per-head price for the first free row, in column 2 of row 19.
	 */
	private IFIntegerField getOthers1PriceField() {
		if (others1PriceField == null) {
			others1PriceField = new IFIntegerField();
			others1PriceField.setName("FrWeiter102");
			others1PriceField.setUpdateMode(3);
			others1PriceField.setModelId("F105.._PreisProTier1");
			others1PriceField.setColumns(6);
		}
		return others1PriceField;
	}

	/**
	 * Per-head price for the second free row, in column 2 of row 20.
	 */
	private IFIntegerField getOthers2PriceField() {
		if (others2PriceField == null) {
			others2PriceField = new IFIntegerField();
			others2PriceField.setName("FrWeiter202");
			others2PriceField.setUpdateMode(3);
			others2PriceField.setModelId("F105.._PreisProTier2");
			others2PriceField.setColumns(6);
		}
		return others2PriceField;
	}

	/**
	 * Fixed sheep and goats price in column 2 of row 15. It matches the hint 150.
	 */
	private JLabel getGoatsPriceLabel() {
		if (goatsPriceLabel == null) {
			goatsPriceLabel = new JLabel();
			goatsPriceLabel.setName("FrZiegen02");
			goatsPriceLabel.setText("150");
		}
		return goatsPriceLabel;
	}

	/**
	 * Name field for the second free row. At 15 columns it is the widest input in the grid.
	 */
	private IFTextField getTier2Field() {
		if (tier2Field == null) {
			tier2Field = new IFTextField();
			tier2Field.setName("IFTextField");
			tier2Field.setUpdateMode(3);
			tier2Field.setModelId("F105.._Tier2");
			tier2Field.setColumns(15);
		}
		return tier2Field;
	}

	/**
	 * Name field for the first free row, also 15 columns wide.
	 */
	private IFTextField getTier1Field() {
		if (tier1Field == null) {
			tier1Field = new IFTextField();
			tier1Field.setName("IFTextField1");
			tier1Field.setUpdateMode(3);
			tier1Field.setModelId("F105.._Tier1");
			tier1Field.setColumns(15);
		}
		return tier1Field;
	}

	/**
	 * Row captions for column 0. In getLivestockPanel each one gets WEST anchoring and a 4-pixel
	 * right inset, and none of them stretches.
	 */
	private JLabel getCattleOver2Label() {
		if (cattleOver2Label == null) {
			cattleOver2Label = new JLabel();
			cattleOver2Label.setName("JLabel11");
			cattleOver2Label.setText("Rinder über 2 Jahre");
		}
		return cattleOver2Label;
	}

	private JLabel getCattle1To2Label() {
		if (cattle1To2Label == null) {
			cattle1To2Label = new JLabel();
			cattle1To2Label.setName("JLabel12");
			cattle1To2Label.setText("Rinder 1 bis 2 Jahre");
		}
		return cattle1To2Label;
	}

	private JLabel getRearingCalvesLabel() {
		if (rearingCalvesLabel == null) {
			rearingCalvesLabel = new JLabel();
			rearingCalvesLabel.setName("JLabel15");
			rearingCalvesLabel.setText("Aufzuchtkälber bis 1 Jahr");
		}
		return rearingCalvesLabel;
	}

	private JLabel getFattenCalvesLabel() {
		if (fattenCalvesLabel == null) {
			fattenCalvesLabel = new JLabel();
			fattenCalvesLabel.setName("JLabel16");
			fattenCalvesLabel.setText("Mastkälber");
		}
		return fattenCalvesLabel;
	}

	private JLabel getFattenCattleLabel() {
		if (fattenCattleLabel == null) {
			fattenCattleLabel = new JLabel();
			fattenCattleLabel.setName("JLabel17");
			fattenCattleLabel.setText("Mastrindvieh");
		}
		return fattenCattleLabel;
	}

	private JLabel getFoalsLabel() {
		if (foalsLabel == null) {
			foalsLabel = new JLabel();
			foalsLabel.setName("JLabel19");
			foalsLabel.setText("Fohlen/Zuchtpferde");
		}
		return foalsLabel;
	}

	private JLabel getCowsLabel() {
		if (cowsLabel == null) {
			cowsLabel = new JLabel();
			cowsLabel.setName("JLabel2");
			cowsLabel.setText("Kühe");
		}
		return cowsLabel;
	}

	private JLabel getSowsLabel() {
		if (sowsLabel == null) {
			sowsLabel = new JLabel();
			sowsLabel.setName("JLabel20");
			sowsLabel.setText("Mutterschweine und Eber");
		}
		return sowsLabel;
	}

	private JLabel getFattenPigsLabel() {
		if (fattenPigsLabel == null) {
			fattenPigsLabel = new JLabel();
			fattenPigsLabel.setName("JLabel22");
			fattenPigsLabel.setText("Mastschweine");
		}
		return fattenPigsLabel;
	}

	/**
	 * Caption of the last fixed row, row 15. Below it only the free rows 19 and 20 follow.
	 */
	private JLabel getSheepGoatsLabel() {
		if (sheepGoatsLabel == null) {
			sheepGoatsLabel = new JLabel();
			sheepGoatsLabel.setName("JLabel24");
			sheepGoatsLabel.setText("Schafe/Ziegen");
		}
		return sheepGoatsLabel;
	}

	/**
	 * Column headers for row 1: this one heads the counts in column 3, getChfPerHeadLabel heads
	 * column 2, and getTotalChfLabel heads column 5.
	 */
	private JLabel getCountHeaderLabel() {
		if (countHeaderLabel == null) {
			countHeaderLabel = new JLabel();
			countHeaderLabel.setName("JLabel33");
			countHeaderLabel.setText("Anzahl");
		}
		return countHeaderLabel;
	}

	private JLabel getChfPerHeadLabel() {
		if (chfPerHeadLabel == null) {
			chfPerHeadLabel = new JLabel();
			chfPerHeadLabel.setName("JLabel34");
			chfPerHeadLabel.setText("CHF pro Stück");
		}
		return chfPerHeadLabel;
	}

	private JLabel getTotalChfLabel() {
		if (totalChfLabel == null) {
			totalChfLabel = new JLabel();
			totalChfLabel.setName("JLabel35");
			totalChfLabel.setText("Total CHF");
		}
		return totalChfLabel;
	}

	/**
	 * Builds the grid once. Columns 0 to 5 hold caption, unit value, per-head price, count,
	 * nothing and total. Every add names its cell through gridx and gridy, so the order of the add
	 * calls does not change the layout. Column 4 gets no component, so the 8-pixel left inset of
	 * column 5 is the only gap before the totals.
	 */
	private JPanel getLivestockPanel() {
		if (livestockPanel == null) {
			// Separator under the totals, in column 5 of row 21. It is stretched horizontally to
			// the width of that column, with 6 pixels above and below.
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			gridBagConstraints91.gridx = 5;
			gridBagConstraints91.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints91.insets = new Insets(6, 8, 6, 0);
			gridBagConstraints91.gridy = 21;
			// Grand-total cell in column 5 of row 22. Fill NONE keeps it at its preferred width,
			// unlike the per-row totals, which stretch.
			GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
			gridBagConstraints82.fill = GridBagConstraints.NONE;
			gridBagConstraints82.gridy = 22;
			gridBagConstraints82.insets = new Insets(0, 8, 0, 0);
			gridBagConstraints82.gridx = 5;
			// Caption of the grand total, left-aligned in column 0 of row 22.
			GridBagConstraints gridBagConstraints82111 = new GridBagConstraints();
			gridBagConstraints82111.gridx = 0;
			gridBagConstraints82111.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints82111.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints82111.gridy = 22;
			totalTaxValueLabel = new JLabel();
			totalTaxValueLabel.setName("totalLabel");
			totalTaxValueLabel.setText("Total Steuerwert des Tierbestandes");
			// Constraints for column 1, the unit-value hints, one per data row with a 2-pixel gap
			// underneath. Each label is created next to its constraint.
			GridBagConstraints gridBagConstraints80 = new GridBagConstraints();
			gridBagConstraints80.gridy = 20;
			gridBagConstraints80.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints80.gridx = 1;
			GridBagConstraints gridBagConstraints78 = new GridBagConstraints();
			gridBagConstraints78.gridy = 19;
			gridBagConstraints78.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints78.gridx = 1;
			GridBagConstraints gridBagConstraints76 = new GridBagConstraints();
			gridBagConstraints76.gridx = 1;
			gridBagConstraints76.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints76.gridy = 15;
			unitValue150Label = new JLabel();
			unitValue150Label.setName("JLabel33");
			unitValue150Label.setText("150");
			GridBagConstraints gridBagConstraints74 = new GridBagConstraints();
			gridBagConstraints74.gridx = 1;
			gridBagConstraints74.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints74.gridy = 12;
			unitValueRange80To260Label = new JLabel();
			unitValueRange80To260Label.setName("JLabel33");
			unitValueRange80To260Label.setText("80 - 260");
			GridBagConstraints gridBagConstraints72 = new GridBagConstraints();
			gridBagConstraints72.gridx = 1;
			gridBagConstraints72.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints72.gridy = 10;
			unitValue350Label = new JLabel();
			unitValue350Label.setName("JLabel33");
			unitValue350Label.setText("350");
			GridBagConstraints gridBagConstraints70 = new GridBagConstraints();
			gridBagConstraints70.gridx = 1;
			gridBagConstraints70.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints70.gridy = 9;
			unitValueRange1000To4000Label = new JLabel();
			unitValueRange1000To4000Label.setName("JLabel33");
			unitValueRange1000To4000Label.setText("1000 - 4000");
			GridBagConstraints gridBagConstraints68 = new GridBagConstraints();
			gridBagConstraints68.gridx = 1;
			gridBagConstraints68.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints68.gridy = 7;
			unitValueRange550To2100Label = new JLabel();
			unitValueRange550To2100Label.setName("JLabel33");
			unitValueRange550To2100Label.setText("550 - 2100");
			GridBagConstraints gridBagConstraints66 = new GridBagConstraints();
			gridBagConstraints66.gridx = 1;
			gridBagConstraints66.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints66.gridy = 6;
			unitValueRange550To950Label = new JLabel();
			unitValueRange550To950Label.setName("JLabel33");
			unitValueRange550To950Label.setText("550 - 950");
			GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
			gridBagConstraints64.gridx = 1;
			gridBagConstraints64.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints64.gridy = 5;
			unitValueRange300To850Label = new JLabel();
			unitValueRange300To850Label.setName("JLabel33");
			unitValueRange300To850Label.setText("300 - 850");
			GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
			gridBagConstraints62.gridx = 1;
			gridBagConstraints62.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints62.gridy = 4;
			unitValue1250Label = new JLabel();
			unitValue1250Label.setName("JLabel33");
			unitValue1250Label.setText("1250");
			GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
			gridBagConstraints60.gridx = 1;
			gridBagConstraints60.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints60.gridy = 3;
			unitValue1900Label = new JLabel();
			unitValue1900Label.setName("JLabel33");
			unitValue1900Label.setText("1900");
			GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
			gridBagConstraints58.gridx = 1;
			gridBagConstraints58.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints58.gridy = 2;
			unitValue2100Label = new JLabel();
			unitValue2100Label.setName("JLabel33");
			unitValue2100Label.setText("2100");
			GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
			gridBagConstraints56.gridx = 1;
			gridBagConstraints56.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints56.gridy = 1;
			unitValueHeaderLabel = new JLabel();
			unitValueHeaderLabel.setName("JLabel33");
			unitValueHeaderLabel.setText("Einheitswert CHF");
			// The two free-name text fields in column 0 get weightx 1 and horizontal fill. Column
			// 0 therefore takes any extra width the panel receives, and these fields grow with it.
			GridBagConstraints gridBagConstraints811 = new GridBagConstraints();
			gridBagConstraints811.anchor = GridBagConstraints.WEST;
			gridBagConstraints811.gridx = 0;
			gridBagConstraints811.gridy = 20;
			gridBagConstraints811.weightx = 1.0D;
			gridBagConstraints811.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints811.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
			gridBagConstraints53.anchor = GridBagConstraints.WEST;
			gridBagConstraints53.gridx = 0;
			gridBagConstraints53.gridy = 19;
			gridBagConstraints53.weightx = 1.0D;
			gridBagConstraints53.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints53.insets = new Insets(0, 0, 2, 8);
			// Caption constraints for the fixed rows in column 0: left-aligned, with a 4-pixel
			// right gap and no stretching.
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.anchor = GridBagConstraints.WEST;
			gridBagConstraints33.gridx = 0;
			gridBagConstraints33.gridy = 15;
			gridBagConstraints33.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.gridy = 12;
			gridBagConstraints32.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 10;
			gridBagConstraints31.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.gridx = 0;
			gridBagConstraints30.gridy = 9;
			gridBagConstraints30.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.gridx = 0;
			gridBagConstraints29.gridy = 7;
			gridBagConstraints29.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.gridy = 6;
			gridBagConstraints28.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.gridy = 5;
			gridBagConstraints27.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.anchor = GridBagConstraints.WEST;
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.gridy = 4;
			gridBagConstraints26.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.gridy = 3;
			gridBagConstraints25.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 2;
			gridBagConstraints23.insets = new Insets(0, 0, 2, 4);
			// The panel is created here, after the inline labels and before the first add call
			// needs it.
			livestockPanel = new JPanel();
			livestockPanel.setName("JPanel02");
			livestockPanel.setLayout(new GridBagLayout());
			// Count column 3: the header in row 1, then one constraint per data row with an
			// 8-pixel left gap.
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 3;
			gridBagConstraints17.gridy = 1;
			gridBagConstraints17.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 3;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 3;
			gridBagConstraints9.gridy = 4;
			gridBagConstraints9.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 5;
			gridBagConstraints8.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.gridy = 6;
			gridBagConstraints7.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 7;
			gridBagConstraints.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 3;
			gridBagConstraints1.gridy = 9;
			gridBagConstraints1.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 3;
			gridBagConstraints21.gridy = 10;
			gridBagConstraints21.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 3;
			gridBagConstraints20.gridy = 12;
			gridBagConstraints20.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 3;
			gridBagConstraints19.gridy = 15;
			gridBagConstraints19.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 3;
			gridBagConstraints16.gridy = 19;
			gridBagConstraints16.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 3;
			gridBagConstraints15.gridy = 20;
			gridBagConstraints15.insets = new Insets(0, 8, 2, 2);
			// Constraints for price column 2 begin here. The rest are declared further down
			// between the add calls, each naming its own row.
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = 1;
			gridBagConstraints14.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridx = 2;
			gridBagConstraints71.gridy = 4;
			gridBagConstraints71.insets = new Insets(0, 8, 2, 0);
			// The adds start here, interleaved with the remaining constraint declarations. Each
			// add uses a constraint already built above it.
			livestockPanel.add(getCountHeaderLabel(), gridBagConstraints17);
			livestockPanel.add(getCowsCountField(), gridBagConstraints12);
			livestockPanel.add(getCattleOver2CountField(), gridBagConstraints10);
			livestockPanel.add(getCattle1To2CountField(), gridBagConstraints9);
			livestockPanel.add(getRearingCalvesCountField(), gridBagConstraints8);
			livestockPanel.add(getFattenCalvesCountField(), gridBagConstraints7);
			livestockPanel.add(getFattenCattleCountField(), gridBagConstraints);
			livestockPanel.add(getFoalsCountField(), gridBagConstraints1);
			livestockPanel.add(getSowsCountField(), gridBagConstraints21);
			livestockPanel.add(getFattenPigsCountField(), gridBagConstraints20);
			livestockPanel.add(getGoatsCountField(), gridBagConstraints19);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 5;
			gridBagConstraints5.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 6;
			gridBagConstraints4.insets = new Insets(0, 8, 2, 0);
			livestockPanel.add(getOthers1CountField(), gridBagConstraints16);
			livestockPanel.add(getOthers2CountField(), gridBagConstraints15);
			livestockPanel.add(getChfPerHeadLabel(), gridBagConstraints14);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 7;
			gridBagConstraints3.insets = new Insets(0, 8, 2, 0);
			livestockPanel.add(getCowsPriceLabel(), gridBagConstraints13);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 9;
			gridBagConstraints2.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.gridy = 10;
			gridBagConstraints18.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 2;
			gridBagConstraints22.gridy = 12;
			gridBagConstraints22.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 2;
			gridBagConstraints24.gridy = 15;
			gridBagConstraints24.insets = new Insets(0, 8, 2, 0);
			livestockPanel.add(getCattleOver2PriceLabel(), gridBagConstraints11);
			livestockPanel.add(getCattle1To2PriceLabel(), gridBagConstraints71);
			livestockPanel.add(getRearingCalvesPriceField(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.gridx = 2;
			gridBagConstraints43.gridy = 19;
			gridBagConstraints43.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.gridx = 2;
			gridBagConstraints52.gridy = 20;
			gridBagConstraints52.insets = new Insets(0, 8, 2, 0);
			// Totals column 5: the header in row 1, with the per-row constraints that follow
			// stretched horizontally so all totals share one width.
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 5;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.insets = new Insets(0, 8, 2, 0);
			livestockPanel.add(getFattenCalvesPriceField(), gridBagConstraints4);
			livestockPanel.add(getFattenCattlePriceField(), gridBagConstraints3);
			livestockPanel.add(getFoalsPriceField(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.gridx = 5;
			gridBagConstraints45.gridy = 2;
			gridBagConstraints45.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints45.insets = new Insets(0, 8, 2, 0);
			livestockPanel.add(getSowsPriceLabel(), gridBagConstraints18);
			livestockPanel.add(getFattenPigsPriceField(), gridBagConstraints22);
			GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
			gridBagConstraints57.gridx = 5;
			gridBagConstraints57.gridy = 3;
			gridBagConstraints57.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints57.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
			gridBagConstraints67.gridx = 5;
			gridBagConstraints67.gridy = 4;
			gridBagConstraints67.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints67.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints76111 = new GridBagConstraints();
			gridBagConstraints76111.gridx = 5;
			gridBagConstraints76111.gridy = 5;
			gridBagConstraints76111.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints76111.insets = new Insets(0, 8, 2, 0);
			livestockPanel.add(getGoatsPriceLabel(), gridBagConstraints24);
			livestockPanel.add(getOthers1PriceField(), gridBagConstraints43);
			livestockPanel.add(getOthers2PriceField(), gridBagConstraints52);
			GridBagConstraints gridBagConstraints87 = new GridBagConstraints();
			gridBagConstraints87.gridx = 5;
			gridBagConstraints87.gridy = 6;
			gridBagConstraints87.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints87.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
			gridBagConstraints101.gridx = 5;
			gridBagConstraints101.gridy = 7;
			gridBagConstraints101.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints101.insets = new Insets(0, 8, 2, 0);
			livestockPanel.add(getTotalChfLabel(), gridBagConstraints6);
			livestockPanel.add(getCowsTotalField(), gridBagConstraints45);
			livestockPanel.add(getCattleOver2TotalField(), gridBagConstraints57);
			GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
			gridBagConstraints112.gridx = 5;
			gridBagConstraints112.gridy = 9;
			gridBagConstraints112.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints112.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
			gridBagConstraints121.gridx = 5;
			gridBagConstraints121.gridy = 10;
			gridBagConstraints121.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints121.insets = new Insets(0, 8, 2, 0);
			livestockPanel.add(getCattle1To2TotalField(), gridBagConstraints67);
			livestockPanel.add(getRearingCalvesTotalField(), gridBagConstraints76111);
			GridBagConstraints gridBagConstraints133 = new GridBagConstraints();
			gridBagConstraints133.gridx = 5;
			gridBagConstraints133.gridy = 12;
			gridBagConstraints133.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints133.insets = new Insets(0, 8, 2, 0);
			livestockPanel.add(getFattenCalvesTotalField(), gridBagConstraints87);
			GridBagConstraints gridBagConstraints141 = new GridBagConstraints();
			gridBagConstraints141.gridx = 5;
			gridBagConstraints141.gridy = 15;
			gridBagConstraints141.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints141.insets = new Insets(0, 8, 2, 0);
			livestockPanel.add(getFattenCattleTotalField(), gridBagConstraints101);
			GridBagConstraints gridBagConstraints152 = new GridBagConstraints();
			gridBagConstraints152.gridx = 5;
			gridBagConstraints152.gridy = 19;
			gridBagConstraints152.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints152.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints161 = new GridBagConstraints();
			gridBagConstraints161.gridx = 5;
			gridBagConstraints161.gridy = 20;
			gridBagConstraints161.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints161.insets = new Insets(0, 8, 0, 0);
			livestockPanel.add(getFoalsTotalField(), gridBagConstraints112);
			livestockPanel.add(getSowsTotalField(), gridBagConstraints121);
			livestockPanel.add(getFattenPigsTotalField(), gridBagConstraints133);
			livestockPanel.add(getGoatsTotalField(), gridBagConstraints141);
			livestockPanel.add(getOthers1TotalField(), gridBagConstraints152);
			livestockPanel.add(getOthers2TotalField(), gridBagConstraints161);
			// Row captions and the two free-name fields go into column 0.
			livestockPanel.add(getCowsLabel(), gridBagConstraints23);
			livestockPanel.add(getCattleOver2Label(), gridBagConstraints25);
			livestockPanel.add(getCattle1To2Label(), gridBagConstraints26);
			livestockPanel.add(getRearingCalvesLabel(), gridBagConstraints27);
			livestockPanel.add(getFattenCalvesLabel(), gridBagConstraints28);
			livestockPanel.add(getFattenCattleLabel(), gridBagConstraints29);
			livestockPanel.add(getFoalsLabel(), gridBagConstraints30);
			livestockPanel.add(getSowsLabel(), gridBagConstraints31);
			livestockPanel.add(getFattenPigsLabel(), gridBagConstraints32);
			livestockPanel.add(getSheepGoatsLabel(), gridBagConstraints33);
			livestockPanel.add(getTier1Field(), gridBagConstraints53);
			livestockPanel.add(getTier2Field(), gridBagConstraints811);
			// Unit-value hints go into column 1, ending with the two editable unit values of the
			// free rows.
			livestockPanel.add(unitValueHeaderLabel, gridBagConstraints56);
			livestockPanel.add(unitValue2100Label, gridBagConstraints58);
			livestockPanel.add(unitValue1900Label, gridBagConstraints60);
			livestockPanel.add(unitValue1250Label, gridBagConstraints62);
			livestockPanel.add(unitValueRange300To850Label, gridBagConstraints64);
			livestockPanel.add(unitValueRange550To950Label, gridBagConstraints66);
			livestockPanel.add(unitValueRange550To2100Label, gridBagConstraints68);
			livestockPanel.add(unitValueRange1000To4000Label, gridBagConstraints70);
			livestockPanel.add(unitValue350Label, gridBagConstraints72);
			livestockPanel.add(unitValueRange80To260Label, gridBagConstraints74);
			livestockPanel.add(unitValue150Label, gridBagConstraints76);
			livestockPanel.add(getOthers1UnitValueField(), gridBagConstraints78);
			livestockPanel.add(getOthers2UnitValueField(), gridBagConstraints80);
			// The grand-total row 22 is added, then the separator in row 21 above it.
			livestockPanel.add(totalTaxValueLabel, gridBagConstraints82111);
			livestockPanel.add(getTotalLivestockValueField(), gridBagConstraints82);
			livestockPanel.add(getSeparatorLine(), gridBagConstraints91);
		}
		return livestockPanel;
	}

	/**
	 * Read-only total for rearing calves, in column 5 of row 5. At eight columns it is the widest
	 * numeric field in the grid.
	 */
	private IFIntegerField getRearingCalvesTotalField() {
		if (rearingCalvesTotalField == null) {
			rearingCalvesTotalField = new IFIntegerField();
			rearingCalvesTotalField.setName("TBilanzAufzuchtK02");
			rearingCalvesTotalField.setEditable(false);
			rearingCalvesTotalField.setColumns(8);
			rearingCalvesTotalField.setModelId("F105.._TotCHFAufzuchtkalb");
			rearingCalvesTotalField.setUpdateMode(3);
		}
		return rearingCalvesTotalField;
	}

	/**
	 * Read-only total for foals and breeding horses, in column 5 of row 9.
	 */
	private IFIntegerField getFoalsTotalField() {
		if (foalsTotalField == null) {
			foalsTotalField = new IFIntegerField();
			foalsTotalField.setName("TBilanzFohlen02");
			foalsTotalField.setEditable(false);
			foalsTotalField.setColumns(8);
			foalsTotalField.setModelId("F105.._TotCHFFohlenOdZucht");
			foalsTotalField.setUpdateMode(3);
		}
		return foalsTotalField;
	}

	/**
	 * Read-only total for cows, in column 5 of row 2, the first total under the Total CHF header.
	 */
	private IFIntegerField getCowsTotalField() {
		if (cowsTotalField == null) {
			cowsTotalField = new IFIntegerField();
			cowsTotalField.setName("TBilanzKuh02");
			cowsTotalField.setEditable(false);
			cowsTotalField.setColumns(8);
			cowsTotalField.setModelId("F105.._TotCHFKuehe");
			cowsTotalField.setUpdateMode(3);
		}
		return cowsTotalField;
	}

	/**
	 * Read-only total for fattening calves, in column 5 of row 6.
	 */
	private IFIntegerField getFattenCalvesTotalField() {
		if (fattenCalvesTotalField == null) {
			fattenCalvesTotalField = new IFIntegerField();
			fattenCalvesTotalField.setName("TBilanzMastK02");
			fattenCalvesTotalField.setEditable(false);
			fattenCalvesTotalField.setColumns(8);
			fattenCalvesTotalField.setModelId("F105.._TotCHFMastkalb");
			fattenCalvesTotalField.setUpdateMode(3);
		}
		return fattenCalvesTotalField;
	}

	/**
	 * Read-only total for fattening cattle, in column 5 of row 7.
	 */
	private IFIntegerField getFattenCattleTotalField() {
		if (fattenCattleTotalField == null) {
			fattenCattleTotalField = new IFIntegerField();
			fattenCattleTotalField.setName("TBilanzMastrind02");
			fattenCattleTotalField.setEditable(false);
			fattenCattleTotalField.setColumns(8);
			fattenCattleTotalField.setModelId("F105.._TotCHFMastrindvieh");
			fattenCattleTotalField.setUpdateMode(3);
		}
		return fattenCattleTotalField;
	}

	/**
	 * Read-only total for fattening pigs, in column 5 of row 12.
	 */
	private IFIntegerField getFattenPigsTotalField() {
		if (fattenPigsTotalField == null) {
			fattenPigsTotalField = new IFIntegerField();
			fattenPigsTotalField.setName("TBilanzMastschwein02");
			fattenPigsTotalField.setEditable(false);
			fattenPigsTotalField.setColumns(8);
			fattenPigsTotalField.setModelId("F105.._TotCHFMastschwein");
			fattenPigsTotalField.setUpdateMode(3);
		}
		return fattenPigsTotalField;
	}

	/**
	 * Read-only total for sows and boars, in column 5 of row 10.
	 */
	private IFIntegerField getSowsTotalField() {
		if (sowsTotalField == null) {
			sowsTotalField = new IFIntegerField();
			sowsTotalField.setName("TBilanzMutterSchwein02");
			sowsTotalField.setEditable(false);
			sowsTotalField.setColumns(8);
			sowsTotalField.setModelId("F105.._TotCHFMamaPapaSchweine");
			sowsTotalField.setUpdateMode(3);
		}
		return sowsTotalField;
	}

	/**
	 * Read-only total for cattle aged one to two years, in column 5 of row 4.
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
	 * Read-only total for cattle over two years, in column 5 of row 3.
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
	 * Read-only total for the first free row, in column 5 of row 19.
	 */
	private IFIntegerField getOthers1TotalField() {
		if (others1TotalField == null) {
			others1TotalField = new IFIntegerField();
			others1TotalField.setName("TBilanzWeitere102");
			others1TotalField.setEditable(false);
			others1TotalField.setColumns(8);
			others1TotalField.setModelId("F105.._TotCHFTier1");
			others1TotalField.setUpdateMode(3);
		}
		return others1TotalField;
	}

	/**
	 * Read-only total for the second free row, in column 5 of row 20. Its constraint has no bottom
	 * inset, so it sits directly above the separator.
	 */
	private IFIntegerField getOthers2TotalField() {
		if (others2TotalField == null) {
			others2TotalField = new IFIntegerField();
			others2TotalField.setName("TBilanzWeitere202");
			others2TotalField.setEditable(false);
			others2TotalField.setColumns(8);
			others2TotalField.setModelId("F105.._TotCHFTier2");
			others2TotalField.setUpdateMode(3);
		}
		return others2TotalField;
	}

	/**
	 * Read-only total for sheep and goats, in column 5 of row 15.
	 */
	private IFIntegerField getGoatsTotalField() {
		if (goatsTotalField == null) {
			goatsTotalField = new IFIntegerField();
			goatsTotalField.setName("TBilanzZiegen02");
			goatsTotalField.setEditable(false);
			goatsTotalField.setColumns(8);
			goatsTotalField.setModelId("F105.._TotCHFSchaf");
			goatsTotalField.setUpdateMode(3);
		}
		return goatsTotalField;
	}

	/**
	 * Outer panel that holds the header above the livestock grid.
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			// Header in column 2 of row 1, two cells wide and stretched horizontally.
			GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
			gridBagConstraints49.gridx = 2;
			gridBagConstraints49.gridwidth = 2;
			gridBagConstraints49.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints49.weightx = 1.0D;
			gridBagConstraints49.gridy = 1;
			mainPanel = new JPanel();
			mainPanel.setName("Tierbestand");
			mainPanel.setLayout(new GridBagLayout());
			// Grid from row 4 downward, 21 rows tall and three columns wide, with 8 pixels of
			// space above it. It fills both directions with weight 1, so it takes all spare space.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.gridheight = 21;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.gridwidth = 3;
			gridBagConstraints5.insets = new Insets(8, 0, 0, 0);
			// This call is what creates every row component of the form.
			mainPanel.add(getLivestockPanel(), gridBagConstraints5);
			mainPanel.add(getHeader(), gridBagConstraints49);
		}
		return mainPanel;
	}

	// Parses the label's text as a Long; null if the text is not a number.
	protected static Number toLongValue(JLabel unitValue2100Label2) {
		Long result = null;
		try {
			// new Long throws NumberFormatException for null as well as for non-numeric text. A
			// label showing 2100 yields 2100, while one showing 300 - 850 yields null.
			result = new Long(unitValue2100Label2.getText());
		} catch (NumberFormatException e) {
			result = null;
		}
		return result;
	}

	/**
	 * Configures the FormDialog once, from the constructor: help, name, a fixed 642 by 384 size,
	 * title, form id and note settings, then the content.
	 */
	private void initialize() {
		setHelpTitle("Selbstständigerwerbende und Landwirte Zusatz-Wegleitung");
		// Attaches the help item of type ADDITIONAL_HELP_LW_SE to this dialog through the
		// HelpUtils singleton.
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.ADDITIONAL_HELP_LW_SE, this);
		this.setName("ZusammenstellungGeschaeftsAktiv");
		setScrollable(false);
		this.setSize(642, 384);
		setFormTitle("Tierbestand");
		setFormId("F101");
		this.setNoteId("NotizTierbestand");
		this.setNoteGroup("Hauptnotizen");
		// Building the main panel here creates every component, including totalTaxValueLabel,
		// which afterModelSet later makes bold.
		this.add(getMainPanel(), null);
	}

	/**
	 * Editable unit value for the first free row, in column 1 of row 19, five columns wide like
	 * the counts.
	 */
	private IFTextField getOthers1UnitValueField() {
		if (others1UnitValueField == null) {
			others1UnitValueField = new IFTextField();
			others1UnitValueField.setName("AnzWeiter102");
			others1UnitValueField.setModelId("F105.._EinheitswertTier1");
			others1UnitValueField.setUpdateMode(3);
			others1UnitValueField.setColumns(5);
		}
		return others1UnitValueField;
	}

	/**
	 * Editable unit value for the second free row, in column 1 of row 20.
	 */
	private IFTextField getOthers2UnitValueField() {
		if (others2UnitValueField == null) {
			others2UnitValueField = new IFTextField();
			others2UnitValueField.setName("AnzWeiter102");
			others2UnitValueField.setModelId("F105.._EinheitswertTier2");
			others2UnitValueField.setUpdateMode(3);
			others2UnitValueField.setColumns(5);
		}
		return others2UnitValueField;
	}

	/**
	 * Read-only grand total of the livestock value. getLivestockPanel places it in column 5 of row
	 * 22 without horizontal fill.
	 */
	private IFIntegerField getTotalLivestockValueField() {
		if (totalLivestockValueField == null) {
			totalLivestockValueField = new IFIntegerField();
			totalLivestockValueField.setName("TBilanzWeitere202");
			totalLivestockValueField.setColumns(8);
			totalLivestockValueField.setModelId("F105.._TierbestCHFTot");
			totalLivestockValueField.setUpdateMode(3);
			totalLivestockValueField.setEditable(false);
		}
		return totalLivestockValueField;
	}

	/**
	 * Header strip created with placeholder subtitle Geschäft. afterModelSet replaces the subtitle
	 * with the model's value.
	 */
	private SEHeader getHeader() {
		if (header == null) {
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitle("Tierbestand");
		}
		return header;
	}

	/**
	 * Forwards the index to FormDialog unchanged and adds no behaviour of its own.
	 */
	@Override
	public void setInstanceIndex(int anchor) {
		super.setInstanceIndex(anchor);
	}

	/**
	 * Called once a model is attached. The subtitle and bold font are reapplied on every call,
	 * while the null check lets only the first call attach a listener.
	 */
	@Override
	protected void afterModelSet() {
		// The cast throws ClassCastException if the model holds a non-String under this key. A
		// null value passes through to the header as is.
		String sub = (String) getModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(sub);

		// Relies on getLivestockPanel having created this label, which the constructor ensures
		// through initialize.
		totalTaxValueLabel.setFont(AppFonts.getBoldFont());

		// addDataChangedListener also stores the listener in this field, so a later call sees it
		// as non-null and does not register a second one.
		if (dataChangedListener == null) {
			dataChangedListener = new SEDataChangedListener();
			addDataChangedListener(dataChangedListener);
		}
	}

	/**
	 * Lazily creates the line that getLivestockPanel puts in column 5 of row 21, between the
	 * per-row totals and the grand total.
	 */
	private IFLine getSeparatorLine() {
		if (separatorLine == null) {
			separatorLine = new IFLine();
		}
		return separatorLine;
	}

	/**
	 * Hooks the given listener up to this dialog through SEDataChangedListener.addChangeListeners,
	 * then keeps it for isModified. The argument must be an SEDataChangedListener; otherwise the
	 * cast throws ClassCastException after the hookup has already happened.
	 */
	public void addDataChangedListener(DataChangedListener field) {
		SEDataChangedListener.addChangeListeners(this, field);
		dataChangedListener = (SEDataChangedListener) field;
	}
	
	/**
	 * Once a listener is attached, its changed flag alone decides the answer. Before that,
	 * FormDialog's own state is used.
	 */
	@Override
	public boolean isModified() {
		if (dataChangedListener != null) {
			return dataChangedListener.isChanged();
		}
		return super.isModified();
	}
}
