package com.calbetra.forms.swing.text.runs;

import com.calbetra.forms.swing.text.runs.tags.BoldTag;
import com.calbetra.forms.swing.text.runs.tags.ItalicTag;

/**
 * A piece of text in one style: bold, italic, both or neither.
 */
public class StyledRun {

	private final String text;
	private boolean bold;
	private boolean italic;

	public StyledRun(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean isItalic() {
		return italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	/**
	 * The text wrapped in the tags of its style, bold outside italic; a line break run stays as it
	 * is.
	 */
	public String toMarkup() {
		if ("<br>".equals(text)) {
			return text;
		}
		String markup = text;
		if (italic) {
			markup = ItalicTag.openTag() + markup + ItalicTag.closeTag();
		}
		if (bold) {
			markup = BoldTag.openTag() + markup + BoldTag.closeTag();
		}
		return markup;
	}

	@Override
	public String toString() {
		return (bold ? "b" : "") + (italic ? "i" : "") + "[" + text + "]";
	}
}
