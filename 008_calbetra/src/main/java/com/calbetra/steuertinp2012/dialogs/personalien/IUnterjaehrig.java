/*
 * Shows a fixed information dialog about part-year tax liability: an information icon beside a
 * block of Italian text, with a default button panel below. The constructor builds the component
 * tree through private getters, and each getter creates its component and caches it in a field on
 * its first call. Before binding, beforeBinding bolds the income label, packs the window to fit
 * its content and positions it near the owner frame. Every text shown is set in code.
 */
package com.calbetra.steuertinp2012.dialogs.personalien;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.util.FontTheme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class IUnterjaehrig extends IFDialog {

    private static final long serialVersionUID = -8857223217043262645L;

    private JPanel mainPanel = null;
    private IFLabel infoLabel = null;
    private JPanel detailsPanel = null;

    private JLabel warningLabel = null;
    private JLabel yearLabel = null;
    private JLabel incomeLabel = null;

    private JTextArea calcNoteArea = null;
    private JTextArea disclaimerArea = null;

    private IFDefaultButtonPanel buttonPanel = null;

    /**
     * This is the default constructor
     */
    public IUnterjaehrig() {
        // Delegates with a null owner frame, which is passed unchanged to the IFDialog
        // constructor.
        this(null);
    }

    public IUnterjaehrig(Frame owner) {
      super(owner);
      // buildUi has to run here because beforeBinding dereferences incomeLabel, and only the
      // details panel getter assigns that field.
      buildUi();
    }

    /**
     * This method initializes this
     */
    private void buildUi() {
        // This size is only a starting value: beforeBinding calls pack, which resizes the dialog
        // to the preferred size of its content.
        this.setSize(new Dimension(585, 490));
        this.setWantsShadowModel(false);
        this.setContentPane(getMainPanel18());
        this.setTitle("Assoggetamento inferiore all'anno");
    }

    /**
     * Lays the content out in a two-column grid. The icon label sits at column 0, row 0, anchored
     * top-left, and the details text sits at column 1, row 0. The button panel fills row 1 and
     * spans both columns. infoLabel is created only inside this null check, so it stays null until
     * the content pane is first built.
     */
    private JPanel getMainPanel18() {
        if (mainPanel == null) {
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints9.gridy = 1;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.insets = new Insets(12, 0, 0, 12);
            gridBagConstraints8.gridy = 0;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints7.gridy = 0;
            infoLabel = new IFLabel();
            infoLabel.setText("");
            infoLabel.setIconName("information2");
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(infoLabel, gridBagConstraints7);
            mainPanel.add(getDetailsPanel(), gridBagConstraints8);
            mainPanel.add(getButtonPanel(), gridBagConstraints9);
        }
        return mainPanel;
    }

    /**
     * This method initializes detailsPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDetailsPanel() {
      // Stacks the text in four rows of one grid. The warning label spans both columns; next the
      // year label and the income label sit side by side; then the two wrapped text areas each
      // span both columns. Read in order, the pieces form one continuous sentence. Both text areas
      // have weightx and weighty 1.0 with fill BOTH, so any extra space the panel receives is
      // shared between them.
      if (detailsPanel == null) {
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.fill = GridBagConstraints.BOTH;
        gridBagConstraints21.gridy = 3;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.weighty = 1.0;
        gridBagConstraints21.gridwidth = 2;
        gridBagConstraints21.gridx = 0;
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.gridx = 0;
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.gridy = 1;
        incomeLabel = new JLabel();
        incomeLabel.setText("reddito determinante per l'aliquota");
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.gridy = 1;
        yearLabel = new JLabel();
        yearLabel.setText("all'anno il ");
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.gridwidth = 2;
        warningLabel = new JLabel();
        warningLabel.setText("In caso di assoggettamento inferiore");
        detailsPanel = new JPanel();
        detailsPanel.setLayout(new GridBagLayout());
        detailsPanel.add(warningLabel, gridBagConstraints5);
        detailsPanel.add(yearLabel, gridBagConstraints10);
        detailsPanel.add(incomeLabel, gridBagConstraints11);
        detailsPanel.add(getCalcNoteArea(), gridBagConstraints2);
        detailsPanel.add(getDisclaimerArea(), gridBagConstraints21);
      }
      return detailsPanel;
    }

    /**
     * This method initializes calcNoteArea
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getCalcNoteArea() {
        // The area is disabled, non-opaque and has a black disabled text colour, so it shows as
        // plain wrapped text on the panel background rather than as an input field.
        // setEditable(false) also keeps it read-only.
        if (calcNoteArea == null) {
            calcNoteArea = new JTextArea();
            calcNoteArea.setEditable(false);
            calcNoteArea.setLineWrap(true);
            calcNoteArea.setWrapStyleWord(true);
            calcNoteArea.setText("è calcolato su dodici mesi in funzione del periodo di assogettamento. " +
                        "Le deduzioni seguono la stessa regola. I relativi calcoli sono operati direttamente dall'autorità " +
                        "di tassazione (vedi istruzioni per la compilazione della dichiarazione d'imposta).");
            calcNoteArea.setDisabledTextColor(Color.black);
            calcNoteArea.setOpaque(false);
            calcNoteArea.setEnabled(false);
        }
        return calcNoteArea;
    }

    /**
     * This method initializes disclaimerArea
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getDisclaimerArea() {
      // Configured exactly like the calculation note area, so the two read as one continuous
      // wrapped paragraph.
      if (disclaimerArea == null) {
        disclaimerArea = new JTextArea();
        disclaimerArea.setEditable(false);
        disclaimerArea.setLineWrap(true);
        disclaimerArea.setWrapStyleWord(true);
        disclaimerArea.setText("Il reddito e la sostanza imponibile, nonché l'imposta presumibilmente dovuta, " +
                        "calcolati dal presente programma non corrispondono quindi all'effettivo dovuto.");
        disclaimerArea.setDisabledTextColor(Color.black);
        disclaimerArea.setOpaque(false);
        disclaimerArea.setEnabled(false);
      }
      return disclaimerArea;
    }

    /**
     * This method initializes buttonPanel
     *
     * @return com.calbetra.swing.IFDefaultButtonPanel
     */
    private IFDefaultButtonPanel getButtonPanel() {
      if (buttonPanel == null) {
        buttonPanel = new IFDefaultButtonPanel();
      }
      return buttonPanel;
    }

    @Override
    protected void beforeBinding() {
        // The bold font is set before packing so that the preferred sizes pack measures already
        // include it.
        this.incomeLabel.setFont(FontTheme.getBoldFont());
        // pack is called twice. A line-wrapped JTextArea derives its preferred height from its
        // current width, so once the first pack has given the areas a width, the second pack can
        // measure their wrapped height and resize the dialog again.
        this.pack();
        this.pack();
       this.positionNear(getOwnerFrame());
    }




}
