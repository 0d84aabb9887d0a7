package com.calbetra.swing;

import com.calbetra.marking.CellMark;
import com.calbetra.common.Log;
import com.calbetra.common.MessageBox;
import com.calbetra.common.PlatformUtils;
import com.calbetra.util.NumberMath;
import com.calbetra.model.CancelException;
import com.calbetra.model.CommandHandler;
import com.calbetra.model.IFModel;
import com.calbetra.model.ModelIdHelper;
import com.calbetra.model.shadow.ShadowModel;
import com.calbetra.swing.event.SubpanelListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.swing.xml.XmlWriter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Modal dialog that binds its IFComponents to an IFModel, optionally through a ShadowModel so
 * edits reach the business model only when the dialog is committed.
 */
public class IFDialog extends JDialog implements ActionListener, CommandHandler, SubpanelListener, XmlWritable {
    public static final int FILL_NONE = 0;
    public static final int FILL_HEIGHT = 1;
    public static final int FILL_WIDTH = 2;
    /**
     * Bit union of FILL_HEIGHT and FILL_WIDTH, so FILL_BOTH is 3; applyFillMode compares fillMode
     * with ==, so other combined values do nothing.
     */
    public static final int FILL_BOTH = FILL_HEIGHT | FILL_WIDTH;

    /**
     * Stretches the dialog to the usable screen area, meaning the screen minus insets such as a
     * taskbar. FILL_NONE and unknown values leave size and location unchanged.
     */
    public void applyFillMode(Component c, int fillMode) {
        // The screen is taken from c's graphics when c is given, otherwise from this dialog's
        // graphics.
        Graphics2D g = (Graphics2D) (c != null ? c.getGraphics() : getGraphics());
        Dimension dim = PlatformUtils.getScreenBounds(g).getSize();    
        Insets insets = PlatformUtils.getScreenInsets(g);
        // Example: a 1080 pixel tall screen with a 40 pixel bottom inset and a 0 pixel top inset
        // gives 1040.
        int screenHeight = dim.height - insets.bottom - insets.top;
        int screenWidth = dim.width - insets.left - insets.right;
        if (fillMode == FILL_HEIGHT) {
           setSize(getSize().width, screenHeight);
           // Moves the dialog to insets.top so the stretched height starts below any top inset
           // rather than at y = 0.
           setLocation(getLocation().x, insets.top);
        } else if (fillMode == FILL_WIDTH) {
            setSize(screenWidth, getSize().height);
            setLocation(insets.left, getLocation().y);
        } else if (fillMode == FILL_BOTH) {
            setSize(screenWidth, screenHeight);
            setLocation(insets.left, insets.top);
        }
        
    }

    /** Validation state constant. */
    public static final int STATE_NONE = 0;
    
    /** Validation state constant. */
    public static final int STATE_INVALID = 1;
    
    /** Validation state constant. */
    public static final int STATE_VALID = 2;
    
    /** Reflects the stage of validation achieved. */
    protected int validationState = STATE_NONE; 
    
    /** Flag to enable or disable usage of ShadowModel in all IFDialogs (Default is true).
     *  @see #setDefaultUseShadowModel(boolean)
     *  @see #useShadowModel    */
    protected static boolean defaultUseShadowModel = true;
    
    /** The parent frame. */
    protected Frame ownerFrame = null;
    
    /** The confirmed flag is set when the dialog is committed. */
    protected boolean confirmed = false;
    
    /** Inactive object opaquely stored in the dialog. */
    private Object userData;
    
    /** The IFModel that is connected to the visible components of this dialog. */
    protected IFModel model;
    
    /** The ShadowModel that is accessed if useShadowModel == true. */
    protected ShadowModel shadowModel;

    /** Prevents re-entrance. */
    protected int actionDepth = 0;
   
    /** Indicates, if the dialog is already handling a command. */
    protected boolean commanding = false;
    
    /** Indicates, if the dialog has to do a transaction handling on the model.
     *  A transaction handling will create a shadow model and commit it back into the business level model. */
    protected boolean useShadowModel = defaultUseShadowModel;
    
    /** To keep track of the marked component, if there is one  */
    protected IFComponent markedComponent = null;
    
    /** The vector access mode a ShadowModel uses. */
    protected int modelMode = -1;
    
    /** Detemines if the dialog can load and save data automatically. */
    protected boolean autoLoad = true;

    /** Create new modal IFDialog without owner Frame. */
    public IFDialog() {
        // Without an owner the dialog is still modal; ownerFrame stays null, so command dispatch
        // falls back to printing the unknown command.
        setModal(true);
    }

    /** Create new modal IFDialog with owner Frame. 
     *  @param owner The frame that owns this dialog.
     */
    public IFDialog(Frame owner) {
        super(owner);
        setModal(true);
        // Kept separately from the owner JDialog already holds, so getOwnerFrame and command
        // dispatch see the Frame that was passed in.
        ownerFrame = owner;
    }
    
    /** Handles the action performed on the dialog. */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // Ignores nested actions, such as those fired while handleCommand runs, so one command
        // cannot re-enter another.
        if (actionDepth != 0) return;
        try {
            actionDepth++;
            // Pushes the focused field's pending edit into the model before the command runs, so
            // OK commits what the user typed.
            Component c = getFocusOwner();
            if (c instanceof IFComponent)
                ((IFComponent)c).internalizeValue();
            if (e.getSource() instanceof IFButton)
                handleCommand(this, e.getActionCommand(), ((IFButton)e.getSource()).getEmptyValue());
            else 
                handleCommand(this, e.getActionCommand(), null);
        } catch (CancelException cx) {
        } finally {
            actionDepth--;
        }
    }
    
    /** Connects the enabled IFComponents in the dialog to the model. */
    protected void connectComponents() {
        // Walks every descendant of the content pane. IFPanels get the model and connect their own
        // children.
        Enumeration e = new DescendantComponentsEnumeration(getContentPane(), true);
        while (e.hasMoreElements()) 
        {
            Component o = (Component) e.nextElement();
            if (o instanceof IFComponent) 
            {
                ((IFComponent)o).connect(model); 
                ((IFComponent)o).reconnect();
            } 
            else if (o instanceof IFPanel) 
            {
                ((IFPanel)o).setPanelModel(model);
            }
        }
    }

    
    /** Connects the enabled IFComponents in the dialog to a specified model.
     *  @param specific_model the model to which the IFComponents will be connected. */
    public void connectModel(IFModel specific_model) {
        // Same walk as connectComponents but with a caller-chosen model, and without touching the
        // dialog's own model field.
        Enumeration e = new DescendantComponentsEnumeration(getContentPane(), true);
        while (e.hasMoreElements()) {
            Component T  = (Component) e.nextElement();
            if (T instanceof IFComponent) {
                ((IFComponent) T).connect(specific_model);   
                ((IFComponent) T).reconnect();
            } else if (T instanceof IFPanel) {
                ((IFPanel) T).connectComponentsTo(specific_model);
            }
        }
    }

    /** Saves the data of the enabled IFComponents in the view to the model. */
    protected void saveComponents() {
        // Copies view values into the model. commit runs this only when autoLoad is set, and only
        // when a model exists.
        Enumeration e = new DescendantComponentsEnumeration(getContentPane(), true);
        while (e.hasMoreElements()) {
            Component o = (Component) e.nextElement();
            if (o instanceof IFComponent) {
                ((IFComponent) o).save();
            } else if (o instanceof IFPanel) {
                ((IFPanel) o).saveAll();
            }
        }
    }
    
    /** Gets the boolean value of an object that is a java.lang.Boolean.
     *  Returns false if the object is not a java.lang.Boolean.
     *  @return The boolean value of the Boolean object.
     */
    public static boolean asBoolean(Object value) {
        // Null and non-Boolean values give false.
        if (value instanceof Boolean) {
            return ((Boolean)value).booleanValue();
        } else {
            return false;
        }
    }
    
    /** centers the dialog in the window */
    public void centerOn(Component owner) {
        Dimension size = getSize();
        // Look-and-feel type 1 always centers on the screen, raised, and ignores the owner's
        // position.
        if (PlatformUtils.getLookAndFeelType() == 1) {
            centerInContent((Graphics2D)(owner != null ? owner.getGraphics() : getGraphics()), true);
        } else if (owner != null) {
            Dimension parsize = owner.getSize();
            // Center over the owner only when it is at least as tall as the dialog; otherwise
            // center on the screen.
            if (parsize.height >= size.height) {
                Point parloc = owner.getLocation();
                setLocation(parloc.x + ((parsize.width - size.width) / 2),
                            Math.max(0, parloc.y + ((parsize.height - size.height) / 2)));        
            } else {
                centerInContent((Graphics2D)owner.getGraphics(), false);
            }
        } else {
            centerInContent((Graphics2D)getGraphics(), false);
        }
    }
    
    /** centers the dialog in the window */
    public void centerInContent(Graphics2D g, boolean raised) {
        Dimension size = getSize();
        Insets insets = PlatformUtils.getScreenInsets(g);
        Rectangle winbounds = PlatformUtils.getScreenBounds(g);
        int winheight = winbounds.height - insets.top - insets.bottom;
        int winwidth = winbounds.width - insets.left - insets.right;
        setLocation(winbounds.x + insets.left + ((winwidth - size.width) / 2),
                    winbounds.y + insets.top + ((winheight - size.height) / (raised ? 3 : 2)));        
    }
    
    /** Remove referencies from the components to the model. */
    public void disconnectComponents() {
        Enumeration e = new DescendantComponentsEnumeration(getContentPane(), true);
        while (e.hasMoreElements()) {
            Component T  = (Component) e.nextElement();
            if (T instanceof IFComponent) {
                ((IFComponent) T).disconnect();   
            } else if (T instanceof IFPanel) {
                ((IFPanel) T).disconnect();
            }
        }
    }
    
    /** Asks the components to reconnect to the model after a disconnect event. */
    public void reconnectComponents() {
        Enumeration e = new DescendantComponentsEnumeration(getContentPane(), true);
        while (e.hasMoreElements()) {
            Component T  = (Component) e.nextElement();
            if (T instanceof IFComponent) {
                ((IFComponent) T).reconnect();
            } else if (T instanceof IFPanel) {
                ((IFPanel) T).reconnectAll();
            }
        }
    }
    
    /** Dispose this dialog. First disconnects the components. */
    public void dispose() {
        // Components drop their model references before the window is released.
        disconnectComponents();
        // A short pause before disposal when the platform option is set; an interrupt during it is
        // ignored.
        if (PlatformUtils.isOptionSet()) try { Thread.sleep(50); } catch (Throwable t) { }
        super.dispose();
    }
    
    /**
     * Only logs finalization, which helps trace dialogs that are never collected.
     */
    public void finalize() throws Throwable {
        super.finalize();
        Log.log(1, getClass().getName() + " finalized.");
    }
    
    /** Returns the ShadowModel used for dialog-transactions. */
    public IFModel getShadowModel() {
        // Built lazily on first call. It stays null while model is null, and is reused on later
        // calls.
        if (shadowModel == null && model != null) {
            shadowModel = new ShadowModel(model);
            // Copies the current modelMode into the new ShadowModel; setModelMode keeps the two in
            // sync afterwards.
            shadowModel.setIdIndex(modelMode);
        }
        
        return shadowModel;
    }
    
    /** Get the framename. */
    public String getFrameName() {
        if (getOwnerFrame() instanceof IFFrame) {
            return ((IFFrame)getOwnerFrame()).getHelpTopic();
        } else {
            // Fallback name when the owner is not an IFFrame, including when there is no owner.
            return "DEFAULT";
        }
    }
        
    /** The IFModel that is connected to the visible components of this dialog. */
    public IFModel getModel() {
        return model;
    }
    
    /** Returns the real model in this dialog. Depending on useShadowModel either 'model' or
     *  'shadowModel.getDelegate()'. */
    protected IFModel getUnderlyingModel() {
        // When the shadow model is in use, this returns the model it wraps rather than the
        // transaction copy.
        if (model instanceof ShadowModel)
            return ((ShadowModel)model).getDelegate();
        else
            return model;
    }

    /** Returns true, if the dialog was committed. */
    public boolean isConfirmed() {
        return confirmed;
    }

    /** Returns the IFFrame that owns this dialog. */
    public Frame getOwnerFrame() {
        return ownerFrame;
    }
    
    /** Get the opaquely stored object. */
    public Object getUserData() {
        return userData;
    }
    
    /** Validates the dirty data and the validity of the contained components. 
     *  @return true if all data is valid. */
    public boolean validateInput() {
        // Check if everything is valid
        Enumeration iter = new EnabledComponentsEnumeration(getContentPane());
        // Stops at the first invalid component. Tables are checked before the IFComponent branch
        // because a table may also be an IFComponent and needs its own message.
        while (iter.hasMoreElements()) {
            Component T = (Component) iter.nextElement();
            if (T instanceof IFTable) {
                if (!((IFTable)T).inputValid()) {
                    // Brings the offending component into view (for example by selecting its tab)
                    // before asking.
                    revealComponent(T);
                    // Answer 0 lets the user accept the empty mandatory input and continue. Only
                    // the first invalid component is ever asked about.
                    boolean ok = (MessageBox.showQuestion(this, "emptymandatorytable", null) == 0);
                    validationState = ok ? STATE_VALID : STATE_INVALID;
                    return ok;
                }
            }
            else if (T instanceof IFComponent) {
                if (!((IFComponent)T).inputValid()) {
                    revealComponent(T);
                    boolean ok = (MessageBox.showQuestion(this, "emptymandatory", null) == 0);
                    validationState = ok ? STATE_VALID : STATE_INVALID;
                    return ok;
                }
            } else if (T instanceof IFPanel) {
                if (!((IFPanel) T).validateInputs()) {
                    // Panels report their own problems, so no question is shown for them.
                    validationState = STATE_INVALID;
                    return false;
                }
            }
        }
        // When everything is valid, validationState is left unchanged rather than set to
        // STATE_VALID.
        return true;
    }
     
    /** Convert an Object to an int value. **/
    public static final int toInt(Object obj) {
        return NumberMath.toInt(obj);
    }
    
    /** Called after the model is assigned and before the components are connected.
     *  Override this to prepare the model. */
    protected void beforeModelSet()    {
        
    }

    /** Called after the components are connected to the model. */
    protected void afterModelSet()    {
        
    }
    
    /** Handles the commands that are dispatched from any component within the dialog.
     *  Override this method to accept and handle custom commands.
     *  The implementation in IFDialog handles the basic commands OK, CLOSE and CANCEL. Note
     *  that this method is called by the actionPerformed(..) callback.
     *  @param o The origin of the command.
     *  @param command The command string.  */
    public void handleCommand(Component o, String command, Object param) {
        try {
            // Tells processWindowEvent that a command is running, so the window closing during
            // dispose does not start a second CANCEL.
            commanding = true;
            if (command.equals("CANCEL")) {
                confirmed = false;
                // Cancel discards edits: nothing is saved and the shadow model is not committed.
                dispose();
            } else if (command.equals("OK") || command.equals("CLOSE")) {
                // The dialog stays open when commit fails validation.
                if (commit()) {
                    dispose();
                } 
            } else {
                Frame f = getOwnerFrame();
                // Commands the dialog does not handle are passed on to the owning IFFrame.
                if (f instanceof IFFrame)
                    ((IFFrame)f).dispatchCommand(o, command, param);
                else
                    System.out.println("Unknown command: " + command);
            }
        } finally {
            // Cleared even when a command throws, so later window closes still cancel.
            commanding = false;
        }
    }
            
    /** To commit the dialog.
     *  This method is automatically called when the command 'OK' is handled.
     *  This method is called before the model is committed. (When using a ShadowModel.)
     */
    public boolean commit() {
        // Order matters: validate, save the view into the model, run the beforeCommit hook, then
        // write the shadow copies back.
        if (validateInput()) {
            confirmed = true;
            // With no model, commit only confirms; nothing is saved.
            if (model != null) {
            if (autoLoad)
                saveComponents();
                beforeCommit();
                commitShadowModel();
            }
            return true;
        }
        // Confirmed is reset whenever validation fails, even if an earlier commit had set it.
        confirmed = false;
        return false;
    }
            
    
    /** Commits the the shadow model. If no ShadowModel is used nothing is done. */
    protected void commitShadowModel()    {
        // Without a ShadowModel the edits already went straight into the model, so there is
        // nothing to write back.
        if (shadowModel != null)
            shadowModel.saveClones();
    }

    /** Lets the focused component store its current value into the model. */
    public void commitFocusedValue() {
        Component up_comp = getFocusOwner();
        if (up_comp instanceof IFComponent)
            ((IFComponent)up_comp).internalizeValue();
    }
    
    /** Overridden to handle the user closing the window. */
    public void processWindowEvent(WindowEvent e) {
        try {
            // Closing the window acts as CANCEL unless a command such as OK is already disposing
            // the dialog.
            if (!commanding && e.getID() == WindowEvent.WINDOW_CLOSING) {
                // Moving focus away first lets the focused field finish its edit before the dialog
                // is cancelled.
                if (getFocusOwner() != null)
                    getFocusOwner().transferFocus();
                handleCommand(this, "CANCEL", null);
            }
            // Always passed on to the superclass, so normal window handling still runs after
            // cancel.
            super.processWindowEvent(e);
            // For look-and-feel type 1, synthetic key presses are queued after opening so that
            // focus moves to the first component.
            if (e.getID() == WindowEvent.WINDOW_OPENED && PlatformUtils.getLookAndFeelType() == 1) {
                if (!PlatformUtils.isOptionSet()) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            long n = System.currentTimeMillis();
                            // A TAB forward; the second pair below (Shift-TAB) moves focus back
                            // when gif icons are not used.
                            dispatchEvent(new KeyEvent(IFDialog.this, KeyEvent.KEY_PRESSED, n, 0, KeyEvent.VK_TAB, '\t'));
                            dispatchEvent(new KeyEvent(IFDialog.this, KeyEvent.KEY_RELEASED, n + 1, 0, KeyEvent.VK_TAB, '\t'));
                            if (!PlatformUtils.useGifIcons()) {
                                // Timestamps run 100 ms after the first pair so the two key
                                // sequences stay ordered.
                                dispatchEvent(new KeyEvent(IFDialog.this, KeyEvent.KEY_PRESSED, n + 100, KeyEvent.SHIFT_MASK, KeyEvent.VK_TAB, '\t'));
                                dispatchEvent(new KeyEvent(IFDialog.this, KeyEvent.KEY_RELEASED, n + 101, KeyEvent.SHIFT_MASK, KeyEvent.VK_TAB, '\t'));
                            }
                        }
                    });
                }
            }
        } catch (CancelException ce) {
        }
    }
    
    /** Make the specified component visible. */
    public void revealComponent(Component component) {
        // Walks up the parent chain and selects each enclosing tab until it reaches the dialog
        // itself.
        if (component != null) {
            Container parent = component.getParent();
            if (parent instanceof JDialog)
                return;
            if (parent instanceof JTabbedPane) {
                ((JTabbedPane)parent).setSelectedComponent(component);
            }
            if (parent instanceof Container) {
                revealComponent(parent);
            }
        }
    }
    
    /** Override this to react hwen the dialog is committed. */
    protected void beforeCommit() {
    }

    /** Sets the dialog's model.
     *  @param m The model that will be used. */
    public void setModel(IFModel m) {
        // The shadow model is built here each time and replaces any earlier one, so edits stay in
        // a copy until commit.
        if (useShadowModel) {
            model = new ShadowModel(m);
            shadowModel = (ShadowModel)model;
            shadowModel.setIdIndex(modelMode);
            // The subclass hook runs after the shadow model's mode is set and before components
            // connect.
            onShadowModelCreated((ShadowModel)model);
        } else {
            model = m;
        }
        beforeModelSet();
        // With autoLoad off, components are not bound, and the caller must move data itself.
        if (autoLoad)
            connectComponents();
        afterModelSet();
    }
    
    /** Override this to react on ShadowModel creation. */
    protected void onShadowModelCreated(ShadowModel model) {
    }
    
    /** Set external data to be displayed in the dialog.
     * @param data The data that will be set. Must be proccessed by overriding classes 
     * to have an effect */
    public void handleData(Object data) {
    }
    
    /** Sets the vector access mode that is used when a ShadowModel is created. */
    public void setModelMode(int mode) {
        this.modelMode = mode;
        // Also updates a ShadowModel that already exists, so the mode applies whether it is set
        // before or after setModel.
        if (shadowModel != null) shadowModel.setIdIndex(mode);
    }
    
    /** Sets an application specific model flag. */
    public void onModelFlag(int flag) {
    }
    
    /** Configures the dialog. */
    public void applyParameters(Hashtable params) {
    }

    /** Set the userData Object. */
    public void setUserData(Object object) {
        this.userData = object;
    }
    
    /** Hook for contained IFPanels. */
    public void onPanel(IFPanel panel)
    {
    }
    
    public boolean canCommit()
    {
        return true;
    }
    
    public boolean canClose()
    {
        return true;
    }

    /** This method makes the a specific IFComponent visible and sets the focus 
     *  to that component. To mark the target component a frame is painted around it. 
     *  @param markedCell The cell which will be marked */
	public void markComponent(CellMark markedCell)
	{
		String componentName = null;
		// A negative cell index means the mark refers to a whole component, so its plain model id
		// is used.
		if (markedCell.getCellIndex() < 0)
		{
		    componentName = markedCell.getModelId();
		}
		else
		{
		    componentName = markedCell.getCellModelId();
		}
		Enumeration e = new DescendantComponentsEnumeration(getContentPane(), true);
        while (e.hasMoreElements())
        {
            Component T  = (Component) e.nextElement();
            if (T instanceof IFComponent)
            {
	            // Throws NullPointerException if the mark supplies no model id.
	            if (componentName.equals(((IFComponent) T).getModelId()))
	            {
	                revealComponent(T);
	                ((IFComponent) T).showAsMarked(markedCell);
	                markedComponent = (IFComponent) T;
	                return;	                
	            }
            }
            else if (T instanceof IFPanel)
            {
                // A panel searches its own children. Only markedComponent is set here, not
                // revealComponent.
                IFComponent comp = ((IFPanel)T).findComponent(markedCell);	                	                
                if (null != comp)
                {
                    markedComponent = comp;
                	return;
                }
            }
	    }
	    
	    // See, if the component is contained in an IdVector
	    if (markedCell.getVectorIndex() >= 0)
	    {
	    	componentName = ModelIdHelper.appendIndex(componentName, "..", markedCell.getVectorIndex());
	    	
	    	e = new DescendantComponentsEnumeration(getContentPane(), true);
	        while (e.hasMoreElements())
	        {
	            Component T  = (Component) e.nextElement();
	            if (T instanceof IFComponent)
	            {
		            if (componentName.equals(((IFComponent) T).getModelId()))
		            {
		                revealComponent(T);
		                ((IFComponent) T).showAsMarked(markedCell);
		                markedComponent = (IFComponent) T;
		                return;	                
		            }
	            }
	            else if (T instanceof IFPanel)
	            {
	                IFComponent comp = ((IFPanel)T).findComponent(markedCell);	                	                
	                if (null != comp)
	                {
	                    markedComponent = comp;
	                	return;
	                }
	            }
        	}
	    }
	    
	    // Logs the name that was searched last, which is the indexed name when the second pass
	    // ran.
	    Log.log(32, "No IFComponent with the ModelId " + componentName + " found!");
	}
	
	/** This methods removes the marking from an IFComponent that was marked allready. */
	public void unmarkComponent()
	{
	    // Safe to call repeatedly; it does nothing when no component is marked.
	    if (null != markedComponent)
	    {
	        markedComponent.showAsUnmarked();
	        markedComponent = null;
	    }
	}
	
    /** Sets the useShadowModel flag of the IFDialog. */
    public void setUseShadowModel(boolean anUseShadowModel) {
        this.useShadowModel = anUseShadowModel;
    }
    
    /** Gets the useShadowModel flag.
     *  @see #useShadowModel    */
    public boolean isUseShadowModel() {
        return useShadowModel;
    }
    
    /** Sets the flag for the ShadowModel-Transactions of all dialogs created afterwards.
     *  @param state Setting of ShadowModel-Transactions for all dialogs.
     *  @see #useShadowModel */
    public static void setDefaultUseShadowModel(boolean state) {
        // Affects only dialogs created afterwards, because each dialog copies the value into its
        // field at construction.
        defaultUseShadowModel = state;
    }
    
    /** Gets the current mode of the underlying IdIndices. **/
    public int getModelMode() {
        return modelMode;
    }

    /** Determines if the dialog loads data from and saves data into the model automatically.
     *  @return Whether auto load is enabled.
     */
    public boolean isAutoLoad() {
        return autoLoad;
    }

    /** Sets whether the dialog should move data automatically (to and from the model). */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /**
     * Writes only values that differ from the defaults (both default to true), so default dialogs
     * produce no attributes.
     */
    public void writeAttributes(XmlWriter output)
    {
        if (!isAutoLoad())
        {
	        output.writeAttribute("auto-load", "no");
        }
        if (!isUseShadowModel())
        {
	        output.writeAttribute("wants-shadowmodel", "no");
        }
    }
            
    public void writeXML(XmlWriter output)
    {
        output.startElement("if-dialog");
        writeAttributes(output);
        output.endStartTag();
        // Assumes the content pane is a JPanel; any other content pane causes a
        // ClassCastException.
        output.writeChildren((javax.swing.JPanel) getContentPane());
        output.endElement("if-dialog");
    }

    /** Getter for property validationState.
     * @return Value of property validationState.
     */
    public int getValidationState() {
        return this.validationState;
    }
    
    /** Setter for property validationState.
     * @param validationState New value of property validationState.
     */
    public void setValidationState(int validationState) {
        this.validationState = validationState;
    }
    
	/** Resets the validation state to STATE_NONE. */
	public void resetValidationState() {
		validationState = STATE_NONE;
	}
    
	/** Should be called right before the dialog is displayed modally. To be overwritten. */
	public void onDisplay() {	
	}
}
