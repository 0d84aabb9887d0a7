package com.calbetra.forms.names;

import com.calbetra.descriptor.PackageLoader;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * The names (field descriptors) of a document type, read from /config/names&lt;doctype&gt;.xml.
 */
public class NameRepository extends PackageLoader {

	public NameRepository(String url) throws IOException, SAXException {
		super(url);
	}
}
