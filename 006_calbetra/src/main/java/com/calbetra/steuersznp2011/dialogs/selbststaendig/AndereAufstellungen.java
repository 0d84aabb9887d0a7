/*
 * Provides one dialog that shows an editable two column table of descriptions and amounts, with a
 * total field underneath, and serves three different tables. The constructor builds the panel, the
 * scroll pane with its column header and the editor buttons in the header. setParameters then
 * picks the table by its "table" value: it binds the table and the total to model ids, adds the
 * columns, and sets the note id and the titles from the static map. Change tracking works as in
 * Abgrenzungen, except that here a listener is attached to the table's data model only if one was
 * injected before the model was set.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.model.ModelListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog für Abzuege, Nicht beruecksichtigten Geschaeftsertraege und Guthaben.
 * 
 */
public class AndereAufstellungen extends FormDialog implements ObservedDataContainer  {

	private static final long serialVersionUID = 1874219258004545092L;

	private JPanel contentPanel = null;
	
	private JLabel totalLabel = null;

	private IFIntegerField nonAssociatedTotalField = null;

	private TableView statementTable = null;

	private JScrollPane tableScrollPane = null;

	private EditorButtons tableBinding = null;

	private SEHeader header = null;

	private IFLine separator = null;

	/**
	 * Keys are a table name followed by "MainTitle", "DialogTitle" or nothing, so setParameters
	 * can build them by appending a suffix.
	 */
	private static Hashtable titles = new Hashtable();

	// the dataListener
	private SEDataChangedListener dataListener = null;

	static {
		titles.put("guthabenMainTitle", "Guthaben und angef. Arbeiten");
		titles.put("guthabenDialogTitle", "Geschäftsvermögen (AKTIVEN) / Guthaben und angefangene Arbeiten");
		titles.put("guthaben", "Guthaben und angefangene Arbeiten");
		
		titles.put("abzuegeMainTitle", "Abzüge");
		titles.put("abzuegeDialogTitle", "Erfolgsrechnung mit Buchhaltung / Abzüge");
		titles.put("abzuege", "Abzüge");
		
		titles.put("geschaeftsertraegeMainTitle", "Nicht berücksichtigte Geschäftserträge");
		titles.put("geschaeftsertraegeDialogTitle", "Erfolgsrechnung mit Buchhaltung / Nicht berücksichtigte Geschäftserträge");
		titles.put("geschaeftsertraege", "Nicht berücksichtigte Geschäftserträge");
	}
	
	/**
	 * Returns null for any key not in the map.
	 */
	public static String getTitle(String key) {
		return (String) titles.get(key);
	}

	/**
	 * This is the default constructor
	 */
    public AndereAufstellungen() {
        initLayout();
    }

	/**
	 * The content panel is built first, which creates the header and the editor buttons. After
	 * that the column header, the importer and the buttons' link to the table are attached to the
	 * same table instance.
	 */
	private void initLayout() {
		setDialogTitle("Nicht berücksichtigte Geschäftserträge:");
		add(getContentPanel(), java.awt.BorderLayout.CENTER);
		// Setting the header as the scroll pane's column header view keeps it fixed above the rows
		// while they scroll.
		TableHeader stableHeader = new TableHeader(getStatementTable().getHeaderModel(), getStatementTable());
		getTableScrollPane().setColumnHeaderView(stableHeader);
		getStatementTable().setImporter(SheetImporter.getInstance());
        getTableBinding().setTab(getStatementTable());
		setFormId("F101");
		setMainNoteId("Hauptnotizen");
	}

	/**
	 * This method initializes tableBinding	
	 * 	
	 * @return com.calbetra.swing.table.EditorButtons	
	 */
	private EditorButtons getTableBinding() {
		if (tableBinding == null) {
			tableBinding = new EditorButtons();
		}
		return tableBinding;
	}
	
	
	/**
	 * Header on row 0, the table on row 2 and the separator on row 3 in column 2, with the total
	 * caption and field on row 4. The table's BOTH fill and weights of 1 give it all extra space
	 * in both directions.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.insets = new Insets(2, 0, 2, 17);
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 3;
			contentPanel = new JPanel();
			contentPanel.setName("JPanel3");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 17);
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
					
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.gridwidth = 4;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.insets = new Insets(0,0,4,0);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 4;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(4, 0, 8, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(4, 0, 8, 17);
		
			
			contentPanel.add(getHeader(), gridBagConstraints);
			contentPanel.add(getTableScrollPane(), gridBagConstraints2);
			// This weight is set before the label is added on the next lines, so it takes effect.
			// It lets the caption's column absorb the spare width and pushes the total field to
			// the right.
			gridBagConstraints3.weightx = 1.0D;
			contentPanel.add(getNonAssociatedTotalField(), gridBagConstraints4);
		
			contentPanel.add(getTotalLabel(), gridBagConstraints3);
	
			contentPanel.add(getSeparator(), gridBagConstraints7);
		}
		return contentPanel;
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
	 * This method initializes nonAssociatedTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getNonAssociatedTotalField() {
		// No model id is set here; setParameters assigns one that depends on the chosen table.
		if (nonAssociatedTotalField == null) {
			nonAssociatedTotalField = new IFIntegerField();
			nonAssociatedTotalField.setName("NichtVerbTotal02");
			nonAssociatedTotalField.setColumns(8);
			nonAssociatedTotalField.setUpdateMode(3);
		}
		return nonAssociatedTotalField;
	}

	/**
	 * This method initializes statementTable	
	 * 	
	 * @return com.calbetra.swing.table.TableView	
	 */
	private TableView getStatementTable() {
		if (statementTable == null) {
			statementTable = new TableView();
			statementTable.setName("aufstellung");
			statementTable.setUpdateMode(3);
		}
		return statementTable;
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
			tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScrollPane.setBorder(null);
			// By this point the field is already assigned, so this call returns it at once instead
			// of recursing further.
			getTableScrollPane().setViewportView(getStatementTable());
		}
		return tableScrollPane;
	}

	/**
	 * This method initializes header	
	 * 	
	 * @return com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader	
	 */
	private SEHeader getHeader() {
		// The editor buttons are placed inside the header at column 1, row 1, anchored to the
		// right.
		if (header == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.gridy = 1;
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitle("Nicht berücksichtigte Geschäftserträge"); 
			header.add(getTableBinding(), gridBagConstraints8);
		}
		return header;
	}

	/**
	 * A listener is added to the table's data model only if addDataChangedListener ran earlier;
	 * this method never creates one itself.
	 */
	@Override
	protected void afterModelSet() {
		String sourceName = (String)getModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(sourceName);
		getTotalLabel().setFont(AppFonts.getLabelFont());
		if(dataListener != null) {
			getStatementTable().getDataModel().addModelListener(dataListener);
		}
	}

	/**
	 * Chooses one of the three tables by the "table" parameter. Each branch sets the table's model
	 * id, adds the text and number columns, binds the total field and sets the note id. The
	 * geschaeftsertraege branch leaves the total caption as "Total".
	 */
	@Override
	public void setParameters(Hashtable parameters) {
		
		String tableName = null;
		
		// A missing "table" entry leaves tableName null, so none of the branches runs.
		if(parameters.get("table") != null) {
			tableName = (String)parameters.get("table");
		}

		if("geschaeftsertraege".equals(tableName)) {
			getStatementTable().setModelId("F101.._GERTRAGTAB");
			getStatementTable().addTableColumn(new TextColumn("Bezeichnung", 1, 50));
			getStatementTable().addTableColumn(new NumberColumn("Betrag 2011", 2, 8));
			getNonAssociatedTotalField().setModelId("F101.._TOTALERTRAG02");
			setNoteId("NotizGeschaeftsertraege");
		}
		else if("abzuege".equals(tableName)) {
			getStatementTable().setModelId("F101.._ABZUEGETAB");
			getStatementTable().addTableColumn(new TextColumn("Bezeichnung", 1, 50));
			getStatementTable().addTableColumn(new NumberColumn("Betrag 2011", 2, 8));
			getNonAssociatedTotalField().setModelId("F101.._TOTALABZUG02");
			getTotalLabel().setText("Total Abzüge");
			setNoteId("NotizAbzuege");
		}
		else if("guthaben".equals(tableName)) {
			getStatementTable().setModelId("F104.._GuthabenTable");
			getStatementTable().addTableColumn(new TextColumn("Name, Vorname, Adresse des Schuldners", 1, 50));
			getStatementTable().addTableColumn(new NumberColumn("Betrag", 2, 8));
			getNonAssociatedTotalField().setModelId("F104.._GUTHABEN02");
			getTotalLabel().setText("Total Guthaben und angefangene Arbeiten");
			setNoteId("NotizGuthaben");
		}
		
		// The title keys are built from tableName. With a null tableName, "nullMainTitle" is not
		// in the map, so both titles are set to null.
		getHeader().setTitle(getTitle(tableName+"MainTitle"));
		setDialogTitle(getTitle(tableName+"DialogTitle"));
	}

	/**
	 * This method initializes separator	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparator() {
		if (separator == null) {
			separator = new IFLine();
		}
		return separator;
	}
	
	/**
	 * Same contract as in Abgrenzungen: the listener is registered through the helper and must be
	 * an SEDataChangedListener or the cast throws.
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		SEDataChangedListener.addChangeListeners(this, listener);
		dataListener = (SEDataChangedListener) listener;
	}
	
	/**
	 * With a listener attached, its isChanged flag decides the result. Otherwise the check falls
	 * back to FormDialog's own logic.
	 */
	@Override
	public boolean isModified() {
		if(dataListener != null) return dataListener.isChanged();
		return super.isModified();
	}

}
