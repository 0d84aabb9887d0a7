package com.calbetra.forms;

import com.calbetra.forms.model.IndexedFormEntry;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.IFNoteButton;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

import org.w3c.dom.Element;

/** 
 * Note button. Depending on the model, this button can be disabled or can
 * show a number taken from an indexed form entry. Extends IFNoteButton.
 */
public class FormNoteButton
    extends IFNoteButton
    implements FormInputComponent, ValueChangedListener
{
	public static final String TAGNAME = "note-button";

    /** Dimensions the component would have if scale factor is 1.0. */
    protected int originalX, originalY, originalWidth, originalHeight;
    
    /** The current scale factor of this component. */
    protected double scaleFactor = 1.0;

    /** Current model context. */
    protected transient ModelContext connection;

    /** The value model bound to this button. */
    protected transient ValueModel model;
    
    /** The ID of the value model. */
    protected String modelId = null;

    /**
     * Standard constructor. Creates a button without border, focus painting
     * or content area, with empty insets and the form background.
     */
    public FormNoteButton()
    {
        super();
        // Update mode 3, as in the other form components.
        updateMode = 3;
        setMargin(new Insets(0, 0, 0, 0));
        setBorderPainted(false);
        setFocusPainted(false);
        setContentAreaFilled(false);
        setOpaque(false);
        setBackground(FormUtils.getFormBackground());
    }

    /**
     * Reconnect graphical component to the value model. Needs to be done after
     * the accessibility of the value model could have changed.
     */
    public void reconnect()
    {
        if (model == null)
            return;

        // Plain models drive only the enabled state; an IndexedFormEntry instead supplies the
        // number shown on the button.
        if (!(model instanceof IndexedFormEntry)) {
            boolean isEditable = model.isEditable();
            setEnabled(isEditable);
        } else {
            int index = ((IndexedFormEntry)model).getDisplayIndex();
            setNoteIndex(index);
        }
        // Registers after the initial state is applied, so later changes go through valueChanged.
        model.addValueChangedListener(this);
    }

    /** Returns the ID of the value model this component is bound to. */
    public String getModelId()
    {
        return modelId;
    }

    /** Returns a Rectangle object that represents the button's bounding box. */
    public Rectangle getBounds(double scaleFactor)
    {
        // not printed
        return new Rectangle();
    }

    public boolean isPrinted()
    {
        return false;
    }

    public void readV1Attributes(Element attrs)
    {
    }

    public void readFromDOM(Element attrs, String indexStr)
    {
        if (attrs.hasAttribute("model-id"))
            setModelId(attrs.getAttribute("model-id"));
        originalX = Integer.parseInt(attrs.getAttribute("x"));
        originalY = Integer.parseInt(attrs.getAttribute("y"));
        originalWidth = Integer.parseInt(attrs.getAttribute("width"));
        originalHeight = Integer.parseInt(attrs.getAttribute("height"));
        if (attrs.hasAttribute("notes-id"))
            setRepositoryName(attrs.getAttribute("notes-id"));
        if (attrs.hasAttribute("note-id"))
            setNoteId(attrs.getAttribute("note-id"));
        if (attrs.hasAttribute("master-form-id"))
            setMasterFormId(attrs.getAttribute("master-form-id"));
        // The index is applied only when a model id was given.
        if ((modelId != null) && (indexStr != null))
            modelId = V2ComponentFactory.adjustIndex(modelId, indexStr);
    }
    
    public void scale(double scaleFactor)
    {
        this.scaleFactor = scaleFactor;
        // scale component bounds
        int x1 = (int)Math.round(originalX * scaleFactor);
        int y1 = (int)Math.round(originalY * scaleFactor);
        int x2 = (int)Math.round(originalWidth * scaleFactor);
        int y2 = (int)Math.round(originalHeight * scaleFactor);
        int w = x2;
        int h = y2;
        // scale font
        Font f = FormUtils.getFont((float)(40 * scaleFactor), false, false);
        super.setFont(f);
        // refresh the icon for the new size
        super.setBounds(x1, y1, w, h);
        updateIcon();
    }

    /** Id of the master form whose instances the notes follow (master-form-id). */
    protected String masterFormId = null;

    public void setMasterFormId(String id)
    {
        masterFormId = id;
    }

    public String getMasterFormId()
    {
        return masterFormId;
    }

    /**
     * Updates the enabled state of this button or its displayed number
     * based on the model
     */
    public void valueChanged(ValueChangedEvent e)
    {
        // Only called after reconnect registered this listener, which happens only with a non-null
        // model.
        if (!(model instanceof IndexedFormEntry)) {
            boolean isEditable = model.isEditable();
            setEnabled(isEditable);
        } else {
            // Assigns the field directly, whereas reconnect goes through setNoteCount.
            noteIndex = ((IndexedFormEntry)model).getDisplayIndex();
        }
    }

    /** Removes this object from the model. */
    public void disconnect()
    {
        if (model == null)
            return;

        model.removeValueChangedListener(this);
    }

    /**
     * Connects this component to the appropriate model elements in the given
     * model context. IFNoteButton does not have a value model but still uses
     * the model to determine enabled value (ie. using an IndexedFormEntry)
     */
    public void connect(ModelContext context)
    {
        super.connect(context);
        if (modelId != null)
            model = context.findElement(modelId);
    }

    /** Sets the ID of the value model this component is bound to. */
    public void setModelId(String modelId)
    {
        this.modelId = modelId;
        // An empty id is stored as null so connect skips the model lookup.
        if (modelId != null && modelId.length() == 0)
            this.modelId = null;
    }

    /**
     * for printing purposes nothing is done here
     */
    public void printScaled(Graphics g)
    {
    }

    /**
     * for printing purposes nothing is done here
     */
    public void export(PrintSession session)
    {
    }

    /** This button cannot be printed */
    public int getDisplayMode()
    {
        // Always display only, matching isPrinted returning false.
        return 1;
    }

    /**
     * Does nothing. This button cannot be printed
     */
    public void setDisplayMode(int mode)
    {
    }

    public Rectangle getUnscaledBounds()
    {
        return new Rectangle(originalX, originalY, originalWidth, originalHeight);
    }

    public void setUnscaledBounds(Rectangle b)
    {
        originalX = b.x;
        originalY = b.y;
        originalWidth = b.width;
        originalHeight = b.height;
        // apply last known scale factor to new bounds so that the button
        // control resizes appropriately 
        scale(scaleFactor);
    }

    public void permanentDisable() { }
    
    /**
     * This updates the icon used for the note button.
     */
    @Override
    protected void updateIcon()
    {
        try {
            Dimension s = getSize();
            // A missing icon resource gives a null URL, which ImageIcon rejects; the exception is
            // logged and the old icon kept.
            ImageIcon icon = new ImageIcon(getClass()
                .getResource(PlatformUtils.getIconPathForSize("notebook_edit", s, true)));

            setIcon(icon);
        } catch (Exception e) {
            Log.errorThrowable(e);
        }
    }
    

}
