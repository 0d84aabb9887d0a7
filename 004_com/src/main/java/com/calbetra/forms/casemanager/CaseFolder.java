package com.calbetra.forms.casemanager;

public interface CaseFolder {

	void setSortOrder(java.lang.String text);

	void refresh();

	void setPath(java.lang.String text);

	int getSortKeyCount();

	java.lang.String getSortString();

	java.lang.String setSortString(java.lang.String text);
}
