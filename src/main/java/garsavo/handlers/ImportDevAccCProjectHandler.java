package garsavo.handlers;

import garsavo.Activator;
import garsavo.preferences.PreferenceConstants;
import garsavo.utils.DevAccUtils;

import org.apache.log4j.Logger;
import org.eclipse.cdt.core.CCProjectNature;
import org.eclipse.cdt.core.CProjectNature;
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
public class ImportDevAccCProjectHandler extends AbstractHandler {

	private static final Logger LOGGER = Logger.getLogger(ImportDevAccCProjectHandler.class);
				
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
			// Depth zero refreshes only the root itself, not project contents. A failed refresh is
			// logged and the loop still runs over whatever projects the root reports.
			workspaceRoot.refreshLocal(IResource.DEPTH_ZERO, new NullProgressMonitor());
		} catch (CoreException e) {
			LOGGER.error(e.getMessage());
		}
		
        // get current preference store
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		
		// go through all available projects in workspace
		for(IProject project : workspaceRoot.getProjects()) {
			// Every open project in the workspace is visited, not only those just imported, so all
			// the steps below run again on projects handled by an earlier import.
			try {
					if(!project.isOpen() || !project.isAccessible()) {
						LOGGER.debug("Project " + project.getName() + " is not accessible.");
						continue;
					}
                    
                    // Java projects are left untouched
                    if(project.hasNature("org.eclipse.jdt.core.javanature")) {
                    	// Projects already carrying the Java nature get no C/C++ natures,
                    	// toolchain, Maven nature or launch configurations.
                    	continue;
                    }
                    
					LOGGER.debug("Project " + project.getName() + " is accessible.");
					try {
						// in case there are no C nature...
		            	if(! project.hasNature("org.eclipse.cdt.core.cnature"))
		                {
		            		// add C nature
		                    CProjectNature.addCNature(project, null);
		                }		            	
		            	
		            	// in case there are no specific C++ nature at all... 
		                if(! project.hasNature("org.eclipse.cdt.core.ccnature"))
		                {
		                    CCProjectNature.addCCNature(project, null);
		                }
		
		                // pick the Linux GCC toolchain for the project
		                DevAccUtils.pickLinuxGCCToolchain(project);                		                
		                 
		                DevAccUtils.addMavenNature(project);
		                
		                // add maven related goals to the project run configuration
		                String options = store.getString(PreferenceConstants.MVN_OPTIONS_STRING);
		                // The goals text is split on commas without trimming:
		                // "clean,compile,install" gives three launch configurations in that order,
		                // "clean, install" gives the goal " install", and an empty value gives one
		                // empty goal.
		                String[] goals = store.getString(PreferenceConstants.MVN_GOALS_STRING).split(",");
		                for(String goal: goals) {
		                	DevAccUtils.createLaunchConfiguration(project, goal, options);
		                }
		                
					} catch (CoreException e1) {
						// A failure in any step skips the remaining steps for this project only;
						// the loop goes on with the next project.
						e1.printStackTrace();
					}    	                
			} catch (CoreException e) {
				// Failures from isOpen or hasNature are logged with the message only, and this
				// project is skipped.
				LOGGER.error(e.getMessage());
			}
		} /* for */
		
		return null;
	}	
}
