/*
 * Asks whether the user holds shares in general or limited partnerships, using a radio panel bound
 * to "F21_6SiNo" and a table of company names bound to "F21TAB5". The table is enabled only while
 * the radio panel's selected index is 1. updateEnabled applies this rule at the end of initialize,
 * on every radio value change through the InputValueListener callback, and after a model is set.
 * Each getter builds its component once and caches it in its field. initialize also wires the
 * header, the editor buttons and the table's single mandatory column.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.TextColumn;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

/**
 * Dialog for participations in general or limited partnerships
 */
public class KollektivOderKommanditgesellschaften extends FormsMainPanel
		implements InputValueListener {

	/** generated serial version uid */
	private static final long serialVersionUID = 467784647873602618L;
	private JPanel dialogContentPanel = null;
	private JPanel gesellschaftenPanel = null;
	private IFRadioPanel radioPanel = null;
	private IFTable gesellschaftenTable = null;
	private JScrollPane tableScroller = null;
	private EditorButtons tableButtons = null;
	private IFInfoButton infoButton = null;
	private JRadioButton jaButton = null;
	private JRadioButton neinButton = null;

	/**
	 * This is the default constructor
	 */
	public KollektivOderKommanditgesellschaften() {
		super();
		initialize();
	}

	/**
	 * Selected index 1 enables the table; any other index, including 0 (the default index set on
	 * the radio panel), disables it.
	 */
	public void updateEnabled() {
		getGesellschaftenTable().setEnabled(getRadioPanel().getSelectedIndex() == 1);
	}

	/**
	 * This method initializes dialogContentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDialogContentPanel() {
		if (dialogContentPanel == null) {

			dialogContentPanel = new JPanel();
			dialogContentPanel.setName("DialogContentPanel");
			dialogContentPanel.setLayout(new GridBagLayout());

			GridBagConstraints gbc;
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			// The weights let this cell take all spare space, but with fill NONE the inner panel
			// keeps its preferred size and stays centred in the cell.
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.insets = new Insets(0, 0, 0, 0);
			getDialogContentPanel().add(getGesellschaftenPanel(), gbc);

		}
		return dialogContentPanel;
	}

	/**
	 * This method initializes infoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {

			// This local variable shadows the field while the button is set up. The field is
			// assigned only once the button is ready, and the return below the block reads the
			// field.
			IFInfoButton infoButton = new IFInfoButton();
			infoButton.setName("IFInfoButton");
			infoButton
					.setToolTipText("Informazioni dettagliate");
			infoButton.setTitle("Imposta preventiva");
			infoButton
					.setInfo("Il rimborso dell'imposta preventiva \u00e8 da richiedere all'Amministrazione federale delle contribuzioni (modulo 25).");

			this.infoButton = infoButton;
		}
		return infoButton;
	}

	/**
	 * This method initializes tableScroller
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTableScroller() {
		if (tableScroller == null) {

			tableScroller = new JScrollPane();
			tableScroller.setName("JScrollPane1");
			// A scrollbar that is always visible keeps the table width fixed as rows are added.
			tableScroller
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			// getTableScroller() returns the scroller assigned just above, so this does not
			// recurse again.
			getTableScroller().setViewportView(getGesellschaftenTable());
		}
		return tableScroller;
	}

	/**
	 * This method initializes gesellschaftenPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getGesellschaftenPanel() {
		if (gesellschaftenPanel == null) {

			gesellschaftenPanel = new JPanel();
			gesellschaftenPanel.setName("PanelGesellschaften");
			gesellschaftenPanel.setBorder(BorderFactory.createTitledBorder(null,
							"Partecipa ad una o pi\u00f9 societ\u00e0 in nome collettivo o in accomandita?",
							TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION, null, null));
			gesellschaftenPanel.setLayout(new GridBagLayout());

			GridBagConstraints gbc;
			// Grid plan: row 0 holds the radio panel in column 1, the info button in column 2 and
			// the editor buttons in column 4. Row 1 holds the table scroller across all five
			// columns; columns 0 and 3 stay empty.
			gbc = new GridBagConstraints(); // Buttons rechts
			gbc.gridx = 4;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.EAST;
			// Only the buttons' cell has weight in row 0, so it takes the spare width, and the
			// EAST anchor pushes the buttons to the right edge.
			gbc.weightx = 1.0;
			gbc.insets = new Insets(0, 4, 0, 4);
			getGesellschaftenPanel().add(getTableButtons(), gbc);

			gbc = new GridBagConstraints(); // Tabelle
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 5;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.insets = new Insets(4, 4, 4, 4);
			getGesellschaftenPanel().add(getTableScroller(), gbc);

			gbc = new GridBagConstraints(); // InfoButton

			gbc.gridx = 2;
			gbc.gridy = 0;
			gbc.insets = new Insets(0, 4, 0, 4);

			GridBagConstraints gbc2 = new GridBagConstraints(); // RadioPanel
			gbc2.gridx = 1;
			gbc2.gridy = 0;
			gbc2.insets = new Insets(0, 4, 0, 4);

			// The info button and radio panel are placed by their own constraints, so adding them
			// last does not affect where they appear.
			gesellschaftenPanel.add(getInfoButton(), gbc);

			getGesellschaftenPanel().add(getRadioPanel(), gbc2);

		}
		return gesellschaftenPanel;
	}

	/**
	 * This method initializes jaButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJaButton() {
		if (jaButton == null) {

			jaButton = new JRadioButton();
			jaButton.setName("RadioButtonJa");
			jaButton.setText("S\u00ec");

		}
		return jaButton;
	}

	/**
	 * This method initializes neinButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getNeinButton() {
		if (neinButton == null) {

			neinButton = new JRadioButton();
			neinButton.setName("RadioButtonNein");
			neinButton.setText("No");

		}
		return neinButton;
	}

	/**
	 * This method initializes radioPanel
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getRadioPanel() {
		if (radioPanel == null) {

			radioPanel = new IFRadioPanel();
			radioPanel.setName("RadioPanelGesellschaften");
			radioPanel.setValueType(0);
			// Default index 0 is the selection the enable rule treats as "table disabled".
			radioPanel.setDefaultIndex(0);
			radioPanel.setLayout(new GridBagLayout());
			radioPanel.setUpdateMode(3);
			radioPanel.setModelId("F21_6SiNo");

			// The "No" button goes in column 0 and "Sì" in column 1, so "No" appears on the left.
			GridBagConstraints gbc_btn = new GridBagConstraints(); // Button;
			gbc_btn.gridx = 0;
			gbc_btn.gridy = 0;
			gbc_btn.insets = new Insets(0, 0, 0, 4);

			GridBagConstraints gbc_btn2 = new GridBagConstraints(); // Button;
			gbc_btn2.gridx = 1;
			gbc_btn2.gridy = 0;
			// getRadioPanel() returns the panel assigned above; it does not build a second one.
			getRadioPanel().add(getNeinButton(), gbc_btn);
			getRadioPanel().add(getJaButton(), gbc_btn2);
		}
		return radioPanel;
	}

	/**
	 * This method initializes tableButtons
	 * 
	 * @return com.calbetra.swing.table.EditorButtons
	 */
	private EditorButtons getTableButtons() {
		if (tableButtons == null) {

			tableButtons = new EditorButtons();
			tableButtons.setName("TableButtons");

		}
		return tableButtons;
	}

	/**
	 * This method initializes gesellschaftenTable
	 * 
	 * @return com.calbetra.swing.table.IFTable
	 */
	private IFTable getGesellschaftenTable() {
		if (gesellschaftenTable == null) {
			gesellschaftenTable = new IFTable();
			gesellschaftenTable.setName("TableGesellschaften");
			gesellschaftenTable.setBounds(-130, 0, 457, 106);
			// The model id ties the table rows to the form data stored under "F21TAB5".
			gesellschaftenTable.setModelId("F21TAB5");
			gesellschaftenTable.setUpdateMode(3);

		}
		return gesellschaftenTable;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setName("KollektivOderKommanditgesellschaften");
		this.setHelpText("Note");
		this.setFooterText("NotaSocietaCollettivoOAccomandita");
		this.setFormTitle("reddito_indipendente");
		setTitle("Elenco titoli - Societ\u00e0 in nome collettivo o in accomandita");
		this.setSize(474, 271);
		// The footer is made visible so that the footer text set above is shown.
		setFooterVisible(true);
		this.add(getDialogContentPanel(), BorderLayout.CENTER);

		IFTableHeader tableHeader = new IFTableHeader(getGesellschaftenTable()
				.getTableColumnModel(), getGesellschaftenTable());
		getTableScroller().setColumnHeaderView(tableHeader);

		getTableButtons().setTable(getGesellschaftenTable());

		TextColumn societaColumn = new TextColumn(
				"Ragione sociale",
				"F21_6Societa", 44);
		societaColumn.setMandatory(true);
		getGesellschaftenTable().addColumn(societaColumn);

		// The enable rule is applied once before the listener is registered, so the table starts
		// in a state that matches the current selection.
		this.updateEnabled();
		// From here on, each radio value change calls inputValueChanged, which re-applies the
		// enable rule.
		getRadioPanel().addInputValueListener(this);

	}

	public void inputValueChanged(InputValueEvent ev) {
		updateEnabled();
	}

	@Override
	public void afterModelSet() {
		updateEnabled();
	}

}
