/*
 * Builds the form page for self-produced stock. It is a grid with one row per stock item (hay,
 * silage, pellets, dry grass, straw, fodder beet, grain and two kinds of firewood) and three
 * free-text rows, plus a grand total at the bottom. Each row has a unit, a CHF range text, a
 * price, a quantity and a read-only total. The constructor runs buildContent, which adds the stock
 * panel; building that panel calls getSelfProducedPanel, which calls the lazy getters, so every
 * widget exists once construction returns. Each input and total is tied to the form model only by
 * its setModelId string and update mode 3, and the class sets no field values itself. The only
 * logic, parseLabelValue, turns a label's text into a Long or null.
 */
package com.calbetra.steuersznp2008.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each widget lives in a field that starts out null and is filled on first use, either by its
 * getter or, for the labels built inside getSelfProducedPanel, getStockPanel and
 * getDepthUnitPanel, by that method directly. Because each getter tests for null, calling it twice
 * returns the same instance. That matters in Swing, since adding a component to a second parent
 * removes it from the first.
 */
public class Vorrat extends FormMainPanel
{

   /**
    * Row captions and unit texts for the fixed item rows. Their text is fixed and no model id is
    * attached, so they carry no data of their own.
    */
   private JLabel heuEmdLabel = null;
   private JLabel grassSilageLabel = null;
   private JLabel roundBaleSilageLabel = null;
   private JLabel fodderBeetLabel = null;
   /**
    * Unit texts for column 1 of the item grid. Three of them (together with the depth unit text
    * further down) are joined with a small raised "3" inside a unit panel, so the row shows a
    * cubic unit.
    */
   private JLabel weightPerMeterLabel = null;
   private JLabel lengthUnitLabel = null;
   private JLabel widthUnitLabel = null;
   private JLabel maizeSilageLabel = null;
   /**
    * Four labels hold the text "3" in an 8-point bold font; each sits to the upper right of a unit
    * text. There are four separate instances because one label can be shown in only one panel.
    */
   private JLabel cubeSymbolLabel = null;
   private JLabel cubeSymbol2Label = null;
   private JLabel cubeSymbol3Label = null;
   private JLabel priceChfLabel = null;
   private JLabel totalChfLabel = null;
   private JLabel weightUnitLabel = null;
   /**
    * Each of these panels pairs one unit label with one cube label in its own GridBagLayout, so
    * the pair acts as a single cell in column 1 of the item grid.
    */
   private JPanel lengthUnitPanel = null;
   private JPanel widthUnitPanel = null;
   private JPanel weightPerMeterPanel = null;
   /**
    * Quantity inputs for the fixed item rows. All sit in grid column 4 with five text columns, and
    * their model ids have the form "F105.._Menge" plus an item suffix.
    */
   private IFIntegerField roundBaleQuantityField = null;
   private IFIntegerField fodderBeetQuantityField = null;
   private IFIntegerField grassQuantityField = null;
   private IFIntegerField hayQuantityField = null;
   private IFIntegerField maizeQuantityField = null;
   private IFIntegerField fodderGrainQuantityField = null;
   private IFIntegerField splinterFirewoodQuantityField = null;
   /**
    * Price inputs for the same rows. They sit in column 3, left of the quantity column, and their
    * "F105.._Preis" model ids end in the same item suffix as the quantity and total of that row.
    */
   private IFIntegerField roundBalePriceField = null;
   private IFIntegerField fodderBeetPriceField = null;
   private IFIntegerField grassPriceField = null;
   private IFIntegerField hayPriceField = null;
   private IFIntegerField maizePriceField = null;
   private IFIntegerField fodderGrainPriceField = null;
   private IFIntegerField splinterFirewoodPriceField = null;
   /**
    * Free-text captions for the user-defined rows 19 and 20, each 18 columns wide; the third such
    * row uses otherDescription3Field.
    */
   private IFTextField otherDescription1Field = null;
   private IFTextField otherDescription2Field = null;
   /**
    * Read-only totals in column 7, eight text columns wide. Nothing in this class writes to them;
    * their "F105.._Tot" model ids share the item suffix of the quantity and price in the same row.
    */
   private IFIntegerField roundBaleTotalField = null;
   private IFIntegerField fodderBeetTotalField = null;
   private IFIntegerField grassTotalField = null;
   private IFIntegerField hayTotalField = null;
   private IFIntegerField maizeTotalField = null;
   private IFIntegerField fodderGrainTotalField = null;
   private IFIntegerField splinterFirewoodTotalField = null;
   /**
    * Outer panel that buildContent adds to this form. It holds a header row with the business
    * caption and the description field, and below it the whole item grid.
    */
   private JPanel stockPanel = null;
   private JLabel quantityLabel = null;
   /**
    * The item grid: one GridBagLayout whose rows are items and whose columns are caption (0), unit
    * (1), CHF range (2), price (3), quantity (4) and total (7).
    */
   private JPanel selfProducedPanel = null;
   /**
    * Header texts for columns 1 and 2, created inline in getSelfProducedPanel rather than through
    * getters.
    */
   private JLabel unitHeaderLabel = null;
   private JLabel chfHeaderLabel = null;
   private JLabel weightUnitLabel2 = null;
   /**
    * Caption of the grand-total row. It is created in getStockPanel but added in
    * getSelfProducedPanel, so getStockPanel must assign it before it calls getSelfProducedPanel.
    */
   private JLabel taxValueLabel = null;
   private JLabel weightUnitLabel3 = null;
   private JLabel sterUnitLabel = null;
   /**
    * Quantity, price and total of the prepared firewood row (row 16), bound to the "Gesp" model
    * ids. This keeps them apart from the split firewood row 15, which uses "Spaeten".
    */
   private IFIntegerField firewoodQuantityField = null;
   private IFIntegerField firewoodPriceField = null;
   private IFIntegerField firewoodTotalField = null;
   /**
    * Empty panel placed in row 17 of the unit column; no component is ever added to it.
    */
   private JPanel spacerPanel = null;
   /**
    * Unit panel for row 16. It is built like the other cube-unit panels, but its two labels are
    * created inside its getter instead of by separate getters.
    */
   private JPanel depthUnitPanel = null;
   private JLabel depthUnitLabel = null;
   private JLabel cubeSymbol4Label = null;
   /**
    * Labels and fields for the pellet, dry grass and straw rows (rows 9 to 11). The labels are
    * created inline in getSelfProducedPanel and the fields by getters.
    */
   private JLabel fullMaizePelletsLabel = null;
   private JLabel fullMaizePelletsWeightUnitLabel = null;
   private IFIntegerField fullMaizeQuantityField = null;
   private IFIntegerField fullMaizePriceField = null;
   private IFIntegerField fullMaizeTotalField = null;
   private JLabel dryGrassLabel = null;
   private JLabel dryGrassWeightUnitLabel = null;
   private IFIntegerField dryGrassQuantityField = null;
   private IFIntegerField dryGrassPriceField = null;
   private IFIntegerField dryGrassTotalField = null;
   private JLabel strawBalesLabel = null;
   private JLabel strawWeightUnitLabel = null;
   private IFIntegerField strawQuantityField = null;
   private IFIntegerField strawPriceField = null;
   private IFIntegerField strawTotalField = null;
   /**
    * Texts for column 2, one per fixed item row, each showing a CHF range such as "20 - 29". The
    * names give the range and, where a range appears twice ("8 - 10"), the grid row.
    */
   private JLabel rangeLabel20To29 = null;
   private JLabel rangeLabel62To71 = null;
   private JLabel rangeLabel56To63 = null;
   private JLabel rangeLabel8To10Row8 = null;
   private JLabel rangeLabel40To44 = null;
   private JLabel rangeLabel41To45 = null;
   private JLabel rangeLabel8To10Row11 = null;
   private JLabel rangeLabel7To9 = null;
   private JLabel rangeLabel32To42 = null;
   private JLabel rangeLabel50To70 = null;
   private JLabel rangeLabel90To110 = null;
   /**
    * Unit and CHF entries for the free rows 19 to 21. Fixed rows show unit and range as labels,
    * but here both are editable text fields bound to "F105.._Einheit" and "F105.._CHF" ids.
    */
   private IFTextField unit1Field = null;
   private IFTextField chf1Field = null;
   private IFTextField unit2Field = null;
   private IFTextField chf2Field = null;
   /**
    * Quantity, price and total of free rows 19 and 20; the third free row has its own set further
    * down.
    */
   private IFIntegerField otherQuantity1Field = null;
   private IFIntegerField otherPrice1Field = null;
   private IFIntegerField otherQuantity2Field = null;
   private IFIntegerField otherPrice2Field = null;
   private IFIntegerField otherTotal1Field = null;
   private IFIntegerField otherTotal2Field = null;
   /**
    * Grand total in column 7 of row 22, read-only and bound to "F105.._VorraeteCHFTot"; this class
    * only places it.
    */
   private IFIntegerField stockTotalChfField = null;
   /**
    * Captions for rows 13, 15 and 16, created inline in getSelfProducedPanel.
    */
   private JLabel fodderGrainLabel = null;
   private JLabel splinterFirewoodLabel = null;
   private JLabel preparedFirewoodLabel = null;
   /**
    * Caption in the header row of the stock panel, to the left of descriptionField.
    */
   private JLabel businessLabel = null;
   /**
    * The only widget bound to an "F101" model id; every other bound widget in this class uses
    * "F105".
    */
   private IFTextField descriptionField = null;
   /**
    * Widgets for the third free row (row 21): caption, unit, CHF text, price, quantity and total.
    */
   private IFTextField otherDescription3Field = null;
   private IFTextField unit3Field = null;
   private IFTextField chf3Field = null;
   private IFIntegerField otherPrice3Field = null;
   private IFIntegerField otherQuantity3Field = null;
   private IFIntegerField otherTotal3Field = null;

   /**
    * This is the default constructor
    */
   public Vorrat()
   {
      super();
      // Builds the whole tree at once: buildContent calls getStockPanel, which calls
      // getSelfProducedPanel, which calls the getters and creates the inline labels. After
      // construction every widget field is set.
      buildContent();
   }

   /**
    * This method initializes roundBaleTotalField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getRoundBaleTotalField()
   {
      if (roundBaleTotalField == null)
      {
         roundBaleTotalField = new IFIntegerField();
         roundBaleTotalField.setName("EBilanzBallen02");
         // Users see the total but cannot type into it; no code in this class fills it.
         roundBaleTotalField.setEditable(false);
         roundBaleTotalField.setColumns(8);
         // Shares the "Rundballen" suffix with the round-bale quantity and price; the field sits
         // at row 8, column 7.
         roundBaleTotalField.setModelId("F105.._TotRundballen");
         roundBaleTotalField.setUpdateMode(3);
      }
      return roundBaleTotalField;
   }

   /**
    * This method initializes fodderBeetTotalField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getFodderBeetTotalField()
   {
      if (fodderBeetTotalField == null)
      {
         fodderBeetTotalField = new IFIntegerField();
         fodderBeetTotalField.setName("EBilanzFutter02");
         // Read-only like every other total on this form.
         fodderBeetTotalField.setEditable(false);
         fodderBeetTotalField.setColumns(8);
         // Total of row 12; paired through its suffix with "F105.._MengeFutterrueben" and
         // "F105.._PreisFutterrueben".
         fodderBeetTotalField.setModelId("F105.._TotFutterrueben");
         fodderBeetTotalField.setUpdateMode(3);
      }
      return fodderBeetTotalField;
   }

   /**
    * This method initializes grassTotalField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getGrassTotalField()
   {
      if (grassTotalField == null)
      {
         grassTotalField = new IFIntegerField();
         grassTotalField.setName("EBilanzGras02");
         grassTotalField.setEditable(false);
         grassTotalField.setColumns(8);
         // Total of row 5, the grass silage row, whose unit shows as m³ through lengthUnitPanel
         // and whose range label reads "62 - 71".
         grassTotalField.setModelId("F105.._TotGras");
         grassTotalField.setUpdateMode(3);
      }
      return grassTotalField;
   }

   /**
    * This method initializes hayTotalField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getHayTotalField()
   {
      if (hayTotalField == null)
      {
         hayTotalField = new IFIntegerField();
         hayTotalField.setName("EBilanzHeu02");
         hayTotalField.setEditable(false);
         hayTotalField.setColumns(8);
         // Total of row 4, the first item row, whose unit is "100 kg/m" followed by the raised 3
         // from weightPerMeterPanel.
         hayTotalField.setModelId("F105.._TotHeu");
         hayTotalField.setUpdateMode(3);
      }
      return hayTotalField;
   }

   /**
    * This method initializes maizeTotalField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getMaizeTotalField()
   {
      if (maizeTotalField == null)
      {
         maizeTotalField = new IFIntegerField();
         maizeTotalField.setName("EBilanzMais02");
         maizeTotalField.setEditable(false);
         maizeTotalField.setColumns(8);
         // Total of row 7. Row 6 holds no component, and GridBagLayout gives an empty row no
         // height, so rows 5 and 7 sit directly together.
         maizeTotalField.setModelId("F105.._TotMais");
         maizeTotalField.setUpdateMode(3);
      }
      return maizeTotalField;
   }

   /**
    * This method initializes fodderGrainTotalField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getFodderGrainTotalField()
   {
      if (fodderGrainTotalField == null)
      {
         fodderGrainTotalField = new IFIntegerField();
         fodderGrainTotalField.setName("EBilanzWeitere102");
         fodderGrainTotalField.setEditable(false);
         fodderGrainTotalField.setColumns(8);
         // Total of row 13, linked by the "Futtergetreide" suffix to the grain quantity and price
         // in the same row.
         fodderGrainTotalField.setModelId("F105.._TotFuttergetreide");
         fodderGrainTotalField.setUpdateMode(3);
      }
      return fodderGrainTotalField;
   }

   /**
    * This method initializes splinterFirewoodTotalField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getSplinterFirewoodTotalField()
   {
      if (splinterFirewoodTotalField == null)
      {
         splinterFirewoodTotalField = new IFIntegerField();
         splinterFirewoodTotalField.setName("EBilanzWeitere202");
         splinterFirewoodTotalField.setEditable(false);
         splinterFirewoodTotalField.setColumns(8);
         // Total of row 15, whose unit label reads "Ster" and range label "50 - 70".
         splinterFirewoodTotalField.setModelId("F105.._TotBrennholzSpaeten");
         splinterFirewoodTotalField.setUpdateMode(3);
      }
      return splinterFirewoodTotalField;
   }

   /**
    * This method initializes heuEmdLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getHeuEmdLabel()
   {
      if (heuEmdLabel == null)
      {
         heuEmdLabel = new JLabel();
         heuEmdLabel.setName("JLabel111");
         // Caption in column 0 of row 4, anchored WEST with no fill, so it keeps its text width.
         heuEmdLabel.setText("Heu und Emd");
      }
      return heuEmdLabel;
   }

   /**
    * This method initializes grassSilageLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getGrassSilageLabel()
   {
      if (grassSilageLabel == null)
      {
         grassSilageLabel = new JLabel();
         grassSilageLabel.setName("JLabel121");
         // Caption in column 0 of row 5.
         grassSilageLabel.setText("Gras siliert");
      }
      return grassSilageLabel;
   }

   /**
    * This method initializes roundBaleSilageLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getRoundBaleSilageLabel()
   {
      if (roundBaleSilageLabel == null)
      {
         roundBaleSilageLabel = new JLabel();
         roundBaleSilageLabel.setName("JLabel151");
         // Caption of row 8, which shows "100 kg" as unit and "8 - 10" as range.
         roundBaleSilageLabel.setText("Rundballen Grassilage");
      }
      return roundBaleSilageLabel;
   }

   /**
    * This method initializes fodderBeetLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getFodderBeetLabel()
   {
      if (fodderBeetLabel == null)
      {
         fodderBeetLabel = new JLabel();
         fodderBeetLabel.setName("JLabel161");
         // Caption of row 12; the same text is not reused by the other captions that share its
         // component name.
         fodderBeetLabel.setText("Futterrüben");
      }
      return fodderBeetLabel;
   }

   /**
    * This method initializes weightPerMeterLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getWeightPerMeterLabel()
   {
      if (weightPerMeterLabel == null)
      {
         weightPerMeterLabel = new JLabel();
         weightPerMeterLabel.setName("JLabel1911");
         // Shown together with cubeSymbolLabel in weightPerMeterPanel, so row 4 reads "100 kg/m³".
         weightPerMeterLabel.setText("100 kg/m");
      }
      return weightPerMeterLabel;
   }

   /**
    * This method initializes lengthUnitLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getLengthUnitLabel()
   {
      if (lengthUnitLabel == null)
      {
         lengthUnitLabel = new JLabel();
         lengthUnitLabel.setName("JLabel1941");
         // Paired with cubeSymbol2Label in lengthUnitPanel to show "m³" in the grass row (row 5).
         lengthUnitLabel.setText("m");
      }
      return lengthUnitLabel;
   }

   /**
    * This method initializes widthUnitLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getWidthUnitLabel()
   {
      if (widthUnitLabel == null)
      {
         widthUnitLabel = new JLabel();
         widthUnitLabel.setName("JLabel1951");
         // Paired with cubeSymbol3Label in widthUnitPanel to show "m³" in the maize row (row 7).
         widthUnitLabel.setText("m");
      }
      return widthUnitLabel;
   }

   /**
    * This method initializes maizeSilageLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getMaizeSilageLabel()
   {
      if (maizeSilageLabel == null)
      {
         maizeSilageLabel = new JLabel();
         maizeSilageLabel.setName("JLabel211");
         // Caption in column 0 of row 7.
         maizeSilageLabel.setText("Mais siliert");
      }
      return maizeSilageLabel;
   }

   /**
    * This method initializes cubeSymbolLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getCubeSymbolLabel()
   {
      if (cubeSymbolLabel == null)
      {
         cubeSymbolLabel = new JLabel();
         cubeSymbolLabel.setName("JLabel2511");
         // The 8-point bold font makes the "3" smaller than the unit text beside it. With the
         // NORTHWEST anchor in weightPerMeterPanel it sits at the top of the cell like an
         // exponent.
         cubeSymbolLabel.setFont(new Font("Arial", Font.BOLD, 8));
         cubeSymbolLabel.setText("3");
      }
      return cubeSymbolLabel;
   }

   /**
    * This method initializes cubeSymbol2Label
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getCubeSymbol2Label()
   {
      if (cubeSymbol2Label == null)
      {
         cubeSymbol2Label = new JLabel();
         cubeSymbol2Label.setName("JLabel2541");
         // Same font and text as cubeSymbolLabel but a separate instance, used only by
         // lengthUnitPanel.
         cubeSymbol2Label.setFont(new Font("Arial", Font.BOLD, 8));
         cubeSymbol2Label.setText("3");
      }
      return cubeSymbol2Label;
   }

   /**
    * This method initializes cubeSymbol3Label
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getCubeSymbol3Label()
   {
      if (cubeSymbol3Label == null)
      {
         cubeSymbol3Label = new JLabel();
         cubeSymbol3Label.setName("JLabel2551");
         // Separate instance for widthUnitPanel, built the same way as the other cube labels.
         cubeSymbol3Label.setFont(new Font("Arial", Font.BOLD, 8));
         cubeSymbol3Label.setText("3");
      }
      return cubeSymbol3Label;
   }

   /**
    * This method initializes priceChfLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getPriceChfLabel()
   {
      if (priceChfLabel == null)
      {
         priceChfLabel = new JLabel();
         priceChfLabel.setName("JLabel271");
         // Header over the price column (column 3) in row 0.
         priceChfLabel.setText("Preis CHF");
      }
      return priceChfLabel;
   }

   /**
    * This method initializes totalChfLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getTotalChfLabel()
   {
      if (totalChfLabel == null)
      {
         totalChfLabel = new JLabel();
         totalChfLabel.setName("JLabel291");
         // Header over the total column (column 7) in row 0.
         totalChfLabel.setText("Total CHF");
      }
      return totalChfLabel;
   }

   /**
    * This method initializes weightUnitLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getWeightUnitLabel()
   {
      if (weightUnitLabel == null)
      {
         weightUnitLabel = new JLabel();
         weightUnitLabel.setName("JLabel321");
         // Unit of row 8. The other "100 kg" texts of rows 9 to 13 are separate label instances
         // created inline in getSelfProducedPanel.
         weightUnitLabel.setText("100 kg");
      }
      return weightUnitLabel;
   }

   /**
    * This method initializes lengthUnitPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getLengthUnitPanel()
   {
      if (lengthUnitPanel == null)
      {
         lengthUnitPanel = new JPanel();
         lengthUnitPanel.setName("JPanel61");
         lengthUnitPanel.setLayout(new GridBagLayout());
         // Column 1 holds the unit text and column 2 the exponent. Column 0 stays empty, and
         // GridBagLayout gives an empty column no width, so the text starts at the panel's left
         // edge.
         GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
         gridBagConstraints3.gridx = 1;
         gridBagConstraints3.gridy = 0;
         GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
         gridBagConstraints4.gridx = 2;
         gridBagConstraints4.gridy = 0;
         // NORTHWEST pins the small "3" to the top of its cell, which is as tall as the larger
         // unit text. The 1-pixel left inset keeps it off the "m".
         gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
         gridBagConstraints4.insets = new Insets(0, 1, 0, 0);
         lengthUnitPanel.add(getLengthUnitLabel(), gridBagConstraints3);
         lengthUnitPanel.add(getCubeSymbol2Label(), gridBagConstraints4);
      }
      return lengthUnitPanel;
   }

   /**
    * This method initializes widthUnitPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getWidthUnitPanel()
   {
      if (widthUnitPanel == null)
      {
         widthUnitPanel = new JPanel();
         widthUnitPanel.setName("JPanel71");
         widthUnitPanel.setLayout(new GridBagLayout());
         // Same cell layout as lengthUnitPanel. A change to how the exponent looks has to be
         // repeated in all four unit panels (length, width, weight per metre and depth).
         GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
         gridBagConstraints5.gridx = 1;
         gridBagConstraints5.gridy = 0;
         GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
         gridBagConstraints6.gridx = 2;
         gridBagConstraints6.gridy = 0;
         gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
         gridBagConstraints6.insets = new Insets(0, 1, 0, 0);
         // The unit text is added before its exponent, but placement comes only from gridx and
         // gridy, so the add order does not matter here.
         widthUnitPanel.add(getWidthUnitLabel(), gridBagConstraints5);
         widthUnitPanel.add(getCubeSymbol3Label(), gridBagConstraints6);
      }
      return widthUnitPanel;
   }

   /**
    * This method initializes weightPerMeterPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getWeightPerMeterPanel()
   {
      if (weightPerMeterPanel == null)
      {
         weightPerMeterPanel = new JPanel();
         weightPerMeterPanel.setName("JPanel8");
         weightPerMeterPanel.setLayout(new GridBagLayout());
         GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
         gridBagConstraints7.gridx = 1;
         // Unlike the m³ panels, the text is anchored EAST with a 4-pixel right inset. The gap
         // before the "3" is therefore 4 + 1 = 5 pixels here, against 1 pixel in the other unit
         // panels.
         gridBagConstraints7.anchor = GridBagConstraints.EAST;
         gridBagConstraints7.insets = new Insets(0, 0, 0, 4);
         gridBagConstraints7.gridy = 0;
         GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
         gridBagConstraints8.gridx = 2;
         gridBagConstraints8.gridy = 0;
         gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
         gridBagConstraints8.insets = new Insets(0, 1, 0, 0);
         weightPerMeterPanel.add(getWeightPerMeterLabel(), gridBagConstraints7);
         weightPerMeterPanel.add(getCubeSymbolLabel(), gridBagConstraints8);
      }
      return weightPerMeterPanel;
   }

   /**
    * This method initializes selfProducedPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getSelfProducedPanel()
   {
      if (selfProducedPanel == null)
      {
         // Grid map. Row 0 holds headers. Rows 4, 5, 7 and 8 are hay, grass silage, maize silage
         // and round bales; rows 9 to 11 are pellets, dry grass and straw; rows 12 and 13 are
         // fodder beet and grain. Rows 15 and 16 are split and prepared firewood, row 17 the
         // spacer, rows 19 to 21 the free rows and row 22 the grand total. Columns are caption 0,
         // unit 1, range 2, price 3, quantity 4 and total 7. Variable numbers do not follow
         // position, so read gridx and gridy to find a cell.
         GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
         gridBagConstraints67.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints67.gridy = 21;
         gridBagConstraints67.weightx = 1.0;
         gridBagConstraints67.insets = new Insets(0, 8, 2, 0);
         gridBagConstraints67.gridx = 7;
         // Constraints 67, 68, 69, 70, 71 and 66 all target row 21, the third free row: total in
         // column 7, quantity in 4, price in 3, CHF text in 2, unit in 1 and caption in 0.
         GridBagConstraints gridBagConstraints68 = new GridBagConstraints();
         gridBagConstraints68.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints68.gridy = 21;
         gridBagConstraints68.weightx = 1.0;
         gridBagConstraints68.insets = new Insets(0, 8, 2, 2);
         gridBagConstraints68.gridx = 4;
         GridBagConstraints gridBagConstraints69 = new GridBagConstraints();
         gridBagConstraints69.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints69.gridy = 21;
         gridBagConstraints69.weightx = 1.0;
         gridBagConstraints69.insets = new Insets(0, 0, 2, 2);
         gridBagConstraints69.gridx = 3;
         // The 8-pixel right inset on the CHF text matches the range labels in column 2, so
         // free-row entries line up with the fixed-row ranges.
         GridBagConstraints gridBagConstraints70 = new GridBagConstraints();
         gridBagConstraints70.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints70.gridy = 21;
         gridBagConstraints70.weightx = 1.0;
         gridBagConstraints70.insets = new Insets(0, 0, 2, 8);
         gridBagConstraints70.gridx = 2;
         // The row-21 unit field keeps its preferred width (fill NONE) and sits at the right of
         // column 1, matching the right-aligned unit labels of the fixed rows; the other row-21
         // cells stretch horizontally.
         GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
         gridBagConstraints71.fill = GridBagConstraints.NONE;
         gridBagConstraints71.gridy = 21;
         gridBagConstraints71.weightx = 1.0;
         gridBagConstraints71.insets = new Insets(0, 0, 2, 8);
         gridBagConstraints71.anchor = GridBagConstraints.EAST;
         gridBagConstraints71.gridx = 1;
         GridBagConstraints gridBagConstraints66 = new GridBagConstraints();
         gridBagConstraints66.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints66.gridy = 21;
         gridBagConstraints66.weightx = 1.0;
         gridBagConstraints66.insets = new Insets(0, 0, 2, 0);
         gridBagConstraints66.gridx = 0;
         // The three captions for rows 13, 15 and 16 are built here, each anchored WEST in column
         // 0; they are only added to the panel near the end of this method.
         GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
         gridBagConstraints38.gridx = 0;
         gridBagConstraints38.anchor = GridBagConstraints.WEST;
         gridBagConstraints38.gridy = 16;
         preparedFirewoodLabel = new JLabel();
         preparedFirewoodLabel.setName("JLabel161");
         preparedFirewoodLabel.setText("Brennholz, aufgerüstet, gespalten");
         GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
         gridBagConstraints37.gridx = 0;
         gridBagConstraints37.anchor = GridBagConstraints.WEST;
         gridBagConstraints37.gridy = 15;
         splinterFirewoodLabel = new JLabel();
         splinterFirewoodLabel.setName("JLabel161");
         splinterFirewoodLabel.setText("Brennholz, in Spälten");
         GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
         gridBagConstraints36.gridx = 0;
         gridBagConstraints36.anchor = GridBagConstraints.WEST;
         gridBagConstraints36.gridy = 13;
         fodderGrainLabel = new JLabel();
         fodderGrainLabel.setName("JLabel161");
         fodderGrainLabel.setText("Futtergetreide");
         // The grand-total cell at row 22 has an 8-pixel top inset, the same as taxValueLabel in
         // that row, which sets the total row apart from the free rows above.
         GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
         gridBagConstraints50.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints50.gridy = 22;
         gridBagConstraints50.weightx = 1.0;
         gridBagConstraints50.insets = new Insets(8, 8, 2, 0);
         gridBagConstraints50.gridx = 7;
         // Totals of free rows 20 and 19 (constraints 47 and 54) follow the column-7 pattern:
         // horizontal fill, weightx 1.0 and an 8-pixel left inset.
         GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
         gridBagConstraints47.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints47.gridy = 20;
         gridBagConstraints47.weightx = 1.0;
         gridBagConstraints47.insets = new Insets(0, 8, 2, 0);
         gridBagConstraints47.gridx = 7;
         GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
         gridBagConstraints54.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints54.gridy = 19;
         gridBagConstraints54.weightx = 1.0;
         gridBagConstraints54.insets = new Insets(0, 8, 2, 0);
         gridBagConstraints54.gridx = 7;
         // Prices (column 3) and quantities (column 4) of free rows 19 and 20. Price cells carry
         // only a 2-pixel right inset and quantity cells add an 8-pixel left inset, which makes
         // the gap between the two columns.
         GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
         gridBagConstraints64.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints64.gridy = 20;
         gridBagConstraints64.weightx = 1.0;
         gridBagConstraints64.insets = new Insets(0, 0, 2, 2);
         gridBagConstraints64.gridx = 3;
         GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
         gridBagConstraints63.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints63.gridy = 20;
         gridBagConstraints63.weightx = 1.0;
         gridBagConstraints63.insets = new Insets(0, 8, 2, 2);
         gridBagConstraints63.gridx = 4;
         GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
         gridBagConstraints60.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints60.gridy = 19;
         gridBagConstraints60.weightx = 1.0;
         gridBagConstraints60.insets = new Insets(0, 0, 2, 2);
         gridBagConstraints60.gridx = 3;
         GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
         gridBagConstraints59.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints59.gridy = 19;
         gridBagConstraints59.weightx = 1.0;
         gridBagConstraints59.insets = new Insets(0, 8, 2, 2);
         gridBagConstraints59.gridx = 4;
         // The CHF cells of rows 19 and 20 (constraints 56 and 58) set no weightx. Column 2 still
         // gets a share of extra width because GridBagLayout uses the largest weightx in a column,
         // and row 21's CHF cell (constraint 70) sets 1.0.
         GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
         gridBagConstraints58.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints58.gridy = 20;
         gridBagConstraints58.insets = new Insets(0, 0, 2, 8);
         gridBagConstraints58.gridx = 2;
         GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
         // Unit cells of rows 19 and 20 use fill NONE and anchor EAST, as row 21 does, so the
         // free-text units sit right-aligned like the fixed unit labels.
         gridBagConstraints57.fill = GridBagConstraints.NONE;
         gridBagConstraints57.gridy = 20;
         gridBagConstraints57.weightx = 1.0;
         gridBagConstraints57.insets = new Insets(0, 0, 2, 8);
         gridBagConstraints57.anchor = GridBagConstraints.EAST;
         gridBagConstraints57.gridx = 1;
         GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
         gridBagConstraints56.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints56.gridy = 19;
         gridBagConstraints56.insets = new Insets(0, 0, 2, 8);
         gridBagConstraints56.gridx = 2;
         GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
         gridBagConstraints55.fill = GridBagConstraints.NONE;
         gridBagConstraints55.gridy = 19;
         gridBagConstraints55.weightx = 1.0;
         gridBagConstraints55.insets = new Insets(0, 0, 2, 8);
         gridBagConstraints55.anchor = GridBagConstraints.EAST;
         gridBagConstraints55.gridx = 1;
         // Range labels for column 2, each anchored EAST with an 8-pixel right inset, the same as
         // the unit labels in column 1, so both columns are right-aligned. In the order built here
         // they go to rows 16, 15, 13, 12, 11, 10, 9, 8, 7, 5 and 4.
         GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
         gridBagConstraints7.gridx = 2;
         gridBagConstraints7.anchor = GridBagConstraints.EAST;
         gridBagConstraints7.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints7.gridy = 16;
         rangeLabel90To110 = new JLabel();
         rangeLabel90To110.setName("JLabel1911");
         rangeLabel90To110.setText("90 - 110");
         GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
         gridBagConstraints6.gridx = 2;
         gridBagConstraints6.anchor = GridBagConstraints.EAST;
         gridBagConstraints6.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints6.gridy = 15;
         rangeLabel50To70 = new JLabel();
         rangeLabel50To70.setName("JLabel1911");
         rangeLabel50To70.setText("50 - 70");
         GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
         gridBagConstraints5.gridx = 2;
         gridBagConstraints5.anchor = GridBagConstraints.EAST;
         gridBagConstraints5.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints5.gridy = 13;
         rangeLabel32To42 = new JLabel();
         rangeLabel32To42.setName("JLabel1911");
         rangeLabel32To42.setText("32 - 42");
         GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
         gridBagConstraints4.gridx = 2;
         gridBagConstraints4.anchor = GridBagConstraints.EAST;
         gridBagConstraints4.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints4.gridy = 12;
         rangeLabel7To9 = new JLabel();
         rangeLabel7To9.setName("JLabel1911");
         rangeLabel7To9.setText("7 - 9");
         GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
         gridBagConstraints3.gridx = 2;
         gridBagConstraints3.anchor = GridBagConstraints.EAST;
         gridBagConstraints3.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints3.gridy = 11;
         rangeLabel8To10Row11 = new JLabel();
         rangeLabel8To10Row11.setName("JLabel1911");
         rangeLabel8To10Row11.setText("8 - 10");
         GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
         gridBagConstraints2.gridx = 2;
         gridBagConstraints2.anchor = GridBagConstraints.EAST;
         gridBagConstraints2.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints2.gridy = 10;
         rangeLabel41To45 = new JLabel();
         rangeLabel41To45.setName("JLabel1911");
         rangeLabel41To45.setText("41 - 45");
         GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
         gridBagConstraints1.gridx = 2;
         gridBagConstraints1.anchor = GridBagConstraints.EAST;
         gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints1.gridy = 9;
         rangeLabel40To44 = new JLabel();
         rangeLabel40To44.setName("JLabel1911");
         rangeLabel40To44.setText("40 - 44");
         GridBagConstraints gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 2;
         gridBagConstraints.anchor = GridBagConstraints.EAST;
         gridBagConstraints.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints.gridy = 8;
         rangeLabel8To10Row8 = new JLabel();
         rangeLabel8To10Row8.setName("JLabel1911");
         rangeLabel8To10Row8.setText("8 - 10");
         GridBagConstraints gridBagConstraints72 = new GridBagConstraints();
         gridBagConstraints72.gridx = 2;
         gridBagConstraints72.anchor = GridBagConstraints.EAST;
         gridBagConstraints72.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints72.gridy = 7;
         rangeLabel56To63 = new JLabel();
         rangeLabel56To63.setName("JLabel1911");
         rangeLabel56To63.setText("56 - 63");
         GridBagConstraints gridBagConstraints73 = new GridBagConstraints();
         gridBagConstraints73.gridx = 2;
         gridBagConstraints73.anchor = GridBagConstraints.EAST;
         gridBagConstraints73.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints73.gridy = 5;
         rangeLabel62To71 = new JLabel();
         rangeLabel62To71.setName("JLabel1911");
         rangeLabel62To71.setText("62 - 71");
         GridBagConstraints gridBagConstraints74 = new GridBagConstraints();
         gridBagConstraints74.gridx = 2;
         gridBagConstraints74.anchor = GridBagConstraints.EAST;
         gridBagConstraints74.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints74.gridy = 4;
         rangeLabel20To29 = new JLabel();
         rangeLabel20To29.setName("JLabel1911");
         rangeLabel20To29.setText("20 - 29");
         // Straw row 11: total (75), price (76), quantity (77), unit (78) and caption (79). The
         // next two blocks repeat this five-cell pattern for dry grass (row 10) and pellets (row
         // 9).
         GridBagConstraints gridBagConstraints75 = new GridBagConstraints();
         gridBagConstraints75.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints75.gridy = 11;
         gridBagConstraints75.weightx = 1.0;
         gridBagConstraints75.insets = new Insets(0, 8, 2, 0);
         gridBagConstraints75.gridx = 7;
         GridBagConstraints gridBagConstraints76 = new GridBagConstraints();
         gridBagConstraints76.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints76.gridy = 11;
         gridBagConstraints76.weightx = 1.0;
         gridBagConstraints76.insets = new Insets(0, 0, 2, 2);
         gridBagConstraints76.gridx = 3;
         GridBagConstraints gridBagConstraints77 = new GridBagConstraints();
         gridBagConstraints77.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints77.gridy = 11;
         gridBagConstraints77.weightx = 1.0;
         gridBagConstraints77.insets = new Insets(0, 8, 2, 2);
         gridBagConstraints77.gridx = 4;
         GridBagConstraints gridBagConstraints78 = new GridBagConstraints();
         gridBagConstraints78.gridx = 1;
         gridBagConstraints78.anchor = GridBagConstraints.EAST;
         gridBagConstraints78.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints78.gridy = 11;
         // Inline unit label for row 11, a separate instance from the other "100 kg" labels.
         strawWeightUnitLabel = new JLabel();
         strawWeightUnitLabel.setName("JLabel321");
         strawWeightUnitLabel.setText("100 kg");
         GridBagConstraints gridBagConstraints79 = new GridBagConstraints();
         gridBagConstraints79.gridx = 0;
         gridBagConstraints79.fill = GridBagConstraints.NONE;
         gridBagConstraints79.anchor = GridBagConstraints.WEST;
         gridBagConstraints79.gridy = 11;
         strawBalesLabel = new JLabel();
         strawBalesLabel.setName("JLabel161");
         strawBalesLabel.setText("Stroh in Ballen");
         GridBagConstraints gridBagConstraints80 = new GridBagConstraints();
         gridBagConstraints80.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints80.gridy = 10;
         gridBagConstraints80.weightx = 1.0;
         gridBagConstraints80.insets = new Insets(0, 8, 2, 0);
         gridBagConstraints80.gridx = 7;
         GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
         gridBagConstraints81.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints81.gridy = 10;
         gridBagConstraints81.weightx = 1.0;
         gridBagConstraints81.insets = new Insets(0, 0, 2, 2);
         gridBagConstraints81.gridx = 3;
         GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
         gridBagConstraints82.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints82.gridy = 10;
         gridBagConstraints82.weightx = 1.0;
         gridBagConstraints82.insets = new Insets(0, 8, 2, 2);
         gridBagConstraints82.gridx = 4;
         GridBagConstraints gridBagConstraints83 = new GridBagConstraints();
         gridBagConstraints83.gridx = 1;
         gridBagConstraints83.anchor = GridBagConstraints.EAST;
         gridBagConstraints83.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints83.gridy = 10;
         // Inline unit label for row 10.
         dryGrassWeightUnitLabel = new JLabel();
         dryGrassWeightUnitLabel.setName("JLabel321");
         dryGrassWeightUnitLabel.setText("100 kg");
         GridBagConstraints gridBagConstraints84 = new GridBagConstraints();
         gridBagConstraints84.gridx = 0;
         gridBagConstraints84.fill = GridBagConstraints.NONE;
         gridBagConstraints84.anchor = GridBagConstraints.WEST;
         gridBagConstraints84.gridy = 10;
         dryGrassLabel = new JLabel();
         dryGrassLabel.setName("JLabel161");
         dryGrassLabel.setText("Trockengras");
         GridBagConstraints gridBagConstraints85 = new GridBagConstraints();
         gridBagConstraints85.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints85.gridy = 9;
         gridBagConstraints85.weightx = 1.0;
         gridBagConstraints85.insets = new Insets(0, 8, 2, 0);
         gridBagConstraints85.gridx = 7;
         GridBagConstraints gridBagConstraints86 = new GridBagConstraints();
         gridBagConstraints86.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints86.gridy = 9;
         gridBagConstraints86.weightx = 1.0;
         gridBagConstraints86.insets = new Insets(0, 0, 2, 2);
         gridBagConstraints86.gridx = 3;
         GridBagConstraints gridBagConstraints87 = new GridBagConstraints();
         gridBagConstraints87.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints87.gridy = 9;
         gridBagConstraints87.weightx = 1.0;
         gridBagConstraints87.insets = new Insets(0, 8, 2, 2);
         gridBagConstraints87.gridx = 4;
         GridBagConstraints gridBagConstraints88 = new GridBagConstraints();
         gridBagConstraints88.gridx = 1;
         gridBagConstraints88.anchor = GridBagConstraints.EAST;
         gridBagConstraints88.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints88.gridy = 9;
         // Inline unit label for row 9.
         fullMaizePelletsWeightUnitLabel = new JLabel();
         fullMaizePelletsWeightUnitLabel.setName("JLabel321");
         fullMaizePelletsWeightUnitLabel.setText("100 kg");
         GridBagConstraints gridBagConstraints89 = new GridBagConstraints();
         gridBagConstraints89.gridx = 0;
         gridBagConstraints89.fill = GridBagConstraints.NONE;
         gridBagConstraints89.anchor = GridBagConstraints.WEST;
         gridBagConstraints89.gridy = 9;
         fullMaizePelletsLabel = new JLabel();
         fullMaizePelletsLabel.setName("JLabel161");
         fullMaizePelletsLabel.setText("Vollmaispflanzenpellets");
         // Constraints 90 and 91 put the depth unit panel (m³) at row 16 and the empty spacer
         // panel at row 17, both in column 1 and anchored EAST.
         GridBagConstraints gridBagConstraints90 = new GridBagConstraints();
         gridBagConstraints90.gridx = 1;
         gridBagConstraints90.anchor = GridBagConstraints.EAST;
         gridBagConstraints90.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints90.gridy = 16;
         GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
         gridBagConstraints91.gridx = 1;
         gridBagConstraints91.anchor = GridBagConstraints.EAST;
         gridBagConstraints91.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints91.gridy = 17;
         // Captions for rows 4, 5, 8, 22, 20 and 19 follow. Rows 19 and 20 hold editable caption
         // fields, so their constraints fill HORIZONTAL with weightx 1.0 instead of keeping a
         // label's width.
         GridBagConstraints gridBagConstraints92 = new GridBagConstraints();
         gridBagConstraints92.anchor = GridBagConstraints.WEST;
         gridBagConstraints92.gridx = 0;
         gridBagConstraints92.gridy = 4;
         gridBagConstraints92.fill = GridBagConstraints.NONE;
         GridBagConstraints gridBagConstraints93 = new GridBagConstraints();
         gridBagConstraints93.anchor = GridBagConstraints.WEST;
         gridBagConstraints93.gridx = 0;
         gridBagConstraints93.gridy = 5;
         gridBagConstraints93.fill = GridBagConstraints.NONE;
         GridBagConstraints gridBagConstraints94 = new GridBagConstraints();
         gridBagConstraints94.anchor = GridBagConstraints.WEST;
         gridBagConstraints94.gridx = 0;
         gridBagConstraints94.gridy = 8;
         gridBagConstraints94.fill = GridBagConstraints.NONE;
         GridBagConstraints gridBagConstraints95 = new GridBagConstraints();
         gridBagConstraints95.gridx = 0;
         gridBagConstraints95.anchor = GridBagConstraints.WEST;
         gridBagConstraints95.insets = new Insets(8, 0, 0, 0);
         gridBagConstraints95.gridy = 22;
         GridBagConstraints gridBagConstraints96 = new GridBagConstraints();
         gridBagConstraints96.anchor = GridBagConstraints.WEST;
         gridBagConstraints96.gridx = 0;
         gridBagConstraints96.gridy = 20;
         gridBagConstraints96.weightx = 1.0;
         gridBagConstraints96.insets = new Insets(0, 0, 2, 0);
         gridBagConstraints96.fill = GridBagConstraints.HORIZONTAL;
         GridBagConstraints gridBagConstraints97 = new GridBagConstraints();
         gridBagConstraints97.anchor = GridBagConstraints.WEST;
         gridBagConstraints97.insets = new Insets(0, 0, 2, 0);
         gridBagConstraints97.gridx = 0;
         gridBagConstraints97.gridy = 19;
         gridBagConstraints97.weightx = 1.0;
         gridBagConstraints97.fill = GridBagConstraints.HORIZONTAL;
         GridBagConstraints gridBagConstraints98 = new GridBagConstraints();
         gridBagConstraints98.fill = GridBagConstraints.BOTH;
         gridBagConstraints98.gridy = 17;
         gridBagConstraints98.weightx = 1.0;
         gridBagConstraints98.weighty = 1.0;
         gridBagConstraints98.gridx = 0;
         GridBagConstraints gridBagConstraints99 = new GridBagConstraints();
         gridBagConstraints99.fill = GridBagConstraints.BOTH;
         gridBagConstraints99.gridy = 16;
         gridBagConstraints99.weightx = 1.0;
         gridBagConstraints99.weighty = 1.0;
         gridBagConstraints99.gridx = 0;
         GridBagConstraints gridBagConstraints100 = new GridBagConstraints();
         gridBagConstraints100.fill = GridBagConstraints.BOTH;
         gridBagConstraints100.gridy = 15;
         gridBagConstraints100.weightx = 1.0;
         gridBagConstraints100.weighty = 1.0;
         gridBagConstraints100.gridx = 0;
         GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
         gridBagConstraints101.fill = GridBagConstraints.BOTH;
         gridBagConstraints101.gridy = 13;
         gridBagConstraints101.weightx = 1.0;
         gridBagConstraints101.weighty = 1.0;
         gridBagConstraints101.gridx = 0;
         // Captions for rows 12 (fodder beet) and 7 (maize silage), anchored WEST without fill.
         GridBagConstraints gridBagConstraints102 = new GridBagConstraints();
         gridBagConstraints102.anchor = GridBagConstraints.WEST;
         gridBagConstraints102.gridx = 0;
         gridBagConstraints102.gridy = 12;
         gridBagConstraints102.fill = GridBagConstraints.NONE;
         GridBagConstraints gridBagConstraints103 = new GridBagConstraints();
         gridBagConstraints103.anchor = GridBagConstraints.WEST;
         gridBagConstraints103.gridx = 0;
         gridBagConstraints103.gridy = 7;
         gridBagConstraints103.fill = GridBagConstraints.NONE;
         // Prepared firewood row 16: total (104), price (105) and quantity (106). Its unit is the
         // depth unit panel placed by constraint 90, not a plain label.
         GridBagConstraints gridBagConstraints104 = new GridBagConstraints();
         gridBagConstraints104.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints104.gridy = 16;
         gridBagConstraints104.weightx = 1.0;
         gridBagConstraints104.insets = new Insets(0, 8, 2, 0);
         gridBagConstraints104.gridx = 7;
         GridBagConstraints gridBagConstraints105 = new GridBagConstraints();
         gridBagConstraints105.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints105.gridy = 16;
         gridBagConstraints105.weightx = 1.0;
         gridBagConstraints105.insets = new Insets(0, 0, 2, 2);
         gridBagConstraints105.gridx = 3;
         GridBagConstraints gridBagConstraints106 = new GridBagConstraints();
         gridBagConstraints106.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints106.gridy = 16;
         gridBagConstraints106.weightx = 1.0;
         gridBagConstraints106.insets = new Insets(0, 8, 2, 2);
         gridBagConstraints106.gridx = 4;
         GridBagConstraints gridBagConstraints107 = new GridBagConstraints();
         gridBagConstraints107.gridx = 1;
         gridBagConstraints107.anchor = GridBagConstraints.EAST;
         gridBagConstraints107.insets = new Insets(0, 0, 0, 8);
         // Unit texts for rows 15, 13 and 12, created inline: "Ster" belongs to split firewood,
         // and the two "100 kg" labels to grain and fodder beet.
         gridBagConstraints107.gridy = 15;
         sterUnitLabel = new JLabel();
         sterUnitLabel.setName("JLabel321");
         sterUnitLabel.setText("Ster");
         GridBagConstraints gridBagConstraints108 = new GridBagConstraints();
         gridBagConstraints108.gridx = 1;
         gridBagConstraints108.anchor = GridBagConstraints.EAST;
         gridBagConstraints108.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints108.gridy = 13;
         weightUnitLabel3 = new JLabel();
         weightUnitLabel3.setName("JLabel321");
         weightUnitLabel3.setText("100 kg");
         GridBagConstraints gridBagConstraints109 = new GridBagConstraints();
         gridBagConstraints109.gridx = 1;
         gridBagConstraints109.anchor = GridBagConstraints.EAST;
         gridBagConstraints109.insets = new Insets(0, 0, 0, 8);
         gridBagConstraints109.gridy = 12;
         weightUnitLabel2 = new JLabel();
         weightUnitLabel2.setName("JLabel321");
         weightUnitLabel2.setText("100 kg");
         // Header texts in row 0: "CHF" over column 2 and "Einheit" over column 1, both with the
         // 2-pixel bottom inset the other headers use.
         GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
         gridBagConstraints110.gridx = 2;
         gridBagConstraints110.anchor = GridBagConstraints.EAST;
         gridBagConstraints110.insets = new Insets(0, 0, 2, 8);
         gridBagConstraints110.gridy = 0;
         chfHeaderLabel = new JLabel();
         chfHeaderLabel.setName("MengeLabel1_02");
         chfHeaderLabel.setText("CHF");
         GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
         gridBagConstraints111.gridx = 1;
         gridBagConstraints111.anchor = GridBagConstraints.EAST;
         gridBagConstraints111.insets = new Insets(0, 0, 2, 8);
         gridBagConstraints111.gridy = 0;
         unitHeaderLabel = new JLabel();
         unitHeaderLabel.setName("MengeLabel1_02");
         unitHeaderLabel.setText("Einheit");
         // The panel is created only here, after the inline labels above exist, and every add
         // comes after this point. Moving an add above this step would call add on a still-null
         // field.
         selfProducedPanel = new JPanel();
         selfProducedPanel.setName("JPanelSelbstEigen02");
         selfProducedPanel.setLayout(new GridBagLayout());
         // Quantity cells (column 4) for rows 15, 13, 12, 8, 7, 5 and 4.
         GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
         gridBagConstraints112.gridx = 4;
         gridBagConstraints112.gridy = 15;
         gridBagConstraints112.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints112.weightx = 1.0;
         gridBagConstraints112.insets = new Insets(0, 8, 2, 2);
         GridBagConstraints gridBagConstraints113 = new GridBagConstraints();
         gridBagConstraints113.gridx = 4;
         gridBagConstraints113.gridy = 13;
         gridBagConstraints113.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints113.weightx = 1.0;
         gridBagConstraints113.insets = new Insets(0, 8, 2, 2);
         GridBagConstraints gridBagConstraints114 = new GridBagConstraints();
         gridBagConstraints114.gridx = 4;
         gridBagConstraints114.gridy = 12;
         gridBagConstraints114.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints114.weightx = 1.0;
         gridBagConstraints114.insets = new Insets(0, 8, 2, 2);
         GridBagConstraints gridBagConstraints115 = new GridBagConstraints();
         gridBagConstraints115.gridx = 4;
         gridBagConstraints115.gridy = 8;
         gridBagConstraints115.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints115.weightx = 1.0;
         gridBagConstraints115.insets = new Insets(0, 8, 2, 2);
         GridBagConstraints gridBagConstraints116 = new GridBagConstraints();
         gridBagConstraints116.gridx = 4;
         gridBagConstraints116.gridy = 7;
         gridBagConstraints116.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints116.weightx = 1.0;
         gridBagConstraints116.insets = new Insets(0, 8, 2, 2);
         GridBagConstraints gridBagConstraints117 = new GridBagConstraints();
         gridBagConstraints117.gridx = 4;
         gridBagConstraints117.gridy = 5;
         gridBagConstraints117.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints117.weightx = 1.0;
         gridBagConstraints117.insets = new Insets(0, 8, 2, 2);
         GridBagConstraints gridBagConstraints118 = new GridBagConstraints();
         gridBagConstraints118.gridx = 4;
         gridBagConstraints118.gridy = 4;
         gridBagConstraints118.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints118.weightx = 1.0;
         gridBagConstraints118.insets = new Insets(0, 8, 2, 2);
         // The quantity header is the only header that fills VERTICAL; it sits in column 4 above
         // the quantity fields.
         GridBagConstraints gridBagConstraints119 = new GridBagConstraints();
         gridBagConstraints119.gridx = 4;
         gridBagConstraints119.gridy = 0;
         gridBagConstraints119.gridheight = 1;
         gridBagConstraints119.fill = GridBagConstraints.VERTICAL;
         gridBagConstraints119.insets = new Insets(0, 0, 2, 2);
         // Unit panels for rows 4, 5 and 7 have weighty 1.0 and fill VERTICAL. If the grid is
         // given more height than it needs, GridBagLayout hands the extra to these rows (a row's
         // weight is its largest weighty), and the panels stretch into it.
         GridBagConstraints gridBagConstraints120 = new GridBagConstraints();
         gridBagConstraints120.gridx = 1;
         gridBagConstraints120.gridy = 4;
         gridBagConstraints120.fill = GridBagConstraints.VERTICAL;
         gridBagConstraints120.anchor = GridBagConstraints.EAST;
         gridBagConstraints120.weightx = 1.0;
         gridBagConstraints120.weighty = 1.0;
         gridBagConstraints120.insets = new Insets(0, 0, 0, 8);
         GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
         gridBagConstraints121.gridx = 1;
         gridBagConstraints121.gridy = 5;
         gridBagConstraints121.fill = GridBagConstraints.VERTICAL;
         gridBagConstraints121.anchor = GridBagConstraints.EAST;
         gridBagConstraints121.weightx = 1.0;
         gridBagConstraints121.weighty = 1.0;
         gridBagConstraints121.insets = new Insets(0, 0, 0, 8);
         GridBagConstraints gridBagConstraints122 = new GridBagConstraints();
         gridBagConstraints122.gridx = 1;
         gridBagConstraints122.gridy = 7;
         gridBagConstraints122.fill = GridBagConstraints.VERTICAL;
         gridBagConstraints122.anchor = GridBagConstraints.EAST;
         gridBagConstraints122.weightx = 1.0;
         gridBagConstraints122.weighty = 1.0;
         gridBagConstraints122.insets = new Insets(0, 0, 0, 8);
         // The round-bale unit label at row 8 has no weight and no fill, unlike the panels in the
         // three item rows above it.
         GridBagConstraints gridBagConstraints123 = new GridBagConstraints();
         gridBagConstraints123.gridx = 1;
         gridBagConstraints123.gridy = 8;
         gridBagConstraints123.anchor = GridBagConstraints.EAST;
         gridBagConstraints123.insets = new Insets(0, 0, 0, 8);
         // Price header over column 3 and price cells for rows 4, 5, 7 and 8.
         GridBagConstraints gridBagConstraints135 = new GridBagConstraints();
         gridBagConstraints135.gridx = 3;
         gridBagConstraints135.gridy = 0;
         gridBagConstraints135.insets = new Insets(0, 0, 2, 2);
         GridBagConstraints gridBagConstraints136 = new GridBagConstraints();
         gridBagConstraints136.gridx = 3;
         gridBagConstraints136.gridy = 4;
         gridBagConstraints136.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints136.weightx = 1.0;
         gridBagConstraints136.insets = new Insets(0, 0, 2, 2);
         GridBagConstraints gridBagConstraints137 = new GridBagConstraints();
         gridBagConstraints137.gridx = 3;
         gridBagConstraints137.gridy = 5;
         gridBagConstraints137.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints137.weightx = 1.0;
         gridBagConstraints137.insets = new Insets(0, 0, 2, 2);
         GridBagConstraints gridBagConstraints138 = new GridBagConstraints();
         gridBagConstraints138.gridx = 3;
         gridBagConstraints138.gridy = 7;
         gridBagConstraints138.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints138.weightx = 1.0;
         gridBagConstraints138.insets = new Insets(0, 0, 2, 2);
         GridBagConstraints gridBagConstraints139 = new GridBagConstraints();
         gridBagConstraints139.gridx = 3;
         gridBagConstraints139.gridy = 8;
         gridBagConstraints139.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints139.weightx = 1.0;
         gridBagConstraints139.insets = new Insets(0, 0, 2, 2);
         // The order of the add calls does not change placement, because every constraint names
         // its gridx and gridy explicitly.
         selfProducedPanel.add(getSplinterFirewoodQuantityField(), gridBagConstraints112);
         selfProducedPanel.add(getFodderGrainQuantityField(), gridBagConstraints113);
         selfProducedPanel.add(getFodderBeetQuantityField(), gridBagConstraints114);
         selfProducedPanel.add(getRoundBaleQuantityField(), gridBagConstraints115);
         selfProducedPanel.add(getMaizeQuantityField(), gridBagConstraints116);
         selfProducedPanel.add(getGrassQuantityField(), gridBagConstraints117);
         selfProducedPanel.add(getHayQuantityField(), gridBagConstraints118);
         // The quantity header goes to row 0, column 4; the unit panels follow into column 1.
         selfProducedPanel.add(getQuantityLabel(), gridBagConstraints119);
         selfProducedPanel.add(getWeightPerMeterPanel(), gridBagConstraints120);
         selfProducedPanel.add(getLengthUnitPanel(), gridBagConstraints121);
         selfProducedPanel.add(getWidthUnitPanel(), gridBagConstraints122);
         selfProducedPanel.add(getWeightUnitLabel(), gridBagConstraints123);
         // Price cells for rows 12, 13 and 15 are declared between the add calls; only their gridx
         // and gridy decide where the fields appear.
         GridBagConstraints gridBagConstraints124 = new GridBagConstraints();
         gridBagConstraints124.gridx = 3;
         gridBagConstraints124.gridy = 12;
         gridBagConstraints124.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints124.weightx = 1.0;
         gridBagConstraints124.insets = new Insets(0, 0, 2, 2);
         GridBagConstraints gridBagConstraints125 = new GridBagConstraints();
         gridBagConstraints125.gridx = 3;
         gridBagConstraints125.gridy = 13;
         gridBagConstraints125.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints125.weightx = 1.0;
         gridBagConstraints125.insets = new Insets(0, 0, 2, 2);
         GridBagConstraints gridBagConstraints126 = new GridBagConstraints();
         gridBagConstraints126.gridx = 3;
         gridBagConstraints126.gridy = 15;
         gridBagConstraints126.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints126.weightx = 1.0;
         gridBagConstraints126.insets = new Insets(0, 0, 2, 2);
         // Total header in column 7; it has no fill and keeps its text width.
         GridBagConstraints gridBagConstraints127 = new GridBagConstraints();
         gridBagConstraints127.gridx = 7;
         gridBagConstraints127.insets = new Insets(0, 0, 2, 0);
         gridBagConstraints127.gridy = 0;
         selfProducedPanel.add(getPriceChfLabel(), gridBagConstraints135);
         selfProducedPanel.add(getHayPriceField(), gridBagConstraints136);
         selfProducedPanel.add(getGrassPriceField(), gridBagConstraints137);
         // Total cells for rows 4, 5, 7 and 8, each with an 8-pixel left inset that separates the
         // total column from the quantity column.
         GridBagConstraints gridBagConstraints128 = new GridBagConstraints();
         gridBagConstraints128.gridx = 7;
         gridBagConstraints128.gridy = 4;
         gridBagConstraints128.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints128.weightx = 1.0;
         gridBagConstraints128.insets = new Insets(0, 8, 2, 0);
         GridBagConstraints gridBagConstraints129 = new GridBagConstraints();
         gridBagConstraints129.gridx = 7;
         gridBagConstraints129.gridy = 5;
         gridBagConstraints129.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints129.weightx = 1.0;
         gridBagConstraints129.insets = new Insets(0, 8, 2, 0);
         GridBagConstraints gridBagConstraints130 = new GridBagConstraints();
         gridBagConstraints130.gridx = 7;
         gridBagConstraints130.gridy = 7;
         gridBagConstraints130.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints130.weightx = 1.0;
         gridBagConstraints130.insets = new Insets(0, 8, 2, 0);
         GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
         gridBagConstraints131.gridx = 7;
         gridBagConstraints131.gridy = 8;
         gridBagConstraints131.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints131.weightx = 1.0;
         gridBagConstraints131.insets = new Insets(0, 8, 2, 0);
         selfProducedPanel.add(getMaizePriceField(), gridBagConstraints138);
         selfProducedPanel.add(getRoundBalePriceField(), gridBagConstraints139);
         selfProducedPanel.add(getFodderBeetPriceField(), gridBagConstraints124);
         selfProducedPanel.add(getFodderGrainPriceField(), gridBagConstraints125);
         // Total cell for row 12.
         GridBagConstraints gridBagConstraints132 = new GridBagConstraints();
         gridBagConstraints132.gridx = 7;
         gridBagConstraints132.gridy = 12;
         gridBagConstraints132.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints132.weightx = 1.0;
         gridBagConstraints132.insets = new Insets(0, 8, 2, 0);
         selfProducedPanel.add(getSplinterFirewoodPriceField(), gridBagConstraints126);
         GridBagConstraints gridBagConstraints133 = new GridBagConstraints();
         gridBagConstraints133.gridx = 7;
         gridBagConstraints133.gridy = 13;
         gridBagConstraints133.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints133.weightx = 1.0;
         gridBagConstraints133.insets = new Insets(0, 8, 2, 0);
         GridBagConstraints gridBagConstraints134 = new GridBagConstraints();
         gridBagConstraints134.gridx = 7;
         gridBagConstraints134.gridy = 15;
         gridBagConstraints134.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints134.insets = new Insets(0, 8, 2, 0);
         gridBagConstraints134.weightx = 1.0;
         // Column-7 totals for the seven fixed rows whose fields come from getters.
         selfProducedPanel.add(getTotalChfLabel(), gridBagConstraints127);
         selfProducedPanel.add(getHayTotalField(), gridBagConstraints128);
         selfProducedPanel.add(getGrassTotalField(), gridBagConstraints129);
         selfProducedPanel.add(getMaizeTotalField(), gridBagConstraints130);
         selfProducedPanel.add(getRoundBaleTotalField(), gridBagConstraints131);
         selfProducedPanel.add(getFodderBeetTotalField(), gridBagConstraints132);
         selfProducedPanel.add(getFodderGrainTotalField(), gridBagConstraints133);
         selfProducedPanel.add(getSplinterFirewoodTotalField(), gridBagConstraints134);
         // These labels were created inline above in this method and are added by field, not by
         // getter, which only works because they were assigned first.
         selfProducedPanel.add(unitHeaderLabel, gridBagConstraints111);
         selfProducedPanel.add(chfHeaderLabel, gridBagConstraints110);
         selfProducedPanel.add(weightUnitLabel2, gridBagConstraints109);
         selfProducedPanel.add(weightUnitLabel3, gridBagConstraints108);
         selfProducedPanel.add(sterUnitLabel, gridBagConstraints107);
         // Prepared firewood row 16: quantity, price and total.
         selfProducedPanel.add(getFirewoodQuantityField(), gridBagConstraints106);
         selfProducedPanel.add(getFirewoodPriceField(), gridBagConstraints105);
         selfProducedPanel.add(getFirewoodTotalField(), gridBagConstraints104);
         selfProducedPanel.add(getMaizeSilageLabel(), gridBagConstraints103);
         selfProducedPanel.add(getFodderBeetLabel(), gridBagConstraints102);
         selfProducedPanel.add(getOtherDescription1Field(), gridBagConstraints97);
         selfProducedPanel.add(getOtherDescription2Field(), gridBagConstraints96);
         // taxValueLabel is not created in this method; getStockPanel assigns it before calling
         // here. Calling this method first would pass null to add, and Swing throws
         // NullPointerException for a null component.
         selfProducedPanel.add(taxValueLabel, gridBagConstraints95);
         selfProducedPanel.add(getRoundBaleSilageLabel(), gridBagConstraints94);
         selfProducedPanel.add(getGrassSilageLabel(), gridBagConstraints93);
         selfProducedPanel.add(getHeuEmdLabel(), gridBagConstraints92);
         // The spacer goes to row 17 and the depth unit panel to row 16, both in column 1.
         selfProducedPanel.add(getSpacerPanel(), gridBagConstraints91);
         selfProducedPanel.add(getDepthUnitPanel(), gridBagConstraints90);
         // Pellet row 9, then dry grass row 10 and straw row 11, each as caption, unit, quantity,
         // price and total.
         selfProducedPanel.add(fullMaizePelletsLabel, gridBagConstraints89);
         selfProducedPanel.add(fullMaizePelletsWeightUnitLabel, gridBagConstraints88);
         selfProducedPanel.add(getFullMaizeQuantityField(), gridBagConstraints87);
         selfProducedPanel.add(getFullMaizePriceField(), gridBagConstraints86);
         selfProducedPanel.add(getFullMaizeTotalField(), gridBagConstraints85);
         selfProducedPanel.add(dryGrassLabel, gridBagConstraints84);
         selfProducedPanel.add(dryGrassWeightUnitLabel, gridBagConstraints83);
         selfProducedPanel.add(getDryGrassQuantityField(), gridBagConstraints82);
         selfProducedPanel.add(getDryGrassPriceField(), gridBagConstraints81);
         selfProducedPanel.add(getDryGrassTotalField(), gridBagConstraints80);
         selfProducedPanel.add(strawBalesLabel, gridBagConstraints79);
         selfProducedPanel.add(strawWeightUnitLabel, gridBagConstraints78);
         selfProducedPanel.add(getStrawQuantityField(), gridBagConstraints77);
         selfProducedPanel.add(getStrawPriceField(), gridBagConstraints76);
         selfProducedPanel.add(getStrawTotalField(), gridBagConstraints75);
         // Range labels go into column 2, one per fixed item row.
         selfProducedPanel.add(rangeLabel20To29, gridBagConstraints74);
         selfProducedPanel.add(rangeLabel62To71, gridBagConstraints73);
         selfProducedPanel.add(rangeLabel56To63, gridBagConstraints72);
         selfProducedPanel.add(rangeLabel8To10Row8, gridBagConstraints);
         selfProducedPanel.add(rangeLabel40To44, gridBagConstraints1);
         selfProducedPanel.add(rangeLabel41To45, gridBagConstraints2);
         selfProducedPanel.add(rangeLabel8To10Row11, gridBagConstraints3);
         selfProducedPanel.add(rangeLabel7To9, gridBagConstraints4);
         selfProducedPanel.add(rangeLabel32To42, gridBagConstraints5);
         selfProducedPanel.add(rangeLabel50To70, gridBagConstraints6);
         selfProducedPanel.add(rangeLabel90To110, gridBagConstraints7);
         // Free rows 19 and 20: unit and CHF text fields, then quantity, price and total.
         selfProducedPanel.add(getUnit1Field(), gridBagConstraints55);
         selfProducedPanel.add(getChf1Field(), gridBagConstraints56);
         selfProducedPanel.add(getUnit2Field(), gridBagConstraints57);
         selfProducedPanel.add(getChf2Field(), gridBagConstraints58);
         selfProducedPanel.add(getOtherQuantity1Field(), gridBagConstraints59);
         selfProducedPanel.add(getOtherPrice1Field(), gridBagConstraints60);
         selfProducedPanel.add(getOtherQuantity2Field(), gridBagConstraints63);
         selfProducedPanel.add(getOtherPrice2Field(), gridBagConstraints64);
         selfProducedPanel.add(getOtherTotal1Field(), gridBagConstraints54);
         selfProducedPanel.add(getOtherTotal2Field(), gridBagConstraints47);
         // The grand total at row 22, column 7.
         selfProducedPanel.add(getStockTotalChfField(), gridBagConstraints50);
         selfProducedPanel.add(fodderGrainLabel, gridBagConstraints36);
         selfProducedPanel.add(splinterFirewoodLabel, gridBagConstraints37);
         selfProducedPanel.add(preparedFirewoodLabel, gridBagConstraints38);
         // The third free row, row 21, in all six of its columns.
         selfProducedPanel.add(getOtherDescription3Field(), gridBagConstraints66);
         selfProducedPanel.add(getUnit3Field(), gridBagConstraints71);
         selfProducedPanel.add(getChf3Field(), gridBagConstraints70);
         selfProducedPanel.add(getOtherPrice3Field(), gridBagConstraints69);
         selfProducedPanel.add(getOtherQuantity3Field(), gridBagConstraints68);
         selfProducedPanel.add(getOtherTotal3Field(), gridBagConstraints67);
      }
      return selfProducedPanel;
   }

   /**
    * This method initializes roundBaleQuantityField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getRoundBaleQuantityField()
   {
      if (roundBaleQuantityField == null)
      {
         roundBaleQuantityField = new IFIntegerField();
         roundBaleQuantityField.setName("MBallen02");
         roundBaleQuantityField.setUpdateMode(3);
         // Row 8, column 4; the model id ends in "Rundballen", matching the price and total of the
         // row.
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
   private JLabel getQuantityLabel()
   {
      if (quantityLabel == null)
      {
         quantityLabel = new JLabel();
         quantityLabel.setName("MengeLabel1_02");
         // Header over column 4; it shares its component name with the other two column headers.
         quantityLabel.setText("Menge");
      }
      return quantityLabel;
   }

   /**
    * This method initializes fodderBeetQuantityField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getFodderBeetQuantityField()
   {
      if (fodderBeetQuantityField == null)
      {
         fodderBeetQuantityField = new IFIntegerField();
         fodderBeetQuantityField.setName("MFutter02");
         fodderBeetQuantityField.setUpdateMode(3);
         // Row 12, column 4, the fodder beet quantity.
         fodderBeetQuantityField.setModelId("F105.._MengeFutterrueben");
         fodderBeetQuantityField.setColumns(5);
      }
      return fodderBeetQuantityField;
   }

   /**
    * This method initializes grassQuantityField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getGrassQuantityField()
   {
      if (grassQuantityField == null)
      {
         grassQuantityField = new IFIntegerField();
         grassQuantityField.setName("MGras02");
         grassQuantityField.setUpdateMode(3);
         // Row 5, column 4, the grass silage quantity, whose unit is m³.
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
   private IFIntegerField getHayQuantityField()
   {
      if (hayQuantityField == null)
      {
         hayQuantityField = new IFIntegerField();
         hayQuantityField.setName("MHeu02");
         hayQuantityField.setUpdateMode(3);
         // Row 4, column 4, the hay quantity, counted in the "100 kg/m³" unit shown beside it.
         hayQuantityField.setModelId("F105.._MengeHeu");
         hayQuantityField.setColumns(5);
      }
      return hayQuantityField;
   }

   /**
    * This method initializes maizeQuantityField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getMaizeQuantityField()
   {
      if (maizeQuantityField == null)
      {
         maizeQuantityField = new IFIntegerField();
         maizeQuantityField.setName("MMais02");
         maizeQuantityField.setUpdateMode(3);
         // Row 7, column 4, the maize silage quantity.
         maizeQuantityField.setModelId("F105.._MengeMais");
         maizeQuantityField.setColumns(5);
      }
      return maizeQuantityField;
   }

   /**
    * This method initializes fodderGrainQuantityField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getFodderGrainQuantityField()
   {
      if (fodderGrainQuantityField == null)
      {
         fodderGrainQuantityField = new IFIntegerField();
         fodderGrainQuantityField.setName("MWeiter102");
         fodderGrainQuantityField.setUpdateMode(3);
         // Row 13, column 4, the fodder grain quantity, counted in "100 kg".
         fodderGrainQuantityField.setModelId("F105.._MengeFuttergetreide");
         fodderGrainQuantityField.setColumns(5);
      }
      return fodderGrainQuantityField;
   }

   /**
    * This method initializes splinterFirewoodQuantityField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getSplinterFirewoodQuantityField()
   {
      if (splinterFirewoodQuantityField == null)
      {
         splinterFirewoodQuantityField = new IFIntegerField();
         splinterFirewoodQuantityField.setName("MWeiter202");
         splinterFirewoodQuantityField.setUpdateMode(3);
         // Row 15, column 4, the split firewood quantity, counted in the "Ster" unit shown in
         // column 1.
         splinterFirewoodQuantityField.setModelId("F105.._MengeBrennholzSpaeten");
         splinterFirewoodQuantityField.setColumns(5);
      }
      return splinterFirewoodQuantityField;
   }

   /**
    * This method initializes roundBalePriceField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getRoundBalePriceField()
   {
      if (roundBalePriceField == null)
      {
         roundBalePriceField = new IFIntegerField();
         roundBalePriceField.setName("PBallen02");
         roundBalePriceField.setColumns(5);
         roundBalePriceField.setUpdateMode(3);
         // Row 8, column 3, the round-bale price; its "Rundballen" suffix matches the quantity and
         // total of the row.
         roundBalePriceField.setModelId("F105.._PreisRundballen");
      }
      return roundBalePriceField;
   }

   /**
    * This method initializes fodderBeetPriceField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getFodderBeetPriceField()
   {
      if (fodderBeetPriceField == null)
      {
         fodderBeetPriceField = new IFIntegerField();
         fodderBeetPriceField.setName("PFutter02");
         fodderBeetPriceField.setColumns(5);
         fodderBeetPriceField.setUpdateMode(3);
         // Row 12, column 3, the fodder beet price.
         fodderBeetPriceField.setModelId("F105.._PreisFutterrueben");
      }
      return fodderBeetPriceField;
   }

   /**
    * This method initializes grassPriceField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getGrassPriceField()
   {
      if (grassPriceField == null)
      {
         grassPriceField = new IFIntegerField();
         grassPriceField.setName("PGras02");
         grassPriceField.setColumns(5);
         grassPriceField.setUpdateMode(3);
         // Row 5, column 3, the grass silage price.
         grassPriceField.setModelId("F105.._PreisGras");
      }
      return grassPriceField;
   }

   /**
    * This method initializes hayPriceField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getHayPriceField()
   {
      if (hayPriceField == null)
      {
         hayPriceField = new IFIntegerField();
         hayPriceField.setName("PHeu02");
         hayPriceField.setColumns(5);
         hayPriceField.setUpdateMode(3);
         // Row 4, column 3, the hay price.
         hayPriceField.setModelId("F105.._PreisHeu");
      }
      return hayPriceField;
   }

   /**
    * This method initializes maizePriceField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getMaizePriceField()
   {
      if (maizePriceField == null)
      {
         maizePriceField = new IFIntegerField();
         maizePriceField.setName("PMais02");
         maizePriceField.setUpdateMode(3);
         // Row 7, column 3, the maize silage price.
         maizePriceField.setModelId("F105.._PreisMais");
         maizePriceField.setColumns(5);
      }
      return maizePriceField;
   }

   /**
    * This method initializes fodderGrainPriceField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getFodderGrainPriceField()
   {
      if (fodderGrainPriceField == null)
      {
         fodderGrainPriceField = new IFIntegerField();
         fodderGrainPriceField.setName("PWeiter102");
         fodderGrainPriceField.setColumns(5);
         fodderGrainPriceField.setUpdateMode(3);
         // Row 13, column 3, the fodder grain price.
         fodderGrainPriceField.setModelId("F105.._PreisFuttergetreide");
      }
      return fodderGrainPriceField;
   }

   /**
    * This method initializes splinterFirewoodPriceField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getSplinterFirewoodPriceField()
   {
      if (splinterFirewoodPriceField == null)
      {
         splinterFirewoodPriceField = new IFIntegerField();
         splinterFirewoodPriceField.setName("PWeiter202");
         splinterFirewoodPriceField.setColumns(5);
         splinterFirewoodPriceField.setUpdateMode(3);
         // Row 15, column 3, the split firewood price.
         splinterFirewoodPriceField.setModelId("F105.._PreisBrennholzSpaeten");
      }
      return splinterFirewoodPriceField;
   }

   /**
    * Reads a label's text as a whole decimal number and returns it as a Long, or null when the
    * text does not parse. A cube label's "3" gives 3. A range label's "20 - 29", a unit label's
    * "100 kg", empty text, null text and a value past the long range such as "9223372036854775808"
    * all give null. A null label throws NullPointerException when its text is read.
    */
   protected static Number parseLabelValue(JLabel label)
   {
      Number result = null;
      try
      {
         // Long's String constructor accepts only an optional sign followed by decimal digits;
         // leading or trailing spaces or thousands separators make it throw NumberFormatException.
         result = new Long(label.getText());
      }
      catch (NumberFormatException e)
      {
      }
      // A failed parse is swallowed here, so callers must handle a null result.
      return result;
   }

   /**
    * This method initializes stockPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getStockPanel()
   {
      if (stockPanel == null)
      {
         // Header row of the stock panel: the description field fills column 7 and takes all extra
         // width through weightx 1.0. The stock panel's columns are its own and do not line up
         // with the columns inside the item grid.
         GridBagConstraints gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints.gridy = 0;
         gridBagConstraints.weightx = 1.0;
         gridBagConstraints.gridx = 7;
         // The business caption in column 1, with 4-pixel insets and 8 on the right to separate it
         // from the description field.
         GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
         gridBagConstraints1.gridx = 1;
         gridBagConstraints1.insets = new Insets(4, 4, 4, 8);
         gridBagConstraints1.gridy = 0;
         businessLabel = new JLabel();
         businessLabel.setName("JLabel82");
         businessLabel.setText("Geschäft");
         // The item grid cell spans 8 columns and 9 rows from row 1. With fill BOTH and both
         // weights at 1.0 it takes any extra space given to the stock panel; the insets form a
         // margin of 8, 12, 8 and 8 pixels around it.
         GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
         gridBagConstraints2.fill = GridBagConstraints.BOTH;
         gridBagConstraints2.gridheight = 9;
         gridBagConstraints2.gridwidth = 8;
         // A RELATIVE gridx makes the column depend on what is already
         // in row 1. This panel is the first component added to the stock panel, so it lands in
         // column 0 and spans columns 0 to 7 below the header row. Adding another component to row
         // 1 before it would shift it.
         gridBagConstraints2.gridx = GridBagConstraints.RELATIVE;
         gridBagConstraints2.gridy = 1;
         gridBagConstraints2.weightx = 1.0;
         gridBagConstraints2.weighty = 1.0;
         gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
         gridBagConstraints2.insets = new Insets(8, 12, 8, 8);
         // Created here rather than in getSelfProducedPanel, which adds it to the item grid; this
         // assignment has to come before the call that builds that grid.
         taxValueLabel = new JLabel();
         taxValueLabel.setName("JLabel161");
         taxValueLabel.setText("Steuerwert Vorräte");
         stockPanel = new JPanel();
         stockPanel.setName("Vorrat");
         stockPanel.setLayout(new GridBagLayout());
         // This single call builds the item grid and, through it, nearly every widget on the form.
         stockPanel.add(getSelfProducedPanel(), gridBagConstraints2);
         stockPanel.add(businessLabel, gridBagConstraints1);
         // The description field is bound to an "F101" id, unlike the "F105" ids inside the item
         // grid.
         stockPanel.add(getDescriptionField(), gridBagConstraints);
      }
      return stockPanel;
   }

   /**
    * This method initializes otherDescription1Field
    * 
    * @return com.calbetra.swing.IFTextField
    */
   private IFTextField getOtherDescription1Field()
   {
      if (otherDescription1Field == null)
      {
         otherDescription1Field = new IFTextField();
         otherDescription1Field.setName("Weiter1");
         otherDescription1Field.setUpdateMode(3);
         // Caption field of free row 19, in column 0, filling the column horizontally.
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
   private IFTextField getOtherDescription2Field()
   {
      if (otherDescription2Field == null)
      {
         otherDescription2Field = new IFTextField();
         otherDescription2Field.setName("Weiter2");
         otherDescription2Field.setUpdateMode(3);
         // Caption field of free row 20, in column 0.
         otherDescription2Field.setModelId("F105.._BezAndere2");
         otherDescription2Field.setColumns(18);
      }
      return otherDescription2Field;
   }

   /**
    * This method initializes this
    */
   private void buildContent()
   {
      // FlowLayout gives the single stock panel its preferred size and centres it horizontally, so
      // under this layout the stock panel gets no space beyond what it asks for.
      setLayout(new FlowLayout());
      this.setHelpTopic("nach_obligationenreacht_zur_buchfuehrung_vorrat");
      this.setName("Selbsterzeugte Vorräte");
      this.setHeaderVisible(false);
      // A size set here can be replaced by the layout manager of whatever container holds this
      // panel.
      this.setSize(529, 411);
      this.setHeading("Selbsterzeugte Vorräte");
      // FlowLayout takes no constraints, so null is passed.
      this.add(getStockPanel(), null);
   }

   /**
    * This method initializes firewoodQuantityField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getFirewoodQuantityField()
   {
      if (firewoodQuantityField == null)
      {
         firewoodQuantityField = new IFIntegerField();
         firewoodQuantityField.setName("MWeiter202");
         // Row 16, column 4. The "Gesp" suffix separates these fields from the split firewood
         // fields, which use "Spaeten".
         firewoodQuantityField.setModelId("F105.._MengeBrennholzGesp");
         firewoodQuantityField.setUpdateMode(3);
         firewoodQuantityField.setColumns(5);
      }
      return firewoodQuantityField;
   }

   /**
    * This method initializes firewoodPriceField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getFirewoodPriceField()
   {
      if (firewoodPriceField == null)
      {
         firewoodPriceField = new IFIntegerField();
         firewoodPriceField.setName("PWeiter202");
         // Row 16, column 3, the prepared firewood price.
         firewoodPriceField.setModelId("F105.._PreisBrennholzGesp");
         firewoodPriceField.setUpdateMode(3);
         firewoodPriceField.setColumns(5);
      }
      return firewoodPriceField;
   }

   /**
    * This method initializes firewoodTotalField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getFirewoodTotalField()
   {
      if (firewoodTotalField == null)
      {
         firewoodTotalField = new IFIntegerField();
         firewoodTotalField.setName("EBilanzWeitere202");
         firewoodTotalField.setColumns(8);
         firewoodTotalField.setModelId("F105.._TotBrennholzGesp");
         firewoodTotalField.setUpdateMode(3);
         // Row 16, column 7, read-only like the other totals.
         firewoodTotalField.setEditable(false);
      }
      return firewoodTotalField;
   }

   /**
    * This method initializes spacerPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getSpacerPanel()
   {
      if (spacerPanel == null)
      {
         // Placed at row 17, column 1 by getSelfProducedPanel; no code adds anything to it.
         spacerPanel = new JPanel();
         spacerPanel.setLayout(new GridBagLayout());
         spacerPanel.setName("JPanel71");
      }
      return spacerPanel;
   }

   /**
    * This method initializes depthUnitPanel
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getDepthUnitPanel()
   {
      if (depthUnitPanel == null)
      {
         // Same cell layout as the other m³ panels: unit text in column 1, and the raised "3" in
         // column 2 anchored NORTHWEST with a 1-pixel left inset.
         GridBagConstraints gridBagConstraints102 = new GridBagConstraints();
         gridBagConstraints102.anchor = GridBagConstraints.NORTHWEST;
         gridBagConstraints102.gridx = 2;
         gridBagConstraints102.gridy = 0;
         gridBagConstraints102.insets = new Insets(0, 1, 0, 0);
         cubeSymbol4Label = new JLabel();
         // The fourth cube label, with the same 8-point bold font as the other three.
         cubeSymbol4Label.setFont(new Font("Arial", Font.BOLD, 8));
         cubeSymbol4Label.setText("3");
         cubeSymbol4Label.setName("JLabel2551");
         GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
         gridBagConstraints101.gridx = 1;
         gridBagConstraints101.gridy = 0;
         depthUnitLabel = new JLabel();
         depthUnitLabel.setName("JLabel1951");
         depthUnitLabel.setText("m");
         // The panel is created after its two labels, then both are added.
         depthUnitPanel = new JPanel();
         depthUnitPanel.setLayout(new GridBagLayout());
         depthUnitPanel.setName("JPanel71");
         depthUnitPanel.add(depthUnitLabel, gridBagConstraints101);
         depthUnitPanel.add(cubeSymbol4Label, gridBagConstraints102);
      }
      return depthUnitPanel;
   }

   /**
    * This method initializes fullMaizeQuantityField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getFullMaizeQuantityField()
   {
      if (fullMaizeQuantityField == null)
      {
         fullMaizeQuantityField = new IFIntegerField();
         fullMaizeQuantityField.setName("MBallen02");
         // Row 9, column 4, the pellet quantity, counted in "100 kg".
         fullMaizeQuantityField.setModelId("F105.._MengeVollMais");
         fullMaizeQuantityField.setUpdateMode(3);
         fullMaizeQuantityField.setColumns(5);
      }
      return fullMaizeQuantityField;
   }

   /**
    * This method initializes fullMaizePriceField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getFullMaizePriceField()
   {
      if (fullMaizePriceField == null)
      {
         fullMaizePriceField = new IFIntegerField();
         fullMaizePriceField.setName("PBallen02");
         // Row 9, column 3, the pellet price.
         fullMaizePriceField.setModelId("F105.._PreisVollMais");
         fullMaizePriceField.setUpdateMode(3);
         fullMaizePriceField.setColumns(5);
      }
      return fullMaizePriceField;
   }

   /**
    * This method initializes fullMaizeTotalField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getFullMaizeTotalField()
   {
      if (fullMaizeTotalField == null)
      {
         fullMaizeTotalField = new IFIntegerField();
         fullMaizeTotalField.setName("EBilanzBallen02");
         fullMaizeTotalField.setColumns(8);
         // Row 9, column 7, the read-only pellet total.
         fullMaizeTotalField.setModelId("F105.._TotVollMais");
         fullMaizeTotalField.setUpdateMode(3);
         fullMaizeTotalField.setEditable(false);
      }
      return fullMaizeTotalField;
   }

   /**
    * This method initializes dryGrassQuantityField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getDryGrassQuantityField()
   {
      if (dryGrassQuantityField == null)
      {
         dryGrassQuantityField = new IFIntegerField();
         dryGrassQuantityField.setName("MBallen02");
         // Row 10, column 4, the dry grass quantity.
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
   private IFIntegerField getDryGrassPriceField()
   {
      if (dryGrassPriceField == null)
      {
         dryGrassPriceField = new IFIntegerField();
         dryGrassPriceField.setName("PBallen02");
         // Row 10, column 3, the dry grass price.
         dryGrassPriceField.setModelId("F105.._PreisTrockengras");
         dryGrassPriceField.setUpdateMode(3);
         dryGrassPriceField.setColumns(5);
      }
      return dryGrassPriceField;
   }

   /**
    * This method initializes dryGrassTotalField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getDryGrassTotalField()
   {
      if (dryGrassTotalField == null)
      {
         dryGrassTotalField = new IFIntegerField();
         dryGrassTotalField.setName("EBilanzBallen02");
         dryGrassTotalField.setColumns(8);
         // Row 10, column 7, the read-only dry grass total.
         dryGrassTotalField.setModelId("F105.._TotTrockengras");
         dryGrassTotalField.setUpdateMode(3);
         dryGrassTotalField.setEditable(false);
      }
      return dryGrassTotalField;
   }

   /**
    * This method initializes strawQuantityField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getStrawQuantityField()
   {
      if (strawQuantityField == null)
      {
         strawQuantityField = new IFIntegerField();
         strawQuantityField.setName("MBallen02");
         // Row 11, column 4, the straw quantity.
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
   private IFIntegerField getStrawPriceField()
   {
      if (strawPriceField == null)
      {
         strawPriceField = new IFIntegerField();
         strawPriceField.setName("PBallen02");
         // Row 11, column 3, the straw price.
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
   private IFIntegerField getStrawTotalField()
   {
      if (strawTotalField == null)
      {
         strawTotalField = new IFIntegerField();
         strawTotalField.setName("EBilanzBallen02");
         strawTotalField.setColumns(8);
         // Row 11, column 7, the read-only straw total.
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
   private IFTextField getUnit1Field()
   {
      if (unit1Field == null)
      {
         unit1Field = new IFTextField();
         unit1Field.setName("Weiter1");
         // Row 19, column 1. Placed with fill NONE, it keeps its five-column width and sits at the
         // right of the unit column.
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
   private IFTextField getChf1Field()
   {
      if (chf1Field == null)
      {
         chf1Field = new IFTextField();
         chf1Field.setName("Weiter1");
         // Row 19, column 2. As an IFTextField it is bound to text, unlike the integer price and
         // quantity fields of the same row.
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
   private IFTextField getUnit2Field()
   {
      if (unit2Field == null)
      {
         unit2Field = new IFTextField();
         unit2Field.setName("Weiter2");
         // Row 20, column 1, the unit entry of the second free row.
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
   private IFTextField getChf2Field()
   {
      if (chf2Field == null)
      {
         chf2Field = new IFTextField();
         chf2Field.setName("Weiter2");
         // Row 20, column 2, the CHF text of the second free row.
         chf2Field.setModelId("F105.._CHF2");
         chf2Field.setUpdateMode(3);
         chf2Field.setColumns(5);
      }
      return chf2Field;
   }

   /**
    * This method initializes otherQuantity1Field
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getOtherQuantity1Field()
   {
      if (otherQuantity1Field == null)
      {
         otherQuantity1Field = new IFIntegerField();
         otherQuantity1Field.setName("MWeiter202");
         // Row 19, column 4, the quantity of the first free row, an integer field like the
         // fixed-row quantities.
         otherQuantity1Field.setModelId("F105.._MengeAndere1");
         otherQuantity1Field.setUpdateMode(3);
         otherQuantity1Field.setColumns(5);
      }
      return otherQuantity1Field;
   }

   /**
    * This method initializes otherPrice1Field
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getOtherPrice1Field()
   {
      if (otherPrice1Field == null)
      {
         otherPrice1Field = new IFIntegerField();
         otherPrice1Field.setName("MWeiter202");
         // Row 19, column 3, the price of the first free row.
         otherPrice1Field.setModelId("F105.._PreisAndere1");
         otherPrice1Field.setUpdateMode(3);
         otherPrice1Field.setColumns(5);
      }
      return otherPrice1Field;
   }

   /**
    * This method initializes otherQuantity2Field
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getOtherQuantity2Field()
   {
      if (otherQuantity2Field == null)
      {
         otherQuantity2Field = new IFIntegerField();
         otherQuantity2Field.setName("MWeiter202");
         // Row 20, column 4, the quantity of the second free row.
         otherQuantity2Field.setModelId("F105.._MengeAndere2");
         otherQuantity2Field.setUpdateMode(3);
         otherQuantity2Field.setColumns(5);
      }
      return otherQuantity2Field;
   }

   /**
    * This method initializes otherPrice2Field
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getOtherPrice2Field()
   {
      if (otherPrice2Field == null)
      {
         otherPrice2Field = new IFIntegerField();
         otherPrice2Field.setName("MWeiter202");
         // Row 20, column 3, the price of the second free row.
         otherPrice2Field.setModelId("F105.._PreisAndere2");
         otherPrice2Field.setUpdateMode(3);
         otherPrice2Field.setColumns(5);
      }
      return otherPrice2Field;
   }

   /**
    * This method initializes otherTotal1Field
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getOtherTotal1Field()
   {
      if (otherTotal1Field == null)
      {
         otherTotal1Field = new IFIntegerField();
         otherTotal1Field.setName("EBilanzWeitere202");
         otherTotal1Field.setColumns(8);
         // Row 19, column 7, the read-only total of the first free row.
         otherTotal1Field.setModelId("F105.._TotAndere1");
         otherTotal1Field.setUpdateMode(3);
         otherTotal1Field.setEditable(false);
      }
      return otherTotal1Field;
   }

   /**
    * This method initializes otherTotal2Field
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getOtherTotal2Field()
   {
      if (otherTotal2Field == null)
      {
         otherTotal2Field = new IFIntegerField();
         otherTotal2Field.setName("EBilanzWeitere202");
         otherTotal2Field.setColumns(8);
         // Row 20, column 7, the read-only total of the second free row.
         otherTotal2Field.setModelId("F105.._TotAndere2");
         otherTotal2Field.setUpdateMode(3);
         otherTotal2Field.setEditable(false);
      }
      return otherTotal2Field;
   }

   /**
    * This method initializes stockTotalChfField
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getStockTotalChfField()
   {
      if (stockTotalChfField == null)
      {
         stockTotalChfField = new IFIntegerField();
         stockTotalChfField.setName("EBilanzWeitere202");
         stockTotalChfField.setColumns(8);
         // Row 22, column 7, the read-only grand total for all stock rows.
         stockTotalChfField.setModelId("F105.._VorraeteCHFTot");
         stockTotalChfField.setUpdateMode(3);
         stockTotalChfField.setEditable(false);
      }
      return stockTotalChfField;
   }

   /**
    * This method initializes descriptionField
    * 
    * @return com.calbetra.swing.IFTextField
    */
   private IFTextField getDescriptionField()
   {
      if (descriptionField == null)
      {
         descriptionField = new IFTextField();
         // Thirty text columns make this the widest input on the form; it sits in the stock
         // panel's header row, not in the item grid.
         descriptionField.setColumns(30);
         descriptionField.setUpdateMode(3);
         descriptionField.setModelId("F101.._Bezeichnung");
      }
      return descriptionField;
   }

   /**
    * This method initializes otherDescription3Field
    * 
    * @return com.calbetra.swing.IFTextField
    */
   private IFTextField getOtherDescription3Field()
   {
      if (otherDescription3Field == null)
      {
         otherDescription3Field = new IFTextField();
         otherDescription3Field.setName("Weiter2");
         // Caption field of free row 21, in column 0.
         otherDescription3Field.setModelId("F105.._BezAndere3");
         otherDescription3Field.setUpdateMode(3);
         otherDescription3Field.setColumns(18);
      }
      return otherDescription3Field;
   }

   /**
    * This method initializes unit3Field
    * 
    * @return com.calbetra.swing.IFTextField
    */
   private IFTextField getUnit3Field()
   {
      if (unit3Field == null)
      {
         unit3Field = new IFTextField();
         unit3Field.setName("Weiter2");
         // Row 21, column 1, the unit entry of the third free row, kept at its preferred width.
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
   private IFTextField getChf3Field()
   {
      if (chf3Field == null)
      {
         chf3Field = new IFTextField();
         chf3Field.setName("Weiter2");
         // Row 21, column 2. Its constraint is the one carrying weightx 1.0 for column 2.
         chf3Field.setModelId("F105.._CHF3");
         chf3Field.setUpdateMode(3);
         chf3Field.setColumns(5);
      }
      return chf3Field;
   }

   /**
    * This method initializes otherPrice3Field
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getOtherPrice3Field()
   {
      if (otherPrice3Field == null)
      {
         otherPrice3Field = new IFIntegerField();
         otherPrice3Field.setName("MWeiter202");
         // Row 21, column 3, the price of the third free row.
         otherPrice3Field.setModelId("F105.._PreisAndere3");
         otherPrice3Field.setUpdateMode(3);
         otherPrice3Field.setColumns(5);
      }
      return otherPrice3Field;
   }

   /**
    * This method initializes otherQuantity3Field
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getOtherQuantity3Field()
   {
      if (otherQuantity3Field == null)
      {
         otherQuantity3Field = new IFIntegerField();
         otherQuantity3Field.setName("MWeiter202");
         // Row 21, column 4, the quantity of the third free row.
         otherQuantity3Field.setModelId("F105.._MengeAndere3");
         otherQuantity3Field.setUpdateMode(3);
         otherQuantity3Field.setColumns(5);
      }
      return otherQuantity3Field;
   }

   /**
    * This method initializes otherTotal3Field
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getOtherTotal3Field()
   {
      if (otherTotal3Field == null)
      {
         otherTotal3Field = new IFIntegerField();
         otherTotal3Field.setName("EBilanzWeitere202");
         otherTotal3Field.setColumns(8);
         // Row 21, column 7, the read-only total of the third free row.
         otherTotal3Field.setModelId("F105.._TotAndere3");
         otherTotal3Field.setUpdateMode(3);
         otherTotal3Field.setEditable(false);
      }
      return otherTotal3Field;
   }

}
