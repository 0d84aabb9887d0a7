package com.calbetra.model;

public interface ModelElement extends com.calbetra.model.Node {

	java.lang.String getId();

	/** The table or model the element belongs to. */
	java.lang.Object getParent();

}
