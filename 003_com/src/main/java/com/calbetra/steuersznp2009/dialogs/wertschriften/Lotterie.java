/*
 * Shows a form panel where the user lists lottery, sports-pool and lotto winnings in a table, with
 * four read-only totals and an info button below it. The constructor calls initialize, which
 * builds every component through lazy getters. The table is bound to the model element
 * W1_LottoTable, and each total field is bound to its own model id. The table's columns are
 * attached only when loadData runs. The static createTableModel wraps the same W1_LottoTable
 * element for use outside the panel.
 */
package com.calbetra.steuersznp2009.dialogs.wertschriften;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2009.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2009.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IntegerColumn;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;

public class Lotterie extends FormMainPanel {
  /**
   * Each component field stays null until its getter first runs, so other code should go through
   * the getters, never the fields; getContentPanel calls every getter and so creates the whole
   * set.
   */
  private javax.swing.JPanel contentPanel = null;
  private javax.swing.JLabel labelTaxableGains = null;
  private javax.swing.JLabel labelTotalGross = null;
  private javax.swing.JLabel labelTaxFreeDeduction = null;
  private javax.swing.JLabel labelWithholdingTax = null;
  private TableEditorPanel lotterieTable = null;
  private IFIntegerField fieldTaxFreeDeduction = null;
  private IFIntegerField fieldTotalGross = null;
  private IFIntegerField fieldTaxableBurden = null;
  private IFIntegerField fieldWithholdingTax = null;

  private IFInfoButton infoButton = null;
  
	/**
	 * Builds the full component tree at once, but the lotterie table has no columns until loadData
	 * calls addTableColumns.
	 */
	public Lotterie() {
		super();
		initialize();
	}

	/**
	 * Appends five columns in display order: a yes/no combo, company name, ticket number, draw
	 * date and gross gain. The second constructor argument of each column is the model id it
	 * edits. Called only from loadData.
	 */
	private void addTableColumns() {
    ComboColumn dontWant = new ComboColumn("mit VSt.", "W1_VST", 50);
    ComboUtilities.addYesNoOptions(dontWant);
    getLotterieTable().addColumn(dontWant);
    getLotterieTable().addColumn(new TextColumn("Name der Gesellschaft", "W1_NAMEGESELL", 15));
    getLotterieTable().addColumn(new TextColumn("Losnummer", "W1_LOSNR", 10));
        
    // Both bounds are parsed from the same string, so they are equal and the draw-date column is
    // held to that one year.
    int minYear = DialogUtilities.parseYear("2009");
    int maxYear = DialogUtilities.parseYear("2009");
  
    DateTableColumn dateOfPayment = new DateTableColumn("Datum der Ziehung", "W1_DATUM", 10);
    dateOfPayment.setMinYear(minYear);
    dateOfPayment.setMaxYear(maxYear);
  
    getLotterieTable().addColumn(dateOfPayment);
    getLotterieTable().addColumn(new IntegerColumn("Bruttogewinn\n2009", "W1_BRUTGEWINN02", 10));
  }

  /**
   * This method initializes fieldTaxFreeDeduction	
   * 	
   * @return com.calbetra.swing.IFIntegerField	
   */
  private IFIntegerField getFieldTaxFreeDeduction() {
    if (fieldTaxFreeDeduction == null) {
      fieldTaxFreeDeduction = new IFIntegerField();
      fieldTaxFreeDeduction.setName("AbzugVerrechnungsfrei02");
      // Read-only: the value comes from the model element set as model id below, so the user
      // cannot type into it; the other three total fields follow the same pattern.
      fieldTaxFreeDeduction.setEditable(false);
      fieldTaxFreeDeduction.setColumns(10);
      fieldTaxFreeDeduction.setModelId("W1_OHNEVSTTOTAL02");
      fieldTaxFreeDeduction.setUpdateMode(3);
    }
    return fieldTaxFreeDeduction;
  }

  /**
   * Placed in grid column 1 of the last summary row, directly beside the withholding-tax label, by
   * getContentPanel.
   */
  private IFInfoButton getInfoButton() {
  	if (infoButton == null) {
  	  infoButton = new IFInfoButton();
  	  infoButton.setName("FormsInfoButton2");
  	  infoButton.setInfoText(
  		  "Kantonal wird eine Sondersteuer von 15 % der verrechnungssteuerbelasteten Gewinne abgezogen.");
  	}
  	return infoButton;
  } 
  
	/**
	 * This method initializes labelTaxableGains	
	 * 	
	 * @return javax.swing.JLabel	
	 */

	private javax.swing.JLabel getLabelTaxableGains() {
		if(labelTaxableGains == null) {
			labelTaxableGains = new javax.swing.JLabel();
			labelTaxableGains.setName("JButton1");
			labelTaxableGains.setText("Verrechnungssteuerbelastete Gewinne");
		}
		return labelTaxableGains;
	}

	/**
	 * This method initializes labelTotalGross	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getLabelTotalGross() {
		if(labelTotalGross == null) {
			labelTotalGross = new javax.swing.JLabel();
			labelTotalGross.setName("JLabel2");
			labelTotalGross.setText("Total Bruttogewinn");
		}
		return labelTotalGross;
	}

	/**
	 * This method initializes labelTaxFreeDeduction	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getLabelTaxFreeDeduction() {
		if(labelTaxFreeDeduction == null) {
			labelTaxFreeDeduction = new javax.swing.JLabel();
			labelTaxFreeDeduction.setName("JLabel4");
			labelTaxFreeDeduction.setText("abzüglich verrechnungssteuerfreie Gewinne");
		}
		return labelTaxFreeDeduction;
	}

	/**
	 * This method initializes labelWithholdingTax	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getLabelWithholdingTax() {
		if(labelWithholdingTax == null) {
			labelWithholdingTax = new javax.swing.JLabel();
			labelWithholdingTax.setName("JLabel5");
			labelWithholdingTax.setText("Verrechnungssteuer");
		}
		return labelWithholdingTax;
	}

	/**
	 * Lays out a GridBag grid. Row 0 holds the table across six columns. Rows 1 to 4 each pair a
	 * label in column 0 with its read-only total in column 4. The info button sits in column 1 of
	 * row 4. All constraints are built first, and the components are added together at the end.
	 */
	private javax.swing.JPanel getContentPanel() {
		if(contentPanel == null) {
			contentPanel = new javax.swing.JPanel();
			contentPanel.setName("JPanel1");
			contentPanel.setLayout(new java.awt.GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 6;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			// Only the table gets weighty 1, so it takes all extra vertical space and the summary
			// rows keep their preferred height.
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new java.awt.Insets(0,0,0,0);
			
			
			
			
			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			// Labels in rows 1 to 3 span columns 0 and 1, while the row 4 label spans only column
			// 0, which leaves column 1 free for the info button.
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.insets = new java.awt.Insets(4,0,0,4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints2.insets = new java.awt.Insets(2,0,0,4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.insets = new java.awt.Insets(2,0,0,4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.insets = new java.awt.Insets(2,0,0,4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 4;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
			// weightx 1 lets the field cells take the spare width, and with anchor EAST each field
			// sits at the right edge, 18 pixels in.
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new java.awt.Insets(4,0,0,18);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 4;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.insets = new java.awt.Insets(2,0,0,18);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 4;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new java.awt.Insets(2,0,0,18);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 4;
			gridBagConstraints8.gridy = 4;
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.insets = new java.awt.Insets(2,0,0,18);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 4;
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.insets = new java.awt.Insets(2,2,0,2);
			// Placement depends only on each constraints object, not on the order of these add
			// calls; each getter here also creates its component on first access.
			contentPanel.add(getLotterieTable(), gridBagConstraints);
			contentPanel.add(getLabelTotalGross(), gridBagConstraints1);
			contentPanel.add(getLabelTaxFreeDeduction(), gridBagConstraints2);
			contentPanel.add(getLabelTaxableGains(), gridBagConstraints3);
			contentPanel.add(getLabelWithholdingTax(), gridBagConstraints4);
			contentPanel.add(getFieldTotalGross(), gridBagConstraints5);
			contentPanel.add(getFieldTaxFreeDeduction(), gridBagConstraints6);
			contentPanel.add(getFieldTaxableBurden(), gridBagConstraints7);
			contentPanel.add(getFieldWithholdingTax(), gridBagConstraints8);
			contentPanel.add(getInfoButton(), gridBagConstraints9);
		}
		return contentPanel;
	}

	/**
	 * This method initializes lotterieTable	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel	
	 */
	private TableEditorPanel getLotterieTable() {
		// Binds the table to W1_LottoTable, the same element that createTableModel looks up; its
		// columns come later from addTableColumns.
		if (lotterieTable == null) {
			lotterieTable = new TableEditorPanel() ;
			lotterieTable.setName("LotterieTable");
			lotterieTable.setColumnIndex(5);
			lotterieTable.setTitle("Lotterie-, Sporttoto- und Lottogewinne");
			lotterieTable.setModelId2("W1_LottoTable");
			lotterieTable.setUpdateMode2(3);
		}
		return lotterieTable;
	}

  /**
   * Wraps the model's W1_LottoTable element in a BaseTableModel, and nachfrage picks the flag
   * pair: true gives (true, false), false gives (false, true). The found element is cast to
   * IFTableModel, so an element of any other type throws ClassCastException.
   */
  public static BaseTableModel createTableModel(boolean nachfrage, ModelContext model, boolean spartype1, boolean isSparte1) {
    BaseTableModel tm;
    if (nachfrage) {
    	tm = new BaseTableModel((IFTableModel)model.findElement("W1_LottoTable"), true, false); 
    } else {
    	tm = new BaseTableModel((IFTableModel)model.findElement("W1_LottoTable"), false, true); 
    }
    
    return tm;
  }

	/**
	 * This method initializes fieldTotalGross	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldTotalGross() {
		if (fieldTotalGross == null) {
			fieldTotalGross = new IFIntegerField();
			fieldTotalGross.setName("TotalBruttogewinn02");
			fieldTotalGross.setEditable(false);
			fieldTotalGross.setColumns(10);
			fieldTotalGross.setModelId("W1_TOTLOTTERIEBRUT02");
			fieldTotalGross.setUpdateMode(3);
		}
		return fieldTotalGross;
	}

	/**
	 * This method initializes fieldTaxableBurden	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldTaxableBurden() {
		if (fieldTaxableBurden == null) {
			fieldTaxableBurden = new IFIntegerField();
			fieldTaxableBurden.setName("Verrechnungsbelastend02");
			
			fieldTaxableBurden.setEditable(false);
			fieldTaxableBurden.setColumns(10);
			fieldTaxableBurden.setModelId("W1_VERRECHBELASTEND02");
			fieldTaxableBurden.setUpdateMode(3);
		}
		return fieldTaxableBurden;
	}

	/**
	 * This method initializes fieldWithholdingTax	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFieldWithholdingTax() {
		if (fieldWithholdingTax == null) {
			fieldWithholdingTax = new IFIntegerField();
			fieldWithholdingTax.setName("Verrechnungssteuer02");
			fieldWithholdingTax.setEditable(false);
			fieldWithholdingTax.setColumns(10);
			fieldWithholdingTax.setModelId("W1_VERRECHSTEUER02");
			fieldWithholdingTax.setUpdateMode(3);
		}
		return fieldWithholdingTax;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Runs once from the constructor; adding getContentPanel to the CENTER position is what
		// creates every child component.
		this.setHelpTopic("wertschriften_und_guthabenverzeichnis_mit_verrechnungssteuer");
		this.setName("Lottoerie");
		this.setSize(624, 272);
		this.add(getContentPanel(), java.awt.BorderLayout.CENTER);
		setHeaderText("Lotterie-, Sporttoto- und Lottogewinne");
	}

	/**
	 * Spouse data from getModel3 is loaded before the columns are attached, so the table gets its
	 * columns only when this method runs.
	 */
	public void loadData() {
    DialogUtilities.loadSpouseData(getModel3());
    addTableColumns();
	}
	
}
