/*
 * Shows a simpler rule check for one document: a title, a table of applicable rules with a form
 * column and a field column, and check and close buttons. A card layout switches between the table
 * and a "done" label. setModel3 installs a new RuleTableModel on the table and refreshes at once.
 * Each later UPDATE command reloads that model and picks the card by row count.
 */
package com.calbetra.forms.analyse;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.TableHeaderPanel;
import com.calbetra.swing.table.TextColumn;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SimpleRulePanel extends IFPanel
{
    /**
     * Null until setModel3. Until then refreshRules skips the reload and shows the "done" card.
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

    /**
     * This is the default constructor
     */
    
    public SimpleRulePanel() {
        super();    
        initComponents();
    }

    

    /**
     * This method initializes buttonPanel
     *  
     * @return javax.swing.JPanel   
     */
    private JPanel getButtonPanel() {
        // The check button sits in column 0 and close in column 1, side by side with no weights.
        // With no weights, GridBagLayout centres the pair in the panel.
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.setName("ButtonPanel");
            buttonPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;              
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.insets = new java.awt.Insets(4,0,0,4);
            // The nested getButtonPanel() calls return the panel assigned above, since the field
            // is already set.
            getButtonPanel().add(getCheckButton(), gridBagConstraints3);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.insets = new java.awt.Insets(4,4,0,0);
            getButtonPanel().add(getCloseButton(), gridBagConstraints4);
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
            checkButton.setToolTipText(FormsBundle.getText("rules.check.tooltip"));
            checkButton.setText(FormsBundle.getText("rules.check"));
            checkButton.setActionCommand("UPDATE");
        }
        return checkButton;
    }    

    private JLabel getDoneLabel() {
        if (doneLabel == null) {
            doneLabel = new JLabel();
            doneLabel.setName("JLabel1");
            doneLabel.setText(FormsBundle.getText("simplerules.done"));
        }
        return doneLabel;
    }

    private JPanel getNoRulesPanel() {
        if (noRulesPanel == null) {
            noRulesPanel = new JPanel();
            noRulesPanel.setName("NoRulesBrokenPanel");
            noRulesPanel.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.insets = new java.awt.Insets(4,4,4,4);
            // The nested getter returns the panel just created; the label is its only child, at
            // grid cell 0,0.
            getNoRulesPanel().add(getDoneLabel(), gridBagConstraints10);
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
            closeButton.setText(FormsBundle.getText("rules.close"));
            closeButton.setActionCommand("CANCEL");
        }
        return closeButton;
    }


    /**
     * This method initializes switcherPanel    
     *  
     * @return javax.swing.JPanel   
     */
    private JPanel getSwitcherPanel() {
        if (switcherPanel == null) {
            switcherPanel = new JPanel();
            switcherPanel.setName("Switcher");
            switcherPanel.setLayout(new CardLayout());
            // The table scroller is the first card and the "done" panel the last, as refreshRules
            // expects when it calls first() and last().
            getSwitcherPanel().add(getTableScroller(), getTableScroller().getName());
            getSwitcherPanel().add(getNoRulesPanel(), getNoRulesPanel().getName());
        }
        return switcherPanel;
    }


    /**
     * This method initializes ruleTable    
     *  
     * @return com.calbetra.swing.table.IFTable   
     */
    private IFTable getRuleTable() {
        if (ruleTable == null) {
            ruleTable = new IFTable();
            ruleTable.setName("Table");         
            ruleTable.setLocation(0,0);         
        }
        return ruleTable;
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
            tableScroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            tableScroller.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            // Rows scroll vertically, and a horizontal bar appears only when the columns are wider
            // than the viewport.
            getTableScroller().setViewportView(getRuleTable());
        }
        return tableScroller;
    }


    /**
     * This method initializes this 
     *  
     */
    private void initComponents() {
        // Title in row 0, the switcher in row 1 taking all spare space through its weights, and
        // the buttons in row 2 filling horizontally.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        this.setName("RuleTablePanel");
        this.setLayout(new GridBagLayout());
        this.setSize(530, 422);
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        this.add(getButtonPanel(), gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0,0,4,0);
        this.add(getTitleLabel(), gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.weighty = 1.0D;
        this.add(getSwitcherPanel(), gridBagConstraints1);
        // The panel listens to its own buttons. UPDATE is handled in executeCommand; CANCEL is
        // passed to the superclass.
        getCheckButton().addActionListener(this);
        getCloseButton().addActionListener(this);
        // A custom header panel replaces the scroller's default column header and is built on the
        // same table's column model.
        TableHeaderPanel headerPanel = new TableHeaderPanel(getRuleTable().getColumnModel(), getRuleTable());
        getTableScroller().setColumnHeaderView(headerPanel);
        // Column order matches RuleTableModel: column 0 gives the rule's form name and column 1
        // its field name.
        getRuleTable().addColumn(new TextColumn("Formular", -1, 11));
        getRuleTable().addColumn(new TextColumn("Mussfeldname", -1, 60));
    }




    /**
     * Executes the events for the components.
     */
    public void executeCommand(Component source, String cmdString, Object parameter) {
        // Only UPDATE is handled here; every other command, CANCEL included, goes to the
        // superclass.
        if (cmdString.equals("UPDATE")) {
            refreshRules();
        } else super.executeCommand(source, cmdString, parameter);
    }


    /**
     * Assumes a FormsDocument. Each call builds a new RuleTableModel and reloads at once.
     */
    public void setModel3(ModelContext model) {
        // refreshRules runs right away, so the table is filled without a click on the check
        // button. A second call replaces the previous model.
        super.setModel(model);
        ruleModel = new RuleTableModel ((FormsDocument)model,
                FormsDocumentRegistry.getInstance().getRulesManager(((FormsDocument)model).getDocType()));
        getRuleTable().setModel2(ruleModel);
        refreshRules();
    }

    public void refreshRules() {
        // Reload first, then count. For example, zero applicable rules give a row count of 0, so
        // the last card shows the "simplerules.done" text.
        if (ruleModel != null) ruleModel.reload();
        if (ruleModel != null && ruleModel.getRowCount() > 0) {
            ((CardLayout)getSwitcherPanel().getLayout()).first(getSwitcherPanel());
        } else {
            ((CardLayout)getSwitcherPanel().getLayout()).last(getSwitcherPanel());          
        }

    }

    /**
     * This method initializes titleLabel   
     *  
     * @return javax.swing.JLabel   
     */
    private JLabel getTitleLabel() {
        // Built on first use; its text comes from the forms bundle.
        if (titleLabel == null) {
            titleLabel = new JLabel();
            titleLabel.setName("Titlelabel");
            titleLabel.setText(FormsBundle.getText("simplerules.title"));
        }
        return titleLabel;
    }

}
