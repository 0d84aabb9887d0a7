/*
 * Builds a Swing form dialog for entering self-produced stock row by row. Fixed rows cover hay,
 * silage, pellets, dry grass, straw, fodder beets, feed grain and two kinds of firewood, and three
 * free rows take a typed description, unit and CHF text; every row has a quantity, a price and a
 * read-only total, with a grand total at the bottom. Each component comes from a lazy getter that
 * creates it on the first call and returns that same instance afterwards. getInputPanel places the
 * components on one GridBagLayout grid, and getContentPanel puts that grid under a header. The
 * constructor must run buildLayout before initData, because initData uses the total label and
 * header that only the layout pass creates. Change tracking goes through one
 * SEDataChangedListener, which hasChanged asks.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Acts as an ObservedDataContainer through addDataChangedListener and hasChanged; everything else
 * here builds the layout. Apart from the listener field, the class keeps no data of its own: each
 * input is given a model id such as F105.._MengeHeu, and no code here reads or writes a field's
 * value.
 */
public class Vorrat extends FormDialog implements ObservedDataContainer {

	private static final long serialVersionUID = -3057703929069179828L;
	/**
	 * Backs getHayLabel, which shows the caption in grid row 4, column 0. Like the other
	 * getter-backed fields, it stays null until its getter first runs.
	 */
	private JLabel heuLabel = null;
	private JLabel silageGrassLabel = null;
	private JLabel roundBaleSilageLabel = null;
	private JLabel fodderBeetLabel = null;
	/**
	 * Holds the text "100 kg/m". getDensityExponentPanel sets a small "3" right after it, so the
	 * hay row's unit reads as per cubic metre.
	 */
	private JLabel densityUnitLabel = null;
	private JLabel metreLabel = null;
	private JLabel secondMetreLabel = null;
	private JLabel silageMaizeLabel = null;
	/**
	 * There are three separate "3" labels because a Swing component can have only one parent.
	 * Adding one label to a second panel would silently remove it from the first. The cubic-unit
	 * panel creates a fourth such label inline.
	 */
	private JLabel cubicExponentLabel = null;
	private JLabel secondCubicExponentLabel = null;
	private JLabel thirdCubicExponentLabel = null;
	private JLabel priceChfLabel = null;
	private JLabel totalChfLabel = null;
	private JLabel hundredKgLabel = null;
	/**
	 * Small panels that draw a unit with a raised exponent. getInputPanel puts them in column 1 of
	 * grid rows 4, 5 and 7.
	 */
	private JPanel metreCubicPanel = null;
	private JPanel secondMetreCubicPanel = null;
	private JPanel densityExponentPanel = null;
	/**
	 * Quantity inputs for the fixed rows. getInputPanel places each of them in grid column 4,
	 * under the "Menge" header.
	 */
	private IFIntegerField roundBalesField = null;
	private IFIntegerField fodderBeetField = null;
	private IFIntegerField grassField = null;
	private IFIntegerField hayField = null;
	private IFIntegerField maizeField = null;
	private IFIntegerField feedGrainField = null;
	private IFIntegerField firewoodSplitField = null;
	/**
	 * Price inputs for the fixed rows. Each sits in grid column 3, under the "Preis CHF" header,
	 * to the left of its quantity.
	 */
	private IFIntegerField roundBalePriceField = null;
	private IFIntegerField fodderBeetPriceField = null;
	private IFIntegerField grassPriceField = null;
	private IFIntegerField hayPriceField = null;
	private IFIntegerField maizePriceField = null;
	private IFIntegerField feedGrainPriceField = null;
	private IFIntegerField firewoodSplitPriceField = null;
	/**
	 * Free-row descriptions in column 0 of grid rows 19 and 20. The third free row uses
	 * description3Field.
	 */
	private IFTextField otherDescription1Field = null;
	private IFTextField otherDescription2Field = null;
	/**
	 * Read-only row totals in grid column 7, under the "Total CHF" header. Each total's model id
	 * carries the same item suffix as the quantity and price of its row.
	 */
	private IFIntegerField totalRoundBalesField = null;
	private IFIntegerField totalFodderBeetField = null;
	private IFIntegerField totalGrassField = null;
	private IFIntegerField totalHayField = null;
	private IFIntegerField totalMaizeField = null;
	private IFIntegerField totalFeedGrainField = null;
	private IFIntegerField totalFirewoodSplitField = null;
	/**
	 * Outer panel that stacks the header over the input grid. Its getter is the one buildLayout
	 * adds to the dialog.
	 */
	private JPanel contentPanel = null;
	private JLabel quantityHeaderLabel = null;
	private JPanel inputPanel = null;
	/**
	 * This label and the unit, caption and range labels declared below it, down to
	 * range90to110Label, are built inline inside getInputPanel rather than by their own getters.
	 * They exist only once that method has run.
	 */
	private JLabel unitHeaderLabel = null;
	private JLabel chfHeaderLabel = null;
	private JLabel otherUnitLabel = null;
	/**
	 * Has no getter. getContentPanel creates it just before calling getInputPanel, which adds it
	 * at grid row 23, and initData later changes its font. Nothing may call getInputPanel before
	 * that creation, or Container.add receives null and throws.
	 */
	private JLabel totalTaxLabel = null;
	private JLabel feedGrainUnitLabel = null;
	private JLabel sterUnitLabel = null;
	/**
	 * Quantity, price and total for the grid-row-16 firewood item, whose unit is the cubic-metre
	 * panel beside it.
	 */
	private IFIntegerField firewoodStackedField = null;
	private IFIntegerField firewoodStackedPriceField = null;
	private IFIntegerField firewoodTotalField = null;
	/**
	 * Empty panel in column 1 of grid row 17. It has no children, so its GridBagLayout gives it no
	 * size.
	 */
	private JPanel spacerPanel = null;
	/**
	 * Unit panel showing "m" with a raised "3" in column 1 of grid row 16. It builds its own two
	 * labels inline.
	 */
	private JPanel cubicUnitPanel = null;
	private JLabel metreUnitLabel = null;
	private JLabel cubicSuperscriptLabel = null;
	/**
	 * Grid row 9: caption, "100 kg" unit and the quantity, price and total fields for the pellet
	 * item.
	 */
	private JLabel pelletsLabel = null;
	private JLabel pelletsUnitLabel = null;
	private IFIntegerField pelletsQuantityField = null;
	private IFIntegerField pelletsPriceField = null;
	private IFIntegerField totalPelletsField = null;
	/**
	 * Grid row 10: the same five components for dry grass.
	 */
	private JLabel dryGrassLabel = null;
	private JLabel dryGrassUnitLabel = null;
	private IFIntegerField dryGrassQuantityField = null;
	private IFIntegerField dryGrassPriceField = null;
	private IFIntegerField totalDryGrassField = null;
	/**
	 * Grid row 11: the same five components for straw in bales.
	 */
	private JLabel strawLabel = null;
	private JLabel strawUnitLabel = null;
	private IFIntegerField strawQuantityField = null;
	private IFIntegerField strawPriceField = null;
	private IFIntegerField totalStrawField = null;
	/**
	 * Fixed text shown right-aligned in grid column 2, under the "CHF" header, on grid rows 4, 5,
	 * 7, 8, 9, 10, 11, 12, 13, 15 and 16, one label per row. No code here reads them.
	 */
	private JLabel range20to29Label = null;
	private JLabel range55to65Label = null;
	private JLabel range50to57Label = null;
	private JLabel range7to9Label = null;
	private JLabel range37to41Label = null;
	private JLabel range35to40Label = null;
	private JLabel range8to10Label = null;
	private JLabel range6to8Label = null;
	private JLabel range28to38Label = null;
	private JLabel range50to70Label = null;
	private JLabel range90to110Label = null;
	/**
	 * Free-row text inputs: the unit goes in column 1 and the CHF text in column 2, on grid rows
	 * 19 and 20. They are text fields, not integer fields, so any text is accepted.
	 */
	private IFTextField unit1Field = null;
	private IFTextField chf1Field = null;
	private IFTextField unit2Field = null;
	private IFTextField chf2Field = null;
	/**
	 * Free-row quantities (column 4) and prices (column 3) for grid rows 19 and 20.
	 */
	private IFIntegerField other1QuantityField = null;
	private IFIntegerField other1PriceField = null;
	private IFIntegerField other2QuantityField = null;
	private IFIntegerField other2PriceField = null;
	/**
	 * Read-only totals for free rows 19 and 20, in column 7.
	 */
	private IFIntegerField totalOther1Field = null;
	private IFIntegerField totalOther2Field = null;
	/**
	 * Grand total in grid row 23, column 7, beside the long total caption. Nothing in this class
	 * adds the row totals into it.
	 */
	private IFIntegerField totalChfField = null;
	/**
	 * Captions for grid rows 13, 16 and 15 respectively. They are created inline in getInputPanel.
	 */
	private JLabel feedGrainLabel = null;
	private JLabel stackedFirewoodLabel = null;
	private JLabel splitFirewoodLabel = null;
	/**
	 * The third free row, grid row 21. It has the same six components as rows 19 and 20:
	 * description, unit, CHF text, price, quantity and total.
	 */
	private IFTextField description3Field = null;
	private IFTextField unit3Field = null;
	private IFTextField chf3Field = null;
	private IFIntegerField other3PriceField = null;
	private IFIntegerField other3QuantityField = null;
	private IFIntegerField totalOther3Field = null;
	/**
	 * Title block at the top of the content panel. initData replaces its subtitle with a value
	 * read from the model.
	 */
	private SEHeader header;
	/**
	 * Horizontal line in grid row 22, column 7, between the last row total and the grand total.
	 */
	private IFLine separatorLine = null;
	/**
	 * The single change listener that hasChanged asks. It is set by initData on its first run, or
	 * by any external call to addDataChangedListener.
	 */
	private SEDataChangedListener dataChangedListener;

	/**
	 * This is the default constructor
	 */
	public Vorrat() {
		// FormDialog's own setup runs first. buildLayout then creates the whole component tree, so
		// that every field exists before initData or the change listener touch it.
		super();
		buildLayout();
	}

	/**
	 * This method initializes totalRoundBalesField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalRoundBalesField() {
		// Lazy creation: the first call builds and configures the field, and later calls return
		// that same instance. getInputPanel therefore adds exactly this object at grid row 8,
		// column 7. Totals are 8 columns wide, while the inputs are 5.
		if (totalRoundBalesField == null) {
			totalRoundBalesField = new IFIntegerField();
			totalRoundBalesField.setName("EBilanzBallen02");
			// The user cannot type into a total. No code in this class writes a value into it
			// either.
			totalRoundBalesField.setEditable(false);
			totalRoundBalesField.setColumns(8);
			// Shares the Rundballen suffix with F105.._MengeRundballen and F105.._PreisRundballen,
			// the quantity and price ids of the same row.
			totalRoundBalesField.setModelId("F105.._TotRundballen");
			// Uses the same update mode, 3, as every IFIntegerField and IFTextField created in
			// this class.
			totalRoundBalesField.setUpdateMode(3);
		}
		return totalRoundBalesField;
	}

	/**
	 * This method initializes totalFodderBeetField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalFodderBeetField() {
		// Read-only total for fodder beets, placed at grid row 12, column 7.
		if (totalFodderBeetField == null) {
			totalFodderBeetField = new IFIntegerField();
			totalFodderBeetField.setName("EBilanzFutter02");
			totalFodderBeetField.setEditable(false);
			totalFodderBeetField.setColumns(8);
			totalFodderBeetField.setModelId("F105.._TotFutterrueben");
			totalFodderBeetField.setUpdateMode(3);
		}
		return totalFodderBeetField;
	}

	/**
	 * This method initializes totalGrassField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalGrassField() {
		// Read-only total for silage grass, placed at grid row 5, column 7.
		if (totalGrassField == null) {
			totalGrassField = new IFIntegerField();
			totalGrassField.setName("EBilanzGras02");
			totalGrassField.setEditable(false);
			totalGrassField.setColumns(8);
			totalGrassField.setModelId("F105.._TotGras");
			totalGrassField.setUpdateMode(3);
		}
		return totalGrassField;
	}

	/**
	 * This method initializes totalHayField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalHayField() {
		// Read-only total for hay, placed at grid row 4, column 7.
		if (totalHayField == null) {
			totalHayField = new IFIntegerField();
			totalHayField.setName("EBilanzHeu02");
			totalHayField.setEditable(false);
			totalHayField.setColumns(8);
			totalHayField.setModelId("F105.._TotHeu");
			totalHayField.setUpdateMode(3);
		}
		return totalHayField;
	}

	/**
	 * This method initializes totalMaizeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalMaizeField() {
		// Read-only total for silage maize, placed at grid row 7, column 7.
		if (totalMaizeField == null) {
			totalMaizeField = new IFIntegerField();
			totalMaizeField.setName("EBilanzMais02");
			totalMaizeField.setEditable(false);
			totalMaizeField.setColumns(8);
			totalMaizeField.setModelId("F105.._TotMais");
			totalMaizeField.setUpdateMode(3);
		}
		return totalMaizeField;
	}

	/**
	 * This method initializes totalFeedGrainField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalFeedGrainField() {
		// Read-only total for feed grain, placed at grid row 13, column 7.
		if (totalFeedGrainField == null) {
			totalFeedGrainField = new IFIntegerField();
			totalFeedGrainField.setName("EBilanzWeitere102");
			totalFeedGrainField.setEditable(false);
			totalFeedGrainField.setColumns(8);
			totalFeedGrainField.setModelId("F105.._TotFuttergetreide");
			totalFeedGrainField.setUpdateMode(3);
		}
		return totalFeedGrainField;
	}

	/**
	 * This method initializes totalFirewoodSplitField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalFirewoodSplitField() {
		// Read-only total for the grid-row-15 firewood item, placed in column 7. Its model id
		// matches F105.._MengeBrennholzSpaeten and F105.._PreisBrennholzSpaeten.
		if (totalFirewoodSplitField == null) {
			totalFirewoodSplitField = new IFIntegerField();
			totalFirewoodSplitField.setName("EBilanzWeitere202");
			totalFirewoodSplitField.setEditable(false);
			totalFirewoodSplitField.setColumns(8);
			totalFirewoodSplitField.setModelId("F105.._TotBrennholzSpaeten");
			totalFirewoodSplitField.setUpdateMode(3);
		}
		return totalFirewoodSplitField;
	}

	/**
	 * This method initializes heuLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getHayLabel() {
		// Caption for grid row 4, column 0, anchored WEST so it stays left-aligned when column 0
		// widens.
		if (heuLabel == null) {
			heuLabel = new JLabel();
			heuLabel.setName("JLabel111");
			heuLabel.setText("Heu und Emd");
		}
		return heuLabel;
	}

	/**
	 * This method initializes silageGrassLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSilageGrassLabel() {
		// Caption for grid row 5, column 0.
		if (silageGrassLabel == null) {
			silageGrassLabel = new JLabel();
			silageGrassLabel.setName("JLabel121");
			silageGrassLabel.setText("Gras siliert");
		}
		return silageGrassLabel;
	}

	/**
	 * This method initializes roundBaleSilageLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRoundBaleSilageLabel() {
		// Caption for grid row 8, column 0.
		if (roundBaleSilageLabel == null) {
			roundBaleSilageLabel = new JLabel();
			roundBaleSilageLabel.setName("JLabel151");
			roundBaleSilageLabel.setText("Rundballen Grassilage");
		}
		return roundBaleSilageLabel;
	}

	/**
	 * This method initializes fodderBeetLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getFodderBeetLabel() {
		// Caption for grid row 12, column 0.
		if (fodderBeetLabel == null) {
			fodderBeetLabel = new JLabel();
			fodderBeetLabel.setName("JLabel161");
			fodderBeetLabel.setText("Futterrüben");
		}
		return fodderBeetLabel;
	}

	/**
	 * This method initializes densityUnitLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getDensityUnitLabel() {
		// Base text of the density unit. Its panel anchors it EAST, so it hugs the exponent to its
		// right.
		if (densityUnitLabel == null) {
			densityUnitLabel = new JLabel();
			densityUnitLabel.setName("JLabel1911");
			densityUnitLabel.setText("100 kg/m"); 
		}
		return densityUnitLabel;
	}

	/**
	 * This method initializes metreLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMetreLabel() {
		// The "m" of the first cubic-metre unit, used only in metreCubicPanel.
		if (metreLabel == null) {
			metreLabel = new JLabel();
			metreLabel.setName("JLabel1941");
			metreLabel.setText("m"); 
		}
		return metreLabel;
	}

	/**
	 * This method initializes secondMetreLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSecondMetreLabel() {
		// A second "m" for the second cubic-metre panel. A component shared between two panels
		// would appear in only one of them.
		if (secondMetreLabel == null) {
			secondMetreLabel = new JLabel();
			secondMetreLabel.setName("JLabel1951");
			secondMetreLabel.setText("m"); 
		}
		return secondMetreLabel;
	}

	/**
	 * This method initializes silageMaizeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSilageMaizeLabel() {
		// Caption for grid row 7, column 0.
		if (silageMaizeLabel == null) {
			silageMaizeLabel = new JLabel();
			silageMaizeLabel.setName("JLabel211");
			silageMaizeLabel.setText("Mais siliert");
		}
		return silageMaizeLabel;
	}

	/**
	 * This method initializes cubicExponentLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getCubicExponentLabel() {
		// An 8-point bold Arial "3". With the NORTHWEST anchor that its panel gives it, the digit
		// sits at the top of its cell and reads as an exponent.
		if (cubicExponentLabel == null) {
			cubicExponentLabel = new JLabel();
			cubicExponentLabel.setName("JLabel2511");
			cubicExponentLabel.setFont(new Font("Arial", Font.BOLD, 8));
			cubicExponentLabel.setText("3"); 
		}
		return cubicExponentLabel;
	}

	/**
	 * This method initializes secondCubicExponentLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSecondCubicExponentLabel() {
		// The exponent owned by metreCubicPanel. It is configured like the other two, so all cubic
		// units look the same.
		if (secondCubicExponentLabel == null) {
			secondCubicExponentLabel = new JLabel();
			secondCubicExponentLabel.setName("JLabel2541");
			secondCubicExponentLabel.setFont(new Font("Arial", Font.BOLD, 8));
			secondCubicExponentLabel.setText("3"); 
		}
		return secondCubicExponentLabel;
	}

	/**
	 * This method initializes thirdCubicExponentLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getThirdCubicExponentLabel() {
		// The exponent owned by secondMetreCubicPanel.
		if (thirdCubicExponentLabel == null) {
			thirdCubicExponentLabel = new JLabel();
			thirdCubicExponentLabel.setName("JLabel2551");
			thirdCubicExponentLabel.setFont(new Font("Arial", Font.BOLD, 8));
			thirdCubicExponentLabel.setText("3"); 
		}
		return thirdCubicExponentLabel;
	}

	/**
	 * This method initializes priceChfLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPriceChfLabel() {
		// Header for grid column 3, where all price inputs sit.
		if (priceChfLabel == null) {
			priceChfLabel = new JLabel();
			priceChfLabel.setName("JLabel271");
			priceChfLabel.setText("Preis CHF");
		}
		return priceChfLabel;
	}

	/**
	 * This method initializes totalChfLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalChfLabel() {
		// Header for grid column 7, above all the row totals.
		if (totalChfLabel == null) {
			totalChfLabel = new JLabel();
			totalChfLabel.setName("JLabel291");
			totalChfLabel.setText("Total CHF");
		}
		return totalChfLabel;
	}

	/**
	 * This method initializes hundredKgLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getHundredKgLabel() {
		// Unit caption for the round-bale row, grid row 8, column 1.
		if (hundredKgLabel == null) {
			hundredKgLabel = new JLabel();
			hundredKgLabel.setName("JLabel321");
			hundredKgLabel.setText("100 kg");
		}
		return hundredKgLabel;
	}

	/**
	 * This method initializes metreCubicPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMetreCubicPanel() {
		// The panel has its own GridBagLayout, so the unit text and its exponent stay together as
		// one cell of the outer grid, in column 1 of row 5.
		if (metreCubicPanel == null) {
			metreCubicPanel = new JPanel();
			metreCubicPanel.setName("JPanel61");
			metreCubicPanel.setLayout(new GridBagLayout());
			// The base "m" goes in column 1. Column 0 holds nothing and so takes no width.
			GridBagConstraints c1 = new GridBagConstraints();
			c1.gridx = 1;
			c1.gridy = 0;
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx = 2;
			c2.gridy = 0;
			// NORTHWEST raises the "3" to the top of the row, and the 1-pixel left inset keeps it
			// just clear of the "m".
			c2.anchor = GridBagConstraints.NORTHWEST;
			c2.insets = new Insets(0, 1, 0, 0);
			metreCubicPanel.add(getMetreLabel(), c1);
			metreCubicPanel.add(getSecondCubicExponentLabel(), c2);
		}
		return metreCubicPanel;
	}

	/**
	 * This method initializes secondMetreCubicPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSecondMetreCubicPanel() {
		// Same two-cell layout as metreCubicPanel, but with its own label instances. It is placed
		// in column 1 of grid row 7.
		if (secondMetreCubicPanel == null) {
			secondMetreCubicPanel = new JPanel();
			secondMetreCubicPanel.setName("JPanel71");
			secondMetreCubicPanel.setLayout(new GridBagLayout());
			GridBagConstraints c1 = new GridBagConstraints();
			c1.gridx = 1;
			c1.gridy = 0;
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx = 2;
			c2.gridy = 0;
			c2.anchor = GridBagConstraints.NORTHWEST;
			c2.insets = new Insets(0, 1, 0, 0);
			secondMetreCubicPanel.add(getSecondMetreLabel(), c1);
			secondMetreCubicPanel.add(getThirdCubicExponentLabel(), c2);
		}
		return secondMetreCubicPanel;
	}

	/**
	 * This method initializes densityExponentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDensityExponentPanel() {
		// Same exponent layout, carrying the "100 kg/m" text for grid row 4, column 1.
		if (densityExponentPanel == null) {
			densityExponentPanel = new JPanel();
			densityExponentPanel.setName("JPanel8");
			densityExponentPanel.setLayout(new GridBagLayout());
			GridBagConstraints c1 = new GridBagConstraints();
			c1.gridx = 1;
			// EAST pushes the text against the exponent when the cell is wider than the text.
			c1.anchor = GridBagConstraints.EAST;
			c1.gridy = 0;
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx = 2;
			c2.gridy = 0;
			c2.anchor = GridBagConstraints.NORTHWEST;
			c2.insets = new Insets(0, 1, 0, 0);
			densityExponentPanel.add(getDensityUnitLabel(), c1);
			densityExponentPanel.add(getCubicExponentLabel(), c2);
		}
		return densityExponentPanel;
	}

	/**
	 * This method initializes inputPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getInputPanel() {
		if (inputPanel == null) {
			// All constraint objects are built first and the components added at the end. Grid
			// map: row 0 holds the headers ("Einheit" in column 1, "CHF" in column 2, "Preis CHF"
			// in column 3, "Menge" in column 4, "Total CHF" in column 7). Rows 4 to 16 are the
			// fixed items, rows 19 to 21 the free items, row 22 the separator and row 23 the grand
			// total. Columns 5 and 6 and rows 1 to 3, 6, 14 and 18 hold nothing, so GridBagLayout
			// gives them no size.
			GridBagConstraints c431 = new GridBagConstraints();
			c431.gridx = 7;
			// The 6-pixel top and bottom insets give the separator line room between the row-21
			// total and the grand total.
			c431.insets = new Insets(6, 8, 6, 0);
			c431.fill = GridBagConstraints.HORIZONTAL;
			c431.gridy = 22;
			GridBagConstraints c421 = new GridBagConstraints();
			c421.fill = GridBagConstraints.HORIZONTAL;
			c421.gridy = 21;
			c421.insets = new Insets(0, 8, 2, 0);
			c421.gridx = 7;
			GridBagConstraints c4111 = new GridBagConstraints();
			c4111.fill = GridBagConstraints.HORIZONTAL;
			c4111.gridy = 21;
			c4111.insets = new Insets(0, 8, 2, 2);
			c4111.gridx = 4;
			GridBagConstraints c411 = new GridBagConstraints();
			c411.fill = GridBagConstraints.HORIZONTAL;
			c411.gridy = 21;
			c411.insets = new Insets(0, 0, 2, 2);
			c411.gridx = 3;
			// Column 2 of each free row holds an editable CHF text field, where the fixed rows
			// show a range label.
			GridBagConstraints c41 = new GridBagConstraints();
			c41.fill = GridBagConstraints.HORIZONTAL;
			c41.gridy = 21;
			c41.insets = new Insets(0, 0, 2, 8);
			c41.gridx = 2;
			GridBagConstraints c301 = new GridBagConstraints();
			c301.fill = GridBagConstraints.NONE;
			c301.gridy = 21;
			c301.insets = new Insets(0, 0, 2, 8);
			c301.anchor = GridBagConstraints.EAST;
			c301.gridx = 1;
			// weightx 1.0 in column 0 of rows 19 to 21 makes column 0 absorb all extra width
			// whenever the panel is wider than the grid needs. The other columns keep their
			// preferred width.
			GridBagConstraints c311 = new GridBagConstraints();
			c311.fill = GridBagConstraints.HORIZONTAL;
			c311.gridy = 21;
			c311.weightx = 1.0;
			c311.insets = new Insets(0, 0, 2, 8);
			c311.gridx = 0;
			GridBagConstraints c10 = new GridBagConstraints();
			c10.gridx = 0;
			c10.anchor = GridBagConstraints.WEST;
			c10.gridy = 16;
			// Placed at grid row 16 by c10, beside the cubic-metre unit panel and the
			// firewoodStacked fields.
			stackedFirewoodLabel = new JLabel();
			stackedFirewoodLabel.setName("JLabel161");
			stackedFirewoodLabel.setText("Brennholz, aufgerüstet, gespalten");
			GridBagConstraints c11 = new GridBagConstraints();
			c11.gridx = 0;
			c11.anchor = GridBagConstraints.WEST;
			c11.gridy = 15;
			// Placed at grid row 15 by c11, beside the "Ster" unit and the firewoodSplit fields.
			splitFirewoodLabel = new JLabel();
			splitFirewoodLabel.setName("JLabel161");
			splitFirewoodLabel.setText("Brennholz, in Spälten");
			GridBagConstraints c12 = new GridBagConstraints();
			c12.gridx = 0;
			c12.anchor = GridBagConstraints.WEST;
			c12.gridy = 13;
			// Placed at grid row 13 by c12, beside feed grain's "100 kg" unit.
			feedGrainLabel = new JLabel();
			feedGrainLabel.setName("JLabel161");
			feedGrainLabel.setText("Futtergetreide");
			// fill NONE keeps the grand total at its 8-column preferred width, where the
			// HORIZONTAL row totals above stretch to the column width.
			GridBagConstraints c27 = new GridBagConstraints();
			c27.fill = GridBagConstraints.NONE;
			c27.gridy = 23;
			c27.insets = new Insets(0, 8, 0, 0);
			c27.gridx = 7;
			GridBagConstraints c26 = new GridBagConstraints();
			c26.fill = GridBagConstraints.HORIZONTAL;
			c26.gridy = 20;
			c26.insets = new Insets(0, 8, 2, 0);
			c26.gridx = 7;
			GridBagConstraints c25 = new GridBagConstraints();
			c25.fill = GridBagConstraints.HORIZONTAL;
			c25.gridy = 19;
			c25.insets = new Insets(0, 8, 2, 0);
			c25.gridx = 7;
			// Free-row prices go in column 3 with a 2-pixel right gap. Free-row quantities go in
			// column 4 with an 8-pixel left gap. This matches the fixed rows, so each column lines
			// up from row 4 to row 21.
			GridBagConstraints c291 = new GridBagConstraints();
			c291.fill = GridBagConstraints.HORIZONTAL;
			c291.gridy = 20;
			c291.insets = new Insets(0, 0, 2, 2);
			c291.gridx = 3;
			GridBagConstraints c302 = new GridBagConstraints();
			c302.fill = GridBagConstraints.HORIZONTAL;
			c302.gridy = 20;
			c302.insets = new Insets(0, 8, 2, 2);
			c302.gridx = 4;
			GridBagConstraints c29 = new GridBagConstraints();
			c29.fill = GridBagConstraints.HORIZONTAL;
			c29.gridy = 19;
			c29.insets = new Insets(0, 0, 2, 2);
			c29.gridx = 3;
			GridBagConstraints c301com = new GridBagConstraints();
			c301com.fill = GridBagConstraints.HORIZONTAL;
			c301com.gridy = 19;
			c301com.insets = new Insets(0, 8, 2, 2);
			c301com.gridx = 4;
			// Free-row unit fields keep their natural size, anchored EAST in column 1 like the
			// fixed-row unit labels.
			GridBagConstraints c36 = new GridBagConstraints();
			c36.fill = GridBagConstraints.HORIZONTAL;
			c36.gridy = 20;
			c36.insets = new Insets(0, 0, 2, 8);
			c36.gridx = 2;
			GridBagConstraints c37 = new GridBagConstraints();
			c37.fill = GridBagConstraints.NONE;
			c37.gridy = 20;
			c37.insets = new Insets(0, 0, 2, 8);
			c37.anchor = GridBagConstraints.EAST;
			c37.gridx = 1;
			GridBagConstraints c35 = new GridBagConstraints();
			c35.fill = GridBagConstraints.HORIZONTAL;
			c35.gridy = 19;
			c35.insets = new Insets(0, 0, 2, 8);
			c35.gridx = 2;
			GridBagConstraints c33 = new GridBagConstraints();
			c33.fill = GridBagConstraints.NONE;
			c33.gridy = 19;
			c33.insets = new Insets(0, 0, 2, 8);
			c33.anchor = GridBagConstraints.EAST;
			c33.gridx = 1;
			// Every range label is anchored EAST in column 2, with an 8-pixel right inset and no
			// bottom inset. The c constraint names map them to grid rows 16, 15, 13, 12, 11, 10,
			// 9, 8, 7, 5 and 4 in turn.
			GridBagConstraints c241 = new GridBagConstraints();
			c241.gridx = 2;
			c241.anchor = GridBagConstraints.EAST;
			c241.insets = new Insets(0, 0, 0, 8);
			c241.gridy = 16;
			range90to110Label = new JLabel();
			range90to110Label.setName("JLabel1911");
			range90to110Label.setText("90 - 110"); 
			GridBagConstraints c232 = new GridBagConstraints();
			c232.gridx = 2;
			c232.anchor = GridBagConstraints.EAST;
			c232.insets = new Insets(0, 0, 0, 8);
			c232.gridy = 15;
			range50to70Label = new JLabel();
			range50to70Label.setName("JLabel1911");
			range50to70Label.setText("50 - 70"); 
			GridBagConstraints c221 = new GridBagConstraints();
			c221.gridx = 2;
			c221.anchor = GridBagConstraints.EAST;
			c221.insets = new Insets(0, 0, 0, 8);
			c221.gridy = 13;
			range28to38Label = new JLabel();
			range28to38Label.setName("JLabel1911");
			range28to38Label.setText("28 - 38"); 
			GridBagConstraints c21 = new GridBagConstraints();
			c21.gridx = 2;
			c21.anchor = GridBagConstraints.EAST;
			c21.insets = new Insets(0, 0, 0, 8);
			c21.gridy = 12;
			range6to8Label = new JLabel();
			range6to8Label.setName("JLabel1911");
			range6to8Label.setText("6 - 8"); 
			GridBagConstraints c17 = new GridBagConstraints();
			c17.gridx = 2;
			c17.anchor = GridBagConstraints.EAST;
			c17.insets = new Insets(0, 0, 0, 8);
			c17.gridy = 11;
			range8to10Label = new JLabel();
			range8to10Label.setName("JLabel1911");
			range8to10Label.setText("8 - 10"); 
			GridBagConstraints c14 = new GridBagConstraints();
			c14.gridx = 2;
			c14.anchor = GridBagConstraints.EAST;
			c14.insets = new Insets(0, 0, 0, 8);
			c14.gridy = 10;
			range35to40Label = new JLabel();
			range35to40Label.setName("JLabel1911");
			range35to40Label.setText("35 - 40"); 
			GridBagConstraints c13 = new GridBagConstraints();
			c13.gridx = 2;
			c13.anchor = GridBagConstraints.EAST;
			c13.insets = new Insets(0, 0, 0, 8);
			c13.gridy = 9;
			range37to41Label = new JLabel();
			range37to41Label.setName("JLabel1911");
			range37to41Label.setText("37 - 41"); 
			GridBagConstraints c211 = new GridBagConstraints();
			c211.gridx = 2;
			c211.anchor = GridBagConstraints.EAST;
			c211.insets = new Insets(0, 0, 0, 8);
			c211.gridy = 8;
			range7to9Label = new JLabel();
			range7to9Label.setName("JLabel1911");
			range7to9Label.setText("7 - 9"); 
			GridBagConstraints c201 = new GridBagConstraints();
			c201.gridx = 2;
			c201.anchor = GridBagConstraints.EAST;
			c201.insets = new Insets(0, 0, 0, 8);
			c201.gridy = 7;
			range50to57Label = new JLabel();
			range50to57Label.setName("JLabel1911");
			range50to57Label.setText("50 - 57"); 
			GridBagConstraints c19 = new GridBagConstraints();
			c19.gridx = 2;
			c19.anchor = GridBagConstraints.EAST;
			c19.insets = new Insets(0, 0, 0, 8);
			c19.gridy = 5;
			range55to65Label = new JLabel();
			range55to65Label.setName("JLabel1911");
			range55to65Label.setText("55 - 65"); 
			GridBagConstraints c20 = new GridBagConstraints();
			c20.gridx = 2;
			c20.anchor = GridBagConstraints.EAST;
			c20.insets = new Insets(0, 0, 0, 8);
			c20.gridy = 4;
			range20to29Label = new JLabel();
			range20to29Label.setName("JLabel1911");
			range20to29Label.setText("20 - 29"); 
			// The straw row in grid row 11: total in column 7, price in column 3, quantity in
			// column 4, unit in column 1, caption in column 0.
			GridBagConstraints c28 = new GridBagConstraints();
			c28.fill = GridBagConstraints.HORIZONTAL;
			c28.gridy = 11;
			c28.insets = new Insets(0, 8, 2, 0);
			c28.gridx = 7;
			GridBagConstraints c30 = new GridBagConstraints();
			c30.fill = GridBagConstraints.HORIZONTAL;
			c30.gridy = 11;
			c30.insets = new Insets(0, 0, 2, 2);
			c30.gridx = 3;
			GridBagConstraints c31 = new GridBagConstraints();
			c31.fill = GridBagConstraints.HORIZONTAL;
			c31.gridy = 11;
			c31.insets = new Insets(0, 8, 2, 2);
			c31.gridx = 4;
			GridBagConstraints c321 = new GridBagConstraints();
			c321.gridx = 1;
			c321.anchor = GridBagConstraints.EAST;
			c321.insets = new Insets(0, 0, 0, 8);
			c321.gridy = 11;
			strawUnitLabel = new JLabel();
			strawUnitLabel.setName("JLabel321");
			strawUnitLabel.setText("100 kg");
			GridBagConstraints c16 = new GridBagConstraints();
			c16.gridx = 0;
			c16.fill = GridBagConstraints.NONE;
			c16.anchor = GridBagConstraints.WEST;
			c16.gridy = 11;
			strawLabel = new JLabel();
			strawLabel.setName("JLabel161");
			strawLabel.setText("Stroh in Ballen");
			// The dry-grass row in grid row 10, following the same column pattern as straw.
			GridBagConstraints c15 = new GridBagConstraints();
			c15.fill = GridBagConstraints.HORIZONTAL;
			c15.gridy = 10;
			c15.insets = new Insets(0, 8, 2, 0);
			c15.gridx = 7;
			GridBagConstraints c12com = new GridBagConstraints();
			c12com.fill = GridBagConstraints.HORIZONTAL;
			c12com.gridy = 10;
			c12com.insets = new Insets(0, 0, 2, 2);
			c12com.gridx = 3;
			GridBagConstraints c10com = new GridBagConstraints();
			c10com.fill = GridBagConstraints.HORIZONTAL;
			c10com.gridy = 10;
			c10com.insets = new Insets(0, 8, 2, 2);
			c10com.gridx = 4;
			GridBagConstraints c9 = new GridBagConstraints();
			c9.gridx = 1;
			c9.anchor = GridBagConstraints.EAST;
			c9.insets = new Insets(0, 0, 0, 8);
			c9.gridy = 10;
			dryGrassUnitLabel = new JLabel();
			dryGrassUnitLabel.setName("JLabel321");
			dryGrassUnitLabel.setText("100 kg");
			GridBagConstraints c8 = new GridBagConstraints();
			c8.gridx = 0;
			c8.fill = GridBagConstraints.NONE;
			c8.anchor = GridBagConstraints.WEST;
			c8.gridy = 10;
			dryGrassLabel = new JLabel();
			dryGrassLabel.setName("JLabel161");
			dryGrassLabel.setText("Trockengras");
			// The pellet row in grid row 9, following the same column pattern.
			GridBagConstraints c7 = new GridBagConstraints();
			c7.fill = GridBagConstraints.HORIZONTAL;
			c7.gridy = 9;
			c7.insets = new Insets(0, 8, 2, 0);
			c7.gridx = 7;
			GridBagConstraints c5 = new GridBagConstraints();
			c5.fill = GridBagConstraints.HORIZONTAL;
			c5.gridy = 9;
			c5.insets = new Insets(0, 0, 2, 2);
			c5.gridx = 3;
			GridBagConstraints c4 = new GridBagConstraints();
			c4.fill = GridBagConstraints.HORIZONTAL;
			c4.gridy = 9;
			c4.insets = new Insets(0, 8, 2, 2);
			c4.gridx = 4;
			GridBagConstraints c3 = new GridBagConstraints();
			c3.gridx = 1;
			c3.anchor = GridBagConstraints.EAST;
			c3.insets = new Insets(0, 0, 0, 8);
			c3.gridy = 9;
			pelletsUnitLabel = new JLabel();
			pelletsUnitLabel.setName("JLabel321");
			pelletsUnitLabel.setText("100 kg");
			GridBagConstraints c2c = new GridBagConstraints();
			c2c.gridx = 0;
			c2c.fill = GridBagConstraints.NONE;
			c2c.anchor = GridBagConstraints.WEST;
			c2c.gridy = 9;
			pelletsLabel = new JLabel();
			pelletsLabel.setName("JLabel161");
			pelletsLabel.setText("Vollmaispflanzenpellets");
			// Column 1 of rows 16 and 17: the cubic-metre unit panel and the empty spacer panel.
			GridBagConstraints upcomC = new GridBagConstraints();
			upcomC.gridx = 1;
			upcomC.anchor = GridBagConstraints.EAST;
			upcomC.insets = new Insets(0, 0, 0, 8);
			upcomC.gridy = 16;
			GridBagConstraints uppComC = new GridBagConstraints();
			uppComC.gridx = 1;
			uppComC.anchor = GridBagConstraints.EAST;
			uppComC.insets = new Insets(0, 0, 0, 8);
			uppComC.gridy = 17;
			// Captions for grid rows 4, 5 and 8, anchored WEST and not stretched.
			GridBagConstraints extraC1 = new GridBagConstraints();
			extraC1.anchor = GridBagConstraints.WEST;
			extraC1.gridx = 0;
			extraC1.gridy = 4;
			extraC1.fill = GridBagConstraints.NONE;
			GridBagConstraints extraC2 = new GridBagConstraints();
			extraC2.anchor = GridBagConstraints.WEST;
			extraC2.gridx = 0;
			extraC2.gridy = 5;
			extraC2.fill = GridBagConstraints.NONE;
			GridBagConstraints extraC3 = new GridBagConstraints();
			extraC3.anchor = GridBagConstraints.WEST;
			extraC3.gridx = 0;
			extraC3.gridy = 8;
			extraC3.fill = GridBagConstraints.NONE;
			// The total caption spans columns 0 to 2 (gridwidth 3), so its long text is spread
			// over those columns instead of sizing column 0 alone.
			GridBagConstraints myC1 = new GridBagConstraints();
			myC1.gridx = 0;
			myC1.anchor = GridBagConstraints.WEST;
			myC1.gridwidth = 3;
			myC1.gridy = 23;
			// Description fields for free rows 20 and 19. They fill their cell horizontally and
			// share the column-0 weight, so they grow with the dialog.
			GridBagConstraints myC2 = new GridBagConstraints();
			myC2.anchor = GridBagConstraints.WEST;
			myC2.gridx = 0;
			myC2.gridy = 20;
			myC2.weightx = 1.0;
			myC2.insets = new Insets(0, 0, 2, 8);
			myC2.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints myC3 = new GridBagConstraints();
			myC3.anchor = GridBagConstraints.WEST;
			myC3.insets = new Insets(0, 0, 2, 8);
			myC3.gridx = 0;
			myC3.gridy = 19;
			myC3.weightx = 1.0;
			myC3.fill = GridBagConstraints.HORIZONTAL;	
			GridBagConstraints myC11c = new GridBagConstraints();
			myC11c.fill = GridBagConstraints.BOTH;
			myC11c.gridy = 17;
			myC11c.weightx = 1.0;
			myC11c.weighty = 1.0;
			myC11c.gridx = 0;
			GridBagConstraints myC12c = new GridBagConstraints();
			myC12c.fill = GridBagConstraints.BOTH;
			myC12c.gridy = 16;
			myC12c.weightx = 1.0;
			myC12c.weighty = 1.0;
			myC12c.gridx = 0;
			GridBagConstraints myC11 = new GridBagConstraints();
			myC11.fill = GridBagConstraints.BOTH;
			myC11.gridy = 15;
			myC11.weightx = 1.0;
			myC11.weighty = 1.0;
			myC11.gridx = 0;
			GridBagConstraints myC12 = new GridBagConstraints();
			myC12.fill = GridBagConstraints.BOTH;
			myC12.gridy = 13;
			myC12.weightx = 1.0;
			myC12.weighty = 1.0;
			myC12.gridx = 0;
			GridBagConstraints myC6 = new GridBagConstraints();
			myC6.anchor = GridBagConstraints.WEST;
			myC6.gridx = 0;
			myC6.gridy = 12;
			myC6.fill = GridBagConstraints.NONE;
			GridBagConstraints myC7 = new GridBagConstraints();
			myC7.anchor = GridBagConstraints.WEST;
			myC7.gridx = 0;
			myC7.gridy = 7;
			myC7.fill = GridBagConstraints.NONE;
			
			// The stacked-firewood total, price and quantity in grid row 16, columns 7, 3 and 4.
			GridBagConstraints comMyC2 = new GridBagConstraints();
			comMyC2.fill = GridBagConstraints.HORIZONTAL;
			comMyC2.gridy = 16;
			comMyC2.insets = new Insets(0, 8, 2, 0);
			comMyC2.gridx = 7;

			GridBagConstraints comMyC3 = new GridBagConstraints();
			comMyC3.fill = GridBagConstraints.HORIZONTAL;
			comMyC3.gridy = 16;
			comMyC3.insets = new Insets(0, 0, 2, 2);
			comMyC3.gridx = 3;

			GridBagConstraints myC9 = new GridBagConstraints();
			myC9.fill = GridBagConstraints.HORIZONTAL;
			myC9.gridy = 16;
			myC9.insets = new Insets(0, 8, 2, 2);
			myC9.gridx = 4;
			// The "Ster" unit for grid row 15, column 1.
			GridBagConstraints myC10f = new GridBagConstraints();
			myC10f.gridx = 1;
			myC10f.anchor = GridBagConstraints.EAST;
			myC10f.insets = new Insets(0, 0, 0, 8);
			myC10f.gridy = 15;
			sterUnitLabel = new JLabel();
			sterUnitLabel.setName("JLabel321");
			sterUnitLabel.setText("Ster");
			// Feed grain's "100 kg" unit in grid row 13, column 1.
			GridBagConstraints myC10 = new GridBagConstraints();
			myC10.gridx = 1;
			myC10.anchor = GridBagConstraints.EAST;
			myC10.insets = new Insets(0, 0, 0, 8);
			myC10.gridy = 13;
			feedGrainUnitLabel = new JLabel();
			feedGrainUnitLabel.setName("JLabel321");
			feedGrainUnitLabel.setText("100 kg"); 
			// The fodder-beet unit, grid row 12, column 1.
			GridBagConstraints firstC = new GridBagConstraints();
			firstC.gridx = 1;
			firstC.anchor = GridBagConstraints.EAST;
			firstC.insets = new Insets(0, 0, 0, 8);
			firstC.gridy = 12;
			otherUnitLabel = new JLabel();
			otherUnitLabel.setName("JLabel321");
			otherUnitLabel.setText("100 kg"); 
			// Column headers "CHF" (column 2) and "Einheit" (column 1) on row 0, anchored EAST
			// like the unit and range cells below them.
			GridBagConstraints firstC2 = new GridBagConstraints();
			firstC2.gridx = 2;
			firstC2.anchor = GridBagConstraints.EAST;
			firstC2.insets = new Insets(0, 0, 2, 8);
			firstC2.gridy = 0;
			chfHeaderLabel = new JLabel();
			chfHeaderLabel.setName("MengeLabel1_02");
			chfHeaderLabel.setText("CHF");
			GridBagConstraints firstC3 = new GridBagConstraints();
			firstC3.gridx = 1;
			firstC3.anchor = GridBagConstraints.EAST;
			firstC3.insets = new Insets(0, 0, 2, 8);
			firstC3.gridy = 0;
			unitHeaderLabel = new JLabel();
			unitHeaderLabel.setName("MengeLabel1_02");
			unitHeaderLabel.setText("Einheit");
			// The panel and its layout are created only here. Every add call below depends on
			// them, and the inline labels above must already exist by the time they are added.
			inputPanel = new JPanel();
			inputPanel.setName("JPanelSelbstEigen02");
			inputPanel.setLayout(new GridBagLayout());
			// Quantity cells in column 4 for grid rows 15, 13, 12, 8, 7, 5 and 4. Each has an
			// 8-pixel left gap from the price column.
			GridBagConstraints com4211 = new GridBagConstraints();
			com4211.gridx = 4;
			com4211.gridy = 15;
			com4211.fill = GridBagConstraints.HORIZONTAL;
			com4211.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints c41com = new GridBagConstraints();
			c41com.gridx = 4;
			c41com.gridy = 13;
			c41com.fill = GridBagConstraints.HORIZONTAL;
			c41com.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints ccom4Fuck = new GridBagConstraints();
			ccom4Fuck.gridx = 4;
			ccom4Fuck.gridy = 12;
			ccom4Fuck.fill = GridBagConstraints.HORIZONTAL;
			ccom4Fuck.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints ccom5 = new GridBagConstraints();
			ccom5.gridx = 4;
			ccom5.gridy = 8;
			ccom5.fill = GridBagConstraints.HORIZONTAL;
			ccom5.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints ccom6 = new GridBagConstraints();
			ccom6.gridx = 4;
			ccom6.gridy = 7;
			ccom6.fill = GridBagConstraints.HORIZONTAL;
			ccom6.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints ccom7 = new GridBagConstraints();
			ccom7.gridx = 4;
			ccom7.gridy = 5;
			ccom7.fill = GridBagConstraints.HORIZONTAL;
			ccom7.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints ccom8 = new GridBagConstraints();
			ccom8.gridx = 4;
			ccom8.gridy = 4;
			ccom8.fill = GridBagConstraints.HORIZONTAL;
			ccom8.insets = new Insets(0, 8, 2, 2);
			
			// The "Menge" header fills its cell vertically in row 0, column 4, with no right
			// inset.
			GridBagConstraints ccom9 = new GridBagConstraints();
			ccom9.gridx = 4;
			ccom9.gridy = 0;
			ccom9.gridheight = 1;
			ccom9.fill = GridBagConstraints.VERTICAL;
			ccom9.insets = new Insets(0, 8, 2, 0);
			// Unit cells in column 1 for grid rows 4, 5, 7 and 8, each anchored EAST with an
			// 8-pixel right gap.
			GridBagConstraints ccom10 = new GridBagConstraints();
			ccom10.gridx = 1;
			ccom10.gridy = 4;
			ccom10.anchor = GridBagConstraints.EAST;
			ccom10.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints ccom11 = new GridBagConstraints();
			ccom11.gridx = 1;
			ccom11.gridy = 5;
			ccom11.anchor = GridBagConstraints.EAST;
			ccom11.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints ccom12 = new GridBagConstraints();
			ccom12.gridx = 1;
			ccom12.gridy = 7;
			ccom12.anchor = GridBagConstraints.EAST;
			ccom12.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints ccom13 = new GridBagConstraints();
			ccom13.gridx = 1;
			ccom13.gridy = 8;
			ccom13.anchor = GridBagConstraints.EAST;
			ccom13.insets = new Insets(0, 0, 0, 8);
			// The "Preis CHF" header in row 0, column 3, and the price cells below it for grid
			// rows 4, 5, 7 and 8.
			GridBagConstraints ccom14 = new GridBagConstraints();
			ccom14.gridx = 3;
			ccom14.gridy = 0;
			ccom14.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints ccom15 = new GridBagConstraints();
			ccom15.gridx = 3;
			ccom15.gridy = 4;
			ccom15.fill = GridBagConstraints.HORIZONTAL;
			ccom15.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints ccom16 = new GridBagConstraints();
			ccom16.gridx = 3;
			ccom16.gridy = 5;
			ccom16.fill = GridBagConstraints.HORIZONTAL;
			ccom16.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints ccom17 = new GridBagConstraints();
			ccom17.gridx = 3;
			ccom17.gridy = 7;
			ccom17.fill = GridBagConstraints.HORIZONTAL;
			ccom17.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints ccom18 = new GridBagConstraints();
			ccom18.gridx = 3;
			ccom18.gridy = 8;
			ccom18.fill = GridBagConstraints.HORIZONTAL;
			ccom18.insets = new Insets(0, 0, 2, 2);
			// Placement comes only from each add's constraints, so these add calls can be
			// reordered without moving anything on screen.
			inputPanel.add(getFirewoodSplitField(), com4211);
			inputPanel.add(getFeedGrainField(),c41com);
			inputPanel.add(getFodderBeetField(),ccom4Fuck);
			inputPanel.add(getRoundBalesField(),ccom5);
			inputPanel.add(getMaizeField(),ccom6);
			inputPanel.add(getGrassField(),ccom7);
			inputPanel.add(getHayField(),ccom8);
			inputPanel.add(getQuantityHeaderLabel(),ccom9);
			inputPanel.add(getDensityExponentPanel(),ccom10);
			inputPanel.add(getMetreCubicPanel(),ccom11);
			inputPanel.add(getSecondMetreCubicPanel(),ccom12);
			inputPanel.add(getHundredKgLabel(),ccom13);
			// Price cells in column 3 for grid rows 12, 13 and 15.
			GridBagConstraints ccom19 = new GridBagConstraints();
			ccom19.gridx = 3;
			ccom19.gridy = 12;
			ccom19.fill = GridBagConstraints.HORIZONTAL;
			ccom19.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints ccom20 = new GridBagConstraints();
			ccom20.gridx = 3;
			ccom20.gridy = 13;
			ccom20.fill = GridBagConstraints.HORIZONTAL;
			ccom20.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints ccom21 = new GridBagConstraints();
			ccom21.gridx = 3;
			ccom21.gridy = 15;
			ccom21.fill = GridBagConstraints.HORIZONTAL;
			ccom21.insets = new Insets(0, 0, 2, 2);
			// The "Total CHF" header in row 0, column 7. It has no left inset, unlike the total
			// cells below it.
			GridBagConstraints ccom22 = new GridBagConstraints();
			ccom22.gridx = 7;
			ccom22.insets = new Insets(0, 0, 2, 0);
			ccom22.gridy = 0;
			inputPanel.add(getPriceChfLabel(),ccom14);
			inputPanel.add(getHayPriceField(),ccom15);
			// Total cells in column 7 for grid rows 4, 5, 7 and 8.
			GridBagConstraints ccom23 = new GridBagConstraints();
			ccom23.gridx = 7;
			ccom23.gridy = 4;
			ccom23.fill = GridBagConstraints.HORIZONTAL;
			ccom23.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints ccom24 = new GridBagConstraints();
			ccom24.gridx = 7;
			ccom24.gridy = 5;
			ccom24.fill = GridBagConstraints.HORIZONTAL;
			ccom24.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints ccom25 = new GridBagConstraints();
			ccom25.gridx = 7;
			ccom25.gridy = 7;
			ccom25.fill = GridBagConstraints.HORIZONTAL;
			ccom25.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints ccom26 = new GridBagConstraints();
			ccom26.gridx = 7;
			ccom26.gridy = 8;
			ccom26.fill = GridBagConstraints.HORIZONTAL;
			ccom26.insets = new Insets(0, 8, 2, 0);
			inputPanel.add(getGrassPriceField(),ccom16);
			inputPanel.add(getMaizePriceField(),ccom17);
			inputPanel.add(getRoundBalePriceField(),ccom18);
			inputPanel.add(getFodderBeetPriceField(),ccom19);
			// Total cells in column 7 for grid rows 12, 13 and 15.
			GridBagConstraints ccom27 = new GridBagConstraints();
			ccom27.gridx = 7;
			ccom27.gridy = 12;
			ccom27.fill = GridBagConstraints.HORIZONTAL;
			ccom27.insets = new Insets(0, 8, 2, 0);
			inputPanel.add(getFeedGrainPriceField(),ccom20);
			GridBagConstraints ccom28 = new GridBagConstraints();
			ccom28.gridx = 7;
			ccom28.gridy = 13;
			ccom28.fill = GridBagConstraints.HORIZONTAL;
			ccom28.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints ccom29 = new GridBagConstraints();
			ccom29.gridx = 7;
			ccom29.gridy = 15;
			ccom29.fill = GridBagConstraints.HORIZONTAL;
			ccom29.insets = new Insets(0, 8, 2, 0);
			inputPanel.add(getFirewoodSplitPriceField(),ccom21);
			inputPanel.add(getTotalChfLabel(),ccom22);
			inputPanel.add(getTotalHayField(),ccom23);
			inputPanel.add(getTotalGrassField(),ccom24);
			inputPanel.add(getTotalMaizeField(),ccom25);
			inputPanel.add(getTotalRoundBalesField(),ccom26);
			inputPanel.add(getTotalFodderBeetField(),ccom27);
			inputPanel.add(getTotalFeedGrainField(),ccom28);
			inputPanel.add(getTotalFirewoodSplitField(),ccom29);
			// These inline-created labels are added by field reference, not through getters, so
			// they must have been assigned earlier in this method.
			inputPanel.add(unitHeaderLabel, firstC3);
			inputPanel.add(chfHeaderLabel, firstC2);
			inputPanel.add(otherUnitLabel, firstC);
			inputPanel.add(feedGrainUnitLabel, myC10);
			inputPanel.add(sterUnitLabel, myC10f);
			inputPanel.add(getFirewoodStackedField(), myC9);
			inputPanel.add(getFirewoodStackedPriceField(), comMyC3);
			inputPanel.add(getFirewoodTotalField(), comMyC2);
			inputPanel.add(getSilageMaizeLabel(), myC7);
			inputPanel.add(getFodderBeetLabel(), myC6);
			inputPanel.add(getOtherDescription1Field(),myC3);
			inputPanel.add(getOtherDescription2Field(),myC2);
			// totalTaxLabel is not created in this method. It relies on getContentPanel having set
			// it before calling here.
			inputPanel.add(totalTaxLabel, myC1);
			inputPanel.add(getRoundBaleSilageLabel(),extraC3);
			inputPanel.add(getSilageGrassLabel(),extraC2);
			inputPanel.add(getHayLabel(),extraC1);
			// Column 1 of rows 17 and 16.
			inputPanel.add(getSpacerPanel(),uppComC);
			inputPanel.add(getCubicUnitPanel(),upcomC);
			inputPanel.add(pelletsLabel, c2c);
			inputPanel.add(pelletsUnitLabel, c3);
			inputPanel.add(getPelletsQuantityField(), c4);
			inputPanel.add(getPelletsPriceField(), c5);
			inputPanel.add(getTotalPelletsField(), c7);
			inputPanel.add(dryGrassLabel, c8);
			inputPanel.add(dryGrassUnitLabel, c9);
			inputPanel.add(getDryGrassQuantityField(), c10com);
			inputPanel.add(getDryGrassPriceField(), c12com);
			inputPanel.add(getTotalDryGrassField(), c15);
			inputPanel.add(strawLabel, c16);
			inputPanel.add(strawUnitLabel, c321);
			inputPanel.add(getStrawQuantityField(), c31);
			inputPanel.add(getStrawPriceField(), c30);
			inputPanel.add(getTotalStrawField(), c28);
			// The eleven range labels, each going to its row in column 2.
			inputPanel.add(range20to29Label, c20);
			inputPanel.add(range55to65Label, c19);
			inputPanel.add(range50to57Label, c201);
			inputPanel.add(range7to9Label, c211);
			inputPanel.add(range37to41Label, c13);
			inputPanel.add(range35to40Label, c14);
			inputPanel.add(range8to10Label, c17);
			inputPanel.add(range6to8Label, c21);
			inputPanel.add(range28to38Label, c221);
			inputPanel.add(range50to70Label, c232);
			inputPanel.add(range90to110Label, c241);
			// Text fields for free rows 19 and 20, in columns 1 and 2.
			inputPanel.add(getUnit1Field(), c33);
			inputPanel.add(getChf1Field(), c35);
			inputPanel.add(getUnit2Field(), c37);
			inputPanel.add(getChf2Field(), c36);
			inputPanel.add(getOther1QuantityField(), c301com);
			inputPanel.add(getOther1PriceField(), c29);
			inputPanel.add(getOther2QuantityField(), c302);
			inputPanel.add(getOther2PriceField(), c291);
			inputPanel.add(getTotalOther1Field(), c25);
			inputPanel.add(getTotalOther2Field(), c26);
			// Grand total in row 23, column 7, level with the caption added earlier.
			inputPanel.add(getTotalChfField(), c27);
			inputPanel.add(feedGrainLabel, c12);
			inputPanel.add(splitFirewoodLabel, c11);
			inputPanel.add(stackedFirewoodLabel, c10);
			// The six cells of the third free row, grid row 21.
			inputPanel.add(getDescription3Field(), c311);
			inputPanel.add(getUnit3Field(), c301);
			inputPanel.add(getChf3Field(), c41);
			inputPanel.add(getOther3PriceField(), c411);
			inputPanel.add(getOther3QuantityField(), c4111);
			inputPanel.add(getTotalOther3Field(), c421);
			// The separator line in row 22, column 7, filling the column's width.
			inputPanel.add(getSeparatorLine(), c431);
		}
		return inputPanel;
	}

	/**
	 * This method initializes roundBalesField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRoundBalesField() {
		// Quantity input for round bales, 5 columns wide and not set read-only. getInputPanel puts
		// it at grid row 8, column 4.
		if (roundBalesField == null) {
			roundBalesField = new IFIntegerField();
			roundBalesField.setName("MBallen02");
			roundBalesField.setUpdateMode(3);
			roundBalesField.setModelId("F105.._MengeRundballen");
			roundBalesField.setColumns(5);
		}
		return roundBalesField;
	}

	/**
	 * This method initializes quantityHeaderLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getQuantityHeaderLabel() {
		// Header above the quantity column, grid row 0, column 4.
		if (quantityHeaderLabel == null) {
			quantityHeaderLabel = new JLabel();
			quantityHeaderLabel.setName("MengeLabel1_02");
			quantityHeaderLabel.setText("Menge");
		}
		return quantityHeaderLabel;
	}

	/**
	 * This method initializes fodderBeetField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFodderBeetField() {
		// Fodder-beet quantity at grid row 12, column 4.
		if (fodderBeetField == null) {
			fodderBeetField = new IFIntegerField();
			fodderBeetField.setName("MFutter02");
			fodderBeetField.setUpdateMode(3);
			fodderBeetField.setModelId("F105.._MengeFutterrueben");
			fodderBeetField.setColumns(5);
		}
		return fodderBeetField;
	}

	/**
	 * This method initializes grassField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getGrassField() {
		// Silage-grass quantity at grid row 5, column 4.
		if (grassField == null) {
			grassField = new IFIntegerField();
			grassField.setName("MGras02");
			grassField.setUpdateMode(3);
			grassField.setModelId("F105.._MengeGras");
			grassField.setColumns(5);
		}
		return grassField;
	}

	/**
	 * This method initializes hayField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHayField() {
		// Hay quantity at grid row 4, column 4.
		if (hayField == null) {
			hayField = new IFIntegerField();
			hayField.setName("MHeu02");
			hayField.setUpdateMode(3);
			hayField.setModelId("F105.._MengeHeu");
			hayField.setColumns(5);
		}
		return hayField;
	}

	/**
	 * This method initializes maizeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMaizeField() {
		// Silage-maize quantity at grid row 7, column 4.
		if (maizeField == null) {
			maizeField = new IFIntegerField();
			maizeField.setName("MMais02");
			maizeField.setUpdateMode(3);
			maizeField.setModelId("F105.._MengeMais");
			maizeField.setColumns(5);
		}
		return maizeField;
	}

	/**
	 * This method initializes feedGrainField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFeedGrainField() {
		// Feed-grain quantity at grid row 13, column 4.
		if (feedGrainField == null) {
			feedGrainField = new IFIntegerField();
			feedGrainField.setName("MWeiter102");
			feedGrainField.setUpdateMode(3);
			feedGrainField.setModelId("F105.._MengeFuttergetreide");
			feedGrainField.setColumns(5);
		}
		return feedGrainField;
	}

	/**
	 * This method initializes firewoodSplitField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFirewoodSplitField() {
		// Quantity for the grid-row-15 firewood item, in column 4.
		if (firewoodSplitField == null) {
			firewoodSplitField = new IFIntegerField();
			firewoodSplitField.setName("MWeiter202");
			firewoodSplitField.setUpdateMode(3);
			firewoodSplitField.setModelId("F105.._MengeBrennholzSpaeten");
			firewoodSplitField.setColumns(5);
		}
		return firewoodSplitField;
	}

	/**
	 * This method initializes roundBalePriceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRoundBalePriceField() {
		// Round-bale price at grid row 8, column 3. Price inputs share the 5-column width of the
		// quantity inputs.
		if (roundBalePriceField == null) {
			roundBalePriceField = new IFIntegerField();
			roundBalePriceField.setName("PBallen02");
			roundBalePriceField.setColumns(5);
			roundBalePriceField.setUpdateMode(3);
			roundBalePriceField.setModelId("F105.._PreisRundballen");
		}
		return roundBalePriceField;
	}

	/**
	 * This method initializes fodderBeetPriceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFodderBeetPriceField() {
		// Fodder-beet price at grid row 12, column 3.
		if (fodderBeetPriceField == null) {
			fodderBeetPriceField = new IFIntegerField();
			fodderBeetPriceField.setName("PFutter02");
			fodderBeetPriceField.setColumns(5);
			fodderBeetPriceField.setUpdateMode(3);
			fodderBeetPriceField.setModelId("F105.._PreisFutterrueben");
		}
		return fodderBeetPriceField;
	}

	/**
	 * This method initializes grassPriceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getGrassPriceField() {
		// Silage-grass price at grid row 5, column 3.
		if (grassPriceField == null) {
			grassPriceField = new IFIntegerField();
			grassPriceField.setName("PGras02");
			grassPriceField.setColumns(5);
			grassPriceField.setUpdateMode(3);
			grassPriceField.setModelId("F105.._PreisGras");
		}
		return grassPriceField;
	}

	/**
	 * This method initializes hayPriceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHayPriceField() {
		// Hay price at grid row 4, column 3.
		if (hayPriceField == null) {
			hayPriceField = new IFIntegerField();
			hayPriceField.setName("PHeu02");
			hayPriceField.setColumns(5);
			hayPriceField.setUpdateMode(3);
			hayPriceField.setModelId("F105.._PreisHeu");
		}
		return hayPriceField;
	}

	/**
	 * This method initializes maizePriceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMaizePriceField() {
		// Silage-maize price at grid row 7, column 3.
		if (maizePriceField == null) {
			maizePriceField = new IFIntegerField();
			maizePriceField.setName("PMais02");
			maizePriceField.setUpdateMode(3);
			maizePriceField.setModelId("F105.._PreisMais");
			maizePriceField.setColumns(5);
		}
		return maizePriceField;
	}

	/**
	 * This method initializes feedGrainPriceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFeedGrainPriceField() {
		// Feed-grain price at grid row 13, column 3.
		if (feedGrainPriceField == null) {
			feedGrainPriceField = new IFIntegerField();
			feedGrainPriceField.setName("PWeiter102");
			feedGrainPriceField.setColumns(5);
			feedGrainPriceField.setUpdateMode(3);
			feedGrainPriceField.setModelId("F105.._PreisFuttergetreide");
		}
		return feedGrainPriceField;
	}

	/**
	 * This method initializes firewoodSplitPriceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFirewoodSplitPriceField() {
		// Price for the grid-row-15 firewood item, in column 3.
		if (firewoodSplitPriceField == null) {
			firewoodSplitPriceField = new IFIntegerField();
			firewoodSplitPriceField.setName("PWeiter202");
			firewoodSplitPriceField.setColumns(5);
			firewoodSplitPriceField.setUpdateMode(3);
			firewoodSplitPriceField.setModelId("F105.._PreisBrennholzSpaeten");
		}
		return firewoodSplitPriceField;
	}
	
	/**
	 * Turns a label's text into a Long, or into null when the text is not a plain base-10 integer.
	 * "3" gives 3, while "100 kg", "50 - 57", " 3" (leading space) or a value beyond Long's range
	 * give null, because the Long constructor throws NumberFormatException and the catch swallows
	 * it. Null label text also ends in null through the same exception, but a null label itself is
	 * not caught. The method is static, so it reads no dialog state.
	 */
	protected static Number parseLabelValue(JLabel label) {
		// Stays null on every failed parse, which is how callers tell non-numeric text apart.
		Number num = null;
		try {
			num = new Long(label.getText());
		}
		catch (NumberFormatException e) {}
		return num;
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// The header goes in row 0, column 1, with weightx 1.0, so it stretches across the
			// dialog's width.
			GridBagConstraints c9 = new GridBagConstraints();
			c9.gridx = 1;
			c9.fill = GridBagConstraints.HORIZONTAL;
			c9.weightx = 1.0;
			c9.gridy = 0;
			// The input grid spans 8 columns and 9 rows, starting at row 1. With weighty 1.0 its
			// cell takes the extra height, but fill HORIZONTAL and the NORTHWEST anchor keep the
			// grid at its preferred height, pinned top-left with 8 pixels above it.
			GridBagConstraints c8 = new GridBagConstraints();
			c8.fill = GridBagConstraints.HORIZONTAL;
			c8.gridheight = 9;
			c8.gridwidth = 8;
			c8.gridy = 1;
			c8.weightx = 1.0;
			c8.weighty = 1.0;
			c8.anchor = GridBagConstraints.NORTHWEST;
			c8.gridx = 0;
			c8.insets = new Insets(8, 0, 0, 0);
			// Must be created before getInputPanel is called two steps below, because that method
			// adds this label to the grid.
			totalTaxLabel = new JLabel();
			totalTaxLabel.setName("JLabel161");
			totalTaxLabel.setText("Total Steuerwert der selbsterzeugten Vorräte");
			contentPanel = new JPanel();
			contentPanel.setName("Vorrat");
			contentPanel.setLayout(new GridBagLayout());
			// The order matters: calling getInputPanel before the label assignment above would
			// pass null to add.
			contentPanel.add(getInputPanel(), c8);
			contentPanel.add(getHeaderField(), c9);

		}
		return contentPanel;
	}

	/**
	 * This method initializes otherDescription1Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getOtherDescription1Field() {
		// Free-row description for grid row 19, column 0. At 18 columns, the description fields
		// are wider than the 5-column unit and value inputs.
		if (otherDescription1Field == null) {
			otherDescription1Field = new IFTextField();
			otherDescription1Field.setName("Weiter1");
			otherDescription1Field.setUpdateMode(3);
			otherDescription1Field.setModelId("F105.._BezAndere1");
			otherDescription1Field.setColumns(18);
		}
		return otherDescription1Field;
	}

	/**
	 * This method initializes otherDescription2Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getOtherDescription2Field() {
		// Free-row description for grid row 20, column 0.
		if (otherDescription2Field == null) {
			otherDescription2Field = new IFTextField();
			otherDescription2Field.setName("Weiter2");
			otherDescription2Field.setUpdateMode(3);
			otherDescription2Field.setModelId("F105.._BezAndere2");
			otherDescription2Field.setColumns(18);
		}
		return otherDescription2Field;
	}
	
	/**
	 * Sets the dialog-level properties, then adds the content panel. Adding it runs the lazy
	 * getters that build the whole component tree.
	 */
	private void buildLayout() {
		/* this-Komponente */
		this.setHelpKey("nach_obligationenreacht_zur_buchfuehrung_vorrat");
		this.setName("Selbsterzeugte Vorräte");
		this.setOptionEnabled(false);
		// Initial size in pixels. The grid inside is anchored top-left, so any extra room appears
		// below and to the right of the grid.
		this.setSize(529, 411);
		this.setDialogTitle("Selbsterzeugte Vorräte");
		// The form id is F101, the same prefix initData reads the title from, while the input
		// fields carry F105 model ids.
		this.setFormId("F101");
		this.setNoteKey("NotizVorrat");
		this.setNoteGroup("Hauptnotizen");
		/* neue Komponente: contentPanel  */
		this.add(getContentPanel(), null);
	}	

	/**
	 * This method initializes firewoodStackedField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFirewoodStackedField() {
		// Quantity for the grid-row-16 firewood item, in column 4.
		if (firewoodStackedField == null) {
			firewoodStackedField = new IFIntegerField();
			firewoodStackedField.setName("MWeiter202");
			firewoodStackedField.setModelId("F105.._MengeBrennholzGesp");
			firewoodStackedField.setUpdateMode(3);
			firewoodStackedField.setColumns(5);
		}
		return firewoodStackedField;
	}

	/**
	 * This method initializes firewoodStackedPriceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFirewoodStackedPriceField() {
		// Price for the grid-row-16 firewood item, in column 3.
		if (firewoodStackedPriceField == null) {
			firewoodStackedPriceField = new IFIntegerField();
			firewoodStackedPriceField.setName("PWeiter202");
			firewoodStackedPriceField.setModelId("F105.._PreisBrennholzGesp");
			firewoodStackedPriceField.setUpdateMode(3);
			firewoodStackedPriceField.setColumns(5);
		}
		return firewoodStackedPriceField;
	}

	/**
	 * This method initializes firewoodTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFirewoodTotalField() {
		// Read-only total for the grid-row-16 firewood item, in column 7.
		if (firewoodTotalField == null) {
			firewoodTotalField = new IFIntegerField();
			firewoodTotalField.setName("EBilanzWeitere202");
			firewoodTotalField.setColumns(8);
			firewoodTotalField.setModelId("F105.._TotBrennholzGesp");
			firewoodTotalField.setUpdateMode(3);
			firewoodTotalField.setEditable(false);
		}
		return firewoodTotalField;
	}

	/**
	 * This method initializes spacerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpacerPanel() {
		// No children are ever added, so GridBagLayout reports a zero preferred size and grid row
		// 17 takes no height from this panel.
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			spacerPanel.setLayout(new GridBagLayout());
			spacerPanel.setName("JPanel71");
		}
		return spacerPanel;
	}

	/**
	 * This method initializes cubicUnitPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCubicUnitPanel() {
		// Builds its "m" and raised "3" inline, using the same cell layout as the other unit
		// panels, so its row matches them visually.
		if (cubicUnitPanel == null) {
			GridBagConstraints cmu2 = new GridBagConstraints();
			cmu2.anchor = GridBagConstraints.NORTHWEST;
			cmu2.gridx = 2;
			cmu2.gridy = 0;
			cmu2.insets = new Insets(0, 1, 0, 0);
			cubicSuperscriptLabel = new JLabel();
			cubicSuperscriptLabel.setFont(new Font("Arial", Font.BOLD, 8));
			cubicSuperscriptLabel.setText("3"); 
			cubicSuperscriptLabel.setName("JLabel2551");
			GridBagConstraints cmu1 = new GridBagConstraints();
			cmu1.gridx = 1;
			cmu1.gridy = 0;
			metreUnitLabel = new JLabel();
			metreUnitLabel.setName("JLabel1951");
			metreUnitLabel.setText("m"); 
			cubicUnitPanel = new JPanel();
			cubicUnitPanel.setLayout(new GridBagLayout());
			cubicUnitPanel.setName("JPanel71");
			cubicUnitPanel.add(metreUnitLabel, cmu1);
			cubicUnitPanel.add(cubicSuperscriptLabel, cmu2);
		}
		return cubicUnitPanel;
	}

	/**
	 * This method initializes pelletsQuantityField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPelletsQuantityField() {
		// Pellet quantity at grid row 9, column 4.
		if (pelletsQuantityField == null) {
			pelletsQuantityField = new IFIntegerField();
			pelletsQuantityField.setName("MBallen02");
			pelletsQuantityField.setModelId("F105.._MengeVollMais");
			pelletsQuantityField.setUpdateMode(3);
			pelletsQuantityField.setColumns(5);
		}
		return pelletsQuantityField;
	}

	/**
	 * This method initializes pelletsPriceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPelletsPriceField() {
		// Pellet price at grid row 9, column 3.
		if (pelletsPriceField == null) {
			pelletsPriceField = new IFIntegerField();
			pelletsPriceField.setName("PBallen02");
			pelletsPriceField.setModelId("F105.._PreisVollMais");
			pelletsPriceField.setUpdateMode(3);
			pelletsPriceField.setColumns(5);
		}
		return pelletsPriceField;
	}

	/**
	 * This method initializes totalPelletsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalPelletsField() {
		// Read-only pellet total at grid row 9, column 7.
		if (totalPelletsField == null) {
			totalPelletsField = new IFIntegerField();
			totalPelletsField.setName("EBilanzBallen02");
			totalPelletsField.setColumns(8);
			totalPelletsField.setModelId("F105.._TotVollMais");
			totalPelletsField.setUpdateMode(3);
			totalPelletsField.setEditable(false);
		}
		return totalPelletsField;
	}

	/**
	 * This method initializes dryGrassQuantityField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getDryGrassQuantityField() {
		// Dry-grass quantity at grid row 10, column 4.
		if (dryGrassQuantityField == null) {
			dryGrassQuantityField = new IFIntegerField();
			dryGrassQuantityField.setName("MBallen02");
			dryGrassQuantityField.setModelId("F105.._MengeTrockengras");
			dryGrassQuantityField.setUpdateMode(3);
			dryGrassQuantityField.setColumns(5);
		}
		return dryGrassQuantityField;
	}

	/**
	 * This method initializes dryGrassPriceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getDryGrassPriceField() {
		// Dry-grass price at grid row 10, column 3.
		if (dryGrassPriceField == null) {
			dryGrassPriceField = new IFIntegerField();
			dryGrassPriceField.setName("PBallen02");
			dryGrassPriceField.setModelId("F105.._PreisTrockengras");
			dryGrassPriceField.setUpdateMode(3);
			dryGrassPriceField.setColumns(5);
		}
		return dryGrassPriceField;
	}

	/**
	 * This method initializes totalDryGrassField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalDryGrassField() {
		// Read-only dry-grass total at grid row 10, column 7.
		if (totalDryGrassField == null) {
			totalDryGrassField = new IFIntegerField();
			totalDryGrassField.setName("EBilanzBallen02");
			totalDryGrassField.setColumns(8);
			totalDryGrassField.setModelId("F105.._TotTrockengras");
			totalDryGrassField.setUpdateMode(3);
			totalDryGrassField.setEditable(false);
		}
		return totalDryGrassField;
	}

	/**
	 * This method initializes strawQuantityField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getStrawQuantityField() {
		// Straw quantity at grid row 11, column 4.
		if (strawQuantityField == null) {
			strawQuantityField = new IFIntegerField();
			strawQuantityField.setName("MBallen02");
			strawQuantityField.setModelId("F105.._MengeStroh");
			strawQuantityField.setUpdateMode(3);
			strawQuantityField.setColumns(5);
		}
		return strawQuantityField;
	}

	/**
	 * This method initializes strawPriceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getStrawPriceField() {
		// Straw price at grid row 11, column 3.
		if (strawPriceField == null) {
			strawPriceField = new IFIntegerField();
			strawPriceField.setName("PBallen02");
			strawPriceField.setModelId("F105.._PreisStroh");
			strawPriceField.setUpdateMode(3);
			strawPriceField.setColumns(5);
		}
		return strawPriceField;
	}

	/**
	 * This method initializes totalStrawField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalStrawField() {
		// Read-only straw total at grid row 11, column 7.
		if (totalStrawField == null) {
			totalStrawField = new IFIntegerField();
			totalStrawField.setName("EBilanzBallen02");
			totalStrawField.setColumns(8);
			totalStrawField.setModelId("F105.._TotStroh");
			totalStrawField.setUpdateMode(3);
			totalStrawField.setEditable(false);
		}
		return totalStrawField;
	}

	/**
	 * This method initializes unit1Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getUnit1Field() {
		// Free unit text for grid row 19, column 1. Because it is a text field, units such as a
		// word are accepted, not just numbers.
		if (unit1Field == null) {
			unit1Field = new IFTextField();
			unit1Field.setName("Weiter1");
			unit1Field.setModelId("F105.._Einheit1");
			unit1Field.setUpdateMode(3);
			unit1Field.setColumns(5);
		}
		return unit1Field;
	}

	/**
	 * This method initializes chf1Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getChf1Field() {
		// Free CHF text for grid row 19, column 2, below the "CHF" header.
		if (chf1Field == null) {
			chf1Field = new IFTextField();
			chf1Field.setName("Weiter1");
			chf1Field.setModelId("F105.._CHF1");
			chf1Field.setUpdateMode(3);
			chf1Field.setColumns(5);
		}
		return chf1Field;
	}

	/**
	 * This method initializes unit2Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getUnit2Field() {
		// Free unit text for grid row 20, column 1.
		if (unit2Field == null) {
			unit2Field = new IFTextField();
			unit2Field.setName("Weiter2");
			unit2Field.setModelId("F105.._Einheit2");
			unit2Field.setUpdateMode(3);
			unit2Field.setColumns(5);
		}
		return unit2Field;
	}

	/**
	 * This method initializes chf2Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getChf2Field() {
		// Free CHF text for grid row 20, column 2.
		if (chf2Field == null) {
			chf2Field = new IFTextField();
			chf2Field.setName("Weiter2");
			chf2Field.setModelId("F105.._CHF2");
			chf2Field.setUpdateMode(3);
			chf2Field.setColumns(5);
		}
		return chf2Field;
	}

	/**
	 * This method initializes other1QuantityField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOther1QuantityField() {
		// Quantity for free row 19, in column 4.
		if (other1QuantityField == null) {
			other1QuantityField = new IFIntegerField();
			other1QuantityField.setName("MWeiter202");
			other1QuantityField.setModelId("F105.._MengeAndere1");
			other1QuantityField.setUpdateMode(3);
			other1QuantityField.setColumns(5);
		}
		return other1QuantityField;
	}

	/**
	 * This method initializes other1PriceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOther1PriceField() {
		// Price for free row 19, in column 3.
		if (other1PriceField == null) {
			other1PriceField = new IFIntegerField();
			other1PriceField.setName("MWeiter202");
			other1PriceField.setModelId("F105.._PreisAndere1");
			other1PriceField.setUpdateMode(3);
			other1PriceField.setColumns(5);
		}
		return other1PriceField;
	}

	/**
	 * This method initializes other2QuantityField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOther2QuantityField() {
		// Quantity for free row 20, in column 4.
		if (other2QuantityField == null) {
			other2QuantityField = new IFIntegerField();
			other2QuantityField.setName("MWeiter202");
			other2QuantityField.setModelId("F105.._MengeAndere2");
			other2QuantityField.setUpdateMode(3);
			other2QuantityField.setColumns(5);
		}
		return other2QuantityField;
	}

	/**
	 * This method initializes other2PriceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOther2PriceField() {
		// Price for free row 20, in column 3.
		if (other2PriceField == null) {
			other2PriceField = new IFIntegerField();
			other2PriceField.setName("MWeiter202");
			other2PriceField.setModelId("F105.._PreisAndere2");
			other2PriceField.setUpdateMode(3);
			other2PriceField.setColumns(5);
		}
		return other2PriceField;
	}

	/**
	 * This method initializes totalOther1Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalOther1Field() {
		// Read-only total for free row 19, in column 7.
		if (totalOther1Field == null) {
			totalOther1Field = new IFIntegerField();
			totalOther1Field.setName("EBilanzWeitere202");
			totalOther1Field.setColumns(8);
			totalOther1Field.setModelId("F105.._TotAndere1");
			totalOther1Field.setUpdateMode(3);
			totalOther1Field.setEditable(false);
		}
		return totalOther1Field;
	}

	/**
	 * This method initializes totalOther2Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalOther2Field() {
		// Read-only total for free row 20, in column 7.
		if (totalOther2Field == null) {
			totalOther2Field = new IFIntegerField();
			totalOther2Field.setName("EBilanzWeitere202");
			totalOther2Field.setColumns(8);
			totalOther2Field.setModelId("F105.._TotAndere2");
			totalOther2Field.setUpdateMode(3);
			totalOther2Field.setEditable(false);
		}
		return totalOther2Field;
	}

	/**
	 * This method initializes totalChfField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalChfField() {
		// The grand total, with model id F105.._VorraeteCHFTot. It is read-only, and no code here
		// fills it.
		if (totalChfField == null) {
			totalChfField = new IFIntegerField();
			totalChfField.setName("EBilanzWeitere202");
			totalChfField.setColumns(8);
			totalChfField.setModelId("F105.._VorraeteCHFTot");
			totalChfField.setUpdateMode(3);
			totalChfField.setEditable(false);
		}
		return totalChfField;
	}

	/**
	 * This method initializes description3Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getDescription3Field() {
		// Description for free row 21, column 0, 18 columns wide like the other descriptions.
		if (description3Field == null) {
			description3Field = new IFTextField();
			description3Field.setName("Weiter2");
			description3Field.setModelId("F105.._BezAndere3");
			description3Field.setUpdateMode(3);
			description3Field.setColumns(18);
		}
		return description3Field;
	}

	/**
	 * This method initializes unit3Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getUnit3Field() {
		// Unit text for free row 21, column 1.
		if (unit3Field == null) {
			unit3Field = new IFTextField();
			unit3Field.setName("Weiter2");
			unit3Field.setModelId("F105.._Einheit3");
			unit3Field.setUpdateMode(3);
			unit3Field.setColumns(5);
		}
		return unit3Field;
	}

	/**
	 * This method initializes chf3Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getChf3Field() {
		// CHF text for free row 21, column 2.
		if (chf3Field == null) {
			chf3Field = new IFTextField();
			chf3Field.setName("Weiter2");
			chf3Field.setModelId("F105.._CHF3");
			chf3Field.setUpdateMode(3);
			chf3Field.setColumns(5);
		}
		return chf3Field;
	}

	/**
	 * This method initializes other3PriceField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOther3PriceField() {
		// Price for free row 21, in column 3.
		if (other3PriceField == null) {
			other3PriceField = new IFIntegerField();
			other3PriceField.setName("MWeiter202");
			other3PriceField.setModelId("F105.._PreisAndere3");
			other3PriceField.setUpdateMode(3);
			other3PriceField.setColumns(5);
		}
		return other3PriceField;
	}

	/**
	 * This method initializes other3QuantityField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOther3QuantityField() {
		// Quantity for free row 21, in column 4.
		if (other3QuantityField == null) {
			other3QuantityField = new IFIntegerField();
			other3QuantityField.setName("MWeiter202");
			other3QuantityField.setModelId("F105.._MengeAndere3");
			other3QuantityField.setUpdateMode(3);
			other3QuantityField.setColumns(5);
		}
		return other3QuantityField;
	}

	/**
	 * This method initializes totalOther3Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalOther3Field() {
		// Read-only total for free row 21, in column 7.
		if (totalOther3Field == null) {
			totalOther3Field = new IFIntegerField();
			totalOther3Field.setName("EBilanzWeitere202");
			totalOther3Field.setColumns(8);
			totalOther3Field.setModelId("F105.._TotAndere3");
			totalOther3Field.setUpdateMode(3);
			totalOther3Field.setEditable(false);
		}
		return totalOther3Field;
	}
	
	private SEHeader getHeaderField() {
		// Only the subtitle changes later: initData overwrites "Geschäft" with the value read from
		// the model, while the title stays fixed.
		if (header == null) {
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitle("Selbsterzeugte Vorräte");
		}
		return header;
	}

	/**
	 * Hands the index straight to FormDialog.setInstanceIndex. This class adds no handling of its
	 * own.
	 */
	public void updateView(int i) {
		super.setInstanceIndex(i);
	}

	protected void initData() {
		// The cast requires the model value to be a String, or it throws ClassCastException. A
		// null value is passed on to the header as is.
		String title = (String)this.getModel().getValue("F101.._Bezeichnung");
		this.getHeaderField().setSubtitle(title);
		// Requires totalTaxLabel to exist, which holds once the constructor has run buildLayout.
		totalTaxLabel.setFont(AppFonts.getHighlightFont());
		// The null check registers the listener only once, even when initData runs again.
		// addDataChangedListener stores the same object, so later calls see the field as non-null.
		if (dataChangedListener == null) {
			dataChangedListener = new SEDataChangedListener();
			this.addDataChangedListener(dataChangedListener);
		}
	}
	
	private IFLine getSeparatorLine() {
		if (separatorLine == null) {
			// Created lazily like the other components, and placed once in grid row 22.
			separatorLine = new IFLine();
		}
		return separatorLine;
	}
	
	public void addDataChangedListener(DataChangedListener listener) {
		// Registration is done by SEDataChangedListener.addListeners on this dialog. The cast on
		// the next line then needs an SEDataChangedListener; any other DataChangedListener throws
		// ClassCastException after registration, leaving the field unchanged.
		SEDataChangedListener.addListeners(this, listener);
		dataChangedListener = (SEDataChangedListener) listener;
	}

	public boolean hasChanged() {
		// The listener's flag is used once one is registered. Before that, for example before
		// initData has run, the answer falls back to FormDialog's own isChanged.
		if (dataChangedListener != null) {
			return dataChangedListener.isChanged();
		}
		else {
			return super.isChanged();
		}
	}

}
