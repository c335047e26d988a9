/* Stand-in for CDT (served by no registry here): the index manager. */
package org.eclipse.cdt.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.cdt.core.index.IIndexManager;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class CCorePlugin {

	private static final IIndexManager INDEX_MANAGER = new IndexManager();

	public static IIndexManager getIndexManager() {
		return INDEX_MANAGER;
	}

	/**
	 * Keeps per project the indexer it has and the number of its source files found by the last
	 * indexing job; a project counts as indexed once such a job has ended.
	 */
	private static class IndexManager implements IIndexManager {

		private final Map<String, String> indexerIds = new ConcurrentHashMap<String, String>();
		private final Map<String, Integer> indexedFiles = new ConcurrentHashMap<String, Integer>();

		@Override
		public void setIndexerId(ICProject project, String indexerId) {
			indexerIds.put(project.getElementName(), indexerId);
			reindex(project);
		}

		@Override
		public boolean isProjectIndexed(ICProject project) {
			return indexedFiles.containsKey(project.getElementName());
		}

		@Override
		public boolean isIndexerIdle() {
			return Job.getJobManager().find(this).length == 0;
		}

		@Override
		public void reindex(final ICProject project) {
			Job job = new Job("Indexing " + project.getElementName() + " with " + indexerIds.get(project.getElementName())) {
				@Override
				protected IStatus run(IProgressMonitor monitor) {
					// Reindexing here only counts files with C/C++ extensions and records that
					// number, unlike CDT, whose indexer parses the sources into its index.
					final int[] files = { 0 };
					try {
						project.getProject().accept(resource -> {
							String ext = resource.getFileExtension();
							if (resource.getType() == IResource.FILE && ext != null && ext.matches("c|cc|cpp|cxx|h|hh|hpp")) {
								files[0]++;
							}
							return true;
						});
					} catch (CoreException e) {
						return e.getStatus();
					}
					indexedFiles.put(project.getElementName(), files[0]);
					return Status.OK_STATUS;
				}

				@Override
				public boolean belongsTo(Object family) {
					return family == IndexManager.this;
				}
			};
			job.setRule(project.getProject());
			job.schedule();
		}
	}
}
