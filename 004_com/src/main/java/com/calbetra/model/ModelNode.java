package com.calbetra.model;

public interface ModelNode {

	java.util.Collection<java.lang.String> getValue(java.lang.Object modelData, java.lang.Object valueContext);
}
