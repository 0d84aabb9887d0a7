/*
 * Builds the panel for alimony paid for minor children. It holds a table of beneficiaries with
 * address, 2011 amount and a note button, and below the table a total field with its label and a
 * help button. Only the no-argument constructor calls initialize; the two layout constructors give
 * an empty panel. initialize adds panel1, whose getter creates and places the label, total field,
 * help button and table, and then adds the three table columns in order: text, number, note
 * button. Every getter creates its component once and caches it in a field.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AAlimenteKinderPanel extends IFPanel {

	private FormsManualButton manualButton = null;

	private JLabel totalLabel = null;

	private JPanel panel1 = null;

	private IFIntegerField totalField = null;

	/**
	 * Created by getTable, which, unlike the other getters, has no try/catch, so an error there
	 * reaches its caller.
	 */
	private IFTableEditorPanel table = null;
	
	public AAlimenteKinderPanel() {
		super();
		initialize();
	}

	/**
	 * Does not call initialize, so no children or table columns are created.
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
				manualButton.setManualPage("alimenti_versati_figli");
			} catch (java.lang.Throwable e) {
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
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return totalLabel;
	}

	private JPanel getPanel1() {
		if (panel1 == null) {
			try {
				GridBagConstraints consGbc30 = new GridBagConstraints();
				panel1 = new JPanel();
				panel1.setName("JPanel1");
				panel1.setLayout(new GridBagLayout());

				// Row 1 holds the help button in column 0, the label in column 1 taking the spare
				// width, and the total field in column 2 held 39 pixels from the right edge.
				GridBagConstraints getTotalField_gridBagConstraints = new GridBagConstraints();
				getTotalField_gridBagConstraints.gridx = 2;
				getTotalField_gridBagConstraints.gridy = 1;
				getTotalField_gridBagConstraints.insets = new Insets(0, 0, 0, 39);

				GridBagConstraints getTotalLabel_gridBagConstraints = new GridBagConstraints();
				getTotalLabel_gridBagConstraints.gridx = 1;
				getTotalLabel_gridBagConstraints.gridy = 1;
				getTotalLabel_gridBagConstraints.anchor = GridBagConstraints.WEST;
				getTotalLabel_gridBagConstraints.weightx = 1.0D;
				getTotalLabel_gridBagConstraints.insets = new Insets(0, 0, 0, 8);

				GridBagConstraints getManualButton_gridBagConstraints = new GridBagConstraints();
				getManualButton_gridBagConstraints.gridx = 0;
				getManualButton_gridBagConstraints.gridy = 1;
				getManualButton_gridBagConstraints.insets = new Insets(0, 0, 0, 8);

				// The table spans all three columns of row 0 and has both weights, so resizing
				// grows the table while the total row below keeps its natural height.
				consGbc30.gridx = 0;
				consGbc30.gridy = 0;
				consGbc30.gridwidth = 3;
				consGbc30.weightx = 1.0D;
				consGbc30.weighty = 1.0D;
				consGbc30.fill = GridBagConstraints.BOTH;
				
				panel1.add(getTotalLabel(), getTotalLabel_gridBagConstraints);
				panel1.add(getTotalField(), getTotalField_gridBagConstraints);
				panel1.add(getManualButton(), getManualButton_gridBagConstraints);
				
				// Inside the try block, so an error while building an earlier child stops the
				// table from being added here.
				panel1.add(getTable(), consGbc30);
				
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return panel1;
	}

	private IFIntegerField getTotalField() {
		if (totalField == null) {
			try {
				totalField = new IFIntegerField();
				totalField.setName("Total");
				totalField.setColumns(10);
				totalField.setUpdateMode(3);
				totalField.setModelId("F13_152Alimente");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return totalField;
	}

	@Override
	protected void logError(Throwable t) {
		// Adds nothing to the superclass behaviour.
		super.logError(t);
	}

	private void initialize() {
		try {
			this.setName("WEUrheberPanel");
			this.setLayout(new GridBagLayout());
			this.setSize(new Dimension(516, 351));
			// This second call replaces the first, so the initial size is 516 by 353.
			this.setSize(new Dimension(516, 353));

			GridBagConstraints getPanel1_gridBagConstraints = new GridBagConstraints();
			getPanel1_gridBagConstraints.gridx = 1;
			getPanel1_gridBagConstraints.gridy = 1;
			getPanel1_gridBagConstraints.fill = GridBagConstraints.BOTH;
			getPanel1_gridBagConstraints.weighty = 1.0D;
			getPanel1_gridBagConstraints.weightx = 1.0D;
			
			// Adding panel1 builds every child, the table included, through the lazy getters.
			this.add(getPanel1(), getPanel1_gridBagConstraints);

		} catch (java.lang.Throwable e) {
			logError(e);
		}
		// Runs outside the try block, so the columns are added even if the layout step failed,
		// with getTable creating the table if getPanel1 did not; an error here leaves the
		// constructor.
		getTable().addColumn(new TextColumn("Generalità e indirizzo dei benificiari", "F13_152AlimenteAdresse", 50));
		getTable().addColumn(new NumberColumn("Importi 2011", "F13_152AlimenteBetrag", 10));
		// The note column uses the same id that getTable passes to setModelId4 for the table
		// itself.
		getTable().addColumn(new NoteButtonColumn("", "F13OV152Tab"));
	}

	private IFTableEditorPanel getTable() {
		if (table == null) {
			table = new IFTableEditorPanel();
			table.setInfoTitle("Deduzioni - Alimenti, oneri permanenti e rendite vitalizie");
			table.setInfoText("Se versati per la prima volta o in caso di modifica allegare la sentenza di divorzio, rispettivamente la convenzione di separazione o di scioglimento dell'unione domestica registrata o i contratti.");
			table.setModelId4("F13OV152Tab");
			table.setUpdateMode4(3);
		}
		return table;
	}

}
