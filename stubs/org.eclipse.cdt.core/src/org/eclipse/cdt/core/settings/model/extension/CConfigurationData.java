/* Stand-in for CDT (served by no registry here): the build data of a configuration, as text. */
package org.eclipse.cdt.core.settings.model.extension;

public class CConfigurationData {

	private final String description;

	public CConfigurationData(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return description;
	}
}
