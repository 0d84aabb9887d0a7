/*
 * Represents one form document on the desktop and answers property lookups from three sources.
 * File-level values such as name, date and size come from the base item. A "<meta" line inside the
 * document itself is parsed lazily by readMeta. A companion ".info" properties file is located by
 * metaFile. Meta values are cached in fields and parsed again after openOutputStream clears
 * metaLoaded. ".info" values are cached in properties, loaded on the first readProperty call and
 * replaced by every writeProperty call. Values in the ".info" file carry a one-letter type prefix
 * that parseValue decodes. Deleting the item also deletes its ".info" file.
 */
package com.calbetra.forms.storage.desktop;

import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.storage.desktop.DesktopStorageItem;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;
import com.calbetra.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

public class FormsDesktopStorageItem extends DesktopStorageItem
{
	/**
	 * Suffix of the companion properties file; it is appended to the document's full file name,
	 * extension included.
	 */
	public static final String EXTENSION = ".info";

	private String doctype;
	private String person = "";
	private String year = "";
	private String lastChange = "";
	private String submit = "";
	private String status = "";
	/**
	 * Holds attributes of the meta line other than the six known ones, keyed by attribute name; it
	 * stays null until the first such attribute is seen.
	 */
	private Hashtable extras;
	private Properties properties;
	/**
	 * Set at the start of readMeta even if that read then fails, so the read is not repeated until
	 * openOutputStream clears the flag.
	 */
	private boolean metaLoaded;

	public FormsDesktopStorageItem(File file)
	{
		super(file);
		// Here the extension only decides the encrypted flag; the meta line is read later, on
		// demand.
		initMeta(getExtension());
	}
	
	@Override
	public Object getProperty(String path)
	{
		// File-level and doctype keys are answered before the meta line is loaded, so asking for
		// them does not parse the document, except that doctype calls readMeta while it is still
		// null.
		if (path.equals("display-name"))
			return super.getProperty("display-name");
		if (path.equals("last-modified"))
			return super.getProperty("last-modified");
			
		if (path.equals("filename"))
			return super.getProperty("display-name");
		if (path.equals("mod-date"))
			return super.getProperty("last-modified");
		if (path.equals("file-length"))
			return super.getProperty("file-length");
		if (path.equals("file-length-formatted"))
			return super.getProperty("file-length-formatted");

		if (path.equals("doctype"))
			return getDoctype();
		else if (path.equals("version"))
			return getDoctype();
		else if (path.equals("longversion")){
			String longVersion = FormsDocumentRegistry.getInstance().getDocumentString(getDoctype(), "doctype.title");
			// Falls back to the raw doctype when the registry has no title for it.
			return longVersion == null ? getDoctype() : longVersion;
		}
		
		if (!isMetaLoaded())
			readMeta();

		if (path.equals("person"))
			return StringUtils.unescapeHtml(person);
		else if (path.equals("last-change"))
			return lastChange;
		else if (path.equals("status"))
			return status;
		else if (path.equals("submit"))
			return submit;
		else if (path.equals("year")) {
			// A year attribute from the meta line wins; otherwise the year is derived from the
			// trailing digits of the doctype.
			if (!"".equals(year))
				return StringUtils.unescapeHtml(year);

			return getYear();
		} else if (path.equals("path"))
			return file.getPath();

		if (extras != null && extras.containsKey(path))
			return StringUtils.unescapeHtml((String) extras.get(path));

		// Keys not matched above are looked up in the companion ".info" file and decoded by their
		// prefix.
		return readProperty(path);
	}
	
	/**
	 * Builds the companion file name, shortened so that the name plus ".info" fits the platform
	 * maximum. With a limit of 255 and a 260-character name, the first 250 characters are kept and
	 * ".info" is added. A null file gives null.
	 */
	public static File metaFile(File tFile)
	{
		if (tFile == null)
			return null;
		
		String name = tFile.getName();
		if (name.length() > PlatformUtils.getMaxFileNameLength() - EXTENSION.length())
			name = name.substring(0, PlatformUtils.getMaxFileNameLength() - EXTENSION.length());
		
		return new File(tFile.getParent(), name + EXTENSION);
	}

	private String getDoctype()
	{
		if (doctype == null)
			readMeta();

		return doctype;
	}

	/**
	 * Takes the last four characters of the doctype, or the four before a final non-digit, and
	 * returns them if they parse as an integer: "form2005" and "form2005b" both give "2005". A
	 * null, too short or non-numeric doctype gives null.
	 */
	private String getYear()
	{
		try {
			String aux = getDoctype();
			char lastChar = aux.charAt(aux.length() - 1);
			int indexIni = aux.length() - 4;
			int indexEnd = aux.length();
			if((lastChar  < '0') || (lastChar > '9')){
				indexIni--; indexEnd--;
			}
			String ano = aux.substring(indexIni, indexEnd);
			// test if ano is a number
			Integer.parseInt(ano);
			return ano;
		} catch (StringIndexOutOfBoundsException e) {
			return null;
		} catch (NumberFormatException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * Based on the file extension return the name of the
	 * character set to be used when dealing with the file.
	 * @param ext File extension
	 * @return Character set name to be used for parsing the file
	 */
	private String charsetFor(String ext) {
		// The part after the first four characters is compared with "2005";
		// lower values use ISO-8859-1, others UTF-8.
		if (ext.length() > 4) {
			// This is a lexicographic string comparison: extension "abcd2004" compares "2004",
			// which sorts before "2005", so the result is ISO-8859-1; "abcd2010" gives UTF-8.
			if("2005".compareTo(ext.substring(4)) > 0)
				return "ISO-8859-1";
			else
				return "UTF-8";
		} else
			return "ISO-8859-1";
	}
	
	/**
	 * Scans the document's own content, decoded in the charset chosen by its extension, for the
	 * first line that starts with "<meta" after trimming. It splits that line on spaces and equals
	 * signs into attribute names and quoted values. Returns true when the file is missing or
	 * unreadable and when the line was parsed; returns false when there is no meta line or reading
	 * fails.
	 */
	private boolean readMeta()
	{
		BufferedReader reader = null;
		try {
			metaLoaded = true;
			
			File file = this.file;
			
			if (!file.exists() || !file.canRead())
				 return true;
			
			String extension = getExtension();
			initMeta(extension);
	
			InputStream is = this.openInputStream();
			reader = new BufferedReader(new InputStreamReader(is, charsetFor(extension)));
			
			String metaLine;
			do {
				metaLine = reader.readLine();
				if (metaLine != null)
					metaLine = metaLine.trim();
			} while (metaLine != null && !metaLine.startsWith("<meta"));
			

			
			// A document without a meta line leaves every meta field at its empty default.
			if (metaLine == null)
				return false;
	
			StringTokenizer st = new StringTokenizer(metaLine, " =");
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				
				if (token.equals("version"))
					doctype = readToken(st);
				else if (token.equals("person"))
					person = readToken(st);
				else if (token.equals("year"))
					year = readToken(st);
				else if (token.equals("last-change"))
					lastChange = readToken(st);
				else if (token.equals("status"))
					status = readToken(st);
				else if (token.equals("submit"))
					submit = readToken(st);
				else if (!token.startsWith("<meta") && !token.endsWith("/>")) {
					if (extras == null)
						extras = new Hashtable();
					extras.put(token, readToken(st));
				}
			}
			
			return true;
		} catch (IOException e) {
			Log.info("File " + file.getPath() + " does not contain valid meta data");
			return false;
		} finally {
			try {
			if (reader != null)
					reader.close();
			} catch (IOException e2) { }
		}
	}

	/**
	 * Only ever sets the encrypted flag, and only for extensions the registry knows; it never
	 * clears it.
	 */
	private void initMeta(String extension)
	{
		if (FormsDocumentRegistry.isRegisteredExtension(extension)) {
			setEncrypted(true);
		}
	}

	/**
	 * Returns the text after the last dot; a name without a dot yields the whole name, since
	 * lastIndexOf returns -1.
	 */
	private String getExtension()
	{
		int pos = file.getName().lastIndexOf('.');
		return file.getName().substring(pos + 1);
	}
	
	/**
	 * Loads the ".info" file into properties once. If the file is missing or unreadable, the
	 * method returns null and leaves properties as an empty, non-null set, so later lookups also
	 * return null without reloading until writeProperty replaces the set.
	 */
	private Object readProperty(String property)
	{
		if (properties == null) {
			properties = new Properties();
			InputStream is = null;
			try {
				File metaFile = metaFile(file);
				is = new BufferedInputStream(new FileInputStream(metaFile));
				properties.load(is);
			} catch (Exception e) {
				return null;
			} finally {
				try {
					if (is != null)
						is.close();
				} catch (IOException e) { }
			}
		}
		
		return parseValue(properties.getProperty(property));
	}
	
	/**
	 * Decodes a prefixed value: "Sabc" gives "abc", and "D1.2.3" gives a GregorianCalendar with
	 * day 1, month index 1 and year 3. Any other prefix, an empty or null string, or a malformed
	 * date gives null.
	 */
	public static Object parseValue(String p)
	{
		if (p == null || p.length() < 1)
			return null;
		
		char c = p.charAt(0);
		switch (c) {
			case 'D':
                try {
                    int pos = p.indexOf('.');
                    int pos2 = p.lastIndexOf('.');
                    int Day = Integer.parseInt(p.substring(1, pos));
                    int Month = Integer.parseInt(p.substring(pos + 1, pos2));
                    int Year = Integer.parseInt(p.substring(pos2 + 1));
                    return new GregorianCalendar(Year,Month - 1, Day);
                } catch (Exception e) {
					return null;
                }
			case 'S':
				return p.substring(1, p.length());
			default:
				return null;
		}
	}
	
	/**
	 * Produces the prefixed form: null becomes an empty string, a Calendar becomes "D" plus
	 * CalendarUtil's date text, and anything else becomes "S" plus its toString.
	 */
	public static String formatValue(Object value)
	{
		if (value == null)
			return "";
		
		if (value instanceof Calendar)
			return "D" + CalendarUtil.formatDate(value);
		return "S" + value.toString();
	}
	
	/**
	 * Reads the value that follows an attribute name. For the tokens "\"A" and "B\"/>", the first
	 * lacks a closing quote, so the loop joins them into "\"A B\"/>" and the result is "A B".
	 * Joined tokens are separated by a single space.
	 */
	private String readToken(StringTokenizer st)
	{
		String token = st.nextToken();
 		// Handles "value", "value"/>, "value"> and values split across several tokens. The leading
 		// quote is always dropped by starting at index 1.
 		if (token.length() > 1 && token.endsWith("\""))
			return token.substring(1, token.length() - 1);
		else if (token.endsWith("\"/>"))
			return token.substring(1, token.length() - 3);
		else {
			String temp = token;
			do {
				if (!st.hasMoreTokens())
					break;
				token = st.nextToken();
				temp += " " + token;
			} while(!token.endsWith("\"") && !token.endsWith("\"/>") && !token.endsWith("\">"));
			if(token.endsWith("\"/>"))
				return temp.substring(1, temp.length() - 3);
			if(token.endsWith("\">"))
				return temp.substring(1, temp.length() - 2);
			return temp.substring(1, Math.max(0, temp.length() - 1));
		}
	}
	
	@Override
	public void setProperty(String property, Object value)
	{
		// Here errors are logged and swallowed; setAttribute passes them to the caller instead.
		try {
			writeProperty(property, value);
		} catch (IOException e) {
			Log.errorThrowable(e);
		}
	}

	@Override
	public void setAttribute(String property, Object value) throws IOException
	{
		writeProperty(property, value);
	}

	public void setDoctype(String doctype) {
	    this.doctype = doctype;
	}
	
	/**
	 * Rewrites the ".info" file with one key changed. It reloads the current file, starting empty
	 * if the file is missing. A String is stored as "S" plus the text, and a Calendar as "D" plus
	 * day.month.year, which parseValue reads back. Any other value, including null, removes the
	 * key, and then the whole set is stored. The reloaded set also replaces the cache used by
	 * readProperty.
	 */
	private void writeProperty(String property, Object value) throws IOException
	{
		InputStream is = null;
		OutputStream os = null;
		File metaFile = metaFile(file);
		
		properties = new Properties();
		
		try {
			is = new BufferedInputStream(new FileInputStream(metaFile));
			properties.load(is);
			is.close();
			is = null;
		} catch (Exception e) {
			try {
			if (is != null)
				is.close();
			} catch (IOException e2) {
				Log.errorThrowable(e);
			}
		}
		
		if (value instanceof String)
			properties.put(property, "S" + value);
		else if (value instanceof Calendar) {
            Calendar date = (Calendar) value;
		    String dateString = "D" + date.get(Calendar.DATE) +
		        "." + (date.get(Calendar.MONTH) + 1) + "." + date.get(Calendar.YEAR);
			properties.put(property, dateString);
		} else {
			properties.remove(property);
		}
		
		// Makes up to five attempts to open the file for writing and sleeps one second after each
		// of the first four failures. The fifth FileNotFoundException is thrown to the caller.
		for (int i = 0; i < 5; i++) {
			try {
				// retry opening the file, waiting a second between attempts
				os = new BufferedOutputStream(new FileOutputStream(metaFile));
				break;
			} catch (FileNotFoundException e) {
				if(i < 4){
				    try {
				    	Thread.sleep(1000);
				    } catch (InterruptedException ex) {
						Log.errorThrowable(e);
				    }
				}else
					throw e;
			}
		}
		
		// Fall back to writing the properties by hand if store is unavailable
		try {
			properties.store(os, null);
			os.flush();
			os.close();
		} catch (IOException e) {
			try {
				os.close();
			} catch (IOException e2) {
			}
			throw e;
		} catch (NoSuchMethodError e) {
			// Entries are written in the table's enumeration order; the String cast holds because
			// load and this method put only strings.
			PrintStream out = new PrintStream(os);
			Enumeration en = properties.keys();
			while(en.hasMoreElements()){
				String key = (String) en.nextElement();
				Object elem = properties.get(key);
				elem = elem != null ? StringUtils.escapeJava((String) elem) : "";
				try{
					out.println(key + "=" + elem);
				}catch (Throwable e2) {
				}
			}
			out.flush();
			out.close();
		}
	}

	private boolean isMetaLoaded() {
		return metaLoaded;
	}
	
	/**
	 * Removes the companion ".info" file after the document itself, only if it exists, and does
	 * not check the result of that delete.
	 */
	@Override
	public void delete() throws IOException
	{
		super.delete();
		File metaFile = metaFile(file);
		if (metaFile.exists())
			metaFile.delete();
	}
	
	/**
	 * Clears metaLoaded so the next getProperty parses the meta line of the rewritten content
	 * again; the cached doctype stays as it is.
	 */
	@Override
	public OutputStream openOutputStream() throws IOException
	{
		metaLoaded = false;
		return super.openOutputStream();
	}
}
