/*
 * Exercises the DevAccUtils helpers. One part is registering the SVN URL from the preferences in
 * Subversive's repository storage. Another is collecting include paths from a build's ini files
 * and handing them to CDT through an external-settings provider. The last part is setting the fast
 * indexer and running it again. After each test the SVN preferences and the workspace are reset.
 * The storage itself is not reset, so the SVN tests compare counts for one URL or before-and-after
 * totals instead of absolute numbers.
 */
package garsavo.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import garsavo.Activator;
import garsavo.TestSupport;
import garsavo.preferences.PreferenceConstants;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.CCProjectNature;
import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.core.CProjectNature;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.CExternalSetting;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.team.svn.core.resource.IRepositoryLocation;
import org.eclipse.team.svn.core.svnstorage.SVNRemoteStorage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class DevAccUtilsTest {

	/**
	 * Both SVN keys go back to their defaults, so the flag and URL set by one test cannot register
	 * locations in another.
	 */
	@AfterEach
	public void tearDown() throws Exception {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		store.setToDefault(PreferenceConstants.SET_SVN_URL_ON_STARTUP);
		store.setToDefault(PreferenceConstants.SVN_URL_DEVACC_REPOSITORY);
		TestSupport.resetWorkspace();
	}

	/**
	 * Counts the stored locations whose URL equals the given one exactly.
	 */
	private long locations(String url) {
		long count = 0;
		for (IRepositoryLocation location : SVNRemoteStorage.instance().getRepositoryLocations()) {
			count += location.getUrl().equals(url) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void svnUrlFromPreferencesIsRegisteredOnce() {
		// The URL is unique per run, because locations added earlier stay in the storage.
		String url = "svn://localhost/frontend/" + System.nanoTime();
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		store.setValue(PreferenceConstants.SET_SVN_URL_ON_STARTUP, true);
		store.setValue(PreferenceConstants.SVN_URL_DEVACC_REPOSITORY, url);
		DevAccUtils.createRepositoryLocation();
		assertEquals(1, locations(url));
		// A second call with the same preferences must not add a duplicate, so the count stays at
		// 1.
		DevAccUtils.createRepositoryLocation();
		assertEquals(1, locations(url));
	}

	@Test
	public void svnUrlIsNotRegisteredWhenOffOrEmpty() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		// Total taken before both calls. Neither the disabled flag nor the enabled flag with an
		// empty URL may add anything.
		int before = SVNRemoteStorage.instance().getRepositoryLocations().length;
		store.setValue(PreferenceConstants.SET_SVN_URL_ON_STARTUP, false);
		store.setValue(PreferenceConstants.SVN_URL_DEVACC_REPOSITORY, "svn://localhost/off/" + System.nanoTime());
		DevAccUtils.createRepositoryLocation();
		store.setValue(PreferenceConstants.SET_SVN_URL_ON_STARTUP, true);
		store.setValue(PreferenceConstants.SVN_URL_DEVACC_REPOSITORY, "");
		DevAccUtils.createRepositoryLocation();
		assertEquals(before, SVNRemoteStorage.instance().getRepositoryLocations().length);
	}

	/**
	 * Creates a project named "native" with the C and C++ natures and the Linux GCC toolchain,
	 * which the include-path and indexer tests both need.
	 */
	private IProject cProject() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("native");
		project.create(null);
		project.open(null);
		CProjectNature.addCNature(project, null);
		CCProjectNature.addCCNature(project, null);
		DevAccUtils.pickLinuxGCCToolchain(project);
		return project;
	}

	@Test
	public void includePathsReachTheConfigurationsThroughTheProvider() throws Exception {
		IProject project = cProject();
		File withMeta = Files.createTempDirectory("dep").toFile();
		File withoutMeta = Files.createTempDirectory("dep").toFile();
		new File(withMeta, "include").mkdir();
		new File(withoutMeta, "include").mkdir();
		// Only the CPPPATH of the [module] section is expected in the result. The [other]
		// section's /other and the LIBPATH line must not appear.
		Files.writeString(new File(withMeta, "meta.ini").toPath(), "[other]\nCPPPATH = /other\n[module]\nCPPPATH = /opt/dep/include\nLIBPATH = /opt/dep/lib\n");
		File target = new File(project.getLocation().toFile(), "module/target");
		target.mkdirs();
		// The line before [dependencies] and the line "broken=line" must contribute nothing. Each
		// dependency folder listed must add its include folder.
		Files.writeString(new File(target, "maven_scons.ini").toPath(),
				"dep = ignored\n[dependencies]\n" + withMeta + " = 1.0\n" + withoutMeta + " = 1.0\nbroken=line\n");

		List<String> paths = DevAccUtils.retrieveIncludePaths(project);
		// Worked order: /opt/dep/include from withMeta's meta.ini, then withMeta/include, then
		// withoutMeta/include. withoutMeta adds only its include folder because it has no
		// meta.ini.
		assertEquals(List.of("/opt/dep/include", new File(withMeta, "include").getPath(), new File(withoutMeta, "include").getPath()), paths);

		DevAccUtils.addExternalsettings(project, paths);
		// Called twice on purpose. The single provider ID asserted below shows that the second
		// call does not register the provider again.
		DevAccUtils.addExternalsettings(project, paths);
		ICConfigurationDescription cfg = CoreModel.getDefault().getProjectDescription(project).getConfigurations()[0];
		assertArrayEquals(new String[] { ExternalProjectSettings.ID }, cfg.getExternalSettingsProviderIds());
		CExternalSetting[] settings = new ExternalProjectSettings().getSettings(project, cfg);
		List<String> names = new ArrayList<String>();
		// Collects the entry names of the provider's first setting; they must equal the paths in
		// the same order.
		for (int i = 0; i < settings[0].getEntries().length; i++) {
			names.add(settings[0].getEntries()[i].getName());
		}
		assertEquals(paths, names);
		// The include path must also be saved to the project's .cproject file, not only kept in
		// memory.
		assertTrue(project.getFile(".cproject").readString().contains("includePath /opt/dep/include"));
	}

	@Test
	public void indexerIsSetAndRunAgainOnAnIndexedIdleProject() throws Exception {
		IProject project = cProject();
		DevAccUtils.setFastIndexer(project);
		// Waits until indexing from project creation and the indexer change has finished, so the
		// job recorded below comes from runCPlusPlusIndexer.
		while (!CCorePlugin.getIndexManager().isIndexerIdle()) {
			Thread.sleep(50);
		}
		final List<String> scheduled = new ArrayList<String>();
		// Records the name of every job scheduled while the listener is registered. It is removed
		// in finally, so it cannot collect jobs from later tests.
		IJobChangeListener listener = new JobChangeAdapter() {
			@Override
			public void scheduled(IJobChangeEvent event) {
				scheduled.add(event.getJob().getName());
			}
		};
		Job.getJobManager().addJobChangeListener(listener);
		try {
			DevAccUtils.runCPlusPlusIndexer(project);
		} finally {
			Job.getJobManager().removeJobChangeListener(listener);
		}
		// The job name carries both the project and the fast indexer's ID, which shows the indexer
		// setting took effect.
		assertTrue(scheduled.contains("Indexing native with org.eclipse.cdt.core.fastIndexer"));
	}
}
