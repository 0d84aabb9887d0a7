package com.calbetra.steuertinp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calbetra.WindowSupport;
import com.calbetra.launch.LaunchTarget;
import com.calbetra.launch.QuitListener;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Ticino program starts as IFApplicationLauncher starts it outside the Mac and Windows modes:
 * the class named by com.calbetra.main is created as a LaunchTarget, gets the quit listener and is
 * made non-interactive, which shows its main window (run headful, under Xvfb). The application
 * classes are reached by name, as the launcher reaches them; while they are not in the build the
 * test is skipped.
 */
public class StartTest extends WindowSupport {
	private static final String MAIN = "com.calbetra.steuertinp.model.SteuerApplication";

	@BeforeClass
	public static void privateHome() throws Exception {
		// The preferences and the launcher's port file go under the user's home.
		File home = Files.createTempDirectory("ticino-home").toFile();
		System.setProperty("user.home", home.getPath());
		System.setProperty("com.calbetra.main", MAIN);
	}

	private static boolean built(String className) {
		try {
			Class.forName(className, false, StartTest.class.getClassLoader());
			return true;
		} catch (Throwable t) {
			return false;
		}
	}

	/** As IFApplicationLauncher.createMainApplication does. */
	private static LaunchTarget createMainApplication() throws Exception {
		return (LaunchTarget) Class.forName(System.getProperty("com.calbetra.main")).getDeclaredConstructor().newInstance();
	}

	@Test
	public void startShowsTheMainWindowAndQuitReachesTheLauncher() throws Exception {
		Assume.assumeTrue(MAIN + " is not in the build yet", built(MAIN));

		final CountDownLatch quit = new CountDownLatch(1);
		LaunchTarget target = createMainApplication();
		target.setQuitListener(new QuitListener() {
			public void quit() {
				quit.countDown();
			}
		});
		target.setInteractive(false);
		target.newDocument();

		Class<?> baseApplication = Class.forName("com.calbetra.model.BaseApplication");
		assertSame(target, baseApplication.getMethod("getInstance").invoke(null));
		JFrame frame = (JFrame) target.getClass().getMethod("getMainFrame").invoke(target);
		assertNotNull(frame);
		assertEquals("com.calbetra.steuertinp.dialogs.MainFrame", frame.getClass().getName());
		assertTrue(frame.isShowing());
		assertEquals("Dichiarazione 2012 - Benvenuto", frame.getTitle());
		// the frame's commands go to the application
		assertSame(target, frame.getClass().getMethod("getApplication").invoke(frame));

		for (String command : new String[] { "NEWPF", "NEWCE", "OPEN", "MANAGE", "CHECK_UPDATE", "HELP", "QUIT" })
			assertNotNull(command, findButton(frame.getContentPane(), command));

		final AbstractButton quitButton = findButton(frame.getContentPane(), "QUIT");
		com.calbetra.WindowSupport.runOnEdt(new Runnable() {
			public void run() {
				quitButton.doClick();
			}
		});
		assertTrue("QUIT reaches the launcher's quit listener", quit.await(10, TimeUnit.SECONDS));
		assertEquals(Boolean.TRUE, baseApplication.getMethod("isQuitting").invoke(target));
		assertTrue(!frame.isDisplayable());
	}
}
