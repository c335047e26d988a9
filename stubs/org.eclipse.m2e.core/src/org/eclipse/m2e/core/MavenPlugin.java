/* Stand-in for m2e (served by no registry here): the entry to the project configuration manager. */
package org.eclipse.m2e.core;

import org.eclipse.m2e.core.internal.ProjectConfigurationManager;
import org.eclipse.m2e.core.project.IProjectConfigurationManager;

public class MavenPlugin {

	private static final IProjectConfigurationManager CONFIGURATION_MANAGER = new ProjectConfigurationManager();

	public static IProjectConfigurationManager getProjectConfigurationManager() {
		return CONFIGURATION_MANAGER;
	}
}
