package com.calbetra.model.medio;

import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.model.DefaultInstanceController;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelUtils;
import com.calbetra.model.SimpleList;
import com.calbetra.model.SimpleModel;
import com.calbetra.swing.event.IFModelListener;
import com.calbetra.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Model built by reading a text value file and applying an XML mapping resource. The document is
 * never reported as modified or saved, and listener registration and change flags are ignored.
 */
public abstract class MedioDocument extends SimpleModel 
  implements IFDocumentModel {
  /**
   * The character that marks the beginning of a tag.
   */
  protected static final char TAG_OPEN = '<';
  /**
   * The character that marks the end of a tag.
   */
  protected static final char TAG_CLOSE = '>';
  /**
   * The character that separates parts of a value file line.
   */
  protected static final char SEPARATOR = ';';
  /**
   * The tag name for simple mappings. 
   */
  private static final String TAG_SIMPLE = "simple";
  /**
   * The tag name for list mappings. 
   */
  private static final String TAG_LIST = "list";
  /**
   * The tag name for instance mappings. 
   */
  private static final String TAG_INSTANCE = "instance";
  /**
   * The tag name for table mappings. 
   */
  private static final String TAG_TABLE = "table";
  /**
   * The attribute saying how to convert the value for simple and list
   * mappings. 
   */
  private static final String ATTR_CONVERT = "convert";
  /**
   * The attribute saying what to map FROM in simple and list mappings. 
   */
  private static final String ATTR_SOURCE_ID = "source-id";
  /**
   * The attribute saying what to map TO in simple and list mappings.
   */
  private static final String ATTR_TARGET_ID = "target-id";
  /** 
   * The value file. 
   */
  private File file;
  /**
   * Contains the values as read from the text file.
   */
  private Hashtable values;
  /**
   * Specifies where in the input stream reading of values shall begin.
   */
  private String startMarker;
  /**
   * Specifies where in the input stream reading of values shall end.
   */
  private String endMarker;
  /**
   * Cleared by load() while the model is being built and set
   * once loading has completed.
   */
  private boolean building;
  /**
   * Subclasses should return the name of a resource pointing to 
   * the mapping XML definition.
   */
  protected abstract String getResourceName();
  public MedioDocument() {
  }
  public void addModelListener(IFModelListener l) 
  {
  }
  public boolean isModified() 
  {
    return false;
  }
  public String getFilePath() 
  {
    if (file != null) {
      return file.getAbsolutePath();
    }
    return null;
  }
  public String getFileName() 
  {
    if (file != null) {
      return file.getName();
    }
    return null;
  }
  public boolean isSaved() 
  {
    return false;
  }
  public boolean mustSave() 
  {
    return false;
  }
  public boolean neverSaved() 
  {
    return false;
  }
  public void removeModelListener(IFModelListener l) 
  {
  }
  public void setFilePath(String path) 
  {
    file = new File(path);
  }
  public void setChanged(boolean changed) 
  {
  }
  public void setWillBeSaved(boolean save) 
  {
  }
  public boolean willBeSaved() 
  {
    return false;
  }
  public boolean supportsSaveAs() 
  {
    return false;
  }
  public void registerTempValue(String id, Object value) 
  {
  }
  /**
   * Reads the value file and builds the model from the mapping definition.
   */
  public void load() 
  {
    try {
      // The flag stays false if any step below throws, so it reads true only after a complete
      // load.
      setBuilding(false);
      readImportFile();
      // A missing mapping resource makes getResource return null; the resulting exception is
      // caught and logged below.
      String moduleUrl = getClass().getResource(getResourceName()).toString();
      Document descriptor = new XmlDocumentIO(null).parse(moduleUrl, false);
      Element root = descriptor.getDocumentElement();
      parseNodes(root, null);
      setBuilding(true);
    } catch (Exception e) {
      Log.error("IFMedioDocument: error while building IFModel from ASCII file "
        +	getFilePath());
      Log.errorThrowable(e);
    } finally {
      // Values exist only during load, so the lookup helpers must not be called outside it.
      values = null;
    }
  }
  /**
   * Loops over all lists and makes them the same size.
   * This is called after a table mapping has been parsed.
   */
  private void padListSizes(Element parent) {
    // loop over all the mappings to find the maximum list size
    int maximum = 0;
    // Two passes over every list mapping below the table: find the largest list, then pad the
    // rest. For example, sizes 3, 5 and 2 get 2, 0 and 3 empty entries.
    NodeListEnumeration lists = 
      new NodeListEnumeration(parent.getElementsByTagName(TAG_LIST));
    while (lists.hasMoreElements()) {
      Element entry = (Element) lists.nextElement();
      IFList list = (IFList) findElement(entry.getAttribute(ATTR_TARGET_ID));
      if (list != null) {
	int listSize = list.size();
	if (listSize > maximum) {
	  maximum = listSize;
	}
      }
    }
    // When every list is empty or missing, nothing is padded.
    if (maximum > 0) {
      lists = 
	new NodeListEnumeration(parent.getElementsByTagName(TAG_LIST));
      while (lists.hasMoreElements()) {
	Element entry = (Element) lists.nextElement();
	IFList list = 
	  (IFList) findElement(entry.getAttribute(ATTR_TARGET_ID));
	if (list != null) {
	  int listSize = list.size();
	  for (int idx = (maximum - listSize); idx > 0; idx--) {
	    list.addEmptyEntry();
          }
	}
      }
    }
  }
  
  /**
   * Parses a node and its children, creating model elements.
   * @param parent a DOM node
   * @param index the target id of the enclosing instance mapping,
   * or null outside of one.
   */
  private void parseNodes(Node parent, String index) {
    NodeListEnumeration nodes = new NodeListEnumeration(parent.getChildNodes());
    while (nodes.hasMoreElements()) {
      Element node = (Element) nodes.nextElement();
      String tagName = node.getTagName();
      String sourceId = node.getAttribute(ATTR_SOURCE_ID);
      String targetId = node.getAttribute(ATTR_TARGET_ID);
      String action = node.getAttribute(ATTR_CONVERT);
      Object value;
      int idx = 0;
      // getAttribute returns an empty string for an absent attribute, so conversion runs only when
      // "convert" is given.
      boolean convert = action.length() > 0;
      if (TAG_SIMPLE.equals(tagName)) {
        // if we have an index parameter, it means we are inside a
        // list element.
        if (index != null) {
          // put an anonymous instance controller to deal with
          // changing list sizes
          putModel(index, new DefaultInstanceController(this));
          idx = getFirstIndex();
          // Reads consecutive indexes from the first index and stops at the first missing key. An
          // empty value still counts as present.
          while (hasValue(sourceId + "." + idx)) {
            // we need to use a relative index to deal with
            // list boundaries.
            int relIdx = idx - getFirstIndex();
            value = getValue(sourceId + "." + idx);
            if (convert) {
              value = convertSpecial2(action, value);
            }
            setValueAt(index, ModelUtils.replaceIndex(targetId, relIdx), value);
            idx++;
          }
        } else {
          // simple value
          value = getValue(sourceId + "." + getSimpleIndex());
          if (convert) {
            value = convertSpecial2(action, value);
          }
          setTempValue(targetId, value);
        }
      } else if (TAG_LIST.equals(tagName)) {
        // Several list mappings may share a target; the list is created only once.
        if (!containsModel(targetId)) {
          putModel(targetId, new SimpleList());
        }
        idx = getFirstIndex();
        while (hasValue(sourceId + "." + idx)) {
          // dislocate by the first index to deal with changing
          // list sizes.
          int relIdx = idx - getFirstIndex();
          value = getValue("" + sourceId + "." + idx);
          if (convert) {
            value = convertSpecial2(action, value);
          }
          // For example, with first index 1, "X.1".."X.3" become "T.0".."T.2".
          setTempValue(new StringBuilder ().append(targetId).append(".").append(relIdx).toString (), value);
          idx++;
        }
      } else if (TAG_INSTANCE.equals(tagName)) {
        // recursive descent to deal with list elements
        parseNodes(node, targetId);
      } else if (TAG_TABLE.equals(tagName)) {
        // Children are parsed with no index, so simple mappings directly in a table are single
        // values. Padding must follow filling.
        parseNodes(node, null);
        // pad list sizes after we filled tables with values so
        // that all list positions are created
        padListSizes(node);
      } 
    }
  }
  private boolean hasValue(String id) {
    return values.containsKey(id);
  }
  public Object getValue(String id) {
    Object result = values.get(id);
    // Empty strings stand for null, because Hashtable cannot hold null values (see putValue).
    if ("".equals(result)) {
      result = null;
    }
    return result;
  }
  private void putValue(String key, Object value) {
    if (value == null) {
      value = "";
    }
    values.put(key,	value);
  }
  /**
   * Reads the import file and extracts the information contained in it,
   * storing it in the Hashtable values.
   */
  private void readImportFile() throws IOException {
    String line;
    values = new Hashtable();
    BufferedReader reader = 
      new BufferedReader(new InputStreamReader(openInputStream()));
    try {
    // Skips lines up to and including the start marker. If the marker is never found, no values
    // are read.
    if (getStartMarker() != null) {
      while ((line = reader.readLine()) != null) {
        if (line.equals(getStartMarker())) {
          break;
        }
      }
    }						
    // With no end marker, reading continues to the end of the stream.
    while ((line = reader.readLine()) != null) {
      if (line.equals(getEndMarker())) {
        break;
      } 
      // Only lines starting with '<' and containing ';' are read. They are split on '<', ';' and
      // '>', and adjacent separators yield no empty token, so an empty part shifts later tokens.
      if (line.startsWith("<")) {
        if (line.indexOf(SEPARATOR) != -1) {
          StringTokenizer tk = new StringTokenizer(line, "" + TAG_OPEN +
            SEPARATOR + TAG_CLOSE); 
          String firstToken = tk.nextToken();
          // Fewer than three tokens throws NoSuchElementException here, which ends the whole load.
          // Only the value token may be absent.
          String secondToken = tk.nextToken();
          // strip leading zeros
          while (secondToken.length() > 1 && secondToken.startsWith("0")) {
            secondToken = secondToken.substring(1);
          }
          String field = tk.nextToken();
          String value;
          try {
            // The value ends at the next '<', ';' or '>'; any further tokens are ignored.
            value = stripControlChars(tk.nextToken());
          } catch (NoSuchElementException e) {
            // the line has no value
            value = null;
          }
          // The key is "name.index". The subclass's result is stored, with null kept as an empty
          // string.
          putValue(firstToken + "." + secondToken, storeValue(value, field));
        } 
      }
    }		
    } finally {
      reader.close();
    }
  }

  /**
   * Strips all control characters (ascii < 32) off the given string.
   */
  private String stripControlChars(String source) {
    int idx;
    String result = null;
    if (source != null) {
      int count = source.length();
      StringBuffer resultSb = new StringBuffer();
      for (idx = 0; idx < count; idx++) {
	char c = source.charAt(idx);
	// Drops only characters below 32, such as tab and CR. DEL and non-ASCII characters are kept.
	if (c >= 32) {
	  resultSb.append(c);
	}
      }
      result = resultSb.toString();
    }
    return result;
  }

  /**
   * Subclasses should override this method to implement their
   * specific rules for storing the values read. Only the name of
   * the field is passed, not its descriptor.
   */
  protected abstract Object storeValue(Object value, String field);

  /**
   * Converts a value according to the conversion type given in the
   * mapping definition. This default implementation returns the value
   * unchanged.
   */
  protected Object convertSpecial2(String type, Object value)
  {
    Log.info("IFMedioDocument: convertSpecial() called but not implemented!");
    return value;
  }
  /**
   * Implements the way in which we find the data import file.
   */
  protected InputStream openInputStream() { 
    FileInputStream fis = null;
    try {
      // Returns null when the file is missing or access is denied; the caller then fails.
      fis = new FileInputStream(file);
    } catch (FileNotFoundException e) {
      Log.error("IFMedioDocument: cannot open import file (correct path?)");
    } catch (SecurityException e) {
    }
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
   * Subclasses need to override this to implement a sensible
   * default simple index.
   */
  protected abstract int getSimpleIndex();
  /**
   * Subclasses should return the initial position on lists.
   */
  protected abstract int getFirstIndex();
  /**
   * Returns the building flag; load() clears it while the model is
   * being built and sets it once loading has completed.
   */
  public boolean isBuilding() {
    // True only after load has completed without an exception.
    return building;
  }
  /**
   * Sets the building flag to the indicated Boolean value.
   */
  protected void setBuilding(boolean isBuilding) {
    this.building = isBuilding;
  }
}
