/* Stand-in for CDT's managed build (served by no registry here): a tool chain as plain data. */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.managedbuilder.core.IBuilder;
import org.eclipse.cdt.managedbuilder.core.IToolChain;

public class ToolChain implements IToolChain {

	private final String id;
	private final String name;
	private final Builder builder;

	public ToolChain(String id, String name, Builder builder) {
		this.id = id;
		this.name = name;
		this.builder = builder;
	}

	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public IBuilder getBuilder() {
		return builder;
	}
}
