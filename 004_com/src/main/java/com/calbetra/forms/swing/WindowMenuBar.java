/*
 * Indexes a menu bar's menus and identified items by id, and uses that index to maintain window
 * entries in whichever menu holds the OPEN_WINDOWS item. rebuildIndex clears and refills three
 * maps by walking every top-level menu and its nested submenus. Lookups and the windows-menu
 * operations read only those maps, so they see the bar as it was at the last rebuild. New window
 * items are inserted just above the OPEN_WINDOWS item and are later removed by reference.
 */
package com.calbetra.forms.swing;

import com.calbetra.actionitems.ActionItem;
import com.calbetra.swing.IFMenuBar;
import com.calbetra.swing.IdentifiedMenu;
import com.calbetra.swing.IdentifiedMenuItem;
import com.calbetra.swing.JWebMenuBar;
import com.calbetra.util.ActionScope;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class WindowMenuBar extends IFMenuBar {

    private static final long serialVersionUID = -6449331069194556204L;

    private Map<String, IdentifiedMenu> menusById = new HashMap<String, IdentifiedMenu>();
    private Map<String, IdentifiedMenuItem> menuItemsById = new HashMap<String, IdentifiedMenuItem>();
    /**
     * Maps an item id to the id of the menu that directly contains it; items in menus without an
     * id are left out.
     */
    private Map<String, String> menuIdByItemId = new HashMap<String, String>();

    public WindowMenuBar(final JWebMenuBar jWebMenuBar) {
        super();
    }

    /**
     * The id of an identified item, else its action command.
     */
    private static String getItemId(JMenuItem jmi) {
        return jmi instanceof IdentifiedMenuItem ? ((IdentifiedMenuItem) jmi).getId() : jmi.getActionCommand();
    }

    /**
     * Must be called again after the menus change; items added through addToWindowsMenu are not
     * indexed until then.
     */
    public void rebuildIndex() {
        menusById.clear();
        menuItemsById.clear();
        menuIdByItemId.clear();
        for(int i = 0; i < getMenuCount(); i++) {
            indexMenu(getMenu(i));
        }
    }
    
    
    protected void indexMenu(final JMenu menu) {
        String menuId = null;
        if (menu instanceof IdentifiedMenu) {
            final IdentifiedMenu mm = (IdentifiedMenu)menu;
            menuId = mm.getMenuId();
            if (menuId != null) {
                menusById.put(menuId, mm);
            }
        }
        
        for (int i = 0; i < menu.getItemCount(); i++) {
            final JMenuItem jmi = menu.getItem(i);
            // Identified items are checked before JMenu, so an item that is both is recorded as an
            // item and its children are not walked. When ids repeat, the last one seen wins.
            if (jmi instanceof IdentifiedMenuItem) {
                final IdentifiedMenuItem menuItem = (IdentifiedMenuItem)jmi;
                menuItemsById.put(menuItem.getId(), menuItem);
                if (menuId != null) {
                    menuIdByItemId.put(menuItem.getId(), menuId);
                }
            } else if (jmi instanceof JMenu) {
                indexMenu((JMenu)jmi);                            
            }                    
        }        
    }

    public IdentifiedMenu findMenu(String id) {
        return menusById.get(id);
    }

    public IdentifiedMenuItem findMenuItem(String id) {
        return menuItemsById.get(id);
    }

    public IdentifiedMenu findMenuByItemId(String id) {
        final String menuId = menuIdByItemId.get(id);
        if (menuId != null) {
            return menusById.get(menuId);
        }
        return null;
    }

    protected boolean hasOpenWindowsItem() {
        return (findMenuItem(ActionItem.OPEN_WINDOWS.getId()) != null);
    }

    protected void addToWindowsMenu(JMenuItem menuItem) {
        String actId =
            com.calbetra.actionitems.ActionItem.OPEN_WINDOWS.getId();
        IdentifiedMenu menu = findMenuByItemId(actId);
        if (menu != null) {
            // Example: with OPEN_WINDOWS at index 3, the new item goes to index 3 and OPEN_WINDOWS
            // moves to 4, so each later entry lands between the earlier ones and OPEN_WINDOWS.
            int ix = indexOfItem(menu, actId);
            if (ix >= 0) {
                menu.insert(menuItem, ix);
                ActionScope.refresh(menu);
            }
        }
    }

    protected int indexOfItem(JMenu menu, String menuItemId) {
        // Look for the item in the menu
        if (menu != null && menuItemId != null) {
            for (int i = 0; i < menu.getItemCount(); i++) {
                final JMenuItem jmi = menu.getItem(i);
                if (jmi != null) {
                    // Matches the identified id or, for plain items, the action command; null
                    // slots such as separators are skipped.
                    if (menuItemId.equals(getItemId(jmi))) {
                       return i;
                    }
                }
            }
        }
        return -1;
    }

    protected void removeFromWindowsMenu(JMenuItem menuItem) {
        IdentifiedMenu menu = findMenuByItemId(ActionItem.OPEN_WINDOWS.getId());
        if (menu != null) {
            // The item is removed by reference, not by id.
            menu.remove(menuItem);
            ActionScope.refresh(menu);
        }
    }

    protected JMenuItem getWindowsMenuItem(String id) {
        IdentifiedMenu menu = findMenuByItemId(ActionItem.OPEN_WINDOWS.getId());
        if (menu != null) {
            int ix = indexOfItem(menu, id);
            if (ix >= 0) {
                return menu.getItem(ix);
            }
        }
        return null;
    }  
    
}
