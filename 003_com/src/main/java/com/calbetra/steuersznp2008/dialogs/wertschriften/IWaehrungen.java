/*
 * Builds a dialog with a read-only table of currency codes, currency names and countries, a
 * wrapped notice above it and a close button below. The Swing parts are created lazily by getters
 * that initialize reaches through getContentPanel, so the table already exists when initialize
 * fills it. Only when a Valor is supplied does initialize load the model from that Valor's
 * connection through KurslisteQueries, add three columns, pack the dialog and place it near its
 * owner. The button's CLOSE command is matched in executeCommand to hide the dialog.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.steuer.instruments.KurslisteQueries;
import com.calbetra.steuer.wv.Valor;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextLabelColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

public class IWaehrungen extends IFDialog {
	
	private IFPanel contentPanel = null;
	private JScrollPane scrollPane = null;
	private IFTable currencyTable = null;
	private IFButton closeButton = null;
    /**
     * Supplies the database connection for the currency list; it stays null with the no-argument
     * constructor, which leaves the table without model or columns and keeps the fixed size.
     */
    private Valor valor;
	private IFTextArea infoArea = null;
	
	public IWaehrungen(){
		initialize();
	}
	
	public IWaehrungen(Frame owner, Valor valor){
		super(owner);
        this.valor = valor;
		initialize();
	}

    /**
     * On CLOSE the dialog is only hidden, not disposed, so the same instance can be shown again;
     * every other command goes on to IFDialog.
     */
    public void executeCommand(Component source, String command, Object hints) {
        if ("CLOSE".equals(command)) {
            setVisible(false);
        } else {
            super.executeCommand(source, command, hints);
        }
    }
	
	private void initialize(){
		setTitle("W\u00e4hrungen");
        setSize(new Dimension(443, 707));
		// Building the content panel also creates the scroll pane and the table, and the direct
		// currencyTable field access below depends on this; without this step first, that field
		// would still be null.
		setContentPane(getContentPanel());
        getCloseButton().addActionListener(this);
        // Pressing Enter in the dialog activates the close button.
        getRootPane().setDefaultButton(getCloseButton());
		if (valor != null) {
			currencyTable.getColumnModel().setSortColumn(0, 1);
			IFTableModel tm = KurslisteQueries.getCurrencyCountryTable(valor.getConnection());
			currencyTable.setModel2(tm);
			getScrollPane().setColumnHeaderView(new TableHeaderPanel(currencyTable.getColumnModel(), currencyTable));
			// Three text columns are added in the order code, currency, country, each label paired
			// with index 0, 1 and 2 in turn.
			TextLabelColumn kuerzel = new TextLabelColumn("K\u00fcrzel", 0, 6);
			currencyTable.addColumn(kuerzel);
			TextLabelColumn currency = new TextLabelColumn("W\u00e4hrung", 1, 14);
			currencyTable.addColumn(currency);
			TextLabelColumn land = new TextLabelColumn("Land", 2, 20);
			currencyTable.addColumn(land);
			// pack replaces the fixed size set above with one fitted to the content, now that the
			// columns exist.
			pack();
			positionNear(getOwner());
		}
	}
	
	private IFPanel getContentPanel(){
		if (contentPanel == null){
			// Layout: the info area sits in row 0, column 2, filling horizontally; the scroll pane
			// spans columns 1 and 2 of row 1 and takes all extra width and height; the close
			// button spans three columns in row 2 at its natural size, centred by the default
			// anchor.
			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.insets = new java.awt.Insets(10, 10, 10, 10);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridwidth = 3;
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new java.awt.Insets(10, 10, 3, 10);
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.gridy = 1;
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridy = 0;
			
			contentPanel = new IFPanel();
			contentPanel.setLayout(new java.awt.GridBagLayout());
			contentPanel.add(getScrollPane(), gridBagConstraints1);
			contentPanel.add(getCloseButton(), gridBagConstraints4);
			contentPanel.add(getInfoArea(), gridBagConstraints);
			
		}
		return contentPanel;
	}
	
	private JScrollPane getScrollPane(){
		if (scrollPane == null){
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getCurrencyTable());
		}
		return scrollPane;
	}
	
	private IFTable getCurrencyTable(){
		if (currencyTable == null){
			currencyTable = new IFTable();
			// The table is a read-only list with ten visible rows and no grid lines.
			currencyTable.setSelfExtending(false);
			currencyTable.setGridVisible(false);
			currencyTable.setReadonly(true);
			currencyTable.setVisibleRowCount(10);
		}
		return currencyTable;
	}
	
	private IFButton getCloseButton(){
		if (closeButton == null){
			closeButton = new IFButton();
			closeButton.setText("Schliessen");
			closeButton.setActionCommand("CLOSE");
		}
		return closeButton;
	}
		
	private IFTextArea getInfoArea() {
		if (infoArea == null) {
			infoArea = new IFTextArea();
			infoArea.setText("Der Umrechnungskurs zu CHF ist für die Währungen der folgenden Tabelle hinterlegt.\n" +
							 "Der Umrechnungskurs wird angezeigt, sobald Sie das Währungskürzel gemäss Tabelle im Eingabefeld eingetragen haben.\n" +
							 "Falls Sie keine Währung angeben, wird mit CHF gerechnet.");
			infoArea.setColumns(40);
			infoArea.setLineWrap(true);
			infoArea.setWrapStyleWord(true);
			infoArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			// The area is disabled so it takes no input; black disabled text keeps the notice from
			// being drawn greyed out.
			infoArea.setDisabledTextColor(Color.black);
			infoArea.setEnabled(false);
			infoArea.setEditable(false);
		}
		return infoArea;
	}
}
