/* Stand-in for CDT (served by no registry here): one build configuration of a project description. */
package org.eclipse.cdt.core.settings.model;

public interface ICConfigurationDescription {

	String[] getExternalSettingsProviderIds();

	void setExternalSettingsProviderIds(String[] ids);
}
