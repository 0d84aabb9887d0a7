package com.calbetra.dom.expressions;

import com.calbetra.dom.NotesRepository;

public class HasContentOp extends OpFunction {

	public static final String NAME = "has_content";

	public String getName() {
		return NAME;
	}

	public int arity() {
		return 1;
	}

	public Object eval() {
		// Only a NotesRepository operand is checked directly, without being evaluated; any other
		// expression gives false.
		if (operands[0] instanceof NotesRepository) {
			NotesRepository archiveRepository =
				(NotesRepository) operands[0];
			return new Boolean(archiveRepository.hasContent());
		}

		return Boolean.FALSE;
	}

}
