/*
 * Holds one shared map from each help type to a text and file pair, read from schema options and
 * used to configure help components. setupConfig must run before setupHelp. Until then the map is
 * null, and setupHelp's failing lookup is caught and logged as an error. Only the first
 * setupConfig call builds the map.
 */
package com.calbetra.steuersznp2011.utils;

import com.calbetra.util.ErrorLog;
import com.calbetra.forms.model.FormSet;
import com.calbetra.forms.swing.HelpComponent;
import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;

import java.util.HashMap;
import java.util.Map;

public class HelpUtils {
    protected Map<HelpItemType, HelpItem> helpItems;

    public static HelpUtils instance;

    private HelpUtils() {
    }

    public static HelpUtils getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null)
            instance = new HelpUtils();

        return instance;
    }

    public void setupHelp(HelpItemType helpItemType, HelpComponent helpComponent) {
        try {
            HelpItem helpItem = helpItems.get(helpItemType);

            if (helpItem != null) {
                // Either part may be missing; only a non-null text or file is handed to the
                // component.
                if (helpItem.getItemText() != null)
                    helpComponent.setHelpItem(helpItem.getItemText());
                if (helpItem.getFileName() != null)
                    helpComponent.setHelpFile(helpItem.getFileName());
            } else {
                ErrorLog.warn(getClass().getName() + ".setupHelp: " +
                        "could not set up help type " + helpItemType +
                        " for component " + helpComponent);
            }
        } catch (Exception e) {
            ErrorLog.error(getClass().getName() + ".setupHelp: could not set " +
                    "up help type " + helpItemType + " for component " + helpComponent, e);
        }
    }

    public void setupConfig(FormSet schema) {
        // Later calls keep the first map, whatever schema they pass.
        if (helpItems != null)
            return;

        helpItems = new HashMap<HelpUtils.HelpItemType, HelpItem>();

        HelpItemType[] helpItemTypes = HelpItemType.values();

        String helpItem;
        String helpFile;

        for (int i = 0, helpItemTypesLength = helpItemTypes.length; i < helpItemTypesLength; i++) {
            // Option suffixes follow enum order: item0 and file0 belong to GENERAL_HINTS, and
            // item6 and file6 to AUSSCHEIDUNGSKATALOG.
            helpItem = schema.getOption("icepdf.help.item" + i);
            helpFile = schema.getOption("icepdf.help.file" + i);

            // A type with neither option stays out of the map, so setupHelp later logs a warning
            // for it; one defined option is enough.
            if (helpItem == null && helpFile == null) {
                ErrorLog.warn(getClass().getName() + ".setupConfig: " +
                        "could not set up config for help type " + helpItemTypes[i] +
                        ": neither " + "icepdf.help.item" + i +
                        " nor " + "icepdf.help.file" + i +
                        " are defined in the document.properties file");
            } else
                helpItems.put(helpItemTypes[i], new HelpItem(helpItem, helpFile));
        }
    }

    /**
     * Follows getSource links while the context is an ExtendedFormData and returns the first other
     * context, or null.
     */
    protected ModelContext resolveBaseComponent(ModelContext model) {
        ModelContext result = model;
        while (result != null &&
                result instanceof ExtendedFormData) {
            result = (ModelContext) ((ExtendedFormData) result).getSource();
        }
        return result;
    }

    /**
     * Declaration order fixes which numbered options each type reads; reordering or inserting
     * constants shifts the mapping.
     */
    public enum HelpItemType {
        GENERAL_HINTS, APPLICATION_HINTS, MAIN_HELP, ADDITIONAL_HELP_LW_SE,
        HINTS_LW_SE, WEISUNG_LKW, AUSSCHEIDUNGSKATALOG
    }

    protected class HelpItem {
        protected String itemText;
        protected String fileName;

        public HelpItem(String itemText, String fileName) {
            this.itemText = itemText;
            this.fileName = fileName;
        }

        public String getItemText() {
            return itemText;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
