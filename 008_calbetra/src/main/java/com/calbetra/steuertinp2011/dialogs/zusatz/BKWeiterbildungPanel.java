/*
 * Builds the Swing section for training and retraining expenses, showing two model tables as one
 * editable table with a type column and keeping a separate total for each type. initLayout places
 * the help button, title, table and two read-only total rows and defines the three columns.
 * afterModelSet, which needs the prefix from setPrefix, wraps the prefixed TAB61 and TAB62 in a
 * MergeCopyTableModel and attaches a totalizer that refills both totals. computeTotal adds the two
 * displayed totals, and afterSave clears the merged rows and builds them again.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.MergeCopyTableModel;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BKWeiterbildungPanel extends IFPanel {
	/**
	 * Prepended to the model element and column ids looked up in afterModelSet, so it has to be
	 * set before that method runs.
	 */
	private String prefix = "";

	private JLabel totalLabel = null;
	private JLabel sectionLabel = null;
	private JPanel totalPanel = null;
	private FormsManualButton helpButton = null;
	private IFTableEditorPanel table = null;
	/**
	 * Holds the row with the 6.1 label and its total field, placed between the table and the 6.2
	 * row.
	 */
	private JPanel buttonPanel = null;
	private JLabel perfLabel = null;
	/**
	 * Total for rows typed Perfezionamento, written by the totalizer in afterModelSet.
	 */
	private IFIntegerField perfTotalField = null;
	/**
	 * Total for rows typed Riqualifica, written by the same totalizer.
	 */
	private IFIntegerField riqTotalField = null;
	/**
	 * This is the default constructor
	 */
	public BKWeiterbildungPanel() {
		super();
		initLayout();
	}

	/**
	 * Creates the panel with the given layout manager and buffering strategy
	 */
	public BKWeiterbildungPanel(LayoutManager l, boolean isDoubleBuffered) {
		super(l, isDoubleBuffered);
		initLayout();
	}
	/**
	 * This method initializes helpButton	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getHelpButton() {
		if (helpButton == null) {
			try {
				helpButton = new com.calbetra.forms.swing.FormsManualButton();
				helpButton.setName("HelpButtonWeiterbildung");
				helpButton.setHelpText("spese_6");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return helpButton;
	}
	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			try {
				buttonPanel = new JPanel();
				buttonPanel.setName("JPanel");
				buttonPanel.setLayout(new GridBagLayout());
				// The field sits in column 1, anchored east, and the label in column 0 takes the
				// extra width, so the amount stays right-aligned; the total panel uses the same
				// layout.
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 1;
				gridBagConstraints3.gridy = 0;
				gridBagConstraints3.anchor = GridBagConstraints.EAST;
				getButtonPanel().add(getPerfTotalField(), gridBagConstraints3);
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 0;
				gridBagConstraints2.gridy = 0;
				gridBagConstraints2.anchor = GridBagConstraints.WEST;
				gridBagConstraints2.weightx = 1.0D;
				getButtonPanel().add(getPerfLabel(), gridBagConstraints2);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return buttonPanel;
	}
	/**
	 * This method initializes totalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			try {
				totalLabel = new JLabel();
				totalLabel.setName("LabelTotalWeiterbildung");
				totalLabel.setText("6.2 Totale spese di riqualifica");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return totalLabel;
	}
	/**
	 * This method initializes perfLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPerfLabel() {
		if (perfLabel == null) {
			try {
				perfLabel = new JLabel();
				perfLabel.setName("LabelTotalWeiterbildung1");
				perfLabel.setText("6.1 Totale spese di perfezionamento connesse con l'attività professionale");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return perfLabel;
	}
	/**
	 * This method initializes sectionLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSectionLabel() {
		if (sectionLabel == null) {
			try {
				sectionLabel = new JLabel();
				sectionLabel.setName("LabelWeiterbildung");
				sectionLabel.setText("6. Spese di perfezionamento e riqualifica professionale");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return sectionLabel;
	}
	/**
	 * This method initializes totalPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			try {
				totalPanel = new JPanel();
				totalPanel.setName("PanelWeiterbildung");
				totalPanel.setLayout(new GridBagLayout());
				GridBagConstraints constraints6 = new GridBagConstraints();
				constraints6.gridx = 1;
				constraints6.gridy = 0;
				constraints6.anchor = GridBagConstraints.EAST;
				getTotalPanel().add(getRiqTotalField(), constraints6);
				GridBagConstraints constraints5 = new GridBagConstraints();
				constraints5.gridx = 0;
				constraints5.gridy = 0;
				constraints5.anchor = GridBagConstraints.WEST;
				constraints5.weightx = 1.0D;
				getTotalPanel().add(getTotalLabel(), constraints5);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return totalPanel;
	}
	/**
	 * This method initializes perfTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPerfTotalField() {
		if (perfTotalField == null) {
			try {
				perfTotalField = new IFIntegerField();
				perfTotalField.setName("PerfTotal");
				perfTotalField.setOpaque(false);
				perfTotalField.setColumns(10);
				perfTotalField.setDisabledTextColor(java.awt.Color.black);
				perfTotalField.setEditable(false);
				perfTotalField.setHorizontalAlignment(IFIntegerField.RIGHT);
				// Output-only: it is not editable and is disabled, with black disabled text so the
				// total stays readable.
				perfTotalField.setEnabled(false);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return perfTotalField;
	}
	/**
	 * This method initializes riqTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRiqTotalField() {
		if (riqTotalField == null) {
			try {
				riqTotalField = new IFIntegerField();
				riqTotalField.setName("RiqTotal");
				riqTotalField.setOpaque(false);
				riqTotalField.setColumns(10);
				riqTotalField.setDisabledTextColor(java.awt.Color.black);
				riqTotalField.setEditable(false);
				riqTotalField.setHorizontalAlignment(IFIntegerField.RIGHT);
				riqTotalField.setEnabled(false);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return riqTotalField;
	}
	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.IFTableEditorPanel	
	 */
	private IFTableEditorPanel getTable() {
		if (table == null) {
			try {
				table = new IFTableEditorPanel();
				table.setName("Table");
				table.setTitle("Spese di perfezionamento connesse con l'attività professionale e riqualifica");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return table;
	}
	
	public Number computeTotal() {
		// Reads the two displayed totals rather than the tables, so the result reflects the last
		// totalizer update. For example, 300 and 1200 give 1500.
		return NumberMath.addNumbers((Number)getPerfTotalField().getValue(), (Number)getRiqTotalField().getValue());
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initLayout() {
		try {
			this.setName("BerufskostenPanel");
			this.setLayout(new GridBagLayout());
			this.setSize(906, 446);
			// Grid: row 0 holds the help button and title, row 1 the table spanning both columns
			// and taking the extra height, row 2 the 6.1 total and row 3 the 6.2 total.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.insets = new java.awt.Insets(0,0,4,4);
			this.add(getHelpButton(), constraints);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 1;
			constraints1.gridy = 0;
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.weightx = 1.0D;
			constraints1.insets = new java.awt.Insets(0,4,4,0);
			this.add(getSectionLabel(), constraints1);
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 3;
			constraints3.gridwidth = 2;
			constraints3.fill = GridBagConstraints.HORIZONTAL;
			constraints3.insets = new java.awt.Insets(0,0,0,20);
			this.add(getTotalPanel(), constraints3);
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.gridy = 1;
			constraints4.gridwidth = 2;
			constraints4.fill = GridBagConstraints.BOTH;
			constraints4.weightx = 1.0D;
			constraints4.weighty = 1.0D;
			constraints4.insets = new java.awt.Insets(0,0,4,0);
			this.add(getTable(), constraints4);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new java.awt.Insets(0,0,0,20);
			this.add(getButtonPanel(), gridBagConstraints2);
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		// Type column at index 0. Its two choices are the same strings used as dimension labels in
		// afterModelSet and in the totalizer's matching, so all of them must stay identical.
		ComboColumn typeColumn = new ComboColumn("Tipo", -1, 0);
		typeColumn.putEmptyValue("Perfezionamento");
		typeColumn.putEmptyValue("Riqualifica");
		getTable().addColumn(typeColumn);
		// Columns get id -1 instead of model ids. The amount column ends up third, at index 2,
		// which is the index the totalizer sums.
		IFTableColumn bezeichnungColumn = new TextColumn("Descrizione", -1, 65);
		bezeichnungColumn.setMandatory(true);
		getTable().addColumn(bezeichnungColumn);
		IFTableColumn betragColumn = new NumberColumn("Prezzo", -1, 10);
		betragColumn.setMandatory(true);
		getTable().addColumn(betragColumn);
}
	@Override
	public void afterModelSet() {
		// shows the tables TAB61 and TAB62 as one table with a type column
		MergeCopyTableModel model = new MergeCopyTableModel(getModel(), 
			new com.calbetra.swing.table.IFTableModel[]{
				(IFTableModel)getModel().findElement(prefix+"TAB61"),
				(IFTableModel)getModel().findElement(prefix+"TAB62")
			}, true);
		// Adds the type dimension with one label per source table, in the same order as TAB61 and
		// TAB62.
		model.addDimension(new String[]{"Perfezionamento", "Riqualifica"}, false);

		// Each call pairs a TAB61 column with its TAB62 counterpart, in source-table order, under
		// one merged column of the given type.
		model.addDimensionColumns(new String[]{prefix+"_61Bezeichnung", prefix+"_62Bezeichnung"}, "string");
		model.addDimensionColumns(new String[]{prefix+"_61Betrag", prefix+"_62Betrag"}, "integer");
		getTable().setModel(model);
		// Built with id -1 and no target field, because the overridden updateTotal2 writes both
		// totals itself.
		ColumnTotalizer perfTotalizer = new ColumnTotalizer(-1, null) {
			@Override
			public void updateTotal2(IFTableModel m) {
				MergeCopyTableModel model = (MergeCopyTableModel)m;
				// Asks the merged model for the column 2 (amount) sum matched on each type label.
				// For example, rows Perfezionamento 300, Riqualifica 1200 and Perfezionamento 200
				// give 500 and 1200.
				BKWeiterbildungPanel.this.getPerfTotalField().setValue(model.sumPrimaryMatches(new String[]{"Perfezionamento"}, 2));
				BKWeiterbildungPanel.this.getRiqTotalField().setValue(model.sumPrimaryMatches(new String[]{"Riqualifica"}, 2));
				BKWeiterbildungPanel.this.notifySubpanelListeners();
			}
		};
		perfTotalizer.attach(model);
	}
	/**
	 * Only stores the prefix and changes no ids, so it takes effect only if called before
	 * afterModelSet.
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	/**
	 * Casts the table's model, so afterModelSet must already have installed the
	 * MergeCopyTableModel. After each save the rows are cleaned up and then initialized again.
	 */
	@Override
	public void afterSave() {
		((MergeCopyTableModel)getTable().getModel()).cleanUp();
		((MergeCopyTableModel)getTable().getModel()).initializeRows();
	}
}
