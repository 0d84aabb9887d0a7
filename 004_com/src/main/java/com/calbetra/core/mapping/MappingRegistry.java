package com.calbetra.core.mapping;

import com.calbetra.mappings.jaxb.MappingsNode;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.stream.XMLInputFactory;

import org.slf4j.LoggerFactory;

/**
 * The dialog and panel mappings of the models, by model id: which class serves a dialog id. A
 * model's mappings are read once from {@code config/mappings<model id>.xml} on the class path; a
 * model without that file has none.
 */
public final class MappingRegistry {

	private static final Map<String, MappingsNode> MAPPINGS = new HashMap<>();

	private MappingRegistry() {
	}

	/** The mappings of the model (or model source) of that id. */
	public static com.calbetra.mappings.jaxb.MappingsNode forSource(java.lang.Object value) {
		return forModel(value == null ? null : value.toString());
	}

	public static synchronized MappingsNode forModel(String modelId) {
		MappingsNode node = MAPPINGS.get(modelId);
		if (node == null) {
			node = read(modelId);
			MAPPINGS.put(modelId, node);
		}
		return node;
	}

	private static MappingsNode read(String modelId) {
		String name = "config/mappings" + modelId + ".xml";
		try (InputStream in = MappingRegistry.class.getClassLoader().getResourceAsStream(name)) {
			if (in != null) {
				MappingsNode node = (MappingsNode) JAXBContext.newInstance(MappingsNode.class).createUnmarshaller()
						.unmarshal(XMLInputFactory.newDefaultFactory().createXMLStreamReader(in));
				node.initialize();
				return node;
			}
		} catch (Exception e) {
			LoggerFactory.getLogger(MappingRegistry.class).error("Can't read {}", name, e);
		}
		MappingsNode none = new MappingsNode();
		none.initialize();
		return none;
	}
}
