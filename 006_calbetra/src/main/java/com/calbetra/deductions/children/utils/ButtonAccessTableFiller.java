package com.calbetra.deductions.children.utils;

import com.calbetra.common.ArrayIterator;
import com.calbetra.deductions.children.BaseChildrenModel;
import com.calbetra.deductions.children.DefaultColumnMapping;
import com.calbetra.deductions.children.DialogConfiguration;
import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.swing.IFPanel;
import com.calbetra.util.ErrorLog;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jdesktop.swingworker.SwingWorker;

/**
 * A background worker that loads the table models of a dialog configuration
 * and connects the listeners between them.
 */
public class ButtonAccessTableFiller extends SwingWorker<DialogConfiguration, String> {

	/** A reference to the master model configuration. */
	private DialogConfiguration m_loadedConfiguration = null;
	
	/** A set of partially created dependency names. */
	private Set<String> m_notCreated = new CopyOnWriteArraySet<String>();
	
	/** The caller who launched the data loader. */
	private IFPanel m_caller = null;	
	
	/**
	 * Ctor.
	 * 
	 * @param caller The caller who launched the data loader.
	 * @param configuration The master model configuration.
	 */
	public ButtonAccessTableFiller(IFPanel caller, DialogConfiguration configuration) {
		m_loadedConfiguration = configuration;
		m_caller = caller;
	}
	
	/**
	 * Initializes the master model configuration.
	 */
	@Override
	protected DialogConfiguration doInBackground() throws Exception {
		return initializeModels(m_loadedConfiguration.getCreator(), false);
	}
	
	/**
	 * Initializes the master model configuration with data models pertaining to the specified caller.
	 * The configuration is also populated with listeners established between the new data models and
	 * any existing models. 
	 * 
	 * @param caller The caller identifier.
	 * @param doPreloadingFlag "true" runs a single pass over the visible tables, "false" additionally
	 * runs a second pass over the dependent table pairs.
	 * @return The master model configuration.
	 */
	public DialogConfiguration initializeModels(CallerId caller, boolean doPreloadingFlag) {
		Iterator<String> it = null;
		// Preloading makes one pass; otherwise two passes run, counting i down from 2 to 1.
		int numIterations = doPreloadingFlag ? 1 : 2;
		
		for (int i=numIterations; i>0; i--) {
			String [] visibleTables = m_loadedConfiguration.getConfigurator().getVisibleTableIds(caller); 
			// With preloading, or on the first of two passes (i == 2), the plain visible table ids
			// are iterated; the second pass iterates dependency names of the form "source.dest".
			if (doPreloadingFlag || i == 2) {
				it = new ArrayIterator<String>(visibleTables);
			} else if (!doPreloadingFlag) {
				it = findDependentModels(visibleTables, false);
			}
			
			// The third argument tells createTableModels whether the names are plain table ids
			// (true) or dotted dependency names (false).
			createTableModels(it, caller, (doPreloadingFlag||i==2));
		}
		
		return m_loadedConfiguration;				
	}
	
	/**
	 * Returns the names of the dependencies of the given tables.
	 * @param visibleTables The names of the tables.
	 * @param includeDependencies A flag passed on to the column mapping.
	 * @return An iterator over the dependent model names.
	 */
	protected Iterator<String> findDependentModels(String[] visibleTables, boolean includeDependencies) {
		// When the caller's model is a ExtendedFormData its source is used; any other model is
		// passed on unchanged.
		ModelContext model = (ModelContext) m_caller.getModel();
		DefaultColumnMapping mapping = 
			DefaultColumnMapping.getMappingForModel((model instanceof ExtendedFormData) ? (ModelContext) ((ExtendedFormData)model).getSource() : model);
		return mapping.getNameIterator(includeDependencies, visibleTables);
	}
	
	private void createTableModels(Iterator<String> it, CallerId caller, boolean doPreloadingFlag) {
		String depName, tableName, startTable;
		BaseChildrenModel destModel;
		ModelContext masterModel = (ModelContext) m_caller.getModel();
		
		while (it.hasNext()) {
			// get the name of the table
			tableName = startTable = it.next();
			depName = "";
			
			// if necessary, strip off the root table name
			if (!doPreloadingFlag) {
				// Dependency names look like "source.dest"; the part after the first dot is the
				// table to create, e.g. "A.B" gives "B". A name with no dot throws
				// ArrayIndexOutOfBoundsException.
				tableName = tableName.split("\\.")[1];
			}
			
			// if the model was not loaded yet
			if (m_loadedConfiguration.getLoadedTableModel(tableName, masterModel) == null) {
				destModel = new BaseChildrenModel(masterModel, tableName);
				m_loadedConfiguration.addLoadedTable(tableName, destModel);
				ErrorLog.info(String.format("created table %s", tableName));
			}
			
			// Listeners are wired using the full unstripped name, so in the dependency pass
			// connectListeners receives "source.dest".
			connectListeners(startTable, caller, doPreloadingFlag);
		}
	}
	
	private void connectListeners(String startTable, CallerId initialCaller, boolean doPreloadingFlag) {
		Iterator<String> lookupIt = null;
		BaseChildrenModel sourceModel;
		BaseChildrenModel destModel;
		boolean diffCreations = false;
		String depName;
		ChildrenTableModelListener listener;
		String[] columnNames;
		
		if (doPreloadingFlag) {
			lookupIt = findDependentModels(new String [] {startTable}, true);
		} else {
			// Without preloading, the current dependency joins the pending set, and the whole
			// pending set is retried, so dependencies skipped earlier get another chance once both
			// models exist.
			m_notCreated.add(startTable);
			// CopyOnWriteArraySet iterates over a snapshot, so updateNotCreated can add or remove
			// entries while this loop runs without a ConcurrentModificationException.
			lookupIt = m_notCreated.iterator();
		}
		
		while (lookupIt.hasNext()) {
			// get the next dependency in the iteration
			depName = lookupIt.next();
			// Reset for each dependency; it is set only when a listener could not be built because
			// a model is missing.
			diffCreations = false;
			
			// if the configurator supports the dependency for the caller
			if (m_loadedConfiguration.getConfigurator().isAllowedFor(depName, initialCaller)) {
				// load the two models
				columnNames = depName.split("\\.");
				// Both models are looked up with a null master model; either may be null if that
				// table has not been created yet.
				sourceModel = m_loadedConfiguration.getLoadedTableModel(columnNames[0], null);
				destModel = m_loadedConfiguration.getLoadedTableModel(columnNames[1], null);
				
				// create the listener if necessary
				if (m_loadedConfiguration.getListener(depName) == null) {
					if (sourceModel != null && destModel != null) {
						listener = new ChildrenTableModelListener(sourceModel, destModel, (ModelContext) m_caller.getModel());
						m_loadedConfiguration.addListener(depName, listener);
						
						// attach the listener when preloading or when the destination already holds rows,
						// and record the source model
						if (doPreloadingFlag || destModel.getRowCount() != 0) {
							sourceModel.addModelListener(listener);
							m_loadedConfiguration.addLoadedTable(columnNames[0], sourceModel);							
							ErrorLog.info(String.format("Added listener %s", depName));
						}
					} else {
						// One of the two models is missing, so the dependency stays pending for a
						// later retry.
						diffCreations = true;
					}
				} 
				// if the listener was already created then attach it again
				else {
					// sourceModel is not null-checked here; this assumes a stored listener implies
					// its source table is loaded.
					sourceModel.addModelListener(
							(ChildrenTableModelListener)m_loadedConfiguration.getListener(depName));
					m_loadedConfiguration.addLoadedTable(columnNames[0], sourceModel);						
				}
			}
			
			// Every dependency that was not deferred is dropped from the pending set, including
			// ones the configurator does not support.
			updateNotCreated(depName, diffCreations);
		}	
	}

	private void updateNotCreated(String depName, boolean setNotCreated) {
		if (setNotCreated) {
			m_notCreated.add(depName);
		} else if (m_notCreated.contains(depName)) {
			m_notCreated.remove(depName);
		}
	}

	/**
	 * Detaches the listeners of the caller's dependencies whose source table is one of the given names.
	 * Nothing is done when the caller is the creator of the configuration.
	 * @param caller The current caller identifier.
	 * @param addedNames The sorted names of the source tables whose listeners are detached. 
	 */
	public void removeListeners(CallerId caller, String... addedNames) {
		Iterator<String> depIt;
		String depName, sourceName;
		
		// only remove when requested tables are not handled by the creator
		if (m_loadedConfiguration.getCreator() != caller) {
			// get associated dependent aliases
			depIt = findDependentModels(m_loadedConfiguration.getConfigurator().getVisibleTableIds(caller), true);
			
			// iterate through dependents aliases to find which listeners need to be removed
			while (depIt.hasNext()) {
				// get the next dependency
				depName = depIt.next();
				sourceName = depName.split("\\.")[0];
				
				// if the dependency applies to the caller and its source table is listed, detach the listener
				if (m_loadedConfiguration.getConfigurator().isAllowedFor(depName, caller) && Arrays.binarySearch(addedNames, sourceName) >= 0) {
					// Assumes the source table model and its listener are both registered for
					// every supported dependency found here.
					m_loadedConfiguration.getLoadedTableModel(sourceName, null).removeModelListener(
							(ChildrenTableModelListener)m_loadedConfiguration.getListener(depName));
				}
			}			
		}
	}
	
}
