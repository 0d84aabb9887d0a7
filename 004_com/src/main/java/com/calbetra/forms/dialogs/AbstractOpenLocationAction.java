/*
 * Base for Swing actions that open a location, such as a dialog, in a data model. actionPerformed
 * opens an action scope, sets its owner and acquires the event context, then hands control to the
 * subclass's performAction, which releases that context, as DialogAction's does. The action keeps
 * a raw data context and a context id, from which updateEffectiveContext derives the effective
 * context. resolveContext adds the committing of a table's pending edits and a fallback to the
 * model's root context. Changing the context or its id recomputes the effective context and calls
 * refresh.
 */
package com.calbetra.forms.dialogs;

import com.calbetra.core.event.EventContext;
import com.calbetra.fk.api.data.DataContext;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.model.DataModel;
import com.calbetra.fk.api.ui.callback.ActionCallback;
import com.calbetra.lang.ToStringSupport;
import com.calbetra.render.PageRenderer;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.state.StateEvent;
import com.calbetra.swing.actions.IOpenLocationAction;
import com.calbetra.swing.actions.ISwingAction;
import com.calbetra.swing.controller.AbstractController;
import com.calbetra.swing.controller.ActionContext;
import com.calbetra.swing.table.RecordTable;
import com.calbetra.util.ActionScope;
import com.calbetra.util.CompareUtils;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public abstract class AbstractOpenLocationAction extends AbstractAction implements IOpenLocationAction, PageRenderer {

    private static final long serialVersionUID = 3152300480357470198L;

    protected ActionCallback callback;

    protected ActionContext controller;

    protected String actionId;

    /**
     * The context set from outside; effectiveContext is derived from it and contextId.
     */
    private DataContext context;

    private String contextId;

    /**
     * Null whenever context is null; kept current by updateEffectiveContext.
     */
    protected DataContext effectiveContext;

    protected DataModel model;

    protected String name;

    protected Window window;

    /**
     * Optional. When set, its pending edits may be committed before a dialog opens, and its
     * selection is passed to the dialog controller.
     */
    protected RecordTable table;

    /** An action of the older generation, which sets no window or model (DialogAction's). */
    protected AbstractOpenLocationAction() {
    }

    protected AbstractOpenLocationAction(Window window, DataModel model) {
        this.model = model;
        this.window = window;
    }
    
    public AbstractOpenLocationAction(String name, String actionId, Window window, DataModel model) {
        this.name = name;
        setName(name);
        setShortDescription(name);
        this.actionId = actionId;
        this.model = model;
        this.window = window;
    }

    protected void setName(String name) {
        putValue(Action.NAME, name);
    }

    protected void setShortDescription(String shortDescription) {
        putValue(Action.SHORT_DESCRIPTION, shortDescription);
    }

    public AbstractOpenLocationAction(String name, Icon smallIcon, String actionId, Window window, DataModel model) {
        this(name, actionId, window, model);
        putValue(Action.SMALL_ICON, smallIcon);
    }
    
    abstract protected void performAction(ActionEvent event, EventContext obeContext, AbstractController controller);

    @Override
    public void actionPerformed(ActionEvent event) {

        // The scope opened here is closed by ActionScope.end in the outer finally, even when
        // acquiring fails or performAction throws.
        ActionScope.begin();

        ScopeHandle owner = resolveOwner(event);

        try {
            
            EventContext obeContext = createEventContext(event);
            // After a successful acquire this method does not release the context itself;
            // DialogAction.performAction releases it in its finally block. A failed acquire is
            // released right here.
            if (obeContext.acquire()) {
                try {
                    performAction(event, obeContext, (AbstractController)CompareUtils.cast(getController(), AbstractController.class));
                    
                } catch (Exception e) {
                    // Exceptions from the subclass are logged, not rethrown, so the action event
                    // returns normally.
                    getLogger().error("Error performing the actionEvent:{}", event, e);
                } finally {
                    // The window is repainted whether or not the action succeeded.
                    window.repaint();
                }
            } else {
                obeContext.release();
            }
        } finally {
            ActionScope.end(owner);
        }
    }

    @Override
    public ISwingAction copy() {
        // The copy gets the controller and context id but not the context; setting the id also
        // recomputes the copy's effective context and refreshes it.
        AbstractOpenLocationAction result = newInstance2();
        result.setController(getController());
        result.setContextId(getContextId());
        return result;
    }

    abstract protected AbstractOpenLocationAction newInstance2();

    protected EventContext createEventContext(ActionEvent event) {
        EventContext obeContext = ActionScope.getEventContext(event, null);
        return obeContext;
    }

    protected ScopeHandle resolveOwner(ActionEvent event) {
        ScopeHandle directParentAsHandle = null;
        // The window is passed as the third argument only when it is itself a ScopeHandle;
        // otherwise null is passed.
        if (window instanceof ScopeHandle) {
            directParentAsHandle = (ScopeHandle)window;
        }

        ScopeHandle result = (ScopeHandle)ActionScope.findParent(event, ScopeHandle.class, directParentAsHandle);
        // The owner is both registered and returned, so actionPerformed can end the same scope.
        ActionScope.setOwner(result);
        return result;
    }

    protected boolean isWindowRequired(boolean contextRequired) {
        // True only when all four hold: no effective context, a context is required, a table is
        // set, and that table has pending edits.
        boolean result = getEffectiveContext() == null && contextRequired && table != null && table.hasPendingEdits();
        return result;
    }

    protected DataContext resolveContext(boolean contextRequired) {
        if (isWindowRequired(contextRequired)) {
            // Committing first means the effective context is recomputed after the table's edits
            // are applied.
            table.commitPendingEdits();
        }
        updateEffectiveContext();
        DataContext context = getEffectiveContext();
        if (context != null) {
            return context;
        } else {
            // Without an effective context, the model's root context is used.
            return model.getRootContext();
        }
    }

    @Override
    public void setContext(DataContext context) {
        // Only a change triggers the recomputation and refresh; setting the same context again
        // does nothing.
        if (CompareUtils.hasChanged(this.context, context)) {
            this.context = context;
            updateEffectiveContext();
            refresh();
        }
    }

    @Override
    public void setContextId(String contextId) {
        if (CompareUtils.hasChanged(this.contextId, contextId)) {
            this.contextId = contextId;
            updateEffectiveContext();
            refresh();
        }
    }

    protected void updateEffectiveContext() {
        try {
            // Example: with context C and id "x", the effective context is model.deriveContext(C,
            // "x"); with no context it is null.
            effectiveContext = context == null ? null : model.deriveContext(context, getContextId());
        } catch (InvalidContextException ic) {
            // On InvalidContextException the field keeps its previous value.
            getLogger().error("Updating the effective context of this action.", ic);
        }
    }

    public DataContext getResolvedContext() {
        // Returns the field as derived, whereas getEffectiveContext may be overridden to adapt it.
        return effectiveContext;
    }
    
    protected DataContext getEffectiveContext() {
        return effectiveContext;
    }

    public DataContext getContext() {
        return context;
    }

    public String getContextId() {
        return contextId;
    }

    @Override
    public String toString() {
        return ToStringSupport.describe(this, new Object[] {"id", this.actionId, "context", getResolvedContext()});
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }
    
    public RecordTable getTable() {
        return table;
    }
    
    public void setTable(RecordTable table) {
        this.table = table;
    }
    
    @Override
    public void setController(ActionContext controller) {
        this.controller = controller;
    }
    
    public ActionContext getController() {
        return controller;
    }

    @Override
    public void onStateChanged(StateEvent event)
    {
    }

    @Override
    public void onStateRefreshed(StateEvent event)
    {
    }

	public ActionCallback getCallback() {
		return callback;
	}

	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	/** The data model the action works on. */
	protected DataModel getDataModel() {
		return model;
	}

	private final java.util.List<Object> components = new java.util.ArrayList<Object>();

	private Object ownerComponent;

	private Object wizardCommand;

	/** The buttons and menu items that show this action. */
	@Override
	public void addComponent(Object component) {
		// A component already in the list, as judged by equals, is not added twice.
		if (!components.contains(component)) {
			components.add(component);
		}
	}

	@Override
	public void removeComponent(Object component) {
		components.remove(component);
	}

	@Override
	public void attachComponent(Object component) {
		addComponent(component);
	}

	@Override
	public void detachComponent(Object component) {
		removeComponent(component);
	}

	@Override
	public void setContextId(Object contextId) {
		// A non-null id is converted with toString; null stays null.
		setContextId(contextId == null ? null : contextId.toString());
	}

	@Override
	public void updateState() {
		refresh();
	}

	@Override
	public void setOwnerComponent(Object component) {
		this.ownerComponent = component;
	}

	public Object getOwnerComponent() {
		return ownerComponent;
	}

	/** The location the action opens: its action id. */
	@Override
	public Object getTargetLocation() {
		// Returns the action id, which DialogAction also uses as its dialog id.
		return getActionId();
	}

	@Override
	public void setWizardCommand(Object command) {
		this.wizardCommand = command;
	}

	public Object getWizardCommand() {
		return wizardCommand;
	}
}
