/*
 * Shows a read-only table of currencies loaded through the connection of the given ValorContext,
 * with an explanatory text above the table and a close button below it. getDialogPanel builds the
 * components lazily through their getters, and initialize relies on that, because the table field
 * is only non-null once the content pane has been built. The table model, columns and header are
 * set up only when a ValorContext was passed, so the no-arg constructor yields an empty dialog.
 * The close button carries the CLOSE command, which executeCommand handles by hiding the dialog.
 */
package com.calbetra.steuersznp2010.dialogs.wertschriften;

import com.calbetra.steuer.instrument.KurslisteDb;
import com.calbetra.steuer.wv.ValorContext;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * Dialog listing the currencies with a stored exchange rate to CHF.
 */

public class IWaehrungen extends IFDialog {
    
    private IFPanel mainPanel = null;
    private JScrollPane scrollPane = null;
    private TableView currencyTable = null;
    private IFButton closeButton = null;
    /**
     * This is null when the no-arg constructor is used, and initialize checks it to decide whether
     * to load and configure the table.
     */
    private ValorContext valorContext;
    private IFTextArea infoArea = null;
    
    public IWaehrungen() {
        super();
        initialize();
        
    }
    
    
    
    public IWaehrungen( 
        Frame owner, 
        ValorContext valorContext 
        ) {
            super( owner );
            // The context is assigned before initialize because initialize reads it; in the
            // reverse order the table would never be loaded.
            this.valorContext = valorContext;
            initialize();
            
    }
    
    
    /**
     * Only CLOSE is handled here, and it hides the dialog rather than disposing it, so the same
     * instance can be shown again. Every other command goes to IFDialog.
     */
    public void executeCommand(Component source, String command, Object argument) {
        if ("CLOSE".equals(command)) {
            setVisible(false);
        } else {
            super.executeCommand(source, command, argument);
        }
    }
    
    
    private void initialize() {
        this.setTitle("Währungen");
        this.setSize(new Dimension(443, 707));
        this.setContentPane(getDialogPanel());
        // The dialog listens to its own close button, so the button's action command CLOSE must
        // stay equal to the string tested in executeCommand.
        getCloseButton().addActionListener(this);
        // As the default button, the close button is pressed by Enter unless the focused component
        // consumes the key.
        getRootPane().setDefaultButton(getCloseButton());
        if (valorContext != null) {
            // This uses the currencyTable field directly. The field is set only because
            // getDialogPanel, called above, has already reached getCurrencyTable through
            // getScrollPane.
            currencyTable.setRowSelectionMode(0);
            IFTableModel model = KurslisteDb.buildCurrencyTable(valorContext.getConnection());
            currencyTable.setTableModel(model);
            // The header goes into the scroll pane's column header view, so it stays visible while
            // the rows scroll.
            this.getScrollPane().setColumnHeaderView(new TableHeader(currencyTable.getHeaderModel(), currencyTable));
            // now add currency columns
            TextColumn column = new TextColumn("Kürzel", 0, 6);
            currencyTable.appendColumn(column);
            column  = new TextColumn("Währung", 1, 14);
            currencyTable.appendColumn(column);
            column  = new TextColumn("Land", 2, 20);
            currencyTable.appendColumn(column);
            
            // Packing and positioning happen only in this branch, so without a context the dialog
            // keeps the 443 by 707 size set above.
            this.pack();
            positionNear(getOwner());
        }
    }
    
    
    
    /**
     * The info text sits at row 0, column 2 and stretches horizontally only. The table's scroll
     * pane sits at row 1, columns 1 and 2, and takes all spare space. The close button sits at row
     * 2, spans columns 0 to 2, and is centred because it has no fill.
     */
    private IFPanel getDialogPanel() {
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.weighty = 0.0;
            gridBagConstraints2.insets = new Insets(10, 10, 0, 10);
            gridBagConstraints2.gridx = 2;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridwidth = 3;
            gridBagConstraints1.insets = new Insets(10, 10, 10, 10);
            gridBagConstraints1.gridy = 2;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.insets = new Insets(10, 10, 3, 10);
            gridBagConstraints.gridx = 1;
            mainPanel = new IFPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(getScrollPane(), gridBagConstraints);
            mainPanel.add(getCloseButton(), gridBagConstraints1);
            mainPanel.add(getInfoArea(), gridBagConstraints2);
        }
        return mainPanel;
    }
    
    
    
    
    private JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane();
            scrollPane.setViewportView(getCurrencyTable());
            
            
        }
        return scrollPane;
    }
    
    
    
    
    private TableView getCurrencyTable() {
        if (currencyTable == null) {
            currencyTable = new TableView();
            // Sorting, column reordering and editing are all off, so the rows keep the order and
            // layout of the loaded model.
            currencyTable.setSortingEnabled(false);
            currencyTable.setReorderingAllowed(false);
            currencyTable.setReadOnly(true);
            currencyTable.setVisibleRows(10);
            
        }
        return currencyTable;
    }
    
    
    
    
    private IFButton getCloseButton() {
        if (closeButton == null) {
            closeButton = new IFButton();
            closeButton.setText("Schliessen");
            closeButton.setActionCommand("CLOSE");
            
        }
        return closeButton;
    }
    
    
    
    private IFTextArea getInfoArea() {
        if (infoArea == null) {
            infoArea = new IFTextArea();
            infoArea.setText("Der Umrechnungskurs zu CHF ist für die Währungen der folgenden Tabelle hinterlegt.\nDer Umrechnungskurs wird angezeigt, sobald Sie das Währungskürzel gemäss Tabelle im Eingabefeld eingetragen haben.\nFalls Sie keine Währung angeben, wird mit CHF gerechnet.");
            infoArea.setColumns(40);
            infoArea.setLineWrap(true);
            infoArea.setWrapStyleWord(true);
            // With an empty border, a disabled state, no editing and black disabled text, the area
            // reads as plain black text rather than as an input field.
            infoArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            infoArea.setDisabledTextColor(Color.black);
            infoArea.setEnabled(false);
            infoArea.setEditable(false);
        }
        return infoArea;
    }
    
}
