package com.calbetra.forms;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormContainer;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.swing.event.ValueChangedEvent;
import com.calbetra.swing.event.ValueChangedListener;
import com.calbetra.tooltip.TooltipSpec;
import com.calbetra.util.Log;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JComponent;

import org.w3c.dom.Element;

/**
 * Form image viewer component.
 */
public class FormImageViewer
    extends JComponent
    implements FormInputComponent, ValueChangedListener
{
	/**
	 * Element name this component is created from.
	 */
	public static final String TAGNAME = "image-viewer";

    /** Current scale factor. */
    protected double scaleFactor = 1.0;

    /** Unscaled component dimensions. */
    protected int originalX, originalY, originalWidth, originalHeight;

    /** The loaded image, or null if there is none. */
    protected transient Image image;
    
    /**
     * Resource path of the image, relative to the package of this class,
     * or null for no image.
     */
    protected String imagePath;

    /** Dimensions taking into account the current scaling factor. */
    protected Rectangle scaledBounds;

    /**
     * ID of the value model this component is bound to.
     */
    protected String modelId = null;

    /**
     * The instance of the value model that is bound to this component.
     */
    protected ValueModel model = null;

    /** printing and export mode. */
    protected int displayMode = 0;

    public int getDisplayMode()
    {
        return displayMode;
    }

    /**
     * Returns a minimum size of 30x30 because images can scale.
     */
    public Dimension getMinimumSize()
    {
        return new Dimension(30, 30);
    }

    /**
     * Caches the result in scaledBounds as well as returning it.
     */
    public Rectangle getBounds(double scaleFactor)
    {
        scaledBounds = scaleBounds(scaleFactor);
        return scaledBounds;
    }

    /**
     * Display mode 1 is display only; every other mode is printed.
     */
    public boolean isPrinted()
    {
        return (displayMode != 1);
    }

    /**
     * Attempts to load the image specified by imagePath and assigns it to
     * field 'image'.
     */
    public void loadImage(boolean synchronous)
    {
        // Without a path there is nothing to load, so any previously loaded image is dropped.
        if (imagePath == null) {
            image = null;
            return;
        }

        try {
            // image path is relative to the package of this class
            URL url = getClass().getResource(imagePath);
            if (url != null) {
                Toolkit tk = Toolkit.getDefaultToolkit();
                // getImage returns at once and loads lazily; the tracker below lets callers wait
                // for the pixels.
                image = tk.getImage(url);
                MediaTracker tracker;
                tracker = new MediaTracker(this);
                tracker.addImage(image, 0);
                // Only synchronous callers block here; for painting, this component as image
                // observer repaints once loading completes.
                if (synchronous)
                    tracker.waitForID(0);
            } else {
                Log.info("Image not found: " + imagePath);
                image = null;
            }
        } catch (Throwable e) {
            // Any failure, including an interrupted wait, leaves the viewer with no image rather
            // than propagating.
            image = null;
        }
    }

    /**
     * Displays the image scaled to the component size, or fills the
     * component with the form background if no image is available.
     */
    public void paint(Graphics g)
    {
        // Loads asynchronously so painting never blocks; the background is filled until the image
        // arrives.
        if (image == null)
            loadImage(false);
        Dimension dd = getSize();
        if (image != null) {
            g.drawImage(image, 0, 0, dd.width, dd.height, this);
        } else {
            g.setColor(FormUtils.getFormBackground());
            g.fillRect(0, 0, dd.width, dd.height);
        }
    }

    public void printScaled(Graphics g)
    {
        // Print output is drawn once, so the image must be fully loaded before drawImage.
        if (image == null)
            loadImage(true);
        if (image != null) {
            double scale = PrintUtils.getPrintScale();
            // Drawn at the origin; the caller is expected to pass a Graphics already translated to
            // this component's position.
            Rectangle b = scaleBounds(scale);
            g.drawImage(image, 0, 0, b.width, b.height, this);
        }
    }

    
    public void export(PrintSession session)
    {
        if (image == null)
            loadImage(true);
        if (image != null) {
            double scale = session.getPrintScaleFactor();
            Rectangle b = scaleBounds(scale);
            // The session receives the resource URL resolved again from imagePath, not the loaded
            // Image.
            session.drawImage(getClass().getResource(imagePath), 0, 0, b.width, b.height, this);
        }
    }

    public void readV1Attributes(Element attrs)
    {
    }

    public void readFromDOM(Element attrs, String indexStr)
    {
        // x, y, width and height must be present integers, otherwise parseInt throws
        // NumberFormatException.
        originalX = Integer.parseInt(attrs.getAttribute("x"));
        originalY = Integer.parseInt(attrs.getAttribute("y"));
        originalWidth = Integer.parseInt(attrs.getAttribute("width"));
        originalHeight = Integer.parseInt(attrs.getAttribute("height"));
        modelId = attrs.getAttribute("model-id");

        // print="no" means display only; without a print attribute the
        // display attribute determines the mode
        if (attrs.hasAttribute("print")) {
            // A print attribute takes precedence over display; any value other than "no" leaves
            // the mode unchanged.
            if ("no".equals(attrs.getAttribute("print")))
                setDisplayMode(1);

        } else if (attrs.hasAttribute("display")) {
            int mode = FormUtils.getDisplayMode(attrs.getAttribute("display"));
            setDisplayMode(mode);
        }


        if (indexStr != null) {
            // For indexed forms the model id is rewritten with the index of this instance.
            modelId = V2ComponentFactory.adjustIndex(modelId, indexStr);
        }
    }

    public void scale(double scaleFactor)
    {
        this.scaleFactor = scaleFactor;
        Rectangle b = scaleBounds(scaleFactor);
        setBounds(b);
    }

    public Rectangle scaleBounds(double scaleFactor)
    {
        // Both edges are scaled and subtracted, so neighbouring components share edges. Example: x
        // 3, width 3, scale 1.5 gives x1 5, x2 9, width 4; rounding 4.5 directly would give 5 and
        // overlap.
        int x1 = (int)Math.round(originalX * scaleFactor);
        int y1 = (int)Math.round(originalY * scaleFactor);
        int x2 = (int)Math.round((originalX + originalWidth) * scaleFactor);
        int y2 = (int)Math.round((originalY + originalHeight) * scaleFactor);
        return new Rectangle(x1, y1, x2 - x1, y2 - y1);
    }

    public void setDisplayMode(int mode)
    {
        displayMode = mode;
    }

    /**
     * Returns the first parent component that is an instance of
     * {@link FormContainer} or <code>null</code> if none has been found.
     */
    protected FormContainer findEnclosingPanel()
    {
        Component c = getParent();
        while (c != null) {
            if (c instanceof FormContainer)
                return (FormContainer)c;
            c = c.getParent();
        }
        return null;
    }


    public void addInputValueListener(InputValueListener listener) { }

    public void reconnect()
    {
        // The current value is shown first, then further changes arrive through valueChanged.
        if (model != null) {
            setValue(model.getCurrentValue());
            model.addValueChangedListener(this);
        }
    }

    public void disconnect()
    {
        if (model != null) {
            model.removeValueChangedListener(this);
        }
    }

    public int getUpdateMode()
    {
        // Fixed update mode; setUpdateMode ignores its argument.
        return 3;
    }

    public Object getValue()
    {
        return imagePath;
    }

    public boolean inputValid()
    {
        return true;
    }

    public void internalizeValue() { }

    public boolean isImported()
    {
        return false;
    }

    public boolean isMandatory()
    {
        return false;
    }
    public boolean isDisplayingMandatory()
    {
        return isMandatory();
    }

    public void removeInputValueListener(InputValueListener l) { }

    public void save() { }

    public void setImported(boolean isImported) { }

    public void setMandatory(boolean value) { }

    public void connect(ModelContext modelContext)
    {
        // model stays null without a model id; reconnect and valueChanged then do nothing.
        if (modelId != null)
            model = modelContext.findElement(modelId);
    }

    public void setUpdateMode(int updateMode) { }

    /**
     * Sets the image value. If <code>imageStr</code> is
     * <code>null</code>, there will be no image displayed.
     */
    public void setValue(Object imageStr)
    {
        if (imageStr != null) { 
            // The image is reloaded and repainted only when the path actually changes.
            if (!imageStr.equals(imagePath)) {
                imagePath = imageStr.toString();
                loadImage(false);
                repaint();
            }
        } else if (imagePath != null) {
            imagePath = null;
            loadImage(false);
            repaint();
        }
    }

    public String getModelId()
    {
        return modelId;
    }

    public void setModelId(String modelId)
    {
        this.modelId = modelId;
    }

    public boolean showAsMarked(TooltipSpec ttSpec)
    {
        return true;
    }

    public void showAsUnmarked() { }

    public void valueChanged(ValueChangedEvent e)
    {
        if (model != null)
            setValue(model.getCurrentValue());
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
        // Reapplies the last scale factor so the new bounds take effect immediately.
        scale(scaleFactor);
    }

    public void permanentDisable() { }
}
