/*
 * Builds the panel for alimony paid to a divorced or separated spouse or partner. It holds a table
 * of beneficiaries with address, 2011 amount and a note button, and below the table a total field
 * with its label and a help button. Only the no-argument constructor calls initialize, while the
 * two layout constructors leave the panel empty. initialize adds the inner panel, whose getter
 * creates and places all children, and then adds the three table columns in the order text,
 * number, note button. Each getter builds its component once and caches it in a field.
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

public class AAlimentePartnerPanel extends IFPanel {

	private FormsManualButton manualButton = null;

	private JLabel label = null;

	private JPanel panel = null;

	private IFIntegerField totalField = null;

	/**
	 * Created by getTable, which has no try/catch, so an error while creating it reaches the
	 * caller.
	 */
	private IFTableEditorPanel table = null;

	public AAlimentePartnerPanel() {
		super();
		initialize();
	}

	/**
	 * Does not call initialize, so no children or table columns exist.
	 */
	public AAlimentePartnerPanel(LayoutManager layout) {
		super(layout);
	}

	public AAlimentePartnerPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	private FormsManualButton getManualButton() {
		if (manualButton == null) {
			try {
				manualButton = new FormsManualButton();
				manualButton.setName("FormsManualButton1");
				manualButton.setManualPage("alimenti_versati_coniuge");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return manualButton;
	}

	private JLabel getLabel() {
		if (label == null) {
			try {
				label = new JLabel();
				label.setName("JLabel1");
				label.setDisplayedMnemonic(0);
				label.setText("Totale alimenti versati al coniuge / partner divorziato o separato");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return label;
	}

	private JPanel getPanel() {
		if (panel == null) {
			try {
				GridBagConstraints consGbc30 = new GridBagConstraints();
				panel = new JPanel();
				panel.setName("JPanel1");
				panel.setLayout(new GridBagLayout());

				// Row 1 holds the help button in column 0, the label in column 1 taking the spare
				// width, and the total field in column 2 kept 39 pixels from the right edge.
				GridBagConstraints getTotalField_gridBagConstraints = new GridBagConstraints();
				getTotalField_gridBagConstraints.gridx = 2;
				getTotalField_gridBagConstraints.gridy = 1;
				getTotalField_gridBagConstraints.insets = new Insets(0, 0, 0, 39);

				GridBagConstraints getLabel_gridBagConstraints = new GridBagConstraints();
				getLabel_gridBagConstraints.gridx = 1;
				getLabel_gridBagConstraints.gridy = 1;
				getLabel_gridBagConstraints.anchor = GridBagConstraints.WEST;
				getLabel_gridBagConstraints.weightx = 1.0D;
				getLabel_gridBagConstraints.insets = new Insets(0, 0, 0, 8);

				GridBagConstraints getManualButton_gridBagConstraints = new GridBagConstraints();
				getManualButton_gridBagConstraints.gridx = 0;
				getManualButton_gridBagConstraints.gridy = 1;
				getManualButton_gridBagConstraints.insets = new Insets(0, 0, 0, 8);
				
				// The table spans the three columns of row 0 and takes all spare space in both
				// directions, so the total row below keeps its natural height on resize.
				consGbc30.gridx = 0;
				consGbc30.gridy = 0;
				consGbc30.gridwidth = 3;
				consGbc30.weightx = 1.0D;
				consGbc30.weighty = 1.0D;
				consGbc30.fill = GridBagConstraints.BOTH;
				
				panel.add(getLabel(), getLabel_gridBagConstraints);
				panel.add(getTotalField(), getTotalField_gridBagConstraints);
				panel.add(getManualButton(), getManualButton_gridBagConstraints);
				
				// An error while building an earlier child skips this add, because the whole block
				// shares one try.
				panel.add(getTable(), consGbc30);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return panel;
	}

	private IFIntegerField getTotalField() {
		if (totalField == null) {
			try {
				totalField = new IFIntegerField();
				totalField.setName("Total");
				totalField.setColumns(10);
				totalField.setUpdateMode(3);
				totalField.setModelId("F13_151Alimente");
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
			this.setSize(new Dimension(435, 276));

			GridBagConstraints getPanel_gridBagConstraints = new GridBagConstraints();
			getPanel_gridBagConstraints.gridx = 1;
			// The inner panel is the only child, and empty grid rows and columns take no space, so
			// gridy 3 and gridwidth 2 still place it at the top left filling the panel.
			getPanel_gridBagConstraints.gridy = 3;
			getPanel_gridBagConstraints.fill = GridBagConstraints.BOTH;
			getPanel_gridBagConstraints.weighty = 1.0D;
			getPanel_gridBagConstraints.gridwidth = 2;
			getPanel_gridBagConstraints.weightx = 1.0D;

			this.add(getPanel(), getPanel_gridBagConstraints);
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		// Runs outside the try block, so the columns are added even when the layout step failed,
		// and getTable then creates the table if needed; an error here leaves the constructor.
		getTable().addColumn(new TextColumn("Generalità e indirizzo dei benificiari", "F13_151AlimenteAdresse", 50));
		getTable().addColumn(new NumberColumn("Importi 2011", "F13_151AlimenteBetrag", 10));
		// The note column uses the same id that getTable gives the table through setModelId4.
		getTable().addColumn(new NoteButtonColumn("", "F13OV151Tab"));
	}

	private IFTableEditorPanel getTable() {
		if (table == null) {
			table = new IFTableEditorPanel();
			// Set before the table is added anywhere, since getPanel and initialize both reach it
			// only through this getter.
			table.setModelId4("F13OV151Tab");
			table.setInfoTitle("Deduzioni - Alimenti, oneri permanenti e rendite vitalizie");
			table.setInfoText("Se versati per la prima volta o in caso di modifica allegare la sentenza di divorzio, rispettivamente la convenzione di separazione o di scioglimento dell'unione domestica registrata o i contratti.");
			table.setUpdateMode4(3);
		}
		return table;
	}

}
