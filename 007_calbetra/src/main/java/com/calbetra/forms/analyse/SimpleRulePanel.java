/*
 * Shows the broken rules of a forms document in a two-column table, with a title above, and check
 * and close buttons below; a card layout swaps the table for a "done" label when no rule is
 * broken. setModel creates a RuleTableModel for the document, attaches it to the table and calls
 * refreshRules. The check button's UPDATE command runs refreshRules again, which reloads the
 * model, collecting the broken rules anew, and picks the card; every other command goes to the
 * superclass.
 */
package com.calbetra.forms.analyse;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFModel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.ColumnHeader;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TextFieldColumn;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The SimpleRulePanel lists broken rules in a table.
 **/
public class SimpleRulePanel extends IFPanel {

	/**
	 * Created in setModel; while it is null, refreshRules reloads nothing and shows the done card.
	 */
	private RuleTableModel ruleModel;
	private JButton checkButton = null;
	private JPanel buttonPanel = null;
	private IFTable ruleTable = null;
	private JScrollPane tableScroller = null;
	private JButton closeButton = null;
	private JLabel doneLabel = null;
	private JPanel noRulesPanel = null;
	private JPanel switcherPanel = null;
	private JLabel titleLabel = null;

	public SimpleRulePanel() {
		super();
		initComponents();
	}

	/**
	 * Check button at column 0 and close button at column 1, with no weights, so the pair stays
	 * together inside the horizontally stretched button row.
	 */
	private javax.swing.JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new javax.swing.JPanel();
			buttonPanel.setName("ButtonPanel");
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.insets = new Insets(4, 0, 0, 4);
			getButtonPanel().add(getCheckButton(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(4, 4, 0, 0);
			getButtonPanel().add(getCloseButton(), gridBagConstraints5);
		}
		return buttonPanel;
	}

	private javax.swing.JButton getCheckButton() {
		if (checkButton == null) {
			checkButton = new javax.swing.JButton();
			checkButton.setName("CheckButton");
			checkButton.setToolTipText(
				com.calbetra.i18n.Messages.getString(
					"rules.check.tooltip"));
			checkButton.setText(com.calbetra.i18n.Messages.getString("rules.check"));
			// dispatchCommand maps UPDATE to refreshRules.
			checkButton.setActionCommand("UPDATE");
		}
		return checkButton;
	}

	private javax.swing.JLabel getDoneLabel() {
		if (doneLabel == null) {
			doneLabel = new javax.swing.JLabel();
			doneLabel.setName("JLabel1");
			doneLabel.setText(
				com.calbetra.i18n.Messages.getString(
					"simplerules.done"));
		}
		return doneLabel;
	}

	private javax.swing.JPanel getNoRulesPanel() {
		if (noRulesPanel == null) {
			noRulesPanel = new javax.swing.JPanel();
			noRulesPanel.setName("NoRulesBrokenPanel");
			noRulesPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 0;
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.insets = new Insets(4, 4, 4, 4);
			getNoRulesPanel().add(getDoneLabel(), gridBagConstraints19);
		}
		return noRulesPanel;
	}

	private javax.swing.JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new javax.swing.JButton();
			closeButton.setName("SchliessenButton");
			closeButton.setText(
				com.calbetra.i18n.Messages.getString(
					"rules.close"));
			// CANCEL is not handled here, so it reaches the superclass dispatchCommand.
			closeButton.setActionCommand("CANCEL");
		}
		return closeButton;
	}

	/**
	 * Cards are keyed by component name; the table scroller is the first card and the no-rules
	 * panel the last, matching the first() and last() calls in refreshRules.
	 */
	private javax.swing.JPanel getSwitcherPanel() {
		if (switcherPanel == null) {
			switcherPanel = new javax.swing.JPanel();
			switcherPanel.setName("Switcher");
			switcherPanel.setLayout(new java.awt.CardLayout());
			getSwitcherPanel().add(
				getTableScroller(),
				getTableScroller().getName());
			getSwitcherPanel().add(
				getNoRulesPanel(),
				getNoRulesPanel().getName());
		}
		return switcherPanel;
	}

	private com.calbetra.swing.table.IFTable getRuleTable() {
		if (ruleTable == null) {
			ruleTable = new com.calbetra.swing.table.IFTable();
			ruleTable.setName("Table");
			ruleTable.setLocation(0, 0);
		}
		return ruleTable;
	}

	private javax.swing.JScrollPane getTableScroller() {
		if (tableScroller == null) {
			tableScroller = new javax.swing.JScrollPane();
			tableScroller.setName("TableScroller");
			tableScroller.setVerticalScrollBarPolicy(
				javax
					.swing
					.ScrollPaneConstants
					.VERTICAL_SCROLLBAR_ALWAYS);
			// Unlike the vertical bar, which is always shown, the horizontal bar appears only when
			// the columns are wider than the viewport.
			tableScroller.setHorizontalScrollBarPolicy(
				javax
					.swing
					.ScrollPaneConstants
					.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			getTableScroller().setViewportView(getRuleTable());
		}
		return tableScroller;
	}

  private JLabel getTitleLabel() {
    if (titleLabel == null) {
      titleLabel = new JLabel();
      titleLabel.setName("Titlelabel");
      titleLabel.setText(com.calbetra.i18n.Messages.getString("simplerules.title"));
    }
    return titleLabel;
  }

	/**
	 * Three rows in one column: the title at row 0 anchored left, the switcher at row 1 taking all
	 * extra space, and the buttons at row 2 stretched only horizontally.
	 */
	private void initComponents() {
		setName("RuleTablePanel");

		setLayout(new GridBagLayout());
		setSize(530, 422);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		add(getButtonPanel(), gridBagConstraints);

    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 0;
    gridBagConstraints8.anchor = GridBagConstraints.WEST;
    gridBagConstraints8.insets = new Insets(0, 0, 4, 0);
    add(getTitleLabel(), gridBagConstraints8);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0d;
		gridBagConstraints1.weighty = 1.0d;
		add(getSwitcherPanel(), gridBagConstraints1);
		getCheckButton().addActionListener(this);
		getCloseButton().addActionListener(this);

		// The column header is built from the table's own column model and placed in the
		// scroller's header area, so it scrolls with the table's columns.
		ColumnHeader ch = new ColumnHeader(getRuleTable().getColumnModel(), getRuleTable());
		getTableScroller().setColumnHeaderView(ch);

    // Two columns are added in order, matching RuleTableModel's count of 2, which returns a rule's
    // title for column 0 and its detail for column 1.
    getRuleTable().addColumn(new TextFieldColumn("Formular", -1, 11));
    getRuleTable().addColumn(new TextFieldColumn("Mussfeldname", -1, 60));
	}

	/**
	 *  The command "UPDATE" rebuilds the rule list; all other commands are passed on.
	 */

	@Override
	public void dispatchCommand(Component source, String command, Object object) {

		// Only UPDATE is handled here.
		if (command.equals("UPDATE"))
			refreshRules();
		else
			super.dispatchCommand(source, command, object);
	}

	/**
	 *  Sets up the rule model for the given document and shows the broken rules.
	 */
	public void setModel(IFModel model) {
		// The superclass call stores the model first; the new RuleTableModel fetches the rule set
		// for the document's form name when it is constructed, so a new model means a fresh rule
		// set lookup.
		super.setModel(model);

		ruleModel = new RuleTableModel((FormsDocument)model);
		getRuleTable().setTableModel(ruleModel);
		refreshRules();

	}

	/**
	 * Rebuilds and shows the error list
	 */
	public void refreshRules() {
		// reload replaces the model's rows with the rules that collectBrokenRules returns and
		// fires a data change, so the row count below already reflects this check.
		if (ruleModel != null) {
			ruleModel.reload();
		}

		// With 0 rows, or no model yet, the last card shows the done label; any row count above 0
		// shows the table.
		if (ruleModel != null && ruleModel.getRowCount() > 0) {
			((CardLayout) getSwitcherPanel().getLayout()).first(getSwitcherPanel());
		} else {
			((CardLayout) getSwitcherPanel().getLayout()).last(getSwitcherPanel());
		}
	}
}
