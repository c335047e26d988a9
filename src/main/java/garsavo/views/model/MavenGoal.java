/*
 * Model element built from a launch configuration; accept calls visitMavenGoal, so DevAccProject's
 * add and remove visitors place it in or take it out of the goal list.
 */
package garsavo.views.model;

import org.eclipse.debug.core.ILaunchConfiguration;

public class MavenGoal extends Model {

	public MavenGoal(ILaunchConfiguration cfg) {
		super(cfg);
	}
	
	@Override
	public void accept(IModelVisitor visitor, Object passAlongArgument) {
		visitor.visitMavenGoal(this, passAlongArgument);
	}

}
