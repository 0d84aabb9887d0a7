package com.calbetra.core.config;

import com.calbetra.document.Document2;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The dialog a document is saved through: it asks for a file, starting at the base document's
 * folder with the default name, and gives the document the base derives for the chosen path.
 */
public class DocumentFileDialog {

	/** The chosen document, or null when the user cancels. */
	public Document2 showSaveDialog(Component parent, String title, String typeName, String extension, Document2 base,
			Object defaultName) {
		File start = base != null && base.getPath() != null ? new File(base.getPath()) : null;
		JFileChooser chooser = new JFileChooser(start != null && !start.isDirectory() ? start.getParentFile() : start);
		chooser.setDialogTitle(title);
		String ext = extension != null ? extension : typeName != null ? typeName.toLowerCase() : null;
		if (ext != null) {
			chooser.setFileFilter(new FileNameExtensionFilter(typeName != null ? typeName : ext, ext));
		}
		if (defaultName != null) {
			chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), String.valueOf(defaultName)));
		}
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION || base == null) {
			return null;
		}
		String path = chooser.getSelectedFile().getAbsolutePath();
		if (ext != null && !path.toLowerCase().endsWith("." + ext)) {
			path += "." + ext;
		}
		return base.derive(path);
	}
}
