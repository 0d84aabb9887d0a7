/*
 * Builds a flat barcode byte string from an XML form document and can write it to a file. toBytes
 * walks the element tree from the root and records a tab-separated field for each element the
 * expert approves, keyed by the number in its barcode attribute. The keys are sorted ascending and
 * the fields joined, followed by a fixed trailer. walkTree keeps formIndex and inForm as state
 * from one element to the next.
 */
package com.calbetra.scantax;

import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.util.ArraySorter;
import com.calbetra.util.ElementComparator;
import com.calbetra.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.crimson.tree.ElementEx;
import org.w3c.dom.Element;

public class BarcodeExporter implements BarcodeConstants, ETaxesExporter
{
  private ExportSettingsImpl	context;
  private XmlDocumentModel	document;
  private BarcodeTaxInterface	expert			=	null;

  /**
   * True once the first instance-part of the current form has been seen; each form element resets
   * it.
   */
  private boolean				inForm			=	false;
  private int					formIndex;
  /**
   * Rebuilt on every toBytes call; a later element with the same key replaces the earlier field.
   */
  private Hashtable           entries;

  public BarcodeExporter (XmlDocumentModel document)
  {
    this (document, null);
  }

  public BarcodeExporter (XmlDocumentModel document, String target)
  {
	  context = new ExportSettingsImpl ();
    this.document = document;
	expert = new BarcodeTaxInterface (getSettings(), document);
	getSettings().setFilter (target);
	formIndex = getSettings ().getCounterOffset ();
  }

  /**
   * @return Returns the expert.
   */
  private BarcodeTaxInterface getExpert ()
  {
    return expert;
  }

  /**
   * @return Returns the document.
   */
  private XmlDocumentModel getDocument ()
  {
    return document;
  }

  
	/**
	 * @return tax interface settings
	 */
	public	ExportSettingsImpl		getSettings ()
	{
		return	context;
	}
	
  public void addTaxPayer(String socialSecurityNumber, String name,
      String firstName,
      String dateOfBirth,
      String address,
      String zipCode,
      String city, String taxIdentification)
  {

  }

  public void  onBeforeExport (String file)
  {
	  
  }
  public void  onAfterExport (String file)
  {
	  
  }
  public void writeToFile(String fileName)
  {
    OutputStream writer = null;
    try
    {
      // The bytes are written as they are, so the file holds exactly what toBytes returns.
      writer = new BufferedOutputStream(new FileOutputStream(fileName));
      final byte[] bytes = toBytes(false);
      for (int i = 0; i < bytes.length; i++)
      {
        writer.write(bytes[i]);
      }
    }
    catch (Exception ex)
    {
      Log.errorThrowable(ex);
    }
    finally
    {
      try
      {
        if (writer != null)
        {
          try
          {
            // The flush sits in a try whose finally closes the stream, so close runs even if flush
            // throws; an IOException from either is logged.
            writer.flush();
          }
          finally
          {
            writer.close();
          }
        }
      }
      catch (IOException ex)
      {
        Log.errorThrowable(ex);
      }
    }
  }

public	void		writeCompressedToFile (String file)
{
	
}


  public byte[]	toBytes (boolean encode)
  {
    getDocument().prepare();
    entries = new Hashtable();
    String s = "";
    walkTree(getDocument().getElement());
    Enumeration e = entries.keys();
    // Hashtable keys come in no defined order, so they are copied out and sorted.
    Integer [] a = new Integer [entries.size()];
    int count = 0;
    while (e.hasMoreElements())
    {
      a[count++] = (Integer) e.nextElement();
    }

    // Sorts in ascending integer order; keys 12, 3, 7 give their fields in the order 3, 7, 12.
    ArraySorter.setComparator(new ElementComparator()
    {
      public int compare(Object a, Object b)
      {
        Integer ka = (Integer) a;
        Integer kb = (Integer) b;
        if (ka.intValue() < kb.intValue())
          return -1;
        else if (ka.intValue() > kb.intValue())
          return 1;
        else
          return 0;
      }
    });

    ArraySorter.sort(a);
    for (int i = 0; i < a.length; i++)
    {
      s += entries.get(a[i]).toString();
    }
    // A fixed four-character trailer ends the output; getBytes uses the platform default charset.
    return (s + new String(new char[]
    { 3, 'v', 'N', 4 })).getBytes();
  }

  private void emitBarcode(IFAbstractNode iFAbstractNode)
  {
      recordBarcode (getExpert().getBarcodeValue (iFAbstractNode),
    		  getSettings ().getStartIndex(),
    		  formIndex, iFAbstractNode);
  }

  /**
   * Example: the attribute "Aref12-7" gives ref 1 and dash 6, so "12", a tab, the value and a tab
   * are stored under key 7. Nothing is stored for a null value, or when "ref" or "-" is missing or
   * at position 0. Text after the dash that is not an integer throws NumberFormatException.
   */
  private void recordBarcode(String aValue, int aStartIndex, int aFormIndex, IFAbstractNode node)
  {
    if (aValue != null)
    {
      String s = expert.getBarcodeAttribute(node);
      int ref = s.indexOf("ref");
      int dash = s.indexOf("-");

      if ((ref > 0) && (dash > 0))
      {
        String idx1 = s.substring(ref + REF_PREFIX_LENGTH, dash);
        Integer idx2 = new Integer(s.substring(dash + 1));
        String field = idx1 + "\t" + aValue + '\t';
        entries.put(idx2, field);
      }
    }
  }

  private void walkTree(Element aNode)
  {
	String	tag 			= aNode.getTagName();
	// Each element is cast to the Crimson ElementEx to reach its user object; a non-null user
	// object marks a form node that may emit a barcode.
	IFAbstractNode	userObject 	= (IFAbstractNode) ( (ElementEx) aNode).getUserObject();
	boolean	isFormContainer	= userObject != null;
	
	boolean	recurse			= false;
	boolean	findBarcode		= true;

	if (tag.equals ("forms") || tag.equals ("steuer"))
	{
		recurse = true;
		findBarcode = false;
		formIndex	= getSettings ().getCounterOffset ();
	}
	else if (tag.equals ("form"))
	{
	  findBarcode = false;
	  recurse = true;
	  inForm = false;
	  formIndex	= getSettings ().getCounterOffset ();
	}
	else if (tag.equals ("instance-part"))
	{
	  findBarcode = false;
	  recurse	  = true;
	  if (inForm)
	  {
	    // Example: a start index of 1 leaves formIndex at 0 after the first instance-part; the
	    // second raises it to 1 and the third to 2.
	    ++formIndex;
	  }
	  else
	  {
		  // first instance part of a form: take the start index, do not descend
		  recurse	=	false;
		  inForm = true;
		  formIndex	= getExpert().getIndexStart (aNode) - 1;
	  }
	}
	else if (tag.equals ("formset") || tag.equals ("personalien"))
	{
	  findBarcode = false;
	  recurse	  = true;
	}
	else if (	tag.equals ("list") ||
				tag.equals ("instance-list"))
	{
		int	listIndex = 1;
		// Lists neither emit a barcode nor descend, so nothing inside them is recorded.
		findBarcode = false;
	}

    // findBarcode stays true only for tags not handled above, so only such elements with a user
    // object and the expert's approval are recorded; walkTree does not descend into them.
    if (isFormContainer && expert.shouldEmitBarcode (userObject))
    {
      if (findBarcode)
      {
        emitBarcode (userObject);
      }
    }

		if (recurse)
		{
			final Enumeration childNodes = new NodeListEnumeration (aNode.getChildNodes());
			while (childNodes.hasMoreElements())
			{
				final Element element = (Element) childNodes.nextElement();
				walkTree (element);
			}
		}

  }

}
