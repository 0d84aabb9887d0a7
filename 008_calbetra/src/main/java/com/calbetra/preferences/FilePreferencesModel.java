package com.calbetra.preferences;

import com.calbetra.dom.ExpressionValue;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.util.FolderLocator;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URL;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Keeps preferences in an XML document in the local settings folder, loaded by open and written
 * back by close.
 */
class FilePreferencesModel extends BasePreferencesModel
{

	/**
     * The Document object associated with the preferences.
     */
	private Document document;
       /**
	* The system Properties object associated with the preferences.
        **/
        private Properties properties;
	/**
     * The name of the system preferences file. 
     */
    private String fileName;

    /**
     * The name of the Properties file. 
     */
    private String propertiesFileName;
	/**
     * Creates an <code>Object</code> representing the specified
     * user-defined preferences using the default company name.
     *
     * @param appName The application name.
     * @param prefsName The user preferences object name.
     */
    public FilePreferencesModel(String appName, String prefsName)
    {
        super(appName, prefsName);
        
        // Both names are derived from application and preference names only; the organization is
        // not part of them.
        fileName = appName + "_" + prefsName + PlatformUtils.getPreferencesSuffix();
        propertiesFileName = appName + "_" + prefsName + PlatformUtils.getConfigSuffix();
    }
    
    /**
     * Creates an <code>Object</code> representing the specified
     * user-defined preferences of the given organization.
     *
     * @param organization The organization name.
     * @param appName The application name.
     * @param prefsName The user preferences object name.
     */
    public FilePreferencesModel(String organization, String appName, String prefsName)
    {
        super(organization, appName, prefsName);
		
        fileName = appName + "_" + prefsName + PlatformUtils.getPreferencesSuffix();
		propertiesFileName = appName + "_" + prefsName + PlatformUtils.getConfigSuffix();
    }
    
    /**
     * Only writes when a document is loaded, and drops the document only when the writer was
     * opened, so a later open reloads from disk.
     */
    public void close() 
	{
        if (document != null) {
			File folder = FolderLocator.getFolder("Local Settings");
			File file = new File(folder, fileName);
			
			Writer writer = null;
			try {
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
                XmlDocumentIO.write2(document, writer, "UTF-8");
            } catch (FileNotFoundException x) {
                x.printStackTrace();
            } catch (IOException x) {
                x.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException x) {
                        x.printStackTrace();
                    }
                    document = null;
                }
            }
        }
	}

    /**
     * Supplies the Hierarchy delimiter for this storage item.
     *
     * @return '/' Always returns a forward slash
     */
    public char getDelimiter()
    {
       return '/';
    }

	/**
	 * Retrieve a shared system String associated with the specified key.
	 * If the String is not defined, the default value is returned.
	 *
	 * @param id	The identifier of the property to retrieve
	 * @param def	The default property value
	 * 
	 * @return		The String property
	 */
	@Override
	public String getSystemString(String id, String def)
	{
		loadProperties();
		if (properties != null) {
			String val = properties.getProperty(id);
			if (val != null) {
				// Re-decode the ISO-8859-1 bytes with the platform charset
				try {
					byte[] b = val.getBytes("ISO-8859-1");
					val = new String(b);
				} catch (UnsupportedEncodingException x) {
					val = def;
				}
			} else {
				val = def;
			}
            return val;
		} 
		return def;
	}

    /**
     * Retrieves the property associated with the specified key. Null
     * is returned if the key is not defined.
     *
     * @param key The preference keyword
     */
	@Override
	public Object getValue(String key)
	{
		if (document != null) {
			// Keys are matched through getElementById, so lookups depend on the id attribute being
			// recognized as an ID; before open, every key reads as null.
			Element element = document.getElementById(key);
			if (element != null)
				return ExpressionValue.extractText(element);
		}
        return null;
	}

    public void open() 
	{
        if (document == null) {

			File folder = FolderLocator.getFolder("Local Settings");
			File file = new File(folder, fileName);
			
			boolean foundIt = false;
			// Tries the user file first, then a bundled copy named after this file, then the
			// shared default; only the last failure is logged.
			try {
				URL url = PlatformUtils.toFileUrl(file);
				document = new XmlDocumentIO(null).parse(url.toString(), false);
				foundIt = true;
			} catch (FileNotFoundException x) {
			} catch (IOException x) {
			} catch (SAXException x) {
			} catch (NullPointerException x) {
			}
			if (!foundIt) {
				try {
					URL url = getClass().getResource("/config/" + fileName);
					document = new XmlDocumentIO(null).parse(url.toString(), false);
					foundIt = true;
				} catch (IOException x) {
				} catch (SAXException x) {
				} catch (NullPointerException x) {
				}
			}
			if (!foundIt) {
				try {
					URL url = getClass().getResource("/config/default_preferences.xml");
					document = new XmlDocumentIO(null).parse(url.toString(), false);
				} catch (IOException x) {
					Log.errorThrowable(x);
				} catch (SAXException x) {
					Log.errorThrowable(x);
				} catch (NullPointerException x) {
					Log.errorThrowable(x);
				}
			}
        }
    }
	
	/*
	 *	On Macintosh we have a Properties file in the OS X standard
	 *	location inside /Library/Preferences. All the others use the
	 *	local settings folder.
	 */
	private void loadProperties() {
		// Loaded once; a missing file leaves properties null, so the load is retried on every
		// later call.
		if (properties == null) {
			File file;
			if (PlatformUtils.isMacAppBundle()) {		
				file = new File("/Library/Preferences", propertiesFileName);
			} else {
				File folder = FolderLocator.getFolder("Local Settings");
				file = new File(folder, propertiesFileName);
			}

			try {
				FileInputStream ris = new FileInputStream(file);
				try {
					properties = new Properties();
					properties.load(ris);
				} finally {
					ris.close();
				}
			} catch (FileNotFoundException x) {
				properties = null;
			} catch (IOException x) {
				properties = null;
			} catch (NullPointerException x) {
				properties = null;
			}
		}
	}

    @Override
    public void setValue(String key, Object value)
	{
		// Writes are silently ignored until open has loaded a document.
		if (document != null) {
			String val = value != null ? value.toString() : null;
			Element elem = document.getElementById(key);
			// Unknown keys get a new "string" element on the root, with the key as its id so
			// getValue finds it.
			if (elem == null) {
				Element defsElem = document.getDocumentElement();
				elem = IFNodeFactory.createIdElement(defsElem, "string");
				elem.setAttribute("id", key);
				defsElem.appendChild(elem);
			}
			ExpressionValue.setElementText(elem, val);
            firePreferenceChanged(key, value);
        }
	}

    public String getDisplayName()
    {
        return "Preferences";
    }

}
