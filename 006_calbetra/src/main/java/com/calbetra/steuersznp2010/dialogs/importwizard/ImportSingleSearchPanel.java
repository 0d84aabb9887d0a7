/*
 * Builds one search condition from a column choice, an operator and a value, and emits it as a
 * tab-separated string. The searchable columns, their titles, source names and value formats all
 * come from casemanager configuration keys numbered by SEARCH_COLUMNS. Choosing a column calls
 * applyColumnFormat. It switches a CardLayout between two cards and records the choice in mode.
 * The text card has the operator list and a text field, with a date parser for date formats. The
 * combo card has equal/not-equal and a value list parsed from the format. Every change in a child
 * control is relayed to this panel's own InputValueListeners, and getSearchValue reads whichever
 * card mode names.
 */
package com.calbetra.steuersznp2010.dialogs.importwizard;

import com.calbetra.forms.casemanager.DateValueParser;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.SearchCriteria;
import com.calbetra.forms.storage.desktop.FormsDesktopStorageItem;
import com.calbetra.i18n.Messages;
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

public class ImportSingleSearchPanel extends IFPanel implements SearchCriteria, InputValueListener {

	/**
	 * Values of mode; applyColumnFormat compares mode against the literals 1 and 2, which must
	 * stay equal to MODE_DATE and MODE_COMBO.
	 */
	private static final int MODE_STRING = 0;
	private static final int MODE_DATE = 1;
	private static final int MODE_COMBO = 2;

	/**
	 * Column numbers used in the coltitle, colsrc and colformat keys. Entry i of the column combo
	 * corresponds to SEARCH_COLUMNS[i] because populateColumns adds them in array order.
	 */
	private static final int[] SEARCH_COLUMNS = { 2, 3, 4, 8 };

	/**
	 * MODE_STRING and MODE_DATE read operatorCombo and valueField; MODE_COMBO reads
	 * comboOperatorCombo and comboValueCombo.
	 */
	private int mode = 0;
	private IFComboBox columnCombo = null;
	private IFComboBox operatorCombo = null;
	private IFTextField valueField = null;
	private JPanel cardPanel = null;
	private JPanel stringPanel = null;
	private JPanel comboPanel = null;
	private IFComboBox comboValueCombo = null;
	private IFComboBox comboOperatorCombo = null;

	/**
	 * This is the default constructor
	 */
	public ImportSingleSearchPanel() {
		super();
		initComponents();
	}

	/**
	 * @param layout
	 */
	public ImportSingleSearchPanel(LayoutManager layout) {
		// initComponents installs its own GridBagLayout afterwards, so the layout passed here is
		// replaced.
		super(layout);
		initComponents();
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public ImportSingleSearchPanel(LayoutManager layout,
			boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initComponents();
	}

	/**
	 * This method initializes this
	 */
	private void initComponents() {
		java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
		java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

		this.setLayout(new GridBagLayout());
		this.setSize(666, 94);
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.weightx = 0.0D;
		gridBagConstraints1.fill = GridBagConstraints.NONE;
		gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		
		// Grid column 1 stays empty. The card panel at column 2 takes all spare width, and
		// ImportSearchPanel places its search button at column 3.
		this.add(getColumnCombo(), gridBagConstraints1);
		this.add(getCardPanel(), gridBagConstraints);
		
		IFStaticComboModel columnCombo = new IFStaticComboModel();
		
		populateColumns(columnCombo, SEARCH_COLUMNS);

		getColumnCombo().setBaseModel(columnCombo);

		IFStaticComboModel operatorCombo = new IFStaticComboModel();
		
		// The item values are the operator codes written into the search string; selecting index 0
		// starts on EQ.
		operatorCombo.addItemWithValue(Messages.getString("search.equal"), "EQ");
		operatorCombo.addItemWithValue(Messages.getString("search.notequal"), "NE");
		operatorCombo.addItemWithValue(Messages.getString("search.less"), "LT");
		operatorCombo.addItemWithValue(Messages.getString("search.lessequal"), "LE");
		operatorCombo.addItemWithValue(Messages.getString("search.greater"), "GT");
		operatorCombo.addItemWithValue(Messages.getString("search.greaterequal"), "GE");
		operatorCombo.addItemWithValue(Messages.getString("search.contains"), "CT");

		getOperatorCombo().setBaseModel(operatorCombo);
		getOperatorCombo().setSelectedIndex(0);
	
		IFStaticComboModel comboOperatorCombo = new IFStaticComboModel();
		
		// Combo columns offer only EQ and NE, at the same indices 0 and 1 as in the text operator
		// list; applyColumnFormat relies on that when copying the operator across.
		comboOperatorCombo.addItemWithValue(Messages.getString("search.equal"), "EQ");
		comboOperatorCombo.addItemWithValue(Messages.getString("search.notequal"), "NE");
		
		getComboOperatorCombo().setBaseModel(comboOperatorCombo);
		getComboOperatorCombo().setSelectedIndex(0);

		// Listeners are added only after the models and initial selections are set, so building
		// the panel fires no change events.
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
	 * This method initializes cardPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCardPanel() {
		if (cardPanel == null) {
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			// Cards are keyed by the panel names STRING and COMBO. applyColumnFormat uses first()
			// and last(), so this adding order decides which card each call shows.
			cardPanel.add(getStringPanel(), getStringPanel().getName());
			cardPanel.add(getComboPanel(), getComboPanel().getName());
		}
		return cardPanel;
	}

	/**
	 * This method initializes stringPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getStringPanel() {
		if (stringPanel == null) {
			stringPanel = new JPanel();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

			stringPanel.setLayout(new GridBagLayout());	
			stringPanel.setName("STRING");
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 0.0D;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			stringPanel.add(getOperatorCombo(), gridBagConstraints);
			stringPanel.add(getValueField(), gridBagConstraints1);

		}
		return stringPanel;
	}

	/**
	 * This method initializes comboPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getComboPanel() {
		if (comboPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			comboPanel = new JPanel();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

			comboPanel.setLayout(new GridBagLayout());
			comboPanel.setSize(326, 66);
			comboPanel.setName("COMBO");
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			
			gridBagConstraints.weightx = 0.0D;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(0, 0, 0, 4); 
			comboPanel.add(getComboOperatorCombo(), gridBagConstraints);
			comboPanel.add(getComboValueCombo(), gridBagConstraints1);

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

	private void applyColumnFormat()
	{
		// The config key uses the column number from populateColumns for the selected entry;
		// with columns {2, 3, 4, 8}, picking the fourth column reads
		// "casemanager.colformat8". A missing key falls back to "string".
		int columnIndex = getColumnCombo().getSelectedIndex();
		// A negative index, meaning nothing is selected, also falls back to string.
		String colFormat = columnIndex < 0 ? null :
			DocumentApplication.getConfigValue("casemanager.colformat" + SEARCH_COLUMNS[columnIndex]);
		
		if (colFormat == null)
		{
			colFormat = "string";
		}

		if ("date".equals(colFormat))
		{
			((CardLayout)getCardPanel().getLayout()).first(getCardPanel());
			// Date columns keep the text card but parse the input as dates.
			getValueField().setValueParser(new DateValueParser());
			// Leaving combo mode carries EQ or NE back to the text operator list, where both codes
			// exist.
			if (mode == 2)
			{
				getOperatorCombo().setValue(getComboOperatorCombo().getValue());
			}
			mode = 1;
		}
		else if ("date-time".equals(colFormat))
		{
			((CardLayout)getCardPanel().getLayout()).first(getCardPanel());
			// Date-time columns are handled exactly like date columns.
			getValueField().setValueParser(new DateValueParser());
			if (mode == 2)
			{
				getOperatorCombo().setValue(getComboOperatorCombo().getValue());
			}
			mode = 1;
		}
		else if (colFormat.startsWith("combo"))
		{
			((CardLayout)getCardPanel().getLayout()).last(getCardPanel());

			getValueField().setValueParser((IFTextValueParser)null);
			
			// The value list is cleared and made non-editable before parsing, so items and the
			// editable flag from a previously chosen combo column do not carry over.
			if (getComboValueCombo().getItemCount() > 0)
			{
				getComboValueCombo().removeAllItems();
			}
			getComboValueCombo().setEditable(false);

			// combo entries are listed between brackets, separated by '|'; "+" makes the combo editable
			StringTokenizer t = new StringTokenizer(colFormat.substring(colFormat.indexOf('[') + 1, colFormat
					.indexOf(']')), "|");

			// For example combo[Yes|No|+] yields the items Yes and No and an editable list.
			while (t.hasMoreTokens()) 
			{
				String s = t.nextToken();
				
				if ("+".equals(s))
				{
					getComboValueCombo().setEditable(true);
				}
				else
				{
					getComboValueCombo().addItem(s);
				}
			}
				
			// On entering combo mode the text operator is copied only if its index is 0 or 1 (EQ
			// or NE); with LT at index 2 the combo operator keeps its previous value. Staying in
			// combo mode keeps the user's choice.
			if (mode != 2 && getOperatorCombo().getSelectedIndex() < getComboOperatorCombo().getItemCount())
			{
				getComboOperatorCombo().setValue(getOperatorCombo().getValue());
			}

			mode = 2;
		}
		else // DEFAULT FORMAT
		{
			((CardLayout)getCardPanel().getLayout()).first(getCardPanel());
			// Plain text columns drop any date parser left over from a previous date column.
			getValueField().setValueParser((IFTextValueParser)null);
			
			if (mode == 2)
			{
				getOperatorCombo().setValue(getComboOperatorCombo().getValue());
			}
			
			mode = 0;
		}
	}

	/**
	 * A column change re-applies the format before listeners are told, so they see the matching
	 * card and mode.
	 */
	public void inputValueChanged(InputValueEvent e) {

		if (e.getSource() == getColumnCombo())
		{
			applyColumnFormat();			
		}
		
		fireInputValueChanged();		
	}

	/**
	 * All five child controls follow the panel's state regardless of the current mode.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getColumnCombo().setEnabled(enabled);
		getComboOperatorCombo().setEnabled(enabled);
		getComboValueCombo().setEnabled(enabled);
		getOperatorCombo().setEnabled(enabled);
		getValueField().setEnabled(enabled);		
	}

	public void addInputValueListener(InputValueListener listener) {
		this.listenerList.add(InputValueListener.class, listener);
	}

	public void removeInputValueListener(InputValueListener listener) {
		this.listenerList.remove(InputValueListener.class, listener);
	}

	/**
	 * The loop reads the listener array as type/listener pairs from the end, so listeners added
	 * last are notified first; one event object is shared by all of them.
	 */
	protected void fireInputValueChanged() {
		Object[] l = listenerList.getListenerList();

		InputValueEvent e = new InputValueEvent(this);

		for (int i = l.length - 2; i >= 0; i -= 2) {
			if (l[i] == InputValueListener.class) {
				((InputValueListener) l[i + 1]).inputValueChanged(e);
			}
		}
	}

	/**
	 * For example column source NAME, operator CT and value Mei give NAME, a tab, CT, a tab, then
	 * the formatted value. Null means no condition: the column combo or the active operator combo
	 * has no value. A null value is still passed to formatValue.
	 */
	public String getSearchValue()
	{
		String colName = (String)getColumnCombo().getValue();
		String operator = null;
		Object value = null;
		
		if (mode == MODE_COMBO)
		{
			operator = (String)getComboOperatorCombo().getValue();
			value = getComboValueCombo().getValue();
		}
		else
		{
			operator = (String)getOperatorCombo().getValue();
			value = getValueField().getValue();
		}
				
		if (colName == null)
		{
			return null;
		}

		if (operator == null)
		{
			return null;
		}

		return colName + "\t" + operator + "\t" + FormsDesktopStorageItem.formatValue(value);
	}
	
	/**
	 * Each item shows the coltitle of the column number and carries its colsrc, which
	 * getSearchValue uses as the column name.
	 */
	private void populateColumns(IFStaticComboModel model, int[] columns) {

		for (int i = 0; i < columns.length; i++) {
			
			model.addItemWithValue(DocumentApplication.getConfigValue("casemanager.coltitle"
					+ columns[i]), DocumentApplication
					.getConfigValue("casemanager.colsrc" + columns[i]));
		}

	}

}
