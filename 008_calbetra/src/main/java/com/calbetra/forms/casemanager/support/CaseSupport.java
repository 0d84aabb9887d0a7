package com.calbetra.forms.casemanager.support;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.model.IFModelSupport;
import com.calbetra.model.ModelContext;

/**
 * Default model support of the case manager, used unless "casemanager.support.class" names a
 * subclass. A subclass may also implement FrameMenuProvider to add menus to the case manager
 * frame. Titles are the descriptor names.
 */
public class CaseSupport implements IFModelSupport {

	public CaseSupport() {
	}

	public String getNoteDialogTitle(Descriptor theNode, ModelContext ctx) {
		return theNode != null ? theNode.getDescriptorName() : null;
	}

	public String getNodeTitle(Descriptor theNode, ModelContext ctx, int mode, int maxWidth) {
		return theNode != null ? theNode.getDescriptorName() : null;
	}
}
