/*
 * Shows a fixed list of German instructions for handing in the printed return, with no data
 * binding. The content is a two-column grid: dash bullets sit in column 0, the instruction text
 * sits in column 1, and a header and a warning heading span both columns above the steps. Either
 * constructor runs initialize(), which installs the lazily built content panel, so every label
 * exists before afterBinding() is called. afterBinding() then changes two fonts, packs the window
 * to its preferred size and positions it relative to its owner.
 */
package com.calbetra.steuersznp2011.dialogs.drucken;

import com.calbetra.util.AppFonts;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PostPrintDialog extends IFDialog {
    
    /**
     * Acts as the lazy-initialisation guard for getContentPanel(): it stays null until the first
     * call, and every later call returns this same panel.
     */
    private JPanel contentPanel = null;
    private JLabel headerLabel = null;
    private JLabel barcodeLabel = null;
    private JLabel attachmentsLabel = null;
    private JLabel putAllLabel = null;
    private JLabel envelopeLabel = null;
    private JLabel warningLabel = null;
    private JLabel returnLabel = null;
    private JLabel bindingLabel = null;
    private JLabel copyLabel = null;
    private JLabel staplesLabel = null;
    /**
     * Dash labels are named after their grid row, and rows 4 and 5 have none. Row 4 carries the
     * second half of row 3's sentence, and row 5 holds the "Achtung:" heading across both columns.
     */
    private JLabel dashLabelRow1 = null;
    private JLabel dashLabelRow2 = null;
    private JLabel dashLabelRow3 = null;
    private JLabel dashLabelRow6 = null;
    private JLabel dashLabelRow7 = null;
    private JLabel dashLabelRow8 = null;
    private JLabel dashLabelRow9 = null;
    /**
     * Built by getButtonPanel() with only the OK button visible.
     */
    private IFOKCancelPanel buttonPanel = null;

    /**
     * This is the default constructor
     */
    public PostPrintDialog() {
        super();
        // Builds the whole component tree at once, so afterBinding() can rely on headerLabel and
        // returnLabel not being null.
        initialize();
    }
    
    
    /**
     * Creates the dialog with the given owner frame.
     */
    public PostPrintDialog(Frame owner) {
        super(owner);
        // The owner passed here is what afterBinding() later reads through getOwner() when it
        // positions the dialog.
        initialize();
    }


    /**
     * This method initializes this component.
     * 
     */
    private void initialize() {
        // Only the starting size; pack() in afterBinding() replaces it with the preferred size of
        // the grid.
        this.setSize(new Dimension(682, 422));
        this.setContentPane(getContentPanel());
        this.setTitle("Hinweise zur Einreichung");
    }


    /**
     * This method initializes contentPanel.
     * 
     * @return JPanel
     */
    private JPanel getContentPanel() {
        // Guards against building twice, so a repeated call never creates a second set of labels.
        if (contentPanel == null) {
            // The button row sits at row 10, below the last instruction in row 9. It spans both
            // columns and has a 12-pixel margin on all sides to set it apart from the text.
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.gridy = 10;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            // Every dash uses the same insets: 12 pixels on the left for the window margin and 4
            // on the right as the gap to its text in column 1.
            gridBagConstraints8.insets = new Insets(0, 12, 0, 4);
            gridBagConstraints8.gridy = 9;
            dashLabelRow9 = new JLabel();
            dashLabelRow9.setText("-");
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.insets = new Insets(0, 12, 0, 4);
            gridBagConstraints7.gridy = 8;
            dashLabelRow8 = new JLabel();
            dashLabelRow8.setText("-");
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.insets = new Insets(0, 12, 0, 4);
            gridBagConstraints6.gridy = 7;
            dashLabelRow7 = new JLabel();
            dashLabelRow7.setText("-");
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.insets = new Insets(0, 12, 0, 4);
            gridBagConstraints5.gridy = 6;
            dashLabelRow6 = new JLabel();
            dashLabelRow6.setText("-");
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.insets = new Insets(0, 12, 0, 4);
            gridBagConstraints4.gridy = 3;
            dashLabelRow3 = new JLabel();
            dashLabelRow3.setText("-");
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.insets = new Insets(0, 12, 0, 4);
            gridBagConstraints3.gridy = 2;
            dashLabelRow2 = new JLabel();
            dashLabelRow2.setText("-");
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.insets = new Insets(0, 12, 0, 4);
            gridBagConstraints21.gridy = 1;
            dashLabelRow1 = new JLabel();
            dashLabelRow1.setText("-");
            GridBagConstraints gridBagConstraints92 = new GridBagConstraints();
            gridBagConstraints92.gridx = 1;
            // Text labels in column 1 are anchored WEST so lines of different length start at the
            // same x. The 12-pixel right inset mirrors the left margin of the dash column.
            gridBagConstraints92.anchor = GridBagConstraints.WEST;
            gridBagConstraints92.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints92.gridy = 9;
            staplesLabel = new JLabel();
            staplesLabel.setText("Keine Bostitch-Klammern verwenden");
            GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
            gridBagConstraints82.gridx = 1;
            gridBagConstraints82.anchor = GridBagConstraints.WEST;
            gridBagConstraints82.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints82.gridy = 8;
            copyLabel = new JLabel();
            copyLabel.setText("von kleinen Belegen unter Format A5 Fotokopien einreichen");
            GridBagConstraints gridBagConstraints72 = new GridBagConstraints();
            gridBagConstraints72.gridx = 1;
            gridBagConstraints72.anchor = GridBagConstraints.WEST;
            gridBagConstraints72.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints72.gridy = 7;
            bindingLabel = new JLabel();
            bindingLabel.setText("Geschäftsabschlüsse nicht binden, sondern nur mit Büroklammern versehen");
            GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
            gridBagConstraints62.gridx = 1;
            gridBagConstraints62.anchor = GridBagConstraints.WEST;
            gridBagConstraints62.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints62.gridy = 6;
            returnLabel = new JLabel();
            returnLabel.setText("Eingereichte Dokumente werden nicht mehr retourniert");
            GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
            gridBagConstraints53.gridx = 0;
            gridBagConstraints53.anchor = GridBagConstraints.WEST;
            // The warning heading starts in column 0 and spans two columns, so it lines up with
            // the header rather than with the indented bullet text.
            gridBagConstraints53.gridwidth = 2;
            gridBagConstraints53.insets = new Insets(0, 12, 0, 12);
            gridBagConstraints53.gridy = 5;
            warningLabel = new JLabel();
            warningLabel.setText("Achtung:");
            GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
            gridBagConstraints42.gridx = 1;
            gridBagConstraints42.anchor = GridBagConstraints.WEST;
            // A 12-pixel bottom inset under row 4 separates the submission steps in rows 1 to 4
            // from the warning block in rows 6 to 9.
            gridBagConstraints42.insets = new Insets(0, 0, 12, 12);
            gridBagConstraints42.gridy = 4;
            envelopeLabel = new JLabel();
            envelopeLabel.setText("und mit Couvert an Ihre Wohngemeinde einreichen");
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.gridx = 1;
            gridBagConstraints32.anchor = GridBagConstraints.WEST;
            gridBagConstraints32.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints32.gridy = 3;
            putAllLabel = new JLabel();
            putAllLabel.setText("alles in den unausgefüllten personalisierten Steuererklärungshauptbogen legen");
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 1;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints22.gridy = 2;
            attachmentsLabel = new JLabel();
            attachmentsLabel.setText("Dokumente gemäss Beilagenverzeichnis dem Steuererklärungsausdruck beilegen");
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints12.gridy = 1;
            barcodeLabel = new JLabel();
            barcodeLabel.setText("Barcodeblatt unterschreiben");
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.gridwidth = 2;
            // The header gets the only top inset among the text rows (12 pixels), which forms the
            // top margin of the dialog.
            gridBagConstraints11.insets = new Insets(12, 12, 0, 12);
            gridBagConstraints11.gridy = 0;
            headerLabel = new JLabel();
            headerLabel.setText("Einreichung mit eTax.schwyz:");
            contentPanel = new JPanel();
            // Where children appear is decided only by their GridBagConstraints, so the add order
            // below does not affect the layout.
            contentPanel.setLayout(new GridBagLayout());
            contentPanel.add(headerLabel, gridBagConstraints11);
            contentPanel.add(barcodeLabel, gridBagConstraints12);
            contentPanel.add(attachmentsLabel, gridBagConstraints22);
            contentPanel.add(putAllLabel, gridBagConstraints32);
            contentPanel.add(envelopeLabel, gridBagConstraints42);
            contentPanel.add(warningLabel, gridBagConstraints53);
            contentPanel.add(returnLabel, gridBagConstraints62);
            contentPanel.add(bindingLabel, gridBagConstraints72);
            contentPanel.add(copyLabel, gridBagConstraints82);
            contentPanel.add(staplesLabel, gridBagConstraints92);
            contentPanel.add(dashLabelRow1, gridBagConstraints21);
            contentPanel.add(dashLabelRow2, gridBagConstraints3);
            contentPanel.add(dashLabelRow3, gridBagConstraints4);
            contentPanel.add(dashLabelRow6, gridBagConstraints5);
            contentPanel.add(dashLabelRow7, gridBagConstraints6);
            contentPanel.add(dashLabelRow8, gridBagConstraints7);
            contentPanel.add(dashLabelRow9, gridBagConstraints8);
            // The only child built through a getter; every other label was created inline above.
            contentPanel.add(getButtonPanel(), gridBagConstraints9);
        }
        return contentPanel;
    }


    /**
     * Applies the heading fonts, packs the dialog and centers it on its owner.
     */
    @Override
    public void afterBinding() {
        // Both headings receive the same font from AppFonts, and this happens before pack() so the
        // packed size takes the new fonts into account.
        headerLabel.setFont(AppFonts.getFont());
        returnLabel.setFont(AppFonts.getFont());
        
        // Sizes the window to the grid's preferred size, which overrides the 682x422 set in
        // initialize().
        pack();
        positionNear(getOwner());
    }
    
    
    /**
     * This method initializes the button panel.
     */
    private IFOKCancelPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new IFOKCancelPanel();
            // The dialog only informs the user, so the panel offers a single button to close it.
            buttonPanel.setCancelShown(false);
        }
        return buttonPanel;
    }

}
