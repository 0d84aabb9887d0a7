package com.calbetra.desktop.attachments.model;

import com.calbetra.desktop.attachments.storage.AttachmentStorage;
import com.calbetra.fk.impl.model.FormModel;

import java.io.File;
import java.io.FileFilter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of the attachment table: the folders and files of the folder chosen in the tree, folders
 * first, each sorted by name. The columns are the file name, its size, its date and the actions.
 */
public class AttachmentTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final List<String> headers;
	private final List<Attachment> categories;
	private final Locale locale;
	private final List<Attachment> rows = new ArrayList<Attachment>();

	public AttachmentTableModel(List<String> headers, List<Attachment> categories, Locale locale) {
		this.headers = headers;
		this.categories = categories;
		this.locale = locale;
	}

	/**
	 * Lists the folder: its sub-folders and the files the filter accepts. The storage's root folder
	 * lists the category folders.
	 */
	public void reloadFromTreeSelection(File folder, FormModel model, FileFilter filter, AttachmentStorage storage) {
		rows.clear();
		File[] entries = folder.listFiles();
		if (entries != null) {
			Arrays.sort(entries);
			String category = storage != null && folder.equals(storage.getRootDirectory()) ? null : folder.getName();
			for (File f : entries) {
				if (f.isDirectory()) {
					rows.add(new DirectoryAttachment(category != null ? category : f.getName(), f));
				}
			}
			for (File f : entries) {
				if (f.isFile() && (filter == null || filter.accept(f))) {
					rows.add(new Attachment(category, category, f));
				}
			}
		}
		fireTableDataChanged();
	}

	public List<Attachment> getCategories() {
		return categories;
	}

	public Attachment getAttachment(int row) {
		return row >= 0 && row < rows.size() ? rows.get(row) : null;
	}

	/** The absolute path of the row's file, or null. */
	public String getFilePath(int row) {
		Attachment a = getAttachment(row);
		return a == null || a.getFile() == null ? null : a.getFile().getAbsolutePath();
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return headers.size();
	}

	@Override
	public String getColumnName(int column) {
		return headers.get(column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return String.class;
	}

	@Override
	public Object getValueAt(int row, int column) {
		File f = rows.get(row).getFile();
		switch (column) {
		case 0:
			return f.getName();
		case 1:
			return f.isDirectory() ? "" : Math.max(1, (f.length() + 1023) / 1024) + " KB";
		case 2:
			return DateFormat.getDateInstance(DateFormat.SHORT, locale).format(new Date(f.lastModified()));
		default:
			return "";
		}
	}
}
