package com.calbetra.forms.swing.actionbuilders;

import com.calbetra.actionitems.ActionId;
import com.calbetra.actionitems.ActionItems;
import com.calbetra.actionitems.menus.Menu;
import com.calbetra.actionitems.menus.MenuItemNode;
import com.calbetra.actionitems.menus.MenuNode;
import com.calbetra.actionitems.menus.jaxb.ActionMenuItemConfig;
import com.calbetra.actionitems.menus.jaxb.CheckboxMenuItemConfig;
import com.calbetra.actionitems.menus.jaxb.DialogMenuItemConfig;
import com.calbetra.actionitems.menus.jaxb.FormCollectionMenuItemConfig;
import com.calbetra.actionitems.menus.jaxb.FormMenuItemConfig;
import com.calbetra.actionitems.menus.jaxb.MenuSeparatorConfig;
import com.calbetra.actionitems.menus.jaxb.MenusConfig;
import com.calbetra.actionitems.menus.jaxb.StandardMenuItemConfig;
import com.calbetra.forms.swing.HiddenIdComponent;
import com.calbetra.forms.swing.WindowMenuBar;
import com.calbetra.swing.IdentifiedCheckBoxMenuItem;
import com.calbetra.swing.IdentifiedMenu;
import com.calbetra.swing.IdentifiedMenuItem;
import com.calbetra.swing.actions.ISwingAction;
import com.calbetra.util.Platform;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * This class constructs the main menu of the {@link FormsDesktop} from a {@link MenusConfig}
 * which is usually loaded from the action items configuration
 *
 *  <p/>
 * The menu items are added in the exact order as they appear in the configuration.
 */
public class MenuBuilder extends ActionItemBuilder {
    
    public void buildMenus(MenusConfig menusConfig, WindowMenuBar menuBar, FormsDesktop frame) {
        // Menus are added in config order.
        for (Menu menu: menusConfig.getMenus()) {
            addMenu(menuBar, menu, frame);
        }
    }
    
    /**
     * Adds a given menu to the given menu container (menubar or other menu), based on its config.
     * Menus have an id and may have child menus and menuitems.
     */
    protected void addMenu(JComponent menuContainer, Menu menu, FormsDesktop frame) {
        // The menu id doubles as its text key through ActionItems.textKeyFor.
        IdentifiedMenu swingMenu = new IdentifiedMenu(menu.getId());
        swingMenu.setText(localize(ActionItems.textKeyFor(menu.getId()), frame));
        swingMenu.setVisible(menu.isVisible());
        menuContainer.add(swingMenu);
        for (MenuNode item: menu.getChildren()) {
            if (item instanceof Menu) {
                addMenu(swingMenu, (Menu)item, frame);
            } else if (item instanceof StandardMenuItemConfig) {
                addStandardItem(swingMenu, (StandardMenuItemConfig)item, frame);
            } else if (item instanceof DialogMenuItemConfig) {
                addDialogItem(swingMenu, (DialogMenuItemConfig)item, frame);
            } else if (item instanceof ActionMenuItemConfig) {
                addActionItem(swingMenu, (ActionMenuItemConfig)item, frame);
            } else if (item instanceof FormMenuItemConfig) {
                addFormItem(swingMenu, (FormMenuItemConfig)item, frame);
            } else if (item instanceof FormCollectionMenuItemConfig) {
                addFormCollectionItem(swingMenu, (FormCollectionMenuItemConfig)item, frame);
            } else if (item instanceof MenuSeparatorConfig) {
                swingMenu.addSeparator();
                // The separator just added is the last menu component; this is how its visibility
                // is applied from the config.
                Component separator = swingMenu.getMenuComponent(swingMenu.getMenuComponentCount() - 1);
                separator.setVisible(item.isVisible());
            } else if (item instanceof CheckboxMenuItemConfig) {
                addCheckboxItem(swingMenu, (CheckboxMenuItemConfig)item, frame);            	
            }
        }
    }

    /**
     * Adds a standard menu item onto the menu, depending on the specific standard type. 
     * Some standard item types (preferences, quit) are only valid on non-Mac platforms and
     * are thus not added for the Mac.
     */
    protected void addStandardItem(IdentifiedMenu menu, StandardMenuItemConfig itemConfig,
            FormsDesktop frame) {
        // A standard item whose configured command is disabled is left out entirely.
        if ((itemConfig.getCommand() != null) && (!frame.isCommandEnabled(itemConfig.getCommand()))) {
            return;
        }
        switch (itemConfig.getStandardItem()) {
        case PREFERENCES:
        case QUIT:
            // On macOS, preferences and quit are left out of the menu entirely.
            if (Platform.getOperatingSystem() == Platform.OperatingSystem.MACOS) {
                return;
            }
            // A non-Mac preferences or quit item falls through to addDefaultItem below, like any
            // type not listed here.
            break;
        	// These expanding types add their own items through the menu bar controller and return
        	// without adding a default item.
        	case DIALOG_ITEMS:
                frame.getMenuBuilder().addDialogItems(menu);
                return;
        	case HELP_ITEMS:
                frame.getMenuBuilder().addHelpItems(menu);
                return;
        	case PDF_HELP_ITEMS:
                frame.getMenuBuilder().addPdfHelpItems(menu, itemConfig.getCommand());
                return;
            case OPEN_WINDOWS:
                // A hidden component carrying the open windows id
                menu.add(new HiddenIdComponent(ActionId.OPEN_WINDOWS.getId()));
                return;
        }
        addDefaultItem(menu, itemConfig, frame);
    }
    
    /**
     * Adds menuItemConfig to the given submenu, using the given action.
     */
    protected void addMenuItem(IdentifiedMenu menu, MenuItemNode menuItemConfig, FormsDesktop frame, Action action) {
        IdentifiedMenuItem menuItem = new IdentifiedMenuItem(action);
        menuItem.setId(menuItemConfig.getId());
        configureItem(menuItem, menuItemConfig.getId(), frame);
        menu.add(menuItem);
        // Visibility is applied after the item is added, so hidden items stay in place and can be
        // shown later by id.
        menuItem.setVisible(menuItemConfig.isVisible());
    }
    
    /**
     * Adds a default item onto the menu, with an action that is appropriate for the 
     * standard item type. 
     */
    protected void addDefaultItem(IdentifiedMenu menu, StandardMenuItemConfig itemConfig, FormsDesktop frame) {
        addMenuItem(menu, itemConfig, frame, actionFor(itemConfig, frame));
    }
    
    /**
     * Returns the action that is defined for a default standard item type 
     */
    protected Action actionFor(StandardMenuItemConfig itemConfig, FormsDesktop frame) {
        return createStandardAction(itemConfig.getId(), itemConfig.getCommand(), frame);
    }
    
    /**
     * Adds a dialog item for the given item config, into the menu given, at the end.
     * 
     * @param menu The menu into which to add the item
     * @param itemConfig The dialog menu config with the desktop action id.
     * @param frame The {@link FormsDesktop} needed for the mapping
     */
    protected void addDialogItem(IdentifiedMenu menu, DialogMenuItemConfig itemConfig, FormsDesktop frame) {
        ISwingAction action = findAction(itemConfig.getId(), frame);
        if (action != null) {       
            addMenuItem(menu, itemConfig, frame, action);
        } else {
            getLogger().error("No mapping found for desktop action with id:{}", itemConfig.getId());
        }

    }

    /**
     * Adds a custom action item, without any standard handling like standard dialog items
     * This is the default way to add items in the menu.
     * 
     * @param menu The menu into which to add the item
     * @param itemConfig The action menu config with the desktop action id.
     * @param frame The {@link FormsDesktop} needed for the mapping
     */     
    protected void addActionItem(IdentifiedMenu menu, ActionMenuItemConfig itemConfig, FormsDesktop frame) {
        ISwingAction action = findAction(itemConfig.getId(), frame);
        if (action != null) {       
            addMenuItem(menu, itemConfig, frame, action);
        } else {
            getLogger().error("No mapping found for desktop action with id:{}", itemConfig.getId());
        }

    }

    /**
     * Adds a form menu item by delegating to the frame's menu bar controller.
     * @param menu
     * @param itemConfig A FormMenuItemConfig, with id for a dialog
     * @param frame The mapper
     */
    protected void addFormItem(IdentifiedMenu menu, FormMenuItemConfig itemConfig, FormsDesktop frame) {
        frame.getMenuBuilder().addFormItem(menu, itemConfig);
    }

    /**
     * Adds a form collection sub menu by delegating to the frame's menu bar controller.
     * @param menu the base menu.
     * @param itemConfig A FormCollectionMenuItemConfig, with the id set for the collection and the list of its forms
     * @param frame The mapper
     */
    protected void addFormCollectionItem(IdentifiedMenu menu, FormCollectionMenuItemConfig itemConfig, FormsDesktop frame) {
        frame.getMenuBuilder().addFormCollectionItem(menu, itemConfig);
    }

    /**
     * Adds a menu checkbox item for the given item config, into the menu given, at the end.
     * 
     * @param menu The menu into which to add the item
     * @param itemConfig The checkbox menu config with the desktop action id.
     * @param frame The {@link FormsDesktop} needed for the mapping
     */
    protected void addCheckboxItem(IdentifiedMenu menu, CheckboxMenuItemConfig itemConfig, FormsDesktop frame) {
        ISwingAction action = findAction(itemConfig.getId(), frame);
        if (action != null) {
            addCheckboxMenuItem(menu, itemConfig, frame, action);
        } else {
            getLogger().error("No mapping found for desktop action with id:{}", itemConfig.getId());
        }

    }

    /**
     * Adds the checkbox item to the given submenu, using the given action.
     * A selected item performs its action once when added.
     */
	protected void addCheckboxMenuItem(IdentifiedMenu menu, CheckboxMenuItemConfig checkBoxConfig, FormsDesktop frame, Action action) {
	    IdentifiedCheckBoxMenuItem menuItem = new IdentifiedCheckBoxMenuItem();
	    menuItem.setAction(action);
	    menuItem.setId(checkBoxConfig.getId());
	    // Space between the checkbox and the text
	    menuItem.setIconTextGap(10);
	    boolean selected = checkBoxConfig.isSelected();
	    // The item is marked selected before the action runs.
	    menuItem.setSelected(selected);
	    if(selected) {
	    	// A checkbox configured as selected runs its action once during the build so the
	    	// application state matches the tick. The event uses the frame as source, id 0 and a
	    	// null command.
	    	action.actionPerformed(new ActionEvent(frame, 0, null));
	    }
	    configureItem(menuItem, checkBoxConfig.getId(), frame);
	    menu.add(menuItem);
	    menuItem.setVisible(checkBoxConfig.isVisible());
	}

}
