/*
 * Shows a dialog where the user searches a BFS database for a municipality or country and confirms
 * one result row, whose fields land in a string map that callers read through getValue5. Every
 * constructor runs initialize, which builds the layout and table columns, opens the connection
 * through connect2 and installs a MunicipalityTableModel. The "SEARCH" command passes the text
 * field to the model's search. The "OK" command copies the selected row into the map and fills
 * canton name or country code through SQL lookups on the same connection.
 */
package com.calbetra.steuer.municipality;

import com.calbetra.resource.TaxMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTableLabelColumn;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.util.Alert;
import com.calbetra.util.HsqlConnector;
import com.calbetra.util.StringUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class MunicipalityDialog extends IFDialog implements IFTableSelectionListener {

	/**
	 * Has no wildcards, so with the uppercased name passed in by lookupCountryCode it matches a
	 * country name regardless of case; {0} is filled through StringUtils.formatTemplate.
	 */
	private static final String COUNTRY_CODE_QUERY = "SELECT LAND_CODE FROM LAND "
			+ "WHERE UPPER(LAND_BEZEICHNUNG) LIKE '{0}' ";
	private static final String CANTON_NAME_QUERY = "SELECT KANTON_BEZEICHNUNG FROM KANTON "
			+ "WHERE KANTON_CODE = '{0}' ";
	/**
	 * Keys of the values map: the OK branch of executeCommand writes them, and afterBinding reads
	 * MUNICIPALITY_KEY and COUNTRY_KEY.
	 */
	public static final String MUNICIPALITY_KEY = "GEMEINDE";
	public static final String POL_MUNICIPALITY_KEY = "POL_GEMEINDE";
	public static final String CANTON_KEY = "KANTON";
	public static final String BFS_NUMBER_KEY = "BFS_NUMMER";
	public static final String CANTON_CODE_KEY = "KANTON_CODE";
	public static final String COUNTRY_KEY = "LAND";
	public static final String COUNTRY_CODE_KEY = "LAND_CODE";
	/**
	 * Result map of the dialog, written only through putValue and replaced by an empty map on
	 * every selection change; as a Hashtable it cannot hold null values.
	 */
	private Hashtable values;
	/**
	 * Set by connect2 and shared by the model's search and both lookups; stays null after a failed
	 * open, in which case searches produce no rows and lookups return at once.
	 */
	private Connection connection;
	protected MunicipalityTableModel resultModel;
	private JPanel contentPane = null;
	private JLabel label = null;
	private JPanel inputPanel = null;
	private IFOKCancelPanel buttonPanel = null;
	private IFTable resultTable = null;
	private IFTextField inputField = null;
	private IFButton searchButton = null;
	private JScrollPane scrollPane = null;
	private IFInfoButton infoButton = null;

	/**
	 * Without a client number initialize gets 0, which makes connect2 open the default database.
	 */
	public MunicipalityDialog() {
		super();
		initialize(0);
	}

	public MunicipalityDialog(int bfsNumberOfClient) {
		super();
		initialize(bfsNumberOfClient);
	}

	public MunicipalityDialog(Frame owner) {
		super(owner);
		initialize(0);
	}

	public MunicipalityDialog(Frame owner, int bfsNumberOfClient) {
		super(owner);
		initialize(bfsNumberOfClient);
	}
	/**
	 * This method initializes infoButton
	 *
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		// The help text tells users a * may stand for unknown parts of a name, which the model's
		// search turns into a % wildcard.
		if (infoButton == null) {
			try {
				infoButton = new IFInfoButton();
				infoButton.setName("FormsInfoButton1");
				infoButton.setInfo(
						"Tragen Sie hier die gesuchte Gemeinde oder das Land ein.\n\nWenn Sie Teile des Namens nicht genau kennen, k\u00F6nnen Sie statt dessen ein * einsetzen.");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return infoButton;
	}
	/**
	 * Return the content pane of the dialog.
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPane8() {
		// Built once; the nested getContentPane8() calls below return the field assigned just
		// above instead of building again.
		if (contentPane == null) {
			try {
				contentPane = new JPanel();
				contentPane.setName("IFDialogContentPane");
				contentPane.setLayout(new GridBagLayout());
				// Three stacked rows: input panel, result table, buttons; only the table row has
				// weights, so it takes all extra space when the dialog grows.
				GridBagConstraints constraintsInputPanel =
					new GridBagConstraints();
				constraintsInputPanel.gridx = 0;
				constraintsInputPanel.gridy = 0;
				constraintsInputPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsInputPanel.insets = new Insets(12, 12, 4, 12);
				getContentPane8().add(getInputPanel(), constraintsInputPanel);
				GridBagConstraints constraintsScrollPane =
					new GridBagConstraints();
				constraintsScrollPane.gridx = 0;
				constraintsScrollPane.gridy = 1;
				constraintsScrollPane.fill = java.awt.GridBagConstraints.BOTH;
				constraintsScrollPane.weightx = 1.0;
				constraintsScrollPane.weighty = 1.0;
				constraintsScrollPane.insets = new Insets(0, 12, 0, 12);
				getContentPane8().add(getScrollPane(), constraintsScrollPane);
				GridBagConstraints constraintsButtonPanel =
					new GridBagConstraints();
				constraintsButtonPanel.gridx = 0;
				constraintsButtonPanel.gridy = 2;
				constraintsButtonPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsButtonPanel.insets = new Insets(12, 12, 12, 12);
				getContentPane8().add(getButtonPanel(), constraintsButtonPanel);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return contentPane;
	}
	/**
	 * This method initializes InputField
	 *
	 * @return   com.calbetra.swing.IFTextField
	 */
	private IFTextField getInputField() {
		if (inputField == null) {
			try {
				inputField = new com.calbetra.swing.IFTextField();
				inputField.setName("InputField");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return inputField;
	}
	/**
	 * This method initializes JLabel
	 *
	 * @return   javax.swing.JLabel
	 */
	private JLabel getLabel() {
		if (label == null) {
			try {
				label = new javax.swing.JLabel();
				label.setName("JLabel1");
				label.setText("Gemeinde oder Land");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return label;
	}
	/**
	 * This method initializes InputPanel
	 *
	 * @return   javax.swing.JPanel
	 */
	private JPanel getInputPanel() {
		// As in getContentPane8, the nested getInputPanel() calls return the panel just assigned.
		if (inputPanel == null) {
			try {
				inputPanel = new javax.swing.JPanel();
				inputPanel.setName("JPanel1");
				inputPanel.setLayout(new GridBagLayout());
				// Left to right the row reads label (x 0), info button (x 1), text field (x 2),
				// search button (x 3); only the field has weight, so it alone stretches.
				GridBagConstraints constraintsLabel = new GridBagConstraints();
				constraintsLabel.gridx = 0;
				constraintsLabel.gridy = 0;
				constraintsLabel.insets = new java.awt.Insets(0, 0, 0, 4);
				getInputPanel().add(getLabel(), constraintsLabel);
				GridBagConstraints constraintsInputField = new GridBagConstraints();
				constraintsInputField.gridx = 2;
				constraintsInputField.gridy = 0;
				constraintsInputField.fill = GridBagConstraints.HORIZONTAL;
				constraintsInputField.weightx = 1.0;
				constraintsInputField.insets = new java.awt.Insets(0, 4, 0, 4);
				getInputPanel().add(getInputField(), constraintsInputField);
				GridBagConstraints constraintSearchButton = new GridBagConstraints();
				constraintSearchButton.gridx = 3;
				constraintSearchButton.gridy = 0;
				constraintSearchButton.insets = new java.awt.Insets(0, 0, 0, 0);
				GridBagConstraints constraintsInfoButton = new GridBagConstraints();
				constraintsInfoButton.gridx = 1;
				constraintsInfoButton.gridy = 0;
				inputPanel.add(getSearchButton(), constraintSearchButton);
				getInputPanel().add(getInfoButton(), constraintsInfoButton);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return inputPanel;
	}

	/**
	 * This method initializes ButtonPanel
	 *
	 * @return   com.calbetra.swing.IFOKCancelPanel
	 */
	private IFOKCancelPanel getButtonPanel() {
		if (buttonPanel == null) {
			try {
				buttonPanel = new com.calbetra.swing.IFOKCancelPanel();
				buttonPanel.setName("OKCancelPanel");
				buttonPanel.setOkText("Übernehmen");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return buttonPanel;
	}
	/**
	 * This method initializes SearchButton
	 *
	 * @return   com.calbetra.swing.IFButton
	 */
	private IFButton getSearchButton() {
		if (searchButton == null) {
			try {
				searchButton = new com.calbetra.swing.IFButton();
				searchButton.setName("SearchButton");
				searchButton.setText("Suchen");
				searchButton.setMnemonic(java.awt.event.KeyEvent.VK_UNDEFINED);
				// This command string is the one the "SEARCH" branch of executeCommand tests for.
				searchButton.setActionCommand("SEARCH");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return searchButton;
	}
	/**
	 * This method initializes Table
	 *
	 * @return   com.calbetra.swing.table.IFTable
	 */
	private IFTable getResultTable() {
		if (resultTable == null) {
			try {
				resultTable = new com.calbetra.swing.table.IFTable();
				resultTable.setName("Table");
				// Sized to show ten rows; the enclosing scroll pane always shows its vertical bar.
				resultTable.setVisibleRowCount(10);
				resultTable.setBounds(0, 0, 160, 120);
				resultTable.setGridVisible(false);
				resultTable.setSelectionMode(2);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return resultTable;
	}
	/**
	 * This method initializes ScrollPane
	 *
	 * @return   javax.swing.JScrollPane
	 */
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			try {
				scrollPane = new javax.swing.JScrollPane();
				scrollPane.setName("TableScroller");
				scrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				// The nested getScrollPane() returns the pane just assigned.
				getScrollPane().setViewportView(getResultTable());
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return scrollPane;
	}
	/**
	 * Returns the value stored under the given key.
	 */
	public String getValue5(String key) {

		// Returns null for a key that was never put, or that was dropped when selectionChanged
		// replaced the map.
		return (String) values.get(key);
	}
	private void handleException(java.lang.Throwable exception) {

	}
	/**
	 * Builds the dialog, sets up the result table, opens the database connection
	 * and connects the model. Called by all constructors.
	 */
	private void initialize(int bfsNumberOfClient) {

		try {
			setName("Gemeindesuche");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(608, 364);
			setTitle("Auswahl Gemeinde");
			setContentPane(getContentPane8());
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
		// Created after the layout block, so the map exists even if building the widgets threw.
		values = new java.util.Hashtable();

		TableColumnModel tableColumnModel = getResultTable().getColumnModel();

		IFTableHeader tableHeader = new IFTableHeader(tableColumnModel, getResultTable());
		getScrollPane().setColumnHeaderView(tableHeader);

		// Column order must match the model's indices 0 to 3 read by the OK branch of
		// executeCommand: name, political municipality, canton code, BFS number.
		tableColumnModel.addColumn(new IFTableLabelColumn("Bezeichnung", -1, 25));
		tableColumnModel.addColumn(
				new IFTableLabelColumn("Politische Gemeinde", -1, 25));
		IFTableColumn cantonColumn = new IFTableLabelColumn("Kanton", -1, 6);
		cantonColumn.setAlignment(SwingConstants.CENTER);
		tableColumnModel.addColumn(cantonColumn);
		IFTableColumn bfsNumber = new IFTableLabelColumn("BFS-Nummer", -1, 10);
		bfsNumber.setAlignment(SwingConstants.CENTER);
		tableColumnModel.addColumn(bfsNumber);

		// While the text field has focus, Enter presses the search button; when focus leaves, the
		// button panel restores its own default button.
		getInputField().addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
					MunicipalityDialog.this.getRootPane().setDefaultButton(MunicipalityDialog.this.getSearchButton());
			}

			@Override
			public void focusLost(FocusEvent e) {
					MunicipalityDialog.this.getButtonPanel().updateDefaultButton();
			}
		});
		// The search button carries the "SEARCH" action command, and the dialog is registered as
		// its listener.
		getSearchButton().addActionListener(this);

		// pack runs before positionNear so the final size is known when the dialog is placed.
		pack();
		positionNear(getOwnerFrame());

		// The connection is opened before the model is bound, so any later search (also one
		// started from afterBinding) has it; with no row selected yet, OK starts disabled.
		this.connect2(bfsNumberOfClient);
		this.resultModel = new MunicipalityTableModel();
		getResultTable().setModel3(this.resultModel);
		getResultTable().getSelectionModel().addSelectionListener(this);
		getButtonPanel().setButtonEnabled("OK", (getResultTable().getSelectedRowIndex() >= 0));
	}
	/**
	 * Opens the BFS database of the given client, or the default one if none is given.
	 */
	public void connect2(int bfsNumber) {

		// Example: client number 261 opens "BFS_261/BFS", while 0 or a negative number opens
		// "BFS/BFS".
		if (bfsNumber > 0) {
			this.connection = HsqlConnector.getHsqlConnection("BFS_"+bfsNumber+"/BFS");
		} else {
			this.connection = HsqlConnector.getHsqlConnection("BFS/BFS");
		}
		// After the error dialog the dialog keeps running with a null connection.
		if (this.connection == null) {
			Alert.showErrorDialog(this,
					"Beim Initialisieren der Datenbank ist ein Fehler aufgetreten.");
		}
	}
	/**
	 * Prefills the search field from the bound values and searches right away.
	 */
	@Override
	public void afterBinding() {

		// A bound municipality wins over a country; a country is prefilled only when it is not
		// Schweiz in any case, which the model's country query leaves out anyway.
		if (getValue5(MUNICIPALITY_KEY) != null) {
			this.getInputField().setValue(getValue5(MUNICIPALITY_KEY));
		} else if (getValue5(COUNTRY_KEY) != null && !getValue5(COUNTRY_KEY).equalsIgnoreCase("Schweiz")) {
			this.getInputField().setValue(getValue5(COUNTRY_KEY));			
		}
			
		// A search runs at once whenever the field holds a value; otherwise OK is disabled.
		if ( this.getInputField().getValue() != null ) {
			executeCommand(this, "SEARCH", null);
		} else {
			getButtonPanel().setButtonEnabled("OK", false);
		}
	}
	@Override
	public void executeCommand(Component originator, java.lang.String command, Object argument) {

		// OK is enabled only if a row is still selected after the model has been refilled; an
		// empty result also shows the "resultempty" message from TaxMessages.
		if ("SEARCH".equals(command)) {
			this.resultModel.search(this.connection, (String) this.getInputField().getValue());
			getButtonPanel().setButtonEnabled("OK", (getResultTable().getSelectedRowIndex() >= 0));
			if (this.resultModel.getRowCount() == 0) {
				Alert.showErrorFromBundle(TaxMessages.getBundle(), this, "resultempty", null);
			}
			getResultTable().selectFirstRow();
		} else if ("OK".equals(command)) {
			int selected = getResultTable().getSelectedRowIndex();
			if (selected >= 0) {
				// Municipality rows are Swiss, so country is fixed to Schweiz and CH, columns 0 to
				// 3 go to their keys, and the canton name is looked up from the code in column 2.
				// Country rows have one column, so only the name is stored and its code is looked
				// up.
				if (this.resultModel.isMunicipalityRow(selected)) {
					putValue(COUNTRY_KEY, "Schweiz");
					putValue(COUNTRY_CODE_KEY, "CH");
					putValue(MUNICIPALITY_KEY, (String) this.resultModel.getValue(selected, 0));
					putValue(POL_MUNICIPALITY_KEY, (String) this.resultModel.getValue(selected, 1));
					putValue(CANTON_CODE_KEY, (String) this.resultModel.getValue(selected, 2));
					putValue(BFS_NUMBER_KEY, (String) this.resultModel.getValue(selected, 3));
					this.lookupCanton((String) this.resultModel.getValue(selected, 2));
				} else {
					putValue(COUNTRY_KEY, (String) this.resultModel.getValue(selected, 0));
					this.lookupCountryCode((String) this.resultModel.getValue(selected, 0));
				}
			}
			// Values are written before the inherited OK handling runs; with no selection nothing
			// is written, but OK is still passed on.
			super.executeCommand(originator, command, argument);
		} else {
			super.executeCommand(originator, command, argument);
		}
	}
	public void lookupCanton(String code) {

		// Returns without writing when connection or code is null; on an SQL error or no match
		// CANTON_KEY stays unset. Example: code ZH gives WHERE KANTON_CODE = 'ZH', and only the
		// first row's name is used.
		if (this.connection == null || code == null)
			return;
		Statement stmt = null;
		try {
			stmt = connection.createStatement();
			// apostrophes are doubled so the value stays a valid SQL string literal
			ResultSet rs = stmt.executeQuery(StringUtils.formatTemplate(
					       CANTON_NAME_QUERY, new String[] { code.replace("'", "''") }));
			int nameIndex = rs.findColumn("KANTON_BEZEICHNUNG");
			if (rs.next()) {
				this.putValue(CANTON_KEY, rs.getString(nameIndex));
			}
		} catch (SQLException se) {
			se.printStackTrace();
		} finally {
			// closing the statement also closes its result set
			if (stmt != null) {
				try { stmt.close(); } catch (SQLException ce) { ce.printStackTrace(); }
			}
		}
	}
	public void lookupCountryCode(String country) {

		// The name is uppercased to match UPPER(LAND_BEZEICHNUNG); for example "Côte d'Ivoire"
		// becomes 'CÔTE D''IVOIRE'. Only the first matching code is stored, and nothing is stored
		// on error or no match.
		if (this.connection == null || country == null)
			return;
		Statement stmt = null;
		try {
			stmt = connection.createStatement();
			// apostrophes are doubled so the value stays a valid SQL string literal
			ResultSet rs = stmt.executeQuery(StringUtils.formatTemplate(
							   COUNTRY_CODE_QUERY, new String[] { country.toUpperCase().replace("'", "''")}));
			int codeIndex = rs.findColumn("LAND_CODE");
			if (rs.next()) {
				this.putValue(COUNTRY_CODE_KEY, rs.getString(codeIndex));
			}
		} catch (SQLException se) {
			se.printStackTrace();
		} finally {
			// closing the statement also closes its result set
			if (stmt != null) {
				try { stmt.close(); } catch (SQLException ce) { ce.printStackTrace(); }
			}
		}
	}
	public void selectionChanged(IFTableSelectionEvent e) {

		// Each selection change starts a fresh map, so values written for an earlier OK do not
		// carry over; a row index of 0 or more enables OK, a negative one disables it.
		this.values = new Hashtable();
		if (e.getRowIndex() >= 0) {
			getButtonPanel().setButtonEnabled("OK", true);
		} else {
			getButtonPanel().setButtonEnabled("OK", false);
		}
	}
	public void putValue(String key, String value) {

		// Null values are skipped because a Hashtable rejects them with a NullPointerException;
		// any earlier value under the key then stays.
		if (value != null)
			this.values.put(key, value);
	}
}
