package com.calbetra.desktop.attachments.files;

import com.calbetra.desktop.attachments.model.Attachment;
import com.calbetra.desktop.attachments.storage.AttachmentStorage;
import com.calbetra.desktop.attachments.validation.AttachmentValidator;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.prefs.Preferences2;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The folders and files of the attachment manager: the folder the user last took a file from, the
 * files an attachment may be, and the files attached so far.
 */
public final class AttachmentPaths {

	private static final String LAST_PATH = "attachments.lastpath";
	private static List<String> shownFolders = Collections.emptyList();

	private AttachmentPaths() {
	}

	/** The folder the user last attached a file from, or null. */
	public static String lastUsedPath(Object panel) {
		return Preferences2.getInstance().getProperty(LAST_PATH);
	}

	/** The folder the file chooser opens in. */
	public static String getPath(Object panel) {
		return lastUsedPath(panel);
	}

	public static void rememberLastPath(File file, Object panel) {
		if (file != null && file.getParentFile() != null) {
			Preferences2.getInstance().setProperty(LAST_PATH, file.getParentFile().getAbsolutePath());
		}
	}

	/** Accepts the files an attachment may be: PDFs and images. */
	public static FileFilter createFileFilter(ModelSource messages, Locale locale) {
		return new FileFilter() {
			@Override
			public boolean accept(File f) {
				return f.isFile() && AttachmentValidator.isAllowedType(f.getName());
			}
		};
	}

	/** The files in the category folders of the storage, with their count, size and invalid ones. */
	public static AttachmentSummary summarize(List<Attachment> categories, AttachmentStorage storage,
			AttachmentValidator validator, ModelSource messages, Locale locale) {
		AttachmentSummary summary = new AttachmentSummary(validator);
		File[] folders = storage.getRootDirectory().listFiles();
		if (folders != null) {
			FileFilter filter = createFileFilter(messages, locale);
			for (File folder : folders) {
				File[] files = folder.isDirectory() ? folder.listFiles(filter) : null;
				if (files != null) {
					for (File f : files) {
						summary.addFile(f);
					}
				}
			}
		}
		return summary;
	}

	/** The name a category is shown under: the model's text for it, else its id. */
	public static String categoryDisplayName(String category, FormModel model, Locale locale) {
		String text = model == null ? null : model.getText(category, locale);
		return text != null ? text : category;
	}

	/** Keeps the names of the category folders the tree shows. */
	public static List<String> updateFolders(List<String> folders, FormModel model) {
		shownFolders = new ArrayList<String>(folders);
		return shownFolders;
	}

	public static List<String> getShownFolders() {
		return shownFolders;
	}
}
