/*
 * Swing panel for entering the number of days with meals away from home in three categories
 * (full-rate days, reduced days, shift days) and turning each count into a deduction amount.
 * initialize lays out lazily created components in a title row and an input grid, then registers
 * the panel as a listener on the three day fields only. When a day value changes,
 * onInputValueChanged recomputes the matching amount field and then notifies subpanel listeners.
 * getTotalAmount and getTotalDays sum the three amounts or day counts, and setModelPrefix rebinds
 * all six numeric fields to prefixed model IDs.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsManualButton;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * The panel listens to its own day fields, so amount recalculation happens inside this class and
 * needs no outside wiring.
 */
public class BKEssenPanel extends IFPanel implements InputValueListener {

	private static final long serialVersionUID = 1438756550868022065L;
	
	private JPanel inputPanel = null;
	private JLabel workDaysLabel = null;
	private JLabel shiftDaysLabel = null;
	private FormsManualButton button31 = null;
	private FormsManualButton button32 = null;
	private JTextArea textArea1 = null;
	private JTextArea textArea2 = null;
	private JTextArea textArea3 = null;
	private JLabel label31 = null;
	private JLabel label32 = null;
	private IFIntegerField fullDaysField = null;
	private IFIntegerField reducedDaysField = null;
	private IFIntegerField fullAmountField = null;
	private IFIntegerField shiftAmountField = null;
	private IFIntegerField reducedAmountField = null;
	private IFIntegerField shiftDaysField = null;
	private IFInfoButton generalInfoButton = null;
	private JLabel titleLabel = null;
	private JPanel titlePanel = null;
	private JLabel daysLabel = null;
	private IFInfoButton returnInfoButton = null;

	/**
	 * Holds the prefix last passed to setModelPrefix; the field model IDs themselves already carry
	 * the prefix once that method has run.
	 */
	private String modelPrefix = null;

	/**
	 * Both constructors delegate to initialize, so every instance gets the same layout and
	 * listener registration.
	 */
	public BKEssenPanel() {
		super();
		initialize();
	}

	public BKEssenPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	/**
	 * This method initializes fullDaysField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFullDaysField() {
		// Each getter follows the same lazy pattern: it builds and configures the component on the
		// first call and returns that same instance afterwards. onInputValueChanged compares event
		// sources by identity against these getters, so a getter must never hand out a fresh
		// instance.
		if (fullDaysField == null) {
			fullDaysField = new IFIntegerField();
			fullDaysField.setName("ArbeitstageNormal");
			// Day fields use update mode 2 while amount fields use mode 1; what each mode means is
			// defined by IFIntegerField.
			fullDaysField.setUpdateMode(2);
			fullDaysField.setHorizontalAlignment(SwingConstants.RIGHT);
			// This is the base model ID only; setModelPrefix later prepends a prefix to whatever
			// ID is set here.
			fullDaysField.setModelId("_31VollTage");
			fullDaysField.setColumns(5);
		}
		return fullDaysField;
	}

	/**
	 * This method initializes reducedDaysField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getReducedDaysField() {
		if (reducedDaysField == null) {
			reducedDaysField = new IFIntegerField();
			reducedDaysField.setName("ArbeitstageVerbilligt");
			reducedDaysField.setUpdateMode(2);
			reducedDaysField.setHorizontalAlignment(SwingConstants.RIGHT);
			reducedDaysField.setModelId("_31ReduzTage");
			reducedDaysField.setColumns(5);
		}
		return reducedDaysField;
	}

	/**
	 * This method initializes fullAmountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFullAmountField() {
		if (fullAmountField == null) {
			fullAmountField = new IFIntegerField();
			fullAmountField.setName("BetragNormal");
			fullAmountField.setColumns(10);
			fullAmountField.setUpdateMode(1);
			fullAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
			// The value of this field is overwritten by updateFullAmount whenever the full-days
			// field changes.
			fullAmountField.setModelId("_31VollAbzug");
		}
		return fullAmountField;
	}

	/**
	 * This method initializes shiftAmountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getShiftAmountField() {
		if (shiftAmountField == null) {
			shiftAmountField = new IFIntegerField();
			shiftAmountField.setName("BetragSchichttage");
			shiftAmountField.setColumns(10);
			shiftAmountField.setUpdateMode(1);
			shiftAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
			shiftAmountField.setModelId("_32Abzug");
		}
		return shiftAmountField;
	}

	/**
	 * This method initializes reducedAmountField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getReducedAmountField() {
		if (reducedAmountField == null) {
			reducedAmountField = new IFIntegerField();
			reducedAmountField.setName("BetragVerbilligt");
			reducedAmountField.setColumns(10);
			reducedAmountField.setUpdateMode(1);
			reducedAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
			reducedAmountField.setModelId("_31ReduzAbzug");
		}
		return reducedAmountField;
	}

	/**
	 * This method initializes generalInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getGeneralInfoButton() {
		if (generalInfoButton == null) {
			generalInfoButton = new IFInfoButton();
			generalInfoButton.setName("GeneralInfo");
			generalInfoButton.setToolTipText("Informazioni dettagliate...");
			generalInfoButton.setTitle("Spese supplementari per doppia economia domestica");
			// The info text states that deductions 3.1 and 3.2 cannot be combined.
			generalInfoButton.setInfo("3.1 e 3.2: le due deduzioni \nnon possono essere cumulate");
		}
		return generalInfoButton;
	}

	/**
	 * This method initializes button31	
	 * 	
	 * @return FormsManualButton	
	 */
	private FormsManualButton getButton31() {
		if (button31 == null) {
			button31 = new FormsManualButton();
			button31.setName("JButton");
			// The manual key selects which manual section the button opens; 3.1 covers the full
			// and reduced rows.
			button31.setManualKey("spese_3_1");
		}
		return button31;
	}

	/**
	 * This method initializes button32	
	 * 	
	 * @return com.calbetra.forms.swing.FormsManualButton	
	 */
	private FormsManualButton getButton32() {
		if (button32 == null) {
			button32 = new FormsManualButton();
			button32.setName("JButton2");
			// Same as button31 but tied to section 3.2, the shift-work row.
			button32.setManualKey("spese_3_2");
		}
		return button32;
	}

	/**
	 * This method initializes titleLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setName("JLabel");
			titleLabel.setText("3. Spese supplementari per doppia economia domestica");
		}
		return titleLabel;
	}

	/**
	 * This method initializes label31	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabel31() {
		if (label31 == null) {
			label31 = new JLabel();
			label31.setName("JLabel3");
			label31.setText("3.1");
		}
		return label31;
	}

	/**
	 * This method initializes label32	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabel32() {
		if (label32 == null) {
			label32 = new JLabel();
			label32.setName("JLabel5");
			label32.setText("3.2");
		}
		return label32;
	}

	/**
	 * This method initializes inputPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getInputPanel() {
		// The input grid has three rows (0 full days, 1 reduced days, 2 shift days) and seven
		// columns: manual buttons, section labels, description text, day labels plus info button,
		// day fields and amount fields. The nested getInputPanel() calls below return the field
		// already assigned above rather than recursing again.
		if (inputPanel == null) {
			inputPanel = new JPanel();
			inputPanel.setName("JPanel1");
			inputPanel.setLayout(new GridBagLayout());
			GridBagConstraints inset11 = new GridBagConstraints();
			inset11.gridx = 0;
			inset11.gridy = 0;
			inset11.insets = new Insets(0, 0, 4, 0);
			// Only rows 0 and 2 get a manual button and section label, because rows 0 and 1
			// together form section 3.1.
			getInputPanel().add(getButton31(), inset11);
			GridBagConstraints inset111 = new GridBagConstraints();
			inset111.gridx = 0;
			inset111.gridy = 2;
			inset111.insets = new Insets(2, 0, 0, 0);
			getInputPanel().add(getButton32(), inset111);
			GridBagConstraints inset21 = new GridBagConstraints();
			inset21.gridx = 3;
			inset21.gridy = 1;
			// In rows 1 and 2 the day label spans columns 3 and 4; row 0 uses those two cells
			// separately for daysLabel and the return info button.
			inset21.gridwidth = 2;
			inset21.fill = GridBagConstraints.HORIZONTAL;
			inset21.anchor = GridBagConstraints.WEST;
			inset21.insets = new Insets(0, 4, 4, 8);
			getInputPanel().add(getWorkDaysLabel(), inset21);
			GridBagConstraints inset211 = new GridBagConstraints();
			inset211.gridx = 3;
			inset211.gridy = 2;
			inset211.gridwidth = 2;
			inset211.fill = GridBagConstraints.HORIZONTAL;
			inset211.anchor = GridBagConstraints.WEST;
			inset211.insets = new Insets(0, 4, 0, 8);
			getInputPanel().add(getShiftDaysLabel(), inset211);
			GridBagConstraints inset5 = new GridBagConstraints();
			inset5.gridx = 5;
			inset5.gridy = 0;
			inset5.insets = new Insets(0, 0, 4, 8);
			getInputPanel().add(getFullDaysField(), inset5);
			GridBagConstraints inset51 = new GridBagConstraints();
			inset51.gridx = 5;
			inset51.gridy = 1;
			inset51.insets = new Insets(0, 0, 4, 8);
			getInputPanel().add(getReducedDaysField(), inset51);
			GridBagConstraints inset52 = new GridBagConstraints();
			inset52.gridx = 5;
			inset52.gridy = 2;
			inset52.insets = new Insets(0, 0, 0, 8);
			getInputPanel().add(getShiftDaysField(), inset52);
			GridBagConstraints inset6 = new GridBagConstraints();
			inset6.gridx = 6;
			inset6.gridy = 0;
			inset6.insets = new Insets(0, 0, 4, 0);
			getInputPanel().add(getFullAmountField(), inset6);
			GridBagConstraints inset61 = new GridBagConstraints();
			inset61.gridx = 6;
			inset61.gridy = 1;
			inset61.insets = new Insets(0, 0, 4, 0);
			getInputPanel().add(getReducedAmountField(), inset61);
			GridBagConstraints inset62 = new GridBagConstraints();
			inset62.gridx = 6;
			inset62.gridy = 2;
			// The shift amount cell keeps the default zero insets because it is the bottom-right
			// cell and needs no trailing gap.
			getInputPanel().add(getShiftAmountField(), inset62);
			GridBagConstraints inset4 = new GridBagConstraints();
			inset4.gridx = 2;
			inset4.gridy = 0;
			inset4.fill = GridBagConstraints.HORIZONTAL;
			inset4.anchor = GridBagConstraints.WEST;
			// Only the description column gets horizontal weight, so extra panel width widens the
			// text and leaves the numeric columns at their column sizes.
			inset4.weightx = 1.0D;
			// The extra top inset of 12 lowers the first description line relative to the other
			// cells in row 0.
			inset4.insets = new Insets(12, 4, 4, 8);
			getInputPanel().add(getTextArea1(), inset4);
			GridBagConstraints inset41 = new GridBagConstraints();
			inset41.gridx = 2;
			inset41.gridy = 1;
			inset41.fill = GridBagConstraints.HORIZONTAL;
			inset41.anchor = GridBagConstraints.WEST;
			inset41.weightx = 1.0D;
			inset41.insets = new Insets(0, 4, 0, 8);
			getInputPanel().add(getTextArea2(), inset41);
			GridBagConstraints inset42 = new GridBagConstraints();
			inset42.gridx = 2;
			inset42.gridy = 2;
			inset42.fill = GridBagConstraints.HORIZONTAL;
			inset42.anchor = GridBagConstraints.WEST;
			inset42.weightx = 1.0D;
			inset42.insets = new Insets(0, 4, 0, 8);
			getInputPanel().add(getTextArea3(), inset42);
			GridBagConstraints inset3 = new GridBagConstraints();
			inset3.gridx = 1;
			inset3.gridy = 0;
			inset3.insets = new Insets(0, 8, 4, 4);
			getInputPanel().add(getLabel31(), inset3);
			GridBagConstraints inset31 = new GridBagConstraints();
			inset31.gridx = 1;
			inset31.gridy = 2;
			inset31.insets = new Insets(2, 8, 0, 4);
			getInputPanel().add(getLabel32(), inset31);
			GridBagConstraints inset7 = new GridBagConstraints();
			inset7.gridx = 3;
			inset7.gridy = 0;
			inset7.anchor = GridBagConstraints.WEST;
			inset7.insets = new Insets(4, 4, 4, 4);
			getInputPanel().add(getDaysLabel(), inset7);
			GridBagConstraints inset = new GridBagConstraints();
			inset.gridx = 4;
			inset.gridy = 0;
			inset.insets = new Insets(4, 4, 4, 4);
			// The return info button sits right next to the row 0 days label and carries the note
			// that applies to row 3.1.
			getInputPanel().add(getReturnInfoButton(), inset);
		}
		return inputPanel;
	}

	/**
	 * This method initializes textArea1	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getTextArea1() {
		// The description areas are disabled, not editable and transparent, with black as the
		// disabled text colour. This makes them read as word-wrapped labels instead of grey input
		// boxes.
		if (textArea1 == null) {
			textArea1 = new JTextArea();
			textArea1.setName("JTextArea1");
			textArea1.setLineWrap(true);
			textArea1.setOpaque(false);
			textArea1.setWrapStyleWord(true);
			textArea1.setText("Per ogni pasto principale fuori casa, se la durata della pausa non permette il rientro a casa");
			// Twenty columns gives the wrapped text a preferred width; GridBagLayout can stretch
			// it further because of the column weight.
			textArea1.setColumns(20);
			textArea1.setDisabledTextColor(Color.black);
			textArea1.setAlignmentX(Component.RIGHT_ALIGNMENT);
			textArea1.setEnabled(false);
			textArea1.setEditable(false);
		}
		return textArea1;
	}

	/**
	 * This method initializes textArea2	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getTextArea2() {
		if (textArea2 == null) {
			textArea2 = new JTextArea();
			textArea2.setName("JTextArea2");
			textArea2.setLineWrap(true);
			textArea2.setOpaque(false);
			textArea2.setWrapStyleWord(true);
			textArea2.setText("Se è a disposizione una mensa o se il datore di lavoro contribuisce alle spese");
			textArea2.setColumns(20);
			textArea2.setDisabledTextColor(Color.black);
			textArea2.setAlignmentX(Component.RIGHT_ALIGNMENT);
			textArea2.setEnabled(false);
			textArea2.setEditable(false);
		}
		return textArea2;
	}

	/**
	 * This method initializes textArea3	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getTextArea3() {
		if (textArea3 == null) {
			textArea3 = new JTextArea();
			textArea3.setName("JTextArea3");
			textArea3.setLineWrap(true);
			textArea3.setOpaque(false);
			textArea3.setWrapStyleWord(true);
			textArea3.setText("Per lavori a turno o notturno di 8 ore consecutive");
			textArea3.setColumns(20);
			textArea3.setDisabledTextColor(Color.black);
			textArea3.setAlignmentX(Component.RIGHT_ALIGNMENT);
			textArea3.setEnabled(false);
			textArea3.setEditable(false);
		}
		return textArea3;
	}

	/**
	 * This method initializes daysLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getDaysLabel() {
		if (daysLabel == null) {
			daysLabel = new JLabel();
			daysLabel.setName("LabelArbeitstage11");
			daysLabel.setText("Numero giorni");
		}
		return daysLabel;
	}

	/**
	 * This method initializes workDaysLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getWorkDaysLabel() {
		if (workDaysLabel == null) {
			workDaysLabel = new JLabel();
			workDaysLabel.setName("LabelArbeitstage2");
			workDaysLabel.setText("Numero giorni");
		}
		return workDaysLabel;
	}

	/**
	 * This method initializes shiftDaysLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getShiftDaysLabel() {
		if (shiftDaysLabel == null) {
			shiftDaysLabel = new JLabel();
			shiftDaysLabel.setName("LabelSchichttage");
			shiftDaysLabel.setText("Numero giorni lavoro a  turno");
		}
		return shiftDaysLabel;
	}

	/**
	 * This method initializes returnInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getReturnInfoButton() {
		if (returnInfoButton == null) {
			returnInfoButton = new IFInfoButton();
			returnInfoButton.setName("RientroInfo1");
			returnInfoButton.setToolTipText("Informazioni dettagliate...");
			returnInfoButton.setTitle("Spese supplementari per doppia economia domestica");
			// The info text explains that with a weekly return home, deduction 3.1 belongs on the
			// weekly stay sheet instead.
			returnInfoButton.setInfo("3.1: se il rientro al domicilio è settimanale la \ndeduzione è da indicare nella scheda \n\"Soggiorno settimanale\".");
		}
		return returnInfoButton;
	}

	/**
	 * This method initializes shiftDaysField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getShiftDaysField() {
		// Configured like the other day fields, but bound to the 3.2 model ID.
		if (shiftDaysField == null) {
			shiftDaysField = new IFIntegerField();
			shiftDaysField.setName("Schichttage");
			shiftDaysField.setUpdateMode(2);
			shiftDaysField.setHorizontalAlignment(SwingConstants.RIGHT);
			shiftDaysField.setModelId("_32Tage");
			shiftDaysField.setColumns(5);
		}
		return shiftDaysField;
	}

	/**
	 * This method initializes titlePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTitlePanel() {
		// The info button gets the horizontal weight and a NORTHWEST anchor, so it sits just right
		// of the title and the free space collects to its right.
		if (titlePanel == null) {
			titlePanel = new JPanel();
			titlePanel.setName("TitlePanel");
			titlePanel.setLayout(new GridBagLayout());
			GridBagConstraints inset01 = new GridBagConstraints();
			inset01.gridx = 1;
			inset01.gridy = 0;
			inset01.anchor = GridBagConstraints.NORTHWEST;
			inset01.weightx = 1.0D;
			inset01.insets = new Insets(0, 4, 4, 0);
			getTitlePanel().add(getGeneralInfoButton(), inset01);
			GridBagConstraints inset00 = new GridBagConstraints();
			inset00.gridx = 0;
			inset00.gridy = 0;
			inset00.anchor = GridBagConstraints.NORTHWEST;
			inset00.insets = new Insets(2, 0, 4, 0);
			getTitlePanel().add(getTitleLabel(), inset00);
		}
		return titlePanel;
	}
	
	/**
	 * Sum of the full, reduced and shift amounts.
	 * 
	 * @return Number total amount
	 */
	public Number getTotalAmount() {
		// Adds the full, reduced and shift amounts in two nested NumberMath.addNumbers calls; any
		// handling of empty (null) amounts comes from NumberMath.
		return NumberMath.addNumbers((Number) getFullAmountField().getValue(),
				NumberMath.addNumbers((Number) getReducedAmountField().getValue(),
						(Number) getShiftAmountField().getValue()));
	}

	/**
	 * This method initializes this panel.
	 * 	
	 * @return void
	 */
	private void initialize() {
		// The fixed size of 743 by 446 is only an initial size; the parent layout can resize the
		// panel.
		this.setName("BerufskostenPanel");
		this.setLayout(new GridBagLayout());
		this.setSize(743, 446);
		GridBagConstraints inset = new GridBagConstraints();
		inset.gridx = 0;
		inset.gridy = 1;
		inset.fill = GridBagConstraints.HORIZONTAL;
		// The input panel has vertical weight and a NORTH anchor, so surplus height gathers below
		// the grid and does not spread its rows apart.
		inset.anchor = GridBagConstraints.NORTH;
		inset.weightx = 1.0D;
		inset.weighty = 1.0D;
		this.add(getInputPanel(), inset);
		GridBagConstraints inset0 = new GridBagConstraints();
		inset0.gridx = 0;
		inset0.gridy = 0;
		inset0.fill = GridBagConstraints.HORIZONTAL;
		inset0.anchor = GridBagConstraints.NORTHWEST;
		inset0.weightx = 1.0D;
		inset0.insets = new Insets(4, 4, 4, 4);
		// The title panel is added after the input panel, but its gridy of 0 still puts it on top.
		this.add(getTitlePanel(), inset0);
		
		// Listeners are attached only to the day fields; editing an amount field directly triggers
		// no recalculation and no subpanel notification from this class.
		getFullDaysField().addInputValueListener(this);
		getReducedDaysField().addInputValueListener(this);
		getShiftDaysField().addInputValueListener(this);
	}

	public void onInputValueChanged(InputValueEvent event) {
		// Source checks are reference comparisons against the lazily created singletons, so each
		// event updates exactly one amount.
		if (event.getSource() == getFullDaysField()) {
			updateFullAmount();
		} else if (event.getSource() == getReducedDaysField()) {
			updateReducedAmount();
		} else if (event.getSource() == getShiftDaysField()) {
			updateShiftAmount();
		}

		// Notification runs after the amount update, so subpanel listeners already see the
		// recalculated amount and total.
		notifySubpanelListeners();
	}

	/**
	 * Starts from null and folds each day value in with NumberMath.addObjects, so any handling of
	 * an empty day field comes from that helper.
	 */
	public Number getTotalDays() {
		Number result = null;
		result = NumberMath.addObjects(result, getFullDaysField().getValue());
		result = NumberMath.addObjects(result, getReducedDaysField().getValue());
		result = NumberMath.addObjects(result, getShiftDaysField().getValue());
		return result;
	}

	/**
	 * Static helper that reads four temporary model values under the given prefix and sums them:
	 * the day totals of the meal tables 4.2 and 4.4 that BKWochenaufenthaltPanel writes on save.
	 */
	public static Number getSumTotals(ModelContext modelContext, String modelPrefix) {

		// The four keys are built by putting the caller's prefix in front of fixed suffixes, so
		// the prefix must match the one used when those temp values were stored.
		Object[] values = new Object[4];
		values[0] = modelContext.getTempValue(modelPrefix + "_42VollTage");
		values[1] = modelContext.getTempValue(modelPrefix + "_42ReduzTage");
		values[2] = modelContext.getTempValue(modelPrefix + "_44VollTage");
		values[3] = modelContext.getTempValue(modelPrefix + "_44ReduzTage");

		// All four values go to NumberMath.sumAll in one array, and any handling of missing temp
		// values comes from that helper.
		return NumberMath.sumAll(values);
	}

	public void setModelPrefix(String modelPrefix) {

		// The stored prefix is not applied anywhere else in this class; only the six field model
		// IDs below are changed.
		this.modelPrefix = modelPrefix;

		// Each call puts the prefix in front of the current ID, so prefix "A" turns "_31VollTage"
		// into "A_31VollTage", and a second call with "A" would give "AA_31VollTage".
		getFullDaysField().setModelId(modelPrefix + getFullDaysField().getModelId());
		getReducedDaysField().setModelId(modelPrefix + getReducedDaysField().getModelId());
		getShiftDaysField().setModelId(modelPrefix + getShiftDaysField().getModelId());

		// The amount fields are rebound too, so the amounts written by the update methods land
		// under the same prefix as the days.
		getFullAmountField().setModelId(modelPrefix + getFullAmountField().getModelId());
		getReducedAmountField().setModelId(modelPrefix + getReducedAmountField().getModelId());
		getShiftAmountField().setModelId(modelPrefix + getShiftAmountField().getModelId());
	}

	/**
	 * Updates amount depending on full days
	 */
	private void updateFullAmount() {
		Number days = (Number) getFullDaysField().getValue();
		if (days != null) {
			// Each full day is worth 15, capped at 3200. For example, 100 days give 1500, 213 days
			// give 3195, and 214 days would give 3210, which the cap reduces to 3200.
			int fullAmount = Math.min(days.intValue() * 15, 3200);
			getFullAmountField().setValue(Integer.valueOf(fullAmount));
		}
		else {
			// An emptied day field also empties the amount, so the amount field never keeps a
			// stale figure.
			getFullAmountField().setValue(null);
		}
	}
	
	/**
	 * Updates amount depending on shift days
	 */
	private void updateShiftAmount() {
		Number days = (Number) getShiftDaysField().getValue();
		if (days != null) {
			// Shift days use the same rate of 15 and the same cap of 3200 as full days, but they
			// are computed on their own.
			int fullAmount = Math.min(days.intValue() * 15, 3200);
			getShiftAmountField().setValue(Integer.valueOf(fullAmount));
		}
		else {
			getShiftAmountField().setValue(null);
		}
	}

	/**
	 * Updates amount depending on reduced days
	 */
	private void updateReducedAmount() {
		Number days = (Number) getReducedDaysField().getValue();
		if (days != null) {
			// Each reduced day is worth 7.5, computed as a double and then truncated to an int,
			// with a cap of 1600. For example, 3 days give 22.5, stored as 22; 213 days give 1597;
			// 214 days give 1605, capped to 1600.
			int reducedAmount = (int) Math.min(days.intValue() * 7.5, 1600);
			getReducedAmountField().setValue(Integer.valueOf(reducedAmount));
		}
		else {
			// As with the other rows, clearing the day count clears the derived amount.
			getReducedAmountField().setValue(null);
		}
	}

}
