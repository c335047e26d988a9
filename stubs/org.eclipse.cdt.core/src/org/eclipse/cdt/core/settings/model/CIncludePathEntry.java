/* Stand-in for CDT (served by no registry here): an include path entry. */
package org.eclipse.cdt.core.settings.model;

public class CIncludePathEntry implements ICSettingEntry {

	private final String name;
	private final int flags;

	public CIncludePathEntry(String name, int flags) {
		this.name = name;
		this.flags = flags;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "includePath " + name + " flags " + flags;
	}
}
