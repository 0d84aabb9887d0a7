/*
 * Builds the life-insurance panel: a table with columns for insurer, start year, end year, sum
 * insured and fiscal value, placed above a summary row that holds a help button, a caption and an
 * integer total field. buildLayout, run by the no-argument constructor, places the lazily created
 * components and then appends the five columns. afterModelSet afterwards attaches a
 * ColumnTotalizer that feeds the fiscal value column into the total field. The cached getters make
 * sure the totalizer uses the same table and field that the layout shows.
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

public class BVVersicherungenPanel extends IFPanel {
	private FormsManualButton manualButton = null;

	private JLabel totalLabel = null;

	private JPanel totalPanel = null;

	private IFIntegerField totalField = null;

	private IFTableEditorPanel itemsTable = null;

	public BVVersicherungenPanel() {
		super();
		buildLayout();
	}

	/**
	 * Only the no-argument constructor calls buildLayout, so this constructor and the next one
	 * create an empty panel without table columns.
	 */
	public BVVersicherungenPanel(LayoutManager layout) {
		super(layout);
	}

	public BVVersicherungenPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * Created on the first call. If an exception occurs before the assignment, the field stays
	 * null and null is returned, so a later call retries.
	 */
	private FormsManualButton getManualButton() {
		if (manualButton == null) {
			try {
				manualButton = new FormsManualButton();
				manualButton.setName("FormsManualButton1");
				manualButton.setManualTopic("sost_mob_assicurazioni");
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
				totalLabel.setText("Totale valore imponibile assicurazioni private sulla vita");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return totalLabel;
	}

	/**
	 * The layout is the same as in the other asset panels. The table spans row 0 across three
	 * columns with both weights at 1, and row 1 holds the button, then the caption that absorbs
	 * the spare width, then the right-aligned total field with an 18-pixel right inset.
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
				gridBagConstraints4.weightx = 1.0D;
				gridBagConstraints4.weighty = 1.0D;
				gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
				// gridy is set after the weights here. The order does not matter, because the
				// constraints are only read when add is called below.
				gridBagConstraints4.gridy = 0;
				gridBagConstraints4.gridwidth = 3;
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
				totalField.setModelId("F14_263Lebensversicherungen");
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
	 * With the total panel as the only child, its cell at gridx 1, gridy 3 leaves no empty tracks
	 * with size. Fill BOTH with both weights at 1 makes it cover the panel.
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
		// propagates out of the constructor.
		this.getItemsTable().addColumn(new TextColumn("Società di assicurazione", "F14_263Gesellschaft", 20));
		NumberColumn col;
		// One variable is reused for both year columns. Each group of setters must follow its own
		// new NumberColumn so that both columns get grouping off and the 1890 through 2200 range.
		// For example, 2035 is accepted as an end year, while 2250 is rejected.
		col = new NumberColumn("Anno di\nconclusione", "F14_263Abschlussjahr", 8);
		col.setGrouping(false);
		col.setMinValue(1890.0);
		col.setMaxValue(2200.0);
		this.getItemsTable().addColumn(col);
		col = new NumberColumn("Anno di\nscadenza", "F14_263Ablaufjahr", 8);
		col.setGrouping(false);
		col.setMinValue(1890.0);
		col.setMaxValue(2200.0);
		this.getItemsTable().addColumn(col);
		this.getItemsTable().addColumn(new NumberColumn("Somma assicurata", "F14_263Versicherungssumme", 10));
		// The fiscal value column id F14_263Rueckkaufswert is also used by afterModelSet. Both
		// places must name the same id for the total to follow this column.
		this.getItemsTable().addColumn(new NumberColumn("Valore fiscale", "F14_263Rueckkaufswert", 10));
	}

	/**
	 * Keeps the total field in sync with the sum of the fiscal value column.
	 */
	@Override
	public void afterModelSet() {
		// Each call creates and attaches a new totalizer on the table model that is current at
		// that time. The sum is written into the cached total field shown in the summary row.
		ColumnTotalizer totalizer = new ColumnTotalizer("F14_263Rueckkaufswert", getTotalField());
		totalizer.attach(getItemsTable().getModel());
	}

	/**
	 * Created without a try block on the first call. Binds to model id F14OV263Tab and sets the
	 * info title, info text, title and update mode 3 once.
	 */
	private IFTableEditorPanel getItemsTable() {
		if (itemsTable == null) {
			itemsTable = new IFTableEditorPanel();
			itemsTable.setModelId4("F14OV263Tab");
			itemsTable.setInfoTitle("Assicurazioni private sulla vita");
			itemsTable.setInfoText("Valore reperibile nell'attestazione fornita dalla società di assicurazione.");
			itemsTable.setTitle("Assicurazioni private sulla vita e di rendita vitalizia");
			itemsTable.setUpdateMode4(3);
		}
		return itemsTable;
	}
}
