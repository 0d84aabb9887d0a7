package com.calbetra.tijp.utilities;

import javax.swing.SwingUtilities;

/**
 * Classe utility per creare thread non bloccanti
 */
public abstract class BackgroundTask {

	/**
	 * The holder's thread is null before construction finishes, after compute ends and after
	 * cancel; get and start depend on that null.
	 */
	private ThreadHolder holder;
	private Object result;
	private Thread worker;

	protected synchronized Object getResult() {
		return result;
	}

	private synchronized void setResult(Object result) {
		this.result = result;
	}

	// must be implemented by subclasses.
	public abstract Object compute();

	// may be overridden by subclasses
	public void done() {
	}

	public void cancel() {
		Thread t = holder.getThread();
		if (t != null) {
			t.interrupt();
		}//end if
		holder.clear();
	}

	// should be called on the initiating thread. 
	// 
	public Object get() {
		// The loop repeats until the holder is cleared, so get returns as soon as compute ends or
		// the task is cancelled.
		for (;;) {
			Thread t = holder.getThread();
			if (t == null) {
				return getResult();
			}
			try {
				t.join();
			} catch (InterruptedException ie) {
				// The interrupt flag is set again so callers can see it; in that case get returns
				// null, not the result.
				Thread.currentThread().interrupt(); 
				return null;
			}//end try-catch(InterruptedException)
		}//end for(;;)
	}//end get()

	public BackgroundTask() {

		final Runnable doFinished = new Runnable() {
			public void run() {
				done();
			}//end run()
		};//end Runnable decl 

		Runnable doConstruct = new Runnable() {
			public void run() {
				// The finally block clears the holder even when compute throws, so get never waits
				// forever; done then does not run.
				try {
					setResult(compute());
				} finally{ 
					holder.clear();
				}//end try-finally
				// done runs on the Swing event thread, after the result has been stored.
				SwingUtilities.invokeLater(doFinished);
			}//end run()
		};//end Runnable decl 
		Thread t = new Thread(doConstruct);
		holder = new ThreadHolder(t);

	}//end BackgroundTask() ctor

	// called in body on the initiating thread
	public void start() {
		// After cancel or completion the thread is null, so start does nothing then.
		Thread t = holder.getThread();
		if (t != null) {
			t.start();
		}//end if
	}//end start

	private static class ThreadHolder {
		private Thread thread;    
		ThreadHolder(Thread thread) {
			this.thread = thread;
		} //end ThreadHolder() ctor
		synchronized Thread getThread() {
			return thread;
		} //end  getThread()
		synchronized void clear() {
			thread = null;
		} //end   clear()
	}//end ThreadHolder  

}//endBackgroundTask
