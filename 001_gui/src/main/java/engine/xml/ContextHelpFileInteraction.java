package engine.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Context help of a type model, read from HELP_FILE_PATH_DIR + model + ".xml":
 * <pre>
 * &lt;help&gt;
 *   &lt;section1&gt;&lt;field id="Dat_Nome"&gt;text shown for the field&lt;/field&gt;&lt;/section1&gt;
 * &lt;/help&gt;
 * </pre>
 * Sections are numbered as the pages of the model.
 */
public class ContextHelpFileInteraction extends FileInteraction {

	public ContextHelpFileInteraction(String typeModel) {
		super();
		filePath = HELP_FILE_PATH_DIR + typeModel + ".xml";
		loadFile();
	}

	private Element getHelpElement(int section, String fieldId) {
		NodeList sections = root.getElementsByTagName("section" + section);
		if (sections.getLength() == 0)
			return null;
		NodeList helps = ((Element) sections.item(0)).getElementsByTagName("field");
		for (int i = 0; i < helps.getLength(); i++) {
			Element help = (Element) helps.item(i);
			if (help.getAttribute("id").equals(fieldId))
				return help;
		}
		return null;
	}

	public boolean isPresentHelp(int section, String fieldId) {
		return getHelpElement(section, fieldId) != null;
	}

	/**
	 * The help text of the field, or null when the field has none.
	 */
	public String getHelpByFieldId(int section, String fieldId) {
		Element help = getHelpElement(section, fieldId);
		if (help == null)
			return null;
		StringBuffer text = new StringBuffer();
		NodeList parts = help.getChildNodes();
		for (int i = 0; i < parts.getLength(); i++) {
			Node part = parts.item(i);
			if (part.getNodeType() == Node.TEXT_NODE || part.getNodeType() == Node.CDATA_SECTION_NODE)
				text.append(part.getNodeValue());
		}
		return text.toString().trim();
	}
}
