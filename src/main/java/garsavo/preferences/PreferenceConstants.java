/*
 * Holds the preference constants in pairs of a _NAME string and a value string. In the shown code,
 * only the value strings are passed as preference-store keys, by the page, the initializer and the
 * handlers.
 */
package garsavo.preferences;

/**
 * Constant definitions for plug-in preferences
 */
public class PreferenceConstants {
	public static final String MVN_GOALS_STRING_NAME = "mvnGoals";
	/**
	 * Used as a store key, so its comma text is not the goal list that is actually used. That list
	 * comes from the default or from the user's entry.
	 */
	public static final String MVN_GOALS_STRING = "compile,clean,install";
	public static final String MVN_OPTIONS_STRING_NAME = "mvnOptions";
	public static final String MVN_OPTIONS_STRING = "-TC1";
	public static final String MVN_SKIPTESTS_BOOLEAN_NAME = "mvnSkipTestsName";
	public static final String MVN_SKIPTESTS_BOOLEAN = "true";
	public static final String MVN_RESOLVEWSARTIFACTS_NAME = "mvnResolveWSArtifacts";
	public static final String MVN_RESOLVEWSARTIFACTS = "Resolve workspace artifacts";
	public static final String PRJ_NATURE_CHOICE_NAME = "mvnProjectNatureChoice";
	public static final String PRJ_NATURE_CHOICE = "Project nature choice";
	public static final String SVN_URL_DEVACC_REPOSITORY_NAME = "SVNRepositoryURL";
	/**
	 * Also used as the store key for the SVN URL, and the initializer makes this same string its
	 * default value.
	 */
	public static final String SVN_URL_DEVACC_REPOSITORY = "https://svn.example/svn/frontend";
	public static final String SET_SVN_URL_ON_STARTUP_NAME = "setSVNURLonStartup";
	public static final String SET_SVN_URL_ON_STARTUP = "false";
	public static final String LOG4J_CONFIG_FILE_NAME = "log4jConfigFile";
	public static final String LOG4J_CONFIG_FILE = "src/main/resources/log4j.xml";
}
