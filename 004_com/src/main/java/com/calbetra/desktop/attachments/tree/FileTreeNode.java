package com.calbetra.desktop.attachments.tree;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Represent a folder in the attachment manager tree.
 */
class FileTreeNode extends DefaultMutableTreeNode {

    private static final long serialVersionUID = 349040647839183341L;
    private File file;

    /**
     * The user object is the label the tree shows, and the file is the folder on disk; the two are
     * kept apart so the label can be localized.
     */
    FileTreeNode(Object userObject, File file) {
        super(userObject);
        this.file = file;
    }

    /**
     * @return backing java.io.File object
     */
    File getFile() {
        return file;
    }
}
