/*
 * Builds the Swing form for pension deductions: second-pillar purchase amounts for each spouse, a
 * table of pillar 3a contributions per institution, and read-only totals. Each child component is
 * made lazily by its private getter, and initialize, run from the constructor, calls those getters
 * while placing them in a GridBagLayout, so the components exist before any model is attached.
 * Input and total fields are tied to model keys through setModelId. afterModelSet hands off to the
 * inherited onModelChangedOnce, and onModelChanged writes spouse names into labels and table
 * headers and enables or disables the wife's inputs by marital status.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.common.BoldFonts;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AbzugVorsorgePanel extends IFPanel {

  private IFInfoButton limitsInfoButton = null;
  private IFInfoButton purchaseInfoButton = null;
  private JLabel totalLabel = null;
  private JLabel purchaseLabel = null;
  /**
   * Husband's second-pillar purchase amount, bound to model key E1_EMSaeule2.
   */
  private IFIntegerField husbandPillar2Field = null;
  private IFIntegerField totalPillar2Field = null;
  private TableEditorPanel vorsorgeTable = null;
  private JLabel husbandLabel = null;
  private JPanel totalPanel = null;
  private JPanel spousesPanel = null;
  private IFTitledLine pillar2Line = null;
  private IFTitledLine pillar3aLine = null;
  private IFIntegerField wifePillar2Field = null;
  /**
   * Created inside getSpousesPanel instead of by its own getter, so it stays null until that panel
   * has been built.
   */
  private JLabel wifeLabel = null;
  private IFIntegerField totalWifePillar2Field = null;
  /**
   * This is the default constructor
   */
  public AbzugVorsorgePanel() {
    super();
    // Building the whole tree here sets husbandLabel, wifeLabel and wifePillar2Field, which
    // onModelChanged uses directly without null checks.
    initialize();
  }

  /**
   * Like the other getters, it returns one shared instance: the null check builds the field only
   * on the first call, so later calls from layout code never create a second component.
   */
  private IFIntegerField getHusbandPillar2Field() {
    if (husbandPillar2Field == null) {
      husbandPillar2Field = new IFIntegerField();
      husbandPillar2Field.setName("Betrag2S02");
      husbandPillar2Field.setUpdateMode(3);
      husbandPillar2Field.setModelId("E1_EMSaeule2");
      husbandPillar2Field.setColumns(16);
    }
    return husbandPillar2Field;
  }

  /**
   * The info text lists the pillar 3a limits, which differ for people insured in the second pillar
   * and for those who are not; it uses action command INFO3, as the purchase button also does.
   */
  private IFInfoButton getLimitsInfoButton() {
    if (limitsInfoButton == null) {
      limitsInfoButton = new IFInfoButton();
      limitsInfoButton.setName("FormsInfoButton");
      limitsInfoButton.setText("");
      limitsInfoButton.setActionCommand("INFO3");
      // A zero margin keeps the text-less button no larger than its content.
      limitsInfoButton.setMargin(new Insets(0, 0, 0, 0));
      limitsInfoButton
          .setInfoText("Es gelten folgende Höchstlimiten:\n- Für in der 2. Säule (Pensionskasse) Versicherte gilt ein Maximum von Fr. 6'365\n- Für nicht in der 2. Säule Versicherte 20% des Erwerbseinkommens nach Abzug der AHV/IV/EO und bei Unselbstständigerwerbstätigen ALV, maximal Fr. 31'824\n\nDie Vorsorgebescheinigungen sind unaufgefordert der Steuererklärung beizulegen. Die Höchstabzüge bilden zugleich die massgeblichen Einzahlungslimiten.");
    }
    return limitsInfoButton;
  }

  private IFInfoButton getPurchaseInfoButton() {
    if (purchaseInfoButton == null) {
      purchaseInfoButton = new IFInfoButton();
      purchaseInfoButton.setName("FormsInfoButton1");
      purchaseInfoButton.setText("");
      purchaseInfoButton.setActionCommand("INFO3");
      purchaseInfoButton.setMargin(new Insets(0, 0, 0, 0));
      purchaseInfoButton
          .setInfoText("Hier können u.a. Einkäufe in die Pensionskasse geltend gemacht werden. Die entsprechenden Bescheinigungen der Vorsorgeinstitute inkl. Berechnungsgrundlagen über die maximal mögliche Einkaufssumme sind der Steuererklärung beizulegen.\n\nLaufende AHV-Beiträge für z.B. Frührentner können hier geltend gemacht werden.");
    }
    return purchaseInfoButton;
  }

  private IFTitledLine getPillar3aLine() {
    if (pillar3aLine == null) {
      pillar3aLine = new IFTitledLine();
      pillar3aLine.setName("IFTitledLine");
      pillar3aLine.setTitle("Beiträge Säule 3a (gebundene Selbstvorsorge)");
    }
    return pillar3aLine;
  }

  private IFTitledLine getPillar2Line() {
    if (pillar2Line == null) {
      pillar2Line = new IFTitledLine();
      pillar2Line.setName("IFTitledLine1");
      pillar2Line.setTitle("Beiträge 2. Säule");
    }
    return pillar2Line;
  }

  private JLabel getTotalLabel() {
    if (totalLabel == null) {
      totalLabel = new JLabel();
      totalLabel.setName("JLabel1");
      totalLabel.setText("Total der Vorsorgebeiträge");
    }
    return totalLabel;
  }

  private JLabel getPurchaseLabel() {
    if (purchaseLabel == null) {
      purchaseLabel = new JLabel();
      purchaseLabel.setName("JLabel3");
      purchaseLabel.setText("Einkäufe in die 2. Säule");
    }
    return purchaseLabel;
  }

  /**
   * One row: the label in column 0 takes all spare width (weightx 1), then the husband total in
   * column 2 and the wife total in column 3, with the same right insets of 35 and 8 as the input
   * fields in the spouses panel.
   */
  private JPanel getTotalPanel() {
    if (totalPanel == null) {
      // Made before the panel exists but used only at the end, for the wife total in column 3.
      GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
      gridBagConstraints101.gridy = 0;
      gridBagConstraints101.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints101.gridx = 3;
      totalPanel = new JPanel();
      totalPanel.setName("JPanel1");
      totalPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 0;
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.weightx = 1.0D;
      gridBagConstraints11.insets = new Insets(0, 0, 0, 4);
      totalPanel.add(getTotalLabel(), gridBagConstraints11);
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 2;
      gridBagConstraints6.insets = new Insets(0, 0, 0, 35);
      gridBagConstraints6.gridy = 0;
      totalPanel.add(getTotalPillar2Field(), gridBagConstraints6);
      totalPanel.add(getTotalWifePillar2Field(), gridBagConstraints101);
    }
    return totalPanel;
  }

  /**
   * Two-row grid: row 0 holds the spouse name labels in columns 2 and 3, row 1 holds the purchase
   * label in column 0 (weightx 1, so it absorbs spare width) and the two amount fields beneath the
   * matching names; column 1 stays empty.
   */
  private JPanel getSpousesPanel() {
    if (spousesPanel == null) {
      GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
      gridBagConstraints110.gridx = 3;
      gridBagConstraints110.anchor = GridBagConstraints.CENTER;
      gridBagConstraints110.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints110.gridy = 0;
      // Made only inside the spousesPanel null check, so it is created once, together with the
      // panel.
      wifeLabel = new JLabel();
      wifeLabel.setText("Ehefrau");
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridy = 1;
      gridBagConstraints10.anchor = GridBagConstraints.CENTER;
      gridBagConstraints10.insets = new Insets(0, 0, 0, 8);
      gridBagConstraints10.gridx = 3;
      spousesPanel = new JPanel();
      spousesPanel.setName("JPanel2");
      spousesPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 1;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 2;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.insets = new Insets(0, 0, 0, 35);
      spousesPanel.add(getPurchaseLabel(), gridBagConstraints3);
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 2;
      gridBagConstraints1.insets = new Insets(0, 0, 0, 35);
      gridBagConstraints1.gridy = 1;
      spousesPanel.add(getHusbandLabel(), gridBagConstraints2);
      spousesPanel.add(getHusbandPillar2Field(), gridBagConstraints1);
      spousesPanel.add(getWifePillar2Field(), gridBagConstraints10);
      spousesPanel.add(wifeLabel, gridBagConstraints110);
    }
    return spousesPanel;
  }

  private JLabel getHusbandLabel() {
    if (husbandLabel == null) {
      husbandLabel = new JLabel();
      husbandLabel.setName("SYLabel");
      husbandLabel.setText("Ehemann");
    }
    return husbandLabel;
  }

  /**
   * Read-only husband total from model key K3_BS3MTOT02; setEditable(false) blocks typing, while
   * setEnabled(true) keeps Swing from greying the value out.
   */
  private IFIntegerField getTotalPillar2Field() {
    if (totalPillar2Field == null) {
      totalPillar2Field = new IFIntegerField();
      totalPillar2Field.setName("TotalVorsorge02");
      totalPillar2Field.setEditable(false);
      totalPillar2Field.setEnabled(true);
      totalPillar2Field.setColumns(16);
      totalPillar2Field.setModelId("K3_BS3MTOT02");
      totalPillar2Field.setUpdateMode(3);
    }
    return totalPillar2Field;
  }

  /**
   * The table is bound to model key K3_AbzugSaule3 but has no columns yet; onModelChanged adds
   * them once names are known.
   */
  private TableEditorPanel getVorsorgeTable() {
    if (vorsorgeTable == null) {
      vorsorgeTable = new TableEditorPanel();
      vorsorgeTable.setName("VorsorgeTable");
      vorsorgeTable.setColumnIndex(5);
      vorsorgeTable.setModelId2("K3_AbzugSaule3");
      vorsorgeTable.setUpdateMode2(3);
    }
    return vorsorgeTable;
  }

  /**
   * Rows of the main grid: row 0 holds the purchase info button and the second-pillar heading, row
   * 1 the spouses panel, row 4 the limits info button and the pillar 3a heading, row 5 the table,
   * and row 6 the totals panel. Rows 2 and 3 hold no component, so GridBagLayout gives them no
   * height.
   */
  private void initialize() {
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.anchor = GridBagConstraints.WEST;
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 3;
    gridBagConstraints9.insets = new Insets(12, 0, 4, 4);
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.fill = GridBagConstraints.NONE;
    gridBagConstraints8.gridy = 3;
    gridBagConstraints8.weightx = 1.0;
    gridBagConstraints8.anchor = GridBagConstraints.WEST;
    gridBagConstraints8.insets = new Insets(2, 0, 4, 4);
    gridBagConstraints8.gridx = 1;
    this.setName("AbzugVorsorgePanel");
    this.setLayout(new GridBagLayout());
    this.setSize(721, 361);
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 4;
    gridBagConstraints5.anchor = GridBagConstraints.WEST;
    gridBagConstraints5.insets = new Insets(8, 8, 0, 0);
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 5;
    gridBagConstraints4.gridwidth = 4;
    gridBagConstraints4.fill = GridBagConstraints.BOTH;
    gridBagConstraints4.anchor = GridBagConstraints.EAST;
    gridBagConstraints4.weightx = 1.0D;
    // Only the table has weighty, so it receives all extra vertical space when the panel grows.
    gridBagConstraints4.weighty = 1.0D;
    gridBagConstraints4.insets = new Insets(0, 8, 0, 8);
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.anchor = GridBagConstraints.WEST;
    gridBagConstraints3.insets = new Insets(12, 8, 0, 0);
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 6;
    gridBagConstraints2.gridwidth = 4;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.insets = new Insets(4, 8, 4, 24);
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    // Spanning columns 0 to 2 lets the spouses panel lie under both the info button and the
    // heading in row 0.
    gridBagConstraints1.gridwidth = 3;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.weightx = 1.0D;
    gridBagConstraints1.insets = new Insets(4, 8, 4, 24);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(12, 4, 0, 8);
    this.add(getLimitsInfoButton(), gridBagConstraints5);
    this.add(getVorsorgeTable(), gridBagConstraints4);
    this.add(getPurchaseInfoButton(), gridBagConstraints3);
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 2;
    gridBagConstraints6.gridy = 4;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.anchor = GridBagConstraints.WEST;
    gridBagConstraints6.insets = new Insets(8, 4, 0, 8);
    this.add(getTotalPanel(), gridBagConstraints2);
    this.add(getSpousesPanel(), gridBagConstraints1);
    this.add(getPillar2Line(), gridBagConstraints);
    this.add(getPillar3aLine(), gridBagConstraints6);
    // The husband label shows 2008 until onModelChanged finds a non-null husband name; a null name
    // leaves this text in place.
    getHusbandLabel().setText("2008");
  }

  /**
   * Relies on initialize having run, because it reads husbandLabel, wifeLabel and wifePillar2Field
   * as fields rather than through their getters. DialogUtilities.loadSpouseInfo receives the model
   * first, and the marital check at the end goes through DialogUtilities too.
   */
  public void onModelChanged() {
    DialogUtilities.loadSpouseInfo(getModel());
    husbandLabel.setFont(BoldFonts.getLabelFont());
    wifeLabel.setFont(BoldFonts.getLabelFont());
    // getValue is cast to String, so any non-null value of another type throws ClassCastException
    // here.
    String husbandName = (String) getModel().getValue("K1_EhemannName");
    String wifeName = (String) getModel().getValue("K1_EhefrauName");
    // A missing name keeps the label's current text, such as "2008" for the husband or "Ehefrau"
    // for the wife.
    if (husbandName != null) {
      husbandLabel.setText(husbandName);
    }
    if (wifeName != null) {
      wifeLabel.setText(wifeName);
    }
    // Columns are institution name (width 35) and one amount column per spouse (width 20 each);
    // the amount headers take the names as read, so a null name goes to IntegerColumn unchanged
    // instead of keeping a default label.
    getVorsorgeTable().addColumn(
        new TextColumn("Vorsorgeeinrichtung", "K3_Vorsorgeeinricht", 35));
    getVorsorgeTable().addColumn(
        new IntegerColumn(husbandName, "K3_VorsorgeBetragM", 20));
    getVorsorgeTable().addColumn(
        new IntegerColumn(wifeName, "K3_VorsorgeBetragEF", 20));
    // The wife's label and second-pillar field go enabled or disabled together; the wife total and
    // the table's wife column are not changed here.
    if (!DialogUtilities.isMarried()) {
      wifeLabel.setEnabled(false);
      wifePillar2Field.setEnabled(false);
    } else {
      wifeLabel.setEnabled(true);
      wifePillar2Field.setEnabled(true);
    }
  }
  /** Bound to the model, the panel sets itself up once a model (onModelChanged). */
  protected void afterModelSet() {
    onModelChangedOnce();
  }

  /**
   * Wife's second-pillar purchase amount, bound to model key E1_EFSaeule2 with the same width and
   * update mode as the husband's field, but with no component name set.
   */
  private IFIntegerField getWifePillar2Field() {
    if (wifePillar2Field == null) {
      wifePillar2Field = new IFIntegerField();
      wifePillar2Field.setColumns(16);
      wifePillar2Field.setModelId("E1_EFSaeule2");
      wifePillar2Field.setUpdateMode(3);
    }
    return wifePillar2Field;
  }

  /**
   * Read-only wife total from model key K3_BS3FTOT02; unlike the husband total it is not also set
   * enabled explicitly.
   */
  private IFIntegerField getTotalWifePillar2Field() {
    if (totalWifePillar2Field == null) {
      totalWifePillar2Field = new IFIntegerField();
      totalWifePillar2Field.setColumns(16);
      totalWifePillar2Field.setModelId("K3_BS3FTOT02");
      totalWifePillar2Field.setUpdateMode(3);
      totalWifePillar2Field.setEditable(false);
    }
    return totalWifePillar2Field;
  }

}
