/*
 * Shows section 2.1, a table of public transport season tickets with start and end dates limited
 * to 2012, home place, work place and amount. A read-only field below the table shows the amount
 * total. afterModelSet attaches a ColumnTotalizer that refreshes that field and notifies subpanel
 * listeners on each table change. getTotalAmount reads the field back. Each lazy getter logs any
 * Throwable thrown while building its widget, in which case that getter returns null.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for 2.1, public transport season tickets.
 */
public class BKOeffentlichPanel extends IFPanel {

	private static final long serialVersionUID = -2557725175522572393L;
	/**
	 * Prefix for the table model id and each column id; it must be set before afterModelSet builds
	 * the totalizer.
	 */
	private String sectionCode = "";
	private IFTableEditorPanel transportTable = null;
	private FormsManualButton helpButton = null;
	private IFIntegerField totalField = null;
	private JLabel totalLabel = null;
	private JPanel totalPanel = null;

	public BKOeffentlichPanel() {
		super();
		buildUi();
	}

	/**
	 * Passes the layout and flag to IFPanel, but buildUi then replaces the layout with a
	 * GridBagLayout.
	 */
	public BKOeffentlichPanel(LayoutManager e, boolean flag) {
		super(e, flag);
		buildUi();
	}

	private FormsManualButton getHelpButton() {
		if (helpButton == null)
			try {
				helpButton = new FormsManualButton();
				helpButton.setName("OevKostenHelp");
				helpButton.setHelpText("spese_2_1");
			} catch (Throwable throwable) {
				logError(throwable);
			}
		return helpButton;
	}

	private IFTableEditorPanel getTransportTable() {
		if (transportTable == null)
			try {
				transportTable = new IFTableEditorPanel();
				transportTable.setName("Table");
				transportTable
						.setTitle("2.1 Abbonamento del mezzo pubblico di trasporto");
				transportTable.setModelId4("TAB21");
				transportTable.setUpdateMode4(2);
			} catch (Throwable throwable) {
				logError(throwable);
			}
		return transportTable;
	}

	private IFIntegerField getTotalField() {
		if (totalField == null)
			try {
				totalField = new IFIntegerField();
				totalField.setName("TotalOeVKosten");
				totalField.setOpaque(false);
				totalField.setColumns(10);
				totalField.setDisabledTextColor(Color.black);
				totalField.setEditable(false);
				totalField.setHorizontalAlignment(4);
				totalField.setEnabled(false);
			} catch (Throwable throwable) {
				logError(throwable);
			}
		return totalField;
	}

	private JLabel getTotalLabel() {
		if (totalLabel == null)
			try {
				totalLabel = new JLabel();
				totalLabel.setName("TotalOeVKostenLabel");
				totalLabel.setText("Totale costi mezzo pubblico di trasporto");
			} catch (Throwable throwable) {
				logError(throwable);
			}
		return totalLabel;
	}

	private JPanel getTotalPanel() {
		if (totalPanel == null)
			try {
				totalPanel = new JPanel();
				totalPanel.setName("TotalPanel");
				totalPanel.setLayout(new GridBagLayout());
				GridBagConstraints constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = 0;
				// Help button at the left, label stretched in the middle, total right-aligned at
				// column 2.
				getTotalPanel().add(getHelpButton(), constraints);
				GridBagConstraints constraints1 = new GridBagConstraints();
				constraints1.gridx = 1;
				constraints1.gridy = 0;
				constraints1.anchor = 17;
				constraints1.weightx = 1.0D;
				constraints1.insets = new Insets(0, 4, 0, 0);
				getTotalPanel().add(getTotalLabel(), constraints1);
				GridBagConstraints constraints2 = new GridBagConstraints();
				constraints2.gridx = 2;
				constraints2.gridy = 0;
				constraints2.anchor = 13;
				getTotalPanel().add(getTotalField(), constraints2);
			} catch (Throwable throwable) {
				logError(throwable);
			}
		return totalPanel;
	}

	/**
	 * Returns whatever the totalizer last put into the field, or null before any total was set.
	 */
	public Number getTotalAmount() {
		return (Number) getTotalField().getValue();
	}

	@Override
	protected void logError(Throwable throwable) {
		super.logError(throwable);
	}

	private void buildUi() {
		// The table sits in row 0 and takes all extra space, with the total panel below it in row
		// 1.
		try {
			setName("BerufskostenPanel");
			setLayout(new GridBagLayout());
			setSize(906, 446);
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.fill = 2;
			constraints.insets = new Insets(0, 0, 0, 20);
			add(getTotalPanel(), constraints);
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = 0;
			constraints1.fill = 1;
			constraints1.weightx = 1.0D;
			constraints1.weighty = 1.0D;
			constraints1.insets = new Insets(0, 0, 4, 0);
			add(getTransportTable(), constraints1);
		} catch (Throwable throwable) {
			logError(throwable);
		}
		// The columns are added outside the try; if getTransportTable failed and returned null,
		// addColumn throws here.
		DateColumn _21Beginn = new DateColumn("Data da", "_21Beginn", 9);
		_21Beginn.setMandatory(true);
		// Both date columns accept only 2012 dates, matching the tax year of this package.
		_21Beginn.setMinYear(2012);
		_21Beginn.setMaxYear(2012);
		getTransportTable().addColumn(_21Beginn);
		DateColumn _21End = new DateColumn("Data a", "_21Ende", 9);
		_21End.setMandatory(true);
		_21End.setMinYear(2012);
		_21End.setMaxYear(2012);
		getTransportTable().addColumn(_21End);
		IFTableColumn _21Wohnort = new TextColumn("Luogo di domicilio",
				"_21Wohnort", 29);
		_21Wohnort.setMandatory(true);
		getTransportTable().addColumn(_21Wohnort);
		IFTableColumn _21Arbeitsort = new TextColumn("Luogo di lavoro",
				"_21Arbeitsort", 29);
		_21Arbeitsort.setMandatory(true);
		getTransportTable().addColumn(_21Arbeitsort);
		// The amount column is the one summed by the totalizer in afterModelSet.
		IFTableColumn column1 = new NumberColumn("Importo", "_21Betrag", 10);
		column1.setMandatory(true);
		getTransportTable().addColumn(column1);
	}

	@Override
	public void afterModelSet() {
		// The column id is built from sectionCode, so setSectionCode must run first or the
		// prefixed column is not matched.
		new ColumnTotalizer(this.sectionCode + "_21Betrag", getTotalField()) {
			@Override
			public void updateTotal2(IFTableModel tablemodel) {
				super.updateTotal2(tablemodel);
				// Listeners hear about every table change, after the total has been refreshed.
				BKOeffentlichPanel.this.notifySubpanelListeners();
				return;
			}
		}.attach(getTransportTable().getModel());
	}

	/**
	 * Prefixes the table model id and every existing column id; each call adds the prefix again,
	 * so it is meant to be called once, after buildUi.
	 */
	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
		getTransportTable().setModelId4(
				this.sectionCode + getTransportTable().getModelId4());
		Enumeration enumeration = getTransportTable().getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {
			IFTableColumn column = (IFTableColumn) enumeration.nextElement();
			column.setId(this.sectionCode + column.getId());
		}

	}

}
