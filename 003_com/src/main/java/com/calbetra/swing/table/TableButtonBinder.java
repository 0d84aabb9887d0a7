package com.calbetra.swing.table;

import com.calbetra.swing.IFButton;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Make IFTable control the appearance of the set of buttons that
 * will perform work on the table. This binder sets the actions of the
 * buttons in a TableButtonSet to the table's actions.
 * <p>
 * Buttons are tied to actions in the following manner:
 * <ul>
 *   <li>tertiary to TAB_ADD_ROW</li>
 *   <li>quaternary to TAB_DEL_ROW</li>
 *   <li>primary to TAB_MOVE_UP</li>
 *   <li>secondary to TAB_MOVE_DOWN</li>
 * </ul>
 * This binder does not create any buttons.
 *
 * @see IFTable
 */
public class TableButtonBinder {

    /**
     * Create a button binder. Nothing else is needed.
     */
    public TableButtonBinder() {
        super();
    }

    /**
     * Bind the buttons for the table. This will set the actions for each
     * button to the actions registered for this table:
     * <p>
     * <ul>
     *   <li>tertiary to TAB_ADD_ROW</li>
     *   <li>quaternary to TAB_DEL_ROW</li>
     *   <li>primary to TAB_MOVE_UP</li>
     *   <li>secondary to TAB_MOVE_DOWN</li>
     * </ul>
     *
     * @param table - the table whose actions are used
     * @param buttons - set of buttons the binder will use
     */
    public void bindButtons(IFTable table, TableButtonSet buttons) {
        // initialize defaults, and add the required actions to the buttons
        table.registerDefaultActions();
        bindButton(table.getAction("TAB_ADD_ROW"), buttons.getTertiaryButton());
        bindButton(table.getAction("TAB_DEL_ROW"), buttons.getQuaternaryButton());
        bindButton(table.getAction("TAB_MOVE_UP"), buttons.getPrimaryButton());
        bindButton(table.getAction("TAB_MOVE_DOWN"), buttons.getSecondaryButton());
    }

    /**
     * Set up the button. This configures the button actions, and
     * strips out the text, while leaving the icons.
     *
     * @param action - the action that will try to update the button
     * @param button - the button to be updated
     */
    public void bindButton(Action action, IFButton button) {
        // setAction replaces the button's icon and text from the action, so the icon is saved
        // first and put back while the text is cleared.
        Icon icon = button.getIcon();
        button.setAction(action);
        button.setText("");
        button.setIcon(icon);
    }
}
