/*
 * Builds the Swing panel for other movable assets: an editable table of items, with a text
 * description and a number value, placed above a summary row that holds a help button, a caption
 * and an integer total field. The no-argument constructor runs buildLayout, which places the
 * lazily created total panel and then appends the table's two columns. Each getter creates its
 * component on the first call and returns that same instance on later calls, so the table that
 * sits in the layout is the one that receives the columns. The total field and the table are bound
 * to model entries by their model ids.
 */
package com.calbetra.steuertinp2011.dialogs.steuer;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.NumberColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BVAnderePanel extends IFPanel {
	private FormsManualButton manualButton = null;

	private JLabel totalLabel = null;

	private JPanel totalPanel = null;

	private IFIntegerField totalField = null;

	/**
	 * Unlike the other children, this table is created outside any try block, so a failure while
	 * building it propagates out of getItemsTable instead of reaching logError.
	 */
	private IFTableEditorPanel itemsTable = null;

	public BVAnderePanel() {
		super();
		buildLayout();
	}

	/**
	 * Only the no-argument constructor calls buildLayout, so this constructor and the next one
	 * produce a panel with no child components and no table columns.
	 */
	public BVAnderePanel(LayoutManager layout) {
		super(layout);
	}

	public BVAnderePanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * Creates the button on the first call only. If an exception occurs before the assignment,
	 * logError receives it, the field stays null and null is returned, so a later call tries
	 * again.
	 */
	private FormsManualButton getManualButton() {
		if (manualButton == null) {
			try {
				manualButton = new FormsManualButton();
				manualButton.setName("FormsManualButton1");
				manualButton.setManualTopic("sost_mob_altri");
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
				totalLabel.setText("Totale altra sostanza mobiliare");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return totalLabel;
	}

	/**
	 * Builds a three-column grid. The table fills row 0 across all three columns and takes every
	 * bit of spare space, since both of its weights are 1. Row 1 holds the button in column 0, the
	 * caption in column 1 and the total field in column 2. The caption's weightx of 1 absorbs the
	 * spare width, which pushes the field to the right edge, 18 pixels in from the border.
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
				// These add calls are also what first creates each child through its getter. All
				// four share one catch, so an exception in any of them leaves the remaining
				// children unadded.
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
				totalField.setModelId("F14_265AndereMobilien");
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
	 * The total panel is this panel's only child, so its cell at gridx 1, gridy 3 leaves no empty
	 * rows or columns with any size. Fill BOTH with both weights at 1 lets the child cover the
	 * whole panel.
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
		// The columns are added outside the try block and after the layout, so an exception here
		// propagates out of the constructor. They go into the same cached table that getTotalPanel
		// already placed on screen.
		this.getItemsTable().addColumn(new TextColumn("Specificare quale", "F14_265Bezeichnung", 46));
		this.getItemsTable().addColumn(new NumberColumn("Valore", "F14_265Betrag", 12));	
		
	}

	/**
	 * Sets the model binding F14OV265Tab, the update mode, the info title, the info text and the
	 * table title once, when the table is first created.
	 */
	private IFTableEditorPanel getItemsTable() {
		if (itemsTable == null) {
			itemsTable = new IFTableEditorPanel();
			itemsTable.setModelId4("F14OV265Tab");
			itemsTable.setUpdateMode4(3);
			itemsTable.setInfoTitle("Altre sostanze mobiliari");
			itemsTable.setInfoText("Natanti, cavalli da sella, collezioni, ecc. Suppellettili domestiche e arredamento esclusi.");
			itemsTable.setTitle("Altri elementi della sostanza mobiliare");
		}
		return itemsTable;
	}
}
