package garsavo;

import garsavo.preferences.PreferenceConstants;
import garsavo.utils.DevAccUtils;
import garsavo.utils.LoggingConfig;

import org.eclipse.ui.IStartup;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle.
 */
public class Activator extends AbstractUIPlugin implements IStartup {

	/** The plug-in ID. */
	public static final String PLUGIN_ID = "devacc-plugin";

	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		// The log directory and level stored in the preference store apply to the bundle's log4j.xml.
		new LoggingConfig().configure(getBundle().getEntry(PreferenceConstants.LOG4J_CONFIG_FILE), getPreferenceStore());
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Called once at each workbench start-up through the org.eclipse.ui.startup extension, on an
	 * instance of its own; the shared instance is started by then.
	 */
	@Override
	public void earlyStartup() {
		DevAccUtils.createRepositoryLocation();
	}

	public static Activator getDefault() {
		return plugin;
	}
}
