/* Stand-in for CDT (served by no registry here): a C/C++ project. */
package org.eclipse.cdt.core.model;

import org.eclipse.core.resources.IProject;

public interface ICProject {

	String getElementName();

	IProject getProject();
}
