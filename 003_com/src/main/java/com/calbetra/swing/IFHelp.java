package com.calbetra.swing;

import com.calbetra.common.Log;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * Registry of JavaHelp help sets, help brokers and help sources, kept by key.
 */
public class IFHelp
{
  public static final String MENU_HELP_KEY = "MENU";
  public static final String DIRECT_HELP_KEY = "DIRECT";
  public static final String MANUAL_HELP_KEY = "MANUAL";
  public static final String DEFAULT_HELP_KEY = "DEFAULT";

  /**
   * Helpsets cached by their name, not by key.
   * @see #helpBrokers
   */
  protected static Hashtable helpSets = new Hashtable();

  /**
   * Helpbrokers by key.
   */
  protected static Hashtable helpBrokers = new Hashtable();

  /**
   * Help sources by key, kept in step with helpBrokers by registerBroker.
   */
  protected static Hashtable helpSources = new Hashtable();


  private IFHelp()
  {
  }


  /**
   * Create a helpbroker from the helpset with the given name. The helpset
   * is not cached.
   * @param helpsetName the name of the helpset to find
   * @return a HelpBroker from that helpset, or null if it could not be
   *         created
   */
  public static HelpBroker createBroker(String helpsetName)
  {
    try {
      // Uses a null class loader to look up the help set; any failure in lookup or creation is
      // caught below and gives null.
      URL hsURL = HelpSet.findHelpSet(null, helpsetName);
      HelpSet hs = new HelpSet(null, hsURL);

      HelpBroker hb = hs.createHelpBroker();

      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension helpSize;

      // Screens 1024 wide or more get the large help window, others the small one, and both are
      // then clamped to the screen size.
      if(screenSize.width >= 1024) {
        helpSize = new Dimension(1004, 678);
      }
      else {
        helpSize = new Dimension(780, 550);
      }

      helpSize.width = Math.min(helpSize.width, screenSize.width);
      helpSize.height = Math.min(helpSize.height, screenSize.height);

      hb.setSize(helpSize);

      hb.setFont(new Font("sansserif", Font.PLAIN, 10));
      return hb;
    }
    catch(Exception e) {
      Log.error("Could not create helpset from '" + helpsetName + "'");
      return null;
    }
  }


  /**
   * Returns the default help broker.
   * @return the default help broker, or null if there isn't one.
   */
  public static HelpBroker getDefaultBroker() {
    return getBroker(DEFAULT_HELP_KEY);
  }


  /**
   * Returns the direct help broker.
   * @return the direct help broker, or null if there isn't one.
   */
  public static HelpBroker getDirectBroker() {
    return getBroker(DIRECT_HELP_KEY);
  }


  /**
   * Returns the help broker explicitly for the given key, or the default
   * broker if there isn't such a broker for the key.
   * @param key the key a broker was registered under.
   * @return the help broker explicitly for the given key, or the default,
   *         or null if there isn't a default.
   * @see #MENU_HELP_KEY
   * @see #DIRECT_HELP_KEY
   * @see #MANUAL_HELP_KEY
   */
  public static HelpBroker getBroker(String key)
  {
    // Falls back to the broker under DEFAULT_HELP_KEY, which is itself null when no default was
    // registered.
    if(helpBrokers == null) {
      return null;
    }
    HelpBroker broker = (HelpBroker)helpBrokers.get(key);
    return broker == null
      ? (HelpBroker)helpBrokers.get(DEFAULT_HELP_KEY) : broker;
  }


  /**
   * Returns the help id of the given component, that is, the help item tag
   * that refers to the help item to use to display possible help of the
   * component.
   * @param comp the component to get the id of.
   * @return the help id, or null if there isn't such a thing.
   * @see #setHelpId(Component, String)
   */
  public static String getHelpId(Component comp) {
    return CSH.getHelpIDString(comp);
  }


  /**
   * Returns the help id of the given menuitem, that is, the help item tag
   * that refers to the help item to use to display possible help of the
   * menuitem.
   * @param item the menuitem to get the id of.
   * @return the help id, or null if there isn't such a thing.
   * @see #setHelpId(MenuItem, String)
   */
  public static String getHelpId(MenuItem item) {
    return CSH.getHelpIDString(item);
  }


  /**
   * Returns the manual help broker.
   * @return the manual help broker, or null if there isn't one.
   */
  public static HelpBroker getManualBroker() {
    return getBroker(MANUAL_HELP_KEY);
  }


  /**
   * Returns the menu help broker.
   * @return the menu help broker, or null if there isn't one.
   */
  public static HelpBroker getMenuBroker() {
    return getBroker(MENU_HELP_KEY);
  }


  /**
   * Returns the help source for the key, falling back to the one under DEFAULT_HELP_KEY, or null
   * when neither exists.
   */
  public static CSH.DisplayHelpFromSource getHelpSource(String key)
  {
    if(helpSources == null) {
      return null;
    }
    CSH.DisplayHelpFromSource source =
      (CSH.DisplayHelpFromSource)helpSources.get(key);
    return source == null
      ? (CSH.DisplayHelpFromSource)helpSources.get(DEFAULT_HELP_KEY) : source;
  }


  /**
   * Register a broker explicitly for some key.
   * @param broker the broker to register
   * @param key the key to register it under
   */
  private static void registerBroker(HelpBroker broker, String key)
  {
    if(broker != null) {
      helpBrokers.put(key, broker);
      // A source is made for each broker, so getHelpSource finds one for every key getBroker
      // finds.
      helpSources.put(key, new CSH.DisplayHelpFromSource(broker));
    }
    else {
      Log.error("IFHelp: trying to register null help broker for '" + key
        + "'");
    }
  }


  /**
   * Set a help topic for activating the help of a button.
   */
  public static void setButtonHelp(String helpBrokerKey, JButton button,
                                   String help)
  {
    CSH.setHelpIDString(button, help);
    CSH.DisplayHelpFromSource source = getHelpSource(helpBrokerKey);
    // Without a broker for the key or a default one, the help id is still set but clicking shows
    // nothing.
    if(source != null) {
      button.addActionListener(source);
    }
  }


  /**
   * Set a help topic for activating the help of a menuitem.
   */
  public static void setMenuItemHelp(String helpBrokerKey, JMenuItem item,
                                     String help)
  {
    // The action command is set to HELP before the help source listener is attached.
    item.setActionCommand("HELP");
    CSH.DisplayHelpFromSource source = getHelpSource(helpBrokerKey);
    if(source != null) {
      item.addActionListener(source);
    }
    CSH.setHelpIDString(item, help);
  }


  /**
   * Register a helpset, cached under its name, and register a new broker
   * of it under the given key.
   * @param helpsetName the name of the helpset
   * @param broker the key with which the new broker will be associated
   */
  public static void registerHelpSet(String helpsetName, String broker)
  {
    try {
      // make sure we won't create a helpset twice:
      HelpSet hs = (HelpSet)helpSets.get(helpsetName);
      // The help set is cached by name, but a fresh broker is created and registered on every
      // call, replacing any earlier broker for the key.
      if(hs == null) {
        URL hsURL = HelpSet.findHelpSet(null, helpsetName);
        hs = new HelpSet(null, hsURL);
        helpSets.put(helpsetName, hs);
      }

      // create the broker instance:
      HelpBroker hb = hs.createHelpBroker();

      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension helpSize;

      // Same sizing as createBroker: large window on screens at least 1024 wide, always clamped to
      // the screen.
      if(screenSize.width >= 1024) {
        helpSize = new Dimension(1004, 678);
      }
      else {
        helpSize = new Dimension(780, 550);
      }

      helpSize.width = Math.min(helpSize.width, screenSize.width);
      helpSize.height = Math.min(helpSize.height, screenSize.height);

      hb.setSize(helpSize);

      hb.setFont(new Font("sansserif", Font.PLAIN, 10));

      registerBroker(hb, broker);
    }
    catch(Exception e) {
      Log.error("Could not create helpset from '" + helpsetName + "' for '"
        + broker + "'");
    }
  }


  /**
   * Set the help id of a component.
   * @param comp the component to set the help id of.
   * @param helpId the new help id - raw topic path in the help set.
   * @see #getHelpId(java.awt.Component)
   */
  public static void setHelpId(Component comp, String helpId)
  {
    CSH.setHelpIDString(comp, helpId);
  }


  /**
   * Set the help id of a menuitem.
   * @param item the menuitem to set the help id of.
   * @param helpId the new help id - raw topic path in the help set.
   * @see #getHelpId(java.awt.MenuItem)
   */
  public static void setHelpId(MenuItem item, String helpId)
  {
    CSH.setHelpIDString(item, helpId);
  }
}
