package com.calbetra.forms.model;

import com.calbetra.auth.ProxySettings;
import com.calbetra.dom.IFNodeFactory;
import com.calbetra.dom.XmlDocumentIO;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.forms.preferences.Preferences;
import com.calbetra.forms.preferences.PreferencesItem2;
import com.calbetra.forms.storage.desktop.FormsDesktopStorage;
import com.calbetra.forms.storage.desktop.FormsDesktopStorageItemChooser;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.CommandNames;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ValueModel;
import com.calbetra.descriptor.PackageLoader;
import com.calbetra.files.LockListener;
import com.calbetra.storage.FileStorageItem;
import com.calbetra.storage.IStorageItemChooser;
import com.calbetra.storage.Storage;
import com.calbetra.storage.StorageItem;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.event.IFModelListener;
import com.calbetra.util.Alert;
import com.calbetra.util.FolderLocator;
import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Base class of the forms applications: it creates and shows the main frame, creates, opens and
 * reads the forms documents of the registered document types (see FormsDocumentRegistry) and
 * gives the configuration values (config/application.properties) to the forms classes.
 * <p>
 * The application is itself the document model of the frames that show no document (the main
 * frame, the case manager): their commands come here.
 */
public abstract class DocumentApplication extends BaseApplication implements IFDocumentModel, ApplicationNode, PreferenceKeys {

	/**
	 * Key of the document storage.
	 */
	public static final String DOCUMENT_STORAGE = "DOCUMENT";
	/**
	 * Key of the storage that documents are imported from.
	 */
	public static final String DOCUMENT_IMPORT_STORAGE = "DOCUMENT_IMPORT";
	/**
	 * Key in the command properties of NEW and OPEN that names the document type.
	 */
	public static final String OPEN_DOCTYPE = "OPEN_DOCTYPE";
	/**
	 * Class of the case manager frame, opened by the MANAGE command unless
	 * "casemanager.frame.class" names another one.
	 */
	public static final String DEFAULT_CASEMANAGER_FRAME_CLASS = "com.calbetra.forms.casemanager.CaseManagerFrame";
	/**
	 * Class of the frame that shows a forms document unless the document type's
	 * "document.frame.class" names another one.
	 */
	public static final String DEFAULT_DOCUMENT_FRAME_CLASS = "com.calbetra.forms.swing.FormsDesktopFrame";

	private IFFrame caseManagerFrame;
	private Hashtable tempValues = new Hashtable();
	private javax.swing.event.EventListenerList modelListeners = new javax.swing.event.EventListenerList();

	public DocumentApplication() {
		super();
		// Files of the document storage are chosen with the forms dialogs
		storageItemChoosers.put("DESKTOP", FormsDesktopStorageItemChooser.class);
		// the proxy saved in the preferences is used from the start
		configureProxy();
	}

	/**
	 * Returns the running forms application, or null if the running application is none.
	 */
	public static DocumentApplication getInstance() {
		BaseApplication app = BaseApplication.getInstance();
		return (app instanceof DocumentApplication) ? (DocumentApplication) app : null;
	}

	/**
	 * Returns a value of the main configuration (config/application.properties), or null.
	 */
	public static String getProperty(String key) {
		return getConfigString(key);
	}

	/**
	 * Returns a value of the main configuration, or null.
	 */
	public static String getConfigValue(String key) {
		return getConfigString(key);
	}

	/**
	 * Returns a value of the main configuration, or null.
	 */
	public static String getSetting(String key) {
		return getConfigString(key);
	}

	/**
	 * Returns a value for the document shown in the active frame: from the configuration of its
	 * document type (config/document&lt;doctype&gt;.properties) if it names the key, else from
	 * the main configuration.
	 */
	public static String getDocumentSetting(String key) {
		DocumentApplication app = getInstance();
		if (app != null && app.getActiveFrame() instanceof IFFrame) {
			IFDocumentModel doc = ((IFFrame) app.getActiveFrame()).getDocumentModel();
			if (doc instanceof FormsDocument) {
				String value = FormsDocumentRegistry.getInstance().getDocumentString(((FormsDocument) doc).getDocType(), key);
				if (value != null)
					return value;
			}
		}
		return getConfigString(key);
	}

	/**
	 * Whether document windows open zoomed when the user has not chosen yet
	 * (configuration "zoomwindows.default").
	 */
	public static boolean isWindowsZoomedDefault() {
		return "yes".equals(getConfigString("zoomwindows.default"));
	}

	/**
	 * Creates the main frame of the application, shown when the application starts.
	 */
	public abstract IFFrame createMainFrame();

	/**
	 * Shows the main frame, creating it on the first call.
	 */
	public void showMainFrame() {
		if (mainFrame == null) {
			mainFrame = createMainFrame();
			if (mainFrame == null)
				return;
			// a frame packed to its content stays packed with the menu bar the model adds
			boolean packed = mainFrame.getSize().equals(mainFrame.getPreferredSize());
			mainFrame.setDocumentModel(this);
			if (packed)
				mainFrame.pack();
			// the main frame's icon is the application's, given to every frame registered
			if (getIconImage() == null)
				setIconImage(mainFrame.getIconImage());
			registerFrame(mainFrame);
			checkScreenResolution();
		}
		mainFrame.setVisible(true);
		mainFrame.toFront();
	}

	/**
	 * Returns the main frame, if it was created.
	 */
	public IFFrame getMainFrame() {
		return mainFrame;
	}

	/**
	 * Starts the user interface: shows the main frame.
	 */
	@Override
	public void setInteractive(boolean interactive) {
		super.setInteractive(interactive);
		showMainFrame();
	}

	@Override
	public void activate() {
		if (getActiveFrame() == null)
			showMainFrame();
		else
			super.activate();
	}

	@Override
	public void executeCommand(Component component, String cmd, Object option) {
		if (cmd.equals("MANAGE")) {
			showCaseManager();
		} else if (cmd.equals("CLOSE") || cmd.equals("AUTO_SAVE")) {
			// the application has nothing to save or close itself
		} else {
			super.executeCommand(component, cmd, option);
		}
	}

	/**
	 * Shows the case manager frame, creating it on the first call. Its class is named by
	 * "casemanager.frame.class", else DEFAULT_CASEMANAGER_FRAME_CLASS.
	 */
	public void showCaseManager() {
		if (caseManagerFrame == null || !caseManagerFrame.isDisplayable()) {
			String className = getConfigString("casemanager.frame.class");
			if (className == null)
				className = DEFAULT_CASEMANAGER_FRAME_CLASS;
			try {
				caseManagerFrame = (IFFrame) Class.forName(className).newInstance();
			} catch (Throwable t) {
				Log.errorThrowable(t);
				return;
			}
			caseManagerFrame.setDocumentModel(this);
			registerFrame(caseManagerFrame);
		}
		caseManagerFrame.setVisible(true);
		caseManagerFrame.toFront();
	}

	/** The case manager frame, once shown. */
	public IFFrame getManageFrame() {
		return caseManagerFrame;
	}

	/**
	 * The document storage is a forms desktop storage; the others are plain desktop storages.
	 */
	@Override
	protected Storage createStorage(String key) {
		if (DOCUMENT_STORAGE.equals(key) || DOCUMENT_IMPORT_STORAGE.equals(key))
			return new FormsDesktopStorage(getMacSignature());
		return super.createStorage(key);
	}

	/**
	 * Creates a new document. The properties may name its type under OPEN_DOCTYPE; otherwise the
	 * user chooses it.
	 */
	@Override
	public void newDocument(Component component, Hashtable props) {
		String doctype = props != null ? (String) props.get(OPEN_DOCTYPE) : null;
		IStorageItemChooser chooser = getStorageItemChooser(DOCUMENT_STORAGE);
		if (chooser == null)
			return;
		StorageItem folder = getStorage(DOCUMENT_STORAGE).getItem(getDefaultImportPath());
		StorageItem item = chooser.chooseNewItem(getOwnerFrame(component), null, doctype, folder);
		if (item == null)
			return;
		if (doctype == null)
			doctype = (String) item.getProperty("doctype");
		try {
			FormsDocument document = createDocument(doctype);
			document.setStorageItem(item);
			document.setNeverSaved(true);
			// locked as save-as locks it, so that the saved return stays writable
			item.lock((LockListener) null);
			applyModelDefaults(document);
			openDocumentFrame(component, document);
		} catch (IOException e) {
			showStorageItemError(component, item, e);
		} catch (SAXException e) {
			Alert.showXmlError(component, e);
		}
	}

	/**
	 * Creates an empty document of the given type from its template /config/forms&lt;doctype&gt;.xml;
	 * the document type's support sets its defaults.
	 */
	public FormsDocument createDocument(String doctype) throws IOException, SAXException {
		URL url = getClass().getResource("/config/forms" + doctype + ".xml");
		if (url == null)
			throw new IOException("no template for document type " + doctype);
		Document document = new XmlDocumentIO(new FormNodeFactory()).parse(url.toString(), false);
		FormsDocument model = (FormsDocument) IFNodeFactory.getUserObject2(document.getDocumentElement());
		model.setApplication(this);
		model.setDocType(doctype);
		model.init();
		FormsDocumentSupport support = (FormsDocumentSupport) model.getModelSupport();
		if (support != null)
			support.applyDefaults(this, model);
		return model;
	}

	/**
	 * Lets the user choose a document and opens it.
	 */
	@Override
	public void openDocumentDialog(Component component, Hashtable props) {
		beforeOpen(component, props);
		String doctype = props != null ? (String) props.get(OPEN_DOCTYPE) : null;
		IStorageItemChooser chooser = getStorageItemChooser(DOCUMENT_STORAGE);
		if (chooser == null)
			return;
		StorageItem folder = getStorage(DOCUMENT_STORAGE).getItem(getDefaultImportPath());
		StorageItem item = chooser.chooseOpenItem(getOwnerFrame(component), null, doctype, "FILTER_OPEN", folder);
		if (item != null)
			openStorageItemWithOptions(component, item, props);
	}

	@Override
	public void openStorageItem(Component component, StorageItem item) {
		openStorageItemWithOptions(component, item, null);
	}

	/**
	 * Opens a stored document, or brings its frame to front if it is open already.
	 */
	@Override
	public void openStorageItemWithOptions(Component component, StorageItem item, Hashtable props) {
		if (item == null)
			return;
		IFFrame frame = findFrameForStorageItem(item);
		if (frame != null) {
			frame.toFront();
			return;
		}
		try {
			IFDocumentModel document = readDocumentFromStorage(item);
			// locked as save-as locks it: its changes can be saved, and another program sees it in use
			item.lock((LockListener) null);
			openDocumentFrame(component, document);
		} catch (IOException e) {
			showStorageItemError(component, item, e);
		} catch (SAXException e) {
			Alert.showXmlError(component, e);
		}
	}

	/**
	 * Opens the document last opened (preference LAST_OPEN_DOCUMENT_PATH), else lets the user
	 * choose one.
	 */
	@Override
	public void openNamedDocument(Component component, String docType, Hashtable props) {
		String path = getStringPreference(LAST_OPEN_DOCUMENT_PATH);
		if (path != null && path.length() > 0 && new File(path).exists())
			openStorageItemWithOptions(component, getStorage(DOCUMENT_STORAGE).getItem(path), props);
		else
			openDocumentDialog(component, props);
	}

	/**
	 * Reads a forms document from a storage item.
	 */
	public IFDocumentModel readDocumentFromStorage(StorageItem item) throws IOException, SAXException {
		InputStream in = item.openInputStream();
		try {
			FormNodeFactory factory = new FormNodeFactory();
			Document document = new XmlDocumentIO(factory).parse(in, false);
			FormsDocument model = (FormsDocument) IFNodeFactory.getUserObject2(document.getDocumentElement());
			model.setApplication(this);
			model.setStorageItem(item);
			// a document read from a file has been saved: closing it keeps the file
			model.setNeverSaved(false);
			if (model.getDocType() == null)
				model.setDocType(document.getDocumentElement().getAttribute("doctype"));
			// the document type's support brings a file of an older version up to date
			FormsDocumentSupport support = (FormsDocumentSupport) model.getModelSupport();
			if (support != null)
				support.buildModel(this, document, factory);
			model.init();
			// and prepares the read document as it sets up a new one
			if (support != null)
				support.prepareNode(this, model);
			// as read, the document holds no change of its own
			model.setChanged(false);
			return model;
		} finally {
			in.close();
		}
	}

	/**
	 * Shows a document in a new frame. The frame class is named by the document type's
	 * "document.frame.class", else DEFAULT_DOCUMENT_FRAME_CLASS; it has a constructor taking the
	 * help topic (a String). Once it shows, it gets the INITIAL_GUI command, which opens the
	 * document's first form, wizard or forms manager.
	 */
	public IFFrame openDocumentFrame(Component component, IFDocumentModel document) {
		String className = null;
		if (document instanceof FormsDocument)
			className = FormsDocumentRegistry.getInstance().getDocumentString(((FormsDocument) document).getDocType(), "document.frame.class");
		if (className == null)
			className = DEFAULT_DOCUMENT_FRAME_CLASS;
		IFFrame frame;
		try {
			frame = (IFFrame) Class.forName(className).getConstructor(String.class).newInstance("DEFAULT");
		} catch (Throwable t) {
			Log.errorThrowable(t);
			return null;
		}
		frame.setDocumentModel(document);
		// the window shows the document's file name from the start, as it does after a save
		frame.updateTitle();
		registerFrame(frame);
		frame.setVisible(true);
		if (document.getModelSupport() instanceof FormsDocumentSupport)
			((FormsDocumentSupport) document.getModelSupport()).onDocumentOpened(this, (FormsDocument) document);
		// a type whose descriptor says "prewizard" starts with its pre-wizard instead
		if (document instanceof FormsDocument && "yes".equals(FormsDocumentRegistry.getInstance().getDocumentString(((FormsDocument) document).getDocType(), ConfigKeys.PREWIZARD_KEY)))
			frame.executeCommand(null, "PREWIZARD_START", null);
		else
			frame.executeCommand(null, CommandNames.INITIAL_GUI, null);
		if (document.getStorageItem() instanceof FileStorageItem)
			setStringPreference(LAST_OPEN_DOCUMENT_PATH, ((FileStorageItem) document.getStorageItem()).getFile().getPath());
		return frame;
	}

	/**
	 * Returns the frame that holds the component, else the active frame.
	 */
	protected Frame getOwnerFrame(Component component) {
		if (component instanceof Frame)
			return (Frame) component;
		if (component != null) {
			Component root = SwingUtilities.getRoot(component);
			if (root instanceof Frame)
				return (Frame) root;
		}
		return getActiveFrame();
	}

	/**
	 * Returns the folder of the documents (preference "casemanagerpath", else a folder named after
	 * the application in the user's documents), ending with a separator.
	 */
	public String getDefaultImportPath() {
		String path = getStringPreference(CASE_MANAGER_PATH);
		if (path == null || path.length() == 0) {
			String name = getConfigString(KEY_APPLICATION_NAME);
			File base = FolderLocator.getFolder(FolderLocator.PERSONAL);
			if (base == null)
				base = new File(System.getProperty("user.home"));
			path = new File(base, name != null ? name : "").getPath();
		}
		return withSeparator(path);
	}

	/** As getDefaultImportPath. */
	public String getCaseManagerPath() { return getDefaultImportPath(); }

	/** As resolveImportPath. */
	public String getImportPath(String path) { return resolveImportPath(path); }

	/**
	 * Resolves a path against the import folder: the folder of preference "importpath" if
	 * "useimportpath" is on, else the default import path. With a null path it returns the import
	 * folder itself; an absolute path is returned as it is.
	 */
	public String resolveImportPath(String path) {
		if (path != null && new File(path).isAbsolute())
			return path;
		String base = null;
		if (getBooleanPreference(USE_IMPORT_PATH, false))
			base = getStringPreference(IMPORT_PATH);
		if (base == null || base.length() == 0)
			base = getDefaultImportPath();
		base = withSeparator(base);
		return path == null ? base : base + path;
	}

	private static String withSeparator(String path) {
		if (path.endsWith("/") || path.endsWith(File.separator))
			return path;
		return path + File.separator;
	}

	/**
	 * Returns the name of a new document of the given type: the untitled name with the next
	 * number and the extension.
	 */
	public String getDocumentFileName(String doctype, String extension) {
		return createDocumentName(extension);
	}

	/**
	 * Returns a filter accepting the files of the registered document types (and the folders if
	 * acceptFolders is true).
	 */
	public FilenameFilter getOpenFilter(final boolean acceptFolders) {
		return new FilenameFilter() {
			public boolean accept(File dir, String name) {
				if (new File(dir, name).isDirectory())
					return acceptFolders;
				FormsDocumentRegistry registry = FormsDocumentRegistry.getInstance();
				String lower = name.toLowerCase();
				for (Enumeration e = registry.getDoctypes().elements(); e.hasMoreElements();) {
					String extension = registry.getFileExtension((String) e.nextElement());
					if (extension != null && lower.endsWith(extension.toLowerCase()))
						return true;
				}
				return false;
			}
		};
	}

	/**
	 * Returns the sort order of the case manager (preference "casemanagersort").
	 */
	public String getCaseManagerSort() {
		String sort = getStringPreference(CASE_MANAGER_SORT);
		if (sort == null || sort.length() == 0)
			sort = getDefaultCaseManagerSort();
		return sort;
	}

	/**
	 * Returns the sort order of the case manager used while the user has chosen none
	 * (configuration "casemanager.sort.default", else null).
	 */
	public String getDefaultCaseManagerSort() {
		return getConfigString("casemanager.sort.default");
	}

	/**
	 * Called once when the main frame is first shown; applications may check the screen there.
	 */
	/**
	 * True when the document type's configuration names a forms manager class.
	 */
	public boolean shouldShowFormsManager(FormsDocument document) {
		return FormsDocumentRegistry.getInstance().hasFormsManagerClass(document.getDocType());
	}

	/**
	 * The formset opened first: the one named by "initial.formset" in the document's settings,
	 * or null when none is configured.
	 */
	public FormsetNode getDefaultFormSet(FormsDocument document) {
		String formsetId = document.getConfig().getOption(ConfigKeys.INITIAL_FORMSET_KEY);
		if (formsetId == null)
			return null;
		return document.getConfig().getFormComponent(formsetId);
	}

	/**
	 * True when the main configuration sets "standard.filedialogs" to "yes"; the simplified
	 * dialogs then give way to the standard ones (with "Save as").
	 */
	public boolean isStandardFileDialogs() {
		return "yes".equals(getSetting(FormsResourceKeys.STANDARD_FILE_DIALOGS));
	}

	public void checkScreenResolution() {
	}

	/**
	 * Called with each new document before it is shown; applications may set defaults there.
	 */
	public void applyModelDefaults(FormsDocument document) {
	}

	/**
	 * Called before the user chooses a document to open; applications may check their folders
	 * there.
	 */
	public void beforeOpen(Component component, Hashtable props) {
	}

	/**
	 * Called before a document is closed; applications may check their folders there.
	 */
	public void beforeClose(Component component, Hashtable props) {
	}

	/**
	 * Called before a document is saved; applications may check their folders there.
	 */
	public void beforeSave(Component component) {
	}

	/**
	 * Returns the extra preference pages of the application, or null if it has none.
	 */
	public Collection<PreferencesItem2> getPreferencesItems() {
		return null;
	}

	/**
	 * Shows the preferences dialog on the page of the given name; its tabs are built when the
	 * preferences model is set.
	 */
	public void showPreferences(Component component, String preferencePage) {
		Frame frame = component instanceof Frame ? (Frame) component
				: (Frame) SwingUtilities.getAncestorOfClass(Frame.class, component);
		Preferences dialog = new Preferences(frame, preferencePage);
		dialog.setModel2(getPreferences());
		dialog.setVisible(true);
	}

	/**
	 * Sets the proxy of the HTTP connections from the preferences; a proxy that requires
	 * authentication gets the login from the user (ProxySettings.installAuthenticator).
	 */
	public void configureProxy() {
		if (getPreferences() == null)
			return;
		if (getPreferences().getBoolean(PROXY_ON, false)) {
			String host = getPreferences().getString(PROXY_HOST, "");
			int port = getPreferences().getInt(PROXY_PORT, 80);
			System.setProperty("http.proxyHost", host);
			System.setProperty("http.proxyPort", String.valueOf(port));
			System.setProperty("https.proxyHost", host);
			System.setProperty("https.proxyPort", String.valueOf(port));
			if (getPreferences().getBoolean(PROXY_AUTHENTICATE, false))
				ProxySettings.installAuthenticator(this);
		} else {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
		}
	}

	// The application as the model of the frames that show no document

	public IFApplication getApplication() {
		return this;
	}

	public void setApplication(IFApplication application) {
	}

	public ValueModel getElement(String path) {
		return null;
	}

	public ValueModel findElement(String id) {
		return null;
	}

	public Object getTempValue(String id) {
		return tempValues.get(id);
	}

	public void setTempValue(String id, Object value) {
		if (value == null)
			tempValues.remove(id);
		else
			tempValues.put(id, value);
	}

	public void registerTempValue(String id, Object value) {
		setTempValue(id, value);
	}

	public PackageLoader getUndoManager() {
		return null;
	}

	public IFModelSupport getModelSupport() {
		return null;
	}

	public void addModelListener(IFModelListener listener) {
		modelListeners.add(IFModelListener.class, listener);
	}

	public void removeModelListener(IFModelListener listener) {
		modelListeners.remove(IFModelListener.class, listener);
	}

	public boolean isSaved() {
		return true;
	}

	public boolean mustSave() {
		return false;
	}

	public boolean neverSaved() {
		return false;
	}

	public void setChanged(boolean value) {
	}

	public void setWillBeSaved(boolean value) {
	}

	public boolean willBeSaved() {
		return false;
	}

	public boolean supportsSaveAs() {
		return false;
	}

	public StorageItem getStorageItem() {
		return null;
	}

	public String getDisplayName() {
		String title = getApplicationTitle();
		return title != null ? title : getConfigString(KEY_APPLICATION_NAME);
	}
}
