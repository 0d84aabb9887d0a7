/*
 * Screen id whose two constructors pass only the name on, with an empty id and a null third
 * argument.
 */
package com.calbetra.forms.swing;

public class DefaultButton extends ScreenId
{

        
    public DefaultButton()
    {
        this("", "", null);
    }

    public DefaultButton(String id, String name, String titelTID)
    {
        super("", name, null);
    }


}
