/*
 * Registers default preference values, which the store returns whenever the user has saved no
 * value of their own.
 */
package garsavo.preferences;

import garsavo.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class PreferenceInitializer extends AbstractPreferenceInitializer {

	public PreferenceInitializer() {
	}

	public void initializeDefaultPreferences() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		// By default, the handlers split this text into clean, compile and install and create one
		// launch configuration for each goal, in that order.
		store.setDefault(PreferenceConstants.MVN_GOALS_STRING, "clean,compile,install");
		store.setDefault(PreferenceConstants.MVN_OPTIONS_STRING, "-TC1");
		store.setDefault(PreferenceConstants.MVN_SKIPTESTS_BOOLEAN, true);
		store.setDefault(PreferenceConstants.MVN_RESOLVEWSARTIFACTS, true);
		store.setDefault(PreferenceConstants.PRJ_NATURE_CHOICE, "cpp,JAVA");
		store.setDefault(PreferenceConstants.SVN_URL_DEVACC_REPOSITORY, PreferenceConstants.SVN_URL_DEVACC_REPOSITORY);
		store.setDefault(PreferenceConstants.SET_SVN_URL_ON_STARTUP, true);
	}
}
