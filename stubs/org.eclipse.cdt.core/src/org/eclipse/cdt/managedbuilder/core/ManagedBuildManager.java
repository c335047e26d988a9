/* Stand-in for CDT's managed build (served by no registry here): the tool chains it knows. */
package org.eclipse.cdt.managedbuilder.core;

import org.eclipse.cdt.managedbuilder.internal.core.Builder;
import org.eclipse.cdt.managedbuilder.internal.core.ToolChain;

public class ManagedBuildManager {

	private static final IToolChain[] REAL_TOOL_CHAINS = {
			new ToolChain("cdt.managedbuild.toolchain.gnu.cross.base", "Cross GCC", new Builder("Gnu Make Builder", "make")),
			new ToolChain("cdt.managedbuild.toolchain.gnu.base", "Linux GCC", new Builder("Gnu Make Builder", "make")) };

	public static IToolChain[] getRealToolChains() {
		return REAL_TOOL_CHAINS.clone();
	}
}
