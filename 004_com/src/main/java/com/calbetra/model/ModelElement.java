package com.calbetra.model;

public interface ModelElement extends com.calbetra.model.Node {

	java.lang.String getId();

	com.calbetra.model.jaxb.AbstractBasicTableNode getParent();

}
