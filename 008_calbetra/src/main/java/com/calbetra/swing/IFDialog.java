/*
 * Base modal dialog that binds its descendant form components to a ModelContext, checks and
 * commits them, and can add a DIP help-text panel at the bottom. bindModel can wrap the model in
 * an ExtendedFormData shadow, then runs beforeBinding, connects the descendants and applies the
 * DIP layout. OK or CLOSE goes through commit, which validates with isInputValid, saves the
 * children, runs the save hooks and commits the shadow before the dialog is disposed. Button
 * events and window closing both end in executeCommand, which passes any verb it does not handle
 * to an owning IFFrame. Sizing helpers fit and center the dialog against screen bounds and insets,
 * and a later group of fields only stores ids, controllers, results and parameters.
 */
package com.calbetra.swing;

import com.calbetra.calc.NumberMath;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.model.BaseApplication;
import com.calbetra.model.CommandAbortedError;
import com.calbetra.model.CommandHandler;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ModelUtils;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.dip.DIPDisplayPanel;
import com.calbetra.swing.dip.DIPType;
import com.calbetra.swing.dip.ExpandablePanel;
import com.calbetra.swing.event.SubpanelListener;
import com.calbetra.swing.table.IFTable;
import com.calbetra.swing.table.IFTableCell;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.IFTableEditorPanel;
import com.calbetra.swing.table.TableButtonPanel;
import com.calbetra.swing.xml.XmlExporter;
import com.calbetra.swing.xml.XmlWritable;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Alert;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;
import com.calbetra.util.StringUtils;
import com.calbetra.util.ToolTipHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;
import javax.swing.text.html.StyleSheet;

/**
 * This is the parent class of all iFactory dialogs.
 */
public class IFDialog extends JDialog implements ActionListener, CommandHandler, SubpanelListener, IFDipComponent, XmlWritable
{
	private static final long serialVersionUID = -26267803684983074L;

	/**
     * Fits the dialog off its height, useful on laptops 
     */
    public static final int FIT_NONE = 0;
    public static final int FIT_HEIGHT = 1;
    public static final int FIT_WIDTH = 2;
    /**
     * FIT_BOTH is the sum 3, and fitWindow compares the flag with ==, so only an exact 3 fits both
     * axes; FIT_NONE or any other value leaves size and location untouched.
     */
    public static final int FIT_BOTH = FIT_HEIGHT+FIT_WIDTH;
    
    /** Fits the dialog as the flag says (fitWindow) and places it over the window (positionNear). */
    public void positionRelativeTo(Component containingWindow, int fitFlag)
    {
    	// Fitting runs before positionNear, so the centering arithmetic uses the fitted size
    	// rather than the old one.
    	fitWindow(containingWindow, fitFlag);
    	positionNear(containingWindow);
    }

    /**
     * Stretches the dialog to the usable screen height, width or both, as fitFlag says, and pins
     * the stretched axis to the inset edge; the other axis keeps its size and position.
     */
    public void fitWindow(Component containingWindow, int fitFlag)
    {
		// Graphics come from the containing window when one is given, otherwise from this dialog;
		// getGraphics yields null for a component that is not displayable, which is why the
		// dispose below is guarded.
		Graphics2D g = null;
    	
    	if (containingWindow != null)
    		g = (Graphics2D) containingWindow.getGraphics();
    	else
    		g = (Graphics2D) this.getGraphics();
    	
    	Rectangle screenBounds = PlatformUtils.getScreenBounds(g);
		Dimension screenSize = screenBounds.getSize();
    	Insets screenInsets = PlatformUtils.getScreenInsets(g);
    	// Only screen metrics are read from the graphics, so it is released as soon as they are
    	// taken.
    	if (g != null) g.dispose();
		// Usable area is the screen size less the insets; a 1920x1080 screen with a 40 pixel
		// bottom inset and no others gives viewHeight 1040 and viewWidth 1920.
		int viewHeight = screenSize.height - screenInsets.bottom - screenInsets.top;
		int viewWidth = screenSize.width - screenInsets.left - screenInsets.right;

		if (fitFlag==FIT_HEIGHT)
		{
			// Example: with viewHeight 1040 and top inset 0, a 500x400 dialog at (300,200) becomes
			// 500x1040 at (300,0).
			this.setSize(this.getSize().width, viewHeight);
			this.setLocation(this.getLocation().x, screenInsets.top);
		}
		else if (fitFlag==FIT_WIDTH)
		{
			this.setSize(viewWidth, this.getSize().height); 
			this.setLocation(screenInsets.left, this.getLocation().y);
		}
		else if (fitFlag==FIT_BOTH)
		{
			this.setSize(viewWidth, viewHeight);
			this.setLocation(screenInsets.left, screenInsets.top);
		}
    }
    
    /** 
     * Creates a modal dialog window
     */
    public IFDialog() {
        // This constructor leaves ownerFrame null, so unknown commands are printed rather than
        // forwarded, and getFrameName answers DEFAULT.
        super();
        this.setModal(true);
    }

    public IFDialog(Frame parent) {
        super(parent);
        this.setModal(true);
        // Only this constructor records an owner frame; executeCommand forwards unknown verbs to
        // it when it is an IFFrame.
        ownerFrame = parent;
    }

    public static final int STATUS_VALID = 0;
    public static final int STATUS_INVALID = 1;
    public static final int STATUS_EMPTY = 2;
    
    /**
     * Outcome of the last isInputValid: STATUS_EMPTY when the user accepted an empty mandatory
     * field, STATUS_INVALID when a check refused, otherwise STATUS_VALID.
     */
    protected int status = STATUS_VALID;
    
    /**
     * If set to true, the active document model is marked dirty
     * after this form has been committed successfully.
     */
    public boolean markDirty = false;
    
    /**
     * DIP id of this dialog.
     */
    protected String dipId;
	/**
	 * Built lazily by getDipPanel and null until then; setVisible checks this field directly
	 * before hiding the panel.
	 */
	private JPanel dipPanel;
	private ExpandablePanel dipDivider;
	private DIPDisplayPanel dipModel;
	/**
	 * Cached by getBorderColor on first use, so a later look and feel change does not update it.
	 */
	private Color borderColor;

	/**
	 * Told about each pack through onPack, with false before and true after.
	 */
	protected IFDialogSizeConstrainer sizeConstrainer;

	/**
	 * When false, the DIP divider is told not to resize the dialog, and setVisible skips its
	 * repack after hiding the DIP panel.
	 */
	protected boolean packEnabled = true;
    
	/**
	 * Copied into wantsShadowModel when each dialog is constructed, so setDefaultWantsShadowModel
	 * affects only dialogs created afterwards.
	 */
	protected static boolean defaultWantsShadowModel = true;

    /**
	 * Standard button handler.
	 */
	public void actionPerformed(ActionEvent e)
    {
    	// actionDepth is nonzero while an earlier action is still running, for example when a
    	// command opens another modal dialog whose event loop delivers more actions; such nested
    	// actions are dropped.
    	if (actionDepth!=0) return;
        try {
        	// The increment sits inside try and the decrement in finally, so a CommandAbortedError
        	// or any other throwable still returns the depth to zero.
        	actionDepth++;
            Component focused = this.getFocusOwner();
            // Runs before executeCommand so that an OK or CLOSE commit sees the focused
            // component's internalized value.
            if (focused instanceof IFComponent) ((IFComponent)focused).internalizeValue();
            
            if (e.getSource() instanceof IFButton) {
            	// An IFButton source passes its tuple along with the verb; any other source passes
            	// null.
            	this.executeCommand(this, e.getActionCommand(), ((IFButton)e.getSource()).getTuple());
            }
            else 
            	executeCommand(this, e.getActionCommand(), null);
        }
        catch (CommandAbortedError e1) {}
        finally { actionDepth--; }
    }
    
    /**
     * Binds each IFComponent under the content pane to this.model, connecting and then
     * reconnecting it, while an IFPanel takes the model through setModel; bindModel calls this
     * only when autoLoad is true.
     */
    protected void connectChildren() {
    	DescendantComponentsEnumeration children = new DescendantComponentsEnumeration(this.getContentPane(), true);
    	while (children.hasMoreElements()) {
    		Component c = (Component) children.nextElement();
    		if (c instanceof IFComponent) {
    			IFComponent comp = (IFComponent)c;
    	    	// connect comes before reconnect for every component, in that order.
    	    	comp.connect(this.model);
    	    	comp.reconnect();
    		}
    		else if (c instanceof IFPanel) {
    			IFPanel comp = (IFPanel)c;
    			comp.setModel(this.model);
    		}
    	}
    }

    /**
     * Same walk as connectChildren but for a model the caller supplies; IFPanels get it through
     * connectModel instead of setModel, and this.model is left unchanged.
     */
    public void connectChildrenTo(ModelContext model) {
    	DescendantComponentsEnumeration children = new DescendantComponentsEnumeration(this.getContentPane(), true);
    	while (children.hasMoreElements()) {
    		Component c = (Component) children.nextElement();
    		if (c instanceof IFComponent) {
    			IFComponent comp = (IFComponent)c;
    	    	comp.connect(model);
    	    	comp.reconnect();
    		}
    		else if (c instanceof IFPanel) {
    			IFPanel comp = (IFPanel)c;
    			comp.connectModel(model);
    		}
    	}
    }

    /**
     * commit calls this only when autoLoad is true, before the prepareCommit, saveValues and
     * beforeCommit hooks; an IFComponent saves itself, an IFPanel through saveAll.
     */
    protected void saveChildren() {
    	DescendantComponentsEnumeration children = new DescendantComponentsEnumeration(this.getContentPane(), true);
    	while (children.hasMoreElements()) {
    		Component c = (Component)children.nextElement();
    		if (c instanceof IFComponent) {
    			((IFComponent)c).save();
    		}
    		else if (c instanceof IFPanel) {
    			((IFPanel)c).saveAll();
    		}
    	}
    }
    
    /**
     * Only a Boolean gives its own value; null or any other type, including the string true, reads
     * as false.
     */
    public static boolean asBoolean(Object o) {
        if (o instanceof Boolean) return (((Boolean)o).booleanValue());
        return false;
    }
    
    /** When false, showing the dialog leaves its position to the caller (no positionNear). */
    protected boolean autoCenter = true;

    public void setAutoCenter(boolean autoCenter) {
        this.autoCenter = autoCenter;
    }

    /** Whether the dialog opens at the size it had when last closed: it opens at the size it sets. */
    public void setRememberSize(boolean remember) {
    }

    /** Whether the dialog shows the wait cursor. */
    public void setWaiting(boolean waiting) {
        setCursor(waiting ? java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR) : java.awt.Cursor.getDefaultCursor());
    }

    public boolean isAutoCenter() {
        return autoCenter;
    }

    /** Enter in this dialog fires the given button. */
    public void registerDefaultButton(JButton button) {
        getRootPane().setDefaultButton(button);
    }

    /** The button Enter fires: the one of the dialog's button panel, once the dialog is packed. */
    public JButton getDefaultButton() {
        return getRootPane().getDefaultButton();
    }

    /**
     * Places the dialog by platform type: type 1 centers it in the upper third of the screen;
     * otherwise it centers on the parent when the parent is at least as tall, else on the screen.
     */
    public void positionNear(Component parent) {
        Dimension size = this.getSize();

        switch (PlatformUtils.getPlatformType()) {
        	case 1: {
        		this.centerInBounds((Graphics2D)(parent != null ? parent.getGraphics() : this.getGraphics()), true);
        		break;
        	}
        	
        	default: {
        		if (parent != null) {
        			Dimension parentSize = parent.getSize();
        			// Example: a parent at (100,50) sized 800x600 and a 400x300 dialog give
        			// (300,200); y is floored at 0, x is not.
        			if (parentSize.height >= size.height) {
        				Point parentLocation = parent.getLocation();
        				this.setLocation(
        						parentLocation.x+(parentSize.width-size.width)/2, 
        						Math.max(0, parentLocation.y+(parentSize.height-size.height)/2));
        			}
        			else centerInBounds((Graphics2D)parent.getGraphics(), false);
        		}
        		else {
        			centerInBounds((Graphics2D)this.getGraphics(), false);
        		}
        	}
        }
    }
    
    /**
     * With 1920x1080 screen bounds at the origin and only a 40 pixel bottom inset, a 400x300
     * dialog lands at x 760 and y 370, or y 246 with upperThirdOnly, since the free height of 740
     * is divided by 3 instead of 2.
     */
    public void centerInBounds(Graphics2D g, boolean upperThirdOnly) {
    	Dimension size = this.getSize();
    	Insets screenInsets = PlatformUtils.getScreenInsets(g);
    	Rectangle screenBounds = PlatformUtils.getScreenBounds(g);
    	int width = screenBounds.width-screenInsets.left-screenInsets.right;
    	int height = screenBounds.height-screenInsets.top-screenInsets.bottom;
		setLocation(screenBounds.x+screenInsets.left+(width-size.width)/2, 
				screenBounds.y+screenInsets.top+(height-size.height)/(upperThirdOnly?3:2));
    }

    /**
     * Disconnects child components from model so they no longer listen
     * for model changes.
     */
    public void disconnectChildren() {
    	DescendantComponentsEnumeration children = new DescendantComponentsEnumeration(this.getContentPane(), true);
    	while (children.hasMoreElements()) {
    		Component child = (Component) children.nextElement();
    		if (child instanceof IFComponent) ((IFComponent)child).disconnect();
    		else if (child instanceof IFPanel) ((IFPanel)child).disconnect();
    	}
    }
    
    /**
     * Reattaches descendants to the models they already hold, unlike connectChildren, which hands
     * them this.model.
     */
    public void reconnectChildren() {
    	DescendantComponentsEnumeration children = new DescendantComponentsEnumeration(this.getContentPane(), true);
    	while (children.hasMoreElements()) {
    		Component child = (Component) children.nextElement();
    		if (child instanceof IFComponent) {
    			((IFComponent)child).reconnect();
    		}
    		else if (child instanceof IFPanel) {
    			((IFPanel)child).reconnectComponents();
    		}
    	}
    }

    @Override
    public void dispose() {
        // Descendants are disconnected before super.dispose, so they stop listening to the model
        // before the window is released.
        disconnectChildren();
    	
        // Brief pause before disposing when the system look and feel is in use
        if (PlatformUtils.isSystemLookAndFeel()) {
    		// The 50 millisecond pause happens only under the system look and feel; an
    		// interruption is swallowed and disposal goes on.
    		try { Thread.sleep(50); }
    		catch (Throwable ignored) {}
        }
    	super.dispose();
    }
    /** As dispose. */
    public void cleanUp() {
        dispose();
    }

    /** As dispose. */
    public void cleanup() {
        dispose();
    }

    @Override
    public void finalize() throws Throwable {
    	super.finalize();
    	Log.log(1, getClass().getName()+" finalized.");
    }
    
    /**
     * Creates the shadow lazily when bindModel did not already create one, and returns null while
     * no model is bound. A shadow made here wraps this.model without replacing it, so the children
     * stay bound to the model itself, yet commit still commits this shadow.
     */
    public ModelContext getShadowModel()
    {
    	if (shadowModel==null && model!=null) {
    		shadowModel = new ExtendedFormData(model);
    		
    		// No need for full shadow index, just make it match the current one
    		shadowModel.setIndex(shadowIndex);
    	}
    	return shadowModel;
    }
    
    public String getFrameName()
    {
    	// A null owner or one that is not an IFFrame, which includes every dialog owned by another
    	// dialog, falls back to DEFAULT.
    	if (getOwnerFrame() instanceof IFFrame)
    		return ((IFFrame)getOwnerFrame()).getHelpContext();
    	else return "DEFAULT";    
    }

    public ModelContext getModel() {
        return model;
    }
    /** As getModel. */
    public ModelContext getMainModel() { return getModel(); }
    /**
     * Unwraps a shadow ExtendedFormData to its base model; commit uses this to find the
     * XmlDocumentModel to mark dirty.
     */
    protected ModelContext getActiveModel() {
        if (model instanceof ExtendedFormData) 
        	return ((ExtendedFormData)model).getBaseModel();
        return model;
    }
    public boolean getAccepted() {
        return accepted;
    }
    /** As getAccepted. */
    public boolean wasConfirmed() {
        return getAccepted();
    }
    /**
     * Run by the opener once the modal dialog's setVisible(true) has returned: whether it was
     * accepted (the 2010/2011 professional costs read getAccepted at the same place).
     */
    public boolean afterClose() {
        return getAccepted();
    }
    public Frame getOwnerFrame() {
        return this.ownerFrame;
    }
    public Object getValue2() {
        return value;
    }
    /**
     * Walks the enabled descendants and stops at the first that fails. A failing IFTable or
     * IFComponent is revealed and the user is asked; an answer of 0 records STATUS_EMPTY and
     * returns true, so commit goes ahead with the field empty, while any other answer records
     * STATUS_INVALID and returns false. An IFPanel that fails validateMandatory returns false with
     * no alert from here.
     */
    public boolean isInputValid() {
        // Each check starts from a valid status, so an earlier refusal does not stick.
        this.status = STATUS_VALID;
        Enumeration enabledComponents = new EnabledComponentsEnumeration(getContentPane());
        while (enabledComponents.hasMoreElements()) {
            Component child = (Component) enabledComponents.nextElement();
            // IFTable is tested first, so a table that is also an IFComponent gets the table
            // alert.
            if (child instanceof IFTable) {
            	if (!((IFTable)child).inputValid()) {
            		revealComponent(child);
                    boolean checkOutEmptyTable = Alert.showMandatoryAlert(
                    		this, 
                    		"emptymandatorytable") == 0;
                    
                    this.status = checkOutEmptyTable ? STATUS_EMPTY : STATUS_INVALID;
            		return checkOutEmptyTable;
            	}
            }
            else if (child instanceof IFComponent) {
                if (!((IFComponent)child).inputValid()) {
                	revealComponent(child);
                    boolean checkOutEmptyField = Alert.showMandatoryAlert(
                    		this, 
                    		"emptymandatory") == 0;
                    
                    this.status = checkOutEmptyField ? STATUS_EMPTY : STATUS_INVALID;
                    return checkOutEmptyField;
                }
            }
            else if (child instanceof IFPanel) {
                if (!((IFPanel)child).validateMandatory()) {
                	this.status = STATUS_INVALID;
                	return false;
                }
            }
        }
        return true;
    }
    public static final int asInt(Object o) {
        return NumberMath.toIntOrZero(o);
    }
    /**
     * Hooks that bindModel runs around connectChildren: beforeBinding once the model or shadow is
     * set, afterBinding before the DIP layout.
     */
    protected void beforeBinding() {}
    protected void afterBinding() {}

    /**
     * Nesting count for actionPerformed; any value but 0 makes it ignore the event.
     */
    protected int actionDepth = 0;
    
    /**
     * True while executeCommand runs, so processWindowEvent does not turn a WINDOW_CLOSING into a
     * second CANCEL.
     */
    protected boolean handlingCommand = false;

    /** Set by a panel whose dialog is cancelled without asking about unsaved changes. */
    public boolean forceClose = false;
    
    /**
     * CANCEL clears accepted and disposes; OK and CLOSE dispose only when commit succeeds, so a
     * refused check keeps the dialog open; any other verb goes to the owning IFFrame or is
     * printed. The verb must not be null, since equals is called on it.
     */
    public void executeCommand(Component component, String verb, Object tuple) {
        try {
            handlingCommand = true;
            if (verb.equals("CANCEL")) {
                accepted = false;
                this.dispose();
            }
            // Only commit form data if <return> was pressed or close was pressed. If another button was pressed
			// (e.g. insert or help) don't commit data
            else if (verb.equals("OK") || verb.equals("CLOSE")) {
                if (commit())
                	this.dispose();
            }
            else { // unknown command, escalate to main window
                Frame theFrame = this.getOwnerFrame();
                if (theFrame instanceof IFFrame) {
                    ((IFFrame)theFrame).executeCommand(component, verb, tuple);
                }
                else {
                	System.out.println(getClass().getName()+": Unknown command: "+verb);
                }
            }
        }
        finally {
            // Cleared in finally, so a CommandAbortedError from commit or from the frame still
            // leaves the flag false.
            handlingCommand = false;
        }
    }
    
    /**
     * Validation comes first; on success accepted is set even when no model is bound. With a model
     * the order is saveChildren, prepareCommit, saveValues, beforeCommit, then the shadow commit,
     * so every hook has run before the shadow is committed. After an empty mandatory field is
     * accepted, status is STATUS_EMPTY yet commit still returns true.
     */
    public boolean commit()
    {
    	if (isInputValid()) {
    		accepted = true;
    		// a dialog may have no model, yet controls showing some informative
    		// stuff
    		if (model != null) {
    			if (autoLoad) saveChildren();
    			prepareCommit();
    			saveValues();
    			beforeCommit();
    			commitShadowModel();
    			
				// Dirty marking looks through the shadow to the base model; setDirty and autoSave
				// run only for an XmlDocumentModel, and only with markDirty set.
				if (markDirty && this.getActiveModel() instanceof XmlDocumentModel) {
					((XmlDocumentModel)getActiveModel()).setDirty(true);
					((XmlDocumentModel)getActiveModel()).autoSave(this);
				}

    		}
    		return true;
    	}
    	else {
    		accepted = false;
    	}
		return false;
    }

    /**
     * Does nothing without a shadow, so with wantsShadowModel off and getShadowModel never called,
     * commit saves only through the components and hooks.
     */
    protected void commitShadowModel() {
        if (shadowModel != null)
			shadowModel.commit();
    }
    
    /**
     * Public form of the internalize step that actionPerformed runs before each command.
     */
    public void internalizeFocusedValue() {
        Component focused = this.getFocusOwner();
        if (focused instanceof IFComponent) ((IFComponent)focused).internalizeValue();
    }
    
    /**
     * Standard window handler that handles window closing and key bindings.
     */
    @Override
    public void processWindowEvent(WindowEvent evt)
    {
    	try { 	
    	    	
    		// A close from the window frame is routed through CANCEL; focus is moved on from the
    		// focused component before the CANCEL runs.
    		if (!handlingCommand && evt.getID() == WindowEvent.WINDOW_CLOSING) {
    			if (getFocusOwner()!=null) getFocusOwner().transferFocus();
    			executeCommand(this, "CANCEL", null);
    		}
    		// super runs after the CANCEL, so listeners still receive the event.
    		super.processWindowEvent(evt);
			// On platform type 1 without the system look and feel, once the window opens, a Tab
			// press and release is dispatched and, unless PlatformUtils.usesGifIcons, a Shift+Tab
			// pair stamped 100 ms later, moving focus forward and then back.
			if (evt.getID()==WindowEvent.WINDOW_OPENED && PlatformUtils.getPlatformType()==1 && !PlatformUtils.isSystemLookAndFeel()) {
	            SwingUtilities.invokeLater(new Runnable() {
	                public void run()
	                {
	                    final long now = System.currentTimeMillis();
	                    IFDialog.this.dispatchEvent(new KeyEvent(IFDialog.this, 
	                            KeyEvent.KEY_PRESSED, now, 
	                            0, 
	                            KeyEvent.VK_TAB,
	                            '\t'));
	                    IFDialog.this.dispatchEvent(new KeyEvent(IFDialog.this, 
	                            KeyEvent.KEY_RELEASED, now+1, 
	                            0, 
	                            KeyEvent.VK_TAB,
	                            '\t'));
	                    if (!PlatformUtils.usesGifIcons()) {
		                    IFDialog.this.dispatchEvent(new KeyEvent(IFDialog.this, 
		                            KeyEvent.KEY_PRESSED, now+100, 
		                            InputEvent.SHIFT_MASK, 
		                            KeyEvent.VK_TAB,
		                            '\t'));
		                    IFDialog.this.dispatchEvent(new KeyEvent(IFDialog.this, 
		                            KeyEvent.KEY_RELEASED, now+101, 
		                            InputEvent.SHIFT_MASK, 
		                            KeyEvent.VK_TAB,
		                            '\t'));
	                    }
	                }
	            });
	        }
    	}
    	catch (CommandAbortedError e) {}
    }
    
	/**
	 * Walks up from the component, selecting it in any JTabbedPane parent and then recursing on
	 * that parent, so a field inside nested tabs brings every enclosing tab to the front; the walk
	 * ends at a JDialog parent or a null one.
	 */
	public void revealComponent(Component c)
	{
		if (c==null) return;
		Container parent = c.getParent();
		if (parent instanceof JDialog) return;
		
		if (parent instanceof JTabbedPane) ((JTabbedPane)parent).setSelectedComponent(c);
		if (parent instanceof Container) revealComponent(parent);
	}


    /**
     * Hook that commit runs after saveChildren and before saveValues; empty here.
     */
    protected void prepareCommit() {}

    /** The dialog writes the values it holds outside its bound fields into the model, as prepareCommit. */
    protected void saveValues() {}

    /** The hook the older dialogs take their fields' values in with, run after prepareCommit. */
    protected void beforeCommit() {}


    /**
     * Index applied to the shadow model, -1 until set; it is kept even when no shadow exists yet,
     * so bindModel and getShadowModel can apply it later.
     */
    protected int shadowIndex = -1;
    /**
     * When false, bindModel does not connect the children, commit does not save them, and
     * writeAttributes writes auto-load no.
     */
    protected boolean autoLoad = true;

	/**
	 * Binds and always applies the DIP layout; every alias below ends here.
	 */
	public void setModel2(ModelContext model) {
        bindModel(model, true);
    }
	/** As setModel2. */
	public void setDataModel(ModelContext model) {
		setModel2(model);
	}

	/** As setModel2. */
	public void setModelSource(ModelContext model) {
		setModel2(model);
	}

	/** As setModel2. */
	public void setModel4(ModelContext model) {
		setModel2(model);
	}

	/** As setModel2. */
	public void setDocumentModel(ModelContext model) {
		setModel2(model);
	}

	/** As setModel2. */
	public void setDialogModel(ModelContext model) {
		setModel2(model);
	}

	/** As setModel2. */
	public void setFormModel(ModelContext model) {
		setModel2(model);
	}

	/** As setModel2. */
	public void setModelContext(ModelContext model) {
		setModel2(model);
	}
    
    /**
     * Configures the dialog with the specified model and then binds it to
     * the child components.
     * @param model the model
     * @param applyLayout if true, applies DIP layout (see {@link IFDialog#applyDipLayout()})
     */
    public void bindModel(ModelContext model, boolean applyLayout)
    {
    	// wantsShadowModel is read only at bind time, so it must be set before this call. With it
    	// on, this.model and shadowModel are the same ExtendedFormData wrapping the caller's
    	// model, and the children are connected to that shadow rather than to the model passed in.
    	if (this.wantsShadowModel) {
    		this.model = new ExtendedFormData(model);
    		shadowModel = (ExtendedFormData)this.model;
    		// apply the current shadow index
    		shadowModel.setIndex(shadowIndex);
    		// The hook sees the shadow after its index is set and before beforeBinding and
    		// connectChildren.
    		onShadowModelCreated((ExtendedFormData) this.model);
    	}
    	else {
    		this.model = model;
    	}
    	beforeBinding();
        if (autoLoad) connectChildren();
        afterBinding();
        
        if ( applyLayout)
        	applyDipLayout();
        
    }
    
    protected void onShadowModelCreated(ExtendedFormData shadowModel) {}

    public void onValueSet(Object value) {}
    
    /**
     * Sets the index of the model entry that is selected
     * by default for shadow models.
     */
    public void setShadowIndex(int index) {
    	// The index is also pushed into an existing shadow; with none, it waits in shadowIndex
    	// until one is created.
    	this.shadowIndex = index;
    	if (shadowModel!=null) shadowModel.setIndex(this.shadowIndex);
    }
    /** As setShadowIndex. */
    public void setRowIndex(int index) {
        setShadowIndex(index);
    }

    /** As setShadowIndex. */
    public void setRecordIndex(int index) {
        setShadowIndex(index);
    }

    /** As setShadowIndex. */
    public void setModelIndex(int index) {
        setShadowIndex(index);
    }

    /** As setShadowIndex. */
    public void setModelMode(int mode) { setShadowIndex(mode); }
    
    public void onIndexChanged(int newIndex) {
    	
    }
    
    protected Frame ownerFrame = null;
    protected boolean accepted = false;
    private Object value;

    protected ModelContext model;

    /**
     * Set by bindModel or getShadowModel, otherwise null; commit commits it when present.
     */
    protected ExtendedFormData shadowModel;

    /**
     * Empty here; setInitValues, setArguments and setProperties all route to it.
     */
    public void applyParameters(Hashtable parameters) {}
    /** As applyParameters. */
    public void setInitValues(Hashtable parameters) {
        applyParameters(parameters);
    }

    /** As applyParameters. */
    public void setArguments(Hashtable parameters) {
        applyParameters(parameters);
    }

    /** As applyParameters: a dialog showing a panel hands them to the panel's setProperties. */
    public void setProperties(Hashtable properties) {
        applyParameters(properties);
    }

    /**
     * Stores what getValue2 returns; getValue returns result, a separate field.
     */
    public void setValue3(Object value) {
        this.value = value;
    }
    
    public void onPanelAttached(IFPanel panel) {}
    
    public boolean canClose() { return true; }
    public boolean allowsShadowModel() { return true; }

    /**
     * Starts from defaultWantsShadowModel as it stood when the dialog was constructed.
     */
    protected boolean wantsShadowModel = defaultWantsShadowModel;
    
	protected IFComponent markedComponent = null;
	
	/**
	 * Finds the IFComponent to mark by model id: the tooltip key when getColumnCount is negative,
	 * otherwise its formula. Descendants are searched in order; a matching IFComponent is revealed
	 * and marked, while an IFPanel gets the whole spec and may return the component it marked. The
	 * first hit is remembered in markedComponent and ends the search.
	 */
	public void markComponent(TooltipSpec spec) {
		
		// retrieve the ID of the component that needs marking
		String markedID = null;
		if (spec.getColumnCount()<0) {
			markedID = spec.getKey();
		}
		else {
			markedID = spec.getFormula();
		}
		
		// mark it
		{
			DescendantComponentsEnumeration children = new DescendantComponentsEnumeration(this.getContentPane(), true);
	    	while (children.hasMoreElements()) {
	    		Component child = (Component) children.nextElement();
	    		if (child instanceof IFComponent) {
	    			IFComponent comp = (IFComponent)child;
	    			if (markedID.equals(comp.getModelId())) {
	    				this.revealComponent(child);
	    				comp.showAsMarked(spec);
	    				markedComponent = comp;
	    				return;
	    			}
	    		}
	    		else if (child instanceof IFPanel) {
	    			IFPanel panel = (IFPanel)child;
	    			IFComponent comp = panel.markComponent(spec);
	    			if (comp!=null) {
	    				markedComponent = comp;
	    				return;
	    			}
	    		}
	    	}
		}
		
		// retry with replaced index
		if (spec.getOrder()>=0) {
			// Runs only when the first pass found nothing and the spec has an order: the .. in the
			// id is replaced with that order through ModelUtils.replaceIndex and the same search
			// repeats; the new id is used in the IFComponent comparison, while panels again
			// receive the spec itself.
			markedID = ModelUtils.replaceIndex(markedID, "..", spec.getOrder());
			DescendantComponentsEnumeration children = new DescendantComponentsEnumeration(this.getContentPane(), true);
	    	while (children.hasMoreElements()) {
	    		Component child = (Component) children.nextElement();
	    		if (child instanceof IFComponent) {
	    			IFComponent comp = (IFComponent)child;
	    			if (markedID.equals(comp.getModelId())) {
	    				this.revealComponent(child);
	    				comp.showAsMarked(spec);
	    				markedComponent = comp;
	    				return;
	    			}
	    		}
	    		else if (child instanceof IFPanel) {
	    			IFPanel panel = (IFPanel)child;
	    			IFComponent comp = panel.markComponent(spec);
	    			if (comp!=null) {
	    				markedComponent = comp;
	    				return;
	    			}
	    		}
	    	}
		}
	
		// Reached only when neither pass marked anything, and markedComponent keeps its earlier
		// value.
		Log.log(32, "No IFComponent with the ModelId "+markedID+" found!");
	}
	
	/**
	 * Clears the component that markComponent remembered; a second call does nothing.
	 */
	public void unmarkComponent() {
		if (markedComponent!=null) {
			markedComponent.showAsUnmarked();
			markedComponent = null;
		}
	}
    
    public void setWantsShadowModel(boolean wantsShadowModel) {
    	this.wantsShadowModel = wantsShadowModel;
    }
    /** As setWantsShadowModel. */
    public void setUseShadowModel(boolean useShadowModel) {
    	setWantsShadowModel(useShadowModel);
    }
    public boolean getWantsShadowModel() {
    	return this.wantsShadowModel;
    }
    
    /**
     * Changes the default only for dialogs constructed afterwards; existing dialogs keep their own
     * flag.
     */
    public static void setDefaultWantsShadowModel(boolean defaultSetting) {
    	defaultWantsShadowModel = defaultSetting;
    }

    /** Whether the dialog takes the framework's default buttons; one with its own button panel turns them off. */
    protected boolean defaultButtonsEnabled = true;

    public void setDefaultButtonsEnabled(boolean enabled) {
    	this.defaultButtonsEnabled = enabled;
    }
    
    public int getShadowIndex() { return this.shadowIndex; }
    /** As getShadowIndex. */
    public int getInstanceIndex() {
        return getShadowIndex();
    }

    public boolean getAutoLoad() { return this.autoLoad; }
    public void setAutoLoad(boolean autoLoad) { this.autoLoad = autoLoad; }

    /*** 
     * Writes XML attributes specific to this tag. If you override this method,
     * call super.writeAttributes() first.
     */
    public void writeAttributes(XmlExporter exp) {
    	// Only non-default settings are written, so a dialog with autoLoad and wantsShadowModel
    	// both true writes no attributes; overriders call this first and then add their own.
    	if (!this.getAutoLoad()) exp.writeAttribute("auto-load", "no");
    	if (!this.getWantsShadowModel()) exp.writeAttribute("wants-shadowmodel", "no");
    }
    
    /**
     * Writes an XML representation of the dialog.
     */
    public void writeXML(XmlExporter exp) {
    	
		// Writes the start tag, its attributes and then the content pane, which has to be a JPanel
		// for the cast to succeed.
		exp.startTag("if-dialog");
		writeAttributes(exp);
		exp.endStartTag();
		exp.writeComponent((JPanel)this.getContentPane());
        exp.endElement("if-dialog");
    }
    
    /**
     * Gets the status of this dialog. 
     */
    public int getStatus() {
    	return this.status;
    }

    /**
     * Updates the status of this dialog.
     */
    public void setStatus(int status) {
    	this.status=status;
    }

    /**
     * Resets the status for reuse of the dialog. Handle with care.
     */
    public void resetStatus() {
    	// Sets STATUS_VALID without running any check; isInputValid does the same reset at its
    	// start.
    	this.status = STATUS_VALID;
    }

    public void onLoaded() {
    }

    /**
     * Shrinks the dialog only when its preferred size exceeds the full Toolkit screen size, insets
     * ignored, less 20 pixels of width or 50 of height. Example: a preferred 2000x1200 on a
     * 1920x1080 screen becomes 1900x1030; a dialog within both limits keeps its current size. Any
     * exception is swallowed.
     */
    protected void fitToScreen() {
        try {
            int width = this.getPreferredSize().width;
            int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
            int height = this.getPreferredSize().height;
            int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
            boolean changed = false;
            if (width > screenWidth - 20) {
                width = screenWidth - 20;
                changed = true;
            }
            if (height > screenHeight - 50) {
                height = screenHeight - 50;
                changed = true;
            }
            if (changed) {
                this.setSize(new Dimension(width, height));
            }
        }
        catch (Exception e) { }
    }
    public IFPanel getMainPanel() {
        return null;
    }
    
	public String getDipId() {
		return dipId;
	}

	public void setDipId(String dipId) {
		this.dipId = dipId;
	}

	public void handleFocus(int arg0) {
	}
	
	/**
	 * @param sizeConstrainer the sizeConstrainer to set
	 */
	public void setSizeConstrainer(IFDialogSizeConstrainer sizeConstrainer)
	{
		this.sizeConstrainer = sizeConstrainer;
	}

	/**
	 * A dialog without a constrainer packs normally.
	 */
	protected void notifySizeConstrainer(boolean after)
	{
		// let a potential size constrainer know we are packing...
		if(sizeConstrainer != null)
		{
			sizeConstrainer.onPack(after);
		}
	}
	
	@Override
	public void pack()
	{
		notifySizeConstrainer(false);
		super.pack();
		notifySizeConstrainer(true);
	}

	/**
	 * Compares the current size with ComponentHelper.getMaximizedSize; a dialog exactly as wide or
	 * tall as that still fits, one pixel more on either axis does not.
	 */
	public boolean fitsScreen()
	{
		Dimension screenBounds = ComponentHelper.getMaximizedSize();
		
		if(screenBounds.width < getWidth())
			return false;

		if(screenBounds.height < getHeight())
			return false;
		
		return true;
	}

	/**
	 * Adds the DIP panel only when the dip.support setting is exactly yes and the screen is wider
	 * than 800 or taller than 600; a 1024x600 screen passes on width alone. The panel is added
	 * only if some DIP type has text for the dialog's id or a descendant's. pack runs whether or
	 * not DIPs were added.
	 */
	protected void applyDipLayout()
	{
		// only apply DIPs if DIP support is switched on
		if("yes".equals(BaseApplication.getConfigString("dip.support")))
		{
			// only show DIPs if the screen allows for them
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			if(screen.width > 800 || screen.height > 600)
			{
				Container container = getContentContainer();
				
				Set requiredDipTypes = collectDipTypes(container);
				if(requiredDipTypes.size() > 0)
				{
					addDipPanel();
					// With packEnabled false the divider is told not to resize the dialog.
					getDipDivider().setResizeDialog(packEnabled);
					
					// apply a style sheet, if any
					try
					{
						// A failure to get or set the style sheet is logged and the layout goes on
						// without it.
						StyleSheet styleSheet = BaseApplication.getInstance().getDipStyleSheet(getModel());
						getDipModel().setStyleSheet(styleSheet);
					}
					catch(Throwable t)
					{
						Log.errorWithCause(Log.callerSignature(this), t);
					}
					
					// A type's scroller is shown only when collectDipTypes found text for it; the
					// updateDip call after this loop passes no local or alternative ids and fills
					// in each type's text.
					for(DIPType type: DIPType.values())
					{
						// set the scroller visibility appropriately
						getDipModel().setScrollerVisible(type, requiredDipTypes.contains(type));
					}
					
					// initialize the model with the required text
					updateDip(this, null, null);
				}
			}
		}
		
		// update current packing, some sizes have changed
		pack(); 
		pack();
	}

	/**
	 * The DIP panel goes to BorderLayout.SOUTH under a BorderLayout, into a new row below all
	 * others under a GridBagLayout, and is simply appended under any other layout.
	 */
	protected void addDipPanel()
	{
		Container container = this.getContentPane();
		LayoutManager lm = container.getLayout();
		if(lm instanceof BorderLayout)
		{
			container.add(getDipPanel(), BorderLayout.SOUTH);
		}
		else if(lm instanceof GridBagLayout)
		{
			// Example: children at gridy 0, 1 and 3 give maxRow 3, so the panel takes row 4 across
			// the full width; with no children it takes row 0.
			int maxRow = -1;
			for(Component child : container.getComponents())
			{
				GridBagConstraints gbc = ((GridBagLayout) lm).getConstraints(child);
				if(gbc != null)
					maxRow = Math.max(maxRow, gbc.gridy);
			}
			
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = maxRow+1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			gbc.insets = new Insets(5, 5, 5, 5);

			container.add(getDipPanel(), gbc);
		}
		else
		{
			container.add(getDipPanel());
		}
	}

	protected Container getContentContainer()
	{
		return this.getContentPane();
	}

	protected String getDialogClassName()
	{
		return getClass().getName();
	}

	/**
	 * Built once: the divider in row 0, the DIP display in row 1 indented by 15 pixels, and a line
	 * in the border color in row 2.
	 */
	protected JPanel getDipPanel()
	{
		if(dipPanel == null)
		{
			dipPanel = new JPanel();
			dipPanel.setLayout(new GridBagLayout());
			
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.insets = new Insets(10, 0, 5, 0);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			dipPanel.add(getDipDivider(), gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.insets = new Insets(0, 15, 5, 0);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			dipPanel.add(getDipModel(), gbc);

			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.insets = new Insets(5, 0, 5, 0);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			dipPanel.add(new IFLine(getBorderColor()), gbc);
		}
		
		return dipPanel;
	}

	protected DIPDisplayPanel getDipModel()
	{
		if(dipModel == null)
			dipModel = new DIPDisplayPanel();

		return dipModel;
	}

	protected ExpandablePanel getDipDivider()
	{
		if(dipDivider == null)
		{
			// A missing dip.dividertext setting gives an empty title rather than null.
			String title = BaseApplication.getConfigString("dip.dividertext");
			if(title == null)
				title = "";
			
			dipDivider = new ExpandablePanel(title, getBorderColor());
			// The divider is tied to the display panel getDipModel returns, creating that panel if
			// needed.
			dipDivider.setTargetComponent(getDipModel());
		}
		
		return dipDivider;
	}

	protected Color getBorderColor()
	{
		if(borderColor == null)
		{
			// Takes the line color of the look and feel's titled border when that is a LineBorder,
			// else the fixed fallback below.
			Object entry = UIManager.get("TitledBorder.border");
			if(entry != null && entry instanceof LineBorder)
				borderColor = ((LineBorder) entry).getLineColor();
			else
				// blueish default
				borderColor = new Color(184, 207, 229); 
		}
		
		return borderColor;
	}

	/**
	 * Joins a component's DIP id to this dialog's through ComponentHelper.joinDipId, or returns
	 * null when the component has none. If the component has an id but the dialog does not, an
	 * error is logged and null comes back, so that component adds no DIP text.
	 */
	protected String resolveDipId(String dipId)
	{
		String myDipId = getDipId();
		if(myDipId == null && dipId != null)
		{
			Log.error(String.format(
					"%s: a component in dialog %s (\"%s\") has a DIP id ('%s'), but this dialog's DIP id has not been set. "
					+ "Please set it; otherwise DIPs won't work in this dialog.",
					Log.callerSignature(this, "componentDipId", dipId),
					this.getDialogClassName(),
					this.getTitle(),
					dipId));
			
			return null;
		}
		
		return (dipId != null? ComponentHelper.joinDipId(myDipId, dipId) : null);
	}

	/**
	 * For each DIPType, text is looked up for the resolved local id, then for each alternative in
	 * list order until one yields text, and last for the dialog's own id; what remains, possibly
	 * null, is set on the display. Example: with no text for the local id and the second of three
	 * alternatives matching, the third is never queried.
	 */
	public void updateDip(Object source, String localDipId, List<String> alternativeLocalDipIds)
	{
		String dipId = resolveDipId(localDipId);
		
		BaseApplication app = BaseApplication.getInstance();
		for(DIPType type: DIPType.values())
		{
			// first see if a local id was specified; then a list of alternative ids may
			// be present; only if those also fail to match, default to the dialog
			// dip id
			String text = app.getDipValue(this.getModel(), dipId, type);
			if(text == null)
			{
				if(alternativeLocalDipIds != null)
				{
					for(int i = 0; text == null && i < alternativeLocalDipIds.size(); ++i)
					{
						String alternativeDipId = resolveDipId(alternativeLocalDipIds.get(i));
						text = app.getDipValue(this.getModel(), alternativeDipId, type);
					}
				}

				if(text == null)
					text = app.getDipValue(this.getModel(), getDipId(), type);
			}
			
			getDipModel().setText(type, text);
		}
	}

	protected Set<DIPType> collectDipTypes(Container container)
	{
		HashSet<DIPType> types = new HashSet<DIPType>();
		
		BaseApplication app = BaseApplication.getInstance();
		
		// The dialog's own id is checked as it is, not through resolveDipId, since it is the base
		// the other ids are joined to.
		addDipTypeIfPresent(this.getDipId(), types, app, DIPType.values());
		
		scanContainer(container, types, app);
		
		return types;
	}

	/**
	 * Walks the tree depth first, collecting types for each IFDipComponent's resolved id and for
	 * every tab id of an IFTabbedPane, and recurses into each container that has children.
	 */
	protected void scanContainer(Container container, Set types, BaseApplication app)
	{
		Component []children = container.getComponents();

		DIPType [] allDipTypes = DIPType.values();
		
		if(children != null)
		{
			for(int i = 0; i < children.length; ++i)
			{
				// Once every DIPType value is found the loop breaks, and each enclosing level
				// makes the same check after its recursive call returns, so the whole scan stops.
				Component child = children[i];
				// deal with the child component: if it is dip-enabled, test the mapping
				// for matching dip entries
				if(child instanceof IFDipComponent)
					addDipTypeIfPresent(resolveDipId(((IFDipComponent) child).getDipId()), types, app, allDipTypes);

				// handle a tabbed container, add mapping info for each tab
				if(child instanceof IFTabbedPane)
				{
					Map tabDipIds = ((IFTabbedPane) child).getTabDipIds();
					if(tabDipIds != null)
					{
						for(Object o : tabDipIds.values())
							addDipTypeIfPresent(resolveDipId((String) o), types, app, allDipTypes);
					}
				}
	
				// if the child is itself a container component, deal with it, recursively
				if(child instanceof Container && ((Container) child).getComponentCount() > 0)
					scanContainer((Container) child, types, app);
				
				// break out of loop if all types have already been found
				if(types.size() == allDipTypes.length)
					break;
			}
		}
	}

	/**
	 * A null id adds nothing; types already found are skipped, so a known type is never queried
	 * again.
	 */
	protected void addDipTypeIfPresent(String dipId, Set types, BaseApplication app, DIPType [] allDipTypes)
	{
		if(dipId == null)
			return;
		
		for(DIPType type : allDipTypes)
		{
			if(!types.contains(type) 
					// only add type if there is a mapped value for it
					&& app.getDipValue(getModel(), dipId, type) != null)
				types.add(type);
		}
	}

	@Override
	public void setVisible(final boolean isVisible)
	{
		// Only showing does extra work. When Log.isTiming is true, a task queued on the event
		// thread puts the dialog's id in the title and decorates the components. Otherwise a
		// dialog too large for the screen, with its DIP panel visible, hides that panel, repacks
		// twice if packEnabled, revalidates and re-centers when autoCenter is set.
		if(isVisible)
		{
			if(Log.isTiming())
			{
				SwingUtilities.invokeLater(new Runnable() {
					public void run()
					{
						if(getDipId() != null)
						{
							setTitle(formatDipText(getDipId(), getTitle(), false));
							applyDipTexts();
						}
					}
				});
			}
			else if(!fitsScreen())
			{
				// The field is checked first so that getDipPanel does not build a panel that was
				// never added.
				if(dipPanel != null && getDipPanel().isVisible())
				{
					getDipPanel().setVisible(false);
					if(getPackEnabled())
					{
						pack();
						pack();
					}
					
					validate();
					// With no owner frame positionNear gets null and centers on the screen.
					if (autoCenter)
						positionNear(getOwnerFrame());
				}
			}
		}

		super.setVisible(isVisible);
	}

	/**
	 * Does nothing unless Log.isTiming is true; hides any tooltip, decorates the content pane's
	 * components and repacks to fit the longer texts.
	 */
	public void applyDipTexts()
	{
		if(!Log.isTiming())
			return;
		
		ToolTipHelper.hide();
		applyDipToContainer(getContentPane());
		pack();
	}

	protected void applyDipToContainer(Container parent)
	{
		if(parent == null)
		{
			Log.error(Log.callerSignature(this, "container", parent) 
					+ ": null container");
			return;
		}

		DescendantComponentsEnumeration children = new DescendantComponentsEnumeration(parent, false);
		
		while(children.hasMoreElements())
		{
			Component child = (Component) children.nextElement();
			
			applyDipToComponent(child);
		}
	}

	/**
	 * Shows a component's DIP id in place, by kind: a combo box gets it as an extra selected item
	 * in a new IFStaticComboModel holding the old items, check boxes and buttons get it as a bold
	 * prefix, text components get it as their text, tabs get their own ids or the shared one, and
	 * other components except IFMainPanel get it as a tooltip. Tables are handled at the end even
	 * without an id.
	 */
	protected void applyDipToComponent(Component child)
	{
		if(child == null)
		{
			Log.error(Log.callerSignature(this, "component", child) 
					+ ": null component");
			return;
		}

		if(child instanceof IFDipComponent)
		{
			String dipId = ((IFDipComponent) child).getDipId();
			if(dipId != null)
			{
				if(child instanceof JComboBox)
				{
					JComboBox comboBox = (JComboBox) child;
					ListModel model = comboBox.getModel();
					// The combo's model is replaced, so its earlier model is no longer the one it
					// shows.
					IFStaticComboModel dipComboModel = new IFStaticComboModel();
					
					if(model instanceof ListModel)
					{
						ListModel listModel = model;
						for(int i = 0; i < listModel.getSize(); ++i)
							dipComboModel.addItem(listModel.getElementAt(i));
					}
					
					dipComboModel.addItem(dipId);
					comboBox.setModel(dipComboModel);
					comboBox.setSelectedItem(dipId);
				}
				else if(child instanceof JCheckBox)
				{
					JCheckBox checkBox = (JCheckBox) child;
					String newText = decorateText(dipId, checkBox.getText());
					if(checkBox instanceof IFCheckBox)
						((IFCheckBox) checkBox).setText(newText);
					else
						checkBox.setText(newText);
				}
				else if(child instanceof JTextComponent)
				{
					if(child instanceof IFAutoCompleteField)
						((IFAutoCompleteField) child).addEntry(dipId);

					((JTextComponent) child).setText(dipId);

					// if the text given is larger than the desired field size, make the
					// field at least that large
					if(child instanceof JTextField && ((JTextField) child).getColumns() < dipId.length())
					{
						// A text field with fewer columns than the id has characters is widened;
						// in a table the column width is set instead when the cell's column is
						// found.
						boolean isSized = false;
						if(child instanceof IFTableCell)
						{
							// if this is a cell within a table, ensure that the column is wide
							// enough
							IFTableCell cell = (IFTableCell) child;
							IFTableColumn column = ComponentHelper.getCellColumn(cell);
							if(column != null)
							{
								FontMetrics metrics = child.getFontMetrics(child.getFont());
								int preferredWidth = 0;
								
								// Example: an id measuring 60 pixels in the field's font gives
								// width 68; without font metrics a 10 character id gives 70.
								if(metrics != null)
									preferredWidth = metrics.stringWidth(dipId) + 8;
								else
									preferredWidth = dipId.length() * 7;
								
								column.setWidth(preferredWidth);
								isSized = true;
							}
						}
							
						if(!isSized)
						{
							// just update sizing as if the component was a simple text field
							((JTextField) child).setColumns(dipId.length());
						}
					}
				}
				else if(child instanceof JButton)
				{
					String newText = decorateText(dipId, ((JButton) child).getText());
					if(child instanceof IFButton)
						((IFButton) child).setText(newText);
					else
						((JButton) child).setText(newText);
				}
				else if(child instanceof JTabbedPane)
				{
					JTabbedPane tabbedPane = (JTabbedPane) child;
					IFTabbedPane ifTabbedPane = null;
					if(tabbedPane instanceof IFTabbedPane)
						ifTabbedPane = (IFTabbedPane) tabbedPane;
					
					for(int i = 0; i < tabbedPane.getTabCount(); ++i)
					{
						String tabDipId = null;
						
						// An IFTabbedPane supplies one id per tab and leaves tabs without one
						// unchanged; a plain JTabbedPane uses the component's id for every tab.
						if(ifTabbedPane != null)
							tabDipId = ifTabbedPane.getTabDipId(i);
						else
							// if not specified, use a common dip id for all tabs in a tabbed
							// panel
							tabDipId = dipId;
						
						if(tabDipId != null)
							tabbedPane.setTitleAt(i, decorateText(tabDipId, tabbedPane.getTitleAt(i)));
					}
				}
				else if(child instanceof TableButtonPanel)
				{
					TableButtonPanel panel = (TableButtonPanel) child;
					// A button panel is decorated through its cell when it has one, else through
					// its button, recursing when that button has its own DIP id.
					IFTableCell cell = panel.getCell();
					if(cell != null)
					{
						applyDipToComponent((Component) cell);
					}
					else
					{
						JButton button = panel.getButton();
						if(button != null)
						{
							if(button instanceof IFDipComponent)
								applyDipToComponent(button);
							else
								button.setText(decorateText(dipId, button.getText()));
						}
					}
				}
				else if(!(child instanceof IFMainPanel))
				{
					// use DIP text as tooltip for all components that don't already define their
					// text
					
					ToolTipHelper.show((JComponent) child, dipId);
				}
				
			}
		}
		
		// dips in tables
		
		// for editing cell values, we must descend directly into the IFTable that the
		// editor panels wrap around
		if(child instanceof IFTableEditorPanel)
			child = ((IFTableEditorPanel) child).getTable();
		
		// When every row counted by getRowCount2 is a working row, a row is inserted so that a
		// first row exists to decorate.
		if(child instanceof IFTable)
		{
			IFTable table = (IFTable) child;

			// add a row, if necessary
			if(table.getRowCount2() - table.getWorkingRowCount2() == 0)
				table.insertRow();

			if(table.getRowCount2() > 0)
				applyDipToContainer((Container) table.getRow(0));
		}
	}

	protected String decorateText(String dipId, String text)
	{
		return formatDipText(dipId, text, true);
	}

	/**
	 * Puts the id in brackets before the text, bold and wrapped as HTML when showAsHtml is set;
	 * null text becomes empty. Example: id ab and text Save give [ab] Save in plain form. Text
	 * already starting with [ in plain form, or <html>[<b> in HTML form, comes back unchanged, so
	 * repeated calls do not stack prefixes, and a plain title that already begins with a bracket
	 * is left as it is too.
	 */
	protected String formatDipText(String dipId, String text, boolean showAsHtml)
	{
		if(text == null)
			text = "";
		
		if(showAsHtml && text.startsWith("<html>[<b>") 
				|| !showAsHtml && text.startsWith("["))
			// already set
			return text;

		return (showAsHtml? StringUtils.wrapHtml(String.format("[<b>%s</b>] %s", dipId, text)) 
				: String.format("[%s] %s", dipId, text));
	}

	/**
	 * @param packEnabled the packEnabled to set
	 */
	public void setPackEnabled(boolean packEnabled)
	{
		this.packEnabled = packEnabled;
	}

	/**
	 * @return the packEnabled
	 */
	public boolean getPackEnabled()
	{
		return packEnabled;
	}

	// Members the later forms generation (004_com) calls on its dialogs.

	private static boolean keepsMinimalSize;
	/**
	 * The fields from here on are only stored and returned; none takes part in binding, validation
	 * or commit.
	 */
	private String dialogId;
	private String dialogHelpId;
	private Object contentId;
	private Object content;
	private Object controller;
	private Object swingController;
	private Object formModel;
	private Object result;
	private Object actionContext;
	private java.awt.Window ownerWindow;
	private java.util.Map<String, String> dialogParameters;
	private boolean suspended;
	private boolean confirmed;

	/** Whether dialogs keep at least the size their content needs when they are resized. */
	public static void setKeepsMinimalSize(boolean keeps) {
		keepsMinimalSize = keeps;
	}

	public static boolean isKeepsMinimalSize() {
		return keepsMinimalSize;
	}

	public String getDialogId() {
		return dialogId;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	/** The help id of the dialog; its dialog id unless one was set. */
	public String getDialogHelpId() {
		return dialogHelpId != null ? dialogHelpId : dialogId;
	}

	public void setDialogHelpId(String helpId) {
		this.dialogHelpId = helpId;
	}

	public void setContentId(Object contentId) {
		this.contentId = contentId;
	}

	public Object getContentId() {
		return contentId;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	/**
	 * Returns what setContent stored; contentId is a separate field.
	 */
	protected Object getContext() {
		return content;
	}

	public void setController(Object controller) {
		this.controller = controller;
	}

	public Object getController() {
		return controller;
	}

	public void setSwingController(Object controller) {
		this.swingController = controller;
	}

	public Object getActionContext() {
		// Falls back to the swing controller when no action context was set.
		return actionContext != null ? actionContext : swingController;
	}

	public void setActionContext(Object context) {
		this.actionContext = context;
	}

	/** The forms model the dialog shows. */
	public void setModel(Object model) {
		// Stores an untyped forms model in formModel only; it neither sets this.model nor connects
		// any component.
		this.formModel = model;
	}

	public Object getFormModel() {
		return formModel;
	}

	public void setParameters(java.util.Map<String, String> parameters) {
		this.dialogParameters = parameters;
	}

	public void setParams(java.util.Map<String, String> parameters) {
		setParameters(parameters);
	}

	public java.util.Map<String, String> getParameters() {
		return dialogParameters;
	}

	public void setOwnerWindow(java.awt.Window owner) {
		this.ownerWindow = owner;
	}

	public java.awt.Window getOwnerWindow() {
		// Falls back to the AWT owner given to the constructor when none was set.
		return ownerWindow != null ? ownerWindow : getOwner();
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void centerOn(java.awt.Window window) {
		setLocationRelativeTo(window);
	}

	public void packContent() {
		pack();
	}

	/** Shows the dialog over its owner window; a modal dialog returns when it is closed. */
	public void showDialog() {
		// Without an owner window the dialog is not moved here; setVisible still applies its
		// screen-fit check.
		if (ownerWindow != null) {
			setLocationRelativeTo(ownerWindow);
		}
		setVisible(true);
	}

	public void showValidation(Object validation) {
		// Validation results share the result field, so getResult and getValue return whichever of
		// setResult or showValidation ran last.
		this.result = validation;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public Object getValue() {
		return result;
	}

	public boolean isAccepted() {
		return accepted;
	}

	/** Whether the user closed the dialog by confirming it. */
	public boolean isConfirmed() {
		// True when set explicitly or when commit accepted the dialog; a later CANCEL clears
		// accepted but not confirmed.
		return confirmed || accepted;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public void assignDialogId(String dialogId) {
		setDialogId(dialogId);
	}

	/** The controller that runs the dialog. */
	public void attachController(Object controller) {
		setController(controller);
	}

	/** Binds the dialog to the forms model it shows. */
	public void bindModel(Object model) {
		// This overload takes Object, so a call with a single ModelContext argument lands here and
		// only stores it; binding needs the two-argument bindModel.
		setModel(model);
	}

	public void setValidation(Object validation) {
		showValidation(validation);
	}

	/** A modal dialog owned by another dialog. */
	public IFDialog(java.awt.Dialog parent) {
		// ownerFrame stays null here although the dialog has an owner, so unknown commands are
		// printed and setVisible's re-centering falls back to the screen.
		super(parent);
		this.setModal(true);
	}

    /**
     * Writes an XML representation of the dialog into the writer's file.
     */
    public void writeXML(com.calbetra.swing.xml.XmlWriter writer) {
        // Delegates to the exporter form of writeXML through the writer's toExporter.
        writeXML(writer.toExporter());
    }
}
