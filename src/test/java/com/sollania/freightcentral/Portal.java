/*
 * JUnit rule that runs the portal as a separate JVM for each test and connects the app to it.
 * before() clears the static singletons, reserves a port and starts FreightPortal.java in
 * source-file mode. It then blocks until the portal prints a line beginning with "listening", and
 * hands the rest of the output to a daemon thread that fills log; after() destroys the process.
 * Tests call start() or signIn() only after before() has run, because both need port. waitFor()
 * polls the main looper because orders load on background threads.
 */
package com.sollania.freightcentral;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sollania.freightcentral.secure.SettingsStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the portal stand-in as the README does, on a free port with the example data, and points
 * the app at it. It also clears the app's singletons, which outlive a test in Robolectric.
 */
class Portal extends ExternalResource {
	Process process;
	int port;
	File attachments;
	/**
	 * Holds the portal's stdout and stderr; it is a StringBuffer because the drain thread appends
	 * while tests read it.
	 */
	final StringBuffer log = new StringBuffer();

	/** Drops the settings and freight singletons, which outlive a test in Robolectric. */
	static void clearSingletons() {
		ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
		ReflectionHelpers.setStaticField(FreightManager.class, "instance", null);
	}

	@Override
	protected void before() throws Exception {
		clearSingletons();
		// Port 0 lets the OS pick a free port; the socket closes at the end of the block so the
		// portal can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		attachments = Files.createTempDirectory("attachments").toFile();
		ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/portal/FreightPortal.java",
		    String.valueOf(port), "stubs/portal/example-data.json", attachments.getPath()).redirectErrorStream(true);
		// File names from freight IDs may be outside ASCII.
		builder.environment().put("LC_ALL", "C.UTF-8");
		process = builder.start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line;
		while ((line = out.readLine()) != null && !line.startsWith("listening"))
			log.append(line).append('\n');
		// A null line means the output ended before "listening", so the portal exited; its output
		// so far goes into the message.
		if (line == null)
			throw new IllegalStateException("portal did not start: " + log);
		// Reading on keeps the child from stalling on a full output pipe, and adds later output to
		// log.
		Thread drain = new Thread(() -> {
			try {
				for (String next; (next = out.readLine()) != null;)
					log.append(next).append('\n');
			}
			catch (Exception e) {
			}
		});
		drain.setDaemon(true);
		drain.start();
	}

	@Override
	protected void after() {
		process.destroy();
	}

	/** Stores the account and this portal as the settings screen would. */
	void signIn(String login, String password) {
		SettingsStore store = SettingsStore.getInstance(RuntimeEnvironment.getApplication());
		store.setLogin(login);
		store.setPassword(password);
		store.setServerName("127.0.0.1:" + port);
		store.setHttps(false);
		store.save();
	}

	/** Starts the app signed in as the driver; the start screen's refresh loads the orders. */
	MainActivity start() {
		signIn("driver", "secret");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Four entries: one pickup and one delivery for each of two orders, as the planning test
		// counts them.
		waitFor("orders", () -> FreightManager.getInstance().getEntries().size() == 4);
		return main;
	}

	/** Loads the orders again, as the list's refresh does. */
	static void reload(Context context) {
		FreightManager.getInstance().loadOrders(context);
		waitFor("orders", () -> FreightManager.getInstance().getEntries().size() == 4);
	}

	/** Runs the main looper until done holds; background tasks run on their own threads. */
	static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Runs work posted to the main looper, such as results of background loads, before
			// each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			}
			catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
