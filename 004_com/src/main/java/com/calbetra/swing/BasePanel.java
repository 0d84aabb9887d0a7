package com.calbetra.swing;

public class BasePanel extends javax.swing.JPanel implements java.awt.event.ActionListener {

	private int displayMode;
	private boolean active;
	private com.calbetra.fk.api.model.ModelSource modelSource;
	private com.calbetra.swing.controller.ActionContext actionContext;
	private com.calbetra.forms.swing.controller.FormDialogController controller;



	public void onModelChanged(com.calbetra.fk.api.model.ModelSource modelSource) {
		
	}

	public void action(java.awt.Component component, java.lang.String text, com.calbetra.core.ActionHandler.Params params) {
		
	}

	public com.calbetra.core.ActionCommand getCommand(java.lang.String text) {
		return null;
	}

	public javax.swing.JFrame getFrame() {
		return null;
	}

	public com.calbetra.swing.IFDialog getDialog() {
		return null;
	}

	public void initialize(com.calbetra.fk.api.model.Model model) {
		
	}

	public void refresh() {
		
	}

	public int getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(int index) {
		this.displayMode = index;
	}

	public java.awt.Rectangle getUnscaledBounds() {
		return null;
	}

	public int getScrollOffset() {
		return 0;
	}

	public boolean acceptsFirstFocus() {
		return false;
	}

	public boolean isActivatable() {
		return false;
	}

	public void setActive(boolean flag) {
		this.active = flag;
	}

	public void setModelSource(com.calbetra.fk.api.model.ModelSource modelSource) {
		this.modelSource = modelSource;
	}

	public void setActionContext(com.calbetra.swing.controller.ActionContext actionContext) {
		this.actionContext = actionContext;
	}

	public BasePanel(java.awt.LayoutManager layoutManager) {
	}

	public com.calbetra.swing.BasePanel getLayoutManager() {
		return null;
	}

	public org.slf4j.Logger getLogger() {
		return org.slf4j.LoggerFactory.getLogger(getClass());
	}

	public static final java.lang.Object PRINT_TIME = null;

	public void savePreferences() {
		
	}

	public static final java.lang.Object USE_BIG_FONTS = null;

	public static final java.lang.Object UPDATES_AUTO_CHECK = null;

	public static final java.lang.Object UPDATES_AUTO_CHECK_QUESTION = null;

	public BasePanel(java.awt.LayoutManager layoutManager, boolean flag) {
	}

	public static com.calbetra.swing.BasePanel createInstance(java.lang.String text) {
		return null;
	}

	public void setController(com.calbetra.forms.swing.controller.FormDialogController formDialogController) {
		this.controller = formDialogController;
	}

	public java.lang.Object getOwnerComponent() {
		return null;
	}

	public java.awt.Component findComponent(java.lang.String text) {
		return null;
	}

	public com.calbetra.core.context.ViewContext getFormContext() {
		return null;
	}

	public void relayout() {
		
	}

	public interface ProblemTableModel {

		com.calbetra.fk.api.model.RuleModel getRuleModel();

		java.lang.Object getDialogProblems();

		com.calbetra.fk.api.entity.ModelEntity getModelEntity(int index);

		com.calbetra.fk.api.validation.Validation getProblem(int index);

		void reload();

		java.lang.Object setSeverityFilter(com.calbetra.model.validation.ProblemSeverity.Level level);

		void addActionListener(com.calbetra.forms.analyse.ProblemRulesPanel problemRulesPanel);

		int rowCount();

		int countDialogErrors();

		int countErrors();

		int countWarnings();
	}
}
