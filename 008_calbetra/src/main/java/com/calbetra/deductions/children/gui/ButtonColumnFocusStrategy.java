package com.calbetra.deductions.children.gui;

import com.calbetra.swing.table.ButtonColumn;
import com.calbetra.util.Log;

/**
 * Each constant sets two independent flags on a ButtonColumn: whether the button paints a focus
 * rectangle and whether the column's cells accept focus.
 */
public enum ButtonColumnFocusStrategy {
    /**
     * Button has the focus rectangle, cells can not be focused.
     */
    BUTTON {
        @Override
        public void configureColumn(ButtonColumn column) {
            column.setShowButtonFocus(true);
            column.setCellFocusable(false);
        }
    },
    /**
     * In case of {@link ButtonColumn} button has no focus rectangle, cell of the
     * column can be focused.
     */
    FIELD {
        @Override
        public void configureColumn(ButtonColumn column) {
            column.setShowButtonFocus(false);
            column.setCellFocusable(true);
        }
    },
    /**
     * In case of {@link ButtonColumn} button has focus rectangle, cell of the
     * column can be focused.
     */
    BOTH {
        @Override
        public void configureColumn(ButtonColumn column) {
            column.setShowButtonFocus(true);
            column.setCellFocusable(true);
        }
    },
    /**
     * Button has no focus rectangle, cells of the column can not be focused.
     */
    NONE {
        @Override
        public void configureColumn(ButtonColumn column) {
            column.setShowButtonFocus(false);
            column.setCellFocusable(false);
        }
    }
    ;

    /**
     * Only reached by a constant that does not override it; every constant here overrides it, so
     * the base body leaves the column untouched.
     */
    public void configureColumn(ButtonColumn column) {
        // do nothing
    }

    /**
     * Creates object of this enumeration using {@link Enum#valueOf(Class, String)} but null is returned
     * (and the error logged) on null or unknown values.
     */
    public static ButtonColumnFocusStrategy safeValueOf(String value) {
        // valueOf throws NullPointerException on null and IllegalArgumentException on an unknown
        // name; both are caught so callers only need a null check.
        try {
            return ButtonColumnFocusStrategy.valueOf(value);
        } catch (Exception e) {
            Log.errorWithCause(ButtonColumnFocusStrategy.class.getName() + ".safeValueOf(" + value + ")", e);
        }

        return null;
    }
}
