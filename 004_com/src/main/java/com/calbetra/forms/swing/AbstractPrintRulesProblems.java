/*
 * Runs a dialog that answers one command of its own, SHOW, and passes every other command to its
 * superclass. When built with a Dialog parent, that parent is not used as the window owner but
 * kept in dialogOwner. SHOW then forwards it in the parameters under "dialogOwner" when it opens
 * the next view.
 */
package com.calbetra.forms.swing;

import com.calbetra.util.ActionScope;
import com.calbetra.util.CollectionUtils;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.core.ActionCommand;
import com.calbetra.core.CommandTarget;
import com.calbetra.forms.commands.FormCommands;
import com.calbetra.swing.ApplicationFrame;
import com.calbetra.swing.IFDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

/**
 * Dialog for print rule problems; its SHOW command opens the
 * RULES view of the owner frame.
 */
public class AbstractPrintRulesProblems extends IFDialog implements FormCommands {

    private static final long serialVersionUID = -1382351215796426098L;
    
    /**
     * Set only by the Dialog constructor or setDialogOwner; when null, SHOW adds nothing to the
     * parameters.
     */
    private Window dialogOwner;

    public AbstractPrintRulesProblems() {
        super();
    }
    
    public AbstractPrintRulesProblems(Frame parent) {
        super(parent);
    }

    /**
     * super() is called without the parent, so the dialog has no AWT owner and the parent is only
     * remembered.
     */
    public AbstractPrintRulesProblems(Dialog parent) {
        super();
        setDialogOwner(parent);
    }

    public void setDialogOwner(Window dialogOwner) {
		this.dialogOwner = dialogOwner;
	}
    
    public static enum ProblemsCommand implements ActionCommand {
        SHOW("SHOW") {
            @Override
            protected void execute(AbstractPrintRulesProblems dialog, Component source, String command, CommandTarget.Parameters parameters) {
            	// The owner frame is read before dispose; showState receives it cast to
            	// ApplicationFrame, so the owner frame must be one.
            	Frame parent = dialog.getOwnerFrame();
            	dialog.dispose();
            	// The parameters are created only when there is an owner to pass; with no owner,
            	// null parameters reach showState as they are.
            	if(dialog.dialogOwner != null) {
            		if(parameters == null)
            			parameters = new CommandTarget.Parameters();
            		parameters.put("dialogOwner", dialog.dialogOwner);
            	}
            	((ApplicationFrame)parent).showState(dialog.getOwnerFrame(), "RULES", parameters);
            }
        }
        ;

        private String commandName;

        private ProblemsCommand(String name) {
            this.commandName = name;
        }

        public boolean matches(String command, CommandTarget focused) {
            return CollectionUtils.isEqual(command, getCommandName());
        }

        public String getCommandName() {
            return commandName;
        }

        /**
         * The action scope is active only while execute runs and is removed in finally even if
         * execute throws; other target types return false.
         */
        public <T extends CommandTarget> boolean invoke(T component, Component source, String command, CommandTarget.Parameters parameters) {
            if(component instanceof AbstractPrintRulesProblems) {
                AbstractPrintRulesProblems dd = (AbstractPrintRulesProblems)component;
                
                ScopeHandle scope = ActionScope.createScope(source, dd);
                ActionScope.activate(scope);
                try {
                    execute((AbstractPrintRulesProblems)component, source, command, parameters);
                }
                finally {
                    ActionScope.deactivate(scope);
                }
                return true;
            }
            return false;
        }
        
        protected abstract void execute(AbstractPrintRulesProblems dialog, Component source, String command, CommandTarget.Parameters parameters);
    }
    
    /***********************************************
     * Other ActionCommand handling
     */
    
    @Override
    public void executeCommand(Component source, String command, Object parameters) {
        // Parameters of any other type reach the dispatcher as null, while the superclass still
        // receives the original object.
        CommandTarget.Parameters params = parameters instanceof CommandTarget.Parameters ? (CommandTarget.Parameters) parameters : null;
        if(!com.calbetra.core.CommandDispatcher.dispatch(this, ProblemsCommand.values(), source, command, params))
            super.executeCommand(source, command, parameters);
    }
    
    /**
     * Looks only among ProblemsCommand constants, with no fallback to superclass commands.
     */
    public ActionCommand findCommand(String commandString) {
        return com.calbetra.core.CommandDispatcher.find(this, ProblemsCommand.values(), commandString);
    }

	/** The window the dialog is placed beside. */
	public void setReferenceWindow(java.awt.Window window) {
		if (window != null) {
			setLocationRelativeTo(window);
		}
	}
}
