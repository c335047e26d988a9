/* Stand-in for CDT's managed build (served by no registry here): a configuration on a tool chain with its own builder. */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.core.settings.model.extension.CConfigurationData;
import org.eclipse.cdt.managedbuilder.core.IBuilder;

public class Configuration {

	private final ToolChain toolChain;
	private final String id;
	private final String name;
	private final Builder builder;

	public Configuration(ManagedProject managedProject, ToolChain toolChain, String id, String name) {
		this.toolChain = toolChain;
		this.id = id;
		this.name = name;
		this.builder = new Builder((Builder) toolChain.getBuilder());
	}

	public IBuilder getEditableBuilder() {
		return builder;
	}

	public CConfigurationData getConfigurationData() {
		return new CConfigurationData(id + " name " + name + " toolChain " + toolChain.getName() + " builder " + builder);
	}
}
