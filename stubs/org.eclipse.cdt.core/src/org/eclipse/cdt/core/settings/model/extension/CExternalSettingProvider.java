/* Stand-in for CDT (served by no registry here): the base of the providers registered at org.eclipse.cdt.core.externalSettingsProvider. */
package org.eclipse.cdt.core.settings.model.extension;

import org.eclipse.cdt.core.settings.model.CExternalSetting;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.core.resources.IProject;

public abstract class CExternalSettingProvider {

	public abstract CExternalSetting[] getSettings(IProject project, ICConfigurationDescription cfg);
}
