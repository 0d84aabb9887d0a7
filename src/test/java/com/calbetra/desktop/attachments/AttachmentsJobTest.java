package com.calbetra.desktop.attachments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbetra.desktop.attachments.example.AttachmentsFolderModel;
import com.calbetra.desktop.attachments.example.AttachmentsMainPanelWithTreeExample;
import com.calbetra.desktop.attachments.files.FileUtils;
import com.calbetra.desktop.attachments.model.AttachmentTableModel;
import com.calbetra.desktop.attachments.tree.AttachmentTreePanel;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The attachments job of the later forms generation (004), as the example opens it: the panel
 * shows a folder's category folders in its tree and the files of the chosen category in its
 * table; a file added to a category is listed, a removed one is gone.
 */
public class AttachmentsJobTest {

    private File receipts;
    private AttachmentsMainPanelWithTreeExample panel;

    @Before
    public void setUp() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("attachments-home").toString());
        File root = Files.createTempDirectory("attachments").toFile();
        receipts = new File(root, "receipts");
        assertTrue(receipts.mkdir());
        SwingUtilities.invokeAndWait(() -> {
            panel = new AttachmentsMainPanelWithTreeExample();
            try {
                Method show = AttachmentsMainPanelWithTreeExample.class.getDeclaredMethod("showModel",
                        com.calbetra.fk.api.model.ModelSource.class);
                show.setAccessible(true);
                show.invoke(panel, AttachmentsFolderModel.folderModel(root));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            find(panel, AttachmentTreePanel.class).selectPath("receipts");
        });
    }

    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<String> listedFiles() throws Exception {
        List<String> names = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            find(panel, AttachmentTreePanel.class).refreshListing();
            AttachmentTableModel table = (AttachmentTableModel) find(panel, JTable.class).getModel();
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
        assertTrue(listedFiles().isEmpty());
    }
}
