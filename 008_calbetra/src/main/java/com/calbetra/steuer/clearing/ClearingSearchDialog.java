/*
 * Shows a Swing dialog for searching the clearing directory by clearing number, bank name, PLZ and
 * town, and for picking one matching bank from a results table. initialize builds the layout and
 * table columns, registers the dialog as listener on the buttons, fields and table selection, and
 * opens the database connection that SEARCH passes to the BankTableModel. The params hashtable is
 * used in both directions: callers preset search values with putParam or setPlzOrt, afterBinding
 * copies them into the fields and searches if any is set, and on OK the selected row's values are
 * written back into params for the caller to read with getParam. The connection lives from
 * initialize until dispose closes it.
 */
package com.calbetra.steuer.clearing;

import com.calbetra.resource.FormsMessages;
import com.calbetra.resource.TaxMessages;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;
import com.calbetra.util.StringUtils;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableColumnModel;
import com.calbetra.swing.table.IFTableLabelColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** A dialog to select a bank from the clearingnumber database. Has fields for searching by clearingnumber, bank name, PLZ and
  * town.
  */
public class ClearingSearchDialog extends IFDialog implements IFTableSelectionListener, FocusListener
{
  /**
   * Keys are the ClearingQuery column-name constants; it holds preset search values before the
   * search and the chosen bank's values after OK.
   */
  private Hashtable params;
  /**
   * Opened once in initialize; stays null if opening failed, and dispose closes it and sets it
   * back to null.
   */
  private Connection connection;
  private BankTableModel resultModel;

  /**
   * Both constructors only differ in the owner passed to the superclass; all setup happens in
   * initialize.
   */
  public ClearingSearchDialog()
  {
    super( );
    initialize();
  }

  public ClearingSearchDialog(java.awt.Frame owner)
  {
    super(owner);
    initialize();
  }

  /**
   * Returns whether one of the search fields has some content.
   */
  private boolean hasSearchValue()
  {
    // A field counts as empty only when getValue returns null; afterBinding uses the result to
    // decide whether to start a search on its own.
    if (getClearingNrField().getValue() == null &&
        getBankNameField().getValue() == null &&
        getPlzField().getValue() == null &&
        getOrtField().getValue() == null)
    {
      return false;
    }
    return true;
  }

  /**
   * While any of the four search fields has focus, Enter presses the search button instead of OK.
   */
  public void focusGained(java.awt.event.FocusEvent evt)
  {
    if (evt.getSource() == getClearingNrField() ||
        evt.getSource() == getBankNameField() ||
        evt.getSource() == getPlzField() ||
        evt.getSource() == getOrtField())
    {
      getRootPane().setDefaultButton(getSearchButton());
    }
  }

  /**
   * On leaving a search field the OK/cancel panel picks its own default button again, undoing
   * focusGained.
   */
  public void focusLost(java.awt.event.FocusEvent evt)
  {
    if (evt.getSource() == getClearingNrField() ||
        evt.getSource() == getBankNameField() ||
        evt.getSource() == getPlzField() ||
        evt.getSource() == getOrtField())
    {
      getOkCancelPanel().updateDefaultButton();
    }
  }

  private IFTextField bankNameField = null;
  private IFTextField getBankNameField()
  {
    // Each component getter builds its widget on the first call and caches it in its field, so
    // layout code and listeners all get the same instance however often the getter is called.
    if (bankNameField == null)
    {
    bankNameField = new IFTextField();
      bankNameField.setName( "BankNameField" );
      bankNameField.setColumns(20);
    }
    return bankNameField;
  }

  private JLabel bankNameHint = null;
  private JLabel getBankNameHint()
  {
    if (bankNameHint == null)
    {
      bankNameHint = new JLabel();
      bankNameHint.setName( "BankNameHint" );
      bankNameHint.setText( TaxMessages.getString( "clearing.bank.hint" ) );
    }
    return bankNameHint;
  }

  private JLabel bankNameLabel = null;
  private JLabel getBankNameLabel()
  {
    if (bankNameLabel == null)
    {
      bankNameLabel = new JLabel();
      bankNameLabel.setName( "BankNameLabel" );
      bankNameLabel.setText( TaxMessages.getString( "clearing.bank.label.search" ) );
    }
    return bankNameLabel;
  }

  private IFButton clearButton = null;
  private IFButton getClearButton()
  {
    if (clearButton == null)
    {
      clearButton = new IFButton();
      clearButton.setName( "ClearButton" );
      clearButton.setText( TaxMessages.getString( "clearing.button.delete" ) );
      clearButton.setButtonStyle( 1 );
      clearButton.setIconName( "delete2" );
      clearButton.setBorderPainted( false );
      // This command string is what executeCommand matches for the clear branch; initialize
      // registers the dialog as the button's action listener.
      clearButton.setActionCommand( "CLEAR" );
    }
    return clearButton;
  }

  private IFTextField clearingNrField = null;
  private IFTextField getClearingNrField()
  {
    if (clearingNrField == null)
    {
      clearingNrField = new IFTextField();
      clearingNrField.setName( "ClearingNrField" );
      clearingNrField.setColumns(6);
    }
    return clearingNrField;
  }

  private JLabel clearingNrHint = null;
  private JLabel getClearingNrHint()
  {
    if (clearingNrHint == null)
    {
      clearingNrHint = new JLabel();
      clearingNrHint.setName( "ClearingNrHint" );
      clearingNrHint.setText( TaxMessages.getString( "clearing.clearing.hint" ) );
    }
    return clearingNrHint;
  }

  private JLabel clearingNrLabel = null;
  private JLabel getClearingNrLabel()
  {
    if (clearingNrLabel == null)
    {
      clearingNrLabel = new JLabel();
      clearingNrLabel.setName( "ClearingNrLabel" );
      clearingNrLabel.setText( TaxMessages.getString( "clearing.clearing.label.search" ) );
    }
    return clearingNrLabel;
  }

  private IFInfoButton infoButton = null;
  private IFInfoButton getInfoButton()
  {
    if (infoButton == null)
    {
      infoButton = new IFInfoButton();
      infoButton.setName( "FormsInfoButton1" );
      infoButton.setToolTipText( TaxMessages.getString( "clearing.button.info.tooltip" ) );
      infoButton.setMargin( new java.awt.Insets(2,2,2,2) );
      infoButton.setInfo( TaxMessages.getString( "clearing.infotext" ) );
    }
    return infoButton;
  }

  private JPanel contentPane = null;
  /**
   * Three stacked rows: search panel at row 0, table scroller at row 1 taking all spare space
   * through its weights, and the OK/cancel panel at row 2.
   */
  private JPanel getDialogContentPane()
  {
    if (contentPane == null)
    {
      GridBagConstraints gridBagConstraints6;

      contentPane = new JPanel();
      contentPane.setName( "IFDialogContentPane" );
      contentPane.setLayout( new GridBagLayout() );
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new Insets( 12, 12, 8, 12 );
      gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 2;
      gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints6.insets = new Insets( 12, 12, 12, 12 );
      // Calling getDialogContentPane here does not recurse, because contentPane is already
      // assigned and the getter simply returns it.
      getDialogContentPane().add( getSearchPanel(), gridBagConstraints );
      getDialogContentPane().add( getOkCancelPanel(), gridBagConstraints6 );
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 1;
      gridBagConstraints7.fill = GridBagConstraints.BOTH;
      gridBagConstraints7.weightx = 1.0;
      gridBagConstraints7.weighty = 1.0;
      gridBagConstraints7.insets = new Insets(0, 12, 0, 12);
      contentPane.add(getTableScroller(), gridBagConstraints7);
    }
    return contentPane;
  }

  private JPanel searchPanel = null;
  /**
   * Rows are town (0), bank name (1), PLZ (2) and clearing number (4), each with label in column
   * 0, field in column 1 and hint in column 2; row 3 is empty and row 5 holds the result panel
   * spanning the width.
   */
  private JPanel getSearchPanel()
  {
    if (searchPanel == null)
    {
      GridBagConstraints gridBagConstraints10;
      GridBagConstraints gridBagConstraints11;
      GridBagConstraints gridBagConstraints12;

      searchPanel = new JPanel();
      searchPanel.setName( "JPanel1" );
      searchPanel.setLayout( new GridBagLayout() );
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets( 0, 4, 2, 0 );
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 4;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.insets = new Insets( 0, 0, 2, 4 );
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets( 0, 0, 2, 4 );
      searchPanel.add( getBankNameLabel(), gridBagConstraints2 );
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 1;
      gridBagConstraints3.gridy = 1;
      gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.weightx = 1.0D;
      gridBagConstraints3.insets = new Insets( 0, 4, 2, 0 );
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 2;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.insets = new Insets( 0, 0, 2, 4 );
      searchPanel.add( getPlzLabel(), gridBagConstraints4 );
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 1;
      gridBagConstraints5.gridy = 2;
      gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.weightx = 1.0D;
      gridBagConstraints5.insets = new Insets( 0, 4, 2, 0 );
      gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 1;
      gridBagConstraints10.gridy = 0;
      gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints10.anchor = GridBagConstraints.WEST;
      // GridBagLayout uses the largest weight per column, so the 3.0 here and the 1.0 of the other
      // fields all give column 1 the spare width.
      gridBagConstraints10.weightx = 3.0D;
      gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 5;
      gridBagConstraints11.gridwidth = 6;
      gridBagConstraints11.fill = GridBagConstraints.BOTH;
      gridBagConstraints11.weightx = 1.0D;
      gridBagConstraints11.weighty = 1.0D;
      gridBagConstraints11.insets = new java.awt.Insets( 4, 0, 0, 0 );
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 0;
      gridBagConstraints8.gridy = 0;
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints8.insets = new Insets( 0, 0, 0, 4 );
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 2;
      gridBagConstraints9.gridy = 4;
      gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints9.anchor = GridBagConstraints.WEST;
      gridBagConstraints9.insets = new java.awt.Insets( 0, 8, 2, 24 );
      gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 2;
      gridBagConstraints12.gridy = 1;
      gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints12.anchor = GridBagConstraints.WEST;
      gridBagConstraints12.insets = new java.awt.Insets( 0, 8, 2, 0 );
      searchPanel.add( getBankNameHint(), gridBagConstraints12 );
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 2;
      gridBagConstraints13.gridy = 2;
      gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints13.anchor = GridBagConstraints.WEST;
      gridBagConstraints13.insets = new java.awt.Insets( 0, 8, 2, 24 );
      searchPanel.add( getPlzHint(), gridBagConstraints13 );
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 2;
      gridBagConstraints14.gridy = 0;
      gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints14.anchor = GridBagConstraints.WEST;
      gridBagConstraints14.insets = new java.awt.Insets( 0, 8, 0, 0 );
      // The insets must be set before the add below, because GridBagLayout copies the constraints
      // when a component is added and later changes would not apply.
      gridBagConstraints10.insets = new java.awt.Insets( 0, 4, 2, 0 );
      searchPanel.add( getOrtField(), gridBagConstraints10 );
      searchPanel.add( getBankNameField(), gridBagConstraints3 );
      searchPanel.add( getPlzField(), gridBagConstraints5 );
      searchPanel.add( getClearingNrField(), gridBagConstraints );
      searchPanel.add( getClearingNrLabel(), gridBagConstraints1 );
      searchPanel.add( getResultPanel(), gridBagConstraints11 );
      searchPanel.add( getOrtLabel(), gridBagConstraints8 );
      searchPanel.add( getClearingNrHint(), gridBagConstraints9 );
      searchPanel.add( getOrtHint(), gridBagConstraints14 );
    }
    return searchPanel;
  }

  private JPanel resultPanel = null;
  /**
   * The wrapping hint text fills row 0; row 1 holds the result count label, the info button and
   * the search/clear button bar from left to right.
   */
  private JPanel getResultPanel()
  {
    if (resultPanel == null)
    {
      GridBagConstraints gridBagConstraints21;
      GridBagConstraints gridBagConstraints1;

      gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 2;
      gridBagConstraints21.gridy = 1;
      gridBagConstraints1 = new GridBagConstraints();
      resultPanel = new JPanel();
      resultPanel.setName( "JPanel2" );
      resultPanel.setLayout( new GridBagLayout() );
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 1;
      gridBagConstraints14.gridy = 1;
      gridBagConstraints14.anchor = GridBagConstraints.EAST;
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 0;
      gridBagConstraints13.gridy = 1;
      gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints13.anchor = GridBagConstraints.WEST;
      gridBagConstraints13.weightx = 1.0D;
      gridBagConstraints13.insets = new java.awt.Insets(0, 12, 0, 12);
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.weighty = 1.0D;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      resultPanel.add( getInfoButton(), gridBagConstraints14 );
      resultPanel.add( getResultLabel(), gridBagConstraints13 );
      resultPanel.add( getHintArea(), gridBagConstraints1 );
      resultPanel.add( getButtonBar(), gridBagConstraints21 );
    }
    return resultPanel;
  }

  private IFOKCancelPanel okCancelPanel = null;
  private IFOKCancelPanel getOkCancelPanel()
  {
    if (okCancelPanel == null)
    {
      okCancelPanel = new IFOKCancelPanel();
      okCancelPanel.setName( "OKCancelPanel" );
      okCancelPanel.setOkText( FormsMessages.getString( "prefs.pathokbutton.label" ) );
    }
    return okCancelPanel;
  }

  private IFTextField ortField = null;
  private IFTextField getOrtField()
  {
    if (ortField == null)
    {
      ortField = new IFTextField();
      ortField.setName( "OrtField" );
      ortField.setColumns(20);
    }
    return ortField;
  }

  private JLabel ortHint = null;
  private JLabel getOrtHint()
  {
    if (ortHint == null)
    {
      ortHint = new JLabel();
      ortHint.setName( "OrtHint" );
      ortHint.setText( TaxMessages.getString( "clearing.sitz.hint" ) );
    }
    return ortHint;
  }

  private JLabel ortLabel = null;
  private JLabel getOrtLabel()
  {
    if (ortLabel == null)
    {
      ortLabel = new JLabel();
      ortLabel.setName( "OrtLabel" );
      ortLabel.setText( TaxMessages.getString( "clearing.sitz.label.search" ) );
    }
    return ortLabel;
  }

  /**
   * Joins the PLZ and town params with one space, as setPlzOrt splits them, e.g. PLZ "4051" and
   * town "Basel" give "4051 Basel"; with only one present it is returned alone, and with neither
   * the result is null.
   */
  public String getPlzOrt() {
		String plz = getParam(ClearingQuery.PLZ_COLUMN);
		String ort = getParam(ClearingQuery.ORT_COLUMN);
		if (plz == null)
			return ort;
		else if (ort == null)
			return plz;
		else
			return plz + " " + ort;
	}

	private IFTextField plzField = null;

	private IFTextField getPlzField() {
		if (plzField == null) {
			plzField = new IFTextField();
			plzField.setName("PLZField");
			plzField.setColumns(6);
		}
		return plzField;
	}

	private JLabel plzHint = null;

	private JLabel getPlzHint() {
		if (plzHint == null) {
			plzHint = new JLabel();
			plzHint.setName("PLZHint");
			plzHint.setText(TaxMessages.getString("clearing.plz.hint"));
		}
		return plzHint;
	}

	private JLabel plzLabel = null;

	private JLabel getPlzLabel() {
		if (plzLabel == null) {
			plzLabel = new JLabel();
			plzLabel.setName("PLZLabel");
			plzLabel.setText(TaxMessages.getString("clearing.plz.label.search"));
		}
		return plzLabel;
	}

	private IFButton searchButton = null;

	private IFButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new IFButton();
			searchButton.setName("SearchButton");
			searchButton.setText(TaxMessages.getString("search.label"));
			searchButton.setButtonStyle(1);
			searchButton.setIconName("find");
			searchButton.setBorderPainted(false);
			searchButton.setActionCommand("SEARCH");
		}
		return searchButton;
	}

	private IFTable table = null;

	/**
	 * Ten visible rows set the preferred height of the scroll viewport.
	 */
	private IFTable getTable() {
		if (table == null) {
			table = new IFTable();
			table.setName("Table");
			table.setVisibleRowCount(10);
			table.setSelfExtending(false);
			table.setBounds(0, 0, 160, 120);
		}
		return table;
	}

	private JScrollPane tableScroller = null;

	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			tableScroller
					.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// As in getDialogContentPane, this call returns the field just assigned, so it does
			// not recurse.
			getTableScroller().setViewportView(getTable());
		}
		return tableScroller;
	}

  private JLabel resultLabel = null;
  private JLabel getResultLabel()
  {
    if (resultLabel == null)
    {
      resultLabel = new JLabel();
      resultLabel.setName( "TrefferLabel" );
      // The placeholder text is blanked in initialize and later replaced by the formatted hit
      // count after each search.
      resultLabel.setText( "Treffer" );
    }
    return resultLabel;
  }

	/**
	 * Returns null for any key not stored; params is created in initialize, so this works from
	 * construction onward.
	 */
	public String getParam(String paramName) {
		return (String) params.get(paramName);
	}

	/**
	 * The table columns are added in the order clearing number, bank, domicile, PLZ and town,
	 * matching the row indices 0 to 4 that the OK branch reads.
	 */
	private void initialize() {
		setWantsShadowModel(false);
		this.setName("ClearingSuche");
		this.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		this.setSize(685, 461);
		this.setTitle(TaxMessages.getString("clearing.dialogtitle"));
		this.setContentPane(getDialogContentPane());
		params = new Hashtable();
		TableColumnModel colModel = getTable().getColumnModel();
		IFTableHeader t = new IFTableHeader(colModel, getTable());
		getTableScroller().setColumnHeaderView(t);
		colModel.addColumn(new IFTableLabelColumn(TaxMessages
				.getString("clearing.clearing.label.table"), -1, 6));
		colModel.addColumn(new IFTableLabelColumn(TaxMessages
				.getString("clearing.bank.label.table"), -1, 25));
		colModel.addColumn(new IFTableLabelColumn(TaxMessages
				.getString("clearing.domizil.label.table"), -1, 25));
		colModel.addColumn(new IFTableLabelColumn(TaxMessages
				.getString("clearing.plz.label.table"), -1, 5));
		colModel.addColumn(new IFTableLabelColumn(TaxMessages
				.getString("clearing.sitz.label.table"), -1, 15));
		// The extra Filial-ID column only appears while logging is enabled, so the table shows
		// five or six columns.
		if (Log.isEnabled())
			colModel.addColumn(new IFTableLabelColumn("Filial-ID", -1, 5));
		getSearchButton().addActionListener(this);
		getClearButton().addActionListener(this);
		// Connecting happens before the model exists; a failed connection only shows an error and
		// the dialog still opens with a null connection.
		connectDatabase();
		resultModel = new BankTableModel();
		getTable().setTableModel(resultModel);
		getTable().getSelectionModel().addSelectionListener(this);
		getClearingNrField().addFocusListener(this);
		getBankNameField().addFocusListener(this);
		getPlzField().addFocusListener(this);
		getOrtField().addFocusListener(this);
		getResultLabel().setText("");
		// No row is selected yet, so OK starts disabled until a selection or a single-hit search
		// enables it.
		getOkCancelPanel().setButtonEnabled("OK",
				getTable().getSelectedRowIndex() >= 0);
		pack();
		positionNear(getOwnerFrame());
	}

  /**
   * Connects with the clearing database and shows an error dialog
   * if no connection could be opened.
   */
  public void connectDatabase()
  {
    // A null result from openConnection is the only failure case handled here and leads to the
    // error dialog.
    connection = ClearingQuery.openConnection();
    if (connection == null)
      Alert.showErrorDialog( this, TaxMessages.getString("clearing.database.errormessage") );
  }

  /** Closes the database connection when the dialog is disposed. */
  @Override
  public void dispose()
  {
    // Setting the field to null after closing means a second dispose does not try to close it
    // again; a close failure is ignored so the dialog is still disposed.
    if (connection != null)
    {
      try { connection.close(); }
      catch (SQLException e) { /* nothing more can be done */ }
      connection = null;
    }
    super.dispose();
  }

  /** Sets whether the bank results can be selected by clicking on the table rows.
    * As a side-effect, also sets whether the table will show grid lines.
    */
  public void setResultsSelectable(boolean selectable)
  {
    // afterBinding sets selection mode 2 unconditionally, so a mode chosen here earlier is
    // overwritten at that point.
    if (selectable) {
		getTable().setSelectionMode(2);
		getTable().setGridVisible(false);
	} else {
		getTable().setSelectionMode(1);
		getTable().setGridVisible(true);
	}
  }

  @Override
  public void afterBinding()
  {
    getTable().setSelectionMode(2);
    // Search becomes the default button so Enter runs the search first.
    getRootPane().setDefaultButton(getSearchButton());
    // Only non-null presets are copied, so a field keeps its current content when no preset exists
    // for it.
    if (getParam(ClearingQuery.CLEARING_NR_COLUMN) != null)
      getClearingNrField().setValue(getParam(ClearingQuery.CLEARING_NR_COLUMN));
    if (getParam(ClearingQuery.BANK_NAME_COLUMN) != null)
      getBankNameField().setValue(getParam(ClearingQuery.BANK_NAME_COLUMN));
    if (getParam(ClearingQuery.PLZ_COLUMN) != null)
      getPlzField().setValue(getParam(ClearingQuery.PLZ_COLUMN));
    if (getParam(ClearingQuery.ORT_COLUMN) != null)
      getOrtField().setValue(getParam(ClearingQuery.ORT_COLUMN));
    // With at least one preset copied in, the search runs immediately, so the dialog can open with
    // results already listed.
    if (hasSearchValue())
      executeCommand(this, "SEARCH", null);
  }

  /** Handles the search, OK and clear commands; all other commands
    * are passed on to the dialog.
    */
  @Override
  public void executeCommand(Component sender, String command, Object commandData)
  {
    if ("SEARCH".equals(command))
    {
      // The raw field values are passed on unchanged, so an empty field arrives as null.
      resultModel.loadRows(connection,
                      (String)getClearingNrField().getValue(),
                      (String)getBankNameField().getValue(),
                      (String)getPlzField().getValue(),
                      (String)getOrtField().getValue());
      int results = resultModel.getRowCount();
      getResultLabel().setText(StringUtils.formatTemplate( TaxMessages.getString("clearing.result.string"),
                                      new String[] { String.valueOf(results)} ) );
      // Exactly one hit is selected automatically, so the user can confirm with OK straight away;
      // the OK state is then recomputed from the actual selection.
      if (resultModel.getRowCount() == 1)
        getTable().selectFirstRow();
      getOkCancelPanel().setButtonEnabled("OK", getTable().getSelectedRowIndex() >= 0);
    }
    else if ("OK".equals(command))
    {
      int selectedRow = getTable().getSelectedRowIndex();
      accepted = true;
      if (selectedRow >= 0)
      {
        // The six cells of the chosen row are stored under the matching ClearingQuery column
        // names; putParam skips null cells, so such keys stay absent because selectionChanged
        // cleared params.
        putParam(ClearingQuery.CLEARING_NR_COLUMN,
                (String)resultModel.getValue(selectedRow,0));
        putParam(ClearingQuery.BANK_NAME_COLUMN,
                (String)resultModel.getValue(selectedRow,1));
        putParam(ClearingQuery.DOMIZIL_COLUMN,
                (String)resultModel.getValue(selectedRow,2));
        putParam(ClearingQuery.PLZ_COLUMN,
                (String)resultModel.getValue(selectedRow,3));
        putParam(ClearingQuery.ORT_COLUMN,
                (String)resultModel.getValue(selectedRow,4));
        putParam(ClearingQuery.FILIAL_ID_COLUMN,
                (String)resultModel.getValue(selectedRow,5));
        // The superclass only gets the OK command when a row is selected; with no selection the
        // command goes no further here.
        super.executeCommand(sender, command, commandData);
      }
    }
    else if ("CLEAR".equals(command))
    {
      // Clearing empties the four fields and the count label but leaves the table rows and params
      // unchanged.
      getClearingNrField().setValue(null);
      getBankNameField().setValue(null);
      getPlzField().setValue(null);
      getOrtField().setValue(null);
      getResultLabel().setText("");
    }
    else
      super.executeCommand(sender, command, commandData);
  }

  public void selectionChanged(IFTableSelectionEvent event)
  {
    // Each selection change drops all params, including presets set before the dialog opened, so
    // after OK params holds only the chosen row.
    params.clear();
    getOkCancelPanel().setButtonEnabled("OK", event.getRowIndex() >= 0);
  }

	/**
	 * Splits at the first space, so "4051 Basel" stores PLZ "4051" and town "Basel", and "1234 Bad
	 * Ragaz" keeps "Bad Ragaz" whole; a string without a space, or null, stores nothing.
	 */
	public void setPlzOrt(String plzOrt) {
		if (plzOrt == null)
			return;
		int pos = plzOrt.indexOf(" ");
		if (pos != -1) {
			putParam(ClearingQuery.PLZ_COLUMN, plzOrt.substring(0, pos));
			putParam(ClearingQuery.ORT_COLUMN, plzOrt.substring(pos + 1,
					plzOrt.length()));
		}
	}

	/**
	 * Null values are skipped because Hashtable rejects null values; an existing entry under that
	 * name then stays as it was.
	 */
	public void putParam(String name, String value) {
		if (value == null)
			return;
		params.put(name, value);
	}

  private JTextArea hintArea = null;
  /**
   * A disabled, non-editable text area acts as a multi-line label that wraps at word boundaries;
   * the disabled text color is set to the normal text color so it is not shown greyed out.
   */
  private JTextArea getHintArea()
  {
    if (hintArea == null)
    {
      hintArea = new JTextArea();
      hintArea.setEditable(false);
      hintArea.setEnabled(false);
      hintArea.setDisabledTextColor(java.awt.SystemColor.textText);
      hintArea.setOpaque(false);
      hintArea.setLineWrap(true);
      hintArea.setWrapStyleWord(true);
      hintArea.setText(TaxMessages.getString("clearing.hinweis"));
    }
    return hintArea;
  }

  private IFPanel buttonBar = null;
  private IFPanel getButtonBar()
  {
    if (buttonBar == null)
    {
      // A single-row grid with a 4-pixel gap gives the search and clear buttons equal widths.
      GridLayout gridLayout1 = new GridLayout();
      gridLayout1.setRows(1);
      gridLayout1.setHgap(4);
      gridLayout1.setVgap(0);
      buttonBar = new IFPanel();
      buttonBar.setLayout(gridLayout1);
      buttonBar.add(getSearchButton(), null);
      buttonBar.add(getClearButton(), null);
    }
    return buttonBar;
  }

}
