/*
 * Shows a read-only, non-resizable information dialog that explains when uncovered illness,
 * accident and invalidity costs can be deducted. Each constructor runs initDialog, which builds
 * the content pane through lazy getters. Each getter creates its component on the first call and
 * returns the same instance after that. The content pane is a GridBagLayout grid with an icon
 * label at the top left, five text notes stacked in column 1 and the button panel across both
 * columns at the bottom. The opening note ends in "wenn..." and the three notes below it each
 * begin with "...", so the row order 0 to 3 carries one sentence.
 */
package com.calbetra.steuersznp2009.dialogs.abzuege;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Informationsdialog zu "Abzug ungedeckter Krank-, Unfall und Invaliditätskosten".
 */

public class InfoAbzugUngedecktKrankUnfall extends IFDialog {

    private JPanel contentPane = null;
    private IFDefaultButtonPanel buttonPanel = null;
    private IFLabel infoLabel = null;
    private JTextArea notCoveredCostsNote = null;
    private JTextArea illnessCostsNote = null;
    private JTextArea detailedListNote = null;
    private JTextArea deductibleNote = null;
    private JTextArea medicalExclusionNote = null;

    /**
     * Creates the dialog without an owner; initDialog settles layout, size and position before the
     * constructor returns.
     */
    public InfoAbzugUngedecktKrankUnfall() {
        super();
        initDialog();
    }

    /**
     * The owner reaches the superclass before initDialog runs, so the positioning step at its end
     * runs with the owner already set.
     */
    public InfoAbzugUngedecktKrankUnfall(Frame owner) {
        super(owner);
        initDialog();
    }

    /**
     * Builds the grid once. Row 0 holds the icon label and the opening note, rows 1 to 4 hold the
     * other notes in column 1, row 5 stays empty and row 6 holds the button panel. The order of
     * the add calls does not matter, because each set of constraints names its own cell.
     */
    private JPanel getContentPane17() {
        if(contentPane == null) {
            GridBagConstraints gridBagConstraints83 = new GridBagConstraints();
            contentPane = new JPanel();
            contentPane.setName("IFDialogContentPane");
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 6;
            gridBagConstraints6.gridwidth = 2;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.insets = new Insets(12, 12, 12, 12);
            // The nested getContentPane17 call returns the panel being built, because contentPane
            // was assigned above; moving that assignment below this point would make these calls
            // recurse without end.
            getContentPane17().add(getButtonPanel(), gridBagConstraints6);
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.insets = new Insets(16, 4, 4, 16);
            // Only column 1 carries horizontal weight, so spare width goes to the notes and the
            // icon column keeps its preferred width.
            getContentPane17().add(getIllnessCostsNote(), gridBagConstraints5);
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints4.insets = new Insets(16, 16, 4, 4);
            // NORTHWEST keeps the icon at the top of row 0 even when the opening note wraps to
            // more lines than the icon is tall.
            getContentPane17().add(getInfoLabel(), gridBagConstraints4);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.insets = new Insets(4, 4, 2, 16);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.insets = new Insets(0, 4, 2, 16);
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 3;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = new Insets(0, 4, 2, 16);
            // The last note is the only cell with weighty, so it takes all spare height and, with
            // fill BOTH, stretches into it; its top inset of 8 sets it apart from the conditions
            // above.
            gridBagConstraints83.gridx = 1;
            gridBagConstraints83.gridy = 4;
            gridBagConstraints83.weightx = 1.0;
            gridBagConstraints83.weighty = 1.0;
            gridBagConstraints83.fill = GridBagConstraints.BOTH;
            gridBagConstraints83.insets = new Insets(8, 4, 2, 16);

            // The three condition notes fill rows 1 to 3 and finish the sentence begun in row 0.
            contentPane.add(getNotCoveredCostsNote(), gridBagConstraints3);
            contentPane.add(getDetailedListNote(), gridBagConstraints2);
            contentPane.add(getDeductibleNote(), gridBagConstraints1);
            contentPane.add(getMedicalExclusionNote(), gridBagConstraints83);
        }
        return contentPane;
    }

    private IFDefaultButtonPanel getButtonPanel() {
        if(buttonPanel == null) {
            buttonPanel = new IFDefaultButtonPanel();
            buttonPanel.setName("JButton1");
        }
        return buttonPanel;
    }

    private IFLabel getInfoLabel() {
        if(infoLabel == null) {
            infoLabel = new IFLabel();
            infoLabel.setName("JLabel1");
            infoLabel.setIconName("information2");
            infoLabel.setIconSize(2);
            infoLabel.setText("");
        }
        return infoLabel;
    }

    /**
     * Like the other notes, this area wraps its sentence at word boundaries within 40 columns.
     */
    private JTextArea getNotCoveredCostsNote() {
        if(notCoveredCostsNote == null) {
            notCoveredCostsNote = new JTextArea();
            notCoveredCostsNote.setName("JTextArea");
            notCoveredCostsNote.setLineWrap(true);
            // Non-opaque, so the panel background shows through and the note reads like a label
            // rather than an input field.
            notCoveredCostsNote.setOpaque(false);
            notCoveredCostsNote.setWrapStyleWord(true);
            notCoveredCostsNote.setText("... die Kosten nicht durch Leistungen von Versicherungen gedeckt worden sind;");
            notCoveredCostsNote.setColumns(40);
            // With zero rows the height comes from the wrapped text itself, not from a fixed line
            // count.
            notCoveredCostsNote.setRows(0);
            notCoveredCostsNote.setEditable(false);
        }
        return notCoveredCostsNote;
    }

    /**
     * Opening note beside the icon; the notes in rows 1 to 3 complete its trailing "wenn...".
     */
    private JTextArea getIllnessCostsNote() {
        if(illnessCostsNote == null) {
            illnessCostsNote = new JTextArea();
            illnessCostsNote.setName("JTextArea1");
            illnessCostsNote.setLineWrap(true);
            illnessCostsNote.setOpaque(false);
            illnessCostsNote.setWrapStyleWord(true);
            illnessCostsNote.setText("Die Kosten, die durch Krankheit, Unfall, Invalidität und Zahnbehandlung der Steuerpflichtigen und der von ihnen unterhaltenen Kinder verursacht werden, können abgezogen werden, wenn...");
            illnessCostsNote.setColumns(40);
            illnessCostsNote.setRows(0);
            illnessCostsNote.setEditable(false);
        }
        return illnessCostsNote;
    }

    private JTextArea getDetailedListNote() {
        if(detailedListNote == null) {
            detailedListNote = new JTextArea();
            detailedListNote.setName("JTextArea2");
            detailedListNote.setLineWrap(true);
            detailedListNote.setOpaque(false);
            detailedListNote.setWrapStyleWord(true);
            detailedListNote.setText("... die Kosten detailliert unter Angabe der Art der Kosten aufgelistet werden;");
            detailedListNote.setColumns(40);
            detailedListNote.setRows(0);
            detailedListNote.setEditable(false);
        }
        return detailedListNote;
    }

    private JTextArea getDeductibleNote() {
        if(deductibleNote == null) {
            deductibleNote = new JTextArea();
            deductibleNote.setName("JTextArea3");
            deductibleNote.setLineWrap(true);
            deductibleNote.setOpaque(false);
            deductibleNote.setWrapStyleWord(true);
            deductibleNote.setText("... die Selbstbehalte gemäss Wegleitung berücksichtigt werden.");
            deductibleNote.setColumns(40);
            deductibleNote.setRows(0);
            deductibleNote.setEditable(false);
        }
        return deductibleNote;
    }

    /**
     * The content pane must be set before pack, and positioning comes last, after the size is
     * final.
     */
    private void initDialog() {
        setUseShadowModel(false);
        setName("InfoAbzugFreiBeitrag");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // The first pack replaces this fixed size with the layout's preferred size.
        setSize(618, 323);
        setTitle("Ungedeckte Krankheits-, Unfall- und Invaliditätskosten");
        setContentPane(getContentPane17());
        pack();
        // A wrapped text area's preferred height depends on its current width, which the first
        // pack assigns, so the second pack can size the dialog to the wrapped heights.
        pack();
        positionNear(getOwnerFrame());
    }

    /**
     * Unlike the other notes, this one sets no component name, column count or row count; the fill
     * BOTH of its cell stretches it over the spare space.
     */
    private JTextArea getMedicalExclusionNote() {
        if(medicalExclusionNote == null) {
            medicalExclusionNote = new JTextArea();

            medicalExclusionNote.setLineWrap(true);
            medicalExclusionNote.setWrapStyleWord(true);
            medicalExclusionNote.setEditable(false);
            medicalExclusionNote.setOpaque(false);
            medicalExclusionNote.setText("Nicht als Krankheitskosten gelten Auslagen für medizinisch nicht notwendige Massnahmen, " +
                    "wie Schlankheits- oder Fitnesskuren, Schönheitsbehandlungen, " +
                    "Selbsterfahrungskurse, Lebensberatung und andere ärztlich nicht verordnete Vorkehren.");
        }
        return medicalExclusionNote;
    }
}
