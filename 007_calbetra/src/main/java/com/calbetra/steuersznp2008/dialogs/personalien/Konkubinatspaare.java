/*
 * Builds a form dialog of extra questions for cohabiting couples, with a text intro, two radio
 * groups, a children table and a closing note. The constructor only lays out components, and each
 * one comes from a lazy getter that creates it on first call. Radio groups and the table are bound
 * to form-model ids, and the table's columns are added separately in setUpBindings. After
 * setUpBindings, each change in the child-deduction radio group re-runs updateTableEnabled, so the
 * table is editable only while that group reports the value 1.
 */
package com.calbetra.steuersznp2008.dialogs.personalien;

import com.calbetra.forms.swing.FormDialog;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.EditableColumn;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Dialog "Zusatzfragen für Konkubinatspaare".
 */
public class Konkubinatspaare extends FormDialog {

	/**
	 * Intro text
	 */
	private JTextArea introText = null;

	/**
	 * Panel holding the custody and child deduction questions
	 */
	private JPanel custodyPanel = null;

	/**
	 * question: "Sind Sie oder der andere Elternteil Inhaber der elterlichen Sorge (nach ZGB)?"
	 */
	private JLabel custodyLabel = null;

	/**
	 * Model-Id: K1_AndererSorgerecht02
	 */
	private IFRadioPanel custodyRadioPanel = null;

	/**
	 * "Ich habe das Sorgerecht"
	 */
	private JRadioButton custodyOwnRadio = null;

	/**
	 * "Der andere Elternteil ist Inhaber des Sorgerechts"
	 */
	private JRadioButton custodyOtherRadio = null;

	/**
	 * question: "Welcher Elternteil (KonkubinatsparterIn) macht die Kinderabzüge geltend?"
	 */
	private JLabel childDeductionLabel = null;
	
	/**
	 * Model-Id: K1_AndererKinderabzuege02
	 */
	private IFRadioPanel childDeductionRadioPanel = null;

	/**
	 * "Ich in meiner Steuererklärung"
	 */
	private JRadioButton ownDeductionRadio = null;

	/**
	 * Scroll pane of the children table; the table is only enabled
	 * when childDeductionRadioPanel has the value 1.
	 */
	private JScrollPane tableScrollPane = null;

	/**
	 * table content in tableScrollPane
	 */
	private IFTable childTable = null;

	/**
	 * "Der andere Elternteil in seiner Steuererklärung. Dies betrifft folgende gemeinsame Kinder:"
	 */
	private JRadioButton otherDeductionRadio = null;

	/**
	 * Hinweis text
	 */
	private JTextArea noteText = null;

	/**
	 * Radio "Beide Elternteile haben das Sorgerecht"
	 */
	private JRadioButton bothCustodyRadio = null;

	/**
	 * JLabel Hinweis:
	 */
	private JLabel hintLabel = null;

	
	
	/**
	 * Only builds the layout; the change listener and the table columns are not attached until
	 * setUpBindings is called.
	 */
	public Konkubinatspaare() {
		buildLayout();
	}

	/**
	 * Places four components in a two-column grid: intro across row 0, question panel across row
	 * 1, then the hint label and note text side by side in row 2.
	 */
	private void buildLayout() {

		// Created here, before getCustodyPanel runs, so that getTableScrollPane returns this
		// subclassed pane. The minimum-size override matters because GridBagLayout falls back to
		// minimum sizes when space is short, and this keeps the table area at its preferred size.
		tableScrollPane = new JScrollPane() {
			/* minimum size equals the preferred size */
			public Dimension getMinimumSize() {
				return getPreferredSize();
			}
		};
		// With the scrollbar always shown, the viewport width stays the same whether or not the
		// rows overflow.
		tableScrollPane.setVerticalScrollBarPolicy(
							JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		tableScrollPane.setViewportView(getChildTable());

		// Note text sits in column 1 of row 2 and stretches horizontally, taking all the width
		// left over beside the hint label.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 0.0;
		gridBagConstraints2.gridx = 1;
		// The hint label is anchored top-left so it lines up with the first line of the wrapped
		// note text, with 8 px before it.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(0, 0, 0, 8);
		gridBagConstraints1.gridy = 2;
		hintLabel = new JLabel();
		hintLabel.setText("Hinweis:");
		// The question panel is the only component with nonzero weighty, so it receives all extra
		// vertical space and fills it in both directions.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new Insets(0, 0, 12, 0);
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridy = 1;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 0.0;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.insets = new Insets(0, 0, 12, 0);
		gridBagConstraints3.gridx = 0;
		// Add order does not decide placement; each component's gridx/gridy in its constraints
		// does.
		this.setLayout(new GridBagLayout());
			this.setSize(new Dimension(674, 484));
			this.setDialogTitle("Zusatzfragen für Konkubinatspaare");
			this.add(getIntroText(), gridBagConstraints3);
		this.add(getCustodyPanel(), gridBagConstraints);
			this.add(hintLabel, gridBagConstraints1);
			this.add(getNoteText(), gridBagConstraints2);
	}
	
	/**
	 * Shows the text read-only. It is disabled so it takes no input, the disabled text colour is
	 * set to black so it does not look greyed out, and it is transparent so the dialog background
	 * shows through. Line wrap with 40 columns sets the preferred width that the text wraps to.
	 */
	private JTextArea getIntroText() {
		if(introText == null) {
			introText = new JTextArea();
			introText.setText("Damit etax.SZ die Sozialabzüge für Konkubinatspaare richtig verteilen kann, bitten wir Sie, die untenstehenden Fragen zu beantworten. Besten Dank.");
			introText.setLineWrap(true);
			introText.setEditable(false);
			introText.setOpaque(false);
			introText.setEnabled(false);
			introText.setDisabledTextColor(Color.black);
			introText.setColumns(40);
			introText.setWrapStyleWord(true);
		}
		return introText;
	}

	/**
	 * Stacks five rows in one column: custody question, custody radios (12 px gap below),
	 * deduction question, deduction radios, and the table. The table is indented 20 px and is the
	 * only row with weighty, so it grows vertically.
	 */
	private JPanel getCustodyPanel() {
		if(custodyPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 3;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 2;
			childDeductionLabel = new JLabel();
			childDeductionLabel.setText("Welcher Elternteil (KonkubinatsparterIn) macht die Kinderabzüge geltend?");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.gridx = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
			custodyLabel = new JLabel();
			custodyLabel.setText("Sind Sie oder der andere Elternteil Inhaber der elterlichen Sorge (nach ZGB)?");
			custodyPanel = new JPanel();
			custodyPanel.setLayout(new GridBagLayout());
			custodyPanel.add(custodyLabel, gridBagConstraints3);
			custodyPanel.add(getCustodyRadioPanel(), gridBagConstraints2);
			custodyPanel.add(childDeductionLabel, gridBagConstraints1);
			custodyPanel.add(getChildDeductionRadioPanel(), gridBagConstraints);
			custodyPanel.add(getTableScrollPane(), gridBagConstraints4);
		}
		return custodyPanel;
	}

	/**
	 * Binds the three custody buttons to model id K1_AndererSorgerecht02. They sit in rows 0, 2
	 * and 3. GridBagLayout gives the empty row 1 zero height, so the buttons stack without a gap.
	 * The ipadx values widen the first and third buttons.
	 */
	private IFRadioPanel getCustodyRadioPanel() {
		if(custodyRadioPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.ipadx = 50;
			gridBagConstraints.gridy = 3;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.ipadx = 118;
			gridBagConstraints2.gridy = 0;
			custodyRadioPanel = new IFRadioPanel();
			custodyRadioPanel.setModelId("K1_AndererSorgerecht02");
			custodyRadioPanel.setUpdateMode(3);
			custodyRadioPanel.setStartValue(1);
			custodyRadioPanel.setLayout(new GridBagLayout());
			custodyRadioPanel.add(getCustodyOwnRadio(), gridBagConstraints2);
			custodyRadioPanel.add(getCustodyOtherRadio(), gridBagConstraints1);
			custodyRadioPanel.add(getBothCustodyRadio(), gridBagConstraints);
		}
		return custodyRadioPanel;
	}

	private JRadioButton getCustodyOwnRadio() {
		if(custodyOwnRadio == null) {
			custodyOwnRadio = new JRadioButton();
			custodyOwnRadio.setText("Ich habe das Sorgerecht");
		}
		return custodyOwnRadio;
	}

	private JRadioButton getCustodyOtherRadio() {
		if(custodyOtherRadio == null) {
			custodyOtherRadio = new JRadioButton();
			custodyOtherRadio.setText("Der andere Elternteil ist Inhaber des Sorgerechts");
		}
		return custodyOtherRadio;
	}

	/**
	 * A one-column GridLayout with two rows gives both buttons equal height. Because GridLayout
	 * places children in add order, the null constraints are fine, and the own-deduction button
	 * comes first.
	 */
	private IFRadioPanel getChildDeductionRadioPanel() {
		if(childDeductionRadioPanel == null) {
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(2);
			gridLayout.setColumns(1);
			childDeductionRadioPanel = new IFRadioPanel();
			childDeductionRadioPanel.setModelId("K1_AndererKinderabzuege02");
			childDeductionRadioPanel.setUpdateMode(3);
			childDeductionRadioPanel.setStartValue(0);
			childDeductionRadioPanel.setLayout(gridLayout);
			childDeductionRadioPanel.add(getOwnDeductionRadio(), null);
			childDeductionRadioPanel.add(getOtherDeductionRadio(), null);
		}
		return childDeductionRadioPanel;
	}

	private JRadioButton getOwnDeductionRadio() {
		if(ownDeductionRadio == null) {
			ownDeductionRadio = new JRadioButton();
			ownDeductionRadio.setText("Ich in meiner Steuererklärung");
		}
		return ownDeductionRadio;
	}

	private JRadioButton getOtherDeductionRadio() {
		if(otherDeductionRadio == null) {
			otherDeductionRadio = new JRadioButton();
			otherDeductionRadio.setText("Der andere Elternteil in seiner Steuererklärung. Dies betrifft folgende gemeinsame Kinder:");
		}
		return otherDeductionRadio;
	}

	/**
	 * Normally returns the subclassed pane that buildLayout already assigned. It builds a plain
	 * pane only when the field is still null.
	 */
	private JScrollPane getTableScrollPane() {
		if(tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			tableScrollPane.setViewportView(getChildTable());
		}
		return tableScrollPane;
	}

	/**
	 * Bound to model id K1_KinderTable with self-extension turned off. The table has no columns
	 * from this getter; they are added in setUpBindings.
	 */
	private IFTable getChildTable() {
		if(childTable == null) {
			childTable = new IFTable();
				childTable.setModelId("K1_KinderTable");
				childTable.setSelfExtending(false);
				childTable.setUpdateMode(3);
		}
		return childTable;
	}

	/**
	 * Uses the same read-only, black, transparent, wrapping setup as the intro text.
	 */
	private JTextArea getNoteText() {
		if(noteText == null) {
			noteText = new JTextArea();
			noteText.setText("Die Kinderabzüge resp. die Alleinerziehendenabzüge können nur von einem Elternteil geltend gemacht werden.");
			noteText.setEnabled(false);
			noteText.setLineWrap(true);
			noteText.setWrapStyleWord(true);
			noteText.setDisabledTextColor(Color.black);
			noteText.setOpaque(false);
			noteText.setColumns(40);
			noteText.setEditable(false);
		}
		return noteText;
	}
	
	/**
	 * Must run after construction. It wires the deduction radio group to updateTableEnabled,
	 * installs the column header, and adds the two columns. The closing direct call is needed
	 * because the listener fires only on changes, so without it the table would keep its default
	 * enablement until the user first picks a radio.
	 */
	public void setUpBindings() {
				
		/* add the listener to ChildDeductionRadioPanel to handle event */ 
		getChildDeductionRadioPanel().addInputValueListener(new InputValueListener() {
			public void inputValueChanged(InputValueEvent e) {
				updateTableEnabled();
			}

		});		
		
		/* add the column header to the table */
		ColumnHeader cx = new ColumnHeader(getChildTable().getColumnHeaderModel(), getChildTable());
		getTableScrollPane().setColumnHeaderView(cx);

		/* add the columns to the table */
		getChildTable().addReadonlyColumn(new TextFieldColumn("Kind", "K1_KINAM", 16));
		getChildTable().addColumn(new EditableColumn("...aus\nKonkubinat", "K1_AndererKinderabzug02", 80));

		/* update the table enabled/disabled */
		updateTableEnabled();
	
	}

	/**
	 * Enables the table only when the deduction panel reports exactly 1. For example, while it
	 * reports its start value 0, the table stays disabled, and any other value also disables it.
	 */
	private void updateTableEnabled() {
		getChildTable().setEnabled(getChildDeductionRadioPanel().getSelectedValue() == 1);
	}

	/**
	 * Third custody option, placed in row 3 of the custody radio panel.
	 */
	private JRadioButton getBothCustodyRadio() {
		if(bothCustodyRadio == null) {
			bothCustodyRadio = new JRadioButton();
			bothCustodyRadio.setText("Beide Elternteile haben das Sorgerecht");
		}
		return bothCustodyRadio;
	}
	
	
	
}
