package com.calbetra.forms.dialogs;

import com.calbetra.document.importing.ImportDocument;
import com.calbetra.storage.file.FileBackedDocument;
import com.calbetra.forms.dialogs2.FormsDocument;
import com.calbetra.swing.IFDialog;

import java.util.Set;

/**
 * The operations a component hosting a form dialog must provide.
 */
public interface DialogHost {

	public abstract void setBusy(boolean busy);

	public abstract void setClosable(boolean canClose);

	public abstract void setForm(FormsDocument form);

	public abstract FileBackedDocument getRecordSpec();

	public abstract Set<String> getFieldNames();

	public abstract boolean isValid();
	
	public abstract IFDialog getDialog();

	/** The document the data are imported into. */
	public default void setDocument(FormsDocument document) {
		setForm(document);
	}

	/** Whether the dialog is shown in a wizard; a dialog that does not care ignores it. */
	public default void setWizardMode(boolean wizardMode) {
	}

	/** Whether the import is the wizard's; a dialog that does not care ignores it. */
	public default void setWizardImport(boolean wizardImport) {
	}

	/** The file chosen to import, or null. */
	public default ImportDocument getImportDocument() {
		FileBackedDocument d = getRecordSpec();
		return d == null ? null : d instanceof ImportDocument ? (ImportDocument) d : new ImportDocument(d.getFile());
	}

	/** The categories of data to import. */
	public default Set<String> getImportSource() {
		return getFieldNames();
	}

	/** Whether the wizard goes on after the import; not unless the dialog says so. */
	public default boolean shouldStartWizard() {
		return false;
	}

}
