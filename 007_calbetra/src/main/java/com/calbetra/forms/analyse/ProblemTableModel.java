/*
 * A read-only table model over a list of Marker problems that a ProblemLoader builds from a
 * FormsDocument. reload replaces the list and tells listeners. Rows map to markers by position,
 * and columns 0 to 2 show severity, title and description. The counting and filter methods scan
 * the same list, and every editing method refuses or does nothing.
 */
package com.calbetra.forms.analyse;

import com.calbetra.check.Marker;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.IFList;
import com.calbetra.swing.table.BaseTableModel2;

import java.util.Enumeration;
import java.util.Vector;

public class ProblemTableModel extends BaseTableModel2 
{
    public static final String INFO = "info";
    public static final String WARN = "warn";
    public static final String ERROR = "error";

    /**
     * Starts empty, so the table has no rows until the first reload.
     */
    private Vector problems = new Vector();

    private FormsDocument formModel;
    private ProblemLoader loader;

    public ProblemTableModel(FormsDocument fs, ProblemLoader pl)
    {
        formModel = fs;
        loader = pl;
    }

    public boolean addRowBefore(int row)
    {
        return false;
    }

    public int getColumnCount()
    {
        // Four columns are reported, but getValue fills only the first three, so column 3 always
        // reads as null.
        return 4;
    }

    public IFList getColumn(int col)
    {
        return null;
    }

    public int getMinimumRowCount()
    {
        return 0;
    }

    public int getRowCount()
    {
        return problems.size();
    }

    public Object getValue(int row, int column)
    {
        // Rows outside 0 to size-1 give null instead of an exception.
        if (row < 0 || row >= problems.size())
        {
            return null;
        }

        Marker p = (Marker)problems.elementAt(row);
        
        switch(column) {
        case 0:
            return p.getSeverity();
        case 1:
            return p.getTitle();
        case 2:
            return p.getDescription();
        default:
            return null;
        }
    }

    public int countErrors()
    {
        int errors = 0;
        int numRows = problems.size();
        for (int i = 0; i < numRows; ++i) {
            Marker problem = (Marker)problems.elementAt(i);
            // Calling equals on the constant means a marker with a null severity is simply not
            // counted.
            if (ERROR.equals(problem.getSeverity())) {
                errors++;
            }
        }
        return errors;
    }

    public int countWarnings()
    {
        int warnings = 0;
        int numRows = problems.size();
        for (int i = 0; i < numRows; ++i) {
            Marker problem = (Marker)problems.elementAt(i);
            // Same comparison as countErrors, but against WARN, so info and error markers are
            // skipped.
            if (WARN.equals(problem.getSeverity())) {
                warnings++;
            }
        }
        return warnings;
    }

    public int getWorkingRowCount()
    {
        return 0;
    }

    public Vector getProblemsWithAction()
    {
        Vector v = new Vector();
        Enumeration enumeration = problems.elements();
        while (enumeration.hasMoreElements())
        {
            Marker problem = (Marker)enumeration.nextElement();
            // Only markers whose action is exactly the empty string are left out. A null action is
            // kept, since equals with null is false.
            if (!"".equals(problem.getAction()))
            {
                v.addElement(problem);
            }
        }
        
        return v;
    }

    public boolean isSelfExtending()
    {
        return false;
    }

    public boolean moveRow(int r1, int r2)
    {
        return false;
    }

    public boolean removeRow(int row)
    {
        return false;
    }

    public void setValue(int row, int column, Object o)
    {
    }
    
    public void reload()
    {
        // The list is replaced before the event fires, so listeners that read the model see the
        // new rows.
        problems = loader.loadProblems(formModel);
        fireTableDataChanged();
    }

    public Marker getProblem(int id)
    {
        // Ids at or past the end give null, while a negative id is passed to elementAt, which
        // throws.
        if(problems.size()<=id)
            return null;
        else
            return (Marker)problems.elementAt(id);
    }

    public void setSelfExtending(boolean state)
    {
    }
}
