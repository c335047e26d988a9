/* Stand-in for CDT (served by no registry here): a settings entry. */
package org.eclipse.cdt.core.settings.model;

public interface ICSettingEntry {

	String getName();
}
