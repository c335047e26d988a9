/* Stand-in for CDT (served by no registry here): the index manager's calls. */
package org.eclipse.cdt.core.index;

import org.eclipse.cdt.core.model.ICProject;

public interface IIndexManager {

	void setIndexerId(ICProject project, String indexerId);

	boolean isProjectIndexed(ICProject project);

	boolean isIndexerIdle();

	void reindex(ICProject project);
}
