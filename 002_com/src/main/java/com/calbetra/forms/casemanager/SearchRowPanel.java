/*
 * Builds one search-criterion row: a column combo filled from numbered settings, plus a
 * card-layout value area that switches between a text editor (seven-operator combo and text field)
 * and a choice editor (two-operator combo and value combo), based on the selected column's format
 * setting. The mode field records which editor is showing. updateValueEditor writes it and
 * getCriterion reads it to pick the operator and value controls. Every child control reports to
 * inputValueChanged. That method rebuilds the editor when the column changes, then notifies the
 * listeners held in listenerList. getCriterion joins column, operator and formatted value with
 * tabs.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.i18n.Messages;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.SearchCriterion;
import com.calbetra.forms.storage.desktop.FormsDesktopStorageItem;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTextValueParser;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.StringTokenizer;

import javax.swing.JPanel;

/**
 * The <code>IFPanel</code> used to define one search case item.
 *
 */
public class SearchRowPanel extends IFPanel implements SearchCriterion, InputValueListener {
	/**
	 * Editor modes. MODE_TEXT and MODE_DATE both read the text field, and only MODE_COMBO reads
	 * the value combo.
	 */
	private static final int MODE_TEXT = 0;
	private static final int MODE_DATE = 1;
	private static final int MODE_COMBO = 2;

	/**
	 * Starts as MODE_TEXT, so if the first column has a combo format, the first updateValueEditor
	 * call copies the operator from the text operator combo.
	 */
	private int mode = MODE_TEXT;

	private IFComboBox columnCombo = null;

	private IFComboBox operatorCombo = null;
	private IFTextField valueField = null;
	private JPanel valuePanel = null;
	private JPanel textPanel = null;
	private JPanel comboPanel = null;
	/**
	 * Controls of the "COMBO" card. The operator combo here only holds EQ and NE.
	 */
	private IFComboBox comboValueCombo = null;
	private IFComboBox comboOperatorCombo = null;

	public SearchRowPanel() {
		super();
		initialize();
	}

	public SearchRowPanel(LayoutManager layout) {
		super(layout);
		initialize();
	}

	public SearchRowPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	/**
	 * This method initializes this.
	 */
	private void initialize() {
		// col4 puts the column combo in grid column 0 at its natural width with a 4-pixel right
		// gap. col5 puts the value panel in column 2 and gives it all extra width.
		GridBagConstraints col5 = new GridBagConstraints();
		GridBagConstraints col4 = new GridBagConstraints();
		this.setLayout(new GridBagLayout());
		this.setSize(666, 94);
		col4.gridx = 0;
		col4.gridy = 0;
		col4.weightx = 0.0D;
		col4.fill = GridBagConstraints.NONE;
		col4.insets = new Insets(0, 0, 0, 4);
		col5.gridx = 2;
		col5.gridy = 0;
		col5.fill = GridBagConstraints.BOTH;
		col5.weightx = 1.0D;
		this.add(getColumnCombo(), col4);
		this.add(getValuePanel(), col5);

		// Reads the pairs casemanager.coltitle0/colsrc0, coltitle1/colsrc1 and so on, and stops at
		// the first index where either setting is missing. If coltitle2 is absent, only entries 0
		// and 1 are added, even when index 3 exists. The entry index matches the N of
		// casemanager.colformatN that updateValueEditor reads.
		int index = 0;
		String resKey1 = "casemanager.coltitle" + index;
		String resKey2 = "casemanager.colsrc" + index;

		String name = DocumentApplication.getSetting(resKey1);
		String value = DocumentApplication.getSetting(resKey2);

		IFStaticComboModel model0 = new IFStaticComboModel();

		while (name != null && value != null) {
			model0.addEntry(name, value);
			index++;
			resKey1 = "casemanager.coltitle" + index;
			resKey2 = "casemanager.colsrc" + index;
			name = DocumentApplication.getSetting(resKey1);
			value = DocumentApplication.getSetting(resKey2);
		}
		getColumnCombo().setBaseModel(model0);

		// Display text from Messages, with the operator code kept as the entry value that
		// getCriterion emits.
		IFStaticComboModel model1 = new IFStaticComboModel();
		model1.addEntry(Messages.get("search.equal"),       "EQ");
		model1.addEntry(Messages.get("search.notequal"),    "NE");
		model1.addEntry(Messages.get("search.less"),        "LT");
		model1.addEntry(Messages.get("search.lessequal"),   "LE");
		model1.addEntry(Messages.get("search.greater"),     "GT");
		model1.addEntry(Messages.get("search.greaterequal"), "GE");
		model1.addEntry(Messages.get("search.contains"),    "CT");
		getOperatorCombo().setBaseModel(model1);
		// Selects EQ so the operator is set from the start.
		getOperatorCombo().setSelectedIndex(0);

		// The combo editor offers only EQ and NE, in the same order as the first two entries of
		// model1, so operator values can be copied between the two combos.
		IFStaticComboModel model2 = new IFStaticComboModel();
		model2.addEntry(Messages.get("search.equal"),    "EQ");
		model2.addEntry(Messages.get("search.notequal"), "NE");
		getComboOperatorCombo().setBaseModel(model2);
		getComboOperatorCombo().setSelectedIndex(0);
		// Runs before the listeners below are attached, so choosing the first editor does not go
		// through inputValueChanged.
		updateValueEditor();

		// All five child controls route their changes to inputValueChanged.
		getColumnCombo().addInputValueListener(this);
		getComboOperatorCombo().addInputValueListener(this);
		getOperatorCombo().addInputValueListener(this);
		getValueField().addInputValueListener(this);
		getComboValueCombo().addInputValueListener(this);
	}

	/**
	 * This method initializes columnCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getColumnCombo() {
		if (columnCombo == null) {
			columnCombo = new IFComboBox();
		}
		return columnCombo;
	}

	/**
	 * This method initializes operatorCombo 	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getOperatorCombo() {
		if (operatorCombo == null) {
			operatorCombo = new IFComboBox();
		}
		return operatorCombo;
	}
	/**
	 * This method initializes valueField 	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getValueField() {
		if (valueField == null) {
			valueField = new IFTextField();
			valueField.setColumns(20);
			valueField.setName("stringValue");
		}
		return valueField;
	}
	/**
	 * This method initializes valuePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getValuePanel() {
		if (valuePanel == null) {
			valuePanel = new JPanel();
			valuePanel.setLayout(new CardLayout());
			// Cards are keyed by the panel names "STRING" and "COMBO". The text card is added
			// first and the combo card last, which is what first() and last() in updateValueEditor
			// depend on.
			valuePanel.add(getTextPanel(), getTextPanel().getName());
			valuePanel.add(getComboPanel(), getComboPanel().getName());
		}
		return valuePanel;
	}
	/**
	 * This method initializes textPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTextPanel() {
		if (textPanel == null) {
			textPanel = new JPanel();
			GridBagConstraints col1 = new GridBagConstraints();
			GridBagConstraints col2 = new GridBagConstraints();
			textPanel.setLayout(new GridBagLayout());
			textPanel.setName("STRING");
			col1.gridx = 0;
			col1.gridy = 0;
			col1.weightx = 0.0D;
			col1.fill = GridBagConstraints.NONE;
			col1.insets = new Insets(0, 0, 0, 4);
			col2.gridx = 1;
			col2.gridy = 0;
			col2.weightx = 1.0D;
			// The field keeps its preferred 20-column width and sits at the left, while weightx
			// takes up the spare room.
			col2.fill = GridBagConstraints.NONE;
			col2.anchor = GridBagConstraints.WEST;
			textPanel.add(getOperatorCombo(), col1);
			textPanel.add(getValueField(), col2);
		}
		return textPanel;
	}
	/**
	 * This method initializes comboPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getComboPanel() {
		if (comboPanel == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			comboPanel = new JPanel();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			comboPanel.setLayout(new GridBagLayout());
			comboPanel.setSize(326, 66);
			comboPanel.setName("COMBO");
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.weightx = 0.0D;
			gridBagConstraints21.fill = GridBagConstraints.NONE;
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.insets = new Insets(0, 0, 0, 4);
			comboPanel.add(getComboOperatorCombo(), gridBagConstraints21);
			comboPanel.add(getComboValueCombo(), gridBagConstraints11);
		}
		return comboPanel;
	}

	/**
	 * This method initializes comboValueCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getComboValueCombo() {
		if (comboValueCombo == null) {
			comboValueCombo = new IFComboBox();
		}
		return comboValueCombo;
	}

	/**
	 * This method initializes comboOperatorCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getComboOperatorCombo() {
		if (comboOperatorCombo == null) {
			comboOperatorCombo = new IFComboBox();
		}
		return comboOperatorCombo;
	}

	/**
	 * Chooses the editor from setting casemanager.colformat<selected column index>, using "string"
	 * when it is missing. "date" and "date-time" show the text card with a DateValueParser. A
	 * format starting with "combo" shows the choice card. Any other format shows the text card
	 * with no parser.
	 */
	private void updateValueEditor() {
		String resKey = "casemanager.colformat" + getColumnCombo().getSelectedIndex();
		String format = DocumentApplication.getSetting(resKey);
		if (format == null) {
			format = "string";
		}
		if ("date".equals(format)) {
			((CardLayout) getValuePanel().getLayout()).first(getValuePanel());
			getValueField().setValueParser(new DateValueParser());
			// When leaving combo mode, the chosen EQ or NE is copied back. Both codes exist in the
			// full operator list.
			if (mode == MODE_COMBO) {
				getOperatorCombo().setValue(getComboOperatorCombo().getValue());
			}
			mode = MODE_DATE;
		}
		else if ("date-time".equals(format)) {
			((CardLayout) getValuePanel().getLayout()).first(getValuePanel());
			getValueField().setValueParser(new DateValueParser());
			if (mode == MODE_COMBO) {
				getOperatorCombo().setValue(getComboOperatorCombo().getValue());
			}
			mode = MODE_DATE;
		}
		else if (format.startsWith("combo")) {
			((CardLayout) getValuePanel().getLayout()).last(getValuePanel());
			// Clears the parser so a date parser from an earlier column does not stay on the
			// hidden text field.
			getValueField().setValueParser((IFTextValueParser) null);
			// Items are cleared first so switching between two combo columns does not merge their
			// lists.
			if (getComboValueCombo().getItemCount() > 0) {
				getComboValueCombo().removeAllItems();
			}
			// Reset on each call so a "+" from a previous column does not carry over.
			getComboValueCombo().setEditable(false);
			// items are listed between [ and ] separated by |; a "+" entry makes the combo editable
			StringTokenizer toks = new StringTokenizer(format.substring(format.indexOf('[') + 1, format.indexOf(']')), "|");
			while (toks.hasMoreTokens()) {
				String t = toks.nextToken();
				if ("+".equals(t)) {
					getComboValueCombo().setEditable(true);
				}
				else {
					getComboValueCombo().addItem(t);
				}
			}
			// Only on entry from text or date mode, and only when the text operator's index fits
			// the two-entry list. EQ (0) or NE (1) is copied, while LT (index 2, not below 2)
			// leaves the combo operator as it was.
			if (mode != MODE_COMBO && getOperatorCombo().getSelectedIndex() < getComboOperatorCombo().getItemCount()) {
				getComboOperatorCombo().setValue(getOperatorCombo().getValue());
			}
			mode = MODE_COMBO;
		}
		else {
			((CardLayout) getValuePanel().getLayout()).first(getValuePanel());
			getValueField().setValueParser((IFTextValueParser) null);
			if (mode == MODE_COMBO) {
				getOperatorCombo().setValue(getComboOperatorCombo().getValue());
			}
			mode = MODE_TEXT;
		}
	}

	/**
	 * A column change rebuilds the editor before listeners are told, so they already see the new
	 * mode.
	 */
	public void inputValueChanged(InputValueEvent event) {
		if (event.getSource() == getColumnCombo()) {
			updateValueEditor();
		}
		fireInputValueChanged();
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		getColumnCombo().setEnabled(b);
		getComboOperatorCombo().setEnabled(b);
		getComboValueCombo().setEnabled(b);
		getOperatorCombo().setEnabled(b);
		getValueField().setEnabled(b);
	}

	/* (non-Javadoc)
	 * @see com.calbetra.forms.model.SearchCriterion#getCriterion()
	 */
	public String getCriterion() {
		// Reads from the control pair the current mode selects. Date and text columns both take
		// the text field's value.
		String column = (String) getColumnCombo().getValue();
		String operator;
		Object value;
		if (mode == MODE_COMBO) {
			operator = (String) (getComboOperatorCombo().getValue());
			value = getComboValueCombo().getValue();
		}
		else {
			operator = (String) (getOperatorCombo().getValue());
			value = getValueField().getValue();
		}
		// A missing column or operator yields null. A null value is still passed to formatValue.
		if (column == null) {
			return null;
		}
		if (operator == null) {
			return null;
		}
		// One leading "-" is removed, so "-status" becomes "status".
		if (column.startsWith("-")) {
			column = column.substring(1);
		}
		// Gives, for example, "status\tEQ\t" followed by the formatted value.
		return column + "\t" + operator + "\t" + FormsDesktopStorageItem.formatValue(value);
	}

	public void addInputValueListener2(InputValueListener l) {
		listenerList.add(InputValueListener.class, l);
	}

	public void removeInputValueListener(InputValueListener l) {
		listenerList.remove(InputValueListener.class, l);
	}

	/**
	 * The listener array holds (class, listener) pairs. Walking backwards in steps of two notifies
	 * the most recently added listener first, and all of them get the same event object.
	 */
	protected void fireInputValueChanged() {
		Object listeners[] = listenerList.getListenerList();
		InputValueEvent event = new InputValueEvent(this);
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == InputValueListener.class) {
				((InputValueListener) listeners[i + 1]).inputValueChanged(event);
			}
		}
	}

}
