/*
 * Represents one local file as a storage item. It opens plain or DES-wrapped streams to the file
 * or to a sibling temp file, locks the file through a sibling lock file, and reports name, date
 * and size properties. lock(LockListener) checks any existing lock file, creates a new one and
 * starts a FileLocker thread on it; unlock stops that thread and removes the lock and temp files.
 * The lockThread field is the state read by isLocked and isWritable, so an existing file counts as
 * writable only while this item holds the lock. Observers live in a lazily created Vector and can
 * be moved to another item with lock(StorageItem).
 */
package com.calbetra.storage.desktop;

import com.calbetra.files.FileLockChecker;
import com.calbetra.files.FileLocker;
import com.calbetra.files.LockListener;
import com.calbetra.storage.DesStreamCipher;
import com.calbetra.storage.FileStorageItem;
import com.calbetra.storage.ItemObserver;
import com.calbetra.storage.StorageItem;
import com.calbetra.util.Log;
import com.calbetra.util.PlatformUtils;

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

/**
 * Item in the desktop file system.
 *
 */
public class DesktopStorageItem implements StorageItem, FileStorageItem {
    /**
     * Suffixes appended by getLockFile and getTempFile to build sibling file names in the same
     * directory.
     */
    private static final String LOCK_SUFFIX = ".lck";
    private static final String TEMP_SUFFIX = ".tmp";
    /**
     * Set only by startLockMonitor and cleared by unlock. When PlatformUtils.usesGifIcons() is
     * true, a lock can succeed while this stays null.
     */
    protected FileLocker lockThread;

    /**
     * The file object represents the file actually maintained by this
     * StorageItem. This is the file passed in to the constructor.
     */
    protected File file;

    /**
     * The file used for presentation purposes; the real one is used for
     * file system access.
     */
    protected File displayFile;
    /**
     * Reused by getLastModified, so every caller receives the same Calendar object, which is
     * changed on each call.
     */
    private Calendar lastModifiedCalendar;
    /**
     * Null until the first addObserver; clearObservers and lock(StorageItem) set it back to null.
     */
    private Vector observers;

    //Filelength
    private static final long KILOBYTE = 1024;
    /**
     * 1024 * 1024 and 1024 * 1024 * 1024, used as thresholds and divisors by the file length
     * methods.
     */
    private static final long MEGABYTE = 1048576;
    private static final long GIGABYTE = 1073741824;

    /**
     * The Constructor
     *
     * @param file
     */
    public DesktopStorageItem(File file) {
        // The display file starts out equal to the real file. setDisplayFile changes only what
        // names and chooser directories show.
        this.file = file;
        this.displayFile = file;
    }

    public InputStream openInputStream() throws IOException {
    	// The file is opened before the cipher is set up, so a cipher failure must close it before
    	// rethrowing as IOException.
    	InputStream f = new FileInputStream(file);
        if (isEncrypted()) {
            try {
                // A new DesStreamCipher is made for each stream, so streams never share cipher
                // state.
                f = new DesStreamCipher().decryptInputStream(f);
            } catch (Exception e) {
                Log.error(e.toString());
                f.close();
                throw new IOException(e.toString());
            }
        }
        // The buffer sits outside the decrypting stream, so reads are buffered after decryption.
        return new BufferedInputStream(f);
    }
    
    /**
     * Same as openInputStream but reads the sibling ".tmp" file. It throws FileNotFoundException
     * if that file does not exist.
     */
    public InputStream openTempInputStream() throws IOException {
        File tempFile = getTempFile(file);
    	InputStream f = new FileInputStream(tempFile);
        if (isEncrypted()) {
            try {
                f = new DesStreamCipher().decryptInputStream(f);
            } catch (Exception e) {
                Log.error(e.toString());
                f.close();
                throw new IOException(e.toString());
            }
        }
        return new BufferedInputStream(f);
    }

    public OutputStream openOutputStream() throws IOException {
        File storeFile = file;
        OutputStream os = null;
        // FileOutputStream truncates an existing file, so the old contents are gone as soon as
        // this is opened.
        os = new FileOutputStream(storeFile);
        if (isEncrypted()) {
            try {
                os = new DesStreamCipher().encryptOutputStream(os);
            } catch (Exception e) {
                Log.error(e.toString());
                os.close();
                throw new IOException(e.toString());
            }
        }
        if (os != null) {
            return new BufferedOutputStream(os);
        } else {
            return os;
        }
    }

    /**
     * If the temp file cannot be opened, the FileNotFoundException is logged and null is returned.
     * The IOException from a cipher failure is not caught by that handler and propagates.
     */
    public OutputStream openTempOutputStream() throws IOException {
        File tempFile = getTempFile(file);
        OutputStream os = null;
        try {
            os = new FileOutputStream(tempFile);
            if (isEncrypted()) {
                try {
                    os = new DesStreamCipher().encryptOutputStream(os);
                } catch (Exception e) {
                    Log.error(e.toString());
                    os.close();
                    throw new IOException(e.toString());
                }
            }
        } catch (FileNotFoundException e1) {
            Log.errorThrowable(e1);
        }

        if (os != null) {
            return new BufferedOutputStream(os);
        } else {
            return os;
        }
    }

    /**
     * Runs only when PlatformUtils.usesGifIcons() is false. It matches createLockFile, which
     * creates no lock file in the other case.
     */
    private void startLockMonitor() {
        if (!PlatformUtils.usesGifIcons()) {
            File lockFile = getLockFile(this.file);
            lockThread = new FileLocker(lockFile);
            lockThread.start();
        }
    }

    /**
     * Works even when this item holds no lock. It still deletes any lock file at this path and the
     * temp file.
     */
    public void unlock() {
        if (lockThread != null) {
            lockThread.requestStop();
            lockThread = null; // clean the ref for GC
        }

        File lock = getLockFile(this.file);
        if (lock.exists()) {
            lock.delete();
        }
        deleteTempFile();
    }

    /**
     * unlock already removes the temp file; the second deleteTempFile covers items that were never
     * locked.
     */
    public void delete() throws IOException {
        if (lockThread != null) {
            unlock();
        }
        deleteTempFile();
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    private void deleteTempFile() {
        if (file != null) {
            File tempFile = getTempFile(file);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
    }

    /**
     * createNewFile is atomic and returns false when the lock file already exists, which is how a
     * competing lock is detected. When usesGifIcons() is true it reports success without creating
     * anything.
     */
    public static boolean createLockFile(File file) throws IOException {
        if (!PlatformUtils.usesGifIcons()) {
            File lockFile = getLockFile(file);
            boolean locked = lockFile.createNewFile();
            if (locked) {
                //Try to delete the lock file when the VM has ended.
                lockFile.deleteOnExit();
            }
            return locked;
        }
        return true;
    }

    /**
     * Returns LOCK_ALREADY_LOCKED or LOCK_CANCELLED from the check of an existing lock, LOCK_OK
     * once a new lock file is made and monitored, and LOCK_READONLY if creating the lock file
     * throws FileNotFoundException.
     */
    public String lock(LockListener owner) throws IOException {
        File realFile = this.file;
        File lock = getLockFile(realFile);
        if (lock.exists()) { // File is already locked?
            // Check whether the existing lock is still held
            FileLockChecker checker = new FileLockChecker(owner, lock);
            // With an owner, only onCheckStarted is called here and the checker is not started by
            // this method. Without an owner, the checker thread is started directly.
            if (owner != null) {
                owner.onCheckStarted();
            } else {
                checker.start();
            }
            try {
                // Blocks until the checker finishes. An interruption is printed and the code goes
                // on to try creating the lock anyway.
                checker.join();
                // 0 = still locked, 1 = free, 2 = check cancelled
                switch (checker.getResult()) {
                    case 0 :
                        return LOCK_ALREADY_LOCKED;
                    case 1 :
                        lock.delete(); // continue with double-check below !!!
                        break;
                    case 2 :
                        return LOCK_CANCELLED;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            if (createLockFile(realFile)) {
                startLockMonitor();
                return LOCK_OK;
            }
            // Reached when the lock file reappeared between the check and createNewFile, or when
            // no stale lock existed but creation still failed.
            return LOCK_ALREADY_LOCKED;
        } catch (FileNotFoundException e) {
            return LOCK_READONLY;
        }
    }

    /**
     * This method returns the <code>File</code> object for the lock file
     * belonging to the above file.
     *
     * @param file
     * @return
     */
    public static File getLockFile(File file) {
        if (file == null)
            return null;
        String filename = file.getName();
        // The base name is shortened so that name plus ".lck" fits the platform limit. For
        // example, with a limit of 12, "calendar.cal" (12 chars) exceeds 12 - 4 = 8 and becomes
        // "calendar.lck".
        if (filename.length() > PlatformUtils.getMaxFileNameLength()
                - LOCK_SUFFIX.length()) {
            filename = filename.substring(0, PlatformUtils
                    .getMaxFileNameLength()
                    - LOCK_SUFFIX.length());
        }
        return new File(file.getParent(), filename + LOCK_SUFFIX);
    }

    /**
     *
     * @see StorageItem#getDisplayName()
     */
    public String getDisplayName() {
        return this.displayFile.getName();
    }

    /**
     * File.lastModified returns 0 for a missing file or an I/O error, and that case yields null.
     */
    public Calendar getLastModified() {
        long lastModified = file.lastModified();

        if (lastModified != 0) {
            if (lastModifiedCalendar == null)
                lastModifiedCalendar = new GregorianCalendar();
            lastModifiedCalendar.setTime(new Date(lastModified));
            return lastModifiedCalendar;
        }
        return null;
    }

    public boolean isEncrypted() {
        // Encryption applies only when the flag is set and usesGifIcons() is false. Every stream
        // method and writeStream go through this check.
        if (encrypted && !PlatformUtils.usesGifIcons())
            return true;
        else
            return false;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * This method returns the <code> File </code> object for the temp file
     * associated with this file.
     *
     * @param file
     * @return
     */
    public static File getTempFile(File file) {
        if (file == null)
            return null;
        String filename = file.getName();
        // Same truncation rule as getLockFile, using the ".tmp" suffix.
        if (filename.length() > PlatformUtils.getMaxFileNameLength()
                - TEMP_SUFFIX.length()) {
            filename = filename.substring(0, PlatformUtils
                    .getMaxFileNameLength()
                    - TEMP_SUFFIX.length());
        }
        return new File(file.getParent(), filename + TEMP_SUFFIX);
    }

    /**
     * Returns the file
     * associated with this item.
     *
     * @return
     */
    public File getFile() {
        return file;
    }

    /**
     * Whole kilobytes, rounded down: 1500 bytes gives 1, and 1023 gives 0. A null file gives 0.
     */
    public Long getFileLength() {
        if (file != null)
            return new Long(file.length() / KILOBYTE);

        return new Long(0);
    }

    /**
     * Uses the largest unit that fits, rounded down: 500 gives "500 Bytes", 1500 gives "1 KB",
     * 3,000,000 gives "2 MB".
     */
    public String getFileLengthFormatted() {
        long fileLength = (file != null) ? file.length() : 0;
        if (fileLength < KILOBYTE)
            return new String(fileLength + " Bytes");
        else if (fileLength >= GIGABYTE)
            return new String(fileLength / GIGABYTE + " GB");
        else if (fileLength >= MEGABYTE)
            return new String(fileLength / MEGABYTE + " MB");
        else if (fileLength >= KILOBYTE)
            return new String(fileLength / KILOBYTE + " KB");
        else
            return "0 Bytes";
    }

    /**
     * Set the file for display purposes only
     *
     * @param file
     */
    public void setDisplayFile(File file) {
        this.displayFile = file;
    }

    /**
     * @return Returns the file displayed to Users
     */
    public File getDisplayFile() {
        return this.displayFile;
    }
    
    /**
     * An empty temp file counts as no temp file.
     */
    public boolean hasTempFile() {
        File tempFile = getTempFile(file);
        if (tempFile.exists() && tempFile.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Names other than the four property constants return null.
     */
    public Object getProperty(String name) {
        if (DISPLAY_NAME.equals(name)) {
            return getDisplayName();
        } else if (LAST_MODIFIED.equals(name)) {
            return getLastModified();

        } else if (FILE_LENGTH.equals(name)) {
            return getFileLength();

        } else if (FILE_LENGTH_FORMATTED.equals(name)) {
            return getFileLengthFormatted();

        } else {
            return null;
        }
    }

    /**
     * Ignores every value, so the inherited setAttribute also changes nothing for this class.
     */
    public void setProperty(String name, Object value) {

    }

    public Object getSetting(String name) {
        return null;
    }

    /**
     * @return boolean
     * @see com.calbetra.storage.StorageItem#exists()
     */
    public boolean exists() {
        if (file != null) {
            return file.exists();
        }
        return false;
    }

    /**
     * @return String
     * @see com.calbetra.storage.StorageItem#getAbsolutePath()
     */
    public String getAbsolutePath() {
        if (file != null) {
            return file.getAbsolutePath();
        }
        return null;
    }

    public void writeStream(InputStream in, boolean useTempStream)
            throws IOException {
        // When the item is encrypted and useTempStream is true, the bytes are copied to the file
        // unchanged through a plain FileOutputStream. Otherwise openOutputStream is used, which
        // encrypts when needed.
        OutputStream out = (isEncrypted() && useTempStream)
                ? new FileOutputStream(file)
                : openOutputStream();
        out = new BufferedOutputStream(out);
        try {
            byte[] buf = new byte[1024];
            int read = 0;
            // Copies until read returns -1. The input stream is not closed here and stays the
            // caller's to close.
            while ((read = in.read(buf)) >= 0) {
                out.write(buf, 0, read);
            }
            out.flush();
        } finally {
            // Closing in finally releases the file even when a read or write fails.
            out.close();
        }
    }

    /**
     * @return
     * @see com.calbetra.storage.StorageItem#isWritable()
     */
    public boolean isWritable() {
        // A missing file counts as writable so that it can be created. An existing file is
        // writable only while this item holds the lock and the file system allows writing.
        if (file != null) {
            if (!file.exists()) {
                return true;
            } else {
                if (lockThread != null) {
                    return file.canWrite();
                }
            }
        }
        return false;
    }

    public void addObserver(ItemObserver obs) {
        if (observers == null) {
            observers = new Vector();
        }
        // Adding the same observer twice keeps only one entry.
        if (!observers.contains(obs)) {
            observers.add(obs);
        }
    }

    public void removeObserver(ItemObserver obs) {
        if (observers != null) {
            observers.remove(obs);
        }
    }
    
    /**
     * Notifies all observers of this item.
     */
    public void detachObservers() {
        // Observers stay registered; each one is handed this item again through setStorage.
        if (observers != null) {
            Enumeration elements = observers.elements();
            while (elements.hasMoreElements()) {
                ItemObserver obs = (ItemObserver) elements.nextElement();
                obs.setStorage(this);
            }
        }
    }

    /**
     * Moves all observers of this item to the given item and notifies them.
     */
    public void lock(StorageItem item) {
        // Each observer is registered on the target and pointed at it, then this item drops its
        // whole list.
        if (observers != null) {
            Enumeration elements = observers.elements();
            while (elements.hasMoreElements()) {
                ItemObserver obs = (ItemObserver) elements.nextElement();
                item.addObserver(obs);
                obs.setStorage(item);
            }
            observers = null;
        }
    }
    
    /* (non-Javadoc)
     * @see com.calbetra.storage.StorageItem#clearObservers()
     */
    public void clearObservers() {
        observers = null;
    }
    
    /**
     * Only a cancelled check or an existing lock block; LOCK_READONLY and LOCK_NOT_POSSIBLE do
     * not.
     */
    public boolean isLockBlocked(String lockTransactionResult) {
        if (LOCK_CANCELLED.equals(lockTransactionResult)) {
            return true;
        }
        if (LOCK_ALREADY_LOCKED.equals(lockTransactionResult)) {
            return true;
        }
        return false;
    }
    
    public boolean isLocked() {
        if (lockThread != null) {
            return true;
        }
        return false;
    }
    /**
     * Equality follows the real file, not the display file. An item with a null file equals
     * nothing, not even itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DesktopStorageItem) {
            DesktopStorageItem diff = (DesktopStorageItem) obj;
            if (this.file != null) {
                return file.equals(diff.file);
            }
        }
        return false;
    }
    
    /**
     * Off by default; set through setEncrypted and read only through isEncrypted.
     */
    protected  boolean encrypted = false;
}
// vim:set et sw=4:
