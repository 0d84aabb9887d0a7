/*
 * Holds constants for this dialog group and two static helpers. registerIcons registers, under
 * iconSetName, an icon registry whose lookups all go to a single SZnP2012IconConfig.
 * getCountryBundle loads the "config/iso-3166-alpha-3" resource bundle on first use and caches it
 * in a static field.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften;

import com.calbetra.steuersznp2012.model.SZnP2012IconConfig;
import com.calbetra.swing.table.icon.IconColumnRegistry;

import javax.swing.Icon;

import java.util.ResourceBundle;

public class PrivLiegErfassungResources {

    private static ResourceBundle bundle;

    public static final String appCode = "SZnP";
    public static final int year = 2012;
    /**
     * Gives "SZnP2012"; it must match the key the icon columns look up ("SZnP" with 2012).
     */
    public static final String iconSetName = appCode + year;
    public static final String internalizedMarker = "F5E1.._ValuesAreInternalized";
    public static final double maxValue = 9999999999.0;

    public static void registerIcons() {
        // One config instance, captured by the anonymous registry, answers every icon, default
        // icon and tooltip lookup.
        final SZnP2012IconConfig icons = new SZnP2012IconConfig();
        IconColumnRegistry.register(iconSetName, new IconColumnRegistry() {
            public String getName() {
                return iconSetName;
            }

            public Icon getIcon(String key) {
                return icons.getIcon(key);
            }

            public Icon getDefaultIcon() {
                return icons.getFallbackIcon();
            }

            public String getTooltip(String key) {
                return icons.getMessage(key);
            }
        });
    }

    public static ResourceBundle getCountryBundle() {
        if (PrivLiegErfassungResources.bundle == null) {
            // Loaded for the default locale; later calls return the cached bundle.
            PrivLiegErfassungResources.bundle = ResourceBundle.getBundle("config/iso-3166-alpha-3");
        }
        return PrivLiegErfassungResources.bundle;
    }
}
