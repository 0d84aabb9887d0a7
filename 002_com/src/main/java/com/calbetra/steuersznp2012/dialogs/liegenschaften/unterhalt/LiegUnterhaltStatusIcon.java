/*
 * Toggleable check status with two states, each pairing a stored cell value with an icon name and
 * naming its opposite state. Icons are loaded lazily into a map the caller owns and passes in, so
 * for that map each state always returns the same ImageIcon instance, and getOtherIcon relies on
 * that identity to flip a shown icon to the other state.
 */
package com.calbetra.steuersznp2012.dialogs.liegenschaften.unterhalt;

import com.calbetra.util.AppFonts;

import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Manages icons, map 'cache', value, icon filename, and the opposite icon type
 *
 */
public enum LiegUnterhaltStatusIcon {
    EMPTY(null, "empty") {
        @Override
        public LiegUnterhaltStatusIcon getOtherIconType() {
            return CHECKED;
        }
    }, CHECKED("x", "check2") {
        @Override
        public LiegUnterhaltStatusIcon getOtherIconType() {
            return EMPTY;
        }
    };

    private Object value;
    private String iconName;

    LiegUnterhaltStatusIcon(final Object value, final String iconName) {
        this.value = value;
        this.iconName = iconName;

    }

    public abstract LiegUnterhaltStatusIcon getOtherIconType();

    public Object getValue() {
        return value;
    }

    /**
     * Loads the image from the class path on the first request for this state and stores it, so
     * later calls with the same map return the identical instance.
     */
    public ImageIcon getIcon(Map<LiegUnterhaltStatusIcon, ImageIcon> iconCache) {
        if (!iconCache.containsKey(this)) {
            iconCache.put(this,
                    new ImageIcon(getClass().getResource(AppFonts.getImagePath(iconName, 0, false))));
        }
        return iconCache.get(this);
    }


    /**
     * @param value
     * @return the type whose {@link LiegUnterhaltStatusIcon#value} matches the value,
     * {@link #EMPTY} otherwise
     */
    public static LiegUnterhaltStatusIcon parse(Object value) {
        for (LiegUnterhaltStatusIcon type : LiegUnterhaltStatusIcon.values()) {
            Object typeValue = type.getValue();
            // The identity check covers EMPTY's null value, so null parses to EMPTY; unknown
            // values also fall back to EMPTY.
            if (typeValue == value
                    || (typeValue != null) && typeValue.equals(value))
                return type;
        }
        return EMPTY;
    }

    /**
     * 
     * @param cache
     *            icon cache
     * @param currentIcon
     *            parsable or null
     * @return icon of the opposite type
     */
    public static ImageIcon getOtherIcon(Map<LiegUnterhaltStatusIcon, ImageIcon> cache, ImageIcon currentIcon) {
        for (LiegUnterhaltStatusIcon type : LiegUnterhaltStatusIcon.values()) {
            // Compared by identity with the cached instances, not by equals.
            if (currentIcon != null && cache.get(type) == currentIcon)
                return type.getOtherIconType().getIcon(cache);
        }
        // Reached for null or an icon not in the cache; since no state value equals an ImageIcon,
        // parse gives EMPTY and CHECKED's icon is returned.
        return parse(currentIcon).getOtherIconType().getIcon(cache);
    }

}
