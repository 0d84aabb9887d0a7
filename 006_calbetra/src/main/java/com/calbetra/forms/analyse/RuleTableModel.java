/*
 * Holds the rule entries for one forms document as a read-only table with four columns. reload
 * asks the RulesManager for the matching rules, replaces the rows with the result, and notifies
 * listeners. getValue maps each column to a getter on SimpleRule, and countErrors and
 * countWarnings tally rows by their type string. Every editing method refuses the change or does
 * nothing.
 */
package com.calbetra.forms.analyse;

import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFList;
import com.calbetra.swing.table.BaseTableModel;

import java.util.Vector;

public class RuleTableModel extends BaseTableModel
{
    /**
     * Empty until reload runs. Every element is cast to SimpleRule when read.
     */
    private Vector rows = new Vector();
    private FormsDocument model;
    private RulesManager ruleSource;


    public RuleTableModel(FormsDocument model, RulesManager rules)
    {
        this.model = model;
        this.ruleSource = rules;
    }

    /**
     * Rows come only from reload, so inserting is refused.
     */
    public boolean addRowBefore(int index)
    {
        return false;
    }

    public int getColumnCount()
    {
        // Columns: 0 severity, 1 form, 2 field, 3 rule text.
        return 4;
    }

    public int getMinimumRowCount()
    {
        return 0;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    /**
     * Returns null for a row outside the list or a column outside 0 to 3.
     */
    public Object getValue(int row, int col)
    {
        if (row >= 0 && row < rows.size())
        {
            SimpleRule rule = (SimpleRule) rows.elementAt(row);
            switch (col)
            {
            case 0: return rule.getType();
            case 1: return rule.getForm();
            case 2: return rule.getField();
            case 3: return rule.getRawValue();
            default: return null;
            }
        }
        else return null;
    }
    
    /**
     * Counts rows whose type is exactly "error", case-sensitive. For example, rows of type error,
     * warn and error give 2 here and 1 from countWarnings.
     */
    public int countErrors()
    {
        int anzahl = 0;
        for (int i=0, n=rows.size(); i<n; i++)
        {
            if ("error".equals(((SimpleRule) rows.elementAt(i)).getType()))
            {
                anzahl++;
            }
        }
        return anzahl;
    }

    /**
     * Counts rows whose type is exactly "warn". Other types such as "info" are counted by neither
     * method.
     */
    public int countWarnings()
    {
        int anzahl = 0;
        for (int i=0, n=rows.size(); i<n; i++)
        {
            if ("warn".equals(((SimpleRule) rows.elementAt(i)).getType()))
            {
                anzahl++;
            }
        }
        return anzahl;
    }

    /** Every cell of the rule list is shown enabled. */
    public boolean isEnabled(int row, int col)
    {
        return true;
    }

    /** No cell of the rule list is mandatory. */
    public boolean isMandatory(int row, int col)
    {
        return false;
    }

    /**
     * Always 0, since the list has no working rows.
     */
    public int getWorkingRowCount()
    {
        return 0;
    }

    public boolean isSelfExtending()
    {
        return false;
    }

    public boolean moveRow(int index1, int index2)
    {
        return false;
    }

    public boolean removeRow(int index)
    {
        return false;
    }

    public void setValue(int row, int column, Object value)
    {
    }

    public void reload()
    {
        // The vector returned by the rules manager replaces the previous rows rather than being
        // merged with them.
        rows = ruleSource.collectMatchingRules(model);
        fireTableDataChanged();
    }

    public void setSelfExtending(boolean mode)
    {
    }

    @Override
    public IFList getColumn(int index)
    {
        // The model offers no column lists, so this always returns null.
        return null;
    }
}
