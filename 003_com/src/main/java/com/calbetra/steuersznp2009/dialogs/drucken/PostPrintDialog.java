/*
 * Builds a read-only notice dialog that tells the user how to hand in the printed tax return. It
 * shows a heading, a list of submission steps, a warning heading and a list of rules, with a dash
 * in front of each item and an OK panel at the bottom. Both constructors call initialize, which
 * builds the panel tree once through getContentPanel. beforeModelSet then bolds two labels and
 * resizes the window, so it depends on that construction having already run. Everything sits in a
 * single two-column GridBagLayout, and each label's row is fixed by its constraints.
 */
package com.calbetra.steuersznp2009.dialogs.drucken;

import com.calbetra.common.BoldFonts;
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
     * Built lazily by getContentPanel and kept so that later calls return the same panel instead
     * of building a second tree.
     */
    private JPanel contentPanel = null;
    private JLabel titleLabel = null;
    private JLabel barcodeLabel = null;
    private JLabel attachmentsLabel = null;
    private JLabel signedFormLabel = null;
    private JLabel envelopeLabel = null;
    private JLabel warningLabel = null;
    private JLabel returnLabel = null;
    private JLabel bindingLabel = null;
    private JLabel copyFormatLabel = null;
    private JLabel staplesLabel = null;
    /**
     * Dash markers for column 0; the number in each name equals the grid row it occupies, so rows
     * 4 and 5 have none.
     */
    private JLabel rowLabel1 = null;
    private JLabel rowLabel2 = null;
    private JLabel rowLabel3 = null;
    private JLabel rowLabel6 = null;
    private JLabel rowLabel7 = null;
    private JLabel rowLabel8 = null;
    private JLabel rowLabel9 = null;
    /**
     * Holds the button panel; getOkCancelPanel creates it once and reuses it.
     */
    private IFOKCancelPanel okCancelPanel = null;

    /**
     * Each constructor must call initialize after super, because the label fields stay null until
     * then and beforeModelSet dereferences them.
     */
    public PostPrintDialog() {
        super();
        initialize();
    }

    public PostPrintDialog(Frame frame) {
        super(frame);
        initialize();
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // Gives a starting size only; beforeModelSet later calls pack, which replaces it with the
        // size the laid-out labels prefer.
        this.setSize(new Dimension(682, 422));
        this.setContentPane(getContentPanel());
        this.setTitle("Hinweise zur Einreichung");
    }

    /**
     * This method initializes contentPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        // On the first call every label and constraint is created and added; any later call skips
        // all of this and returns the same panel.
        if (contentPanel == null) {
            // Row 10, spanning both columns, holds the OK panel; its 12-pixel insets on every side
            // separate it from the last rule and the window edges.
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints19.gridwidth = 2;
            gridBagConstraints19.gridy = 10;
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 0;
            gridBagConstraints30.insets = new Insets(0, 12, 0, 4);
            gridBagConstraints30.gridy = 9;
            // The dash labels use no anchor, so they stay centred in column 0, whose width is set
            // by the widest dash.
            rowLabel9 = new JLabel();
            rowLabel9.setText("-");
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.gridx = 0;
            gridBagConstraints29.insets = new Insets(0, 12, 0, 4);
            gridBagConstraints29.gridy = 8;
            rowLabel8 = new JLabel();
            rowLabel8.setText("-");
            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 0;
            gridBagConstraints28.insets = new Insets(0, 12, 0, 4);
            gridBagConstraints28.gridy = 7;
            rowLabel7 = new JLabel();
            rowLabel7.setText("-");
            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 0;
            gridBagConstraints27.insets = new Insets(0, 12, 0, 4);
            gridBagConstraints27.gridy = 6;
            rowLabel6 = new JLabel();
            rowLabel6.setText("-");
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.insets = new Insets(0, 12, 0, 4);
            gridBagConstraints18.gridy = 3;
            rowLabel3 = new JLabel();
            rowLabel3.setText("-");
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.insets = new Insets(0, 12, 0, 4);
            gridBagConstraints17.gridy = 2;
            rowLabel2 = new JLabel();
            rowLabel2.setText("-");
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.insets = new Insets(0, 12, 0, 4);
            gridBagConstraints16.gridy = 1;
            rowLabel1 = new JLabel();
            rowLabel1.setText("-");
            // Text labels sit in column 1 and are anchored WEST, so shorter sentences line up on
            // the left edge of the column; its width comes from the longest sentence.
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 1;
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints15.gridy = 9;
            staplesLabel = new JLabel();
            staplesLabel.setText("Keine Bostitch-Klammern verwenden");
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 1;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints14.gridy = 8;
            copyFormatLabel = new JLabel();
            copyFormatLabel
                    .setText("von kleinen Belegen unter Format A5 Fotokopien einreichen");
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints13.gridy = 7;
            bindingLabel = new JLabel();
            bindingLabel
                    .setText("Geschäftsabschlüsse nicht binden, sondern nur mit Büroklammern versehen");
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints12.gridy = 6;
            returnLabel = new JLabel();
            returnLabel
                    .setText("Eingereichte Dokumente werden nicht mehr retourniert");
            // The warning heading spans both columns at row 5, so it starts flush left above the
            // dashes instead of in the text column.
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints11.insets = new Insets(0, 12, 0, 12);
            gridBagConstraints11.gridy = 5;
            warningLabel = new JLabel();
            warningLabel.setText("Achtung:");
            // Row 4 carries on the sentence from row 3, so it gets no dash; its 12-pixel bottom
            // inset opens the gap before the warning heading.
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new Insets(0, 0, 12, 12);
            gridBagConstraints10.gridy = 4;
            envelopeLabel = new JLabel();
            envelopeLabel
                    .setText("und mit Couvert an Ihre Wohngemeinde einreichen");
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints1.gridy = 3;
            signedFormLabel = new JLabel();
            signedFormLabel
                    .setText("alles in den unausgefüllten personalisierten Steuererklärungshauptbogen legen");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints.gridy = 2;
            attachmentsLabel = new JLabel();
            attachmentsLabel
                    .setText("Dokumente gemäss Beilagenverzeichnis dem Steuererklärungsausdruck beilegen");
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 0, 0, 12);
            gridBagConstraints2.gridy = 1;
            barcodeLabel = new JLabel();
            barcodeLabel.setText("Barcodeblatt unterschreiben");
            // The title spans both columns at row 0; its 12-pixel top inset keeps it off the
            // window's top edge.
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.insets = new Insets(12, 12, 0, 12);
            gridBagConstraints3.gridy = 0;
            titleLabel = new JLabel();
            titleLabel.setText("Einreichung mit eTax.schwyz:");
            contentPanel = new JPanel();
            // GridBagLayout places each component by the gridx and gridy in its constraints, so
            // the order of the add calls below does not change where anything appears.
            contentPanel.setLayout(new GridBagLayout());
            // Each component gets its own constraints object, so changing one row's insets or
            // anchor does not affect any other row.
            contentPanel.add(titleLabel, gridBagConstraints3);
            contentPanel.add(barcodeLabel, gridBagConstraints2);
            contentPanel.add(attachmentsLabel, gridBagConstraints);
            contentPanel.add(signedFormLabel, gridBagConstraints1);
            contentPanel.add(envelopeLabel, gridBagConstraints10);
            contentPanel.add(warningLabel, gridBagConstraints11);
            contentPanel.add(returnLabel, gridBagConstraints12);
            contentPanel.add(bindingLabel, gridBagConstraints13);
            contentPanel.add(copyFormatLabel, gridBagConstraints14);
            contentPanel.add(staplesLabel, gridBagConstraints15);
            contentPanel.add(rowLabel1, gridBagConstraints16);
            contentPanel.add(rowLabel2, gridBagConstraints17);
            contentPanel.add(rowLabel3, gridBagConstraints18);
            contentPanel.add(rowLabel6, gridBagConstraints27);
            contentPanel.add(rowLabel7, gridBagConstraints28);
            contentPanel.add(rowLabel8, gridBagConstraints29);
            contentPanel.add(rowLabel9, gridBagConstraints30);
            // Goes through getOkCancelPanel so the same button panel is used even if this block
            // were reached again.
            contentPanel.add(getOkCancelPanel(), gridBagConstraints19);
        }
        return contentPanel;
    }

    // Emphasizes the heading labels, sizes the dialog and centers it on its owner.
    public void beforeModelSet() {
        // Bolds the title and returnLabel, the first of the rules under the warning heading; the
        // other labels keep the default font. The labels must already exist, which the
        // constructors guarantee.
        titleLabel.setFont(BoldFonts.getBoldFont());
        returnLabel.setFont(BoldFonts.getBoldFont());
        // pack sizes the window to the preferred sizes of the laid-out labels. It comes after the
        // font change because bold text is wider, and sizing first could cut off the bold lines.
        pack();
        // Positioning follows pack so that the final window size is used when placing it relative
        // to the owner.
        positionNear(getOwner());
    }

    private IFOKCancelPanel getOkCancelPanel() {
        // Built on first use only; later calls return the same instance.
        if (okCancelPanel == null) {
            okCancelPanel = new IFOKCancelPanel();
            // The dialog only gives instructions with nothing to reject, so the panel is told not
            // to show its cancel button.
            okCancelPanel.setCancelShown(false);
        }
        return okCancelPanel;
    }

}
