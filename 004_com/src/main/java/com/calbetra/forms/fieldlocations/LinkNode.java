package com.calbetra.forms.fieldlocations;

public interface LinkNode {

	java.lang.String getId();
}
