/*
 * Shows a fixed, read-only information dialog in Italian about deductions for real estate: a
 * choice between a flat rate and actual expenses, with the flat rates listed as two dash items.
 * Each component is built lazily by its own getter, which caches it in a field so later calls
 * return the same instance. Either constructor calls initialize, which asks for the content panel.
 * That getter pulls in the icon, the text panel (which in turn pulls in every label) and the
 * button panel, so the whole tree is built in one pass. The dialog keeps no input state.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.swing.IFDefaultButtonPanel;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Erklârung der Abzuge fur Liegenschaften
 */
public class LiegenschaftDeduzioneInfo extends IFDialog {

    /**
     * Every component field starts null and is filled once by its getter; the getters' null checks
     * rely on this, so a field set from elsewhere would skip its getter's setup and layout.
     */
    private JPanel contentPanel = null;

    private IFLabel infoIcon = null;

    private JLabel introLabel = null;

    private JLabel directCalcLabel = null;

    private JLabel rate25Label = null;

    private JLabel cantonalTaxLabel = null;

    private JLabel grossIncomeLabel = null;

    private JLabel forfaitLabel = null;

    private JLabel privateAssetLabel = null;

    private JLabel forfaitIsLabel = null;

    private JLabel bulletLabel1 = null;

    private JLabel bulletLabel2 = null;

    private JLabel rate15Label = null;

    private JLabel rate10Label = null;

    /**
     * Grid of explanation labels, placed to the right of the icon in the content panel.
     */
    private JPanel textPanel = null;

    /**
     * Sits in the bottom row of the content panel, spanning both columns.
     */
    private IFDefaultButtonPanel buttonPanel = null;

    /**
     * Standardkonstruktor
     */
    public LiegenschaftDeduzioneInfo() {
        super();
        // Builds the full component tree, sizes the dialog and positions it.
        initialize();
    }

    /**
     * Konstruktor mit besitzendem Fenster
     * 
     * @param owner
     *            Das besitzende Fenster
     */
    public LiegenschaftDeduzioneInfo(Frame owner) {
        super(owner);
        // Same setup as the no-argument constructor, with the owner handed to the IFDialog base.
        initialize();
    }

    /**
     * Root layout: the icon at column 0, row 0; the text panel at column 1, row 0; the button
     * panel on row 1 across both columns.
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            try {
                // The field is assigned before any add call, so the nested getContentPanel() calls
                // below find it non-null and return this same panel instead of recursing again.
                contentPanel = new JPanel();
                contentPanel.setName("IFDialogContentPane");
                contentPanel.setLayout(new GridBagLayout());
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.anchor = GridBagConstraints.NORTHWEST;
                // The 12-pixel top and left insets keep the icon away from the dialog edge, while
                // the text panel gets only 4.
                constraints.insets = new Insets(12, 12, 4, 4);
                getContentPanel().add(getInfoIcon(), constraints);
                GridBagConstraints constraints1 = new GridBagConstraints();
                constraints1.gridx = 1;
                constraints1.gridy = 0;
                constraints1.fill = GridBagConstraints.HORIZONTAL;
                // weightx 1 gives the text column all extra horizontal width, so the icon column
                // stays as wide as the icon when the dialog grows.
                constraints1.weightx = 1.0D;
                constraints1.insets = new Insets(4, 4, 4, 4);
                getContentPanel().add(getTextPanel(), constraints1);
                GridBagConstraints constraints2 = new GridBagConstraints();
                constraints2.gridx = 0;
                constraints2.gridy = 1;
                // gridwidth 2 lets the button row run under both the icon and the text column.
                constraints2.gridwidth = 2;
                constraints2.fill = GridBagConstraints.HORIZONTAL;
                constraints2.weightx = 1.0D;
                constraints2.insets = new Insets(12, 12, 12, 12);
                getContentPanel().add(getButtonPanel(), constraints2);
            }
            catch (Throwable e) {
                // handleException has an empty body, so if a step above throws, the method still
                // returns contentPanel with whatever was added before the throw.
                handleException(e);
            }
        }
        return contentPanel;
    }

    /**
     * Label that carries the information icon at the top left of the dialog.
     */
    private IFLabel getInfoIcon() {
        if (infoIcon == null) {
            try {
                infoIcon = new IFLabel();
                infoIcon.setName("InfoIcon");
                infoIcon.setIconName("information2"); // NOI18N
                infoIcon.setText(""); //$NON-NLS-1$
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return infoIcon;
    }

    /**
     * Each text label holds one pre-broken line of the explanation, and the lines come from
     * splitting sentences across labels rather than from wrapping. Editing a sentence therefore
     * means moving words between neighbouring labels.
     */
    private JLabel getIntroLabel() {
        if (introLabel == null) {
            try {
                introLabel = new JLabel();
                // The setName values such as "JLabel1" differ from the field names; nothing in
                // this class looks components up by name.
                introLabel.setName("JLabel1"); //$NON-NLS-1$
                introLabel
                    .setText("Il contribuente può scegliere tra il metodo della deduzione del"); //$NON-NLS-1$
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return introLabel;
    }

    /**
     * Its text finishes the sentence that rate10Label leaves open, and it is placed on row 9
     * directly below it.
     */
    private JLabel getDirectCalcLabel() {
        if (directCalcLabel == null) {
            try {
                directCalcLabel = new JLabel();
                directCalcLabel.setName("JLabel10"); //$NON-NLS-1$
                directCalcLabel
                    .setText("diretta, calcolati sul reddito lordo dell'immobile (valore locativo e/o affitti)"); //$NON-NLS-1$
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return directCalcLabel;
    }

    /**
     * Opens the second dash item and shares row 10 with bulletLabel2.
     */
    private JLabel getRate25Label() {
        if (rate25Label == null) {
            try {
                rate25Label = new JLabel();
                rate25Label.setName("JLabel11"); //$NON-NLS-1$
                rate25Label.setText("per gli immobili costruiti prima del 31.12.2001, del 25% per"); //$NON-NLS-1$
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return rate25Label;
    }

    /**
     * Continues rate25Label on row 11.
     */
    private JLabel getCantonalTaxLabel() {
        if (cantonalTaxLabel == null) {
            try {
                cantonalTaxLabel = new JLabel();
                cantonalTaxLabel.setName("JLabel12"); //$NON-NLS-1$
                cantonalTaxLabel
                    .setText("l'imposta cantonale, risp. del 20% per l'imposta federale diretta,"); //$NON-NLS-1$
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return cantonalTaxLabel;
    }

    /**
     * Last line of the second item, on row 12; its text repeats the ending of directCalcLabel.
     */
    private JLabel getGrossIncomeLabel() {
        if (grossIncomeLabel == null) {
            try {
                grossIncomeLabel = new JLabel();
                grossIncomeLabel.setName("JLabel13"); //$NON-NLS-1$
                grossIncomeLabel
                    .setText("calcolati sul reddito lordo dell'immobile (valore locativo e/o affitti)"); //$NON-NLS-1$
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return grossIncomeLabel;
    }

    /**
     * Second line of the opening paragraph, on row 1.
     */
    private JLabel getForfaitLabel() {
        if (forfaitLabel == null) {
            try {
                forfaitLabel = new JLabel();
                forfaitLabel.setName("JLabel2"); //$NON-NLS-1$
                forfaitLabel
                    .setText("forfait o delle spese effettive. Il forfait può essere chiesto solo per"); //$NON-NLS-1$
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return forfaitLabel;
    }

    /**
     * Closes the opening paragraph on row 2, where its bottom inset separates the paragraph from
     * the list.
     */
    private JLabel getPrivateAssetLabel() {
        if (privateAssetLabel == null) {
            try {
                privateAssetLabel = new JLabel();
                privateAssetLabel.setName("JLabel3"); //$NON-NLS-1$
                privateAssetLabel
                    .setText("gli immobili che appartengono alla sostanza privata del contribuente."); //$NON-NLS-1$
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return privateAssetLabel;
    }

    /**
     * Heading for the two dash items, on row 6 across columns 0 and 1.
     */
    private JLabel getForfaitIsLabel() {
        if (forfaitIsLabel == null) {
            try {
                forfaitIsLabel = new JLabel();
                forfaitIsLabel.setName("JLabel7"); //$NON-NLS-1$
                forfaitIsLabel.setText("Il forfait è:"); //$NON-NLS-1$
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return forfaitIsLabel;
    }

    /**
     * Dash in column 0 of row 7, marking the first item.
     */
    private JLabel getBulletLabel1() {
        if (bulletLabel1 == null) {
            try {
                bulletLabel1 = new JLabel();
                bulletLabel1.setName("JLabel8"); //$NON-NLS-1$
                bulletLabel1.setText("- "); //$NON-NLS-1$
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return bulletLabel1;
    }

    /**
     * Dash in column 0 of row 10, marking the second item.
     */
    private JLabel getBulletLabel2() {
        if (bulletLabel2 == null) {
            try {
                bulletLabel2 = new JLabel();
                bulletLabel2.setName("JLabel81"); //$NON-NLS-1$
                bulletLabel2.setText("- "); //$NON-NLS-1$
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return bulletLabel2;
    }

    /**
     * First line of the first item, on row 7 beside bulletLabel1.
     */
    private JLabel getRate15Label() {
        if (rate15Label == null) {
            try {
                rate15Label = new JLabel();
                rate15Label.setName("JLabel9"); //$NON-NLS-1$
                rate15Label
                    .setText("per gli immobili costruiti il 31.12.2001 o successivamente del 15%"); //$NON-NLS-1$
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return rate15Label;
    }

    /**
     * Second line of the first item, on row 8.
     */
    private JLabel getRate10Label() {
        if (rate10Label == null) {
            try {
                rate10Label = new JLabel();
                rate10Label.setName("JLabel91"); //$NON-NLS-1$
                rate10Label
                    .setText("per l'imposta cantonale, risp. del 10% per l'imposta federale"); //$NON-NLS-1$
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return rate10Label;
    }

    /**
     * The three paragraph lines span columns 0 to 2 on rows 0 to 2. From row 6 on, column 0 holds
     * only the dashes and column 1 the item text. GridBagLayout gives rows 3 to 5, which hold no
     * component, zero height, so the jump in row numbers adds no space.
     */
    private JPanel getTextPanel() {
        if (textPanel == null) {
            try {
                // Uses the same self-reference as getContentPanel: the field is set first, so the
                // getTextPanel() calls inside this block return this panel.
                textPanel = new JPanel();
                textPanel.setName("JPanel1"); //$NON-NLS-1$
                textPanel.setLayout(new GridBagLayout());
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.gridwidth = 3;
                constraints.fill = GridBagConstraints.HORIZONTAL;
                constraints.anchor = GridBagConstraints.NORTHWEST;
                getTextPanel().add(getIntroLabel(), constraints);
                GridBagConstraints constraints1 = new GridBagConstraints();
                constraints1.gridx = 0;
                constraints1.gridy = 1;
                constraints1.gridwidth = 3;
                constraints1.fill = GridBagConstraints.HORIZONTAL;
                constraints1.anchor = GridBagConstraints.NORTHWEST;
                getTextPanel().add(getForfaitLabel(), constraints1);
                GridBagConstraints constraints2 = new GridBagConstraints();
                constraints2.gridx = 0;
                constraints2.gridy = 2;
                constraints2.gridwidth = 3;
                constraints2.fill = GridBagConstraints.HORIZONTAL;
                // This 12-pixel bottom inset is the only vertical gap between the paragraph and
                // the heading row.
                constraints2.insets = new Insets(0, 0, 12, 0);
                constraints2.anchor = GridBagConstraints.NORTHWEST;
                textPanel.add(getPrivateAssetLabel(), constraints2);
                GridBagConstraints constraints3 = new GridBagConstraints();
                constraints3.gridx = 0;
                constraints3.gridy = 6;
                constraints3.gridwidth = 2;
                constraints3.fill = GridBagConstraints.HORIZONTAL;
                constraints3.anchor = GridBagConstraints.NORTHWEST;
                constraints3.insets = new Insets(0, 0, 4, 0);
                getTextPanel().add(getForfaitIsLabel(), constraints3);
                GridBagConstraints constraints4 = new GridBagConstraints();
                constraints4.gridx = 0;
                constraints4.gridy = 7;
                constraints4.anchor = GridBagConstraints.WEST;
                // Column 0 is as wide as a dash plus its 4-pixel side insets, so every item line
                // in column 1 is indented by that same amount.
                constraints4.insets = new Insets(4, 4, 4, 4);
                getTextPanel().add(getBulletLabel1(), constraints4);
                GridBagConstraints constraints5 = new GridBagConstraints();
                constraints5.gridx = 1;
                constraints5.gridy = 7;
                constraints5.anchor = GridBagConstraints.NORTHWEST;
                getTextPanel().add(getRate15Label(), constraints5);
                GridBagConstraints constraints6 = new GridBagConstraints();
                constraints6.gridx = 0;
                // Row 10 puts the second dash beside rate25Label, the first line of the second
                // item.
                constraints6.gridy = 10;
                constraints6.insets = new Insets(4, 4, 4, 4);
                getTextPanel().add(getBulletLabel2(), constraints6);
                GridBagConstraints constraints7 = new GridBagConstraints();
                constraints7.gridx = 1;
                constraints7.gridy = 8;
                constraints7.anchor = GridBagConstraints.NORTHWEST;
                getTextPanel().add(getRate10Label(), constraints7);
                GridBagConstraints constraints8 = new GridBagConstraints();
                constraints8.gridx = 1;
                constraints8.gridy = 9;
                constraints8.anchor = GridBagConstraints.NORTHWEST;
                // The 4-pixel bottom inset on row 9 spaces the first item from the second.
                constraints8.insets = new Insets(0, 0, 4, 0);
                getTextPanel().add(getDirectCalcLabel(), constraints8);
                GridBagConstraints constraints9 = new GridBagConstraints();
                constraints9.gridx = 1;
                constraints9.gridy = 10;
                constraints9.anchor = GridBagConstraints.WEST;
                getTextPanel().add(getRate25Label(), constraints9);
                GridBagConstraints constraints10 = new GridBagConstraints();
                constraints10.gridx = 1;
                constraints10.gridy = 11;
                constraints10.anchor = GridBagConstraints.NORTHWEST;
                getTextPanel().add(getCantonalTaxLabel(), constraints10);
                GridBagConstraints constraints11 = new GridBagConstraints();
                constraints11.gridx = 1;
                constraints11.gridy = 12;
                constraints11.anchor = GridBagConstraints.NORTHWEST;
                getTextPanel().add(getGrossIncomeLabel(), constraints11);
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return textPanel;
    }

    /**
     * Bottom button row; this class only names it and attaches no listener.
     */
    private IFDefaultButtonPanel getButtonPanel() {
        if (buttonPanel == null) {
            try {
                buttonPanel = new IFDefaultButtonPanel();
                buttonPanel.setName("SchliessenButton"); //$NON-NLS-1$
            }
            catch (Throwable e) {
                handleException(e);
            }
        }
        return buttonPanel;
    }

    /**
     * The empty body means every throwable caught in the getters and in initialize goes no
     * further, and construction continues with whatever was built.
     */
    private void handleException(Throwable e) {}

    /**
     * Initialisiert den Dialog
     */
    private void initialize() {
        try {
            setName("LiegenschaftDeduzioneInfo"); //$NON-NLS-1$
            // DISPOSE_ON_CLOSE releases the window's resources when the user closes it, instead of
            // only hiding it.
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            // pack() below replaces this size with the preferred size of the content.
            setSize(567, 450);
            setTitle("Immobili - Metodi di deduzione"); //$NON-NLS-1$
            // The getContentPanel call here is what triggers construction of every component.
            setContentPane(getContentPanel());
        }
        catch (Throwable e) {
            handleException(e);
        }
        // Runs outside the try, so packing happens even if the setup above threw. It comes before
        // positionNear, so the dialog's final size is set before it is placed.
        pack();

        // Positionieren
        positionNear(getOwnerFrame());
    }
}
