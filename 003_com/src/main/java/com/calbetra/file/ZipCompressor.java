package com.calbetra.file;

import com.calbetra.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A simple compression class. It creates a <tt>.zip</tt> archive first and 
 * hands further processing over to a <code>ZipOutputStream</code>.
 */
public final class ZipCompressor {
	
	/** Compression level. Indicates a default value of the used algorithm. */
	public static final int COMPRESSION_DEFAULT = -1;
	
	/** Compression level. Will not compress anything, leaving the file as 
	    large as the original. */
	public static final int COMPRESSION_NONE = Deflater.NO_COMPRESSION;
	
	/** Compression level. Gives you the best compressed file. */
	public static final int COMPRESSION_BEST = Deflater.BEST_COMPRESSION;

	String zipPath = null;
	Vector sourcePaths = null; 	
	Vector entryNames = null;
	int level = ZipCompressor.COMPRESSION_DEFAULT;
	
	static int BUFFER_SIZE = 1024;
	
	/** Creates an output stream and writes out the archive. For the additional
	 *  <code>File</code> parameters relative paths are assumed to be relative to the
	 *  directory of the application. 
	 * @param zipFile: Absolute or relative path to the zip file to create.
	 * @param sourceFiles: Vector of java.lang.String with the paths to all files to 
	 * 		be included in the archive. There is no prerequisite for the files to 
	 * 		reside or exist inside a given directory. of course, every path must be valid.		
	 */
	public ZipCompressor(String zipFile, Vector sourceFiles) throws IOException {
		this(zipFile, sourceFiles, ZipCompressor.COMPRESSION_DEFAULT);
	}

	/** Creates an output stream and writes out the archive. For the additional
	 *  <code>File</code> parameters relative paths are assumed to be relative to the
	 *  directory of the application. 
	 * @param zipFile: Absolute or relative path to the zip file to create.
	 * @param sourceFiles: Vector of java.lang.String with the paths to all files to 
	 * 		be included in the archive. There is no prerequisite for the files to 
	 * 		reside or exist inside a given directory. of course, every path must be valid.
	 * @param compressionLevel: level of compression to use, if it is not valid 
	 *		a default compression will be used. See the compression constants for more.		 
	 */
	public ZipCompressor(String zipFile, Vector sourceFiles, int compressionLevel) 
		throws IOException
	{
		// Without explicit entry names each file is stored under its source path, via a copy of
		// the source list so both vectors have equal size.
		this(zipFile, sourceFiles, (Vector)sourceFiles.clone(), compressionLevel);
	}

	/** Creates an output stream and writes out the archive. For the additional
	 *  <code>File</code> parameters relative paths are assumed to be relative to the
	 *  directory of the application. 
	 * @param zipFile: Absolute or relative path to the zip file to create.
	 * @param sourceFiles: Vector of java.lang.String with the paths to all files to 
	 * 		be included in the archive. There is no prerequisite for the files to 
	 * 		reside or exist inside a given directory. of course, every path must be valid.		
	 * @param zipEntries: Vector containing the internal paths for each file inside the zip archive.
	 */
	public ZipCompressor(String zipFile, Vector sourceFiles, Vector zipEntries) 
		throws IOException 
	{
		this(zipFile, sourceFiles, zipEntries, ZipCompressor.COMPRESSION_DEFAULT);
	}

	/** Creates an output stream and writes out the archive. For the additional
	 *  <code>File</code> parameters relative paths are assumed to be relative to the
	 *  directory of the application. 
	 * @param zipFile: Absolute or relative path to the zip file to create.
	 * @param sourceFiles: Vector of java.lang.String with the paths to all files to 
	 * 		be included in the archive. There is no prerequisite for the files to 
	 * 		reside or exist inside a given directory. of course, every path must be valid.
	 * @param zipEntries: Vector containing the internal paths for each file inside the zip archive.
	 * @param compressionLevel: level of compression to use, if it is not valid 
	 *		a default compression will be used.
	 */
	public ZipCompressor(String zipFile, Vector sourceFiles, Vector zipEntries, int compressionLevel) 
		throws IOException {
			
		zipPath = zipFile;
		sourcePaths = sourceFiles;
		entryNames = zipEntries;
		
		// see constructor for allowed values	
		if (compressionLevel < ZipCompressor.COMPRESSION_DEFAULT || compressionLevel > 9) {
			Log.warn(getClass().getName()+": provided compressionLevel '"
				+compressionLevel+"' not valid. Using default.");
			compressionLevel = ZipCompressor.COMPRESSION_DEFAULT;
		}
		level = compressionLevel;
		
		// Mismatched vectors only log a warning, so the constructor returns without writing any
		// archive and without throwing.
		if (sourcePaths.size() == entryNames.size()) {
			writeArchive();
		}
		else {
			Log.warn(getClass().getName()+": provided Vectors not of "+
				"the same size.");
		}
	}

	public static void main(String args[]) {
		Vector path = new Vector();
		
		// Backslash paths only resolve on platforms with that separator; the last item is a
		// directory and yields an empty entry.
		path.addElement("ziptest\\duke.gif");
		path.addElement("ziptest\\troll.txt");
		path.addElement("ziptest\\dir1\\terragen.txt");
		path.addElement("ziptest\\dir2");
		
		String zip = "test.zip"; 
		try {
			new ZipCompressor(zip, path);		
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Writes the archive to disk. Each item of the sourceFiles Vector will be added
	 * to the archive under the matching entry name.  
	 */
	private void writeArchive() throws IOException {
		// setup both streams and archive compression		
		FileOutputStream fout = new FileOutputStream(zipPath);
		// Level must be set before the first entry is written to apply to all entries.
		ZipOutputStream zout = new ZipOutputStream(fout);
		zout.setLevel(level);
		
		// prepare enumerators for the items
		Enumeration items = sourcePaths.elements();
		Enumeration entries = entryNames.elements();

		// iterate through all files and write them to the archive
		// Every file is separately handled but the stream remains the same.
		String source = null;
		String entry = null;
		File sourceFile = null;
		FileInputStream fin = null;
		int len;
		byte[] buffer = new byte[BUFFER_SIZE];

		try {
		while (items.hasMoreElements()) {
			// take the next elements for the path. We know both Vectors are of the
			// same size, so if one has an element so has the other.
			source = (String)items.nextElement();
			entry = (String)entries.nextElement();
			
			sourceFile = new File(source);			
			if (!sourceFile.exists()) {
				// A missing file aborts the whole archive part way; the partially written zip file
				// is left on disk and the streams are closed.
				throw new FileNotFoundException(source);
			}
						
			if (sourceFile.isDirectory() && !source.endsWith(File.separator)) {
				// The trailing separator changes only the local source string, not the entry name.
				source += File.separator;
			}
			if (sourceFile.isDirectory() && !entry.endsWith("/")) {
				// Directory entries need a name ending in "/" to be stored as directories.
				entry += "/";
			}
			
			ZipEntry newEntry = new ZipEntry(entry);
			zout.putNextEntry(newEntry);
			
			if (!sourceFile.isDirectory()) {
				// Directories get an entry with no data; only files are copied in buffers of
				// BUFFER_SIZE bytes.
				fin = new FileInputStream(source);		
					
				while ((len = fin.read(buffer, 0, BUFFER_SIZE)) != -1) {
					zout.write(buffer, 0, len);
				}
				
				fin.close();
			}
			zout.closeEntry();
		}
		
		// Closing writes the central directory; without it the archive is unreadable.
		zout.close();
		} finally {
			if (fin != null) {
				fin.close();
			}
			try {
				zout.close();
			} finally {
				fout.close();
			}
		}
	} 
	
}
