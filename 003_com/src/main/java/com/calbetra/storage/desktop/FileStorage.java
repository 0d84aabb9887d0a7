/*
 * Represents one storage item backed by a file on disk, with a sibling ".tmp" file for pending
 * content and a sibling ".lck" file for exclusive access. Streams for the main and temp files pass
 * through DesCipherStreams whenever isWritable reports true. lockWith checks any existing lock
 * file through a LockChecker, then creates a new one and starts a FileLocker that holds it until
 * unlock. Registered listeners are kept in a Vector and notified by save and copyFrom.
 */
package com.calbetra.storage.desktop;

import com.calbetra.util.Log;
import com.calbetra.common.PlatformUtils;
import com.calbetra.file.FileLocker;
import com.calbetra.file.LockCheckListener;
import com.calbetra.file.LockChecker;
import com.calbetra.storage.DesCipherStreams;
import com.calbetra.storage.IFileItem;
import com.calbetra.storage.IStorageItem;
import com.calbetra.storage.IStorageItemListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

public class FileStorage implements IStorageItem, IFileItem {
	private static final String LOCK_SUFFIX = ".lck";
	private static final String TEMP_SUFFIX = ".tmp";
	/**
	 * Set only by startLockWatcher after lockWith succeeds, and cleared by unlock; isHidden and
	 * canRead both test whether it is present.
	 */
	protected FileLocker lockWatcher;
	protected File file;
	/**
	 * Starts equal to file; getName reports this one, while reading, writing and locking always
	 * use file.
	 */
	protected File displayFile;
	private Calendar calendar;
	/**
	 * Created on the first addListener and reset to null by copyFrom and delete, so every use
	 * checks for null first.
	 */
	private Vector observers;
	private static final long KILOBYTE = 1024;
	private static final long MEGABYTE = 1024 * KILOBYTE;
	private static final long GIGABYTE = 1024 * MEGABYTE;
	protected boolean encrypted = false;

	public FileStorage(File file) {
		this.file = file;
		this.displayFile = file;
	}

	public InputStream getInputStream() throws IOException {
		InputStream is = new FileInputStream(file);
		// Wrapping happens only when encrypted is set and the platform check is false;
		// openInputStream applies the same rule to the temp file.
		if (isWritable()) {
			try {
				DesCipherStreams dcs = new DesCipherStreams();
				is = dcs.wrapInputStream(is);
			} catch (Exception e) {
				Log.error(e.toString());
			}
		}
		return new BufferedInputStream(is);
	}

	public InputStream openInputStream() throws IOException {
		// Reads the ".tmp" sibling from tempFileFor, not the main file, so it throws
		// FileNotFoundException when no temp file exists.
		File f = tempFileFor(file);
		InputStream is = new FileInputStream(f);
		if (isWritable()) {
			try {
				DesCipherStreams dcs = new DesCipherStreams();
				is = dcs.wrapInputStream(is);
			} catch (Exception e) {
				Log.error(e.toString());
			}
		}
		return new BufferedInputStream(is);
	}

	public OutputStream getOutputStream() throws IOException {
		OutputStream fo = null;
		fo = new FileOutputStream(file);
		if (isWritable()) {
			try {
				DesCipherStreams dcs = new DesCipherStreams();
				fo = dcs.wrapOutputStream(fo);
			} catch (Exception e) {
				Log.error(e.toString());
			}
		}
		return (fo != null) ? new BufferedOutputStream(fo) : fo;
	}

	public OutputStream openOutputStream() throws IOException {
		File f = tempFileFor(file);
		OutputStream os = null;
		try {
			os = new FileOutputStream(f);
			if (isWritable()) {
				try {
					DesCipherStreams dcs = new DesCipherStreams();
					os = dcs.wrapOutputStream(os);
				} catch (Exception e) {
					Log.error(e.toString());
				}
			}
		} catch (FileNotFoundException e) {
			// When the temp file cannot be opened, the error is logged and the method returns null
			// instead of throwing.
			Log.exception(e);
		}
		return (os != null) ? new BufferedOutputStream(os) : os;
	}

	private void startLockWatcher() {
		if (PlatformUtils.useGifIcons())
			return;
		File lock = lockFileFor(file);
		lockWatcher = new FileLocker(lock);
		lockWatcher.start();
	}

	public void unlock() {
		if (lockWatcher != null) {
			// The watcher is stopped before its lock file is deleted, and the temp file goes too,
			// so isLocked is false afterwards.
			lockWatcher.requestStop();
			lockWatcher = null;
		}
		File lockFile = lockFileFor(file);
		if (lockFile.exists())
			lockFile.delete();
		deleteTempFile();
	}

	public void lock() throws IOException {
		if (lockWatcher != null)
			unlock();
		// After any held lock is released, both the temp file and the main file itself are
		// deleted.
		deleteTempFile();
		if (file != null && file.exists())
			file.delete();
	}

	private void deleteTempFile() {
		if (file != null) {
			File f = tempFileFor(file);
			if (f.exists()) {
				f.delete();
			}
		}
	}

	/**
	 * Creates the lock file for the given file, to be removed on exit.
	 * Returns true if it was created, or when the platform check skips locking.
	 */
	public static boolean createLockFile(File file) throws IOException {
		if (PlatformUtils.useGifIcons())
			return true;
		File lock = lockFileFor(file);
		// createNewFile creates the file atomically and returns false when it already exists,
		// which lockWith reports as LOCK_ALREADY_LOCKED.
		boolean b = lock.createNewFile();
		if (b)
			lock.deleteOnExit();
		return b;
	}

	public String lockWith(LockCheckListener listener) throws IOException {
		File lock = lockFileFor(file);
		// A lock file found here is handed to LockChecker, whose status decides whether locking
		// goes on.
		if (lock.exists()) {
			LockChecker lockCheck = new LockChecker(listener, lock);
			if (listener == null)
				lockCheck.start();
			else {
				listener.onLockReleased();
			}
			try {
				lockCheck.join();
				// 0: still locked, 1: lock released, 2: cancelled
				switch (lockCheck.getStatus()) {
					case 0 :
						return "LOCK_ALREADY_LOCKED";

					case 1 :
						// When the old lock has been released, its leftover file is removed so
						// createLockFile below can create it again.
						lock.delete();
						break;

					case 2 :
						return "LOCK_CANCELLED";
				}
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		try {
			// On success the FileLocker keeps the lock until unlock; a FileNotFoundException while
			// creating the lock file is reported as LOCK_READONLY.
			if (createLockFile(file)) {
				startLockWatcher();
				return "LOCK_OK";
			}
			return "LOCK_ALREADY_LOCKED";
		} catch (FileNotFoundException ex) {
			return "LOCK_READONLY";
		}
	}

	/**
	 * Returns the lock file next to the given file, its name shortened to the platform limit
	 */
	public static File lockFileFor(File f) {
		if (f == null)
			return null;
		String filename = f.getName();
		// The name is cut so that the name plus suffix fits the limit: with a limit of 12,
		// "report2024.cal" (14 chars) is cut to 8 characters, giving "report20.lck"; tempFileFor
		// does the same with ".tmp".
		if (filename.length()
			> PlatformUtils.getMaxFileNameLength()
				- LOCK_SUFFIX.length())
			filename =
				filename.substring(
					0,
					PlatformUtils.getMaxFileNameLength()
						- LOCK_SUFFIX.length());
		return new File(f.getParent(), filename + LOCK_SUFFIX);
	}

	public String getName() {
		return displayFile.getName();
	}

	public Calendar getLastModified2() {
		// lastModified returns 0 for a missing file, which is reported as null; otherwise one
		// Calendar instance is reused, so each call changes the object returned earlier.
		long millis = file.lastModified();
		if (millis != 0) {
			if (calendar == null) {
				calendar = new GregorianCalendar();
			}
			calendar.setTime(new Date(millis));
			return calendar;
		} else
			return null;
	}

	public boolean isWritable() {
		if (encrypted && !PlatformUtils.useGifIcons())
			return true;
		else
			return false;
	}

	public void setEncrypted(boolean enc) {
		encrypted = enc;
	}

	public static File tempFileFor(File f) {
		if (f == null)
			return null;
		String filename = f.getName();
		if (filename.length()
			> PlatformUtils.getMaxFileNameLength()
				- TEMP_SUFFIX.length())
			filename =
				filename.substring(
					0,
					PlatformUtils.getMaxFileNameLength()
						- TEMP_SUFFIX.length());
		return new File(f.getParent(), filename + TEMP_SUFFIX);
	}

	public File getFile() {
		return file;
	}

	public Long getFileLength() {
		if (file != null)
			return new Long(file.length() / KILOBYTE);
		return new Long(0L);
	}

	public String getFormattedLength() {
		long fileSize = (file != null) ? file.length() : 0L;
		// Units are checked largest first with whole-number division, so 1536 bytes gives "1 KB"
		// and 3221225472 bytes gives "3 GB".
		if (fileSize < KILOBYTE)
			return new String(fileSize + " Bytes");
		if (fileSize >= GIGABYTE)
			return new String((fileSize / GIGABYTE) + " GB");
		if (fileSize >= MEGABYTE)
			return new String((fileSize / MEGABYTE) + " MB");
		return new String((fileSize / KILOBYTE) + " KB");
	}

	public void setDisplayFile(File display) {
		displayFile = display;
	}

	public File getDisplayFile() {
		return displayFile;
	}

	public boolean isLocked() {
		File f = tempFileFor(file);
		// True whenever a temp file exists, whether or not a lock file or watcher is present.
		return f.exists();
	}

	public Object getAttribute(String attrName) {
		if ("display-name".equals(attrName)) {
			return getName();
		} else if ("last-modified".equals(attrName)) {
			return getLastModified2();
		} else if ("file-length".equals(attrName))
			return getFileLength();
		else if ("file-length-formatted".equals(attrName))
			return getFormattedLength();
		return null;
	}

	public void setAttribute(String attrName, Object value) {
	}

	public boolean exists2() {
		if (file != null) {
			return file.exists();
		}
		return false;
	}

	public String getLastModified() {
		if (file != null)
			return file.getAbsolutePath();
		return null;
	}

	public void writeContent(InputStream in, boolean direct)
		throws IOException {
		OutputStream out = null;
		// In direct mode with encryption on, the raw bytes go straight to the file with no cipher
		// wrapping; otherwise getOutputStream decides whether to wrap.
		if (isWritable() && direct) {
			out = new FileOutputStream(file);
		} else {
			out = getOutputStream();
		}
		out = new BufferedOutputStream(out);
		try {
			int b = 0;
			byte[] bytes = new byte[1024];
			// Copies in blocks of up to 1024 bytes until read returns -1; the finally block closes
			// the output even if a read or write fails.
			while ((b = in.read(bytes)) >= 0) {
				out.write(bytes, 0, b);
			}
			out.flush();
		} finally {
			out.close();
		}
	}

	public boolean canRead() {
		if (file != null) {
			// A file that does not exist yet counts as usable; an existing one counts only while
			// this item holds the lock watcher and the file is writable.
			if (!file.exists())
				return true;
			return (lockWatcher != null) ? file.canWrite() : false;
		}
		return false;
	}

	public void addListener(IStorageItemListener listener) {
		if (observers == null) {
			observers = new Vector();
		}
		// The same listener is never added twice.
		if (!observers.contains(listener)) {
			observers.add(listener);
		}
	}

	public void removeListener(IStorageItemListener listener) {
		if (observers != null) {
			observers.remove(listener);
		}
	}

	public void save() {
		if (observers != null) {
			Enumeration e = observers.elements();
			while (e.hasMoreElements()) {
				IStorageItemListener l =
					(IStorageItemListener) e.nextElement();
				l.onItemChanged(this);
			}
		}
	}

	public void copyFrom(IStorageItem item) {
		if (observers != null) {
			Enumeration e = observers.elements();
			while (e.hasMoreElements()) {
				IStorageItemListener l =
					(IStorageItemListener) e.nextElement();
				// Each listener is moved to the new item and told about it, and then this item
				// drops all its own listeners.
				item.addListener(l);
				l.onItemChanged(item);
			}
			observers = null;
		}
	}

	public void delete() {
		observers = null;
	}

	public boolean hasAttribute(String name) {
		// Only the two lock status strings that lockWith returns on failure count as attributes.
		if ("LOCK_CANCELLED".equals(name))
			return true;
		if ("LOCK_ALREADY_LOCKED".equals(name))
			return true;
		return false;
	}

	public boolean isHidden() {
		return lockWatcher != null ? true : false;
	}

	public boolean equals(Object o) {
		if (o instanceof FileStorage) {
			FileStorage fs = (FileStorage) o;
			// Equality depends only on the underlying file; an item with a null file equals
			// nothing, not even itself.
			if (file != null)
				return file.equals(fs.file);
		}
		return false;
	}
}
