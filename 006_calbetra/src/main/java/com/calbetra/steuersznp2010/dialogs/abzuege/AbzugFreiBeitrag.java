/*
 * Holds a form dialog that lists voluntary contributions in a table bound to model id
 * `F81_FREIWB`, with a read-only total bound to `F81_ZuwendungenTotal` underneath. The getters
 * create components lazily, and `initialize` lays them out and installs the table header, the
 * importer, the editor buttons and the info-button listener. `setupColumns` loads marital data
 * into the form model, then appends four columns: payment date, institution, description and
 * amount. It also registers the dialog as a table-model listener, so each row insert, update,
 * delete or table change marks the dialog modified. The info button's command opens an information
 * dialog, and other commands go to the base class.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.steuersznp2009.dialogs.abzuege.InfoAbzugFreiBeitrag;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog <b>Abzug Freiw. Beiträge</b>.
 * <p>
 * This tablular dialog holds contributions made during the year to certain
 * types of organizations.
 */
public class AbzugFreiBeitrag extends FormDialog implements IFTableModelListener {
	private JPanel contentPane = null;
	private com.calbetra.swing.IFIntegerField totalField = null;
	private com.calbetra.swing.IFInfoButton infoButton = null;
	private javax.swing.JLabel totalLabel = null;
	private javax.swing.JPanel summaryPanel = null;
	private com.calbetra.swing.table.TableView table = null;
	private javax.swing.JScrollPane tableScroller = null;
	private com.calbetra.swing.table.EditorButtons editorButtons = null;
	/**
	 * Only builds the layout; the table has no columns until `setupColumns` runs.
	 */
	public AbzugFreiBeitrag() {
		super();
		initialize();
	}

	
	private com.calbetra.swing.table.EditorButtons getEditorButtons() {
		if (editorButtons == null) {
			editorButtons = new com.calbetra.swing.table.EditorButtons();
			editorButtons.setName("EditorButtons");
		}
		return editorButtons;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFWizardDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints c1 = new GridBagConstraints();
			c1.gridx = 0;
			c1.gridy = 1;
			c1.fill = GridBagConstraints.BOTH;
			// Row 1 holds the table, which takes all extra space, so the other rows keep their
			// preferred heights.
			c1.anchor = GridBagConstraints.EAST;
			c1.weightx = 1.0D;
			c1.weighty = 1.0D;
			c1.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx = 0;
			c2.gridy = 0;
			c2.anchor = GridBagConstraints.WEST;
			// The info button and the editor buttons share cell (0,0) and are pinned to the west
			// and east edges of that row.
			c2.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints c3 = new GridBagConstraints();
			c3.gridx = 0;
			c3.gridy = 2;
			c3.fill = GridBagConstraints.HORIZONTAL;
			// The summary row stretches horizontally, with an 18-pixel right inset.
			c3.insets = new Insets(4, 0, 0, 18);
			GridBagConstraints c4 = new GridBagConstraints();
			c4.gridx = 0;
			c4.gridy = 0;
			c4.anchor = GridBagConstraints.EAST;
			c4.insets = new Insets(0, 4, 4, 0);
			contentPane.add(getTableScroller(), c1);
			contentPane.add(getInfoButton(), c2);
			contentPane.add(getSummaryPanel(), c3);
			contentPane.add(getEditorButtons(), c4);
		}
		return contentPane;
	}

	private com.calbetra.swing.IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new com.calbetra.swing.IFInfoButton();
			infoButton.setName("InfoButton");
			infoButton.setActionCommand("INFO");
		}
		return infoButton;
	}


	private javax.swing.JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new javax.swing.JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Total der freiwilligen Beiträge an ausschliesslich gemeinnützige Institutionen");
		}
		return totalLabel;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getSummaryPanel() {
		if (summaryPanel == null) {
			summaryPanel = new javax.swing.JPanel();
			summaryPanel.setName("JPanel1");
			summaryPanel.setLayout(new GridBagLayout());
			GridBagConstraints c1 = new GridBagConstraints();
			c1.gridx = 0;
			c1.gridy = 0;
			c1.anchor = GridBagConstraints.WEST;
			// The label's weight absorbs the row's spare width, which pushes the total field to
			// the right edge. Column 1 stays empty because the field is placed in column 2.
			c1.weightx = 1.0D;
			summaryPanel.add(getTotalLabel(), c1);
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx = 2;
			c2.gridy = 0;
			summaryPanel.add(getTotalField(), c2);
		}
		return summaryPanel;
	}

	/**
	 * This method initializes Table	
	 * 	
	 * @return com.calbetra.swing.table.TableView	
	 */
	private TableView getTable() {
		if (table == null) {
			table = new TableView();
			table.setName("Table");
			table.setBounds(0, 0, 160, 120);
			table.setModelId("F81_FREIWB");
			table.setVisibleRows(10);
			table.setUpdateMode(3);
		}
		return table;
	}
	/**
	 * This method initializes TableScroller	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new JScrollPane();
			tableScroller.setName("TableScroller");
			tableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			getTableScroller().setViewportView(getTable());
		}
		return tableScroller;
	}

	/**
	 * This method initializes Total	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private com.calbetra.swing.IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new com.calbetra.swing.IFIntegerField();
			totalField.setName("Total02");
			// The total is not editable by the user; its value comes from the bound model field.
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setModelId("F81_ZuwendungenTotal");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}
	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setName("AbzugFreiBeitrag"); 
		this.setSize(700+18, 460+3);
		setHeading("Freiwillige Beiträge an ausschliesslich gemeinnützige Institutionen");
		this.add(getMainPanel(), BorderLayout.CENTER);
		
		// The header is built from the table's own header model and later shown as the scroller's
		// column header, so it stays in view while rows scroll.
		TableHeader header = new TableHeader(getTable( ).getHeaderModel(), getTable( ));

		setHelpId("gemeinnuetzige_anwendungen");
		getTable().setImporter(SheetImporter.getInstance());
		getTableScroller().setColumnHeaderView(header);
		// Connects the editor buttons to this table so they act on its rows.
		getEditorButtons().setTab(getTable());
		// The dialog listens to the info button, whose action command "INFO" is what
		// `handleCommand` checks for.
		getInfoButton().addActionListener(this);
	}

	/**
	 * Marital data is loaded into the form model before any column is added. The columns appear in
	 * the order they are appended.
	 */
	public void setupColumns( ) { DialogUtilities.loadMaritalData(getFormModel());

		DateColumn feld = new DateColumn("Zahlungsdatum", "F81_FreiwBeitr_ZahlDat", 10);
		// The minimum and maximum year are both 2010, so the date column accepts only payment
		// dates within 2010.
		feld.setMinYear(2010);
		feld.setMaxYear(2010);
		getTable().appendColumn(feld);
		getTable().appendColumn(new TextColumn("Institution", "F81_FREIWBINST", 20));
		getTable().appendColumn(new TextColumn("Bei Sachspenden: genaue Bezeichnung\n(Belege beifügen)", "F81_FREIWBBEZ", 30));
		getTable().appendColumn(new NumberColumn("Betrag\n2010", "F81_FREIWBEIT02", 8));

		getTable().setImporter(SheetImporter.getInstance());
		// After this registration, any change to the table rows reaches the four listener methods
		// below.
		getTable().getTableModel().addModelListener(this);
	}

	public void handleCommand(Component sender, String command, Object data) {
		// Only "INFO" is handled here; every other command goes to the base class unchanged.
		if (command.equals("INFO")) {
			new InfoAbzugFreiBeitrag(getParentFrame()).setVisible(true);
		} else {
			super.handleCommand(sender, command, data);
		}
	}

	/**
	 * Each listener method marks the dialog modified, whatever kind of table change occurred.
	 */
	public void rowsInserted(IFTableModelEvent e) {
		setModified(true);
		
	}

	public void rowsUpdated(IFTableModelEvent e) {
		setModified(true);
	}


	public void rowsDeleted(IFTableModelEvent e) {
		setModified(true);
		
	}


	public void tableChanged(IFTableModelEvent e) {
		setModified(true);
		
	}

}
