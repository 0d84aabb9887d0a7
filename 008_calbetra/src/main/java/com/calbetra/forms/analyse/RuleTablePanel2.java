/*
 * Builds a Swing panel that lists broken rules in a two-column table and switches to a done
 * message when the list is empty. The components are created lazily by their getters and assembled
 * once by buildLayout, with a title on top, a card switcher filling the middle, and check and
 * close buttons below. executeCommand reloads the rules on UPDATE and passes every other command,
 * such as CANCEL, to the superclass. setModel must be called with a FormsDocument before the table
 * shows data; until then refresh shows only the done card.
 */
package com.calbetra.forms.analyse;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.resource.FormsMessages;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableHeader;
import com.calbetra.swing.table.TextColumn;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class RuleTablePanel2 extends IFPanel {

    private JButton checkButton = null;

    private JPanel buttonPanel = null;

    private IFTable table = null;

    private JScrollPane tableScroller = null;

    private JButton closeButton = null;

    /**
     * Created anew on each setModel call and installed as the table's model; null until the first
     * call.
     */
    private DictionaryTableModel ruleModel;

    private JLabel doneLabel = null;

    private JPanel noRulesPanel = null;

    /**
     * Holds two cards named after their components, the table scroller first and the done panel
     * last; refresh chooses between them.
     */
    private JPanel switcher = null;

    private JLabel titleLabel = null;

    /**
     * This is the default constructor
     */
    public RuleTablePanel2() {
        super();
        // The constructor builds the whole component tree at once, so later calls to the lazy
        // getters only return existing instances.
        buildLayout();

    }

    /**
     * This method initializes buttonPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel() {
        // The check button sits in column 0 and the close button in column 1, with insets that
        // leave a gap between them.
        if (buttonPanel == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.insets = new java.awt.Insets(4,0,0,4);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.insets = new java.awt.Insets(4,4,0,0);
            buttonPanel = new JPanel();
            buttonPanel.setName("ButtonPanel");
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.add(getCheckButton(), gridBagConstraints4);
            buttonPanel.add(getCloseButton(), gridBagConstraints3);
        }
        return buttonPanel;
    }

    /**
     * This method initializes checkButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getCheckButton() {
        if (checkButton == null) {
            checkButton = new JButton();
            checkButton.setName("CheckButton");
            checkButton.setToolTipText(FormsMessages.getString("rules.check.tooltip"));
            checkButton.setText(FormsMessages.getString("rules.check"));
            // This action command is what executeCommand matches to trigger a refresh.
            checkButton.setActionCommand("UPDATE");
        }
        return checkButton;
    }

    /**
     * This method initializes doneLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDoneLabel() {
        if (doneLabel == null) {
            doneLabel = new JLabel();
            doneLabel.setName("JLabel1");
            doneLabel.setText(FormsMessages.getString("simplerules.done"));
        }
        return doneLabel;
    }

    /**
     * This method initializes noRulesPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getNoRulesPanel() {
        if (noRulesPanel == null) {
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.insets = new java.awt.Insets(4,4,4,4);
            noRulesPanel = new JPanel();
            noRulesPanel.setName("NoRulesBrokenPanel");
            noRulesPanel.setLayout(new GridBagLayout());
            noRulesPanel.add(getDoneLabel(), c);
        }
        return noRulesPanel;
    }

    /**
     * This method initializes closeButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getCloseButton() {
        if (closeButton == null) {
            closeButton = new JButton();
            closeButton.setName("SchliessenButton");
            closeButton.setText(FormsMessages.getString("rules.close"));
            // CANCEL is not handled in this class and goes on to the superclass in executeCommand.
            closeButton.setActionCommand("CANCEL");
        }
        return closeButton;
    }

    /**
     * This method initializes switcher
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getSwitcher() {
        if (switcher == null) {
            switcher = new JPanel();
            switcher.setName("Switcher");
            switcher.setLayout(new CardLayout());
            // Each card is registered under its component's name, so a component must be named
            // before it is added. CardLayout shows the first card added, the table, until refresh
            // switches.
            switcher.add(getTableScroller(), getTableScroller().getName());
            switcher.add(getNoRulesPanel(), getNoRulesPanel().getName());
        }
        return switcher;
    }

    /**
     * This method initializes table
     * 
     * @return com.calbetra.swing.table.IFTable
     */
    private IFTable getTable() {
        if (table == null) {
            table = new IFTable();
            table.setName("Table");
            table.setLocation(0,0);
        }
        return table;
    }

    /**
     * This method initializes tableScroller
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTableScroller() {
        if (tableScroller == null) {
            tableScroller = new JScrollPane();
            tableScroller.setName("TableScroller");
            tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            tableScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            // Calling the getter here returns the field just assigned rather than a new pane,
            // because the field is already non-null.
            getTableScroller().setViewportView(getTable());
        }
        return tableScroller;
    }

    /**
     * This method initializes titleLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getTitleLabel() {
        if (titleLabel == null) {
            titleLabel = new JLabel();
            titleLabel.setName("Titlelabel");
            titleLabel.setText(FormsMessages.getString("simplerules.title"));
        }
        return titleLabel;
    }

    private void buildLayout()  {
        java.awt.GridBagConstraints gridBagConstraints;   
        GridBagConstraints gridBagConstraints2 = null;

        this.setName("RuleTablePanel");
        this.setLayout(new GridBagLayout());
        this.setSize(530,422);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // The buttons take row 2 and stretch horizontally, the title takes row 0 aligned left, and
        // the switcher takes row 1.
        this.add(getButtonPanel(), gridBagConstraints2);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new java.awt.Insets(0,0,4,0);
        this.add(getTitleLabel(), constraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Only the switcher has weights, so it takes all the extra space on resize.
        this.add(getSwitcher(), gridBagConstraints);

        // The panel itself listens to both buttons; their action commands UPDATE and CANCEL tell
        // the clicks apart.
        getCheckButton().addActionListener(this);
        getCloseButton().addActionListener(this);

        // The header view is set on the scroll pane directly and is built from the table's own
        // column model, so it follows the columns added below.
        IFTableHeader header = new IFTableHeader(getTable().getColumnModel(), getTable());
        getTableScroller().setColumnHeaderView(header);
        // Columns are added after the header is attached, and the order here fixes their displayed
        // order.
        getTable().addColumn(new TextColumn("Formular", -1, 11));
        getTable().addColumn(new TextColumn("Mussfeldname", -1, 60));       
    }

    @Override
    public void executeCommand(Component parent, String command, Object payload) {
        // Only UPDATE is handled here, by reloading the rules and choosing the card again.
        if (command.equals("UPDATE")) {
            refresh();
        } else {
            super.executeCommand(parent, command, payload);
        }
    }

    @Override
    public void setModel(ModelContext model) {
        super.setModel(model);        
        // The model must be a FormsDocument or the cast fails. The dictionary model is rebuilt for
        // it and installed before the first refresh.
        ruleModel = new DictionaryTableModel((FormsDocument)model);
        getTable().setModel3(ruleModel);
        refresh();
    }


    /**
     * Reloads the rule model and shows either the table or the
     * "no rules broken" panel.
     */
    public void refresh() {
        // Reloads before counting rows, so the card choice reflects the current rule state.
        if (ruleModel != null) {
            ruleModel.reload();
        }
        // At least one row shows the table card; zero rows, or no model yet, show the done card.
        if (ruleModel != null && ruleModel.getRowCount() > 0) {
            ((CardLayout)getSwitcher().getLayout()).first(getSwitcher());
        } else {
            ((CardLayout)getSwitcher().getLayout()).last(getSwitcher());
        }
    }
}
