/*
 * Builds one search condition in a Swing panel: a configured column, an operator and a value,
 * returned by toCriteriaString as a tab-separated string. Choosing a column runs
 * applyColumnFormat, which reads that column's format property and switches a CardLayout between a
 * text-field editor and a combo-box editor. On a switch it copies the operator across and records
 * the editor in use in mode, and toCriteriaString relies on mode to decide which operator and
 * value to read. Any change in a child component is passed on to this panel's own
 * InputValueListeners through fireInputValueChanged.
 */
package com.calbetra.forms.search;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.SearchCriteria;
import com.calbetra.forms.casemanager.DateTextParser;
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

public class SearchCriteriaPanel extends IFPanel implements SearchCriteria, InputValueListener {

    /**
     * Editor modes. MODE_STRING and MODE_DATE both use the text card; they differ only in the
     * parser set on the text field.
     */
    private static final int MODE_STRING = 0;
    private static final int MODE_DATE = 1;
    private static final int MODE_COMBO = 2;

    /**
     * Starts as string, which matches the first card CardLayout shows. Only applyColumnFormat
     * changes it.
     */
    private int mode = MODE_STRING;

    private IFComboBox columnCombo = null;

    private IFComboBox operatorCombo = null;

    private IFTextField stringField = null;

    private JPanel cardPanel = null;

    private JPanel stringPanel = null;

    private JPanel comboPanel = null;

    private IFComboBox valueCombo = null;

    /**
     * Operator choices for combo mode, limited to equal and not-equal.
     */
    private IFComboBox comboOperatorCombo = null;

    /**
     * This is the default constructor
     */
    public SearchCriteriaPanel() {
        super();
        // Every constructor ends here, so each instance gets the same children and models.
        initLayout();
    }

    public SearchCriteriaPanel(LayoutManager layout) {
        super(layout);
        initLayout();
    }

    public SearchCriteriaPanel(LayoutManager layout,
            boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        initLayout();
    }

    /**
     * Lays out this panel and fills the column and operator combo models.
     */
    private void initLayout() {
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        this.setLayout(new GridBagLayout());
        this.setSize(666, 94);
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.weightx = 0.0;
        gridBagConstraints1.fill = GridBagConstraints.NONE;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The column combo keeps its preferred size at gridx 0, and the card panel at gridx 2
        // takes all extra width.
        this.add(getColumnCombo(), gridBagConstraints1);
        this.add(getCardPanel(), gridBagConstraints);
        {
            // columns are configured as numbered title/source property pairs
            IFStaticComboModel model = new IFStaticComboModel();
            // Reads coltitle0/colsrc0, then coltitle1/colsrc1, and so on, stopping at the first
            // index where either property is missing. For example, if index 2 is absent, index 3
            // is never read. Entry positions match i, and applyColumnFormat uses that to look up
            // colformat by selected index.
            int i = 0;
            String title = DocumentApplication.getProperty("casemanager.coltitle" + i);
            String source = DocumentApplication.getProperty("casemanager.colsrc" + i);
            while (title != null && source != null) {
                model.addEntry(title,source);
                i ++;
                title = DocumentApplication.getProperty("casemanager.coltitle" + i);
                source = DocumentApplication.getProperty("casemanager.colsrc" + i);
            }
            getColumnCombo().setBaseModel(model);
        }
        {
            IFStaticComboModel model = new IFStaticComboModel();
            // Labels are localized; the two-letter codes are the values that go into the criteria
            // string. EQ and NE come first here and in the combo-mode list, so their indexes line
            // up with the check in applyColumnFormat.
            model.addItemWithValue(Messages.getString("search.equal"),"EQ");
            model.addItemWithValue(Messages.getString("search.notequal"),"NE");
            model.addItemWithValue(Messages.getString("search.less"),"LT");
            model.addItemWithValue(Messages.getString("search.lessequal"),"LE");
            model.addItemWithValue(Messages.getString("search.greater"),"GT");
            model.addItemWithValue(Messages.getString("search.greaterequal"),"GE");
            model.addItemWithValue(Messages.getString("search.contains"),"CT");
            getOperatorCombo().setBaseModel(model);
            // Selecting the first entry means an operator is already chosen before the user
            // touches the combo.
            getOperatorCombo().setSelectedIndex(0);
        }
        {
            IFStaticComboModel model = new IFStaticComboModel();
            model.addItemWithValue(Messages.getString("search.equal"),"EQ");
            model.addItemWithValue(Messages.getString("search.notequal"),"NE");
            getComboOperatorCombo().setBaseModel(model);
            getComboOperatorCombo().setSelectedIndex(0);
        }
        // Every editable child reports back to this panel; inputValueChanged re-checks the column
        // format only when the event comes from the column combo.
        getColumnCombo().addInputValueListener(this);
        getComboOperatorCombo().addInputValueListener(this);
        getOperatorCombo().addInputValueListener(this);
        getStringField().addInputValueListener(this);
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
     * This method initializes stringField
     * 
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getStringField() {
        if (stringField == null) {
            stringField = new IFTextField();
            stringField.setColumns(20);
            stringField.setName("stringValue");
        }
        return stringField;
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
            // Cards are keyed by the panel names "STRING" and "COMBO". Because the string card is
            // added first, first() shows the text editor and last() shows the combo editor.
            cardPanel.add(getStringPanel(),getStringPanel().getName());
            cardPanel.add(getComboPanel(),getComboPanel().getName());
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
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            stringPanel.setLayout(new GridBagLayout());
            stringPanel.setName("STRING");
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.weightx = 0.0;
            gridBagConstraints3.fill = GridBagConstraints.NONE;
            gridBagConstraints3.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.fill = GridBagConstraints.NONE;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            stringPanel.add(getOperatorCombo(), gridBagConstraints3);
            stringPanel.add(getStringField(), gridBagConstraints2);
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
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            comboPanel = new JPanel();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            comboPanel.setLayout(new GridBagLayout());
            comboPanel.setSize(326, 66);
            comboPanel.setName("COMBO");
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.weightx = 0.0;
            gridBagConstraints4.fill = GridBagConstraints.NONE;
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.insets = new Insets(0, 0, 0, 4);
            comboPanel.add(getComboOperatorCombo(), gridBagConstraints4);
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
     * Switches the value editor to match the format configured for the selected column.
     */
    private void applyColumnFormat() {
        // The key comes from the selected index, which follows the order columns were added in
        // initLayout. With no selection the index is -1, so the key is colformat-1; if that
        // property is absent, the column is treated as a string.
        String format = DocumentApplication.getProperty("casemanager.colformat" + getColumnCombo().getSelectedIndex());
        if (format == null) {
            format = "string";
        }
        // Both "date" and "date-time" show the text card with a DateTextParser, so the two formats
        // behave the same here.
        if ("date".equals(format)) {
            ((CardLayout) getCardPanel().getLayout()).first(getCardPanel());
            getStringField().setValueParser(
                    new DateTextParser());
            // When leaving combo mode, the equal or not-equal choice is copied back into the full
            // operator list so the user's operator carries over.
            if (mode == MODE_COMBO) {
                getOperatorCombo().setValue(getComboOperatorCombo().getValue());
            }
            mode = MODE_DATE;
        } else if ("date-time".equals(format)) {
            ((CardLayout) getCardPanel().getLayout()).first(getCardPanel());
            getStringField().setValueParser(
                    new DateTextParser());
            if (mode == MODE_COMBO) {
                getOperatorCombo().setValue(getComboOperatorCombo().getValue());                
            }
            mode = MODE_DATE;
        } else if (format.startsWith("combo")) {
            ((CardLayout) getCardPanel().getLayout()).last(getCardPanel());
            // Removes any parser left by a date column, so the text field holds plain values
            // again.
            getStringField().setValueParser((IFTextValueParser) null);
            // The value list is rebuilt from the format each time a combo column is chosen.
            if (getValueCombo().getItemCount() > 0) {
                getValueCombo().removeAllItems();
            }
            // Reset to non-editable; only a "+" token below turns editing back on.
            getValueCombo().setEditable(false);
            // choices are listed between brackets, separated by '|'
            StringTokenizer st = new StringTokenizer(format.substring(format.indexOf('[')+1,format.indexOf(']')),"|");
            while (st.hasMoreTokens()) {
            	String nextItem = st.nextToken();
            	if ("+".equals(nextItem)) {
            		// allow user-supplied values
            		getValueCombo().setEditable(true);
            	} else {
            		getValueCombo().addItem(nextItem); 
            	}
            }
            // The operator is copied only when coming from a text mode and its index falls within
            // the two-entry list, which means EQ or NE. For example, LT is at index 2, and 2 < 2
            // fails, so the combo operator keeps its earlier choice. Moving between two combo
            // columns leaves it untouched.
            if (mode != MODE_COMBO && getOperatorCombo().getSelectedIndex() < getComboOperatorCombo().getItemCount()) {
                getComboOperatorCombo().setValue(getOperatorCombo().getValue());
            }
            mode = MODE_COMBO;
        } else {
            ((CardLayout) getCardPanel().getLayout()).first(getCardPanel());
            getStringField().setValueParser((IFTextValueParser) null);
            if (mode == MODE_COMBO) {
                getOperatorCombo().setValue(getComboOperatorCombo().getValue());
            }
            mode = MODE_STRING;
        }
    }

    public void inputValueChanged(InputValueEvent e) {
        // The editor is switched before listeners are notified, so they see the new mode.
        if (e.getSource() == getColumnCombo()) {
            applyColumnFormat();
        }
        fireInputValueChanged();
    }

    @Override
    public void setEnabled(boolean requestedEnabled) {
        super.setEnabled(requestedEnabled);
        getColumnCombo().setEnabled(requestedEnabled);
        getComboOperatorCombo().setEnabled(requestedEnabled);
        getValueCombo().setEnabled(requestedEnabled);
        getOperatorCombo().setEnabled(requestedEnabled);
        getStringField().setEnabled(requestedEnabled);
    }

    public String toCriteriaString() {
        // The column value is the colsrc property stored with the title in initLayout.
        String columnId = (String) getColumnCombo().getValue();
        String operatorValue = null;
        Object valueValue = null;
        if (mode == MODE_COMBO) {
            operatorValue = (String) getComboOperatorCombo().getValue();
            valueValue = getValueCombo().getValue();
        } else {
            operatorValue =  (String) getOperatorCombo().getValue();
            valueValue = getStringField().getValue();
        }
        // Null column or operator gives null, meaning no usable condition; a null value still goes
        // through formatValue.
        if (columnId == null) {
            return null;
        }
        if (operatorValue == null) {
            return null;
        }
        // One leading "-" is removed, so "-created" becomes "created".
        if (columnId.startsWith("-")) {
            columnId = columnId.substring(1);
        }
        // Fields are tab-separated, for example "status", tab, "EQ", tab, then the formatted
        // value.
        return columnId + "\t" + operatorValue + "\t" + FormsDesktopStorageItem.formatValue(valueValue);
    }

    public void addInputValueListener(InputValueListener listener) {
        // Uses the EventListenerList inherited from JComponent, shared with any other listener
        // types registered on this panel.
        listenerList.add(InputValueListener.class,listener);
    }

    public void removeInputValueListener(InputValueListener listener) {
        listenerList.remove(InputValueListener.class,listener);
    }

    protected void fireInputValueChanged() {
        Object[] listeners = listenerList.getListenerList();
        InputValueEvent e = new InputValueEvent(this);
        // The list stores class/listener pairs, so the loop steps by two from the end and checks
        // each class slot. Listeners are therefore called in reverse order of registration, and
        // all of them receive the same event object.
        for (int i = listeners.length-2; i >= 0; i -= 2) {
            if (listeners[i] == InputValueListener.class) {
                ((InputValueListener)listeners[i+1]).inputValueChanged(e);
            }
        }
    }
}
