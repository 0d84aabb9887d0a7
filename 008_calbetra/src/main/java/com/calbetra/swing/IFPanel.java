package com.calbetra.swing;

import com.calbetra.model.CommandAbortedError;
import com.calbetra.model.CommandHandler;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.event.SubpanelListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.xml.LayoutWriter;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Alert;
import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/** ********************************************************************************************************************
 * Extends JPanel by functionality needed for working with {@link com.calbetra.model.ModelContext ModelContext} , IFComponent s and
 * processing actions.
 *
 * @see     com.calbetra.model.ModelContext
 *
 **********************************************************************************************************************/

public class IFPanel extends JPanel implements ActionListener, CommandHandler, SubpanelListener, XmlWritable {

    /**
     * A non-zero depth blocks actionPerformed from running again, including re-entry from nested
     * event loops such as modal dialogs opened by a command.
     */
    protected int actionDepth = 0;

    protected ModelContext model;
    private   ExtendedFormData modelAdapter;

    protected boolean autoLoad = true;
    protected boolean validated = true;
    // false when the panel is embedded in another panel (e.g. a tab) instead of shown on its own
    protected boolean standalone = true;

    public IFPanel() {
        super();
    }

    public boolean isStandalone() {
        return standalone;
    }

    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    /** *************************************************************
     * Constructs panel with given layout.
     * @param p_layout  layout that used in constructed panel.
     * *************************************************************/

    public IFPanel(LayoutManager p_layout) {
        super(p_layout);
    }

    /** *************************************************************
     * Constructs panel with flag to control Double Buffering.
     * See javax.swing.JPanel#JPanel(LayoutManager, boolean) for details
     * @param p_layout layout for new panel
     * @param isDoubleBuffered if <code>true</code> the Panel will use a double buffer
     * *************************************************************/

    public IFPanel(LayoutManager p_layout, boolean isDoubleBuffered) {
        super(p_layout, isDoubleBuffered);
    }

    /** *************************************************************
     * Handles ActionEvents and calls CommandHandler.executeCommand with arguments created from ActionEvent.
     * The method saves current value of the focused IFComponent if any.
     * Additionally, action depth that prevents recursive triggering of the action is increased for the period of performing
     * the action.
     * @param e Action event to be processed
     * @see CommandHandler#executeCommand(Component, String, Object)
     * @see #resetActionDepth()
     * *************************************************************/

    public void actionPerformed(ActionEvent e) {
        // Events that arrive while an action is running are dropped, not queued.
        if (actionDepth != 0)
            return;

        try {
            // The increment is inside the try block so that the finally block always balances it,
            // even if executeCommand throws.
            actionDepth++;

            //save value of component, that is focused
            Window dialog = getParentDialog();
            if (dialog == null)
                dialog = getParentFrame();
            if (dialog != null) {
                Component activeComponent = dialog.getFocusOwner();
                if (activeComponent instanceof IFComponent) {
                    ((IFComponent) activeComponent).internalizeValue();
                }
            }
            // Only IFButton supplies an argument. For any other source the command gets null.
            if (e.getSource() instanceof IFButton) {
                executeCommand(this, e.getActionCommand(), ((IFButton) e.getSource()).getActionArgument());
            } else {
                executeCommand(this, e.getActionCommand(), null);
            }
        } catch (CommandAbortedError err) {
            // ignore
        } finally {
            // resetActionDepth may already have set the depth to 0 while the command was running,
            // so the decrement is guarded to keep it from going negative.
            if (actionDepth > 0) {
                actionDepth--;
            }
        }
    }

    /** *************************************************************
     * Reset action depth. This allows to render possible performing action while other action is performing.
     * @see #actionPerformed(ActionEvent)
     * *************************************************************/

    public void resetActionDepth() {
        // Resetting the depth lets another action start while the current one is still running.
        actionDepth = 0;
    }

    /** *************************************************************
     * Adds subpanel listener
     * @param listener listener to be added
     * *************************************************************/

    public void addSubpanelListener(SubpanelListener listener) {
        listenerList.add(SubpanelListener.class, listener);
    }

    /** *************************************************************
     * Sets mode of specified action.
     * @param actionCommand action command of action to be enabled or disabled.
     * @param enable true if action is to be enabled, false if disabled.
     *
     * Default implementation calls IFFrame.setActionEnabled.
     * Can be overridden to implement different behavior.
     * @see com.calbetra.swing.IFFrame
     * *************************************************************/
    public void setActionEnabled(String actionCommand, boolean enable) {
        JFrame f = getParentFrame();
        if ( f instanceof IFFrame )
            ((IFFrame)f).setActionEnabled(actionCommand, enable);
    }

    /** Sets mode of the specified button: by default as IFPanel.setActionEnabled, through the frame. */
    public void setButtonEnabled(String actionCommand, boolean enable) {
        JFrame f = getParentFrame();
        if ( f instanceof IFFrame )
            ((IFFrame)f).setActionEnabled(actionCommand, enable);
    }

    protected void notifySubpanelListeners() {
        Object[] listeners = listenerList.getListenerList();

        // Notify those listeners that are interested in this event
        for ( int i = 0 ; i <= listeners.length - 2 ; i += 2 ) {
            if ( listeners[i] == SubpanelListener.class ) {
                ((SubpanelListener)listeners[i + 1]).onPanelAttached(this);
            }
        }
    }

    /** *************************************************************
     * @return Adapter to model of this panel. Null if no model is set.
     * *************************************************************/

    public ModelContext getModelAdapter() {
        // The adapter is created lazily, once, and cached. It stays null while no model is set,
        // even if a model is set later after a null call.
        if (modelAdapter == null) {
            if (model != null) {
                modelAdapter = new ExtendedFormData(model);
            }
        }
        return modelAdapter;
    }

    /** *************************************************************
     * @return Help id of help that is interested in the panel and its descendants.
     * *************************************************************/

    public String getHelp(){
        return IFHelp.getHelpId(this);
    }

    /** *************************************************************
     * @return Model associated to this panel. Null if no model is set.
     * *************************************************************/

    public ModelContext getModel() {
        return model;
    }

    /** As getModel. */
    public ModelContext getDialogData() { return getModel(); }

    /** As getModel. */
    public ModelContext getFormData() { return getModel(); }

    /** As getModel. */
    public ModelContext getPanelModel() { return getModel(); }

    /** As getModel. */
    public ModelContext getModelValues() { return getModel(); }

    /** As getModel. */
    public ModelContext getMainModel() { return getModel(); }

    /** As getModel. */
    public ModelContext getDataMask() { return getModel(); }

    /** ************************************************************
     * @return Base model of the model of this panel - a model closest to the server model
     * *************************************************************/

    protected ModelContext getBaseModel() {
        ModelContext base = getModel();
        while (true) {
            // ExtendedFormData wrappers are unwrapped until a model of another kind, or null, is
            // reached.
            if (base == null || !(base instanceof ExtendedFormData)) {
                break;
            }
            base = ((ExtendedFormData)base).getWrappedModel();
        }
        return base;
    }

    /** *************************************************************
     * @return Model associated to current dialog. Null if a dialog does not exists in the panel's hierarchy.
     * *************************************************************/

    protected ModelContext getDialogModel() {
        IFDialog dialog = getParentDialog();
        return dialog != null ? dialog.getActiveModel() : null;
    }

    /** *************************************************************
     * @return IFDialog that use this panel as its content, null if panel is not used as dialog content.
     * *************************************************************/

    public IFDialog getParentDialog() {
        // The search starts at the panel itself and walks up through the parents.
        for (Component cmp = this; cmp != null; cmp = cmp.getParent()) {
            if (cmp instanceof IFDialog)
                return (IFDialog)cmp;
        }
        return null;
    }

    /** *************************************************************
     * @return Parent frame of the panel. Null if no JFrame exists in the panel's hierarchy.
     * *************************************************************/

    public JFrame getParentFrame() {

        for (Component cmp = this; cmp != null; cmp = cmp.getParent()) {
            if (cmp instanceof JFrame)
                return (JFrame)cmp;
            else {
                // An IFDialog ends the search with its owner frame. The cast to JFrame fails if
                // the owner is another kind of window.
                if (cmp instanceof IFDialog) {
                    return (JFrame)((IFDialog)cmp).getOwnerFrame();
                }
            }
        }
        return null;
    }

    /** *************************************************************
     * @return Parent window of the panel. Null if no window exists in the panel's hierarchy.
     * *************************************************************/

    public Window getParentWindow() {

        for (Component cmp = this; cmp != null; cmp = cmp.getParent()) {
            if (cmp instanceof Window)
                return (Window)cmp;
        }
        return null;
    }

    protected void logError(Throwable e) {
        Log.errorThrowable(e);
    }

    /** As logError: an error while building the panel. */
    protected void handleError(Throwable e) {
        logError(e);
    }

    /** As logError: an exception while building the panel. */
    protected void handleException(Throwable e) {
        logError(e);
    }

    /** *************************************************************
     * Performs custom actions needed before panel creation completion after model is set to the panel. This method
     * is called at the end of "setModel".
     * *************************************************************/

    protected void afterModelSet() {
    }

    /** Optional hook: the panel sets itself up from the model bound to it (onModelChangedOnce). */
    protected void onModelChanged() {
    }

    /** The model onModelChanged has run for: a dialog binds its model twice. */
    private ModelContext modelChangedFor;

    /**
     * Runs onModelChanged once per model bound, for a panel whose afterModelSet calls it (the
     * 2008/2009 panels set themselves up so). Not run for every panel: the 2009 securities detail
     * panels, lent to the 2010/2011 directories, would set themselves up on the later years' data.
     */
    protected void onModelChangedOnce() {
        if (model != modelChangedFor) {
            modelChangedFor = model;
            onModelChanged();
        }
    }

    /** *************************************************************
     * Applies default texts to GUI elements of the panel.
     * Can be overridden to apply custom default values.
     * *************************************************************/

    public void applyDefaultTexts() {
    }

    /** *************************************************************
     * Performs command. Default implementation passes the command to the nearest parent CommandHandler
     * and reports it as unknown if there is none.
     * Subclasses should override it to handle action events they expect from the panel and its children.
     *
     * @param source    event source
     * @param command   command to be processed
     * @param p_args    command arguments
     * *************************************************************/

    public void executeCommand(Component source, String command, Object p_args) {
        // The command goes only to the nearest CommandHandler ancestor. Without one, it is just
        // printed to stdout.
        for (Component c = getParent(); c != null; c = c.getParent()) {
            if (c instanceof CommandHandler) {
                ((CommandHandler)c).executeCommand(source, command, p_args);
                return;
            }
        }
        System.out.println(getClass().getName() + ": Unknown command: " + command);
    }

    /** *************************************************************
     * Removes subpanel listener
     * @param listener listener to be removed
     * *************************************************************/

    public void removeSubpanelListener(SubpanelListener listener) {
        listenerList.remove(SubpanelListener.class, listener);
    }

    /** *************************************************************
     * Displays sub-component in the panel's hierarchy. If the panel is placed in a hierarchy of JTabbedPane,
     * the panel makes TabbedPane to display a tab with the specified component.
     * @param component sub-component to be displayed
     * *************************************************************/

    public void showComponent(Component component) {
        // The recursion climbs through the parents, selecting tabs on the way, and stops at a
        // JDialog or at the root.
        if (component != null ) {
            Container parent = component.getParent();
            if (parent instanceof JDialog)
                return;
            if (parent instanceof JTabbedPane)
                ((JTabbedPane)parent).setSelectedComponent(component);
            showComponent(parent);
        }
    }

    public void afterSave() {
    }

    protected void disposeModelAdapter() {
        // The reference is cleared after dispose, so getModelAdapter then creates a fresh
        // adapter.
        if (modelAdapter != null) {
            modelAdapter.dispose();
            modelAdapter = null;
        }
    }

    /** *************************************************************
     * Sets helpId of help that is interested in the panel and its descendants.
     * @param helpId id of help related to panel and its children
     * *************************************************************/

    public void showHelp(String helpId){
        IFHelp.setHelpId(this, helpId);
    }

    /** *************************************************************
     * Sets model to the panel and connects sub-components of the panel. Connecting sets model for every component
     * that implements IFComponent and for every panel in component hierarchy.
     * @param serverModel server model to be set to the panel
     * *************************************************************/

    public void setModel(ModelContext serverModel) {
        // A null model is stored, but nothing is connected and afterModelSet is not called.
        if (serverModel != this.model)
            modelAdapter = null;
        this.model = serverModel;
        if (model != null) {
            if (autoLoad)
                connectComponents();
            afterModelSet();
        }
    }

    /**
     * Loads the panel from the model: a panel not yet set to it gets it (setModel connects its
     * components). A main panel runs it once its dialog has attached the model.
     */
    public void loadModel(ModelContext model) {
        if (model != this.model)
            setModel(model);
    }

    /** *************************************************************
     * Finds component in container hierarchy that must be "marked" as in tool tip text of specified tool spec.
     * "Marking" is done by invoking "showAsMarked" method specified component.
     * The method does nothing if no component is found.
     * @param spec Tool tip spec of some tool tip text
     * @return Component found by spec, null if component is not found
     * *************************************************************/

    public IFComponent findComponent(TooltipSpec spec) {
        IFComponent found = null;

        String key;
        // A negative column count means the spec points to a single key. Otherwise its formula is
        // used.
        if (spec.getColumnCount() < 0)
            key = spec.getKey();
        else
            key = spec.getFormula();
        DescendantComponentsEnumeration enumeration = new DescendantComponentsEnumeration(this, true);
        while (enumeration.hasMoreElements()) {
            Component child = (Component)enumeration.nextElement();
            if (child instanceof IFComponent) {
                // A component whose ID matches but which declines the mark does not stop the
                // search. The next match is tried.
                if (key.equals(((IFComponent)child).getModelId())) {
                    showComponent(child);
                    if (((IFComponent)child).showAsMarked(spec)) {
                        found = (IFComponent)child;
                        break;
                    }
                }
            } else if (child instanceof IFPanel) {
                // Nested panels are searched recursively with the same spec.
                IFComponent subPanelFound = ((IFPanel)child).findComponent(spec);
                if (subPanelFound != null) {
                    found = subPanelFound;
                    break;
                }
            }
        }
        // order checking
        if (found == null && spec.getOrder() >= 0) {
            String newKey = ModelUtils.replaceIndex(key, "..", spec.getOrder());
            enumeration = new DescendantComponentsEnumeration(this, true);
            while (enumeration.hasMoreElements()) {
                Component child = (Component)enumeration.nextElement();
                if (child instanceof IFComponent) {
                    if (newKey.equals(((IFComponent)child).getModelId())) {
                        showComponent(child);
                        ((IFComponent)child).showAsMarked(spec);
                        found = (IFComponent)child;
                        break;
                    }
                }
            }
        }
        return found;
    }

    public IFComponent markComponent(TooltipSpec spec) {
        return findComponent(spec);
    }

    public void onPanelAttached(IFPanel panel) {
    }

    /** *************************************************************
     * Connects components that allow for connection to model to model
     * of related component. Scans the whole panel's hierarchy.
     * Calls <code>setModel</code> method for all contained panels.
     * *************************************************************/

    public void connectComponents() {
        DescendantComponentsEnumeration enumeration = new DescendantComponentsEnumeration(this, true);
        while (enumeration.hasMoreElements()) {
            Object obj = enumeration.nextElement();

            if (obj instanceof IFComponent) {
                IFComponent child = (IFComponent)obj;
                // connect must come before reconnect, so the component has its model before it
                // registers listeners.
                child.connect(model);
                // Nested panels get the same model through setModel, which honors their own
                // autoLoad flag and calls afterModelSet.
                child.reconnect();
            } else if (obj instanceof IFPanel) {
                ((IFPanel)obj).setModel(model);
            }
        }
    }

    /** As connectModel. */
    public void connectInputs(ModelContext model) { connectModel(model); }

    /** As connectModel. */
    public void connectTo(ModelContext model) { connectModel(model); }

    /** As showComponent. */
    public void locateComponent(Component component) { showComponent(component); }

    /** *************************************************************
     * Connects components to specified model
     * @param model model to connect
     * *************************************************************/

    public void connectModel(ModelContext model) {
        DescendantComponentsEnumeration enumeration = new DescendantComponentsEnumeration(this, true);
        while (enumeration.hasMoreElements()) {
            Object obj = enumeration.nextElement();

            if (obj instanceof IFComponent) {
                IFComponent child = (IFComponent)obj;
                child.connect(model);
                child.reconnect();
            } else if (obj instanceof IFPanel) {
                ((IFPanel)obj).connectModel(model);
            }
        }
    }

    /** *************************************************************
     * Disconnects panels components from any models.
     * *************************************************************/

    public void disconnect() {
        DescendantComponentsEnumeration enumeration = new DescendantComponentsEnumeration(this, true);
        while (enumeration.hasMoreElements()) {
            Component child = (Component)enumeration.nextElement();
            if (child instanceof IFComponent) {
                ((IFComponent)child).disconnect();
            } else if (child instanceof IFPanel) {
                ((IFPanel)child).disconnect();
            }
        }
    }

    /** *************************************************************
     * Reconnects sub-components of the panel.
     * @see com.calbetra.swing.IFComponent#reconnect()
     * *************************************************************/

    public void reconnectComponents() {
        DescendantComponentsEnumeration enumeration = new DescendantComponentsEnumeration(this, true);
        while (enumeration.hasMoreElements()) {
            Component child = (Component)enumeration.nextElement();
            if (child instanceof IFComponent) {
                ((IFComponent)child).reconnect();
            } else if (child instanceof IFPanel) {
                ((IFPanel)child).reconnectComponents();
            }
        }
    }

    /** *************************************************************
     * Saves sub-components of the panel. Contained panels are saved with saveAll().
     * *************************************************************/

    public void saveComponents() {
        DescendantComponentsEnumeration enumeration = new DescendantComponentsEnumeration(this, true);
        while (enumeration.hasMoreElements()) {
            Component child = (Component)enumeration.nextElement();
            if (child instanceof IFComponent) {
                ((IFComponent)child).save();
            } else if (child instanceof IFPanel) {
                ((IFPanel)child).saveAll();
            }
        }
    }

    /** *************************************************************
     * Actions that must be performed when data are saved in the panel.
     * The default implementation saves components if auto-load is set, calls afterSave and disposes the model adapter.
     * Can be overridden.
     * *************************************************************/

    public void saveAll() {
        // With autoLoad off, components are neither connected nor saved automatically. afterSave
        // and disposal still run.
        if (autoLoad)
            saveComponents();
        afterSave();
        disposeModelAdapter();
    }

    /** Stores the panel's values in its model: as saveAll. */
    public void storeModel() {
        saveAll();
    }

    /** *************************************************************
     * Validates mandatory flags of panel's components. Returns true if all components valid, false otherwise.
     * @return true if mandatory components are valid, false otherwise
     * *************************************************************/

    public boolean validateMandatory() {
        // Only enabled components are checked. IFTable is tested before IFComponent so that it
        // gets its own alert key.
        Enumeration enumeration = new EnabledComponentsEnumeration(this);
        while (enumeration.hasMoreElements()) {

            Component component = (Component)enumeration.nextElement();
            if (component instanceof IFTable) {
                // Hidden components are skipped. The first invalid one is shown, and the user's
                // answer to the alert decides the result.
                if (component.isVisible() && !((IFTable)component).inputValid()) {
                    showComponent(component);
                    boolean ok = Alert.showMandatoryAlert(this, "emptymandatorytable") == JOptionPane.OK_OPTION;
                    // Status 2 means the user accepted the alert and 1 means refused. A failing
                    // nested panel always sets 1.
                    if (getParentDialog() != null)
                        getParentDialog().setStatus(ok?2:1);
                    return ok;
                }
            } else if (component instanceof IFComponent) {
                if (component.isVisible() && !((IFComponent)component).inputValid()) {
                    showComponent(component);
                    boolean ok = Alert.showMandatoryAlert(this, "emptymandatory") == JOptionPane.OK_OPTION;
                    if (getParentDialog() != null)
                        getParentDialog().setStatus(ok?2:1);
                    return ok;
                }
            } else if (component instanceof IFPanel) {
                IFPanel panel = (IFPanel)component;
                if (panel.isValidated() && !panel.validateMandatory()) {
                    if (getParentDialog() != null)
                        getParentDialog().setStatus(1);
                    return false;
                }
            }
        }
        return true;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }

    public boolean isValidated() {
        return validated;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /** *************************************************************
     * @param panelClass  class name of panel to be constructed
     * @return Produced instance of given class. Null if object with given class name cannot be constructed or
     * given class is not subclass of IFPanel.
     * *************************************************************/

    public static IFPanel createPanel(String panelClass) {
        try {
            // newInstance needs an accessible no-argument constructor. Any failure is logged and
            // gives null.
            Object obj = Class.forName(panelClass).newInstance();
            if ( obj instanceof IFPanel )
                return (IFPanel)obj;
            Log.error(panelClass + " is not an IFPanel.");
        } catch (Throwable e) {
            Log.errorThrowable(e);
        }
        return null;
    }

    /** *************************************************************
     * Adds wizard parameters to the xml element
     *
     * @param exporter exporter for a panel element
     *
     * *************************************************************/
    public void setWizard(XmlExporter exporter) {
        if (!isAutoLoad())
            exporter.writeAttribute("auto-load", "no");
        // Subclasses are exported with a controller named after their class plus "Controller".
        // Plain IFPanel gets no controller.
        if ( !this.getClass().getName().equals( IFPanel.class.getName() ))
            exporter.writeAttribute("controller", this.getClass().getName() + "Controller");
    }

    public void writeAttributes(XmlExporter exporter) {
        setWizard(exporter);
    }

    public void writeXML(XmlExporter exporter) {
        // The attributes have to be written between startTag and endStartTag, before the layout
        // content.
        exporter.startTag( "if-panel" );
        setWizard(exporter);
        exporter.endStartTag();
        // a layout without a writer is left out
        LayoutWriter layoutWriter = exporter.layoutWriterFor(getLayout());
        if (layoutWriter != null)
            layoutWriter.writeLayout(exporter, this);
        exporter.endElement( "if-panel" );
    }

}
