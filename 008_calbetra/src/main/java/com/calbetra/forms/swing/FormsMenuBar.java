/*
 * Adds two check-box items, FORMSMANAGER and RULES, to the window menu at fixed positions, each
 * followed by its own separator, and passes every other name to the superclass. Each item is kept
 * in a field, so it is added only once and removal can find it. The rules item's position depends
 * on whether the forms manager item is present.
 */
package com.calbetra.forms.swing;

import com.calbetra.swing.IFDesktopFrame;
import com.calbetra.swing.IFDesktopMenuBar;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

public class FormsMenuBar extends IFDesktopMenuBar
{
    private JMenuItem formsManagerItem = null;
    private JMenuItem rulesItem = null;

    public FormsMenuBar( IFDesktopFrame desktop )
    {
        super( desktop );
    }

    @Override
    public void addWindowItem( String menuItemText, String name )
    {
        if ( name.equals( "FORMSMANAGER" ) )
        {
            // A second add of the same name is ignored.
            if ( formsManagerItem != null )
                return;

            formsManagerItem = new JCheckBoxMenuItem( menuItemText );
            formsManagerItem.setActionCommand("ACTIVATE");
            formsManagerItem.setName(name);
            formsManagerItem.addActionListener(this);

            // The forms manager item takes index 3 and its separator index 4.
            windowMenu.insert( formsManagerItem, 3 );
            windowGroup.add( formsManagerItem );
            formsManagerItem.setSelected( true );

            windowMenu.insertSeparator( 4 );
        }
        else if ( name.equals( "RULES" ) )
        {
            if ( rulesItem != null )
                return;

            // With the forms manager item and its separator present, the rules item goes to 5 and
            // its separator to 6; otherwise they take 3 and 4.
            int index = (formsManagerItem != null) ? 5 : 3;

            rulesItem = new JCheckBoxMenuItem( menuItemText );
            rulesItem.setActionCommand("ACTIVATE");
            rulesItem.setName(name);
            rulesItem.addActionListener(this);

            windowMenu.insert( rulesItem, index );
            windowGroup.add( rulesItem );
            rulesItem.setSelected( true );

            windowMenu.insertSeparator(index + 1);
        }
        else
            super.addWindowItem( menuItemText, name );
    }

    @Override
    public void removeItem( String name )
    {
        if ( name.equals( "FORMSMANAGER" ) )
        {
            if ( formsManagerItem == null )
                return;

            try
            {
                formsManagerItem.removeActionListener(this);
                windowMenu.remove(formsManagerItem);
                windowGroup.remove(formsManagerItem);

                // Once the item is gone, the separator that followed it has moved down to index 3,
                // so this removes that separator.
                windowMenu.remove(3);
            }
            finally
            {
                // The field is cleared in finally, so a later add recreates the item even if
                // removal threw.
                formsManagerItem = null;
            }
        }
        else if ( name.equals( "RULES" ) )
        {
            if ( rulesItem == null )
                return;

            try
            {
                rulesItem.removeActionListener(this);
                windowMenu.remove(rulesItem);
                windowGroup.remove(rulesItem);

                // As above, the rules separator has moved to where the item was: 5 with the forms
                // manager item present, else 3.
                windowMenu.remove( (formsManagerItem != null) ? 5 : 3 );
            }
            finally
            {
                rulesItem = null;
            }
        }
        else
            super.removeItem( name );
    }
}
