/*
 * Builds a forms dialog whose control panel stacks a hidden message area, a center panel and a row
 * of buttons, all made lazily by their getters. The center panel holds either a scroll pane around
 * the content panel or the content panel itself. The content panel wraps the form panel, into
 * which the current main panel is placed. updateState and updateController keep the title, scroll
 * flag, PDF help, navigation and import-transfer button in step with the model and controller.
 * executeCommand first offers commands to DialogCommand, whose CANCEL asks before dropping unsaved
 * changes, and otherwise passes them to the superclass with parameters mapped by wrapCommand.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.util.DialogUtil;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.prefs.Preferences2;
import com.calbetra.core.ActionCommand;
import com.calbetra.core.CommandAbortedException;
import com.calbetra.core.CommandTarget;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.api.ui.button.DialogFeature;
import com.calbetra.fk.api.validation.Validation;
import com.calbetra.fk.impl.controller.state.ControllerState;
import com.calbetra.fk.impl.validation.ValidationMessage;
import com.calbetra.forms.FormsApplication;
import com.calbetra.messages.Messages2;
import com.calbetra.swing.DialogPanel;
import com.calbetra.swing.FormsDialogSupport;
import com.calbetra.swing.IFConstrainingDialog;
import com.calbetra.swing.IFScrollPane;
import com.calbetra.swing.MessageTextArea;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

public abstract class AbstractFormsDialog extends IFConstrainingDialog implements FormsDialogSupport {

    private static final long serialVersionUID = 3273999812011321181L;
    
    public static boolean s_showProgressDialogButton = false;
    public static boolean s_showSaveButton = false;
    /**
     * Default choice for the cancel warning, replaced by the "cancel.default.button" message
     * whenever that message resolves; being static, the last value read is shared by every dialog.
     */
    private static int cancelDefaultButton = Integer.MAX_VALUE;
    
    private JPanel contentPanel = null;
    /**
     * Holds exactly one child, either the scroll pane or the content panel, as chosen by
     * useScrollPane.
     */
    private JPanel centerPanel;
    private FormsMainPanel mainPanel;
    private IFScrollPane scrollPane;
    
    /**
     * Starts true, so a new center panel wraps the content in the scroll pane until a main panel
     * reports it is not scrollable.
     */
    private boolean useScrollPane = true;

    private JPanel controlPanel = null;
    private JPanel formPanel = null;
    private MessageTextArea messageArea;
    private NavigationPanel navigationPanel = null;
    private HelpButton manualButton = null;
    private PdfHelpPanel pdfHelpPanel = null;
    private TransferImportAction importTransferButton = null;
    private JPanel buttonPanel = null;

    public AbstractFormsDialog() {
    }

    public AbstractFormsDialog(Frame parent) {
        super(parent);
    }

    public AbstractFormsDialog(Dialog parent) {
        super(parent);
    }

    /**
     * Fixed starting size of 718 by 545 pixels; the content pane comes from the subclass.
     */
    protected void initSizeAndContent() {
        setSize(718, 545);
        setContentPane(createMainContentPanel());
    }
    
    protected abstract JPanel createMainContentPanel();
    
    public Container getButtonContainer() {
        return getButtonPanel();
    }
    
    /**
     * Subclasses may return a subset or another order; getButtonPanel lays the buttons out left to
     * right in the order of this array.
     */
    protected DialogButtonType[] getButtonTypes() {
        return DialogButton.values();
    }
    
    /**
     * The superclass is told first, then the previous main panel is taken out of the form panel
     * before the new one goes in, so at most one main panel sits in the grid cell at 0,0. A null
     * panel just empties the form panel.
     */
    protected void setMainPanel(DialogPanel panel) {
        super.setMainPanel(panel);
        
    	if(mainPanel!=null)
    		getFormPanel().remove(mainPanel);
    	// The cast means any non-null panel passed here must be a FormsMainPanel, or a
    	// ClassCastException is thrown.
    	mainPanel = (FormsMainPanel) panel;
    	if(mainPanel != null) 
    	{
    		GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weighty = 1;
            // Only with the preference set to "yes" or a non-scrollable panel does the cell take
            // extra width; otherwise weightx stays 0 and the panel keeps its preferred width
            // instead of stretching across the form panel.
            if("yes".equals(Preferences2.getInstance().getString("wizard.window.main.panel.filled.horizontal")) || !panel.isScrollable()) {
            	constraints.weightx = 1;
            }
            getFormPanel().add(mainPanel, constraints);
    	}
        getFormPanel().repaint();
    }
    
    /**
     * Does nothing until a main panel is set, since updateTitleAndFlags and updateNavigation both
     * read it; a null name gives an empty window title.
     */
    protected void updateState(ModelSource model, String name) {
    	if(mainPanel!=null) {
    		
    		if (name == null) name = "";
    		setTitle(name);
    		updateTitleAndFlags();
    		updateNavigation(model);
    	}
    }
    
    /**
     * Updates the dialog headline and the scroll pane
     * flag from the main panel.
     */
    protected void updateTitleAndFlags() {
    	setHeadline(mainPanel.getHeadline());  // title
    	setUseScrollPane(mainPanel.isScrollable());
    }
    
    /**
     * The help shown by the PDF help panel is looked up by the id of the current main panel.
     */
    protected void updateNavigation(ModelSource model) {
    	getPdfHelpPanel().setHelp(model.getHelpRegistry().getHelpFor(mainPanel.getId()));
    }
    
    public void setController(ModelSource model, ControllerState controller) {
        getNavigationPanel().setController(controller);
    }
    
    /**
     * The navigation panel and the import-transfer setup are refreshed only when the controller
     * changed, but the button's visibility and enabled state are recomputed on every call.
     */
    @Override
    public void updateController(ControllerState controller, boolean changed) {
        super.updateController(controller, changed);

        if(changed)
            getNavigationPanel().updateController(controller);
        
        boolean hasImportTransfer = controller.hasFeature(DialogFeature.IMPORT_TRANSFER);
        getImportTransferButton().setVisible(hasImportTransfer);
        if(hasImportTransfer) {
            // Without the feature the button is just hidden and not set up; setup runs again on
            // the next changed call that has the feature.
            if(changed)
                getImportTransferButton().setup(getDialogContext(), this, controller.getTransferData());
            getImportTransferButton().setEnabled(controller.isFeatureEnabled(DialogFeature.IMPORT_TRANSFER));
        }
    }
    
    public boolean isCloseAllowed() {
        return false;
    }
    
    @Override
	public void applyRemaps(Map<String, String> remaps) {
		if(mainPanel!=null)
    		mainPanel.applyRemaps(remaps);
	}
    
    /**
     * Three rows in one column: message area at row 0 with only horizontal growth, center panel at
     * row 1 taking all spare height, buttons at row 2; the insets give 12 pixels of margin between
     * rows and around the edges.
     */
    protected JPanel getControlPanel() {
        if (controlPanel==null) {
            controlPanel = new JPanel();
            controlPanel.setLayout(new GridBagLayout());

            // message area
            GridBagConstraints cns = new GridBagConstraints();
            cns.gridx = 0;
            cns.gridy = 0;
            cns.fill = GridBagConstraints.HORIZONTAL;
            cns.weightx = 1.0;
            cns.insets = new Insets(12, 12, 0, 12);
            controlPanel.add(getMessageArea(), cns);

            // main panel
            cns = new GridBagConstraints();
            cns.gridx = 0;
            cns.gridy = 1;
            cns.fill = GridBagConstraints.BOTH;
            cns.weightx = 1.0;
            cns.weighty = 1.0;
            cns.insets = new Insets(12, 12, 12, 12);
            cns.gridwidth = 1;
            controlPanel.add(getCenterPanel(), cns);

            // buttons
            cns = new GridBagConstraints();
            cns.gridx = 0;
            cns.gridy = 2;
            cns.fill = GridBagConstraints.HORIZONTAL;
            cns.weightx = 1.0;
            cns.insets = new Insets(0, 12, 12, 12);
            controlPanel.add(getButtonPanel(), cns);

        }
        return controlPanel;
    }

    /**
     * The area is hidden, read-only and unfocusable until showValidationMessage fills it.
     */
    protected MessageTextArea getMessageArea()
    {
    	if(messageArea==null)
    	{
    		messageArea = new MessageTextArea();
    		messageArea.setOpaque(true);
    		messageArea.setEditable(false);
    		messageArea.setFocusable(false);
    		// Borrows the default border of a fresh JScrollPane so the area is framed like the
    		// scroll pane beneath it.
    		messageArea.setBorder(new JScrollPane().getBorder());
    		messageArea.setVisible(false);
    	}
    	return messageArea;
    }
    
    /**
     * The validation must be a ValidationMessage because of the cast; its severity picks the
     * background colour from the preferences.
     */
    public void showValidationMessage(Validation validation)
    {
    	getMessageArea().setText(((ValidationMessage)validation).getMessageText());

    	getMessageArea().setBackground(Preferences2.getInstance().getSeverityColor(validation.getSeverity()));
    	getMessageArea().setVisible(true);
    	getMessageArea().fitToWidth(getMessageArea().getWidth());

    	// A full relayout happens only when the text no longer fits the area's current size, so
    	// repeating a message of the same size skips it.
    	if(!getMessageArea().getPreferredSize().equals(getMessageArea().getSize()))
    		relayout();
    }
    
    
    public void clearMessage() {

    }
    
    protected IFScrollPane getScrollPane() {
    	if(scrollPane==null) {
    		scrollPane = new IFScrollPane();
    		scrollPane.setViewportView(getContentPanel());
    		scrollPane.configure(getScrollConfig());
    	}
    	return scrollPane;
    }
    
    protected JPanel getContentPanel() {
        if(contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setLayout(new BorderLayout());
            
            contentPanel.add(getFormPanel(), BorderLayout.CENTER);
        }
        
        return contentPanel;
    }

    protected JPanel getCenterPanel() {
    	if(centerPanel == null) {
    		centerPanel = new JPanel();
    		centerPanel.setLayout(new BorderLayout());
    		// centerPanel is assigned before this call, so the nested getCenterPanel calls in
    		// updateCenterPanel return it instead of recursing.
    		updateCenterPanel();
    	}
    	return centerPanel;
    }
    
    /**
     * removeAll detaches the content panel when it was the direct child, so it is put back into
     * the viewport before the scroll pane is re-added; a Swing component has only one parent at a
     * time.
     */
    protected void updateCenterPanel() {
    	getCenterPanel().removeAll();
    	if(useScrollPane)
    		getScrollPane().setViewportView(getContentPanel());
    	getCenterPanel().add(useScrollPane ? getScrollPane() : getContentPanel(),
    			BorderLayout.CENTER);
    }
    
    public boolean isUseScrollPane() {
    	return useScrollPane;
    }
    
    /**
     * The center panel is rebuilt only when the flag really changes, so calling this with the same
     * value on each state update costs nothing.
     */
    public void setUseScrollPane(boolean b) {
    	if(useScrollPane!=b) {
			useScrollPane = b;
			updateCenterPanel();
    	}
    }

    protected JPanel getFormPanel() {
    	if(formPanel == null) {
    		formPanel = new JPanel();
    		formPanel.setLayout(new GridBagLayout());
    	}
    	return formPanel;
    }
    
    public FormsMainPanel getMainPanel() {
    	return mainPanel;
    }
    
    protected NavigationPanel getNavigationPanel() {
        if (navigationPanel==null)
            navigationPanel = new NavigationPanel();
        return navigationPanel;
    }
    
    private HelpButton getManualButton() {
    	if (manualButton == null) {
    		manualButton = new HelpButton();
    		manualButton.setMacOSButtonType(1);
    		manualButton.setHelpId("none");
    		manualButton.setVisible(false);
    	}
    	return manualButton;
    }
    
    private PdfHelpPanel getPdfHelpPanel() {
        if (pdfHelpPanel==null)
            pdfHelpPanel = new PdfHelpPanel();
        return pdfHelpPanel;
    }
    
    private TransferImportAction getImportTransferButton() {
        if (importTransferButton == null) {
            importTransferButton = new TransferImportAction();
            importTransferButton.setVisible(false);
        }
        return importTransferButton;
    }

    /**
     * Built once; a button type whose getComponent returns null gets no column, and x is raised
     * only for added components, so no empty columns appear. Each cell starts with a 2-pixel right
     * gap that the type's configure may change.
     */
    protected JPanel getButtonPanel() {
        
        if (buttonPanel==null) {
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());

            int x = 0;
            for(DialogButtonType b : getButtonTypes()) {
            	Component c = b.getComponent(this);
            	if (c != null) {
            		GridBagConstraints cns = new GridBagConstraints();
            		cns.gridx = x++;
            		cns.gridy = 0;
            		cns.insets = new Insets (0,0,0,2);
            		b.configure(cns);
            		buttonPanel.add(c, cns);
            	}
            }
        }

        return buttonPanel;
    }
    
    /**
     * Declared order gives the default button order: manual, PDF help, import transfer,
     * navigation.
     */
    protected static enum DialogButton implements DialogButtonType {
    	MANUAL {
    		@Override public Component getComponent(AbstractFormsDialog me) { return me.getManualButton(); }
		},
		PDF_HELP {
			@Override public Component getComponent(AbstractFormsDialog me) { return me.getPdfHelpPanel(); }
		},
		IMPORT_TRANSFER {
			@Override public Component getComponent(AbstractFormsDialog me) { return me.getImportTransferButton(); }
		},
		NAVIGATION_PANEL {
			@Override public Component getComponent(AbstractFormsDialog me) { return me.getNavigationPanel(); }
			// The navigation panel is the only cell with horizontal weight, so it takes all spare
			// width of the button row.
			@Override public void configure(GridBagConstraints cns) {
				super.configure(cns);
				cns.weightx = 1d;
				cns.fill = GridBagConstraints.HORIZONTAL;
			}
		};

		@Override
		public abstract Component getComponent(AbstractFormsDialog dialog);

		@Override
		public void configure(GridBagConstraints cns) {
		}
    }
    
    /**
     * The default configure delegates to applyConstraints; DialogButton overrides configure with
     * an empty body, so its constants do not call applyConstraints.
     */
    protected interface DialogButtonType {
    	public Component getComponent(AbstractFormsDialog dialog);
    	public default void configure(GridBagConstraints cns) { applyConstraints(cns); }
    	public default void applyConstraints(GridBagConstraints constraints) { }
    }
    

    /**
     * With no main panel there is nothing to check, so the dialog counts as valid.
     */
    public boolean isMainPanelValid() {
        return mainPanel != null? mainPanel.isInputValid() : true;
    }
    
    /**
     * Without a main panel the inherited validationResult is left as it was.
     */
    @Override
    public void applyValidation(Validation validation) {
        if(mainPanel != null)
        	validationResult = mainPanel.checkValidation(validation);
    }
    
    /**
     * Commands handled by the dialog itself before the superclass sees them; executeCommand and
     * findCommand search these constants first.
     */
    public static enum DialogCommand implements ActionCommand {
        CANCEL("CANCEL") {
            @Override
            protected void execute(final AbstractFormsDialog dialog, Component source, String command, CommandTarget.Parameters parameters) {
            	// Without changes CANCEL goes straight on; with changes the user is asked first.
            	if(dialog.mainPanel.hasChanges()) {
            		String res = Messages2.getString(Locale.getDefault(),
                       "cancel.default.button",
                       true,
                       (Object[])null);
            		if(res != null)
            			cancelDefaultButton = Integer.valueOf(res);
            		// Choice 0 continues the cancel through invokeSuper, Integer.MAX_VALUE aborts
            		// it, and any other choice returns without doing anything.
            		int selected = DialogUtil.showOptionDialog(dialog,
            				"cancelwarning",
            				"cancel.alle.verwerfen",
            				"cancel.cancelButton",
            						null,
        					cancelDefaultButton);
            	   // 0 discards the changes, Integer.MAX_VALUE aborts the command
            		if(selected == 0)
            			dialog.invokeSuper(source, command, dialog.wrapCommand(parameters));
            		else if (selected == Integer.MAX_VALUE)
            			throw new CommandAbortedException(); // aborts the command, the dialog stays open
            	} else
                        dialog.invokeSuper(source, command, dialog.wrapCommand(parameters));
            }
        };

        private String commandName;

        private DialogCommand(String name) {
            this.commandName = name;
        }

        /**
         * Matches on the command name alone; the focused target is not consulted.
         */
        public boolean matches(String command, CommandTarget focused) {
            return CollectionUtils.isEqual(command, getCommandName());
        }

        public String getCommandName() {
            return commandName;
        }

        /**
         * Returns false for targets that are not AbstractFormsDialog instances. For a dialog, the
         * action scope is active for the whole of execute and is deactivated in finally, also when
         * CANCEL throws CommandAbortedException.
         */
        public <T extends CommandTarget> boolean invoke(T component, Component source, String command, CommandTarget.Parameters parameters) {
            if(component instanceof AbstractFormsDialog) {
                AbstractFormsDialog dd = (AbstractFormsDialog)component;
                
                ScopeHandle scope = ActionScope.createScope(source, dd);
                ActionScope.activate(scope);
                try {
                    execute((AbstractFormsDialog)component, source, command, parameters);
                }
                finally {
                    ActionScope.deactivate(scope);
                }
                return true;
            }
            return false;
        }
        
        protected abstract void execute(AbstractFormsDialog dialog, Component source, String command, CommandTarget.Parameters parameters);
    }
    
    /***********************************************
     * Other ActionCommand handling
     */
    @Override
    public void executeCommand(Component source, String command, CommandTarget.Parameters parameters) {
        // With the "close.pdfViewer" preference on (default off), the PDF viewer is closed before
        // every command, including ones that end up aborted.
        if(Preferences2.getInstance().getBoolean("close.pdfViewer", false)) {
            closePdfViewer();
        }
        // Commands that DialogCommand does not take go to the superclass with mapped parameters.
        if(!com.calbetra.core.CommandDispatcher.dispatch(this, DialogCommand.values(), source, command, parameters)) {
            super.executeCommand(source, command, wrapCommand(parameters));
		}
    }
    
	private void closePdfViewer() {
		if(this instanceof AbstractFormsDialog) {
			PdfHelpPanel p = getPdfHelpPanel();
			if(p!=null)
				p.getViewer().close();
		}
	}
    
    /**
     * Lets CANCEL reach the superclass handling directly; going through executeCommand again would
     * dispatch to CANCEL a second time.
     */
    public void invokeSuper(Component source, String command, CommandTarget.Parameters parameters) {
        super.executeCommand(source, command, parameters);
    }
    
    @Override
    public ActionCommand findCommand(String commandString) {
        // Dialog commands win over superclass commands of the same name.
        ActionCommand result = com.calbetra.core.CommandDispatcher.find(this, DialogCommand.values(), commandString);
        if(result == null)
            result = super.findCommand(commandString);
        return result;
    }
    
    /**
     * Maps the command parameters through the forms application, if there is one.
     * @param parameters
     * @return the mapped parameters
     */
    public CommandTarget.Parameters wrapCommand(CommandTarget.Parameters parameters) {
        // With no forms application the parameters come back unchanged.
        CommandTarget.Parameters res = parameters;
        if(FormsApplication.getFormsApplication()!=null)
        	res = FormsApplication.getFormsApplication().mapCommand(res, "nodialog");
        return res;
    }
    
    @Override
    public JPopupMenu populateDebugPopup(JPopupMenu menu) {
    	// The main panel's items follow a separator and a bold header, so they stay apart from the
    	// dialog's own items.
    	super.populateDebugPopup(menu);
        if (getMainPanel()!=null) {
        	menu.add(new JSeparator());
        	menu.add(new JMenuItem("<html><b>Main panel:</b></html>"));
        	getMainPanel().populateDebugPopup(menu);
        }
        return menu;
    }

    public void setHelpText(String helpText)
    {
        // The help text is handed to the navigation panel's setDefaultButton2 unchanged.
        getNavigationPanel().setDefaultButton2(helpText);
    }

    /**
     * Returns the same lazily built scroll pane that updateCenterPanel uses.
     */
    protected JScrollPane getScrollPaneView() {
        return getScrollPane();
    }
}
