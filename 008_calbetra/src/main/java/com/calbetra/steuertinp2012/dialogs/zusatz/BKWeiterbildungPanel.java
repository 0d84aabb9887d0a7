/*
 * Shows section 6, further-training costs, as one editable table in which each row is typed
 * "Perfezionamento" or "Riqualifica", with a read-only total for each type below it. The
 * constructor lays out the panel and defines the three columns. setModelPrefix must store the
 * income prefix before afterModelSet runs. afterModelSet merges the two prefixed model tables
 * TAB61 and TAB62 into the displayed model and attaches a totalizer that fills both totals and
 * notifies subpanel listeners. computeTotal adds the two displayed totals, and afterSave calls
 * cleanUp and then initializeRows on the merged model.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.MergeCopyTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for further training and retraining expenditure
 *
 */

public class BKWeiterbildungPanel extends IFPanel {
	
	/**
	 *  Model prefix for F41 (first income) or F42 (second income)... prepended
	 *  to all modelIDs
	 */
	private String modelPrefix = "";

	private JLabel retrainingTotalLabel = null;
	private JLabel trainingLabel = null;

	private JPanel retrainingTotalPanel = null;
	private FormsManualButton helpButton = null;
	private IFTableEditorPanel trainingTable = null;
	private JPanel refresherTotalPanel = null;
	private JLabel refresherTotalLabel = null;
	/**
	 * Filled by the totalizer with the sum of "Perfezionamento" rows and read back by
	 * computeTotal.
	 */
	private IFIntegerField refresherTotalField = null;
	/**
	 * Filled by the totalizer with the sum of "Riqualifica" rows and read back by computeTotal.
	 */
	private IFIntegerField retrainingTotalField = null;
	
	public BKWeiterbildungPanel() {
		super();
		initialize();
	}

	public BKWeiterbildungPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	/**
	 * This method initializes helpButton	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private com.calbetra.forms.swing.FormsManualButton getHelpButton() {
		if (helpButton == null) {
			try {
				helpButton = new FormsManualButton();
				helpButton.setName("HelpButtonWeiterbildung");
				helpButton.setTopic("spese_6");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return helpButton;
	}

	/**
	 * This method initializes refresherTotalPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getRefresherTotalPanel() {
		if (refresherTotalPanel == null) {
			try {
				refresherTotalPanel = new JPanel();
				refresherTotalPanel.setName("JPanel");
				refresherTotalPanel.setLayout(new java.awt.GridBagLayout());
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 1;
				gridBagConstraints1.gridy = 0;
				gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
				// refresherTotalPanel is already assigned, so the nested getter returns the same
				// panel instead of recursing.
				getRefresherTotalPanel().add(getRefresherTotalField(), gridBagConstraints1);
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.weightx = 1.0;
				getRefresherTotalPanel().add(getRefresherTotalLabel(), gridBagConstraints);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return refresherTotalPanel;
	}

	/**
	 * This method initializes retrainingTotalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getRetrainingTotalLabel() {
		if (retrainingTotalLabel == null) {
			try {
				retrainingTotalLabel = new JLabel();
				retrainingTotalLabel.setName("LabelTotalWeiterbildung");
				retrainingTotalLabel.setText("6.2 Totale spese di riqualifica");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return retrainingTotalLabel;
	}

	/**
	 * This method initializes refresherTotalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getRefresherTotalLabel() {
		if (refresherTotalLabel == null) {
			try {
				refresherTotalLabel = new JLabel();
				refresherTotalLabel.setName("LabelTotalWeiterbildung1");
				refresherTotalLabel.setText("6.1 Totale spese di perfezionamento connesse con l'attività professionale");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return refresherTotalLabel;
	}

	/**
	 * This method initializes trainingLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getTrainingLabel() {
		if (trainingLabel == null) {
			try {
				trainingLabel = new JLabel();
				trainingLabel.setName("LabelWeiterbildung");
				trainingLabel.setText("6. Spese di perfezionamento e riqualifica professionale");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return trainingLabel;
	}


	/**
	 * This method initializes retrainingTotalPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getRetrainingTotalPanel() {
		if (retrainingTotalPanel == null) {
			try {
				retrainingTotalPanel = new JPanel();
				retrainingTotalPanel.setName("PanelWeiterbildung");
				retrainingTotalPanel.setLayout(new java.awt.GridBagLayout());
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 1;
				gridBagConstraints1.gridy = 0;
				gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
				getRetrainingTotalPanel().add(getRetrainingTotalField(), gridBagConstraints1);
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.weightx = 1.0;
				getRetrainingTotalPanel().add(getRetrainingTotalLabel(), gridBagConstraints);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return retrainingTotalPanel;
	}

	/**
	 * This method initializes refresherTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRefresherTotalField() {
		if (refresherTotalField == null) {
			try {
				refresherTotalField = new IFIntegerField();
				refresherTotalField.setName("PerfTotal");
				refresherTotalField.setOpaque(false);
				refresherTotalField.setColumns(10);
				refresherTotalField.setDisabledTextColor(java.awt.Color.black);
				// Read-only, with black disabled text, so the computed total stays legible but
				// cannot be typed over.
				refresherTotalField.setEditable(false);
				refresherTotalField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				refresherTotalField.setEnabled(false);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return refresherTotalField;
	}

	/**
	 * This method initializes retrainingTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRetrainingTotalField() {
		if (retrainingTotalField == null) {
			try {
				retrainingTotalField = new IFIntegerField();
				retrainingTotalField.setName("RiqTotal");
				retrainingTotalField.setOpaque(false);
				retrainingTotalField.setColumns(10);
				retrainingTotalField.setDisabledTextColor(java.awt.Color.black);
				retrainingTotalField.setEditable(false);
				retrainingTotalField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				retrainingTotalField.setEnabled(false);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return retrainingTotalField;
	}

	/**
	 * This method initializes trainingTable	
	 * 	
	 * @return com.calbetra.swing.table.IFTableEditorPanel	
	 */
	private com.calbetra.swing.table.IFTableEditorPanel getTrainingTable() {
		if (trainingTable == null) {
			try {
				trainingTable = new IFTableEditorPanel();
				trainingTable.setName("Table");
				trainingTable.setTitle("Spese di perfezionamento connesse con l'attività professionale e riqualifica");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return trainingTable;
	}


	/**
	 * Adds the values last written into the two total fields by the totalizer, so it depends on
	 * afterModelSet having attached that totalizer. For example, totals of 500 and 1000 give 1500.
	 */
	public Number computeTotal() {
		return NumberMath.addNumbers((Number) getRefresherTotalField().getValue(), 
				(Number) getRetrainingTotalField().getValue());
	}
	
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Rows from top to bottom: title with help button, the table (which takes all spare
		// space), the refresher total, then the retraining total. The table and both total panels
		// span both grid columns.
		try {
			this.setName("BerufskostenPanel");
			this.setLayout(new java.awt.GridBagLayout());
			this.setSize(906, 446);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.insets = new Insets(0, 0, 4, 4);
			this.add(getHelpButton(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(0, 4, 4, 0);
			this.add(getTrainingLabel(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 20);
			this.add(getRetrainingTotalPanel(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.weighty = 1.0;
			gridBagConstraints10.insets = new Insets(0, 0, 4, 0);
			this.add(getTrainingTable(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(0, 0, 0, 20);
			this.add(getRefresherTotalPanel(), gridBagConstraints11);
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		
	    // The column ids are -1, so the columns bind no model ids of their own; the merged model
	    // set in afterModelSet supplies the data. The two choice strings must match the dimension
	    // names and the keys passed to sumPrimaryMatches.
	    ComboColumn activityCol = new ComboColumn("Tipo", -1, 0);
	    activityCol.putEmptyValue("Perfezionamento");
	    activityCol.putEmptyValue("Riqualifica");
	    getTrainingTable().addColumn(activityCol);
	    IFTableColumn descCol = new TextColumn("Descrizione", -1, 65);
	    descCol.setMandatory(true);
	    getTrainingTable().addColumn(descCol);
	    // The amount column is the third one added, so its index is 2, the index the totalizer
	    // sums. Inserting or reordering columns changes that index.
	    IFTableColumn yearCol = new NumberColumn("Prezzo", -1, 10);
	    yearCol.setMandatory(true);
	    getTrainingTable().addColumn(yearCol);

	    
	}


	@Override
	public void afterModelSet() {
		// Builds the displayed model over both prefixed tables. modelPrefix must already be set,
		// otherwise the lookups use the bare TAB61 and TAB62 ids.
		MergeCopyTableModel tm = new MergeCopyTableModel(
				getModel(),
				new IFTableModel[] {
				(IFTableModel) getModel().findElement(modelPrefix + "TAB61"),
				(IFTableModel) getModel().findElement(modelPrefix + "TAB62")
				}, 
				true);
		// Dimension names, source tables and column ids are listed in the same order in every
		// array, "Perfezionamento" with the 61 ids first and "Riqualifica" with the 62 ids second.
		tm.addDimension(new String[]{"Perfezionamento", "Riqualifica"}, false);
		tm.addDimensionColumns(new String[]{modelPrefix + "_61Bezeichnung",
			modelPrefix + 	"_62Bezeichnung"}, "string");
		// add column objects for int columns
		tm.addDimensionColumns(new String[]{modelPrefix + "_61Betrag",
				modelPrefix + "_62Betrag"}, "integer");
		getTrainingTable().setModel(tm);

		// Sums column 2 separately for each type. For example, "Perfezionamento" rows of 300 and
		// 200 plus one "Riqualifica" row of 1000 give totals of 500 and 1000.
		new ColumnTotalizer(-1, null) {
			@Override
			public void updateTotal2(IFTableModel tab) {
				MergeCopyTableModel tableModel = (MergeCopyTableModel) tab;
				// update the totals of both sections
				getRefresherTotalField().setValue(tableModel.sumPrimaryMatches(
						new String[]{"Perfezionamento"}, 2));
				getRetrainingTotalField().setValue(tableModel.sumPrimaryMatches(
						new String[]{"Riqualifica"}, 2));
				notifySubpanelListeners();
			}
			}.attach(tm);
	}


	/**
	 * Only stores the prefix; no ids are renamed here, since afterModelSet builds every prefixed
	 * id itself and must therefore run after this call.
	 */
	public void setModelPrefix(String prefix) {
		modelPrefix = prefix;
	}


	/* (non-Javadoc)
	 * @see com.calbetra.swing.IFPanel#afterSave()
	 */
	@Override
	public void afterSave() {
	    ((MergeCopyTableModel) getTrainingTable().getModel()).cleanUp();
	    ((MergeCopyTableModel) getTrainingTable().getModel()).initializeRows();
	}

}
