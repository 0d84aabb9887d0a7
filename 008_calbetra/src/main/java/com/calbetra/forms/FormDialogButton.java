package com.calbetra.forms;

import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.util.Log;
import com.calbetra.forms.swing.DialogFactory;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFButtonFocusBorder;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.event.ListChangedEvent;
import com.calbetra.swing.event.ListChangedListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * This is the button that opens the forms dialogs whenever a field value does
 * not match the sparse data display best.
 * 
 */

public class FormDialogButton extends AbstractFormButton implements ListChangedListener, FormParamsComponent {
	/**
	 * Defaults to the plain zoom icon. It switches to the active icon while the overflow list
	 * holds more than its minimum number of entries.
	 */
	public static final String TAGNAME = "dialog-button";
	public static final String ZOOM_BUTTON_ICON = "view";
	public static final String ZOOM_BUTTON_ACTIVE_ICON = "view_add";
	protected String dialogClass;
	protected String overflowId;
	protected ValueModel overflowModel;
	protected Vector [] parameters;


	/**
	 * Creates a new FormDialogButton object.
	 */
	public FormDialogButton() {
		setImagePath(ZOOM_BUTTON_ICON);
	}

	/**
	 * This method invokes the appropriate dialog with the same model as this
	 * button.
	 * 
	 * @param event
	 *            java.awt.event.ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Guard against re-entry, so a second click while the dialog is open does not open a
		// second dialog.
		if (running)
			return;
		try {
			running = true;
			Component parent = getRootPane();
			// Walks up to the top-level container, which is cast to Frame as the dialog owner; any
			// other top level throws, and the error is logged.
			while (parent.getParent() != null)
				parent = parent.getParent();
			Frame frame = (Frame) parent;  // (cast); should always be true!
			Component owner = frame.getFocusOwner();
			// ensure owner is flushed to model, if it's a dialog or the same one this button appears in
			if (owner instanceof IFComponent)
				((IFComponent) owner).internalizeValue();
			IFDialog dialog = DialogFactory.createDialog(dialogClass, frame);
			if(dialog!=null) {
				// A negative index means there is no repeated instance, so the dialog keeps its
				// own shadow index.
				int index = getInstanceIndex();
				if(index >= 0)
					dialog.setShadowIndex(index);
				if(parameters != null) {
					Hashtable params = new Hashtable();
					// parameters[0] holds keys and parameters[1] holds values by position; both
					// vectors must stay the same length.
					for(int i=0; i<parameters[0].size(); i++)
						params.put(parameters[0].elementAt(i), parameters[1].elementAt(i));
					dialog.applyParameters(params);
				}
				if(dialog instanceof WizardFormDialog) {
					((WizardFormDialog) dialog).enableSaveButton();
				}
				dialog.setModel2(model);
				dialog.setVisible(true);
			}
		} catch (Exception x) {
			Log.errorThrowable(x);
		} finally {
			// Cleared in finally so that a failed dialog does not block the button for good.
			running = false;
		}
	}

	public String getDialogClass() {
		return dialogClass;
	}

	public Vector [] getParameters() {
		return parameters;
	}

	/**
	 * the V1 attribute file read method is used only for scaling factor 5
	 * dialog buttons. all others will be defined using XML.
	 * 
	 * @param cn
	 *            Element
	 */
	@Override
	public void readV1Attributes(Element cn) {
		// assign IMAGE attribute; if none is given, the zoom icon stays
		if (cn.hasAttribute("IMAGE")) {
			setImagePath(cn.getAttribute("IMAGE"));
		} 
		// getAttribute returns an empty string for a missing attribute, so caption and dialog
		// class become empty rather than null.
		setCaption(cn.getAttribute("CAPTION"));
		dialogClass = cn.getAttribute("DIALOG_CLASS");
		// V1 coordinates are in units five times coarser. For example, X="12" gives unscaledX 60.
		unscaledX = Integer.parseInt(cn.getAttribute("X")) * 5;
		unscaledY = Integer.parseInt(cn.getAttribute("Y")) * 5;
		unscaledWidth = Integer.parseInt(cn.getAttribute("WIDTH")) * 5;
		unscaledHeight = Integer.parseInt(cn.getAttribute("HEIGHT")) * 5;
		// assign MODEL_ID attribute
		if (cn.hasAttribute("MODEL_ID")) {
			setModelId(V2ComponentFactory.convertIndex(cn.getAttribute("MODEL_ID")));
		} 
		// assign FOCUSABLE attribute
		if ("YES".equalsIgnoreCase(cn.getAttribute("FOCUSABLE"))) {
			setFocusTraversable(true);
		} 
	}

	@Override
	public void readFromDOM(Element node, String path) {
		super.readFromDOM(node, path);
		// assign attribute "DialogClass"
		dialogClass = node.getAttribute("dialog-class");
		// Every child node is cast to Element, so text or whitespace children between parameter
		// elements would throw ClassCastException here.
		if(node.hasChildNodes()) {
			parameters = new Vector [] { new Vector(), new Vector() };
			Enumeration it = new NodeListEnumeration(node.getChildNodes());
			while(it.hasMoreElements()){
				Element p = (Element) it.nextElement();
				parameters[0].addElement(p.getAttribute(FormComponentAttributes.PARAM_KEY_ATTR));
				parameters[1].addElement(p.getAttribute(FormComponentAttributes.PARAM_VALUE_ATTR));
			}
		}
		// assign attribute RolloverIcon
		if ((node.hasAttribute(FormComponentAttributes.ROLLOVER_ICON_ATTR)))
			setRolloverIconName(node.getAttribute(FormComponentAttributes.ROLLOVER_ICON_ATTR));
		// assign attribute Tooltip
		if ((node.hasAttribute(FormComponentAttributes.TOOLTIP_ATTR)))
			setToolTipText(node.getAttribute(FormComponentAttributes.TOOLTIP_ATTR));
		if (node.hasAttribute(FormComponentAttributes.OVERFLOW_ID_ATTR)) {
			overflowId = node.getAttribute(FormComponentAttributes.OVERFLOW_ID_ATTR);
		} 
		if (node.hasAttribute(FormComponentAttributes.DISPLAY_ATTR)) {
			setDisplayMode(FormUtils.getDisplayMode(node.getAttribute(FormComponentAttributes.DISPLAY_ATTR)));
		} 
	}

	public void setDialogClass(String ec) {
		dialogClass = ec;
	}

	public void setParameters(Vector [] params) {
		parameters = params;
	}

	/**
	 * standard special treatment of connect()
	 */
	@Override
	public void connect(ModelContext context) {
		super.connect(context);
		// The overflow model is only looked up here; listeners and the icon are set up in
		// reconnect().
		if (overflowId != null)
			overflowModel = context.findElement(overflowId);
	}

	/**
	 * standard special treatment of reconnect()
	 */
	@Override
	public void reconnect() {
		super.reconnect();
		if (overflowModel != null) {
			// Only a checkable model is treated as an IFList, both for listening and for the entry
			// check.
			if (overflowModel.isCheckable())
				((IFList) overflowModel).addListChangedListener(this);
			updateRolloverIcon();
		} 
	}

	/**
	 * standard special treatment of disconnect()
	 */
	@Override
	public void disconnect() {
		super.disconnect();
		if (overflowModel != null && overflowModel.isCheckable())
			((IFList) overflowModel).removeListChangedListener(this);
	}

	/** true if the overflow list holds more than its minimum number of entries */
	protected boolean canAddEntry() {
		if (overflowModel != null && overflowModel.isCheckable()) {
			// For example, with minEntries 1, a list of size 2 marks the button active.
			if (((IFList) overflowModel).size() > ((IFList) overflowModel).getMinEntries())
				return true;
			return false;
		} else {
			return false;
		}
	}

	protected void updateRolloverIcon() {
		if (canAddEntry()) {
			setImagePath(ZOOM_BUTTON_ACTIVE_ICON);
		} else {
			setImagePath(ZOOM_BUTTON_ICON);
		}
	}

	public void listChanged(ListChangedEvent e) {
		switch (e.getChangeType()) {
			// Only change types 1 and 2 refresh the icon; every other type is ignored.
			case 1:
			case 2:
				updateRolloverIcon();
			break;
		}
	}

	/**
	 * this method displays an appropriate indicator "*" for significant data
	 * forms. It is much like the print method of a text field.
	 * 
	 * @param g
	 */
	@Override
	public void printScaled(Graphics g) {
		if (canAddEntry()) {
			// The height equals the scaled width, so the star sits half a square below the top,
			// shifted down by the font's maximum descent.
			int w = (int) Math.round(unscaledWidth * PrintUtils.getPrintScale());
			int h = w;
			Font f = FormUtils.getFont(Math.round(60), false, false);
			g.setColor(Color.black);
			g.setFont(FormUtils.scaleFont(f, PrintUtils.getPrintScale()));
			FontMetrics fm = g.getFontMetrics();
			g.drawString("*", 0, h / 2 + fm.getMaxDescent());
		}
	}

	public String getOverflowId() {
		return overflowId;
	}

	public void setOverflowId(String overflowId) {
		this.overflowId = overflowId;
	}

	@Override
	protected void updateBorderAndFill() {
		// The focus border replaces the normal look only for the plain zoom icon and only when the
		// config key is exactly "yes".
		if(ZOOM_BUTTON_ICON.equals(imagePath) &&
			"yes".equals(BaseApplication.getConfigString("dialogbutton.focusborder"))
		){
			//do not paint over static button contents
			setContentAreaFilled(false); 
			setBorderPainted(true);
			setBorder(new IFButtonFocusBorder(this));
		}
		else{
			super.updateBorderAndFill();
		}
	}
	
}
