/*
 * Shows a form panel inside a wizard dialog, with the form in the centre and a bottom row of
 * navigation, note, help, info, progress, save and auxiliary buttons. createDialog builds a class
 * by name and, for panel classes, passes it to wrapPanel, which attaches it through setMainPanel.
 * setModel2 then copies the panel's settings onto the dialog and buttons in refreshFromPanel,
 * hands the model to the inherited code, packs and positions the window, and reapplies the wizard.
 * Most wizard checks and events are forwarded to the panel and fall back to a default when none is
 * set. The static progressVisible and saveVisible flags are shared by all instances.
 */
package com.calbetra.forms.swing;

import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.font.Dialogs;
import com.calbetra.util.ErrorLog;
import com.calbetra.model.ModelContext;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.resource.CoreMessages;
import com.calbetra.resource.FormsMessages;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFrame;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFMainPanel;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.IFWizardDialog;
import com.calbetra.swing.IFWizardNavigationPanel;
import com.calbetra.wizard.Wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Constructor;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class FormWizardDialog extends IFWizardDialog 
{
    /**
     * Set only through setMainPanel, and null until then; most hooks below skip the panel or
     * return a default while it is null.
     */
    private FormDialog mainPanel;
    private JPanel rootPanel = null;
    private JPanel contentPanel = null;
    private IFWizardNavigationPanel navigationPanel = null;
    private FormsManualButton titleLabel = null;
    private IFNoteButton noteButton = null;
    private JPanel buttonPanel = null;
    private IFInfoButton infoButton = null;
    /**
     * Filled from the panel's getPriority in refreshFromPanel, then passed to positionRelativeTo
     * in setModel2.
     */
    private int position = 0;
    private IFButton progressButton = null;
    /**
     * Shared by every instance, but read only when a dialog's progress button is first created, so
     * a later change does not affect dialogs already built.
     */
    public static boolean progressVisible = false;
    private FormsManualButton saveButton = null;	
    /**
     * Like progressVisible, this is read once, when getSaveButton first builds the button.
     */
    public static boolean saveVisible = false;
    private IFButton auxButton = null;
    
    public FormWizardDialog()
    {
        super();
        initDialog();
    }

    public FormWizardDialog(Frame owner)
    {
        super(owner);
        initDialog();
    }
    
    private void initDialog()
    {
        // The fixed starting size is replaced when setModel2 packs the dialog to fit its content.
        this.setSize(718, 545);
        this.setContentPane(getRootPanel());
        // The window's close control does not dispose the dialog on its own.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }
    
    /**
     * Built on first call, like the other getters here. The content area sits in row 0, takes all
     * extra space and keeps a 12-pixel margin on every side; the button row sits in row 1,
     * stretches only horizontally and keeps 12 pixels left, right and below.
     */
    private JPanel getRootPanel()
    {
        if (rootPanel == null) 
        {
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            rootPanel = new JPanel();
            rootPanel.setLayout(new GridBagLayout());
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.gridy = 0;
            gridBagConstraints22.fill = GridBagConstraints.BOTH;
            gridBagConstraints22.weightx = 1.0D;
            gridBagConstraints22.weighty = 1.0D;
            gridBagConstraints22.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints22.gridwidth = 1;
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.insets = new Insets(0, 12, 0, 0);
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(0, 12, 12, 12);
            rootPanel.add(getContentPanel(), gridBagConstraints22);
            rootPanel.add(getButtonPanel(), gridBagConstraints);
        }
        return rootPanel;
    }
    
    private JPanel getContentPanel()
    {
        if (contentPanel == null) 
        {
            contentPanel = new JPanel();
            contentPanel.setLayout(new BorderLayout());
        }
        return contentPanel;
    }
    
    /**
     * Each of these getters creates its component once and then returns the same instance, so the
     * component placed by getButtonPanel is the one that refreshFromPanel later updates.
     */
    private IFWizardNavigationPanel getNavigationPanel()
    {
        if (navigationPanel == null)
        {
            navigationPanel = new IFWizardNavigationPanel();
        }
        return navigationPanel;
    }
    
    private FormsManualButton getTitleLabel()
    {
        if (titleLabel == null)
        {
            titleLabel = new FormsManualButton();
        }
        return titleLabel;
    }
    
    private IFNoteButton getNoteButton()
    {
        if (noteButton == null)
        {
            noteButton = new IFNoteButton();
            // Mode 0 at creation; refreshFromPanel switches to mode 2 or 3 once the panel supplies
            // a note.
            noteButton.setUpdateMode(0);
        }
        return noteButton;
    }
    
    /**
     * Title label, note, info and aux buttons take columns 1 to 4 with a 2-pixel right gap; the
     * navigation panel in column 5 gets weightx 1.0, so it absorbs all spare width.
     */
    private JPanel getButtonPanel()
    {
        if (buttonPanel == null) 
        {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 4;
            gridBagConstraints4.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints4.gridy = 0;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 0;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 0;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            gridBagConstraints23.gridx = 5;
            gridBagConstraints23.gridy = 0;
            gridBagConstraints23.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints23.weightx = 1.0;
            gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints21.gridx = 2;
            gridBagConstraints21.gridy = 0;
            gridBagConstraints21.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.insets = new Insets(0, 0, 0, 2);
            gridBagConstraints1.gridx = 3;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new Insets(0, 0, 0, 2);
            buttonPanel.add(getNavigationPanel(), gridBagConstraints23);
            buttonPanel.add(getNoteButton(), gridBagConstraints21);
            buttonPanel.add(getTitleLabel(), gridBagConstraints12);
            buttonPanel.add(getInfoButton(), gridBagConstraints1);
            buttonPanel.add(getProgressButton(), gridBagConstraints2);
            buttonPanel.add(getSaveButton(), gridBagConstraints3);
            buttonPanel.add(getAuxButton(), gridBagConstraints4);
            
            // The dialog itself receives the action events of the progress and save buttons, whose
            // commands are WIZARD_PROGRESS and SAVE.
            getProgressButton().addActionListener(this);
            getSaveButton().addActionListener(this);
        }
        return buttonPanel;
    }
    
    public void setMainPanel(IFMainPanel dialog)
    {
        // The cast accepts null but throws ClassCastException for a panel that is not a
        // FormDialog; with null, nothing is added and the content area stays empty.
        mainPanel = (FormDialog)dialog;
        if (mainPanel != null)
        {
            getContentPanel().add(mainPanel , BorderLayout.CENTER);
        }
    }
    
    /**
     * Applies the settings of the main panel to this dialog
     */
    private void refreshFromPanel()
    {
        if (mainPanel != null)
        {        
            // The panel's shadow-model wish serves twice: it sets the dialog's own flag and,
            // further down, picks note update mode 3 instead of 2.
            boolean forceNoteOpen = mainPanel.isWantsShadowModel();
            
            setWantsShadowModel(forceNoteOpen);
            setResizable(mainPanel.isResizable());
    
            // Navigation is enabled only when the panel reports that it can be cancelled.
            getNavigationPanel().setNavigationEnabled(mainPanel.isCancelable());
            
            // Header
            String titleText = mainPanel.getFormTitle();
            if (titleText != null)
            {
                getTitleLabel().setHelpText(titleText);
                getTitleLabel().setVisible(true);
            }
            else
            {
                getTitleLabel().setVisible(false);
            }
            // Notiz
            String name = mainPanel.getHelpText();
            String text = mainPanel.getFooterText();
            // The note button is shown only when both values are present: the help text becomes
            // the note id and the footer text the note title.
            if ((name != null) && (text != null))
            {
                getNoteButton().setNoteId(name);
                getNoteButton().setNoteTitle(text);
                getNoteButton().setRepositoryName(mainPanel.getSourceName());
                getNoteButton().setVisible(true);
                if (forceNoteOpen)
                {
                    getNoteButton().setUpdateMode(3);
                }
                else
                {
                    getNoteButton().setUpdateMode(2);                
                }
            }
            else
            {
                getNoteButton().setVisible(false);                                
            }
            
            position = mainPanel.getPriority();
            
            // Aux
            if ((mainPanel.getAuxButtonLabel() == null) && (mainPanel.getTooltip() == null))
            {
                getAuxButton().setVisible(false);
            }
            else
            {
                if (mainPanel.getAuxButtonLabel() != null)
                {
                    getAuxButton().setText(mainPanel.getAuxButtonLabel());
                    getAuxButton().setButtonType(0);
                }
                else
                {
                    // With no label, the button is styled as a flat icon-only button of type 1,
                    // with no border, no filled area and no focus.
                    getAuxButton().setText("");
                    
                    getAuxButton().setMargin(new Insets(0,0,0,0));
                    getAuxButton().setDefaultCapable(false);
                    getAuxButton().setRequestFocusEnabled(false);
                    getAuxButton().setHoverEffect(false);
                    getAuxButton().setBorderPainted(false);
                    getAuxButton().setContentAreaFilled(false);
                    getAuxButton().setButtonType(1);
                }
                
                if (mainPanel.getTooltip() != null)
                {
                    // The panel's tooltip value is used as the icon name.
                    getAuxButton().setIconName(mainPanel.getTooltip());
                }

                // The listener is removed before it is added, so calling refreshFromPanel again
                // for the same panel keeps mainPanel registered only once.
                getAuxButton().removeActionListener(mainPanel);
                getAuxButton().addActionListener(mainPanel);
                getAuxButton().setVisible(true);
            }
        }
    }
    
    /**
     * Called from beforeBinding, which only calls it when mainPanel is set. The info button
     * appears only when the panel has a description, and its title is set only when a named
     * destination is given as well.
     */
    private void updateTitle()
    {
        // Titelzeile setzen
        setTitle(mainPanel.getDialogTitle());
        // a panel that names no dialog title gives its own
        if (getTitle() == null)
            setTitle(mainPanel.getTitle());
        
        String msg = mainPanel.getDescription();
        if (msg != null)
        {
            getInfoButton().setMessage(msg);
            String icon = mainPanel.getNamedDestination();
            if (icon != null)
            {
                getInfoButton().setTitle(icon);
            }
            getInfoButton().setVisible(true);
        }
        else
        {
            getInfoButton().setVisible(false);
        }

    }
    
    /**
     * With no panel, closing is always allowed.
     */
    public boolean canClose()
    {
        if (mainPanel != null)
        {
            return mainPanel.canClose();
        }
        return true;
    }    
    
    /**
     * refreshFromPanel runs first, so the panel's settings, including the shadow-model flag, are
     * in place before the inherited setModel2 runs. Packing afterwards sizes the window to the
     * filled content, and the stored position is then used to place it against the parent.
     */
    public void setModel2(ModelContext model)
    {
        refreshFromPanel();        
        super.setModel2(model);
        
        // Position herausfinden für den Fenstercenterer
        this.pack();
        this.pack();
        
        positionRelativeTo(getParent(), this.position);
        // Passes the current wizard back through setWizard so that the navigation panel gets it
        // and onWizardChanged runs again after the model is set.
        setWizard(getWizard());
    }
    
    /**
     * Stores the wizard in the inherited field first, then gives it to the navigation panel, and
     * only then calls onWizardChanged.
     */
    public void setWizard(Wizard wizard)
    {
        this.wizard = wizard;
        getNavigationPanel().setWizard(wizard);
        
        onWizardChanged();        
    }    
    
    /**
     * With no panel, the parameters are dropped.
     */
    public void applyParameters(Hashtable data)
    {
        if (mainPanel != null)
        {
            mainPanel.setDipData(data);
        }
    }
    
    public void onIndexChanged(int newStepId)
    {   
        // Beim Editor aufrufen
        if (mainPanel != null)
        {
            mainPanel.onInstanceIndexChanged(newStepId);
        }
    }  
    
    /**
     * The inherited index is updated first; then the same step goes to the note button and to the
     * panel.
     */
    public void setShadowIndex(int step)
    {
        super.setShadowIndex(step);        
        
        getNoteButton().setNoteIndex(step);
        
        if (mainPanel != null)
        {
            mainPanel.setInstanceIndex(step);
        }
    }
    
    /**
     * Delegates to the panel's canSave; with no panel, this is always allowed.
     */
    public boolean canGoNext2()
    {
        if (mainPanel != null)
        {
            return mainPanel.canSave();
        }
        
        return true;
    }
    
    /**
     * Delegates to the panel's canRevert; with no panel, finishing is always allowed.
     */
    public boolean canFinish()
    {
        if (mainPanel != null)
        {
            return mainPanel.canRevert();
        }
        
        return true;
    }
    
    /**
     * Passes the newly created form data to the panel; with no panel, nothing happens.
     */
    protected void onShadowModelCreated(ExtendedFormData model)
    {
        if (mainPanel != null)
        {
            mainPanel.onFormDataChanged(model);
        }
    }
    
    protected void beforeBinding()
    {
        if (mainPanel != null)
        {
            // attached only: connecting the dialog's children hands the panel its model, which
            // runs the panel's hook once
            mainPanel.attachModel(getModel());
            updateTitle();
        }
    }
    
    
    /**
     * This method initializes infoButton	
     * 	
     * @return com.calbetra.swing.IFInfoButton	
     */    
    private IFInfoButton getInfoButton() {
        
        if (infoButton == null) {
            infoButton = new IFInfoButton();
        }
        return infoButton;
    }

    public IFMainPanel getMainPanel()
    {
        return mainPanel;
    }

    /**
     * With a panel, this uses the panel's canClose. With none, it defers to the inherited
     * isNextAllowed instead of returning true as the other checks do.
     */
    public boolean canGoNext()
    {
        if (mainPanel != null)
        {
            return mainPanel.canClose();
        }
        
        return super.isNextAllowed();
    }
    
	/**
	 * Erzeugt einen Dialog für die mitgegebene Klasse und das mitgegebene Eigentümer-Fenster
	 * Wir unterstützten u.a. die "alten" komponenten ohne IFMainPanel, sowie auch deren Reinkarnationen
	 * als IFMainPanel
	 *
	 */	
    public static IFDialog createDialog(String panelName, Frame owner)
    {
    	// Returns null when the class cannot be loaded or built, or when it is neither kind of
    	// component, so callers must handle null.
    	IFDialog dialog = null;
    	
    	// Klasse ermitteln
    	try
    	{
    		Class cls = Class.forName(panelName);
    		Object obj = null;
    		// Instanz bauen
    		try
    		{    			
    			Class[] cArr = new Class[1];
    			cArr[0] = Frame.class;    			
    			// A constructor taking the owner Frame is tried first; any failure there falls
    			// back to the no-argument constructor.
    			Constructor cons = cls.getConstructor(cArr);
    			obj = cons.newInstance(new Object[] {owner});
    		}
    		catch (Throwable e0)
    		{
   				// If this also fails, the outer catch logs the error and the method returns null.
   				obj = cls.newInstance();
    		}
    		
    		// Instanz verpacken    		
    		if (obj instanceof IFMainPanel)    		
    		{
    			// A panel gets a new wizard dialog owned by the same frame, while an IFDialog is
    			// returned unchanged.
    			dialog = wrapPanel((IFMainPanel)obj, owner);
    		}
    		else if (obj instanceof IFDialog)
    		{
    			dialog = (IFDialog)obj;
    		}
    		else
    		{
    			ErrorLog.logError(panelName + " is neither IFDialog nor IFMainPanel.");
    		}
    	}
    	catch (Throwable e)
    	{
    		ErrorLog.logException(e);
    	}
    	
    	return dialog;
    }

	/**
	 * The returned dialog has its panel attached but no model yet; setModel2 still has to be
	 * called before it is filled and positioned.
	 */
	public static IFDialog wrapPanel(IFMainPanel panel, Frame owner)
	{
		IFDialog dialog = null;
        
        dialog = new FormWizardDialog(owner);
        ((FormWizardDialog)dialog).setMainPanel(panel);
        
        return dialog;		
	}

	/**
	 * Stores the panel's match in the inherited markedComponent; with no panel, the previous value
	 * stays.
	 */
	public void markComponent(TooltipSpec h)
	{
		if (mainPanel != null)
		{
			markedComponent = mainPanel.findComponent(h);
		}
	}

	public void executeCommand(Component comp, String key, Object par)
	{	
		// key must not be null. CANCEL reads mainPanel without a null check, so it needs a panel
		// to be set.
		if (key.equals("CANCEL"))
		{
			if (mainPanel.isChanged())
			{
				// The cancel goes ahead only when the confirm dialog returns 0; any other answer
				// leaves the dialog open with its changes.
				int btn = Dialogs.showConfirmDialog(FormsMessages.getBundle(), this, "cancelwarning", "cancel.alle.verwerfen", null, 2);
				
				if (btn == 0)
				{
					super.executeCommand(comp, key, par);
				}
			}
			else
			{
				super.executeCommand(comp, key, par);
			}
		}
		else if (key.equals("SAVE"))
		{
			// The data is committed before the inherited SAVE handling runs.
			commit();
			super.executeCommand(comp, key, par);
		}
		else
		{
			super.executeCommand(comp, key, par);
		}
	}
	
    /**
     * A flat, icon-only button whose visibility comes from progressVisible at creation time.
     */
    private IFButton getProgressButton() 
    {
        if (progressButton == null) 
        {
            progressButton = new IFButton();            
            progressButton.setActionCommand("WIZARD_PROGRESS");
            progressButton.setToolTipText(CoreMessages.getString("show.hide.progressdialog.tooltip"));
            progressButton.setBorderPainted(false);
            progressButton.setHoverEffect(false);
            progressButton.setVisible(progressVisible);
            progressButton.setContentAreaFilled(false);
            progressButton.setIconName("gauge");
            progressButton.setMargin(new Insets(0,0,0,0));
            progressButton.setButtonType(1);
            progressButton.setDefaultCapable(false);
            progressButton.setRequestFocusEnabled(false);
            progressButton.setHoverEffect(false);
         }
        return progressButton;
    }
	
    /**
     * This method initializes saveButton	
     * 	
     * @return IconButton	
     */    
    private FormsManualButton getSaveButton()
    {
        if (saveButton == null)
        {
            // The action command, icon and text set here are replaced when initButtons installs
            // the frame's SAVE action, which is why initButtons sets the icon again.
            saveButton = new FormsManualButton();
            saveButton.setToolTipText("Daten sichern");
            saveButton.setActionCommand("SAVE");
            saveButton.setIconName("disk_blue");
            saveButton.setButtonType(1);
            saveButton.setVisible(saveVisible);
            saveButton.setBorderPainted(false);
        }
        return saveButton;
    }
    
    protected void initButtons()
    {
        // The cast assumes the wizard runs in an IFFrame; the frame's SAVE action replaces the save button's
        // action, so the icon is set again and the text cleared afterwards.
        IFFrame pl = (IFFrame)getWizard().getFrame();
        getSaveButton().setAction(pl.getAction("SAVE"));
        getSaveButton().setIconName("disk_blue");
        getSaveButton().setText(null);
        
        super.initButtons();
    }

    /**
     * The text "X" and button type 0 are only defaults; refreshFromPanel sets the real label or
     * icon and registers the panel as the listener for AUX_BUTTON events.
     */
    private IFButton getAuxButton() 
    {
        if (auxButton == null) 
        {
            auxButton = new IFButton();
            auxButton.setButtonType(0);
            auxButton.setActionCommand("AUX_BUTTON");
            auxButton.setDefaultCapable(false);
            auxButton.setText("X");
        }
        return auxButton;
    }
}
