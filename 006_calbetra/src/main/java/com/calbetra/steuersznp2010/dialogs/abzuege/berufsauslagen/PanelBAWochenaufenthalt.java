/*
 * Builds a dialog for recording the weekly-stay costs of one spouse: a table of rented lodgings
 * with a read-only rent total, plus day counts and an amount for extra meals. Every component is
 * created lazily by its getter, and the constructor's layout pass creates them all. setParameters
 * reads a "type" value and calls applyType, which binds the total, table and meal fields to model
 * ids under that spouse's prefix. afterModelSet then sets the same prefix, titles the dialog with
 * the spouse's name read from the data model, and adds the table columns under that prefix.
 * Without a recognised type parameter the int field keeps its default 0, which is TYPE_HUSBAND.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege.berufsauslagen;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.swing.table.TextColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class PanelBAWochenaufenthalt extends FormDialog {

	/**
	 * Values that applyType accepts; setParameters passes the literals 0 and 1 for these two
	 * constants.
	 */
	public static final int TYPE_HUSBAND = 0;

	public static final int TYPE_WIFE = 1;

	/**
	 * Upper bound for the meal day-count fields; it equals the 20 days per month times 12 months
	 * that the note label states.
	 */
	public static final int MAX_DAYS = 240;

	/**
	 * Selected spouse; it stays 0 (TYPE_HUSBAND) until applyType runs with another value, and
	 * afterModelSet switches on it.
	 */
	private int type;

	private JPanel wochenPanel = null;

	private JPanel mietkostenPanel = null;

	private JTextArea noteArea = null;

	private ColumnTable wochenTable = null;

	private IFIntegerField totalField = null;

	private JPanel mealsPanel = null;

	private JPanel mealsDetailPanel = null;

	private JLabel daysRate15Label = null;

	private JLabel daysRate7Label = null;

	private JLabel daysLabel7 = null;

	private JLabel daysLabel14 = null;

	private IFIntegerField days7Field = null;

	private IFIntegerField days14Field = null;

	private IFIntegerField deductionField = null;

	private JLabel additionalCostsLabel = null;

	/**
	 * Model id prefix, F41_ for the husband and F41_EF for the wife; both applyType and
	 * afterModelSet set it, and setupTables reads it.
	 */
	private String prefix = null;

	private JLabel totalLabel = null;

	private JLabel noteLabel = null;

	private JLabel maxDeductionLabel = null;

	private JLabel limitLabel = null;

	private JPanel notesPanel = null;

	public PanelBAWochenaufenthalt() {
		// Creates and lays out every component; model ids are bound later, in setParameters.
		buildLayout();
	}

	/**
	 * This method initalizes this
	 * 
	 * @return void
	 */
	private void buildLayout() {
		GridBagConstraints gridBagConstraints;

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridy = 0;

		// A single grid cell holds the whole content and grows with the dialog in both directions;
		// the bounds give the initial 706 by 508 pixel size.
		this.setLayout(new GridBagLayout());
		this.setBounds(new java.awt.Rectangle(0, 0, 706, 508));
		this.add(getWochenPanel(), gridBagConstraints);
	}

	/**
	 * Called once the data model is available. It must set prefix before setupTables runs, because
	 * the column ids are built from it.
	 */
	public void afterModelSet() {
		String cb = "";
		switch (this.type) {
		case TYPE_HUSBAND:
			prefix = "F41_";
			cb = (String) getDataModel().getValue(
						"K1_EhemannName");
			// A missing name leaves the title that applyType set earlier in place.
			if (cb != null) {
				setDialogTitle(new StringBuffer("Wochenaufenthalt ")
									.append(cb).toString());
			}
			break;
		case TYPE_WIFE:
			prefix = "F41_EF";
			cb = (String) getDataModel().getValue(
						"K1_EhefrauName");
			if (cb != null) {
				setDialogTitle(new StringBuffer("Wochenaufenthalt ")
									.append(cb).toString());
			}
			break;
		// Reached only if type holds a value other than 0 or 1.
		default:
			throw new UnsupportedOperationException(new StringBuffer("Type ")
								.append(this.type).append(" is not supported!")
								.toString());
		}
		setupTables();
	}

	/**
	 * Build the columns for the table.
	 */
	public void setupTables() {
		// Each column's model id is the prefix plus a fixed suffix, e.g. F41_WAVon for the husband
		// or F41_EFWAVon for the wife. If prefix were still null, String.valueOf would give
		// nullWAVon. The last argument is the column width.
		getWochenTable().addColumn(
					new TextColumn("Adresse", new StringBuffer(String.valueOf(prefix)).append(
								"WAAdresse").toString(), 30));
		getWochenTable().addColumn(
					new DateColumn("Von", new StringBuffer(String.valueOf(prefix)).append(
								"WAVon").toString(), 8));
		getWochenTable().addColumn(
					new DateColumn("Bis", new StringBuffer(String.valueOf(prefix)).append(
								"WABis").toString(), 8));
		getWochenTable().addColumn(
					new NumberColumn("Miete ", new StringBuffer(String.valueOf(prefix)).append(
								"WAMiete02").toString(), 8));

		getWochenTable().setImporter(SheetImporter.getInstance());
	}

	/**
	 * @see com.calbetra.forms.swing.FormDialog#setParameters(java.util.Hashtable)
	 */
	public void setParameters(Hashtable hashtable) {
		// The superclass handles the parameters first; then the spouse is chosen from the type
		// value.
		super.setParameters(hashtable);
		if (hashtable != null) {
			Object obj = hashtable
						.get("type");
			// Any other value, or a missing type key, leaves type and the model ids unchanged.
			if ("wochenaufenthaltMann"
						.equals(obj)) {
				this.applyType(0);
			} else if ("wochenaufenthaltFrau"
						.equals(obj)) {
				this.applyType(1);
			}
		}
	}

	/**
	 * Binds the fields and the table to the model ids of the given type.
	 * 
	 * @param s
	 *            TYPE_HUSBAND or TYPE_WIFE
	 */
	private void applyType(int s) {
		type = s;
		// Both branches bind the same five components and differ only in prefix. For example, the
		// husband's rent total goes under F41_WAMieteTotal02 and the wife's under
		// F41_EFWAMieteTotal02.
		switch (type) {
		case TYPE_WIFE:
			prefix = "F41_EF";
			setDialogTitle("Wochenaufenthalt l_Name");
			getTotalField().setModelId(
						prefix + "WAMieteTotal02");
			getWochenTable().setModelId(
						prefix + "WAAufstellung");
			getDays7Field().setModelId(
						prefix + "WAEssenTage7Fr02");
			getDays14Field().setModelId(
						prefix + "WAEssenTage14Fr02");
			getDeductionField().setModelId(
						prefix + "WAAbzugEssen02");

			break;
		case TYPE_HUSBAND:
			prefix = "F41_";
			setDialogTitle("Wochenaufenthalt l_Name");
			getTotalField().setModelId(
						prefix + "WAMieteTotal02");
			getWochenTable().setModelId(
						prefix + "WAAufstellung");
			getDays7Field().setModelId(
						prefix + "WAEssenTage7Fr02");
			getDays14Field().setModelId(
						prefix + "WAEssenTage14Fr02");
			getDeductionField().setModelId(
						prefix + "WAAbzugEssen02");
			break;
		default:
			throw new UnsupportedOperationException(new StringBuffer("Type ")
								.append(type).append(" is not supported!")
								.toString());
		}

	}

	/**
	 * This method initializes wochenPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getWochenPanel() {
		if (wochenPanel == null) {
			// The meals box on row 1 stretches only horizontally.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.insets = new Insets(0, 0, 0, 0);
			// The rent box on row 0 takes all the spare height, with an 8 pixel gap below it.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 8, 0);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			wochenPanel = new JPanel();
			wochenPanel.setLayout(new GridBagLayout());
			wochenPanel.setName("WochenPanel");
			wochenPanel.add(getMietkostenPanel(), gridBagConstraints);
			wochenPanel.add(getMealsPanel(), constraints);
		}
		return wochenPanel;
	}

	/**
	 * This method initializes mietkostenPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMietkostenPanel() {
		if (mietkostenPanel == null) {
			// The total label sits in column 0 with all the spare width and is anchored east, so
			// it ends up right next to the total field in column 2 on row 3.
			GridBagConstraints totalLabelConstraint = new GridBagConstraints();
			totalLabelConstraint.gridx = 0;
			totalLabelConstraint.anchor = GridBagConstraints.EAST;
			totalLabelConstraint.insets = new java.awt.Insets(4, 4, 4, 4);
			totalLabelConstraint.weightx = 1.0D;
			totalLabelConstraint.gridy = 3;
			// totalLabel is created here rather than by a getter, so it exists only once this
			// panel has been built.
			totalLabel = new JLabel();
			totalLabel.setText("Total:");
			GridBagConstraints totalFieldConstraint = new GridBagConstraints();
			totalFieldConstraint.anchor = GridBagConstraints.EAST;
			totalFieldConstraint.gridx = 2;
			totalFieldConstraint.gridy = 3;
			totalFieldConstraint.insets = new java.awt.Insets(0, 1, 0, 22);
			// The table on row 2 spans all three columns and absorbs the spare height. The note
			// text on row 1 above it stretches only horizontally.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 4, 4, 4);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 8, 4, 8);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.gridwidth = 3;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			mietkostenPanel = new JPanel();
			mietkostenPanel.setLayout(new GridBagLayout());
			mietkostenPanel.setName("JPanel61");
			mietkostenPanel
						.setBorder(BorderFactory
									.createTitledBorder(
												null,
												"Mietkosten am Wochenaufenthaltsort",
												TitledBorder.DEFAULT_JUSTIFICATION,
												TitledBorder.DEFAULT_POSITION,
												null, null));
			mietkostenPanel.add(getNoteArea(), gridBagConstraints1);
			mietkostenPanel.add(getWochenTable(), gridBagConstraints2);
			mietkostenPanel.add(getTotalField(), totalFieldConstraint);
			mietkostenPanel.add(totalLabel, totalLabelConstraint);
		}
		return mietkostenPanel;
	}

	/**
	 * This method initializes noteArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getNoteArea() {
		if (noteArea == null) {
			noteArea = new JTextArea();
			// Disabled, transparent and read-only with black disabled text, so the area reads as a
			// word-wrapping label rather than an input.
			noteArea.setEnabled(false);
			noteArea.setOpaque(false);
			noteArea.setText(
						"Anstelle einer Wohnung können nur die ortsüblichen Auslagen für ein Zimmer geltend gemacht werden. " +
						"Eine Kopie des Mietvertrages ist der Steuererklärung beizulegen.");
			noteArea.setDisabledTextColor(Color.black);
			noteArea.setEditable(false);
			// setColumns sets only the preferred width; word wrap breaks the text at whatever
			// width the layout gives it.
			noteArea.setColumns(20);
			noteArea.setLineWrap(true);
			noteArea.setWrapStyleWord(true);
			noteArea.setName("JLabel12");
		}
		return noteArea;
	}

	/**
	 * This method initializes wochenTable
	 * 
	 * @return com.calbetra.swing.table.ColumnTable
	 */
	private ColumnTable getWochenTable() {
		if (wochenTable == null) {
			wochenTable = new ColumnTable();
			wochenTable.setName("WochenATable");
			wochenTable.setUpdateMode(3);
			// Shows five rows; applyType binds its model id later.
			wochenTable.setVisibleRows(5);
		}
		return wochenTable;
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
			// Read-only, so the user cannot type a rent total here; its value comes through the
			// model id bound in applyType.
			totalField.setEditable(false);
		}
		return totalField;
	}

	/**
	 * This method initializes mealsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMealsPanel() {
		if (mealsPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.insets = new Insets(0, 4, 4, 4);
			mealsPanel = new JPanel();
			mealsPanel.setLayout(new GridBagLayout());
			mealsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
						null,
						"Zusätzliche auswärtige Verpflegung als Wochenaufenthalter(in)",
						javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
						javax.swing.border.TitledBorder.DEFAULT_POSITION, null,
						null));
			// The detail panel sits on row 1, spans two columns and stretches horizontally.
			mealsPanel.add(getMealsDetailPanel(), gridBagConstraints2);
		}
		return mealsPanel;
	}

	/**
	 * This method initializes mealsDetailPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMealsDetailPanel() {
		if (mealsDetailPanel == null) {
			// The grid has three columns: texts in column 0, number fields in column 1 and the
			// unit label Tage in column 2. Rows 0 and 1 hold the day counts, row 2 the amount and
			// row 4 the notes.
			GridBagConstraints limitLabelConstraint = new GridBagConstraints();
			limitLabelConstraint.gridx = 0;
			limitLabelConstraint.gridwidth = 2;
			limitLabelConstraint.anchor = GridBagConstraints.EAST;
			limitLabelConstraint.gridy = 4;
			// The three note labels are created here, before getNotesPanel is called at the end,
			// because that method adds them to its panel without creating them.
			limitLabel = new JLabel();
			limitLabel
						.setText("Der maximal zulässige Abzug beträgt CHF 3200 resp. CHF 1600 (Kantinenverpflegung).");
			maxDeductionLabel = new JLabel();
			maxDeductionLabel
						.setText("Gesamthaft max. 240 Tage pro Jahr resp. 20 Tage pro Monat.");
			noteLabel = new JLabel();
			noteLabel
						.setText("Hinweis: ");
			GridBagConstraints additionalCostsLabelConstraint = new GridBagConstraints();
			additionalCostsLabelConstraint.anchor = GridBagConstraints.WEST;
			additionalCostsLabelConstraint.gridx = 0;
			additionalCostsLabelConstraint.gridy = 2;
			additionalCostsLabelConstraint.insets = new Insets(0, 0, 8, 8);
			additionalCostsLabel = new JLabel();
			additionalCostsLabel
						.setText("Total zusätzliche Mehrkosten CHF");
			GridBagConstraints deductionFieldConstraint = new GridBagConstraints();
			deductionFieldConstraint.anchor = GridBagConstraints.CENTER;
			deductionFieldConstraint.insets = new Insets(0, 0, 8, 4);
			deductionFieldConstraint.gridwidth = 1;
			deductionFieldConstraint.gridx = 1;
			deductionFieldConstraint.gridy = 2;
			deductionFieldConstraint.weightx = 0.0;
			deductionFieldConstraint.fill = GridBagConstraints.NONE;
			GridBagConstraints days14FieldConstraint = new GridBagConstraints();
			days14FieldConstraint.fill = GridBagConstraints.NONE;
			days14FieldConstraint.gridx = 1;
			days14FieldConstraint.gridy = 1;
			days14FieldConstraint.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints days7FieldConstraint = new GridBagConstraints();
			days7FieldConstraint.fill = GridBagConstraints.NONE;
			days7FieldConstraint.gridx = 1;
			days7FieldConstraint.gridy = 0;
			days7FieldConstraint.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints daysLabel14Constraint = new GridBagConstraints();
			daysLabel14Constraint.anchor = GridBagConstraints.WEST;
			daysLabel14Constraint.gridx = 2;
			daysLabel14Constraint.gridy = 1;
			daysLabel14Constraint.insets = new Insets(0, 0, 2, 12);
			daysLabel14 = new JLabel();
			daysLabel14.setText("Tage");
			GridBagConstraints daysLabel7Constraint = new GridBagConstraints();
			daysLabel7Constraint.anchor = GridBagConstraints.WEST;
			daysLabel7Constraint.gridx = 2;
			daysLabel7Constraint.gridy = 0;
			daysLabel7Constraint.insets = new Insets(0, 0, 2, 12);
			daysLabel7 = new JLabel();
			daysLabel7.setText("Tage");
			GridBagConstraints daysRate7LabelConstraint = new GridBagConstraints();
			daysRate7LabelConstraint.anchor = GridBagConstraints.WEST;
			daysRate7LabelConstraint.gridx = 0;
			daysRate7LabelConstraint.gridy = 1;
			daysRate7LabelConstraint.insets = new Insets(0, 0, 2, 8);
			daysRate7Label = new JLabel();
			// Placed on row 1 beside days14Field, so this CHF 15 text belongs to that field.
			daysRate7Label.setText("Anzahl Tage à CHF 15");
			GridBagConstraints daysRate15LabelConstraint = new GridBagConstraints();
			daysRate15LabelConstraint.anchor = GridBagConstraints.WEST;
			daysRate15LabelConstraint.gridx = 0;
			daysRate15LabelConstraint.gridy = 0;
			daysRate15LabelConstraint.weightx = 1.0;
			daysRate15LabelConstraint.insets = new Insets(0, 0, 2, 8);
			daysRate15Label = new JLabel();
			// Placed on row 0 beside days7Field, so the CHF 7.50 text belongs to that field. This
			// cell also takes column 0's spare width.
			daysRate15Label.setText(
						"Anzahl Tage à CHF 7.50 (Kantine oder Arbeitgeberverbilligung)");
			mealsDetailPanel = new JPanel();

			mealsDetailPanel.setLayout(new GridBagLayout());
			mealsDetailPanel.add(daysRate15Label, daysRate15LabelConstraint);
			mealsDetailPanel.add(daysRate7Label, daysRate7LabelConstraint);
			mealsDetailPanel.add(daysLabel7, daysLabel7Constraint);
			mealsDetailPanel.add(daysLabel14, daysLabel14Constraint);
			mealsDetailPanel.add(getDays7Field(), days7FieldConstraint);
			mealsDetailPanel.add(getDays14Field(), days14FieldConstraint);
			mealsDetailPanel.add(getDeductionField(), deductionFieldConstraint);
			mealsDetailPanel.add(additionalCostsLabel,
						additionalCostsLabelConstraint);
			// The notes span columns 0 and 1 on row 4 and are right-aligned.
			mealsDetailPanel.add(getNotesPanel(), limitLabelConstraint);
		}
		return mealsDetailPanel;
	}

	/**
	 * This method initializes days7Field
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getDays7Field() {
		if (days7Field == null) {
			days7Field = new IFIntegerField();
			days7Field.setColumns(5);
			// Entries are capped at MAX_DAYS, 240 days.
			days7Field.setMaximum(MAX_DAYS);
			days7Field.setUpdateMode(3);
			days7Field.setModelId("");
			days7Field.setMaximum(MAX_DAYS);
		}
		return days7Field;
	}

	/**
	 * This method initializes days14Field
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getDays14Field() {
		if (days14Field == null) {
			days14Field = new IFIntegerField();
			days14Field.setColumns(5);
			// The same 240-day cap applies to the second day count.
			days14Field.setMaximum(MAX_DAYS);
			days14Field.setUpdateMode(3);
			days7Field.setMaximum(MAX_DAYS);
		}
		return days14Field;
	}

	/**
	 * This method initializes deductionField
	 * 
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getDeductionField() {
		if (deductionField == null) {
			// Unlike the day fields, it has no maximum and stays editable.
			deductionField = new IFIntegerField();
			deductionField.setColumns(5);
			deductionField.setUpdateMode(3);
		}
		return deductionField;
	}

	/**
	 * This method initializes notesPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getNotesPanel() {
		if (notesPanel == null) {
			// The Hinweis label in column 0 takes the spare width and is anchored east, so it sits
			// just left of the first note line. The CHF limit line goes below it, in column 1 on
			// row 1.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridwidth = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 2;
			notesPanel = new JPanel();
			notesPanel.setLayout(new GridBagLayout());
			// This relies on the three labels already existing; getMealsDetailPanel creates them
			// before calling here.
			notesPanel.add(limitLabel, gridBagConstraints);
			notesPanel.add(maxDeductionLabel, gridBagConstraints1);
			notesPanel.add(noteLabel, gridBagConstraints3);
		}
		return notesPanel;
	}

}
