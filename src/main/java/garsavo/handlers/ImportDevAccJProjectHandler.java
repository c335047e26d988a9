package garsavo.handlers;

import garsavo.Activator;
import garsavo.preferences.PreferenceConstants;
import garsavo.utils.DevAccUtils;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * This class represents a handler that intended to be used for importing maven
 * projects into eclipse workspace
 *
 */
public class ImportDevAccJProjectHandler extends AbstractHandler {

	private static final Logger LOGGER = Logger.getLogger(ImportDevAccJProjectHandler.class);
				
	/* (non-Javadoc) Launch a default import maven projects wizard and modify projects */
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		// retrieves the active workbench window in which this event has been fired.
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
        int wizardReturnValue = DevAccUtils.launchImportMavenProjectWizard(window);
        
		// if the user closed the wizard with cancel button does not perform DevAcc related tasks
		if(wizardReturnValue != Window.OK)
			return null;
		
		// it's time to refresh the workspace
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot workspaceRoot = workspace.getRoot();

		try {
			LOGGER.debug("Refresh the workspace");
			workspaceRoot.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
		} catch (CoreException e) {
			LOGGER.error(e.getMessage());
		}
		
        // get current preference store
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		
		// go through all available projects in workspace
		for(IProject project : workspaceRoot.getProjects()) {
			// Every open project is visited, including ones imported earlier, so the steps below
			// are repeated on them.
			try {
					if(!project.isOpen() || !project.isAccessible()) {
						LOGGER.debug("Project " + project.getName() + " is not accessible.");
						continue;
					}
                    
					// skip projects that have both the C++ and the C nature
					if(project.hasNature("org.eclipse.cdt.core.ccnature") 
							& project.hasNature("org.eclipse.cdt.core.cnature")) {						
						// The single & evaluates both hasNature calls. Only projects with both the
						// C and C++ natures are skipped; a project with just one of them still
						// gets the Java and Maven natures.
						continue;
					}
					
					LOGGER.debug("Project " + project.getName() + " is accessible.");
					try {
						
						DevAccUtils.addJavaNature(project);
						// A CoreException from either nature step skips the launch configurations
						// for this project.
						DevAccUtils.addMavenNature(project);
		                
		                // add maven related goals to the project run configuration
		                String options = store.getString(PreferenceConstants.MVN_OPTIONS_STRING);
		                // Split on commas without trimming: "clean,compile,install" gives three
		                // launch configurations in that order, and an empty value gives one empty
		                // goal.
		                String[] goals = store.getString(PreferenceConstants.MVN_GOALS_STRING).split(",");
		                for(String goal: goals) {
		                	DevAccUtils.createLaunchConfiguration(project, goal, options);
		                }
		                
					} catch (CoreException e1) {
						e1.printStackTrace();
					}    	                
			} catch (CoreException e) {
				LOGGER.error(e.getMessage());
			}
		} /* for */
		
		return null;
	}	
}
