/*
 * Provides the plug-in's preference page. It binds six field editors, for Maven goals, options and
 * two Maven flags plus an SVN URL and a startup flag, to the plug-in preference store. The
 * framework loads, shows and saves them without further code here.
 */
package garsavo.preferences;

import garsavo.Activator;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class GarsaVoPreferencePage
extends FieldEditorPreferencePage
implements IWorkbenchPreferencePage {

	private FieldEditor feMvnGoals;
	private FieldEditor feMvnOptions;
	private FieldEditor feMvnSkipTests;
	private FieldEditor feMvnResolveartifacts;
	private FieldEditor feSvnRepositoryURL;
	private FieldEditor feSetSVNRepositoryURLOnStartup;	
	
	public GarsaVoPreferencePage() {
		// GRID lays each field editor out as one row of a grid, with the label beside its control.
		super(GRID);
		// Setting the plug-in store here means every field editor reads and writes the same store
		// that the import handlers and the initializer use.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription("Device Access Plugin Settings");
	}
	
	/**
	 * Creates the field editors. Field editors are abstractions of
	 * the common GUI blocks needed to manipulate various types
	 * of preferences. Each field editor knows how to save and
	 * restore itself.
	 */
	public void createFieldEditors() {
		
		// The store key is the value of MVN_GOALS_STRING, not MVN_GOALS_STRING_NAME. The import
		// handlers read that key and split its text on commas into goals. Fields appear on the
		// page in the order they are added.
		this.feMvnGoals = 
				new StringFieldEditor(PreferenceConstants.MVN_GOALS_STRING, "Maven goals created during import:", getFieldEditorParent());		
		addField(this.feMvnGoals);
		
		this.feMvnOptions = 
				new StringFieldEditor(PreferenceConstants.MVN_OPTIONS_STRING, "Optional Maven options:", getFieldEditorParent());		
		addField(this.feMvnOptions);		
		
		this.feMvnSkipTests = 
				new BooleanFieldEditor(PreferenceConstants.MVN_SKIPTESTS_BOOLEAN, "Skip tests", getFieldEditorParent());		
		addField(this.feMvnSkipTests);

		this.feMvnResolveartifacts = 
				new BooleanFieldEditor(PreferenceConstants.MVN_RESOLVEWSARTIFACTS, "Resolve Workspace artifacts", getFieldEditorParent());		
		addField(this.feMvnResolveartifacts);		

		this.feSvnRepositoryURL = 
				new StringFieldEditor(PreferenceConstants.SVN_URL_DEVACC_REPOSITORY, "SVN URL:", getFieldEditorParent());		
		addField(this.feSvnRepositoryURL);
		
		// Passing BooleanFieldEditor.DEFAULT gives the same checkbox style that the three-argument
		// constructor uses for the other two flags.
		this.feSetSVNRepositoryURLOnStartup = 
				new BooleanFieldEditor(PreferenceConstants.SET_SVN_URL_ON_STARTUP, "Set SVN URL on startup", BooleanFieldEditor.DEFAULT, getFieldEditorParent());		
		addField(this.feSetSVNRepositoryURLOnStartup);
	}

	/**
	 * Nothing is needed from the workbench, because all setup happens in the constructor and in
	 * createFieldEditors.
	 */
	public void init(IWorkbench workbench) {
	}

}
