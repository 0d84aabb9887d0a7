/*
 * Builds a two-tab Swing form for listing debts: the first tab covers private debts and the second
 * covers business debts. Each tab holds an editable table bound to a table model id, with integer
 * total fields, labels and info buttons underneath. The constructor runs initialize, which adds
 * the content pane; that lazily builds the tabbed pane, which in turn builds both tab panels and
 * every component inside them through cached getters. After that, initialize defines the table
 * columns and registers this panel as info listener, so that executeCommand can open one of two
 * detail dialogs depending on the command string.
 */
package com.calbetra.steuertice2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.steuertinp2011.dialogs.IFInfoTableEditorPanel;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.NoteButtonColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.FloatColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Form panel whose components are all created on first access by private getters and kept in the
 * fields below; identifiers prefixed F51_A belong to the private tab and F51_B to the business
 * tab.
 */
public class Schuldenverzeichnis extends FormsMainPanel {

	/**
	 * Each component field stays null until its getter first runs; after that, the getter returns
	 * the same instance, so every component is built at most once even though several methods call
	 * the getters.
	 */
	private static final long serialVersionUID = -4025630884976005234L;
	private JTabbedPane    tabbedPane                  = null;
	private JPanel         contentPane                 = null;
	private JPanel         privateDebtsPanel           = null;
	private JPanel         businessDebtsPanel          = null;
	private IFInfoTableEditorPanel businessDebtsTable          = null;
	private IFInfoTableEditorPanel privateDebtsTable           = null;
	private IFIntegerField totalPrivateInterestField   = null;
	private IFInfoButton   privateInterestHelpButton   = null;
	private JLabel         privateInterestLabel        = null;
	private JLabel         businessInterestLabel       = null;
	private IFIntegerField totalBusinessDebtsField     = null;
	private IFInfoButton   businessInterestHelpButton  = null;
	private IFIntegerField totalBusinessInterestField  = null;
	private IFInfoButton   businessDebtsInfoButton  = null;
	private JLabel         businessDebtsLabel  = null;
	/**
	 * Unlike the other components, this label has no getter; getPrivateDebtsPanel creates it
	 * directly.
	 */
	private JLabel privateDebtsLabel;
	private IFInfoButton   privateDebtsInfoButton  = null;
	private IFIntegerField totalPrivateDebtsField     = null;
	

	/** 
	 * This is the default constructor
	 */
	public Schuldenverzeichnis() {
		super();
		// Must run after super() so that the inherited panel setup exists before components are
		// added to it and before logError, setTitle and the listener registration are used.
		initialize();
	}

	/**
	 * This method initializes totalBusinessInterestField
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalBusinessInterestField() {
		// If the constructor itself throws, the field stays null, logError prints the trace, the
		// getter returns null, and the next call tries again.
		if (totalBusinessInterestField == null) {
			try {
				totalBusinessInterestField = new IFIntegerField();
				totalBusinessInterestField.setName("FieldTotalGeschaeftlicheSchuldzinsen");
				totalBusinessInterestField.setColumns(12);
				// Binds the field to the business interest total; its model id shares the F51_B
				// prefix with the business table columns, while the private fields use F51_A.
				totalBusinessInterestField.setModelId("F51_BSummeZinssatz");
				// Update mode 3 is the same value every field and table in this form uses.
				totalBusinessInterestField.setUpdateMode(3);
			} catch (java.lang.Throwable e) {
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
				// Total of business debt amounts; it pairs with the F51_BBetrag column the same
				// way F51_BSummeZinssatz pairs with F51_BZinssatz.
				totalBusinessDebtsField.setModelId("F51_BSummeBetrag");
				totalBusinessDebtsField.setUpdateMode(3);
			} catch (java.lang.Throwable e) {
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
				// Private interest total, bound to F51_ASummeZinssatz; it is the counterpart of
				// the F51_AZinssatz column in the private table.
				totalPrivateInterestField.setModelId("F51_ASummeZinssatz");
				totalPrivateInterestField.setUpdateMode(3);
			} catch (java.lang.Throwable e) {
				logError(e);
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
				// The info button carries a title and an info text, which state where in the
				// declaration the business debt total is reported.
				businessDebtsInfoButton = new IFInfoButton();
				businessDebtsInfoButton.setName("FormsInfoButton1");
				businessDebtsInfoButton.setToolTipText("Informazioni dettagliate...");
				businessDebtsInfoButton.setTitle("Debiti aziendali della ditta individuale");
				businessDebtsInfoButton.setInfo("Viene riportato alla cifra 2.2 della dichiarazione");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return businessDebtsInfoButton;
	}
	/**
	 * This method initializes businessInterestHelpButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getBusinessInterestHelpButton() {
		if (businessInterestHelpButton == null) {
			try {
				// Sits on row 2 of the business tab, beside the interest total, and is configured
				// the same way as the debts info button above it.
				businessInterestHelpButton = new IFInfoButton();
				businessInterestHelpButton.setName("HelpButtonGeschaeftlicheSchuldzinsen1");
				businessInterestHelpButton.setToolTipText("Informazioni dettagliate..");
				businessInterestHelpButton.setTitle("Interessi passivi della ditta individuale");
				businessInterestHelpButton.setInfo("Viene riportato alla cifra 4.3 della dicharazione.");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return businessInterestHelpButton;
	}
	/**
	 * This method initializes privateInterestHelpButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getPrivateInterestHelpButton() {
		if (privateInterestHelpButton == null) {
			try {
				// Unlike the business buttons, this one gets no tooltip text; only the name, title
				// and info are set.
				privateInterestHelpButton = new IFInfoButton();
				privateInterestHelpButton.setName("HelpButtonPrivateSchuldzinsen");
				privateInterestHelpButton.setTitle("Interessi passivi privati");
				privateInterestHelpButton.setInfo("Viene riportato alla cifra 4.3 della dichiarazione.");
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return privateInterestHelpButton;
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
			} catch (java.lang.Throwable e) {
				logError(e);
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
			} catch (java.lang.Throwable e) {
				logError(e);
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
			} catch (java.lang.Throwable e) {
				logError(e);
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
				// Requesting each tab panel here builds that whole panel, including its table and
				// totals. The explicit indices 0 and 1 put the private tab first.
				tabbedPane.insertTab("Debiti privati", null, getPrivateDebtsPanel(), null, 0);
				tabbedPane.insertTab("Debiti aziendali", null, getBusinessDebtsPanel(), null, 1);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return tabbedPane;
	}
	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			try {
				contentPane = new JPanel();
				contentPane.setName("JWizardDialogContentPane");
				// A single grid cell with weights 1.0 and BOTH fill lets the tabbed pane take all
				// the space the content pane is given.
				contentPane.setLayout(new GridBagLayout());
				GridBagConstraints constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = 0;
				constraints.fill = GridBagConstraints.BOTH;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.insets = new Insets(0, 0, 0, 0);
				contentPane.add(getTabbedPane(), constraints);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return contentPane;
	}

	/**
	 * This method initializes privateDebtsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPrivateDebtsPanel() {
		if (privateDebtsPanel == null) {
			try {
				privateDebtsLabel = new JLabel();
				GridBagConstraints constraints = new GridBagConstraints();
				GridBagConstraints constraints1 = new GridBagConstraints();
				GridBagConstraints constraints2 = new GridBagConstraints();
				// The field is assigned before the getPrivateDebtsPanel() call further down; that
				// nested call therefore finds it non-null and returns it without rebuilding.
				// Moving this assignment below that call would make the getter recurse without
				// end.
				privateDebtsPanel  = new JPanel();
				privateDebtsPanel.setName("Page1");
				privateDebtsPanel.setLayout(new GridBagLayout());
				GridBagConstraints constraints3 = new GridBagConstraints();
				// Row 0: the table spans grid columns 0 to 3, and it alone has vertical weight, so
				// extra height goes to the table.
				constraints3.gridx = 0;
				constraints3.gridy = 0;
				constraints3.gridwidth = 4;
				constraints3.fill = GridBagConstraints.BOTH;
				constraints3.weightx = 1.0;
				constraints3.weighty = 1.0;
				constraints3.insets = new Insets(4, 4, 4, 4);
				getPrivateDebtsPanel().add(getPrivateDebtsTable(), constraints3);
				GridBagConstraints constraints4 = new GridBagConstraints();
				// Row 2 label constraints: the interest label covers columns 0 and 1 and stretches
				// horizontally.
				constraints4.gridx = 0;
				constraints4.gridy = 2;
				constraints4.gridwidth = 2;
				constraints4.fill = GridBagConstraints.HORIZONTAL;
				constraints4.anchor = GridBagConstraints.WEST;
				constraints4.insets = new Insets(0, 8, 4, 4);
				GridBagConstraints constraints5 = new GridBagConstraints();
				// Column 3 has weightx 1.0 and anchor EAST, which pushes the total fields to the
				// right edge of the panel.
				constraints5.gridx = 3;
				constraints5.gridy = 2;
				constraints5.anchor = GridBagConstraints.EAST;
				constraints5.weightx = 1.0;
				constraints5.insets = new Insets(0, 0, 4, 4);
				GridBagConstraints constraints6 = new GridBagConstraints();
				constraints6.gridx = 2;
				constraints6.gridy = 2;
				constraints6.insets = new Insets(0, 4, 4, 0);
				// Row 1 mirrors row 2: debts label in columns 0 and 1, info button in column 2,
				// total field in column 3.
				constraints.gridx = 0;
				constraints.gridy = 1;
				constraints.gridwidth = 2;
				constraints.insets = new Insets(4, 8, 4, 4);
				constraints.anchor = GridBagConstraints.WEST;
				privateDebtsLabel.setText("Totale debiti privati");
				constraints1.gridx = 2;
				constraints1.gridy = 1;
				constraints1.insets = new Insets(4, 4, 4, 0);
				constraints2.gridx = 3;
				constraints2.gridy = 1;
				constraints2.weightx = 1.0;
				constraints2.fill = GridBagConstraints.NONE;
				constraints2.anchor = GridBagConstraints.EAST;
				constraints2.insets = new Insets(8, 4, 4, 4);
				// Components are added only after all constraints are filled in; GridBagLayout
				// takes the constraint values when add is called.
				privateDebtsPanel.add(getPrivateInterestLabel(), constraints4);
				privateDebtsPanel.add(getTotalPrivateInterestField(), constraints5);
				privateDebtsPanel.add(getPrivateInterestHelpButton(), constraints6);
				privateDebtsPanel.add(privateDebtsLabel, constraints);
				privateDebtsPanel.add(getPrivateDebtsInfoButton(), constraints1);
				privateDebtsPanel.add(getTotalPrivateDebtsField(), constraints2);
			} catch (java.lang.Throwable e) {
				logError(e);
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
				// Set before the getBusinessDebtsPanel() calls below so that those calls return
				// this instance instead of recursing.
				businessDebtsPanel = new JPanel();
				businessDebtsPanel.setName("Page2");
				businessDebtsPanel.setLayout(new GridBagLayout());
				GridBagConstraints constraints = new GridBagConstraints();
				// The business layout differs from the private one: the table starts at column 1
				// and spans columns 1 to 3, and the debts label sits in column 1. Only the
				// interest label in row 2 starts at column 0, spanning two columns.
				constraints.gridx = 0;
				constraints.gridy = 2;
				constraints.gridwidth = 2;
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.anchor = GridBagConstraints.WEST;
				constraints.insets = new Insets(0, 8, 4, 4);
				getBusinessDebtsPanel().add(getBusinessInterestLabel(), constraints);
				GridBagConstraints constraints1 = new GridBagConstraints();
				constraints1.gridx = 3;
				constraints1.gridy = 1;
				constraints1.anchor = GridBagConstraints.EAST;
				constraints1.weightx = 1.0;
				constraints1.insets = new Insets(8, 4, 4, 4);
				GridBagConstraints constraints2 = new GridBagConstraints();
				constraints2.gridx = 3;
				constraints2.gridy = 2;
				constraints2.anchor = GridBagConstraints.EAST;
				constraints2.weightx = 1.0;
				constraints2.insets = new Insets(0, 0, 4, 4);
				GridBagConstraints constraints3 = new GridBagConstraints();
				constraints3.gridx = 2;
				constraints3.gridy = 2;
				constraints3.insets = new Insets(0, 4, 4, 0);
				getBusinessDebtsPanel().add(getBusinessInterestHelpButton(), constraints3);
				GridBagConstraints constraints4 = new GridBagConstraints();
				constraints4.gridx = 1;
				constraints4.gridy = 0;
				constraints4.gridwidth = 3;
				constraints4.fill = GridBagConstraints.BOTH;
				constraints4.weightx = 1.0;
				constraints4.weighty = 1.0;
				constraints4.insets = new Insets(4, 4, 4, 4);
				getBusinessDebtsPanel().add(getBusinessDebtsTable(), constraints4);
				GridBagConstraints constraints5 = new GridBagConstraints();
				constraints5.gridx = 1;
				constraints5.gridy = 1;
				constraints5.anchor = GridBagConstraints.WEST;
				constraints5.insets = new Insets(4, 8, 4, 4);
				getBusinessDebtsPanel().add(getBusinessDebtsLabel(), constraints5);
				GridBagConstraints constraints6 = new GridBagConstraints();
				constraints6.gridx = 2;
				constraints6.gridy = 1;
				constraints6.insets = new Insets(4, 4, 4, 0);
				
				// In row 1 the debts total sits in column 3, with an 8-pixel top inset, and in row
				// 2 the interest total sits in column 3; both are right-aligned by weightx 1.0.
				businessDebtsPanel.add(getTotalBusinessDebtsField(), constraints1);
				businessDebtsPanel.add(getTotalBusinessInterestField(), constraints2);
	            getBusinessDebtsPanel().add(getBusinessDebtsInfoButton(), constraints6);
			} catch (java.lang.Throwable e) {
				logError(e);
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
				// Only the title, name, model id and update mode are set here; initialize adds the
				// columns and the info listener afterwards.
				businessDebtsTable = new IFInfoTableEditorPanel();
				businessDebtsTable.setName("TableGeschaeftsschulden");
				businessDebtsTable.setTitle("B. Debiti e interessi passivi aziendali della ditta individuale");
				businessDebtsTable.setTableModelId("F51TAB2");
				businessDebtsTable.setTableUpdateMode(3);
			} catch (java.lang.Throwable e) {
				logError(e);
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
				// F51TAB1 is also the id passed to this table's note button column, so the table
				// and its notes use the same identifier.
				privateDebtsTable.setTableModelId("F51TAB1");
				privateDebtsTable.setTableUpdateMode(3);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return privateDebtsTable;
	}
	/**
	 * Prints errors to standard output.
	 */
	@Override
	protected void logError(Throwable e) {
		// Every builder in this form routes its exceptions here, so a failure is printed to
		// standard output and does not propagate to the caller.
		e.printStackTrace(System.out);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		try {
			// Adding the content pane is what triggers the whole chain of lazy builds: the content
			// pane, the tabbed pane, both panels, the tables and the totals.
			this.setSize(564, 262);
			this.setFormTitle("elenco_debiti");
			this.setName("Schuldenverzeichnis");
			this.setTitle("Elenco debiti");
			this.add(getContentPane(), BorderLayout.CENTER);
		} catch (java.lang.Throwable e) {
			logError(e);
		}
		
		// This column setup runs outside the try block, so an exception here escapes the
		// constructor instead of being logged. It also assumes getPrivateDebtsTable returned
		// non-null.
		getPrivateDebtsTable().setInfoActionCommand("INFO");
		getPrivateDebtsTable().addInfoActionListener(this);
		// Column order matters: first creditor details (mandatory), then guarantees, then the debt
		// amount (mandatory), then interest, and finally a note button column. Each data column's
		// id carries the F51_A prefix.
		IFTableColumn col = new TextColumn("Generalità e \nindirizzo del creditore", "F51_AAdresse", 24); //$NON-NLS-1$ //$NON-NLS-2$
		col.setMandatory(true);
		getPrivateDebtsTable().addColumn(col);		
		col = new TextColumn("Garanzie", "F51_AGarantie", 15); //$NON-NLS-1$ //$NON-NLS-2$
		getPrivateDebtsTable().addColumn(col);
		// The amount column refuses values below 0.0 and sets its minimum fraction digits to 0.
		// Its header text contains newline characters between the header parts.
		col = new FloatColumn("Importo del debito\nal 31.12.2011\n(risp. nell'anno contabile)", "F51_ABetrag", 12);  //$NON-NLS-1$ //$NON-NLS-2$
		((FloatColumn)col).setMinValue(0.0);
		((FloatColumn)col).setMinFractions(0);
		col.setMandatory(true);
		getPrivateDebtsTable().addColumn(col);
		col = new NumberColumn("Interessi\npassivi 2011\n(risp. nell'anno contabile)", "F51_AZinssatz", 12); //$NON-NLS-1$ //$NON-NLS-2$
		getPrivateDebtsTable().addColumn(col);
		// The note button column has an empty header and is keyed by the table's own model id
		// rather than a per-field id.
		col = new NoteButtonColumn("", "F51TAB1"); //$NON-NLS-1$ //$NON-NLS-2$
		getPrivateDebtsTable().addColumn(col);

		// The business table repeats the private column set with F51_B ids. It uses the
		// INFO_AZIENDA command so that executeCommand can tell the two info requests apart.
		getBusinessDebtsTable().setInfoActionCommand("INFO_AZIENDA");
		getBusinessDebtsTable().addInfoActionListener(this);
		col = new TextColumn("Generalità e \nindirizzo del creditore", "F51_BAdresse", 24); //$NON-NLS-1$ //$NON-NLS-2$
		col.setMandatory(true);
		getBusinessDebtsTable().addColumn(col);		
		col = new TextColumn("Garanzie", "F51_BGarantie", 15); //$NON-NLS-1$ //$NON-NLS-2$
		getBusinessDebtsTable().addColumn(col);
		// Same constraints as the private amount column: minimum value 0.0, minimum fraction
		// digits 0, and mandatory.
		col = new FloatColumn("Importo del debito\nal 31.12.2011\n(risp. nell'anno contabile)", "F51_BBetrag", 12);  //$NON-NLS-1$ //$NON-NLS-2$
		((FloatColumn)col).setMinValue(0.0);
		((FloatColumn)col).setMinFractions(0);
		col.setMandatory(true);
		getBusinessDebtsTable().addColumn(col);
		col = new NumberColumn("Interessi\npassivi 2011\n(risp. nell'anno contabile)", "F51_BZinssatz", 12); //$NON-NLS-1$ //$NON-NLS-2$
		getBusinessDebtsTable().addColumn(col);
		col = new NoteButtonColumn("", "F51TAB2"); //$NON-NLS-1$ //$NON-NLS-2$
		getBusinessDebtsTable().addColumn(col);
	}
	/**
	 * Opens the info dialogs of the two debt tables; other commands go to the superclass.
	 */
	@Override
	public void executeCommand(Component source, String actionCommand, Object args) {
		// Matching uses equals on actionCommand, so a null command would throw here instead of
		// reaching the superclass.
		if (actionCommand.equals("INFO")) { //$NON-NLS-1$
			// Each request creates a new dialog owned by getFrame() and shows it.
			new EigeneSchuldenTabInfo(getFrame()).setVisible(true);
		}else if (actionCommand.equals("INFO_AZIENDA")) { //$NON-NLS-1$
			// Any other command falls through to the superclass unchanged.
			new BetriebsSchuldenTabInfo(getFrame()).setVisible(true);
		}else super.executeCommand(source, actionCommand, args);
	}
	/**
	 * This method initializes privateDebtsInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getPrivateDebtsInfoButton() {
		if (privateDebtsInfoButton == null) {
			// This getter has no try block of its own. It is called inside getPrivateDebtsPanel's
			// try, so an exception thrown here is logged by that method.
			privateDebtsInfoButton = new IFInfoButton();
			privateDebtsInfoButton.setTitle("Debiti privati");
			privateDebtsInfoButton.setInfo("Viene riportato alla cifra 2.1 della dichiarazione");
		}
		return privateDebtsInfoButton;
	}
	/**
	 * This method initializes totalPrivateDebtsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalPrivateDebtsField() {
		if (totalPrivateDebtsField == null) {
			// Bound to F51_ASummeBetrag, the private debt total that corresponds to the
			// F51_ABetrag amount column.
			totalPrivateDebtsField = new IFIntegerField();
			totalPrivateDebtsField.setColumns(12);
			totalPrivateDebtsField.setModelId("F51_ASummeBetrag");
			totalPrivateDebtsField.setUpdateMode(3);
		}
		return totalPrivateDebtsField;
	}

}
