/* Stand-in for CDT (served by no registry here): the C++ project nature. */
package org.eclipse.cdt.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class CCProjectNature extends CProjectNature {

	public static final String CC_NATURE_ID = "org.eclipse.cdt.core.ccnature";

	public static void addCCNature(IProject project, IProgressMonitor monitor) throws CoreException {
		addNature(project, CC_NATURE_ID, monitor);
	}
}
