package com.calbetra.update;

import com.calbetra.launch.AppLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.MalformedURLException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Convenience methods for dealing with Xml.
 * <p> Used to load the XML including DTD.
 *
 */
public class XmlUtils {
	
	private XmlUtils() 
	{
		super(); 
	}


	/**
	 * Parses an XML file from an input stream.
	 *
	 * @param in input stream of the xml file
	 * @param validating flag if the document is to be validated
	 * @return parsed document
	 */
    public static Document parseStream(InputStream in, boolean validating) throws IOException, SAXException
    {
        // Every parse goes through parse, so the config resolver and error handler always apply.
        return parse(new InputSource(in), validating);
    }


	/**
	 * Parses an XML file from a system id string without validation.
	 *
	 * @param str system id of the xml file
	 * @return parsed document
	 */
    public static Document parseString(String str) throws IOException, SAXException
    {
        return parse(new InputSource(str), false);
    }


	/**
	 * Parses an XML file from a systemId. The systemId is 
	 * usually a URL or a absolute pathname.
	 *
	 * @param systemId local path or url of file
	 * @param validating flag if the document is to be validated
	 * @return parsed document
	 */
    public static Document parseSystemId(String systemId, boolean validating) throws IOException, SAXException
    {
		return parse(new InputSource(systemId), validating);
    }


	/**
	 * Parses an XML file from a inputsource. 
	 *
	 * @param source source of the xml file
	 * @param validating flag if the document is to be validated
	 * @return parsed document
	 */
    public static Document parse (InputSource source, boolean validating) throws IOException, SAXException
    {
		// create the factory
		DocumentBuilderFactory docBuilderFactory = null;
		DocumentBuilder parser = null;
		try 
		{
			docBuilderFactory = 
				DocumentBuilderFactory.newInstance();
    	    docBuilderFactory.setValidating(validating);
			docBuilderFactory.setIgnoringComments(true);
			parser = docBuilderFactory.newDocumentBuilder();
		} 
		catch (ParserConfigurationException e)	// detect parser configuration errors
		{
			// Configuration failures are rethrown as SAXException so callers deal with one
			// exception type; only the message is kept.
			throw new SAXException (e.getMessage());
		}

		// set the entity resolver
		parser.setEntityResolver(new ConfigEntityResolver());
		 
		// set the error handler
		parser.setErrorHandler(new UpdateErrorHandler());

		return parser.parse(source);
    }

    
	/**
	 * Write an XML document to a writer using the encoding specified.
	 */
	public static void write3(Document doc, Writer writer, String encoding) throws IOException
	{
		// reduce the system id of the doc type to its file name
		DocumentType docType = doc.getDoctype();
		if (docType != null)
		{
			String systemId = docType.getSystemId();
			if (systemId != null)
			{
				int index = systemId.lastIndexOf('/');
				if (index != -1)
				{
					String fileName = systemId.substring(index+1, systemId.length());
					((XmlDocument)doc).setDoctype(null, fileName, null);
				}
			}
		}
		
		((XmlDocument)doc).write(writer, encoding);
	}

    public static InputSource fileToInputSource (File file) throws FileNotFoundException
    {
        try
        {
            // The URL form becomes the system id, so relative references in the file resolve
            // against the file's location.
            String fileName = AppLocator.toUrl(file).toExternalForm();
            InputSource source = new InputSource(fileName);
            // The byte stream is what gets read; the caller must close it after parsing.
            source.setByteStream(new FileInputStream(file));
            return source;
        }
        catch (MalformedURLException ex)
        {
            ex.printStackTrace();
            // Returns null if the file cannot be turned into a URL, so callers must check for
            // null.
            return null;
        }
    }
    
    public static InputSource pathToInputSource (String file) throws FileNotFoundException
    {
        return fileToInputSource(new File(file));
    }
}
