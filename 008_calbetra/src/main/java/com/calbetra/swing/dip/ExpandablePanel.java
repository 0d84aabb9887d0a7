/*
 * Builds a header row of a clickable label and an IFLine that stretches across the rest of the
 * width. Clicking the label shows or hides a target component given through setTargetComponent.
 * Each click swaps the label's triangle icon and saves the expanded state in the application
 * preferences under dipexpanded, the same key setTargetComponent reads when it attaches the
 * component. If the component sits inside a JDialog, updateState repacks that dialog. With
 * resizeDialog false the dialog keeps its size, and sizeApplied limits packing to one pass at
 * most.
 */
package com.calbetra.swing.dip;

import com.calbetra.model.BaseApplication;
import com.calbetra.swing.IFLine;
import com.calbetra.util.ComponentHelper;
import com.calbetra.util.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ExpandablePanel
    extends JPanel
{
    private static final long   serialVersionUID = -5279394372766747023L;

    private static final String DOWN_ICON_PATH   = "/images/triangle_down.gif";
    private static final String UP_ICON_PATH     = "/images/triangle_up.gif";
    private static final String RIGHT_ICON_PATH  = "/images/triangle_right.gif";
    private static final String LEFT_ICON_PATH   = "/images/triangle_left.gif";

    private JLabel              label;
    private IFLine              line;
    private Component           component;
    private String              text;
    private Color               color;

    private Icon                collapsedIcon;
    private Icon                uncollapsedIcon;

    /**
     * Lets the next updateState pack the dialog even when resizeDialog is false;
     * setTargetComponent resets it to the collapsed flag.
     */
    private boolean             sizeApplied      = true;
    private boolean             resizeDialog     = true;
    /**
     * Starts true, but setTargetComponent replaces it with the value read from the preferences.
     */
    private boolean             collapsed        = true;

    public ExpandablePanel( String text, Color color )
    {
        // Plain text is wrapped in html tags so the JLabel renders it as HTML; a null text throws
        // NullPointerException here.
        if ( !text.startsWith( "<html>" ) )
            this.text = String.format( "<html>%s</html>", text );
        else
            this.text = text;

        this.color = color;

        initLayout();
    }

    protected void initLayout()
    {
        setLayout( new GridBagLayout() );
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        add( getLabel(), gbc );

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.insets = new Insets( 2, 5, 0, 0 );
        add( getLine(), gbc );
    }

    /**
     * Creates the clickable label on demand; a click toggles the target
     * component and stores the expanded state in the preferences.
     */
    protected JLabel getLabel()
    {
        if ( label == null )
        {
            label = new JLabel( text );
            label.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );

            label.addMouseListener( new MouseAdapter() {
                @Override
                public void mouseClicked( MouseEvent e )
                {
                    // Clicks before setTargetComponent are ignored, because updateState needs a
                    // component.
                    if ( component != null )
                    {
                        collapsed = !collapsed;
                        updateState();

                        // Stores the expanded state, the inverse of collapsed, which
                        // setTargetComponent reads back later.
                        BaseApplication.getInstance()
                            .getPreferences()
                            .setBoolean( "dipexpanded", !collapsed );
                    }
                }
            } );
        }

        return label;
    }

    /**
     * Creates the line on demand.
     */
    protected IFLine getLine()
    {
        if ( line == null )
            line = new IFLine( color );

        return line;
    }

    protected Icon getCollapsedIcon2()
    {
        if ( collapsedIcon == null )
        {
            try
            {
                // getResource returns null for a missing file, and ImageIcon then throws
                // NullPointerException; the catch logs it and leaves the icon null, so the label
                // shows no icon and the next call tries again.
                collapsedIcon = new ImageIcon(
                    getClass().getResource( RIGHT_ICON_PATH ) );
            }
            catch ( NullPointerException e )
            {
                Log.error( getClass().getName()
                           + ".getCollapsedIcon(): cannot find icon "
                           + RIGHT_ICON_PATH );
            }
        }

        return collapsedIcon;
    }

    protected Icon getUncollapsedIcon2()
    {
        if ( uncollapsedIcon == null )
        {
            try
            {
                uncollapsedIcon = new ImageIcon(
                    getClass().getResource( DOWN_ICON_PATH ) );
            }
            catch ( NullPointerException e )
            {
                Log.error( getClass().getName()
                           + ".getUncollapsedIcon(): cannot find icon "
                           + DOWN_ICON_PATH );
            }
        }

        return uncollapsedIcon;
    }

    public void setTargetComponent( Component component )
    {
        this.component = component;

        // With no stored preference the default is expanded, so collapsed becomes false.
        collapsed = !BaseApplication.getInstance()
            .getPreferences()
            .getBoolean( "dipexpanded", true );

        // Example with resizeDialog false: a stored collapsed state sets this to true, so the
        // first updateState packs once, restores the old size and then sets it to false, and later
        // toggles skip packing. A stored expanded state skips packing from the start.
        sizeApplied = collapsed;

        updateState();
    }

    public void setResizeDialog( boolean resizeDialog )
    {
        this.resizeDialog = resizeDialog;
    }

    protected void updateState()
    {
        // The component must be non-null here, since setVisible is called on it below.
        label.setIcon( collapsed ? getCollapsedIcon2() : getUncollapsedIcon2() );

        JDialog dialog = ComponentHelper.findAncestor(
            JDialog.class,
            component );

        // The size is read before visibility changes, so it can be restored when resizeDialog is
        // false.
        Dimension originalSize = null;

        if ( dialog != null )
            originalSize = dialog.getSize();

        component.setVisible( !collapsed );

        if ( dialog != null && ( resizeDialog || sizeApplied ) )
        {
            dialog.pack();
            dialog.pack();

            // With resizing off, the new layout is kept but the dialog goes back to its earlier
            // size.
            if ( !resizeDialog )
                dialog.setSize( originalSize );

            sizeApplied = resizeDialog;

            dialog.validate();
        }
    }

}
