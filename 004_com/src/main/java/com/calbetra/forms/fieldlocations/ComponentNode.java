package com.calbetra.forms.fieldlocations;

public interface ComponentNode {

	java.lang.String getId();
}
