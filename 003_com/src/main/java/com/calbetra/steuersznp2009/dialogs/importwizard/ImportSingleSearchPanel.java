/*
 * Builds the editor for one column filter: a column chooser next to a card panel that shows either
 * the general operator combo with a text field, or a two-operator combo with a choice combo.
 * Column titles and source expressions come from configuration keys that end in the numbers in
 * SEARCH_COLUMNS. Choosing a column runs updateValueEditor, which reads that column's configured
 * format, switches the card, sets or clears date parsing, loads the choices and carries the
 * operator across. Every edit in any child editor is re-fired to this panel's own
 * InputValueListeners, and getFilterExpression reads whichever card valueMode marks as active to
 * build a tab-separated expression.
 */
package com.calbetra.steuersznp2009.dialogs.importwizard;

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
import javax.swing.event.EventListenerList;

/**
 * Acts as a source of input events as well as a listener of its five child editors, so a parent
 * registered here hears about every edit as one event whose source is this panel.
 */
public class ImportSingleSearchPanel extends IFPanel
    implements SearchCriteria, InputValueListener {

    /**
     * Values of valueMode; MODE_STRING and MODE_DATE both show the string card and differ only in
     * the parser set on the value field.
     */
    private static final int MODE_STRING = 0;
    private static final int MODE_DATE = 1;
    private static final int MODE_COMBO = 2;
    /**
     * Column numbers used as suffixes of the coltitle, colsrc and colformat configuration keys;
     * position i here is also entry i of the column combo, because addColumnOptions adds them in
     * this order.
     */
    private static final int[] SEARCH_COLUMNS = { 2, 3, 4, 8 };
    
    /**
     * Records which card was last chosen, so the operator is copied between the two operator
     * combos only when the mode actually changes to or from MODE_COMBO, and so getFilterExpression
     * knows which pair of editors to read.
     */
    private int valueMode = MODE_STRING;
    private IFComboBox columnCombo = null;
    private IFComboBox operatorCombo = null;
    private IFTextField valueField = null;
    private JPanel cardPanel = null;
    private JPanel stringCard = null;
    private JPanel comboCard = null;
    private IFComboBox comboValueCombo = null;
    private IFComboBox comboOperatorCombo = null;

    /**
     * This is the default constructor
     */
    public ImportSingleSearchPanel() {
        // Each constructor runs buildLayout, which sets a GridBagLayout, so the panel uses that
        // layout whatever manager was passed to super.
        super();
        buildLayout();
    }

    public ImportSingleSearchPanel(LayoutManager layout) {
        super(layout);
        buildLayout();
    }

    public ImportSingleSearchPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        buildLayout();
    }

    /**
     * This method initializes this
     */
    private void buildLayout() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        this.setLayout(new GridBagLayout());
        // The entry values of the column combo are the colsrc expressions, so its getValue returns
        // the column source and not the title.
        this.setSize(666, 94);
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.weightx = 0;
        gridBagConstraints1.fill = GridBagConstraints.NONE;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 4);
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        this.add(getColumnCombo(), gridBagConstraints1);
        this.add(getCardPanel(), gridBagConstraints);
        
        IFStaticComboModel columnCombo = new IFStaticComboModel();
        addColumnOptions(columnCombo, SEARCH_COLUMNS);
        getColumnCombo().setBaseModel(columnCombo);
        
        // Entry values are the operator codes written into the filter expression; the order
        // matters, since updateValueEditor compares this combo's selected index with the two-entry
        // combo's item count.
        IFStaticComboModel operatorCombo = new IFStaticComboModel();
        operatorCombo.addEntry(Messages.getString("search.equal"), "EQ");
        operatorCombo.addEntry(Messages.getString("search.notequal"), "NE");
        operatorCombo.addEntry(Messages.getString("search.less"), "LT");
        operatorCombo.addEntry(Messages.getString("search.lessequal"), "LE");
        operatorCombo.addEntry(Messages.getString("search.greater"), "GT");
        operatorCombo.addEntry(Messages.getString("search.greaterequal"), "GE");
        operatorCombo.addEntry(Messages.getString("search.contains"), "CT");
        getOperatorCombo().setBaseModel(operatorCombo);        
        getOperatorCombo().setSelectedIndex(0);
        
        // Only equality tests are offered for choice columns; its first two entries match the
        // first two of the general operator combo, which lets a selection be carried across by
        // value.
        IFStaticComboModel cOperatorCombo = new IFStaticComboModel();
        cOperatorCombo.addEntry(Messages.getString("search.equal"), "EQ");
        cOperatorCombo.addEntry(Messages.getString("search.notequal"), "NE");
        getComboOperatorCombo().setBaseModel(cOperatorCombo);        
        getComboOperatorCombo().setSelectedIndex(0);

        // Registered after the base models are set, so filling the combos above does not trigger
        // updateValueEditor or fire events while building.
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
     * This method initializes a textfield 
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
            // The string card is added first and the combo card last, and updateValueEditor relies
            // on this order when it calls first() and last() on the CardLayout; the card names are
            // used only as constraints.
            cardPanel.add(getStringCard(), getStringCard().getName());
            cardPanel.add(getComboCard(), getComboCard().getName());
        }
        return cardPanel;
    }
    
    /**
     * This method initializes stringCard	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getStringCard() {
        if (stringCard == null) {
            stringCard = new JPanel();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            stringCard.setLayout(new GridBagLayout());
            stringCard.setName("STRING");
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.insets = new Insets(0, 0, 0, 4);
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            stringCard.add(getOperatorCombo(), gridBagConstraints);
            stringCard.add(getValueField(), gridBagConstraints1);
        }
        return stringCard;
    }

    /**
     * This method initializes comboCard	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getComboCard() {
        if (comboCard == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            comboCard = new JPanel();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            comboCard.setLayout(new GridBagLayout());
            comboCard.setSize(326, 66);
            comboCard.setName("COMBO");
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.fill = GridBagConstraints.NONE;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new Insets(0, 0, 0, 4);
            comboCard.add(getComboOperatorCombo(), gridBagConstraints);
            comboCard.add(getComboValueCombo(), gridBagConstraints1);
        }
        return comboCard;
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
    
    private void updateValueEditor() {
        // Uses the column number passed to addColumnOptions for the selected entry as the suffix,
        // so the format keys are colformat2, 3, 4 and 8. With no format set, the column is
        // treated as a string.
        int index = getColumnCombo().getSelectedIndex();
        // A missing configuration value and a column combo without a selection (index -1) both
        // fall through to the plain string editor.
        String format = index < 0 ? null : DocumentApplication.getConfigValue("casemanager.colformat" + SEARCH_COLUMNS[index]);
        if (format == null) format = "string";
        // The date and date-time formats are handled the same way: string card with a
        // DateValueParser on the value field.
        if ("date".equals(format)) {
            ((CardLayout)getCardPanel().getLayout()).first(getCardPanel());
            getValueField().setValueParser(new DateValueParser());
            
            // When leaving the combo card, the equality operator chosen there is copied to the
            // general combo, so the condition the user set survives the switch.
            if (valueMode == MODE_COMBO) getOperatorCombo().setValue(getComboOperatorCombo().getValue());
            valueMode = MODE_DATE;
        } else if ("date-time".equals(format)) {
            ((CardLayout)getCardPanel().getLayout()).first(getCardPanel());
            getValueField().setValueParser(new DateValueParser());

            if (valueMode == MODE_COMBO) getOperatorCombo().setValue(getComboOperatorCombo().getValue());
            valueMode = MODE_DATE;
        } else if (format.startsWith("combo")) {
            ((CardLayout)getCardPanel().getLayout()).last(getCardPanel());
            // Clears any date parser left from a date column, so a later switch back to a string
            // column does not keep parsing dates.
            getValueField().setValueParser((IFTextValueParser)null);
            // Old choices are cleared and editable is reset, so only a column marked with '+' is editable.
            if (getComboValueCombo().getItemCount() > 0) getComboValueCombo().removeAllItems();
            getComboValueCombo().setEditable(false);
            
            // the choices are listed between brackets, separated by '|'; a '+' makes the combo editable
            int listStart = format.indexOf('[');
            int listEnd = format.indexOf(']');
            // Takes the text between the first '[' and the first ']'; for a format such as
            // combo[A|B|+] the combo gets items A and B and becomes editable. StringTokenizer
            // skips empty tokens, so combo[A||B] also gives just A and B.
            StringTokenizer values = new StringTokenizer(format.substring(listStart + 1, listEnd), "|");
            while (values.hasMoreTokens()) {
                String value = values.nextToken();
                if ("+".equals(value)) getComboValueCombo().setEditable(true); 
                else getComboValueCombo().addItem(value);
            }
            
            // Copies the operator only if its index exists in the two-entry combo: EQ (0) and NE
            // (1) carry over, while LT (index 2) fails 2 < 2 and the combo operator keeps its
            // earlier choice.
            if (valueMode != MODE_COMBO && getOperatorCombo().getSelectedIndex() < getComboOperatorCombo().getItemCount()) 
                    getComboOperatorCombo().setValue(getOperatorCombo().getValue());
            valueMode = MODE_COMBO;
        } else {
            ((CardLayout)getCardPanel().getLayout()).first(getCardPanel());
            getValueField().setValueParser((IFTextValueParser)null);
            
            if (valueMode == MODE_COMBO) getOperatorCombo().setValue(getComboOperatorCombo().getValue());
            valueMode = MODE_STRING;
        }        
    }

    /**
     * The editor is switched before the event is fired, so a listener that calls
     * getFilterExpression already sees the new column's mode and values.
     */
    public void inputValueChanged(InputValueEvent e) {
        if (e.getSource() == getColumnCombo())
            updateValueEditor();
        
        fireInputValueChanged();        
    }
    
    /**
     * Enables or disables all five editors whichever card is showing; the outer search panel
     * decides when this panel as a whole should be enabled.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getColumnCombo().setEnabled(enabled);
        getComboOperatorCombo().setEnabled(enabled);
        getComboValueCombo().setEnabled(enabled);
        getOperatorCombo().setEnabled(enabled);
        getValueField().setEnabled(enabled);
    }

    /**
     * Returns a table query filter expression based on the contents of
     * this field. The returned string is of the form
     * <b>col</b><tt>\t</tt><b>op</b><tt>\t</tt><b>value</b> where <b>col</b>
     * is the source of the column to search, <b>op</b> is the operation
     * name (EQ, NE, LT, GT, LE, GE or CT) and <b>value</b> is the encoded
     * search value.
     * 
     * @return the search value in query syntax
     */
    public String getFilterExpression() {
        // Read before the null checks, so the expression always pairs the column source with the
        // operator and value of the card valueMode marks as active.
        String col = (String)getColumnCombo().getValue();
        String op;
        Object value;
        
        if (valueMode == MODE_COMBO) {
            op = (String)getComboOperatorCombo().getValue();
            value = getComboValueCombo().getValue();
        } else {        
            op = (String)getOperatorCombo().getValue();
            value = getValueField().getValue();
        }
        // No column or no operator gives null rather than a partial expression; a null value is
        // not checked and is passed to formatValue as it is.
        if (col == null) return null;
        if (op == null) return null;

        return col + "\t" + op + "\t" + FormsDesktopStorageItem.formatValue(value);
    }    

    /**
     * Caches the listener Class object, resolved once by name on first use by add, remove or fire
     * and shared by all instances.
     */
    private static Class inputValueListenerClass;

    public void addInputValueListener(InputValueListener l) {
        EventListenerList eventListenerList = this.listenerList;
        Class cls = inputValueListenerClass;
        if(cls == null) {
            try {
                cls = Class.forName("com.calbetra.swing.event.InputValueListener");
            } catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            inputValueListenerClass = cls;
        }
        // Listeners are kept in the listenerList inherited from JComponent under the
        // InputValueListener class key, separate from any other listener types stored there.
        eventListenerList.add(cls, l);
    }
		
    public void removeInputValueListener(InputValueListener l) {
        EventListenerList eventListenerList = this.listenerList;
        Class cls = inputValueListenerClass;
        if(cls == null) {
            try {
                cls = Class.forName("com.calbetra.swing.event.InputValueListener");
            } catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            inputValueListenerClass = cls;
        }
        eventListenerList.remove(cls, l);
    }

    protected void fireInputValueChanged() {
        // EventListenerList returns pairs of class and listener in one array, so the loop steps by
        // two from the last pair and notifies the most recently added listener first.
        Object listeners[] = listenerList.getListenerList();
        InputValueEvent event = new InputValueEvent(this);
        for(int i = listeners.length - 2; i >= 0; i -= 2) {
            Object type = listeners[i];
            // Resolves the class within the loop as well, in case fire runs before any add, so the
            // comparison below is never made against null.
            Class listenerType = inputValueListenerClass;
            if(listenerType == null) {
                try {
                    listenerType = Class.forName("com.calbetra.swing.event.InputValueListener");
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                inputValueListenerClass = listenerType;
            }
            // Compares class objects by identity, as EventListenerList stores them, so only
            // entries added through addInputValueListener receive the event.
            if(type == listenerType)
                ((InputValueListener)listeners[i + 1]).inputValueChanged(event);
        }
    }    
    
    /**
     * Each title and source is looked up by column number; with SEARCH_COLUMNS {2, 3, 4, 8} this
     * reads coltitle2 and colsrc2 first and coltitle8 and colsrc8 last, giving four combo entries
     * in that order.
     */
    private void addColumnOptions(IFStaticComboModel model, int[] columns) {
        for (int i = 0; i < columns.length; ++i) {
            String column = DocumentApplication.getConfigValue("casemanager.coltitle" + columns[i]);
            String expr = DocumentApplication.getConfigValue("casemanager.colsrc" + columns[i]);
            model.addEntry(column, expr);
        }
    }
}
