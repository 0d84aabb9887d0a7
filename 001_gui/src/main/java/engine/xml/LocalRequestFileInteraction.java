package engine.xml;

import engine.beans.Field;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The local copy of a request being filled in, MODELS_SAVED_DIR_PATH + tokenID + ".xml". It keeps
 * the model type and, section by section, the value and the editable flag of every field:
 * <pre>
 * &lt;domanda tokenID="12" modello="modelloA"&gt;
 *   &lt;section1&gt;&lt;field id="Dat_Nome" editable="true"&gt;Mario&lt;/field&gt;...&lt;/section1&gt;
 * &lt;/domanda&gt;
 * </pre>
 * Opening it rebuilds the sections from the type model, so the rules of the fields come from the
 * model and only what the user entered comes from the copy.
 */
public class LocalRequestFileInteraction extends FileInteraction {

	private String tokenID;

	private String typeModel;

	public LocalRequestFileInteraction(String tokenID) {
		super();
		this.tokenID = tokenID;
		filePath = MODELS_SAVED_DIR_PATH + tokenID + ".xml";
		if (existFile()) {
			loadFile();
			typeModel = root.getAttribute("modello");
		}
	}

	public boolean existFile() {
		return new File(filePath).exists();
	}

	/**
	 * Rebuilds the sections of the request: the type model's fields with the saved values.
	 */
	public HashMap openFile() {
		loadFile();
		typeModel = root.getAttribute("modello");
		HashMap sections = new TypeModelFileInteraction(typeModel).getSections();
		NodeList sectionNodes = root.getChildNodes();
		for (int i = 0; i < sectionNodes.getLength(); i++) {
			if (sectionNodes.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element sectionElement = (Element) sectionNodes.item(i);
			HashMap fields = (HashMap) sections.get(sectionElement.getNodeName());
			if (fields == null)
				continue;
			NodeList fieldNodes = sectionElement.getElementsByTagName("field");
			for (int j = 0; j < fieldNodes.getLength(); j++) {
				Element fieldElement = (Element) fieldNodes.item(j);
				Field field = (Field) fields.get(fieldElement.getAttribute("id"));
				if (field == null)
					continue;
				Node text = fieldElement.getFirstChild();
				field.setValue(text == null ? "" : text.getNodeValue());
				field.setEditable(Boolean.parseBoolean(fieldElement.getAttribute("editable")));
			}
		}
		return sections;
	}

	/**
	 * Writes the sections ("modello" and "section1".."sectionN", as built by
	 * TypeModelFileInteraction) to the local copy of the token.
	 */
	public void saveFile(HashMap sections, String tokenID) {
		this.tokenID = tokenID;
		filePath = MODELS_SAVED_DIR_PATH + tokenID + ".xml";
		typeModel = (String) sections.get("modello");
		try {
			doc = newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return;
		}
		root = doc.createElement("domanda");
		root.setAttribute("tokenID", tokenID);
		root.setAttribute("modello", typeModel);
		doc.appendChild(root);
		for (int i = 1; i < sections.size(); i++) {
			HashMap fields = (HashMap) sections.get("section" + i);
			Element sectionElement = doc.createElement("section" + i);
			ArrayList ids = (ArrayList) fields.get("fieldsList");
			for (int j = 0; j < ids.size(); j++) {
				Field field = (Field) fields.get(ids.get(j));
				Element fieldElement = doc.createElement("field");
				fieldElement.setAttribute("id", field.getId());
				fieldElement.setAttribute("editable", "" + field.isEditable());
				if (field.getValue() != null)
					fieldElement.appendChild(doc.createTextNode(field.getValue()));
				sectionElement.appendChild(fieldElement);
			}
			root.appendChild(sectionElement);
		}
		saveFile();
	}

	public String getTypeModel() {
		return typeModel;
	}

	public String getTokenID() {
		return tokenID;
	}
}
