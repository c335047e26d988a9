package garsavo.views.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;

/**
 * This class represents an Eclipse project in the Dev Acceleration Panel.
 * 
 */
public class DevAccProject extends Model {

	private static final Logger LOGGER = Logger.getLogger(DevAccProject.class);

	protected String projectname;
	protected List projectList = new ArrayList();
	protected List mavenGoals = new ArrayList();
	/**
	 * Both visitors are stateless and shared by all instances; the project that owns the lists is
	 * passed in as the visitor argument.
	 */
	private static IModelVisitor adder = new Adder();
	private static IModelVisitor remover = new Remover();

	/**
	 * This is the implementation for the default constructor.
	 */
	public DevAccProject() {
		projectname = "";
	}
	
	private static class Adder implements IModelVisitor {

		/**
		 * The argument must be a DevAccProject, or the cast throws a ClassCastException.
		 */
		@Override
		public void visitDevAccProject(DevAccProject project, Object argument) {
			((DevAccProject) argument).addProject(project);
		}

		@Override
		public void visitMavenGoal(MavenGoal goal, Object argument) {
			((DevAccProject) argument).addMavenGoal(goal);
		}
	}

	private static class Remover implements IModelVisitor {

		@Override
		public void visitDevAccProject(DevAccProject project, Object argument) {
			((DevAccProject) argument).removeProject(project);
			project.addListener(NullDeltaListener.getSoleInstance());
		}

		@Override
		public void visitMavenGoal(MavenGoal goal, Object argument) {
			((DevAccProject) argument).removeMavenGoal(goal);
			goal.addListener(NullDeltaListener.getSoleInstance());
		}
	}

	/**
	 * This is the implementation for the constructor.
	 * 
	 * @param project
	 */
	public DevAccProject(IProject project) {
		this();
		this.project = project;
		// The name is read once here and is not refreshed afterwards.
		this.projectname = project.getName();
	}

	/**
	 * This method returns a list of all existing Eclipse projects 
	 * located in this project-object.
	 * 
	 * @return	List of DevAccProjects
	 */

	public List getProjectList() {
		return projectList;
	}

	/**
	 * This method adds the given DevAccProject to the internal projectList and
	 * sets the parent to this object.
	 * 
	 * @param project
	 *            the Project to be added.
	 */
	protected void addProject(DevAccProject project) {
		// The list and the parent link are updated before listeners are notified, so listeners see
		// the new child already in place.
		projectList.add(project);
		project.parentClass = this;
		fireAdd(project);
		LOGGER.debug("Project " + project.getName() + " added.");
	}
	
	protected void addMavenGoal(MavenGoal goal) {
		mavenGoals.add(goal);
		goal.parentClass = this;
		fireAdd(goal);
		LOGGER.debug("Maven goal " + goal.getName() + " added.");
	}
	
	/** 
	 * This method returns a list of all Maven goals that
	 * can be used with all Maven projects of this DevAccProject.
	 * 
	 * @return List of Maven goals
	 */
	public List getMavenGoals() {
		return mavenGoals;
	}

	/*
	 * This method attempts to remove the passed model element.
	 * Removing this object may result in listeners being notified.
	 */
	public void remove(Model toRemove) {
		// The element chooses the removal path: projects go through removeProject, Maven goals
		// through removeMavenGoal.
		toRemove.accept(remover, this);
	}

	/*
	 * This method looks up the named project and walks its subprojects;
	 * nothing is removed.
	 */
	public void remove(String project, Model toRemove) {
		LOGGER.debug("remove " + project);

		for (int i = 0; i < projectList.size(); i++) {
			DevAccProject fp = (DevAccProject) projectList.get(i);

			if (fp.getProject().getName().equals(project)) {
				for (int j = 0; j < fp.getProjectList().size(); j++) {
					DevAccProject p = ((DevAccProject) fp.getProjectList()
							.get(j));
				}
			}
		}
	}

	
	/*
	 * Removes all Maven goals and projects, notifying listeners for each.
	 */
	public void removeAll() {
		LOGGER.debug("remove all");
		List l;
		
		int i = 0;
		if (mavenGoals.size() > 0) {
			l = mavenGoals;
			
			// Removes from the end until the list is empty; each call shrinks the aliased list by
			// one, so the loop always ends.
			while (l.size() > 0) {
				i = l.size() - 1;
				this.removeMavenGoal((MavenGoal) l.get(i));
			}
			mavenGoals.clear();
		}
		l = projectList;
		
		if (projectList.size() > 0) {
			while (l.size() > 0) {
				i = l.size() - 1;
				this.removeProject((DevAccProject) l.get(i));
			}
			projectList.clear();
		}
	}
	
	protected void removeProject(DevAccProject project) {
		// The child leaves the list and gets the null listener before listeners hear of the
		// removal.
		projectList.remove(project);
		project.addListener(NullDeltaListener.getSoleInstance());
		fireRemove(project);
		LOGGER.debug("Project " + project.getName() + " removed.");
	}

	protected void removeMavenGoal(MavenGoal goal) {
		mavenGoals.remove(goal);
		goal.addListener(NullDeltaListener.getSoleInstance());
		fireRemove(goal);
		LOGGER.debug("Maven goal " + goal.getName() + " removed.");	
	}
	
	public void add(Model m) {
		m.accept(adder, this);
	}
	
	/**
	 * Counts direct children only; nested subprojects are not included.
	 */
	public int size() {
		return getProjectList().size() + getMavenGoals().size();
	}

	/* (non-Javadoc)
	 * Method declared on Model.
	 */
	@Override
	public void accept(IModelVisitor visitor, Object passAlongArgument) {
		// Double dispatch routes the visitor to its DevAccProject handler.
		visitor.visitDevAccProject(this, passAlongArgument);
	}

}
