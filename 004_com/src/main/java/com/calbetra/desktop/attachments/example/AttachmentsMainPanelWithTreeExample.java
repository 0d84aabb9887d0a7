/*
 * Swing panel that shows attachment category folders as a tree on the left and the files of the
 * selected folder in a table on the right, with a title row, an info row and a button row around
 * them. showModel reads the subfolders of the storage root into the shared category list, then
 * passes the model to the tree panel and calls configure, which sets the file filter and table
 * headers and reloads the tree if the root changed. attachFile, addFile and deleteFile check
 * counts, sizes and access, then copy, move or delete through transferFile or FileUtils.
 * Afterwards they refresh the tree's listing so the table follows the file system. The table, the
 * tree and the split pane are created lazily by their getters, and the table and tree both read
 * the one list that getAttachments returns.
 */
package com.calbetra.desktop.attachments.example;

import com.calbetra.desktop.attachments.storage.AttachmentStorage;
import com.calbetra.desktop.attachments.storage.DefaultAttachmentStorage;
import com.calbetra.desktop.attachments.validation.AttachmentValidator;
import com.calbetra.desktop.attachments.files.AttachmentPaths;
import com.calbetra.desktop.attachments.files.AttachmentDialogs;
import com.calbetra.desktop.attachments.files.AttachmentSummary;
import com.calbetra.desktop.attachments.files.FileUtils;
import com.calbetra.desktop.attachments.tree.AttachmentTreePanel;
import com.calbetra.desktop.attachments.gui.AbstractAttachmentsMainPanel;
import com.calbetra.desktop.attachments.gui.AbstractAttachmentsTable;
import com.calbetra.desktop.attachments.gui.AttachmentFileChooser;
import com.calbetra.fk.impl.model.DefaultFormModel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.controller.ModalDialogController;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Example of extending AbstractAttachmentsMainPanel with a folder tree.
 */
@SuppressWarnings("PMD")
@Deprecated
public class AttachmentsMainPanelWithTreeExample extends AbstractAttachmentsMainPanel {

	private static final long serialVersionUID = 5884256359545196607L;

	private static final String TITLE_KEY = "attachmentManagerLabel";
	private static final String INFO_KEY = "attachmentManagerInfo";
	
	/**
	 * Built once by createMainPanel and returned on later calls.
	 */
	private JPanel contentPanel;
	
	private LocalizedLabel infoLabel;
	private LocalizedLabel titleLabel;

	private JSplitPane splitPane;
	private AttachmentTreePanel treePanel;
	private JScrollPane listScrollPane;
	private AbstractAttachmentsTable listPanel;

	private AttachmentStorage storage;

	@Override
	public void initLayout() {
		super.initLayout();

		// Clears the table selection, sets a white background and fires a data change so the rows
		// are redrawn from getAttachments.
		resetListView();

		// link the folder tree to the table model of the list panel.
		getTreePanel().setUpdater(getListPanel().getModel());
		getAttachButton().addActionListener(this);
		getCloseButton().setVisible(false);
	}

	private void resetListView() {
		getListPanel().getTable().getSelectionModel().clearSelection();
		getListPanel().getTable().setBackground(Color.WHITE);
		getListPanel().getModel().fireTableDataChanged();
	}

	@Override
	protected JPanel createMainPanel() {

		// Four rows in column 0, each filling both directions: title, info with a 10 px gap below,
		// the split pane, then the buttons with a 10 px gap above.
		if (contentPanel == null) {

			contentPanel = new JPanel();

			contentPanel.setLayout(new GridBagLayout());

			GridBagConstraints con1 = new GridBagConstraints();
			con1.gridx = 0;
			con1.gridy = 0;
			con1.fill = GridBagConstraints.BOTH;
			contentPanel.add(getTitleLabel(), con1);

			GridBagConstraints con2 = new GridBagConstraints();
			con2.gridx = 0;
			con2.gridy = 1;
			con2.fill = GridBagConstraints.BOTH;
			con2.insets = new Insets(0, 0, 10, 0);
			contentPanel.add(getInfoLabel(), con2);

			GridBagConstraints con3 = new GridBagConstraints();
			con3.gridx = 0;
			con3.gridy = 2;
			con3.fill = GridBagConstraints.BOTH;
			contentPanel.add(getSplitPane(), con3);

			GridBagConstraints con4 = new GridBagConstraints();
			con4.gridx = 0;
			con4.gridy = 3;
			con4.fill = GridBagConstraints.BOTH;
			con4.insets = new Insets(10, 0, 0, 0);
			contentPanel.add(getButtonPanel(), con4);

			contentPanel.setBackground(Color.CYAN);

		}
		return contentPanel;
	}

	@Override
	public void attachFile() {
		// Starting folder for the chooser, stored by rememberLastPath after an earlier accepted
		// file; it is null when none is known.
		String rootPath = AttachmentPaths.lastUsedPath(this);

		com.calbetra.desktop.attachments.validation.AttachmentValidator av = new com.calbetra.desktop.attachments.validation.AttachmentValidator();

		// Counts the files already attached and adds up their sizes; both figures are used for the
		// limits below.
		AttachmentSummary summary = AttachmentPaths.summarize(getAttachments(), getStorage(), av, getMessages(), getLocale());

		// With 20 files attached the dialog does not open; with 19 files, one more may be added.
		if (summary.getFileCount() >= 20) {
			showAlert("attachmentsMaxFileNumber");
			return;
		}

		AttachmentFileChooser fc = createFileChooser();
		fc.setInitialFile(rootPath == null ? null : new File(rootPath));

		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {

			packDialog();

			// The category chosen in the chooser; without one, the attach is aborted with an
			// alert.
			String directoryName = fc.getCategoryName();
			if (directoryName == null) {
				showAlert("alert.fileCategoryIsMissing");
				return;
			}

			File file = fc.getSelectedFile();

			if (file == null) {// no file selected
				return;
			}

			// A second chooser is created only for its accept test, so a selected file outside the
			// allowed types is refused.
			AttachmentFileChooser fileChooser = createFileChooser();
			if (!fileChooser.accept(file)) {
				showAlert("alert.fileTypeIsNotAllowed");
				return;
			}

			// 5 MB
			if (file.length() > 5242880L) {
				// 5242880 is 5 × 1024 × 1024 bytes; a file of exactly that size passes, and one
				// byte more is refused.
				showAlert("attachmentsMaxFileSize");
				return;
			}

			if (file.length() <= 16L) {
				// Files of 16 bytes or less are refused, so 17 bytes is the smallest file
				// accepted.
				showAlert("attachmentsMinFileSize");
				return;
			}

			// 45 MB
			if (summary.getTotalSize() + file.length() > 47185920L) {
				// 47185920 is 45 × 1024 × 1024 bytes; for example, 44 MB already stored plus a new
				// 2 MB file gives 46 MB, which is refused.
				showAlert("attachmentsMaxTotalSize");
				return;
			}

			// attach the file
			File dir = getStorage().getRootDirectory();
			if (directoryName != null) {
				dir = new File(dir, directoryName);
			}

			// Stored only after every check has passed, so a refused file does not change the
			// chooser's next starting folder.
			AttachmentPaths.rememberLastPath(file, this);

			// A copy, because move is false, so the chosen file stays where it was.
			transferFile(file, dir, false);

		}
	}

	@Override
	public void deleteFile(File file) {
		// An answer of 0 confirms; any other value returns without touching the file.
		if (0 != ModalDialogController.showDialog(
				getMessages().getText("alert.fileDeleteAreYouSure", getLocale()),
				getDialogOwner(), this).intValue()) {
			return;
		}
		// Stays false on cancel, on an access failure and on an exception, so the listing is
		// refreshed only after a successful delete.
		boolean removeFromTree = false;

		// Taken before the delete, because it is needed afterwards to check whether the category
		// folder is now empty.
		File parentDir = file.getParentFile();

		String key;

		try {
				// Returns a message key when the file cannot be accessed and null otherwise; with
				// a key, the message is shown and nothing is deleted.
				key = FileUtils.checkFileAccess(file);
			if (key != null) {
				ModalDialogController.showDialog(getMessages().getText(key, getLocale()),
						getDialogOwner(), this);
				return;
			}

			removeFromTree = FileUtils.deleteFile(file);

			if (removeFromTree) {

				// locate any remaining files in the affected category folder
				File[] contents = parentDir.listFiles(getFileFilter());

				// Only files passing the panel's filter count. When none are left, the whole
				// category folder is removed together with any other files, the tree is rebuilt,
				// and the selection moves by the root folder's name, with selectPath falling back
				// to the first row.
				if (contents.length == 0) {
					FileUtils.deleteRecursively(parentDir, true);
					getTreePanel().reloadTree();

					File newRoot = new File(getTreeRootPath());
					getTreePanel().selectPath(newRoot.getName());
				}

			} else {
				ModalDialogController.showDialog(getMessages().getText(FileUtils.ALERT_FILE_IS_NOT_ACCESSIBLE, getLocale()),
						getDialogOwner(), this);
			}
		} catch (Exception e) {
			// Exceptions are only logged, and removeFromTree keeps whatever value it had reached.
			getLogger().error("Failed deleting file:{}", file, e);
		}
		if (removeFromTree) {
			getTreePanel().refreshListing();
		}
	}

	@Override
	public void addFile(File file) {
		// The current category is the name of the file's parent folder.
		String catName = file.getParentFile().getName();

		String message = getMessages().getBundle().getString(getLocale(), "inETaxFU_RightPanelTitle");
		String newCategoryName = AttachmentDialogs.chooseCategoryName(catName, getAttachments(), getMessages(), message, getContainer());

		// A cancelled choice (null) or the same category ends the call without moving anything.
		if (newCategoryName == null) {
			return;
		} else if (newCategoryName.equals(catName)) {
			return;
		}

		// move the file

		File newParent = new File(getStorage().getRootDirectory(), newCategoryName);

		// Moves the file into root/newCategory under its own name.
		transferFile(file, newParent, true);
	}

	/**
	 * Copies or moves source into targetDirectory under the same name. It checks that the source
	 * exists and is accessible, creates the target folder if needed (reloading the tree so the new
	 * category appears) and asks before overwriting. On success it refreshes the listing and
	 * selects the root.
	 */
	private void transferFile(File source, File targetDirectory, boolean move) {

		if (!source.exists()) {
			showAlert("alert.fileNotFound");
			return;
		}

		String key;
		key = FileUtils.checkFileAccess(source);
		if (key != null) {
			showAlert(key);
			return;
		}

		if (!targetDirectory.exists()) {
			targetDirectory.mkdirs();
			getTreePanel().reloadTree();
		}
		// mkdirs may fail; in that case nothing is transferred and no alert is shown.
		if (!targetDirectory.exists()) {
			return;
		}

		File target = new File(targetDirectory, source.getName());
		try {

			boolean copy = true;

			// overwrite if:
			if (target.exists()) {
				// Any answer other than 0 keeps the existing file and also skips the refresh
				// below.
				if (0 != ModalDialogController.showDialog(
						getMessages().getText("alert.fileAlreadyExists", getLocale()),
						getDialogOwner(), this).intValue()) {
					copy = false;
				}
			}

			if (copy) {
				if (move) {
					if (FileUtils.moveFile(source, target, true)) {
						// The old category folder is cleaned up only after a successful move, and
						// the tree is rebuilt only if the folder was actually removed.
						if (deleteEmptyDirectory(source.getParentFile())) {
							getTreePanel().reloadTree();
						}
					}
				} else {
					FileUtils.copyFile(source, target, true);
				}

				getTreePanel().refreshListing();

				File newRoot = new File(getTreeRootPath());
				getTreePanel().selectPath(newRoot.getName());
				
				packDialog();
				
				packDialog();
			}
		} catch (IOException e) {

			// An IOException from the copy or move is shown as a file-not-found alert and logged
			// with the target path.
			showAlert("alert.fileNotFound");
			getLogger().error("Failed copying file:{}", target, e);
		}
	}
	
	@Override
	protected void configure(){
		// This filter decides which files count as attachments in deleteFile and
		// deleteEmptyDirectory.
		setFileFilter(AttachmentPaths.createFileFilter(getMessages(), getLocale()));
		getListPanel().setMessages(getMessages());
		getListPanel().initHeaders();
		resetListView();
		// Rebuilds the tree only when the storage root differs from the path the tree last used.
		getTreePanel().refreshIfRootChanged();
		// Setting the minimum to the preferred size keeps the split pane divider from squeezing
		// the tree below its preferred width.
		getTreePanel().setMinimumSize(getTreePanel().getPreferredSize());
	}	

	private LocalizedLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new LocalizedLabel(TITLE_KEY);
		}
		return titleLabel;
	}

	private LocalizedLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new LocalizedLabel(INFO_KEY);
		}
		return infoLabel;
	}

	private JSplitPane getSplitPane() {
		if (splitPane == null) {
			splitPane = new JSplitPane();
			splitPane.setLeftComponent(getTreePanel());
			splitPane.setRightComponent(getListScrollPane());
			splitPane.setContinuousLayout(true);
			splitPane.setOneTouchExpandable(false);
			// The tree starts 200 px wide; the table takes the rest of the width.
			splitPane.setDividerLocation(200);
		}
		return splitPane;
	}

	protected JScrollPane getListScrollPane() {
		if(listScrollPane == null){
			listScrollPane = new JScrollPane(getListPanel().getTable());
			listScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		}
		return listScrollPane;
	}
	
	private AbstractAttachmentsTable getListPanel() {
		if (listPanel == null) {
			// The anonymous table reads its rows from this panel's category list, the same list
			// the tree panel holds.
			listPanel = new AbstractAttachmentsTable(this) {
				@Override
				protected List<com.calbetra.desktop.attachments.model.Attachment> getAttachments() {
					return AttachmentsMainPanelWithTreeExample.this.getAttachments();
				}
			};
		}
		return listPanel;
	}

	private AttachmentTreePanel getTreePanel() {
		if (treePanel == null) {
			// The tree panel keeps this list by reference, so later clear and add calls in
			// showModel are seen at its next reload.
			treePanel = new AttachmentTreePanel(getAttachments());
		}
		return treePanel;
	}

	/**
	 * The absolute root path set by refreshIfRootChanged; it is null until the tree has loaded
	 * once.
	 */
	private String getTreeRootPath() {
		return getTreePanel().getRootPath();
	}

	/**
	 * Returns true only when dir is not the tree root, holds no file passing the filter, and after
	 * its other plain files are deleted, the recursive delete succeeds. Canonical paths let two
	 * different spellings of the root folder compare equal.
	 */
	private boolean deleteEmptyDirectory(File dir) {
		try {
			// not the root
			if (dir.getCanonicalPath().equals(new File(getTreeRootPath()).getCanonicalPath())) {
				return false;
			}
			// not containing any supported files
			if (dir.listFiles(getFileFilter()).length > 0) {
				return false;
			}
			// delete any unsupported types of files
			File[] files = dir.listFiles();
			for (File f : files) {
				if (f.isFile()) {
					f.delete();
				}
			}
			return FileUtils.deleteRecursively(dir, true);
		} catch (IOException e) {
			getLogger().error("Failed to delete directory:{}", dir, e);
		}
		return false;
	}

	/** The categories: the folders of the storage, read when the panel is shown on a model. */
	private List<com.calbetra.desktop.attachments.model.Attachment> categories;

	@Override
	protected List<com.calbetra.desktop.attachments.model.Attachment> getAttachments() {
		// Created on the first call and then reused, so the table and the tree keep pointing at
		// the same list.
		if (categories == null) {
			categories = new java.util.ArrayList<>();
		}
		return categories;
	}

	/**
	 * The desktop's part: shows the attachments of the model's storage (a folder) in the panel.
	 * A storage without category folders gets one, "Belege".
	 */
	void showModel(com.calbetra.fk.api.model.ModelSource model) {
		setMessages(model);
		File root = getStorage().getRootDirectory();
		File[] dirs = root.listFiles(File::isDirectory);
		// listFiles returns null when the root cannot be listed and an empty array when it has no
		// subfolders; in both cases "Belege" is created and the root is listed again.
		if (dirs == null || dirs.length == 0) {
			new File(root, "Belege").mkdirs();
			dirs = root.listFiles(File::isDirectory);
		}
		// If the root still cannot be listed, the panel shows no categories.
		if (dirs == null) {
			dirs = new File[0];
		}
		// The list is cleared and refilled in place rather than replaced, so the table and tree
		// references stay valid.
		getAttachments().clear();
		for (File d : dirs) {
			getAttachments().add(new com.calbetra.desktop.attachments.model.Attachment(d.getName()));
		}
		// The tree takes the model first, building its own filter and loading the root; configure
		// then sets this panel's filter and headers and resets the table.
		getTreePanel().onModelChanged(model);
		configure();
		// the texts of the panel's own labels and buttons
		getTitleLabel().setMetaModel(model.getMetaModel());
		getInfoLabel().setMetaModel(model.getMetaModel());
		getAttachButton().setMetaModel(model.getMetaModel());
		getCloseButton().setMetaModel(model.getMetaModel());
	}

	/**
	 * Opens the panel in a frame on the folder given as the first argument (the current folder
	 * without one); its category folders are the attachments' categories.
	 */
	public static void main(String[] args) {
		// "." gives the working directory; the absolute form is used for the frame title and the
		// folder model.
		final File folder = new File(args.length > 0 ? args[0] : ".").getAbsoluteFile();
		// The panel is built and shown on the Swing event thread.
		javax.swing.SwingUtilities.invokeLater(() -> {
			AttachmentsMainPanelWithTreeExample panel = new AttachmentsMainPanelWithTreeExample();
			panel.showModel(AttachmentsFolderModel.folderModel(folder));
			final javax.swing.JFrame frame = new javax.swing.JFrame(folder.getPath());
			// the application the panel shows its alerts over
			new com.calbetra.core.IFDefaultApplication() {
				{
					mainFrame = frame;
				}
			};
			frame.add(panel);
			// the panel's own size, so that the list beside the tree gets its width
			frame.pack();
			frame.setLocationRelativeTo(null);
			frame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			frame.setVisible(true);
		});
	}

	@Override
	public AttachmentStorage getStorage() {
		if (storage == null) {
			// While the storage field is null, each call builds a new DefaultAttachmentStorage.
			// The cast throws ClassCastException if the messages object is not a DefaultFormModel.
			return new DefaultAttachmentStorage((DefaultFormModel) getMessages());
		}
		return storage;
	}
}
