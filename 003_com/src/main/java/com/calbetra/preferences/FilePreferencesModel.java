/*
 * Keeps application preferences in an XML DOM document held in memory and stores it in a per-user
 * file. open() loads the document from the user's Local Settings file, falling back to a bundled
 * per-application file and then to bundled defaults. getValue and setValue then read and write
 * element text by key, and close() writes the document back as UTF-8 and releases it. Calls must
 * come between open and close: with no document, getValue returns null and setValue does nothing.
 * System strings come from a separate properties file, read lazily and kept for later calls.
 */
package com.calbetra.preferences;

import com.calbetra.common.AppDirectories;
import com.calbetra.common.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.ValueField;
import com.calbetra.dom.XmlDocumentIO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class FilePreferencesModel extends AbstractPreferencesModel {
	private Document document;
	private String fileName;
	private String systemFileName;
	private Properties systemProperties;


	public FilePreferencesModel(String appName, String settingsName) {
		super(appName, settingsName);
		// Both file names are built from the application and settings names, so "Editor" and
		// "main" give "Editor_main" plus the platform's extension.
		fileName = appName + "_" + settingsName + PlatformUtils.getPrefsExtension();
		systemFileName = appName + "_" + settingsName + PlatformUtils.getConfExtension();
	}

	public FilePreferencesModel(String vendor, String appName, String settingsName) {
		super(vendor, appName, settingsName);
		fileName = appName + "_" + settingsName + PlatformUtils.getPrefsExtension();
		systemFileName = appName + "_" + settingsName + PlatformUtils.getConfExtension();
	}
	
	public char getDelimiter() {
		return '/';
	}

	public void open() {
		boolean succ = false;
		
		// Loads only when no document is held, so calling open again keeps unsaved in-memory
		// changes.
		if(document == null) {
			File dir = AppDirectories.getDirectory("Local Settings");
				
			File prefsFile = new File(dir, this.fileName);
		
			// try the user's file first, then the bundled one, then the defaults
			try{
				java.net.URL url = PlatformUtils.toFileUrl(prefsFile);			
				document = (new XmlDocumentIO(null)).parseUri(url.toString(), false);
				succ = true;
			} catch(java.io.FileNotFoundException fnfe) {
			} catch(java.io.IOException ioe) {

			} catch(org.xml.sax.SAXException se) {
			}catch(NullPointerException npe) {}
			
			// Falls back to a resource bundled under /config; getResource returns null when the
			// resource is absent, and the NullPointerException that follows is caught.
			if(succ == false) {
				try{
					java.net.URL url = getClass().getResource("/config/"+fileName);				
					document = (new XmlDocumentIO(null)).parseUri(url.toString(), false);
					succ = true;
				} catch(java.io.IOException ioe) {
	
				} catch(org.xml.sax.SAXException se) {
	
				} catch(NullPointerException npe) {}
			}
		
			// The last fallback is the bundled defaults; failures here are logged and leave
			// document null, so getValue returns null and setValue does nothing.
			if(succ == false) {
				try {
					java.net.URL url = getClass().getResource("/config/default_preferences.xml");
					document = (new XmlDocumentIO(null)).parseUri(url.toString(), false);
				}catch(java.io.IOException ioe) {
					Log.exception(ioe);
				}catch(org.xml.sax.SAXException se) {
					Log.exception(se);
				}catch(NullPointerException npe) {
					Log.exception(npe);
				}
			}
		}
	}

	public void close() {
		if(document != null) {
			File dir = AppDirectories.getDirectory("Local Settings");

			File prefsFile = new File(dir, this.fileName);
			Writer out = null;
			try{
				out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(prefsFile), "UTF-8"));
				XmlDocumentIO.write2(document, out, "UTF-8");
				
			}catch(FileNotFoundException e){
				e.printStackTrace();
			}catch(IOException e) {
				e.printStackTrace();
			} finally{
				if(out!=null) {
					try{
						out.flush();
						out.close();
					} catch (IOException e){
							e.printStackTrace();
					}
					// The document is dropped only when the writer was created, so a later open
					// reloads the saved file.
					document = null;
				}
			}
		}
	}
	private void loadSystemProperties() {
		// Loaded once; any failure leaves systemProperties null, so the next call tries to read
		// the file again.
		if(systemProperties == null) {
			
			File dir;
			
			if(PlatformUtils.isMacOS()) {
				// use the 'normal' directory on MacOS
				dir = new File("/Library/Preferences", this.systemFileName);
			}else{
				// otherwise use the 'local settings' directory
				
				dir = AppDirectories.getDirectory("Local Settings");
				dir = new File(dir, this.systemFileName);
			}
			
			try{
				FileInputStream in = new FileInputStream(dir);
				try {
					systemProperties = new Properties();
					systemProperties.load(in);
				} finally {
					in.close();
				}
			}catch(FileNotFoundException fnfe) {
				systemProperties = null;
			}catch(IOException ioe) {
				// ignore
				systemProperties = null;
			}catch(NullPointerException npe){
				// ignore
				systemProperties = null;
			}
		}
	} 
	
	
	public String getSystemString(String key, String defaultValue) {
		String val = null;
		loadSystemProperties();
		if(systemProperties != null) {
			val = systemProperties.getProperty(key);
			
			if(val != null) {
					try {
						// Properties.load reads the bytes as ISO-8859-1; encoding back recovers
						// the file's raw bytes, which are then decoded with the platform default
						// charset.
						String s = new String(val.getBytes("ISO-8859-1"));
						return s;
					} catch (UnsupportedEncodingException e) {
						return defaultValue;
					}
			}
		}
		return defaultValue;
	}
	
	public Object getValue(String key) {
		Object val;
		
		if(document != null) {
			Element prefNode = document.getElementById(key);
			if(prefNode != null) {
				val = ValueField.getText(prefNode);
			}else{
				val = null;
			}
			
		}else{
			return null;
		}
		
		return val;
	}
	
	
	public void setValue(String key, Object value) {
		String newval = null;
		if(value != null) {
			newval = value.toString();
		}
		if(document != null) {
			Element prefNode = document.getElementById(key);
		
			// A missing key gets a new "string" element under the root element, with its id
			// attribute set to the key.
			if (prefNode == null) {
				Element propertiesNode = document.getDocumentElement();
				prefNode = IFNodeFactory.createElement(propertiesNode, "string");
				prefNode.setAttribute("id", key);
				propertiesNode.appendChild(prefNode);
			}
			ValueField.setText(prefNode, newval);
						
		}
	}

	public String getDisplayName() {
		return "Preferences";
	}


}
