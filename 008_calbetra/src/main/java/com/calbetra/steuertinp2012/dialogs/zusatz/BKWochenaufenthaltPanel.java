/*
 * Builds the Swing panel for section 4 of the form, the extra costs of a weekly stay, as four
 * editable tables: 4.1 lodging and 4.2 meals without a kitchen, and 4.3 lodging and 4.4 meals with
 * one. initLayout lays out the panels and adds the columns, and setPrefix then prepends a prefix
 * to every table and column id. Once the model is set, afterModelSet fills default meal rows from
 * temp values and attaches totalizers that write capped column sums into four read-only total
 * fields. On save, the meal rows are folded back into day counts and the sum of the four fields is
 * stored as the section's deduction.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFInputVerifier;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFNumberField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.table.ColumnTotalizer;
import com.calbetra.swing.table.CheckboxColumn;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.IFTableIntegerColumn;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.NumberColumn;
import com.calbetra.util.Alert;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Panel holding the four tables, their total fields and the month and limit logic; every model key
 * it reads or writes starts with prefix.
 */
public class BKWochenaufenthaltPanel extends IFPanel {
	private static final long serialVersionUID = -5675696161085000609L;
	/**
	 * Prepended to every model key this class builds and, through setPrefix, to each table and
	 * column id; empty unless setPrefix is called.
	 */
	private String prefix = "";

	private javax.swing.JLabel labelWochenaufenthalt = null;
	private javax.swing.JLabel labelTotal41 = null;
	private javax.swing.JPanel panelMehrkosten = null;
	private IFInfoButton infoButtonAufenthalt = null;
	private javax.swing.JPanel panelMain = null;
	private javax.swing.JPanel panelTotal41 = null;
	private IFTableEditorPanel table41 = null;
	private IFIntegerField fieldUnterkunftTotal41 = null;
	private javax.swing.JPanel panelTotal42 = null;
	private javax.swing.JLabel labelTotal42 = null;
	private IFIntegerField fieldVerpflegungTotal42 = null;
	private javax.swing.JPanel panelMitKueche = null;
	private IFTableEditorPanel table42 = null;
	private javax.swing.JPanel panelOhneKueche = null;
	private IFTableEditorPanel table43 = null;
	private IFTableEditorPanel table44 = null;
	private javax.swing.JPanel panelTotal43 = null;
	private javax.swing.JLabel labelTotal43 = null;
	private IFIntegerField fieldUnterkunftTotal43 = null;
	private javax.swing.JPanel panelTotal44 = null;
	private javax.swing.JLabel labelTotal44 = null;
	private IFIntegerField fieldVerpflegungTotal44 = null;
	/**
	 * This is the default constructor
	 */
	public BKWochenaufenthaltPanel() {
		super();
		// Builds the whole component tree and adds all table columns, so setPrefix can rename the
		// columns from the moment the constructor returns.
		initLayout();
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public BKWochenaufenthaltPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		// Same setup as the default constructor, after the superclass takes the given layout and
		// buffering flag.
		initLayout();
	}

	/**
	 * This method initializes infoButtonAufenthalt
	 *
	 * @return com.calbetra.swing.IFInfoButton
	 */
	private IFInfoButton getInfoButtonAufenthalt() {
		// Created on first call and reused after that, like every other lazy getter in this class.
		if (infoButtonAufenthalt == null) {
			infoButtonAufenthalt = new IFInfoButton();
			infoButtonAufenthalt.setName("InfoButtonAufenthalt");
			infoButtonAufenthalt.setText("");
			infoButtonAufenthalt.setActionCommand("INFOAUFENTHALT");
			infoButtonAufenthalt.setMargin(new java.awt.Insets(0,0,0,0));
			infoButtonAufenthalt.setTitle("Spese di trasporto e di alloggio");
			infoButtonAufenthalt.setIconSize(0);
			infoButtonAufenthalt.setInfo("Le spese per il tragitto di rientro al domicilio fiscale sono da indicare nella scheda 2.1 o 2.2 (mezzo pubblico o privato).\n\n" +
					"Spese di alloggio: quando si dispone al luogo di lavoro di una camera con cucina, la prassi è quella di escludere la detrazione per il secondo pasto (cena) e di concedere, se ne esistono i presupposti, la deduzione limitatamente al solo pasto di mezzogiorno. Questo in considerazione del fatto che la disponibilità della cucina evita l´insorgere di costi supplementari per i pasti.\n" +
					"In presenza di alloggio munito di cucina si riconosce  comunque in deduzione un ammontare configurante il maggior costo derivante al contribuente dall'affitto di tale tipo di alloggio.\n\n" +
					"Vitto: Se il pasto principale viene consumato in una mensa del datore di lavoro o se quest'ultimo versa un contributo per ridurne il prezzo, la deduzione viene ammessa nella misura della metà (fr. 7.50 per pasto principale)");
		}
		return infoButtonAufenthalt;
	}

	/**
	 * This method initializes panelMain
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelMain() {
		// Column 0 holds the table pairs, each two rows tall: without kitchen at rows 0 to 1 and
		// with kitchen at rows 2 to 3. Column 1 holds the totals 4.1 to 4.4 at rows 0 to 3. Rows 0
		// and 2 get weighty 1 and a SOUTHWEST anchor, so the 4.1 and 4.3 totals drop to the bottom
		// of their cells, just above the 4.2 and 4.4 totals.
		if (panelMain == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.SOUTHWEST;
			gridBagConstraints2.gridy = 2;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints6.gridheight = 2;
			gridBagConstraints6.insets = new Insets(4, 4, 0, 4);
			gridBagConstraints6.weightx = 1D;
			gridBagConstraints6.weighty = 1D;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints1.gridheight = 2;
			gridBagConstraints1.insets = new Insets(4, 4, 0, 4);
			gridBagConstraints1.weightx = 1D;
			gridBagConstraints1.weighty = 1D;
			gridBagConstraints1.gridy = 2;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 1;
			panelMain = new javax.swing.JPanel();
			panelMain.setName("JPanel1");
			panelMain.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.SOUTHWEST;
			gridBagConstraints5.weighty = 1.0D;
			panelMain.add(getPanelTotal41(), gridBagConstraints5);
			panelMain.add(getPanelTotal42(), gridBagConstraints4);
			panelMain.add(getPanelMitKueche(), gridBagConstraints1);
			panelMain.add(getPanelOhneKueche(), gridBagConstraints6);
			panelMain.add(getPanelTotal43(), gridBagConstraints2);
			panelMain.add(getPanelTotal44(), gridBagConstraints3);
		}
		return panelMain;
	}

	/**
	 * This method initializes panelTotal41
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelTotal41() {
		// Label in column 0 and read-only total field in column 1, the same two-cell layout the
		// other total panels use.
		if (panelTotal41 == null) {
			panelTotal41 = new javax.swing.JPanel();
			panelTotal41.setName("JPanel2");
			panelTotal41.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 4, 4);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.insets = new Insets(0, 4, 4, 0);
			panelTotal41.add(getLabelTotal41(), gridBagConstraints7);
			panelTotal41.add(getFieldUnterkunftTotal41(), gridBagConstraints8);
		}
		return panelTotal41;
	}

	/**
	 * This method initializes labelTotal41
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabelTotal41() {
		if (labelTotal41 == null) {
			labelTotal41 = new javax.swing.JLabel();
			labelTotal41.setName("LabelTotal");
			labelTotal41.setText("4.1 Totale");
		}
		return labelTotal41;
	}

	/**
	 * This method initializes labelWochenaufenthalt
	 *
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLabelWochenaufenthalt() {
		if (labelWochenaufenthalt == null) {
			labelWochenaufenthalt = new javax.swing.JLabel();
			labelWochenaufenthalt.setName("LabelWochenaufenthalt");
			labelWochenaufenthalt.setText("4. Spese supplementari in caso di rientro settimanale al domicilio");
		}
		return labelWochenaufenthalt;
	}

	/**
	 * This method initializes panelMehrkosten
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelMehrkosten() {
		if (panelMehrkosten == null) {
			panelMehrkosten = new javax.swing.JPanel();
			panelMehrkosten.setName("PanelMehrkosten");
			panelMehrkosten.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 4, 4);
			// The nested getPanelMehrkosten call returns the panel assigned just above, so it adds
			// to that panel and does not recurse.
			getPanelMehrkosten().add(getLabelWochenaufenthalt(), gridBagConstraints);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 2;
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
			// weightx 1 gives the info button all the spare width, which keeps the title and the
			// button against the left edge.
			gridBagConstraints22.weightx = 1.0;
			gridBagConstraints22.insets = new Insets(0, 4, 4, 4);
			getPanelMehrkosten().add(getInfoButtonAufenthalt(), gridBagConstraints22);
		}
		return panelMehrkosten;
	}

	/**
	 * This method initializes table43
	 *
	 * @return com.calbetra.swing.table.IFTableEditorPanel
	 */
	private IFTableEditorPanel getTable43() {
		// The model id "TAB43" is only a base; setPrefix later puts the prefix in front of it.
		if (table43 == null) {
			table43 = new IFTableEditorPanel(0, true);
			table43.setName("Table");
			table43.setModelId4("TAB43");
			table43.setTitle(" 4.3 Alloggio:");
			table43.setUpdateMode4(2);
		}
		return table43;
	}
	/**
	 * Adds the four total fields, not the table cells, so the result already carries the caps that
	 * the totalizers applied on their last update.
	 */
	public Number getGrandTotal() {
		Number result = NumberMath.addObjects(getFieldUnterkunftTotal41().getValue(), getFieldVerpflegungTotal42().getValue());
		result = NumberMath.addObjects(result, getFieldUnterkunftTotal43().getValue());
		result = NumberMath.addObjects(result, getFieldVerpflegungTotal44().getValue());
		return result;
	}

	/**
	 * This method initializes fieldUnterkunftTotal41
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFieldUnterkunftTotal41() {
		// Display only: disabled and not editable, with black disabled text so it stays readable.
		// Its value is set only by the totalizer that afterModelSet attaches to table 4.1.
		if (fieldUnterkunftTotal41 == null) {
			fieldUnterkunftTotal41 = new com.calbetra.swing.IFIntegerField();
			fieldUnterkunftTotal41.setName("UnterkunftTotal");
			fieldUnterkunftTotal41.setOpaque(false);
			fieldUnterkunftTotal41.setColumns(10);
			fieldUnterkunftTotal41.setDisabledTextColor(java.awt.Color.black);
			fieldUnterkunftTotal41.setEditable(false);
			fieldUnterkunftTotal41.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
			fieldUnterkunftTotal41.setEnabled(false);
		}
		return fieldUnterkunftTotal41;
	}
	/**
	 * Walks up the parent chain to the nearest IFMainPanel ancestor and returns null if none is
	 * found. afterModelSet calls isWantsShadowModel on the result directly, so this panel must
	 * already sit inside an IFMainPanel when the model is set.
	 */
	private IFMainPanel findMainPanel() {
		java.awt.Container largeRelation = this.getParent();
		while (largeRelation != null && !(largeRelation instanceof IFMainPanel)) {
			largeRelation = largeRelation.getParent();
		}
		if (largeRelation != null) return (IFMainPanel)largeRelation;
		return null;
	}

	/**
	 * Initializes this panel
	 */
	private void initLayout() {
		this.setName("BerufskostenPanel");
		this.setLayout(new GridBagLayout());
		// The header panel spans two columns in row 0. panelMain sits at column 1, row 1, with a
		// 20-pixel right inset and all the spare space, leaving column 0 of row 1 empty.
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.gridwidth = 2;
		gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
		this.add(getPanelMehrkosten(), gridBagConstraints6);
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints7.weightx = 1.0D;
		gridBagConstraints7.weighty = 1.0D;
		gridBagConstraints7.insets = new Insets(0, 0, 4, 20);
		this.add(getPanelMain(), gridBagConstraints7);
		// One verifier shared by the month columns of 4.1 and 4.3. It checks a single cell, and
		// validateMandatory checks the sum across both tables. validate casts the value to Double,
		// so those columns must deliver Doubles. intValue truncates: 12.5 passes as 12, while 13
		// returns -1 and markComponent shows the error dialog.
		IFInputVerifier monthVerifier = new com.calbetra.swing.IFInputVerifier() {
			public void markComponent(java.awt.Component c, int row) {
				com.calbetra.util.Alert.showErrorDialog(c, "Il numero totale dei mesi non può essere superiore a 12.");
			}
			public int validate(Object value) {
				if (((Double)value).intValue() > 12) return -1;
				return 0;
			}
		};
		// Ids are still unprefixed here; setPrefix rewrites them later. Each table gets its months
		// or days column first, because validateMandatory and getVerpflegungTotal read column 0 as
		// that count.
		IFTableColumn month41 = new NumberColumn("Mesi", "_41AnzMonate" , 5);
		((NumberColumn)month41).setInputVerifier(monthVerifier);
		month41.setMandatory(true);
		getTable41().addColumn(month41);
		IFTableColumn costPerMonth41 = new NumberColumn("a Fr.", "_41KostProMonat", 10);
		costPerMonth41.setMandatory(true);
		getTable41().addColumn(costPerMonth41);
		// The amount column keyed _41Betrag is the column that afterModelSet's totalizer sums into
		// the 4.1 total field.
		getTable41().addColumn(new IFIntegerLabelBoldColumn("Totale alloggio", "_41Betrag", 15));
		IFTableColumn month43 = new NumberColumn("Mesi", "_43AnzMonate" , 5);
		((NumberColumn)month43).setInputVerifier(monthVerifier);
		month43.setMandatory(true);
		getTable43().addColumn(month43);
		IFTableColumn costPerMonth43 = new NumberColumn("a Fr.", "_43KostProMonat", 10);
		costPerMonth43.setMandatory(true);
		getTable43().addColumn(costPerMonth43);
		getTable43().addColumn(new IFIntegerLabelBoldColumn("Totale alloggio", "_43Betrag", 15));
		// Meal tables take days, a canteen checkbox and an amount. The checkbox marks a row as
		// reduced rate, which fillDefaults, saveDays and TotalizerWithControl all read through the
		// Mensa key.
		IFTableColumn days42 = new NumberColumn("Giorni", "_42Tage" , 5);
		days42.setMandatory(true);
		getTable42().addColumn(days42);
		CheckboxColumn checkboxColumn = new CheckboxColumn("Con mensa", "_42Mensa" , 75);
		checkboxColumn.setAlignment(SwingConstants.CENTER);
		checkboxColumn.setMandatory(true);
		getTable42().addColumn(checkboxColumn);
		getTable42().addColumn(new IFIntegerLabelBoldColumn("Totale vitto", "_42Betrag", 15));
		IFTableColumn days = new NumberColumn("Giorni", "_44Tage" , 5);
		days.setMandatory(true);
		getTable44().addColumn(days);
		CheckboxColumn checkboxColumn2 = new CheckboxColumn("Con mensa", "_44Mensa" , 75);
		checkboxColumn2.setAlignment(SwingConstants.CENTER);
		checkboxColumn2.setMandatory(true);
		getTable44().addColumn(checkboxColumn2);
		getTable44().addColumn(new IFIntegerLabelBoldColumn("Totale vitto", "_44Betrag", 15));
	}
	/**
	 * Special Validation: total months in tables 41 and 43 must be less than 13
	 * @return valid status
	 */
	@Override
	public boolean validateMandatory() {
		// Cross-table rule: 8 months in 4.1 plus 5 in 4.3 gives 13, which is rejected, even though
		// each row passed the per-cell verifier.
		Object totalVisible = null;
		// Tabelle 4.1, Spalte 0 = Monate
		IFTableModel table41 = getTable41().getModel();
		// Tabelle 4.3, Spalte 0 = Monate
		IFTableModel table43 = getTable43().getModel();
		// total monate ueber alle 2 tabellen
		totalVisible = NumberMath.addObjects(table41.getColumnTotal(0), table43.getColumnTotal(0));
		// toIntOrZero treats an empty total as zero, so tables without rows pass.
		if (NumberMath.toIntOrZero(totalVisible) > 12) {
			Alert.showErrorDialog(this, "La somma dei mesi non deve essere superiore a 12.");
			return false;
		}
		return true;
	}
	/**
	 * Adds the column-0 totals of 4.2 and 4.4. initLayout fills column 0 with the days columns, so
	 * the result is a count of days, not a franc amount.
	 */
	public Number getVerpflegungTotal() {
		IFTableModel table42 = getTable42().getModel();
		IFTableModel table44 = getTable44().getModel();
		return NumberMath.addObjects(table42.getColumnTotal(0), table44.getColumnTotal(0));
	}
	/**
	 * Sums the temp values prefix+"_31VollTage", prefix+"_31ReduzTage" and prefix+"_32Tage" for
	 * the given model and prefix; static, so it needs no panel instance.
	 */
	public static Number sumDays(ModelContext m, String prefix) {
		return NumberMath.sumAll(new Object[]{
				m.getTempValue(prefix+"_31VollTage"),
				m.getTempValue(prefix+"_31ReduzTage"),
				m.getTempValue(prefix+"_32Tage")});
	}
	/**
	 * Runs once the model is attached. It first writes default meal rows, then builds one
	 * totalizer per table, each bound to its total field and to limits read from the model.
	 */
	@Override
	public void afterModelSet() {
		// Default-Sätze herstellen
		fillDefaults(false);
		// 4.2 (false) is filled first, then 4.4 (true); each call only touches its own table.
		fillDefaults(true);

		IFIntegerField[] fields = {getFieldUnterkunftTotal41(), getFieldVerpflegungTotal42(), getFieldUnterkunftTotal43(), getFieldVerpflegungTotal44()};
		IFTableEditorPanel[] tables = {getTable41(), getTable42(), getTable43(), getTable44()};
		ModelContext m = this.getModel();
		// With a shadow model, the limits and constants are read from the source of the
		// ExtendedFormData. That cast requires the model to be an ExtendedFormData whenever the
		// main panel asks for a shadow model.
		if (findMainPanel().isWantsShadowModel()) {
			m = ((ExtendedFormData)m).getSource();
		}
		String column = null;
		ColumnTotalizer t = null;
		IFTableModel model = null;
		VittoManager vm = null;
		String column1 = null;
		String column2 = null;
		Number max = null;
		Number min = null;

		// Table 4.1: the column sum is capped at prefix+"_41UpperLimit", and an AlloggioManager
		// built from the constant CONST_MAX_DEDUZ_ALLOGGIO_SZA_CUCINA listens to the same model.
		column = prefix+"_41Betrag";
		max = (Number)m.getTempValue(prefix+"_41UpperLimit");
		t = new TotalizerWithLimit(column, getFieldUnterkunftTotal41(), max);
		AlloggioManager am42 = new AlloggioManager((Number)m.getTempValue("CONST_MAX_DEDUZ_ALLOGGIO_SZA_CUCINA"));
		model = getTable41().getModel();
		model.addModelListener(am42);
		t.attach(model);

		column = prefix+"_42Betrag";
		column1 = prefix+"_42Mensa";
		column2 = prefix+"_42UpperLimit";
		// The constructor's parameter order is (upperLim, lowerLim), so min becomes upperLimit and
		// max becomes limit. In computeTotal, _42LowerLimit therefore caps the canteen rows and
		// _42UpperLimit caps the other rows, and updateTotal2 then caps the combined sum at
		// _42UpperLimit again.
		min = (Number)m.getTempValue(prefix+"_42LowerLimit");
		max = (Number)m.getTempValue(column2);
		t = new TotalizerWithControl(column, column1, getFieldVerpflegungTotal42(), min, max);
		// 7.5 and 30 are the same reduction and full daily rate that fillDefaults uses for 4.2.
		vm = new VittoManager(7.5, 30d);
		model = getTable42().getModel();
		model.addModelListener(vm);
		t.attach(model);

		// Table 4.3 mirrors 4.1, with its own upper limit and the
		// CONST_MAX_DEDUZ_ALLOGGIO_CON_CUCINA constant.
		column = prefix+"_43Betrag";
		column2 = prefix+"_43UpperLimit";
		max = (Number)m.getTempValue(column2);
		t = new TotalizerWithLimit(column, getFieldUnterkunftTotal43(), max);
		AlloggioManager am43 = new AlloggioManager((Number)m.getTempValue("CONST_MAX_DEDUZ_ALLOGGIO_CON_CUCINA"));
		model = getTable43().getModel();
		model.addModelListener(am43);
		t.attach(model);

		column = prefix+"_44Betrag";
		column1 = prefix+"_44Mensa";
		column2 = prefix+"_44UpperLimit";
		max = (Number)m.getTempValue(column2);
		column2 = prefix+"_44LowerLimit";
		min = (Number)m.getTempValue(column2);
		// Same argument order as for 4.2: _44LowerLimit caps the canteen rows and _44UpperLimit
		// caps the other rows and the final sum.
		t = new TotalizerWithControl(column, column1, getFieldVerpflegungTotal44(), min, max);
		// Rate 15 matches the full daily rate that fillDefaults uses for 4.4.
		vm = new VittoManager(7.5, 15d);
		model = getTable44().getModel();
		model.addModelListener(vm);
		t.attach(model);
	}
	/**
	 * Folds the meal rows back into day counts, 4.4 first and then 4.2, and stores the grand total
	 * before delegating to the superclass.
	 */
	@Override
	public void afterSave() {
		saveDays(true);
		saveDays(false);
		// the weekly stay's deduction, which the comparison dialog shows
		getModel().setValue(prefix + "_4Abzug", getGrandTotal());
		super.afterSave();
	}
	/**
	 * Turns the stored full-rate and reduced-rate day counts back into rows. The local prefix
	 * ("_42" or "_44") shadows the field, so keys are built as this.prefix plus the local prefix.
	 */
	private void fillDefaults(boolean withless) {
		String modelKey = "";
		IFTableModel table = null;
		double lessPrice = 0;
		String prefix = "";
		double doubleValue = 0.0;
		Object[] objs = null;
		if (withless) {
			table = getTable44().getModel();
			prefix = "_44";
			lessPrice = 15;
		} else {
			table = getTable42().getModel();
			prefix = "_42";
			lessPrice = 30;
		}
		int rowCount = table.getRowCount();
		int workingCount = table.getWorkingRowCount();
		// A table with more than two rows beyond its working rows is left as it is; saveDays uses
		// the same limit.
		if (rowCount - workingCount > 2) {
			return;
		}
		Object less = null;
		Object full = null;
		int setup = 0;
		// setup counts how many of the two day values are present, 0 to 2, and that count is the
		// number of rows written.
		full = getModel().getTempValue(this.prefix+prefix+"VollTage");
		setup += full == null ? 0 : 1;
		less = getModel().getTempValue(this.prefix+prefix+"ReduzTage");
		setup += less == null ? 0 : 1;

		// True only when exactly one value is present and it is the reduced one, so that value
		// goes into row 0. With both present, the full-rate row comes first.
		boolean isFullfirst = setup != 2 && full == null;

		for (int i = 0; i < setup; i++) {
			boolean b = isFullfirst;
			table.setValue(i, table.getColumnIndex(this.prefix+prefix+"Tage"), b ? less : full);
			table.setValue(i, table.getColumnIndex(this.prefix+prefix+"Mensa"), new Boolean(b));
			// Reduced rows get the canteen flag and the rate less 7.5. Worked example for 4.2 with
			// 100 full and 20 reduced days: row 0 is 100, unchecked, 100×30=3000; row 1 is 20,
			// checked, 20×22.5=450. For 4.4 the rates are 15 and 7.5.
			table.setValue(i, table.getColumnIndex(this.prefix+prefix+"Betrag"), NumberMath.multiplyObjectByDouble(b ? less : full, (b ? (lessPrice -7.5) : lessPrice)));
			isFullfirst = !isFullfirst;
		}
	}
	/**
	 * Inverse of fillDefaults: adds the days of each row into the reduced-rate key when the
	 * canteen box is checked, and into the full-rate key otherwise.
	 */
	private void saveDays(boolean withless) {
		String modelKey = "";
		IFTableModel table = null;
		String prefix = "";
		Object[] objs = null;
		if (withless) {
			table = getTable44().getModel();
			prefix = "_44";
		} else {
			table = getTable42().getModel();
			prefix = "_42";
		}
		int rowCount = table.getRowCount();
		int extraRows = rowCount - table.getWorkingRowCount();
		// Skips the same tables that fillDefaults skips, so the stored day counts are left
		// unchanged for them.
		if (extraRows > 2) {
			// nix tun
			return;
		}
		// Both keys are cleared first, so the loop sums only this save's rows and does not add
		// onto the previous totals.
		getModel().setTempValue(this.prefix+prefix+"ReduzTage", null);
		getModel().setTempValue(this.prefix+prefix+"VollTage", null);
		// Reads rows extraRows down to 0, one row more than extraRows: with extraRows 1, rows 1
		// and 0 are read.
		for (int i = extraRows; i >= 0; i--) {
			Object o = table.getValue(i, table.getColumnIndex(this.prefix+prefix+"Mensa"));
			// A null or non-Boolean cell counts as no canteen, so those days go to the full-rate
			// key.
			boolean mensa = Boolean.TRUE.equals(o);
			Object days = table.getValue(i, table.getColumnIndex(this.prefix+prefix+"Tage"));
			Object state = getModel().getTempValue(this.prefix+prefix+(mensa ? "ReduzTage" : "VollTage"));
			// Two checked rows both add into the reduced-rate key; rows with the same flag are
			// summed, not overwritten.
			getModel().setTempValue(this.prefix+prefix+(mensa ? "ReduzTage" : "VollTage"), NumberMath.addObjects(days, state));
		}
	}
	/**
	 * @param prefix the prefix to set
	 */
	public void setPrefix(String prefix) {
		// Renames the model id and every column id of the four tables. It reads the current ids,
		// so a second call stacks prefixes: "A" and then "B" turns "TAB41" into "BATAB41".
		// afterModelSet reads keys with prefix, so they only match the renamed columns if the
		// prefix is set before the model.
		this.prefix = prefix;
		IFTableEditorPanel[] tables = {getTable41(), getTable42(), getTable43(), getTable44()};
		for (int i = 0; i < tables.length; i++) {
			tables[i].setModelId4(this.prefix + tables[i].getModelId4());
			java.util.Enumeration e = tables[i].getColumnModel().getColumns();
			while (e.hasMoreElements()) {
				IFTableColumn column = (IFTableColumn)e.nextElement();
				column.setId(this.prefix + column.getId());
			}
		}
	}
	/**
	 * This method initializes panelTotal42
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelTotal42() {
		// Unlike 4.1, the label is built inline here rather than by its own getter; the layout is
		// the same label and field pair.
		if (panelTotal42 == null) {
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.insets = new Insets(0, 4, 4, 0);
			gridBagConstraints71.gridy = 0;
			gridBagConstraints71.gridx = 1;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.gridy = 0;
			gridBagConstraints41.insets = new Insets(0, 0, 4, 4);
			labelTotal42 = new javax.swing.JLabel();
			labelTotal42.setName("LabelTotal");
			labelTotal42.setText("4.2 Totale");
			panelTotal42 = new javax.swing.JPanel();
			panelTotal42.setLayout(new GridBagLayout());
			panelTotal42.setName("JPanel2");
			panelTotal42.add(labelTotal42, gridBagConstraints41);
			panelTotal42.add(getFieldVerpflegungTotal42(), gridBagConstraints71);
		}
		return panelTotal42;
	}

	/**
	 * This method initializes fieldVerpflegungTotal42
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFieldVerpflegungTotal42() {
		if (fieldVerpflegungTotal42 == null) {
			fieldVerpflegungTotal42 = new com.calbetra.swing.IFIntegerField();
			fieldVerpflegungTotal42.setEnabled(false);
			fieldVerpflegungTotal42.setOpaque(false);
			fieldVerpflegungTotal42.setDisabledTextColor(java.awt.Color.black);
			fieldVerpflegungTotal42.setEditable(false);
			fieldVerpflegungTotal42.setColumns(10);
			fieldVerpflegungTotal42.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
			fieldVerpflegungTotal42.setName("VerpflegungTotal");
		}
		return fieldVerpflegungTotal42;
	}

	/**
	 * This method initializes panelMitKueche
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelMitKueche() {
		// Lays out tables 4.3 and 4.4 side by side along X with gaps of 5, 10 and 5 pixels. The
		// franc amounts in the border titles are fixed text; the caps actually applied come from
		// the model values read in afterModelSet.
		if (panelMitKueche == null) {
			TitledBorder titledBorder  = BorderFactory.createTitledBorder(null, "Alloggio con cucina: deduzione massima fr. 12'000.-", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(0, 70, 213));
			TitledBorder border = BorderFactory.createTitledBorder(null, "Vitto: deduzione massima fr. 3'200.-", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(0, 70, 213));
			panelMitKueche = new javax.swing.JPanel();
			panelMitKueche.setLayout(new BoxLayout(panelMitKueche, javax.swing.BoxLayout.X_AXIS));
			panelMitKueche.add(Box.createRigidArea(new Dimension(5, 0)));
			getTable43().setBorder(titledBorder);
			panelMitKueche.add(getTable43());
			panelMitKueche.add(Box.createRigidArea(new Dimension(10, 0)));
			getTable44().setBorder(border);
			panelMitKueche.add(getTable44());
			panelMitKueche.add(Box.createRigidArea(new Dimension(5, 0)));
		}
		return panelMitKueche;
	}

	/**
	 * This method initializes table44
	 *
	 * @return com.calbetra.swing.table.IFTableEditorPanel
	 */
	private IFTableEditorPanel getTable44() {
		// Model id "TAB44" gets the prefix in setPrefix, like the other three tables.
		if (table44 == null) {
			table44 = new IFTableEditorPanel(0, true);
			table44.setTitle(" 4.4 Vitto:");
			table44.setUpdateMode4(2);
			table44.setModelId4("TAB44");
			// Table 4.4 carries its own info title and text, while the lodging-related explanation
			// sits on the section's info button.
			table44.setInfoTitle("Vitto");
			table44.setInfoText("Quando il contribuente non può consumare il pasto principale" +
					" al proprio alloggio, a causa della notevole distanza dal luogo" +
					" di lavoro o a causa della brevità della pausa per pasti" +
					" impostagli dall'attività professionale, è ammessa una deduzione" +
					" per il vitto di 15.- franchi al giorno, rispettivamente 3'200.- franchi" +
					" l'anno se le medesime condizioni sussistono tutto l'anno.\n\n" +
					"Se il pasto principale è consumato in una mensa del datore" +
					" di lavoro o se quest'ultimo versa un contributo per ridurne" +
					" il prezzo, la deduzione per questo pasto è ammessa unicamente nella" +
					" misura della metà (fr. 7.50), rispettivamente 1'600.- franchi l'anno se" +
					" le medesime condizioni sussistono tutto l'anno.\n\n" +
					"Se non sussistono le condizioni sopradescritte non viene concessa nessuna deduzione per il vitto.");
		}
		return table44;
	}

	/**
	 * This method initializes panelOhneKueche
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelOhneKueche() {
		// Same side-by-side layout as getPanelMitKueche, for tables 4.1 and 4.2.
		if (panelOhneKueche == null) {
			TitledBorder titledBorder  = BorderFactory.createTitledBorder(null, "Alloggio senza cucina: deduzione massima fr. 9'600.-", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(0, 70, 213));
			TitledBorder border = BorderFactory.createTitledBorder(null, "Vitto: deduzione massima fr. 6'400.-", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(0, 70, 213));
			panelOhneKueche = new javax.swing.JPanel();
			panelOhneKueche.setLayout(new BoxLayout(panelOhneKueche, javax.swing.BoxLayout.X_AXIS));
			panelOhneKueche.add(Box.createRigidArea(new Dimension(5, 0)));
			getTable41().setBorder(titledBorder);
			panelOhneKueche.add(getTable41());
			panelOhneKueche.add(Box.createRigidArea(new Dimension(10, 0)));
			getTable42().setBorder(border);
			panelOhneKueche.add(getTable42());
			panelOhneKueche.add(Box.createRigidArea(new Dimension(5, 0)));
		}
		return panelOhneKueche;
	}

	/**
	 * This method initializes table41
	 *
	 * @return com.calbetra.swing.table.IFTableEditorPanel
	 */
	private IFTableEditorPanel getTable41() {
		// Model id "TAB41" is the base that setPrefix extends.
		if (table41 == null) {
			table41 = new IFTableEditorPanel(0, true);
			table41.setTitle(" 4.1 Alloggio:");
			table41.setUpdateMode4(2);
			table41.setModelId4("TAB41");
		}
		return table41;
	}

	/**
	 * This method initializes table42
	 *
	 * @return com.calbetra.swing.table.IFTableEditorPanel
	 */
	private IFTableEditorPanel getTable42() {
		// Model id "TAB42" is the base that setPrefix extends.
		if (table42 == null) {
			table42 = new IFTableEditorPanel(0, true);
			table42.setTitle(" 4.2 Vitto:");
			table42.setUpdateMode4(2);
			table42.setModelId4("TAB42");
		}
		return table42;
	}
	// Begrenzt die Spaltensumme auf den Höchstwert
	public class TotalizerWithLimit extends ColumnTotalizer {
		/**
		 * Stored as a long, so any fraction of the limit is dropped; a null limit stays null.
		 */
		protected Long limit = null;
		public TotalizerWithLimit(String columnName, IFNumberField totalField, Number lim) {
			super(columnName, totalField);
			limit = lim == null ? null : lim.longValue();
		}
		/**
		 * Order: superclass update, then the computeTotal hook, which may overwrite the field,
		 * then the cap against limit, then notification, so listeners always see the capped value.
		 */
		@Override
		public void updateTotal2(IFTableModel model) {
			super.updateTotal2(model);
			computeTotal(model);
			totalField.setValue(NumberMath.minNumbers((Number)totalField.getValue(), limit));
			BKWochenaufenthaltPanel.this.notifySubpanelListeners();
		}
		/**
		 * Hook that does nothing in this class; TotalizerWithControl overrides it to split rows
		 * before the cap runs.
		 */
		protected void computeTotal(IFTableModel model) {
		}
	}
	/**
	 * Caps canteen and non-canteen rows separately, then lets the inherited update cap their sum
	 * with limit.
	 */
	public class TotalizerWithControl extends TotalizerWithLimit {
		/**
		 * Cap for the canteen rows; the inherited limit caps the other rows and the final total.
		 */
		Long upperLimit = null;
		String mensaColumn = null;
		/**
		 * The parameter order is (upperLim, lowerLim): lowerLim goes to the superclass as limit
		 * and upperLim is kept as upperLimit.
		 */
		public TotalizerWithControl(String columnName, IFNumberField totalField, Number upperLim, Number lowerLim) {
			super(columnName, totalField, lowerLim);
			upperLimit = upperLim == null ? null : upperLim.longValue();
		}
		public TotalizerWithControl(String columnName, String mensaColumn, IFNumberField totalField, Number upperLim, Number lowerLim) {
			this(columnName, totalField, upperLim, lowerLim);
			this.mensaColumn = mensaColumn;
		}
		/**
		 * Assigns only a local variable, so calling it changes no state.
		 */
		public void handleValue(Object value) {
			Long higherLimitF = null;
			higherLimitF = value == null ? null : ((Long)value);
		}
		/**
		 * Walks every row from getRowCount, not only the working rows, and adds each amount to
		 * down when the canteen flag is set and to up otherwise.
		 */
		@Override
		protected void computeTotal(IFTableModel model) {
			Number up = null;
			Number down = null;
			int mensaColumnIndex = model.getColumnIndex(mensaColumn);
			int c = model.getColumnIndex(columnName);
			int rows = model.getRowCount();
			for (int i = 0; i < rows; i++) {
				Object value = model.getValue(i, mensaColumnIndex);
				// A null flag counts as no canteen, and any other value must be a Boolean.
				boolean mensa = value == null ? false : ((Boolean)value).booleanValue();
				if (mensa) {
					down = NumberMath.addObjects(down, model.getValue(i, c));
				} else {
					up = NumberMath.addObjects(up, model.getValue(i, c));
				}
			}
			// Worked example with upperLimit 3200 and limit 6400: canteen rows adding to 2000 and
			// others to 5000 give 2000 + 5000 = 7000, which updateTotal2 then caps to 6400.
			Number cappedDown = NumberMath.minNumbers(upperLimit, down);
			Number cappedUp = NumberMath.minNumbers(limit, up);
			totalField.setValue(NumberMath.addNumbers(cappedUp, cappedDown));
		}
	}

	/**
	 * This method initializes panelTotal43
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelTotal43() {
		// Label for 4.3 is built inline, with the same label and field layout as the other totals.
		if (panelTotal43 == null) {
			GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
			gridBagConstraints53.insets = new Insets(0, 4, 4, 0);
			gridBagConstraints53.gridy = 0;
			gridBagConstraints53.gridx = 1;
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints42.gridx = 0;
			gridBagConstraints42.gridy = 0;
			gridBagConstraints42.insets = new Insets(0, 0, 4, 4);
			labelTotal43 = new javax.swing.JLabel();
			labelTotal43.setName("LabelTotal");
			labelTotal43.setText("4.3 Totale");
			panelTotal43 = new javax.swing.JPanel();
			panelTotal43.setLayout(new GridBagLayout());
			panelTotal43.setName("JPanel2");
			panelTotal43.add(labelTotal43, gridBagConstraints42);
			panelTotal43.add(getFieldUnterkunftTotal43(), gridBagConstraints53);
		}
		return panelTotal43;
	}

	/**
	 * This method initializes fieldUnterkunftTotal43
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFieldUnterkunftTotal43() {
		// Read-only display for 4.3, set only by its TotalizerWithLimit.
		if (fieldUnterkunftTotal43 == null) {
			fieldUnterkunftTotal43 = new com.calbetra.swing.IFIntegerField();
			fieldUnterkunftTotal43.setEnabled(false);
			fieldUnterkunftTotal43.setOpaque(false);
			fieldUnterkunftTotal43.setDisabledTextColor(java.awt.Color.black);
			fieldUnterkunftTotal43.setEditable(false);
			fieldUnterkunftTotal43.setColumns(10);
			fieldUnterkunftTotal43.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
			fieldUnterkunftTotal43.setName("UnterkunftTotal");
		}
		return fieldUnterkunftTotal43;
	}

	/**
	 * This method initializes panelTotal44
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelTotal44() {
		// Label for 4.4 is built inline, with the same label and field layout as the other totals.
		if (panelTotal44 == null) {
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.insets = new Insets(0, 4, 4, 0);
			gridBagConstraints52.gridy = 0;
			gridBagConstraints52.gridx = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.insets = new Insets(0, 0, 4, 4);
			labelTotal44 = new javax.swing.JLabel();
			labelTotal44.setName("LabelTotal");
			labelTotal44.setText("4.4 Totale");
			panelTotal44 = new javax.swing.JPanel();
			panelTotal44.setLayout(new GridBagLayout());
			panelTotal44.setName("JPanel2");
			panelTotal44.add(labelTotal44, gridBagConstraints9);
			panelTotal44.add(getFieldVerpflegungTotal44(), gridBagConstraints52);
		}
		return panelTotal44;
	}

	/**
	 * This method initializes fieldVerpflegungTotal44
	 *
	 * @return com.calbetra.swing.IFIntegerField
	 */
	private IFIntegerField getFieldVerpflegungTotal44() {
		// Read-only display for 4.4, set only by its TotalizerWithControl.
		if (fieldVerpflegungTotal44 == null) {
			fieldVerpflegungTotal44 = new com.calbetra.swing.IFIntegerField();
			fieldVerpflegungTotal44.setEnabled(false);
			fieldVerpflegungTotal44.setOpaque(false);
			fieldVerpflegungTotal44.setDisabledTextColor(java.awt.Color.black);
			fieldVerpflegungTotal44.setEditable(false);
			fieldVerpflegungTotal44.setColumns(10);
			fieldVerpflegungTotal44.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
			fieldVerpflegungTotal44.setName("VerpflegungTotal");
		}
		return fieldVerpflegungTotal44;
	}
	/**
	 * An integer column with a bold header label
	 */
	public class IFIntegerLabelBoldColumn extends IFTableIntegerColumn {
		/**
		 * @param _displayName
		 * @param _id
		 * @param _width
		 */
		public IFIntegerLabelBoldColumn(Object _displayName, String _id, int _width) {
			// Used for the amount column of each table, so only those headers are bold.
			super(_displayName, _id, _width);
		}
		/**
		 * A bold label for the heading of this column.
		 * @param _displayName the display name
		 */
		@Override
		protected JComponent createHeaderLabel(Object _displayName) {
			// Keeps the superclass's label and only derives a bold variant of its current font.
			JComponent label = super.createHeaderLabel(_displayName);
			label.setFont(label.getFont().deriveFont(Font.BOLD));
			return label;
		}
	}
}
