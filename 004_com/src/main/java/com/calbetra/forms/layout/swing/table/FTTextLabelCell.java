package com.calbetra.forms.layout.swing.table;

/**
 * A cell of a form table that shows a text, as HTML when asked to.
 */
public class FTTextLabelCell extends javax.swing.JLabel implements FormTableCell {

	private static final long serialVersionUID = 1L;

	private boolean html;

	public void setHtml(boolean html) {
		this.html = html;
	}

	public boolean isHtml() {
		return html;
	}

	@Override
	public void setText(String text) {
		super.setText(html && text != null && !text.startsWith("<html>") ? "<html>" + text + "</html>" : text);
	}
}
