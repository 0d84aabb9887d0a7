package com.calbetra.forms.swing.actionbuilders;

import com.calbetra.actionitems.menus.jaxb.FormCollectionMenuItemConfig;
import com.calbetra.actionitems.menus.jaxb.FormMenuItemConfig;
import com.calbetra.render.PageRenderer;
import com.calbetra.core.DocType;
import com.calbetra.fk.api.menu.DialogEntry;
import com.calbetra.fk.api.menu.GroupEntry;
import com.calbetra.fk.api.menu.MenuEntries;
import com.calbetra.fk.api.menu.MenuEntry;
import com.calbetra.fk.api.menu.SeparatorEntry;
import com.calbetra.fk.api.model.Model;
import com.calbetra.fk.api.model.TextProvider;
import com.calbetra.fk.impl.menu.DialogEntryImpl;
import com.calbetra.fk.impl.menu.GroupEntryImpl;
import com.calbetra.forms.dialogs2.FormsDocument;
import com.calbetra.forms.swing.WindowMenuBar;
import com.calbetra.lang.ToStringBuilder;
import com.calbetra.prefs.Converters;
import com.calbetra.prefs.Preferences2;
import com.calbetra.swing.HelpBinder;
import com.calbetra.swing.IdentifiedMenu;
import com.calbetra.swing.IdentifiedMenuItem;
import com.calbetra.swing.actions.ISwingAction;
import com.calbetra.util.ActionScope;

import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Controls the main menu bar of the {@link FormsDesktop}: creates it, looks up and
 * updates its items, and adds the dialog, form and help items to its menus.
 */
public class MenuBarController implements PageRenderer {

    private FormsDesktop frame;

    /**
     * Ctor.
     *
     * @param frame The FormsDekstop frame managed by this controller
     */
    public MenuBarController(FormsDesktop frame) {
        super();
        if (frame == null) {
            throw new IllegalArgumentException("Frame cannot be null");
        }
        this.frame = frame;
    }

    /**
     * Creates (but does not install) the menu bar.
     *
     * @return the main menu bar of the main window.
     */
    public JMenuBar createMenuBar() {
        return new WindowMenuBar(frame);
    }

    /**
     * Looks a menu item by id.
     * Please note: menu items must be Identified to be found.
     *
     * @param itemid The id of the item to find
     * @return the {@link IdentifiedMenuItem} instance having the given id or null
     *         if if can't be found.
     */
    public IdentifiedMenuItem findMenuItem(String itemid) {
        JMenuBar menuBar = frame.getJMenuBar();
        if (menuBar == null) {
            return null;
        }
        else {
            if (menuBar instanceof WindowMenuBar) {
                // Only a WindowMenuBar indexes items by id; any other menu bar is logged and null
                // is returned.
                return ((WindowMenuBar) menuBar).findMenuItem(itemid);
            } else {
                getLogger().warn("Menu bar is not a {} (it's a {}) => cannot look up items",
                            WindowMenuBar.class.getName(), menuBar.getClass().getName());
                return null;
            }
        }
    }

    /**
     * Shows/hides the given menu item by its id.
     *
     * @param itemId  The id of the item to hide/show.
     * @param visible If true the item is shown otherwise the item is hidden.
     */
    public void setMenuItemVisible(String itemId, boolean visible) {
        IdentifiedMenuItem comp = findMenuItem(itemId);
        // Only an actual change triggers a refresh, which is done on the enclosing menu rather
        // than the whole bar.
        if ((comp != null) && (comp.isVisible() != visible)) {
            comp.setVisible(visible);
            JMenu parentMenu = ActionScope.findAncestor(JMenu.class, comp);
            ActionScope.refresh(parentMenu);
        }
    }

    /**
     * Enables/disables the menu action item by a given id.
     *
     * @param itemId The given menu item id
     * @param enabled The enable state.
     */
    public void setMenuItemEnabled(String itemId, boolean enabled) {
        IdentifiedMenuItem comp = findMenuItem(itemId);
        if (comp != null) {
            comp.setEnabled(enabled);
        }
    }

    /**
     * Adds a menu entry for the given dialog.
     *
     * @param menu   The menu into which to add the item
     * @param dialog The dialog for which to add an item.
     */
    protected void addDialogItem(JMenu menu, DialogEntry dialog) {
        ISwingAction instanceNewAction = frame.getAction(dialog.getDialogId());
        if (instanceNewAction != null) {
            // Remove the tooltip text unless tooltips are enabled for dialog menu items
            if (!Converters.BooleanConverter.toBoolean(Preferences2.getInstance().getProperty("menu.dialogItem.showTooltipText"), true)) {
                instanceNewAction.putValue(Action.SHORT_DESCRIPTION, null);
            }
            JMenuItem newItem = menu.add(instanceNewAction);
            // The name is derived from the item so that the menu bar's id lookup can find it.
            newItem.setName(IdentifiedMenuItem.nameFor(newItem));
            // This cast assumes every DialogEntry is a DialogEntryImpl; any other implementation
            // throws ClassCastException.
            String dialogTextKey = ((DialogEntryImpl)dialog).getTextKey();
            String dialogLabel = null;
            // A text key takes precedence and is resolved against the model; without one, the
            // entry's own label for the frame locale is used.
            if (dialogTextKey != null) {
                dialogLabel = localizeText(dialogTextKey);
            } else {
                dialogLabel = dialog.getLabel(frame.getLocale());
            }
            // The dialog caption format must hold one %s; for example "New %s" with label "Order"
            // gives "New Order".
            newItem.setText(String.format(frame.getDialogCaptionFormat(), dialogLabel));
        } else {
            getLogger().error("No action found for dialog id:{}", dialog.getDialogId());
        }
    }

    /** Localize a textKey. */ 
    private String localizeText(String textKey) {
        Model model = frame.getFormsModel().getModel();
        TextProvider textProvider = model.getTextProvider();
        Locale locale = frame.getLocale();
        try {
            return textProvider.localize(locale, textKey, model, model.getContext());
        } catch (MissingResourceException e) {
            getLogger().error("No text was found for text key '{}' in meta-model {}", textKey, textProvider.getMetaModelName(), e);
        }
        // A missing key is logged and shown as the key between exclamation marks, for example
        // "!menu.group!", so it stays visible in the menu.
        return ("!" + textKey + "!");
    }

    /**
     * Add create instance items for all top level doction types (dialogs) available.
     *
     * @param menu The windows menu
     */
    protected void addDialogItems(JMenu menu) {
        MenuEntries menuEntries = frame.getTextProvider().getMenuEntries();
        // Without menu entries no dialog items are added.
        if (menuEntries == null) {
            return;
        }
        for (MenuEntry entry : (List<MenuEntry>) (List) menuEntries.getEntries()) {
            addEntry(menu, entry);
        }
    }

    /**
     * Adds a menu entry for the form defined by the id given.
     *
     * @param menu The menu where to add this item (eg. windows)
     * @param itemConfig A FormMenuItemConfig, with id for a dialog
     */
    protected void addFormItem(JMenu menu, FormMenuItemConfig itemConfig) {
        FormsDocument formsepository = frame.getFormsModel();
        addFormMenuItem(menu, itemConfig, formsepository);
    }

    /**
     * Creates a new menu item for the configuration item, using the formset action
     * of the form having the configured id.
     *
     * @param menu The menu to add into
     * @param formMenuContainer The formMenu configuration container
     * @param formRep The model element
     */
    protected void addFormMenuItem(JMenu menu, FormMenuItemConfig formMenuContainer, FormsDocument formRep) {
        JMenuItem newItem = menu.add(frame.createFormsetActions(formMenuContainer.getId()));
        newItem.setName(IdentifiedMenuItem.nameFor(newItem));
    }


    /**
     * Adds a sub menu containing the forms specified into the ActionItems menu config.
     *
     * @param menu Application menu(eg. windows)
     * @param item A FormCollectionMenuItemConfig with the id of the formset and the configured forms into the action items.
     */
    protected void addFormCollectionItem(JMenu menu, FormCollectionMenuItemConfig item) {
        FormsDocument formsTreeModel = frame.getFormsModel();
        addFormCollectionMenu(menu, item, formsTreeModel);
    }

    /**
     * Add a top level entry (document type) to the menu.
     * Title is the text provider's description of the form id.
     *
     * @param itemConfig FormsCollectionMenuItemConfig
     * @param menu The menu setting the items
     * @param formRep The model
     */
    protected void addFormCollectionMenu(JMenu menu, FormCollectionMenuItemConfig itemConfig, FormsDocument formRep) {
        String formId = itemConfig.getId();
        TextProvider textProvider = frame.getTextProvider();
        String title = textProvider.getDescription(frame.getLocale(), formId);
        JMenu newMenu = new JMenu(title);
        newMenu.setName(IdentifiedMenuItem.nameFor(newMenu));
        for (FormMenuItemConfig formItemConfig : itemConfig.getForms()) {
            addFormMenuItem(newMenu, formItemConfig, formRep);
        }
        menu.add(newMenu);
    }

    /**
     * Add the help items.
     *
     * @param menu The menu to add to
     */
    protected void addHelpItems(JMenu menu) {
        DocType config = frame.getDescriptor();
        // Help items are read as help.item0, help.item1 and so on, up to the first index with no
        // text, so a gap ends the list.
        for (int i = 0;; i++) {
            final String itemLabel = config.findText("help.item" + i, frame.getLocale());
            if (itemLabel != null) {
                IdentifiedMenuItem item = new IdentifiedMenuItem(itemLabel);
                // help.targetN is paired by index with help.itemN.
                HelpBinder.bind("DEFAULT", item, config.getProperty("help.target" + i));
                menu.add(item);
            } else {
                break;
            }
        }
    }

    /**
     * Add the help items for pdf reader.
     *
     * @param menu The menu to add to
     */
    protected void addPdfHelpItems(JMenu menu, String commandId) {
        DocType config = frame.getDescriptor();
        for (int i = 0;; i++) {
            String itemLabel = config.findText("icepdf.help.item" + i, frame.getLocale());
            if (itemLabel != null) {
                // The command id plus the index, for example "pdfHelp" + 2 giving "pdfHelp2",
                // identifies each item.
                IdentifiedMenuItem item = new IdentifiedMenuItem(frame.resolveHelpItem(itemLabel, commandId + i));
                String keyStroke = config.getProperty("icepdf.help.accelerator" + i);
                if (keyStroke != null) {
                    // The accelerator is optional; a string that KeyStroke cannot parse yields
                    // null, which leaves the item without a shortcut.
                    item.setAccelerator(KeyStroke.getKeyStroke(keyStroke));
                }
                menu.add(item);
            } else {
                break;
            }
        }
    }

    /**
     * Adds the dialogs with the given data.
     * If data is a group entry, this is a sub menu
     * If it is a dialog entry this is a dialog menu item
     * If it is a separator entry a separator is added
     *
     * @param menu The menu to add to
     * @param data The menu data
     */
    protected void addEntry(JMenu menu, MenuEntry data) {
        // Group entries recurse, so nested groups become nested submenus in entry order.
        if ((Object) data instanceof GroupEntry) {
            // This cast assumes every GroupEntry is a GroupEntryImpl.
            GroupEntryImpl group = (GroupEntryImpl) (Object) data;
            String localizedTitle = localizeText(group.getTitleKey());
            IdentifiedMenu subMenu = new IdentifiedMenu(localizedTitle);
            subMenu.setName(IdentifiedMenuItem.nameFor(subMenu));
            subMenu.setText(localizedTitle);
            menu.add(subMenu);

            for (MenuEntry childData : (List<MenuEntry>) (List) group.getChildren()) {
                addEntry(subMenu, childData);
            }
        } else if (data instanceof DialogEntry) {
            addDialogItem(menu, (DialogEntry) data);
        } else if ((Object) data instanceof SeparatorEntry) {
            menu.addSeparator();
        }
    }

    /**
     * Resets the state of the menu bar given that there is already a menubar created
     * and set onto the frame.
     */
    public void refreshMenuBar() {
        JMenuBar oldMenuBar = frame.getJMenuBar();
        if (oldMenuBar != null) {
            if (oldMenuBar instanceof WindowMenuBar) {
                WindowMenuBar windowMenuBar = (WindowMenuBar) oldMenuBar;
                // The menus are rebuilt into the existing bar before the index is rebuilt, so id
                // lookups see the new items.
                installMenuBar(windowMenuBar);
                windowMenuBar.rebuildIndex();
            } else {
                getLogger().error("Menu bar must be a {} but it is a {} instead => cannot configure it",
                             WindowMenuBar.class.getName(), oldMenuBar.getClass().getName());
            }
            // The refresh also runs when the bar is of the wrong type and could not be configured.
            ActionScope.refresh(oldMenuBar);
        }
    }

    /** Configures the menu bar from the descriptor's menus configuration. */
    protected void installMenuBar(WindowMenuBar menuBar) {
        frame.createDesktopLayout().buildMenus(frame.getDescriptor().getMenusConfig(), menuBar, frame);
    }

    public void setCommandEnabled(String commandId, boolean enabled) {
        setMenuItemEnabled(commandId, enabled);
    }

    public void setCommandVisible(String commandId, boolean visible) {
        setMenuItemVisible(commandId, visible);
    }

    /** Builds the menus of the menu bar the frame has. */
    public void build() {
        refreshMenuBar();
    }

    /**
     * @return the string representation of the renderer
     */
    public String toString() {
        return ToStringBuilder.build(this);
    }
}
