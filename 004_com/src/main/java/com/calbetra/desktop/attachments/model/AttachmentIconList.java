package com.calbetra.desktop.attachments.model;

import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.util.Platform;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The actions of an attachment row, in the order of the action column: open, delete and move to
 * another category. Each is a label with its icon and its tool tip.
 */
public class AttachmentIconList extends ArrayList<JLabel> {

	private static final long serialVersionUID = 1L;

	/** The icon names of the actions, in column order. */
	public static final String[] ICONS = { "document_view", "delete", "folder_into" };
	/** The text keys of the actions' tool tips. */
	public static final String[] TEXT_KEYS = { "attachment.open", "attachment.delete", "attachment.move" };

	public AttachmentIconList(ModelSource messages, Locale locale) {
		for (int i = 0; i < ICONS.length; i++) {
			JLabel label = new JLabel(icon(ICONS[i]));
			String tip = messages == null ? null : messages.getText(TEXT_KEYS[i], locale);
			label.setToolTipText(tip != null ? tip : TEXT_KEYS[i]);
			add(label);
		}
	}

	/** The icon of that name, or an empty icon of the same size when the program has none. */
	public static Icon icon(String name) {
		URL url = AttachmentIconList.class.getResource(Platform.iconPath(name, 0, false));
		return url != null ? new ImageIcon(url) : new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	}
}
