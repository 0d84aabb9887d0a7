package com.calbetra.core.resources;

import com.calbetra.core.keys.FileKey;
import com.calbetra.core.keys.GroupKey;
import com.calbetra.core.keys.ResourceInfo;
import com.calbetra.core.keys.ResourceKey;
import com.calbetra.core.keys.TextKey;
import com.calbetra.jaxb.IInitializable;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.slf4j.LoggerFactory;

/**
 * The resources of a document type, read from its configuration bundle
 * {@code config/document<type>} and from the XML files in {@code config/} that the bundle's keys
 * name.
 * <p>
 * A key's entry in the bundle is found under the key's text. A resource file is named by the
 * entry of its key, or else by the file name its description gives; it is read by JAXB into its
 * type once and kept. The entries of a key group are found in the bundle under
 * {@code <text key>.<entry key>}.
 */
public abstract class DocTypeResources {

	private static final String CONFIG_PATH = "config/";

	private final String docType;
	private final Map<ResourceKey, Object> files = new HashMap<>();

	public DocTypeResources(String docType) throws MissingResourceException {
		this.docType = docType;
		bundle(Locale.getDefault());
	}

	private ResourceBundle bundle(Locale locale) {
		return ResourceBundle.getBundle(CONFIG_PATH + "document" + docType, locale != null ? locale : Locale.getDefault());
	}

	private String entry(String key, Locale locale) {
		try {
			ResourceBundle b = bundle(locale);
			return b.containsKey(key) ? b.getString(key) : null;
		} catch (MissingResourceException e) {
			return null;
		}
	}

	/** The bundle's entry for the key, or null. */
	public String getString(ResourceKey key) {
		return entry(key.getText(), null);
	}

	/** The text a built-in key has when the configuration lacks it: empty. */
	public String getDefaultText() {
		return "";
	}

	/** The keys the resources know; this base knows none. */
	protected ResourceKey[] getKeys() {
		return new ResourceKey[0];
	}

	protected ResourceKey[] getDefaultKeys() {
		return new ResourceKey[0];
	}

	protected FileKey[] getFileKeys() {
		return new FileKey[0];
	}

	public TextKey[] getTextKeys() {
		return new TextKey[0];
	}

	protected GroupKey[] getGroupKeys() {
		return new GroupKey[0];
	}

	/**
	 * The object read from the resource file of the key, or null when the type configures no such
	 * file or it can't be read.
	 */
	public synchronized Object resolve(ResourceKey key) {
		if (files.containsKey(key)) {
			return files.get(key);
		}
		Object result = null;
		for (FileKey fk : getFileKeys()) {
			ResourceInfo info = fk.getResourceInfo();
			if (info.getKey() == key) {
				result = read(info, key);
				break;
			}
		}
		files.put(key, result);
		return result;
	}

	private Object read(ResourceInfo info, ResourceKey key) {
		String name = getString(key);
		if (name == null || name.trim().isEmpty()) {
			name = info.getFileName();
		}
		ClassLoader cl = DocTypeResources.class.getClassLoader();
		try (InputStream in = cl.getResourceAsStream(CONFIG_PATH + name.trim())) {
			if (in == null) {
				return null;
			}
			// Read through StAX: the SAX parser the class path offers first may not take JAXB's
			// settings.
			Object o = JAXBContext.newInstance(info.getType()).createUnmarshaller()
					.unmarshal(XMLInputFactory.newDefaultFactory().createXMLStreamReader(in));
			if (o instanceof IInitializable) {
				((IInitializable) o).initialize();
			}
			return o;
		} catch (JAXBException | XMLStreamException | java.io.IOException | RuntimeException e) {
			LoggerFactory.getLogger(getClass()).error("Can't read {} of document type {}", name, docType, e);
			return null;
		}
	}

	/** The first entry of the text key's group found for one of the keys, in their order. */
	public String resolve(TextKey textKey, List<String> keys, Locale locale) {
		for (String k : keys) {
			String v = entry(textKey.getText() + "." + k, locale);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	public String resolve(TextKey textKey, String key, Locale locale) {
		return resolve(textKey, Collections.singletonList(key), locale);
	}

	/** The whole text of the text key in the locale, or null. */
	public String resolve(TextKey textKey, Locale locale) {
		return entry(textKey.getText(), locale);
	}

	/** The entry of a title key in the locale, or null. */
	public String getTitle(String key, Locale locale) {
		return entry(key, locale);
	}
}
