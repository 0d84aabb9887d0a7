/*
 * A panel that edits one search condition: a column, an operator and a value. The value editor
 * switches between a text field and a combo of fixed values according to the format configured for
 * the chosen column. Columns come from the casemanager.coltitleN/colsrcN pairs, and
 * casemanager.colformatN is read using the column combo's selected index. Every child edit is
 * forwarded to the panel's own InputValueListeners. A column change first swaps the editor and
 * carries the operator across. buildCriterion joins column, operator and formatted value with
 * tabs.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsConfigKeys;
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

public class SearchCriteriaPanel extends IFPanel implements FormsConfigKeys, InputValueListener {
	
	/**
	 * MODE_STRING and MODE_DATE both show the STRING card. The mode records which operator combo
	 * currently holds the live operator.
	 */
	private final static int MODE_STRING = 0;
	private final static int MODE_DATE = 1;
	private final static int MODE_COMBO = 2;

	/**
	 * Starts as string, which matches the STRING card that CardLayout shows first.
	 */
	private int currentMode = MODE_STRING;

	private IFComboBox columnCombo = null;
	private IFComboBox stringOperatorCombo = null;
	private IFTextField stringValueField = null;
	private javax.swing.JPanel valuePanel = null;
	private javax.swing.JPanel stringPanel = null;
	private javax.swing.JPanel comboPanel = null;
	private IFComboBox valueCombo = null;
	private IFComboBox comboOperatorCombo = null;

	public SearchCriteriaPanel() {
		super();
		initComponents();
	}

	public SearchCriteriaPanel(LayoutManager layout) {
		super(layout);
		initComponents();
	}

	public SearchCriteriaPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initComponents();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initComponents() {
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		this.setLayout(new GridBagLayout());
		this.setSize(666, 94);
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.weightx = 0;
		gridBagConstraints1.fill = GridBagConstraints.NONE;
		// The 4-pixel right inset separates the column combo from the value panel.
		gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 1.0;
		this.add(getColumnCombo(), gridBagConstraints1);
		this.add(getValuePanel(), gridBagConstraints2);
	
		/*
		 * Build list of searchable columns, based on configured columns.
		 */
		IFStaticComboModel columnModel = new IFStaticComboModel();
		// Pairs are read from index 0 upward until either key is missing, so the combo position N
		// lines up with casemanager.colformatN in updateValueEditor.
		int idx = 0;
		String colTitle = DocumentApplication.getConfigString("casemanager.coltitle" + idx);
		String colSrc = DocumentApplication.getConfigString("casemanager.colsrc" + idx);
		while (colTitle != null && colSrc != null) {
			columnModel.addEntry(colTitle, colSrc);
			idx++;
			colTitle = DocumentApplication.getConfigString("casemanager.coltitle" + idx);
			colSrc = DocumentApplication.getConfigString("casemanager.colsrc" + idx);
		}
		getColumnCombo().setBaseModel(columnModel);
		
		IFStaticComboModel comboModel = new IFStaticComboModel();
		// Seven operators are offered for text and date values. The combo list below repeats the
		// first two, EQ and NE, in the same positions, and the index check in updateValueEditor
		// depends on that.
		comboModel.addEntry(FormsBundle.getText("search.equal"), "EQ");
		comboModel.addEntry(FormsBundle.getText("search.notequal"), "NE");
		comboModel.addEntry(FormsBundle.getText("search.less"), "LT");
		comboModel.addEntry(FormsBundle.getText("search.lessequal"), "LE");
		comboModel.addEntry(FormsBundle.getText("search.greater"), "GT");
		comboModel.addEntry(FormsBundle.getText("search.greaterequal"), "GE");
		comboModel.addEntry(FormsBundle.getText("search.contains"), "CT");
		getStringOperatorCombo().setBaseModel(comboModel);
		getStringOperatorCombo().setSelectedIndex(0);

		IFStaticComboModel comboModel2 = new IFStaticComboModel();
		comboModel2.addEntry(FormsBundle.getText("search.equal"), "EQ");
		comboModel2.addEntry(FormsBundle.getText("search.notequal"), "NE");
		getComboOperatorCombo().setBaseModel(comboModel2);
		getComboOperatorCombo().setSelectedIndex(0);

		// Runs before the listeners below are attached, so the initial editor setup notifies
		// nobody.
		updateValueEditor();
		
		// Delegate events
		getColumnCombo().addInputValueListener(this);
		getComboOperatorCombo().addInputValueListener(this);
		getStringOperatorCombo().addInputValueListener(this);
		getStringValueField().addInputValueListener(this);
		getValueCombo().addInputValueListener(this);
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
	 * This method initializes stringOperatorCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getStringOperatorCombo() {
		if (stringOperatorCombo == null) {
			stringOperatorCombo = new IFComboBox();
		}
		return stringOperatorCombo;
	}

	/**
	 * This method initializes stringValueField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getStringValueField() {
		if (stringValueField == null) {
			stringValueField = new IFTextField();
			stringValueField.setColumns(20);
			stringValueField.setName("stringValue");
		}
		return stringValueField;
	}

	/**
	 * This method initializes valuePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getValuePanel() {
		if (valuePanel == null) {
			valuePanel = new javax.swing.JPanel();
			valuePanel.setLayout(new CardLayout());
			// Cards are keyed by the panels' names, "STRING" and "COMBO". Because STRING is added
			// first and COMBO last, CardLayout.first and last pick them.
			valuePanel.add(getStringPanel(), getStringPanel().getName());
			valuePanel.add(getComboPanel(), getComboPanel().getName());
		}
		return valuePanel;
	}

	/**
	 * This method initializes stringPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getStringPanel() {
		if (stringPanel == null) {
			stringPanel = new javax.swing.JPanel();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			stringPanel.setLayout(new GridBagLayout());
			stringPanel.setName("STRING");
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 0;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			stringPanel.add(getStringOperatorCombo(), gridBagConstraints3);
			stringPanel.add(getStringValueField(), gridBagConstraints11);
		}
		return stringPanel;
	}

	/**
	 * This method initializes comboPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getComboPanel() {
		if (comboPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			comboPanel = new javax.swing.JPanel();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			comboPanel.setLayout(new GridBagLayout());
			comboPanel.setSize(326, 66);
			comboPanel.setName("COMBO");
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 0;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			comboPanel.add(getComboOperatorCombo(), gridBagConstraints);
			comboPanel.add(getValueCombo(), gridBagConstraints5);
		}
		return comboPanel;
	}

	/**
	 * This method initializes valueCombo	
	 * 	
	 * @return com.calbetra.swing.IFComboBox	
	 */
	private IFComboBox getValueCombo() {
		if (valueCombo == null) {
			valueCombo = new IFComboBox();
		}
		return valueCombo;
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
	 * Updates the value edit panel depending on the data type of the selected
	 * field.
	 */
	private void updateValueEditor() {
		// With no selection the index is -1, which gives the key casemanager.colformat-1. A null
		// format falls back to "string".
		int idx = getColumnCombo().getSelectedIndex();
		String format =
			DocumentApplication.getConfigString("casemanager.colformat" + idx);
		if (format == null) {
			format = "string";    // $NON-NLS-1$
		}
		// "date" and "date-time" are handled identically: the text card with a DateTextParser, in
		// MODE_DATE.
		if ("date".equals(format)) {
			((CardLayout) getValuePanel().getLayout()).first(getValuePanel());
			getStringValueField().setValueParser(new DateTextParser());
			if (currentMode == MODE_COMBO) {
				// When leaving combo mode, the combo's operator is copied back into the text
				// operator combo so the chosen operator survives the switch.
				getStringOperatorCombo().setValue(getComboOperatorCombo().getValue());
			}
			currentMode = MODE_DATE;
		} else if ("date-time".equals(format)) {
			((CardLayout) getValuePanel().getLayout()).first(getValuePanel());
			getStringValueField().setValueParser(new DateTextParser());
			if (currentMode == MODE_COMBO) {
				getStringOperatorCombo().setValue(getComboOperatorCombo().getValue());
			}
			currentMode = MODE_DATE;
		} else if (format.startsWith("combo")) { // $NON-NLS-1$
			((CardLayout) getValuePanel().getLayout()).last(getValuePanel());
			// Clears any date parser, so the hidden text field does not keep parsing dates while
			// the combo card is shown.
			getStringValueField().setValueParser((IFTextValueParser)null);
	
			if (getValueCombo().getItemCount() > 0) {
				getValueCombo().removeAllItems();
			}
			getValueCombo().setEditable(false);
			// The tokens lie between the first '[' and the first ']', and the format must contain
			// both. For "combo[open|closed|+]" the items are open and closed, and the combo
			// becomes editable. StringTokenizer skips empty tokens, so "combo[a||b]" yields only a
			// and b.
			StringTokenizer st = new StringTokenizer(format.substring(format.indexOf('[') + 1, format.indexOf(']')), "|");
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				if ("+".equals(token)) {
					// Editable is reset above for each combo column, so it is only on for columns
					// whose format has "+".
					getValueCombo().setEditable(true);
				} else {
					getValueCombo().addItem(token);
				}
			}
			// The operator is copied only when coming from text or date mode and the text
			// operator's index is below the combo operator count, which is 2. EQ at index 0 is
			// copied, while LT at index 2 leaves the combo's previous operator in place.
			if (currentMode != MODE_COMBO &&
				getStringOperatorCombo().getSelectedIndex() < getComboOperatorCombo().getItemCount()) {
				getComboOperatorCombo().setValue(getStringOperatorCombo().getValue());
			}
			currentMode = MODE_COMBO;
		} else {
			((CardLayout) getValuePanel().getLayout()).first(getValuePanel());
			getStringValueField().setValueParser((IFTextValueParser)null);
			if (currentMode == MODE_COMBO) {
				getStringOperatorCombo().setValue(getComboOperatorCombo().getValue());
			}
			currentMode = MODE_STRING;
		}
	}

	/**
	 * Every child event is re-fired as an event of this panel. A column change updates the editor
	 * first, so listeners see the new mode.
	 */
	public void inputValueChanged(InputValueEvent e) {
		if (e.getSource() == getColumnCombo()) {
			updateValueEditor();
		}
		fireInputValueChanged();
	}

	/**
	 * The enabled state is pushed to all five controls, including those on the hidden card.
	 */
	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
		getColumnCombo().setEnabled(isEnabled);
		getComboOperatorCombo().setEnabled(isEnabled);
		getValueCombo().setEnabled(isEnabled);
		getStringOperatorCombo().setEnabled(isEnabled);
		getStringValueField().setEnabled(isEnabled);
	}
	
	/**
	 * The operator and value are taken from the pair that matches currentMode. Both are read
	 * before the null checks. A null column or operator returns null. Otherwise the result is
	 * column + tab + operator + tab + the formatted value, which may come from a null value.
	 */
	public String buildCriterion() {
		String column = (String) getColumnCombo().getValue();
		String comparison = null;
		Object value = null;
		
		if (currentMode == MODE_COMBO) {
			comparison = (String) getComboOperatorCombo().getValue();
			value = getValueCombo().getValue();
		} else {
			comparison = (String) getStringOperatorCombo().getValue();
			value = getStringValueField().getValue();
		}
		if (column == null) {
			return null;
		}
		if (comparison == null) {
			return null;
		}
		return column 
			+ "\t"
			+ comparison
			+ "\t"
			+ FormsDesktopStorageItem.formatValue(value);
	}

	/**
	 * Adds to the Swing listenerList that fireInputValueChanged walks. removeInputValueListener
	 * undoes it.
	 */
	public void addInputValueListener2(InputValueListener l) {
	    listenerList.add(InputValueListener.class, l);
	}

	public void removeInputValueListener(InputValueListener l) {
	    listenerList.remove(InputValueListener.class, l);
	}

	/**
	 * Informs all the input value change listeners
	 * of the given event object.
	 */
	protected void fireInputValueChanged() {
	    // Guaranteed to return a non-null array
	    Object[] listeners = listenerList.getListenerList();
	    // Process the listeners last to first, notifying
	    // those that are interested in this event
	    InputValueEvent e = new InputValueEvent(this);
	    // The list stores pairs of listener class and listener, so i steps down by 2 and the
	    // listener sits at i+1. The same event object goes to every listener.
	    for (int i = listeners.length-2; i>=0; i-=2) {
	        if (listeners[i]==InputValueListener.class) {
	            ((InputValueListener)listeners[i+1]).inputValueChanged(e);
	        }          
	    }
	}
}
