/*
 * Builds one search criterion from a column, an operator and a value, and lets the user edit it
 * through Swing controls. The column list comes from application settings. The value editor is a
 * CardLayout that holds a text-field card and a drop-down card. Choosing a column reads that
 * column's format setting, then switches the visible card, the text parser and the operator
 * selection. Every change in an inner control is re-fired to this panel's own InputValueListeners,
 * and getCriteria joins the column source, the operator code and the formatted value with tabs,
 * reading whichever controls valueMode marks as active.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsResourceKeys;
import com.calbetra.resource.FormsMessages;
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
import java.awt.LayoutManager;
import java.util.StringTokenizer;

import javax.swing.JPanel;

public class CaseSearchPanel extends IFPanel implements FormsResourceKeys, InputValueListener
{

	/**
	 * MODE_PLAIN and MODE_DATE both show the text card and are treated alike by getCriteria; only
	 * MODE_COMBO switches it to the drop-down operator and value controls.
	 */
	private static final int MODE_PLAIN = 0;

	private static final int MODE_DATE = 1;

	private static final int MODE_COMBO = 2;

	/**
	 * Starting in plain mode means the first switch to a combo column copies the text-card
	 * operator across.
	 */
	private int valueMode = MODE_PLAIN;

	private IFComboBox columnCombo = null;

	private IFComboBox stringOperatorCombo = null;

	private IFTextField stringField = null;

	private JPanel valueCards = null;

	private JPanel stringPanel = null;

	private JPanel comboPanel = null;

	private IFComboBox comboValueCombo = null;

	private IFComboBox comboOperatorCombo = null;

	/**
	 * This is the default constructor
	 */
	public CaseSearchPanel()
	{
		super();
		initialize();
	}

	public CaseSearchPanel(LayoutManager layout)
	{
		super(layout);
		initialize();
	}

	public CaseSearchPanel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
		initialize();
	}

	private void initialize()
	{
		GridBagConstraints gridBagConstraints1;
		GridBagConstraints gridBagConstraints;
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints = new GridBagConstraints();
		this.setLayout(new GridBagLayout());
		this.setSize(666, 94);
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.weightx = 0.0D;
		gridBagConstraints1.fill = GridBagConstraints.NONE;
		gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 4);
		// The value cards take all extra horizontal width, while the column combo keeps its
		// preferred size.
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		this.add(getColumnCombo(), gridBagConstraints1);
		this.add(getValueCards(), gridBagConstraints);

		{
			// Load search columns from Settings 
			IFStaticComboModel model = new IFStaticComboModel();
			// Columns are read as settings pairs casemanager.coltitleN and casemanager.colsrcN,
			// from N=0 upward. The loop stops at the first N where either key is missing, so with
			// entries 0, 1 and 3 only 0 and 1 load. Each item's value is the source string that
			// getCriteria emits.
			int index = 0;
			String title = DocumentApplication.getSetting("casemanager.coltitle" + index);
			String source = DocumentApplication.getSetting("casemanager.colsrc" + index);
			while (title != null && source != null)
			{
				model.addItemWithValue(title, source);
				index++;
				title = DocumentApplication.getSetting("casemanager.coltitle" + index);
				source = DocumentApplication.getSetting("casemanager.colsrc" + index);
			}

			getColumnCombo().setBaseModel(model);
		}

		{
			// Load the available operators
			IFStaticComboModel model = new IFStaticComboModel();
			// These codes are what getCriteria emits. The drop-down operator list repeats only the
			// first two, EQ and NE, in the same order, so index 0 and 1 mean the same operator in
			// both lists; updateValueEditor relies on this when it copies a selection between
			// them.
			model.addItemWithValue(FormsMessages.getString("search.equal"), "EQ");
			model.addItemWithValue(FormsMessages.getString("search.notequal"), "NE");
			model.addItemWithValue(FormsMessages.getString("search.less"), "LT");
			model.addItemWithValue(FormsMessages.getString("search.lessequal"), "LE");
			model.addItemWithValue(FormsMessages.getString("search.greater"), "GT");
			model.addItemWithValue(FormsMessages.getString("search.greaterequal"), "GE");
			model.addItemWithValue(FormsMessages.getString("search.contains"), "CT");
			getStringOperatorCombo().setBaseModel(model);
			getStringOperatorCombo().setSelectedIndex(0);

			model = new IFStaticComboModel();
			model.addItemWithValue(FormsMessages.getString("search.equal"), "EQ");
			model.addItemWithValue(FormsMessages.getString("search.notequal"), "NE");
			getComboOperatorCombo().setBaseModel(model);
			getComboOperatorCombo().setSelectedIndex(0);
		}

		// Every inner control reports to onInputValueChanged, which forwards each change to this
		// panel's listeners.
		getColumnCombo().addInputValueListener(this);
		getComboOperatorCombo().addInputValueListener(this);
		getStringOperatorCombo().addInputValueListener(this);
		getStringField().addInputValueListener(this);
		getComboValueCombo().addInputValueListener(this);
	}

	private IFComboBox getColumnCombo()
	{
		if (this.columnCombo == null)
		{
			this.columnCombo = new IFComboBox();
		}
		return this.columnCombo;
	}

	/**
	 * This method initializes stringOperatorCombo
	 * 
	 * @return IFComboBox
	 */
	private IFComboBox getStringOperatorCombo()
	{
		if (stringOperatorCombo == null)
		{
			stringOperatorCombo = new IFComboBox();
		}
		return stringOperatorCombo;
	}

	/**
	 * This method initializes stringField
	 * 
	 * @return IFTextField
	 */
	private IFTextField getStringField()
	{
		if (stringField == null)
		{
			stringField = new IFTextField();
			stringField.setColumns(20);
			stringField.setName("stringValue");
		}
		return stringField;
	}

	/**
	 * This method initializes valueCards
	 * 
	 * @return JPanel
	 */
	private JPanel getValueCards()
	{
		if (valueCards == null)
		{
			valueCards = new JPanel();
			valueCards.setLayout(new CardLayout());
			// Cards are keyed by the panel names STRING and COMBO. The text card is added first,
			// so CardLayout.first shows it and CardLayout.last shows the drop-down card;
			// updateValueEditor depends on this order.
			valueCards.add(getStringPanel(), getStringPanel().getName());
			valueCards.add(getComboPanel(), getComboPanel().getName());
		}
		return valueCards;
	}

	/**
	 * This method initializes stringPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getStringPanel()
	{
		if (stringPanel == null)
		{
			stringPanel = new JPanel();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			stringPanel.setLayout(new GridBagLayout());
			stringPanel.setName("STRING");
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 0.0D;
			gridBagConstraints.fill = GridBagConstraints.NONE;
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			stringPanel.add(getStringOperatorCombo(), gridBagConstraints);
			stringPanel.add(getStringField(), gridBagConstraints1);
		}
		return stringPanel;
	}

	/**
	 * This method initializes comboPanel
	 * 
	 * @return JPanel
	 */
	private JPanel getComboPanel()
	{
		if (comboPanel == null)
		{
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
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
			gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
			comboPanel.add(getComboOperatorCombo(), gridBagConstraints);
			comboPanel.add(getComboValueCombo(), gridBagConstraints1);
		}
		return comboPanel;
	}

	/**
	 * This method initializes comboValueCombo
	 * 
	 * @return IFComboBox
	 */
	private IFComboBox getComboValueCombo()
	{
		if (comboValueCombo == null)
		{
			comboValueCombo = new IFComboBox();
		}
		return comboValueCombo;
	}

	/**
	 * This method initializes comboOperatorCombo
	 * 
	 * @return IFComboBox
	 */
	private IFComboBox getComboOperatorCombo()
	{
		if (comboOperatorCombo == null)
		{
			comboOperatorCombo = new IFComboBox();
		}
		return comboOperatorCombo;
	}

	private void updateValueEditor()
	{
		// The format key uses the column combo's selected index, which matches N in the coltitleN
		// settings because the model was filled in index order. A missing setting falls back to
		// plain text editing.
		String format = DocumentApplication.getSetting("casemanager.colformat" + getColumnCombo().getSelectedIndex());
		if (format == null)
			format = "string";

		if ("date".equals(format))
		{

			((CardLayout) getValueCards().getLayout()).first(getValueCards());
			getStringField().setValueParser(new DateValueParser());

			// On leaving the drop-down card, its operator (EQ or NE, both present in the text
			// list) is carried over so the user's choice survives the switch.
			if (valueMode == MODE_COMBO)
			{
				getStringOperatorCombo().setValue(getComboOperatorCombo().getValue());
			}

			valueMode = MODE_DATE;
		}
		else if ("date-time".equals(format))
		{
			((CardLayout) getValueCards().getLayout()).first(getValueCards());
			getStringField().setValueParser(new DateValueParser());

			if (valueMode == MODE_COMBO)
			{
				getStringOperatorCombo().setValue(getComboOperatorCombo().getValue());
			}

			valueMode = MODE_DATE;
		}
		else if (format.startsWith("combo"))
		{
			((CardLayout) getValueCards().getLayout()).last(getValueCards());
			// The text field is hidden in this mode, but clearing its parser keeps a date parser
			// from a previous column off any later plain column.
			getStringField().setValueParser((IFTextValueParser) null);

			// Old choices from the previously selected column are cleared before the new list is
			// filled.
			if (getComboValueCombo().getItemCount() > 0)
			{
				getComboValueCombo().removeAllItems();
			}

			// The format must contain brackets, for example combo[Open|Closed|+]. The text between
			// the first '[' and the first ']' is split on '|', so this example adds Open and
			// Closed as items. The token + adds no item and makes the drop-down editable, so free
			// values may be typed.
			StringTokenizer st = new StringTokenizer(format.substring(format.indexOf('[') + 1,
					format.indexOf(']')), "|");
			getComboValueCombo().setEditable(false);

			while (st.hasMoreTokens())
			{
				String value = st.nextToken();
				if ("+".equals(value))
					getComboValueCombo().setEditable(true);
				else
					getComboValueCombo().addItem(value);
			}

			// The text operator is copied only when arriving from the text card and its index is 0
			// or 1, below the two drop-down items. For example, LT at index 2 is not copied, and
			// the drop-down operator keeps its previous choice.
			if ((valueMode != MODE_COMBO)
					&& getStringOperatorCombo().getSelectedIndex() < getComboOperatorCombo().getItemCount())
			{
				getComboOperatorCombo().setValue(getStringOperatorCombo().getValue());
			}

			valueMode = MODE_COMBO;
		}
		else
		{
			((CardLayout) getValueCards().getLayout()).first(getValueCards());
			getStringField().setValueParser((IFTextValueParser) null);

			if (valueMode == MODE_COMBO)
			{
				getStringOperatorCombo().setValue(getComboOperatorCombo().getValue());
			}

			valueMode = MODE_PLAIN;
		}
	}

	// InputValueListener for all inner fields; a column change also switches the value editor
	public void onInputValueChanged(InputValueEvent event)
	{
		// Only a column change alters the editor, but every change is forwarded so listeners can
		// re-read getCriteria.
		if (event.getSource() == getColumnCombo())
			updateValueEditor();
		fireInputValueChanged();
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// Disabling a Swing container does not disable its children, so each control is switched
		// explicitly, including those on the hidden card.
		super.setEnabled(enabled);
		getColumnCombo().setEnabled(enabled);
		getComboOperatorCombo().setEnabled(enabled);
		getComboValueCombo().setEnabled(enabled);
		getStringOperatorCombo().setEnabled(enabled);
		getStringField().setEnabled(enabled);
	}

	/**
	 * Returns column source, operator code and formatted value separated by tabs, or null when no
	 * column or operator is selected. For example, source -status with EQ and Open becomes status,
	 * EQ and the formatValue result for Open. The value may be null and is still passed to
	 * formatValue.
	 */
	public String getCriteria()
	{
		String colSource = (String) getColumnCombo().getValue();
		String operator = null;
		Object value = null;

		if (valueMode == MODE_COMBO)
		{
			operator = (String) getComboOperatorCombo().getValue();
			value = getComboValueCombo().getValue();
		}
		else
		{
			operator = (String) getStringOperatorCombo().getValue();
			value = getStringField().getValue();
		}

		if (colSource == null) return null;
		if (operator == null) return null;

		// A leading minus in the colsrc setting is stripped, so it never reaches the criteria
		// string.
		if (colSource.startsWith("-")) colSource = colSource.substring(1);

		return colSource + "\t" + operator + "\t" + FormsDesktopStorageItem.formatValue(value);
	}

	/**
	 * Listeners go into the inherited listenerList, which fireInputValueChanged walks;
	 * addInputValueListener2 and removeInputValueListener work on the same entries.
	 */
	public void addInputValueListener2(InputValueListener listener)
	{
		listenerList.add(InputValueListener.class, listener);
	}

	public void removeInputValueListener(InputValueListener listener)
	{
		listenerList.remove(InputValueListener.class, listener);
	}

	protected void fireInputValueChanged()
	{
		// The list alternates listener class and listener. Stepping back by two from the end
		// visits each pair, newest first. The event's source is this panel rather than the inner
		// control that changed.
		Object[] listeners = listenerList.getListenerList();
		InputValueEvent event = new InputValueEvent(this);

		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == InputValueListener.class)
			{
				((InputValueListener) (listeners[i + 1])).onInputValueChanged(event);
			}
		}
	}

}
