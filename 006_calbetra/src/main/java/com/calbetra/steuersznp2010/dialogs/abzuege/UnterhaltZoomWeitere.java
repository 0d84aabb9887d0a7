/*
 * Table dialog for further deductions that can instead edit asset management costs when given a
 * matching usage parameter. The constructor builds the whole layout at once: an editor button row
 * on top, the scrolling table in the middle and a read-only total at the bottom. setParameters may
 * then point the table and total at other model ids and change the title. setupTable adds the
 * columns that match the current mode, so setParameters has to run before it. Otherwise the
 * columns keep the further-deduction ids while the table points at the asset-cost model.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.NumberColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Zoom dialog for further deductions or, depending on the usage, for asset
 * management costs.
 */
@SuppressWarnings("serial")
public class UnterhaltZoomWeitere extends FormDialog {
	private JPanel contentPane = null;
	private JLabel totalLabel = null;
	private JPanel spacerPanel = null;
	private IFIntegerField totalField = null;
	private JPanel totalPanel = null;
	private JScrollPane tableScrollPane = null;
	/**
	 * Created by getTable with the further-deduction model id; setParameters may replace that id
	 * later on the same instance.
	 */
	private TableView table = null;
	private JPanel summaryPanel = null;
	/**
	 * Button row shown above the table; setupTable attaches it to the table and disables its
	 * buttons.
	 */
	private EditorButtons summaryRow = null;

	/**
	 * Decides which column set setupTable builds; only setParameters changes it, to
	 * "verwaltungskosten", and nothing in this class switches it back.
	 */
	private String mode = "weitere";

	/**
	 * Every lazily created component exists once initialize returns, so setParameters and
	 * setupTable always act on the instances already placed in the layout.
	 */
	public UnterhaltZoomWeitere() {
		super();
		initialize();
	}

	private JPanel getDialogContentPane() {
		// Row 0 holds the button row across three columns. Row 1 has a spacer in column 0 and the
		// table over columns 1 and 2, taking all spare width and height. Row 3 has the total label
		// and field. Row 2 is empty, and GridBagLayout gives it no height.
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridwidth = 3;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints5.gridx = 1;
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			contentPane.add(getSpacerPanel(), gridBagConstraints);
			{
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 1;
				gridBagConstraints1.gridy = 3;
				gridBagConstraints1.anchor = GridBagConstraints.WEST;
				// The label takes the spare horizontal space, which pushes the total panel to the
				// right end of row 3.
				gridBagConstraints1.weightx = 1.0;
				gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
				GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
				gridBagConstraints21.gridx = 2;
				gridBagConstraints21.gridy = 3;
				gridBagConstraints21.fill = GridBagConstraints.BOTH;
				gridBagConstraints21.anchor = GridBagConstraints.EAST;
				gridBagConstraints21.insets = new Insets(0, 0, 0, 18);
				contentPane.add(getTotalLabel(), gridBagConstraints1);
				contentPane.add(getTotalPanel(), gridBagConstraints21);
				contentPane.add(getTableScrollPane(), gridBagConstraints5);
			}
			contentPane.add(getSummaryPanel(), gridBagConstraints6);
		}
		return contentPane;
	}

	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel();
			totalLabel.setName("JLabel1");
			totalLabel.setText("Total");
		}
		return totalLabel;
	}

	private JPanel getSpacerPanel() {
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
			spacerPanel.setName("JPanel");
			spacerPanel.setLayout(new GridBagLayout());
		}
		return spacerPanel;
	}

	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			totalPanel = new JPanel();
			totalPanel.setName("JPanel1");
			totalPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			totalPanel.add(getTotalField(), gridBagConstraints2);
		}
		return totalPanel;
	}

	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("Total02");
			// Read-only: the shown total comes from the value bound by the model id, K3_WABZ02 by
			// default or K3_VermVerwEffTot after setParameters.
			totalField.setEditable(false);
			totalField.setColumns(8);
			totalField.setModelId("K3_WABZ02");
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		setName("UnterhaltZoomWeitere");
		setSize(584, 344);
		setTitle("Weitere Abzüge");
		this.add(getDialogContentPane(), BorderLayout.CENTER);
	}

	/**
	 * The constructor does not call this, so the table has no columns until it runs. The header is
	 * built from the table's column model and set on the scroll pane before the columns are added.
	 */
	public void setupTable() {
		TableHeader tableHeader = new TableHeader(getTable().getColumnModel(),
				getTable());
		getTableScrollPane().setColumnHeaderView(tableHeader);

		if ("weitere".equals(mode)) {
			getTable()
					.addColumn(new TextColumn("Weitere Abzüge für", "K3_WABZNAME", 40));
			getTable()
					.addColumn(new NumberColumn("Betrag", "K3_WABZBET02", 8));
		} else if ("verwaltungskosten".equals(mode)) {
			getTable().addColumn(
					new TextColumn("Bezeichnung", "K3_VermVerwEffBezeichnung",
							40));
			getTable().addColumn(
					new NumberColumn("Betrag", "K3_VermVerwEffBetrag", 8));
		}
		getTable().setSheetImporter(SheetImporter.getInstance());
		// Binds the button row to this table but leaves its buttons disabled, so the row offers no
		// actions.
		getSummaryRow().setTab(getTable());
		getSummaryRow().setButtonsEnabled(false);
	}

	private JScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			// With the vertical bar always present, the viewport width stays the same when enough
			// rows are added to need scrolling.
			tableScrollPane
					.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScrollPane.setViewportView(getTable());
		}
		return tableScrollPane;
	}

	private TableView getTable() {
		if (table == null) {
			table = new TableView();
			table.setModelId("K3_WABZTAB");
			table.setUpdateMode(3);
		}
		return table;
	}

	private JPanel getSummaryPanel() {
		if (summaryPanel == null) {
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 1;
			gridBagConstraints41.anchor = GridBagConstraints.EAST;
			gridBagConstraints41.weightx = 1.0D;
			gridBagConstraints41.gridy = 0;
			summaryPanel = new JPanel();
			summaryPanel.setLayout(new GridBagLayout());
			summaryPanel.add(getSummaryRow(), gridBagConstraints41);
		}
		return summaryPanel;
	}

	private EditorButtons getSummaryRow() {
		if (summaryRow == null) {
			summaryRow = new EditorButtons();
		}
		return summaryRow;
	}

	/**
	 * Switches the dialog to asset management costs when the usage entry asks
	 * for it.
	 * 
	 * @param usage
	 */
	public void setParameters(Hashtable usage) {
		// A null table, or one without the key "usage", leaves the default mode. Only the exact
		// value "verwaltungskosten" switches it. Example: {usage=verwaltungskosten} sets the table
		// id to K3_VermVerwEffTable and the total to K3_VermVerwEffTot. It also sets mode, so a
		// later setupTable adds the Bezeichnung and Betrag columns.
		if (usage != null) {
			if (usage.containsKey("usage")
					&& "verwaltungskosten".equals(usage.get("usage"))) {
				getTable().setModelId("K3_VermVerwEffTable");
				getTotalField().setModelId("K3_VermVerwEffTot");
				mode = "verwaltungskosten";
				setTitle("Vermögensverwaltungskosten");
			}
		}
	}
}
