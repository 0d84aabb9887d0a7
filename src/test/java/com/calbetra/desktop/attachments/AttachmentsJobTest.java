package com.calbetra.desktop.attachments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbetra.desktop.attachments.example.AttachmentsFolderExample;
import com.calbetra.desktop.attachments.files.FileUtils;
import com.calbetra.desktop.attachments.model.Attachment;
import com.calbetra.desktop.attachments.model.AttachmentTableModel;
import com.calbetra.desktop.attachments.tree.AttachmentTreePanel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The attachments job of the later forms generation (004): the attachment tree lists the category
 * folders of a document's attachment folder, the table lists the files of the chosen category; a
 * file added to a category is listed, a removed one is gone. The document's model is the one the
 * folder example gives: its folder, and no texts.
 */
public class AttachmentsJobTest {

    private File root;
    private File receipts;
    private AttachmentTreePanel tree;
    private AttachmentTableModel table;

    @Before
    public void setUp() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("attachments-home").toString());
        root = Files.createTempDirectory("attachments").toFile();
        receipts = new File(root, "receipts");
        assertTrue(receipts.mkdir());

        List<Attachment> categories = Arrays.asList(new Attachment("receipts"));
        SwingUtilities.invokeAndWait(() -> {
            tree = new AttachmentTreePanel(categories);
            table = new AttachmentTableModel(Arrays.asList("Name", "Size"), categories, Locale.GERMAN);
            tree.setUpdater(table);
            tree.onModelChanged(AttachmentsFolderExample.folderModel(root));
            tree.selectPath("receipts");
        });
    }

    private List<String> listedFiles() throws Exception {
        List<String> names = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            tree.refreshListing();
            for (int row = 0; row < table.getRowCount(); row++) {
                File f = table.getAttachment(row).getFile();
                if (f != null && f.isFile()) {
                    names.add(f.getName());
                }
            }
        });
        return names;
    }

    @Test
    public void anAddedFileIsListedAndARemovedOneIsGone() throws Exception {
        assertTrue(listedFiles().isEmpty());

        File source = File.createTempFile("beleg", ".pdf");
        Files.write(source.toPath(), new byte[2048]);
        File attached = new File(receipts, "Beleg 2012.pdf");
        assertTrue(FileUtils.copyFile(source, attached, false));
        assertEquals(Arrays.asList("Beleg 2012.pdf"), listedFiles());

        assertTrue(FileUtils.deleteFile(attached));
        assertFalse(attached.exists());
        assertTrue(listedFiles().isEmpty());
    }

    @Test
    public void theRootListsTheCategoryFolders() throws Exception {
        List<String> folders = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            tree.selectPath(null);
            for (int row = 0; row < table.getRowCount(); row++) {
                folders.add(table.getAttachment(row).getFile().getName());
            }
        });
        assertEquals(Arrays.asList("receipts"), folders);
        assertEquals(root.getAbsolutePath(), tree.getRootPath());
    }
}
