package com.calbetra.desktop.attachments.example;

import com.calbetra.desktop.attachments.storage.AttachmentStorage;
import com.calbetra.fk.api.meta.MetaModel;
import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.impl.model.DefaultFormModel;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.i18n.Localizer;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * The model that the example hands to the attachments panel, in place of a forms document: its
 * storage is the folder given, its texts are those of the attachment panels (Localizer), and it
 * names no category, so the categories keep their folder names.
 */
public final class AttachmentsFolderModel {

	private AttachmentsFolderModel() {
	}

	public static FormModel folderModel(final File folder) {
		ClassLoader cl = AttachmentsFolderModel.class.getClassLoader();
		final AccessibilityInfo definition = (AccessibilityInfo) Proxy.newProxyInstance(cl,
				new Class<?>[] { AccessibilityInfo.class }, (p, m, a) -> {
					if (m.getName().equals("getString")) {
						throw new MissingResourceException("no texts", "folder", String.valueOf(a[1]));
					}
					return null;
				});
		final Object texts = Proxy.newProxyInstance(cl, new Class<?>[] { MetaModel.class, AccessibilityInfo.class },
				(p, m, a) -> m.getName().equals("getText") || m.getName().equals("getString")
						? text((Locale) a[0], (String) a[1]) : null);
		return (FormModel) Proxy.newProxyInstance(cl,
				new Class<?>[] { FormModel.class, AttachmentStorage.class, DefaultFormModel.class }, (p, m, a) -> {
					switch (m.getName()) {
					case "getRootDirectory":
						return folder;
					case "getDefinition":
						return definition;
					case "getMetaModel":
					case "getBundle":
						return texts;
					case "getText":
					case "getLocalizedMessage":
						return text((Locale) a[1], (String) a[0]);
					case "toString":
						return folder.getPath();
					case "equals":
						return p == a[0];
					case "hashCode":
						return System.identityHashCode(p);
					default:
						return m.getReturnType().isPrimitive() && m.getReturnType() != void.class
								? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : null;
					}
				});
	}

	/** The text of the key, or null when it has none (a category then keeps its folder name). */
	private static String text(Locale locale, String key) {
		String text = Localizer.translate(locale, key);
		return text.equals('!' + key + '!') ? null : text;
	}
}
