package com.calbetra.deductions.children.gui;

import com.calbetra.deductions.children.gui.jaxb.ColumnType;
import com.calbetra.swing.table.ComboColumn;

import java.util.ResourceBundle;

/**
 * Configurator for custom cantons. Any custom canton should implement this stuff
 * and initialize special {@link DialogConfiguration} for it.
 *
 */
public interface CustomCantonConfigurator {
        /**
         * Binds the list model with the given name to the combo column.
         */
        public void bindComboModel(String listName, ComboColumn column);

        /**
         * Get header of specific {@link ColumnType} using bundle provided.
         */
        public Object createColumnHeader(ColumnType column, ResourceBundle bundle);

        /**
         * Get codes of all tables than can be deactivated by user.
         * @param source - {@link DialogCode} of model object that should be checked.
         * @return - codes of tables with possibility to deactivate them or null if not any.
         */
        public String[] getActiveTableCodes(DialogCode source);

        /**
         * Returns the canton specific string for the given bundle key.
         */
        public String getString(String bundleKey);
}
