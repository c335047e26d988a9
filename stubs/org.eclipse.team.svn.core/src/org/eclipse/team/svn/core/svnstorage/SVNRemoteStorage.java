/*
 * Stand-in for Subversive (served by no registry here): the repository locations, kept across
 * restarts in the file "repositories" of the bundle's state location, one URL and label a line.
 */
package org.eclipse.team.svn.core.svnstorage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.team.svn.core.resource.IRepositoryLocation;
import org.osgi.framework.FrameworkUtil;

public class SVNRemoteStorage {

	private static SVNRemoteStorage instance;

	private final Path file = Platform.getStateLocation(FrameworkUtil.getBundle(SVNRemoteStorage.class)).append("repositories").toPath();
	private final List<IRepositoryLocation> locations = new ArrayList<IRepositoryLocation>();

	private SVNRemoteStorage() {
		try {
			for (String line : Files.exists(file) ? Files.readAllLines(file, StandardCharsets.UTF_8) : new ArrayList<String>()) {
				IRepositoryLocation location = newRepositoryLocation();
				location.setUrl(line.split("\t")[0]);
				location.setLabel(line.split("\t")[1]);
				locations.add(location);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized SVNRemoteStorage instance() {
		if (instance == null) {
			instance = new SVNRemoteStorage();
		}
		return instance;
	}

	public synchronized IRepositoryLocation[] getRepositoryLocations() {
		return locations.toArray(new IRepositoryLocation[locations.size()]);
	}

	public IRepositoryLocation newRepositoryLocation() {
		return new Location();
	}

	/**
	 * Unlike Subversive, where adding a location only changes the in-memory list and a separate
	 * save of the configuration persists it, this stub rewrites the whole file at once.
	 */
	public synchronized void addRepositoryLocation(IRepositoryLocation location) throws IOException {
		locations.add(location);
		List<String> lines = new ArrayList<String>();
		for (IRepositoryLocation l : locations) {
			lines.add(l.getUrl() + "\t" + ((Location) l).label);
		}
		Files.write(file, lines, StandardCharsets.UTF_8);
	}

	private static class Location implements IRepositoryLocation {

		private String url = "";
		private String label = "";
		private String authorName = "";
		private boolean authorNameEnabled;
		private String password = "";
		private boolean passwordSaved;

		@Override
		public String getUrl() {
			return url;
		}

		@Override
		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public void setLabel(String label) {
			this.label = label;
		}

		@Override
		public void setAuthorName(String name) {
			this.authorName = name;
		}

		@Override
		public void setAuthorNameEnabled(boolean enabled) {
			this.authorNameEnabled = enabled;
		}

		@Override
		public void setPassword(String password) {
			this.password = password;
		}

		@Override
		public void setPasswordSaved(boolean saved) {
			this.passwordSaved = saved;
		}
	}
}
