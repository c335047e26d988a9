/* Stand-in for CDT's managed build (served by no registry here): a builder, its command and managed build flag. */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.managedbuilder.core.IBuilder;

public class Builder implements IBuilder {

	private final String name;
	private String command;
	private boolean managedBuildOn = true;

	public Builder(String name, String command) {
		this.name = name;
		this.command = command;
	}

	/** An editable copy of the given builder. */
	public Builder(Builder builder) {
		this(builder.name, builder.command);
		this.managedBuildOn = builder.managedBuildOn;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setManagedBuildOn(boolean on) {
		managedBuildOn = on;
	}

	@Override
	public void setCommand(String command) {
		this.command = command;
	}

	@Override
	public String toString() {
		return name + " command " + command + " managedBuildOn " + managedBuildOn;
	}
}
