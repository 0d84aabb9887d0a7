/*
 * Declares a preferences store that is also a document model. Values are kept under string keys
 * and read and written through typed get and set pairs, most getters taking a default argument.
 * Preference listeners can be added and removed.
 */
package com.calbetra.model;

import com.calbetra.preferences.PreferenceListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

/**
 * The preferences of an application: typed values stored under string keys. The model is
 * opened before use and closed (and so written) when the application quits.
 */
public interface IFPreferencesModel extends IFDocumentModel {
	public void open();
	public void close();

	public String getAppName();
	public String getPrefsName();
	public boolean isShared();

	public Object getValue(String key);
	public void setValue(String key, Object value);
	public String getSystemString(String key, String def);

	public boolean getBoolean(String key, boolean def);
	public void setBoolean(String key, boolean value);
	public String getString(String key, String def);
	public void setString(String key, String value);
	public int getInt(String key, int def);
	public void setInt(String key, int value);
	/**
	 * setInteger and setDouble accept any Object, while the other typed setters take the exact
	 * type that their getter returns.
	 */
	public Integer getInteger(String key, Integer def);
	public void setInteger(String key, Object value);
	public Double getDouble(String key, Double def);
	public void setDouble(String key, Object value);
	public Color getColor(String key, Color def);
	public void setColor(String key, Color value);
	public Dimension getDimension(String key, Dimension def);
	public void setDimension(String key, Dimension value);
	/**
	 * Unlike the other typed getters, getRectangle takes no default argument.
	 */
	public Rectangle2D getRectangle(String key);
	public void setRectangle(String key, Rectangle2D value);
	public Vector getStringList(String key, Vector def);
	public void setStringList(String key, Vector value);

	public void addPreferenceListener(PreferenceListener listener);
	public void removePreferenceListener(PreferenceListener listener);
}
