/*
 * Runs the modal, tabbed preferences dialog, in which the tabs are panels bound to the dialog's
 * ModelContext and configuration strings decide which tabs exist. The tabbed pane starts with the
 * File tab and, unless the database document store is enabled, the Paths tab. afterBinding then
 * appends the update, proxy, hints and print tabs plus any application-supplied PreferencesItem2
 * tabs, and binds a model to each. prepareCommit calls afterSave on the panels under the same
 * configuration tests. While bound to a BasePreferencesModel the dialog listens for preference
 * changes and relays them to its tabs, and static helpers turn preference and tab names into dip
 * ids read from configuration.
 */
package com.calbetra.forms.preferences;

import com.calbetra.forms.model.FormsResourceKeys;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.model.ModelContext;
import com.calbetra.model.BaseApplication;
import com.calbetra.preferences.BasePreferencesModel;
import com.calbetra.preferences.PreferenceChangeEvent;
import com.calbetra.preferences.PreferenceListener;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFTabbedPane;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.JPanel;

public class Preferences extends IFDialog implements PreferenceKeys, FormsResourceKeys, PreferenceListener {
	
	private static final long serialVersionUID3 = 9075495798760096370L;
	/**
	 * name of tab to select initially
	 */
	private String initialTabName = null;
	
	/**
	 * getName() becomes the panel's component name, which selectTab matches; getDipId() reads
	 * preferences.tab.<lowercased name>.dipid, so FILE reads preferences.tab.file.dipid.
	 */
	public enum TabName {
		PATHS ("PATHS"),
		FILE ("FILE"),
		HINTS ("HINTS"),
		PRINT ("PRINT"),
		PROXY ("PROXY"),
		UPDATE ("UPDATE");
			
		private String name;
		TabName(String name) {
			this.name = name;
		}
		
		public String getName()
		{
			return name;
		}
		
		public String getDipId() 
		{
			return getTabDipId(this.getName());
		}
		
	}
	private JPanel contentPane = null;
	private IFOKCancelPanel okCancelPanel = null;
	private PathPreferencesPanel pathsPanel = null;
	private IFTabbedPane tabbedPane = null;
	private ProxyPreferencesPanel proxyPanel = null;
	private UpdateCheckPreferencesPanel updatePanel = null;
	private HintsPreferencesPanel hintsPanel = null;
	private PrintPreferencesPanel printPanel = null;
	private FilePreferencesPanel filePanel = null;
	
	/**
	 * Extra tabs supplied by the application: filled in afterBinding, walked again in
	 * prepareCommit, and null when the application returns none.
	 */
	private Collection<PreferencesItem2> items = null;

	/**
	 * This method initializes 
	 * 
	 */
	public Preferences() {
		super();
		initialize();
	}
	
	public Preferences(Frame frame) {
		super(frame);
		initialize();
	}
	
	public Preferences(Frame f, String tabName)
	{
		this(f);
		// Only stored here because most tabs do not exist until afterBinding, which applies it as
		// its last step.
		initialTabName = tabName;
	}
		
	/**
	 * This method initializes pathsPanel	
	 * 	
	 * @return com.calbetra.forms.preferences.PathPreferencesPanel	
	 */
	private PathPreferencesPanel getPathsPanel() {
		if (pathsPanel == null) {
			pathsPanel = new PathPreferencesPanel();
			pathsPanel.setName(TabName.PATHS.getName());
		}
		return pathsPanel;
	}

	/**
	 * This method initializes filePanel	
	 * 	
	 * @return com.calbetra.forms.preferences.FilePreferencesPanel	
	 */
	private FilePreferencesPanel getFilePanel() {
		if (filePanel == null) {
			filePanel = new FilePreferencesPanel();
			filePanel.setName(TabName.FILE.getName());
		}
		return filePanel;
	}

	/**
	 * This method initializes hintsPanel	
	 * 	
	 * @return com.calbetra.forms.preferences.HintsPreferencesPanel	
	 */
	private HintsPreferencesPanel getHintsPanel() {
		if (hintsPanel == null) {
			hintsPanel = new HintsPreferencesPanel();
			hintsPanel.setName(TabName.HINTS.getName());
			hintsPanel.setBounds(108, 420, 457, 129);
		}
		return hintsPanel;
	}

	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane6() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints c4 = new GridBagConstraints();
			c4.gridx = 0;
			c4.gridy = 1;
			c4.fill = GridBagConstraints.HORIZONTAL;
			c4.anchor = GridBagConstraints.EAST;
			c4.insets = new Insets(4,12,12,12);
			// The OK/Cancel panel goes in row 1 under the tabbed pane in row 0; addDipPanel moves
			// it to row 2 to make room.
			this.getContentPane6().add(getOkCancelPanel(), c4);
			GridBagConstraints c5 = new GridBagConstraints();
			c5.gridx = 0;
			c5.gridy = 0;
			c5.insets = new Insets(8,12,4,12);
			this.getContentPane6().add(getTabbedPane(), c5);
		}
		return contentPane;
	}

	/**
	 * This method initializes okCancelPanel	
	 * 	
	 * @return com.calbetra.swing.IFOKCancelPanel	
	 */
	private IFOKCancelPanel getOkCancelPanel() {
		if (okCancelPanel == null) {
			okCancelPanel = new IFOKCancelPanel();
			okCancelPanel.setName("OKCancelPanel");
		}
		return okCancelPanel;
	}

	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return com.calbetra.swing.IFTabbedPane	
	 */
	private IFTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new IFTabbedPane();
			tabbedPane.setName("PrefsTabber");
			// The File tab always sits at index 0 and carries its dip id.
			tabbedPane.insertTabWithId(FormsMessages.getString("prefs.filetab.title"), null, getFilePanel(), null, 0, TabName.FILE.getDipId());
		String supportsDbDocuments = DocumentApplication.getConfigString("DatabaseDocumentStore");
		// The Paths tab goes in at index 1 only when DatabaseDocumentStore is not "yes", ignoring
		// case.
		if (!"yes".equalsIgnoreCase(supportsDbDocuments)) {
			tabbedPane.insertTab(FormsMessages.getString("prefs.casemgrtab.title"), null, getPathsPanel(), null, 1);
		}
		}
		return tabbedPane;
	}

	/**
	 * This method initializes printPanel	
	 * 	
	 * @return com.calbetra.forms.preferences.PrintPreferencesPanel	
	 */
	private PrintPreferencesPanel getPrintPanel() {
		if (printPanel == null) {
			printPanel = new PrintPreferencesPanel();
			printPanel.setName(TabName.PRINT.getName());
			printPanel.setBounds(119, 581, 457, 116);
		}
		return printPanel;
	}

	/**
	 * This method initializes proxyPanel	
	 * 	
	 * @return com.calbetra.forms.preferences.ProxyPreferencesPanel	
	 */
	private ProxyPreferencesPanel getProxyPanel() {
		if (proxyPanel == null) {
			proxyPanel = new ProxyPreferencesPanel();
			proxyPanel.setName(TabName.PROXY.getName());
			proxyPanel.setBounds(110, 325, 453, 81);
		}
		return proxyPanel;
	}
	
	private UpdateCheckPreferencesPanel getUpdatePanel() {
		if (updatePanel == null) {
			updatePanel = new UpdateCheckPreferencesPanel();
			updatePanel.setName(TabName.UPDATE.getName());
		}
		return updatePanel;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setName("Preferences");
		this.setDipId(BaseApplication.getConfigString("preferences.dipid"));
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle(FormsMessages.getString("prefs.title"));
		this.setSize(562, 291);
		this.setModal(true);
		this.setResizable(false);
		this.setWantsShadowModel(false);
		this.setContentPane(getContentPane6());
		pack();
		pack();
		this.positionNear(getOwnerFrame());
	}

	
	@Override
	public void afterBinding() {
		// The Paths and File panels are bound whether or not the Paths tab was inserted, and
		// prepareCommit likewise always saves both.
		getPathsPanel().setModel(getModel());
		getFilePanel().setModel(getModel());
		// Each optional tab takes the same steps: append it, tag it with its TabName dip id, then
		// bind the model. These config tests match those in prepareCommit, so every panel shown is
		// also saved.
		if ("yes".equals(BaseApplication.getConfigString("autocheck.supported"))) {
			getTabbedPane().addTab(FormsMessages.getString("prefs.updatecheck.title"), getUpdatePanel());
			getTabbedPane().setTabDipId(getUpdatePanel(), TabName.UPDATE.getDipId());
			getUpdatePanel().setModel(getModel());
		}
		if ("yes".equals(BaseApplication.getConfigString("proxy.supported"))) {
			getTabbedPane().addTab(FormsMessages.getString("prefs.internettab.title"), getProxyPanel());
			getTabbedPane().setTabDipId(getProxyPanel(), TabName.PROXY.getDipId());
			getProxyPanel().setModel(getModel());
		}
		getTabbedPane().addTab(FormsMessages.getString("prefs.hintstab.title"), getHintsPanel());
		getTabbedPane().setTabDipId(getHintsPanel(), TabName.HINTS.getDipId());
		// The hints panel is bound to getActiveModel() rather than getModel().
		getHintsPanel().setModel(getActiveModel());
		// The print tab appears when print.system.settable is anything other than exactly "no",
		// unset included, or when print.time.settable is "yes"; "no" together with any other time
		// setting hides it.
		if (!"no".equals(BaseApplication.getConfigString("print.system.settable")) || "yes".equals(BaseApplication.getConfigString("print.time.settable"))) {
			getTabbedPane().addTab(FormsMessages.getString("prefs.printtab.title"), getPrintPanel());
			getTabbedPane().setTabDipId(getPrintPanel(), TabName.PRINT.getDipId());
			getPrintPanel().setModel(getModel());
		}
		
		items = ((DocumentApplication) getModel().getApplication()).getPreferencesItems();
		if (items != null) {
			// Only the item's title, panel and tooltip are used here; its position, hidden and
			// enabled values are not read.
			for (PreferencesItem2 pItem : (Collection<PreferencesItem2>) (Collection) items) {
				getTabbedPane().addTabWithId(pItem.getTitle(), pItem.getPanel(), pItem.getTooltip());
				pItem.getPanel().setModel(getModel());
			}
		}
		// Repacked and repositioned because the tabs added above change the preferred size.
		pack();
		pack();
		this.positionNear(getOwnerFrame());
		// Done last so that tabs appended in this method can be selected as well.
		if (initialTabName != null) {
			selectTab(initialTabName);
		}

	}
	
	@Override
	public void prepareCommit() {
		// Saves under the same config tests that afterBinding used to add the tabs.
		getPathsPanel().afterSave();
		getFilePanel().afterSave();
		if ("yes".equals(BaseApplication.getConfigString("proxy.supported"))) {
			getProxyPanel().afterSave();
		}
		if ("yes".equals(BaseApplication.getConfigString("autocheck.supported"))) {
			getUpdatePanel().afterSave();
		}
		getHintsPanel().afterSave();
		if (!"no".equals(BaseApplication.getConfigString("print.system.settable")) || "yes".equals(BaseApplication.getConfigString("print.time.settable"))) {
			getPrintPanel().afterSave();
		}
		if (items != null) {
			for (PreferencesItem2 pItem : (Collection<PreferencesItem2>) (Collection) items) {
				pItem.getPanel().afterSave();
			}
		}
	}
	
	/**
	 * programatically select a specified tab pane
	 * @param tabName name of tab to select
	 */
	public void selectTab(String tabName) {
		// A component's position in getComponents() is used as the tab index; panels carry TabName
		// names, so "FILE" picks the File tab, and with no match the selection is left as it is.
		Component[] c = getTabbedPane().getComponents();
		for (int i=0; i<c.length; i++) {
			if (tabName.equals(c[i].getName())) {
				getTabbedPane().setSelectedIndex(i);
				break;
			}
		}
	
	}

	/* This method validates the user inputs */
	@Override
	public boolean isInputValid() {
		// Only the proxy fields are checked, and only when the proxy tab exists; otherwise input
		// is always accepted.
		if ("yes".equals(BaseApplication.getConfigString("proxy.supported"))) {
			return getProxyPanel().validateMandatory();
		}
		return true;
	}
	
	// This method adds the dip panel above the OK/Cancel panel of this dialog.
	@Override
	protected void addDipPanel() {
		GridBagConstraints gridBagConstraints;	
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 14, 4, 14);
        // The dip panel takes row 1, directly below the tabbed pane.
        this.getContentPane6().add(this.getDipPanel(), gridBagConstraints);

		GridBagConstraints c4 = new GridBagConstraints();
		c4.gridx = 0;
		c4.gridy = 2;
		c4.fill = GridBagConstraints.HORIZONTAL;
		c4.anchor = GridBagConstraints.EAST;
		c4.insets = new Insets(4,12,12,12);
		// Adding the OK/Cancel panel again to the same container moves it to row 2 with these
		// constraints rather than adding a second copy.
		this.getContentPane6().add(getOkCancelPanel(), c4);
	}

	@Override
	public void setModel2(ModelContext model)  {
		// Registering the dialog lets preferenceChanged relay model changes to the tabs; dispose
		// removes the registration.
		super.setModel2(model);
		if (model instanceof BasePreferencesModel) {
			((BasePreferencesModel)model).addPreferenceListener(this);
		}
	}
	
	@Override
	public void dispose() {
		ModelContext mc = this.getModel();
		// The listener is removed before super.dispose(), so the model keeps no reference to the
		// closed dialog.
		if ((mc != null) && (mc instanceof BasePreferencesModel)) {
			((BasePreferencesModel)mc).removePreferenceListener(this);
		}
		super.dispose();
	}
	
	/**
	 * Implement preferenceChanged() so to cause each tab panel that implements
	 * PreferenceListener to receive the preferenceChanged event.
	 */
	
	public void preferenceChanged(PreferenceChangeEvent pe) {
		// preference changed -- notify all panels
		for (Component tab:getTabbedPane().getComponents()) {
			// Tabs that do not implement PreferenceListener are skipped.
			if (tab instanceof PreferenceListener) {
				((PreferenceListener)tab).preferenceChanged(pe);
			}
		}
	}
	
	/**
	 * Return sys property id for specified name
	 * @param prefName preference name
	 * @return sys property id
	 */
	public static String getPreferenceDipId(String prefName)
	{
		String ret = null;
		
		if (prefName != null) {
			// For example "zoomwindows" reads preferences.zoomwindows.dipid; a null name returns
			// null without a config lookup.
			ret = BaseApplication.getConfigString(String.format("preferences.%s.dipid", prefName));
		}
			
		return ret;
	}
	
	public static String getTabDipId(String tabName)
	{
		String ret = null;
		
		if (tabName != null) {
			// The tab name is lowercased, so "PRINT" reads preferences.tab.print.dipid; a null
			// name gives null.
			ret = BaseApplication.getConfigString(String.format("preferences.tab.%s.dipid", tabName.toLowerCase()));
		}
			
		return ret;
	}
	
	

	/** The dip id of the preference, as {@link #getPreferenceDipId} gives it. */
	public static String dipIdFor(String prefName) {
		// A plain alias for getPreferenceDipId.
		return getPreferenceDipId(prefName);
	}

	/** Builds the dialog's content: the constructor has built it. */
	public void createContent() {
	}
}
