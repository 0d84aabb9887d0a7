package com.calbetra.document.importing;

public interface ImportDocument {

	void setEncrypted(boolean flag);
}
