/*
 * Checks that the plug-in's start-up wires log4j both to standard output and to a file named
 * deviceaccess.log in the directory stored under the log-directory preference. It also checks that
 * LoggingConfig applies a level index and a directory to the root logger and to the preference
 * store at the same time. The second test restores the defaults afterwards, so later tests still
 * log as at start-up.
 */
package garsavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import garsavo.utils.LoggingConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.jupiter.api.Test;

public class ActivatorTest {

	@Test
	public void startConfiguresLoggingToAppenderAndFile() throws Exception {
		// The nanosecond suffix makes the marker unique, so a line left in the log file by an
		// earlier run cannot satisfy the file assertion.
		String marker = "start-up check " + System.nanoTime();
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Output is swapped before logging, so the first assertion passes only if the appender
		// writes to whatever System.out is when the message is logged.
		System.setOut(new PrintStream(captured, true));
		try {
			Logger.getLogger(ActivatorTest.class).info(marker);
			// Drains pending UI events, so any logging work queued on the display runs before the
			// original stream comes back.
			TestSupport.processEvents();
		} finally {
			System.setOut(out);
		}
		assertTrue(captured.toString().contains(marker));
		File logFile = new File(Activator.getDefault().getPreferenceStore().getString("deviceaccessLog.directory"), "deviceaccess.log");
		assertTrue(Files.readString(logFile.toPath()).contains(marker));
	}

	@Test
	public void loggingSettingsAreAppliedAndStored() throws Exception {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		LoggingConfig config = new LoggingConfig();
		File dir = Files.createTempDirectory("logs").toFile();
		try {
			// Index 1 is expected to map to Level.ERROR and to be stored as the integer 1.
			config.setLogLevel(1, store);
			config.setLogDirectory(dir.getPath(), store);
			assertEquals(Level.ERROR, Logger.getRootLogger().getLevel());
			assertEquals(1, config.getLevelIndex());
			assertEquals(1, store.getInt("deviceaccessLog.level"));
			assertEquals(dir.getPath(), store.getString("deviceaccessLog.directory"));
			assertEquals(dir.getPath(), config.getLogDirectory());
		} finally {
			// Resetting the keys alone would not change the live logger, so setDefaultLogConfig is
			// called as well to restore the level and directory.
			store.setToDefault("deviceaccessLog.level");
			store.setToDefault("deviceaccessLog.directory");
			config.setDefaultLogConfig();
		}
	}
}
