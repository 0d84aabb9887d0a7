/*
 * Modal dialog that asks for a new document's file name and, when more than one editable document
 * type exists, its type. The name field follows the file extension of the selected type and is
 * refreshed whenever the type combo changes. On OK the input is rejected if the name is invalid or
 * that file already exists under the application's default import path. Otherwise prepareCommit
 * asks the storage for the item at that path, sets the chosen type on it and makes it the dialog's
 * value. afterBinding fills the type choices, then packs and positions the dialog.
 */
package com.calbetra.forms.storage.desktop.simple;

import com.calbetra.forms.dialogs.DocTypeModel;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocumentRegistry;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.forms.storage.desktop.FormsDesktopStorageItem;
import com.calbetra.resource.FormsMessages;
import com.calbetra.storage.IFileStorage;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFilenameField;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.util.Alert;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class NewFileDialog extends IFDialog implements PreferenceKeys, InputValueListener {

	/**
	 * Read only in prepareCommit; the no-argument constructor leaves it null.
	 */
	private IFileStorage storage;
	/**
	 * Set and used in place of the combo when only one document type exists.
	 */
	private String defaultCategory = null;
	/**
	 * Non-null only once the combo is shown, and getSelectedCategory uses that to decide where the
	 * type comes from.
	 */
	private DocTypeModel categoryModel = null;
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
	
	public NewFileDialog(Frame owner,IFileStorage storage) {
		super(owner);
		this.storage=storage;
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
			categoryLabel.setText(FormsMessages.getString("newdialog.categorylabel"));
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

	private JPanel getDialogMainPanel() {
		if(contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			
			GridBagConstraints filenameLabelC = new GridBagConstraints();
			filenameLabelC.gridx=0;
			filenameLabelC.gridy=0;
			filenameLabelC.gridwidth=2;
			filenameLabelC.anchor = GridBagConstraints.WEST;
			filenameLabelC.insets = new Insets(12,12,0,12);
			// This calls getDialogMainPanel again; contentPane is already assigned at this point,
			// so the nested call returns it instead of building a second panel.
			getDialogMainPanel().add(getFilenameLabel(), filenameLabelC);
			
			GridBagConstraints filenameC = new GridBagConstraints();
			filenameC.gridx=0;
			filenameC.gridy=1;
			filenameC.gridwidth=2;
			filenameC.fill = GridBagConstraints.HORIZONTAL;
			filenameC.weightx=1;
			filenameC.insets = new Insets(0,12,0,12);
			
			GridBagConstraints categoryLabelC = new GridBagConstraints();
			categoryLabelC.gridx=0;
			categoryLabelC.gridy=2;
			categoryLabelC.anchor = GridBagConstraints.WEST;
			// The type label and combo share row 2 in columns 0 and 1, while the other rows span
			// both columns.
			categoryLabelC.insets = new Insets(8,14,0,4);
			
			GridBagConstraints categoryComboC = new GridBagConstraints();
			categoryComboC.gridx=1;
			categoryComboC.gridy=2;
			categoryComboC.anchor = GridBagConstraints.WEST;
			categoryComboC.weightx = 1;
			categoryComboC.insets = new Insets(8,4,0,12);
			
			GridBagConstraints okCanceL = new GridBagConstraints();
			okCanceL.gridx=0;
			okCanceL.gridy=3;
			okCanceL.gridwidth=2;
			okCanceL.anchor=GridBagConstraints.CENTER;
			okCanceL.insets = new Insets(12,12,12,12);
			okCanceL.fill = GridBagConstraints.HORIZONTAL;

			contentPane.add(getFilenameField(), filenameC);
			contentPane.add(getCategoryLabel(), categoryLabelC);
			contentPane.add(getCategoryCombo(), categoryComboC);
			contentPane.add(getOkCancelPanel(), okCanceL);
		}
		return contentPane;
	}

	private JLabel getFilenameLabel() {
		if(filenameLabel == null) {
			filenameLabel = new JLabel();
			filenameLabel.setName("JLabel1");
			filenameLabel.setText(FormsMessages.getString("newdialog.filenamelabel"));
		}
		return filenameLabel;
	}

	private IFOKCancelPanel getOkCancelPanel() {
		if(okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
		}
		return okCancelPanel;
	}

	/**
	 * Returns the selected document type
	 */
	public String getSelectedCategory() {
		if (categoryModel != null) {
			// Maps the combo's selected index to the type name held by the model.
			return categoryModel.getDocTypeAt(getCategoryCombo().getSelectedIndex());
		}
		return defaultCategory;
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setName("NewFileDialog");
		this.setDefaultCloseOperation(IFDialog.DISPOSE_ON_CLOSE);
		this.setResizable(false);
        this.setSize(464, 211);
        this.setModal(true);
        this.setTitle(FormsMessages.getString("newdialog.title"));
        this.setContentPane(getDialogMainPanel());
        this.setWantsShadowModel(false);
	}

	@Override
	public boolean isInputValid() {
		if (!getFilenameField().isValidFilename()) {
			return false;
		}
		//does the file exist?
		String filename = getFilenameField().getResolvedValue();
		File file;

		// The path is the default import path plus the name, built the same way as in
		// prepareCommit, so the check and the created item refer to the same file.
		String path=((DocumentApplication)getModel().getApplication()).getDefaultImportPath()+filename;
		file=new File(path);
		if (file.exists()) {
			// Reports the clash to the user before the input is rejected.
			Alert.showErrorDialog(getOwnerFrame(), FormsMessages.getString("error.fileexists"));
			return false;
		}

		return true;
	}

	public void inputValueChanged(InputValueEvent event) {
		if (event.getSource() == getCategoryCombo()) {
			//update the filename pattern
			getFilenameField().setDirectory(FormsDocumentRegistry.getInstance().getFileExtension(getSelectedCategory()));
		}
	}

	@Override
	public void afterBinding() {
		// The types are filled before pack, so the dialog's size accounts for whether the type row
		// is visible.
		updateCategories();
		//pack and resize the dialog
		this.pack();
		positionNear(getOwnerFrame());
	}

	@Override
	public void prepareCommit() {
		String filename=((DocumentApplication)getModel().getApplication()).getDefaultImportPath()+getFilenameField().getResolvedValue();
		// The cast requires the storage to return a FormsDesktopStorageItem; any other item type
		// throws ClassCastException.
		FormsDesktopStorageItem item = (FormsDesktopStorageItem)this.storage.getItem(filename);
		item.setDoctype(getSelectedCategory());
		setValue3(item);
	}

	public void updateCategories() {
		FormsDocumentRegistry registry = FormsDocumentRegistry.getInstance();
		Vector docTypes = registry.getEditableDoctypes();
		// With two or more types the user picks one from the combo; with one, the row is hidden
		// and that type is used. firstElement throws NoSuchElementException if the registry
		// returns no types.
		if (docTypes.size() > 1) {
			getCategoryLabel().setVisible(true);
			getCategoryCombo().setVisible(true);
			//setup Doctypes
			categoryModel = new DocTypeModel();
			getCategoryCombo().setModel(categoryModel);
			// The selection is set before this dialog is added as listener, so the initial choice
			// sends no callback; the extension is set once below instead.
			getCategoryCombo().setSelectedIndex(0);
			getCategoryCombo().addInputValueListener(this);
		} else {
			getCategoryLabel().setVisible(false);
			getCategoryCombo().setVisible(false);
			defaultCategory = (String)docTypes.firstElement();
		}
		// Runs in both branches, so the field always starts with the extension of the type that
		// getSelectedCategory returns.
		getFilenameField().setDirectory(registry.getFileExtension(getSelectedCategory()));
	}
	
}
