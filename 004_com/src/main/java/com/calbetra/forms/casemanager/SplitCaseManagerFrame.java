/*
 * Places a CaseNavigator beside the case table in a split pane and keeps the two in step. When the
 * navigator fires a "path" property change, the new path is passed to the folder controller, and
 * window activation or the UPDATE command reloads the navigator and refreshes the controller. Its
 * SplitFrameCommand constants are tried before the base class's, so its UPDATE replaces the
 * inherited one while other commands fall through.
 */
package com.calbetra.forms.casemanager;

import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.core.ActionCommand;
import com.calbetra.core.ActionTarget;
import com.calbetra.core.ActionTarget.ActionArgs;
import com.calbetra.core.CommandRouter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class SplitCaseManagerFrame extends BaseCaseManagerFrame implements PropertyChangeListener {
	private static final long serialVersionUID = -7577920160975901656L;
	
	/* Bound properties */
	protected static final String PATH_PROPERTY = "path";
	
	@SuppressWarnings("unused")
	private JSplitPane splitPane = null;
	@SuppressWarnings("unused")
	private CaseNavigator navigator;

	@Override
	protected JPanel buildContentPanel() {
		GridBagConstraints gridBagConstraints	= new GridBagConstraints();
		JPanel contentPanel	= new JPanel();
		contentPanel.setLayout(new GridBagLayout());
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			contentPanel.add(createSplitPane(), gridBagConstraints);
		return contentPanel;		
	}

	@Override
	protected void initialize() {
		super.initialize();
		
		// Sets "OPEN" as the table's default action.
		getTable().setDefaultAction("OPEN");
	}

	@Override
	public void handleCommand(Component source, String command,
			ActionArgs args) {
		// Because this router runs first, "UPDATE" reaches SplitFrameCommand.UPDATE and never the
		// base UPDATE constant.
		if (!CommandRouter.dispatch(this, SplitFrameCommand.values(), source, command, args)) {
			super.handleCommand(source, command, args);
		}
	}

	@Override
	public ActionCommand findCommand(String command) {
		ActionCommand actionCommand = CommandRouter.find(this, SplitFrameCommand.values(), command);
		if (actionCommand == null) {
			actionCommand = super.findCommand(command);
		}
		return actionCommand;
	}
	
	@Override
	public void processWindowEvent(WindowEvent e) {	
		// notify navigator and folder when the window is activated
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			getNavigator().reload();
			getController().refresh();
		}
		super.processWindowEvent(e);
	}
	
	@Override
	protected void setupListeners() {
		super.setupListeners();
        // The navigator is initialized before this frame registers for its "path" changes, and
        // only that property is observed.
        getNavigator().init();
        getNavigator().addPropertyChangeListener(PATH_PROPERTY, this);
	}

	
	private JSplitPane createSplitPane() {
		if (splitPane == null) {
			splitPane = new JSplitPane();
			splitPane.setRightComponent(getTableScrollPane());
			splitPane.setLeftComponent(getNavigator());
			splitPane.setContinuousLayout(true);
			splitPane.setOneTouchExpandable(false);
			// The navigator starts 200 pixels wide on the left, with the table's scroll pane on
			// the right.
			splitPane.setDividerLocation(200);
		}
		return splitPane;
	}
	
	private CaseNavigator getNavigator() {
		if (navigator == null) {
			navigator = new CaseNavigator();
		}
		return navigator;
	}
	
	public enum SplitFrameCommand implements ActionCommand {
		UPDATE("UPDATE") {
			@Override
			protected void perform(SplitCaseManagerFrame target, Component source, String command, ActionArgs args) {
				// Reloads the navigator as well as refreshing the controller, which the inherited
				// UPDATE alone does not do.
				target.getNavigator().reload();
				target.getController().refresh();
			}
		},
		;
		private String command;
		SplitFrameCommand(String command) {this.command = command;}
		
		public boolean matches(String command, ActionTarget target) {return CollectionUtils.sameText(command, getCommand());}
		public String getCommand() {return command;}
		
		protected abstract void perform(SplitCaseManagerFrame target, Component source, String command, ActionArgs args);
		
		/**
		 * Handles only split frames and closes the action scope in finally, as the base enum does.
		 */
		public <T extends ActionTarget>boolean dispatch(T container, Component source, String command, ActionArgs args) {
			if (container instanceof SplitCaseManagerFrame) {
				SplitCaseManagerFrame target = (SplitCaseManagerFrame) container;
				ScopeHandle scope = ActionScope.open(source, target);
    			ActionScope.enter(scope);
    			try {
    				perform(target, source, command, args);
    			} finally {
    				ActionScope.close(scope);
    			}
    			return true;
			}
			return false;
		}
	}
	/* *****************************************************************************
	/* **************************  PROPERTY CHANGE PROCESSING **********************
	/* ***************************************************************************** */

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// pass the new path on to the folder controller
		if (PATH_PROPERTY.equals(evt.getPropertyName())) {
			// The new value is cast to String, so the navigator must publish paths as strings.
			getController().setPath((String) evt.getNewValue());
		}
	}
}
