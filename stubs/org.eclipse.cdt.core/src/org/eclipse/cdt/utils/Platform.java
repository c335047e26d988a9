/* Stand-in for CDT (served by no registry here): bundle lookup. */
package org.eclipse.cdt.utils;

import org.osgi.framework.Bundle;

public class Platform {

	public static Bundle getBundle(String symbolicName) {
		return org.eclipse.core.runtime.Platform.getBundle(symbolicName);
	}
}
