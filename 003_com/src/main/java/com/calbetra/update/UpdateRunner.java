/*
 * Applies downloaded updates described by receipt files in the update/ directory under the working
 * directory. For each receipt, processReceipt opens a per-receipt log and checks that every listed
 * source is a JAR signed with the bundled certificate. Only then does it copy or unpack each file
 * to its destination, backing up any file it replaces under a transaction-stamped name. The log
 * field is shared state: openLog points it at the receipt's log file, every step writes through
 * logLine, and closeLog restores standard output. Failures are logged or swallowed and never leave
 * processReceipts.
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UpdateRunner
{
  /**
   * Relative paths resolved against the process working directory; receipts and their sources are
   * read from update/, logs are written to receipts/.
   */
  public static final String updateDir = "update/";
  public static final String receiptsDir = "receipts/";
  public static final String receiptExtension = ".receipt";

  public static final String fileTag = "file";

  public static final String sourceAttribute = "source";
  public static final String destinationAttribute = "destination";
  public static final String unpackAttribute = "unpack";

  /**
   * During the update process this points to the current logfile
   */
  private PrintStream log = System.out;

  /**
   * Any Throwable that escapes a single receipt stops the loop and is swallowed, so the remaining
   * receipts wait for a later run.
   */
  public void processReceipts()
  {
    try {
      // collect names of the receipts
      String[] receipts = (new File(updateDir)).list(new FilenameFilter() {
        public boolean accept(File dir, String name)
        {
          return name.endsWith(receiptExtension);
        }
      });
      // File.list returns null when update/ is missing or unreadable, in which case nothing
      // happens; receipts run in whatever order the file system lists them.
      if (receipts != null) {
        int i, maxi = receipts.length;
        for (i = 0; i < maxi; i++)
          processReceipt(receipts[i]);
      }
    }
    catch (Throwable ball) { // errors are ignored here
    }
  }

  private String beginTransaction()
  {
    // The current time in milliseconds serves as the transaction id; a tid of 123 makes backups
    // named _123_<name>.
    String tid = String.valueOf(System.currentTimeMillis());
    logLine("BEGIN TRANSACTION " + tid);
    return tid;
  }

  private void openLog(String receiptName)
  {
    // receiptName arrives as receipts/<name>.receipt, and everything from the last '.' is dropped,
    // so receipts/a.receipt logs to receipts/a.log. Append mode and auto-flush keep earlier runs
    // and partial output. If the file cannot be opened, for example because receipts/ is missing,
    // logging goes to standard output.
    try {
      // strip the extension
      String logName = receiptName.substring(0, receiptName.lastIndexOf('.'));
      // flush every single line so we have valid data even after crashes
      log = new PrintStream(new FileOutputStream(logName + ".log", true), true);
    }
    catch (Throwable ball) { // if we can't open the logfile we should still update
      // use standard output stream as fallback
      log = System.out;
    }
  }

  private void endTransaction(String tid)
  {
    logLine("END TRANSACTION " + tid);
  }

  private void closeLog()
  {
    // make sure we don't close the std output stream
    if (log != System.out) {
      // Only a stream opened by openLog is closed; resetting to System.out keeps later logLine
      // calls and the next openLog working.
      log.flush();
      log.close();
      // give up reference
      log = System.out;
    }
  }

  private void commitTransaction(String tid)
  {
    ;
  }

  private void rollbackTransaction(String tid)
  {
    ;
  }

  private void backupFile(String tid, String fileName)
  {
    File input = new File(fileName);
    if (input.exists()) {
      // With tid 123, lib/app.jar becomes lib/_123_app.jar. A bare name has a null parent, which
      // File treats as the working directory. A destination that does not exist yet is left alone.
      input.renameTo(new File(input.getParent(), "_" + tid + "_" + input.getName()));
    }
  }

  private void copyFile(String tid, String source, String destination) throws UpdateException
  {
    InputStream input = null;
    logLine("Copying file '" + source + "'");
    try {
      input = new BufferedInputStream(new FileInputStream(source));
    }
    catch (FileNotFoundException e) {
      // Read-side failures carry writing=false, so the exception reports a read message.
      throw new UpdateException(false, e);
    }
    try {
      // writeStream closes only its output; the input is closed here in finally, and close errors
      // are only logged.
      writeStream(tid, input, destination);
    }
    finally {
      try {
        if (input != null) input.close();
      }
      catch (IOException e) {
        logLine("Ignoring IOException during close of input file.");
      }
    }
  }

  private void writeStream(String tid, InputStream input, String destination) throws UpdateException
  {
    // The existing destination is renamed away before the new file is opened, so if opening fails
    // the old content remains only under its backup name.
    backupFile(tid, destination);
    OutputStream output = null;
    logLine("Saving output file '" + destination + "'");
    try {
      output = new BufferedOutputStream(new FileOutputStream(destination));
    }
    catch (FileNotFoundException e) {
      throw new UpdateException(true, e);
    }
    try {
      byte[] buffer = new byte[1024];
      int count = 0;
      // read returns -1 at end of stream; each chunk writes exactly the count bytes read, which
      // can be fewer than 1024.
      while ((count = input.read(buffer)) >= 0)
        output.write(buffer, 0, count);
      output.flush();
    }
    catch (IOException e) {
      throw new UpdateException(true, e);
    }
    finally {
      try {
        output.close();
      }
      catch (IOException e) {
        logLine("Ignoring IOException during close of output file.");
      }
    }
  }

  private void unpackArchive(String tid, String source) throws UpdateException
  {
    JarFile input = null;
    try {
      logLine("Unpacking archive '" + source + "'");
      try {
        // Both failure types become read-side exceptions, but getMessage words a missing file
        // differently from other I/O errors.
        input = new JarFile(source);
      }
      catch (FileNotFoundException e) {
        throw new UpdateException(false, e);
      }
      catch (IOException e) {
        throw new UpdateException(false, e);
      }
      Enumeration entries = input.entries();
      while (entries.hasMoreElements()) {
        JarEntry entry = (JarEntry) entries.nextElement();
        // Every entry is checked before it is acted on. An entry resolving outside the working
        // directory aborts the unpack with an UpdateException, and entries already written stay in
        // place.
        checkEntryPath(entry.getName());
        if (entry.isDirectory()) {
          logLine("Creating directory '" + entry.getName() + "'");
          File directory = new File(entry.getName());
          if (directory.exists()) {
            if (directory.isDirectory())
              continue; // everything ok, we have the directory
            else
              throw new UpdateException(new StringBuffer("Path '").append(entry.getName()).append("' already exists ")
                .append("as file!").toString());
          } else { // does not exist, try to create
            // mkdir creates only the last path element, so a directory entry needs its parent to
            // exist already, which depends on the entry order in the archive.
            if (!directory.mkdir()) // could not create directory
              throw new UpdateException(new StringBuffer("Could not create directory '").append(entry.getName()).append
                ("'!").toString());
          }
        } else { // it's a file
          logLine("Extracting JAR entry '" + entry.getName() + "'");
          InputStream ein = null;
          try {
            ein = input.getInputStream(entry);
          }
          catch (IOException e) {
            throw new UpdateException(false, e);
          }
          try {
            // Entry names are used as destination paths relative to the working directory; the
            // receipt's destination attribute plays no part when unpacking, and existing files are
            // backed up first.
            writeStream(tid, ein, entry.getName());
          }
          finally {
            try {
              if (ein != null) ein.close();
            }
            catch (IOException e) {
              logLine("Ignoring IOException during close of JAR entry.");
            }
          }
        }
      }
    }
    finally {
      try {
        if (input != null) input.close();
      }
      catch (IOException e) {
        logLine("Ignoring IOException during close of JAR file '" + source + "'!");
      }
    }
    logLine("Unpacked archive '" + source + "' sucessfully.");
  }

  private void checkEntryPath(String name) throws UpdateException
  {
    try {
      // Example: with base /opt/app, "../x" resolves to /opt/x and is rejected, and /opt/apple/x
      // also fails because the prefix carries the trailing separator, /opt/app/. The endsWith
      // check keeps a root base such as / from getting a doubled separator.
      String base = new File(".").getCanonicalPath();
      String target = new File(name).getCanonicalPath();
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      if (!target.equals(base) && !target.startsWith(prefix))
        throw new UpdateException(new StringBuffer("Entry '").append(name).append("' lies outside the target directory!").toString());
    }
    catch (IOException e) {
      throw new UpdateException(false, e);
    }
  }

  private void deleteFile(String name)
  {
    // The name is relative to update/, matching the source attributes in the receipt.
    new File(updateDir + name).delete();
  }

  private void logLine(String message)
  {
    log.println(message);
  }

  private void logException(Throwable throwable)
  {
    throwable.printStackTrace(log);
  }

  private void markProcessed(String transactionId, String receiptName)
  {
    ;
  }

  private boolean verifyFiles(Document document)
  {
    logLine("BEGIN VERIFY");
    try {
      int i = 0;
      NodeList files = document.getDocumentElement().getElementsByTagName(UpdateRunner.fileTag);
      Element element = null;
      while ((element = (Element) files.item(i++)) != null) {
        String source = element.getAttribute(sourceAttribute);
        // a file that fails verification rejects the receipt
        if (!verifyJar(updateDir + source))
          return false;
      }
      return true;
    }
    finally {
      logLine("END VERIFY");
    }
  }

  private void deleteSources(Document document)
  {
    int i = 0;
    NodeList files = document.getDocumentElement().getElementsByTagName(UpdateRunner.fileTag);
    Element element = null;
    while ((element = (Element) files.item(i++)) != null) {
      String source = element.getAttribute(sourceAttribute);
      deleteFile(source);
    }
  }

  private void applyFiles(String tid, Document document) throws UpdateException
  {
    int i = 0;
    NodeList files = document.getDocumentElement().getElementsByTagName(UpdateRunner.fileTag);
    Element element = null;
    while ((element = (Element) files.item(i++)) != null) {
      String source = element.getAttribute(sourceAttribute);
      String destination = element.getAttribute(destinationAttribute);
      // Only the exact value "yes" unpacks. Anything else, including an absent attribute, copies
      // the source to its destination after the same path check used for archive entries.
      if ("yes".equals(element.getAttribute(unpackAttribute))) {
        // unpack JAR
        unpackArchive(tid, updateDir + source);
      } else {
        checkEntryPath(destination);
        copyFile(tid, updateDir + source, destination);
      }
    }
  }

  private void processReceipt(String receiptName)
  {
    // open logfile at "receipts/<name>.log" in append mode
    openLog(receiptsDir + receiptName);
    // Only IOException and SAXException are caught and logged here; other Throwables propagate to
    // processReceipts after closeLog runs in finally.
    try {
      // parse the document
      Document document = XmlUtils.parseString(updateDir + receiptName);
      // Nothing is written and no transaction is logged unless every source passes verification.
      if (verifyFiles(document)) {
        // open transaction
        String tid = beginTransaction();
        // Sources are deleted only after every file was applied. A failure anywhere in applyFiles
        // is logged with its stack trace and skips the deletion, and END TRANSACTION is still
        // written.
        try {
          // back up code files, copy new code files and install
          applyFiles(tid, document);
          markProcessed(tid, receiptName);
          // delete downloaded update files
          deleteSources(document);
          // close transaction & commit
          commitTransaction(tid);
        }
        catch (Throwable ball) {
          logException(ball);
          rollbackTransaction(tid);
        }
        finally {
          endTransaction(tid);
        }
      }
    }
    catch (IOException e) {
      logException(e);
    }
    catch (SAXException e) {
      logException(e);
    }
    finally {
      closeLog();
    }
  }

  /**
   * Returns true for correctly signed and intact jar files.
   */
  private boolean verifyJar(String s)
  {
    JarFile jarFile = null;
    logLine("Verify input file '" + s + "'");
    try {

      // The reference certificate is read from the resource if.cer, which is resolved relative to
      // this class's package.
      CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
      InputStream certIn = getClass().getResourceAsStream("if.cer");
      Certificate cert;
      try {
        cert = certificateFactory.generateCertificate(certIn);
      }
      finally {
        if (certIn != null) certIn.close();
      }
      PublicKey certificatePublicKey = cert.getPublicKey();

      // With verify set to true, JarFile checks entry digests against the signature while entries
      // are read; a mismatch makes read throw SecurityException, which this method does not catch.
      jarFile = new JarFile(s, true);

      Enumeration e = jarFile.entries();
      while (e.hasMoreElements()) {
        JarEntry je = (JarEntry) e.nextElement();
        // all entries except those under META-INF/ must be signed and verified
        InputStream is = jarFile.getInputStream(je);
        // read the entire file to compute the hash
        byte[] buffer = new byte[1024];
        // An entry's certificates are only available once its data has been read to the end, so
        // the content is drained and discarded.
        while (is.read(buffer) >= 0) {
          ;
        }
        Certificate[] certs = je.getCertificates();
        if (certs != null) {
          // Every certificate attached to the entry must verify against the bundled public key;
          // the first failure rejects the JAR.
          for (int i = 0; i < certs.length; i++) {
            Certificate theCert = certs[i];
            try {
              theCert.verify(certificatePublicKey);
            }
            catch (Exception ex) {
              System.err.println("Error verifying entry " + je.getName());
              ex.printStackTrace();
              return false;
            }
          }
        } else {
          System.err.println("Error verifying entry " + je.getName());
          System.err.println("WARNING: Entry is not certified!");
          // Unsigned entries under META-INF/ are tolerated, though the warning is still printed;
          // any other unsigned entry rejects the JAR.
          if (!je.getName().startsWith("META-INF/")) {
            return false;
          }
        }
      }
      return true;
    }
    catch (IOException e) {
      logException(e);
    }
    catch (CertificateException cex) {
      logException(cex);
    }
    finally {
      if (jarFile != null) {
        try {
          jarFile.close();
        }
        catch (IOException e) {
          logLine("Ignoring IOException during close of input file.");
        }
      }
    }
    // Reached after an IOException or CertificateException was logged, so a JAR or certificate
    // that cannot be read counts as not verified.
    return false;

  }

  public boolean hasReceipts()
  {
    try {
      // collect names of the receipts
      String[] receipts = (new File(updateDir)).list(new FilenameFilter() {
        public boolean accept(File dir, String name)
        {
          return name.endsWith(receiptExtension);
        }
      });
      // Uses the same filter as processReceipts; a missing directory or any error yields false.
      return receipts != null && receipts.length > 0;
    }
    catch (Throwable ball) {
      return false;
    }

  }

  public static void start(String[] args)
  {
    // A fresh runner logs to standard output until processReceipt opens a receipt's log.
    UpdateRunner runner = new UpdateRunner();
    runner.processReceipts();
  }
}
