package com.calbetra.forms.swing;

import com.calbetra.swing.IFButton;
import com.calbetra.util.AppSettings;
import com.calbetra.util.ErrorLog;

import java.io.File;

/**
 * A button standing for an instruction document of the tax administration (a "Weisung"): it
 * holds the document's key and, from the document's help settings, the help entry's text (shown
 * as its tooltip) and the file it names (a PDF, named without ".pdf"), which a click opens in the
 * system's viewer.
 */
public class WeisungButton extends IFButton implements HelpComponent {

	private static final long serialVersionUID = 1L;

	private String documentKey = null;
	private String helpFile = null;

	public WeisungButton() {
		super();
		setDefaultCapable(false);
		addActionListener(e -> {
			File file = new File(helpFile + ".pdf");
			if (file.exists())
				AppSettings.openDocument(file.getAbsolutePath());
			else
				ErrorLog.log("WeisungButton: " + file.getAbsolutePath() + " not found");
		});
	}

	public String getDocumentKey() {
		return documentKey;
	}

	public void setDocumentKey(String documentKey) {
		this.documentKey = documentKey;
	}

	public void setHelpItem(String itemText) {
		setToolTipText(itemText);
	}

	public String getHelpFile() {
		return helpFile;
	}

	public void setHelpFile(String fileName) {
		helpFile = fileName;
	}
}
