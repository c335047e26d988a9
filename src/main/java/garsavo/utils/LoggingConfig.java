/*
 * Sets up log4j for the plug-in from the preference store. The constructor registers defaults
 * (home directory, level index 4) and applies them at once. configure sets the log directory
 * system property before loading the XML config so the config can use it, adds the console
 * appender and applies the stored level. Levels are indexes 0 to 5 into parallel arrays, and the
 * setters that take a preference store save the value before applying it.
 */
package garsavo.utils;

import garsavo.Activator;

import java.net.URL;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.eclipse.jface.preference.IPreferenceStore;

public class LoggingConfig {

	private static final String HOME_DIR_SYS_PROP = "user.home";
	private static final String LOG_DIRECTORY_PROP = "deviceaccessLog.directory";
	private static final String LOG_LEVEL_PROP = "deviceaccessLog.level";
	
	/**
	 * Same order as LOG_LEVELS, so one index names the same level in both; index 4 is DEBUG.
	 */
	private final static String[] LOG_LEVEL_STRINGS = new String[] { 
			Level.FATAL.toString(),
			Level.ERROR.toString(),
			Level.WARN.toString(),
			Level.INFO.toString(),
			Level.DEBUG.toString(),
			Level.TRACE.toString()
	};

	private final static Level[] LOG_LEVELS = new Level[] { 
			Level.FATAL,
			Level.ERROR,
			Level.WARN,
			Level.INFO,
			Level.DEBUG,
			Level.TRACE
	};
	
	/** Default log level. */
	private final static int DEFAULT_LEVEL = 4;
	
	/**
	 * Constructor.
	 */
	public LoggingConfig() {
		setDefaultLogConfig();
	}

	public String[] getLevelsAsString() {
		return LOG_LEVEL_STRINGS;
	}

	public void setLogLevel(int logLevel) {
		// logLevel must be 0 to 5, or the array access throws.
		Logger.getRootLogger().setLevel(LOG_LEVELS[logLevel]);
	}
	
	/** Sets the logging level */
	public void setLogLevel(int logLevel, IPreferenceStore prefs) {
		prefs.setValue(LOG_LEVEL_PROP, logLevel);
		setLogLevel(logLevel);
	}

	public void setLogDirectory(String aDirectory, IPreferenceStore prefs) {
		prefs.setValue(LOG_DIRECTORY_PROP, aDirectory);
		setLogDirectory(aDirectory);
	}

	public void setLogDirectory(String aDirectory) {
		System.setProperty(LOG_DIRECTORY_PROP, aDirectory);
	}

	public String getLogDirectory() {
		return System.getProperty(LOG_DIRECTORY_PROP, "");
	}

	public void configure(final URL url, final IPreferenceStore prefs) {

		// Set the log directory before configuring

		String logDir = prefs.getString(LOG_DIRECTORY_PROP);
		setLogDirectory(logDir);

		// Configure
		DOMConfigurator.configure(url);

		/** Also print log messages to standard output */
		Logger.getRootLogger().addAppender(new DeviceAccessPluginAppender());

		// Set the log level
		int logLevel = prefs.getInt(LOG_LEVEL_PROP);
		// A key with neither a stored value nor a default reads as 0, which is FATAL.
		setLogLevel(logLevel);
	}

	/** @return the index of the current logging level */
	public int getLevelIndex() {
		Level currentLevel = Logger.getRootLogger().getLevel();
		for (int i = 0; i < LOG_LEVELS.length; ++i) {
			if (currentLevel.equals(LOG_LEVELS[i])) {
				// A root level not in the array, such as ALL or OFF, falls through to index 0.
				return i;
			}
		}
		return 0;
	}

	/**
	 * Set defaults: log directory is set to the user's home dir; log level is
	 * set to <code>DEFAULT_LEVEL</code>.
	 */
	public void setDefaultLogConfig() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();

		String dir = System.getProperty(HOME_DIR_SYS_PROP);

		// setDefault sets only the fallback, so a directory the user saved still wins once
		// configure reads it.
		store.setDefault(LOG_DIRECTORY_PROP, dir);
		setLogDirectory(dir);

		setLogLevel(DEFAULT_LEVEL);

		store.setDefault(LOG_LEVEL_PROP, DEFAULT_LEVEL);
	}
}
