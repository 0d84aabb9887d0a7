/*
 * Provides the base Swing panel for managing attachments: subclasses build the main panel, supply
 * the storage and the attachment list, and implement attaching, while this class handles layout,
 * localized messages, the attach and close buttons, and opening, moving and deleting files. A
 * button's action command reaches handleAction, which lets ActionDispatcher try the PanelAction
 * constants before falling back to the superclass. setContext must run before anything that reads
 * messages, because it stores the message source, fills the viewer titles, calls configure and
 * registers the file chooser model with the active desktop's forms document. The table class calls
 * openFile, deleteFile and addFile on this panel for clicks in its action column.
 */
package com.calbetra.desktop.attachments.gui;

import com.calbetra.core.ActionCommand;
import com.calbetra.core.ActionDispatcher;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.ViewPresenter;
import com.calbetra.core.ViewPresenter.ActionContext;
import com.calbetra.desktop.attachments.chooser.FileChooserModel;
import com.calbetra.desktop.attachments.files.AttachmentDialogs;
import com.calbetra.desktop.attachments.files.AttachmentPaths;
import com.calbetra.desktop.attachments.files.FileUtils;
import com.calbetra.desktop.attachments.model.Attachment;
import com.calbetra.desktop.attachments.storage.AttachmentStorage;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.forms.dialogs2.FormsDocument;
import com.calbetra.forms.print.PrintFormat;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.actionbuilders.FormsDesktop;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.swing.LocalizedButton;
import com.calbetra.swing.controller.MessageDialogs;
import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * The panel that allows to manage all attachments
 *
 */
public abstract class AbstractAttachmentsMainPanel extends FormsMainPanel {
	private static final long serialVersionUID = -1616631371533413353L;

	/**
	 * Commands this panel handles itself; each constant's command string is its enum name, and
	 * perform does the panel-side work.
	 */
	public enum PanelAction implements ActionCommand {
		ATTACH_FILE {
			@Override
			protected void perform(AbstractAttachmentsMainPanel panel, Component source, String actionCommand,
					ActionContext context) {
				// After the subclass attaches the file, the dialog is packed again so it takes its
				// content's preferred size.
				panel.attachFile();
				panel.packDialog();
			}
		};

		/**
		 * Compares the command with the constant name; the presenter argument is not used.
		 */
		public boolean matches(String actionCommand, ViewPresenter action) {
			return CollectionUtils.isEqual(actionCommand, getCommand());
		}

		public String getCommand() {
			return name();
		}

		/**
		 * Returns false for presenters that are not attachment panels, so the caller can try other
		 * handling; otherwise perform runs inside an ActionScope opened for the source and panel,
		 * the finally block exits that scope even if perform throws, and the method returns true.
		 */
		public <T extends ViewPresenter> boolean invoke(T presenter, Component source, String actionCommand, ActionContext context) {
			if (presenter instanceof AbstractAttachmentsMainPanel) {
				AbstractAttachmentsMainPanel panel = (AbstractAttachmentsMainPanel) presenter;
				ScopeHandle handle = ActionScope.create(source, panel);
				ActionScope.enter(handle);
				try {
					perform(panel, source, actionCommand, context);
				} finally {
					ActionScope.exit(handle);
				}
				return true;
			}
			return false;
		}

		protected abstract void perform(AbstractAttachmentsMainPanel panel, Component source, String actionCommand,
				ActionContext context);

	}
	/**
	 * Key that setParameters reads from the parameters map.
	 */
	private static final String PRESELECTED_CATEGORY_KEY = "preselectedCategory";
	private String pdfViewerTitle;
	private String imageViewerTitle;
	private ModelSource messages;
    private FileFilter fileFilter;
    private final static String ATTACH_FILE_KEY = "attachFile";
    private final static String ATTACH_CLOSE_KEY = "attachClose";
    /**
     * Holds the chooser most recently built by createFileChooser.
     */
    private AttachmentFileChooser fileChooser;
    /**
     * Category name passed to new file choosers; stays null until setParameters supplies one.
     */
    private String preselectedCategory = null;
    private LocalizedButton attachButton;
    private LocalizedButton closeButton;
	private JPanel buttonPanel;
	private FileChooserModel fileChooserModel;
    
    /**
	 * Basic constructor 
	 */
	public AbstractAttachmentsMainPanel() {
		// Runs initLayout, and so the subclass's createMainPanel, inside this constructor, before
		// any subclass field initializers have run.
		initLayout();
	}

	/**
	 * Constructor taking an initialization argument
	 * 
	 * @param dummy
	 */
	public AbstractAttachmentsMainPanel(Object dummy) {
		// Goes through initialize rather than initLayout so a subclass can override
		// initialization; the default only lays out the panel.
		initialize(dummy);
	}

	public void initLayout() {
		// Single-cell grid: the main panel gets weights of 1 and fill BOTH, so it takes all the
		// space the container gives it.
		setLayout(new GridBagLayout());
		add(createMainPanel(), createConstraints(0, 0, null, null,
				1, 1,
				GridBagConstraints.BOTH, null, null));
	}

	/**
	 * Method called on initialization. The initialize method can be redefined when
	 * initialization specific for a panel is needed.
	 * 
	 * @param dummy
	 */
	public void initialize(Object dummy) {
		initLayout();
	}

	/**
	 * The method responsible for creating complete panel structure
	 * 
	 * @return panel with all the user interface components
	 */
	protected abstract JPanel createMainPanel();

	public abstract AttachmentStorage getStorage();

	/**
	 * Constructs GridBagConstraints with these values
	 * 
	 * @param gridx grid x
	 * @param gridy grid y
	 * @param insets insets
	 * @param anchor anchor
	 * @param weightx weight x
	 * @param weighty weight y
	 * @param fill fill
	 * @param gridwidth grid width
	 * @param gridheight grid height
	 * @return GridBagConstraints with above values
	 */
	protected GridBagConstraints createConstraints(int gridx, int gridy,
			Insets insets, Integer anchor, Number weightx, Number weighty,
			Integer fill, Integer gridwidth, Integer gridheight) {
		// A null argument leaves the GridBagConstraints default for that field unchanged.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = gridx;
		gridBagConstraints.gridy = gridy;
		if (insets != null)
			gridBagConstraints.insets = insets;
		if (anchor != null)
			gridBagConstraints.anchor = anchor;
		// Weights accept Integer, Float or Double and are widened to double, so Integer 1 becomes
		// 1.0; any other Number type, such as Long, throws IllegalArgumentException.
		if (weightx != null)
			if (weightx instanceof Integer)
				gridBagConstraints.weightx = ((Integer) weightx).doubleValue();
			else if (weightx instanceof Float)
				gridBagConstraints.weightx = ((Float) weightx).doubleValue();
			else if (weightx instanceof Double)
				gridBagConstraints.weightx = (Double) weightx;
			else
				throw new IllegalArgumentException(
						"'getConstraints' requires weightx to be an Integer, Float or Double");
		if (weighty != null)
			if (weighty instanceof Integer)
				gridBagConstraints.weighty = ((Integer) weighty).doubleValue();
			else if (weighty instanceof Float)
				gridBagConstraints.weighty = ((Float) weighty).doubleValue();
			else if (weighty instanceof Double)
				gridBagConstraints.weighty = (Double) weighty;
			else
				throw new IllegalArgumentException(
						"'getConstraints' requires weighty to be an Integer, Float or Double");
		if (fill != null)
			gridBagConstraints.fill = fill;
		if (gridwidth != null)
			gridBagConstraints.gridwidth = gridwidth;
		if (gridheight != null)
			gridBagConstraints.gridheight = gridheight;
		return gridBagConstraints;
	}

	@Override
	public void setContext(ModelSource ctx) {
		// Messages are stored before super.setContext and before the titles below are read,
		// because getMessage depends on them.
		setMessages(ctx);
		super.setContext(ctx);
		// initialize titles
		setImageViewerTitle(getMessage("pdfViewer.title"));
		setPdfViewerTitle(getMessage("imageViewer.title"));
		// configure runs only after the messages and titles are in place.
		configure();
		// The active desktop is cast to FormsDesktop, so any other desktop type throws
		// ClassCastException; the file chooser model is then registered with that desktop's forms
		// document.
		FormsDocument model = ((FormsDesktop)IFDefaultApplication.getInstance().getActiveDesktop()).getFormsModel();
		FileChooserModel fCModel = getFileChooserModel();
		if (fCModel != null)
			model.addModel(fCModel);
	}

	protected FileChooserModel getFileChooserModel() {
		// Created once, with whatever filter is set at that moment, possibly null; a later
		// setFileFilter does not rebuild it.
		if (fileChooserModel == null)
			fileChooserModel = new FileChooserModel(getFileFilter());
		return fileChooserModel;
	}

	protected String getMessage(String key) {
		// Resolves the key for this panel's locale; setContext or setMessages must have supplied a
		// message source first, or this throws NullPointerException.
		return getMessages().getMetaModel().getText(getLocale(), key);
	}

	protected abstract void configure();

    /**
     * Called by PanelAction.ATTACH_FILE, after which the dialog is packed.
     */
    public abstract void attachFile();

	protected ModelSource getMessages() {
		return messages;
	}

	protected LocalizedButton getAttachButton() {
		if (attachButton == null) {
			attachButton = new LocalizedButton(ATTACH_FILE_KEY);
			// The command equals PanelAction.ATTACH_FILE's name, so handleAction routes clicks on
			// this button to that constant.
			attachButton.setActionCommand(PanelAction.ATTACH_FILE.getCommand());
		}
		return attachButton;
	}

	protected LocalizedButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new LocalizedButton(ATTACH_CLOSE_KEY);
			// "CANCEL" matches no PanelAction constant, so handleAction passes it to the
			// superclass.
			closeButton.setActionCommand("CANCEL");
		}
		return closeButton;
	}

	protected abstract List<Attachment> getAttachments();

	protected void setMessages(ModelSource messages) {
		this.messages = messages;
	}

    public FileFilter getFileFilter() {
        return fileFilter;
    }

    /**
     * @param fileFilter
     */
    public void setFileFilter(FileFilter fileFilter) {
        this.fileFilter = fileFilter;
    }

 
    /**
     * @return FileChooser associated with this panel
     */
    protected AttachmentFileChooser createFileChooser() {
        // The chooser's base path comes from AttachmentPaths for this panel, and the chooser also
        // receives the current attachments and the preselected category.
        String path = AttachmentPaths.getPath(this);
        fileChooser = new AttachmentFileChooser(
        				getAttachments(), 
        				getMessages(), 
        				getDesktop(), 
        				path, 
        				getPreselectedCategory());
        fileChooser.setLocale(getLocale());
        // Turns off the accept-all option so the chooser offers only its own filters.
        fileChooser.setAcceptAllFileFilterUsed(false);
        return fileChooser;
    }

    public void handleAction(Component source, String actionCommand,
    		ActionContext context) {
    	// dispatch returns true when a PanelAction handled the command; otherwise the superclass
    	// handles it, which is how the close button's "CANCEL" is processed.
    	if(!ActionDispatcher.dispatch(this, AbstractAttachmentsMainPanel.PanelAction.values(), source, actionCommand, context))
    		super.handleAction(source, actionCommand, context);
    }
    
	protected void packDialog() {
		// Does nothing when the panel is not shown in a dialog.
		if (getDialog() != null)
			getDialog().pack();
	}
	
	/**
	 * @param key
	 */
	protected void showAlert(String key) {
		// The key is resolved through the message source for the panel's locale, and the text is
		// shown over the desktop's main frame.
		String message = getMessages().getLocalizedMessage(key, getLocale());
		MessageDialogs
				.showDialog(message, getDesktop().getMainFrame(), this);
	}

    /**
     * Opens a file for viewing.
     * 
     * @param file the file
     */
    public void openFile(File file) {
    	// Files that PrintFormat.PDF accepts open through the attachment viewer with progress; all
    	// other files go to the preview dialog.
    	if(PrintFormat.PDF.accepts(file))
    		AttachmentDialogs.openAttachmentWithProgress(getImageViewerTitle(), file, getDialogOwner(), getDialogContext());
    	else
    		AttachmentDialogs.showPreviewDialog(getPdfViewerTitle(), file, getDialogOwner(), getDialogContext(), false);
    }

    /**
     * Adds a file to the attachments. The user chooses a category and the
     * file is moved into that category of the attachment storage.
     * 
     * @param file absolute path to the file to be imported
     */
    public void addFile(File file) {
    	importFile(file, getAttachments());
    }

    
    /**
     * Imports a file directly in particular category
     * @param file
     * @param attachments
     */
    protected void importFile(File file, List<Attachment> attachments) {
        // The current category is the name of the file's parent directory, so for
        // base/Receipts/a.pdf it is "Receipts".
        String currentCategory = file.getParentFile().getName();
        String title = getMessage("inETaxFU_RightPanelTitle");
        String newCategory = AttachmentDialogs.chooseCategoryName(currentCategory, attachments, getMessages(), title,this);
        // A null result means the user made no choice.
        if (newCategory == null)
            return;
        // Choosing the category the file is already in leaves the file where it is.
        if (newCategory.equals(currentCategory))
            return;
        try { 
            // The target directory is base/<newCategory> and is created on demand; choosing
            // "Invoices" for base/Receipts/a.pdf moves the file to base/Invoices/a.pdf under the
            // same name.
            File destDir = new File(getStorage().getBaseDirectory(), newCategory);
            if(!destDir.exists())
                destDir.mkdirs();
            FileUtils.moveFile(file, new File(destDir, file.getName()),true);
        }
        catch(IOException e) {
        	// A failed move is shown to the user as an alert and logged together with the file.
        	showAlert("alert.fileNotFound");
            getLogger().error("Failed copying file:{}", file, e);
        }
    }

	/**
	 * Deletes the file after the user confirms it. The parent directory is
	 * deleted as well when no more files are left in it.
	 * 
	 * @param file
	 */
	public void deleteFile(File file) {
		// Only a dialog result of 0 counts as consent to delete.
		int result = MessageDialogs.showDialog(getMessages().getLocalizedMessage("alert.fileDeleteAreYouSure",
				getLocale()), getDesktop().getMainFrame(), this);
		
		/* 
		 * If they answer yes, go ahead and delete the file.  If
		 * it cannot be deleted, display a dialog as to why it failed
		 * */
		if (result == 0) {
			File parentDir = file.getParentFile();
			try {
				// checkFileAccess returns null when the file can be deleted; otherwise it returns
				// a message key, which is localized and shown below.
				String failure = FileUtils.checkFileAccess(file);
				if (failure == null) {
					// After a successful delete, the parent directory is removed as well when no
					// entry matching the filter remains in it; with a null filter, listFiles
					// counts every entry.
					if (!FileUtils.deleteFile(file))
						showAlert(FileUtils.ALERT_FILE_IS_NOT_ACCESSIBLE);
					else if (parentDir.listFiles(getFileFilter()).length == 0)
						FileUtils.deleteRecursively(parentDir, true);

				} else {
					String errMsg = getMessages().getLocalizedMessage(failure, getLocale());
					MessageDialogs.showDialog(errMsg, getDesktop().getMainFrame(), this);
				}
			} catch (Exception e) {
				// Any exception here is only logged, and the user sees no dialog.
				getLogger().error("Failed deleting file:{}", file, e);
			}
		}
	}

	protected void setPdfViewerTitle(String pdfViewerTitle) {
		this.pdfViewerTitle = pdfViewerTitle;
	}

	protected void setImageViewerTitle(String imageViewerTitle) {
		this.imageViewerTitle = imageViewerTitle;
	}

	protected String getPdfViewerTitle() {
		return pdfViewerTitle;
	}

	protected String getImageViewerTitle() {
		return imageViewerTitle;
	}
	
	protected JPanel getButtonPanel() {
		// Built once: the attach button sits in column 0 with weightx 1, anchored east, so it
		// takes the spare width and pushes both buttons to the right edge; the close button sits
		// in column 1.
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.weightx = 1.0;
			buttonPanel.add(getAttachButton(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			buttonPanel.add(getCloseButton(), gridBagConstraints1);
		}
		return buttonPanel;
	}

	protected Boolean hasFiles(File folder) {
		// Returns false for missing paths and plain files; otherwise returns true only when at
		// least one entry passes the file filter, or any entry at all when the filter is null.
		if (!folder.exists())
			return false;
		if (!folder.isDirectory())
			return false;
		return folder.listFiles(fileFilter).length > 0;
	}
	
	public void setParameters(Map<String, String> params) {
		// Parameters go to the superclass first; a null map leaves the preselected category as it
		// was, while a map without the key resets it to null.
		super.setParams(params);
		if (params != null) {
			String category = params.get(PRESELECTED_CATEGORY_KEY);
			setPreselectedCategory(category);
		}
	}

	protected String getPreselectedCategory() {
		return preselectedCategory;
	}

	/**
	 * @param category
	 */
	protected void setPreselectedCategory(String category) {
		preselectedCategory = category;
	}
	
	/** The frame that owns the dialogs the panel opens: its own frame, else the application's. */
	protected Frame getDialogOwner() {
		// Prefers the panel's own frame, then the desktop's main frame, and returns null when
		// neither exists.
		Frame frame = getParentFrame();
		if (frame == null && getDesktop() != null) {
			frame = getDesktop().getMainFrame();
		}
		return frame;
	}

	/** The window the dialogs the panel opens are centred on. */
	protected Window getDialogContext() {
		Window window = getParentWindow();
		// Falls back to the dialog owner when the panel has no parent window.
		return window != null ? window : getDialogOwner();
	}

	/** The panel the dialogs the panel opens are placed over. */
	protected Container getContainer() {
		return this;
	}
}
