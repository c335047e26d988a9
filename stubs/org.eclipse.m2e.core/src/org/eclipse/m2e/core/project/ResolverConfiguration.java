/* Stand-in for m2e (served by no registry here): how a Maven project's dependencies resolve. */
package org.eclipse.m2e.core.project;

public class ResolverConfiguration {

	private boolean resolveWorkspaceProjects;
	private String activeProfiles = "";

	public void setResolveWorkspaceProjects(boolean resolveWorkspaceProjects) {
		this.resolveWorkspaceProjects = resolveWorkspaceProjects;
	}

	public void setActiveProfiles(String activeProfiles) {
		this.activeProfiles = activeProfiles;
	}

	@Override
	public String toString() {
		return "resolveWorkspaceProjects=" + resolveWorkspaceProjects + " activeProfiles=" + activeProfiles;
	}
}
