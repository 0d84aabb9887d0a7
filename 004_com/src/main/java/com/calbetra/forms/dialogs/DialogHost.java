package com.calbetra.forms.dialogs;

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

}
