/*
 * Shows a fixed information dialog on voluntary contributions. It contains an information icon, an
 * explanatory paragraph, the minimum yearly contribution and the maximum deduction (each preceded
 * by a dash), and a default button panel. It uses no shadow model and neither reads nor writes
 * form data. initLayout builds the component tree through lazy getters, packs the window to its
 * content and positions it near its owner frame.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Components are created on the first call of their getter, except the two dash labels, which
 * getMessagePanel creates directly.
 */
public class InfoAbzugFreiBeitrag extends IFDialog {
    private JPanel contentPanel = null;

    private IFDefaultButtonPanel buttonPanel = null;

    private IFLabel iconLabel = null;

    private JPanel messagePanel = null;

    private JLabel maxDeductionLabel = null;

    private JLabel minContributionLabel = null;

    private JTextArea freeContributionArea = null;

    private JLabel firstAmountLabel = null;

    private JLabel secondAmountLabel = null;

    /**
     * Both constructors run the same initLayout; this one relies on IFDialog's no-argument
     * constructor, so positionNear gets whatever getOwnerFrame returns in that case.
     */
    public InfoAbzugFreiBeitrag() {
        initLayout();
    }

    public InfoAbzugFreiBeitrag(Frame parent) {
        super(parent);
        initLayout();
    }

    /**
     * All visible content, including the buttons, lives in the message panel, which fills the
     * single cell and stays 12 pixels away from every edge of the dialog.
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            // The panel is assigned before getContentPanel() is called below, so that call returns
            // this panel instead of recursing.
            contentPanel = new JPanel();
            contentPanel.setName("IFDialogContentPane");
            contentPanel.setLayout(new java.awt.GridBagLayout());

            java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints9.insets = new java.awt.Insets(12, 12, 12, 12);
            getContentPanel().add(getMessagePanel(), gridBagConstraints9);
        }

        return contentPanel;
    }

    private IFDefaultButtonPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new IFDefaultButtonPanel();
            buttonPanel.setName("JButton1");
        }

        return buttonPanel;
    }

    /**
     * The label carries only an icon and has empty text.
     */
    private IFLabel getIconLabel() {
        if (iconLabel == null) {
            iconLabel = new IFLabel();
            iconLabel.setName("JLabel1");
            iconLabel.setText("");
            iconLabel.setIconStyle(2);
            iconLabel.setIconName("information2");
        }

        return iconLabel;
    }

    /**
     * In the message grid, the icon sits at column 0 row 0 and the paragraph spans columns 1 and 2
     * of row 0. Row 1 holds a dash and the minimum-contribution label, row 2 a dash and the
     * maximum-deduction label, and the button panel spans three columns in row 4; row 3 stays
     * empty.
     */
    private JPanel getMessagePanel() {
        if (messagePanel == null) {
            java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.insets = new java.awt.Insets(0, 8, 0, 4);
            gridBagConstraints10.gridy = 2;
            // The dash labels are created here rather than lazily, so firstAmountLabel and
            // secondAmountLabel stay null until this getter runs for the first time.
            secondAmountLabel = new JLabel();
            secondAmountLabel.setText("-");
            java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            // The top inset of 16 matches the one on the minimum-contribution label in the same
            // row, so both cells of row 1 start 16 pixels below the paragraph.
            gridBagConstraints5.insets = new java.awt.Insets(16, 8, 0, 4);
            gridBagConstraints5.gridy = 1;
            firstAmountLabel = new JLabel();
            firstAmountLabel.setText("-");
            java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 4;
            gridBagConstraints4.gridwidth = 3;
            gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new java.awt.Insets(12, 0, 0, 0);
            java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
            gridBagConstraints3.gridx = 2;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints3.insets = new java.awt.Insets(16, 0, 0, 0);
            java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
            // With weighty 1, row 0 takes all extra height, and the NORTHWEST anchor keeps the
            // icon in its top-left corner.
            gridBagConstraints2.weighty = 1.0;
            gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 4);
            // The panel is assigned before getMessagePanel() is called further down, so that call
            // returns this panel.
            messagePanel = new JPanel();
            messagePanel.setName("JPanel");
            messagePanel.setLayout(new java.awt.GridBagLayout());
            messagePanel.add(getButtonPanel(), gridBagConstraints4);
            messagePanel.add(getMinContributionLabel(), gridBagConstraints3);
            getMessagePanel().add(getIconLabel(), gridBagConstraints2);

            java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 2;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 0);
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.weightx = 1.0;
            // The paragraph spans both text columns and stretches horizontally; its left inset of
            // 8 matches that of the dash cells in column 1, so their left edges line up.
            gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
            messagePanel.add(getMaxDeductionLabel(), gridBagConstraints1);
            messagePanel.add(getFreeContributionArea(), gridBagConstraints);
            messagePanel.add(firstAmountLabel, gridBagConstraints5);
            messagePanel.add(secondAmountLabel, gridBagConstraints10);
        }

        return messagePanel;
    }

    private JLabel getMaxDeductionLabel() {
        if (maxDeductionLabel == null) {
            maxDeductionLabel = new JLabel();
            maxDeductionLabel.setName("JTextArea");
            maxDeductionLabel.setOpaque(false);
            maxDeductionLabel.setText("H\u00f6chstzul\u00e4ssiger Abzug: 20% des Nettoeinkommens");
        }

        return maxDeductionLabel;
    }

    private JLabel getMinContributionLabel() {
        if (minContributionLabel == null) {
            minContributionLabel = new JLabel();
            minContributionLabel.setName("JTextArea1");
            minContributionLabel.setOpaque(false);
            minContributionLabel.setText(
                    "Beitr\u00e4ge m\u00fcssen pro Jahr mindestens Fr. 100.- erreichen");
        }

        return minContributionLabel;
    }

    /**
     * The 30 columns set the paragraph's preferred width, and word wrapping breaks the text into
     * lines within that width.
     */
    private JTextArea getFreeContributionArea() {
        if (freeContributionArea == null) {
            freeContributionArea = new JTextArea();
            freeContributionArea.setName("JTextArea2");
            freeContributionArea.setLineWrap(true);
            freeContributionArea.setOpaque(false);
            freeContributionArea.setWrapStyleWord(true);
            freeContributionArea.setText(
                    "Abziehbar sind freiwillige Geldleistungen an den Bund, Kanton, die schwyzerischen Bezirke und Gemeinden und seine Anstalten sowie an juristische Personen mit Sitz in der Schweiz.");
            freeContributionArea.setColumns(30);
            freeContributionArea.setEditable(false);
        }

        return freeContributionArea;
    }

    /**
     * pack() resizes the window to the layout's preferred size, which replaces the 680 x 422 set
     * just before; positionNear runs last, so it places the window at its final size.
     */
    private void initLayout() {
        setUseShadowModel(false);
        setName("InfoAbzugFreiBeitrag");
        setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
        setSize(680, 422);
        setTitle("Freiwillige Beitr\u00e4ge");
        setContentPane(getContentPanel());
        pack();
        pack();
        positionNear(getOwnerFrame());
    }
}
