package com.calbetra.dom;

import com.calbetra.storage.DesStreamCipher;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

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
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** XML document factory. Helper object for parsing and writing
 *  XML documents.
 */
public class XmlDocumentIO {
    /** Factory for instantiating XML document nodes. */
    protected IFNodeFactory nodeFactory = null;
    
    /** Creates a document IO object. The optional node factory 
     *  will be used to convert each parsed document's elements
     *  to user objects.
     */
    public XmlDocumentIO(IFNodeFactory nodeFactory) {
        this.nodeFactory = nodeFactory;
    }

    /**
     * Parse given input stream and convert the tree into Document-model.
     * @param is Input stream to be parsed
     * @param fValidate <BL>True</BL> if doc should be validated it
     * @return Document new document model
     * @exception IOException Thrown on I/O error
     * @exception SAXException Thrown if document can not be parsed
     */
    public Document parse(InputStream is, boolean fValidate) 
    throws IOException, SAXException {
        // Stream input gets a fixed placeholder system id so that relative references can be
        // resolved.
        return parse(toInputSource(is), fValidate);
    }

    /**
     * Parse given URI and convert the tree into Document-model.
     * @param uri URI to be parsed
     * @return Document new document model
     * @exception IOException Thrown on I/O error
     * @exception SAXException Thrown if document can not be parsed
     */
    public Document parseUri(String uri) 
    throws IOException, SAXException {
        return parse(new InputSource(uri), false);
    }

    /**
     * Parse given filename and convert the tree into Document-model.
     * @param fileName File name to be parsed
     * @param fValidate <BL>True</BL> if doc should be validated it
     * @return Document new document model
     * @exception IOException Thrown on I/O error
     * @exception SAXException Thrown if document can not be parsed
     */
    public Document parse(String fileName, boolean fValidate) 
    throws IOException, SAXException {
        return parse(new InputSource(fileName), fValidate);
    }

    /**
     * Parse given file or URL and convert the tree into Document-model.
     * @param source SAX input source
     * @param fValidate <BL>True</BL> if doc should be validated it
     * @return Document new document model
     * @exception IOException Thrown on I/O error
     * @exception SAXException Thrown if document can not be parsed
     */
    public Document parse(InputSource source, boolean fValidate) 
    throws IOException, SAXException {
        DocumentBuilder builder;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(fValidate);
            // Comments are dropped while parsing, so a parsed and saved document loses them.
            dbf.setIgnoringComments(true);
            builder = dbf.newDocumentBuilder();
        }
        catch(ParserConfigurationException ex) {
            Log.logThrowable(ex);
            throw new SAXException(ex.getMessage());
        }
        
        // External entities and DTDs are resolved through ConfigEntityResolver instead of the
        // default lookup.
        builder.setEntityResolver(new ConfigEntityResolver());
        builder.setErrorHandler(new SaxErrorHandler());
        Document doc = builder.parse(source);

        // attach user-objects and user-models
        if(nodeFactory != null) {
            // User objects are attached only when a node factory was given; otherwise a plain DOM
            // is returned.
            nodeFactory.createUserObject(doc.getDocumentElement());
        }
        return doc;
    }

    /** As write2. */
    static public void serialize(Document doc, Writer writer, String encoding) throws IOException { write2(doc, writer, encoding); }

    /** Saves the document to the specified writer, writing it
     *  as XML using the specified character encoding.
     */
    static public void write2(
    Document doc, 
    Writer writer, 
    String encoding) throws IOException {
        // Replace the doctype's system id by its file name
        DocumentType docType = doc.getDoctype();
        if (docType != null) {
            String systemId = docType.getSystemId();
            if (systemId != null) {
                // just leave filename
                int idx = systemId.lastIndexOf('/');
                if (idx != -1) {
                    systemId =
                        systemId.substring(idx + 1, systemId.length());
                    ((XmlDocument)doc)
                        .setDoctype(docType.getPublicId(), systemId, docType.getInternalSubset());
                }
            }
        }
        // the writer indents the elements itself: the layout read with the file goes first
        dropLayout(doc.getDocumentElement());
        ((XmlDocument)doc).write(writer, encoding);
    }

    /** Removes the blank text between an element's child elements, down the tree. */
    private static void dropLayout(Node node) {
        boolean elements = false;
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
            elements |= child instanceof Element;
        for (Node child = node.getFirstChild(); child != null;) {
            Node next = child.getNextSibling();
            if (elements && child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().length() == 0)
                node.removeChild(child);
            else
                dropLayout(child);
            child = next;
        }
    }

    /** Converts a file into an InputSource. 
     */
    public static InputSource toInputSource(File f, boolean compress) 
    throws FileNotFoundException {
        try {
            String name = PlatformUtils.toFileUrl(f).toExternalForm();
            InputSource result = new InputSource(name);
            InputStream stream = new FileInputStream(f);
            // When decryption setup fails, the file is reopened and read unencrypted.
            if (compress) {
                try {
                    result.setByteStream(
                        new DesStreamCipher().decryptInputStream(stream));
                }
                catch (Exception e) {
                    Log.error(e.toString());
                    try {
                        stream.close();
                    }
                    catch (IOException ex) {
                        Log.errorThrowable(ex);
                    }
                    result.setByteStream(new FileInputStream(f));
                }
            } else {
                result.setByteStream(stream);
            }
            return result;
        }
        catch (MalformedURLException ex) {
            Log.errorThrowable(ex);
        }
        // Returned only when the file cannot be turned into a URL.
        return null;
    }

    /**
     * Converts a file into an InputSource assuming that it is NOT in
     * compressed form.
     */
    public static InputSource toInputSource(String filename) 
    throws FileNotFoundException {
        return toInputSource(new File(filename), false);
    }

    /**
     * Converts an InputStream into an InputSource.
     */
    public static InputSource toInputSource(InputStream stream) {
        InputSource result = new InputSource(stream);
        result.setSystemId("http://localhost"); 
        return result;
    }
}
