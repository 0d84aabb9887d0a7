package com.calbetra.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbetra.WindowSupport;
import com.calbetra.forms.model.DocumentApplication;
import com.calbetra.forms.model.FormsDocument;
import com.calbetra.model.BaseApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The Ticino program started twice as the README starts it (IFApplicationLauncher with
 * -Dcom.calbetra.main): the second start, given a saved return, hands it to the running program
 * through the launcher's local socket and ends; the running program opens the return. Needs a
 * display (xvfb-run).
 */
public class SecondStartJobTest extends WindowSupport {
	private static final String MAIN = "com.calbetra.steuertinp.model.SteuerApplication";

	@Test
	public void aSecondStartOpensItsReturnInTheRunningProgram() throws Exception {
		final File home = Files.createTempDirectory("ticino").toFile();
		System.setProperty("user.home", home.getPath());
		System.setProperty("com.calbetra.main", MAIN);
		Locale.setDefault(new Locale("it", "CH"));
		IFApplicationLauncher.main(new String[0]);
		final DocumentApplication app = (DocumentApplication) BaseApplication.getInstance();
		app.getPreferences().setBoolean("hintnavigation", false);
		final File file = new File(home, "rossi.tinp2012");
		onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				FormsDocument document = app.createDocument("TInP2012");
				document.setStorageItem(app.getStorage(DocumentApplication.DOCUMENT_STORAGE).getItem(file.getPath()));
				document.setValue("F11_NameEM", "Rossi");
				document.save(null);
				return null;
			}
		});

		Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Duser.home=" + home, "-Dcom.calbetra.main=" + MAIN,
				IFApplicationLauncher.class.getName(), file.getPath()).inheritIO().start();
		assertTrue("the second start ends", second.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, second.exitValue());
		assertEquals("Rossi", ((FormsDocument) documentFrame(file.getName()).getDocumentModel()).getValue("F11_NameEM"));
	}
}
