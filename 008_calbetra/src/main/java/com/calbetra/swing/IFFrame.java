package com.calbetra.swing;

import com.calbetra.action.SaveAction;
import com.calbetra.calc.NumberMath;
import com.calbetra.debug.DebugSettingsDialog;
import com.calbetra.model.CommandAbortedError;
import com.calbetra.model.CommandHandler;
import com.calbetra.model.IFApplication;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.swing.event.IFModelEvent;
import com.calbetra.swing.event.IFModelListener;
import com.calbetra.util.Alert;
import com.calbetra.util.PlatformUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.WindowConstants;

/**
 * extends {@link javax.swing.JFrame} and adds some 
 * frame specific things like CLOSE, SAVE and SAVE_AS standard
 * functions for document-oriented frames and
 * standard menu items.<br>
 * Frames are capable of connecting their components to or disconnecting them from their 
 * document
 */
public class IFFrame extends JFrame implements ActionListener, CommandHandler, IFModelListener {

	public static final String MNEMONIC_INDEX_KEY = "SwingDisplayedMnemonicIndexKey";
	
	protected Hashtable actions;
	
	protected	String baseTitle;
	protected	IFToolBar toolBar;
	protected	IFDocumentModel documentModel;
	protected	int actionDepth;
	
	protected String helpContext;
	
	/** if this is true, the components are connected to the data model
		when it is set and disconnected from it when it is replaced
		or the window is disposed
	*/
	protected boolean connectComponents;

	/** the normal (unmaximized) bounds of the window, recorded when it's
		resized and moved
	*/
	private Rectangle normalBounds;
	private Point location;
	
	/**
	 * constructor sets close operation to do nothing 
	 * (we manage closing ourselves),
	 * registers the standard actions
	 * in the actions hashtable, and adds a component listener to record
	 * the bounds when moved or resized.
	 */
	public IFFrame(){
		super();
		actions = new Hashtable();
		helpContext = "DEFAULT";
		baseTitle = "Information Factory";
		toolBar = null;
		actionDepth = 0;
		normalBounds = new Rectangle();
		location = new Point();
		documentModel = null;
		connectComponents = false;
		
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		registerActions();
				
		// setup the component listener
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				recordBounds();
			}
			public void componentMoved(ComponentEvent e) {
				recordBounds();
			}
		});
	}
	
	protected void registerActions() {
		putAction("SAVE", new SaveAction(this));	
	}

	/**
	 * forward any actions to the executeCommand method. Stops recursion when actions are disabled
	 * @see com.calbetra.swing.IFFrame#executeCommand(Component, String, Object)
	 * @param aev action event
	 */
	public void actionPerformed(ActionEvent aev) {
		// A command that fires another action during its own handling is dropped, not nested.
		if (actionDepth != 0) return; // to prevent rampant recursion
		try {
			// The counter is raised inside try so finally always lowers it again, even after
			// CommandAbortedError or another exception.
			actionDepth++;
			if (aev.getSource() instanceof IFButton)
				executeCommand(this, aev.getActionCommand(), ((IFButton)aev.getSource()).getCommandInfo());
			else
				executeCommand(this, aev.getActionCommand(), null);
		} catch (CommandAbortedError e) {
    		// ignore CommandAbortedError
    	} finally {
			actionDepth--;
		}
	}

	/** En: if not mac, add an About item to the menu, separated from existing items */
	public void addAboutMenuItem(JMenu toolsMenu, String aboutItemText) {
		// Platform type 1 is taken as the Mac case here, as in addQuitMenuItem.
		if (PlatformUtils.getPlatformType() != 1) {
			if (toolsMenu.getItemCount() > 0)
				toolsMenu.addSeparator();
			toolsMenu.add(new IFMenuItem(createAction(aboutItemText,"ABOUT")));
		}
	}


	public void putAction(String cmd, Action action) {
		actions.put(cmd, action);
	}
	/**
	 * En: create an action from the given name and the command code.<br>
	 * The factory makes sure that only one action per code is registered,
	 * and links the action with the given frame. <br>
	 * If the action for this code is already registered, it is reused
	 * (but not reassigned to the frame).
	 * De: erzeuge eine Action fuer den gegebenen Namen und den Befehlscode.<br>
	 * (es wird sichergestellt, dass pro Befehlscode nur eine Action
	 * registriert wird, und diese mit dem gegebenen Fenster verknuepft)<br>
	 * Ist die Action bereits vorhanden,
	 * wird sie wiederverwendet (aber nicht neu assoziert).
	 */
	public Action createAction(String name, String cmd) {
		// The name is used only when the action is first created; a later call with another name
		// returns the action with its original name.
		Action action = getAction(cmd);
		if (action == null) {
			action = new IFCommandAction(name, cmd, this);
			actions.put(cmd, action);
		}
		return action;
	}

	/** As createAction. */
	public Action getOrCreateAction(String name, String cmd) { return createAction(name, cmd); }

	/** As createAction. */
	public Action createSimpleActionFor(String name, String cmd) { return createAction(name, cmd); }

	/** En: if not mac, add config item for application configuration */
	public void addPrefsItem(JMenu toolsMenu, String prefsItemText) {
		addPrefsItemSeparated(toolsMenu, prefsItemText, false);
	}

	/** En: same as {@link #addPrefsItem} but give the possibility to 
	separate it from the following items.*/
	public void addPrefsItemSeparated(JMenu toolsMenu, String prefsItemText, boolean separated) {
		if (!PlatformUtils.isMacAppBundle()) {
			toolsMenu.add(new IFMenuItem(createAction(prefsItemText, "PREFS"))); 
			if (separated)
				toolsMenu.addSeparator();						
		}
	}
	
	/** En: if not mac, add Quit item and make it automatically a Quit option */
	public void addQuitMenuItem(JMenu toolsMenu, String quitItemText) {
		if (!PlatformUtils.isMacAppBundle()) {
			toolsMenu.addSeparator();
			IFMenuItem quitItem = new IFMenuItem(createAction(quitItemText,"QUIT"));
			if (PlatformUtils.getPlatformType() == 1)
				quitItem.setAcceleratorKey('q');
			toolsMenu.add(quitItem);
		}
	}

	/*
	  called normally by the frame's closing code, it disconnects
	  all the components from their fields.
	  If the components refer to data model fields, it has
	  to be done before the model is disposed, or else the 
	  components may have "hanging" references.
	*/
	protected void disconnectComponents(){
		// Disconnecting must happen before the model goes away so components keep no references to
		// its fields.
		DescendantComponentsEnumeration e = new DescendantComponentsEnumeration(this.getContentPane(), false);
		Component ac;
		while (e.hasMoreElements()){
			ac = (Component)e.nextElement();			
			if (ac instanceof IFComponent)
				((IFComponent)ac).disconnect();				
		}
	}

	/*
	  Code to reconnect the components in a frame's content pane to the documents data model
	  fields that is called when the document model is changed.
	*/
	protected void reconnectComponents(){
		DescendantComponentsEnumeration e = new DescendantComponentsEnumeration(this.getContentPane(), true);
		Component ac;
		while (e.hasMoreElements()){
			ac = (Component)e.nextElement();			
			// Components are connected to the new model first and then told to reconnect; panels
			// only receive the model.
			if (ac instanceof IFComponent){
				((IFComponent)ac).connect(documentModel);
				((IFComponent)ac).reconnect();
			}
			else if (ac instanceof IFPanel) {
				((IFPanel)ac).setModel(documentModel);
			}
		}
	}
	
	/** center the frame on the screen */
	public void centerOnScreen() {
		int width =  getSize().width; 
		int height =  getSize().height; 
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation (screenSize.width / 2 - width / 2, screenSize.height / 2 - height / 2);
	}

	/**
	 * en: creates the menu bar that is installed when the document model is set
	 * and the frame has no menu bar yet
	 */
	public JMenuBar createMenuBar() {
		return new IFMenuBar();
	}
	
	/**
	 * En: disconnect components if this option is chosen for this window.<br> 
	 * De: die Komponenten abkoppeln, wenn die Komponenten auch verbunden
	 * waeren.
	 */
	public void disconnectIfNeeded(){
		if (connectComponents)
			disconnectComponents();
	}
	/*
	* disconnection of all components (if needed) and call to super
	*/
	@Override
	public void dispose(){
		disconnectIfNeeded();
		super.dispose();
	}
	
	/**
		This method sets the enabling of an action
		in the actions database.
		@param name key
		@param enab true = is enabled
	*/
	public void setActionEnabled(String name, boolean enab){
		Action a = getAction(name);
		if (a != null)
			a.setEnabled(enab);
	}

	public void updateSaveAction(){
		setActionEnabled( "SAVE", (documentModel != null && !documentModel.isSaved()));
	}

	/**
	 * returns the action for the code name
	 * @param name
	 * @return action the action registered for the name, or null
	 */
	public Action getAction(String name) {
		return (Action)actions.get(name);
	}

	/**
	 * gets the application via our data model (to which the application is
	 * connected as well)
	 */
	public IFApplication getApplication() {
		if (documentModel == null)
			return null;
		else
			return documentModel.getApplication();
	}

	/** As getApplication. */
	public IFApplication getApplication4() { return getApplication(); }
	
	/**
	 * the help context of this frame
	 */
	public String getHelpContext(){
		return helpContext;
	}
	
	public IFMenuBar getIFMenuBar(){
		return (IFMenuBar)getJMenuBar();	
	}

	public IFDocumentModel getDocumentModel(){
		return documentModel;
	}
	
	public IFToolBar getToolBar(){
		return toolBar;
	}
	
	/** 
		hook for subclasses; does nothing by default
	 */
	public void afterInit(){
	}
	
	/** this method can be overridden to do work after switching documents;
	 * it is called when a new document model has been set.
	 */
	protected void onDocumentChanged() {
	}
	
	/**
	 * marks the window as modified and updates the save action
	 * when the document model changes
	 */
	public void modelChanged(IFModelEvent dmce) {
		PlatformUtils.setWindowModified(this,!getDocumentModel().isSaved());
		setActionEnabled("SAVE", !getDocumentModel().isSaved());
	}
	

	protected void closeFrame() {
		// The value of the focused component is committed before the save question so unsaved
		// edits count in mustSave.
		commitFocusedValue();
		if (getFocusOwner() != null)
			getFocusOwner().transferFocus();// moves focus to the next component, and so causes a commit. 						

		// ask whether the document must be saved if it was changed
		try {
			if (documentModel != null) {
				if (documentModel.mustSave()) {
					// The quit flag is passed so the dialog can reflect that the whole application
					// is closing.
					int action = Alert.showInputDialog(this, documentModel.getDisplayName(), (documentModel.getApplication() != null && documentModel.getApplication().isQuitting()));
					switch (action) {
					// 0 saves, 2 cancels the close, any other answer closes without saving.
					case 0 : 
						executeCommand(this,"SAVE",null);
						break;
					case 2 :
						// Raised so that neither CLOSE nor dispose runs and a pending quit is
						// aborted below.
						throw new CommandAbortedError();
					default :
						break;
					}
				}
				documentModel.executeCommand(this, "CLOSE", null);
			}
		dispose();
		} catch (CommandAbortedError e) {
			// Cancelling one window's close also cancels an application-wide quit.
			if (documentModel != null && documentModel.getApplication() != null && documentModel.getApplication().isQuitting()) {
				documentModel.getApplication().abortQuit();
				
			}
		} catch (Throwable t) {
			// Any other failure is reported; the frame stays open while changes are unsaved,
			// otherwise it is disposed so the window does not stay stuck open.
			Alert.showErrorDialog(this, t.toString());
			if (documentModel != null && documentModel.mustSave()) {
				if (documentModel.getApplication() != null && documentModel.getApplication().isQuitting())
					documentModel.getApplication().abortQuit();
				return;
			}
			dispose();
		}
	}

	
	// force the focused component (if there is one) to internalize its value
	protected void commitFocusedValue() {
		Component focusOwner = getFocusOwner();
    	if (focusOwner instanceof IFComponent) {
			((IFComponent)focusOwner).internalizeValue();
    	}
	}
	
	/** intercepts Close codes and passes through all others */
	public void executeCommand(Component sender, String cmd, Object info) {
		if (cmd.equals("CLOSE"))
			closeFrame();
		else if (cmd.equals("DEBUG_SETTINGS")) {
			DebugSettingsDialog debugSettings = new DebugSettingsDialog(this);
			debugSettings.setModel2(getDocumentModel());
			debugSettings.setVisible(true);
		}
		else 
		if (documentModel != null) {
			if (cmd.equals("SAVE")) 
			{
				commitFocusedValue();
				// A never-saved document that supports Save As goes through saveDocument so a file
				// can be chosen.
				if (documentModel.supportsSaveAs() && documentModel.neverSaved()) 
					saveDocument();
				else 
					documentModel.executeCommand(this, cmd, info);
				updateTitle();
			}						
			else if (cmd.equals("SAVE_AS"))
			{
				try {
					saveDocument();
					updateTitle();
				} catch (CommandAbortedError e) {
				} // file not chosen
			}
			else {
				documentModel.executeCommand(this, cmd, info);
			}
		} else
			System.out.println(getClass().getName()+": Unknown command: "+cmd);
	}
	
	protected void saveDocument(){
		if (documentModel != null)
			documentModel.executeCommand(this,"SAVE",null);
	}

	/** intercept window closing events and close the frame 
		via closeFrame
	*/
	@Override
	protected void processWindowEvent(WindowEvent event) {
		// The default close operation is DO_NOTHING_ON_CLOSE, so this is the only path that closes
		// the frame on the window close button.
		if (event.getID() == WindowEvent.WINDOW_CLOSING)
			closeFrame();
    	super.processWindowEvent(event);
	}	// end processWindowEvent

	/** 
	setting whether the frame's components should be connected / disconnected 
	*/
	public void setConnectComponents(boolean flag){
		connectComponents = flag;
	}

	/**
	note the current bounds(location & size) for possible later use 
	(i.e. after being restored from being maximized)
	*/
	public void recordBounds(){
		location = getLocation();
		// Bounds are only kept while not maximized and on screen (x at least 0, y above 0), so
		// normalBounds holds the size to restore to.
		if (!isMaximized() && location.x >= 0 && location.y > 0)
			normalBounds = getBounds();
	}
	
	public Rectangle getNormalBounds(){
		return normalBounds;
	}
	
	public void setHelpContext(String helpContext){
		this.helpContext = helpContext;
	}
	
	/**
	 * set the document this frame is portraying
	 */ 
	public void setDocumentModel(IFDocumentModel idm) {
		// The old model loses this listener and its component links before the field is replaced.
		if (documentModel != null){
			documentModel.removeModelListener(this);
			if (connectComponents)
				disconnectComponents();
		}
		
		documentModel = idm;			
		
		// The menu bar is created once, on the first model set; later models reuse it.
		if (getJMenuBar() == null) {
			JMenuBar menuBar = createMenuBar();				     
			if (menuBar != null)
				setJMenuBar(menuBar);
		}
		
		if (documentModel != null) {
			// Window state and save action are refreshed for the new model; with a null model they
			// keep their previous state.
			PlatformUtils.setWindowModified(this,!documentModel.isSaved());
			documentModel.addModelListener(this);
			if (connectComponents)			
				reconnectComponents();
			onDocumentChanged();
			updateSaveAction();
		}
	}

	/** set the base title of the frame,
			which will be followed by a separator and the document's name 
	*/
	public void setBaseTitle(String title){
		baseTitle = (title != null ? title : "");
		updateTitle();
	}
	
	public void setToolBar(IFToolBar tb){
		toolBar = tb;
	}
	
	public void updateTitle(){
		if (getDocumentModel() != null)		
		 setTitle((baseTitle.length() >0 ? baseTitle + " - " : "")+getDocumentModel().getDisplayName());
		else
		 setTitle(baseTitle);
	}
	
	/** 
	 * calls Frame.setExtendedState() reflectively; failures are ignored
	 * @param state Frame state constant
	 */ 
	public void applyExtendedState(int state){
		Class[] paramClass = new Class[1];
		paramClass[0] = Integer.TYPE;
		Object[] params = new Object[1];
		params[0] = new Integer(state);
		try {
			// Looked up by reflection so a missing method or access failure leaves the state
			// unchanged instead of throwing.
			Method m = getClass().getMethod("setExtendedState",paramClass);
			m.invoke(this,params);
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	/**
	 * calls Frame.getExtendedState() reflectively
	 * @return the state, or 0 if it cannot be determined
	 */
	public int queryExtendedState(){
		Class[] paramClass = new Class[0];
		Object[] params = new Object[0];
		int state = 0;
		try {
			Method m = getClass().getMethod("getExtendedState",paramClass);
			// Any failure leaves state 0, which reads as NORMAL: not maximized and not iconified.
			state = NumberMath.toIntOrZero(m.invoke(this,params));
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		return state;
	}

	public void setMaximized(boolean max) {
		applyExtendedState(max ? MAXIMIZED_BOTH : NORMAL);
	}

	/**
	 * @return true if the frame is maximized
	 */
	public boolean isMaximized() {
		// Maximized in either direction counts as maximized.
		if ((queryExtendedState() & (MAXIMIZED_HORIZ | MAXIMIZED_VERT)) != 0)
			return true;
		return false;
	}

	public void setDeiconified(boolean max) {
		// Only the iconified bit is cleared; a maximized state is kept. The argument is unused.
		applyExtendedState(queryExtendedState() & ~(this.ICONIFIED));
	}

	public boolean isIconified() {
		if ((queryExtendedState() & (ICONIFIED)) != 0)
			return true;
		return false;
	}

	@Override
	public void toFront() {
		if (isIconified()) {
			setDeiconified(false);
		}
		super.toFront();
	}
	
	/**
	 * this utility method uses the preferred size and adapts
	 * the frame's width accordingly, but it cuts onto the
	 * screen if necessary
	 */
	public void fitWidthToScreen(){
		Dimension screenD = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension prefD = getPreferredSize();
		Dimension actD = getSize();
		// width
		setSize(Math.min(Math.max(prefD.width, actD.width), screenD.width), actD.height);
	}
	
	/**
	 * this utility method makes sure that the width and height of the frame
	 * do not exceed the width and height of the screen.
	 */
	public void clampSizeToScreen() {
		Dimension screenD = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension actD = getSize();
		setSize(Math.min(actD.width, screenD.width), Math.min(actD.height, screenD.height));
	}
	
	/**
	 * this utility method uses the preferred size and adapts
	 * the frame's height accordingly, but it cuts onto the
	 * screen if necessary
	 */
	public void fitHeightToScreen(){
		Dimension screenD = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension prefD = getPreferredSize();
		Dimension actD = getSize();
		// height
		setSize(actD.width, Math.min(Math.max(prefD.height, actD.height), screenD.height));
	}

	// Members the later forms generation (004_com) calls on its frames.

	/** Places the frame at the bounds it has by default, where there are any. */
	public void setDefaultBounds(Rectangle bounds) {
		if (bounds != null) {
			setBounds(bounds);
		}
	}

	/** Zooms the frame to the screen, or back to its normal bounds. */
	public void setZoomed(boolean zoomed) {
		setMaximized(zoomed);
	}

	/** Whether the frame is shown inside another window rather than on its own; never here. */
	public boolean isEmbedded() {
		return false;
	}
}
