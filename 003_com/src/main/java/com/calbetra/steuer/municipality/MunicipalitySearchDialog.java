/*
 * A Swing dialog for finding a municipality or a country by name and handing the chosen row back
 * through a string-keyed result table. Lazy getters build each component on first use, and
 * initialize lays them out and adds the four table columns. It then wires the listeners, connects
 * to the database and installs the search model. afterModelSet prefills the input from stored
 * results and runs a search. On OK, executeCommand copies the selected row into the results, with
 * an extra lookup of the canton name or country code, before the inherited handling runs. Every
 * selection change drops the stored results, and callers read the values with getResult.
 */
package com.calbetra.steuer.municipality;

import com.calbetra.bundles.TaxBundle;
import com.calbetra.util.HsqlConnector;
import com.calbetra.util.Alert;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextLabelColumn;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MunicipalitySearchDialog extends IFDialog implements IFTableSelectionListener
{
	/**
	 * The name is uppercased before binding, so the match ignores case. It adds no wildcards, so
	 * only a name equal to the stored one matches, unless the name itself contains % or _.
	 */
	private static final String LAND_CODE_BY_NAME_SQL =
		"SELECT LAND_CODE FROM LAND WHERE UPPER(LAND_BEZEICHNUNG) LIKE ? ";
    private static final String KANTON_NAME_BY_CODE_SQL =
		"SELECT KANTON_BEZEICHNUNG FROM KANTON WHERE KANTON_CODE = ? ";

	/**
	 * These are the keys under which OK stores values in the results table. Callers pass them to
	 * getResult, and afterModelSet reads GEMEINDE and LAND.
	 */
	public static final String GEMEINDE_KEY = "GEMEINDE";
	public static final String POL_GEMEINDE_KEY = "POL_GEMEINDE";
	public static final String KANTON_KEY = "KANTON";
	public static final String BFS_NUMMER_KEY = "BFS_NUMMER";
	public static final String KANTON_CODE_KEY = "KANTON_CODE";
	public static final String LAND_KEY = "LAND";
	public static final String LAND_CODE_KEY = "LAND_CODE";
	
	
	/**
	 * Holds only non-null values, because putResult skips nulls. It is replaced with an empty
	 * table on every selection change.
	 */
	private Hashtable results;
	/**
	 * Stays null if connecting failed. The lookup methods then return without adding anything.
	 */
	private Connection connection;
	protected MunicipalityTableModel searchModel;
	private JPanel contentPane = null;
	private JLabel searchLabel = null;
	private JPanel searchPanel = null;
	private IFOKCancelPanel okCancelPanel = null;
	private IFTable table = null;
	private IFTextField inputField = null;
	private IFButton searchButton = null;
	private JScrollPane tableScroller = null;
	private IFInfoButton infoButton = null;

	public MunicipalitySearchDialog() {
		super();
		initialize();
	}
	public MunicipalitySearchDialog(Frame owner) {
		super(owner);
		initialize();
	}
	/**
	 * Like the other lazy getters, it creates the component once and reuses it afterwards. Any
	 * Throwable is passed to handleException, which does nothing, so a failed creation leaves the
	 * getter returning null.
	 */
	private IFInfoButton getInfoButton()
	{
		if (infoButton == null)
		{
			try
			{
				infoButton = new IFInfoButton();
				infoButton.setName("FormsInfoButton1");
				infoButton.setInfoText(
					"Tragen Sie hier die gesuchte Gemeinde oder das Land ein.\n\n"
						+ "Wenn Sie Teile des Namens nicht genau kennen, können Sie statt dessen ein * einsetzen.");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return infoButton;
	}

	/**
	 * Return the IFDialogContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getDialogContentPane() {
		if (contentPane == null) {
			try {
				contentPane = new javax.swing.JPanel();
				contentPane.setName("IFDialogContentPane");
				contentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsSearchPanel = new java.awt.GridBagConstraints();
				constraintsSearchPanel.gridx = 0;
				constraintsSearchPanel.gridy = 0;
				constraintsSearchPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsSearchPanel.insets = new Insets(12, 12, 4, 12);
				// The recursive getter call returns the pane just assigned, because contentPane is
				// no longer null at this point.
				getDialogContentPane().add(getSearchPanel(), constraintsSearchPanel);

				java.awt.GridBagConstraints constraintsTableScroller = new java.awt.GridBagConstraints();
				constraintsTableScroller.gridx = 0;
				constraintsTableScroller.gridy = 1;
				// The table scroller is the only cell with weights, so it takes all extra space
				// between the search row and the button row.
				constraintsTableScroller.fill = GridBagConstraints.BOTH;
				constraintsTableScroller.weightx = 1.0;
				constraintsTableScroller.weighty = 1.0;
				constraintsTableScroller.insets = new Insets(0, 12, 0, 12);
				getDialogContentPane().add(getTableScroller(), constraintsTableScroller);

				java.awt.GridBagConstraints constraintsOkCancelPanel =
					new java.awt.GridBagConstraints();
				constraintsOkCancelPanel.gridx = 0;
				constraintsOkCancelPanel.gridy = 2;
				constraintsOkCancelPanel.fill = GridBagConstraints.HORIZONTAL;
				constraintsOkCancelPanel.insets = new Insets(12, 12, 12, 12);
				getDialogContentPane().add(getOkCancelPanel(), constraintsOkCancelPanel);
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return contentPane;
	}
	private IFTextField getInputField() {
		if (inputField == null) {
			try {
				inputField = new IFTextField();
				inputField.setName("InputField");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return inputField;
	}
	private JLabel getSearchLabel() {
		if (searchLabel == null)
		{
			try
			{
				searchLabel = new JLabel();
				searchLabel.setName("JLabel1");
				searchLabel.setText("Gemeinde oder Land");
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return searchLabel;
	}
	private JPanel getSearchPanel() {
		if (searchPanel == null)
		{
			try
			{
				searchPanel = new JPanel();
				searchPanel.setName("JPanel1");
				searchPanel.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsSearchLabel =
					new java.awt.GridBagConstraints();
				constraintsSearchLabel.gridx = 0;
				constraintsSearchLabel.gridy = 0;
				constraintsSearchLabel.insets = new Insets(0, 0, 0, 4);
				getSearchPanel().add(getSearchLabel(), constraintsSearchLabel);

				java.awt.GridBagConstraints constraintsInputField =
					new java.awt.GridBagConstraints();
				// The columns run label at 0, info button at 1, input at 2 and search button at 3.
				// Only the input field has weight, so only it grows.
				constraintsInputField.gridx = 2;
				constraintsInputField.gridy = 0;
				constraintsInputField.fill = GridBagConstraints.HORIZONTAL;
				constraintsInputField.weightx = 1.0;
				constraintsInputField.insets = new Insets(0, 4, 0, 4);
				getSearchPanel().add(getInputField(), constraintsInputField);

				java.awt.GridBagConstraints constraintsSearchButton =
					new java.awt.GridBagConstraints();
				constraintsSearchButton.gridx = 3;
				constraintsSearchButton.gridy = 0;
				constraintsSearchButton.insets = new Insets(0, 0, 0, 0);
				
				java.awt.GridBagConstraints constraintsInfoButton = new java.awt.GridBagConstraints();
				constraintsInfoButton.gridx = 1;
				constraintsInfoButton.gridy = 0;

				searchPanel.add(getSearchButton(), constraintsSearchButton);
				getSearchPanel().add(getInfoButton(), constraintsInfoButton);
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return searchPanel;
	}
	final IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			try {
				okCancelPanel = new IFOKCancelPanel();
				okCancelPanel.setName("OKCancelPanel");
				okCancelPanel.setOkText("\u00dcbernehmen");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return okCancelPanel;
	}
	final IFButton getSearchButton() {
		if (searchButton == null) {
			try {
				searchButton = new IFButton();
				searchButton.setName("SearchButton");
				searchButton.setText("Suchen");
				searchButton.setMnemonic(0);
				// This command string is what executeCommand tests for in its SEARCH branch.
				searchButton.setActionCommand("SEARCH");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return searchButton;
	}
	
	private IFTable getTable()
	{
		if (table == null)
		{
			try
			{
				table = new IFTable();
				table.setName("Table");
				table.setVisibleRowCount(10);
				table.setBounds(0, 0, 160, 120);
				table.setGridVisible(false);
				table.setSelectionMode(2);
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return table;
	}
	private JScrollPane getTableScroller()
	{
		if (tableScroller == null)
		{
			try
			{
				tableScroller = new JScrollPane();
				tableScroller.setName("TableScroller");
				tableScroller.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				getTableScroller().setViewportView(getTable());
			}
			catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return tableScroller;
	}
	/**
	 * Gets the result.
	 * @param key The key to return a result for
	 * @return java.lang.String, the result stored under the key
	 */
	public String getResult(String key) {
		// Returns null for a key that was never stored or was dropped by a selection change.
		return (String) results.get(key);
	}
	/**
	 * Exceptions while building the UI are ignored.
	 */
	private void handleException(Throwable exception) {
	}
	/**
	 * Initialisiert den Dialog und die Verbindung zur Datenbank.
	 */
	private void initialize() {
		try {
			setName("Gemeindesuche");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(608, 364);
			setTitle("Auswahl Gemeinde");
			setContentPane(getDialogContentPane());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		// Created after the UI is built, and replaced again whenever the selection changes.
		results = new Hashtable();
		TableColumnModel colModel = getTable().getColumnModel();
		TableHeaderPanel tableHeader = new TableHeaderPanel(colModel, getTable());
		 getTableScroller().setColumnHeaderView(tableHeader);
		// The column order must match the model columns that OK reads: 0 name, 1 political
		// municipality, 2 canton code, 3 BFS number.
		colModel.addColumn(new TextLabelColumn("Bezeichnung", -1, 25));
		colModel.addColumn(new TextLabelColumn("Politische Gemeinde", -1, 25));
		IFTableColumn column = new TextLabelColumn("Kanton", -1, 6);
		column.setAlignment(0);
		colModel.addColumn(column);
		column = new TextLabelColumn("BFS-Nummer", -1, 10);
		column.setAlignment(0);
		colModel.addColumn(column);
		// While the input field has focus, the search button is the root pane's default button. On
		// leaving, the OK/Cancel panel chooses the default button again.
		getInputField().addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				getRootPane().setDefaultButton(getSearchButton());
			}
			public void focusLost(FocusEvent e) {
				getOkCancelPanel().updateDefaultButton();
			}
		});
		getSearchButton().addActionListener(this);
		pack();
		positionNear(getOwnerFrame());
		// Connecting before the model is installed means a failed connection leaves connection
		// null, which search and the lookups then receive.
		connectDatabase();
		searchModel = new MunicipalityTableModel();
		getTable().setRowModel(searchModel);
		getTable().getSelectionModel().addSelectionListener(this);
		// No row is selected yet, so OK starts disabled.
		getOkCancelPanel().setActionEnabled("OK", getTable().getSelectedRowIndex() >= 0);
    }
    public void connectDatabase()
    {
        connection = HsqlConnector.getHsqlConnection("BFS/BFS");
        // On failure the user sees an error, but the dialog is still built and stays usable
        // without a database.
        if (connection == null)
        {
            Alert.showErrorDialog(this, 
                "Beim Initialisieren der Datenbank ist ein Fehler aufgetreten.");
        }
    }
	/**
	 * Prefills the input with the stored municipality or, failing that, the country. It searches
	 * only if the field then has a value, and otherwise disables OK. Results must be stored with
	 * putResult before this call.
	 */
	public void afterModelSet()
	{
		if (getResult(GEMEINDE_KEY) != null)
    	{
   	    	getInputField().setValue(getResult(GEMEINDE_KEY));
    	}
    	else if (getResult(LAND_KEY) != null)
    	{
   	    	getInputField().setValue(getResult(LAND_KEY));
    	}
    	if (getInputField().getValue() != null)
    	{
   	    	// Runs the same path as the search button, with no source component or argument.
   	    	executeCommand(this, "SEARCH", null);
    	}
    	else
    	{
    		getOkCancelPanel().setActionEnabled("OK", false);
    	}
	}
	public void executeCommand(Component source, String command, Object arg)
	{
		if ("SEARCH".equals(command))
		{
			// OK is enabled from the selection as it stands after the search. The message with key
			// resultempty appears when no rows came back. ensureRowSelected runs last, and any
			// selection change it makes goes through selectionChanged.
			searchModel.search(connection, (String)getInputField().getValue());
			getOkCancelPanel().setActionEnabled("OK", getTable().getSelectedRowIndex() >= 0);
			if (searchModel.getRowCount() == 0)
			{
                Alert.showMessageDialog(TaxBundle.getBundle(), 
                    this, "resultempty", null);
			}
			getTable().ensureRowSelected();
		}
		else if ("OK".equals(command))
		{
			// Prüfe, ob in der Tabelle selektiert wurde
			
			int selectedRow = getTable().getSelectedRowIndex();
			// With no selected row, no values are stored, but the inherited OK handling still
			// runs.
			if (selectedRow >= 0)
			{
				// A municipality row is always stored with Schweiz and CH as its country. The
				// canton name is looked up from the canton code in column 2.
				if (searchModel.isMunicipalityRow(selectedRow))
				{
					putResult(LAND_KEY, "Schweiz");
					putResult(LAND_CODE_KEY, "CH");
					putResult(GEMEINDE_KEY, (String)searchModel.getValue(selectedRow, 0));
					putResult(POL_GEMEINDE_KEY, (String)searchModel.getValue(selectedRow, 1));
					putResult(KANTON_CODE_KEY, (String)searchModel.getValue(selectedRow, 2));
					putResult(BFS_NUMMER_KEY, (String)searchModel.getValue(selectedRow, 3));
					loadKantonName((String)searchModel.getValue(selectedRow, 2));
				}
				else
				{
					// A country row stores its name from column 0, and its code is looked up by
					// that name.
					putResult(LAND_KEY, (String)searchModel.getValue(selectedRow, 0));
					loadLandCode((String)searchModel.getValue(selectedRow, 0));
				}
			}
			// The results are filled before the inherited OK handling runs, so they are complete
			// by then.
			super.executeCommand(source, command, arg);
		}
		else
		{
			super.executeCommand(source, command, arg);
		}
	}
	/**
	 * Adds KANTON_KEY from the first matching row; SQL errors are only printed, and the statement
	 * is closed afterwards.
	 */
	public void loadKantonName(String kantonCode)
	{
		// A null connection or code leaves KANTON_KEY absent from the results.
		if (connection == null || kantonCode == null)
		{
			return;
		}
		PreparedStatement statement = null;
		try
        {
            statement = connection.prepareStatement(KANTON_NAME_BY_CODE_SQL);
            statement.setString(1, kantonCode);
            ResultSet resultSet = statement.executeQuery();
			int kantonNameCol =
				resultSet.findColumn("KANTON_BEZEICHNUNG");
            // Only the first matching row is used, and no match leaves the key unset.
            if (resultSet.next())
            {
                putResult(KANTON_KEY, resultSet.getString(kantonNameCol));
            }
        }
        catch (SQLException sqlx)
        {
        	sqlx.printStackTrace();
        }
        finally
        {
        	closeStatement(statement);
        }
	}
	public void loadLandCode(String landName)
	{
		if (connection == null || landName == null)
		{
			return;
		}
		PreparedStatement statement = null;
		try
		{
			statement = connection.prepareStatement(LAND_CODE_BY_NAME_SQL);
			// Uppercased to compare against UPPER(LAND_BEZEICHNUNG) in the query.
			statement.setString(1, landName.toUpperCase());
			ResultSet resultSet = statement.executeQuery();
			int landCol =
				resultSet.findColumn("LAND_CODE");
			if (resultSet.next())
			{
				putResult(LAND_CODE_KEY, resultSet.getString(landCol));
			}
		}
		catch (SQLException sqlx)
		{
			sqlx.printStackTrace();
		}
		finally
		{
			closeStatement(statement);
		}
	}
	/**
	 * Closes the statement, which also closes its result set.
	 */
	private void closeStatement(PreparedStatement statement)
	{
		if (statement != null)
		{
			try
			{
				statement.close();
			}
			catch (SQLException sqlx)
			{
				sqlx.printStackTrace();
			}
		}
	}
    /**
     * Tabellenselektion hat geändert: verwirft die Resultate und
     * aktiviert OK nur bei selektierter Zeile.
     */
    public void selectionChanged(IFTableSelectionEvent e)
    {
    	// Any selection change discards the stored results, including values stored before
    	// afterModelSet. OK then refills them from the row selected at that time.
    	results = new Hashtable();
    	if (e.getSelectedRow() >= 0)
    	{
    		getOkCancelPanel().setActionEnabled("OK", true);
    	}
    	else
    	{
    		getOkCancelPanel().setActionEnabled("OK", false);
    	}
    }
    public void putResult(String key, String value)
    {
        // Null values are skipped, so getResult returns null both for a null value and for a key
        // that was never set.
        if (value != null)
        {
            results.put(key, value);
        }
    }
}
