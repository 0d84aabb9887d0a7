package com.calbetra.forms.analyse;

/**
 * A <remark> node
 **/
public class RemarkNode extends com.calbetra.dom.XmlNode {

	/**
	 * element name
	 *
	 **/
	public static final String REMARK = "remark";

	/**
	 * constructor.
	 *
	 **/
	public RemarkNode(org.w3c.dom.Element e) {
		super(e);
	}

	/**
	 * @return boolean, always true
	 * @param m com.calbetra.model.IFModel
	 **/
	public boolean isApplicable(com.calbetra.model.IFModel m) {

		// A remark applies under every model; m is not read.
		return true;
	}
}
