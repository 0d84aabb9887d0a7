package com.calbetra.swing;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Plain document that refuses text beyond the length in its "maxlength" property. A refused
 * insertion beeps, or shows the text of the "maxlengthmessage" property ("{0}" stands for the
 * maximum length) to the user of the parent component. Subclasses add further limits in
 * {@link #isTextAcceptable(String, int)}.
 */
public class IFPlainDocument extends PlainDocument {

	public static final String MAX_LENGTH_PROPERTY = "maxlength";
	public static final String MAX_LENGTH_MESSAGE_PROPERTY = "maxlengthmessage";

	private transient Component parentComponent;

	public IFPlainDocument() {
		super();
	}

	public IFPlainDocument(Component parentComponent) {
		super();
		this.parentComponent = parentComponent;
	}

	public Component getParentComponent() {
		return parentComponent;
	}

	public void setParentComponent(Component parentComponent) {
		this.parentComponent = parentComponent;
	}

	/**
	 * The maximum length in characters, -1 if there is none.
	 */
	public int getMaxLength() {
		Object maxLength = getProperty(MAX_LENGTH_PROPERTY);
		return maxLength instanceof Number ? ((Number) maxLength).intValue() : -1;
	}

	public void insertString(int offset, String string, AttributeSet attributes) throws BadLocationException {
		if (string == null || string.length() == 0)
			return;
		if (isTextAcceptable(string, offset))
			super.insertString(offset, string, attributes);
		else
			textRefused();
	}

	/**
	 * Tells whether the string may be inserted at offset.
	 */
	protected boolean isTextAcceptable(String string, int offset) throws BadLocationException {
		int maxLength = getMaxLength();
		return maxLength < 0 || getLength() + string.length() <= maxLength;
	}

	protected void textRefused() {
		Object message = getProperty(MAX_LENGTH_MESSAGE_PROPERTY);
		if (message == null || parentComponent == null) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		final String text = message.toString().replace("{0}", String.valueOf(getMaxLength()));
		// shown after the current edit, as the document may not be changed from within it
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(parentComponent, text);
			}
		});
	}

	/**
	 * A new, empty document of the same kind; {@link #clone()} adds the length limit.
	 */
	protected IFPlainDocument createCopy() {
		return new IFPlainDocument();
	}

	/**
	 * An empty document with the same length limit, message and parent component, e.g. for each
	 * cell of a table column.
	 */
	public Object clone() {
		IFPlainDocument copy = createCopy();
		copy.putProperty(MAX_LENGTH_PROPERTY, getProperty(MAX_LENGTH_PROPERTY));
		copy.putProperty(MAX_LENGTH_MESSAGE_PROPERTY, getProperty(MAX_LENGTH_MESSAGE_PROPERTY));
		copy.setParentComponent(parentComponent);
		return copy;
	}
}
