package com.calbetra.forms.analyse;

import com.calbetra.model.IFList;
import com.calbetra.swing.table.BaseTableModel2;

import java.util.Vector;

/**
 * Read-only table model listing the rules collected for a document.
 */
public class DictionaryTableModel extends BaseTableModel2 {
    public static final int COLUMN_COUNT = 2;

    public static final int COLUMN_KEY = 0;
    public static final int COLUMN_VALUE = 1;

    /**
     * Empty until reload runs.
     */
    private Vector rows = new Vector();
    private com.calbetra.forms.model.FormsDocument ruleSource;
    private RulesManager ruleRepository;

    public DictionaryTableModel(com.calbetra.forms.model.FormsDocument aRuleSource) {
        super();
        ruleSource = aRuleSource;
        ruleRepository =
            com.calbetra.forms.model.FormsDocumentRegistry.getInstance().getRulesManager(aRuleSource.getDocType());
    }

    public boolean addRowBefore(int row) {
        return false;
    }
    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    public int getMinimumRowCount() {
        return 0;
    }

    public int getRowCount() {
        return rows.size();
    }

    /**
     * Out-of-range rows and unknown columns give null. Column 0 is the rule's form, column 1 its
     * field.
     */
    public Object getValue(int row, int column) {
        if (row < 0 || row >= rows.size()) {
            return null;
        }

        SimpleRule rule = (SimpleRule) rows.elementAt(row);
        switch (column) {
            case COLUMN_KEY :
                return rule.getForm();
            case COLUMN_VALUE :
                return rule.getField();
        }
        return null;
    }
    /**
     * Return the count of rows that is available for user interaction.
     * @return int
     */
    public int getWorkingRowCount() {
        return 0;
    }
    /**
     * returns true - means that table can add and remove rows
     * @return boolean
     */
    public boolean isSelfExtending() {
        return false;
    }
    public boolean moveRow(int from, int to) {
        return false;
    }
    /**
     * Remove the row at the specified index.
     */
    public boolean removeRow(int row) {
        return false;
    }
    public void setValue(int row, int column, Object value) {
    }
    /**
     * Reloads the list of rules from the repository.
     */
    public void reload() {
        // Replaces the whole row vector with the matching rules, so every element must be a
        // SimpleRule for getValue.
        rows = ruleRepository.collectMatchingRules(ruleSource);
        fireTableDataChanged();
    }
    /**
     * Defines if the table allows for user interaction or not.
     */
    public void setSelfExtending(boolean selfExtend) {
    }

	@Override
	public IFList getColumn(int columnIndex) {
		return null;
	}
}
