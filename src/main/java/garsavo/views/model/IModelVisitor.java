package garsavo.views.model;

/**
 * Visitor over the model elements, used to change the model in a clearly
 * defined way.
 */
public interface IModelVisitor {

	/**
	 * One method per concrete Model type; a new subclass needs one here.
	 */
	public void visitDevAccProject(DevAccProject project, Object argument);
	public void visitMavenGoal(MavenGoal goal, Object argument);

}
