/*
 * Builds a form panel where the user lists lottery and contest winnings in a table bound to model
 * id "F21TAB6", next to a total field bound to "F21_7Tot" that cannot be edited here. The
 * constructor calls initialize, which adds the content panel and, through it, every component.
 * Each getter builds its component on the first call and caches it in its field, so later calls
 * return that same instance. initialize then puts a header on the scroll pane, links the editor
 * buttons to the table and adds three columns: a date limited to 2011, the kind of winning and the
 * amount. The last two columns are mandatory.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Dialog which handles winnings
 * 
 */
public class Gewinne extends FormsMainPanel {

	/** generated serial version uid */
	private static final long serialVersionUID = 35013874261555472L;
	/**
	 * Each component field stays null until its getter first runs; the getters test for null to
	 * build a component only once.
	 */
	private JPanel contentPanel = null;
	private JLabel vinciteLabel = null;
	private IFTable vinciteTable = null;
	private EditorButtons vinciteTableButtons = null;
	private JScrollPane vinciteScroller = null;
	private JLabel noteLabel = null;
	private JPanel totalPanel = null;
	private JLabel vinciteTotalLabel = null;
	private IFIntegerField vinciteTotal = null;

	/**
	 * This is the default constructor
	 */
	public Gewinne() {
		super();
		// initialize runs after the superclass constructor, so the panel it adds content to
		// already exists.
		initialize();
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		// Only the first call builds the grid; later calls skip the block and return the cached
		// panel.
		if (this.contentPanel == null) {

			this.contentPanel = new JPanel();
			this.contentPanel.setName("IFWizardDialogContentPane");
			this.contentPanel.setLayout(new GridBagLayout());
			// Label
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// Grid plan: row 0 holds the question label in column 0 and the editor buttons in
			// column 2. Row 1 holds the note, row 2 the scroller spanning all three columns, and
			// row 3 the total panel in column 2.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);

			GridBagConstraints gridBagButtonPositioner = new GridBagConstraints();
			gridBagButtonPositioner.gridx = 2;
			gridBagButtonPositioner.gridy = 0;
			gridBagButtonPositioner.anchor = GridBagConstraints.SOUTHEAST;
			gridBagButtonPositioner.insets = new Insets(0, 4, 4, 0);
			GridBagConstraints gbc_scroller = new GridBagConstraints();
			gbc_scroller.gridx = 0;
			gbc_scroller.gridy = 2;
			gbc_scroller.gridwidth = 3;
			gbc_scroller.fill = GridBagConstraints.BOTH;
			gbc_scroller.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gbc_noteLabel = new GridBagConstraints();
			gbc_noteLabel.gridx = 0;
			gbc_noteLabel.gridy = 1;
			gbc_noteLabel.anchor = GridBagConstraints.WEST;
			gbc_noteLabel.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gbc_totalPanel = new GridBagConstraints();
			// This sets the button constraints, not the total panel's. The buttons span rows 0 and
			// 1, and their SOUTHEAST anchor puts them at the bottom right of that two-row cell,
			// level with the note.
			gridBagButtonPositioner.gridheight = 2;
			gbc_totalPanel.gridx = 2;
			gbc_totalPanel.gridy = 3;
			gbc_totalPanel.gridwidth = 1;
			gbc_totalPanel.anchor = GridBagConstraints.EAST;
			gbc_totalPanel.insets = new Insets(0, 4, 0, 18);
			// The order of the add calls does not decide placement; GridBagLayout positions each
			// component by the constraints passed with it.
			this.contentPanel.add(getNoteLabel(), gbc_noteLabel);
			this.contentPanel.add(getVinciteLabel(), gridBagConstraints);
			this.contentPanel
					.add(getVinciteTableButtons(), gridBagButtonPositioner);
			this.contentPanel.add(getVinciteScroller(), gbc_scroller);
			this.contentPanel.add(getTotalPanel(), gbc_totalPanel);
		}
		return this.contentPanel;
	}

	/**
	 * This method initializes noteLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getNoteLabel() {
		if (this.noteLabel == null) {
			this.noteLabel = new JLabel();
			this.noteLabel.setName("JLabel1");
			this.noteLabel.setText("(allegare attestazioni in originale)");
		}
		return this.noteLabel;
	}

	/**
	 * This method initializes totalPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTotalPanel() {
		if (this.totalPanel == null) {
			this.totalPanel = new JPanel();
			this.totalPanel.setName("JPanel1");
			this.totalPanel.setLayout(new GridBagLayout());
			GridBagConstraints gbc_vinciteTotalLabel = new GridBagConstraints();
			gbc_vinciteTotalLabel.gridx = 1;
			gbc_vinciteTotalLabel.gridy = 1;
			gbc_vinciteTotalLabel.anchor = GridBagConstraints.EAST;
			gbc_vinciteTotalLabel.insets = new Insets(0, 0, 0, 8);
			// The getTotalPanel() call here does not rebuild anything: the field was assigned
			// above, so the call returns that same panel.
			getTotalPanel().add(getVinciteTotalLabel(), gbc_vinciteTotalLabel);
			GridBagConstraints gbc_vinciteTotal = new GridBagConstraints();
			gbc_vinciteTotal.gridx = 2;
			gbc_vinciteTotal.gridy = 1;
			gbc_vinciteTotal.anchor = GridBagConstraints.EAST;
			// Only the total field's cell has horizontal weight, so that cell takes any spare
			// width. The EAST anchor keeps the field at the right edge, next to its label.
			gbc_vinciteTotal.weightx = 1.0D;
			getTotalPanel().add(getVinciteTotal(), gbc_vinciteTotal);
		}
		return this.totalPanel;
	}

	/**
	 * This method initializes vinciteLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVinciteLabel() {
		if (this.vinciteLabel == null) {
			this.vinciteLabel = new JLabel();
			this.vinciteLabel.setName("VinciteLabel");
			this.vinciteLabel
					.setText("Ha vinto a lotterie, concorsi, pronostici o simili?");
		}
		return this.vinciteLabel;
	}

	/**
	 * This method initializes vinciteScroller
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getVinciteScroller() {
		if (this.vinciteScroller == null) {

			this.vinciteScroller = new JScrollPane();
			this.vinciteScroller.setName("VinciteScroller");
			// A scrollbar that is always visible keeps the viewport width fixed as rows are added,
			// so the columns do not shift when scrolling starts.
			this.vinciteScroller
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			this.vinciteScroller
					.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// getVinciteScroller() returns the scroller assigned just above, because the field is
			// already non-null.
			getVinciteScroller().setViewportView(getVinciteTable());
		}
		return this.vinciteScroller;
	}

	/**
	 * This method initializes vinciteTable
	 * 
	 * @return com.calbetra.swing.table.IFTable
	 */
	private IFTable getVinciteTable() {
		if (this.vinciteTable == null) {
			this.vinciteTable = new IFTable();
			this.vinciteTable.setName("VinciteTable");
			this.vinciteTable.setBounds(0, 0, 630, 133);
			// The model id ties the table rows to the form data stored under "F21TAB6".
			this.vinciteTable.setModelId("F21TAB6");
			this.vinciteTable.setUpdateMode(3);

		}
		return this.vinciteTable;
	}

	/**
	 * This method initializes vinciteTableButtons
	 * 
	 * @return com.calbetra.swing.table.EditorButtons
	 */
	private EditorButtons getVinciteTableButtons() {
		if (this.vinciteTableButtons == null) {

			this.vinciteTableButtons = new EditorButtons();
			this.vinciteTableButtons.setName("VinciteTableButtons");

		}
		return this.vinciteTableButtons;
	}

	/**
	 * This method initializes vinciteTotal
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVinciteTotal() {
		if (this.vinciteTotal == null) {
			this.vinciteTotal = new IFIntegerField();
			this.vinciteTotal.setName("VinciteTotal");
			this.vinciteTotal.setColumns(10);
			this.vinciteTotal.setUpdateMode(3);
			// The total is read-only, so the user cannot type over it; it only shows the value
			// bound under "F21_7Tot".
			this.vinciteTotal.setEditable(false);
			this.vinciteTotal.setModelId("F21_7Tot");
		}
		return this.vinciteTotal;
	}

	/**
	 * This method initializes vinciteTotalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getVinciteTotalLabel() {
		if (this.vinciteTotalLabel == null) {
			this.vinciteTotalLabel = new JLabel();
			this.vinciteTotalLabel.setName("VinciteTotalLabel1");
			this.vinciteTotalLabel.setAlignmentX(1F);
			this.vinciteTotalLabel.setText("Totale vincite");
		}
		return this.vinciteTotalLabel;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setName("Gewinne");
		// The form title, size and window title are set before the content panel is added at the
		// centre of this panel.
		this.setFormTitle("vincite_lotterie");
		this.setSize(501, 320);
		setTitle("Elenco titoli - Vincite e concorsi");
		this.add(getContentPanel(), BorderLayout.CENTER);

		// The header is built from the table's column model and placed as the scroller's column
		// header; the columns are added only after this step.
		IFTableHeader vincitemHeader = new IFTableHeader(
				getVinciteTable().getTableColumnModel(), getVinciteTable());
		getVinciteScroller().setColumnHeaderView(vincitemHeader);

		// Linking the editor buttons to the table makes their actions work on this table's rows.
		getVinciteTableButtons().setTable(getVinciteTable());
		DateColumn vincitemData = new DateColumn("Data",
				"F21_7Data", 10);
		// Setting the minimum and maximum year to the same value limits every date to 2011.
		vincitemData.setMinYear(2011);
		vincitemData.setMaxYear(2011);
		getVinciteTable().addColumn(vincitemData);
		IFTableColumn genereColumn = new TextColumn(
				"Genere della vincit\u00e0",
				"F21_7GenereVincita", 27);
		// The kind and amount columns are mandatory; the date column is not marked mandatory.
		genereColumn.setMandatory(true);
		getVinciteTable().addColumn(genereColumn);
		IFTableColumn vinciteColumn = new NumberColumn("Vincite 2011 in\n Fr.",
				"F21_7Importo", 10);
		vinciteColumn.setMandatory(true);
		getVinciteTable().addColumn(vinciteColumn);

	}
}
