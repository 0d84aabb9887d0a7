/*
 * Shows a debt list as two tabs, private and business debts. Each tab holds a table editor bound
 * to its own table model id, along with read-only total fields that are tied to model ids through
 * setModelId. Components are created lazily by getters that wrap their setup in try/catch and pass
 * any Throwable to handleException. initialize first adds the tabbed pane, whose getter builds
 * both panels and tables, and then adds the columns and the info listeners to those same table
 * instances. executeCommand opens a separate info dialog for each table's info command and hands
 * all other commands to the superclass.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.steuertinp2011.dialogs.IFInfoTableEditorPanel;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class Schuldenverzeichnis extends FormsMainPanel {

	private static final long serialVersionUID = -4610138791505441025L;
	/**
	 * All component fields stay null until their getters run, and the getters are the only place
	 * these fields are assigned.
	 */
	private JTabbedPane tabbedPane = null;
	private JPanel privateDebtsPanel = null;
	private JPanel businessDebtsPanel = null;
	private IFInfoTableEditorPanel businessDebtsTable = null;
	private IFInfoTableEditorPanel privateDebtsTable = null;
	private IFIntegerField totalPrivateInterestField = null;
	private IFInfoButton privateDebtsInfoButton = null;
	private IFInfoButton privateInterestInfoButton = null;
	private JLabel privateDebtsLabel = null;
	private JLabel privateInterestLabel = null;
	private JLabel businessInterestLabel = null;
	private IFIntegerField totalBusinessDebtsField = null;
	private IFInfoButton businessInterestInfoButton = null;
	private IFIntegerField totalBusinessInterestField = null;
	private IFInfoButton businessDebtsInfoButton = null;
	private JLabel businessDebtsLabel = null;
	private JLabel privateDebtsCaptionLabel = null;
	private IFInfoButton privateDebtsNoteButton = null;
	private IFIntegerField totalPrivateDebtsField = null;

	/**
	 * This is the default constructor
	 */
	public Schuldenverzeichnis() {
		super();
		initialize();
	}

	/**
	 * This method initializes totalBusinessInterestField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalBusinessInterestField() {
		if (totalBusinessInterestField == null) {
			// If the constructor throws, the field stays null and the next call retries. If a
			// later setter throws, the partly configured field is kept and returned from then on.
			try {
				totalBusinessInterestField = new IFIntegerField();
				totalBusinessInterestField
						.setName("FieldTotalGeschaeftlicheSchuldzinsen");
				// The field is disabled, not only read-only. A black disabled text colour and a
				// transparent background keep the total readable without it looking editable.
				totalBusinessInterestField.setOpaque(false);
				totalBusinessInterestField.setColumns(12);
				totalBusinessInterestField
						.setDisabledTextColor(java.awt.Color.black);
				totalBusinessInterestField.setEnabled(false);
				// The value 4 equals SwingConstants.RIGHT, so the total is right-aligned within
				// its 12 columns.
				totalBusinessInterestField.setHorizontalAlignment(4);
				// The model id ties this field to the business interest total in the form model,
				// which is the value shown here.
				totalBusinessInterestField.setModelId("F51_BSummeZinssatz");
				totalBusinessInterestField
						.setUpdateMode(3);
				totalBusinessInterestField.setEditable(false);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return totalBusinessInterestField;
	}

	/**
	 * This method initializes totalBusinessDebtsField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalBusinessDebtsField() {
		if (totalBusinessDebtsField == null) {
			try {
				totalBusinessDebtsField = new IFIntegerField();
				totalBusinessDebtsField
						.setName("FieldTotalGeschaeftsschulden");
				totalBusinessDebtsField.setColumns(12);
				totalBusinessDebtsField
						.setUpdateMode(3);
				// Unlike the business interest field, this total stays enabled and is only
				// non-editable.
				totalBusinessDebtsField.setModelId("F51_BSummeBetrag");
				totalBusinessDebtsField.setEditable(false);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return totalBusinessDebtsField;
	}

	/**
	 * This method initializes totalPrivateInterestField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalPrivateInterestField() {
		if (totalPrivateInterestField == null) {
			try {
				totalPrivateInterestField = new IFIntegerField();
				totalPrivateInterestField
						.setName("FieldTotalPrivateSchuldzinsen");
				totalPrivateInterestField.setColumns(12);
				totalPrivateInterestField
						.setUpdateMode(3);
				// The private interest total is bound the same way, with the model id
				// "F51_ASummeZinssatz".
				totalPrivateInterestField.setModelId("F51_ASummeZinssatz");
				totalPrivateInterestField.setEditable(false);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return totalPrivateInterestField;
	}

	/**
	 * This method initializes businessDebtsInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getBusinessDebtsInfoButton() {
		if (businessDebtsInfoButton == null) {
			try {
				businessDebtsInfoButton = new IFInfoButton();
				businessDebtsInfoButton.setName("FormsInfoButton1");
				businessDebtsInfoButton
						.setToolTipText("Informazioni dettagliate...");
				businessDebtsInfoButton.setTitle("Debiti aziendali della ditta individuale");
				businessDebtsInfoButton.setInfo("Viene riportato all cifra 31.2 della dichiarazione");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return businessDebtsInfoButton;
	}

	/**
	 * This method initializes businessInterestInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getBusinessInterestInfoButton() {
		if (businessInterestInfoButton == null) {
			try {
				businessInterestInfoButton = new IFInfoButton();
				businessInterestInfoButton
						.setName("HelpButtonGeschaeftlicheSchuldzinsen1");
				businessInterestInfoButton
						.setToolTipText("Informazioni dettagliate..");
				businessInterestInfoButton.setTitle("Interessi passivi della ditta individuale");
				businessInterestInfoButton.setInfo("Viene riportato alla cifra 14.4 della dicharazione.");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return businessInterestInfoButton;
	}

	/**
	 * This method initializes privateDebtsInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getPrivateDebtsInfoButton() {
		if (privateDebtsInfoButton == null) {
			try {
				privateDebtsInfoButton = new IFInfoButton();
				privateDebtsInfoButton.setName("HelpButtonPrivateSchulden");
				privateDebtsInfoButton.setTitle("Debiti privati");
				privateDebtsInfoButton.setInfo("Viene riportato alla cifra 31.1\ndella dichiarazione.");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return privateDebtsInfoButton;
	}

	/**
	 * This method initializes privateInterestInfoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getPrivateInterestInfoButton() {
		if (privateInterestInfoButton == null) {
			try {
				privateInterestInfoButton = new IFInfoButton();
				privateInterestInfoButton
						.setName("HelpButtonPrivateSchuldzinsen");
				privateInterestInfoButton.setTitle("Interessi passivi privati");
				privateInterestInfoButton.setInfo("Viene riportato alla cifra 14.3 della dichiarazione.");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return privateInterestInfoButton;
	}

	/**
	 * This method initializes privateDebtsLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPrivateDebtsLabel() {
		if (privateDebtsLabel == null) {
			try {
				privateDebtsLabel = new JLabel();
				privateDebtsLabel.setName("JLabel1");
				privateDebtsLabel.setText("Totale debiti privati");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return privateDebtsLabel;
	}

	/**
	 * This method initializes privateInterestLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getPrivateInterestLabel() {
		if (privateInterestLabel == null) {
			try {
				privateInterestLabel = new JLabel();
				privateInterestLabel.setName("JLabel2");
				privateInterestLabel.setText("Totale interessi passivi privati");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return privateInterestLabel;
	}

	/**
	 * This method initializes businessInterestLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBusinessInterestLabel() {
		if (businessInterestLabel == null) {
			try {
				businessInterestLabel = new JLabel();
				businessInterestLabel.setName("JLabel4");
				businessInterestLabel.setText("Totale interessi passivi aziendali");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return businessInterestLabel;
	}

	/**
	 * This method initializes businessDebtsLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getBusinessDebtsLabel() {
		if (businessDebtsLabel == null) {
			try {
				businessDebtsLabel = new JLabel();
				businessDebtsLabel.setName("JLabel41");
				businessDebtsLabel.setText("Totale debiti aziendali");
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return businessDebtsLabel;
	}

	/**
	 * This method initializes tabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			try {
				tabbedPane = new JTabbedPane();
				tabbedPane.setName("JTabbedPane1");
				// The private debts tab is inserted at index 0 and the business debts tab at index
				// 1. Building either panel also creates its table and total fields.
				tabbedPane.insertTab("Debiti privati", null, getPrivateDebtsPanel(),
						null, 0);
				tabbedPane.insertTab("Debiti aziendali", null,
						getBusinessDebtsPanel(), null, 1);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return tabbedPane;
	}

	/**
	 * This method initializes privateDebtsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPrivateDebtsPanel() {
		if (privateDebtsPanel == null) {
			try {
				// The caption label is created here directly, not through a getter, so it only
				// exists once this panel has been built.
				privateDebtsCaptionLabel = new JLabel();
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				privateDebtsPanel = new JPanel();
				privateDebtsPanel.setName("Page1");
				privateDebtsPanel.setLayout(new GridBagLayout());
				// The table occupies row 0 across four grid columns and takes all the extra space.
				// The totals sit in rows 1 and 2 beneath it.
				GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
				gridBagConstraints30.gridx = 0;
				gridBagConstraints30.gridy = 0;
				gridBagConstraints30.gridwidth = 4;
				gridBagConstraints30.fill = GridBagConstraints.BOTH;
				gridBagConstraints30.weightx = 1.0D;
				gridBagConstraints30.weighty = 1.0D;
				gridBagConstraints30.insets = new java.awt.Insets(4, 4, 4, 4);
				// Calling getPrivateDebtsPanel() again here is safe because privateDebtsPanel was
				// assigned above, so the nested call returns the same panel.
				getPrivateDebtsPanel().add(getPrivateDebtsTable(),
						gridBagConstraints30);
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.gridy = 0;
				gridBagConstraints3.anchor = GridBagConstraints.WEST;
				gridBagConstraints3.insets = new java.awt.Insets(8, 8, 4, 4);
				GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
				gridBagConstraints14.gridx = 0;
				gridBagConstraints14.gridy = 2;
				gridBagConstraints14.gridwidth = 2;
				gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints14.anchor = GridBagConstraints.WEST;
				gridBagConstraints14.insets = new java.awt.Insets(0, 8, 4, 4);
				GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
				gridBagConstraints15.gridx = 3;
				gridBagConstraints15.gridy = 2;
				gridBagConstraints15.anchor = GridBagConstraints.EAST;
				gridBagConstraints15.weightx = 1.0D;
				// Total fields in both rows use a 39-pixel right inset and anchor EAST in grid
				// column 3, so their right edges line up under the table.
				gridBagConstraints15.insets = new java.awt.Insets(0, 0, 4, 39);
				GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
				gridBagConstraints11.gridx = 1;
				gridBagConstraints11.gridy = 0;
				gridBagConstraints11.insets = new java.awt.Insets(8, 4, 4, 0);
				GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
				gridBagConstraints16.gridx = 2;
				gridBagConstraints16.gridy = 2;
				gridBagConstraints16.insets = new java.awt.Insets(0, 4, 4, 0);
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.insets = new java.awt.Insets(4, 8, 4, 4);
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				privateDebtsCaptionLabel.setText("Totale debiti privati");
				gridBagConstraints1.gridx = 2;
				gridBagConstraints1.gridy = 1;
				gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 0);
				gridBagConstraints2.gridx = 3;
				gridBagConstraints2.gridy = 1;
				gridBagConstraints2.weightx = 1.0D;
				gridBagConstraints2.fill = GridBagConstraints.NONE;
				gridBagConstraints2.anchor = GridBagConstraints.EAST;
				gridBagConstraints2.insets = new java.awt.Insets(8, 4, 4, 39);
				// Row 2 holds the interest label across columns 0 and 1, the info button in column
				// 2 and the interest total in column 3. Row 1 holds the caption, note button and
				// debts total in the same pattern.
				privateDebtsPanel.add(getPrivateInterestLabel(),
						gridBagConstraints14);
				privateDebtsPanel.add(getTotalPrivateInterestField(),
						gridBagConstraints15);
				privateDebtsPanel.add(getPrivateInterestInfoButton(),
						gridBagConstraints16);
				privateDebtsPanel
						.add(privateDebtsCaptionLabel, gridBagConstraints);
				privateDebtsPanel
				.add(getPrivateDebtsNoteButton(), gridBagConstraints1);
				privateDebtsPanel.add(getTotalPrivateDebtsField(),
						gridBagConstraints2);
			} catch (Throwable e) {
				// If any step above throws, the remaining components are not added, and because
				// the field is already set, later calls return the partly built panel without
				// retrying.
				handleException(e);
			}
		}
		return privateDebtsPanel;
	}

	/**
	 * This method initializes businessDebtsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getBusinessDebtsPanel() {
		if (businessDebtsPanel == null) {
			try {
				GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
				businessDebtsPanel = new JPanel();
				businessDebtsPanel.setName("Page2");
				businessDebtsPanel.setLayout(new GridBagLayout());
				// In this tab the interest label spans columns 0 and 1 of row 2, while the debts
				// label in row 1 starts at column 1.
				GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
				gridBagConstraints18.gridx = 0;
				gridBagConstraints18.gridy = 2;
				gridBagConstraints18.gridwidth = 2;
				gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints18.anchor = GridBagConstraints.WEST;
				gridBagConstraints18.insets = new java.awt.Insets(0, 8, 4, 4);
				getBusinessDebtsPanel().add(getBusinessInterestLabel(),
						gridBagConstraints18);
				GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
				gridBagConstraints19.gridx = 3;
				gridBagConstraints19.gridy = 1;
				gridBagConstraints19.anchor = GridBagConstraints.EAST;
				gridBagConstraints19.weightx = 1.0D;
				gridBagConstraints19.insets = new java.awt.Insets(8, 4, 4, 39);
				GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
				gridBagConstraints20.gridx = 3;
				gridBagConstraints20.gridy = 2;
				gridBagConstraints20.anchor = GridBagConstraints.EAST;
				gridBagConstraints20.weightx = 1.0D;
				gridBagConstraints20.insets = new java.awt.Insets(0, 0, 4, 39);
				GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
				gridBagConstraints24.gridx = 2;
				gridBagConstraints24.gridy = 2;
				gridBagConstraints24.insets = new java.awt.Insets(0, 4, 4, 0);
				getBusinessDebtsPanel().add(getBusinessInterestInfoButton(),
						gridBagConstraints24);
				// The business table starts at grid column 1 and spans three columns, unlike the
				// private table, which starts at column 0 and spans four.
				GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
				gridBagConstraints26.gridx = 1;
				gridBagConstraints26.gridy = 0;
				gridBagConstraints26.gridwidth = 3;
				gridBagConstraints26.fill = GridBagConstraints.BOTH;
				gridBagConstraints26.weightx = 1.0D;
				gridBagConstraints26.weighty = 1.0D;
				gridBagConstraints26.insets = new java.awt.Insets(4, 4, 4, 4);
				getBusinessDebtsPanel().add(getBusinessDebtsTable(),
						gridBagConstraints26);
				gridBagConstraints21.gridx = 1;
				gridBagConstraints21.gridy = 1;
				gridBagConstraints21.anchor = GridBagConstraints.WEST;
				gridBagConstraints21.insets = new java.awt.Insets(4, 8, 4, 4);
				getBusinessDebtsPanel().add(getBusinessDebtsLabel(),
						gridBagConstraints21);
				gridBagConstraints22.gridx = 2;
				gridBagConstraints22.gridy = 1;
				gridBagConstraints22.insets = new java.awt.Insets(4, 4, 4, 0);
				// The business debts total goes into row 1 and the interest total into row 2, both
				// in column 3 with the same right inset as the private tab.
				businessDebtsPanel.add(getTotalBusinessDebtsField(),
						gridBagConstraints19);
				businessDebtsPanel.add(getTotalBusinessInterestField(),
						gridBagConstraints20);
				// gridBagConstraints22 was filled in above, and it places the info button in row
				// 1, column 2, between the debts label and its total.
				getBusinessDebtsPanel()
						.add(getBusinessDebtsInfoButton(), gridBagConstraints22);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return businessDebtsPanel;
	}

	/**
	 * This method initializes businessDebtsTable
	 * 
	 * @return com.calbetra.steuertinp2011.dialogs.IFInfoTableEditorPanel
	 */
	private IFInfoTableEditorPanel getBusinessDebtsTable() {
		if (businessDebtsTable == null) {
			try {
				businessDebtsTable = new IFInfoTableEditorPanel();
				businessDebtsTable.setName("TableGeschaeftsschulden");
				businessDebtsTable.setTitle("B. Debiti e interessi passivi aziendali della ditta individuale");
				// The business table is bound to model id "F51TAB2", which is the same id its note
				// button column uses in initialize.
				businessDebtsTable.setTableModelId("F51TAB2");
				businessDebtsTable
						.setTableUpdateMode(3);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return businessDebtsTable;
	}

	/**
	 * This method initializes privateDebtsTable
	 * 
	 * @return com.calbetra.steuertinp2011.dialogs.IFInfoTableEditorPanel
	 */
	private IFInfoTableEditorPanel getPrivateDebtsTable() {
		if (privateDebtsTable == null) {
			try {
				privateDebtsTable = new IFInfoTableEditorPanel();
				privateDebtsTable.setName("TablePrivateSchulden");
				privateDebtsTable.setTitle("A. Debiti e interessi passivi privati");
				privateDebtsTable.setTableModelId("F51TAB1");

				privateDebtsTable
						.setTableUpdateMode(3);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return privateDebtsTable;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setName("Schuldenverzeichnis");
		this.setFormTitle("elenco_debiti");
		this.setSize(645, 390);
		this.setDialogTitle("Elenco debiti");
		// Adding the tabbed pane first builds both panels and tables, so the getter calls below
		// return the instances already placed in the tabs.
		this.add(getTabbedPane(), java.awt.BorderLayout.CENTER);

		// initialize the private Schulden table
		getPrivateDebtsTable().setInfoActionCommand("INFO");
		getPrivateDebtsTable().addInfoActionListener(this);

		IFTableColumn col1 = new TextColumn("Generalità e \nindirizzo del creditore",
				"F51_AAdresse", 24);
		// The creditor column is marked mandatory, as is the amount column below. The guarantee
		// and interest columns are not.
		col1.setMandatory(true);
		getPrivateDebtsTable().addColumn(col1);

		IFTableColumn col2 = new TextColumn("Garanzie", "F51_AGarantie", 15);
		getPrivateDebtsTable().addColumn(col2);

		FloatColumn col3 = new FloatColumn("Importo del debito\nal 31.12.2011\n(risp. nell'anno contabile)",
				"F51_ABetrag", 12);
		// Amounts may not go below 0.0, and with a minimum of 0 fraction digits a whole number is
		// accepted without a decimal part.
		col3.setMinValue(0.0d);
		col3.setMinFractions(0);
		col3.setMandatory(true);
		getPrivateDebtsTable().addColumn(col3);

		IFTableColumn col4 = new NumberColumn("Interessi\npassivi 2011\n(risp. nell'anno contabile)",
				"F51_AZinssatz", 12);
		getPrivateDebtsTable().addColumn(col4);

		// The note column takes the same table model id as the private table itself.
		NoteButtonColumn noteButtonCol = new NoteButtonColumn("", "F51TAB1");
		getPrivateDebtsTable().addColumn(noteButtonCol);

		// initialize business debts table
		getBusinessDebtsTable().setInfoActionCommand("INFO_AZIENDA");
		getBusinessDebtsTable().addInfoActionListener(this);

		IFTableColumn col5 = new TextColumn("Generalità e \nindirizzo del creditore",
				"F51_BAdresse", 24);
		col5.setMandatory(true);
		getBusinessDebtsTable().addColumn(col5);

		IFTableColumn col6 = new TextColumn("Garanzie", "F51_BGarantie", 15);
		getBusinessDebtsTable().addColumn(col6);

		FloatColumn col7 = new FloatColumn("Importo del debito\nal 31.12.2011\n(risp. nell'anno contabile)",
				"F51_BBetrag", 12);
		col7.setMinValue(0.0d);
		col7.setMinFractions(0);
		col7.setMandatory(true);
		getBusinessDebtsTable().addColumn(col7);

		IFTableColumn col8 = new NumberColumn("Interessi\npassivi 2011\n(risp. nell'anno contabile)",
				"F51_BZinssatz", 12);
		getBusinessDebtsTable().addColumn(col8);

		// This note column is bound to "F51TAB2", matching the business table's model id.
		NoteButtonColumn noteButtonCol2 = new NoteButtonColumn("", "F51TAB2");
		getBusinessDebtsTable().addColumn(noteButtonCol2);

	}

	@Override
	public void executeCommand(Component component, String actionCommand, Object param) {
		// Each info command opens a new dialog owned by the parent frame. Commands not matched
		// here go to the superclass.
		if (actionCommand.equals("INFO")) {
			EigeneSchuldenTabInfo infoDialog;
			infoDialog = new EigeneSchuldenTabInfo(getParentFrame());
			infoDialog.setVisible(true);
		} else if (actionCommand.equals("INFO_AZIENDA")) {
			BetriebsSchuldenTabInfo infoDialog;
			infoDialog = new BetriebsSchuldenTabInfo(getParentFrame());
			infoDialog.setVisible(true);
		} else {
			super.executeCommand(component, actionCommand, param);
		}
	}
	/**
	 * This method initializes privateDebtsNoteButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getPrivateDebtsNoteButton() {
		// This getter has no try/catch of its own. A throw here reaches getPrivateDebtsPanel's
		// handler and stops the rest of that panel's setup.
		if (privateDebtsNoteButton == null) {
			privateDebtsNoteButton = new IFInfoButton();
			privateDebtsNoteButton.setTitle("Debiti privati");
			privateDebtsNoteButton.setInfo("Viene riportato alla cifra 31.1 della dichiarazione");
		}
		return privateDebtsNoteButton;
	}
	/**
	 * This method initializes totalPrivateDebtsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalPrivateDebtsField() {
		if (totalPrivateDebtsField == null) {
			// Like the other totals, this field is bound by model id and is non-editable. It also
			// has no try/catch, so failures go to the calling panel getter.
			totalPrivateDebtsField = new IFIntegerField();
			totalPrivateDebtsField.setColumns(12);
			totalPrivateDebtsField.setModelId("F51_ASummeBetrag");
			totalPrivateDebtsField
					.setUpdateMode(3);
			totalPrivateDebtsField.setEditable(false);

		}
		return totalPrivateDebtsField;
	}

}
