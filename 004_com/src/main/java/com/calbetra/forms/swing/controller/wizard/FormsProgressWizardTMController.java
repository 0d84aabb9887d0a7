/*
 * Wizard controller that keeps one long-lived progress dialog and swaps a FormsMainPanel into it
 * for each step. showCurrentStep builds the step's panel from the mapping registry on the calling
 * thread. On the Swing event thread it then creates the dialog on first use, either from a frame
 * class configured per wizard id or as a plain FormsProgressDialog, and shows the step inside an
 * ActionScope opened on that dialog. onDisposeDialog only empties the panel and records the
 * position, so the dialog survives between steps until destroy disposes it.
 */
package com.calbetra.forms.swing.controller.wizard;

import com.calbetra.util.ActionScope;
import com.calbetra.config.AppConfig;
import com.calbetra.scope.ScopeHandle;
import com.calbetra.core.env.Environment;
import com.calbetra.core.mapping.MappingRegistry;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.fk.api.model.DialogModel;
import com.calbetra.fk.api.model.ModelSource;
import com.calbetra.fk.api.controller.context.ControllerContext;
import com.calbetra.fk.api.data.DataValue;
import com.calbetra.fk.api.wizard.Wizard;
import com.calbetra.fk.api.wizard.WizardState;
import com.calbetra.fk.impl.controller.state.ControllerState;
import com.calbetra.fk.impl.model.FormModel;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.FormsProgressDialog;
import com.calbetra.forms.swing.IFWizardRestartHint;
import com.calbetra.forms.swing.controller.container.WizardProgressDialogContainer;
import com.calbetra.mappings.jaxb.MappingNode;
import com.calbetra.swing.DialogOwner;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.WizardPanel;
import com.calbetra.swing.controller.AbstractController;
import com.calbetra.swing.controller.WizardTMController;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.lang.reflect.Constructor;
import java.util.Map;

import javax.swing.SwingUtilities;

public class FormsProgressWizardTMController extends WizardTMController {
	
	/**
	 * Settings key prefix; the wizard id is appended, so an id x gives wizard.frame.class.x.
	 */
	private static final String FRAME_CLASS_PREFIX = "wizard.frame.class.";

	/**
	 * Created lazily on the event thread and reused across steps; only destroy disposes and clears
	 * it.
	 */
	private FormsProgressDialog progressDialog;
	/**
	 * Panel for the current step. Each showCurrentStep that finds a state replaces it, even with
	 * null.
	 */
	private WizardPanel mainPanel;
	private Point stickyLocation;

	public FormsProgressWizardTMController(DialogModel model, Window window,
			DataValue value, Wizard wizardFlow, Environment environment,
			AbstractController parent,
			ControllerContext context) {
		super(model, window, value, wizardFlow, environment, parent, context);
	}

	protected boolean showCurrentStep() {
		// Declared final so the queued Runnable can use them; the model source is read once,
		// before queueing.
		final Wizard wizard = (Wizard) getWizardBase();
		final ModelSource model = getModelSource();
		
        WizardState state = wizard.findState(model);
        if (state != null) {
            setBlocked(false);

            // The panel is created on the calling thread; only showing it is deferred.
            mainPanel = createPanel(state);
            if (mainPanel != null) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                    	// dialogCreated stays true when a dialog already existed before this run,
                    	// which later turns on refreshing. It becomes false when the dialog is
                    	// created here.
                    	boolean dialogCreated = true;
                    	
                        if (progressDialog == null) {
                        	dialogCreated = false;
                        
                        	// a wizard may configure its own frame class by id
                        	if (model instanceof FormModel) {
                        		// Only a FormModel carries settings, so any other model source
                        		// gets the default dialog.
                        		String frameClass = ((FormModel) model).getSettings().getString(
                        				FRAME_CLASS_PREFIX + wizard.getId());
                        		if (frameClass != null) {
                        			try {
										// The named class needs a public constructor taking a
										// DialogOwner, and the result must be a
										// WizardProgressDialogContainer. Otherwise the call throws
										// and is caught below.
										Constructor<?> ctr = 
												Class.forName(frameClass).getConstructor(DialogOwner.class);
										WizardProgressDialogContainer container = (WizardProgressDialogContainer) ctr.newInstance(getOwnerWindow());
										// Wizard and context are set before initialize, which runs
										// the deferred size-and-content setup.
										container.setWizard(wizard);
										container.setContext(model);
										container.initialize();
										progressDialog = container;
									} catch (Exception ex) {
		                                // Any failure is logged, and the dialog then falls back to
		                                // the default below.
		                                getLogger().error(
		                                		"Error during wizard frame initialization for {} {}={}", 
		                                		new Object[] {FRAME_CLASS_PREFIX, wizard.getId(), frameClass, ex});
									}
                        		}
                        	}
                        	
                        	if (progressDialog == null) {
                                Window parentWindow = getOwnerWindow();
                                // The fallback dialog is owned by the owner window when that
                                // window is a Frame, and is created without an owner otherwise.
                                if (parentWindow instanceof Frame) {
                                    progressDialog = new FormsProgressDialog((Frame) parentWindow);
                                } else {
	                            	progressDialog = new FormsProgressDialog();
                                }
                        	}
                            // First-time setup only: a reused dialog keeps its controller and
                            // content id from this block.
                            progressDialog.setSuspended(false);
                            progressDialog.setSwingController(
                            		FormsProgressWizardTMController.this);
                            progressDialog.setContentId(getStateId());
                            setBlocked(true);

                            // If content is not ready, the run ends with the new dialog kept but
                            // empty. A later step then takes the reuse path.
                            if (!isContentReady()) {
                                return;
                            }
                        }

                        // The scope is closed in finally even if showing the step throws.
                        ScopeHandle handle = ActionScope
                                .openScope(progressDialog);

                        ActionScope.enterScope(handle);

                        try {
                            progressDialog.setPanel(getStateId(), mainPanel,
                                    wizard);

                            // The panel is bound to the same state id the dialog was given.
                            mainPanel.bindState(getStateId());
                            
                            // Both keys default to false, so by default the dialog's resizability
                            // and fill mode are left unchanged.
                            if (AppConfig.getInstance().getBoolean("wizard.resizable.like.contained.panel", false)) {
	                            boolean resizable = mainPanel.isResizable();
	                            progressDialog.setResizable(resizable);
                            }
                            if (AppConfig.getInstance().getBoolean("wizard.fillmode.like.contained.panel", false) &&
                            		mainPanel instanceof FormsMainPanel) {
                            	int fillMode = ((FormsMainPanel) mainPanel).getFillMode();
                            	progressDialog.setFillMode(fillMode);
                            }

                            setBlocked(true);
                            // Refreshing is set only when the dialog existed before this run.
                            if (dialogCreated) {
                            	setRefreshing(true);
                            }
                            
                            // Order matters: content is added, the step shown, the dialog
                            // refreshed if visible and packed, and only then positioned.
                            addContent(progressDialog.getContentPane());

                            progressDialog.showStep(getStateId(),
                                    (ControllerState) getControllerState(), wizard, true);
                            progressDialog.refreshIfVisible();
                            progressDialog.packContent();

                            // On the first step stickyLocation is null, so the dialog is centred.
                            // After onDisposeDialog has saved a point, later steps move there
                            // unless wizard.stickylocation is false.
                            if (stickyLocation != null && AppConfig.getInstance()
                                    .getBoolean("wizard.stickylocation", true)) {
                                ActionScope.moveToPoint(progressDialog,
                                        stickyLocation);
                            } else {
                                progressDialog
                                        .centerOn(getOwnerWindow());
                            }

                        } finally {
                            ActionScope.closeScope(handle);
                        }

                        // The panel is detached and given its data only after the scope has been
                        // closed.
                        ActionScope.detach(mainPanel);

                        mainPanel.setControllerData(getModelSource());

                        // afterShow is queued again, so it runs after everything above has
                        // finished.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                afterShow();
                            }
                        });
                    }
                });
            }

            // True when a panel was built, even though showing it happens later and may still stop
            // early.
            return mainPanel != null;
        }

        return false;
    }

    /**
     * Does not dispose the dialog. It saves the position and empties the panel, so the same dialog
     * can host the next step.
     */
    protected void onDisposeDialog() {
        if (progressDialog != null) {
            stickyLocation = ActionScope.locationOf(progressDialog);
            progressDialog.setPanel(getStateId(), null, null);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The dialog is disposed only here, after the base class is destroyed.
        if (progressDialog != null) {
            progressDialog.dispose();
            progressDialog = null;
        }
    }

    private FormsMainPanel createPanel(WizardState state) {
        try {
            // Returns null on a missing mapping, a failed instantiation or any exception. The
            // missing-mapping case is not logged.
            MappingNode mapping = MappingRegistry.forSource(
                    getModelSource().getSourceId()).findNode(state.getDialogId());

            if (mapping == null) {
                return null;
            }

            FormsMainPanel panel = (FormsMainPanel) FormsMainPanel
                    .createInstance(mapping.getMappingClass());

            if (panel == null) {
                getLogger().error("Could not create {}", state.getDialogId());
                return null;
            }

            panel.setId(state.getDialogId());

            Map<String, String> params = mapping.getParams();
            if (params != null) {
                panel.setParams(params);
            }

            return panel;

        } catch (Exception exception) {
            getLogger().error("Couldn't create FormsMainPanel for state:{}",
                    state, exception);
            return null;
        }
    }

    protected boolean prepareShow() {
        // Always returns true. The hint is only considered once a dialog exists, that is, after a
        // step has created one.
        if (progressDialog != null) {
            showRestartHint();
        }
        return true;
    }

    protected IFDialog getDialog() {
        return progressDialog;
    }

    protected void showRestartHint() {
        boolean show = AppConfig.getInstance().getBoolean("wizard.show.hint.restart",
                true);

        // The user setting hintwizardrestart overrides the application default, which itself
        // defaults to true.
        show = IFDefaultApplication.getInstance().getSettings().getBoolean(
                "hintwizardrestart", show);

        if (show) {
            // The hint is owned by the progress dialog, and display is called before it is made
            // visible.
            IFWizardRestartHint hint = new IFWizardRestartHint(progressDialog);
            hint.display();
            hint.setVisible(true);
        }
    }

}
