/*
 * Marks how DeductionFunction.eval reads an expanded operand.
 */
package com.calbetra.deductions.children.functions;

public enum Type {
    CONST, INDEX_COLUMN
}
