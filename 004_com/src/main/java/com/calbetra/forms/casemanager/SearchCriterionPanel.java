/*
 * Builds one search condition of the case manager from a column, an operator and a value, and
 * turns it into a tab-separated filter string. The column list and each column's input format come
 * from preferences read by index. A card panel shows either a text field with the full operator
 * set or a value combo with only equal and not-equal, and currentMode records which pair holds the
 * live values. Changing the column switches the card, carries the operator across where it fits,
 * and rebuilds the value list. Any change in a child is passed on to this panel's own listeners.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.prefs.Preferences2;
import com.calbetra.event.InputValueEvent;
import com.calbetra.event.InputValueListener;
import com.calbetra.forms.FormInput;
import com.calbetra.forms.fileinfo.InfoFileAttributes;
import com.calbetra.messages.Messages2;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.InputTextField;
import com.calbetra.swing.ComboModel;
import com.calbetra.swing.InputComboBox;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.StringTokenizer;

import javax.swing.JPanel;

public class SearchCriterionPanel extends BasePanel implements FormInput, InputValueListener {

    private static final long serialVersionUID = -1153646389012064851L;
    /**
     * Input modes; date and plain string share the text card and differ only in the field's
     * parser.
     */
    private static final int MODE_STRING = 0;
    private static final int MODE_DATE   = 1;
    private static final int MODE_COMBO  = 2;
    /**
     * Starts as string mode because the string card is the first card shown and initialize does
     * not call updateInputForFormat.
     */
    private int              currentMode = MODE_STRING;

    private InputComboBox    columnCombo = null;
    private InputComboBox    stringOperatorCombo = null;
    private InputTextField         stringValueField = null;
    private JPanel                 inputCardPanel = null;
    private JPanel                 stringPanel = null;
    private JPanel                 comboPanel = null;
    private InputComboBox    comboValueCombo = null;
    private InputComboBox    comboOperatorCombo = null;

    /**
     * This is the default constructor
     */
    public SearchCriterionPanel() {
        super();
        initialize();
    }

    /**
     * @param layout the layout manager
     */
    public SearchCriterionPanel(LayoutManager layout) {
        super(layout);
        initialize();
    }

    /**
     * @param layout the layout manager
     * @param isDoubleBuffered whether the panel is double buffered
     */
    public SearchCriterionPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        initialize();
    }

    /**
     * This method initializes the panel
     */
    private void initialize() {
        // Builds the layout first, then fills the column and operator models, and only afterwards
        // attaches this panel as listener so that none of the setup calls reach inputValueChanged.
        GridBagConstraints inputCardPanelConstraints = new GridBagConstraints();
        GridBagConstraints columnComboConstraints = new GridBagConstraints();
        this.setLayout(new GridBagLayout());
        this.setSize(666, 94);
        columnComboConstraints.gridx = 0;
        columnComboConstraints.gridy = 0;
        columnComboConstraints.weightx = 0.0;
        columnComboConstraints.fill = GridBagConstraints.NONE;
        columnComboConstraints.insets = new Insets(0, 0, 0, 4);
        inputCardPanelConstraints.gridx = 2;
        inputCardPanelConstraints.gridy = 0;
        inputCardPanelConstraints.fill = GridBagConstraints.BOTH;
        inputCardPanelConstraints.weightx = 1.0;
        this.add(getColumnCombo(), columnComboConstraints);
        this.add(getInputCardPanel(), inputCardPanelConstraints);
        ComboModel comboModel = new ComboModel();
        // Reads coltitle0/colsrc0, coltitle1/colsrc1 and so on until either key is missing, so a
        // gap ends the list. A column's combo index thus equals its preference index, which
        // updateInputForFormat relies on for colformat.
        int i = 0;
        String label = Preferences2.getInstance().getLocalizedString(
                "casemanager.coltitle" + i, getLocale());
        String src = Preferences2.getInstance().getString(
                "casemanager.colsrc" + i);
        while (label != null && src != null) {
            comboModel.addEntry(label, src);
            i++;
            label = Preferences2.getInstance().getLocalizedString(
                    "casemanager.coltitle" + i, getLocale());
            src = Preferences2.getInstance().getString(
                    "casemanager.colsrc" + i);
        }
        getColumnCombo().setComboModel(comboModel);

        // Operator values are two-letter codes that getFilterText places in the filter string; the
        // labels are localized.
        ComboModel operatorModel = new ComboModel();
        operatorModel.addEntry(Messages2.getMessage(getLocale(),
                "search.equal"), "EQ");
        operatorModel.addEntry(Messages2.getMessage(getLocale(),
                "search.notequal"), "NE");
        operatorModel.addEntry(Messages2.getMessage(getLocale(),
                "search.less"), "LT");
        operatorModel.addEntry(Messages2.getMessage(getLocale(),
                "search.lessequal"), "LE");
        operatorModel.addEntry(Messages2.getMessage(getLocale(),
                "search.greater"), "GT");
        operatorModel.addEntry(Messages2.getMessage(getLocale(),
                "search.greaterequal"), "GE");
        operatorModel.addEntry(Messages2.getMessage(getLocale(),
                "search.contains"), "CT");
        getStringOperatorCombo().setComboModel(operatorModel);
        getStringOperatorCombo().setSelectedIndex(0);
        // Combo columns offer only EQ and NE, in the same order as the first two string operators,
        // so an index below 2 means the same code in both lists.
        ComboModel comboOperatorModel = new ComboModel();
        comboOperatorModel.addEntry(Messages2.getMessage(getLocale(),
                "search.equal"), "EQ");
        comboOperatorModel.addEntry(Messages2.getMessage(getLocale(),
                "search.notequal"), "NE");
        getComboOperatorCombo().setComboModel(comboOperatorModel);
        getComboOperatorCombo().setSelectedIndex(0);
        getColumnCombo().addInputValueListener(this);
        getComboOperatorCombo().addInputValueListener(this);
        getStringOperatorCombo().addInputValueListener(this);
        getStringValueField().addInputValueListener(this);
        getComboValueCombo().addInputValueListener(this);

    }

    /**
     * This method initializes columnCombo
     * 
     * @return com.calbetra.swing.InputComboBox
     */
    private InputComboBox getColumnCombo() {
        if (columnCombo == null) {
            columnCombo = new InputComboBox();
        }
        return columnCombo;
    }

    /**
     * This method initializes stringOperatorCombo
     * 
     * @return com.calbetra.swing.InputComboBox
     */
    private InputComboBox getStringOperatorCombo() {
        if (stringOperatorCombo == null) {
            stringOperatorCombo = new InputComboBox();
        }
        return stringOperatorCombo;
    }

    /**
     * This method initializes stringValueField
     * 
     * @return com.calbetra.swing.InputTextField
     */
    private InputTextField getStringValueField() {
        if (stringValueField == null) {
            stringValueField = new InputTextField();
            stringValueField.setColumns(20);
        }
        return stringValueField;
    }

    /**
     * This method initializes inputCardPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getInputCardPanel() {
        if (inputCardPanel == null) {
            inputCardPanel = new JPanel();
            inputCardPanel.setLayout(new CardLayout());
            // CardLayout.first and last in updateInputForFormat depend on this order: STRING is
            // the first card and COMBO the last.
            inputCardPanel.add(getStringPanel(), "STRING");
            inputCardPanel.add(getComboPanel(), "COMBO");
        }
        return inputCardPanel;
    }

    /**
     * This method initializes stringPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getStringPanel() {
        if (stringPanel == null) {
            stringPanel = new JPanel();
            GridBagConstraints stringOperatorComboConstraints = new GridBagConstraints();
            GridBagConstraints stringValueFieldConstraints = new GridBagConstraints();
            stringPanel.setLayout(new GridBagLayout());
            stringOperatorComboConstraints.gridx = 0;
            stringOperatorComboConstraints.gridy = 0;
            stringOperatorComboConstraints.weightx = 0.0;
            stringOperatorComboConstraints.fill = GridBagConstraints.NONE;
            stringOperatorComboConstraints.insets = new Insets(0, 0, 0, 4);
            stringValueFieldConstraints.gridx = 1;
            stringValueFieldConstraints.gridy = 0;
            stringValueFieldConstraints.weightx = 1.0;
            stringValueFieldConstraints.fill = GridBagConstraints.NONE;
            stringValueFieldConstraints.anchor = GridBagConstraints.WEST;
            stringPanel.add(getStringOperatorCombo(),
                    stringOperatorComboConstraints);
            stringPanel.add(getStringValueField(), stringValueFieldConstraints);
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
            GridBagConstraints comboOperatorComboConstraints = new GridBagConstraints();
            comboPanel = new JPanel();
            GridBagConstraints comboValueComboConstraints = new GridBagConstraints();
            comboPanel.setLayout(new GridBagLayout());
            comboPanel.setSize(326, 66);
            comboValueComboConstraints.gridx = 1;
            comboValueComboConstraints.gridy = 0;
            comboValueComboConstraints.weightx = 1.0;
            comboValueComboConstraints.fill = GridBagConstraints.NONE;
            comboValueComboConstraints.anchor = GridBagConstraints.WEST;
            comboOperatorComboConstraints.weightx = 0.0;
            comboOperatorComboConstraints.fill = GridBagConstraints.NONE;
            comboOperatorComboConstraints.gridx = 0;
            comboOperatorComboConstraints.gridy = 0;
            comboOperatorComboConstraints.insets = new Insets(0, 0, 0, 4);
            comboPanel.add(getComboOperatorCombo(),
                    comboOperatorComboConstraints);
            comboPanel.add(getComboValueCombo(), comboValueComboConstraints);
        }
        return comboPanel;
    }

    /**
     * This method initializes comboValueCombo
     * 
     * @return com.calbetra.swing.InputComboBox
     */
    private InputComboBox getComboValueCombo() {
        if (comboValueCombo == null) {
            comboValueCombo = new InputComboBox();
        }
        return comboValueCombo;
    }

    /**
     * This method initializes comboOperatorCombo
     * 
     * @return com.calbetra.swing.InputComboBox
     */
    private InputComboBox getComboOperatorCombo() {
        if (comboOperatorCombo == null) {
            comboOperatorCombo = new InputComboBox();
        }
        return comboOperatorCombo;
    }

    /**
     * Reads colformat with the selected column's index and switches the input card. "date" and
     * "date-time" use the text card with a DateParser, a format starting with "combo" uses the
     * value combo, and anything else, including a missing format, is plain text.
     */
    private void updateInputForFormat() {
        int index = getColumnCombo().getSelectedIndex();
        String format = Preferences2.getInstance().getString(
                "casemanager.colformat" + index);
        if (format == null) {
            format = "string";
        }
        // "date" and "date-time" are handled the same way here.
        if ("date".equals(format)) {
            ((CardLayout) getInputCardPanel().getLayout()).first(getInputCardPanel());
            getStringValueField().setParser(new DateParser());
            // Leaving combo mode carries the EQ or NE choice over to the string operator combo,
            // which contains both codes.
            if(currentMode==MODE_COMBO) {
                getStringOperatorCombo().setValue(getComboOperatorCombo().getValue());
            }
            currentMode=MODE_DATE;
        } else if ("date-time".equals(format)) {
            ((CardLayout) getInputCardPanel().getLayout()).first(getInputCardPanel());
            getStringValueField().setParser(
                    new DateParser());
            if(currentMode==MODE_COMBO) {
                getStringOperatorCombo().setValue(getComboOperatorCombo().getValue());
            }
            currentMode=MODE_DATE;
        } else if (format.startsWith("combo")) {
            ((CardLayout) getInputCardPanel().getLayout()).last(getInputCardPanel());
            // The parser is cleared because the text field is hidden while the combo card is
            // shown.
            getStringValueField().setParser(null);
            // Old values from a previous combo column are removed before the new list is added.
            if(getComboValueCombo().getItemCount()>0) {
                getComboValueCombo().removeAllItems();
            }
            // Takes the text between the first '[' and the first ']' and splits it on '|'; for
            // "combo[Open|Closed|+]" that gives the items Open and Closed plus the "+" marker.
            StringTokenizer st = new StringTokenizer(format.substring(format.indexOf('[')+1,format.indexOf(']')),"|");
            String token;
            getComboValueCombo().setEditable(false);
            while(st.hasMoreTokens()) {
                token = st.nextToken();
                if("+".equals(token)) {
                    // Editability is reset before the loop, so only a list with "+" turns it on.
                    getComboValueCombo().setEditable(true);
                } else {
                    getComboValueCombo().addItem(token);
                }
            }
            // The operator is carried over only when coming from a text mode and its index exists
            // in the shorter list. For example, GT at index 4 is not below 2, so the combo
            // operator keeps its previous value.
            if(currentMode!=MODE_COMBO && getStringOperatorCombo().getSelectedIndex() < getComboOperatorCombo().getItemCount()) {                
                getComboOperatorCombo().setValue(getStringOperatorCombo().getValue());
            }
            currentMode=MODE_COMBO;
        } else {
            ((CardLayout) getInputCardPanel().getLayout()).first(getInputCardPanel());
            getStringValueField().setParser(null);
            if(currentMode==MODE_COMBO) {
                getStringOperatorCombo().setValue(getComboOperatorCombo().getValue());
            }
            currentMode=MODE_STRING;
        }

    }
    @Override
    public void inputValueChanged(InputValueEvent evt) {
        // Only a column change alters the input layout; every other child change is simply passed
        // on.
        if (evt.getSource() == getColumnCombo()) {
            updateInputForFormat();

        }

        fireInputValueChanged();

    }
    /* (non-Javadoc)
     * @see java.awt.Component#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Children are enabled and disabled explicitly so that all five inputs follow the panel,
        // including the ones on the hidden card.
        super.setEnabled(enabled);
        getColumnCombo().setEnabled(enabled);
        getComboOperatorCombo().setEnabled(enabled);
        getComboValueCombo().setEnabled(enabled);
        getStringOperatorCombo().setEnabled(enabled);
        getStringValueField().setEnabled(enabled);
    }

    /**
     * Returns "column TAB operator TAB value" from the widgets of the current mode, or null when
     * no column or operator is selected. For example, source "-created" with GT gives "created", a
     * tab, "GT", a tab, and then the value as formatted by InfoFileAttributes.formatValue.
     */
    public String getFilterText() {
        String col = (String) getColumnCombo().getValue();
        String operator;
        Object value;
        if (currentMode == MODE_COMBO) {
            operator = (String) getComboOperatorCombo().getValue();
            value = getComboValueCombo().getValue();
        } else {
            operator = (String) getStringOperatorCombo().getValue();
            value = getStringValueField().getValue();
        }
        if (col == null) {
            return null;
        }
        if (operator == null) {
            return null;
        }

        StringBuffer buff = new StringBuffer();
        // A single leading '-' is removed from the column source before it is written.
        if (col.startsWith("-")) {
            col = col.substring(1);
        }
        buff.append(col);
        buff.append('\t');
        buff.append(operator);
        buff.append('\t');
        buff.append(InfoFileAttributes.formatValue(value, getLocale()));
        return buff.toString();
    }
    /**
     * Registers in the same listenerList that fireInputValueChanged walks.
     */
    public void addInputValueListener2(InputValueListener listener) {
        listenerList.add(InputValueListener.class, listener);
    }
    public void removeInputValueListener(InputValueListener listener) {
        listenerList.remove(InputValueListener.class, listener);
    }
    /**
     * Sends one InputValueEvent with this panel as source and no value details, so listeners must
     * read the current state, for example through getFilterText.
     */
    protected void fireInputValueChanged() {
        Object[] listeners = listenerList.getListenerList();
        InputValueEvent evt = new InputValueEvent(this, null, null,
                null);
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // listenerList stores class and listener as pairs, so the even slot holds the class
            // and the next slot holds the listener.
            if (listeners[i] == InputValueListener.class) {

                ((InputValueListener) listeners[i + 1]).inputValueChanged(evt);

            }
        }
    }
}
