/* Stand-in for m2e (served by no registry here): the Maven launch configuration type and its attributes. */
package org.eclipse.m2e.actions;

public interface MavenLaunchConstants {

	String LAUNCH_CONFIGURATION_TYPE_ID = "org.eclipse.m2e.Maven2LaunchConfigurationType";

	/** The folder of the POM; variables such as ${workspace_loc:/p} are resolved at launch. */
	String ATTR_POM_DIR = "M2_POM_DIR";

	/** Goals and options, separated by blanks. */
	String ATTR_GOALS = "M2_GOALS";

	String ATTR_SKIP_TESTS = "M2_SKIP_TESTS";

	String ATTR_WORKSPACE_RESOLUTION = "M2_WORKSPACE_RESOLUTION";
}
