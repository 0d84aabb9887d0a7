package com.calbetra.dialogs.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A dialog of a document type: {@code <dialog id="..." exportable="true" main-sequence="true"/>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DialogNode {

	@XmlAttribute
	private String id;

	@XmlAttribute
	private Boolean exportable;

	@XmlAttribute(name = "main-sequence")
	private boolean mainSequence;

	public String getId() {
		return id;
	}

	/** Whether the dialog is exported with the others; yes unless it says exportable="false". */
	public boolean isExportable() {
		return exportable == null || exportable;
	}

	/** Whether the dialog belongs to the main sequence of dialogs a user goes through. */
	public boolean inMainDialogSequence() {
		return mainSequence;
	}
}
