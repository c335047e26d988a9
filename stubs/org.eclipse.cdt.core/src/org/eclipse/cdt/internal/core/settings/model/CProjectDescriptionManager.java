/*
 * Stand-in for CDT (served by no registry here): keeps one description per project in memory and
 * writes it, with the include entries of its external settings providers, to the project's .cproject.
 */
package org.eclipse.cdt.internal.core.settings.model;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.cdt.core.settings.model.CExternalSetting;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.cdt.core.settings.model.ICSettingEntry;
import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.cdt.core.settings.model.extension.CExternalSettingProvider;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;

public class CProjectDescriptionManager implements ICProjectDescriptionManager {

	private static final String PROVIDER_POINT = "org.eclipse.cdt.core.externalSettingsProvider";

	/**
	 * Descriptions are kept only in this map and never read back from .cproject, unlike CDT, which
	 * loads them from that file.
	 */
	private final Map<String, ICProjectDescription> descriptions = new ConcurrentHashMap<String, ICProjectDescription>();

	@Override
	public ICProjectDescription createProjectDescription(IProject project, boolean loadIfExists) {
		ICProjectDescription existing = descriptions.get(project.getName());
		return loadIfExists && existing != null ? existing : new Description();
	}

	/** The stored description, or a new empty one for a project that has none yet. */
	public ICProjectDescription getProjectDescription(IProject project) {
		return createProjectDescription(project, true);
	}

	@Override
	public void setProjectDescription(IProject project, ICProjectDescription description) throws CoreException {
		descriptions.put(project.getName(), description);
		// The .cproject is written as plain text lines, one per configuration, provider id and
		// setting entry, unlike CDT, which writes XML.
		StringBuilder text = new StringBuilder();
		for (ICConfigurationDescription cfg : description.getConfigurations()) {
			text.append("configuration ").append(((Configuration) cfg).data).append('\n');
			for (String id : cfg.getExternalSettingsProviderIds()) {
				text.append("externalSettingsProvider ").append(id).append('\n');
				IExtension extension = Platform.getExtensionRegistry().getExtension(PROVIDER_POINT, id);
				for (IConfigurationElement element : extension == null ? new IConfigurationElement[0] : extension.getConfigurationElements()) {
					CExternalSetting[] settings = ((CExternalSettingProvider) element.createExecutableExtension("class")).getSettings(project, cfg);
					for (CExternalSetting setting : settings == null ? new CExternalSetting[0] : settings) {
						for (ICSettingEntry entry : setting.getEntries()) {
							text.append(entry).append('\n');
						}
					}
				}
			}
		}
		IFile file = project.getFile(".cproject");
		ByteArrayInputStream contents = new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.UTF_8));
		if (file.exists()) {
			file.setContents(contents, true, false, null);
		} else {
			file.create(contents, true, null);
		}
	}

	private static class Description implements ICProjectDescription {

		private final List<ICConfigurationDescription> configurations = new ArrayList<ICConfigurationDescription>();

		@Override
		public ICConfigurationDescription[] getConfigurations() {
			return configurations.toArray(new ICConfigurationDescription[configurations.size()]);
		}

		@Override
		public ICConfigurationDescription createConfiguration(String buildSystemId, CConfigurationData data) {
			Configuration cfg = new Configuration(data);
			configurations.add(cfg);
			return cfg;
		}
	}

	private static class Configuration implements ICConfigurationDescription {

		private final CConfigurationData data;
		private String[] providerIds = new String[0];

		Configuration(CConfigurationData data) {
			this.data = data;
		}

		@Override
		public String[] getExternalSettingsProviderIds() {
			return providerIds;
		}

		@Override
		public void setExternalSettingsProviderIds(String[] ids) {
			providerIds = ids;
		}
	}
}
