/*
 * Runs the attachments example as a real Swing window and drives it the way a user would. Each
 * test points user.home at a new temporary folder and starts the example's main. It then polls
 * with waitFor until the frame is showing and reads components on the event thread through onEdt.
 * Dialogs are found as showing windows that hold a JFileChooser or JOptionPane, buttons are
 * pressed with doClick, and the helpers at the end locate components by walking the tree depth
 * first.
 */
package com.calbetra.desktop.attachments;

import static com.calbetra.WindowSupport.onEdt;
import static com.calbetra.WindowSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbetra.desktop.attachments.example.AttachmentsMainPanelWithTreeExample;
import com.calbetra.desktop.attachments.renderers.ActionCellRenderer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.junit.Test;

/**
 * The attachments job of the later forms generation (004), as the example opens it on a folder:
 * the tree shows its category folders under their names, a file is attached through the attach
 * button and its chooser, a too small one is refused with the bundle's text, and the attached file
 * is deleted through the delete action of its row.
 */
public class AttachmentsJobTest {

    @Test
    public void aFileIsAttachedThroughTheChooserAndDeletedThroughItsRow() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("attachments-home").toString());
        File root = Files.createTempDirectory("attachments").toFile();
        File receipts = new File(root, "receipts");
        assertTrue(receipts.mkdir());
        AttachmentsMainPanelWithTreeExample.main(new String[] { root.getPath() });
        // The frame is identified by its content, a showing JFrame that holds the example panel,
        // not by its title.
        final JFrame frame = (JFrame) waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JFrame && w.isShowing() && find(w, AttachmentsMainPanelWithTreeExample.class) != null)
                    return w;
            return null;
        });
        final JTable table = onEdt(() -> find(frame, JTable.class));
        final JTree tree = onEdt(() -> find(frame, JTree.class));
        // Row 0 is the tree's root, so row 1 is the first category, the receipts folder made
        // above.
        assertEquals("receipts", onEdt(() -> String.valueOf(tree.getPathForRow(1).getLastPathComponent())));
        assertTrue("the list has a width", onEdt(() -> table.getParent().getWidth()) > 0);
        assertEquals(text("attachmentManagerLabel"), onEdt(() -> label(frame, text("attachmentManagerLabel"))));

        // Files are made beside the root folder, so a file later found under receipts can only
        // come from an attach. The 5-byte file must be refused with the bundle's
        // attachmentsMinFileSize text.
        File small = new File(root.getParentFile(), "klein.pdf");
        Files.write(small.toPath(), new byte[5]);
        attach(frame, small);
        assertEquals(text("attachmentsMinFileSize"), answer(0));
        File receipt = new File(root.getParentFile(), "Beleg 2012.pdf");
        Files.write(receipt.toPath(), new byte[2048]);
        attach(frame, receipt);
        File attached = new File(receipts, receipt.getName());
        waitFor(() -> attached.isFile() ? attached : null);

        // the category is chosen in the tree: the file is listed; its delete action removes it
        onEdt(() -> {
            tree.setSelectionRow(1);
            return null;
        });
        assertEquals(List.of(receipt.getName()), onEdt(() -> {
            List<String> names = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++)
                names.add(String.valueOf(table.getValueAt(row, 0)));
            return names;
        }));
        // The click is posted with invokeLater rather than onEdt because it opens a modal
        // confirmation, and the test thread must stay free to answer it.
        SwingUtilities.invokeLater(() -> {
            int column = table.getColumnCount() - 1;
            TableColumn actions = table.getColumnModel().getColumn(column);
            Rectangle cell = table.getCellRect(0, column, false);
            // The renderer takes an x offset inside the action column. Here that offset is the
            // column width minus the distance from x to the table's right edge: with a 500-wide
            // table and a 100-wide column, x=420 gives 20. The first x that reports action 1 gets
            // the click.
            for (int x = cell.x; x < cell.x + cell.width; x++)
                if (((ActionCellRenderer) actions.getCellRenderer()).getActionAt(actions.getWidth() - (table.getWidth() - x)) == 1) {
                    table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, cell.y + 1, 1, false));
                    return;
                }
        });
        // Button 0 confirms the deletion; after that, both the file and its emptied category
        // folder must be gone.
        assertEquals(text("alert.fileDeleteAreYouSure"), answer(0));
        waitFor(() -> attached.exists() ? null : attached);
        assertFalse("an emptied category folder goes", receipts.exists());
        onEdt(() -> {
            frame.dispose();
            return null;
        });
    }

    @Test
    public void thePanelOpensEmptyOnAPlainFileGivenForTheFolder() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("attachments-home").toString());
        // A plain file is given where a folder is expected; its path serves as the frame title,
        // and the tree must show only its root row.
        File plain = Files.createTempFile("attachments", ".txt").toFile();
        AttachmentsMainPanelWithTreeExample.main(new String[] { plain.getPath() });
        final JFrame frame = (JFrame) waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JFrame && w.isShowing() && plain.getPath().equals(((JFrame) w).getTitle()))
                    return w;
            return null;
        });
        final JTree tree = onEdt(() -> find(frame, JTree.class));
        assertEquals("no category is shown", Integer.valueOf(1), onEdt(() -> tree.getRowCount()));
        onEdt(() -> {
            frame.dispose();
            return null;
        });
    }

    /** Clicks the attach button and chooses the file for the first category. */
    private static void attach(JFrame frame, File file) throws Exception {
        // Posted because doClick opens the modal chooser; every button with the ATTACH_FILE
        // command is clicked.
        SwingUtilities.invokeLater(() -> {
            for (Component c : all(frame))
                if (c instanceof AbstractButton && "ATTACH_FILE".equals(((AbstractButton) c).getActionCommand()))
                    ((AbstractButton) c).doClick();
        });
        final JFileChooser chooser = (JFileChooser) waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && find(w, JFileChooser.class) != null)
                    return find(w, JFileChooser.class);
            return null;
        });
        onEdt(() -> {
            find(chooser, JRadioButton.class).doClick();
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
    }

    /** The text of the message shown, after it is answered with the button of the index. */
    private static String answer(final int button) throws Exception {
        final JOptionPane pane = (JOptionPane) waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class) != null)
                    return find(w, JOptionPane.class);
            return null;
        });
        return onEdt(() -> {
            String text = String.valueOf(pane.getMessage());
            // The pane's last child is taken as its button row, and the button-th AbstractButton
            // there is clicked. The message is read before the click closes the dialog.
            find((Container) pane.getComponent(pane.getComponentCount() - 1), AbstractButton.class, button).doClick();
            return text;
        });
    }

    /** The attachment panels' text of the key. */
    private static String text(String key) {
        return java.util.ResourceBundle.getBundle("iffc_attachments").getString(key);
    }

    /**
     * Returns the text itself when some JLabel shows exactly it, or null, so the result fits
     * assertEquals.
     */
    private static String label(Container c, String text) {
        for (Component k : all(c))
            if (k instanceof javax.swing.JLabel && text.equals(((javax.swing.JLabel) k).getText()))
                return text;
        return null;
    }

    private static List<Component> all(Component c) {
        List<Component> list = new ArrayList<>();
        list.add(c);
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                list.addAll(all(k));
        return list;
    }

    private static <T> T find(Component c, Class<T> type) {
        return find(c, type, 0);
    }

    /**
     * index counts down over matches of the type, so 0 gives the first match in the depth-first
     * order of all(), and null means there are fewer matches.
     */
    private static <T> T find(Component c, Class<T> type, int index) {
        for (Component k : all(c))
            if (type.isInstance(k) && index-- == 0)
                return type.cast(k);
        return null;
    }
}
