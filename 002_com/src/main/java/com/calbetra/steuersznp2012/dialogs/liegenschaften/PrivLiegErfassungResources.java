package com.calbetra.steuersznp2012.dialogs.liegenschaften;

import com.calbetra.steuersznp2012.model.SZnP2012IconConfig;
import com.calbetra.swing.table.config.ColumnKeys;

import java.util.ResourceBundle;

/**
 * Shared constants and lazily loaded resources for this application year.
 */
public class PrivLiegErfassungResources {

    private static ResourceBundle bundle;

    public static final String appCode = "SZnP";
    public static final int year = 2012;
    /**
     * Gives "SZnP2012"; it must match the key used with ColumnKeys.
     */
    public static final String iconSetName = appCode + year;
    public static final String internalizedMarker = "F5E1.._ValuesAreInternalized";
    public static final double maxValue = 9999999999.0;

    public static void registerIcons() {
        ColumnKeys.register(iconSetName, new SZnP2012IconConfig());
    }

    public static ResourceBundle getCountryBundle() {
        // Lazy loading without synchronisation; parallel first calls at worst load the bundle
        // twice.
        if (PrivLiegErfassungResources.bundle == null) {
            PrivLiegErfassungResources.bundle = ResourceBundle.getBundle("config/iso-3166-alpha-3");
        }
        return PrivLiegErfassungResources.bundle;
    }
}
