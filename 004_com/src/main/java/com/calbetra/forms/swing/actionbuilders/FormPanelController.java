package com.calbetra.forms.swing.actionbuilders;

import com.calbetra.actionitems.toolbar.jaxb.FormCollectionToolbarItemConfig;
import com.calbetra.actionitems.toolbar.jaxb.FormToolbarItemConfig;
import com.calbetra.render.PageRenderer;
import com.calbetra.fk.api.model.TextProvider;
import com.calbetra.forms.dialogs2.FormsDocument;
import com.calbetra.forms.swing.ToolbarPanel;
import com.calbetra.lang.ToStringBuilder;
import com.calbetra.prefs.Converters;
import com.calbetra.prefs.Preferences2;
import com.calbetra.swing.BaseToolBar;
import com.calbetra.swing.DropDownButton;
import com.calbetra.util.ActionScope;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * This class contains responsibility of manipulating the Toolbar
 *
 */
public class FormPanelController implements PageRenderer
{
    private FormsDesktop frame;

    /**
     * Ctor.
     * @param frame  The FormsDekstop frame managed by this controller
     */
    public FormPanelController(FormsDesktop frame)
    {
        // The frame is required because every method reads the toolbar, locale or descriptor from
        // it.
        super();
        if (frame == null)
        {
            throw new IllegalArgumentException("Frame cannot be null");
        }
        this.frame = frame;
    }

    /**
     * @return  the form panel (toolbar) of the frame or null if no toolbar was added yet
     */
    protected ToolbarPanel getFormPanel()
    {
        BaseToolBar toolBar = frame.getToolBar();
        // Only a ToolbarPanel supports lookup by id; any other toolbar type is treated as if no
        // toolbar existed.
        if (toolBar != null && toolBar instanceof ToolbarPanel)
        {
            return (ToolbarPanel) toolBar;
        }
        else
        {
            return null;
        }
    }

    /**
     * Finds a component given its id, if it can be found. If none can be 
     * found for the given id, null is returned.
     * Note however that the component must be identified in order to be found 
     * in the first place.
     */
    public Component findComponent(String componentId)
    {
        ToolbarPanel formPanel = getFormPanel();
        if (formPanel == null)
        {
            return null;
        }
        // getFormPanel already returns only a ToolbarPanel or null, so this branch is always taken
        // once formPanel is non-null.
        if (formPanel instanceof ToolbarPanel)
        {
            return formPanel.findComponent(componentId);
        }
        else
        {
            return null;
        }
    }

    /**
     * Enables/disables a given toolbar item
     */
    public void setComponentEnabled(String itemId, boolean enabled)
    {
        // Unknown ids and a missing toolbar are silently ignored.
        Component comp = findComponent(itemId);
        if (comp != null)
        {
            comp.setEnabled(enabled);
        }
    }

    /**
     * Shows/hides a given toolbar item
     */
    public void setComponentVisible(String itemId, boolean visible)
    {
        Component comp = findComponent(itemId);
        // The refresh runs only on an actual visibility change, which avoids needless relayout.
        if (comp != null && comp.isVisible() != visible)
        {
            comp.setVisible(visible);
            ActionScope.refresh(frame.getToolBar());
        }
    }

    /**
     * Adds a form panel (toolbar) to the north of the main frame's content pane and registers it as the frame's toolbar.
     */
    public void addFormPanel()
    {
        ToolbarPanel formPanel = new ToolbarPanel();
        this.frame.getContentPane().add(formPanel, BorderLayout.NORTH);
        // The panel is placed in the content pane before being registered, so getFormPanel finds
        // it from then on.
        frame.setToolBar(formPanel);
    }

    /**
     * Rebuilds the toolbar given that there is a toolBar already created.
     */
    public void rebuildToolbar()
    {
        BaseToolBar oldToolBar = frame.getToolBar();
        if (oldToolBar != null)
        {
            // Items are built onto the existing toolbar instead of a new one; nothing here removes
            // earlier components first.
            installToolbar(oldToolBar);
            ActionScope.refresh(oldToolBar);
        }
    }

    /**
     * Configures the toolbar from the descriptor's toolbar configuration.
     */
    protected void installToolbar(BaseToolBar toolBar)
    {
        frame.createWorkspaceLayout().buildToolbar(frame.getDescriptor().getToolbarConfig(),toolBar, frame);
    }

    /**
     * Appends a new button to the toolbar for the given form id
     * @param toolBar The tool bar to add the button to for the given form id
     * @param itemConfig the toolbar config of type FormToolbarItemConfig that contains the desktop action
     */
    protected void addFormItem(JToolBar toolBar, FormToolbarItemConfig itemConfig)
    {
        // Any failure, including a missing model, is logged and only this button is skipped, so
        // the remaining items are still added.
        try
        {
            FormsDocument model = frame.getFormsModel();
            createFormButton(toolBar, itemConfig, model);
        }
        catch (Exception e)
        {
            getLogger().error("Can't append formitem:{} to toolbar:{}", itemConfig, toolBar, e);
        }
    }

    /**
     * Creates the toolbar button.
     * An icon is added based on the form id.
     * @param toolBar The tool bar to add the button to
     * @param itemConfig the toolbar config of type FormToolbarItemConfig that contains the desktop action
     * @param model The underlying form model
     */
    protected void createFormButton(JToolBar toolBar, FormToolbarItemConfig itemConfig, FormsDocument model)
    {
        String formId = itemConfig.getId();
        TextProvider textProvider = frame.getTextProvider();
        Action action = frame.createFormsetActions(formId);
        DropDownButton formButton = createButton(action, textProvider.getLabel(frame.getLocale(), formId),
                        frame.loadFormIcon(formId, false, false));
        formButton.setForeground(Color.black);
        formButton.setId(formId);
        formButton.addPopupAction(frame.getFormCache().getPopupAction(formId, frame));
        // The preference is read on each call and defaults to false when it is absent or not a
        // boolean.
        if (Converters.BooleanConverter.toBoolean(Preferences2.getInstance().getProperty("toolbar.formbutton.always.popup"), false))
        {
            formButton.setAlwaysPopup(true);
        }
        toolBar.add(formButton);
    }

    /**
     * Append a new button with drop button menu to the toolbar
     * @param toolBar The tool bar to add the button to for the given form id
     * @param item the toolbar config of type FormCollectionToolbarItemConfig that contains the desktop action
     */
    protected void addFormCollectionItem(JToolBar toolBar, FormCollectionToolbarItemConfig item)
    {
        try
        {
            FormsDocument formsDocument = frame.getFormsModel();
            createFormCollectionButton(toolBar, item, formsDocument);
        }
        catch (Exception e)
        {
            getLogger().error("Can't appen formcollection:{} to toolbar:{}", item, toolBar, e);
        }
    }

    /**
     * Creates a drop-down button for the form collection, with one entry per configured form.
     * @param toolBar  The tool bar to add to
     * @param itemConfig FormCollectionToolbarItemConfig
     * @param model The underlying form model
     */
    protected void createFormCollectionButton(JToolBar toolBar, FormCollectionToolbarItemConfig itemConfig, FormsDocument model)
    {
        String formId = itemConfig.getId();
        TextProvider textProvider = frame.getTextProvider();
        String buttonText = textProvider.getLabel(frame.getLocale(), formId);
        String tooltip = textProvider.getDescription(frame.getLocale(), formId);
        String finalButtonText = null;
        // A leading space separates the label from the icon; a null label stays null so the button
        // shows the icon only.
        if(buttonText != null)
        {
            finalButtonText = " " + buttonText;
        }
        DropDownButton formButton = createButton(null, finalButtonText, frame.loadFormSetIcon(formId, false, false));
        formButton.setId(formId);
        // A collection button has no action of its own, so a click must always open the popup of
        // form actions.
        formButton.setAlwaysPopup(true);
        formButton.setToolTipText(tooltip);
        // Each configured form adds one popup entry, in config order; an empty list gives an empty
        // popup.
        for (FormToolbarItemConfig formItemConfig : itemConfig.getForms())
        {
            Action action = frame.createFormsetActions(formItemConfig.getId());
            formButton.addPopupAction(action);
        }
        toolBar.add(formButton);
    }

    /**
     * Creates a button with a text and an icon.
     * @param action the actionListener
     * @param text declared string from the resource manager for the form id
     * @param icon the loaded icon for the form id
     * @return the new button
     */
    protected DropDownButton createButton(Action action, String text, Icon icon)
    {
        DropDownButton button = new DropDownButton(action);
        button.setText(text);
        button.setIcon(icon);
        button.setFont(frame.getButtonFont());
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setVerticalTextPosition(SwingConstants.CENTER);
        return button;
    }

    /**
     * @return string description of this renderer
     */
    public String toString()
    {
        return ToStringBuilder.build(this);
    }

    public void setCommandEnabled(String commandId, boolean enabled)
    {
        setComponentEnabled(commandId, enabled);
    }

    public void setCommandVisible(String commandId, boolean visible)
    {
        setComponentVisible(commandId, visible);
    }

    /** Adds the frame's tool bar, unless it has one. */
    public void build()
    {
        if (frame.getToolBar() == null)
        {
            addFormPanel();
        }
    }

    /** Builds the items of the frame's tool bar. */
    public void install()
    {
        rebuildToolbar();
    }
}
