/*
 * Builds the job-expense form as a grid with one column of amounts for the husband or single filer
 * and one for the wife. Magnifier buttons beside the amounts open detail dialogs. The constructor
 * lays out components that private getters create on first use, and applyDefaultTexts wires the
 * buttons. afterModelSet reads the attached model to hide the wife column for unmarried filers,
 * lock the car inputs and decide which flat-rate and side-income rows show. handleAction maps each
 * button's action code to a detail panel, gives that panel a type or partner parameter and this
 * form's model, and shows it. Later model changes re-run the row visibility checks, and bicycle
 * amounts above 700 are cut back to 700.
 */
package com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen;

import com.calbetra.util.Fonts;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.util.BooleanUtil;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2012.utils.HelpUtils;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTitledLine;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen.BAPauschalPanel;
import com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen.BAUebrigePanel;
import com.calbetra.steuersznp2011.dialogs.abzuege.berufsauslagen.PanelBAOEV;

/**
 * A FormDialog whose input-value callback caps the two bicycle fields and whose value-changed
 * callback refreshes the flat-rate and side-income rows. Every component is built once by its
 * private getter, so buildLayout, afterModelSet and the update methods all work on the same
 * instances.
 */
public class MainPanelBA extends FormDialog implements InputValueListener, ValueChangedListener {
	private static final long serialVersionUID = 4608711713192522835L;

	/**
	 * Item labels of column 0. buildLayout assigns each of these twice, and the instance it adds
	 * to the grid is the one created right before the add call.
	 */
	private JLabel publicTransportLabel;
	private JLabel bicycleLabel;
	private JLabel carLabel;
	private JLabel wifeCurrencyLabel;
	
	/**
	 * Amount fields and magnifier buttons, one pair per row and spouse. The husband's sit in grid
	 * columns 1 and 2 and the wife's in columns 4 and 5.
	 */
	private IFIntegerField publicTransportHusbandField = null;
	private JLabel employmentHeaderLabel = null;
	private IFIntegerField bicycleHusbandField = null;
	private IFIntegerField carHusbandField = null;
	private JLabel husbandCurrencyLabel;
	private IFDialogButton carHusbandButton = null;
	private IFIntegerField publicTransportWifeField = null;
	private IFIntegerField bicycleWifeField = null;
	private IFIntegerField carWifeField = null;
	private IFDialogButton carWifeButton = null;
	private JLabel cateringLabel;
	private JLabel weekStayLabel;
	private IFIntegerField cateringHusbandField = null;
	private IFIntegerField weekStayHusbandField = null;
	private IFDialogButton cateringHusbandButton = null;
	private IFDialogButton weekStayHusbandButton = null;
	private IFIntegerField cateringWifeField = null;
	private IFDialogButton cateringWifeButton = null;
	private IFDialogButton weekStayWifeButton = null;
	private IFIntegerField weekStayWifeField = null;
	private JLabel otherCostsLabel;
	private IFIntegerField otherCostsHusbandField = null;
	private IFDialogButton otherCostsHusbandButton = null;
	private IFIntegerField otherCostsWifeField = null;
	private IFDialogButton otherCostsWifeButton = null;
	/**
	 * Separator lines in row 15, drawn above the two total fields.
	 */
	private IFLine husbandLine = null;
	private IFLine wifeLine = null;
	private JLabel husbandHeaderLabel;
	private JLabel wifeHeaderLabel;

	/**
	 * Set in afterModelSet from the first employer entry and the net main income. Together with
	 * the row count of the other-employer table, they decide whether the car inputs are disabled.
	 */
	private boolean hasHusbandEmployer = false;
	private boolean hasWifeEmployer = false;
	private boolean hasHusbandMainIncome = false;
	private boolean hasWifeMainIncome = false;
	/**
	 * Kept false while afterModelSet runs the two visibility updates, so hasFlatRate and
	 * hasSideIncome add their model listeners at that point. It is set to true afterwards, so
	 * updates that valueChanged triggers add no further listeners.
	 */
	private boolean changeListenersRegistered = false;

	/**
	 * Read-only totals in row 16, bound by model id to F41_BAMannTotal and F41_BAFrauTotal.
	 */
	private IFIntegerField husbandTotalField;
	private IFIntegerField wifeTotalField;
	private JLabel flatRateLabel;
	
	private IFIntegerField flatRateHusbandField = null;
	private IFDialogButton flatRateHusbandButton = null;
	
	private IFIntegerField flatRateWifeField = null;
	private IFDialogButton flatRateWifeButton = null;
	private JLabel totalLabel;
	private JLabel trainingLabel;
	private JLabel sideIncomeLabel;
	
	private IFIntegerField trainingHusbandField = null;
	private IFIntegerField sideIncomeHusbandField = null;
	private IFDialogButton trainingHusbandButton = null;
	private IFDialogButton sideIncomeHusbandButton = null;

	private IFIntegerField trainingWifeField = null;
	private IFDialogButton trainingWifeButton = null;
	
	private IFIntegerField sideIncomeWifeField = null;
	private IFDialogButton sideIncomeWifeButton = null;

	/**
	 * Action codes that handleAction answers itself by opening a detail dialog; any other code
	 * goes to the base class. Each entry has its own branch in handleAction, so a code added here
	 * needs a matching branch there, or dialog is still null when applyParameters is called.
	 */
	private static Collection<String> dialogActionCodes = Arrays.asList(
			"OEVMANN", "OEVFRAU", 
			"AUTOMANN", "AUTOFRAU",
			"VERPF_MANN", "VERPF_FRAU",
			"WOCH_MANN", "WOCH_FRAU",
			"UEBRIGEMANN", "UEBRIGEFRAU",
			"PAUSCHALSPESENABZUG",
			"PAUSCHALSPESENABZUGFRAU", 
			"NEBENERWERB", 
			"NEBENERWERBFRAU",
			"WEITERBILDUNG", 
			"WEITERBILDUNGFRAU" );
	/**
	 * Section headings of the grid. The constructor configures all three after buildLayout has
	 * created and placed them.
	 */
	private IFTitledLine travelCostsLine;
	private IFTitledLine mealsLine;
	private IFTitledLine otherCostsLine;
	private JPanel spacerPanel;

	/**
	 * buildLayout must run first, because it creates the three titled lines through their getters
	 * and adds them to the grid. The configureTitledLine calls below therefore act on the
	 * instances that are actually shown.
	 */
	public MainPanelBA() {
		buildLayout();
		setDipId("Berufsauslagen");
		
        DialogUtilities.configureTitledLine(getTravelCostsLine());
        DialogUtilities.configureTitledLine(getMealsLine());
        DialogUtilities.configureTitledLine(getOtherCostsLine());
	}

	/**
	 * Places every component in a GridBagLayout of six columns and seventeen rows. Column 0 holds
	 * headings and item labels, column 1 the husband's amounts, column 2 his buttons, column 3 a
	 * spacer, column 4 the wife's amounts and column 5 her buttons. Rows 0 to 2 are headers, rows
	 * 3 to 6 travel, rows 7 to 9 meals and weekly stay, rows 10 to 14 further costs, row 15 the
	 * separator lines and row 16 the totals.
	 */
	private void buildLayout() {
		setPanelTitle("B. Berufsauslagen");

		// Help, notes group and notes key are set before any component is added, and the add,
		// remove and copy actions are switched off for this form.
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);

		setNotesGroup("Hauptnotizen");
		setNotesKey("NotizBerufsauslagen");
		setAddEnabled(false);
		setRemoveEnabled(false);
		setCopyEnabled(false);

        GridBagLayout mainLayout = new GridBagLayout();
        // Only index 11, the training-cost row, has a weight. No component here sets weighty, so
        // all spare height goes to that row.
        mainLayout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
        // GridBagLayout uses whichever is larger, this override or the largest weightx in a
        // column. Columns 0, 1 and 4 already get 1.0 from their labels and lines, and column 3
        // gets 1.0 from here and from the spacer. Spare width is therefore shared by those four
        // columns, while the button columns 2 and 5 keep their preferred width.
        mainLayout.columnWeights = new double[] {0.0, 0.0, 0.0, 1.0, 0.0, 0.0 };
        setLayout(mainLayout);
        
        GridBagConstraints husbandHeaderLabelConstraints = new GridBagConstraints();
        husbandHeaderLabelConstraints.gridx = 0;
        husbandHeaderLabelConstraints.gridy = 1;
		// The negative top inset pulls the employment header up toward the name headers in row 0.
		// The CHF labels in row 2 use the same inset.
		husbandHeaderLabelConstraints.insets = new Insets(-5, 5, 0, 50);
        add(getEmploymentHeaderLabel(), husbandHeaderLabelConstraints);

		// The husband header text set here is a placeholder; afterModelSet replaces it with the
		// spouse display name.
		husbandHeaderLabel = new javax.swing.JLabel();
		husbandHeaderLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		husbandHeaderLabel.setName("labelEinzel");
		husbandHeaderLabel.setText("Ehemann /<br>Alleinstehende(r)");
		
		// afterModelSet replaces this text with the wife's name when married, and hideWifeFields
		// hides the label otherwise.
		wifeHeaderLabel = new JLabel();
		wifeHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
		wifeHeaderLabel.setName("labelPartner");
		wifeHeaderLabel.setText("Ehefrau");
		
		carLabel = new javax.swing.JLabel();
		carLabel.setText("Auto/Motorrad über 50ccm");

		bicycleLabel = new javax.swing.JLabel();
		bicycleLabel.setText("Fahrrad/Motorfahrrad (max. CHF 700)");

		publicTransportLabel = new javax.swing.JLabel();
		publicTransportLabel.setText("Öffentliche Verkehrsmittel");

		otherCostsLabel = new javax.swing.JLabel();
		otherCostsLabel.setText("Übrige Berufskosten");

		weekStayLabel = new JLabel();
		weekStayLabel.setText("Mehrkosten bei auswärtigem Wochenaufenthalt");
		
		cateringLabel = new JLabel();
		cateringLabel.setText("Mehrkosten bei auswärtiger Verpflegung");
		
        GridBagConstraints m_husbandHeaderLabelConstraints = new GridBagConstraints();
        m_husbandHeaderLabelConstraints.insets = new Insets(5, 0, 0, 5);
        m_husbandHeaderLabelConstraints.weightx = 1.0;
        m_husbandHeaderLabelConstraints.gridx = 1;
        m_husbandHeaderLabelConstraints.gridy = 0;
        add(husbandHeaderLabel, m_husbandHeaderLabelConstraints);
		
        // The CHF labels in row 2 fill their cells horizontally and sit above the husband and wife
        // amount columns.
        GridBagConstraints husbandCurrencyLabels = new GridBagConstraints();
        husbandCurrencyLabels.insets = new Insets(-5, 0, 0, 5);
        husbandCurrencyLabels.weightx = 1.0;
        husbandCurrencyLabels.fill = GridBagConstraints.HORIZONTAL;
        husbandCurrencyLabels.gridx = 1;
        husbandCurrencyLabels.gridy = 2;
        add(getHusbandCurrencyLabel(), husbandCurrencyLabels);
        
        GridBagConstraints wifeCurrencyLabelConstraints = new GridBagConstraints();
        wifeCurrencyLabelConstraints.insets = new Insets(-5, 0, 0, 5);
        wifeCurrencyLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        wifeCurrencyLabelConstraints.weightx = 1.0;
        wifeCurrencyLabelConstraints.gridx = 4;
        wifeCurrencyLabelConstraints.gridy = 2;
        add(getWifeCurrencyLabel(), wifeCurrencyLabelConstraints);

        // Section headings use a 15-pixel top inset to separate the groups, and the item labels
        // below them use a left inset of 22 to indent under them.
        GridBagConstraints travelCostsLineConstraints = new GridBagConstraints();
        travelCostsLineConstraints.anchor = GridBagConstraints.WEST;
        travelCostsLineConstraints.fill = GridBagConstraints.HORIZONTAL;
        travelCostsLineConstraints.insets = new Insets(15, 5, 5, 5);
        travelCostsLineConstraints.gridx = 0;
        travelCostsLineConstraints.gridy = 3;
        add(getTravelCostsLine(), travelCostsLineConstraints);

		// A fresh label is created here, and the text set after add is the text the grid shows.
		// The other item labels in this method follow the same pattern.
		publicTransportLabel = new javax.swing.JLabel();
        GridBagConstraints publicTransportLabelConstraints = new GridBagConstraints();
        publicTransportLabelConstraints.weightx = 1.0;
        publicTransportLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        publicTransportLabelConstraints.insets = new Insets(0, 22, 5, 5);
        publicTransportLabelConstraints.gridx = 0;
        publicTransportLabelConstraints.gridy = 4;
        add(publicTransportLabel, publicTransportLabelConstraints);
        publicTransportLabel.setText("Öffentliche Verkehrsmittel");
        
        GridBagConstraints husbandPublicTransportFieldConstraints = new GridBagConstraints();
        husbandPublicTransportFieldConstraints.insets = new Insets(0, 0, 5, 5);
        husbandPublicTransportFieldConstraints.gridx = 1;
        husbandPublicTransportFieldConstraints.gridy = 4;
        add(getPublicTransportHusbandField(), husbandPublicTransportFieldConstraints);
        
        GridBagConstraints publicTransportWifeFieldConstraints = new GridBagConstraints();
        publicTransportWifeFieldConstraints.insets = new Insets(0, 0, 5, 5);
        publicTransportWifeFieldConstraints.gridx = 4;
        publicTransportWifeFieldConstraints.gridy = 4;
        add(getPublicTransportWifeField(), publicTransportWifeFieldConstraints);

		bicycleLabel = new javax.swing.JLabel();
        GridBagConstraints bicycleLabelConstraints = new GridBagConstraints();
        bicycleLabelConstraints.weightx = 1.0;
        bicycleLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        bicycleLabelConstraints.insets = new Insets(0, 22, 5, 5);
        bicycleLabelConstraints.gridx = 0;
        bicycleLabelConstraints.gridy = 5;
        add(bicycleLabel, bicycleLabelConstraints);
        // The 700 in this text matches the bicycle fields' max value and the cap applied in
        // inputValueChanged.
        bicycleLabel.setText("Fahrrad / Motorrad mit gelbem Kontrollschild  (pauschal CHF 700)");
        
        GridBagConstraints bicycleHusbandFieldConstraints = new GridBagConstraints();
        bicycleHusbandFieldConstraints.insets = new Insets(0, 0, 5, 5);
        bicycleHusbandFieldConstraints.gridx = 1;
        bicycleHusbandFieldConstraints.gridy = 5;
        add(getBicycleHusbandField(), bicycleHusbandFieldConstraints);
        
        GridBagConstraints bicycleWifeFieldConstraints = new GridBagConstraints();
        bicycleWifeFieldConstraints.insets = new Insets(0, 0, 5, 5);
        bicycleWifeFieldConstraints.gridx = 4;
        bicycleWifeFieldConstraints.gridy = 5;
        add(getBicycleWifeField(), bicycleWifeFieldConstraints);

		carLabel = new javax.swing.JLabel();
        GridBagConstraints carLabelConstraints = new GridBagConstraints();
        carLabelConstraints.weightx = 1.0;
        carLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        carLabelConstraints.insets = new Insets(0, 22, 5, 5);
        carLabelConstraints.gridx = 0;
        carLabelConstraints.gridy = 6;
        add(carLabel, carLabelConstraints);
        carLabel.setText("Auto / Motorrad mit weissem Kontrollschild");
        
        // Unlike the two rows above, the car row has magnifier buttons in columns 2 and 5.
        // afterModelSet disables the car amount itself, so the button is the way to its detail
        // dialog.
        GridBagConstraints carHusbandFieldConstraints = new GridBagConstraints();
        carHusbandFieldConstraints.insets = new Insets(0, 0, 5, 5);
        carHusbandFieldConstraints.gridx = 1;
        carHusbandFieldConstraints.gridy = 6;
        add(getCarHusbandField(), carHusbandFieldConstraints);

        GridBagConstraints carHusbandButtonConstraints = new GridBagConstraints();
        carHusbandButtonConstraints.anchor = GridBagConstraints.WEST;
        carHusbandButtonConstraints.insets = new Insets(0, 0, 5, 5);
        carHusbandButtonConstraints.gridx = 2;
        carHusbandButtonConstraints.gridy = 6;
        add(getCarHusbandButton(), carHusbandButtonConstraints);
        
        GridBagConstraints wifeCarFieldConstraints = new GridBagConstraints();
        wifeCarFieldConstraints.insets = new Insets(0, 0, 5, 5);
        wifeCarFieldConstraints.gridx = 4;
        wifeCarFieldConstraints.gridy = 6;
        add(getCarWifeField(), wifeCarFieldConstraints);

        GridBagConstraints carWifeButtonConstraints = new GridBagConstraints();
        carWifeButtonConstraints.anchor = GridBagConstraints.WEST;
        carWifeButtonConstraints.insets = new Insets(0, 0, 5, 5);
        carWifeButtonConstraints.gridx = 5;
        carWifeButtonConstraints.gridy = 6;
        add(getCarWifeButton(), carWifeButtonConstraints);

        // The meals heading starts the second group and uses the same 15-pixel top inset as the
        // travel heading.
        GridBagConstraints mealsLineConstraints = new GridBagConstraints();
        mealsLineConstraints.anchor = GridBagConstraints.WEST;
        mealsLineConstraints.fill = GridBagConstraints.HORIZONTAL;
        mealsLineConstraints.insets = new Insets(15, 5, 5, 5);
        mealsLineConstraints.gridx = 0;
        mealsLineConstraints.gridy = 7;
		add(getMealsLine(), mealsLineConstraints);

		cateringLabel = new JLabel();
		GridBagConstraints m_cateringLabelConstraints = new GridBagConstraints();
        m_cateringLabelConstraints.weightx = 1.0;
        m_cateringLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        m_cateringLabelConstraints.insets = new Insets(0, 22, 5, 5);
        m_cateringLabelConstraints.gridx = 0;
        m_cateringLabelConstraints.gridy = 8;
        add(cateringLabel, m_cateringLabelConstraints);
        cateringLabel.setText("Mehrkosten bei auswärtiger Verpflegung");
		
        GridBagConstraints cateringHusbandFieldConstraints = new GridBagConstraints();
        cateringHusbandFieldConstraints.insets = new Insets(0, 0, 5, 5);
        cateringHusbandFieldConstraints.gridx = 1;
        cateringHusbandFieldConstraints.gridy = 8;
        add(getCateringHusbandField(), cateringHusbandFieldConstraints);
		
        GridBagConstraints husbandCateringButtonConstraints = new GridBagConstraints();
        husbandCateringButtonConstraints.anchor = GridBagConstraints.WEST;
        husbandCateringButtonConstraints.insets = new Insets(0, 0, 5, 5);
        husbandCateringButtonConstraints.gridx = 2;
        husbandCateringButtonConstraints.gridy = 8;
        add(getCateringHusbandButton(), husbandCateringButtonConstraints);

        GridBagConstraints wifeCateringFieldConstraints = new GridBagConstraints();
        wifeCateringFieldConstraints.insets = new Insets(0, 0, 5, 5);
        wifeCateringFieldConstraints.gridx = 4;
        wifeCateringFieldConstraints.gridy = 8;
        add(getCateringWifeField(), wifeCateringFieldConstraints);
        
        GridBagConstraints wifeCateringButtonConstraints = new GridBagConstraints();
        wifeCateringButtonConstraints.anchor = GridBagConstraints.WEST;
        wifeCateringButtonConstraints.insets = new Insets(0, 0, 5, 5);
        wifeCateringButtonConstraints.gridx = 5;
        wifeCateringButtonConstraints.gridy = 8;
        add(getCateringWifeButton(), wifeCateringButtonConstraints);

		weekStayLabel = new JLabel();
        GridBagConstraints weekStayLabelConstraints = new GridBagConstraints();
        weekStayLabelConstraints.weightx = 1.0;
        weekStayLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        weekStayLabelConstraints.insets = new Insets(0, 22, 5, 5);
        weekStayLabelConstraints.gridx = 0;
        weekStayLabelConstraints.gridy = 9;
        add(weekStayLabel, weekStayLabelConstraints);
        weekStayLabel.setText("Mehrkosten bei auswärtigem Wochenaufenthalt");
        
        GridBagConstraints weekStayHusbandFieldConstraints = new GridBagConstraints();
        weekStayHusbandFieldConstraints.insets = new Insets(0, 0, 5, 5);
        weekStayHusbandFieldConstraints.gridx = 1;
        weekStayHusbandFieldConstraints.gridy = 9;
        add(getWeekStayHusbandField(), weekStayHusbandFieldConstraints);
        
        GridBagConstraints husbandWeekstayButtonConstraints = new GridBagConstraints();
        husbandWeekstayButtonConstraints.anchor = GridBagConstraints.WEST;
        husbandWeekstayButtonConstraints.insets = new Insets(0, 0, 5, 5);
        husbandWeekstayButtonConstraints.gridx = 2;
        husbandWeekstayButtonConstraints.gridy = 9;
        add(getWeekStayHusbandButton(), husbandWeekstayButtonConstraints);
        
        GridBagConstraints wifeWeekstayFieldConstraints = new GridBagConstraints();
        wifeWeekstayFieldConstraints.insets = new Insets(0, 0, 5, 5);
        wifeWeekstayFieldConstraints.gridx = 4;
        wifeWeekstayFieldConstraints.gridy = 9;
        add(getWeekStayWifeField(), wifeWeekstayFieldConstraints);

        GridBagConstraints wifeWeekstayButtonConstraints = new GridBagConstraints();
        wifeWeekstayButtonConstraints.anchor = GridBagConstraints.WEST;
        wifeWeekstayButtonConstraints.insets = new Insets(0, 0, 5, 5);
        wifeWeekstayButtonConstraints.gridx = 5;
        wifeWeekstayButtonConstraints.gridy = 9;
        add(getWeekStayWifeButton(), wifeWeekstayButtonConstraints);

        // The further-costs heading in row 10 starts the group of training, other costs, flat rate
        // and side income.
        GridBagConstraints otherCostsLineConstraints = new GridBagConstraints();
        otherCostsLineConstraints.anchor = GridBagConstraints.WEST;
        otherCostsLineConstraints.fill = GridBagConstraints.HORIZONTAL;
        otherCostsLineConstraints.insets = new Insets(15, 5, 5, 5);
        otherCostsLineConstraints.gridx = 0;
        otherCostsLineConstraints.gridy = 10;
        add(getOtherCostsLine(), otherCostsLineConstraints);

		trainingLabel = new JLabel();
        GridBagConstraints trainingLabelConstraints = new GridBagConstraints();
        trainingLabelConstraints.weightx = 1.0;
        trainingLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        trainingLabelConstraints.insets = new Insets(0, 22, 5, 5);
        trainingLabelConstraints.gridx = 0;
        trainingLabelConstraints.gridy = 11;
		// Row 11 carries the only row weight, so this row stretches when the dialog is taller than
		// its content needs.
		add(trainingLabel, trainingLabelConstraints);
		trainingLabel.setText("Weiterbildungs- und Umschulungskosten");

        GridBagConstraints husbandTrainingFieldConstraints = new GridBagConstraints();
        husbandTrainingFieldConstraints.insets = new Insets(0, 0, 5, 5);
        husbandTrainingFieldConstraints.gridx = 1;
        husbandTrainingFieldConstraints.gridy = 11;
		add(getTrainingHusbandField(), husbandTrainingFieldConstraints);

		GridBagConstraints husbandTrainingButtonConstraints = new GridBagConstraints();
		husbandTrainingButtonConstraints.anchor = GridBagConstraints.WEST;
        husbandTrainingButtonConstraints.insets = new Insets(0, 0, 5, 5);
        husbandTrainingButtonConstraints.gridx = 2;
        husbandTrainingButtonConstraints.gridy = 11;
		add(getTrainingHusbandButton(), husbandTrainingButtonConstraints);
		
        // The spacer is the only component in column 3 and holds the gap between the husband and
        // wife columns.
        GridBagConstraints spacerPanelConstraints = new GridBagConstraints();
        spacerPanelConstraints.weightx = 1.0;
        spacerPanelConstraints.insets = new Insets(0, 0, 5, 5);
        spacerPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        spacerPanelConstraints.gridx = 3;
        spacerPanelConstraints.gridy = 11;
		add(getSpacerPanel(), spacerPanelConstraints);
		
        GridBagConstraints wifeTrainingFieldConstraints = new GridBagConstraints();
        wifeTrainingFieldConstraints.insets = new Insets(0, 0, 5, 5);
        wifeTrainingFieldConstraints.gridx = 4;
        wifeTrainingFieldConstraints.gridy = 11;
		add(getTrainingWifeField(), wifeTrainingFieldConstraints);

		GridBagConstraints wifeTrainingButtonConstraints = new GridBagConstraints();
		wifeTrainingButtonConstraints.anchor = GridBagConstraints.WEST;
        wifeTrainingButtonConstraints.insets = new Insets(0, 0, 5, 5);
        wifeTrainingButtonConstraints.gridx = 5;
        wifeTrainingButtonConstraints.gridy = 11;
		add(getTrainingWifeButton(), wifeTrainingButtonConstraints);

		otherCostsLabel = new JLabel();
        GridBagConstraints otherCostsLabelConstraints = new GridBagConstraints();
        otherCostsLabelConstraints.weightx = 1.0;
        otherCostsLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        otherCostsLabelConstraints.insets = new Insets(0, 22, 5, 5);
        otherCostsLabelConstraints.gridx = 0;
        otherCostsLabelConstraints.gridy = 12;
        add(otherCostsLabel, otherCostsLabelConstraints);
        otherCostsLabel.setText("Übrige Berufskosten");
		
        GridBagConstraints otherCostsHusbandFieldConstraints = new GridBagConstraints();
        otherCostsHusbandFieldConstraints.insets = new Insets(0, 0, 5, 5);
        otherCostsHusbandFieldConstraints.gridx = 1;
        otherCostsHusbandFieldConstraints.gridy = 12;
		add(getOtherCostsHusbandField(), otherCostsHusbandFieldConstraints);
		
        GridBagConstraints husbandOtherCostsButtonConstraints = new GridBagConstraints();
        husbandOtherCostsButtonConstraints.anchor = GridBagConstraints.WEST;
        husbandOtherCostsButtonConstraints.insets = new Insets(0, 0, 5, 5);
        husbandOtherCostsButtonConstraints.gridx = 2;
        husbandOtherCostsButtonConstraints.gridy = 12;
		add(getOtherCostsHusbandButton(), husbandOtherCostsButtonConstraints);
		
        GridBagConstraints wifeOtherCostsFieldConstraints = new GridBagConstraints();
        wifeOtherCostsFieldConstraints.insets = new Insets(0, 0, 5, 5);
        wifeOtherCostsFieldConstraints.gridx = 4;
        wifeOtherCostsFieldConstraints.gridy = 12;
		add(getOtherCostsWifeField(), wifeOtherCostsFieldConstraints);
		
        GridBagConstraints wifeOtherCostsButtonConstraints = new GridBagConstraints();
        wifeOtherCostsButtonConstraints.anchor = GridBagConstraints.WEST;
        wifeOtherCostsButtonConstraints.insets = new Insets(0, 0, 5, 5);
        wifeOtherCostsButtonConstraints.gridx = 5;
        wifeOtherCostsButtonConstraints.gridy = 12;
		add(getOtherCostsWifeButton(), wifeOtherCostsButtonConstraints);

		// Rows 13 and 14 start visible here. After a model is set, updateFlatRateVisibility and
		// updateSideIncomeVisibility hide their labels, fields and buttons according to the model
		// flags.
		flatRateLabel = new JLabel();
        GridBagConstraints flatRateLabelConstraints = new GridBagConstraints();
        flatRateLabelConstraints.weightx = 1.0;
        flatRateLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        flatRateLabelConstraints.insets = new Insets(0, 22, 5, 5);
        flatRateLabelConstraints.gridx = 0;
        flatRateLabelConstraints.gridy = 13;
        add(flatRateLabel, flatRateLabelConstraints);
        flatRateLabel.setText("Pauschalspesenabzug");

        GridBagConstraints flatRateHusbandFieldConstraints = new GridBagConstraints();
        flatRateHusbandFieldConstraints.insets = new Insets(0, 0, 5, 5);
        flatRateHusbandFieldConstraints.gridx = 1;
        flatRateHusbandFieldConstraints.gridy = 13;
        add(getFlatRateHusbandField(), flatRateHusbandFieldConstraints);

        GridBagConstraints flatRateHusbandButtonConstraints = new GridBagConstraints();
        flatRateHusbandButtonConstraints.anchor = GridBagConstraints.WEST;
        flatRateHusbandButtonConstraints.insets = new Insets(0, 0, 5, 5);
        flatRateHusbandButtonConstraints.gridx = 2;
        flatRateHusbandButtonConstraints.gridy = 13;
        add(getFlatRateHusbandButton(), flatRateHusbandButtonConstraints);

        GridBagConstraints flatRateWifeFieldConstraints = new GridBagConstraints();
        flatRateWifeFieldConstraints.insets = new Insets(0, 0, 5, 5);
        flatRateWifeFieldConstraints.gridx = 4;
        flatRateWifeFieldConstraints.gridy = 13;
        add(getFlatRateWifeField(), flatRateWifeFieldConstraints);
        
        GridBagConstraints flatRateWifeButtonConstraints = new GridBagConstraints();
        flatRateWifeButtonConstraints.anchor = GridBagConstraints.WEST;
        flatRateWifeButtonConstraints.insets = new Insets(0, 0, 5, 5);
        flatRateWifeButtonConstraints.gridx = 5;
        flatRateWifeButtonConstraints.gridy = 13;
        add(getFlatRateWifeButton(), flatRateWifeButtonConstraints);

        sideIncomeLabel = new JLabel();
        GridBagConstraints sideIncomeLabelConstraints = new GridBagConstraints();
        sideIncomeLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        sideIncomeLabelConstraints.weightx = 1.0;
        sideIncomeLabelConstraints.insets = new Insets(0, 22, 5, 5);
        sideIncomeLabelConstraints.gridx = 0;
        sideIncomeLabelConstraints.gridy = 14;
        add(sideIncomeLabel, sideIncomeLabelConstraints);
        sideIncomeLabel.setText("Berufsauslagen für Nebenerwerb");

        GridBagConstraints husbandSideIncomeFieldConstraints = new GridBagConstraints();
        husbandSideIncomeFieldConstraints.insets = new Insets(0, 0, 5, 5);
        husbandSideIncomeFieldConstraints.gridx = 1;
        husbandSideIncomeFieldConstraints.gridy = 14;
        add(getSideIncomeHusbandField(), husbandSideIncomeFieldConstraints);

        GridBagConstraints sideIncomeHusbandButtonConstraints = new GridBagConstraints();
        sideIncomeHusbandButtonConstraints.anchor = GridBagConstraints.WEST;
        sideIncomeHusbandButtonConstraints.insets = new Insets(0, 0, 5, 5);
        sideIncomeHusbandButtonConstraints.gridx = 2;
        sideIncomeHusbandButtonConstraints.gridy = 14;
        add(getSideIncomeHusbandButton(), sideIncomeHusbandButtonConstraints);
        
        GridBagConstraints wifeSideIncomeFieldConstraints = new GridBagConstraints();
        wifeSideIncomeFieldConstraints.insets = new Insets(0, 0, 5, 5);
        wifeSideIncomeFieldConstraints.gridx = 4;
        wifeSideIncomeFieldConstraints.gridy = 14;
        add(getSideIncomeWifeField(), wifeSideIncomeFieldConstraints);
        
        GridBagConstraints wifeSideIncomeButtonConstraints = new GridBagConstraints();
        wifeSideIncomeButtonConstraints.anchor = GridBagConstraints.WEST;
        wifeSideIncomeButtonConstraints.insets = new Insets(0, 0, 5, 5);
        wifeSideIncomeButtonConstraints.gridx = 5;
        wifeSideIncomeButtonConstraints.gridy = 14;
        add(getSideIncomeWifeButton(), wifeSideIncomeButtonConstraints);

        // The separator lines sit under the amount columns only, with a 9-pixel bottom inset
        // before the totals.
        GridBagConstraints wifeLineConstraints = new GridBagConstraints();
        wifeLineConstraints.weightx = 1.0;
        wifeLineConstraints.fill = GridBagConstraints.HORIZONTAL;
        wifeLineConstraints.insets = new Insets(3, 0, 9, 5);
        wifeLineConstraints.gridx = 4;
        wifeLineConstraints.gridy = 15;
        add(getWifeLine(), wifeLineConstraints);

        GridBagConstraints husbandLineConstraints = new GridBagConstraints();
        husbandLineConstraints.weightx = 1.0;
        husbandLineConstraints.fill = GridBagConstraints.HORIZONTAL;
        husbandLineConstraints.insets = new Insets(3, 0, 9, 5);
        husbandLineConstraints.gridx = 1;
        husbandLineConstraints.gridy = 15;
        add(getHusbandLine(), husbandLineConstraints);

        GridBagConstraints totalLabelConstraints = new GridBagConstraints();
        totalLabelConstraints.weightx = 1.0;
        totalLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        totalLabelConstraints.insets = new Insets(5, 5, 10, 5);
        totalLabelConstraints.gridx = 0;
        totalLabelConstraints.gridy = 16;
        add(getTotalLabel(), totalLabelConstraints);
        
        GridBagConstraints husbandTotalFieldConstraints = new GridBagConstraints();
        husbandTotalFieldConstraints.insets = new Insets(0, 0, 10, 5);
        husbandTotalFieldConstraints.gridx = 1;
        husbandTotalFieldConstraints.gridy = 16;
        add(getHusbandTotalField(), husbandTotalFieldConstraints);
        
        GridBagConstraints wifeTotalFieldConstraints = new GridBagConstraints();
        wifeTotalFieldConstraints.insets = new Insets(0, 0, 10, 5);
        wifeTotalFieldConstraints.gridx = 4;
        wifeTotalFieldConstraints.gridy = 16;
        add(getWifeTotalField(), wifeTotalFieldConstraints);

        // The wife header is added last but lands in row 0, column 4; placement follows gridx and
        // gridy, not the order of add calls.
        GridBagConstraints m_wifeHeaderLabelConstraints = new GridBagConstraints();
        m_wifeHeaderLabelConstraints.insets = new Insets(5, 0, 0, 2);
        m_wifeHeaderLabelConstraints.weightx = 1.0;
        m_wifeHeaderLabelConstraints.gridx = 4;
        m_wifeHeaderLabelConstraints.gridy = 0;
        add(wifeHeaderLabel, m_wifeHeaderLabelConstraints);
	}

	@Override
	public void applyDefaultTexts() {
		setSectionTitle("Berufsauslagen");

		getCarHusbandButton().addActionListener(this);
		getCarWifeButton().addActionListener(this);
		getCateringHusbandButton().addActionListener(this);
		getCateringWifeButton().addActionListener(this);
		getWeekStayHusbandButton().addActionListener(this);
		getWeekStayWifeButton().addActionListener(this);
		getOtherCostsWifeButton().addActionListener(this);
		getOtherCostsHusbandButton().addActionListener(this);
		getFlatRateHusbandButton().addActionListener(this);
		getFlatRateWifeButton().addActionListener(this);
		getSideIncomeHusbandButton().addActionListener(this);
		getSideIncomeWifeButton().addActionListener(this);
		getTrainingHusbandButton().addActionListener(this);
		getTrainingWifeButton().addActionListener(this);

		husbandHeaderLabel.setFont(Fonts.getHeaderFont());
		wifeHeaderLabel.setFont(Fonts.getHeaderFont());
	}

	@Override
	public void afterModelSet() {
		DialogUtilities.loadSpouseData(getModel());
		
		hideWifeFields();

		husbandHeaderLabel.setFont(Fonts.getHeaderFont());
		husbandHeaderLabel.setText(DialogUtilities.getSpouseDisplayName(true));
		
		// The husband's car amount is disabled whenever a model is set; its getter keeps the
		// disabled text black, so the amount stays readable.
		getCarHusbandField().setEnabled(false);
		getEmploymentHeaderLabel().setFont(DialogUtilities.getSansSerifFont());
		getTotalLabel().setFont(Fonts.getTotalFont());
		getHusbandCurrencyLabel().setFont(Fonts.getHeaderFont());
		getWifeCurrencyLabel().setFont(Fonts.getHeaderFont());
		
		// A non-null first employer entry counts as having an employer. A net main income above 0
		// counts as having main income. BooleanUtil.toInt turns a missing value into a number for
		// this comparison.
		hasHusbandEmployer = getModel().getValue("K2_HEARBGEBER.0") != null;
		hasHusbandMainIncome = BooleanUtil.toInt(getModel().getValue("E1_HaupterwerbNettoMann")) > 0;

		// The car button is disabled only when all three conditions hold: no first employer entry,
		// no positive main income, and exactly one row in the other-employer table. Example:
		// employer entry null, main income 0 and row count 1 disable the button. Any employer
		// entry, or a row count of 2, leaves it enabled.
		IFTableModel husbandOtherEmployerModel = (IFTableModel) getModel().findElement("K2_HEAufstellung");
		if (!hasHusbandEmployer && !hasHusbandMainIncome && husbandOtherEmployerModel.getRowCount() == 1) {
			disableHusbandCarButton();
		}
		// The bicycle listener is added here once per model set, and from then on
		// inputValueChanged cuts entries above 700 back to 700.
		getBicycleHusbandField().addInputValueListener(this);
		
		if (DialogUtilities.isMarried()) {
			// The wife's car amount is disabled whenever she is shown; for unmarried filers
			// hideWifeFields has already hidden it.
			getCarWifeField().setEnabled(false);
			wifeHeaderLabel.setText(DialogUtilities.getWifeName());
			wifeHeaderLabel.setFont(Fonts.getHeaderFont());
			
			hasWifeEmployer = getModel().getValue("K2_EFHEARBGEBER.0") != null;
			hasWifeMainIncome = BooleanUtil.toInt(getModel().getValue("E1_HaupterwerbNettoFrau")) > 0;

			IFTableModel wifeOtherEmployerModel = (IFTableModel) getModel().findElement("K2_EFHEAufstellung");
			// This is the same three-part test as for the husband, using the wife's keys. It
			// disables her car button and her car field, which is already disabled above.
			if (!hasWifeEmployer && !hasWifeMainIncome && wifeOtherEmployerModel.getRowCount() == 1) {
				disableWifeCarInput();
			}
			getBicycleWifeField().addInputValueListener(this);
		}
		
		// Resetting the flag lets both updates register their listeners on the current model
		// before the flag is set back to true.
		changeListenersRegistered = false;
		updateFlatRateVisibility();
		updateSideIncomeVisibility();
		changeListenersRegistered = true;
	}

	/**
	 * When not married, hides all twenty wife-column components: header, CHF label, every amount
	 * field and button, the separator line and the total. For a married filer it changes nothing.
	 */
	private void hideWifeFields() {
		if (!DialogUtilities.isMarried()) {
			wifeHeaderLabel.setVisible(false);
			getWifeCurrencyLabel().setVisible(false);
			getPublicTransportWifeField().setVisible(false);
			getBicycleWifeField().setVisible(false);
			getCarWifeField().setVisible(false);
			getCarWifeButton().setVisible(false);
			getCateringWifeField().setVisible(false);
			getCateringWifeButton().setVisible(false);
			getWeekStayWifeField().setVisible(false);
			getWeekStayWifeButton().setVisible(false);
			getTrainingWifeField().setVisible(false);
			getTrainingWifeButton().setVisible(false);
			getOtherCostsWifeField().setVisible(false);
			getOtherCostsWifeButton().setVisible(false);
			getFlatRateWifeField().setVisible(false);
			getFlatRateWifeButton().setVisible(false);
			getSideIncomeWifeField().setVisible(false);
			getSideIncomeWifeButton().setVisible(false);
			getWifeLine().setVisible(false);
			getWifeTotalField().setVisible(false);
		}
	}

	/**
	 * Only the button needs disabling, because afterModelSet already disables the husband's car
	 * field.
	 */
	private void disableHusbandCarButton() {
		getCarHusbandButton().setEnabled(false);
	}

	/**
	 * Disables both wife car controls; the field is also disabled earlier in afterModelSet for
	 * married filers.
	 */
	private void disableWifeCarInput() {
		getCarWifeButton().setEnabled(false);
		getCarWifeField().setEnabled(false);
	}

	/**
	 * Builds the field on first call and returns the same instance afterwards, like every getter
	 * here. It sets enabled, non-opaque and editable explicitly. Like every IFIntegerField in this
	 * class, it uses update mode 3 and 9 columns.
	 */
	private IFIntegerField getPublicTransportHusbandField() {
		if (publicTransportHusbandField == null) {
			publicTransportHusbandField = new IFIntegerField();
			publicTransportHusbandField.setEnabled(true);
			publicTransportHusbandField.setOpaque(false);
			publicTransportHusbandField.setDisabledTextColor(Color.black);
			publicTransportHusbandField.setEditable(true);
			publicTransportHusbandField.setColumns(9);
			publicTransportHusbandField.setUpdateMode(3);
			publicTransportHusbandField.setModelId("F41_MOeVTot");
			publicTransportHusbandField.setDipId("Öffentliche_Verkehrsmittel_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
			publicTransportHusbandField.setName("TotKostenBund");
		}
		return publicTransportHusbandField;
	}

	/**
	 * Min and max values declare the range 0 to 700. Once afterModelSet registers the listener,
	 * inputValueChanged also rewrites larger values to 700.
	 */
	private IFIntegerField getBicycleHusbandField() {
		if (bicycleHusbandField == null) {
			bicycleHusbandField = new IFIntegerField();
			bicycleHusbandField.setColumns(9);
			bicycleHusbandField.setUpdateMode(3);
			bicycleHusbandField.setModelId("F41_MVeloTot");
			bicycleHusbandField.setDipId("Moto_gelbes_Schild_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
			bicycleHusbandField.setMinValue(0.0);
			bicycleHusbandField.setMaxValue(700.0);
			bicycleHusbandField.setName("TotKostenBund");
		}
		return bicycleHusbandField;
	}

	/**
	 * The husband's car amount is bound to F41_MAutoTot. afterModelSet disables it, and its value
	 * is reached through the AUTOMANN button.
	 */
	private IFIntegerField getCarHusbandField() {
		if (carHusbandField == null) {
			carHusbandField = new IFIntegerField();
			carHusbandField.setDisabledTextColor(Color.black);
			carHusbandField.setColumns(9);
			carHusbandField.setUpdateMode(3);
			carHusbandField.setModelId("F41_MAutoTot");
			carHusbandField.setName("TotKostenBund");
		}
		return carHusbandField;
	}

	/**
	 * Its action command AUTOMANN is matched in handleAction and opens PanelBAAuto with type
	 * autoMann. The DIP id carries the husband suffix, so it differs from the wife's button.
	 */
	private IFDialogButton getCarHusbandButton() {
		if (carHusbandButton == null) {
			carHusbandButton = new IFDialogButton();
			carHusbandButton.setName("AutoMann");
			carHusbandButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			carHusbandButton.setText("");
			carHusbandButton.setDefaultCapable(false);
			carHusbandButton.setActionCommand("AUTOMANN");
			carHusbandButton.setDipId("Auto-Lupe_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
		}
		return carHusbandButton;
	}

	/**
	 * The wife's travel ids use F41_F where the husband's use F41_M, as in F41_FOeVTot versus
	 * F41_MOeVTot.
	 */
	private IFIntegerField getPublicTransportWifeField() {
		if (publicTransportWifeField == null) {
			publicTransportWifeField = new IFIntegerField();
			publicTransportWifeField.setDisabledTextColor(Color.black);
			publicTransportWifeField.setColumns(9);
			publicTransportWifeField.setUpdateMode(3);
			publicTransportWifeField.setModelId("F41_FOeVTot");
			publicTransportWifeField.setDipId("Öffentliche_Verkehrsmittel_" + DialogUtilities.DIPSuffix.WIFE.getKey());
			publicTransportWifeField.setName("TotKostenBund");
		}
		return publicTransportWifeField;
	}

	/**
	 * The wife's bicycle field mirrors the husband's 0 to 700 range; its cap in inputValueChanged
	 * applies only when married, because only then is its listener added.
	 */
	private IFIntegerField getBicycleWifeField() {
		if (bicycleWifeField == null) {
			bicycleWifeField = new IFIntegerField();
			bicycleWifeField.setDisabledTextColor(Color.black);
			bicycleWifeField.setColumns(9);
			bicycleWifeField.setUpdateMode(3);
			bicycleWifeField.setModelId("F41_FVeloTot");
			bicycleWifeField.setDipId("Moto_gelbes_Schild_" + DialogUtilities.DIPSuffix.WIFE.getKey());
			bicycleWifeField.setMinValue(0.0);
			bicycleWifeField.setMaxValue(700.0);
			bicycleWifeField.setName("TotKostenBund");
		}
		return bicycleWifeField;
	}

	private IFIntegerField getCarWifeField() {
		if (carWifeField == null) {
			carWifeField = new IFIntegerField();
			carWifeField.setDisabledTextColor(Color.black);
			carWifeField.setColumns(9);
			carWifeField.setUpdateMode(3);
			carWifeField.setModelId("F41_FAutoTot");
			carWifeField.setName("TotKostenBund");
		}
		return carWifeField;
	}

	/**
	 * AUTOFRAU opens PanelBAAuto with type autoFrau. afterModelSet may disable this button under
	 * the same three-part test as the husband's.
	 */
	private IFDialogButton getCarWifeButton() {
		if (carWifeButton == null) {
			carWifeButton = new IFDialogButton();
			carWifeButton.setName("AutoFrau");
			carWifeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			carWifeButton.setDefaultCapable(false);
			carWifeButton.setActionCommand("AUTOFRAU");
			carWifeButton.setDipId("Auto-Lupe_" + DialogUtilities.DIPSuffix.WIFE.getKey());
		}
		return carWifeButton;
	}

	/**
	 * The employment header in row 1 gets its sans-serif font in afterModelSet.
	 */
	private JLabel getEmploymentHeaderLabel() {
		if (employmentHeaderLabel == null) {
			employmentHeaderLabel = new JLabel("Berufsauslagen aus unselbstständiger Erwerbstätigkeit");
		}
		return employmentHeaderLabel;
	}

	/**
	 * The husband's CHF label gets its header font in afterModelSet. The wife's twin is hidden for
	 * unmarried filers.
	 */
	private JLabel getHusbandCurrencyLabel() {
		if (husbandCurrencyLabel == null) {
			husbandCurrencyLabel = new javax.swing.JLabel();
			husbandCurrencyLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			husbandCurrencyLabel.setText("CHF");
			husbandCurrencyLabel.setName("labelEinzel");
		}
		return husbandCurrencyLabel;
	}

	private JLabel getWifeCurrencyLabel() {
		if (wifeCurrencyLabel == null) {
			wifeCurrencyLabel = new javax.swing.JLabel();
			wifeCurrencyLabel.setText("CHF");
			wifeCurrencyLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			wifeCurrencyLabel.setName("labelEinzel");
		}
		return wifeCurrencyLabel;
	}

	/**
	 * The wife's ids for the meals, weekly-stay and other-cost rows add EF after F41_, as in
	 * F41_EFAbzugEssen02.
	 */
	private IFIntegerField getCateringHusbandField() {
		if (cateringHusbandField == null) {
			cateringHusbandField = new IFIntegerField();
			cateringHusbandField.setDisabledTextColor(Color.black);
			cateringHusbandField.setColumns(9);
			cateringHusbandField.setUpdateMode(3);
			cateringHusbandField.setModelId("F41_AbzugEssen02");
			cateringHusbandField.setName("TotKostenBund");
			cateringHusbandField.setDipId("Verpflegung_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
		}
		return cateringHusbandField;
	}

	private IFIntegerField getWeekStayHusbandField() {
		if (weekStayHusbandField == null) {
			weekStayHusbandField = new IFIntegerField();
			weekStayHusbandField.setDisabledTextColor(Color.black);
			weekStayHusbandField.setColumns(9);
			weekStayHusbandField.setUpdateMode(3);
			weekStayHusbandField.setModelId("F41_WATotal02");
			weekStayHusbandField.setName("TotKostenBund");
		}
		return weekStayHusbandField;
	}

	/**
	 * VERPF_MANN opens PanelBAVerpflegung with type verpflegungMann; this button alone aligns its
	 * content to the left.
	 */
	private IFDialogButton getCateringHusbandButton() {
		if (cateringHusbandButton == null) {
			cateringHusbandButton = new IFDialogButton();
			cateringHusbandButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			cateringHusbandButton.setName("VerpflegungMann");
			cateringHusbandButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			cateringHusbandButton.setText("");
			cateringHusbandButton.setDefaultCapable(false);
			cateringHusbandButton.setActionCommand("VERPF_MANN");
			cateringHusbandButton.setDipId("Verpflegung-Lupe_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
		}
		return cateringHusbandButton;
	}

	/**
	 * WOCH_MANN opens PanelBAWochenaufenthalt with type wochenaufenthaltMann.
	 */
	private IFDialogButton getWeekStayHusbandButton() {
		if (weekStayHusbandButton == null) {
			weekStayHusbandButton = new IFDialogButton();
			weekStayHusbandButton.setName("WocheMann");
			weekStayHusbandButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			weekStayHusbandButton.setText("");
			weekStayHusbandButton.setDefaultCapable(false);
			weekStayHusbandButton.setActionCommand("WOCH_MANN");
			weekStayHusbandButton.setDipId("Wochenaufenthalt-Lupe_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
		}
		return weekStayHusbandButton;
	}

	private IFIntegerField getCateringWifeField() {
		if (cateringWifeField == null) {
			cateringWifeField = new IFIntegerField();
			cateringWifeField.setDisabledTextColor(Color.black);
			cateringWifeField.setColumns(9);
			cateringWifeField.setUpdateMode(3);
			cateringWifeField.setModelId("F41_EFAbzugEssen02");
			cateringWifeField.setDipId("Verpflegung_" + DialogUtilities.DIPSuffix.WIFE.getKey());
			cateringWifeField.setName("TotKostenBund");
		}
		return cateringWifeField;
	}

	/**
	 * VERPF_FRAU opens PanelBAVerpflegung with type verpflegungFrau.
	 */
	private IFDialogButton getCateringWifeButton() {
		if (cateringWifeButton == null) {
			cateringWifeButton = new IFDialogButton();
			cateringWifeButton.setName("VerpflegungFrau");
			cateringWifeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			cateringWifeButton.setText("");
			cateringWifeButton.setDefaultCapable(false);
			cateringWifeButton.setActionCommand("VERPF_FRAU");
			cateringWifeButton.setDipId("Verpflegung-Lupe_" + DialogUtilities.DIPSuffix.WIFE.getKey());
		}
		return cateringWifeButton;
	}

	/**
	 * WOCH_FRAU opens PanelBAWochenaufenthalt with type wochenaufenthaltFrau.
	 */
	private IFDialogButton getWeekStayWifeButton() {
		if (weekStayWifeButton == null) {
			weekStayWifeButton = new IFDialogButton();
			weekStayWifeButton.setName("WocheFrau");
			weekStayWifeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			weekStayWifeButton.setText("");
			weekStayWifeButton.setDefaultCapable(false);
			weekStayWifeButton.setActionCommand("WOCH_FRAU");
			weekStayWifeButton.setDipId("Wochenaufenthalt-Lupe_" + DialogUtilities.DIPSuffix.WIFE.getKey());
		}
		return weekStayWifeButton;
	}

	private IFIntegerField getWeekStayWifeField() {
		if (weekStayWifeField == null) {
			weekStayWifeField = new IFIntegerField();
			weekStayWifeField.setDisabledTextColor(Color.black);
			weekStayWifeField.setColumns(9);
			weekStayWifeField.setUpdateMode(3);
			weekStayWifeField.setModelId("F41_EFWATotal02");
			weekStayWifeField.setName("TotKostenBund");
		}
		return weekStayWifeField;
	}

	private IFIntegerField getOtherCostsHusbandField() {
		if (otherCostsHusbandField == null) {
			otherCostsHusbandField = new IFIntegerField();
			otherCostsHusbandField.setDisabledTextColor(Color.black);
			otherCostsHusbandField.setColumns(9);
			otherCostsHusbandField.setUpdateMode(3);
			otherCostsHusbandField.setModelId("F41_BAUebrigeTotal02");
			otherCostsHusbandField.setName("TotKostenBund");
		}
		return otherCostsHusbandField;
	}

	/**
	 * UEBRIGEMANN opens BAUebrigePanel with partner HUSBAND.
	 */
	private IFDialogButton getOtherCostsHusbandButton() {
		if (otherCostsHusbandButton == null) {
			otherCostsHusbandButton = new IFDialogButton();
			otherCostsHusbandButton.setName("UebrigeMann");
			otherCostsHusbandButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			otherCostsHusbandButton.setText("");
			otherCostsHusbandButton.setDefaultCapable(false);
			otherCostsHusbandButton.setActionCommand("UEBRIGEMANN");
			otherCostsHusbandButton.setDipId("Berufskosten-Lupe_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
		}
		return otherCostsHusbandButton;
	}

	private IFIntegerField getOtherCostsWifeField() {
		if (otherCostsWifeField == null) {
			otherCostsWifeField = new IFIntegerField();
			otherCostsWifeField.setDisabledTextColor(Color.black);
			otherCostsWifeField.setColumns(9);
			otherCostsWifeField.setUpdateMode(3);
			otherCostsWifeField.setModelId("F41_EFBAUebrigeTotal02");
			otherCostsWifeField.setName("TotKostenBund");
		}
		return otherCostsWifeField;
	}

	/**
	 * UEBRIGEFRAU opens BAUebrigePanel with partner WIFE.
	 */
	private IFDialogButton getOtherCostsWifeButton() {
		if (otherCostsWifeButton == null) {
			otherCostsWifeButton = new IFDialogButton();
			otherCostsWifeButton.setName("UebrigeFrau");
			otherCostsWifeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			otherCostsWifeButton.setText("");
			otherCostsWifeButton.setDefaultCapable(false);
			otherCostsWifeButton.setActionCommand("UEBRIGEFRAU");
			otherCostsWifeButton.setDipId("Berufskosten-Lupe_" + DialogUtilities.DIPSuffix.WIFE.getKey());
		}
		return otherCostsWifeButton;
	}

	@Override
	public void handleAction(Component source, String action, Object object) {
		IFDialog dialog = null;

		// Each code in the list has a branch below, so dialog is set before applyParameters is
		// reached.
		if (dialogActionCodes.contains(action)) {
			Hashtable parameters = new Hashtable();

			if (action.equals("OEVMANN")) {
				dialog = DialogFactory.createDialog(new PanelBAOEV(), getOwnerWindow());
				parameters.put("type", "oevMann");
			} else if (action.equals("OEVFRAU")) {
				dialog = DialogFactory.createDialog(new PanelBAOEV(), getOwnerWindow());
				parameters.put("type", "oevFrau");
			} else if (action.equals("AUTOMANN")) {
				dialog = DialogFactory.createDialog(new PanelBAAuto(), getOwnerWindow());
				parameters.put("type", "autoMann");
			} else if (action.equals("AUTOFRAU")) {
				dialog = DialogFactory.createDialog(new PanelBAAuto(), getOwnerWindow());
				parameters.put("type", "autoFrau");
			} else if (action.equals("VERPF_MANN")) {
				dialog = DialogFactory.createDialog(new PanelBAVerpflegung(), getOwnerWindow());
				parameters.put("type", "verpflegungMann");
			} else if (action.equals("VERPF_FRAU")) {
				dialog = DialogFactory.createDialog(new PanelBAVerpflegung(), getOwnerWindow());
				parameters.put("type", "verpflegungFrau");
			} else if (action.equals("WOCH_MANN")) {
				dialog = DialogFactory.createDialog(new PanelBAWochenaufenthalt(), getOwnerWindow());
				parameters.put("type", "wochenaufenthaltMann");
			} else if (action.equals("WOCH_FRAU")) {
				dialog = DialogFactory.createDialog(new PanelBAWochenaufenthalt(), getOwnerWindow());
				parameters.put("type", "wochenaufenthaltFrau");
			} else if (action.equals("UEBRIGEMANN")) {
				dialog = DialogFactory.createDialog(new BAUebrigePanel(), getOwnerWindow());
				parameters.put("partner", "HUSBAND");
			} else if (action.equals("UEBRIGEFRAU")) {
				// Whether the panel is created before or after the table is filled makes no
				// difference, because the table reaches the dialog only through applyParameters
				// below.
				BAUebrigePanel uebrigePanel = new BAUebrigePanel();
				parameters.put("partner", "WIFE");
				
				dialog = DialogFactory.createDialog(uebrigePanel, getOwnerWindow());
			} else if (action.equals("PAUSCHALSPESENABZUG")) {
				dialog = DialogFactory.createDialog(new BAPauschalPanel(), getOwnerWindow());
				parameters.put("partner", "HUSBAND");
			} else if (action.equals("PAUSCHALSPESENABZUGFRAU")) {
				dialog = DialogFactory.createDialog(new BAPauschalPanel(), getOwnerWindow());
				parameters.put("partner", "WIFE");
			} else if (action.equals("NEBENERWERB")) {
    			BANebenerwerbPanel sideIncomePanel = new BANebenerwerbPanel();
				parameters.put("partner", "HUSBAND");
				
				dialog = DialogFactory.createDialog(sideIncomePanel, getOwnerWindow());
			} else if (action.equals("NEBENERWERBFRAU")) {
    			BANebenerwerbPanel sideIncomePanel = new BANebenerwerbPanel();
				parameters.put("partner", "WIFE");
				
				dialog = DialogFactory.createDialog(sideIncomePanel, getOwnerWindow());
			} else if (action.equals("WEITERBILDUNG")) {
    			WeiterbildungPanel weiterbildungPanel = new WeiterbildungPanel();
				parameters.put("partner", "HUSBAND");
				
				dialog = DialogFactory.createDialog(weiterbildungPanel, getOwnerWindow());
			} else if (action.equals("WEITERBILDUNGFRAU")) {
				WeiterbildungPanel weiterbildungPanel = new WeiterbildungPanel();
				parameters.put("partner", "WIFE");
				
				dialog = DialogFactory.createDialog(weiterbildungPanel, getOwnerWindow());
			}

			// In every branch, the parameters are applied before the model is passed, and both
			// happen before the dialog is shown.
			dialog.applyParameters(parameters);
			dialog.setModel2(getModel());
			dialog.setVisible(true);
			// afterClose is called as soon as setVisible returns.
			dialog.afterClose();
		} else {
			// Codes outside the list, including any not set by these buttons, are left to the base
			// class.
			super.handleAction(source, action, object);
		}
	}

	/**
	 * Compares the event source by identity with the fields the getters return, so only the two
	 * bicycle fields are capped. Example: entering 950 gives toInt 950, which is above 700, so the
	 * field is set to 700. Entering 700 or less leaves the value unchanged.
	 */
	public void inputValueChanged(InputValueEvent inputevent) {
		// Wenn Motor/Velo-Betrag > 700 dann auf 700 reduzieren
		if(inputevent.getSource() == getBicycleHusbandField()) {
			if(BooleanUtil.toInt(getBicycleHusbandField().getValue()) > 700) {
				getBicycleHusbandField().setValue(new Integer(700));
			}
		}
		if(inputevent.getSource() == getBicycleWifeField()) {
			if(BooleanUtil.toInt(getBicycleWifeField().getValue()) > 700) {
				getBicycleWifeField().setValue(new Integer(700));
			}
		}
	}
	
	/**
	 * The husband's flat-rate amount, bound to F41_KPAUSCHABZ02. It is shown and enabled only
	 * while the model holds TRUE under F41_PAUSCHSPESEN02.
	 */
	private IFIntegerField getFlatRateHusbandField() {
		if (flatRateHusbandField == null) {
			flatRateHusbandField = new IFIntegerField();
			flatRateHusbandField.setName("TotKostenBund");
			flatRateHusbandField.setColumns(9);
			flatRateHusbandField.setModelId("F41_KPAUSCHABZ02");
			flatRateHusbandField.setUpdateMode(3);
			flatRateHusbandField.setDisabledTextColor(Color.black);
		}
		return flatRateHusbandField;
	}
	
	/**
	 * PAUSCHALSPESENABZUG opens BAPauschalPanel with partner HUSBAND; updateFlatRateVisibility
	 * enables and shows this button only with the flag set.
	 */
	private IFDialogButton getFlatRateHusbandButton() {
		if (flatRateHusbandButton == null) {
			flatRateHusbandButton = new IFDialogButton();
			flatRateHusbandButton.setName("PauschalSpesenAbzug");
			flatRateHusbandButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			flatRateHusbandButton.setText("");
			flatRateHusbandButton.setDefaultCapable(false);
			flatRateHusbandButton.setActionCommand("PAUSCHALSPESENABZUG");
			flatRateHusbandButton.setDipId("Pauschalspesen-Lupe_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
		}
		return flatRateHusbandButton;
	}
	
	/**
	 * The wife's counterpart, bound to F41_EFKPAUSCHABZ02 and driven by F41_EFPAUSCHSPESEN02.
	 */
	private IFIntegerField getFlatRateWifeField() {
		if (flatRateWifeField == null) {
			flatRateWifeField = new IFIntegerField();
			flatRateWifeField.setName("TotKostenBund");
			flatRateWifeField.setColumns(9);
			flatRateWifeField.setModelId("F41_EFKPAUSCHABZ02");
			flatRateWifeField.setUpdateMode(3);
			flatRateWifeField.setDisabledTextColor(Color.black);
		}
		return flatRateWifeField;
	}

	/**
	 * PAUSCHALSPESENABZUGFRAU opens BAPauschalPanel with partner WIFE.
	 */
	private IFDialogButton getFlatRateWifeButton() {
		if (flatRateWifeButton == null) {
			flatRateWifeButton = new IFDialogButton();
			flatRateWifeButton.setName("PauschalSpesenAbzugFrau");
			flatRateWifeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			flatRateWifeButton.setText("");
			flatRateWifeButton.setDefaultCapable(false);
			flatRateWifeButton.setActionCommand("PAUSCHALSPESENABZUGFRAU");
			flatRateWifeButton.setDipId("Pauschalspesen-Lupe_" + DialogUtilities.DIPSuffix.WIFE.getKey());
		}
		return flatRateWifeButton;
	}
	
	/**
	 * The training rows use F42_ model ids, unlike the F41_ rows, and no visibility update applies
	 * to them, so they show whenever their column does.
	 */
	private IFIntegerField getTrainingHusbandField() {
		if (trainingHusbandField == null) {
			trainingHusbandField = new IFIntegerField();
			trainingHusbandField.setName("TotKostenBund");
			trainingHusbandField.setColumns(9);
			trainingHusbandField.setModelId("F42_totalAbzugsfaehig02");
			trainingHusbandField.setUpdateMode(3);
			trainingHusbandField.setDisabledTextColor(Color.black);
		}
		return trainingHusbandField;
	}
	
	/**
	 * The husband's side-income amount, bound to F41_NebenkostenMann. It is shown only while
	 * F41_HASNEBENERWERB02 is TRUE.
	 */
	private IFIntegerField getSideIncomeHusbandField() {
		if (sideIncomeHusbandField == null) {
			sideIncomeHusbandField = new IFIntegerField();
			sideIncomeHusbandField.setName("TotKostenBund");
			sideIncomeHusbandField.setColumns(9);
			sideIncomeHusbandField.setModelId("F41_NebenkostenMann");
			sideIncomeHusbandField.setUpdateMode(3);
			sideIncomeHusbandField.setDisabledTextColor(Color.black);
		}
		return sideIncomeHusbandField;
	}
	
	/**
	 * WEITERBILDUNG opens WeiterbildungPanel with partner HUSBAND.
	 */
	private IFDialogButton getTrainingHusbandButton() {
		if (trainingHusbandButton == null) {
			trainingHusbandButton = new IFDialogButton();
			trainingHusbandButton.setName("WeiterbildungLupe");
			trainingHusbandButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			trainingHusbandButton.setText("");
			trainingHusbandButton.setDefaultCapable(false);
			trainingHusbandButton.setActionCommand("WEITERBILDUNG");
			trainingHusbandButton.setDipId("Weiterbildung-Lupe_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
		}
		return trainingHusbandButton;
	}

	/**
	 * NEBENERWERB opens BANebenerwerbPanel with partner HUSBAND; only updateSideIncomeVisibility
	 * decides whether this button is visible.
	 */
	private IFDialogButton getSideIncomeHusbandButton() {
		if (sideIncomeHusbandButton == null) {
			sideIncomeHusbandButton = new IFDialogButton();
			sideIncomeHusbandButton.setName("UebrigeMann");
			sideIncomeHusbandButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			sideIncomeHusbandButton.setText("");
			sideIncomeHusbandButton.setDefaultCapable(false);
			sideIncomeHusbandButton.setActionCommand("NEBENERWERB");
			sideIncomeHusbandButton.setDipId("Nebenerwerb-Lupe_" + DialogUtilities.DIPSuffix.HUSBAND.getKey());
		}
		return sideIncomeHusbandButton;
	}

	private IFIntegerField getTrainingWifeField() {
		if (trainingWifeField == null) {
			trainingWifeField = new IFIntegerField();
			trainingWifeField.setName("TotKostenBund");
			trainingWifeField.setColumns(9);
			trainingWifeField.setModelId("F42_EFtotalAbzugsfaehig02");
			trainingWifeField.setUpdateMode(3);
			trainingWifeField.setDisabledTextColor(Color.black);
		}
		return trainingWifeField;
	}
	
	/**
	 * WEITERBILDUNGFRAU opens WeiterbildungPanel with partner WIFE.
	 */
	private IFDialogButton getTrainingWifeButton() {
		if (trainingWifeButton == null) {
			trainingWifeButton = new IFDialogButton();
			trainingWifeButton.setName("WeiterbildungLupeFrau");
			trainingWifeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			trainingWifeButton.setText("");
			trainingWifeButton.setDefaultCapable(false);
			trainingWifeButton.setActionCommand("WEITERBILDUNGFRAU");
			trainingWifeButton.setDipId("Weiterbildung-Lupe_" + DialogUtilities.DIPSuffix.WIFE.getKey());
		}
		return trainingWifeButton;
	}

	/**
	 * The wife's side-income amount, bound to F41_NebenkostenFrau and driven by
	 * F41_EFHASNEBENERWERB02.
	 */
	private IFIntegerField getSideIncomeWifeField() {
		if (sideIncomeWifeField == null) {
			sideIncomeWifeField = new IFIntegerField();
			sideIncomeWifeField.setName("TotKostenBund");
			sideIncomeWifeField.setColumns(9);
			sideIncomeWifeField.setModelId("F41_NebenkostenFrau");
			sideIncomeWifeField.setUpdateMode(3);
			sideIncomeWifeField.setDisabledTextColor(Color.black);
		}
		return sideIncomeWifeField;
	}

	/**
	 * NEBENERWERBFRAU opens BANebenerwerbPanel with partner WIFE.
	 */
	private IFDialogButton getSideIncomeWifeButton() {
		if (sideIncomeWifeButton == null) {
			sideIncomeWifeButton = new IFDialogButton();
			sideIncomeWifeButton.setName("UebrigeFrau");
			sideIncomeWifeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			sideIncomeWifeButton.setText("");
			sideIncomeWifeButton.setDefaultCapable(false);
			sideIncomeWifeButton.setActionCommand("NEBENERWERBFRAU");
			sideIncomeWifeButton.setDipId("Nebenerwerb-Lupe_" + DialogUtilities.DIPSuffix.WIFE.getKey());
		}
		return sideIncomeWifeButton;
	}

	// Registers this panel for changes of the entry and reports whether the flat-rate deduction is selected
	private boolean hasFlatRate(String prefix) {
        // changeListenersRegistered is false only while afterModelSet runs the updates, so the
        // listener is added once per model attach, and calls from valueChanged skip this step.
        if (!changeListenersRegistered) {
            // The listener goes on prefix plus BAUEBRIGPAUSCHAL02, for example
            // F41_BAUEBRIGPAUSCHAL02 for the husband, and a change there triggers valueChanged.
            getModel().findElement(prefix + "BAUEBRIGPAUSCHAL02").addValueChangedListener(this);
        }
        // Reads prefix plus PAUSCHSPESEN02, for example F41_EFPAUSCHSPESEN02 for the wife.
        // Boolean.TRUE.equals makes a null or non-Boolean value count as false.
        return Boolean.TRUE.equals(getModel().getValue(prefix + "PAUSCHSPESEN02"));
	}

	// Registers this panel for changes of the entry and reports whether a side income is declared
	private boolean hasSideIncome(String prefix) {
        // Same one-time registration rule as in hasFlatRate. Here the listened entry and the read
        // entry are the same key, for example F41_HASNEBENERWERB02.
        if (!changeListenersRegistered) {
            getModel().findElement(prefix + "HASNEBENERWERB02").addValueChangedListener(this);
        }
        return Boolean.TRUE.equals(getModel().getValue(prefix + "HASNEBENERWERB02"));
	}

	/**
	 * Any change on a registered entry recomputes both row groups, whichever entry fired. The flag
	 * is true by then, so no further listeners are added.
	 */
	public void valueChanged(ValueChangedEvent event) {
		updateFlatRateVisibility();
		updateSideIncomeVisibility();
	}

	/**
	 * The husband's state comes from F41_HASNEBENERWERB02. The wife's is tested only when married,
	 * since && skips hasSideIncome for unmarried filers, and then no listener is placed on her
	 * entry. The label shows if either spouse has a side income. Example: husband TRUE and married
	 * wife null leave the label and the husband's field and button visible, while her field and
	 * button are hidden and disabled.
	 */
	private void updateSideIncomeVisibility() {
		boolean husbandHasSideIncome = hasSideIncome("F41_");
		boolean wifeHasSideIncome = DialogUtilities.isMarried() && hasSideIncome("F41_EF");

		sideIncomeLabel.setVisible(husbandHasSideIncome || wifeHasSideIncome);
		
		getSideIncomeHusbandField().setEnabled(husbandHasSideIncome);
		getSideIncomeHusbandButton().setVisible(husbandHasSideIncome);
		
		getSideIncomeWifeButton().setEnabled(wifeHasSideIncome);
		getSideIncomeWifeButton().setVisible(wifeHasSideIncome);

		getSideIncomeHusbandField().setEnabled(husbandHasSideIncome);
		getSideIncomeHusbandField().setVisible(husbandHasSideIncome);
		
		getSideIncomeWifeField().setEnabled(wifeHasSideIncome);
		getSideIncomeWifeField().setVisible(wifeHasSideIncome);
	}
	
	/**
	 * Same pattern for the flat-rate row, using the F41_ and F41_EF prefixes. Example: an
	 * unmarried filer with F41_PAUSCHSPESEN02 TRUE sees the label and the husband's field and
	 * button, while the wife's stay hidden, as hideWifeFields left them.
	 */
	private void updateFlatRateVisibility() {
		boolean husbandHasFlatRate = hasFlatRate("F41_");
		boolean wifeHasFlatRate = DialogUtilities.isMarried() && hasFlatRate("F41_EF");

		flatRateLabel.setVisible(husbandHasFlatRate || wifeHasFlatRate);
		
		getFlatRateHusbandButton().setEnabled(husbandHasFlatRate);
		getFlatRateHusbandButton().setVisible(husbandHasFlatRate);
		
		getFlatRateWifeButton().setEnabled(wifeHasFlatRate);
		getFlatRateWifeButton().setVisible(wifeHasFlatRate);

		getFlatRateHusbandField().setEnabled(husbandHasFlatRate);
		getFlatRateHusbandField().setVisible(husbandHasFlatRate);
		
		getFlatRateWifeField().setEnabled(wifeHasFlatRate);
		getFlatRateWifeField().setVisible(wifeHasFlatRate);
	}

	/**
	 * The total label gets its total font in afterModelSet.
	 */
	private JLabel getTotalLabel() {
		if (totalLabel == null) {
			totalLabel = new JLabel("Total Berufsauslagen");
		}
		return totalLabel;
	}

	/**
	 * Not editable, so the total only shows the model value.
	 */
	private IFIntegerField getHusbandTotalField() {
		if (husbandTotalField == null) {
			husbandTotalField = new IFIntegerField();
			husbandTotalField.setUpdateMode(3);
			husbandTotalField.setModelId("F41_BAMannTotal");
			husbandTotalField.setEditable(false);
			husbandTotalField.setColumns(9);
		}
		return husbandTotalField;
	}

	/**
	 * The wife's total; hideWifeFields hides it for unmarried filers.
	 */
	private IFIntegerField getWifeTotalField() {
		if (wifeTotalField == null) {
			wifeTotalField = new IFIntegerField();
			wifeTotalField.setUpdateMode(3);
			wifeTotalField.setModelId("F41_BAFrauTotal");
			wifeTotalField.setEditable(false);
			wifeTotalField.setColumns(9);
		}
		return wifeTotalField;
	}

	private IFLine getHusbandLine() {
		if (husbandLine == null) {
			husbandLine = new IFLine();
		}
		return husbandLine;
	}

	private IFLine getWifeLine() {
		if (wifeLine == null) {
			wifeLine = new IFLine();
		}
		return wifeLine;
	}

	private IFTitledLine getTravelCostsLine() {
		// The title is built once on first call, so the label font size read then stays in the
		// title.
		if (travelCostsLine == null) {
			travelCostsLine = new IFTitledLine();
			travelCostsLine.setName("IFTitledLine1");
			// The title size follows the dialog label font size, with the bold heading followed by
			// a plain-text qualifier. &nbsp; keeps a gap before the line.
			travelCostsLine.setTitle("<html><b><font size=" + DialogUtilities.getLabelFontSize() + ">" 
									+ "Fahrkosten"
									+ "</font></b><font size=" + DialogUtilities.getLabelFontSize() + ">"
									+ " (Wohnort / Arbeitsort)&nbsp;"
									+ "</font></html>");
		}
		return travelCostsLine;
	}

	private IFTitledLine getMealsLine() {
		if (mealsLine == null) {
			mealsLine = new IFTitledLine();
			mealsLine.setName("IFTitledLine2");
			// The whole meals title is bold and ends with &nbsp;, like the other two headings.
			mealsLine.setTitle("<html><b><font size=" + DialogUtilities.getLabelFontSize() + ">" 
								+ "Verpflegung, Schichtarbeit, Wochenaufenthalt&nbsp;"
								+ "</font></b></html>");
		}
		return mealsLine;
	}

	private IFTitledLine getOtherCostsLine() {
		if (otherCostsLine == null) {
			otherCostsLine = new IFTitledLine();
			otherCostsLine.setName("IFTitledLine1");
			// The further-costs heading heads rows 11 to 14 and uses the same bold font size as
			// the meals heading.
			otherCostsLine.setTitle("<html><b><font size=" + DialogUtilities.getLabelFontSize() + ">" 
								+ "Weitere Berufsauslagen&nbsp;"
								+ "</font></b></html>");
		}
		return otherCostsLine;
	}

	/**
	 * Lazily creates the spacer panel.
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSpacerPanel() {
		// The empty panel placed in row 11, column 3, the only cell of that column.
		if (spacerPanel == null) {
			spacerPanel = new JPanel();
		}
		return spacerPanel;
	}
}
