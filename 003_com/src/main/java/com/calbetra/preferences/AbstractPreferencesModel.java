package com.calbetra.preferences;

import com.calbetra.util.ColorUtils;
import com.calbetra.common.PlatformUtils;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.IFPreferencesModel;
import com.calbetra.model.ValueModel;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.event.IFModelListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Shared typed getters and setters, all built on getValue and setValue, which work on the string
 * form of each value; subclasses decide where those values are stored.
 */
public abstract class AbstractPreferencesModel implements IFPreferencesModel
{
	protected String appName;
	protected String vendor;
	protected String settingsName;
  
  private IFApplication application;

	/**
	 * Uses a default vendor name together with the application name
	 * and the settings name.
	 *  
	 * @param appName name of the application (product)
	 * @param settingsName name of application settings 
	 */
	public AbstractPreferencesModel(String appName, String settingsName) {
		this("Sample Vendor", appName, settingsName);
	}
	
	/**
		* Uses the vendor name, the application name and the settings name.
		*
		* @param vendor Name of the company who made the product
		* @param appName Name of the application (product)
		* @param settingsName Name of application settings 
		*/
	public AbstractPreferencesModel(String vendor, String appName, String settingsName) {
		this.vendor = vendor;
		this.appName = appName;
		this.settingsName = settingsName;
	}
	
	public void addModelListener(IFModelListener l) {
		
	}
	
	/**
	 * Returns a registry based preferences model if the look and feel type is 2,
	 * otherwise a file based one.
	 * 
	 * @param appName name of the application
	 * @param settingsName name of the settings
	 * @return the preferences model
	 */
	public static IFPreferencesModel createPreferencesModel(String appName, String settingsName)  
	{ 
		// Any type other than 2, on any platform, gets the file based model.
		if( 	PlatformUtils.getLookAndFeelType() == 2) 
			return new RegistryPreferencesModel(appName, settingsName);
		else
			return new FilePreferencesModel(appName, settingsName);	
	}

	/** 
	 * Creates a value container with specified key.
	 * 
	 * @return null
	 */
	public ValueModel createValueContainer(String key){
		return null;
	}
	
	/** 
	 * Returns true if a preferences model can only be read, not written.
	 * 
	 * @return always false
	 */
	public boolean isReadOnly(){
		return false;
	}
		
	public IFApplication getApplication() {
		return this.application;
	}

	public String getAppName(){
		return appName;
	}
	
	/** 
	 * Returns a boolean value for the specified key.
	 * 
	 * @return Returns defaultVal if the key does not exist in the preferences model.
	 */
	public boolean getBoolean(String key, boolean defaultVal) {
		try{
			// A stored value that is not a String causes a ClassCastException, which is caught
			// here and gives defaultVal.
			String b = (String) getValue(key);
			if(b == null) return defaultVal;
			// Anything other than "true", ignoring case, reads as false and not as defaultVal.
			return Boolean.valueOf(b).booleanValue();
		}catch(Throwable t){
			return defaultVal;
		}
	}
	
	/** 
	 * Returns a Color for the specified key.
	 * 
	 * @return Returns defaultVal if the key does not exist in the preferences model.
	 */
	public Color getColor(String key, Color defaultVal) {
	
	
		try{
			String s = (String) getValue(key);
		
			if(s == null)
				return defaultVal;
		
			// Color.decode takes the "0x..." form that setColor writes.
			Color c = Color.decode(s);
		
			if(c == null) {
				return defaultVal;
			}
		
			return c;
		
		}catch(Exception e){
			return defaultVal;
		}
	}
		
	/** 
	 * Returns a Dimension for the specified key.
	 * 
	 * @return Returns defaultVal if the key does not exist in the preferences model.
	 */
	public Dimension getDimension(String key, Dimension defaultVal) {

		// There is no catch around this cast, so a stored value that is not a String throws here
		// and is not turned into defaultVal.
		String dim = (String) getValue(key);
		
		if(dim == null) {
			return defaultVal;
		}
        
		int width = 0;
		int height = 0;
        
		// Expects "width,height", the format setDimension writes; tokens after the second are
		// ignored.
		StringTokenizer st = new StringTokenizer(dim, ",");
		try {
			width = Integer.parseInt(st.nextToken());
			height = Integer.parseInt(st.nextToken());
		} catch(Exception e) {
			return defaultVal;
		}
        
		return new Dimension(width, height);
	}
	
	/** 
	 * Returns a double value for the specified key.
	 * 
	 * @return Returns defaultVal if the key does not exist in the preferences model.
	 */
	public Double getDouble(String key, Double defaultVal) {
		// A missing key makes Double.valueOf(null) throw a NullPointerException, which is caught
		// below and gives defaultVal.
		try{
			String ints = (String) getValue(key);
			return Double.valueOf(ints);
		} catch(NullPointerException e) {
		} catch(NumberFormatException e) {
		} catch(ClassCastException e) {
		}
		return defaultVal;
	}
	
	/**
	 * Returns a int value for the specified key.
	 * 
	 * @return Returns defaultVal if the key does not exist in the preferences model.
	 */
	public int getInt(String key, int defaultVal) {
		try{
			String ints = (String) getValue(key);
			return Integer.parseInt(ints);
		} catch(NullPointerException e) {
		} catch(NumberFormatException e) {
		} catch(ClassCastException e) {
		}
		return defaultVal;
	}
	
	/** 
	 * Returns a Integer object for the specified key.
	 * 
	 * @return Returns defaultVal if the key does not exist in the preferences model.
	 */
	public Integer getInteger(String key, Integer defaultVal) {
		try{
			String ints = (String) getValue(key);
			return Integer.valueOf(ints);
		} catch(NullPointerException e) {
		} catch(NumberFormatException e) {
		} catch(ClassCastException e) {
		}
		return defaultVal;
	}
	
	/** 
	 * Returns a Rectangle2D value for the specified key.
	 * 
	 * @return Returns null if the key does not exist in the preferences model.
	 */
	public Rectangle2D getRectangle(String key) {
		// Expects "x,y,w,h", the format setRectangle writes; fewer than four numbers gives null.
		String dim = (String) getValue(key);

		if(dim != null) {
			double x = 0, y = 0, w=0, h=0;
        
			StringTokenizer st = new StringTokenizer(dim, ",");
			try {
				x = Double.parseDouble(st.nextToken());
				y = Double.parseDouble(st.nextToken());
				w = Double.parseDouble(st.nextToken());
				h = Double.parseDouble(st.nextToken());
				return new Rectangle2D.Double(x, y, w, h);
			} catch(Exception e) {

			}

		}
        
		return null;
	}
	
	/** 
	 * Returns a string value for the specified key.
	 * 
	 * @return Returns defaultVal if the key does not exist in the preferences model.
	 */
	public String getString(String key, String defaultValue) {
		try{
			String s = (String) getValue(key);
			return s != null ? s : defaultValue;
		}catch(ClassCastException cce){
			return defaultValue;
		}
	}		
	
	/** 
	 * Returns the '|'-separated list stored for the specified key; '-' entries become null.
	 * 
	 * @return Returns defaultVal if the key does not exist in the preferences model.
	 */
	public Vector getStringList(String key, Vector defaultVal) {
		try{
			String s = (String) getValue(key);
			if(s != null) {
				Vector list = new Vector();
				// Because the tokenizer skips empty tokens, "a||b" gives two entries and an empty
				// stored string gives an empty list.
				StringTokenizer st = new StringTokenizer(s, "|");
				while(st.hasMoreTokens()) {
					String token = st.nextToken();
					if("-".equals(token)) {
						list.addElement(null);
					} else {
						list.addElement(token);
					}
				}
				return list;
			}
			return defaultVal;
		}catch(ClassCastException cce){
			return defaultVal;
		}
	}
	
	/** 
	 * Returns system preference value string with specified key.
	 * 
	 * @return Returns defaultValue if the key does not exist.
	 */
	abstract public String getSystemString(String key, String defaultValue) ;
	
	/** 
	 * Returns the value for the specified key.
	 * 
	 * @return Returns null if there is no value object for this key.
	 */
	public abstract Object getValue(String key);
	
	/** 
	 * Returns a value container for the specified key.
	 * 
	 * @return Returns null
	 */
	public ValueModel getValueContainer(String key) {
		return null;
	}

	/** 
	 * Returns always true.
	 * 
	 * @return true
	 */
	public boolean isSaved(){
		return true;
	}
	
	/** 
	 * Returns always false.
	 * 
	 * @return false
	 */
	public boolean mustSave() {
		return false;
	}
	
	/** 
	 * Returns always false.
	 * 
	 * @return false
	 */
	public boolean neverSaved() {
		return false;
	}
	
  
  public void notifyApplication(Component c, String key, Object data) {
    // These two keys are never passed on to the application.
    if("AUTO_SAVE".equals(key) || "CLOSE".equals(key)) {
      return;
    }

    if( getApplication() != null ) getApplication().executeCommand(c, key, data);
  }	
		
	
	/** 
	 * Empty method. Nothing is removed because the AbstractPreferencesModel
	 * would take no effect.
	 * 
	 */
	public void removeModelListener(IFModelListener l) {};
	
  /** 
   * Sets the application for the IFPreferencesModel
   * 
   * @param app the IFApplication
   */
  public void setApplication(IFApplication app) {
    this.application = app;
  }

	public void setBoolean(String key, boolean val) {
		setValue(key, String.valueOf(val));
	}

	public void setChanged(boolean changed) {
	}	

	public void setColor(String key, Color c) {
		// Stored as "0x" plus the hex string, which getColor can read back with Color.decode.
		if(c != null)
			setValue(key, "0x"+ ColorUtils.toHexString(c));
		else
			setValue(key, null);
	}	
	
	/**
	 * Only sets the width and height of the dimension.
	 */
	public void setDimension(String key, Dimension dim) {
		if(dim == null) {
			setValue(key, null);
		} else {
			setValue(key, dim.width+","+dim.height);
		}  
	}

	/**
	 * Stores the string form of the value if it is a Number, otherwise null.
	 */
	public void setDouble(String key, Object value) {
		if(value instanceof Number) {
			setValue(key, value.toString());
		} else {
			setValue(key, null);
		}
	}

	public void setInt(String key, int val) {
		setValue(key, String.valueOf(val));
	}

	/**
	 * Stores the string form of the value if it is a Number, otherwise null.
	 */
	public void setInteger(String key, Object value) {
		if(value instanceof Number) {
			setValue(key, value.toString());
		} else {
			setValue(key, null);
		}
	}  

	/**
	 * Sets the X,Y,Width,Height of the rectangle.
	 */
	public void setRectangle(String key, Rectangle2D rect) {
		if(rect == null) {
			setValue(key, null);
		} else {
			setValue(key, rect.getX()+","+rect.getY()+","+rect.getWidth()+","+rect.getHeight());
		}
	}

	/** 
	 * This method sets the given key to the given value.
	 */
	public void setString(String key, String value) {
		setValue(key, value);
	}
	
	/**
	 * Adds the elements of the given vector as a '|'-separated list to the value for key.  
	 * All elements of the given vector must be strings; null is converted to '-'.
	 * An empty vector stores an empty value, which reads back as an empty list.
	 *  
	 * @param key
	 * @param values
	 */
	public void setStringList(String key, Vector values) {
		// An element that is not a String throws a ClassCastException. Elements that contain '|'
		// or equal "-" do not read back the same way.
		String s = "";
		if(values.size() > 0) {
			s = (String) values.elementAt(0);
			if(s == null) {
				s = "-";
			}
			for(int i=1;i<values.size();i++) {
				String element = (String) values.elementAt(i);
				s += "|" + (element != null ? element : "-");
			}
		}
		setValue(key, s);
	}
	
	public abstract void setValue(String key, Object value);
 
	
	public void setWillBeSaved(boolean willBeSaved) {
	}	
	/**
	 * Returns always false.
	 * 
	 * @return always false
	 */
	public boolean willBeSaved() {
		return false;
	}

	public PackageLoader getNameRepository() {
		return null;
	}

	public IFModelSupport getSupport() {
		return null;
	}
	
	public void registerTempValue(String key, Object value) {

	}

	/**
	 * Returns false.
	 * 
	 * @return false
	 */
	public boolean supportsSaveAs() {
		return false;
	}

	public StorageItem getStorageItem() {
		return null;
	}
  
}
