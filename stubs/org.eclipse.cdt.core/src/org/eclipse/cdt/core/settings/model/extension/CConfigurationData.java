/* Stand-in for CDT (served by no registry here): the build data of a configuration, as text. */
package org.eclipse.cdt.core.settings.model.extension;

public class CConfigurationData {

	private final String id;
	private final String description;

	public CConfigurationData(String id, String description) {
		this.id = id;
		this.description = description;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return description;
	}
}
