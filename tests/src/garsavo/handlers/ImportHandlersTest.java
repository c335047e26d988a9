/*
 * Runs the two Maven import commands through the handler service and answers their import wizard
 * from a timer callback. The callback is needed because executeCommand blocks while the wizard is
 * open. Each test then checks the natures, the .cproject content and the launch configurations of
 * the imported projects. It also checks that a project already in the workspace keeps its natures
 * and gets no launch configurations. After each test the workspace is emptied of projects and
 * launch configurations.
 */
package garsavo.handlers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import garsavo.TestSupport;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class ImportHandlersTest {

	/**
	 * Nature IDs of CDT C, CDT C++, JDT and m2e, as they are read back from project descriptions.
	 */
	private static final String C_NATURE = "org.eclipse.cdt.core.cnature";
	private static final String CC_NATURE = "org.eclipse.cdt.core.ccnature";
	private static final String JAVA_NATURE = "org.eclipse.jdt.core.javanature";
	private static final String MAVEN_NATURE = "org.eclipse.m2e.core.maven2Nature";

	@AfterEach
	public void tearDown() throws Exception {
		TestSupport.resetWorkspace();
	}

	/** Runs the import command and answers the import wizard with the folder, or cancels it on null. */
	private void runImport(String commandId, final File folder) throws Exception {
		// Registered before the command runs, because the modal wizard's own event loop is what
		// fires the timer that finds its shell.
		TestSupport.whenShellOpens("Import Maven Projects", shell -> {
			if (folder != null) {
				// The first Text found under the wizard shell is taken to be the folder field.
				TestSupport.find(shell, Text.class, null).setText(folder.getPath());
			}
			// Sends the selection event straight to the button's listeners, so no real mouse click
			// is needed.
			TestSupport.find(shell, Button.class, folder != null ? "Finish" : "Cancel").notifyListeners(SWT.Selection, null);
		});
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(commandId, null);
	}

	/**
	 * Creates the project in the workspace's default location. With no natures given it gets an
	 * empty nature list, which cancelledImportChangesNothing relies on.
	 */
	private IProject projectWithNatures(String name, String... natures) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		project.create(null);
		project.open(null);
		IProjectDescription description = project.getDescription();
		description.setNatureIds(natures);
		project.setDescription(description, null);
		return project;
	}

	/**
	 * Expects one configuration per default goal, named "mvn <goal> <project>", for example "mvn
	 * install ca".
	 */
	private void assertLaunchConfigurations(String project) throws Exception {
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		for (String goal : new String[] { "clean", "compile", "install" }) {
			assertTrue(manager.isExistingLaunchConfigurationName("mvn " + goal + " " + project));
		}
	}

	@Test
	public void cImportGivesCNaturesToolChainMavenAndGoals() throws Exception {
		// A Java project created beforehand as a bystander. The C import must leave its single
		// nature alone and give it no configurations.
		IProject java = projectWithNatures("javaproject", JAVA_NATURE);
		runImport("garsavo.commands.importDevAccCProjects", TestSupport.mavenFolders("ca", "cb"));
		for (String name : new String[] { "ca", "cb" }) {
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
			assertTrue(project.hasNature(C_NATURE) && project.hasNature(CC_NATURE) && project.hasNature(MAVEN_NATURE));
			String cproject = project.getFile(".cproject").readString();
			// The content checked is the toolchain, the builder and the scons build command with
			// managed build turned off.
			assertTrue(cproject.contains("toolChain Linux GCC builder Gnu Make Builder command scons managedBuildOn false"));
			assertLaunchConfigurations(name);
		}
		assertArrayEquals(new String[] { JAVA_NATURE }, java.getDescription().getNatureIds());
		assertFalse(DebugPlugin.getDefault().getLaunchManager().isExistingLaunchConfigurationName("mvn clean javaproject"));
	}

	@Test
	public void javaImportGivesJavaAndMavenNaturesAndGoals() throws Exception {
		IProject cProject = projectWithNatures("cproject", C_NATURE, CC_NATURE);
		runImport("garsavo.commands.importDevAccJProjects", TestSupport.mavenFolders("ja", "jb"));
		for (String name : new String[] { "ja", "jb" }) {
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
			// Checks the exact order as well: the Java nature first, then the Maven nature.
			assertArrayEquals(new String[] { JAVA_NATURE, MAVEN_NATURE }, project.getDescription().getNatureIds());
			assertLaunchConfigurations(name);
		}
		assertArrayEquals(new String[] { C_NATURE, CC_NATURE }, cProject.getDescription().getNatureIds());
	}

	@Test
	public void cancelledImportChangesNothing() throws Exception {
		IProject plain = projectWithNatures("plain");
		// A null folder makes the callback press Cancel instead of filling in the folder.
		runImport("garsavo.commands.importDevAccJProjects", null);
		// Only the "plain" project may exist afterwards, still with no natures and no launch
		// configurations.
		assertEquals(1, ResourcesPlugin.getWorkspace().getRoot().getProjects().length);
		assertEquals(0, plain.getDescription().getNatureIds().length);
		assertEquals(0, DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations().length);
	}

}
