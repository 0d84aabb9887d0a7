package com.calbetra.files;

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
 * Archives files and/or directories. All the work is done in the constructor,
 * so there's no need to explicitly activate a method of an instantiated
 * object.
 */

public final class ZipCreator {

	/** Uses the default compression level. */
	public static final int DEFAULT_COMPRESSION = Deflater.DEFAULT_COMPRESSION;

	/** No compression. */
	public static final int STORED = Deflater.NO_COMPRESSION;

	/** Best compression at the expense of speed. */
	public static final int BEST_COMPRESSION = Deflater.BEST_COMPRESSION;

	String zipPath = null;
	Vector sourcePaths = null;
	Vector entryNames = null;
	int compressionLevel = DEFAULT_COMPRESSION;
	/**
	 * Size of the copy buffer used for each source file.
	 */
	static int BUFFER_SIZE = 1024;

	/**
	 * Creates a new ZIP archive, given the path to the output filename and a
	 * Vector contains the paths to the files and directories that are to be
	 * zipped. If source is a file path, this file will be added to the archive.
	 * If it's a directory, the directory will be added, with the same name. If
	 * that's not what you want, consider using the other constructor. Uses
	 * DEFAULT_COMPRESSION.
	 * 
	 * @param path
	 *            the path of the resulting zip file
	 * @param sources
	 *            a Vector of file and/or directory names; a directory is
	 *            added as an entry without its contents
	 * @see java.io.FileNotFoundException
	 * @see java.io.IOException
	 * @see java.lang.NullPointerException
	 * @see java.util.zip.ZipOutputStream
	 * @see java.util.Vector
	 * @see #DEFAULT_COMPRESSION
	 */
	public ZipCreator (final String path, final Vector sources)
			throws IOException {
		this(path, sources, DEFAULT_COMPRESSION);
	}

	/**
	 * Creates a new ZIP archive, given the path to the output filename and a
	 * Vector that contains the paths to the files and directories that are to
	 * be zipped. If a source is a file path, this file will be added to the
	 * archive. If it's a directory, the directory will be added, with the same
	 * name. If that's not what you want, consider using the other constructor.
	 * Uses the compressionLevel given as parameter.
	 * 
	 * @param path
	 *            the path of the resulting zip file
	 * @param sources
	 *            a Vector of file and/or directory names; a directory is
	 *            added as an entry without its contents
	 * @param compressionLevel
	 *            the compression level, must be in the range [0..9]
	 * @see java.io.FileNotFoundException
	 * @see java.io.IOException
	 * @see java.lang.NullPointerException
	 * @see java.util.zip.ZipOutputStream
	 * @see java.util.Vector
	 * @see #STORED
	 * @see #BEST_COMPRESSION
	 */
	public ZipCreator (final String path, final Vector sources, int compressionLevel)
			throws IOException {
		// With no targets given, each entry is named exactly like its source path.
		this(path, sources, (Vector)sources.clone(), compressionLevel);
	}

	/**
	 * Creates a new ZIP archive, given the path to the output filename, a
	 * Vector that contains the paths to the files and directories that are to
	 * be zipped, and a Vector that contains the names that these files will
	 * have within the archive. This can be used for example to avoid having
	 * directories that only serve as structural framework in the archive.
	 * Uses DEFAULT_COMPRESSION.
	 * 
	 * @param path
	 *            the path of the resulting zip file
	 * @param sources
	 *            a Vector of file and/or directory names; a directory is
	 *            added as an entry without its contents
	 * @param targets	a Vector of names that the elements will have inside the archive
	 * @see java.io.FileNotFoundException
	 * @see java.io.IOException
	 * @see java.lang.NullPointerException
	 * @see java.util.zip.ZipOutputStream
	 * @see java.util.Vector
	 * @see #DEFAULT_COMPRESSION
	 */
	public ZipCreator (final String path, final Vector sources, final Vector targets)
			throws IOException {
		this(path, sources, targets, DEFAULT_COMPRESSION);
	}

	/**
	 * Creates a new ZIP archive, given the path to the output filename, a
	 * Vector that contains the paths to the files and directories that are to
	 * be zipped, and a Vector that contains the names that these files will
	 * have within the archive. This can be used for example to avoid having
	 * directories that only serve as structural framework in the archive. 
	 * Uses the compressionLevel given as parameter.
	 * 
	 * @param path
	 *            the path of the resulting zip file
	 * @param sources
	 *            a Vector of file and/or directory names; a directory is
	 *            added as an entry without its contents
	 * @param targets	a Vector of names that the elements will get inside the archive
	 * @param compressionLevel
	 *            the compression level, must be in the range [0..9]
	 * @see java.io.FileNotFoundException
	 * @see java.io.IOException
	 * @see java.lang.NullPointerException
	 * @see java.util.zip.ZipOutputStream
	 * @see java.util.Vector
	 * @see #STORED
	 * @see #BEST_COMPRESSION
	 */
	public ZipCreator (final String path, final Vector sources, final Vector targets,
			int compressionLevel) throws IOException {
		zipPath = path;
		sourcePaths = sources;
		entryNames = targets;

		// Levels outside 0 to 9 fall back to the default instead of failing.
		if (compressionLevel == DEFAULT_COMPRESSION || (compressionLevel >= 0 && compressionLevel <= 9))
			this.compressionLevel = compressionLevel;
		else {
			this.compressionLevel = DEFAULT_COMPRESSION;
			Log.error(getClass().getName() + ": provided compressionLevel '"+compressionLevel+"' not valid. Using default.");
		}

		// sources and targets need to have the same length
		if (sources.size() == targets.size()) {
			// The whole archive is written during construction, so any IOException comes out of
			// the constructor.
			writeArchive();
		} else {
			Log.error(getClass().getName() + ": provided Vectors not of the same size.");
			throw new IOException("provided Vectors not of the same size");
		}
	}

	/**
	 * Used for testing
	 */
	public static void selfTest (String[] args) {
		Vector v = new Vector();
		v.addElement("ziptest\\duke.gif");
		v.addElement("ziptest\\troll.txt");
		v.addElement("ziptest\\dir1\\terragen.txt");
		v.addElement("ziptest\\dir2");
		String zipName = "test.zip";

		try {
			new ZipCreator(zipName, v);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the actual writing; don't call this directly. May throw an
	 * FileNotFoundException if one of the parameters of the constructor doesn't
	 * denote a file that exists.
	 * @throws IOException
	 */
	private void writeArchive () throws IOException {
		// An existing file at zipPath is truncated here, before any source is checked.
		FileOutputStream fos = new FileOutputStream(zipPath);
		ZipOutputStream zos = new ZipOutputStream(fos);
		zos.setLevel(compressionLevel);

		// loops through the list with the paths and archives all of them
		Enumeration names = sourcePaths.elements();
		Enumeration targets = entryNames.elements();
		byte[] buffer = new byte[BUFFER_SIZE];

		while (names.hasMoreElements()) {
			String source = (String)names.nextElement();
			// Targets advance in step with sources, so the entry name at index i belongs to source
			// i.
			String entryName = (String)targets.nextElement();

			File sourceFile = new File(source);
			// A missing source aborts the run with the archive left partly written; the output
			// file is closed first.
			if (!sourceFile.exists()) {
				fos.close();
				throw new FileNotFoundException(source);
			}

			boolean isDir = sourceFile.isDirectory();
			// The separator is appended only to the source path; the entry name stays as the
			// caller gave it.
			if (isDir)
				if (!source.endsWith(File.separator))
					source += File.separator;

			// A directory gets an empty entry, and its contents are never added.
			zos.putNextEntry(new ZipEntry(entryName));

			if (!isDir) {
				// if it's not a directory, put it in the archive
				FileInputStream fis = new FileInputStream(source);

				int size = -1;
				// Copies in chunks of at most BUFFER_SIZE bytes until read() returns -1.
				while ((size = fis.read(buffer, 0, BUFFER_SIZE)) != -1)
					zos.write(buffer, 0, size);

				fis.close();
			}
			zos.closeEntry();
		}

		zos.close();
	}
}
