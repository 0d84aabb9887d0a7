/*
 * Shows the modal progress dialogs that cover slow attachment work: opening a viewer, copying or
 * moving a file tree, and building a preview, as well as a category chooser, dialog centering and
 * localized alerts. The worker-based methods all follow one order. They build a dialog with
 * createProgressDialog, start a SwingWorker, and then call setVisible(true), which blocks the
 * caller because the dialog is modal. The worker's done() disposes the dialog, and that lets the
 * caller continue. No state is shared between calls.
 */
package com.calbetra.desktop.attachments.files;

import com.calbetra.util.AlertDialog;
import com.calbetra.util.DialogUtil;
import com.calbetra.util.ActionScope;
import com.calbetra.desktop.attachments.model.Attachment;
import com.calbetra.desktop.attachments.chooser.CategoryModel;
import com.calbetra.desktop.attachments.gui.CategoryRadioPanel;
import com.calbetra.fk.api.alert.Alert;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.forms.FormsApplication;
import com.calbetra.swing.controller.t9n.T9nController;
import com.calbetra.viewer.service.ViewerService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttachmentDialogs {

    private static final Logger LOG = LoggerFactory.getLogger(AttachmentDialogs.class);

    public static final String PDF_VIEWER_TITLE = "pdfViewer.title";
    public static final String IMAGE_VIEWVER_TITLE = "imageViewer.title";

    /**
     * The viewer is opened on the worker thread, and its show(null) call runs there too. The
     * caller stays blocked in setVisible until doInBackground finishes and done() disposes the
     * progress dialog. The same centerOn window is used to place the viewer and the progress
     * dialog.
     */
    public static void openAttachmentWithProgress(final String title, final File file, Frame owner,
            final Window centerOn) {

        final JDialog dialog = createProgressDialog(title, null, owner);

        dialog.setSize(220, 50);
        dialog.pack();

        SwingWorker worker = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {

                ViewerService.getInstance()
                        .openViewer(file.getAbsolutePath(), FormsApplication.loadPdfViewerProperties(), title,
                                FormsApplication.getFormsApplication().getViewerSettings(), centerOn)
                        .show(null);

                return null;
            }

            protected void done() {
                dialog.dispose();
            }

        };

        // The worker must be started before setVisible(true), because the modal dialog blocks this
        // thread until done() disposes it.
        worker.execute();

        ActionScope.centerOn(dialog, centerOn);
        dialog.setVisible(true);
    }// end openAttachmentWithProgress

    /**
     * Builds an undisplayed modal dialog with an indeterminate progress bar. When a label is given
     * it goes in grid row 0 and fills both ways, and the bar moves down to row 1. Without a label
     * the bar sits in row 0. The user cannot close the dialog, so the caller is responsible for
     * disposing it.
     */
    public static JDialog createProgressDialog(String title, JLabel label, Window centerOn) {

        JDialog dialog = new JDialog(centerOn, title, JDialog.DEFAULT_MODALITY_TYPE);

        dialog.setLayout(new GridBagLayout());

        int y = 0;

        if (label != null) {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = y;

            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.insets = new Insets(10, 5, 5, 5);

            dialog.add(label, gbc);
            y++;
        }

        GridBagConstraints pgc = new GridBagConstraints();
        pgc.gridx = 0;
        pgc.gridy = y;

        pgc.fill = GridBagConstraints.HORIZONTAL;
        pgc.weightx = 1;
        pgc.insets = new Insets(5, 5, 5, 5);

        JProgressBar pgBar = new JProgressBar(0, 100);
        pgBar.setIndeterminate(true);
        dialog.add(pgBar, pgc);

        // DO_NOTHING_ON_CLOSE stops the user from dismissing the dialog while the background work
        // is still running.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.setModal(true);
        dialog.pack();
        ActionScope.centerOn(dialog, centerOn);

        return dialog;
    }// end createProgressDialog

    public static boolean copyFiles(final File source, final File target, final String title, Frame owner,
            final FileFilter filter, final boolean move) {
        return copyFilesWithProgress(source, target, title, null, owner, filter, move);
    }// end copyFiles

    /**
     * Copies or moves source to target on a worker thread while a progress dialog blocks the
     * caller. It returns true when at least one directory was created or one file was copied or
     * moved. For example, a folder holding two files gives dirs 1 and files 2, so the result is
     * true. A missing source gives 0 and the result is false.
     */
    public static boolean copyFilesWithProgress(final File source, final File target, final String title,
            final JLabel label, final Frame commponent, final FileFilter filter, final boolean move) {

        final JDialog dialog = createProgressDialog(title, label, commponent);

        dialog.setSize(220, 50);
        dialog.pack();

        // Local mutable counters that the worker fills in and the caller reads after the dialog
        // closes. A final local int could not be changed from inside the worker.
        class FileCounter {

            private int files = 0;
            private int dirs = 0;

            void incrementFiles() {
                files++;
            }

            int getFiles() {
                return files;
            }

            void incrementDirs() {
                dirs++;
            }

            int getDirs() {
                return dirs;
            }

        }// nested class FileCounter

        final FileCounter counter = new FileCounter();

        SwingWorker worker = new SwingWorker() {
            @Override
            protected Void doInBackground() throws Exception {

                // Any exception thrown here is kept by the SwingWorker and never retrieved, so the
                // caller only sees what the counters reached before the failure.
                copyRecursively(source, target, filter, move);
                return null;
            }

            // Works depth-first. Every subdirectory is entered no matter what the filter says, and
            // the filter only limits the second pass over the entries of each directory. When move
            // is set, each source directory is deleted once its contents have been handled.
            private void copyRecursively(File source, File target, FileFilter filter, boolean move) throws IOException {

                if (!source.exists()) return;

                if (source.isDirectory()) {

                    target.mkdirs();
                    counter.incrementDirs();

                    // first copy directories
                    File[] subDirs = source.listFiles(new FileFilter() {

                        @Override
                        public boolean accept(File file) {
                            return file.isDirectory();
                        }

                    });

                    for (File fSource : subDirs) {
                        copyRecursively(fSource, new File(target, fSource.getName()), filter, move);
                        if (move) com.calbetra.desktop.attachments.files.FileUtils.deleteRecursively(fSource, false);
                    }

                    // then copy files
                    File[] files = filter == null ? source.listFiles() : source.listFiles(filter);

                    for (File fSource : files) {
                        copyRecursively(fSource, new File(target, fSource.getName()), filter, move);
                    }

                    if (move) com.calbetra.desktop.attachments.files.FileUtils.deleteRecursively(source, false);

                } else {

                    // Both calls pass overwrite as true, so an existing target file is replaced.
                    // Only a call that returns true adds to the file count.
                    boolean cp = move ? com.calbetra.desktop.attachments.files.FileUtils.moveFile(source, target, true)
                            : com.calbetra.desktop.attachments.files.FileUtils.copyFile(source, target, true);
                    if (cp) counter.incrementFiles();
                }
            }

            protected void done() {
                dialog.dispose();
            }
        };// end worker

        worker.execute();

        ActionScope.centerOn(dialog, commponent);
        dialog.setVisible(true);

        // This is read only after setVisible returns, which happens once done() has disposed the
        // dialog. By then the worker has finished updating the counter.
        return counter.getFiles() + counter.getDirs() > 0;

    }// end copyFilesWithProgress

    /**
     * Shows the categories as radio buttons in an OK/Cancel dialog, with category preselected. It
     * returns the selected category on OK, and null on Cancel or when the dialog is closed. The
     * category model's callbacks are left empty on purpose, so selection changes have no side
     * effects until OK is pressed.
     */
    public static String chooseCategoryName(String category, List<Attachment> categories,
            ModelSource categoryDisplayModelSource, String title, Container rootContainerToPackage) {

        String categoryAlias = null;

        CategoryModel catModel = new CategoryModel() {
            @Override
            protected void categorySelected(String currentCategory) {
            }

            @Override
            protected void categoriesChanged() {
            }

        };

        CategoryRadioPanel categorySelectPanel = new CategoryRadioPanel(categories, catModel,
                categoryDisplayModelSource, category);

        int dialogResult = JOptionPane.showConfirmDialog(rootContainerToPackage, categorySelectPanel, title,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

        if (dialogResult == JOptionPane.OK_OPTION) {
            categoryAlias = categorySelectPanel.getSelectedCategory();
        }

        return categoryAlias;
    }// end chooseCategoryName

    /**
     * The worker builds and shows a modal preview dialog. Showing a modal dialog blocks the thread
     * until it is hidden, so done() runs, and the progress dialog goes away, only after the
     * preview is closed. centerModalOn decides only whether the preview is centered on
     * modalityCenter. The progress dialog is always centered there.
     */
    public static void showPreviewDialog(final String title, final File file, final Frame modalParent,
            final Window modalityCenter, final boolean centerModalOn) {

        final JDialog dialog = createProgressDialog(title, null, modalParent);

        dialog.setSize(220, 50);
        dialog.pack();

        SwingWorker worker = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {

                JDialog attachmentDialog = new JDialog(modalParent, title, true);

                attachmentDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

                attachmentDialog.getContentPane().add(new AttachmentPreviewPanel(file));
                attachmentDialog.pack();

                if (centerModalOn) ActionScope.centerOn(attachmentDialog, modalityCenter);

                attachmentDialog.setVisible(true);

                return null;
            }

            protected void done() {
                dialog.dispose();
            }

        };

        worker.execute();

        ActionScope.centerOn(dialog, modalityCenter);
        dialog.setVisible(true);
    }// end showPreviewDialog

    /**
     * Packs the dialog and then centers it over centerOn, pushing negative coordinates up to 0.
     * For example, a parent at (100,50) sized 800x600 with a 200x100 dialog gives x = 100+400-100
     * = 400 and y = 50+300-50 = 300.
     */
    protected static void centerDialog(JDialog dialog, Container centerOn) {
        dialog.pack();

        Dimension parentSize = centerOn.getSize();
        Point p = centerOn.getLocation();

        int x = (int) (p.getX() + parentSize.getWidth() / 2d - (dialog.getWidth() / 2));
        if (x < 0) x = 0;

        int y = (int) (p.getY() + parentSize.getHeight() / 2d - (dialog.getHeight() / 2));
        if (y < 0) y = 0;

        dialog.setLocation(x, y);
    }// end centerDialog

    /**
     * Fills the alert's localized message with the optional parameters and shows it through
     * DialogUtil, returning that call's result. If anything fails, it logs the error and returns
     * null. The finally block releases the alert on both paths.
     */
    public static Integer showAlert(Alert alert, List<String> parameters, Component topComp, Component bottomComp) {

        try {
            // If parameters are given, each fills the placeholder of its position in the pattern.
            String message = T9nController.getText(alert.getMessageResource(), 16);
            AlertDialog dialog = new AlertDialog(alert);

            dialog.setMessage(parameters == null ? message : MessageFormat.format(message, parameters.toArray()));
            dialog.setMessageType(alert.getMessageType().intValue());

            return DialogUtil.showDialog(topComp, bottomComp, dialog);
        } catch (Exception ex) {
            LOG.error("Error displaying alert:{}", alert, ex);
        } finally {
            alert.release();
        }

        return null;
    }// end showAlert

}// end AttachmentDialogs
