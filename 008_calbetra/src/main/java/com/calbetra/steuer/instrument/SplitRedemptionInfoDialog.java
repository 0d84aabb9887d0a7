/*
 * Builds a read-only help dialog of three heading and text pairs, taken from the split, rueckkauf
 * and wahldiv keys of TaxMessages, set in a two-column grid with a button panel along the bottom.
 * Both constructors run initialize, which sets the window properties, installs the panel from
 * buildContentPane, packs and then positions the dialog. Each component is created by its own
 * getter on first call and cached in a field. Any Throwable raised during construction is passed
 * to handleException and dropped, so the dialog shows whatever was built before the failure.
 */
package com.calbetra.steuer.instrument;

import com.calbetra.resource.TaxMessages;
import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Dialog with explanations on splits, redemptions and optional dividends.
 */
public class SplitRedemptionInfoDialog extends IFDialog {
    /**
     * Each field is null until its getter first runs, and a getter reuses the cached object on
     * every later call.
     */
    private JPanel contentPanel = null;
    private JLabel rueckkaufLabel = null;
    private JLabel splitLabel = null;
    private JTextArea rueckkaufTextArea = null;
    private JTextArea splitTextArea = null;
    private IFDefaultButtonPanel okPanel = null;
    private JLabel wahldivLabel = null;
    private JTextArea wahldivTextArea = null;

    public SplitRedemptionInfoDialog() {
        super();
        initialize();
    }

    public SplitRedemptionInfoDialog(Frame arg0) {
        super(arg0);
        initialize();
    }
    
    /**
     * Places each pair in its own row: split in row 0, rueckkauf in row 1, wahldiv in row 2,
     * heading in column 0 and text in column 1. GridBagLayout takes positions from gridx and
     * gridy, so the add order below has no effect on placement. The panel is created once and
     * returned as cached even if a step failed partway.
     */
    private JPanel buildContentPane() {
        if (contentPanel == null) {
            try {
                contentPanel = new JPanel();
                contentPanel.setName("IFDialogContentPane");
                contentPanel.setLayout(new GridBagLayout());
            
                // Row 3 spans both columns and fills horizontally, so the button panel runs the
                // full width below the three text blocks.
                GridBagConstraints consK = new GridBagConstraints();
                consK.gridx = 0;
                consK.gridy = 3;
                consK.gridwidth = 2;
                consK.fill = GridBagConstraints.HORIZONTAL;
                consK.weightx = 1.0;
                consK.insets = new Insets(12, 12, 12, 12);
                contentPanel.add(getOkPanel(), consK);
            
                // Only column-1 components carry weightx 1.0, so extra width goes to the text
                // blocks and the headings keep their preferred width.
                GridBagConstraints consF = new GridBagConstraints();
                consF.gridx = 1;
                consF.gridy = 0;
                consF.fill = GridBagConstraints.BOTH;
                consF.anchor = GridBagConstraints.NORTH;
                consF.weightx = 1.0;
                consF.insets = new Insets(12, 4, 4, 12);
                contentPanel.add(getSplitTextArea(), consF);
            
                // Headings anchor NORTHWEST so each stays at the top left of its row when the text
                // beside it wraps over several lines and makes the row taller.
                GridBagConstraints consA = new GridBagConstraints();
                consA.gridx = 0;
                consA.gridy = 0;
                consA.anchor = GridBagConstraints.NORTHWEST;
                consA.insets = new Insets(12, 12, 4, 4);
                contentPanel.add(getSplitLabel(), consA);
            
                // The 4-pixel insets between rows, against 12 at the outer edges, keep the three
                // pairs visually grouped inside the dialog's margin.
                GridBagConstraints consB = new GridBagConstraints();
                consB.gridx = 0;
                consB.gridy = 1;
                consB.anchor = GridBagConstraints.NORTHWEST;
                consB.insets = new Insets(4, 12, 4, 4);
                contentPanel.add(getRueckkaufLabel(), consB);
            
                GridBagConstraints consD = new GridBagConstraints();
                consD.gridx = 1;
                consD.gridy = 1;
                consD.fill = GridBagConstraints.BOTH;
                consD.anchor = GridBagConstraints.NORTH;
                consD.weightx = 1.0;
                consD.insets = new Insets(4, 4, 4, 12);
                contentPanel.add(getRueckkaufTextArea(), consD);
            
                GridBagConstraints consE = new GridBagConstraints();
                consE.gridx = 0;
                consE.gridy = 2;
                consE.anchor = GridBagConstraints.NORTHWEST;
                consE.insets = new Insets(4, 12, 4, 4);
                contentPanel.add(getWahldivLabel(), consE);
            
                GridBagConstraints consG = new GridBagConstraints();
                consG.gridx = 1;
                consG.gridy = 2;
                consG.fill = GridBagConstraints.BOTH;
                consG.anchor = GridBagConstraints.NORTH;
                consG.weightx = 1.0;
                consG.insets = new Insets(4, 4, 4, 12);
                contentPanel.add(getWahldivTextArea(), consG);
            } catch (Throwable t) {
                handleException(t);
            }
        }
        return contentPanel;
    }

    private JLabel getRueckkaufLabel() {
        if (rueckkaufLabel == null) {
            try {
                rueckkaufLabel = new JLabel();
                rueckkaufLabel.setName("JLabel");
                rueckkaufLabel.setText(TaxMessages.getString("rueckkauf.title"));
            } catch (Throwable t) {
                handleException(t);
            }
        }
        return rueckkaufLabel;
    }

    private JLabel getSplitLabel() {
        if (splitLabel == null) {
            try {
                splitLabel = new JLabel();
                splitLabel.setName("JLabel1");
                splitLabel.setText(TaxMessages.getString("split.title"));
            } catch (Throwable t) {
                handleException(t);
            }
        }
        return splitLabel;
    }

    private JLabel getWahldivLabel() {
        if (wahldivLabel == null) {
            try {
                wahldivLabel = new JLabel();
                wahldivLabel.setName("JLabel2");
                wahldivLabel.setText(TaxMessages.getString("wahldiv.title"));
            } catch (Throwable t) {
                handleException(t);
            }
        }
        return wahldivLabel;
    }

    /**
     * Acts as a wrapped multi-line label: wrapping breaks between words, and setColumns(40) gives
     * a preferred width of 40 times the width of the letter m, narrower than in the search-tips
     * dialog. Disabled and not editable, it takes no input, and
     * setDisabledTextColor(SystemColor.textText) keeps the disabled text in the normal text color
     * instead of greyed.
     */
    private JTextArea getRueckkaufTextArea() {
        if (rueckkaufTextArea == null) {
            try {
                rueckkaufTextArea = new JTextArea();
                rueckkaufTextArea.setName("JTextArea");
                rueckkaufTextArea.setLineWrap(true);
                rueckkaufTextArea.setOpaque(false);
                rueckkaufTextArea.setWrapStyleWord(true);
                rueckkaufTextArea.setText(TaxMessages.getString("rueckkauf.text"));
                rueckkaufTextArea.setColumns(40);
                rueckkaufTextArea.setDisabledTextColor(SystemColor.textText);
                rueckkaufTextArea.setEditable(false);
                rueckkaufTextArea.setEnabled(false);
            } catch (Throwable t) {
                handleException(t);
            }
        }
        return rueckkaufTextArea;
    }

    /**
     * Same read-only wrapped setup as getRueckkaufTextArea, with the split text key.
     */
    private JTextArea getSplitTextArea() {
        if (splitTextArea == null) {
            try {
                splitTextArea = new JTextArea();
                splitTextArea.setName("JTextArea1");
                splitTextArea.setLineWrap(true);
                splitTextArea.setOpaque(false);
                splitTextArea.setWrapStyleWord(true);
                splitTextArea.setText(TaxMessages.getString("split.text"));
                splitTextArea.setColumns(40);
                splitTextArea.setDisabledTextColor(SystemColor.textText);
                splitTextArea.setEditable(false);
                splitTextArea.setEnabled(false);
            } catch (Throwable t) {
                handleException(t);
            }
        }
        return splitTextArea;
    }

    /**
     * Same read-only wrapped setup again, for the wahldiv text key.
     */
    private JTextArea getWahldivTextArea() {
        if (wahldivTextArea == null) {
            try {
                wahldivTextArea = new JTextArea();
                wahldivTextArea.setName("JTextArea2");
                wahldivTextArea.setLineWrap(true);
                wahldivTextArea.setOpaque(false);
                wahldivTextArea.setWrapStyleWord(true);
                wahldivTextArea.setText(TaxMessages.getString("wahldiv.text"));
                wahldivTextArea.setColumns(40);
                wahldivTextArea.setDisabledTextColor(SystemColor.textText);
                wahldivTextArea.setEditable(false);
                wahldivTextArea.setEnabled(false);
            } catch (Throwable t) {
                handleException(t);
            }
        }
        return wahldivTextArea;
    }

    /**
     * If construction throws, okPanel stays null and the null is passed to the panel's add call,
     * whose failure is again caught and dropped.
     */
    private IFDefaultButtonPanel getOkPanel() {
        if (okPanel == null) {
            try {
                okPanel = new IFDefaultButtonPanel();
                okPanel.setName("OKPanel");
            } catch (Throwable t) {
                handleException(t);
            }
        }
        return okPanel;
    }

    /**
     * Every catch in this class takes Throwable, so Errors as well as exceptions end here and none
     * propagates out of a constructor.
     */
    private void handleException(Throwable t) {
        // exceptions while building the dialog are ignored
    }

    /**
     * The try covers only the property setters and the content pane, so pack and positioning still
     * run after a failure there. pack sizes the dialog from the preferred sizes of the installed
     * content, which is why setContentPane precedes it, and positioning comes last, once the size
     * is fixed.
     */
    private void initialize() {
        try {
            
            this.setName("SplitRueckkaufInfo");
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            this.setResizable(false);
            this.setSize(426, 369);
            this.setTitle(TaxMessages.getString("splitrueckkauf.title"));
            this.setContentPane(buildContentPane());
        } catch (Throwable t) {
            handleException(t);
        }
        pack();
        pack();
        this.positionNear(getOwnerFrame());
    }
}
