/*
 * A modal dialog that binds the components in its content pane to a DataModel, usually through a
 * ShadowModel wrapped around it. setModel installs the model and then calls beforeModelAttach,
 * connectComponents (when autoLoad is set) and onModelAttached, in that order. Button and window
 * events end up in handleCommand. There, CANCEL closes the dialog without saving, and OK or CLOSE
 * first runs acceptChanges, which validates, saves the components, flushes the shadow model and
 * can mark the document dirty. Any other command goes to the owner IFFrame.
 */
package com.calbetra.swing;

import com.calbetra.request.ComponentRequest;
import com.calbetra.dom.DomDocument;
import com.calbetra.util.AppSettings;
import com.calbetra.util.ErrorLog;
import com.calbetra.util.MessageBox;
import com.calbetra.convert.BooleanUtil;
import com.calbetra.model.DataModel;
import com.calbetra.model.ModelException;
import com.calbetra.model.ModelListener;
import com.calbetra.model.StringUtil;
import com.calbetra.model.shadow.ShadowModel;
import com.calbetra.swing.xml.Markable;
import com.calbetra.swing.xml.XmlWriter;
import com.calbetra.swing.event.SubpanelListener;
import com.calbetra.swing.table.TableView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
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

public class IFDialog extends JDialog implements ActionListener, ModelListener, SubpanelListener, Markable
{
    /**
     * Fit modes for resizeTo; FIT_NONE, or any value other than the three below, leaves size and
     * location unchanged.
     */
    public final static int FIT_NONE=0;
    public final static int FIT_HEIGHT=1;
    public final static int FIT_WIDTH=2;
    public final static int FIT_BOTH=3;

    /**
     * Results of validateComponents: STATE_CONFIRMED means the user chose to go on despite invalid
     * input.
     */
    public final static int STATE_OK=0;
    public final static int STATE_ERROR=1;
    public final static int STATE_CONFIRMED=2;

    protected int validationState=STATE_OK;
    
    public boolean saveToModel=false;   //If true the DomDocument is marked dirty and notified when the dialog's changes are accepted.

    /**
     * Copied into wantsShadowModel when a dialog is constructed, so changing it affects only
     * dialogs created afterwards.
     */
    protected static boolean defaultWantsShadowModel=true;
    
    /**
     * The usable area is the screen bounds minus the insets, e.g. a 1920x1080 screen with a 40 px
     * bottom inset gives sh=1040, so FIT_HEIGHT sets the height to 1040 at y=0 and keeps the width
     * and x.
     */
    public void resizeTo(Component owner, int fit)
    {
        Graphics2D g=(Graphics2D)(owner!=null?owner.getGraphics():getGraphics());
        Dimension screenSize=AppSettings.getScreenBounds(g).getSize();
        Insets insets=AppSettings.getScreenInsets(g);

        int sh=screenSize.height-insets.bottom-insets.top;
        int sw=screenSize.width-insets.left-insets.right;

        if (fit==FIT_HEIGHT)
        {
            setSize(getSize().width, sh);
            setLocation(getLocation().x, insets.top);
        }
        else if (fit==FIT_WIDTH)
        {
            setSize(sw, getSize().height);
            setLocation(insets.left, getLocation().y);
        }
        else if (fit==FIT_BOTH)
        {
            setSize(sw, sh);
            setLocation(insets.left, insets.top);
        }
    }

    protected Frame ownerFrame=null;
    protected boolean accepted=false;
    private Object userObject;

    protected DataModel model;
    protected ShadowModel shadowModel;
    /**
     * Raised for the duration of actionPerformed so that a nested action event is ignored.
     */
    protected int actionDepth=0;
    /**
     * True only while handleCommand runs; processWindowEvent checks it so that a window-closing
     * event during a command does not start a second CANCEL.
     */
    protected boolean commandInProgress=false;
    protected boolean wantsShadowModel=defaultWantsShadowModel;
    protected IFComponent markedComponent=null;

    /**
     * Stays -1 until setModelIndex is called, and is passed to each shadow model this dialog
     * creates.
     */
    protected int modelIndex=-1;
    /**
     * When false, setModel does not connect the components and acceptChanges does not save them.
     */
    protected boolean autoLoad=true;

    /** Creates a modal dialog without an owner frame */
    public IFDialog()
    {
	super();
	setModal(true);
    }
    
    public IFDialog(Frame parent)
    {
	super(parent);
	setModal(true);
	ownerFrame=parent;
    }
    /**
     * Ignores events while one is already being handled, and lets the focused IFComponent
     * internalize its value before the command runs.
     */
    public void actionPerformed(ActionEvent e)
    {
	if (actionDepth!=0) return;
	try
	{
	    actionDepth++;
	    Component focusOwner=getFocusOwner();
	    if (focusOwner instanceof IFComponent)
	    {
		((IFComponent)focusOwner).internalizeValue();
	    }
	    if (e.getSource() instanceof IFButton)
	    {
		// A button's user object is passed to handleCommand as the command argument.
		handleCommand(this, e.getActionCommand(), ((IFButton)e.getSource()).getUserObject());
	    }
	    else
	    {
		handleCommand(this, e.getActionCommand(), null);
	    }
	}
	catch (ModelException ex)
	{
	    // A ModelException ends the action quietly; actionDepth is still lowered by the finally
	    // block.
	    return;
	}
	finally
	{
	    actionDepth--;
	}
    }
    /**
     * Walks every descendant of the content pane and connects it to the current model, which is
     * the shadow model when one was created; IFComponents are also reconnected.
     */
    protected void connectComponents()
    {
	DescendantComponentsEnumeration e=new DescendantComponentsEnumeration(getContentPane(), true);
	while (e.hasMoreElements())
	{
	    Component c=(Component)e.nextElement();
	    if (c instanceof IFComponent)
	    {
		((IFComponent)c).connect(model);
		((IFComponent)c).reconnect();
	    }
            else if (c instanceof IFPanel)
            {
                ((IFPanel)c).connect(model);
            }
	}
    }
    /**
     * Differs from connectComponents in taking the model as an argument and in calling connectTo
     * instead of connect on IFPanels.
     */
    public void connectComponentsTo(DataModel dataModel)
    {
	DescendantComponentsEnumeration e=new DescendantComponentsEnumeration(getContentPane(), true);
	while (e.hasMoreElements())
	{
	    Component c=(Component)e.nextElement();
	    if (c instanceof IFComponent)
	    {
		((IFComponent)c).connect(dataModel);
		((IFComponent)c).reconnect();
	    }
            else if (c instanceof IFPanel)
            {
                ((IFPanel)c).connectTo(dataModel);
            }
	}
    }
    protected void saveComponents()
    {
	DescendantComponentsEnumeration e=new DescendantComponentsEnumeration(getContentPane(), true);
	while (e.hasMoreElements())
	{
	    Component c=(Component)e.nextElement();
	    if (c instanceof IFComponent)
	    {
		((IFComponent)c).save();
	    }
            else if (c instanceof IFPanel)
            {
                ((IFPanel)c).save();
            }
	}
    }
    /**
     * Only a Boolean instance gives its own value; null, strings and every other type give false.
     */
    public static boolean toBoolean(Object v)
    {
	if (v instanceof Boolean)
	{
	    return ((Boolean)v).booleanValue();
	}
	return false;
    }
    /**
     * On platform 1 the dialog always goes to the screen, placed a third of the way down.
     * Otherwise it is centred over c when c is at least as tall as the dialog: c at (100,50) sized
     * 800x600 with a 400x300 dialog gives (300,200), with y never below 0.
     */
    public void centerOn(Component c)
    {
        Dimension bounds=getSize();
        
        if (AppSettings.getPlatform() == 1)
        {
            centerOnScreen((Graphics2D)(c!=null?c.getGraphics(): getGraphics()), true);
        }
        else if (c!=null)
        {
            Dimension size=c.getSize();
            if (size.height >= bounds.height)
            {
                // Center on the component
                Point parentLocation=c.getLocation();
                setLocation(
                            parentLocation.x+(size.width - bounds.width)/2,
                                                (int)Math.max( 0, parentLocation.y+(size.height - bounds.height)/2 ) );
            }
            else
            {
                //center on the screen
                centerOnScreen((Graphics2D)c.getGraphics(), false);
            }
        }
        else
            centerOnScreen((Graphics2D)getGraphics(), false);
    }
	
    /**
     * Centres within the usable area of the screen: on a 1920x1080 screen at the origin with only
     * a 40 px bottom inset, a 400x300 dialog goes to x=760, and y=370 when halving or y=246 with
     * centerVertically.
     */
    public void centerOnScreen(Graphics2D g, boolean centerVertically)
    {
        Dimension bounds=getSize();
	Insets insets=AppSettings.getScreenInsets(g);
        Rectangle screenRect=AppSettings.getScreenBounds(g);
        int sw=screenRect.width-insets.left-insets.right;
        int sh=screenRect.height-insets.top-insets.bottom;
        setLocation(screenRect.x + (insets.left+(sw-bounds.width)/2), screenRect.y+(insets.top+(sh-bounds.height)/(centerVertically?3:2)));
    }
    public void disconnectComponents()
    {
	DescendantComponentsEnumeration e=new DescendantComponentsEnumeration(getContentPane(), true);
	while (e.hasMoreElements())
	{
	    Component c=(Component)e.nextElement();
	    if (c instanceof IFComponent)
	    {
		((IFComponent)c).disconnect();
	    }
            else if (c instanceof IFPanel)
            {
                ((IFPanel)c).disconnect();
            }
	}
    }
    public void reconnectComponents()
    {
	DescendantComponentsEnumeration e=new DescendantComponentsEnumeration(getContentPane(), true);
	while (e.hasMoreElements())
	{
	    Component c=(Component)e.nextElement();
	    if (c instanceof IFComponent)
	    {
		((IFComponent)c).reconnect();
	    }
            else if (c instanceof IFPanel)
            {
                ((IFPanel)c).reconnect();
            }
	}
    }
    /**
     * Components are disconnected before the window is released; the optional 50 ms pause ignores
     * interruption.
     */
    public void dispose()
    {
	disconnectComponents();
	if (AppSettings.needsDisposeDelay())
	{
	    try
	    {
		Thread.sleep(50);
	    }
	    catch (Throwable t)
	    {
	    }
	}
	super.dispose();
    }
    public void finalize() throws Throwable
    {
        super.finalize();
        ErrorLog.log(1, getClass().getName()+" finalized.");
    }
    /**
     * Creates a shadow over model on first use when none exists, e.g. when wantsShadowModel was
     * false; returns null while no model is set.
     */
    public DataModel getShadowModel()
    {
	if (shadowModel==null&&model!=null)
	{
	    shadowModel=new ShadowModel(model);
	    shadowModel.setModelIndex(modelIndex);
	}
	return shadowModel;
    }
    public String getWindowName()
    {
	if (getOwnerFrame() instanceof IFFrame)
	    return ((IFFrame)getOwnerFrame()).getWindowName();
	return "DEFAULT";
    }
    public DataModel getModel()
    {
	return model;
    }
    /**
     * acceptChanges casts this result to DomDocument when saveToModel is set.
     */
    protected DataModel getUnwrappedModel()
    {
	if (model instanceof ShadowModel)
	    return ((ShadowModel)model).getWrappedModel();
	return model;
    }
    public boolean getAccepted()
    {
	return accepted;
    }
    public Frame getOwnerFrame()
    {
	return ownerFrame;
    }
    public Object getUserObject()
    {
	return userObject;
    }
    /**
     * Stops at the first invalid enabled component. A table or IFComponent is brought into view
     * and the user is asked whether to go on, where answer 0 confirms; the remaining components
     * are then not checked. An invalid IFPanel fails without a question. On success
     * validationState keeps its previous value.
     */
    public boolean validateComponents()
    {
	Enumeration itr = new EnabledComponentsEnumeration(getContentPane());
	while(itr.hasMoreElements())
	{
	    Component comp = (Component)itr.nextElement();
	    
	    boolean bValidate=false;
	    if (comp instanceof TableView)
	    {
		bValidate=((TableView)comp).inputValid();
		if (!bValidate)
		{
		    showComponent(comp);
		    bValidate = MessageBox.showQuestion(this, "emptymandatorytable", null)==0;
		    validationState = (bValidate?STATE_CONFIRMED:STATE_ERROR);
		    return bValidate;
		}
	    }
	    else if (comp instanceof IFComponent)
	    {
		bValidate=((IFComponent)comp).inputValid();
		if (!bValidate)
		{
		    showComponent(comp);
		    bValidate = MessageBox.showQuestion(this, "emptymandatory", null)==0;
		    validationState = (bValidate?STATE_CONFIRMED:STATE_ERROR);
		    return bValidate;
		}
	    }
            else if (comp instanceof IFPanel)
            {
                if (((IFPanel)comp).inputValid()==false)
                {
                    validationState = STATE_ERROR;
                    return false;
                }
            }
	}
	return true;
    }
    public static final int toInt(Object v)
    {
	return BooleanUtil.toInt(v);

    }
    
    protected void beforeModelAttach()
    {
    }
    protected void onModelAttached()
    {
    }
    /**
     * commandInProgress is cleared in finally even if a command throws. OK and CLOSE dispose the
     * dialog only when acceptChanges succeeds, so invalid input keeps it open.
     */
    public void handleCommand(Component source, String command, Object userObject)
    {
	try
	{
	    commandInProgress = true;
	    
	    if (command.equals("CANCEL"))
	    {
		accepted = false;
		dispose();
	    }
	    else if (command.equals("OK") || command.equals("CLOSE"))
	    {
		if (acceptChanges())
		    dispose();
	    }
	    
	    else 
	    {
		Frame parent = getOwnerFrame();
		if (parent instanceof IFFrame)
		    ((IFFrame)parent).handleCommand(source, command, userObject);
		else
		    System.out.println(getClass().getName() + ": Unknown command: " + command);
		
	    }
	}
	finally
	{
	    commandInProgress = false;
	}
    }
    /**
     * Components are saved, onSaved runs and the shadow model is flushed before the underlying
     * document is marked dirty and notified. With no model only the accepted flag is set.
     */
    public boolean acceptChanges()
    {
	if (validateComponents())
	{
	    accepted=true;
	    if (model!=null)
	    {
		if (autoLoad)
		    saveComponents();
		onSaved();
		flushShadowModel();
		if (saveToModel)
		{
		    ((DomDocument)getUnwrappedModel()).setDirty(true);
		    ((DomDocument)getUnwrappedModel()).notifySaved(this);
		}
	    }
	    return true;
	}
	accepted=false;
	return false;
    }
    protected void flushShadowModel()
    {
	if (shadowModel!=null)
	    shadowModel.flush();
    }
    public void internalizeFocusedValue()
    {
	Component focusOwner=getFocusOwner();
	if (focusOwner instanceof IFComponent)
	{
	    ((IFComponent)focusOwner).internalizeValue();
	}
    }
    
    /**
     * A close request becomes CANCEL unless a command is already running, and focus is moved on
     * first. On open, platform 1 without the dispose delay gets a synthetic Tab, and outside test
     * mode a Shift-Tab (modifier 1) as well.
     */
    public void processWindowEvent(WindowEvent e)
    {
	try
	{
	    if (!commandInProgress && e.getID() == WindowEvent.WINDOW_CLOSING)
	    {
		if (getFocusOwner()!=null)
		{
		    getFocusOwner().transferFocus();
		}
		handleCommand(this, "CANCEL", null);
	    }
	    super.processWindowEvent(e);
	    if (e.getID() == WindowEvent.WINDOW_OPENED)
	    {
		if (AppSettings.getPlatform() == 1 && !AppSettings.needsDisposeDelay())
		{
		    // Send a tab key press to the freshly opened dialog
		    SwingUtilities.invokeLater(new Runnable(){
			public void run()
			{
			    long when = System.currentTimeMillis();
			    dispatchEvent(new KeyEvent(IFDialog.this, KeyEvent.KEY_PRESSED, when, 0, KeyEvent.VK_TAB, '\t'));
			    dispatchEvent(new KeyEvent(IFDialog.this, KeyEvent.KEY_RELEASED, when+1, 0, KeyEvent.VK_TAB, '\t'));
			    if (!AppSettings.isTestMode())
			    {
				// If not in test mode, add shift-tab as well.
				dispatchEvent(new KeyEvent(IFDialog.this, KeyEvent.KEY_PRESSED, when + 100, 1, KeyEvent.VK_TAB, '\t'));
				dispatchEvent(new KeyEvent(IFDialog.this, KeyEvent.KEY_RELEASED, when + 101, 1, KeyEvent.VK_TAB, '\t'));
			    }
			}
		    });
		}
	    }
	}
	catch (ModelException m)
	{
	}
    }
    /**
     * Walks up the parent chain and selects each tab that holds the component, so nested tabs all
     * become visible; it stops at the dialog or when the parent is null.
     */
    public void showComponent(Component c)
    {
	if (c!=null)
	{
	    Container parent=c.getParent();
	    if (parent instanceof JDialog)
	    {
		return;
	    }
	    else if (parent instanceof JTabbedPane)
	    {
		((JTabbedPane)parent).setSelectedComponent(c);
		showComponent(parent);
	    }
	    else if (parent instanceof Container)
	    {
		showComponent((Container)parent);
	    }
	}
    }
    protected void onSaved()
    {
    }
    /**
     * Each call with shadowing on replaces shadowModel with a new wrapper around the given model,
     * and onShadowModelCreated runs before beforeModelAttach.
     */
    public void setModel(DataModel model)
    {
	if (wantsShadowModel)
	{
	    shadowModel=new ShadowModel(model);
	    this.model=shadowModel;
	    shadowModel.setModelIndex(modelIndex);
	    onShadowModelCreated(shadowModel);
	}
	else
	    this.model=model;
	beforeModelAttach();
	if (autoLoad)
	    connectComponents();
	onModelAttached();
    }
    protected void onShadowModelCreated(ShadowModel shadowModel)
    {
    }
    public void setExtraData(Object extraData)
    {
    }
    /**
     * Also updates an existing shadow model; shadows created later get the index in setModel or
     * getShadowModel.
     */
    public void setModelIndex(int modelIndex)
    {
	this.modelIndex=modelIndex;
	if (shadowModel!=null)
	    shadowModel.setModelIndex(modelIndex);
    }
    public void setDisplayIndex(int displayIndex)
    {
    }
    public void setProperties(Hashtable properties)
    {
    }
    public void setUserObject(Object userObject)
    {
	this.userObject=userObject;
    }
    public void onPanelAttached(IFPanel panel)
    {
    }
    public boolean isCloseable()
    {
	return true;
    }
    public boolean isApplyable()
    {
	return true;
    }
    /**
     * Looks for an IFComponent whose model id equals the target's name id, or its full name when
     * it has an index; IFPanels search for the target themselves. If nothing matches and the
     * target has a suffix index, the search repeats with that suffix appended. Only the first
     * match is marked and remembered for clearMarkedComponent.
     */
    public void markComponent(ComponentRequest target)
    {
	String name=target.getNameId();
	if (target.getIndex()>=0)
	    name=target.getFullName();

	DescendantComponentsEnumeration e=new DescendantComponentsEnumeration(getContentPane(), true);
	while (e.hasMoreElements())
	{
	    Component c=(Component)e.nextElement();
	    if (c instanceof IFComponent)
	    {
		if (name.equals(((IFComponent)c).getModelId()))
		{
		    showComponent(c);
		    ((IFComponent)c).showAsMarked(target);
		    markedComponent=(IFComponent)c;
		    return;
		}
	    }
            else if (c instanceof IFPanel)
            {
                IFComponent found=((IFPanel)c).findComponent(target);
                if (found!=null)
                {
                    markedComponent=found;
                    return;
                }
            }
	}
	if (target.getSuffixIndex()>=0)
	{
	    name=StringUtil.withSuffix(name, "..", target.getSuffixIndex());
	    e=new DescendantComponentsEnumeration(getContentPane(), true);
	    while (e.hasMoreElements())
	    {
		Component c=(Component)e.nextElement();
		if (c instanceof IFComponent)
		{
		    if (name.equals(((IFComponent)c).getModelId()))
		    {
			showComponent(c);
			((IFComponent)c).showAsMarked(target);
			markedComponent=(IFComponent)c;
			return;
		    }
		}
                else if (c instanceof IFPanel)
                {
                    IFComponent found=((IFPanel)c).findComponent(target);
                    if (found!=null)
                    {
                        markedComponent=found;
                        return;
                    }
                }
	    }
	}
	// Reached only when neither pass found a component.
	ErrorLog.log(32, "No IFComponent with the ModelId "+name+" found!");
    }
    public void clearMarkedComponent()
    {
	if (markedComponent!=null)
	{
	    markedComponent.showAsUnmarked();
	    markedComponent=null;
	}
    }
    public void setWantsShadowModel(boolean wants)
    {
	wantsShadowModel=wants;
    }
    public boolean getWantsShadowModel()
    {
	return wantsShadowModel;
    }
    public static void setDefaultWantsShadowModel(boolean def)
    {
	defaultWantsShadowModel=def;
    }
    public int getModelIndex()
    {
	return modelIndex;
    }
    public boolean getAutoLoad()
    {
	return autoLoad;
    }   
    public void setAutoLoad(boolean autoLoad)
    {
	this.autoLoad=autoLoad;
    }

    /**
     * Writes only values that differ from the defaults, so a dialog with auto-load and shadowing
     * on gets no attributes.
     */
    public void writeDialogAttributes(XmlWriter xmlWriter)
    {
	if (!getAutoLoad())
	    xmlWriter.writeAttribute("auto-load", "no");
	if (!getWantsShadowModel())
	    xmlWriter.writeAttribute("wants-shadowmodel", "no");
    }

    /**
     * Attributes must be written before closeStartTag, and the content pane is written as the
     * element's body.
     */
    public void writeXML(XmlWriter xmlWriter)
    {
	xmlWriter.startElement("if-dialog");
	writeDialogAttributes(xmlWriter);
	xmlWriter.closeStartTag();
	xmlWriter.writeComponent((JPanel)getContentPane());
	xmlWriter.endElement("if-dialog");
    }
    public int getValidationState()
    {
	return validationState; 
    }
    public void setValidationState(int state)
    {      
	validationState = state;
    }
    public void resetValidationState()
    {
	validationState = STATE_OK;
    }
    public void onOpen() {}
    
    /** Checks if this dialog is bigger than the usable screen size,
     * and if so changes the size to fit the screen.
     */
    protected void limitSizeToScreen()
    {
        try {
            int width = getPreferredSize().width;
            int screenWi = Toolkit.getDefaultToolkit().getScreenSize().width;
            int height = getPreferredSize().height;
            int screenHi = Toolkit.getDefaultToolkit().getScreenSize().height;
            boolean bChange = false;
            
            if( width > (screenWi - 20) )
            {
                width = screenWi - 20;
                bChange = true;
            }
            if( height > (screenHi - 50) )
            {
                height = screenHi - 50;
                bChange = true;
            }
            if( bChange )
                setSize(new Dimension(width, height));
        }
        catch (Exception e) {}
    }

    /** Override this to return the main panel of your dialog. */
    public IFPanel getDefaultPanel()
    {
        return null;
    }
}
