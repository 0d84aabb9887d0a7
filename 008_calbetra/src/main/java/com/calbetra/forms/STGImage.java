/*
 * Draws a classpath image resource stretched to fill its box on a form, both on screen and when
 * the form is printed or exported. Geometry is kept in unscaled form units, and scale, getBounds
 * and the print paths turn it into pixel rectangles through scaleBounds. readFromDOM or
 * readV1Attributes must therefore set the unscaled fields and imagePath before anything is drawn.
 * The image is loaded lazily: paint starts a load without waiting, while printScaled and export
 * block until it finishes, and each path skips the draw while no image is loaded.
 */
package com.calbetra.forms;

import com.calbetra.forms.print.PrintSession;
import com.calbetra.forms.print.PrintUtils;
import com.calbetra.forms.swing.FormContainer;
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

public class STGImage extends JComponent implements FormComponent {

    public static final String TAGNAME= "image";

    protected double scaleFactor= 1;

    protected int unscaledX;
    protected int unscaledY;
    protected int unscaledWidth;
    protected int unscaledHeight;
    protected transient Image image;
    protected String imagePath;
    /**
     * Holds the rectangle from the most recent getBounds call.
     */
    protected Rectangle lastBounds;
    // 0 = display and print, 1 = display only
    protected int displayMode= 0;

    public int getDisplayMode() {
        return displayMode;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Dimension getMinimumSize() {
        return new Dimension(30,30);
    }

    public Rectangle getBounds(double scale) {
        lastBounds= scaleBounds(scale);
        return lastBounds;
    }

    /**
     * Mode 0 (display and print) and any mode other than 1 count as printed.
     */
    public boolean isPrinted() {
        boolean val= (displayMode != 1);
        return val;
    }

    /**
     * imagePath is resolved with Class.getResource, so a relative path is looked up in this
     * class's package and a leading slash starts from the classpath root. Any Throwable, including
     * an InterruptedException while waiting, clears image, so callers see the same result as a
     * missing resource.
     */
    public void loadImage(boolean waitForLoad) {
        try{
            URL url= this.getClass().getResource(imagePath);
            if (url == null) {
                Log.info("Image not found: " +  imagePath);
                return;
            }

            Toolkit tk= Toolkit.getDefaultToolkit();
            image= tk.getImage(url);

            MediaTracker mt= new MediaTracker(this);
            mt.addImage(image,0);

            // Without the wait, image is already assigned but may still be loading, and drawImage
            // renders whatever pixels have arrived so far.
            if (waitForLoad)
                mt.waitForID(0);
        } catch (Throwable t) {
            // no image
            image= null;
        }
    }
    /**
     * Loading without waiting keeps painting from stalling the event thread. Passing this as the
     * ImageObserver lets the component repaint as more pixels arrive.
     */
    public void paint(Graphics g) {
        if (image == null)
            loadImage(false);
        if (image != null) {
            Dimension scaledSize= getSize();
            g.drawImage(image, 0, 0, scaledSize.width, scaledSize.height, this);
        }
    }

    /**
     * Printing waits for the full load because the page is rendered once and a partial image would
     * stay partial. The size comes from the print scale, not from the on-screen size.
     */
    public void printScaled(Graphics g) {
        if (image == null) 
            loadImage(true);

        if (image != null) {
            Rectangle bounds= scaleBounds(PrintUtils.getPrintScale());
            g.drawImage(image, 0, 0, bounds.width, bounds.height, this);
        }
    }

    public void export(PrintSession badger) {
        if (image == null)
            loadImage(true);

        // The session is given the resource URL rather than the loaded Image, so the loaded image
        // only decides whether anything is drawn.
        if (image != null) {
            Rectangle bounds= scaleBounds(badger.getPrintScaleFactor());
            badger.drawImage(this.getClass().getResource(imagePath), 0, 0, bounds.width, bounds.height, this);
        }
    }

    public void readV1Attributes(Element node) {
        /////////////////////////////////////////////////
        //
        //  Geometry
        //
        //  V1 coordinates need to be multiplied by 5.
        //
        unscaledX= Integer.parseInt (node.getAttribute("X")) * 5;
        // For example, X=12 becomes unscaledX 60. Any non-numeric attribute throws
        // NumberFormatException.
        unscaledY= Integer.parseInt (node.getAttribute("Y")) * 5;
        unscaledWidth=  Integer.parseInt (node.getAttribute("WIDTH")) * 5;
        unscaledHeight= Integer.parseInt (node.getAttribute("HEIGHT")) * 5;

        imagePath= node.getAttribute("FILENAME");
    }

    public void readFromDOM (Element node, String lineage) {
        
        unscaledX= Integer.parseInt (node.getAttribute("x"));
        unscaledY= Integer.parseInt (node.getAttribute("y"));
        
        unscaledWidth=  Integer.parseInt (node.getAttribute("width"));
        unscaledHeight= Integer.parseInt (node.getAttribute("height"));

        imagePath= node.getAttribute("image");

        // print="no" wins over display. A print attribute with any other value leaves the mode
        // unchanged, and display is then ignored.
        if (node.hasAttribute("print")) {
            String val= node.getAttribute("print");
            if ("no".equals(val)) {
                setDisplayMode(1);
            }
        } else if (node.hasAttribute("display")) {
            String val= node.getAttribute("display");
            int displayMode= FormUtils.getDisplayMode(val);
            setDisplayMode(displayMode);
        }

    }

    /**
     * The factor is stored so that setUnscaledBounds can reapply it later.
     */
    public void scale (double scale) {
        scaleFactor= scale;
        setBounds(scaleBounds(scale));
    }

    /**
     * Both edges are rounded and the size is taken as their difference, so components that share
     * an edge stay flush. For example, x=3, width=3 at scale 0.5 gives x=round(1.5)=2 and
     * right=round(3.0)=3, so the width is 1, where rounding the width alone would give 2.
     */
    public Rectangle scaleBounds (double scale) {
        int x = (int) Math.round(unscaledX * scale);   
        int y = (int) Math.round(unscaledY * scale);   
        int xr = (int) Math.round((unscaledX + unscaledWidth) * scale);   
        int yb = (int) Math.round((unscaledY + unscaledHeight) * scale);   
        return new Rectangle(x, y, xr - x, yb - y);
    }

    public void setDisplayMode(int mode) {
        displayMode= mode;
    }

    public void setImagePath(String imagePath) {
        this.imagePath= imagePath;
        loadImage(false);
    }

    @Override
    public String toString() {
        return "";
    }

    /**
     * Walks up the AWT parent chain to the nearest FormContainer and returns null when there is
     * none.
     */
    protected FormContainer findParentContainer() {
        Component nextParent= getParent();
        while (nextParent != null)
            if (nextParent instanceof FormContainer)
                return (FormContainer) nextParent; 
            else
                nextParent= nextParent.getParent();
        return null;
    }

    /**
     * Returns a Rectangle bounded by the unscaled coordinates of the form component.
     *
     * @return a Rectangle bounded by the unscaled coordinates of the form component.
     */

    public Rectangle getUnscaledBounds() {
        return new Rectangle(unscaledX, unscaledY, unscaledWidth, unscaledHeight);
    }

    /**
     * Sets the unscaled coordinates of the form component.
     *
     * @param rectangle a Rectangle containing the unscaled boundaries.
     */

    public void setUnscaledBounds(Rectangle rectangle) {
        unscaledX= rectangle.x;
        unscaledY= rectangle.y;
        unscaledWidth= rectangle.width;
        unscaledHeight= rectangle.height;
        // Reapplies the stored factor to recompute the on-screen bounds. Before any scale call the
        // factor is 1, so unscaled units map straight to pixels.
        scale(scaleFactor);
    }

}
