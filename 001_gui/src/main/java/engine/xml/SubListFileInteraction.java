package engine.xml;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A sub-list kept in its own file, SUBLIST_DIR_PATH + prerequisite + ".xml": the choices that
 * belong to one value (the prerequisite) of another field, e.g. the towns of a province. Each
 * child of the root is one choice; its associate attribute, when present, is the value tied to it.
 */
public class SubListFileInteraction extends FileInteraction {

	public SubListFileInteraction(String prerequisite) {
		super();
		filePath = SUBLIST_DIR_PATH + prerequisite + DEFAULT_FILE_ESTENSION;
		loadFile();
	}

	/**
	 * The associate of the choice equal to fieldValue, or null when no choice matches.
	 */
	public String getAssociateByFieldValue(String fieldValue) {
		NodeList nodeList = root.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element elem = (Element) nodeList.item(i);
			if (elem.getFirstChild() != null && elem.getFirstChild().getNodeValue().equals(fieldValue))
				return elem.getAttribute("associate");
		}
		return null;
	}

	/**
	 * The choices of the sub-list, in file order.
	 */
	public ArrayList getListRuleChoosesMap() {
		ArrayList values = new ArrayList();
		NodeList nodeList = root.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element elem = (Element) nodeList.item(i);
			if (elem.getFirstChild() != null)
				values.add(elem.getFirstChild().getNodeValue());
		}
		return values;
	}
}
