/*
 * Table model that presents the rules a RulesManager finds for a FormsDocument, one RuleNode per
 * row, read-only, with columns named by the RuleRowPanel2 constants. The list is empty until
 * reloadRules is called, which replaces it and tells listeners to refresh. Every editing operation
 * is refused or ignored.
 */
package com.calbetra.forms.analyse;

import com.calbetra.model.IFList;
import com.calbetra.swing.table.BaseTableModel2;
import com.calbetra.forms.model.FormsDocument;

import java.util.Vector;

public class RuleTableModel2
    extends BaseTableModel2
{

    private Vector rules = new Vector();

    private FormsDocument model;

    private RulesManager ruleSource;

    public RuleTableModel2(FormsDocument model, RulesManager ruleSource)
    {
        this.model = model;
        this.ruleSource = ruleSource;
    }

    public boolean addRowBefore(int index)
    {
        return false;
    }

    public int getColumnCount()
    {

        // Returns CELL_EXTRA, which is 4, so columns 0 to 3 are reported.
        return RuleRowPanel2.CELL_EXTRA;
    }

    public IFList getColumn(int index)
    {
        return null;
    }

    public int getMinimumRowCount()
    {

        return 0;
    }

    public int getRowCount()
    {

        return rules.size();
    }

    public Object getValue(int row, int column)
    {
        Object value = null;
        // Out-of-range rows and unknown columns give null rather than an exception.
        if ((row >= 0) && (row < rules.size()))
        {
            RuleNode node = (RuleNode) rules.elementAt(row);

            switch (column) {
            case RuleRowPanel2.CELL_ICON:
                value = node.getType();
                break;
            case RuleRowPanel2.CELL_FORM:
                value = node.getFormName();
                break;
            case RuleRowPanel2.CELL_FIELD:
                value = node.getFieldName();
                break;
            case RuleRowPanel2.CELL_RULE:
                value = node.getTextContent();
                break;
            default:
                value = null;
                break;
            }
        }

        return value;
    }

    public int countErrors()
    {
        int errors = 0;
        int numRules = rules.size();

        for (int ins = 0; ins < numRules; ins++)
        {
            RuleNode node = (RuleNode) rules.elementAt(ins);
            // Compares against the same type string that makes RuleRowPanel2 show the error icon;
            // countWarnings does the same for warn.
            if ("error".equals(node.getType()))
            {

                errors++;
            }
        }

        return errors;
    }

    public int countWarnings()
    {
        int warnings = 0;
        int numRules = rules.size();

        for (int ins = 0; ins < numRules; ins++)
        {
            RuleNode node = (RuleNode) rules.elementAt(ins);
            if ("warn".equals(node.getType()))
            {
                warnings++;
            }
        }

        return warnings;
    }

    public int getWorkingRowCount()
    {

        return 0;
    }

    public boolean isSelfExtending()
    {

        return false;
    }

    public boolean moveRow(int fromRow, int toRow)
    {

        return false;
    }

    public boolean removeRow(int rowIndex)
    {

        return false;
    }

    public void setValue(int row, int column, Object value)
    {}

    public void reloadRules()
    {
        // The returned vector replaces the current list as a whole, and the data-changed event
        // makes views reread every row.
        rules = ruleSource.collectMatchingRules(model);
        fireTableDataChanged();
    }

    public void setSelfExtending(boolean selfExt)
    {}
}
