package com.calbetra.swing;

import com.calbetra.resource.CoreMessages;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.util.Log;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * An information button for use in dialogs or forms. Instances of this class
 * display an information component (@link{IFInfoDialog}) when the button is
 * pressed.
 * 
 * Instances of this class are capable of writing itself out as an Xml snippet
 * (see @link{#writeXML}).
 */

public class IFInfoButton extends IFButton implements ActionListener,
		XmlWritable {
	/**
	 * Null until setInfo is called; while null or empty the button has no action listener, so
	 * pressing it opens nothing.
	 */
	private String info;
	private String title = CoreMessages.getString("infodialog.title");
	private boolean modal = true;

	public IFInfoButton() {
		super();
		setMargin(new java.awt.Insets(0, 0, 0, 0));
		setHorizontalTextPosition(JButton.CENTER);
		setDefaultCapable(false);
		setRequestFocusEnabled(false);
		setFocusHighlight(false);
		setToolTipText(CoreMessages.getString("infodialog.tooltip"));
		setBorderPainted(false);
		setContentAreaFilled(false);
		setIconName("information2");
		setIconSize(1);
	}

	/**
	 * Opens a fresh dialog on every press; it is only registered as a listener while info text is
	 * set.
	 */
	public void actionPerformed(ActionEvent e) {
		Frame ownerFrame = getOwnerFrame();
		// A null owner is logged but not fatal: the dialog is still created without a parent
		// frame.
		if (ownerFrame == null) {
			Log.info("No owner frame found for IFInfoButton");
		}
		IFInfoDialog ida = new IFInfoDialog(ownerFrame);
		// A null or empty title keeps the dialog's own default title.
		if (title != null && title.length() > 0) {
			ida.setTitle(title);
		}
		ida.setModal(modal);
		ida.setMessage(getInfo());
		ida.setVisible(true);
	}

	public boolean isModal() {
		return modal;
	}

	public String getInfo() {
		return info;
	}
	/** As getInfo. */
	public String getInfoText() {
		return getInfo();
	}

	public String getTitle() {
		return title;
	}
	/** As getTitle. */
	public String getInfoTitle() {
		return getTitle();
	}

	/** As getTitle. */
	public String getDialogTitle() {
		return getTitle();
	}

	public Frame getOwnerFrame() {
		java.awt.Container parent = getParent();
		// Walks up the container chain to the nearest Frame; returns null if the button is not yet
		// inside a Frame.
		while ((!(parent instanceof Frame)) && (parent != null)) {
			parent = parent.getParent();
		}
		return (Frame) parent;
	}
	/** As getOwnerFrame. */
	public Frame getParentFrame() {
		return getOwnerFrame();
	}

	public void setModal(boolean isModal) {
		modal = isModal;
	}

	public void setInfo(String text) {
		// Remove before the change so the listener is never registered twice when the text is
		// replaced.
		if ("".equals(getInfo()) || getInfo() == null) {
			// no listener registered yet
		} else {
			removeActionListener(this);
		}
		info = text;
		// Re-register only for non-empty text, so at most one registration exists at a time.
		if ("".equals(getInfo()) || getInfo() == null) {
			// without info text the button does nothing
		} else {
			addActionListener(this);
		}
	}
	/** As setInfo. */
	public void setInfoText(String text) {
		setInfo(text);
	}

	/** As setInfo. */
	public void setDescription(String text) {
		setInfo(text);
	}

	/** As setInfo. */
	public void setMessage(String text) {
		setInfo(text);
	}

	public void setTitle(String infoTitle) {
		title = infoTitle;
	}
	/** As setTitle. */
	public void setInfoTitle(String infoTitle) {
		setTitle(infoTitle);
	}

	/** As setTitle. */
	public void setDialogTitle(String infoTitle) {
		setTitle(infoTitle);
	}

	@Override
	public void writeButtonAttributes(XmlExporter exporter) {
		super.writeButtonAttributes(exporter);
		// Only a title that differs from the localized default is written, keeping the export free
		// of default values. A null title is not written.
		if (getTitle() != null && !getTitle().equals(CoreMessages.getString("infodialog.title"))) {
			exporter.writeAttribute("info-title", getTitle());
		}
	}

	@Override
	public void writeXML(XmlExporter writer) {
		writer.startTag("info-button");
		writeButtonAttributes(writer);
		writer.endStartTag();
		if (null != getInfo()) {
		}
		// Writes the info text as the element body.
		writer.writeText(getInfo());
		writer.endElement("info-button");
	}
}
