/*
 * Lists the currencies that have a stored conversion rate to CHF, in a read-only, single-selection
 * table. The table's model comes from the database connection of the given SecurityModel.
 * initialize lays out an explanatory text, the scrolling table and a close button. The table model
 * and its three string columns are attached only when a SecurityModel was passed in. The close
 * button carries the CLOSE command, which handleCommand answers by hiding the dialog; other
 * commands go to the superclass.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.steuer.data.Database;
import com.calbetra.steuer.securities.SecurityModel;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.StringColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JScrollPane;

public class IWaehrungen extends IFDialog {

	private IFPanel contentPanel = null;

	private JScrollPane scrollPane = null;

	private IFTable rateTable = null;

	private IFButton closeButton = null;

	/**
	 * Null when the no-argument constructor is used; then the table gets no model or columns, and
	 * the dialog keeps its fixed size and is not centred.
	 */
	private SecurityModel rates;

	private IFTextArea infoTextArea = null;

	public IWaehrungen() {
		super();
		initialize();
	}

	public IWaehrungen(Frame owner, SecurityModel sm) {
		super(owner);
		this.rates = sm;
		initialize();
	}

	public void handleCommand(Component source, String command, Object value) {
		if ("CLOSE".equals(command)) {
			// Hiding rather than disposing keeps the dialog and its loaded table model, so the
			// same instance can be shown again.
			this.setVisible(false);
		} else
			super.handleCommand(source, command, value);
	}

	private void initialize() {
		this.setTitle("Währungen");
		// This fixed size applies only without a SecurityModel; with one, the pack further down
		// replaces it.
		this.setSize(new Dimension(443, 707));
		// Building the content panel also creates rateTable through getScrollPane, so this call
		// must come before the rates block reads that field directly.
		this.setContentPane(getContentPanel());
		getCloseButton().addActionListener(this);
		// Pressing Enter anywhere in the dialog triggers the close button.
		this.getRootPane().setDefaultButton(getCloseButton());

		if (rates != null) {
			rateTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
			IFTableModel model = Database.createCurrencyTableModel(rates.getConnection());

			this.rateTable.setTableModel(model);

			getScrollPane().setColumnHeaderView(new ColumnHeader(this.rateTable.getColumnModel(), this.rateTable));

			StringColumn abbreviationColumn = new StringColumn("Kürzel", 0, 6);
			this.rateTable.addColumn(abbreviationColumn);
			StringColumn textColumn = new StringColumn("Währung", 1, 14);
			this.rateTable.addColumn(textColumn);
			StringColumn descColumn = new StringColumn("Land", 2, 20);
			this.rateTable.addColumn(descColumn);
			this.pack();
			centerOn(getOwner());
		}
	}

	private IFPanel getContentPanel() {
		if (contentPanel == null) {
			// The info text is at row 0 and stretches horizontally. The table is at row 1, spans
			// columns 1 and 2, and takes all spare space. The close button is centred on row 2
			// across three columns.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.insets = new Insets(10, 10, 0, 10);
			gridBagConstraints.gridx = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints2.gridy = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.insets = new Insets(10, 10, 3, 10);
			gridBagConstraints1.gridx = 1;
			contentPanel = new IFPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getScrollPane(), gridBagConstraints1);
			contentPanel.add(getCloseButton(), gridBagConstraints2);
			contentPanel.add(getInfoTextArea(), gridBagConstraints);
		}
		return contentPanel;
	}

	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getRateTable());
		}
		return scrollPane;
	}

	private IFTable getRateTable() {
		if (rateTable == null) {
			rateTable = new IFTable();
			rateTable.setSelfExtending(false);
			rateTable.setGridVisible(false);
			rateTable.setReadonly(true);
			rateTable.setVisibleRowCount(10);
		}
		return rateTable;
	}

	private IFButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new IFButton();
			closeButton.setText("Schliessen");
			closeButton.setActionCommand("CLOSE");
		}
		return closeButton;
	}

	private IFTextArea getInfoTextArea() {
		if (infoTextArea == null) {
			infoTextArea = new IFTextArea();
			infoTextArea.setText("Der Umrechnungskurs zu CHF ist für die Währungen der folgenden Tabelle hinterlegt.\nDer Umrechnungskurs wird angezeigt, sobald Sie das Währungskürzel gemäss Tabelle im Eingabefeld eingetragen haben.\nFalls Sie keine Währung angeben, wird mit CHF gerechnet.");
			infoTextArea.setColumns(40);
			infoTextArea.setLineWrap(true);
			infoTextArea.setWrapStyleWord(true);
			infoTextArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			infoTextArea.setDisabledTextColor(Color.black);
			// Disabled and non-editable, with black as the disabled colour and no border, the text
			// reads as a plain notice.
			infoTextArea.setEnabled(false);
			infoTextArea.setEditable(false);
		}
		return infoTextArea;
	}
}
