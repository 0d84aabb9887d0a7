/*
 * Builds the form dialog for pensions and daily allowances: five titled GridBagLayout sections
 * stacked in one column, covering AHV/IV pensions, second-pillar pensions, other and life
 * annuities, foreign pensions, and loss-of-earnings compensation. Most sections hold a read-only
 * total and a button for the main person in grid columns 2 and 3, and the same for the partner in
 * columns 4 and 5. The constructor builds only the layout. afterModelSet() then prepares the
 * model, hides the partner controls when there is no partner, registers this dialog as listener on
 * the buttons, marks imported totals and disables the IV combos by birth date. It adds the
 * supplement combo last. handleCommand() turns each button's action command into a sub-dialog that
 * shares this model and gets an "ehefrau" property of "yes" or "no"; for most of them an accepted
 * sub-dialog refreshes the matching total's imported mark.
 */
package com.calbetra.steuersznp2011.dialogs.einkuenfte;

import com.calbetra.util.AppFonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EinkuenfteVers extends FormDialog {

    /**
     * Section panels, each built once by its lazy getter and cached here; buildLayout stacks them
     * together with auslRentenPanel.
     */
    private JPanel ahvIvPanel = null;
    private JPanel otherRentenPanel = null;
    private JPanel pensionskassePanel = null;
    private JPanel compensationPanel = null;

    /**
     * Among the main person's integer fields, only ahvMannField is left editable; the others are
     * totals set non-editable, each placed beside a button that opens a sub-dialog on the same
     * model.
     */
    private IFIntegerField ahvMannField = null;
    private IFIntegerField eorenteMannTotalField = null;
    private IFIntegerField leibrenteTotalMannField = null;
    private IFDialogButton rentenMannButton = null;
    private IFDialogButton leibrenteMannButton = null;

    private IFDialogButton eorenteMannButton = null;
    private IFIntegerField saeule2TotalMannField = null;
    /**
     * Labels with their own getter are created on demand; the unprefixed labels further down are
     * created inside the panel getters instead.
     */
    private JLabel supplementLabel = null;
    private JLabel einzelLabel = null;
    private IFInfoButton infoButton = null;
    private JLabel pensionLabel = null;
    private JLabel otherRentenLabel = null;
    private JLabel ahvRenteLabel = null;
    /**
     * getAhvIvPanel does not place this combo; reconnectErgaenzungCombo adds it once the partner
     * state can be read from the model.
     */
    private IFComboBox ergaenzungAhvMannCombo = null;
    private IFComboBox vollrenteIvMannCombo = null;
    private JLabel compensationLabel = null;
    private IFPanel ivVollrentePanel = null;
    private JLabel beziehenLabel = null;
    /**
     * ganzeLabel, beziehenLabel and vollrenteLabel are created inside getIvVollrentePanel rather
     * than by their own getters, so they stay null until that panel is built; afterModelSet reads
     * ganzeLabel directly.
     */
    private JLabel ganzeLabel = null;
    private JLabel vollrenteLabel = null;
    /**
     * Placeholders in the IV row of the AHV/IV panel, one per person, each handed that person's
     * second-pillar dialog button.
     */
    private IFPlaceholderPanel frauRentePlaceholder = null;
    /**
     * The partner's controls mirror the main person's and sit in grid columns 4 and 5 of each
     * section; hideSpouseFields hides them when there is no partner.
     */
    private IFIntegerField ahvFrauField = null;
    private IFComboBox vollrenteIvFrauCombo = null;
    private IFIntegerField saeule2TotalFrauField = null;
    private IFDialogButton rentenFrauButton = null;
    private IFIntegerField leibrenteTotalFrauField = null;
    private IFDialogButton leibrenteFrauButton = null;
    private IFIntegerField eorenteFrauTotalField = null;
    private JLabel taggeldLabel = null;
    private IFDialogButton eorenteFrauButton = null;
    private JPanel auslRentenPanel = null;
    private IFIntegerField auslRenteTotField = null;
    private JLabel auslRentenTotalLabel = null;
    private IFDialogButton auslRenteEinzelButton = null;
    private IFIntegerField efAuslRenteTotField = null;
    private IFDialogButton auslRentePartnerButton = null;
    /**
     * Created inside getAhvIvPanel, not by a getter, so hideSpouseFields and afterModelSet can use
     * it only after that panel is built, which the constructor ensures through buildLayout.
     */
    private JLabel partnerLabel = null;
    private IFPlaceholderPanel mannRentePlaceholder = null;
    private JLabel lebensversicherungLabel = null;

    /**
     * Only the layout is built here. Model-dependent steps such as hiding partner controls, wiring
     * listeners and reading import flags wait until afterModelSet(), because getModel() is used there
     * and not here.
     */
    public EinkuenfteVers() {
        // buildLayout also fills the three yes/no combos. The model is not set yet, so nothing
        // here calls getModel().
        buildLayout();
    }

    /**
     * This method initializes ahvMannField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAhvMannField() {
        // The control is created on the first call and cached. The later calls from buildLayout,
        // hideSpouseFields and afterModelSet therefore all reach the same instance that sits in
        // the layout.
        if (ahvMannField == null) {
            ahvMannField = new IFIntegerField();
            ahvMannField.setName("AhvIvMann02");
            // The editable AHV amount fields use update mode 6, while the read-only totals and the
            // combos use 3.
            ahvMannField.setUpdateMode(6);
            // The model id uses the same RE1_ key scheme that the load...Import methods pass to
            // getModel().getField().
            ahvMannField.setModelId("RE1_AHVMann");
            ahvMannField.setColumns(9);
        }
        return ahvMannField;
    }

    /**
     * This method initializes eorenteMannTotalField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEorenteMannTotalField() {
        if (eorenteMannTotalField == null) {
            eorenteMannTotalField = new IFIntegerField();
            // This total is set non-editable. It sits next to eorenteMannButton, which opens the
            // RentenEO sub-dialog on the same model.
            eorenteMannTotalField.setUpdateMode(3);
            eorenteMannTotalField.setModelId("RE1_EorenteMannBetragTotal");
            eorenteMannTotalField.setColumns(9);
            eorenteMannTotalField.setEditable(false);
        }
        return eorenteMannTotalField;
    }

    /**
     * This method initializes infoButton
     *
     * @return com.calbetra.swing.IFInfoButton
     */
    private IFInfoButton getInfoButton() {
        if (infoButton == null) {
            infoButton = new IFInfoButton();
            infoButton.setName("FormsInfoButton1");
            // The embedded \n separates the two sentences of the help text.
            infoButton.setInfoText("Hier sind u.a. die Taggelder der Arbeitslosen- resp. bei Invalidität der Invaliden- und Krankenversicherung einzutragen\nDie Selbstständigerwerbenden müssen diese Einkünfte im Jahresabschluss aufführen.");
        }
        return infoButton;
    }

    /**
     * This method initializes leibrenteMannButton
     *
     * @return IFDialogButton
     */
    private IFDialogButton getLeibrenteMannButton() {
        if (leibrenteMannButton == null) {
            leibrenteMannButton = new IFDialogButton();
            // A zero margin keeps the small button tight beside its total.
            // setDefaultCapable(false) keeps Swing from making it the root pane's default button.
            leibrenteMannButton.setMargin(new Insets(0, 0, 0, 0));
            // handleCommand matches this string with a case-sensitive equals. Any other spelling
            // falls through to super.handleCommand.
            leibrenteMannButton.setActionCommand("LEIBRENTEMANN");
            leibrenteMannButton.setDefaultCapable(false);
        }
        return leibrenteMannButton;
    }

    /**
     * This method initializes supplementLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getSupplementLabel() {
        if (supplementLabel == null) {
            supplementLabel = new JLabel();
            supplementLabel.setName("JLabel");
            supplementLabel.setText("Beziehen Sie Ergänzungsleistungen zur AHV/IV-Rente?");
        }
        return supplementLabel;
    }

    /**
     * This method initializes ahvIvPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getAhvIvPanel() {
        // Grid of this panel: row 0 holds the person headers, einzelLabel over columns 2-3 and
        // partnerLabel over 4-5. Row 1 holds the AHV/IV amount label with both amount fields in
        // columns 2 and 4. Row 3 holds the "ganze Vollrente" question, with the IV combos in
        // columns 2 and 4 and the placeholders in 3 and 5. Row 4 holds the supplement question,
        // whose combo reconnectErgaenzungCombo adds later. Row 2 stays empty.
        if (ahvIvPanel == null) {
            GridBagConstraints consGet146 = new GridBagConstraints();
            consGet146.gridx = 3;
            consGet146.gridy = 3;
            GridBagConstraints consGet145 = new GridBagConstraints();
            consGet145.gridx = 4;
            consGet145.insets = new Insets(0, 0, 4, 4);
            consGet145.anchor = GridBagConstraints.WEST;
            consGet145.gridwidth = 2;
            consGet145.gridy = 0;
            // partnerLabel is built here, so every later use of the field depends on this getter
            // having run first.
            partnerLabel = new JLabel();
            partnerLabel.setText("Ehefrau");
            partnerLabel.setName("labelPartner");
            GridBagConstraints consGet144 = new GridBagConstraints();
            consGet144.fill = GridBagConstraints.NONE;
            consGet144.gridy = 3;
            consGet144.insets = new Insets(0, 0, 2, 4);
            consGet144.anchor = GridBagConstraints.WEST;
            consGet144.gridx = 4;
            GridBagConstraints consGet143 = new GridBagConstraints();
            consGet143.fill = GridBagConstraints.NONE;
            consGet143.gridy = 1;
            consGet143.insets = new Insets(0, 0, 2, 4);
            consGet143.anchor = GridBagConstraints.WEST;
            consGet143.gridx = 4;
            GridBagConstraints consGet142 = new GridBagConstraints();
            consGet142.gridx = 5;
            consGet142.insets = new Insets(0, 0, 4, 4);
            consGet142.gridy = 3;
            GridBagConstraints consGet14 = new GridBagConstraints();
            // These label fields are assigned only here, inside the panel's null check, so each is
            // created once together with the panel.
            ahvRenteLabel = new JLabel();
            GridBagConstraints consGet13 = new GridBagConstraints();
            GridBagConstraints consGet12 = new GridBagConstraints();
            GridBagConstraints consGet11 = new GridBagConstraints();
            GridBagConstraints consGet1 = new GridBagConstraints();
            ahvIvPanel = new JPanel();
            ahvIvPanel.setName("JPanel11");
            ahvIvPanel.setLayout(new GridBagLayout());
            ahvIvPanel.setBorder(BorderFactory.createTitledBorder("Rente(n) der AHV/IV (zu 100 %, inkl. Kinderrenten)"));
            GridBagConstraints consGet10 = new GridBagConstraints();
            consGet10.gridx = 2;
            consGet10.gridy = 0;
            consGet10.anchor = GridBagConstraints.WEST;
            consGet10.weightx = 0.0;
            consGet10.gridwidth = 2;
            consGet10.insets = new Insets(0, 0, 2, 4);
            GridBagConstraints consGet1111 = new GridBagConstraints();
            consGet1111.gridx = 2;
            consGet1111.gridy = 1;
            consGet1111.fill = GridBagConstraints.NONE;
            consGet1111.anchor = GridBagConstraints.WEST;
            consGet1111.insets = new Insets(0, 0, 2, 4);
            consGet13.gridx = 0;
            consGet13.gridy = 4;
            consGet13.anchor = GridBagConstraints.WEST;
            consGet13.insets = new Insets(0, 4, 2, 8);
            consGet11.gridx = 0;
            consGet11.gridy = 1;
            consGet11.anchor = GridBagConstraints.WEST;
            // Column 0 is the only column with weightx 1.0, so it takes all extra width and pushes
            // the amount columns to the right edge.
            consGet11.weightx = 1.0;
            consGet11.fill = GridBagConstraints.HORIZONTAL;
            consGet13.fill = GridBagConstraints.NONE;
            consGet1.gridx = 0;
            consGet1.gridy = 1;
            consGet1.anchor = GridBagConstraints.WEST;
            consGet1.weightx = 1.0;
            consGet1.insets = new Insets(0, 4, 0, 8);
            consGet1.fill = GridBagConstraints.NONE;
            ahvRenteLabel.setText("AHV- / IV-Rente (ohne allfällige Ergänzungsleistungen)");
            consGet12.gridx = 2;
            consGet12.gridy = 3;
            consGet12.weightx = 0.0;
            consGet12.fill = GridBagConstraints.NONE;
            consGet12.insets = new Insets(0, 0, 2, 4);
            consGet12.anchor = GridBagConstraints.WEST;
            consGet14.gridx = 0;
            consGet14.gridy = 3;
            consGet14.insets = new Insets(0, 4, 2, 8);
            consGet14.anchor = GridBagConstraints.WEST;
            consGet14.fill = GridBagConstraints.NONE;
            // The header labels span two columns each, which puts each person's name over that
            // person's field column and button column.
            ahvIvPanel.add(getEinzelLabel(), consGet10);
            ahvIvPanel.add(getSupplementLabel(), consGet13);
            ahvIvPanel.add(getAhvMannField(), consGet1111);
            ahvIvPanel.add(ahvRenteLabel, consGet1);
            ahvIvPanel.add(getVollrenteIvMannCombo(), consGet12);
            ahvIvPanel.add(getIvVollrentePanel(), consGet14);
            // Columns 3 and 5 of the IV row hold the placeholders, lining up with the button
            // columns used in the other rows and sections.
            ahvIvPanel.add(getFrauRentePlaceholder(), consGet142);
            ahvIvPanel.add(getAhvFrauField(), consGet143);
            ahvIvPanel.add(getVollrenteIvFrauCombo(), consGet144);
            ahvIvPanel.add(partnerLabel, consGet145);
            ahvIvPanel.add(getMannRentePlaceholder(), consGet146);
        }
        return ahvIvPanel;
    }

    /**
     * This method initializes otherRentenPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getOtherRentenPanel() {
        // One row: the label in column 0 takes the spare width, the main person's total and button
        // sit in columns 2 and 3, and the partner's in 4 and 5. The totals are anchored EAST so
        // they stay flush against their buttons.
        if (otherRentenPanel == null) {
            GridBagConstraints consGet24 = new GridBagConstraints();
            consGet24.gridx = 5;
            consGet24.insets = new Insets(0, 0, 4, 4);
            consGet24.gridy = 0;
            GridBagConstraints consGet23 = new GridBagConstraints();
            consGet23.fill = GridBagConstraints.NONE;
            consGet23.gridy = 0;
            consGet23.insets = new Insets(0, 0, 4, 4);
            consGet23.anchor = GridBagConstraints.EAST;
            consGet23.gridx = 4;
            otherRentenPanel = new JPanel();
            otherRentenPanel.setName("JPanel121");
            otherRentenPanel.setBorder(BorderFactory.createTitledBorder(null, "Übrige Renten, Leibrenten, Verpfründung"));
            otherRentenPanel.setLayout(new GridBagLayout());
            GridBagConstraints consGet22 = new GridBagConstraints();
            consGet22.gridx = 2;
            consGet22.gridy = 0;
            consGet22.fill = GridBagConstraints.NONE;
            consGet22.anchor = GridBagConstraints.EAST;
            consGet22.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints consGet21 = new GridBagConstraints();
            consGet21.gridx = 0;
            consGet21.gridy = 0;
            consGet21.fill = GridBagConstraints.NONE;
            consGet21.weightx = 1.0;
            consGet21.anchor = GridBagConstraints.WEST;
            otherRentenLabel = new JLabel();
            // The label's insets are set further down, through consGet21.insets, before it is
            // added.
            otherRentenLabel.setText("Übrige Renten (inkl. Kinderrenten)");
            GridBagConstraints consGet2 = new GridBagConstraints();
            consGet2.gridx = 3;
            consGet2.gridy = 0;
            consGet2.insets = new Insets(0, 0, 4, 4);
            consGet21.insets = new Insets(0, 4, 4, 8);
            otherRentenPanel.add(getLeibrenteTotalMannField(), consGet22);
            otherRentenPanel.add(otherRentenLabel, consGet21);
            otherRentenPanel.add(getLeibrenteMannButton(), consGet2);
            otherRentenPanel.add(getLeibrenteTotalFrauField(), consGet23);
            otherRentenPanel.add(getLeibrenteFrauButton(), consGet24);
        }
        return otherRentenPanel;
    }

    /**
     * This method initializes pensionskassePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPensionskassePanel() {
        // Same one-row grid as getOtherRentenPanel: the label in column 0 with weight 1.0, the
        // main person in columns 2 and 3, the partner in 4 and 5.
        if (pensionskassePanel == null) {
            GridBagConstraints consGet35 = new GridBagConstraints();
            consGet35.gridx = 5;
            consGet35.insets = new Insets(0, 0, 4, 4);
            consGet35.gridy = 0;
            GridBagConstraints consGet34 = new GridBagConstraints();
            consGet34.fill = GridBagConstraints.NONE;
            consGet34.gridy = 0;
            consGet34.insets = new Insets(0, 0, 4, 4);
            consGet34.anchor = GridBagConstraints.EAST;
            consGet34.gridx = 4;
            pensionLabel = new JLabel();
            GridBagConstraints consGet33 = new GridBagConstraints();
            pensionskassePanel = new JPanel();
            pensionskassePanel.setName("JPanel31");
            pensionskassePanel.setLayout(new GridBagLayout());
            pensionskassePanel.setBorder(BorderFactory.createTitledBorder(null, "Pensionen und IV-Renten aus 2. Säule"));
            GridBagConstraints consGet32 = new GridBagConstraints();
            consGet32.gridx = 2;
            consGet32.gridy = 0;
            consGet32.fill = GridBagConstraints.NONE;
            consGet32.insets = new Insets(0, 0, 4, 4);
            GridBagConstraints consGet3 = new GridBagConstraints();
            consGet3.gridx = 3;
            consGet3.gridy = 0;
            consGet3.insets = new Insets(0, 0, 4, 4);
            consGet33.gridx = 0;
            consGet33.gridy = 0;
            consGet33.anchor = GridBagConstraints.WEST;
            consGet33.fill = GridBagConstraints.NONE;
            consGet33.weightx = 1.0;
            consGet33.insets = new Insets(0, 4, 4, 8);
            pensionLabel.setText("Rente(n) der Pensionskasse (inkl. Kinderrenten)");
            consGet32.anchor = GridBagConstraints.EAST;
            pensionskassePanel.add(getSaeule2TotalMannField(), consGet32);
            pensionskassePanel.add(getRentenMannButton(), consGet3);
            pensionskassePanel.add(pensionLabel, consGet33);
            pensionskassePanel.add(getSaeule2TotalFrauField(), consGet34);
            pensionskassePanel.add(getRentenFrauButton(), consGet35);
        }
        return pensionskassePanel;
    }

    /**
     * This method initializes compensationPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getCompensationPanel() {
        // The info button sits in column 0 across rows 1-3, which moves the text into column 1.
        // Rows 2 and 3 each hold one label line. Both totals span those two rows centred in
        // columns 2 and 4, and both buttons span them anchored SOUTH in columns 3 and 5.
        if (compensationPanel == null) {
            GridBagConstraints consGet44 = new GridBagConstraints();
            consGet44.gridx = 1;
            consGet44.anchor = GridBagConstraints.WEST;
            consGet44.insets = new Insets(0, 4, 4, 8);
            consGet44.gridy = 3;
            lebensversicherungLabel = new JLabel();
            // Together with taggeldLabel in the row above, this label finishes one sentence that
            // is split over two rows: "... Unfall- und" then "Lebensversicherung usw. ...".
            lebensversicherungLabel.setText("Lebensversicherung usw. (soweit nicht im Lohnausweis enthalten)");
            GridBagConstraints consGet43 = new GridBagConstraints();
            consGet43.gridx = 5;
            consGet43.insets = new Insets(0, 0, 4, 4);
            consGet43.gridheight = 2;
            consGet43.anchor = GridBagConstraints.SOUTH;
            consGet43.gridy = 2;
            GridBagConstraints consGet42 = new GridBagConstraints();
            consGet42.gridx = 1;
            consGet42.anchor = GridBagConstraints.WEST;
            consGet42.insets = new Insets(0, 4, 0, 8);
            consGet42.gridy = 2;
            taggeldLabel = new JLabel();
            // The trailing "und " continues on the next row through lebensversicherungLabel.
            taggeldLabel.setText("Arbeitslosenkasse, AHV (Mutterschaft), Krankenkasse, Unfall- und ");
            GridBagConstraints consGet41 = new GridBagConstraints();
            consGet41.fill = GridBagConstraints.NONE;
            consGet41.gridy = 2;
            consGet41.anchor = GridBagConstraints.CENTER;
            consGet41.insets = new Insets(0, 0, 4, 4);
            consGet41.gridheight = 2;
            consGet41.gridx = 4;
            compensationLabel = new JLabel();
            GridBagConstraints consGet4 = new GridBagConstraints();
            GridBagConstraints consGet31 = new GridBagConstraints();
            GridBagConstraints consGet2 = new GridBagConstraints();
            compensationPanel = new JPanel();
            compensationPanel.setName("JPanel51");
            compensationPanel.setLayout(new GridBagLayout());
            compensationPanel.setBorder(BorderFactory.createTitledBorder(null, "Erwerbsausfallentschädigung"));
            GridBagConstraints consGet22 = new GridBagConstraints();
            consGet22.gridx = 0;
            consGet22.gridy = 1;
            consGet22.insets = new Insets(0, 4, 4, 4);
            GridBagConstraints consGet21 = new GridBagConstraints();
            consGet21.gridx = 1;
            consGet21.gridy = 1;
            consGet21.fill = GridBagConstraints.HORIZONTAL;
            consGet21.anchor = GridBagConstraints.WEST;
            consGet21.weightx = 1.0;
            consGet21.insets = new Insets(0, 4, 4, 8);
            consGet2.gridx = 2;
            consGet2.gridy = 2;
            consGet2.weightx = 0.0;
            consGet2.fill = GridBagConstraints.NONE;
            consGet2.anchor = GridBagConstraints.CENTER;
            consGet2.insets = new Insets(0, 0, 4, 4);
            consGet2.gridheight = 2;
            consGet4.gridx = 3;
            consGet4.anchor = GridBagConstraints.SOUTH;
            consGet4.gridy = 2;
            consGet4.insets = new Insets(0, 0, 4, 4);
            consGet4.gridheight = 2;
            consGet31.gridx = 1;
            consGet31.weightx = 1.0;
            consGet31.anchor = GridBagConstraints.WEST;
            consGet31.insets = new Insets(0, 4, 0, 8);
            consGet31.gridy = 1;
            compensationLabel.setText("Erwerbsausfallentschädigungen und Taggelder:");
            // The info button spans all three text rows, rows 1 to 3.
            consGet22.gridheight = 3;
            compensationPanel.add(getInfoButton(), consGet22);
            compensationPanel.add(getEorenteMannTotalField(), consGet2);
            compensationPanel.add(getEorenteMannButton(), consGet4);
            compensationPanel.add(compensationLabel, consGet31);
            compensationPanel.add(getEorenteFrauTotalField(), consGet41);
            compensationPanel.add(taggeldLabel, consGet42);
            compensationPanel.add(getEorenteFrauButton(), consGet43);
            compensationPanel.add(lebensversicherungLabel, consGet44);
        }
        return compensationPanel;
    }

    /**
     * This method initializes einzelLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getEinzelLabel() {
        if (einzelLabel == null) {
            einzelLabel = new JLabel();
            // The static text is only a default. afterModelSet replaces it with
            // DialogUtilities.getHusbandName() and makes it bold.
            einzelLabel.setName("labelEinzel");
            einzelLabel.setText("Ehemann / Alleinstehende(r)");
        }
        return einzelLabel;
    }

    /**
     * This method initializes leibrenteTotalMannField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getLeibrenteTotalMannField() {
        // Read-only total next to leibrenteMannButton. Its imported mark is set by
        // loadLeibrenteMannImport.
        if (leibrenteTotalMannField == null) {
            leibrenteTotalMannField = new IFIntegerField();
            leibrenteTotalMannField.setColumns(9);
            leibrenteTotalMannField.setEditable(false);
            leibrenteTotalMannField.setModelId("RE1_LeibrenteTotalMann");
            leibrenteTotalMannField.setUpdateMode(3);
        }
        return leibrenteTotalMannField;
    }

    /**
     * This method initializes saeule2TotalMannField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getSaeule2TotalMannField() {
        // Read-only total next to rentenMannButton. Its imported mark is set by
        // loadSaeule2MannImport.
        if (saeule2TotalMannField == null) {
            saeule2TotalMannField = new IFIntegerField();
            saeule2TotalMannField.setName("");
            saeule2TotalMannField.setEditable(false);
            saeule2TotalMannField.setColumns(9);
            saeule2TotalMannField.setModelId("RE1_RenteSaeule2TotalMann");
            saeule2TotalMannField.setUpdateMode(3);
        }
        return saeule2TotalMannField;
    }

    /**
     * This method initializes rentenMannButton
     *
     * @return IFDialogButton
     */
    private IFDialogButton getRentenMannButton() {
        // The RENTEMANN command opens RentenPension for the main person. mannRentePlaceholder is
        // also handed this button.
        if (rentenMannButton == null) {
            rentenMannButton = new IFDialogButton();
            rentenMannButton.setMargin(new Insets(0, 0, 0, 0));
            rentenMannButton.setActionCommand("RENTEMANN");
            rentenMannButton.setDefaultCapable(false);
        }
        return rentenMannButton;
    }

    /**
     * Disables an IV full-pension combo when that person's birth date lies before the Calendar
     * held in K3_GEB6502. Calendar.before returns false when its argument is not a Calendar, so a
     * null or missing comparison value leaves the combo enabled. A null birth date does the same.
     * The method only disables and never re-enables. For example, if X_GEBDAT holds an earlier
     * date than K3_GEB6502, vollrenteIvMannCombo is disabled.
     */
    private void disableByBirthDate() {
        boolean disable = false;
        // The cast assumes the model stores this value as a Calendar. Any other non-null type
        // throws ClassCastException.
        Calendar gebdat = (Calendar) getModel().getValue("X_GEBDAT");
        if (gebdat != null) {
            disable = gebdat.before(getModel().getValue("K3_GEB6502"));
        }

        if (disable) {
            getVollrenteIvMannCombo().setEnabled(false);
        }

        // The partner is checked only when one exists, so a single person's dialog never reads
        // X_EFGEBDAT.
        if (DialogUtilities.hasPartner()) {
            // Reset the flag so the main person's result does not carry over to the partner when
            // the partner has no birth date.
            disable = false;
            gebdat = (Calendar) getModel().getValue("X_EFGEBDAT");
            if (gebdat != null) {
                disable = gebdat.before(getModel().getValue("K3_GEB6502"));
            }

            if (disable) {
                getVollrenteIvFrauCombo().setEnabled(false);
            }
        }
    }

    /**
     * Hides every partner column control plus the partner header when there is no partner. With a
     * partner it changes nothing, and it never makes anything visible again.
     */
    private void hideSpouseFields() {
        if (!DialogUtilities.hasPartner()) {
            // partnerLabel is used directly because it has no getter. It exists once getAhvIvPanel
            // has run during construction.
            partnerLabel.setVisible(false);
            getSaeule2TotalFrauField().setVisible(false);
            getRentenFrauButton().setVisible(false);
            getLeibrenteTotalFrauField().setVisible(false);
            getLeibrenteFrauButton().setVisible(false);
            getEfAuslRenteTotField().setVisible(false);
            getAuslRentePartnerButton().setVisible(false);
            getEorenteFrauTotalField().setVisible(false);
            getEorenteFrauButton().setVisible(false);
            getAhvFrauField().setVisible(false);
            getVollrenteIvFrauCombo().setVisible(false);
            getFrauRentePlaceholder().setVisible(false);
        }
    }

    /**
     * Adds the supplement combo to the AHV/IV panel late, from afterModelSet(), because its anchor
     * depends on hasPartner(). With a partner it is centred across columns 2 to 4, under both
     * persons' columns. Without one it is left-aligned under the main person's column.
     */
    private void reconnectErgaenzungCombo() {
        // Constraints
        GridBagConstraints gc = new GridBagConstraints();
        // Row 4, columns 2 to 4: the same row as supplementLabel, across the main person's field
        // and button columns and the partner's field column.
        gc.gridx = 2;
        gc.gridwidth = 3;
        gc.gridy = 4;
        gc.fill = GridBagConstraints.NONE;
        gc.insets = new Insets(0, 0, 2, 0);
        // The partner check reads the model, which is why this method runs from afterModelSet and
        // not from buildLayout.
        if (DialogUtilities.hasPartner()) {
            gc.anchor = GridBagConstraints.CENTER;
        } else {
            gc.anchor = GridBagConstraints.WEST;
        }
        // Add combo
        getAhvIvPanel().add(getErgaenzungAhvMannCombo(), gc);
        // Revalidate
        getAhvIvPanel().revalidate();
        // Reconnect
        getErgaenzungAhvMannCombo().disconnect();
        // This runs after the combo has been added and the panel revalidated. The combo is
        // disconnected, connected to getModel() and reconnected in that order. It is bound here,
        // once the model exists, even though buildLayout already filled it.
        getErgaenzungAhvMannCombo().connect(getModel());
        getErgaenzungAhvMannCombo().reconnect();
    }

    /**
     * This method initializes this
     */
    private void buildLayout() {
        // Builds the dialog shell. The five sections go into column 0, rows 0 to 4, in this order:
        // AHV/IV, second pillar, other annuities, foreign pensions, compensation. Each fills
        // horizontally, and the weightx of 1.0 on row 0 lets the whole column take the spare
        // width.
        GridBagConstraints consGet5 = new GridBagConstraints();
        consGet5.fill = GridBagConstraints.HORIZONTAL;
        consGet5.gridx = 0;
        consGet5.gridy = 3;
        GridBagConstraints consGet8 = new GridBagConstraints();
        consGet8.fill = GridBagConstraints.HORIZONTAL;
        consGet8.gridx = 0;
        consGet8.gridy = 4;
        GridBagConstraints consGet7 = new GridBagConstraints();
        consGet7.fill = GridBagConstraints.HORIZONTAL;
        consGet7.gridx = 0;
        consGet7.gridy = 2;
        GridBagConstraints consGet6 = new GridBagConstraints();
        consGet6.fill = GridBagConstraints.HORIZONTAL;
        consGet6.gridx = 0;
        consGet6.gridy = 1;
        GridBagConstraints consGet1 = new GridBagConstraints();
        consGet1.gridx = 0;
        consGet1.gridy = 0;
        consGet1.fill = GridBagConstraints.HORIZONTAL;
        consGet1.weightx = 1.0;

        setLayout(new GridBagLayout());
        // The notes keys, form reference and title are set on the FormDialog base before the
        // sections are added.
        setMainNotesKey("Hauptnotizen");
        setNotesKey("NotizSozialVersicherungen");
        setFormReference("Formular 3 Renten / Pensionen / Private Taggeldversicherungen");
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
        setName("EinkuenfteVers");
        setDialogTitle("Renten und Taggelder");

        // Fixed size of 654 x 407, with scrolling turned off for this form.
        setSize(654, 407);
        setScrollable(false);
        // Calling the getters here builds every panel, label and button, including partnerLabel
        // and ganzeLabel, before any model-dependent code runs.
        add(getAhvIvPanel(), consGet1);
        add(getPensionskassePanel(), consGet6);
        add(getOtherRentenPanel(), consGet7);
        add(getAuslRentenPanel(), consGet5);
        add(getCompensationPanel(), consGet8);

        // Fill combos
        ComboUtilities.fillYesNoCombo(getErgaenzungAhvMannCombo());
        // The yes/no combos are filled before any model is connected. The supplement combo, filled
        // just above, is not in any panel yet.
        ComboUtilities.fillYesNoCombo(getVollrenteIvMannCombo());
        ComboUtilities.fillYesNoCombo(getVollrenteIvFrauCombo());
    }

    /**
     * Runs once the model is set. prepareModel goes first so the hasPartner checks, the import
     * reads and the birth-date reads all see the prepared model. The main person's four buttons
     * always get this dialog as listener; the partner's four are wired, marked and relabelled only
     * when hasPartner() is true. The supplement combo is added and bound last, after the partner
     * state has set its anchor.
     */
    @Override
    public void afterModelSet() {
        DialogUtilities.prepareModel(getModel());
        hideSpouseFields();

        getRentenMannButton().addActionListener(this);
        getLeibrenteMannButton().addActionListener(this);
        getEorenteMannButton().addActionListener(this);
        getAuslRenteEinzelButton().addActionListener(this);

        // The totals' imported marks are set now, before the user can open a sub-dialog;
        // handleCommand refreshes them after accepted sub-dialogs.
        loadSaeule2MannImport();
        loadLeibrenteMannImport();
        loadAuslrenteImport();

        disableByBirthDate();
        // Replaces the static header with the main person's name.
        getEinzelLabel().setText(DialogUtilities.getHusbandName());

        if (DialogUtilities.hasPartner()) {
            getRentenFrauButton().addActionListener(this);
            getLeibrenteFrauButton().addActionListener(this);
            getEorenteFrauButton().addActionListener(this);
            getAuslRentePartnerButton().addActionListener(this);

            loadSaeule2FrauImport();
            loadLeibrenteFrauImport();
            loadEfAuslrenteImport();

            partnerLabel.setText(DialogUtilities.getWifeName());
            partnerLabel.setFont(AppFonts.getBoldFont());
        }
        // Bolds only the word "ganze" inside the IV question. ganzeLabel is safe to use because
        // getIvVollrentePanel built it during construction.
        ganzeLabel.setFont(AppFonts.getBoldFont());
        getEinzelLabel().setFont(AppFonts.getBoldFont());

        reconnectErgaenzungCombo();
    }

    /**
     * Dispatches the button commands. Each branch opens a sub-dialog through DialogFactory, owned
     * by this dialog's window, passes "ehefrau" as "no" for the main person or "yes" for the
     * partner, and hands it this dialog's model through setModel2. After setVisible(true) returns,
     * the pension, annuity and foreign-pension branches re-read the imported mark when
     * getAccepted() is true. The two EO branches do no refresh. Unmatched commands go to
     * super.handleCommand.
     */
    @Override
    public void handleCommand(Component source, String actionCommand, Object actionData) {
        if (actionCommand.equals("RENTEMANN")) {
            IFDialog dialog = DialogFactory.createDialog(
                    new RentenPension(),
                    getOwnerWindow()
            );
            // The "ehefrau" property tells the shared sub-dialog class which person it is editing,
            // so one class serves both columns.
            Hashtable hashtable = new Hashtable();
            hashtable.put("ehefrau", "no");
            dialog.setProperties(hashtable);
            // Passing getModel() lets the sub-dialog work on the same model that feeds this
            // dialog's totals.
            dialog.setModel2(getModel());
            dialog.setVisible(true);

            // Only an accepted dialog refreshes the imported mark. On cancel the previous mark
            // stays.
            if (dialog.getAccepted()) {
                loadSaeule2MannImport();
            }

        } else if (actionCommand.equals("RENTEFRAU")) {
            IFDialog dialog = DialogFactory.createDialog(
                    new RentenPension(),
                    getOwnerWindow()
            );
            Hashtable hashtable = new Hashtable();
            // Same flow as RENTEMANN, but for the partner, so the accepted result refreshes the
            // partner's total.
            hashtable.put("ehefrau", "yes");
            dialog.setProperties(hashtable);
            dialog.setModel2(getModel());
            dialog.setVisible(true);

            if (dialog.getAccepted()) {
                loadSaeule2FrauImport();
            }
        } else if (actionCommand.equals("LEIBRENTEMANN")) {
            // LEIBRENTEMANN and LEIBRENTEFRAU open RentenLeib and refresh the annuity totals'
            // imported marks.
            IFDialog dialog = DialogFactory.createDialog(
                    new RentenLeib(),
                    getOwnerWindow()
            );
            Hashtable hashtable = new Hashtable();
            hashtable.put("ehefrau", "no");
            dialog.setProperties(hashtable);
            dialog.setModel2(getModel());
            dialog.setVisible(true);

            if (dialog.getAccepted()) {
                loadLeibrenteMannImport();
            }
        } else if (actionCommand.equals("LEIBRENTEFRAU")) {
            IFDialog dialog = DialogFactory.createDialog(
                    new RentenLeib(),
                    getOwnerWindow()
            );
            Hashtable hashtable = new Hashtable();
            hashtable.put("ehefrau", "yes");
            dialog.setProperties(hashtable);
            dialog.setModel2(getModel());
            dialog.setVisible(true);

            if (dialog.getAccepted()) {
                loadLeibrenteFrauImport();
            }
        } else if (actionCommand.equals("EORENTEMANN")) {
            // The EO branches ignore getAccepted(), so eorenteMannTotalField and
            // eorenteFrauTotalField get no imported mark from this class.
            IFDialog ifDialog = DialogFactory.createDialog(
                    new RentenEO(),
                    getOwnerWindow()
            );
            Hashtable table = new Hashtable();
            table.put("ehefrau", "no");
            ifDialog.setProperties(table);
            ifDialog.setModel2(getModel());
            ifDialog.setVisible(true);
        } else if (actionCommand.equals("EORENTEFRAU")) {
            IFDialog ifDialog = DialogFactory.createDialog(
                    new RentenEO(),
                    getOwnerWindow()
            );
            Hashtable table = new Hashtable();
            table.put("ehefrau", "yes");
            ifDialog.setProperties(table);
            ifDialog.setModel2(getModel());
            ifDialog.setVisible(true);
        } else if (actionCommand.equals("AuslRenteEinzel")) {
            // The foreign-pension commands use mixed case, unlike the upper-case commands above,
            // and must match their buttons' action commands exactly.
            IFDialog ifDialog = DialogFactory.createDialog(
                    new RentenAusl(),
                    getOwnerWindow()
            );
            Hashtable table = new Hashtable();
            table.put("ehefrau", "no");
            ifDialog.setProperties(table);
            ifDialog.setModel2(getModel());
            ifDialog.setVisible(true);

            if (ifDialog.getAccepted()) {
                loadAuslrenteImport();
            }
        } else if (actionCommand.equals("AuslRentePartner")) {
            IFDialog ifDialog = DialogFactory.createDialog(
                    new RentenAusl(),
                    getOwnerWindow()
            );
            Hashtable table = new Hashtable();
            table.put("ehefrau", "yes");
            ifDialog.setProperties(table);
            ifDialog.setModel2(getModel());
            ifDialog.setVisible(true);

            if (ifDialog.getAccepted()) {
                loadEfAuslrenteImport();
            }

        } else {
            // Commands not handled here, such as any that FormDialog itself defines, go to the
            // base class.
            super.handleCommand(source, actionCommand, actionData);
        }
    }

    /**
     * This method initializes eorenteMannButton
     *
     * @return IFDialogButton
     */
    private IFDialogButton getEorenteMannButton() {
        if (eorenteMannButton == null) {
            // The EORENTEMANN command opens RentenEO for the main person.
            eorenteMannButton = new IFDialogButton();
            eorenteMannButton.setMargin(new Insets(0, 0, 0, 0));
            eorenteMannButton.setActionCommand("EORENTEMANN");
            eorenteMannButton.setDefaultCapable(false);
        }
        return eorenteMannButton;
    }

    /**
     * This method initializes ergaenzungAhvMannCombo
     *
     * @return com.calbetra.swing.IFComboBox
     */
    private IFComboBox getErgaenzungAhvMannCombo() {
        // Filled in buildLayout but placed and bound to the model only by
        // reconnectErgaenzungCombo.
        if (ergaenzungAhvMannCombo == null) {
            ergaenzungAhvMannCombo = new IFComboBox();
            ergaenzungAhvMannCombo.setUpdateMode(3);
            ergaenzungAhvMannCombo.setModelId("RE1_ErgaenzungAHVMann");
            ergaenzungAhvMannCombo.setEditable(false);
        }
        return ergaenzungAhvMannCombo;
    }

    /**
     * This method initializes vollrenteIvMannCombo
     *
     * @return com.calbetra.swing.IFComboBox
     */
    private IFComboBox getVollrenteIvMannCombo() {
        // disableByBirthDate may disable this combo after the model is set.
        if (vollrenteIvMannCombo == null) {
            vollrenteIvMannCombo = new IFComboBox();
            vollrenteIvMannCombo.setModelId("RE1_VollrenteIVMann");
            vollrenteIvMannCombo.setUpdateMode(3);
            vollrenteIvMannCombo.setEditable(false);
        }
        return vollrenteIvMannCombo;
    }

    /**
     * This method is called to indicate whether one or more of the relevant
     * fields was imported.
     */
    private void loadSaeule2MannImport() {
        // The total's imported mark follows the persistent flag of the single model field
        // RE1_RenteSaeule2Betrag02, not the total's own key RE1_RenteSaeule2TotalMann. A missing
        // field would make getField return null and fail here.
        boolean imported = getModel().getField("RE1_RenteSaeule2Betrag02").isPersistent();
        getSaeule2TotalMannField().setImported(imported);
    }

    /**
     * This method is called to indicate whether one or more of the relevant
     * fields was imported.
     */
    private void loadSaeule2FrauImport() {
        // Partner variant: it reads the field name with the Frau suffix and marks the partner's
        // second-pillar total. afterModelSet calls it only when there is a partner.
        boolean imported = getModel().getField("RE1_RenteSaeule2Betrag02Frau").isPersistent();
        getSaeule2TotalFrauField().setImported(imported);
    }

    /**
     * This method is called to indicate whether one or more of the relevant
     * fields was imported.
     */
    private void loadLeibrenteMannImport() {
        // Marks the main person's annuity total from the persistent flag of RE1_LeibrenteBetrag02.
        boolean imported = getModel().getField("RE1_LeibrenteBetrag02").isPersistent();
        getLeibrenteTotalMannField().setImported(imported);
    }

    /**
     * This method is called to indicate whether one or more of the relevant
     * fields was imported.
     */
    private void loadLeibrenteFrauImport() {
        // Partner variant for the annuity total. It is called only with a partner, from
        // afterModelSet or after an accepted LEIBRENTEFRAU dialog.
        boolean imported = getModel().getField("RE1_LeibrenteBetrag02Frau").isPersistent();
        getLeibrenteTotalFrauField().setImported(imported);
    }

    /**
     * This method is called to indicate whether one or more of the relevant
     * fields was imported.
     */
    private void loadAuslrenteImport() {
        // Marks the main person's foreign-pension total from the persistent flag of
        // RE1_AuslrenteBetrag.
        boolean imported = getModel().getField("RE1_AuslrenteBetrag").isPersistent();
        getAuslRenteTotField().setImported(imported);
    }

    /**
     * This method is called to indicate whether one or more of the relevant
     * fields was imported.
     */
    private void loadEfAuslrenteImport() {
        // Partner variant, reading the EF-prefixed field, which pairs with the EF-prefixed foreign
        // total.
        boolean imported = getModel().getField("RE1_EFAuslrenteBetrag").isPersistent();
        getEfAuslRenteTotField().setImported(imported);
    }

    /**
     * Builds the question "Beziehen Sie eine ganze Vollrente der IV?" from three labels. Splitting
     * out "ganze" lets afterModelSet() make that word alone bold.
     */
    private IFPanel getIvVollrentePanel() {
        if (ivVollrentePanel == null) {
            vollrenteLabel = new JLabel();
            ganzeLabel = new JLabel();
            beziehenLabel = new JLabel();
            GridBagConstraints consGet3 = new GridBagConstraints();
            GridBagConstraints consGet2 = new GridBagConstraints();
            GridBagConstraints consGet1 = new GridBagConstraints();
            ivVollrentePanel = new IFPanel();
            ivVollrentePanel.setLayout(new GridBagLayout());
            // The trailing space here and the leading space in the third label make the word gaps,
            // since the three labels sit in adjacent cells with zero insets.
            beziehenLabel.setText("Beziehen Sie eine ");
            consGet1.gridx = 0;
            consGet1.insets = new Insets(0, 0, 0, 0);
            consGet1.gridy = 0;
            consGet1.anchor = GridBagConstraints.WEST;
            consGet2.gridx = 1;
            consGet2.gridy = 0;
            consGet2.anchor = GridBagConstraints.WEST;
            ganzeLabel.setText("ganze");
            consGet3.gridx = 2;
            consGet3.insets = new Insets(0, 0, 0, 0);
            consGet3.gridy = 0;
            consGet3.anchor = GridBagConstraints.WEST;
            vollrenteLabel.setText(" Vollrente der IV?");
            ivVollrentePanel.add(beziehenLabel, consGet1);
            ivVollrentePanel.add(ganzeLabel, consGet2);
            ivVollrentePanel.add(vollrenteLabel, consGet3);
        }
        return ivVollrentePanel;
    }

    private IFPlaceholderPanel getFrauRentePlaceholder() {
        // Fills column 5 of the IV row, the partner's button column, and is handed
        // rentenFrauButton. hideSpouseFields hides it when there is no partner.
        if (frauRentePlaceholder == null) {
            frauRentePlaceholder = new IFPlaceholderPanel();
            frauRentePlaceholder.setSizeMode(0);
            frauRentePlaceholder.setComponent(getRentenFrauButton());
        }
        return frauRentePlaceholder;
    }

    /**
     * The partner's editable AHV amount, in column 4 under the partner header. It uses update mode
     * 6, like ahvMannField.
     */
    private IFIntegerField getAhvFrauField() {
        if (ahvFrauField == null) {
            ahvFrauField = new IFIntegerField();
            ahvFrauField.setName("AhvIvFrau02");
            ahvFrauField.setModelId("RE1_AHVFrau");
            ahvFrauField.setUpdateMode(6);
            ahvFrauField.setColumns(9);
        }
        return ahvFrauField;
    }

    private IFComboBox getVollrenteIvFrauCombo() {
        // The partner's IV combo in column 4 of the IV row. It is filled in buildLayout and can be
        // disabled by disableByBirthDate.
        if (vollrenteIvFrauCombo == null) {
            vollrenteIvFrauCombo = new IFComboBox();
            vollrenteIvFrauCombo.setModelId("RE1_VollrenteIVFrau");
            vollrenteIvFrauCombo.setUpdateMode(3);
        }
        return vollrenteIvFrauCombo;
    }

    private IFIntegerField getSaeule2TotalFrauField() {
        // The partner's read-only second-pillar total. loadSaeule2FrauImport sets its imported
        // mark.
        if (saeule2TotalFrauField == null) {
            saeule2TotalFrauField = new IFIntegerField();
            saeule2TotalFrauField.setName("");
            saeule2TotalFrauField.setColumns(9);
            saeule2TotalFrauField.setModelId("RE1_RenteSaeule2TotalFrau");
            saeule2TotalFrauField.setUpdateMode(3);
            saeule2TotalFrauField.setEditable(false);
        }
        return saeule2TotalFrauField;
    }

    /**
     * This method initializes rentenFrauButton
     *
     * @return IFDialogButton
     */
    private IFDialogButton getRentenFrauButton() {
        if (rentenFrauButton == null) {
            // The RENTEFRAU command opens RentenPension with "ehefrau" set to "yes". This button
            // also goes to frauRentePlaceholder.
            rentenFrauButton = new IFDialogButton();
            rentenFrauButton.setActionCommand("RENTEFRAU");
            rentenFrauButton.setDefaultCapable(false);
            rentenFrauButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return rentenFrauButton;
    }

    /**
     * This method initializes leibrenteTotalFrauField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getLeibrenteTotalFrauField() {
        if (leibrenteTotalFrauField == null) {
            // The partner's read-only annuity total, in column 4 of the annuity section.
            leibrenteTotalFrauField = new IFIntegerField();
            leibrenteTotalFrauField.setEditable(false);
            leibrenteTotalFrauField.setModelId("RE1_LeibrenteTotalFrau");
            leibrenteTotalFrauField.setUpdateMode(3);
            leibrenteTotalFrauField.setColumns(9);
        }
        return leibrenteTotalFrauField;
    }

    /**
     * This method initializes leibrenteFrauButton
     *
     * @return IFDialogButton
     */
    private IFDialogButton getLeibrenteFrauButton() {
        if (leibrenteFrauButton == null) {
            // The LEIBRENTEFRAU command opens RentenLeib for the partner. It is hidden when there
            // is no partner.
            leibrenteFrauButton = new IFDialogButton();
            leibrenteFrauButton.setActionCommand("LEIBRENTEFRAU");
            leibrenteFrauButton.setDefaultCapable(false);
            leibrenteFrauButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return leibrenteFrauButton;
    }

    /**
     * This method initializes eorenteFrauTotalField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEorenteFrauTotalField() {
        if (eorenteFrauTotalField == null) {
            // The partner's EO total spans rows 2 and 3 in column 4 of the compensation section.
            eorenteFrauTotalField = new IFIntegerField();
            eorenteFrauTotalField.setEditable(false);
            eorenteFrauTotalField.setModelId("RE1_EorenteFrauBetragTotal");
            eorenteFrauTotalField.setUpdateMode(3);
            eorenteFrauTotalField.setColumns(9);
        }
        return eorenteFrauTotalField;
    }

    /**
     * This method initializes eorenteFrauButton
     *
     * @return IFDialogButton
     */
    private IFDialogButton getEorenteFrauButton() {
        if (eorenteFrauButton == null) {
            // The EORENTEFRAU command opens RentenEO for the partner. Its result does not change
            // any imported mark.
            eorenteFrauButton = new IFDialogButton();
            eorenteFrauButton.setActionCommand("EORENTEFRAU");
            eorenteFrauButton.setDefaultCapable(false);
            eorenteFrauButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return eorenteFrauButton;
    }

    /**
     * This method initializes auslRentenPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getAuslRentenPanel() {
        if (auslRentenPanel == null) {
            // Same one-row grid as the other amount sections: the label in column 0 takes the
            // spare width, the main person uses columns 2 and 3, and the partner uses 4 and 5.
            GridBagConstraints consGet54 = new GridBagConstraints();
            consGet54.insets = new Insets(0, 0, 4, 4);
            consGet54.gridy = 0;
            consGet54.gridx = 5;
            GridBagConstraints consGet53 = new GridBagConstraints();
            consGet53.anchor = GridBagConstraints.EAST;
            consGet53.insets = new Insets(0, 0, 4, 4);
            consGet53.gridx = 4;
            consGet53.gridy = 0;
            consGet53.fill = GridBagConstraints.NONE;
            GridBagConstraints consGet52 = new GridBagConstraints();
            consGet52.insets = new Insets(0, 0, 4, 4);
            consGet52.gridy = 0;
            consGet52.gridx = 3;
            GridBagConstraints consGet51 = new GridBagConstraints();
            consGet51.anchor = GridBagConstraints.WEST;
            consGet51.insets = new Insets(0, 4, 4, 8);
            consGet51.gridx = 0;
            consGet51.gridy = 0;
            consGet51.weightx = 1.0;
            consGet51.fill = GridBagConstraints.NONE;
            auslRentenTotalLabel = new JLabel();
            auslRentenTotalLabel.setText("Ausländische  Renten Total");
            GridBagConstraints consGet5 = new GridBagConstraints();
            consGet5.anchor = GridBagConstraints.EAST;
            consGet5.insets = new Insets(0, 0, 4, 4);
            consGet5.gridx = 2;
            consGet5.gridy = 0;
            consGet5.fill = GridBagConstraints.NONE;
            auslRentenPanel = new JPanel();
            auslRentenPanel.setLayout(new GridBagLayout());
            auslRentenPanel.setName("jPanelAuslRenten");
            auslRentenPanel.setBorder(BorderFactory.createTitledBorder(null, "Ausländische Renten"));
            auslRentenPanel.add(getAuslRenteTotField(), consGet5);
            auslRentenPanel.add(auslRentenTotalLabel, consGet51);
            auslRentenPanel.add(getAuslRenteEinzelButton(), consGet52);
            auslRentenPanel.add(getEfAuslRenteTotField(), consGet53);
            auslRentenPanel.add(getAuslRentePartnerButton(), consGet54);
        }
        return auslRentenPanel;
    }

    /**
     * This method initializes auslRenteTotField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getAuslRenteTotField() {
        if (auslRenteTotField == null) {
            // The main person's read-only foreign-pension total. loadAuslrenteImport sets its
            // imported mark.
            auslRenteTotField = new IFIntegerField();
            auslRenteTotField.setEditable(false);
            auslRenteTotField.setModelId("RE1_AuslRenteTot");
            auslRenteTotField.setUpdateMode(3);
            auslRenteTotField.setColumns(9);
        }
        return auslRenteTotField;
    }

    /**
     * This method initializes auslRenteEinzelButton
     *
     * @return IFDialogButton
     */
    private IFDialogButton getAuslRenteEinzelButton() {
        if (auslRenteEinzelButton == null) {
            // AuslRenteEinzel opens RentenAusl for the main person and then refreshes
            // loadAuslrenteImport if accepted.
            auslRenteEinzelButton = new IFDialogButton();
            auslRenteEinzelButton.setActionCommand("AuslRenteEinzel");
            auslRenteEinzelButton.setDefaultCapable(false);
            auslRenteEinzelButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return auslRenteEinzelButton;
    }

    /**
     * This method initializes efAuslRenteTotField
     *
     * @return com.calbetra.swing.IFIntegerField
     */
    private IFIntegerField getEfAuslRenteTotField() {
        if (efAuslRenteTotField == null) {
            // The partner's read-only foreign-pension total. hideSpouseFields hides it when there
            // is no partner.
            efAuslRenteTotField = new IFIntegerField();
            efAuslRenteTotField.setEditable(false);
            efAuslRenteTotField.setModelId("RE1_EFAuslRenteTot");
            efAuslRenteTotField.setUpdateMode(3);
            efAuslRenteTotField.setColumns(9);
        }
        return efAuslRenteTotField;
    }

    /**
     * This method initializes auslRentePartnerButton
     *
     * @return IFDialogButton
     */
    private IFDialogButton getAuslRentePartnerButton() {
        if (auslRentePartnerButton == null) {
            // AuslRentePartner opens RentenAusl for the partner, and its listener is registered
            // only when a partner exists.
            auslRentePartnerButton = new IFDialogButton();
            auslRentePartnerButton.setActionCommand("AuslRentePartner");
            auslRentePartnerButton.setDefaultCapable(false);
            auslRentePartnerButton.setMargin(new Insets(0, 0, 0, 0));
        }
        return auslRentePartnerButton;
    }

    private IFPlaceholderPanel getMannRentePlaceholder() {
        // Fills column 3 of the IV row, the main person's button column, and is handed
        // rentenMannButton. Unlike the partner's placeholder, it is never hidden.
        if (mannRentePlaceholder == null) {
            mannRentePlaceholder = new IFPlaceholderPanel();
            mannRentePlaceholder.setSizeMode(0);
            mannRentePlaceholder.setComponent(getRentenMannButton());
        }
        return mannRentePlaceholder;
    }
}
