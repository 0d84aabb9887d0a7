/*
 * Builds the motor-vehicle panel: a table with columns for make, purchase price, year and value,
 * placed above a summary row that holds a help button, a caption and an integer total field.
 * buildLayout, run by the no-argument constructor, lays out the lazily created components and
 * appends the four columns. Later, afterModelSet links the value column to the total field through
 * a ColumnTotalizer attached to the table's model. Both steps go through getItemsTable and
 * getTotalField, and each of these returns one cached instance, so the totalizer reads the table
 * and writes the field that are actually shown on screen.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BVMotorfahrzeugePanel extends IFPanel {
	private FormsManualButton manualButton = null;

	private JLabel totalLabel = null;

	private JPanel totalPanel = null;

	private IFIntegerField totalField = null;

	private IFTableEditorPanel itemsTable = null;

	public BVMotorfahrzeugePanel() {
		super();
		buildLayout();
	}

	/**
	 * Only the no-argument constructor calls buildLayout, so this constructor and the next one
	 * leave the panel without children or columns.
	 */
	public BVMotorfahrzeugePanel(LayoutManager layout) {
		super(layout);
	}

	public BVMotorfahrzeugePanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * Created on the first call. If an exception occurs before the assignment, the field stays
	 * null and null is returned.
	 */
	private FormsManualButton getManualButton() {
		if (manualButton == null) {
			try {
				manualButton = new FormsManualButton();
				manualButton.setName("FormsManualButton1");
				manualButton.setManualTopic("sost_mob_veicoli");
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
				totalLabel.setText("Totale veicoli a motore");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return totalLabel;
	}

	/**
	 * The table occupies row 0 across three columns with both weights at 1. Row 1 holds the
	 * button, then the caption, whose weightx of 1 takes the spare width, then the total field,
	 * which sits at the right edge with an 18-pixel right inset.
	 */
	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			try {
				GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
				totalPanel = new JPanel();
				totalPanel.setName("JPanel1");
				totalPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
				gridBagConstraints3.gridx = 2;
				gridBagConstraints3.gridy = 1;
				gridBagConstraints3.insets = new java.awt.Insets(0, 0, 0, 18);
				GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
				gridBagConstraints2.gridx = 1;
				gridBagConstraints2.gridy = 1;
				gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints2.weightx = 1.0D;
				gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 8);
				GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 8);
				gridBagConstraints4.gridx = 0;
				gridBagConstraints4.gridy = 0;
				gridBagConstraints4.weightx = 1.0D;
				gridBagConstraints4.weighty = 1.0D;
				gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints4.gridwidth = 3;
				// The four add calls share one catch, so a failure while creating one child leaves
				// the children after it unadded.
				totalPanel.add(getTotalField(), gridBagConstraints3);
				totalPanel.add(getTotalLabel(), gridBagConstraints2);
				totalPanel.add(getManualButton(), gridBagConstraints);
				totalPanel.add(getItemsTable(), gridBagConstraints4);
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
				totalField.setModelId("F14_264Motorfahrzeuge");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return totalField;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calbetra.swing.IFPanel#logError(java.lang.Throwable)
	 */
	@Override
	public void logError(Throwable exc) {
	}

	/**
	 * The total panel is the only child here, so its gridx 1, gridy 3 cell produces no visible
	 * offset. Fill BOTH with both weights at 1 lets it cover the panel.
	 */
	private void buildLayout() {
		try {
			GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			this.setName("WEUrheberPanel");
			this.setLayout(new GridBagLayout());

			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;

			this.add(getTotalPanel(), gridBagConstraints);
		} catch (Throwable exc) {
			logError(exc);
		}
		// Columns are appended after the layout and outside the try block, so an exception here
		// propagates out of the constructor. They are appended in display order: make, price,
		// year, value.
		this.getItemsTable().addColumn(new TextColumn("Marca e eventuale rata mensile leasing", "F14_264Marke", 28));
		this.getItemsTable().addColumn(new NumberColumn("Prezzo di\nacquisto", "F14_264Kaufpreis", 10));

		// The year column turns grouping off and accepts only values from 1890 through 2100, so a
		// value such as 1998 passes and 1850 is rejected by the column's bounds.
		NumberColumn col = new NumberColumn("Anno di\nacquisto", "F14_264Jahrgang", 8);
		col.setGrouping(false);
		col.setMinValue(1890.0);
		col.setMaxValue(2100.0);
		this.getItemsTable().addColumn(col);

		// afterModelSet totals the column id F14_264Betrag into the field. Renaming it here
		// without renaming it there would leave the total unconnected.
		this.getItemsTable().addColumn(new NumberColumn("Valore", "F14_264Betrag", 10));
	}

	/**
	 * Keeps the total field in sync with the sum of the value column.
	 */
	@Override
	public void afterModelSet() {
		// Every call builds a new totalizer and attaches it to the model that the table holds at
		// that moment. The totalizer writes into the same cached total field that the summary row
		// shows.
		ColumnTotalizer totalizer = new ColumnTotalizer("F14_264Betrag", getTotalField());
		totalizer.attach(getItemsTable().getModel());

	}

	/**
	 * Created without a try block on the first call. Binds to model id F14OV264Tab with update
	 * mode 3 and sets the title once.
	 */
	private IFTableEditorPanel getItemsTable() {
		if (itemsTable == null) {
			itemsTable = new IFTableEditorPanel();
			itemsTable.setModelId4("F14OV264Tab");
			itemsTable.setUpdateMode4(3);
			itemsTable.setTitle("Veicoli a motore");
		}
		return itemsTable;
	}
}
