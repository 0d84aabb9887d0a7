package com.calbetra.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The list of case files: names filtered by extension, shown without it, and the name a save
 * dialog makes of a typed name.
 */
public class FileNameListModelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void listsTheFilesOfTheExtensionWithoutIt() throws IOException {
		new File(folder.getRoot(), "Rossi.tax").createNewFile();
		new File(folder.getRoot(), "bianchi.TAX").createNewFile();
		new File(folder.getRoot(), "notes.txt").createNewFile();

		FileNameListModel model = new FileNameListModel(folder.getRoot().getPath(), ".tax");
		model.setFilter(new ExtensionFileFilter("Tax files", new String[] { ".tax" }));

		assertEquals(2, model.getSize());
		assertEquals("bianchi", model.getElementAt(0));
		assertEquals("Rossi", model.getElementAt(1));
		assertNull(model.getElementAt(2));
	}

	@Test
	public void normalizeNameAddsTheFirstExtensionOnce() {
		ExtensionFileFilter filter = new ExtensionFileFilter("Tax files", new String[] { ".tax", ".bak" });
		assertEquals("rossi.tax", filter.normalizeName("rossi"));
		assertEquals("rossi.tax", filter.normalizeName("rossi.tax"));
		// the filter accepts names in any case, so an upper case extension is not doubled
		assertEquals("ROSSI.TAX", filter.normalizeName("ROSSI.TAX"));
		assertEquals("rossi.bak.tax", filter.normalizeName("rossi.bak"));
	}

	@Test(expected = FileNotFoundException.class)
	public void aMissingFolderIsReported() throws FileNotFoundException {
		new FileNameListModel(new File(folder.getRoot(), "missing").getPath(), ".tax").refresh();
	}
}
