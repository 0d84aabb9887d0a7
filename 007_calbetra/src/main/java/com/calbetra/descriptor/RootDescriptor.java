/*
 * Root of the descriptor tree. It finds field, column and table descriptors by id anywhere below
 * the root element, and supplies the package root that MaskDescriptor uses to complete relative
 * class names.
 */
package com.calbetra.descriptor;

import com.calbetra.dom.ChildNodeEnumeration;
import com.calbetra.dom.DocumentModel;
import com.calbetra.dom.IFNodeFactory;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RootDescriptor extends DocumentModel {

	public static final String PACKAGE_ROOT = "package-root";
	public static final String NAMES = "names";
	
	public RootDescriptor(Element element, IFNodeFactory nodeFactory) {
		super(element, nodeFactory);
	}
	
	/**
	 * Scans every descendant field element in document order and returns the first whose id equals
	 * fieldId, or null if none does. fieldId must not be null, since equals is called on it.
	 */
	public FieldDescriptor getFieldById(String fieldId) {
		NodeList list = element.getElementsByTagName(FieldDescriptor.FIELD_TAG);

		Enumeration enumeration = new ChildNodeEnumeration(list);
		while (enumeration.hasMoreElements()) {
			FieldDescriptor fieldDescriptor = (FieldDescriptor) enumeration.nextElement();
			if (fieldId.equals(fieldDescriptor.getId()))
				return fieldDescriptor;
		}
		
		return null;
	}

	/**
	 * The same first-match scan as getFieldById, over column elements.
	 */
	public ColumnDescriptor getColumnById(String columnId) {
		NodeList list = element.getElementsByTagName(ColumnDescriptor.COLUMN_TAG);

		Enumeration enumeration = new ChildNodeEnumeration(list);
		while (enumeration.hasMoreElements()) {
			ColumnDescriptor columnDescriptor = (ColumnDescriptor) enumeration.nextElement();
			if (columnId.equals(columnDescriptor.getId()))
				return columnDescriptor;
		}
		
		return null;
	}

	/**
	 * The same first-match scan, over table elements.
	 */
	public TableDescriptor getTableById(String tableId) {
		NodeList list = element.getElementsByTagName(TableDescriptor.TABLE_TAG);

		Enumeration enumeration = new ChildNodeEnumeration(list);
		while (enumeration.hasMoreElements()) {
			TableDescriptor tableDescriptor = (TableDescriptor) enumeration.nextElement();
			if (tableId.equals(tableDescriptor.getId()))
				return tableDescriptor;
		}
		
		return null;
	}

	public String getPackageRoot() {
		return getAttribute(PACKAGE_ROOT);
	}

}
