/*
 * Shows two read-only HTML panes, yellow above blue, each in its own scroller that has no
 * horizontal scroll bar. The panes and scrollers are created on first use by their getters, and
 * the constructor's layout pass triggers that creation. Callers pick a pane with a DIPType.
 * getView and getScroller turn that value into a component, or log and return null for a null or
 * unhandled value, and the public setters then do nothing. One StyleSheet is applied to both panes
 * at once.
 */
package com.calbetra.swing.dip;

import com.calbetra.util.Log;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.html.StyleSheet;

/**
 * Displays blue and yellow DIP views.
 */
public class DIPDisplayPanel
    extends JPanel
{
    private static final long   serialVersionUID = 291339596002216537L;

    protected static final Color               BLUE_BACKGROUND   = new Color( 221, 244, 255 );
    protected static final Color               YELLOW_BACKGROUND = new Color( 253, 254, 221 );
    /**
     * Empty border width, in pixels, on the left and right inside each HtmlPane; the top and
     * bottom get none.
     */
    protected static final int  PADDING          = 3;

    private JScrollPane yellowScroller;
    private JScrollPane blueScroller;
    private HtmlPane    blueView;
    private HtmlPane    yellowView;

    public DIPDisplayPanel()
    {
        super();

        // Building the layout calls the scroller getters, which create both scrollers and both
        // panes before any public method can run.
        initLayout();
    }

    protected void initLayout()
    {
        setLayout( new GridBagLayout() );
        GridBagConstraints gbc = null;

        // yellow DIP
        gbc = new GridBagConstraints();
        // A bottom inset of 5 separates the yellow row from the blue row below it; both rows keep
        // a right inset of 5.
        gbc.insets = new Insets( 0, 0, 5, 5 );
        // With weightx 1 and HORIZONTAL fill the scroller stretches to the panel width, while its
        // height stays at its preferred value.
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 0;
        add( getYellowScroller(), gbc );

        // blue DIP
        gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.insets = new Insets( 0, 0, 0, 5 );
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 1;
        add( getBlueScroller(), gbc );
    }

    protected JScrollPane getYellowScroller()
    {
        if ( yellowScroller == null )
        {
            yellowScroller = new JScrollPane();
            // Without a horizontal bar the HTML wraps to the viewport width, so any overflow
            // scrolls vertically.
            yellowScroller.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
            yellowScroller.setViewportView( getYellowView() );
            // The scroller takes the pane's preferred size, whose height HtmlPane fixes at 63, so
            // it asks for exactly that height.
            yellowScroller.setPreferredSize( getYellowView().getPreferredSize() );
        }

        return yellowScroller;
    }

    protected JScrollPane getBlueScroller()
    {
        if ( blueScroller == null )
        {
            blueScroller = new JScrollPane();
            blueScroller.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
            blueScroller.setViewportView( getBlueView() );
            blueScroller.setPreferredSize( getBlueView().getPreferredSize() );
        }

        return blueScroller;
    }

    protected HtmlPane getBlueView()
    {
        if ( blueView == null )
        {
            blueView = new HtmlPane();
            blueView.setBackground( BLUE_BACKGROUND );
            blueView.setBorder( BorderFactory.createEmptyBorder(
                0,
                PADDING,
                0,
                PADDING ) );
        }

        return blueView;
    }

    protected HtmlPane getYellowView()
    {
        if ( yellowView == null )
        {
            yellowView = new HtmlPane();
            yellowView.setBackground( YELLOW_BACKGROUND );
            yellowView.setBorder( BorderFactory.createEmptyBorder(
                0,
                PADDING,
                0,
                PADDING ) );
        }

        return yellowView;
    }

    /**
     * A null or unhandled type makes getScroller log and return null, and the call is then
     * ignored.
     */
    public void setScrollerVisible( DIPType type, boolean visible )
    {
        JScrollPane scroller = getScroller( type );

        if ( scroller != null )
            scroller.setVisible( visible );
    }

    public void setText( DIPType type, String text )
    {
        HtmlPane dip = getView( type );

        if ( dip != null )
            dip.setText( text );
    }

    /**
     * Both panes receive the same StyleSheet instance.
     */
    public void setStyleSheet( StyleSheet css )
    {
        getBlueView().setStyleSheet2( css );
        getYellowView().setStyleSheet2( css );
    }

    /**
     * Maps a DIPType to its lazily created pane; a null or unhandled constant is logged and yields
     * null, which setText checks for.
     */
    protected HtmlPane getView( DIPType type )
    {
        if ( type == null )
        {
            Log.error( getClass().getName()
                       + ".getDIP: type cannot be null" );
            return null;
        }

        switch ( type )
        {
            case BLUE:
                return getBlueView();

            case YELLOW:
                return getYellowView();

            default:
                Log.error( getClass().getName()
                           + ".getDIP: unrecognized type "
                           + type );
                return null;
        }
    }

    /**
     * Works like getView but for the scrollers, with the same logging and null result on a null or
     * unhandled type.
     */
    public JScrollPane getScroller( DIPType type )
    {
        if ( type == null )
        {
            Log.error( getClass().getName()
                       + ".getScroller: type cannot be null" );
            return null;
        }

        switch ( type )
        {
            case BLUE:
                return getBlueScroller();

            case YELLOW:
                return getYellowScroller();

            default:
                Log.error( getClass().getName()
                           + ".getScroller: unrecognized type "
                           + type );
                return null;
        }
    }
}
