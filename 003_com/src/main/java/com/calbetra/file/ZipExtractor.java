package com.calbetra.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A simple uncompression class. It extracts the entries of a <tt>.zip</tt>
 * archive using a <code>ZipFile</code>.
 */
public final class ZipExtractor
{
	String zipPath = null;
	String destination = null;

	static final int BUFFER_SIZE = 1024;
	

	public ZipExtractor(String zipFile) {
		this(zipFile, null);
	}
	
	/** Creates an extractor for the given archive. Relative paths are assumed
	 *  to be relative to the directory of the application. 
	 * @param zipFile: Absolute or relative path to the zip file to read.
	 * @param outputDirectory: the directory where all output files will be placed.
	 */
	public ZipExtractor(String zipFile, String outputDirectory) {
			
		zipPath = zipFile;
		destination = outputDirectory;

		// add separator to make sure we create files relative to dest dir
		if (destination != null && !destination.endsWith(File.separator)) {
			// The trailing separator keeps entry names joining as children, e.g. "old" plus
			// "a.txt" gives "old/a.txt" rather than "olda.txt".
			destination += File.separator;
		}
	}

	/** Returns the names of all entries in the archive. */
	public Vector listEntries() throws IOException {
	    ZipFile zipFile = new ZipFile(zipPath);
	    Enumeration names = zipFile.entries();
	    Vector entries = new Vector();
	
	    while (names.hasMoreElements()) {
	        ZipEntry entry = (ZipEntry)names.nextElement();
	        entries.addElement(entry.getName());
	    }
	    
	    zipFile.close();
	    
	    return entries;
	}
	

	public static void main (String args[]) {
		try {
			ZipExtractor ze = new ZipExtractor("test.zip", "old");
			
			Enumeration names = ze.listEntries().elements();
			while (names.hasMoreElements()) {
				String a = (String)names.nextElement(); 
				System.out.println(a);
			}
			ze.extractAll();	
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/** This will extract all stored entries. If the destination variable
	 *  is specified it will also be included in the output path. If the 
	 *  <code>destination</code> is null, the Zip entries are created relative 
	 *  to the applications running directory.
	 */
	public void extractAll() throws IOException {
		// Loop all entries and extract them... :)
		Enumeration names = listEntries().elements();
		while (names.hasMoreElements()) {
			String current = (String)names.nextElement();			
			extractEntry(current);
		}
	}

	public void extractEntry(String sourceEntry) throws IOException {
		// the entry is looked up in the archive by its original name
		String entryName = sourceEntry;

		// if Java is not running on UNIX, we have to adjust the file
		// separators for the local output path.
		if (File.separatorChar != '/') {
			// The original name is kept in entryName because the archive lookup needs the
			// forward-slash form.
			sourceEntry = sourceEntry.replace('/', File.separatorChar);
		}
		
		// set/change the output path
		String path = (destination != null ? destination : "") + sourceEntry;
		File fp = new File(path);

		// entries must stay inside the output directory
		if (!isInsideDestination(fp)) {
			throw new IOException("Entry is outside of the output directory: " + entryName);
		}

		// disallow paths we created already (dirs) or files that exist
		if (fp.exists()) {
			if (fp.isDirectory()) {
				return;
			}
		}
		// create a new directory or file in case we don't have one already	
		// Files will be copied later on.
		else if (path.endsWith(File.separator)) {
			// Entry names ending in a separator denote directories and are only created.
			fp.mkdirs();
			return; 
		}

		// now we want to really extract the file(s) from the archive
	    ZipFile zipFile = new ZipFile(zipPath);	    
	    ZipEntry entry = zipFile.getEntry(entryName);
	    
	    byte[] buffer = new byte[BUFFER_SIZE];
	    int len;
	    InputStream input;
        OutputStream output;

        // create surrounding directories 
	    if (entry != null) {
	    	// Parent directories are created here because entries may arrive without their
	    	// directory entries.
	    	String parent = fp.getParent();
	        if (parent != null) {
	        	File dir = new File(parent);
	        	if (!dir.exists()) {
	           		dir.mkdirs();
	        	}
	        }
	    }

	    try {
	        input = zipFile.getInputStream(entry);
	        try {
	            output = new FileOutputStream(path);
	            try {
	                while ((len = input.read(buffer, 0, BUFFER_SIZE)) != -1)
	                	output.write(buffer, 0, len);
	            } finally {
	                output.close();
	            }
	        } finally {
	            input.close();
	        }
	    } finally {
	        zipFile.close();
	    }
	}

	private boolean isInsideDestination(File fp) throws IOException {
		// With no destination, the base is the current working directory.
		String base = new File(destination != null ? destination : "").getCanonicalPath();
		String target = fp.getCanonicalPath();
		if (target.equals(base)) {
			return true;
		}
		// Adding the separator prevents a sibling such as "old2" from passing as inside "old".
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return target.startsWith(base);
	}
	
}
