/*
 * Shows a page as two stacked scalable panels, a foreground over a background, sized as a base
 * page size times a scale factor. Both panels share the single grid cell and stretch to fill it;
 * the foreground is added first and is therefore painted on top. Orientation chooses the base
 * dimensions, and setScale derives the panel size from them and passes the scale to both layers.
 * loadFromXml fills the layers from a configuration element. An optional PDF renderer paints a
 * highlighted page over everything.
 */
package com.calbetra.forms.swing;

import com.calbetra.dom.NodeListEnumeration;
import com.calbetra.forms.pdf.IcePdfRenderer;
import com.calbetra.forms.layout.swing.ConfigurableTable;
import com.calbetra.forms.layout.swing.ElementFactory;
import com.calbetra.forms.layout.swing.FormDefaults;
import com.calbetra.swing.BasePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ScaledLayeredPanel extends BasePanel implements ConfigurableTable {
    
    private static final long serialVersionUID = 134848880300927538L;
    
    /**
     * The default 0.20 turns the 2975 by 4205 portrait base into 595 by 841.
     */
    protected double scale = 0.20d;
    protected ScalablePanel backgroundPanel;
    protected ScalablePanel foregroundPanel;
    /**
     * Base page size in unscaled units; setOrientation swaps the two values.
     */
    protected int baseWidth  = 2975;
    protected int baseHeight = 4205;
    protected int orientation = 0;
    protected int margin = 0;
    protected Color highlightColor = Color.YELLOW;

    private IcePdfRenderer highlighter;
    /**
     * -1 means that no page is highlighted.
     */
    private int highlightIndex = -1;
    
    ///////////////////////////////////////////////////////////////////////////
    // USE an externally determined SET of panels to layer
    public ScaledLayeredPanel(ScalablePanel background, ScalablePanel foreground)
    {
        super(new GridBagLayout());

        this.setBackground(FormDefaults.getFallbackCellBackground());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0d;
        gbc.weighty = 1.0d;

        foregroundPanel = foreground;
        // Because it is added before the background, the foreground gets the lower child index and
        // is painted above it.
        add(foregroundPanel, gbc);

        backgroundPanel = background;
        add(backgroundPanel, gbc);

        // This constructor keeps the default portrait base size.
        setScale(0.20d);
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // USE A DEFAULT SET of panels to layer
    public ScaledLayeredPanel(int orientation, int margin, boolean autoResize)
    {
        super(new GridBagLayout());
        // Orientation is set before setScale so that the initial size uses the oriented base.
        setOrientation(orientation);
        setMargin(margin);
        this.setBackground(FormDefaults.getFallbackCellBackground());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0d;
        gbc.weighty = 1.0d;

        foregroundPanel = new ScalablePanel(true, autoResize);
        foregroundPanel.setSize(foregroundPanel.getPreferredSize());
        // The foreground is non-opaque so the background shows through it.
        foregroundPanel.setOpaque(false);
        add(foregroundPanel, gbc);

        backgroundPanel = new ScalablePanel();
        backgroundPanel.setSize(backgroundPanel.getPreferredSize());
        add(backgroundPanel, gbc);

        setScale(0.20d);
    }

    public ScalablePanel getBackgroundPanel()
    {
        return this.backgroundPanel;
    }

    public ScalablePanel getForegroundPanel()
    {
        return this.foregroundPanel;
    }
    
    public void paintComponent(Graphics g)
    {
        // Turn on anti-aliasing
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_RENDERING, 
                RenderingHints.VALUE_RENDER_QUALITY);
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, 
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            
        // The hints are set before the superclass paints, so its painting uses them as well.
        super.paintComponent(g);
        if(highlighter != null && highlightIndex != -1)
        {

            float pr = getMargin();

            // The renderer scale is five times the panel scale, so at 0.20 it draws at 1.0; the
            // margin is passed as a float.
            highlighter.paintPage(highlightIndex, g,
                                  IcePdfRenderer.screenRenderingHint,
                                  IcePdfRenderer.cropBoxBoundary,
                                  pr, (float)scale * 5f);

        }
    }

    public void loadFromXml(org.w3c.dom.Element configuration)
    {
        // Set the height
        try
        {
            // A missing or unparsable height keeps the current base height. The new height changes
            // the panel size only at the next setScale call.
            baseHeight = Integer.parseInt(configuration.getAttribute("height"));
        }
        catch (Exception ex)
        { /* Keep the default height */ }

        // Read in the elements and set them in the panels
        ElementFactory factory = new ElementFactory();

        // The first background and first foreground elements must exist, or getChildNodes fails on
        // null. Null components returned by the factory are skipped.
        NodeList bgElements = ((Element)configuration.getElementsByTagName(
                "background").item(0)).getChildNodes();
        NodeListEnumeration bgIter = new NodeListEnumeration(bgElements);
        while(bgIter.hasMoreElements())
        {
            Component newComp = factory.createBackgroundComponent((Element)
                    bgIter.nextElement());
            if(newComp != null)
                backgroundPanel.add(newComp);
        }

        NodeList fgElements = ((Element)configuration.getElementsByTagName(
                "foreground").item(0)).getChildNodes();
        NodeListEnumeration fgIter = new NodeListEnumeration(fgElements);
        while(fgIter.hasMoreElements())
        {
            Component newComp = factory.createForegroundComponent((Element)
                    fgIter.nextElement());
            if(newComp != null)
                foregroundPanel.add(newComp);
        }
    }

    public void setScale(double s)
    {
        this.scale = s;

        // Example: portrait at 0.5 gives round(2975 times 0.5) = 1488 by round(4205 times 0.5) =
        // 2103.
        int scaledWidth = (int) Math.round((double)baseWidth * scale);
        int scaledHeight = (int) Math.round((double)baseHeight * scale);
        // Size, minimum size and preferred size are all set to the same scaled dimensions.
        setSize(new Dimension(scaledWidth, scaledHeight));
        setMinimumSize(new Dimension(scaledWidth, scaledHeight));
        setPreferredSize(new Dimension(scaledWidth, scaledHeight));

        backgroundPanel.setScale(scale);
        foregroundPanel.setScale(scale);
    }

    public void setForegroundOpaque(boolean opaque)
    {
        foregroundPanel.setChildrenEditable(opaque);
    }
    
    public void setHighlightColor(Color color) {
        highlightColor = color;
    }

    public void setForegroundTransparent(boolean trans)
    {
        foregroundPanel.setEditable(trans);
    }

    public Color getHighlightColor() {
        return highlightColor;
    }
    public void setHighlighter(IcePdfRenderer r) {
        highlighter = r;
    }

    public void setHighlightIndex(int i) {
        highlightIndex = i;
    }

    public int getOrientation()
    {
        return orientation;
    }
    public int getMargin()
    {
        return margin;
    }

    public void setOrientation(int ori)
    {
        this.orientation = ori;
        // Orientation 1 makes the base wider than it is tall; any other value gives the taller
        // default. Neither choice resizes the panel until setScale runs.
        if(ori == 1)
        {
            this.baseHeight = 2975;
            this.baseWidth = 4205;
        }
        else
        {
            this.baseHeight = 4205;
            this.baseWidth = 2975;
        }
    }


    public void relayout() {
        getLayoutManager().relayout();
    }
    public void setMargin(int i) {
        margin = i;
    }
}
