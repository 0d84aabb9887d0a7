/*
 * Builds a Swing form for a weekly-stay deduction, held for either the husband or the wife. It has
 * a table of rented addresses with from and to dates and rent, a read-only total, and day counts
 * plus an extra-cost amount for meals away from home. setParameters picks the spouse through
 * applyType, which stores the type, sets fieldPrefix and binds the total field, the table list and
 * the meal fields to model keys built from that prefix. afterModelSet repeats the choice in
 * updateFromModel to get the dip suffix and the spouse name, adds the four table columns under the
 * same prefix and connects the components. validateMandatory reads the date columns back under
 * that prefix and blocks a row whose from-date is later than its to-date.
 */
package com.calbetra.steuersznp2012.dialogs.abzuege.berufsauslagen;

import com.calbetra.font.Dialogs;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2012.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.TableView;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.AmountColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Each private getter builds its component on the first call and caches it in a field, so the
 * layout code and applyType work on the same instances.
 */
public class PanelBAWochenaufenthalt extends FormDialog
{
	/**
	 * The only values type may take; any other value makes applyType and updateFromModel throw
	 * UnsupportedOperationException.
	 */
	public static final int TYPE_HUSBAND			= 0;
	public static final int TYPE_WIFE				= 1;

	/**
	 * Passed to both day-count fields through setMaximum; the same figure of 240 appears in the
	 * text of maxDaysLabel, so the two must be changed together.
	 */
	public static final int MAX_DAYS				= 240;

	/**
	 * Starts at 0, which equals TYPE_HUSBAND, so if setParameters never receives a known "type",
	 * afterModelSet treats the panel as the husband's.
	 */
	private int type;
	private javax.swing.JPanel wochenPanel = null;
	private javax.swing.JPanel rentPanel = null;
	private javax.swing.JTextArea noteArea = null;
	private TableView table = null;
	private IFIntegerField totalField = null;
	private javax.swing.JPanel mealPanel = null;
	private javax.swing.JPanel daysPanel = null;
	private JLabel dayRate7Label = null;
	private JLabel dayRate15Label = null;
	private JLabel canteenDaysUnitLabel = null;
	private JLabel days15UnitLabel = null;
	private IFIntegerField canteenDaysField = null;
	private IFIntegerField days15Field = null;
	private IFIntegerField extraCostField = null;
	private JLabel extraCostLabel = null;
	/**
	 * Model-key prefix, "F41_" or "F41_EF"; every model id, list id and column key here is this
	 * prefix plus a fixed suffix, e.g. "F41_EF" + "WAVon" gives "F41_EFWAVon".
	 */
	private String fieldPrefix = null;
	/**
	 * Set only in updateFromModel from the DIPSuffix enum, and appended to the panel's dip id in
	 * afterModelSet.
	 */
	private String dipSuffix = null;
	private JLabel sumLabel = null;
	private JLabel hintLabel = null;
	private JLabel maxDaysLabel = null;
	private JLabel maxDeductionLabel = null;
	private JPanel notesPanel = null;
	/**
	 * This is the default constructor
	 */
	public PanelBAWochenaufenthalt()
	{
		super();

		initialize();
		// This dip id is replaced by a suffixed one in afterModelSet.
		setDipId("Wochenaufenthalt");
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		java.awt.GridBagConstraints constraints = new GridBagConstraints();

		constraints.gridx = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		constraints.gridy = 0;
		this.setLayout(new GridBagLayout());
		this.setBounds(new java.awt.Rectangle(0,0,706,508));
		this.add(getWochenPanel(), constraints);

	}

	/**
	 * Re-derives fieldPrefix and dipSuffix from type; when the model holds the spouse's name, the
	 * title becomes "Wochenaufenthalt " plus that name, and a null name keeps the title set by
	 * applyType. It reads getModel(), so it needs a model to be set.
	 */
	private void updateFromModel()
	{
		String completePrefix = "";

		switch (this.type)
		{
			case TYPE_HUSBAND:
			{
				this.fieldPrefix = "F41_";

				this.dipSuffix = DialogUtilities.DIPSuffix.HUSBAND.getKey();

				// The cast expects a String or null under this key; any other stored type raises
				// ClassCastException.
				String name = (String)super.getModel().getValue("K1_EhemannName");
				
				if(name != null)
				{
					this.setPanelTitle("Wochenaufenthalt "+name);
				}
			}
			break;

			case TYPE_WIFE:
			{
				this.fieldPrefix = "F41_EF";

				this.dipSuffix = DialogUtilities.DIPSuffix.WIFE.getKey();

				String name = (String)super.getModel().getValue("K1_EhefrauName");
				
				if(name != null)
				{
					this.setPanelTitle("Wochenaufenthalt "+name);
				}
			}
			break;

			default:
				// applyType stores the type before its own check, so an unsupported value that
				// reached applyType fails here as well.
				throw new UnsupportedOperationException("Type "+this.type+" is not supported!");
		}
	}

	@Override
	public void afterModelSet()
	{
		updateFromModel();
		// Must follow updateFromModel, because dipSuffix stays null until that call.
		setDipId("Wochenaufenthalt_" + this.dipSuffix);

		// Each column key is the prefix plus a fixed suffix, e.g. "F41_EFWAAdresse" for the wife;
		// validateMandatory reads the WAVon and WABis keys built the same way.
		TextColumn addressColumn = new TextColumn("Adresse", this.fieldPrefix+"WAAdresse", 30);
		addressColumn.setDipId("Adresse");
		this.getTable().addColumn(addressColumn);

		DateColumn vonColumn = new DateColumn("Von", this.fieldPrefix+"WAVon", 8);
		vonColumn.setDipId("Von");
		this.getTable().addColumn(vonColumn);

		DateColumn bisColumn = new DateColumn("Bis", this.fieldPrefix+"WABis", 8);
		bisColumn.setDipId("Bis");
		this.getTable().addColumn(bisColumn);

		AmountColumn rentColumn = new AmountColumn("Miete ", this.fieldPrefix+"WAMiete02", 8);
		rentColumn.setDipId("Miete");
		this.getTable().addColumn(rentColumn);
		
		// the dialog hands the model over unconnected; the fields and the table bind to it once
		// the columns are in
		connectComponents();
	}

	@Override
	public void setParameters(Hashtable value)
	{
		super.setParameters(value);

		// A null table, or a missing or unknown "type" entry, leaves type and every model id as
		// they were.
		if (value != null)
		{
			/* Laden des Typs, ob für Mann oder Frau */
			Object type = value.get("type");

			// equals is called on the literal, so a missing "type" (null) just fails both
			// comparisons.
			if ("wochenaufenthaltMann".equals(type))
			{
				applyType(TYPE_HUSBAND);
			} else
			if ("wochenaufenthaltFrau".equals(type))
			{
				applyType(TYPE_WIFE);
			} 
		}
	}

	/**
	 * Binds the total field, the table list and the three meal fields to keys under the chosen
	 * prefix; the two branches differ only in the prefix. For TYPE_WIFE, for example, the canteen
	 * field gets "F41_EFWAEssenTage7Fr02".
	 */
	private void applyType(int type)
	{
		// Stored before the switch, so an unsupported value is kept in type even though the method
		// then throws.
		this.type = type;
		switch (type)
		{
		case TYPE_HUSBAND:
			this.fieldPrefix = "F41_";
			// updateFromModel later replaces this title with one built from the spouse's name, if
			// the model holds that name.
			this.setPanelTitle("Wochenaufenthalt l_Name");

			this.getTotalField().setModelId(this.fieldPrefix+"WAMieteTotal02");

			this.getTable().setListModelId(this.fieldPrefix+"WAAufstellung");
			this.getCanteenDaysField().setModelId(fieldPrefix+"WAEssenTage7Fr02");
			this.getDays15Field().setModelId(fieldPrefix+"WAEssenTage14Fr02");
			this.getExtraCostField().setModelId(fieldPrefix+"WAAbzugEssen02");
			break;

		case TYPE_WIFE:
			this.fieldPrefix = "F41_EF";
			this.setPanelTitle("Wochenaufenthalt l_Name");

			this.getTotalField().setModelId(this.fieldPrefix+"WAMieteTotal02");

			this.getTable().setListModelId(this.fieldPrefix+"WAAufstellung");
			this.getCanteenDaysField().setModelId(fieldPrefix+"WAEssenTage7Fr02");
			this.getDays15Field().setModelId(fieldPrefix+"WAEssenTage14Fr02");
			this.getExtraCostField().setModelId(fieldPrefix+"WAAbzugEssen02");
			break;

		default:
			throw new UnsupportedOperationException("Type "+type+" is not supported!");
		}
	}

	/**
	 * This method initializes wochenPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getWochenPanel()
	{
		// Stacks the rent panel in row 0, which takes all spare height through weighty 1.0, above
		// the meal panel in row 1, which only stretches horizontally.
		if (wochenPanel == null)
		{
			java.awt.GridBagConstraints mealPanelConstraints = new GridBagConstraints();

			mealPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
			mealPanelConstraints.gridx = 0;
			mealPanelConstraints.gridy = 1;
			mealPanelConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
			java.awt.GridBagConstraints rentPanelConstraints = new GridBagConstraints();

			rentPanelConstraints.anchor = GridBagConstraints.WEST;
			rentPanelConstraints.insets = new java.awt.Insets(0, 0, 8, 0);
			rentPanelConstraints.gridx = 0;
			rentPanelConstraints.gridy = 0;
			rentPanelConstraints.weightx = 1.0D;
			rentPanelConstraints.weighty = 1.0D;
			rentPanelConstraints.fill = GridBagConstraints.BOTH;
			wochenPanel = new JPanel();
			wochenPanel.setLayout(new GridBagLayout());
			wochenPanel.setName("WochenPanel");
			wochenPanel.add(getRentPanel(), rentPanelConstraints);
			wochenPanel.add(getMealPanel(), mealPanelConstraints);
		}
		return wochenPanel;
	}

	/**
	 * This method initializes rentPanel	
	 * 	
	 * @return JPanel	
	 */
	private JPanel getRentPanel()
	{
		// Grid rows: the note text in row 1, the table in row 2 spanning three columns, and the
		// total label and field in row 3 at columns 0 and 2; row 0 holds nothing.
		if (rentPanel == null)
		{
			java.awt.GridBagConstraints sumLabelConstraints = new GridBagConstraints();

			sumLabelConstraints.gridx = 0;
			sumLabelConstraints.anchor = GridBagConstraints.EAST;
			sumLabelConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
			// The weight of 1.0 gives the label all spare width, which together with the EAST
			// anchor pushes "Total:" against the total field.
			sumLabelConstraints.weightx = 1.0D;
			sumLabelConstraints.gridy = 3;
			sumLabel = new JLabel();
			sumLabel.setText("Total:");
			java.awt.GridBagConstraints totalFieldConstraints = new GridBagConstraints();

			totalFieldConstraints.anchor = GridBagConstraints.EAST;
			totalFieldConstraints.gridx = 2;
			totalFieldConstraints.gridy = 3;
			totalFieldConstraints.insets = new java.awt.Insets(0, 1, 0, 22);
			java.awt.GridBagConstraints tableConstraints = new GridBagConstraints();

			tableConstraints.anchor = GridBagConstraints.WEST;
			tableConstraints.insets = new java.awt.Insets(0, 4, 4, 4);
			tableConstraints.gridx = 0;
			tableConstraints.gridy = 2;
			tableConstraints.weightx = 1.0D;
			tableConstraints.weighty = 1.0D;
			tableConstraints.gridwidth = 3;
			tableConstraints.fill = java.awt.GridBagConstraints.BOTH;
			java.awt.GridBagConstraints noteAreaConstraints = new GridBagConstraints();

			noteAreaConstraints.anchor = GridBagConstraints.WEST;
			noteAreaConstraints.insets = new java.awt.Insets(0, 8, 4, 8);
			noteAreaConstraints.gridx = 0;
			noteAreaConstraints.gridy = 1;
			noteAreaConstraints.weightx = 1.0D;
			noteAreaConstraints.gridwidth = 3;
			noteAreaConstraints.fill = GridBagConstraints.HORIZONTAL;
			rentPanel = new JPanel();
			rentPanel.setLayout(new GridBagLayout());
			rentPanel.setName("JPanel61");
			rentPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Mietkosten am Wochenaufenthaltsort",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, null,
					null));
			// With GridBagLayout the order of the add calls does not matter; placement comes only
			// from each constraints object.
			rentPanel.add(getNoteArea(), noteAreaConstraints);
			rentPanel.add(getTable(), tableConstraints);
			rentPanel.add(getTotalField(), totalFieldConstraints);
			rentPanel.add(sumLabel, sumLabelConstraints);
		}
		return rentPanel;
	}

	/**
	 * This method initializes noteArea	
	 * 	
	 * @return JTextArea	
	 */
	private javax.swing.JTextArea getNoteArea() {
		if (noteArea == null) {
			noteArea = new JTextArea();
			// Disabled and not editable, so the area acts as a word-wrapped label that the user
			// cannot focus or change.
			noteArea.setEnabled(false);
			noteArea.setOpaque(false);
			noteArea.setText("Anstelle einer Wohnung können nur die ortsüblichen Auslagen für ein Zimmer geltend gemacht werden.");
			// Keeps the text black instead of the grey that a disabled component would otherwise
			// use.
			noteArea.setDisabledTextColor(Color.black);
			noteArea.setEditable(false);
			noteArea.setColumns(20);
			noteArea.setLineWrap(true);
			noteArea.setWrapStyleWord(true);
			noteArea.setName("JLabel12");
		}
		return noteArea;
	}

	/**
	 * This method initializes table	
	 * 	
	 * @return com.calbetra.swing.table.TableView	
	 */
	private TableView getTable() {
		// Only appearance is set here; the list id comes from applyType and the columns from
		// afterModelSet.
		if (table == null) {
			table = new TableView();
			table.setName("WochenATable");
			table.setUpdateMode(3);
			table.setMinimumRowCount(3);
			table.setVisibleRowCount(5);
		}
		return table;
	}
	
	/**
	 * This method initializes totalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalField() {
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setName("WochenTot02");
			totalField.setColumns(8);
			totalField.setUpdateMode(3);
			// Read-only: the value is bound to WAMieteTotal02 under the prefix and is not typed by
			// the user.
			totalField.setEditable(false);
		}
		return totalField;
	}
	/**
	 * This method initializes mealPanel	
	 * 	
	 * @return JPanel	
	 */
	private JPanel getMealPanel()
	{
		if (mealPanel == null)
		{
			// The days panel spans two grid columns and fills the whole meal panel border.
			java.awt.GridBagConstraints daysPanelConstraints = new GridBagConstraints();

			daysPanelConstraints.fill = java.awt.GridBagConstraints.BOTH;
			daysPanelConstraints.gridx = 0;
			daysPanelConstraints.gridy = 1;
			daysPanelConstraints.weightx = 1.0D;
			daysPanelConstraints.gridwidth = 2;
			daysPanelConstraints.insets = new java.awt.Insets(0, 4, 4, 4);
			mealPanel = new JPanel();
			mealPanel.setLayout(new GridBagLayout());
			mealPanel
					.setBorder(BorderFactory
							.createTitledBorder(
									null,
									"Zusätzliche auswärtige Verpflegung als Wochenaufenthalter(in)",
									javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
									javax.swing.border.TitledBorder.DEFAULT_POSITION,
									null, null));
			mealPanel.add(getDaysPanel(), daysPanelConstraints);
		}
		return mealPanel;
	}

	/**
	 * This method initializes daysPanel	
	 * 	
	 * @return JPanel	
	 */
	private JPanel getDaysPanel()
	{
		// Grid columns: 0 holds the captions, 1 the input fields, 2 the "Tage" units. Rows: 0
		// canteen days, 1 days at CHF 15, 2 extra costs, 4 the notes panel.
		if (daysPanel == null)
		{
			java.awt.GridBagConstraints notesPanelConstraints = new GridBagConstraints();

			notesPanelConstraints.gridx = 0;
			notesPanelConstraints.gridwidth = 2;
			notesPanelConstraints.anchor = GridBagConstraints.EAST;
			notesPanelConstraints.gridy = 4;
			// The three note labels are created here, not in getNotesPanel, which adds whatever
			// these fields hold when it runs.
			maxDeductionLabel = new JLabel();
			maxDeductionLabel.setText("Der maximal zulässige Abzug beträgt CHF 3200 resp. CHF 1600 (Kantinenverpflegung).");
			maxDaysLabel = new JLabel();
			maxDaysLabel.setText("Gesamthaft max. 240 Tage pro Jahr resp. 20 Tage pro Monat.");
			hintLabel = new JLabel();
			hintLabel.setText("Hinweis: ");
			java.awt.GridBagConstraints extraCostLabelConstraints = new GridBagConstraints();

			extraCostLabelConstraints.anchor = GridBagConstraints.WEST;
			extraCostLabelConstraints.gridx = 0;
			extraCostLabelConstraints.gridy = 2;
			extraCostLabelConstraints.insets = new java.awt.Insets(0, 0, 8, 8);
			extraCostLabel = new JLabel();
			extraCostLabel.setText("Total zusätzliche Mehrkosten CHF");
			java.awt.GridBagConstraints extraCostFieldConstraints = new GridBagConstraints();

			extraCostFieldConstraints.anchor = GridBagConstraints.CENTER;
			extraCostFieldConstraints.insets = new java.awt.Insets(0, 0, 8, 4);
			extraCostFieldConstraints.gridwidth = 1;
			extraCostFieldConstraints.gridx = 1;
			extraCostFieldConstraints.gridy = 2;
			extraCostFieldConstraints.weightx = 0.0D;
			extraCostFieldConstraints.fill = java.awt.GridBagConstraints.NONE;
			java.awt.GridBagConstraints days15FieldConstraints = new GridBagConstraints();

			days15FieldConstraints.fill = java.awt.GridBagConstraints.NONE;
			days15FieldConstraints.gridx = 1;
			days15FieldConstraints.gridy = 1;
			days15FieldConstraints.insets = new java.awt.Insets(0, 0, 2, 4);
			java.awt.GridBagConstraints canteenDaysFieldConstraints = new GridBagConstraints();

			canteenDaysFieldConstraints.fill = java.awt.GridBagConstraints.NONE;
			canteenDaysFieldConstraints.gridx = 1;
			canteenDaysFieldConstraints.gridy = 0;
			canteenDaysFieldConstraints.insets = new java.awt.Insets(0, 0, 2, 4);
			java.awt.GridBagConstraints days15UnitConstraints = new GridBagConstraints();

			days15UnitConstraints.anchor = GridBagConstraints.WEST;
			days15UnitConstraints.gridx = 2;
			days15UnitConstraints.gridy = 1;
			days15UnitConstraints.insets = new java.awt.Insets(0, 0, 2, 12);
			days15UnitLabel = new JLabel();
			days15UnitLabel.setText("Tage");
			java.awt.GridBagConstraints canteenDaysUnitConstraints = new GridBagConstraints();

			canteenDaysUnitConstraints.anchor = GridBagConstraints.WEST;
			canteenDaysUnitConstraints.gridx = 2;
			canteenDaysUnitConstraints.gridy = 0;
			canteenDaysUnitConstraints.insets = new java.awt.Insets(0, 0, 2, 12);
			canteenDaysUnitLabel = new JLabel();
			canteenDaysUnitLabel.setText("Tage");
			java.awt.GridBagConstraints dayRate15Constraints = new GridBagConstraints();

			dayRate15Constraints.anchor = GridBagConstraints.WEST;
			dayRate15Constraints.gridx = 0;
			dayRate15Constraints.gridy = 1;
			dayRate15Constraints.insets = new java.awt.Insets(0, 0, 2, 8);
			dayRate15Label = new JLabel();
			dayRate15Label.setText("Anzahl Tage à CHF 15");
			java.awt.GridBagConstraints dayRate7Constraints = new GridBagConstraints();

			dayRate7Constraints.anchor = GridBagConstraints.WEST;
			dayRate7Constraints.gridx = 0;
			dayRate7Constraints.gridy = 0;
			// Weight 1.0 on the widest caption gives column 0 the spare width, keeping fields and
			// units packed at the right.
			dayRate7Constraints.weightx = 1.0D;
			dayRate7Constraints.insets = new java.awt.Insets(0, 0, 2, 8);
			dayRate7Label = new JLabel();
			dayRate7Label.setText("Anzahl Tage à CHF 7.50 (Kantine oder Arbeitgeberverbilligung)");
			daysPanel = new JPanel();
			daysPanel.setLayout(new GridBagLayout());
			daysPanel.add(dayRate7Label, dayRate7Constraints);
			daysPanel.add(dayRate15Label, dayRate15Constraints);
			daysPanel.add(canteenDaysUnitLabel, canteenDaysUnitConstraints);
			daysPanel.add(days15UnitLabel, days15UnitConstraints);
			daysPanel.add(getCanteenDaysField(), canteenDaysFieldConstraints);
			// Added after the canteen field, whose instance getDays15Field also touches, so this
			// order must be kept.
			daysPanel.add(getDays15Field(), days15FieldConstraints);
			daysPanel.add(getExtraCostField(), extraCostFieldConstraints);
			daysPanel.add(extraCostLabel, extraCostLabelConstraints);
			// Must come after the note labels above are created, or getNotesPanel would add null
			// labels.
			daysPanel.add(getNotesPanel(), notesPanelConstraints);
		}
		return daysPanel;
	}

	/**
	 * This method initializes canteenDaysField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getCanteenDaysField()
	{
		if (canteenDaysField == null)
		{
			canteenDaysField = new IFIntegerField();
			canteenDaysField.setColumns(5);
			canteenDaysField.setMaximum(MAX_DAYS);
			canteenDaysField.setUpdateMode(3);
			// Starts with an empty model id, which applyType replaces with the prefixed day-count
			// key.
			canteenDaysField.setModelId("");
			canteenDaysField.setDipId("Tage_Kantine");
			canteenDaysField.setMaximum(MAX_DAYS);
		}
		return canteenDaysField;
	}

	/**
	 * This method initializes days15Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getDays15Field()
	{
		if (days15Field == null)
		{
			days15Field = new IFIntegerField();
			days15Field.setColumns(5);
			days15Field.setMaximum(MAX_DAYS);
			days15Field.setDipId("Tage_15");
			days15Field.setUpdateMode(3);
			canteenDaysField.setMaximum(MAX_DAYS);
		}
		return days15Field;
	}

	/**
	 * This method initializes extraCostField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getExtraCostField()
	{
		// Unlike the two day fields, this amount field gets no maximum here.
		if (extraCostField == null)
		{
			extraCostField = new IFIntegerField();
			extraCostField.setColumns(5);
			extraCostField.setUpdateMode(3);
			extraCostField.setDipId("Mehrkosten");
		}
		return extraCostField;
	}

	/**
	 * This method initializes notesPanel	
	 * 	
	 * @return JPanel	
	 */
	private JPanel getNotesPanel()
	{
		// The "Hinweis: " label sits in column 0 of row 0, pushed right by its weight, with the
		// max-days text beside it and the max-deduction text below that in column 1.
		if (notesPanel == null)
		{
			java.awt.GridBagConstraints hintConstraints = new GridBagConstraints();

			hintConstraints.anchor = GridBagConstraints.EAST;
			hintConstraints.gridy = 0;
			hintConstraints.weightx = 1.0D;
			hintConstraints.gridx = 0;
			java.awt.GridBagConstraints maxDaysConstraints = new GridBagConstraints();

			maxDaysConstraints.anchor = GridBagConstraints.WEST;
			maxDaysConstraints.gridx = 1;
			maxDaysConstraints.gridy = 0;
			maxDaysConstraints.gridwidth = 2;
			java.awt.GridBagConstraints maxDeductionConstraints = new GridBagConstraints();

			maxDeductionConstraints.anchor = GridBagConstraints.WEST;
			maxDeductionConstraints.gridx = 1;
			maxDeductionConstraints.gridy = 1;
			maxDeductionConstraints.gridwidth = 2;
			notesPanel = new JPanel();
			notesPanel.setLayout(new GridBagLayout());
			// Adding order does not change placement; the grid positions in the constraints decide
			// it.
			notesPanel.add(maxDeductionLabel, maxDeductionConstraints);
			notesPanel.add(maxDaysLabel, maxDaysConstraints);
			notesPanel.add(hintLabel, hintConstraints);
		}
		return notesPanel;
	}
	
	/**
	 * Walks the Von and Bis lists in pairs; the first row whose from-date is later than its
	 * to-date causes a warning and a false return, and the parent's checks are skipped. If no row
	 * fails, the result of super.validateMandatory is returned.
	 */
	@Override
	public boolean validateMandatory()
	{
		String msg = null;
		boolean result = true;

		// true, sobald ein Bis-Datum vor seinem Von-Datum liegt
		boolean isValid = false;

		// The model is expected to give an Enumeration per column key; if either one is null, the
		// date check is skipped and only the parent's validation runs.
		java.util.Enumeration vonEnum = (java.util.Enumeration)getModel().getValue(this.fieldPrefix+"WAVon");
		java.util.Enumeration bisEnum = (java.util.Enumeration)getModel().getValue(this.fieldPrefix+"WABis");

		if(vonEnum != null && bisEnum != null)
		{
			Object vonObj = null;
			Object bisObj = null;
			
			// Stops at the end of the shorter list, so rows that only the longer list has are not
			// compared.
			while (vonEnum.hasMoreElements() && bisEnum.hasMoreElements())
			{
				vonObj = vonEnum.nextElement();
				bisObj = bisEnum.nextElement();

				// Rows whose dates are empty or not GregorianCalendar values are skipped and
				// cannot fail the check.
				if (vonObj instanceof GregorianCalendar && bisObj instanceof GregorianCalendar)
				{
					Date vonDate = ((GregorianCalendar)vonObj).getTime();
					Date bisDate = ((GregorianCalendar)bisObj).getTime();

					// 1. (vonDate > bisDate)?
					if (vonDate.compareTo(bisDate) == 1)
					{
						// Reached for example with Von 15 March and Bis 10 March, where compareTo
						// returns 1; equal dates return 0 and pass.
						isValid = true;
						break;
					}
				}
			}
		}
	
		// Ergebnis für Festlegen der Rückgabe setzen
		result = !isValid;	
		
		if (!result)
		{
			msg = "Das Bis-Datum darf nicht vor dem Von-Datum liegen. ";
		}
	
		// Mitteilung an Benutzer?
		if (!result)
		{
			// After the warning, control falls through to the final return false.
			Dialogs.showWarning(this, msg);
		} else if (result)
		{
			return super.validateMandatory();
		}	
	
		return false;
	}

	/**
	 * Parses strings such as "05-Mar-12" with month names of the default locale. A fresh
	 * SimpleDateFormat is made on each call, so no formatter state is shared. A ParseException
	 * prints its stack trace and gives null.
	 */
	private Date parseDate(String dateStr)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy");
		try
		{
			return dateFormat.parse(dateStr);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
