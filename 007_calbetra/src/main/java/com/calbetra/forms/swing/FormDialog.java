package com.calbetra.forms.swing;

import com.calbetra.util.ErrorLog;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFPanel;

/**
 * Holds a form's id, titles, names, help page and priority. Subclasses are built by name through
 * createPanel.
 */
public class FormDialog extends FormsMainPanel {
	public static final String auxButtonKey = "AUX_BUTTON";
	private String formId;
	private String panelTitle;
	private String printName;
	private String exportName;
	private String dialogTitle;
	private String tableName;
	private String helpPage;
	private String resourceName;
	private int priority;

	/**
	 * The class needs a public no-argument constructor. Any failure, including a class that is not
	 * a FormDialog, is logged and returns null rather than throwing.
	 */
	public static IFPanel createPanel(String className) {
		try {
			Class classT = Class.forName(className);
			Object object = classT.newInstance();
			if (object instanceof FormDialog)
				return (FormDialog) object;
			else {
				ErrorLog.logError((new StringBuffer("")).append(className).append(
						" is not a FormsMainPanel.").toString());
				return null;
			}
		} catch (Throwable t) {
			ErrorLog.logException(t);
			return null;
		}
	}

	/**
	 * True for the panels of the Schwyz 2007 return, which, as the older forms did, connect their
	 * own fields and tables to the model and then run their model hook and updateTitle: the dialog
	 * connects the components around its panels, not the panels' own.
	 */
	protected boolean connectsOwnComponents() {
		return getClass().getName().startsWith("com.calbetra.steuersznp2007.");
	}

	/** The model whose hook has run; the hook runs once a model. */
	private com.calbetra.model.ModelContext hookedModel;

	/**
	 * The dialog hands its panel the model twice while binding (attaching it, which may connect
	 * the components already, and again while connecting its children); such a panel connects
	 * and runs its hook once.
	 */
	@Override
	public void setModel(com.calbetra.model.ModelContext context) {
		if (!connectsOwnComponents()) {
			super.setModel(context);
			return;
		}
		if (context != null && context == hookedModel)
			return;
		if (context != getModel()) {
			model = context;
			if (context != null)
				connectComponents();
		}
		hookedModel = context;
		if (context != null) {
			onModelChanged();
			updateTitle();
		}
	}

	/**
	 * Once the dialog has bound the panel's fields and tables to its model, the panel sets itself
	 * up (afterModelSet), its tables get their columns (initTable) and its title names the person
	 * it is for (updateTitle), which the dialog then shows.
	 */
	@Override
	protected void afterModelAttached() {
		super.afterModelAttached();
		initTable();
		updateTitle();
	}

	/** The dialog's parameters reach the panel, also under the name the 2007 illness costs' bills lists take them. */
	@Override
	public void setDipData(java.util.Hashtable data) {
		super.setDipData(data);
		applyCostCategory(data);
	}

	public void applyCostCategory(java.util.Hashtable data) {
	}

	/** The panel's tables get their columns once bound to the model. */
	protected void initTable() {
	}

	/** The panel's title names the person it is for, once its tables have their columns. */
	public void updateTitle() {
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String newFormId) {
		formId = newFormId;
	}

	public void setPanelTitle(String newPanelTitle) {
		panelTitle = newPanelTitle;
	}

	public void setExportName(String newExportName) {
		exportName = newExportName;
	}

	public String getPanelTitle() {
		return panelTitle;
	}

	/** As getPanelTitle: the title the panel puts before its person's name (the 2008 pensions). */
	public String getPersonIndex() {
		return getPanelTitle();
	}

	public String getExportName() {
		return exportName;
	}

	public String getDialogTitle() {
		return dialogTitle;
	}

	public void setDialogTitle(String newDialogTitle) {
		dialogTitle = newDialogTitle;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String newTableName) {
		tableName = newTableName;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String newPrintName) {
		printName = newPrintName;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int newPriority) {
		priority = newPriority;
	}	

	public String getHelpPage() {
		return helpPage;
	}
	public void setHelpPage(String newHelpPage) {
		helpPage = newHelpPage;;
	}	
	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String newResourceName) {
		resourceName = newResourceName;
	}
}
