package com.calbetra.forms.resources;

import com.calbetra.util.CollectionUtils;
import com.calbetra.actionitems.Shortcuts;
import com.calbetra.actionitems.menus.jaxb.MenusConfig;
import com.calbetra.actionitems.toolbar.jaxb.ToolbarConfig;
import com.calbetra.core.keys.FileResourceInfo;
import com.calbetra.core.keys.MergeKey;
import com.calbetra.core.keys.FileKey;
import com.calbetra.core.keys.GroupKey;
import com.calbetra.core.keys.KeyCategories;
import com.calbetra.core.keys.ResourceInfo;
import com.calbetra.core.keys.ResourceKey;
import com.calbetra.core.keys.KeyType;
import com.calbetra.core.keys.KeyCategory;
import com.calbetra.core.keys.TextKey;
import com.calbetra.core.resources.DocTypeResources;
import com.calbetra.jaxb.IInitializable;
import com.calbetra.mappings.jaxb.MappingNode;
import com.calbetra.mappings.jaxb.MappingsNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.KeyStroke;

/**
 * Resources for integration points.
 *
 */
public class ActionItemResources extends DocTypeResources {

    // special action item keys for forms
    protected static final String FORM_KEY_FORMAT = "FORM.%s";
    protected static final String FORMS_KEY = "FORMS";

    // special action item keys for collections
    protected static final String FORMS_COLLECTION_KEY_FORMAT = "FORMS.COLLECTION.%s";
    protected static final String FORMS_COLLECTIONS_KEY = "FORMS.COLLECTIONS";
    
    // special action item keys for dialogs
    protected static final String DIALOG_KEY_FORMAT = "DIALOG.%s";
    protected static final String DIALOGS_KEY = "DIALOGS";

    // Key formatting.
    protected static final String ACTIVE_KEY_FORMAT = "%s.active";
    protected static final String BASE_KEY_FORMAT = "%s";
    protected static final String DONE_KEY_FORMAT = "%s.done";
    protected static final String IDENTITY_KEY_FORMAT = "%s";
    
    public ActionItemResources(String docType) throws MissingResourceException {
        super(docType);
    }

    //--------------------------------------------------------------------------

    /** Returns the resource string for a given resource key. */
    @Override
    public String getString(ResourceKey resKey) {
    	String s = super.getString(resKey);
        // Built-in keys fall back to the default text so callers never get null for them.
        if (s == null && isBuiltinKey(resKey))
			s = getDefaultText();
    	return s;
    }

    //--------------------------------------------------------------------------

    /**
     * Returns all valid keys.
     */
    @Override
    protected ResourceKey[] getKeys() {
        return CollectionUtils.concat(ResourceKey.class,
    		super.getKeys(),
    		ActionItemFile.ALL_KEYS);
    }

   /**
    * Returns the list of keys that can have default values if not present in
    * the configuration.
    */
    @Override
    protected ResourceKey[] getDefaultKeys() {
    	return CollectionUtils.concat(ResourceKey.class,
            super.getDefaultKeys(),
            ActionItemFile.DEFAULT_KEYS);
    }

    /**
     * Returns all valid keys for a file.
     */
    @Override
    protected FileKey[] getFileKeys() {
    	return CollectionUtils.concat(FileKey.class,
            super.getFileKeys(),
            ActionItemFile.values());
    }

    /**
     * Returns all valid keys for a text resource.
     */
    @Override
    public TextKey[] getTextKeys() {
    	return CollectionUtils.concat(TextKey.class,
            super.getTextKeys(),
            ActionItemText.values());
    }

    /**
     * Returns all valid keys for a key group.
     */
    @Override
    protected GroupKey[] getGroupKeys() {
        return CollectionUtils.concat(GroupKey.class,
            super.getGroupKeys(),
            ActionItemGroup.values());
    }

    /**
     * Whether the key provides default values when missing.
     */
    public static boolean isBuiltinKey(ResourceKey key) {
        // Text keys are checked against the action item texts, all other keys against the
        // configuration keys.
        return key instanceof TextKey ?
        	CollectionUtils.contains(key, ActionItemText.values()) :
            CollectionUtils.contains(key, ConfigKey.values());
    }
	
    //--------------------------------------------------------------------------

    /**
     * Returns the menus configuration for this document type, or null if not
     * configured.
     *
     */
    public MenusConfig getMenusConfig() {
        return (MenusConfig) resolve(ConfigKey.MENUS);
    }

    /**
     * Returns the toolbar configuration for this document type, or null if
     * not configured.
     *
     */
    public ToolbarConfig getToolbarConfig() {
        return (ToolbarConfig) resolve(ConfigKey.TOOLBAR);
    }

    /**
     * Gets the icon for the given action item.
     *
     * @param actionId identifier for the action item
     */
    public String getActionItemIcon(String actionId, Locale locale) {
        return resolve(ActionItemText.ACTION_ITEM_ICONS, actionId, locale);
    }

    /**
     * Retrieves an icon for a form.
     *
     * @param doctypeId
     *            identifier for the doctype.
     * @param workflowComplete
     *            whether the workflow of the form is complete.
     * @param workflowActive
     *            whether the workflow of the form is active.
     * @param locale
     *            current locale.
     */
    public String getFormIcon(String doctypeId,
    		boolean workflowComplete, boolean workflowActive, Locale locale) {
        return lookupIcon(formKey(doctypeId), getFormsKey(),
        		workflowComplete, workflowActive, locale);
    }

    /**
     * Gets an icon for a collection of forms.
     *
     * @param collectionId
     *            identifier for the collection.
     * @param workflowComplete
     *            whether the workflow of the collection is complete.
     * @param workflowActive
     *            whether the workflow of the collection is active.
     * @param locale
     *            current locale.
     */
    public String getCollectionIcon(String collectionId,
    		boolean workflowComplete, boolean workflowActive,
    		Locale locale) {
        return lookupIcon(collectionKey(collectionId), getCollectionsKey(),
        		workflowComplete, workflowActive, locale);
    }

    /** Looks-up an icon, trying the specific key before the generic one. */
    protected String lookupIcon(String key, String genericKey,
        boolean workflowComplete, boolean workflowActive, Locale locale) {

    	// Keys are tried in list order, so all variants of the specific key come before those of
    	// the generic key.
    	List<String> keys = new ArrayList<String>();

    	// For a form "x" that is complete and active this adds "FORM.x.done.active",
    	// "FORM.x.done", "FORM.x.active", "FORM.x".
    	addKeys(keys, key, workflowActive, workflowComplete);
        addKeys(keys, genericKey, workflowActive, workflowComplete);

        return resolve(ActionItemText.ACTION_ITEM_ICONS, keys, locale);
    }

    /**
     * Adds keys to be searched for an icon.
     *
     * @param activeComplete the base of the keys to be added.
     */
    protected void addKeys(List<String> keys,
        String activeComplete, boolean active, boolean complete) {

        // The completion suffix is applied first and the active suffix last, so ".active" always
        // follows ".done" in a key.
        List<String> completeActive = new ArrayList<String>();
        List<String> withSuffix = new ArrayList<String>();
        completeActive.add(activeComplete);

        // check if completed, next
    	addKeyVariants(completeActive, withSuffix,
            complete, DONE_KEY_FORMAT, BASE_KEY_FORMAT);

        // The first list is reused as output of the second step and must be empty beforehand.
        completeActive.clear();

        // check if active, next
        addKeyVariants(withSuffix, completeActive,
            active, ACTIVE_KEY_FORMAT, BASE_KEY_FORMAT);

        keys.addAll(completeActive);
    }

    /**
     * Adds formatted variants of the given keys to an output list; the
     * variants for the true format come first if the state is set.
     */
    public static void addKeyVariants(
        List<String> intKeys, List<String> outKeys,
        boolean state, String trueFormat, String falseFormat) {

        // Suffixed variants come first so a state-specific icon wins over the plain one.
        if (state) {
            addFormatted(intKeys, outKeys, trueFormat);
        }


        addFormatted(intKeys, outKeys, falseFormat);

    }

    /** Adds formatted keys to an out list. */
    public static void addFormatted(
    	List<String> intKeys, List<String> outKeys, String format) {
        for (String key : intKeys) {
            outKeys.add(String.format(format, key));
        }
    }

    // keys related to forms

    /** The map key used to lookup icons for a given form. */
    protected static String formKey(String doctypeId) {
        return String.format(FORM_KEY_FORMAT, doctypeId);
    }

    /** The map key used to lookup the generic key for all forms. */
    protected static String getFormsKey() {
        return FORMS_KEY;
    }

    // keys related to collections

    /** The map key used to lookup icons for a given collection. */
    protected static String collectionKey(String doctypeId) {
        return String.format(FORMS_COLLECTION_KEY_FORMAT, doctypeId);
    }

    /** The map key used to lookup the generic key for all collections. */
    protected static String getCollectionsKey() {
        return FORMS_COLLECTIONS_KEY;
    }

    /**
     * Retrieves an icon for a dialog.
     *
     * @param dialogId
     *            identifier for the dialog.
     * @param locale
     *            current locale.
     */
    public String getDialogIcon(String dialogId, Locale locale) {
        // The dialog-specific key is tried before the key for all dialogs.
        return resolve(ActionItemText.ACTION_ITEM_ICONS,
        	Arrays.asList(dialogKey(dialogId), getDialogsKey()), locale);
    }

    /**
     * The map key used to lookup icons for a dialog. If no key is found then
     * the key for all dialogs should be tried.
     */
    protected static String dialogKey(String dialogId) {
        return String.format(DIALOG_KEY_FORMAT, dialogId);
    }

    /**
     * The map key used to lookup the key for icons valid for the keys in all
     * dialogs.
     */
    protected static String getDialogsKey() {
        return DIALOGS_KEY;
    }
    
    //--------------------------------------------------------------------------
    
    /**
     * Returns the list of shortcut keys to be used for the action.
     */
    public List<KeyStroke> getShortcuts(String actionId, Locale locale) {
        // The whole shortcut text for the locale is passed, and the action's entries are picked
        // from it.
        return Shortcuts.getKeyStrokes(resolve(ActionItemText.ACTION_ITEM_SHORTCUTS, locale), actionId);        
    }

    /**
     * Returns the mnemonic (for keyboard-only access) to be used for the
     * action.
     */
    public Integer getMnemonic(String actionId, Locale locale) {
        return Shortcuts.getMnemonic(resolve(ActionItemText.ACTION_ITEM_SHORTCUTS, locale), actionId);        
    }

    /**
     * Gets a desktop-action mapping.
     *
     * @param desktopActionId identifier for the mapping
     */
    public MappingNode getDesktopMapping(String desktopActionId) {
        MappingsNode mappings = (MappingsNode)
            resolve(ConfigKey.DESKTOP_ACTION_MAPPINGS);

        // Without a mappings file there is no mapping for any action.
        if (mappings != null) {
            return mappings.getMapping(desktopActionId);
        }

        return null;
    }

    //--------------------------------------------------------------------------

    /**
     * Keys to configuration-options in the resource files.
     *
     */
    public static enum ConfigKey implements ResourceKey {

        DESKTOP_ACTION_MAPPINGS("desktop-action mappings"),
        MENUS("menus"),
        TOOLBAR("toolbar");
        
        private String text;
        ConfigKey(String text) {this.text = text;}
        public String getText() {return text;}
        public KeyCategory getCategory() {return KeyCategories.CUSTOM;} 
        
    }

    /**
     * Custom key-groups.
     *
     */
    protected static enum ActionItemGroup implements GroupKey  {

        ACTION_ITEM_ICONS("action-item-icons", ActionItemText.ACTION_ITEM_ICONS),
        ACTION_ITEM_SHORTCUTS("action-item-shortcuts", ActionItemText.ACTION_ITEM_SHORTCUTS);
        
        private String key;
        private TextKey category;
        
        ActionItemGroup(String key, TextKey type) {
            this.key = key;
            this.category = type;
        }

        public String getKey() {
            return key;
        }

        public TextKey getCategory() {
            return category;
        }

        public KeyType getType() {
            return getCategory();
        }        
    }

    /** Custom text-keys. */
    public static enum ActionItemText implements TextKey {

        ACTION_ITEM_ICONS("action-item icons"),
        ACTION_ITEM_SHORTCUTS("action-item shortcuts");
        
        private String text;
        ActionItemText(String text) {this.text = text;}
        public String getText() {return text;}
        public KeyCategory getCategory() {return KeyCategories.CUSTOM;} 
        
    }

    /** Keys to custom actions items configuration files. */
    protected static enum ActionItemFile implements FileKey {

        DESKTOP_ACTION_MAPPINGS("action-desktop-mappings.xml",
                MappingsNode.class, ConfigKey.DESKTOP_ACTION_MAPPINGS),
        MENUS("menus.xml",
        		MenusConfig.class, ConfigKey.MENUS),
        TOOLBAR("toolbar.xml",
                ToolbarConfig.class, ConfigKey.TOOLBAR);

    	/**
    	 * Every configuration key may take a default value, so both arrays hold the same keys.
    	 */
    	protected static final ResourceKey[]
            ALL_KEYS = new ResourceKey[] {
     	        ConfigKey.DESKTOP_ACTION_MAPPINGS,
     	        ConfigKey.MENUS,
     	        ConfigKey.TOOLBAR
     	    },
    		DEFAULT_KEYS = ALL_KEYS;

        private ResourceInfo info;

        ActionItemFile(
            String filename, Class<? extends IInitializable> fileType, ResourceKey fileKey) {
            // These files have no merge key.
            this(filename, fileType, fileKey, null);
        }

        ActionItemFile(String filename, Class<? extends IInitializable> type,
            ResourceKey resKey, MergeKey mergeKey) {
            this.info = new FileResourceInfo(filename, (Class) type, resKey, mergeKey);
        }

        public ResourceInfo getResourceInfo() {
            return info;
        }

    }

}
