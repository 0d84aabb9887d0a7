package com.calbetra.actionitems.toolbar.jaxb;

import com.calbetra.actionitems.toolbar.ToolbarElement;
import com.calbetra.jaxb.IInitializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The toolbar of the desktop, read from a document type's {@code toolbar.xml}: its items in their
 * order, {@code <toolbar><standard-item .../><separator/>...</toolbar>}.
 */
@XmlRootElement(name = "toolbar")
@XmlAccessorType(XmlAccessType.FIELD)
public class ToolbarConfig implements IInitializable {

	@XmlElements({
		@XmlElement(name = "standard-item", type = StandardToolbarItemConfig.class),
		@XmlElement(name = "action-item", type = ActionToolbarItemConfig.class),
		@XmlElement(name = "dialog-item", type = DialogToolbarItemConfig.class),
		@XmlElement(name = "form-item", type = FormToolbarItemConfig.class),
		@XmlElement(name = "form-collection-item", type = FormCollectionToolbarItemConfig.class),
		@XmlElement(name = "separator", type = ToolbarSeparatorConfig.class) })
	private List<ToolbarElement> items = new ArrayList<>();

	public List<ToolbarElement> getItems() {
		return items;
	}

	/** A file without items reads as an empty toolbar. */
	@Override
	public void initialize() {
		if (items == null) {
			items = new ArrayList<>();
		}
	}
}
