package com.calbetra.forms.preferences;

import com.calbetra.bundles.FormsBundle;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsConfigKeys;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFPanel;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Dialog for displaying and editing the preferences
 */
public class PreferencesDialog extends IFDialog implements PreferenceKeys,
        FormsConfigKeys
{
    // If we're asked to open up to a specific tab, this'll hold a value which
    // matches the panel's name
    private String initialTab = null;
    /**
     * Each panel field starts null and is built once by its getter, so every caller shares one
     * instance per dialog.
     */
    private JPanel contentPane = null;
    private IFOKCancelPanel okCancelPanel = null;
    private CaseManagerPanel pathsPanel = null;
    private JTabbedPane tabbedPane = null;
    private ProxyPreferencesPanel proxyPanel = null;
    private UpdateCheckPreferencesPanel updatePanel = null;
    private HintsPanel hintsPanel = null;
    private PrintPreferencesPanel printPanel = null;
    private FilePanel filePanel = null;
    private Collection items = null;

    // Standard Constructor
    
    public PreferencesDialog()
        {
        // initialize() has to run after the superclass constructor, because it sets the title,
        // size and content pane on the dialog that constructor builds.
        super();
        initialize();
        }

    /**
     * Constructor
     * @param parent Parent frame
     */
    public PreferencesDialog(Frame parent)
        {
        super(parent);
        initialize();
        }

    /**
     * Constructor
     * @param parent Parent frame
     * @param forms Name of the tab panel to open up to, rather than the default
     */
    public PreferencesDialog(Frame parent, String forms)
        {
        // The tab name is stored after initialize() has run, and only afterModelSet() reads it. No
        // tab is chosen during construction.
        super(parent);
        initialize();

        // Remember this tab that we're supposed to open to
        initialTab = forms;
        }

    /**
     * Code to get PathsPanel
     */
    private CaseManagerPanel getPathsPanel()
        {
        // This is a lazy build. Repeated calls hand back the same panel, which keeps the tabbed
        // pane and beforeCommit() working on the same object.
        if (pathsPanel == null)
            {
            pathsPanel = new CaseManagerPanel();
            // selectTab() finds tabs by component name, so "PATHS" is the value a caller passes in
            // to open this tab.
            pathsPanel.setName("PATHS");
            }

        return pathsPanel;
        }

    /**
     * Code to get FilePanel
     */
    private FilePanel getFilePanel()
        {
        if (filePanel == null)
            {
            filePanel = new FilePanel();
            filePanel.setName("FILE");
            }

        return filePanel;
        }

    private HintsPanel getHintsPanel()
        {
        if (hintsPanel == null)
            {
            hintsPanel = new HintsPanel();
            hintsPanel.setName("HINTS");
            // These bounds have little effect, because JTabbedPane lays out its tab components
            // itself once the panel is added.
            hintsPanel.setBounds(108,420,457,129);
            }

        return hintsPanel;
        }
    
    /**
     * Code to get ContentPane
     */
    private JPanel getDialogContentPane()
        {
        if (contentPane == null)
            {
            contentPane = new JPanel();
            contentPane.setName("IFDialogContentPane");

            // Set the layout to be a gridbag
            contentPane.setLayout(new GridBagLayout());

            GridBagConstraints constraints = new GridBagConstraints();

            constraints.gridx   = 0;
            constraints.gridy   = 1;
            constraints.fill    = GridBagConstraints.HORIZONTAL;
            // The OK/Cancel row sits on row 1 below the tabs, stretched horizontally, with a
            // larger bottom inset for the dialog edge.
            constraints.anchor  = GridBagConstraints.EAST;
            constraints.insets  = new Insets(4, 12, 12, 12);

            // This call is re-entrant, but it is safe because contentPane is already non-null by
            // now, so the inner call just returns it.
            getDialogContentPane().add(getOkCancelPanel(), constraints);

            constraints         = new GridBagConstraints();

            constraints.gridx   = 0;
            constraints.gridy   = 0;
            constraints.insets  = new Insets(8, 12, 4, 12);

            getDialogContentPane().add(getTabbedPane(), constraints);
            }

        return contentPane;
        }
    
    /**
     * Code to get OkCancelPanel
     */
    private IFOKCancelPanel getOkCancelPanel()
        {
        if (okCancelPanel == null)
            {
            okCancelPanel = new IFOKCancelPanel();
            okCancelPanel.setName("OKCancelPanel");
            }

        return okCancelPanel;
        }

    /**
     * Code to get TabbedPane
     */
    private JTabbedPane getTabbedPane()
        {
        if (tabbedPane == null)
            {
            // Only the File and Case Manager tabs are built here, at fixed indexes 0 and 1.
            // afterModelSet() appends the optional tabs after them.
            tabbedPane = new JTabbedPane();
            tabbedPane.setName("PrefsTabber");

            // Add our panels in the order we store them
            tabbedPane.insertTab(FormsBundle.getText("prefs.filetab.title"),
                                     null, getFilePanel(), null, 0);

            tabbedPane.insertTab(FormsBundle.getText("prefs.casemgrtab.title"),
                                     null, getPathsPanel(), null, 1);
            }

        return tabbedPane;
        }
    
    /**
     * Code to get the Print Panel
     */
    private PrintPreferencesPanel getPrintPanel()
        {
        if (printPanel == null)
            {
            printPanel = new PrintPreferencesPanel();
            printPanel.setName("PRINT");
            printPanel.setBounds(119,581,457,116);
            }

        return printPanel;
        }
    
    /**
     * Code to get ProxyPreferencesPanel
     */
    private ProxyPreferencesPanel getProxyPanel()
        {
        if (proxyPanel == null)
            {
            proxyPanel = new ProxyPreferencesPanel();
            proxyPanel.setName("PROXY");
            proxyPanel.setBounds(110,325,453,81);
            }

        return proxyPanel;
        }

    /**
     * Code to get Update panel
     */
    private UpdateCheckPreferencesPanel getUpdatePanel()
        {
        if (updatePanel == null)
            {
            updatePanel = new UpdateCheckPreferencesPanel();
            updatePanel.setName("UPDATE");
            }

        return updatePanel;
        }

    private void initialize()
        {
        setName("Preferences");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(FormsBundle.getText("prefs.title"));
        // This fixed size is replaced by the pack() call further down, which sizes the dialog to
        // its content.
        setSize(562, 291);
        setModal(true);
        setResizable(false);
        setUseShadowModel(false);
        setContentPane(getDialogContentPane());
        // pack() runs twice. Tab panels can change their preferred size after the first layout
        // pass, and the second pass picks that change up before the dialog is centred.
        pack();

        pack();
        positionNear(getOwnerFrame());
        }

    /**
     * Tabs are added here instead of at construction, because which ones appear depends on config
     * values and on the application behind the dialog model. If this runs more than once, each
     * optional tab gets added again.
     */
    public void afterModelSet()
        {
        // Get the paths panel to show the current values
        getPathsPanel().setModel(getModel());

        // Get the file panel to show the current values
        getFilePanel().setModel(getModel());

        // See if we should add the update-check panel
        if ("yes".equals(DocumentApplication.getConfigString("autocheck.supported")))
            {
            // Add the update-check panel
            getTabbedPane().addTab(FormsBundle.getText("prefs.updatecheck.title"),
                                       getUpdatePanel());

            // Get the update check to show the right values
            getUpdatePanel().setModel(getModel());
            }

        // See if we should add the proxy panel
        if ("yes".equals(DocumentApplication.getConfigString("proxy.supported")))
            {
            // Add the proxy panel
            getTabbedPane().addTab(FormsBundle.getText("prefs.internettab.title"),
                                       getProxyPanel());

            // Get the proxy panel to show the right values
            getProxyPanel().setModel(getModel());
            }

        // Always add the hints panel
        getTabbedPane().addTab(FormsBundle.getText("prefs.hintstab.title"), getHintsPanel());

        // Get the hints panel to show the right values
        getHintsPanel().setModel(getActiveModel());

        // See if we should add the printer panel
        if (!"no".equals(DocumentApplication.getConfigString("print.system.settable")) ||
             "yes".equals(DocumentApplication.getConfigString("print.time.settable")))
            {
            // Add the print panel
            getTabbedPane().addTab(FormsBundle.getText("prefs.printtab.title"),
                                       getPrintPanel());

            // Get the print panel to show the right values
            getPrintPanel().setModel(getModel());
            }

        // The application's own panels (extras, defaults) come as preference items
        items = ((DocumentApplication)getModel().getApplication()).getPreferencesItems();
        if (items != null)
            {
            for (Iterator i = items.iterator(); i.hasNext();)
                {
                PreferencesItem2 item = (PreferencesItem2) i.next();
                getTabbedPane().addTab(item.getTitle(), item.getPanel());
                item.getPanel().setModel(getModel());
                }
            }

        // Packing again here lets the dialog grow to fit the tabs that were just added. The dialog
        // is then re-centred.
        pack();

        pack();
        positionNear(getOwnerFrame());

        // If we're supposed to open to a particular tab...
        if (initialTab != null)
            {
            // Do that
            selectTab(initialTab);
            }
        }

    /**
     * Each condition here has to match the one in afterModelSet(). Otherwise a panel that never
     * received a model would be asked to save, or a panel that is shown would not be saved. The
     * hints panel is bound to getActiveModel(), not the dialog model.
     */
    public void beforeCommit()
        {
        // Pass the save operation along to our various sub-panels
        getPathsPanel().afterSave();
        getFilePanel().afterSave();

        if ("yes".equals(DocumentApplication.getConfigString("proxy.supported")))
            getProxyPanel().afterSave();

        if ("yes".equals(DocumentApplication.getConfigString("autocheck.supported")))
            getUpdatePanel().afterSave();

        getHintsPanel().afterSave();

        // The print tab appears unless system printing is explicitly "no", or whenever time
        // printing is "yes". A missing print.system.settable value therefore still shows the tab.
        if (!"no".equals(DocumentApplication.getConfigString("print.system.settable")) ||
             "yes".equals(DocumentApplication.getConfigString("print.time.settable")))
            {
            getPrintPanel().afterSave();
            }

        if (items != null)
            {
            for (Iterator i = items.iterator(); i.hasNext();)
                ((PreferencesItem2) i.next()).getPanel().afterSave();
            }
        }

    /**
     * Select the tab with the given name
     */
    public void selectTab(String tab)
        {
        // Get all the components that are under the tabber
        Component comps[] = getTabbedPane().getComponents();

        // Go through each one
        for (int comp = 0; comp < comps.length; comp++)
            {
            // See if this guy's name is the one we're looking for
            if (tab.equals(comps[comp].getName()))
                {
                // Make it the selected one
                getTabbedPane().setSelectedIndex(comp);

                // We're done, stop looking at the other tabs
                break;
                }
            }
        }

    /**
     * Only the proxy panel is validated, and only when proxy support is "yes". In every other case
     * the input is accepted.
     */
    public boolean validateInput()
        {
        if ("yes".equals(DocumentApplication.getConfigString("proxy.supported")))
            return getProxyPanel().validateMandatory();
        return true;
        }
    }
