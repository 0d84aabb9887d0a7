/*
 * Read-only table of problems, three columns wide, whose row activation sends the configured row
 * action command, with the activated row's index as the row.index parameter, to the table's action
 * handler.
 */
package com.calbetra.forms.analyse;

import com.calbetra.core.ActionHandler;
import com.calbetra.core.ActionSupport;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.swing.table.ActionTable;
import com.calbetra.swing.table.ActionTable.TableRow;
import com.calbetra.util.ActionScope;

public class ProblemTable extends ActionTable {

    private static final long serialVersionUID = 5901077605560875018L;

    public ProblemTable() {
        super();
        setEditable(false);
    }

    /**
     * Every row gets a fresh ProblemRow; the index argument is not used.
     */
    protected TableRow createRow(int rowIndex) {
        return new ProblemRow(this);
    }

    @Override
    public int getVisibleColumnCount() {
        return 3;
    }

    /**
     * Columns follow the viewport width, which fits a scroll pane without horizontal scrolling.
     */
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    @Override
    public void rowActivated(TableRow row) {
        ScopeHandle handle = ActionScope.forComponent(this);
        ActionScope.enter(handle);
        try {
            ActionHandler actionListener = getActionHandler();
            // With no handler set, activating a row does nothing.
            if (actionListener != null) {
                ActionHandler.Params params = ActionSupport
                        .createParams(
                                "row.index",
                                Integer.valueOf(rowIndexOf(row)));
                actionListener.action(
                        this,
                        rowActionCommand,
                        params);
            }
        }
        finally {
            ActionScope.exit(handle);
        }
    }

}
