/*
 * Builds a Swing form panel for entering self-produced farm stock. Each kind of stock gets one
 * row: a fixed label, a unit, a CHF range text, a price input, a quantity input and a read-only
 * total. Three free rows and a grand total follow. The constructor calls initializeDialog, which
 * sets title, help topic and size and then adds getMainPanel; getMainPanel pulls in
 * getSelfProducedPanel, which in turn calls every other component getter. Each getter creates its
 * component on first call, caches it in a field and returns that same instance afterwards, so the
 * tree is built once. The class holds no arithmetic of its own; input and total fields are only
 * tagged with model ids and an update mode through the IF field classes.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Extends FormMainPanel, which supplies setHelpTopic, setTitle, setFooterVisible and the other
 * calls used in initializeDialog. All state lives in the component fields below, and each stays
 * null until its getter or the panel builder that owns it first runs.
 */
public class Vorrat extends FormMainPanel
{

  /**
   * Row labels for the fixed stock kinds and unit texts for the grid. Most have their own lazy
   * getter; some further labels declared later are created inline by getSelfProducedPanel or
   * getMainPanel.
   */
  private JLabel heuEmdLabel = null;
  private JLabel silageGrassLabel = null;
  private JLabel roundBaleSilageLabel = null;
  private JLabel fodderBeetLabel = null;
  private JLabel hundredKgPerMLabel = null;
  private JLabel meterLabel1 = null;
  private JLabel meterLabel2 = null;
  private JLabel silageMaizeLabel = null;
  /**
   * Three labels showing "3" in a small bold font. Each is placed to the right of an "m" or "100
   * kg/m" label, so the pair reads as a cubic unit.
   */
  private JLabel superscriptLabel1 = null;
  private JLabel superscriptLabel2 = null;
  private JLabel superscriptLabel3 = null;
  private JLabel priceChfLabel = null;
  private JLabel totalChfLabel = null;
  private JLabel hundredKgLabel = null;
  /**
   * Sub-panels that hold a unit label and its superscript label together, so the pair fills a
   * single cell in column 1 of the stock grid.
   */
  private JPanel meterPanel1 = null;
  private JPanel meterPanel2 = null;
  private JPanel hundredKgPerMPanel = null;
  /**
   * Editable quantity inputs for the fixed rows; getSelfProducedPanel places each in grid column
   * 4.
   */
  private IFIntegerField roundBalesQuantityField = null;
  private IFIntegerField fodderBeetQuantityField = null;
  private IFIntegerField grassQuantityField = null;
  private IFIntegerField hayQuantityField = null;
  private IFIntegerField maizeQuantityField = null;
  private IFIntegerField fodderGrainQuantityField = null;
  private IFIntegerField splitFirewoodQuantityField = null;
  /**
   * Editable price inputs for the same rows. They sit in grid column 3, to the left of the
   * quantity column.
   */
  private IFIntegerField roundBalesPriceField = null;
  private IFIntegerField fodderBeetPriceField = null;
  private IFIntegerField grassPriceField = null;
  private IFIntegerField hayPriceField = null;
  private IFIntegerField maizePriceField = null;
  private IFIntegerField fodderGrainPriceField = null;
  private IFIntegerField splitFirewoodPriceField = null;
  /**
   * Free-text descriptions typed by the user for the first two free rows, shown in column 0 of
   * grid rows 19 and 20.
   */
  private IFTextField otherDescription1Field = null;
  private IFTextField otherDescription2Field = null;
  /**
   * Totals shown in column 7. Each getter calls setEditable(false), so the user can see these
   * values but not type into them.
   */
  private IFIntegerField totalRoundBalesField = null;
  private IFIntegerField totalFodderBeetField = null;
  private IFIntegerField totalGrassField = null;
  private IFIntegerField totalHayField = null;
  private IFIntegerField totalMaizeField = null;
  private IFIntegerField totalFodderGrainField = null;
  private IFIntegerField totalSplitFirewoodField = null;
  /**
   * Outer panel that initializeDialog adds to this form. It holds the business line in its row 0
   * and the stock grid below it.
   */
  private JPanel mainPanel = null;
  private JLabel quantityLabel = null;
  /**
   * Grid holding every stock row, the column headers, the free rows and the grand total; built
   * once by getSelfProducedPanel.
   */
  private JPanel selfProducedPanel = null;
  /**
   * Header labels "Einheit" and "CHF", created inline in getSelfProducedPanel and placed over
   * columns 1 and 2.
   */
  private JLabel unitLabel = null;
  private JLabel chfLabel = null;
  /**
   * Unit label "100 kg" for the fodder beet row (grid row 12), created inline in
   * getSelfProducedPanel.
   */
  private JLabel hundredKgOtherLabel = null;
  /**
   * Label "Steuerwert Vorräte" for the grand total row. It is created in getMainPanel, not in
   * getSelfProducedPanel, yet it is added by getSelfProducedPanel.
   */
  private JLabel taxValueLabel = null;
  /**
   * Unit labels: "100 kg" for fodder grain (row 13) and "Ster" for split firewood (row 15).
   */
  private JLabel hundredKgGrainLabel = null;
  private JLabel cordLabel = null;
  /**
   * Quantity, price and total for the seasoned split firewood row (row 16). Their component names
   * repeat those of the split firewood fields, so only their model ids tell the two rows apart.
   */
  private IFIntegerField firewoodQuantityField = null;
  private IFIntegerField firewoodPriceField = null;
  private IFIntegerField totalFirewoodField = null;
  /**
   * Filler panel with no children, placed in column 1 of grid row 17 below the last unit cell.
   */
  private JPanel emptyPanel = null;
  /**
   * Unit cell of row 16: an "m" label and a superscript "3" label, both created inside
   * getMeterSuperscriptPanel.
   */
  private JPanel meterSuperscriptPanel = null;
  private JLabel meterLabel3 = null;
  private JLabel meterSuperscriptLabel = null;
  /**
   * Components of grid row 9, the whole maize plant pellets row. The two labels are created
   * inline, while the three fields have their own getters.
   */
  private JLabel wholeMaizePelletsLabel = null;
  private JLabel hundredKgPelletsLabel = null;
  private IFIntegerField wholeMaizeQuantityField = null;
  private IFIntegerField wholeMaizePriceField = null;
  private IFIntegerField totalWholeMaizeField = null;
  /**
   * Components of grid row 10, the dry grass row, built the same way as row 9.
   */
  private JLabel dryGrassLabel = null;
  private JLabel hundredKgDryGrassLabel = null;
  private IFIntegerField dryGrassQuantityField = null;
  private IFIntegerField dryGrassPriceField = null;
  private IFIntegerField totalDryGrassField = null;
  /**
   * Components of grid row 11, the straw bale row, built the same way as rows 9 and 10.
   */
  private JLabel strawBalesLabel = null;
  private JLabel hundredKgStrawLabel = null;
  private IFIntegerField strawQuantityField = null;
  private IFIntegerField strawPriceField = null;
  private IFIntegerField totalStrawField = null;
  /**
   * Fixed range texts shown right-aligned in the CHF column (column 2), one per fixed stock row.
   * The field names mirror the texts; two rows share the text "8 - 10", hence range8To10Label and
   * range8To10AltLabel.
   */
  private JLabel range20To29Label = null;
  private JLabel range62To71Label = null;
  private JLabel range56To63Label = null;
  private JLabel range8To10AltLabel = null;
  private JLabel range40To44Label = null;
  private JLabel range37To41Label = null;
  private JLabel range8To10Label = null;
  private JLabel range6To8Label = null;
  private JLabel range28To38Label = null;
  private JLabel range50To70Label = null;
  private JLabel range90To110Label = null;
  /**
   * Unit and CHF cells of the free rows. Where the fixed rows show static labels in these columns,
   * the free rows use text fields the user fills in.
   */
  private IFTextField otherUnit1Field = null;
  private IFTextField otherChf1Field = null;
  private IFTextField otherUnit2Field = null;
  private IFTextField otherChf2Field = null;
  /**
   * Numeric price and quantity inputs for free rows 1 and 2. All four share one component name,
   * and only the model ids differ.
   */
  private IFIntegerField otherQuantity1Field = null;
  private IFIntegerField otherPrice1Field = null;
  private IFIntegerField otherQuantity2Field = null;
  private IFIntegerField otherPrice2Field = null;
  /**
   * Read-only totals of free rows 1 and 2, in column 7 of grid rows 19 and 20.
   */
  private IFIntegerField totalOther1Field = null;
  private IFIntegerField totalOther2Field = null;
  /**
   * Grand total in column 7 of grid row 22, beside taxValueLabel.
   */
  private IFIntegerField totalTaxValueField = null;
  /**
   * Row labels for grid rows 13, 15 and 16. They are created inline in getSelfProducedPanel rather
   * than by their own getters.
   */
  private JLabel fodderGrainLabel = null;
  private JLabel firewoodSplitLabel = null;
  private JLabel firewoodSeasonedSplitLabel = null;
  /**
   * Label "Geschäft" and the description field next to it, both in row 0 of mainPanel.
   */
  private JLabel businessLabel = null;
  private IFTextField descriptionField = null;
  /**
   * Components of free row 3, which is grid row 21. They are declared apart from the first two
   * free rows but are laid out the same way.
   */
  private IFTextField otherDescription3Field = null;
  private IFTextField otherUnit3Field = null;
  private IFTextField otherChf3Field = null;
  private IFIntegerField otherPrice3Field = null;
  private IFIntegerField otherQuantity3Field = null;
  private IFIntegerField totalOther3Field = null;

  /**
   * Builds the whole component tree during construction. Once initializeDialog returns, every
   * component getter has been reached through getMainPanel and getSelfProducedPanel.
   */
  public Vorrat()
  {
    initializeDialog();
  }

  /**
   * Lazily creates the read-only total for the round bale silage row (grid row 8, column 7). At 8
   * columns it is wider than the 5-column price and quantity inputs on the same row.
   */
  private IFIntegerField getTotalRoundBalesField()
  {
    if (totalRoundBalesField == null) {
      totalRoundBalesField = new IFIntegerField();
      totalRoundBalesField.setName("EBilanzBallen02");
      // Only the total fields turn off editing; the price and quantity fields keep the
      // JTextComponent default and stay editable.
      totalRoundBalesField.setEditable(false);
      totalRoundBalesField.setColumns(8);
      // The component name EBilanzBallen02 is reused by the whole maize, dry grass and straw
      // totals, so this model id is what identifies the round bale total.
      totalRoundBalesField.setModelId("F105.._TotRundballen");
      totalRoundBalesField.setUpdateMode(3);
    }
    return totalRoundBalesField;
  }

  /**
   * Read-only total for the fodder beet row, grid row 12. It follows the same pattern as the round
   * bale total: 8 columns and not editable.
   */
  private IFIntegerField getTotalFodderBeetField()
  {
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
   * Read-only total for the silage grass row, grid row 5, placed beside its price and quantity
   * inputs.
   */
  private IFIntegerField getTotalGrassField()
  {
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
   * Read-only total for the hay row, grid row 4, the first stock row under the headers.
   */
  private IFIntegerField getTotalHayField()
  {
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
   * Read-only total for the silage maize row, grid row 7.
   */
  private IFIntegerField getTotalMaizeField()
  {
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
   * Read-only total for the fodder grain row, grid row 13. Its name EBilanzWeitere102 is the only
   * total name here ending in 102.
   */
  private IFIntegerField getTotalFodderGrainField()
  {
    if (totalFodderGrainField == null) {
      totalFodderGrainField = new IFIntegerField();
      totalFodderGrainField.setName("EBilanzWeitere102");
      totalFodderGrainField.setEditable(false);
      totalFodderGrainField.setColumns(8);
      totalFodderGrainField.setModelId("F105.._TotFuttergetreide");
      totalFodderGrainField.setUpdateMode(3);
    }
    return totalFodderGrainField;
  }

  /**
   * Read-only total for the split firewood row, grid row 15. The name EBilanzWeitere202 is shared
   * with the seasoned firewood, free row and grand totals.
   */
  private IFIntegerField getTotalSplitFirewoodField()
  {
    if (totalSplitFirewoodField == null) {
      totalSplitFirewoodField = new IFIntegerField();
      totalSplitFirewoodField.setName("EBilanzWeitere202");
      totalSplitFirewoodField.setEditable(false);
      totalSplitFirewoodField.setColumns(8);
      totalSplitFirewoodField.setModelId("F105.._TotBrennholzSpaeten");
      totalSplitFirewoodField.setUpdateMode(3);
    }
    return totalSplitFirewoodField;
  }

  /**
   * Row label "Heu und Emd" for grid row 4, added at column 0 with a WEST anchor by
   * getSelfProducedPanel.
   */
  private JLabel getHeuEmdLabel()
  {
    if (heuEmdLabel == null) {
      heuEmdLabel = new JLabel();
      heuEmdLabel.setName("JLabel111");
      heuEmdLabel.setText("Heu und Emd");
    }
    return heuEmdLabel;
  }

  /**
   * Row label for grid row 5, the silage grass row.
   */
  private JLabel getSilageGrassLabel()
  {
    if (silageGrassLabel == null) {
      silageGrassLabel = new JLabel();
      silageGrassLabel.setName("JLabel121");
      silageGrassLabel.setText("Gras siliert");
    }
    return silageGrassLabel;
  }

  /**
   * Row label for grid row 8, the round bale silage row.
   */
  private JLabel getRoundBaleSilageLabel()
  {
    if (roundBaleSilageLabel == null) {
      roundBaleSilageLabel = new JLabel();
      roundBaleSilageLabel.setName("JLabel151");
      roundBaleSilageLabel.setText("Rundballen Grassilage");
    }
    return roundBaleSilageLabel;
  }

  /**
   * Row label for grid row 12. Its component name JLabel161 also appears on several inline labels
   * in getSelfProducedPanel and on taxValueLabel.
   */
  private JLabel getFodderBeetLabel()
  {
    if (fodderBeetLabel == null) {
      fodderBeetLabel = new JLabel();
      fodderBeetLabel.setName("JLabel161");
      fodderBeetLabel.setText("Futterr\u00fcben");
    }
    return fodderBeetLabel;
  }

  /**
   * Unit text for grid row 4. getHundredKgPerMPanel puts superscriptLabel1 right after it, so the
   * cell reads as kilograms per cubic metre.
   */
  private JLabel getHundredKgPerMLabel()
  {
    if (hundredKgPerMLabel == null) {
      hundredKgPerMLabel = new JLabel();
      hundredKgPerMLabel.setName("JLabel1911");
      hundredKgPerMLabel.setText("100 kg/m");
    }
    return hundredKgPerMLabel;
  }

  /**
   * "m" text for the silage grass unit cell; getMeterPanel1 pairs it with superscriptLabel2.
   */
  private JLabel getMeterLabel1()
  {
    if (meterLabel1 == null) {
      meterLabel1 = new JLabel();
      meterLabel1.setName("JLabel1941");
      meterLabel1.setText("m");
    }
    return meterLabel1;
  }

  /**
   * "m" text for the silage maize unit cell; getMeterPanel2 pairs it with superscriptLabel3.
   */
  private JLabel getMeterLabel2()
  {
    if (meterLabel2 == null) {
      meterLabel2 = new JLabel();
      meterLabel2.setName("JLabel1951");
      meterLabel2.setText("m");
    }
    return meterLabel2;
  }

  /**
   * Row label for grid row 7, the silage maize row.
   */
  private JLabel getSilageMaizeLabel()
  {
    if (silageMaizeLabel == null) {
      silageMaizeLabel = new JLabel();
      silageMaizeLabel.setName("JLabel211");
      silageMaizeLabel.setText("Mais siliert");
    }
    return silageMaizeLabel;
  }

  /**
   * The font is set explicitly to 8 point bold Arial. The smaller size, together with the
   * NORTHWEST anchor in the enclosing panel, lifts the "3" like an exponent beside the normal-size
   * unit text.
   */
  private JLabel getSuperscriptLabel1()
  {
    if (superscriptLabel1 == null) {
      superscriptLabel1 = new JLabel();
      superscriptLabel1.setName("JLabel2511");
      superscriptLabel1.setFont(new Font("Arial", Font.BOLD, 8));
      superscriptLabel1.setText("3");
    }
    return superscriptLabel1;
  }

  /**
   * Same small font and text as superscriptLabel1. A separate instance is needed because a Swing
   * component can have only one parent, and this one goes into meterPanel1.
   */
  private JLabel getSuperscriptLabel2()
  {
    if (superscriptLabel2 == null) {
      superscriptLabel2 = new JLabel();
      superscriptLabel2.setName("JLabel2541");
      superscriptLabel2.setFont(new Font("Arial", Font.BOLD, 8));
      superscriptLabel2.setText("3");
    }
    return superscriptLabel2;
  }

  /**
   * Third superscript instance, placed in meterPanel2 for the same one-parent reason.
   */
  private JLabel getSuperscriptLabel3()
  {
    if (superscriptLabel3 == null) {
      superscriptLabel3 = new JLabel();
      superscriptLabel3.setName("JLabel2551");
      superscriptLabel3.setFont(new Font("Arial", Font.BOLD, 8));
      superscriptLabel3.setText("3");
    }
    return superscriptLabel3;
  }

  /**
   * Header "Preis CHF" over the price column, grid column 3, row 0.
   */
  private JLabel getPriceChfLabel()
  {
    if (priceChfLabel == null) {
      priceChfLabel = new JLabel();
      priceChfLabel.setName("JLabel271");
      priceChfLabel.setText("Preis CHF");
    }
    return priceChfLabel;
  }

  /**
   * Header "Total CHF" over the totals column, grid column 7, row 0.
   */
  private JLabel getTotalChfLabel()
  {
    if (totalChfLabel == null) {
      totalChfLabel = new JLabel();
      totalChfLabel.setName("JLabel291");
      totalChfLabel.setText("Total CHF");
    }
    return totalChfLabel;
  }

  /**
   * Unit text "100 kg" for grid row 8, the round bale silage row.
   */
  private JLabel getHundredKgLabel()
  {
    if (hundredKgLabel == null) {
      hundredKgLabel = new JLabel();
      hundredKgLabel.setName("JLabel321");
      hundredKgLabel.setText("100 kg");
    }
    return hundredKgLabel;
  }

  /**
   * Builds the cubic-metre unit cell of grid row 5. The "m" label goes in column 1 and the
   * superscript in column 2 of the panel's own GridBagLayout. Column 0 holds nothing, and
   * GridBagLayout gives empty columns no width.
   */
  private JPanel getMeterPanel1()
  {
    if (meterPanel1 == null) {
      meterPanel1 = new JPanel();
      meterPanel1.setName("JPanel61");
      meterPanel1.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 2;
      gridBagConstraints1.gridy = 0;
      // Anchoring the digit to the top-left of its cell raises it toward the top of the taller "m"
      // text, and the 1-pixel left inset keeps it close to the letter.
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.insets = new Insets(0, 1, 0, 0);
      meterPanel1.add(getMeterLabel1(), gridBagConstraints);
      meterPanel1.add(getSuperscriptLabel2(), gridBagConstraints1);
    }
    return meterPanel1;
  }

  /**
   * Same two-label layout as getMeterPanel1, for the silage maize row (grid row 7), using
   * meterLabel2 and superscriptLabel3.
   */
  private JPanel getMeterPanel2()
  {
    if (meterPanel2 == null) {
      meterPanel2 = new JPanel();
      meterPanel2.setName("JPanel71");
      meterPanel2.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 2;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.insets = new Insets(0, 1, 0, 0);
      meterPanel2.add(getMeterLabel2(), gridBagConstraints);
      meterPanel2.add(getSuperscriptLabel3(), gridBagConstraints1);
    }
    return meterPanel2;
  }

  /**
   * Unit cell of grid row 4. It differs from the meter panels by an EAST anchor and a 4-pixel
   * right inset on the "100 kg/m" label, which leaves a small gap before the superscript.
   */
  private JPanel getHundredKgPerMPanel()
  {
    if (hundredKgPerMPanel == null) {
      hundredKgPerMPanel = new JPanel();
      hundredKgPerMPanel.setName("JPanel8");
      hundredKgPerMPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(0, 0, 0, 4);
      gridBagConstraints.gridy = 0;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 2;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.insets = new Insets(0, 1, 0, 0);
      hundredKgPerMPanel.add(getHundredKgPerMLabel(), gridBagConstraints);
      hundredKgPerMPanel.add(getSuperscriptLabel1(), gridBagConstraints1);
    }
    return hundredKgPerMPanel;
  }

  /**
   * Creates the stock grid once. Columns are: 0 row label or free description, 1 unit, 2 CHF
   * range, 3 price, 4 quantity and 7 total; columns 5 and 6 hold nothing and take no width. Rows
   * are: 0 headers, 4 to 16 fixed stock kinds, 17 a filler, 19 to 21 free rows and 22 the grand
   * total; unused row numbers collapse to zero height.
   */
  private JPanel getSelfProducedPanel()
  {
    if (selfProducedPanel == null) {
      // Constraints for free row 3 (grid row 21), mirroring rows 19 and 20. The unit cell in
      // column 1 is right-aligned without fill, and the other cells fill horizontally.
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11.gridy = 21;
      gridBagConstraints11.insets = new Insets(0, 8, 2, 0);
      gridBagConstraints11.gridx = 7;
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints6.gridy = 21;
      gridBagConstraints6.insets = new Insets(0, 8, 2, 2);
      gridBagConstraints6.gridx = 4;
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints5.gridy = 21;
      gridBagConstraints5.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints5.gridx = 3;
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints4.gridy = 21;
      gridBagConstraints4.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints4.gridx = 2;
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.fill = GridBagConstraints.NONE;
      gridBagConstraints3.gridy = 21;
      gridBagConstraints3.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints3.anchor = GridBagConstraints.EAST;
      gridBagConstraints3.gridx = 1;
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.gridy = 21;
      // In this grid weightx is set only on column-0 constraints. When the panel widens, the
      // description column therefore takes the extra space and the number columns keep their
      // preferred widths.
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints2.gridx = 0;
      // Row labels for grid rows 16, 15 and 13 are created here inside the one-time block. Because
      // the block runs only while selfProducedPanel is null, each label is made once.
      GridBagConstraints gridBagConstraints111111 = new GridBagConstraints();
      gridBagConstraints111111.gridx = 0;
      gridBagConstraints111111.anchor = GridBagConstraints.WEST;
      gridBagConstraints111111.gridy = 16;
      firewoodSeasonedSplitLabel = new JLabel();
      firewoodSeasonedSplitLabel.setName("JLabel161");
      firewoodSeasonedSplitLabel.setText("Brennholz, aufger\u00fcstet, gespalten");
      GridBagConstraints gridBagConstraints111112 = new GridBagConstraints();
      gridBagConstraints111112.gridx = 0;
      gridBagConstraints111112.anchor = GridBagConstraints.WEST;
      gridBagConstraints111112.gridy = 15;
      firewoodSplitLabel = new JLabel();
      firewoodSplitLabel.setName("JLabel161");
      firewoodSplitLabel.setText("Brennholz, in Sp\u00e4lten");
      GridBagConstraints gridBagConstraints111113 = new GridBagConstraints();
      gridBagConstraints111113.gridx = 0;
      gridBagConstraints111113.anchor = GridBagConstraints.WEST;
      gridBagConstraints111113.gridy = 13;
      fodderGrainLabel = new JLabel();
      fodderGrainLabel.setName("JLabel161");
      fodderGrainLabel.setText("Futtergetreide");
      // Grand total cell in grid row 22. The 8-pixel top inset separates it from the free rows and
      // matches the top inset of taxValueLabel in column 0.
      GridBagConstraints gridBagConstraints21111 = new GridBagConstraints();
      gridBagConstraints21111.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints21111.gridy = 22;
      gridBagConstraints21111.insets = new Insets(8, 8, 0, 0);
      gridBagConstraints21111.gridx = 7;
      // Free rows 1 and 2 (grid rows 19 and 20). Price is in column 3, quantity in column 4 and
      // total in column 7, each with 2 pixels below; the 8-pixel left inset on quantity and total
      // keeps a gap between the number columns.
      GridBagConstraints gridBagConstraints21110 = new GridBagConstraints();
      gridBagConstraints21110.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints21110.gridy = 20;
      gridBagConstraints21110.insets = new Insets(0, 8, 2, 0);
      gridBagConstraints21110.gridx = 7;
      GridBagConstraints gridBagConstraints2119 = new GridBagConstraints();
      gridBagConstraints2119.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2119.gridy = 19;
      gridBagConstraints2119.insets = new Insets(0, 8, 2, 0);
      gridBagConstraints2119.gridx = 7;
      GridBagConstraints gridBagConstraints2118 = new GridBagConstraints();
      gridBagConstraints2118.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2118.gridy = 20;
      gridBagConstraints2118.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints2118.gridx = 3;
      GridBagConstraints gridBagConstraints2117 = new GridBagConstraints();
      gridBagConstraints2117.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2117.gridy = 20;
      gridBagConstraints2117.insets = new Insets(0, 8, 2, 2);
      gridBagConstraints2117.gridx = 4;
      GridBagConstraints gridBagConstraints2116 = new GridBagConstraints();
      gridBagConstraints2116.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2116.gridy = 19;
      gridBagConstraints2116.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints2116.gridx = 3;
      GridBagConstraints gridBagConstraints2115 = new GridBagConstraints();
      gridBagConstraints2115.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2115.gridy = 19;
      gridBagConstraints2115.insets = new Insets(0, 8, 2, 2);
      gridBagConstraints2115.gridx = 4;
      // In columns 1 and 2 of the free rows, the unit text field keeps its preferred width and is
      // right-aligned like the static unit labels above it, while the CHF text field fills the
      // column.
      GridBagConstraints gridBagConstraints2114 = new GridBagConstraints();
      gridBagConstraints2114.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2114.gridy = 20;
      gridBagConstraints2114.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints2114.gridx = 2;
      GridBagConstraints gridBagConstraints2113 = new GridBagConstraints();
      gridBagConstraints2113.fill = GridBagConstraints.NONE;
      gridBagConstraints2113.gridy = 20;
      gridBagConstraints2113.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints2113.anchor = GridBagConstraints.EAST;
      gridBagConstraints2113.gridx = 1;
      GridBagConstraints gridBagConstraints2112 = new GridBagConstraints();
      gridBagConstraints2112.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2112.gridy = 19;
      gridBagConstraints2112.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints2112.gridx = 2;
      GridBagConstraints gridBagConstraints2111 = new GridBagConstraints();
      gridBagConstraints2111.fill = GridBagConstraints.NONE;
      gridBagConstraints2111.gridy = 19;
      gridBagConstraints2111.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints2111.anchor = GridBagConstraints.EAST;
      gridBagConstraints2111.gridx = 1;
      // Each range label is right-aligned in column 2 of its row with an 8-pixel gap on the right.
      // The rows are 16, 15, 13, 12, 11, 10, 9, 8, 7, 5 and 4, one for each of the eleven fixed
      // stock rows.
      GridBagConstraints gridBagConstraints1410 = new GridBagConstraints();
      gridBagConstraints1410.gridx = 2;
      gridBagConstraints1410.anchor = GridBagConstraints.EAST;
      gridBagConstraints1410.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints1410.gridy = 16;
      range90To110Label = new JLabel();
      range90To110Label.setName("JLabel1911");
      range90To110Label.setText("90 - 110");
      GridBagConstraints gridBagConstraints149 = new GridBagConstraints();
      gridBagConstraints149.gridx = 2;
      gridBagConstraints149.anchor = GridBagConstraints.EAST;
      gridBagConstraints149.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints149.gridy = 15;
      range50To70Label = new JLabel();
      range50To70Label.setName("JLabel1911");
      range50To70Label.setText("50 - 70");
      GridBagConstraints gridBagConstraints148 = new GridBagConstraints();
      gridBagConstraints148.gridx = 2;
      gridBagConstraints148.anchor = GridBagConstraints.EAST;
      gridBagConstraints148.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints148.gridy = 13;
      range28To38Label = new JLabel();
      range28To38Label.setName("JLabel1911");
      range28To38Label.setText("28 - 38");
      GridBagConstraints gridBagConstraints1411 = new GridBagConstraints();
      gridBagConstraints1411.gridx = 2;
      gridBagConstraints1411.anchor = GridBagConstraints.EAST;
      gridBagConstraints1411.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints1411.gridy = 12;
      range6To8Label = new JLabel();
      range6To8Label.setName("JLabel1911");
      range6To8Label.setText("6 - 8");
      GridBagConstraints gridBagConstraints143 = new GridBagConstraints();
      gridBagConstraints143.gridx = 2;
      gridBagConstraints143.anchor = GridBagConstraints.EAST;
      gridBagConstraints143.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints143.gridy = 11;
      range8To10Label = new JLabel();
      range8To10Label.setName("JLabel1911");
      range8To10Label.setText("8 - 10");
      GridBagConstraints gridBagConstraints142 = new GridBagConstraints();
      gridBagConstraints142.gridx = 2;
      gridBagConstraints142.anchor = GridBagConstraints.EAST;
      gridBagConstraints142.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints142.gridy = 10;
      range37To41Label = new JLabel();
      range37To41Label.setName("JLabel1911");
      range37To41Label.setText("37 - 41");
      GridBagConstraints gridBagConstraints141 = new GridBagConstraints();
      gridBagConstraints141.gridx = 2;
      gridBagConstraints141.anchor = GridBagConstraints.EAST;
      gridBagConstraints141.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints141.gridy = 9;
      range40To44Label = new JLabel();
      range40To44Label.setName("JLabel1911");
      range40To44Label.setText("40 - 44");
      GridBagConstraints gridBagConstraints147 = new GridBagConstraints();
      gridBagConstraints147.gridx = 2;
      gridBagConstraints147.anchor = GridBagConstraints.EAST;
      gridBagConstraints147.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints147.gridy = 8;
      range8To10AltLabel = new JLabel();
      range8To10AltLabel.setName("JLabel1911");
      range8To10AltLabel.setText("8 - 10");
      GridBagConstraints gridBagConstraints146 = new GridBagConstraints();
      gridBagConstraints146.gridx = 2;
      gridBagConstraints146.anchor = GridBagConstraints.EAST;
      gridBagConstraints146.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints146.gridy = 7;
      range56To63Label = new JLabel();
      range56To63Label.setName("JLabel1911");
      range56To63Label.setText("56 - 63");
      GridBagConstraints gridBagConstraints145 = new GridBagConstraints();
      gridBagConstraints145.gridx = 2;
      gridBagConstraints145.anchor = GridBagConstraints.EAST;
      gridBagConstraints145.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints145.gridy = 5;
      range62To71Label = new JLabel();
      range62To71Label.setName("JLabel1911");
      range62To71Label.setText("62 - 71");
      GridBagConstraints gridBagConstraints144 = new GridBagConstraints();
      gridBagConstraints144.gridx = 2;
      gridBagConstraints144.anchor = GridBagConstraints.EAST;
      gridBagConstraints144.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints144.gridy = 4;
      range20To29Label = new JLabel();
      range20To29Label.setName("JLabel1911");
      range20To29Label.setText("20 - 29");
      // Straw row, grid row 11. Total is in column 7, quantity in 4, price in 3, the "100 kg" unit
      // right-aligned in 1, and the row label in 0.
      GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
      gridBagConstraints131.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints131.gridy = 11;
      gridBagConstraints131.insets = new Insets(0, 8, 2, 0);
      gridBagConstraints131.gridx = 7;
      GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
      gridBagConstraints34.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints34.gridy = 11;
      gridBagConstraints34.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints34.gridx = 3;
      GridBagConstraints gridBagConstraints231 = new GridBagConstraints();
      gridBagConstraints231.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints231.gridy = 11;
      gridBagConstraints231.insets = new Insets(0, 8, 2, 2);
      gridBagConstraints231.gridx = 4;
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridx = 1;
      gridBagConstraints17.anchor = GridBagConstraints.EAST;
      gridBagConstraints17.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints17.gridy = 11;
      hundredKgStrawLabel = new JLabel();
      hundredKgStrawLabel.setName("JLabel321");
      hundredKgStrawLabel.setText("100 kg");
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.fill = GridBagConstraints.NONE;
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.gridy = 11;
      strawBalesLabel = new JLabel();
      strawBalesLabel.setName("JLabel161");
      strawBalesLabel.setText("Stroh in Ballen");
      // Dry grass row, grid row 10, laid out with the same columns and insets as the straw row.
      GridBagConstraints gridBagConstraints161 = new GridBagConstraints();
      gridBagConstraints161.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints161.gridy = 10;
      gridBagConstraints161.insets = new Insets(0, 8, 2, 0);
      gridBagConstraints161.gridx = 7;
      GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
      gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints29.gridy = 10;
      gridBagConstraints29.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints29.gridx = 3;
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints18.gridy = 10;
      gridBagConstraints18.insets = new Insets(0, 8, 2, 2);
      gridBagConstraints18.gridx = 4;
      GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
      gridBagConstraints33.gridx = 1;
      gridBagConstraints33.anchor = GridBagConstraints.EAST;
      gridBagConstraints33.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints33.gridy = 10;
      hundredKgDryGrassLabel = new JLabel();
      hundredKgDryGrassLabel.setName("JLabel321");
      hundredKgDryGrassLabel.setText("100 kg");
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.gridx = 0;
      gridBagConstraints26.fill = GridBagConstraints.NONE;
      gridBagConstraints26.anchor = GridBagConstraints.WEST;
      gridBagConstraints26.gridy = 10;
      dryGrassLabel = new JLabel();
      dryGrassLabel.setName("JLabel161");
      dryGrassLabel.setText("Trockengras");
      // Whole maize pellets row, grid row 9, again with the same column and inset pattern.
      GridBagConstraints gridBagConstraints151 = new GridBagConstraints();
      gridBagConstraints151.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints151.gridy = 9;
      gridBagConstraints151.insets = new Insets(0, 8, 2, 0);
      gridBagConstraints151.gridx = 7;
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints13.gridy = 9;
      gridBagConstraints13.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints13.gridx = 3;
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints12.gridy = 9;
      gridBagConstraints12.insets = new Insets(0, 8, 2, 2);
      gridBagConstraints12.gridx = 4;
      GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
      gridBagConstraints28.gridx = 1;
      gridBagConstraints28.anchor = GridBagConstraints.EAST;
      gridBagConstraints28.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints28.gridy = 9;
      hundredKgPelletsLabel = new JLabel();
      hundredKgPelletsLabel.setName("JLabel321");
      hundredKgPelletsLabel.setText("100 kg");
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 0;
      gridBagConstraints16.fill = GridBagConstraints.NONE;
      gridBagConstraints16.anchor = GridBagConstraints.WEST;
      gridBagConstraints16.gridy = 9;
      wholeMaizePelletsLabel = new JLabel();
      wholeMaizePelletsLabel.setName("JLabel161");
      wholeMaizePelletsLabel.setText("Vollmaispflanzenpellets");
      // Column 1 cells: grid row 16 receives the cubic-metre unit panel and grid row 17 the empty
      // filler panel.
      GridBagConstraints gridBagConstraints131122 = new GridBagConstraints();
      gridBagConstraints131122.gridx = 1;
      gridBagConstraints131122.anchor = GridBagConstraints.EAST;
      gridBagConstraints131122.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints131122.gridy = 16;
      GridBagConstraints gridBagConstraints12211121 = new GridBagConstraints();
      gridBagConstraints12211121.gridx = 1;
      gridBagConstraints12211121.anchor = GridBagConstraints.EAST;
      gridBagConstraints12211121.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints12211121.gridy = 17;
      // Column-0 constraints for the labels of grid rows 4, 5 and 8. Row labels are anchored WEST
      // without fill, so their text stays left-aligned.
      GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
      gridBagConstraints53.anchor = GridBagConstraints.WEST;
      gridBagConstraints53.gridx = 0;
      gridBagConstraints53.gridy = 4;
      gridBagConstraints53.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
      gridBagConstraints52.anchor = GridBagConstraints.WEST;
      gridBagConstraints52.gridx = 0;
      gridBagConstraints52.gridy = 5;
      gridBagConstraints52.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
      gridBagConstraints51.anchor = GridBagConstraints.WEST;
      gridBagConstraints51.gridx = 0;
      gridBagConstraints51.gridy = 8;
      gridBagConstraints51.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
      gridBagConstraints50.gridx = 0;
      gridBagConstraints50.anchor = GridBagConstraints.WEST;
      gridBagConstraints50.insets = new Insets(8, 0, 0, 0);
      gridBagConstraints50.gridy = 22;
      // The free description fields of rows 19 and 20 fill horizontally with weightx 1.0, so they
      // take whatever width column 0 gains.
      GridBagConstraints gridBagConstraints3122 = new GridBagConstraints();
      gridBagConstraints3122.anchor = GridBagConstraints.WEST;
      gridBagConstraints3122.gridx = 0;
      gridBagConstraints3122.gridy = 20;
      gridBagConstraints3122.weightx = 1.0;
      gridBagConstraints3122.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints3122.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints gridBagConstraints312 = new GridBagConstraints();
      gridBagConstraints312.anchor = GridBagConstraints.WEST;
      gridBagConstraints312.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints312.gridx = 0;
      gridBagConstraints312.gridy = 19;
      gridBagConstraints312.weightx = 1.0;
      gridBagConstraints312.fill = GridBagConstraints.HORIZONTAL;
      GridBagConstraints gridBagConstraints311 = new GridBagConstraints();
      gridBagConstraints311.fill = GridBagConstraints.BOTH;
      gridBagConstraints311.gridy = 17;
      gridBagConstraints311.weightx = 1.0D;
      gridBagConstraints311.weighty = 1.0D;
      gridBagConstraints311.gridx = 0;
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.fill = GridBagConstraints.BOTH;
      gridBagConstraints31.gridy = 16;
      gridBagConstraints31.weightx = 1.0D;
      gridBagConstraints31.weighty = 1.0D;
      gridBagConstraints31.gridx = 0;
      GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
      gridBagConstraints30.fill = GridBagConstraints.BOTH;
      gridBagConstraints30.gridy = 15;
      gridBagConstraints30.weightx = 1.0D;
      gridBagConstraints30.weighty = 1.0D;
      gridBagConstraints30.gridx = 0;
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.fill = GridBagConstraints.BOTH;
      gridBagConstraints25.gridy = 13;
      gridBagConstraints25.weightx = 1.0D;
      gridBagConstraints25.weighty = 1.0D;
      gridBagConstraints25.gridx = 0;
      // Column-0 label positions for grid row 12 (fodder beet) and grid row 7 (silage maize).
      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.anchor = GridBagConstraints.WEST;
      gridBagConstraints24.gridx = 0;
      gridBagConstraints24.gridy = 12;
      gridBagConstraints24.fill = GridBagConstraints.NONE;
      GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      gridBagConstraints23.anchor = GridBagConstraints.WEST;
      gridBagConstraints23.gridx = 0;
      gridBagConstraints23.gridy = 7;
      gridBagConstraints23.fill = GridBagConstraints.NONE;
      // Seasoned split firewood, grid row 16. Total, price and quantity use the same insets as the
      // other stock rows.
      GridBagConstraints gridBagConstraints11111 = new GridBagConstraints();
      gridBagConstraints11111.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11111.gridy = 16;
      gridBagConstraints11111.insets = new Insets(0, 8, 2, 0);
      gridBagConstraints11111.gridx = 7;
      GridBagConstraints gridBagConstraints11112 = new GridBagConstraints();
      gridBagConstraints11112.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11112.gridy = 16;
      gridBagConstraints11112.insets = new Insets(0, 0, 2, 2);
      gridBagConstraints11112.gridx = 3;
      GridBagConstraints gridBagConstraints11113 = new GridBagConstraints();
      gridBagConstraints11113.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11113.gridy = 16;
      gridBagConstraints11113.insets = new Insets(0, 8, 2, 2);
      gridBagConstraints11113.gridx = 4;
      // Unit labels for grid rows 15, 13 and 12, right-aligned in column 1 with an 8-pixel gap
      // before the CHF range column.
      GridBagConstraints gridBagConstraints12211 = new GridBagConstraints();
      gridBagConstraints12211.gridx = 1;
      gridBagConstraints12211.anchor = GridBagConstraints.EAST;
      gridBagConstraints12211.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints12211.gridy = 15;
      cordLabel = new JLabel();
      cordLabel.setName("JLabel321");
      cordLabel.setText("Ster");
      GridBagConstraints gridBagConstraints1221 = new GridBagConstraints();
      gridBagConstraints1221.gridx = 1;
      gridBagConstraints1221.anchor = GridBagConstraints.EAST;
      gridBagConstraints1221.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints1221.gridy = 13;
      hundredKgGrainLabel = new JLabel();
      hundredKgGrainLabel.setName("JLabel321");
      hundredKgGrainLabel.setText("100 kg");
      GridBagConstraints gridBagConstraints122 = new GridBagConstraints();
      gridBagConstraints122.gridx = 1;
      gridBagConstraints122.anchor = GridBagConstraints.EAST;
      gridBagConstraints122.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints122.gridy = 12;
      hundredKgOtherLabel = new JLabel();
      hundredKgOtherLabel.setName("JLabel321");
      hundredKgOtherLabel.setText("100 kg");
      // Header cells in row 0. The unit and CHF headers are right-aligned over columns 1 and 2,
      // above the right-aligned unit and range labels.
      GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
      gridBagConstraints121.gridx = 2;
      gridBagConstraints121.anchor = GridBagConstraints.EAST;
      gridBagConstraints121.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints121.gridy = 0;
      chfLabel = new JLabel();
      chfLabel.setName("MengeLabel1_02");
      chfLabel.setText("CHF");
      GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
      gridBagConstraints111.gridx = 1;
      gridBagConstraints111.anchor = GridBagConstraints.EAST;
      gridBagConstraints111.insets = new Insets(0, 0, 2, 8);
      gridBagConstraints111.gridy = 0;
      unitLabel = new JLabel();
      unitLabel.setName("MengeLabel1_02");
      unitLabel.setText("Einheit");
      // The GridBagLayout is installed before the first add. Components added to a JPanel's
      // default FlowLayout would have their constraints ignored.
      selfProducedPanel = new JPanel();
      selfProducedPanel.setName("JPanelSelbstEigen02");
      selfProducedPanel.setLayout(new GridBagLayout());
      // Quantity cells in column 4 for grid rows 15, 13, 12, 8, 7, 5 and 4. The 8-pixel left inset
      // separates them from the price column.
      GridBagConstraints gridBagConstraints1132 = new GridBagConstraints();
      gridBagConstraints1132.gridx = 4;
      gridBagConstraints1132.gridy = 15;
      gridBagConstraints1132.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1132.insets = new Insets(0, 8, 2, 2);
      GridBagConstraints gridBagConstraints11321 = new GridBagConstraints();
      gridBagConstraints11321.gridx = 4;
      gridBagConstraints11321.gridy = 13;
      gridBagConstraints11321.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11321.insets = new Insets(0, 8, 2, 2);
      GridBagConstraints gridBagConstraints11322 = new GridBagConstraints();
      gridBagConstraints11322.gridx = 4;
      gridBagConstraints11322.gridy = 12;
      gridBagConstraints11322.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11322.insets = new Insets(0, 8, 2, 2);
      GridBagConstraints gridBagConstraints11323 = new GridBagConstraints();
      gridBagConstraints11323.gridx = 4;
      gridBagConstraints11323.gridy = 8;
      gridBagConstraints11323.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11323.insets = new Insets(0, 8, 2, 2);
      GridBagConstraints gridBagConstraints11324 = new GridBagConstraints();
      gridBagConstraints11324.gridx = 4;
      gridBagConstraints11324.gridy = 7;
      gridBagConstraints11324.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11324.insets = new Insets(0, 8, 2, 2);
      GridBagConstraints gridBagConstraints11325 = new GridBagConstraints();
      gridBagConstraints11325.gridx = 4;
      gridBagConstraints11325.gridy = 5;
      gridBagConstraints11325.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11325.insets = new Insets(0, 8, 2, 2);
      GridBagConstraints gridBagConstraints11326 = new GridBagConstraints();
      gridBagConstraints11326.gridx = 4;
      gridBagConstraints11326.gridy = 4;
      gridBagConstraints11326.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11326.insets = new Insets(0, 8, 2, 2);
      // The quantity header fills its cell vertically and has no bottom fill on the sides, unlike
      // the row inputs, which fill horizontally.
      GridBagConstraints gridBagConstraints11327 = new GridBagConstraints();
      gridBagConstraints11327.gridx = 4;
      gridBagConstraints11327.gridy = 0;
      gridBagConstraints11327.gridheight = 1;
      gridBagConstraints11327.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints11327.insets = new Insets(0, 8, 2, 0);
      // Unit panel cells in column 1 for grid rows 4, 5, 7 and 8, right-aligned like the plain
      // unit labels.
      GridBagConstraints gridBagConstraints11328 = new GridBagConstraints();
      gridBagConstraints11328.gridx = 1;
      gridBagConstraints11328.gridy = 4;
      gridBagConstraints11328.anchor = GridBagConstraints.EAST;
      gridBagConstraints11328.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints gridBagConstraints11329 = new GridBagConstraints();
      gridBagConstraints11329.gridx = 1;
      gridBagConstraints11329.gridy = 5;
      gridBagConstraints11329.anchor = GridBagConstraints.EAST;
      gridBagConstraints11329.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints gridBagConstraints113210 = new GridBagConstraints();
      gridBagConstraints113210.gridx = 1;
      gridBagConstraints113210.gridy = 7;
      gridBagConstraints113210.anchor = GridBagConstraints.EAST;
      gridBagConstraints113210.insets = new Insets(0, 0, 0, 8);
      GridBagConstraints gridBagConstraints113211 = new GridBagConstraints();
      gridBagConstraints113211.gridx = 1;
      gridBagConstraints113211.gridy = 8;
      gridBagConstraints113211.anchor = GridBagConstraints.EAST;
      gridBagConstraints113211.insets = new Insets(0, 0, 0, 8);
      // Price header and price cells in column 3 for grid rows 4, 5, 7 and 8. The header has no
      // fill, so it keeps its text width.
      GridBagConstraints gridBagConstraints113212 = new GridBagConstraints();
      gridBagConstraints113212.gridx = 3;
      gridBagConstraints113212.gridy = 0;
      gridBagConstraints113212.insets = new Insets(0, 0, 2, 2);
      GridBagConstraints gridBagConstraints113213 = new GridBagConstraints();
      gridBagConstraints113213.gridx = 3;
      gridBagConstraints113213.gridy = 4;
      gridBagConstraints113213.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints113213.insets = new Insets(0, 0, 2, 2);
      GridBagConstraints gridBagConstraints113214 = new GridBagConstraints();
      gridBagConstraints113214.gridx = 3;
      gridBagConstraints113214.gridy = 5;
      gridBagConstraints113214.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints113214.insets = new Insets(0, 0, 2, 2);
      GridBagConstraints gridBagConstraints113215 = new GridBagConstraints();
      gridBagConstraints113215.gridx = 3;
      gridBagConstraints113215.gridy = 7;
      gridBagConstraints113215.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints113215.insets = new Insets(0, 0, 2, 2);
      GridBagConstraints gridBagConstraints113216 = new GridBagConstraints();
      gridBagConstraints113216.gridx = 3;
      gridBagConstraints113216.gridy = 8;
      gridBagConstraints113216.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints113216.insets = new Insets(0, 0, 2, 2);

      // Position comes only from each component's explicit gridx and gridy, not from the order of
      // these add calls.
      selfProducedPanel.add(getSplitFirewoodQuantityField(), gridBagConstraints1132);
      selfProducedPanel.add(getFodderGrainQuantityField(), gridBagConstraints11321);
      selfProducedPanel.add(getFodderBeetQuantityField(), gridBagConstraints11322);
      selfProducedPanel.add(getRoundBalesQuantityField(), gridBagConstraints11323);
      selfProducedPanel.add(getMaizeQuantityField(), gridBagConstraints11324);
      selfProducedPanel.add(getGrassQuantityField(), gridBagConstraints11325);
      selfProducedPanel.add(getHayQuantityField(), gridBagConstraints11326);
      // The quantity header goes into column 4 of row 0, above the quantity inputs.
      selfProducedPanel.add(getQuantityLabel(), gridBagConstraints11327);
      selfProducedPanel.add(getHundredKgPerMPanel(), gridBagConstraints11328);
      selfProducedPanel.add(getMeterPanel1(), gridBagConstraints11329);
      selfProducedPanel.add(getMeterPanel2(), gridBagConstraints113210);
      selfProducedPanel.add(getHundredKgLabel(), gridBagConstraints113211);

      // Price cells in column 3 for grid rows 12, 13 and 15, followed by the Total CHF header
      // position in column 7 of row 0.
      GridBagConstraints gridBagConstraints1132121 = new GridBagConstraints();
      gridBagConstraints1132121.gridx = 3;
      gridBagConstraints1132121.gridy = 12;
      gridBagConstraints1132121.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1132121.insets = new Insets(0, 0, 2, 2);
      GridBagConstraints gridBagConstraints1132122 = new GridBagConstraints();
      gridBagConstraints1132122.gridx = 3;
      gridBagConstraints1132122.gridy = 13;
      gridBagConstraints1132122.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1132122.insets = new Insets(0, 0, 2, 2);
      GridBagConstraints gridBagConstraints1132123 = new GridBagConstraints();
      gridBagConstraints1132123.gridx = 3;
      gridBagConstraints1132123.gridy = 15;
      gridBagConstraints1132123.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1132123.insets = new Insets(0, 0, 2, 2);
      GridBagConstraints gridBagConstraints123 = new GridBagConstraints();
      gridBagConstraints123.gridx = 7;
      gridBagConstraints123.insets = new Insets(0, 0, 2, 0);
      gridBagConstraints123.gridy = 0;
      selfProducedPanel.add(getPriceChfLabel(), gridBagConstraints113212);
      selfProducedPanel.add(getHayPriceField(), gridBagConstraints113213);

      // Total cells in column 7 for grid rows 4, 5, 7 and 8. They have an 8-pixel left inset and
      // no right inset, so the totals reach the right edge of the grid.
      GridBagConstraints gridBagConstraints116 = new GridBagConstraints();
      gridBagConstraints116.gridx = 7;
      gridBagConstraints116.gridy = 4;
      gridBagConstraints116.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints116.insets = new Insets(0, 8, 2, 0);
      GridBagConstraints gridBagConstraints118 = new GridBagConstraints();
      gridBagConstraints118.gridx = 7;
      gridBagConstraints118.gridy = 5;
      gridBagConstraints118.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints118.insets = new Insets(0, 8, 2, 0);
      GridBagConstraints gridBagConstraints120 = new GridBagConstraints();
      gridBagConstraints120.gridx = 7;
      gridBagConstraints120.gridy = 7;
      gridBagConstraints120.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints120.insets = new Insets(0, 8, 2, 0);
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridx = 7;
      gridBagConstraints22.gridy = 8;
      gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints22.insets = new Insets(0, 8, 2, 0);
      selfProducedPanel.add(getGrassPriceField(), gridBagConstraints113214);
      selfProducedPanel.add(getMaizePriceField(), gridBagConstraints113215);
      selfProducedPanel.add(getRoundBalesPriceField(), gridBagConstraints113216);
      selfProducedPanel.add(getFodderBeetPriceField(), gridBagConstraints1132121);
      // Total cell for fodder beet (grid row 12). It is declared between the add calls; only its
      // values matter, not where it is declared.
      GridBagConstraints gridBagConstraints117 = new GridBagConstraints();
      gridBagConstraints117.gridx = 7;
      gridBagConstraints117.gridy = 12;
      gridBagConstraints117.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints117.insets = new Insets(0, 8, 2, 0);
      selfProducedPanel.add(getFodderGrainPriceField(), gridBagConstraints1132122);
      // Total cells for fodder grain (grid row 13) and split firewood (grid row 15).
      GridBagConstraints gridBagConstraints119 = new GridBagConstraints();
      gridBagConstraints119.gridx = 7;
      gridBagConstraints119.gridy = 13;
      gridBagConstraints119.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints119.insets = new Insets(0, 8, 2, 0);
      GridBagConstraints gridBagConstraints1191 = new GridBagConstraints();
      gridBagConstraints1191.gridx = 7;
      gridBagConstraints1191.gridy = 15;
      gridBagConstraints1191.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1191.insets = new Insets(0, 8, 2, 0);
      selfProducedPanel.add(getSplitFirewoodPriceField(), gridBagConstraints1132123);
      selfProducedPanel.add(getTotalChfLabel(), gridBagConstraints123);
      selfProducedPanel.add(getTotalHayField(), gridBagConstraints116);
      selfProducedPanel.add(getTotalGrassField(), gridBagConstraints118);
      selfProducedPanel.add(getTotalMaizeField(), gridBagConstraints120);
      selfProducedPanel.add(getTotalRoundBalesField(), gridBagConstraints22);
      selfProducedPanel.add(getTotalFodderBeetField(), gridBagConstraints117);
      selfProducedPanel.add(getTotalFodderGrainField(), gridBagConstraints119);
      selfProducedPanel.add(getTotalSplitFirewoodField(), gridBagConstraints1191);
      // These labels are created earlier in this same block, so they are used directly instead of
      // through getters.
      selfProducedPanel.add(unitLabel, gridBagConstraints111);
      selfProducedPanel.add(chfLabel, gridBagConstraints121);
      selfProducedPanel.add(hundredKgOtherLabel, gridBagConstraints122);
      selfProducedPanel.add(hundredKgGrainLabel, gridBagConstraints1221);
      selfProducedPanel.add(cordLabel, gridBagConstraints12211);
      // Seasoned split firewood inputs and total for grid row 16.
      selfProducedPanel.add(getFirewoodQuantityField(), gridBagConstraints11113);
      selfProducedPanel.add(getFirewoodPriceField(), gridBagConstraints11112);
      selfProducedPanel.add(getTotalFirewoodField(), gridBagConstraints11111);
      selfProducedPanel.add(getSilageMaizeLabel(), gridBagConstraints23);
      selfProducedPanel.add(getFodderBeetLabel(), gridBagConstraints24);
      selfProducedPanel.add(getOtherDescription1Field(), gridBagConstraints312);
      selfProducedPanel.add(getOtherDescription2Field(), gridBagConstraints3122);
      // taxValueLabel is created in getMainPanel before that method calls this one. If this method
      // ran first, add would be handed a null component.
      selfProducedPanel.add(taxValueLabel, gridBagConstraints50);
      selfProducedPanel.add(getRoundBaleSilageLabel(), gridBagConstraints51);
      selfProducedPanel.add(getSilageGrassLabel(), gridBagConstraints52);
      selfProducedPanel.add(getHeuEmdLabel(), gridBagConstraints53);
      // The filler and the cubic-metre unit panel occupy column 1 of grid rows 17 and 16.
      selfProducedPanel.add(getEmptyPanel(), gridBagConstraints12211121);
      selfProducedPanel.add(getMeterSuperscriptPanel(), gridBagConstraints131122);
      // Whole maize pellets (grid row 9), dry grass (grid row 10) and straw (grid row 11): for
      // each row, the label, unit, quantity, price and total are added in turn.
      selfProducedPanel.add(wholeMaizePelletsLabel, gridBagConstraints16);
      selfProducedPanel.add(hundredKgPelletsLabel, gridBagConstraints28);
      selfProducedPanel.add(getWholeMaizeQuantityField(), gridBagConstraints12);
      selfProducedPanel.add(getWholeMaizePriceField(), gridBagConstraints13);
      selfProducedPanel.add(getTotalWholeMaizeField(), gridBagConstraints151);
      selfProducedPanel.add(dryGrassLabel, gridBagConstraints26);
      selfProducedPanel.add(hundredKgDryGrassLabel, gridBagConstraints33);
      selfProducedPanel.add(getDryGrassQuantityField(), gridBagConstraints18);
      selfProducedPanel.add(getDryGrassPriceField(), gridBagConstraints29);
      selfProducedPanel.add(getTotalDryGrassField(), gridBagConstraints161);
      selfProducedPanel.add(strawBalesLabel, gridBagConstraints7);
      selfProducedPanel.add(hundredKgStrawLabel, gridBagConstraints17);
      selfProducedPanel.add(getStrawQuantityField(), gridBagConstraints231);
      selfProducedPanel.add(getStrawPriceField(), gridBagConstraints34);
      selfProducedPanel.add(getTotalStrawField(), gridBagConstraints131);
      // Range texts go into column 2 of every fixed stock row. They are placed according to the
      // constraints built above, not according to their field names.
      selfProducedPanel.add(range20To29Label, gridBagConstraints144);
      selfProducedPanel.add(range62To71Label, gridBagConstraints145);
      selfProducedPanel.add(range56To63Label, gridBagConstraints146);
      selfProducedPanel.add(range8To10AltLabel, gridBagConstraints147);
      selfProducedPanel.add(range40To44Label, gridBagConstraints141);
      selfProducedPanel.add(range37To41Label, gridBagConstraints142);
      selfProducedPanel.add(range8To10Label, gridBagConstraints143);
      selfProducedPanel.add(range6To8Label, gridBagConstraints1411);
      selfProducedPanel.add(range28To38Label, gridBagConstraints148);
      selfProducedPanel.add(range50To70Label, gridBagConstraints149);
      selfProducedPanel.add(range90To110Label, gridBagConstraints1410);
      // Unit, CHF, quantity, price and total for free rows 1 and 2 (grid rows 19 and 20), then the
      // grand total in row 22.
      selfProducedPanel.add(getOtherUnit1Field(), gridBagConstraints2111);
      selfProducedPanel.add(getOtherChf1Field(), gridBagConstraints2112);
      selfProducedPanel.add(getOtherUnit2Field(), gridBagConstraints2113);
      selfProducedPanel.add(getOtherChf2Field(), gridBagConstraints2114);
      selfProducedPanel.add(getOtherQuantity1Field(), gridBagConstraints2115);
      selfProducedPanel.add(getOtherPrice1Field(), gridBagConstraints2116);
      selfProducedPanel.add(getOtherQuantity2Field(), gridBagConstraints2117);
      selfProducedPanel.add(getOtherPrice2Field(), gridBagConstraints2118);
      selfProducedPanel.add(getTotalOther1Field(), gridBagConstraints2119);
      selfProducedPanel.add(getTotalOther2Field(), gridBagConstraints21110);
      selfProducedPanel.add(getTotalTaxValueField(), gridBagConstraints21111);
      // Inline row labels for fodder grain, split firewood and seasoned split firewood.
      selfProducedPanel.add(fodderGrainLabel, gridBagConstraints111113);
      selfProducedPanel.add(firewoodSplitLabel, gridBagConstraints111112);
      selfProducedPanel.add(firewoodSeasonedSplitLabel, gridBagConstraints111111);
      // Free row 3 (grid row 21). Price takes gridBagConstraints5 in column 3 and quantity takes
      // gridBagConstraints6 in column 4.
      selfProducedPanel.add(getOtherDescription3Field(), gridBagConstraints2);
      selfProducedPanel.add(getOtherUnit3Field(), gridBagConstraints3);
      selfProducedPanel.add(getOtherChf3Field(), gridBagConstraints4);
      selfProducedPanel.add(getOtherPrice3Field(), gridBagConstraints5);
      selfProducedPanel.add(getOtherQuantity3Field(), gridBagConstraints6);
      selfProducedPanel.add(getTotalOther3Field(), gridBagConstraints11);
    }
    return selfProducedPanel;
  }

  /**
   * Quantity input for round bale silage (grid row 8). Its component name MBallen02 is also used
   * by the whole maize, dry grass and straw quantity fields.
   */
  private IFIntegerField getRoundBalesQuantityField()
  {
    if (roundBalesQuantityField == null) {
      roundBalesQuantityField = new IFIntegerField();
      roundBalesQuantityField.setName("MBallen02");
      roundBalesQuantityField.setUpdateMode(3);
      roundBalesQuantityField.setModelId("F105.._MengeRundballen");
      roundBalesQuantityField.setColumns(5);
    }
    return roundBalesQuantityField;
  }

  /**
   * Header "Menge" over the quantity column. It shares the component name MengeLabel1_02 with
   * unitLabel and chfLabel.
   */
  private JLabel getQuantityLabel()
  {
    if (quantityLabel == null) {
      quantityLabel = new JLabel();
      quantityLabel.setName("MengeLabel1_02");
      quantityLabel.setText("Menge");
    }
    return quantityLabel;
  }

  /**
   * Quantity input for the fodder beet row, grid row 12, five columns wide like the other quantity
   * inputs.
   */
  private IFIntegerField getFodderBeetQuantityField()
  {
    if (fodderBeetQuantityField == null) {
      fodderBeetQuantityField = new IFIntegerField();
      fodderBeetQuantityField.setName("MFutter02");
      fodderBeetQuantityField.setUpdateMode(3);
      fodderBeetQuantityField.setModelId("F105.._MengeFutterrueben");
      fodderBeetQuantityField.setColumns(5);
    }
    return fodderBeetQuantityField;
  }

  /**
   * Quantity input for the silage grass row, grid row 5.
   */
  private IFIntegerField getGrassQuantityField()
  {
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
   * Quantity input for the hay row, grid row 4.
   */
  private IFIntegerField getHayQuantityField()
  {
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
   * Quantity input for the silage maize row, grid row 7.
   */
  private IFIntegerField getMaizeQuantityField()
  {
    if (maizeQuantityField == null) {
      maizeQuantityField = new IFIntegerField();
      maizeQuantityField.setName("MMais02");
      maizeQuantityField.setUpdateMode(3);
      maizeQuantityField.setModelId("F105.._MengeMais");
      maizeQuantityField.setColumns(5);
    }
    return maizeQuantityField;
  }

  /**
   * Quantity input for the fodder grain row, grid row 13.
   */
  private IFIntegerField getFodderGrainQuantityField()
  {
    if (fodderGrainQuantityField == null) {
      fodderGrainQuantityField = new IFIntegerField();
      fodderGrainQuantityField.setName("MWeiter102");
      fodderGrainQuantityField.setUpdateMode(3);
      fodderGrainQuantityField.setModelId("F105.._MengeFuttergetreide");
      fodderGrainQuantityField.setColumns(5);
    }
    return fodderGrainQuantityField;
  }

  /**
   * Quantity input for the split firewood row, grid row 15. Its name MWeiter202 is shared with the
   * seasoned firewood quantity field and with several free-row fields.
   */
  private IFIntegerField getSplitFirewoodQuantityField()
  {
    if (splitFirewoodQuantityField == null) {
      splitFirewoodQuantityField = new IFIntegerField();
      splitFirewoodQuantityField.setName("MWeiter202");
      splitFirewoodQuantityField.setUpdateMode(3);
      splitFirewoodQuantityField.setModelId("F105.._MengeBrennholzSpaeten");
      splitFirewoodQuantityField.setColumns(5);
    }
    return splitFirewoodQuantityField;
  }

  /**
   * Price input for round bale silage (grid row 8). Its name PBallen02 is also used by the whole
   * maize, dry grass and straw price fields.
   */
  private IFIntegerField getRoundBalesPriceField()
  {
    if (roundBalesPriceField == null) {
      roundBalesPriceField = new IFIntegerField();
      roundBalesPriceField.setName("PBallen02");
      roundBalesPriceField.setColumns(5);
      roundBalesPriceField.setUpdateMode(3);
      roundBalesPriceField.setModelId("F105.._PreisRundballen");
    }
    return roundBalesPriceField;
  }

  /**
   * Price input for the fodder beet row, grid row 12.
   */
  private IFIntegerField getFodderBeetPriceField()
  {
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
   * Price input for the silage grass row, grid row 5.
   */
  private IFIntegerField getGrassPriceField()
  {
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
   * Price input for the hay row, grid row 4.
   */
  private IFIntegerField getHayPriceField()
  {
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
   * Price input for the silage maize row, grid row 7. It sets the same properties as the other
   * price fields, only in a different order.
   */
  private IFIntegerField getMaizePriceField()
  {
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
   * Price input for the fodder grain row, grid row 13.
   */
  private IFIntegerField getFodderGrainPriceField()
  {
    if (fodderGrainPriceField == null) {
      fodderGrainPriceField = new IFIntegerField();
      fodderGrainPriceField.setName("PWeiter102");
      fodderGrainPriceField.setColumns(5);
      fodderGrainPriceField.setUpdateMode(3);
      fodderGrainPriceField.setModelId("F105.._PreisFuttergetreide");
    }
    return fodderGrainPriceField;
  }

  /**
   * Price input for the split firewood row, grid row 15. Its name PWeiter202 is shared with the
   * seasoned firewood price field.
   */
  private IFIntegerField getSplitFirewoodPriceField()
  {
    if (splitFirewoodPriceField == null) {
      splitFirewoodPriceField = new IFIntegerField();
      splitFirewoodPriceField.setName("PWeiter202");
      splitFirewoodPriceField.setColumns(5);
      splitFirewoodPriceField.setUpdateMode(3);
      splitFirewoodPriceField.setModelId("F105.._PreisBrennholzSpaeten");
    }
    return splitFirewoodPriceField;
  }

  /**
   * Reads a label's text as a decimal long. For "42" it returns a Long of 42. For text with spaces
   * or units, such as "20 - 29" or "100 kg", or for a number outside the long range,
   * NumberFormatException is caught and null is returned. Null text also leads to
   * NumberFormatException and so to null; a null label is not caught and raises
   * NullPointerException.
   */
  protected static Number parseLabelNumber(JLabel label)
  {
    try {
      // The result is returned as a Number, so callers get either a boxed long or null and must
      // check for null before unboxing.
      return new Long(label.getText());
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Builds the outer panel. Row 0 holds the business label in column 1 and the description field
   * in column 7, and the stock grid lies below, spanning 8 columns. businessLabel and
   * taxValueLabel are created here before the grid is requested.
   */
  private JPanel getMainPanel()
  {
    if (mainPanel == null) {
      // The description field is the only row-0 cell with weightx, so it absorbs extra width to
      // the right of the business label.
      GridBagConstraints gridBagConstraints1131 = new GridBagConstraints();
      gridBagConstraints1131.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1131.gridy = 0;
      gridBagConstraints1131.weightx = 1.0D;
      gridBagConstraints1131.gridx = 7;
      GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
      gridBagConstraints101.gridx = 1;
      gridBagConstraints101.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints101.gridy = 0;
      businessLabel = new JLabel();
      businessLabel.setName("JLabel82");
      businessLabel.setText("Gesch\u00e4ft");
      // The grid spans columns 0 to 7 and nine rows, so it lies under the whole business line.
      // weighty 1.0 gives it all extra height, and the NORTHWEST anchor with horizontal fill keeps
      // it at the top instead of centring it vertically.
      GridBagConstraints gridBagConstraints181 = new GridBagConstraints();
      gridBagConstraints181.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints181.gridheight = 9;
      gridBagConstraints181.gridwidth = 8;
      gridBagConstraints181.gridy = 1;
      gridBagConstraints181.weightx = 1.0D;
      gridBagConstraints181.weighty = 1.0D;
      gridBagConstraints181.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints181.gridx = 0;
      gridBagConstraints181.insets = new Insets(8, 0, 0, 0);
      // taxValueLabel must exist before getSelfProducedPanel runs two statements further down,
      // because that method adds it without creating it.
      taxValueLabel = new JLabel();
      taxValueLabel.setName("JLabel161");
      taxValueLabel.setText("Steuerwert Vorr\u00e4te");
      // The layout is set before the three adds below, so their GridBagConstraints take effect.
      mainPanel = new JPanel();
      mainPanel.setName("Vorrat");
      mainPanel.setLayout(new GridBagLayout());
      mainPanel.add(getSelfProducedPanel(), gridBagConstraints181);
      mainPanel.add(businessLabel, gridBagConstraints101);
      mainPanel.add(getDescriptionField(), gridBagConstraints1131);
    }
    return mainPanel;
  }

  /**
   * Description field for free row 1 (grid row 19). At 18 columns it is wider than the unit and
   * number fields, and getSelfProducedPanel lets it stretch further.
   */
  private IFTextField getOtherDescription1Field()
  {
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
   * Description field for free row 2 (grid row 20), with the same width and stretching as free row
   * 1.
   */
  private IFTextField getOtherDescription2Field()
  {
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
   * Sets the form's help topic, component name, title and a 529 x 411 size, and hides the footer.
   * It then adds the main panel; that add is the step that builds every child component through
   * getMainPanel.
   */
  private void initializeDialog()
  {
    this.setHelpTopic("nach_obligationenreacht_zur_buchfuehrung_vorrat");
    this.setName("Selbsterzeugte Vorr\u00e4te");
    this.setFooterVisible(false);
    this.setSize(529, 411);
    this.setTitle("Selbsterzeugte Vorr\u00e4te");
    // The constraints argument is null, so placement is left to the layout of the FormMainPanel
    // container.
    this.add(getMainPanel(), null);
  }

  /**
   * Quantity input for seasoned split firewood (grid row 16). It has the same component name as
   * splitFirewoodQuantityField, so its model id is what distinguishes the two.
   */
  private IFIntegerField getFirewoodQuantityField()
  {
    if (firewoodQuantityField == null) {
      firewoodQuantityField = new IFIntegerField();
      firewoodQuantityField.setName("MWeiter202");
      firewoodQuantityField.setModelId("F105.._MengeBrennholzGesp");
      firewoodQuantityField.setUpdateMode(3);
      firewoodQuantityField.setColumns(5);
    }
    return firewoodQuantityField;
  }

  /**
   * Price input for seasoned split firewood (grid row 16), named like splitFirewoodPriceField.
   */
  private IFIntegerField getFirewoodPriceField()
  {
    if (firewoodPriceField == null) {
      firewoodPriceField = new IFIntegerField();
      firewoodPriceField.setName("PWeiter202");
      firewoodPriceField.setModelId("F105.._PreisBrennholzGesp");
      firewoodPriceField.setUpdateMode(3);
      firewoodPriceField.setColumns(5);
    }
    return firewoodPriceField;
  }

  /**
   * Read-only total for seasoned split firewood (grid row 16). It sets editable last, after the
   * model id, unlike the older totals; the result is the same.
   */
  private IFIntegerField getTotalFirewoodField()
  {
    if (totalFirewoodField == null) {
      totalFirewoodField = new IFIntegerField();
      totalFirewoodField.setName("EBilanzWeitere202");
      totalFirewoodField.setColumns(8);
      totalFirewoodField.setModelId("F105.._TotBrennholzGesp");
      totalFirewoodField.setUpdateMode(3);
      totalFirewoodField.setEditable(false);
    }
    return totalFirewoodField;
  }

  /**
   * Filler panel with its own GridBagLayout and no children, placed in column 1 of grid row 17. It
   * shares the name JPanel71 with meterPanel2 and meterSuperscriptPanel.
   */
  private JPanel getEmptyPanel()
  {
    if (emptyPanel == null) {
      emptyPanel = new JPanel();
      emptyPanel.setLayout(new GridBagLayout());
      emptyPanel.setName("JPanel71");
    }
    return emptyPanel;
  }

  /**
   * Builds the cubic-metre unit cell for grid row 16 in the same way as getMeterPanel1. Its two
   * labels are created inline, so meterLabel3 and meterSuperscriptLabel stay null until this
   * getter runs.
   */
  private JPanel getMeterSuperscriptPanel()
  {
    if (meterSuperscriptPanel == null) {
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.gridx = 2;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.insets = new Insets(0, 1, 0, 0);
      meterSuperscriptLabel = new JLabel();
      meterSuperscriptLabel.setFont(new Font("Arial", Font.BOLD, 8));
      meterSuperscriptLabel.setText("3");
      meterSuperscriptLabel.setName("JLabel2551");
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      meterLabel3 = new JLabel();
      meterLabel3.setName("JLabel1951");
      meterLabel3.setText("m");
      meterSuperscriptPanel = new JPanel();
      meterSuperscriptPanel.setLayout(new GridBagLayout());
      meterSuperscriptPanel.setName("JPanel71");
      meterSuperscriptPanel.add(meterLabel3, gridBagConstraints);
      meterSuperscriptPanel.add(meterSuperscriptLabel, gridBagConstraints1);
    }
    return meterSuperscriptPanel;
  }

  /**
   * Quantity input for whole maize pellets (grid row 9), named MBallen02 like the round bale
   * quantity field.
   */
  private IFIntegerField getWholeMaizeQuantityField()
  {
    if (wholeMaizeQuantityField == null) {
      wholeMaizeQuantityField = new IFIntegerField();
      wholeMaizeQuantityField.setName("MBallen02");
      wholeMaizeQuantityField.setModelId("F105.._MengeVollMais");
      wholeMaizeQuantityField.setUpdateMode(3);
      wholeMaizeQuantityField.setColumns(5);
    }
    return wholeMaizeQuantityField;
  }

  /**
   * Price input for whole maize pellets (grid row 9).
   */
  private IFIntegerField getWholeMaizePriceField()
  {
    if (wholeMaizePriceField == null) {
      wholeMaizePriceField = new IFIntegerField();
      wholeMaizePriceField.setName("PBallen02");
      wholeMaizePriceField.setModelId("F105.._PreisVollMais");
      wholeMaizePriceField.setUpdateMode(3);
      wholeMaizePriceField.setColumns(5);
    }
    return wholeMaizePriceField;
  }

  /**
   * Read-only total for whole maize pellets (grid row 9).
   */
  private IFIntegerField getTotalWholeMaizeField()
  {
    if (totalWholeMaizeField == null) {
      totalWholeMaizeField = new IFIntegerField();
      totalWholeMaizeField.setName("EBilanzBallen02");
      totalWholeMaizeField.setColumns(8);
      totalWholeMaizeField.setModelId("F105.._TotVollMais");
      totalWholeMaizeField.setUpdateMode(3);
      totalWholeMaizeField.setEditable(false);
    }
    return totalWholeMaizeField;
  }

  /**
   * Quantity input for dry grass (grid row 10).
   */
  private IFIntegerField getDryGrassQuantityField()
  {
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
   * Price input for dry grass (grid row 10).
   */
  private IFIntegerField getDryGrassPriceField()
  {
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
   * Read-only total for dry grass (grid row 10).
   */
  private IFIntegerField getTotalDryGrassField()
  {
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
   * Quantity input for straw bales (grid row 11).
   */
  private IFIntegerField getStrawQuantityField()
  {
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
   * Price input for straw bales (grid row 11).
   */
  private IFIntegerField getStrawPriceField()
  {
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
   * Read-only total for straw bales (grid row 11), the last of the four totals named
   * EBilanzBallen02.
   */
  private IFIntegerField getTotalStrawField()
  {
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
   * Unit cell of free row 1. It is an IFTextField rather than an IFIntegerField, so the user can
   * type a unit name such as kg.
   */
  private IFTextField getOtherUnit1Field()
  {
    if (otherUnit1Field == null) {
      otherUnit1Field = new IFTextField();
      otherUnit1Field.setName("Weiter1");
      otherUnit1Field.setModelId("F105.._Einheit1");
      otherUnit1Field.setUpdateMode(3);
      otherUnit1Field.setColumns(5);
    }
    return otherUnit1Field;
  }

  /**
   * CHF cell of free row 1, in column 2. It is a text field, unlike the numeric price input in
   * column 3 of the same row.
   */
  private IFTextField getOtherChf1Field()
  {
    if (otherChf1Field == null) {
      otherChf1Field = new IFTextField();
      otherChf1Field.setName("Weiter1");
      otherChf1Field.setModelId("F105.._CHF1");
      otherChf1Field.setUpdateMode(3);
      otherChf1Field.setColumns(5);
    }
    return otherChf1Field;
  }

  /**
   * Unit cell of free row 2, a five-column text field like that of free row 1.
   */
  private IFTextField getOtherUnit2Field()
  {
    if (otherUnit2Field == null) {
      otherUnit2Field = new IFTextField();
      otherUnit2Field.setName("Weiter2");
      otherUnit2Field.setModelId("F105.._Einheit2");
      otherUnit2Field.setUpdateMode(3);
      otherUnit2Field.setColumns(5);
    }
    return otherUnit2Field;
  }

  /**
   * CHF text cell of free row 2, in grid column 2.
   */
  private IFTextField getOtherChf2Field()
  {
    if (otherChf2Field == null) {
      otherChf2Field = new IFTextField();
      otherChf2Field.setName("Weiter2");
      otherChf2Field.setModelId("F105.._CHF2");
      otherChf2Field.setUpdateMode(3);
      otherChf2Field.setColumns(5);
    }
    return otherChf2Field;
  }

  /**
   * Quantity input for free row 1, in grid column 4.
   */
  private IFIntegerField getOtherQuantity1Field()
  {
    if (otherQuantity1Field == null) {
      otherQuantity1Field = new IFIntegerField();
      otherQuantity1Field.setName("MWeiter202");
      otherQuantity1Field.setModelId("F105.._MengeAndere1");
      otherQuantity1Field.setUpdateMode(3);
      otherQuantity1Field.setColumns(5);
    }
    return otherQuantity1Field;
  }

  /**
   * Price input for free row 1, in grid column 3. It uses the component name MWeiter202, the same
   * as the quantity fields.
   */
  private IFIntegerField getOtherPrice1Field()
  {
    if (otherPrice1Field == null) {
      otherPrice1Field = new IFIntegerField();
      otherPrice1Field.setName("MWeiter202");
      otherPrice1Field.setModelId("F105.._PreisAndere1");
      otherPrice1Field.setUpdateMode(3);
      otherPrice1Field.setColumns(5);
    }
    return otherPrice1Field;
  }

  /**
   * Quantity input for free row 2.
   */
  private IFIntegerField getOtherQuantity2Field()
  {
    if (otherQuantity2Field == null) {
      otherQuantity2Field = new IFIntegerField();
      otherQuantity2Field.setName("MWeiter202");
      otherQuantity2Field.setModelId("F105.._MengeAndere2");
      otherQuantity2Field.setUpdateMode(3);
      otherQuantity2Field.setColumns(5);
    }
    return otherQuantity2Field;
  }

  /**
   * Price input for free row 2.
   */
  private IFIntegerField getOtherPrice2Field()
  {
    if (otherPrice2Field == null) {
      otherPrice2Field = new IFIntegerField();
      otherPrice2Field.setName("MWeiter202");
      otherPrice2Field.setModelId("F105.._PreisAndere2");
      otherPrice2Field.setUpdateMode(3);
      otherPrice2Field.setColumns(5);
    }
    return otherPrice2Field;
  }

  /**
   * Read-only total for free row 1, in column 7 of grid row 19.
   */
  private IFIntegerField getTotalOther1Field()
  {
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
   * Read-only total for free row 2, in column 7 of grid row 20.
   */
  private IFIntegerField getTotalOther2Field()
  {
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
   * Read-only grand total in column 7 of grid row 22, beside the "Steuerwert Vorräte" label.
   */
  private IFIntegerField getTotalTaxValueField()
  {
    if (totalTaxValueField == null) {
      totalTaxValueField = new IFIntegerField();
      totalTaxValueField.setName("EBilanzWeitere202");
      totalTaxValueField.setColumns(8);
      totalTaxValueField.setModelId("F105.._VorraeteCHFTot");
      totalTaxValueField.setUpdateMode(3);
      totalTaxValueField.setEditable(false);
    }
    return totalTaxValueField;
  }

  /**
   * Business description field in row 0 of mainPanel. It is the only field here without setName,
   * and its model id starts with F101 where all the others start with F105.
   */
  private IFTextField getDescriptionField()
  {
    if (descriptionField == null) {
      descriptionField = new IFTextField();
      descriptionField.setColumns(30);
      descriptionField.setUpdateMode(3);
      descriptionField.setModelId("F101.._Bezeichnung");
    }
    return descriptionField;
  }

  /**
   * Description field for free row 3 (grid row 21), 18 columns wide like the other free
   * descriptions.
   */
  private IFTextField getOtherDescription3Field()
  {
    if (otherDescription3Field == null) {
      otherDescription3Field = new IFTextField();
      otherDescription3Field.setName("Weiter2");
      otherDescription3Field.setModelId("F105.._BezAndere3");
      otherDescription3Field.setUpdateMode(3);
      otherDescription3Field.setColumns(18);
    }
    return otherDescription3Field;
  }

  /**
   * Unit text cell of free row 3.
   */
  private IFTextField getOtherUnit3Field()
  {
    if (otherUnit3Field == null) {
      otherUnit3Field = new IFTextField();
      otherUnit3Field.setName("Weiter2");
      otherUnit3Field.setModelId("F105.._Einheit3");
      otherUnit3Field.setUpdateMode(3);
      otherUnit3Field.setColumns(5);
    }
    return otherUnit3Field;
  }

  /**
   * CHF text cell of free row 3.
   */
  private IFTextField getOtherChf3Field()
  {
    if (otherChf3Field == null) {
      otherChf3Field = new IFTextField();
      otherChf3Field.setName("Weiter2");
      otherChf3Field.setModelId("F105.._CHF3");
      otherChf3Field.setUpdateMode(3);
      otherChf3Field.setColumns(5);
    }
    return otherChf3Field;
  }

  /**
   * Price input for free row 3, placed in column 3 by gridBagConstraints5.
   */
  private IFIntegerField getOtherPrice3Field()
  {
    if (otherPrice3Field == null) {
      otherPrice3Field = new IFIntegerField();
      otherPrice3Field.setName("MWeiter202");
      otherPrice3Field.setModelId("F105.._PreisAndere3");
      otherPrice3Field.setUpdateMode(3);
      otherPrice3Field.setColumns(5);
    }
    return otherPrice3Field;
  }

  /**
   * Quantity input for free row 3, placed in column 4 by gridBagConstraints6.
   */
  private IFIntegerField getOtherQuantity3Field()
  {
    if (otherQuantity3Field == null) {
      otherQuantity3Field = new IFIntegerField();
      otherQuantity3Field.setName("MWeiter202");
      otherQuantity3Field.setModelId("F105.._MengeAndere3");
      otherQuantity3Field.setUpdateMode(3);
      otherQuantity3Field.setColumns(5);
    }
    return otherQuantity3Field;
  }

  /**
   * Read-only total for free row 3, in column 7 of grid row 21, just above the grand total.
   */
  private IFIntegerField getTotalOther3Field()
  {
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
}
