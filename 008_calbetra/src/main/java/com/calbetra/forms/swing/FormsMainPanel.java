package com.calbetra.forms.swing;

import com.calbetra.util.Log;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.FormPanel;
import com.calbetra.core.ViewPresenter;

public class FormsMainPanel extends IFMainPanel 
implements PdfViewerSettings, com.calbetra.swing.WizardPanel, ViewPresenter {

	/**
	 * Identifier for the auxiliary button labelled by auxButtonLabel.
	 */
	public static final String AUX_BUTTON_ID = "AUX_BUTTON";

	private String formTitle;
	private String pdfFileName;
	private String dialogTitle;
    private String subtitle;
    private String helpText;
    private String sourceName;
    private String footerText;
	private String description;
	private String namedDestination;
	private String auxButtonLabel;
	private String tooltip;
	/**
	 * Zero by default.
	 */
	private int rowLimit;
	/**
	 * Whether the form can be reached by the wizard's page navigation; true by default.
	 */
	private boolean navigable = true;
	// presentation flags set by the form panels in initialize()
	private boolean scrollable = true;       // false: the panel is not wrapped in a scroll pane
	private boolean compactMode = false;     // tighter layout
	private boolean collapsible = true;
	private boolean headerVisible = true;    // false: no header strip
	private boolean footerVisible = false;
	private boolean optional = true;
	private boolean optionEnabled = true;    // false: no option/aux button

	public FormsMainPanel() {
		super();
	}

    /**
     * Returns null when the class cannot be loaded or instantiated, or is not a FormsMainPanel;
     * errors are logged, not thrown.
     */
    public static IFPanel createPanel(String classname) {    	
    	IFPanel newPanel = null;
    	try {
    		Class<?> clazz = Class.forName(classname);
    		Object obj = clazz.newInstance();
    		if ( obj instanceof FormsMainPanel) {
    			newPanel = (FormsMainPanel) obj;
    		}
    		else {
    			Log.error(classname + " is not a FormsMainPanel.");
    		}
    	}
    	catch(Throwable t) {
    		Log.errorThrowable(t);
    	}
    	return newPanel;
	}

	//--------------------------------------------------
	// Accessors
	//--------------------------------------------------

	public String getFormTitle() {
		return formTitle;
	}

	public void setFormTitle(String formTitle) {
		this.formTitle = formTitle;
	}


	//-----------------------------------
    // PdfViewerSettings interface methods
    //-----------------------------------
    public String getSubtitle() {
        return subtitle;
    }
	public String getPdfFileName() {
		return pdfFileName;
	}

	public String getDialogTitle() {
		return dialogTitle;
	}

    public void setPdfFileName(String pdfFileName)
    {
        this.pdfFileName = pdfFileName;
    }
    
    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

	public void setDialogTitle(String dialogTitle)
    {
		this.dialogTitle = dialogTitle;
	}

	/**
	 * The title of the window that shows this panel: the dialog title, where the panel sets no
	 * other.
	 */
	@Override
	public String getTitle()
	{
		return super.getTitle() != null ? super.getTitle() : getDialogTitle();
	}

    public void setHelpText(String text)
    {
        helpText = text;
    }

    public void setFooterText(String text)
    {
        footerText = text;
    }

    public String getHelpText()
    {
        return helpText;
    }

    public String getFooterText()
    {
        return footerText;
    }

    public String getDescription() {
        return description;
    }

	public void setDescription(String description) {
		this.description = description;
	}

	/**
     * @return the namedDestination
     */
    public String getNamedDestination() {
    	return namedDestination;
    }

    /**
     * @param namedDestination the namedDestination to set
     */
    public void setNamedDestination(String namedDestination) {
    	this.namedDestination = namedDestination;
    }
    /** As setNamedDestination. */
    public void setFormReference(String namedDestination) { setNamedDestination(namedDestination); }

    /**
     * @return the sourceName
     */
    public String getSourceName() {
        return sourceName;
    }
    /**
     * @param sourceName the sourceName to set
     */
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
    /**
     * @return the rowLimit
     */
    public int getRowLimit() {
        return rowLimit;
    }
    /**
     * @param rows the rowLimit to set
     */
    public void setRowLimit(int rows) {
        this.rowLimit = rows;
    }
    //--------------------------------------------------

	/**
	 * Once the dialog has bound the panel's fields and tables to its model, the panel adds its
	 * columns and listeners (addDataListeners), loads its data (loadData), binds its tables
	 * (bindModel) and then sets itself up (afterModelSet).
	 */
	@Override
	protected void afterModelAttached() {
		addDataListeners();
		loadData();
		bindModel();
		super.afterModelAttached();
	}

	/** The panel's tables get their columns and its fields their listeners, once bound to the model. */
	public void addDataListeners() {
	}

	/** The panel loads its data from the model it is bound to. */
	protected void loadData() {
	}

	/** The panel binds its tables to the model it is bound to. */
	public void bindModel() {
	}

	/**
     * @return the aux button label
     */
    public String getAuxButtonLabel() {
    	return auxButtonLabel;
    }

	/**
     * @param buttonText the aux button label to set
     */
    public void setAuxButtonLabel(String buttonText) {
    	this.auxButtonLabel = buttonText;
    }

	/**
     * @return the tooltip
     */
    public String getTooltip() {
    	return tooltip;
    }

	/**
     * @param tooltip the tooltip to set
     */
    public void setTooltip(String tooltip) {
    	this.tooltip = tooltip;
    }

    /** The aux button's icon, a resource path: as the tooltip value, it names the flat button's icon. */
    public void setAuxButtonIcon(String path) {
    	setTooltip(path);
    }

    public void setNavigable(boolean navigable) {
    	this.navigable = navigable;
    }


    public boolean isScrollable() {
    	return scrollable;
    }

    public void setScrollable(boolean scrollable) {
    	this.scrollable = scrollable;
    }

    public void setCompactMode(boolean compactMode) {
    	this.compactMode = compactMode;
    }

    public boolean isCollapsible() {
    	return collapsible;
    }

    public void setCollapsible(boolean collapsible) {
    	this.collapsible = collapsible;
    }

    public void setHeaderVisible(boolean headerVisible) {
    	this.headerVisible = headerVisible;
    }

    public void setFooterVisible(boolean footerVisible) {
    	this.footerVisible = footerVisible;
    }

    public boolean isOptional() {
    	return optional;
    }

    public void setOptional(boolean optional) {
    	this.optional = optional;
    }

    public void setOptionEnabled(boolean optionEnabled) {
    	this.optionEnabled = optionEnabled;
    }

    //--------------------------------------------------
    // The later forms generation (004_com): the main panel of its dialogs and wizard steps, bound
    // to a model source; the commands of its controls go to handleAction.
    //--------------------------------------------------

    private String panelId;
    private String headline;
    private Object stateId;
    private int fillMode;
    private com.calbetra.fk.api.model.ModelSource context;
    private com.calbetra.fk.api.model.ModelSource controllerData;
    private java.util.Map<String, String> parameters;
    private java.util.Map<String, String> remaps;
    private com.calbetra.swing.controller.ActionContext controller;

    /** A panel of the class, or null when it can't be made or is not a FormsMainPanel. */
    public static IFPanel createInstance(String className) {
        return createPanel(className);
    }

    public org.slf4j.Logger getLogger() {
        return org.slf4j.LoggerFactory.getLogger(getClass());
    }

    public String getId() {
        return panelId;
    }

    public void setId(String id) {
        this.panelId = id;
    }

    /** The title the dialog shows above the panel: the headline, else the form title. */
    public String getHeadline() {
        return headline != null ? headline : formTitle;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    /** The model source the panel shows. */
    public void setContext(com.calbetra.fk.api.model.ModelSource ctx) {
        this.context = ctx;
    }

    public com.calbetra.fk.api.model.ModelSource getContext() {
        return context;
    }

    public void setControllerData(com.calbetra.fk.api.model.ModelSource data) {
        this.controllerData = data;
        if (context == null) {
            setContext(data);
        }
    }

    /** The controller of the dialog or wizard step the panel is shown in. */
    public void setController(com.calbetra.swing.controller.ActionContext controller) {
        this.controller = controller;
    }

    public com.calbetra.fk.api.model.ModelSource getControllerData() {
        return controllerData;
    }

    /** Binds the panel to the state of the wizard it is a step of. */
    public void bindState(Object stateId) {
        this.stateId = stateId;
    }

    public Object getStateId() {
        return stateId;
    }

    public void setParams(java.util.Map<String, String> params) {
        this.parameters = params;
    }

    public java.util.Map<String, String> getParameters() {
        return parameters;
    }

    /** Component names to show under other names, as the dialog's configuration maps them. */
    public void applyRemaps(java.util.Map<String, String> remaps) {
        this.remaps = remaps;
    }

    public java.util.Map<String, String> getRemaps() {
        return remaps;
    }

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    /** Whether what the user typed may be taken over: every mandatory field is filled. */
    public boolean isInputValid() {
        return validateMandatory();
    }

    /** The result of checking the panel against a validation of its dialog: the validation. */
    public Object checkValidation(com.calbetra.fk.api.validation.Validation validation) {
        return validation;
    }

    public boolean hasChanges() {
        return isChanged();
    }

    public void populateDebugPopup(javax.swing.JPopupMenu menu) {
        menu.add(new javax.swing.JMenuItem(getClass().getName() + (panelId != null ? " [" + panelId + "]" : "")));
    }

    /** The dialog that shows the panel, or null. */
    public com.calbetra.swing.IFDialog getDialog() {
        return getParentDialog();
    }

    /** The application the panel belongs to. */
    public com.calbetra.core.IFDefaultApplication getDesktop() {
        return com.calbetra.core.IFDefaultApplication.getInstance();
    }

    /** The commands of the panel's controls go to handleAction. */
    @Override
    public void executeCommand(java.awt.Component source, String command, Object args) {
        handleAction(source, command, args instanceof ActionContext ? (ActionContext) args : null);
    }

    /** A command the panel does not handle goes on to the nearest command handler around it. */
    public void handleAction(java.awt.Component source, String actionCommand, ActionContext context) {
        super.executeCommand(source, actionCommand, context);
    }
}
