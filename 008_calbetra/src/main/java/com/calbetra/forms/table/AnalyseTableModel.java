/*
 * Shows analysed voucher entries as table rows, taking the row list, analysis model, attachment
 * dictionary and document from fields of the superclass. updateLazy replaces the entry list from
 * the analysis model and notifies listeners, and getValue then reads row entries from that list.
 * Each cell value comes from one RuleColumn: six fixed columns first, then repeating groups of
 * three per-row values.
 */
package com.calbetra.forms.table;

import com.calbetra.forms.analyse.RuleColumn;
import com.calbetra.forms.model.VoucherTableNode;
import com.calbetra.model.ModelContext;
import com.calbetra.util.Log;

public class AnalyseTableModel extends FormTableModel2
{
    public AnalyseTableModel(ModelContext working, VoucherTableNode pmodel)
    {
        super(working, pmodel);
    }

    public Object getValue(int row, int col)
    {
        RuleColumn entry;

        // Rows at or past the end of the list have no entry, so a placeholder text or null is
        // returned before any cast is tried.
        if (row < getRowCount())
        {
            entry = (RuleColumn)entries.elementAt(row);
        }
        else
        {
            if (Log.isCategoryEnabled(16))
            {
                return "Voucher entry goes here...";
            }
            return null;
        }

        switch (col)
        {
            case 0:
            {
                return entry.getLabel();
            }

            case 1:
            {
                return entry.getValue(beilagenDict);
            }

            // Only the entry labelled "mark" shows the analysis model's enum marker here, and
            // every other entry shows an empty string.
            case 2:
            {
                String eName = entry.getLabel();
                if ("mark".equals(eName)) {
                    return (analyseModel.getEnumMarker());
                } else {
                	return ("");
                }
            }
            
            case 3:
            {
                return entry.getDisplayText(document);
            }

            case 4:
            {
                return entry.getDisplayValue(document);
            }

            case 5:
            {
                return new Integer(entry.getRowCount());
            }

            default:
            {
                // the remaining columns come in groups of three per entry: name, value, status
                int eNum = (int)Math.rint((col - 6) / 3);
                switch ((col - 6) % 3)
                {
                    case 0:
                        return entry.getRowValue(eNum);
                    case 1:
                        return entry.getRowObject(eNum);
                    case 2:
                        return entry.getCellValue(eNum);
                    default:
                        return null;
                }
            }
        }
    }

    public int getRowCount()
    {
        return entries.size();
    }

    public void updateLazy(boolean reload)
    {
        // Vouchers are reloaded before they are read, so the list taken next reflects the reload.
        if (reload)
            analyseModel.reloadVouchers(true);
        entries = analyseModel.getVouchers();
        // Listeners are told only after entries has been replaced, so a repaint reads the new
        // list.
        fireTableDataChanged();
    }
}
