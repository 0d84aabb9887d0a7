/*
 * Builds a fixed-size information dialog with an information icon on the left and three rows, each
 * pairing a "-" label with a read-only, word-wrapped text from TaxBundle, above a close button.
 * Every component is created lazily by its create method and cached in a field, so repeated calls
 * return the same instance. That is how initialize, createMainPanel and the deferred
 * default-button setup all reach one close button. The button carries the CLOSE action command,
 * and executeCommand hides the dialog on it instead of disposing it, so the dialog can be shown
 * again with its content intact.
 */
package com.calbetra.steuer.wv;

import com.calbetra.bundles.TaxBundle;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextArea;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;

public class MarkDialog extends IFDialog {
    
    /**
     * Each field stays null until the create method that builds it runs; the three value labels
     * and the icon label are assigned inside createInfoPanel.
     */
    private IFPanel infoPanel = null;
    private IFTextArea entryTextG = null;
    private IFLabel firstValueLabel = null;
    private IFLabel secondValueLabel = null;
    private IFTextArea entryTextI = null;
    private IFLabel thirdValueLabel = null;
    private IFTextArea entryTextL = null;
    private IFLabel informationLabel = null;
    private IFPanel mainPanel = null;
    private IFButton closeButton = null;
    
    public MarkDialog() { 
        super();
        initialize();
    }
    
    public MarkDialog(Frame owner) {
        super(owner);
        initialize();
    }
    
    /**
     * Teilt der Close-Button über das Command "CLOSE" mit, dass der Dialog geschlossen werden soll.
     */
    public void executeCommand(Component originator, String commandName, Object commandData) {
        // Only CLOSE is handled here, and every other command goes to IFDialog unchanged;
        // setVisible(false) keeps the dialog and its components alive.
        if ("CLOSE".equals(commandName)) {
            this.setVisible(false);
        } else {
            super.executeCommand(originator, commandName, commandData);
        }
    }
    
    /**
     * Initialisiert den Dialog mit seinem Titel und den im Bundle hinterlegten Informationstexten.
     */
    private void initialize() {
        // Initialisierung
        this.setTitle(TaxBundle.getText("wv.mark.title")); 
        this.setResizable(false);
        // Building the content pane already creates and places the close button, so the next line
        // receives that same cached instance and the listener lands on the visible button.
        this.setContentPane(createMainPanel());
        createCloseButton().addActionListener(this);
        // Setting the default button is queued on the event thread, so it happens after the
        // constructor has returned; pressing Enter then triggers the close button.
        EventQueue.invokeLater(new Runnable() {  
            public void run() { 
                // Close-Button als Default-Button
                getRootPane().setDefaultButton(createCloseButton());  
            }
        });
    }
    
    /**
     * Erzeugt das Info-Panel mit den Einträgen.
     */
    private IFPanel createInfoPanel() {
        if (infoPanel == null) {
            // Column 0 holds the information icon, spanning rows 0 to 3 and pinned to the top
            // left.
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridheight = 4;
            gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints7.insets = new Insets(0, 5, 5, 5);
            gridBagConstraints7.gridy = 0;
            informationLabel = new IFLabel();
            informationLabel.setIconKey("information2");
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            // Text areas in column 2 fill their cells and take all extra width and height, while
            // the labels in column 1 have no weight and keep their preferred size.
            gridBagConstraints6.fill = GridBagConstraints.BOTH;
            gridBagConstraints6.gridy = 2;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.weighty = 1.0;
            gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints6.insets = new Insets(3, 0, 3, 0);
            gridBagConstraints6.gridx = 2;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints5.insets = new Insets(3, 0, 5, 5);
            gridBagConstraints5.gridy = 2;
            thirdValueLabel = new IFLabel();
            thirdValueLabel.setText("-");
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.weighty = 1.0;
            gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints4.insets = new Insets(3, 0, 3, 0);
            gridBagConstraints4.gridx = 2;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints3.insets = new Insets(3, 0, 5, 5);
            gridBagConstraints3.gridy = 1;
            secondValueLabel = new IFLabel();
            secondValueLabel.setText("-");
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints2.insets = new Insets(3, 0, 5, 5);
            gridBagConstraints2.gridy = 0;
            firstValueLabel = new IFLabel();
            firstValueLabel.setText("-");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(3, 0, 3, 0);
            gridBagConstraints.gridx = 2;
            infoPanel = new IFPanel();
            infoPanel.setLayout(new GridBagLayout());
            // GridBagLayout places each component by its own constraints rather than by adding
            // order; for example, entry g sits at column 2, row 0, beside firstValueLabel at
            // column 1, row 0.
            infoPanel.add(createEntryTextG(), gridBagConstraints);
            infoPanel.add(firstValueLabel, gridBagConstraints2);
            infoPanel.add(secondValueLabel, gridBagConstraints3);
            infoPanel.add(createEntryTextI(), gridBagConstraints4);
            infoPanel.add(thirdValueLabel, gridBagConstraints5);
            infoPanel.add(createEntryTextL(), gridBagConstraints6);
            infoPanel.add(informationLabel, gridBagConstraints7);
        }
        return infoPanel;  
    }
    
    /**
     * Erzeugt den Info-Text für den Eintrag "g".
     */
    private IFTextArea createEntryTextG() {
        if (entryTextG == null) {
            entryTextG = new IFTextArea();
            // Read-only and borderless so the text reads like a label, while word-boundary
            // wrapping lets long bundle texts span several lines.
            entryTextG.setEditable(false);
            entryTextG.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            entryTextG.setLineWrap(true);
            entryTextG.setWrapStyleWord(true);
            // Forty columns sets the preferred width that the wrapping works against; entries i
            // and l use the same settings.
            entryTextG.setColumns(40);
            entryTextG.setText(TaxBundle.getText("wv.mark.entry.g")); 
        }
        return entryTextG;  
    }
    
    /**
     * Erzeugt den Info-Text für den Eintrag "i".
     */
    private IFTextArea createEntryTextI() {
        if (entryTextI == null) {
            entryTextI = new IFTextArea();
            entryTextI.setText(TaxBundle.getText("wv.mark.entry.i")); 
            entryTextI.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            entryTextI.setWrapStyleWord(true);
            entryTextI.setLineWrap(true);
            entryTextI.setColumns(40);
            entryTextI.setEditable(false);  
        }
        return entryTextI;  
    }
    
    /**
     * Erzeugt den Info-Text für den Eintrag "l".
     */
    private IFTextArea createEntryTextL() { 
        if (entryTextL == null) {
            entryTextL = new IFTextArea();
            entryTextL.setText(TaxBundle.getText("wv.mark.entry.l")); 
            entryTextL.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            entryTextL.setWrapStyleWord(true);
            entryTextL.setLineWrap(true);
            entryTextL.setColumns(40);
            entryTextL.setEditable(false);
        } 
        return entryTextL;  
    }
    
    /**
     * Erzeugt das Haupt-Panel der Class MarkDialog.
     */
    private IFPanel createMainPanel() { 
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            // The close button goes in row 1 below the info panel, centred horizontally and held
            // to the bottom, with 5 pixels below it.
            gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
            gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints1.gridy = 1;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            // The info panel takes row 0 with an 8-pixel margin, stretching across the full width.
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.NORTH;
            gridBagConstraints.insets = new Insets(8, 8, 8, 8);
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.gridy = 0;
            mainPanel = new IFPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(createInfoPanel(), gridBagConstraints);
            mainPanel.add(createCloseButton(), gridBagConstraints1);
        } 
        return mainPanel;  
    }
    
    /**
     * Erzeugt den Close-Button.
     */
    private IFButton createCloseButton() { 
        // Cached so that initialize and createMainPanel both get this one button; a second
        // instance would carry the listener or default-button role without being shown.
        if (closeButton == null) {
            closeButton = new IFButton();
            closeButton.setText(TaxBundle.getText("common.close")); 
            closeButton.setActionCommand("CLOSE");  
        } 
        return closeButton;  
    }
}
