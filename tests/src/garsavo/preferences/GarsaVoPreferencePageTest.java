/*
 * Checks the registered defaults for the Maven goals, the Maven options and the SVN start-up flag.
 * It then builds the preference page in a bare shell, edits both text fields and applies the page.
 * The values written must land under the same preference keys that other code reads.
 */
package garsavo.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import garsavo.Activator;
import garsavo.TestSupport;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

public class GarsaVoPreferencePageTest {

	@Test
	public void pageShowsDefaultsAndStoresGoalsAndOptionsUnderTheHandlersKeys() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		// Defaults are read before the page exists, so they must already be registered when the
		// plug-in starts.
		assertEquals("clean,compile,install", store.getDefaultString(PreferenceConstants.MVN_GOALS_STRING));
		assertEquals("-TC1", store.getDefaultString(PreferenceConstants.MVN_OPTIONS_STRING));
		assertTrue(store.getDefaultBoolean(PreferenceConstants.SET_SVN_URL_ON_STARTUP));
		Shell shell = new Shell();
		GarsaVoPreferencePage page = new GarsaVoPreferencePage();
		try {
			page.createControl(shell);
			Text goals = TestSupport.find(shell, Text.class, null);
			assertEquals("clean,compile,install", goals.getText());
			// The options field is taken as the fourth child of the goals field's parent, so this
			// depends on the page's control order.
			Text options = (Text) goals.getParent().getChildren()[3];
			assertEquals("-TC1", options.getText());
			goals.setText("package,verify");
			options.setText("-X");
			// performOk is what copies the field values into the store; the assertions below fail
			// without it.
			page.performOk();
			assertEquals("package,verify", store.getString(PreferenceConstants.MVN_GOALS_STRING));
			assertEquals("-X", store.getString(PreferenceConstants.MVN_OPTIONS_STRING));
		} finally {
			// Resets the keys in finally, so the edited goals do not leak into tests that create
			// goals from preferences.
			store.setToDefault(PreferenceConstants.MVN_GOALS_STRING);
			store.setToDefault(PreferenceConstants.MVN_OPTIONS_STRING);
			page.dispose();
			shell.dispose();
		}
	}
}
