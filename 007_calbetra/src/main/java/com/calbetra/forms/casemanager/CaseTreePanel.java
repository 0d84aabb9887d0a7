package com.calbetra.forms.casemanager;

import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.resource.FormsMessages;
import com.calbetra.file.DirectoryFileFilter;
import com.calbetra.swing.IFPanel;
import com.calbetra.font.TableHolder;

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

public class CaseTreePanel extends IFPanel implements TreeSelectionListener {
	private JScrollPane treeScrollPane = null;
	private JTree tree = null;
	private String rootName = FormsMessages.getString("casemanager.mainfolder");
	private String lastFolder = null;
	private String currentPath;
	/**
	 * This method initializes
	 * 
	 */
	public CaseTreePanel() {
		super();
		initialize();
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(315, 501);
		this.add(getTreeScrollPane(), BorderLayout.CENTER);
		getTree().addTreeSelectionListener(this);
	}
	/**
	 * This method initializes treeScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getTreeScrollPane() {
		if (treeScrollPane == null) {
			treeScrollPane = new JScrollPane();
			treeScrollPane.setViewportView(getTree());
		}
		return treeScrollPane;
	}
	/**
	 * This method initializes tree	
	 * 	
	 * @return javax.swing.JTree	
	 */
	private JTree getTree() {
		if (tree == null) {
			tree = new JTree();
		}
		return tree;
	}
	public void refreshTree() {
		DocumentApplication app = (DocumentApplication) getModel().getApplication();
		if (lastFolder == null || !lastFolder.equals(app.getCaseManagerPath())) {
			lastFolder = app.getCaseManagerPath();
			rebuildTree();
		}
	}
	
	public void rebuildTree() {
		String currentPath = this.currentPath;
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootName);
		DocumentApplication app = (DocumentApplication) getModel().getApplication();
		File f = new File(app.getCaseManagerPath());
		addFileNodes(root, f);
		
		DefaultTreeModel treeModel = new DefaultTreeModel(root);
		getTree().setModel(treeModel);
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		renderer.setLeafIcon(renderer.getClosedIcon());
		getTree().setCellRenderer(renderer);
		selectPath(currentPath);
	}
	
	private void addFileNodes(DefaultMutableTreeNode parentNode, File file) {
		String[] files = file.list(new DirectoryFileFilter(""));
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			String filename=files[i];
			char illch = TableHolder.findIllegalFilenameChar(filename);
			if ((illch == '\u0000')) {
				DefaultMutableTreeNode node=new DefaultMutableTreeNode(filename);
				addFileNodes(node, new File(file, filename));				
				parentNode.add(node);	
			}
		}
	}

	private TreePath findPath(DefaultMutableTreeNode root, String relativePath) {
		Object[] nodes;
		DefaultMutableTreeNode node = root;
		Vector fragments = new Vector();
		for (StringTokenizer stok = new StringTokenizer(relativePath, "/"); stok.hasMoreTokens();)
			fragments.addElement(stok.nextToken());
		nodes = new Object[fragments.size() + 1];
		nodes[0] = root;
		for (int i = 1; i < nodes.length; i++) {
			for (Enumeration en = node.children(); en.hasMoreElements();) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) en.nextElement();
				if (fragments.elementAt(i - 1).equals(child.getUserObject())) {
					nodes[i] = child;
					node = child;
					break;
				}
			}
			if (nodes[i] == null)
				return null;
		}
		return new TreePath(nodes);
	}

	public void selectPath(String relativePath) {
		if (relativePath == null) {
			this.getTree().setSelectionRow(0);
		} else {
			TreePath path = findPath((DefaultMutableTreeNode) getTree().getModel().getRoot(), relativePath);
			if (path != null) {
				this.getTree().setSelectionPath(path);
			} else {
				this.getTree().setSelectionRow(0);
			}
		}
	}

	public void onModelChanged() {
		refreshTree();
	}

	public void valueChanged(TreeSelectionEvent e) {
		String oldPath = this.currentPath;
		TreePath tp = e.getPath();
		if (tp != null) {
			DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode) tp.getLastPathComponent();
			Object[] pathToRoot = lastNode.getUserObjectPath();
			if (pathToRoot.length > 1) {
				//build the path relative to the root folder
				currentPath = "";
				// start with 1 to skip the root
				for (int i = 1; i < pathToRoot.length; i++) {
					currentPath += pathToRoot[i] + "/";
				}
			} else {
				currentPath = null;
			}
		} else {
			currentPath = null;
		}
		firePropertyChange("path", oldPath, currentPath);

	}

	
}
