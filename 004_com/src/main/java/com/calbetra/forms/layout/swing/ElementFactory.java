package com.calbetra.forms.layout.swing;

import java.awt.Component;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

/**
 * Makes the components of a form page from the elements of its layout: the element's tag names
 * the class ({@code <date-field .../>}, {@code <table .../>}, ...), which reads its settings from
 * the element. An element of an unknown tag gives no component.
 */
public class ElementFactory {

	private static final String PKG = "com.calbetra.forms.layout.swing.";

	private static final Map<String, String> CLASSES = new HashMap<>();

	static {
		String[][] tags = {
			{ "tab-group", "TabGroup" }, { "voucher-tree", "voucher.VoucherTree" },
			{ "occurrence-number", "OccurrenceNumber" }, { "form-button", "FormButton" },
			{ "wizard-button", "WizardButton" }, { "page-number", "PageNumberLabel" },
			{ "time-stamp", "TimeStampLabel" }, { "dynamic-entity-label", "DynamicEntityLabel" },
			{ "integer-field", "IntegerField" }, { "date-field", "DateField" },
			{ "configurable-dialog-button", "ConfigurableDialogButton" }, { "rectangle", "RectangleShape" },
			{ "command-button", "CommandButton" }, { "dialog-button", "DialogButton" },
			{ "float-field", "FloatField" }, { "image-viewer", "ImageViewer" }, { "help-button", "HelpButton" },
			{ "pdf-viewer-button", "PdfViewerButton" }, { "note-area", "table.NoteArea" },
			{ "table", "table.TablePanel" }, { "barcode", "BarcodeField" } };
		for (String[] t : tags) {
			CLASSES.put(t[0], PKG + t[1]);
		}
	}

	/** The component of the element, or null for an element this factory doesn't know. */
	public Component createComponent(Element element) {
		if (element == null) {
			return null;
		}
		String className = CLASSES.get(element.getTagName());
		if (className == null) {
			return null;
		}
		try {
			Object o = Class.forName(className).getDeclaredConstructor().newInstance();
			Method read = o.getClass().getMethod("readFromDOM", Element.class);
			read.invoke(o, element);
			return (Component) o;
		} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
			LoggerFactory.getLogger(ElementFactory.class).error("Can't make the component of <{}>", element.getTagName(), e);
			return null;
		}
	}

	/** A component of the page's background layer (shapes, images, labels). */
	public Component createBackgroundComponent(Element element) {
		return createComponent(element);
	}

	/** A component of the page's foreground layer (fields, buttons, tables). */
	public Component createForegroundComponent(Element element) {
		return createComponent(element);
	}

	/** The model id of a legacy MODEL_ID attribute: the id without surrounding blanks. */
	public static String convertModelId(String legacyId) {
		return legacyId == null ? null : legacyId.trim();
	}
}
