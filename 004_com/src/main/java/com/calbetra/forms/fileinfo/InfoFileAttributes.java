/*
 * Keeps per-document attributes in a properties file that sits in the same directory as the
 * document and is named after it with an added ".info" suffix. getAttribute answers some names
 * from the superclass or from the document's type and falls back to readAttribute, which loads the
 * info file once into infoProperties. Stored values carry a one-letter type prefix: S for string,
 * B for boolean, D for a day.month.year date, decoded by parseValue. writeAttribute reloads the
 * file, changes one entry and rewrites the whole file. openOutputStream drops the cache so the
 * next read loads the file again.
 */
package com.calbetra.forms.fileinfo;

import com.calbetra.util.DateFormats;
import com.calbetra.util.Platform;
import com.calbetra.util.PropertyEscapes;
import com.calbetra.storage.file.FileBackedDocument;
import com.calbetra.core.DocTypes;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;

/**
 * Stores and retrieves attributes in a *.info file next to the document,
 * if there is one.
 */
public class InfoFileAttributes extends FileBackedDocument {

    /**
     * Used by getInfoFile both as the suffix and in the file name length budget.
     */
    public static final String INFO_EXTENSION = ".info";
    
    /**
     * Filled lazily from the file extension by getDocType unless setDocType has set it first.
     */
    private String docType;
    /**
     * Null until the first read; writeAttribute replaces it and openOutputStream resets it to
     * null.
     */
    private Properties infoProperties;
    
    public InfoFileAttributes (File documentFile) {
        super (documentFile);
    }

    /** 
     * Some values are not stored in the info file but are taken from the
     * document itself or derived from its type; all others are read from the
     * info file.
     */
    @Override
    public Object getAttribute(String name) {
        if ("display-name".equals(name)) 
            return super.getAttribute("display-name");
        if ("display-path".equals(name)) 
            return super.getAttribute("display-path");
        if ("last-modified".equals(name))
            return super.getAttribute("last-modified"); 
        if ("filename".equals(name))
            return super.getAttribute("display-name"); 
        if ("mod-date".equals(name))
            return super.getAttribute("last-modified");  
        if ("file-length".equals(name))
            return super.getAttribute("file-length"); 
        if ("file-length-formatted".equals(name))
            return super.getAttribute("file-length-formatted"); 
        // Both "doctype" and "version" return the same type id.
        if ("doctype".equals(name)) 
            return getDocType(); 
        if ("version".equals(name)) 
            return getDocType(); 
        if ("year".equals(name)) 
            return getYear(); 
        if ("longversion".equals(name)) {
        	// Uses the localized title of the type, falling back to the raw type id when no title
        	// is configured.
        	String typeName = DocTypes.get ( getDocType()).getTitle("doctype.title", Locale.getDefault());
            return typeName == null ? getDocType() : typeName; 
        }
        return readAttribute(name);
    }

    public static File getInfoFile(File documentFile) {
        if (documentFile == null)
            return null;
        
        String filename = documentFile.getName();
        
        // keep the info file name within the platform's file name length limit
        if (filename.length() >  Platform.maxFileNameLength() - INFO_EXTENSION.length()) {
            filename = filename.substring(0, Platform.maxFileNameLength() - INFO_EXTENSION.length());
        }
            
        // For a bare file name without a parent directory, File resolves the info file against the
        // current directory.
        return new File (documentFile.getParent(), filename + INFO_EXTENSION); 
    }
    
    /**
     * The extension passed in includes its leading dot, for example ".pdf".
     */
    private String getDocType () {
        if (docType == null) {
            String ext = getExtension();
            if (ext != null)
              docType = DocTypes.typeForExtension(ext);
        }
        return docType;    
    }
    
    /**
     * Returns the last four characters of the type id, or of the extension when there is no type,
     * as the year, shifting one character left if the string ends in a non-digit. Example:
     * "form2019" gives "2019", and "form2019b" also gives "2019".
     */
    private String getYear () {
        try {
            String dt = getDocType();
            if (dt == null)
                dt = getExtension();
            
            char last = dt.charAt(dt.length()-1);
            int start = dt.length()-4;
            int end = dt.length();
            if (last < '0' || last > '9') {
                start--;
                end--;
            }
            String year = dt.substring(start, end);
            // The parse only checks that the four characters are a number; the string itself is
            // returned.
            Integer.parseInt(year);
            return year;
        } catch (StringIndexOutOfBoundsException x) {}
        catch (NumberFormatException x) {}
        catch (NullPointerException x) {}
        // Reached when the string is shorter than four or five characters, is not numeric, or both
        // type and extension are null.
        return null;
        
        
    }

    private String getExtension() {
        String extension = null;
        // Uses the last dot, so "a.b.pdf" yields ".pdf"; a name without a dot yields null.
        int pos = documentFile.getName().lastIndexOf('.');
        if (pos != -1) {
            extension = documentFile.getName().substring(pos);
        }
        return extension;
    }

    private Object readAttribute(String name) {
        // infoProperties is assigned before loading, so if the file is missing the empty set stays
        // cached and later reads return null without trying again until writeAttribute or
        // openOutputStream replaces it.
        if (infoProperties == null) {
            infoProperties = new Properties();
            InputStream is = null;
            try {
                File f = getInfoFile(documentFile);
                is = new BufferedInputStream(new FileInputStream(f));
                infoProperties.load(is);
            }
            catch (Exception x) {
                return null;
            }
            finally {
                try {
                    if (is != null)
                        is.close();
                }
                catch (IOException x) {
                }
            }
        }
        
        String src = (String) infoProperties.getProperty(name);
        return parseValue (src);
    }
    
    /**
     * Returns null for null or empty input and for any unknown prefix.
     */
    public static Object parseValue (String src) {
        if (src == null || src.length() < 1)
            return null;
        
        char ch0 = src.charAt(0);
        switch (ch0) {
        case 'B':
            // Boolean.valueOf yields true only for "true" in any letter case; any other text
            // becomes false.
            return Boolean.valueOf(src.substring(1, src.length()));
        case 'D':
            try {
                // The first and last dots split day, month and year; with a single dot the month
                // part is empty, the parse fails and null is returned.
                int i1 = src.indexOf('.');
                int i2 = src.lastIndexOf('.');
                int d = Integer.parseInt(src.substring(1, i1));
                int m = Integer.parseInt(src.substring(i1+1, i2));
                int y = Integer.parseInt(src.substring(i2+1));
                
                // Calendar months are zero-based, so a stored month 3 becomes index 2.
                return new GregorianCalendar (y, m - 1, d);
            }
            catch (Exception x) {
                return null;
            }
        case 'S':
            return src.substring(1, src.length());
        default:
            return null;            
        }
    }   
    
    public static String formatValue (Object value, Locale locale) {
        // Null turns into an empty string, which parseValue maps back to null.
        if (value == null)
            return "";
        if (value instanceof Calendar)
            return "D" + DateFormats.format (value, locale);
        else if (value instanceof Boolean)
            return "B" + value.toString();
        else
            return "S" + value.toString();
    }

    /**
     * I/O failures are logged instead of being passed to the caller.
     */
    @Override
    public void setAttribute(String name, Object value) {
        try {
            writeAttribute(name, value);
        }
        catch (IOException x) {
            getLogger().error("Failed setting attribute.", x);
        }
    }
    
    /**
     * An explicit type also affects the doctype, version, year and longversion attributes.
     */
    public void setDocType(String doctype) {
        this.docType = doctype;
    }
    
    private void writeAttribute(String name, Object value) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        File f = getInfoFile(documentFile);

        // Reloaded before every write so entries written by other instances are kept.
        infoProperties = new Properties();
        try {
            is = new BufferedInputStream(new FileInputStream(f));
            infoProperties.load(is);
            is.close();
            is = null;
        }
        catch (Exception x) {
            // go on without the previously stored attributes
            try {
                if (is != null)
                    is.close();
            }
            catch (IOException x2) {
                getLogger().error("Failed writing external attribute.", x);
            }
        }
        // Any other value, including null, removes the entry.
        if (value instanceof String)
            infoProperties.put(name, "S" + value);
        else if (value instanceof Boolean)
            infoProperties.put(name, "B" + value);
        else if (value instanceof Calendar) {
            Calendar cal = (Calendar) value;
            // Month is stored one-based to match the decoding in parseValue, for example day 5 and
            // Calendar month 2 become "D5.3." followed by the year.
            String str = "D" + cal.get(Calendar.DAY_OF_MONTH) + "." 
                + (cal.get(Calendar.MONTH) + 1) + ""
                + "." + cal.get(Calendar.YEAR);
            
            infoProperties.put(name, str);
        }
        else
            infoProperties.remove(name);
        
        
        // Up to five attempts: each of the first four FileNotFoundException failures waits one
        // second, the fifth is rethrown.
        int retry = 0;
        while (retry < 5) {
            try {
                // FileOutputStream truncates the file, so the full property set is written each
                // time.
                os = new BufferedOutputStream(new FileOutputStream(f));
                try {
                    infoProperties.store(os,null);
                    os.flush();
                    os.close();
                    os = null;
                }
                catch (NoSuchMethodError x) {
                    // fallback when Properties.store is not available
                    PrintStream out = new PrintStream(os);
                    // Writes plain key=value lines, escaping only the values.
                    Enumeration keys = infoProperties.keys();
                    while (keys.hasMoreElements()) {
                        String k = (String) keys.nextElement();
                        String v = (String) infoProperties.get(k);
                        try {
                            out.println(k + "=" + ((v != null) ? PropertyEscapes.escape(v) : ""));
                        }
                        catch (Throwable y) {
                            // should not happen but this way we
                            // make sure that the file gets closed.
                        }
                    }
                    out.flush();
                    out.close();
                    os = null;
                }
                finally {
                    try {
                        if (os != null)
                            os.close();
                    }
                    catch (IOException cx) {
                    }
                    os = null;
                }
                // Success ends the loop.
                retry = 5;
            }
            catch (FileNotFoundException x) {
                if (retry < 4) {
                    try {
                        Thread.sleep (1000);
                    }
                    catch (InterruptedException ix) {
                        // Being interrupted is logged, and the attempt counter still goes up.
                        getLogger().error("Failed writing external attribute.", x);
                    }
                    retry++; 
                }
                else {
                    throw x;
                }
            }
        }
    }

    @Override
    public void deleteAttributes() throws IOException {
        // Superclass attributes are removed first, then the info file if it exists.
        super.deleteAttributes();
        File f = getInfoFile(documentFile);
        if (f.exists()) {
            f.delete();
        }
    }
    
    @Override
    public OutputStream openOutputStream() throws IOException {
        infoProperties = null;  // cached attributes are read again on next access
        return super.openOutputStream();
    }
}
