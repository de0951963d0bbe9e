/*
 * Launches a source file under stubs/ in a child JVM that uses the test's classpath, passing it a
 * free port first and any extra arguments after. The constructor blocks until that port accepts
 * connections, and close destroys the process.
 */
package com.zallavia.bluvault.settings;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a stand-in of stubs/ as its own process on a free port, as stubs/start.sh does.
 */
public class StandInProcess implements AutoCloseable {

	private final Process process;
	private final int port;

	public StandInProcess(String source, String... args) throws IOException, InterruptedException {
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Uses the same java executable as the running test, falling back to "java" on the PATH.
		// Passing a .java file runs it in single-file source mode.
		List<String> command = new ArrayList<>(List.of(ProcessHandle.current().info().command().orElse("java"),
				"-cp", System.getProperty("java.class.path"), "stubs/" + source, String.valueOf(port)));
		command.addAll(List.of(args));
		process = new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(new File("target/" + source + ".log")).start();
		// Polls up to 300 times, 100 ms apart, which is about 30 seconds, before giving up with an
		// IOException. The child's combined output is in the log under target/.
		for (int tries = 0; tries < 300; tries++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException notYet) {
				Thread.sleep(100);
			}
		}
		throw new IOException(source + " did not start");
	}

	public int getPort() {
		return port;
	}

	public String getUrl() {
		return "http://127.0.0.1:" + port;
	}

	@Override
	public void close() {
		process.destroy();
	}
}
