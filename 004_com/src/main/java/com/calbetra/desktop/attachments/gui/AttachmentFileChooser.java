package com.calbetra.desktop.attachments.gui;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.desktop.attachments.chooser.CategoryModel;
import com.calbetra.desktop.attachments.model.Attachment;
import com.calbetra.desktop.attachments.validation.AttachmentValidator;
import com.calbetra.fk.api.model.ModelSource;

import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * The file chooser of the attachment manager: it offers the files an attachment may be, and beside
 * them the categories, one of which the user chooses for the file.
 */
public class AttachmentFileChooser extends JFileChooser {

	private static final long serialVersionUID = 1L;

	private final CategoryModel categoryModel = new CategoryModel() {
		@Override
		protected void categorySelected(String category) {
		}

		@Override
		protected void categoriesChanged() {
		}
	};

	private final CategoryRadioPanel categoryPanel;

	/**
	 * @param categories the categories to choose from
	 * @param messages the texts of the categories
	 * @param desktop the application the chooser is shown in
	 * @param path the folder the chooser opens in, or null for the user's folder
	 * @param preselectedCategory the category chosen at first, or null
	 */
	public AttachmentFileChooser(List<Attachment> categories, ModelSource messages, IFDefaultApplication desktop,
			String path, String preselectedCategory) {
		super(path);
		categoryPanel = new CategoryRadioPanel(categories, categoryModel, messages, preselectedCategory);
		setAccessory(categoryPanel);
		setFileSelectionMode(FILES_ONLY);
		setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				return f.isDirectory() || AttachmentValidator.isAllowedType(f.getName());
			}

			@Override
			public String getDescription() {
				return "PDF, JPG, PNG, GIF, TIF";
			}
		});
	}

	/** Opens the chooser on the file's folder (or on the folder itself) with the file chosen. */
	public void setInitialFile(java.lang.Object value) {
		if (value instanceof File) {
			File file = (File) value;
			if (file.isDirectory()) {
				setCurrentDirectory(file);
			} else {
				setSelectedFile(file);
			}
		}
	}

	/** The category the user chose, or null. */
	public java.lang.String getCategoryName() {
		return categoryPanel.getSelectedCategory();
	}
}
