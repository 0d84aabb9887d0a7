/*
 * Drives a data import from start to result. The constructor parses an XML import definition from
 * a class-path resource into an ImportModel tree. setSource or setDocument then picks the document
 * to import from and resets each category's active flag. runImport prepares the definition entry
 * that matches the document and records a result code. showResult turns that code into a message
 * or dialog. An entry matches when its version equals the document's type. pendingCount, raised
 * through addPending, becomes the result code of a successful run.
 */
package com.calbetra.forms.imports;

import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.forms.model.FormsDocumentSupport;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.resource.FormsMessages;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;
import com.calbetra.util.MessageDialog;
import com.calbetra.util.PlatformUtils;

import java.awt.Component;
import java.awt.Frame;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * This implments the Model of the Data Import dialog.
 */
public class DataImporter implements ImportConstants {

	/**
	 * Result code read by callers and passed to showResult; it starts at -10, the code showResult
	 * treats as an import that was never started.
	 */
	private int importResult = -10;
		
	
	protected int counter = 0;
	
	private FormsDocument formsModel = null;
	private IFDocumentModel currentDocument = null;
	
	/**
	 * Storage item the current document was read from; setSource compares against it to avoid
	 * rereading the same item.
	 */
	private StorageItem importSource;
	/**
	 * This is the root of the tree structure of document types 
	 */
	private ImportModel rootNode;
	
	/**
	 * Running total from addPending; setSource and setDocument clear it, and runImport copies it
	 * into the result code.
	 */
	private int pendingCount;
	
	/**
	 * Set only by the -3 branch of showResult from handleEmptyImport's answer, and cleared at the
	 * start of each runImport.
	 */
	private boolean handled = false;

	/**
	 * Loads the specified import definition file.
	 */
	public DataImporter(FormsDocument formsModel, String importFileLocation) throws IOException, SAXException {
		super();
		this.formsModel = formsModel;
		// The definition must be parsed here, since every lookup in this class goes through the
		// root node it sets.
		loadDefinition(importFileLocation);
	}

	
	public boolean hasCurrentEntry() {
		// A document that is not a FormsDocument, or no document at all, has no type id and so
		// never matches.
		if (getDocumentId() == null) return false;
		
		Enumeration it = getRoot().getEnabledDocuments();
		while (it.hasMoreElements()) {
			DocumentImportNode dn = (DocumentImportNode)it.nextElement();
			if (getDocumentId().equals(dn.getVersion())) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isCurrentSelected() {
		// True only when an entry matches the document's type and that entry's choice is yes.
		if (findCurrentEntry() == null) return false;
		return findCurrentEntry().isChoiceYes();
	}

	
	/**
	 * Reads the document from the current import source.
	 * @param frame
	 */
	private void loadDocument(Frame frame) {
		FileInputStream fis = null;

		try {
			currentDocument = null;
			DocumentApplication app = (DocumentApplication)getApplication();
			// Reading goes through the application reached from the definition tree, cast to
			// DocumentApplication.
			currentDocument = app.readDocumentFromStorage(importSource);
			
		} catch (IOException io) {
			// On a read failure the user is alerted and the document is cleared, so no definition
			// entry matches afterwards.
			Alert.showIoError(frame, io);
			currentDocument = null;
		} catch (SAXException se) {
			Alert.showXmlError(frame, se);
			currentDocument = null;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e1) {}
		}
	}
	
	
	
	/**
	 * Runs the import for the entry matching the current document.
	 */
	public void runImport() {
		try {
			handled = false;
			DocumentImportNode dim = findCurrentEntry();
			// If no entry matches, dim is null and the resulting exception is caught below, giving
			// -3.
			dim.prepare2();
			// The pending total becomes the result, so 0 or more reaches showResult's default
			// branch; for example, 5 pending items give code 5.
			setResultCode(pendingCount);
		} catch (Exception exc) {
			Log.errorThrowable(exc);
			// -3 makes showResult hand the empty import to the document support's
			// handleEmptyImport.
			setResultCode(-3);
		}
	}
	
	
	public IFApplication getApplication() {
		return getRoot().getSourceTree().getApplication();
	}
	
	public Enumeration getItems() {
		DocumentImportNode dim = this.findCurrentEntry();
		// Returns null rather than an empty enumeration when no entry matches.
		if (dim == null) return null;
		return dim.getCategoryElements();
	}

	/**
	 * @return the current model entry if the current document matches one
	 * of our import definitions
	 */
	private DocumentImportNode findCurrentEntry() {
		Enumeration it = getRoot().getEnabledDocuments();
		while (it.hasMoreElements()) {
			DocumentImportNode dn = (DocumentImportNode)it.nextElement();
			// The first enabled entry whose version equals the document type wins; later entries
			// with the same version are never reached.
			if (dn.getVersion().equals(getDocumentId())) return dn;
		}
		return null;
	}
	
	
	/**
	 * Returns the current type of document so handlers of this import class may 
	 * know the type of document that is being imported.
	 */
	protected String getDocumentId() {
		String result = null;
		if (currentDocument instanceof FormsDocument) {
			result = ((FormsDocument)currentDocument).getDocType();
		}
		return result;
	}


	public Vector getPrimaryList() {
		return getRoot().getDocumentTitles();
	}

	public Vector getSecondaryList() {
		return getRoot().getDocumentVersions();
	}
	
	private ImportModel getRoot() {
		return rootNode;
	}
	
	protected IFDocumentModel getDocument() {
		return currentDocument;
	}

	public int getResultCode () {
		return importResult;
	}

	public FormsDocument getFormsModel() {
		return formsModel;
	}

	protected void addPending(int count) {
		pendingCount += count;
	}
	
	private void loadDefinition(String fileName) throws IOException, SAXException {
		// The file name is resolved relative to this class on the class path, and
		// ImportNodeFactory builds the nodes so the root element's user object can be taken as the
		// ImportModel.
		String uri = this.getClass().getResource(fileName).toString();
		Document document = new XmlDocumentIO(new ImportNodeFactory()).parse(uri, true);
		Element nd = document.getDocumentElement();
		
		rootNode = (ImportModel)IFNodeFactory.getUserObject2(nd);
		rootNode.setManager(this);
	}

	public void setSource(Frame frame, StorageItem storageItem) {
		// The document is reread only when a different item is given. The same item keeps the
		// loaded document, and null clears the source but leaves the current document in place.
		if (this.importSource == null || !this.importSource.equals(storageItem)) {
			importSource = storageItem;
			
			if (storageItem != null) {
				loadDocument(frame);
			}
		}
		
		DocumentImportNode dim = this.findCurrentEntry();
		if (findCurrentEntry() != null) {
			Enumeration enm = dim.getCategoryElements();
			while (enm.hasMoreElements()) {
				Category t = (Category)enm.nextElement();
				// A category is active unless its checked attribute is exactly "no"; a missing
				// attribute counts as active.
				final String attr = t.getAttribute("checked");
				if ("no".equals(attr)) {
					t.setActive(false);
				} else {
					t.setActive(true);
				}
			}
		}
		
		// Any source, new or the same, starts a fresh count.
		pendingCount = 0;
	}
	

	public void setDocument(FormsDocument srcDocument) {
		// Unlike setSource, the document is taken as given, with no storage read and no change of
		// source.
		this.currentDocument = srcDocument;

		DocumentImportNode dim = this.findCurrentEntry();
		if (findCurrentEntry() != null) {
			Enumeration enm = dim.getCategoryElements();
			while (enm.hasMoreElements()) {
				Category t = (Category)enm.nextElement();
				final String attr = t.getAttribute("checked");
				if ("no".equals(attr)) {
					t.setActive(false);
				} else {
					t.setActive(true);
				}
			}
		}
		
		pendingCount = 0;
	}

	public void setResultCode(int resultCode) {
		importResult = resultCode;
	}
	
	
	/**
	 * Presents the result of the import. This is also called when the 
	 * import was not started, so the message covers that case as well.
	 */
	public void showResult(int resultCode, IFFrame frame) {
		switch (resultCode) {
			case -3:
				// The support's answer is stored so isHandled reports whether the empty import was
				// dealt with.
				boolean result = ((FormsDocumentSupport)getFormsModel().getModelSupport()).handleEmptyImport(frame, this);
				handled = result;
				break;
			case -20: 
				Alert.showMessageDialog(FormsMessages.getBundle(), (Component)frame, "info.nodataimport.selected", (String[])null);
				break;
			case -2:
				// -2 shows nothing at all.
				break;
			case -1:
				Alert.showMessageDialog(FormsMessages.getBundle(), (Component)frame, "info.nodataimported", (String[])null);
				break;
			case -10:
			{
				MessageDialog dlg = Alert.createMessageDialog(FormsMessages.getBundle(), frame, "info.nodataimport.selected", null);
				// The icon follows the importnotstarted.severity setting: "warn" or "error" change
				// it, and any other value or none keeps the dialog's default.
				final String severity = DocumentApplication.getConfigString("importnotstarted.severity");
				if (severity != null) {
					if ("warn".equals(severity)) {
						dlg.setIcon(PlatformUtils.getWarningIcon());
					} else if ("error".equals(severity)) {
						dlg.setIcon(PlatformUtils.getErrorIcon());
					}
				}
				dlg.setVisible(true);
				break;
			}
			default:
			{
				// Any other code, including 0, counts as a finished import: the support's dialog
				// if it supplies one, else a plain info message.
				IFDialog dlg = ((FormsDocumentSupport)getFormsModel().getModelSupport()).createImportDialog(frame);
				if (dlg != null) {
					dlg.setModel2(getFormsModel());
					dlg.setVisible(true);
				} else {
					Alert.showMessageDialog(FormsMessages.getBundle(), (Component)frame, "info.dataimported", (String[])null);
				}
				break;
			}
		}
	}

	public boolean isHandled() {
		return handled;
	}
}
