/*
 * Shows one spouse's other pensions, life annuities and Verpfründungen in a table, with read-only
 * totals for the amount paid out and the taxable part. applyPersonData sets the column-name suffix
 * and the model identifier. It must run before initializeTable, which resolves column indices from
 * those suffixed names, adds the columns, attaches the totalizers, normalises stored rows and only
 * then registers the dialog as a model listener. From then on, onCellChanged does the work: a
 * change to the type or start date re-derives the taxable percentage, and a change to the amount
 * or percentage recomputes the row's taxable value.
 */
package com.calbetra.steuersznp2008.dialogs.einkuenfte;

import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.steuersznp2008.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2008.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableEditorPanel;
import com.calbetra.swing.table.LookupColumn;
import com.calbetra.swing.table.TextFieldColumn;
import com.calbetra.swing.table.CopyTable;
import com.calbetra.swing.table.DateColumn2;
import com.calbetra.swing.table.NumberColumn3;
import com.calbetra.swing.table.ColumnTotalizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RentenLeib extends FormDialog implements IFTableModelListener {
	private CopyTable tableModel = null;

	private JPanel contentPane = null;
	
	private TableEditorPanel rentenTable = null;

	private JPanel summaryPanel = null;

	private IFIntegerField betragField = null;

	private IFIntegerField wertField = null;

	private JLabel totalLabel = null;

	private JLabel taxableLabel = null;

	// for Ehemann/Ehefrau filtering
    private boolean isWife = false;

    // table columns that need to be communicated widely
    private int artColumn;
    /**
     * These index fields are filled in initializeTable from the suffixed column names, and
     * onCellChanged compares event columns against them to pick a rule.
     */
    private int beginnColumn;
    private int activeColumn;
    private int betragColumn;
    private int prozentColumn;
    private int wertColumn;
    
    /**
     * Empty for the husband and "Frau" for the wife. It is set by applyPersonData and appended to
     * every column name and to the model identifier.
     */
    private String personSuffix;

    /**
     * These exact strings are both the choices offered by addArtOptions and the values
     * updatePercentage compares against, so renaming one moves stored rows to a different rule.
     */
    private static final String  UNFALLVERSICHERUNG  = "Unfallversicherung";
    private static final String  LEIBRENTE  = "Leibrente";
    private static final String  MILITAERVERSICHERUNG  = "Militärversicherung";
    private static final String  RENTE_SAEULE_3AB  = "Rente aus Säule 3a/b";
    private static final String  RENTE_HAFTPFLICHT  = "Rente aus Haftpflichtleistung";
    private static final String  IV_RENTE_RISIKO  = "IV-Rente aus Risiko-/Lebensversicherung";
    private static final String  VERPFRUENDUNG  = "Verpfründung";
    private static final String  ZEITRENTE  = "Zeitrente (Zinsquote steuerbar)";
    private static final String  SONSTIGE_RENTEN  = "Sonstige Renten";

    /**
     * A military insurance pension starting in this year or later is taxed at 100%. One starting
     * earlier, or with no start date, is taxed at 0%.
     */
    private static final int MILITARY_CUTOFF_YEAR = 1994;

	public RentenLeib() {
		super();
		initialize();
	}

	/**
	 * Places the table in grid row 1 and the summary panel below it in row 2, with a right inset
	 * that keeps the totals clear of the dialog edge.
	 */
	private JPanel getContentPane() {
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.insets = new java.awt.Insets(0,0,12,0);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.insets = 
					new java.awt.Insets(0,0,0,18);
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			contentPane.add(getRentenTable(), gridBagConstraints8);
			contentPane.add(getSummaryPanel(), gridBagConstraints7);
		}
		return contentPane;
	}

	/**
	 * This method initializes rentenTable	
	 */
	private TableEditorPanel getRentenTable() {
		if (rentenTable == null) {
			rentenTable = new TableEditorPanel();
			rentenTable.setName("RentenTable");
			rentenTable.setUpdateMode2(2);
		}
		return rentenTable;
	}

	/**
	 * This method initializes this
	 * 	
	 */
	private void initialize() {
        GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
        gridBagConstraints51.gridx = 0;
        gridBagConstraints51.anchor = GridBagConstraints.WEST;
        gridBagConstraints51.gridy = 1;
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
		this.setLayout(new GridBagLayout());
		this.setHelpEnabled(false);
		this.setDialogTitle("Bei den Risiko- und Lebensversicherungsrenten handelt es sich " +
				"um Invalidenrenten.\n\nLeibrenten enden mit dem Tod des/der Rentenbezüger.\n\n" +
				"Zeitrenten werden auf eine bestimmte Zeit abgeschlossen; steuerpflichtig ist hier " +
				"nur die Zinsquote (zu 100%).");
		this.setName("RentenLeib");
		this.setSize(525, 313);
		this.setSectionTitle("Übrige Renten, Leibrenten, Verpfründungen");
		this.add(getContentPane(), gridBagConstraints2);
	}
    /**
     * Resolving indices comes first because the ColumnTotalizers and updatePercentage need them.
     * Registering the listener last means the initial pass over stored rows does not reach
     * onCellChanged.
     */
    public void initializeTable() {
        DialogUtilities.initDialog(getPersonData());

        tableModel = (CopyTable)getRentenTable().getModel();

        // look up the column indices by name
        artColumn = tableModel.getColumnIndex("RE1_LeibrenteArt" + personSuffix);
        // The names carry personSuffix, so applyPersonData must have run first. A null suffix
        // would be concatenated as the text "null".
        beginnColumn = tableModel.getColumnIndex("RE1_LeibrenteBeginn" + personSuffix);
        betragColumn = tableModel.getColumnIndex("RE1_LeibrenteBetrag02" + personSuffix);
        prozentColumn = tableModel.getColumnIndex("RE1_LeibrenteProzent" + personSuffix);
        wertColumn = tableModel.getColumnIndex("RE1_LeibrenteWert02" + personSuffix);

        getRentenTable().addColumn(new TextFieldColumn("Vorsorgeeinrichtung/\nRentenzahler",
        		"RE1_LeibrenteBezeichnung" + personSuffix, 15));
        LookupColumn artLookup = new LookupColumn("Art der Rente", "RE1_LeibrenteArt" + personSuffix, 230);

        // The type column offers the nine constants in the order addArtOptions adds them.
        addArtOptions(artLookup);
        getRentenTable().addColumn(artLookup);

        DateColumn2 beginnDate = new DateColumn2("Rentenbeginn/\n1.Auszahlung", "RE1_LeibrenteBeginn" + personSuffix, 10);
        // Start dates later than the tax year 2008 cannot be entered.
        beginnDate.setMaxYear(Integer.parseInt("2008"));
        beginnDate.setMandatory(true);
        getRentenTable().addColumn(beginnDate);
        getRentenTable().addMandatoryColumn(new NumberColumn3("Betrag 2008", "RE1_LeibrenteBetrag02" + personSuffix, 8));
        LookupColumn prozentLookup = new LookupColumn("Steuerpflichtig\nin %", "RE1_LeibrenteProzent" + personSuffix, 80);
        ComboUtilities.fillPercentWithZeroTable(prozentLookup);
        getRentenTable().addColumn(prozentLookup);

		// totals for the summary fields
		new ColumnTotalizer(betragColumn, getBetragField()).attach(tableModel);
		// Each totalizer keeps its summary field equal to the sum of one column: betragField shows
		// the total paid out and wertField the taxable part.
		new ColumnTotalizer(wertColumn, getWertField()).attach(tableModel);

		// apply the percentage rules to the existing rows
		for (int row = 0; row < tableModel.getRowCount() - 1; row++) {
			// The loop stops before the final row, which is the entry row (see onRowChanged). Rows
			// with a fixed-rate type get that rate reapplied, which overwrites any percentage
			// saved for them.
			updatePercentage(row);
		}
		// From here on, every cell or row edit reaches onCellChanged or onRowChanged.
		tableModel.addModelListener(this);
    }

	/**
	 * For a row with a type, locks the percentage cell and writes a fixed rate for known types.
	 * Only a type matching none of the groups unlocks the cell and keeps its value. Rows without a
	 * type are skipped and keep their previous editability. The taxable value is not recomputed
	 * here.
	 */
	private void updatePercentage(int row) {
		String art = (String)tableModel.getValue(row, artColumn);

        Object date = tableModel.getValue(row, beginnColumn);
        // A missing start date counts as year 0, which puts a military pension below the cutoff.
        // Example: Militärversicherung starting 1990 gives 0%, while a start in 1994 gives 100%.
        int year = (date == null) ? 0 : ((GregorianCalendar)date).get(Calendar.YEAR);

		// make sure there is a rent type before proceeding
		if (art != null) {
			tableModel.setCellEditable(row, prozentColumn, false);

            if (art.equals(UNFALLVERSICHERUNG) ||
            		art.equals(IV_RENTE_RISIKO) ||
            		art.equals(RENTE_SAEULE_3AB) ||
					art.equals(ZEITRENTE) ||
            		art.equals(SONSTIGE_RENTEN) ||
            		art.equals(RENTE_HAFTPFLICHT) ||
					(art.equals(MILITAERVERSICHERUNG) && year >= MILITARY_CUTOFF_YEAR)) {
            	tableModel.setValue(row, prozentColumn, new Integer(100));
            }
            else if (art.equals(LEIBRENTE) ||
            		art.equals(VERPFRUENDUNG)) {
            	// Life annuities and Verpfründung are taxed at 40%: an amount of 10000 then yields
            	// a taxable value of 4000 through updateWert.
            	tableModel.setValue(row, prozentColumn, new Integer(40));
            }
            else if (art.equals(MILITAERVERSICHERUNG) && year < MILITARY_CUTOFF_YEAR) {
            	tableModel.setValue(row, prozentColumn, new Integer(0));
            }
            else {
            	// Reached only for a type equal to none of the constants; the user then chooses
            	// the percentage.
            	tableModel.setCellEditable(row, prozentColumn, true);
            }
        }
    }

    /**
     * Fills a lookup column with the nine rent types in display order. The strings must match
     * those tested in updatePercentage for the automatic percentage to apply.
     */
    public static void addArtOptions(LookupColumn lookup) {
    	lookup.addLookupValue(UNFALLVERSICHERUNG);
    	lookup.addLookupValue(LEIBRENTE);
        lookup.addLookupValue(MILITAERVERSICHERUNG);
        lookup.addLookupValue(RENTE_SAEULE_3AB);
        lookup.addLookupValue(RENTE_HAFTPFLICHT);
        lookup.addLookupValue(IV_RENTE_RISIKO);
        lookup.addLookupValue(VERPFRUENDUNG);
        lookup.addLookupValue(ZEITRENTE);
        lookup.addLookupValue(SONSTIGE_RENTEN);
    }

    /**
     * Gives a changed row that has no type the default Unfallversicherung, which updatePercentage
     * maps to a locked 100%.
     */
    public void onRowChanged(IFTableModelEvent e) {
        IFTableModel tableModel = (IFTableModel)e.getSource();

        // make sure 'rente type' is filled in
        int row = e.getRow();

        // The last row is the entry row, so an event for it checks the row above instead.
        if (row == tableModel.getRowCount() - 1)
            row--;   // work from last valid row

        if (tableModel.getValue(row, artColumn) == null) {
           tableModel.setValue(row, artColumn, UNFALLVERSICHERUNG);
        }
    }

	/**
	 * A change to the type or start date goes through updatePercentage. A change to the amount or
	 * percentage recomputes the row's taxable value with updateWert.
	 */
	public void onCellChanged(IFTableModelEvent e) {
		int col = e.getColumn();

		if (col == activeColumn) {
			updateWert(1, e.getRow());
		}
		else if (col == betragColumn) {
			updateWert(2, e.getRow());
		}
		else if (col == prozentColumn) {
			updateWert(1, e.getRow());
			updateWert(2, e.getRow());
		}
		else if (col == beginnColumn || col == artColumn) {
			updatePercentage(e.getRow());
		}
	}

    /**
     * Sets the row's taxable value to amount times percentage divided by 100, using BooleanUtil
     * arithmetic on the raw cell objects. Example: 12000 at 80% gives 9600.
     */
    protected void updateWert(int column, int row) {
        tableModel.setValue(row, wertColumn, BooleanUtil.divide(
                BooleanUtil.multiply(tableModel.getValue(row, betragColumn), 
        			tableModel.getValue(row, prozentColumn)), new Double(100)));
    }

	public void onRowAdded(IFTableModelEvent e) {}

	public void onRowRemoved(IFTableModelEvent e) {}
	
	/**
	 * Rebuilds the rows from the table model. tableModel is set only in initializeTable, so that
	 * call must have happened first.
	 */
	public void refresh() {		
		tableModel.initializeRows();
	}
	

	/**
	 * This method initializes summaryPanel	
	 */
	private JPanel getSummaryPanel() {
		// Builds a two-row grid: the labels sit on the left and take the spare width, and the
		// read-only totals are right-aligned in column 2.
		if (summaryPanel == null) {
			taxableLabel = new JLabel();
			totalLabel = new JLabel();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			summaryPanel = new JPanel();
			summaryPanel.setLayout(new GridBagLayout());
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.weightx = 0.0;
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.insets = new java.awt.Insets(0,4,0,0);
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.weightx = 0.0;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.insets = new java.awt.Insets(2,4,0,0);
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.insets = new java.awt.Insets(0,0,0,50);
			totalLabel.setText("Total Auszahlungsbetrag");
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new java.awt.Insets(2,0,0,50);
			taxableLabel.setText("davon steuerbar");
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.weightx = 1.0;
			summaryPanel.add(getBetragField(), gridBagConstraints11);
			summaryPanel.add(getWertField(), gridBagConstraints3);
			summaryPanel.add(totalLabel, gridBagConstraints21);
			summaryPanel.add(taxableLabel, gridBagConstraints4);
		}
		return summaryPanel;
	}

	/**
	 * This method initializes betragField	
	 */
	private IFIntegerField getBetragField() {
		// Read-only; its value is written by the ColumnTotalizer attached in initializeTable.
		if (betragField == null) {
			betragField = new IFIntegerField();
			betragField.setColumns(8);
			betragField.setEditable(false);
		}
		return betragField;
	}

	/**
	 * This method initializes wertField	
	 */
	private IFIntegerField getWertField() {
		if (wertField == null) {
			wertField = new IFIntegerField();
			wertField.setColumns(8);
			wertField.setEditable(false);
		}
		return wertField;
	}

	/**
	 * A null entry leaves the suffix and model identifier unchanged. Any value under "ehefrau"
	 * other than "yes", including no value, selects the husband.
	 */
	public void applyPersonData(Hashtable entry) {
		if (entry != null) {
			if ("yes".equals(entry.get("ehefrau"))) {
				isWife = true;
				personSuffix = "Frau";
			}
			else {
				isWife = false;
				personSuffix = "";
			}

			// The model identifier uses the same suffix as the column names, so each spouse gets a
			// separate table.
			getRentenTable().setModelIdentifier("RE1_Leibrente" + personSuffix);
		}
	}

	/**
	 * The section title becomes the person label followed by the husband's or wife's name from the
	 * person data, chosen by isWife.
	 */
	public void updateTitle() {
       String name = "";
        if (isWife) {
            name = (String)getPersonData().getValue("K1_EhefrauName");
       }
        else {
           name = (String)getPersonData().getValue("K1_EhemannName");
        }
 		setSectionTitle(getPersonName() + " " + name);
	}
}
