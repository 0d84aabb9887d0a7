/*
 * Builds a form dialog for Säule 3a contributions: a table with an institution column and one
 * amount column per spouse, a button bar above it and a footer of read-only totals below it. The
 * constructor lays everything out. The wife column and the wife footer entries are added only if
 * DialogUtilities.isMarried() is true at construction time. afterModelSet binds the components to
 * the model, installs the Excel importer, registers the data-changed listener and links the footer
 * and button bar to the table. afterSave clears each spouse's manual-total flag when that spouse's
 * amount list holds no value.
 */
package com.calbetra.steuersznp2012.dialogs.abzuege;

import com.calbetra.swing.table.TableFooterLayout;
import com.calbetra.util.Fonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.s.ExcelImporter;
import com.calbetra.steuersznp2012.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.CellLayout;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.IFTableBinder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class AbzugVorsorgeSaeule3 extends FormDialog {

	private static final long serialVersionUID = -595902348890782702L;

	private JLabel headerLabel = null;

	private IFIntegerField totalHusbandField = null;

	private IFIntegerField totalWifeField = null;

	/**
	 * Table bound to the model list "K3_AbzugSaule3". It is created lazily and shared by the
	 * scroll pane, the footer and the button bar.
	 */
	private TableView AbzugSaeule3Table = null;

	/**
	 * Listener registered on the table's data model.
	 */
	private SEDataChangedListener dataChangedListener = null;

	private IFLine lineHusband = null;

	private IFLine lineWife = null;

	private JLabel totalLabel = null;

	private IFTitledLine sideTitledline = null;

	/**
	 * Footer under the table. It always holds the total label and the husband line and field, and
	 * the wife line and field only for married users.
	 */
	private IFTableBinder totalPanel = null;

	private EditorButtons AbzugSaeule3Container = null;

	private JScrollPane AbzugSaeule3ScrollPanel = null;

	/**
	 * This is the default constructor
	 */
	public AbzugVorsorgeSaeule3() {
		super();
		initialize();
		// The dip id is set after initialize, so the layout is already complete when the id is
		// assigned.
		this.setDipId("Beiträge_Säule_3a");

		DialogUtilities.configureTitledLine(getSideTitledline());
	}

	private void initialize() {
		GridBagConstraints constraints28;
		GridBagConstraints constraints2;
		GridBagConstraints constraints1;
		GridBagConstraints gridBagConstraints;

		this.setName("VorsorgeSaeulePanel");
		GridBagLayout layout = new GridBagLayout();
        // Sets a minimum width of 308 pixels for grid column 0. The second entry, 0, imposes no
        // minimum on column 1.
        layout.columnWidths = new int[] {308, 0};
        this.setLayout(layout);
	
		this.setSize(525, 323);
		
		this.setHeaderText("Beiträge Säule 3a");
		constraints28 = new GridBagConstraints();
		constraints28.anchor = GridBagConstraints.EAST;
		constraints28.insets = new Insets(0, 0, 5, 0);
		constraints28.gridx = 1;
		constraints28.gridy = 2;
		constraints28.gridwidth = 2;
		// The button bar sits in row 2, right-aligned across columns 1–2, directly above the table
		// in row 3.
		this.add(getContainer(), constraints28);

		constraints2 = new GridBagConstraints();
		constraints2.gridwidth = 3;
		constraints2.fill = GridBagConstraints.HORIZONTAL;
		constraints2.gridx = 0;
		constraints2.gridy = 3;
		constraints2.weightx = 1.0;
		constraints2.weighty = 1.0;
		constraints2.insets = new Insets(0, 8, 5, 8);
		// Only the scroll pane has weighty 1.0, so it takes all extra height. With fill HORIZONTAL
		// it still only stretches sideways.
		this.add(getAbzugSaeule3ScrollPane(), constraints2);

		constraints1 = new GridBagConstraints();
		constraints1.gridwidth = 2;
		constraints1.anchor = GridBagConstraints.WEST;
		constraints1.insets = new Insets(0, 5, 5, 0);
		constraints1.gridx = 0;
		constraints1.gridy = 0;
		this.add(getHeaderLabel(), constraints1);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 5, 5);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1.0;
		this.add(getSideTitledline(), gridBagConstraints);

		// The order of the addTableColumn calls sets the column order: institution, husband
		// amount, then the wife amount when present.
		TextColumn col = new TextColumn("Vorsorgeeinrichtung", "K3_Vorsorgeeinricht", 40);
		getHeaderLabel().setFont(DialogUtilities.getSansSerifFont());
		this.getTotalLabel().setFont(Fonts.getTotalFont());
		col.setDipId("Einrichtung");
		this.getAbzugSaeule3Table().addTableColumn(col);

		IFTableColumn col2 = new NumberColumn(DialogUtilities.getHusbandName(), "K3_VorsorgeBetragM", 15);
		col2.setDipId("Mann");
		this.getAbzugSaeule3Table().addTableColumn(col2);
		
		// If not married, we don't add anything
		if (DialogUtilities.isMarried()) {
			// The marital check runs once, in the constructor. A later change in marital state
			// does not add or remove this column; afterModelSet only applies visibility to the
			// wife's footer field and line.
			col2 = new NumberColumn(DialogUtilities.getWifeName(), "K3_VorsorgeBetragEF", 15);
			col2.setDipId("Frau");
			this.getAbzugSaeule3Table().addTableColumn(col2);
			
			this.getTotalPanel().add(this.getTotalWifeField(), new TableFooterLayout.Constraints(1, 2));
			this.getTotalPanel().add(this.getLineWife(), new TableFooterLayout.Constraints(0, 2));
		}

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.insets = new Insets(0, 5, 0, 18);
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// The footer goes in row 4, across all three grid columns, and fills in both directions.
		this.add(this.getTotalPanel(), gridBagConstraints);
	}

	/**
	 * This method initializes totalPanel
	 * 
	 * @return com.calbetra.swing.table.IFTableBinder
	 */
	private IFTableBinder getTotalPanel() {
		// Builds the footer only once. The wife entries are added separately in initialize, and
		// only for married users.
		if (totalPanel == null) {
			totalPanel = new IFTableBinder();
			totalPanel.setLayout(new TableFooterLayout(3));
			totalPanel.setHorizontalGap(2);
			totalPanel.setVerticalGap(6);
			totalPanel.add(this.getTotalLabel(), new TableFooterLayout.Constraints(1, 0));
			totalPanel.add(this.getLineHusband(), new TableFooterLayout.Constraints(0, 1));
			totalPanel.add(this.getTotalHusbandField(), new TableFooterLayout.Constraints(1, 1));
		}
		return totalPanel;
	}

	@Override
	public void afterModelSet() {
		// the dialog hands the model over unconnected; the fields bind to it first
		connectComponents();
		// Spouse data is loaded after connectComponents has bound the fields to the model.
		DialogUtilities.loadSpouseData(this.getModel());
		
		this.getAbzugSaeule3Table().setImporter(ExcelImporter.getInstance());

		DialogUtilities.applyMarriedVisibility(getTotalWifeField());
		DialogUtilities.applyMarriedVisibility(getLineWife());

		// Registers whatever listener setDataChangedListener stored before this call. A listener
		// set later is never attached to the table model.
		this.getAbzugSaeule3Table().getDataModel().addModelListener(dataChangedListener);
		this.getAbzugSaeule3Table().setTotalPanel(this.getTotalPanel());
		this.getContainer().setTable(this.getAbzugSaeule3Table());
	}
	
	@Override
	public void afterSave() {
		// Both keys are checked whatever the marital state. The flags are reset before
		// super.afterSave runs.
		resetTotalIfEmpty("K3_VorsorgeBetragM", "K3_TotalBeitragBescheinigungManual");
		resetTotalIfEmpty("K3_VorsorgeBetragEF", "K3_TotalBeitragBescheinigungFrauManual");
		
		super.afterSave();
	}
	
	/**
	 * Sets the model element totalKey to false when no row of the list at amountKey has a current
	 * value. It never sets the flag to true. Example: entries null, null give anyValue false, so
	 * the flag becomes false. Entries null, 500 stop the loop at the second entry and leave the
	 * flag unchanged. The element at amountKey must be an IFList, or the cast fails.
	 */
	protected void resetTotalIfEmpty(String amountKey, String totalKey) {
		IFList list = ((IFList) getModel().findElement(amountKey));

		boolean anyValue = false;
		// The loop condition ends the scan at the first non-null entry.
		for (Enumeration e = list.getEntries(); !anyValue && e.hasMoreElements(); ) {
			IFListElement el = (IFListElement) e.nextElement();
			// Only null counts as empty; a value of 0 counts as a value.
			anyValue |= (el.getCurrentValue() != null);
		}

		if (!anyValue) { 
			getModel().findElement(totalKey).setValue(Boolean.valueOf(false));
		}
	}

	/**
	 * This method initializes headerLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getHeaderLabel() {
		if (headerLabel == null) {
			headerLabel = new JLabel("Vorsorgebeiträge");
		}
		return headerLabel;
	}

	/**
	 * This method initializes AbzugSaeule3Table
	 * 
	 * @return com.calbetra.swing.table.TableView
	 */
	private TableView getAbzugSaeule3Table() {
		if (AbzugSaeule3Table == null) {
			AbzugSaeule3Table = new TableView();
			AbzugSaeule3Table.setName("VorsorgeTable");
			AbzugSaeule3Table.setVisibleRowCount(6);
			AbzugSaeule3Table.setModelId("K3_AbzugSaule3");
			// Update mode 3 is also used by both total fields.
			AbzugSaeule3Table.setUpdateMode(3);
		}
		return AbzugSaeule3Table;
	}

	/**
	 * This method initializes AbzugSaeule3ScrollPanel
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getAbzugSaeule3ScrollPane() {
		if (AbzugSaeule3ScrollPanel == null) {
			AbzugSaeule3ScrollPanel = new JScrollPane();
			AbzugSaeule3ScrollPanel
					.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			AbzugSaeule3ScrollPanel.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			AbzugSaeule3ScrollPanel.setViewportView(getAbzugSaeule3Table());
			TableHeader tableHeader = new TableHeader(getAbzugSaeule3Table().getHeaderModel(), getAbzugSaeule3Table());
			// The header is the scroll pane's column header view, so it stays in place while the
			// rows scroll vertically.
			AbzugSaeule3ScrollPanel.setColumnHeaderView(tableHeader);

		}
		return AbzugSaeule3ScrollPanel;
	}

	/**
	 * This method initializes AbzugSaeule3Container
	 * 
	 * @return com.calbetra.swing.table.EditorButtons
	 */
	private EditorButtons getContainer() {
		if (AbzugSaeule3Container == null) {
			AbzugSaeule3Container = new EditorButtons();
		}
		return AbzugSaeule3Container;
	}

	/**
	 * This method initializes totalHusbandField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalHusbandField() {
		if (totalHusbandField == null) {
			totalHusbandField = new IFIntegerField();
			totalHusbandField.setName("TotalVorsorge02");
			totalHusbandField.setEditable(false);
			// The field is non-editable but stays enabled, so it shows the model value without
			// accepting input.
			totalHusbandField.setEnabled(true);
			totalHusbandField.setColumns(14);
			// Bound to "K3_BS3MTOT02". Its dip id combines "VorsorgeBetrag_" with the husband
			// suffix key.
			totalHusbandField.setModelId("K3_BS3MTOT02");
			totalHusbandField.setDipId("VorsorgeBetrag_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
			totalHusbandField.setUpdateMode(3);
		}
		return totalHusbandField;
	}

	/**
	 * This method initializes totalWifeField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalWifeField() {
		if (totalWifeField == null) {
			totalWifeField = new IFIntegerField();
			totalWifeField.setColumns(14);
			// Wife counterpart of the husband total. Unlike the husband field, it sets no name and
			// leaves the enabled state unchanged.
			totalWifeField.setModelId("K3_BS3FTOT02");
			totalWifeField.setDipId("VorsorgeBetrag_" + DialogUtilities.DIPSuffix.WIFE.getKey());
			totalWifeField.setUpdateMode(3);
			totalWifeField.setEditable(false);
		}
		return totalWifeField;
	}

	/**
	 * This method initializes lineHusband
	 * 
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getLineHusband() {
		if (lineHusband == null) {
			lineHusband = new IFLine();
		}
		return lineHusband;
	}

	/**
	 * This method initializes lineWife
	 * 
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getLineWife() {
		if (lineWife == null) {
			lineWife = new IFLine();
		}
		return lineWife;
	}

	/**
	 * This method initializes totalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel("Total Beiträge an die Säule 3a");
		}
		return totalLabel;
	}

	/**
	 * This method initializes sideTitledline
	 * 
	 * @return com.calbetra.swing.IFTitledLine
	 */
	private IFTitledLine getSideTitledline() {
		if (sideTitledline == null) {
			sideTitledline = new IFTitledLine();
			sideTitledline.setName("IFTitledLine");
			// HTML title: "Säule 3a" in bold, then "(gebundene Vorsorge)" in normal weight, both
			// at the label font size from DialogUtilities.
			sideTitledline.setTitle("<html><b><font size="
					+ DialogUtilities.getLabelFontSize() + ">" + "Säule" + " 3a" + "</font></b><font size="
					+ DialogUtilities.getLabelFontSize() + ">" + " (gebundene Vorsorge)" + "</font></html>");
		}
		return sideTitledline;
	}

	/**
	 * Only stores the listener. It takes effect only if called before afterModelSet, where it is
	 * registered on the table model.
	 */
	protected void setDataChangedListener(SEDataChangedListener dataChangedListener) {
		this.dataChangedListener = dataChangedListener;
	}

}
