/*
 * A Swing form dialog for disability-related costs. The user answers the qualifying questions,
 * lists single cost items in a table, and sees deduction amounts and totals; each widget is tied
 * to a model field by its model id. The constructor builds the whole widget tree through lazy
 * getters. Once a model is attached, afterModelSet adds the table columns, fills the person
 * choices from household data and ties the table's enabled state to the F62_BehTableEnable field
 * through valueChanged. Three buttons open further dialogs that get this dialog's model, and
 * validateMandatory fails while any checked table row lacks a person.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.util.AppFonts;
import com.calbetra.util.MessageBox;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.util.BooleanUtil;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.ComboColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Acts as its own listener for F62_BehTableEnable. Registration happens in afterModelSet and
 * removal in disconnect, so the two must stay paired.
 */
public class BehinderungsKosten extends FormDialog implements ValueChangedListener {

	private static final long serialVersionUID = -4983427519759744007L;
	/**
	 * Widgets are created lazily by their getters. Several labels are instead created as side
	 * effects of the panel getter that lays them out, so they stay null until that getter has run.
	 */
	private IFPanel doctorPanel = null;
	/**
	 * Created by getDoctorPanel but placed by getCheckboxPanel in the last row of the checkbox
	 * block.
	 */
	private JLabel doctorLabel = null;
	private IFInfoButton infoButton = null;
	private IFCheckBox helplessCheck = null;
	private IFCheckBox ivCheck = null;
	private IFCheckBox aidsCheck = null;
	private IFCheckBox homeCheck = null;
	private IFCheckBox doctorFormCheck = null;
	private ColumnTable behTable = null;
	private IFPanel costsPanel = null;
	/**
	 * Created in getCostsPanel. afterModelSet later sets its highlight font, which relies on the
	 * constructor having already built the costs panel.
	 */
	private JLabel totalLabel = null;
	private IFIntegerField disabilityCostsField = null;
	private IFPanel conditionsPanel = null;
	private JLabel ivLabel = null;
	private JLabel helplessnessLabel = null;
	private JLabel aidsLabel = null;
	private JLabel homeLabel = null;
	private JLabel costSharingLabel = null;
	private IFIntegerField costSharingField = null;
	private IFTextField costSharingNameField = null;
	private JLabel dashLabel = null;
	private IFLine separatorLine = null;
	private JLabel effectiveHomeCostsLabel = null;
	private IFLabel helplessFlatLabel = null;
	private IFDialogButton flatDeductionButton = null;
	private IFLabel deductibleLabelSecond = null;
	private IFIntegerField helplessDeductibleField = null;
	private IFDialogButton flatDeductionButtonSecond = null;
	private JLabel conditionsText = null;
	private JPanel checkboxPanel = null;
	private IFLabel deductibleLabel = null;
	private IFDialogButton homeCostsButton = null;
	private IFIntegerField homeDeductibleField = null;
	private IFLabel dialysisLabel = null;
	private IFIntegerField totalFlatField = null;
	private IFIntegerField totalHomeField = null;
	private IFIntegerField totalHelplessField = null;

	/**
	 * Builds the full layout at once. No model is attached yet, so the model-dependent setup
	 * (table columns, person choices, enable listener) waits for afterModelSet.
	 */
	public BehinderungsKosten() {
		super();
		buildLayout();
	}

	private void buildLayout() {
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		this.setLayout(new GridBagLayout());
		// The conditions block sits at rows 1 to 5 across three columns and stretches only
		// horizontally. The costs block sits at row 8 with weighty 1, so it takes all extra height
		// when the dialog grows.
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.gridy = 8;
		gridBagConstraints2.gridwidth = 3;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.gridheight = 5;
		gridBagConstraints5.anchor = GridBagConstraints.NORTH;
		gridBagConstraints5.insets = new Insets(0, 0, 32, 16);
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 1;
		gridBagConstraints11.gridheight = 5;
		gridBagConstraints11.gridwidth = 3;
		gridBagConstraints11.weightx = 1.0;
		gridBagConstraints11.insets = new Insets(0, 0, 32, 16);
		gridBagConstraints11.anchor = GridBagConstraints.WEST;
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		this.setTitle("Effektive behinderungsbedingte Kosten");
		this.setHeading("Formular 9.1 Behinderungsbedingte Kosten");
		HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP, this);
		this.setSize(new Dimension(799, 340));
		// Adding the costs panel runs getCostsPanel, which creates every button and total field
		// below it.
		this.add(getCostsPanel(), gridBagConstraints2);
		this.add(getConditionsPanel(), gridBagConstraints11);
		// Listeners are attached after both panels exist. The getters return the cached buttons
		// already placed in the costs panel, not new ones.
		this.getFlatDeductionButton().addActionListener(this);
		this.getHomeCostsButton().addActionListener(this);
		this.getFlatDeductionButtonSecond().addActionListener(this);
	}

	/**
	 * Returns an empty GridBag panel and, as a side effect, creates doctorLabel.
	 * getConditionsPanel calls this before getCheckboxPanel; that order is needed, because
	 * otherwise doctorLabel would still be null when the checkbox panel adds it.
	 */
	private IFPanel getDoctorPanel() {
		if (doctorPanel == null) {
			doctorLabel = new JLabel();
			doctorPanel = new IFPanel();
			doctorPanel.setLayout(new GridBagLayout());
			doctorLabel.setText("Ihr Arzt hat den \u00c4rztefragebogen ausgef\u00fcllt");
		}
		return doctorPanel;
	}

	/**
	 * This method initializes infoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			// Tells where the doctor questionnaire can be obtained. It is shown between the doctor
			// label and its checkbox in row 4 of the checkbox block.
			infoButton.setInfoText("Der Fragebogen kann bei dem Gemeindesteueramt bezogen resp. auf der Homepage der Kantonalen Steuerverwaltung (www.sz.ch/steuern) heruntergeladen werden.");
			infoButton.setIconSize(0);
		}
		return infoButton;
	}

	/**
	 * This method initializes helplessCheck
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getHelplessCheck() {
		if (helplessCheck == null) {
			helplessCheck = new IFCheckBox();
			helplessCheck.setMargin(new Insets(0, 0, 0, 0));
			// Binds the checkbox to the model field that records whether a helplessness allowance
			// is received. The same margin, update mode and "Ja" text repeat for all five
			// condition checkboxes.
			helplessCheck.setModelId("F62_BezugHilflos02");
			helplessCheck.setUpdateMode(3);
			helplessCheck.setText("Ja");
		}
		return helplessCheck;
	}

	/**
	 * This method initializes ivCheck
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getIvCheck() {
		if (ivCheck == null) {
			ivCheck = new IFCheckBox();
			ivCheck.setMargin(new Insets(0, 0, 0, 0));
			// Records whether disability insurance benefits are received. It sits in row 0 of the
			// checkbox block.
			ivCheck.setModelId("F62_BezugIV02");
			ivCheck.setUpdateMode(3);
			ivCheck.setText("Ja");
		}
		return ivCheck;
	}

	/**
	 * This method initializes aidsCheck
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getAidsCheck() {
		if (aidsCheck == null) {
			aidsCheck = new IFCheckBox();
			aidsCheck.setMargin(new Insets(0, 0, 0, 0));
			// Records whether aids are received. It sits in row 2 of the checkbox block.
			aidsCheck.setModelId("F62_BezugHilfsmittel02");
			aidsCheck.setUpdateMode(3);
			aidsCheck.setText("Ja");
		}
		return aidsCheck;
	}

	/**
	 * This method initializes homeCheck
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getHomeCheck() {
		if (homeCheck == null) {
			homeCheck = new IFCheckBox();
			homeCheck.setMargin(new Insets(0, 0, 0, 0));
			// Records home residence or home care. It sits in row 3 of the checkbox block.
			homeCheck.setModelId("F62_BezugHeim02");
			homeCheck.setUpdateMode(3);
			homeCheck.setText("Ja");
		}
		return homeCheck;
	}

	/**
	 * This method initializes doctorFormCheck
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDoctorFormCheck() {
		if (doctorFormCheck == null) {
			doctorFormCheck = new IFCheckBox();
			doctorFormCheck.setMargin(new Insets(0, 0, 0, 0));
			// Records whether the doctor questionnaire was filled in. It sits in row 4 beside the
			// info button.
			doctorFormCheck.setModelId("F62_BezugAerztebogen02");
			doctorFormCheck.setUpdateMode(3);
			doctorFormCheck.setText("Ja");
		}
		return doctorFormCheck;
	}

	/**
	 * This method initializes behTable
	 * 
	 * @return com.calbetra.swing.table.ColumnTable
	 */
	private ColumnTable getBehTable() {
		if (behTable == null) {
			// Only the table shell is set up here. Its columns depend on the model and are added
			// in afterModelSet, so the table has no columns until a model is attached.
			behTable = new ColumnTable();
			behTable.setHintText("Behinderungsbedingte Kosten k\u00f6nnen geltend gemacht werden, wenn mindestens eine der obigen Fragen mit Ja beantwortet wird.");
			// The table's rows are bound to this model table field; the column ids added later
			// name its columns.
			behTable.setTableModelId("F62_BehKostenTable");
			behTable.setUpdateMode(3);
		}
		return behTable;
	}

	/**
	 * This method initializes costsPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getCostsPanel() {
		if (costsPanel == null) {
			// Lays out the costs block on a grid whose column 7 holds every amount field,
			// right-aligned. Row 0 is the cost table; row 1 holds cost sharing; rows 3 and 4 hold
			// the home-care and helplessness lines, each with a total in column 2, a button in
			// column 3, a "davon abziehbar" label and a deductible amount. Row 5 is the dialysis
			// line with a second button in column 8, row 6 a separator and row 7 the overall
			// total.
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.NONE;
			gridBagConstraints31.gridy = 4;
			gridBagConstraints31.gridx = 2;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.fill = GridBagConstraints.NONE;
			gridBagConstraints30.gridy = 3;
			gridBagConstraints30.gridx = 2;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridy = 5;
			gridBagConstraints29.anchor = GridBagConstraints.EAST;
			gridBagConstraints29.insets = new Insets(0, 4, 0, 16);
			gridBagConstraints29.gridx = 7;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 0;
			gridBagConstraints28.gridwidth = 7;
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints28.gridy = 5;
			dialysisLabel = new IFLabel();
			dialysisLabel.setText("Pauschalabz\u00fcge f\u00fcr Nierenkranke, die sich einer Dialyse unterziehen m\u00fcssen sowie f\u00fcr Geh\u00f6rlose");
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridy = 3;
			gridBagConstraints26.insets = new Insets(0, 4, 4, 16);
			gridBagConstraints26.anchor = GridBagConstraints.EAST;
			gridBagConstraints26.gridx = 7;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 3;
			gridBagConstraints25.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints25.gridy = 3;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 5;
			gridBagConstraints24.anchor = GridBagConstraints.EAST;
			gridBagConstraints24.weightx = 1.0D;
			gridBagConstraints24.gridy = 3;
			deductibleLabel = new IFLabel();
			deductibleLabel.setText("davon abziehbar");
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			// The table spans all eight columns and, with both weights at 1, absorbs the panel's
			// extra width and height.
			gridBagConstraints23.fill = GridBagConstraints.BOTH;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.gridwidth = 8;
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.gridy = 0;
			gridBagConstraints23.weightx = 1.0D;
			gridBagConstraints23.weighty = 1.0D;
			gridBagConstraints23.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 8;
			gridBagConstraints22.insets = new Insets(0, 2, 4, 0);
			gridBagConstraints22.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints22.gridy = 5;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridy = 4;
			gridBagConstraints21.weightx = 0.0D;
			gridBagConstraints21.insets = new Insets(0, 4, 4, 16);
			gridBagConstraints21.anchor = GridBagConstraints.EAST;
			gridBagConstraints21.gridx = 7;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 5;
			gridBagConstraints20.anchor = GridBagConstraints.EAST;
			gridBagConstraints20.gridy = 4;
			deductibleLabelSecond = new IFLabel();
			deductibleLabelSecond.setText("davon abziehbar");
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 3;
			gridBagConstraints19.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints19.gridy = 4;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints18.gridwidth = 2;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.gridy = 4;
			helplessFlatLabel = new IFLabel();
			helplessFlatLabel.setText("Pauschalabz\u00fcge f\u00fcr Bez\u00fcger einer Hilflosenentsch\u00e4digung");
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 0;
			gridBagConstraints17.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.gridwidth = 2;
			gridBagConstraints17.gridy = 3;
			effectiveHomeCostsLabel = new JLabel();
			effectiveHomeCostsLabel.setText("Effektive Mehrkosten f\u00fcr Heimbewohner und Spitex-Patienten");
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			// The separator fills only column 7, so it underlines the amount column just above the
			// overall total in row 7.
			gridBagConstraints16.gridx = 7;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.insets = new Insets(0, 4, 4, 16);
			gridBagConstraints16.gridy = 6;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 6;
			gridBagConstraints15.insets = new Insets(4, 4, 0, 0);
			gridBagConstraints15.anchor = GridBagConstraints.EAST;
			gridBagConstraints15.weightx = 0.0D;
			gridBagConstraints15.gridy = 1;
			dashLabel = new JLabel();
			dashLabel.setText("-");
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			// The cost-sharing name field spans columns 1 to 5 with weightx 1. It stretches while
			// the dash in column 6 and the amount in column 7 keep their preferred size.
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.gridy = 1;
			gridBagConstraints14.insets = new Insets(4, 4, 4, 0);
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.gridwidth = 5;
			gridBagConstraints14.gridx = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.insets = new Insets(4, 4, 4, 16);
			gridBagConstraints12.gridx = 7;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints13.gridy = 1;
			costSharingLabel = new JLabel();
			costSharingLabel.setText("Kostenbeteiligung durch");
			totalLabel = new JLabel();
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			costsPanel = new IFPanel();
			costsPanel.setLayout(new GridBagLayout());
			totalLabel.setText("Total effektive behinderungsbedingte Mehrkosten");
			gridBagConstraints8.gridy = 7;
			gridBagConstraints8.gridwidth = 3;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.anchor = GridBagConstraints.EAST;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints4.gridx = 7;
			gridBagConstraints4.gridy = 7;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(0, 4, 4, 16);
			// Components are added out of row order; only the constraints fix their positions.
			costsPanel.add(totalLabel, gridBagConstraints8);
			costsPanel.add(getDisabilityCostsField(), gridBagConstraints4);
			costsPanel.add(costSharingLabel, gridBagConstraints13);
			costsPanel.add(getCostSharingField(), gridBagConstraints12);
			costsPanel.add(getCostSharingNameField(), gridBagConstraints14);
			costsPanel.add(dashLabel, gridBagConstraints15);
			costsPanel.add(getSeparatorLine(), gridBagConstraints16);
			costsPanel.add(effectiveHomeCostsLabel, gridBagConstraints17);
			costsPanel.add(helplessFlatLabel, gridBagConstraints18);
			costsPanel.add(getFlatDeductionButton(), gridBagConstraints19);
			costsPanel.add(deductibleLabelSecond, gridBagConstraints20);
			costsPanel.add(getHelplessDeductibleField(), gridBagConstraints21);
			costsPanel.add(getFlatDeductionButtonSecond(), gridBagConstraints22);
			costsPanel.add(getBehTable(), gridBagConstraints23);
			costsPanel.add(deductibleLabel, gridBagConstraints24);
			costsPanel.add(getHomeCostsButton(), gridBagConstraints25);
			costsPanel.add(getHomeDeductibleField(), gridBagConstraints26);
			costsPanel.add(dialysisLabel, gridBagConstraints28);
			costsPanel.add(getTotalFlatField(), gridBagConstraints29);
			costsPanel.add(getTotalHomeField(), gridBagConstraints30);
			costsPanel.add(getTotalHelplessField(), gridBagConstraints31);
		}
		return costsPanel;
	}

	/**
	 * This method initializes disabilityCostsField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getDisabilityCostsField() {
		if (disabilityCostsField == null) {
			disabilityCostsField = new IFIntegerField();
			disabilityCostsField.setColumns(8);
			// This is the only amount field here bound to a K2-prefixed field; all others use the
			// F62 prefix.
			disabilityCostsField.setModelId("K2_BehinderungsbedingteKosten");
			disabilityCostsField.setUpdateMode(3);
		}
		return disabilityCostsField;
	}

	@Override
	protected void afterModelSet() {
		// DialogUtilities.loadMaritalData runs before the columns are built, ahead of
		// fillPersonColumn's reads of the K1 name and child fields.
		DialogUtilities.loadMaritalData(getModel());
		// Registers for changes of the enable flag. disconnect removes this same registration.
		getModel().getField("F62_BehTableEnable").addValueChangedListener(this);
		// Column order follows call order: date, cost type, the person choice added inside
		// fillPersonColumn, then amount. Moving the fillPersonColumn call moves the person column.
		getBehTable().addColumn(new DateColumn("Zahlungs-\ndatum", "F62_BehKostenDatum", 8));
		getBehTable().addColumn(new TextColumn("Art der angefallenen Kosten nach Abzug\nallf\u00e4lliger Versicherungsleistungen", "F62_BehKostenArt", 55));
		fillPersonColumn();
		getBehTable().addColumn(new NumberColumn("Betrag", "F62_BehKostenBetrag02", 8));
		// Sets the initial enabled state from the flag, since valueChanged only runs when the
		// value changes later.
		getBehTable().setEnabled(Boolean.TRUE.equals(getModel().getValue("F62_BehTableEnable")));
		getBehTable().setImporter(SheetImporter.getInstance());
		// totalLabel already exists because the constructor built the costs panel before any model
		// was set.
		totalLabel.setFont(AppFonts.getHighlightFont());
	}

	private void fillPersonColumn() {
		// Builds the choices for whom each cost is for, in this order: the first names under
		// K1_Vorname and K1_VornameEF when set, each non-null child name within the counted rows,
		// then "Dritte". For example, first name A, no partner name and two counted children where
		// only the first has a name gives A, that child's name, Dritte.
		ComboColumn col = new ComboColumn("f\u00fcr wen", "F62_BehKostenPerson", 100);

		Object ehemann = getModel().getValue("K1_Vorname");
		Object ehefrau = getModel().getValue("K1_VornameEF");
		if (ehemann != null) {
			col.addItem(ehemann.toString());
		}
		if (ehefrau != null) {
			col.addItem(ehefrau.toString());
		}

		// The cast throws ClassCastException if the K1_KinderTable field is not an IFTableModel.
		IFTableModel kinderTable = (IFTableModel) getModel().getField("K1_KinderTable");
		int column = kinderTable.getColumnIndex("K1_KINAM");
		// The bound is the effective child count from K1_AnzKinderEffektiv, converted once through
		// BooleanUtil.toInt, not the table's row count. Rows past that count are ignored even when
		// they hold names.
		for (int i = 0, n = BooleanUtil.toInt(getModel().getValue("K1_AnzKinderEffektiv")); i < n; i++) {
			if (kinderTable.getValue(i, column) != null) {
				col.addItem(kinderTable.getValue(i, column).toString());
			}
		}

		col.addItem("Dritte");
		// Editable, so a name outside the list can be typed in. validateMandatory only checks that
		// some value is present.
		col.setEditable(true);
		getBehTable().addChoiceColumn(col);
	}

	/**
	 * This method initializes conditionsPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getConditionsPanel() {
		if (conditionsPanel == null) {
			// Column 0 holds the explanatory text, stretched horizontally, and column 1 the
			// bordered checkbox block. The empty doctor panel sits at grid position 2, 4 with
			// weights of 1 that take leftover space.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 0;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.anchor = GridBagConstraints.NORTH;
			gridBagConstraints10.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints10.gridy = 0;
			conditionsText = new JLabel();
			conditionsText
					.setText("<html><i>Ich/wir erf\u00fclle(n) mindestens eine der nebenstehend<br>aufgef\u00fchrten Bedingungen und haben daher Anspruch auf<br>die Geltendmachung von behinderungsbedingten Kosten:</i></html>");
			conditionsPanel = new IFPanel();
			ivLabel = new JLabel();
			helplessnessLabel = new JLabel();
			aidsLabel = new JLabel();
			homeLabel = new JLabel();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			conditionsPanel.setLayout(new GridBagLayout());
			ivLabel.setText("Bez\u00fcger von Leistungen der Invalidenversicherung (IV)");
			helplessnessLabel.setText("Bez\u00fcger von Hilflosenentsch\u00e4digungen");
			aidsLabel.setText("Bez\u00fcger von Hilfsmitteln gem\u00e4ss AHV, Unfall- oder Milit\u00e4rversicherung");
			homeLabel.setText("Heimbewohner oder Spitex-Patient ab Pflege-Stufe 4");
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints7.weighty = 1.0;
			gridBagConstraints7.weightx = 1.0;
			// getDoctorPanel must run before getCheckboxPanel, because it creates doctorLabel,
			// which the checkbox block adds.
			conditionsPanel.add(getDoctorPanel(), gridBagConstraints7);
			conditionsPanel.add(conditionsText, gridBagConstraints10);
			conditionsPanel.add(getCheckboxPanel(), gridBagConstraints9);
		}
		return conditionsPanel;
	}

	/**
	 * Reacts to changes of F62_BehTableEnable. The table is enabled only when the field's current
	 * value is Boolean.TRUE. Any other value, null included, disables it.
	 */
	public void valueChanged(ValueChangedEvent e) {
		// Reads the model value instead of the event, so the result matches the field's state at
		// the moment of the call.
		getBehTable().setEnabled(Boolean.TRUE.equals(getModel().getValue("F62_BehTableEnable")));
	}

	@Override
	public void disconnect() {
		// Removes the listener added in afterModelSet before the superclass disconnect runs, using
		// getModel to reach the field.
		getModel().getField("F62_BehTableEnable").removeValueChangedListener(this);
		super.disconnect();
	}

	/**
	 * Every filled row of the enabled table must name the person the costs are claimed for.
	 */
	@Override
	public boolean validateMandatory() {
		// A disabled table is not checked at all, so its rows may lack a person.
		if (getBehTable().isEnabled()) {
			IFTableModel tableModell = getBehTable().getTableModel();
			int c = tableModell.getColumnIndex("F62_BehKostenPerson");
			// Rows counted by getWorkingRowCount are left out at the end of the range. With 5 rows
			// and 1 working row, rows 0 to 3 are checked and row 4 is skipped.
			int r = tableModell.getRowCount() - tableModell.getWorkingRowCount();
			for (int i = 0; i < r; i++) {
				Object val = tableModell.getValue(i, c);
				// Both null and the empty string count as missing. The first such row shows the
				// message and returns false without running the superclass checks.
				if (val == null || "".equals(val)) {
					MessageBox.showMessage(this, "Bitte tragen Sie in jeder Zeile die Person ein, f\u00fcr welche die Kosten geltend gemacht werden.");
					return false;
				}
			}
		}
		// Only when every checked row names a person do the superclass's mandatory checks decide
		// the result.
		return super.validateMandatory();
	}

	/**
	 * This method initializes costSharingField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getCostSharingField() {
		if (costSharingField == null) {
			costSharingField = new IFIntegerField();
			costSharingField.setColumns(8);
			costSharingField.setUpdateMode(3);
			// The cost-sharing amount sits in row 1, column 7, after the dash that separates it
			// from the name field.
			costSharingField.setModelId("F62_KostenbeteiligungDurch");
		}
		return costSharingField;
	}

	/**
	 * This method initializes costSharingNameField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getCostSharingNameField() {
		if (costSharingNameField == null) {
			costSharingNameField = new IFTextField();
			costSharingNameField.setColumns(10);
			// Holds the name of whoever shares the costs, in row 1 across columns 1 to 5.
			costSharingNameField.setModelId("F62_KostenbeteiligungDurchBezeichnung");
			costSharingNameField.setUpdateMode(3);
		}
		return costSharingNameField;
	}

	/**
	 * This method initializes separatorLine
	 * 
	 * @return com.calbetra.swing.IFLine
	 */
	private IFLine getSeparatorLine() {
		if (separatorLine == null) {
			separatorLine = new IFLine();
		}
		return separatorLine;
	}

	/**
	 * This method initializes flatDeductionButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getFlatDeductionButton() {
		if (flatDeductionButton == null) {
			flatDeductionButton = new IFDialogButton();
			// Shares the "pk" command with flatDeductionButtonSecond, so both buttons open the
			// same flat deduction dialog in handleCommand.
			flatDeductionButton.setActionCommand("pk");
			flatDeductionButton.setButtonType(0);
		}
		return flatDeductionButton;
	}

	@Override
	public void handleCommand(Component source, String actionCommand, Object args) {
		// "pk" opens AbzugKrankheitPauschal over the owner window and passes it this dialog's
		// model through setModel2 before showing it.
		if ("pk".equals(actionCommand)) {
			IFDialog dial = DialogFactory.createDialog(new AbzugKrankheitPauschal(), this.getOwnerWindow());
			dial.setModel2(getModel());
			dial.setVisible(true);
		} else if (actionCommand.equals("he")) {
			IFDialog dial = DialogFactory.createDialog(new Pflegekosten(), this.getOwnerWindow());
			// The properties are set before setModel2 and setVisible, so the dialog has them by
			// the time it receives the model and is shown.
			Hashtable<Object, Object> hs = new Hashtable<Object, Object>();
			hs.put("he", "yes");
			dial.setProperties(hs);
			dial.setModel2(getModel());
			dial.setVisible(true);
		} else {
			super.handleCommand(source, actionCommand, args);
		}
	}

	/**
	 * This method initializes helplessDeductibleField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getHelplessDeductibleField() {
		if (helplessDeductibleField == null) {
			helplessDeductibleField = new IFIntegerField();
			helplessDeductibleField.setColumns(8);
			helplessDeductibleField.setUpdateMode(3);
			// Deductible amount for the helplessness flat line, in row 4, column 7.
			helplessDeductibleField.setModelId("F62_AbziebarHilflos");
		}
		return helplessDeductibleField;
	}

	/**
	 * This method initializes flatDeductionButtonSecond
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getFlatDeductionButtonSecond() {
		if (flatDeductionButtonSecond == null) {
			flatDeductionButtonSecond = new IFDialogButton();
			// This is the only one of the three buttons with no setButtonType call. It sits in row
			// 5, column 8, beside the dialysis total.
			flatDeductionButtonSecond.setActionCommand("pk");
		}
		return flatDeductionButtonSecond;
	}

	/**
	 * This method initializes checkboxPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCheckboxPanel() {
		if (checkboxPanel == null) {
			// Rows 0 to 3 pair a condition label, spanning columns 0 and 1, with its checkbox in
			// column 2. Row 4 splits into the doctor label, the info button and the questionnaire
			// checkbox.
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints45.gridy = 4;
			gridBagConstraints45.gridx = 2;
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.gridx = 1;
			gridBagConstraints44.gridy = 4;
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.anchor = GridBagConstraints.WEST;
			gridBagConstraints43.gridx = 0;
			gridBagConstraints43.gridy = 4;
			gridBagConstraints43.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints42.gridy = 3;
			gridBagConstraints42.gridx = 2;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 3;
			gridBagConstraints41.weightx = 1.0D;
			gridBagConstraints41.weighty = 1.0D;
			gridBagConstraints41.gridwidth = 2;
			gridBagConstraints41.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints40.gridy = 2;
			gridBagConstraints40.gridx = 2;
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.anchor = GridBagConstraints.WEST;
			gridBagConstraints39.gridx = 0;
			gridBagConstraints39.gridy = 2;
			gridBagConstraints39.weightx = 1.0D;
			gridBagConstraints39.weighty = 1.0D;
			gridBagConstraints39.gridwidth = 2;
			gridBagConstraints39.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints38.gridy = 1;
			gridBagConstraints38.gridx = 2;
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.anchor = GridBagConstraints.WEST;
			gridBagConstraints37.gridx = 0;
			gridBagConstraints37.gridy = 1;
			gridBagConstraints37.weightx = 1.0D;
			gridBagConstraints37.weighty = 1.0D;
			gridBagConstraints37.gridwidth = 2;
			gridBagConstraints37.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 2;
			gridBagConstraints36.gridy = 0;
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.anchor = GridBagConstraints.WEST;
			gridBagConstraints35.gridx = 0;
			gridBagConstraints35.gridy = 0;
			gridBagConstraints35.weightx = 1.0D;
			gridBagConstraints35.weighty = 1.0D;
			gridBagConstraints35.gridwidth = 2;
			gridBagConstraints35.insets = new Insets(0, 0, 2, 20);
			checkboxPanel = new JPanel();
			checkboxPanel.setLayout(new GridBagLayout());
			// A titled border with an empty title gives the checkbox block a black-lined frame.
			checkboxPanel.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma",
					Font.PLAIN, 11), Color.black));
			checkboxPanel.add(ivLabel, gridBagConstraints35);
			checkboxPanel.add(getIvCheck(), gridBagConstraints36);
			checkboxPanel.add(helplessnessLabel, gridBagConstraints37);
			checkboxPanel.add(getHelplessCheck(), gridBagConstraints38);
			checkboxPanel.add(aidsLabel, gridBagConstraints39);
			checkboxPanel.add(getAidsCheck(), gridBagConstraints40);
			checkboxPanel.add(homeLabel, gridBagConstraints41);
			checkboxPanel.add(getHomeCheck(), gridBagConstraints42);
			// doctorLabel was created by getDoctorPanel, which getConditionsPanel calls first.
			checkboxPanel.add(doctorLabel, gridBagConstraints43);
			checkboxPanel.add(getInfoButton(), gridBagConstraints44);
			checkboxPanel.add(getDoctorFormCheck(), gridBagConstraints45);
		}
		return checkboxPanel;
	}

	/**
	 * This method initializes homeCostsButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getHomeCostsButton() {
		if (homeCostsButton == null) {
			homeCostsButton = new IFDialogButton();
			// The "he" command selects the Pflegekosten branch in handleCommand.
			homeCostsButton.setActionCommand("he");
			homeCostsButton.setButtonType(0);
		}
		return homeCostsButton;
	}

	/**
	 * This method initializes homeDeductibleField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getHomeDeductibleField() {
		if (homeDeductibleField == null) {
			homeDeductibleField = new IFIntegerField();
			homeDeductibleField.setColumns(8);
			homeDeductibleField.setUpdateMode(3);
			// Deductible amount for the home-care line, in row 3, column 7.
			homeDeductibleField.setModelId("F62_AbziebarHeimkosten");
		}
		return homeDeductibleField;
	}

	/**
	 * This method initializes totalFlatField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalFlatField() {
		if (totalFlatField == null) {
			totalFlatField = new IFIntegerField();
			totalFlatField.setColumns(8);
			totalFlatField.setUpdateMode(3);
			// Total for the dialysis flat line, in row 5, column 7.
			totalFlatField.setModelId("F62_TotPauschal");
		}
		return totalFlatField;
	}

	/**
	 * This method initializes totalHomeField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalHomeField() {
		if (totalHomeField == null) {
			totalHomeField = new IFIntegerField();
			totalHomeField.setColumns(8);
			totalHomeField.setUpdateMode(3);
			// Total for the home-care line, in row 3, column 2, left of its dialog button.
			totalHomeField.setModelId("F62_TotHeimkosten");
		}
		return totalHomeField;
	}

	/**
	 * This method initializes totalHelplessField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalHelplessField() {
		if (totalHelplessField == null) {
			totalHelplessField = new IFIntegerField();
			totalHelplessField.setColumns(8);
			totalHelplessField.setUpdateMode(3);
			// Total for the helplessness flat line, in row 4, column 2, left of its dialog button.
			totalHelplessField.setModelId("F62_TotHilflos");
		}
		return totalHelplessField;
	}
}
