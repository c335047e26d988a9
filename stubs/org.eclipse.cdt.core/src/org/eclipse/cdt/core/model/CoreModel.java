/* Stand-in for CDT (served by no registry here): the entry to the C model and project descriptions. */
package org.eclipse.cdt.core.model;

import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.cdt.internal.core.settings.model.CProjectDescriptionManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;

public class CoreModel {

	private static final CoreModel DEFAULT = new CoreModel();

	private final CProjectDescriptionManager descriptionManager = new CProjectDescriptionManager();

	public static CoreModel getDefault() {
		return DEFAULT;
	}

	public ICProjectDescriptionManager getProjectDescriptionManager() {
		return descriptionManager;
	}

	/**
	 * A project with no stored description gets a new empty one here; CDT returns null instead.
	 */
	public ICProjectDescription getProjectDescription(IProject project) {
		return descriptionManager.getProjectDescription(project);
	}

	public ICModel getCModel() {
		return name -> new ICProject() {
			@Override
			public String getElementName() {
				return name;
			}

			@Override
			public IProject getProject() {
				return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
			}
		};
	}
}
