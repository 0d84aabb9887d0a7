package com.calbetra.importtransfer.jaxb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * How a document takes over the data of an imported one: the dialogs that show what is taken over,
 * and whether the imported file is encrypted:
 * {@code <import-transfer encrypted="true"><dialog id="..."/>...</import-transfer>}.
 */
@XmlRootElement(name = "import-transfer")
@XmlAccessorType(XmlAccessType.FIELD)
public class ImportTransferConfig {

	/** A dialog of the take-over. */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Dialog {
		@XmlAttribute
		private String id;
	}

	@XmlAttribute
	private boolean encrypted;

	@XmlElement(name = "dialog")
	private List<Dialog> dialogs = new ArrayList<>();

	public boolean isImportFileEncrypted() {
		return encrypted;
	}

	/** The ids of the take-over dialogs, in their order. */
	public Collection<String> getImportTransferDialogIds() {
		List<String> ids = new ArrayList<>();
		for (Dialog d : dialogs) {
			ids.add(d.id);
		}
		return ids;
	}

	public boolean isImportTransferDialogId(String id) {
		return getImportTransferDialogIds().contains(id);
	}
}
