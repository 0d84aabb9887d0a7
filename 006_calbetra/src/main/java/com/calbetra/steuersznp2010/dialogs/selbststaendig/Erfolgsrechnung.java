/*
 * Builds and runs the Swing form F101, a single page that reconciles the profit from the
 * bookkeeping with a list of add-backs, a subtotal, a deduction and the resulting income. Each
 * amount sits in an integer field that carries a model id. The constructor builds the whole page
 * at once. afterModelSet later fills the subtitle from the model and installs one shared
 * SEDataChangedListener. Two buttons lead through handleCommand into showDialog, which opens a
 * child form on the same model and merges its change flag into that listener. setInstanceIndex
 * passes the instance index to three detail actions, and isChanged folds their change flags into
 * the listener.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.abzuege.AbzugVorsorge;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.AndereAufstellungenAction;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.PrivatanteileDetailsAction;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Formular 101: Bereinigung der Erfolgsrechnung mit der Buchhaltung.
 */

public class Erfolgsrechnung extends FormDialog implements ObservedDataContainer {

    /**
     * Fixed serialization id; the class is serializable through its Swing ancestry, so serialized
     * forms of this dialog depend on this value.
     */
    private static final long serialVersionUID = -532549742092272463L;
    /**
     * Root panel of the form. getPagePanel creates it once and init places it at the top (NORTH)
     * of the dialog; every other component below ends up inside it.
     */
    private JPanel pagePanel = null;
    /**
     * Row labels for the profit line, the add-back heading and the private items. reingewinnLabel
     * is one of the two labels whose font afterModelSet resets.
     */
    private JLabel reingewinnLabel = null;
    private JLabel aufrechnungenLabel = null;
    private JLabel eigensalaereLabel = null;
    private JLabel privatauslagenLabel = null;
    private JLabel vorsorgeLabel = null;
    private JLabel privatanteileLabel = null;
    /**
     * Amount fields for the first rows. Each is built lazily by its getter and carries a model id
     * starting with F101, the same prefix as the form id set in init.
     */
    private IFIntegerField persVorsorgeField = null;
    private IFIntegerField privatAuslagenField = null;
    private IFIntegerField privatanteileField = null;
    private IFIntegerField eigensalaereField = null;
    private IFIntegerField reinField = null;
    /**
     * Info buttons that only show a fixed hint text next to their row; they take part in no data
     * or change handling.
     */
    private IFInfoButton vorsorgeInfoButton = null;
    private IFInfoButton eigensalaereInfoButton = null;
    /**
     * privatanteileDetailsButton works through its Action, while privatauslagenButton has only an
     * action command, which matches the first branch of handleCommand.
     */
    private IFDialogButton privatanteileDetailsButton = null;
    private IFDialogButton privatauslagenButton = null;
    /**
     * Held as its concrete type so that setInstanceIndex can call setMode on it;
     * getPrivatanteileDetailsAction creates it on first use.
     */
    private PrivatanteileDetailsAction privatanteileDetailsAction = null;

    /**
     * Title block across the top row. Its subtitle starts as a fixed text and afterModelSet
     * replaces it with the description read from the model.
     */
    private SEHeader header = null;
    /**
     * Components for the rows below the private items. Several labels here (abschreibungenLabel,
     * mietwertLabel, warenLabel, geschaeftsertraegeLabel, zwischentotalLabel, abzuegeLabel,
     * einkommenLabel) have no getter: they exist only once getPagePanel has run.
     */
    private JLabel abschreibungenLabel = null;
    private IFIntegerField abschreibTotalField = null;
    private IFIntegerField mietwertField = null;
    private JLabel mietwertLabel = null;
    private JLabel warenLabel = null;
    private IFIntegerField totWarenField = null;
    private JLabel geschaeftsertraegeLabel = null;
    /**
     * Amount and description of the business income row. Both model ids end in ".0", like the
     * description and amount pair of the deduction row.
     */
    private IFIntegerField nichtVerbTotalField = null;
    private IFTextField bezGertragField = null;
    private JLabel zwischentotalLabel = null;
    /**
     * Separator rules in the amount column, one above the subtotal and one above the final income.
     */
    private IFLine line1 = null;
    private JLabel abzuegeLabel = null;
    private IFTextField bezAbzuegeField = null;
    /**
     * Deduction amount in row 15, next to its description field and the minus sign.
     */
    private IFIntegerField abzugTotalField = null;
    private IFInfoButton beispieleInfoButton = null;
    private IFInfoButton warenInfoButton = null;
    private JLabel einkommenLabel = null;
    /**
     * Final income field in row 17; einkommenLabel, its label, is the second label whose font
     * afterModelSet resets.
     */
    private IFIntegerField steuerEinkField = null;
    private IFLine line2 = null;
    /**
     * Shown in the subtotal row 13 next to the Zwischentotal label, with model id
     * F101.._TOTZIFF1BIS502.
     */
    private IFIntegerField abzugTotal2Field = null;
    /**
     * Sign labels for column 8, just left of the amounts. The eight plus signs serve rows 3 to 9
     * and row 11, and the one minus sign serves the deduction row 15. getPagePanel creates all of
     * them itself; they have no getters.
     */
    private JLabel plusLabel1 = null;
    private JLabel plusLabel2 = null;
    private JLabel plusLabel3 = null;
    private JLabel plusLabel4 = null;
    private JLabel plusLabel5 = null;
    private JLabel plusLabel6 = null;
    private JLabel plusLabel7 = null;
    private JLabel minusLabel = null;
    /**
     * Its action command "Vorsorge" is the string the second branch of handleCommand compares
     * against; it sits in column 6 of the pension row rather than in the detail button column.
     */
    private IFDialogButton vorsorgeButton = null;
    private JLabel plusLabel8 = null;
    private IFDialogButton geschaeftsertraegeButton = null;
    private IFDialogButton abzuegeButton = null;
    /**
     * Two instances of the same action class, told apart only by the key string given at
     * construction ("abzuege" or "geschaeftsertraege"). setInstanceIndex passes the instance index
     * to both.
     */
    private AndereAufstellungenAction abzuegeAction;
    private AndereAufstellungenAction geschaeftsertraegeAction;
    /**
     * Single change tracker shared with every child form opened by showDialog. It stays null until
     * afterModelSet or addDataChangedListener sets it. While it is null, isChanged uses the
     * superclass result and showDialog cannot run.
     */
    private SEDataChangedListener dataChangedListener;

    /**
     * Instantiates a new erfolgsrechnung.
     */
    public Erfolgsrechnung() {
        // The superclass is set up before init adds components and sets the form id and note
        // settings.
        super();
        // Builds the whole page now, so every component, including the labels without getters,
        // exists before any model is set and before afterModelSet uses einkommenLabel directly.
        init();
    }

    /**
     * This method initializes this.
     */
    private void init() {

        // Dialog Eigenschaften
        setTitle("Bereinigung der Erfolgsrechnung mit Buchhaltung");

        // ContentPane hinzufuegen
        add(getPagePanel(), BorderLayout.NORTH);

        // Listeners
        getPrivatauslagenButton().addActionListener(this);
        // Only these two buttons get this dialog as action listener. The other dialog buttons
        // carry an SEAction set through setAction. The commands of these two, "Privatauslagen" and
        // "Vorsorge", are the ones handleCommand tests.
        getVorsorgeButton().addActionListener(this);

        // Formularid setzen
        setFormId("F101");

        // Id fuer Notizfeld setzen
        setNoteKey("NotizErfolgsrechnung");
        setNoteCategory("Hauptnotizen");
    }

    /**
     * This method initializes reingewinnLabel.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getReingewinnLabel() {
        // Lazy creation; getPagePanel calls this once, and afterModelSet calls it again to set the
        // font and gets the same instance back.
        if (reingewinnLabel == null) {
            reingewinnLabel = new JLabel();
            reingewinnLabel.setName("JLabel2");
            reingewinnLabel.setText("Reingewinn/Reinverlust gemäss Erfolgsrechnung");
        }
        return reingewinnLabel;
    }

    /**
     * This method initializes aufrechnungenLabel.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getAufrechnungenLabel() {
        if (aufrechnungenLabel == null) {
            aufrechnungenLabel = new JLabel();
            aufrechnungenLabel.setName("JLabel3");
            aufrechnungenLabel.setText("Aufrechnungen bei nicht steuerrechtlicher Verbuchung:");
        }
        return aufrechnungenLabel;
    }

    /**
     * This method initializes eigensalaereLabel.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getEigensalaereLabel() {
        if (eigensalaereLabel == null) {
            eigensalaereLabel = new JLabel();
            eigensalaereLabel.setName("JLabel4");
            // The label texts use Swing's HTML rendering to bold the key term, and a leading
            // bullet marks each add-back item under the heading in row 2.
            eigensalaereLabel.setText("<html>• <b>Eigensaläre</b> und Saläre der Familie</html>");
        }
        return eigensalaereLabel;
    }

    /**
     * This method initializes privatauslagenLabel.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPrivatauslagenLabel() {
        if (privatauslagenLabel == null) {
            privatauslagenLabel = new JLabel();
            privatauslagenLabel.setName("JLabel5");
            privatauslagenLabel.setText("<html>• Dem Geschäft belastete <b>Privatauslagen</b></html>");
        }
        return privatauslagenLabel;
    }

    /**
     * This method initializes vorsorgeLabel.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getVorsorgeLabel() {
        if (vorsorgeLabel == null) {
            vorsorgeLabel = new JLabel();
            vorsorgeLabel.setName("JLabel6");
            vorsorgeLabel.setText("<html>• Dem Geschäft belastete persönliche <b>Vorsorgebeiträge</b></html>");
        }
        return vorsorgeLabel;
    }

    /**
     * This method initializes privatanteileLabel.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getPrivatanteileLabel() {
        if (privatanteileLabel == null) {
            privatanteileLabel = new JLabel();
            privatanteileLabel.setName("JLabel7");
            privatanteileLabel.setText("<html>• Noch nicht verbuchte <b>Privatanteile</b></html>");
        }
        return privatanteileLabel;
    }

    /**
     * This method initializes privatanteileField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPrivatanteileField() {
        if (privatanteileField == null) {
            privatanteileField = new IFIntegerField();
            // The component name and the model id are spelled differently. Only the model id uses
            // the F101.._ key form, the same form afterModelSet reads from the model for the
            // subtitle.
            privatanteileField.setName("Autokosten02");
            privatanteileField.setColumns(8);
            privatanteileField.setModelId("F101.._Privatanteile");
            // Every data field in this form, integer or text, is given update mode 3.
            privatanteileField.setUpdateMode(3);
        }
        return privatanteileField;
    }

    /**
     * This method initializes eigensalaereField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEigensalaereField() {
        if (eigensalaereField == null) {
            eigensalaereField = new IFIntegerField();
            eigensalaereField.setName("Eigensalaere02");
            eigensalaereField.setColumns(8);
            eigensalaereField.setModelId("F101.._EIGENSALAER02");
            eigensalaereField.setUpdateMode(3);
        }
        return eigensalaereField;
    }

    /**
     * This method initializes vorsorgeInfoButton.
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getVorsorgeInfoButton() {
        if (vorsorgeInfoButton == null) {
            vorsorgeInfoButton = new IFInfoButton();
            vorsorgeInfoButton.setName("FormsInfoButton");
            // Display mode 0 is used for every info button and dialog button in this form.
            vorsorgeInfoButton.setDisplayMode(0);
            // Shown next to the pension row; the hint refers to Form 4 for the other 50% of
            // second-pillar contributions.
            vorsorgeInfoButton
                    .setInfoText("Die anderen 50% der Einzahlungen in die 2. Säule (BVG) sind auf "
                            + "dem Formular 4 abziehbar (Menü: Eingabe - Abzüge - Vorsorgebeiträge).");
        }
        return vorsorgeInfoButton;
    }

    /**
     * This method initializes eigensalaereInfoButton.
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getEigensalaereInfoButton() {
        if (eigensalaereInfoButton == null) {
            eigensalaereInfoButton = new IFInfoButton();
            eigensalaereInfoButton.setName("FormsInfoButton1");
            eigensalaereInfoButton.setDisplayMode(0);
            eigensalaereInfoButton
                    .setInfoText("Eigensaläre, einschliesslich Salär des Ehegatten und der minderjährigen Kinder, "
                            + "sofern nicht mit der AHV abgerechnet");
        }
        return eigensalaereInfoButton;
    }

    /**
     * This method initializes persVorsorgeField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPersVorsorgeField() {
        if (persVorsorgeField == null) {
            persVorsorgeField = new IFIntegerField();
            persVorsorgeField.setName("PersVorsorge02");
            persVorsorgeField.setColumns(8);
            // Bound to the pension row 5, whose label spans columns 0 to 4 with the info button in
            // column 5 and the pension dialog button in column 6.
            persVorsorgeField.setModelId("F101.._VORSORGE02");
            persVorsorgeField.setUpdateMode(3);
        }
        return persVorsorgeField;
    }

    /**
     * This method initializes privatAuslagenField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getPrivatAuslagenField() {
        if (privatAuslagenField == null) {
            privatAuslagenField = new IFIntegerField();
            privatAuslagenField.setName("PrivatAuslagen02");
            privatAuslagenField.setColumns(8);
            privatAuslagenField.setModelId("F101.._Privatauslagen");
            privatAuslagenField.setUpdateMode(3);
        }
        return privatAuslagenField;
    }

    /**
     * This method initializes reinField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getReinField() {
        if (reinField == null) {
            reinField = new IFIntegerField();
            reinField.setName("Rein02");
            reinField.setColumns(8);
            reinField.setModelId("F101.._REINGEWVERL02");
            reinField.setUpdateMode(3);
            // Unlike every other amount field here, this one gets an explicit minimum value,
            // Double.NaN; it is the only place in this form where a minimum is set.
            reinField.setMinValue(Double.NaN);
        }
        return reinField;
    }

    /**
     * This method initializes pagePanel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPagePanel() {

        // Builds the page once. The constraint objects are declared in an order unrelated to the
        // layout; only their gridx and gridy matter. Labels start in column 0, info buttons sit in
        // columns 2 to 6, column 8 holds the signs, column 9 the amounts and column 10 the detail
        // buttons of rows 4, 6, 11 and 15.
        if (pagePanel == null) {

            // Cells in column 10 for the buttons of the deduction row 15 and the business income
            // row 11; default constraints, so the buttons are centred in their cell.
            GridBagConstraints gridBagConstraints103 = new GridBagConstraints();
            gridBagConstraints103.gridx = 10;
            gridBagConstraints103.gridy = 15;

            GridBagConstraints gridBagConstraints102 = new GridBagConstraints();
            gridBagConstraints102.gridx = 10;
            gridBagConstraints102.gridy = 11;

            GridBagConstraints gridBagConstraints99 = new GridBagConstraints();
            gridBagConstraints99.gridx = 8;
            gridBagConstraints99.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints99.gridy = 3;
            // Labels are created inside these constraint blocks and added further down by their
            // field. Moving an add above the block that creates its label would pass null to
            // pagePanel.add.
            plusLabel8 = new JLabel();
            plusLabel8.setText("+");

            GridBagConstraints gridBagConstraints95 = new GridBagConstraints();
            gridBagConstraints95.gridx = 6;
            gridBagConstraints95.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints95.anchor = GridBagConstraints.WEST;
            gridBagConstraints95.gridy = 5;

            GridBagConstraints gridBagConstraints82 = new GridBagConstraints();
            gridBagConstraints82.gridx = 8;
            gridBagConstraints82.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints82.anchor = GridBagConstraints.WEST;
            gridBagConstraints82.gridy = 15;
            minusLabel = new JLabel();
            minusLabel.setText("-");

            GridBagConstraints gridBagConstraints74 = new GridBagConstraints();
            gridBagConstraints74.gridx = 8;
            gridBagConstraints74.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints74.gridy = 11;
            plusLabel7 = new JLabel();
            plusLabel7.setText("+");

            GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
            gridBagConstraints67.gridx = 8;
            gridBagConstraints67.insets = new Insets(0, 0, 4, 2);
            // The Mietwert label in row 9 has two text lines, so its plus sign and its amount
            // field are anchored SOUTHWEST to line up with the lower line. The sign also gets a 4
            // pixel bottom inset instead of 2.
            gridBagConstraints67.anchor = GridBagConstraints.SOUTHWEST;
            gridBagConstraints67.gridy = 9;
            plusLabel6 = new JLabel();
            plusLabel6.setText("+");

            GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
            gridBagConstraints60.gridx = 8;
            gridBagConstraints60.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints60.anchor = GridBagConstraints.WEST;
            gridBagConstraints60.gridy = 8;
            plusLabel5 = new JLabel();
            plusLabel5.setText("+");

            GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
            gridBagConstraints53.gridx = 8;
            gridBagConstraints53.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints53.anchor = GridBagConstraints.WEST;
            gridBagConstraints53.gridy = 7;
            plusLabel4 = new JLabel();
            plusLabel4.setText("+");

            GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
            gridBagConstraints45.gridx = 8;
            gridBagConstraints45.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints45.anchor = GridBagConstraints.WEST;
            gridBagConstraints45.gridy = 6;
            plusLabel3 = new JLabel();
            plusLabel3.setText("+");

            GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
            gridBagConstraints37.gridx = 8;
            gridBagConstraints37.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints37.anchor = GridBagConstraints.WEST;
            gridBagConstraints37.gridy = 5;
            plusLabel2 = new JLabel();
            plusLabel2.setText("+");

            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 8;
            gridBagConstraints30.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints30.anchor = GridBagConstraints.WEST;
            gridBagConstraints30.gridy = 4;
            plusLabel1 = new JLabel();
            plusLabel1.setText("+");

            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            // GridBagLayout takes each column's weight from the components in it, so this weightx
            // 1.0 gives column 9 a share of any extra width, while fill NONE keeps the field
            // itself at its preferred width.
            gridBagConstraints25.fill = GridBagConstraints.NONE;
            gridBagConstraints25.gridy = 13;
            gridBagConstraints25.weightx = 1.0;
            gridBagConstraints25.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints25.anchor = GridBagConstraints.WEST;
            gridBagConstraints25.gridx = 9;

            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 9;
            gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
            // Separator rows 12 and 16 fill horizontally with 4 pixel gaps above and below, so the
            // rule spans the amount column between the amounts above and the total below.
            gridBagConstraints24.insets = new Insets(4, 0, 4, 2);
            gridBagConstraints24.gridy = 16;

            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.fill = GridBagConstraints.NONE;
            gridBagConstraints22.gridy = 17;
            gridBagConstraints22.weightx = 1.0;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints22.gridx = 9;

            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 0;
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.insets = new Insets(0, 0, 2, 2);
            // The income label spans columns 0 to 6, like the other full-width labels, leaving
            // column 8 empty and column 9 for the result.
            gridBagConstraints20.gridwidth = 7;
            gridBagConstraints20.gridy = 17;
            einkommenLabel = new JLabel();
            einkommenLabel.setName("JLabel18");
            einkommenLabel.setText("Einkommen aus selbstständiger Tätigkeit");

            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 4;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints7.gridy = 8;

            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 3;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints6.gridy = 10;

            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            gridBagConstraints5.gridy = 15;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints5.gridx = 9;

            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.gridy = 15;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.gridwidth = 7;
            // The description text fields in rows 11 and 15 span columns 0 to 6, fill horizontally
            // and keep 8 pixels on each side, so they stretch across the label area beside their
            // amount.
            gridBagConstraints4.insets = new Insets(0, 8, 2, 8);
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridx = 0;

            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridwidth = 6;
            gridBagConstraints3.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints3.gridy = 14;
            abzuegeLabel = new JLabel();
            abzuegeLabel.setText("• Abzüge (z.B. noch nicht berücksichtigte AHV-Beiträge)");

            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 9;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.insets = new Insets(4, 0, 4, 2);
            gridBagConstraints2.gridy = 12;

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.insets = new Insets(0, 0, 2, 8);
            // Zwischentotal is anchored EAST across columns 0 to 6 so that it ends right next to
            // the subtotal amount in column 9.
            gridBagConstraints1.anchor = GridBagConstraints.EAST;
            gridBagConstraints1.gridwidth = 7;
            gridBagConstraints1.gridy = 13;
            zwischentotalLabel = new JLabel();
            zwischentotalLabel.setText("Zwischentotal");

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = 11;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.gridwidth = 7;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 8, 2, 8);
            gridBagConstraints.gridx = 0;

            GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
            gridBagConstraints40.fill = GridBagConstraints.NONE;
            gridBagConstraints40.gridy = 11;
            gridBagConstraints40.weightx = 0.0;
            gridBagConstraints40.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints40.gridx = 9;

            GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
            gridBagConstraints39.gridx = 0;
            gridBagConstraints39.anchor = GridBagConstraints.WEST;
            gridBagConstraints39.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints39.gridwidth = 3;
            gridBagConstraints39.gridy = 10;
            geschaeftsertraegeLabel = new JLabel();
            geschaeftsertraegeLabel.setName("JLabel21");
            // This label spans only columns 0 to 2 so that the examples info button fits into
            // column 3 of the same row 10.
            geschaeftsertraegeLabel.setText("<html>• Nicht gutgeschriebene <b>Geschäftserträge</b></html>");

            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.fill = GridBagConstraints.NONE;
            gridBagConstraints32.gridy = 8;
            gridBagConstraints32.weightx = 0.0;
            gridBagConstraints32.anchor = GridBagConstraints.WEST;
            gridBagConstraints32.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints32.gridx = 9;

            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 0;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints31.gridwidth = 4;
            gridBagConstraints31.gridy = 8;
            warenLabel = new JLabel();
            // Spans columns 0 to 3 so that the goods info button fits into column 4 of row 8.
            warenLabel.setText("<html>• Noch nicht verbuchte <b>Waren-/Naturalbezüge</b></html>");

            GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
            gridBagConstraints26.gridx = 0;
            gridBagConstraints26.anchor = GridBagConstraints.WEST;
            gridBagConstraints26.insets = new Insets(0, 0, 2, 8);
            gridBagConstraints26.gridwidth = 7;
            gridBagConstraints26.gridy = 9;
            mietwertLabel = new JLabel();
            mietwertLabel
                    .setText("<html>• <b>Mietwert der eigenen Wohnung</b> und anderer zu Privatzwecken<br>&nbsp;&nbsp;&nbsp;benützter Teile der zum Geschäftsverm. gehörenden Liegenschaften</html>");

            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.fill = GridBagConstraints.NONE;
            gridBagConstraints23.gridy = 9;
            gridBagConstraints23.weightx = 0.0;
            gridBagConstraints23.anchor = GridBagConstraints.SOUTHWEST;
            gridBagConstraints23.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints23.gridx = 9;

            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.fill = GridBagConstraints.NONE;
            gridBagConstraints21.gridy = 7;
            gridBagConstraints21.weightx = 0.0;
            gridBagConstraints21.insets = new Insets(0, 0, 2, 2);
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.gridx = 9;

            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.insets = new Insets(0, 0, 2, 4);
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            gridBagConstraints19.gridwidth = 7;
            gridBagConstraints19.gridy = 7;
            abschreibungenLabel = new JLabel();
            abschreibungenLabel
                    .setText("<html>• Steuerlich nicht zulässige <b>Abschreibungen/Rückstellungen</b></html>");

            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 0;
            gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
            // The header starts in column 0, spans 12 columns (more than the 11 columns, 0 to 10,
            // that the rows use) and fills horizontally.
            gridBagConstraints18.gridwidth = 12;
            gridBagConstraints18.gridy = 0;

            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.gridx = 10;
            gridBagConstraints29.gridy = 6;

            GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
            gridBagConstraints28.gridx = 10;
            gridBagConstraints28.gridy = 4;

            pagePanel = new JPanel();
            pagePanel.setName("Page");
            // GridBagLayout places each component by the cell in its constraints, so the order of
            // the add calls below does not change the positions.
            pagePanel.setLayout(new GridBagLayout());

            GridBagConstraints gridBagConstratints1 = new GridBagConstraints();
            gridBagConstratints1.gridx = 0;
            gridBagConstratints1.gridy = 1;
            gridBagConstratints1.gridwidth = 7;
            gridBagConstratints1.anchor = GridBagConstraints.WEST;
            // Rows 1 and 2 get an 8 pixel top inset, which separates the profit line from the
            // header and the add-back heading from the profit line.
            gridBagConstratints1.insets = new java.awt.Insets(8, 0, 2, 4);

            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 2;
            gridBagConstraints8.gridwidth = 7;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new java.awt.Insets(8, 0, 2, 4);

            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.gridy = 3;
            gridBagConstraints9.gridwidth = 2;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new java.awt.Insets(0, 0, 2, 4);

            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 6;
            gridBagConstraints12.gridwidth = 4;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.insets = new java.awt.Insets(0, 0, 2, 4);

            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 5;
            gridBagConstraints11.gridwidth = 5;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new java.awt.Insets(0, 0, 2, 4);

            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 4;
            gridBagConstraints10.gridwidth = 3;
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.insets = new java.awt.Insets(0, 0, 2, 4);

            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 9;
            gridBagConstraints13.gridy = 1;
            gridBagConstraints13.insets = new java.awt.Insets(8, 0, 2, 2);

            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 9;
            gridBagConstraints14.gridy = 3;
            gridBagConstraints14.insets = new java.awt.Insets(0, 0, 2, 2);

            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 9;
            gridBagConstraints15.gridy = 5;
            gridBagConstraints15.insets = new java.awt.Insets(0, 0, 2, 2);

            GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
            gridBagConstraints27.gridx = 9;
            gridBagConstraints27.gridy = 6;
            gridBagConstraints27.insets = new java.awt.Insets(0, 0, 2, 2);

            pagePanel.add(getReingewinnLabel(), gridBagConstratints1);
            pagePanel.add(getAufrechnungenLabel(), gridBagConstraints8);
            pagePanel.add(getEigensalaereLabel(), gridBagConstraints9);

            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 9;
            gridBagConstraints16.gridy = 4;
            gridBagConstraints16.insets = new java.awt.Insets(0, 0, 2, 2);

            pagePanel.add(getPrivatauslagenLabel(), gridBagConstraints12);
            pagePanel.add(getVorsorgeLabel(), gridBagConstraints11);
            pagePanel.add(getPrivatanteileLabel(), gridBagConstraints10);

            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.gridy = 18;
            gridBagConstraints17.gridwidth = 3;
            gridBagConstraints17.fill = GridBagConstraints.BOTH;
            gridBagConstraints17.weightx = 1.0;
            gridBagConstraints17.weighty = 1.0;

            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 2;
            gridBagConstraints33.gridy = 3;
            gridBagConstraints33.anchor = GridBagConstraints.WEST;
            gridBagConstraints33.insets = new Insets(0, 0, 0, 2);

            GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
            gridBagConstraints34.gridx = 5;
            gridBagConstraints34.gridy = 5;
            gridBagConstraints34.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints34.insets = new Insets(0, 4, 0, 2);

            // Amounts go into column 9: row 1 profit, row 3 own salaries, row 5 pension, row 6
            // private expenses, row 4 private shares.
            pagePanel.add(getReinField(), gridBagConstraints13);
            pagePanel.add(getEigensalaereField(), gridBagConstraints14);
            pagePanel.add(getPersVorsorgeField(), gridBagConstraints15);
            pagePanel.add(getPrivatAuslagenField(), gridBagConstraints27);
            pagePanel.add(getPrivatanteileField(), gridBagConstraints16);
            pagePanel.add(getEigensalaereInfoButton(), gridBagConstraints33);
            pagePanel.add(getVorsorgeInfoButton(), gridBagConstraints34);
            pagePanel.add(getPrivatanteileDetailsButton(), gridBagConstraints28);
            pagePanel.add(getPrivatauslagenButton(), gridBagConstraints29);
            // Header in row 0 above all data rows.
            pagePanel.add(getHeader(), gridBagConstraints18);
            // These labels are added by field, not by getter; the constraint blocks above must
            // already have assigned them.
            pagePanel.add(abschreibungenLabel, gridBagConstraints19);
            pagePanel.add(getAbschreibTotalField(), gridBagConstraints21);
            pagePanel.add(getMietwertField(), gridBagConstraints23);
            pagePanel.add(mietwertLabel, gridBagConstraints26);
            pagePanel.add(warenLabel, gridBagConstraints31);
            pagePanel.add(getTotWarenField(), gridBagConstraints32);
            pagePanel.add(geschaeftsertraegeLabel, gridBagConstraints39);
            pagePanel.add(getNichtVerbTotalField(), gridBagConstraints40);
            pagePanel.add(getBezGertragField(), gridBagConstraints);
            pagePanel.add(zwischentotalLabel, gridBagConstraints1);
            pagePanel.add(getLine1(), gridBagConstraints2);
            pagePanel.add(abzuegeLabel, gridBagConstraints3);
            pagePanel.add(getBezAbzuegeField(), gridBagConstraints4);
            pagePanel.add(getAbzugTotalField(), gridBagConstraints5);
            pagePanel.add(getBeispieleInfoButton(), gridBagConstraints6);
            pagePanel.add(getWarenInfoButton(), gridBagConstraints7);
            pagePanel.add(einkommenLabel, gridBagConstraints20);
            pagePanel.add(getSteuerEinkField(), gridBagConstraints22);
            pagePanel.add(getLine2(), gridBagConstraints24);
            // The field bound to F101.._TOTZIFF1BIS502 lands in row 13, next to the Zwischentotal
            // label.
            pagePanel.add(getAbzugTotal2Field(), gridBagConstraints25);
            pagePanel.add(plusLabel1, gridBagConstraints30);
            pagePanel.add(plusLabel2, gridBagConstraints37);
            pagePanel.add(plusLabel3, gridBagConstraints45);
            pagePanel.add(plusLabel4, gridBagConstraints53);
            pagePanel.add(plusLabel5, gridBagConstraints60);
            pagePanel.add(plusLabel6, gridBagConstraints67);
            pagePanel.add(plusLabel7, gridBagConstraints74);
            pagePanel.add(minusLabel, gridBagConstraints82);
            pagePanel.add(getVorsorgeButton(), gridBagConstraints95);
            pagePanel.add(plusLabel8, gridBagConstraints99);
            pagePanel.add(getGeschaeftsertraegeButton(), gridBagConstraints102);
            // The deduction button completes row 15 in column 10, in the cell set up by the first
            // constraint block.
            pagePanel.add(getAbzuegeButton(), gridBagConstraints103);
        }

        // Later calls return the panel built on the first call without building anything again.
        return pagePanel;
    }

    /**
     * Reads from getModel(), so it depends on a model having been set. The fonts are reset here,
     * not when the labels are built.
     */
    @Override
    protected void afterModelSet() {

        // Untertitel aus der Bezeichnung im Modell setzen
        getReingewinnLabel().setFont(AppFonts.getLabelFont());
        // einkommenLabel has no getter; this line relies on getPagePanel having run, which the
        // constructor ensures.
        einkommenLabel.setFont(AppFonts.getLabelFont());
        // A null value passes the cast unchanged and is handed to setSubtitle; a value that is not
        // a String throws ClassCastException.
        String title = (String) getModel().getValue("F101.._Bezeichnung");
        getHeader().setSubtitle(title);

        // The null check means a second call installs no extra listener, so showDialog and
        // isChanged keep sharing one instance.
        if (dataChangedListener == null) {
            dataChangedListener = new SEDataChangedListener();
            // Goes through addDataChangedListener, which stores the listener in the field and
            // passes this form and the listener to SEDataChangedListener.addListeners.
            addDataChangedListener(dataChangedListener);
        }
    }

    /**
     * @param modelIndex
     *            the modelIndex to set
     */
    @Override
    public void setInstanceIndex(int modelIndex) {
        // The superclass handles the index first; showDialog later reads instanceIndex as the
        // shadow index. Each detail action then gets the same value through setMode. The casts are
        // needed because the getters return the SEAction type. The getters create the actions if
        // needed, so this works in any order relative to the layout.
        super.setInstanceIndex(modelIndex);
        ((PrivatanteileDetailsAction) getPrivatanteileDetailsAction()).setMode(modelIndex);
        ((AndereAufstellungenAction) getAbzuegeAction()).setMode(modelIndex);
        ((AndereAufstellungenAction) getGeschaeftsertraegeAction()).setMode(modelIndex);
    }

    /**
     * This method initializes privatanteileDetailsButton.
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getPrivatanteileDetailsButton() {
        // Lazy creation, as for the other components; the button's behaviour comes from the Action
        // set on it.
        if (privatanteileDetailsButton == null) {
            privatanteileDetailsButton = new IFDialogButton();
            privatanteileDetailsButton.setDisplayMode(0);
            privatanteileDetailsButton.setAction(getPrivatanteileDetailsAction());
        }
        return privatanteileDetailsButton;
    }

    /**
     * Gets the privatanteil details action.
     *
     * @return com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction
     */
    private SEAction getPrivatanteileDetailsAction() {
        if (privatanteileDetailsAction == null) {
            // Created with this form as owner and false as the second argument; setInstanceIndex
            // later sets its mode.
            privatanteileDetailsAction = new PrivatanteileDetailsAction(this, false);
        }
        return privatanteileDetailsAction;
    }

    /**
     * This method initializes privatauslagenButton.
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getPrivatauslagenButton() {
        if (privatauslagenButton == null) {
            privatauslagenButton = new IFDialogButton();
            privatauslagenButton.setDisplayMode(0);
            // This command string must stay equal to the one the first branch of handleCommand
            // compares against.
            privatauslagenButton.setActionCommand("Privatauslagen");
        }
        return privatauslagenButton;
    }

    /**
     * This method initializes header.
     *
     * @return com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader
     */
    private SEHeader getHeader() {
        if (header == null) {
            header = new SEHeader();
            // "Geschäft" is only shown until afterModelSet sets the subtitle from the model's
            // F101.._Bezeichnung value.
            header.setTitle("Erfolgsrechnung");
            header.setSubtitle("Geschäft");
        }
        return header;
    }

    /**
     * This method initializes abschreibTotalField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAbschreibTotalField() {
        if (abschreibTotalField == null) {
            abschreibTotalField = new IFIntegerField();
            abschreibTotalField.setName("AbschreibTotal02");
            abschreibTotalField.setColumns(8);
            // Bound to the write-down and provision row 7.
            abschreibTotalField.setModelId("F101.._AbschreibungenNichtSteuerzulaessig");
            abschreibTotalField.setUpdateMode(3);
        }
        return abschreibTotalField;
    }

    /**
     * This method initializes mietwertField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getMietwertField() {
        if (mietwertField == null) {
            mietwertField = new IFIntegerField();
            mietwertField.setName("Mietwert02");
            // Bound to the rental value row 9, whose amount is anchored to the lower line of its
            // two-line label.
            mietwertField.setModelId("F101.._NATBEZMIET02");
            mietwertField.setUpdateMode(3);
            mietwertField.setColumns(8);
        }
        return mietwertField;
    }

    /**
     * This method initializes totWarenField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getTotWarenField() {
        if (totWarenField == null) {
            totWarenField = new IFIntegerField();
            totWarenField.setName("Mietwert02");
            // Bound to the goods and in-kind row 8, beside the info button in column 4.
            totWarenField.setModelId("F101.._TotWarenFamUndAngestellter");
            totWarenField.setUpdateMode(3);
            totWarenField.setColumns(8);
        }
        return totWarenField;
    }

    /**
     * This method initializes nichtVerbTotalField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getNichtVerbTotalField() {
        if (nichtVerbTotalField == null) {
            nichtVerbTotalField = new IFIntegerField();
            nichtVerbTotalField.setName("NichtVerbTotal02");
            nichtVerbTotalField.setColumns(8);
            // The ".0" suffix matches the description field bound to F101.._BEZGERTRAG.0 in the
            // same row 11.
            nichtVerbTotalField.setModelId("F101.._GERTRAG02.0");
            nichtVerbTotalField.setUpdateMode(3);
        }
        return nichtVerbTotalField;
    }

    /**
     * This method initializes bezGertragField.
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getBezGertragField() {
        if (bezGertragField == null) {
            bezGertragField = new IFTextField();
            bezGertragField.setUpdateMode(3);
            // Free-text description for the business income amount; it has no name or column
            // count, and its width comes from horizontal fill.
            bezGertragField.setModelId("F101.._BEZGERTRAG.0");
        }
        return bezGertragField;
    }

    /**
     * This method initializes line1.
     *
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getLine1() {
        if (line1 == null) {
            // Plain separator with no model binding.
            line1 = new IFLine();
        }
        return line1;
    }

    /**
     * This method initializes bezAbzuegeField.
     *
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getBezAbzuegeField() {
        if (bezAbzuegeField == null) {
            bezAbzuegeField = new IFTextField();
            bezAbzuegeField.setUpdateMode(3);
            // Free-text description for the deduction amount in row 15, paired with
            // F101.._ABZUEGE02.0.
            bezAbzuegeField.setModelId("F101.._BEZABZUEGE.0");
        }
        return bezAbzuegeField;
    }

    /**
     * This method initializes abzugTotalField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAbzugTotalField() {
        if (abzugTotalField == null) {
            abzugTotalField = new IFIntegerField();
            abzugTotalField.setName("AbzugTotal02");
            abzugTotalField.setColumns(8);
            // The ".0" suffix matches the description field bound to F101.._BEZABZUEGE.0.
            abzugTotalField.setModelId("F101.._ABZUEGE02.0");
            abzugTotalField.setUpdateMode(3);
        }
        return abzugTotalField;
    }

    /**
     * This method initializes beispieleInfoButton.
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getBeispieleInfoButton() {
        if (beispieleInfoButton == null) {
            beispieleInfoButton = new IFInfoButton();
            beispieleInfoButton.setName("FormsInfoButton2");
            beispieleInfoButton
                    .setInfoText("Beispiele:\n- Beim Ertrag noch nicht berücksichtigte Geschäftserträge.\n- Nicht verbuchte oder direkt über Privat-/Kapitalkonto verbuchte\n  Geschäftserträge.");
            beispieleInfoButton.setDisplayMode(0);
        }
        return beispieleInfoButton;
    }

    /**
     * This method initializes warenInfoButton.
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getWarenInfoButton() {
        if (warenInfoButton == null) {
            warenInfoButton = new IFInfoButton();
            warenInfoButton.setName("FormsInfoButton2");
            warenInfoButton
                    .setInfoText("Zum Beispiel nicht verbuchte Waren-/Naturalbezüge der Steuerpflichtigen, Familie und Angestellten.");
            warenInfoButton.setDisplayMode(0);
        }
        return warenInfoButton;
    }

    /**
     * This method initializes steuerEinkField.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getSteuerEinkField() {
        if (steuerEinkField == null) {
            steuerEinkField = new IFIntegerField();
            steuerEinkField.setName("SteuerEink02");
            steuerEinkField.setColumns(8);
            // Bound to F101.._EinkommenMitBuha, the final row 17.
            steuerEinkField.setModelId("F101.._EinkommenMitBuha");
            steuerEinkField.setUpdateMode(3);
        }
        return steuerEinkField;
    }

    /**
     * This method initializes line2.
     *
     * @return com.calbetra.swing.IFLine
     */
    private IFLine getLine2() {
        if (line2 == null) {
            line2 = new IFLine();
        }
        return line2;
    }

    /**
     * This method initializes abzugTotal2Field.
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAbzugTotal2Field() {
        if (abzugTotal2Field == null) {
            abzugTotal2Field = new IFIntegerField();
            abzugTotal2Field.setName("AbzugTotal02");
            abzugTotal2Field.setColumns(8);
            // Shown in the subtotal row 13.
            abzugTotal2Field.setModelId("F101.._TOTZIFF1BIS502");
            abzugTotal2Field.setUpdateMode(3);
        }
        return abzugTotal2Field;
    }

    /**
     * This method initializes vorsorgeButton.
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getVorsorgeButton() {
        if (vorsorgeButton == null) {
            vorsorgeButton = new IFDialogButton();
            vorsorgeButton.setDisplayMode(0);
            // This command string must stay equal to the one the second branch of handleCommand
            // compares against.
            vorsorgeButton.setActionCommand("Vorsorge");
        }
        return vorsorgeButton;
    }

    /**
     * Each click builds a new child form object and passes it to showDialog. Private expenses
     * opens with this form's instance index, and pension contributions opens without it. Every
     * other command goes to the superclass unchanged.
     */
    @Override
    public void handleCommand(Component sender, String command, Object data) {
        if ("Privatauslagen".equals(command)) {
            // true: the child dialog gets this form's instance index through setShadowIndex.
            showDialog(new Privatauslagen(), true);
        } else if ("Vorsorge".equals(command)) {
            // false: no shadow index is set, so the pension form opens without this form's
            // instance index.
            showDialog(new AbzugVorsorge(), false);
        } else {
            // Commands from other sources, including any not matched above, fall through to the
            // inherited handling.
            super.handleCommand(sender, command, data);
        }
    }

    /**
     * Helper method für alle Dialoge, die gleich aufgebaut sind.
     *
     * @param dlg
     *            der Dialog
     * @param useModelIndex
     *            whether to use modelIndex
     */
    private void showDialog(FormDialog dlg, boolean useModelIndex) {
        // Saves the flag from before the child opens so it can be merged back afterwards. This
        // needs dataChangedListener to be set already. The cast on the next line requires the
        // child to implement ObservedDataContainer, and it makes the child report into the same
        // shared listener.
        boolean changed = dataChangedListener.isChanged();
        ((ObservedDataContainer) dlg).addDataChangedListener(dataChangedListener);
        // The dialog is created with this form's frame; its model and shadow index are set before
        // it is shown.
        IFDialog iFdlg = DialogFactory.create(dlg, getFrame());
        if (useModelIndex) {
            // Only when useModelIndex is true, which is the private expenses case.
            iFdlg.setShadowIndex(instanceIndex);
        }
        iFdlg.setModel2(getModel());
        // Clearing the flag after setup and just before showing means only changes made while the
        // child is open are counted.
        dataChangedListener.setChanged(false);
        // The lines after this read the child's outcome, so they rely on setVisible returning only
        // once the child is closed.
        iFdlg.setVisible(true);

        // Either earlier changes existed or the user accepted the child. Example: before is true
        // and the child is cancelled, giving true || true = true. Before is false, the child is
        // edited and accepted, so the flag stays true. Before is false and the child is accepted
        // untouched, so the flag stays false.
        if (changed || iFdlg.getAccepted()) {
            dataChangedListener.setChanged(dataChangedListener.isChanged() || changed);
        } else {
            // No earlier changes and no acceptance: edits made in the cancelled child are dropped
            // from the flag. Example: before is false, the child sets the flag, the user cancels,
            // and the flag ends false.
            dataChangedListener.setChanged(false);
        }
    }

    /**
     * This method initializes geschaeftsertraegeButton.
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getGeschaeftsertraegeButton() {
        if (geschaeftsertraegeButton == null) {
            geschaeftsertraegeButton = new IFDialogButton();
            geschaeftsertraegeButton.setActionCommand("Geschaeftsertraege");
            geschaeftsertraegeButton.setDisplayMode(0);
            // Clicks are handled by the geschaeftsertraege action; setInstanceIndex keeps its mode
            // in step with this form.
            geschaeftsertraegeButton.setAction(getGeschaeftsertraegeAction());
        }
        return geschaeftsertraegeButton;
    }

    /**
     * This method initializes abzuegeButton.
     *
     * @return com.calbetra.swing.IFDialogButton
     */
    private IFDialogButton getAbzuegeButton() {
        if (abzuegeButton == null) {
            abzuegeButton = new IFDialogButton();
            abzuegeButton.setActionCommand("Geschaeftsertraege");
            abzuegeButton.setDisplayMode(0);
            // Clicks are handled by the abzuege action, an instance of the same class as the
            // business income action.
            abzuegeButton.setAction(getAbzuegeAction());
        }
        return abzuegeButton;
    }

    /**
     * Gets the abzuege action.
     *
     * @return com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction
     */
    private SEAction getAbzuegeAction() {
        if (abzuegeAction == null) {
            // Created with this form as owner; only the key string "abzuege" tells it apart from
            // the business income action.
            abzuegeAction = new AndereAufstellungenAction(this, "abzuege");
        }
        return abzuegeAction;
    }

    /**
     * Gets the geschaeftsertraege action.
     *
     * @return com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEAction
     */
    private SEAction getGeschaeftsertraegeAction() {
        if (geschaeftsertraegeAction == null) {
            // Created with this form as owner and the key string "geschaeftsertraege".
            geschaeftsertraegeAction = new AndereAufstellungenAction(this, "geschaeftsertraege");
        }
        return geschaeftsertraegeAction;
    }

    /**
     * Adds the specified data changed listener.
     *
     * @see #isChanged()
     * @param l
     *            the listener to be added
     */
    @Override
    public void addDataChangedListener(DataChangedListener l) {
        // Replaces the listener rather than adding one: the form keeps a single listener, and
        // anything other than an SEDataChangedListener throws ClassCastException here. Replacing
        // it also changes the instance that showDialog hands to child forms and that isChanged
        // reads.
        dataChangedListener = (SEDataChangedListener) l;
        // SEDataChangedListener.addListeners receives both this form and the listener.
        SEDataChangedListener.addListeners(this, l);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Beruecksichtigt auch die Aenderungen aus den Privatanteil-, Geschaeftsertrags- und Abzugs-Aktionen.
     *
     * @return <code>true</code> if this form or one of its detail actions has been changed.
     */
    @Override
    public boolean isChanged() {
        // With no listener yet, only the superclass's own tracking counts, and the detail actions
        // are not asked.
        if (dataChangedListener == null) {
            return super.isChanged();
        }
        // Folds the three actions' flags into the listener, so a true result stays stored until
        // setChanged(false) is called on it. The || chain stops at the first true: when the
        // listener already reports a change, none of the actions is asked, and the actions are
        // asked in the order private shares, business income, deductions.
        dataChangedListener.setChanged(dataChangedListener.isChanged()
                || getPrivatanteileDetailsAction().hasDataChanged()
                || getGeschaeftsertraegeAction().hasDataChanged() || getAbzuegeAction().hasDataChanged());
        // The result is read back from the listener, so it equals the stored, merged flag.
        return dataChangedListener.isChanged();
    }
}
