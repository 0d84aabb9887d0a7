package com.calbetra.swing;

import com.calbetra.util.Log;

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
	Offers functions to associate Swing Components with 
	help texts in a helpset and provides the actionListeners.<br>
	Provides the glue between Swing Components with help stuff and
	the help system using the Java Help API
	
	The help broker must be set first
*/
public class IFHelp{
	public static final String MENU_KEY = "MENU";
	public static final String DIRECT_KEY = "DIRECT";
	public static final String MANUAL_KEY = "MANUAL";
	public static final String DEFAULT_KEY = "DEFAULT";
	
	protected static Hashtable helpSets = new Hashtable();
	protected static Hashtable brokers = new Hashtable();
	protected static Hashtable helpSources = new Hashtable();

	private IFHelp(){
	}

	// create a helpset and a broker
	public static HelpBroker createBroker(String setName){
		try{
			// we assume that setname is a ressource file
			URL hsURL = HelpSet.findHelpSet(null, setName);
			HelpSet hs = new HelpSet(null, hsURL);
			HelpBroker broker = hs.createHelpBroker();
			// sizes the window to 780 x 550 if the screen is less than 1024 wide
			// or 1004 * 678 if greater
			Dimension scrD = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension brokSize;
			// Screens 1024 wide or wider get 1004 x 678, smaller ones 780 x 550, each then clamped
			// to the screen; for example 800 x 600 gives 780 x 550.
			if (scrD.width >= 1024)
				brokSize = new Dimension(1004, 678);
			else
				brokSize = new Dimension(780, 550);
			// but the broker size may not be larger than that of the screen
			brokSize.width = Math.min(brokSize.width, scrD.width);
			brokSize.height = Math.min(brokSize.height, scrD.height);
      		broker.setSize(brokSize);
      		Font f = new Font("sansserif",0,10);
      		broker.setFont(f);
      		return broker;
		}
		catch(Exception e){
			Log.error("Could not create helpset from '"+setName+"'");
		}
		// Any failure in lookup or creation is logged and yields null instead of an exception.
		return null;
	}
	
	public static HelpBroker getDefaultBroker(){
		return getBroker(DEFAULT_KEY);
	}

	public static HelpBroker getDirectBroker(){
		return getBroker(DIRECT_KEY);
	}
	
	public static String getHelpId(Component c){
		return CSH.getHelpIDString(c);
	}
	
	public static String getHelpId(MenuItem m){
		return CSH.getHelpIDString(m);
	}
	public static HelpBroker getManualBroker(){
		return getBroker(MANUAL_KEY);
	}

	public static HelpBroker getMenuBroker(){
		return getBroker(MENU_KEY);
	}

	public static CSH.DisplayHelpFromSource getHelpSource(String context){
		if (helpSources == null)
			return null;
		CSH.DisplayHelpFromSource source = (CSH.DisplayHelpFromSource)helpSources.get(context);
		if (source == null){
			// fallback to default
			return (CSH.DisplayHelpFromSource)helpSources.get(DEFAULT_KEY);
		}
		else 
			return source;
	}
	public static HelpBroker getBroker(String context){
		if (brokers == null)
			return null;
		HelpBroker broker = (HelpBroker)brokers.get(context);
		if (broker == null){
			// fallback to default
			return (HelpBroker)brokers.get(DEFAULT_KEY);
		}
		else 
			return broker;
	}
	private static void registerBroker(HelpBroker broker, String context){
		if (broker != null){
			brokers.put(context, broker);
			// Broker and source are stored under the same context so getBroker and getHelpSource
			// agree.
			helpSources.put(context, new CSH.DisplayHelpFromSource(broker));
		}
		else{
			Log.error("IFHelp: trying to register null help broker for '"+context+"'");
		}
	}

	public static void setButtonHelp(String context, JButton button, String id){
		CSH.setHelpIDString(button, id);
		CSH.DisplayHelpFromSource source = getHelpSource(context);
		// If no source is registered yet the id is set but clicking shows nothing; registration
		// must come first.
		if (source != null)
			button.addActionListener(source);
	}
	
	public static void setMenuItemHelp(String context, JMenuItem item, String id){
		item.setActionCommand("HELP");
		CSH.DisplayHelpFromSource source = getHelpSource(context);
		if (source != null)
			item.addActionListener(source);
		CSH.setHelpIDString(item, id);
	}
	
	/**
		create a help set, a broker out of it and register the
		broker for the context
	*/
	public static void registerHelpSet(String setName, String context){
		try{
			// Help sets are cached by name, but each registration builds a new broker.
			HelpSet hs = (HelpSet)helpSets.get(setName);
			// create and cache the set if it does not exist yet
			if (hs == null){
				// we assume that setname is a ressource file
				URL hsURL = HelpSet.findHelpSet(null, setName);
				hs = new HelpSet(null, hsURL);
				helpSets.put(setName, hs);
			}
			HelpBroker broker = hs.createHelpBroker();
			// sizes the window to 780 x 550 if the screen is less than 1024 wide
			// or 1004 * 678 if greater
			Dimension scrD = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension brokSize;
			if (scrD.width >= 1024)
				brokSize = new Dimension(1004, 678);
			else
				brokSize = new Dimension(780, 550);
			// but the broker size may not be larger than that of the screen
			brokSize.width = Math.min(brokSize.width, scrD.width);
			brokSize.height = Math.min(brokSize.height, scrD.height);
      		broker.setSize(brokSize);
      		Font f = new Font("sansserif",0,10);
      		broker.setFont(f);
			// A context registered again replaces its earlier broker and source.
			registerBroker(broker, context);
			// The first help set registered is also the default one (the start windows' help).
			if (!brokers.containsKey(DEFAULT_KEY))
				registerBroker(broker, DEFAULT_KEY);
		}
		catch(Exception e){
			Log.error("Could not create helpset from '"+setName+"' for '"+context+"'");
		}
	}
	
	public static void setHelpId(Component c, String id){
		CSH.setHelpIDString(c, id);
	}
	public static void setHelpId(MenuItem m, String id){
		CSH.setHelpIDString(m, id);
	}

}
