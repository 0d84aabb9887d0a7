/*
 * A button that configures itself with the note dialog configuration id and the note icon. It
 * applies a flat, margin-less rollover style at construction and applies it again around the
 * superclass's activation and action configuration.
 */
package com.calbetra.forms.swing;

import com.calbetra.dialogsconfigurable.DialogConfigId;
import com.calbetra.resources.ButtonIcon;
import com.calbetra.swing.controller.ActionContext;

import java.awt.Insets;
import java.awt.Window;

import javax.swing.Action;
import javax.swing.SwingConstants;

public class NoteButton extends ConfigurableDialogButton {

    private static final long serialVersionUID = 543507698906072016L;

    public NoteButton()
    {
        super();
        initNoteButton();
    }
    
    protected void initNoteButton() {
        setConfigurationId(getDefaultConfigId());
        setIconSize(1);
        setIconName(ButtonIcon.NOTE_BUTTON.getIconName());
        applyButtonStyle();
    }
    
    public static String getDefaultConfigId() {
        return DialogConfigId.NOTE.getConfigId();
    }

    /**
     * Set the configuration id to be over-ridden.
     *
     * @param id the planned config id
     */
    public void setNoteConfigId(final String id)
    {
        // Stores the id as the noteConfigId parameter; the configuration id set at construction
        // stays unchanged.
        putConfigurationParam("noteConfigId", id);
    }

    
    
    @Override
    public void activateAction(ActionContext ctx, Window view) {
        super.activateAction(ctx, view);
        // Style is reapplied after the superclass activation has run.
        applyButtonStyle();
    }

    @Override
    public void configureFromAction(Action act) {
        // Here the style is applied before the superclass configures from the action, whereas
        // activateAction applies it afterwards.
        applyButtonStyle();
        super.configureFromAction(act);
    }
    
    protected void applyButtonStyle() {
        setMargin(new Insets(0, 0, 0, 0));
        setHorizontalTextPosition(SwingConstants.CENTER);
        setDefaultCapable(false);        
        setContentAreaFilled(false);
        setRolloverStyle(true);
        applyDefaultStyle();
    }
    
}
