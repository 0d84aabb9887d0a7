/*
 * Supplies status icons and tooltip messages for table rows, keyed by status strings. The
 * constructor loads four icons and registers them under two sets of keys: fixed strings with texts
 * about Wertschriften, and PrivLiegStatusIcon names with texts about Liegenschaften. Lookups read
 * the two maps directly, with the error icon as the fallback and no default key.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.util.AppFonts;
import com.calbetra.steuersznp2012.dialogs.liegenschaften.privat.PrivLiegStatusIcon;
import com.calbetra.swing.table.renderer.StatusIconConfig;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SZnP2012IconConfig extends StatusIconConfig
{
  /**
   * Both maps are filled only in the constructor and share the same keys; an unknown key returns
   * null from getIcon and getMessage.
   */
  private Map<String, Icon> icons = new HashMap<String, Icon>();
  private Map<String, String> messages = new HashMap<String, String>();
  
  public SZnP2012IconConfig()
  {
    super();
    
    // Each icon is loaded as a class-path resource at the path AppFonts.getIconPath returns; the
    // same four ImageIcon instances serve both key sets below.
    ImageIcon errorIcon = new ImageIcon(getClass().getResource(
        AppFonts.getIconPath("bullet_ball_glass_red", (0), false)));

    ImageIcon warnIcon = new ImageIcon(getClass().getResource(
        AppFonts.getIconPath("warning", (0), false)));

    ImageIcon okIcon = new ImageIcon(getClass().getResource(
        AppFonts.getIconPath("check2", (0), false)));

    ImageIcon notCheckedIcon = new ImageIcon(getClass().getResource(
        AppFonts.getIconPath("empty", (0), false)));

    icons.put("error", errorIcon);
    messages.put("error", 
        "Es fehlen noch Angaben zu dieser Wertschrift. Bitte ergänzen Sie diese.");
    
    icons.put("warn", warnIcon);
    // The warning state has an icon but an empty message.
    messages.put("warn", 
        "");
    
    icons.put("ok.checked", okIcon);
    messages.put("ok.checked", 
        "Eingabe vollständig");

    icons.put("not.checked", notCheckedIcon);
    messages.put("not.checked", 
        "Diese Wertschrift wurde importiert, aber noch nicht bearbeitet.");

    // Entries for the Liegenschaften table
    icons.put(PrivLiegStatusIcon.ERROR.getName(), errorIcon);
    messages.put(PrivLiegStatusIcon.ERROR.getName(), 
        "Es fehlen noch Angaben zu dieser Liegenschaft. Bitte ergänzen Sie diese.");
    
    icons.put(PrivLiegStatusIcon.OK.getName(), okIcon);
    messages.put(PrivLiegStatusIcon.OK.getName(), 
        "Eingabe vollständig");

    // These keys come from PrivLiegStatusIcon names; a name equal to an earlier key would replace
    // that entry, because HashMap.put overwrites.
    icons.put(PrivLiegStatusIcon.NOT_CHECKED.getName(), notCheckedIcon);
    messages.put(PrivLiegStatusIcon.NOT_CHECKED.getName(), 
        "Diese Liegenschaft wurde noch nicht überprüft.");
  }
  
  @Override
  public String getDefaultKey()
  {
    // With no default key, callers must choose a key themselves or use getFallbackIcon.
    return null;
  }
  
  @Override
  public Icon getIcon(String key)
  {
    return icons.get(key);
  }
  
  @Override
  public Icon getFallbackIcon()
  {
    // Unrecognised statuses therefore show the error icon, the same one that marks incomplete
    // input.
    return icons.get("error");
  }

  @Override
  public String getMessage(String key)
  {
    return messages.get(key);
  }
}
