/* Stand-in for CDT's managed build (served by no registry here): the managed build side of a project description. */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.core.settings.model.ICProjectDescription;

public class ManagedProject {

	private final ICProjectDescription description;

	public ManagedProject(ICProjectDescription description) {
		this.description = description;
	}
}
