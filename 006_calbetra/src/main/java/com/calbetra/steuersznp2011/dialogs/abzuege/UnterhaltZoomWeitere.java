/*
 * Builds a form dialog that edits a table of deduction rows, with a read-only total under it, in
 * one of two modes. The constructor builds the whole layout once through lazy getters; each getter
 * creates its component on the first call and returns the cached one afterwards. setParameters may
 * switch the table and total to other model ids, change the title and hide the icon. afterModelSet
 * then reads the mode field to choose which two columns to append, so parameters must be set
 * before the model for the alternate columns to appear. Values reach the widgets only through
 * their model ids; nothing here reads or writes them directly.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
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

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class UnterhaltZoomWeitere extends FormDialog {
    private JPanel contentPane = null;
    private JLabel totalLabel = null;
    private JPanel wrapperPanel = null;
    private IFIntegerField totalField = null;
    private JPanel totalsPanel = null;
    private JScrollPane scrollPane = null;
    private TableView table = null;
    private JPanel tablePanel = null;
    private EditorButtons tableDecorator = null;
    /**
     * Chooses the column set in afterModelSet. It starts as "weitere", and only setParameters
     * changes it, always to "verwaltungskosten".
     */
    private String mode = "weitere";
    /**
     * Created inside getDialogPanel rather than by its own getter, so it is non-null once the
     * constructor has run; setParameters depends on this when it hides it.
     */
    private JLabel iconLabel = null;
    private IFLine separatorLine = null;

	/**
	 * This is the default constructor
	 */
	public UnterhaltZoomWeitere() {
		super();
		initUI();
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogPanel() {
		// Lays out the grid. The table panel spans row 0. Row 1 holds the empty wrapper panel in
		// column 0 and the scroll pane across columns 1–2. Row 3 holds the total label and totals
		// panel, and row 4 the icon. The scroll pane carries the only nonzero weighty, so it takes
		// all extra height when the dialog grows.
		if (contentPane == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(10, 0, 10, 0);
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.insets = new Insets(8, 0, 0, 0);
			gridBagConstraints2.gridy = 4;
			this.iconLabel = new JLabel();
			// The path's placeholder segment is passed through DialogUtilities.resolvePath before
			// the classpath lookup, so the image is found under the resolved folder name.
			this.iconLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.resolvePath("/imagesSZnP{Jahr02}/Postit_WeitereAbzuege.png"))));
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.gridwidth = 3;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints1.gridx = 1;
			this.contentPane = new JPanel();
			this.contentPane.setName("IFDialogContentPane");
			this.contentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			this.contentPane.add(getWrapperPanel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 24);
			// Adding order does not decide placement under GridBagLayout; each component's cell
			// comes only from the constraints passed with it.
			this.contentPane.add(getTotalLabel(), gridBagConstraints3);
			this.contentPane.add(getTotalsPanel(), gridBagConstraints4);
			this.contentPane.add(getScrollPane(), gridBagConstraints1);
			this.contentPane.add(getTablePanel(), gridBagConstraints31);
			this.contentPane.add(this.iconLabel, gridBagConstraints2);
		}
		return this.contentPane;
	}

	/**
	 * This method initializes totalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTotalLabel() {
		if (this.totalLabel == null) {
			this.totalLabel = new JLabel();
			this.totalLabel.setName("JLabel1");
			this.totalLabel.setText("Total");
		}
		return this.totalLabel;
	}

	/**
	 * This method initializes wrapperPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getWrapperPanel() {
		if (this.wrapperPanel == null) {
			this.wrapperPanel = new JPanel();
			this.wrapperPanel.setName("JPanel");
			this.wrapperPanel.setLayout(new GridBagLayout());
		}
		return this.wrapperPanel;
	}

	/**
	 * This method initializes totalsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTotalsPanel() {
		// Stacks the separator line directly above the total field in one column, with a 2-pixel
		// gap below the line, so the line marks the sum.
		if (this.totalsPanel == null) {
			this.totalsPanel = new JPanel();
			this.totalsPanel.setName("JPanel1");
			this.totalsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.gridx = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
			this.totalsPanel.add(getSeparatorLine(), gridBagConstraints6);
			this.totalsPanel.add(getTotalField(), gridBagConstraints5);
		}
		return this.totalsPanel;
	}

	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		// The total cannot be edited; its value comes from the model key. setParameters may
		// replace that key with K3_VermVerwEffTot.
		if (this.totalField == null) {
			this.totalField = new IFIntegerField();
			this.totalField.setName("Total02");
			this.totalField.setEditable(false);
			this.totalField.setColumns(8);
			this.totalField.setModelId("K3_WABZ02");
			this.totalField.setUpdateMode(3);
		}
		return this.totalField;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initUI() {
		this.setName("UnterhaltZoomWeitere");
		this.setSize(584, 344);
		this.setDialogTitle("Weitere Abzüge"); //$NON-NLS-1$
		// Calling getDialogPanel here runs every lazy getter during construction, which is why
		// setParameters can use iconLabel directly.
		this.add(getDialogPanel(), BorderLayout.CENTER);
	}

	@Override
	public void afterModelSet() {
		// The header goes into the scroll pane's column header view, so it stays fixed while rows
		// scroll vertically.
		TableHeader tableHeader = new TableHeader(getTable().getColumnDefinitions(), getTable());
		getScrollPane().setColumnHeaderView(tableHeader);
		// Both branches append a 40-wide text column and an 8-wide amount column; only the model
		// keys and the first caption differ. If setParameters ran earlier with the matching usage,
		// the second branch is taken.
		if ("weitere".equals(this.mode)) { //$NON-NLS-1$
			getTable().appendColumn( new TextColumn("Weitere Abzüge für", "K3_WABZNAME", 40));  //$NON-NLS-1$ //$NON-NLS-2$
			getTable().appendColumn( new NumberColumn("Betrag", "K3_WABZBET02", 8) ); //$NON-NLS-1$ //$NON-NLS-2$
		} else if ("verwaltungskosten".equals(this.mode)) { //$NON-NLS-1$
			getTable().appendColumn( new TextColumn("Bezeichnung", "K3_VermVerwEffBezeichnung", 40) ); //$NON-NLS-1$ //$NON-NLS-2$
			getTable().appendColumn( new NumberColumn("Betrag", "K3_VermVerwEffBetrag", 8) );
		}
		// The decorator is attached to the table only after the columns and importer are in place,
		// and its buttons start disabled.
		getTable().setSheetImporter(SheetImporter.getInstance());
		getTableDecorator().setTab(getTable());
		getTableDecorator().setButtonsEnabled(false);
	}

	/**
	 * This method initializes scrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getScrollPane() {
		if (this.scrollPane == null) {
			this.scrollPane = new JScrollPane();
			// Keeping the vertical bar always visible stops the viewport width from changing when
			// rows start to overflow.
			this.scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			this.scrollPane.setViewportView(getTable());
		}
		return this.scrollPane;
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.TableView	
	 */
	private TableView getTable() {
		if (this.table == null) {
			this.table = new TableView();
			// The default table key; setParameters replaces it with K3_VermVerwEffTable in the
			// other mode.
			this.table.setModelId("K3_WABZTAB");
			this.table.setUpdateMode(3);
		}
		return this.table;
	}

	/**
	 * This method initializes tablePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTablePanel() {
		if (this.tablePanel == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			// Column 1 with weightx 1 gives this cell all the spare width, and the east anchor
			// puts the buttons at the panel's right edge.
			gridBagConstraints10.anchor = GridBagConstraints.EAST;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.gridy = 0;
			this.tablePanel = new JPanel();
			this.tablePanel.setLayout(new GridBagLayout());
			this.tablePanel.add(getTableDecorator(), gridBagConstraints10);
		}
		return this.tablePanel;
	}

	/**
	 * This method initializes tableDecorator	
	 * 	
	 * @return com.calbetra.swing.table.EditorButtons	
	 */
	private EditorButtons getTableDecorator() {
		if (this.tableDecorator == null) {
			this.tableDecorator = new EditorButtons();
		}
		return this.tableDecorator;
	}

	@Override
	public void setParameters(Hashtable modelIds) {
		// A null table, a missing "usage" key or any other value leaves the default setup.
		// Example: {usage=verwaltungskosten} points the table at K3_VermVerwEffTable and the total
		// at K3_VermVerwEffTot. It also sets mode, so afterModelSet appends the Bezeichnung/Betrag
		// columns, retitles the dialog and hides the icon. The value must equal the String exactly
		// to match.
		if (modelIds != null) {
			if (modelIds.containsKey("usage") && "verwaltungskosten".equals(modelIds.get("usage"))) { //$NON-NLS-1$ //$NON-NLS-2$
				this.getTable().setModelId("K3_VermVerwEffTable"); //$NON-NLS-1$
				this.getTotalField().setModelId("K3_VermVerwEffTot"); //$NON-NLS-1$
				this.mode = "verwaltungskosten"; //$NON-NLS-1$
				this.setDialogTitle("Vermögensverwaltungskosten"); //$NON-NLS-1$
				this.iconLabel.setVisible(false);
			}
		}
	}

	/**
	 * This method initializes separatorLine	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getSeparatorLine() {
		if (this.separatorLine == null) {
			this.separatorLine = new IFLine();
		}
		return this.separatorLine;
	}

}
