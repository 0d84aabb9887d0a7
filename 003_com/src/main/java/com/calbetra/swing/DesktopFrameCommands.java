package com.calbetra.swing;

/**
 * Constants for standard commands supported by desktop frame fields. 
 */
public interface DesktopFrameCommands
{
    /**
     * Designates that field should be activated.
     */
    public static final String ACTIVATE_COMMAND = "ACTIVATE";

    /**
     * Designates that a new field should be created in desktop frame.
     */
    public static final String CREATE_COMMAND = "CREATE";

    /**
     * Designates that fields should be tiled in desktop frame.
     */
    public static final String TILE_COMMAND = "TILE";

    /**
     * Designates that fields should be cascaded in desktop frame.
     */
    public static final String CASCADE_COMMAND = "CASCADE";
}
