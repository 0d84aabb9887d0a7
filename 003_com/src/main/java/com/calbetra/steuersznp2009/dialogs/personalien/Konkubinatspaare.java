/*
 * Builds the follow-up form for unmarried couples with children: a read-only intro text, two
 * radio-button questions about custody and about which parent claims the child deductions, a table
 * of children with a checkbox column, and a closing note. Each radio panel and the table are bound
 * to a model value through setModelId and use update mode 3. The constructor calls initComponents,
 * which triggers the private lazy getters that create and nest the components. The table's
 * columns, its header and the listener that enables the table only for one deduction answer are
 * installed later by setupTable, which callers must invoke after construction.
 */
package com.calbetra.steuersznp2009.dialogs.personalien;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.table.CheckBoxColumn;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextColumn;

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
import javax.swing.ScrollPaneConstants;

public class Konkubinatspaare extends FormMainPanel {

	private JTextArea introArea = null;
	private JPanel questionPanel = null;
	private JLabel custodyLabel = null;
	private IFRadioPanel custodyPanel = null;
	private JRadioButton ownCustodyButton = null;
	private JRadioButton otherCustodyButton = null;
	private JLabel parentLabel = null;
	private IFRadioPanel deductionPanel = null;
	private JRadioButton ownDeductionButton = null;
	private JRadioButton otherDeductionButton = null;
	private JScrollPane tableScrollPane = null;
	private IFTable childTable = null;
	private JLabel noteLabel = null;
	private JTextArea noteArea = null;
	private JRadioButton bothCustodyButton = null;


	public Konkubinatspaare() {
		super();
		initComponents();
	}
	
	private void initComponents() {
		
		// scroll pane that never shrinks below its preferred size
		tableScrollPane = new JScrollPane() {
			// When its container is too small for the preferred sizes, GridBagLayout falls back to
			// minimum sizes. Returning the preferred size here keeps the table area from
			// collapsing in that case.
			public Dimension getMinimumSize() {
				return getPreferredSize();
			}
		};
		tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// The pane is assigned here before getQuestionPanel runs further down. getTableScrollPane
		// therefore finds the field non-null and returns this overriding pane instead of building
		// a plain JScrollPane.
		tableScrollPane.setViewportView(getChildTable());
		// Places the note text in column 1 of row 2, next to its label. Weightx 1 lets it take the
		// spare width, and HORIZONTAL fill stretches it so the wrapped text uses that width.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 0.0;
		gridBagConstraints2.gridx = 1;
		// Anchors the label NORTHWEST, with an 8 px right gap, so it lines up with the first line
		// of a note that wraps onto several lines.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 8);
		gridBagConstraints.gridy = 2;
		noteLabel = new JLabel();
		noteLabel.setText("Hinweis:");
		// The question panel spans both columns of row 1. It is the only cell with a vertical
		// weight, so it receives all extra height when the form grows.
		GridBagConstraints myconstr3 = new GridBagConstraints();
		myconstr3.gridx = 0;
		myconstr3.fill = GridBagConstraints.BOTH;
		myconstr3.gridwidth = 2;
		myconstr3.insets = new Insets(0, 0, 12, 0);
		myconstr3.weighty = 1.0D;
		myconstr3.gridy = 1;
		// The intro text spans both columns of row 0, with a 12 px gap below it.
		GridBagConstraints myconstr2 = new GridBagConstraints();
		myconstr2.fill = GridBagConstraints.HORIZONTAL;
		myconstr2.gridy = 0;
		myconstr2.weightx = 1.0D;
		myconstr2.weighty = 0.0D;
		myconstr2.gridwidth = 2;
		myconstr2.insets = new Insets(0, 0, 12, 0);
		myconstr2.gridx = 0;
		this.setLayout(new GridBagLayout());
		this.setSize(new java.awt.Dimension(674,484));
		this.setFormTitle("Zusatzfragen für Konkubinatspaare");
		this.add(getIntroArea(), myconstr2);
		this.add(getQuestionPanel(), myconstr3);
		this.add(noteLabel, gridBagConstraints);
		this.add(getNoteArea(), gridBagConstraints2);

	}

	/**
	 * The area is disabled, non-editable and transparent, with black disabled text, so it reads
	 * like a wrapping label rather than an input. setColumns(40) fixes its preferred width, and
	 * word wrap breaks lines between words.
	 */
	private JTextArea getIntroArea() {
		if (introArea == null) {
			introArea = new JTextArea();
			introArea.setText("Damit etax.SZ die Sozialabzüge für Konkubinatspaare richtig verteilen kann, bitten wir Sie, " +
					"die untenstehenden Fragen zu beantworten. Besten Dank.");
			introArea.setLineWrap(true);
			introArea.setEditable(false);
			introArea.setOpaque(false);
			introArea.setEnabled(false);
			introArea.setDisabledTextColor(Color.black);
			introArea.setColumns(40);
			introArea.setWrapStyleWord(true);
		}
		return introArea;
	}

	private JPanel getQuestionPanel() {
		if (questionPanel == null) {
			// The question panel stacks five rows in column 0: custody label, custody choices,
			// deduction label, deduction choices, and the table in row 4.
			GridBagConstraints deductionPanelConstraints = new GridBagConstraints();
			deductionPanelConstraints.gridx = 0;
			deductionPanelConstraints.anchor = GridBagConstraints.WEST;
			deductionPanelConstraints.gridy = 3;
			GridBagConstraints parentLabelConstraints = new GridBagConstraints();
			parentLabelConstraints.gridx = 0;
			parentLabelConstraints.anchor = GridBagConstraints.WEST;
			parentLabelConstraints.gridy = 2;
			parentLabel = new JLabel();
			parentLabel.setText("Welcher Elternteil (KonkubinatsparterIn) macht die Kinderabzüge geltend?");
			GridBagConstraints custodyPanelConstraints = new GridBagConstraints();
			custodyPanelConstraints.gridx = 0;
			custodyPanelConstraints.anchor = GridBagConstraints.WEST;
			custodyPanelConstraints.insets = new Insets(0, 0, 12, 0);
			custodyPanelConstraints.gridy = 1;
			GridBagConstraints custodyLabelConstraints = new GridBagConstraints();
			custodyLabelConstraints.insets = new Insets(0, 0, 0, 0);
			custodyLabelConstraints.gridy = 0;
			custodyLabelConstraints.anchor = GridBagConstraints.WEST;
			custodyLabelConstraints.weightx = 1.0;
			custodyLabelConstraints.gridx = 0;
			// The table is indented 20 px under the deduction choices. VERTICAL fill with weighty
			// 1 lets it grow in height only, while its width stays at its preferred size.
			GridBagConstraints tableScrollPaneConstraints = new GridBagConstraints();
			tableScrollPaneConstraints.anchor = GridBagConstraints.WEST;
			tableScrollPaneConstraints.insets = new Insets(0, 20, 0, 0);
			tableScrollPaneConstraints.gridx = 0;
			tableScrollPaneConstraints.gridy = 4;
			tableScrollPaneConstraints.weightx = 1.0;
			tableScrollPaneConstraints.weighty = 1.0;
			tableScrollPaneConstraints.fill = GridBagConstraints.VERTICAL;
			custodyLabel = new JLabel();
			custodyLabel.setText("Sind Sie oder der andere Elternteil Inhaber der elterlichen Sorge (nach ZGB)?");
			questionPanel = new JPanel();
			questionPanel.setLayout(new GridBagLayout());
			questionPanel.add(custodyLabel, custodyLabelConstraints);
			questionPanel.add(getCustodyPanel(), custodyPanelConstraints);
			questionPanel.add(parentLabel, parentLabelConstraints);
			questionPanel.add(getDeductionPanel(), deductionPanelConstraints);
			questionPanel.add(getTableScrollPane(), tableScrollPaneConstraints);
		}
		return questionPanel;
	}
	
	private IFRadioPanel getCustodyPanel() {
		if (custodyPanel == null) {
			// The buttons sit in grid rows 0, 2 and 3. GridBagLayout gives the unused row 1 no
			// height, so the three buttons stack directly.
			GridBagConstraints bothCustodyConstraints = new GridBagConstraints();
			bothCustodyConstraints.gridx = 0;
			bothCustodyConstraints.anchor = GridBagConstraints.WEST;
			bothCustodyConstraints.gridy = 3;
			GridBagConstraints otherCustodyConstraints = new GridBagConstraints();
			otherCustodyConstraints.gridx = 0;
			otherCustodyConstraints.anchor = GridBagConstraints.WEST;
			otherCustodyConstraints.gridy = 2;
			GridBagConstraints ownCustodyConstraints = new GridBagConstraints();
			ownCustodyConstraints.gridx = 0;
			ownCustodyConstraints.anchor = GridBagConstraints.WEST;
			ownCustodyConstraints.gridy = 0;
			// The radio panel, not the individual buttons, carries the model id, so the selected
			// button is stored under that one model value.
			custodyPanel = new IFRadioPanel();
			custodyPanel.setModelId("K1_AndererSorgerecht02");
			custodyPanel.setUpdateMode(3);
			custodyPanel.setValueOffset(1);
			custodyPanel.setLayout(new GridBagLayout());
			custodyPanel.add(getOwnCustodyButton(), ownCustodyConstraints);
			custodyPanel.add(getOtherCustodyButton(), otherCustodyConstraints);
			custodyPanel.add(getBothCustodyButton(), bothCustodyConstraints);
		}
		return custodyPanel;
	}
	
	private JRadioButton getOwnCustodyButton() {
		if (ownCustodyButton == null) {
			ownCustodyButton = new JRadioButton();
			ownCustodyButton.setText("Ich habe das Sorgerecht");
		}
		return ownCustodyButton;
	}
	
	private JRadioButton getOtherCustodyButton() {
		if (otherCustodyButton == null) {
			otherCustodyButton = new JRadioButton();
			otherCustodyButton.setText("Der andere Elternteil ist Inhaber des Sorgerechts");
		}
		return otherCustodyButton;
	}
	
	private IFRadioPanel getDeductionPanel() {
		if (deductionPanel == null) {
			// A 2-row, 1-column GridLayout gives both buttons equal cells. Since GridLayout places
			// components by add order and ignores the null constraints, the add order below
			// decides which button is on top.
			GridLayout layout = new GridLayout();
			layout.setRows(2);
			layout.setColumns(1);
			deductionPanel = new IFRadioPanel();
			deductionPanel.setModelId("K1_AndererKinderabzuege02");
			deductionPanel.setUpdateMode(3);
			deductionPanel.setValueOffset(0);
			deductionPanel.setLayout(layout);
			deductionPanel.add(getOwnDeductionButton(), null);
			deductionPanel.add(getOtherDeductionButton(), null);
		}
		return deductionPanel;
	}
	
	private JRadioButton getOwnDeductionButton() {
		if (ownDeductionButton == null) {
			ownDeductionButton = new JRadioButton();
			ownDeductionButton.setText("Ich in meiner Steuererklärung");
		}
		return ownDeductionButton;
	}
	
	private JRadioButton getOtherDeductionButton() {
		if (otherDeductionButton == null) {
			otherDeductionButton = new JRadioButton();
			otherDeductionButton.setText("Der andere Elternteil in seiner Steuererklärung. Dies betrifft folgende gemeinsame Kinder:");
		}
		return otherDeductionButton;
	}
	
	private JScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JScrollPane();
			tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			tableScrollPane.setViewportView(getChildTable());
		}
		return tableScrollPane;
	}
	
	private IFTable getChildTable() {
		if (childTable == null) {
			// The table starts with no columns. setupTable adds them, so the table shows nothing
			// useful until that method has run.
			childTable = new IFTable();
			childTable.setModelId("K1_KinderTable");
			childTable.setSelfExtending(false);
			childTable.setUpdateMode(3);
		}
		return childTable;
	}
	
	private JTextArea getNoteArea() {
		if (noteArea == null) {
			noteArea = new JTextArea();
			noteArea.setText("Die Kinderabzüge resp. die Alleinerziehendenabzüge können nur von einem Elternteil geltend gemacht werden.");
			noteArea.setEnabled(false);
			noteArea.setLineWrap(true);
			noteArea.setWrapStyleWord(true);
			noteArea.setDisabledTextColor(Color.black);
			noteArea.setOpaque(false);
			noteArea.setColumns(40);
			noteArea.setEditable(false);
		}
		return noteArea;
	}

	/**
	 * Must run once after construction. Each call adds another listener to the deduction panel and
	 * appends two more columns, so a second call would duplicate both.
	 */
	public void setupTable() {
		getDeductionPanel().addInputValueListener(new InputValueListener(){
			public void inputValueChanged(InputValueEvent e) {
				updateChildTableEnabled();
			}

		});
		// The custom header panel replaces the scroll pane's default column header view and is
		// built from the table's own column definitions.
		TableHeaderPanel headerPanel = new TableHeaderPanel(getChildTable().getColumnDefinitions(), getChildTable());
		getTableScrollPane().setColumnHeaderView(headerPanel);

		getChildTable().addReadonlyColumn(new TextColumn("Kind", "K1_KINAM", 16));
		getChildTable().addColumn(new CheckBoxColumn("...aus\nKonkubinat", "K1_AndererKinderabzug02", 80));
		// Syncs the table's enabled state with the answer already loaded. Otherwise the state
		// would only be set after the first change event.
		updateChildTableEnabled();
	}

	// the child table is only editable when the other parent claims the deductions
	private void updateChildTableEnabled() {
		getChildTable().setEnabled(getDeductionPanel().getSelectedValue() == 1);
	}
	
	/**
	 * Created by its own getter but placed in row 3 by getCustodyPanel, below the other two
	 * custody buttons.
	 */
	private JRadioButton getBothCustodyButton() {
		if (bothCustodyButton == null) {
			bothCustodyButton = new JRadioButton();
			bothCustodyButton.setText("Beide Elternteile haben das Sorgerecht");
		}
		return bothCustodyButton;
	} 

}
