/* Stand-in for CDT's managed build (served by no registry here): the builder of a tool chain. */
package org.eclipse.cdt.managedbuilder.core;

public interface IBuilder {

	String getName();

	void setManagedBuildOn(boolean on);

	void setCommand(String command);
}
