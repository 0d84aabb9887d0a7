/*
 * Shows the dialog for declaring cash, gold and other precious metals as a table of descriptions
 * and amounts. Below the table is a read-only total field bound to K4_BARGOLD02. The constructor
 * builds the layout and help in initialize, then sets the real title and the dip id. afterModelSet
 * connects the components, loads spouse data and only then adds the two table columns with the
 * Excel importer.
 */
package com.calbetra.steuersznp2012.dialogs.einkuenfte;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BargeldGoldEdelmetalle extends FormDialog {

	private JPanel contentPanel = null;
	private JLabel totalLabel = null;
	private ColumnTable table = null;
	private IFIntegerField totalField = null;

	/**
	 * This is the default constructor
	 */
	public BargeldGoldEdelmetalle() {
		super();
		initialize();
		// initialize sets a lottery title first; this line runs after it and replaces that title.
		this.setDialogTitle("Bargeld, Gold und andere Edelmetalle");
		setDipId("BargeldGoldEdelmetalle");
	}

	/**
	 * The table gets its columns only here, so it has none until a model is set; connecting and
	 * loading spouse data come before the columns are added.
	 */
	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		DialogUtilities.loadSpouseData(this.getDataModel());
		initTableColumns();
	}

	private void initTableColumns() {
		TextColumn tc = new TextColumn("Bezeichnung", "K4_BargeldBezeichnung", 40);
		getTable().addColumn(tc);
		
		NumberColumn tc2 = new NumberColumn("Betrag", "K4_BargeldBetrag", 10);
		getTable().addColumn(tc2);
		
		getTable().setImporter(ExcelImporter.getInstance());
	}

	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel2");
			totalLabel.setText("Total");
		}
		return totalLabel;
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		// The table fills row 0 across six columns; in row 1 the Total label is pushed right by
		// its weight and sits beside the total field at gridx 4.
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("JPanel1");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 6;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(4, 0, 0, 4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 4;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.insets = new Insets(4, 0, 0, 18);
			contentPanel.add(getTable(), gridBagConstraints);
			contentPanel.add(getTotalLabel(), gridBagConstraints1);
			contentPanel.add(getTotalField(), gridBagConstraints2);
		}
		return contentPanel;
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.TablePanel	
	 */
	private ColumnTable getTable() {
		if (table == null) {
			table = new ColumnTable();
			table.setName("LotterieTable");
			table.setVisibleRows(5);
			table.setTableTitle("Bargeld, Gold und andere Edelmetalle");
			table.setTableModelId("K4_BargeldTable");
			table.setCalculationMode(3);
		}
		return table;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		// Not editable, so it only shows whatever the model holds under K4_BARGOLD02.
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("TotalBruttogewinn02");
			totalField.setEditable(false);
			totalField.setColumns(10);
			totalField.setModelId("K4_BARGOLD02");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setHelpTopic("8.2 Bargeld, Gold und andere Edelmetalle");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		this.setName("Lotterie");
		this.setSize(624, 272);
		this.add(getContentPanel(), BorderLayout.CENTER);
		this.setDialogTitle("Lotterie-, Sporttoto- und Lottogewinne");
	}
	
	
}
