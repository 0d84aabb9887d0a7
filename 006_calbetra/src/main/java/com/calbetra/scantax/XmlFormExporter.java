/*
 * Serialises a tax form DOM into tab-separated barcode text. toBytes prepares the document and
 * then walks it recursively. Each emitted node's barcode value is stored under the position parsed
 * from its resolved attribute. The positions are then sorted ascending, the entries concatenated,
 * and a fixed four-character trailer appended. exportToFile writes those bytes to a file, and the
 * walk uses shared fields (entries, currentPosition, inForm) that every toBytes call resets.
 */
package com.calbetra.scantax;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.dom.ElementEnumeration;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.ArraySorter;
import com.calbetra.util.ElementComparator;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.crimson.tree.ElementEx;
import org.w3c.dom.Element;

public class XmlFormExporter
implements TaxFormConstants, FormExporter {
	/**
	 * The settings supply the form filter, the counter offset and the start index.
	 */
	private ExportSettingsImpl document = new ExportSettingsImpl();
	private XmlDocumentModel domDocument;
	private BarcodeTaxInterface nodeResolver = null;
	private boolean inForm = false;
	private int currentPosition;
	/**
	 * Maps an Integer position to its "form\tvalue\t" text. A fresh table is created on each
	 * toBytes call.
	 */
	private Hashtable entries;

	public XmlFormExporter(XmlDocumentModel domDocument) {
		this(domDocument, null);
	}
	/**
	 * formName may be null when the one-argument constructor is used. It is passed to the settings
	 * filter as given.
	 */
	public XmlFormExporter(XmlDocumentModel domDocument, String formName) {
		this.domDocument = domDocument;
		nodeResolver = new BarcodeTaxInterface(getDocument(), domDocument);
		getDocument().setFilter(formName);
		// This is the starting value only; walkElements resets it to the same offset at each
		// forms, steuer or form element.
		currentPosition = getDocument().getCounterOffset();
	}
	
	private BarcodeTaxInterface getNodeResolver() {
		return nodeResolver;
	}

	private XmlDocumentModel getDomDocument() {
		return domDocument;
	}
	
	public ExportSettingsImpl getDocument() {
		return document;
	}

	// Event handler
	public void onFormStart(String formName) {
	}
	
	/**
	 * This callback and the ones next to it keep no state; output comes only from the DOM walk in
	 * toBytes.
	 */
	public void onRecord(
		String sectionName,
		String label,
		String fillLevel,
		String maxLen,
		String dataType,
		String line,
		String col,
		String format
	) {
	}

	public void onSectionStart(String sectionName) {
	}
	
	public void onSectionEnd(String sectionName) {
	}
	
	
	/**
	 * Any exception, including one thrown by toBytes, is logged and not rethrown, so a failed
	 * export may leave a partial or empty file.
	 */
	public void exportToFile(String exportFileName) {
		 // Create the file
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(exportFileName), "ISO-8859-1"));
			byte[] bytes = toBytes(false);
			for (int index=0; index<bytes.length; index++) {
				// Each byte goes through Writer.write(int), which writes it as one char. The
				// ISO-8859-1 encoding then writes that char to the file as the same byte.
				out.write(bytes[index] & 0xFF);
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (IOException ex) {
			}
		}
	}
	
	public byte[] toBytes(boolean newDocument) {
		getDomDocument().prepare();
		entries = new Hashtable();
		String result = "";
		// Must run after entries is replaced, because the walk fills it through addEntry.
		walkElements(getDomDocument().getElement());
		Enumeration positions = entries.keys();
		Integer[] posIntegers = new Integer[entries.size()];
		
		int indexOfPos = 0;
		while (positions.hasMoreElements()) {
			posIntegers[indexOfPos] = (Integer)positions.nextElement();
			indexOfPos++;
		}
		
		// The comparator is set on the static sorter just before sorting, and it orders the
		// positions numerically, ascending.
		ArraySorter.setComparator(new ElementComparator() {
			public int compare(Object obj1, Object obj2) {
				int pos1 = ((Integer)obj1).intValue();
				int pos2 = ((Integer)obj2).intValue();
				if (pos1 < pos2) return -1;
				if (pos1 > pos2) return 1;
				return 0;
			}
		});
		
		ArraySorter.sort(posIntegers);
		for (int index=0; index<posIntegers.length; index++) {
			// Example: entries at positions 7 and 3 are joined as the position-3 text followed by
			// the position-7 text.
			result += (String)entries.get(posIntegers[index]);
		}
		result += (new String(
			new char[] {(char)3,(char)118,(char)78,(char)4}
		));
		// getBytes uses the platform's default charset.
		return (result.getBytes());
	}
	
	private void writeNode(IFAbstractNode node) {
		addEntry(
			getNodeResolver().getBarcodeValue(node),
			getDocument().getStartIndex(),
			currentPosition,
			node
		);
		
	}
	
	
	/**
	 * Only value and node are read. The map key comes from the resolved attribute, not from the
	 * length or currentPosition arguments.
	 */
	private void addEntry(String value, int length, int currentPosition, IFAbstractNode node) {
		if (value == null) return;

		String resolved = nodeResolver.getBarcodeAttribute(node);
		
		int i = resolved.indexOf(REF_TAG);
		int j = resolved.indexOf(FIELD_SEPARATOR);
		// Requires "ref" and '-' to appear after index 0. Example: in "Xref12-7", "ref" is at
		// index 1 and '-' at 6, so the form is "12" and the position is 7.
		if ((i <= 0) || (j <= 0)) return;
		String form = resolved.substring(i + REF_TAG_LENGTH, j);
		
		// A non-numeric suffix throws NumberFormatException. A repeated position replaces the
		// earlier entry.
		Integer pos = new Integer(resolved.substring(j + 1));
		
		String entry = (
			form + "\t" +
			value + "\t"
		);
		entries.put(pos, entry);
	}

	private void walkElements(Element element) {
	    boolean writeElement = true;
	    boolean walkChildren = false;
	    boolean isList = false;

	    String name = element.getTagName();
	    // Every element must be an ElementEx; its user object is the model node, or null.
	    IFAbstractNode node = (IFAbstractNode) ((ElementEx) element).getUserObject();

	    boolean hasNode = (node != null);
		
	    // Each branch picks one of three results: whether this element's node is written, whether
	    // its children are walked, and how the position changes.
	    if (
	    	name.equals("forms") ||
		    name.equals("steuer")
	    ) {
	        writeElement = false;
	        walkChildren = true;
	        currentPosition = getDocument().getCounterOffset();
	    } else if (name.equals("form")) {
			writeElement = false;
			walkChildren = true;
			inForm = false;
			currentPosition = getDocument().getCounterOffset();
		} else if (name.equals("instance-part")) {
			writeElement = false;
			walkChildren = true;
			if (inForm) {
				currentPosition++;
			} else {
				// The first instance part of a form sets the position to one below its index start
				// and is not descended into. Each later instance part adds one and is walked.
				currentPosition = getNodeResolver().getIndexStart(element) - 1;
				inForm = true;
				// the first instance part is not walked into
				walkChildren = false;
			}
		} else if (name.equals("formset") || name.equals("personalien")) {
	        writeElement = false;
	        walkChildren = true;
	    } else if (name.equals("list") || name.equals("instance-list")) {
			//dont walk into the list (!)
	        writeElement = false;
	        isList = true;
		}

        // A node is written only if the element exists in the model, the resolver asks for a
        // barcode, and the branch above did not turn writing off. Elements with unlisted names
        // keep writing on and children off.
        if (hasNode && getNodeResolver().shouldEmitBarcode(node) && writeElement) {
            writeNode( node );
        }

	    // The recursion descends only through the container branches, so lists and unlisted
	    // elements end the walk at their level.
	    if (walkChildren) {
	        Enumeration children = new ElementEnumeration(element.getChildNodes());
	        while (children.hasMoreElements())
	            walkElements((Element)children.nextElement());
			}
	}


}
