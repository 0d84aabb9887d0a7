package com.calbetra.tijp.support;

import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.util.PlatformUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ComuneCatalog {

	private static Map<Integer,ComuneCatalog> catalogs = null;
	Integer year;
    Vector<String> names = null;
    Map<String,String> codes = null;
    private static Locale locale = null;
    static {
    	// Catalogs are cached per year and never evicted.
    	catalogs = new HashMap<Integer,ComuneCatalog>();
    }

    private ComuneCatalog(Integer year) {
    	try {
	    	XmlDocumentIO documentIO = new XmlDocumentIO(null);
	    	Document doc = documentIO.parse(
	    			ComuneCatalog.class.getResourceAsStream(
	    					"/config/comune_ti_" + year.toString() +".xml"), false);
	    	this.year = year;
	    	loadDocument(doc);
			
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }
    
    public Vector<String> getNames() {
    	return names;
    }
    
    public Map<String,String> getCodes() {
    	return codes;
    }
    
	public static ComuneCatalog forYear(int y) {
		// Get catalog for the year
		Integer year = Integer.valueOf(y);
		// The null check reruns the constructor only when no entry exists; the constructor never
		// returns null, so a failed load is cached as an empty catalog.
		if (catalogs.get(year) == null) {
			((Map) catalogs).put(year, new ComuneCatalog(year));
		}
		Object ret = catalogs.get(year);
		if (ret != null) {
			return (ComuneCatalog)ret;
		} else {
			return null;
		}
	}
	
	public static Vector<String> namesForYear(int year) {
		ComuneCatalog c = forYear(year);
		if (c != null && c.getNames() != null) {
			return c.getNames();
		} else {
			return new Vector<String>();
		}
	}
	
	public static String codeFor(Object key, int year) {
		ComuneCatalog c = forYear(year);
		if (c != null && c.getCodes() != null) {
			Map<String,String> codes = c.getCodes();
			if (codes != null && codes.get(key) != null) {
				return codes.get(key);
			}
		} 
		return null;
	}
	
	private void loadDocument(Document document) {
		final NodeList list = document.getElementsByTagName("commune");
		names = new Vector<String>(list.getLength());
		codes = new HashMap<String,String>(list.getLength());
		// Cleared first, so day of month and time of day take the calendar defaults; month and
		// year are set below.
		Calendar c0 = Calendar.getInstance();
		c0.clear();
		// reference date: August of the catalog year
		c0.set(Calendar.MONTH, Calendar.AUGUST);
		c0.set(Calendar.YEAR, year);
		for (int i = 0; i < list.getLength(); i++) {
			final Node communeNode = list.item(i);
			final NamedNodeMap attributes = communeNode.getAttributes();
			try {
				Calendar from = parseDate(attributes, "from");
				Calendar to = parseDate(attributes, "to");
				// Includes a commune valid from on or before the reference date and ending
				// strictly after it; a from equal to c0 is accepted on its own.
				if ((from.before(c0) || from.equals(c0)) && c0.before(to) || from.equals(c0)) {
					// Names are capitalized before being used as keys, so lookups must pass
					// through capitalize as nameFor does.
					final String city = capitalize(attributes.getNamedItem("name").getNodeValue());
					names.add(city);
					codes.put(city, attributes.getNamedItem("id").getNodeValue());
				}
			} catch (ParseException ex) {
				// just ignore this date 
			}
		}
	}
	
	public static Locale getLocale() {
		if (locale == null) {
			locale = PlatformUtils.getLocale();
		}
		// Falls back to the JVM default when the platform gives none; the locale decides how from
		// and to dates parse.
		if( locale == null ) locale = Locale.getDefault();
		return locale;
	}

	private Calendar parseDate(final NamedNodeMap attributes, String type) throws ParseException {
		final String date = attributes.getNamedItem(type).getNodeValue();
		final DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
		Calendar ret = Calendar.getInstance();
		// Clears every field so no time of day from the current instant remains before setTime.
		ret.clear();
		ret.setTime(format.parse(date));
		return ret;
	}

	public String capitalize(String name) {
		// First of all, create a regex pattern that matches the boundary of a normal word
		// followed by a lowercase letter
		Pattern p = Pattern.compile("\\b\\p{Lower}");
		// then lowercase the string so there are no local capitals to confuse
		// the algorithm below
		String result = name.toLowerCase();
		// now create a matcher that will operate on our lowecased string above
		Matcher m = p.matcher(result);
		// Each match replaces every occurrence of that letter at a word start, e.g. "val di
		// blenio" becomes "Val Di Blenio".
		while (m.find()) {
			// uppercase this letter wherever it starts a word
			result = result.replaceAll("\\b" + m.group(0), m.group(0).toUpperCase());
		}
		// These are comuni with really weird case:
		if (result.indexOf("Sopra")!= -1)	
			result = result.replaceAll("Sopra", "sopra");
		// Applied after word capitalization, so "Riva S/Vitale" becomes "Riva s/Vitale".
		if (result.indexOf("S/")!= -1)	
			result = result.replaceAll("S/", "s/");
		if (result.indexOf("D'")!= -1)	
			result = result.replaceAll("D'", "d'");
		return  result;
	}

	public static String nameFor(String name, int year) {
		ComuneCatalog c = forYear(year);
		if (c != null && c.getNames() != null) {
			// run the name through the capitalization algorithm with these case rules
			name = c.capitalize(name);
			if (c.getNames().contains(name)) {
				return name;
			}
		} 
		return null;
	}

}
