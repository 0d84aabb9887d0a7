/*
 * Builds a read-only help dialog about the extended instrument search: three headings down a left
 * column, two wrapped text blocks in a right column and a button panel along the bottom. Both
 * constructors run initialize, which sets the window properties, installs the panel from
 * buildContentPane, packs the dialog and then positions it. Each component is created by its own
 * getter on first call and cached in a field. Any Throwable raised while building goes to
 * handleException and is discarded, so a failing step leaves the dialog with whatever was built
 * before it.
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
 * Dialog containing explanations how the extended instrument search works.
 */
public class ExtendedSearchTipsDialog extends IFDialog {
    /**
     * Each field stays null until its getter first runs; if construction throws after the object
     * was created, the field keeps that partly configured object and later calls return it
     * unchanged.
     */
    private JPanel contentPanel = null;
    private JLabel fondLabel = null;
    private JTextArea valorTextArea = null;
    private IFDefaultButtonPanel okPanel = null;
    private JLabel societyLabel = null;
    private JLabel titleKindLabel = null;
    private JTextArea societyTextArea = null;

    public ExtendedSearchTipsDialog() {
        super();
        initialize();
    }

    public ExtendedSearchTipsDialog(Frame arg0) {
        super(arg0);
        initialize();
    }

    /**
     * Lays out a two-column GridBagLayout in which positions come from gridx and gridy, not from
     * the order of the add calls, so the blocks below can be reordered freely. The panel is built
     * once, and later calls return the cached instance even if an earlier build stopped partway.
     */
    private JPanel buildContentPane() {
        if (contentPanel == null) {
            try {
                contentPanel = new JPanel();
                contentPanel.setName("IFDialogContentPane");
                contentPanel.setLayout(new GridBagLayout());
            
                // Row 3 spans both columns and fills horizontally, so the button panel stretches
                // under the heading column and the text column alike.
                GridBagConstraints consK = new GridBagConstraints();
                consK.gridx = 0;
                consK.gridy = 3;
                consK.gridwidth = 2;
                consK.fill = GridBagConstraints.HORIZONTAL;
                consK.weightx = 1.0;
                consK.insets = new Insets(12, 12, 12, 12);
                contentPanel.add(getOkPanel(), consK);
            
                GridBagConstraints consE = new GridBagConstraints();
                consE.gridx = 0;
                consE.gridy = 1;
                consE.anchor = GridBagConstraints.NORTHWEST;
                consE.insets = new Insets(0, 12, 4, 4);
                contentPanel.add(getFondLabel(), consE);
            
                // gridheight 2 makes this text block cover rows 0 and 1, so the headings at (0,0)
                // and (0,1) both sit to its left; the bottom inset of 20 leaves extra space before
                // row 2.
                GridBagConstraints consF = new GridBagConstraints();
                consF.gridx = 1;
                consF.gridy = 0;
                consF.gridheight = 2;
                consF.fill = GridBagConstraints.BOTH;
                consF.anchor = GridBagConstraints.NORTH;
                consF.weightx = 1.0;
                consF.insets = new Insets(12, 4, 20, 12);
                contentPanel.add(getValorTextArea(), consF);
            
                GridBagConstraints consA = new GridBagConstraints();
                consA.gridx = 0;
                consA.gridy = 0;
                consA.anchor = GridBagConstraints.NORTHWEST;
                consA.insets = new Insets(12, 12, 0, 4);
                contentPanel.add(getSocietyLabel(), consA);
            
                GridBagConstraints consB = new GridBagConstraints();
                consB.gridx = 0;
                consB.gridy = 2;
                consB.anchor = GridBagConstraints.NORTHWEST;
                consB.insets = new Insets(4, 12, 4, 4);
                contentPanel.add(getTitleKindLabel(), consB);
            
                // weightx 1.0 on the column-1 components sends any extra width to the text column,
                // while the headings in column 0 keep their preferred width.
                GridBagConstraints consD = new GridBagConstraints();
                consD.gridx = 1;
                consD.gridy = 2;
                consD.fill = GridBagConstraints.BOTH;
                consD.anchor = GridBagConstraints.NORTH;
                consD.weightx = 1.0;
                consD.insets = new Insets(4, 4, 4, 12);
                contentPanel.add(getSocietyTextArea(), consD);
            } catch (Throwable t) {
                handleException(t);
            }
        }
        return contentPanel;
    }

    private JLabel getFondLabel() {
        if (fondLabel == null) {
            try {
                fondLabel = new JLabel();
                fondLabel.setName("JLabel");
                fondLabel.setText(TaxMessages.getString("fond.title"));
            } catch (Throwable t) {
                handleException(t);
            }
        }
        return fondLabel;
    }

    private JLabel getSocietyLabel() {
        if (societyLabel == null) {
            try {
                societyLabel = new JLabel();
                societyLabel.setName("JLabel2");
                societyLabel.setText(TaxMessages.getString("society.title"));
            } catch (Throwable t) {
                handleException(t);
            }
        }
        return societyLabel;
    }

    private JLabel getTitleKindLabel() {
        if (titleKindLabel == null) {
            try {
                titleKindLabel = new JLabel();
                titleKindLabel.setName("JLabel3");
                titleKindLabel.setText(TaxMessages.getString("titlekind.title"));
            } catch (Throwable t) {
                handleException(t);
            }
        }
        return titleKindLabel;
    }

    /**
     * Acts as a wrapped multi-line label: wrapping breaks at word boundaries, and setColumns(50)
     * makes the preferred width 50 times the width of the letter m, which fixes where lines break.
     * Being disabled and not editable, it takes no input; disabled text would normally be drawn
     * greyed, so setDisabledTextColor(SystemColor.textText) keeps it in the normal text color, and
     * setOpaque(false) lets the dialog background show through.
     */
    private JTextArea getValorTextArea() {
        if (valorTextArea == null) {
            try {
                valorTextArea = new JTextArea();
                valorTextArea.setName("JTextArea");
                valorTextArea.setLineWrap(true);
                valorTextArea.setOpaque(false);
                valorTextArea.setWrapStyleWord(true);
                valorTextArea.setText(TaxMessages.getString("valor.text"));
                valorTextArea.setColumns(50);
                valorTextArea.setDisabledTextColor(SystemColor.textText);
                valorTextArea.setEditable(false);
                valorTextArea.setEnabled(false);
            } catch (Throwable t) {
                handleException(t);
            }
        }
        return valorTextArea;
    }

    /**
     * Same read-only wrapped setup as getValorTextArea, with its own text key and name.
     */
    private JTextArea getSocietyTextArea() {
        if (societyTextArea == null) {
            try {
                societyTextArea = new JTextArea();
                societyTextArea.setName("JTextArea2");
                societyTextArea.setLineWrap(true);
                societyTextArea.setOpaque(false);
                societyTextArea.setWrapStyleWord(true);
                societyTextArea.setText(TaxMessages.getString("society.text"));
                societyTextArea.setColumns(50);
                societyTextArea.setDisabledTextColor(SystemColor.textText);
                societyTextArea.setEditable(false);
                societyTextArea.setEnabled(false);
            } catch (Throwable t) {
                handleException(t);
            }
        }
        return societyTextArea;
    }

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
     * reaches the caller of a constructor.
     */
    private void handleException(Throwable t) {
        // exceptions while building the dialog are ignored
    }

    /**
     * pack runs outside the try, so it still happens if a setter throws. It sizes the dialog to
     * the preferred size of the installed content, which is why the content pane is set before it,
     * and positioning comes last, once that size is known.
     */
    private void initialize() {
        try {
            
            this.setName("SplitRueckkaufInfo");
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            this.setResizable(false);
            this.setSize(617, 600);
            this.setTitle(TaxMessages.getString("extendedsearchtips.title"));
            this.setContentPane(buildContentPane());
        } catch (Throwable t) {
            handleException(t);
        }
        pack();
        pack();
        this.positionNear(getOwnerFrame());
    }

}
