package com.calbetra.deductions.children;

import com.calbetra.deductions.children.utils.CallerId;
import com.calbetra.deductions.children.utils.ChildrenTableModelListener;
import com.calbetra.deductions.children.utils.ChildrenTableModelListener.ListenerState;
import com.calbetra.model.ModelContext;

import java.util.Collection;
import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stores configuration data for the Children Dialog, which
 * is the same for its main view, all embedded views and related dialogs.
 * So it hold cross-panel configuration info.
 */
public class DialogConfiguration {

	/** loaded table models by key */
	private	Map<String,BaseChildrenModel>	m_loadedTables = new LinkedHashMap();
	/**
	 * Listeners are keyed by name, and addListener keeps the first one registered under each key.
	 */
	private Map<String,EventListener>		m_listeners = new HashMap();
	/** identity of the creating dialog */
	private CallerId	m_creator = null;
	/** set of callers that may receive callbacks */
	private Set<CallerId> m_callers = null;
	/** parent configuration */
	private DialogConfiguration	m_parentConfig = null;
	/** table model configurator */
	private CustomCantonConfigurator	m_configurator = null;


    /** Constructor. */
	public DialogConfiguration(CallerId id) {
      // This constructor leaves m_callers null, so isCaller returns false for every caller.
      m_creator = id;

      // Backs up the listener index under the creator id. setCreator moves this backup and
      // setListening restores it, so the id used here must stay in step with m_creator.
      ChildrenTableModelListener.backupIndex(id);
	}


	/**
	 * Constructor.
	 * @param creatorId Identity of the dialog that created this configuration object
	 * @param callers Set of CallerIds of objects that receive callbacks from the dialog
	 * @param parent Parent dialog configuration
	 */
	public DialogConfiguration(CallerId creatorId, Set<CallerId> callers, DialogConfiguration parent) {
		m_creator		= creatorId;
		m_callers		= callers;
		m_parentConfig	= parent;

		ChildrenTableModelListener.backupIndex(creatorId);
	}


	/**
	 * Constructor that allows to pass a non-default configurator
	 */
	public DialogConfiguration(CallerId id, CustomCantonConfigurator config) {
		this(id);
		m_configurator = config;
	}


	/**
	 * Constructor that allows to pass a non-default configurator
	 */
	public DialogConfiguration(CallerId id, CustomCantonConfigurator config, Set<CallerId> callers, DialogConfiguration parent) {
		this(id, callers, parent);
		m_configurator = config;
	}


	public synchronized void
	addLoadedTable(String key, BaseChildrenModel m) {
		// An existing non-null model is never replaced, but a key mapped to null may be filled in.
		if(!m_loadedTables.containsKey(key) || m_loadedTables.get(key) == null)
			m_loadedTables.put(key, m);
	}


	/**
	 * retrieves information about an already loaded table
	 */
	public BaseChildrenModel
	getLoadedTableModel(String key, ModelContext m) {
		BaseChildrenModel mch = m_loadedTables.get(key);
		// Dependent models are refreshed only when both the model and a loaded entry exist. When
		// an update is reported, the entry is put back under the same key.
		if(m != null && mch != null)
			if(mch.updateDependentModels(this, m))
				m_loadedTables.put(key, mch);
		return m_loadedTables.get(key);
	}


	/**
	 * Gets a listener by a key.
	 */
	public EventListener
	getListener(String key) {
		return m_listeners.get(key);
	}


	/**
	 * Gets all listeners created for the dialog.
	 */
	public Collection<EventListener>
	getListeners() {
		return m_listeners.values();
	}


	public void
	addListener(String key, EventListener l) {
		// The first listener for a key wins, and later additions under that key are ignored.
		if(!m_listeners.containsKey(key))
			m_listeners.put(key, l);
	}


	public CallerId getCreator() {
		return m_creator;
	}

	/**
	 * The index backup has to move before m_creator changes, because the move looks the backup up
	 * by the old id.
	 */
	public void setCreator(CallerId newId) {

        //Change the backup of the Index to reference this new Identifier
        ChildrenTableModelListener.moveIndexBackup(m_creator, newId);

		m_creator = newId;
	}


	/**
	 * Gets the normally shared table model configurator.
	 */
	public CustomCantonConfigurator
	getConfigurator() {
		return m_configurator;
	}


	/**
	 * Overrides the default table model configurator.
	 */
	public void setConfigurator(CustomCantonConfigurator c) {
		m_configurator = c;
	}


	/**
	 * Checks if table model could have received callbacks..
	 */
	public boolean isCaller(CallerId caller) {
		if(m_callers == null)
			return false;
		return m_callers.contains(caller);
	}


	/**
	 * Gets the callers that could have received callbacks.
	 */
	public Set<CallerId>
	getCallers() {
		// Returns a new set, so callers can change it without affecting m_callers. The creator is
		// always included.
		Set<CallerId> out = new HashSet<CallerId>();
	    if (m_callers != null) {
          out.addAll(m_callers);
        }

        out.add(m_creator);
		return out;
	}

	/**
	 * Switches listening of dependent models on or off.
	 */
	public void
	setListening(boolean ison) {
		// Restores the index backed up under the creator id, with ison choosing whether listening
		// is switched on or off.
		ChildrenTableModelListener.restoreIndex(m_creator, ison, this);
	}

    /** Set the state of the Dialog to the specified state.
     */
    protected void  notifyListeners(ListenerState s) {
      Collection<EventListener>     listeners       = this.getListeners();
      for (EventListener item : listeners) {
       // Call the method on the listener:
       if (item instanceof ChildrenTableModelListener) {
         ((ChildrenTableModelListener)item).setState(s);
       }
      }
    }

	public void disconnect() {
      notifyListeners(ListenerState.DISCONNECTED);
	}

	/**
	 * Runs in three phases, setting NEEDS_RELOADING, reloading, then CONNECTED, so no listener is
	 * left in CONNECTED while tables are being reloaded.
	 */
	public void reloadTables() {

      //First call all the listeners and notify them that they need reloading
      notifyListeners(ListenerState.NEEDS_RELOADING);


      //Now reload the tables associated with the listeners
      Collection<EventListener>     listeners       = this.getListeners();
      // Tracks table names so that a table shared by several listeners is reloaded only once.
      Set<String>                   loadedTables    = new HashSet();
      for (EventListener item : listeners) {
       // Call the method on the listener:
       if (item instanceof ChildrenTableModelListener) {
         ChildrenTableModelListener childTableListener = ((ChildrenTableModelListener)item);
         String     tableName      = childTableListener.getSourceModel().getTableName();

         //Reload the source model it if hasn't already been loaded
         if (!loadedTables.contains(tableName)) {

           loadedTables.add(tableName);

	       // The range (-1, -1) resets the index range before the source ids are reloaded.
	       childTableListener.getSourceModel().updateIndex2(-1, -1);
           childTableListener.reloadSourceIds();
         }

         //Reload the dest model it if hasn't already been loaded
         tableName      = childTableListener.getDestModel().getTableName();
         if (!loadedTables.contains(tableName)) {

           loadedTables.add(tableName);

	       // The destination model is reset in the same way before its index is rebuilt.
	       childTableListener.getDestModel().updateIndex2(-1, -1);
           childTableListener.updateIndex();
         }
       }
      }

      //Now, notify them that they are connected again
      notifyListeners(ListenerState.CONNECTED);
	}

	public DialogConfiguration getParentConfig() {
		return m_parentConfig;
	}
}
