/* Stand-in for Subversive (served by no registry here): adds a location to the repository storage. */
package org.eclipse.team.svn.core.operation.remote.management;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.svn.core.operation.AbstractActionOperation;
import org.eclipse.team.svn.core.resource.IRepositoryLocation;
import org.eclipse.team.svn.core.svnstorage.SVNRemoteStorage;

public class AddRepositoryLocationOperation extends AbstractActionOperation {

	private final IRepositoryLocation location;

	public AddRepositoryLocationOperation(IRepositoryLocation location) {
		this.location = location;
	}

	@Override
	protected void runImpl(IProgressMonitor monitor) throws Exception {
		SVNRemoteStorage.instance().addRepositoryLocation(location);
	}
}
