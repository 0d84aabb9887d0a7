/*
 * Modal dialog that asks for a new document's file name and, when more than one writable document
 * type is registered, its category. refreshCategories, run from afterModelSet together with pack
 * and centering, chooses between the combo and a single fixed category and sets the name field's
 * extension to match. inputValueChanged keeps that extension in step when the combo selection
 * changes. validateInput rejects invalid names and names that already exist under the
 * application's case manager path. beforeCommit builds the storage item for that same path,
 * records the category as its version and leaves it as user data for the caller. Components are
 * created lazily by their getters.
 */
package com.calbetra.forms.storage.desktop.simple;

import com.calbetra.common.MessageBox;
import com.calbetra.bundles.FormsBundle;
import com.calbetra.forms.model.DocumentRegistry;
import com.calbetra.forms.model.FormsApplication;
import com.calbetra.forms.preferences.PreferencesTab;
import com.calbetra.storage.IFileStorage;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFilenameField;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class NewFileDialog extends IFDialog implements PreferencesTab, InputValueListener {

    /**
     * Read by getCategory only when no combo model exists, that is, when a single writable type
     * was found.
     */
    private String singleCategory = null;
    private IFileStorage itemStorage;

    /**
     * Non-null only after refreshCategories has found several writable types; getCategory prefers
     * it over singleCategory.
     */
    private com.calbetra.forms.ui.CategoryComboModel categoryModel = null;

    private IFFilenameField filenameField = null;
    private JPanel contentPane = null;
    private JLabel filenameLabel = null;
    private IFOKCancelPanel okCancelPanel = null;
    private IFComboBox categoryCombo = null;
    private JLabel categoryLabel = null;

    public NewFileDialog() {
        super();
        initialize();
    }

    public NewFileDialog(Frame owner, IFileStorage itemStore) {
        super(owner);
        this.itemStorage = itemStore;
        initialize();
    }

    private IFComboBox getCategoryCombo() {
        if (categoryCombo == null) {
            categoryCombo = new IFComboBox();
            categoryCombo.setName("CategoryCombo");
        }
        return categoryCombo;
    }

    private JLabel getCategoryLabel() {
        if (categoryLabel == null) {
            categoryLabel = new JLabel();
            categoryLabel.setName("CategoryLabel");
            categoryLabel.setText(FormsBundle.getText("newdialog.categorylabel"));
        }
        return categoryLabel;
    }

    private IFFilenameField getFilenameField() {
        if (filenameField == null) {
            filenameField = new IFFilenameField();
            filenameField.setName("Filename");
            filenameField.setColumns(35);
        }
        return filenameField;
    }

    /**
     * Rows: 0 the filename label, 1 the filename field, 2 the category label and combo, 3 the
     * OK/Cancel panel; the combo's column takes the spare width.
     */
    private JPanel getDialogContentPane() {
        if (contentPane == null) {
            contentPane = new JPanel();
            contentPane.setName("IFDialogContentPane");
            contentPane.setLayout(new GridBagLayout());

            GridBagConstraints c1 = new GridBagConstraints();
            c1.gridx = 0;
            c1.gridy = 0;
            c1.gridwidth = 2;
            c1.anchor = GridBagConstraints.WEST;
            c1.insets = new Insets(12, 12, 0, 12);
            // contentPane is already assigned at this point, so this nested call returns the same
            // pane instead of building a new one.
            getDialogContentPane().add(getFilenameLabel(), c1);

            c1 = new GridBagConstraints();
            c1.gridx = 0;
            c1.gridy = 1;
            c1.gridwidth = 2;
            c1.fill = GridBagConstraints.HORIZONTAL;
            c1.weightx = 1;
            c1.insets = new Insets(0, 12, 0, 12);

            GridBagConstraints c22 = new GridBagConstraints();
            c22.gridx = 0;
            c22.gridy = 2;
            c22.anchor = GridBagConstraints.WEST;
            c22.insets = new Insets(8, 14, 0, 4);

            GridBagConstraints c31 = new GridBagConstraints();
            c31.gridx = 1;
            c31.gridy = 2;
            c31.anchor = GridBagConstraints.WEST;
            c31.weightx = 1;
            c31.insets = new Insets(8, 4, 0, 12);

            GridBagConstraints c4 = new GridBagConstraints();
            c4.gridx = 0;
            c4.gridy = 3;
            c4.gridwidth = 2;
            c4.anchor = GridBagConstraints.CENTER;
            c4.insets = new Insets(12, 12, 12, 12);
            c4.fill = GridBagConstraints.HORIZONTAL;

            contentPane.add(getFilenameField(), c1);
            contentPane.add(getCategoryLabel(), c22);
            contentPane.add(getCategoryCombo(), c31);
            contentPane.add(getOkCancelPanel(), c4);
        }
        return contentPane;
    }

    private JLabel getFilenameLabel() {
        if (filenameLabel == null) {
            filenameLabel = new JLabel();
            filenameLabel.setName("JLabel1");
            filenameLabel.setText(FormsBundle.getText("newdialog.filenamelabel"));
        }
        return filenameLabel;
    }

    /**
     * Gets the okCancelPanel property (com.calbetra.swing.IFOKCancelPanel) value.
     * @return The okCancelPanel property value.
     */
    private IFOKCancelPanel getOkCancelPanel() {
        if (okCancelPanel == null) {
            okCancelPanel = new IFOKCancelPanel();
            okCancelPanel.setName("OKCancelPanel");
        }
        return okCancelPanel;
    }

    /**
     * Before refreshCategories runs, both sources are null, and so is the result.
     */
    public String getCategory() {
        if (categoryModel != null)
            return categoryModel.getCategoryAt(getCategoryCombo().getSelectedIndex());
        else
            return singleCategory;
    }

    private void initialize() {
        setName("NewFileDialog");

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);
        // afterModelSet later calls pack, which replaces this size with the preferred size.
        setSize(464, 211);
        setModal(true);
        setTitle(FormsBundle.getText("newdialog.title"));
        setContentPane(getDialogContentPane());
        setUseShadowModel(false);
    }

    public boolean validateInput() {
        if (!getFilenameField().isInputValid())
            return false;
        String filename = getFilenameField().getFilename();
        // The case manager path is joined to the name with no separator, just as beforeCommit
        // builds its key, so the existence check and the created item refer to the same path.
        File file = new File(((FormsApplication) getDialogModel().getApplication()).getCaseManagerPath() + filename);
        if (file.exists()) {
            MessageBox.showMessage(getOwnerFrame(), FormsBundle.getText("error.fileexists"));
            return false;
        }
        return true;
    }

    public void inputValueChanged(InputValueEvent e) {
        if (e.getSource() == getCategoryCombo()) {
            // Only changes from the combo matter; the new category's extension replaces the one
            // set earlier.
            getFilenameField().setExtension(DocumentRegistry.getInstance().getDocumentExtension(getCategory()));
        }
    }

    public void afterModelSet() {
        refreshCategories();
        pack();
        centerOn(getOwnerFrame());
    }

    public void beforeCommit() {
        String filename = ((FormsApplication) getDialogModel().getApplication()).getCaseManagerPath() + getFilenameField().getFilename();
        // The storage item is cast to FileStorage so that setVersion can record the chosen
        // category on it.
        com.calbetra.storage.desktop.FileStorage item = (com.calbetra.storage.desktop.FileStorage) itemStorage.getItem(filename);
        item.setVersion(getCategory());
        setUserData(item);
    }

    public void refreshCategories() {
        DocumentRegistry docreg = DocumentRegistry.getInstance();
        Vector writableDocs = docreg.getWritableDoctypes();
        if (writableDocs.size() > 1) {
            getCategoryLabel().setVisible(true);
            getCategoryCombo().setVisible(true);
            categoryModel = new com.calbetra.forms.ui.CategoryComboModel();
            getCategoryCombo().setModel(categoryModel);
            getCategoryCombo().setSelectedIndex(0);
            // The dialog listens to the combo so that each new selection updates the extension.
            getCategoryCombo().addInputValueListener(this);
        } else {
            getCategoryLabel().setVisible(false);
            getCategoryCombo().setVisible(false);
            // With fewer than two writable types the combo stays hidden; firstElement on an empty
            // Vector throws NoSuchElementException.
            singleCategory = (String) writableDocs.firstElement();
        }

        // Runs in both branches, so the extension matches getCategory's result when this method
        // ends.
        getFilenameField().setExtension(docreg.getDocumentExtension(getCategory()));
    }
}
