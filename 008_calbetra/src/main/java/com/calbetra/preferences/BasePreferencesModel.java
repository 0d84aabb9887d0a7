package com.calbetra.preferences;

import com.calbetra.descriptor.PackageLoader;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.ValueModel;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.event.IFModelListener;
import com.calbetra.util.ColorUtils;
import com.calbetra.util.PlatformUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * Shared base for preference stores: typed getters and setters are built on the string values read
 * and written by getValue and setValue in subclasses.
 */
public abstract class BasePreferencesModel implements IFPreferencesModel {
	
	protected EventListenerList listeners = new EventListenerList();
	
    /**
     * The name of this application.
     */
    protected String appName;
    
    /**
     * The name of this preferences object.
     */
    protected String prefsName;
    
    /**
     * The organization name.
     */
    protected String organization;

	private IFApplication application;
	
    /**
     * Creates an <code>Object</code> representing the specified
     * user-defined preferences using the default company name.
     *
     * @param appName The application name.
     * @param prefsName The user preferences object name.
     */
    public BasePreferencesModel(String appName, String prefsName)
    {
        // Every model made through this constructor uses this fixed organization name.
        this("Sample Software Co", appName, prefsName);
    }
    
    /**
     *	Called by our subclasses to perform the basic initialization.
     */
    public BasePreferencesModel(String organization, String appName, String prefsName)
    {
        this.organization = organization;
        this.appName = appName;
        this.prefsName = prefsName;
    }
    /*
     *	NOP
     */
    public void addModelListener(IFModelListener listener) 
    {
    }
    
    /**
     * Creates a preferences object for user-values appropriate to
     * the current platform.
     *
     * @param appName The application name.
     * @param prefsName The user preferences object name.
     */

    public static IFPreferencesModel createPreferences(String appName, String prefsName)
    {
        // Platform type 2 uses the Windows registry
        if (PlatformUtils.getPlatformType() == PlatformUtils.OS_WINDOWS) {
            return new RegistryPreferencesModel(appName, prefsName);
        } else {
            return new FilePreferencesModel(appName, prefsName);
        }
    }
    /*
     *	NOP
     */
    public ValueModel getElement(String id) 
    {
        return null;
    }
    
    /*
     *	Preferences are not shared.
     */
    public boolean isShared() {
        return false;
    }
    
    public IFApplication getApplication()
	{
		return application;
	}
	
    /**
     * Gets the name of this application.
     *
     * @return The application name.
     */
    public String getAppName()
    {
        return appName;
    }
    
    /**
     * Gets the name of this user preferences object.
     *
     * @return The preferences name
     */
    public String getPrefsName()
    {
        return prefsName;
    }
    
    
    /**
     * Looks up the boolean value of the preferences element with the
     * specified keyword. If the value is not defined, the specified
     * default value is returned.
     *
     * @param key The preference keyword
     * @param def The default value.
     */
    public boolean getBoolean(String key, boolean def)
    {
        // Any failure, including a non-String value, yields the default; values other than "true"
        // in any case read as false.
        try {
            String cmap = (String) getValue(key);
            if (cmap == null)
                return def;
            else
                return Boolean.valueOf(cmap).booleanValue();
        } catch (Throwable ex) {
            return def;
        }
    }
    
    /**
     * Looks up the color value of the preferences element with the
     * specified keyword. If the value is not defined, the specified
     * default value is returned.
     *
     * @param key The preference keyword
     * @param def The default value.
     */
    public Color getColor(String key, Color def)
    {
        Color cval;
        try {
            String cspec = (String) getValue(key);
            if (cspec == null)
                return def;
            // Color.decode accepts the "0x" prefixed hex form written by setColor, as well as "#"
            // and decimal forms.
            cval = Color.decode(cspec);
            if (cval == null) {
                cval = def;
            } 
        } catch (Exception ex) {
            cval = def;
        }
        return cval;
    }

    /**
     * Looks up the Dimension value of the preferences element with the
     * specified keyword. If the value is not defined, the specified
     * default value is returned.
     *
     * @param key The preference keyword
     * @param def The default value.
     */
    public Dimension getDimension(String key, Dimension def)
    {
        // Stored as "width,height"; a missing or non-numeric part returns the default, extra parts
        // are ignored.
        String dspec = (String) getValue(key);
        if (dspec == null)
            return def;
        StringTokenizer tokenizer = new StringTokenizer(dspec, ",");
        try {
            int w = Integer.parseInt(tokenizer.nextToken());
            int h = Integer.parseInt(tokenizer.nextToken());
            return new Dimension(w, h);
        } catch (Exception exc) {
            return def;
        }
    }

        
    /**
     * Looks up the Double value of the preferences element with the
     * specified keyword. If the value is not defined, the specified
     * default value is returned.
     *
     * @param key The preference keyword
     * @param def The default value.
     */
	public Double getDouble(String key, Double def)
	{
		try {
            // A missing value reaches here as null; the NullPointerException it raises is caught
            // and turned into the default, so a null check is not needed.
            return Double.valueOf((String) getValue(key));
		} catch (NullPointerException x) {
			return def;
		} catch (NumberFormatException x) {
			return def;
		} catch (ClassCastException x) {
			return def;
		}
	}
	
    /**
     * Looks up the integer value of the preferences element with the
     * specified keyword. If the value is not defined, the specified
     * default value is returned.
     *
     * @param key The preference keyword
     * @param def The default value.
     */
	public int getInt(String key, int def)
	{
		try {
			return Integer.parseInt((String) getValue(key));
		} catch (NullPointerException x) {
			return def;
		} catch (NumberFormatException x) {
			return def;
		} catch (ClassCastException x) {
			return def;
		}
	}
    /**
     * Looks up the integer value of the preferences element with the
     * specified keyword. If the value is not defined, the specified
     * default value is returned.
     *
     * @param key The preference keyword
     * @param def The default value, null if none.
     * @return an Integer
     */
    public Integer getInteger(String key, Integer def)
    {
        try {
            String strval = (String) getValue(key);
			return Integer.valueOf(strval);
        } catch (NullPointerException x) {
            return def;
        } catch (NumberFormatException x) {
            return def;
        } catch (ClassCastException x) {
            return def;
        }
    }
	
    /**
     * Stored as "x,y,w,h" in doubles; returns null both when the key is absent and when the text
     * is malformed.
     */
    public Rectangle2D getRectangle(String key)
    {
        String rspec = (String) getValue(key);
        if (rspec == null)
            return null;
        StringTokenizer tokenizer = new StringTokenizer(rspec, ",");
        try {
            double x = Double.parseDouble(tokenizer.nextToken());
            double y = Double.parseDouble(tokenizer.nextToken());
            double w = Double.parseDouble(tokenizer.nextToken());
            double h = Double.parseDouble(tokenizer.nextToken());
            return new Rectangle2D.Double(x, y, w, h);
        } catch (Exception exc) {
            return null;
        }
    }
    /**
     * Looks up the String value of the preferences element with the
     * specified keyword. If the value is not defined, the specified
     * default value is returned.
     *
     * @param key The preference keyword
     * @param def The default value, null if none.
     */
    public String getString(String key, String def) {
		try {
			Object strval = getValue(key);
			// A non-String value gives the default instead of failing.
			return strval == null ? def : (String) strval;
        } catch (ClassCastException x) {
            return def;
        }
	}
    /**
     * Looks up the String list value of the preferences element with the
     * specified keyword. If the value is not defined, the specified
     * default Vector is returned.
     *
     * @param key The preference keyword
     * @param def The default value, null if none.
     */
    public Vector getStringList(String key, Vector def)
    {
		String val;
		try {
			val = (String) getValue(key);
        	if (val == null) {
            	return def;
			} else {
				Vector v = new Vector();
				// Entries are separated by "|", so a stored entry that contains "|" splits in two;
				// StringTokenizer also drops empty entries between adjacent separators.
				StringTokenizer tokenizer = new StringTokenizer(val, "|");
				while (tokenizer.hasMoreTokens ()) {
					String token = tokenizer.nextToken();
					if ("-".equals(token)) {
						// A dash stands for a null entry
						v.addElement(null);
					} else {
						v.addElement(token);
					}
				}
				return v;
			}
        } catch (ClassCastException x) {
            return def;
        }
    }
	
	/**
	 * Retrieve a shared system String associated with the specified key.
	 * If the String is not defined, the default value is returned.
	 *
	 * @param key	The identifier of the property to retrieve
	 * @param def	The default property value
	 * 
	 * @return		The String property
	 */
	 
	public abstract String getSystemString(String key, String def);
	
    /**
     * Retrieves the property associated with the specified key. Null
     * is returned if the key is not defined.
     *
     * @param key The preference keyword
     */
    public abstract Object getValue(String key);

	public ValueModel findElement(String id) 
	{
		return null;
	}
	
    public boolean isSaved() {
		return true;
	}

    public boolean mustSave() {
        return false;
    }

    public boolean neverSaved() {
        return false;
    }
    public void executeCommand(Component sender, String action, Object value)
	{
		// AUTO_SAVE and CLOSE actions are kept from the application; all others are forwarded only
		// when an application is set.
		if (!"AUTO_SAVE".equals(action) && !"CLOSE".equals(action) && getApplication() != null)
			getApplication().executeCommand(sender, action, value);
	}

	public void removeModelListener(IFModelListener listener)
	{
	}
	public void setApplication(IFApplication app)
	{
		this.application = app;
	}
	/*
	 *	NOP
	 */
	public void setChanged(boolean changed)
	{
	}
    /**
     * Stores the specified boolean value for the given key.
     *
     * @param key The preference keyword
     * @param val The new boolean value
     */
    public void setBoolean(String key, boolean val)
    {
		setValue(key, String.valueOf(val));
    }
    
    /**
     * Stores the specified color for the given key.
     *
     * @param key The preference keyword
     * @param newColor The new color value
     */
    public void setColor(String key, Color newColor)
    {
		if (newColor != null) {
			// Written with a "0x" prefix so getColor can decode it back.
			setValue(key, "0x" + ColorUtils.toHexString(newColor));
		} else {
			setValue(key, null);
		}
    }

    /**
     * Stores the specified Dimension for the given key.
     *
     * @param key The preference keyword
     * @param dim The new dimension value
     */
    public void setDimension(String key, Dimension dim)
    {
		if (dim == null) {
			setValue(key, null);
		} else {
	        // Same "width,height" form read back by getDimension.
	        String dspec = String.valueOf(dim.width) + "," +
				String.valueOf(dim.height);
			setValue(key, dspec);
		}
    }
	
	
    /**
     * Any Number is stored with its toString form; anything else, including null, clears the
     * value.
     */
    public void setDouble(String key, Object val)
    {
		if (val instanceof Number) {
			setValue(key, val.toString());
		} else {
			setValue(key, null);
		}
    }
	
    /**
     * Stores the specified integer value for the given key.
     *
     * @param key The preference keyword
     * @param value The new integer value
     */
    public void setInt(String key, int value)
    {
        setValue(key, String.valueOf(value));
    }

    public void setInteger(String key, Object val)
    {
		if (val instanceof Number) {
			setValue(key, val.toString());
		} else {
			setValue(key, null);
		}
    }
    
    /**
     * Stores the specified rectangle for the given key.
     *
     * @param key The preference keyword
     * @param rectangle The new rectangle value
     */
    public void setRectangle(String key, Rectangle2D rectangle)
    {
		if (rectangle == null) {
			setValue(key, null);
		} else {
	        // Same "x,y,w,h" form read back by getRectangle.
	        String value = String.valueOf(rectangle.getX()) + "," +
				String.valueOf(rectangle.getY()) + "," +
				String.valueOf(rectangle.getWidth()) + "," +
				String.valueOf(rectangle.getHeight());
			setValue(key, value);
		}
		
    }

    public void setString(String key, String value)
    {
		setValue(key, value);
    }

    /**
     * Null entries are written as "-" to match getStringList; an empty Vector writes an empty
     * value, which reads back as an empty list.
     */
    public void setStringList(String key, Vector v) {
		String val = "";
		if (v.size() > 0) {
			String first = (String) v.elementAt(0);
			if (first == null) first = "-";
			val = first;
			for (int i = 1; i < v.size(); i++) {
				String s = (String) v.elementAt(i);
				if (s == null) s = "-";
				val = val + "|" + s;
			}
		}
		setValue(key, val);
    }

    /**
     * Sets the value of the configuration element with the
     * specified keyword.
     *
     * @param key The identifier of the property to set
     * @param value The new property value
     */

    public abstract void setValue(String key, Object value);
	
	public void setWillBeSaved(boolean yes) {
	}

    public boolean willBeSaved() {
        return false;
    }

    public PackageLoader getUndoManager()
    {
		return null;
    }

    public IFModelSupport getModelSupport()
    {
       return null;
    }
	
    /*
     *	NOP
     */
    public void registerTempValue(String key, Object value)
    {
    }

    /*
     *	NOP
     */
    public Object getTempValue(String key)
    {
        return null;
    }

    /*
     *	NOP
     */
    public void setTempValue(String key, Object value)
    {
    }
    
    /*
     *	Preferences files don't support Save as.
     */
	public boolean supportsSaveAs() {
		return false;
	}

	public StorageItem getStorageItem()
	{
		return null;
	}	

	public void addPreferenceListener(PreferenceListener listener) {
		listeners.add(PreferenceListener.class, listener);
	}
	
	public void removePreferenceListener(PreferenceListener listener) {
		listeners.remove(PreferenceListener.class, listener);
	}
	
	public void firePreferenceChanged(String key, Object value) {
		// The listener list alternates class and listener, so pairs are walked from the end,
		// calling the most recently added listener first.
		Object[] listeners = this.listeners.getListenerList();
		if (listeners.length > 1) {
			PreferenceChangeEvent e = new PreferenceChangeEvent(this, key, value);
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == PreferenceListener.class) {
					((PreferenceListener)listeners[i + 1]).preferenceChanged(e);
				}
			}
		}
	}
}
