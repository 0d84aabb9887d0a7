/*
 * Shows a fixed, non-resizable information dialog that lists the conditions under which uncovered
 * costs of illness, accident, disability and dental treatment may be deducted, followed by a note
 * on expenses that do not count. It uses no shadow model and touches no form data. Each condition
 * is its own non-editable, transparent text area, and the areas are stacked in one column beside
 * an information icon. initLayout creates the content through lazy getters, packs the window to
 * its preferred size and positions it near its owner frame.
 */
package com.calbetra.steuersznp2008.dialogs.abzuege;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Every component field is filled on the first call of its getter and reused on every later call.
 */
public class InfoAbzugUngedecktKrankUnfall extends IFDialog {
    private JPanel contentPanel = null;

    private IFDefaultButtonPanel buttonPanel = null;

    private IFLabel iconLabel = null;

    private JTextArea uncoveredCostsArea = null;

    private JTextArea introArea = null;

    private JTextArea detailsArea = null;

    private JTextArea deductibleArea = null;

    private JTextArea noteArea = null;

    public InfoAbzugUngedecktKrankUnfall() {
        initLayout();
    }

    /**
     * Same initLayout as the no-argument constructor, but the parent frame is passed on to
     * IFDialog first.
     */
    public InfoAbzugUngedecktKrankUnfall(Frame parent) {
        super(parent);
        initLayout();
    }

    /**
     * In the grid, the icon sits at column 0 row 0. Column 1 holds the intro at row 0, the three
     * conditions at rows 1 to 3 and the note at row 4. The button panel spans both columns at row
     * 6, and row 5 stays empty.
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
            // The panel is assigned before the getContentPanel() calls below, which therefore
            // return this panel instead of recursing.
            contentPanel = new JPanel();
            contentPanel.setName("IFDialogContentPane");
            contentPanel.setLayout(new java.awt.GridBagLayout());

            java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 6;
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.insets = new java.awt.Insets(12, 12, 12, 12);
            getContentPanel().add(getButtonPanel(), gridBagConstraints5);

            java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.insets = new java.awt.Insets(16, 4, 4, 16);
            getContentPanel().add(getIntroArea(), gridBagConstraints2);

            java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints1.insets = new java.awt.Insets(16, 16, 4, 4);
            getContentPanel().add(getIconLabel(), gridBagConstraints1);

            java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new java.awt.Insets(4, 4, 2, 16);
            java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new java.awt.Insets(0, 4, 2, 16);
            java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.insets = new java.awt.Insets(0, 4, 2, 16);
            // The note is the only cell with weighty 1 and fill BOTH, so any extra height goes to
            // it and the condition rows keep their preferred height.
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridy = 4;
            gridBagConstraints12.weightx = 1.0;
            gridBagConstraints12.weighty = 1.0;
            gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints12.insets = new java.awt.Insets(8, 4, 2, 16);
            contentPanel.add(getUncoveredCostsArea(), gridBagConstraints3);
            contentPanel.add(getDetailsArea(), gridBagConstraints4);
            contentPanel.add(getDeductibleArea(), gridBagConstraints6);
            contentPanel.add(getNoteArea(), gridBagConstraints12);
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

    private IFLabel getIconLabel() {
        if (iconLabel == null) {
            iconLabel = new IFLabel();
            iconLabel.setName("JLabel1");
            iconLabel.setIconName("information2");
            iconLabel.setIconStyle(2);
            iconLabel.setText("");
        }

        return iconLabel;
    }

    /**
     * Like its siblings this area wraps its sentence at word boundaries within 40 columns.
     */
    private JTextArea getUncoveredCostsArea() {
        if (uncoveredCostsArea == null) {
            uncoveredCostsArea = new JTextArea();
            uncoveredCostsArea.setName("JTextArea");
            uncoveredCostsArea.setLineWrap(true);
            uncoveredCostsArea.setOpaque(false);
            uncoveredCostsArea.setWrapStyleWord(true);
            uncoveredCostsArea.setText(
                    "... die Kosten nicht durch Leistungen von Versicherungen gedeckt worden sind;");
            // With 40 columns fixing the preferred width and zero rows, the height follows from
            // the wrapped text instead of a fixed row count.
            uncoveredCostsArea.setColumns(40);
            uncoveredCostsArea.setRows(0);
            uncoveredCostsArea.setEditable(false);
        }

        return uncoveredCostsArea;
    }

    /**
     * The intro ends with an ellipsis that the three condition areas below continue, each opening
     * with one, so the order of rows 0 to 3 carries the sentence.
     */
    private JTextArea getIntroArea() {
        if (introArea == null) {
            introArea = new JTextArea();
            introArea.setName("JTextArea1");
            introArea.setLineWrap(true);
            introArea.setOpaque(false);
            introArea.setWrapStyleWord(true);
            introArea.setText(
                    "Die Kosten, die durch Krankheit, Unfall, Invalidit\u00e4t und Zahnbehandlung der Steuerpflichtigen und der von ihnen unterhaltenen Kinder verursacht werden, k\u00f6nnen abgezogen werden, wenn...");
            introArea.setColumns(40);
            introArea.setRows(0);
            introArea.setEditable(false);
        }

        return introArea;
    }

    private JTextArea getDetailsArea() {
        if (detailsArea == null) {
            detailsArea = new JTextArea();
            detailsArea.setName("JTextArea2");
            detailsArea.setLineWrap(true);
            detailsArea.setOpaque(false);
            detailsArea.setWrapStyleWord(true);
            detailsArea.setText(
                    "... die Kosten detailliert unter Angabe der Art der Kosten aufgelistet werden;");
            detailsArea.setColumns(40);
            detailsArea.setRows(0);
            detailsArea.setEditable(false);
        }

        return detailsArea;
    }

    private JTextArea getDeductibleArea() {
        if (deductibleArea == null) {
            deductibleArea = new JTextArea();
            deductibleArea.setName("JTextArea3");
            deductibleArea.setLineWrap(true);
            deductibleArea.setOpaque(false);
            deductibleArea.setWrapStyleWord(true);
            deductibleArea.setText(
                    "... die Selbstbehalte gem\u00e4ss Wegleitung ber\u00fccksichtigt werden.");
            deductibleArea.setColumns(40);
            deductibleArea.setRows(0);
            deductibleArea.setEditable(false);
        }

        return deductibleArea;
    }

    /**
     * pack() replaces the 618 x 323 size with the layout's preferred size, and setResizable(false)
     * keeps the user from changing that size afterwards.
     */
    private void initLayout() {
        setUseShadowModel(false);
        setName("InfoAbzugFreiBeitrag");
        setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
        setResizable(false);
        setSize(618, 323);
        setTitle("Ungedeckte Krankheits-, Unfall- und Invalidit\u00e4tskosten");
        setContentPane(getContentPanel());
        pack();
        pack();
        positionNear(getOwnerFrame());
    }

    /**
     * Unlike the other areas, this one sets no columns, rows or name; it sits in the cell that
     * fills both directions and takes up any extra height.
     */
    private JTextArea getNoteArea() {
        if (noteArea == null) {
            noteArea = new JTextArea();
            noteArea.setLineWrap(true);
            noteArea.setWrapStyleWord(true);
            noteArea.setEditable(false);
            noteArea.setOpaque(false);
            noteArea.setText(
                    "Nicht als Krankheitskosten gelten Auslagen f\u00fcr medizinisch nicht notwendige Massnahmen, wie Schlankheits- oder Fitnesskuren, Sch\u00f6nheitsbehandlungen, Selbsterfahrungskurse, Lebensberatung und andere \u00e4rztlich nicht verordnete Vorkehren.");
        }

        return noteArea;
    }
}
