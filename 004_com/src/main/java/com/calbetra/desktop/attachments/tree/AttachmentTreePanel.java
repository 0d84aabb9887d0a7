/*
 * Swing panel holding a JTree of attachment category folders under the storage root; selecting a
 * node reloads the linked table model with that folder's files. onModelChanged stores the form
 * model and the file filter, then refreshIfRootChanged rebuilds the tree when the root's absolute
 * path differs from the remembered one. reloadTree creates a new root node with one child per
 * attachment whose folder exists under the root, then selects the previously selected name again.
 * valueChanged records the selected file and name, which refreshListing reads. setUpdater must be
 * called before listings reach a table.
 */
package com.calbetra.desktop.attachments.tree;

import com.calbetra.util.Platform;
import com.calbetra.i18n.Localizer;
import com.calbetra.io.NameFilter;
import com.calbetra.desktop.attachments.model.AttachmentTableModel;
import com.calbetra.desktop.attachments.model.Attachment;
import com.calbetra.desktop.attachments.files.AttachmentPaths;
import com.calbetra.desktop.attachments.files.AttachmentFolders;
import com.calbetra.swing.BasePanel;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import com.calbetra.desktop.attachments.storage.AttachmentStorage;
import com.calbetra.desktop.attachments.storage.DefaultAttachmentStorage;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.impl.model.FormModel;

/**
 * A controller for the Attachment Manager dialog. This controller manages a folder-tree at the left of the dialog. Any select/deselect events in the tree will cause refresh listing event on the
 * right.
 * 
 * @see AttachmentTableModel#reloadFromTreeSelection
 */
public class AttachmentTreePanel extends BasePanel implements TreeSelectionListener {
    private static final long serialVersionUID = -1422941838059835071L;

    private List<Attachment> attachments;
    private JScrollPane scrollPane = null;
    private JTree tree = null;
    /**
     * The root node's label is looked up once, in the locale the panel has at construction.
     */
    private String rootName = Localizer.translate(getLocale(), "attachment.mainfolder");
    private String rootPath = null;
    private String selectedName;
    private FileFilter fileFilter;
    private File selectedFile;
    private AttachmentTableModel updater;
    private FormModel model;
    /**
     * Created from the current model on first use and then kept, so a later model change does not
     * replace it.
     */
    AttachmentStorage storage;// NOSONAR

    /**
     * Constructor
     * 
     * @param attachments attachments whose folders are shown in the tree
     */
    public AttachmentTreePanel(List<Attachment> attachments) {
        super();
        // Replaced at once by setAttachments; the caller's list is held by reference, so its
        // changes appear at the next reloadTree.
        this.attachments = new ArrayList<Attachment>();
        setAttachments(attachments);
        initLayout();
    }

    private void setAttachments(List<Attachment> atts) {
        attachments = atts;
    }

    /**
     * Create visible layout for this panel
     */
    private void initLayout() {
        setLayout(new BorderLayout());
        setSize(315, 501);
        add(getScrollPane(), BorderLayout.CENTER);
        // The panel listens to its own tree, so each selection change calls valueChanged.
        getTree().addTreeSelectionListener(this);
    }

    private JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane();
            scrollPane.setViewportView(getTree());
        }
        return scrollPane;
    }

    private JTree getTree() {
        if (tree == null) {
            tree = new JTree();
        }
        return tree;
    }

    public void refreshIfRootChanged() {

        File newRoot = getStorage().getRootDirectory();

        // On the first call rootPath is null, so the tree is always loaded; later calls compare
        // absolute paths as strings.
        if (getRootPath() == null || !getRootPath().equals(newRoot.getAbsolutePath())) {
            rootPath = newRoot.getAbsolutePath();
            reloadTree();
        }
    }

    /**
     * Reset the tree model, reloading file-system folders from attachment defs, and restore selected name. Reloading always loads the entire tree and does not consider which tree nodes are already
     * expanded.
     */
    public void reloadTree() {
        // Kept before the tree model is replaced, so the same folder can be selected again
        // afterwards.
        String oldSelectedName = selectedName;

        File f = getStorage().getRootDirectory();
        FileTreeNode root = new FileTreeNode(rootName, f);
        addFileNodes(root);

        getTree().setModel(new DefaultTreeModel(root));

        DefaultTreeCellRenderer cellRenderer = new DefaultTreeCellRenderer();
        // Leaves use the closed-folder icon, so a category folder with no child nodes still looks
        // like a folder.
        cellRenderer.setLeafIcon(cellRenderer.getClosedIcon());

        getTree().setCellRenderer(cellRenderer);

        selectPath(oldSelectedName);

    }

    private AttachmentStorage getStorage() {
        if (storage == null) {
            storage = new DefaultAttachmentStorage(getModel());
        }
        return storage;
    }

    private void addFileNodes(FileTreeNode root) {

        List<String> directories = new ArrayList<>();

        // File.list returns null when the root is not a readable directory; then no nodes are
        // added, and an empty folder list is still passed to updateFolders.
        String[] children = root.getFile().list(new NameFilter(""));
        if (children != null && children.length > 0) {
            List<String> filePaths = Arrays.asList(children);
            // Nodes follow the order of the attachments; an attachment whose folder is missing is
            // skipped, and two attachments mapping to one folder give two nodes.
            for (Attachment a : attachments) {

                String fName = AttachmentFolders.folderNameFor(a, getModel().getDefinition(), getLocale());
                if (filePaths.contains(fName)) {
                    // Only folder names for which findIllegalChar returns 0 get a node.
                    if (Platform.findIllegalChar(fName) == 0) {
                        File f = new File(root.getFile(), fName);
                        String displayName = AttachmentPaths.categoryDisplayName(a.getCategory(), getModel(), getLocale());

                        FileTreeNode node = new FileTreeNode(displayName, f);
                        root.add(node);

                        directories.add(fName);
                    }
                }
            }
        }
        AttachmentPaths.updateFolders(directories, getModel());

    }

    /**
     * Splits name at "/" and, for each part, takes the first child of the current node whose
     * folder name equals the whole name or whose label equals that part. It returns null if any
     * level has no match. For example, "" has no parts and yields the path of the root alone.
     */
    private TreePath findPath(FileTreeNode root, String name) {
        List<String> parts = new ArrayList<String>();

        StringTokenizer st = new StringTokenizer(name, "/");
        while (st.hasMoreTokens()) {
            parts.add(st.nextToken());
        }

        Object[] pathArray = new Object[parts.size() + 1];
        pathArray[0] = root;
        for (int i = 1; i < pathArray.length; i++) {
            Enumeration<?> children = root.children();
            while (children.hasMoreElements()) {
                FileTreeNode child = (FileTreeNode) children.nextElement();
                if (child.getFile().getName().equals(name) | parts.get(i - 1).equals(child.getUserObject())) {
                    pathArray[i] = child;
                    root = child;
                    break;
                }
            }
            if (pathArray[i] == null) {
                return null;
            }
        }
        return new TreePath(pathArray);
    }

    /**
     * Select the tree node for the given folder name, or the root row if there is none.
     * 
     * @param name the folder name to select, may be null
     */
    public void selectPath(String name) {
        // Both a null name and a name with no matching path select row 0, the root.
        if (name == null) {
            getTree().setSelectionRow(0);
            return;
        }
        TreePath path = findPath((FileTreeNode) getTree().getModel().getRoot(), name);
        if (path == null) {
            getTree().setSelectionRow(0);
        } else {
            getTree().setSelectionPath(path);
        }
    }

    @Override
    public void onModelChanged(ModelSource m) {
        // The cast throws ClassCastException if the source is not a FormModel.
        setModel((FormModel) m);
        FileFilter f = AttachmentPaths.createFileFilter((ModelSource) m, getLocale());
        setFileFilter(f);
        refreshIfRootChanged();
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        // A non-null path takes the file and name from its last node; a null path clears both. The
        // table is then reloaded, and listeners get a "path" change carrying the old and new
        // names.
        String oldValue = selectedName;
        TreePath p = e.getPath();
        if (p != null) {
            FileTreeNode t = (FileTreeNode) p.getLastPathComponent();
            selectedFile = t.getFile();
            selectedName = selectedFile.getName();
        } else {
            selectedFile = null;
            selectedName = null;
        }
        refreshListing();
        firePropertyChange("path", oldValue, selectedName);
    }

    /**
     * Reload all data in the table.
     */
    public void refreshListing() {
        // Uses the selected folder, or else the root path joined with the selected name. The table
        // is reloaded only when an updater is set and the file is an existing directory.
        File file = selectedFile;

        if (file == null) {
            String rootPath = getRootPath();
            file = new File(rootPath);
            String n = getSelectedName();
            if (n != null) {
                file = new File(rootPath, n);
            }
        }
        if (getUpdater() != null && file.exists() && file.isDirectory()) {
            getUpdater().reloadFromTreeSelection(file, getModel(), getFileFilter(), getStorage());
        }
    }

    /**
     * Return the name of the file or folder currently selected in the tree.
     */
    String getSelectedName() {
        return selectedName;
    }

    /**
     * Return the absolute path of the attachment root folder shown in the tree.
     */
    public String getRootPath() {
        return rootPath;
    }

    public void setUpdater(AttachmentTableModel u) {
        updater = u;
    }

    AttachmentTableModel getUpdater() {
        return updater;
    }

    FormModel getModel() {
        return model;
    }

    void setModel(FormModel m) {
        model = m;
    }

    void setFileFilter(FileFilter f) {
        fileFilter = f;
    }

    FileFilter getFileFilter() {
        return fileFilter;
    }

}
