package com.calbetra.update;

import org.xml.sax.InputSource;

/**
 * Utility methods for common XML tasks.
 */
public class XmlUtil {
	/**
	 * Private constructor.
	 */
	private XmlUtil() {
		// To prevent instantiation.
	}

	/**
	 * Generates a DOM document by parsing the resource that the given input stream reads.
	 * IF the parameter validate is set to true, the document will be validated against
	 * the DTD; otherwise, this validation step is omitted.
	 *
	 * NOTE: This method does <b>not</b> close the stream!
	 *
	 * @param stream the stream to parse.
	 * @param validate if true, the DTD will be used to validate the document.
	 * @return the resulting document instance.
	 * @exception IOException if there is a problem with reading the doc.
	 */
	public static org.w3c.dom.Document parseStream (java.io.InputStream stream,
		boolean validate) throws java.io.IOException, org.xml.sax.SAXException {
		return parseSource(new InputSource(stream), validate);
	}

	/**
	 * Generates a DOM document by parsing the resource that the given URI addresses.
	 * The document will <b>not</b> be validated.
	 *
	 * @param uri The URI from which to read the document.
	 * @return the resulting document instance.
	 * @exception IOException if there is a problem with reading from the URI.
	 */
	public static org.w3c.dom.Document parseUriUnvalidated (String uri)
		throws java.io.IOException, org.xml.sax.SAXException {
		return parseSource(new InputSource(uri), false);
	}

	/**
	 * Generates a DOM document by parsing the resource that the given URI addresses.
	 * If the parameter validate is set to true, the document will be validated against
	 * the DTD; otherwise, this validation step is omitted.
	 *
	 * @param uri The URI from which to read the document.
	 * @return the resulting document instance.
	 * @exception IOException if there is a problem with reading from the URI.
	 */
	public static org.w3c.dom.Document parseUri (String uri,
		boolean validate) throws java.io.IOException, org.xml.sax.SAXException {
		return parseSource(new InputSource(uri), validate);
	}

	/**
	 * Generates a DOM document by parsing the resource that the given input stream reads.
	 * If the parameter validate is set to true, the document will be validated against
	 * the DTD; otherwise, this validation step is omitted.
	 * <br>
	 * NOTE: This method does not close the stream!
	 *
	 * @param source The source that will be parsed.
	 * @param validate If true, the DTD will be used to validate the document.
	 * @return the resulting document instance.
	 * @exception IOException if there is a problem with reading the doc.
	 */
	public static org.w3c.dom.Document parseSource (org.xml.sax.InputSource source,
		boolean validate) throws java.io.IOException, org.xml.sax.SAXException {

		// This is where the parser is instantiated.
		javax.xml.parsers.DocumentBuilder parser = null;
		javax.xml.parsers.DocumentBuilderFactory factory = null;

		try {
			factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
			factory.setValidating(validate);
			factory.setIgnoringComments(true);
		    parser = factory.newDocumentBuilder();

		} catch (javax.xml.parsers.ParserConfigurationException pce) {
			// Parser with specified options can't be built!
			throw new org.xml.sax.SAXException (pce.getMessage());
		}

		parser.setEntityResolver(new ConfigEntityResolver());
		parser.setErrorHandler(new MessageErrorHandler());

		return parser.parse(source);
	}

	/**
	 * Writes the XML document to the given writer, using the encoding string.
	 *
	 * @param doc the document to write out.
	 * @param writer receives the file's contents.
	 * @param charset the encoding to use for writing out the document.
	 * @exception IOException if there is a problem with writing the doc.
	 */
	public static void writeDocument (org.w3c.dom.Document doc,
					  java.io.Writer writer,
					  String charset)
		throws java.io.IOException
	{
		org.w3c.dom.DocumentType docType = doc.getDoctype();
		if (docType != null) {
			String systemId = docType.getSystemId();
			if (systemId != null) {
				int pos = systemId.lastIndexOf('/');
				if (pos != -1) {
					systemId = systemId.substring(pos + 1, systemId.length());
					((org.apache.crimson.tree.XmlDocument)doc).setDoctype(null, systemId, null);
				}
			}
		}

		((org.apache.crimson.tree.XmlDocument)doc).write(writer, charset);
	}

	/**
	 * Gives an input source that reads the given file.
	 *
	 * @param file the file to read.
	 * @return the source holding the file.
	 * @exception FileNotFoundException if the file does not exist.
	 */
	public static org.xml.sax.InputSource openFile (java.io.File file)
		throws java.io.FileNotFoundException
	{
		try {
			String docURL = com.calbetra.launch.Launcher.toUrl(file).toExternalForm();
			InputSource source = new InputSource(docURL);
			source.setByteStream(new java.io.FileInputStream(file));
			return source;
		} catch (java.net.MalformedURLException exc) {
			exc.printStackTrace();
			return null;
		}
	}

	/**
	 * Gives an input source that reads the given file.
	 *
	 * @param filename the filename of the file to read.
	 * @return the source holding the file.
	 * @exception FileNotFoundException if the file does not exist.
	 */
	public static org.xml.sax.InputSource openPath (String filename)
		throws java.io.FileNotFoundException
	{
		return openFile(new java.io.File(filename));
	}
}
