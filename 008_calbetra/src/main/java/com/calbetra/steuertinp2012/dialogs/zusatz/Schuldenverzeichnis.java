/*
 * Builds a Swing form listing debts on two tabs, one for private debts and one for the business
 * debts of a sole proprietorship. Each tab holds an editable table whose columns are bound to
 * model keys, plus read-only total fields for debt amounts and interest, each bound to its own
 * key, and info buttons with explanatory text. Components are created lazily by getters that cache
 * them in fields. initialize, run from the constructor, builds the tabs, which pulls in every page
 * and component, and then adds the table columns and the info listeners. executeCommand turns the
 * tables' info commands into dialogs, and errors while building are logged through logError rather
 * than thrown.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.steuertinp2012.dialogs.IFInfoTableEditorPanel;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class Schuldenverzeichnis extends FormsMainPanel {
	private static final long serialVersionUID = -4610138791505441025L;
	/**
	 * Holds the two pages in fixed order: private debts at tab index 0 and business debts at index
	 * 1.
	 */
	private JTabbedPane tabs = null;
	private JPanel privatePage = null;
	private JPanel businessPage = null;
	/**
	 * Both tables are created empty by their getters; their columns are only added in initialize,
	 * so calling a getter alone yields a table with no columns.
	 */
	private IFInfoTableEditorPanel businessDebtsTable = null;
	private IFInfoTableEditorPanel privateDebtsTable = null;

	private IFIntegerField totalPrivateInterestField = null;
	private IFInfoButton privateDebtsHelpButton = null;
	private IFInfoButton privateInterestHelpButton = null;
	private JLabel privateDebtsLabel1 = null;
	private JLabel privateInterestLabel2 = null;
	private JLabel businessInterestLabel4 = null;
	private IFIntegerField totalBusinessDebtsField = null;
	private IFInfoButton businessInterestHelpButton = null;
	private IFIntegerField totalBusinessInterestField = null;
	private IFInfoButton businessDebtsHelpButton = null;
	private JLabel businessDebtsLabel41 = null;
	/**
	 * Not a separate label: getPrivatePage assigns it the same JLabel instance that
	 * getPrivateDebtsLabel returns, so both fields refer to one component.
	 */
	private JLabel totalPrivateDebtsLabel = null;
	/**
	 * Also an alias: getPrivateDebtsButton stores the same instance as privateDebtsHelpButton, so
	 * a change made through either field affects both.
	 */
	private IFInfoButton privateDebtsButton = null;
	private IFIntegerField totalPrivateDebtsField = null;

	/**
	 * This is the default constructor
	 */
	public Schuldenverzeichnis() {
		super();
		// Every lazy getter is reached from here through getTabs, so the whole component tree
		// exists once construction finishes.
		initialize();
	}

	/**
	 * This method initializes totalBusinessInterestField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalBusinessInterestField() {
		// Each getter follows this pattern: create and configure on the first call, then return
		// the cached field. If a setter throws, the error is logged and the partly configured
		// field is returned, or null if the constructor itself failed.
		if (totalBusinessInterestField == null) {
			try {
				totalBusinessInterestField = new IFIntegerField();
				totalBusinessInterestField.setName("FieldTotalGeschaeftlicheSchuldzinsen");
				totalBusinessInterestField.setOpaque(false);
				totalBusinessInterestField.setColumns(12);
				// Unlike the other totals, this field is also disabled. The black disabled text
				// colour keeps its value readable instead of greyed out, and setOpaque(false) lets
				// the page background show through.
				totalBusinessInterestField.setDisabledTextColor(Color.black);
				totalBusinessInterestField.setEnabled(false);
				totalBusinessInterestField.setHorizontalAlignment(SwingConstants.RIGHT);
				// All four total fields use update mode 3 and are non-editable, so the user cannot
				// type into them. Private keys use the prefix F51_A and business keys use F51_B.
				totalBusinessInterestField.setModelId("F51_BSummeZinssatz");
				totalBusinessInterestField.setUpdateMode(3);
				totalBusinessInterestField.setEditable(false);
			} catch (Throwable e) {
				logError(e);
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
				totalBusinessDebtsField.setName("FieldTotalGeschaeftsschulden");
				totalBusinessDebtsField.setColumns(12);
				totalBusinessDebtsField.setUpdateMode(3);
				totalBusinessDebtsField.setModelId("F51_BSummeBetrag");
				totalBusinessDebtsField.setEditable(false);
			} catch (Throwable e) {
				logError(e);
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
				totalPrivateInterestField.setName("FieldTotalPrivateSchuldzinsen");
				totalPrivateInterestField.setColumns(12);
				totalPrivateInterestField.setUpdateMode(3);
				totalPrivateInterestField.setModelId("F51_ASummeZinssatz");
				// This is the private counterpart of the business interest total, but it stays
				// enabled and opaque and is only set non-editable.
				totalPrivateInterestField.setEditable(false);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return totalPrivateInterestField;
	}

	/**
	 * This method initializes businessDebtsHelpButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getBusinessDebtsHelpButton() {
		if (businessDebtsHelpButton == null) {
			try {
				businessDebtsHelpButton = new IFInfoButton();
				businessDebtsHelpButton.setName("FormsInfoButton1");
				businessDebtsHelpButton.setToolTipText("Informazioni dettagliate...");
				businessDebtsHelpButton.setTitle("Debiti aziendali della ditta individuale");
				// The info text, which the button shows under its title, says which item of the
				// declaration the business debt total is carried to.
				businessDebtsHelpButton.setInfo("Viene riportato all cifra 31.2 della dichiarazione");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return businessDebtsHelpButton;
	}

	/**
	 * This method initializes businessInterestHelpButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getBusinessInterestHelpButton() {
		if (businessInterestHelpButton == null) {
			try {
				businessInterestHelpButton = new IFInfoButton();
				businessInterestHelpButton.setName("HelpButtonGeschaeftlicheSchuldzinsen1");
				businessInterestHelpButton.setToolTipText("Informazioni dettagliate..");
				businessInterestHelpButton.setTitle("Interessi passivi della ditta individuale");
				businessInterestHelpButton.setInfo("Viene riportato alla cifra 14.4 della dicharazione.");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return businessInterestHelpButton;
	}

	/**
	 * This method initializes privateDebtsHelpButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getPrivateDebtsHelpButton() {
		if (privateDebtsHelpButton == null) {
			try {
				privateDebtsHelpButton = new IFInfoButton();
				privateDebtsHelpButton.setName("HelpButtonPrivateSchulden");
				// No tooltip is set here, unlike on the two business help buttons.
				privateDebtsHelpButton.setTitle("Debiti privati");
				// This text contains a line break, but getPrivateDebtsButton later overwrites the
				// title and info on this same instance with a single-line text, and that later
				// text is the one that remains.
				privateDebtsHelpButton.setInfo("Viene riportato alla cifra 31.1\ndella dichiarazione.");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return privateDebtsHelpButton;
	}

	/**
	 * This method initializes privateInterestHelpButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getPrivateInterestHelpButton() {
		if (privateInterestHelpButton == null) {
			try {
				privateInterestHelpButton = new IFInfoButton();
				privateInterestHelpButton.setName("HelpButtonPrivateSchuldzinsen");
				privateInterestHelpButton.setTitle("Interessi passivi privati");
				privateInterestHelpButton.setInfo("Viene riportato alla cifra 14.3 della dichiarazione.");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return privateInterestHelpButton;
	}

	/**
	 * This method initializes privateDebtsLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPrivateDebtsLabel() {
		if (privateDebtsLabel1 == null) {
			try {
				// This label is also used as totalPrivateDebtsLabel in getPrivatePage, which sets
				// the same text on it again.
				privateDebtsLabel1 = new JLabel();
				privateDebtsLabel1.setName("JLabel1");
				privateDebtsLabel1.setText("Totale debiti privati");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return privateDebtsLabel1;
	}

	/**
	 * This method initializes privateInterestLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPrivateInterestLabel() {
		if (privateInterestLabel2 == null) {
			try {
				privateInterestLabel2 = new JLabel();
				privateInterestLabel2.setName("JLabel2");
				privateInterestLabel2.setText("Totale interessi passivi privati");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return privateInterestLabel2;
	}

	/**
	 * This method initializes businessInterestLabel4	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getBusinessInterestLabel() {
		if (businessInterestLabel4 == null) {
			try {
				businessInterestLabel4 = new JLabel();
				businessInterestLabel4.setName("JLabel4");
				businessInterestLabel4.setText("Totale interessi passivi aziendali");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return businessInterestLabel4;
	}

	/**
	 * This method initializes businessDebtsLabel41	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getBusinessDebtsLabel() {
		if (businessDebtsLabel41 == null) {
			try {
				businessDebtsLabel41 = new JLabel();
				businessDebtsLabel41.setName("JLabel41");
				businessDebtsLabel41.setText("Totale debiti aziendali");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return businessDebtsLabel41;
	}

	/**
	 * This method initializes tabs	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getTabs() {
		if (tabs == null) {
			try {
				// Inserting the pages calls getPrivatePage and getBusinessPage, which in turn
				// create every table, field, label and button.
				tabs = new JTabbedPane();
				tabs.setName("JTabbedPane1");
				// The explicit indices must be inserted in ascending order. Inserting index 1
				// before tab 0 exists makes JTabbedPane throw IndexOutOfBoundsException, which
				// would be caught and logged below.
				tabs.insertTab("Debiti privati", null, getPrivatePage(), null, 0);
				tabs.insertTab("Debiti aziendali", null, getBusinessPage(), null, 1);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return tabs;
	}

	/**
	 * This method initializes privatePage	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPrivatePage() {
		if (privatePage == null) {
			try {
				 totalPrivateDebtsLabel = getPrivateDebtsLabel();
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				// The field must be assigned before the getPrivatePage() calls below. Those calls
				// then see a non-null field and return it, whereas calling them earlier would
				// recurse without end.
				privatePage = new JPanel();
				privatePage.setName("Page1");
				privatePage.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				// The table sits in row 0 and spans four columns with both weights at 1.0 and fill
				// BOTH, so it takes all the spare space while the totals rows keep their preferred
				// height.
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.gridy = 0;
				gridBagConstraints3.gridwidth = 4;
				gridBagConstraints3.fill = GridBagConstraints.BOTH;
				gridBagConstraints3.weightx = 1.0D;
				gridBagConstraints3.weighty = 1.0D;
				gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
				getPrivatePage().add(getPrivateDebtsTable(), gridBagConstraints3);
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 0;
				gridBagConstraints4.gridy = 0;
				gridBagConstraints4.anchor = GridBagConstraints.WEST;
				gridBagConstraints4.insets = new Insets(8, 8, 4, 4);
				// This label is added again further down with gridBagConstraints. Container.add
				// removes a component from its old position first, so the label ends up at column
				// 0 of row 1, not at row 0.
				getPrivatePage().add(getPrivateDebtsLabel(), gridBagConstraints4);
				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.gridy = 2;
				gridBagConstraints5.gridwidth = 2;
				gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints5.anchor = GridBagConstraints.WEST;
				gridBagConstraints5.insets = new Insets(0, 8, 4, 4);
				GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				gridBagConstraints6.gridx = 3;
				gridBagConstraints6.gridy = 2;
				gridBagConstraints6.anchor = GridBagConstraints.EAST;
				gridBagConstraints6.weightx = 1.0D;
				// A right inset of 39 is used for every total field on both pages, which keeps the
				// fields aligned at the same distance from the right edge.
				gridBagConstraints6.insets = new Insets(0, 0, 4, 39);
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 1;
				gridBagConstraints7.gridy = 0;
				gridBagConstraints7.insets = new Insets(8, 4, 4, 0);
				// Like the label, this button is added again through getPrivateDebtsButton below,
				// so its final cell is column 2 of row 1, not column 1 of row 0.
				getPrivatePage().add(getPrivateDebtsHelpButton(), gridBagConstraints7);
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				gridBagConstraints8.gridx = 2;
				gridBagConstraints8.gridy = 2;
				gridBagConstraints8.insets = new Insets(0, 4, 4, 0);
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.gridwidth = 2;
				gridBagConstraints.insets = new Insets(4, 8, 4, 4);
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				// This is the same text getPrivateDebtsLabel already set, since both fields name
				// one label.
				totalPrivateDebtsLabel.setText("Totale debiti privati");
				gridBagConstraints1.gridx = 2;
				gridBagConstraints1.gridy = 1;
				gridBagConstraints1.insets = new Insets(4, 4, 4, 0);
				gridBagConstraints2.gridx = 3;
				gridBagConstraints2.gridy = 1;
				// A weight of 1.0 with fill NONE and anchor EAST gives column 3 the spare width
				// but keeps the field at its preferred 12-column size, pushed to the right.
				gridBagConstraints2.weightx = 1.0D;
				gridBagConstraints2.fill = GridBagConstraints.NONE;
				gridBagConstraints2.anchor = GridBagConstraints.EAST;
				gridBagConstraints2.insets = new Insets(8, 4, 4, 39);
				// The final layout is row 1 with the debt label, info button and debt total, and
				// row 2 with the interest label spanning columns 0 and 1, the interest info button
				// and the interest total.
				privatePage.add(getPrivateInterestLabel(), gridBagConstraints5);
				privatePage.add(getTotalPrivateInterestField(), gridBagConstraints6);
				privatePage.add(getPrivateInterestHelpButton(), gridBagConstraints8);
				privatePage.add(totalPrivateDebtsLabel, gridBagConstraints);
				privatePage.add(getPrivateDebtsButton(), gridBagConstraints1);
				privatePage.add(getTotalPrivateDebtsField(), gridBagConstraints2);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return privatePage;
	}

	/**
	 * This method initializes businessPage	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBusinessPage() {
		if (businessPage == null) {
			try {
				// As on the private page, the field is assigned before the getBusinessPage() calls
				// below, so those calls return it instead of recursing.
				businessPage = new JPanel();
				businessPage.setName("Page2");
				businessPage.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.gridy = 2;
				gridBagConstraints1.gridwidth = 2;
				gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints1.anchor = GridBagConstraints.WEST;
				gridBagConstraints1.insets = new Insets(0, 8, 4, 4);
				getBusinessPage().add(getBusinessInterestLabel(), gridBagConstraints1);
				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 3;
				gridBagConstraints5.gridy = 1;
				gridBagConstraints5.anchor = GridBagConstraints.EAST;
				gridBagConstraints5.weightx = 1.0D;
				gridBagConstraints5.insets = new Insets(8, 4, 4, 39);
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 3;
				gridBagConstraints4.gridy = 2;
				gridBagConstraints4.anchor = GridBagConstraints.EAST;
				gridBagConstraints4.weightx = 1.0D;
				gridBagConstraints4.insets = new Insets(0, 0, 4, 39);
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 2;
				gridBagConstraints3.gridy = 2;
				gridBagConstraints3.insets = new Insets(0, 4, 4, 0);
				getBusinessPage().add(getBusinessInterestHelpButton(), gridBagConstraints3);
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				// The business table starts at column 1 and spans three columns, and the debt
				// label sits at column 1 of row 1, while the interest label starts at column 0 of
				// row 2.
				gridBagConstraints2.gridx = 1;
				gridBagConstraints2.gridy = 0;
				gridBagConstraints2.gridwidth = 3;
				gridBagConstraints2.fill = GridBagConstraints.BOTH;
				gridBagConstraints2.weightx = 1.0D;
				gridBagConstraints2.weighty = 1.0D;
				gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
				getBusinessPage().add(getBusinessDebtsTable(), gridBagConstraints2);
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.insets = new Insets(4, 8, 4, 4);
				getBusinessPage().add(getBusinessDebtsLabel(), gridBagConstraints);
				GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				gridBagConstraints6.gridx = 2;
				gridBagConstraints6.gridy = 1;
				gridBagConstraints6.insets = new Insets(4, 4, 4, 0);
				// gridBagConstraints5 places the debt total in row 1 and gridBagConstraints4
				// places the interest total in row 2, both in column 3 anchored east.
				businessPage.add(getTotalBusinessDebtsField(), gridBagConstraints5);
				businessPage.add(getTotalBusinessInterestField(), gridBagConstraints4);
				getBusinessPage().add(getBusinessDebtsHelpButton(), gridBagConstraints6);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return businessPage;
	}

	/**
	 * This method initializes businessDebtsTable	
	 * 	
	 * @return com.calbetra.steuertinp2012.dialogs.IFInfoTableEditorPanel	
	 */
	private IFInfoTableEditorPanel getBusinessDebtsTable() {
		if (businessDebtsTable == null) {
			try {
				businessDebtsTable = new IFInfoTableEditorPanel();
				businessDebtsTable.setName("TableGeschaeftsschulden");
				businessDebtsTable.setTitle("B. Debiti e interessi passivi aziendali della ditta individuale");
				// F51TAB2 is passed again to the note button column in initialize, and all column
				// keys of this table start with F51_B.
				businessDebtsTable.setModelId3("F51TAB2");
				businessDebtsTable.setUpdateMode3(3);
			} catch (Throwable e) {
				logError(e);
			}
		}
		return businessDebtsTable;
	}

	/**
	 * This method initializes privateDebtsTable	
	 * 	
	 * @return com.calbetra.steuertinp2012.dialogs.IFInfoTableEditorPanel	
	 */
	private IFInfoTableEditorPanel getPrivateDebtsTable() {
		if (privateDebtsTable == null) {
			try {
				privateDebtsTable = new IFInfoTableEditorPanel();
				privateDebtsTable.setName("TablePrivateSchulden");
				privateDebtsTable.setTitle("A. Debiti e interessi passivi privati");
				// F51TAB1 is likewise reused by the private note button column, and this table's
				// column keys start with F51_A.
				privateDebtsTable.setModelId3("F51TAB1");
				privateDebtsTable.setUpdateMode3(3);
			} catch (Throwable e) {
				logError(e);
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
		this.setTitle("Elenco debiti");
		// getTabs builds the full tree first, so the table getters called below return the cached
		// tables that are already placed on the pages.
		this.add(getTabs(), BorderLayout.CENTER);
		// The command string must match the "INFO" branch in executeCommand; this panel is
		// registered as the info listener.
		getPrivateDebtsTable().setInfoActionCommand("INFO");
		getPrivateDebtsTable().addInfoActionListener(this);
		// The column order fixes the table layout: creditor, guarantees, debt amount, interest and
		// a note button. A \n in a header splits it over several lines, and the creditor column is
		// mandatory.
		IFTableColumn column1 = new TextColumn("Generalità e \nindirizzo del creditore", "F51_AAdresse", 24);
		column1.setMandatory(true);
		getPrivateDebtsTable().addColumn(column1);
		getPrivateDebtsTable().addColumn(new TextColumn("Garanzie", "F51_AGarantie", 15));
		FloatColumn fc = new FloatColumn("Importo del debito\nal 31.12.2012\n(risp. nell\'anno contabile)", "F51_ABetrag", 12);
		// The debt amount is mandatory and has a minimum value of 0.0 and a minimum of 0 fraction
		// digits.
		fc.setMinValue(0.0);
		fc.setMinFractions(0);
		fc.setMandatory(true);
		getPrivateDebtsTable().addColumn(fc);
		// Interest uses a NumberColumn rather than a FloatColumn, and no minimum value or
		// mandatory flag is set on it.
		getPrivateDebtsTable().addColumn(new NumberColumn("Interessi\npassivi 2012\n(risp. nell\'anno contabile)", "F51_AZinssatz", 12));
		// The note button column has an empty header and is bound to the same id as its table.
		getPrivateDebtsTable().addColumn(new NoteButtonColumn("", "F51TAB1"));
		
		
		// A separate command lets executeCommand tell the business table's info request apart from
		// the private one.
		getBusinessDebtsTable().setInfoActionCommand("INFO_AZIENDA");
		getBusinessDebtsTable().addInfoActionListener(this);
		// These columns mirror the private set exactly, with the F51_A keys replaced by F51_B.
		IFTableColumn column2 = new TextColumn("Generalità e \nindirizzo del creditore", "F51_BAdresse", 24);
		column2.setMandatory(true);
		getBusinessDebtsTable().addColumn(column2);
		getBusinessDebtsTable().addColumn(new TextColumn("Garanzie", "F51_BGarantie", 15));
		FloatColumn fc2 = new FloatColumn("Importo del debito\nal 31.12.2012\n(risp. nell\'anno contabile)", "F51_BBetrag", 12);
		fc2.setMinValue(0.0);
		fc2.setMinFractions(0);
		fc2.setMandatory(true);
		getBusinessDebtsTable().addColumn(fc2);
		getBusinessDebtsTable().addColumn(new NumberColumn("Interessi\npassivi 2012\n(risp. nell\'anno contabile)", "F51_BZinssatz", 12));
		getBusinessDebtsTable().addColumn(new NoteButtonColumn("", "F51TAB2"));

	}
	
	
	
	@Override
	public void executeCommand(Component source, String command, Object argument) {
		// The command must be non-null because equals is called on it. Each matching command
		// creates a new dialog owned by getFrame() and shows it.
		if (command.equals("INFO")) {
			new EigeneSchuldenTabInfo(getFrame()).setVisible(true);    		
		} else if (command.equals("INFO_AZIENDA")) {
			new BetriebsSchuldenTabInfo(getFrame()).setVisible(true);
		} else {
			// Any other command is passed on to FormsMainPanel unchanged.
			super.executeCommand(source, command, argument);
		}
	}
	
	
	
	/**
	 * This method initializes privateDebtsButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getPrivateDebtsButton() {
		if (privateDebtsButton == null) {
			// This does not create a new button: it takes the instance from
			// getPrivateDebtsHelpButton and overwrites its title and info. There is no try/catch,
			// so an exception propagates to getPrivatePage, which logs it.
			privateDebtsButton = getPrivateDebtsHelpButton();
			privateDebtsButton.setTitle("Debiti privati");
			privateDebtsButton.setInfo("Viene riportato alla cifra 31.1 della dichiarazione");
		}
		return privateDebtsButton;
	}
	/**
	 * This method initializes totalPrivateDebtsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalPrivateDebtsField() {
		if (totalPrivateDebtsField == null) {
			// Unlike the other totals, this field gets no name and its setup has no try/catch, so
			// failures reach the handler in getPrivatePage.
			totalPrivateDebtsField = new IFIntegerField();
			totalPrivateDebtsField.setColumns(12);
			totalPrivateDebtsField.setModelId("F51_ASummeBetrag");
			totalPrivateDebtsField.setUpdateMode(3);
			totalPrivateDebtsField.setEditable(false);
		}
		return totalPrivateDebtsField;
	}

}
