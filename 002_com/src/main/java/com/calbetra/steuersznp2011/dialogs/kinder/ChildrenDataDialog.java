package com.calbetra.steuersznp2011.dialogs.kinder;

import com.calbetra.deductions.children.BaseChildrenModel;
import com.calbetra.deductions.children.DialogConfiguration;
import com.calbetra.deductions.children.TableBuildingStrategy;
import com.calbetra.deductions.children.gui.jaxb.ChildrenData;
import com.calbetra.deductions.children.utils.CallerId;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.swing.table.IFTableModel;
import com.calbetra.swing.table.IFTableRow;
import com.calbetra.swing.table.TableHeader;
import com.calbetra.swing.table.TableView;
import com.calbetra.ui.dialog.FormDialog;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.Set;

import javax.swing.JScrollPane;

/**
 * The children's base data of a Schwyz 2011 return: one row per child in the base table of the
 * children configuration. The other children dialogs (support, care, education) are opened from
 * the same configuration and take their rows from this table; the row actions record the child
 * they add or remove in {@link #pendingChildId} first, so those tables can follow.
 */
public class ChildrenDataDialog extends FormDialog {

    private static final long serialVersionUID = 1L;

    /** Key of the base table in the children configuration. */
    public static final String BASE_TABLE = "base";

    /**
     * The child (its id, or the row it is added at) of the row action under way; null between
     * actions.
     */
    Object pendingChildId;

    /** The dialogs that opened this one, in the order of the configuration; empty when opened alone. */
    private final Set<CallerId> callers;

    /** The children configuration the table is built from; null when opened without one. */
    private final DialogConfiguration configuration;

    private TableView baseTable;

    public ChildrenDataDialog(Set<CallerId> callers, DialogConfiguration configuration) {
        this.callers = callers == null ? Collections.<CallerId>emptySet() : callers;
        this.configuration = configuration;
        setTitle("Kinder Grundangaben");
        setDipId("Kinder_Grundangaben");
        JScrollPane scroller = new JScrollPane(getBaseTable());
        scroller.setColumnHeaderView(new TableHeader(getBaseTable().getHeaderModel(), getBaseTable()));
        add(scroller, BorderLayout.CENTER);
    }

    /** The dialogs that opened this one. */
    public Set<CallerId> getCallers() {
        return callers;
    }

    /** The base table; its add and delete actions record the pending child. */
    TableView getBaseTable() {
        if (baseTable == null) {
            baseTable = new RowActionsTable(this);
            baseTable.setVisibleRowCount(6);
        }
        return baseTable;
    }

    /**
     * The value the base table holds for the child in the row and the given data, or null when the
     * row or the column is not there.
     */
    Object getBaseValue(IFTableRow row, ChildrenData data) {
        IFTableModel model = getBaseTable().getTableModel();
        int rowIndex = row == null ? -1 : getBaseTable().indexOfRow(row);
        int column = model == null ? -1 : model.getColumnIndex(data.value());
        if (rowIndex < 0 || column < 0 || rowIndex >= model.getRowCount())
            return null;
        return model.getValue(rowIndex, column);
    }

    /**
     * Builds the base table's columns from the configuration, then binds the table and the other
     * fields to the model.
     */
    @Override
    public void afterModelSet() {
        if (configuration != null && getBaseTable().getColumnCount() == 0) {
            BaseChildrenModel baseModel = configuration.getLoadedTableModel(BASE_TABLE, getModel());
            if (baseModel != null) {
                TableBuildingStrategy strategy = new TableBuildingStrategy();
                strategy.setBundle(DialogFactory.getBundle());
                strategy.setConfiguration(configuration);
                strategy.setModel(getModel());
                strategy.populateTable(getBaseTable(), baseModel);
            }
        }
        connectComponents();
    }
}
