/*
 * Modal dialog that asks whether to import data from a file, lets the user pick that file, and
 * shows one checkbox per category the importer finds in it. Components are created lazily by their
 * getters and placed in GridBagLayouts. setForm must come before bindMetaModel, because
 * bindMetaModel fills the importable-files text through getModel, which reads dialogContext.
 * Button clicks reach handleAction and are dispatched to ImportDialogCommand constants, which
 * choose or reset the file or close the dialog. A caller then reads getRecordSpec, getFieldNames
 * and isProceedRequested, which depend on importFile, categoryBoxes, importRequested and
 * confirmed.
 */
package com.calbetra.forms.dialogs;

import com.calbetra.util.CollectionUtils;
import com.calbetra.util.DialogUtil;
import com.calbetra.util.FileWriteAccess;
import com.calbetra.util.ActionScope;
import com.calbetra.util.StringUtils;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.storage.file.FileBackedDocument;
import com.calbetra.messages.MessageKeys;
import com.calbetra.messages.Messages2;
import com.calbetra.event.InputValueEvent;
import com.calbetra.event.InputValueListener;
import com.calbetra.prefs.Converters;
import com.calbetra.core.ActionCommand;
import com.calbetra.core.ActionCommands;
import com.calbetra.core.ActionTarget;
import com.calbetra.core.DocType;
import com.calbetra.data.DataScope;
import com.calbetra.dialogsview.jaxb.ButtonType;
import com.calbetra.fk.api.model.AccessibilityInfo;
import com.calbetra.fk.api.meta.MetaModel;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.api.importer.ImportCategory;
import com.calbetra.fk.api.importer.Importer;
import com.calbetra.fk.api.importer.ImporterKind;
import com.calbetra.fk.impl.importer.ImporterKinds;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.forms.dialogs2.FormsDocument;
import com.calbetra.swing.SizeAxis;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFScrollableDialog;
import com.calbetra.swing.TextKeyTextArea;
import com.calbetra.swing.TextKeyLabel;
import com.calbetra.swing.TextAreaField;
import com.calbetra.swing.TextKeyCheckBox;
import com.calbetra.swing.ValueTextField;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.actions.ISwingAction;
import com.calbetra.swing.TitleKeyBorder;
import com.calbetra.swing.DialogContext;
import com.calbetra.swing.TextKeyButton;
import com.calbetra.swing.HintCheckBox;
import com.calbetra.swing.IdentifiedButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

public class IFImportDialog extends IFScrollableDialog implements DialogHost {

	private static final long serialVersionUID = -6000372677163731525L;

	private JPanel mainPanel;
	private TextKeyCheckBox wantsImportBox;

	private JPanel importableFilesPanel;
	private TitleKeyBorder importableFilesTitle;
	private TextKeyLabel importableFilesText;
	private TextAreaField importableFilesArea;

	private JPanel filePanel;
	private TitleKeyBorder fileTitle;
	private ValueTextField filePathField;
	private TextKeyButton chooseButton;
	private TextKeyButton resetButton;

	private JPanel categoriesPanel;
	private TitleKeyBorder categoriesTitle;
	private TextKeyTextArea noFileText;
	private JPanel categoriesContainer;
	/**
	 * Maps each category checkbox currently shown to its category; rebuilt by showCategories and
	 * read by getFieldNames, shouldClose and updateEnabledState.
	 */
	private Map<HintCheckBox, ImportCategory> categoryBoxes = new HashMap<>();

	private TextKeyButton proceedButton;
	private TextKeyButton okButton;
	private TextKeyButton cancelButton;

	private FormsDocument dialogContext;

	/**
	 * Cached by getImporter after the first non-null registry lookup.
	 */
	private Importer importer;
	/**
	 * Assigned only by chooseImportFile when the chosen path exists, and cleared by
	 * setImportFile(null); setImportFile opens its stream, so it must be set before a non-null
	 * path is passed there.
	 */
	private FileBackedDocument importFile;

	/**
	 * Recomputed by each shouldClose call; getRecordSpec hands out importFile only while this is
	 * true.
	 */
	private boolean importRequested = false;
	/**
	 * Set through setBusy; drives Proceed visibility, OK's text key and the default button in
	 * updateButtons.
	 */
	private boolean proceedEnabled = false;

	/**
	 * True only after a close through PROCEED; OK clears it, and PROCEED rolls it back when the
	 * close is refused.
	 */
	private boolean confirmed = false;


	public IFImportDialog() {
		super();
		initializeDialog();
	}

	public IFImportDialog(Frame owner) {
		super(owner);
		initializeDialog();
	}

	/**
	 * Common initialization.
	 */
	private void initializeDialog() {
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(Messages2.getMessage(getLocale(), "import.dialogtitle"));
	}

	protected Component createContentPane() {
		return buildMainPanel();
	}

	/**
	 * The empty panel in column 0 has weightx 1.0 and takes all spare width, which pushes Proceed,
	 * OK and Cancel (columns 1 to 3) to the right edge.
	 */
	protected void addButtons(JPanel buttonPanel) {
		GridBagConstraints saveConstraints = null;
		GridBagConstraints cancelConstraints = null;

		GridBagConstraints emptyConstraints = new GridBagConstraints();
		emptyConstraints.anchor = GridBagConstraints.WEST;
		emptyConstraints.gridx = 0;
		emptyConstraints.gridy = 0;
		emptyConstraints.fill = GridBagConstraints.HORIZONTAL;
		emptyConstraints.weightx = 1.0;
		buttonPanel.add(new JPanel(), emptyConstraints);

		saveConstraints = new GridBagConstraints();
		saveConstraints.insets = new Insets(0, 0, 0, 8);
		saveConstraints.anchor = GridBagConstraints.WEST;
		saveConstraints.gridx = 1;
		saveConstraints.gridy = 0;
		buttonPanel.add(getProceedButton(), saveConstraints);

		saveConstraints = new GridBagConstraints();
		saveConstraints.insets = new Insets(0, 0, 0, 3);
		saveConstraints.anchor = GridBagConstraints.WEST;
		saveConstraints.gridx = 2;
		saveConstraints.gridy = 0;
		buttonPanel.add(getOkButton(), saveConstraints);

		cancelConstraints = new GridBagConstraints();
		cancelConstraints.anchor = GridBagConstraints.WEST;
		cancelConstraints.gridx = 3;
		cancelConstraints.gridy = 0;
		buttonPanel.add(getCancelButton(), cancelConstraints);
	}

	/**
	 * Built once; later calls return the same panel. Rows 0 to 3 hold the wants-import checkbox,
	 * the importable-files box, the file box and the categories box.
	 */
	private JPanel buildMainPanel() {
		GridBagConstraints panelConstraints = null;

		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());

			panelConstraints = new GridBagConstraints();
			panelConstraints.insets = new Insets(0, 4, 8, 0);
			panelConstraints.anchor = GridBagConstraints.WEST;
			panelConstraints.fill = GridBagConstraints.HORIZONTAL;
			panelConstraints.gridx = 0;
			panelConstraints.gridy = 0;
			mainPanel.add(getWantsImportBox(), panelConstraints);

			panelConstraints = new GridBagConstraints();
			panelConstraints.anchor = GridBagConstraints.WEST;
			panelConstraints.insets = new Insets(0, 0, 8, 0);
			panelConstraints.fill = GridBagConstraints.HORIZONTAL;
			panelConstraints.gridx = 0;
			panelConstraints.gridy = 1;
			mainPanel.add(buildImportableFilesPanel(), panelConstraints);

			panelConstraints = new GridBagConstraints();
			panelConstraints.insets = new Insets(0, 0, 8, 0);
			panelConstraints.anchor = GridBagConstraints.WEST;
			panelConstraints.fill = GridBagConstraints.HORIZONTAL;
			panelConstraints.gridx = 0;
			panelConstraints.gridy = 2;
			mainPanel.add(buildFilePanel(), panelConstraints);

			panelConstraints = new GridBagConstraints();
			panelConstraints.insets = new Insets(0, 0, 8, 0);
			panelConstraints.anchor = GridBagConstraints.WEST;
			panelConstraints.fill = GridBagConstraints.HORIZONTAL;
			panelConstraints.gridx = 0;
			panelConstraints.gridy = 3;
			mainPanel.add(buildCategoriesPanel(), panelConstraints);
		}
		return mainPanel;
	}

	private TextKeyCheckBox getWantsImportBox() {
		if (wantsImportBox == null) {
			wantsImportBox = new TextKeyCheckBox();
			wantsImportBox.setTextKey("import.wantsimport.label");
			wantsImportBox.setHtml(true);
		}
		return wantsImportBox;
	}

	private JPanel buildImportableFilesPanel() {
		GridBagConstraints panelConstraints = null;
		if (importableFilesPanel == null) {
			importableFilesPanel = new JPanel();
			importableFilesPanel.setLayout(new GridBagLayout());
			importableFilesPanel.setBorder(getImportableFilesTitle());
			{
				panelConstraints = new GridBagConstraints();
				panelConstraints.insets = new Insets(0, 4, 2, 4);
				panelConstraints.weightx = 1.0;
				panelConstraints.fill = GridBagConstraints.HORIZONTAL;
				panelConstraints.anchor = GridBagConstraints.WEST;
				panelConstraints.gridx = 0;
				panelConstraints.gridy = 0;
				importableFilesPanel.add(getImportableFilesText(), panelConstraints);
			}
			{
				panelConstraints = new GridBagConstraints();
				panelConstraints.insets = new Insets(0, 4, 4, 4);
				panelConstraints.fill = GridBagConstraints.BOTH;
				panelConstraints.gridx = 0;
				panelConstraints.gridy = 1;
				importableFilesPanel.add(getImportableFilesArea(), panelConstraints);
			}
		}
		return importableFilesPanel;
	}

	private TitleKeyBorder getImportableFilesTitle() {
		if (importableFilesTitle == null) {
			importableFilesTitle = new TitleKeyBorder("import.importablefiles.title");
		}
		return importableFilesTitle;
	}

	/**
	 * Disabled and read-only, but its disabled text color is set to the normal text color so the
	 * list reads as plain text; updateEnabledState later switches that color by the checkbox
	 * state.
	 */
	private TextAreaField getImportableFilesArea() {
		if (importableFilesArea == null) {
			importableFilesArea = new TextAreaField();
			importableFilesArea.setColumns(35);
			importableFilesArea.setLineWrap(true);
			importableFilesArea.setWrapStyleWord(true);
			importableFilesArea.setEnabled(false);
			importableFilesArea.setEditable(false);
			importableFilesArea.setDisabledTextColor(SystemColor.textText);
		}
		return importableFilesArea;
	}

	private TextKeyLabel getImportableFilesText() {
		if (importableFilesText == null) {
			importableFilesText = new TextKeyLabel();
			importableFilesText.setTextKey("import.importablefiles.text");
		}
		return importableFilesText;
	}

	private JPanel buildFilePanel() {
		GridBagConstraints panelConstraints = null;
		if (filePanel == null) {
			filePanel = new JPanel();
			filePanel.setLayout(new GridBagLayout());
			filePanel.setBorder(getFileTitle());
			{
				panelConstraints = new GridBagConstraints();
				panelConstraints.gridx = 0;
				panelConstraints.gridy = 0;
				panelConstraints.gridwidth = 2;
				panelConstraints.insets = new Insets(0, 5, 2, 4);
				panelConstraints.fill = GridBagConstraints.HORIZONTAL;
				panelConstraints.weightx = 1.0;
				filePanel.add(getFilePathField(), panelConstraints);
			}
			{
				panelConstraints = new GridBagConstraints();
				panelConstraints.insets = new Insets(4, 4, 4, 0);
				panelConstraints.anchor = GridBagConstraints.WEST;
				panelConstraints.gridx = 0;
				panelConstraints.gridy = 1;
				filePanel.add(getChooseButton(), panelConstraints);
			}
			{
				panelConstraints = new GridBagConstraints();
				panelConstraints.insets = new Insets(4, 4, 4, 4);
				panelConstraints.anchor = GridBagConstraints.WEST;
				panelConstraints.gridx = 1;
				panelConstraints.gridy = 1;
				filePanel.add(getResetButton(), panelConstraints);
			}
		}
		return filePanel;
	}

	private TitleKeyBorder getFileTitle() {
		if (fileTitle == null) {
			fileTitle = new TitleKeyBorder("import.filetoimport.title");
		}
		return fileTitle;
	}

	/**
	 * Shows the current path only; setImportFile writes it and also compares against its value to
	 * detect a change, and updateEnabledState uses a null value to keep Reset disabled.
	 */
	private ValueTextField getFilePathField() {
		if (filePathField == null) {
			filePathField = new ValueTextField();
			filePathField.setColumns(48);
			filePathField.setEnabled(false);
			filePathField.setEditable(false);
		}
		return filePathField;
	}

	private TextKeyButton getChooseButton() {
		if (chooseButton == null) {
			// Uses ImportCategoryButton so the label turns gray whenever the button is disabled.
			chooseButton = new ImportCategoryButton();
			chooseButton.setTextKey("import.choose.label");
			chooseButton.setActionCommand(ImportDialogCommand.CHOOSE_IMPORT_FILE.getCommandName());
		}
		return chooseButton;
	}

	private TextKeyButton getResetButton() {
		if (resetButton == null) {
			resetButton = new ImportCategoryButton();
			resetButton.setTextKey("import.reset.label");
			resetButton.setActionCommand(ImportDialogCommand.RESET_IMPORT_FILE.getCommandName());
		}
		return resetButton;
	}

	private JPanel buildCategoriesPanel() {
		GridBagConstraints panelConstraints = null;
		if (categoriesPanel == null) {
			categoriesPanel = new JPanel();
			categoriesPanel.setLayout(new GridBagLayout());
			categoriesPanel.setBorder(getCategoriesTitle());
			{
				panelConstraints = new GridBagConstraints();
				panelConstraints.gridx = 0;
				panelConstraints.gridy = 0;
				panelConstraints.fill = GridBagConstraints.HORIZONTAL;
				panelConstraints.weightx = 1.0;
				panelConstraints.insets = new Insets(0, 4, 4, 4);
				categoriesPanel.add(getNoFileText(), panelConstraints);
			}{
				panelConstraints = new GridBagConstraints();
				panelConstraints.gridx = 0;
				panelConstraints.gridy = 1;
				panelConstraints.fill = GridBagConstraints.HORIZONTAL;
				panelConstraints.weightx = 1.0;
				panelConstraints.insets = new Insets(0, 4, 2, 4);
				categoriesPanel.add(getCategoriesContainer(), panelConstraints);
			}
		}
		return categoriesPanel;
	}

	private TitleKeyBorder getCategoriesTitle() {
		if (categoriesTitle == null) {
			categoriesTitle = new TitleKeyBorder("import.categories.title");
		}
		return categoriesTitle;
	}

	private JPanel getCategoriesContainer() {
		if (categoriesContainer == null) {
			categoriesContainer = new JPanel();
			categoriesContainer.setLayout(new GridBagLayout());
		}
		return categoriesContainer;
	}

	private TextKeyTextArea getNoFileText() {
		if (noFileText == null) {
			noFileText = new TextKeyTextArea();
			noFileText.setTextKey("import.categories.nofile.text");
			noFileText.setColumns(35);
			noFileText.setLineWrap(true);
			noFileText.setWrapStyleWord(true);
			noFileText.setEnabled(false);
			noFileText.setEditable(false);
			noFileText.setDisabledTextColor(SystemColor.textText);
		}
		return noFileText;
	}

	private TextKeyButton getProceedButton() {
		if (proceedButton == null) {
			proceedButton = new TextKeyButton();
			// The Proceed button always uses the FORWARD key with true; OK's key is recomputed
			// from proceedEnabled in updateButtons.
			proceedButton.setTextKey(ButtonType.FORWARD.getDefaultTextKey(true));
			proceedButton.setActionCommand(ImportDialogCommand.PROCEED.getCommandName());
		}
		return proceedButton;
	}

	private TextKeyButton getOkButton() {
		if (okButton == null) {
			okButton = new TextKeyButton();
			okButton.setTextKey(ButtonType.OK.getDefaultTextKey(false));
			okButton.setActionCommand(ImportDialogCommand.OK.getCommandName());
		}
		return okButton;
	}

	private TextKeyButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new TextKeyButton();
			cancelButton.setTextKey(ButtonType.CANCEL.getDefaultTextKey(false));
			// This command string comes from ButtonType.CANCEL, not from ImportDialogCommand; it
			// reaches the CANCEL constant below only if it equals "CANCEL", since isCommand
			// compares against the constant name.
			cancelButton.setActionCommand(ButtonType.CANCEL.getDefaultCommand().getCommand());
		}
		return cancelButton;
	}


	/**
	 * Commands of this dialog; each constant supplies perform, and dispatch wraps that call in an
	 * action scope.
	 */
	public static enum ImportDialogCommand implements ActionCommand {

		CHOOSE_IMPORT_FILE {
			@Override
			protected void perform(IFImportDialog target, Component src, String actionCmd, ActionTarget.EventInfo actionEvt) {
				target.chooseImportFile();
			}
		},

		RESET_IMPORT_FILE {
			@Override
			protected void perform(IFImportDialog target, Component src, String actionCmd, ActionTarget.EventInfo actionEvt) {
				target.resetImportFile();
			}
		},

		PROCEED {
			@Override
			protected void perform(IFImportDialog target, Component src, String actionCmd, ActionTarget.EventInfo actionEvt) {
				// Set before confirmClose so the flag already holds if the dialog closes; restored
				// to false when the close is refused, so a later OK or window close does not
				// report a proceed.
				target.confirmed = true;
				if (target.confirmClose()) {
					target.dispose();
				} else {
					target.confirmed = false;
				}
			}
		},

		CANCEL {
			@Override
			protected void perform(IFImportDialog target, Component source, String
					actionCommand, ActionTarget.EventInfo actionEvent) {
				// The setting defaults to false when missing. When it is on, the close operation
				// becomes DO_NOTHING_ON_CLOSE and stays so afterwards, and the dialog is disposed
				// only if the confirm dialog returns 0 (its first option); otherwise Cancel
				// disposes at once.
				if (Converters.Booleans.parse(target.getMessages().getSetting("import.noimport.warning"), false)) {
					target.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
					if (0 == DialogUtil.showConfirmDialog(target, Messages2.getMessage(target.getLocale(), "import.noimport.title"),
							Messages2.getMessage(target.getLocale(), "import.noimport.message"))) {
						target.dispose();
					}
				} else {
					target.dispose();
				}
			}
		},

		OK {
			@Override
			protected void perform(IFImportDialog target, Component source, String
					actionCommand, ActionTarget.EventInfo actionEvent) {
				// Clearing the flag makes a close through OK report no proceed request, even after
				// an earlier refused PROCEED.
				target.confirmed = false;
				if (target.confirmClose()) {
					target.dispose();
				}
			}
		},
		;

		/**
		 * Command strings are the constant names, for example "CHOOSE_IMPORT_FILE", because
		 * getCommandName returns name().
		 */
		public boolean isCommand(String cmd, ActionTarget target) {
			return CollectionUtils.isEqual(cmd, getCommandName());
		}

		public String getCommandName() {
			return name();
		}

		/**
		 * Handles only IFImportDialog targets; the scope opened for the source is exited in
		 * finally, so it is left even when perform throws. Returns true for any handled target
		 * regardless of what perform did.
		 */
		public <T extends ActionTarget> boolean dispatch(T target,
				Component source, String actionCmd, ActionTarget.EventInfo actionEvt) {
			if (target instanceof IFImportDialog) {
				IFImportDialog importDialog = (IFImportDialog) target;
				ScopeHandle scopeHandle = ActionScope.openScope(source, importDialog);
				ActionScope.enterScope(scopeHandle);
				try {
					perform(importDialog, source, actionCmd, actionEvt);
				} finally {
					ActionScope.exitScope(scopeHandle);
				}
				return true;
			}
			return false;
		}

		protected abstract void perform(IFImportDialog target, Component source, String
				actionCommand, ActionTarget.EventInfo actionEvent);
	}


	@Override
	public void handleAction(Component src, String actionCmd, ActionTarget.EventInfo actionEvt) {
		// Commands not matched by ImportDialogCommand fall through to the superclass.
		if (!ActionCommands.dispatch(this, ImportDialogCommand.values(), src, actionCmd, actionEvt)) {
			super.handleAction(src, actionCmd, actionEvt);
		}
	}

	@Override
	public ActionCommand getAction(String actionCommand) {
		// Same lookup order as handleAction: this dialog's commands first, then the superclass.
		ActionCommand command = ActionCommands.find(this, ImportDialogCommand.values(), actionCommand);
		if (command == null) {
			return super.getAction(actionCommand);
		}
		return command;
	}

	/**
	 * Opens the document's import chooser, owned by the nearest Frame ancestor of this dialog.
	 */
	protected void chooseImportFile() {
		// importFile is replaced only when the chosen path exists. Otherwise importFile, the path
		// field and the category list keep their previous state.
		FileBackedDocument chosenFile = dialogContext.showImportDialog((Frame) ActionScope.getAncestor(Frame.class, this));
		if (chosenFile != null) {
			String absolutePath = chosenFile.getPath();
			if (absolutePath != null && new File(absolutePath).exists()) {
				importFile = chosenFile;
				setImportFile(absolutePath);
			}
		}
	}

	/**
	 * Passing null clears importFile and the category list, unless the path field is already
	 * empty, in which case nothing changes.
	 */
	protected void resetImportFile() {
		setImportFile(null);
	}

	protected void setImportFile(String absolutePath) {
		// Nothing happens when the path equals the shown one; choosing the same file again
		// replaces importFile but does not rescan its categories.
		if (CollectionUtils.differs(absolutePath, getFilePathField().getValue())) {
			boolean hasFile = (absolutePath != null);
			getFilePathField().setValue(absolutePath);
			getFilePathField().setToolTipText((hasFile) ? absolutePath : "");
			getResetButton().setEnabled(hasFile);

			if (hasFile) {
				// When the registry has no importer for getImporterKind, the path is still shown
				// but the old category list stays and the problem is only logged.
				Importer caller = getImporter();
				if (caller != null) {
					InputStream data = null;
					try {
						data = importFile.openInputStream();
						List<ImportCategory> foundCategories = caller.findCategories(getModel(), data, null);
						showCategories(foundCategories);
					} catch (Exception e) {
						getLogger().error("Failed updating the path:{}", absolutePath, e);
						showCategories(null);
					} finally {
						// Runs after success and failure alike, so the stream opened above is
						// closed on both paths.
						FileWriteAccess.closeQuietly(data);
					}
				} else {
					getLogger().error("No importer is available => import is not possible.");
				}
			} else {
				// Cleared before showCategories so it picks the no-file message and keeps the
				// categories panel visible.
				importFile = null;
				showCategories(null);
			}
		}
	}

	/**
	 * A null lookup result is not cached, so each call queries the registry again until an
	 * importer is found.
	 */
	protected Importer getImporter() {
		if (importer == null) {
			importer = getMetaModel().getImporterRegistry()
					.getImporter(getImporterKind());
		}
		return importer;
	}

	/**
	 * Overridable; the same kind's key also selects the message keys listed by
	 * fillImportableFiles.
	 */
	protected ImporterKind getImporterKind() {
		return ImporterKinds.LOCAL_PREVIOUS_YEAR;
	}

	protected void showCategories(List<ImportCategory> categories) {
		// Removes old checkboxes and their dialog buttons; the map instance is kept and only
		// emptied.
		if (!CollectionUtils.isEmpty(categoryBoxes)) {
			getCategoriesContainer().removeAll();
			categoryBoxes.clear();
		}
		boolean hasCategories = !CollectionUtils.isNullOrEmpty(categories);
		boolean hasEnabledCategories = false;
		boolean hasImportableCategories = false;
		if (hasCategories) {
			if (categoryBoxes == null) {
				categoryBoxes = new HashMap<>();
			}
			HintCheckBox box = null;
			for (ImportCategory category : categories) {
				box = new HintCheckBox();
				box.setText(category.getLabel(getLocale()));
				box.setSelected(category.isPreselected());
				box.setEnabled(category.isSelectable());
				categoryBoxes.put(box, category);
				// hasEnabledCategories means some box is selectable; hasImportableCategories also
				// counts a preselected box that cannot be changed. Example: a single category
				// preselected but not selectable gives false and true, which selects
				// "import.willimport.text" below.
				hasEnabledCategories |= box.isEnabled();
				hasImportableCategories |= (box.isEnabled() || box.isSelected());

				GridBagConstraints boxConstraints = new GridBagConstraints();
				boxConstraints.gridx = 0;
				// Each new box goes to its own row because the map grows by one per category;
				// addCategoryButton reads the size after the put, so its button lands on the same
				// row.
				boxConstraints.gridy = categoryBoxes.size() - 1;
				boxConstraints.fill = GridBagConstraints.HORIZONTAL;
				boxConstraints.weightx = 1.0;
				boxConstraints.insets = new Insets(0, 0, 2, 0);
				getCategoriesContainer().add(box, boxConstraints);
				addCategoryButton(category);
			}
		}

		// Order matters: no file wins, then nothing importable, then at least one choosable
		// category, else everything is imported as preset.
		String noFileTextMessageKey = null;
		if (importFile == null) {
			noFileTextMessageKey = "import.categories.nofile.text";
		} else if (!hasImportableCategories) {
			noFileTextMessageKey = "import.nothingimportable.text";
		} else if (hasEnabledCategories) {
			noFileTextMessageKey = "import.importablecategories.text";
		} else {
			noFileTextMessageKey = "import.willimport.text";
		}
		// Visible when there are categories or no file yet; hidden when a file is set but yields
		// no categories.
		buildCategoriesPanel().setVisible(hasCategories || (importFile == null));
		getNoFileText().setTextKey(noFileTextMessageKey);
		getNoFileText().setMetaModel(getMetaModel());
		updateLayout(false);
	}

	/**
	 * Adds a button in column 1 of the current row only when the category names a dialog; a click
	 * opens that dialog through DialogAction with the button's tooltip, this dialog and the model.
	 */
	private void addCategoryButton(ImportCategory category) {
		final String dialogId = category.getDialogId();
		if (dialogId != null) {
			final IconButton b = new IconButton();
			b.setIconSize(1);
			b.setFocusTraversable(false);
			b.setDialogId(dialogId);
			GridBagConstraints buttonConstraints = new GridBagConstraints();
			// opens the dialog linked to the category
			b.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					((ISwingAction) new DialogAction(b.getToolTipText(), b.getDialogId(), IFImportDialog.this,
							getModel())).actionPerformed(e);
				}
			});
			buttonConstraints.gridx = 1;
			buttonConstraints.gridy = categoryBoxes.size() - 1;
			buttonConstraints.anchor = GridBagConstraints.EAST;
			buttonConstraints.weightx = 1.0;
			buttonConstraints.insets = new Insets(0, 0, 2, 0);
			getCategoriesContainer().add(b, buttonConstraints);
		}
	}

	/**
	 * Only a change of the flag triggers updateButtons.
	 */
	@Override
	public void setBusy(boolean enabled) {
		if (this.proceedEnabled != enabled) {
			this.proceedEnabled = enabled;
			updateButtons();
		}
	}

	@Override
	public void setForm(FormsDocument form) {
		dialogContext = form;
	}

	public FormModel getModel() {
		return dialogContext.getModel();
	}

	protected MetaModel getMetaModel() {
		return getModel().getMetaModel();
	}

	protected DocType getMessages() {
		return getModel().getMessages();
	}

	/**
	 * Returns null until shouldClose has decided that an import is requested, and null whenever it
	 * decided otherwise.
	 */
	@Override
	public FileBackedDocument getRecordSpec() {
		return importRequested ? importFile : null;
	}

	/**
	 * Collects the field keys of every selected box, including preselected boxes that are
	 * disabled, since only isSelected is checked; stays null when no box is selected.
	 */
	@Override
	public Set<String> getFieldNames() {
		Set<String> fieldNames = null;
		if (this.categoryBoxes != null) {
			for (Map.Entry<HintCheckBox, ImportCategory> item : this.categoryBoxes
					.entrySet()) {
				if (item.getKey().isSelected()) {
					fieldNames = CollectionUtils.addToSet(fieldNames, item.getValue()
							.getFieldKeys());
				}
			}
		}
		return fieldNames;
	}

	@Override
	public boolean isProceedRequested() {
		return confirmed;
	}

	/**
	 * With proceedEnabled true, Proceed is shown and becomes the default button; otherwise OK is
	 * the default and Proceed is hidden.
	 */
	protected void updateButtons() {
		getOkButton().setTextKey(ButtonType.OK.getDefaultTextKey(proceedEnabled));
		getProceedButton().setVisible(proceedEnabled);
		getRootPane().setDefaultButton(proceedEnabled ? getProceedButton() : getOkButton());
	}

	/**
	 * When not closable the checkbox is hidden and forced on, and shouldClose treats a hidden
	 * checkbox as an import request.
	 */
	@Override
	public void setClosable(boolean value) {
		getWantsImportBox().setVisible(value);
		if (!value) {
			getWantsImportBox().setSelected(true);
		}
	}

	@Override
	public IFDialog getDialog() {
		return this;
	}


	/**
	 * Each call adds another set of button and checkbox listeners. Requires setForm first, because
	 * fillImportableFiles reads the model's messages.
	 */
	@Override
	public void bindMetaModel(ModelSource ms) {
		super.bindMetaModel(ms);
		AccessibilityInfo ac = ms.getAccessibilityInfo();
		getWantsImportBox().setMetaModel(ac);
		getFileTitle().setMetaModel(ac);
		getImportableFilesText().setMetaModel(ac);
		getImportableFilesTitle().setMetaModel(ac);
		getCategoriesTitle().setMetaModel(ac);
		getNoFileText().setMetaModel(ac);
		getChooseButton().setMetaModel(ac);
		getResetButton().setMetaModel(ac);
		getProceedButton().setMetaModel(ac);
		getOkButton().setMetaModel(ac);
		getCancelButton().setMetaModel(ac);
		getChooseButton().addActionListener(this);
		getResetButton().addActionListener(this);
		getProceedButton().addActionListener(this);
		getOkButton().addActionListener(this);
		getCancelButton().addActionListener(this);
		getWantsImportBox().addInputValueListener(new InputValueListener() {
			@Override
			public void valueChanged(InputValueEvent ev) {
				updateEnabledState();
			}
		});
		fillImportableFiles();
		updateEnabledState();
		updateButtons();

		// Gives Proceed, OK and Cancel the same width.
		ActionScope.equalizeSizes(Arrays.asList(new IdentifiedButton[] { getProceedButton(),
				getOkButton(), getCancelButton() }), SizeAxis.WIDTH, true);
	}

	/**
	 * Finds message keys for the importer kind and model key in global scope, shortens each with
	 * StringUtils.cutAt at ".", and looks up its text, falling back to the shortened key. Lines
	 * are "- text" joined by newlines; with no keys the internal-error message is shown.
	 */
	protected void fillImportableFiles() {
		String fileNames = null;
		List<String> keys = getMessages().findKeys(getImporterKind().getKey(), getModel().getModelKey(),
				DataScope.GLOBAL);
		if (!CollectionUtils.isNullOrEmpty(keys)) {
			StringBuffer text = new StringBuffer();
			for (String key : keys) {
				if (text.length() > 0) {
					text.append('\n');
				}
				key = StringUtils.cutAt(key, ".");
				String rawText = getMessages().getText(getLocale(),
						MessageKeys.toMessageKey(key), true, (Object[]) null);
				if (rawText == null) {
					rawText = key;
				}
				text.append("- ").append(rawText);
			}
			fileNames = text.toString();
		}
		if (StringUtils.isBlank(fileNames)) {
			fileNames = Messages2.getMessage(getLocale(), "import.internalerror");
		}
		getImportableFilesArea().setText(fileNames);
	}

	/**
	 * The wants-import checkbox drives everything here; Reset also needs a shown path, and each
	 * category box also needs its category to be selectable.
	 */
	protected void updateEnabledState() {
		final boolean isEnabled = getWantsImportBox().isSelected();
		final Color textColor = getTextColor(isEnabled);

		getImportableFilesText().setForeground(textColor);
		getImportableFilesArea().setDisabledTextColor(textColor);
		getImportableFilesTitle().setTitleColor(textColor);
		getFilePathField().setEnabled(isEnabled);
		getChooseButton().setEnabled(isEnabled);
		getResetButton().setEnabled(isEnabled && getFilePathField().getValue() != null);
		getFileTitle().setTitleColor(textColor);
		getCategoriesTitle().setTitleColor(textColor);
		getNoFileText().setDisabledTextColor(textColor);
		if (!CollectionUtils.isEmpty(categoryBoxes)) {
			for (Map.Entry<HintCheckBox, ImportCategory> entry : categoryBoxes.entrySet()) {
				entry.getKey().setEnabled(isEnabled && entry.getValue().isSelectable());
			}
		}
	}

	protected Color getTextColor(boolean isEnabled) {
		return isEnabled ? SystemColor.textText : SystemColor.textInactiveText;
	}

	/**
	 * Returns whether the dialog may close. An import counts as requested when the checkbox is
	 * selected or hidden. Without a file, or with boxes but none selected, the request is dropped
	 * and a confirm dialog decides; a file with no category boxes closes with the request kept.
	 * Without a request, the noimport setting may ask for confirmation; 0 means the first option.
	 */
	public boolean shouldClose() {
		importRequested = getWantsImportBox().isSelected() || !getWantsImportBox().isVisible();
		boolean doClose = true;
		if (importRequested) {
			if (importFile == null) {
				importRequested = false;
				doClose = (0 == DialogUtil.showConfirmDialog(this,
						Messages2.getMessage(getLocale(), "import.nofile.title"),
						Messages2.getMessage(getLocale(), "import.nofile.message")));
			} else if (!CollectionUtils.isEmpty(categoryBoxes)) {
				boolean hasCategoriesToImport = false;
				for (HintCheckBox b : categoryBoxes.keySet()) {
					if (b.isSelected()) {
						hasCategoriesToImport = true;
						break;
					}
				}
				if (!hasCategoriesToImport) {
					importRequested = false;
					doClose = (0 == DialogUtil.showConfirmDialog(this,
							Messages2.getMessage(getLocale(), "import.nocategory.title"),
							Messages2.getMessage(getLocale(), "import.nocategory.message")));
				}
			}
		} else if (Converters.Booleans.parse(getMessages().getSetting("import.noimport.warning"), false)) {
			doClose = (0 == DialogUtil.showConfirmDialog(this,
					Messages2.getMessage(getLocale(), "import.noimport.title"),
					Messages2.getMessage(getLocale(), "import.noimport.message")));
		}
		return doClose;
	}

	/**
	 * Button whose text is grayed out while it is disabled.
	 */
	protected class ImportCategoryButton extends TextKeyButton {

		private static final long serialVersionUID = -5722640102661371596L;

		/**
		 * Uses getTextColor so the label matches the dialog's other enabled and disabled texts.
		 */
		@Override
		public void setEnabled(boolean value) {
			super.setEnabled(value);
			setForeground(getTextColor(value));
		}

	}

}
