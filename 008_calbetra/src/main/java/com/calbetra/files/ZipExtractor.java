package com.calbetra.files;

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
 * Extracts the contents of a ZIP archive. There is a method to list all entries
 * within the zip without having to extract the whole archive and a method to
 * extract single entries, including creating the directory hierarchy needed to
 * save the entry to disk. If the path points to an actual zip; the file must
 * exist on disk for this to work -- ZipFile needs it as one.
 */
public final class ZipExtractor {
	String zipPath = null;
	String outputDirectory = null;
	final static int BUFFER_SIZE = 1024;

	/**
	 * Initializes an instance with the path to the archive, uses the current
	 * directory as output root directory.
	 * 
	 * @param path
	 *            the path to the zip archive
	 * @see java.io.File
	 */
	public ZipExtractor (String path) {
		this(path, null);
	}

	/**
	 * Initializes an instance with the path to the archive and the destination
	 * directory. Note that all entries of the archive will be extract relative
	 * to this directory. This can also be null to get the behaviour previously
	 * obtained by using the other constructor.
	 * 
	 * @param path
	 *            the path to the zip archive
	 * @param destinationDirectory
	 *            the path to the directory, has to exist
	 * @see java.io.File
	 */
	public ZipExtractor (String path, String destinationDirectory) {
		zipPath = path;
		outputDirectory = destinationDirectory;

		// The trailing separator lets entry names be appended directly to form a target path.
		if (outputDirectory != null)
			if (!outputDirectory.endsWith(File.separator))
				outputDirectory += File.separator;
	}

	/**
	 * Returns a list of all entries within the archive.
	 * 
	 * @return a Vector with all entry names in the instances zip archive
	 * @see java.util.Vector
	 * @see java.util.zip.ZipFile
	 */
	public Vector listEntries () throws IOException {
		// The archive is opened on each call, so the list reflects the file's current state on
		// disk.
		ZipFile f = new ZipFile(zipPath);
		Enumeration zippedEntries = f.entries();
		Vector names = new Vector();

		// add all entries to a Vector, could be done in one line, but
		// leave it this way for clarity
		while (zippedEntries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry)zippedEntries.nextElement();
			names.addElement(entry.getName());
		}

		f.close();
		return names;
	}

	/**
	 * Used for testing
	 */
	public static void selfTest (String[] args) {
		try {
			ZipExtractor z = new ZipExtractor("test.zip", "old");
			Enumeration names = z.listEntries().elements();
			while (names.hasMoreElements()) {
				String name = (String)names.nextElement();
				System.out.println(name);
			}

			z.extractAll();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Extracts all entries that are in this archive to the output directory
	 * given in the constructor, or to the current working directory if there
	 * is none. Existing files are overwritten.
	 * 
	 * @see java.io.File
	 * @see java.io.IOException
	 * @see java.lang.System
	 */
	public void extractAll () throws IOException {
		// Entries are extracted one at a time, and each extractEntry() call reopens the archive.
		Enumeration files = listEntries().elements();
		while (files.hasMoreElements())
			extractEntry((String)files.nextElement());
	}

	/**
	 * Extracts a zip entry to disk, creating directories if they are needed or
	 * not existent yet. Existing files are overwritten, existing directories
	 * are skipped. Uses the output directory given in the constructor.
	 * 
	 * @param entry
	 *            the name of the entry within the archive, must include paths
	 *            and be exactly like it's denoted there
	 * @see java.io.File
	 */
	public void extractEntry (String entry) throws IOException {
		// replace all slashes by backslashes on Windows
		String entryName = entry;
		if (File.separatorChar != '/')
			entry = entry.replace('/', File.separatorChar);

		// construct file with directory uses a backslash instead if on Windows
		String target = (outputDirectory != null ? outputDirectory : "") + entry;
		File file = new File(target);

		// Canonical paths resolve ".." and links, so an entry such as "../x" that ends up outside
		// the base is refused before anything is written.
		if (!isInsideOutputDirectory(file))
			throw new IOException("Entry is outside of the output directory: " + entry);

		if (!file.exists()) {
			// An entry ending in the separator is a directory; it is only created, not read.
			if (target.endsWith(File.separator)) {

				// this entry denotes a directory and not a file
				file.mkdirs();
				return;
			}
		} else {
			// An existing directory is left as it is, and an existing file is overwritten below.
			if (file.isDirectory())
				return;
		}

		// open the zip archive again as a ZipFile and extract the entry
		ZipFile zipFile = new ZipFile(zipPath);
		// The lookup uses the name as denoted in the archive, not the one with local separators.
		ZipEntry zipEntry = zipFile.getEntry(entryName);
		byte[] buffer = new byte[BUFFER_SIZE];

		// check if the parent directories exist, create them if needed
		if (zipEntry != null) {
			String parent = file.getParent();
			if (parent != null) {
				File dirs = new File(parent);
				if (!dirs.exists())
					dirs.mkdirs();
			}
		}

		// write entry to output directory
		try {
			InputStream in = zipFile.getInputStream(zipEntry);
			try {
				OutputStream out = new FileOutputStream(target);
				try {
					int len = -1;
					while ((len = in.read(buffer, 0, BUFFER_SIZE)) != -1)
						out.write(buffer, 0, len);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} finally {
			zipFile.close();
		}
	}

	/**
	 * Returns whether the given file lies within the output directory, or
	 * within the current directory if there is none.
	 */
	private boolean isInsideOutputDirectory (File file) throws IOException {
		String base = new File(outputDirectory != null ? outputDirectory : ".").getCanonicalPath();
		String path = file.getCanonicalPath();
		// A trailing separator is added so that a base of "/out" does not also match "/outer".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}
}
