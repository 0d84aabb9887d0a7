/*
 * Lays out the maintenance entry for minor children: a table of recipients and amounts above a row
 * with a help button, a label and a total field. The no-argument constructor runs initialize,
 * which puts the total panel into this panel and then adds three columns to the table. The total
 * panel's getter in turn creates the label, field, button and table through lazy getters, each
 * building its component once and caching it in a field.
 */
package com.calbetra.steuertinp2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AAlimenteKinderPanel extends IFPanel {

	private FormsManualButton manualButton = null;
	private JLabel totalLabel = null;
	private JPanel totalPanel = null;
	private IFIntegerField totalField = null;
	private IFTableEditorPanel table = null;

	public AAlimenteKinderPanel() {
		super();
		initialize();
	}

	/**
	 * Unlike the no-argument constructor, this one and the next skip initialize, so the panel gets
	 * its layout but no components or table columns.
	 */
	public AAlimenteKinderPanel(LayoutManager layout) {
		super(layout);
	}

	public AAlimenteKinderPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	private FormsManualButton getManualButton() {
		if (manualButton == null) {
			try {
				manualButton = new FormsManualButton();
				manualButton.setName("FormsManualButton1");
				manualButton.setManualTopic("alimenti_versati_figli");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return manualButton;
	}

	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			try {
				totalLabel = new JLabel();
				totalLabel.setName("JLabel1");
				totalLabel.setText("Totale alimenti versati per figli minorenni");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return totalLabel;
	}

	/**
	 * Row 0 holds the table, which spans all three columns and takes all extra space. Row 1 holds
	 * the help button, the label (which absorbs spare width and stays left-aligned) and the total
	 * field with a 39-pixel right inset.
	 */
	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			try {
				java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
				totalPanel = new JPanel();
				totalPanel.setName("JPanel1");
				totalPanel.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
				gridBagConstraints3.gridx = 2;
				gridBagConstraints3.gridy = 1;
				gridBagConstraints3.insets = new Insets(0, 0, 0, 39);
				java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
				gridBagConstraints4.gridx = 1;
				gridBagConstraints4.gridy = 1;
				gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints4.weightx = 1.0D;
				gridBagConstraints4.insets = new Insets(0, 0, 0, 8);
				java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
				gridBagConstraints8.gridx = 0;
				gridBagConstraints8.gridy = 1;
				gridBagConstraints8.insets = new Insets(0, 0, 0, 8);
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.gridy = 0;
				gridBagConstraints5.gridwidth = 3;
				gridBagConstraints5.weightx = 1.0D;
				gridBagConstraints5.weighty = 1.0D;
				gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
				totalPanel.add(getTotalLabel(), gridBagConstraints4);
				totalPanel.add(getTotalField(), gridBagConstraints3);
				totalPanel.add(getManualButton(), gridBagConstraints8);
				totalPanel.add(getTable(), gridBagConstraints5);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return totalPanel;
	}

	private IFIntegerField getTotalField() {
		if (totalField == null) {
			try {
				totalField = new IFIntegerField();
				totalField.setName("Total");
				totalField.setColumns(10);
				totalField.setUpdateMode(3);
				totalField.setModelId("F13_152Alimente");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return totalField;
	}
	
	@Override
	protected void logError(Throwable throwable) {
		super.logError(throwable);
	}
	
	private void initialize() {
		try {
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			this.setName("WEUrheberPanel");
			this.setLayout(new GridBagLayout());
			this.setSize(new java.awt.Dimension(516, 351));
			this.setSize(new java.awt.Dimension(516, 353));
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.weightx = 1.0D;
			// The total panel sits in cell (1,1) and, as the only child, fills this panel in both
			// directions.
			add(getTotalPanel(), gridBagConstraints);
			
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		// The columns are added after the try block, so they are set up even if building the
		// layout failed; the note column uses the same id as the table model set in getTable.
		getTable().addColumn(new TextColumn("Generalità e indirizzo dei benificiari", "F13_152AlimenteAdresse", 50) );
		getTable().addColumn(new NumberColumn("Importi 2012", "F13_152AlimenteBetrag", 10));
		getTable().addColumn(new NoteButtonColumn("", "F13OV152Tab") );
	}

	/**
	 * Unlike the other getters, this one has no try block, so an exception while creating the
	 * table propagates to the caller; the first call comes from getTotalPanel, whose try block
	 * catches it.
	 */
	private IFTableEditorPanel getTable() {
		if (table == null) {
			table = new IFTableEditorPanel();		
			table.setInfoTitle("Deduzioni - Alimenti, oneri permanenti e rendite vitalizie");
			table.setInfoText("Se versati per la prima volta o in caso di modifica allegare la sentenza di divorzio, rispettivamente la convenzione di separazione o di scioglimento dell'unione domestica registrata o i contratti.");		
			table.setTableModelId("F13OV152Tab");
			table.setTableUpdateMode(3);
		}
		return table;
	}
}
