package com.calbetra.model.ascii;

import com.calbetra.util.ErrorLog;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.SimpleModel;
import com.calbetra.model.ModelUtils;
import com.calbetra.model.SimpleList;
import com.calbetra.model.DefaultInstanceController;
import com.calbetra.swing.event.IFModelListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Import document for an ASCII file.
 * The data is converted into the IFModel structure as described by an XML configuration resource.
 */
public abstract class AsciiImportModel extends SimpleModel implements IFDocumentModel {
  protected static final char OPEN_ANGLE     = '<';
  protected static final char CLOSE_ANGLE    = '>';
  protected static final char SEMICOLON      = ';';

  //tags for xml-configure file
  private static final String      SIMPLE_TAG       = "simple";
  private static final String      LIST_TAG         = "list";
  private static final String      INSTANCE_TAG     = "instance";
  private static final String      TABLE_TAG        = "table";

  // attributes tags
  private static final String      CONVERT_ATTR     = "convert";    // does convertion of value
  private static final String      SOURCE_ID_ATTR   = "source-id";
  private static final String      TARGET_ID_ATTR   = "target-id";

  private java.io.File             importFile;                      //which import-file

  private Hashtable                values;                          // holdings all values

  private String                   startMarker;                     // line after which reading starts
  private String                   endMarker;                       // line at which reading stops
  private boolean                  loading;

  /**
   * name of the XML configuration resource describing the mapping.
   */
  protected abstract String getResourceName();

  public void addModelListener(IFModelListener listener) { }

  public boolean fileCreatedUponNew() {
    return false;
  }

  public String getAbsoluteFilename() {
    if (importFile != null) return importFile.getAbsolutePath();
    else
      return null;
  }

  public String getFilename() {
    if (importFile != null) return importFile.getName();
    else
      return null;
  }

  public boolean isSaved() {
    return false;
  }

  public boolean mustSave() {
    return false;
  }

  public boolean neverSaved() {
    return false;
  }

  public void removeFile() { }

  public void removeModelListener(IFModelListener listener) { }

  public void setAbsoluteFilename(String filename) {
    importFile = new File(filename);
  }

  public void setChanged(boolean changed) { }

  public void setWillBeSaved(boolean willBeSaved) { }

  public boolean willBeSaved() {
    return false;
  }

  public void registerTempValue(String id, Object value) { }

  /**
   * load the import-file and reading the xml-config-file.
   *
   */
  public void load() {
   // The loading flag is false while importing and is only set to true after a successful import;
   // on failure it stays false.
   try {
     setLoading(false);
     readRecords();
     // The configuration is located relative to the concrete subclass; a missing resource gives a
     // NullPullerException here that is logged like any other load failure.
     String resource = getClass().getResource(getResourceName()).toString();
     importChildren(new XmlDocumentIO(null).parse(resource, false).getDocumentElement(), null);
     setLoading(true);
   } catch (Exception e) {
     ErrorLog.error("IFMedioDocument: error while building IFModel from ASCII file " + getAbsoluteFilename());
     ErrorLog.exception(e);
   } finally {
     // The raw record table is released whether or not the import succeeded, so record lookups are
     // only valid during load().
     values = null;
   }
  }

  /* Adds an empty entry to lists that are too short
  * because the table to which they belog contains an other list
  * with more elements in this record.
  */
  private void padListEntries(Element table) {
   // First count the number of elements inside this record
   int max = 0;
   Enumeration lists = new ElementEnumeration(table.getElementsByTagName(LIST_TAG));
   while (lists.hasMoreElements()) {
     Element list = (Element)lists.nextElement();
     IFList internal = (IFList)findElement(list.getAttribute(TARGET_ID_ATTR));
     if (internal != null) {
       max = Math.max(internal.size(), max);
     }
   }

   // fill all lists with empty entries to have the same size
   if (max > 0) {
     Enumeration moreLists = new ElementEnumeration(table.getElementsByTagName(LIST_TAG));
     while (moreLists.hasMoreElements()) {
       Element list = (Element)moreLists.nextElement();
       IFList internal = (IFList)findElement(list.getAttribute(TARGET_ID_ATTR));
       if (internal != null) {
         int heights =  max - internal.size();
         for (int i = 0; i < heights; i++) {
           internal.addEmptyEntry();
         }
       }
     }
   }
  }

  /**
   * importing the actual tags of xml-config-file with their childs.
   * - put every data to the internal tree
   *
   * @param node   recent node with childs
   * @param parent id of the enclosing instance, or null
   */
  private void importChildren(Node node, String parent) {
    ElementEnumeration elements = new ElementEnumeration(node.getChildNodes());
    while (elements.hasMoreElements()) {
      Element currentNode = (Element)elements.nextElement();
      String tagName      = currentNode.getTagName();
      String sourceID     = currentNode.getAttribute(SOURCE_ID_ATTR);
      String targetID     = currentNode.getAttribute(TARGET_ID_ATTR);
      String convertStr   = currentNode.getAttribute(CONVERT_ATTR);
      boolean convertible = (convertStr.length() > 0);

      if (SIMPLE_TAG.equals(tagName)) {
        if (parent != null) {
          // A controller is added under the enclosing instance id for the first simple element
          // inside an instance.
          if (!containsModel(parent)) {
            DefaultInstanceController mic = new DefaultInstanceController(this);
            putModel(parent, mic);
          }
          // Indices are read consecutively from getFirstIndex() and stop at the first missing one,
          // so a gap in the file truncates the rest; target indices start at 0, e.g. first index 1
          // maps source "X.1" to entry 0.
          for (int i = getFirstIndex(); hasValue(sourceID + "." + i); i++) {
            int ind = i - getFirstIndex();

            Object newValue = getImportedValue(sourceID + "." + i);
            if (convertible) {
              newValue = convertSpecial2(convertStr, newValue);
            }
            setValueAt(parent, ModelUtils.replaceIndex(targetID, ind), newValue);
          }
        } else {
          // Outside an instance only the single record at getSingleIndex() is used.
          Object newValue = getImportedValue(sourceID + "." + getSingleIndex());
          if (convertible) {
            newValue = convertSpecial2(convertStr, newValue);
          }
          setValue(targetID, newValue);
        }
      } else if (LIST_TAG.equals(tagName)) {
        // The list container is created once, so several list elements with the same target id
        // append into the same list.
        if (!containsModel(targetID)) {
          putModel(targetID, new SimpleList());
        }
        for (int i = getFirstIndex(); hasValue(sourceID + "." + i); i++) {
          int ind = i - getFirstIndex();
          Object newValue = getImportedValue(sourceID + "." + i);
          if (convertible) {
            newValue = convertSpecial2(convertStr, newValue);
          }
          setValue(targetID + "." + ind, newValue);
        }
      } else if (INSTANCE_TAG.equals(tagName)) {
        importChildren(currentNode, targetID);
      } else if (TABLE_TAG.equals(tagName)) {
        // Children of a table are imported without an enclosing instance, then all its lists are
        // padded to equal length.
        importChildren(currentNode, null);
        padListEntries(currentNode);
      }
    }
  }

  private boolean hasValue(String key) {
    return values.containsKey(key);
  }


  private Object getImportedValue(String key) {
    Object value = values.get(key);
    // Both a missing key and an empty stored value come back as null.
    return ("".equals(value)) ? null : value;
  }


  private void storeValue(String key, Object value) {
    // Null is stored as "" because Hashtable rejects null values; getImportedValue turns "" back
    // into null.
    if (value == null) value = "";
    values.put(key, value);
  }

  private void readRecords() throws IOException {
   values = new Hashtable();
   BufferedReader reader = new BufferedReader(new InputStreamReader(openInputStream()));
   try {
   String line;
   // skip all lines until the first valid starting marker is reached
   if (getStartMarker() != null) {
     // Everything up to and including the start marker line is consumed; if the marker never
     // appears, the reader reaches the end and no records are read.
     while (((line = reader.readLine()) != null && (!line.equals(getStartMarker())))) {
     }
   }
   //read entry-data till end-marker
   while (((line = reader.readLine()) != null && (!line.equals(getEndMarker())))) {

     // Only lines starting with '<' and containing ';' are records; all other lines inside the
     // marker range are ignored.
     if (line.startsWith(OPEN_ANGLE + "") && (line.indexOf(SEMICOLON) != -1)) {
       // split up a line like <tag;index;type;value>
       StringTokenizer tokens = new StringTokenizer(line, OPEN_ANGLE + "" + SEMICOLON + "" + CLOSE_ANGLE + "");
       // A record with fewer than three fields throws NoSuchElementException here, which aborts
       // the whole load through the catch in load().
       String tag     = tokens.nextToken();
       String index   = tokens.nextToken();
       // Leading zeros are stripped so "007" and "7" map to the same key "AB.7"; the length check
       // keeps a lone "0" as "0".
       while (index.length() > 1 && index.startsWith("0")) {
          // Skip all leading zeros
          index = index.substring(1);
       }
       String valType = tokens.nextToken();
       String value   = null;
       // A record without a value leaves value null, which convertValue receives as is.
       try {
         value = stripControlChars(tokens.nextToken());
       } catch (NoSuchElementException ne) {
         // no value given for this entry
       }
       storeValue(tag + "." + index, convertValue(value, valType));
     }
   }
   } finally {
     reader.close();
   }
  }

  private String stripControlChars(String text) {
    String tempString = null;
    if (text != null) {
      int len = text.length();
      StringBuffer sb = new StringBuffer();
      for (int i=0; i< len; i++) {
        char ch = text.charAt(i);
        // Every character below the space character, including tabs, is dropped; a null input
        // returns null.
        if (ch >= ' ') {
          sb.append(ch);
        }
      }
      return sb.toString();
    }
    return tempString;
  }

  /**
   * converts the value read from the import file according to its type.
   */
  protected abstract Object convertValue(Object value, String type);

  /**
   * The default just logs a warning and returns the value unchanged; subclasses override it for a
   * non-empty "convert" attribute.
   */
  protected Object convertSpecial2(String type, Object value) {
    ErrorLog.warning("IFMedioDocument: convertSpecial() called but not implemented!");
    return value;
  }

  /**
   * open stream on import file.
   */
  protected InputStream openInputStream() {
    // Returns null if the file cannot be opened; readRecords then fails when it reads and load()
    // logs the failure.
    FileInputStream inputStream = null;
    try {
      inputStream = new FileInputStream(importFile);
    } catch (FileNotFoundException e) {
      ErrorLog.error("IFMedioDocument: cannot open import file (correct path?)");
    } catch (SecurityException se) {
      // ignored
    }
    return inputStream;
  }

  //  *****************************************************************************************************************
  //  Setter & Getter
  //  *****************************************************************************************************************

  public String getEndMarker() {
    return endMarker;
  }


  public void setEndMarker(String endMarker) {
    this.endMarker = endMarker;
  }

  public String getStartMarker() {
    return startMarker;
  }


  public void setStartMarker(String startMarker) {
    this.startMarker = startMarker;
  }


  protected abstract int getSingleIndex();

  protected abstract int getFirstIndex();

  public boolean isLoading() {
    return loading;
  }

  protected void setLoading(boolean loading) {
    this.loading = loading;
  }

  public boolean supportsSaveAs() {
    return false;
  }
}
