/*
 * Imports a line-based text file into the model by way of an XML mapping resource. load first
 * reads the file into a temporary table keyed by source tag and index. It then walks the mapping
 * document, copying each mapped value to a target id as a single value, as list entries, or as
 * indexed values of an instance controller, and pads lists that share a table to equal length.
 * Subclasses supply the mapping path, the value conversion and the index base. The document-state
 * methods keep no save state.
 */
package com.calbetra.model.ascii;

import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.SimpleModel;
import com.calbetra.model.CountingInstanceController;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.SimpleList;
import com.calbetra.model.ModelUtils;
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class AsciiDocumentModel extends SimpleModel implements IFDocumentModel
{
	/**
	 * Delimiters of an import line of the form <tag;index;type>value; readImportFile splits on
	 * these same three characters.
	 */
	protected static final char OPEN_TAG = '<';
	protected static final char CLOSE_TAG = '>';
	protected static final char SEPARATOR = ';';

	private static final String SIMPLE_TAG = "simple";
	private static final String LIST_TAG = "list";
	private static final String INSTANCE_TAG = "instance";
	private static final String TABLE_TAG = "table";
	private static final String CONVERT_ATTR = "convert";
	private static final String SOURCE_ID_ATTR = "source-id";
	private static final String TARGET_ID_ATTR = "target-id";

	private File file;
	/**
	 * Maps "tag.index" keys to converted values; filled by readImportFile and set to null when
	 * load ends, so the lookup helpers work only inside load.
	 */
	private Hashtable values;
	private String startMarker;
	private String endMarker;
	/**
	 * False while load runs; set true only when load finishes without an exception.
	 */
	private boolean building;

	protected abstract String getResourcePath();

	public void addModelListener(IFModelListener lis)
	{
	}

	public boolean hasUnsavedChanges()
	{
		return false;
	}

	public String getFilePath()
	{
		if (file != null)
			return file.getAbsolutePath();
		else
			return null;
	}

	public String getFileName()
	{
		if (file != null)
			return file.getName();
		else
			return null;
	}
	/**
	 * Like the other save-state methods here, reports a constant false; the matching setters
	 * ignore their arguments.
	 */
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
	public void removeModelListener(IFModelListener lis)
	{
	}
	
	public void setFilePath(String fn)
	{
		file = new File(fn);
	}

	public void setChanged(boolean changed)
	{
	}
	
	public void setWillBeSaved(boolean fg)
	{
	}

	public boolean willBeSaved()
	{
		return false;
	}
	public void registerTempValue(String ident, Object value)
	{
	}

	public void load()
	{
		try
		{
     		// The text must be read before the mapping is walked, because parseNodes takes every
     		// value from the table.
     		setBuilding(false);
     		readImportFile();
     		// getResource resolves the mapping path against this class, so each subclass can carry
     		// its own mapping.
     		String doc = getClass().getResource(getResourcePath()).toString();
     		Document result = (new XmlDocumentIO(null)).parse(doc, false);
     		parseNodes(result.getDocumentElement(), null);
			setBuilding(true);
		}
		catch (Exception e)
		{
			ErrorLog.error("IFMedioDocument: error while building IFModel from ASCII file " + getFilePath()); //$NON-NLS-1$
			ErrorLog.logException(e);
		}
		finally
		{
			// Dropping the table in finally releases it whether or not loading succeeded.
			values = null;
		}
	}

	/**
	 * Pads every list named by a descendant list element to the length of the longest one; with
	 * sizes 3 and 5, the first gets two empty entries. Ids with no element are skipped, and
	 * nothing changes when every list is empty.
	 */
	private void balanceLists(Element el)
	{
		int max = 0;
		Enumeration e = new ElementEnumeration(el.getElementsByTagName(LIST_TAG));

		while (e.hasMoreElements())
		{
			Element element = (Element) e.nextElement();
			String id = element.getAttribute(TARGET_ID_ATTR);
			IFList list = (IFList)getElement(id);
			if (list != null)
				max = Math.max(list.size(), max);
		}
		if (max > 0)
		{
			e = new ElementEnumeration(el.getElementsByTagName(LIST_TAG));
			while (e.hasMoreElements())
			{
				Element element = (Element) e.nextElement();
				String id = element.getAttribute(TARGET_ID_ATTR);
				IFList list = (IFList)getElement(id);
				if (list != null)
				{
					int i = max - list.size();
					for (int j = 0; j < i; j++)
					{
						list.addEmptyEntry();
					}
				}
			}
		}
	}

	/**
	 * Walks the direct children of node; instanceId is the target model id inside an instance
	 * element and null otherwise. Absent attributes read as empty strings, so convert is on only
	 * when a convert name is given. Unknown tags are skipped.
	 */
	private void parseNodes(Node node, String instanceId)
	{
		String tag;
		ElementEnumeration en;
		Element element;
		String sid;
		String id;
		boolean convert;
		String convname;

		for (en = new ElementEnumeration(node.getChildNodes()); en.hasMoreElements();)
		{
			element = (Element) en.nextElement();
			tag = element.getTagName();
			sid = element.getAttribute(SOURCE_ID_ATTR);
			id = element.getAttribute(TARGET_ID_ATTR);
			convname = element.getAttribute(CONVERT_ATTR);
			convert = convname.length() > 0;
			if (SIMPLE_TAG.equals(tag))
			{
				if (instanceId != null)
				{
					if (!containsModel(instanceId))
						putModel(instanceId, new CountingInstanceController(this));
					// Indexed reading stops at the first missing source index, so a gap ends the
					// series; with start index 1 and keys S.1 and S.2, target indexes 0 and 1 are
					// set.
					for (int i = getStartIndex(); hasValue(sid+"."+i); i++)
					{
						Object value;
						int index = i - getStartIndex();
						value = lookupValue(sid + "." + i);
						if (convert)
							value = convertSpecial2(convname,value);
						setValueAt(instanceId, ModelUtils.replaceIndex(id, index), value);
					}
				}
				else
				{
					// Outside an instance only the single index is read; a missing key yields
					// null.
					Object value = lookupValue(sid + "." + getSingleIndex());
					if (convert)
						value = convertSpecial2(convname, value);
					setValue(id, value);
				}
				continue;
			}
			if (LIST_TAG.equals(tag))
			{
				if (!containsModel(id))
					putModel(id, new SimpleList());
				for (int i = getStartIndex(); hasValue(sid+"."+i); i++)
				{
					Object value;
					int index = i - getStartIndex();
					value = lookupValue(sid + "." + i);
					if (convert)
						value = convertSpecial2(convname, value);
					// List entries are addressed as id.index, counted from zero.
					setValue(id + "." + index, value);
				}
				continue;
			}
			if (INSTANCE_TAG.equals(tag))
			{
				parseNodes(element, id);
				continue;
			}
			if (TABLE_TAG.equals(tag))
			{
				parseNodes(element, null);
				// Lists are balanced only after all their values are filled in.
				balanceLists(element);
				continue;
			}
		}
	}

	private boolean hasValue(String id)
	{
		return values.containsKey(id);
	}

	private Object lookupValue(String id)
	{
		Object value = values.get(id);
		// Undoes storeValue's mapping of null to an empty string.
		if ("".equals(value))
			return null;
		return value;
	}

	private void storeValue(String id, Object value)
	{
		if (value == null)
			value = ""; //$NON-NLS-1$
		values.put(id, value);
	}

	private void readImportFile() throws IOException
	{
		values = new Hashtable();
		BufferedReader br = new BufferedReader(new InputStreamReader(openImportStream()));
		try
		{
		String line;
		// Without a start marker, reading begins at the first line; if the marker never appears,
		// the stream is used up and the table stays empty.
		if (getStartMarker() != null)
		{
			while ((line = br.readLine()) != null)
				if (line.equals(getStartMarker()))
					break;
		}
		while ((line = br.readLine()) != null)
		{
			// A null end marker never equals a line, so reading then runs to the end of the
			// stream.
			if (line.equals(getEndMarker()))
				break;
			if (line.startsWith("<") && line.indexOf(SEPARATOR) != -1)
			{
				String type;
				String value;
				// The value token ends at the next '<', ';' or '>'.
				StringTokenizer st = new StringTokenizer(line, "<;>"); //$NON-NLS-1$

				// line : <tag;index;type>value
				String tag = st.nextToken();
				String idx = st.nextToken();
				// Strips leading zeros but keeps one digit, so "007" becomes "7" and "000" becomes
				// "0", matching the integer indexes built in parseNodes; "<NAME;03;S>Smith" is
				// stored under "NAME.3".
				while (idx.length() > 1 && idx.startsWith("0"))  //$NON-NLS-1$
					idx = idx.substring(1);
				type = st.nextToken();
				try
				{
					value = stripControlChars(st.nextToken());
				}
				catch (NoSuchElementException e)
				{
					// A line with no text after the type stores an empty value.
					value = null;
				}
				storeValue(tag + "." + idx, convertValue(value, type)); //$NON-NLS-1$
			}
		}
		}
		finally
		{
			br.close();
		}
	}

	/**
	 * Drops every character below a space, including tab and carriage return; null stays null.
	 */
	private String stripControlChars(String s)
	{
		String str = null;
		if (s != null)
		{
			int len = s.length();
			StringBuffer stb = new StringBuffer();
			for (int i = 0; i < len; i++)
			{
				char c = s.charAt(i);
				if (c >= ' ')
					stb.append(c);
			}
			str = stb.toString();
		}
		return str;
	}

	protected abstract Object convertValue(Object value, String type);

	/**
	 * Default for named conversions: logs a warning and returns the value unchanged.
	 */
	protected Object convertSpecial2(String name, Object value)
	{
		ErrorLog.warn("IFMedioDocument: convertSpecial() called but not implemented!"); //$NON-NLS-1$
		return value;
	}

	/**
	 * Returns null when the file is missing (logged) or access is denied (silent); a null stream
	 * makes readImportFile fail, and load logs that failure.
	 */
	protected InputStream openImportStream()
	{
		FileInputStream input = null;
		try
		{
			input = new FileInputStream(file);
		}
		catch (FileNotFoundException fnfe)
		{
			ErrorLog.error("IFMedioDocument: cannot open import file (correct path?)"); //$NON-NLS-1$
		}
		catch (SecurityException se)
		{
		}
		return input;
	}

	public String getEndMarker()
	{
		return endMarker;
	}
	public void setEndMarker(String endMarker)
	{
		this.endMarker = endMarker;
	}
	public String getStartMarker()
	{
		return startMarker;
	}
	public void setStartMarker(String startMarker)
	{
		this.startMarker = startMarker;
	}
	
	protected abstract int getSingleIndex();

	/**
	 * First source index of an indexed series; it maps to target index 0.
	 */
	protected abstract int getStartIndex();

	public boolean isBuilding()
	{
		return building;
	}
	
	protected void setBuilding(boolean b)
	{
		building = b;
	}
	
	public boolean supportsSaveAs()
	{
		return false;
	}	
}
