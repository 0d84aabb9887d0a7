/*
 * Lets the user look up a bank clearing entry and hands the chosen row back through a shared
 * parameter table. initialize builds the lazily created Swing parts, opens the database connection
 * and binds a ClearingTableModel to the result table. A caller fills params with putParam or
 * setAddress and then calls afterModelSet. That call copies the params into the four search fields
 * and runs a search if any field is set. SEARCH reloads the model from the field values, OK writes
 * the selected row's non-null values back into params, and dispose closes the connection.
 */
package com.calbetra.steuer.clearing;

import com.calbetra.common.Log;
import com.calbetra.common.MessageBox;
import com.calbetra.common.MessageFormatter;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.bundles.TaxBundle;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.IFTableSelectionEvent;
import com.calbetra.swing.event.IFTableSelectionListener;
import com.calbetra.swing.table.IFTableColumnModel;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextLabelColumn;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ClearingSearchDialog extends IFDialog implements IFTableSelectionListener, FocusListener {

	/**
	 * Keyed by the column names CLEARING_NR, BANK_NAME, DOMIZIL, PLZ, ORT and FILIAL_ID. It holds
	 * the caller's prefill values before afterModelSet and the chosen row after OK. It is created
	 * in initialize, so getParam and putParam work once construction has finished.
	 */
	private Hashtable params;

	/**
	 * Set by connectToDatabase and stays null if opening fails; dispose closes it and sets it back
	 * to null.
	 */
	private Connection connection;

	/**
	 * Created in initialize after the connection is opened; SEARCH refills it and OK reads the
	 * selected row from it by column index 0 to 5.
	 */
	private ClearingTableModel resultModel;

	/**
	 * Each component below stays null until its getter is first called, which creates and
	 * configures it once and returns the same instance afterwards.
	 */
	private JPanel contentPanel = null;
	private JPanel searchFieldsPanel = null;
	private IFOKCancelPanel okCancelPanel = null;
	private IFTable resultTable = null;
	private IFButton searchButton = null;
	private JScrollPane tableScroller = null;
	private IFInfoButton infoButton = null;
	private IFTextField bankNameField = null;
	private JLabel bankNameLabel = null;
	private JPanel infoPanel = null;
	private IFTextField ortField = null;
	private IFTextField plzField = null;
	private JLabel plzLabel = null;
	private JLabel trefferLabel = null;
	private IFButton clearButton = null;
	private JLabel bankNameHint = null;
	private IFTextField clearingNrField = null;
	private JLabel clearingNrHint = null;
	private JLabel clearingNrLabel = null;
	private JLabel ortHint = null;
	private JLabel ortLabel = null;
	private JLabel plzHint = null;
	private JTextArea hintArea = null;
	private IFPanel buttonPanel = null;

	/**
	 * Both constructors call initialize, so every dialog is fully built, connected and packed
	 * before the constructor returns.
	 */
	public ClearingSearchDialog() {
		super();
		initialize();
	}

	/**
	 * @param owner
	 */
	public ClearingSearchDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * Tests, ob irgend ein Suchfeld mit einem Wert belegt ist.
	 * 
	 * @return true, wenn mindestens ein Suchfeld einen Wert enthält
	 */
	private boolean hasSearchValues() {
		// A field counts as empty only when getValue returns null; afterModelSet uses this to
		// decide whether to start a search at once.
		if (this.getClearingNrField().getValue() == null
				&& this.getBankNameField().getValue() == null
				&& this.getPlzField().getValue() == null
				&& this.getOrtField().getValue() == null) {
			return false;
		} else {
			return true;
		}
	}

	public void focusGained(FocusEvent e) {
		// While any of the four search fields has focus, the search button is the default button,
		// so pressing Enter there runs SEARCH instead of OK.
		if ((e.getSource() == this.getClearingNrField())
				|| (e.getSource() == this.getBankNameField())
				|| (e.getSource() == this.getPlzField())
				|| (e.getSource() == this.getOrtField())) {
			this.getRootPane().setDefaultButton(this.getSearchButton());
		}
	}

	public void focusLost(FocusEvent e) {
		// Leaving a search field lets the OK/cancel panel choose the default button again, undoing
		// what focusGained set.
		if ((e.getSource() == this.getClearingNrField())
				|| (e.getSource() == this.getBankNameField())
				|| (e.getSource() == this.getPlzField())
				|| (e.getSource() == this.getOrtField())) {
			this.getOkCancelPanel().updateDefaultButton();
		}

	}

	/**
	 * This method initializes bankNameField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getBankNameField() {
		if (bankNameField == null) {
			bankNameField = new IFTextField();
			bankNameField.setName("BankNameField");
			bankNameField.setColumns(20);
		}
		return bankNameField;
	}

	/**
	 * This method initializes bankNameHint
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBankNameHint() {
		if (bankNameHint == null) {
			bankNameHint = new JLabel();
			bankNameHint.setName("BankNameHint");
			bankNameHint.setText(TaxBundle.getText("clearing.bank.hint")); 
		}
		return bankNameHint;
	}

	/**
	 * This method initializes bankNameLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBankNameLabel() {
		if (bankNameLabel == null) {
			bankNameLabel = new JLabel();
			bankNameLabel.setName("BankNameLabel");
			bankNameLabel.setText(TaxBundle.getText("clearing.bank.label.search")); //$NON-NLS-1$
		}
		return bankNameLabel;
	}

	/**
	 * This method initializes clearButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getClearButton() {
		if (clearButton == null) {
			clearButton = new IFButton();
			clearButton.setName("ClearButton");
			clearButton.setText(TaxBundle.getText("clearing.button.delete"));
			clearButton.setButtonType(1);
			clearButton.setIconName("delete2"); //$NON-NLS-1$
			clearButton.setIconSize(0);
			// This command string must match the "CLEAR" branch in handleCommand; initialize
			// registers the dialog as this button's action listener.
			clearButton.setActionCommand("CLEAR");
		}
		return clearButton;
	}

	/**
	 * This method initializes clearingNrField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getClearingNrField() {
		if (clearingNrField == null) {
			clearingNrField = new IFTextField();
			clearingNrField.setName("ClearingNrField");
			clearingNrField.setColumns(6);
		}
		return clearingNrField;
	}

	/**
	 * This method initializes clearingNrHint
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getClearingNrHint() {
		if (clearingNrHint == null) {
			clearingNrHint = new JLabel();
			clearingNrHint.setName("ClearingNrHint");
			clearingNrHint.setText(TaxBundle.getText("clearing.clearing.hint"));
		}
		return clearingNrHint;
	}

	/**
	 * This method initializes clearingNrLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getClearingNrLabel() {
		if (clearingNrLabel == null) {
			clearingNrLabel = new JLabel();
			clearingNrLabel.setName("ClearingNrLabel");
			clearingNrLabel.setText(TaxBundle.getText("clearing.clearing.label.search")); //$NON-NLS-1$
		}
		return clearingNrLabel;
	}

	/**
	 * This method initializes infoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton1");
			infoButton.setToolTipText(TaxBundle
					.getText("clearing.button.info.tooltip"));
			infoButton.setMargin(new Insets(2, 2, 2, 2));
			infoButton
					.setInfoText(TaxBundle
							.getText("clearing.infotext")); 
		}
		return infoButton;
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		// Three stacked rows: search fields at gridy 0, the result table at gridy 1 and the
		// OK/cancel panel at gridy 2. The components are added in the order 0, 2, 1, but gridy
		// alone sets their position. Only the table row has weights, so it takes all extra height
		// and width when the dialog is resized.
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("IFDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

			gridBagConstraints.insets = new Insets(12, 12, 8, 12);
			contentPanel.add(getSearchFieldsPanel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;

			gridBagConstraints2.insets = new Insets(12, 12, 12, 12);
			contentPanel.add(getOkCancelPanel(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;

			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.insets = new Insets(0, 12, 0, 12);
			contentPanel.add(getTableScroller(), gridBagConstraints1);
		}
		return contentPanel;
	}

	/**
	 * This method initializes searchFieldsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSearchFieldsPanel() {
		// Grid layout: column 0 holds the labels, column 1 the text fields and column 2 the hints.
		// Rows run from Ort at 0, bank name at 1 and PLZ at 2 to the clearing number at 4; row 3
		// is left empty. The info panel at row 5 spans six columns and takes the extra space.
		// Several constraint objects are built long before their component is added, so pair each
		// one by its gridx and gridy rather than by its position in the code.
		if (searchFieldsPanel == null) {
			searchFieldsPanel = new JPanel();
			searchFieldsPanel.setName("JPanel1");
			searchFieldsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 4;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;

			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 4;

			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;

			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 0, 2, 4);
			// Calling the getter here does not recurse, because the field was assigned just above
			// and the null check is already false.
			getSearchFieldsPanel().add(getBankNameLabel(),
					gridBagConstraints6);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;

			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 2;

			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(0, 0, 2, 4);
			getSearchFieldsPanel().add(getPlzLabel(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;

			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;

			// The Ort field gets weight 3 while the bank and PLZ fields get 1, so it takes the
			// larger share of extra width in its row.
			gridBagConstraints4.weightx = 3.0D;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.gridwidth = 6;

			gridBagConstraints3.fill = GridBagConstraints.BOTH;

			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.weighty = 1.0D;
			gridBagConstraints3.insets = new Insets(4, 0, 0, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;

			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;

			gridBagConstraints11.insets = new Insets(0, 8, 2, 24);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;

			gridBagConstraints12.insets = new Insets(0, 8, 2, 0);
			getSearchFieldsPanel().add(getBankNameHint(),
					gridBagConstraints12);
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			gridBagConstraints91.gridx = 2;
			gridBagConstraints91.gridy = 2;
			gridBagConstraints91.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints91.anchor = GridBagConstraints.WEST;

			gridBagConstraints91.insets = new Insets(0, 8, 2, 24);
			getSearchFieldsPanel().add(getPlzHint(), gridBagConstraints91);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 8, 0, 0);
			// These insets must be set before the add on the next line, because GridBagLayout
			// copies the constraints when the component is added; a later change would have no
			// effect.
			gridBagConstraints4.insets = new Insets(0, 4, 2, 0);
			searchFieldsPanel.add(getOrtField(), gridBagConstraints4);
			searchFieldsPanel.add(getBankNameField(), gridBagConstraints5);
			searchFieldsPanel.add(getPlzField(), gridBagConstraints2);
			searchFieldsPanel
					.add(getClearingNrField(), gridBagConstraints13);
			searchFieldsPanel
					.add(getClearingNrLabel(), gridBagConstraints7);
			searchFieldsPanel.add(getInfoPanel(), gridBagConstraints3);
			searchFieldsPanel.add(getOrtLabel(), gridBagConstraints);
			searchFieldsPanel.add(getClearingNrHint(),
					gridBagConstraints11);
			searchFieldsPanel.add(getOrtHint(), gridBagConstraints8);
		}
		return searchFieldsPanel;
	}

	/**
	 * This method initializes infoPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getInfoPanel() {
		// Row 0 holds the hint text, which fills and absorbs extra space. Row 1 holds the
		// hit-count label, then the info button anchored east, then the search and clear buttons
		// at column 2 with default constraints.
		if (infoPanel == null) {
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 2;
			gridBagConstraints22.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			infoPanel = new JPanel();
			infoPanel.setName("JPanel2");
			infoPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridy = 1;
			
			gridBagConstraints31.anchor = GridBagConstraints.EAST;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;

			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.insets = new Insets(0, 12, 0, 12);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			infoPanel.add(getInfoButton(), gridBagConstraints31);
			infoPanel.add(getTrefferLabel(), gridBagConstraints21);
			infoPanel.add(this.getHintArea(), gridBagConstraints1);
			infoPanel.add(getButtonPanel(), gridBagConstraints22);
		}
		return infoPanel;
	}

	/**
	 * This method initializes okCancelPanel
	 * 
	 * @return com.calbetra.swing.IFOKCancelPanel
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
			okCancelPanel
					.setOkText(FormsBundle
							.getText("prefs.pathokbutton.label")); 
		}
		return okCancelPanel;
	}

	/**
	 * This method initializes ortField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getOrtField() {
		if (ortField == null) {
			ortField = new IFTextField();
			ortField.setName("OrtField");
			ortField.setColumns(20);
		}
		return ortField;
	}

	/**
	 * This method initializes ortHint
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getOrtHint() {
		if (ortHint == null) {
			ortHint = new JLabel();
			ortHint.setName("OrtHint");
			ortHint.setText(TaxBundle.getText("clearing.sitz.hint"));
		}
		return ortHint;
	}

	/**
	 * This method initializes ortLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getOrtLabel() {
		if (ortLabel == null) {
			ortLabel = new JLabel();
			ortLabel.setName("OrtLabel");
			ortLabel.setText(TaxBundle.getText("clearing.sitz.label.search")); 
		}
		return ortLabel;
	}

	/**
	 * Liefert die Adresse als Kombination von PLZ und Ort.
	 */
	public String getAddress() {
		// Example: PLZ "8001" and ORT "Zürich" give "8001 Zürich"; with only one key present, that
		// value alone is returned; with neither key present, the result is null. After OK, these
		// keys hold the chosen row's values.
		String plz = getParam("PLZ"); 
		String ort = getParam("ORT"); 
		if (plz == null) {
			return ort;
		} else if (ort == null) {
			return plz;
		} else {
			return plz + " " + ort; 
		}
	}

	/**
	 * This method initializes plzField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getPlzField() {
		if (plzField == null) {
			plzField = new IFTextField();
			plzField.setName("PLZField");
			plzField.setColumns(6);
		}
		return plzField;
	}

	/**
	 * This method initializes plzHint
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPlzHint() {
		if (plzHint == null) {
			plzHint = new JLabel();
			plzHint.setName("PLZHint");
			plzHint.setText(TaxBundle.getText("clearing.plz.hint"));
		}
		return plzHint;
	}

	/**
	 * This method initializes plzLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPlzLabel() {
		if (plzLabel == null) {
			plzLabel = new JLabel();
			plzLabel.setName("PLZLabel");
			plzLabel.setText(TaxBundle.getText("clearing.plz.label.search")); //$NON-NLS-1$
		}
		return plzLabel;
	}

	/**
	 * This method initializes searchButton
	 * 
	 * @return com.calbetra.swing.IFButton
	 */
	private IFButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new IFButton();
			searchButton.setName("SearchButton");
			searchButton.setText(TaxBundle.getText("search.label"));
			searchButton.setButtonType(1);
			searchButton.setIconName("find"); //$NON-NLS-1$
			searchButton.setIconSize(0);
			searchButton.setActionCommand("SEARCH");
		}
		return searchButton;
	}

	/**
	 * This method initializes resultTable
	 * 
	 * @return com.calbetra.swing.table.IFTable
	 */
	private IFTable getResultTable() {
		if (resultTable == null) {
			resultTable = new IFTable();
			resultTable.setName("Table");
			resultTable.setVisibleRowCount(10);
			resultTable.setSelfExtending(false);

			resultTable.setBounds(0, 0, 160, 120);
		}
		return resultTable;
	}

	/**
	 * This method initializes tableScroller
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			tableScroller
					.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// The getter returns the scroller already assigned above; the table is set as the
			// viewport view, while initialize adds the column header separately.
			getTableScroller().setViewportView(getResultTable());
		}
		return tableScroller;
	}

	/**
	 * This method initializes trefferLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTrefferLabel() {
		if (trefferLabel == null) {
			trefferLabel = new JLabel();
			trefferLabel.setName("TrefferLabel");
			// This placeholder text is replaced with an empty string in initialize and later with
			// the formatted hit count after each search.
			trefferLabel.setText("Treffer"); //$NON-NLS-1$
		}
		return trefferLabel;
	}

	/**
	 * Holt einen Parameter aus dem Params-Container.
	 * 
	 * @param name
	 * @return
	 */
	public String getParam(String name) {
		// Returns null for any key not present; the cast holds because putParam stores only
		// Strings.
		return (String) params.get(name);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Steps run in a fixed order: the content pane is built first so the table exists, then
		// columns are added, then the listeners are wired, then the connection and model are set
		// up. The OK state is set last, just before pack and centring.
		this.setUseShadowModel(false);
		this.setName("ClearingSuche");
		this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		this.setSize(685, 461);
		this.setTitle(TaxBundle
						.getText("clearing.dialogtitle")); 
		this.setContentPane(getContentPanel());
		// A fresh, empty parameter table; callers fill it only after construction, through
		// putParam or setAddress.
		this.params = new Hashtable();

		// Tabelle einrichten
		IFTableColumnModel columnModel = this
				.getResultTable().getColumnModel();
		// The header panel is built on the table's own column model, so the columns added below
		// appear in it.
		TableHeaderPanel headerPanel = new TableHeaderPanel(columnModel,
				this.getResultTable());
		this.getTableScroller().setColumnHeaderView(headerPanel);
		columnModel.addColumn(new TextLabelColumn(TaxBundle.getText("clearing.clearing.label.table"), -1, 6)); 
		columnModel.addColumn(new TextLabelColumn(TaxBundle.getText("clearing.bank.label.table"), -1, 25)); 
		columnModel.addColumn(new TextLabelColumn(TaxBundle.getText("clearing.domizil.label.table"), -1, 25)); 
		columnModel.addColumn(new TextLabelColumn(TaxBundle.getText("clearing.plz.label.table"), -1, 5));
		columnModel.addColumn(new TextLabelColumn(TaxBundle.getText("clearing.sitz.label.table"), -1, 15)); 
		// The Filial-ID column is shown only while debug logging is enabled; the model still
		// carries that value at index 5 either way, and OK reads it from there.
		if (Log.isDebugEnabled()) {
			columnModel.addColumn(new TextLabelColumn(
					"Filial-ID", -1, 5)); 
		}

		// Registers the dialog for the SEARCH and CLEAR action commands set on these two buttons.
		this.getSearchButton().addActionListener(this);
		this.getClearButton().addActionListener(this);

		// Verbindung zur Datenbank herstellen
		connectToDatabase();

		// Model und Tabelle einrichten
		this.resultModel = new ClearingTableModel();
		// The model is bound only after connectToDatabase has run; it stays empty until the first
		// SEARCH.
		this.getResultTable().setModel2(resultModel);
		// Every selection change reaches selectionChanged, which turns the OK button on or off.
		this.getResultTable().getSelectionModel().addSelectionListener(this);

		// Fokus-listener an den Feldern registrieren
		this.getClearingNrField().addFocusListener(this);
		// All four fields share the same focus handlers, which swap the default button between
		// search and OK.
		this.getBankNameField().addFocusListener(this);
		this.getPlzField().addFocusListener(this);
		this.getOrtField().addFocusListener(this);

		// Treffer-Label zurücksetzen
		this.getTrefferLabel().setText(""); //$NON-NLS-1$
		// OK-Knopf je nach Fall schalten
		this.getOkCancelPanel().setCommandEnabled(
				"OK",
						this.getResultTable().getSelectedRowIndex() >= 0);
		

		// Packen und zentrieren
		this.pack();
		// Centres the dialog on its owner frame after pack has given it its final size.
		this.centerOn(this.getOwnerFrame());

	}

	/**
	 * Erzeugt eine Verbindung zur Datenbank.
	 */
	public void connectToDatabase() {
		// On failure the user sees an error, but the dialog still opens with a null connection.
		this.connection = ClearingQueries.openConnection();
		if (this.connection == null) {
			MessageBox.showError(this,
							TaxBundle.getText("clearing.database.errormessage")); 
		}
	}

	/**
	 * Schliesst die Verbindung zur Datenbank, wenn der Dialog freigegeben wird.
	 */
	public void dispose() {
		// A failing close is ignored, so disposal always completes.
		if (this.connection != null) {
			try {
				this.connection.close();
			} catch (SQLException e) {
				// Nothing more can be done when closing fails.
			}
			// Clearing the field means a second dispose call does not try to close the connection
			// again.
			this.connection = null;
		}
		super.dispose();
	}

	/**
	 * Legt den Auswahlmodus und die Gitterlinien der Tabelle fest.
	 * 
	 * @param enable
	 */
	public void setSelectionEnabled(boolean enable) {
		// true gives selection mode 2 without grid lines, false gives mode 1 with grid lines;
		// afterModelSet also sets mode 2 directly.
		if (enable) {
			this.getResultTable().setSelectionMode(2);
			getResultTable().setGridVisible(false);
		} else {
			this.getResultTable().setSelectionMode(1);
			getResultTable().setGridVisible(true);
		}
	}

	/**
	 * Setzt die übergebenen Werte in die Suchfelder und startet die Suche,
	 * wenn mindestens ein Feld belegt ist.
	 */
	public void afterModelSet() {
		// Call this only after the params have been filled. Example: setAddress("8001 Zürich")
		// followed by this call fills the PLZ field with "8001" and the Ort field with "Zürich",
		// then runs a search.
		this.getResultTable().setSelectionMode(2);
		// Makes Enter start a search straight away, before any field has gained focus.
		this.getRootPane().setDefaultButton(this.getSearchButton());
		// Suchfelder vorbelegen
		if (this.getParam("CLEARING_NR") != null) { //$NON-NLS-1$
			this.getClearingNrField().setValue(this.getParam("CLEARING_NR")); //$NON-NLS-1$
		}
		if (this.getParam("BANK_NAME") != null) { //$NON-NLS-1$
			this.getBankNameField().setValue(this.getParam("BANK_NAME")); //$NON-NLS-1$
		}
		if (this.getParam("PLZ") != null) { //$NON-NLS-1$
			this.getPlzField().setValue(this.getParam("PLZ")); //$NON-NLS-1$
		}
		if (this.getParam("ORT") != null) { //$NON-NLS-1$
			this.getOrtField().setValue(this.getParam("ORT")); //$NON-NLS-1$
		}
		// Searches only if at least one field was prefilled, so an empty dialog does not list the
		// whole table at open.
		if (hasSearchValues()) {
			this.handleCommand(this, "SEARCH", null); //$NON-NLS-1$
		}
	}

	/**
	 * Reagiert auf die Befehle der Such-, Lösch- und OK-Buttons.
	 */
	public void handleCommand(Component source, String command, Object argument) {
		// Klick auf den Suchbutton
		if ("SEARCH".equals(command)) {
			// Passes the raw field values, which may be null for empty fields, together with the
			// shared connection.
			this.resultModel.loadRows(this.connection, (String) this
					.getClearingNrField().getValue(), (String) this
					.getBankNameField().getValue(), (String) this
					.getPlzField().getValue(), (String) this.getOrtField()
					.getValue());
			// Example: 3 rows put the count 3 into the "clearing.result.string" text shown in the
			// hit label.
			int rowCount = resultModel.getRowCount();
			this
					.getTrefferLabel()
					.setText(
							MessageFormatter
									.format(
											TaxBundle
													.getText("clearing.result.string"), new String[] { String.valueOf(rowCount) })); //$NON-NLS-1$
			// With exactly one hit that row is selected automatically, so the OK button is enabled
			// without a click.
			if (this.resultModel.getRowCount() == 1) {
				this.getResultTable().ensureRowSelected();
			}
			// OK-Knopf je nach Fall schalten
			this.getOkCancelPanel().setCommandEnabled(
					"OK",
					this.getResultTable().getSelectedRowIndex() >= 0);

			// OK-Knopf bestätigt Auswahl
		} else if ("OK".equals(command)) {
			int index = this.getResultTable().getSelectedRowIndex();
			// The dialog is marked confirmed even when no row is selected; in that case it stays
			// open, because the superclass is not called.
			this.confirmed = true;
			// Model columns 0 to 5 map in order to CLEARING_NR, BANK_NAME, DOMIZIL, PLZ, ORT and
			// FILIAL_ID. putParam skips null cells, and selectionChanged has already cleared
			// params, so such keys end up absent.
			if (index >= 0) {
				this.putParam("CLEARING_NR", (String) this.resultModel.getValue(index, 0)); //$NON-NLS-1$
				this.putParam("BANK_NAME", (String) this.resultModel.getValue(index, 1)); //$NON-NLS-1$
				this.putParam("DOMIZIL", (String) this.resultModel.getValue(index, 2)); //$NON-NLS-1$
				this.putParam("PLZ", (String) this.resultModel.getValue(index, 3)); //$NON-NLS-1$
				this.putParam("ORT", (String) this.resultModel.getValue(index, 4)); //$NON-NLS-1$
				this.putParam("FILIAL_ID", (String) this.resultModel.getValue(index, 5)); //$NON-NLS-1$
				// Only with a selected row is OK passed on to the superclass.
				super.handleCommand(source, command, argument);
			}

			// Löschbutton
		} else if ("CLEAR".equals(command)) { //$NON-NLS-1$
			// Empties the four fields and the hit label; the result rows and the OK button state
			// stay as they were.
			this.getClearingNrField().setValue(null);
			this.getBankNameField().setValue(null);
			this.getPlzField().setValue(null);
			this.getOrtField().setValue(null);
			this.getTrefferLabel().setText(""); //$NON-NLS-1$

		} else {
			// Any other command, such as the cancel button's, gets the superclass handling.
			super.handleCommand(source, command, argument);
		}
	}

	/**
	 * Reagiert auf Änderungen in der Tabellenauswahl, um den OK-Button je nach Fall
	 * freizugeben.
	 */
	public void selectionChanged(IFTableSelectionEvent event) {
		// Every selection change wipes params, including the caller's prefill values; OK fills
		// them again from the selected row. OK is enabled only while a row index of 0 or more is
		// reported.
		this.params.clear();
		this.getOkCancelPanel().setCommandEnabled("OK",
				event.getRowIndex() >= 0);
	}

	/**
	 * Stellt die übergebene Adresse in ihre Bestandteile PLZ und Ort zerlegt in die
	 * Suchparameter.
	 * 
	 * @param address
	 */
	public void setAddress(String address) {

		// null ignorieren
		if (address == null) {
			// A null address leaves the params untouched.
			return;
		}
		// Splits at the first space. Example: "8001 Zürich Enge" gives PLZ "8001" and ORT "Zürich
		// Enge". A string without a space, such as "8001", stores nothing.
		int pos = address.indexOf(" "); //$NON-NLS-1$
		if (pos != -1) {
			String plz = address.substring(0, pos);
			String ort = address.substring(pos + 1, address.length());
			this.putParam("PLZ", plz); //$NON-NLS-1$
			this.putParam("ORT", ort); //$NON-NLS-1$
		}
	}

	/**
	 * Setzt einen Parameter im Parameters-Container, sofern der Wert nicht null ist.
	 * 
	 * @param param
	 * @param value
	 */
	public void putParam(String param, String value) {
		// Null values are skipped, so an existing key keeps its old value; a Hashtable would
		// otherwise throw on a null value.
		if (value != null) {
			this.params.put(param, value);
		}
	}

	/**
	 * This method initializes hintArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getHintArea() {
		if (hintArea == null) {
			hintArea = new JTextArea();
			// Read-only and disabled, with the disabled colour set to the normal text colour, so
			// the hint reads like a label yet wraps at word boundaries.
			hintArea.setEditable(false);
			hintArea.setEnabled(false);
			hintArea.setDisabledTextColor(SystemColor.textText);
			hintArea.setOpaque(false);
			hintArea.setLineWrap(true);
			hintArea.setWrapStyleWord(true);
			hintArea
					.setText(TaxBundle
							.getText("clearing.hinweis")); //$NON-NLS-1$
		}
		return hintArea;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getButtonPanel() {
		if (buttonPanel == null) {
			// One row with a 4-pixel gap; a GridLayout gives the search and clear buttons equal
			// width, in that order.
			GridLayout layout = new GridLayout();
			layout.setRows(1);
			layout.setHgap(4);
			layout.setVgap(0);
			buttonPanel = new IFPanel();
			buttonPanel.setLayout(layout);
			buttonPanel.add(getSearchButton(), null);
			buttonPanel.add(getClearButton(), null);
		}
		return buttonPanel;
	}

}
