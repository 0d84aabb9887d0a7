/*
 * Builds one search condition for the import filter from a column, an operator and a value, and
 * serialises it as column, TAB, operator, TAB, value. The column list comes from the
 * casemanager.coltitle and colsrc properties for the ids in colIds. Each column's
 * casemanager.colformat property decides, in updateFieldsForColumn, whether the value is typed
 * into a text field (string or date) or picked from a combo. A CardLayout swaps between the two
 * editors, and editMode records which one buildSearchValue must read. Every change in a child
 * control is re-fired to this panel's own InputValueListeners.
 */
package com.calbetra.steuersznp2011.dialogs.importwizard;

import com.calbetra.forms.casemanager.DateValueParser;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.SearchCriteria;
import com.calbetra.forms.storage.desktop.FormsDesktopStorageItem;
import com.calbetra.swing.IFPanel;
import com.calbetra.i18n.Messages;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFStaticComboModel;
import com.calbetra.swing.IFTextField;
import com.calbetra.swing.IFTextValueParser;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JPanel;

public class ImportSingleSearchPanel extends IFPanel implements SearchCriteria, InputValueListener {
	private static final int MODE_STRING = 0;
	private static final int MODE_DATE = 1;
	private static final int MODE_COMBO = 2;
	/**
	 * MODE_DATE and MODE_STRING both use the text field card; buildSearchValue only tells
	 * MODE_COMBO apart from the rest.
	 */
	private int editMode = MODE_STRING;
	/**
	 * Column ids in display order. The column combo's selected index is used directly as an index
	 * into this array, so it must match the order in which fillColumnModel adds entries.
	 */
	private int[] colIds = new int[] {2, 3, 4,8};
	private IFComboBox columnCombo = null;
	private IFComboBox stringOperatorCombo = null;
	private IFTextField stringField = null;
	private JPanel cardPanel = null;
	private JPanel stringPanel = null;
	private JPanel comboPanel = null;
	private IFComboBox comboValueCombo = null;
	private IFComboBox comboOperatorCombo = null;

	public ImportSingleSearchPanel() {
		initComponents();
	}

	public ImportSingleSearchPanel(java.awt.LayoutManager ly) {
		super(ly);
		initComponents();
	}

	/**
	 * Each constructor ends in initComponents, which installs its own GridBagLayout, so a layout
	 * passed here does not stay in use.
	 */
	public ImportSingleSearchPanel(java.awt.LayoutManager ly, boolean isDouble) {
		super(ly, isDouble);
		initComponents();
	}

	private void initComponents() {
		GridBagConstraints c1 = new GridBagConstraints();
		GridBagConstraints c2 = new GridBagConstraints();
		setLayout(new java.awt.GridBagLayout());
		setSize(666, 94);
		c1.gridx = 0;
		c1.gridy = 0;
		c1.weightx = 0;
		c1.fill = GridBagConstraints.NONE;
		c1.insets = new java.awt.Insets(0, 0, 0, 4);
		c2.gridx = 2;
		c2.gridy = 0;
		c2.fill = GridBagConstraints.BOTH;
		c2.weightx = 1.0;
		add(getColumnCombo(), c1);
		add(getCardPanel(), c2);

		IFStaticComboModel m1 = new IFStaticComboModel();
		fillColumnModel(m1, colIds);
		getColumnCombo().setBaseModel(m1);

		IFStaticComboModel m2 = new IFStaticComboModel();
		m2.addItemWithValue(Messages.getMessage("search.equal"), "EQ");
		m2.addItemWithValue(Messages.getMessage("search.notequal"), "NE");
		m2.addItemWithValue(Messages.getMessage("search.less"), "LT");
		m2.addItemWithValue(Messages.getMessage("search.lessequal"), "LE");
		m2.addItemWithValue(Messages.getMessage("search.greater"), "GT");
		m2.addItemWithValue(Messages.getMessage("search.greaterequal"), "GE");
		m2.addItemWithValue(Messages.getMessage("search.contains"), "CT");
		getStringOperatorCombo().setBaseModel(m2);
		// Both operator lists start with EQ and NE in the same order; updateFieldsForColumn relies
		// on this when it carries the operator between the string and combo editors.
		getStringOperatorCombo().setSelectedIndex(0);
		
		IFStaticComboModel m4 = new IFStaticComboModel();
		m4.addItemWithValue(Messages.getMessage("search.equal"), "EQ");
		m4.addItemWithValue(Messages.getMessage("search.notequal"), "NE");
		getComboOperatorCombo().setBaseModel(m4);
		getComboOperatorCombo().setSelectedIndex(0);

		getColumnCombo().addInputValueListener(this);
		getComboOperatorCombo().addInputValueListener(this);
		getStringOperatorCombo().addInputValueListener(this);
		getStringField().addInputValueListener(this);
		getComboValueCombo().addInputValueListener(this);
	}

	private IFComboBox getColumnCombo() {
		if (columnCombo == null) {
			columnCombo = new IFComboBox();
		}
		return columnCombo;
	}

	private IFComboBox getStringOperatorCombo() {
		if (stringOperatorCombo == null) {
			stringOperatorCombo = new IFComboBox();
		}
		return stringOperatorCombo;
	}

	private IFTextField getStringField() {
		if (stringField == null) {
			stringField = new IFTextField();
			stringField.setColumns(20);
			stringField.setName("stringValue");
		}
		return stringField;
	}

	private JPanel getCardPanel() {
		if (cardPanel == null) {
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			// The cards are named after their panels, STRING and COMBO. STRING is added first, so
			// CardLayout.first shows the text editor and last shows the combo editor.
			cardPanel.add(getStringPanel(), getStringPanel().getName());
			cardPanel.add(getComboPanel(), getComboPanel().getName());
		}
		return cardPanel;
	}

	private JPanel getStringPanel() {
		if (stringPanel == null) {
			stringPanel = new JPanel();
			GridBagConstraints c1 = new GridBagConstraints();
			GridBagConstraints c2 = new GridBagConstraints();
			stringPanel.setLayout(new java.awt.GridBagLayout());
			stringPanel.setName("STRING");
			
			c1.gridx = 0;
			c1.gridy = 0;
			c1.weightx =0;
			c1.fill = GridBagConstraints.NONE;
			c1.insets = new Insets(0, 0, 0, 4);
			c2.gridx = 1;
			c2.gridy = 0;
			c2.weightx = 1.0;
			c2.fill = GridBagConstraints.NONE;
			c2.anchor = GridBagConstraints.WEST;
			stringPanel.add(getStringOperatorCombo(), c1);
			stringPanel.add(getStringField(), c2);
		}
		return stringPanel;
	}

	private JPanel getComboPanel() {
		if (comboPanel == null) {
			GridBagConstraints c1 = new GridBagConstraints();
			comboPanel = new JPanel();
			GridBagConstraints c2 = new GridBagConstraints();
			comboPanel.setLayout(new java.awt.GridBagLayout());
			comboPanel.setSize(326, 66);
			comboPanel.setName("COMBO");
			c2.gridx = 1;
			c2.gridy = 0;
			c2.weightx = 1.0;
			c2.fill = GridBagConstraints.NONE;
			c2.anchor = GridBagConstraints.WEST;
			c1.weightx = 0;
			c1.fill = GridBagConstraints.NONE;
			c1.gridx = 0;
			c1.gridy = 0;
			c1.insets = new java.awt.Insets(0, 0, 0, 4);
			comboPanel.add(getComboOperatorCombo(), c1);
			comboPanel.add(getComboValueCombo(), c2);
		}
		return comboPanel;
	}

	private IFComboBox getComboValueCombo() {
		if (comboValueCombo == null) {
			comboValueCombo = new IFComboBox();
		}
		return comboValueCombo;
	}

	private IFComboBox getComboOperatorCombo() {
		if (comboOperatorCombo == null) {
			comboOperatorCombo = new IFComboBox();
		}
		return comboOperatorCombo;
	}

	private void updateFieldsForColumn() {
		String formatString =
			DocumentApplication.getProperty("casemanager.colformat" + colIds[getColumnCombo().getSelectedIndex()]);
		// A column with no colformat property is treated as a plain string column.
		if (formatString == null) {
			formatString = "string";
		}
		if ("date".equals(formatString)) {
			((CardLayout)getCardPanel().getLayout()).first(getCardPanel());
			// Date columns keep the text field but give it a date parser.
			getStringField().setValueParser(new DateValueParser());
			// When coming back from the combo editor, its EQ or NE choice is copied so the visible
			// operator stays the same.
			if (editMode == MODE_COMBO) {
				getStringOperatorCombo().setValue(getComboOperatorCombo().getValue());
			}
			editMode = MODE_DATE;
		}
		else if ("date-time".equals(formatString)) {
			((CardLayout)getCardPanel().getLayout()).first(getCardPanel());
			getStringField().setValueParser(new DateValueParser());
			if (editMode == MODE_COMBO) {
				getStringOperatorCombo().setValue(getComboOperatorCombo().getValue());
			}
			editMode = MODE_DATE;
		}
		else if (formatString.startsWith("combo")) {
			((CardLayout)getCardPanel().getLayout()).last(getCardPanel());
			getStringField().setValueParser((IFTextValueParser) null);
			// Old items are cleared so that values from a previously chosen combo column do not
			// remain.
			if (getComboValueCombo().getItemCount() > 0) {
				getComboValueCombo().removeAllItems();
			}
			getComboValueCombo().setEditable(false);
			// format "combo[a|b|c]"; a "+" entry makes the value combo editable
			StringTokenizer st = new StringTokenizer(formatString.substring(formatString.indexOf('[') + 1, formatString.indexOf(']')), "|");
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				if ("+".equals(token)) {
					getComboValueCombo().setEditable(true);
				}
				else {
					getComboValueCombo().addItem(token);
				}
			}
			// The string operator is copied only if its index fits the two-entry combo list, which
			// means only EQ or NE. For example, LT (index 2) leaves the combo operator unchanged.
			// Moving between two combo columns keeps the current combo operator.
			if (editMode != MODE_COMBO && getStringOperatorCombo().getSelectedIndex() < getComboOperatorCombo().getItemCount()) {
				getComboOperatorCombo().setValue(getStringOperatorCombo().getValue());
			}
			editMode = MODE_COMBO;
		}
		else {
			((CardLayout)getCardPanel().getLayout()).first(getCardPanel());
			getStringField().setValueParser((IFTextValueParser) null);
			if (editMode == MODE_COMBO) {
				getStringOperatorCombo().setValue(getComboOperatorCombo().getValue());
			}
			editMode = MODE_STRING;
		}
	}

	public void inputValueChanged(InputValueEvent event) {
		// Only a column change reconfigures the editors. Every event, including operator and value
		// edits, is re-fired with this panel as the source.
		if (event.getSource() == getColumnCombo()) {
			updateFieldsForColumn();
		}
		fireInputValueChanged();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getColumnCombo().setEnabled(enabled);
		getComboOperatorCombo().setEnabled(enabled);
		getComboValueCombo().setEnabled(enabled);
		getStringOperatorCombo().setEnabled(enabled);
		getStringField().setEnabled(enabled);
	}

	public String buildSearchValue() {
		String column = (String)getColumnCombo().getValue();
		// A leading minus on the column source is dropped. For example, "-name" with CT and x
		// gives "name", a tab, "CT", a tab, and then formatValue of x.
		if (column != null && column.startsWith("-")) {
			column = column.substring(1);
		}
		String operation;
		Object value;
		if (editMode == MODE_COMBO) {
			operation = (String)getComboOperatorCombo().getValue();
			value = getComboValueCombo().getValue();
		}
		else {
			operation = (String)getStringOperatorCombo().getValue();
			value = getStringField().getValue();
		}

		// Only a missing column or operator yields null; a null value is still passed on to
		// formatValue.
		if (column == null) {
			return null;
		}
		if (operation == null) {
			return null;
		}
		return column + "\t" + operation + "\t" + FormsDesktopStorageItem.formatValue(value);
	}

	public void addInputValueListener(InputValueListener l) {
		listenerList.add(InputValueListener.class, l);
	}

	public void removeInputValueListener(InputValueListener l) {
		listenerList.remove(InputValueListener.class, l);
	}

	protected void fireInputValueChanged() {
		Object[] listeners = listenerList.getListenerList();
		InputValueEvent event = new InputValueEvent(this);
		// EventListenerList stores class and listener pairs, so the loop steps by two from the end
		// and notifies the most recently added listeners first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == InputValueListener.class) {
				((InputValueListener)listeners[i + 1]).inputValueChanged(event);
			}
		}
	}

	private void fillColumnModel(IFStaticComboModel cModel, int[] columnIds) {
		for (int i = 0; i < columnIds.length; i++) {
			// Each entry shows the column's title property and carries its source property as its
			// value, which buildSearchValue later reads.
			cModel.addEntry(
				DocumentApplication.getProperty("casemanager.coltitle" + columnIds[i]),
				DocumentApplication.getProperty("casemanager.colsrc" + columnIds[i]));
		}
	}
}
