/*
 * Builds a form dialog for disability-related costs, with every input bound to a shared data model
 * through a model id. The dialog has five yes/no eligibility checkboxes, a costs table of dated,
 * described, per-person amounts, cost-sharing fields, and several total and deductible amount
 * fields. The constructor builds the whole component tree through lazily created getters. The
 * table columns, the person choices and the enable listener are added only in afterModelSet, once
 * a data model exists. The model field F62_BehTableEnable decides whether the costs table is
 * enabled, both at setup and on each later change, and disconnect removes that listener again.
 * Buttons reach handleAction, which opens follow-up dialogs on the same data model, and
 * validateInput rejects an enabled table that has a filled row with no person.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.util.AppFonts;
import com.calbetra.util.MessageBox;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.util.BooleanUtil;
import com.calbetra.importer.SheetImporter;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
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
 * Acts as its own ValueChangedListener, so the model field that switches the costs table can
 * notify this dialog directly. The registration in afterModelSet and the removal in disconnect
 * must stay paired.
 */
public class BehinderungsKosten extends com.calbetra.ui.dialog.FormDialog implements ValueChangedListener {
	private IFPanel doctorPanel = null;
	/**
	 * Created inside getDoctorPanel, not getCheckboxPanel, yet it is added to the checkbox panel.
	 * It stays null until getDoctorPanel has run.
	 */
	private JLabel doctorLabel = null;
	private IFInfoButton infoButton = null;
	private IFCheckBox helplessCheckBox = null;
	private IFCheckBox ivCheckBox = null;
	private IFCheckBox aidsCheckBox = null;
	private IFCheckBox homeCheckBox = null;
	private IFCheckBox doctorFormCheckBox = null;
	/**
	 * Bound to the F62_BehKostenTable model, but it has no columns until afterModelSet adds them.
	 */
	private ColumnTable costsTable = null;
	private IFPanel totalPanel = null;
	/**
	 * Created in getTotalPanel. afterModelSet later sets its font, which relies on the constructor
	 * having built the total panel first.
	 */
	private JLabel totalLabel = null;
	private IFIntegerField effectiveCostsField = null;
	private IFPanel eligibilityPanel = null;
	/**
	 * These four labels are created in getEligibilityPanel before that method calls
	 * getCheckboxPanel, which places them. Calling getCheckboxPanel any earlier would hand null
	 * components to Container.add.
	 */
	private JLabel ivLabel = null;
	private JLabel helplessLabel = null;
	private JLabel aidsLabel = null;
	private JLabel homeLabel = null;
	private JLabel costBearerLabel = null;
	private IFIntegerField costBearerField = null;
	private IFTextField costBearerNameField = null;
	private JLabel dashLabel = null;
	private IFLine separatorLine = null;
	private JLabel mehrkostenLabel = null;
	private IFLabel helplessLumpSumLabel = null;
	/**
	 * pkButton and lumpSumButton both carry the action command "pk", so in handleAction either one
	 * opens the same dialog.
	 */
	private IFDialogButton pkButton = null;
	private IFLabel nursingDeductibleNote = null;
	private IFIntegerField helplessDeductibleField = null;
	private IFDialogButton lumpSumButton = null;
	private JLabel introLabel = null;
	private JPanel checkboxPanel = null;
	private IFLabel lumpSumNote = null;
	private IFDialogButton nursingButton = null;
	private IFIntegerField nursingDeductibleField = null;
	private IFLabel kidneyLumpSumLabel = null;
	private IFIntegerField totalLumpSumField = null;
	private IFIntegerField totalNursingField = null;
	private IFIntegerField totalHelplessField = null;

	/**
	 * Builds only the static layout here. Anything that reads the data model has to wait for
	 * afterModelSet, because no model is set yet at construction time.
	 */
	public BehinderungsKosten() {
		super();
		initLayout();

	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initLayout() {
		// Three constraint objects are declared. Only gridBagConstraints1 and gridBagConstraints4
		// are passed to add below.
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		this.setLayout(new GridBagLayout());
		// The total panel sits at row 8 and spans three columns with weights of 1.0 in both
		// directions, so it takes all spare width and height when the dialog is resized.
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.weighty = 1.0D;
		gridBagConstraints1.gridy = 8;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.gridheight = 5;
		gridBagConstraints3.anchor = GridBagConstraints.NORTH;
		gridBagConstraints3.insets = new Insets(0, 0, 32, 16);
		// The eligibility panel spans rows 1 to 5 and fills horizontally only, so it keeps its
		// preferred height. It leaves a 32-pixel gap below it and a 16-pixel gap on the right.
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.gridheight = 5;
		gridBagConstraints4.gridwidth = 3;
		gridBagConstraints4.weightx = 1.0D;
		gridBagConstraints4.insets = new Insets(0, 0, 32, 16);
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		setDialogTitle("Effektive behinderungsbedingte Kosten");
		setHelpId("behinderungsdedingte_kosten");
		setSize(new Dimension(799, 340));
		// Adding the total panel first builds it, and building it also creates the three dialog
		// buttons. The getter calls below return those same placed instances, so the listeners end
		// up on the visible buttons.
		this.add(getTotalPanel(), gridBagConstraints1);
		this.add(getEligibilityPanel(), gridBagConstraints4);
		// Registers this dialog for the buttons' action events. The commands they carry, "pk" and
		// "he", are the ones handleAction tests for.
		getPkButton().addActionListener(this);
		getNursingButton().addActionListener(this);
		getLumpSumButton().addActionListener(this);
	}

	/**
	 * This method initializes doctorPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getDoctorPanel() {
		// Gives the panel a GridBagLayout but adds no children to it. What matters elsewhere is
		// that this method creates doctorLabel, which getCheckboxPanel later places beside the
		// info button.
		if (doctorPanel == null) {
			doctorLabel = new JLabel();
			doctorPanel = new IFPanel();
			doctorPanel.setLayout(new GridBagLayout());
			doctorLabel.setText("Ihr Arzt hat den Ärztefragebogen ausgefüllt");
		}
		return doctorPanel;
	}

	/**
	 * This method initializes infoButton
	 * 
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButton() {
		// The info button sits between the doctor-form label and its checkbox in the last row of
		// the checkbox panel.
		if (infoButton == null) {
			infoButton = new IFInfoButton();
			infoButton.setInfoText("Der Fragebogen kann bei dem Gemeindesteueramt bezogen resp. auf der Homepage der Kantonalen Steuerverwaltung (www.sz.ch/steuern) heruntergeladen werden.");
			infoButton.setButtonStyle(0);
		}
		return infoButton;
	}

	/**
	 * This method initializes helplessCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getHelplessCheckBox() {
		// Each eligibility checkbox follows the same pattern. It is bound by model id to its own
		// model field and has zero margin, so the five boxes line up in column 2 of the checkbox
		// panel.
		if (helplessCheckBox == null) {
			helplessCheckBox = new IFCheckBox();
			helplessCheckBox.setMargin(new Insets(0, 0, 0, 0));
			helplessCheckBox.setModelId("F62_BezugHilflos02");
			helplessCheckBox.setUpdateMode(3);
			helplessCheckBox.setText("Ja");
		}
		return helplessCheckBox;
	}

	/**
	 * This method initializes ivCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getIvCheckBox() {
		if (ivCheckBox == null) {
			ivCheckBox = new IFCheckBox();
			ivCheckBox.setMargin(new Insets(0, 0, 0, 0));
			ivCheckBox.setModelId("F62_BezugIV02");
			ivCheckBox.setUpdateMode(3);
			ivCheckBox.setText("Ja");
		}
		return ivCheckBox;
	}

	/**
	 * This method initializes aidsCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getAidsCheckBox() {
		if (aidsCheckBox == null) {
			aidsCheckBox = new IFCheckBox();
			aidsCheckBox.setMargin(new Insets(0, 0, 0, 0));
			aidsCheckBox.setModelId("F62_BezugHilfsmittel02");
			aidsCheckBox.setUpdateMode(3);
			aidsCheckBox.setText("Ja");
		}
		return aidsCheckBox;
	}

	/**
	 * This method initializes homeCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getHomeCheckBox() {
		if (homeCheckBox == null) {
			homeCheckBox = new IFCheckBox();
			homeCheckBox.setMargin(new Insets(0, 0, 0, 0));
			homeCheckBox.setModelId("F62_BezugHeim02");
			homeCheckBox.setUpdateMode(3);
			homeCheckBox.setText("Ja");
		}
		return homeCheckBox;
	}

	/**
	 * This method initializes doctorFormCheckBox
	 * 
	 * @return com.calbetra.swing.IFCheckBox
	 */
	private IFCheckBox getDoctorFormCheckBox() {
		if (doctorFormCheckBox == null) {
			doctorFormCheckBox = new IFCheckBox();
			doctorFormCheckBox.setMargin(new Insets(0, 0, 0, 0));
			doctorFormCheckBox.setModelId("F62_BezugAerztebogen02");
			doctorFormCheckBox.setUpdateMode(3);
			doctorFormCheckBox.setText("Ja");
		}
		return doctorFormCheckBox;
	}

	/**
	 * This method initializes costsTable
	 * 
	 * @return com.calbetra.swing.table.ColumnTable
	 */
	private ColumnTable getCostsTable() {
		// The hint text tells the user that the table applies only if at least one eligibility
		// question is answered yes. Whether the table is actually enabled is set separately, from
		// F62_BehTableEnable in afterModelSet and valueChanged.
		if (costsTable == null) {
			costsTable = new ColumnTable();
			costsTable.setHintText("Behinderungsbedingte Kosten können geltend gemacht werden, wenn mindestens eine der obigen Fragen mit Ja beantwortet wird.");
			costsTable.setTableModelId("F62_BehKostenTable");
			costsTable.setTableUpdateMode(3);
		}
		return costsTable;
	}

	/**
	 * This method initializes totalPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getTotalPanel() {
		if (totalPanel == null) {
			// Layout of this panel in an eight-column grid. Row 0 holds the costs table. Row 1
			// holds the cost-sharing label, the name field, a dash and an amount. Rows 3 to 5 each
			// hold a label, an optional button, a "davon abziehbar" note, and totals in columns 2
			// and 7. Row 6 holds a separator above column 7, and row 7 holds the grand total.
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.fill = GridBagConstraints.NONE;
			gridBagConstraints25.gridy = 4;
			gridBagConstraints25.gridx = 2;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.fill = GridBagConstraints.NONE;
			gridBagConstraints24.gridy = 3;
			gridBagConstraints24.gridx = 2;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridy = 5;
			gridBagConstraints23.anchor = GridBagConstraints.EAST;
			gridBagConstraints23.insets = new Insets(0, 4, 0, 16);
			gridBagConstraints23.gridx = 7;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridwidth = 7;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints22.gridy = 5;
			// This label spans columns 0 to 6 of row 5. Its amount is totalLumpSumField in column
			// 7, and lumpSumButton follows in column 8.
			kidneyLumpSumLabel = new IFLabel();
			kidneyLumpSumLabel
					.setText("Pauschalabzüge für Nierenkranke, die sich einer Dialyse unterziehen müssen sowie für Gehörlose");
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridy = 3;
			gridBagConstraints28.insets = new Insets(0, 4, 4, 16);
			gridBagConstraints28.anchor = GridBagConstraints.EAST;
			gridBagConstraints28.gridx = 7;
			GridBagConstraints gridBagConstraints401 = new GridBagConstraints();
			gridBagConstraints401.gridx = 3;
			gridBagConstraints401.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints401.gridy = 3;
			// The weightx of 1.0 on this row-3 note makes column 5 absorb the spare width, which
			// pushes columns 6 and 7 to the right edge.
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 5;
			gridBagConstraints29.anchor = GridBagConstraints.EAST;
			gridBagConstraints29.weightx = 1.0D;
			gridBagConstraints29.gridy = 3;
			lumpSumNote = new IFLabel();
			lumpSumNote.setText("davon abziehbar");
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.fill = GridBagConstraints.BOTH;
			gridBagConstraints43.anchor = GridBagConstraints.WEST;
			gridBagConstraints43.gridwidth = 8;
			gridBagConstraints43.gridx = 0;
			gridBagConstraints43.gridy = 0;
			gridBagConstraints43.weightx = 1.0D;
			gridBagConstraints43.weighty = 1.0D;
			gridBagConstraints43.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridx = 8;
			gridBagConstraints42.insets = new Insets(0, 2, 4, 0);
			gridBagConstraints42.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints42.gridy = 5;
			GridBagConstraints gridBagConstraints419 = new GridBagConstraints();
			gridBagConstraints419.gridy = 4;
			gridBagConstraints419.weightx = 0.0D;
			gridBagConstraints419.insets = new Insets(0, 4, 4, 16);
			gridBagConstraints419.anchor = GridBagConstraints.EAST;
			gridBagConstraints419.gridx = 7;
			GridBagConstraints gridBagConstraints421 = new GridBagConstraints();
			gridBagConstraints421.gridx = 5;
			gridBagConstraints421.anchor = GridBagConstraints.EAST;
			gridBagConstraints421.gridy = 4;
			nursingDeductibleNote = new IFLabel();
			nursingDeductibleNote.setText("davon abziehbar");
			GridBagConstraints gridBagConstraints411 = new GridBagConstraints();
			gridBagConstraints411.gridx = 3;
			gridBagConstraints411.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints411.gridy = 4;
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.gridx = 0;
			gridBagConstraints38.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints38.gridwidth = 2;
			gridBagConstraints38.gridy = 4;
			helplessLumpSumLabel = new IFLabel();
			helplessLumpSumLabel
					.setText("Pauschalabzüge für Bezüger einer Hilflosenentschädigung");
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 0;
			gridBagConstraints39.insets = new Insets(4, 4, 0, 4);
			gridBagConstraints39.anchor = GridBagConstraints.WEST;
			gridBagConstraints39.gridwidth = 2;
			gridBagConstraints39.gridy = 3;
			mehrkostenLabel = new JLabel();
			mehrkostenLabel
					.setText("Effektive Mehrkosten in Alters- und Pflegeheimen");
			// The separator fills column 7 of row 6 horizontally, so it spans exactly the width of
			// the amount column above the grand total in row 7.
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 7;
			gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints30.insets = new Insets(0, 4, 4, 16);
			gridBagConstraints30.gridy = 6;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 6;
			gridBagConstraints20.insets = new Insets(4, 4, 0, 0);
			gridBagConstraints20.anchor = GridBagConstraints.EAST;
			gridBagConstraints20.weightx = 0.0D;
			gridBagConstraints20.gridy = 1;
			dashLabel = new JLabel();
			dashLabel.setText("-");
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints18.gridy = 1;
			gridBagConstraints18.insets = new Insets(4, 4, 4, 0);
			gridBagConstraints18.weightx = 1.0D;
			gridBagConstraints18.gridwidth = 5;
			gridBagConstraints18.gridx = 1;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.fill = GridBagConstraints.NONE;
			gridBagConstraints19.gridy = 1;
			gridBagConstraints19.anchor = GridBagConstraints.EAST;
			gridBagConstraints19.insets = new Insets(4, 4, 4, 16);
			gridBagConstraints19.gridx = 7;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints12.gridy = 1;
			costBearerLabel = new JLabel();
			costBearerLabel.setText("Kostenbeteiligung durch");
			totalLabel = new JLabel();
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			// Every label used in the add calls below was created earlier in this block. The
			// fields and buttons are created on first use by their getters.
			totalPanel = new IFPanel();
			totalPanel.setLayout(new GridBagLayout());
			totalLabel
					.setText("Total effektive behinderungsbedingte Mehrkosten");
			gridBagConstraints15.gridy = 7;
			gridBagConstraints15.gridwidth = 3;
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.anchor = GridBagConstraints.EAST;
			gridBagConstraints14.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints13.gridx = 7;
			gridBagConstraints13.gridy = 7;
			gridBagConstraints13.anchor = GridBagConstraints.EAST;
			gridBagConstraints13.insets = new Insets(0, 4, 4, 16);
			totalPanel.add(totalLabel, gridBagConstraints15);
			totalPanel.add(getEffectiveCostsField(), gridBagConstraints13);
			totalPanel.add(costBearerLabel, gridBagConstraints12);
			totalPanel.add(getCostBearerField(), gridBagConstraints19);
			totalPanel.add(getCostBearerNameField(), gridBagConstraints18);
			totalPanel.add(dashLabel, gridBagConstraints20);
			totalPanel.add(getSeparatorLine(), gridBagConstraints30);
			totalPanel.add(mehrkostenLabel, gridBagConstraints39);
			totalPanel.add(helplessLumpSumLabel, gridBagConstraints38);
			totalPanel.add(getPkButton(), gridBagConstraints411);
			totalPanel.add(nursingDeductibleNote, gridBagConstraints421);
			totalPanel.add(getHelplessDeductibleField(), gridBagConstraints419);
			totalPanel.add(getLumpSumButton(), gridBagConstraints42);
			// Only the costs table has weighty 1.0 inside this panel, so any extra panel height
			// goes to the table rows.
			totalPanel.add(getCostsTable(), gridBagConstraints43);
			totalPanel.add(lumpSumNote, gridBagConstraints29);
			totalPanel.add(getNursingButton(), gridBagConstraints401);
			totalPanel.add(getNursingDeductibleField(), gridBagConstraints28);
			totalPanel.add(kidneyLumpSumLabel, gridBagConstraints22);
			totalPanel.add(getTotalLumpSumField(), gridBagConstraints23);
			totalPanel.add(getTotalNursingField(), gridBagConstraints24);
			totalPanel.add(getTotalHelplessField(), gridBagConstraints25);
		}
		return totalPanel;
	}

	/**
	 * This method initializes effectiveCostsField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getEffectiveCostsField() {
		// The grand total field sits at column 7, row 7, directly below the separator line.
		if (effectiveCostsField == null) {
			effectiveCostsField = new IFIntegerField();
			effectiveCostsField.setColumns(8);
			effectiveCostsField.setModelId("K2_BehinderungsbedingteKosten");
			effectiveCostsField.setUpdateMode(3);
		}
		return effectiveCostsField;
	}

	/**
	 * Runs once a data model is attached. It is the first point where model values can be read,
	 * listeners registered and columns built from model data.
	 */
	protected void afterModelSet() {
		DialogUtilities.loadMaritalData(getDataModel());
		// Registers for changes to the enable flag so that valueChanged can switch the table
		// later. disconnect removes this same listener.
		getDataModel().getField("F62_BehTableEnable").addValueChangedListener(this);
		// Column order follows the call order: date, cost type, person (added by
		// fillPersonChoices), then amount. Moving fillPersonChoices would move the person column.
		getCostsTable().addColumn(
				new DateColumn("Zahlungs-\ndatum", "F62_BehKostenDatum", 8));

		getCostsTable().addColumn(new TextColumn("Art der angefallenen Kosten nach Abzug\nallfälliger Versicherungsleistungen", "F62_BehKostenArt", 55));
		fillPersonChoices();
		getCostsTable().addColumn(new NumberColumn("Betrag", "F62_BehKostenBetrag02", 8));
		
		// Sets the initial state, because valueChanged fires only on later changes. Boolean.TRUE
		// enables the table, while null, Boolean.FALSE or a String "true" all leave it disabled.
		getCostsTable().setEnabled(
				new Boolean(true).equals(getDataModel().getValue("F62_BehTableEnable")));
		
		// Lets the costs table take rows from the shared SheetImporter instance.
		getCostsTable().setImporter(SheetImporter.getInstance());
		
		totalLabel.setFont(AppFonts.getLabelFont());
	}

	/**
	 * Adds the person column, offering the taxpayer, the partner, the
	 * children and third parties as choices.
	 */
	private void fillPersonChoices() {
		ComboColumn column = new ComboColumn("für wen", "F62_BehKostenPerson", 100);
		// Either name value may be null. A null value is simply skipped, so a single taxpayer with
		// no second name yields one fewer item.
		Object o = getDataModel().getValue("K1_Vorname");
		Object o2 = getDataModel().getValue("K1_VornameEF");
		if (o != null) {
			column.addItem(o.toString());
		}
		if (o2 != null) {
			column.addItem(o2.toString());
		}
		// The cast assumes the K1_KinderTable field is an IFTableModel. The child name column is
		// then found by its id K1_KINAM.
		IFTableModel childrenModel = (IFTableModel) getDataModel().getField("K1_KinderTable");
		int idx = childrenModel.getColumnIndex("K1_KINAM");
		// The loop bound is the number in K1_AnzKinderEffektiv, converted by BooleanUtil.toInt,
		// not the children table's row count. For example, a value of 3 reads rows 0 to 2, and a
		// row whose name is null adds nothing.
		for (int i = 0; i < BooleanUtil.toInt(getDataModel().getValue("K1_AnzKinderEffektiv")); i++) {
			if (childrenModel.getValue(i, idx) != null) {
				column.addItem(childrenModel.getValue(i, idx).toString());
			}
		}
		// "Dritte" is always the last item, whatever the model holds.
		column.addItem("Dritte");
		column.setEditable(true);
		getCostsTable().addComboColumn(column);
	}

	/**
	 * This method initializes eligibilityPanel
	 * 
	 * @return com.calbetra.swing.IFPanel
	 */
	private IFPanel getEligibilityPanel() {
		if (eligibilityPanel == null) {
			// Layout of this panel: the italic intro text is in column 0 and stretches
			// horizontally, and the bordered checkbox panel is to its right in column 1, both in
			// row 0. The doctor panel is placed at column 2, row 4.
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 1;
			gridBagConstraints26.gridy = 0;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints27.weightx = 1.0D;
			gridBagConstraints27.anchor = GridBagConstraints.NORTH;
			gridBagConstraints27.insets = new Insets(0, 0, 0, 12);
			gridBagConstraints27.gridy = 0;
			introLabel = new JLabel();
			introLabel
					.setText("<html><i>Ich/wir erfülle(n) mindestens eine der nebenstehend<br>aufgeführten Bedingungen und haben daher Anspruch auf<br>die Geltendmachung von behinderungsbedingten Kosten:</i></html>");
			eligibilityPanel = new IFPanel();
			ivLabel = new JLabel();
			helplessLabel = new JLabel();
			aidsLabel = new JLabel();
			homeLabel = new JLabel();
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			eligibilityPanel.setLayout(new GridBagLayout());
			ivLabel
					.setText("Bezüger von Leistungen der Invalidenversicherung (IV)");
			helplessLabel.setText("Bezüger von Hilflosenentschädigungen");
			aidsLabel
					.setText("Bezüger von Hilfsmitteln gemäss AHV, Unfall- oder Militärversicherung");
			homeLabel.setText("Heimbewohner oder Spitex-Patient ab BESA-Stufe 2");
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 4;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints7.weighty = 1.0D;
			gridBagConstraints7.weightx = 1.0D;
			// getDoctorPanel must run before getCheckboxPanel, because only it creates
			// doctorLabel, and getCheckboxPanel adds that label. Reordering these calls would pass
			// null to add.
			eligibilityPanel.add(getDoctorPanel(), gridBagConstraints7);
			eligibilityPanel.add(introLabel, gridBagConstraints27);
			eligibilityPanel.add(getCheckboxPanel(), gridBagConstraints26);
		}
		return eligibilityPanel;
	}

	/**
	 * Ignores the event's contents and re-reads the model, so the table state matches the field's
	 * value at the moment of each call.
	 */
	public void valueChanged(ValueChangedEvent e) {
		// Reads the field's current value and enables the table only when that equals
		// Boolean.TRUE. Any other value, including null, disables it.
		getCostsTable().setEnabled(
				new Boolean(true)
						.equals(getDataModel().getValue("F62_BehTableEnable")));
	}

	/**
	 * Removes the listener that afterModelSet registered, before the superclass disconnects.
	 * Without this, the model field would keep a reference to this dialog and keep calling
	 * valueChanged on it.
	 */
	public void disconnect() {
		getDataModel().getField("F62_BehTableEnable").removeValueChangedListener(this);
		super.disconnect();
	}

	/**
	 * Requires a person in every filled-in row of the costs table while the
	 * table is enabled.
	 */
	public boolean validateInput() {
		if (getCostsTable().isEnabled()) {
			IFTableModel tableModel = getCostsTable().getTableModel();
			int pos = tableModel.getColumnIndex("F62_BehKostenPerson");
			// Checks rows from 0 up to the row count minus the working-row count. For example, 5
			// rows with 1 working row checks rows 0 to 3 and leaves the last row unchecked.
			int lines = tableModel.getRowCount() - tableModel.getWorkingRowCount();
			for (int i = 0; i < lines; i++) {
				Object o = tableModel.getValue(i, pos);
				// A null value or an empty string fails the check. A value made only of spaces is
				// not equal to "" and passes.
				if (o == null || "".equals(o)) {
					MessageBox
							.showMessage(
									this,
									"Bitte tragen Sie in jeder Zeile die Person ein, für welche die Kosten geltend gemacht werden.");
					// Stops at the first row without a person, shows a single message, and returns
					// false without checking the remaining rows.
					return false;
				}
			}
		}
		// Reached only when every checked row has a person, or when the table is disabled. The
		// result of validateMandatory becomes the result of this method.
		return super.validateMandatory();
	}

	/**
	 * This method initializes costBearerField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getCostBearerField() {
		// The cost-sharing amount sits at column 7, row 1, in line with the other amounts.
		if (costBearerField == null) {
			costBearerField = new IFIntegerField();
			costBearerField.setColumns(8);
			costBearerField.setUpdateMode(3);
			costBearerField.setModelId("F62_KostenbeteiligungDurch");
		}
		return costBearerField;
	}

	/**
	 * This method initializes costBearerNameField
	 * 
	 * @return com.calbetra.swing.IFTextField
	 */
	private IFTextField getCostBearerNameField() {
		// The name of the party sharing the costs spans columns 1 to 5 of row 1 and takes the
		// spare width. A dash label in column 6 separates it from the amount.
		if (costBearerNameField == null) {
			costBearerNameField = new IFTextField();
			costBearerNameField.setColumns(10);
			costBearerNameField.setModelId("F62_KostenbeteiligungDurchBezeichnung");
			costBearerNameField.setUpdateMode(3);
		}
		return costBearerNameField;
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
	 * This method initializes pkButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getPkButton() {
		if (pkButton == null) {
			pkButton = new IFDialogButton();
			pkButton.setActionCommand("pk");
			pkButton.setButtonStyle(0);
		}
		return pkButton;
	}

	/**
	 * "pk" is compared with a constant on the left, while "he" is compared by calling equals on
	 * actionCommand. Any other command is passed on to the superclass.
	 */
	public void handleAction(Component comp, String actionCommand, Object param) {
		if ("pk".equals(actionCommand)) {
			// Opens the dialog on the same data model, so whatever it writes there shows up in
			// this dialog's bound fields.
			IFDialog abzugKrankheitPauschal = DialogFactory.createDialog(new AbzugKrankheitPauschal(), getOwnerWindow());
			abzugKrankheitPauschal.setModel(getDataModel());
			abzugKrankheitPauschal.setVisible(true);
		} else if (actionCommand.equals("he")) {
			IFDialog pflegeKosten = DialogFactory.createDialog(new Pflegekosten(), getOwnerWindow());
			// Passes the property "he" with the value "yes" to the Pflegekosten dialog before
			// setting its model and showing it.
			Hashtable tb = new Hashtable();
			tb.put("he", "yes");
			pflegeKosten.setProperties(tb);
			pflegeKosten.setModel(getDataModel());
			pflegeKosten.setVisible(true);
		} else {
			super.handleAction(comp, actionCommand, param);
		}
	}

	/**
	 * This method initializes helplessDeductibleField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getHelplessDeductibleField() {
		// The deductible amount for the helpless-allowance row sits at column 7, row 4.
		if (helplessDeductibleField == null) {
			helplessDeductibleField = new IFIntegerField();
			helplessDeductibleField.setColumns(8);
			helplessDeductibleField.setUpdateMode(3);
			helplessDeductibleField.setModelId("F62_AbziebarHilflos");
		}
		return helplessDeductibleField;
	}

	/**
	 * This method initializes lumpSumButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getLumpSumButton() {
		// Carries the same "pk" command as pkButton but, unlike pkButton, gets no button style
		// set.
		if (lumpSumButton == null) {
			lumpSumButton = new IFDialogButton();
			lumpSumButton.setActionCommand("pk");
		}
		return lumpSumButton;
	}

	/**
	 * This method initializes checkboxPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCheckboxPanel() {
		// Five rows, one per eligibility question. Each row has its label spanning columns 0 and 1
		// and its checkbox in column 2. The last row instead splits the doctor-form label and the
		// info button across columns 0 and 1.
		if (checkboxPanel == null) {
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints17.gridy = 4;
			gridBagConstraints17.gridx = 2;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 4;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 4;
			gridBagConstraints10.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.gridx = 2;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 3;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.weighty = 1.0D;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.gridx = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.gridx = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.insets = new Insets(0, 0, 2, 0);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 2;
			gridBagConstraints22.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.insets = new Insets(0, 0, 2, 20);
			checkboxPanel = new JPanel();
			checkboxPanel.setLayout(new GridBagLayout());
			// A titled border with an empty title. It draws a frame around the checkbox rows,
			// using a plain 11-point Tahoma font and black text.
			checkboxPanel.setBorder(BorderFactory.createTitledBorder(null, "",	TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION, new Font("Tahoma",Font.PLAIN, 11), Color.black));
			checkboxPanel.add(ivLabel, gridBagConstraints4);
			checkboxPanel.add(getIvCheckBox(), gridBagConstraints22);
			checkboxPanel.add(helplessLabel, gridBagConstraints2);
			checkboxPanel.add(getHelplessCheckBox(), gridBagConstraints3);
			checkboxPanel.add(aidsLabel, gridBagConstraints5);
			checkboxPanel.add(getAidsCheckBox(), gridBagConstraints6);
			checkboxPanel.add(homeLabel, gridBagConstraints8);
			checkboxPanel.add(getHomeCheckBox(), gridBagConstraints9);
			// doctorLabel was created by getDoctorPanel, which getEligibilityPanel calls before
			// this method.
			checkboxPanel.add(doctorLabel, gridBagConstraints10);
			checkboxPanel.add(getInfoButton(), gridBagConstraints11);
			checkboxPanel.add(getDoctorFormCheckBox(), gridBagConstraints17);
		}
		return checkboxPanel;
	}

	/**
	 * This method initializes nursingButton
	 * 
	 * @return com.calbetra.swing.IFDialogButton
	 */
	private IFDialogButton getNursingButton() {
		// The "he" command makes handleAction open the Pflegekosten dialog. This button is placed
		// in row 3, next to the care-home costs label.
		if (nursingButton == null) {
			nursingButton = new IFDialogButton();
			nursingButton.setActionCommand("he");
			nursingButton.setButtonStyle(0);
		}
		return nursingButton;
	}

	/**
	 * This method initializes nursingDeductibleField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getNursingDeductibleField() {
		// The deductible amount for the care-home row sits at column 7, row 3.
		if (nursingDeductibleField == null) {
			nursingDeductibleField = new IFIntegerField();
			nursingDeductibleField.setColumns(8);
			nursingDeductibleField.setUpdateMode(3);
			nursingDeductibleField.setModelId("F62_AbziebarHeimkosten");
		}
		return nursingDeductibleField;
	}

	/**
	 * This method initializes totalLumpSumField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalLumpSumField() {
		// The total for the lump-sum row sits at column 7, row 5.
		if (totalLumpSumField == null) {
			totalLumpSumField = new IFIntegerField();
			totalLumpSumField.setColumns(8);
			totalLumpSumField.setUpdateMode(3);
			totalLumpSumField.setModelId("F62_TotPauschal");
		}
		return totalLumpSumField;
	}

	/**
	 * This method initializes totalNursingField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalNursingField() {
		// The care-home total sits at column 2, row 3, directly after that row's two-column label.
		if (totalNursingField == null) {
			totalNursingField = new IFIntegerField();
			totalNursingField.setColumns(8);
			totalNursingField.setUpdateMode(3);
			totalNursingField.setModelId("F62_TotHeimkosten");
		}
		return totalNursingField;
	}

	/**
	 * This method initializes totalHelplessField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getTotalHelplessField() {
		// The helpless-allowance total sits at column 2, row 4, directly after that row's
		// two-column label.
		if (totalHelplessField == null) {
			totalHelplessField = new IFIntegerField();
			totalHelplessField.setColumns(8);
			totalHelplessField.setUpdateMode(3);
			totalHelplessField.setModelId("F62_TotHilflos");
		}
		return totalHelplessField;
	}

}
