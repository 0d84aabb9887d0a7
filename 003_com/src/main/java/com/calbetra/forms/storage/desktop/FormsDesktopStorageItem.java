package com.calbetra.forms.storage.desktop;

import com.calbetra.common.DateFormatter;
import com.calbetra.common.Log;
import com.calbetra.common.MessageFormatter;
import com.calbetra.common.PlatformUtils;
import com.calbetra.forms.model.DocumentRegistry;
import com.calbetra.storage.desktop.FileStorage;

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

/**
 * DesktopFileStorageItem specialization for the Forms application. Meta data
 * is read from the meta tag of the file; each item may additionally have an
 * "info file" associated to it that holds further properties.
 */
public class FormsDesktopStorageItem extends FileStorage {
    /** Name extension for info files */
    public static final String infoExtension = ".info";

    /** version (doctype) of the item */
    private String version;

    /** person who made the last change to the file */
    private String person = "";

    /** last change of the form */
    private String lastChange = "";

    /** submit status of the file */
    private String submit = "";

    /** status of the file */
    private String status = "";

    /** hashtable for extra meta attributes */
    private Hashtable extraProperties;

    /** Properties from the info file */
    private Properties properties;

    /** set once meta data has been read, reset when the item is written */
    private boolean reading;

    /**
     * Checks the extension at once so PDF items are flagged encrypted before any read.
     */
    public FormsDesktopStorageItem(File file) {
        super(file);
        checkLegacyFormat(getFileExtension());
    }

    /**
     * Return attribute value for requested key.
     */
    public Object getAttribute(String key) {

        // These keys come from the file or the version and need no parse of the meta tag.
        if (key.equals("display-name")) {
            return super.getAttribute("display-name");
        } else if (key.equals("last-modified")) {
            return super.getAttribute("last-modified");
        } else if (key.equals("filename")) {
            return super.getAttribute("display-name");
        } else if (key.equals("mod-date")) {
            return super.getAttribute("last-modified");
        } else if (key.equals("file-length")) {
            return super.getAttribute("file-length");
        } else if (key.equals("file-length-formatted")) {
            return super.getAttribute("file-length-formatted");
        } else if (key.equals("doctype")) {
            return getVersion();
        } else if (key.equals("version")) {
            return getVersion();
        } else if (key.equals("longversion")) {
            String d = getVersion();
            String title = DocumentRegistry.getInstance().getDocumentProperty(d, "doctype.title");
            return (title == null ? d : title);
        }

        // Meta data is parsed at most once until getOutputStream resets the flag.
        if (!isReading()) {
            readMetaData();
        }
        if (key.equals("person")) {
            return MessageFormatter.unescape(person);
        } else if (key.equals("last-change")) {
            return lastChange;
        } else if (key.equals("status")) {
            return status;
        } else if (key.equals("submit")) {
            return submit;
        } else if (key.equals("year")) {
            return getYear();
        } else if (key.equals("path")) {
            return file.getPath();
        } else if (extraProperties != null && extraProperties.containsKey(key)) {
            return MessageFormatter.unescape((String) extraProperties.get(key));
        } else {
            // Keys not found in the meta tag are looked up in the info file.
            return getPropertyValue(key);
        }
    }

    /** Returns the info file for a corresponding storage item file. */
    public static File getInfoFile(File file) {
        // Returns null for a null file.
        if (file == null)
            return null;

        String fn = file.getName();
        // Shortens the base name so name plus ".info" fits the platform name length limit; long
        // names that share a prefix can thus map to the same info file.
        if (fn.length() > PlatformUtils.getMaxFileNameLength() - infoExtension.length()) {
            fn = fn.substring(0, PlatformUtils.getMaxFileNameLength() - infoExtension.length());
        }
        return new File(file.getParent(), fn + infoExtension);
    }

    /** Return the version of the item */
    private String getVersion() {
        // Read lazily; setVersion sets the value without parsing the file.
        if (version == null) {
            readMetaData();
        }
        return version;
    }

    /** Return the year, last four digits of the version */
    private String getYear() {
        // Takes four characters from the end, shifted one left when the last character is not a
        // digit; e.g. "ABC2005" gives "2005", "ABC2005a" also gives "2005". Returns null on a
        // short, null or non-numeric version.
        try {
            String v = getVersion();
            char lastChar = v.charAt(v.length() - 1);
            int firstIndex = v.length() - 4;
            int lastIndex = v.length();
            if (lastChar < '0' || lastChar > '9') {
                firstIndex--;
                lastIndex--;
            }
            String result = v.substring(firstIndex, lastIndex);
            // The result is parsed only to reject non-digit text.
            Integer.parseInt(result);
            return result;
        } catch (StringIndexOutOfBoundsException e) {
            return null;
        } catch (NumberFormatException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    private String getEncoding(String doctype) {
        // Compares strings, not numbers: for "abcd2004" the suffix "2004" sorts before "2005" so
        // ISO-8859-1 is used; "abcd2005" and later use UTF-8.
        if (doctype.length() > 4) {
            // doctypes whose suffix sorts before "2005" are read as ISO-8859-1
            if ("2005".compareTo(doctype.substring(4)) > 0) {
                return "ISO-8859-1";
            } else {
                return "UTF-8";
            }
        } else {
            return "ISO-8859-1";
        }
    }

    /**
     * Parse the main form file and extract the meta information out of the
     * embedded meta tags.
     */
    private boolean readMetaData() {
        BufferedReader reader = null;
        try {
            // Set before the attempt, so a failed or missing file is not re-read on every lookup.
            reading = true;
            File f = file;
            if (f.exists() && f.canRead()) {
                String extension = getFileExtension();
                // Called with the file extension, which serves as the doctype here.
                checkLegacyFormat(extension);
                InputStream is = getInputStream();
                reader = new BufferedReader(new InputStreamReader(is, getEncoding(extension)));
                String s = null;
                // Only the first line starting with "<meta" is parsed; attributes must all sit on
                // that line.
                do {
                    s = reader.readLine();
                    if (s != null) {
                        s = s.trim();
                    }
                } while (s != null && !s.startsWith("<meta"));
                if (s == null) {
                    // A file without a meta tag returns false, leaving all fields at their
                    // defaults.
                    return false;
                }
                // Splitting on spaces and '=' makes names and values alternate; readValue consumes
                // the value tokens after each name.
                for (StringTokenizer st = new StringTokenizer(s, " ="); st.hasMoreTokens();) {
                    String attribute = st.nextToken();
                    if (attribute.equals("version")) {
                        version = readValue(st);
                    } else if (attribute.equals("person")) {
                        person = readValue(st);
                    } else if (attribute.equals("last-change")) {
                        lastChange = readValue(st);
                    } else if (attribute.equals("status")) {
                        status = readValue(st);
                    } else if (attribute.equals("submit")) {
                        submit = readValue(st);
                    } else if (attribute.startsWith("<meta") || attribute.endsWith("/>")) {
                        // ignore meta opening/closing tag
                    } else {
                        if (extraProperties == null) {
                            extraProperties = new Hashtable();
                        }
                        // Unknown attributes are kept so any meta key can be read via
                        // getAttribute.
                        extraProperties.put(attribute, readValue(st));
                    }
                }
            }
            // A missing or unreadable file also counts as success, with nothing read.
            return true;
        } catch (IOException e) {
            Log.error("File " + file.getPath() + " does not contain valid meta data");
            return false;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }

    }

    private void checkLegacyFormat(String doctype) {
        // items of PDF doctypes are flagged as encrypted
        if (DocumentRegistry.isPdfDoctype(doctype)) {
            setEncrypted(true);
        }
    }

    private String getFileExtension() {
        // A name with no dot yields the whole name, since lastIndexOf returns -1.
        int pos = file.getName().lastIndexOf('.');
        return file.getName().substring(pos + 1);
    }

    /**
     * Read value from the info file properties for key. If key does not exist
     * null will be returned.
     */
    private Object getPropertyValue(String key) {
        // The info file is loaded once; if loading fails, properties stays empty and later lookups
        // return null without retrying.
        if (properties == null) {
            properties = new Properties();
            InputStream in = null;
            try {
                File file = getInfoFile(this.file);
                in = new BufferedInputStream(new FileInputStream(file));
                properties.load(in);
            } catch (Exception e) {
                return null;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ex) {
                }
            }
        }
        String s = properties.getProperty(key);
        return parseValue(s);
    }

    /**
     * Translate encoded values into Java objects. String values will be
     * prepended by 'S', Date values by 'D'.
     */
    public static Object parseValue(String s) {
        // Encoding: first char 'S' marks a string, 'D' a date "d.m.yyyy"; anything else gives
        // null. E.g. "D3.12.2004" becomes 3 Dec 2004.
        if (s == null || s.length() < 1) {
            return null;
        }
        switch (s.charAt(0)) {
        case 'S':
            // String? return everything after first char...
            return s.substring(1, s.length());
        case 'D':
            // Date? rebuild date from dd.mm.yyyy entry...
            try {
                int first = s.indexOf('.');
                int last = s.lastIndexOf('.');
                int day = Integer.parseInt(s.substring(1, first));
                int month = Integer.parseInt(s.substring(first + 1, last));
                int year = Integer.parseInt(s.substring(last + 1));
                // Calendar months are zero-based, hence month - 1.
                Calendar calendar = new GregorianCalendar(year, month - 1, day);
                return calendar;
            } catch (Exception exception) {
                return null;
            }
        }
        return null;
    }

    /**
     * Translate Java values into encoded values. String values will be prepended
     * by 'S', Date values by 'D'.
     */
    public static String formatValue(Object value) {
        if (value == null) {
            return "";
        } else if (value instanceof Calendar) {
            return "D" + DateFormatter.format(value);
        } else {
            return "S" + value.toString();
        }
    }

    private String readValue(StringTokenizer st) {
        String s = st.nextToken();
        // A value in one token, e.g. "\"abc\"", loses its quotes to become abc.
        if (s.length() > 1 && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        if (s.endsWith("\"/>")) {
            return s.substring(1, s.length() - 3);
        }
        String v = s;
        // Values with spaces span tokens; they are joined with single spaces until the closing
        // quote. A value with no closing quote ends with the last token.
        do {
            if (!st.hasMoreTokens()) {
                break;
            }
            s = st.nextToken();
            v += " " + s;
        } while (!s.endsWith("\"") && !s.endsWith("\"/>"));
        if (s.endsWith("\"/>")) {
            return v.substring(1, v.length() - 3);
        } else {
            // Math.max guards against a negative end index.
            return v.substring(1, Math.max(0, v.length() - 1));
        }
    }

    /**
     * Attributes go to the info file, not the form file; write errors are logged, not thrown.
     */
    public void setAttribute(String key, Object value) {
        try {
            writeProperty(key, value);
        } catch (IOException e) {
            Log.logException(e);
        }
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Write single entry into properties list; as soon as the properties list
     * was modified the file will be overwritten with all properties in the list
     * (existing entries and the new entry).
     */
    private void writeProperty(String key, Object value) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        File file = getInfoFile(this.file);
        // Reloads the info file before each write so entries written elsewhere are kept; a missing
        // file starts an empty list.
        properties = new Properties();
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            properties.load(in);
            in.close();
            in = null;
        } catch (Exception e) {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                Log.logException(e);
            }
        }

        // Strings and Calendars are encoded to match parseValue; any other value, null included,
        // removes the key.
        if (value instanceof String) {
            properties.put(key, "S" + value);
        } else if (value instanceof Calendar) {
            Calendar calendar = (Calendar) value;
            String encoded = "D" + calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1) + "."
                    + calendar.get(Calendar.YEAR);
            properties.put(key, encoded);
        } else {
            properties.remove(key);
        }

        // Up to five attempts; only FileNotFoundException is retried, and the last one is
        // rethrown.
        for (int i = 0; i < 5; i++) {
            try {
                out = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    properties.store(out, null);
                    out.flush();
                    out.close();
                } catch (NoSuchMethodError e) {
                    // fallback when Properties.store is not available
                    PrintStream ps = new PrintStream(out);
                    for (Enumeration en = properties.keys(); en.hasMoreElements();) {
                        String k = (String) en.nextElement();
                        String val = (String) properties.get(k);
                        try {
                            ps.println(k + "=" + (val != null ? MessageFormatter.escape(val) : ""));
                        } catch (Throwable exc) {
                        }
                    }
                    ps.flush();
                    ps.close();
                }
                return;
            } catch (FileNotFoundException exc) {
                if (i < 4) {
                    // retry up to 4 times, one second apart
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Log.logException(exc);
                    }
                } else {
                    throw exc;
                }
            } catch (IOException exc) {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
                throw exc;
            }
        }
    }

    private boolean isReading() {
        return reading;
    }

    /**
     * Locking discards the info file, so earlier info properties are gone.
     */
    public void lock() throws IOException {
        super.lock();
        File file = getInfoFile(this.file);
        if (file.exists()) {
            file.delete();
        }
        properties = null;
    }

    public OutputStream getOutputStream() throws IOException {
        // Clears the read flag so meta data is parsed again after the file is rewritten.
        reading = false;
        return super.getOutputStream();
    }

}
