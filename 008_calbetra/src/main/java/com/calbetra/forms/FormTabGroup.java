/*
 * A transparent panel with no layout manager holds the components built from the child elements of
 * a tab-group element and passes model connection, value internalizing, scaling, printing and
 * export on to each child, while reporting no value, no model id and no mandatory state of its
 * own. readFromDOM fills the child list and the unscaled bounds, and scale then positions both the
 * panel and its children. Each loop casts children to IFComponent, FormComponent or Scalable, so
 * every child added must implement those interfaces.
 */
package com.calbetra.forms;

import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.model.ModelContext;
import com.calbetra.swing.IFComponent;
import com.calbetra.swing.event.InputValueListener;
import com.calbetra.tooltip.TooltipSpec;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * Container for the {@link FormComponent} objects nested in a "tab-group"
 * element. Model connection, printing, export and scaling are passed on to
 * the contained components.
 */
public class FormTabGroup
    extends JPanel
    implements FormInputComponent
{
	public static final String TAGNAME = "tab-group";

    /** Current scale factor. */
    protected double scaleFactor = 1.0;

    /** Unscaled component dimensions. */
    protected int originalX, originalY, originalWidth, originalHeight;

    /** Dimensions taking into account the current scaling factor. */
    protected Rectangle scaledBounds;

    /** The identifier of this tab group. */
    protected String groupId;

    /**
     * Standard constructor.
     */
    public FormTabGroup()
    {
        // A null layout means children keep exactly the bounds their own scale calls give them,
        // measured in this panel's coordinates.
        super(null);
        setOpaque(false);
    }

    /**
     * Ignored; the tab group has no value of its own.
     */
    public void addInputValueListener(InputValueListener l) { }

    public void reconnect()
    {
        for (int i = 0; i < getComponentCount(); ++i)
        {
            // A child that is not an IFComponent throws ClassCastException here and stops the loop
            // for the remaining children.
            IFComponent comp = (IFComponent)getComponent(i);
            comp.reconnect();
        }
    }

    public void disconnect()
    {
        for (int i = 0; i < getComponentCount(); ++i)
        {
            IFComponent comp = (IFComponent)getComponent(i);
            comp.disconnect();
        }
    }

    /**
     * Zero is returned even though the contained fields may use other modes, since the group
     * itself binds to no model.
     */
    public int getUpdateMode()
    {
        // tab group has no value
        return 0;
    }

    /**
     * The tab group has no value; always returns null.
     */
    public Object getValue()
    {
        return null;
    }

    public boolean inputValid()
    {
        return true;
    }

    /**
     * The call is forwarded to every child so that values typed into nested fields are taken over
     * even though the group holds none.
     */
    public void internalizeValue()
    {
        for (int i = 0; i < getComponentCount(); ++i)
        {
            IFComponent comp = (IFComponent)getComponent(i);
            comp.internalizeValue();
        }
    }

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

    /**
     * Ignored; the tab group has no value of its own.
     */
    public void removeInputValueListener(InputValueListener l) { }

    public void save() { }

    public void setImported(boolean isImported) { }

    public void setMandatory(boolean value) { }

    public void connect(ModelContext modelContext)
    {
        for (int i = 0; i < getComponentCount(); ++i)
        {
            IFComponent comp = (IFComponent)getComponent(i);
            comp.connect(modelContext);
        }
    }

    public void setUpdateMode(int updateMode) { }

    public void setValue(Object value)
    {
        // do nothing
    }

    public String getModelId()
    {
        // tab group has no value
        return null;
    }

    public void setModelId(String modelId)
    {
        // do nothing
    }

    public boolean showAsMarked(TooltipSpec ttSpec)
    {
        return true;
    }

    public void showAsUnmarked() { }

    public Rectangle getBounds(double scaleFactor)
    {
        scaledBounds = scaleBounds(scaleFactor);
        return scaledBounds;
    }

    public boolean isPrinted()
    {
        return true;
    }

    public void printScaled(Graphics g)
    {
        // components are visited in reverse order
        for (int i = getComponentCount() - 1; i >= 0; --i) {
            // Children are visited from last added to first, so where children overlap, the one
            // added earliest is drawn last and ends up on top.
            FormComponent fc = (FormComponent)getComponent(i);
            if (fc.isPrinted()) {
                Rectangle r = fc.getBounds(PrintUtils.getPrintScale());
                // The derived graphics is translated and clipped to the child's scaled rectangle,
                // so each child draws from its own origin, as FormImageViewer.printScaled does
                // with (0, 0).
                Graphics g2 = g.create(r.x, r.y, r.width, r.height);
                fc.printScaled(g2);
                // Only the derived graphics is disposed; the caller's graphics stays usable for
                // the next child.
                g2.dispose();
            }
        }
    }

    public void export(PrintSession session)
    {
        // components are visited in reverse order
        for (int i = getComponentCount() - 1; i >= 0; --i) {
            FormComponent fc = (FormComponent)getComponent(i);
            if (fc.isPrinted()) {
                Rectangle r = fc.getBounds(session.getPrintScaleFactor());
                // clearOverlay sits in finally so it follows every drawFrame, even when a child's
                // export throws.
                session.drawFrame(r.x, r.y, r.width, r.height);
                try {
                    fc.export(session);
                } finally {
                    session.clearOverlay();
                }
            }
        }
    }

    public void readV1Attributes(Element attrs)
    {
    }

    public void readFromDOM(Element attrs, String indexStr)
    {
        // The id goes into groupId through setId and is read back by getId.
        setId(attrs.getAttribute("id"));
        originalX = Integer.parseInt(attrs.getAttribute("x"));
        originalY = Integer.parseInt(attrs.getAttribute("y"));
        originalWidth = Integer.parseInt(attrs.getAttribute("width"));
        originalHeight = Integer.parseInt(attrs.getAttribute("height"));
        // Get the concrete components that are children of the "tab-group" tag.
        V2ComponentFactory factory = new V2ComponentFactory();
        Enumeration elements = new NodeListEnumeration(attrs.getChildNodes());
        while (elements.hasMoreElements()) {
            Element el = (Element)elements.nextElement();
            // Passing indexStr lets nested model ids be adjusted with the same index as the group;
            // elements the factory returns null for are skipped.
            Component c = factory.createForegroundComponent(el, indexStr);
            if (c != null) {
                add(c);
            }
        }
    }

    public int getDisplayMode()
    {
        // The mode is fixed at 0 and setDisplayMode ignores its argument, so the group is always
        // printed and each child decides for itself through its own isPrinted.
        return 0;
    }

    public void setDisplayMode(int mode)
    {
    }

    public void scale(double scaleFactor)
    {
        this.scaleFactor = scaleFactor;
        Rectangle scaledBounds = scaleBounds(scaleFactor);
        setBounds(scaledBounds);
        for (int i = getComponentCount() - 1; i >= 0; --i) {
            // Every child gets the same factor; because its original coordinates are applied
            // within this panel, they count from the group's top-left corner.
            Scalable s = (Scalable)getComponent(i);
            s.scale(scaleFactor);
        }
    }

    public Rectangle scaleBounds(double scaleFactor)
    {
        int x1 = (int)Math.round(originalX * scaleFactor);
        int y1 = (int)Math.round(originalY * scaleFactor);
        // Edges are rounded rather than the width, so neighbours stay flush: x=10, width=15,
        // factor 1.5 gives x1=15, x2=round(37.5)=38 and width 23.
        int x2 = (int)Math.round((originalX + originalWidth) * scaleFactor);
        int y2 = (int)Math.round((originalY + originalHeight) * scaleFactor);
        return new Rectangle(x1, y1, x2 - x1, y2 - y1);
    }

    public String getId()
    {
        return groupId;
    }

    public void setId(String id)
    {
        groupId = id;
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
        // Reapplying the last factor makes the new bounds, and the children's positions, take
        // effect at once.
        scale(scaleFactor);
    }

    public void permanentDisable() { }
}
