/*
 * Supplies a table status renderer with an icon and a German message for each of four status keys:
 * "error", "warn", "ok.checked" and "not.checked". Both maps are filled once in the constructor
 * and read through plain map lookups, so any other key gives null. The error icon doubles as the
 * fallback, and "not.checked" is the default status.
 */
package com.calbetra.steuersznp2011.model;

import com.calbetra.util.AppSettings;
import com.calbetra.swing.table.renderer.StatusIconConfig;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SZnP2011IconConfig extends StatusIconConfig {
    private Map < String, Icon >   icons    = new HashMap < String, Icon >();
    private Map < String, String > messages = new HashMap < String, String >();

    public SZnP2011IconConfig() {
        // Each icon is loaded as a class-path resource relative to this class, from the path that
        // AppSettings.resourcePath builds for the image name.
        icons.put("error", new ImageIcon(getClass().getResource(
                AppSettings.resourcePath("delete2", 0, false))));
        icons.put("warn", new ImageIcon(getClass().getResource(
                AppSettings.resourcePath("warning", 0, false))));
        icons.put("ok.checked", new ImageIcon(getClass().getResource(
                AppSettings.resourcePath("check2", 0, false))));
        icons.put("not.checked", new ImageIcon(getClass().getResource(
                AppSettings.resourcePath("empty",0,false))));

        messages.put("error", "Es fehlen noch Angaben zu dieser Wertschrift. Bitte ergänzen Sie diese.");
        messages.put("warn", "");
        messages.put("ok.checked", "Eingabe vollständig");
        messages.put("not.checked",
                "Diese Wertschrift wurde importiert, aber noch nicht bearbeitet.");
    }

    @Override
    public String getDefaultKey() {
        return "not.checked";
    }

    @Override
    public Icon getIcon(String key) {
        return icons.get(key);
    }

    @Override
    public Icon getFallbackIcon() {
        return icons.get("error");
    }

    @Override
    public String getMessage(String key) {
        return messages.get(key);
    }
}
