/*
 * Builds a button that shows the manual icon and ties itself to a help target, the dialog class.
 * The target comes from either the legacy upper-case XML format or the current format. When the
 * button is attached to a component hierarchy, it registers with HelpRegistry under the id of its
 * owning window. It also derives its preferred name prefix from the dialog class.
 */
package com.calbetra.forms.layout.swing;

import com.calbetra.swing.ComponentType;
import com.calbetra.swing.HelpRegistry;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFWindow;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.StringHelper;

import java.awt.Component;
import java.awt.Window;
import java.util.Map;

public class HelpButton extends BaseButton {

	private static final long serialVersionUID = -6590264895890147542L;
	public static final String TAGNAME = "help-button";
	public static final String MANUAL_BUTTON_ICON = "signpost";
	/**
	 * Mutable and read only in the constructor, so a change affects only buttons created
	 * afterwards.
	 */
	public static String s_manualButtonIcon = MANUAL_BUTTON_ICON;
	protected String dialogClass;

	public HelpButton() {
		setImagePath(s_manualButtonIcon);
	}

	public void onClick() {
	}

	public String getDialogClass() {
		return dialogClass;
	}
	
	public void readFromLegacyDOM(org.w3c.dom.Element element) {
		// legacy coordinates are scaled by 5
		unscaledX = Integer.parseInt(element.getAttribute("X")) * 5;
		unscaledY = Integer.parseInt(element.getAttribute("Y")) * 5;
		unscaledWidth = Integer.parseInt(element.getAttribute("WIDTH")) * 5;
		unscaledHeight = Integer.parseInt(element.getAttribute("HEIGHT")) * 5;
		// A missing attribute yields an empty string, which addNotify treats as having no help
		// target.
		dialogClass = element.getAttribute("DIALOG_CLASS");
		if (element.hasAttribute("MODEL_ID"))
			setModelId(ElementFactory.convertModelId(element
					.getAttribute("MODEL_ID")));
		if ("YES".equalsIgnoreCase(element.getAttribute("FOCUSABLE")))
			setFocusTraversable(true);
	}

	public void readFromDOM(org.w3c.dom.Element element) {
		super.readFromDOM(element);
		// Always overwrites the value read by the superclass, with an empty string if help-target
		// is absent.
		this.dialogClass = element.getAttribute("help-target");
	}

	public void setDialogClass(String dialogClass) {
		this.dialogClass = dialogClass;
	}

	public void addNotify() {
		// Registration waits until the button is attached, because the dialog id depends on the
		// parent chain. It repeats on every addNotify.
		super.addNotify();
		if (dialogClass != null && dialogClass.length() > 0)
		{
			HelpRegistry.register(getDialogId(), this, dialogClass );
		}
	}
	
	public String getDialogId() {
		// Uses the id of the nearest IFDialog or IFWindow ancestor. Any other window, or no window
		// at all, yields "DEFAULT".
		Window win = getOwningWindow();
		if (win instanceof IFDialog)
		{
			return ((IFDialog)win).getDialogId();
		}
		else if (win instanceof IFWindow)
		{
			return ((IFWindow)win).getWindowId();
		}
		else
			return "DEFAULT";
		
	}

	/**
	 * Returns null when no ancestor is a Window.
	 */
	public Window getOwningWindow() {
		Component c = getParent();
		while (c != null && !(c instanceof Window))
		{
			c = c.getParent();
		}
		return (Window) c;
	}

	public void remap(Map<String, String> remap) {
		super.remap(remap);
		dialogClass = (String) CollectionUtils.getOrDefault(remap, dialogClass, dialogClass);
	}
	
	@Override
	public String getPreferredPrefix() {
		// For example, dialogClass "Orders" gives the HELP prefix followed by "_Orders".
		if (!StringHelper.isEmpty(dialogClass))
			return ComponentType.HELP.getPrefix() + "_" + dialogClass;
		else
			return super.getPreferredPrefix();
	}
}
