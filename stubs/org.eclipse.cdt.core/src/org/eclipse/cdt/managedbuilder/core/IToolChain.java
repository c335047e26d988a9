/* Stand-in for CDT's managed build (served by no registry here): a tool chain. */
package org.eclipse.cdt.managedbuilder.core;

public interface IToolChain {

	String getName();
}
