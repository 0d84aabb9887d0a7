package com.calbetra.swing.event;

import java.util.Date;
import java.util.EventObject;

/**
 * Sent by the application clock with the current time.
 */
public class TimeChangedEvent
    extends EventObject
{
    private Date time;

    public TimeChangedEvent( Object source, Date time )
    {
        super( source );

        this.time = time;
    }

    public Date getTime()
    {
        return time;
    }

    /**
     * Same as getTime, under the name some callers use.
     */
    public Date getDate()
    {
        return time;
    }
}
