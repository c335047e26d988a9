/*
 * Stand-in for m2e (served by no registry here): adds the Maven nature, keeping the project's other
 * natures, and stores the resolver configuration in the project's settings.
 */
package org.eclipse.m2e.core.internal;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.m2e.core.project.IProjectConfigurationManager;
import org.eclipse.m2e.core.project.ResolverConfiguration;
import org.osgi.service.prefs.BackingStoreException;

public class ProjectConfigurationManager implements IProjectConfigurationManager {

	public static final String NATURE_ID = "org.eclipse.m2e.core.maven2Nature";

	@Override
	public void enableMavenNature(IProject project, ResolverConfiguration configuration, IProgressMonitor monitor) throws CoreException {
		IEclipsePreferences settings = new ProjectScope(project).getNode("org.eclipse.m2e.core");
		settings.put("resolverConfiguration", configuration.toString());
		try {
			settings.flush();
		} catch (BackingStoreException e) {
			throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.m2e.core", e.getMessage(), e));
		}
		// Only the nature is added; m2e also adds its Maven builder to the build spec.
		IProjectDescription description = project.getDescription();
		String[] ids = description.getNatureIds();
		if (!Arrays.asList(ids).contains(NATURE_ID)) {
			String[] newIds = Arrays.copyOf(ids, ids.length + 1);
			newIds[ids.length] = NATURE_ID;
			description.setNatureIds(newIds);
			project.setDescription(description, monitor);
		}
	}

	/** Reads the project's files again from disk. */
	@Override
	public void updateProjectConfiguration(IProject project, IProgressMonitor monitor) throws CoreException {
		// Only refreshes from disk; m2e's update also re-reads the POM and reconfigures the
		// project from it.
		project.refreshLocal(IResource.DEPTH_INFINITE, monitor);
	}
}
