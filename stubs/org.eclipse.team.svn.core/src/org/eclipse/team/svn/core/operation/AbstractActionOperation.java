/* Stand-in for Subversive (served by no registry here): an operation whose failure goes to the error log. */
package org.eclipse.team.svn.core.operation;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.FrameworkUtil;

public abstract class AbstractActionOperation {

	public void run(IProgressMonitor monitor) {
		try {
			runImpl(monitor == null ? new NullProgressMonitor() : monitor);
		} catch (Exception e) {
			Platform.getLog(FrameworkUtil.getBundle(getClass())).log(new Status(IStatus.ERROR, "org.eclipse.team.svn.core", e.getMessage(), e));
		}
	}

	protected abstract void runImpl(IProgressMonitor monitor) throws Exception;
}
