/*
 * Pairs a form model with the storage item it is saved to, and routes save, save-as, auto-save,
 * close and import commands through the FormsCommand enum, passing unknown commands on to the
 * application. A full save writes the model to the item's output stream, records metadata
 * attributes and clears the dirty flag, while auto-save writes to the item's temporary stream
 * later on the Swing event thread. The document listens for validity changes on its model and
 * fires document-change events whenever its editability flips. Import confirms, lets the user pick
 * a file, optionally clears the model, and retries with a password until the importer accepts or
 * the user gives up. Calling close sets the closing flag, which stops pending auto-saves, and then
 * releases the storage item.
 */
package com.calbetra.forms.dialogs2;

import com.calbetra.core.ActionCommand;
import com.calbetra.core.CommandAbortedException;
import com.calbetra.core.CommandHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.Commands;
import com.calbetra.core.DocType;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.PropertySource;
import com.calbetra.data.ContextScope;
import com.calbetra.data.DocumentState;
import com.calbetra.event.DocumentChangeEvent;
import com.calbetra.event.DocumentChangeListener;
import com.calbetra.fk.api.data.DataPath;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.dialog.DialogSpec;
import com.calbetra.fk.api.dialog.DialogType;
import com.calbetra.fk.api.importer.AHV13ImportException;
import com.calbetra.fk.api.importer.ImportException;
import com.calbetra.fk.api.importer.YearImportException;
import com.calbetra.fk.impl.imports.ImportSource;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.fk.impl.validity.ValidityChange;
import com.calbetra.fk.impl.validity.ValidityListener;
import com.calbetra.fk.impl.validity.ValidityTracker;
import com.calbetra.forms.FormsApplication;
import com.calbetra.forms.FormsDocumentSupport;
import com.calbetra.forms.swing.PasswordDialog;
import com.calbetra.forms.swing.actionbuilders.FormsDesktop;
import com.calbetra.messages.Messages2;
import com.calbetra.render.PageRenderer;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.document.Document2;
import com.calbetra.storage.StorageProvider;
import com.calbetra.storage.file.FileBackedDocument;
import com.calbetra.swing.ApplicationFrame;
import com.calbetra.swing.controller.DialogController;
import com.calbetra.lang.ToStringBuilder;
import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.DialogUtil;

import java.awt.Component;
import java.awt.Frame;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * Transient representation of a forms model, together with a storage item where it can be saved.
 */
public class FormsDocument
implements CommandHandler, FormKeys, ValidityListener, PageRenderer {

    public static final String TAGNAME = "forms";

    /**
     * Starts true and is cleared by a save with reset; while true, setStorageItem and close call
     * cleanUp on the item.
     */
    protected boolean autoSave = true;

    /**
     * Starts true; a successful saveWithReset or setAutoSave(false) clears it, and close cleans up
     * the item only when it is false.
     */
    protected boolean dirty = true;

    /**
     * setTypeCode replaces this only with a non-null four-character code.
     */
    protected String typeCode = "????";

    protected Document2 storageItem;

    /**
     * isWritable also requires an available storage item, so this flag alone does not make the
     * document writable.
     */
    protected boolean writable = true;

    protected EventListenerList listeners = new EventListenerList();

    /**
     * Set by close; it makes autoSave and any already queued auto-save runnable return without
     * writing.
     */
    protected boolean closing = false;

    /**
     * Holds the negation of isReadOnly() from the last check, so it is true while the document is
     * editable; onValidityChanged compares against it.
     */
    protected boolean wasReadOnly;

    private FormModel model;

    private FormsDocumentSupport documentSupport;

    private com.calbetra.document.Document document;

    public boolean hasTempReceipt = false;

    public FormsDocument(FormModel model) {
        this.model = model;
        // The tracker is installed before this document registers itself, so validity events reach
        // it through the new tracker.
        this.model.setValidityTracker(new ValidityTracker());
        this.model.getValidityListeners().addListener(this);
        // storageItem is still null here, so isReadOnly() is true and wasReadOnly starts false.
        // documentSupport is not created here; setModel does that through createDocumentSupport.
        this.wasReadOnly = !isReadOnly();
    }

    /**
     * Each constant binds one command name to one document operation. SAVE_AS reads its target
     * from the "storage.item" argument and goes through openStorageItem, not saveAs.
     * IMPORT_INTO_CURRENT_DOCUMENT passes a null category filter and reset true.
     */
    public static enum FormsCommand implements ActionCommand {
        SAVE("SAVE") {
            @Override
            protected void run2(FormsDocument a, Component source, String command, CommandTarget.Arguments args) {
                a.save(source);
            }
        },
        SAVE_AS("SAVE_AS") {
            @Override
            protected void run2(FormsDocument a, Component source, String command, CommandTarget.Arguments args) {
                a.openStorageItem(source,
                        (Document2) args.get("storage.item"));
            }
        },
        AUTO_SAVE("AUTO_SAVE") {
            @Override
            protected void run2(FormsDocument a, Component source, String command, CommandTarget.Arguments args) {
                a.autoSave(source);
            }
        },
        CLOSE("CLOSE") {
            @Override
            protected void run2(FormsDocument a, Component source, String command, CommandTarget.Arguments args) {
                a.close(source);
            }
        },
        IMPORT_INTO_CURRENT_DOCUMENT("IMPORT_INTO_CURRENT_DOCUMENT") {
            @Override
            protected void run2(FormsDocument a, Component source, String command, CommandTarget.Arguments args) {
                a.importData(source, null, true);
            }
        };

        private String commandName;

        private FormsCommand(String commandName) {
            this.commandName = commandName;
        }

		public boolean matches(String commandName, CommandTarget payload) {
			// Only the name is compared; the payload does not take part in matching.
			return CollectionUtils.isEqual(commandName, getCommandName());
		}

		public String getCommandName() {
			return commandName;
		}

		public <T extends CommandTarget> boolean execute(T a,
				Component source, String command, CommandTarget.Arguments args) {
	    	// Returning false for other targets lets dispatch treat the command as unhandled. True
	    	// is returned even when run2 had nothing to do, for example a save without a storage
	    	// item.
	    	if (a instanceof FormsDocument) {
	    		// install action scope handle
	    		ScopeHandle handle = ActionScope.createHandle(source);
				ActionScope.install(handle);
				// The finally block uninstalls the scope handle even when run2 throws.
				try {
					run2((FormsDocument) a, source, command, args);
				}
				finally {
					// uninstall handle
		    		ActionScope.uninstall(handle);
		    	}
	    		return true;
	    	}
	    	return false;
		}

		/**
    	 * Override!
    	 */
    	protected abstract void  run2(FormsDocument doc, Component source, String command, CommandTarget.Arguments args);
    }

    /**
     * Writes the model to the given item without switching storageItem, touching the dirty flag or
     * storing metadata. An IOException is logged and shown to the user, and errors while flushing
     * or closing are swallowed.
     */
    public void saveAs(Component source, Document2 targetStorageItem) {
        if (targetStorageItem == null) {
            return;
        }
        OutputStream os = null;
        try {
            os = targetStorageItem.openOutputStream();
            model.write(os);
        }
        catch (IOException e) {
            getLogger().error("Cant process save as.", e);
            IFDefaultApplication.getInstance().showStorageError(source, targetStorageItem, e);
        }
        finally {
            try {
                if (os != null) {
                    os.flush();
                    os.close();
                }
            }
            catch (IOException e) {
                // ignore
            }
        }
    }


	protected void createDocumentSupport() {
        // A doc type that names a support class gets an instance created reflectively through its
        // no-argument constructor. Any failure is logged and leaves documentSupport unchanged,
        // which means null if it was never set.
        String supportClassName = model.getDocType().
                getProperty(FormKeys.DOCTYPE_SUPPORT_CLASS);
        if (supportClassName != null) {
            try {
                documentSupport =
                    (FormsDocumentSupport) Class.forName(supportClassName).newInstance();
            }
            catch (Throwable t) {
                getLogger().error("Can't create FormsDocumentSupport for {}",
                        supportClassName, t);
            }
        }
        else {
            // Without a named class, the default support is created for this doc type's name.
            documentSupport = new FormsDocumentSupport(getDocTypeName());
        }
    }

    public FormsDocumentSupport getDocumentSupport() {
        return documentSupport;
    }

    public void setModel(FormModel model) {
        this.model = model;
        createDocumentSupport();
    }

    /**
     * Save meta information about this set of declaration data with the physical file:
     * the 'last-change' attribute and the attributes defined by the numbered
     * ATTR_NAME/ATTR_SRC key pairs of the doc type.
     */
    private void storeMetadata() {
        Document2 storage = getStorageItem();
        PropertySource ruleSet = model.getDocType();
        if (storage != null) {
            // update documents 'last-change' attribute
            String newValue = System.getProperty("user.name");
            // The operating-system user name from the "user.name" property is recorded, or "?"
            // when that property is absent.
            storage.setAttribute("last-change",
                    newValue != null ? newValue : "?");
            // Pairs are read from suffix 0 upward, and the first suffix missing either key ends
            // the loop. For example, with pairs 0 and 1 defined and attr.name2 absent, two
            // attributes are written and suffix ends at 2.
            int suffix = 0;
            String attrName = ruleSet.getProperty(
                    ATTR_NAME + suffix);
            String attrSrc = ruleSet.getProperty(
                    ATTR_SRC + suffix);
            for (; attrName != null && attrSrc != null; ) {
                // Each source path is resolved against the model's current context.
                DataPath attr =
                    model.resolvePath(attrSrc, model.getCurrentContext());
                try {
                    // An InvalidContextException for one pair is logged, and the loop still moves
                    // on to the next suffix.
                    DataValue attrValue = (DataValue) model.getValue(attr);
                    storage.setAttribute(attrName, attrValue.asString());
                }
                catch (InvalidContextException e) {
                    getLogger().error("Can't update storage item attributes.", e);
                }
                suffix++;
                attrName = ruleSet.getProperty(
                        ATTR_NAME + suffix);
                attrSrc = ruleSet.getProperty(
                        ATTR_SRC + suffix);
            }
            // With no pairs, suffix stays 0 and storeAttributes is not called here, so last-change
            // is only set on the item.
            if (suffix > 0) {
                try {
                    storage.storeAttributes();
                }
                catch (IOException e) {
                    getLogger().error("Can't update storage item attributes.", e);
                }
            }
        }
    }

    @Override
    public void handleCommand(Component source, String command, CommandTarget.Arguments args) {
        // Each FormsCommand is tried in turn; a command that none of them handles goes to the
        // application.
        if (! Commands.dispatch(this, FormsCommand.values(), source, command, args)) {
            // default handling: bubble up to main app
            IFDefaultApplication.getInstance().handleCommand(source, command, args);
        }
    }

    public ActionCommand findCommand(String commandName) {
        // The lookup follows the same order as handleCommand: this document's commands first, then
        // the application's.
        ActionCommand c = Commands.find(this, FormsCommand.values(), commandName);
        if (c == null) {
            // default handling: bubble up to main app
            c = IFDefaultApplication.getInstance().findCommand(commandName);
        }
        return c;
    }

    public void save(Component source) {
        // The reset variant also turns auto-save off, clears the read-only state and notifies
        // change listeners.
        saveWithReset(source, true);
    }

    public void saveWithReset(Component source, boolean reset) {
        // Without a storage item nothing happens, and dirty keeps its value.
        if (storageItem == null) {
            return;
        }
        OutputStream os = null;
        try {
            os = storageItem.openOutputStream();
            model.write(os);
            // Closing and nulling the stream here means the finally block only closes it when the
            // write failed partway.
            os.close();
            os = null;
            // Metadata is stored after the content stream is closed. storeMetadata logs its own
            // failures, so dirty is still cleared afterward.
            storeMetadata();
            dirty = false;
            if (reset) {
                autoSave = false;
                // setReadOnlyState also updates wasReadOnly, so this change does not fire a second
                // event through onValidityChanged. fireChanged then notifies the listeners once.
                setReadOnlyState(false);
                fireChanged();
            }
        }
        catch (IOException e) {
            getLogger().error("Can't process save.", e);
            IFDefaultApplication.getInstance().showStorageError(source, storageItem, e);
        }
        finally {
            try {
                if (os != null) {
                    os.flush();
                    os.close();
                }
            }
            catch (IOException e) {
                // ignore
            }
        }
    }

    public void openStorageItem(Component source, Document2 storageItem) {
        try {
            // A null item is ignored. Otherwise the current item hands over to the new one through
            // setStorageItem, the new item is created if it does not exist, and a full save
            // follows.
            if (storageItem != null) {
                setStorageItem(storageItem);
                if (! storageItem.exists()) {
                    storageItem.create(null);
                }
                save(source);
            }
        }
        catch (IOException e) {
            // IOExceptions can come from setStorageItem or create; save reports its own errors.
            IFDefaultApplication.getInstance().showStorageError(source, storageItem, e);
        }
    }

    public void autoSave(Component source) {
        // nothing to do without storage or while closing
        if (isStorageMissing() || closing) {
            return;
        }
        if (storageItem == null) {
            return;
        }
        // writes the model to the temporary stream of the storage item later on the event thread
        final Document2 item = storageItem;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (closing || storageItem != item) {
                    return;
                }
                OutputStream os = null;
                try {
                    // The write goes to the item's temporary stream and leaves dirty unchanged;
                    // errors are only logged.
                    os = item.openTempOutputStream();
                    model.write(os);
                }
                catch (IOException e) {
                    getLogger().error("Temp save error", e);
                }
                finally {
                    try {
                        if (os != null) {
                            os.flush();
                            os.close();
                        }
                    }
                    catch (IOException e) {
                        // ignore
                    }
                }
            }
        });
    }

    public void fireChanged() {
        Object[] listeners = this.listeners.getListenerList();
        // EventListenerList stores alternating class and listener entries, so length > 1 means at
        // least one listener. The event is created only in that case.
        if (listeners.length > 1) {
            DocumentChangeEvent changeEvent = new DocumentChangeEvent(this);
            // Walking from the end in steps of two notifies the most recently added listener
            // first.
            for (int i = listeners.length-2; i >= 0; i-=2) {
                if (listeners[i] == DocumentChangeListener.class) {
                    ((DocumentChangeListener)listeners[i+1]).documentChanged(changeEvent);
                }
            }
        }
    }

    public void addChangeListener(DocumentChangeListener listener) {
        listeners.add(DocumentChangeListener.class, listener);
    }

    public void addChangeListenerOnce(DocumentChangeListener listener) {
        Object[] listeners = this.listeners.getListenerList();
        // The check compares runtime classes rather than instances, so a second instance of an
        // already registered listener class is not added. Class entries in the array have the
        // runtime class Class and so only match a listener whose own class is Class.
        for (Object o : listeners) {
            if (o.getClass().equals(((Object) listener).getClass())) {
                return;
            }
        }
        addChangeListener(listener);
    }

    public void removeChangeListenersOfClass(Class<DocumentChangeListener> clazz) {
        // The loop runs over the array fetched before any removal. Only the exact runtime class
        // matches, so instances of subclasses stay registered.
        Object[] listeners = this.listeners.getListenerList();
        for (Object o : listeners) {
            if (o.getClass().equals(clazz)) {
                removeChangeListener((DocumentChangeListener) o);
            }
        }
    }

    public void removeChangeListener(DocumentChangeListener listener) {
        listeners.remove(DocumentChangeListener.class, listener);
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
        // switching autosave off clears the dirty flag
        if (!this.autoSave) {
            dirty = false;
        }
    }

    public void setTypeCode(String typeCode) {
        // A null or wrongly sized code is ignored; for example, "ABC" leaves "????" in place.
        if (typeCode != null && typeCode.length() == 4) {
            this.typeCode = typeCode;
        }
    }

    public void setStorageItem(Document2 newItem)
    throws IOException {
        // The old item is always released first and is cleaned up if auto-save is on. It is
        // transferred and disposed only when a different, non-null item replaces it. Setting null
        // therefore releases the old item without transferring or disposing it.
        if (storageItem != null) {
            storageItem.release();
            if (isAutoSave()) {
                storageItem.cleanUp();
            }
            if (newItem != null && newItem != storageItem) {
                storageItem.transferTo(newItem);
                storageItem.dispose();
            }
        }
        // An IOException from any earlier step leaves the field pointing at the old item.
        storageItem = newItem;
    }

    public void setWritable(boolean b) {
        writable = b;
    }

    public boolean isWritable() {
        return writable && !isStorageMissing();
    }

    public boolean isStorageMissing() {
        // An item that exists but reports itself unavailable counts as missing, just like null.
        return (storageItem == null) || (!storageItem.isAvailable());
    }

    public boolean isReadOnly() {
        // reasons to be read-only:
        // * global read-only state in model
        // * storage item is missing
        return !model.getState().isEditable() || isStorageMissing();
    }

    public void close(Component source) {
        // The flag is set first so that queued auto-save runnables skip their write. The validity
        // listener is removed even when there is no storage item.
        closing = true;
        model.getValidityListeners().removeListener(this);
        if (storageItem == null) {
            return;
        }
        // close the storage item
        storageItem.release();

        // Cleanup happens only with auto-save on and no unsaved changes; a full save turns
        // auto-save off, so no cleanup happens after it. Cleanup errors are ignored.
        if (isAutoSave() && (!isDirty())) {
            try {
                storageItem.cleanUp();
            }
            catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Imports data into this document.
     */
    public boolean importData(Component source, Set<String> categoryFilter,
            boolean reset) {
        // Without a storage item or model the import is refused with false.
        if (storageItem == null || model == null ) {
            return false;
        }

        try {
            // The pre-import warning is shown only for a resetting import. Rejecting it throws an
            // abort, which the catch below logs and turns into false.
            if (reset) {
                DialogSpec dialogWarning =
                        model.getDialog(DialogType.PRE_IMPORT_WARNING.getKey(), Locale.getDefault());
                if (dialogWarning != null) {
                    boolean ok = dialogWarning.isAccepted(
                            DialogController.show(dialogWarning, source, source));
                    if (!ok) {
                        throw new CommandAbortedException();
                    }
                }
            }

            // choose item to import data from:
            Frame win = (Frame) source;
            FileBackedDocument importItem = showImportDialog(win);
            // A null choice from the dialog ends the import without changes.
            if (importItem == null) {
                return false;
            }

            return performImport(importItem, categoryFilter, reset, win);
        }
        catch (Exception e) {
            getLogger()
                    .error(
                    "Can't process import. source={}, categoryFilter={}, needsReset={}",
                    source, categoryFilter, reset, e);
            return false;
        }
    }

    /**
     * Open import modal dialog and let the user decide which file to import.
     * Selects the source folder based on doctype information.
     */
    public FileBackedDocument showImportDialog(Frame win) {
        if (storageItem == null || model == null ) {
            return null;
        }
        DocType doctype = model.getDocType();
        if (doctype == null) {
            return null;
        }
        // The folder comes from the doc type's "importFolder" property, resolved by the
        // application and looked up in the "DOCUMENT_IMPORT" provider. The chooser also receives
        // the doc type's value for the previous-year import key.
        StorageProvider provider = IFDefaultApplication.getInstance().getStorageProvider("DOCUMENT_IMPORT");
        Document2 histFolder = provider.getItem(((FormsApplication) IFDefaultApplication.getInstance()).
                resolveImportPath(doctype.getProperty("importFolder")));
        // The chosen item is cast to FileBackedDocument for performImport.
        FileBackedDocument item = 	(FileBackedDocument) IFDefaultApplication.getInstance().getStorageChooser(provider).
            choose(win, Messages2.getMessage(Locale.getDefault(), "import.file.title", new Object[0]),
                    doctype.resolveValue(ImportSource.LOCAL_PREVIOUS_YEAR.getKey(), model.getState(), ContextScope.GLOBAL),
                    histFolder);
        return item;
    }

    /**
     * Actually perform import of given source file.
     * Will open a dialog if needed to ask for password.
     */
    public boolean performImport(FileBackedDocument importItem, Set<String> categoryFilter,
            boolean reset, Frame win) {
        try {
            if (importItem == null) {
                throw new CommandAbortedException();
            }
            char[] password = null;
            InputStream is = null;
            // The loop repeats only after a confirmed password entry; every other path returns.
            // Each pass reopens the stream and, when resetting, clears the model again.
            while (true) {
                try {
                    if (reset) {
                        // For a resetting import on a desktop, its internal frames are closed
                        // before the model is cleared; a veto is only logged.
                        if (win instanceof FormsDesktop) {
                            try {
                                ((FormsDesktop) win).closeAllFrames(false);
                            }
                            catch (PropertyVetoException e1) {
                              getLogger().error("Could not close internal frames. importItem={}, categoryFilter={}, needsReset={}, frame={}",
                                  importItem, categoryFilter, reset, win, e1);
                            }
                        }
                        // Clear the model
                        model.clear();
                    }
                    is = importItem.openInputStream();
                    model.getServices()
                    	.getImporters()
                    	.getImporter(ImportSource.LOCAL_PREVIOUS_YEAR)
                    	.importData(model, is, password, categoryFilter);
                    // After a resetting import, win must be an ApplicationFrame, which is asked to
                    // rebuild its initial GUI with "is.new" set to false.
                    if (reset) {
                        ((ApplicationFrame) win).handleCommand(win, "INITIAL_GUI",
                                Commands.arguments("is.new", Boolean.FALSE));
                    }
                    // The model's entries are replaced by an empty list after every successful
                    // import.
                    getModel().setEntries(new ArrayList<>());
                    return true;
                }
                catch (ImportException e) {
                    // On the first attempt password is null, so only the password dialog appears.
                    // If the entered password also fails, the wrong-password error is shown before
                    // the prompt reappears. Cancelling the prompt shows an error and returns
                    // false.
                    if (e.isPasswordRequired()) {
                        if (password != null) {
                            // show error dialog for wrong password:
                            DialogUtil.showError(
                                    win,
                                    Messages2.getMessage(Locale.getDefault(),
                                    "problem.passwordWrong.1", new Object[0]));
                        }
                        PasswordDialog dlg = new PasswordDialog(win);
                        dlg.setVisible(true);
                        if (dlg.isConfirmed()) {
                            password = dlg.getPassword();
                            continue;
                        }
                        String msg =
                                Messages2.getMessage(
                                Locale.getDefault(), "passwordMissing.import", new Object[0]);
                        DialogUtil.showError(win, msg);
                        return false;
                    }
                    // Import failures that do not need a password are shown as an internal error
                    // and logged.
                    String msg =
                            Messages2.getMessage(Locale.getDefault(),
                            "import.internalerror", new Object[0]);
                    DialogUtil.showError(win, msg);
                    getLogger().error("Failed to import. importItem={}, categoryFilter={}, needsReset={}, frame={}\n{}",
                            importItem, categoryFilter, reset, win, msg, e);
                    return false;
                }
                catch (AHV13ImportException e) {
                    String msg = Messages2.getMessage(Locale.getDefault(),
                            "import.internalerror", new Object[0]);
                    DialogUtil.showError(win, msg);
                    getLogger().error("Failed to import. importItem={}, categoryFilter={}, needsReset={}, frame={}\n{}",
                            importItem, categoryFilter, reset, win, msg, e);
                    return false;
                }
                catch (YearImportException e) {
                    // A year mismatch is shown with both the file's year and the expected year as
                    // message arguments.
                    String msg = Messages2.getMessage(
                            Locale.getDefault(),
                            "import.wrongyear",
                            new Object[] { e.getFileYear(), e.getExpectedYear() });
                    DialogUtil.showError(win, msg);
                    getLogger().error("Failed to import. importItem={}, categoryFilter={}, needsReset={}, frame={}\n{}",
                            importItem, categoryFilter, reset, win, msg, e);
                    return false;
                }
                finally {
                    // The stream is closed on every pass, including before continue. An
                    // IOException from close escapes to the outer catch and turns even a
                    // successful import into false.
                    if (is != null) {
                        is.close();
                    }
                }
            }
        }
        catch (IOException e) {
            // IOExceptions from opening or closing the stream are shown in an exception dialog.
            DialogUtil.showException(win, e);
            return false;
        }
    }

    @Override
    public Document2 getStorageItem() {
        return storageItem;
    }

    public String getStorageName() {
        // "????" is returned when there is no storage item.
        if (storageItem != null) {
            return storageItem.getName();
        }
        return "????";
    }

    /** The file the document was opened from. */
    public void setDocument(com.calbetra.document.Document document) {
        this.document = document;
    }

    public com.calbetra.document.Document getDocument() {
        return document;
    }

    /** The name of the document's type. */
    public String getDocType() {
        // Returns the same value as getDocTypeName.
        return getDocTypeName();
    }

    @Override
    public String getDocTypeName() {
        return model.getDocTypeName();
    }

    public DocumentState getState() {
        return model.getState();
    }

    public boolean isSaveNeeded() {
        // The dirty flag plays no part here; an editable state and an available storage item are
        // enough.
        return getState().isEditable() && !isStorageMissing();
    }

    public boolean isAutoSave() {
        return autoSave;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setReadOnlyState(boolean b) {
        // wasReadOnly is updated here, so the next validity change fires only if editability moves
        // away from this new state.
        getState().setReadOnly(b);
        wasReadOnly = !isReadOnly();
    }

    public FormModel getModel() {
        return model;
    }

    public void onValidityChanged(ValidityChange changes) {
        // check if a read-only state has changed:
        boolean isReadOnly = !isReadOnly();
        // The local variable holds the negation of isReadOnly(), matching wasReadOnly. For
        // example, when storage becomes available while the state is editable, it changes from
        // false to true and one event fires.
        if (isReadOnly != wasReadOnly) {
            // fire event for doc change
            wasReadOnly = isReadOnly;
            fireChanged();
        }
    }

    @Override
    public String toString() {
        // The model is reported under the label "transientModel".
        return ToStringBuilder.build(this, new Object[] { "transientModel", model, "storageItem", storageItem });
    }

    public boolean hasTempReceipt() {
        return hasTempReceipt;
    }

    public void setTempReceipt(boolean hasTempReceipt) {
        this.hasTempReceipt = hasTempReceipt;
    }

}
