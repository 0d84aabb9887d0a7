package com.calbetra.util;

import com.calbetra.model.IFApplication;
import com.calbetra.swing.IFCursorController;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.util.Enumeration;

import javax.swing.text.JTextComponent;

/**
 * Watches the event queue and sets the wait cursor appropriately.
 */
public final class CursorWatcher extends Thread
{

    protected IFApplication application;
    protected EventQueue eventQueue;
    protected volatile boolean running;


    public CursorWatcher(EventQueue eventQueue, IFApplication application)
    {
        this.eventQueue = eventQueue;
        this.application = application;
        running = true;
    }

	/**
	 * Set the cursors of the given container and recursively of its
	 * children as specified.  If you pass null as a container, nothing happens.
	 * @param cont
	 * @param on
	 */
	protected static void applyCursor(Container cont, boolean on)
	{
		if (cont != null)
		{
			if (cont instanceof IFCursorController)
			{
				if (on)
					cont.setCursor(null);
				else
					cont.setCursor(((IFCursorController) cont).getComponentCursor());
			}
			else if (cont instanceof JTextComponent)
			{
				if (!on && cont.isEnabled())
					cont.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
				else
					cont.setCursor(null);
			}
			Component[] comps = cont.getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i] instanceof Container)
					applyCursor((Container) comps[i], on);
			}
		}
	}

    /**
     * Polls the application's busy state and the event queue until stopped.
     */
    @Override
    public void run()
    {
        AWTEvent event = eventQueue.peekEvent();

        while (running)
        {
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException ie)
            {
            }
            boolean proceed = application.isBusy();
            AWTEvent nextEvent = eventQueue.peekEvent();
            if (!proceed)
            {
                // Not busy but the same head event as last poll means the queue is stuck, so it
                // counts as busy.
                proceed = (nextEvent != null && nextEvent == event);
            }
            setBusyCursor(proceed);
            event = nextEvent;
        }

    }


    /**
     * Set the wait cursor on the current list of open frames, turn it off for
     * the rest.
     */
    protected final void setBusyCursor(boolean on)
    {
        Frame frame;
        Cursor current;
        Enumeration openFrames = application.getOpenFrames();

        while (openFrames.hasMoreElements())
        {
            frame = (Frame) openFrames.nextElement();
            current = frame.getCursor();
            // Only frames still in the other state are changed, so repeat polls do no work.
            if ((current.equals(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)) && !on)
                || (current.equals(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)) && on))
            {
                synchronized (frame.getTreeLock())
                {
                    // We make a multi-threaded app, and it's bound to happen
                    // that the set of components under the frame is changed
                    // while we're walking it.  We ignore it and continue.
                    try
                    {
                        applyCursor(frame, on);
                    }
                    catch (NullPointerException npe)
                    {

                    }
                    if (on)
                        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    else
                        frame.setCursor(Cursor.getDefaultCursor());
                }
            }
        }
    }


    /**
     * Signal that this thread can quit.
     */
    public void requestStop()
    {
        // Takes effect after the current sleep of up to 100 ms.
        running = false;
    }

}
