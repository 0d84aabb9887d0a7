/*
 * Builds a fixed-size Swing form dialog for pensions and daily allowances. It has five titled
 * sections: AHV/IV pensions, second-pillar pensions, other pensions and life annuities, foreign
 * pensions, and loss-of-earnings compensation. Each section has one column for the husband or
 * single person and one for the wife. The constructor builds the whole component tree through
 * cached getters, so the labels that onModelChanged later touches already exist. Fields and combos
 * are tied to model entries through their model ids, and the small buttons beside the read-only
 * totals open per-person detail dialogs on the same model. When the model changes, onModelChanged
 * re-registers the button listeners, enables the IV combos by birth date, refreshes the imported
 * markers, writes the spouses' names into the column headers and switches the wife column by
 * marital status; executeCommand then handles the button presses.
 */
package com.calbetra.steuersznp2007.dialogs.einkuenfte;

import com.calbetra.font.FontRegistry;
import com.calbetra.util.BooleanUtil;
import com.calbetra.forms.swing.FormDialog;
import com.calbetra.forms.swing.FormWizardDialog;
import com.calbetra.steuersznp2007.dialogs.utilities.ComboUtilities;
import com.calbetra.steuersznp2007.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Form dialog whose only content is the husband panel, added to the north region in setupDialog.
 * Every child component is created once by its getter and cached in the fields below.
 */
public class EinkuenfteVers extends FormDialog {
	/**
	 * Section panels stacked inside husbandPanel. Most use one column scheme: column 0 holds the
	 * row label, column 2 the husband value, column 3 his detail button, column 4 the wife value
	 * and column 5 her button.
	 */
	private JPanel ahvRentePanel = null;
	private JPanel otherRentePanel = null;
	private JPanel pensionRentePanel = null;
	private JPanel unemploymentPanel = null;
	private JPanel husbandPanel = null;
	/**
	 * Editable AHV/IV amount for the husband or single person. Unlike the read-only totals, it
	 * uses update mode 6 and is never set to non-editable.
	 */
	private IFIntegerField ahvHusbandField = null;
	/**
	 * Read-only total shown in the loss-of-earnings section. Its value comes only through its
	 * model id, and executeCommand does not refresh it after the RentenEO dialog closes.
	 */
	private IFIntegerField eoRenteHusbandTotalField = null;
	private IFIntegerField leibrenteHusbandTotalField = null;
	/**
	 * Detail buttons. Each carries an action command that executeCommand compares exactly.
	 * Listeners are attached only in onModelChanged, so a button press reaches executeCommand only
	 * after the first model change.
	 */
	private IFDialogButton rentenMannButton = null;
    private IFDialogButton leibrenteMannButton = null;
    private IFDialogButton eoRenteMannButton = null;
	private IFIntegerField saeule2HusbandTotalField = null;
	private JLabel erganzungLabel = null;
	private JLabel husbandLabel = null;
	private IFInfoButton infoButton = null;
	private JLabel pensionLabel = null;
	private JLabel otherRentenLabel = null;
	private JLabel ahvRenteLabel = null;
	/**
	 * Yes/no combo for supplementary AHV benefits. Only the husband column has it; setupDialog
	 * fills its entries.
	 */
	private IFComboBox erganzungAhvHusbandCombo = null;

	/**
	 * Yes/no combo whose enabled state is recomputed by updateBirthdayEnablement on every model
	 * change.
	 */
	private IFComboBox vollrenteIvHusbandCombo = null;

	private JLabel unemploymentLabel = null;
    /**
     * Holds the IV question as three separate labels, so that onModelChanged can set a bold font
     * on the middle word alone.
     */
    private IFPanel ivVollrentePanel = null;
    private JLabel beziehenLabel = null;
    private JLabel ganzeLabel = null;
    private JLabel ivLabel = null;
    /**
     * Placeholder panel in row 3 of the AHV section. It wraps the button returned by
     * getEoRenteMannButton.
     */
    private IFPlaceholderPanel husbandEoPlaceholder = null;
    private IFIntegerField ahvWifeField = null;
    private IFComboBox vollrenteIvWifeCombo = null;
    private IFIntegerField saeule2WifeTotalField = null;
    private IFDialogButton rentenFrauButton = null;
    private IFIntegerField leibrenteWifeTotalField = null;
    private IFDialogButton leibrenteFrauButton = null;
    private IFIntegerField eoRenteWifeTotalField = null;
    private JLabel etcLabel = null;
    private IFDialogButton eoRenteFrauButton = null;
    private JPanel foreignRentePanel = null;
    private IFIntegerField auslRenteTotField = null;
    private JLabel auslRenteTotalLabel = null;
    private IFDialogButton auslRenteEinzelButton = null;
    private IFIntegerField efAuslRenteTotField = null;
    private IFDialogButton auslRentePartnerButton = null;
    
    /**
     * Created inside getAhvRentePanel rather than by a getter of its own, so it stays null until
     * that panel is built. onModelChanged writes the wife's name into it.
     */
    private JLabel wifeLabel;
    
    private IFPlaceholderPanel wifeEoPlaceholder = null;
    /**
     * Button shown inside wifeEoPlaceholder. It carries the same EORENTEMANN command as
     * eoRenteMannButton.
     */
    private IFDialogButton eoRenteMannPlaceholderButton;
    
    /**
     * Set from K1_IstVerheiratet on each onModelChanged and read right after to switch the wife
     * column. It is false until the first call.
     */
    private boolean isMarried = false;
    
	/**
	 * Builds the full component tree up front. onModelChanged dereferences ganzeLabel and
	 * wifeLabel, which exist only after getHusbandPanel has run through getAhvRentePanel.
	 */
	public EinkuenfteVers() {
		setupDialog();
	}

	/**
	 * This method initializes ahvHusbandField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAhvHusbandField() {
		// Lazy creation: the first call builds and configures the field, and later calls return
		// the same instance. Each component is therefore added to its panel exactly once.
		if (ahvHusbandField == null) {
			ahvHusbandField = new IFIntegerField();
			ahvHusbandField.setName("AhvIvMann02");
			ahvHusbandField.setUpdateMode(6);
			ahvHusbandField.setModelId("RE1_AHVMann");
			// Husband-side fields use 9 columns, while the wife-side fields use 8.
			ahvHusbandField.setColumns(9);
		}
		return ahvHusbandField;
	}

	/**
	 * This method initializes eoRenteHusbandTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getEoRenteHusbandTotalField() {
		if (eoRenteHusbandTotalField == null) {
			eoRenteHusbandTotalField = new IFIntegerField();
			eoRenteHusbandTotalField.setUpdateMode(3);
			eoRenteHusbandTotalField.setModelId("RE1_EorenteMannBetragTotal");
			eoRenteHusbandTotalField.setColumns(9);
			// Not editable in this dialog. The button beside it opens the RentenEO detail dialog
			// on the same model.
			eoRenteHusbandTotalField.setEditable(false);
		}
		return eoRenteHusbandTotalField;
	}

	/**
	 * This method initializes husbandPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getHusbandPanel() {
		// Vertical order comes from gridy, not from the order of the add calls. AHV is row 1,
		// second pillar row 2, other pensions row 3, foreign pensions row 4 (fillConstraints) and
		// loss of earnings row 5. The foreign section therefore sits between other pensions and
		// loss of earnings even though it is added last.
		if (husbandPanel == null) {
			GridBagConstraints fillConstraints = new GridBagConstraints();
			fillConstraints.gridx = 0;
			fillConstraints.weightx = 1.0D;
			fillConstraints.fill = GridBagConstraints.HORIZONTAL;
			fillConstraints.insets = new Insets(0, 8, 0, 8);
			fillConstraints.gridy = 4;
			husbandPanel = new JPanel();
			husbandPanel.setName("Ehemann");
			husbandPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints10 = new GridBagConstraints();
			constraints10.gridx = 0;
			constraints10.gridy = 1;
			constraints10.fill = GridBagConstraints.BOTH;
			constraints10.weightx = 1.0;
			// Only the first section gets a top inset of 8, which separates the block from the
			// dialog's top edge. The sections below it touch each other vertically.
			constraints10.insets = new Insets(8, 8, 0, 8);
			GridBagConstraints constraints11 = new GridBagConstraints();
			constraints11.gridx = 0;
			constraints11.gridy = 2;
			constraints11.fill = GridBagConstraints.BOTH;
			constraints11.weightx = 1.0;
			constraints11.insets = new Insets(0, 8, 0, 8);
			GridBagConstraints constraints12 = new GridBagConstraints();
			constraints12.gridx = 0;
			constraints12.gridy = 3;
			constraints12.fill = GridBagConstraints.BOTH;
			constraints12.weightx = 1.0;
			constraints12.insets = new Insets(0, 8, 0, 8);
			GridBagConstraints constraints13 = new GridBagConstraints();
			constraints13.gridx = 0;
			constraints13.gridy = 5;
			constraints13.fill = GridBagConstraints.HORIZONTAL;
			constraints13.weightx = 1.0;
			constraints13.insets = new Insets(0, 8, 0, 8);
			// Each section getter builds its panel on first call, so this is the point where the
			// whole subtree is created.
			husbandPanel.add(getAhvRentePanel(), constraints10);
			husbandPanel.add(getPensionRentePanel(), constraints11);
			husbandPanel.add(getOtherRentePanel(), constraints12);
			husbandPanel.add(getUnemploymentPanel(), constraints13);
			husbandPanel.add(getForeignRentePanel(), fillConstraints);
		}
		return husbandPanel;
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
			// Help text shown by the info button beside the loss-of-earnings section. It names
			// daily allowances from unemployment, invalidity and health insurance, and tells
			// self-employed people to report these in their annual accounts.
			infoButton.setInfoText("Hier sind u.a. die Taggelder der Arbeitslosen- resp. bei Invalidit\u00E4t der Invaliden- und Krankenversicherung einzutragen\n"
					+ "Die Selbstst\u00E4ndigerwerbenden m\u00FCssen diese Eink\u00FCnfte im Jahresabschluss auff\u00FChren.");
		}
		return infoButton;
	}

	/**
	 * This method initializes leibrenteMannButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getLeibrenteMannButton() {
		// Zero margin keeps the button small beside its total field. setDefaultCapable(false)
		// stops the button from becoming the root pane's default button, so Enter does not trigger
		// it.
		if (leibrenteMannButton == null) {
			leibrenteMannButton = new IFDialogButton();
			leibrenteMannButton.setMargin(new Insets(0, 0, 0, 0));
			leibrenteMannButton.setActionCommand("LEIBRENTEMANN");
			leibrenteMannButton.setDefaultCapable(false);
		}
		return leibrenteMannButton;
	}
	/**
	 * This method initializes erganzungLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getErganzungLabel() {
		if (erganzungLabel == null) {
			erganzungLabel = new JLabel();
			erganzungLabel.setName("JLabel");
			erganzungLabel.setText("Beziehen Sie Erg\u00E4nzungsleistungen der AHV");
			// Trailing alignment only matters if the cell gives the label more width than it
			// needs. Its constraints14 has no fill, so the label keeps its preferred width.
			erganzungLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		}
		return erganzungLabel;
	}

	/**
	 * This method initializes ahvRentePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getAhvRentePanel() {
		// Grid used by this panel. Row 0 holds the husband header in column 2 and the wife header
		// in columns 4–5. Row 1 holds the AHV label in column 0, the husband amount in column 2
		// and the wife amount in column 4. Row 3 holds the IV question in column 0, the husband
		// combo in column 2, the wife combo in column 4 and the two placeholders in columns 3 and
		// 5. Row 4 holds the supplementary-benefits question and its combo.
		if (ahvRentePanel == null) {
			GridBagConstraints constraints35 = new GridBagConstraints();
			constraints35.gridx = 3;
			constraints35.gridy = 3;
			GridBagConstraints constraints31 = new GridBagConstraints();
			constraints31.gridx = 4;
			constraints31.insets = new Insets(0, 0, 4, 4);
			constraints31.anchor = GridBagConstraints.WEST;
			constraints31.gridwidth = 2;
			constraints31.gridy = 0;
			// wifeLabel is created inside this block, which runs only once because the panel is
			// cached, so the label instance is never replaced.
			wifeLabel = new JLabel();
			wifeLabel.setText("Ehefrau");
			wifeLabel.setName("labelPartner");
			wifeLabel.setHorizontalAlignment(SwingConstants.LEADING);
			GridBagConstraints constraints36 = new GridBagConstraints();
			constraints36.fill = GridBagConstraints.NONE;
			constraints36.gridy = 3;
			constraints36.insets = new Insets(0, 0, 2, 4);
			constraints36.anchor = GridBagConstraints.WEST;
			constraints36.gridx = 4;
			GridBagConstraints constraints34 = new GridBagConstraints();
			constraints34.fill = GridBagConstraints.NONE;
			constraints34.gridy = 1;
			constraints34.insets = new Insets(0, 0, 2, 4);
			constraints34.anchor = GridBagConstraints.WEST;
			constraints34.gridx = 4;
			GridBagConstraints constraints30 = new GridBagConstraints();
			constraints30.gridx = 5;
			constraints30.insets = new Insets(0, 0, 4, 4);
			constraints30.gridy = 3;
			GridBagConstraints constraints29 = new GridBagConstraints();
			ahvRenteLabel = new JLabel();
			GridBagConstraints constraints20 = new GridBagConstraints();
			GridBagConstraints constraints19 = new GridBagConstraints();
			GridBagConstraints constraints16 = new GridBagConstraints();
			GridBagConstraints constraints15 = new GridBagConstraints();
			GridBagConstraints constraints14 = new GridBagConstraints();
			ahvRentePanel = new JPanel();
			ahvRentePanel.setName("JPanel11");
			ahvRentePanel.setLayout(new GridBagLayout());
			// The default titled border uses the current look-and-feel's border and font.
			ahvRentePanel.setBorder(BorderFactory.createTitledBorder("Rente(n) der AHV/IV (zu 100 %, inkl. Kinderrenten)"));
			GridBagConstraints constraints17 = new GridBagConstraints();
			constraints17.gridx = 2;
			constraints17.gridy = 0;
			constraints17.anchor = GridBagConstraints.WEST;
			constraints17.weightx = 0.0D;
			constraints17.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints constraints18 = new GridBagConstraints();
			constraints18.gridx = 2;
			constraints18.gridy = 1;
			constraints18.fill = GridBagConstraints.NONE;
			constraints18.anchor = GridBagConstraints.WEST;
			constraints18.insets = new Insets(0, 0, 2, 4);
			constraints14.gridx = 0;
			constraints14.gridy = 4;
			constraints14.anchor = GridBagConstraints.WEST;
			constraints14.insets = new Insets(0, 4, 0, 8);
			constraints15.gridx = 0;
			constraints15.gridy = 1;
			constraints15.anchor = GridBagConstraints.WEST;
			constraints15.weightx = 1.0D;
			constraints15.fill = GridBagConstraints.HORIZONTAL;
			constraints14.fill = GridBagConstraints.NONE;
			constraints20.gridx = 0;
			constraints20.gridy = 1;
			constraints20.anchor = GridBagConstraints.WEST;
			constraints20.weightx = 1.0;
			constraints20.insets = new Insets(0, 4, 0, 8);
			constraints20.fill = GridBagConstraints.HORIZONTAL;
			ahvRenteLabel.setText("AHV- / IV-Rente (ohne allf\u00E4llige Erg\u00E4nzungsleistungen)");
			constraints16.gridx = 2;
			// gridwidth 3 lets the supplementary-benefits combo span columns 2 to 4. CENTER then
			// places it between the husband and wife columns.
			constraints16.gridwidth = 3;
			constraints16.gridy = 4;
			constraints16.fill = GridBagConstraints.NONE;
			constraints16.insets = new Insets(0, 0, 2, 0);
			constraints16.anchor = GridBagConstraints.CENTER;
			constraints19.gridx = 2;
			constraints19.gridy = 3;
			constraints19.weightx = 0.0D;
			constraints19.fill = GridBagConstraints.NONE;
			constraints19.insets = new Insets(0, 0, 2, 4);
			constraints19.anchor = GridBagConstraints.WEST;
			constraints29.gridx = 0;
			constraints29.gridy = 3;
			constraints29.insets = new Insets(0, 0, 2, 8);
			constraints29.anchor = GridBagConstraints.WEST;
			constraints29.fill = GridBagConstraints.NONE;
			// Components added here are created by their getters on first use, including the
			// placeholders and the buttons they wrap.
			ahvRentePanel.add(getHusbandLabel(), constraints17);
			ahvRentePanel.add(getErganzungLabel(), constraints14);
			ahvRentePanel.add(getAhvHusbandField(), constraints18);
			ahvRentePanel.add(ahvRenteLabel, constraints20);
			ahvRentePanel.add(getErganzungAhvHusbandCombo(), constraints16);
			ahvRentePanel.add(getVollrenteIvHusbandCombo(), constraints19);
			ahvRentePanel.add(getIvVollrentePanel(), constraints29);
			ahvRentePanel.add(getHusbandEoPlaceholder(), constraints30);
			ahvRentePanel.add(getAhvWifeField(), constraints34);
			ahvRentePanel.add(getVollrenteIvWifeCombo(), constraints36);
			ahvRentePanel.add(wifeLabel, constraints31);
			ahvRentePanel.add(getWifeEoPlaceholder(), constraints35);
		}
		return ahvRentePanel;
	}
	/**
	 * Section for other pensions and life annuities. It holds one label row with a total field and
	 * a detail button for each person, placed in columns 2 to 5 of row 0.
	 */
	private JPanel getOtherRentePanel() {
		if (otherRentePanel == null) {
			GridBagConstraints constraints33 = new GridBagConstraints();
			constraints33.gridx = 5;
			constraints33.insets = new Insets(0, 0, 4, 4);
			constraints33.gridy = 0;
			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.fill = GridBagConstraints.NONE;
			constraints8.gridy = 0;
			constraints8.insets = new Insets(0, 0, 4, 4);
			constraints8.anchor = GridBagConstraints.EAST;
			constraints8.gridx = 4;
			otherRentePanel = new JPanel();
			otherRentePanel.setName("JPanel121");
			// A null border argument and null font and colour arguments make the titled border
			// fall back to the defaults of the look and feel.
			otherRentePanel.setBorder(BorderFactory.createTitledBorder(null, "\u00DCbrige Renten, Leibrenten, Verpfr\u00FCndung", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			otherRentePanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints32 = new GridBagConstraints();
			constraints32.gridx = 2;
			constraints32.gridy = 0;
			constraints32.fill = GridBagConstraints.NONE;
			constraints32.anchor = GridBagConstraints.EAST;
			constraints32.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 0;
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			constraints2.weightx = 1.0D;
			constraints2.anchor = GridBagConstraints.WEST;
			otherRentenLabel = new JLabel();
			otherRentenLabel.setText("\u00DCbrige Renten (inkl. Kinderrenten)");
			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.gridx = 3;
			constraints9.gridy = 0;
			constraints9.insets = new Insets(0, 0, 4, 4);
			constraints2.insets = new Insets(0, 4, 4, 8);
			// The husband total in column 2 and the wife total in column 4 are anchored east.
			// Their right edges line up against the buttons in columns 3 and 5.
			otherRentePanel.add(getLeibrenteHusbandTotalField(), constraints32);
			otherRentePanel.add(otherRentenLabel, constraints2);
			otherRentePanel.add(getLeibrenteMannButton(), constraints9);
			otherRentePanel.add(getLeibrenteWifeTotalField(), constraints8);
			otherRentePanel.add(getLeibrenteFrauButton(), constraints33);
		}
		return otherRentePanel;
	}
	/**
	 * This method initializes pensionRentePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPensionRentePanel() {
		// Second-pillar section: one label row plus a total field and detail button per person,
		// laid out in the same columns as the other-pensions section.
		if (pensionRentePanel == null) {
			GridBagConstraints constraints28 = new GridBagConstraints();
			constraints28.gridx = 5;
			constraints28.insets = new Insets(0, 0, 4, 4);
			constraints28.gridy = 0;
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.fill = GridBagConstraints.NONE;
			constraints7.gridy = 0;
			constraints7.insets = new Insets(0, 0, 4, 4);
			constraints7.anchor = GridBagConstraints.EAST;
			constraints7.gridx = 4;
			pensionLabel = new JLabel();
			GridBagConstraints constraints5 = new GridBagConstraints();
			pensionRentePanel = new JPanel();
			pensionRentePanel.setName("JPanel31");
			pensionRentePanel.setLayout(new GridBagLayout());
			pensionRentePanel.setBorder(BorderFactory.createTitledBorder(null, "Pensionen und IV-Renten aus 2. S\u00E4ule", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 2;
			constraints6.gridy = 0;
			constraints6.fill = GridBagConstraints.NONE;
			constraints6.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints constraints26 = new GridBagConstraints();
			constraints26.gridx = 3;
			constraints26.gridy = 0;
			constraints26.insets = new Insets(0, 0, 4, 4);
			constraints5.gridx = 0;
			constraints5.gridy = 0;
			constraints5.anchor = GridBagConstraints.WEST;
			constraints5.fill = GridBagConstraints.HORIZONTAL;
			constraints5.weightx = 1.0D;
			constraints5.insets = new Insets(0, 4, 4, 8);
			pensionLabel.setText("Rente(n) der Pensionskasse (inkl. Kinderrenten)");
			// This anchor is set after the other fields of constraints6. It still takes effect
			// because the constraints object is only read when add is called below.
			constraints6.anchor = GridBagConstraints.EAST;
			pensionRentePanel.add(getSaeule2HusbandTotalField(), constraints6);
			pensionRentePanel.add(getRentenMannButton(), constraints26);
			pensionRentePanel.add(pensionLabel, constraints5);
			pensionRentePanel.add(getSaeule2WifeTotalField(), constraints7);
			pensionRentePanel.add(getRentenFrauButton(), constraints28);
		}
		return pensionRentePanel;
	}
	/**
	 * This method initializes unemploymentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getUnemploymentPanel() {
		// Loss-of-earnings section. The info button sits in column 0 across rows 1 and 2. The
		// two-line label is split into unemploymentLabel (row 1) and etcLabel (row 2) in column 1.
		// The husband total and button start at row 2 with height 2, and the wife total and button
		// sit in row 2.
		if (unemploymentPanel == null) {
			GridBagConstraints constraints25 = new GridBagConstraints();
			constraints25.gridx = 5;
			constraints25.insets = new Insets(0, 0, 4, 4);
			constraints25.gridy = 2;
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 1;
			constraints4.anchor = GridBagConstraints.WEST;
			constraints4.insets = new Insets(0, 4, 4, 0);
			constraints4.gridy = 2;
			etcLabel = new JLabel();
			etcLabel.setText("etc. (soweit nicht im Lohnausweis enthalten)");
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.fill = GridBagConstraints.NONE;
			constraints3.gridy = 2;
			constraints3.anchor = GridBagConstraints.EAST;
			constraints3.insets = new Insets(0, 0, 4, 4);
			constraints3.gridx = 4;
			unemploymentLabel = new JLabel();
			GridBagConstraints constraints1 = new GridBagConstraints();
			GridBagConstraints constraints23 = new GridBagConstraints();
			GridBagConstraints constraints22 = new GridBagConstraints();
			unemploymentPanel = new JPanel();
			unemploymentPanel.setName("JPanel51");
			unemploymentPanel.setLayout(new GridBagLayout());
			unemploymentPanel.setBorder(BorderFactory.createTitledBorder(null, "Erwerbsausfallentsch\u00E4digung", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			GridBagConstraints constraints24 = new GridBagConstraints();
			constraints24.gridx = 0;
			constraints24.gridy = 1;
			constraints24.insets = new Insets(0, 4, 4, 4);
			GridBagConstraints constraints21 = new GridBagConstraints();
			constraints21.gridx = 1;
			constraints21.gridy = 1;
			constraints21.fill = GridBagConstraints.HORIZONTAL;
			constraints21.anchor = GridBagConstraints.WEST;
			constraints21.weightx = 1.0D;
			constraints21.insets = new Insets(0, 4, 4, 8);
			constraints22.gridx = 2;
			constraints22.gridy = 2;
			constraints22.weightx = 0.0D;
			constraints22.fill = GridBagConstraints.NONE;
			constraints22.anchor = GridBagConstraints.EAST;
			constraints22.insets = new Insets(0, 0, 4, 4);
			// gridheight 2 makes the husband total and its button span rows 2 and 3. The wife-side
			// components have height 1.
			constraints22.gridheight = 2;
			constraints23.gridx = 3;
			constraints23.gridy = 2;
			constraints23.insets = new Insets(0, 0, 4, 4);
			constraints23.gridheight = 2;
			constraints1.gridx = 1;
			constraints1.weightx = 1.0D;
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.insets = new Insets(0, 4, 0, 8);
			constraints1.gridy = 1;
			unemploymentLabel.setText("Erwerbsausfallentsch\u00E4digung der Arbeitslosenkasse,");
			constraints24.gridheight = 2;
			// The info button spans both label rows through constraints24's gridheight of 2.
			unemploymentPanel.add(getInfoButton(), constraints24);
			unemploymentPanel.add(getEoRenteHusbandTotalField(), constraints22);
			unemploymentPanel.add(getEoRenteMannButton(), constraints23);
			unemploymentPanel.add(unemploymentLabel, constraints1);
			unemploymentPanel.add(getEoRenteWifeTotalField(), constraints3);
			unemploymentPanel.add(etcLabel, constraints4);
			unemploymentPanel.add(getEoRenteFrauButton(), constraints25);
		}
		return unemploymentPanel;
	}
	/**
	 * This method initializes husbandLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getHusbandLabel() {
		// The default header text is replaced in onModelChanged whenever the model holds a
		// non-null K1_EhemannName.
		if (husbandLabel == null) {
			husbandLabel = new JLabel();
			husbandLabel.setName("labelEinzel");
			husbandLabel.setHorizontalAlignment(SwingConstants.LEADING);
			husbandLabel.setText("Ehemann / Alleinstehende(r)");
		}
		return husbandLabel;
	}
	/**
	 * This method initializes leibrenteHusbandTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLeibrenteHusbandTotalField() {
		// Read-only life-annuity total for the husband. updateHusbandLeibrenteImported sets its
		// imported flag.
		if (leibrenteHusbandTotalField == null) {
			leibrenteHusbandTotalField = new IFIntegerField();
			leibrenteHusbandTotalField.setColumns(9);
			leibrenteHusbandTotalField.setEditable(false);
			leibrenteHusbandTotalField.setModelId("RE1_LeibrenteTotalMann");
			leibrenteHusbandTotalField.setUpdateMode(3);
		}
		return leibrenteHusbandTotalField;
	}
	/**
	 * This method initializes saeule2HusbandTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSaeule2HusbandTotalField() {
		// Read-only second-pillar total for the husband. updateHusbandImported sets its imported
		// flag.
		if (saeule2HusbandTotalField == null) {
			saeule2HusbandTotalField = new IFIntegerField();
			saeule2HusbandTotalField.setName("");
			saeule2HusbandTotalField.setEditable(false);
			saeule2HusbandTotalField.setColumns(9);
			saeule2HusbandTotalField.setModelId("RE1_RenteSaeule2TotalMann");
			saeule2HusbandTotalField.setUpdateMode(3);
		}
		return saeule2HusbandTotalField;
	}
	/**
	 * This method initializes rentenMannButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getRentenMannButton() {
		// Opens the second-pillar detail dialog for the husband through the RENTEMANN command.
		if (rentenMannButton == null) {
			rentenMannButton = new IFDialogButton();
			rentenMannButton.setMargin(new Insets(0, 0, 0, 0));
			rentenMannButton.setActionCommand("RENTEMANN");
			rentenMannButton.setDefaultCapable(false);
		}
		return rentenMannButton;
	}

	/**
	 * This method sets the enabled state of the IV full-pension combos on every call. A
	 * missing birth date leaves the combo enabled. Calendar.before returns false when
	 * its argument is not a Calendar, so a missing K3_GEB6502 value disables nothing.
	 */
	private void updateBirthdayEnablement() {
		boolean enableAhvJahr = false;
		boolean enabled = false;
		// The cast throws ClassCastException if X_GEBDAT holds anything other than a Calendar. A
		// null value skips the comparison.
		Calendar mannGeboren = (Calendar)getModel().getTempValue("X_GEBDAT");
		if(mannGeboren != null) {
		   // Example: with X_GEBDAT on 1 March 1940 and K3_GEB6502 on 1 January 1945, before
		   // returns true and the husband combo is disabled. With X_GEBDAT in 1960, or on exactly
		   // the same instant, before returns false and the combo is enabled.
		   enableAhvJahr = (mannGeboren.before(getModel().getTempValue("K3_GEB6502")));
		}
		
		getVollrenteIvHusbandCombo().setEnabled(!enableAhvJahr);
		
		// The wife's combo follows the same rule, independent of marital status. onModelChanged
		// can later override it through disableWifeFields.
		Calendar frauGeboren = (Calendar)getModel().getTempValue("X_EFGEBDAT");
		if(frauGeboren != null) {
		   enabled = (frauGeboren.before(getModel().getTempValue("K3_GEB6502")));
		}
		getVollrenteIvWifeCombo().setEnabled(!enabled);
	}

	private void applyDialogDefaults() {
		DialogUtilities.isMarried();
	}

	/**
	 * Sets the form identity and a fixed, non-resizable 654 x 407 size, then builds the component
	 * tree. Finally it fills the three yes/no combos.
	 */
	private void setupDialog() {
        setPanelTitle("Hauptnotizen");
        setExportName("NotizSozialVersicherungen");
        setFormId("renten_pensionen_private_taggeldversicherungen");
        setName("EinkuenfteVers");
		setTitle("Renten und Taggelder");
		setSize(654, 407);
		setResizable(false);
		// In the north region of a BorderLayout the panel gets its preferred height, so any extra
		// dialog height stays empty below it.
		add(getHusbandPanel(), BorderLayout.NORTH);
		// Fills the combo entries only after the combos have been created and placed by
		// getHusbandPanel above.
		ComboUtilities.fillYesNoCombo((JComboBox) getErganzungAhvHusbandCombo());
		ComboUtilities.fillYesNoCombo((JComboBox) getVollrenteIvHusbandCombo());
		ComboUtilities.fillYesNoCombo((JComboBox) getVollrenteIvWifeCombo());
	}

	/**
	 * Runs each time a model is attached. It reloads spouse info, refreshes listeners, enablement,
	 * imported markers and header names, and finally switches the wife column by marital status.
	 */
	public void onModelChanged() {
		DialogUtilities.loadSpouseInfo(getModel());
		
		applyDialogDefaults();
		
		// The listeners are registered here rather than in the button getters. Any earlier
		// registration is removed first, so a repeated call keeps one listener on every button.
		getRentenMannButton().removeActionListener(this);
		getRentenFrauButton().removeActionListener(this);
		getLeibrenteMannButton().removeActionListener(this);
		getLeibrenteFrauButton().removeActionListener(this);
		getEoRenteMannButton().removeActionListener(this);
		getEoRenteFrauButton().removeActionListener(this);
		getAuslRentePartnerButton().removeActionListener(this);
		getAuslRenteEinzelButton().removeActionListener(this);
		// Adding right after removal means each button ends up with exactly one registration of
		// this dialog, however often the model changes.
		getRentenMannButton().addActionListener(this);
		getRentenFrauButton().addActionListener(this);
		getLeibrenteMannButton().addActionListener(this);
		getLeibrenteFrauButton().addActionListener(this);
        getEoRenteMannButton().addActionListener(this);
        getEoRenteFrauButton().addActionListener(this);
        getAuslRentePartnerButton().addActionListener(this);
        getAuslRenteEinzelButton().addActionListener(this);		
		applyDialogDefaults();
		//disable the IV full pension combos depending on the birth dates
		updateBirthdayEnablement();
		// Reads the imported flags for the current model. executeCommand refreshes the same flags
		// after a confirmed pension or life-annuity dialog.
		updateHusbandImported();
		updateWifeImported();
		updateHusbandLeibrenteImported();
		updateWifeLeibrenteImported();

        // ganzeLabel is created by getIvVollrentePanel. It is non-null only because the
        // constructor built the panel tree; otherwise this line would throw NullPointerException.
        ganzeLabel.setFont(FontRegistry.getBoldFont());

		String husbandName = (String) getModel().getTempValue("K1_EhemannName");
		// When the value is null, the label keeps whatever text it had: the default header or a
		// name set by an earlier call.
		if(husbandName != null) {
		   getHusbandLabel().setText(husbandName);
		}
		
		String wifeName = (String)getModel().getTempValue("K1_EhefrauName");
		if(wifeName!= null ) {
		   wifeLabel.setText(wifeName);
		}
		
		isMarried = BooleanUtil.toBoolean(getModel().getTempValue("K1_IstVerheiratet"));
		// Order matters here. updateBirthdayEnablement has already set the wife combo. For a
		// married couple, enableWifeFields leaves the combo as the birth-date rule set it. For an
		// unmarried person, disableWifeFields runs and disables the combo even if the birth-date
		// rule enabled it.
		if(isMarried)
		   enableWifeFields();
		if(!isMarried)
		   disableWifeFields();		
	}
	
	/**
	 * Disables the wife's editable amount, her IV combo and her four detail buttons. Her total
	 * fields are not touched: they are read-only already, and the foreign total is disabled from
	 * creation.
	 */
	private void disableWifeFields() {
		getAhvWifeField().setEnabled(false);
		getVollrenteIvWifeCombo().setEnabled(false);
		getRentenFrauButton().setEnabled(false);
		getLeibrenteFrauButton().setEnabled(false);
		getEoRenteFrauButton().setEnabled(false);
		getAuslRentePartnerButton().setEnabled(false);
	}

	// The wife's IV combo is left to updateBirthdayEnablement.
	private void enableWifeFields() {
		// Re-enables only what disableWifeFields turns off, except the IV combo.
		getAhvWifeField().setEnabled(true);
		getRentenFrauButton().setEnabled(true);
		getLeibrenteFrauButton().setEnabled(true);
		getEoRenteFrauButton().setEnabled(true);
		getAuslRentePartnerButton().setEnabled(true);
	}

	// Opens the detail dialog for the chosen pension type and person
	public void executeCommand(Component target, final String command, Object param) {
		// Each branch builds a fresh detail panel and wraps it in a wizard dialog owned by the
		// parent frame. It passes ehefrau as no for the husband-side commands and yes for the
		// wife-side ones, hands over this dialog's model and shows the dialog. Matching uses
		// equals, so the comparison is case-sensitive and a null command throws
		// NullPointerException.
		if (command.equals("RENTEMANN")) {
            RentenPension rentenPension = new RentenPension();
			IFDialog dialog = FormWizardDialog.wrapPanel(rentenPension, getParentFrame());
			Hashtable<String, String> properties = new Hashtable<String, String>();
			properties.put("ehefrau","no");
            dialog.applyParameters(properties);
			// The detail dialog receives the same model object returned by getModel, not a
			// separate one.
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			// wasConfirmed is read once setVisible returns. The imported marker of the matching
			// total is refreshed only when the dialog was confirmed.
			if (dialog.wasConfirmed()) {
				updateHusbandImported();
			}
		} else if (command.equals("RENTEFRAU")) {
			RentenPension rentenPension = new RentenPension();
			IFDialog dialog = FormWizardDialog.wrapPanel(rentenPension, getParentFrame());
			Hashtable<String, String> properties = new Hashtable<String, String>();
			properties.put("ehefrau","yes");
            dialog.applyParameters(properties);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			if (dialog.wasConfirmed()) {
                updateWifeImported();
            }
        } else if (command.equals("LEIBRENTEMANN")) {
			RentenLeib rentenLeib = new RentenLeib();
			IFDialog dialog = FormWizardDialog.wrapPanel(rentenLeib, getParentFrame());
			Hashtable<String, String> properties = new Hashtable<String, String>();
			properties.put("ehefrau","no");
            dialog.applyParameters(properties);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			if (dialog.wasConfirmed()) {
                updateHusbandLeibrenteImported();
            }
        } else if (command.equals("LEIBRENTEFRAU")) {
			RentenLeib rentenLeib = new RentenLeib();
			IFDialog dialog = FormWizardDialog.wrapPanel(rentenLeib, getParentFrame());
			Hashtable<String, String> properties = new Hashtable<String, String>();
			properties.put("ehefrau","yes");
            dialog.applyParameters(properties);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
            if (dialog.wasConfirmed()) {
                updateWifeLeibrenteImported();
            }
        } else if (command.equals("EORENTEMANN")) {
			// The loss-of-earnings branches refresh no marker after the dialog closes; the
			// foreign-pension branches below do the same.
			RentenEO rentenEO = new RentenEO();
			IFDialog dialog = FormWizardDialog.wrapPanel(rentenEO, getParentFrame());
			Hashtable<String, String> properties = new Hashtable<String, String>();
			properties.put("ehefrau","no");
            dialog.applyParameters(properties);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
        } else if (command.equals("EORENTEFRAU")) {
            RentenEO rentenEO = new RentenEO();
            IFDialog dialog = FormWizardDialog.wrapPanel(rentenEO, getParentFrame());
            Hashtable<String, String> properties = new Hashtable<String, String>();
            properties.put("ehefrau","yes");
            dialog.applyParameters(properties);
            dialog.setModel2(getModel());
            dialog.setVisible(true);
        } else if (command.equals("AuslRenteEinzel")) {
            // The command strings for foreign pensions use mixed case and must match the
            // setActionCommand values in their getters exactly.
            RentenAusl rentenAusl = new RentenAusl();
            IFDialog dialog = FormWizardDialog.wrapPanel(rentenAusl, getParentFrame());
            Hashtable<String, String> properties = new Hashtable<String, String>();
            properties.put("ehefrau","no");
            dialog.applyParameters(properties);
            dialog.setModel2(getModel());
            dialog.setVisible(true);
        } else if (command.equals("AuslRentePartner")) {
            RentenAusl rentenAusl = new RentenAusl();
            IFDialog dialog = FormWizardDialog.wrapPanel(rentenAusl, getParentFrame());
            Hashtable<String, String> properties = new Hashtable<String, String>();
            properties.put("ehefrau","yes");
            dialog.applyParameters(properties);
            dialog.setModel2(getModel());
            dialog.setVisible(true);
        } else {
            // Commands not handled here, for example from the base form's own buttons, go to the
            // superclass.
            super.executeCommand(target, command, param);
        }
    }

	/**
	 * This method initializes eoRenteMannButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getEoRenteMannButton() {
		if (eoRenteMannButton == null) {
			eoRenteMannButton = new IFDialogButton();
			eoRenteMannButton.setMargin(new Insets(0, 0, 0, 0));
			eoRenteMannButton.setActionCommand("EORENTEMANN");
			eoRenteMannButton.setDefaultCapable(false);
		}
		return eoRenteMannButton;
	}
	/**
	 * This method initializes erganzungAhvHusbandCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getErganzungAhvHusbandCombo() {
		// Read-only combo, so the user can only choose among the entries that setupDialog fills
		// in.
		if (erganzungAhvHusbandCombo == null) {
			erganzungAhvHusbandCombo = new IFComboBox();
			erganzungAhvHusbandCombo.setUpdateMode(3);
			erganzungAhvHusbandCombo.setModelId("RE1_ErgaenzungAHVMann");
			erganzungAhvHusbandCombo.setEditable(false);
		}
		return erganzungAhvHusbandCombo;
	}
	/**
	 * This method initializes vollrenteIvHusbandCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getVollrenteIvHusbandCombo() {
		// The husband's IV combo is made non-editable, like the supplementary-benefits combo.
		if (vollrenteIvHusbandCombo == null) {
			vollrenteIvHusbandCombo = new IFComboBox();
			vollrenteIvHusbandCombo.setModelId("RE1_VollrenteIVMann");
			vollrenteIvHusbandCombo.setUpdateMode(3);
			vollrenteIvHusbandCombo.setEditable(false);
		}
		return vollrenteIvHusbandCombo;
	}
	private void updateHusbandImported() {
		// The flag comes from the element RE1_RenteSaeule2Betrag02, not from the total's own model
		// id RE1_RenteSaeule2TotalMann. If that element is persistent, the husband's total field
		// is marked as imported.
		boolean imported = getModel().findElement("RE1_RenteSaeule2Betrag02").isPersistent();
		getSaeule2HusbandTotalField().setImported(imported);
	}
	private void updateWifeImported() {
		// Same rule for the wife: persistence of RE1_RenteSaeule2Betrag02Frau sets the flag on her
		// second-pillar total.
		boolean imported = getModel().findElement("RE1_RenteSaeule2Betrag02Frau").isPersistent();
		getSaeule2WifeTotalField().setImported(imported);
	}
    private void updateHusbandLeibrenteImported() {
        // Life-annuity variant: persistence of RE1_LeibrenteBetrag02 marks the husband's
        // life-annuity total.
        boolean imported = getModel().findElement("RE1_LeibrenteBetrag02").isPersistent();
        getLeibrenteHusbandTotalField().setImported(imported);
    }
    private void updateWifeLeibrenteImported() {
        // The wife's life-annuity total is marked from RE1_LeibrenteBetrag02Frau.
        boolean imported = getModel().findElement("RE1_LeibrenteBetrag02Frau").isPersistent();
        getLeibrenteWifeTotalField().setImported(imported);
    }

    /**
     * Three labels in one row: "Beziehen Sie eine ", "ganze" and " Vollrente der IV". The spaces
     * inside the outer texts provide the word gaps, because the grid cells have no insets between
     * them.
     */
    private IFPanel getIvVollrentePanel() {
        if (ivVollrentePanel == null) {
            ivLabel = new JLabel();
            ganzeLabel = new JLabel();
            beziehenLabel = new JLabel();
            GridBagConstraints constraints13 = new GridBagConstraints();
            GridBagConstraints constraints12 = new GridBagConstraints();
            GridBagConstraints constraints11 = new GridBagConstraints();
            ivVollrentePanel = new IFPanel();
            ivVollrentePanel.setLayout(new GridBagLayout());
            beziehenLabel.setText("Beziehen Sie eine ");
            constraints11.gridx = 0;
            constraints11.insets = new Insets(0, 4, 0, 0);
            constraints11.gridy = 0;
            constraints11.anchor = GridBagConstraints.WEST;
            constraints12.gridx = 1;
            constraints12.gridy = 0;
            constraints12.anchor = GridBagConstraints.WEST;
            // This is the label onModelChanged sets to the bold font.
            ganzeLabel.setText("ganze");
            constraints13.gridx = 2;
            constraints13.gridy = 0;
            constraints13.anchor = GridBagConstraints.WEST;
            ivLabel.setText(" Vollrente der IV");
            ivVollrentePanel.add(beziehenLabel, constraints11);
            ivVollrentePanel.add(ganzeLabel, constraints12);
            ivVollrentePanel.add(ivLabel, constraints13);
        }
        return ivVollrentePanel;
    }
    /**
	 * This method initializes husbandEoPlaceholder	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getHusbandEoPlaceholder() {
		// The placeholder takes the button from getEoRenteMannButton, the same cached instance
		// that getUnemploymentPanel also adds.
		if (husbandEoPlaceholder == null) {
			husbandEoPlaceholder = new IFPlaceholderPanel();
			husbandEoPlaceholder.setMode(0);
			husbandEoPlaceholder.setComponent(getEoRenteMannButton());
		}
		return husbandEoPlaceholder;
	}

    /**
	 * This method initializes ahvWifeField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAhvWifeField() {
		// The wife's AHV amount uses the same update mode 6 as the husband's field.
		// disableWifeFields and enableWifeFields toggle it.
		if (ahvWifeField == null) {
			ahvWifeField = new IFIntegerField();
			ahvWifeField.setName("AhvIvFrau02");
			ahvWifeField.setModelId("RE1_AHVFrau");
			ahvWifeField.setUpdateMode(6);
			ahvWifeField.setColumns(8);
		}
		return ahvWifeField;
	}
	/**
	 * This method initializes vollrenteIvWifeCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getVollrenteIvWifeCombo() {
		// The wife's IV combo is enabled or disabled by both updateBirthdayEnablement and
		// disableWifeFields.
		if (vollrenteIvWifeCombo == null) {
			vollrenteIvWifeCombo = new IFComboBox();
			vollrenteIvWifeCombo.setModelId("RE1_VollrenteIVFrau");
			vollrenteIvWifeCombo.setUpdateMode(3);
		}
		return vollrenteIvWifeCombo;
	}
	/**
	 * This method initializes saeule2WifeTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getSaeule2WifeTotalField() {
		// Read-only second-pillar total for the wife. updateWifeImported marks it.
		if (saeule2WifeTotalField == null) {
			saeule2WifeTotalField = new IFIntegerField();
			saeule2WifeTotalField.setName("");
			saeule2WifeTotalField.setColumns(8);
			saeule2WifeTotalField.setModelId("RE1_RenteSaeule2TotalFrau");
			saeule2WifeTotalField.setUpdateMode(3);
			saeule2WifeTotalField.setEditable(false);
		}
		return saeule2WifeTotalField;
	}
	/**
	 * This method initializes rentenFrauButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getRentenFrauButton() {
		// Opens the wife's second-pillar dialog through the RENTEFRAU command. It is disabled when
		// the person is not married.
		if (rentenFrauButton == null) {
			rentenFrauButton = new IFDialogButton();
			rentenFrauButton.setActionCommand("RENTEFRAU");
			rentenFrauButton.setDefaultCapable(false);
			rentenFrauButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return rentenFrauButton;
	}
	/**
	 * This method initializes leibrenteWifeTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getLeibrenteWifeTotalField() {
		// Read-only life-annuity total for the wife. updateWifeLeibrenteImported marks it.
		if (leibrenteWifeTotalField == null) {
			leibrenteWifeTotalField = new IFIntegerField();
			leibrenteWifeTotalField.setEditable(false);
			leibrenteWifeTotalField.setModelId("RE1_LeibrenteTotalFrau");
			leibrenteWifeTotalField.setUpdateMode(3);
			leibrenteWifeTotalField.setColumns(8);
		}
		return leibrenteWifeTotalField;
	}
	/**
	 * This method initializes leibrenteFrauButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getLeibrenteFrauButton() {
		// Wife's life-annuity button, handled by the LEIBRENTEFRAU branch of executeCommand.
		if (leibrenteFrauButton == null) {
			leibrenteFrauButton = new IFDialogButton();
			leibrenteFrauButton.setActionCommand("LEIBRENTEFRAU");
			leibrenteFrauButton.setDefaultCapable(false);
			leibrenteFrauButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return leibrenteFrauButton;
	}
	/**
	 * This method initializes eoRenteWifeTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getEoRenteWifeTotalField() {
		// Read-only loss-of-earnings total for the wife. No method in this class updates its
		// imported flag.
		if (eoRenteWifeTotalField == null) {
			eoRenteWifeTotalField = new IFIntegerField();
			eoRenteWifeTotalField.setEditable(false);
			eoRenteWifeTotalField.setModelId("RE1_EorenteFrauBetragTotal");
			eoRenteWifeTotalField.setUpdateMode(3);
			eoRenteWifeTotalField.setColumns(8);
		}
		return eoRenteWifeTotalField;
	}
	/**
	 * This method initializes eoRenteFrauButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getEoRenteFrauButton() {
		// Wife's loss-of-earnings button. Its branch in executeCommand passes ehefrau=yes and
		// refreshes nothing afterwards.
		if (eoRenteFrauButton == null) {
			eoRenteFrauButton = new IFDialogButton();
			eoRenteFrauButton.setActionCommand("EORENTEFRAU");
			eoRenteFrauButton.setDefaultCapable(false);
			eoRenteFrauButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return eoRenteFrauButton;
	}
	/**
	 * This method initializes foreignRentePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getForeignRentePanel() {
		// Foreign-pension section. The label sits in column 0, the single person's total in column
		// 2 with its button in column 3, and the partner's total in column 4 with its button in
		// column 5.
		if (foreignRentePanel == null) {
			GridBagConstraints constraints43 = new GridBagConstraints();
			constraints43.insets = new Insets(0, 0, 4, 4);
			constraints43.gridy = 0;
			constraints43.gridx = 5;
			GridBagConstraints constraints42 = new GridBagConstraints();
			constraints42.anchor = GridBagConstraints.EAST;
			constraints42.insets = new Insets(0, 0, 4, 4);
			constraints42.gridx = 4;
			constraints42.gridy = 0;
			constraints42.fill = GridBagConstraints.NONE;
			GridBagConstraints constraints41 = new GridBagConstraints();
			constraints41.insets = new Insets(0, 0, 4, 4);
			constraints41.gridy = 0;
			constraints41.gridx = 3;
			GridBagConstraints constraints40 = new GridBagConstraints();
			constraints40.anchor = GridBagConstraints.WEST;
			constraints40.insets = new Insets(0, 4, 4, 8);
			constraints40.gridx = 0;
			constraints40.gridy = 0;
			constraints40.weightx = 1.0D;
			constraints40.fill = GridBagConstraints.HORIZONTAL;
			auslRenteTotalLabel = new JLabel();
			auslRenteTotalLabel.setText("Ausl\u00E4ndische  Renten Total");
			GridBagConstraints constraints39 = new GridBagConstraints();
			constraints39.anchor = GridBagConstraints.EAST;
			constraints39.insets = new Insets(0, 0, 4, 4);
			constraints39.gridx = 2;
			constraints39.gridy = 0;
			constraints39.fill = GridBagConstraints.NONE;
			foreignRentePanel = new JPanel();
			foreignRentePanel.setLayout(new GridBagLayout());
			foreignRentePanel.setName("JPanel121");
			foreignRentePanel.setBorder(BorderFactory.createTitledBorder(null, "Ausl\u00E4ndische Renten", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			foreignRentePanel.add(getAuslRenteTotField(), constraints39);
			foreignRentePanel.add(auslRenteTotalLabel, constraints40);
			foreignRentePanel.add(getAuslRenteEinzelButton(), constraints41);
			foreignRentePanel.add(getEfAuslRenteTotField(), constraints42);
			foreignRentePanel.add(getAuslRentePartnerButton(), constraints43);
		}
		return foreignRentePanel;
	}
	/**
	 * This method initializes auslRenteTotField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAuslRenteTotField() {
		if (auslRenteTotField == null) {
			auslRenteTotField = new IFIntegerField();
			// The field is both non-editable and disabled. Setting the disabled text colour to
			// black keeps the amount readable instead of greyed out.
			auslRenteTotField.setEditable(false);
			auslRenteTotField.setEnabled(false);
			auslRenteTotField.setDisabledTextColor(Color.black);
			auslRenteTotField.setModelId("RE1_AuslRenteTot");
			auslRenteTotField.setUpdateMode(3);
			auslRenteTotField.setColumns(9);
		}
		return auslRenteTotField;
	}
	/**
	 * This method initializes auslRenteEinzelButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getAuslRenteEinzelButton() {
		// Single-person foreign-pension button. Its command AuslRenteEinzel opens RentenAusl with
		// ehefrau=no.
		if (auslRenteEinzelButton == null) {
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
		// The partner's foreign total is disabled from creation with black text, so
		// disableWifeFields has no need to touch it.
		if (efAuslRenteTotField == null) {
			efAuslRenteTotField = new IFIntegerField();
			efAuslRenteTotField.setEditable(false);
			efAuslRenteTotField.setEditable(false);
			efAuslRenteTotField.setEnabled(false);
			efAuslRenteTotField.setDisabledTextColor(Color.black);
			efAuslRenteTotField.setModelId("RE1_EFAuslRenteTot");
			efAuslRenteTotField.setUpdateMode(3);
			efAuslRenteTotField.setColumns(8);
		}
		return efAuslRenteTotField;
	}
	/**
	 * This method initializes auslRentePartnerButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getAuslRentePartnerButton() {
		// Partner foreign-pension button. It is disabled for unmarried persons and opens
		// RentenAusl with ehefrau=yes.
		if (auslRentePartnerButton == null) {
			auslRentePartnerButton = new IFDialogButton();
			auslRentePartnerButton.setActionCommand("AuslRentePartner");
			auslRentePartnerButton.setDefaultCapable(false);
			auslRentePartnerButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return auslRentePartnerButton;
	}
	/**
	 * This method initializes wifeEoPlaceholder	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getWifeEoPlaceholder() {
		// Placeholder that sits in column 3 of the AHV section's row 3 and wraps
		// eoRenteMannPlaceholderButton.
		if (wifeEoPlaceholder == null) {
			wifeEoPlaceholder = new IFPlaceholderPanel();
			wifeEoPlaceholder.setMode(0);
			wifeEoPlaceholder.setComponent(getEoRenteMannPlaceholderButton());
		}
		return wifeEoPlaceholder;
	}
	/**
	 * This method initializes eoRenteMannPlaceholderButton	
	 * 	
	 * @return com.calbetra.swing.IFDialogButton	
	 */
	private IFDialogButton getEoRenteMannPlaceholderButton() {
		// Built like the other detail buttons, with zero margin and no default-button capability.
		if (eoRenteMannPlaceholderButton == null) {
			eoRenteMannPlaceholderButton = new IFDialogButton();
			eoRenteMannPlaceholderButton.setActionCommand("EORENTEMANN");
			eoRenteMannPlaceholderButton.setDefaultCapable(false);
			eoRenteMannPlaceholderButton.setMargin(new Insets(0, 0, 0, 0));
		}
		return eoRenteMannPlaceholderButton;
	}
	
	
  }
