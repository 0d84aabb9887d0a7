package com.calbetra.model.jaxb;

import com.calbetra.data.ModelContext;
import com.calbetra.fk.api.data.DataContext;
import com.calbetra.model.enumeration.EnumerationEntry;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A text value: its pattern (a regular expression, or a standard one by name), its longest length,
 * and the values it may take:
 * {@code <string id="..." pattern="..." max-length="20"><enumeration id="..."><entry value="..."/></enumeration></string>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class StringNode extends AbstractSimpleValueNode {

	/** The values a string may take. */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Enumeration {

		/** One value of an enumeration. */
		@XmlAccessorType(XmlAccessType.FIELD)
		public static class Entry implements EnumerationEntry {
			@XmlAttribute
			private String value;

			@Override
			public String getValue() {
				return value;
			}
		}

		@XmlAttribute
		private String id;

		@XmlElement(name = "entry")
		private List<Entry> entries = new ArrayList<>();

		/** The values, in their order. */
		public List<EnumerationEntry> getEntries(ModelContext model, DataContext context) {
			return new ArrayList<EnumerationEntry>(entries);
		}
	}

	@XmlAttribute
	private String pattern;

	@XmlAttribute(name = "standard-pattern")
	private String standardPattern;

	@XmlAttribute(name = "max-length")
	private Integer maxLength;

	@XmlElement
	private Enumeration enumeration;

	public String getPattern() {
		return pattern;
	}

	public String getStandardPattern() {
		return standardPattern;
	}

	public Integer getMaxLength() {
		return maxLength;
	}

	/** The id of the enumeration of the values, or null when any text will do. */
	public String getEnumId() {
		return enumeration == null ? null : enumeration.id;
	}

	public Enumeration getEnumeration() {
		return enumeration;
	}
}
