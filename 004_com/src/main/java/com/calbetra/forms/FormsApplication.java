/*
 * Abstract desktop application for form documents: the constructor applies configuration and user
 * preferences to global UI settings, the proxy and help, and the base methods work out the case
 * manager and import folders and build file filters from the document type registry. Opening a
 * document follows one chain: check for a frame already showing it, check the document type, take
 * the file lock, offer recovery after an abnormal close, then create and load the model, apply the
 * user preference adapter, wrap it in a FormsDocument, build the frame, and run the start
 * commands. The main frame and the case manager frame are created lazily and kept in fields; the
 * case manager field is cleared when its frame closes. The commands MANAGE and MAIN are handled
 * through the FormsCommand enum before falling back to the superclass.
 */
package com.calbetra.forms;

import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.DialogUtil;
import com.calbetra.util.Platform;
import com.calbetra.util.ReflectionUtil;
import com.calbetra.util.SpecialFolders;
import com.calbetra.util.TextUtil;
import com.calbetra.messages.CommonMessages;
import com.calbetra.messages.I18n;
import com.calbetra.messages.Messages;
import com.calbetra.config.AppConfig;
import com.calbetra.config.Parsers;
import com.calbetra.core.Command;
import com.calbetra.core.CommandAbortedException;
import com.calbetra.core.CommandSupport;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.DocTypeRegistry;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.VersionDescriptor;
import com.calbetra.core.desktop.DesktopVersionDescriptor;
import com.calbetra.diagnostics.Profiler;
import com.calbetra.document.Document;
import com.calbetra.document.file.DocumentChooser;
import com.calbetra.document.DocumentManager;
import com.calbetra.document.file.DocumentFileDialog;
import com.calbetra.fk.api.ModelRegistry;
import com.calbetra.fk.api.model.ModelDescriptor;
import com.calbetra.fk.api.model.TransientModel;
import com.calbetra.fk.impl.model.TransientModelImpl;
import com.calbetra.forms.casemanager.BaseCaseManagerFrame;
import com.calbetra.forms.casemanager.CaseManagerFrame;
import com.calbetra.forms.casemanager.SplitCaseManagerFrame;
import com.calbetra.forms.commands.FormCommands;
import com.calbetra.forms.dialogs2.ExtensionListFilter;
import com.calbetra.forms.dialogs2.FormsDocument;
import com.calbetra.forms.dialogs2.SingleExtensionFilter;
import com.calbetra.forms.dialogs2.SupportedFilesFilter;
import com.calbetra.forms.fileinfo.DocumentFileChooser;
import com.calbetra.forms.fileinfo.DocumentFileFilters;
import com.calbetra.forms.layout.print.PrintSettings;
import com.calbetra.forms.layout.swing.FormPageView;
import com.calbetra.forms.layout.swing.table.FormTablePanel;
import com.calbetra.forms.preferences.ComponentBinding;
import com.calbetra.forms.preferences.PreferenceKeys;
import com.calbetra.forms.preferences.Preferences;
import com.calbetra.forms.resources.ActionItemRegistry;
import com.calbetra.forms.swing.FormsNavigationHint;
import com.calbetra.forms.swing.HelpButton;
import com.calbetra.forms.swing.NavigationPanel;
import com.calbetra.forms.swing.actionbuilders.FormsDesktop;
import com.calbetra.launch.LaunchUtil;
import com.calbetra.net.URLManager;
import com.calbetra.pdf.viewer.PdfViewerFactory;
import com.calbetra.preferences.UserPreferences;
import com.calbetra.preferences.adapter.DefaultUserPreferencesAdapter;
import com.calbetra.preferences.adapter.UserPreferencesAdapter;
import com.calbetra.preferences.adapter.exception.UserPreferencesAdapterExeption;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.swing.ContextPanel;
import com.calbetra.swing.HelpSystem;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFileLockCheckStatus;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.table.RowInsertSupport;
import com.calbetra.swing.table.TablePanel;
import com.calbetra.wizard.WizardHost;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses must supply the main frame through createMainFrame; most other steps are overridable
 * hooks that this class calls in a fixed order.
 */
public abstract class FormsApplication extends IFDefaultApplication
        implements WizardHost, FormCommands, PreferenceKeys, DocumentOpener, FileChooserProvider {

    
    /**
     * Argument key: when present, openDocument passes its value to the FormsDesktop as the wizard
     * signature and runs WIZARD_START in place of the usual start logic.
     */
    public static final String WIZARD_SIGNATURE = "WIZARD_SIGNATURE";
    /**
     * Argument key read by createNewDocument and showOpenDialog and handed to the chooser dialog
     * as its document type.
     */
    public static final String OPEN_DOCTYPE = "OPEN_DOCTYPE";
    
    public static final String CONFIG_DIRECTORY = "config/";
    
    /**
     * Classpath resource read by loadPdfViewerProperties, and only when pdfviewer.usecustomprops
     * is exactly "yes".
     */
    protected static final String pdfViewerPropertiesPath = 
            "/config/pdfviewer.properties";
    
    private static final Logger LOG = LoggerFactory.getLogger(FormsApplication.class);
    
    /**
     * The cast throws ClassCastException if the running application is not a FormsApplication.
     */
    public static FormsApplication getFormsApplication() {
        return (FormsApplication) getApplication();
    }


    /**
     * Everything here writes to static or global state, so each setting applies to the whole
     * process rather than to a single frame.
     */
    public FormsApplication() {
        URL iconUrl = this.getClass().getResource("/images/window_icon.gif");

        // If the icon resource is not on the classpath, no icon is set and the default window icon
        // stays.
        if (iconUrl != null) {
            setWindowIcon(
                    Toolkit.getDefaultToolkit().getImage(iconUrl));
        }
        setFramesTitleRoot(AppConfig.getInstance().getString("framestitle.root"));

        // setup the url manager
        URLManager.install();
        URLManager.register(this);
        // This runs after URLManager.install and register, because configureProxy sets and clears
        // proxies through URLManager.
        configureProxy();

        // Preferences are read during construction, so getPreferences must already work when the
        // superclass constructor has finished.
        Platform.setUseBigFonts(getPreferences().getBoolean("useBigFonts", false));

        String helpUrl = AppConfig.getInstance().getLocalizedString("application.help", Locale.getDefault());

        // Help is registered only if a localized help URL exists for the default locale.
        if (helpUrl != null) {
            HelpSystem.register(helpUrl, "DEFAULT");
        }

        // This overridable call runs inside the constructor, so a subclass override runs before
        // the subclass's own field initializers.
        registerDocumentClasses();

        // With no stored preference, the autosave interval is 1.
        setAutosaveInterval(getPreferences().getInt("autosaveinterval", 1));
        PrintSettings.setPrintTime(getPreferences().getBoolean("printtime", true));
        String pattern = AppConfig.getInstance().getString("timestamp.custom.pattern");
        if (pattern != null) {
            PrintSettings.setTimestampPattern(pattern);
        }
        // A single configured icon path replaces the guidance button icon in four static fields at
        // once.
        if (AppConfig.getInstance().getString("customizedicon.guidance") != null) {
            FormPageView.s_manualButtonIcon = AppConfig.getInstance().getString("customizedicon.guidance");
            FormsNavigationHint.s_manualButtonIcon = AppConfig.getInstance().getString("customizedicon.guidance");
            HelpButton.s_manualButtonIcon = AppConfig.getInstance().getString("customizedicon.guidance");
            NavigationPanel.s_manualButtonIcon = AppConfig.getInstance().getString("customizedicon.guidance");
        }

        // The same configured path goes into the table panel classes, so the forms tables and the
        // generic tables show the same add-row icon.
        if (AppConfig.getInstance().getString("customizedicon.addtablerow") != null) {
            FormTablePanel.s_TableAddButtonIcon = AppConfig.getInstance().getString("customizedicon.addtablerow");
            TablePanel.s_TableAddButtonIcon = AppConfig.getInstance().getString("customizedicon.addtablerow");
        }

        if (AppConfig.getInstance().getString("customizedicon.deletetablerow") != null) {
            FormTablePanel.s_TableDeleteButtonIcon = AppConfig.getInstance().getString("customizedicon.deletetablerow");
            TablePanel.s_TableDeleteButtonIcon = AppConfig.getInstance().getString("customizedicon.deletetablerow");
        }
        
        // The configured value is copied as a raw string; this block does not check it.
        if(AppConfig.getInstance().getString("table.row.insert")!= null){
        	RowInsertSupport.s_rowInsertPosition = AppConfig.getInstance().getString("table.row.insert");
        }  
        
        // This defaults to true when the key is missing or cannot be parsed.
        ContextPanel.s_useNullCard = AppConfig.getInstance().getBoolean("contextpanel.usenullcard", true);
        
        // The flag is only ever switched on here; a false or missing value leaves IFDialog's
        // current setting as it is.
        if(AppConfig.getInstance().getBoolean("dialog.keepsminimalsize", false)){
            IFDialog.setKeepsMinimalSize(true);
        }
    }
    
    @Override
    protected void registerMessageBundles() {
    	// The forms bundles are added before the superclass adds its own.
    	I18n.addBundle(Messages.getInstance());
    	I18n.addBundle(CommonMessages.getInstance());
    	super.registerMessageBundles();
    }
    
    /**
     * Hook for subclasses.
     */
    protected void handleArguments(String[] args) {
        // The raw command line arguments are forwarded; an override that does not call super skips
        // this bundle registration.
        ActionItemRegistry.registerBundles(args);
    }

    /**
     * Maps manager keys to chooser classes. DOCUMENT and DOCUMENT_IMPORT share
     * DocumentFileChooser, and createNewDocument depends on the DOCUMENT entry existing.
     */
    protected void registerDocumentClasses() {
    	documentChooserClasses.put("DOCUMENT", DocumentFileChooser.class);
    	documentChooserClasses.put("DOCUMENT_IMPORT", DocumentFileChooser.class);
    	documentChooserClasses.put("PDF_EXPORT", DocumentFileDialog.class);
    }

    // hook for subclasses
    protected String getUntitledName(Locale l) {
        // An empty parameter array, because the message takes no placeholders.
        return I18n.getMessage(l, "untitled.name", new Object[0]);
    }
    
    /**
     * Example: a localized untitled.name "Return", a counter of 3 and the extension ".tax" give
     * "Return 3.tax" and leave the counter at 4. The extension is appended as given, so it must
     * carry its own dot. Without a localized name, the default name is used and the counter is not
     * advanced.
     */
    public String createUntitledName(String doctype, String extension, Locale l) {
        String res = DocTypeRegistry.getDescriptor(doctype).getLocalizedString("untitled.name", l);
        if (res != null) {
            return res + " " + untitledCounter++ + extension;
        } else {
            return getDefaultUntitledName(extension, l);
        }
    }


    /**
     * In "explorer" mode the split case manager is an internal frame, so it is hosted in a
     * JDesktopPane inside a plain IFFrame. The outer frame takes its size from the split frame
     * after restoreWindowState, so the saved size carries over. Any other value gives the
     * self-building CaseManagerFrame.
     */
    public IFFrame createCaseManager() {
        IFFrame f;
        if("explorer".equals(AppConfig.getInstance().getString("casemanager.showsubfolders"))) {
            BaseCaseManagerFrame split = new SplitCaseManagerFrame();
            split.initComponents();
            split.initMenuBar();
            split.restoreWindowState();
            // the case manager's frame is shown on a desktop of its own
            f = new IFFrame();
            javax.swing.JDesktopPane desktop = new javax.swing.JDesktopPane();
            f.setContentPane(desktop);
            f.setSize(split.getSize());
            desktop.add(split);
            split.setVisible(true);
        } else {
            // the case manager of the framework builds itself
            f = new CaseManagerFrame();
        }
        // showCaseManager calls setVisible(true) again after this; the second call has no further
        // effect on a frame that is already visible.
        f.setVisible(true);
        return f;
    }

    public abstract IFFrame createMainFrame();
    


    /**
     * A missing or unparseable wizard.start.always value counts as false.
     */
    public boolean isWizardStartEnabled(VersionDescriptor descriptor) {
        return Parsers.BooleanParser.parse(descriptor.getString("wizard.start.always"), false);
    }

    /**
     * Resolved once per instance by the field initializer; this is the base folder for the default
     * case manager, import and relative import paths.
     */
    final String personalFolder = SpecialFolders.getFolder("Personal");

    /**
     * The casemanagerpath property wins unless it is null or blank. Otherwise the localized
     * default folder name is joined to the personal folder, for example personal/"Cases". The
     * folder is created if it does not exist, so callers receive a path on disk, normalized to the
     * platform separator.
     */
    public String getCaseManagerFolder() {
        String res = getProperty("casemanagerpath");

        if (res == null || res.trim().length() == 0) {
            String fileName = AppConfig.getInstance().getLocalizedString("casemanager.defaultfolder",
                    Locale.getDefault());

            res = new File(personalFolder, fileName).getAbsolutePath();
        }

        File folder = new File(res);
        if (!folder.exists()) {
            // create new
            folder.mkdirs();
        }
        return TextUtil.normalizePath(res, Platform.getFileSeparator());
    }

    /**
     * Returns the configured import folder only if its name is non-empty, the folder exists and
     * importpath.supported is true. In every other case it returns getCaseManagerFolder, which
     * also creates that folder.
     */
    public String getImportFolder() {
        String fileName = AppConfig.getInstance().getLocalizedString("import.defaultfolder",
                Locale.getDefault());
        File folder = null;
        String res = "";

        if (fileName != null && !fileName.isEmpty()) {
            String deafultFolder = new File(personalFolder, fileName)
                    .getAbsolutePath();
            // This starts from the personal folder; on macOS, resolveUserHomeFolder may swap it
            // for a folder under the user's home.
            folder = new File(deafultFolder);
            // Check user's home folder for preference
            folder = resolveUserHomeFolder(fileName, folder);

        }

        // A missing or unparseable flag means false, so imports go to the case manager folder.
        Boolean importEnabled = Parsers.BooleanParser.parse(
                AppConfig.getInstance().getString("importpath.supported"), false);

        if (folder != null && folder.exists() && importEnabled) {
            res = TextUtil.normalizePath(folder.getAbsolutePath(),
                    Platform.getFileSeparator());
        } else {
            // if not set or not found, redirect to CM folder
            res = getCaseManagerFolder();
        }
        return res;
    }

    /**
     * Returns the given folder unchanged unless the platform code is 1 and
     * importpath.use.userhome.for.macos is true. In that case the same folder name is resolved
     * under user.home instead of the personal folder.
     */
    private File resolveUserHomeFolder(String fileName, File folder) {
        // platform code 1 is macOS
        if (LaunchUtil.getPlatformCode() == 1) {
            boolean useUserHome = Parsers.BooleanParser.parse(
                    AppConfig.getInstance().getString("importpath.use.userhome.for.macos"), false);
            if (useUserHome) {
                String importPathForUserHome = new File(
                        System.getProperty("user.home"), fileName)
                                .getAbsolutePath();
                folder = new File(importPathForUserHome);
            }
        }
        return folder;
    }

    /**
     * A null path gives the import folder, or the stored importpath preference when useimportpath
     * is set. A non-null path is kept as it is if it exists. Otherwise it is tried relative to the
     * personal folder, and if that also fails the import folder is used. Example: "Imports" with
     * no such folder in the working directory but one under the personal folder becomes
     * personal/Imports as an absolute path.
     */
    public String resolveImportPath(String res) {
        String deafultFolder;
        String importFolder;
        UserPreferences prefs = getPreferences();
        if (res == null) {
            deafultFolder = getImportFolder();
            importFolder = deafultFolder;
            res = importFolder;

            if (prefs.getBoolean(
                    "useimportpath", false) == true) {
                // The stored preference path is returned without checking that it exists; the
                // computed import folder is only its default.
                res = prefs.getString(
                        "importpath", importFolder);
            }
        } else {
            // An existing path is returned exactly as passed, not normalized.
            File folder = new File(res);
            // check if set path exists otherwise redirect to the import folder
            if (!folder.exists()) {
                File checkUnderPersonalFolder = new File(personalFolder, res);
                if (!checkUnderPersonalFolder.exists()) {
                    res = getImportFolder();
                } else {
                    res = checkUnderPersonalFolder.getAbsolutePath();
                }
            }
        }
        return res;
    }

    /**
     * The casemanagersort property wins if it is non-empty. Otherwise casemanager.colsrc0, colsrc1
     * and so on are joined with single spaces until the first missing index. Example: colsrc0=name
     * and colsrc1=date give "name date". A gap stops the scan, and no keys at all give "".
     */
    public String getCaseManagerSortOrder() {
        String res = getProperty("casemanagersort");

        if (res == null || res.length() == 0) {
            res = "";
            int idx = 0;
            String col = AppConfig.getInstance().getString(
                    "casemanager.colsrc" + idx);

            while (col != null) {
                if (idx > 0) {
                    res += " ";
                }
                res += col;
                idx += 1;
                col = AppConfig.getInstance().getString(
                        "casemanager.colsrc" + idx);
            }
        }
        return res;
    }

    /**
     * Created lazily by showCaseManager and reset to null by onFrameClosed, so the next show
     * builds a new frame.
     */
    protected IFFrame caseManagerFrame;


    public IFFrame getCaseManager() {
        return caseManagerFrame;
    }

    /**
     * Builds a filter for the main extension of one document type only, titled with the localized
     * doctype.title.
     */
    public FilenameFilter createDocumentFilter(String doctype, Locale l) {
        VersionDescriptor d = DocTypeRegistry.getDescriptor(doctype);

        String extension = d.getExtension();
        String title = d.getLocalizedString("doctype.title", l);
        return new SingleExtensionFilter(extension, doctype, title);
    }
    
    public FilenameFilter createDocumentFilenameFilter(String doctype, Locale l){
    	// The cast succeeds only if the filter returned by createDocumentFileFilter also
    	// implements FilenameFilter.
    	return (FilenameFilter)createDocumentFileFilter(doctype, l);
    }
    
    /**
     * Unlike the open filters, this filter lists only the main extension; the type's other
     * extensions are left out.
     */
    public FileFilter createDocumentFileFilter(String doctype, Locale l){
    	VersionDescriptor d = DocTypeRegistry.getDescriptor(doctype);
        
    	
    	String mainExtension = d.getExtension();
        String title = d.getLocalizedString("doctype.title", l);
        List<String> filterExtensions = new ArrayList<String>(1);
        filterExtensions.add(mainExtension);
        return new ExtensionListFilter(filterExtensions, title);
    }
    

    /**
     * Collects the distinct extensions of every registered type in registry order, each type's
     * main extension first and then its others. Example: type A (.a, others .b) and type B (.b,
     * others .c) give [.a, .b, .c]. includeDocTypes is passed straight to SupportedFilesFilter.
     */
    public FilenameFilter createOpenFilenameFilter(boolean includeDocTypes) {
        Iterator<?> types = DocTypeRegistry.getDocTypes().iterator();
        List<String> t = new ArrayList<String>();

        String type;
        String otherExt;

        while (types.hasNext()) {
            type = (String) types.next();
            VersionDescriptor d = DocTypeRegistry.getDescriptor(type);

            otherExt = d.getExtension();
            // List.contains keeps the first occurrence, so an extension shared by two types
            // appears only once.
            if (!t.contains(otherExt)) {
                t.add(otherExt);
            }

            Iterator<?> otherExts = d.getOtherExtensions()
                    .iterator();
            while (otherExts.hasNext()) {
                otherExt = (String) otherExts.next();
                if (!t.contains(otherExt)) {
                    t.add(otherExt);
                }
            }
        }

        FilenameFilter res = new SupportedFilesFilter(t, includeDocTypes);
        return res;
    }
    
	/**
	 * Builds the same extension list, in the same order, as createOpenFilenameFilter and wraps it
	 * the same way.
	 */
	public FilenameFilter createOpenFilesFilter(boolean includeDocTypes) {
		Iterator<?> types = DocTypeRegistry.getDocTypes().iterator();
        List<String> t = new ArrayList<String>();

        String type;
        String otherExt;

        while (types.hasNext()) {
            type = (String) types.next();
            VersionDescriptor d = DocTypeRegistry.getDescriptor(type);

            otherExt = d.getExtension();
            if (!t.contains(otherExt)) {
                t.add(otherExt);
            }

            Iterator<?> otherExts = d.getOtherExtensions()
                    .iterator();
            while (otherExts.hasNext()) {
                otherExt = (String) otherExts.next();
                if (!t.contains(otherExt)) {
                    t.add(otherExt);
                }
            }
        }

        FilenameFilter res = new SupportedFilesFilter(t, includeDocTypes);
        return res;
	}
    

    /**
     * True only when more than one descriptor is registered.
     */
    public boolean hasMultipleDocumentTypes() {
        return DocTypeRegistry.getDescriptors().size() > 1;
    }



    /**
     * The frame is created and registered only on the first call or after it has closed. Every
     * call then repositions it relative to relativeTo and brings it to the front.
     */
    public void showCaseManager(Component relativeTo) {
        if (caseManagerFrame == null) {
            caseManagerFrame = createCaseManager();
            registerFrame(caseManagerFrame);
            caseManagerFrame.setVisible(true);
        }

        
        ActionScope.positionRelativeTo(caseManagerFrame, relativeTo);
        caseManagerFrame.toFront();
    }

    /**
     * FormsCommand values are tried first; the superclass sees the command only when none of them
     * dispatched it.
     */
    @Override
	public void handleCommand(Component relativeTo, String actionPath, CommandTarget.Arguments argument) {
        if (!CommandSupport.dispatch(this, FormsCommand.values(), relativeTo, actionPath, argument)) {
            super.handleCommand(relativeTo, actionPath, argument);
        }
    }

    /**
     * Lookup follows the same order as handleCommand: this class's commands, then the
     * superclass's.
     */
    @Override
	public Command findCommand(String actionPath) {
        Command cmd = CommandSupport.find(this, FormsCommand.values(), actionPath);
        if (cmd == null) {
            cmd = super.findCommand(actionPath);
        }
        return cmd;
    }

    
	/**
	 * Reads PDF_FILENAME, PDF_BOOKMARK and PDF_TITLE from the arguments; a null argument map
	 * leaves all three null. The context is cast to Window, so it must be a window.
	 */
	public void showPdfDocument(Component context, String command,
			CommandTarget.Arguments argument) {
		String filename = null;
		String bookmark = null;
		String title = null;
		if(argument != null){
			filename = (String)argument.get("PDF_FILENAME");
			bookmark = (String)argument.get("PDF_BOOKMARK");
			title = (String)argument.get("PDF_TITLE");
		}

 		PdfViewerFactory.getInstance().open(filename,loadPdfViewerProperties(), title, getFormsApplication().getPdfViewerContext(),  (Window)context).goToBookmark(bookmark);
	}
	

	/**
	 * Returns null when the flag is not "yes" or the resource is missing. If load throws, the
	 * Properties object created before the failure is still returned with whatever had been read.
	 * The stream is closed in finally in every case.
	 */
	public static Properties loadPdfViewerProperties(){
		
		Properties r = null;
		InputStream stream = null;
		
		if("yes".equals(AppConfig.getInstance().getString("pdfviewer.usecustomprops"))){

			try{
				stream = FormsApplication.class.getResourceAsStream(pdfViewerPropertiesPath);
				if(stream != null){
					r = new Properties();
					r.load(stream);
				}
			}catch(IOException e){
				LOG.error("Failed to load PDF viewer settings:{}", pdfViewerPropertiesPath, e);
			}finally {
				if(stream != null){
					try{
						stream.close();
					}catch(IOException e){
						LOG.error("Error closing stream:{}", pdfViewerPropertiesPath, e);
					}
				}
			}
		
		}
		
		return r;
	}



    /**
     * mainFrame is built by the subclass's createMainFrame on first use, registered and shown;
     * later calls only bring it to the front.
     */
    public void showMainFrame() {
        if (mainFrame == null) {
        	mainFrame = createMainFrame();
            registerFrame(mainFrame);
            mainFrame.setVisible(true);
        }
        mainFrame.toFront();
    }



    /**
     * Creates and initializes an empty model for the document's doctype and wraps it. No data is
     * loaded and no lock is taken. The model must be a TransientModelImpl, or the cast fails.
     */
    public FormsDocument createDocumentModel(Document document) throws IOException {
        String doctype = (String) document.getProperty("doctype");

        TransientModel model = ModelRegistry.getDescriptor(doctype).createModel();
        model.initialize();

        FormsDocument res = new FormsDocument((TransientModelImpl) model);
        //Set properties for macos
        res.setMacType(DocTypeRegistry.getDescriptor(doctype).getString("macos.type"));

        res.setDocument(document);

        return res;
    }
    
    /**
     * Embedded IFFrames keep their position. Otherwise the frame is placed relative to the parent
     * only when a parent is given and dialog.centerondirectparentwindow is true, which is the
     * default.
     */
    protected void centerDialogOnParent(Component parentComponent, Frame frame){
        // do not center embedded frames
        if(frame instanceof IFFrame && ((IFFrame)frame).isEmbedded()){
            return;
        }
        
        if (parentComponent != null
	        && AppConfig.getInstance().getBoolean("dialog.centerondirectparentwindow",true)) {
	        ActionScope.positionRelativeTo(frame, parentComponent);
        }
    }

    /**
     * Passes isNew=false, so openDocumentFile loads the chosen document's data through loadData.
     */
    public void newDocument(Component context, CommandTarget.Arguments arguments) {
        createNewDocument(context, arguments, false);
    }

    /**
     * Passes isNew=true, so openDocumentFile skips loadData and opens the frame directly.
     */
    public void newDocumentFromWizard(Component context, CommandTarget.Arguments arguments) {
        createNewDocument(context, arguments, true);
    }
    
    /**
     * A new Document in the case manager folder is the template for the new-document dialog.
     * Cancelling throws CommandAbortedException so the command machinery sees an abort rather than
     * a success. The context is cast to Frame.
     */
    protected void createNewDocument(Component context, CommandTarget.Arguments arguments, boolean isNew) {
        String openDocType = null;
        if (arguments != null) {
            openDocType = (String) arguments.get(OPEN_DOCTYPE);
        }

        DocumentChooser documentChooser = getDocumentChooser("DOCUMENT");

        String title = I18n.getMessage(ActionScope.getLocale(context), "new.dialogtitle", new Object[0]);

        
        Document newDocument = getDocumentManager("DOCUMENT")
                .createDocument(getCaseManagerFolder());
        
        Document chosen = documentChooser.showNewDocumentDialog((Frame) context, title, openDocType, newDocument);
        if (chosen != null) {
        	openDocumentFile(context, chosen, isNew);
        } else {
            throw new CommandAbortedException();
        }
    }

    public void openDocumentModel(Component relativeTo, Document document) {
        // Passes true, so no data is loaded from the file and the frame opens on the freshly
        // initialized model.
        openDocumentFile(relativeTo, document, true);
    }
    
	/**
	 * Unlike openDocument, this path does not look for an existing frame or offer recovery. It
	 * locks only when the lock file name equals the file name. A fatal lock status ends the call,
	 * and any IOException is shown as a document error.
	 */
	public void openDocumentFile(Component relativeTo, Document document, boolean isNew) {
        try {
        	String type = (String) document.getProperty("doctype");
            ModelDescriptor desc = ModelRegistry.getDescriptor(type);
            
            VersionDescriptor vd = DocTypeRegistry.getDescriptor(type);

            TransientModel model = desc.createModel();
            model.initialize();
            
            try {
				//Check If Model is TransientModel impl and adapter can be instantiated then save user preferences
				saveUserPreferences(model, vd);
			} catch (UserPreferencesAdapterExeption e) {
				getLogger().error("Unexpected error calling saveUserPreferencesIntoModel.", e);
			}

            FormsDocument fd = new FormsDocument((TransientModelImpl) model);
            fd.setMacType(vd.getString("macos.type"));
            fd.setDocument(document);
            
            // Tracks whether this call holds the lock, so it releases the lock only if it took it.
            boolean locked = false;
            if (CollectionUtils.safeEquals(document.getLockFileName(), document.getFileName())) {
                Frame f = (Frame) ActionScope.getAncestor(Frame.class,
		                relativeTo);
                
                String lockStatus = document.lock(
                        new IFFileLockCheckStatus(f));
                locked = "LOCK_OK".equals(lockStatus);
                if (!"LOCK_OK".equals(lockStatus)) {
                    showLockMessage(relativeTo, document,
                            lockStatus);
                    if (document.isLockFatal(lockStatus)) {
                        return;
                    }
                }

                // New documents get their initial data only inside the lock branch; when the names
                // differ, initData is not called here.
                if (document.isNew()) {
                    fd.initData(null, false);
                }
            }

            boolean loadData = true;
            if (isNew == false) {
                // With isNew false, a failed or declined load gives false, and no frame is
                // created.
                loadData = fd.loadData(relativeTo, null, false);
            }

            if (loadData) {
                Frame frame = createFormsFrame(fd);

                IFFrame ff = null;
                boolean zoomedApplied = false;
        		boolean zoomed = getPreferences().getBoolean("zoomwindows",
                isZoomedByDefault());
  
        		if (frame instanceof IFFrame){
                    ff = (IFFrame) frame;
                    ff.setDefaultBounds(vd.getDefaultBounds(frame.getLocale()));

                	// On Windows and macOS the frame is zoomed before it is shown. On other
                	// systems zoomedApplied stays false and zooming waits until after setVisible.
                	if(zoomed && (Platform.getOperatingSystem() == Platform.OperatingSystem.WINDOWS || Platform.getOperatingSystem()==Platform.OperatingSystem.MACOS)){
                		zoomedApplied = true;
                		ff.setZoomed(true);
                	}
                }

                registerFrame(frame);
        
                centerDialogOnParent(relativeTo, frame);
                frame.setVisible(true);
                if(ff != null && zoomed && !zoomedApplied){
            		ff.setZoomed(true);
            	}
                frame.toFront();


                // A descriptor with prewizard "yes" starts the pre-wizard; any other value runs
                // INITIAL_GUI with the is.new flag. Both casts assume the frame is an IFFrame.
                if ("yes".equals(vd.getString("prewizard"))) {
                    ((IFFrame) frame).executeCommand(frame, "PREWIZARD_START",
                            null);
                } else {
                    ((IFFrame) frame).executeCommand(frame, "INITIAL_GUI", 
                    		CommandSupport.argumentsOf("is.new", Boolean.valueOf(isNew)));
                }
            } else if (locked) {
                document.release();
            }
        } catch (IOException e) {
            showDocumentError(relativeTo, document, e);
        }
    }

    /**
     * Method saving User Preferences into model.
     * 
     * @param model
     *            the model to be saved
     * @param vd
     *            the version descriptor
     * @throws UserPreferencesAdapterExeption 
     */
    protected void saveUserPreferences(TransientModel model, VersionDescriptor vd) throws UserPreferencesAdapterExeption {
        // Only a TransientModelImpl paired with a DesktopVersionDescriptor is changed; any other
        // pair is logged as a warning and left as it is. The adapter class named by the descriptor
        // is created by reflection, and a blank name uses DefaultUserPreferencesAdapter. The
        // adapter copies preference values into the model according to the descriptor's preference
        // configuration.
        if (model instanceof TransientModelImpl) {
            TransientModelImpl runtimeModel = (TransientModelImpl) model;
            if (vd instanceof DesktopVersionDescriptor) {
                
            	DesktopVersionDescriptor desktopDescriptor = (DesktopVersionDescriptor) vd;
                
                String preferenceAdapterClassName = desktopDescriptor.getPreferenceAdapterClassName();
                UserPreferencesAdapter preferenceAdapter = null;
                if (!TextUtil.isBlank(preferenceAdapterClassName)) {
                	// init a new
                	preferenceAdapter = (UserPreferencesAdapter) ReflectionUtil
                        .newInstance(preferenceAdapterClassName);
                }else{
                	//if no adapter is configured we use the default adapter
                	preferenceAdapter = new DefaultUserPreferencesAdapter();
                }
                
                // The adapter is applied only when an instance was actually obtained.
                if(preferenceAdapter != null){
                	preferenceAdapter.saveIntoModel(runtimeModel, desktopDescriptor.getPreferenceConfiguration());
                }

                
            } else {
                getLogger().warn(
                        "Can't proceed because the VersionDescriptor '{}' is not an instance of DesktopVersionDescriptor.",
                        vd);
            }
        } else {
            getLogger().warn(
                    "Can't proceed beacuse the model '{}'  is not a an instance of TransientModelImpl.",
                    model);
        }
    }

    /**
     * Open the last edited document.
     */
    public void reopenLastDocument(Component relativeTo, String command, CommandTarget.Arguments arguments) {

        // The document.edited.last preference holds the path of the last edited document. A
        // missing entry or a file that no longer exists shows an error dialog; otherwise the path
        // goes through the normal openDocument flow with the given arguments.
        String last = getPreferences().getString("document.edited.last", null);
        if (last==null) {
            DialogUtil.showError(relativeTo, I18n.getMessage(Locale.getDefault(),"noLastTaxDeclaration", new Object[0]));
            return;
        }
    	   
        
        Document d =getDocumentManager("DOCUMENT").createDocument(last);
		if (d.exists()){
	        openDocument(relativeTo,d,arguments);
		} else {
			DialogUtil.showError(relativeTo, I18n.getMessage(Locale.getDefault(),"lastTaxDeclarationNotExist", new Object[0]));
		}
        
    }
    
    
    /**
     * Open a document.
     */
    public void openDocument(Component relativeTo, Document document, CommandTarget.Arguments arguments) {

    	
        // If a frame already shows this document, it is brought to the front and nothing else
        // happens, so no second lock or second model is made.
        IFFrame existing = findFrame(document);
        if (existing != null) {
            // already open, bring the frame forward...
            existing.toFront();
            return;
        }

        Locale locale = ActionScope.getLocale(relativeTo);
        String doctype = (String) document.getProperty("doctype");

        InputStream res = null;

        String filename = document.getFileName();

        try {
            // A null doctype, an unregistered doctype and an external doctype each show a message
            // and open nothing; only an internal registered type continues.
            if (doctype == null) {
                DialogUtil.showResourceMessage(relativeTo, "corrupteddoc", (String[]) null);
            } else {
                VersionDescriptor descriptor = DocTypeRegistry.getDescriptor(doctype);
                if (descriptor == null) {
                    String[] params = { doctype };
                    DialogUtil.showResourceMessage(relativeTo, "unsupporteddoctype",
                            params);
                } else { // it's safe to proceed now
                    if (DocTypeRegistry.isExternal(doctype)) {
                        String[] args = { descriptor
                                .getString("doctype.application") };
                        DialogUtil.showResourceMessage(relativeTo, "doctypeexternal", args);
                    } else {
                        boolean locked = false;
                        // Read-only documents are never locked. For the others, a non-OK status
                        // shows a message and a fatal status stops the open.
                        if (!descriptor.isReadOnly(filename)) {
                            String lockStatus = document.lock(
                                    new IFFileLockCheckStatus(getActiveFrame()));
                            locked = "LOCK_OK".equals(lockStatus);
                            if (!"LOCK_OK".equals(lockStatus)) {
                                showLockMessage(relativeTo, document,
                                        lockStatus);
                                if (document.isLockFatal(lockStatus)) {
                                    return;
                                }
                            }
                        }
                        boolean recoveryMode = false;
                        // The recovery question is asked only for writable documents that were not
                        // closed properly. Status 0 selects recovery mode, 1 opens normally, and
                        // any other answer releases the lock taken here and returns.
                        if (document.wasClosedAbnormally() && descriptor.isReadOnly(filename)==false) {
                            // the document was not closed properly
                            int status = DialogUtil.askResourceQuestion(relativeTo,"notclosedproperly", (String[]) null);
                            
                            // Example: status 0 sets recovery.mode TRUE in the arguments, which
                            // makes prepareDocumentModel load the recovery source.
                            recoveryMode = (status == 0);
                            if(recoveryMode){
                            	// Recovery mode reaches prepareDocumentModel only through the
                            	// arguments map. When arguments is null, a map holding
                            	// "recovery.mode" is created.
                            	if(arguments != null){
                            		arguments.put("recovery.mode", Boolean.TRUE);
                            	} else {
                            		arguments = CommandSupport.argumentsOf("recovery.mode", Boolean.TRUE);
                            	}
                            }
                            if (status != 1 && status !=0){
                                if (locked) {
                                    document.release();
                                }
                                return;
                            }
                        }

                        // The model is not initialize()d on this path; prepareDocumentModel fills
                        // it by loading the document's source.
                        ModelDescriptor desc = ModelRegistry
                                .getDescriptor(doctype);
                        TransientModel model = desc.createModel();
                        model = prepareDocumentModel(model, document, arguments);

                        try {
							//Check If Model is TransientModel impl and adapter can be instantiated then save user preferences
							saveUserPreferences(model, descriptor);
						} catch (UserPreferencesAdapterExeption e) {
							getLogger().error("Unexpected error calling saveUserPreferencesIntoModel.", e);
						}
                        
                        FormsDocument fd = new FormsDocument((TransientModelImpl) model);
                        fd.setMacType(descriptor.getString("macos.type"));
                        fd.setDocument(document);
                        // A freshly loaded document starts unmodified, and it keeps the recovery
                        // flag so later steps can tell a recovered document apart.
                        fd.setModified(false);
                        fd.setRecoveryMode(recoveryMode);
                        
	                    // time the frame creation
                        Profiler.start("createFrame()");
                        
                        // The profiler was started just before this and stops after registration
                        // and positioning, so the timing covers building, registering and
                        // centering but not showing the frame.
                        Frame frame = createFormsFrame(fd);
                        
                        boolean zoomed = getPreferences().getBoolean("zoomwindows",
                                isZoomedByDefault());
                
                        // An int used as a flag: 1 means the frame was zoomed before it was shown,
                        // on Windows or macOS; otherwise zooming happens after setVisible.
                        int zoomedApplied = 0;
                        IFFrame ff = null;
                        
                        if (frame instanceof IFFrame) {
                           ff = (IFFrame) frame;
                           ff.setDefaultBounds(descriptor.getDefaultBounds(locale));
                           if(zoomed){
                        	   if(Platform.getOperatingSystem() == Platform.OperatingSystem.WINDOWS || Platform.getOperatingSystem() == Platform.OperatingSystem.MACOS){
                        	   	   zoomedApplied = 1;
                        	   	   ff.setZoomed(true);
                        	   }
                           }
                        }

                        registerFrame(frame);
                        centerDialogOnParent(relativeTo, frame);
                        
                        Profiler.stop();

                        frame.setVisible(true);
                        if(ff != null && zoomed && zoomedApplied == 0){
                        	ff.setZoomed(true);
                        }
                    	
                        frame.toFront();
                        // The descriptor's own localized read-only warning is preferred, with the
                        // generic message as fallback; it appears after the frame is in front.
                        if (descriptor.isReadOnly(filename)) {
                            String msg = descriptor.getLocalizedString("readonly.warning", locale);
                            if (msg == null) {
                                msg = I18n.getMessage(locale, "readonlydoc.message", new Object[0]);
                            }
                            DialogUtil.showMessage(relativeTo, msg);
                        }

                        // The wizard signature branch assumes the frame is a FormsDesktop, which
                        // createFormsFrame always returns.
                        if (arguments != null 
                                && arguments.get(WIZARD_SIGNATURE) != null) {
                            String sig = (String) arguments.get(WIZARD_SIGNATURE);
                            ((FormsDesktop) frame).setWizardSignature(sig);

                            ((IFFrame) frame).executeCommand(frame,
                                    "WIZARD_START", CommandSupport.argumentsOf("import", Boolean.FALSE));
                        } else {
                            // The wizard starts if the descriptor forces it, or if autostartwizard
                            // is on, the document has no wizard data yet and the frame does not
                            // suppress the wizard.
                            boolean startWizard = isWizardStartEnabled(descriptor)
                                    || (getPreferences().getBoolean("autostartwizard", false)
                                            && !fd.hasWizardData()
                                            && !((FormsDesktop)frame).isWizardSuppressed());
                            
                            boolean formsMode = getPreferences().getBoolean("formsmodestart", false);
                            boolean openFirstForm = "yes".equals(descriptor.getString("always.open.initial.form"));
                            // bgStart means a background frame class is configured and forms mode
                            // is off; it suppresses the initial form unless another condition asks
                            // for it.
                            boolean bgStart = !formsMode && descriptor.getString("background.frame.class") != null;
                        
                            Object lastFormSetId =fd.getDocument().getProperty("lastOpenFormSet");
                            // Example: forms mode off, no forced first form, wizard starting, no
                            // background frame and no lastOpenFormSet gives no initial form, only
                            // WIZARD_CONTINUE. A stored lastOpenFormSet opens the initial form,
                            // and the wizard can still continue afterwards.
                            if((formsMode || openFirstForm|| 
                                (!startWizard && !bgStart)) || (lastFormSetId != null)){
                                String initialCommand = ((FormsDesktop)frame).getInitialFormCommand();
                                if (initialCommand != null) {
                                    ((IFFrame) frame).executeCommand(frame,
                                            initialCommand,
                                            CommandSupport.argumentsOf( "import", Boolean.FALSE));
                                }
                            }
                        
                            // Forms mode always blocks the wizard, even when startWizard is true.
                            if (!formsMode && startWizard) {
                                ((IFFrame) frame).executeCommand(frame,
                                        "WIZARD_CONTINUE", null);
                            }
                        }
                    }
                }
            }
            
        } catch (FileNotFoundException e) {
            // Only new documents are released on failure, and a missing file gets its own
            // not-found message.
            if (document.isNew()) {
                document.release();
            }
            // file not found, document deleted?
            showDocumentNotFound(relativeTo, document, e);
        } catch (IOException e) {
            if (document.isNew()) {
                document.release();
            }
            showDocumentError(relativeTo, document, e);
        } finally {
            if (res != null) {
                try {
                    res.close();
                } catch (IOException e) {
                }
            }
        }
    }
    
    /**
     * This method prepares document model by loading the document's
     * content, or its recovery content in recovery mode.
     * 
     * @param model
     * 			transient model
     * @param document
     * 			the document base
     * @param arguments
     * 			map of arguments
     * @return
     * 			the model
     * @throws IOException
     * 			If IO problem occurs
     */
    protected TransientModel prepareDocumentModel(TransientModel model, Document document,
            CommandTarget.Arguments arguments) throws IOException {
        // Loads the recovery source only when the arguments exist and recovery.mode is exactly
        // Boolean.TRUE; null arguments or any other value load the normal source.
        model.load((arguments != null)
                && Boolean.TRUE.equals(arguments.get("recovery.mode"))
                ? document.getRecoverySource()
                : document.getSource(), null);
        
        return model;
    }


    /**
     * Shows the open dialog and opens the chosen document.
     */
    public void showOpenDialog(Component relativeTo, CommandTarget.Arguments arguments) {

        // The chooser uses the DOCUMENT manager, the FILTER_OPEN filter key and a template
        // document in the case manager folder. Cancelling returns null and ends quietly, unlike
        // createNewDocument, which throws. relativeTo is cast to Frame.
        String openDocType = null;

        if (arguments != null) {
            openDocType = (String) arguments.get(OPEN_DOCTYPE);
        }


        DocumentManager chooser = getDocumentManager("DOCUMENT");
        Document newDocument = chooser.createDocument(getCaseManagerFolder());
        
        Document res = getChooser(chooser)
				.chooseDocument((Frame) relativeTo, null, openDocType, "FILTER_OPEN", newDocument);
        
        if (res != null) {
            openDocument(relativeTo, res, arguments);
        } // else nothing - user cancelled the dialog
    }


    /**
     * Shows the prefs in modal dialog.
     */
    public void showPreferences(Component relativeTo, Map<String, Object> argument) {
        // prefs.page selects the page shown first; a null map or key leaves the page choice to the
        // dialog.
        String selectedPage = null;
        if (argument != null) {
            selectedPage = (String) argument.get("prefs.page");
        }
        // createContent must be called before setVisible so the dialog has content when it
        // appears.
        Preferences prefsDlg = new Preferences((Frame) relativeTo, selectedPage);
        prefsDlg.createContent(); // create the content
        prefsDlg.setVisible(true); // show me
    }


    public void removeChoosableFileFilters(JFileChooser fc) {
        // JFileChooser returns a copy of its filter array, so removing filters inside the loop
        // does not disturb the iteration.
        FileFilter[] fileFilters = fc.getChoosableFileFilters();
        for (int i = 0; i < fileFilters.length; i++) {
            fc.removeChoosableFileFilter(fileFilters[i]);
        }
    }

    @Override
	public void onActivated(boolean active) {
        super.onActivated(active);
        // Every activation shows the main frame, creating it if needed, and brings it to the
        // front.
        showMainFrame();
    }


    /**
     * Each constant binds a lookup name to a perform body. execute acts only on a FormsApplication
     * and reports whether it handled the command.
     */
    public static enum FormsCommand implements Command {
        CASE_MANAGER("MANAGE") {
            @Override
            protected void perform(FormsApplication target, Component relativeTo,
                    String actionPath, CommandTarget.Arguments argument) {
                target.showCaseManager(relativeTo);
            }
        },

		 MAIN_FRAME("MAIN") {
				@Override
				protected void perform(FormsApplication target, Component relativeTo, String actionPath, CommandTarget.Arguments argument) {
					target.showMainFrame();
				}
		 },
        /**
         * The lone semicolon ends the constant list so the shared members can follow.
         */
        ;

        private String lookupName;

        private FormsCommand(String name) {
            lookupName = name;
        }

        /**
         * Matching is exact on the lookup name; forObject is not consulted.
         */
        public boolean matchesLookupName(String actionPath, CommandTarget forObject) {
            return CollectionUtils.safeEquals(actionPath, getLookupName());
        }


        public String getLookupName() {
            return lookupName;
        }


        public <T extends CommandTarget> boolean execute(T on, Component relativeTo, String actionPath, 
        		CommandTarget.Arguments argument) {
            if (on instanceof FormsApplication) {
                // perform runs inside the action scope of relativeTo, and finally restores the
                // scope even if perform throws.
                ScopeHandle scopeHandle = ActionScope.getScope(relativeTo);
                ActionScope.enterScope(scopeHandle);
                try {
                    perform((FormsApplication) on, relativeTo, actionPath, argument);
                }
                finally {
                    ActionScope.exitScope(scopeHandle);
                }
                return true;
            }
            return false;
        }


        protected abstract void perform(FormsApplication target, Component relativeTo,
                String actionPath, CommandTarget.Arguments argument);
    }

    
	@Override
	public void onFrameClosed(Frame frame) {
		// Clearing the reference lets showCaseManager build a new case manager next time; other
		// frames only reach the superclass.
		if (frame == caseManagerFrame){
			caseManagerFrame = null;
		}
		super.onFrameClosed(frame);
	}
	
	
	/**
	 * Does nothing when preferences are unavailable. With proxyon, the same host and port go to
	 * http, https and the default proxy, and either value may be null. Without it, all three
	 * proxies are cleared.
	 */
	public void configureProxy(){
		UserPreferences prefs = getPreferences();
		if(prefs != null){
			if(prefs.getBoolean("proxyon", false)){
				String host = prefs.getString("proxyhost",null);
				String port = prefs.getString("proxyport", null);
				URLManager.setProxy("http", host, port);
				URLManager.setProxy("https", host, port);
                URLManager.setDefaultProxy(host, port);
			}else{
				URLManager.clearProxy("http");
				URLManager.clearProxy("https");
				URLManager.clearDefaultProxy();
			}
		}
	}
	
	public Collection<ComponentBinding> getPreferencePages(){
		// The base version returns null, so callers must allow for null.
		return null;
	}


    @Override
    public boolean getBooleanPreference(String preferenceName, boolean defaultValue) {
        // Falls back to defaultValue when preferences are unavailable.
        if (getPreferences() != null) {
            return getPreferences().getBoolean(preferenceName, defaultValue);
        } else {
            return defaultValue;
        }
    }
    
    /**
     * Returns whether an application window is zoomed by default. Default is
     * false.
     * 
     * @return true if windows are zoomed by default, otherwise false
     */
    public static boolean isZoomedByDefault() {
    	// Only the exact, case-sensitive value "yes" turns default zooming on.
    	return "yes".equals(AppConfig.getInstance().getString("windows.zoomed.default"));
    }
    
    public static final String UNSAVED_PREFIX = "_UNSAVED_";


	public FormsDocument createModelForFile(String filename) throws IOException {
		// The filename is the lookup key for both registries, and no Document is attached to the
		// result, unlike createDocumentModel.
		ModelDescriptor desc = ModelRegistry.getDescriptor(filename);

        TransientModel model = desc.createModel();
        model.initialize();

        FormsDocument res = new FormsDocument((TransientModelImpl) model);
        //Set properties for macos
        res.setMacType(DocTypeRegistry.getDescriptor(filename).getString("macos.type"));

        return res;
	}
	
	@Override
	public void openExternalFile(Component relativeTo, String filename) {
		String extension = TextUtil.getExtension(filename);
		// Only an extension returned exactly as ".pdf" takes the system viewer path; any other
		// extension goes to the superclass.
		if(".pdf".equals(extension)){
			//Special case open PDF
			if(Platform.openFile(filename)==false){
				DialogUtil.showResourceMessage(relativeTo, "pdfappnotfound", new String[]{filename});
			}
		} else {
			super.openExternalFile(relativeTo, filename);
		}
	}


    @Override
    protected DocumentManager createDocumentManager(String mgr) {
        // DOCUMENT and DOCUMENT_IMPORT each get a new DocumentFileFilters over the same document
        // store; other keys go to the superclass.
        if ("DOCUMENT".equals(mgr)) {
            return new DocumentFileFilters(getDocumentStore());
        }
        if ("DOCUMENT_IMPORT".equals(mgr)) {
            return new DocumentFileFilters(getDocumentStore());
        }
        return super.createDocumentManager(mgr);
    }


    public void showLockMessage(Component context,
            Document document, String status) {

        // Only LOCK_ALREADY_LOCKED produces a message; other non-OK statuses are silent here, and
        // callers still check isLockFatal.
        if ("LOCK_ALREADY_LOCKED".equals(status)) {
            DialogUtil.showResourceMessage(context, "fileinuse", new String[]{document.getDisplayName()});
        }
        
    }

	public Frame createFormsFrame(FormsDocument fd){
		// openDocument casts the result to both FormsDesktop and IFFrame, so an override must keep
		// returning a FormsDesktop.
		FormsDesktop frame =
	        new FormsDesktop(fd.getDesktopModel());

		frame.setDocument(fd);
		return frame;
	}

	public CommandTarget.Arguments mapCommand(CommandTarget.Arguments argument, String commandName) {
		// Passes the arguments through unchanged for every command name.
		return argument;
	}

	public CommandTarget.Parameters mapCommand(CommandTarget.Parameters parameters, String commandName) {
		// Passes the parameters through unchanged for every command name.
		return parameters;
	}
    
}
