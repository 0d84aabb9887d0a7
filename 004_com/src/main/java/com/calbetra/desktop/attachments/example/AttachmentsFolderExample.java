package com.calbetra.desktop.attachments.example;

import com.calbetra.desktop.attachments.files.FileUtils;
import com.calbetra.desktop.attachments.model.Attachment;
import com.calbetra.desktop.attachments.model.AttachmentTableModel;
import com.calbetra.desktop.attachments.storage.AttachmentStorage;
import com.calbetra.desktop.attachments.tree.AttachmentTreePanel;
import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.impl.model.FormModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Opens the attachments of a folder in a frame: the attachment tree lists the category folders
 * (the sub-folders of the folder), the table the files of the category chosen in it; "Add..."
 * copies a file into the chosen category, "Remove" deletes the chosen file.
 * <p>
 * {@code java ... com.calbetra.desktop.attachments.example.AttachmentsFolderExample <folder>}; a
 * folder without sub-folders gets one, "Belege".
 */
public class AttachmentsFolderExample {

	public static void main(String[] args) {
		final File folder = new File(args.length > 0 ? args[0] : ".").getAbsoluteFile();
		SwingUtilities.invokeLater(() -> open(folder));
	}

	/** The model of a document as the attachment panels see it: its folder, and no texts. */
	public static FormModel folderModel(final File folder) {
		ClassLoader cl = AttachmentsFolderExample.class.getClassLoader();
		final AccessibilityInfo definition = (AccessibilityInfo) Proxy.newProxyInstance(cl,
				new Class<?>[] { AccessibilityInfo.class }, (p, m, a) -> {
					if (m.getName().equals("getString")) {
						throw new MissingResourceException("no texts", "folder", String.valueOf(a[1]));
					}
					return null;
				});
		return (FormModel) Proxy.newProxyInstance(cl, new Class<?>[] { FormModel.class, AttachmentStorage.class },
				(p, m, a) -> {
					switch (m.getName()) {
					case "getRootDirectory":
						return folder;
					case "getDefinition":
						return definition;
					case "toString":
						return folder.getPath();
					default:
						return m.getReturnType() == boolean.class ? false : null;
					}
				});
	}

	static void open(File folder) {
		File[] dirs = folder.listFiles(File::isDirectory);
		if (dirs == null || dirs.length == 0) {
			new File(folder, "Belege").mkdirs();
			dirs = folder.listFiles(File::isDirectory);
		}
		List<Attachment> categories = new ArrayList<>();
		for (File d : dirs) {
			categories.add(new Attachment(d.getName()));
		}

		final AttachmentTreePanel tree = new AttachmentTreePanel(categories);
		final AttachmentTableModel model = new AttachmentTableModel(Arrays.asList("Datei", "Grösse"), categories,
				Locale.getDefault());
		final JTable table = new JTable(model);
		tree.setUpdater(model);
		tree.onModelChanged(folderModel(folder));

		final File[] current = { null };
		tree.addPropertyChangeListener("path", e -> current[0] = e.getNewValue() == null ? null
				: new File(folder, (String) e.getNewValue()));

		JButton add = new JButton("Hinzufügen...");
		add.addActionListener(e -> {
			File category = current[0] != null && current[0].isDirectory() ? current[0] : null;
			if (category == null) {
				JOptionPane.showMessageDialog(table, "Bitte zuerst eine Kategorie wählen.");
				return;
			}
			JFileChooser chooser = new JFileChooser();
			if (chooser.showOpenDialog(table) == JFileChooser.APPROVE_OPTION) {
				File source = chooser.getSelectedFile();
				try {
					FileUtils.copyFile(source, new File(category, source.getName()), false);
				} catch (IOException x) {
					JOptionPane.showMessageDialog(table, x.getMessage());
				}
				tree.refreshListing();
			}
		});
		JButton remove = new JButton("Entfernen");
		remove.addActionListener(e -> {
			int row = table.getSelectedRow();
			File f = row >= 0 ? model.getAttachment(table.convertRowIndexToModel(row)).getFile() : null;
			if (f != null && f.isFile() && JOptionPane.showConfirmDialog(table, "\"" + f.getName() + "\" löschen?",
					"Entfernen", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				FileUtils.deleteFile(f);
				tree.refreshListing();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(add);
		buttons.add(remove);

		JPanel right = new JPanel(new BorderLayout());
		right.add(new JScrollPane(table), BorderLayout.CENTER);
		right.add(buttons, BorderLayout.SOUTH);

		JFrame frame = new JFrame("Beilagen - " + folder.getPath());
		frame.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree, right));
		frame.setSize(800, 500);
		frame.setLocationRelativeTo(null);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setVisible(true);
	}
}
