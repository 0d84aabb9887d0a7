package com.calbetra.swing;

/** Commands issued to the desktop frame. */
public interface DesktopFrameCommands {

    /** Activate Command */
    static final String ACTIVATE = "ACTIVATE";

    /** Creat window command */
    public static final String CREATE = "CREATE";
    /** Tile window command */
    public static final String TILE = "TILE";
    /** Cascade window command */
    public static final String CASCADE = "CASCADE";
}
