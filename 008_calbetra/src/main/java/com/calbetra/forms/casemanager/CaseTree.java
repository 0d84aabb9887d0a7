/*
 * Shows the subfolders below the application's default import path as a JTree, whose root node
 * carries a localized main-folder label. refreshFromModel, which runs whenever a model is set,
 * rebuilds the tree only when the import path differs from the last one built. A rebuild walks the
 * file system recursively, swaps in a new tree model and restores the previous selection by its
 * slash-separated path, or falls back to the root. Selection changes become a relative path such
 * as "a/b/", or null for the root, and are published as the "path" property change.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.files.DirectoryFilter;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFPanel;
import com.calbetra.util.PlatformUtils;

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
import javax.swing.tree.TreePath;

/**
 * Shows the folder structure below the default import path as a tree.
 */
public class CaseTree extends IFPanel implements TreeSelectionListener
{
	private JScrollPane scrollPane = null;
	private JTree folderTree = null;
	/**
	 * Looked up once per instance, so the root label does not follow later locale changes.
	 */
	private String mainFolderName = FormsMessages.getString("casemanager.mainfolder");
	/**
	 * The import path the current tree was built from; null forces a build on the first refresh.
	 */
	private String lastFolder = null;
	private String selectedPath;

	public CaseTree()
	{
		super();
		initUi();
	}
	private void initUi()
	{
		setLayout(new BorderLayout());
		this.setSize(315, 501);
		add(getScrollPane(), BorderLayout.CENTER);
		getFolderTree().addTreeSelectionListener(this);
	}

	private JScrollPane getScrollPane()
	{
		if (scrollPane == null)
		{
			scrollPane = new JScrollPane();

			scrollPane.setViewportView(getFolderTree());
		}
		return scrollPane;
	}

	private JTree getFolderTree()
	{
		if (folderTree == null)
		{
			folderTree = new JTree();
		}
		return folderTree;
	}

	public void refreshFromModel()
	{

		DocumentApplication doca = (DocumentApplication) getModel().getApplication();
		if (lastFolder == null || !lastFolder.equals(doca.getDefaultImportPath()))
		{
			lastFolder = doca.getDefaultImportPath();
			rebuildTree();
		}
	}
	public void rebuildTree()
	{
		// Copied first because replacing the tree model can clear the selection and fire
		// valueChanged, which would overwrite selectedPath before it is restored.
		String selected = selectedPath;
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(mainFolderName);
		DocumentApplication doca = (DocumentApplication) getModel().getApplication();
		addFolders(root, new File(doca.getDefaultImportPath()));

		getFolderTree().setModel(new javax.swing.tree.DefaultTreeModel(root));
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		// Folders with no subfolders are leaves, so they get the closed-folder icon to keep
		// looking like folders.
		renderer.setLeafIcon(renderer.getClosedIcon());
		getFolderTree().setCellRenderer(renderer);
		selectPath(selected);
	}

	private void addFolders(DefaultMutableTreeNode tNode, File fNode)
	{
		// File.list returns null when the path is not a readable directory, which leaves that node
		// without children instead of failing.
		String[] subDirs = fNode.list(new DirectoryFilter(""));
		if (subDirs != null)
		{
			for (int i = 0; i < subDirs.length; i++)
			{
				String fName = subDirs[i];
				// Only names for which findIllegalFileNameChar returns 0 are shown. A rejected
				// folder is skipped together with its whole subtree.
				if (PlatformUtils.findIllegalFileNameChar(fName) == 0)
				{
					DefaultMutableTreeNode cNode = new DefaultMutableTreeNode(fName);
					addFolders(cNode, new File(fNode, fName));
					tNode.add(cNode);
				}
			}
		}
	}
	/**
	 * Walks down from the given node one path segment at a time, comparing each segment with the
	 * children's string user objects. Empty segments are dropped, so "a/b/" and "a/b" both give
	 * root→a→b, and "" gives a path holding only the root. It returns null at the first segment
	 * with no matching child.
	 */
	private TreePath findPath(DefaultMutableTreeNode node, String path)
	{
		Vector v = new Vector();
		StringTokenizer tok = new StringTokenizer(path, "/");
		while (tok.hasMoreTokens())
			v.addElement(tok.nextToken());
		Object[] nodePath = new Object[v.size() + 1];
		nodePath[0] = node;
		TreePath tp;
		for (int i = 1; i < nodePath.length; i++)
		{

			Enumeration en = node.children();
			while (en.hasMoreElements())
			{
				DefaultMutableTreeNode tn = (DefaultMutableTreeNode) en.nextElement();
				if (v.elementAt(i - 1).equals(tn.getUserObject()))
				{
					nodePath[i] = tn;
					node = tn;
					break;
				}
			}
			if (nodePath[i] == null)
			{
				return null;
			}
		}
		tp = new TreePath(nodePath);
		return tp;
	}
	public void selectPath(String path)
	{
		if (path == null)
		{
			// Row 0 is the root node, which stands for "no subfolder".
			getFolderTree().setSelectionRow(0);
		}
		else
		{
			TreePath treePath = findPath((DefaultMutableTreeNode) getFolderTree().getModel().getRoot(), path);
			if (treePath != null)
			{
					getFolderTree().setSelectionPath(treePath);
			}
			else
			{
				getFolderTree().setSelectionRow(0);
			}
		}
	}

	@Override
	public void afterModelSet()
	{
		refreshFromModel();
	}

	public void valueChanged(TreeSelectionEvent evt)
	{
		String oldPath = selectedPath;
		TreePath path = evt.getPath();
		if (path != null)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			Object[] op = node.getUserObjectPath();
			// Index 0 is the root's label and is left out of the path. For example, root→"x"→"y"
			// gives "x/y/" with a trailing slash, which findPath accepts when the tree is rebuilt.
			if (op.length > 1)
			{
				selectedPath = "";
				for (int i = 1; i < op.length; i++)
				{
					selectedPath += op[i] + "/";
				}
			}
			else
			{
				selectedPath = null;
			}
		}
		else
		{
			selectedPath = null;
		}
		// The standard component support fires only when the old and new values differ, so
		// reselecting the same folder sends no event.
		firePropertyChange("path", oldPath, selectedPath);
	}
}
