/*
 * Builds the gift panel with two matching sections: gifts received and gifts given. Each section
 * has a yes/no radio switch, a note label, editor buttons, a scrolling table and a read-only
 * total. Every component is created lazily by its getter and cached in a field. initialize
 * assembles the components, adds the table columns and registers this panel as listener on both
 * switches. User changes to a switch reach inputValueChanged, and a newly set model reaches
 * afterModelSet. Both enable a section's label, table, buttons and total only when that switch's
 * index is 1. validateMandatory asks the user before accepting an unanswered question or a yes
 * answer whose table reports getRowCount2() of 1.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.steuertinp2012.dialogs.ComboUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.EditorButtons;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.util.Alert;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

public class Schenkungen extends FormsMainPanel implements InputValueListener {

	private static final long serialVersionUID = 6382632004577368052L;
	/**
	 * Each component field stays null until its getter first runs, so code outside the getters
	 * should call the getter rather than read the field.
	 */
	private JPanel erworbenPanel = null;
	private JRadioButton radioErworbenJa = null;
	private JRadioButton radioErworbenNein = null;
	private JRadioButton radioVerschenktJa = null;
	private JRadioButton radioVerschenktNein = null;
	private JPanel verschenktPanel = null;
	private JPanel contentPanel = null;
	private JLabel erworbenLabel = null;
	private JScrollPane erworbenScroller = null;
	private IFRadioPanel erworbenSwitch = null;
	private IFTable erworbenTable = null;
	private EditorButtons erworbenTableButtons = null;
	private IFIntegerField erworbenTotal = null;
	private JLabel erworbenTotalLabel = null;
	private EditorButtons verschenktTableButtons = null;
	private JLabel verschenktLabel = null;
	private JScrollPane verschenktScroller = null;
	private IFRadioPanel verschenktSwitch = null;
	private IFTable verschenktTable = null;
	private IFIntegerField verschenktTotal = null;
	private JLabel verschenktTotalLabel = null;

	/**
	 * This is the default constructor
	 */
	public Schenkungen() {
		super();
		// initialize builds every component through the getters and wires the listeners; nothing
		// exists before this call.
		initialize();
	}
	/**
	 * Toggles the received section's label, table, editor buttons and total together; the switch
	 * itself is not touched, so the question stays answerable.
	 */
	public void setErworbenEnabled(boolean enabled) {
		getErworbenLabel().setEnabled(enabled);
		getErworbenTable().setEnabled(enabled);
		getErworbenTableButtons().setEnabled(enabled);
		getErworbenTotal().setEnabled(enabled);
	}
	/**
	 * Same grouping as setErworbenEnabled, applied to the given section's components.
	 */
	public void setVerschenktEnabled(boolean enabled) {
		getVerschenktLabel().setEnabled(enabled);
		getVerschenktTable().setEnabled(enabled);
		getVerschenktTableButtons().setEnabled(enabled);
		getVerschenktTotal().setEnabled(enabled);
	}
	/**
	 * This method initializes contentPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// Two stacked rows with equal weights, so extra height is split evenly between the
			// received and given sections; the first row's 4-pixel bottom inset is the gap between
			// them.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(0, 0, 4, 0);
			contentPanel = new JPanel();
			contentPanel.setName("DialogContentPanel");
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.setSize(new Dimension(523, 360));
			contentPanel.add(getErworbenPanel(), gridBagConstraints);
			contentPanel.add(getVerschenktPanel(), gridBagConstraints4);
		}
		return contentPanel;
	}
	/**
	 * This method initializes erworbenLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getErworbenLabel() {
		if (erworbenLabel == null) {
			erworbenLabel = new JLabel();
			erworbenLabel.setName("ErworbenLabel");
			erworbenLabel.setText("(allegare giustificativi)");
		}
		return erworbenLabel;
	}
	/**
	 * This method initializes erworbenPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getErworbenPanel() {
		if (erworbenPanel == null) {
			GridBagConstraints gbc;

			// The field is assigned before the nested getErworbenPanel() calls below, so those
			// calls return this same instance instead of recursing.
			erworbenPanel = new JPanel();
			erworbenPanel.setName("ErworbenPanel");
			erworbenPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Ha beneficiato di donazioni di beni o diritti nel 2012?", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			erworbenPanel.setLayout(new GridBagLayout());

			// Row 0 holds the switch in column 0, the note label in column 1 and the editor
			// buttons anchored east in column 2.
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 4, 0, 4);
			getErworbenPanel().add(getErworbenSwitch(), gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 4, 0, 4);
			getErworbenPanel().add(getErworbenLabel(), gbc);


			gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(0, 4, 0, 4);
			getErworbenPanel().add(getErworbenTableButtons(), gbc);

			// Row 1 is the table scroller, spanning all three columns and taking all spare width
			// and height.
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 3;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0D;
			gbc.weighty = 1.0D;
			gbc.insets = new Insets(4, 4, 4, 4);

			getErworbenPanel().add(getErworbenScroller(), gbc);

			// Row 2: column 1 gets weightx 1 and absorbs spare width, and its east anchor keeps
			// the label beside the total; the total's 20-pixel right inset sets its distance from
			// the edge.
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 2;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.weightx = 1.0D;
			gbc.insets = new Insets(4, 4, 4, 4);

			erworbenPanel.add(getErworbenTotalLabel(), gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 2;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(4, 4, 4, 20);

			erworbenPanel.add(getErworbenTotal(), gbc);
		}
		return erworbenPanel;
	}
	/**
	 * This method initializes erworbenScroller
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getErworbenScroller() {
		if (erworbenScroller == null) {
			erworbenScroller = new JScrollPane();
			erworbenScroller.setName("ErworbenScroller");
			erworbenScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			
			// The scroller field is already set here, so calling the getter again puts the table
			// into this instance's viewport.
			getErworbenScroller().setViewportView(getErworbenTable());
		}
		return erworbenScroller;
	}
	/**
	 * This method initializes erworbenSwitch
	 */
	private IFRadioPanel getErworbenSwitch() {
		if (erworbenSwitch == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			// The panel starts at index 0 and the No button is preselected below;
			// inputValueChanged and afterModelSet treat only index 1 as enabling the section.
			erworbenSwitch = new IFRadioPanel();
			erworbenSwitch.setName("ErworbenSwitch");
			erworbenSwitch.setSelectedIndex(0);
			erworbenSwitch.setLayout(new GridBagLayout());
			erworbenSwitch.setUpdateMode(3);
			// validateMandatory reads this switch back through getValue and treats a null value as
			// an unanswered question.
			erworbenSwitch.setModelId("F21_4SiNo");

			// No is added first at grid column 0 and Yes second at column 1, each with the
			// constraints built above.
			getErworbenSwitch().add(getRadioErworbenNein(), gridBagConstraints2);
			getErworbenSwitch().add(getRadioErworbenJa(), gridBagConstraints5);
		}
		return erworbenSwitch;
	}
	/**
	 * This method initializes erworbenTable
	 */
	private IFTable getErworbenTable() {
		if (erworbenTable == null) {
			erworbenTable = new IFTable();
			erworbenTable.setName("ErworbenTable");
			erworbenTable.setBounds(0, 0, 630, 133);
			// No columns are added here; initialize adds them after it has created the header for
			// this table.
			erworbenTable.setModelId("F21TAB3");
			erworbenTable.setUpdateMode(3);

		}
		return erworbenTable;
	}
	/**
	 * This method initializes erworbenTableButtons
	 */
	private EditorButtons getErworbenTableButtons() {
		if (erworbenTableButtons == null) {
			// Created unbound; initialize attaches the buttons to the received table with
			// setTable.
			erworbenTableButtons = new EditorButtons();
			erworbenTableButtons.setName("ErworbenTableButtons");
		}
		return erworbenTableButtons;
	}
	/**
	 * This method initializes erworbenTotal
	 */
	private IFIntegerField getErworbenTotal() {
		if (erworbenTotal == null) {
			erworbenTotal = new IFIntegerField();
			erworbenTotal.setName("ErworbenTotal");
			erworbenTotal.setOpaque(false);
			erworbenTotal.setColumns(10);
			// Swing draws a disabled field's text in this colour, so black keeps the total
			// readable while the section is switched off.
			erworbenTotal.setDisabledTextColor(Color.black);
			// setEnabled never changes editability, so the total stays read-only even after
			// setErworbenEnabled(true).
			erworbenTotal.setEditable(false);
			erworbenTotal.setHorizontalAlignment(IFIntegerField.RIGHT);
			// The value arrives through this model id; nothing in this class sums the table's
			// amounts.
			erworbenTotal.setModelId("F21_4TotImporto");
			erworbenTotal.setUpdateMode(3);
			erworbenTotal.setEnabled(false);
		}
		return erworbenTotal;
	}
	/**
	 * This method initializes erworbenTotalLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getErworbenTotalLabel() {
		if (erworbenTotalLabel == null) {
			erworbenTotalLabel = new JLabel();
			erworbenTotalLabel.setName("ErworbenTotalLabel");
			erworbenTotalLabel.setText("Totale");
		}
		return erworbenTotalLabel;
	}
	/**
	 * This method initializes radioErworbenJa
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getRadioErworbenJa() {
		if (radioErworbenJa == null) {
			radioErworbenJa = new JRadioButton();
			radioErworbenJa.setName("RadioErworbenJA");
			radioErworbenJa.setText("Sì");
		}
		return radioErworbenJa;
	}
	/**
	 * This method initializes radioErworbenNein
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getRadioErworbenNein() {
		if (radioErworbenNein == null) {
			radioErworbenNein = new JRadioButton();
			radioErworbenNein.setName("RadioErworbenNEIN");
			// Preselected as the starting answer for the received question.
			radioErworbenNein.setSelected(true);
			radioErworbenNein.setText("No");
		}
		return radioErworbenNein;
	}
	/**
	 * This method initializes radioVerschenktJa
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getRadioVerschenktJa() {
		if (radioVerschenktJa == null) {
			radioVerschenktJa = new JRadioButton();
			radioVerschenktJa.setName("RadioVerschenktJA");
			radioVerschenktJa.setText("Sì");
		}
		return radioVerschenktJa;
	}
	/**
	 * This method initializes radioVerschenktNein
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getRadioVerschenktNein() {
		if (radioVerschenktNein == null) {
			radioVerschenktNein = new JRadioButton();
			radioVerschenktNein.setName("RadioVerschenktNEIN");
			// Preselected as the starting answer for the given question.
			radioVerschenktNein.setSelected(true);
			radioVerschenktNein.setText("No");
		}
		return radioVerschenktNein;
	}
	/**
	 * This method initializes verschenktLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getVerschenktLabel() {
		if (verschenktLabel == null) {
			verschenktLabel = new JLabel();
			verschenktLabel.setName("VerschenktLabel");
			verschenktLabel.setText("(allegare giustificativi)");
		}
		return verschenktLabel;
	}
	/**
	 * This method initializes verschenktPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getVerschenktPanel() {
		if (verschenktPanel == null) {
			GridBagConstraints gbc;

			// The field is assigned first for the same reason as in getErworbenPanel: the nested
			// getVerschenktPanel() calls then return this instance.
			verschenktPanel = new JPanel();
			verschenktPanel.setName("VerschenktPanel");
			verschenktPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Ha donato beni o diritti (compresa la rinuncia a diritti) nel 2012?",
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			verschenktPanel.setLayout(new GridBagLayout());

			// Same three-row grid as the received panel: switch, label and buttons on top, the
			// scroller across row 1, then the total label and total in row 2.
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 4, 0, 4);
			getVerschenktPanel().add(getVerschenktSwitch(), gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(0, 4, 0, 4);
			getVerschenktPanel().add(getVerschenktLabel(), gbc);


			gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(0, 4, 0, 4);
			getVerschenktPanel().add(getVerschenktTableButtons(), gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.gridwidth = 3;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0D;
			gbc.weighty = 1.0D;
			gbc.insets = new Insets(4, 4, 4, 4);

			getVerschenktPanel().add(getVerschenktScroller(), gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 2;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.weightx = 1.0D;
			gbc.insets = new Insets(4, 4, 4, 4);

			verschenktPanel.add(getVerschenktTotalLabel(), gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 2;
			gbc.gridy = 2;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(4, 4, 4, 20);

			verschenktPanel.add(getVerschenktTotal(), gbc);
		}
		return verschenktPanel;
	}
	/**
	 * This method initializes verschenktScroller
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getVerschenktScroller() {
		if (verschenktScroller == null) {
			verschenktScroller = new JScrollPane();
			verschenktScroller.setName("VerschenktScroller");
			verschenktScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			
			// The field is set before the getter is called again, so the given table goes into
			// this scroller's viewport.
			getVerschenktScroller().setViewportView(getVerschenktTable());
		}
		return verschenktScroller;
	}
	/**
	 * This method initializes verschenktSwitch
	 */
	private IFRadioPanel getVerschenktSwitch() {
		if (verschenktSwitch == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			verschenktSwitch = new IFRadioPanel();
			verschenktSwitch.setName("VerschenktSwitch");
			// Mirrors the received switch: the panel starts at index 0, and only index 1 enables
			// the given section.
			verschenktSwitch.setSelectedIndex(0);
			verschenktSwitch.setLayout(new GridBagLayout());
			verschenktSwitch.setUpdateMode(3);
			verschenktSwitch.setModelId("F21_5SiNo");

			getVerschenktSwitch().add(getRadioVerschenktNein(), gridBagConstraints3);
			getVerschenktSwitch().add(getRadioVerschenktJa(), gridBagConstraints6);
		}
		return verschenktSwitch;
	}
	/**
	 * This method initializes verschenktTable
	 */
	private IFTable getVerschenktTable() {
		if (verschenktTable == null) {
			verschenktTable = new IFTable();
			verschenktTable.setName("VerschenktTable");
			verschenktTable.setBounds(0, 0, 647, 144);
			// The given table matches the received one but has its own model id and slightly
			// larger initial bounds.
			verschenktTable.setModelId("F21TAB4");
			verschenktTable.setUpdateMode(3);
		}
		return verschenktTable;
	}
	/**
	 * This method initializes verschenktTableButtons
	 */
	private EditorButtons getVerschenktTableButtons() {
		if (verschenktTableButtons == null) {
			// Attached to the given table later in initialize.
			verschenktTableButtons = new EditorButtons();
			verschenktTableButtons.setName("VerschenktTableButtons");
		}
		return verschenktTableButtons;
	}
	/**
	 * This method initializes verschenktTotal
	 */
	private IFIntegerField getVerschenktTotal() {
		if (verschenktTotal == null) {
			verschenktTotal = new IFIntegerField();
			verschenktTotal.setName("VerschenktTotal");
			verschenktTotal.setOpaque(false);
			verschenktTotal.setColumns(10);
			// Same display-only setup as the received total: disabled, not editable and drawn in
			// black when disabled.
			verschenktTotal.setDisabledTextColor(Color.black);
			verschenktTotal.setEditable(false);
			verschenktTotal.setHorizontalAlignment(IFIntegerField.RIGHT);
			verschenktTotal.setModelId("F21_5Tot");
			verschenktTotal.setUpdateMode(3);
			verschenktTotal.setEnabled(false);
		}
		return verschenktTotal;
	}
	/**
	 * This method initializes verschenktTotalLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getVerschenktTotalLabel() {
		if (verschenktTotalLabel == null) {
			verschenktTotalLabel = new JLabel();
			verschenktTotalLabel.setName("VerschenktTotalLabel");
			verschenktTotalLabel.setText("Totale");
		}
		return verschenktTotalLabel;
	}
	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		this.setName("Schenkungen");
		this.setHelpText("Note");
		this.setFooterText("NotaDonazioni");
		this.setFormTitle("elenco_titoli_generale");
		this.setResizable(true);
		this.setSize(701, 485);
		this.setTitle("Elenco titoli - Donazioni");
		// Adding the content panel runs every lazy getter for both sections, so the getters used
		// below return components that already exist.
		this.add(getContentPanel(), BorderLayout.CENTER);

		//         
		//               ERWORBEN
		//         
		getErworbenSwitch().addInputValueListener(this);
		// The header is built from the table's column model before any column is added, then
		// installed as the scroller's column header view.
		IFTableHeader ewHeader = new IFTableHeader(getErworbenTable().getColumnModel(), getErworbenTable());
		getErworbenScroller().setColumnHeaderView(ewHeader);

		// From here on the editor buttons act on the received table.
		getErworbenTableButtons().setTable(getErworbenTable());
		// Columns are added in display order: name, date, relationship, address and amount, each
		// with an F21_4 model id.
		IFTableColumn column = new TextColumn("Donante: Cognome, nome","F21_4Nome",21);
		column.setMandatory(true);
		getErworbenTable().addColumn(column);
		DateColumn dateColumn = new DateColumn("Data donazione","F21_4DataDonazione",8);
		// Minimum and maximum year are both 2012, the year both section titles ask about.
		dateColumn.setMaximumYear(2012);
		dateColumn.setMinimumYear(2012);
		dateColumn.setMandatory(true);
		getErworbenTable().addColumn(dateColumn);
		// The relationship combo is filled by ComboUtilities.fillRelationships and made editable;
		// it is the one column here not marked mandatory.
		ComboColumn combo = new ComboColumn("Grado parentela", "F21_4GradoParentela",130);
		ComboUtilities.fillRelationships(combo);
		combo.setEditable(true);
		getErworbenTable().addColumn(combo);
		column = new TextColumn("Indirizzo ", "F21_4Indirizzo1", 34);
		column.setMandatory(true);
		getErworbenTable().addColumn(column);
		NumberColumn numbercolumn = new NumberColumn("Importo Fr.", "F21_4Importo", 7);
		numbercolumn.setMandatory(true);
		getErworbenTable().addColumn(numbercolumn);

		//         
		//               VERSCHENKT
		//         
		getVerschenktSwitch().addInputValueListener(this);
		// The given section repeats the same header, buttons and column set, using F21_5 model
		// ids.
		IFTableHeader vwHeader = new IFTableHeader(getVerschenktTable().getColumnModel(), getVerschenktTable());
		getVerschenktScroller().setColumnHeaderView(vwHeader);

		getVerschenktTableButtons().setTable(getVerschenktTable());
		// Only this header label carries a line break; the received name column's label does not.
		column = new TextColumn("Donatario/a: Cognome,\nnome","F21_5Nome",21);
		column.setMandatory(true);
		getVerschenktTable().addColumn(column);
		// The column variables from the received section are reused, but each addColumn gets a new
		// column object, so the two tables share no column instances.
		dateColumn = new DateColumn("Data donazione","F21_5DataDonazione",8);
		dateColumn.setMaximumYear(2012);
		dateColumn.setMinimumYear(2012);
		dateColumn.setMandatory(true);
		getVerschenktTable().addColumn(dateColumn);
		combo = new ComboColumn("Grado parentela", "F21_5GradoParentela",130);
		ComboUtilities.fillRelationships(combo);
		combo.setEditable(true);
		getVerschenktTable().addColumn(combo);
		column = new TextColumn("Indirizzo ", "F21_5Indirizzo1", 34);
		column.setMandatory(true);
		getVerschenktTable().addColumn(column);
		numbercolumn = new NumberColumn("Importo Fr.", "F21_5Importo", 7);
		numbercolumn.setMandatory(true);
		getVerschenktTable().addColumn(numbercolumn);
		
	}
	@Override
	public boolean validateMandatory() {
		// First check: a switch whose getValue is null counts as unanswered. The non-short-circuit
		// | evaluates both sides, so one unanswered section is enough to raise the prompt.
		boolean warn = (getErworbenSwitch().getValue()==null) | (getVerschenktSwitch().getValue()==null);
		if (warn) {
			// A result of 0 is taken as continue and returns true at once, which skips
			// super.validateMandatory; any other result blocks with false.
			if (Alert.showOkCancelText(this.getFrame(), "Dati incompleti",
				"Una o più domande non sono state risposte né con 'Sì', né con 'No'.\nVuole comunque continuare?")==0) {
					return true;
			} 
			return false;
		}
		// This runs only when both questions are answered. A section warns when NumberMath.isTrue
		// accepts its value and its table's getRowCount2() is 1; each ternary just yields its &&
		// result. Example: received isTrue with getRowCount2() 1 and given not true gives true |
		// false, so the prompt appears.
		warn = (NumberMath.isTrue(getErworbenSwitch().getValue()) && getErworbenTable().getRowCount2()==1 ? true: false
					) | (NumberMath.isTrue(getVerschenktSwitch().getValue()) && getVerschenktTable().getRowCount2()==1 ? true: false);
		if (warn) {
			// Continuing here also returns true without running the inherited mandatory checks.
			if (Alert.showOkCancelText(this.getFrame(), "Dati incompleti",
				"Ha risposto ad almeno una domanda con 'Sì'\nsenza però inserire alcun dato.\nVuole comunque continuare?")==0) {
					return true;
			} 
			return false;
		}
		// The inherited check runs only when neither prompt was needed.
		return super.validateMandatory();
	}
	public void inputValueChanged(InputValueEvent e) {
		// Events are matched by identity against the two switches, and any other source is
		// ignored; index 1 enables that section, and every other index, including the starting 0,
		// disables it.
		if (e.getSource()==getErworbenSwitch()) {
			setErworbenEnabled(getErworbenSwitch().getSelectedIndex()==1);
		} else if (e.getSource()==getVerschenktSwitch()) {
			setVerschenktEnabled(getVerschenktSwitch().getSelectedIndex()==1);
		}
	}
	@Override
	public void afterModelSet() {
		// Sets both sections' enabled state from the switch indices once a model is set, so the
		// state follows loaded values and not only user changes.
		setErworbenEnabled(getErworbenSwitch().getSelectedIndex()==1);
		setVerschenktEnabled(getVerschenktSwitch().getSelectedIndex()==1);
	}
}
