/*
 * Names the two DIP views, blue and yellow, each carrying a display key string.
 */
package com.calbetra.swing.dip;

/**
 * Type of a DIP view.
 */
public enum DIPType {

    BLUE( "Blue" ),
    YELLOW( "Yellow" );

    private String key;

    private DIPType( String key )
    {
        this.key = key;
    }

    public String getKey()
    {
        return key;
    }
};
