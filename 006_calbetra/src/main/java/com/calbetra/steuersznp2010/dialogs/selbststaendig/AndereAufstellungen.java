/*
 * Shows one editable two-column list (a text description and an amount) with a total below it, and
 * is reused for three different lists. The constructor builds the layout through lazy getters.
 * setProperties then picks the list by its "table" key: it binds the table and the total field to
 * model ids, adds the columns, and sets the titles and the note key from the text map.
 * onDataLoaded fills the header subtitle from the model and, if a change listener was registered
 * earlier, hooks it to the table's data model. isDataModified reports that listener's flag.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AndereAufstellungen extends FormDialog implements ObservedDataContainer{
 	
	private static final long serialVersionUID = 1874219258004545092L;
	private JPanel jContentPane = null;
	private JLabel totalLabel = null;
	private IFIntegerField totalField = null;
	private TableView aufstellungTable = null;
	private JScrollPane tableScrollPane = null;
	private EditorButtons tableSupport = null;
	private SEHeader header = null;
	private IFLine separatorLine = null;
	public AndereAufstellungen() {
		super();
		initialize();
	}



	/**
	 * Static text map shared by all instances; setProperties builds keys by appending "MainTitle"
	 * or "DialogTitle" to the table key, e.g. "abzuege" gives "abzuegeMainTitle", which maps to
	 * "Abzüge".
	 */
	private static Hashtable localizedTexts = new Hashtable();
	static {
		localizedTexts.put("guthabenMainTitle", "Guthaben und angef. Arbeiten");
		localizedTexts.put("guthabenDialogTitle", "Geschäftsvermögen (AKTIVEN) / Guthaben und angefangene Arbeiten");
		localizedTexts.put("guthaben", "Guthaben und angefangene Arbeiten");
		localizedTexts.put("abzuegeMainTitle", "Abzüge");
		localizedTexts.put("abzuegeDialogTitle", "Erfolgsrechnung mit Buchhaltung / Abzüge");
		localizedTexts.put("abzuege", "Abzüge");
		localizedTexts.put("geschaeftsertraegeMainTitle", "Nicht berücksichtigte Geschäftserträge");
		localizedTexts.put("geschaeftsertraegeDialogTitle", "Erfolgsrechnung mit Buchhaltung / Nicht berücksichtigte Geschäftserträge");
		localizedTexts.put("geschaeftsertraege", "Nicht berücksichtigte Geschäftserträge");
	}
	
	/**
	 * Returns null for a key not in the map, which includes keys built from a null or unknown
	 * table name.
	 */
	public static String getLocalizedText(String key) {
		return (String) localizedTexts.get(key);
	}

	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        // Only a starting title; setProperties replaces it with the looked-up dialog title for the
        // chosen table.
        setDialogTitle("Nicht berücksichtigte Geschäftserträge:");
        
		add(getContentPanel(),"Center");		
		// Der scrolled header ...
		TableHeader tableHeader = new TableHeader(
				getAufstellungTable().getColumnDefinitions(),
				getAufstellungTable());
		
		// The header built from the table's column definitions becomes the scroll pane's column
		// header view, so Swing keeps it fixed above the rows while they scroll vertically.
		getTableScrollPane().setColumnHeaderView(tableHeader);		
		getAufstellungTable().setImporter(SheetImporter.getInstance());
		// Links the edit buttons, which getHeader places inside the header, to this table.
		getTableSupport().setTab(getAufstellungTable());
		setFormId("F101");
		setNoteCategory("Hauptnotizen");
	}
	



	/**
	 * This method initializes tableSupport	
	 * 	
	 * @return com.calbetra.swing.table.EditorButtons	
	 */
	private EditorButtons getTableSupport() {
		if (tableSupport == null) {
			tableSupport = new EditorButtons();
		}
		return tableSupport;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		// Grid layout: the header sits in row 0 across three columns, and the table in row 2
		// across four columns takes all spare space. The separator sits in row 3, column 2, above
		// the total. Row 4 holds the label (its weightx of 1 pushes the rest right) and the total
		// field right-aligned in column 2. The same right inset of 17 on the header, separator and
		// total field keeps their right edges lined up.
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 17);
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.gridy = 2;
			gridBagConstraints31.gridwidth = 4;
			gridBagConstraints31.fill = GridBagConstraints.BOTH;
			gridBagConstraints31.weightx = 1.0D;
			gridBagConstraints31.weighty = 1.0D;
			gridBagConstraints31.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 4;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(4, 0, 8, 4);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.insets = new Insets(4, 0, 8, 17);
			jContentPane = new JPanel();
			jContentPane.setName("JPanel3");
			jContentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 2;
			gridBagConstraints20.insets = new Insets(2, 0, 2, 17);
			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints20.gridy = 3;
			jContentPane.add(getHeader(), gridBagConstraints);
			jContentPane.add(getTableScrollPane(), gridBagConstraints31);
			gridBagConstraints12.weightx = 1.0D;
			jContentPane.add(getTotalField(), gridBagConstraints11);
			jContentPane.add(getTotalLabel(), gridBagConstraints12);
			jContentPane.add(getSeparatorLine(), gridBagConstraints20);
		}
		return jContentPane;
	}

	/**
	 * This method initializes totalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel23");
			totalLabel.setText("Total");
		}
		return totalLabel;
	}

	/**
	 * This method initializes totalField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("NichtVerbTotal02");
			totalField.setColumns(8);
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * This method initializes aufstellungTable
	 * 
	 * @return com.calbetra.swing.table.TableView
	 */
	private TableView getAufstellungTable() {
		if (aufstellungTable == null) {
			aufstellungTable = new TableView();
			aufstellungTable.setName("aufstellung");
	
			aufstellungTable.setUpdateMode(3);
			
			
		}
		return aufstellungTable;
	}

	/**
	 * This method initializes tableScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setName("TableScrollPane");
			tableScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScrollPane.setBorder(null);
			// Calling the getter here returns the pane just assigned above, because the field is
			// no longer null, so there is no recursion.
			getTableScrollPane().setViewportView(getAufstellungTable());
		}
		return tableScrollPane;
	}

	/**
	 * This method initializes header	
	 * 	
	 * @return com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader	
	 */
	private SEHeader getHeader() {
		if (header == null) {
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints22.anchor = GridBagConstraints.EAST;
			gridBagConstraints22.gridy = 1;
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitle("Nicht berücksichtigte Geschäftserträge");
			// The edit buttons go into row 1, column 1 of the header's own grid, aligned to the
			// right.
			header.add(getTableSupport(), gridBagConstraints22);
		}
		return header;
	}



	/**
	 * The subtitle comes from the business name in the model. The table's data model gets the
	 * listener only if addDataChangedListener ran before the data was loaded; otherwise table
	 * edits are not tracked through it.
	 */
	protected void onDataLoaded() {
		String btitle = (String) getModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(btitle);
		getTotalLabel().setFont(AppFonts.getBoldFont());
		
		if (dataChangedListener != null) {
			//add dataChangedListener to table to get latest updates
			getAufstellungTable().getDataModel().addModelListener(dataChangedListener);
		}
	}
	
	
	/**
	 * p must be non-null. Each recognised key binds the table and total to one model id, adds a
	 * text column and an amount column, and sets a note key. For "geschaeftsertraege" the total
	 * label keeps its default text "Total". A missing or unrecognised key adds no columns, and
	 * both title lookups then return null.
	 */
	public void setProperties(Hashtable p) {
		String table = null;
		if (p.get("table") != null) {
			table = (String) p.get("table");
		}
		if ("geschaeftsertraege".equals(table)) {
			getAufstellungTable().setModelId("F101.._GERTRAGTAB");
			getAufstellungTable().addColumn(new TextColumn("Bezeichnung", 1,50));
			getAufstellungTable().addColumn(new NumberColumn("Betrag 2010",2,8));
			getTotalField().setModelId("F101.._TOTALERTRAG02");
			setNoteKey("NotizGeschaeftsertraege");
		} else if ("abzuege".equals(table)) {
			getAufstellungTable().setModelId("F101.._ABZUEGETAB");
			getAufstellungTable().addColumn(new TextColumn("Bezeichnung", 1,50));
			getAufstellungTable().addColumn(new NumberColumn("Betrag 2010",2,8));
			getTotalField().setModelId("F101.._TOTALABZUG02");
			getTotalLabel().setText("Total Abzüge");
			setNoteKey("NotizAbzuege");
		} else if ("guthaben".equals(table)) {
			getAufstellungTable().setModelId("F104.._GuthabenTable");
			getAufstellungTable().addColumn(new TextColumn("Name, Vorname, Adresse des Schuldners", 1,50));
			getAufstellungTable().addColumn(new NumberColumn("Betrag",2,8));
			getTotalField().setModelId("F104.._GUTHABEN02");
			getTotalLabel().setText("Total Guthaben und angefangene Arbeiten");
			setNoteKey("NotizGuthaben");
		}
		getHeader().setTitle(getLocalizedText(""+table+"MainTitle"));
		setDialogTitle(getLocalizedText(""+table+"DialogTitle"));
	}
	
	
	
	/**
	 * This method initializes separatorLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparatorLine() {
		if (separatorLine == null) {
			separatorLine = new IFLine();
		}
		return separatorLine;
	}



	private SEDataChangedListener dataChangedListener = null;
	
	
	/**
	 * The cast accepts only SEDataChangedListener; any other implementation throws
	 * ClassCastException here, after the registration call above has already run.
	 */
	public void addDataChangedListener(DataChangedListener l) {
		SEDataChangedListener.addListeners(this, l);
		dataChangedListener = (SEDataChangedListener)l; 

	}


	/**
	 * When a listener is registered, its flag replaces the base class's own change check.
	 */
	public boolean isDataModified() {
		if (dataChangedListener != null) {
			return dataChangedListener.isChanged();
		}
		return super.isChanged();
	}
	
	

}
