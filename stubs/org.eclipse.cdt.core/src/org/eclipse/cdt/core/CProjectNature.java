/* Stand-in for CDT (served by no registry here): the C project nature. */
package org.eclipse.cdt.core;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class CProjectNature implements IProjectNature {

	public static final String C_NATURE_ID = "org.eclipse.cdt.core.cnature";

	private IProject project;

	public static void addCNature(IProject project, IProgressMonitor monitor) throws CoreException {
		addNature(project, C_NATURE_ID, monitor);
	}

	/** Adds the nature to the project's description, keeping its other natures. */
	protected static void addNature(IProject project, String natureId, IProgressMonitor monitor) throws CoreException {
		IProjectDescription description = project.getDescription();
		String[] ids = description.getNatureIds();
		if (Arrays.asList(ids).contains(natureId)) {
			return;
		}
		String[] newIds = Arrays.copyOf(ids, ids.length + 1);
		newIds[ids.length] = natureId;
		description.setNatureIds(newIds);
		project.setDescription(description, monitor);
	}

	@Override
	public void configure() {
	}

	@Override
	public void deconfigure() {
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public void setProject(IProject project) {
		this.project = project;
	}
}
