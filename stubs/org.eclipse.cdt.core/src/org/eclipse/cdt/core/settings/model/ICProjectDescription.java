/* Stand-in for CDT (served by no registry here): the build configurations of a C/C++ project. */
package org.eclipse.cdt.core.settings.model;

import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;

public interface ICProjectDescription {

	ICConfigurationDescription[] getConfigurations();

	ICConfigurationDescription createConfiguration(String buildSystemId, CConfigurationData data);
}
