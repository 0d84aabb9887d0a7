package com.calbetra.util;

public final class ActionScope {

	private ActionScope() {
	}

	public enum FileMode {
		OPEN, SAVE
	}

	public static com.calbetra.scope.ScopeHandle create(java.awt.Component component, java.lang.Object cLAttributesConfig) {
		return null;
	}

	public static void enter(com.calbetra.scope.ScopeHandle scopeHandle) {
		
	}

	public static void exit(com.calbetra.scope.ScopeHandle scopeHandle) {
		
	}

	public static void centerOn(javax.swing.JDialog jDialog, java.awt.Window window) {
		
	}

	public static void positionRelativeTo(java.lang.Object value, java.awt.Component component) {
		
	}

	public static java.util.Locale getLocale(java.awt.Component component) {
		return null;
	}

	public static java.awt.Frame getAncestor(java.lang.Class<java.awt.Frame> classValue, java.lang.Object value) {
		return null;
	}

	public static com.calbetra.scope.ScopeHandle getScope(java.lang.Object value) {
		return null;
	}

	public static void enterScope(com.calbetra.scope.ScopeHandle scopeHandle) {
		
	}

	public static void exitScope(com.calbetra.scope.ScopeHandle scopeHandle) {
		
	}

	public static com.calbetra.scope.ScopeHandle createHandle(java.awt.Component component) {
		return null;
	}

	public static void install(com.calbetra.scope.ScopeHandle scopeHandle) {
		
	}

	public static java.lang.Object uninstall(com.calbetra.scope.ScopeHandle scopeHandle) {
		return null;
	}

	public static com.calbetra.core.dialog.DialogHandle getDialogHandle(com.calbetra.swing.IFDialog iFDialog) {
		return null;
	}

	public static java.awt.Point locationOf(com.calbetra.swing.IFDialog iFDialog) {
		return null;
	}

	public static void moveToPoint(com.calbetra.swing.IFDialog iFDialog, java.awt.Point point) {
		
	}

	public static com.calbetra.scope.ScopeHandle forComponent(java.lang.Object value) {
		return null;
	}

	public static com.calbetra.scope.ScopeHandle forAction(java.awt.Component component, java.lang.Object problemRulesPanel) {
		return null;
	}

	public static java.lang.Object apply(java.lang.Object problemRow, com.calbetra.fk.api.model.ModelSource modelSource) {
		return null;
	}

	public static void bind(com.calbetra.forms.layout.swing.voucher.VoucherTree voucherTree, java.lang.String text) {
		
	}

	public static void addInfoItems(javax.swing.JPopupMenu jPopupMenu, java.lang.String text, com.calbetra.swing.WizardCommand wizardCommand, java.lang.String text2, java.lang.String text3) {
		
	}

	public static void addInfoItems(javax.swing.JPopupMenu jPopupMenu, java.lang.Object[] objects) {
		
	}

	public static java.lang.Object register(com.calbetra.forms.layout.swing.table.TablePanel tablePanel, java.lang.String text) {
		return null;
	}

	public static void register(com.calbetra.forms.layout.swing.table.TableScrollPane tableScrollPane) {
		
	}

	public static java.lang.Object begin() {
		return null;
	}

	public static void end(com.calbetra.scope.ScopeHandle scopeHandle) {
		
	}

	public static com.calbetra.core.event.EventContext getEventContext(java.awt.event.ActionEvent actionEvent, java.lang.Object value) {
		return null;
	}

	public static com.calbetra.scope.ScopeHandle findParent(java.awt.event.ActionEvent actionEvent, java.lang.Class<com.calbetra.scope.ScopeHandle> classValue, com.calbetra.scope.ScopeHandle scopeHandle) {
		return null;
	}

	public static void setOwner(com.calbetra.scope.ScopeHandle scopeHandle) {
		
	}

	public static com.calbetra.scope.ScopeHandle openScope(java.awt.Component component, java.lang.Object value) {
		return null;
	}

	public static com.calbetra.scope.ScopeHandle createScope(java.awt.Component component, java.lang.Object formCopiesHint) {
		return null;
	}

	public static void activate(com.calbetra.scope.ScopeHandle scopeHandle) {
		
	}

	public static void deactivate(com.calbetra.scope.ScopeHandle scopeHandle) {
		
	}

	public static void refreshPanel(com.calbetra.swing.DialogPanel dialogPanel) {
		
	}

	public static java.awt.Point getLocationOf(java.awt.Window window) {
		return null;
	}

	public static java.awt.Rectangle getBoundsOf(java.awt.Window window) {
		return null;
	}

	public static void moveTo(java.lang.Object formsProgressDialog, java.awt.Point point, java.awt.Rectangle rectangle) {
		
	}

	public static void activateScope(com.calbetra.scope.ScopeHandle scopeHandle) {
		
	}

	public static void closeScope(com.calbetra.scope.ScopeHandle scopeHandle) {
		
	}

	public static java.lang.Object find(java.lang.Class<java.lang.Object> classValue, java.lang.Object value) {
		return null;
	}

	public static boolean isDebugPopupTrigger(java.awt.event.MouseEvent mouseEvent) {
		return false;
	}

	public static void showDebugPopup(java.lang.Object formView, java.lang.Object formView2, int index, int index2) {
		
	}

	public static void addDebugItems(javax.swing.JPopupMenu jPopupMenu, java.lang.Object[] objects) {
		
	}

	public static void close(com.calbetra.scope.ScopeHandle scopeHandle) {
		
	}

	public static final java.lang.Object FileMode = null;

	public static void refresh(java.lang.Object value) {
		
	}

	public static void leave(com.calbetra.scope.ScopeHandle scopeHandle) {
		
	}

	public static java.lang.Object registerKeyStroke(com.calbetra.swing.IdentifiedButton identifiedButton, javax.swing.KeyStroke keyStroke, java.lang.Object value) {
		return null;
	}

	public static java.awt.Window findAncestor(java.lang.Object classValue, java.lang.Object value) {
		return null;
	}

	public static void bindKeyStroke(com.calbetra.swing.IdentifiedButton identifiedButton, javax.swing.KeyStroke keyStroke, java.lang.Object buttonBarPanel) {
		
	}

	public static void releaseScope(com.calbetra.scope.ScopeHandle scopeHandle) {
		
	}

	public static com.calbetra.core.lock.ScopeLock createLock(java.lang.Object formsDesktop) {
		return null;
	}

	public static java.awt.Rectangle getAlignmentBounds(java.lang.Object formsDesktop) {
		return null;
	}

	public static com.calbetra.scope.ScopeHandle open(java.awt.Component component, java.lang.Object value) {
		return null;
	}

	public static java.awt.Window findAncestorOrSelf(java.lang.Class<java.awt.Window> classValue, java.awt.Component component) {
		return null;
	}

	public static com.calbetra.scope.ScopeHandle openScope(java.lang.Object formsProgressDialog) {
		return null;
	}

	public static java.lang.Object detach(com.calbetra.swing.WizardPanel wizardPanel) {
		return null;
	}

	public static java.lang.Object getParentWindow(java.lang.Object formsDesktop) {
		return null;
	}

	public static javax.swing.JPopupMenu getPopupMenu(java.lang.Object quickAccessCombo) {
		return null;
	}

	public static java.awt.Component windowOf(java.awt.Component component) {
		return null;
	}

	public static java.lang.Object bind(com.calbetra.scope.ScopeHandle scopeHandle) {
		return null;
	}

	public static void unbind(com.calbetra.scope.ScopeHandle scopeHandle) {
		
	}

	public static java.io.File chooseFile(java.lang.Object value, com.calbetra.util.ActionScope.FileMode fileMode, boolean flag, com.calbetra.io.FileFilterSpec fileFilterSpec) {
		return null;
	}

	public static void equalizeSizes(java.util.List<com.calbetra.swing.IdentifiedButton> list, com.calbetra.swing.SizeAxis sizeAxis, boolean flag) {
		
	}

	public static void bindTo(com.calbetra.swing.IFDialog iFDialog, java.lang.Object value) {
		
	}
}
