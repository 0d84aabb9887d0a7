/*
 * Builds a form panel for recording lottery, sport-toto and lotto winnings. It holds an editable
 * table bound to the model id W1_LottoTable and four read-only summary fields, each bound to its
 * own model id and paired with a label, plus one info button. Getters create each component
 * lazily, and getMainPanel assembles them once; initialize adds that panel to the form. The table
 * gets no columns at construction: refreshData adds them on its first run, which onModelChanged
 * triggers, and columnsAdded stops later model changes from adding them again. The static
 * createTable wraps the same model table for callers outside this panel.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.BaseTableModel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.DateTableColumn;
import com.calbetra.swing.table.IntegerColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Show tables and summary boxes for recording lottery winnings
 */
public class Lotterie extends FormMainPanel {
	private JPanel mainPanel = null;
	private JLabel taxableGainsLabel = null;
	private JLabel totalGrossLabel = null;
	private JLabel taxFreeDeductionLabel = null;
	private JLabel withholdingTaxLabel = null;
	private TableEditorPanel lotterieTable = null;
	private IFIntegerField withholdingFreeField = null;
	private IFIntegerField totalGrossField = null;
	private IFIntegerField taxableField = null;
	private IFIntegerField withholdingTaxField = null;
	private IFInfoButton infoButton = null;
	/**
	 * False until refreshData has added the table columns. Nothing resets it, so the columns are
	 * added at most once per panel instance.
	 */
	private boolean columnsAdded = false;

	/**
	 * This method initializes
	 * 
	 */
	public Lotterie() {
		super();
		initialize();
	}

	/**
	 * Add table columns
	 */
	private void addTableColumns() {
		// Adds five columns in this order: with-withholding-tax yes/no combo, company name, ticket
		// number, draw date, gross gain. A second call would append another set of five, which is
		// why refreshData guards it.
		ComboColumn verrechnungsStCol = new ComboColumn("mit VSt.","W1_VST",50);
		ComboUtilities.fillYesNoModel(verrechnungsStCol);
        getLotterieTable().addColumn(verrechnungsStCol);
		getLotterieTable().addColumn(new TextColumn("Name der Gesellschaft","W1_NAMEGESELL",15));
		getLotterieTable().addColumn(new TextColumn("Losnummer","W1_LOSNR",10));
        // Both bounds are parsed from the same year string, so the draw date column gets the same
        // minimum and maximum year.
        int minYear = com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities.parseYear("2008");
        int maxYear = com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities.parseYear("2008");
        DateTableColumn lottoDatum = new DateTableColumn("Datum der Ziehung","W1_DATUM",10);
        lottoDatum.setMinYear(minYear);
        lottoDatum.setMaxYear(maxYear);
        getLotterieTable().addColumn(lottoDatum);
		getLotterieTable().addColumn(new IntegerColumn("Bruttogewinn\n2008","W1_BRUTGEWINN02",10));
	}
	/**
	 * This method initializes withholdingFreeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWithholdingFreeField() {
		if (withholdingFreeField == null) {
			withholdingFreeField = new IFIntegerField();
			withholdingFreeField.setName("AbzugVerrechnungsfrei02");
			// Not editable: the field only displays the model value named by setModelId below. It
			// sits in row 2, opposite the tax-free deduction label.
			withholdingFreeField.setEditable(false);
			withholdingFreeField.setColumns(10);
			withholdingFreeField.setModelId("W1_OHNEVSTTOTAL02");
			withholdingFreeField.setUpdateMode(3);
		}
		return withholdingFreeField;
	}

	/**
	 * This method initializes infoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton2");
			// Placed in grid column 1 of row 4, directly beside the withholding tax label.
			infoButton.setInfoText("Kantonal wird eine Sondersteuer von 15 % der verrechnungssteuerbelasteten Gewinne abgezogen.");
		}
		return infoButton;
	}

	/**
	 * This method initializes taxableGainsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTaxableGainsLabel() {
		if (taxableGainsLabel == null) {
			taxableGainsLabel = new JLabel();
			taxableGainsLabel.setName("JButton1");
			taxableGainsLabel.setText("Verrechnungssteuerbelastete Gewinne");
		}
		return taxableGainsLabel;
	}


	/**
	 * This method initializes totalGrossLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalGrossLabel() {
		if (totalGrossLabel == null) {
			totalGrossLabel = new JLabel();
			totalGrossLabel.setName("JLabel2");
			totalGrossLabel.setText("Total Bruttogewinn");
		}
		return totalGrossLabel;
	}

	/**
	 * This method initializes taxFreeDeductionLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTaxFreeDeductionLabel() {
		if (taxFreeDeductionLabel == null) {
			taxFreeDeductionLabel = new JLabel();
			taxFreeDeductionLabel.setName("JLabel4");
			taxFreeDeductionLabel.setText("abzüglich verrechnungssteuerfreie Gewinne");
		}
		return taxFreeDeductionLabel;
	}

	/**
	 * This method initializes withholdingTaxLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getWithholdingTaxLabel() {
		if (withholdingTaxLabel == null) {
			withholdingTaxLabel = new JLabel();
			withholdingTaxLabel.setName("JLabel5");
			withholdingTaxLabel.setText("Verrechnungssteuer");
		}
		return withholdingTaxLabel;
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setName("JPanel1");
			mainPanel.setLayout(new GridBagLayout());
			
			// The table fills row 0 across six grid columns. weighty 1 appears only on this
			// constraint, so the table takes all extra height when the panel grows.
			GridBagConstraints tablePanelConstraints = new GridBagConstraints();
			tablePanelConstraints.gridx = 0;
			tablePanelConstraints.gridy = 0;
			tablePanelConstraints.gridwidth = 6;
			tablePanelConstraints.fill = GridBagConstraints.BOTH;
			tablePanelConstraints.anchor = GridBagConstraints.WEST;
			tablePanelConstraints.weighty = 1;
			tablePanelConstraints.insets = new Insets(0,0,0,0);
			
			// The labels in rows 1 to 3 span grid columns 0 and 1. The row 4 label spans only
			// column 0, which leaves column 1 free for the info button.
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 1;
			constraints1.gridwidth = 2;
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.insets = new Insets(4,0,0,4);
			
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 2;
			constraints2.gridwidth = 2;
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			constraints2.anchor = GridBagConstraints.EAST;
			constraints2.insets = new Insets(2,0,0,4);
			
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 3;
			constraints3.gridwidth = 2;
			constraints3.fill = GridBagConstraints.HORIZONTAL;
			constraints3.anchor = GridBagConstraints.WEST;
			constraints3.insets = new Insets(2,0,0,4);
			
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.gridy = 4;
			constraints4.anchor = GridBagConstraints.WEST;
			constraints4.insets = new Insets(2,0,0,4);
			
			// The four fields sit in grid column 4, anchored east with an 18-pixel right inset.
			// Their weightx of 1 gives that column the spare width, pushing the fields to the
			// right.
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 4;
			constraints5.gridy = 1;
			constraints5.anchor = GridBagConstraints.EAST;
			constraints5.weightx = 1.0;
			constraints5.insets = new Insets(4,0,0,18);
			
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 4;
			constraints6.gridy = 2;
			constraints6.anchor = GridBagConstraints.EAST;
			constraints6.weightx = 1.0;
			constraints6.insets = new Insets(2,0,0,18);
			
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 4;
			constraints7.gridy = 3;
			constraints7.anchor = GridBagConstraints.EAST;
			constraints7.weightx = 1.0;
			constraints7.insets = new Insets(2,0,0,18);
			
			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.gridx = 4;
			constraints8.gridy = 4;
			constraints8.anchor = GridBagConstraints.EAST;
			constraints8.weightx = 1.0;
			constraints8.insets = new Insets(2,0,0,18);

			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.gridx = 1;
			constraints9.gridy = 4;
			constraints9.anchor = GridBagConstraints.WEST;
			constraints9.insets = new Insets(2,2,0,2);

			// Where each component ends up is decided by its constraints, not by the order of
			// these add calls.
			mainPanel.add(getLotterieTable(), tablePanelConstraints);
			mainPanel.add(getTotalGrossLabel(), constraints1);
			mainPanel.add(getTaxFreeDeductionLabel(), constraints2);
			mainPanel.add(getTaxableGainsLabel(), constraints3);
			mainPanel.add(getWithholdingTaxLabel(), constraints4);
			mainPanel.add(getTotalGrossField(), constraints5);
			mainPanel.add(getWithholdingFreeField(), constraints6);
			mainPanel.add(getTaxableField(), constraints7);
			mainPanel.add(getWithholdingTaxField(), constraints8);
			mainPanel.add(getInfoButton(), constraints9);
		}
		return mainPanel;
	}

	/**
	 * This method initializes lotterieTable	
	 * 	
	 * @return com.calbetra.swing.table.TableEditorPanel	
	 */
	private TableEditorPanel getLotterieTable() {
		if (lotterieTable == null) {
			lotterieTable = new TableEditorPanel();
			lotterieTable.setName("LotterieTable");
			lotterieTable.setColumnIndex(5);
			lotterieTable.setTitle("Lotterie-, Sporttoto- und Lottogewinne");
			// The same model id that createTable looks up.
			lotterieTable.setModelId2("W1_LottoTable");
			lotterieTable.setUpdateMode2(3);
		}
		return lotterieTable;
	}

	/**
	 * Wraps the lottery table from the model. Detail mode and summary mode pass opposite flag
	 * pairs to BaseTableModel. useLotteryColumn and clearPrintService are ignored. The model must
	 * hold W1_LottoTable.
	 */
	public static BaseTableModel createTable(boolean bDetailMode, ModelContext model, boolean useLotteryColumn, boolean clearPrintService) {
	  BaseTableModel sourceTableModel;
	  // The cast throws ClassCastException if the element found under this id is not an
	  // IFTableModel.
	  IFTableModel wertschriften = (IFTableModel) model.findElement("W1_LottoTable");
	  if (bDetailMode) {
	  	sourceTableModel = new BaseTableModel(wertschriften, true, false);
	  } else {
	  	sourceTableModel = new BaseTableModel(wertschriften, false, true);
	  }
	  return sourceTableModel;
	}
	/**
	 * This method initializes totalGrossField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalGrossField() {
		if (totalGrossField == null) {
			// Read-only total in row 1, opposite the Total Bruttogewinn label.
			totalGrossField = new IFIntegerField();
			totalGrossField.setName("TotalBruttogewinn02");
			totalGrossField.setEditable(false);
			totalGrossField.setColumns(10);
			totalGrossField.setModelId("W1_TOTLOTTERIEBRUT02");
			totalGrossField.setUpdateMode(3);
		}
		return totalGrossField;
	}

	/**
	 * This method initializes taxableField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTaxableField() {
		if (taxableField == null) {
			// Read-only value in row 3, opposite the label for gains carrying withholding tax.
			taxableField = new IFIntegerField();
			taxableField.setName("Verrechnungsbelastend02");
			taxableField.setEditable(false);
			taxableField.setColumns(10);
			taxableField.setModelId("W1_VERRECHBELASTEND02");
			taxableField.setUpdateMode(3);
		}
		return taxableField;
	}

	/**
	 * This method initializes withholdingTaxField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWithholdingTaxField() {
		if (withholdingTaxField == null) {
			// Read-only value in row 4, opposite the Verrechnungssteuer label, with the info
			// button between them.
			withholdingTaxField = new IFIntegerField();
			withholdingTaxField.setName("Verrechnungssteuer02");
			withholdingTaxField.setEditable(false);
			withholdingTaxField.setColumns(10);
			withholdingTaxField.setModelId("W1_VERRECHSTEUER02");
			withholdingTaxField.setUpdateMode(3);
		}
		return withholdingTaxField;
	}

	
	/**
	 * This method initializes this
	 */
	private void initialize() {
        this.setHelpTopic("wertschriften_und_guthabenverzeichnis_mit_verrechnungssteuer");
		this.setName("Lottoerie");
		this.setSize(624, 272);
		this.add(getMainPanel(), java.awt.BorderLayout.CENTER);
		setHeaderText("Lotterie-, Sporttoto- und Lottogewinne");
	}
    
    /**
     * Spouse information is loaded from the model before the columns are added. The columns are
     * added only on the first call.
     */
    public void refreshData() { 
        
        // Prepare from the model, then add the table columns the first time
        DialogUtilities.loadSpouseInfo(getModel3());
        if (!columnsAdded) {
            addTableColumns();
            // Set only after the columns are added, so each later onModelChanged reloads spouse
            // info but does not append the five columns again.
            columnsAdded = true;
        }

    }


	public void onModelChanged() {
		// The superclass handling runs first, and only then does refreshData read the model
		// through getModel3.
		super.onModelChanged();
		refreshData();
	}
}
