package com.calbetra.launch;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.SwingUtilities;

/**
 * Serves the requests of later launches of the application, which IFApplicationLauncher sends
 * through the local server socket of the running instance: one line "OPEN &lt;path&gt;" for each
 * file to open, or "ACTIVATE". The requests are carried out on the event dispatch thread.
 */
public class LaunchRequestServer extends Thread {
	public static final String OPEN = "OPEN ";
	public static final String ACTIVATE = "ACTIVATE";

	private final ServerSocket serverSocket;
	private final LaunchTarget target;

	public LaunchRequestServer(ServerSocket serverSocket, LaunchTarget target) {
		super("LaunchRequestServer");
		this.serverSocket = serverSocket;
		this.target = target;
		// The server must not keep the VM alive once the application quits.
		setDaemon(true);
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					String line;
					while ((line = in.readLine()) != null)
						handleRequest(line);
				} finally {
					socket.close();
				}
			} catch (IOException e) {
				// A failed connection is dropped; a closed server socket ends the loop.
			}
		}
	}

	/**
	 * Carries out one request line; unknown lines are ignored.
	 */
	protected void handleRequest(String line) {
		if (line.startsWith(OPEN)) {
			final File file = new File(line.substring(OPEN.length()));
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					target.openFile(file);
				}
			});
		} else if (line.trim().equals(ACTIVATE)) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					target.activate();
				}
			});
		}
	}

	/**
	 * Stops serving: closes the server socket.
	 */
	public void close() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
	}
}
