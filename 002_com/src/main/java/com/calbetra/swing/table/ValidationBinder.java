package com.calbetra.swing.table;

import com.calbetra.swing.event.IFTableModelEvent;
import com.calbetra.swing.event.IFTableModelListener;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A line under or over a table that says whether the table's required cells are filled in; it
 * follows every change of the table's model.
 */
public class ValidationBinder extends JPanel implements IFTableModelListener {

    private static final long serialVersionUID = 1L;

    private final JLabel message = new JLabel();

    private IFTable table;

    private IFTableModel model;

    public ValidationBinder() {
        super(new BorderLayout());
        setOpaque(false);
        message.setForeground(Color.red);
        add(message, BorderLayout.CENTER);
    }

    /** Follows the table from now on (its current and later models). */
    public void setTable(IFTable table) {
        this.table = table;
        refresh();
    }

    /** The same as {@link #setTable(IFTable)}. */
    public void bind(IFTable table) {
        setTable(table);
    }

    /** Shows the message while a required cell of the table is empty. */
    public void refresh() {
        if (table != null && table.getModel() != model) {
            if (model != null)
                model.removeModelListener(this);
            model = table.getModel();
            if (model != null)
                model.addModelListener(this);
        }
        boolean valid = table == null || model == null || table.inputValid();
        message.setText(valid ? "" : "Bitte füllen Sie die markierten Felder der Tabelle aus.");
    }

    public void rowsInserted(IFTableModelEvent event) {
        refresh();
    }

    public void rowsDeleted(IFTableModelEvent event) {
        refresh();
    }

    public void tableChanged(IFTableModelEvent event) {
        refresh();
    }

    public void rowsUpdated(IFTableModelEvent event) {
        refresh();
    }
}
