package com.calbetra.swing;

import static org.junit.Assert.assertEquals;

import javax.swing.text.BadLocationException;

import org.junit.Test;

public class IFPlainDocumentTest {

	@Test
	public void textBeyondTheMaximumLengthIsRefused() throws BadLocationException {
		IFPlainDocument document = new IFPlainDocument();
		document.putProperty("maxlength", Integer.valueOf(5));
		document.insertString(0, "abc", null);
		document.insertString(3, "de", null);
		// would make 6 characters: refused as a whole
		document.insertString(5, "f", null);
		document.insertString(0, "xy", null);
		assertEquals("abcde", document.getText(0, document.getLength()));
	}

	@Test
	public void aCloneIsEmptyAndKeepsTheLimit() throws BadLocationException {
		IFPlainDocument document = new IFPlainDocument();
		document.putProperty("maxlength", Integer.valueOf(2));
		document.insertString(0, "ab", null);
		IFPlainDocument copy = (IFPlainDocument) document.clone();
		assertEquals(0, copy.getLength());
		copy.insertString(0, "xyz", null);
		copy.insertString(0, "xy", null);
		assertEquals("xy", copy.getText(0, copy.getLength()));
	}

	@Test
	public void withoutALimitAnyTextIsTaken() throws BadLocationException {
		IFPlainDocument document = new IFPlainDocument();
		document.insertString(0, "a long text without limit", null);
		assertEquals(25, document.getLength());
	}
}
