/*
 * Canvas that shows one image loaded from a localized resource, centred, and reports the image's
 * size as its minimum and preferred size. loadImage records the name, resolves the URL, loads the
 * image synchronously through a MediaTracker, then repaints. paint draws the image if it loaded, a
 * red "?" if a name was set but there is no image, and nothing otherwise.
 */
package com.calbetra.awt;

import com.calbetra.util.PlatformUtils;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

public class ImageCanvas extends Canvas
{
    private String imageName = null;
    private Image image;
    
    public ImageCanvas()
    {
        imageName = null;
    }
    
    /* public methods */
    
    public String getImageName()
    {
        return imageName;
    }
    
    @Override
    public Dimension getMinimumSize()
    {
        if (image == null)
        {
            return super.getMinimumSize();
        }
        else
        {
            // Image sizes are used directly. Because loadImage waits for the tracker, a loaded
            // image normally has its width and height known by now.
            return new Dimension(image.getWidth(this), image.getHeight(this));
        }
    }
    
    @Override
    public Dimension getPreferredSize()
    {
        if (image == null)
        {
            return super.getPreferredSize();
        }
        else
        {
            return new Dimension(image.getWidth(this), image.getHeight(this));
        }
    }
  
    @Override
    public void paint(Graphics g)
    {
        if (image != null)
        {
            Dimension d;
            
            d = getSize();
            // Offsets centre the image. For example, a 200x100 canvas with a 50x40 image draws at
            // (75, 30). An image larger than the canvas gets negative offsets and is clipped
            // equally on both sides.
            g.drawImage(image, (d.width - image.getWidth(this)) / 2, 
                (d.height - image.getHeight(this)) / 2, this);
        }
        else if (imageName != null)
        {
            // image could not be loaded: draw a marker
            g.setColor(Color.red);
            // Baseline is placed at the font ascent so the text lies inside the visible area.
            g.drawString("?", 0, g.getFontMetrics().getAscent());
        }
        else
        {
            // nothing to paint
        }
    }
    
    public void loadImage(String name)
    {
        try
        {
            // A null background makes the canvas take its parent's background.
            setBackground(null);
            // The name is stored before loading, so paint shows the "?" marker whenever loading
            // fails.
            imageName = name;
            
            URL imagePath = PlatformUtils.getLocalizedResourceUrl(getClass(), imageName);
            
            if (imagePath == null)
            {
                return;
            }
            else
            {
                MediaTracker tracker;
                
                tracker = new MediaTracker(this);
                image = Toolkit.getDefaultToolkit().getImage(imagePath);
                tracker.addImage(image, 0);
                // Blocks the calling thread until the image has loaded or failed. Interruption
                // throws and is handled by the catch below.
                tracker.waitForAll();
                // A failed load clears the image, so paint falls back to the marker.
                if (tracker.isErrorAny())
                {
                    image = null;
                }
                repaint();
            }
        }
        catch(Throwable x)
        {
            // Catching Throwable also covers interruption and failures while resolving the URL. In
            // each case the image is cleared and the canvas repainted.
            image = null;
            repaint();
        }
    }
    
}
