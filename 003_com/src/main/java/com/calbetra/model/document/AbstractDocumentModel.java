/*
 * Imports a line-based text file into this model in two stages. readEntries parses tagged entry
 * lines into a temporary table keyed "column.index". importNodes then walks an XML import
 * definition, loaded as a class resource, and copies those values into simple values, lists and
 * per-instance containers. load runs the two stages in that order and discards the table
 * afterwards. Subclasses supply the definition's resource name, the value conversion and the index
 * bases; the listener and save methods do nothing or return false.
 */
package com.calbetra.model.document;

import com.calbetra.util.Log;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.model.SimpleModel;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.DefaultInstanceController;
import com.calbetra.model.ModelIds;
import com.calbetra.model.SimpleList;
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

public abstract class AbstractDocumentModel extends SimpleModel implements IFDocumentModel {

  protected static final char OPEN_ANGLE = '<';

  protected static final char CLOSE_ANGLE = '>';

  protected static final char SEMICOLON = ';';

  private static final String SIMPLE_TAG = "simple";

  private static final String LIST_TAG = "list";

  private static final String INSTANCE_TAG = "instance";

  private static final String TABLE_TAG = "table";

  private static final String CONVERT_ATTR = "convert";

  private static final String SOURCE_ID_ATTR = "source-id";

  private static final String TARGET_ID_ATTR = "target-id";

  private File sourceFile;

  /**
   * Entry table keyed "column.index"; it is non-null only while load runs, so the value helpers
   * below work only during an import.
   */
  private Hashtable values;

  /**
   * When set, every line up to and including this exact line is skipped; if it never appears,
   * nothing is read.
   */
  private String startMarker;

  /**
   * Reading stops at this exact line; when null, no line equals it and reading runs to the end of
   * the file.
   */
  private String endMarker;

  private boolean loaded;

  public AbstractDocumentModel() {
    super();
  }

  /**
   * Returns the resource name of the XML import definition.
   */
  protected abstract String getResourceName();

  public void addModelListener(IFModelListener listener) {}

  public boolean hasPendingChanges() {
    return false;
  }

  public String getFilePath() {
    return sourceFile != null ? sourceFile.getAbsolutePath() : null;
  }

  public String getFileName() {
    return sourceFile != null ? sourceFile.getName() : null;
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

  public void removeModelListener(IFModelListener listener) {}

  public void setFilePath(String absPath) {
    sourceFile = new File(absPath);
  }

  public void setChanged(boolean value) {}

  public void setWillBeSaved(boolean value) {}

  public boolean willBeSaved() {
    return false;
  }

  public void registerTempValue(String id, Object value) {}

  /**
   * Reads the import file and fills the model as described by the import definition.
   */
  public void load() {
    // Any failure, including a missing file or a malformed entry line, is logged here and leaves
    // isLoaded false.
    try {
      setLoaded(false);
      readEntries();
      String resourceName = getClass().getResource(getResourceName()).toString();
      importNodes(new XmlDocumentIO(null).parse(resourceName, false).getDocumentElement(), null);
      setLoaded(true);
    } catch (Exception e) {
      Log.error(
          "IFMedioDocument: error while building ModelContext from ASCII file " + getFilePath());
      Log.exception(e);
    } finally {
      // The entry table is dropped whether or not the import succeeded.
      values = null;
    }
  }

  /**
   * Pads every list targeted by a list element anywhere below the node (getElementsByTagName
   * searches all descendants) to the longest list's size; with sizes 3 and 5 the first list gets
   * two empty entries.
   */
  private void equalizeListSizes(Element node) {
    int maxSize = 0;
    IFList list;
    Enumeration listNodes = new ElementEnumeration(node.getElementsByTagName(LIST_TAG));
    while (listNodes.hasMoreElements()) {
      list = (IFList) findElement(
          ((Element) listNodes.nextElement()).getAttribute(TARGET_ID_ATTR));
      if (list != null) {
        maxSize = Math.max(list.size(), maxSize);
      }
    }
    // If no target list exists or all are empty, nothing is padded.
    if (maxSize > 0) {
      listNodes = new ElementEnumeration(node.getElementsByTagName(LIST_TAG));
      while (listNodes.hasMoreElements()) {
        list = (IFList) findElement(
            ((Element) listNodes.nextElement()).getAttribute(TARGET_ID_ATTR));
        if (list != null) {
          int missingCount = maxSize - list.size();
          for (int i = 0; i < missingCount; i++) {
            list.addEmptyEntry();
          }
        }
      }
    }
  }

  /**
   * The suffix is null at top level and inside tables; an instance element passes its own target
   * id, so its simple children are stored inside that instance's container.
   */
  private void importNodes(Node tableNode, String suffix) {
    String tag, sourceId, targetId, convertType;
    boolean convert;
    ElementEnumeration tableNodes = new ElementEnumeration(tableNode.getChildNodes());
    while (tableNodes.hasMoreElements()) {
      Element node = (Element) tableNodes.nextElement();
      tag = node.getTagName();
      sourceId = node.getAttribute(SOURCE_ID_ATTR);
      targetId = node.getAttribute(TARGET_ID_ATTR);
      convertType = node.getAttribute(CONVERT_ATTR);
      // DOM getAttribute yields "" for an absent attribute, so conversion only runs when a convert
      // type is given.
      convert = convertType.length() > 0;
      if (SIMPLE_TAG.equals(tag)) {
        if (suffix != null) {
          // Inside an instance the suffix is the instance's target id, and a container is
          // registered under it unless one already exists.
          if (!containsModel(suffix)) {
            putModel(suffix, new DefaultInstanceController(this));
          }
          // Reads consecutive indexes from the start index until the first missing key,
          // renumbering from zero; with start index 1, keys "A.1" and "A.2" become entries 0 and
          // 1, and a gap at "A.3" ends the run.
          for (int i = getStartIndex(); hasValue(sourceId + "." + i); i++) {
            int entryNo = i - getStartIndex();
            Object value = getValueFor(sourceId + "." + i);
            if (convert) {
              value = convertSpecial2(convertType, value);
            }
            setValueAt(suffix, ModelIds.entryId(targetId, entryNo), value);
          }
        } else {
          // Outside an instance a simple element takes the single value at the simple index, which
          // is null if the key is absent.
          Object value = getValueFor(sourceId + "." + getSimpleIndex());
          if (convert) {
            value = convertSpecial2(convertType, value);
          }
          setValue(targetId, value);
        }
      } else if (LIST_TAG.equals(tag)) {
        if (!containsModel(targetId)) {
          putModel(targetId, new SimpleList());
        }
        for (int i = getStartIndex(); hasValue(sourceId + "." + i); i++) {
          int entryNo = i - getStartIndex();
          Object value = getValueFor(sourceId + "." + i);
          if (convert) {
            value = convertSpecial2(convertType, value);
          }
          // Entries are addressed as "target.entryNo", the list-entry form of id.
          setValue(targetId + "." + entryNo, value);
        }
      } else if (INSTANCE_TAG.equals(tag)) {
        importNodes(node, targetId);
      } else if (TABLE_TAG.equals(tag)) {
        // Table children are imported first so that their lists exist and have their final sizes
        // before padding.
        importNodes(node, null);
        equalizeListSizes(node);
      }
    }
  }

  private boolean hasValue(String id) {
    return values.containsKey(id);
  }

  /**
   * Undoes putValue's substitution, so stored empty strings come back as null.
   */
  private Object getValueFor(String id) {
    Object val = values.get(id);
    if ("".equals(val)) {
      val = null;
    }
    return val;
  }

  /**
   * Hashtable rejects null values, so null is stored as "".
   */
  private void putValue(String id, Object value) {
    if (value == null) {
      value = "";
    }
    values.put(id, value);
  }

  /*
   * Entry lines start with '<' and hold column, index, type and value, separated by '<', ';' or
   * '>'. Values are stored under "column.index".
   */
  private void readEntries() throws IOException {
    values = new Hashtable();
    // openInput returns null on failure, and the InputStreamReader constructor then throws, which
    // aborts the load.
    BufferedReader reader = new BufferedReader(new InputStreamReader(openInput()));
    try {
      String inLine;
      if (getStartMarker() != null) {
        while (((inLine = reader.readLine()) != null) && !inLine.equals(getStartMarker()))
          ;
      }
      while (((inLine = reader.readLine()) != null) && !inLine.equals(getEndMarker())) {
        // Only lines starting with '<' and containing ';' are entries; all other lines are
        // ignored.
        if (inLine.startsWith("<") && inLine.indexOf(';') != -1) {
          // Runs of delimiters count as one, so "<A;007;N;12>" yields column "A", index "007",
          // type "N" and value "12".
          StringTokenizer st = new StringTokenizer(inLine, "<;>");
          // A line with fewer than three tokens throws NoSuchElementException here, ending the
          // whole import.
          String column = st.nextToken();
          String index = st.nextToken();
          // Strips leading zeros but keeps one digit, so "007" becomes "7" and "000" becomes "0",
          // giving key "A.7".
          while (index.length() > 1 && index.startsWith("0")) {
            index = index.substring(1);
          }
          String type = st.nextToken();
          String value;
          try {
            value = stripControlChars(st.nextToken());
          } catch (final NoSuchElementException e) {
            // An entry without a value token is passed to convertValue as null.
            value = null;
          }
          putValue(column + "." + index, convertValue(value, type));
        }
      }
    } finally {
      reader.close();
    }
  }

  /**
   * Drops every character below a space, which includes tab, CR and LF; null stays null.
   */
  private String stripControlChars(String value) {
    String ret = null;
    if (value != null) {
      int length = value.length();
      StringBuffer buff = new StringBuffer();
      char ch;
      for (int i = 0; i < length; i++) {
        ch = value.charAt(i);
        if (ch >= ' ') {
          buff.append(ch);
        }
      }
      ret = buff.toString();
    }
    return ret;
  }

  /**
   * Converts a value read from the import file according to its column type.
   */
  protected abstract Object convertValue(Object value, String columnType);

  /**
   * Default for elements with a convert attribute: logs a warning and returns the value unchanged.
   */
  protected Object convertSpecial2(String convertType, Object value) {
    Log.warning("IFMedioDocument: convertSpecial() called but not implemented!");
    return value;
  }

  /**
   * Opens the import file; returns null if it cannot be opened.
   */
  protected InputStream openInput() {
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(sourceFile);
    } catch (final FileNotFoundException e) {
      Log.error("IFMedioDocument: cannot open import file (correct path?)");
    } catch (final SecurityException e) {}
    return fis;
  }

  public String getEndMarker() {
    return endMarker;
  }

  public void setEndMarker(String marker) {
    endMarker = marker;
  }

  public String getStartMarker() {
    return startMarker;
  }

  public void setStartMarker(String marker) {
    startMarker = marker;
  }

  /**
   * Index of the single value that a top-level simple element reads.
   */
  protected abstract int getSimpleIndex();

  /**
   * First index read for list and instance entries; it becomes entry 0.
   */
  protected abstract int getStartIndex();

  public boolean isLoaded() {
    return loaded;
  }

  protected void setLoaded(boolean value) {
    loaded = value;
  }

  public boolean supportsSaveAs() {
    return false;
  }

}
