package com.calbetra.forms.casemanager;

import com.calbetra.forms.FormsApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The folder of cases the case manager shows: the case manager's folder of the application (or
 * its import folder), or a sub-folder the user went to, and the order the cases are listed in.
 * The sort order is a string of sort keys separated by spaces ("name date" lists by name, then by
 * date; a key with a leading "-" sorts backwards).
 */
public class CaseFolder {

	private final boolean useImportPath;
	private String path;
	private String sortString = "";
	private List<File> cases = Collections.emptyList();

	/**
	 * @param useImportPath whether the folder is the application's import folder rather than its
	 *            case manager folder
	 */
	public CaseFolder(boolean useImportPath) {
		this.useImportPath = useImportPath;
	}

	/** The folder of the cases. */
	public File getFolder() {
		if (path != null) {
			return new File(path);
		}
		FormsApplication app = FormsApplication.getFormsApplication();
		if (app == null) {
			return new File(System.getProperty("user.home"));
		}
		return new File(useImportPath ? app.getImportFolder() : app.getCaseManagerFolder());
	}

	/** Goes to another folder and lists its cases. */
	public void setPath(java.lang.String path) {
		this.path = path;
		refresh();
	}

	public void setSortOrder(java.lang.String sortOrder) {
		setSortString(sortOrder);
	}

	/** Lists the cases of the folder anew, in the sort order. */
	public void refresh() {
		File[] files = getFolder().listFiles(File::isFile);
		List<File> list = files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
		for (int i = getSortKeyCount() - 1; i >= 0; i--) {
			String key = sortString.trim().split("\\s+")[i];
			final boolean backwards = key.startsWith("-");
			final String k = backwards ? key.substring(1) : key;
			list.sort((a, b) -> {
				int c = "date".equals(k) ? Long.compare(a.lastModified(), b.lastModified())
						: "size".equals(k) ? Long.compare(a.length(), b.length())
						: a.getName().compareToIgnoreCase(b.getName());
				return backwards ? -c : c;
			});
		}
		cases = list;
	}

	/** The cases of the folder, as the last refresh listed them. */
	public List<File> getCases() {
		return cases;
	}

	public int getSortKeyCount() {
		String s = sortString.trim();
		return s.isEmpty() ? 0 : s.split("\\s+").length;
	}

	public java.lang.String getSortString() {
		return sortString;
	}

	/** Sets the sort order and lists the cases in it; gives back the former order. */
	public java.lang.String setSortString(java.lang.String sortString) {
		String old = this.sortString;
		this.sortString = sortString == null ? "" : sortString;
		refresh();
		return old;
	}
}
