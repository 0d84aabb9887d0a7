package com.calbetra.launch;

import com.calbetra.plaf.macos.MacOSApplicationInterface;
import com.calbetra.util.FolderLocator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;

/**
 * Launches the main class of this application, given by the system property
 * "com.calbetra.main". Outside the Mac OS and Windows modes, a launch passes
 * its files to an already running instance through a local socket whose port
 * is stored in a file.
 */
public class IFApplicationLauncher implements QuitListener {
	private static DateFormat dateFormat = DateFormat.getDateTimeInstance(
			DateFormat.SHORT, DateFormat.MEDIUM);

	private String appName;
	private String appVersion;

	private void launch (String[] args) {
		// 1: Mac OS mode
		if (Launcher.getLookAndFeelMode() == 1) {
			LaunchTarget target = createMainApplication();
			if (target != null) {
				target.setInteractive(false);
				for (int i = 0; i < args.length; i++)
					target.openFile(new File(args[i]));

				MacOSApplicationInterface.registerMacOSApplication(target);
			} else
				System.exit(1);
		// 2: Windows mode
		} else if (Launcher.getLookAndFeelMode() == 2) {
			LaunchTarget target = createMainApplication();
			if (target != null) {
				target.setInteractive(false);
				for (int i = 0; i < args.length; i++)
					target.openFile(new File(fixWindowsPath(args[i])));
			} else
				System.exit(1);
		} else {
			ResourceBundle bundle = ResourceBundle.getBundle("config/application");
			appName = bundle.getString("application.name");
			appVersion = bundle.getString("application.version");

			try {
				// A missing or unreadable port file, or one holding -1 after a clean quit, sends
				// us to the catch block, which starts a new instance.
				int port = readPort(appName, appVersion);
				if (port == -1)
					throw new IOException();

				// If the stored port is stale the connection fails, and this launch becomes the
				// primary instance.
				Socket socket = new Socket("localhost", port);

				PrintWriter writer = null;
				try {
					writer = new PrintWriter(socket.getOutputStream());

					// Open the files or activate the existing application
					if (args.length > 0)
						for (int i = 0; i < args.length; i++)
							writer.println("OPEN "+fixWindowsPath(args[i]));

					else
						writer.println("ACTIVATE");
				} finally {
					if (writer != null) {
						writer.flush();
						writer.close();
					}
				}

				// The running instance handles the request, so this process exits.
				System.exit(0);
			} catch (Throwable throwable) {
				ServerSocket serverSocket = null;

				// Create the server socket instance
				try {
					// Create server socket to communicate with launchers
					serverSocket = new ServerSocket(0, 50,
							InetAddress.getByName("localhost"));

					// Save server socket port number in file
					writePort(appName, appVersion, serverSocket.getLocalPort());
				} catch (Throwable e) {
					// Clear the server socket instance in case of error and
					// continue
					serverSocket = null;

					logMessage("IFApplicationLauncher: ServerSocket not installed.");
					logException(e);
				}

				// Create the main application and it's main window
				LaunchTarget target = createMainApplication();
				if (target != null) {
					// Set the quit listener to notify us before shutting down
					// the VM
					target.setQuitListener(this);

					target.setInteractive(false);

					// Open the files specified on the command line or create
					// a new document
					if (args.length > 0)
						for (int i = 0; i < args.length; i++)
							target.openFile(new File(fixWindowsPath(args[i])));

					else
						target.newDocument();

					// Without a server socket the application still runs, but later launches
					// cannot reach it.
					if (serverSocket != null) {
						(new LaunchRequestServer(serverSocket, target)).start();
					}
				} else
					System.exit(1);
			}
		}
	}

	/**
	 * Helper method to get the main application.
	 */
	private LaunchTarget createMainApplication () {
		String main = System.getProperty("com.calbetra.main");
		if (main == null) {
			logMessage("IFApplicationLauncher: no main class defined");
			return null;
		}

		try {
			// The class needs a public no-argument constructor and must implement LaunchTarget.
			return (LaunchTarget) Class.forName(main).newInstance();
		} catch (Throwable e) {
			logMessage("IFApplicationLauncher: error creating main class "+main);
			logException(e);
			return null;
		}
	}

	/**
	 * In Windows mode, prepends an extra backslash to a pathname that starts
	 * with a single backslash.
	 */
	public String fixWindowsPath (String pathname) {
		if (Launcher.getLookAndFeelMode() == 2) {
			if (pathname.length() > 1 && pathname.startsWith("\\")
					&& pathname.charAt(1) != '\\')
				return "\\"+pathname;
			else
				return pathname;
		} else
			return pathname;
	}

	/**
	 * Reads the port for the application to launch to send messages via a
	 * socket. This port is read from a file in the local application data
	 * directory.
	 * 
	 * @param appName
	 *            The application name. 
	 * @param appVersion
	 *            The application version. 
	 * @return
	 *            The port number to connect to or -1 if the file could not be
	 *            read.
	 */
	private int readPort (String appName, String appVersion) {
		File file = new File(FolderLocator.getLocalAppDataDir(), appName
				+appVersion+".port");
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(file));
			// A blank or non-numeric line makes parseInt fail, which also gives -1.
			return Integer.parseInt(in.readLine());
		} catch (Throwable e) {
			return -1;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Throwable e) {
			}
		}
	}

	public static void main (String[] args) {
		try {
			Launcher.main(args);
			new IFApplicationLauncher().launch(args);
		} catch (Throwable e) {
			logMessage("Uncaught exception in IFApplicationLauncher.main():");
			logException(e);
		}
	}

	/**
	 * Called when the application quits. Before shutdown, it resets the
	 * stored port to -1.
	 */
	public void quit () {
		try {
			// The finally block exits the VM even if writing the port fails.
			writePort(appName, appVersion, -1);
		} finally {
			System.exit(0);
		}
	}

	/**
	 * Writes the port number to the file in the local application data
	 * directory.
	 */
	private void writePort (String appName, String appVersion, int port) {
		File file = new File(FolderLocator.getLocalAppDataDir(), appName
				+appVersion+".port");
		PrintWriter out = null;
		try {
			out = new PrintWriter(new FileWriter(file));
			// The file holds just the decimal port on one line, which readPort() parses.
			out.println(port);
		} catch (Throwable e) {
			logMessage("IFApplicationLauncher: could not write port file "+file);
			logException(e);
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (Throwable e) {
			}
		}
	}

	private static void logMessage (String message) {
		System.err.println(timestamp()+" - LAUNCH: "+message);
	}

	private static void logException (Throwable throwable) {
		System.err.println(timestamp()+" - LAUNCH: EXCEPTION STACK TRACE");
		throwable.printStackTrace(System.err);
	}

	/**
	 * Returns the current date and time in the default format.
	 */
	private static String timestamp () {
		return dateFormat.format(new Date());
	}
}
