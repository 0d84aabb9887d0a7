package com.calbetra.itemsequence.jaxb;

import com.calbetra.core.export.ExportResult;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A sequence of items, such as the main sequence of a document type's dialogs, as it is exported:
 * {@code <item-sequence><item id="..."/>...</item-sequence>}.
 */
@XmlRootElement(name = "item-sequence")
@XmlAccessorType(XmlAccessType.FIELD)
public class ItemSequence implements ExportResult {

	/** An item of the sequence. */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Item {
		@XmlAttribute
		private String id;

		Item() {
		}

		Item(String id) {
			this.id = id;
		}
	}

	@XmlElement(name = "item")
	private List<Item> items = new ArrayList<>();

	/** Appends an item. */
	public void addItem(String id) {
		items.add(new Item(id));
	}
}
