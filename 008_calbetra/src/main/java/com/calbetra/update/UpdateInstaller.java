/*
 * Installs pending updates described by receipt files in the update/ folder, as a batch run
 * through processReceipts or main. For each receipt, processReceipt opens an appending log under
 * receipts/, parses the receipt XML and checks the JAR signature of every listed source against a
 * bundled certificate. Only if all of them pass does it start a transaction, whose id names the
 * backups. It then unpacks each file into the working directory or copies it to a checked
 * destination, and finally deletes the sources and the receipt. The shared log field is reset to
 * System.out after each receipt.
 */
package com.calbetra.update;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Batch program to install user update files, if present.
 *
 * update/*.receipt
 * - file/source
 * - file/destination
 * - file/unpack
 *
 * update/<more JAR files>
 */
public class UpdateInstaller {
    public static final String UPDATE_DIR = "update/";
    public static final String RECEIPTS_DIR = "receipts/";
    public static final String RECEIPT_SUFFIX = ".receipt";

    public static final String FILE_TAG = "file";
    public static final String SOURCE_ATTR = "source";
    public static final String DESTINATION_ATTR = "destination";
    public static final String UNPACK_ATTR = "unpack";

    /**
     * Every logMessage and logError call writes here; openLog replaces it with a per-receipt file
     * and closeLog restores System.out.
     */
    private PrintStream log = System.out;

    /** Processes all receipt files in the update directory. */
    public void processReceipts () {
        try {
            File updateDir = new File(UPDATE_DIR);
            // Look for receipt files.
            String [] receipts = updateDir.list(new FilenameFilter() {
                    public boolean accept (File dir, String name) {
                        return name.endsWith(RECEIPT_SUFFIX);
                    }
                });

            // File.list returns null when update/ is missing or is not a directory, which means
            // there is nothing to install; the order of the names it returns is not fixed.
            if (receipts != null) {
                for (int i = 0; i < receipts.length; ++i) {
                    // Process the current receipt.
                    processReceipt(receipts[i]);
                }
            }
        } catch (Throwable exc) {
            // Eat the exception.
        }
    }

    /** Starts a new transaction and returns its id. */
    private String beginTransaction () {
        // The id is the current time in milliseconds, so all backups made in one transaction share
        // one prefix; with a tid of 12345, config.xml becomes _12345_config.xml.
        String tid = String.valueOf(System.currentTimeMillis());
        logMessage("BEGIN TRANSACTION " + tid);
        return tid;
    }

    /** Opens the log file for the given receipt name. */
    private void openLog (String receiptName) {
        try {
            // For "receipts/a.receipt" the base name is "receipts/a", so the log is
            // receipts/a.log, opened to append with automatic flushing. If it cannot be opened,
            // for instance because receipts/ does not exist, logging stays on System.out.
            String baseName =
                receiptName.substring(0, receiptName.lastIndexOf('.'));
            log = new PrintStream(
                new FileOutputStream(baseName + ".log", true),
                true);
        } catch (Throwable exc) {
            log = System.out;
        }
    }

    /** Ends the given transaction. */
    private void endTransaction (String tid) {
        logMessage("END TRANSACTION " + tid);
    }

    /** Close the edit log. */
    private void closeLog () {
        if (log != System.out) {
            log.flush();
            log.close();
            log = System.out;
        }
    }

    /** Called after the transaction succeeded; does nothing. */
    private void commitTransaction (String tid) {
    }

    /** Called after the transaction failed; does nothing. */
    private void rollbackTransaction (String tid) {
    }

    /**
     * Creates a backup copy of the given file before
     * overwriting it.
     */
    private void backupFile (String tid, String destFile) {
        File oldFile = new File(destFile);
        if (oldFile.exists()) {
            // The old file is renamed in its own folder, not copied. Because saveStream calls this
            // before opening its output stream, the existing file is moved aside before anything
            // could truncate it.
            oldFile.renameTo(new File(oldFile.getParent(), "_" + tid + "_" + oldFile.getName()));
        }
    }

    /**
     * Copies the given source to the new destination.
     * The origin file remains unmodified.
     */
    private void copyFile(String tid, String sourceFile, String destFile)
        throws UpdateException
    {
        logMessage("Copying file '" + sourceFile + "'");

        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(sourceFile));
        } catch (FileNotFoundException exc) {
            throw new UpdateException(false, exc);
        }

        try {
            saveStream(tid, in, destFile);
        } finally {
            // The input is closed whether saveStream succeeded or threw; a failure to close is
            // only logged, so it does not hide the original exception.
            try {
                if (in != null)
                    in.close();
            } catch (IOException exc) {
                // Ignore
                logMessage("Ignoring IOException during close of input file.");
            }
        }
    }

    /**
     * Saves the stream to a file with the given name.
     * Creates a local backup of any existing files before overwriting.
     */
    private void saveStream (String tid,
                             InputStream in,
                             String destFile)
        throws UpdateException
    {
        // Backup old file first.
        backupFile(tid, destFile);

        logMessage("Saving output file '" + destFile + "'");
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(destFile));
        } catch (FileNotFoundException exc) {
            throw new UpdateException(true, exc);
        }

        try {
            byte [] buffer = new byte[1024];
            int len = 0;
            // read returns -1 only at the end of the stream, and only len bytes of each chunk are
            // written, so a short final chunk is copied exactly.
            while ((len = in.read(buffer)) >= 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException exc) {
            // Read and write errors share this handler, so both report writing=true and give
            // "IOException during write.".
            throw new UpdateException(true, exc);
        } finally {
            try {
                out.close();
            } catch (IOException exc) {
                // Ignore
                logMessage("Ignoring IOException during close of output file.");
            }
        }
    }

    /**
     * Extracts every entry under its own entry name, relative to the working directory, and backs
     * up existing files using the transaction id. Directory entries use mkdir, which creates one
     * level only, so a parent must already exist or come earlier in the archive. An entry whose
     * path already exists as a plain file aborts the unpacking, and entries written before a
     * failure stay in place.
     */
    private void unpackArchive (String tid, String archiveName)
        throws UpdateException
    {
        JarFile archive = null;
        try {
            logMessage("Unpacking archive '" + archiveName + "'");
            try {
                archive = new JarFile(archiveName);
            } catch (FileNotFoundException exc) {
                throw new UpdateException(false, exc);
            } catch (IOException exc) {
                throw new UpdateException(false, exc);
            }

            Enumeration entries = archive.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = (JarEntry) entries.nextElement();
                if (entry.isDirectory()) {
                    logMessage("Creating directory '" + entry.getName() + "'");
                    File dir = new File(entry.getName());
                    if (dir.exists()) {
                        if (!dir.isDirectory()) {
                            throw new UpdateException("Path '" +
                                                      entry.getName() +
                                                      "' already exists as file!");
                        } else {
                            // Directory already exists, that's fine
                            continue;
                        }
                    }

                    if (!dir.mkdir()) {
                        throw new UpdateException("Could not create directory '" +
                                                      entry.getName() + "'!");
                    }
                    // Directory successfully created.
                } else {
                    logMessage("Extracting JAR entry '" + entry.getName() + "'");

                    // Extract file.
                    InputStream in = null;
                    try {
                        in = archive.getInputStream(entry);
                    } catch (IOException exc) {
                        throw new UpdateException(false, exc);
                    }

                    try {
                        // The entry is written to entry.getName() directly, so the receipt's
                        // destination attribute plays no part when unpacking.
                        saveStream(tid, in, entry.getName());
                    } finally {
                        try {
                            if (in != null)
                                in.close();
                        } catch (IOException exc) {
                            // Ignore
                            logMessage("Ignoring IOException during close of JAR entry.");
                        }
                    }
                }
            }
        } finally {
            try {
                if (archive != null)
                    archive.close();
            } catch (IOException exc) {
                // Ignore
                logMessage("Ignoring IOException during close of JAR file '" + archiveName + "'!");
            }
        }
        logMessage("Unpacked archive '" + archiveName + "' sucessfully.");
    }


    private void deleteUpdateFile (String filename) {
        File file = new File(UPDATE_DIR + filename);
        file.delete();
    }

    private void logMessage (String msg) {
        log.println(msg);
    }

    private void logError (Throwable exc) {
        exc.printStackTrace(log);
    }

    /**
     * Notification hook for an installed receipt; does nothing.
     */
    private void notifyFile (String tid, String filename) {
    }

    /**
     * Checks the signature for all files in the receipt.
     * Returns true only if every file passed the check.
     */
    private boolean verifyReceipt (org.w3c.dom.Document update) {
        // Every file element is checked, even after a failure, so each bad source gets logged. The
        // result is false if any check failed and true for a receipt without file elements, and
        // END VERIFY is logged even if a check throws.
        logMessage("BEGIN VERIFY");
        try {
            boolean verified = true;
            NodeList files = update.getDocumentElement().getElementsByTagName(FILE_TAG);
            for (int i = 0; ;++i) {
                Element file = (Element) files.item(i);
                if (file == null)
                    break;

                String sourcePath = file.getAttribute(SOURCE_ATTR);
                // A missing source attribute yields an empty string, so the path becomes update/
                // itself, which cannot be opened as a JAR and fails the check.
                if (!verifyJarSignature(UPDATE_DIR + sourcePath)) {
                    logMessage("Verification failed for '" + sourcePath + "'");
                    verified = false;
                }
            }

            return verified;
        } finally {
            logMessage("END VERIFY");
        }
    }

    /**
     * Deletes all source files listed in the update XML file.
     */
    private void deleteUpdateFiles (org.w3c.dom.Document update) {
        NodeList files = update.getDocumentElement().getElementsByTagName(FILE_TAG);
        for (int i = 0; ;++i) {
            Element file = (Element) files.item(i);
            if (file == null)
                break;

            String sourcePath = file.getAttribute(SOURCE_ATTR);
            deleteUpdateFile(sourcePath);
        }
    }

    /**
     * Applies the changes in the XML file update description
     * to the computer.
     */
    private void installFiles (String tid, org.w3c.dom.Document update)
        throws UpdateException
    {
        NodeList files = update.getDocumentElement().getElementsByTagName(FILE_TAG);
        for (int i = 0; ;++i) {
            Element file = (Element) files.item(i);
            if (file == null)
                break;

            String sourcePath = file.getAttribute(SOURCE_ATTR);
            String destinationPath = file.getAttribute(DESTINATION_ATTR);
            // Only the exact value "yes" selects unpacking; any other value, or none at all,
            // copies the file to its destination.
            if ("yes".equals(file.getAttribute(UNPACK_ATTR))) {
                // Unpack files in JAR
                unpackArchive(tid, UPDATE_DIR + sourcePath);
            } else {
                // Copy the file, into the program's folder only
                checkDestination(destinationPath);
                // The destination is checked before any backup or copy happens, so a refused file
                // leaves the target untouched. Files from earlier elements stay installed when a
                // later one fails.
                copyFile(tid, UPDATE_DIR + sourcePath, destinationPath);
            }
        }
    }

    /**
     * Refuses a destination that lies outside the program's folder.
     */
    private void checkDestination (String destFile)
        throws UpdateException
    {
        try {
            // Canonical paths resolve ".", ".." and symbolic links, and the separator appended to
            // the base keeps a sibling such as /opt/app2 from matching /opt/app. Example: with
            // base /opt/app, "lib/x.jar" gives /opt/app/lib/x.jar and passes, while "../x.jar"
            // gives /opt/x.jar and is refused.
            String base = new File(".").getCanonicalPath();
            String target = new File(destFile).getCanonicalPath();
            if (!target.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
                throw new UpdateException("Destination '" + destFile +
                                          "' lies outside the program's folder!");
            }
        } catch (IOException exc) {
            throw new UpdateException(true, exc);
        }
    }

    /**
     * Installs the changes described in the receipt XML file.
     */
    private void processReceipt (String receiptName) {
        // The log is opened before parsing so that parse errors also reach the receipt's log file;
        // closeLog in the finally block restores System.out for the next receipt.
        openLog(RECEIPTS_DIR + receiptName);

        try {
            // Load receipt file.
            org.w3c.dom.Document update =
                XmlUtil.parseUriUnvalidated(UPDATE_DIR + receiptName);

            // Make sure the signature is Okay.
            if (!verifyReceipt(update))
                return;

            // Start installing the change in a new transaction.
            String tid = beginTransaction();

            try {
                // Any Throwable from installing or deleting is logged and rollbackTransaction is
                // called, and END TRANSACTION is logged either way. A receipt that fails
                // verification never gets a transaction.
                installFiles(tid, update);

                // Notify about the installed receipt.
                notifyFile(tid, receiptName);

                // Delete all source files.
                deleteUpdateFiles(update);
                // The receipt is deleted last, so if this point is not reached the receipt stays
                // in update/ and is processed again on the next run.
                deleteUpdateFile(receiptName);

                // Update went fine.
                commitTransaction(tid);
            } catch (Throwable exc) {
                // Some file could not be updated.
                logError(exc);
                rollbackTransaction(tid);
            } finally {
                endTransaction(tid);
            }
        } catch (IOException exc) {
            // TODO Log error nicely!
            logError(exc);
        } catch (SAXException exc) {
            // TODO Log error nicely!
            logError(exc);
        } finally {
            closeLog();
        }
    }

    private boolean verifyJarSignature (String jarPath) {
        logMessage("Verify input file '" + jarPath + "'");
        JarFile file = null;
        try
        {
            // The certificate is loaded from a resource beside this class on each call. Its public
            // key is the one that every entry's certificates must verify against.
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream certIn = getClass().getResourceAsStream("if.cer");
            Certificate cert;
            try {
                cert = cf.generateCertificate(certIn);
            } finally {
                if (certIn != null) certIn.close();
            }
            PublicKey ourKey = cert.getPublicKey();

            file = new JarFile(jarPath, true);
            Enumeration entries = file.entries();
            while(entries.hasMoreElements())
            {
                JarEntry entry = (JarEntry)entries.nextElement();
                InputStream in = file.getInputStream(entry);
                // Each entry must be read to its end before getCertificates can return its
                // signers, which is why the data is read and thrown away here.
                byte[] buffer = new byte[1024];
                while(in.read(buffer) >= 0);

                Certificate[] certs = entry.getCertificates();
                if(certs != null)
                {
                    for(int i=0; i < certs.length; i++)
                    {
                        Certificate certificate = certs[i];
                        try
                        {
                            // Every certificate in the entry's array must verify against the
                            // bundled key; the first failure rejects the whole JAR.
                            certificate.verify(ourKey);
                        }
                        catch(Exception e)
                        {
                            System.err.println("Error verifying entry " + entry.getName());
                            e.printStackTrace();
                            return false;
                        }
                    }
                }
                else
                {
                    System.err.println("Error verifying entry " + entry.getName());
                    System.err.println("WARNING: Entry is not certified!");
                    // allow META-INF/ entries to be unsigned, but none climbing out of it
                    if(!entry.getName().startsWith("META-INF/") || entry.getName().indexOf("..") >= 0)
                    {
                       // Unsigned entries are accepted only under META-INF/ and only when the name
                       // contains no "..". For example, META-INF/MANIFEST.MF passes, while an
                       // unsigned lib/a.class rejects the JAR.
                       return false;
                    }
                }
            }
        } catch (IOException exc) {
            logError(exc);
            return false;
        } catch (CertificateException exc) {
            logError(exc);
            return false;
        } finally {
            try {
                if (file != null)
                    file.close();
            } catch (IOException exc) {
                // Ignore
                logMessage("Ignoring IOException during close of input file.");
            }
        }
        return true;
    }

    /**
     * Returns true if there are any receipts in the update
     * directory.
     */
    public boolean hasReceipts () {
        try {
            File updateDir = new File(UPDATE_DIR);
            String [] receipts = updateDir.list(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.endsWith(RECEIPT_SUFFIX);
	                }
                });

           // Returns true when update/ exists and holds at least one name ending in .receipt; any
           // error counts as having no receipts.
           return (receipts != null) && (receipts.length > 0);
        } catch (Throwable exc) {
            // Eat the exception.
        }

        return false;
    }

    /**
     * Main method of this installer utility, args are ignored.
     */
    public static void main (String [] args) {
        UpdateInstaller inst = new UpdateInstaller();
        inst.processReceipts();
    }
}
