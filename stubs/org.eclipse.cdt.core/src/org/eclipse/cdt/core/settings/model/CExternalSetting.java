/* Stand-in for CDT (served by no registry here): settings entries for the given languages, content types and extensions (null: all). */
package org.eclipse.cdt.core.settings.model;

public class CExternalSetting {

	private final ICSettingEntry[] entries;

	public CExternalSetting(String[] languageIds, String[] contentTypeIds, String[] extensions, ICSettingEntry[] entries) {
		this.entries = entries;
	}

	public ICSettingEntry[] getEntries() {
		return entries;
	}
}
