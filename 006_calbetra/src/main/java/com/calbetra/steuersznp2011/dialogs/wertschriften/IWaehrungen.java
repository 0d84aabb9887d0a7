/*
 * Lists the currencies that have a stored CHF conversion rate, in a read-only three-column table
 * built from the database connection of the given ValorContext. The table sits under an
 * explanatory text and above a close button. The constructor stores the context before initialize
 * runs, because initialize fills the table only when a context is present; the no-argument
 * constructor leaves the table empty and skips packing and positioning. executeCommand hides the
 * dialog on the CLOSE command that the close button carries and passes every other command to the
 * base class.
 */
package com.calbetra.steuersznp2011.dialogs.wertschriften;

import com.calbetra.swing.IFDialog;
import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuer.wv.ValorContext;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

public class IWaehrungen extends IFDialog
{
	private IFPanel contentPanel = null;
	private JScrollPane tableScrollPane = null;
	private TableView table = null;
	private IFButton closeButton = null;
	/**
	 * Source of the database connection for the currency table; null when the no-argument
	 * constructor is used.
	 */
	private ValorContext aCurrencyData;
	private IFTextArea infoTextArea = null;
	
	// ---------------------------------------------------------
	// Konstruktoren
	// ---------------------------------------------------------
	
	public IWaehrungen()
	{
		super();
		initialize();
	}
	
	public IWaehrungen(Frame aFrame, ValorContext aData)
	{
		super(aFrame);
		// Must be assigned before initialize, which checks it to decide whether to load the table.
		this.aCurrencyData = aData;
		initialize();
	}
	
	// ---------------------------------------------------------
	// Methoden
	// ---------------------------------------------------------
	
	@Override
	public void executeCommand(Component source, String event, Object attachment)
	{
		if ("CLOSE".equals(event))
		{
			// Only hides the dialog; it is not disposed here.
			this.setVisible(false);
		}
		else
		{
			super.executeCommand(source, event, attachment);
		}
	}
	
	// ---------------------------------------------------------
	// Hilfsroutinen
	// ---------------------------------------------------------
	
	private void initialize()
	{
		this.setTitle("W\u00E4hrungen");
		this.setSize(new Dimension(443, 707));
		// Building the content pane creates the table through getTableScrollPane and getTable; the
		// code below uses the table field directly and relies on that.
		this.setContentPane(getContentPanel());
		getCloseButton().addActionListener(this);
		// Making Close the default button lets Enter trigger it.
		getRootPane().setDefaultButton(getCloseButton());
		
		if (aCurrencyData != null)
		{
			table.setSelectionType(0);
			IFTableModel model = KurslisteDb.buildCurrencyTable(aCurrencyData.getConnection());
			table.setTableModel(model);
			// The header goes into the scroll pane's column header so it stays visible while the
			// rows scroll.
			getTableScrollPane().setColumnHeaderView(new TableHeader(table.getTableColumnModel(), table));
			
			// Columns are added after the model is set; their titles are currency code, currency
			// and country.
			TextColumn aCurrencyColumn = new TextColumn("K\u00FCrzel", 0, 6);
			table.addColumn(aCurrencyColumn);
			TextColumn aCurrencyMessageColumn = new TextColumn("W\u00E4hrung", 1, 14);
			table.addColumn(aCurrencyMessageColumn);
			TextColumn aRateColumn = new TextColumn("Land", 2, 20);
			table.addColumn(aRateColumn);
			
			// Packing replaces the fixed 443 x 707 size with the preferred size, and it happens
			// only when a table was loaded.
			pack();
			positionNear(getOwner());
		}
		
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getContentPanel()
	{
		if (contentPanel == null)
		{
			// Info text: column 2, row 0, stretched horizontally but given no extra height.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.weighty = 0.0;
			gridBagConstraints4.insets = new Insets(10, 10, 0, 10);
			gridBagConstraints4.gridx = 2;
			// Close button: row 2, spanning all three columns, centred with no fill.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints.gridy = 2;
			// Table: column 1, row 1, spanning two columns and taking all extra width and height.
			GridBagConstraints gridBagGridConstraints2 = new GridBagConstraints();
			gridBagGridConstraints2.fill = GridBagConstraints.BOTH;
			gridBagGridConstraints2.gridy = 1;
			gridBagGridConstraints2.weightx = 1.0;
			gridBagGridConstraints2.weighty = 1.0;
			gridBagGridConstraints2.gridwidth = 2;
			gridBagGridConstraints2.insets = new Insets(10, 10, 3, 10);
			gridBagGridConstraints2.gridx = 1;
			contentPanel = new IFPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getTableScrollPane(), gridBagGridConstraints2);
			contentPanel.add(getCloseButton(), gridBagConstraints);
			contentPanel.add(getInfoTextArea(), gridBagConstraints4);
		}
		return contentPanel;
	}

	/**
	 * This method initializes tableScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScrollPane()
	{
		if (tableScrollPane == null)
		{
			tableScrollPane = new JScrollPane();
			tableScrollPane.setViewportView(getTable());
		}
		return tableScrollPane;
	}

	/**
	 * This method initializes table
	 * 
	 * @return com.calbetra.swing.table.TableView
	 */
	private TableView getTable()
	{
		if (table == null)
		{
			table = new TableView();
			table.setEditable(false);
			table.setSortable(false);
			table.setDirtyOnly(true);
			table.setVisibleRowCount(10);
		}
		return table;
	}

	/**
	 * This method initializes closeButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getCloseButton()
	{
		if (closeButton == null)
		{
			closeButton = new IFButton();
			closeButton.setText("Schliessen");
			closeButton.setActionCommand("CLOSE");
		}
		return closeButton;
	}

	/**
	 * This method initializes infoTextArea
	 * 
	 * @return com.calbetra.swing.IFTextArea
	 */
	private IFTextArea getInfoTextArea()
	{
		if (infoTextArea == null)
		{
			infoTextArea = new IFTextArea();
			infoTextArea.setText("Der Umrechnungskurs zu CHF ist f\u00FCr die W\u00E4hrungen der folgenden Tabelle hinterlegt.\n" + "Der Umrechnungskurs wird angezeigt, sobald Sie das W\u00E4hrungsk\u00FCrzel gem\u00E4ss Tabelle im Eingabefeld eingetragen " + "haben.\nFalls Sie keine W\u00E4hrung angeben, wird mit CHF gerechnet.");
			infoTextArea.setColumns(40);
			infoTextArea.setLineWrap(true);
			infoTextArea.setWrapStyleWord(true);
			// The empty border and black disabled text make the area read as a plain label.
			infoTextArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			infoTextArea.setDisabledTextColor(Color.black);
			infoTextArea.setEnabled(false);
			infoTextArea.setEditable(false);
		}
		return infoTextArea;
	}
}
