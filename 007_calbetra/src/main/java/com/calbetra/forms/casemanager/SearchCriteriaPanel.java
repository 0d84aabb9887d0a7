/*
 * Edits one search criterion: a column chosen from configured columns, an operator and a value.
 * The value area is a CardLayout: a text card with seven operators and a combo card with only EQ
 * and NE. The card is picked from the selected column's casemanager.colformatN config entry.
 * inputMode records the active card, so switching cards can carry the operator across and
 * getCriterion reads the right widgets. Any change in a child control is re-fired as one
 * InputValueEvent from this panel. getCriterion joins column, operator and formatted value with
 * tabs.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.forms.model.FormRecord;
import com.calbetra.forms.model.FormsDocumentApplication;
import com.calbetra.forms.model.CaseListener;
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

public class SearchCriteriaPanel extends IFPanel
        implements  CaseListener

        , InputValueListener
{
    /**
     * Both MODE_TEXT and MODE_DATE use the text card; only MODE_COMBO uses the combo card, and it
     * is the only mode compared against elsewhere.
     */
    private static final int MODE_TEXT = 0;
    private static final int MODE_DATE = 1;
    private static final int MODE_COMBO = 2;
    private int inputMode = SearchCriteriaPanel.MODE_TEXT;
    private IFComboBox columnCombo = null;
    private IFComboBox operatorCombo = null;
    private IFTextField stringValueField = null;
    private JPanel cardPanel = null;
    private JPanel stringPanel = null;
    private JPanel comboPanel = null;
    private IFComboBox comboValueCombo = null;
    private IFComboBox comboOperatorCombo = null;

    public SearchCriteriaPanel() {
        initLayout();
    }

    public SearchCriteriaPanel(LayoutManager layout) {
        super(layout);
        initLayout();
    }

    public SearchCriteriaPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        initLayout();
    }

    private void initLayout() {
        GridBagConstraints constraints;
        GridBagConstraints constraints2;

        constraints = new GridBagConstraints();
        constraints2 = new GridBagConstraints();

        // The column combo sits at gridx 0 with no stretch and a 4 pixel right gap. The card panel
        // at gridx 2 takes all extra width.
        setLayout(new GridBagLayout());
        setSize(666, 94);

        constraints2.gridx = 0;
        constraints2.gridy = 0;
        constraints2.weightx = 0.0;
        constraints2.fill = GridBagConstraints.NONE;
        constraints2.insets = new Insets(0, 0, 0, 4);

        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;

        add(getColumnCombo(),  constraints2);
        add(getCardPanel(),  constraints);

        String sCaption;
        String sSourceName;
        int iColumnCounter = 0;
        IFStaticComboModel tModel;

        tModel = new IFStaticComboModel();
        // Columns are read as coltitleN/colsrcN pairs from 0 upward and stop when either key is
        // missing. With pairs 0 and 1 set and coltitle2 absent, the combo gets two entries.
        // Because entries are added in index order, the combo index N matches colformatN in
        // updateInputMode.
        sCaption = FormsDocumentApplication.getConfigValue("casemanager.coltitle" + iColumnCounter);
        sSourceName = FormsDocumentApplication.getConfigValue("casemanager.colsrc" + iColumnCounter);

        while ((sCaption != null) && (sSourceName != null)) {
            tModel.addEntry(sCaption, sSourceName);
            iColumnCounter ++;
            sCaption = FormsDocumentApplication.getConfigValue("casemanager.coltitle" + iColumnCounter);
            sSourceName = FormsDocumentApplication.getConfigValue("casemanager.colsrc" + iColumnCounter);
        }

        getColumnCombo().setStaticModel(tModel);

        tModel = new IFStaticComboModel();
        // The text card's operator codes; the display labels come from Messages. Index 0 is EQ,
        // which is selected below.
        tModel.addEntry(Messages.getString("search.equal"), "EQ");
        tModel.addEntry(Messages.getString("search.notequal"), "NE");

        tModel.addEntry(Messages.getString("search.less"), "LT");
        tModel.addEntry(Messages.getString("search.lessequal"), "LE");
        tModel.addEntry(Messages.getString("search.greater"), "GT");
        tModel.addEntry(Messages.getString("search.greaterequal"), "GE");

        tModel.addEntry(Messages.getString("search.contains"), "CT");

        getOperatorCombo().setStaticModel(tModel);
        getOperatorCombo().setSelectedIndex(0);

        tModel = new IFStaticComboModel();
        // The combo card offers only the first two operators, in the same order, so indexes 0 and
        // 1 mean the same thing in both operator combos.
        tModel.addEntry(Messages.getString("search.equal"), "EQ");
        tModel.addEntry(Messages.getString("search.notequal"), "NE");

        getComboOperatorCombo().setStaticModel(tModel);
        getComboOperatorCombo().setSelectedIndex(0);

        // Sets the card for the initially selected column before any listener is attached, so this
        // first switch fires no events.
        updateInputMode();

        getColumnCombo().addInputValueListener(this);
        getComboOperatorCombo().addInputValueListener(this);
        getOperatorCombo().addInputValueListener(this);
        getStringValueField().addInputValueListener(this);
        getComboValueCombo().addInputValueListener(this);
    }

    private IFComboBox getColumnCombo() {
        if (columnCombo == null) {
            columnCombo = new IFComboBox();
        }
        return columnCombo;
    }

    private IFComboBox getOperatorCombo() {
        if (operatorCombo == null) {
            operatorCombo = new IFComboBox();
        }
        return operatorCombo;
    }

    private IFTextField getStringValueField() {
        if (stringValueField == null) {
            stringValueField = new IFTextField();
            stringValueField.setColumns(20);
            stringValueField.setName("stringValue");
        }
        return stringValueField;
    }

    /**
     * Each card is registered under its panel's name. STRING is added first and COMBO last;
     * updateInputMode relies on this order when it calls first() and last().
     */
    private JPanel getCardPanel() {
        if (cardPanel == null) {
            cardPanel = new JPanel();
            cardPanel.setLayout(new CardLayout());
            cardPanel.add(getStringPanel(), getStringPanel().getName());
            cardPanel.add(getComboPanel(), getComboPanel().getName());
        }
        return cardPanel;
    }

    private JPanel getStringPanel() {
        if (stringPanel == null) {
            stringPanel = new JPanel();
            GridBagConstraints constraints;
            GridBagConstraints constraints2;

            constraints = new GridBagConstraints();
            constraints2 = new GridBagConstraints();

            stringPanel.setLayout(new GridBagLayout());
            stringPanel.setName("STRING");

            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.weightx = 0.0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.insets = new Insets(0, 0, 0, 4);

            constraints2.gridx = 1;
            constraints2.gridy = 0;
            constraints2.weightx = 1.0;
            constraints2.fill = GridBagConstraints.NONE;
            // The value field gets the spare width weight but no fill, so it keeps its 20-column
            // width and stays at the left.
            constraints2.anchor = GridBagConstraints.WEST;


            stringPanel.add(getOperatorCombo(), constraints);
            stringPanel.add(getStringValueField(),  constraints2);
        }
        return stringPanel;
    }

    private JPanel getComboPanel() {
        if (comboPanel == null) {
            GridBagConstraints constraints;

            constraints = new GridBagConstraints();
            comboPanel = new JPanel();
            GridBagConstraints constraints2;
            constraints2 = new GridBagConstraints();
            comboPanel.setLayout(new GridBagLayout());
            comboPanel.setSize(326, 66);
            comboPanel.setName("COMBO");

            constraints2.gridx = 1;
            constraints2.gridy = 0;
            constraints2.weightx = 1.0;
            constraints2.fill = GridBagConstraints.NONE;
            constraints2.anchor = GridBagConstraints.WEST;

            constraints.weightx = 0.0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.insets = new Insets(0, 0, 0, 4);

            comboPanel.add(getComboOperatorCombo(), constraints);
            comboPanel.add(getComboValueCombo(),  constraints2);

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

    /**
     * A missing colformat entry is treated as "string". Both date and date-time show the text card
     * with a DateValueParser. Leaving combo mode copies the combo card's operator back to the text
     * card's operator, so the user's choice carries across the switch.
     */
    private void updateInputMode() {

        String sType = FormsDocumentApplication.getConfigValue("casemanager.colformat" + (getColumnCombo().getSelectedIndex()));

        if (sType == null) {
            sType = "string";
        }

        if ("date".equals(sType)) {
            ((CardLayout) getCardPanel().getLayout()).first(getCardPanel());
            getStringValueField().setValueParser(new DateValueParser());

            if (inputMode == MODE_COMBO) {
                getOperatorCombo().setValue(getComboOperatorCombo().getValue());
            }

            inputMode = MODE_DATE;

        } else if ("date-time".equals(sType))  {
            ((CardLayout) getCardPanel().getLayout()).first(getCardPanel());
            getStringValueField().setValueParser(new DateValueParser());

            if (inputMode == MODE_COMBO) {
                getOperatorCombo().setValue(getComboOperatorCombo().getValue());
            }

            inputMode = MODE_DATE;
        } else if (sType.startsWith("combo")) {
            ((CardLayout) getCardPanel().getLayout()).last(getCardPanel());
            // Combo values are picked, not typed, so the text field's parser is cleared.
            getStringValueField().setValueParser((IFTextValueParser) null);

            if (getComboValueCombo().getItemCount() > 0) {
                // The list is emptied first so items from a previously selected combo column do
                // not remain.
                getComboValueCombo().removeAllItems();
            }

            // the combo format lists its items between brackets, separated by '|'; "+" makes the combo editable
            StringTokenizer comboItems =
                    new StringTokenizer(sType.substring(sType.indexOf('[') + 1,
                                                        sType.indexOf(']')),
                                        "|");
            String tok;
            getComboValueCombo().setEditable(false);

            while (comboItems.hasMoreTokens()) {
                tok = comboItems.nextToken();

                if ("+".equals(tok)) {
                    // Editable is reset before the loop, so only a list with "+" turns it on.
                    getComboValueCombo().setEditable(true);
                } else {
                    getComboValueCombo().addItem(tok);
                }
            }

            if (inputMode != MODE_COMBO) {
                // The operator is carried over only when its index fits the two combo operators
                // (EQ or NE). For LT, at index 2, the combo card keeps its previous operator.
                if (getOperatorCombo().getSelectedIndex() < getComboOperatorCombo().getItemCount())  {
                    getComboOperatorCombo().setValue(getOperatorCombo().getValue());
                }
            }

            inputMode = MODE_COMBO;

        } else {
            ((CardLayout) getCardPanel().getLayout()).first(getCardPanel());
            // Any other format is plain text: the text card with no parser.
            getStringValueField().setValueParser((IFTextValueParser) null);

            if (inputMode == MODE_COMBO) {
                getOperatorCombo().setValue(getComboOperatorCombo().getValue());
            }

            inputMode = MODE_TEXT;
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.calbetra.swing.event.InputValueListener#inputValueChanged(com.calbetra.swing.event.InputValueEvent)
     */
    public void inputValueChanged(InputValueEvent ive) {
        // Only a column change switches the card. Every child change, including that one, is
        // re-fired to this panel's own listeners.
        if (ive.getSource() == getColumnCombo()) {
            updateInputMode();
        }

        fireInputValueChanged();
    }

    public void setEnabled(boolean b) {
        // All five child controls follow the panel's state, including those on the hidden card.
        super.setEnabled(b);
        getColumnCombo().setEnabled(b);
        getComboOperatorCombo().setEnabled(b);
        getComboValueCombo().setEnabled(b);
        getOperatorCombo().setEnabled(b);
        getStringValueField().setEnabled(b);
    }

    /**
     * The operator and value are taken from whichever card inputMode says is active. A null column
     * or a null operator gives null. Otherwise the result is column source, tab, operator code,
     * tab, then FormRecord.formatValue of the value, for example "name", tab, "CT", tab and the
     * formatted text.
     */
    public String getCriterion() {
        String columnName = (String) getColumnCombo().getValue();
        String operatorName;
        Object valueObject;

        if (inputMode == MODE_COMBO) {
            operatorName = (String) getComboOperatorCombo().getValue();
            valueObject = getComboValueCombo().getValue();
        } else {
            operatorName = (String) getOperatorCombo().getValue();
            valueObject = getStringValueField().getValue();
        }

        if (columnName == null) {
            return null;
        }

        if (operatorName == null) {
            return null;
        }

        return columnName + "\t" + operatorName + "\t"
             + FormRecord.formatValue(valueObject);
    }

    public void addInputValueListener2(InputValueListener listener) {
        // Listeners are stored under InputValueListener.class in the component's listener list,
        // and removeInputValueListener takes them out again.
        listenerList.add(InputValueListener.class, listener);
    }

    public void removeInputValueListener(InputValueListener listener) {
        listenerList.remove(InputValueListener.class, listener);
    }

    protected void fireInputValueChanged() {
        Object[] listeners = listenerList.getListenerList();
        InputValueEvent ive = new InputValueEvent(this);

        // The array holds class and listener pairs, so the loop steps by two from the end, and the
        // most recently added listener is notified first. All of them receive the same new event
        // with this panel as its source.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == InputValueListener.class) {
                ((InputValueListener) listeners[i + 1]).inputValueChanged(ive);
            }
        }
    }

}
