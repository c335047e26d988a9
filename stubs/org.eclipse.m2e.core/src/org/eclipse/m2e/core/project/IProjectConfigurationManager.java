/* Stand-in for m2e (served by no registry here): turns projects into Maven projects. */
package org.eclipse.m2e.core.project;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IProjectConfigurationManager {

	void enableMavenNature(IProject project, ResolverConfiguration configuration, IProgressMonitor monitor) throws CoreException;

	void updateProjectConfiguration(IProject project, IProgressMonitor monitor) throws CoreException;
}
