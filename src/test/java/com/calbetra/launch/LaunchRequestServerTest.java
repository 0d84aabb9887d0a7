package com.calbetra.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * A second launch of the program sends its request to the running instance through the local
 * socket that IFApplicationLauncher opens: one "OPEN <path>" line per file, or "ACTIVATE".
 */
public class LaunchRequestServerTest {

	/** Records what the running application is asked to do. */
	static class RecordingTarget implements LaunchTarget {
		final List<String> calls = new CopyOnWriteArrayList<String>();
		final CountDownLatch done;

		RecordingTarget(int expected) {
			done = new CountDownLatch(expected);
		}

		private void record(String call) {
			calls.add(call);
			done.countDown();
		}

		public void activate() { record("activate"); }
		public void openFile(File file) { record("open " + file.getPath()); }
		public void reopenFile(File file) { record("reopen " + file.getPath()); }
		public void newDocument() { record("new"); }
		public void showAbout() { record("about"); }
		public void showPreferences() { record("prefs"); }
		public void shutdown() { record("shutdown"); }
		public void setQuitListener(QuitListener listener) { }
		public void setInteractive(boolean interactive) { }
	}

	private static void send(int port, String... lines) throws Exception {
		Socket socket = new Socket("localhost", port);
		PrintWriter writer = new PrintWriter(socket.getOutputStream());
		for (String line : lines)
			writer.println(line);
		writer.flush();
		writer.close();
	}

	@Test
	public void openAndActivateRequestsReachTheRunningApplication() throws Exception {
		ServerSocket serverSocket = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
		RecordingTarget target = new RecordingTarget(3);
		LaunchRequestServer server = new LaunchRequestServer(serverSocket, target);
		server.start();
		try {
			send(serverSocket.getLocalPort(), "OPEN /tmp/a.tinp2012", "OPEN /tmp/b c.tice2012");
			send(serverSocket.getLocalPort(), "ACTIVATE");
			assertTrue(target.done.await(10, TimeUnit.SECONDS));
			assertEquals("open " + new File("/tmp/a.tinp2012").getPath(), target.calls.get(0));
			// the path is the rest of the line, spaces included
			assertEquals("open " + new File("/tmp/b c.tice2012").getPath(), target.calls.get(1));
			assertEquals("activate", target.calls.get(2));
		} finally {
			server.close();
		}
	}

	@Test
	public void unknownRequestsAreIgnored() throws Exception {
		ServerSocket serverSocket = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
		RecordingTarget target = new RecordingTarget(1);
		LaunchRequestServer server = new LaunchRequestServer(serverSocket, target);
		server.start();
		try {
			send(serverSocket.getLocalPort(), "QUIT", "OPEN", "ACTIVATE");
			assertTrue(target.done.await(10, TimeUnit.SECONDS));
			assertEquals(1, target.calls.size());
			assertEquals("activate", target.calls.get(0));
		} finally {
			server.close();
		}
	}

	@Test
	public void closingStopsTheServer() throws Exception {
		ServerSocket serverSocket = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
		LaunchRequestServer server = new LaunchRequestServer(serverSocket, new RecordingTarget(0));
		server.start();
		server.close();
		server.join(5000);
		assertTrue(!server.isAlive());
		assertTrue(server.isDaemon());
	}
}
