package com.calbetra.desktop.attachments.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * <p>
 * This is common utility class for file operations. It uses standard JAVA IO API for file operations.
 * </p>
 */
public class FileUtils {

    public static final String ALERT_FILE_NOT_FOUND = "alert.fileNotFound";
    public static final String ALERT_FILE_ALREADY_EXISTS = "alert.fileAlreadyExists";
    public static final String ALERT_FILE_IS_NOT_ACCESSIBLE = "alert.fileIsNotAccessible";
    public static final String ALERT_QUESTION_DELETE_FILE = "alert.fileDeleteAreYouSure";

    private static void copyContent(File sourceFile, File targetFile) throws IOException {
        // - Copy file -
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(targetFile);

            byte[] buf = new byte[1024];
            int len;

            // A read returning 0 or -1 ends the loop; the buffer is 1024 bytes per pass.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            // If closing the input throws, the output stream is not closed.
            if (in != null) in.close();
            if (out != null) out.close();
        }

    }// end copyContent

    public static boolean deleteFile(File file) {
        if (!file.exists()) return true;

        return file.delete();
    }// end deleteFile

    public static boolean copyFile(File sourceFileName, File targetFileName, boolean overwrite) throws IOException {

        if (targetFileName.exists()) {

            if (!overwrite) throw new IOException("File already exists");

            // If the existing target cannot be deleted, the copy is refused with the same message
            // as when overwriting is off.
            if (!deleteFile(targetFileName)) throw new IOException("File already exists");
        }

        copyContent(sourceFileName, targetFileName);

        return targetFileName.exists();

    }// end copyFile

    public static boolean moveFile(File sourceFileName, File targetFileName, boolean overwrite) throws IOException {

        if (!copyFile(sourceFileName, targetFileName, overwrite)) return false;

        // The source is removed only after the copy reports success; a failed delete leaves both
        // files and returns false.
        return sourceFileName.delete();
    }// end moveFile

    /**
     * This method checks if given file is accessible for write, read and write
     * @param file
     * @return true only if file exists and is accessible for read/write and
     *         write
     */
    public static boolean isAccessible(File file) {

        if (!file.exists()) return false;

        if (!file.canRead()) return false;

        if (!file.canWrite()) return false;

        // And still, system can prevent accessing to file from other reasons.
        // For example another application has the lock,
        // so we can try to use read: in that case canRead() returns true, but
        // there is no read. //This is bypassing the problem

        InputStream fis = null;

        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return false;
        } finally {
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {
                }
        }

        return true;

    }// end isAccessible

    /**
     * This method checks if given file is accessible for write, read and write
     * @param file
     * @return if file is accessible return null, otherwise return key to
     *         property in model T9n, with corresponding message
     */
    public static String checkFileAccess(File file) {
        if (file != null && file.exists()) {

            if (!file.canWrite()) return ALERT_FILE_IS_NOT_ACCESSIBLE;

            if (!isAccessible(file)) return ALERT_FILE_IS_NOT_ACCESSIBLE;
        } else
            return ALERT_FILE_NOT_FOUND;

        return null;
    }// end checkFileAccess

    /**
     * This method tries to delete recursively all files within given directory and itself. It will delete the value if
     * no error occurred along the way and if the target does not contain any sub directories
     */
    public static boolean deleteRecursively(File target, boolean deleteDirectories) {

        if (!target.exists()) return true;

        // A plain file makes this return false without deleting it.
        if (!target.isDirectory()) return false;

        boolean ok = true;

        for (File f : target.listFiles()) {

            // With deleteDirectories false, subdirectories are skipped, and the final delete of
            // target fails while any remain.
            ok = true;

            if (f.isDirectory()) {
                if (deleteDirectories) ok = deleteRecursively(f, deleteDirectories);
            } else
                ok = deleteFile(f);

            if (!ok) return false;
        }

        return deleteFile(target);

    }// end deleteRecursively

    /**
     * <p>
     * Reads the contents of a file in to a byte array.
     * </p>
     * 
     * @return byte[] with file contents
     */
    public static byte[] readBytes(File file) throws IOException {
        return readBytes(file, Integer.MAX_VALUE);
    }// end readBytes

    /**
     * <p>
     * Reads the contents of a file in to a byte array.
     * </p>
     * 
     * @param maxSize
     *            maximum size of file
     * @return byte[] with file contents
     */
    public static byte[] readBytes(File file, long maxSize) throws IOException {
        // The limit is exclusive: a file exactly maxSize bytes long is rejected, which also keeps
        // the int cast below within range.
        if (file.length() >= maxSize) throw new IOException("File is too large. Max file size: " + maxSize + ", "
                + file.getAbsolutePath());

        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            byte[] bytes = new byte[(int) raf.length()];

            raf.readFully(bytes);

            return bytes;
        } finally {
            // The file is closed even if readFully throws.
            raf.close();
        }
    }

}
