package garsavo.views.model;

import org.eclipse.core.resources.IProject;
import org.eclipse.debug.core.ILaunchConfiguration;

/**
 * Base of the elements shown in the Maven Goals view: a project or a Maven goal, which is a
 * launch configuration.
 */
public abstract class Model {

	protected DevAccProject parentClass;
	protected IProject project;
	protected ILaunchConfiguration launchCfg;
	protected IDeltaListener listener = NullDeltaListener.getSoleInstance();

	public Model() {
	}

	public Model(ILaunchConfiguration cfg) {
		this.launchCfg = cfg;
	}

	/**
	 * A Maven goal is named after its launch configuration, so "Delete" can remove it by this
	 * name; a project after the Eclipse project.
	 */
	public String getName() {
		if (launchCfg != null) {
			return launchCfg.getName();
		}
		return project != null ? project.getName() : "";
	}

	public IProject getProject() {
		return project;
	}

	public ILaunchConfiguration getLaunchCfg() {
		return launchCfg;
	}

	public DevAccProject getParentClass() {
		return parentClass;
	}

	/**
	 * Sets the only listener of this element; the null listener stands for none.
	 */
	public void addListener(IDeltaListener listener) {
		this.listener = listener;
	}

	protected void fireAdd(Object added) {
		listener.add(new DeltaEvent(added));
	}

	protected void fireRemove(Object removed) {
		listener.remove(new DeltaEvent(removed));
	}

	public abstract void accept(IModelVisitor visitor, Object passAlongArgument);
}
