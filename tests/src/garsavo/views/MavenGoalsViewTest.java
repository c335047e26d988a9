/*
 * Drives MavenGoalsView through its tree. Before each test the view is given three Maven projects
 * in temporary folders, one of them closed, each with a single "--version" launch configuration.
 * The tests cover the project and goal labels, expanding and collapsing by double-click, and
 * running a goal as a real Maven launch. They also cover the context-menu actions Update Maven
 * Goals, Delete, Refresh and Edit Debug/Run Configurations. Events are sent straight to widgets
 * and then drained with processEvents.
 */
package garsavo.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import garsavo.TestSupport;
import garsavo.utils.DevAccUtils;
import garsavo.views.model.DevAccProject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class MavenGoalsViewTest {

	private MavenGoalsView view;
	private File folders;

	@BeforeEach
	public void setUp() throws Exception {
		folders = TestSupport.mavenFolders("closed", "va", "vb");
		for (String name : new String[] { "closed", "va", "vb" }) {
			mavenProject(name);
		}
		// The closed project is left in the workspace; viewListsOpenMavenProjectsWithTheirGoals
		// expects the view to leave it out.
		ResourcesPlugin.getWorkspace().getRoot().getProject("closed").close(null);
		view = (MavenGoalsView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(MavenGoalsView.ID);
		// The view is updated explicitly after the projects exist, then the queued UI work is
		// drained so the tree is filled before any test reads it.
		view.update();
		TestSupport.processEvents();
	}

	@AfterEach
	public void tearDown() throws Exception {
		// The view is hidden before the workspace reset, so it is not open while the projects are
		// being deleted.
		view.getSite().getPage().hideView(view);
		TestSupport.resetWorkspace();
	}

	private IProject mavenProject(String name) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(name);
		// Each project lives in its matching folder under the current temporary root, so the
		// folder's pom.xml belongs to that project.
		description.setLocation(IPath.fromFile(new File(folders, name)));
		project.create(description, null);
		project.open(null);
		DevAccUtils.addMavenNature(project);
		// With these arguments the configuration is named "mvn --version <project>", and its
		// process is labelled "mvn --version -DskipTests".
		DevAccUtils.createLaunchConfiguration(project, "--version", "");
		return project;
	}

	private List<String> labels(TreeItem[] items) {
		List<String> labels = new ArrayList<String>();
		for (TreeItem item : items) {
			labels.add(item.getText());
		}
		// Sorted because the tests do not depend on the order of the tree.
		labels.sort(null);
		return labels;
	}

	/**
	 * Gives null when no top-level item has that text, so a missing project fails the test with an
	 * exception.
	 */
	private TreeItem project(String name) {
		for (TreeItem item : view.treeViewer.getTree().getItems()) {
			if (item.getText().equals(name)) {
				return item;
			}
		}
		return null;
	}

	private void doubleClick(Object element) {
		view.treeViewer.setSelection(new StructuredSelection(element));
		// The selection is set first because the double-click handler acts on the current
		// selection.
		view.treeViewer.getTree().notifyListeners(SWT.MouseDoubleClick, null);
		TestSupport.processEvents();
	}

	private void contextMenu(Object element, String action) {
		view.treeViewer.setSelection(new StructuredSelection(element));
		Menu menu = view.treeViewer.getTree().getMenu();
		// The Show event is sent before the items are read, so a menu filled on show holds the
		// actions for the selection.
		menu.notifyListeners(SWT.Show, null);
		for (MenuItem item : menu.getItems()) {
			if (item.getText().equals(action)) {
				item.notifyListeners(SWT.Selection, null);
			}
		}
		TestSupport.processEvents();
	}

	@Test
	public void viewListsOpenMavenProjectsWithTheirGoals() {
		assertEquals(List.of("va", "vb"), labels(view.treeViewer.getTree().getItems()));
		assertNotNull(project("va").getImage());
		view.treeViewer.expandAll();
		assertEquals(List.of("mvn --version va"), labels(project("va").getItems()));
	}

	@Test
	public void doubleClickTogglesProject() {
		Object va = project("va").getData();
		doubleClick(va);
		assertTrue(view.treeViewer.getExpandedState(va));
		doubleClick(va);
		assertFalse(view.treeViewer.getExpandedState(va));
	}

	@Test
	public void doubleClickOnGoalRunsMaven() throws Exception {
		DevAccProject va = (DevAccProject) project("va").getData();
		doubleClick(va.getMavenGoals().get(0));
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		// Polls for at most 600 rounds of 100 ms, about 60 seconds, until the first launch has
		// terminated. Meanwhile it drains UI events, so work queued on the display can run.
		for (int i = 0; i < 600 && (manager.getLaunches().length == 0 || !manager.getLaunches()[0].isTerminated()); i++) {
			TestSupport.processEvents();
			Thread.sleep(100);
		}
		ILaunch launch = manager.getLaunches()[0];
		assertEquals("mvn --version va", launch.getLaunchConfiguration().getName());
		IProcess process = launch.getProcesses()[0];
		assertEquals("mvn --version -DskipTests", process.getLabel());
		assertEquals(0, process.getExitValue());
		manager.removeLaunch(launch);
	}

	@Test
	public void updateRecreatesGoalsFromPreferencesAndDeleteRemovesOne() throws Exception {
		contextMenu(project("vb").getData(), "Update Maven Goals");
		view.treeViewer.expandAll();
		// The preference goals clean, compile and install are added, and the existing --version
		// goal stays.
		assertEquals(List.of("mvn --version vb", "mvn clean vb", "mvn compile vb", "mvn install vb"), labels(project("vb").getItems()));
		DevAccProject vb = (DevAccProject) project("vb").getData();
		// The first goal is the --version one, as the assertion that follows shows.
		contextMenu(vb.getMavenGoals().get(0), "Delete");
		assertFalse(DebugPlugin.getDefault().getLaunchManager().isExistingLaunchConfigurationName("mvn --version vb"));
		view.treeViewer.expandAll();
		assertEquals(List.of("mvn clean vb", "mvn compile vb", "mvn install vb"), labels(project("vb").getItems()));
	}

	@Test
	public void refreshFindsNewProjects() throws Exception {
		// folders is reassigned, so mavenProject puts vc under the new temporary root.
		folders = TestSupport.mavenFolders("vc");
		mavenProject("vc");
		// Refresh is invoked on va, yet the new project must appear as well.
		contextMenu(project("va").getData(), "Refresh");
		assertEquals(List.of("va", "vb", "vc"), labels(view.treeViewer.getTree().getItems()));
	}

	@Test
	public void editConfigurationsOpensTheDialog() {
		// A one-element array so the lambda can record that the dialog appeared.
		final boolean[] opened = { false };
		// Registered before the menu action, because the dialog blocks until the callback closes
		// it.
		TestSupport.whenShellOpens("Configurations", shell -> {
			opened[0] = true;
			shell.close();
		});
		contextMenu(project("va").getData(), "Edit Debug/Run Configurations");
		assertTrue(opened[0]);
	}
}
