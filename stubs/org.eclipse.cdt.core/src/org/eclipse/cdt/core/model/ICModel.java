/* Stand-in for CDT (served by no registry here): the C model of the workspace. */
package org.eclipse.cdt.core.model;

public interface ICModel {

	ICProject getCProject(String name);
}
