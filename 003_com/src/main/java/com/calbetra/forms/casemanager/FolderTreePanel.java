/*
 * Shows the folders under the application's case manager directory as a tree and reports the
 * selected folder as a relative path through a "path" property change. rebuildTree scans the
 * directory recursively into tree nodes. It then restores the previous selection by matching path
 * segments against node names. refreshIfFolderChanged runs on model changes and rebuilds only when
 * the configured directory differs from the one last shown. Paths use "/" separators with a
 * trailing slash, and null stands for the root node.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.common.PlatformUtils;
import com.calbetra.file.DirectoryFileFilter;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.swing.IFPanel;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class FolderTreePanel extends IFPanel implements TreeSelectionListener {
	/**
	 * Relative path of the selected folder: "a/b/" for root, then a, then b. It is null when the
	 * root or nothing is selected.
	 */
	private String currentPath;
	private JScrollPane treeScrollPane = null;
	private JTree tree = null;
	private String rootLabel = FormsBundle.getText("casemanager.mainfolder");
	/**
	 * Case manager directory last shown; null forces the first refresh to build the tree.
	 */
	private String lastFolder = null;

	public FolderTreePanel() {
		super();
		initialize();
	}

	private void initialize() {
		setLayout(new BorderLayout());
		setSize(315, 501);
		add(getTreeScrollPane(), BorderLayout.CENTER);
		getTree().addTreeSelectionListener(this);
	}

	private JScrollPane getTreeScrollPane() {
		if (treeScrollPane == null) {
			treeScrollPane = new JScrollPane();
			treeScrollPane.setViewportView(getTree());
		}
		return treeScrollPane;
	}

	private JTree getTree() {
		if (tree == null) {
			tree = new JTree();
		}
		return tree;
	}
	
	public void refreshIfFolderChanged() {
		
		DocumentApplication application = (DocumentApplication) getModel().getApplication();

		if ((lastFolder == null) || (!lastFolder.equals(application.getCaseManagerPath()))) {
			lastFolder = application.getCaseManagerPath();
			rebuildTree();
		} 
		
	}

	public void rebuildTree() {
		// Saved before the model is replaced, because the selection listener can rewrite
		// currentPath while the tree changes.
		String selectedPath = currentPath;
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootLabel);
		DocumentApplication application = (DocumentApplication) getModel().getApplication();
		File rootFile = new File(application.getCaseManagerPath());
		addFolders(root, rootFile);
		getTree().setModel(new DefaultTreeModel(root));

		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		// Folders without subfolders become leaves, and giving leaves the closed-folder icon keeps
		// them looking like folders.
		renderer.setLeafIcon(renderer.getClosedIcon());
		getTree().setCellRenderer(renderer);
		
		selectPath(selectedPath);

	}

	private void addFolders(DefaultMutableTreeNode treeNode, File parent) {
		// Lists only names the DirectoryFileFilter accepts. File.list returns null when parent is
		// not a readable directory, and the node then stays childless.
		String[] folderList = parent.list(new DirectoryFileFilter(""));
		if (folderList == null) return;
		for (int i = 0; i < folderList.length; ++i) {
			String name = folderList[i];
			// A name containing a character flagged by PlatformUtils.findIllegalChar is skipped
			// together with its whole subtree.
			if (PlatformUtils.findIllegalChar(name) != '\0') continue;
			DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(name);
			addFolders(childNode, new File(parent, name));
			treeNode.add(childNode);
		}
	}
	
	
	/**
	 * Walks down from the root one segment at a time, taking the first child whose name equals the
	 * segment; "a/b/" becomes the path root, a, b. It returns null as soon as a segment has no
	 * matching child, for instance after that folder was removed. Empty segments are dropped by
	 * the tokenizer.
	 */
	private TreePath findPath(DefaultMutableTreeNode root, String path) {
		Vector components = new Vector();
		StringTokenizer tokens = new StringTokenizer(path, "/");
		while (tokens.hasMoreTokens()) {
			components.addElement(tokens.nextToken());
		}
		
		Object[] result = new Object[components.size() + 1];
		result[0] = root;
		
		DefaultMutableTreeNode aNode = root;
		for (int i = 1; i < result.length; ++i) {
			Enumeration nodes = aNode.children();
			while (nodes.hasMoreElements()) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) (nodes.nextElement());
				if (components.elementAt(i - 1).equals(node.getUserObject())) {
					result[i] = node;
					aNode = node;
					break;
				}
			}
			if (result[i] == null) {
				return null;
			}
		}
		return new TreePath(result);
	}
	
	public void selectPath(String path) {
		if (path == null) {
			// Row 0 is the root, so a null or unmatched path falls back to selecting the main
			// folder.
			getTree().setSelectionRow(0);
		} else {
			TreePath treePath = findPath((DefaultMutableTreeNode) getTree().getModel().getRoot(), path);
			if (treePath != null) {
				getTree().setSelectionPath(treePath);
			} else {
				getTree().setSelectionRow(0);
			}
		}

	}

	public void onModelChanged() {
		refreshIfFolderChanged();
	}
	/* (non-Javadoc)
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	 */
	public void valueChanged(TreeSelectionEvent e) {
		String oldPath = currentPath;
		TreePath path = e.getPath();
		if (path != null) {
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path.getLastPathComponent();
			// getUserObjectPath starts with the root label, so index 0 is skipped and each further
			// name gets a trailing slash; selecting the root itself gives null.
			Object[] nameComponents = treeNode.getUserObjectPath();
			if (nameComponents.length > 1) {
				currentPath = "";
				for (int i = 1; i < nameComponents.length; ++i) {
					currentPath += (nameComponents[i] + "/");
				}
			} else { 
				currentPath = null; 
			}
		} else { 
			currentPath = null;
		}
		// Other components follow the selection through this property, and no event is sent when
		// old and new values are equal and non-null.
		firePropertyChange("path", oldPath, currentPath);
	}

}
