/*
 * Text field whose value is limited to, or corrected toward, a list of known entries held in an
 * IFAutoCompleteModel, to which the list operations are delegated. The model listens to the
 * field's document and completes typing. The updateDepth counter is the shared guard: it is raised
 * during setValue and canWriteModelValue and taken by the model through beginUpdate and endUpdate,
 * so completion runs only while the field is otherwise idle. On commit, canWriteModelValue keeps
 * the text, swaps in a matching entry's casing, or rejects it.
 */
package com.calbetra.swing;

import com.calbetra.util.Alert;

import java.awt.Toolkit;
import java.util.Collection;

import javax.swing.text.Document;

/**
 * An auto completing text field.  
 * 
 * 
 */
public class IFAutoCompleteField extends IFTextField {

    private static final long serialVersionUID = -4336813755337370826L;
    
    /**
     * Above zero while the field is changing its own text or a completion is pending; at zero,
     * typing may trigger completion.
     */
    private transient int updateDepth;
    
    private IFAutoCompleteModel model = null;

    public IFAutoCompleteField() {
        this(true);
    }

    public IFAutoCompleteField(boolean background) {
        super(background);
        // Use the default model
        model = new DefaultAutoCompleteModel(this);
    }

    public IFAutoCompleteField(IFAutoCompleteModel model, boolean background) {
        super(background);
        setModel(model);
    }
    
	public void addEntry(String entry) {
		model.addEntry(entry);
	}
    
	public String getSourceName() {
        return model.getSourceName();
    }

	public String getPrefix() {
		return model.getPrefix();
	}
    
	public boolean isAutoCompleteEnabled() {
		return model.isEnabled();
	}

    /** Regardless of the case of the text passed in, attempt to match
     * the correct case found in the preloaded auto complete entries.
     * 
     * @param entry  Entry to match to an existing element.
     * @return true if the entry param was matched to an existing 
     * element.
     */

    public boolean selectEntry(String entry) {
        String match;
        // A hit replaces the text with the entry's stored casing and records it as the last valid
        // value.
        if((match = model.findEntry(entry)) != null) {
            lastValidValue = match;
            displayValue(lastValidValue);
            return true;
        }
        return false;
    }
    
    @Override
    protected boolean canWriteModelValue() {
        // Raised so the text replacements below start no completion; the finally lowers it on
        // every return.
        updateDepth++;
        try{
            String value = getText().trim();
            
            // Empty text is always accepted and clears the last valid value.
            if(value.length() == 0) {
                lastValidValue = null;
                return true;
            }
            
            if(!value.equals(lastValidValue)) {
                // Attempt to match the values of the current text to 
                // an existing element.
                boolean selectionSuccess = selectEntry(value);
                if (selectionSuccess) { return selectionSuccess; }
    
                // With auto-complete enabled only listed entries are accepted: the last valid text
                // is restored, and the prefix is shown as an error if set, otherwise the field
                // beeps.
                if (isAutoCompleteEnabled()) {
                    displayValue(lastValidValue);
                    String errorMessage = getPrefix();
                    if (errorMessage != null) {
                        Alert.showErrorDialog(getRootPane(), errorMessage);
                    }
                    else {
                        Toolkit.getDefaultToolkit().beep();
                    }
                    return false;
                }
                
                // With auto-complete off, unmatched text falls back to the inherited validation
                // and is kept if that passes.
                if(!validateValue(value)) { return false; }
                
                lastValidValue = value;
            } 
            displayValue(lastValidValue);
        }
        finally {
            updateDepth--;
        }
        return true;
    }

    /**
     * @see javax.swing.text.JTextComponent#setDocument(javax.swing.text.Document)
     */
    @Override
    public void setDocument(Document doc) {
        Document oldDoc = getDocument();
        if(model != null && oldDoc != null) {
            oldDoc.removeDocumentListener(model);
        }

        // The model reads this property from document events to reach the field.
        doc.putProperty("autoComplete", this);
        super.setDocument(doc);
        
        if(model != null && doc != null) {
            getDocument().addDocumentListener(model);
        }
    }

    public void setKnownEntryList(String resourceName) {
        model.loadEntries(resourceName);
    }

	public void setEntries(Collection entries) {
		model.setEntries(entries);
	}

    public void setPrefix(String prefix) {
        model.setPrefix(prefix);
    }

    public void setAutoCompleteEnabled(boolean autoComplete) {
        model.setEnabled(autoComplete);
    }
    
    @Override
    public void setValue(Object obj) {
        try{
            updateDepth++;
            super.setValue(obj);
        }finally{
            updateDepth--;
        }
    }
    
    boolean beginUpdate() {
        // Grants only one holder at a time and returns false while any update is in progress;
        // every true result must be paired with endUpdate.
        if(updateDepth == 0){
            updateDepth++;
            return true;
        }else{
            return false;
        }
    }
    
    void endUpdate() {
        updateDepth--;
    }

    public void setModel(IFAutoCompleteModel model) {
        if(this.model != null) {
            getDocument().removeDocumentListener(this.model);
        }
        this.model = model;
        // The old model is removed from the document's listeners before the new one is added.
        getDocument().addDocumentListener(model);
    }

}
