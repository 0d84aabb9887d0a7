/*
 * Holds a non-editable, non-focusable HTML pane with a fixed preferred height of 63 pixels, for
 * short snippets. The pane can take a stylesheet, and each new text resets the caret to the start.
 */
package com.calbetra.swing.dip;

import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * Presents a small, non-editable pane for a brief HTML snippet with a fixed
 * preferred height.
 */
public class HtmlPane
    extends JEditorPane
{
    private static final long serialVersionUID = 7647860458718708828L;
    protected static final int HEIGHT = 63;

    public HtmlPane()
    {
        super();

        // The width comes from the default preferred size at construction time; only the height is
        // fixed.
        setPreferredSize( new Dimension( (int) getPreferredSize().getWidth(),
            HEIGHT ) );
        setOpaque( true );

        setEditorKit( new HTMLEditorKit() );
        setEditable( false );
        setFocusable( false );
    }

    public void setStyleSheet2( StyleSheet css )
    {
        EditorKit kit = getEditorKit();

        // Installs a fresh HTMLEditorKit if the current kit is not one, so the cast below cannot
        // fail.
        if ( kit == null || !( kit instanceof HTMLEditorKit ) )
        {
            kit = new HTMLEditorKit();
            this.setEditorKit( kit );
        }

        ( (HTMLEditorKit) kit ).setStyleSheet( css );
    }

    @Override
    public void setText( String t )
    {
        super.setText( t );
        // Moving the caret to the start keeps an enclosing scroller showing the top of the new
        // text.
        setCaretPosition( 0 );
    }
}
