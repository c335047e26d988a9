package garsavo.utils;

import garsavo.Activator;
import garsavo.preferences.PreferenceConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.index.IIndexManager;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.cdt.managedbuilder.core.IBuilder;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.internal.core.Configuration;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedProject;
import org.eclipse.cdt.managedbuilder.internal.core.ToolChain;
import org.eclipse.cdt.utils.Platform;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.m2e.actions.MavenLaunchConstants;
import org.eclipse.m2e.core.MavenPlugin;
import org.eclipse.m2e.core.project.IProjectConfigurationManager;
import org.eclipse.m2e.core.project.ResolverConfiguration;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.svn.core.operation.AbstractActionOperation;
import org.eclipse.team.svn.core.operation.remote.management.AddRepositoryLocationOperation;
import org.eclipse.team.svn.core.resource.IRepositoryLocation;
import org.eclipse.team.svn.core.svnstorage.SVNRemoteStorage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.util.BundleUtility;
import org.eclipse.ui.internal.wizards.ImportWizardRegistry;
import org.eclipse.ui.wizards.IWizardDescriptor;
import org.osgi.framework.Bundle;

/**
 * Static helpers used to set up Maven, CDT, SVN and launch settings for projects. Most methods log
 * a CoreException and return a default value instead of throwing it.
 */
public class DevAccUtils {

	/** Log4j Logger. */
	private static final Logger LOGGER = Logger.getLogger(DevAccUtils.class);
	
	/**
	 * Show a simple information message dialogue.
	 * 
	 * @param shell the parent shell to use for the message dialogue
	 * @param message the message to display
	 */
	public static void showMessage(final Shell shell, final String message) {
		MessageDialog.openInformation(shell, "DeviceAccess Plug-In", message);
	}

	/**
	 * Launches the m2e Import Maven Project Wizard.
	 * @param window the active Workbench window
	 * @return returns wizard response code. 
	 */
	public static int launchImportMavenProjectWizard(final IWorkbenchWindow window) {

		// Looks up the m2e import wizard by its registered id. The result is null when m2e is not
		// installed.
		IWizardDescriptor m2eimportwizard = ImportWizardRegistry.getInstance().findWizard("org.eclipse.m2e.core.wizards.Maven2ImportWizard");
		// Stays -1 when the wizard is missing or cannot be created, which keeps that case apart
		// from the codes the dialog returns.
		int returnCode = -1;
		
		if (m2eimportwizard != null) {
			LOGGER.debug("m2e import wizard found");
			
			try {
				IWizard wizard = m2eimportwizard.createWizard();
				WizardDialog wd = new WizardDialog(window.getShell(), wizard);
				wd.setTitle(wizard.getWindowTitle());
				// Blocks until the wizard is closed.
				returnCode = wd.open();
				LOGGER.debug("m2e import wizard return code: " + returnCode);
			} catch (CoreException e) {
				LOGGER.error(e.getMessage());
			}
			
		} else {
			showMessage(window.getShell(), "m2e import wizard not found. Please install the m2e plugin.");
			LOGGER.error("m2e import wizard not found. Please install the m2e plugin.");
		}
		return returnCode;
	}

	/**
	 * Create maven launch configuration. 
	 * 
	 * @param project the project which should be part of the maven launch configuration
	 * @param mavenGoal the maven goal like clean or install, etc.
	 * @param options the options like -X for debug mode, etc.
	 * @return ILaunchConfigurationWorkingCopy configuration
	 */
	public static ILaunchConfigurationWorkingCopy createLaunchConfiguration(final IProject project, final String mavenGoal, final String options) {

		ILaunchConfigurationWorkingCopy config = null;
		
		try {
			// The name is "mvn <goal> <project>", for example "mvn install foo". The same goal and
			// project always give the same name.
			String launchCfgName = "mvn " + mavenGoal + " " + project.getName();
			ILaunchConfigurationType mvnType = DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType(MavenLaunchConstants.LAUNCH_CONFIGURATION_TYPE_ID);
			ILaunchConfiguration cfg = null;
		 
			if (DebugPlugin.getDefault().getLaunchManager().isExistingLaunchConfigurationName(launchCfgName)) {
				cfg = retrieveLaunchConfiguration(launchCfgName);
			}
		 
			// For a closed project nothing is created and null is returned.
			if (project.isOpen()) {
				LOGGER.debug("Create Maven launch configuration " + launchCfgName);
				// A null container stores the configuration locally rather than in a workspace
				// file.
				config = mvnType.newInstance(null, launchCfgName);
		 
				/**
				 * Which Maven goals to use
				 */
				config.setAttribute(MavenLaunchConstants.ATTR_GOALS, options + " " + mavenGoal);
		 
				/**
				 * Which project to use
				 */
				config.setAttribute(MavenLaunchConstants.ATTR_POM_DIR, "${workspace_loc:/" + project.getName() + "}");
		 
				/**
				 * Skip tests
				 */
				config.setAttribute(MavenLaunchConstants.ATTR_SKIP_TESTS, true);

				/**
				 * Enable workspace resolution
				 */
				config.setAttribute(MavenLaunchConstants.ATTR_WORKSPACE_RESOLUTION, true);
				
				if(cfg != null) {
					if(cfg.contentsEqual(config) == false) {
					}
				}
				/**
				 * Save config
				 */
				config.doSave();
			}
			
		} catch (CoreException e) {
			// After a failure, config may be null or not yet saved.
			LOGGER.error(e.getMessage());
		}

		// Null when the project is closed or the launch manager failed first.
		return config;
	}
	
	/**
	 * Delete a given maven launch configuration. 
	 * 
	 * @param name the launch configuration name
	 * @return true if managed to delete. 
	 */
	public static boolean removeLaunchConfiguration(final String name) {
		
		boolean success = false;
		try {
			ILaunchConfiguration[] launchCfgs = retrieveLaunchConfigurations();
			
			for (ILaunchConfiguration l : launchCfgs) {
				if (l.getName().equals(name)) {
					// Success is confirmed by asking the launch manager whether the name still
					// exists after the delete.
					if (DebugPlugin.getDefault().getLaunchManager().isExistingLaunchConfigurationName(name)) {
						l.delete();

						if (!DebugPlugin.getDefault().getLaunchManager().isExistingLaunchConfigurationName(name)) {
							success = true;
							LOGGER.debug("Launch configuration " + name + " removed.");
							// Stops at the first deletion that took effect. Otherwise the loop
							// moves on to any other configuration with the same name.
							break;
						} else {
							LOGGER.debug("Launch configuration " + name + " could not be deleted.");
						}
					}
				}
			}
		} catch (CoreException e) {
			LOGGER.error(e.getMessage());
		}
		
		return success;
	}
	
	/**
	 * Retrieve the launch configurations. 
	 * 
	 */
	public static ILaunchConfiguration[] retrieveLaunchConfigurations() {

		// Stays null when the launch manager throws, so callers get no array at all.
		ILaunchConfiguration[] launchCfgs = null;
		
		try {
			launchCfgs = DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations();
		} catch (CoreException e) {
			LOGGER.error(e.getMessage());
		}

		return launchCfgs;
	}

	/**
	 * Retrieve the launch configuration with a given name. 
	 * 
	 * @param name the launch configuration name
	 * @return returns null if there are no launch configurations otherwise returns 
	 * 		   a launch configuration.
	 */
	public static ILaunchConfiguration retrieveLaunchConfiguration(final String name) {

		ILaunchConfiguration[] launchCfgs = null;
		ILaunchConfiguration launchCfg = null;
		
		try {
			launchCfgs = DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations();
			
			// There is no break, so when several configurations share the name the last match
			// wins.
			for(ILaunchConfiguration lcfg : launchCfgs) {
				if(lcfg.getName().equals(name)) {
					launchCfg = lcfg;
					LOGGER.debug("Launch configuration found: " + launchCfg);
				}
			}
		} catch (CoreException e) {
			LOGGER.error(e.getMessage());
		}

		return launchCfg;
	}

	/** Returns an image descriptor for the image file at the given plug-in relative path.
	 * 
	 * @param path the path
	 * @return the image descriptor, or <code>null</code>. 
	 */
	public static ImageDescriptor getImageDescriptor(final String path) {
		return imageDescriptorFromPlugin(Activator.PLUGIN_ID, path);
	}
 
	/**
	 * Returns an image descriptor for the image file at the given plug- in relative path.
	 * This is a convenience method. The path must be legal, and it must be not be <code>null</code>. 
	 * 
	 * @param pluginId the id of the plug-in containing the image file; must not be <code>null</code>
	 * @param imageFilePath the relative path of the image file, relative to the root of the plug-in; 
	 * 		   must not be <code>null</code>
	 *  
	 * @return an {@link ImageDescriptor}, or <code>null</code> if there is no valid image
	 */
	public static ImageDescriptor imageDescriptorFromPlugin(final String pluginId, final String imageFilePath) {
		
		// Both arguments are required. If either is null, IllegalArgumentException is thrown at
		// the end.
		if (pluginId != null && imageFilePath != null) {
			
			/**
			 * Check if the workbench is running
			 */
			IWorkbench workbench = null;
			// Outside a running workbench the shared images are skipped and only the bundle is
			// searched.
			if (PlatformUI.isWorkbenchRunning()) {
				workbench = PlatformUI.getWorkbench();
			}

			/**
			 * If the workbench is running let its 
			 * shared images retrieve the image descriptor
			 */
			ImageDescriptor imageDescriptor = (workbench == null) 
					? null : workbench.getSharedImages().getImageDescriptor(imageFilePath);
			
			// A path that matches a shared workbench image key returns that image ahead of any
			// bundle file.
			if (imageDescriptor != null) {
				return imageDescriptor;
			}
 
			Bundle bundle = Platform.getBundle(pluginId);
			
			// A missing or not yet usable bundle gives null rather than a URL lookup.
			if (!BundleUtility.isReady(bundle)) {
				return null;
			}
 
			URL fullPathString = BundleUtility.find(bundle, imageFilePath);
			
			// When the path is not found in the bundle, it is tried as a full URL. Anything that
			// is not a valid URL gives null.
			if (fullPathString == null) {
				try {
					fullPathString = new URL(imageFilePath);
				} catch (MalformedURLException e) {
					return null;
				}
			}
			
			return ImageDescriptor.createFromURL(fullPathString);
			
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Create SVN Repository Location.
	 * 
	 */
	public static void createRepositoryLocation() {

		IPreferenceStore store = Activator.getDefault().getPreferenceStore();

		// The repository location is only registered when this stored flag is true.
		boolean bSetURL = store.getBoolean(PreferenceConstants.SET_SVN_URL_ON_STARTUP);

		if(bSetURL) {
			final String svnURLDevAcc = store.getString(PreferenceConstants.SVN_URL_DEVACC_REPOSITORY);
			
			IRepositoryLocation[] existingLocations = SVNRemoteStorage.instance().getRepositoryLocations();
			boolean bCreateRepositoryLocation = true;
			IRepositoryLocation location = null;
			
			// An existing location whose URL string is exactly equal stops creation. The
			// comparison is plain string equality.
			if(existingLocations.length > 0) {
				for(IRepositoryLocation r : existingLocations) {
					if (r.getUrl().equals(svnURLDevAcc)) {
						bCreateRepositoryLocation = false;
						LOGGER.debug("SVN Repository Location for device access projects: " + svnURLDevAcc + " already existing.");
					}					
				}
			}
			
			// An empty URL preference also stops creation.
			if (!svnURLDevAcc.isEmpty() && bCreateRepositoryLocation) {
				AbstractActionOperation createOp = null;
				
				location = SVNRemoteStorage.instance().newRepositoryLocation();
				location.setUrl(svnURLDevAcc);
				location.setLabel(svnURLDevAcc);
				location.setAuthorName("");
				location.setAuthorNameEnabled(true);
				location.setPassword("");
				location.setPasswordSaved(true);
				createOp = new AddRepositoryLocationOperation(location);
				// Runs in the calling thread without a progress monitor.
				createOp.run(null);
				LOGGER.debug("SVN Repository Location for device access projects: " + svnURLDevAcc + " , created!");
			}
		}
	}

	/**
	 * Retrieve Project from Project Name.
	 * 
	 */
	public static IProject retrieveProjectFromName(String projectName) {
		
		// An empty name returns null. Any other name returns a handle, even if no such project
		// exists in the workspace.
		if(!projectName.isEmpty()) {
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IWorkspaceRoot root = workspace.getRoot();
			IProject projectHandle = root.getProject(projectName);
			return projectHandle;
		}
		return null;
	}

	/**
 	 * Add Maven Nature
	 * 
	 */
	public static void addMavenNature(IProject project) throws CoreException	{
		/**
		 * set up maven configuration
		 */
		ResolverConfiguration configuration = new ResolverConfiguration();
		// Dependencies resolve against workspace projects, and no profiles are active.
		configuration.setResolveWorkspaceProjects(true);
		configuration.setActiveProfiles("");

		boolean hasMavenNature = project.hasNature("org.eclipse.m2e.core.maven2Nature");
		
		// Does nothing when the Maven nature is already present, so repeated calls do not
		// reconfigure the project.
		if(!hasMavenNature)	{
			LOGGER.debug("Maven project nature required.");
			IProjectConfigurationManager configurationManager = MavenPlugin.getProjectConfigurationManager();
			configurationManager.enableMavenNature(project, configuration, null);
			// The configuration update runs only after the nature has been enabled.
			configurationManager.updateProjectConfiguration(project, null);
		}
	}
	
	/**
	 * Set the Java Nature as the nature of a project.
	 * 
	 * @param project the imported project to which the java nature should be added
	 */
	public static void addJavaNature(final IProject project)	{
		try	{
			IProjectDescription description = project.getDescription();
			// Replaces the whole nature list, so any natures already on the project are removed.
			description.setNatureIds(new String[] { "org.eclipse.jdt.core.javanature" });
			project.setDescription(description, null);
		}	catch (CoreException e) {
			LOGGER.error(e.getMessage());
		}
	}

	
	/**
	 * Pick only the Linux GCC tool chain and use scons as build command.
	 */
	public static void pickLinuxGCCToolchain(final IProject project) throws CoreException	{
		
		ICProjectDescriptionManager mngr = CoreModel.getDefault().getProjectDescriptionManager();
		// false: a new description is built instead of loading the existing one, so the previous
		// configurations are replaced.
		ICProjectDescription des = mngr.createProjectDescription(project, false);
		ManagedProject mProj = new ManagedProject(des);
		
		IToolChain[] tcs = ManagedBuildManager.getRealToolChains();
		ToolChain tc = null;
		for(int i = 0; i < tcs.length; i++) {
			// Takes the first tool chain whose name contains "Linux GCC"; the order of
			// getRealToolChains decides.
			if(tcs[i].getName().contains("Linux GCC")) {
				tc = (ToolChain) tcs[i];
				break;
			}
		}
		
		if(tc != null) {
			Configuration cfg = new Configuration(mProj, tc, tc.getId(), tc.getBuilder().getName());
			IBuilder bld = cfg.getEditableBuilder();
			// With managed build off, CDT generates no makefiles and runs the builder command
			// "scons" instead.
			bld.setManagedBuildOn(false);
			bld.setCommand("scons");
			CConfigurationData data = cfg.getConfigurationData();
			des.createConfiguration("org.eclipse.cdt.managedbuilder.core.configurationDataProvider", data);
			LOGGER.debug("Linux GCC tool chain selected.");
		} else {
			LOGGER.error("Linux GCC toochain does not exist.");
		}
		
		// Saved even when no tool chain matched, which leaves the project without the
		// configuration created above.
		mngr.setProjectDescription(project, des);
	}
	
	/**
	 * Add external settings
	 */
	public static void addExternalsettings(final IProject project, 
										   final List<String> includePaths) {
		LOGGER.debug("Add external settings for project: " + project.getName());

		ICProjectDescriptionManager mngr = CoreModel.getDefault().getProjectDescriptionManager();
		ICProjectDescription des = CoreModel.getDefault().getProjectDescription(project);
		
		// The paths are held statically by the provider, so every project sees the list set most
		// recently.
		ExternalProjectSettings.setIncludePaths(includePaths);
		
		ICConfigurationDescription[] cfgDes = des.getConfigurations();
		for (int i = 0; i < cfgDes.length; i++) {
			String[] settingIds = cfgDes[i].getExternalSettingsProviderIds();
			int pos = -1;

			for (int j = 0; j < settingIds.length; j++) {
				if (settingIds[j].equals(ExternalProjectSettings.ID)) {
					pos = j;
					break;
				}
			}

			// The provider id is appended only when it is missing, so repeated calls never add it
			// twice.
			if (pos == -1) {
				String[] tmp = new String[settingIds.length + 1];
				System.arraycopy(settingIds, 0, tmp, 0, settingIds.length);
				tmp[tmp.length - 1] = ExternalProjectSettings.ID;
				settingIds = tmp;				
			}

			cfgDes[i].setExternalSettingsProviderIds(settingIds);
		}
		
		try {
			// The changes take effect only once the description is stored.
			mngr.setProjectDescription(project, des);
		} catch (CoreException e) {
			LOGGER.error(e.getMessage());
		}
	}
	
	/**
	 * Retrieve Include Paths.
	 * 
	 */
	public static List<String> retrieveIncludePaths(final IProject project) {
		
		List<String> includePaths = new ArrayList<String>();
		List<String> libraryPaths = new ArrayList<String>();
		File targetFolder = new File(project.getLocation().toOSString());
		
		// Only immediate subdirectories of the project location are scanned.
		String[] directories = targetFolder.list(new FilenameFilter() {
			public boolean accept(File current, String name) {
				return new File(current, name).isDirectory();
			}
		});

		for(String dir : directories) {
			//each subdirectory may hold a target/maven_scons.ini listing its dependencies
			String mvn_scons_ini_path = project.getLocation().toOSString() + File.separator + dir + File.separator
                    + "target" + File.separator + "maven_scons.ini";
            File mvn_scons_ini = new File(mvn_scons_ini_path);
			
			if(mvn_scons_ini.exists())
			{
				LOGGER.debug(mvn_scons_ini.getAbsolutePath() + " exists in " + dir + ".");
				
				try (BufferedReader in = new BufferedReader(new FileReader(mvn_scons_ini))) {
					String str;
					boolean depSectionFound = false;
					
					// Every line after the "[dependencies]" header counts, because nothing closes
					// the section.
					while ((str = in.readLine()) != null) 
					{
						//open dependencies section
						if(str.equals("[dependencies]"))
						{
							depSectionFound = true;
						}
						//try to find include folder and meta.ini file
						//in every dependend project
						if(depSectionFound == true && !str.equals("[dependencies]"))
						{
							// Splits on " = " including the spaces. A line like "a=b" has one part
							// and is skipped. The left side is taken as a dependency directory.
							String strArr[] = str.split(" = ");
							
							if(strArr.length > 1)
							{
								File metaIni = new File(strArr[0] + File.separator + "meta.ini");
								
								if(metaIni.exists() && metaIni.isFile())
								{
									try (BufferedReader metaReader = new BufferedReader(new FileReader(metaIni))) {
										String metaLine;
										boolean metaSectionFound = false;
									
										while ((metaLine = metaReader.readLine()) != null)
										{
											// In the dependency's meta.ini only the section named
											// after the current subdirectory is read, for example
											// "[foo]" for subdirectory foo. It also runs to the end of
											// the file.
											if(metaLine.equals("[" + dir + "]"))
											{
												metaSectionFound = true;
											}
											if(metaSectionFound == true && !metaLine.equals("[" + dir + "]"))
											{
												String metaParts[] = metaLine.split(" = ");
												if(metaParts.length > 1)
												{
													// CPPPATH values become include paths.
													if (metaParts[0].equals("CPPPATH"))
														includePaths.add(metaParts[1]);
													if (metaParts[0].equals("LIBPATH"))
														libraryPaths.add(metaParts[1]);
												}
											}
										}
									}
								}
								
								// The dependency's own include folder is added as an absolute
								// path. Duplicates are not removed.
								File includeDirectory = new File(strArr[0] + File.separator +"include");
								if(includeDirectory.exists() && includeDirectory.isDirectory())
								{
									includePaths.add(includeDirectory.getAbsolutePath());
								}
							}	
						}
					}
				} catch (FileNotFoundException e) {
					// A read error ends only the scan of the current subdirectory; later
					// subdirectories are still read.
					LOGGER.error(e.getMessage());
				} catch (IOException e) {
					LOGGER.error(e.getMessage());
				}
			}
		}
		// The list is empty when no subdirectory has a target/maven_scons.ini.
		return includePaths;
	}
	
	/**
	 * Set Fast Indexer.
	 * 
	 */
	public static void setFastIndexer(final IProject project) {
		
		IIndexManager indexMgr = CCorePlugin.getIndexManager();
		ICProject cProject = CoreModel.getDefault().getCModel().getCProject(project.getName());
		// Replaces whatever indexer the project had chosen.
		indexMgr.setIndexerId(cProject, "org.eclipse.cdt.core.fastIndexer");
		LOGGER.debug("Set fast indexer for project " + project.getName());
	}

	/**
	 * Run the indexer on the project.
	 */
	public static void runCPlusPlusIndexer(final IProject project) {
		
		ICProject cProject = CoreModel.getDefault().getCModel().getCProject(project.getName());

		/**
		 * Index Manager
		 */
		IIndexManager manager = CCorePlugin.getIndexManager();
		
		/**
		 * Re-index only a project that is already indexed.
		 */
		if (manager.isProjectIndexed(cProject)) {
			LOGGER.debug("Re-Index project " + cProject.getElementName());
			
			if(manager.isIndexerIdle()) {
				manager.reindex(cProject);
			}
		} else {
			// A project that has never been indexed is left alone.
			LOGGER.debug("Project " + cProject.getElementName() + " is not indexed.");
		}
	}
}
