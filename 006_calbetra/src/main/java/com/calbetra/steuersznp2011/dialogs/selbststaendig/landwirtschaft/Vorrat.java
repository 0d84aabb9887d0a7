/*
 * Builds a Swing form dialog for self-produced stock. Each of eleven fixed rows has a caption, a
 * unit, a fixed text in the CHF column, editable price and quantity fields and a read-only total,
 * and there are three free rows with typed description, unit and CHF text plus a grand total.
 * Every input and total field carries a model id. The constructor calls initialize, which adds
 * stockPanel; that getter assigns totalTaxValueLabel, then builds ownProductsPanel, which calls
 * every lazy field getter, and each getter creates its component once and returns the same
 * instance afterwards. afterModelSet sets the header subtitle from a model value, emphasizes the
 * grand-total caption and registers an SEDataChangedListener a single time, and isChanged defers
 * to that listener. parseLabelValue is a standalone helper that turns a label's text into a Long
 * or null.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.common.InputTableListener;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lays out one grid of stock rows inside a FormDialog and answers change queries through the
 * listener it keeps in dataChangedListener; addDataChangedListener and isChanged are the members
 * through which outside code observes edits.
 */
public class Vorrat extends FormDialog implements ObservedDataContainer {

	/**
	 * Fixed serialization id; changing it makes previously serialized instances of this dialog
	 * incompatible with the new class.
	 */
	private static final long serialVersionUID = -3057703929069179828L;
	/**
	 * Row captions for column 0 of ownProductsPanel; each is created lazily by its getter and
	 * added exactly once, because getOwnProductsPanel builds its contents only on its first call.
	 */
	private JLabel hayLabel = null;
	private JLabel grassSilageLabel = null;
	private JLabel roundBaleGrassLabel = null;
	private JLabel beetLabel = null;
	/**
	 * Unit caption for the hay row; perMeterPanel pairs it with cubicLabel1, so the cell reads
	 * "100 kg/m" followed by a raised "3".
	 */
	private JLabel hundredKgPerMeterLabel = null;
	/**
	 * Both meter labels hold only "m"; each sits in its own small panel next to a raised "3"
	 * label, which gives the grass and corn silage rows a cubic-metre unit.
	 */
	private JLabel meterLabel1 = null;
	private JLabel meterLabel2 = null;
	private JLabel cornSilageLabel = null;
	/**
	 * The cubic labels show "3" in 8-point bold Arial and are anchored to the top-left of their
	 * cell, so they appear as superscripts after the preceding "m" label.
	 */
	private JLabel cubicLabel1 = null;
	private JLabel cubicLabel2 = null;
	private JLabel cubicLabel3 = null;
	private JLabel priceChfLabel = null;
	private JLabel totalChfLabel = null;
	private JLabel hundredKgLabel = null;
	/**
	 * Wrapper panels that pair a unit label with a superscript label: meterPanel1 serves row 5,
	 * meterPanel2 row 7 and perMeterPanel row 4 of ownProductsPanel.
	 */
	private JPanel meterPanel1 = null;
	private JPanel meterPanel2 = null;
	private JPanel perMeterPanel = null;
	/**
	 * User-entered quantities for the fixed product rows, placed in grid column 4 under the
	 * "Menge" heading.
	 */
	private IFIntegerField roundBaleQuantityField = null;
	private IFIntegerField beetQuantityField = null;
	private IFIntegerField grassQuantityField = null;
	private IFIntegerField hayQuantityField = null;
	private IFIntegerField cornQuantityField = null;
	private IFIntegerField feedGrainQuantityField = null;
	private IFIntegerField splitWoodQuantityField = null;
	/**
	 * User-entered prices for the fixed product rows, placed in grid column 3 under the "Preis
	 * CHF" heading.
	 */
	private IFIntegerField roundBalePriceField = null;
	private IFIntegerField beetPriceField = null;
	private IFIntegerField grassPriceField = null;
	private IFIntegerField hayPriceField = null;
	private IFIntegerField cornPriceField = null;
	private IFIntegerField feedGrainPriceField = null;
	private IFIntegerField splitWoodPriceField = null;
	/**
	 * Free-text descriptions for free rows 19 and 20; the description for row 21 is held in
	 * other3DescriptionField.
	 */
	private IFTextField other1DescriptionField = null;
	private IFTextField other2DescriptionField = null;
	/**
	 * Read-only totals in grid column 7; nothing in this class writes their values, and the user
	 * cannot edit them because each getter turns editing off.
	 */
	private IFIntegerField totalRoundBalesField = null;
	private IFIntegerField totalBeetField = null;
	private IFIntegerField totalGrassField = null;
	private IFIntegerField totalHayField = null;
	private IFIntegerField totalCornField = null;
	private IFIntegerField totalFeedGrainField = null;
	private IFIntegerField totalSplitWoodField = null;
	/**
	 * Outer panel that holds the header above ownProductsPanel; it is the only component
	 * initialize adds to the dialog.
	 */
	private JPanel stockPanel = null;
	private JLabel quantityLabel = null;
	/**
	 * Grid that holds every stock row; getOwnProductsPanel documents its column and row plan.
	 */
	private JPanel ownProductsPanel = null;
	private JLabel unitLabel = null;
	private JLabel chfLabel = null;
	/**
	 * Unit labels created inline in getOwnProductsPanel rather than by their own getters, so they
	 * stay null until that method has run.
	 */
	private JLabel hundredKgLabelRow12 = null;
	/**
	 * Caption for the grand total in row 23; getStockPanel creates it rather than a lazy getter,
	 * and afterModelSet later gives it the emphasis font.
	 */
	private JLabel totalTaxValueLabel = null;
	private JLabel hundredKgLabelRow13 = null;
	private JLabel sterLabel = null;
	private IFIntegerField seasonedWoodQuantityField = null;
	private IFIntegerField seasonedWoodPriceField = null;
	private IFIntegerField seasonedWoodTotalField = null;
	/**
	 * Empty panel placed in column 1 of row 17.
	 */
	private JPanel spacerPanel = null;
	/**
	 * Unit panel for row 16. It is built like meterPanel2 but holds its own label instances,
	 * because a Swing component can belong to only one container.
	 */
	private JPanel cubicPanel = null;
	private JLabel meterLabel3 = null;
	private JLabel cubicLabel4 = null;
	private JLabel fullCornPelletsLabel = null;
	private JLabel hundredKgLabelRow9 = null;
	private IFIntegerField wholeCornQuantityField = null;
	private IFIntegerField wholeCornPriceField = null;
	private IFIntegerField wholeCornTotalField = null;
	private JLabel driedGrassLabel = null;
	private JLabel hundredKgLabelRow10 = null;
	private IFIntegerField driedGrassQuantityField = null;
	private IFIntegerField driedGrassPriceField = null;
	private IFIntegerField driedGrassTotalField = null;
	private JLabel strawBalesLabel = null;
	private JLabel hundredKgLabelRow11 = null;
	private IFIntegerField strawQuantityField = null;
	private IFIntegerField strawPriceField = null;
	private IFIntegerField strawTotalField = null;
	/**
	 * Fixed texts for grid column 2, the CHF column, in rows 4 to 16; the number in each name
	 * matches its gridy, and rows 6 and 14 have none.
	 */
	private JLabel rangeLabelRow4 = null;
	private JLabel rangeLabelRow5 = null;
	private JLabel rangeLabelRow7 = null;
	private JLabel rangeLabelRow8 = null;
	private JLabel rangeLabelRow9 = null;
	private JLabel rangeLabelRow10 = null;
	private JLabel rangeLabelRow11 = null;
	private JLabel rangeLabelRow12 = null;
	private JLabel rangeLabelRow13 = null;
	private JLabel rangeLabelRow15 = null;
	private JLabel rangeLabelRow16 = null;
	/**
	 * Editable unit and CHF text for free rows 19 and 20; the pair for row 21 is unit3Field and
	 * chf3Field. Like the numeric fields, each is bound by a model id.
	 */
	private IFTextField unit1Field = null;
	private IFTextField chf1Field = null;
	private IFTextField unit2Field = null;
	private IFTextField chf2Field = null;
	private IFIntegerField other1QuantityField = null;
	private IFIntegerField other1PriceField = null;
	private IFIntegerField other2QuantityField = null;
	private IFIntegerField other2PriceField = null;
	private IFIntegerField other1TotalField = null;
	private IFIntegerField other2TotalField = null;
	/**
	 * Grand total shown in column 7 of row 23; it is read-only like the row totals.
	 */
	private IFIntegerField stockTotalChfField = null;
	private JLabel grainLabel = null;
	private JLabel splitWoodLabel = null;
	private JLabel seasonedWoodLabel = null;
	private IFTextField other3DescriptionField = null;
	private IFTextField unit3Field = null;
	private IFTextField chf3Field = null;
	private IFIntegerField other3PriceField = null;
	private IFIntegerField other3QuantityField = null;
	private IFIntegerField other3TotalField = null;
	/**
	 * Title block in row 0 of stockPanel; its subtitle starts as a fixed word, and afterModelSet
	 * replaces it with a value read from the model.
	 */
	private SEHeader header;
	private IFLine separatorLine = null;
	/**
	 * Assigned on the first afterModelSet call, or by any direct addDataChangedListener call;
	 * while it is non-null, it alone decides isChanged.
	 */
	private SEDataChangedListener dataChangedListener;

	/**
	 * This is the default constructor
	 */
	public Vorrat() {
		super();
		// Builds the whole component tree at construction time. afterModelSet dereferences
		// totalTaxValueLabel, and that field is assigned only on the path initialize, then
		// getStockPanel.
		initialize();
	}

	/**
	 * This method initializes totalRoundBalesField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalRoundBalesField() {
		// Lazy creation: the first call builds and configures the total, and later calls return
		// the same instance, which lets getOwnProductsPanel add it once at row 8, column 7.
		if (totalRoundBalesField == null) {
			totalRoundBalesField = new IFIntegerField();
			// Three other totals (whole corn, dried grass and straw) get this same component name,
			// so only the model id tells these fields apart.
			totalRoundBalesField.setName("EBilanzBallen02");
			// Turning editing off makes this a display-only cell; the quantity and price fields in
			// the same row stay editable.
			totalRoundBalesField.setEditable(false);
			// Totals request 8 columns, while the quantity and price fields request 5, which
			// leaves room for larger sums.
			totalRoundBalesField.setColumns(8);
			totalRoundBalesField.setModelId("F105.._TotRundballen");
			totalRoundBalesField.setUpdateMode(3);
		}
		return totalRoundBalesField;
	}

	/**
	 * This method initializes totalBeetField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalBeetField() {
		// Beet total for row 12, column 7; it uses the same lazy, read-only setup as the
		// round-bale total.
		if (totalBeetField == null) {
			totalBeetField = new IFIntegerField();
			totalBeetField.setName("EBilanzFutter02");
			totalBeetField.setEditable(false);
			totalBeetField.setColumns(8);
			totalBeetField.setModelId("F105.._TotFutterrueben");
			totalBeetField.setUpdateMode(3);
		}
		return totalBeetField;
	}

	/**
	 * This method initializes totalGrassField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalGrassField() {
		// Grass-silage total for row 5, column 7.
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
		// Hay total for row 4, column 7, the first product row below the headings.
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
	 * This method initializes totalCornField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalCornField() {
		// Corn-silage total for row 7, column 7.
		if (totalCornField == null) {
			totalCornField = new IFIntegerField();
			totalCornField.setName("EBilanzMais02");
			totalCornField.setEditable(false);
			totalCornField.setColumns(8);
			totalCornField.setModelId("F105.._TotMais");
			totalCornField.setUpdateMode(3);
		}
		return totalCornField;
	}

	/**
	 * This method initializes totalFeedGrainField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalFeedGrainField() {
		// Feed-grain total for row 13, column 7.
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
	 * This method initializes totalSplitWoodField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalSplitWoodField() {
		// Split-wood total for row 15, column 7.
		if (totalSplitWoodField == null) {
			totalSplitWoodField = new IFIntegerField();
			// The seasoned-wood total, the three free-row totals and the grand total all reuse
			// this component name; their model ids differ.
			totalSplitWoodField.setName("EBilanzWeitere202");
			totalSplitWoodField.setEditable(false);
			totalSplitWoodField.setColumns(8);
			totalSplitWoodField.setModelId("F105.._TotBrennholzSpaeten");
			totalSplitWoodField.setUpdateMode(3);
		}
		return totalSplitWoodField;
	}

	/**
	 * This method initializes hayLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getHayLabel() {
		// Caption for row 4. The lazy getter ensures that repeated calls yield one label, which
		// the panel can hold in only one cell.
		if (hayLabel == null) {
			hayLabel = new JLabel();
			hayLabel.setName("JLabel111");
			hayLabel.setText("Heu und Emd");
		}
		return hayLabel;
	}

	/**
	 * This method initializes grassSilageLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getGrassSilageLabel() {
		if (grassSilageLabel == null) {
			grassSilageLabel = new JLabel();
			grassSilageLabel.setName("JLabel121");
			grassSilageLabel.setText("Gras siliert");
		}
		return grassSilageLabel;
	}

	/**
	 * This method initializes roundBaleGrassLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getRoundBaleGrassLabel() {
		if (roundBaleGrassLabel == null) {
			roundBaleGrassLabel = new JLabel();
			roundBaleGrassLabel.setName("JLabel151");
			roundBaleGrassLabel.setText("Rundballen Grassilage");
		}
		return roundBaleGrassLabel;
	}

	/**
	 * This method initializes beetLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBeetLabel() {
		if (beetLabel == null) {
			beetLabel = new JLabel();
			beetLabel.setName("JLabel161");
			beetLabel.setText("Futterr\u00fcben");
		}
		return beetLabel;
	}

	/**
	 * This method initializes hundredKgPerMeterLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getHundredKgPerMeterLabel() {
		// Holds only the text before the superscript; cubicLabel1 supplies the "3" inside
		// perMeterPanel.
		if (hundredKgPerMeterLabel == null) {
			hundredKgPerMeterLabel = new JLabel();
			hundredKgPerMeterLabel.setName("JLabel1911");
			hundredKgPerMeterLabel.setText("100 kg/m");
		}
		return hundredKgPerMeterLabel;
	}

	/**
	 * This method initializes meterLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getMeterLabel1() {
		if (meterLabel1 == null) {
			meterLabel1 = new JLabel();
			meterLabel1.setName("JLabel1941");
			meterLabel1.setText("m");
		}
		return meterLabel1;
	}

	/**
	 * This method initializes meterLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getMeterLabel2() {
		if (meterLabel2 == null) {
			meterLabel2 = new JLabel();
			meterLabel2.setName("JLabel1951");
			meterLabel2.setText("m");
		}
		return meterLabel2;
	}

	/**
	 * This method initializes cornSilageLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCornSilageLabel() {
		if (cornSilageLabel == null) {
			cornSilageLabel = new JLabel();
			cornSilageLabel.setName("JLabel211");
			cornSilageLabel.setText("Mais siliert");
		}
		return cornSilageLabel;
	}

	/**
	 * This method initializes cubicLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCubicLabel1() {
		if (cubicLabel1 == null) {
			cubicLabel1 = new JLabel();
			cubicLabel1.setName("JLabel2511");
			// The small bold font, combined with the NORTHWEST anchor in perMeterPanel, lifts the
			// digit to the top of its cell next to the unit text.
			cubicLabel1.setFont(new Font("Arial", Font.BOLD, 8));
			cubicLabel1.setText("3");
		}
		return cubicLabel1;
	}

	/**
	 * This method initializes cubicLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCubicLabel2() {
		if (cubicLabel2 == null) {
			cubicLabel2 = new JLabel();
			cubicLabel2.setName("JLabel2541");
			cubicLabel2.setFont(new Font("Arial", Font.BOLD, 8));
			cubicLabel2.setText("3");
		}
		return cubicLabel2;
	}

	/**
	 * This method initializes cubicLabel3
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getCubicLabel3() {
		if (cubicLabel3 == null) {
			cubicLabel3 = new JLabel();
			cubicLabel3.setName("JLabel2551");
			cubicLabel3.setFont(new Font("Arial", Font.BOLD, 8));
			cubicLabel3.setText("3");
		}
		return cubicLabel3;
	}

	/**
	 * This method initializes priceChfLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPriceChfLabel() {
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
		// Unit caption for row 8 (round bales). Rows 9 to 13 use separate labels with the same
		// text, because one label cannot occupy several cells.
		if (hundredKgLabel == null) {
			hundredKgLabel = new JLabel();
			hundredKgLabel.setName("JLabel321");
			hundredKgLabel.setText("100 kg");
		}
		return hundredKgLabel;
	}

	/**
	 * This method initializes meterPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMeterPanel1() {
		// Built only on the first call; the "m" label and the raised "3" go into columns 1 and 2
		// of a single-row grid.
		if (meterPanel1 == null) {
			meterPanel1 = new JPanel();
			meterPanel1.setName("JPanel61");
			meterPanel1.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 0;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 0;
			// The NORTHWEST anchor pins the small digit to the top of its cell, above the baseline
			// of the "m", and the 1-pixel left inset keeps it just clear of the letter.
			gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints9.insets = new Insets(0, 1, 0, 0);
			meterPanel1.add(getMeterLabel1(), gridBagConstraints8);
			meterPanel1.add(getCubicLabel2(), gridBagConstraints9);
		}
		return meterPanel1;
	}

	/**
	 * This method initializes meterPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMeterPanel2() {
		// Same structure as meterPanel1, used for row 7, with its own two labels.
		if (meterPanel2 == null) {
			meterPanel2 = new JPanel();
			meterPanel2.setName("JPanel71");
			meterPanel2.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 0;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints11.insets = new Insets(0, 1, 0, 0);
			meterPanel2.add(getMeterLabel2(), gridBagConstraints10);
			meterPanel2.add(getCubicLabel3(), gridBagConstraints11);
		}
		return meterPanel2;
	}

	/**
	 * This method initializes perMeterPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPerMeterPanel() {
		if (perMeterPanel == null) {
			perMeterPanel = new JPanel();
			perMeterPanel.setName("JPanel8");
			perMeterPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			// The EAST anchor pushes the text right, up against the superscript in column 2.
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.gridy = 0;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints13.insets = new Insets(0, 1, 0, 0);
			perMeterPanel.add(getHundredKgPerMeterLabel(), gridBagConstraints12);
			perMeterPanel.add(getCubicLabel1(), gridBagConstraints13);
		}
		return perMeterPanel;
	}

	/**
	 * This method initializes ownProductsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getOwnProductsPanel() {
		// Builds the product grid once. Columns: 0 holds captions or descriptions, 1 units, 2 the
		// CHF-column text, 3 price, 4 quantity and 7 totals. Columns 5 and 6 hold nothing, so
		// GridBagLayout gives them no width. Rows: 0 holds headings, 4 to 16 the fixed products,
		// 19 to 21 the free rows, 22 the separator and 23 the grand total; the empty rows in
		// between take no height.
		if (ownProductsPanel == null) {
			// Constraint variables are numbered in no particular order and are often created far
			// from the add call that uses them, so match them by gridx and gridy, not by name.
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 7;
			// Separator line: row 22, column 7, stretched horizontally, with 6-pixel margins above
			// and below so it stands apart from the grand total.
			gridBagConstraints12.insets = new Insets(6, 8, 6, 0);
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridy = 22;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints19.gridy = 21;
			gridBagConstraints19.insets = new Insets(0, 8, 2, 0);
			gridBagConstraints19.gridx = 7;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.gridy = 21;
			gridBagConstraints17.insets = new Insets(0, 8, 2, 2);
			gridBagConstraints17.gridx = 4;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridy = 21;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints2.gridx = 3;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 21;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints1.gridx = 2;
			// Row 21, the third free row: the unit text in column 1 is right-aligned and not
			// stretched, CHF text goes in column 2, price in 3, quantity in 4 and total in 7.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridy = 21;
			gridBagConstraints.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 21;
			// weightx 1.0 on the description cells makes column 0 take any extra width when the
			// panel grows, while the numeric columns, which carry no weight, keep their preferred
			// size.
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints3.gridx = 0;
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
			gridBagConstraints47.gridx = 0;
			gridBagConstraints47.anchor = GridBagConstraints.WEST;
			gridBagConstraints47.gridy = 16;
			// Row 16 caption. Like the other captions created inline here, it has no getter, so
			// the field is null until this method runs.
			seasonedWoodLabel = new JLabel();
			// Many labels in this panel share this component name, so the name cannot single one
			// of them out.
			seasonedWoodLabel.setName("JLabel161");
			seasonedWoodLabel.setText("Brennholz, aufger\u00fcstet, gespalten");
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.gridx = 0;
			gridBagConstraints46.anchor = GridBagConstraints.WEST;
			gridBagConstraints46.gridy = 15;
			splitWoodLabel = new JLabel();
			splitWoodLabel.setName("JLabel161");
			splitWoodLabel.setText("Brennholz, in Sp\u00e4lten");
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.gridx = 0;
			gridBagConstraints45.anchor = GridBagConstraints.WEST;
			gridBagConstraints45.gridy = 13;
			grainLabel = new JLabel();
			grainLabel.setName("JLabel161");
			grainLabel.setText("Futtergetreide");
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.fill = GridBagConstraints.NONE;
			// The grand total in row 23 is not stretched (fill NONE), unlike the row totals above
			// it, which fill their cell horizontally.
			gridBagConstraints44.gridy = 23;
			gridBagConstraints44.insets = new Insets(0, 8, 0, 0);
			gridBagConstraints44.gridx = 7;
			// Rows 19 and 20 follow the fixed-row pattern: totals in column 7, price in 3,
			// quantity in 4, a right-aligned unit field in 1 and CHF text in 2.
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints43.gridy = 20;
			gridBagConstraints43.insets = new Insets(0, 8, 2, 0);
			gridBagConstraints43.gridx = 7;
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints42.gridy = 19;
			gridBagConstraints42.insets = new Insets(0, 8, 2, 0);
			gridBagConstraints42.gridx = 7;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints41.gridy = 20;
			gridBagConstraints41.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints41.gridx = 3;
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints40.gridy = 20;
			gridBagConstraints40.insets = new Insets(0, 8, 2, 2);
			gridBagConstraints40.gridx = 4;
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints39.gridy = 19;
			gridBagConstraints39.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints39.gridx = 3;
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints38.gridy = 19;
			gridBagConstraints38.insets = new Insets(0, 8, 2, 2);
			gridBagConstraints38.gridx = 4;
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints37.gridy = 20;
			gridBagConstraints37.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints37.gridx = 2;
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.fill = GridBagConstraints.NONE;
			gridBagConstraints36.gridy = 20;
			gridBagConstraints36.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints36.anchor = GridBagConstraints.EAST;
			gridBagConstraints36.gridx = 1;
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints35.gridy = 19;
			gridBagConstraints35.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints35.gridx = 2;
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.fill = GridBagConstraints.NONE;
			gridBagConstraints34.gridy = 19;
			gridBagConstraints34.insets = new Insets(0, 0, 2, 8);
			gridBagConstraints34.anchor = GridBagConstraints.EAST;
			gridBagConstraints34.gridx = 1;
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 2;
			gridBagConstraints33.anchor = GridBagConstraints.EAST;
			gridBagConstraints33.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints33.gridy = 16;
			// Row 16 CHF-column text, right-aligned in column 2 like every range label below.
			rangeLabelRow16 = new JLabel();
			rangeLabelRow16.setName("JLabel1911");
			// These texts are fixed in code; parseLabelValue returns null for them, because the
			// spaces and the dash fail to parse as a whole number.
			rangeLabelRow16.setText("90 - 110");
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 2;
			gridBagConstraints32.anchor = GridBagConstraints.EAST;
			gridBagConstraints32.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints32.gridy = 15;
			rangeLabelRow15 = new JLabel();
			rangeLabelRow15.setName("JLabel1911");
			rangeLabelRow15.setText("50 - 70");
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 2;
			gridBagConstraints31.anchor = GridBagConstraints.EAST;
			gridBagConstraints31.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints31.gridy = 13;
			rangeLabelRow13 = new JLabel();
			rangeLabelRow13.setName("JLabel1911");
			rangeLabelRow13.setText("28 - 38");
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 2;
			gridBagConstraints30.anchor = GridBagConstraints.EAST;
			gridBagConstraints30.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints30.gridy = 12;
			rangeLabelRow12 = new JLabel();
			rangeLabelRow12.setName("JLabel1911");
			rangeLabelRow12.setText("6 - 8");
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 2;
			gridBagConstraints29.anchor = GridBagConstraints.EAST;
			gridBagConstraints29.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints29.gridy = 11;
			rangeLabelRow11 = new JLabel();
			rangeLabelRow11.setName("JLabel1911");
			rangeLabelRow11.setText("10 - 12");
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 2;
			gridBagConstraints28.anchor = GridBagConstraints.EAST;
			gridBagConstraints28.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints28.gridy = 10;
			rangeLabelRow10 = new JLabel();
			rangeLabelRow10.setName("JLabel1911");
			rangeLabelRow10.setText("39 - 44");
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 2;
			gridBagConstraints27.anchor = GridBagConstraints.EAST;
			gridBagConstraints27.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints27.gridy = 9;
			rangeLabelRow9 = new JLabel();
			rangeLabelRow9.setName("JLabel1911");
			rangeLabelRow9.setText("40 - 45");
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 2;
			gridBagConstraints26.anchor = GridBagConstraints.EAST;
			gridBagConstraints26.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints26.gridy = 8;
			rangeLabelRow8 = new JLabel();
			rangeLabelRow8.setName("JLabel1911");
			rangeLabelRow8.setText("10 - 12");
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 2;
			gridBagConstraints25.anchor = GridBagConstraints.EAST;
			gridBagConstraints25.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints25.gridy = 7;
			rangeLabelRow7 = new JLabel();
			rangeLabelRow7.setName("JLabel1911");
			rangeLabelRow7.setText("43 - 50");
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 2;
			gridBagConstraints24.anchor = GridBagConstraints.EAST;
			gridBagConstraints24.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints24.gridy = 5;
			rangeLabelRow5 = new JLabel();
			rangeLabelRow5.setName("JLabel1911");
			rangeLabelRow5.setText("49 - 55");
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 2;
			gridBagConstraints23.anchor = GridBagConstraints.EAST;
			gridBagConstraints23.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints23.gridy = 4;
			rangeLabelRow4 = new JLabel();
			rangeLabelRow4.setName("JLabel1911");
			rangeLabelRow4.setText("20 - 29");
			// Row 11 (straw): total in column 7, quantity in 4, price in 3 and unit label in 1.
			// The total cell has no right inset because column 7 is the outermost filled column.
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints20.gridy = 11;
			gridBagConstraints20.insets = new Insets(0, 8, 2, 0);
			gridBagConstraints20.gridx = 7;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints18.gridy = 11;
			gridBagConstraints18.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints18.gridx = 3;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.gridy = 11;
			gridBagConstraints16.insets = new Insets(0, 8, 2, 2);
			gridBagConstraints16.gridx = 4;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.anchor = GridBagConstraints.EAST;
			gridBagConstraints15.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints15.gridy = 11;
			hundredKgLabelRow11 = new JLabel();
			hundredKgLabelRow11.setName("JLabel321");
			hundredKgLabelRow11.setText("100 kg");
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridy = 11;
			strawBalesLabel = new JLabel();
			strawBalesLabel.setName("JLabel161");
			strawBalesLabel.setText("Stroh in Ballen");
			// Row 10 (dried grass) uses the same column pattern as row 11.
			GridBagConstraints gridBagConstraints122 = new GridBagConstraints();
			gridBagConstraints122.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints122.gridy = 10;
			gridBagConstraints122.insets = new Insets(0, 8, 2, 0);
			gridBagConstraints122.gridx = 7;
			GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
			gridBagConstraints112.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints112.gridy = 10;
			gridBagConstraints112.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints112.gridx = 3;
			GridBagConstraints gridBagConstraints102 = new GridBagConstraints();
			gridBagConstraints102.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints102.gridy = 10;
			gridBagConstraints102.insets = new Insets(0, 8, 2, 2);
			gridBagConstraints102.gridx = 4;
			GridBagConstraints gridBagConstraints92 = new GridBagConstraints();
			gridBagConstraints92.gridx = 1;
			gridBagConstraints92.anchor = GridBagConstraints.EAST;
			gridBagConstraints92.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints92.gridy = 10;
			hundredKgLabelRow10 = new JLabel();
			hundredKgLabelRow10.setName("JLabel321");
			hundredKgLabelRow10.setText("100 kg");
			GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
			gridBagConstraints82.gridx = 0;
			gridBagConstraints82.fill = GridBagConstraints.NONE;
			gridBagConstraints82.anchor = GridBagConstraints.WEST;
			gridBagConstraints82.gridy = 10;
			driedGrassLabel = new JLabel();
			driedGrassLabel.setName("JLabel161");
			driedGrassLabel.setText("Trockengras");
			GridBagConstraints gridBagConstraints72 = new GridBagConstraints();
			gridBagConstraints72.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints72.gridy = 9;
			gridBagConstraints72.insets = new Insets(0, 8, 2, 0);
			gridBagConstraints72.gridx = 7;
			// Row 9 (whole-corn pellets) uses the same column pattern as rows 10 and 11.
			GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
			gridBagConstraints62.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints62.gridy = 9;
			gridBagConstraints62.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints62.gridx = 3;
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints52.gridy = 9;
			gridBagConstraints52.insets = new Insets(0, 8, 2, 2);
			gridBagConstraints52.gridx = 4;
			GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
			gridBagConstraints48.gridx = 1;
			gridBagConstraints48.anchor = GridBagConstraints.EAST;
			gridBagConstraints48.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints48.gridy = 9;
			hundredKgLabelRow9 = new JLabel();
			hundredKgLabelRow9.setName("JLabel321");
			hundredKgLabelRow9.setText("100 kg");
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.fill = GridBagConstraints.NONE;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridy = 9;
			fullCornPelletsLabel = new JLabel();
			fullCornPelletsLabel.setName("JLabel161");
			fullCornPelletsLabel.setText("Vollmaispflanzenpellets");
			// Column 1 holds the unit panel for row 16 and, right below it, the spacer panel for
			// row 17.
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.anchor = GridBagConstraints.EAST;
			gridBagConstraints21.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints21.gridy = 16;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints13.gridy = 17;
			// Row captions in column 0 for rows 4, 5, 8, 7 and 12 are left-aligned and not
			// stretched.
			GridBagConstraints gridBagensonstraints11 = new GridBagConstraints();
			gridBagensonstraints11.anchor = GridBagConstraints.WEST;
			gridBagensonstraints11.gridx = 0;
			gridBagensonstraints11.gridy = 4;
			gridBagensonstraints11.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagensonstraints10 = new GridBagConstraints();
			gridBagensonstraints10.anchor = GridBagConstraints.WEST;
			gridBagensonstraints10.gridx = 0;
			gridBagensonstraints10.gridy = 5;
			gridBagensonstraints10.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagensonstraints9 = new GridBagConstraints();
			gridBagensonstraints9.anchor = GridBagConstraints.WEST;
			gridBagensonstraints9.gridx = 0;
			gridBagensonstraints9.gridy = 8;
			gridBagensonstraints9.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagensonstraints8 = new GridBagConstraints();
			gridBagensonstraints8.gridx = 0;
			gridBagensonstraints8.anchor = GridBagConstraints.WEST;
			// The grand-total caption spans columns 0 to 2 in row 23, the same row as the
			// grand-total field in column 7.
			gridBagensonstraints8.gridwidth = 3;
			gridBagensonstraints8.gridy = 23;
			GridBagConstraints gridBagensonstraints7 = new GridBagConstraints();
			gridBagensonstraints7.anchor = GridBagConstraints.WEST;
			gridBagensonstraints7.gridx = 0;
			gridBagensonstraints7.gridy = 20;
			// The first two free-row descriptions stretch across column 0 and carry the same
			// weightx as the third description.
			gridBagensonstraints7.weightx = 1.0;
			gridBagensonstraints7.insets = new Insets(0, 0, 2, 8);
			gridBagensonstraints7.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagensonstraints6 = new GridBagConstraints();
			gridBagensonstraints6.anchor = GridBagConstraints.WEST;
			gridBagensonstraints6.insets = new Insets(0, 0, 2, 8);
			gridBagensonstraints6.gridx = 0;
			gridBagensonstraints6.gridy = 19;
			gridBagensonstraints6.weightx = 1.0;
			gridBagensonstraints6.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagensonstraints5 = new GridBagConstraints();
			gridBagensonstraints5.fill = GridBagConstraints.BOTH;
			gridBagensonstraints5.gridy = 17;
			gridBagensonstraints5.weightx = 1.0;
			gridBagensonstraints5.weighty = 1.0;
			gridBagensonstraints5.gridx = 0;
			GridBagConstraints gridBagensonstraints4 = new GridBagConstraints();
			gridBagensonstraints4.fill = GridBagConstraints.BOTH;
			gridBagensonstraints4.gridy = 16;
			gridBagensonstraints4.weightx = 1.0;
			gridBagensonstraints4.weighty = 1.0;
			gridBagensonstraints4.gridx = 0;
			GridBagConstraints gridBagensonstraints3 = new GridBagConstraints();
			gridBagensonstraints3.fill = GridBagConstraints.BOTH;
			gridBagensonstraints3.gridy = 15;
			gridBagensonstraints3.weightx = 1.0;
			gridBagensonstraints3.weighty = 1.0;
			gridBagensonstraints3.gridx = 0;
			GridBagConstraints gridBagensonstraints2 = new GridBagConstraints();
			gridBagensonstraints2.fill = GridBagConstraints.BOTH;
			gridBagensonstraints2.gridy = 13;
			gridBagensonstraints2.weightx = 1.0;
			gridBagensonstraints2.weighty = 1.0;
			gridBagensonstraints2.gridx = 0;
			GridBagConstraints gridBagensonstraints1 = new GridBagConstraints();
			gridBagensonstraints1.anchor = GridBagConstraints.WEST;
			gridBagensonstraints1.gridx = 0;
			gridBagensonstraints1.gridy = 12;
			gridBagensonstraints1.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagensonstraints = new GridBagConstraints();
			gridBagensonstraints.anchor = GridBagConstraints.WEST;
			gridBagensonstraints.gridx = 0;
			gridBagensonstraints.gridy = 7;
			gridBagensonstraints.fill = GridBagConstraints.NONE;
			// Row 16 (seasoned wood) entry cells: total in column 7, price in 3, quantity in 4.
			GridBagConstraints gridBagConstraints80 = new GridBagConstraints();
			gridBagConstraints80.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints80.gridy = 16;
			gridBagConstraints80.insets = new Insets(0, 8, 2, 0);
			gridBagConstraints80.gridx = 7;
			GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
			gridBagConstraints60.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints60.gridy = 16;
			gridBagConstraints60.insets = new Insets(0, 0, 2, 2);
			gridBagConstraints60.gridx = 3;
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			gridBagConstraints50.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints50.gridy = 16;
			gridBagConstraints50.insets = new Insets(0, 8, 2, 2);
			gridBagConstraints50.gridx = 4;
			GridBagConstraints gridBagconstraints49 = new GridBagConstraints();
			gridBagconstraints49.gridx = 1;
			gridBagconstraints49.anchor = GridBagConstraints.EAST;
			gridBagconstraints49.insets = new Insets(0, 0, 0, 8);
			gridBagconstraints49.gridy = 15;
			// "Ster" is the unit label for row 15 (split wood) in column 1.
			sterLabel = new JLabel();
			sterLabel.setName("JLabel321");
			sterLabel.setText("Ster");
			GridBagConstraints gridBagconstraints47 = new GridBagConstraints();
			gridBagconstraints47.gridx = 1;
			gridBagconstraints47.anchor = GridBagConstraints.EAST;
			gridBagconstraints47.insets = new Insets(0, 0, 0, 8);
			gridBagconstraints47.gridy = 13;
			hundredKgLabelRow13 = new JLabel();
			hundredKgLabelRow13.setName("JLabel321");
			hundredKgLabelRow13.setText("100 kg");
			GridBagConstraints gridBagconstraints45 = new GridBagConstraints();
			gridBagconstraints45.gridx = 1;
			gridBagconstraints45.anchor = GridBagConstraints.EAST;
			gridBagconstraints45.insets = new Insets(0, 0, 0, 8);
			gridBagconstraints45.gridy = 12;
			hundredKgLabelRow12 = new JLabel();
			hundredKgLabelRow12.setName("JLabel321");
			hundredKgLabelRow12.setText("100 kg");
			// Row 0 headings: "Einheit" goes in column 1 and "CHF" in column 2, both right-aligned
			// above their columns.
			GridBagConstraints gridBagconstraints74 = new GridBagConstraints();
			gridBagconstraints74.gridx = 2;
			gridBagconstraints74.anchor = GridBagConstraints.EAST;
			gridBagconstraints74.insets = new Insets(0, 0, 2, 8);
			gridBagconstraints74.gridy = 0;
			chfLabel = new JLabel();
			chfLabel.setName("MengeLabel1_02");
			chfLabel.setText("CHF");
			GridBagConstraints gridBagconstraints73 = new GridBagConstraints();
			gridBagconstraints73.gridx = 1;
			gridBagconstraints73.anchor = GridBagConstraints.EAST;
			gridBagconstraints73.insets = new Insets(0, 0, 2, 8);
			gridBagconstraints73.gridy = 0;
			unitLabel = new JLabel();
			unitLabel.setName("MengeLabel1_02");
			unitLabel.setText("Einheit");
			// The panel is created only after many of its labels, but before the first add call,
			// which is all the order requires.
			ownProductsPanel = new JPanel();
			ownProductsPanel.setName("JPanelSelbstEigen02");
			ownProductsPanel.setLayout(new GridBagLayout());
			// Quantity cells in column 4 for rows 15, 13, 12, 8, 7, 5 and 4.
			GridBagConstraints gridBagconstraints = new GridBagConstraints();
			gridBagconstraints.gridx = 4;
			gridBagconstraints.gridy = 15;
			gridBagconstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagconstraints22 = new GridBagConstraints();
			gridBagconstraints22.gridx = 4;
			gridBagconstraints22.gridy = 13;
			gridBagconstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints22.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagconstraints43 = new GridBagConstraints();
			gridBagconstraints43.gridx = 4;
			gridBagconstraints43.gridy = 12;
			gridBagconstraints43.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints43.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagconstraints60 = new GridBagConstraints();
			gridBagconstraints60.gridx = 4;
			gridBagconstraints60.gridy = 8;
			gridBagconstraints60.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints60.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagconstraints70 = new GridBagConstraints();
			gridBagconstraints70.gridx = 4;
			gridBagconstraints70.gridy = 7;
			gridBagconstraints70.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints70.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagconstraints80 = new GridBagConstraints();
			gridBagconstraints80.gridx = 4;
			gridBagconstraints80.gridy = 5;
			gridBagconstraints80.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints80.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagconstraints100 = new GridBagConstraints();
			gridBagconstraints100.gridx = 4;
			gridBagconstraints100.gridy = 4;
			gridBagconstraints100.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints100.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagconstraints30 = new GridBagConstraints();
			gridBagconstraints30.gridx = 4;
			gridBagconstraints30.gridy = 0;
			// The "Menge" heading in row 0, column 4 fills only vertically; gridheight 1 is the
			// default value.
			gridBagconstraints30.gridheight = 1;
			gridBagconstraints30.fill = GridBagConstraints.VERTICAL;
			gridBagconstraints30.insets = new Insets(0, 8, 2, 0);
			// Unit cells in column 1 for rows 4, 5, 7 and 8, right-aligned next to the range
			// texts.
			GridBagConstraints gridBagconstraints34 = new GridBagConstraints();
			gridBagconstraints34.gridx = 1;
			gridBagconstraints34.gridy = 4;
			gridBagconstraints34.anchor = GridBagConstraints.EAST;
			gridBagconstraints34.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagconstraints42 = new GridBagConstraints();
			gridBagconstraints42.gridx = 1;
			gridBagconstraints42.gridy = 5;
			gridBagconstraints42.anchor = GridBagConstraints.EAST;
			gridBagconstraints42.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagconstraints50 = new GridBagConstraints();
			gridBagconstraints50.gridx = 1;
			gridBagconstraints50.gridy = 7;
			gridBagconstraints50.anchor = GridBagConstraints.EAST;
			gridBagconstraints50.insets = new Insets(0, 0, 0, 8);
			GridBagConstraints gridBagconstraints61 = new GridBagConstraints();
			gridBagconstraints61.gridx = 1;
			gridBagconstraints61.gridy = 8;
			gridBagconstraints61.anchor = GridBagConstraints.EAST;
			gridBagconstraints61.insets = new Insets(0, 0, 0, 8);
			// Price heading for row 0, column 3, followed by price cells in column 3 for rows 4,
			// 5, 7 and 8.
			GridBagConstraints gridBagconstraints15 = new GridBagConstraints();
			gridBagconstraints15.gridx = 3;
			gridBagconstraints15.gridy = 0;
			gridBagconstraints15.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints gridBagconstraints32 = new GridBagConstraints();
			gridBagconstraints32.gridx = 3;
			gridBagconstraints32.gridy = 4;
			gridBagconstraints32.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints32.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints gridBagconstraints40 = new GridBagConstraints();
			gridBagconstraints40.gridx = 3;
			gridBagconstraints40.gridy = 5;
			gridBagconstraints40.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints40.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints gridBagconstraints38 = new GridBagConstraints();
			gridBagconstraints38.gridx = 3;
			gridBagconstraints38.gridy = 7;
			gridBagconstraints38.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints38.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints gridBagconstraints28 = new GridBagConstraints();
			gridBagconstraints28.gridx = 3;
			gridBagconstraints28.gridy = 8;
			gridBagconstraints28.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints28.insets = new Insets(0, 0, 2, 2);
			// Each getter call here runs that getter's lazy construction, so this block is where
			// the quantity fields are first created.
			ownProductsPanel.add(getSplitWoodQuantityField(), gridBagconstraints);
			ownProductsPanel.add(getFeedGrainQuantityField(), gridBagconstraints22);
			ownProductsPanel.add(getBeetQuantityField(), gridBagconstraints43);
			ownProductsPanel.add(getRoundBaleQuantityField(), gridBagconstraints60);
			ownProductsPanel.add(getCornQuantityField(), gridBagconstraints70);
			ownProductsPanel.add(getGrassQuantityField(), gridBagconstraints80);
			ownProductsPanel.add(getHayQuantityField(), gridBagconstraints100);
			ownProductsPanel.add(getQuantityLabel(), gridBagconstraints30);
			ownProductsPanel.add(getPerMeterPanel(), gridBagconstraints34);
			ownProductsPanel.add(getMeterPanel1(), gridBagconstraints42);
			ownProductsPanel.add(getMeterPanel2(), gridBagconstraints50);
			ownProductsPanel.add(getHundredKgLabel(), gridBagconstraints61);
			// Price cells in column 3 for rows 12, 13 and 15.
			GridBagConstraints gridBagconstraints110 = new GridBagConstraints();
			gridBagconstraints110.gridx = 3;
			gridBagconstraints110.gridy = 12;
			gridBagconstraints110.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints110.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints gridBagconstraints111 = new GridBagConstraints();
			gridBagconstraints111.gridx = 3;
			gridBagconstraints111.gridy = 13;
			gridBagconstraints111.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints111.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints gridBagconstraints113 = new GridBagConstraints();
			gridBagconstraints113.gridx = 3;
			gridBagconstraints113.gridy = 15;
			gridBagconstraints113.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints113.insets = new Insets(0, 0, 2, 2);
			GridBagConstraints gridBagconstraints114 = new GridBagConstraints();
			// The Total heading has no left inset, while the total cells below it use 8 pixels.
			gridBagconstraints114.gridx = 7;
			gridBagconstraints114.insets = new Insets(0, 0, 2, 0);
			gridBagconstraints114.gridy = 0;
			ownProductsPanel.add(getPriceChfLabel(), gridBagconstraints15);
			ownProductsPanel.add(getHayPriceField(), gridBagconstraints32);
			// Total cells in column 7 for rows 4, 5 and 7; the cell for row 8 follows.
			GridBagConstraints gridBagconstraints117 = new GridBagConstraints();
			gridBagconstraints117.gridx = 7;
			gridBagconstraints117.gridy = 4;
			gridBagconstraints117.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints117.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagconstraints118 = new GridBagConstraints();
			gridBagconstraints118.gridx = 7;
			gridBagconstraints118.gridy = 5;
			gridBagconstraints118.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints118.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagconstraints119 = new GridBagConstraints();
			gridBagconstraints119.gridx = 7;
			gridBagconstraints119.gridy = 7;
			gridBagconstraints119.fill = GridBagConstraints.HORIZONTAL;
			gridBagconstraints119.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints120 = new GridBagConstraints();
			gridBagConstraints120.gridx = 7;
			gridBagConstraints120.gridy = 8;
			gridBagConstraints120.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints120.insets = new Insets(0, 8, 2, 0);
			ownProductsPanel.add(getGrassPriceField(), gridBagconstraints40);
			ownProductsPanel.add(getCornPriceField(), gridBagconstraints38);
			ownProductsPanel.add(getRoundBalePriceField(), gridBagconstraints28);
			ownProductsPanel.add(getBeetPriceField(), gridBagconstraints110);
			// Total cell for row 12; the cells for rows 13 and 15 follow.
			GridBagConstraints gridBagConstraints123 = new GridBagConstraints();
			gridBagConstraints123.gridx = 7;
			gridBagConstraints123.gridy = 12;
			gridBagConstraints123.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints123.insets = new Insets(0, 8, 2, 0);
			ownProductsPanel.add(getFeedGrainPriceField(), gridBagconstraints111);
			GridBagConstraints gridBagConstraints124 = new GridBagConstraints();
			gridBagConstraints124.gridx = 7;
			gridBagConstraints124.gridy = 13;
			gridBagConstraints124.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints124.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints125 = new GridBagConstraints();
			gridBagConstraints125.gridx = 7;
			gridBagConstraints125.gridy = 15;
			gridBagConstraints125.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints125.insets = new Insets(0, 8, 2, 0);
			ownProductsPanel.add(getSplitWoodPriceField(), gridBagconstraints113);
			ownProductsPanel.add(getTotalChfLabel(), gridBagconstraints114);
			ownProductsPanel.add(getTotalHayField(), gridBagconstraints117);
			ownProductsPanel.add(getTotalGrassField(), gridBagconstraints118);
			ownProductsPanel.add(getTotalCornField(), gridBagconstraints119);
			ownProductsPanel.add(getTotalRoundBalesField(), gridBagConstraints120);
			ownProductsPanel.add(getTotalBeetField(), gridBagConstraints123);
			ownProductsPanel.add(getTotalFeedGrainField(), gridBagConstraints124);
			ownProductsPanel.add(getTotalSplitWoodField(), gridBagConstraints125);
			// unitLabel and chfLabel are added directly as fields, because they were created
			// inline above rather than through getters.
			ownProductsPanel.add(unitLabel, gridBagconstraints73);
			ownProductsPanel.add(chfLabel, gridBagconstraints74);
			ownProductsPanel.add(hundredKgLabelRow12, gridBagconstraints45);
			ownProductsPanel.add(hundredKgLabelRow13, gridBagconstraints47);
			ownProductsPanel.add(sterLabel, gridBagconstraints49);
			ownProductsPanel.add(getSeasonedWoodQuantityField(), gridBagConstraints50);
			ownProductsPanel.add(getSeasonedWoodPriceField(), gridBagConstraints60);
			ownProductsPanel.add(getSeasonedWoodTotalField(), gridBagConstraints80);
			ownProductsPanel.add(getCornSilageLabel(), gridBagensonstraints);
			ownProductsPanel.add(getBeetLabel(), gridBagensonstraints1);
			ownProductsPanel.add(getOther1DescriptionField(), gridBagensonstraints6);
			ownProductsPanel.add(getOther2DescriptionField(), gridBagensonstraints7);
			// getStockPanel assigns totalTaxValueLabel before it calls this method. If this method
			// ran first, add would receive null and throw a NullPointerException.
			ownProductsPanel.add(totalTaxValueLabel, gridBagensonstraints8);
			ownProductsPanel.add(getRoundBaleGrassLabel(), gridBagensonstraints9);
			ownProductsPanel.add(getGrassSilageLabel(), gridBagensonstraints10);
			ownProductsPanel.add(getHayLabel(), gridBagensonstraints11);
			// The spacer panel has no children, so row 17 contributes only the insets of its cell.
			ownProductsPanel.add(getSpacerPanel(), gridBagConstraints13);
			ownProductsPanel.add(getCubicPanel(), gridBagConstraints21);
			ownProductsPanel.add(fullCornPelletsLabel, gridBagConstraints22);
			ownProductsPanel.add(hundredKgLabelRow9, gridBagConstraints48);
			ownProductsPanel.add(getFullCornQuantityField(), gridBagConstraints52);
			ownProductsPanel.add(getWholeCornPriceField(), gridBagConstraints62);
			ownProductsPanel.add(getWholeCornTotalField(), gridBagConstraints72);
			ownProductsPanel.add(driedGrassLabel, gridBagConstraints82);
			ownProductsPanel.add(hundredKgLabelRow10, gridBagConstraints92);
			ownProductsPanel.add(getDriedGrassQuantityField(), gridBagConstraints102);
			ownProductsPanel.add(getDriedGrassPriceField(), gridBagConstraints112);
			ownProductsPanel.add(getDriedGrassTotalField(), gridBagConstraints122);
			ownProductsPanel.add(strawBalesLabel, gridBagConstraints14);
			ownProductsPanel.add(hundredKgLabelRow11, gridBagConstraints15);
			ownProductsPanel.add(getStrawQuantityField(), gridBagConstraints16);
			ownProductsPanel.add(getStrawPriceField(), gridBagConstraints18);
			ownProductsPanel.add(getStrawTotalField(), gridBagConstraints20);
			// The range texts go into column 2 of rows 4 to 16, through gridBagConstraints23 to
			// 33.
			ownProductsPanel.add(rangeLabelRow4, gridBagConstraints23);
			ownProductsPanel.add(rangeLabelRow5, gridBagConstraints24);
			ownProductsPanel.add(rangeLabelRow7, gridBagConstraints25);
			ownProductsPanel.add(rangeLabelRow8, gridBagConstraints26);
			ownProductsPanel.add(rangeLabelRow9, gridBagConstraints27);
			ownProductsPanel.add(rangeLabelRow10, gridBagConstraints28);
			ownProductsPanel.add(rangeLabelRow11, gridBagConstraints29);
			ownProductsPanel.add(rangeLabelRow12, gridBagConstraints30);
			ownProductsPanel.add(rangeLabelRow13, gridBagConstraints31);
			ownProductsPanel.add(rangeLabelRow15, gridBagConstraints32);
			ownProductsPanel.add(rangeLabelRow16, gridBagConstraints33);
			// Free rows 19 and 20: unit and CHF text fields first, then quantity, price and total
			// fields, each in the same column as in the fixed rows.
			ownProductsPanel.add(getUnit1Field(), gridBagConstraints34);
			ownProductsPanel.add(getChf1Field(), gridBagConstraints35);
			ownProductsPanel.add(getUnit2Field(), gridBagConstraints36);
			ownProductsPanel.add(getChf2Field(), gridBagConstraints37);
			ownProductsPanel.add(getOther1QuantityField(), gridBagConstraints38);
			ownProductsPanel.add(getOther1PriceField(), gridBagConstraints39);
			ownProductsPanel.add(getOther2QuantityField(), gridBagConstraints40);
			ownProductsPanel.add(getOther2PriceField(), gridBagConstraints41);
			ownProductsPanel.add(getOther1TotalField(), gridBagConstraints42);
			ownProductsPanel.add(getOther2TotalField(), gridBagConstraints43);
			// The grand total sits in row 23, column 7, beside the caption that spans columns 0 to
			// 2.
			ownProductsPanel.add(getStockTotalChfField(), gridBagConstraints44);
			ownProductsPanel.add(grainLabel, gridBagConstraints45);
			ownProductsPanel.add(splitWoodLabel, gridBagConstraints46);
			ownProductsPanel.add(seasonedWoodLabel, gridBagConstraints47);
			// The third free row, row 21, is added last among the rows; its constraints were the
			// first ones built in this method.
			ownProductsPanel.add(getOther3DescriptionField(), gridBagConstraints3);
			ownProductsPanel.add(getUnit3Field(), gridBagConstraints);
			ownProductsPanel.add(getChf3Field(), gridBagConstraints1);
			ownProductsPanel.add(getOther3PriceField(), gridBagConstraints2);
			ownProductsPanel.add(getOther3QuantityField(), gridBagConstraints17);
			ownProductsPanel.add(getOther3TotalField(), gridBagConstraints19);
			// The separator line in row 22 divides the free rows from the grand total below it.
			ownProductsPanel.add(getSeparatorLine(), gridBagConstraints12);
		}
		return ownProductsPanel;
	}

	/**
	 * This method initializes roundBaleQuantityField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getRoundBaleQuantityField() {
		// Editable quantity for row 8. Three other quantity fields (whole corn, dried grass and
		// straw) share its component name but bind different model ids.
		if (roundBaleQuantityField == null) {
			roundBaleQuantityField = new IFIntegerField();
			roundBaleQuantityField.setName("MBallen02");
			roundBaleQuantityField.setUpdateMode(3);
			roundBaleQuantityField.setModelId("F105.._MengeRundballen");
			roundBaleQuantityField.setColumns(5);
		}
		return roundBaleQuantityField;
	}

	/**
	 * This method initializes quantityLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getQuantityLabel() {
		// Heading "Menge" for column 4; unitLabel and chfLabel reuse this component name.
		if (quantityLabel == null) {
			quantityLabel = new JLabel();
			quantityLabel.setName("MengeLabel1_02");
			quantityLabel.setText("Menge");
		}
		return quantityLabel;
	}

	/**
	 * This method initializes beetQuantityField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBeetQuantityField() {
		// Quantity for row 12 (beet), column 4.
		if (beetQuantityField == null) {
			beetQuantityField = new IFIntegerField();
			beetQuantityField.setName("MFutter02");
			beetQuantityField.setUpdateMode(3);
			beetQuantityField.setModelId("F105.._MengeFutterrueben");
			beetQuantityField.setColumns(5);
		}
		return beetQuantityField;
	}

	/**
	 * This method initializes grassQuantityField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getGrassQuantityField() {
		// Quantity for row 5 (grass silage), column 4.
		if (grassQuantityField == null) {
			grassQuantityField = new IFIntegerField();
			grassQuantityField.setName("MGras02");
			grassQuantityField.setUpdateMode(3);
			grassQuantityField.setModelId("F105.._MengeGras");
			grassQuantityField.setColumns(5);
		}
		return grassQuantityField;
	}

	/**
	 * This method initializes hayQuantityField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getHayQuantityField() {
		// Quantity for row 4 (hay), column 4.
		if (hayQuantityField == null) {
			hayQuantityField = new IFIntegerField();
			hayQuantityField.setName("MHeu02");
			hayQuantityField.setUpdateMode(3);
			hayQuantityField.setModelId("F105.._MengeHeu");
			hayQuantityField.setColumns(5);
		}
		return hayQuantityField;
	}

	/**
	 * This method initializes cornQuantityField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getCornQuantityField() {
		// Quantity for row 7 (corn silage), column 4.
		if (cornQuantityField == null) {
			cornQuantityField = new IFIntegerField();
			cornQuantityField.setName("MMais02");
			cornQuantityField.setUpdateMode(3);
			cornQuantityField.setModelId("F105.._MengeMais");
			cornQuantityField.setColumns(5);
		}
		return cornQuantityField;
	}

	/**
	 * This method initializes feedGrainQuantityField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFeedGrainQuantityField() {
		// Quantity for row 13 (feed grain), column 4.
		if (feedGrainQuantityField == null) {
			feedGrainQuantityField = new IFIntegerField();
			feedGrainQuantityField.setName("MWeiter102");
			feedGrainQuantityField.setUpdateMode(3);
			feedGrainQuantityField.setModelId("F105.._MengeFuttergetreide");
			feedGrainQuantityField.setColumns(5);
		}
		return feedGrainQuantityField;
	}

	/**
	 * This method initializes splitWoodQuantityField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSplitWoodQuantityField() {
		// Quantity for row 15 (split wood). The seasoned-wood field and the free-row number fields
		// reuse this component name.
		if (splitWoodQuantityField == null) {
			splitWoodQuantityField = new IFIntegerField();
			splitWoodQuantityField.setName("MWeiter202");
			splitWoodQuantityField.setUpdateMode(3);
			splitWoodQuantityField.setModelId("F105.._MengeBrennholzSpaeten");
			splitWoodQuantityField.setColumns(5);
		}
		return splitWoodQuantityField;
	}

	/**
	 * This method initializes roundBalePriceField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getRoundBalePriceField() {
		// Price for row 8 (round bales), column 3. The whole-corn, dried-grass and straw prices
		// share this component name.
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
	 * This method initializes beetPriceField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getBeetPriceField() {
		// Price for row 12 (beet), column 3.
		if (beetPriceField == null) {
			beetPriceField = new IFIntegerField();
			beetPriceField.setName("PFutter02");
			beetPriceField.setColumns(5);
			beetPriceField.setUpdateMode(3);
			beetPriceField.setModelId("F105.._PreisFutterrueben");
		}
		return beetPriceField;
	}

	/**
	 * This method initializes grassPriceField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getGrassPriceField() {
		// Price for row 5 (grass silage), column 3.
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
		// Price for row 4 (hay), column 3.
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
	 * This method initializes cornPriceField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getCornPriceField() {
		// Price for row 7 (corn silage), column 3.
		if (cornPriceField == null) {
			cornPriceField = new IFIntegerField();
			cornPriceField.setName("PMais02");
			cornPriceField.setUpdateMode(3);
			cornPriceField.setModelId("F105.._PreisMais");
			cornPriceField.setColumns(5);
		}
		return cornPriceField;
	}

	/**
	 * This method initializes feedGrainPriceField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFeedGrainPriceField() {
		// Price for row 13 (feed grain), column 3.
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
	 * This method initializes splitWoodPriceField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSplitWoodPriceField() {
		// Price for row 15 (split wood), column 3; the seasoned-wood price reuses its component
		// name.
		if (splitWoodPriceField == null) {
			splitWoodPriceField = new IFIntegerField();
			splitWoodPriceField.setName("PWeiter202");
			splitWoodPriceField.setColumns(5);
			splitWoodPriceField.setUpdateMode(3);
			splitWoodPriceField.setModelId("F105.._PreisBrennholzSpaeten");
		}
		return splitWoodPriceField;
	}

	/**
	 * Reads a label's text as a decimal whole number. "20" gives 20, while "20 - 29", "100 kg" or
	 * empty text fail to parse and give null. Only NumberFormatException is caught, so a null
	 * label still throws NullPointerException. Null text gives null, because Long rejects it with
	 * NumberFormatException.
	 */
	protected static Number parseLabelValue(JLabel label) {
		Number returnValue = null;
		try {
			// The parsed value is boxed as a Long and reaches callers through the wider Number
			// type.
			returnValue = new Long(label.getText());
		} catch (NumberFormatException e) {
			returnValue = null;
		}
		return returnValue;
	}

	/**
	 * This method initializes stockPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getStockPanel() {
		// Two-cell outer layout: the header goes in row 0, column 1, and ownProductsPanel goes
		// below it in row 1, spanning 8 columns and 9 rows.
		if (stockPanel == null) {
			GridBagConstraints gridBagensonstraints12 = new GridBagConstraints();
			gridBagensonstraints12.gridx = 1;
			gridBagensonstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagensonstraints12.weightx = 1.0D;
			gridBagensonstraints12.gridy = 0;
			GridBagConstraints gridBagensonstraints = new GridBagConstraints();
			gridBagensonstraints.fill = GridBagConstraints.HORIZONTAL;
			// weighty 1.0 with horizontal-only fill gives this cell the extra height but keeps the
			// grid at its preferred height, pinned to the top-left by the NORTHWEST anchor and
			// placed 8 pixels below the header.
			gridBagensonstraints.gridheight = 9;
			gridBagensonstraints.gridwidth = 8;
			gridBagensonstraints.gridy = 1;
			gridBagensonstraints.weightx = 1.0D;
			gridBagensonstraints.weighty = 1.0D;
			gridBagensonstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagensonstraints.gridx = 0;
			gridBagensonstraints.insets = new Insets(8, 0, 0, 0);
			// This label must exist before getOwnProductsPanel runs a few lines below, because
			// that method adds the field directly instead of calling a getter.
			totalTaxValueLabel = new JLabel();
			totalTaxValueLabel.setName("JLabel161");
			totalTaxValueLabel.setText("Total Steuerwert der selbsterzeugten Vorr\u00e4te");
			stockPanel = new JPanel();
			stockPanel.setName("Vorrat");
			stockPanel.setLayout(new GridBagLayout());
			stockPanel.add(getOwnProductsPanel(), gridBagensonstraints);
			// The header is added after the product grid; GridBagLayout positions by gridx and
			// gridy, so this add order does not move it.
			stockPanel.add(getHeader(), gridBagensonstraints12);
		}
		return stockPanel;
	}

	/**
	 * This method initializes other1DescriptionField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getOther1DescriptionField() {
		// Editable description for free row 19. Its 18 columns make it wider than the 5-column
		// unit, price and quantity fields beside it, and unit1Field and chf1Field share its
		// component name.
		if (other1DescriptionField == null) {
			other1DescriptionField = new IFTextField();
			other1DescriptionField.setName("Weiter1");
			other1DescriptionField.setUpdateMode(3);
			other1DescriptionField.setModelId("F105.._BezAndere1");
			other1DescriptionField.setColumns(18);
		}
		return other1DescriptionField;
	}

	/**
	 * This method initializes other2DescriptionField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getOther2DescriptionField() {
		// Editable description for free row 20; the second-row unit and CHF fields, and several
		// row-21 fields, reuse its component name.
		if (other2DescriptionField == null) {
			other2DescriptionField = new IFTextField();
			other2DescriptionField.setName("Weiter2");
			other2DescriptionField.setUpdateMode(3);
			other2DescriptionField.setModelId("F105.._BezAndere2");
			other2DescriptionField.setColumns(18);
		}
		return other2DescriptionField;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Help is configured first, with this dialog passed to HelpUtils, and the content is built
		// last.
		setHelpTitle("Selbstst\u00e4ndigerwerbende und Landwirte Zusatz-Wegleitung");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.ADDITIONAL_HELP_LW_SE, this);
		this.setName("Selbsterzeugte Vorr\u00e4te");
		setCancelable(false);
		// Fixed dialog size in pixels. stockPanel anchors its grid at the top-left, so any spare
		// height stays empty below the grand total.
		setSize(529, 411);
		setDialogTitle("Selbsterzeugte Vorr\u00e4te");
		// The form id uses the F101 prefix, the same prefix afterModelSet uses for its title key,
		// while every field model id uses F105.
		setFormId("F101");
		setNoteKey("NotizVorrat");
		setNoteCategory("Hauptnotizen");
		// Adding the stock panel triggers the whole lazy build: getStockPanel, then
		// getOwnProductsPanel with every field getter, then getHeader.
		this.add(getStockPanel(), null);
	}

	/**
	 * This method initializes seasonedWoodQuantityField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSeasonedWoodQuantityField() {
		// Quantity for row 16 (seasoned wood), column 4.
		if (seasonedWoodQuantityField == null) {
			seasonedWoodQuantityField = new IFIntegerField();
			seasonedWoodQuantityField.setName("MWeiter202");
			seasonedWoodQuantityField.setModelId("F105.._MengeBrennholzGesp");
			seasonedWoodQuantityField.setUpdateMode(3);
			seasonedWoodQuantityField.setColumns(5);
		}
		return seasonedWoodQuantityField;
	}

	/**
	 * This method initializes seasonedWoodPriceField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSeasonedWoodPriceField() {
		// Price for row 16 (seasoned wood), column 3.
		if (seasonedWoodPriceField == null) {
			seasonedWoodPriceField = new IFIntegerField();
			seasonedWoodPriceField.setName("PWeiter202");
			seasonedWoodPriceField.setModelId("F105.._PreisBrennholzGesp");
			seasonedWoodPriceField.setUpdateMode(3);
			seasonedWoodPriceField.setColumns(5);
		}
		return seasonedWoodPriceField;
	}

	/**
	 * This method initializes seasonedWoodTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getSeasonedWoodTotalField() {
		// Read-only total for row 16, column 7; editing is switched off last, after the model id
		// and update mode are set.
		if (seasonedWoodTotalField == null) {
			seasonedWoodTotalField = new IFIntegerField();
			seasonedWoodTotalField.setName("EBilanzWeitere202");
			seasonedWoodTotalField.setColumns(8);
			seasonedWoodTotalField.setModelId("F105.._TotBrennholzGesp");
			seasonedWoodTotalField.setUpdateMode(3);
			seasonedWoodTotalField.setEditable(false);
		}
		return seasonedWoodTotalField;
	}

	/**
	 * This method initializes spacerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSpacerPanel() {
		// Has no children. Its component name matches meterPanel2 and cubicPanel, but it is placed
		// alone in row 17.
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			spacerPanel.setLayout(new GridBagLayout());
			spacerPanel.setName("JPanel71");
		}
		return spacerPanel;
	}

	/**
	 * This method initializes cubicPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCubicPanel() {
		// Unlike meterPanel1 and meterPanel2, this panel creates its labels inline, so meterLabel3
		// and cubicLabel4 are null until the first call.
		if (cubicPanel == null) {
			GridBagConstraints gridBagconstraints1 = new GridBagConstraints();
			gridBagconstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagconstraints1.gridx = 2;
			gridBagconstraints1.gridy = 0;
			gridBagconstraints1.insets = new Insets(0, 1, 0, 0);
			cubicLabel4 = new JLabel();
			// Same 8-point bold digit and top-left anchor as the other superscripts, so row 16
			// shows the same raised "3".
			cubicLabel4.setFont(new Font("Arial", Font.BOLD, 8));
			cubicLabel4.setText("3");
			cubicLabel4.setName("JLabel2551");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 0;
			meterLabel3 = new JLabel();
			meterLabel3.setName("JLabel1951");
			meterLabel3.setText("m");
			cubicPanel = new JPanel();
			cubicPanel.setLayout(new GridBagLayout());
			cubicPanel.setName("JPanel71");
			cubicPanel.add(meterLabel3, gridBagConstraints13);
			cubicPanel.add(cubicLabel4, gridBagconstraints1);
		}
		return cubicPanel;
	}

	/**
	 * This method initializes wholeCornQuantityField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFullCornQuantityField() {
		// Quantity for row 9 (whole-corn pellets), column 4; getOwnProductsPanel reaches it
		// through this getter name.
		if (wholeCornQuantityField == null) {
			wholeCornQuantityField = new IFIntegerField();
			wholeCornQuantityField.setName("MBallen02");
			wholeCornQuantityField.setModelId("F105.._MengeVollMais");
			wholeCornQuantityField.setUpdateMode(3);
			wholeCornQuantityField.setColumns(5);
		}
		return wholeCornQuantityField;
	}

	/**
	 * This method initializes wholeCornPriceField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getWholeCornPriceField() {
		// Price for row 9 (whole-corn pellets), column 3.
		if (wholeCornPriceField == null) {
			wholeCornPriceField = new IFIntegerField();
			wholeCornPriceField.setName("PBallen02");
			wholeCornPriceField.setModelId("F105.._PreisVollMais");
			wholeCornPriceField.setUpdateMode(3);
			wholeCornPriceField.setColumns(5);
		}
		return wholeCornPriceField;
	}

	/**
	 * This method initializes wholeCornTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getWholeCornTotalField() {
		// Read-only total for row 9, column 7.
		if (wholeCornTotalField == null) {
			wholeCornTotalField = new IFIntegerField();
			wholeCornTotalField.setName("EBilanzBallen02");
			wholeCornTotalField.setColumns(8);
			wholeCornTotalField.setModelId("F105.._TotVollMais");
			wholeCornTotalField.setUpdateMode(3);
			wholeCornTotalField.setEditable(false);
		}
		return wholeCornTotalField;
	}

	/**
	 * This method initializes driedGrassQuantityField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getDriedGrassQuantityField() {
		// Quantity for row 10 (dried grass), column 4.
		if (driedGrassQuantityField == null) {
			driedGrassQuantityField = new IFIntegerField();
			driedGrassQuantityField.setName("MBallen02");
			driedGrassQuantityField.setModelId("F105.._MengeTrockengras");
			driedGrassQuantityField.setUpdateMode(3);
			driedGrassQuantityField.setColumns(5);
		}
		return driedGrassQuantityField;
	}

	/**
	 * This method initializes driedGrassPriceField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getDriedGrassPriceField() {
		// Price for row 10 (dried grass), column 3.
		if (driedGrassPriceField == null) {
			driedGrassPriceField = new IFIntegerField();
			driedGrassPriceField.setName("PBallen02");
			driedGrassPriceField.setModelId("F105.._PreisTrockengras");
			driedGrassPriceField.setUpdateMode(3);
			driedGrassPriceField.setColumns(5);
		}
		return driedGrassPriceField;
	}

	/**
	 * This method initializes driedGrassTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getDriedGrassTotalField() {
		// Read-only total for row 10, column 7.
		if (driedGrassTotalField == null) {
			driedGrassTotalField = new IFIntegerField();
			driedGrassTotalField.setName("EBilanzBallen02");
			driedGrassTotalField.setColumns(8);
			driedGrassTotalField.setModelId("F105.._TotTrockengras");
			driedGrassTotalField.setUpdateMode(3);
			driedGrassTotalField.setEditable(false);
		}
		return driedGrassTotalField;
	}

	/**
	 * This method initializes strawQuantityField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getStrawQuantityField() {
		// Quantity for row 11 (straw), column 4.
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
		// Price for row 11 (straw), column 3.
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
	 * This method initializes strawTotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getStrawTotalField() {
		// Read-only total for row 11, column 7.
		if (strawTotalField == null) {
			strawTotalField = new IFIntegerField();
			strawTotalField.setName("EBilanzBallen02");
			strawTotalField.setColumns(8);
			strawTotalField.setModelId("F105.._TotStroh");
			strawTotalField.setUpdateMode(3);
			strawTotalField.setEditable(false);
		}
		return strawTotalField;
	}

	/**
	 * This method initializes unit1Field
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getUnit1Field() {
		// A text field rather than a number field, so any text can be typed as the unit for free
		// row 19; it sits right-aligned in column 1.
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
		// A text field in the CHF column of row 19, where the fixed rows show fixed range texts
		// instead of an input.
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
		// Unit text for free row 20, column 1.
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
		// CHF-column text for free row 20, column 2.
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
		// Quantity for free row 19, column 4.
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
		// Price for free row 19, column 3.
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
		// Quantity for free row 20, column 4.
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
		// Price for free row 20, column 3.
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
	 * This method initializes other1TotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOther1TotalField() {
		// Read-only total for free row 19, column 7.
		if (other1TotalField == null) {
			other1TotalField = new IFIntegerField();
			other1TotalField.setName("EBilanzWeitere202");
			other1TotalField.setColumns(8);
			other1TotalField.setModelId("F105.._TotAndere1");
			other1TotalField.setUpdateMode(3);
			other1TotalField.setEditable(false);
		}
		return other1TotalField;
	}

	/**
	 * This method initializes other2TotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOther2TotalField() {
		// Read-only total for free row 20, column 7.
		if (other2TotalField == null) {
			other2TotalField = new IFIntegerField();
			other2TotalField.setName("EBilanzWeitere202");
			other2TotalField.setColumns(8);
			other2TotalField.setModelId("F105.._TotAndere2");
			other2TotalField.setUpdateMode(3);
			other2TotalField.setEditable(false);
		}
		return other2TotalField;
	}

	/**
	 * This method initializes stockTotalChfField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getStockTotalChfField() {
		// Grand total for row 23, column 7, read-only. Nothing in this class adds the row totals
		// into it.
		if (stockTotalChfField == null) {
			stockTotalChfField = new IFIntegerField();
			stockTotalChfField.setName("EBilanzWeitere202");
			stockTotalChfField.setColumns(8);
			stockTotalChfField.setModelId("F105.._VorraeteCHFTot");
			stockTotalChfField.setUpdateMode(3);
			stockTotalChfField.setEditable(false);
		}
		return stockTotalChfField;
	}

	/**
	 * This method initializes other3DescriptionField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getOther3DescriptionField() {
		// Description for free row 21, column 0; it carries weightx like the other two
		// descriptions.
		if (other3DescriptionField == null) {
			other3DescriptionField = new IFTextField();
			other3DescriptionField.setName("Weiter2");
			other3DescriptionField.setModelId("F105.._BezAndere3");
			other3DescriptionField.setUpdateMode(3);
			other3DescriptionField.setColumns(18);
		}
		return other3DescriptionField;
	}

	/**
	 * This method initializes unit3Field
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getUnit3Field() {
		// Unit text for free row 21, right-aligned in column 1.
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
		// CHF-column text for free row 21, column 2.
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
		// Price for free row 21, column 3.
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
		// Quantity for free row 21, column 4.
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
	 * This method initializes other3TotalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getOther3TotalField() {
		// Read-only total for free row 21, column 7.
		if (other3TotalField == null) {
			other3TotalField = new IFIntegerField();
			other3TotalField.setName("EBilanzWeitere202");
			other3TotalField.setColumns(8);
			other3TotalField.setModelId("F105.._TotAndere3");
			other3TotalField.setUpdateMode(3);
			other3TotalField.setEditable(false);
		}
		return other3TotalField;
	}

	/**
	 * This method initializes header
	 * 
	 * @return com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader
	 */
	private SEHeader getHeader() {
		// The subtitle starts as a fixed word. getStockPanel places this header, and afterModelSet
		// reaches the same instance through this getter to overwrite the subtitle.
		if (header == null) {
			header = new SEHeader();
			header.setSubtitle("Gesch\u00e4ft");
			header.setTitle("Selbsterzeugte Vorr\u00e4te");
		}
		return header;
	}

	/**
	 * Overrides only to call the inherited version, so page indexing behaves exactly as in
	 * FormDialog.
	 */
	@Override
	public void setInstanceIndex(int page) {
		super.setInstanceIndex(page);
	}

	@Override
	protected void afterModelSet() {
		// The F101 title key is read as a String; a value of any other type fails the cast with
		// ClassCastException.
		String title = (String) getModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(title);
		// Depends on the constructor having built stockPanel, the only place totalTaxValueLabel is
		// assigned.
		totalTaxValueLabel.setFont(AppFonts.getEmphasisFont());

		// The null check stops repeated afterModelSet calls from registering a second listener. On
		// the first pass, addDataChangedListener stores the same object in the field again.
		if (dataChangedListener == null) {
			dataChangedListener = new SEDataChangedListener();
			this.addDataChangedListener(dataChangedListener);
		}
	}

	/**
	 * This method initializes separatorLine
	 * 
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getSeparatorLine() {
		// Lazily created, with no configuration, for row 22, column 7.
		if (separatorLine == null) {
			separatorLine = new IFLine();
		}
		return separatorLine;
	}

	/**
	 * Registers the change listeners for this dialog through SEDataChangedListener, then keeps the
	 * listener for isChanged(). The listener passed in must be an SEDataChangedListener. Any
	 * other type throws ClassCastException on the cast, and that happens after addChangeListeners
	 * has already run. Each call replaces the listener kept in the field.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		SEDataChangedListener.addChangeListeners(this, listener);
		dataChangedListener = (SEDataChangedListener) listener;

	}

	@Override
	public boolean isChanged() {
		// Once a listener is registered, its flag alone answers and the inherited isChanged is not
		// consulted; before that, the inherited answer is returned.
		if (dataChangedListener != null) {
			return dataChangedListener.isChanged();
		}
		return super.isChanged();
	}
}
