package com.calbetra.dom.expressions;

import com.calbetra.dom.NotesNode;

public class HasContentOp extends OpFunction {

	public static final String NAME = "has_content";

	public String getName() {
		return NAME;
	}

	public int arity() {
		return 1;
	}

	public Object eval() {
		// Only a NotesNode operand is checked directly, without being evaluated; any other
		// expression gives false.
		if (operands[0] instanceof NotesNode) {
			NotesNode archiveRepository =
				(NotesNode) operands[0];
			return new Boolean(archiveRepository.isElseEnabled());
		}

		return Boolean.FALSE;
	}

}
