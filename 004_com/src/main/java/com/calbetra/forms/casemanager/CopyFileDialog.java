/*
 * Lets the user copy a case file in its folder under a new name while keeping the original file's
 * extension. The constructor records the folder, the source name and the lower-cased extension.
 * The name field and options panel are built lazily by their getters during initialize.
 * validateInput checks the typed name against the folder: it must not be empty, must not name an
 * existing file, and the folder must be writable. copyFiles then copies the case file and, if
 * present, its info file through copyFile, and closes the dialog only once the case file copy
 * exists.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.util.DialogUtil;
import com.calbetra.util.FileNames;
import com.calbetra.util.FileWriteAccess;
import com.calbetra.forms.fileinfo.InfoFileAttributes;
import com.calbetra.messages.Messages2;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.InputTextField;
import com.calbetra.swing.OptionsPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;

class CopyFileDialog extends IFDialog {

    private static final long serialVersionUID = -8728668136772903768L;
    /**
     * Folder that holds both the source file and the copy; it is set only by the three-argument
     * constructor.
     */
    CaseFolder          caseFolder;
    String              originalName;
    /**
     * Extension of the source name including its dot, such as ".xml", or "" when there is none; it
     * is reapplied to whatever name the user types.
     */
    String              extension;
    private JPanel      contentPanel       = null;
    private InputTextField nameField      = null;
    private JLabel      nameLabel          = null;
    private OptionsPanel optionsPanel = null;

    public CopyFileDialog() {
        super();
        initialize();
    }

    public CopyFileDialog(Frame parent, CaseFolder folder, String caseName) {
        super(parent);
        initialize();
        this.caseFolder = folder;
        this.originalName = caseName;
        // For "Report.Case.XML" the last dot is at index 11, so the extension becomes ".xml".
        int pos = caseName.lastIndexOf('.');
        // A dot at index 0 (as in ".hidden") or no dot at all (-1) yields no extension.
        if (pos > 0) {
            this.extension = caseName.substring(pos, caseName.length())
                    .toLowerCase();
        } else {
            extension = "";
        }

    }

    /**
     * Copies src to target byte for byte; an open or read failure is reported in an error dialog
     * instead of thrown, and a target left partial by a read or write failure is deleted.
     */
    public void copyFile(File src, File target) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        // Set only by a read or write failure, and it decides in the finally block whether the
        // target is deleted.
        boolean failed = false;

        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(target);
            byte[] buf = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream, which ends the loop after one last pass that
            // writes nothing.
            while (len != -1) {
                len = fis.read(buf);
                // A read may return 0 bytes, and only a positive count is written.
                if (len > 0) {
                    fos.write(buf, 0, len);
                }
            }
            fos.flush();
        } catch (FileNotFoundException notFound) {
            // An open failure on either file leaves failed false, so no delete is tried here.
            DialogUtil.showError(getParentFrame(), Messages2.getMessage(
                    getLocale(), "error.copyfile"));

        } catch (IOException e) {
            failed = true;
            DialogUtil.showError(getParentFrame(), Messages2.getMessage(
                    getLocale(), "error.copyfile"));

        } finally {
            // Each close has its own try so that a failure closing the input still lets the output
            // be closed before any delete.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
            // The delete runs after both streams are closed.
            if (failed) {
                target.delete();
            }
        }

    }

    /**
     * This method initializes nameField
     * 
     * @return com.calbetra.swing.InputTextField
     */
    private InputTextField getNameField() {
        if (nameField == null) {
            nameField = new InputTextField();
            nameField.setColumns(25);
        }
        return nameField;
    }

    /**
     * This method initializes nameLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getNameLabel() {
        if (nameLabel == null) {
            nameLabel = new JLabel();
            nameLabel.setText(Messages2.getMessage(getLocale(),
                    "casemgr.filename.label"));
        }
        return nameLabel;
    }

    /**
     * This method initializes contentPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {

            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());

            GridBagConstraints nameLabelConstraints = new GridBagConstraints();
            nameLabelConstraints.gridx = 0;
            nameLabelConstraints.gridy = 0;
            // The label spans two grid columns above the field in row 1.
            nameLabelConstraints.gridwidth = 2;
            nameLabelConstraints.anchor = GridBagConstraints.WEST;
            nameLabelConstraints.insets = new Insets(12, 12, 4, 12);

            GridBagConstraints nameFieldConstraints = new GridBagConstraints();
            nameFieldConstraints.gridx = 0;
            nameFieldConstraints.gridy = 1;
            nameFieldConstraints.anchor = GridBagConstraints.WEST;
            nameFieldConstraints.insets = new Insets(0, 12, 0, 12);

            GridBagConstraints optionsConstraints = new GridBagConstraints();
            optionsConstraints.gridx = 0;
            optionsConstraints.gridy = 2;
            optionsConstraints.insets = new Insets(12, 12, 12, 12);
            // HORIZONTAL fill stretches the options panel to the width of the grid column.
            optionsConstraints.fill = GridBagConstraints.HORIZONTAL;

            contentPanel.add(getNameLabel(), nameLabelConstraints);
            contentPanel.add(getNameField(), nameFieldConstraints);
            contentPanel.add(getOptionsPanel(), optionsConstraints);
        }
        return contentPanel;
    }

    private OptionsPanel getOptionsPanel() {
        if (optionsPanel == null) {
            optionsPanel = new OptionsPanel();
        }
        return optionsPanel;
    }

    /**
     * This method initializes the dialog
     */
    private void initialize() {
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        // pack below resizes the window to its content's preferred size, replacing this 355 by
        // 185.
        this.setSize(355, 185);
        this.setModal(true);
        this.setTitle(Messages2.getMessage(getLocale(), "casemgr.copyfile.title"));
        this.setContentPane(getContentPanel());
        this.pack();
        // Centering comes after pack so that it uses the final window size.
        centerRelativeTo(getParentFrame());
        getNameLabel().setLabelFor(getNameField());
        // Pressing Enter in the name field sends an action event to this dialog.
        getNameField().addActionListener(this);
        getNameField().requestFocus();
    }

    /**
     * Returns true only when a name was entered, no file with that name and extension exists in
     * the case folder, and that folder passes FileWriteAccess.canWrite; each failure shows its own
     * error first.
     */
    public boolean validateInput() {
        String caseName = (String) getNameField().getValue();
        if (caseName == null) {
            DialogUtil.showError(getParentFrame(), Messages2.getMessage(
                    getLocale(), "error.namenotempty"));
            return false;
        }

        // The existence and write checks use the name with the source's extension applied, the
        // same name copyFiles will create.
        caseName = FileNames.withExtension(caseName, extension);
        File folder = caseFolder.getFolder();
        File file = new File(folder, caseName);
        if (file.exists()) {
            DialogUtil.showError(getParentFrame(), Messages2.getMessage(
                    getLocale(), "error.fileexists"));
            return false;
        }
        if (!FileWriteAccess.canWrite(file.getParentFile())) {
            DialogUtil.showError(getParentFrame(), Messages2.getMessage(
                    getLocale(), "error.foldernowriteaccess"));
            return false;
        }
        return true;
    }

    /**
     * Copies the case file to the name in the field, then its info file, and disposes the dialog
     * only if the case file copy exists.
     */
    public void copyFiles() {
        String newFileName = getNameField().getText();
        newFileName = FileNames.withExtension(newFileName, extension);
        File src = new File(caseFolder.getFolder(), originalName);
        File dest = new File(caseFolder.getFolder(), newFileName);
        copyFile(src, dest);
        // If the copy failed and left no target, the dialog stays open, and the info file is not
        // copied.
        if (!dest.exists()) {
            return;
        }
        // The info file path is derived from each case file, so the copy gets the info file that
        // belongs to its new name.
        File info = InfoFileAttributes.getInfoFile(src);
        File infoDest = InfoFileAttributes.getInfoFile(dest);
        if (info.exists()) {
            copyFile(info, infoDest);
        }
        dispose();
    }

}
