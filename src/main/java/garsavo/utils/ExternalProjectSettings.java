/*
 * Feeds include paths to CDT as an external setting provider. setIncludePaths stores a list in a
 * static field shared by every instance and project, and getSettings turns the current list into
 * one external setting.
 */
package garsavo.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.cdt.core.settings.model.CExternalSetting;
import org.eclipse.cdt.core.settings.model.CIncludePathEntry;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICSettingEntry;
import org.eclipse.cdt.core.settings.model.extension.CExternalSettingProvider;
import org.eclipse.core.resources.IProject;

public class ExternalProjectSettings extends CExternalSettingProvider {

	public final static String ID = "garsavo.utils.externalprojectsettings";
	private final static Logger LOGGER = Logger.getLogger(ExternalProjectSettings.class);
	private static List<String> includePaths = null;
	
	/**
	 * Set the include paths to provide.
	 * 
	 */
	public static void setIncludePaths(final List<String> includePaths2Set) {
		// Keeps the caller's list reference, so later changes to that list show up in the next
		// getSettings call; null makes getSettings return null.
		includePaths = includePaths2Set;
	}
	
	/**
	 * Get Settings.
	 * 
	 */
	public CExternalSetting[] getSettings(final IProject project, 
										  final ICConfigurationDescription cfg) {
		if(includePaths != null) {
			List<ICSettingEntry> pathEntries = new ArrayList<ICSettingEntry>();
			for (String s : includePaths) {
				pathEntries.add(new CIncludePathEntry(s, 0));
				LOGGER.debug("Include path " + s + " added to settings of project " + project.getName());
			}
			ICSettingEntry[] settings = pathEntries.toArray(new ICSettingEntry[pathEntries.size()]);
			// Each path becomes an include entry with flags 0, and all of them go into one
			// external setting, so two paths yield a one-element array holding two entries.
			CExternalSetting[] extSettings = new CExternalSetting[] { new CExternalSetting(null, null, null, settings) };
			return extSettings;
		}
		return null;
	}
}
