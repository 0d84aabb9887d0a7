/*
 * Lets the user search a database opened through HsqlConnector for Swiss municipalities or foreign
 * countries by name, and hands back the chosen row as string parameters. initialize builds the
 * lazily created widgets, opens the connection via connect and attaches a GemeindeTableModel to
 * the table. executeCommand drives the flow: SEARCH fills the model from the input field, and OK
 * copies the selected row into the values table. That table is read by getParam, written by
 * setParam and the two load methods, and emptied by selectionChanged on every selection change.
 * afterBinding prefills the input from a GEMEINDE or LAND parameter and may search at once.
 */
package com.calbetra.steuer.search;

import com.calbetra.resource.TaxMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.util.HsqlConnector;
import com.calbetra.font.Dialogs;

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

public class GemeindeSearchDialog extends IFDialog implements IFTableSelectionListener{

	private static final String landCodeQuery = "SELECT LAND_CODE FROM LAND WHERE UPPER(LAND_BEZEICHNUNG) LIKE ? ";
	private static final String cantonNameQuery = "SELECT KANTON_BEZEICHNUNG FROM KANTON WHERE KANTON_CODE = ? ";

	public static final String gemeindeKey = "GEMEINDE";
	public static final String polGemeindeKey = "POL_GEMEINDE";
	public static final String kantonKey = "KANTON";
	public static final String bfsNummerKey = "BFS_NUMMER";
	public static final String kantonCodeKey = "KANTON_CODE";
	public static final String landKey = "LAND";
	public static final String landCodeKey = "LAND_CODE";

	/**
	 * Result parameters keyed by the *Key constants; it holds only non-null String values, since
	 * setParam is its only writer and skips nulls.
	 */
	private Hashtable values;

	/**
	 * Set by connect and null if HsqlConnector returned no connection; then searches yield no rows
	 * and both load methods return without doing anything.
	 */
	private Connection connection;

	/**
	 * Municipality rows come before country rows here, which the OK branch of executeCommand
	 * relies on through isGemeindeRow.
	 */
	protected GemeindeTableModel resultsModel;

	private JPanel ivjJDialogContentPane = null;
	private JLabel ivjJLabel1 = null;
	private JPanel ivjJPanel1 = null;
	private IFOKCancelPanel ivjOKCancelPanel = null;
	private TableView ivjTable = null;
	private IFTextField ivjInputField = null;
	private IFButton ivjSearchButton = null;
	private JScrollPane ivjTableScroller = null;
	private IFInfoButton ivjForms2 = null;

	public GemeindeSearchDialog() {
		initialize(0);
	}

	public GemeindeSearchDialog(int bfsNumber)
	{
		initialize(bfsNumber);
	}

public GemeindeSearchDialog(Frame owner) {
	super(owner);
	initialize(0);
}
public GemeindeSearchDialog(Frame owner, int bfsNumber) {
	super(owner);
	initialize(bfsNumber);
}

private IFInfoButton getForms2() {
	if (ivjForms2 == null) {
		try {
			ivjForms2 = new IFInfoButton();
			ivjForms2.setName("FormsInfoButton1");
			ivjForms2.setInfoText("Tragen Sie hier die gesuchte Gemeinde oder das Land ein.\n\nWenn Sie Teile des Namens nicht genau kennen, k\u00f6nnen Sie statt dessen ein * einsetzen.");
		} catch (Throwable ivjExc) {
			ignoreError(ivjExc);
		}
	}
	return ivjForms2;
}

/**
 * Stacks three grid rows: the search bar, the table, which takes all extra space through its
 * weights, and the OK/Cancel panel. The nested getJDialogContentPane calls return the field
 * already assigned above, so they do not build a second pane.
 */
private JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new JPanel();
			ivjJDialogContentPane.setName("IFDialogContentPane");
			ivjJDialogContentPane.setLayout(new GridBagLayout());

			GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
			constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 0;
			constraintsJPanel1.fill = GridBagConstraints.HORIZONTAL;
			constraintsJPanel1.insets = new Insets(12, 12, 4, 12);
			getJDialogContentPane().add(getJPanel1(), constraintsJPanel1);

			GridBagConstraints constraintsTableScroller = new GridBagConstraints();
			constraintsTableScroller.gridx = 0; constraintsTableScroller.gridy = 1;
			constraintsTableScroller.fill = GridBagConstraints.BOTH;
			constraintsTableScroller.weightx = 1.0;
			constraintsTableScroller.weighty = 1.0;
			constraintsTableScroller.insets = new Insets(0, 12, 0, 12);
			getJDialogContentPane().add(getTableScroller(), constraintsTableScroller);

			GridBagConstraints constraintsOKCancelPanel = new GridBagConstraints();
			constraintsOKCancelPanel.gridx = 0; constraintsOKCancelPanel.gridy = 2;
			constraintsOKCancelPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsOKCancelPanel.insets = new Insets(12, 12, 12, 12);
			getJDialogContentPane().add(getOKCancelPanel(), constraintsOKCancelPanel);
		} catch (Throwable ivjExc) {
			ignoreError(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}

private IFTextField getInputField() {
	if (ivjInputField == null) {
		try {
			ivjInputField = new IFTextField();
			ivjInputField.setName("InputField");
		} catch (Throwable ivjExc) {
			ignoreError(ivjExc);
		}
	}
	return ivjInputField;
}

private JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new JLabel();
			ivjJLabel1.setName("JLabel1");

			ivjJLabel1.setText("Gemeinde oder Land");
		} catch (Throwable ivjExc) {
			ignoreError(ivjExc);
		}
	}
	return ivjJLabel1;
}

/**
 * Places the label, help button, input field and search button left to right in grid columns 0 to
 * 3; only the input field has a weight, so it alone takes extra width.
 */
private JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(new GridBagLayout());

			GridBagConstraints constraintsJLabel1 = new GridBagConstraints();
			constraintsJLabel1.gridx = 0; constraintsJLabel1.gridy = 0;
			constraintsJLabel1.insets = new Insets(0, 0, 0, 4);
			getJPanel1().add(getJLabel1(), constraintsJLabel1);

			GridBagConstraints constraintsInputField = new GridBagConstraints();
			constraintsInputField.gridx = 2; constraintsInputField.gridy = 0;
			constraintsInputField.fill = GridBagConstraints.HORIZONTAL;
			constraintsInputField.weightx = 1.0;
			constraintsInputField.insets = new Insets(0, 4, 0, 4);
			getJPanel1().add(getInputField(), constraintsInputField);

			GridBagConstraints constraintsSearchButton = new GridBagConstraints();
			constraintsSearchButton.gridx = 3; constraintsSearchButton.gridy = 0;
			constraintsSearchButton.insets = new Insets(0, 0, 0, 0);

			GridBagConstraints constraintsForms2 = new GridBagConstraints();
			constraintsForms2.gridx = 1; constraintsForms2.gridy = 0;

			ivjJPanel1.add(getSearchButton(), constraintsSearchButton);
			getJPanel1().add(getForms2(), constraintsForms2);
		} catch (Throwable ivjExc) {
			ignoreError(ivjExc);
		}
	}
	return ivjJPanel1;
}

private IFOKCancelPanel getOKCancelPanel() {
	if (ivjOKCancelPanel == null) {
		try {
			ivjOKCancelPanel = new IFOKCancelPanel();
			ivjOKCancelPanel.setName("OKCancelPanel");
			ivjOKCancelPanel.setOkButtonText("\u00dcbernehmen");
		} catch (Throwable ivjExc) {
			ignoreError(ivjExc);
		}
	}
	return ivjOKCancelPanel;
}

/**
 * Returns null for a key that was never stored or was offered with a null value.
 */
public String getParam(String key) {
	return (String) values.get(key);
}

private IFButton getSearchButton() {
	if (ivjSearchButton == null) {
		try {
			ivjSearchButton = new IFButton();
			ivjSearchButton.setName("SearchButton");
			ivjSearchButton.setText("Suchen");
			ivjSearchButton.setMnemonic(0);
			ivjSearchButton.setActionCommand("SEARCH");
		} catch (Throwable ivjExc) {
			ignoreError(ivjExc);
		}
	}
	return ivjSearchButton;
}

/**
 * Return the Table property value.
 * @return com.calbetra.swing.table.TableView
 */
private TableView getTable() {
	if (ivjTable == null) {
		try {
			ivjTable = new TableView();
			ivjTable.setName("Table");
			ivjTable.setVisibleRowCount(10);
			ivjTable.setBounds(0, 0, 160, 120);
			ivjTable.setEditable(false);
			ivjTable.setSelectionMode(2);
		} catch (Throwable ivjExc) {
			ignoreError(ivjExc);
		}
	}
	return ivjTable;
}

private JScrollPane getTableScroller() {
	if (ivjTableScroller == null) {
		try {
			ivjTableScroller = new JScrollPane();
			ivjTableScroller.setName("TableScroller");
			ivjTableScroller.setVerticalScrollBarPolicy(22);
			getTableScroller().setViewportView(getTable());
		} catch (Throwable ivjExc) {
			ignoreError(ivjExc);
		}
	}
	return ivjTableScroller;
}

/**
 * Discards any Throwable from widget setup, so a getter whose setup fails still returns whatever
 * it had assigned, possibly null or partly configured.
 */
private void ignoreError(Throwable e) { }

/**
 * Adds the four columns in the same order as the model's columns 0 to 3: name, political
 * municipality, canton code and BFS number. The model is attached only after connect has run, and
 * OK starts disabled unless a row is already selected.
 */
private void initialize(int BfsNummer) {
	try {
		setName("Gemeindesuche");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(608, 364);
		setTitle("Auswahl Gemeinde");
		setContentPane(getJDialogContentPane());
	} catch (java.lang.Throwable ivjExc) {
		ignoreError(ivjExc);
	}
	values = new Hashtable();
	TableColumnModel cols = getTable().getColumnModel();
	IFTableHeader header = new IFTableHeader(cols, getTable());
	getTableScroller().setColumnHeaderView(header);
	cols.addColumn(new TextColumn("Bezeichnung", -1, 25));
	cols.addColumn(new TextColumn("Politische Gemeinde", -1, 25));
	IFTableColumn col = new TextColumn("Kanton", -1, 6);
	col.setAlignment(0);
	cols.addColumn(col);
	IFTableColumn bfsCol = new TextColumn("BFS-Nummer", -1, 10);
	bfsCol.setAlignment(0);
	cols.addColumn(bfsCol);
	// While the input field has focus, Enter triggers the search button; once focus leaves, the
	// OK/Cancel panel resets its own default button.
	getInputField().addFocusListener(
			new FocusAdapter()
			{
				@Override
				public void focusGained(FocusEvent d)
				{
				  getRootPane().setDefaultButton(getSearchButton());
				}
				@Override
				public void focusLost(FocusEvent d)
				{
					getOKCancelPanel().updateDefaultButton();
				}
			}
	);

	getSearchButton().addActionListener(this);

	pack();
	positionNear(getOwnerFrame());
	connect(BfsNummer);
	resultsModel = new GemeindeTableModel();
	getTable().setModel(resultsModel);
	getTable().getSelectionManager().addTableSelectionListener(this);
	getOKCancelPanel().setActionEnabled("OK", getTable().getSelectedRowIndex() >= 0);
}

/**
 * A positive number picks database BFS_<n>/BFS (e.g. 5 gives BFS_5/BFS), and zero or a negative
 * number picks BFS/BFS. A null connection only shows an error dialog.
 */
public void connect(int BfsNummer)
{
	if (BfsNummer > 0)
	{
		connection = HsqlConnector.getHsqlConnection("BFS_"+ BfsNummer +"/BFS");
	}
	else
	{
		connection = HsqlConnector.getHsqlConnection("BFS/BFS");
	}
	if (connection == null)
	{
		Dialogs.showError(this, "Beim Initialisieren der Datenbank ist ein Fehler aufgetreten.");
	}
}

/**
 * Prefills the input with GEMEINDE or, failing that, with LAND unless it is Schweiz (ignoring
 * case), since the country query leaves Switzerland out. With a value in the field the search runs
 * at once; otherwise OK is disabled.
 */
@Override
public void afterBinding(){

  if (getParam(gemeindeKey) != null)
  {
		getInputField().setValue(getParam(gemeindeKey));
  }
	else
  {
  	if ( getParam(landKey) != null && !getParam(landKey).equalsIgnoreCase("Schweiz"))
			getInputField().setValue(getParam(landKey));
	};

  if  (getInputField().getValue() != null) executeCommand(this, "SEARCH", null );
  else getOKCancelPanel().setButtonEnabled("OK", false);

}
@Override
public void executeCommand(Component source, String action, Object value) {
	// After new rows arrive, OK stays enabled only if a row is still selected, and the resultempty
	// message appears when neither query matched.
	if ("SEARCH".equals(action)) {
		resultsModel.search(connection, (String) getInputField().getValue());
		getOKCancelPanel().setActionEnabled("OK", getTable().getSelectedRowIndex() >= 0);
		if (resultsModel.getRowCount() == 0) {
			Dialogs.showMessage(TaxMessages.getBundle(), this, "resultempty", null);
		}
		getTable().refreshView();
	}
  else if ("OK".equals(action)) {
    int row = getTable().getSelectedRowIndex();
    if (row >= 0) {
			// Municipality rows are Swiss, so the country is fixed to Schweiz/CH and columns 0 to
			// 3 fill name, political municipality, canton code and BFS number before the canton
			// name is fetched by code. Country rows carry only the name, from which the code is
			// looked up.
			if (resultsModel.isGemeindeRow(row)) {
      	setParam(landKey, "Schweiz");
				setParam(landCodeKey, "CH");
				setParam(gemeindeKey, (String) resultsModel.getValue(row, 0));
				setParam(polGemeindeKey, (String) resultsModel.getValue(row, 1));
				setParam(kantonCodeKey, (String) resultsModel.getValue(row, 2));
				setParam(bfsNummerKey, (String) resultsModel.getValue(row, 3));
				loadKantonName((String) resultsModel.getValue(row, 2));
			}
			else {
				setParam(landKey, (String) resultsModel.getValue(row, 0));
				loadLandCode((String) resultsModel.getValue(row, 0));
			};
    }
    // The OK action reaches the base dialog after the parameters are stored, whether or not a row
    // was selected.
    super.executeCommand(source, action, value);
  }
  else super.executeCommand(source, action, value);
}

/**
 * Stores KANTON from the first row matching the code; with no connection, no code or no match, the
 * key stays unset, and SQL errors are only printed.
 */
public void loadKantonName(String kantonCode) {
  PreparedStatement stmt = null;
  ResultSet res;
  int nameCol;

  if (connection == null) return;
	if (kantonCode == null) return;

  // search the kantonName
  try {
    stmt = connection.prepareStatement(cantonNameQuery);
    stmt.setString(1, kantonCode);
    res = stmt.executeQuery();
    nameCol = res.findColumn("KANTON_BEZEICHNUNG");
    if (res.next()){
      setParam(kantonKey, res.getString(nameCol));
    }
  }
  catch (SQLException e) { e.printStackTrace(); }
  finally {
    // Closing the statement also closes its result set.
    if (stmt != null) try { stmt.close(); } catch (SQLException e) { }
  }
}

/**
 * Matches the upper-cased name without adding wildcards, so only an equal name matches unless it
 * contains % or _, and the first hit sets LAND_CODE. Nothing changes without a connection, a name
 * or a match.
 */
public void loadLandCode(String landName) {
  PreparedStatement stmt = null;
  ResultSet res;
  int nameCol;

  if (connection == null) return;
	if (landName == null) return;

  // search the land code
  try {
    stmt = connection.prepareStatement(landCodeQuery);
    stmt.setString(1, landName.toUpperCase());
    res = stmt.executeQuery();
    nameCol = res.findColumn("LAND_CODE");
    if (res.next()){
      setParam(landCodeKey, res.getString(nameCol));
    }
  }
  catch (SQLException e) { e.printStackTrace(); }
  finally {
    // Closing the statement also closes its result set.
    if (stmt != null) try { stmt.close(); } catch (SQLException e) { }
  }
}
/**
 * Every selection change empties values, including bound parameters, so after OK it holds only the
 * last chosen row. OK is enabled exactly while a row is selected.
 */
public void selectionChanged(IFTableSelectionEvent e) {
	values = new Hashtable();
  if (e.getSelectedRow() >= 0){
    getOKCancelPanel().setButtonEnabled("OK", true);
  }
  else{
    getOKCancelPanel().setButtonEnabled("OK", false);
  }
}

/**
 * A null column value leaves its key absent, which also keeps Hashtable from throwing on null.
 */
public void setParam(String key, String val) {
	if (val != null) values.put(key, val);
}
}
