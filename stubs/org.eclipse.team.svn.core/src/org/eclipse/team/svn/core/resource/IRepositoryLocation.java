/* Stand-in for Subversive (served by no registry here): an SVN repository location. */
package org.eclipse.team.svn.core.resource;

public interface IRepositoryLocation {

	String getUrl();

	void setUrl(String url);

	void setLabel(String label);

	void setAuthorName(String name);

	void setAuthorNameEnabled(boolean enabled);

	void setPassword(String password);

	void setPasswordSaved(boolean saved);
}
