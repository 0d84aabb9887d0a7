package com.calbetra.desktop.attachments.checker;

import com.calbetra.desktop.attachments.model.Attachment;
import com.calbetra.fk.api.model.ModelSource;

/**
 * 
 * Checker for an attachment's original file. This implementation performs no check.
 * 
 *
 */
public class FileChecker {

	/**
	 * Does nothing.
	 * @param result validation result
	 * @param attachment attachment to check
	 * @param formModel form model the attachment belongs to
	 */
	public static void check(Boolean result, Attachment attachment, ModelSource formModel){
		// The result flag is passed by value as a boxed Boolean, so nothing assigned here could
		// reach the caller anyway.
		return;
	}

}
