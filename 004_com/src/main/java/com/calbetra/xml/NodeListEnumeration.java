package com.calbetra.xml;

public class NodeListEnumeration implements java.util.Enumeration {

	public NodeListEnumeration(org.w3c.dom.NodeList nodeList) {
	}

	public boolean hasMoreElements() {
		return false;
	}

	public boolean nextElement() {
		return false;
	}
}
