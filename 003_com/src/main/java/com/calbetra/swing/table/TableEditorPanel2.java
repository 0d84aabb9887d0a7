/*
 * Builds a single row of borderless, icon-only buttons for editing a table: delete, add, copy,
 * move up, move down and import. The row is laid out with GridBagLayout, and the panel is tied to
 * an IFTable through bindTab. Each button is created lazily by its getter and then reused, so the
 * layout code, the enable and visibility setters and the binder all work on the same instances.
 * bindTab stores the table and passes this panel to a TableButtonBinder, binding the import action
 * too if the table has one. The copy button is handled here: actionPerformed calls copySelectedRow
 * on the bound table, so bindTab must run before a copy click.
 */
package com.calbetra.swing.table;

import com.calbetra.bundles.CoreBundle;
import com.calbetra.common.PlatformUtils;
import com.calbetra.swing.IFButton;

import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel that handles the editing controls (move, delete, copy, etc) for an
 editor table.
 */
public class TableEditorPanel2 extends JPanel implements TableButtonSet, ActionListener {
    /**
     * Both values are passed to PlatformUtils.getIconPath for every icon this panel loads, so
     * changing them changes all icons at once.
     */
    private static final int ICON_STYLE = 1;
	private static final boolean ICON_ENABLED = true;
	// used to dispatch all table actions to buttons 
    private TableButtonBinder dispatcher = new TableButtonBinder();
    // associated table 
    private IFTable tab = null;
    // whether or not to show move buttons 
    private boolean moveEnabled = true;
    // whether or not to show copy button 
    private boolean copyEnabled = false;

    // table editor buttons 
    private IFButton addRowButton = null;
    private IFButton deleteRowButton = null;
    private IFButton copyRowButton = null;
    private IFButton moveDownButton = null;
    private IFButton moveUpButton = null;
    private IFButton importDataButton = null;
    
    /**
     * getTertiaryButton reads the mutable rowAddKey, not the constant, so reassigning rowAddKey
     * before the add button is first built changes its icon; rowDeleteKey feeds the delete button
     * the same way.
     */
    public static final String ROW_ADD_KEY = "row_add"; public static String rowAddKey = "row_add";
    public static final String ROW_DELETE_KEY = "row_delete";public static String rowDeleteKey = "row_delete";

    /** Creates new form TableEditorPanel */
    public TableEditorPanel2() {
        // Only this constructor builds and lays out the buttons; the other one leaves the panel
        // empty until a getter is called.
        initComponents();
    }

    /** Creates a new instance of TableEditorPanel */
    public TableEditorPanel2(LayoutManager layout, boolean isDoubleBuffered) {
        // Does not call initComponents, so no buttons are added and none start disabled or hidden.
        super(layout, isDoubleBuffered);
    }

    public IFButton getTertiaryButton() {
        // Built on the first call only, and every later call returns the same button. The icon
        // path must resolve as a resource next to this class, because getResource returns null for
        // a missing path.
        if (addRowButton == null) {
            addRowButton = new IFButton();
            addRowButton.setText("");
            addRowButton.setName("AddRowButton");
            addRowButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath(rowAddKey,ICON_STYLE,ICON_ENABLED))));
            addRowButton.setMargin(new Insets(0, 0, 0, 0));
            // With zero margin, no border and no filled content area, only the icon is drawn,
            // which keeps the row compact.
            addRowButton.setBorderPainted(false); addRowButton.setContentAreaFilled(false); 
        }
        return addRowButton;
    }

    public IFButton getQuaternaryButton() {
        if (deleteRowButton == null) {
            deleteRowButton = new IFButton();
            deleteRowButton.setText("");
            deleteRowButton.setName("DelRowButton");
            deleteRowButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(PlatformUtils.getIconPath(rowDeleteKey,ICON_STYLE,ICON_ENABLED))));
            deleteRowButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
            deleteRowButton.setBorderPainted(false); deleteRowButton.setContentAreaFilled(false); 
        }
        return deleteRowButton;
    }

    public IFButton getSecondaryButton() {
        if (moveDownButton == null) {
            moveDownButton = new IFButton();
            moveDownButton.setName("MoveDownButton");
            moveDownButton.setText("");
            moveDownButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("navigate_down",ICON_STYLE,ICON_ENABLED))));
            moveDownButton.setMargin(new Insets(0,0,0,0));
            moveDownButton.setBorderPainted(false); moveDownButton.setContentAreaFilled(false); 
        }
        return moveDownButton;
    }

    public IFButton getPrimaryButton() {
        if (moveUpButton == null) {
            moveUpButton = new IFButton();
            moveUpButton.setName("MoveUpButton");
            moveUpButton.setText("");
            moveUpButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("navigate_up",ICON_STYLE,ICON_ENABLED))));
            moveUpButton.setMargin(new Insets(0, 0, 0, 0));
            moveUpButton.setBorderPainted(false); moveUpButton.setContentAreaFilled(false); 
        }
        return moveUpButton;
    }
    
    /**
     * Private, so the import button is reachable only through this panel: initComponents adds it
     * hidden, and bindTab shows it.
     */
    private IFButton getImportDataButton() {
        if(importDataButton == null) {
            importDataButton = new IFButton();
            importDataButton.setName("ImportDataButton");
            importDataButton.setText("");
            importDataButton.setIcon(new ImageIcon(getClass().getResource(PlatformUtils.getIconPath("import1",ICON_STYLE,ICON_ENABLED))));
            importDataButton.setMargin(new Insets(0, 0, 0, 0));
            importDataButton.setBorderPainted(false); importDataButton.setContentAreaFilled(false); 
        }
        return importDataButton;
    }

    /**
     * Unlike the others, this button gets no icon; it gets a tooltip from CoreBundle and the
     * action command that actionPerformed matches.
     */
    private IFButton getCopyRowButton() {
        if (copyRowButton == null) {
            copyRowButton = new IFButton();
            copyRowButton.setName("CopyRowButton");
            copyRowButton.setToolTipText(CoreBundle.getText("table.tooltip.copyrow"));
            copyRowButton.setText("");

            // Must stay equal to the string tested in actionPerformed, or copy clicks do nothing.
            copyRowButton.setActionCommand("TAB_COPY_ROW");
            copyRowButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return copyRowButton;
    }

    public boolean isMoveEnabled() {
        return moveEnabled;
    }

    public boolean isCopyEnabled() {
        return copyEnabled;
    }

    public IFTable getTab() { return tab; }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;

        setName("IFTableEditorPanel"); // NOI18N
        setLayout(new java.awt.GridBagLayout());

        // The preferred size of the packed buttons, not this size, normally decides the panel's
        // size inside a parent layout.
        setSize(128, 38);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        // All buttons share row 0, with columns in this order: import 0, delete 1, add 2, copy 3,
        // move up 4, move down 5.
        add(getQuaternaryButton(), gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        add(getTertiaryButton(), gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        add(getCopyRowButton(), gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        add(getPrimaryButton(), gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        add(getSecondaryButton(), gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        add(getImportDataButton(), gridBagConstraints);

        // Only the copy button gets a listener here; the other buttons are given to
        // TableButtonBinder in bindTab.
        getCopyRowButton().addActionListener(this);
        
        // set up all the buttons with correct characteristics
        getTertiaryButton().setDefaultCapable(false);
        getQuaternaryButton().setDefaultCapable(false);
        getCopyRowButton().setDefaultCapable(false);
        getPrimaryButton().setDefaultCapable(false);
        getSecondaryButton().setDefaultCapable(false);
        
        // Every button starts with its focusable flag off, through the same call that callers use
        // later to switch them.
        setButtonsEnabled(false);
        
        add(getImportDataButton(), gridBagConstraints);
        
        // The copy button stays hidden until setCopyVisible(true), and the import button until
        // bindTab finds a TAB_IMPORT_DATA action.
        copyRowButton.setVisible(false);
        getImportDataButton().setVisible(false);
        
    }
    
    /**
     * Check whether or not there are focusable buttons.
     */
    public boolean hasFocusableButtons() {
        // True only when all four of delete, add, move down and move up are focus traversable;
        // copy and import are not checked.
        if(getQuaternaryButton().isFocusTraversable() &&
        getTertiaryButton().isFocusTraversable() &&
        getSecondaryButton().isFocusTraversable() &&
        getPrimaryButton().isFocusTraversable()) {
            return true;
        }
        return false;
    }
    
    public void actionPerformed(ActionEvent e) {
        // The command test filters events, but in practice only the copy button is registered with
        // this listener.
        if("TAB_COPY_ROW".equals(e.getActionCommand())) {
            getTab().copySelectedRow();
        }
    }

    // sets the enabled status of the editor buttons 
    public void setButtonsEnabled(boolean enable) {
        // Covers all six buttons, including hidden ones, so a button later made visible already
        // has the current flag.
        getQuaternaryButton().setFocusableFlag(enable);
        getTertiaryButton().setFocusableFlag(enable);
        getCopyRowButton().setFocusableFlag(enable);
        getSecondaryButton().setFocusableFlag(enable);
        getPrimaryButton().setFocusableFlag(enable);
        getImportDataButton().setFocusableFlag(enable);
    }

    // Sets move buttons 
    public void setMoveVisible(boolean visible) {
        // moveEnabled mirrors the visibility of the two move buttons, so isMoveEnabled reports
        // what was last set here, starting as true.
        moveEnabled = visible;
        getPrimaryButton().setVisible(visible);
        getSecondaryButton().setVisible(visible);
    }

    // Sets copy button 
    public void setCopyVisible(boolean visible) {
        // copyEnabled starts false to match the copy button being hidden in initComponents.
        copyEnabled = visible;
        getCopyRowButton().setVisible(visible);
    }

    // bind to given table.
    public void bindTab(IFTable tab2) {
        // The table is stored before binding so getTab, and therefore copy clicks, use it. The
        // final updateActionStates call asks the table to refresh its action states after the
        // buttons are attached.
        tab = tab2;
        dispatcher.bindButtons(tab2, this);
        // Tables without a TAB_IMPORT_DATA action leave the import button hidden. When the action
        // exists, the button is bound to it, shown, and the panel repainted so it appears at once.
        if(tab.getAction("TAB_IMPORT_DATA") != null) {
            dispatcher.bindButton(tab.getAction("TAB_IMPORT_DATA"), getImportDataButton());
            getImportDataButton().setVisible(true);
            repaint();
        }
        // called to update the states
        tab.updateActionStates();
    }
}
