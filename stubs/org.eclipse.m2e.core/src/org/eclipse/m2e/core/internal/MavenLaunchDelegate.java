/*
 * Stand-in for m2e (served by no registry here): runs "mvn" from the PATH in the POM folder with the
 * configuration's goals; its output goes to the Console.
 */
package org.eclipse.m2e.core.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.LaunchConfigurationDelegate;
import org.eclipse.m2e.actions.MavenLaunchConstants;

public class MavenLaunchDelegate extends LaunchConfigurationDelegate {

	@Override
	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException {
		String pomDir = VariablesPlugin.getDefault().getStringVariableManager()
				.performStringSubstitution(configuration.getAttribute(MavenLaunchConstants.ATTR_POM_DIR, ""));
		List<String> command = new ArrayList<String>();
		// Runs mvn from the PATH, while m2e by default launches its embedded Maven runtime.
		command.add("mvn");
		command.addAll(Arrays.asList(configuration.getAttribute(MavenLaunchConstants.ATTR_GOALS, "").trim().split("\\s+")));
		command.remove("");
		// ATTR_WORKSPACE_RESOLUTION is never read here, though m2e honours it.
		if (configuration.getAttribute(MavenLaunchConstants.ATTR_SKIP_TESTS, false)) {
			command.add("-DskipTests");
		}
		Process process = DebugPlugin.exec(command.toArray(new String[command.size()]), new File(pomDir));
		DebugPlugin.newProcess(launch, process, String.join(" ", command));
	}
}
