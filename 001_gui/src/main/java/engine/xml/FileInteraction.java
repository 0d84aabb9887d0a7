package engine.xml;

import gui.utils.AliSPICostants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Base of the classes that read and write one XML file. A subclass sets filePath (relative to the
 * working folder) and calls loadFile(); doc and root then hold the parsed document and its root
 * element. A failed load is printed and leaves doc and root as they were.
 */
public class FileInteraction implements AliSPICostants {

	protected String filePath;

	protected Document doc;

	protected Element root;

	public FileInteraction() {
	}

	/**
	 * Parses the file at filePath.
	 */
	public void loadFile() {
		try {
			doc = newDocumentBuilder().parse(new File(filePath));
			root = doc.getDocumentElement();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses a document held in memory, e.g. a token just received; filePath is left unchanged.
	 */
	public void loadFile(byte[] content) {
		try {
			doc = newDocumentBuilder().parse(new ByteArrayInputStream(content));
			root = doc.getDocumentElement();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes doc to filePath, creating the missing folders.
	 */
	public void saveFile() {
		byte[] content = convertToArrayStreamReader();
		if (content == null)
			return;
		try {
			File file = new File(filePath);
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(content);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Serializes doc as UTF-8 bytes, without indentation, so that a document read back and
	 * written again gives the same bytes (the token hash is computed on them).
	 */
	public byte[] convertToArrayStreamReader() {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "no");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(doc), new StreamResult(out));
			return out.toByteArray();
		} catch (TransformerException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The platform's own parser is asked for by name (newDefaultInstance): an older parser on the
	 * class path registers itself as the JAXP default, and its DOM can't be written out by the
	 * platform's Transformer.
	 */
	protected static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
		return factory.newDocumentBuilder();
	}
}
