package com.calbetra.forms.model;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.forms.FormInputComponent;
import com.calbetra.forms.imports.ColorWizardDialog;
import com.calbetra.forms.imports.DataImporter;
import com.calbetra.forms.imports.ImportDialog;
import com.calbetra.forms.mask.NodeTitleFormatter;
import com.calbetra.forms.print.PrintSettings;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.FrameMenuProvider;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;
import com.calbetra.resource.FormsMessages;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JMenu;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base class for application-specific support of an FormsDocument application
 */
public class FormsDocumentSupport implements FrameMenuProvider {

	/**
	 * Every hook in this class is a no-op or a default; subclasses override only the behaviour
	 * they need.
	 */
	public FormsDocumentSupport() {

	}

	public boolean handleMenuCommand(IFFrame theFrame, String commandString) {
		return false;
	}
	
	public void buildModel(BaseApplication application, Document original, IFNodeFactory factory) {}

	public void updateMenuState(IFFrame theFrame) {}
	
	public JMenu createMenu(IFFrame theFrame) {
		return null;
	}
	
	public void releaseFrame(IFFrame theFrame) {

	}

	public void applyDefaults(BaseApplication application, FormsDocument document) {}

	public void prepareNode(BaseApplication application, FormsDocument document) {}

	/** Called when a document, new or read, has been opened in its window. */
	public void onDocumentOpened(BaseApplication application, FormsDocument document) {}

	/** Called when a window has taken a document as its document. */
	public void onDocumentChanged(BaseApplication application, FormsDocument document) {}

	/** Called when a document has been saved. */
	public void onDocumentSaved(BaseApplication application, FormsDocument document) {}

	/** Called when a new document has been made; the base adds nothing to it. */
	public void onDocumentCreated(BaseApplication application, FormsDocument document) {}

	/** Called when a document has been read; the base adds nothing to it. */
	public void onDocumentLoaded(BaseApplication application, FormsDocument document) {}

	
	public boolean canExecute(IFFrame frame, String actionCommand) {
		return true;
	}
	

	
	/**
	 * Default layout mode used unless a subclass overrides it.
	 */
	public int getLayoutMode() {
		return 2;
	}

	public void populateMenu(IFFrame frame, JMenu menu) {}

	
	public String getNodeTitle(Descriptor descriptor, ModelContext context, int iForm, int iPosition) {
		// Bracketed parts of the pattern are optional segments handled by NodeTitleFormatter.
		return NodeTitleFormatter.format(context, descriptor, iForm, iPosition, 
				"[Formular {form}, ][Nr. {instance} ]{name} [, Ziffer {paragraph}, ]");
	}

	public String getNoteDialogTitle(Descriptor descriptor, ModelContext context) {
		return NodeTitleFormatter.format(context, descriptor, -1, -1, "[{name}]");
	}	
	
	/**
	 * Called when the document frame has been set up; year supports override it to add their
	 * own menu entries and actions.
	 */
	public void setupFrame(IFFrame frame) {}

	/** As setupFrame, called last by a year's own: the base adds no menus of its own. */
	public void initFrame(IFFrame frame) {}

	/** As initFrame: the base adds no menus of its own. */
	public void attachFrame(IFFrame frame) {}

	/** Adds the window's Internet menu entries: the base adds none. */
	public void addInternetMenu(IFFrame frame) {}

	/**
	 * Creates the dialog shown before the import dialog, or null for none. A dialog whose value
	 * is Boolean.FALSE afterwards cancels the import.
	 */
	public IFDialog createSaveDialog(IFFrame frame) {
		return null;
	}

	public IFDialog createSettingsDialog(IFFrame frame) {
		return null;
	}

	public IFDialog createInputDialog(IFFrame dlg) {
		return null;
	}

	
	public IFDialog createNewDialog(IFFrame dlg) {
		return null;
	}
	
    /**
     * Creates the dialog shown after an import. Return null to show the 
     * default message instead.
     * 
     * @param owner
     * @return
     */
	public IFDialog createImportDialog(Frame owner) {
    	return null;
    }

    /**
     * Returns the label for the print copies option, or null to keep the default.
     */
    public String getPrintTitle() {
    	return null;
    }
    
    
	public ColorWizardDialog createImporter(Frame owner) {
		return new ImportDialog(owner);
	}
	

	public PrintSettings createPrintOptions(FormSet items) {
		String option = items.getOption("print.copies.marked");
		// A missing option or "no" turns off the copies setting completely, so callers must accept
		// null.
		if (option == null || "no".equals(option)) return null;
		
		PrintSettings po = new PrintSettings();
		String title = getPrintTitle();
		if (title != null) {
			po.copyLabel = title;
		}

        // An unknown value other than these keeps the PrintSettings default for copies.
        if ("yes".equals(option)) {
            po.copies = 1;
        } else if ("horizontal".equals(option)) {
            po.copies = 1;
        } else if ("vertical".equals(option)) {
            po.copies = 2;
        }

		return po;
	}


	public PrintSettings getPrintOptions(FormSet arr) {
		return createPrintOptions(arr);
	}
	
	public PrintSettings getExportOptions(FormSet arr) {
		return null;
	}
	
	
	public String[] getDisabledKeys(ModelContext context) {
		return null;
	}
	

	public boolean isLockedNode(ModelContext context) {
		return false;
	}
	

	public void onInputChanged(FormInputComponent input) {
		return;
	}	
	
	
	public void reset() {
		return;
	}

	
	public void fillItems(ModelContext context, Vector result) {
	}
	
	
	public boolean canImport(IFFrame frame, ModelContext context, StorageItem file) {
		return true;
	}
	
    /**
     * Returning false leaves DataImporter.isHandled false once the error has been shown.
     */
    public boolean handleEmptyImport(IFFrame frame, DataImporter manager) {
    	Alert.showErrorFromBundle(FormsMessages.getBundle(), frame, "nodataimported", null);
    	return false;    	
    }

    public String localize(String path) {
    	DocumentApplication app = DocumentApplication.getInstance();
    	return app.resolveImportPath(path);
    	
    }

    
	/**
	 * Chooses between the set and remove paths in updateModelAttributes.
	 */
	protected static enum AttributeUpdateType {
		SET_VALUE,
		REMOVE
    }
	

	/**
	 * Changes the attribute named attrName with a new value value on the node identified by id.
	 */
	protected void setElementAttribute(Document form, String id, String attrName, String value) {
		Element node = form.getElementById(id);
		if(node != null)
			node.setAttribute(attrName, value);
	}

	

	/**
	 * Changes the attribute named attrName with a new value value on the node identified by id and
	 * on the nodes whose ids are built by {@link ModelUtils#replaceIndex(String, String, int)} with indexes from
	 * 0 to 99 to identify the different entries on a ListNode.
	 */
	protected void setModelValue(Document model, String id, String attrName, String value) {
		updateModelAttributes(model, new String[] {id}, new String[] {attrName}, new String[] {value}, AttributeUpdateType.SET_VALUE);
	}

	
	protected void removeModelAttribute(Document model, String id, String attrName) {
		removeModelAttributes(model, new String[] {id}, new String[] {attrName});
	}

	
	protected void removeModelAttributes(Document model, String[] ids, String[] attrNames) {
		updateModelAttributes(model, ids, attrNames, null, AttributeUpdateType.REMOVE);
	}
	
	/**
	 * Each id is handled on its own node and then on its list entries, found by replacing ".." in
	 * the id with 0, 1, 2 and so on. The loop stops at the first missing index or after 100
	 * entries. When setting values, values must be parallel to attrNames and each value has ".."
	 * replaced with the entry index too; for example "a..b" becomes "a3b" for entry 3. When
	 * removing, values is ignored and may be null.
	 */
	protected void updateModelAttributes(Document model, String[] ids, String[] attrNames, String[] values, AttributeUpdateType updateType) {
		for(String id: ids) {
			Element nd = model.getElementById(id);
			if(nd != null) {
				for(int i = 0; i < attrNames.length; i++) {
					if(updateType == AttributeUpdateType.REMOVE) {
						nd.removeAttribute(attrNames[i]);
					}
					else {
						nd.setAttribute(attrNames[i], values[i]);
					}
				}
				String[] removeEntryAttrNames = null;
				for(int i = 0; i < 100; i++) {
					Element nd2 = model.getElementById(ModelUtils.replaceIndex(id, "..", i));
					if(nd2 == null)
						break;
					for(int k = 0; k < attrNames.length; k++) {
						if(updateType == AttributeUpdateType.REMOVE) {
							nd2.removeAttribute(attrNames[k]);
						} else {
							nd2.setAttribute(attrNames[k], ModelUtils.replaceIndex(values[k], "..", i));
						}
					}
					//remove the same attributes on the contained listnodes if they exist
					if(updateType == AttributeUpdateType.REMOVE && "list".equals(nd2.getTagName())) {
						// Computed once per id and only if a list entry is found.
						if(removeEntryAttrNames == null) {
							removeEntryAttrNames = stripEntryPrefixes(attrNames);
						}
						removeAttributes(nd2, removeEntryAttrNames);
					}
				}
			} else {
				Log.error(Log.callerSignature(this, "model", model, "ids", ids, "attrs", attrNames, 
						"values", values, "updateType", updateType)+
						": Error patching model: node '"+id+"' was not found");
			}
		}
	}

	protected String[] stripEntryPrefixes(String[] arr) {
		String[] result = new String[arr.length];
		for(int i = 0; i < arr.length; i++) {
			// replaceAll treats the first argument as a regular expression and removes every
			// occurrence, not just a leading one.
			result[i] = arr[i].replaceAll("entry-", "");
		}
		return result;
	}

	/**
	 * Only direct element children are visited; deeper descendants keep their attributes.
	 */
	protected void removeAttributes(Node node, String[] removeEntryAttrNames) {
		NodeList children =	node.getChildNodes();
		int cnt = children.getLength();
		for(int i = 0; i < cnt; i++) {
			Node child = children.item(i);
			if(child != null && child instanceof Element) {
				Element element = (Element)child;
				for(String attr: removeEntryAttrNames) {
					if(element.hasAttribute(attr)) {
						element.removeAttribute(attr);
					}
				}
			}
		}
	}
	
	protected void removeModelNode(Document model, String id) {
		removeModelNodes(model, new String[] {id});
	}
	
	protected void removeModelNodes(Document model, String[] ids) {
		for(String id: ids) {
			Element nd = model.getElementById(id);
			if(nd != null) {
				removeNode(nd);
				// The same indexed-entry walk as updateModelAttributes, stopping at the first gap
				// or after 100 entries.
				for(int i = 0; i < 100; i++) {
					Element nd2 = model.getElementById(ModelUtils.replaceIndex(id, "..", i));
					if(nd2 == null)
						break;
					removeNode(nd2);
				}
			} else {
				// Unlike a missing node when patching attributes, this is logged only as info.
				Log.info(Log.callerSignature(this, "model", model, "ids", ids)+": patching model: node '"+id+"' was not found");
			}
		}
	}
	
	/**
	 * A node that has no parent is left in place and false is returned.
	 */
	protected boolean removeNode(Node nd) {
		Node parent = nd.getParentNode();
		if(parent != null) {
			parent.removeChild(nd);
			return true;
		}
		return false;
	}

}
