/*
 * Builds form components from the XML elements of a version 2 form layout, choosing the Java class
 * by the element's name. Background elements go through createBackgroundComponent, which handles a
 * fixed set of names and reads each one with a null file name. Foreground elements go through
 * createForegroundComponent: it asks the private createInputComponent for an instance, has that
 * instance read the element together with the given file name, and casts it to an AWT Component.
 * Two names are created by reflection through createExternalComponent. The static adjustIndex and
 * convertIndex rewrite index strings by replacing markers.
 */
package com.calbetra.forms;

import com.calbetra.forms.table.FormNotePanel;
import com.calbetra.forms.table.FormTablePanel;
import com.calbetra.forms.table.FormVoucherArea;
import com.calbetra.util.Log;

import java.awt.Component;

import org.w3c.dom.Element;

/**
 * A component factory for Version 2 forms. Version 2 forms allow
 * the following types of components: <UL> <LI>line <LI>rectangle <LI>text <LI>image
 * <LI>time-stamp <LI>page-number <LI>occurrence-number <LI>text-field <LI>autocomplete-field
 * <LI>text-area <LI>note-area <LI>note-button <LI>integer-field <LI>float-field
 * <LI>checkbox <LI>combo <LI>date-field <LI>partial-date-field <LI>command-button
 * <LI>dialog-button <LI>help-button <LI>table <LI>barcode (loaded by class
 * name) <LI>simple-barcode (loaded by class name) <LI>page-total <LI>image-viewer
 * <LI>voucher-area <LI>tab-group </UL>
 */

public final class V2ComponentFactory {

	/**
	 * Replaces the first ".." in index with replaceRow, so ("a..b", "3") gives "a3b"; any later
	 * ".." markers stay. A null index yields null and a null replaceRow leaves index unchanged. An
	 * unexpected error is printed and yields an empty string.
	 */
	public static String adjustIndex(String index, String replaceRow) {
		try {
			if (index == null)
				return null;
			if (replaceRow == null)
				return index;
			int pos = index.indexOf("..");
			if (pos != -1)
				return index.substring(0, pos) + replaceRow + index.substring(pos + 2);
			// nothing to replace, return the value we got
			return index;
		} catch (Throwable t) {
			System.err.println("Error in adjustIndex: " + index + " " + replaceRow);
			t.printStackTrace();
			return "";
		}
	}

	/**
	 * Rewrites the first "##" to "..", or, only when there is no "##", the first "!!" to "--";
	 * "x##y!!z" becomes "x..y!!z". There is no null check here, so a null index ends in the catch
	 * block and yields an empty string.
	 */
	public static String convertIndex(String index) {
		try {
			int pos = index.indexOf("##");
			if (pos != -1)
				return index.substring(0, pos) + ".." + index.substring(pos + 2);
			pos = index.indexOf("!!");
			if (pos != -1)
				return index.substring(0, pos) + "--" + index.substring(pos + 2);
			// nothing to replace, return the value we got
			return index;
		} catch (Throwable t) {
			System.err.println("Error in convertIndex: " + index);
			t.printStackTrace();
			return "";
		}
	}

	public V2ComponentFactory() {
		super();
	}

	/**
	 * Each known element name gets a new instance that reads its settings from the element with a
	 * null file name. An unknown name gives null. Any error while creating or reading also gives
	 * null, after the node name and stack trace are printed.
	 */
	public Component createBackgroundComponent(Element node) {
		String nodeName = node.getNodeName();
		try {
			if (nodeName.equals("line")) {
				STGLine res = new STGLine();
				res.readFromDOM(node, null);
				return res;
			} else if (nodeName.equals("rectangle")) {
				STGRectangle res = new STGRectangle();
				res.readFromDOM(node, null);
				return res;
			} else if (nodeName.equals("text")) {
				STGText res = new STGText();
				res.readFromDOM(node, null);
				return res;
			} else if (nodeName.equals("time-stamp")) {
				STGCurrentTime res = new STGCurrentTime();
				res.readFromDOM(node, null);
				return res;
			} else if (nodeName.equals("page-number")) {
				STGPageNumber res = new STGPageNumber();
				res.readFromDOM(node, null);
				return res;
			} else if (nodeName.equals("occurrence-number")) {
				STGOccurrenceNumber res = new STGOccurrenceNumber();
				res.readFromDOM(node, null);
				return res;
			} else if (nodeName.equals("image")) {
				STGImage res = new STGImage();
				res.readFromDOM(node, null);
				return res;
			} else
				return null;
		} catch (Throwable t) {
			System.err.println("Cannot create background component: " + nodeName);
			t.printStackTrace();
			return null;
		}
	}

	/**
	 * Create an input component from a string containing a class name.
	 * 
	 * @param className
	 *            the class name (must implement FormInputComponent)
	 */

	public FormInputComponent createExternalComponent(String className) {
		// Uses the no-argument constructor through reflection. Only the three checked reflection
		// failures are logged and mapped to null. A class that isn't a FormInputComponent raises
		// ClassCastException to the caller, which createForegroundComponent catches.
		try {
			return (FormInputComponent) Class.forName(className).newInstance();
		} catch (IllegalAccessException e) {
			Log.errorThrowable(e);
			return null;
		} catch (InstantiationException e) {
			Log.errorThrowable(e);
			return null;
		} catch (ClassNotFoundException e) {

			Log.errorThrowable(e);
			return null;
		}
	}

	/**
	 * Create a foreground component.
	 * 
	 * @param node
	 *            The XML node
	 */

	public java.awt.Component createForegroundComponent(Element node, String filename) {
		// An unknown tag makes createInputComponent return null, so the readFromDOM call fails and
		// the catch turns this into a logged null. The same happens when the created object is not
		// a Component.
		try {
			FormInputComponent res = createInputComponent(node.getTagName());
			res.readFromDOM(node, filename);
			return (Component) res;
		} catch (Throwable t) {
			Log.error("Cannot create foreground component: " + node.getNodeName());
			Log.errorThrowable(t);
			return null;
		}
	}

	/**
	 * Maps a foreground element name to a new instance that has not read anything yet; names not
	 * listed give null. Barcode and simple-barcode are loaded by class name through
	 * createExternalComponent, so they also give null when that class can't be loaded.
	 */
	private FormInputComponent createInputComponent(String nodeName) {
		if ("text-field".equals(nodeName))
			return new STGTextField();
		else if ("autocomplete-field".equals(nodeName))
			return new STGAutoCompleteField();
		else if ("text-area".equals(nodeName))
			return new STGTextArea();
		else if ("integer-field".equals(nodeName))
			return new STGIntField();
		else if ("float-field".equals(nodeName))
			return new STGFloatField();
		else if ("date-field".equals(nodeName))
			return new STGDateField();
		else if ("partial-date-field".equals(nodeName))
			return new FormPartialDateField();
		else if ("checkbox".equals(nodeName))
			return new STGCheckBox();
		else if ("combo".equals(nodeName))
			return new STGComboBox();
		else if ("dialog-button".equals(nodeName))
			return new FormDialogButton();
		else if ("help-button".equals(nodeName))
			return new FormHelpButton();
		else if ("command-button".equals(nodeName))
			return new FormCommandButton();
		else if ("table".equals(nodeName))
			return new FormTablePanel();
		else if ("page-total".equals(nodeName))
			return new STGPageTotal();
		else if ("barcode".equals(nodeName))
			return createExternalComponent("com.calbetra.forms.barcode.FormBarcode");
		else if ("simple-barcode".equals(nodeName))
			return createExternalComponent("com.calbetra.forms.barcode.FormBarcode1D");
		else if ("note-button".equals(nodeName))
			return new FormNoteButton();
		else if ("note-area".equals(nodeName))
			return new FormNotePanel();
		else if ("image-viewer".equals(nodeName))
			return new FormImageViewer();
		else if ("tab-group".equals(nodeName))
			return new FormTabGroup();
		else if ("voucher-area".equals(nodeName))
			return new FormVoucherArea();
		else
			return null;
	}

}
