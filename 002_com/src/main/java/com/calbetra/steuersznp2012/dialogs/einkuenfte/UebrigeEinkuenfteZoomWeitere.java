/*
 * Builds the detail dialog for other income. It shows a table of named entries with husband and
 * wife amounts, then subtotals, a wife transfer line, fields for allowances and corporate benefit,
 * and a read-only total, all bound by model id. The constructor lays out every component through
 * buildLayout. The table gets its columns only in afterModelSet, after the components are
 * connected and the spouse data is loaded, because two column headers come from DialogUtilities at
 * that moment. handleAction opens an info dialog for the INFO command and passes every other
 * command to FormDialog.
 */
package com.calbetra.steuersznp2012.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import com.calbetra.steuersznp2011.dialogs.einkuenfte.InfoUebrigeEinkZoom;

/**
 * The zoom dialog of the additional income.
 */
public class UebrigeEinkuenfteZoomWeitere extends FormDialog {

	/**
	 * Some components come from lazy getters. The other labels, the arrow and the post-it are
	 * created only inside buildLayout, so they stay null until the constructor has run it.
	 */
	private JLabel totalLabel = null;

	/**
	 * Read-only total shown in row 8.
	 */
	private IFIntegerField total02Field = null;

	/**
	 * Bound to the list model K2_AufstellungWeitere; it has no columns until afterModelSet adds
	 * them.
	 */
	private ColumnTable weitereTable = null;

	private JLabel familyAllowanceLabel = null;

	private IFIntegerField familyAllowanceField = null;

	private JLabel corporateBenefitLabel = null;

	private IFIntegerField corporateBenefitField = null;

	/**
	 * Second line of the family allowance caption: the two labels sit in rows 5 and 6, while the
	 * allowance field spans both rows.
	 */
	private JLabel spouseNoteLabel = null;

  /**
   * Read-only subtotals in row 2: the EM field in column 1 and the EF field in column 2.
   */
  private IFIntegerField subtotalEfField = null;

  private IFIntegerField subtotalEmField = null;

  private JLabel subtotalLabel = null;

  /**
   * Row-3 field bound to the same model id as subtotalEfField, so it repeats the EF subtotal in
   * column 1, under the EM subtotal.
   */
  private IFIntegerField transferWifeField = null;

  private JLabel transferWifeLabel = null;

  /**
   * Loaded once from a fixed classpath path by getArrowIcon and then reused.
   */
  private ImageIcon arrowIcon = null;

  private JLabel arrowLabel = null;

  private IFLine separatorLine = null;

  private JLabel postitLabel = null;

	/**
	 * Lays out all components at once; the table columns and data binding come later, in
	 * afterModelSet.
	 */
	public UebrigeEinkuenfteZoomWeitere() {
		super();
		buildLayout();
		setDipId("Weitere_Einkünfte");
	}

	/**
	 * This method initializes the totalLabel.
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if(totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Total der weiteren Einkünfte und Gewinne");
		}
		return totalLabel;
	}

	/**
	 * This method initializes the total02Field.
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotal02Field() {
		if(total02Field == null) {
			total02Field = new IFIntegerField();
			total02Field.setName("Total02");
			total02Field.setEditable(false);
			total02Field.setColumns(15);
			total02Field.setModelId("K2_WeitereEinkuenftePlusKindFamGebZulagen");
			total02Field.setUpdateMode(3);
		}
		return total02Field;
	}

	/**
	 * This method initializes weitereTable.
	 *
	 * @return com.calbetra.swing.table.TablePanel
	 */
	private ColumnTable getWeitereTable() {
		if (weitereTable == null) {
			weitereTable = new ColumnTable();
			weitereTable.setName("WeitereTable");
			weitereTable.setTableModelId("K2_AufstellungWeitere");
			weitereTable.setTableUpdateMode(3);
		}

		return weitereTable;
	}

	/**
	 * This method is used for building the layout.
	 */
	private void buildLayout() {
		// Builds every constraint first, then sets the dialog's own GridBagLayout and adds the
		// components. Rows: 1 table, 2 subtotals, 3 transfer line with arrow, 4 corporate benefit,
		// 5–6 family allowance, 7 separator, 8 total, 9 image. Column 0 holds the labels, columns
		// 1 and 2 the amounts.
		GridBagConstraints gridConstraints46 = new GridBagConstraints();
		gridConstraints46.gridx = 0;
		gridConstraints46.gridwidth = 3;
		// 15 px above and below set the image apart from the total row; gridwidth 3 centres it
		// across all columns.
		gridConstraints46.insets = new Insets(15,0,15,0);
		gridConstraints46.gridy = 9;
    postitLabel = new JLabel();
    // translateYears resolves the {Jahr02} placeholder in the path before the lookup. If the file
    // is not on the classpath, getResource returns null and the ImageIcon constructor throws
    // NullPointerException.
    postitLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.translateYears("/imagesSZnP{Jahr02}/Postit_weitereEinkuenfte.png"))));
    GridBagConstraints gridConstraints45 = new GridBagConstraints();
    gridConstraints45.gridx = 1;
    gridConstraints45.fill = GridBagConstraints.HORIZONTAL;
    gridConstraints45.insets = new Insets(0,4,2,0);
    gridConstraints45.gridy = 7;
    GridBagConstraints gridConstraints44 = new GridBagConstraints();
    gridConstraints44.gridx = 2;
    gridConstraints44.fill = GridBagConstraints.NONE;
    // Right inset 25 matches gridConstraints39, so the arrow lines up under the EF subtotal in
    // column 2.
    gridConstraints44.insets = new Insets(0,2,0,25);
    gridConstraints44.anchor = GridBagConstraints.EAST;
    gridConstraints44.gridy = 3;
    arrowLabel = new JLabel();
    arrowLabel.setText("");
    arrowLabel.setIcon(getArrowIcon());
    GridBagConstraints gridConstraints43 = new GridBagConstraints();
    gridConstraints43.gridx = 0;
    gridConstraints43.anchor = GridBagConstraints.WEST;
    gridConstraints43.insets = new Insets(0,8,8,4);
    gridConstraints43.gridy = 3;
    transferWifeLabel = new JLabel();
    transferWifeLabel.setText("Übertrag Ehefrau");
    GridBagConstraints gridConstraints42 = new GridBagConstraints();
    // Transfer field in column 1 takes the spare row width (weightx 1) but stays right-aligned, in
    // line with the EM subtotal above it.
    gridConstraints42.fill = GridBagConstraints.NONE;
    gridConstraints42.gridy = 3;
    gridConstraints42.weightx = 1.0;
    gridConstraints42.anchor = GridBagConstraints.EAST;
    gridConstraints42.gridx = 1;
    GridBagConstraints gridConstraints41 = new GridBagConstraints();
    gridConstraints41.gridx = 0;
    gridConstraints41.anchor = GridBagConstraints.WEST;
    gridConstraints41.insets = new Insets(0,8,8,4);
    gridConstraints41.gridy = 2;
    subtotalLabel = new JLabel();
    subtotalLabel.setText("Zwischentotal");
    GridBagConstraints gridConstraints40 = new GridBagConstraints();
    gridConstraints40.fill = GridBagConstraints.NONE;
    gridConstraints40.gridy = 2;
    gridConstraints40.weightx = 1.0;
    gridConstraints40.anchor = GridBagConstraints.EAST;
    gridConstraints40.gridx = 1;
    GridBagConstraints gridConstraints39 = new GridBagConstraints();
    gridConstraints39.fill = GridBagConstraints.NONE;
    gridConstraints39.gridy = 2;
    gridConstraints39.weightx = 1.0;
    gridConstraints39.anchor = GridBagConstraints.EAST;
    gridConstraints39.insets = new Insets(0,2,0,25);
    gridConstraints39.gridx = 2;
    GridBagConstraints gridConstraints38 = new GridBagConstraints();
    gridConstraints38.gridx = 0;
    gridConstraints38.insets = new Insets(0,8,8,0);
    gridConstraints38.weightx = 1.0;
    gridConstraints38.anchor = GridBagConstraints.WEST;
    gridConstraints38.gridy = 6;
    spouseNoteLabel = new JLabel();
    spouseNoteLabel.setName("JLabel1");
    spouseNoteLabel.setText("erwerbender, sofern nicht im Lohnausweis enthalten");
    GridBagConstraints gridConstraints37 = new GridBagConstraints();
    gridConstraints37.fill = GridBagConstraints.NONE;
    gridConstraints37.gridy = 4;
    gridConstraints37.insets = new Insets(0,0,0,0);
    gridConstraints37.anchor = GridBagConstraints.EAST;
    gridConstraints37.gridx = 1;
    GridBagConstraints gridConstraints36 = new GridBagConstraints();
    gridConstraints36.gridx = 0;
    gridConstraints36.anchor = GridBagConstraints.WEST;
    gridConstraints36.insets = new Insets(0,8,8,4);
    gridConstraints36.gridy = 4;
    corporateBenefitLabel = new JLabel();
    corporateBenefitLabel.setName("JLabel1");
    corporateBenefitLabel.setText("Korporations- und Genossennutzen");
    GridBagConstraints gridConstraints35 = new GridBagConstraints();
    gridConstraints35.fill = GridBagConstraints.NONE;
    gridConstraints35.gridy = 5;
    gridConstraints35.gridwidth = 1;
    gridConstraints35.anchor = GridBagConstraints.EAST;
    gridConstraints35.insets = new Insets(0,0,0,0);
    // gridheight 2 lets the allowance field span rows 5 and 6; with anchor EAST it sits at the
    // right, vertically centred between both caption lines.
    gridConstraints35.gridheight = 2;
    gridConstraints35.gridx = 1;
    GridBagConstraints gridConstraints34 = new GridBagConstraints();
    gridConstraints34.gridx = 0;
    gridConstraints34.insets = new Insets(0,8,0,0);
    gridConstraints34.gridwidth = 1;
    gridConstraints34.anchor = GridBagConstraints.WEST;
    gridConstraints34.weightx = 1.0;
    gridConstraints34.gridy = 5;
    familyAllowanceLabel = new JLabel();
    familyAllowanceLabel.setName("JLabel1");
    familyAllowanceLabel.setText("Familien-, Geburts- und Kinderzulagen Unselbstständig-");
    GridBagConstraints gridConstraints33 = new GridBagConstraints();
    gridConstraints33.anchor = GridBagConstraints.EAST;
    gridConstraints33.gridy = 8;
    gridConstraints33.gridx = 1;
    GridBagConstraints gridConstraints32 = new GridBagConstraints();
    gridConstraints32.anchor = GridBagConstraints.WEST;
    gridConstraints32.gridx = 0;
    gridConstraints32.gridy = 8;
    gridConstraints32.weightx = 1.0;
    gridConstraints32.insets = new Insets(0,8,8,4);
    GridBagConstraints gridConstraints31 = new GridBagConstraints();
	    // Only the table has weighty 1, so it takes all extra height; with weightx 1 and fill BOTH
	    // it also stretches across the three columns it spans.
	    gridConstraints31.fill = GridBagConstraints.BOTH;
	    gridConstraints31.gridwidth = 3;
	    gridConstraints31.gridx = 0;
	    gridConstraints31.gridy = 1;
	    gridConstraints31.weightx = 1.0;
	    gridConstraints31.weighty = 1.0;
	    gridConstraints31.insets = new Insets(8, 8, 2, 8);

    GridBagConstraints gridConstraints27 = new GridBagConstraints();
    gridConstraints27.anchor = GridBagConstraints.EAST;
    gridConstraints27.gridx = 2;
    gridConstraints27.gridy = 0;
    gridConstraints27.insets = new Insets(0,0,0,0);

    // The dialog itself gets the GridBagLayout, so components are added directly to it rather than
    // to an inner panel.
    this.setLayout(new GridBagLayout());
    this.setName("UebrigeEinkuenfteZoom");
    this.setSectionTitle("1.12  Weitere Einkünfte und Gewinne, Genossennutzen");
    HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
    this.setSize(580, 322);
    this.setDialogTitle("Weitere Einkünfte und Gewinne");
		this.add(getWeitereTable(), gridConstraints31);
		this.add(getTotalLabel(), gridConstraints32);
		this.add(getTotal02Field(), gridConstraints33);
		// Labels created earlier in this method are added through their fields, since they have no
		// getters.
		this.add(familyAllowanceLabel, gridConstraints34);
		this.add(getFamilyAllowanceField(), gridConstraints35);
		this.add(corporateBenefitLabel, gridConstraints36);
		this.add(getCorporateBenefitField(), gridConstraints37);
		this.add(spouseNoteLabel, gridConstraints38);
    this.add(getSubtotalEfField(), gridConstraints39);
    this.add(getSubtotalEmField(), gridConstraints40);
    this.add(subtotalLabel, gridConstraints41);
    this.add(getTransferWifeField(), gridConstraints42);
    this.add(transferWifeLabel, gridConstraints43);
    this.add(arrowLabel, gridConstraints44);
    this.add(getSeparatorLine(), gridConstraints45);
    this.add(postitLabel, gridConstraints46);
	}
	
	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		DialogUtilities.loadSpouseData(this.getDataModel());
		
		// Columns are built only here, after loadSpouseData has run with this model, so the EM and
		// EF headers use the names DialogUtilities returns at that point. Each call appends the
		// three columns again to the same table.
		TextColumn nameCol = new TextColumn("Bezeichnung",
				"K2_WeitereBezeichnung", 35);
		nameCol.setDipId("Bezeichnung");
		getWeitereTable().addColumn(nameCol);
		// Columns are appended in this order: description (width 35), then the EM and EF amounts
		// (15 each), each bound to its own model id within the table's rows.
		NumberColumn emCol = new NumberColumn(DialogUtilities.getHusbandName(),
				"K2_WeitereBetragEM", 15);
		emCol.setDipId("Ehemann");
		getWeitereTable().addColumn(emCol);
		NumberColumn efCol = new NumberColumn(DialogUtilities.getWifeName(),
				"K2_WeitereBetragEF", 15);
		efCol.setDipId("Ehefrau");
		getWeitereTable().addColumn(efCol);
		// Sets the shared ExcelImporter instance as the table's importer.
		getWeitereTable().setImporter(ExcelImporter.getInstance());
	}
	
  @Override
  public void handleAction(Component c, String str, Object o)
  {
    // str must be non-null, because equals is called on it. INFO creates a new InfoUebrigeEinkZoom
    // with the parent frame on each call and passes it no data model.
    if (str.equals("INFO")) {
      InfoUebrigeEinkZoom medz = new InfoUebrigeEinkZoom(getParentFrame());
      medz.setVisible(true);
    } else
      super.handleAction(c, str, o);
  }

	/**
	 * This method initializes familyAllowanceField.
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFamilyAllowanceField() {
		// Editable allowance amount placed to the right of the two-line caption.
		if (familyAllowanceField == null) {
			familyAllowanceField = new IFIntegerField();
			familyAllowanceField.setName("GebFamKindZulagen");
			familyAllowanceField.setColumns(15);
			familyAllowanceField.setModelId("K2_KindFamGebZulagen");
			familyAllowanceField.setDipId("Familienzulagen");
			familyAllowanceField.setUpdateMode(3);
		}
		return familyAllowanceField;
	}
  
  private ImageIcon getArrowIcon() {
    if(arrowIcon == null) {
      // This path is not passed through translateYears, unlike the post-it image. If the file is
      // not on the classpath, getResource returns null and the constructor throws.
      arrowIcon = new ImageIcon(this.getClass().getResource("/imagesSZnP2012/Arrow.gif"));
    }
    return arrowIcon;
  }

	/**
	 * This method initializes corporateBenefitField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */    
	private IFIntegerField getCorporateBenefitField() {
		if (corporateBenefitField == null) {
			corporateBenefitField = new IFIntegerField();
			corporateBenefitField.setName("Korporation02");
			corporateBenefitField.setModelId("K2_KorporationsNutzen");
			corporateBenefitField.setDipId("Korporationsnutzen");
			corporateBenefitField.setUpdateMode(3);
			corporateBenefitField.setColumns(15);
		}
		return corporateBenefitField;
	}

  /**
   * This method initializes subtotalEfField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getSubtotalEfField() {
    // Read-only EF subtotal; transferWifeField is bound to the same model id.
    if(subtotalEfField == null) {
      subtotalEfField = new IFIntegerField();
      subtotalEfField.setColumns(15);
      subtotalEfField.setUpdateMode(3);
      subtotalEfField.setModelId("K2_WeitereEinkuenfteZwischenTotalEF");
      subtotalEfField.setEditable(false);
    }
    return subtotalEfField;
  }

  /**
   * This method initializes subtotalEmField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getSubtotalEmField() {
    if(subtotalEmField == null) {
      subtotalEmField = new IFIntegerField();
      subtotalEmField.setColumns(15);
      subtotalEmField.setUpdateMode(3);
      subtotalEmField.setModelId("K2_WeitereEinkuenfteZwischenTotalEM");
      subtotalEmField.setEditable(false);
    }
    return subtotalEmField;
  }

  /**
   * This method initializes transferWifeField
   *
   * @return com.calbetra.swing.IFIntegerField
   */
  private IFIntegerField getTransferWifeField() {
    // Same model id and settings as subtotalEfField; the two differ only in their grid cell.
    if(transferWifeField == null) {
      transferWifeField = new IFIntegerField();
      transferWifeField.setColumns(15);
      transferWifeField.setUpdateMode(3);
      transferWifeField.setModelId("K2_WeitereEinkuenfteZwischenTotalEF");
      transferWifeField.setEditable(false);
    }
    return transferWifeField;
  }

  /**
   * Plain separator for row 7, column 1, stretched to the column width by fill HORIZONTAL above
   * the total.
   */
  private IFLine getSeparatorLine() {
    if(separatorLine == null) {
      separatorLine = new IFLine();
    }
    return separatorLine;
  }


}
