/*
 * Builds a panel with two matching sections, one for gifts received ("Ha beneficiato di
 * donazioni") and one for gifts made ("Ha donato"). Each section has a No/Sì switch above an
 * editable table of rows and a read-only total. Private getters create each component lazily.
 * initComponents, which the constructor runs, wires them together once, and each getter returns
 * the same instance on later calls. The panel listens to both switches and enables a section's
 * table, editor buttons, note label and total only while that section's switch is at selected
 * index 1; afterModelSet applies the same rule after a model is set. validateMandatory asks for
 * confirmation before it accepts an unanswered question or a 'Sì' answer whose table has a total
 * row count of 1.
 */
package com.calbetra.steuertinp2011.dialogs.wertschriften;

import com.calbetra.util.Alert;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.calc.NumberMath;
import com.calbetra.steuertinp2011.dialogs.ComboUtilities;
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

public class Schenkungen extends FormsMainPanel implements InputValueListener {

	private static final long serialVersionUID = 6382632004577368052L;
	/**
	 * Each component field stays null until its getter first runs, so code in this panel should
	 * reach components through the getters rather than the fields.
	 */
	private javax.swing.JPanel erworbenPanel = null;
	private javax.swing.JRadioButton radioErworbenJa = null;
	private javax.swing.JRadioButton radioErworbenNein = null;
	private javax.swing.JRadioButton radioVerschenktJa = null;
	private javax.swing.JRadioButton radioVerschenktNein = null;
	private javax.swing.JPanel verschenktPanel = null;
	private javax.swing.JPanel dialogContentPanel = null;
	private javax.swing.JLabel erworbenLabel = null;
	private javax.swing.JScrollPane erworbenScroller = null;
	private IFRadioPanel erworbenSwitch = null;
	private IFTable erworbenTable = null;
	private EditorButtons erworbenTableButtons = null;
	private IFIntegerField erworbenTotal = null;
	private javax.swing.JLabel erworbenTotalLabel = null;
	private EditorButtons verschenktTableButtons = null;
	private javax.swing.JLabel verschenktLabel = null;
	private javax.swing.JScrollPane verschenktScroller = null;
	private IFRadioPanel verschenktSwitch = null;
	private IFTable verschenktTable = null;
	private IFIntegerField verschenktTotal = null;
	private javax.swing.JLabel verschenktTotalLabel = null;

	/**
	 * initComponents reaches every getter through the content panel, so the whole component tree,
	 * all columns and both listeners exist once the constructor returns.
	 */
	public Schenkungen() {
		super();
		initComponents();
	}

	/**
	 * Switches the four received-gift controls together. The switch, the scroller and the 'Totale'
	 * label are left untouched, so the question can still be answered while the section is
	 * disabled.
	 */
	public void setErworbenEnabled(boolean enabled) {
		getErworbenLabel().setEnabled(enabled);
		getErworbenTable().setEnabled(enabled);
		getErworbenTableButtons().setEnabled(enabled);
		// Enabling the total does not make it editable, because its getter already set it
		// non-editable.
		getErworbenTotal().setEnabled(enabled);
	}

	/**
	 * Same rule as setErworbenEnabled, applied to the gifts-made controls.
	 */
	public void setVerschenktEnabled(boolean enabled) {
		getVerschenktLabel().setEnabled(enabled);
		getVerschenktTable().setEnabled(enabled);
		getVerschenktTableButtons().setEnabled(enabled);
		getVerschenktTotal().setEnabled(enabled);
	}

	/**
	 * This method initializes dialogContentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getDialogContentPanel() {
		// Stacks the two sections in one column. Both rows have weighty 1.0, so extra height is
		// split evenly between the received and the gifts-made sections.
		if (dialogContentPanel == null) {
			dialogContentPanel = new javax.swing.JPanel();
			dialogContentPanel.setName("DialogContentPanel");
			dialogContentPanel.setLayout(new java.awt.GridBagLayout());
			dialogContentPanel.setSize(new java.awt.Dimension(523, 360));
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 0);
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			// The 4-pixel bottom inset leaves a gap between the received section and the section
			// below it.
			gridBagConstraints1.insets = new java.awt.Insets(0, 0, 4, 0);
			dialogContentPanel.add(getErworbenPanel(), gridBagConstraints1);
			dialogContentPanel.add(getVerschenktPanel(), gridBagConstraints2);

		}
		return dialogContentPanel;
	}

	/**
	 * This method initializes erworbenLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getErworbenLabel() {
		if (erworbenLabel == null) {
			erworbenLabel = new javax.swing.JLabel();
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
	private javax.swing.JPanel getErworbenPanel() {
		// Lays out a three-column grid: row 0 holds the switch, the note label and the editor
		// buttons; row 1 holds the table scroller across all three columns; row 2 holds the
		// 'Totale' label and the total field.
		if (erworbenPanel == null) {
			erworbenPanel = new javax.swing.JPanel();
			erworbenPanel.setName("ErworbenPanel");
			erworbenPanel
			.setBorder(javax.swing.BorderFactory
					.createTitledBorder(null,
							"Ha beneficiato di donazioni di beni o diritti nel 2011?",
							javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
							javax.swing.border.TitledBorder.DEFAULT_POSITION,
							null, null));
			erworbenPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.EAST;
			// The 20-pixel right inset keeps the total field away from the panel's right border.
			gridBagConstraints7.insets = new java.awt.Insets(4, 4, 4, 20);
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
			// weightx 1.0 gives this column all spare width, and the EAST anchor pushes 'Totale'
			// against the total field in column 2.
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.insets = new java.awt.Insets(4, 4, 4, 4);
			java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.insets = new java.awt.Insets(0, 4, 0, 4);
			// getErworbenPanel() here returns the field assigned at the top of this block, so the
			// nested call adds to this same panel instead of building a new one.
			getErworbenPanel().add(getErworbenSwitch(), gridBagConstraints5);
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 4);
			getErworbenPanel().add(getErworbenLabel(), gridBagConstraints);
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints3.insets = new java.awt.Insets(0, 4, 0, 4);
			getErworbenPanel().add(getErworbenTableButtons(),
					gridBagConstraints3);
			java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.gridwidth = 3;
			gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints4.weightx = 1.0D;
			// Only this row has weighty, so the scroller absorbs all extra height while the switch
			// row and the total row keep their preferred heights.
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.insets = new java.awt.Insets(4, 4, 4, 4);
			getErworbenPanel().add(getErworbenScroller(), gridBagConstraints4);
			erworbenPanel.add(getErworbenTotalLabel(), gridBagConstraints6);
			erworbenPanel.add(getErworbenTotal(), gridBagConstraints7);
		}
		return erworbenPanel;
	}

	/**
	 * This method initializes erworbenScroller
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getErworbenScroller() {
		if (erworbenScroller == null) {
			erworbenScroller = new javax.swing.JScrollPane();
			erworbenScroller.setName("ErworbenScroller");
			erworbenScroller
			.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// getErworbenScroller() returns the field set above. The table becomes the viewport
			// view here, and its header is attached later in initComponents.
			getErworbenScroller().setViewportView(getErworbenTable());
		}
		return erworbenScroller;
	}

	/**
	 * This method initializes erworbenSwitch
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getErworbenSwitch() {
		// Adds the No button first at gridx 0 and the Sì button second at gridx 1. The enable
		// logic elsewhere enables the section only when the selected index is 1.
		if (erworbenSwitch == null) {
			erworbenSwitch = new IFRadioPanel();
			erworbenSwitch.setName("ErworbenSwitch");
			erworbenSwitch.setValueType(0);
			erworbenSwitch.setLayout(new java.awt.GridBagLayout());
			erworbenSwitch.setUpdateMode(3);
			erworbenSwitch.setModelId("F21_4SiNo");
			java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
			getErworbenSwitch().add(getRadioErworbenNein(),
					gridBagConstraints12);
			java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints13.insets = new java.awt.Insets(0, 4, 0, 0);
			getErworbenSwitch().add(getRadioErworbenJa(), gridBagConstraints13);
		}
		return erworbenSwitch;
	}

	/**
	 * This method initializes erworbenTable
	 * 
	 * @return com.calbetra.swing.table.IFTable
	 */
	private IFTable getErworbenTable() {
		// Only the model binding is set here; initComponents adds the columns after construction.
		if (erworbenTable == null) {
			erworbenTable = new IFTable();
			erworbenTable.setName("ErworbenTable");
			erworbenTable.setBounds(0, 0, 630, 133);
			erworbenTable.setModelId("F21TAB3");
			erworbenTable.setUpdateMode(3);
		}
		return erworbenTable;
	}

	/**
	 * This method initializes erworbenTableButtons
	 * 
	 * @return com.calbetra.swing.table.EditorButtons
	 */
	private EditorButtons getErworbenTableButtons() {
		// The buttons get no table here; initComponents gives them their table through setTable.
		if (erworbenTableButtons == null) {
			erworbenTableButtons = new EditorButtons();
			erworbenTableButtons.setName("ErworbenTableButtons");
		}
		return erworbenTableButtons;
	}

	/**
	 * This method initializes erworbenTotal
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getErworbenTotal() {
		// A display-only total: non-editable, right-aligned and disabled until its section is
		// enabled.
		if (erworbenTotal == null) {
			erworbenTotal = new IFIntegerField();
			erworbenTotal.setName("ErworbenTotal");
			erworbenTotal.setOpaque(false);
			erworbenTotal.setColumns(10);
			// Draws the value in black even while disabled, instead of the look-and-feel's
			// disabled text colour.
			erworbenTotal.setDisabledTextColor(java.awt.Color.black);
			erworbenTotal.setEditable(false);
			erworbenTotal
			.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
			erworbenTotal.setModelId("F21_4TotImporto");
			erworbenTotal.setUpdateMode(3);
			// Starts disabled; afterModelSet or a switch change sets the state the user actually
			// sees.
			erworbenTotal.setEnabled(false);
		}
		return erworbenTotal;
	}

	/**
	 * This method initializes erworbenTotalLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getErworbenTotalLabel() {
		if (erworbenTotalLabel == null) {
			erworbenTotalLabel = new javax.swing.JLabel();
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
	private javax.swing.JRadioButton getRadioErworbenJa() {
		if (radioErworbenJa == null) {
			radioErworbenJa = new javax.swing.JRadioButton();
			radioErworbenJa.setName("RadioErworbenJA");
			radioErworbenJa.setText("S\u00ec");
		}
		return radioErworbenJa;
	}

	/**
	 * This method initializes radioErworbenNein
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getRadioErworbenNein() {
		// No starts selected, so a fresh panel shows the negative answer before any model is set.
		if (radioErworbenNein == null) {
			radioErworbenNein = new javax.swing.JRadioButton();
			radioErworbenNein.setName("RadioErworbenNEIN");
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
	private javax.swing.JRadioButton getRadioVerschenktJa() {
		if (radioVerschenktJa == null) {
			radioVerschenktJa = new javax.swing.JRadioButton();
			radioVerschenktJa.setName("RadioVerschenktJA");
			radioVerschenktJa.setText("S\u00ec");
		}
		return radioVerschenktJa;
	}

	/**
	 * This method initializes radioVerschenktNein
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getRadioVerschenktNein() {
		// Preselected like the received No button, so both questions start on the same answer.
		if (radioVerschenktNein == null) {
			radioVerschenktNein = new javax.swing.JRadioButton();
			radioVerschenktNein.setName("RadioVerschenktNEIN");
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
	private javax.swing.JLabel getVerschenktLabel() {
		if (verschenktLabel == null) {
			verschenktLabel = new javax.swing.JLabel();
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
	private javax.swing.JPanel getVerschenktPanel() {
		// Mirrors getErworbenPanel with the same three-row grid for the gifts-made section.
		if (verschenktPanel == null) {
			verschenktPanel = new javax.swing.JPanel();
			verschenktPanel.setName("VerschenktPanel");
			verschenktPanel
			.setBorder(javax.swing.BorderFactory
					.createTitledBorder(
							null,
							"Ha donato beni o diritti (compresa la rinuncia a diritti) nel 2011?",
							javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
							javax.swing.border.TitledBorder.DEFAULT_POSITION,
							null, null));
			verschenktPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = 2;
			gridBagConstraints14.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints14.insets = new java.awt.Insets(4, 4, 4, 20);
			java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 2;
			gridBagConstraints15.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints15.weightx = 1.0D;
			gridBagConstraints15.insets = new java.awt.Insets(4, 4, 4, 4);
			java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints16.insets = new java.awt.Insets(0, 4, 0, 4);
			// Returns the field assigned above, so each add goes into this same panel.
			getVerschenktPanel()
			.add(getVerschenktSwitch(), gridBagConstraints16);
			java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints17.insets = new java.awt.Insets(0, 4, 0, 4);
			getVerschenktPanel().add(getVerschenktLabel(), gridBagConstraints17);
			java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.gridy = 0;
			gridBagConstraints18.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints18.insets = new java.awt.Insets(0, 4, 0, 4);
			getVerschenktPanel().add(getVerschenktTableButtons(),
					gridBagConstraints18);
			java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 1;
			gridBagConstraints19.gridwidth = 3;
			gridBagConstraints19.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints19.weightx = 1.0D;
			gridBagConstraints19.weighty = 1.0D;
			// As in the received section, only the scroller row has weighty, so the table takes
			// all extra height.
			gridBagConstraints19.insets = new java.awt.Insets(4, 4, 4, 4);
			getVerschenktPanel().add(getVerschenktScroller(),
					gridBagConstraints19);
			verschenktPanel.add(getVerschenktTotalLabel(),
					gridBagConstraints15);
			verschenktPanel.add(getVerschenktTotal(), gridBagConstraints14);
		}
		return verschenktPanel;
	}

	/**
	 * This method initializes verschenktScroller
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getVerschenktScroller() {
		if (verschenktScroller == null) {
			verschenktScroller = new javax.swing.JScrollPane();
			verschenktScroller.setName("VerschenktScroller");
			verschenktScroller
			.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// Same viewport setup as the received scroller; initComponents sets the header.
			getVerschenktScroller().setViewportView(getVerschenktTable());
		}
		return verschenktScroller;
	}

	/**
	 * This method initializes verschenktSwitch
	 * 
	 * @return com.calbetra.swing.IFRadioPanel
	 */
	private IFRadioPanel getVerschenktSwitch() {
		// Same layout as the received switch: No sits at gridx 0 and Sì at gridx 1, and index 1
		// enables the section.
		if (verschenktSwitch == null) {
			verschenktSwitch = new IFRadioPanel();
			verschenktSwitch.setName("VerschenktSwitch");
			verschenktSwitch.setValueType(0);
			verschenktSwitch.setLayout(new java.awt.GridBagLayout());
			verschenktSwitch.setUpdateMode(3);
			verschenktSwitch.setModelId("F21_5SiNo");
			java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridy = 0;
			gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
			getVerschenktSwitch().add(getRadioVerschenktNein(),
					gridBagConstraints20);
			java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints21.insets = new java.awt.Insets(0, 4, 0, 0);
			getVerschenktSwitch().add(getRadioVerschenktJa(),
					gridBagConstraints21);
		}
		return verschenktSwitch;
	}

	/**
	 * This method initializes verschenktTable
	 * 
	 * @return com.calbetra.swing.table.IFTable
	 */
	private IFTable getVerschenktTable() {
		// Only the model binding is set here; initComponents adds the gifts-made columns.
		if (verschenktTable == null) {
			verschenktTable = new IFTable();
			verschenktTable.setName("VerschenktTable");
			verschenktTable.setBounds(0, 0, 647, 144);
			verschenktTable.setModelId("F21TAB4");
			verschenktTable.setUpdateMode(3);
		}
		return verschenktTable;
	}

	/**
	 * This method initializes verschenktTableButtons
	 * 
	 * @return com.calbetra.swing.table.EditorButtons
	 */
	private EditorButtons getVerschenktTableButtons() {
		if (verschenktTableButtons == null) {
			verschenktTableButtons = new EditorButtons();
			verschenktTableButtons.setName("VerschenktTableButtons");
		}
		return verschenktTableButtons;
	}

	/**
	 * This method initializes verschenktTotal
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getVerschenktTotal() {
		// Same read-only, initially disabled setup as the received total, bound to its own model
		// ID.
		if (verschenktTotal == null) {
			verschenktTotal = new IFIntegerField();
			verschenktTotal.setName("VerschenktTotal");
			verschenktTotal.setOpaque(false);
			verschenktTotal.setColumns(10);
			verschenktTotal.setDisabledTextColor(java.awt.Color.black);
			verschenktTotal.setEditable(false);
			verschenktTotal
			.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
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
	private javax.swing.JLabel getVerschenktTotalLabel() {
		if (verschenktTotalLabel == null) {
			verschenktTotalLabel = new javax.swing.JLabel();
			verschenktTotalLabel.setName("VerschenktTotalLabel");
			verschenktTotalLabel.setText("Totale");
		}
		return verschenktTotalLabel;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initComponents() {
		// Sets the panel properties, then builds both sections in the same order: listener, table
		// header, button binding, then five columns.
		this.setName("Schenkungen");
		this.setHelpText("Note");
		this.setDescription("NotaDonazioni");
		this.setFormTitle("elenco_titoli_generale");
		this.setResizable(true);
		this.setSize(701, 485);
		this.setTitle("Elenco titoli - Donazioni");
		// Building the content panel instantiates every component through the lazy getters before
		// any of them is configured further below.
		this.add(getDialogContentPanel(), java.awt.BorderLayout.CENTER);
		// Registering this panel as a listener sends changes of this switch to
		// onInputValueChanged.
		getErworbenSwitch().addInputValueListener(this);

		// The custom header is built over this table's own column model and set explicitly as the
		// scroller's column header view.
		IFTableHeader erworbenTableHeader = new IFTableHeader(
				getErworbenTable().getTableColumnModel(), getErworbenTable());
		getErworbenScroller().setColumnHeaderView(erworbenTableHeader);
		// Binds the editor buttons to this table; their getter leaves them without a table until
		// this call.
		getErworbenTableButtons().setTable(getErworbenTable());

		// Columns appear in the order they are added: name, donation date, relationship, address,
		// amount. Name, date, address and amount are mandatory; relationship is not.
		IFTableColumn erworbenNameColumn = new TextColumn(
				"Donante: Cognome, nome", "F21_4Nome", 21);
		erworbenNameColumn.setMandatory(true);
		getErworbenTable().addColumn(erworbenNameColumn);

		DateColumn erworbenDateColumn = new DateColumn(
				"Data donazione", "F21_4DataDonazione",
				8);
		// Min and max year are both 2011, so the date range allows only dates within that single
		// year.
		erworbenDateColumn.setMinYear(2011);
		erworbenDateColumn.setMaxYear(2011);
		erworbenDateColumn.setMandatory(true);
		getErworbenTable().addColumn(erworbenDateColumn);

		ComboColumn erworbenVerwandschaftColumn = new ComboColumn(
				"Grado parentela", "F21_4GradoParentela", 130);
		// Fills the relationship choices from the list shared through ComboUtilities, then makes
		// the column editable.
		ComboUtilities.addRelationshipItems(erworbenVerwandschaftColumn);
		erworbenVerwandschaftColumn.setEditable(true);
		getErworbenTable().addColumn(erworbenVerwandschaftColumn);

		IFTableColumn erworbenAddrColumn = new TextColumn(
				"Indirizzo ", "F21_4Indirizzo1", 34);
		erworbenAddrColumn.setMandatory(true);
		getErworbenTable().addColumn(erworbenAddrColumn);

		IFTableColumn erworbenAmountColumn = new NumberColumn(
				"Importo Fr.", "F21_4Importo", 7);
		erworbenAmountColumn.setMandatory(true);
		getErworbenTable().addColumn(erworbenAmountColumn);

		// The gifts-made section repeats the same sequence with its own table, buttons and model
		// IDs.
		getVerschenktSwitch().addInputValueListener(this);

		IFTableHeader verschenktTableHeader = new IFTableHeader(
				getVerschenktTable().getTableColumnModel(), getVerschenktTable());
		getVerschenktScroller().setColumnHeaderView(verschenktTableHeader);
		getVerschenktTableButtons().setTable(getVerschenktTable());

		IFTableColumn verschenktNameColumn = new TextColumn(
				"Donatario/a: Cognome,\nnome", "F21_5Nome", 21);
		verschenktNameColumn.setMandatory(true);
		getVerschenktTable().addColumn(verschenktNameColumn);

		DateColumn verschenktDateColumn = new DateColumn(
				"Data donazione", "F21_5DataDonazione",
				8);
		// Same single-year 2011 range as the received date column.
		verschenktDateColumn.setMinYear(2011);
		verschenktDateColumn.setMaxYear(2011);
		verschenktDateColumn.setMandatory(true);
		getVerschenktTable().addColumn(verschenktDateColumn);

		ComboColumn verschenktVerwandschaftColumn = new ComboColumn(
				"Grado parentela", "F21_5GradoParentela", 130);
		// Uses the same shared relationship list as the received table.
		ComboUtilities.addRelationshipItems(verschenktVerwandschaftColumn);
		verschenktVerwandschaftColumn.setEditable(true);
		getVerschenktTable().addColumn(verschenktVerwandschaftColumn);

		IFTableColumn verschenktAddrColumn = new TextColumn(
				"Indirizzo ", "F21_5Indirizzo1", 34);
		verschenktAddrColumn.setMandatory(true);
		getVerschenktTable().addColumn(verschenktAddrColumn);

		IFTableColumn verschenktAmountColumn = new NumberColumn(
				"Importo Fr.", "F21_5Importo", 7);
		verschenktAmountColumn.setMandatory(true);
		getVerschenktTable().addColumn(verschenktAmountColumn);
	}

	/**
	 * Has three outcomes. If either switch has no value, a confirmation asks whether to continue.
	 * If both are answered and a 'Sì' section's table has a total row count of exactly 1, a second
	 * confirmation says no data was entered. Otherwise the superclass check decides. Confirming
	 * either warning returns true without running the superclass check.
	 */
	@Override
	public boolean validateMandatory() {
		if (getErworbenSwitch().getValue() == null || getVerschenktSwitch().getValue() == null) {
			// A result of 0 from the dialog falls through to the final return true; any other
			// result returns false.
			if (Alert
					.showOkCancelText(getFrame(), "Dati incompleti",
							"Una o pi\u00f9 domande non sono state risposte n\u00e9 con 'S\u00ec', n\u00e9 con 'No'.\nVuole comunque continuare?") != 0) {
				return false;
			}
		} else {
			// NumberMath.isTrue decides which switch values count as yes. The single '|' evaluates
			// both sides, and either side alone triggers the warning. For example, received = yes
			// with a row count of 1 warns even when the gifts-made side is fine.
			if ((NumberMath.isTrue(getErworbenSwitch().getValue())
					&& getErworbenTable().getTotalRowCount() == 1)
					| (NumberMath.isTrue(getVerschenktSwitch().getValue()) && getVerschenktTable()
							.getTotalRowCount() == 1)) {
				if (Alert
						.showOkCancelText(getFrame(), "Dati incompleti",
								"Ha risposto ad almeno una domanda con 'S\u00ec'\nsenza per\u00f2 inserire alcun dato.\nVuole comunque continuare?") != 0) {

					return false;
				}
			} else {
				// Reached only when both questions are answered and no 'Sì' section has a table
				// row count of 1.
				return super.validateMandatory();
			}
		}
		// Reached after the user confirms either warning with result 0.
		return true;
	}

	/**
	 * Both switches share this listener, so the event source picks the section. Index 1 enables
	 * that section and any other index disables it.
	 */
	public void onInputValueChanged(InputValueEvent event) {
		if (event.getSource() == getErworbenSwitch()) {
			setErworbenEnabled(getErworbenSwitch().getSelectedIndex() == 1);
		} else if (event.getSource() == getVerschenktSwitch()) {
			setVerschenktEnabled(getVerschenktSwitch().getSelectedIndex() == 1);
		}
	}

	/**
	 * Applies the same index-1 rule to both switches once a model is set, so each section's
	 * controls match the loaded answers and not only later switch changes.
	 */
	@Override
	public void afterModelSet() {
		setErworbenEnabled(getErworbenSwitch().getSelectedIndex() == 1);
		setVerschenktEnabled(getVerschenktSwitch().getSelectedIndex() == 1);
	}

}
