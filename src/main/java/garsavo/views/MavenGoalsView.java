/*
 * Builds an Eclipse view that shows, as a tree, each workspace project with the m2e Maven nature
 * together with the launch configurations from DevAccUtils whose POM directory attribute contains
 * that project's name. createPartControl sets up the TreeViewer with MavenGoalsViewContentProvider
 * and MavenGoalsViewLabelProvider, fills the shared root model through findProjectsInWorkspace,
 * and then attaches the context menu and mouse listener. Double-clicking a goal launches its
 * configuration in run mode, and double-clicking a project toggles its expansion. The menu actions
 * create or delete launch configurations and then call update, which rebuilds root on the display
 * thread; setFocus triggers the same rebuild.
 */
package garsavo.views;

import garsavo.Activator;
import garsavo.preferences.PreferenceConstants;
import garsavo.utils.DevAccUtils;
import garsavo.views.model.DevAccProject;
import garsavo.views.model.MavenGoal;
import garsavo.views.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.internal.ui.DebugUIPlugin;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.m2e.actions.MavenLaunchConstants;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class MavenGoalsView extends ViewPart {
	/**
	 * The ID of the view as specified by the extension.
	 */
	public static final String ID = "garsavo.views.MavenGoalsView";
	private static final Logger LOGGER = Logger.getLogger(MavenGoalsView.class);

	protected TreeViewer treeViewer;
	protected MavenGoalsViewLabelProvider labelProvider;

	/**
	 * Model behind the tree; findProjectsInWorkspace empties and refills this same instance, so
	 * the viewer input object never changes between rebuilds.
	 */
	private DevAccProject root = new DevAccProject();
	/**
	 * Shared by contextMenu, which fills it, and the mouse listener, which shows it on
	 * right-click.
	 */
	private MenuManager manager = new MenuManager("", "1");

	/**
	 * The content provider class is responsible for providing objects to the
	 * view. It can wrap existing objects in adapters or simply return objects as
	 * is. These objects may be sensitive to the current input of the view, or
	 * ignore it and always show the same content (like Task List, for example).
	 */
	class ViewContentProvider implements IStructuredContentProvider {

		@Override
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}

		@Override
		public void dispose() {
		}

		@Override
		public Object[] getElements(Object parent) {
			// Collects the names of projects carrying the m2e Maven nature; a project whose nature
			// check throws CoreException is logged and left out.
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IWorkspaceRoot root = workspace.getRoot(); // the workspace root instance
			IProject[] projects = root.getProjects();
			String[] projectNames = new String[projects.length];
			int i = 0;
			for (IProject project : projects) {
				LOGGER.debug("Inspect project " + project);
				try {
					if (project.hasNature("org.eclipse.m2e.core.maven2Nature")) {
						projectNames[i] = project.getName();
						i++;
					}
				} catch (CoreException e) {
					LOGGER.error(e.getMessage());
				}
			}
			return projectNames;
		}
	}

	/**
	 * Every column shows the element's plain text and the same shared workbench image.
	 */
	class ViewLabelProvider extends LabelProvider implements ITableLabelProvider {
		@Override
		public String getColumnText(Object obj, int index) {
			return getText(obj);
		}

		@Override
		public Image getColumnImage(Object obj, int index) {
			return getImage(obj);
		}

		@Override
		public Image getImage(Object obj) {
			return PlatformUI.getWorkbench().getSharedImages().getImage("IMG_OBJ_ELEMENTS");
		}
	}

	class NameSorter extends ViewerSorter {
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 */
	@Override
	public void createPartControl(Composite parent) {
		// One column, no side margins, with 2-pixel vertical spacing and top/bottom margin.
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.verticalSpacing = 2;
		layout.marginWidth = 0;
		layout.marginHeight = 2;
		parent.setLayout(layout);

		GridData layoutData = new GridData();
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.horizontalAlignment = GridData.FILL;

		// Hash lookup lets the viewer map model elements to tree items through equals/hashCode
		// instead of a linear search.
		treeViewer = new TreeViewer(parent); // create new tree viewer
		treeViewer.setContentProvider(new MavenGoalsViewContentProvider());
		labelProvider = new MavenGoalsViewLabelProvider();
		treeViewer.setLabelProvider(labelProvider);
		treeViewer.setUseHashlookup(true);

		layoutData = new GridData();
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		layoutData.horizontalAlignment = GridData.FILL;
		layoutData.verticalAlignment = GridData.FILL;
		// The tree takes all spare space in both directions.
		treeViewer.getControl().setLayoutData(layoutData);

		// The model is filled before the menu and listener are attached; with no Maven projects
		// the tree gets no input here.
		findProjectsInWorkspace();
		contextMenu();
		addMouseListener();
	}

	private void addMouseListener() {
		treeViewer.getTree().addMouseListener(new MouseListener() {

			@Override
			public void mouseUp(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {
				// In SWT, button 3 is usually the right mouse button.
				if (e.button == 3)
					manager.setVisible(true);

			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				final IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
				if (sel.isEmpty() == false) {
					// Only the first selected element is used; the cast assumes every tree element
					// is a Model, and any other type would throw ClassCastException.
					Model domain = (Model) sel.getFirstElement();
					if (domain instanceof MavenGoal) {
						LOGGER.debug("Maven goal selected: " + ((MavenGoal) domain).getName());
						IWorkspace workspace = ResourcesPlugin.getWorkspace();
						IWorkspaceRoot root = workspace.getRoot();
						// The project is looked up again by name, and the goal is launched only if
						// that project still exists and is open; otherwise nothing happens.
						IProject project = root.getProject(((MavenGoal) domain).getParentClass().getProject().getName());
						if (project.exists() && project.isOpen()) {
							ILaunchConfiguration config = ((MavenGoal) domain).getLaunchCfg();
							DebugUITools.launch(config, ILaunchManager.RUN_MODE);
						}
					}
					if (domain instanceof DevAccProject) {
						// Toggles one level, then refresh and update re-read children and labels
						// so icons and text match the new state.
						if (treeViewer.getExpandedState(domain) == true) {
							treeViewer.collapseToLevel(domain, 1);
						} else {
							treeViewer.expandToLevel(domain, 1);
						}
						treeViewer.refresh();
						treeViewer.update(domain, null);
					}
				}

			}
		});
	}

	private void contextMenu() {
		// The "additions" marker, registered before this view's own actions, gives other plugins a
		// place to contribute items; the actions added below come after it.
		manager.add(new GroupMarker("additions"));
		treeViewer.getControl().setMenu(manager.createContextMenu(treeViewer.getControl()));
		getSite().registerContextMenu(manager, treeViewer);
		manager.add(new Action("Update Maven Goals") {
			@Override
			public void run() {
				final IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection(); // selected element
				if (sel.isEmpty() == false) {
					Object o = sel.getFirstElement();
					if (o instanceof MavenGoal) {
						LOGGER.info("Functionality not available.");
					} else if (o instanceof DevAccProject) {
						LOGGER.info("Update the Maven goals for " + ((DevAccProject) o).getProject().getName());
						IPreferenceStore store = Activator.getDefault().getPreferenceStore();
						String options = store.getString(PreferenceConstants.MVN_OPTIONS_STRING);
						// The goals preference is split on commas without trimming, so
						// "clean,install" creates two configurations, while "clean, install"
						// yields the goal " install" with a leading space.
						String[] goals = store.getString(PreferenceConstants.MVN_GOALS_STRING).split(",");
						IProject project = DevAccUtils.retrieveProjectFromName(((DevAccProject) o).getProject().getName());
						// If no project matches the name, nothing is created, but the view is
						// still rebuilt.
						if (project != null) {
							for (String goal : goals) {
								DevAccUtils.createLaunchConfiguration(project, goal, options);
							}
						}
						update();
					}
				}
			}
		});
		manager.add(new Action("Edit Debug/Run Configurations") {
			@Override
			public void run() {
				try {
					// Opens the launch-configuration dialog of the debug launch group with the
					// current selection; a NullPointerException while opening is logged instead of
					// propagating.
					DebugUIPlugin.openLaunchConfigurationsDialog(treeViewer.getControl().getShell(),
							(IStructuredSelection) treeViewer.getSelection(), "org.eclipse.debug.ui.launchGroup.debug",
							true);
				} catch (NullPointerException e) {
					LOGGER.error("Launch configuration dialog could not be opened. " + e.getMessage());
				}
			}
		});
		manager.add(new Action("Refresh") {
			@Override
			public void run() {
				update();
			}
		});
		manager.add(new Action("Delete") {
			@Override
			public void run() {
				ISelection s = treeViewer.getSelection();
				if (s.isEmpty() == false && s instanceof IStructuredSelection) {
					IStructuredSelection selection = (IStructuredSelection) s;
					Object o = selection.getFirstElement();
					// Deleting a goal removes the launch configuration with the goal's name and
					// rebuilds the view; for a project it only logs.
					if (o instanceof MavenGoal) {
						DevAccUtils.removeLaunchConfiguration(((MavenGoal) o).getName());
						update();
					} else if (o instanceof DevAccProject) {
						LOGGER.info("Delete functionality not available yet.");
					}
				}
			}
		});
	}

	/**
	 * Finds all projects in workspace and add them as root object.
	 */
	private void findProjectsInWorkspace() {
		// Emptied first so that repeated rebuilds do not list projects twice.
		root.removeAll();
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot wsroot = workspace.getRoot();
		IProject projects[] = wsroot.getProjects(); // find all projects in workspace
		// hasNature throws CoreException for a closed or missing project, which skips that
		// project only.
		for (IProject p : projects) {
			try {
				// find all maven projects
				if (p.hasNature("org.eclipse.m2e.core.maven2Nature")) {
					addProject(p);
				}
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		// Input is set and the tree refreshed only when at least one Maven project was added.
		if (root.size() > 0) {
			treeViewer.setInput(root);
			treeViewer.refresh();
		}
	}

	/**
	 * Adds the DevAcc project and Maven goals to DevAcc Model
	 * 
	 * @param project
	 */
	private void addProject(IProject project) {
		if (project == null) {
			return;
		}
		IPath projectFolder = project.getLocation();
		// Projects without a file-system location are skipped.
		if (projectFolder.isEmpty()) {
			return;
		}
		List<ILaunchConfiguration> mavenGoals = retrieveMavenGoals(project);
		DevAccProject p = getDevAccProjectAndMavenGoals(project, mavenGoals);
		if (p != null) {
			root.add(p);
			LOGGER.debug("Maven project found " + p.getProject().getName());
		}
	}

	/**
	 * Wraps the project in a tree node and attaches one MavenGoal child for each matching launch
	 * configuration, in list order.
	 */
	private DevAccProject getDevAccProjectAndMavenGoals(IProject project, List<ILaunchConfiguration> mavenGoals) {
		DevAccProject p = new DevAccProject(project);
		List<MavenGoal> list = listMavenGoals(project, mavenGoals);
		if (!list.isEmpty()) {
			for (MavenGoal m : list) {
				p.add(m);
			}
		}
		return p.size() >= 0 ? p : null;
	}

	/**
	 * Get all registered Maven launch configurations from Eclipse run/debug menu
	 * list
	 * 
	 * @param project
	 *          the project to which the launch configurations are associated
	 * @return list of all launch configurations of given project
	 */
	private List<ILaunchConfiguration> retrieveMavenGoals(IProject project) {
		// Matching is a substring test on the POM directory: a project named "core" also picks up
		// configurations whose directory contains "core-api". A configuration lacking the
		// attribute gets the default "<projectname>". Configurations that no longer exist are
		// skipped, and a CoreException skips only that configuration.
		List<ILaunchConfiguration> list = new ArrayList<ILaunchConfiguration>();
		ILaunchConfiguration[] launchCfgs = DevAccUtils.retrieveLaunchConfigurations();
		for (ILaunchConfiguration cfg : launchCfgs) {
			try {
				if (cfg.exists()) {
					String projectDir = cfg.getAttribute(MavenLaunchConstants.ATTR_POM_DIR, "<projectname>");
					LOGGER.debug("Maven goal " + cfg.getName() + " for project in  " + projectDir);
					if (projectDir.contains(project.getName())) {
						list.add(cfg);
					}
				}
			} catch (CoreException e) {
				LOGGER.error(e.getMessage());
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Convert the launch configurations to MavenGoal objects for the DevAcc View.
	 * 
	 * @param project
	 *          the project to which the Maven goal is executed
	 * @param cfg
	 *          all launch configurations of this project
	 * @return list of MavenGoals of this project for the DevAccView
	 */
	private List<MavenGoal> listMavenGoals(IProject project, List<ILaunchConfiguration> cfg) {
		List<MavenGoal> list = new ArrayList<MavenGoal>();
		for (ILaunchConfiguration l : cfg) {
			list.add(new MavenGoal(l));
		}
		return list;
	}

	/**
	 * Updates the view when it receives the focus.
	 */
	@Override
	public void setFocus() {
		// Every time the view gains focus, the whole tree is rebuilt.
		update();
	}

	/**
	 * Update the Maven goals view
	 */
	public void update() {
		// asyncExec queues the rebuild on the UI thread and returns at once, so update can be
		// called from any thread; the tree changes only after the queued runnable runs.
		treeViewer.getControl().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				LOGGER.debug("Perform asynchronous update of Maven Goals View.");
				findProjectsInWorkspace();
			}
		});
	}

}
